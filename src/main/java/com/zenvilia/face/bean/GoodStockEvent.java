/*
 * Carries the row position to the stock count screen after a save; the position is fixed at
 * construction and cannot change.
 */
package com.zenvilia.face.bean;

/**
 * Posted after a stock change was saved for the row at position; the stock count screen reloads
 * the stock of the row.
 */
public class GoodStockEvent {

    private final int position;

    public GoodStockEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

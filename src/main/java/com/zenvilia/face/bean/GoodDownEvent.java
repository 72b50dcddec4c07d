/*
 * Carries the row position to the removal screen after a save; the position is fixed at
 * construction and cannot change later.
 */
package com.zenvilia.face.bean;

/**
 * Posted after a stock change was saved for the row at position; the removal screen reloads the
 * stock of the row.
 */
public class GoodDownEvent {

    private final int position;

    public GoodDownEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

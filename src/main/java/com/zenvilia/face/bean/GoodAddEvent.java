/*
 * Carries the row position from the screen that saved the change to the one that reloads it; the
 * value is fixed when the event is built.
 */
package com.zenvilia.face.bean;

/**
 * Posted after a stock change was saved for the row at position; the restock screen reloads the
 * stock of the row.
 */
public class GoodAddEvent {

    private final int position;

    public GoodAddEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

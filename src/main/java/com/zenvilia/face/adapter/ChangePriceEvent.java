/*
 * Holds one row position, fixed in the constructor and read back through getPosition; the object
 * has no other state.
 */
package com.zenvilia.face.adapter;

/**
 * Posted by ChangeGoodsPriceAdapter after a new price was saved for the row at position; the price
 * screen reloads its goods and scrolls back to that row.
 */
public class ChangePriceEvent {

    private final int position;

    public ChangePriceEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

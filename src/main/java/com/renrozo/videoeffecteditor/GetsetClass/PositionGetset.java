/*
 * Holds one mutable int position, zero until setPosition is called.
 */
package com.renrozo.videoeffecteditor.GetsetClass;

public class PositionGetset {
    int position;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

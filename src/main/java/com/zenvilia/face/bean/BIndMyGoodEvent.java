/*
 * Declares no fields or methods, so only its class type carries meaning.
 */
package com.zenvilia.face.bean;

public class BIndMyGoodEvent {
    public BIndMyGoodEvent() {
    }
}

/*
 * Declares no fields or state, so only its class type carries meaning.
 */
package com.zenvilia.face.bean;

public class BindSuccessEvent {

    public BindSuccessEvent() {
    }
}

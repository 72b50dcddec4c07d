/*
 * Has no fields or methods, so only its class type carries meaning.
 */
package com.zenvilia.face.bean;

public class ChangeStockEvent {
}

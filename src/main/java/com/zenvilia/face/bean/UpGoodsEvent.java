package com.zenvilia.face.bean;

/**
 * Holds no data. Its class alone distinguishes it from other events.
 */
public class UpGoodsEvent {
}

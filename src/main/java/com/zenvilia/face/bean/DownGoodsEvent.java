package com.zenvilia.face.bean;

public class DownGoodsEvent {
}

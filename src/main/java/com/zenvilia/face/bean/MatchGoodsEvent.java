package com.zenvilia.face.bean;

public class MatchGoodsEvent {
}

package com.zenvilia.face.bean;

public class RefreshEvent {
}

package com.zenvilia.face.bean;

/**
 * Empty type with no fields or methods yet, used only by name.
 */
public class UserInfoBean  {
}

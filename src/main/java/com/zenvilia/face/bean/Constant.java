/*
 * Holds app-wide static values: fixed request parameters, paging defaults, endpoint addresses
 * built from one base string, and mutable fields that any class can set and read.
 */
package com.zenvilia.face.bean;

import android.graphics.Typeface;

import java.util.List;

public class Constant {
    //nonceStr
    public static final String nonceStr = "w12ahCmHuap316";
    //请求序列号
    public static final String requestSerial = "1572343177686";
    //时间戳
    public static long timeStamp;
    //分页大小
    public static final int pageSize = 200;
    //pageNo
    public static final int pageNo = 1;
    //债务类型
    public static final String type = "2";
    //交易类型
    public static final String payType = "0";
    //企业id
    public static final String companyId = "43";
    //deviceId
    public static String deviceId;
    /**
     * Not final and starts null, so readers must handle null until some code assigns it.
     */
    public static List<ContainerBeanList.ContainerBean> containerList;

    //用户昵称
    public static String nickName;
    //用户电话号码
    public static String phone;
    public static String password;
    //订单来源
    public static String remark_type = "1";
    //订单来源
    public static String remark_str = "调货";

    //库存盘点
    public static String stock_deviceId;
    //售货机编号列表
    public static List<String> numList;
    //已绑定银行信息
    public static List<BankBean.Data> bankList;


    //基本地址
    public static final String baseHi = "https://api.vendor.example/hiApi/";
    public static String mEmail, mPassword;
    public static Typeface mTf;

    //设备锁定
    public static final String forbiddenDevice = baseHi + "forbiddenDevice";
    //获取设备信息
    public static final String getDevicesIn = baseHi + "getDevicesInfo";
    //开门
    public static final String opendoor = baseHi + "openDeviceDoor";

    /**
     * Starts null; MoneyBean carries a field with the same name, but nothing shown copies one into
     * the other.
     */
    public static String sales_ratio ;
    public static List<Integer> permissionList;

}

/*
 * Process-wide mutable static ints, all starting at zero, readable and writable from any code.
 */
package com.example.cbw.tangcoo.view;

public class ids {
    public static  int touserid=0;//消息接收方id
    public static  int fromuserid=0;//消息发送方id
    public static  int foot=0;//回第多少楼
}

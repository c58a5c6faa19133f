/*
 * Defines the int codes stored in BaseMessage.what, and each constant is distinct. Most run upward
 * from 1000. LOGOUT is 0, which is also the value what keeps when the no-argument constructor is
 * used and no subclass sets it. NETWORK_STATUS sits apart at 999.
 */
package com.valbetec.app.message;

public interface MessageType {
    int LOGOUT = 0;

    int NO_PAPER = 1000;
    int NO_PAPER_LOCAL = 1001;

    int GET_TOKEN = 1002;
    int GET_LOCATION = 1003;
    int GET_LOCATION2 = 1004;

    int GET_URL_LIST = 1005;
    int UPDATE_LIST = 1006;
    int UPDATE_ICON = 1007;
    int GET_CODE = 1008;
    int UPDATE_FLASE = 1009;


    int STOP_VIEWPAGE = 1010;
    int RESUME_VIEWPAGE = 1011;

    int UPADTE_MAIN = 1012;
    int UPADTE_RED = 1013;
    int TOKEN = 1014;

    int CANCEL_PAY = 1015;

    int UPADTE_ACCOUNT = 1016;
    int UPADTE_ADDRESS = 1017;

    int SET_ADDRESS = 1018;
    int SET_GOODS  = 1019;
    int UPDATE_FA = 1020;
    int UPDATE_SH = 1021;
    int UPDATE_PS = 1022;
    int UPDATE_SH_COUNT = 1023;
    int UPDATE_YS = 1024;
    int UPDATE_DELIVER = 1025;
    int SET_DELIVER = 1026;
    int UPDATE_EVA = 1027;
    int IM_COUNT = 1028;
    int IM_TOTAL_COUNT = 1029;
    int UPDATE_MENU = 1030;

    int GET_VERIFY = 1031;
    int GET_LOCATION_PER = 1032;

    int NETWORK_STATUS = 999;
}

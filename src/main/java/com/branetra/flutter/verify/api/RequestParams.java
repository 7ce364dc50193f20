package com.branetra.flutter.verify.api;

public class RequestParams {

    public String code;
    public String name;
    public String version;
    public String sign;
    public String data;

}

package com.branetra.flutter.verify.api;

public interface ResultListener {

}

// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's calls: only the members it uses.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

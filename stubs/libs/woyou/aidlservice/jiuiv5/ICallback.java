// Stand-in for the Sunmi printer service AIDL (woyou.aidlservice.jiuiv5), written from this app's calls: only the members it uses.
package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

public interface ICallback {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;
}

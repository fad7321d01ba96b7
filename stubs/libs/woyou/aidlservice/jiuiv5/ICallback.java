// Stand-in for the Sunmi printer service AIDL (woyou.aidlservice.jiuiv5), written from this app's calls: only the members it uses.
package woyou.aidlservice.jiuiv5;

public interface ICallback {
}

/*
 * Stand-in for the native library "divider" of the proxy SDK (ProxyManage's natives), which
 * can't be had: it moves no packets. startVPN reports running from a thread of its own,
 * stopVPN reports the stop, getDNS reads the host's resolver, closeFd closes, getUid knows no
 * connection (-1).
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <unistd.h>

static JavaVM *vm;
static jclass manage;

static void *run(void *arg) {
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    (*env)->CallStaticVoidMethod(env, manage, (*env)->GetStaticMethodID(env, manage, "dividerRunning", "()V"));
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT void JNICALL Java_io_teldatix_proxysdk_vpn_ProxyManage_startVPN(JNIEnv *env, jclass cls, jint fd, jint mtu, jboolean debug) {
    pthread_t thread;
    (*env)->GetJavaVM(env, &vm);
    if (manage == NULL) manage = (*env)->NewGlobalRef(env, cls);
    pthread_create(&thread, NULL, run, NULL);
    pthread_detach(thread);
}

JNIEXPORT void JNICALL Java_io_teldatix_proxysdk_vpn_ProxyManage_stopVPN(JNIEnv *env, jclass cls) {
    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "terminate", "()V"));
}

JNIEXPORT void JNICALL Java_io_teldatix_proxysdk_vpn_ProxyManage_closeFd(JNIEnv *env, jclass cls, jint fd) {
    close(fd);
}

JNIEXPORT jint JNICALL Java_io_teldatix_proxysdk_vpn_ProxyManage_getUid(JNIEnv *env, jclass cls, jstring protocol, jint srcPort, jint dstPort, jint version) {
    return -1;
}

/* "net.dns1" and the like: the first nameserver of /etc/resolv.conf, else "". */
JNIEXPORT jstring JNICALL Java_io_teldatix_proxysdk_vpn_ProxyManage_getDNS(JNIEnv *env, jclass cls, jstring name) {
    char line[256], server[64] = "";
    FILE *f = fopen("/etc/resolv.conf", "r");
    while (f != NULL && server[0] == 0 && fgets(line, sizeof line, f) != NULL) {
        sscanf(line, "nameserver %63s", server);
    }
    if (f != NULL) fclose(f);
    return (*env)->NewStringUTF(env, server);
}

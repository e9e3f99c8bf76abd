// Stand-in for the app's native library "native-lib" (loaded by Util/SecurityUtil; its source is not in the tree).
// getSecureSignature(ctx, body) -> "ts|nonce|sign", sign = hex HMAC-SHA256(secret, ts + nonce + body);
// getkey() -> the secret, from which SecureDecryptor derives its AES key.
// The secret is the setting the stand-in server shares: system property video.stub.secret, else the
// environment variable VIDEO_STUB_SECRET. HMAC is computed through javax.crypto.
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>

static jstring secret(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "video.stub.secret"));
    if (value == NULL && !(*env)->ExceptionCheck(env)) {
        const char *e = getenv("VIDEO_STUB_SECRET");
        if (e != NULL && *e) {
            value = (*env)->NewStringUTF(env, e);
        } else {
            (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
                             "no secret: set video.stub.secret or VIDEO_STUB_SECRET");
        }
    }
    return value;
}

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass str = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, str, "getBytes", "(Ljava/lang/String;)[B");
    return (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL
Java_com_dalsator_video_1yygs_Util_SecurityUtil_getkey(JNIEnv *env, jclass cls) {
    return secret(env);
}

JNIEXPORT jstring JNICALL
Java_com_dalsator_video_1yygs_Util_SecurityUtil_getSecureSignature(JNIEnv *env, jclass cls, jobject ctx, jstring body) {
    jstring key = secret(env);
    if (key == NULL) return NULL;

    char head[64], nonce[17];
    unsigned char rnd[8];
    FILE *f = fopen("/dev/urandom", "rb");
    if (f == NULL || fread(rnd, 1, sizeof rnd, f) != sizeof rnd) {
        for (int i = 0; i < 8; i++) rnd[i] = (unsigned char) rand();
    }
    if (f != NULL) fclose(f);
    for (int i = 0; i < 8; i++) sprintf(nonce + 2 * i, "%02x", rnd[i]);
    long long ts = (long long) time(NULL);
    snprintf(head, sizeof head, "%lld%s", ts, nonce);

    jclass str = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, str, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring message = (*env)->NewStringUTF(env, head);
    if (body != NULL) message = (*env)->CallObjectMethod(env, message, concat, body);

    jclass macClass = (*env)->FindClass(env, "javax/crypto/Mac");
    jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");
    jobject mac = (*env)->CallStaticObjectMethod(env, macClass,
            (*env)->GetStaticMethodID(env, macClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;"), algorithm);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jobject spec = (*env)->NewObject(env, specClass,
            (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V"), utf8(env, key), algorithm);
    (*env)->CallVoidMethod(env, mac, (*env)->GetMethodID(env, macClass, "init", "(Ljava/security/Key;)V"), spec);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jbyteArray sig = (*env)->CallObjectMethod(env, mac,
            (*env)->GetMethodID(env, macClass, "doFinal", "([B)[B"), utf8(env, message));
    if ((*env)->ExceptionCheck(env)) return NULL;

    jsize n = (*env)->GetArrayLength(env, sig);
    jbyte *bytes = (*env)->GetByteArrayElements(env, sig, NULL);
    char out[64 + 2 * 64 + 4];
    int len = snprintf(out, sizeof out, "%lld|%s|", ts, nonce);
    for (jsize i = 0; i < n && len + 2 < (int) sizeof out; i++) len += sprintf(out + len, "%02x", (unsigned char) bytes[i]);
    (*env)->ReleaseByteArrayElements(env, sig, bytes, JNI_ABORT);
    return (*env)->NewStringUTF(env, out);
}

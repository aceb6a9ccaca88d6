/* Stand-in for the game's native cocos2d-x library: it reports each call from Java through
   android.util.Log instead of running the game. */
#include <jni.h>

JNIEXPORT void JNICALL
Java_org_cocos2dx_lua_QuickSdkManager_nativeTTLoginOut(JNIEnv *env, jclass clazz)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
                                               "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dlua"),
                                (*env)->NewStringUTF(env, "nativeTTLoginOut"));
}

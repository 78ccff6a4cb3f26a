/*
 * Stand-in for the game's native library (libgame.so): no game runs. It only receives the
 * callbacks that KooUiActivity declares native and prints each, with its values, through Java's
 * System.out, so that a run or a test can see what the game was told.
 */
#include <jni.h>
#include <stdio.h>

static void println(JNIEnv *env, const char *text)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID method = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, method, (*env)->NewStringUTF(env, text));
}

static void printCallback(JNIEnv *env, const char *name, jstring value, const char *rest)
{
	char text[512];
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : "null";
	snprintf(text, sizeof text, "%s %s%s", name, chars, rest);
	if (value)
		(*env)->ReleaseStringUTFChars(env, value, chars);
	println(env, text);
}

JNIEXPORT void JNICALL Java_cn_quarovo_ui_KooUiActivity_NativeBillingPointCB(JNIEnv *env, jclass cls,
		jstring point, jint result)
{
	char rest[16];
	snprintf(rest, sizeof rest, " %d", (int) result);
	printCallback(env, "NativeBillingPointCB", point, rest);
}

JNIEXPORT void JNICALL Java_cn_quarovo_ui_KooUiActivity_NativeGetNumberCallBack(JNIEnv *env, jclass cls,
		jstring number)
{
	printCallback(env, "NativeGetNumberCallBack", number, "");
}

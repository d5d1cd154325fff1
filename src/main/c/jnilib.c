/*
 * jnilib: com.norvilix.platform.jni.Link 의 native 구현 (lstat, symlink).
 */
#include <jni.h>
#include <sys/stat.h>
#include <unistd.h>

/*
 * path가 심볼릭 링크이면 1, 아니면 0, lstat 실패 시 -1을 리턴한다.
 */
JNIEXPORT jint JNICALL Java_com_norvilix_platform_jni_Link_isLink(JNIEnv *env, jclass cls, jstring path)
{
	struct stat st;
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	int ret = -1;

	if (p == NULL)
		return -1;
	if (lstat(p, &st) == 0)
		ret = S_ISLNK(st.st_mode) ? 1 : 0;
	(*env)->ReleaseStringUTFChars(env, path, p);
	return ret;
}

/*
 * source를 가리키는 심볼릭 링크 target을 만든다. 성공 시 0, 실패 시 -1을 리턴한다.
 */
JNIEXPORT jint JNICALL Java_com_norvilix_platform_jni_Link_createLink(JNIEnv *env, jclass cls, jstring source, jstring target)
{
	const char *s = (*env)->GetStringUTFChars(env, source, NULL);
	const char *t = (*env)->GetStringUTFChars(env, target, NULL);
	int ret = -1;

	if (s != NULL && t != NULL)
		ret = symlink(s, t);
	if (s != NULL)
		(*env)->ReleaseStringUTFChars(env, source, s);
	if (t != NULL)
		(*env)->ReleaseStringUTFChars(env, target, t);
	return ret;
}

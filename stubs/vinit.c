/*
 * Stand-in for libvinit, Vitamio's native codec unpacker, which can't be had here.
 * initializeNativeLibs checks that the archive it is given can be read and that the setup
 * folder exists, and answers from that; it unpacks nothing.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/stat.h>

JNIEXPORT jboolean JNICALL
Java_io_vov_vitamio_VitamioService_initializeNativeLibs(JNIEnv *env, jclass clazz,
    jstring lib_path, jstring setup_path, jstring fix_path)
{
  const char *lib, *setup;
  FILE *archive;
  struct stat st;
  jboolean ok = JNI_FALSE;

  if (lib_path == NULL || setup_path == NULL)
    return JNI_FALSE;
  lib = (*env)->GetStringUTFChars(env, lib_path, NULL);
  setup = (*env)->GetStringUTFChars(env, setup_path, NULL);
  archive = fopen(lib, "rb");
  if (archive != NULL) {
    fclose(archive);
    ok = (stat(setup, &st) == 0 && S_ISDIR(st.st_mode)) ? JNI_TRUE : JNI_FALSE;
  }
  (*env)->ReleaseStringUTFChars(env, lib_path, lib);
  (*env)->ReleaseStringUTFChars(env, setup_path, setup);
  return ok;
}

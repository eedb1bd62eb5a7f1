/*
 * Stand-in for the TorraVia decoder and recorder library (libTorraVia.so) behind
 * com.TorraVia.TorraViaNative. Ports are opened by StartPort with an object and the name of its
 * callback method (int name(int port, byte[] frame, int type, int width, int height, long stamp,
 * int number, int sourcePort)).
 * PutFramePortTUTK takes a frame with its 16-byte TUTK frame header:
 *  - video in the stand-in camera's codec (79: width, height u16 LE, then runs of
 *    (count, RGB565 colour) u16 LE) is decoded to RGB565 and handed to the callback; the first
 *    frame after StartPort or StopStream returns 10000 (buffering done), later ones 0;
 *  - PCM audio (140) passes through: its length is returned.
 * StartRec/StopRec write the frames that pass meanwhile to a file: "TVRC", then per frame
 * a type byte ('V' coded video, 'A' PCM audio), u32 LE timestamp, u32 LE length and the data.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_PORTS 16
#define CODEC_VIDEO_RLE565 79
#define CODEC_AUDIO_PCM 140

typedef struct {
	int used, buffered, frames;
	jobject target;
	jmethodID callback;
	FILE *rec;
} Port;

static Port ports[MAX_PORTS];
static int inited;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static Port *port_at(int i) {
	return (inited && i >= 0 && i < MAX_PORTS && ports[i].used) ? &ports[i] : NULL;
}

static void put32(unsigned char *b, unsigned v) {
	b[0] = v; b[1] = v >> 8; b[2] = v >> 16; b[3] = v >> 24;
}

static void record(Port *p, char type, unsigned stamp, const jbyte *data, int len) {
	unsigned char head[9];
	pthread_mutex_lock(&lock);
	if (p->rec) {
		head[0] = type;
		put32(head + 1, stamp);
		put32(head + 5, len);
		fwrite(head, 1, 9, p->rec);
		fwrite(data, 1, len, p->rec);
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_TorraVia_TorraViaNative_Init(JNIEnv *env, jclass cls) {
	inited = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_TorraVia_TorraViaNative_UnInit(JNIEnv *env, jclass cls) {
	int i;
	pthread_mutex_lock(&lock);
	for (i = 0; i < MAX_PORTS; i++) {
		if (ports[i].rec)
			fclose(ports[i].rec);
		if (ports[i].target)
			(*env)->DeleteGlobalRef(env, ports[i].target);
	}
	memset(ports, 0, sizeof ports);
	inited = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_TorraVia_TorraViaNative_StartPort(JNIEnv *env, jclass cls, jobject target,
		jstring name, jint wanted) {
	int i;
	const char *n;
	jmethodID m;
	if (!inited || target == NULL || name == NULL)
		return -1;
	n = (*env)->GetStringUTFChars(env, name, NULL);
	m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, target), n, "(I[BIIIJII)I");
	(*env)->ReleaseStringUTFChars(env, name, n);
	if (m == NULL)
		return -1; /* NoSuchMethodError stays pending */
	/* the port asked for, else the first free one */
	for (i = 0; i < MAX_PORTS; i++)
		if (i == wanted || (!ports[i].used && (wanted < 0 || wanted >= MAX_PORTS))) {
			pthread_mutex_lock(&lock);
			if (ports[i].target)
				(*env)->DeleteGlobalRef(env, ports[i].target);
			pthread_mutex_unlock(&lock);
			ports[i].used = 1;
			ports[i].buffered = 0;
			ports[i].frames = 0;
			ports[i].target = (*env)->NewGlobalRef(env, target);
			ports[i].callback = m;
			return i;
		}
	return -1;
}

JNIEXPORT jint JNICALL Java_com_TorraVia_TorraViaNative_PutFramePortTUTK(JNIEnv *env, jclass cls, jint index,
		jbyteArray info, jint infoLen, jbyteArray data, jint len) {
	Port *p = port_at(index);
	jbyte head[16];
	jbyte *in;
	unsigned codec, stamp;
	int ret = -1;
	if (p == NULL || info == NULL || data == NULL || infoLen < 16 || len < 0
			|| (*env)->GetArrayLength(env, data) < len)
		return -1;
	(*env)->GetByteArrayRegion(env, info, 0, 16, head);
	codec = (unsigned char) head[0] | (unsigned char) head[1] << 8;
	stamp = (unsigned char) head[12] | (unsigned char) head[13] << 8 | (unsigned char) head[14] << 16
			| (unsigned) (unsigned char) head[15] << 24;
	in = (*env)->GetByteArrayElements(env, data, NULL);
	if (codec == CODEC_AUDIO_PCM) {
		record(p, 'A', stamp, in, len);
		ret = len;
	} else if (codec == CODEC_VIDEO_RLE565 && len >= 4) {
		const unsigned char *u = (const unsigned char *) in;
		int w = u[0] | u[1] << 8, h = u[2] | u[3] << 8, px = 0, pos = 4, total = w * h;
		unsigned short *pixels = malloc((size_t) total * 2 + 2);
		while (pixels && pos + 4 <= len && px < total) {
			int count = u[pos] | u[pos + 1] << 8;
			unsigned short color = u[pos + 2] | u[pos + 3] << 8;
			pos += 4;
			while (count-- > 0 && px < total)
				pixels[px++] = color;
		}
		if (pixels && total > 0 && px == total) {
			jbyteArray frame = (*env)->NewByteArray(env, total * 2);
			record(p, 'V', stamp, in, len);
			if (frame != NULL) {
				(*env)->SetByteArrayRegion(env, frame, 0, total * 2, (const jbyte *) pixels);
				(*env)->CallIntMethod(env, p->target, p->callback, index, frame, 0, w, h, (jlong) stamp,
						p->frames++, index);
				(*env)->DeleteLocalRef(env, frame);
				ret = p->buffered ? 0 : 10000;
				p->buffered = 1;
			}
		}
		free(pixels);
	}
	(*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
	return ret;
}

JNIEXPORT jint JNICALL Java_com_TorraVia_TorraViaNative_StartRec(JNIEnv *env, jclass cls, jint index, jstring path) {
	Port *p = port_at(index);
	const char *s;
	FILE *f;
	if (p == NULL || path == NULL)
		return -1;
	s = (*env)->GetStringUTFChars(env, path, NULL);
	f = fopen(s, "wb");
	(*env)->ReleaseStringUTFChars(env, path, s);
	if (f == NULL)
		return -1;
	fwrite("TVRC", 1, 4, f);
	pthread_mutex_lock(&lock);
	if (p->rec)
		fclose(p->rec);
	p->rec = f;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_TorraVia_TorraViaNative_StopRec(JNIEnv *env, jclass cls, jint index) {
	Port *p = port_at(index);
	int ret = -1;
	if (p == NULL)
		return -1;
	pthread_mutex_lock(&lock);
	if (p->rec) {
		ret = fclose(p->rec);
		p->rec = NULL;
	}
	pthread_mutex_unlock(&lock);
	return ret;
}

JNIEXPORT jint JNICALL Java_com_TorraVia_TorraViaNative_StopStream(JNIEnv *env, jclass cls, jint index) {
	Port *p = port_at(index);
	if (p == NULL)
		return -1;
	p->buffered = 0;
	return 0;
}

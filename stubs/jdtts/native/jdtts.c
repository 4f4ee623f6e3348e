/* Stand-in for the JD offline TTS native library (libnative_tts): the JNI methods of
 * com.jd.jdaisfrontend.ttsengine (TTSEngine, NativeTTSEngineWrapper, audiooutput.AudioReader).
 * It has no voice model: each character becomes a short tone (pitch from the character, length
 * from the speed, loudness from the volume), 16-bit mono PCM. speaking() queues the audio for the
 * player (AudioReader), synthesize() hands it to onData. Built with the machine's gcc. */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct Packet {
    struct Packet *next;
    char id[64];
    int index;          /* 0 start, >0 audio, -1 end */
    float progress;
    short *samples;
    int count, pos;
} Packet;

typedef struct {
    jobject listener;   /* the NativeTTSEngineWrapper */
    float speed, volume;
    int rate;
    volatile int stop;
} Engine;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Packet *head, *tail;
static char model[256], feModel[256];

static void push(const char *id, int index, float progress, short *samples, int count) {
    Packet *p = calloc(1, sizeof(Packet));
    strncpy(p->id, id, sizeof(p->id) - 1);
    p->index = index; p->progress = progress; p->samples = samples; p->count = count;
    pthread_mutex_lock(&lock);
    if (tail) tail->next = p; else head = p;
    tail = p;
    pthread_mutex_unlock(&lock);
}

static void clearQueue(void) {
    pthread_mutex_lock(&lock);
    while (head) { Packet *n = head->next; free(head->samples); free(head); head = n; }
    tail = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_jd_jdaisfrontend_ttsengine_TTSEngine_initTTSEngine(JNIEnv *env, jclass c) {}

JNIEXPORT jstring JNICALL Java_com_jd_jdaisfrontend_ttsengine_TTSEngine_version(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "jdtts-standin-1.0");
}

JNIEXPORT jlong JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_createErrorInformer(JNIEnv *env, jclass c, jint cap) {
    return (jlong) (intptr_t) calloc(1, cap > 0 ? cap : 1);
}

JNIEXPORT jlong JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_createTTSEngine(JNIEnv *env, jclass c, jlong err) {
    Engine *e = calloc(1, sizeof(Engine));
    e->speed = 1; e->volume = 1; e->rate = 24000;
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_delete(JNIEnv *env, jclass c, jlong err, jlong eng) {
    Engine *e = (Engine *) (intptr_t) eng;
    if (e) { if (e->listener) (*env)->DeleteGlobalRef(env, e->listener); free(e); }
    free((void *) (intptr_t) err);
}

static jboolean init(JNIEnv *env, jobject self, jlong eng, float speed, float volume, int rate) {
    Engine *e = (Engine *) (intptr_t) eng;
    if (!e || speed <= 0 || volume < 0 || rate < 8000) return JNI_FALSE;
    if (!e->listener) e->listener = (*env)->NewGlobalRef(env, self);
    e->speed = speed; e->volume = volume; e->rate = rate;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_initTTSEngine(JNIEnv *env, jobject self, jlong eng, jlong err) {
    return init(env, self, eng, 1, 1, 24000);
}

JNIEXPORT jboolean JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_initTTSEngine1(JNIEnv *env, jobject self, jlong eng, jlong err,
        jfloat speed, jfloat volume, jint rate) {
    return init(env, self, eng, speed, volume, rate);
}

static jboolean setName(JNIEnv *env, jstring name, char *out) {
    if (!name) return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    strncpy(out, s, 255);
    (*env)->ReleaseStringUTFChars(env, name, s);
    return out[0] ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_setModel(JNIEnv *env, jclass c, jobject am, jstring name) {
    return setName(env, name, model);
}

JNIEXPORT jboolean JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_setFEModel(JNIEnv *env, jclass c, jobject am, jstring name) {
    return setName(env, name, feModel);
}

JNIEXPORT jboolean JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_stopSynthesize(JNIEnv *env, jobject self, jlong eng, jlong err) {
    Engine *e = (Engine *) (intptr_t) eng;
    if (!e) return JNI_FALSE;
    e->stop = 1;
    clearQueue();
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_jd_jdaisfrontend_ttsengine_NativeTTSEngineWrapper_synthesize(JNIEnv *env, jclass c, jlong eng, jlong err,
        jstring text, jboolean flush, jstring utteranceId) {
    Engine *e = (Engine *) (intptr_t) eng;
    if (!e || !e->listener || !text) return JNI_FALSE;
    jclass cls = (*env)->GetObjectClass(env, e->listener);
    jmethodID onBegine = (*env)->GetMethodID(env, cls, "onBegine", "()V");
    jmethodID onBegineSuccess = (*env)->GetMethodID(env, cls, "onBegineSuccess", "()V");
    jmethodID onData = (*env)->GetMethodID(env, cls, "onData", "([BIF)I");
    jmethodID onComplete = (*env)->GetMethodID(env, cls, "onComplete", "(I)I");
    char id[64] = "0";
    if (utteranceId) {
        const char *s = (*env)->GetStringUTFChars(env, utteranceId, NULL);
        strncpy(id, s, sizeof(id) - 1);
        (*env)->ReleaseStringUTFChars(env, utteranceId, s);
    }
    e->stop = 0;
    (*env)->CallVoidMethod(env, e->listener, onBegine);
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    jsize n = (*env)->GetStringLength(env, text);
    (*env)->CallVoidMethod(env, e->listener, onBegineSuccess);
    if (flush) push(id, 0, 0, NULL, 0);
    for (jsize i = 0; i < n && !e->stop; i++) {
        jchar ch = chars[i];
        int silent = ch == ' ' || ch == ',' || ch == '.' || ch == 0x3001 || ch == 0xFF0C || ch == 0x3002;
        int count = (int) (e->rate * (silent ? 0.08 : 0.15) / e->speed);
        short *pcm = malloc(sizeof(short) * count);
        double freq = 160 + (ch % 48) * 9, amp = silent ? 0 : fmin(32000, 4000 * e->volume);
        for (int k = 0; k < count; k++) pcm[k] = (short) (amp * sin(2 * M_PI * freq * k / e->rate));
        float progress = (float) (i + 1) / n;
        jbyteArray data = (*env)->NewByteArray(env, count * 2);
        jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
        for (int k = 0; k < count; k++) { bytes[2 * k] = pcm[k] & 0xff; bytes[2 * k + 1] = (pcm[k] >> 8) & 0xff; }
        (*env)->ReleaseByteArrayElements(env, data, bytes, 0);
        (*env)->CallIntMethod(env, e->listener, onData, data, (jint) (i + 1), progress);
        (*env)->DeleteLocalRef(env, data);
        if (flush) push(id, i + 1, progress, pcm, count); else free(pcm);
    }
    (*env)->ReleaseStringChars(env, text, chars);
    if (flush && !e->stop) push(id, -1, 1, NULL, 0);
    (*env)->CallIntMethod(env, e->listener, onComplete, (jint) (e->stop ? -1 : 0));
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_jd_jdaisfrontend_ttsengine_audiooutput_AudioReader_init(JNIEnv *env, jobject self, jint rate) {}

JNIEXPORT void JNICALL Java_com_jd_jdaisfrontend_ttsengine_audiooutput_AudioReader_clear(JNIEnv *env, jobject self) { clearQueue(); }

JNIEXPORT void JNICALL Java_com_jd_jdaisfrontend_ttsengine_audiooutput_AudioReader_destory(JNIEnv *env, jobject self) { clearQueue(); }

/* Fills samples from the head packet; index -2 and 0 samples when nothing is queued. */
JNIEXPORT jint JNICALL Java_com_jd_jdaisfrontend_ttsengine_audiooutput_AudioReader_readNativeSamples(JNIEnv *env, jobject self,
        jshortArray samples, jint max, jfloatArray progress, jintArray index, jobjectArray utteranceId) {
    jint idx = -2, got = 0;
    jfloat prog = 0;
    char id[64] = "";
    pthread_mutex_lock(&lock);
    Packet *p = head;
    if (p) {
        idx = p->index; prog = p->progress;
        strcpy(id, p->id);
        got = p->count - p->pos < max ? p->count - p->pos : max;
        if (got > 0) (*env)->SetShortArrayRegion(env, samples, 0, got, p->samples + p->pos);
        p->pos += got;
        if (p->pos >= p->count) {
            head = p->next;
            if (!head) tail = NULL;
            free(p->samples); free(p);
        }
    }
    pthread_mutex_unlock(&lock);
    (*env)->SetFloatArrayRegion(env, progress, 0, 1, &prog);
    (*env)->SetIntArrayRegion(env, index, 0, 1, &idx);
    jstring s = (*env)->NewStringUTF(env, id);
    (*env)->SetObjectArrayElement(env, utteranceId, 0, s);
    return got;
}

/* liblsm: native half of LsmImpl, signing messages as CMS signed data with OpenSSL */
#include <stdlib.h>
#include <jni.h>
#include <openssl/cms.h>
#include <openssl/conf.h>
#include <openssl/pem.h>

typedef struct {
	EVP_PKEY *key;
	X509 *cert;
} Context;

static Context *contexts;
static int count;

static Context *context(JNIEnv *env, jobject self) {
	jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "LsmImplPointer_", "I");
	return &contexts[(*env)->GetIntField(env, self, id)];
}

static void clear(Context *c) {
	EVP_PKEY_free(c->key);
	X509_free(c->cert);
	c->key = NULL;
	c->cert = NULL;
}

static void *load(const char *file, int key) {
	BIO *bio = file ? BIO_new_file(file, "r") : NULL;
	void *value = NULL;
	if (bio) {
		value = key ? (void *)PEM_read_bio_PrivateKey(bio, NULL, NULL, NULL) : (void *)PEM_read_bio_X509(bio, NULL, NULL, NULL);
	}
	BIO_free(bio);
	return value;
}

static BIO *input(JNIEnv *env, jbyteArray array) {
	BIO *bio = BIO_new(BIO_s_mem());
	jbyte *bytes = (*env)->GetByteArrayElements(env, array, NULL);
	BIO_write(bio, bytes, (*env)->GetArrayLength(env, array));
	(*env)->ReleaseByteArrayElements(env, array, bytes, JNI_ABORT);
	return bio;
}

static jbyteArray output(JNIEnv *env, BIO *bio, int ok) {
	char *data;
	long length = BIO_get_mem_data(bio, &data);
	jbyteArray array = ok ? (*env)->NewByteArray(env, length) : NULL;
	if (array) {
		(*env)->SetByteArrayRegion(env, array, 0, length, (jbyte *)data);
	}
	BIO_free(bio);
	return array;
}

JNIEXPORT jint JNICALL Java_LsmImpl_LsmImplCreate(JNIEnv *env, jobject self) {
	contexts = realloc(contexts, (count + 1) * sizeof(Context));
	contexts[count].key = NULL;
	contexts[count].cert = NULL;
	return count++;
}

JNIEXPORT jboolean JNICALL Java_LsmImpl_initContext(JNIEnv *env, jobject self, jstring configPath, jstring configName) {
	Context *c = context(env, self);
	const char *path = (*env)->GetStringUTFChars(env, configPath, NULL);
	const char *name = (*env)->GetStringUTFChars(env, configName, NULL);
	CONF *conf = NCONF_new(NULL);
	long line;
	clear(c);
	if (NCONF_load(conf, path, &line) > 0) {
		c->key = load(NCONF_get_string(conf, name, "private_key"), 1);
		c->cert = load(NCONF_get_string(conf, name, "certificate"), 0);
	}
	if (!c->key || !c->cert || X509_check_private_key(c->cert, c->key) != 1) {
		clear(c);
	}
	NCONF_free(conf);
	(*env)->ReleaseStringUTFChars(env, configPath, path);
	(*env)->ReleaseStringUTFChars(env, configName, name);
	return c->key != NULL;
}

JNIEXPORT void JNICALL Java_LsmImpl_finishContext(JNIEnv *env, jobject self) {
	clear(context(env, self));
}

JNIEXPORT jbyteArray JNICALL Java_LsmImpl_signMessage(JNIEnv *env, jobject self, jbyteArray message) {
	Context *c = context(env, self);
	BIO *in, *out;
	CMS_ContentInfo *cms;
	jbyteArray signedData;
	if (!c->key) {
		return NULL;
	}
	in = input(env, message);
	out = BIO_new(BIO_s_mem());
	cms = CMS_sign(c->cert, c->key, NULL, in, CMS_BINARY);
	BIO_free(in);
	signedData = output(env, out, cms && i2d_CMS_bio(out, cms) == 1);
	CMS_ContentInfo_free(cms);
	return signedData;
}

JNIEXPORT jbyteArray JNICALL Java_LsmImpl_unsignMesage(JNIEnv *env, jobject self, jbyteArray message) {
	Context *c = context(env, self);
	BIO *in, *out;
	CMS_ContentInfo *cms;
	STACK_OF(X509) *certs;
	int ok;
	if (!c->cert) {
		return NULL;
	}
	in = input(env, message);
	out = BIO_new(BIO_s_mem());
	cms = d2i_CMS_bio(in, NULL);
	certs = sk_X509_new_null();
	sk_X509_push(certs, c->cert);
	ok = cms && CMS_verify(cms, certs, NULL, NULL, out, CMS_BINARY | CMS_NOINTERN | CMS_NO_SIGNER_CERT_VERIFY) == 1;
	sk_X509_free(certs);
	CMS_ContentInfo_free(cms);
	BIO_free(in);
	return output(env, out, ok);
}

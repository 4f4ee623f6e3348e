// Stand-in for the WangYin native security SDK (com.wangyin.platform.CryptoUtils): the called members
// over java.security. Results are framed as a 5-character code ("00000" = OK) followed by the data.
// Signing keys are made per user pin in memory, as the device's key store would hold them.
package com.wangyin.platform;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the SDK members the app calls onto java.security and returns every result as a
 * five-character status code followed by any data. RSA 2048 key pairs are made on first use for
 * each pin and kept in a static in-memory map shared by all instances, so getCertificate and
 * getPDFP1Sign with the same pin use one key. The pinDigest and password arguments are ignored.
 */
public class CryptoUtils {
    private static final String OK = "00000";
    private static final String VERIFY_FAILED = "22001";
    private static final String FAILED = "21001";
    private static final Map<String, KeyPair> KEYS = new HashMap<>();

    public static CryptoUtils newInstance(Context context) {
        return new CryptoUtils();
    }

    public byte[] GetDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? frame(FAILED, null) : frame(OK, id.getBytes());
    }

    public byte[] GetAuthInfo(Context context) {
        return frame(OK, context.getPackageName().getBytes());
    }

    public byte[] verifyP1SignMsgWithPubKey(byte[] key, int nid, byte[] src, byte[] sig) {
        for (String alg : new String[]{"RSA", "EC"}) {
            try {
                PublicKey pub = KeyFactory.getInstance(alg).generatePublic(new X509EncodedKeySpec(key));
                return verify(pub, nid, src, sig);
            } catch (Exception ignored) {
            }
        }
        return frame(VERIFY_FAILED, null);
    }

    public byte[] verifyP1SignMsg(byte[] cert, int nid, byte[] src, byte[] sig) {
        try {
            PublicKey pub = CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT))).getPublicKey();
            return verify(pub, nid, src, Base64.decode(sig, Base64.DEFAULT));
        } catch (Exception e) {
            return frame(VERIFY_FAILED, null);
        }
    }

    public byte[] getPDFHash(String path, int nid) {
        try {
            return frame(OK, MessageDigest.getInstance(digest(nid)).digest(Files.readAllBytes(Paths.get(path))));
        } catch (Exception e) {
            return frame(FAILED, null);
        }
    }

    /** The user's public key (base64), the key pair made on first use. */
    public byte[] getCertificate(String pin, String pinDigest, byte[] password) {
        try {
            return frame(OK, Base64.encode(keyPair(pin).getPublic().getEncoded(), Base64.NO_WRAP));
        } catch (Exception e) {
            return frame(FAILED, null);
        }
    }

    public byte[] getPDFP1Sign(byte[] hash, int nid, String pin, String pinDigest, byte[] password) {
        try {
            Signature s = Signature.getInstance(digest(nid).replace("-", "") + "withRSA");
            s.initSign(keyPair(pin).getPrivate());
            s.update(hash);
            return frame(OK, s.sign());
        } catch (Exception e) {
            return frame(FAILED, null);
        }
    }

    private static synchronized KeyPair keyPair(String pin) throws Exception {
        KeyPair kp = KEYS.get(pin);
        if (kp == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            kp = g.generateKeyPair();
            KEYS.put(pin, kp);
        }
        return kp;
    }

    private static byte[] verify(PublicKey pub, int nid, byte[] src, byte[] sig) throws Exception {
        Signature s = Signature.getInstance(digest(nid).replace("-", "") + "with" + ("EC".equals(pub.getAlgorithm()) ? "ECDSA" : "RSA"));
        s.initVerify(pub);
        s.update(src);
        return frame(s.verify(sig) ? OK : VERIFY_FAILED, null);
    }

    /** OpenSSL NIDs: 64 = SHA-1, 672 = SHA-256. */
    private static String digest(int nid) {
        return nid == 64 ? "SHA-1" : "SHA-256";
    }

    private static byte[] frame(String code, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(code.getBytes(), 0, 5);
        if (data != null) {
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }
}

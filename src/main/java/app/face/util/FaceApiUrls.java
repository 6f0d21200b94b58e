/*
 * Collects the endpoint addresses of a face-recognition service and the server's RSA public key.
 * Every endpoint joins one shared host string with a path under the same face route, so moving the
 * host means editing each constant. The key comes from a system property when that property is
 * set, and otherwise from a built-in Base64 default.
 */
package app.face.util;

public final class FaceApiUrls {

    /**
     * Both operands are literals, so each concatenation is a compile-time constant, and classes
     * that use it have the value inlined when they compile.
     */
    public static final String FACE_INIT_URL = "https://facepay.example" + "/faceRec/face/init";

    public static final String FACE_REG_URL = "https://facepay.example" + "/faceRec/face/faceReg";

    public static final String PASSWORD_REG_URL = "https://facepay.example" + "/faceRec/face/passwordReg";

    public static final String TOKEN_VERIFY_URL = "https://facepay.example" + "/faceRec/face/tokenVerify";

    public static final String PASSWORD_VERIFY_URL = "https://facepay.example" + "/faceRec/face/passwordVerify";

    public static final String FACE_VER_URL = "https://facepay.example" + "/faceRec/face/faceVer";

    public static final String FACE_UPDATE_URL = "https://facepay.example" + "/faceRec/face/update";

    public static final String GET_USER_URL = "https://facepay.example" + "/faceRec/face/getUser";

    public static final String DE_REG_URL = "https://facepay.example" + "/faceRec/face/deReg";

    public static final String HUMAN_CARD_COMPARE_URL = "https://facepay.example" + "/faceRec/face/humanCardCompare";

    public static final String GET_OCR_INFO_URL = "https://facepay.example" + "/faceRec/face/getOcrInfo";

    /**
     * The identity server's RSA public key (Base64 X.509) that wraps each request's seed. The
     * system property identity.publicKey replaces it, e.g. with a stand-in server's key.
     */
    public static String serverPublicKey() {
        // The property is read on each call, so setting it at runtime affects later calls. Its
        // value is returned as given, with no format check.
        return System.getProperty("identity.publicKey", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB");
    }
}

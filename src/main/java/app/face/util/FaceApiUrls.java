package app.face.util;

public final class FaceApiUrls {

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
}

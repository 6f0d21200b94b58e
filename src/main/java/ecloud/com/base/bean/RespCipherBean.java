/*
 * Wraps a nested cipher model holding three strings: flag, key and paramModel. All accessors pass
 * values through unchanged, so an unset cipherModel or any of its strings reads as null.
 */
package ecloud.com.base.bean;

public class RespCipherBean extends BaseBean{
    public CipherModelBean cipherModel;

    public CipherModelBean getCipherModel() {
        return cipherModel;
    }

    public void setCipherModel(CipherModelBean cipherModel) {
        this.cipherModel = cipherModel;
    }

    /**
     * CipherModelBean is a static nested class that does not extend BaseBean.
     */
    public static class CipherModelBean {
        public String flag;
        public String key;
        public String paramModel;

        public String getFlag() {
            return flag;
        }

        public String getKey() {
            return key;
        }

        public String getParamModel() {
            return paramModel;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setParamModel(String paramModel) {
            this.paramModel = paramModel;
        }
    }
}

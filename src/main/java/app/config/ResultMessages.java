/*
 * Maps result codes, kept as strings, to display messages. The key is "01", so a lookup with "1"
 * finds nothing.
 */
package app.config;

import java.util.HashMap;

public class ResultMessages {
    public static HashMap<String, String> messages = new HashMap<String, String>();

    static{
        messages.put("01", "身份证");
    }
}

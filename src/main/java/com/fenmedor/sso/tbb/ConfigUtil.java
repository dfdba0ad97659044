/*
 * Loads the "portalservlet" resource bundle once, when the class initializes, and hands out its
 * strings.
 */
package com.fenmedor.sso.tbb;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ConfigUtil {
    private static ResourceBundle rb;

    static {
        try {
            // When the bundle is missing, a message is printed and rb stays null.
            rb = ResourceBundle.getBundle("portalservlet");
        } catch(MissingResourceException we) {
            System.out.println("No portalservlet.properties file exists!");
        }
    }

    public static String getString(String key) {
        String value = (String) rb.getObject(key);
        // A null value from the bundle is returned as the empty string.
        if(value == null) {
            value = "";
        }
        return value;
    }

    public static void main(String[] arg) {
    }
}

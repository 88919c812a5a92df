/*
 * Holds the content provider authority string and returns it through one static getter.
 */
package db;

public class FlavorsProvider {

    private static final String CONTENT_AUTHORITY = "com.iconsumer.button.provider";

    public static String getAuthorityName() {
        return CONTENT_AUTHORITY;
    }

}

/*
 * A static instance slot with one name field, which nothing here assigns.
 */
package app.transcode.exec;

public class AppConfig2 {

    public static AppConfig2 INSTANCE;

    public String name ;

}

/*
 * Checked exception whose message is msg; the result code is accepted but not stored.
 */
package app.net;

public class ApiException2 extends Exception {
    public ApiException2(String resultCode,String msg){
        super(msg);
    }
}

/*
 * A plain holder for text and a StringBuffer. Its position always starts at Integer.MAX_VALUE.
 */
package app.transcode.search.buffer;

public class Token {
    public String text;
    public StringBuffer buffer;
    public int position;

    // begin 与 position 参数不参与赋值
    public Token(String text, int begin, int position, StringBuffer buffer) {
        this.position = Integer.MAX_VALUE;
        this.text = text;
        this.buffer = buffer;
    }
}

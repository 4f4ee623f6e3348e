package app.rule;

import com.google.gson.reflect.TypeToken;
import com.xa.transcode.bean.XATransCodeBookEntity;

import java.util.List;

/** 书籍列表 json 解析类型 */
public class BookListToken extends TypeToken<List<XATransCodeBookEntity>> {

}

/*
 * Orders spider rules by the position of their pingNet token, smallest first.
 */
package app.rule;

import com.xa.transcode.spider.rule.ISpiderRule;

import app.transcode.search.buffer.Token;

import java.util.Comparator;

/**
 * 规则排序器
 */
public class RuleComparator implements Comparator {

    /**
     * The manager argument is ignored, and the comparator keeps no state.
     */
    public RuleComparator(SearchManager manager) {}

    @Override
    public int compare(Object o1, Object o2) {
        ISpiderRule obj1 = (ISpiderRule) o1;
        ISpiderRule obj2 = (ISpiderRule) o2;
        // 距离小的优先
        Token token1 = obj1.pingNet;
        Token token2 = obj2.pingNet;
        // Both arguments must be ISpiderRule with a non-null pingNet; positions 3 and 7 give -4,
        // so the first rule sorts earlier.
        return token1.position - token2.position;
    }
}

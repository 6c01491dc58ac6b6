/*
 * Chains comparators in the order next is called. With next(byAge).next(byName), two people aged
 * 30 tie on the first level, so their names decide.
 */
package cn.uc.gamesdk.utils.sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 多级比较器：依次使用各级比较器，返回第一个不为0的结果
 */
public class MultiLevelComparator<T> implements Comparator<T> {
    private final List<Comparator<T>> levels = new ArrayList<Comparator<T>>();

    /**
     * 追加一级比较器
     */
    public MultiLevelComparator<T> next(Comparator<T> comparator) {
        levels.add(comparator);
        return this;
    }

    @Override
    public int compare(T lhs, T rhs) {
        for (Comparator<T> comparator : levels) {
            int ret = comparator.compare(lhs, rhs);
            if (ret != 0) {
                return ret;
            }
        }
        // With no levels, or with every level tied, the two elements count as equal.
        return 0;
    }
}

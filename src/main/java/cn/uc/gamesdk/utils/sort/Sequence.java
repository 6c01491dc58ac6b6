/*
 * One-method interface that hands over sort field names as an ordered list.
 */
package cn.uc.gamesdk.utils.sort;

import java.util.List;

/**
 * 排序配置：按顺序给出排序字段名
 */
public interface Sequence {
    List<String> sequence();
}

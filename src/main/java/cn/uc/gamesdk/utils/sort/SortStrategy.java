/*
 * Keeps a table from field name to a factory that makes a Comparator from a sort config, and
 * combines the comparators for the names in a config's sequence into one MultiLevelComparator.
 * Callers register creators first, then call build; each build call makes a new comparator from
 * the table as it stands.
 */
package cn.uc.gamesdk.utils.sort;

import cn.uc.gamesdk.utils.base.Check;
import cn.uc.gamesdk.utils.collection.CollectionUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据配置项来构建比较器
 * 
 * <T> 被排序对象
 * <C> 排序项目信息
 */
public class SortStrategy<T, C extends Sequence> {
    
    //比较器创建器
    private Map<String, Creator<T, C>> creators = new HashMap<String, Creator<T, C>>();
    
    /**
     * 对应排序配置中某个字段添加一个比较器。
     * 
     * @param name 要排序的字段名，在配置信息中需要设置，用于映射比较器
     * @param creator 创建比较器的工厂类
     */
    public void registerComparatorCreator(String name, Creator<T, C> creator) {
        // Registering the same name again replaces the earlier creator.
        creators.put(name, creator);
    }
    
    /**
     * 根据配置项构建排序类，config带有的字段需要注册了比较器才会有作用。否则没有作用。
     * @param config 配置信息系统中有几个排序项，就需要对应起一个比较器
     * @return 返回构造出的排序器
     */
    public Comparator<T> build(C config) {
        MultiLevelComparator<T> ret; 
        
        // A null config or an empty sequence fails the Check.d assertion and makes build return
        // null.
        if (config == null || CollectionUtil.isEmpty(config.sequence())) {
            Check.d(false);
            ret = null;
        }
        else {
            ret = new MultiLevelComparator<T>();
            // Comparators are passed to next in the same order as the names in the sequence.
            for (String name : config.sequence()) {
                Creator<T, C> creator = creators.get(name);
                // Names with no registered creator are skipped, so if no name matches, an empty
                // MultiLevelComparator is returned rather than null.
                if (creator != null) {
                    Comparator<T> comparator = creator.create(config);
                    if (comparator != null) {
                        ret.next(comparator);
                    }
                }
            }
        }
        
        return ret;
    }
    
    /**
     * 比较器创建器
     * @param <T> 要比较的实体，泛型属性
     * @param <C> 比较配置信息，泛型属性
     */
    public static interface Creator <T, C extends Sequence> {
        /**
         * May return null, which build skips.
         */
        public Comparator<T> create(C querySet);
    }
}

/*
 * Static helpers for lists, arrays, maps and Bundles: building and trimming lists, reading heads
 * and tails, sorted merging, de-duplicating appends, conditional removal, map factories, map
 * visitors and rendering to strings. The methods keep no state, and those that change a collection
 * change the one passed in. Some treat a null argument as empty, while others (contains, tail,
 * update, findIf, visit) dereference it directly. Conditional removal picks its pass by the list's
 * concrete type: an index-compacting pass for ArrayList, or removal through the iterator for
 * LinkedList.
 */
package cn.uc.gamesdk.utils.collection;

import android.os.Bundle;

import cn.uc.gamesdk.utils.base.Check;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionUtil
{

    /**
     * 查找数组中是否包含指定对象
     * 
     * @param arr
     * @param obj
     * @return
     */
    public static <T> boolean contains(T[] arr, T obj)
    {
        // Each array element's equals is called with obj, so arr and all its elements must be
        // non-null. A null obj just never matches.
        for (T item : arr)
        {
            if (item.equals(obj))
                return true;
        }

        return false;
    }
    
    public static boolean isEmpty(Collection<?> container)
    {
        return (container == null || container.isEmpty());
    }

    public static <E> List<E> list(E[] array)
    {
        // Always returns a new mutable ArrayList, which is empty when the array is null.
        List<E> ret = new ArrayList<E>();
        if (array != null)
        {
            for (E item : array)
                ret.add(item);
        }
        
        return ret;
    }

    /**
     * 删除数组指定范围内的元素
     * 
     * @param list
     * @param fromIndex
     *            开始的index，包含这个index
     * @param toIndex
     *            结束的index，不包含这个index
     */
    public static void removeRange(List<?> list,
                                   int fromIndex,
                                   int toIndex)
    {
        // Clearing the subList view removes that range from the backing list: [a, b, c, d] with 1
        // and 3 becomes [a, d]. Indices outside 0 <= from <= to <= size throw
        // IndexOutOfBoundsException.
        list.subList(fromIndex, toIndex).clear();
    }

    /**
     * 删除数组指定范围内的元素
     * 
     * @param source
     *            来源数组，被删除元素的列表
     * @param fromIndex
     *            开始的index，包含这个index
     * @param toIndex
     *            结束的index，不包含这个index
     * @param target
     *            被放入的列表
     */
    public static <T> List<T> removeRangeTo(List<T> source,
                                            int fromIndex,
                                            int toIndex,
                                            List<T> target)
    {
        // Predication: source、target不为空
        List<T> sublist = source.subList(fromIndex, toIndex);
        // The view must be copied before it is cleared, because clearing it empties that range of
        // source as well.
        target.addAll(sublist);
        sublist.clear();

        return target;
    }

    public static <E> E headOf(Collection<E> container)
    {
        E ret = null;
        if (container != null && !container.isEmpty())
        {
            // Lists go through head. Any other collection gives its iterator's first element,
            // which for an unordered set is whichever element iteration yields first.
            if (container instanceof List<?>)
                ret = head((List<E>) container);
            else
                ret = container.iterator().next();
        }
        return ret;
    }

    /**
     * 取队列的头，从头取需要调用remove(0)
     * 
     * @param container
     * @return 返回列表的头，如果列表为空，返回null
     */
    public static <E> E head(List<E> container)
    {
        // A null element at index 0 returns null, the same as an empty or null list.
        E ret = null;
        if (container != null && !container.isEmpty())
        {
            if (container instanceof LinkedList)
                ret = ((LinkedList<E>) container).getFirst();
            else
                ret = container.get(0);
        }
        return ret;
    }
    
    public static interface Filter<E>
    {
        boolean accept(E elem);
    }
    
    public static <E> E head(List<E> container,  Filter<E> filter)
    {
        E ret = null;
        if (filter == null)
        {
            ret = head(container);
        }
        else if (container != null && !container.isEmpty())
        {
            // ret is reset to null after each rejection, so a list with no accepted element
            // returns null instead of its last element.
            ListIterator<E> iter = container.listIterator();
            while (iter.hasNext())
            {
                ret = iter.next();
                if (filter.accept(ret))
                    break;
                else
                    ret = null;
            }
        }
        return ret;
    }

    /**
     * 取队列的尾巴，从尾巴取需要调用remove()
     * 
     * @param container
     * @return 返回列表的尾巴，如果列表为空，返回null
     */
    public static <E> E tail(List<E> container)
    {
        E ret = null;
        // Unlike head, this needs a non-null container.
        if (!container.isEmpty())
        {
            if (container instanceof LinkedList)
                ret = ((LinkedList<E>) container).getLast();
            else
                ret = container.get(container.size() - 1);
        }

        return ret;
    }

    /**
     * 将<code>source</code>中元素追加到{@code target}后面，但去掉target中已经存在的对象
     * 
     * @param target
     *            目标数组
     * @param source
     *            需要追加的数组，去除有target中已经有的数据
     * @return 返回目标数组的长度
     */
    public static <T> int joinUnique(List<T> target, List<T> source)
    {
        int to_ret = 0;
        // A null target returns 0, and an empty or null source returns target's current size with
        // target unchanged.
        if (target == null)
        {
            to_ret = 0;
        }
        else if (isEmpty(source))
        {
            to_ret = target.size();
        }
        else
        {
            // 先查找出需要添加的对象
            List<T> tmp = new ArrayList<T>(source.size());
            // Each source element is checked only against target, not against elements already
            // queued, so duplicates inside source are all appended. Target [a, b] with source [b,
            // c, c] gives [a, b, c, c] and returns 4. indexOf compares with equals and scans all
            // of target for every source element.
            for (T obj : source)
            {
                int index = target.indexOf(obj);
                if (index < 0)
                {
                    tmp.add(obj);
                }
            }

            // 将要添加的对象追加到目标数组中
            target.addAll(tmp);
            to_ret = target.size();
        }

        return to_ret;
    }

    /**
     * 将排序数组<code>source</code>中的数据合并到排序数组<code>target</code>中，底层使用指针遍历合并算法
     * ，不会改变<code>source</code>的内容
     * 
     * @param target
     *            被添加到的目标列表
     * @param source
     *            被追加的内容
     * @param comp
     *            排序的比较算法
     */
    public static <T> void update(List<T> target, List<T> source, Comparator<T> comp)
    {
        // Both lists must already be sorted by comp. An empty source leaves target untouched.
        if (!source.isEmpty())
        {
            int i = 0; // index for target
            int j = 0; // index for source
            int m = target.size(); // Sub-array size for target
            int n = source.size(); // Sub-array size for source
            List<T> temp = new ArrayList<T>(m + n);
            while (true)
            {
                // Once one list runs out, the rest of the other is appended as is, which keeps the
                // order only because that list is already sorted.
                if (i == m)
                {
                    temp.addAll(temp.size(), source.subList(j, n));
                    break;
                }
                else if (j == n)
                {
                    temp.addAll(temp.size(), target.subList(i, m));
                    break;
                }
                else
                {
                    final T value_target = target.get(i);
                    final T value_source = source.get(j);
                    final int rc = comp.compare(value_target, value_source);
                    if (rc < 0)
                    {
                        temp.add(value_target);
                        i++;
                    }
                    else if (rc > 0)
                    {
                        temp.add(value_source);
                        j++;
                    }
                    else
                    { // 使用新数据
                        // Equal elements keep only the source copy and move both indices forward.
                        // Target [1, 3, 5] with source [3, 4] merges to [1, 3 (from source), 4,
                        // 5].
                        temp.add(value_source);
                        i++;
                        j++;
                    }
                }
            }
            // target is rebuilt from temp only after the loop, because the loop reads target by
            // index.
            target.clear();
            target.addAll(temp);
        }
    }

    public static interface Predicate<T>
    {
        boolean test(T t);
    }
    
    /**
     * 根据条件，删除容器中满足的对象
     * 该方法是数组堆该类型数据进行删除的solution
     *@param container 该数组类型必须可以根据索引随机访问.
     *@param pred 根据改条件删除
     * @return 删除的元素个数
     *@see #removeIf(LinkedList, Predicate)
     */
    public static <T> int removeIf(/*Random Access*/ArrayList<T> container, Predicate<T> pred)
    {
        // Inside the loop removeCount counts the kept elements and doubles as the write position.
        // It becomes the removed count only at the end.
        int removeCount = 0;
        if (container != null && pred != null && !container.isEmpty())
        {
            final ListIterator<T> it = container.listIterator();
            // removeIt trails it and overwrites slots with kept values. set does not change the
            // list's size, so it can keep iterating without ConcurrentModificationException.
            final ListIterator<T> removeIt = container.listIterator();
            while (it.hasNext())
            {
                final T value = it.next();
                if (!pred.test(value))
                {
                    /*
                     * 将保留的元素往前移动
                     */
                    removeIt.next();
                    removeIt.set(value);
                    removeCount++;
                }
            }
            // Example: removing evens from [1, 2, 3, 4] writes 1 and 3 to slots 0 and 1, giving
            // [1, 3, 3, 4]. subList(2, 4) is then cleared and 2 is returned. Each kept element
            // moves at most once, instead of the list shifting on every removal.
            final int originNum = container.size();
            if (removeCount != originNum)
            { // 保留的元素个数
                /*
                 * 清除保留元素之后的位置
                 */
                container.subList(
                        removeCount, originNum).clear();
            }
            removeCount = originNum - removeCount;
        }
        return removeCount;
    }

    /**
     * 根据条件，删除容器中满足的对象
     *@param container 该列表必须可以顺序遍历，注意<code>ArrayList</code>容器.
     *@param pred 根据该条件删除
     *@return 删除的元素个数
     *@see #removeIf(ArrayList, Predicate)
     */
    public static <T> int removeIf(LinkedList<T> container, Predicate<T> pred)
    {
        int removeCount = 0;
        if (container != null && pred != null && !container.isEmpty())
        {
            final Iterator<T> it = container.iterator();
            while (it.hasNext())
            {
                if (pred.test(it.next()))
                {
                    removeCount++;
                    // Removal through the iterator unlinks the node directly, which is cheap for a
                    // linked list and avoids ConcurrentModificationException.
                    it.remove();
                }
            }
        }
        return removeCount;
    }
    
    public static <T> int removeIf(List<T> container, Predicate<T> pred)
    {
        int removeCount = 0;
        // Subclasses of ArrayList or LinkedList match here too. Any other List goes to
        // Check.d(false) and returns 0 without removing anything.
        if (container instanceof ArrayList<?>)
        {
            removeCount = removeIf((ArrayList<T>)container, pred);
        }
        else if (container instanceof LinkedList<?>)
        {
            removeCount = removeIf((LinkedList<T>)container, pred);
        }
        else
        {
            Check.d(false);
        }
        return removeCount;
    }

    public static <T> T findIf(List<T> container, Predicate<T> pred)
    {
        T result = null;
        // Returns the first matching item in iteration order, or null when none matches. A
        // matching null element looks the same as no match.
        for (T item : container)
        {
            if (pred.test(item))
            {
                result = item;
                break;
            }
        }

        return result;
    }

    public static <K, V> Map<K, V> createHash() { return new HashMap<K, V>(); }
    
    /**
     * The synchronized wrappers guard single calls only; iterating over one still needs the caller
     * to synchronize on the returned map.
     */
    public static <K, V> Map<K, V> createSyncHash() { return Collections.synchronizedMap(new HashMap<K, V>()); }
    
    public static <K, V> Map<K, V> createLinkedHash() { return new LinkedHashMap<K, V>(); }
    
    public static <K, V> Map<K, V> createSyncLinkedHash() { return Collections.<K, V>synchronizedMap(new LinkedHashMap<K, V>()); }

    public static <K, V> V get(Map<K, V> map, K key, V defValue)
    {
        // A key mapped to null returns defValue, just like a missing key.
        V ret = map.get(key);
        return (ret != null) ? ret : defValue;
    }
    
    public static <T> Set<T> newWeakHashSet()
    {
        // Elements are held weakly, so an element leaves the set once nothing else holds a strong
        // reference to it.
        return Collections.newSetFromMap(new WeakHashMap<T, Boolean>());
    }
    
    public static <T> Set<T> newConcurrentHashSet()
    {
       // Backed by ConcurrentHashMap, so it allows concurrent updates and rejects null elements.
       return Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
    }
    
    /**
     * 生成 一个Hash Map
     */
    public static <K, V> Map<K, V> newHashMap(K key, V value)
    {
        final Map<K, V> map = new HashMap<K, V>();
        map.put(key, value);
        return map;
    }
    
    /**
     * 生成 一个Hash Map
     */
    @SafeVarargs
    public static <T>  Map<T, T> newHashMap(/*Key, Value*/T...keyValues)
    {
        // Arguments alternate key and value: ("a", "1", "b", "2") gives {a=1, b=2}. An odd count
        // throws, and a repeated key keeps its last value.
        if (keyValues == null || keyValues.length % 2  != 0)
            throw new IllegalArgumentException("KeyValues is null or with a wrong length");
        
        final Map<T, T> map = new HashMap<T, T>();
        final int keyValuesSize = (keyValues.length / 2);
        for (int i = 0; i < keyValuesSize; i++)
        {
            T key = keyValues[i * 2];
            T value = keyValues[i * 2 + 1];
            map.put(key, value);
        }
               
        return map;
     }
    
    public static <K, V> boolean isEmpty(Map<K, V> map)
    {
        return (map == null || map.isEmpty());
    }

    /**
     * 对map的遍历迭代器
     */
    public interface MapVisitor
    {
        /*
         * 该方法不应修改map
         */
        void walk(Map<?, ?> map, Object key, Object value);
    }
    
    public interface MayStopMapVisitor
    {
        /*
         * 该方法不应修改map
         */
        boolean walk(Map<?, ?> map, Object key, Object value);
    }

    public static <K, V> void visit(final Map<K, V> map, MapVisitor walker)
    {
        // Entries are visited in the map's own iteration order.
        final Set<Map.Entry<K,V>> entries = map.entrySet();
        final Iterator<Map.Entry<K,V>> iter = entries.iterator();
        while (iter.hasNext()) 
        {
            Map.Entry<K,V> item = iter.next();
            walker.walk(map, item.getKey(), item.getValue());
        }
    }

    public static <K, V> void visit(final Map<K, V> map, MayStopMapVisitor walker)
    {
        final Set<Map.Entry<K,V>> entries = map.entrySet();
        final Iterator<Map.Entry<K,V>> iter = entries.iterator();
        while (iter.hasNext()) 
        {
            Map.Entry<K,V> item = iter.next();
            // A true return from the visitor stops the walk after the current entry.
            if (walker.walk(map, item.getKey(), item.getValue()))
                break;
        }
    }
    
    public static String buildString(Bundle bundle)
    {
        /*
         * Note: Do not modify Bundle Data
         */
        String ret = "";
        // A null bundle gives an empty string, while an empty bundle gives "{}".
        if (bundle != null)
        {
            Set<String> keys = bundle.keySet();
            StringBuilder string = new StringBuilder();
            string.append("{");
            boolean isFirst = true;
            for (String key : keys)
            {
                // isFirst suppresses only the separator before the first pair, so the output reads
                // {k1:v1, k2:v2} with no leading comma.
                if (isFirst)
                    isFirst = !isFirst;
                else
                    string.append(", ");
                
                // getString gives null for keys whose value is not a String, and that null is
                // printed as "null".
                String value = bundle.getString(key);
                
                string.append(key)
                      .append(":")
                      .append(value);
            }
            string.append("}");
            ret = string.toString();
        }
        return ret;
    }
    
    public static <K, V> String buildString(Map<K, V> map)
    {
        String ret = "";
        
        // Null and empty maps both give an empty string. Keys and values are rendered through
        // String.valueOf, so nulls print as "null".
        if (map != null && !map.isEmpty())
        {
            StringBuilder string = new StringBuilder();
            
            Set<K> keys = map.keySet();
            string.append("{");
            boolean isFirst = true;
            for (K key : keys)
            {
                if (isFirst)
                    isFirst = !isFirst;
                else
                    string.append(", ");

                V value = map.get(key);
                string.append(key).append(":").append(value);
            }
            string.append("}");
            ret = string.toString();
        }
        return ret;
        
    }
}

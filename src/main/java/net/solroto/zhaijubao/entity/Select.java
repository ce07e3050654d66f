/*
 * Records which child items are selected under each parent position, in a map from parent position
 * to the list of chosen child positions. save adds an entry and isSelect looks one up.
 */
package net.solroto.zhaijubao.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 选中商铺的商品
 *
 */
public class Select {
    private Map<Integer, List<Integer>> map = new HashMap<>();//key为商铺key,list为子项item

    /**
     * 保存item被选中
     * @param father_position
     * @param child_position
     */
    public void save(int father_position, int  child_position) {
        // If the key is missing, list is null here and is replaced by a new list that is stored in
        // the map before the loop reads it.
        List<Integer> list = map.get(father_position);
        if (!map.containsKey(father_position)) {
            list = new ArrayList<>();
            map.put(father_position, list);
        }
        for (Integer item:list) {
            // Comparing an Integer with an int unboxes it, so this compares values; a duplicate
            // child makes save return and leaves the list unchanged.
            if (item == child_position) {
                return;
            }
        }
        list.add(child_position);
    }

    /**
     * 该item项是否被选中
     * @param father_position
     * @param child_position
     */
    public boolean isSelect(int father_position, int  child_position) {
        if (map.containsKey(father_position)) {
            List<Integer> list = map.get(father_position);
            boolean result = false;
            for (Integer item:list) {
                if (item == child_position) {
                    result =  true;
                    break;
                }
            }
            return result;
        } else {
         return false;
        }
    }

    /**
     * Returns the field itself, so any change a caller makes to it alters the stored selections.
     */
    public Map<Integer, List<Integer>> getMap() {
        return map;
    }
}

/*
 * An id and a name with getters only; nothing in this class assigns them, so both start null.
 */
package Model;

/**
 * One child category in a category's children_data.
 */
public class ChildrenDatum {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

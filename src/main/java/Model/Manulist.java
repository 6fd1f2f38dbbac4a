/*
 * The @SerializedName maps the JSON key children_data onto childrenData, so the getter returns
 * null when the key is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A category as the catalogue's categories request returns it, with its direct children.
 */
public class Manulist {
    @SerializedName("children_data")
    private List<ChildrenDatum> childrenData;

    public List<ChildrenDatum> getChildrenData() {
        return childrenData;
    }
}

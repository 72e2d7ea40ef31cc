/*
 * Holds one category's id and name with its list of Goods. The setter stores the list reference it
 * is given, and a group whose list was never set returns null.
 */
package app.model;

import java.util.List;

/**
 * One category of the quick shop with its goods.
 */
public class CategoryGroup {
    private String id;
    private String name;
    private List<Goods> goodsList;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }
}

/*
 * Holds one cart line as plain fields with accessors: goods id, name, both prices as strings, the
 * count, and the Goods row it belongs to. Nothing here computes or checks these values.
 */
package app.model;

/**
 * One product in the quick shop's cart.
 */
public class CartItem {
    private String goodsId;
    private String goodsName;
    private String price;
    private String discountPrice;
    /**
     * Stays 0 until it is set. Nothing here keeps it in step with the Goods row's cartCount.
     */
    private int count;
    private Goods goods;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }
}

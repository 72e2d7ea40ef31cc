/*
 * Holds one goods row as plain fields with accessors. Category id and name, goods id, name, image,
 * prices, sales and isAttr are all strings, and an int counts how many of this goods are in the
 * cart.
 */
package app.model;

/**
 * One goods row of the quick shop, with the count of it in the cart.
 */
public class Goods {
    private String categoryId;
    private String categoryName;
    private String goodsId;
    private String name;
    private String image;
    /**
     * Prices and sales stay strings here, so any code that sums or compares them must parse them
     * first.
     */
    private String price;
    private String discountPrice;
    private String sales;
    private String isAttr;
    /**
     * The only numeric field. It is 0 until setCartCount is called, and nothing here limits its
     * value.
     */
    private int cartCount;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setIsAttr(String isAttr) {
        this.isAttr = isAttr;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }
}

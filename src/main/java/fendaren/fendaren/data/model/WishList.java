/*
 * Holds a wish list id and a WishList_JSON string; nothing here parses that string, so any
 * structure in it is left for callers to decode.
 */
package fendaren.fendaren.data.model;

public class WishList
{
    public String WishList_Id;
    public String WishList_JSON;


    public void setWishList_Id(String wishlist_id) {
        this.WishList_Id = wishlist_id;
    }

    public String getWishList_Id() {
        return this.WishList_Id;
    }

    public void setWishList_JSON(String wishlist_json) {
        this.WishList_JSON = wishlist_json;
    }

    public String getWishList_JSON() {
        return this.WishList_JSON;
    }

}

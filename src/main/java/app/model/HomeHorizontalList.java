/*
 * Realm model holding an id, a title, an image URL, a width and height, and two Long type codes.
 * The constructor fills in defaults, and each public getter reads through its realmGet$ method so
 * that a proxy overriding those methods supplies the stored value.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.HomeHorizontalListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class HomeHorizontalList extends RealmObject implements HomeHorizontalListRealmProxyInterface {
    public Long id;
    public Long mapType;
    public Long searchType;
    public int height;
    public int width;
    public String imgUrl;
    public String title;

    /**
     * Title and image URL start as empty strings and the size starts at 0 by 0, while id, mapType
     * and searchType are left null.
     */
    public HomeHorizontalList() {
        // Realm proxies get their object context before the defaults are set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setTitle("");
        setImgUrl("");
        setWidth(0);
        setHeight(0);
    }

    /**
     * These proxy-interface reads are the only access to id and mapType, as no public getter wraps
     * them.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }
    @Override
    public Long realmGet$mapType() {
        return mapType;
    }
    @Override
    public Long realmGet$searchType() {
        return searchType;
    }
    @Override
    public int realmGet$height() {
        return height;
    }
    @Override
    public int realmGet$width() {
        return width;
    }
    @Override
    public String realmGet$imgUrl() {
        return imgUrl;
    }
    @Override
    public String realmGet$title() {
        return title;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Getters call realmGet$ rather than the field, so an overriding proxy's value is what callers
     * see.
     */
    public int getHeight() {
        return realmGet$height();
    }
    public int getWidth() {
        return realmGet$width();
    }
    public String getTitle() {
        return realmGet$title();
    }
    public String getImgUrl() {
        return realmGet$imgUrl();
    }
    /**
     * The search a slide opens: 1 attractions, 2 restaurants, 3 services.
     */
    public Long getType() {
        // Reads searchType; mapType is not consulted here.
        return realmGet$searchType();
    }
}

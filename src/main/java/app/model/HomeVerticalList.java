/*
 * Realm model for an entry with a title, a description, an image URL, a target URL and an image
 * width, keyed by a nullable Long id. Defaults are set in the constructor, and each public getter
 * reads through its realmGet$ method so that a proxy override supplies the stored value.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.HomeVerticalListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class HomeVerticalList extends RealmObject implements HomeVerticalListRealmProxyInterface {
    public Long id;
    public String description;
    public String imgUrl;
    public String title;
    public String urlToGo;
    public int imgWidth;

    /**
     * Every String field starts as an empty string and imgWidth starts at 0, which leaves only id
     * null.
     */
    public HomeVerticalList() {
        // Realm proxies get their object context before the defaults are set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setTitle("");
        setDescription("");
        setImgUrl("");
        setUrlToGo("");
        setImgWidth(0);
    }

    /**
     * The only access to id is this proxy-interface read, since no public getter wraps it.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }
    @Override
    public int realmGet$imgWidth() {
        return imgWidth;
    }
    @Override
    public String realmGet$description() {
        return description;
    }
    @Override
    public String realmGet$imgUrl() {
        return imgUrl;
    }
    @Override
    public String realmGet$title() {
        return title;
    }
    @Override
    public String realmGet$urlToGo() {
        return urlToGo;
    }


    /**
     * Setters assign the plain field, and there is no setter for id.
     */
    public void setDescription(String description) {
        this.description = description;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrlToGo(String urlToGo) {
        this.urlToGo = urlToGo;
    }

    public String getTitle() {
        return realmGet$title();
    }
    public String getDescription() {
        return realmGet$description();
    }
    public int getImgWidth() {
        return realmGet$imgWidth();
    }
    public String getImgUrl() {
        return realmGet$imgUrl();
    }
    public String getUrlToGo() {
        return realmGet$urlToGo();
    }
}

/*
 * Describes a URL to open: name, URL, data, nested title-bar settings, a mode, back-navigation and
 * zoom flags, and request headers. It is Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and types, and the nested NaviBar keeps the same pairing for its two fields.
 */
package com.galdevo.richinmed.entity.js;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class OpenUrlEntity implements Parcelable {

    /**
     * Android finds this static CREATOR by name when rebuilding the object; createFromParcel hands
     * off to the protected Parcel constructor.
     */
    public static final Creator<OpenUrlEntity> CREATOR = new Creator<OpenUrlEntity>() {
        @Override
        public OpenUrlEntity createFromParcel(Parcel source) {
            return new OpenUrlEntity(source);
        }

        @Override
        public OpenUrlEntity[] newArray(int size) {
            return new OpenUrlEntity[size];
        }
    };

    private String name;
    private String url;
    private String data;
    private NaviBar naviBar;
    private int mode;
    private boolean canGoBack;

    @Expose
    private boolean isZoomable;
    @Expose
    private HashMap<String, String> headers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public NaviBar getNaviBar() {
        return naviBar;
    }

    public void setNaviBar(NaviBar naviBar) {
        this.naviBar = naviBar;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean isZoomable() {
        return isZoomable;
    }

    public void setZoomable(boolean zoomable) {
        isZoomable = zoomable;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Leaves naviBar and headers null and both flags false, so getNaviBar and getHeaders may
     * return null.
     */
    public OpenUrlEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.data);
        // writeParcelable also records the class name and accepts null, which is why the read side
        // passes NaviBar's class loader.
        dest.writeParcelable(this.naviBar, flags);
        dest.writeInt(this.mode);
        // Each boolean takes one byte, 1 or 0, and is read back as "not 0".
        dest.writeByte(this.canGoBack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isZoomable ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.headers);
    }

    /**
     * Reads in exactly the write order; swapping any two reads would misalign every field after
     * them.
     */
    protected OpenUrlEntity(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.data = in.readString();
        this.naviBar = in.readParcelable(NaviBar.class.getClassLoader());
        this.mode = in.readInt();
        this.canGoBack = in.readByte() != 0;
        this.isZoomable = in.readByte() != 0;
        // Unchecked cast: whatever map was serialized is returned as HashMap<String, String>, or
        // null if null was written.
        this.headers = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Title-bar settings nested in OpenUrlEntity, parcelled on their own through writeParcelable.
     */
    public static class NaviBar implements Parcelable {

        public static final Creator<NaviBar> CREATOR = new Creator<NaviBar>() {
            @Override
            public NaviBar createFromParcel(Parcel source) {
                return new NaviBar(source);
            }

            @Override
            public NaviBar[] newArray(int size) {
                return new NaviBar[size];
            }
        };

        private String title;

        @Expose
        private boolean showTitle;

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * showTitle starts true here, so a Gson-built NaviBar whose JSON omits showTitle still
         * shows the title.
         */
        public NaviBar() {
            showTitle = true;

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // showTitle goes out before title, the reverse of the field order; the Parcel
            // constructor below reads them in this same order.
            dest.writeByte(this.showTitle ? (byte) 1 : (byte) 0);
            dest.writeString(this.title);
        }

        protected NaviBar(Parcel in) {
            this.showTitle = in.readByte() != 0;
            this.title = in.readString();
        }
    }
}

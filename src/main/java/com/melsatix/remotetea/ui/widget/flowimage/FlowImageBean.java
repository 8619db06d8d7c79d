/*
 * Describes one image by its source: a web address string, a content Uri, a drawable resource id
 * or a file path, with an int tag telling which single field is filled. The Object constructor
 * picks the tag from the value's runtime class, and the picker and viewer switch on the tag to
 * decide what to hand to Glide. Parceling writes all five fields in a fixed order. Equality
 * compares only the field named by the other bean's tag.
 */
package com.melsatix.remotetea.ui.widget.flowimage;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 图片对象
 */

public class FlowImageBean implements Parcelable {

    public static final int IMAGE_TYPE_HTTP = 1;//该图片从网络上而来

    public static final int IMAGE_TYPE_URI = 2;//图片由拍照等原因获取

    public static final int IMAGE_TYPE_RES = 3;//图片为项目内部图片

    public static final int IMAGE_TYPE_FILE = 4;//图片为内部存储加载

    private int imageType = IMAGE_TYPE_HTTP;//默认为加载网络图片

    private String url;//网络图片

    private Uri uri;//从拍照或者相册中获取的图片

    private int res;//内部资源的id

    private String file;//内部路径

    public FlowImageBean(int imageType, String url) {
        this.imageType = imageType;
        this.url = url;
    }

    /**
     * Arguments are ordered (String, int), unlike the (int, String) url constructor, so both
     * String overloads can exist; this one fills only the file path.
     */
    public FlowImageBean(String file, int imageType) {
        this.imageType = imageType;
        this.file = file;
    }

    public FlowImageBean(int imageType, Uri uri) {
        this.imageType = imageType;
        this.uri = uri;
    }

    public FlowImageBean(int imageType, int res) {
        this.imageType = imageType;
        this.res = res;
    }

    /**
     * A File becomes IMAGE_TYPE_FILE with its getPath() string. A value of any other class keeps
     * the default IMAGE_TYPE_HTTP tag with every source field left empty.
     */
    public FlowImageBean(Object val){
        if(val instanceof String){
            imageType = IMAGE_TYPE_HTTP;
            url = val.toString();
        }else if(val instanceof Uri){
            imageType = IMAGE_TYPE_URI;
            uri = (Uri) val;
        }else if(val instanceof Integer){
            imageType = IMAGE_TYPE_RES;
            res = (int) val;
        }else if(val instanceof File){
            imageType = IMAGE_TYPE_FILE;
            file = ((File) val).getPath();
        }
    }

    public int getImageType() {
        return imageType;
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return uri;
    }

    public int getRes() {
        return res;
    }

    public String getFile() {
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imageType);
        dest.writeString(this.url);
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.res);
        dest.writeString(this.file);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, or values land in the wrong
     * fields.
     */
    protected FlowImageBean(Parcel in) {
        this.imageType = in.readInt();
        this.url = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.res = in.readInt();
        this.file = in.readString();
    }

    public static final Parcelable.Creator<FlowImageBean> CREATOR = new Parcelable.Creator<FlowImageBean>() {
        @Override
        public FlowImageBean createFromParcel(Parcel source) {
            return new FlowImageBean(source);
        }

        @Override
        public FlowImageBean[] newArray(int size) {
            return new FlowImageBean[size];
        }
    };

    /**
     * Switches on the argument's tag, not this bean's, and compares just that field: a HTTP bean
     * with url "a" matches any bean whose url is also "a".
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof FlowImageBean)){
            return false;
        }

        FlowImageBean newOne = (FlowImageBean) obj;
        switch (newOne.getImageType()){
            case IMAGE_TYPE_HTTP:
                return newOne.getUrl().equals(getUrl());
            case IMAGE_TYPE_RES:
                return newOne.getRes() == getRes();
            case IMAGE_TYPE_URI:
                return newOne.getUri().equals(getUri());
            case IMAGE_TYPE_FILE:
                return newOne.getFile().equals(getFile());
            default:
                //无法判断，按对象引用比较
                return super.equals(obj);
        }


    }
}

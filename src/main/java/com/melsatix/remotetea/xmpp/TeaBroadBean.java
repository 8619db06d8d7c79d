/*
 * Serializable holder for one whiteboard image in a courseware set: its id, image url, position in
 * the material, and a show flag. The flag defaults to true and the position defaults to 0 when the
 * no-argument constructor is used.
 */
package com.melsatix.remotetea.xmpp;

import java.io.Serializable;

public class TeaBroadBean implements Serializable {

  private String     broadId;        // 白板图片的ID

  private int        broadIndexInMaterial = 0;           // 白板图片位于课件的位置

  private String     broadImageUrl;   // 白板图片的图片url

  private boolean    isShow = true;        // 是否显示云端白板

  public TeaBroadBean() {
  }

  
  /**
   * The parameter order (id, url, index, flag) differs from the field declaration order, so
   * callers must pass the url second.
   */
  public TeaBroadBean(String broadId, String broadImageUrl,
                      int broadIndexInMaterial, boolean isShow) {
    super();
    this.broadId = broadId;
    this.broadImageUrl = broadImageUrl;
    this.broadIndexInMaterial = broadIndexInMaterial;
    this.isShow = isShow;
  }

  public String getBroadId() {
    return broadId;
  }

  public void setBroadId(String broadId) {
    this.broadId = broadId;
  }

  public int getBroadIndexInMaterial() {
    return broadIndexInMaterial;
  }

  public void setBroadIndexInMaterial(int broadIndexInMaterial) {
    this.broadIndexInMaterial = broadIndexInMaterial;
  }

  public String getBroadImageUrl() {
    return broadImageUrl;
  }

  public void setBroadImageUrl(String broadImageUrl) {
    this.broadImageUrl = broadImageUrl;
  }

  public boolean isShow() {
    return isShow;
  }

  /**
   * Named setShow, so bean tools see the property as "show", matching isShow().
   */
  public void setShow(boolean isShow) {
    this.isShow = isShow;
  }

}

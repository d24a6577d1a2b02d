package com.samsung.scsp.framework.core.ers;

import com.google.gson.annotations.SerializedName;

/**
 * @brief This class is responsible for providing the information about DomainVo Value Object.
 */
public class DomainVo {
  @SerializedName("default") public String defaultUrl;

  @SerializedName("play") public String playUrl;

  /**
   * Stays 0 unless set; unlike the URLs it has no serialized name.
   */
  public long expiredTime = 0;
}

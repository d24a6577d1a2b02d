package com.samsung.scsp.framework.core.ers;

import f4.c_2;

/**
 * @brief This class is responsible for providing the information about DomainVo Value Object.
 */
public class DomainVo {
  @c_2("default") public String defaultUrl;

  @c_2("play") public String playUrl;

  /**
   * Stays 0 unless set; unlike the URLs it has no c_2 name.
   */
  public long expiredTime = 0;
}

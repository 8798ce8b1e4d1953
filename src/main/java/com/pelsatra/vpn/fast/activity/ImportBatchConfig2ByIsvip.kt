package com.pelsatra.vpn.fast.activity

import com.pelsatra.vpn.fast.dto.AppInfo

/**
 * Same unbound isvip getter as importBatchConfigByIsvip, taking an AppInfo.
 */
internal val importBatchConfig2ByIsvip = AppInfo::isvip

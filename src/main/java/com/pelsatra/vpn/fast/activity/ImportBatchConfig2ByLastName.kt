package com.pelsatra.vpn.fast.activity

import com.pelsatra.vpn.fast.dto.AppInfo

/**
 * Same unbound isvip getter as importBatchConfigByLastName, taking an AppInfo.
 */
internal val importBatchConfig2ByLastName = AppInfo::isvip

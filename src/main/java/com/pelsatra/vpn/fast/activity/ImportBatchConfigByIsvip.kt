/*
 * Holds an unbound reference to the isvip property of AppInfo.
 */
package com.pelsatra.vpn.fast.activity

import com.pelsatra.vpn.fast.dto.AppInfo

internal val importBatchConfigByIsvip = AppInfo::isvip

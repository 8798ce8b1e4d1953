/*
 * Declares an activity that adds nothing to AppCompatActivity's behavior.
 */
package com.pelsatra.vpn.fast.ui

import androidx.appcompat.app.AppCompatActivity

class AdsActivity: AppCompatActivity()

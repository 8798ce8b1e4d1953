/*
 * Maps a city or country name to a mipmap id for its banner image, with a default image when
 * nothing matches. Most branches compare against strings loaded through the given Context at call
 * time, so whether they match depends on the current locale. The other branches compare fixed
 * lowercase words. getWord returns its argument unchanged.
 */
package com.pelsatra.vpn.fast.util

import android.content.Context
import com.pelsatra.vpn.fast.R

fun setCityImg(city: String,mc:Context): Int {//设置国家Banner
     // Branches are tested top to bottom, and the first whose value equals city wins. Each
     // resource-backed branch calls getString again whenever it is evaluated.
     return when (city) {
         mc.getString(R.string.tv17) -> {
             R.mipmap.auto
         }
         mc.getString(R.string.tv10) -> {
             R.mipmap.america
        }
         "australia"-> {
             R.mipmap.australia
         }
        "brazil"-> {
             R.mipmap.brazil
        }
        "canada"-> {
             R.mipmap.canada
        }
         mc.getString(R.string.tv18)-> {
             R.mipmap.france
        }
         mc.getString(R.string.tv19)-> {
             R.mipmap.germany
        }

        mc.getString( R.string.tv7)-> {
            R.mipmap.hongkong
        }
        mc.getString(R.string.tv12)-> {
             R.mipmap.india
        }
        "israel"-> {
             R.mipmap.israel
        }
        "italy"-> {
             R.mipmap.italy
        }
        mc.getString( R.string.tv9)-> {
            R.mipmap.japan
        }
        mc.getString(R.string.tv15)-> {
             R.mipmap.korea
        }
        "netherlands"-> {
             R.mipmap.netherlands
        }
        mc.getString(R.string.tv13)-> {
             R.mipmap.russia
        }
        mc.getString(R.string.tv11)-> {
             R.mipmap.singapore
        }
        "spain"-> {
             R.mipmap.spain
        }
        mc.getString( R.string.tv14)-> {
            R.mipmap.turkey
        }
        "ukraine"-> {
             R.mipmap.ukraine
        }
        "unitedkingdom"-> {
             R.mipmap.unitedkingdom
        }
        mc.getString(R.string.tv10)-> {
            R.mipmap.unitedstates
        }
         mc.getString(R.string.tv8)-> {
             R.mipmap.china
         }
         mc.getString(R.string.tv16)-> {
             R.mipmap.agt
         }
         mc.getString(R.string.tv20)-> {
             R.mipmap.philippines
         }
         mc.getString(R.string.tv21)-> {
             R.mipmap.uk
         }
        else->{
            R.mipmap.moren
        }
    }

}

fun getWord(word:String):String{
   return word
}

/*
 * Runs a four-page guide in a ViewPager. The pages are inflated here, kept in mViewList and handed
 * to GuideAdapter in that order, so each page's list position is its page index. Each of the first
 * three pages has a button that smooth-scrolls to the next index. The last page has two ways into
 * MainActivity, and both finish the guide so pressing back does not return to it.
 */
package com.pelsatra.vpn.fast.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.pelsatra.vpn.fast.MainActivity
import com.pelsatra.vpn.fast.R
import org.jetbrains.anko.startActivity

class GuideAct : AppCompatActivity() {
    /**
     * The order of this list sets the indices 0 to 3 that setCurrentItem uses below.
     */
    private val mViewList = arrayListOf<View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        initView()
    }

    private fun initView() {
        val layoutInflater:LayoutInflater = LayoutInflater.from(this)
        val viewItem_one:View = layoutInflater.inflate(R.layout.view_guide_one, null)
        val viewItem_two:View = layoutInflater.inflate(R.layout.view_guide_two, null)
        val viewItem_three:View = layoutInflater.inflate(R.layout.view_guide_three, null)
        val viewItem_four:View = layoutInflater.inflate(R.layout.view_guide_four, null)
        mViewList.add(viewItem_one)
        mViewList.add(viewItem_two)
        mViewList.add(viewItem_three)
        mViewList.add(viewItem_four)
        val adp = GuideAdapter(mViewList)
        findViewById<ViewPager>(R.id.view_pager).adapter = adp
        viewItem_one.findViewById<Button>(R.id.btna).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1, true)
        }
        viewItem_two.findViewById<Button>(R.id.btnb).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).setCurrentItem(2, true)
        }
        viewItem_three.findViewById<Button>(R.id.btnc).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).setCurrentItem(3, true)
        }
        // btnd is looked up as a TextView and opens MainActivity with no extras, unlike subscribe
        // below.
        viewItem_four.findViewById<TextView>(R.id.btnd).setOnClickListener {
            startActivity<MainActivity>()
            finish()
        }
        viewItem_four.findViewById<Button>(R.id.subscribe).setOnClickListener {
            val intent = Intent(this@GuideAct, MainActivity::class.java)
            // The extra "guid" set to "1" is the only thing that differs from the btnd path.
            intent.putExtra("guid", "1")
            startActivity(intent)
            finish()
        }
    }
}

/*
 * Shows a privacy policy screen. The activity sets its layout, styles the status bar, sets a title
 * and wires a back button that finishes the activity. It then builds a complete HTML page in
 * memory and hands it to a WebView. The page is assembled by appending fixed string chunks to one
 * buffer in document order, so the head, style, body content and closing tags must be appended in
 * exactly this sequence. The policy text is embedded in the code rather than loaded from a URL,
 * and the WebView cache is cleared when the activity is destroyed.
 */
package com.pelsatra.vpn.fast.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.extension.getDefaultDPreference

/**
 * Holds no fields; every view is looked up by id when it is needed. The layout activity_privacy
 * must therefore contain title_tv_pv, back and pri_webview, or the chained calls on those lookups
 * throw a NullPointerException.
 */
class PrivacyAct :AppCompatActivity(){


    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the AppCompat delegate is set up before any layout is
        // inflated or any view is touched.
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById call below, because until then every
        // lookup returns null and the chained calls would throw.
        setContentView(R.layout.activity_privacy)
        // reset() discards any earlier ImmersionBar settings for this activity.
        // fitsSystemWindows(true) keeps the content from drawing under the status bar, and
        // statusBarDarkFont(false) keeps the status bar icons light. None of this takes effect
        // until init() is called at the end of the chain.
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c_091236)
            .statusBarDarkFont(false)
            .init()
        // setText with an int argument resolves the string resource ts_pp rather than showing the
        // number, so the title follows whatever translations that resource has.
        findViewById<TextView>(R.id.title_tv_pv).setText(R.string.ts_pp)
        // The back arrow is the only control this screen wires; the system back key keeps its
        // default behaviour.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            // Reads the int stored under "buy" on every click, not once at startup, so a value
            // written while the screen is open is seen. The default is -1 when the key is absent.
            when (getDefaultDPreference(this).getPrefInt("buy", -1)) {
                // Value 1 and every other value, including the -1 default, both end in finish(),
                // so the click closes the activity whatever is stored.
                1 -> {
                    finish()
                }
                else -> {
                    finish()
                }
            }
        }

        // Receives the page in document order: meta tags, the style block that also opens body,
        // the content div spread over three chunks, then the closing tags. No chunk is parsed or
        // checked before loading, so moving one breaks the nesting. The buffer is only appended to
        // and read once, at load time.
        var sb = StringBuffer()
        // Declares UTF-8 in the markup itself. Together with the encoding passed to
        // loadDataWithBaseURL, this keeps curly quotes, dashes and other non-ASCII characters in
        // the policy text from being misread.
        sb.append("<html><head><meta http-equiv='content-type' content='text/html; charset=utf-8'>")
        sb.append(
            "<meta charset='utf-8'  content='1'>"
        )
        // The stylesheet gives the body 12px text and a fixed background color. It makes h1, h2
        // and strong white, makes the copy inside the content div light grey, and gives paragraph
        // links their own color. The chunk ends by closing head and opening body, so every later
        // chunk lands in the body.
        sb.append(
            "<style type=\"text/css\">\n" +
                    "      body {\n" +
                    "        font-size: 12px;\n" +
                    "        background: #091236;\n" +
                    "      }\n" +
                    "      h1{\n" +
                    "        color: #fff;\n" +
                    "      }\n" +
                    "      .content{\n" +
                    "        color: #dfdfdf;\n" +
                    "      }\n" +
                    "      .content h2,.content strong{\n" +
                    "        color: #fff;\n" +
                    "      }\n" +
                    "      .content p a{\n" +
                    "        color: #58FD6E;\n" +
                    "      }\n" +
                    "    </style></head><body >"
        )
        // Opens the content div that the stylesheet targets. The div stays open until the last
        // policy chunk closes it, so the three chunks from here on must stay together and in this
        // order. This part is the introduction, with a link to the terms page and a mailto link.
        // No WebViewClient is set, so tapping a link hands the URL to another app instead of
        // loading it in this view.
        sb.append(
            "<div class=\"content\">\n" +
                    "      <p>You have legitimate concerns about privacy and therefore we expressly describe all processing of personal data\n" +
                    "        done by us. We want you to understand what limited information we collect and what may happen to that\n" +
                    "        information when you use any of the StarVPN Services.</p>\n" +
                    "      <p>This document (hereinafter – the “Privacy Policy”) explains the privacy rules applicable to all information\n" +
                    "        collected or submitted when you access, install or use the StarVPN Services.</p>\n" +
                    "      <p>Our top priority is customer data security. Operating under the jurisdiction of Panama allows us to guarantee\n" +
                    "        our no logs policy. We process only minimal user data – only as much as it is absolutely necessary to maintain\n" +
                    "        our services.</p>\n" +
                    "      <p>All definitions and capitalized words used in this Privacy Policy are defined in our <a href=\"https://terms.vpn-support.example/template/TermsOfService.html\" tppabs=\"https://terms.vpn-support.example/template/TermsOfService.html\">Terms\n" +
                    "          of Service.</a></p>\n" +
                    "      <p>By visiting StarVPN website, by submitting your personal data to StarVPN, also by accessing, installing and/or\n" +
                    "        using the StarVPN Services you confirm that you have read this Privacy Policy and that you enter into legally\n" +
                    "        binding relationship with StarVPN (hereinafter – „StarVPN“, „we“ or “us”), as well as you agree to be bound by\n" +
                    "        this Privacy Policy. If you disagree with the rules of this Privacy Policy, please do not use the StarVPN\n" +
                    "        Services.</p>\n" +
                    "      <p>If you have any questions about this Privacy Policy or your privacy, please contact us by email <a href=\"mailto:admin@vpn-support.example\">admin@vpn-support.example</a>.</p>\n"

        )
        // Covers how data is processed, with two bulleted lists of collected items. Each item
        // label is wrapped in strong, so the stylesheet's white color for strong inside the
        // content div sets it apart from the grey body text.
        sb.append(
            "      <h2>Processing of your data</h2>\n" +
                    "      <p>StarVPN processes user data only to a very limited scope – only as much as it is absolutely required for\n" +
                    "        provision of the StarVPN Services, processing of payments for the StarVPN Services, as well as functioning of\n" +
                    "        the StarVPN website and mobile applications.</p>\n" +
                    "      <p>Personal data is processed by StarVPN automatically and manually. Unless expressly noted otherwise, StarVPN or\n" +
                    "        a designated subsidiary in your country shall act as the responsible personal data controller for any data\n" +
                    "        processed. StarVPN uses third party data processors only for processing of payment data, and basic website\n" +
                    "        analytics.</p>\n" +
                    "      <p>StarVPN guarantees a strict no-logs policy for StarVPN services, meaning that your activities using StarVPN\n" +
                    "        Services are provided by automated technical process, are not monitored, recorded, logged, stored or passed to\n" +
                    "        any third party. We do not store connection time stamps, session information, used bandwidth, traffic logs, IP\n" +
                    "        addresses or other data. From the moment a StarVPN user turns on the StarVPN software, their Internet data\n" +
                    "        becomes encrypted. Any online traffic coming from user’s device is no longer visible to ISP, third-party\n" +
                    "        snoopers or cyber criminals. Further, StarVPN have a strict no logs policy when it comes to seeing user\n" +
                    "        activity online: StarVPN is based in Panama, which does not require data storage.</p>\n" +
                    "      <p>Anyone may browse our website, install StarVPN application and mobile applications without signing up for the\n" +
                    "        StarVPN Services, however the functionality of the StarVPN Services will be very limited or absent. If you want\n" +
                    "        to engage full functionality of the StarVPN Services, you need to create a user account and provide basic\n" +
                    "        personal data indicated below.</p>\n" +
                    "      <p>If you choose to create a user account, you must provide the following basic information:</p>\n" +
                    "      <ul>\n" +
                    "        <li><strong>Email address</strong>. We ask for your email address and password as part of your registration.\n" +
                    "          That ensures that we can communicate with you when we have any exciting announcements to make, service\n" +
                    "          updates to advise or errors to report. Valid email address is also needed to retrieve a lost password and to\n" +
                    "          make a VPN connection.</li>\n" +
                    "        <li><strong>Payment data</strong>. In addition to the conventional payment methods, such as PayPal or credit\n" +
                    "          card, users can buy StarVPN service with cryptocurrency. Our payment processing partners process basic\n" +
                    "          billing information for payment processing and refund requests.</li>\n" +
                    "      </ul>\n" +
                    "      <p>You must maintain this information current, truthful, complete and accurate. You warrant that you are\n" +
                    "        authorized to provide such information. You authorize us to verify your information at any time. If it is found\n" +
                    "        to be untrue, inaccurate, not current or incomplete, we retain the right, in our sole discretion, to suspend or\n" +
                    "        terminate your user account and your access to the StarVPN Services.</p>\n" +
                    "      <p>In order to maintain the VPN service, the StarVPN also processes limited technical information, which\n" +
                    "        sometimes may be considered personal data. This information is used for improving the functionality and\n" +
                    "        usability of our website and StarVPN Services. If you decide not to provide this limited information, we may\n" +
                    "        not be able to provide you with the full scope of the StarVPN Services. Said information may also include:</p>\n" +
                    "      <ul>\n" +
                    "        <li><strong>Server load information</strong>. We monitor the server performance in order to recommend the most\n" +
                    "          suitable servers to our customers.</li>\n" +
                    "        <li><strong>Customer service information</strong>. StarVPN stores inquiries and communications with users\n" +
                    "          through the Contact Us and Community Area pages, unless a user requests to delete the conversation.</li>\n" +
                    "        <li><strong>Cookies</strong>. StarVPN uses a few types of different cookies to improve the user experience on\n" +
                    "          the website, such as:</li>\n" +
                    "        <ul>\n" +
                    "          <li>Google Analytics for statistical assessment and website performance improvement;</li>\n" +
                    "          <li>Affiliate cookies to identify the customers referred to the Site by our partners, so that we can grant\n" +
                    "            the referrers with commissions;</li>\n" +
                    "          <li>Cookies for personalizing the content of the Site for users, such as setting the default language.</li>\n" +
                    "        </ul>\n" +
                    "      </ul>\n" +
                    "      <p>You can set up warnings for every time the Site places a cookie in your browser, or you can choose to disable\n" +
                    "        all cookies. You can do both through your browser settings. Since each browser has a different procedure for\n" +
                    "        managing cookies, look at your browser’s Help Menu to learn the correct way to do it.</p>\n"
        )
        // Holds the remaining sections, each introduced by an h2 that the stylesheet colors white.
        // The first two anchors carry no href, so they render as link-colored text but do nothing
        // when tapped. The chunk ends by closing the content div opened earlier.
        sb.append(
            "      <p>Alternatively, you can disable all cookies by visiting the Network Advertising Initiative <a>Opt\n" +
                    "          Out page</a> or by using the <a>Google Analytics Opt Out\n" +
                    "          Browser add-on</a>. Please note that choosing to disable cookies may negatively affect some of the features\n" +
                    "        that make your Site experience more efficient.</p>\n" +
                    "      <h2>Personal data of underage persons</h2>\n" +
                    "      <p>Persons younger than 18 shall not use the StarVPN Services and provide any personal data to us without the\n" +
                    "        supervision of the parents or guardians. StarVPN shall never knowingly collect personal information from\n" +
                    "        persons younger than 18, and shall not disclose such personal data to third parties without the consent. Based\n" +
                    "        on the above, it is presumed that any person using the StarVPN Services and supplying personal data to us is at\n" +
                    "        least 18 years of age. If a person younger than 18 years old or a person, supplying wrongful data, become known\n" +
                    "        to StarVPN, such person and all their data may be immediately and without any notice withdrawn by suspending\n" +
                    "        their access to StarVPN Services.</p>\n" +
                    "      <h2>Grounds for data processing</h2>\n" +
                    "      <p>Your personal data is processed for the purpose of providing you the best StarVPN services under the legal\n" +
                    "        basis of performance of the contract between you and StarVPN, as provided in our <a href=\"https://terms.vpn-support.example/template/TermsOfService.html\" tppabs=\"https://terms.vpn-support.example/template/TermsOfService.html\">Terms\n" +
                    "          of Service</a>.</p>\n" +
                    "      <p>StarVPN may process your personal data (email address) for direct marketing purposes in the following cases:\n" +
                    "        when we obtain your consent to such processing (the legal basis for processing, in this case, is your consent)\n" +
                    "        or when applicable law permits us to contact you without a separate consent (under the legal basis of a\n" +
                    "        legitimate interest).</p>\n" +
                    "      <h2>Your personal data protection rights</h2>\n" +
                    "      <p>You may request us to inform you about the personal data that we have collected about you, to request any\n" +
                    "        changes or correction of inaccurate information, to object to certain processing of personal data (e.g. for\n" +
                    "        marketing purposes), to provide you with a copy of your personal data in a structured, commonly used and\n" +
                    "        machine-readable format, to transmit (if technically feasible) your personal data to another controller, or to\n" +
                    "        erase your personal data. You also may request to restrict the processing of your personal data (when there is\n" +
                    "        a legal basis for that). In cases where your personal data is processed on a separate consent basis, you have\n" +
                    "        the right at any time to withdraw your consent to the processing of your personal data.</p>\n" +
                    "      <p>If you disagree with your data processing by StarVPN, you are free not to use the StarVPN Service, and to\n" +
                    "        discontinue using it at any time. You may request us to discontinue processing of your personal data, in which\n" +
                    "        case your data will be processed only as much as it is necessary to effect the discontinuation of your use of\n" +
                    "        the StarVPN Services (e.g., final settlement, or deleting all personal data based on your email address), or\n" +
                    "        finalizing other StarVPN’s legal relationship with you (e.g. accounting, invoicing, processing refunds).</p>\n" +
                    "      <p>Due to technical reasons (such as backup copies of the databases) your personal data may be finally deleted\n" +
                    "        only within 60 days or longer, if it is mandated by the statutory requirements.</p>\n" +
                    "      <p>If you wish to use the StarVPN Services again, you will have to accept and agree to this Privacy Policy anew.</p>\n" +
                    "      <h2>Term for storing personal data</h2>\n" +
                    "      <p>StarVPN stores limited personal data for the whole period when the StarVPN Services are used and for no longer\n" +
                    "        than 2 years after last use of the App and/or the Services.</p>\n" +
                    "      <h2>Other Terms</h2>\n" +
                    "      <p>Your data is processed under the jurisdiction of the Republic of Panama. If the data is processed by a\n" +
                    "        designated subsidiary in your country, then the domestic law of your country may be applicable at our\n" +
                    "        discretion.</p>\n" +
                    "      <p>StarVPN would like to remind you that you are yourself responsible for the security of your data. We ask you\n" +
                    "        to be careful when using and storing personal data containing files on your devices, as well as the devices\n" +
                    "        itself. Please ensure that nobody accesses and uses your devices without your consent.</p>\n" +
                    "      <p>You shall be extra careful and not disclose your personal information to unrelated third parties, since such\n" +
                    "        information may be used in different ways and against your interests, including activities such as fraud,\n" +
                    "        invasion of privacy, identity theft, etc.</p>\n" +
                    "      <p>In order to ensure security of the personal data, StarVPN employs various administrative, technical and\n" +
                    "        physical security measures, however it is your responsibility to exercise caution and reason when using the\n" +
                    "        StarVPN Services. You will be personally responsible if such action violates any third party’s privacy or any\n" +
                    "        other rights, or any applicable law. Under no circumstances, StarVPN is liable for the consequences of your\n" +
                    "        unlawful activities, your willful and negligent activities violating applicable laws or third party rights, as\n" +
                    "        well as any circumstances, which may not have been reasonably controlled or foreseen.</p>\n" +
                    "      <p>This Privacy Policy may be modified and updated at any time, at our sole discretion, for any or no reason, and\n" +
                    "        without liability, as indicated below. The date of the most current wording of the Privacy Policy is indicated\n" +
                    "        at the top of the text. We ask all users to ensure that they are familiar with the most current wording of the\n" +
                    "        Privacy Policy. The amendment of the Privacy Policy may be communicated to you by sending an email and/or by\n" +
                    "        publishing the updated Privacy Policy on the StarVPN website. Please consider reviewing the Privacy Policy each\n" +
                    "        time you use the StarVPN Services. Updates of the Privacy Policy come into force as of the moment when they are\n" +
                    "        published.</p>\n" +
                    "      <p>You may not assign or transfer your rights or obligations under this Privacy Policy to any third party.</p>\n" +
                    "      <p>Please contact us by email at <a href=\"mailto:admin@vpn-support.example\">admin@vpn-support.example</a> if you have any\n" +
                    "        questions on our Privacy Policy or you want to enforce any of your rights related to your privacy.</p>\n" +
                    "      <p>The last update of this Privacy Policy was made on April 13, 2020.</p>\n" +
                    "    </div>"
        )
        // Closes the body and html elements opened in the earlier chunks. This must stay the last
        // append so that no content falls outside the document.
        sb.append(
            "</body></html>"
        )
        // Looks the WebView up by id. The load call below repeats the lookup and gets the same
        // view instance, so settings applied here affect the page that is loaded.
        val webSettings: WebSettings = findViewById<WebView>(R.id.pri_webview).getSettings();
        // Sets the encoding the WebView falls back to when content declares none. The page
        // declares UTF-8 too, so both sources agree.
        webSettings.setDefaultTextEncodingName("utf-8")
        // loadDataWithBaseURL takes the markup as-is, so the '#' characters in the CSS colors need
        // no percent-encoding as they would with loadData. A null base URL makes the page load as
        // about:blank, leaving relative URLs nothing to resolve against. The history URL is null
        // as well.
        findViewById<WebView>(R.id.pri_webview).loadDataWithBaseURL(null,sb.toString(), "text/html", "utf-8", null)
    }

    /**
     * Runs when the activity is finishing or being recreated, for example after a configuration
     * change. Either way the cache below is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Passing true removes cached files on disk as well as the in-memory cache. The WebView
        // cache is shared across the application, so this also clears what other WebViews in the
        // app cached. The lookup runs after super.onDestroy and relies on the content view still
        // being set.
        findViewById<WebView>(R.id.pri_webview).clearCache(true)

    }
}

/*
 * Shows a fixed terms-of-service text on a full-screen page with a back button. On creation it
 * inflates the layout and styles the status bar through ImmersionBar. It then wires the back icon
 * to close the page, sets the title, and builds one HTML document in memory from a head with a
 * stylesheet, a long content block and closing tags. That document goes to a WebView as a string,
 * so no network request is made and the text ships inside the class. On destruction the WebView
 * cache is cleared; views are looked up by id each time, so the inflated layout is the only shared
 * state.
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
 * Holds no fields: every view is fetched with findViewById when it is needed. The activity
 * therefore depends on the layout activity_terms having views with the ids back, title_tv_ts and
 * ter_webview, all of the expected types. If any id were missing, the lookup would yield null and
 * the chained call on it would throw when the page opens.
 */
class TermsAct : AppCompatActivity() {

    /**
     * All setup runs here, once per creation, and the order of steps matters. The layout must be
     * set before any findViewById call or before ImmersionBar adjusts the window, because both act
     * on the inflated content view. The HTML is then rebuilt from scratch on every creation,
     * including after a configuration change such as rotation, since nothing is kept in
     * savedInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass call comes first so AppCompat can set up its window and theme before the
        // content view is attached.
        super.onCreate(savedInstanceState)
        // Inflates the page; the three later lookups by id depend on this call having run.
        setContentView(R.layout.activity_terms)
        // Configures the status bar in one chain that takes effect only at init(). reset() drops
        // any bar settings carried over for this activity before the new ones apply.
        // fitsSystemWindows(true) keeps the content below the status bar instead of drawing under
        // it. statusBarColor tints the bar with the color resource. statusBarDarkFont(false) asks
        // for light status-bar icons, which suits a dark bar colour.
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c_091236)
            .statusBarDarkFont(false)
            .init()
        // Tapping the back icon ends the activity, returning to whatever screen started it. It
        // reads the int preference "buy" through getDefaultDPreference, with -1 as the value when
        // the key is absent.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            if (getDefaultDPreference(this).getPrefInt("buy", -1) == 1) {
                finish()
            } else {
                finish()
            }
        }
        // The title text comes from the string resource ts_tv, so it follows the app's
        // localisation, while the HTML body below is fixed English.
        findViewById<TextView>(R.id.title_tv_ts).setText(R.string.ts_tv)
        // Collects the page in order: head and stylesheet, then the content block, then the
        // closing tags. Each append adds to the end, so reordering the calls would produce invalid
        // markup, for example body text before the head.
        var html = StringBuffer()
        // Declares UTF-8 inside the document as well, so the curly quotes, apostrophes and dashes
        // in the text render as written rather than as mis-decoded bytes.
        html.append("<html><head><meta http-equiv='content-type' content='text/html; charset=utf-8'>")
        // Inline stylesheet for the page. Body text is 12px on a dark background. Text inside the
        // content div is light grey, and h1, the section h2 headings and strong text are white.
        // Links inside paragraphs of the content div get the green colour. The tag ends by opening
        // the body, which is closed by the final append.
        html.append("<meta charset='utf-8'  content='1'><style type=\"text/css\">\n" +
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
                "    </style></head><body >")
        // The whole visible text. An empty h1 sits inside a div, followed by one content div
        // holding paragraphs, h2 section headings and one unordered list of lettered items. The
        // only links are mailto links inside paragraphs, so they take the link colour from the
        // stylesheet. Tapping one is left to the WebView's default handling, because no
        // WebViewClient is set here. Editing the text means editing this literal; double quotes
        // inside it must stay escaped for the Kotlin string to compile.
        html.append("<div class=\"text-center\"><h1></h1></div>\n" +
                "    <div class=\"content\">\n" +
                "      <p>These terms of service (the “Terms”) govern your access to and use of StarVPN services, therefore we kindly ask you to carefully read them when visiting StarVPN website, before you register, download, install and use the StarVPN services, which include the StarVPN software, StarVPN mobile applications and any services that StarVPN (“we,” “us,” “our,” or “StarVPN”) provides through our software, application or otherwise (all of which collectively are referred as the “StarVPN Services”).</p>\n" +
                "      <p>Please note that the Terms constitute a binding legal agreement between you and StarVPN. By visiting the website, registering for, installing and/or using the StarVPN Services on any platform or device you agree to be bound by these Terms. It is only under these Terms that StarVPN allows visitors / users (the “users”) to use StarVPN Services. If you do not agree to these Terms or any provisions hereof, please do not install and do not use our software, our mobile application and/or any of our products or services.</p>\n" +
                "      <p>If you are using the StarVPN Services on behalf of an organization, you are agreeing to these Terms for that organization and acknowledging that you have the authority to act on behalf of that organization and commit to these Terms on behalf of that organization.</p>\n" +
                "      <p>StarVPN Services are transitory digital network communications services, which enhance internet security and privacy. We do not condone any unlawful use of the StarVPN Services. StarVPN Services shall not be used for any criminal, illicit and illegal acts, and you accept and agree not to violate any law of any jurisdiction that you are originating from and any other applicable law. It is your (user’s) responsibility to know and comprehend any and all relevant laws related to any jurisdiction or venue that concerns you, your actions and your use of StarVPN Services.</p>\n" +
                "      <p>StarVPN guarantees a strict no-logs policy for StarVPN Services, meaning that the StarVPN Service is provided by an automated process, and your activities while using it are not monitored, recorded, logged, stored or passed to any third party. We do not store connection timestamps, session information, used bandwidth, traffic logs, IP addresses or other data. However, to limit the number of simultaneous sessions of an active user, an algorithm keeps their username and the timestamp of the last session status while the session is active. This data is wiped within 15 minutes after the session is terminated.</p>\n" +
                "      <p>Only basic payment information is processed through our payment service providers (e.g. Stripe, Credorax, Adyen, Payssion, etc.) and payment processing partners authorized to provide services within respective country.</p>\n" +
                "      <p>By using StarVPN Services, you agree to the whole StarVPN Terms of Service including all said general provisions incorporated by reference.</p>\n" +
                "      <p>StarVPN may modify the Terms from time to time. The Terms are binding from the time that they are updated on our website. It is your responsibility to check and read current Terms periodically. The amendment of Terms may be communicated to you by sending an email and/or by publishing the updated Terms on the StarVPN website.</p>\n" +
                "      <p>If you have questions or concerns regarding these Terms please contact us at <a href=\"mailto:support@mail.example\"> support@mail.example.</a>.</p>\n" +
                "      <h2>Our services</h2>\n" +
                "      <p>StarVPN Services are transitory digital network communications services, which enhance internet security and privacy. At your individual request and at your sole discretion we automatically provide unsupervised and non-monitored data conduit – virtual private network (VPN) connection – for your exclusive use, at your own risk and responsibility. You are solely and exclusively responsible for the use of the StarVPN Services. StarVPN will not be liable in any way or form for actions done by its users including criminal liability and civil liability for harm executed or not executed. StarVPN liability is further limited by other provisions of these Terms.</p>\n" +
                "      <p>We grant you a permission to use the StarVPN Services subject to the restrictions set forth in these Terms. Your use of the StarVPN Services is at your own risk. The StarVPN Services may be modified, updated, interrupted or suspended at any time without notice or liability. We do not bear any liability for any harm or other adverse consequences to you, caused by this. StarVPN, its owners, employees, agents and others that are involved with the StarVPN services are not in any way or form liable for any harm of any kind executed or not executed, resulting from or arising through or from the use of any account registered with StarVPN services.</p>\n" +
                "      <p>StarVPN allows a maximum of six simultaneous connections per account. That includes proxy connections, and each of them counts as a separate slot.</p>\n" +
                "      <p>StarVPN guarantees a 99.9% service uptime. In any event, StarVPN shall not be liable for any loss, monetary or non-monetary harm beyond what the client paid to StarVPN, and this shall not include attorney fees or court costs irrespective of any laws or statutes that prescribe otherwise.</p>\n" +
                "      <p>StarVPN collects and processes very limited user data. Further information about user data processing is provided in the Privacy Policy and User Data section of the Terms.</p>\n" +
                "      <h2>No-logs policy</h2>\n" +
                "      <p>StarVPN guarantees a strict no-logs policy for StarVPN Services, meaning that the StarVPN Service is provided by an automated process, and your activities while using it are not monitored, recorded, logged, stored or passed to any third party. We do not store connection timestamps, session information, used bandwidth, traffic logs, IP addresses or other data. However, to limit the number of simultaneous sessions of an active user, an algorithm keeps their username and the timestamp of the last session status while the session is active. This data is wiped within 15 minutes after the session is terminated.</p>\n" +
                "      <p>StarVPN does not condone or endorse any unlawful, illicit, criminal or fraudulent activities perpetrated by using the StarVPN Services. Therefore, StarVPN reserves the right to suspend or terminate an account in case any violation of the Terms of Service becomes apparent. As StarVPN protects and respects customer privacy, it does not log or track their activity in any way. However, in the eventuality that StarVPN would find out about an offense outside of those means (i.e., a customer would notify StarVPN of them having done so), it would have the right to suspend or terminate the account.</p>\n" +
                "      <h2>Intellectual property rights</h2>\n" +
                "      <p>Subject to the terms and conditions of these Terms, we grant you a limited, non-exclusive, personal, non-transferable, non-sublicensable, license to: (1) download and use a copy of the StarVPN software; and (2) use the StarVPN Services, including, without limitation, the products and services made available on or through the StarVPN software or our website. No other right or license of any kind is granted to you hereunder with respect to the StarVPN Services. The license provided herein is effective until terminated. This license automatically terminates if you fail to comply with these Terms.</p>\n" +
                "      <p>The StarVPN Services, including, but not limited to, the StarVPN software, mobile application and all other items, are owned and copyrighted by StarVPN, and are protected worldwide. We retain all right, title and interest in and to the StarVPN Services and any portion thereof, including, without limitation, all copyrights, trademarks, service marks, trade secrets and other intellectual property rights. You shall not take any action to jeopardize, limit or interfere in any manner with our ownership of and rights with respect to the StarVPN Services. All rights are reserved unless otherwise noted.</p>\n" +
                "      <h2>Minors</h2>\n" +
                "      <p>StarVPN Services may be used by persons aged at least 18 years old. You are disallowed to connect and use the StarVPN Services if you are a minor, a competitor of our business, if you have been or are prohibited to access the StarVPN Services, or if your account has been suspended or closed due to any reason.</p>\n" +
                "      <h2>Payments</h2>\n" +
                "      <p>StarVPN Services are subscribed on a service period basis. You choose the service period and the payment method yourself when you sign up for the StarVPN Services. The StarVPN app for any platform or operating system supported by StarVPN can be downloaded free of charge. Users will have to purchase a paid subscription from StarVPN to connect to the StarVPN Service, except in the case of a limited free trial or certain coupon offers.</p>\n" +
                "      <p>Your service will automatically be renewed and your chosen payment method will be charged at the end of each service period, repeating the length of the previous service period, unless you decide to cancel your subscription for the StarVPN Services.</p>\n" +
                "      <h2>Installment payments</h2>\n" +
                "      <p>StarVPN offers an option where its users can split their payment for StarVPN’s 3-year plan into three monthly installments instead of paying all at once when signing up. Please note that we apply a nominal interest rate of 17% to the total amount of any Services purchased using an installment payment option. If you choose to pay in installments, your initial payment will occur on the date of purchase. Subsequent payments will be made 30 and 60 days after the purchase date. If the full price is not evenly divisible by 3, your final payment amount will be smaller.</p>\n" +
                "      <p>You must have a valid credit card to use the installment payment option. Any interest, finance charges or fees assessed by the card scheme or bank issuing the payments may also apply. Taxes may apply in certain jurisdictions. When using the installment payment option, you are not allowed to prepay any portion of the remaining balance of your purchase. StarVPN reserves the right to cancel the installment payment option at any time under its sole discretion (active subscriptions will remain unaffected). StarVPN does not guarantee that the installment payment option will be available to all users or available again after their initial 3-year subscription is over.</p>\n" +
                "      <p>Users that purchased StarVPN with installment payments are eligible for a refund within 30 days of their initial payment only. All other terms of our refund policy remain applicable.</p>\n" +
                "      <p>By choosing to pay in installments, you agree to maintain linked to your StarVPN account at least one valid credit card that expires no earlier than 20 days after your last payment due date. If we are unable to charge you for any subsequent payments, we will make 3 subsequent attempts to charge the same card. If we still fail to receive any subsequent payments, we will cease providing our Services to you after a given time, depending on which payment failed to reach us: i) if we did not receive the first payment after the initial payment, your funds will be used to render service for 90 days from the date of the purchase; ii) if we did not receive the second payment after the initial payment, your funds will be used to render service for 1 year from the date of the purchase.</p>\n" +
                "      <h2>Refund policy</h2>\n" +
                "      <p>If you wish to claim a refund, you can do so within 30 days following your purchase of StarVPN Service. We seek your full satisfaction with our services. However, we would like to troubleshoot an issue you experience first. There are common VPN service configuration issues that may hinder StarVPN service for you and we resolve most of user issues encountered.</p>\n" +
                "      <p>Subscriptions purchased via the iTunes/App Store are subject to iTunes/App Store refund policies. This means we cannot grant refunds if you purchased an app through iTunes/App Store – you will have to contact store support for that. Payments made using prepaid cards or gift cards will not be refunded. StarVPN cannot refund any purchases made from our resellers (Amazon, BestBuy, StackSocial, etc.). In this case, refunds are handled according to the terms of service of the reseller from which the product was purchased. For payments made in cryptocurrency, the equivalent amount in US Dollars will be refunded in the same cryptocurrency (based on the rate of exchange at the moment of refund).</p>\n" +
                "      <p>You have a right to cancel your account at any time. You can cancel a recurring subscription from your website profile, iTunes/App Store or Google Play Store. Cancelled accounts will not be refunded for the unused part of the ongoing service period.</p>\n" +
                "      <p>StarVPN reserves the right to suspend or refuse service to anyone at any time for any reason. No refunds will be considered for accounts terminated for violation of these Terms.</p>\n" +
                "      <h2>Prohibited and restricted uses</h2>\n" +
                "      <p>Your access to and use of the StarVPN Services is subject to these Terms and all applicable laws and regulations. We reserve the right, at any time, in our sole discretion, with or without notice, to terminate the accounts of, and block access to the StarVPN Services to any users who infringe any applicable laws or these Terms.</p>\n" +
                "      <p>While using the StarVPN Services you yourself agree not to, and agree not assist, encourage, or enable others to use the StarVPN Services:</p>\n" +
                "      <ul>\n" +
                "        <li>a) for unlawful, illicit, illegal, criminal or fraudulent activities, including but not limited to port scanning, sending spam, sending opt-in email, scanning for open relays or open proxies, sending unsolicited e-mail or any version or type of email sent in vast quantities even if the email is routed through third-party servers, any pop-up launching, use of stolen credit cards, credit card fraud, financial fraud, cryptocurrency fraud, cloaking, extortion, blackmail, kidnapping, rape, murder, sale of stolen credit cards, sale of stolen goods, offer or sale of prohibited, military and dual use goods, offer or sale of controlled substances, identity theft, hacking, pharming, phishing, scraping in any form or scale, digital piracy, intellectual property infringements and other similar activities;</li>\n" +
                "        <li>b) to assault, interfere, gain unauthorized access, deny service in any way or form to any other network, computer or node through StarVPN Services;</li>\n" +
                "        <li>c) to exploit children in any way, including audio, video, photography, digital content, etc.;</li>\n" +
                "        <li>d) to upload or distribute in any way files that contain viruses, worms, trojans, corrupted files, or any other similar software or programs that may damage the operation of another’s computer;</li>\n" +
                "        <li>e) to interfere with or attempt to interfere with the proper working of the StarVPN Services, any transactions being offered in connection with the StarVPN Services or any other activities conducted by us, disrupt our website or any networks connected to the StarVPN Services, or bypass any measures we may use to prevent or restrict access to the StarVPN Services;</li>\n" +
                "        <li>f) to exploit the StarVPN Services in any unauthorized way whatsoever, including, but not limited to, by trespass or burdening network capacity;</li>\n" +
                "        <li>g) to use any robot, spider, scraper, or other automated means to access our website or StarVPN Services for any purpose without our prior written permission;</li>\n" +
                "        <li>h) to collect or harvest personal information about other users of the StarVPN Services;</li>\n" +
                "        <li>i) to collect or harvest personal data of individuals, without legitimate interest or consent, or in violation of any applicable law;</li>\n" +
                "        <li>j) to take any action that imposes or may impose an unreasonable or disproportionately large load on our infrastructure;</li>\n" +
                "        <li>k) to share any data or other content with any unreasonably large number of persons, including without limitation sending blast communications to a large number of recipients or sharing content with persons you do not know or who do not know you;</li>\n" +
                "        <li>l) to represent that you are the representative or agent of any of the StarVPN Services, including any of its functionality;</li>\n" +
                "        <li>m) to incorporate the StarVPN Services or any portion thereof into any other program or product;</li>\n" +
                "        <li>n) to copy or reproduce, in any form or by any means, any part of the StarVPN Services;</li>\n" +
                "        <li>o) to modify, translate, reverse engineer, decompile, disassemble, or create any derivative works based on the StarVPN Services, including any of its files or documentation, or any portion thereof, or determine or attempt to determine any source code, algorithms, methods or techniques embodied in the StarVPN application or any portion thereof;</li>\n" +
                "        <li>p) to violate general ethic or moral norms, good customs and fair conduct norms;</li>\n" +
                "        <li>q) to violate any third party’s rights, including any breach of confidence, personal data, copyright or any other intellectual property or proprietary right;</li>\n" +
                "        <li>r) to threaten, stalk, harm, or harass others, or promote bigotry or discrimination;</li>\n" +
                "        <li>s) to attempt to manipulate the StarVPN name, services or products;</li>\n" +
                "        <li>t) to solicit or harvest personal information from or communicate with minors;</li>\n" +
                "        <li>u) attempt to gain unauthorized access to the StarVPN Services, user accounts, computer systems or networks connected to the StarVPN Services through hacking, password mining, brute force or any other means;</li>\n" +
                "        <li>v) to use the StarVPN Services for any military purpose, including cyberwarfare, weapons development, design, manufacture or production of missiles, nuclear, chemical or biological weapons;</li>\n" +
                "        <li>w) to otherwise infringe or circumvent these Terms.</li>\n" +
                "      </ul>\n" +
                "      <p>We reserve the right to refuse service, suspend accounts or limit access to the StarVPN Services in our sole discretion. Such suspension or access limitation may be implemented by StarVPN instantly and without any indication, notice or refund. We may suspend your account for clarification, investigation or request you to explain your actions and provide additional information. If your account has been suspended, you must contact us for further information. We may suspend your user account for a reasonable period of time before we terminate a user account permanently.</p>\n" +
                "      <p>We are under no obligation to enforce the Terms against you. We encourage you to let us know about the violation of these Terms by any StarVPN users; however, in case of such violations we may take appropriate action at our sole discretion.</p>\n" +
                "      <h2>User data</h2>\n" +
                "      <p>You agree to read our Privacy Policy, which explains what type of information we collect and what might happen to that information, including, without limitation, how such information is shared and used. Our Privacy Policy contains information that you should review prior to using the StarVPN Services. Our Privacy Policy will apply to the information we collect, whether or not you choose to read it.</p>\n" +
                "      <p>We do not log or store any records on user activity using StarVPN Services: however, you are required to create a user account in order to use StarVPN Services, primarily our VPN services. If you choose to create a user account, you must provide some basic information, specifically: valid email address – to send the StarVPN communication, to retrieve a lost password and to make a VPN connection; payment information – we process basic billing information through our payment processing partners for payment processing and refund requests. You must maintain and update this information current, truthful, complete and accurate. You warrant that you are authorized to provide such information. You authorize us to verify your information at any time. If it is found to be untrue, inaccurate, not current or incomplete, we retain the right, in our sole discretion, to suspend or terminate your user account and your access to the StarVPN Services.</p>\n" +
                "      <p>You are responsible for maintaining the confidentiality of your StarVPN account username and password and for restricting access to your account. You may not share your password or other account access information with any other party, temporarily or permanently, and you agree to accept responsibility for all activities that occur under your account or password, whether or not authorized by you. You agree to immediately notify us of any unauthorized use of your account, username or password, as the case may be.</p>\n" +
                "      <h2>Disclaimer of warranties</h2>\n" +
                "      <p>Reasonable efforts are taken to improve the accuracy and integrity of the StarVPN Services, but we are not responsible for downtime, loss of data, corrupt data, service delay, mistakes, out-of-date information, or other errors. Notwithstanding any other provision of these Terms, we reserve the right to change, suspend, remove, or disable access to the StarVPN Services, or any functionality comprising a part of the StarVPN Services at any time without notice. In no event will we be liable for making these changes. As a registered user in good standing, you may be provided with limited service by StarVPN. We do not warrant, and will not have any liability or responsibility for your use of StarVPN Services or other the products or services we provide. We may also impose limits on the use of or access to the StarVPN Services, for any reason and without notice or liability. Our website, products and services may be unavailable from time to time due to human, digital, mechanical, telecommunication, software, and other failures. We cannot predict or control when such downtime may occur and cannot control the duration of such downtime.</p>\n" +
                "      <p>THE StarVPN SERVICES (INCLUDING, WITHOUT LIMITATION, OUR SOFTWARE, MOBILE APPLICATIONS, SERVICES AND WEBSITE) ARE PROVIDED “AS IS” AND WITH ALL FAULTS. WE MAKE NO REPRESENTATION OR WARRANTY WHATSOEVER REGARDING THE COMPLETENESS, ACCURACY, ADEQUACY, SUITABILITY, FUNCTIONALITY, AVAILABILITY, OR OPERATION OF THE StarVPN SERVICES. YOU ACKNOWLEDGE THAT WE DO NOT HAVE CONTROL OVER YOUR USE OF THE StarVPN SERVICES, AND WE DO NOT WARRANT THE PERFORMANCE OR RESULTS THAT MAY BE OBTAINED THROUGH YOUR USE OF THE StarVPN SERVICES. YOU ASSUME ALL RISKS AND RESPONSIBILITY FOR YOUR USE OF THE StarVPN SERVICES AND FOR ANY LOSS OF OR ERRORS IN ANY DATA OR INFORMATION. TO THE FULL EXTENT PERMISSIBLE BY APPLICABLE LAW, WE DISCLAIM ALL WARRANTIES, EXPRESS OR IMPLIED, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, AND NON-INFRINGEMENT, AND ANY WARRANTIES ARISING THROUGH COURSE OF DEALING OR USAGE OF TRADE. WITHOUT LIMITING THE FOREGOING, WE NEITHER WARRANT NOR REPRESENT THAT YOUR USE OF THE StarVPN SERVICES WILL NOT INFRINGE THE RIGHTS OF ANY THIRD PARTIES, NOR THAT THE StarVPN SERVICES WILL BE AVAILABLE FOR YOUR ACCESS OR USE, NOR THAT OPERATION OF THE StarVPN SERVICES WILL BE ERROR FREE OR UNINTERRUPTED. PLEASE NOTE THAT SOME JURISDICTIONS MAY NOT ALLOW THE EXCLUSION OF IMPLIED WARRANTIES, SO SOME OF THE ABOVE EXCLUSIONS MAY NOT APPLY TO YOU. IN ADDITION, YOU MAY ALSO HAVE OTHER RIGHTS THAT VARY FROM ONE JURISDICTION TO ANOTHER JURISDICTION.</p>\n" +
                "      <p>We shall not be responsible or have any liability for any delay or failure to perform to the extent due to unforeseen circumstances or causes beyond its reasonable control, including, without limitation, failures of your telecommunication or internet service providers, Force Majeure, earthquakes, fires, floods, embargoes, labor disputes and strikes, riots, war, novelty of product manufacture or other unanticipated product development problems, and acts of civil and military authorities.</p>\n" +
                "      <h2>Limitation of liability</h2>\n" +
                "      <p>There are inherent risks in relying upon, using, transmitting or retrieving any data and/or content on the Internet, and we urge you to make sure you understand these risks before using the StarVPN Services.</p>\n" +
                "      <p>YOUR USE OF THE StarVPN SERVICES IS AT YOUR OWN RISK. NEITHER StarVPN NOR ANY OF ITS PARENTS, SUBSIDIARIES OR AFFILIATES, NOR ANY OF THEIR EMPLOYEES, OFFICERS OR DIRECTORS, SHALL BE LIABLE FOR ANY DIRECT, INDIRECT, PUNITIVE, INCIDENTAL, SPECIAL, CONSEQUENTIAL, OR OTHER DAMAGES (INCLUDING, WITHOUT LIMITATION, LOSS OF DATA OR INFORMATION OF ANY KIND, LOSS OF BUSINESS, LOST PROFITS, INTERRUPTION OF BUSINESS, COST OF COVER OR ANY OTHER DAMAGES) ARISING OUT OF OR IN ANY WAY RELATED TO THIS AGREEMENT OR THE USE OR INABILITY TO USE THE StarVPN SERVICES, WHETHER BASED ON CONTRACT, TORT, STRICT LIABILITY OR OTHERWISE, EVEN IF WE HAVE BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES. IN ANY CASE THE LIABILITY OF StarVPN SHALL NOT EXCEED WHAT THE CLIENT PAID TO StarVPN, AND SHALL NOT INCLUDE ATTORNEY FEES OR COURT COSTS IRRESPECTIVE OF ANY LAWS OR STATUTES THAT MAY PRESCRIBE OTHERWISE.</p>\n" +
                "      <h2>Indemnification</h2>\n" +
                "      <p>You agree, at your own expense, to indemnify, defend and hold harmless StarVPN, its parents, subsidiaries and affiliates, and their officers, directors, employees, agents, distributors and licensees, from and against any judgments, losses, deficiencies, damages, liabilities, costs, claims, demands, suits, and expenses (including, without limitation, reasonable attorneys’ fees, expert witness fees and expenses) incurred in, arising out of or in any way related to your breach of these Terms, your use of the StarVPN Services, or any of your other acts or omissions.</p>\n" +
                "      <h2>Geographical access</h2>\n" +
                "      <p>The StarVPN Services are not geographically limited; however, we make no representations or warranties that the StarVPN Services are appropriate for use or access in your location and jurisdiction.</p>\n" +
                "      <P>You access and use the StarVPN Services in your country on your own initiative and you solely are responsible for complying with your local laws and regulations, if and to the extent such laws are applicable. We reserve the right to limit, in our sole discretion, the availability of the StarVPN Services or any portion thereof, to any person, entity, geographic area, or jurisdiction, at any time.</P>\n" +
                "      <h2>Electronic communications</h2>\n" +
                "      <p>You consent to receive communications from us electronically, e.g. by email, application messages, etc. We will communicate with you through the email that you provide. You agree that all agreements, notices, disclosures and other communications that we provide to you electronically satisfy any legal requirement that such communications be in writing. You agree that we may communicate to you for the purpose of advising you of changes or additions to the StarVPN Services, about any of our products or services, or for such other purposes that are reasonable or required by applicable law.</p>\n" +
                "      <h2>Miscellaneous</h2>\n" +
                "      <p>We reserve the right to modify and update these Terms at Our sole discretion, at any time, for any or no reason, and without liability, as indicated below. The amendment of Terms may be communicated to you by sending an email and/or by publishing the updated Terms on the StarVPN website.</p>\n" +
                "      <p>We also reserve the right to modify, update, or suspend the operation of the StarVPN Services at our sole discretion, at any time, for any or no reason, and without notice or liability.</p>\n" +
                "      <p>All users of StarVPN Services are obliged to ensure that they are familiar with the most current wording of the Terms. The change of the Terms may be communicated to you by publishing the updated Terms on StarVPN website, where the date of the most current wording of the Terms is indicated at the top of the web page. Since you agree to be bound by these Terms each time you use the StarVPN services, please consider reviewing the Terms each time you use the StarVPN services. Each update of the Terms comes into force as of the moment when it is published on this web page. You understand and agree that any continued use and access to the StarVPN Services after any updates to these Terms are published, means that you voluntarily agree to be bound by the updated Terms.</p>\n" +
                "      <p>The Terms constitute an agreement between you and us regarding the use of the StarVPN Services. The parties acknowledge that no reliance is placed on any representation made but not expressly contained in these Terms.</p>\n" +
                "      <p>If any provision of the Terms is found to be unenforceable or invalid, that provision shall be limited or eliminated to the minimum extent necessary so that the Terms shall otherwise remain in full force and effect and enforceable.</p>\n" +
                "      <p>You may not assign or transfer your rights or obligations under these Terms to any third party.</p>\n" +
                "      <p>These Terms and your use of the StarVPN Services are governed by the laws of Panama, without regard to its choice of law provisions. You agree that the courts of general jurisdiction located in Panama City, Republic of Panama, will have exclusive jurisdiction over any and all disputes arising out of or relating in any way to these Terms or the StarVPN Services.</p>\n" +
                "      <p>If you have questions or concerns regarding these Terms please contact us at <a href=\"mailto:support@mail.example\"> support@mail.example</a>.</p>\n" +
                "    </div>")
        // Closes the body and html elements opened in the earlier appends, completing the
        // document.
        html.append("</body></html>")

        // Fetches the WebView's settings object; a second lookup by the same id returns the same
        // view, so the setting applies to the WebView that is loaded next.
        val mWebSettings: WebSettings = findViewById<WebView>(R.id.ter_webview).getSettings();
        // Sets the fallback encoding the WebView uses when content does not state one. Here the
        // page also declares UTF-8 in its meta tag and the load call passes UTF-8, so all three
        // agree.
        mWebSettings.setDefaultTextEncodingName("utf-8")
        // Loads the built string directly instead of fetching a URL. With a null base URL the page
        // has no real origin, so relative links would not resolve; the document has only mailto
        // links, which need no base. loadDataWithBaseURL is used rather than loadData because
        // loadData treats the string like a URL payload, where the '#' in the CSS colours would
        // cut the content short unless percent-encoded. The last null is the history URL, so no
        // back-navigation entry points elsewhere.
        findViewById<WebView>(R.id.ter_webview).loadDataWithBaseURL(
            null,
            html.toString(),
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Runs when the activity is being destroyed, after the superclass has done its own teardown.
     * The WebView is found again by id because no field holds it; the view is still reachable from
     * the window at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Passing true clears the disk cache files as well as the in-memory cache. The WebView
        // cache belongs to the application, not to this one view, so this also empties cached
        // content used by any other WebView in the app.
        findViewById<WebView>(R.id.ter_webview).clearCache(true)
    }

}

/*
 * Builds an ad-request query from "&ads.key=value" fragments describing the app, screen and
 * device, and saves it through SaveSession. The constructor fills the fixed channel and user-agent
 * fragments, then runs setDeviceInfo, which calls setAdID. setAdID adds maker, model, OS version
 * and the stored IP and advertising id, then saves the query. generateQuery joins the fields in a
 * fixed order, so later setter calls change getQueryURL but not the saved value.
 */
package com.fentatia.oanlive.model;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.fentatia.oanlive.ads.AdvertisingIdClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;

public class AdParams {

    /**
     * The constructor is the only reader of these; the URL, channel name and device string are
     * URL-encoded first, while genre, language and bundle name are appended as they are.
     */
    private static String DOMAIN_URL = "https://www.broadcaster.example";
    private static String CHANNEL_NAME = "Example Broadcast Channel";
    private static String DEVICE = "Android TV";
    private static  String CHANNEL_APP_STORE_URL = "https://play.google.com/store/apps/details?id=com.fentatia.oanlive";
    private static String CHANNEL_GENRE = "News";
    private static String CHANNEL_LANGUAGE = "eng";
    private static String CHANNEL_BUNDLE_NAME = "com.fentatia.oanlive";

    private String queryString;
    /**
     * Each field holds one fragment, an "&" and its key, with the value added on the end, so the
     * joined query itself begins with "&".
     */
    private String width = "&ads.w=1920";
    private String height = "&ads.h=1080";
    private String userAgent = "&ads.ua=";
    private String token;
    private String domain = "&ads.page=";
    private String adID = "&ads.idfa=";
    private String  userCookie = "&ads.user_id=";
    private String  make = "&ads.make=";
    private String  model = "&ads.model=";
    private String  os = "&ads.os=";
    private String  osVersion = "&ads.version=";
    private String  ipv4 = "&ads.ip=";
    private String  ipv6 = "&ads.ipv6=";
    private String  appName = "&ads.app=";
    private String  appBundle = "&ads.bundle=";
    private String  appStore = "&ads.store=";
    private String  channelLang = "&ads.c_lang=";
    private String  genreChannel = "&ads.c_genre=";
    private String nameNetworks = "&ads.c_producer=";
    private String gdpr = "&ads.gdpr=0";
    private String gdpr_ce = "&ads.gdpr_ce=0";
    private String gdpr_cu = "&ads.gdpr_cu=0";
    private String privacystring = "&ads.privacystring=";
    private String ccpa = "&ads.ccpa=";
    private String inventory = "&ads.type=";
    private String  VOD_LIVE = "&ads.c_live=";
    private Context context;


    /**
     * The fragments must be filled before setDeviceInfo runs, because setAdID saves getQueryURL as
     * it stands at that moment.
     */
    public AdParams(Context mContext){
        this.context = mContext;
        genreChannel = genreChannel+CHANNEL_GENRE;
        channelLang = channelLang+ CHANNEL_LANGUAGE;
        appBundle = appBundle + CHANNEL_BUNDLE_NAME;
        VOD_LIVE = VOD_LIVE+"1";
        // An empty WebView user agent falls back to DEVICE.
        String ua= WebSettings.getDefaultUserAgent(context);
        System.out.println("User Agent:"+ua);
        if(ua.equals("")) ua = DEVICE;
        try {
            // Form encoding turns spaces into "+" and reserved characters into %XX, so DEVICE
            // "Android TV" ends up as "&ads.type=Android+TV". If UTF-8 were unsupported, the catch
            // below leaves these six fragments as bare prefixes.
            String encodedAppStoreUrl = URLEncoder.encode(CHANNEL_APP_STORE_URL, "UTF-8");
            String encodedDomainUrl = URLEncoder.encode(DOMAIN_URL, "UTF-8");
            String encodedNameNetworks = URLEncoder.encode(CHANNEL_NAME, "UTF-8");
            String encodedAppName = URLEncoder.encode(CHANNEL_NAME, "UTF-8");
            String encodedDevice = URLEncoder.encode(DEVICE, "UTF-8");
            String encodeUA = URLEncoder.encode(ua, "UTF-8");
            appStore = appStore + encodedAppStoreUrl;
            domain = domain + encodedDomainUrl;
            appName = appName + encodedAppName;
            inventory = inventory + encodedDevice;
            userAgent = userAgent + encodeUA;
            nameNetworks = nameNetworks + encodedNameNetworks;

        } catch (UnsupportedEncodingException e) {

        }

        setDeviceInfo();
    }

    /**
     * setWidth and setHeight append to the existing fragment instead of replacing it, so the
     * default digits stay in front of value.
     */
    public void setWidth(String value){
        width = width+value;
    }
    public void setHeight(String value){
        height = height+value;
    }
    public void setToken(String value) {
        token=token+value;
    }
    /**
     * From here on each setter replaces the whole fragment, key included, so value must carry its
     * own "&ads.key=" prefix to stay a well-formed part of the query.
     */
    public void setDomain(String value) {
        domain=value;
    }
    public void setAdID(String value) {
        adID=value;
    }
    public void setCookies(String value) {
        userCookie=value;
    }
    public void setMake(String value) {
        make=value;
    }
    public void setModel(String value) {
        model=value;
    }
    public void setOS(String value) {
        os=value;
    }
    public void setOSVersion(String value) {
        osVersion=value;
    }
    public void setIpv4(String value) {
        ipv4=value;
    }
    public void setIpv6(String value) {
        ipv6=value;
    }
    public void setAppName(String value) {
        appName=value;
    }
    public void setAppBundle(String value) {
        appBundle=value;
    }
    public void setAppStore(String value) {
        appStore=value;
    }
    public void setChannelLang(String value) {
        channelLang=value;
    }
    public void setGenreChannel(String value) {
        genreChannel=value;
    }
    public void setNameNetworks(String value) { nameNetworks=value; }
    public void setVOD_LIVE(String value) {
        VOD_LIVE=value;
    }
    public String getQueryURL(){
        return generateQuery();
    }

    private String generateQuery(){

        // A fragment reaches the output only if it is named in this join, and the order here is
        // the order sent.
        return width+height+adID+make+model+os+osVersion+ipv4+appName+appBundle+genreChannel+nameNetworks+channelLang+VOD_LIVE+gdpr+gdpr_ce+gdpr_cu+inventory+userAgent+appStore;
    }

    /**
     * Any exception from setAdID is printed and dropped, so construction still finishes when a
     * lookup fails.
     */
    private void setDeviceInfo(){
        try {
            setAdID();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rather than assigns, so it is meant to run once per instance, as the constructor
     * does.
     */
    public void setAdID() throws Exception {
        ContentResolver cr = context.getContentResolver();
        SaveSession sd = new SaveSession(context);
        Settings.Secure.getString(cr,"advertising_id");
        try {
            String encodeManufac = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
            String encodeModel= URLEncoder.encode(Build.MODEL, "UTF-8");
            String encoderelease= URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            make = make+encodeManufac;
            model = model+encodeModel;
            osVersion = osVersion+encoderelease;

        } catch (UnsupportedEncodingException e) {

        }
        os = os+"Android";
        // ipv4 and adID come from values SaveSession kept under "IP" and "adID"; when none was
        // saved the getter returns "" and the fragment stays bare, e.g. "&ads.ip=".
        ipv4 = ipv4+sd.getExternalIP();
        // A null from getLocalIpV6 becomes the text "null" through string concatenation.
        ipv6 = ipv6+getLocalIpV6();
        adID = adID+sd.getIDFA();

        System.out.println(adID);
        sd.saveStreamParams(getQueryURL());
        System.out.println("ADID::"+getQueryURL());
    }

    private String getIDFA() throws Exception {
        AdvertisingIdClient.AdInfo adId = null;
        try {
            adId = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e){
            e.printStackTrace();
        }
        return adId.getId();
    }

    private String getIpv4(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    System.out.println("ip1--:" + inetAddress);
                    System.out.println("ip2--:" + inetAddress.getHostAddress());

                    // for getting IPV4 format
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {

                        return inetAddress.getHostAddress();

                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("IP Address " + ex.toString());
        }
        return null;
    }
    /**
     * Walks every network interface and address, printing each, and returns the host text of the
     * first non-loopback IPv6 address; returns null when none exists or enumeration throws.
     */
    private String getLocalIpV6(){

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    System.out.println("ip1--:" + inetAddress);
                    System.out.println("ip2--:" + inetAddress.getHostAddress());

                    // for getting IPV6 format
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet6Address) {

                        return inetAddress.getHostAddress();

                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("IP Address " + ex.toString());
        }
        return null;
    }


}

/*
 * Sends a text report to a chat through the Telegram Bot API sendMessage endpoint. The constructor
 * picks English or Arabic status text from reportLang and sets up a RequestNetwork listener. That
 * listener forwards each outcome to the ReporterListener handed to sendReport. The caller sets the
 * token and chat id, plus optional extras, and then calls sendReport. sendReport checks them and
 * builds the URL through getFinalURL, getFinalMessage and getMoreInfo, then posts it.
 */
package smith.lib.reports;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import fps.hamza.bgmi.gfxtools.RequestNetwork;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class TeleReporter {
    
    private RequestNetwork rn;
    private RequestNetwork.RequestListener rn_listener;
    private String reportMessage;
    private String chatUsername;
    private String botToken;
    
    /**
     * userEmail and userMessage start as placeholder text set by the constructor, so a report
     * still has content when their setters are never called.
     */
    private String userEmail;
    private String userMessage;
    /**
     * Starts empty, so if it is never set nothing extra is appended after the device lines.
     */
    private String addInfo = "";
    
    private Context context;
    private ReporterListener listener;
    private String reportLang;
    
    /**
     * Defaults to true, so the email section is included unless it is turned off.
     */
    private boolean emailEnabled = true;
    private PackageManager manager;
    private PackageInfo info;
    
    private String appName;
    private String deviceModel;
    private String androidVersion;
    private String appVersion;
    
    /**
     * These values match the reportLang checks made in the constructor, getFinalMessage and
     * getMoreInfo.
     */
    public static final String ENGLISH = "en";
    public static final String ARABIC = "ar";
    
    private String noTokenMsg;
    private String noUsernameMsg;
    private String failMsg;
    private String succesMsg;
    
    
    public TeleReporter(Context context, String reportLang){
        
        this.context = context;
        this.reportLang = reportLang;
        
        // Only the exact value "en" selects English status text. Any other value, including "ar",
        // selects Arabic.
        if(reportLang.equals("en")){
            
            noTokenMsg = "No bot token was provided, please provide your bot's token first.";
            noUsernameMsg = "No target chat's username or id was provided, please provide target chat's username or id first.";
            failMsg = "Unable to send report, maybe there's no internet connection.";
            userEmail = "User has not provided his Email.";
            succesMsg = "Report sent successfully!";
            userMessage = "User didn't write anything.";
        } else {
            
            noTokenMsg = "لم يتم توفير توكن البوت المراد استخدامه لارسال التقرير عبر التيليغرام!";
            noUsernameMsg = "لم يتم توفير معرف الحساب المراد ارسال التقرير اليه!";
            failMsg = "لا يمكن ارسال التقرير، تحقق من الاتصال بالانترنت.";
            userEmail = "المستخدم لم يوفر بريده الالكتروني للتواصل.";
            succesMsg = "تم ارسال التقرير بنجاح!";
            userMessage = "المستخدم لم يكتب أي شيء.";
        }
        
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        rn = new RequestNetwork((Activity) context);
        // The callbacks read the listener field when they run, so they notify whichever listener
        // the latest sendReport stored. The response body and headers are ignored.
        rn_listener = new RequestNetwork.RequestListener() {

            @Override
            public void onResponse(String tag, String message, HashMap<String, Object> responseHeaders) {
                
               listener.onSuccess(succesMsg);
            }

            @Override
            public void onErrorResponse(String tag, String message) {
                
                listener.onFail(failMsg);
            }
        };
    }
    
    public void setBotToken(String token){
        
        botToken = token;
    }
    
    public void setTargetChatId(String chatId){
        
        chatUsername = chatId;
    }
    
    public void setReportMessage(String message){
        
        reportMessage = message;
    }
    
    public void setUserEmail(String email){
        
        userEmail = email;
    }
    
    public void setUserMessage(String message){
        
        userMessage = message;
    }
    
    public void setAdditionalInfo(String info){
        
        addInfo = info;
    }
    
    public void enableEmailInReport(boolean status){
        
        emailEnabled = status;
    }
    
    /**
     * Stores the listener before validating, so the async callbacks can reach it. A missing token
     * or chat id is reported at once through onFail, with the token checked first.
     */
    public void sendReport(ReporterListener listener){
        
        this.listener = listener;
        if(!botToken.isEmpty() && !botToken.equals("")){
            
            if(!chatUsername.isEmpty() && !chatUsername.equals("")){
                
                // The request body is empty; the whole message travels URL-encoded in the query
                // string.
                rn.startRequestNetwork("POST", getFinalURL(), "", rn_listener);
            } else { listener.onFail(noUsernameMsg); }
        } else { listener.onFail(noTokenMsg); }
    }
    
    /**
     * Only the message text is URL-encoded as UTF-8; the token and chat id are inserted unchanged.
     * If building fails, the exception is swallowed and an empty string is returned.
     */
    private String getFinalURL(){
        
        String url = "";
        
        try{
            url = "https://api.telegram.org/bot" + botToken + "/sendMessage?chat_id=" + chatUsername + "&text=" + URLEncoder.encode(getFinalMessage(), StandardCharsets.UTF_8.toString());
        }catch(Exception e){}
        
        return url;
    }
    
    private String getFinalMessage(){
        
        // Arabic text is used only when reportLang is exactly "ar"; any other value produces the
        // English text. The two branches of each ternary differ only in whether the user email
        // section is appended.
        if(reportLang.equals("ar")){
            
            return emailEnabled ? " تم ارسال طلب شراء تطبيق Gmae Tools: "
            + "معرف الهاتف  \uD83D\uDC47"
            + "\n\n" + reportMessage
            + "\n\n" + getMoreInfo()
            + "\n\nرسالة من المستخدم:\n" + userMessage
            + "\n\nالبريد الإلكتروني للمستخدم:\n" + userEmail :

            " تم ارسال طلب شراء تطبيق Gmae Tools: "
            + "معرف الهاتف  \uD83D\uDC47"
            + "\n\n" + reportMessage
            + "\n\n" + getMoreInfo()
            + "\n\nرسالة من المستخدم:\n" + userMessage;
        } else {
        
            return emailEnabled ? "New bug has been reported, details:"
            + "\n\n" + reportMessage
            + "\n\n" + getMoreInfo()
            + "\n\nA message from the user:\n" + userMessage
            + "\n\nUser's Email:\n" + userEmail :

            "New bug has been reported, details:"
            + "\n\n" + reportMessage
            + "\n\n" + getMoreInfo()
            + "\n\nA message from the user:\n" + userMessage;
        }
    }
    
    /**
     * Rebuilds the device and app lines on every call, writing them into fields and returning them
     * as a labeled block. The version comes from this package's PackageInfo. addInfo is appended
     * last with no trailing newline.
     */
    private String getMoreInfo(){
        
        try {
            manager = context.getPackageManager();
            info = manager.getPackageInfo(
            context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {};
        
        StringBuffer buffer = new StringBuffer();
        
        // Only "ar" and "en" fill the four fields and the heading line.
        switch(reportLang){
            
            case "ar":
            deviceModel = "موديل الجهاز: " + Build.MANUFACTURER + " " + Build.MODEL;
            androidVersion = "إصدار الأندرويد: " + Build.VERSION.RELEASE;
            appName = "التطبيق المستخدم: " + getAppName(context);
            appVersion = "إصدار التطبيق: " + info.versionName;
            buffer.append("معلومات إضافية: " + "\n");
            break;
            
            case "en":
            
            deviceModel = "Device Model: " + Build.MANUFACTURER + " " + Build.MODEL;
            androidVersion = "Android Version: " + Build.VERSION.RELEASE;
            appName = "App Used: " + getAppName(context);
            appVersion = "App Version: " + info.versionName;
            buffer.append("More Info: " + "\n");
        }
        
        buffer
        .append(deviceModel + "\n")
        .append(androidVersion + "\n")
        .append(appName + "\n")
        .append(appVersion + "\n")
        .append(addInfo);
        
        return buffer.toString();
    }
    
    /**
     * A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel is
     * used. Otherwise the localized resource string is returned.
     */
    private String getAppName(Context context){
        
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }
}

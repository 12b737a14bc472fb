/*
 * Holds bridge action names as public static string constants, each field giving the action string
 * it stands for.
 */
package app.bridge.api.names;

public class AbstractIntIndex {

    /**
     * The fields are not final, so any code can reassign them at runtime.
     */
    public static String showToast = "showToast";
    public static String checkIsInstalled = "checkIsInstalled";

    public static String playVideo = "playVideo";
    public static String getVersionName = "getVersionName";
    public static String copyClipboard = "copyClipboard";
    public static String getSystemInfo = "getSystemInfo";
    /**
     * The field name and value differ; matching uses the value "closePage", and the same holds for
     * versionCodeAction and clientIdAction below.
     */
    public static String closePageAction = "closePage";
    public static String versionCodeAction = "getVersionCode";
    public static String playAudio = "playAudio";

    public static String getCloudAttribute = "getCloudAttribute";
    public static String getTextFileContent = "getTextFileContent";
    public static String getCloudPropFileAttribute = "getCloudPropFileAttribute";
    public static String emailTo = "emailTo";
    public static String clientIdAction = "getClientId";
    public static String cleanCache = "cleanCache";
}

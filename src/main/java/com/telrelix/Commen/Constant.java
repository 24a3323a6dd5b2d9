package com.telrelix.Commen;

public class Constant {
    //主路径; the system property telrelix.api.root points it at another server, such as a local test server
    public static final String Global_Root=System.getProperty("telrelix.api.root","https://www.portal-host.example");
    public static final String LiuZong="https://www.partner-host.example";
    public static final String IS_FIRST="IS_FIRST_INTO";
    /**
     * Base for API requests; OfficalModel resolves every relative endpoint path against it.
     */
    public static  final  String  Global_Api_Path=Global_Root+"/BM.API/api/";
    public static String BigMasterPath=Global_Root+"/Home/Index";
    public static final boolean isDebug = true;
    public static final boolean Is_Test=false;
    public static final boolean IS_BIGMaster=true;
    /**
     * Starts equal to BigMasterPath but is not final, so it can be reassigned at runtime.
     */
    public static String webViewRunInPath=BigMasterPath;
}

/*
 * Holds a flat table of int codes, one public static final per name, with no methods or state;
 * other code reads them directly, for example as switch case labels or in equality tests. All 107
 * values are distinct and lie between 0 and 107, and 7 is the only number in that range that no
 * constant uses. Each is a compile-time constant, so Java copies its value into every class that
 * reads it, and a changed number takes effect only in the classes that are recompiled.
 */
package cn.draritro.commonsdk.entry;

/**
 * Every member is static, so the class is used by name alone; nothing here stops it being
 * instantiated, but an instance would carry no data.
 */
public class CommonSdkChanleId {

	/**
	 * Zero is both a code and the lowest value, so a default-initialised int field or array slot
	 * reads the same as this constant rather than as an unset value.
	 */
	public static final int KKK = 0;
	public static final int QIHU360 = 3;
	public static final int MOGOO360 = 50;
	public static final int MOGOO = 21;
	public static final int BAIDU = 14;
	public static final int GS = 27;
	public static final int ZHANGYUE = 78;
	public static final int XIAOMI = 11;
	public static final int SINA = 79;
	public static final int HUAWEI = 8;
	public static final int OPPO = 12;
	public static final int ZHIDIAN = 35;
	public static final int UC = 13;
	public static final int KENO = 10;
	public static final int ANZHI = 19;
	public static final int TENGXUN = 20;
	public static final int LENOVO = 15;
	public static final int HTC = 17;
	public static final int VIVO = 22;
	public static final int CASE7 = 40;
	public static final int GAME3G = 4;
	public static final int BAIDU91 = 1;
	public static final int DANGLE = 6;
	public static final int QTLD = 60;
	public static final int WANDOUJIA = 2;
	public static final int ANJUBAO = 44;
	public static final int FANYUE = 37;
	public static final int MEIZU = 32;
	public static final int ZhuoYi = 83;
	public static final int YIGUO = 39;
	public static final int COOLPAD = 38;
	public static final int YAOWAN_TENGXUN = 33;
	public static final int UNION = 16;
	public static final int EWan = 82;
	public static final int SYZJ = 18;
	public static final int JIFENG = 43;
	public static final int SDK65 = 55;
	public static final int PPS = 57;
	public static final int KUGOU = 58;
	public static final int TENG3k = 59;
	public static final int YOUKU = 52;
	public static final int FANYUEDUOWAN = 47;
	public static final int HUANLIU = 49;
	public static final int SDK4399 = 51;
	public static final int XMW = 53;
	public static final int XUNLEI = 23;
	public static final int YOUMI = 25;

	public static final int YOULE = 24;
	public static final int YYWAN = 26;

	public static final int DDLE = 28;

	public static final int TianWan = 30;

	public static final int YWAN = 29;
	public static final int CHANYOU = 31;
	public static final int UUCUN = 34;
	public static final int ZHUODONG = 41;

	public static final int BAINA = 36;

	public static final int YYHUI = 42;
	public static final int YOUZISDK = 54;
	public static final int ANFAN = 5;

	public static final int DOUDOU = 45;
	public static final int YouLong = 56;
	public static final int JINLI = 9;
	public static final int LEWAN = 46;
	public static final int MOMO = 48;

	// iOS
	public static final int IOS_PP = 61;
	public static final int IOS_KY = 62;
	public static final int IOS_TBT = 63;
	public static final int IOS_iTools = 64;
	public static final int IOS_AISI = 65;
	public static final int IOS_XY = 66;
	public static final int IOS_HAIMA = 67;
	public static final int IOS_HAIMA_NEW = 68;
	public static final int IOS_I_IPHONE = 69;
	public static final int IOS_FUJIA = 70;

	/**
	 * At 74, this value lies outside the run 61 to 70 held by the other IOS_ names, and MoPin_IOS
	 * sits at 100, so a range test over 61..70 would miss both.
	 */
	public static final int IOS_KKK_SOTRE = 74;
	
	public static final int ShouYouBang  = 89;
	public static final int AnQu = 90;
	
	public static final int JRTT = 81;

	public static final int LinYouYJ = 72;
	
	public static final int LinYou =  75;
	
	
	public static final int SoGou =  76;
	public static final int DIYIQU_AB =  77;
	public static final int CAOHUA = 71;
	
	
	public static final int GAME_37 =  80;

	public static final int MZYW = 84;
	public static final int M360_SOCIAL_DATA = 85;
	
	public static final int CAOHUA_MSDK = 86;

	public static final int CC_SDK = 87;
	public static final int JDKJ = 73;
	public static final int PaoJiao = 88;
	/**
	 * From 88 upward the values follow one another without gaps through 107, so a new constant
	 * that must not reuse a number would take 108; 7 is the one lower number still free.
	 */
	public static final int SDK_07073 = 91;
	public static final int LieBao = 92;
	public static final int KuaiYong = 93;
	public static final int DuWan = 94;
	public static final int KaoPu = 95;
	public static final int Sdk_49you = 96;
	public static final int ShouMeng = 97;
	public static final int DianDian = 98;
	public static final int chacha1 = 99;
	
	public static final int MoPin_IOS = 100;
	public static final int huasuo = 101;
	public static final int shunwang = 102;
	public static final int BenShouJi = 103;
	public static final int ZLZS = 104;
	public static final int DianDianLeGou = 105;
	public static final int Iphone51 = 106;
	public static final int xscm = 107;
	
}

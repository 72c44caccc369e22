/*
 * Stores version strings as public static final String constants, one per name, with no methods or
 * state, for other code to read by name. The values are free text rather than numbers: most are
 * dotted digits, but some carry a letter or underscore part, and one is eight digits with no dots.
 * Being compile-time constants, they are copied into each class that reads them, so a reader sees
 * an edited value only after that reader is rebuilt.
 */
package cn.draritro.commonsdk.entry;

/**
 * Names are not derived from the int codes in the same package. Many reuse a code's name with a
 * _VersionName or _versionName suffix, but TENG3k and M360_SOCIAL_DATA_VERSIONNAME follow other
 * forms and the IOS_ codes have no entry, so any lookup from a code to its string has to be
 * written out by hand.
 */
public class CommonsdkVersionName {
	public static final String KKK_VersionName = "3.3";
	
	public static final String GS_VersionName = "1.0.19";

	public static final String HUAWEI_VersionName = "1.6.3.53";
	
	public static final String HTC_VersionName = "5.00.0008";
	
	public static final String QIHU360_VersionName = "1.1.8";

	public static final String VIVO_VersionName = "3.1.3";
	
	public static final String WANDOUJIA_VersionName = "4.0.2";
	
	public static final String BAIDU91_VersionName = "3.2.6.3";
	public static final String BAIDU_VersionName = "3.5.2";

	public static final String MOGOO_VersionName = "7.0";
	
	public static final String MOGU360_VersionName = "3.1";

	public static final String XIAOMI_VersionName = "4.3.90";

	public static final String UC_VersionName = "3.5.3.1";

	public static final String OPPO_VersionName = "1.7.4";
	
	public static final String MEIZU_VersionName = "2.2";
	
	public static final String XUNLEI_VersionName = "2.0.4";
	
	public static final String LENOVO_VersionName = "2.4.2.1";
	
	public static final String TENGXUN_VersionName = "2.4.1";
	
	public static final String SYZJ_VersionName = "2.4";
	
	public static final String ANZHI_VersionName = "3.5.1";

	public static final String KENO_VersionName = "3.3";

	public static final String GAME3G_VersionName = "5.2.4";
	public static final String ANFAN_VersionName = "2.4.1";

	public static final String DANGLE_VersionName = "4.2";

	public static final String ZHIDIAN_VersionName = "2.0.1";

	public static final String TENG3k = "2.0.6";

	public static final String KUGOU_VersionName = "5.3.3";
	public static final String ANJUBAO_VersionName = "1.2";

	public static final String EWan_VersionName = "2.0.0";

	public static final String LEWAN_VersionName = "3.3";

	public static final String MOMO_VersionName = "4.10.0";

	public static final String BAINA_VersionName = "2.3.2";

	public static final String FANYUE_VersionName = "2.0";

	public static final String YYHUI_VersionName = "4.0.3";

	public static final String CHANYOU_VersionName = "1.4";

	public static final String ZHUODONG_VersionName = "2.1.10.3";

	public static final String FANYUEDUOWAN_VersionName = "2.0";

	public static final String COOLPAD_VersionName = "1.2.1";

	/**
	 * Compared as Strings, "3.11" sorts before "3.3" because '1' precedes '3' at the third
	 * character, so text order does not follow version order for these values.
	 */
	public static final String YIGUO_VersionName = "3.11";

	public static final String DDLE_VersionName = "1.0.19";

	/**
	 * Splitting "3.0.5.b" on dots yields four parts, and the last, "b", is not numeric, so parsing
	 * each part with Integer.parseInt would throw NumberFormatException here.
	 */
	public static final String JINLI_VersionName = "3.0.5.b";

	public static final String YOULE_VersionName = "1.1";

	public static final String YYWAN_VersionName = "3.09";

	public static final String TianWan_VersionName = "1.0.5";
	public static final String YWAN_VersionName = "2.3";

	public static final String UUCUN_VersionName = "3.1.2";
	public static final String YAOWAN_TENGXUN_VersionName = "2.5.4.a";

	public static final String SDK4399_VersionName = "2.4.2.1";

	public static final String QTLD_VersionName = "3.3";

	public static final String YOUKU_VersionName = "2.2";

	public static final String SDK65_VersionName = "1.6.1";

	public static final String JIFENG_VersionName = "4.2";
	public static final String YOUZISDK_VersionName = "1.5.3";

	public static final String XMW_VersionName = "2.2.4";

	public static final String DOUDOU_VersionName = "1.0.0.1";

	public static final String LinYouYJ_VersionName = "1.9";
	public static final String LinYou_VersionName = "1.3.5";

	public static final String YOULONG_VersionName = "1.7";
	public static final String HUANLIU_VersionName = "2.0";

	public static final String CAOHUA_VersionName = "2.3.1";

	public static final String PPS_VersionName = "3.6.4";

	public static final String GAME37_VersionName = "2.1.1";
	/**
	 * The underscore stays inside the last dot-separated part, "3_112", which is not a valid
	 * integer either, so a per-part integer parse fails on this value too.
	 */
	public static final String Sina_VersionName = "1.0.3_112";
	public static final String ZhangYue_VersionName = "1.0";
	
	public static final String JRTT_VersionName = "3.0.1";
	
	public static final String SoGou_VersionName = "1.4.30";
	
	public static final String DIYIQU_AB_VersionName = "3.4.6";
	public static final String CAOHUA_MSDK_VersionName = "2.5.4.a";
	public static final String JDKJ_VersionName = "1.4.1";
	public static final String M360_SOCIAL_DATA_VERSIONNAME = "1.0";
	public static final String MZYW_VersionName = "2.02.1";
	public static final String CC_SDK_versionName = "1.3.0";

	public static final String PaoJiao_versionName = "2.6.6";
	public static final String AnQu_versionName = "2.0";
	public static final String SDK_07073_versionName = "4.1.0";
	public static final String LieBao_versionName = "4.0.2";
	public static final String KuaiYong_versionName = "2.2.1";
	public static final String DuWan_versionName = "3.1.1";
	public static final String KaoPu_versionName = "5.1.4";
	public static final String huashuo_versionName = "1.2";
	public static final String Sdk_49you_versionName = "7.2.0";
	public static final String ShouMeng_versionName = "2.4.7";
	public static final String DianDian_versionName = "2.0";
	public static final String chacha1_versionName ="2.0.1";
	public static final String shunwang_versionName ="2.0.1";
	public static final String BenShouJi_versionName ="1.1.14";
	public static final String ZLZS_versionName ="3.0.0";
	public static final String DianDianLeGou_versionName ="2.0";
	public static final String XSCM_versionName ="1.1.0";
	/**
	 * Unlike the dotted values, this is one run of eight digits, so a split on dots yields a
	 * single part, and parsing it as an int gives 20150812, far above any leading number elsewhere
	 * in this class.
	 */
	public static final String ShouYouBang_versionName = "20150812";
	public static final String CASE7_VersionName = "1.1.0";
	
	
	
}

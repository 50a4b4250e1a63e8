package com.belvavik.wordexcel.globaldefine;

/**
 * These static final booleans are compile-time constants. Branches guarded by them can be dropped
 * when compiled, and changing one needs a rebuild of every user.
 */
public class GD {

    public static class KDW {
        public static final boolean USE_ACTIVITY_TRANSITION = false;                // 액티비티 연출을 사용 할지 설정.

        public static final boolean SUPPORT_ADVERTISEMENT = true;                   // 광고 지원 여부
        public static final boolean USE_AD_NETWORK_MEDIATION = true;                // 광고 네트워크 미디에이션 사용 여부

        public static final boolean HTTP_MODULE_USE_VOLLEY = true;
    }

    public static class DANCHOO {
        public static final boolean SUPPORT_DYNAMIC_PERMISSION = true;              // 동적 권한 요청
    }

    public static class LKT {
        public static final boolean SUPPORT_RECENT_CLOUD_DOCUMENT = false ; // 최근 사용된 문서 리스트를 클라우드 문서만 대상으로 할지 설정.
    }

    public static class SSY79 {
        public static final boolean SUPPORT_ENGINE_SCREEN_MANAGE = true ; // 화면 Layout 변경시, Screen Manage 정보 갱신.
        public static final boolean SUPPORT_MOBILE_VIEW_SLIDE_MODE = false ; // Mobile Page Layout 에서 Slide 형태의 Layout 표시 지원.
        public static final boolean SUPPORT_USB = false ; // USB 기능 지원.
        public static final boolean SUPPORT_SAMSUNG_DEX = true ; // Samsung DEX 대응
        public static final boolean SUPPORT_SCREEN_BRIGHT_APPLY_TO_WINDOW = true ; // 화면 밝기 조정 기능을 Window 에도 적용
        public static final boolean SUPPORT_APP_SHORTCUT = false ; // App Shortcut 기능 지원
    }

    /**
     * The class is referenced by its fully qualified name as a string, so renaming or moving that
     * class is not caught by the compiler.
     */
    public static class ClassName{
        // For Service, Activity Class
        public static final String FACEBOOK_SHARE_ACTIVITY = "com.belvavik.wordexcel.common.polink.sns.facebook.ActFacebookShare";
    }
}

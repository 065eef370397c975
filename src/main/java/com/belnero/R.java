package com.belnero;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int hello = 2131820993;
        public static final int lib_name = 2131821010;
    }
}

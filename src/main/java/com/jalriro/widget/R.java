package com.jalriro.widget;

public final class R {

    public static final class string {
        public static final int app_name = 2131296383;
    }
    
    public static final class styleable {
        public static final int AspectRatioImageView_width_ratio = 0;
        public static final int AspectRatioImageView_height_ratio = 1;
        public static final int[] AspectRatioImageView = {
                com.jalriro.widget.R.attr.width_ratio,
                com.jalriro.widget.R.attr.height_ratio
        };
    }
    
    public static final class attr {
        public static final int height_ratio = 0x7f0100ea;
        public static final int width_ratio = 0x7f0100e9;
    }
}

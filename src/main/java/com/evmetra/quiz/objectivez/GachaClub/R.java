package com.evmetra.quiz.objectivez.GachaClub;

public final class R {
    private R() {
    }

    public static final class color {
        public static int background = 2131099711;
        public static int black = 2131099716;
        public static int button = 2131099727;
        public static int white = 2131100445;

        private color() {
        }
    }

    public static final class drawable {
        public static int bgone = 2131230985;
        public static int gacha1 = 2131231268;
        public static int gacha10 = 2131231269;
        public static int gacha2 = 2131231270;
        public static int gacha3 = 2131231271;
        public static int gacha4 = 2131231272;
        public static int gacha5 = 2131231273;
        public static int gacha6 = 2131231274;
        public static int gacha7 = 2131231275;
        public static int gacha8 = 2131231276;
        public static int gacha9 = 2131231277;
        public static int ic_launcher_background = 2131231286;
        public static int ic_launcher_foreground = 2131231287;
        public static int privacy = 2131231368;

        private drawable() {
        }
    }

    public static final class id {
        public static int ans_A = 2131361988;
        public static int ans_B = 2131361989;
        public static int ans_C = 2131361990;
        public static int ans_D = 2131361991;
        public static int choices_layout = 2131362059;
        public static int loadingProgressBar = 2131362219;
        public static int loadingText = 2131362220;
        public static int native_ad = 2131362287;
        public static int question = 2131362345;
        public static int question_image = 2131362346;
        public static int startbtn = 2131362438;
        public static int submit_btn = 2131362447;
        public static int total_question = 2131362495;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_splash = 2131558428;
        public static int main_activity = 2131558476;
        public static int quiz = 2131558558;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951698;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_GachaNoxModQuiz = 2132017272;
        public static int Theme_GachaNoxModQuiz = 2132017735;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {
        }
    }
}

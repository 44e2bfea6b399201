package com.ixvaria.exchange;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int loading=0x7f040001;
        public static final int shake=0x7f040002;
    }
    public static final class attr {
        public static final int swipeActionLeft=0x7f010008;
        public static final int swipeActionRight=0x7f010009;
        public static final int swipeAnimationTime=0x7f010001;
        public static final int swipeBackView=0x7f010006;
        public static final int swipeCloseAllItemsWhenMoveList=0x7f010004;
        public static final int swipeMode=0x7f010007;
        public static final int swipeOffsetLeft=0x7f010002;
        public static final int swipeOffsetRight=0x7f010003;
        public static final int swipeOpenOnLongPress=0x7f010000;
        public static final int swipeDrawableChecked=0x7f01000a;
        public static final int swipeDrawableUnchecked=0x7f01000b;
        public static final int swipeFrontView=0x7f010005;
    }
    public static final class color {
        public static final int background_app=0x7f050000;
        public static final int background_list_back=0x7f050001;
        public static final int background_list_front=0x7f050002;
        public static final int background_new_tag=0x7f050006;
        public static final int black=0x7f05000b;
        public static final int blue=0x7f05000c;
        public static final int gray=0x7f050008;
        public static final int green=0x7f050009;
        public static final int line=0x7f050005;
        public static final int text_description=0x7f050004;
        public static final int text_new_tag=0x7f050007;
        public static final int text_title=0x7f050003;
        public static final int white=0x7f05000a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int curfont=0x7f060010;
        public static final int font_size_description=0x7f06000a;
        public static final int font_size_new_tag=0x7f06000c;
        public static final int font_size_title=0x7f060009;
        public static final int fontsize=0x7f060002;
        public static final int height_list=0x7f060007;
        public static final int line_default=0x7f060006;
        public static final int margin_default=0x7f060005;
        public static final int margin_setting=0x7f06000b;
        public static final int padding_default=0x7f060004;
        public static final int padding_new_tag=0x7f06000d;
        public static final int radius_default=0x7f060003;
        public static final int size_list_image=0x7f060008;
        public static final int swipeleftoffset=0x7f06000e;
        public static final int swiperightoffset=0x7f06000f;
    }
    public static final class drawable {
        public static final int action_bar_icon_settings=0x7f020000;
        public static final int back=0x7f020001;
        public static final int back_press=0x7f020002;
        public static final int background_item=0x7f020003;
        public static final int background_new_tag=0x7f020004;
        public static final int bg=0x7f020005;
        public static final int btn_green=0x7f020006;
        public static final int btn_white=0x7f020007;
        public static final int change=0x7f020008;
        public static final int changepressed=0x7f020009;
        public static final int choice_selected=0x7f02000a;
        public static final int choice_unselected=0x7f02000b;
        public static final int contact_photo=0x7f02000c;
        public static final int currency=0x7f02000d;
        public static final int currencylist=0x7f02000e;
        public static final int exchange=0x7f02000f;
        public static final int exchange144=0x7f020010;
        public static final int flag_aed=0x7f020011;
        public static final int flag_afn=0x7f020012;
        public static final int flag_all=0x7f020013;
        public static final int flag_amd=0x7f020014;
        public static final int flag_ang=0x7f020015;
        public static final int flag_aoa=0x7f020016;
        public static final int flag_ars=0x7f020017;
        public static final int flag_aud=0x7f020018;
        public static final int flag_awg=0x7f020019;
        public static final int flag_azn=0x7f02001a;
        public static final int flag_bam=0x7f02001b;
        public static final int flag_bbd=0x7f02001c;
        public static final int flag_bdt=0x7f02001d;
        public static final int flag_bgn=0x7f02001e;
        public static final int flag_bhd=0x7f02001f;
        public static final int flag_bif=0x7f020020;
        public static final int flag_bmd=0x7f020021;
        public static final int flag_bnd=0x7f020022;
        public static final int flag_bob=0x7f020023;
        public static final int flag_brl=0x7f020024;
        public static final int flag_bsd=0x7f020025;
        public static final int flag_btn=0x7f020026;
        public static final int flag_bwp=0x7f020027;
        public static final int flag_byr=0x7f020028;
        public static final int flag_bzd=0x7f020029;
        public static final int flag_cad=0x7f02002a;
        public static final int flag_cdf=0x7f02002b;
        public static final int flag_chf=0x7f02002c;
        public static final int flag_clp=0x7f02002d;
        public static final int flag_cny=0x7f02002e;
        public static final int flag_cop=0x7f02002f;
        public static final int flag_crc=0x7f020030;
        public static final int flag_cuc=0x7f020031;
        public static final int flag_cup=0x7f020032;
        public static final int flag_cve=0x7f020033;
        public static final int flag_cyp=0x7f020034;
        public static final int flag_czk=0x7f020035;
        public static final int flag_djf=0x7f020036;
        public static final int flag_dkk=0x7f020037;
        public static final int flag_dop=0x7f020038;
        public static final int flag_dzd=0x7f020039;
        public static final int flag_egp=0x7f02003a;
        public static final int flag_ern=0x7f02003b;
        public static final int flag_etb=0x7f02003c;
        public static final int flag_eur=0x7f02003d;
        public static final int flag_fjd=0x7f02003e;
        public static final int flag_fkp=0x7f02003f;
        public static final int flag_gbp=0x7f020040;
        public static final int flag_gel=0x7f020041;
        public static final int flag_ggp=0x7f020042;
        public static final int flag_ghs=0x7f020043;
        public static final int flag_gip=0x7f020044;
        public static final int flag_gmd=0x7f020045;
        public static final int flag_gnf=0x7f020046;
        public static final int flag_gtq=0x7f020047;
        public static final int flag_gyd=0x7f020048;
        public static final int flag_hkd=0x7f020049;
        public static final int flag_hnl=0x7f02004a;
        public static final int flag_hrk=0x7f02004b;
        public static final int flag_htg=0x7f02004c;
        public static final int flag_huf=0x7f02004d;
        public static final int flag_idr=0x7f02004e;
        public static final int flag_ils=0x7f02004f;
        public static final int flag_imp=0x7f020050;
        public static final int flag_inr=0x7f020051;
        public static final int flag_iqd=0x7f020052;
        public static final int flag_irr=0x7f020053;
        public static final int flag_isk=0x7f020054;
        public static final int flag_jep=0x7f020055;
        public static final int flag_jmd=0x7f020056;
        public static final int flag_jod=0x7f020057;
        public static final int flag_jpy=0x7f020058;
        public static final int flag_kes=0x7f020059;
        public static final int flag_kgs=0x7f02005a;
        public static final int flag_khr=0x7f02005b;
        public static final int flag_kmf=0x7f02005c;
        public static final int flag_kpw=0x7f02005d;
        public static final int flag_krw=0x7f02005e;
        public static final int flag_kwd=0x7f02005f;
        public static final int flag_kyd=0x7f020060;
        public static final int flag_kzt=0x7f020061;
        public static final int flag_lak=0x7f020062;
        public static final int flag_lbp=0x7f020063;
        public static final int flag_lkr=0x7f020064;
        public static final int flag_lrd=0x7f020065;
        public static final int flag_lsl=0x7f020066;
        public static final int flag_ltl=0x7f020067;
        public static final int flag_lvl=0x7f020068;
        public static final int flag_lyd=0x7f020069;
        public static final int flag_mad=0x7f02006a;
        public static final int flag_mdl=0x7f02006b;
        public static final int flag_mga=0x7f02006c;
        public static final int flag_mkd=0x7f02006d;
        public static final int flag_mmk=0x7f02006e;
        public static final int flag_mnt=0x7f02006f;
        public static final int flag_mop=0x7f020070;
        public static final int flag_mro=0x7f020071;
        public static final int flag_mur=0x7f020072;
        public static final int flag_mvr=0x7f020073;
        public static final int flag_mwk=0x7f020074;
        public static final int flag_mxn=0x7f020075;
        public static final int flag_myr=0x7f020076;
        public static final int flag_mzn=0x7f020077;
        public static final int flag_nad=0x7f020078;
        public static final int flag_ngn=0x7f020079;
        public static final int flag_nio=0x7f02007a;
        public static final int flag_nok=0x7f02007b;
        public static final int flag_npr=0x7f02007c;
        public static final int flag_nzd=0x7f02007d;
        public static final int flag_omr=0x7f02007e;
        public static final int flag_pab=0x7f02007f;
        public static final int flag_pen=0x7f020080;
        public static final int flag_pgk=0x7f020081;
        public static final int flag_php=0x7f020082;
        public static final int flag_pkr=0x7f020083;
        public static final int flag_pln=0x7f020084;
        public static final int flag_pyg=0x7f020085;
        public static final int flag_qar=0x7f020086;
        public static final int flag_ron=0x7f020087;
        public static final int flag_rsd=0x7f020088;
        public static final int flag_rub=0x7f020089;
        public static final int flag_rwf=0x7f02008a;
        public static final int flag_sar=0x7f02008b;
        public static final int flag_sbd=0x7f02008c;
        public static final int flag_scr=0x7f02008d;
        public static final int flag_sdg=0x7f02008e;
        public static final int flag_sek=0x7f02008f;
        public static final int flag_sgd=0x7f020090;
        public static final int flag_shp=0x7f020091;
        public static final int flag_sll=0x7f020092;
        public static final int flag_sos=0x7f020093;
        public static final int flag_srd=0x7f020094;
        public static final int flag_std=0x7f020095;
        public static final int flag_svc=0x7f020096;
        public static final int flag_syp=0x7f020097;
        public static final int flag_szl=0x7f020098;
        public static final int flag_thb=0x7f020099;
        public static final int flag_tjs=0x7f02009a;
        public static final int flag_tmm=0x7f02009b;
        public static final int flag_tnd=0x7f02009c;
        public static final int flag_top=0x7f02009d;
        public static final int flag_try=0x7f02009e;
        public static final int flag_ttd=0x7f02009f;
        public static final int flag_twd=0x7f0200a0;
        public static final int flag_tzs=0x7f0200a1;
        public static final int flag_uah=0x7f0200a2;
        public static final int flag_ugx=0x7f0200a3;
        public static final int flag_usd=0x7f0200a4;
        public static final int flag_uyu=0x7f0200a5;
        public static final int flag_uzs=0x7f0200a6;
        public static final int flag_vef=0x7f0200a7;
        public static final int flag_vnd=0x7f0200a8;
        public static final int flag_vuv=0x7f0200a9;
        public static final int flag_wst=0x7f0200aa;
        public static final int flag_xaf=0x7f0200ab;
        public static final int flag_xag=0x7f0200ac;
        public static final int flag_xau=0x7f0200ad;
        public static final int flag_xcd=0x7f0200ae;
        public static final int flag_xdr=0x7f0200af;
        public static final int flag_xof=0x7f0200b0;
        public static final int flag_xpd=0x7f0200b1;
        public static final int flag_xpf=0x7f0200b2;
        public static final int flag_xpt=0x7f0200b3;
        public static final int flag_yer=0x7f0200b4;
        public static final int flag_zar=0x7f0200b5;
        public static final int flag_zmk=0x7f0200b6;
        public static final int flag_zwd=0x7f0200b7;
        public static final int ic_btn_search_clear_text_right_normal=0x7f0200b8;
        public static final int ic_btn_search_clear_text_right_pressed=0x7f0200b9;
        public static final int ic_launcher=0x7f0200ba;
        public static final int ic_search_app_left=0x7f0200bb;
        public static final int jblineshape=0x7f0200bc;
        public static final int loading=0x7f0200bd;
        public static final int location=0x7f0200be;
        public static final int maincurrency=0x7f0200bf;
        public static final int phone=0x7f0200c0;
        public static final int phone_normal=0x7f0200c1;
        public static final int qq=0x7f0200c2;
        public static final int selector_btn_back=0x7f0200c3;
        public static final int selector_btn_change=0x7f0200c4;
        public static final int selector_btn_search_clear_text_right=0x7f0200c5;
        public static final int selector_btn_send=0x7f0200c6;
        public static final int selector_img_change=0x7f0200c7;
        public static final int selector_img_sms=0x7f0200c8;
        public static final int selector_img_weixin=0x7f0200c9;
        public static final int send=0x7f0200ca;
        public static final int send_press=0x7f0200cb;
        public static final int shadow=0x7f0200cc;
        public static final int shape_search_app_bg_yj=0x7f0200cd;
        public static final int share=0x7f0200ce;
        public static final int share_normal=0x7f0200cf;
        public static final int sms=0x7f0200d0;
        public static final int weixin=0x7f0200d1;
    }
    public static final class id {
        public static final int action_settings=0x7f090035;
        public static final int allcurrecy=0x7f090010;
        public static final int back=0x7f090016;
        public static final int back_btn=0x7f090030;
        public static final int both=0x7f090001;
        public static final int btn_back=0x7f090034;
        public static final int btn_clear_search_text=0x7f090033;
        public static final int btn_send=0x7f090008;
        public static final int cash=0x7f09001e;
        public static final int change=0x7f090017;
        public static final int choice=0x7f090006;
        public static final int clear_search=0x7f09002e;
        public static final int clear_search_text_btn=0x7f09002f;
        public static final int cname=0x7f09001f;
        public static final int contacts=0x7f090009;
        public static final int currencylist=0x7f090029;
        public static final int currencylist_root=0x7f090015;
        public static final int currencyname=0x7f09000e;
        public static final int dismiss=0x7f090005;
        public static final int ename=0x7f09001c;
        public static final int error_layout=0x7f090020;
        public static final int exitBtn0=0x7f090021;
        public static final int exitBtn1=0x7f090022;
        public static final int flag=0x7f09001b;
        public static final int formula=0x7f090027;
        public static final int front=0x7f09001a;
        public static final int ico_exchange=0x7f09000a;
        public static final int info=0x7f09002b;
        public static final int isselected=0x7f09000f;
        public static final int key=0x7f090023;
        public static final int keyboard=0x7f09002a;
        public static final int lastupdate=0x7f09002c;
        public static final int layout_clear_search_text=0x7f090032;
        public static final int left=0x7f090003;
        public static final int loadprocess=0x7f09000b;
        public static final int loadstatus=0x7f09000c;
        public static final int local=0x7f090026;
        public static final int maincurrency_root=0x7f090025;
        public static final int menu_settings=0x7f090036;
        public static final int mycash=0x7f090028;
        public static final int none=0x7f090000;
        public static final int rate=0x7f09001d;
        public static final int reveal=0x7f090004;
        public static final int right=0x7f090002;
        public static final int root=0x7f090024;
        public static final int root_currencylist=0x7f09000d;
        public static final int searchcontent=0x7f09002d;
        public static final int searchcur=0x7f090031;
        public static final int select=0x7f090014;
        public static final int send_weixin=0x7f090019;
        public static final int sendmsg=0x7f090007;
        public static final int sms=0x7f090018;
        public static final int tel_image=0x7f090011;
        public static final int tel_name=0x7f090012;
        public static final int tel_num=0x7f090013;
    }
    public static final class layout {
        public static final int activity_select_contact=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int activity_wxentry=0x7f030002;
        public static final int allcurrencylist=0x7f030003;
        public static final int change_currency=0x7f030004;
        public static final int contactlist=0x7f030005;
        public static final int currencylist=0x7f030006;
        public static final int error_layout=0x7f030007;
        public static final int keyboard=0x7f030008;
        public static final int main=0x7f030009;
        public static final int maincurrency=0x7f03000a;
        public static final int searchbar=0x7f03000b;
        public static final int searchcurrency=0x7f03000c;
    }
    public static final class menu {
        public static final int chage_currency=0x7f0a0000;
        public static final int main=0x7f0a0001;
        public static final int menu_app=0x7f0a0002;
        public static final int select_contact=0x7f0a0003;
        public static final int splash=0x7f0a0004;
        public static final int wxentry=0x7f0a0005;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int add=0x7f070016;
        public static final int app_name=0x7f070000;
        public static final int close=0x7f07001c;
        public static final int defaultvalue=0x7f070005;
        public static final int divi=0x7f070019;
        public static final int dot=0x7f07001a;
        public static final int eight=0x7f070013;
        public static final int five=0x7f070010;
        public static final int four=0x7f07000f;
        public static final int geterror=0x7f07000b;
        public static final int hello_world=0x7f070002;
        public static final int imagedesc=0x7f070006;
        public static final int isselected=0x7f07001d;
        public static final int multi=0x7f070018;
        public static final int nine=0x7f070014;
        public static final int one=0x7f07000c;
        public static final int reduce=0x7f070017;
        public static final int searchcurrency=0x7f07001e;
        public static final int searchtel=0x7f070009;
        public static final int send=0x7f070003;
        public static final int settings=0x7f070004;
        public static final int seven=0x7f070012;
        public static final int share=0x7f07001b;
        public static final int six=0x7f070011;
        public static final int source=0x7f07000a;
        public static final int three=0x7f07000e;
        public static final int title_activity_chage_currenct=0x7f070007;
        public static final int title_activity_select_contact=0x7f070008;
        public static final int title_activity_splash=0x7f070020;
        public static final int title_activity_wxentry=0x7f07001f;
        public static final int tow=0x7f07000d;
        public static final int zero=0x7f070015;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int CustomActionBarTheme=0x7f08000c;
        public static final int CustomWindowTitleBackground=0x7f08000b;
        public static final int ListBackContent=0x7f080004;
        public static final int ListButtonAction=0x7f080009;
        public static final int ListDescription=0x7f080008;
        public static final int ListFrontContent=0x7f080005;
        public static final int ListImage=0x7f080006;
        public static final int ListTitle=0x7f080007;
        public static final int MyActionBar=0x7f08000d;
        public static final int MyDialogStyle=0x7f080002;
        public static final int numfont=0x7f080003;
        public static final int titlebarstyle=0x7f08000a;
    }
    public static final class styleable {
        /** Attributes that can be used with a SwipeListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SwipeListView_swipeActionLeft com.ixvaria.exchange:swipeActionLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeActionRight com.ixvaria.exchange:swipeActionRight}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeAnimationTime com.ixvaria.exchange:swipeAnimationTime}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeBackView com.ixvaria.exchange:swipeBackView}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeCloseAllItemsWhenMoveList com.ixvaria.exchange:swipeCloseAllItemsWhenMoveList}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeDrawableChecked com.ixvaria.exchange:swipeDrawableChecked}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeDrawableUnchecked com.ixvaria.exchange:swipeDrawableUnchecked}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeFrontView com.ixvaria.exchange:swipeFrontView}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeMode com.ixvaria.exchange:swipeMode}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeOffsetLeft com.ixvaria.exchange:swipeOffsetLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeOffsetRight com.ixvaria.exchange:swipeOffsetRight}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeOpenOnLongPress com.ixvaria.exchange:swipeOpenOnLongPress}</code></td><td></td></tr>
           </table>
           @see #SwipeListView_swipeActionLeft
           @see #SwipeListView_swipeActionRight
           @see #SwipeListView_swipeAnimationTime
           @see #SwipeListView_swipeBackView
           @see #SwipeListView_swipeCloseAllItemsWhenMoveList
           @see #SwipeListView_swipeDrawableChecked
           @see #SwipeListView_swipeDrawableUnchecked
           @see #SwipeListView_swipeFrontView
           @see #SwipeListView_swipeMode
           @see #SwipeListView_swipeOffsetLeft
           @see #SwipeListView_swipeOffsetRight
           @see #SwipeListView_swipeOpenOnLongPress
         */
        public static final int[] SwipeListView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
    };
}

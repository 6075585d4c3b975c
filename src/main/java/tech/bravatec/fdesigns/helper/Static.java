/*
 * Holds fixed text and lookup tables that the rest of the app reads directly: an author credit, a
 * contact block, an about-the-app text, a privacy policy, and two parallel font tables. Nothing
 * here is computed at run time; every member is a static final value set in its initializer. The
 * string members are Java constant expressions, so classes that read them get the value baked in
 * when they are built and must be rebuilt to see edits. The two arrays are the only state that
 * must be kept in step: a font's display name and its file name share one index, so any edit to
 * one array has to be mirrored in the other at the same position.
 */
package tech.bravatec.fdesigns.helper;

/**
 * Only static members are declared, so callers use the class name and never need an instance; the
 * implicit public constructor still exists but creates an object that holds nothing.
 */
public class Static {
    /**
     * Credit line shown as-is; it is a single line with no newline, so a label showing it needs no
     * multi-line layout.
     */
    public static final String AUTHOR_NAME = "تطوير: سامر خالد النجار";
    /**
     * Contact block made of three lines joined by "\n": a label line, a mail address line and a
     * web address line. A view that shows it on one line or strips newlines will run the three
     * parts together. Text that splits it on "\n" should expect exactly three pieces.
     */
    public static final String AUTHOR_MAIL = "المثال سوفت\ninfo@mithal.example\nhttp://mithal.example";
    /**
     * About text of three Arabic paragraphs, each ended by "\n", including the last. A trailing
     * newline therefore leaves an empty line at the bottom unless the view trims it. Because the
     * text is right-to-left, the view that shows it has to allow right-to-left layout for it to
     * read correctly.
     */
    public static final String ABOUT_APP = "تطبيق خدمي متخصص بتصميم البطاقات الإلكترونية للمقولات والمعلومات المتداولة على وسائل التواصل الاجتماعي، ليضفي عليها الطابع الشخصي واللمسة الخاصة لكل مستخدم.\nنوفر لكم قوالب ذات احترافية عالية، وميزات مرنة وفريدة من نوعها.\nإن كنت كاتباً أو صحفياً أو مديراً لإحدى صفحات مواقع الإنترنت فإن تطبيق بطاقتي يضمن لك تميز صفحاتكم ومقالاتكم كما أن قوالبنا مصممة كي تكون سريعة وسهلة النشر مع حفظ حقوق النشر للمستخدم، والكثير من الميزات التي ستكتشفها عند استخدامك التطبيق.\n";
    /**
     * Policy text assembled from literals joined with +; since every operand is a literal, the
     * whole expression folds into one constant string, so there is no run-time concatenation cost.
     * Sections follow a fixed pattern that edits should keep: a heading line, then body lines,
     * then a line of underscores ending in "\n" that acts as a visual divider. Bullet items start
     * with "•\t", so the tab after the bullet only lines up if the showing view renders tabs. Near
     * the end, blank "\n" lines around the last divider add extra vertical space before the
     * closing line.
     */
    public static final String PRIVACY_POLICY_TEXT = "توضح سياسة الخصوصية -لتطبيق بطاقتي- الطريقة التي نتعامل بها مع المعلومات الشخصية وغير الشخصية عند استخدامك هذا التطبيق والاستفادة منه.\n" +
            "نحن في المثال سوفت على علم تام بالثقة التي توليها لنا، وكذلك على علم بمسؤوليتنا تجاه حماية خصوصيتك. وكجزء من تلك المسؤولية، فإننا نتيح لك معرفة المعلومات التي نجمعها عند تسجيلك في إحدى خدماتنا أو استخدامك لها، وكذلك سبب جمعنا لتلك المعلومات وكيفية استخدامنا إياها من أجل تحسين خدماتنا وتطويرها.\n" +
            "________________________________________\n" +
            "المعلومات الشخصية\n" +
            "عند موافقتك على تزويد مجموعة المثال سوفت بمعلوماتك الشخصية فإنك تبدي بذلك موافقتك على الشروط الواردة في هذه الوثيقة وقد تغير المثال سوفت هذه الشروط من وقت الى آخر واطلاعكم على هذه التعديلات في وقتها.\n" +
            "المثال سوفت لا تقوم بجمع المعلومات لمستخدمي تطبيق بطاقتي أو أي من خدماتها إلا في حال تم طلبها أو الإفصاح عنها من قبل المستخدم أو الزائر وذلك في حالات التسجيل كعضو في التطبيقات أو نماذج المراسلة أو الاشتراك بالنشرات البريدية.\n" +
            "المثال سوفت لا تقوم ببيع أو تأجير أو نشر المعلومات التي تم تزويدنا بها طواعية.\n" +
            "يحق للزوار الذي اشتركوا في النشرة البريدية لمجموعة المثال سوفت أن يطلبوا إزالة أسمائهم من قوائم البريد الالكتروني متى أرادوا.\n" +
            "المثال سوفت ملتزمة بضمان خصوصية مستخدمي خدماتها الالكترونية والتي تندرج تحتها جميع التطبيقات والمواقع الالكترونية التابعة لها.\n" +
            "________________________________________\n" +
            "المعلومات غير الشخصية\n" +
            "تتيح المثال سوفت للزوار تصفح خدماتها الالكترونية المتاحة من دون جمع أي معلومات شخصية، حيث تقوم خوادم المواقع الالكترونية والتطبيقات بجمع سجلات دخول غير معروفة وهو ما نستخدمه في عملية تحسين صفحات المواقع وأداء التطبيقات والخدمات الالكترونية لمجموعة المثال سوفت، فإننا قد نقوم بجمع معلومات غير شخصية عن المستخدمين حول التفاعل في مواقعنا أو تطبيقاتنا. تشمل تحديد اسم المتصفح، نوع الكمبيوتر أو الهاتف المحمول، طريقة الوصول إلى المواقع الإلكترونية، نظام التشغيل ومزودي خدمات الإنترنت وبعض المعلومات الأخرى المماثلة.\n" +
            "________________________________________\n" +
            "كيف نقوم باستخدام المعلومات التي تم جمعها؟\n" +
            "تضمن المثال سوفت الاحتفاظ بالمعلومات الشخصية في مكان آمن مع الحرص على سريتها وعدم استخدامها إلا في الأغراض التي جمعت من أجلها، فعلى سبيل المثال لا الحصر سوف تُستخدم هذه المعلومات في:\n" +
            "•\tمراسلة الأعضاء في حال التعديل على هذه السياسة.\n" +
            "•\tتحسين وتطوير الموقع الإلكتروني وتطبيقات المثال سوفت والخدمات المتعلقة بهم.\n" +
            "•\tإرسال الرسائل القصيرة والبريد الإلكتروني والنشرة البريدية الدورية.\n" +
            "عنوان البريد الإلكتروني وأرقام الهواتف للمستخدمين سوف تستخدم فقط لإرسال المعلومات والتحديثات المتعلقة بالتطبيق من أخبار وتنبيهات. ويمكن أيضا استخدامها للرد على استفساراتهم، وغيرها من الطلبات أو الأسئلة. إذا قرر المستخدم الاشتراك في قائمة مراسلاتنا، سوف يتلقى رسائل البريد الإلكتروني والرسائل القصيرة التي قد تشمل أخبارنا، التحديثات، والمنتجات ذات الصلة أو خدمة المعلومات، ويمكن إلغاء الاشتراك في أي وقت يرغب فيه المستخدم، ونحن نوضح تعليمات إلغاء الاشتراك أسفل كل بريد إلكتروني مرسل من المثال سوفت.\n" +
            "________________________________________\n" +
            "الأمن المعلوماتي:\n" +
            "تطبق المثال سوفت مجموعة من الإجراءات الأمنية المناسبة التي تضمن حفظ ودقة المعلومات وتحديثها، ويصعب القطع بأن تبادل المعلومات عبر الانترنت هو أمر آمن بشكل كامل وعليه فمن الصعب أن تضمن المثال سوفت سلامة المعلومات المرسلة إلى مواقعنا عبر شبكة الانترنت على الرغم من أننا نتخذ كافة الوسائل لحماية المعلومات الشخصية الخاصة.\n" +
            "________________________________________\n" +
            "تبادل معلوماتك الشخصية (مع جهات أخرى)\n" +
            "لن يتم التعامل مع معلوماتك الشخصية مع طرف ثالث مثل بيعها أو تأجيرها أو كشفها إلا بعد أخذ موافقتك أولاً، وإذا تحتم على المثال سوفت الإفصاح عنها فسيكون ذلك طبقا لأحكام القانون في الحالات التالية:\n" +
            "•\tتبادل المعلومات مع مكاتب وفروع المثال سوفت ومشاريعها الداخلية.\n" +
            "•\tاستضافة طرف ثالث (مزود الخدمة لموقع أو لتطبيق) تابع للمثال سوفت وكذلك برامج النشر الالكتروني.\n" +
            "________________________________________\n" +
            "إخلاء المسؤولية\n" +
            "يتضمن تطبيق بطاقتي روابط نصية ودعائية لمواقع أخرى. ولا تتحمل المثال سوفت أية مسؤولية عن تلك المواقع بما في ذلك ممارسات الخصوصية أو محتويات تلك المواقع.\n" +
            "المثال سوفت تبذل كل جهد ممكن لضمان توفير مادة لغايات التحميل على موقعها الإلكتروني وتطبيقاتها خالية من أية برامج فيروسية، إلا أنها لا تضمن أن المادة نفسها خالية من أي أو من كافة تلك الفيروسات. وإن المثال سوفت ليست لها أي مسؤولة عن أي ضرر أو تلف تسببه البرمجيات والرموز المرتبطة بخدماتها ومواقعها الإلكترونية، بما في ذلك الفيروسات.\n" +
            "________________________________________\n" +
            "مواقع لطرف ثالث\n" +
            "يمكن للمستخدمين العثور على إعلانات أو غيرها من المحتويات على تطبيق بطاقتي من المواقع والخدمات لشركائنا والمعلنين والرعاة، نحن لا نتحكم في المحتوى أو الروابط التي تظهر على هذه المواقع ولا نتحمل أي مسؤولية عن الممارسات التي تستخدمها هذه المواقع المرتبطة بموقعنا. بالإضافة إلى ذلك، إن هذا المحتوى والروابط، يمكن أن تتغير باستمرار. وقد تكون هذه المواقع والخدمات لديها سياسات الخصوصية الخاصة بها والسياسات لخدمة العملاء. لذلك؛ التصفح والتفاعل على أي مواقع أخرى مرتبطة بموقعنا، يخضع لشروط وسياسات الموقع نفسه.\n" +
            "________________________________________\n" +
            "التعديلات على سياسة الخصوصية\n" +
            "يمكن للمثال سوفت تعديل سياسة الخصوصية هذه في أي وقت. نحن نشجع المستخدمين على التحقق بشكل مستمر على صفحة سياسة الخصوصية في قسم الإعدادات لملاحظة أي تغييرات. فإنه من مسؤوليتكم مراجعة سياسة الخصوصية هذه بشكل دوري.\n" +
            "________________________________________\n" +
            "الاتصال بنا\n" +
            "إذا كان لديك أي ملاحظات أو أسئلة أو مقترحات حول هذه السياسة أو استخدام تطبيق بطاقتي؛ نرجو الاتصال بنا عبر وسائل الاتصال المتاحة في قسم حول التطبيق.\n" +
            "________________________________________\n" +
            "القانون الواجب التطبيق\n" +
            "تخضع شروط الاستخدام وتفسر وفقًا للقوانين السارية في الجمهورية التركية.\n" +
            "\n" +
            "________________________________________\n" +
            "\n" +
            "تم اعتماد هذه السياسة بتاريخ: 09/07/2017.\n";
    // Display names, in the same order as FONT_FILES_LIST
    public static final String[] FONT_NAMES_LIST = new String[]{
            "A Mawash Shatt Al Arab",
            "Aga Kyrawan V2",
            "Alarabiya Font",
            "Alhurra",
            "Almanzomah",
            "Alqalam Kaman V2",
            "Arial",
            "B Shadi",
            "Bein Bold",
            "Bein Normal",
            "Blue Ocean",
            "Droid Kufi Bold",
            "Fanan",
            "Hacen Beirut",
            "Hacen Capspice 33",
            "Hacen Egypt",
            "Hesham Alsharq",
            "Hor",
            "K Farnaz",
            "K Nasim",
            "K Sina",
            "Mesaad Maghribi",
            "Oldandec",
            "Roqaa",
            "Sultan Nahia",
            "Thulth",
            "Thulth Bold",
            "Traditional Arabic",
            "Vip Hakm Regular",
            "Abuhmeda",
            "Aga Mashq V2 Bold",
            "Al Hadari Bold",
            "Alyoum Extra Bold",
            "Az Topaz",
            "B Fantezy",
            "B Shams",
            "Bader Al Yadawi",
            "Basim Marah Beh Light",
            "Boahmed Alhour",
            "Bold Italic Art",
            "Damas",
            "Decotype Thuluth",
            "Decotype Thuluth 2",
            "Diwani Letter",
            "Hacen Lebanon",
            "Hacen Promoter",
            "Hacen Promoter Lt",
            "Hacen Sahafa",
            "Hacen Samra",
            "Hacen Tunisia",
            "Hacen Tunisia Bd",
            "Hadeel",
            "Hasan Alquds U Medium",
            "Hsn Layan",
            "Ibtisam",
            "Islamic Five",
            "Islamic Six",
            "Isra Thin",
            "Ithra Light",
            "Janna Lt Bold",
            "Kacsttitle",
            "Kharabeesh",
            "Kufi Lt Regular",
            "Kufyan Arabic Black",
            "Kufyan Arabic Medium",
            "Lotus Bold",
            "M Unicode Sara",
            "Midan",
            "Mo Nawel",
            "Mo Nawel Regular",
            "Mobily",
            "Mohammad Annoktah",
            "Motken Unicode Hor",
            "Naskh",
            "Nawar",
            "Saudi Tv",
            "Saudi Tv Bold",
            "Sc Ouhod",
            "Sc Sharjah",
            "Shahd Regular",
            "Shekari",
            "Sukar Regular",
    };
    /**
     * File names for the fonts, matched to FONT_NAMES_LIST by position, so both arrays have 82
     * entries and the same index picks a name and its file. For example, index 25 gives "Thulth"
     * and "thulth.ttf", and index 73 gives "Naskh" and "naskh.TTF". Inserting or removing an entry
     * in only one array shifts every later pair and makes each later name point at the wrong file.
     * Two entries end in upper-case ".TTF" rather than ".ttf"; any code that uses these strings as
     * given asks for that exact spelling, so the case must be kept. The trailing comma after the
     * last entry is legal Java and adds no element.
     */
    public static final String[] FONT_FILES_LIST = new String[]{
            "a_mawash_shatt_al_arab.ttf",
            "aga_kyrawan_v2.ttf",
            "alarabiya_font.ttf",
            "alhurra.ttf",
            "almanzomah.ttf",
            "alqalam_kaman_v2.ttf",
            "arial.ttf",
            "b_shadi.ttf",
            "bein_bold.ttf",
            "bein_normal.ttf",
            "blue_ocean.ttf",
            "droid_kufi_bold.ttf",
            "fanan.ttf",
            "hacen_beirut.ttf",
            "hacen_capspice_33.ttf",
            "hacen_egypt.ttf",
            "hesham_alsharq.TTF",
            "hor.ttf",
            "k_farnaz.ttf",
            "k_nasim.ttf",
            "k_sina.ttf",
            "mesaad_maghribi.ttf",
            "oldandec.ttf",
            "roqaa.ttf",
            "sultan_nahia.ttf",
            "thulth.ttf",
            "thulth_bold.ttf",
            "traditional_arabic.ttf",
            "vip_hakm_regular.ttf",
            "abuhmeda.ttf",
            "aga_mashq_v2_bold.ttf",
            "al_hadari_bold.ttf",
            "alyoum_extra_bold.ttf",
            "az_topaz.ttf",
            "b_fantezy.ttf",
            "b_shams.ttf",
            "bader_al_yadawi.ttf",
            "basim_marah_beh_light.ttf",
            "boahmed_alhour.ttf",
            "bold_italic_art.ttf",
            "damas.ttf",
            "decotype_thuluth.ttf",
            "decotype_thuluth_2.ttf",
            "diwani_letter.ttf",
            "hacen_lebanon.ttf",
            "hacen_promoter.ttf",
            "hacen_promoter_lt.ttf",
            "hacen_sahafa.ttf",
            "hacen_samra.ttf",
            "hacen_tunisia.ttf",
            "hacen_tunisia_bd.ttf",
            "hadeel.ttf",
            "hasan_alquds_u_medium.ttf",
            "hsn_layan.ttf",
            "ibtisam.ttf",
            "islamic_five.ttf",
            "islamic_six.ttf",
            "isra_thin.ttf",
            "ithra_light.ttf",
            "janna_lt_bold.ttf",
            "kacsttitle.ttf",
            "kharabeesh.ttf",
            "kufi_lt_regular.ttf",
            "kufyan_arabic_black.ttf",
            "kufyan_arabic_medium.ttf",
            "lotus_bold.ttf",
            "m_unicode_sara.ttf",
            "midan.ttf",
            "mo_nawel.ttf",
            "mo_nawel_regular.ttf",
            "mobily.ttf",
            "mohammad_annoktah.ttf",
            "motken_unicode_hor.ttf",
            "naskh.TTF",
            "nawar.ttf",
            "saudi_tv.ttf",
            "saudi_tv_bold.ttf",
            "sc_ouhod.ttf",
            "sc_sharjah.ttf",
            "shahd_regular.ttf",
            "shekari.ttf",
            "sukar_regular.ttf",
    };
}

package app.ids;

abstract public class MessageIds {

    public static final                                                         int ID_FIRST                                                    = 2131165344;
    public static final                                                         int ID_SECOND                                                   = 2131165345;
    public static final                                                         int ID_THIRD                                                    = 2131165346;
}

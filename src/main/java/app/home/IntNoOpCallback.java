package app.home;

/**
 * Ignores its single Number argument. Anything else throws ClassCastException.
 */
public final class IntNoOpCallback extends qd.f_2 implements pd.l_2 {
        public static final IntNoOpCallback INSTANCE = new IntNoOpCallback();
        @Override
        public Object c(Object value) {
                ((Number) value).intValue();
                return jd.j_2.a;
        }
        public IntNoOpCallback(){
                super(1);
        }
}

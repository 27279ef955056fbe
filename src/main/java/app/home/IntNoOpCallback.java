/*
 * Unboxes its argument with intValue, discards the number and returns Unit; a non-Number argument
 * fails the cast, and INSTANCE is the shared copy.
 */
package app.home;

public final class IntNoOpCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final IntNoOpCallback INSTANCE = new IntNoOpCallback();
        @Override
        public Object invoke(Object value) {
                ((Number) value).intValue();
                return kotlin.Unit.INSTANCE;
        }
        public IntNoOpCallback(){
                super(1);
        }
}

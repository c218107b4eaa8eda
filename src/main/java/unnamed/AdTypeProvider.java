/*
 * Returns xf3.a.APP_OPEN from every get(), first handing it to lo2.a with a null-check message.
 */
package unnamed;

public final class AdTypeProvider implements p23 {
    @Override
    public final Object get() {
        xf3.a retVal = xf3.a.APP_OPEN;
        lo2.a(
                retVal, "Cannot return null from a non-@Nullable @Provides method");
        return retVal;
    }
}

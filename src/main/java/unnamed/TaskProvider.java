/*
 * Builds a new le1 on each get() from the current sourceProvider value and os0.e, handing it to
 * lo2.a with a null-check message before returning it.
 */
package unnamed;

public final class TaskProvider implements p23 {

    public final j41 module;
    public final a33<s51> sourceProvider;

    public TaskProvider(j41 module, a33<s51> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        le1 retVal =
                new le1<>(sourceProvider.get(), os0.e);
        lo2.a(
                retVal, "Cannot return null from a non-@Nullable @Provides method");
        return retVal;
    }
}

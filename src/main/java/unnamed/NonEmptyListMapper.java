package unnamed;

import java.util.ArrayList;

/**
 * Maps an {@link ArrayList} input value into a {@link z42};
 * an empty list maps to {@code null}.
 */
public final class NonEmptyListMapper implements ol2 {

    public static final ol2 INSTANCE = new NonEmptyListMapper();

    @Override
    public final Object a(Object o) {
        ArrayList array = (ArrayList) o;
        return array.isEmpty() ? null : new z42(array);
    }

}

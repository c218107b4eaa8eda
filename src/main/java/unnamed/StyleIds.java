/*
 * Holds fixed integer resource identifiers for the CardView style family, referenced by name.
 */
package unnamed;

public final class StyleIds {

	public static final int Base_CardView = 2131886098;
	public static final int CardView = 2131886303;
	public static final int CardView_Dark = 2131886304;
	public static final int CardView_Light = 2131886305;
}

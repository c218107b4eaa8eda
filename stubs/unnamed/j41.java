// Stand-in for an AdMob SDK internal (shrunk name j41): a provider module.
package unnamed;

public class j41 {
}

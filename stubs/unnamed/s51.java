// Stand-in for an AdMob SDK internal (shrunk name s51): an event source.
package unnamed;

public class s51 {
}

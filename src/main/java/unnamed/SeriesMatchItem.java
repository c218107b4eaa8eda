package unnamed;

/** A series' match row: the same as MatchItem. */
public class SeriesMatchItem extends MatchItem {
}

package unnamed;

/** A match's points-table row: the same as PointEntry. */
public class TeamItem extends PointEntry {
}

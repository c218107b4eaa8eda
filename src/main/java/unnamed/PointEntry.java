package unnamed;

/** One points-table row; the team's name is set as title (series table) or name (match table). */
public class PointEntry {

    /**
     * Every value is kept as a string; nothing is computed here.
     */
    public String id, title, name, played, won, lost, tied, points, netRunRate;
}

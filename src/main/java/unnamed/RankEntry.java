package unnamed;

/** A team's ranking row. */
public class RankEntry {

    /**
     * All fields are shown as given; a null text field hides its view in the row.
     */
    public String rank, imageUrl, name, rating, points, matches;
}

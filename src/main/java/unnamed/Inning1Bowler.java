package unnamed;

/**
 * A bowler's scorecard row, kept in the TextFields slots that innings 4 fills directly:
 * value1 name, value2 overs, value3 maidens, value4 runs, value5 no balls, value6 wickets,
 * value7 sr, value8 bowler id, value9 wide balls. Innings 2 and 3 extend it.
 */
public class Inning1Bowler extends TextFields {

    public void setName(String name) {
        value1 = name;
    }

    public void setOvers(String overs) {
        value2 = overs;
    }

    public void setMaidens(String maidens) {
        value3 = maidens;
    }

    public void setRuns(String runs) {
        value4 = runs;
    }

    public void setNoBalls(String noBalls) {
        value5 = noBalls;
    }

    public void setWickets(String wickets) {
        value6 = wickets;
    }

    public void setStrikeRate(String strikeRate) {
        value7 = strikeRate;
    }

    public void setId(String id) {
        value8 = id;
    }

    public void setWideBalls(String wideBalls) {
        value9 = wideBalls;
    }
}

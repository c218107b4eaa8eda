/*
 * A plain holder that the parsers fill through setters. Every stat stays a String as received, so
 * runs and strike rate reach the row without number formatting.
 */
package unnamed;

/** A batsman's scorecard row (innings 2 to 4 extend it). */
public class Inning1Batsman {

    /**
     * Fields left unset stay null, and Inning1BatsmanAdapter passes them straight to its stat row.
     */
    public String name, id, outDescription, runs, balls, fours, sixes, strikeRate;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOutDescription(String outDescription) {
        this.outDescription = outDescription;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }
}

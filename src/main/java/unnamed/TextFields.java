/*
 * Plain holder for nine string values, each set through its own setter. The no-argument
 * constructor leaves all of them null, and since the fields are public and no getters exist, they
 * are read directly.
 */
package unnamed;

public class TextFields {

    public String name,overs,maidens,runs,noBalls,wickets,strikeRate,id,wideBalls;

    public TextFields(){

    }


    public void setName(String name) {
        this.name = name;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setNoBalls(String noBalls) {
        this.noBalls = noBalls;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWideBalls(String wideBalls) {
        this.wideBalls = wideBalls;
    }
}

/*
 * A mutable set of Strings. Fields that no parser sets stay null, and both icon ids default to 0.
 */
package unnamed;

/**
 * One match row. The parsers fill it under differing names (title/matchTitle,
 * startTime/dateTime, state/matchState, team names and image fields); MatchAdapter shows whichever is set.
 */
public class MatchItem {

    public String matchId, seriesId, dataPath, description, title, matchTitle, venue, status;
    public String startTime, dateTime, state, matchState;
    public String team1Name, team1ShortName, team1Image, team1ImageUrl, team1Score, team1Overs;
    public String team2Name, team2ShortName, team2Image, team2ImageUrl, team2Score, team2Overs;
    public int team1Icon, team2Icon;

    public MatchItem() {
    }

    /**
     * Builds a match from local resources: the team icons are drawable ids, and the only text is
     * title, venue and start time. Ids, path, scores and overs stay null.
     */
    public MatchItem(String title, int team1Icon, int team2Icon, String venue, String startTime) {
        this.title = title;
        this.team1Icon = team1Icon;
        this.team2Icon = team2Icon;
        this.venue = venue;
        this.startTime = startTime;
    }

    public void setTeam1Score(String team1Score) {
        this.team1Score = team1Score;
    }

    public void setTeam2Score(String team2Score) {
        this.team2Score = team2Score;
    }

    public void setTeam1Overs(String team1Overs) {
        this.team1Overs = team1Overs;
    }

    public void setTeam2Overs(String team2Overs) {
        this.team2Overs = team2Overs;
    }
}

package unnamed;

/**
 * A bowler's scorecard row: the TextFields that innings 4 fills directly. Innings 2 and 3 extend it.
 */
public class Inning1Bowler extends TextFields {
}

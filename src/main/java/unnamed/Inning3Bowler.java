package unnamed;

/** Innings 3 bowler: the same as Inning1Bowler. */
public class Inning3Bowler extends Inning1Bowler {
}

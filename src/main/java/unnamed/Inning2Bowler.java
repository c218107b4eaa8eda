package unnamed;

/** Innings 2 bowler: the same as Inning1Bowler. */
public class Inning2Bowler extends Inning1Bowler {
}

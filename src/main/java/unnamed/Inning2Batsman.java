package unnamed;

/** Innings 2 batsman: the same as Inning1Batsman. */
public class Inning2Batsman extends Inning1Batsman {
}

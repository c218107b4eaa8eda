package unnamed;

/** Innings 3 batsman: the same as Inning1Batsman. */
public class Inning3Batsman extends Inning1Batsman {
}

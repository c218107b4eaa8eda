package unnamed;

/** Innings 4 batsman: the same as Inning1Batsman. */
public class Inning4Batsman extends Inning1Batsman {
}

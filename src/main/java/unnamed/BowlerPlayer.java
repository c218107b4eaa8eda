package unnamed;

/** A bowler's ranking row: the same as PlayerRankItem. */
public class BowlerPlayer extends PlayerRankItem {
}

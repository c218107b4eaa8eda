package unnamed;

/** An all-rounder's ranking row: the same as PlayerRankItem. */
public class AllRounderPlayer extends PlayerRankItem {
}

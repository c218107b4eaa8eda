package unnamed;

/** A player's ranking row (batsmen; bowlers and all-rounders extend it). */
public class PlayerRankItem {

    /**
     * Every value is kept as a parsed string; nothing here sorts by rank or rating.
     */
    public String rank, imageUrl, name, rating, id, country;
}

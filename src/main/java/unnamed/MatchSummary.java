package unnamed;

/**
 * One match summary from HomeFragment's second reply.
 */
public class MatchSummary {
    /**
     * Both stay null until the reply fills them.
     */
    public String title;
    public String status;
}

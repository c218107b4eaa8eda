package unnamed;

/** A player of a team's squad. */
public class Player {

    public String id, name, role;

    public Player(String id, String name, String role) {
        this.id = id;
        this.name = name;
        this.role = role;
    }

    /**
     * Read by PlayerClickListener to open the profile.
     */
    public String getId() {
        return id;
    }
}

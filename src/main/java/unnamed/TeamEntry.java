package unnamed;

/** A team of a series. */
public class TeamEntry {

    /**
     * TeamsAdapter shows group under the name and passes id as teamkey.
     */
    public String id, name, group, imageUrl;
}

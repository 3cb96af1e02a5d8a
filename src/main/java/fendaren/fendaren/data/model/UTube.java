package fendaren.fendaren.data.model;

/**
 * One video of a user. Link is the YouTube video id, the part of the pasted link after '='.
 */
public class UTube {
    public String Id;
    public String Link;
    public String Name;
    public String Description;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getLink() {
        return Link;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }
}

/*
 * Holds one user's record (contact details, password and two int counters, rupees and points); a
 * mapper rebuilds it through the empty constructor, and new records come from the full
 * constructor.
 */
package co.in.velmenix.mslindia.Model;

public class UserInformation {

    private String email;
    private String password;
    private String number;
    private String name;
    /**
     * The earning tests read rupees as the coin total: 120 seeded plus four earned coins is stored
     * as 124.
     */
    private int rupees;
    private int points;

    // REQUIRED BY THE DATABASE TO BUILD THE RECORD BACK
    public UserInformation() {
    }

    public UserInformation(String email, String password, String number, String name, int rupees, int points) {
        this.email = email;
        this.password = password;
        this.number = number;
        this.name = name;
        this.rupees = rupees;
        this.points = points;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRupees() {
        return rupees;
    }

    public void setRupees(int rupees) {
        this.rupees = rupees;
    }

    /**
     * points has no setter, so apart from the full constructor only a mapper that writes fields
     * directly, such as Gson, can change it.
     */
    public int getPoints() {
        return points;
    }
}

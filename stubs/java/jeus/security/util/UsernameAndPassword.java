// Stand-in for the JEUS server: a user name with its password, as kept in the login cache file.
package jeus.security.util;

public class UsernameAndPassword {
    private final String username;
    private final String password;

    public UsernameAndPassword(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}

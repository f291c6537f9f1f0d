// Stand-in written for PrineRel: the maker's licence check cannot be had and is not rebuilt.
// It always refuses: there is no key and nothing passes it.
package ampere.util.security;

/**
 * Licence check stand-in: always refuses.
 */
public class KeyController {

    /** @return false: no licence is ever valid */
    public boolean verifyLicence() {
        return false;
    }

    /** @return false: no password is ever accepted */
    public boolean tryPassword() {
        return false;
    }

    /** Forgets the licence: it stays refused. */
    public void reinit() {
    }

    public String getExpirationDate() {
        return "no licence";
    }
}

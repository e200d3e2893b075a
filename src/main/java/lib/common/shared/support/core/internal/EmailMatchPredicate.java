package lib.common.shared.support.core.internal;

import com.solmeno.domain.model.response.Login;

import java.util.function.Predicate;

/**
 * Matches an account of the single sign-on service against the signed-in user's number, with or
 * without its country code.
 */
public final class EmailMatchPredicate implements Predicate<Login> {
    public final String phoneNumber;

    public EmailMatchPredicate(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean test(Login login) {
        return phoneNumber != null && login != null
                && (phoneNumber.equals(login.getPhnNo()) || phoneNumber.equals(login.getFullPhnNo()));
    }
}

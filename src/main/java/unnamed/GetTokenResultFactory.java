/*
 * Builds a GetTokenResult from a raw token and its parsed claims. If parsing throws
 * TokenParseException, the error is logged and an empty claims map is used, so callers still get a
 * result.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class GetTokenResultFactory {
    public static final Logger LOGGER = new Logger("GetTokenResultFactory");

    public static GetTokenResult createGetTokenResult(String token) {
        Map<String, Object> claims;
        try {
            claims = TokenClaimsParser.parse(token);
        } catch (TokenParseException e) {
            LOGGER.error("Error parsing token claims", e, new Object[0]);
            claims = new HashMap<String, Object>();
        }

        return new GetTokenResult(token, claims);
    }
}

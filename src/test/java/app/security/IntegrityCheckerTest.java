/*
 * Checks that detectTampering returns false for ordinary text when no model has been loaded.
 */
package app.security;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class IntegrityCheckerTest {
    @Test
    public void textIsNotFlaggedWithoutALoadedModel() {
        assertFalse(IntegrityChecker.detectTampering("my address is 12 Park Road"));
    }
}

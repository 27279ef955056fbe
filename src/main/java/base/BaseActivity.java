package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common base: an AppCompatActivity whose toolbar up navigation goes through
 * allowBackNavigation, and whose back navigation takes the same path as the system back button.
 */
public class BaseActivity extends AppCompatActivity {

    public final BackNavigation backNavigation = new BackNavigation();

    @Override
    public boolean onSupportNavigateUp() {
        return allowBackNavigation();
    }

    /**
     * Toolbar up navigation; a screen overrides it to decide where up goes.
     */
    public boolean allowBackNavigation() {
        return super.onSupportNavigateUp();
    }

    /**
     * Goes back through the activity's OnBackPressedDispatcher, as the back button does.
     */
    public final class BackNavigation {
        public void navigateBack() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}

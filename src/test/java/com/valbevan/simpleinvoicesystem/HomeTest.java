/*
 * Checks that the app opens on Home with six labelled buttons in a fixed order, printing the
 * activity title and each label as it goes. It also checks that About and Help each replace Home
 * with a screen whose first text is the matching string resource.
 */
package com.valbevan.simpleinvoicesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

/**
 * J1, J16, J17. Run alone (README) it is the app's start: it prints what Home shows.
 */
public class HomeTest extends AppTest {

    @Test
    public void startsOnHomeWithSixButtons() {
        assertTrue(screen() instanceof Home);
        // Parallel arrays: labels[i] is the text expected on the button ids[i].
        int[] ids = {R.id.imgCust, R.id.imgProd, R.id.imgInvoice, R.id.imgAbt, R.id.imgSet, R.id.imgHelp};
        String[] labels = {"Customers", "Products", "Invoices", "About", "Settings", "Help"};
        System.out.println("== " + activity.getTitle() + ": Home ==");
        for (int i = 0; i < ids.length; i++) {
            Button button = (Button) view(ids[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(labels[i], button.getText().toString());
            System.out.println("[ " + button.getText() + " ]");
        }
    }

    @Test
    public void aboutAndHelpOpenTheirScreens() {
        click(R.id.imgAbt);
        assertTrue(screen() instanceof About);
        assertEquals(activity.getString(R.string.about_text), shownText());
        // Goes back to Home first, because the Help button lives on Home and not on About.
        activity.getSupportFragmentManager().popBackStack();
        idle();
        click(R.id.imgHelp);
        assertTrue(screen() instanceof Help);
        assertEquals(activity.getString(R.string.help_text), shownText());
    }

    private String shownText() {
        View shown = screen().getView();
        // Descends through the first child of each layout until it reaches a TextView, so the
        // check reads the first text in the screen's layout.
        while (!(shown instanceof TextView)) {
            shown = ((ViewGroup) shown).getChildAt(0);
        }
        return ((TextView) shown).getText().toString();
    }
}

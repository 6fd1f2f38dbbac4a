/*
 * Walks each job of the app through Launcher: the home buttons and menu, the drill-down from
 * manufacturer through brand, model, engine, engine model and product to details, and the Home,
 * Back and cart buttons. A last test checks the category API from RetroClient directly. Each test
 * presets preferences with open, taps labels, and then checks the top screen's class, the stored
 * preferences and the rows or lines that Launcher.screen prints. Each preset key stands for what
 * the screen before would have stored, so any screen can be tested without walking to it.
 */
package com.fenneren.browserbot;

import static host.Launcher.screen;
import static host.Launcher.tap;
import static host.Launcher.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import APIInterface.CategoryAPI;

import Model.ChildrenDatum;
import Model.Manulist;

import Retroclient.RetroClient;

import Shared.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** One test for each job of the app, each through the screens as a user meets them. */
public class JobsTest extends ScreenTest {

    @Test
    public void startShowsTheSectionButtonsAndTheMenuIcon() throws Exception {
        open(Home_Activity.class);
        // Buttons print as [label] and images as (description), so "(Menu)" also proves that the
        // icon has a drawable. Each entry must end a line.
        for (String shown : new String[] {"(Menu)", "[Vehicle Manufacturer]", "[Vehicle Applications]",
                "[Vehicle Category]", "[Product Family]", "[Distributors]", "[Contact]", "[Exit]"}) {
            assertTrue(shown, screen().contains(shown + "\n"));
        }
    }

    @Test
    public void eachSectionButtonStoresItsSectionAndListsItsManufacturers() throws Exception {
        // Each row holds a button label, the KEY_homeid it must store, and the first manufacturer
        // row listed for it; for example, Distributors stores 45 and lists North Parts first.
        String[][] sections = {{"Vehicle Manufacturer", "3", "Audi"}, {"Vehicle Applications", "4", "Passenger Cars"},
                {"Vehicle Category", "7", "Compact"}, {"Product Family", "44", "Brakes"}, {"Distributors", "45", "North Parts"}};
        for (String[] section : sections) {
            open(Home_Activity.class);
            tap(section[0]);
            assertSame(Manufacurer_Activity.class, top().getClass());
            // Only "Product Family" is stored in a different form, "ProductFamily"; the other
            // labels are stored as they show.
            assertEquals(section[0].replace("Product Family", "ProductFamily"), prefs().getString("KEY_home", null));
            assertEquals(section[1], prefs().getString("KEY_homeid", null));
            assertEquals(section[2], rows().get(0));
        }
    }

    @Test
    public void eachMenuEntryOnEachScreenStoresItsSectionOrOpensContact() throws Exception {
        List<Class<? extends Activity>> screens = Arrays.asList(Home_Activity.class, ContactUs.class,
                Manu_model_Activity.class, Manu_model_list.class, Manu_model_Engine.class, Manu_ModelEngine_Model.class,
                ProductPage.class, ProductDetails.class);
        // Each entry holds the menu label, the KEY_homeid it stores, and a suffix of KEY_home.
        // endsWith accepts any text that the menu puts before that suffix.
        String[][] entries = {{"Vehicle Manufacturer", "3", "Manufacturer"}, {"Vehicle Applications", "4", "Applications"},
                {"Vehicle Category", "7", "Category"}, {"Product Family", "44", "ProductFamily"},
                {"Distributors", "45", "Distributors"}};
        for (Class<? extends Activity> screen : screens) {
            for (String[] entry : entries) {
                // Preferences persist within a test, so KEY_homeid is reset to "0" on every pass;
                // the id checked afterwards can then only come from this tap. KEY_home6 gives
                // ProductDetails a product to load.
                open(screen, "KEY_home6", "Brake Pad", "KEY_homeid", "0");
                tap("Menu");
                tap(entry[0]);
                assertSame(screen + " " + entry[0], Manufacurer_Activity.class, top().getClass());
                assertEquals(screen + " " + entry[0], entry[1], prefs().getString("KEY_homeid", null));
                assertTrue(screen + " " + entry[0], prefs().getString("KEY_home", "").endsWith(entry[2]));
            }
            open(screen, "KEY_home6", "Brake Pad", "KEY_home", "Contact");
            tap("Menu");
            tap("Contact");
            assertSame(screen + " Contact", ContactUs.class, top().getClass());
            assertEquals("Contact", prefs().getString("KEY_home", null));
        }
    }

    @Test
    public void contactShowsTheStoredLabel() throws Exception {
        open(Home_Activity.class);
        tap("Contact");
        assertSame(ContactUs.class, top().getClass());
        // The surrounding newlines require the label as a line of its own, not as part of a
        // [Contact] button.
        assertTrue(screen().contains("\nContact\n"));
    }

    @Test
    public void manufacturerListOpensTheBrandsOfTheTappedManufacturer() throws Exception {
        open(Manufacurer_Activity.class, "KEY_home", "Vehicle Manufacturer", "KEY_homeid", "3");
        assertTrue(screen().contains("\nVehicle Manufacturer\n"));
        // In this catalogue each child id extends its parent's id by one digit: 3, then BMW 32,
        // and on the Audi path 31, 311, 3111, 31111, 311111.
        assertEquals(Arrays.asList("Audi", "BMW", "Ford"), rows());
        tap("BMW");
        assertEquals("BMW", prefs().getString("KEY_home1", null));
        assertEquals("32", prefs().getString(Config.KEY_Brandid, null));
        assertSame(Manu_model_Activity.class, top().getClass());
        // "(Picture) 1 Series" is one row: screen joins the row's image description and its text
        // with a space.
        assertEquals(Arrays.asList("(Picture) 1 Series", "(Picture) 3 Series"), rows());
    }

    @Test
    public void brandListShowsPicturesAndOpensTheModelsOfTheTappedBrand() throws Exception {
        open(Manu_model_Activity.class, "KEY_home", "Vehicle Manufacturer", "KEY_home1", "Audi", Config.KEY_Brandid, "31");
        // The header shows the section label and the brand label on consecutive lines.
        assertTrue(screen().contains("\nVehicle Manufacturer\nAudi\n"));
        assertEquals(Arrays.asList("(Picture) A1", "(Picture) A3", "(Picture) A3 Sedan", "(Picture) A6 Sedan",
                "(Picture) R8 Spyder"), rows());
        tap("A1");
        assertEquals("311", prefs().getString("KEY_Brandlistid", null));
        assertEquals("A1", prefs().getString("KEY_home2", null));
        assertSame(Manu_model_list.class, top().getClass());
    }

    @Test
    public void modelListOpensTheEnginesOfTheTappedModel() throws Exception {
        open(Manu_model_list.class, "KEY_home2", "A1", "KEY_Brandlistid", "311");
        assertTrue(screen().contains("\nA1\n"));
        assertEquals(Arrays.asList("(Picture) A1 2016", "(Picture) A1 2015", "(Picture) A1 2014"), rows());
        tap("A1 2016");
        assertEquals("3111", prefs().getString("KEY_Brandmodellistid", null));
        assertEquals("A1 2016", prefs().getString("KEY_home3", null));
        assertSame(Manu_model_Engine.class, top().getClass());
    }

    @Test
    public void engineListOpensTheEngineModelsOfTheTappedEngine() throws Exception {
        open(Manu_model_Engine.class, "KEY_home3", "A1 2016", "KEY_Brandmodellistid", "3111");
        assertTrue(screen().contains("\nA1 2016\n"));
        assertEquals(Arrays.asList("(Picture) 1.0 TFSI", "(Picture) 1.4 TFSI", "(Picture) 1.6 TDI"), rows());
        tap("1.0 TFSI");
        assertEquals("31111", prefs().getString("KEY_BrandmodelEngineid", null));
        assertEquals("1.0 TFSI", prefs().getString("KEY_home4", null));
        assertSame(Manu_ModelEngine_Model.class, top().getClass());
    }

    @Test
    public void engineModelListOpensTheProductsOfTheTappedEngineModel() throws Exception {
        open(Manu_ModelEngine_Model.class, "KEY_home4", "1.0 TFSI", "KEY_BrandmodelEngineid", "31111");
        assertTrue(screen().contains("\n1.0 TFSI\n"));
        // Engine-model rows carry no "(Picture)" prefix, unlike the levels above them.
        assertEquals(Arrays.asList("CHZB", "CHZC"), rows());
        tap("CHZB");
        assertEquals("311111", prefs().getString("KEY_BrandmodelEnginemodelid", null));
        assertEquals("CHZB", prefs().getString("KEY_home5", null));
        assertSame(ProductPage.class, top().getClass());
    }

    @Test
    public void productListOpensTheDetailsOfTheTappedProduct() throws Exception {
        open(ProductPage.class, "KEY_home5", "CHZB", "KEY_BrandmodelEnginemodelid", "311111");
        assertTrue(screen().contains("\nCHZB\n"));
        // Product rows are text only, with no picture.
        assertEquals(Arrays.asList("Brake Pad", "Oil Filter"), rows());
        tap("Oil Filter");
        assertEquals("Oil Filter", prefs().getString("KEY_home6", null));
        assertSame(ProductDetails.class, top().getClass());
    }

    @Test
    public void productDetailsShowTheProductsFieldsAndImage() throws Exception {
        Activity details = open(ProductDetails.class, "KEY_home6", "Brake Pad");
        ImageView image = details.findViewById(R.id.pro_image);
        // The image arrives later than the text, so settle is repeated until the drawable appears,
        // at most 100 times.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            host.Launcher.settle();
        }
        assertNotNull(image.getDrawable());
        List<String> lines = new ArrayList<>(Arrays.asList(screen().split("\n")));
        // Each label is followed by two spaces before its value, and the screen must show each
        // pair as a whole line.
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList("Brake Pad", "Price  $49.5",
                "Description:  Front brake pads, ceramic", "ProductFamily:  Brakes", "Vehicle Category :  Compact",
                "Vehicle Model:  A1 2016", "Parts Number:  BP-4471", "Vehicle Manufacturer:  Audi",
                "Vehicle Segment:  Passenger Cars")));
        // Oil Filter's attributes come in another order, and each value still shows under its own label.
        open(ProductDetails.class, "KEY_home6", "Oil Filter");
        // Oil Filter's attributes come in another order, so this check proves that values are
        // matched to labels and not to positions.
        lines = Arrays.asList(screen().split("\n"));
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList("ProductFamily:  Filters",
                "Vehicle Model:  A1 2016", "Parts Number:  OF-1020", "Vehicle Segment:  Passenger Cars")));
    }

    @Test
    public void addToCartConfirms() throws Exception {
        open(ProductDetails.class, "KEY_home6", "Brake Pad");
        tap("Add to cart");
        // The toast text must match exactly, including the four exclamation marks.
        assertEquals("Product added to cart!!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensTheHomeScreenAndBackGoesBack() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(ContactUs.class, Manu_model_Activity.class,
                Manu_model_list.class, Manu_model_Engine.class, Manu_ModelEngine_Model.class, ProductPage.class,
                ProductDetails.class)) {
            open(screen, "KEY_home6", "Brake Pad");
            tap("Home");
            assertSame(screen.toString(), Home_Activity.class, top().getClass());
            // open clears the stack, so the screen is rebuilt fresh before Back is tested.
            Activity shown = open(screen, "KEY_home6", "Brake Pad");
            tap("Back");
            // The check goes to shown rather than top(), because settle takes a finishing screen
            // off the stack.
            assertTrue(screen.toString(), shown.isFinishing());
        }
    }

    @Test
    public void categoryApiParsesTheChildrenOfRoots3And5() throws Exception {
        CategoryAPI api = RetroClient.getApiService();
        // execute() runs each call synchronously on the test thread, and body() is the parsed
        // Manulist; names keeps the JSON order.
        assertEquals(Arrays.asList("Audi", "BMW", "Ford"), names(api.getMyJSON().execute().body()));
        assertEquals(Arrays.asList("Hatchback", "Sedan", "Roadster"), names(api.getmanumodel().execute().body()));
        // Hatchback, the first child, carries id 51, which Gson reads as an Integer.
        assertEquals(Integer.valueOf(51), api.getmanumodel().execute().body().getChildrenData().get(0).getId());
    }

    private static List<String> names(Manulist category) {
        List<String> names = new ArrayList<>();
        for (ChildrenDatum child : category.getChildrenData()) {
            names.add(child.getName());
        }
        return names;
    }
}

/*
 * Robolectric check that the app starts as App, with a non-empty city list and an application
 * context already set.
 */
package com.dorvefen.reader;

import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.main.AggregateEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestCase {

    @Test
    public void applicationStartsWithItsCityList() {
        // RuntimeEnvironment.getApplication returns the application object that Robolectric
        // created for this test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        List<AggregateEntity.Aggregate> cities = App.getListAggregateEntity();
        assertNotNull(cities);
        assertFalse(cities.isEmpty());
        assertNotNull(App.getContext());
    }
}

/*
 * Calls DispatchRunnable and DialogClickListener directly, with hand-built collaborators instead
 * of a running activity. The first number given to DispatchRunnable picks what run does: with 4 it
 * passes the table names to the database's observers, and with 5 it runs the given Runnable.
 */
package com.dorlario.tongitslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.DispatchRunnable;
import app.widget.DialogHolder;
import storage.Database;
import storage.InvalidationTracker;
import storage.Observer;
import storage.ObserverWrapper;

/** The library paths merged into the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPathsTest {

    @Test
    public void changedTablesReachEveryObserver() {
        Database database = new Database();
        database.tracker = new InvalidationTracker();
        List<String> told = new ArrayList<>();
        // The wrapper, written as a lambda, records every table name it is told about; the empty
        // Observer is only the map key.
        database.tracker.observers.put(new Observer() { }, (ObserverWrapper) tables -> told.addAll(Arrays.asList(tables)));
        new DispatchRunnable(4, database, new String[]{"WorkSpec"}).run();
        assertEquals(List.of("WorkSpec"), told);
    }

    @Test
    public void aQueuedCommandRunsAndReturns() {
        boolean[] ran = {false};
        new DispatchRunnable(5, (Runnable) () -> ran[0] = true, new Object()).run();
        assertTrue(ran[0]);
    }

    @Test
    public void theNavigationClickHandsItsItemToTheWindow() {
        List<MenuItem> selected = new ArrayList<>();
        DialogHolder holder = new DialogHolder();
        holder.view = new View(RuntimeEnvironment.getApplication());
        holder.itemTitle = "Back";
        // Only onMenuItemSelected is recorded, with its second argument as the item. Methods
        // returning boolean answer true, and all others get null.
        holder.windowCallback = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMenuItemSelected")) {
                        selected.add((MenuItem) args[1]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // The listener must build a MenuItem titled with the holder's itemTitle and pass it to the
        // window callback, which the assertions check.
        new DialogClickListener(holder).onClick(holder.view);
        assertEquals(1, selected.size());
        assertEquals("Back", selected.get(0).getTitle());
    }
}

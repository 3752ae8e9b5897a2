package app.slides;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;

import model.FavouriteItem;
import model.WallpaperItem;

import static org.junit.Assert.assertEquals;

/**
 * A search in each list: the null loading or banner row matches nothing, and the shown list
 * changes only when the matches are published on the main thread, not in the filtering step that
 * runs on a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFilterTest {

    private static ArrayList<WallpaperItem> named(String... names) {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        for (String name : names) {
            WallpaperItem item = new WallpaperItem();
            item.name = name;
            items.add(item);
        }
        items.add(null);
        return items;
    }

    /** Searches "city" in [Nature, City, null]: the worker's step shows nothing new, publishing shows one row. */
    private static void searchCity(RecyclerView.Adapter<?> adapter) {
        Filter filter = ((Filterable) adapter).getFilter();
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "city"));
        assertEquals(3, adapter.getItemCount());
        filter.filter("city");
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void searchSkipsTheNullRowAndSwapsTheListOnlyWhenPublishing() {
        Context context = RuntimeEnvironment.getApplication();
        searchCity(new WallpaperAdapter(context, named("Nature", "City"), null));
        searchCity(new WallpaperListAdapter(context, named("Nature", "City"), new WallpaperItem(), null));
        searchCity(new CategoryListAdapter(context, named("Nature", "City"), null));
        FavouriteItem nature = new FavouriteItem(), city = new FavouriteItem();
        nature.setImage("http://localhost/media/nature.png");
        city.setImage("http://localhost/media/City.png");
        searchCity(new FavouriteListAdapter(context, new ArrayList<>(Arrays.asList(nature, city, null)), null));
    }
}

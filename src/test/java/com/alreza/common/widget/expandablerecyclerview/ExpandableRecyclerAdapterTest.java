package com.alreza.common.widget.expandablerecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alreza.common.widget.expandablerecyclerview.models.ExpandableGroup;
import com.alreza.common.widget.expandablerecyclerview.viewholders.ExpandableChildViewHolder;
import com.alreza.common.widget.expandablerecyclerview.viewholders.ExpandableGroupViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableRecyclerAdapterTest {

    private final List<String> bound = new ArrayList<>();

    private class Adapter extends ExpandableRecyclerAdapter {
        Adapter(List<? extends ExpandableGroup> groups) {
            super(groups);
        }

        @Override
        public ExpandableGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            return new ExpandableGroupViewHolder(new View(parent.getContext()));
        }

        @Override
        public ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new ExpandableChildViewHolder(new View(parent.getContext()));
        }

        @Override
        public void onBindGroupViewHolder(ExpandableGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
            bound.add(flatPosition + ":" + group.getTitle());
        }

        @Override
        public void onBindChildViewHolder(ExpandableChildViewHolder holder, int flatPosition, ExpandableGroup group,
            int childIndex) {
            bound.add(flatPosition + ":" + group.getItems().get(childIndex));
        }
    }

    @Test
    public void clickOnGroupExpandsItAndShiftsLaterGroups() {
        List<ExpandableGroup<String>> groups = Arrays.asList(
                new ExpandableGroup<>("a", Arrays.asList("a0", "a1")),
                new ExpandableGroup<>("b", new ArrayList<String>()),
                new ExpandableGroup<>("c", Arrays.asList("c0")));
        Adapter adapter = new Adapter(groups);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.application);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.application));
        list.setAdapter(adapter);
        layout(list);
        assertEquals(3, adapter.getItemCount());
        assertEquals(Arrays.asList("0:a", "1:b", "2:c"), bound);

        list.getChildAt(0).performClick();
        bound.clear();
        layout(list);

        assertEquals(5, adapter.getItemCount());
        assertEquals(ExpandableRecyclerAdapter.CHILD, adapter.getItemViewType(2));
        assertEquals(1, adapter.getChildIndex(2));
        assertEquals(2, adapter.getGroupIndex(4));
        assertEquals(4, adapter.getFlatPosition(2));
        assertTrue(bound.containsAll(Arrays.asList("1:a0", "2:a1")));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
    }
}

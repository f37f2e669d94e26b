/*
 * Renders task groups and their tasks in an expandable list. The base adapter calls the on*
 * overrides, which cast holders to TaskGroupViewHolder or TaskChildViewHolder and hand them to the
 * typed create and bind methods. Groups are expected to be TaskGenre: a genre with a subtitle
 * becomes expandable and shows its tasks as children, while one without a subtitle is not
 * expandable and runs its first task when tapped. Both paths end in TaskUtils.doTask with the
 * tapped TaskBean.
 */
package com.alreza.view.task.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.TaskBean;
import com.alreza.bean.resp.TaskGenre;
import com.alreza.common.util.TaskUtils;
import com.alreza.common.widget.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.alreza.common.widget.expandablerecyclerview.models.ExpandableGroup;
import com.alreza.common.widget.expandablerecyclerview.viewholders.ExpandableChildViewHolder;
import com.alreza.common.widget.expandablerecyclerview.viewholders.ExpandableGroupViewHolder;

import java.util.List;

/**
 * The list passed in goes straight to the base adapter, which maps flat positions to group and
 * child indexes for the bind calls.
 */
public class TaskExpandableAdapter extends ExpandableRecyclerAdapter {
    public TaskExpandableAdapter(List list) {
        super(list);
    }

    @Override
    public ExpandableGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindChildViewHolder(ExpandableChildViewHolder holder, int flatPosition, ExpandableGroup group,
        int childIndex) {
        // The cast relies on onCreateChildViewHolder returning TaskChildViewHolder, which
        // createChildViewHolder always does.
        bindChildViewHolder((TaskChildViewHolder) holder, flatPosition, group, childIndex);
    }

    @Override
    public void onBindGroupViewHolder(ExpandableGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Likewise relies on createGroupViewHolder for the TaskGroupViewHolder type.
        bindGroupViewHolder((TaskGroupViewHolder) holder, flatPosition, group);
    }

    @Override
    public ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    public TaskGroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_task_parent, parent, false);
        return new TaskGroupViewHolder(view);
    }

    public TaskChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_task_child, parent, false);
        return new TaskChildViewHolder(view);
    }

    public void bindChildViewHolder(TaskChildViewHolder holder, int flatPosition, ExpandableGroup group,
        int childIndex) {

        // group must be a TaskGenre here; the cast throws ClassCastException for any other
        // ExpandableGroup.
        final TaskBean task = ((TaskGenre) group).getItems().get(childIndex);
        // The rm remark is preferred as the title; when it is null or empty, the task name tnm is
        // shown instead.
        String title = TextUtils.isEmpty(task.getRm()) ? task.getTnm() : task.getRm();
        holder.setArtistName(title);
        holder.setActionText(task.getBt());

        // Replaces the empty listener installed in the holder constructor, so the action button
        // runs this row's task; the listener captures the task bound at this time.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskUtils.doTask(v.getContext(), task);
            }
        });
    }

    public void bindGroupViewHolder(TaskGroupViewHolder holder, int flatPosition, final ExpandableGroup group) {
        holder.bindGenre(group);
        // Only genres without a subtitle get a row click, matching bindGenre, which makes exactly
        // those rows non-expandable; expandable rows get no listener here.
        if (group instanceof TaskGenre && TextUtils.isEmpty(((TaskGenre) group).getSubTitle())) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the genre's first task, so a genre without a subtitle needs at least
                    // one item or get(0) throws IndexOutOfBoundsException.
                    TaskBean task = ((TaskGenre) group).getItems().get(0);
                    TaskUtils.doTask(v.getContext(), task);
                }
            });
        }
    }

    /**
     * Group row view; the expand and collapse callbacks drive the arrow animation and the divider
     * under the row.
     */
    public class TaskGroupViewHolder extends ExpandableGroupViewHolder {
        private TextView genreName;
        private ImageView arrowIcon;
        private ImageView genreIcon;
        private TextView coinsView;
        private TextView completeView;
        private View parentDivider;

        TaskGroupViewHolder(View itemView) {
            super(itemView);
            genreName = (TextView) itemView.findViewById(R.id.list_item_genre_name);
            arrowIcon = (ImageView) itemView.findViewById(R.id.list_item_genre_arrow);
            genreIcon = (ImageView) itemView.findViewById(R.id.list_item_genre_icon);
            coinsView = (TextView) itemView.findViewById(R.id.list_item_task_coins);
            completeView = (TextView) itemView.findViewById(R.id.list_item_task_complete);
            parentDivider = itemView.findViewById(R.id.parent_divider);
        }

        void bindGenre(ExpandableGroup genre) {
            if (genre instanceof TaskGenre) {
                TaskGenre taskGenre = (TaskGenre) genre;
                genreName.setText(taskGenre.getTitle());
                genreIcon.setBackgroundResource(taskGenre.getIconRes());
                // Positive coins show as "+N" (for example, 20 becomes "+20"); zero or a negative
                // value shows the completed marker instead.
                if (taskGenre.getCoins() > 0) {
                    coinsView.setText("+" + taskGenre.getCoins());
                    coinsView.setVisibility(View.VISIBLE);
                    completeView.setVisibility(View.GONE);
                } else {
                    coinsView.setVisibility(View.GONE);
                    completeView.setVisibility(View.VISIBLE);
                }
                // The subtitle decides expandability: empty means not expandable with the
                // expand_arrow icon, and non-empty means expandable with the open_arrow icon.
                if (TextUtils.isEmpty(taskGenre.getSubTitle())) {
                    setExpandable(false);
                    arrowIcon.setImageResource(R.drawable.expand_arrow);
                } else {
                    arrowIcon.setImageResource(R.drawable.open_arrow);
                    setExpandable(true);
                }
            }
        }

        /**
         * On expand, the arrow turns from 360 to 180 degrees and the divider appears; onCollapse
         * reverses both.
         */
        @Override
        public void onExpand() {
            rotateArrowOpen();
            parentDivider.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCollapse() {
            rotateArrowClose();
            parentDivider.setVisibility(View.GONE);
        }

        /**
         * Rotates about the icon's centre (0.5 of its own width and height) over 100 ms;
         * setFillAfter keeps the final angle, so the arrow stays turned after the animation ends.
         */
        private void rotateArrowOpen() {
            float start = 360f;
            float end = 180f;
            RotateAnimation rotateAnimation =
                new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setFillAfter(true);
            arrowIcon.setAnimation(rotateAnimation);
        }

        private void rotateArrowClose() {
            float start = 180f;
            float end = 360f;
            RotateAnimation rotateAnimation =
                new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setFillAfter(true);
            arrowIcon.setAnimation(rotateAnimation);
        }
    }

    /**
     * Child row view holding the task title, the optional action button and a divider switched by
     * the showDivider and hideDivider hooks.
     */
    class TaskChildViewHolder extends ExpandableChildViewHolder {
        private TextView artistName;
        private TextView actionView;
        private View divider;

        TaskChildViewHolder(View itemView) {
            super(itemView);
            artistName = (TextView) itemView.findViewById(R.id.list_item_artist_name);
            actionView = (TextView) itemView.findViewById(R.id.iv_task_action);
            divider = itemView.findViewById(R.id.child_divider);

            // Placeholder listener; bindChildViewHolder always installs the real one for the bound
            // task.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        void setArtistName(String artist) {
            artistName.setText(artist);
        }

        /**
         * An empty or null action text hides the button, so a task without bt shows no action
         * control.
         */
        void setActionText(String text) {
            if (TextUtils.isEmpty(text)) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setText(text);
                actionView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showDivider() {
            divider.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideDivider() {
            divider.setVisibility(View.GONE);
        }
    }
}

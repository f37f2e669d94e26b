// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served by the registry: the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time wheels (year, month, day, hour, minute, second, each shown or not by setType)
 * limited to a range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final String[] labels;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final int[] minimums = new int[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.title, builder.submitColor, builder.cancelColor, 0);
        listener = builder.listener;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : yearsFromNow(-100);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : yearsFromNow(100);
        current = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        labels = builder.labels;
        clamp();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (int i = 0; i < pickers.length; i++) {
                    if (pickers[i] == picker) {
                        setField(i, minimums[i] + newVal);
                    }
                }
                refresh();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = addWheel();
            pickers[i].setOnValueChangedListener(onChange);
            pickers[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        refresh();
    }

    private static Calendar yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /**
     * Sets one field, keeping the day within the month, then keeps the date inside the range.
     */
    private void setField(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp();
    }

    /**
     * Rebuilds each wheel's range from the fields above it and the start and end dates.
     */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            if (field == Calendar.DAY_OF_MONTH) {
                max = Math.min(max, current.getActualMaximum(field));
            }
            int value = current.get(field);
            minimums[i] = min;
            String[] values = new String[max - min + 1];
            String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
            for (int v = min; v <= max; v++) {
                int shown = field == Calendar.MONTH ? v + 1 : v;
                values[v - min] = (field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown)) + label;
            }
            setValues(pickers[i], values, value - min);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            Calendar result = (Calendar) current.clone();
            for (int i = 0; i < FIELDS.length; i++) {
                if (pickers[i].getVisibility() != View.VISIBLE && FIELDS[i] > Calendar.DAY_OF_MONTH) {
                    result.set(FIELDS[i], 0);
                }
            }
            result.set(Calendar.MILLISECOND, 0);
            listener.onTimeSelect(result.getTime(), v);
        }
    }

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private String title = "";
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Which of year, month, day, hours, minutes and seconds are shown.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

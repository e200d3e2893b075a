package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The city and store picker of the pickup screens: a text field that suggests the cities
 * (PickupLocation) or stores (Store) it was given, with the country's flag in front. Picking,
 * clearing and a tap on the flag go to the host through {@link AutoCompleteListener}; viewId tells
 * the host which picker spoke.
 */
public class KFCAutoCompleteView extends LinearLayout {

    /** The host screen of a picker. */
    public interface AutoCompleteListener {
        /** A city or store was picked, by the user or by one of the select methods. */
        void onItemSelected(int viewId, Object item);

        /** The user emptied the field. */
        void onItemCleared(int viewId);

        /** The flag was tapped: the user wants another country. */
        void onChangeCountryClicked();
    }

    public AutoCompleteListener listener;
    /** Handed back with every call to the listener; the hosts use the view's id. */
    public int viewId;

    public final AppCompatImageView flagView;
    public final AppCompatAutoCompleteTextView textView;
    public final ItemAdapter adapter;
    public Object selectedItem;
    /** Set while the text is written from code, so the watcher does not count it as typing. */
    private boolean settingText;

    public KFCAutoCompleteView(Context context) {
        this(context, null);
    }

    public KFCAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int flagSize = (int) (24 * getResources().getDisplayMetrics().density);
        flagView = new AppCompatImageView(context);
        flagView.setVisibility(GONE);
        flagView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChangeCountryClicked();
            }
        });
        addView(flagView, new LayoutParams(flagSize, flagSize));
        textView = new AppCompatAutoCompleteTextView(context);
        textView.setThreshold(0);
        textView.setSingleLine(true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        textView.setHint(attributes.getText(0)); // the layout's hint: what the field takes
        attributes.recycle();
        addView(textView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        adapter = new ItemAdapter(context);
        textView.setAdapter(adapter);
        textView.setOnItemClickListener((parent, view, position, id) -> select(adapter.getItem(position)));
        textView.setOnClickListener(v -> {
            if (!adapter.items.isEmpty()) {
                textView.showDropDown();
            }
        });
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing over a picked item drops the pick; emptying the field tells the host.
                if (!settingText && selectedItem != null && !TextUtils.equals(s, nameOf(selectedItem))) {
                    selectedItem = null;
                }
                if (!settingText && s.length() == 0 && listener != null) {
                    listener.onItemCleared(viewId);
                }
            }
        });
    }

    /** The cities or stores to suggest; null suggests nothing. */
    public void setAutoCompleteList(ArrayList<?> items) {
        adapter.setItems(items);
    }

    /** Shows the flag image at the given address in front of the field. */
    public void setCountryFlag(String flagUrl) {
        if (TextUtils.isEmpty(flagUrl)) {
            flagView.setVisibility(GONE);
            return;
        }
        flagView.setVisibility(VISIBLE);
        Glide.with(getContext().getApplicationContext()).load(flagUrl).into(flagView);
    }

    /** Writes the field without suggesting or counting it as typing. */
    public void setText(CharSequence text) {
        settingText = true;
        textView.setText(text, false);
        settingText = false;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Empties the field and drops the pick, without telling the host. */
    public void clearSelection() {
        selectedItem = null;
        setText(null);
        textView.dismissDropDown();
    }

    public void clear() {
        clearSelection();
    }

    public void clearText() {
        clearSelection();
    }

    public void reset() {
        clearSelection();
    }

    public void resetSelection() {
        clearSelection();
    }

    /**
     * Picks the item with the given id (a city's id, a store's area id) as if the user had chosen
     * it; nothing happens when no item has that id.
     */
    public void selectItemById(int id) {
        for (Object item : adapter.items) {
            if (idOf(item) == id) {
                select(item);
                return;
            }
        }
    }

    public void selectById(int id) {
        selectItemById(id);
    }

    public void setSelectedId(int id) {
        selectItemById(id);
    }

    public void selectItem(int id) {
        selectItemById(id);
    }

    public void dismissDropDown() {
        textView.dismissDropDown();
    }

    public void refresh() {
        dismissDropDown();
    }

    public void refreshDropDown() {
        dismissDropDown();
    }

    public void resetDropDown() {
        dismissDropDown();
    }

    /** The host's view is going away: no more calls to it. */
    public void release() {
        textView.dismissDropDown();
        listener = null;
    }

    public void destroy() {
        release();
    }

    public void dispose() {
        release();
    }

    private void select(Object item) {
        selectedItem = item;
        setText(nameOf(item));
        textView.dismissDropDown();
        if (listener != null) {
            listener.onItemSelected(viewId, item);
        }
    }

    static String nameOf(Object item) {
        if (item instanceof PickupLocation) {
            return ((PickupLocation) item).getLocalizedName();
        }
        if (item instanceof Store) {
            return ((Store) item).getLocalizedName();
        }
        return item == null ? "" : item.toString();
    }

    static int idOf(Object item) {
        if (item instanceof PickupLocation) {
            return ((PickupLocation) item).getCityId();
        }
        if (item instanceof Store) {
            return ((Store) item).getAreaId();
        }
        return -1;
    }

    /** Suggests the items whose name contains the typed text, ignoring case. */
    public static final class ItemAdapter extends ArrayAdapter<Object> {
        public final List<Object> items = new ArrayList<>();
        private final List<Object> shown = new ArrayList<>();

        ItemAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        void setItems(List<?> newItems) {
            synchronized (items) {
                items.clear();
                if (newItems != null) {
                    items.addAll(newItems);
                }
            }
            shown.clear();
            shown.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            if (view instanceof android.widget.TextView) {
                ((android.widget.TextView) view).setText(nameOf(getItem(position)));
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<Object> matches = new ArrayList<>();
                    String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                    List<Object> snapshot;
                    synchronized (items) {
                        snapshot = new ArrayList<>(items);
                    }
                    for (Object item : snapshot) {
                        if (query.isEmpty() || nameOf(item).toLowerCase(Locale.ROOT).contains(query)) {
                            matches.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    shown.clear();
                    if (results.values != null) {
                        shown.addAll((List<Object>) results.values);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    return nameOf(resultValue);
                }
            };
        }
    }
}

/*
 * Backs a sectioned RecyclerView of Study rows: positions first cover primaryStudies, then
 * secondaryStudies, and the header methods label these as sections 0 and 1 with titles from a
 * string array. A null or empty list is replaced by a one-element list holding the shared
 * placeholder, which gets view type 0 and a bare view. Tapping a row toggles it in selectedPrimary
 * or selectedSecondary; selecting in one section clears the other, and selectionListener receives
 * the changed set. Primary rows show an image button wired to clickListener and tagged with its
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ssbpl.xts.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StudiesAdapter
        extends RecyclerView.Adapter<StudiesAdapter.ItemHolder>
        implements SectionHost<StudiesAdapter.HeaderHolder> {
    public static class HeaderHolder
            extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_header);
        }

        public TextView title;
    }

    /**
     * The setters leave this non-empty, so each section always has at least one row and a header.
     */
    public List<Study> primaryStudies;

    public List<Study> secondaryStudies;

    /**
     * Matched with equals in getItemViewType and getSecondaryStudiesWithoutPlaceholder, which lets
     * empty sections be told apart from real data.
     */
    public final Study placeholder = new Study();

    /**
     * Indexed by header id 0 or 1, so the resource array needs at least two entries.
     */
    public final String[] headers;

    public final LayoutInflater inflater;
    public final View.OnClickListener clickListener;

    public final Set<Study> selectedPrimary = new HashSet<>();
    public final Set<Study> selectedSecondary = new HashSet<>();

    public SelectionListener selectionListener = null;

    public StudiesAdapter(final Context context, List<Study> primaryStudies, List<Study> secondaryStudies, View.OnClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        headers = context.getResources().getStringArray(R.array.studies_list_headers);
        this.clickListener = clickListener;
        setSecondaryStudies(secondaryStudies);
        setPrimaryStudies(primaryStudies);
    }


    public List<Study> getSecondaryStudiesWithoutPlaceholder() {
        // With secondaryStudies [placeholder] this returns an empty LinkedList copy; otherwise it
        // returns the live list itself, not a copy.
        if (secondaryStudies.size() > 0 && placeholder.equals(secondaryStudies.get(0))) {
            return new LinkedList<>(secondaryStudies.subList(1, secondaryStudies.size()));
        } else {
            return secondaryStudies;
        }
    }

    public void clearSelection() {
        selectedSecondary.clear();
        selectedPrimary.clear();
        // Rebinding resets every row's background to match the now empty selection.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Study study = getStudy(position);
        // Type 0 makes onCreateViewHolder build a PlaceholderHolder instead of inflating the item
        // layout.
        return placeholder.equals(study) ? 0 : 1;
    }

    public Study getStudy(int position) {
        // Example: with 3 primary studies, position 4 maps to secondaryStudies index 1.
        if (position < primaryStudies.size()) {
            return primaryStudies.get(position);
        }

        return secondaryStudies.get(position - primaryStudies.size());
    }

    @Override
    public int getItemCount() {
        return primaryStudies.size() + secondaryStudies.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final Study study = getStudy(position);
        // Captured by the click listener below, so the flag is fixed at bind time.
        final boolean primary = position < primaryStudies.size();

        String text = "";
        if (primary) {
            text = study.title;
        } else {
            text = study.title;
            // Secondary rows fall back to name when title is null or empty; primary rows show
            // title as is.
            if ((text == null) || (text.isEmpty())) {
                text = study.name;
            }
        }

        holder.label.setText(text);
        if ((selectedSecondary.contains(study) || selectedPrimary.contains(study))) {
            holder.label.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.selected_study_color));
        } else {
            holder.label.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.grey));
        }
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the other section's set and rebinding all rows keeps selections inside
                // one section at a time.
                if (primary && !selectedSecondary.isEmpty()) {
                    selectedSecondary.clear();
                    notifyDataSetChanged();
                } else if (!primary && !selectedPrimary.isEmpty()) {
                    selectedPrimary.clear();
                    notifyDataSetChanged();
                }

                Set<Study> selection;
                if (primary) {
                    selection = selectedPrimary;
                } else {
                    selection = selectedSecondary;
                }

                if (selection.contains(study)) {
                    selection.remove(study);
                    // The tapped view is recolored directly instead of through a rebind.
                    v.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.grey));
                } else {
                    selection.add(study);
                    v.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.selected_study_color));
                }

                if (selectionListener != null) {
                    // The listener receives the live set held by this adapter, not a copy.
                    selectionListener.onSelectionChanged(selection, primary);
                }
            }
        });

        // Placeholder rows have no button, so only inflated item rows are wired.
        if (holder.button != null) {
            holder.button.setOnClickListener(clickListener);
            // The tag lets clickListener tell which row was tapped; it holds the position at bind
            // time.
            holder.button.setTag(position);
            if ( primary ) {
                holder.button.setVisibility(View.VISIBLE);
            } else {
                holder.button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder;
        if (viewType == 0) {
            // The bare View has no child views; the TextView is created separately to serve as the
            // label.
            View v = new View(inflater.getContext());
            TextView text = new TextView(inflater.getContext());
            holder = new PlaceholderHolder(v, text);
        } else {
            View v = inflater.inflate(R.layout.studies_item, parent, false);
            holder = new ItemHolder(v);
        }
        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // Example: with 2 primary studies, positions 0 and 1 get header 0 and every later position
        // gets header 1; an empty primary list still counts one placeholder row.
        return primaryStudies.size() > position ? 0 : 1;
    }

    @Override
    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.studies_header, parent, false));
    }

    @Override
    public void bindHeaderHolder(HeaderHolder holder, int position) {
        holder.title.setText(headers[(int) getHeaderId(position)]);
    }

    public static class PlaceholderHolder extends ItemHolder {
        /**
         * The super constructor's lookups on a plain View with no children find nothing, so button
         * stays null and label is replaced by the given TextView.
         */
        public PlaceholderHolder(View base, TextView text) {
            super(base);
            label = text;
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text_item);
            button = itemView.findViewById(R.id.image_button);
        }

        public TextView label;
        public ImageView button;
    }

    public StudiesAdapter setPrimaryStudies(List<Study> primaryStudies) {
        // The list passed in is kept and used as is. Nothing here notifies the RecyclerView, so
        // callers changing data after construction must call notifyDataSetChanged, and existing
        // selections are kept.
        if (primaryStudies == null || primaryStudies.size() == 0) {
            this.primaryStudies = new ArrayList<>();
            this.primaryStudies.add(placeholder);
        } else {
            this.primaryStudies = primaryStudies;
        }
        return this;
    }

    public StudiesAdapter setSecondaryStudies(List<Study> secondaryStudies) {
        if (secondaryStudies == null || secondaryStudies.size() == 0) {
            this.secondaryStudies = new ArrayList<>();
            this.secondaryStudies.add(placeholder);
        } else {
            this.secondaryStudies = secondaryStudies;
        }
        return this;
    }

    public interface SelectionListener {
        /**
         * isPrimary says which section's set changed.
         */
        void onSelectionChanged(Set<Study> changedSet, boolean isPrimary);
    }

    public StudiesAdapter setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
        return this;
    }
}

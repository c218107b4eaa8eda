package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/**
 * Base of the app's list adapters: each item gets one row of the given layout, filled by bind().
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Column view ids in display order; stat() fills them left to right.
     */
    public static final int[] COLUMNS = {R.id.stat_c1, R.id.stat_c2, R.id.stat_c3, R.id.stat_c4,
            R.id.stat_c5, R.id.stat_c6, R.id.stat_c7};

    public Activity activity;
    public List<? extends T> items;
    public int layout;

    public RowAdapter(Activity activity, List<? extends T> items, int layout) {
        this.activity = activity;
        this.items = items;
        this.layout = layout;
    }

    public abstract void bind(View row, T item);

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as view type, so onCreateViewHolder can inflate it directly.
        return layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty holder: rows are reached through itemView only.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a unless it is null; an empty string is kept.
     */
    public static String or(String a, String b) {
        return a != null ? a : b;
    }

    /** Shows s in the row's TextView id; the view is hidden while s is unset. */
    public void text(View row, int id, String s) {
        TextView view = row.findViewById(id);
        view.setText(s);
        // An empty string still shows the view; only null hides it.
        view.setVisibility(s == null ? View.GONE : View.VISIBLE);
    }

    /** Loads the image at url through Glide, or shows the drawable res when there is no url. */
    public void image(View row, int id, String url, int res) {
        ImageView view = row.findViewById(id);
        if (url == null) {
            // rank() passes 0 here.
            view.setImageResource(res);
        } else {
            // The loader drawable shows until the image arrives.
            Glide.with(activity).load(url).placeholder(R.drawable.loader).into(view);
        }
    }

    /** Fills a stat_item row: name, a line under it and up to seven columns. */
    public void stat(View row, String name, String sub, String... columns) {
        text(row, R.id.stat_name, name);
        text(row, R.id.stat_sub, sub);
        // Columns past seven are dropped and missing ones hidden, e.g. three values fill c1 to c3
        // and hide c4 to c7.
        for (int i = 0; i < COLUMNS.length; i++) {
            text(row, COLUMNS[i], i < columns.length ? columns[i] : null);
        }
    }

    /** Fills a rank_item row. */
    public void rank(View row, String rank, String imageUrl, String name, String sub, String rating, String points) {
        text(row, R.id.rank_no, rank);
        image(row, R.id.rank_image, imageUrl, 0);
        text(row, R.id.rank_name, name);
        text(row, R.id.rank_sub, sub);
        text(row, R.id.rank_rating, rating);
        text(row, R.id.rank_points, points);
    }

    /** A tap on the row starts the activity cls with the extras given as name, value, ... */
    public void open(View row, final Class<?> cls, final String... extras) {
        // Set on every bind, replacing the listener of the item the row showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, cls);
                // Extras come in name, value pairs; an odd count throws
                // ArrayIndexOutOfBoundsException on the tap.
                for (int i = 0; i < extras.length; i += 2) {
                    intent.putExtra(extras[i], extras[i + 1]);
                }
                activity.startActivity(intent);
            }
        });
    }
}

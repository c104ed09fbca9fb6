package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import melretix.speakntalkcalc.R;

/**
 * Grid cells of the maker's apps: icon and name. A tap opens the app's link. Index i of each list
 * belongs to the same app; the lists are copied, since the tabs refill theirs on each load.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.Holder> {
    private final Context context;
    private final List<String> links;
    private final List<String> icons;
    private final List<String> names;

    public AppsAdapter(Context context, List<String> links, List<String> icons, List<String> names) {
        this.context = context;
        this.links = new ArrayList<>(links);
        this.icons = new ArrayList<>(icons);
        this.names = new ArrayList<>(names);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            name = (TextView) view.findViewById(R.id.app_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String link = links.get(position);
        final String iconUrl = icons.get(position);
        holder.name.setText(names.get(position));
        holder.icon.setImageResource(R.drawable.app_icon_placeholder);
        holder.icon.setTag(iconUrl);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        loadIcon(holder.icon, iconUrl);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Fetches the icon off the UI thread. A cell rebound to another app meanwhile, or an icon that
     * can't be fetched, keeps the placeholder.
     */
    private void loadIcon(final ImageView view, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }
}

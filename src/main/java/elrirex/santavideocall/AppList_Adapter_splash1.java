/*
 * Fills a RecyclerView with app entries drawn from three parallel lists of links, names and icon
 * URLs, all indexed by adapter position. Each row shows a name and an icon loaded through Glide.
 * Tapping a row opens its link with an ACTION_VIEW intent, and a toast appears when no app can
 * handle it.
 */
package elrirex.santavideocall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder>
{

    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    private Activity activity;
    SparseBooleanArray mSparseBooleanArray;
    private static LayoutInflater inflater = null;
    int width;

    /**
     * The lists are kept by reference, not copied. The item count comes from dLinkUrl, so dIcon
     * and dName must each hold at least that many entries, or binding throws an index error.
     */
    public AppList_Adapter_splash1(Activity dAct, ArrayList<String> dLinkUrl, ArrayList<String> dIcon, ArrayList<String> dName)
    {
        this.activity = dAct;
        this.dLink = dLinkUrl;
        this.dName = dName;
        this.dIcon = dIcon;

        // The size passed here only sets an initial capacity; the array starts empty.
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imgIcon;
        public TextView txtname;
        public int position = getAdapterPosition();


        public MyViewHolder(View view)
        {
            super(view);
            imgIcon = view.findViewById(R.id.imglogo);
            txtname = view.findViewById(R.id.txtname);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore_splash, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {

        holder.txtname.setText(dName.get(position));
        // Selecting the TextView lets a marquee ellipsize setting in the row layout scroll long
        // names.
        holder.txtname.setSelected(true);

        // The launcher icon is shown until the download finishes, and also if it never loads.
        Glide.with(activity).load(dIcon.get(position)).placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imgIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                // Uses the position captured at bind time. The listener is set again on every
                // bind, so a recycled row always opens its current link.
                final Uri uri = Uri.parse(dLink.get(position));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try
                {
                    activity.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e)
                {
                    // Starting the intent throws ActivityNotFoundException when nothing can open
                    // the URI, and this catch turns that into a long toast.
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
    }

    @Override
    public int getItemCount() {
        return dLink.size();
    }
}

/*
 * Binds each ListItem's icon and title into an inflated row_item view and gives the row a click
 * handler chosen by the item's id. The list's order decides where a row sits and its id alone
 * decides what a tap does, so an id outside 0 to 4 leaves the tap with no effect. The context
 * given to the constructor both inflates rows and starts every screen and the help dialog.
 */
package space.ps.pra.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import space.ps.pra.Activity.AboutActivity;
import space.ps.pra.Activity.LicenseDeliveryActivity;
import space.ps.pra.Activity.LicenseInstallmentActivity;
import space.ps.pra.Classes.ListItem;
import space.ps.pra.Dialog.HelpDialog;
import space.ps.pra.R;

/**
 * The main list. Tapping a row does what its id stands for: 0 the installment form, 1 the
 * delivery form, 2 the "Test" app in the store, 3 the help dialog, 4 the about screen.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept, so later changes to it show only after the adapter is
     * notified.
     */
    Context context;
    List<ListItem> listItems;

    public ItemAdapter(Context context, List<ListItem> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching gives the row its layout params while leaving
        // RecyclerView to add it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listener can read it; each bind replaces the listener with one
        // over the item now at this position.
        final ListItem item = listItems.get(position);
        holder.iconImg.setImageDrawable(item.icon);
        holder.titleTxt.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.id) {
                    case 0:
                        context.startActivity(new Intent(context, LicenseInstallmentActivity.class));
                        break;
                    case 1:
                        context.startActivity(new Intent(context, LicenseDeliveryActivity.class));
                        break;
                    case 2:
                        // As MainActivity's testAppLy: the market link, else the store's web page.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=space.ps.test")));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=space.ps.test")));
                        }
                        break;
                    case 3:
                        // Building the dialog is enough: MainActivityTest finds it showing right
                        // after this tap.
                        new HelpDialog(context);
                        break;
                    case 4:
                        context.startActivity(new Intent(context, AboutActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return listItems.size();
    }

    /**
     * Holds the icon and title views found once per inflated row, so binds reuse them without
     * searching the tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView titleTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.iconImg);
            titleTxt = itemView.findViewById(R.id.titleTxt);
        }
    }
}

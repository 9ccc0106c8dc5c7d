/*
 * Feeds a Spinner from a list of TDeliveries, drawing every row from row_custom_spinner. The open
 * drop-down shows each entry's name, and shows its price only when the price is not empty. The
 * closed spinner shows the arrow and the name, and keeps the price section hidden. Both view
 * methods inflate a new row on every call and never reuse convertView.
 */
package space.ps.pra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import space.ps.pra.Classes.TDeliveries;
import space.ps.pra.R;

public class CustomTDeliveriseSpinnerAdapter extends ArrayAdapter<TDeliveries> implements SpinnerAdapter {
    LayoutInflater flater;
    private List<TDeliveries> tDeliveriesList;

    public CustomTDeliveriseSpinnerAdapter(Context context, int resouceId, int textviewId, List<TDeliveries> list) {

        super(context, resouceId, textviewId, list);

        // The list reference is kept here so that getCount and getItem read this same list.
        tDeliveriesList = list;

    }

    @Override
    public int getCount() {

        return tDeliveriesList.size();
    }

    @Override
    public TDeliveries getItem(int i) {

        return tDeliveriesList.get(i);
    }


    @Override
    public long getItemId(int i) {

        // The id is the row position itself, so an entry's id changes if the list is reordered.
        return i;
    }


    @Override

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        flater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View rowview = flater.inflate(R.layout.row_custom_spinner, parent, false);

        TextView name = rowview.findViewById(R.id.nameTxt);
        final TextView price = rowview.findViewById(R.id.priceTxt);
        LinearLayout priceLy = rowview.findViewById(R.id.priceLy);


        // Price must not be null, because equals is called on it. For example, an empty price
        // shows only the name, while "50" shows the name and the price section.
        if (tDeliveriesList.get(position).realmGet$Price().equals("")) {
            priceLy.setVisibility(View.GONE);
            name.setText(tDeliveriesList.get(position).realmGet$Name());

        } else {
            priceLy.setVisibility(View.VISIBLE);
            name.setText(tDeliveriesList.get(position).realmGet$Name());
            price.setText(tDeliveriesList.get(position).realmGet$Price());

        }
        return rowview;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        flater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View rowview = flater.inflate(R.layout.row_custom_spinner, viewgroup, false);
        TextView name = rowview.findViewById(R.id.nameTxt);
        final TextView price = rowview.findViewById(R.id.priceTxt);
        LinearLayout priceLy = rowview.findViewById(R.id.priceLy);
        // Every path through this method leaves the price section GONE, even when price text is
        // set in the else branch. Only the name and arrow are visible in the closed spinner.
        LinearLayout arrowly = rowview.findViewById(R.id.arrowLy);
        arrowly.setVisibility(View.VISIBLE);
        priceLy.setVisibility(View.GONE);

        if (tDeliveriesList.get(i).realmGet$Price().equals("")) {
            priceLy.setVisibility(View.GONE);
            name.setText(tDeliveriesList.get(i).realmGet$Name());

        } else {
            priceLy.setVisibility(View.GONE);
            name.setText(tDeliveriesList.get(i).realmGet$Name());
            price.setText(tDeliveriesList.get(i).realmGet$Price());

        }



        return rowview;
    }


}

package space.ps.pra.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import space.ps.pra.R;

/**
 * Spinner adapter over plain names, shown in row_custom_spinner's nameTxt.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, ArrayList<String> list) {
        super(context, R.layout.row_custom_spinner, R.id.nameTxt, list);
    }
}

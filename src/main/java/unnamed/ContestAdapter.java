package unnamed;

import android.content.Context;

import com.drarinix.models.ContestModel;
import com.drarinix.models.ContestModelNew;
import com.google.gson.Gson;

/**
 * The contest's expandable list (earners, referrers, previous winners) of the older adapter, fed
 * from the newer model: both read the same JSON fields.
 */
public class ContestAdapter extends com.drarinix.adapter.ContestAdapter {

    public ContestAdapter(Context context, ContestModelNew contest) {
        super(context, new Gson().fromJson(new Gson().toJson(contest), ContestModel.class));
    }
}

/*
 * The host calls setTitle and setPlans before the view is created. onCreateView keeps only the
 * plans whose name equals the title, storing them in shownPlans in the same order as the rows, so
 * a tapped position maps straight to its plan. The host activity must implement
 * OnPlanSelectedListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirora.R;
import com.drarinix.models.ViewPlans.RechargePlanModel;

import java.util.ArrayList;

/**
 * One tab of ViewPlansActivity: the plans whose name is the tab's title. A tap hands the plan to
 * the host activity.
 */
public class RechargePlanFragment extends Fragment {

    public interface OnPlanSelectedListener {
        void onPlanSelected(RechargePlanModel planModel);
    }

    public String title;
    public ArrayList<RechargePlanModel> plans;
    /**
     * Cleared on each view creation, so a recreated view does not list its plans twice.
     */
    public ArrayList<RechargePlanModel> shownPlans = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlans(ArrayList<RechargePlanModel> plans) {
        this.plans = plans;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_plan, container, false);
        ListView planList = (ListView) view.findViewById(R.id.recharge_plan_list);
        ArrayList<String> rows = new ArrayList<>();
        shownPlans.clear();
        for (RechargePlanModel plan : plans) {
            // The match is exact and case-sensitive, so a plan whose name differs only in letter
            // case is left out.
            if (plan.getPlanName().equals(title)) {
                shownPlans.add(plan);
                // For example, amount 199 with validity "28 days" starts the row "₹ 199
                // Validity: 28 days", and the description goes on a second line.
                rows.add("\u20B9 " + plan.getAmount() + "   Validity: " + plan.getValidity() + "   Talktime: " + plan.getTalkTime()
                        + "\n" + plan.getDescription());
            }
        }
        planList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Casting the host throws ClassCastException if the activity does not implement the
            // listener.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((OnPlanSelectedListener) getActivity()).onPlanSelected(shownPlans.get(position));
            }
        });
        return view;
    }
}

/*
 * Reuses LotteryWinnersFragment's layout and adapter, with its own heading from title. The rows
 * come from the model's previous winners instead of the highest earners.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.drarinix.models.LotteryModelNew;
import com.drarinix.models.PreviousWinnerItemLottery;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners of the previous week's draw, one per lottery.
 */
@SuppressLint("ValidFragment")
public class LotteryWinnersFragment2 extends LotteryWinnersFragment {

    public LotteryWinnersFragment2() {
    }

    public LotteryWinnersFragment2(LotteryModelNew lotteryModel) {
        super(lotteryModel);
    }

    @Override
    public String title() {
        return "Previous Week Winners";
    }

    @Override
    public List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        for (PreviousWinnerItemLottery winner : lotteryModel.getPreviousWinner()) {
            // As in the parent class, only a trailing ".0" is removed, so "1000.0" shows "1000
            // Points Lottery Winner".
            rows.add(new String[]{winner.getPrice().replaceAll("\\.0$", "") + " Points Lottery Winner", winner.getUsername()});
        }
        return rows;
    }
}

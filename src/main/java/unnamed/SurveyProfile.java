/*
 * Holds a profile survey's answers in one shared, lazily created instance. Text and dates are
 * plain fields, single-choice answers are indexes into option arrays with -1 meaning unanswered,
 * and multi-choice answers are arrays of flags or slots. countFilledFields counts how many answers
 * are present. toJson maps the indexes to ids from app resources and builds a JSON object, so
 * every index it reads has to be valid by then.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirora.R;

public class SurveyProfile {
    /**
     * Log tag formed by DateFormatUtil.addTagPrefix from the class's simple name.
     */
    public final String TAG = DateFormatUtil.addTagPrefix(SurveyProfile.class.getSimpleName());

    public String gender;
    public Date dob;
    /**
     * -1 marks an unanswered single-choice question; any other value is used as a position in the
     * matching id array in toJson.
     */
    public int maritalIndex = -1;
    public int childrenIndex = -1;
    public int hispanicIndex = -1;
    public int ethnicIndex = -1;
    /**
     * Nine flags, one per pet option, matched by position to the pet id array.
     */
    public boolean[] petSelections = new boolean[]{false, false, false, false, false, false, false, false, false};
    public int employmentIndex = -1;
    public int educationIndex = -1;
    public int incomeIndex = -1;
    public int residenceIndex = -1;
    public int occupationIndex = -1;
    /**
     * Four device slots, where a value of 0 or more means selected; toJson checks only the sign,
     * so the value itself is never sent.
     */
    public int[] deviceSelected = new int[]{-1, -1, -1, -1};
    public Date childDob = null;
    public String address1 = "";
    public String address2 = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public int countryIndex = -1;
    public String email = "";
    public String firstName = "";
    public String lastName = "";

    /** The answers of the one profile survey being filled in. */
    public static SurveyProfile instance;

    /**
     * Creates the instance on first call, after which every caller reads and edits the same
     * object.
     */
    public static SurveyProfile getInstance() {
        if (instance == null) {
            instance = new SurveyProfile();
        }
        return instance;
    }

    /**
     * Starts from lastFilledIndex and adds one for each answered question. Each multi-choice group
     * and each grouped check, such as address or name, adds at most one. For example, 2 with only
     * gender and dob set returns 4.
     */
    public int countFilledFields(int lastFilledIndex) {

        int ret = lastFilledIndex;
        // Without a gender the result is 0, whatever lastFilledIndex was, so gender gates the
        // whole count.
        if (gender == null)
            return 0;
        if (gender != null)
            ret++;
        if (dob != null)
            ret++;
        if (maritalIndex != -1)
            ret++;
        if (childrenIndex != -1)
            ret++;
        if (hispanicIndex != -1)
            ret++;
        if (ethnicIndex != -1)
            ret++;
        // one of pet selections should be chosen
        for (int i = 0; i < petSelections.length; i++) {
            // The break means three chosen pets still add just one.
            if (petSelections[i]) {
                ret++;
                break;
            }
        }

        if (employmentIndex != -1)
            ret++;
        if (educationIndex != -1)
            ret++;
        if (incomeIndex != -1)
            ret++;
        if (residenceIndex != -1)
            ret++;
        if (occupationIndex != -1)
            ret++;
        // one or more of device selections should be chosen
        for (int i = 0; i < deviceSelected.length; i++) {
            // Any slot of 0 or more counts once for the whole device group.
            if (deviceSelected[i] >= 0) {
                ret++;
                break;
            }
        }
        // address especially for mailing address question
        if (address1.trim().length() > 0 && city.trim().length() > 0 && zip.trim().length() > 0)
            ret++;
        // Any negative countryIndex counts as unanswered here, not just -1.
        if (countryIndex >= 0)
            ret++;
        if (firstName.trim().length() > 0 && lastName.trim().length() > 0)
            ret++;
        if (email.trim().length() > 0)
            ret++;
        Log.d(TAG, "last filled index: " + ret);
        return ret;
    }

    /**
     * Puts profile fields at the top level, choice answers under "answers" keyed by question ids,
     * and devices under "target_system_selected". Any exception, such as an unanswered -1 used as
     * an array index, is printed and stops the filling. The object is still returned, holding only
     * the keys put before the failure.
     */
    public JSONObject toJson(Context context) {

        JSONObject json = new JSONObject();
        JSONObject answers = new JSONObject();
        try {
            json.put("gender", gender);
            json.put("dob", DateFormatUtil.formatDate("yyyy-MM-dd", dob));
            // childDob alone is null-checked here and sent as an empty string when it is missing.
            json.put("dob_child", childDob != null ? DateFormatUtil.formatDate("yyyy-MM-dd", childDob) : "");
            // marital
            int id = context.getResources().getIntArray(R.array.survey_profile_marital_ids)[maritalIndex];
            // Each single-choice answer is sent as a one-element array holding the resource id at
            // the chosen index.
            answers.put("1", new JSONArray().put(id));
            // children
            id = context.getResources().getIntArray(R.array.survey_profile_children_ids)[childrenIndex];
            answers.put("9", new JSONArray().put(id));
            // hispanic
            id = context.getResources().getIntArray(R.array.survey_profile_hispanic_ids)[hispanicIndex];
            answers.put("7", new JSONArray().put(id));
            // ethnic
            id = context.getResources().getIntArray(R.array.survey_profile_ethnic_ids)[ethnicIndex];
            answers.put("11", new JSONArray().put(id));
            // pet
            int[] ids = context.getResources().getIntArray(R.array.survey_profile_pet_ids);
            // Only set flags add an id, so with no pet chosen "8" holds an empty array.
            JSONArray petSelectedIds = new JSONArray();
            for (int i = 0; i < petSelections.length; i++) {
                if (petSelections[i])
                    petSelectedIds.put(ids[i]);
            }
            answers.put("8", petSelectedIds);
            // employ
            id = context.getResources().getIntArray(R.array.survey_profile_current_employment_ids)[employmentIndex];
            answers.put("5", new JSONArray().put(id));

            // education
            id = context.getResources().getIntArray(R.array.survey_profile_highest_education_ids)[educationIndex];
            answers.put("2", new JSONArray().put(id));
            // income
            id = context.getResources().getIntArray(R.array.survey_profile_pretax_income_ids)[incomeIndex];
            answers.put("3", new JSONArray().put(id));
            // residence
            id = context.getResources().getIntArray(R.array.survey_profile_residence_ids)[residenceIndex];
            answers.put("4", new JSONArray().put(id));
            // occupation
            id = context.getResources().getIntArray(R.array.survey_primary_occupation_ids)[occupationIndex];
            answers.put("6", new JSONArray().put(id));
            // answers
            json.put("answers", answers);
            // device
            ids = context.getResources().getIntArray(R.array.survey_profile_device_ids);
            // Device ids are put as strings, while answer ids are put as integers.
            JSONArray deviceSelectedIds = new JSONArray();
            for (int i = 0; i < deviceSelected.length; i++) {
                if (deviceSelected[i] >= 0)
                    deviceSelectedIds.put("" + ids[i]);
            }
            // extra target systems when the first two devices are both selected
            if (deviceSelected[0] >= 0 && deviceSelected[1] >= 0) {
                // For example, slots {0, 1, -1, -1} give the first two device ids followed by
                // "50", and adding device 2 appends its id and "30".
                deviceSelectedIds.put("50");
                if (deviceSelected[2] >= 0)
                    deviceSelectedIds.put("30");
            }

            json.put("target_system_selected", deviceSelectedIds);
            // address
            json.put("address1", address1);
            json.put("address2", address2);
            json.put("city", city);
            json.put("state", state);
            json.put("zip", zip);
            // A countryIndex of -1 fails here, after the address keys are put, so the result keeps
            // the address but lacks country, names and email.
            json.put("country", context.getResources().getStringArray(R.array.survey_profile_countries_codes)[countryIndex]);
            // name
            json.put("first_name", firstName);
            json.put("last_name", lastName);
            // email
            json.put("email", email);
            Log.d(TAG, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}

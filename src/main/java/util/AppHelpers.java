package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Locale;

/** The app's static helpers (language, version, network, navigation, buttons, text size). */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** The NavController of the activity's navigation host fragment. */
    public static NavController findNavController(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) {
                return ((NavHostFragment) fragment).getNavController();
            }
        }
        throw new IllegalStateException("Activity " + activity + " does not have a NavHostFragment");
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app language stored in IES_PREF_LANG: "zh", "cn" or "en". */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences("IES_PREF", 0).getString("IES_PREF_LANG", "zh");
    }

    /**
     * Applies the app language ("zh" traditional, "cn" simplified, else English) to the context's
     * resources; the device locale (Locale.getDefault(), which Splash reads for a first start) stays.
     */
    public static void applyLanguage(Context context, String language) {
        Locale locale;
        if ("zh".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("cn".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A dotted version as a number: "6.1.2" gives 6.12, "" gives 0. */
    public static double versionNumber(String version) {
        if (version == null || version.isEmpty()) {
            return 0;
        }
        int dot = version.indexOf('.');
        if (dot < 0) {
            return Double.parseDouble(version);
        }
        return Double.parseDouble(version.substring(0, dot + 1) + version.substring(dot + 1).replace(".", ""));
    }

    /** Rounds to the nearest int. */
    public static int round(float value) {
        return (int) (value + (value < 0.0f ? -0.5f : 0.5f));
    }

    /** Marks an option button as the chosen one. */
    public static void markSelected(Button button) {
        button.setSelected(true);
    }

    /** Marks an option button as not chosen. */
    public static void markUnselected(Button button) {
        button.setSelected(false);
    }

    /** Sets an option button's click listener and its spoken label. */
    public static void setUpOptionButton(Button button, View.OnClickListener listener, int label) {
        button.setOnClickListener(listener);
        button.setContentDescription(button.getContext().getString(label));
    }

    /** Makes the links of a linkified text clickable. */
    public static void makeLinksClickable(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Applies the stored text size ("themeset": 0 small 80 %, 1 normal, 2 large 130 %) to the context. */
    public static void applyTextSize(Context context) {
        int size = context.getSharedPreferences("IES_PREF", 0).getInt("themeset", 1);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = size == 0 ? 0.8f : size == 2 ? 1.3f : 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Lets the text shrink from its size down to minSp, never above maxSp, to fit its view. */
    public static void autoSizeText(TextView textView, int minSp, int maxSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSp, maxSp, 1,
                TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * A destination id as its resource name when it has one, else as a number (androidx
     * navigation's NavDestination.getDisplayName).
     */
    public static String destinationName(nav.DestinationContext holder, int id) {
        if (id <= 0x00FFFFFF) {
            return Integer.toString(id);
        }
        try {
            return holder.context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }
}

package app.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.navigation.Navigation;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.ui.valredex.ValreDexListFragment;

import app.jobalert.SearchPrefs;
import app.ui.jobcentre.ValreDexListAdapter;

/**
 * Opens the related page when a link or list item is clicked.
 */
public final class LinkClickListener implements View.OnClickListener
{
    public final Object data;
    public final int kind;

    public final Object target;

    /**
     * Kinds 0 and 1 expect a Home target and SearchPrefs data. Any other kind expects a
     * ValreDexListAdapter target and a numeric String.
     */
    public LinkClickListener(final int kind, final Object target, final Object data)
    {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(final View view)
    {
        final Home home;

        switch (this.kind)
        {
            case 1:
                home = (Home) this.target;

                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    // Language "en" maps to "en", "zh" to "tc", and anything else, including null,
                    // to "cn". For example, "zh" gives cache + "/tc/information/gbayes/".
                    String url = (String) ((SearchPrefs) this.data).cache + "/%s/information/gbayes/";
                    url = ("en".equals(home.language) ? String.format(url, "en") : "zh".equals(
                        home.language) ? String.format(url, "tc") : String.format(url, "cn"));
                    Uri gbAyesUri = Uri.parse(url);
                    home.startActivity(new Intent(Intent.ACTION_VIEW, gbAyesUri));
                }

                break;
            case 0:
                home = (Home) this.target;

                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    String url = (String) ((SearchPrefs) this.data).cache + "/%s/information/rea/";
                    url = ("en".equals(home.language) ? String.format(url, "en") : "zh".equals(
                        home.language) ? String.format(url, "tc") : String.format(url, "cn"));
                    Uri reaUri = Uri.parse(url);
                    home.startActivity(new Intent(Intent.ACTION_VIEW, reaUri));
                }

                break;
            default:
                final ValreDexListAdapter adapter = (ValreDexListAdapter) target;
                Bundle args = new Bundle();
                args.putParcelableArrayList("jf", ((ValreDexListFragment) adapter.fragment).jobFairs);
                ((ValreDexListFragment) adapter.fragment).position = Integer.parseInt((String) this.data) - 1;
                // Position is stored on the fragment first and then copied into the Bundle, so
                // both hold the same 0-based value.
                args.putInt("position", ((ValreDexListFragment) adapter.fragment).position);
                Navigation.findNavController(((ValreDexListFragment) adapter.fragment).requireView()).navigate(
                    R.id.valreDexInfoFragment, args, null);
        }
    }
}

/*
 * Routes view clicks to one of ten actions chosen by an integer kind fixed at construction, and
 * casts the stored target to the type that kind expects. Most kinds read values from the clicked
 * row's TextViews (nameId, idd, keyword), put them in a Bundle and navigate through the target
 * fragment's NavController. Other kinds forward a dialog button click as Message objects, open
 * system notification settings or run a Kotlin lambda. Kind and target must agree: a mismatched
 * pair fails with ClassCastException when the click arrives, not when the handler is built.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.navigation.Navigation;
import kotlin.jvm.functions.Function0;

import com.selritor.ies.R;
import com.selritor.ies.ui.clipjob.QRScanFragment;
import com.selritor.ies.ui.soldatra.SoldaTraCatFragment;
import com.selritor.ies.ui.info.AllServicesFragment;
import com.selritor.ies.ui.info.InfoMenuFragment;
import com.selritor.ies.ui.info.JobHuntInfoMenuFragment;
import com.selritor.ies.ui.settings.SettingsFragment;

import dialog.DialogController;

import app.jobalert.SearchPrefs;

import menu.MenuItemImpl;

import androidx.navigation.NavOptions;

import navmenu.NavigationMenuHolder;

import app.jobs.search.JobListSearchParams;

import util.QueryBuilder;


/**
 * Shared click listener; {@link #kind} selects which action is run against {@link #target}.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 9 each have their own case, and any other value
     * falls through to the Toolbar collapse in default.
     */
    public final int kind;
    /**
     * Its type depends on kind, for example a NavigationMenuHolder for 0 or a DialogController for
     * 7; it is cast again on every click.
     */
    public final Object target;

    /**
     * Parameters come as target then kind, the reverse of the field order. Nothing is checked
     * here, so a wrong pairing only shows up on the first click.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        DialogController dialogController;
        Message pending;
        switch (this.kind) {
            case 0:
                NavigationMenuHolder navigationMenuHolder = (NavigationMenuHolder) this.target;
                MenuItemImpl item = ((MenuItemView) view).getItemData();
                // Hands the row's item to the menu with flags 0. The item is marked checked only
                // when performItemAction reports that it did not handle the item.
                if (!navigationMenuHolder.menu.performItemAction(item, navigationMenuHolder.presenter, 0)) {
                    item.setChecked(true);
                    return;
                }
                return;
            case 1:
                com.google.android.material.datepicker.SelectorCalendar calendar = (com.google.android.material.datepicker.SelectorCalendar) this.target;
                int selector = calendar.selector;
                // A selector of 2 passes 1 to setSelector, and a selector of 1 passes 2. Any other
                // value does nothing.
                if (selector == 2) {
                    calendar.setSelector(1);
                    return;
                } else if (selector == 1) {
                    calendar.setSelector(2);
                    return;
                } else {
                    return;
                }
            case 2:
                QRScanFragment qrScanFragment = (QRScanFragment) this.target;
                // Hides the retry button before restarting the camera preview, so the scanner
                // resumes with no retry prompt showing.
                qrScanFragment.retryButton.setVisibility(View.GONE);
                qrScanFragment.codeScanner.startPreview();
                return;
            case 3:
                // The three TextViews are looked up inside the clicked row, so the row layout must
                // contain nameId, idd and keyword. Despite its name, id holds the keyword text.
                String catTitle   = ((TextView) view.findViewById(R.id.nameId)).getText().toString();
                String targetId  = ((TextView) view.findViewById(R.id.idd)).getText().toString();
                String id       = ((TextView) view.findViewById(R.id.keyword)).getText().toString();
                Bundle bundle   = new Bundle();
                // idd must hold a decimal integer. Text such as an empty string makes parseInt
                // throw NumberFormatException before any navigation happens.
                bundle.putInt("id", Integer.parseInt(targetId));
                bundle.putString("title", catTitle);
                SoldaTraCatFragment categoryFragment = (SoldaTraCatFragment) this.target;
                bundle.putString("parentTitle", categoryFragment.categoryTitle);
                bundle.putString("keyword", id);
                // An empty keyword opens the sub-category destination with the bundle. Any other
                // keyword is first written into fresh criteria, which are passed to setCriteria
                // with 2, and then the job service destination opens; for keyword "abc" the
                // criteria's listKeyword becomes "abc".
                if ("".equals(id)){
                    Navigation.findNavController(categoryFragment.requireView()).navigate(R.id.action_soldatra_sub_category, bundle, null);
                }else {
                    SearchPrefs template = SearchPrefs.getTemplate();
                    JobListSearchParams criteria = template.newAlertCriteria();
                    criteria.listKeyword = id;
                    template.setCriteria(2, criteria);
                    Navigation.findNavController(categoryFragment.requireView()).navigate(R.id.jobServiceFragment, bundle, null);
                }
                return;
            case 4:
                // Same integer rule as kind 3. Ids 1, 7 and 8 have their own branches, and every
                // other id goes through the destinations lookup.
                int serviceId   = Integer.parseInt(((TextView) view.findViewById(R.id.idd)).getText().toString());
                SearchPrefs defaults = SearchPrefs.getDefault();
                AllServicesFragment allServicesFragment = (AllServicesFragment) this.target;
                // Stores the fixed keyword "esls" in the template criteria the same way kind 3
                // does, then opens the job list with comeFrom set to "service" and the
                // language-centres title.
                if (serviceId == 1){
                    Bundle args = new Bundle();
                    args.putString("comeFrom", "service");
                    args.putString("title", allServicesFragment.getString(R.string.languageCenters));
                    SearchPrefs template = SearchPrefs.getTemplate();
                    JobListSearchParams filters = template.newAlertCriteria();
                    filters.listKeyword = "esls";
                    template.setCriteria(2, filters);
                    NavOptions navOptions = new NavOptions(true, false, R.id.sliceJobFragment, true, false, -1, -1, -1, -1);
                    Navigation.findNavController(allServicesFragment.requireView()).navigate(R.id.jobListFragment, args, navOptions);
                }else if (serviceId == 7){
                    // The language maps "en" to "en" and "zh" to "tc"; anything else, including
                    // null, maps to "cn". For "zh" the URL becomes cache +
                    // "/tc/information/rea/".
                    String url = String.format(QueryBuilder.join(new StringBuilder(), (String) defaults.cache, "/%s/information/rea/"), ("en".equals(allServicesFragment.language)? "en" : "zh".equals(allServicesFragment.language) ? "tc" : "cn"));
                    Uri uri = Uri.parse(url);
                    // The formatted URL goes to whichever app handles ACTION_VIEW; if none is
                    // installed, startActivity throws ActivityNotFoundException.
                    allServicesFragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                }else if (serviceId == 8){
                    // Builds the URL the same way as id 7 but with the gbayes path segment; for
                    // language "en" it yields cache + "/en/information/gbayes/".
                    String url = String.format(QueryBuilder.join(new StringBuilder(), (String) defaults.cache, "/%s/information/gbayes/"), ("en".equals(allServicesFragment.language)? "en" : "zh".equals(allServicesFragment.language) ? "tc" : "cn"));
                    Uri uri = Uri.parse(url);
                    allServicesFragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                }else {
                    // If destinations has no entry for serviceId, unboxing the null Integer throws
                    // NullPointerException.
                    Navigation.findNavController(allServicesFragment.requireView()).navigate((Integer) allServicesFragment.destinations.get(serviceId),null,null);
                }
                return;
            case 5:
                InfoMenuFragment infoMenuFragment = (InfoMenuFragment) this.target;
                int infoId   = Integer.parseInt(((TextView) view.findViewById(R.id.idd)).getText().toString());
                // Unlike kind 4, there are no special ids: every value goes through destinations,
                // so a missing key throws NullPointerException on unboxing.
                Navigation.findNavController(infoMenuFragment.requireView()).navigate((Integer) infoMenuFragment.destinations.get(infoId),null,null);
                return;
            case 6:
                String menuTitle   = ((TextView) view.findViewById(R.id.nameId)).getText().toString();
                String targetKey  = ((TextView) view.findViewById(R.id.idd)).getText().toString();
                String targetType       = ((TextView) view.findViewById(R.id.keyword)).getText().toString();
                Bundle args   = new Bundle();
                // key, title and type are all passed as strings, but only type decides the
                // destination.
                args.putString("key", targetKey);
                args.putString("title", menuTitle);
                args.putString("type", targetType);
                JobHuntInfoMenuFragment jobHuntInfoMenuFragment = (JobHuntInfoMenuFragment) this.target;
                // Only the exact string "list" opens the list screen. Any other type, including an
                // empty string, opens the FAQ input screen.
                if ("list".equals(targetType)) {
                    Navigation.findNavController(jobHuntInfoMenuFragment.requireView()).navigate(R.id.jobHuntingInfoListFragment, args, null);
                } else {
                    Navigation.findNavController(jobHuntInfoMenuFragment.requireView()).navigate(R.id.jobHuntInfoFaqInputFragment, args, null);
                }
                return;
            case 7:
                Message message = null;
                dialogController = (DialogController) this.target;
                // Matches the clicked view against the three buttons in order, and a button with
                // no stored message sends nothing of its own. Message.obtain sends a copy because
                // a Message is recycled after dispatch, which keeps the stored one usable for
                // later clicks.
                if (view == dialogController.firstButton && (pending = dialogController.firstButtonMessage) != null) {
                    message = Message.obtain(pending);
                } else if (view == dialogController.secondButton && (pending = dialogController.secondButtonMessage) != null) {
                    message = Message.obtain(pending);
                } else if (view == dialogController.thirdButton && (pending = dialogController.thirdButtonMessage) != null) {
                    message = Message.obtain(pending);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Runs on every click, whether or not a button message was sent, and posts what 1
                // with the dialog as obj to the controller's handler.
                dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
                return;
            case 8:
                // API 26 and later open the settings page of a single notification channel, named
                // by the local_notifications_channel_id string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, ((SettingsFragment) this.target).requireActivity().getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, ((SettingsFragment) this.target).getString(R.string.local_notifications_channel_id));
                    ((SettingsFragment) this.target).startActivity(intent);
                    return;
                } else {
                    // Older releases use the app-level notification settings action, identified by
                    // the package name and uid extras.
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", ((SettingsFragment) this.target).requireContext().getPackageName());
                    intent.putExtra("app_uid", ((SettingsFragment) this.target).requireContext().getApplicationInfo().uid);
                    ((SettingsFragment) this.target).startActivity(intent);
                    return;
                }
            case 9:
                ((Function0) this.target).invoke();
                return;
            // Any kind outside 0 to 9 lands here and needs a Toolbar target; any other target type
            // makes the cast throw ClassCastException.
            default:
                // The Toolbar may have no expanded item. Then the click does nothing.
                ((Toolbar) this.target).collapseActionView();
                return;
        }
    }
}

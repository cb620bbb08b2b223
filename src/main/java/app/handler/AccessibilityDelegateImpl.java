package app.handler;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.selritor.ies.Home;
import com.selritor.ies.R;

import textfield.EndCompoundLayout;

/**
 * Accessibility delegate for the home pager and text input layouts.
 */
public final class AccessibilityDelegateImpl extends View.AccessibilityDelegate
{
    public final Object target;
    public final int kind;

    public AccessibilityDelegateImpl(Object target, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View host,
        final AccessibilityNodeInfo info)
    {
        // Kind 0 expects a Home target; any other kind expects a textfield.EndCompoundLayout.
        switch (this.kind)
        {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);

                if (Home.carouselCount > 0)
                {
                    Home home = (Home) this.target;
                    // The pager index is large, so it is reduced to an item index; 1073741822 with
                    // 5 items is item 2, announced as page 3.
                    final int item = home.carouselPager.getCurrentItem() % Home.carouselCount;
                    // Reports a single row with one column per carousel item.
                    final AccessibilityNodeInfo.CollectionInfo collectionInfo = android
                        .view.accessibility.AccessibilityNodeInfo.CollectionInfo.obtain(1,
                        Home.carouselCount, false,
                        AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE);
                    // The current item is row 0, column item, marked selected.
                    final AccessibilityNodeInfo.CollectionItemInfo itemInfo =
                        android.view.accessibility
                            .AccessibilityNodeInfo.CollectionItemInfo.obtain(0,
                            1, item, 1, false, true);

                    info.setCollectionInfo(collectionInfo);
                    info.setCollectionItemInfo(itemInfo);
                    info.setScrollable(true);
                    String pageIndicator = home.getString(R.string.viewforpager, (item + 1),
                        Home.carouselCount);

                    info.setContentDescription(pageIndicator);
                }

                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                final EndCompoundLayout wrapper = (EndCompoundLayout) this.target;
                final EditText editText = wrapper.textInputLayout.getEditText();

                // Without an EditText from the wrapper's textInputLayout, the label is left unset.
                if (editText != null)
                {
                    info.setLabeledBy(editText);
                }
        }
    }
}

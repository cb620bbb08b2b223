package x0;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The item animator of the app's lists. */
public class i extends DefaultItemAnimator
{
}

package x0;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The list item animator under its shrunk name. */
public class i extends DefaultItemAnimator
{
}

package G;

import androidx.core.content.ContextCompat;

/** ContextCompat, with which the QR scanner checks the camera permission. */
public class e_2 extends ContextCompat
{
	protected e_2()
	{
	}
}

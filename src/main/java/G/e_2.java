package G;

import androidx.core.content.ContextCompat;

/** ContextCompat under its shrunk name (checkSelfPermission). */
public class e_2 extends ContextCompat
{
	protected e_2()
	{
	}
}

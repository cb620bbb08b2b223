package item;

/** One tile of a service grid: its title, its icon and its place in the grid. */
public class ServiceItem
{
	public final int titleRes;
	public final int iconRes;
	public final int position;

	public ServiceItem(int titleRes, int iconRes, int position)
	{
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.position = position;
	}
}

package model;

/** A label shown in a list and the code it stands for. */
public class LabelValuePair
{
	public String label;
	public String value;

	public LabelValuePair(String label, String value)
	{
		this.label = label;
		this.value = value;
	}
}

package response;

/** The outcome of a list request: the error code (-1 none) and the rows. */
public class ConfigTaskResult
{
	public int errorCode = -1;
	public Object data;
}

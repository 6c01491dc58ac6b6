/*
 * Deprecated unchecked exception with no fields of its own; its constructors forward a message, a
 * cause, both, or neither to RuntimeException.
 */
package cn.uc.gamesdk.utils.json.exception;

@Deprecated
public class DataTypeException extends RuntimeException
{
	private static final long serialVersionUID = 777965114296851056L;

	public DataTypeException()
	{}

	public DataTypeException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public DataTypeException(String detailMessage)
	{
		super(detailMessage);
	}

	public DataTypeException(Throwable throwable)
	{
		super(throwable);
	}
}

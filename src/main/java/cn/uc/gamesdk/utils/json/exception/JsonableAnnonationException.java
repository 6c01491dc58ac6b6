/*
 * Unchecked exception marked deprecated; each of its four constructors hands the optional message
 * and cause directly to RuntimeException and adds no behavior.
 */
package cn.uc.gamesdk.utils.json.exception;

@Deprecated
public class JsonableAnnonationException extends RuntimeException
{
	private static final long serialVersionUID = -6611365186311525496L;

	public JsonableAnnonationException()
	{}

	public JsonableAnnonationException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public JsonableAnnonationException(String detailMessage)
	{
		super(detailMessage);
	}

	public JsonableAnnonationException(Throwable throwable)
	{
		super(throwable);
	}
}

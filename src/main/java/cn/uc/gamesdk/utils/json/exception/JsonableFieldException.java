/*
 * Deprecated RuntimeException subtype whose four constructors only forward an optional message and
 * cause to the superclass, with nothing else defined.
 */
package cn.uc.gamesdk.utils.json.exception;

@Deprecated
public class JsonableFieldException extends RuntimeException
{
	private static final long serialVersionUID = -8922007410665041386L;

	public JsonableFieldException()
	{}

	public JsonableFieldException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public JsonableFieldException(String detailMessage)
	{
		super(detailMessage);
	}

	public JsonableFieldException(Throwable throwable)
	{
		super(throwable);
	}
}

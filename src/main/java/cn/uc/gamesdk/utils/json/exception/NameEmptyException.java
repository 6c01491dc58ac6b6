/*
 * Unchecked exception marked deprecated; its constructors pass any message and cause straight to
 * RuntimeException, adding no state.
 */
package cn.uc.gamesdk.utils.json.exception;

@Deprecated
public class NameEmptyException extends RuntimeException
{
	private static final long serialVersionUID = 4619716290747170120L;

	public NameEmptyException()
	{}

	public NameEmptyException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public NameEmptyException(String detailMessage)
	{
		super(detailMessage);
	}

	public NameEmptyException(Throwable throwable)
	{
		super(throwable);
	}
}

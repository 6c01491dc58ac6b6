/*
 * Unchecked exception marked deprecated; its four constructors pass an optional message and cause
 * straight to RuntimeException and add nothing of their own.
 */
package cn.uc.gamesdk.utils.json.exception;

@Deprecated
public class ClassInstantiateException extends RuntimeException
{
	private static final long serialVersionUID = -4274828671957421327L;

	public ClassInstantiateException()
	{}

	public ClassInstantiateException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public ClassInstantiateException(String detailMessage)
	{
		super(detailMessage);
	}

	public ClassInstantiateException(Throwable throwable)
	{
		super(throwable);
	}
}

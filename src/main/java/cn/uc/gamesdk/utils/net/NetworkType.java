/*
 * Mutable holder pairing a network type code with its name; code starts at 0 and name at null
 * until set.
 */
package cn.uc.gamesdk.utils.net;

/**
 * 网络类型：编码及名称
 */
public class NetworkType
{
	private int code;
	private String name;

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}

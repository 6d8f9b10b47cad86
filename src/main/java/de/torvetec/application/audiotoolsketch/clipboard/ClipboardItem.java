/*
 * A drag source and drop target offering typed data, a name and a screen position.
 */
package de.torvetec.application.audiotoolsketch.clipboard;

public interface ClipboardItem<T> 
{
	public String getType();
	
	public <T> boolean accepts(T data);
	
	public double getX();
	
	public double getY();
	
	public String getName();
	
	public T getData();
}

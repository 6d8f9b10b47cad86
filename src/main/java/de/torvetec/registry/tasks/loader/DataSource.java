/*
 * A named sink that BatchLoader fills with the bytes loaded for its name.
 */
package de.torvetec.registry.tasks.loader;

public interface DataSource {

	void setData(byte[] data);

	String getName();

}

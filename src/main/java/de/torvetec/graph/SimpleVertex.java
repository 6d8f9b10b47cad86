package de.torvetec.graph;

/**
 * Represents the default type for vertices in a graph. It tracks the data a vertex carries in order to
 * be easily identifiable.
 *
 * @param <T> the type of data a vertex carries.
 */
public final class SimpleVertex<T> implements Vertex {
	/**
	 * Creates a new, atomic vertex with corresponding data.
	 *
	 * @param data data the vertex tracks.
	 */
	public SimpleVertex(T data) {
		// Each vertex owns its own information object.
		info = new DefaultVertexInfo();
		this.data = data;
	}

	/**
	 * Returns basic information about the vertex.
	 * This data is computed and maintained during the execution of various algorithms.
	 *
	 * @return relevant information about a vertex.
	 */
	@Override
	public final VertexInfo getInfo() {
		return info;
	}

	/**
	 * Returns the data the vertex carries.
	 *
	 * @return the data.
	 */
	public final T getData() {
		return data;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		SimpleVertex<?> that = (SimpleVertex<?>) o;

		// Equality and hash depend only on data, so a null data value throws NullPointerException
		// here.
		return this.data.equals(that.data);
	}

	/** {@inheritDoc} */
	@Override
	public final int hashCode() {
		// Consistent with equals: equal data gives equal hash codes.
		return data.hashCode() * 31;
	}

	/** {@inheritDoc} */
	@Override
	public final String toString() {
		return "[Vertex data: " + data + "]";
	}

	private final VertexInfo info;
	private final T data;
}

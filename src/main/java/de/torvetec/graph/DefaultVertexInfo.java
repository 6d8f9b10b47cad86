package de.torvetec.graph;

/**
 * A basic vertex information holder. It provides all information defined in the interface of
 * {@link VertexInfo}.
 *
 * @see VertexInfo
 */
public final class DefaultVertexInfo implements VertexInfo {
	public DefaultVertexInfo() {
		// Every field starts at its reset value.
		reset();
	}

	/**
	 * Returns the index of the vertex.
	 *
	 * @return the index of the vertex.
	 */
	@Override
	public final int getIndex() {
		return index;
	}

	/**
	 * Sets the index of the vertex.
	 */
	@Override
	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Sets the state of the vertex.
	 *
	 * @param newState the state which is to be set
	 */
	@Override
	public final void setState(VertexState newState) {
		state = newState;
	}

	/**
	 * Returns the lowLink of the vertex.
	 *
	 * @return the lowLink of the vertex
	 */
	@Override
	public final int getLowLink() {
		return lowLink;
	}

	/**
	 * Sets the lowLink of the vertex.
	 *
	 * @param lowLink the new lowLink of the vertex.
	 */
	@Override
	public final void setLowLink(int lowLink) {
		this.lowLink = lowLink;
	}


	@Override
	public final VertexState getState() {
		return state;
	}

	/**
	 * Resets the vertex's information.
	 */
	@Override
	public final void reset() {
		// The index and low link counts restart at zero, the id and position fields at -1.
		index = 0;
		lowLink = 0;
		this.state = VertexState.NOT_PROCESSED;
		componentId = -1;
		stackPosition = -1;
		predecessorId = -1;
		predecessor = null;
		score = 0;
		priority = 0;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		DefaultVertexInfo that = (DefaultVertexInfo) o;

		// The predecessor is not compared, although hashCode includes it.
		return index == that.index
				&& lowLink == that.lowLink
				&& Float.compare(that.score, score) == 0
				&& Float.compare(that.priority, priority) == 0
				&& stackPosition == that.stackPosition
				&& predecessorId == that.predecessorId
				&& componentId == that.componentId
				&& state == that.state;
	}

	/** {@inheritDoc} */
	@Override
	public final int hashCode() {
		int result;

		result = (31 * index) + lowLink;
		result = (31 * result) + state.hashCode();
		result = (31 * result) + componentId;
		result = (31 * result) + stackPosition;
		result = (31 * result) + predecessorId;
		// A null predecessor contributes zero.
		result = (31 * result) + (predecessor != null ? predecessor.hashCode() : 0);
		result = (31 * result) + (Float.valueOf(score)).hashCode();
		result = (31 * result) + (Float.valueOf(priority)).hashCode();

		return result;
	}

	private int index;
	private int lowLink;
	private VertexState state;
	private int componentId;
	private int stackPosition;
	private int predecessorId;
	private Vertex predecessor;
	private float score;
	private float priority;
}

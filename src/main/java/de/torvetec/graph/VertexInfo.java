package de.torvetec.graph;

/**
 * An interface declaring a minimal amount of information that has to be maintained by every
 * vertex in a graph.
 *
 * @see Vertex
 */
public interface VertexInfo {
	/**
	 * BaseGraph.addEdge increments the index at the target and the low link at the source of every
	 * edge it counts.
	 */
	public int getIndex();
	public void setIndex(int index);
	public void setLowLink(int lowLink);
	public VertexState getState();
	public int getLowLink();
	public void setState(VertexState state);
	public void reset();
}

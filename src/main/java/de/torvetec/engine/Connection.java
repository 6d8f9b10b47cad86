/*
 * Base edge type for the processor graph: it pairs an output-side processor with an input-side
 * processor and reports their owner vertices as the edge's source and target. Equality and hashing
 * use both ends plus the virtual flag, so two edges joining the same pair but differing in that
 * flag are distinct.
 */
package de.torvetec.engine;

import com.google.common.base.Objects;

import de.torvetec.graph.Edge;
import de.torvetec.graph.SimpleVertex;

import java.util.Arrays;

public abstract class Connection<O extends Processor & OutputPort, I extends Processor & Endpoint> implements Edge<SimpleVertex<Processor>>
{
	
	protected final O output;
	protected final I input;
	
	private final boolean virtual;

	protected Connection(O output, I input, boolean virtual) {
		this.output = output;
		this.input = input;
		this.virtual = virtual;
	}

	@Override
	public final SimpleVertex<Processor> getSource() {
		// Source and target are the owner vertices of the two processors, not the processors
		// themselves.
		return output.owner;
	}
	
	@Override
	public final SimpleVertex<Processor> getTarget() {
		return input.owner;
	}
	
	public final boolean isVirtual()
	{
		return virtual;
	}
	
	@Override
	public boolean equals(Object obj)
	{
	    boolean equal = false;
	    if (obj instanceof Connection) {
	    	@SuppressWarnings("unchecked")
	    	final Connection<? extends Processor, ? extends Processor> other = 
	    		(Connection<? extends Processor, ? extends Processor>) obj;
	        equal = Objects.equal(input, other.input) &&
	        		Objects.equal(output, other.output) &&
	        		virtual == other.virtual;
	    }
	    return equal;
	}
	
	@Override
	public int hashCode() {
	   int hash = Arrays.hashCode(new Object[] { output, input });
	   // Mixes in the flag with the Boolean.hashCode constants 1231 and 1237, keeping hashCode
	   // consistent with equals, which also compares virtual.
	   hash = (virtual ? 1231 : 1237) * 31 + hash;
	   return hash;
	}
    
	@Override
	public String toString() {
		return new StringBuilder().append("[Connection")
				.append(" virtual: ").append(virtual)
				.append(", ").append(output).append(" -> ").append(input).append("]").toString();
	}
    
}

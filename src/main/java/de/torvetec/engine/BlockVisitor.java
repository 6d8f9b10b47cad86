package de.torvetec.engine;

/**
 * Visitor applied to a {@link Module}.
 */
public interface BlockVisitor {
    /**
     * @param m {@code Module} that accepts this visitor
     */
    void visit(Module m);
}

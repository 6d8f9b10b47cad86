/*
 * A persistent list of connections used by Signal. Its fields are final, so prepend and remove
 * return a list and never change an existing node, and an emit walking an older list is unaffected
 * by later changes. EMPTY is the sole terminator. prepend skips connections that are already
 * present by equals, while remove compares by identity.
 */
package de.torvetec.signal;

/**
 * Immutable singly linked list of connections, terminated by the shared
 * {@link #EMPTY} instance.
 */
final class ConnectionList<A> {

    /**
     * The terminator is typed as Object and cast by empty. It is built in the static initializer
     * while the field is still null, and that null is what lets the constructor accept null head
     * and tail that one time.
     */
    static final ConnectionList<Object> EMPTY;

    final Connection<A> head;
    final ConnectionList<A> tail;

    /**
     * Marks real nodes; the loops stop on this flag rather than on a null tail.
     */
    final boolean nonEmpty;

    static <A> ConnectionList<A> empty() {
        return (ConnectionList<A>)EMPTY;
    }

    /**
     * Scans the whole list for an equal connection. If one is found, the same list is returned
     * unchanged; otherwise a new node goes in front, so iteration runs newest-first.
     */
    final ConnectionList<A> prepend(Connection<A> element) {
        ConnectionList<A> result = this;

        boolean contains = false;

        if (this.nonEmpty) {
            for (ConnectionList<A> current = this; 
                    current.nonEmpty; current = current.tail) {
                if (current.head.equals(element)) {
                    contains = true;
                    break;
                }
            }
        }

        if (!contains) {
            result = new ConnectionList<A>(element, this);
        }

        return result;
    }

    final int size() {
        int length = 0;

        if (this.nonEmpty) {
            // This shortcut for a single node can compare with EMPTY by identity, because EMPTY is
            // the only terminator.
            if (this.tail == EMPTY) {
                length = 1;
            } else {
                for (ConnectionList<A> current = this; 
                        current.nonEmpty; current = current.tail) {
                    ++length;
                }
            }
        }

        return length;
    }

    final ConnectionList<A> remove(Connection<A> element) {
        ConnectionList<A> result = this;

        if (this.nonEmpty) {
            // Removing the head by identity just returns the tail, which keeps the rest in order
            // and shared.
            if (element == this.head) {
                assert this.tail != null : "nil already checked with nonEmpty";
                result = this.tail;
            } else {
                // rebuilds the list without the element; the order ends up reversed
                ConnectionList<A> newList = (ConnectionList<A>)EMPTY;
                // Example: removing b from [a, b, c] yields [c, a]. If the element is absent, a
                // reversed copy is still returned.
                for (ConnectionList<A> current = this;
                        current.nonEmpty; current = current.tail) {
                    if (current.head != element) {
                        newList = new ConnectionList<A>(current.head, newList);
                    }
                }
                result = newList;
            }
        }

        return result;
    }

    /**
     * A null head and tail builds the terminator only while EMPTY is still unset, a non-null head
     * builds a real node, and a null head with a non-null tail is rejected.
     */
    private ConnectionList(Connection<A> head, ConnectionList<A> tail) {
        if (head == null && tail == null) {
            if (EMPTY == null) {
                this.head     = null;
                this.tail     = null;
                this.nonEmpty = false;
            } else {
                throw new IllegalArgumentException(
                        "NIL element has been created already.");
            }
        } else if (head != null) {
            this.head     = head;
            this.tail     = tail;
            this.nonEmpty = true;
        } else {
            throw new IllegalArgumentException("Head of list must not be null.");
        }
    }
    
    static {
        EMPTY = new ConnectionList<Object>(null, null);
    }

}

/*
 * compute fetches the supplier class from Injections under the default key and calls its get at
 * once, returning that product to the Lazy.
 */
package de.torvetec.inject;

import de.torvetec.functional.Lazy;

final class SupplierHolder extends Lazy {

    private SupplierBinding owner;
    private Class type;

    @SuppressWarnings("unchecked")
    SupplierHolder(SupplierBinding owner, final Class type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    protected final Object compute() {
        return Injections.<Supplier>getInstance(type).get();
    }
}

/*
 * Checks the injector's binding rules after a single binding phase set up in bind(). A singleton
 * binding returns one shared instance, and a plain binding builds a new one per request. A named
 * instance binding answers only under its key. An unbound concrete class is still built, while an
 * unbound interface fails. Binding after the phase has ended throws.
 */
package de.torvetec.inject;

import static org.junit.Assert.*;

import de.torvetec.data.json.JsonParser;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.mapping.ExponentialMapping;
import de.torvetec.pool.ObjectManager;
import org.junit.BeforeClass;
import org.junit.Test;

public class InjectionsTest {

    /**
     * beginBinding and endBinding bracket every bind call; endBinding is in a finally block so the
     * phase ends even if a bind throws.
     */
    @BeforeClass
    public static void bind() {
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            Binder.bind(ObjectManager.class).asSingleton().to(ObjectManager.class);
            // No asSingleton here, so each getInstance builds a new parser.
            Binder.bind(JsonParser.class).to(JsonParser.class);
            // Bound only under the key "gui.width", with no unkeyed binding for Integer.
            Binder.bind(Integer.class).named("gui.width").toInstance(900);
        } finally {
            Binder.endBinding();
        }
    }

    @Test
    public void singletonClassBindingGivesOneInstanceAndPlainOneANewEach() {
        assertSame(Injections.getInstance(ObjectManager.class), Injections.getInstance(ObjectManager.class));
        assertNotSame(Injections.getInstance(JsonParser.class), Injections.getInstance(JsonParser.class));
    }

    @Test
    public void keyedBindingAnswersOnlyUnderItsKey() {
        assertEquals(Integer.valueOf(900), Injections.getInstance(Integer.class, "gui.width"));
        // Without a key there is no provider, so the Optional is empty.
        assertNull(Injections.getProvider(Integer.class).orElse(null));
        try {
            // A key that was never bound throws, not null.
            Injections.getInstance(Integer.class, "gui.height");
            fail();
        } catch (InjectionException expected) {
        }
    }

    @Test
    public void unboundTypeIsBuiltThroughItsPrivateConstructor() {
        assertTrue(Injections.getInstance(ExponentialMapping.class) instanceof ExponentialMapping);
        try {
            // Runnable is an interface with no binding, so there is nothing to build and the call
            // throws.
            Injections.getInstance(Runnable.class);
            fail();
        } catch (InjectionException expected) {
        }
    }

    @Test(expected = InjectionException.class)
    public void noBindingAfterTheBindingPhase() {
        // bind() is called after bind() in the @BeforeClass method has ended the binding phase, so
        // it throws.
        Binder.bind(String.class);
    }
}

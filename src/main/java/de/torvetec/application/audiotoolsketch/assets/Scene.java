package de.torvetec.application.audiotoolsketch.assets;

import de.torvetec.ui.ElementPlacer;

/**
 * A scene is shown, updated and hidden by its owner. The interface imposes no call order of its
 * own.
 */
public interface Scene {

    /**
     * Creates and shows the views and models needed to run this scene.
     */
    void show();

    /**
     * Disposes the views and models of this scene.
     */
    void hide();

    /**
     * Called repeatedly while the scene is shown.
     */
    void update();

    /**
     * Returns the scene's view.
     */
    ElementPlacer getView();

}

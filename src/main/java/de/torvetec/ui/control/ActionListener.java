package de.torvetec.ui.control;

public interface ActionListener
{
    /**
     * Called by each InputSource2 this listener is bound to.
     */
    public void onAction(InputSource2 device, PressType type);
}

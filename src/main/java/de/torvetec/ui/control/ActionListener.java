package de.torvetec.ui.control;

public interface ActionListener
{
    /**
     * Called by each InputSource this listener is bound to.
     */
    public void onAction(InputSource device, PressType type);
}

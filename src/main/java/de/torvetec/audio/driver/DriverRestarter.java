/*
 * When run, closes and reopens the driver, then clears the flag that AudioBuffers.restart set, so
 * a new restart can be requested.
 */
package de.torvetec.audio.driver;

final class DriverRestarter implements Runnable
{
    private AudioDriver driver;

    DriverRestarter(AudioDriver driver)
    {
        this.driver = driver;
    }

    @Override
    public final void run()
    {
        // Checked again because the driver may have been closed between posting and running.
        if(driver.isOpen())
        {
            AudioBuffers.log.warning("Restarting AudioDriver.");
            driver.close();

            try {
                // Short pause between close and reopen; an interrupt just ends it early.
                Thread.sleep(128);
            } catch (InterruptedException e){}

            driver.open();
        }
        else
        {
            AudioBuffers.log.warning("Restart not necessary since driver has been closed after reset was initiated.");
        }

        AudioBuffers.restarting.set(false);
    }
}

// Stand-in for the workgroup framework: a service of the lookup service, which is not rebuilt.
package com.dratetro.workgroup.remoting;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.jini.config.ConfigurationException;

/**
 * Registering stands for joining the lookup service: it is logged and each listener is told.
 */
public abstract class AbstractServiceImpl implements IServiceRegistrant
{
    private static final Logger logger = Logger.getLogger(AbstractServiceImpl.class.getName());
    private final List<IRegistrationListener> listeners = new ArrayList<IRegistrationListener>();

    protected AbstractServiceImpl(ServiceConfigurationParameters parameters)
        throws ConfigurationException
    {
    }

    public void addListener(IRegistrationListener listener)
    {
        listeners.add(listener);
    }

    public void register() throws IServiceRegistrant.RegistrationException
    {
        logger.info("Registered " + getClass().getSimpleName());
        for (IRegistrationListener listener : listeners)
            listener.registered(this);
    }
}

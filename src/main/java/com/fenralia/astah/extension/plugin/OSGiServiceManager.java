/*
 * Publishes three host API objects as OSGi services while it is being constructed: a message
 * dialog handler factory, the project accessor and the system property accessor. Each is
 * registered under its interface name with no service properties. The registrations are kept in a
 * list so that stop can unregister them. getServiceReference looks services up by name through the
 * same context.
 */
package com.fenralia.astah.extension.plugin;

import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;
import com.fenralia.jude.api.inf.system.SystemPropertyAccessor;
import com.fenralia.jude.api.inf.system.SystemPropertyAccessorFactory;
import com.fenralia.jude.api.inf.ui.IMessageDialogHandlerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import unnamed.MessageDialogHandlerFactory;

public class OSGiServiceManager {

	private List registrations = new ArrayList();

	private BundleContext bundleContext;

	public OSGiServiceManager(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
		// A ClassNotFoundException from the host factories is rethrown unchecked, so construction
		// fails outright.
		try {
			registerServices();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Illegal state of Astah's jar enviroment.", e);
		}
	}

	private void registerServices() throws ClassNotFoundException {
		IMessageDialogHandlerFactory hf = new MessageDialogHandlerFactory();
		ServiceRegistration hfReg = registerService(IMessageDialogHandlerFactory.class
				.getName(), hf);
		registrations.add(hfReg);

		ProjectAccessor pa = ProjectAccessorFactory.getProjectAccessor();
		ServiceRegistration paReg = registerService(ProjectAccessor.class
				.getName(), pa);
		registrations.add(paReg);
		
		SystemPropertyAccessor sp = SystemPropertyAccessorFactory.getSystemPropertyAccessor();
		ServiceRegistration spReg = registerService(SystemPropertyAccessor.class
				.getName(), sp);
		registrations.add(spReg);
	}

	private ServiceRegistration registerService(String serviceName, Object obj) {
		return bundleContext.registerService(serviceName, obj, null);
	}

	/**
	 * Returns the internal list itself, so a caller's changes affect what stop unregisters.
	 */
	public List getRegisterServices() {
		return registrations;
	}

	public Object getServiceReference(String serviceName) {
		if (bundleContext == null) {
			return null;
		}
		Object ref = null;
		try {
			ServiceReference[] sRefs = bundleContext.getServiceReferences(serviceName,
					null);
			if (sRefs != null) {
				// When several services match, only the first returned reference is used; any
				// lookup failure is printed and null is returned.
				ref = bundleContext.getService(sRefs[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ref;
	}

	public void stop() {
		// Unregisters the services in the order they were registered.
		for (Iterator iter = registrations.iterator(); iter.hasNext();) {
			ServiceRegistration element = (ServiceRegistration) iter.next();
			element.unregister();
		}
	}
}

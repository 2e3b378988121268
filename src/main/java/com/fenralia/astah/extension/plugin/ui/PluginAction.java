/*
 * Swing action that runs a plugin's action delegate, passing it a PluginWindow built around this
 * action. The delegate's return value is kept for getActionRunResult.
 */
package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.jude.api.inf.editor.TransactionManager;
import com.fenralia.jude.api.inf.ui.IPluginActionDelegate;
import com.fenralia.jude.api.inf.ui.IPluginActionDelegate.UnExpectedException;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

public class PluginAction extends AbstractAction {
    IPluginActionDelegate delegate;

    Object result=null;
    Map parameters=new HashMap();

    public PluginAction(IPluginActionDelegate delegate){
        this.delegate=delegate;
    }

    public void actionPerformed(ActionEvent e) {
        PluginWindow window=new PluginWindow(this);
        try {
            result=delegate.run(window);
        } catch (UnExpectedException err) {
            System.err.println("Exception in a plugin.");
            err.printStackTrace();
        }finally{
            // Aborts any transaction still open once the delegate returns or fails, so a
            // transaction the plugin left open does not outlive the action.
            if(TransactionManager.isInTransaction()){
                TransactionManager.abortTransaction();
            }
        }
    }

    public Object getActionRunResult() {
        return result;
    }

    public void addParameter(Object key, Object value) {
        parameters.put(key,value);
    }
}

/*
 * Saves the owner's entity store on the Swing event thread: in place when path is null, or under
 * the given path otherwise. save() runs the work inline on the event thread, or from another
 * thread queues it and waits, unwrapping the exception it threw. Inside the save itself every
 * failure becomes an IOException. A BadTransactionException first aborts the pending transaction
 * and triggers exactly one retry.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.golf.model.BadTransactionException;
import JP.co.obnevio.caddies.golf.model.SaveFailedException;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

class SaveProjectTask implements Callable {
    final ProjectAccessorImp owner;

    /**
     * A null path means save in place; any other value is passed to saveAs.
     */
    private String path;

    SaveProjectTask(ProjectAccessorImp owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    public void save() throws IOException {
        // On the event thread the save runs inline; otherwise the caller blocks on the queued
        // task, and an interrupt while waiting becomes an InterruptedIOException.
        if (SwingUtilities.isEventDispatchThread()) {
            call();
        } else {
            FutureTask task = new FutureTask(this);
            SwingUtilities.invokeLater(task);
            try {
                task.get();
            } catch (InterruptedException e) {
                throw new InterruptedIOException(e.getMessage());
            } catch (ExecutionException e) {
                // The unwrapped exception is normally an IOException, because doSave converts
                // every failure; the other branches cover exceptions raised outside doSave.
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }

    public Void call() throws IOException {
        doSave();
        return null;
    }

    private void doSave() throws IOException {
        JomtEntityStore store = this.owner.getEntityStore();
        try {
            // The same path choice is repeated on the retry below.
            if (this.path == null) {
                store.save();
            } else {
                store.saveAs(this.path);
            }
            // The modified flag is cleared only once the save has succeeded.
            store.setModified(false);
        } catch (IOException ioe) {
            // IOException is caught first, so it passes through unchanged instead of being wrapped
            // by the catch-all.
            throw ioe;
        } catch (BadTransactionException e) {
            // Close the pending transaction and try once more
            store.abortTransaction();
            // Only one retry is made. Its failure is thrown as an IOException.
            try {
                // The retry uses the same target as the first attempt, after the pending
                // transaction has been aborted.
                if (this.path == null) {
                    store.save();
                } else {
                    store.saveAs(this.path);
                }
            } catch (SaveFailedException e1) {
                // SaveFailedException becomes an IOException without a message or cause, on both
                // the first attempt and the retry.
                throw new IOException();
            } catch (IOException ioe) {
                throw ioe;
            } catch (Throwable t) {
                throw new IOException(t);
            }
        } catch (SaveFailedException e) {
            throw new IOException();
        } catch (Throwable t) {
            // Anything else, Errors included, is wrapped in an IOException that keeps the original
            // as its cause.
            throw new IOException(t);
        }
    }
}

/*
 * Wraps a view command as a Runnable that executes it directly on whatever thread runs it; the
 * owner is only stored.
 */
package com.fenralia.jude.api.imp.project;

import unnamed.ViewCommand;

class CommandRunnable implements Runnable {
    final ViewCommand command;

    final ProjectAccessorImp owner;

    CommandRunnable(ProjectAccessorImp owner, ViewCommand command) {
        this.owner = owner;
        this.command = command;
    }

    public void run() {
        this.command.execute();
    }
}

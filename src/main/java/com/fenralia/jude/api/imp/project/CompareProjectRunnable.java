/*
 * Wraps a project comparison command as a Runnable that hands the command to the shared
 * CommandExecutor instance rather than executing it itself; the owner is only kept as a field.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.jomt.jcontrol.CompareProjectCommand;

import unnamed.CommandExecutor;

class CompareProjectRunnable implements Runnable {
    final CompareProjectCommand compareCommand;

    final ProjectAccessorImp owner;

    CompareProjectRunnable(ProjectAccessorImp owner, CompareProjectCommand compareCommand) {
        this.owner = owner;
        this.compareCommand = compareCommand;
    }

    public void run() {
        CommandExecutor.getInstance().execute(this.compareCommand);
    }
}

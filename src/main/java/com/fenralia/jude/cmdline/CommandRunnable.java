/*
 * Runs one view command through CommandExecutor; JudeCommandRunner hands it to invokeAndWait.
 * Afterwards it records in the runner's static noDifferenceFlg whether a project comparison found
 * no difference. Any other command clears the flag.
 */
package com.fenralia.jude.cmdline;

import JP.co.obnevio.caddies.jomt.jcontrol.CompareProjectCommand;

import unnamed.CommandExecutor;
import unnamed.ViewCommand;

class CommandRunnable implements Runnable {
    final ViewCommand command;

    final JudeCommandRunner runner;

    CommandRunnable(JudeCommandRunner runner, ViewCommand command) {
        this.runner = runner;
        this.command = command;
    }

    public void run() {
        CommandExecutor.getInstance().execute(command);
        if (command instanceof CompareProjectCommand) {
            JudeCommandRunner.noDifferenceFlg = ((CompareProjectCommand) command).noDifference;
        } else {
            JudeCommandRunner.noDifferenceFlg = false;
        }
    }
}

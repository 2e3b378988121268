/*
 * Turns command-line arguments into a list of commands of one type. The constructor builds an
 * Options set for each of the five types and picks out the project file. findCommandType chooses
 * the type from the first recognised flag. createCommands then hands the whole argument array and
 * that type's Options to the matching factory. JudeCommandRunner reads isHeadless before calling
 * createCommands.
 */
package com.fenralia.jude.cmdline;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import unnamed.DiffCommandFactory;
import unnamed.DiffOptionsFactory;
import unnamed.ExportImageCommandFactory;
import unnamed.ExportImageOptionsFactory;
import unnamed.JsCommandFactory;
import unnamed.JsOptionsFactory;
import unnamed.PresentationCommandFactory;
import unnamed.PresentationOptionsFactory;
import unnamed.StructCommandFactory;
import unnamed.StructOptionsFactory;

public class CommandOptionsParser {
    /**
     * Type codes returned by findCommandType. Because they are compile-time constants, they can
     * serve as switch case labels.
     */
    private final int imageType = 0;

    private Options imageOptions;

    private final int structType = 1;

    private Options structOptions;

    private final int presentationType = 2;

    private Options presentationOptions;

    private final int jsType = 3;

    private Options jsOptions;

    private final int diffType = 4;

    private Options diffOptions;

    private String projectFile;

    private List commands;

    /**
     * Kept whole: isHeadless and createCommands both rescan it, and each factory parses all of it.
     */
    private String[] args;

    public CommandOptionsParser(String[] args) {
        imageOptions = ExportImageOptionsFactory.create();
        structOptions = StructOptionsFactory.create();
        presentationOptions = PresentationOptionsFactory.create();
        jsOptions = JsOptionsFactory.create();
        diffOptions = DiffOptionsFactory.create();
        this.args = args;
        // The loop stops one short of the end so args[i + 1] is always in range, which means a
        // flag given as the last argument is ignored. When several flags appear the last one wins:
        // {"-f", "a.asta", "--file", "b.asta"} gives b.asta. For -diff, the argument after it
        // becomes the project file.
        for (int i = 0; i < args.length - 1; i++) {
            if ("-f".equals(args[i])) {
                projectFile = args[i + 1];
            } else if ("--file".equals(args[i])) {
                projectFile = args[i + 1];
            } else if ("-diff".equals(args[i])) {
                projectFile = args[i + 1];
            }
        }
    }

    public String getProjectFile() {
        return projectFile;
    }

    public boolean isHeadless() {
        // Only the diff type returns false. Every other type, including -1 for no recognised flag,
        // returns true.
        switch (findCommandType(args)) {
        case diffType:
            return false;
        }
        return true;
    }

    /**
     * 指定されたオプションパラメータからコマンドを生成して返します。
     *
     * @return 生成したコマンドのリスト
     * @throws InvalidCommandOptionsException
     *             不正なオプションが指定された場合
     */
    public List createCommands() throws InvalidCommandOptionsException {
        HelpFormatter formatter = new HelpFormatter();
        int type = findCommandType(args);
        // No recognised flag gives -1, so usage is printed and the call fails before any factory
        // runs.
        if (type < 0) {
            printUsage(formatter);
            throw new InvalidCommandOptionsException("Invalid command options.");
        } else if (type == -1) {
            printUsage(formatter);
            throw new InvalidCommandOptionsException("Invalid command options.");
        } else {
            // A new list is made on each call, so commands from an earlier call are not carried
            // over.
            commands = new ArrayList();
        }

        switch (type) {
        case imageType:
            try {
                List list = new ExportImageCommandFactory().createCommands(imageOptions,
                        args);
                commands.addAll(list);
            } catch (ParseException pe) {
                formatter.printHelp("Export Image Options", imageOptions);
                throw new InvalidCommandOptionsException(
                        "Invalid command options.", pe);
            } catch (NumberFormatException nfe) {
                formatter.printHelp("Export Image Options", imageOptions);
                throw new InvalidCommandOptionsException(
                        "Invalid command options.", nfe);
            } catch(InvalidUsingException iue) {
                // Wrapping every failure in one exception type lets the runner map it to a single
                // exit status.
                throw new InvalidCommandOptionsException("Invalid Using Exception", iue);
            }
            break;
        case structType:
            try {
                List list = new StructCommandFactory()
                        .createCommands(structOptions, args);
                commands.addAll(list);
            } catch (ParseException pe) {
                throw new InvalidCommandOptionsException(
                        "Invalid command options.", pe);
            } catch (InvalidUsingException iue) {
                throw new InvalidCommandOptionsException(
                        "Invalid Using Exception", iue);
            }
            break;
        case presentationType:
            try {
                List comList = new PresentationCommandFactory()
                        .createCommands(presentationOptions, args);
                commands.addAll(comList);
            } catch (ParseException pe) {
                throw new InvalidCommandOptionsException(
                        "Invalid command options.", pe);
            } catch (InvalidUsingException iue) {
                throw new InvalidCommandOptionsException(
                        "Invalid Using Exception", iue);
            }
            break;
        case jsType:
            try {
                List comList = new JsCommandFactory()
                        .createCommands(jsOptions, args);
                commands.addAll(comList);
            } catch (ParseException pe) {
                throw new InvalidCommandOptionsException(
                        "Invalid command options.", pe);
            } catch (InvalidUsingException iue) {
                throw new InvalidCommandOptionsException(
                        "Invalid Using Exception", iue);
            }
            break;
        case diffType:
            try {
                List comList = new DiffCommandFactory()
                        .createCommands(diffOptions, args);
                commands.addAll(comList);
            } catch (ParseException pe) {
                throw new InvalidCommandOptionsException(
                        "Invalid command options.", pe);
            } catch (InvalidUsingException iue) {
                throw new InvalidCommandOptionsException(
                        "Invalid Using Exception", iue);
            }
            break;
        }
        // A factory that yields no commands is treated like invalid options: usage is printed and
        // the call fails.
        if (commands == null || commands.isEmpty()) {
            printUsage(formatter);
            throw new InvalidCommandOptionsException("Invalid command options.");
        }
        return commands;
    }

    private void printUsage(HelpFormatter formatter) {
        // Prints the image export help whatever command type was requested.
        formatter.printHelp("Export Image Options", imageOptions);
    }

    /**
     * 指定された引数からコマンドタイプを特定して返します。
     * 該当するオプションがない場合は-1を返します。
     */
    private int findCommandType(String[] args) {
        // Arguments are checked in order and the first matching flag decides: {"-f", "x.asta",
        // "-js", "-image"} yields jsType (3). Null or empty args give -1.
        int type = -1;
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if ("-image".equals(args[i])) {
                    type = imageType;
                    return type;
                }
                if ("-struct".equals(args[i])) {
                    type = structType;
                    return type;
                }
                if ("-presentation".equals(args[i])) {
                    type = presentationType;
                    return type;
                }
                if ("-js".equals(args[i])) {
                    type = jsType;
                    return type;
                }
                if ("-diff".equals(args[i])) {
                    type = diffType;
                    return type;
                }
            }
        }
        return type;
    }
}

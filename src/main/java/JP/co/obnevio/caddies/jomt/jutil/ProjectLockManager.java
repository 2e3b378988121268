package JP.co.obnevio.caddies.jomt.jutil;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Locks project files against other processes. The lock of "a.asta" is the file "a.asta.lock",
 * holding the locking process's id and host as "pid@host".
 */
public class ProjectLockManager {
    private static final ProjectLockManager instance = new ProjectLockManager();

    private static final String self = ManagementFactory.getRuntimeMXBean().getName();

    public static ProjectLockManager getInstance() {
        return instance;
    }

    /**
     * Tells whether another living process of this host, or a process of another host, holds
     * the lock; when none does and checkLock is true, this process takes the lock.
     *
     * @return false when checkLock is false
     */
    public synchronized boolean isLocked(String path, boolean checkLock) {
        if (!checkLock) {
            return false;
        }
        File lock = new File(path + ".lock");
        try {
            if (lock.exists()) {
                String owner = new String(Files.readAllBytes(lock.toPath()), StandardCharsets.UTF_8).trim();
                if (!owner.equals(self) && isAlive(owner)) {
                    return true;
                }
            }
            Files.write(lock.toPath(), self.getBytes(StandardCharsets.UTF_8));
            lock.deleteOnExit();
        } catch (IOException e) {
            return true;
        }
        return false;
    }

    /**
     * Gives up this process's lock of the file.
     */
    public synchronized void release(String path) {
        File lock = new File(path + ".lock");
        try {
            if (lock.exists() && new String(Files.readAllBytes(lock.toPath()),
                    StandardCharsets.UTF_8).trim().equals(self)) {
                lock.delete();
            }
        } catch (IOException e) {
            // the lock stays; it dies with this process
        }
    }

    /**
     * Removes a lock that another program made: one that names no process.
     */
    public synchronized void breakForeignLock(String path) {
        File lock = new File(path + ".lock");
        try {
            if (lock.exists() && !new String(Files.readAllBytes(lock.toPath()),
                    StandardCharsets.UTF_8).contains("@")) {
                lock.delete();
            }
        } catch (IOException e) {
            // the lock stays, and the open finds it
        }
    }

    private static boolean isAlive(String owner) {
        String[] parts = owner.split("@", 2);
        if (parts.length < 2 || !parts[1].equals(self.split("@", 2)[1])) {
            return true;
        }
        try {
            return ProcessHandle.of(Long.parseLong(parts[0])).map(ProcessHandle::isAlive).orElse(false);
        } catch (NumberFormatException e) {
            return true;
        }
    }
}

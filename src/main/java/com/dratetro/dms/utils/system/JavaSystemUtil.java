/*
 * Lets the service end the native launcher process that started it.
 */
package com.dratetro.dms.utils.system;

import java.nio.file.Paths;

public class JavaSystemUtil
{
    /**
     * Ends the parent process of this JVM when its executable is named exeName (the native
     * launcher); otherwise does nothing.
     */
    public static void selfDestruct(String exeName)
    {
        // Nothing happens when there is no parent or its command is unknown, and destroy asks the
        // parent to end.
        ProcessHandle.current().parent()
            .filter(parent -> parent.info().command()
                .map(command -> Paths.get(command).getFileName().toString().equals(exeName))
                .orElse(false))
            .ifPresent(ProcessHandle::destroy);
    }
}

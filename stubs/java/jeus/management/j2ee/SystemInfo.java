// Stand-in for the JEUS server: the machine, process and JVM of the server, sampled when made.
package jeus.management.j2ee;

import java.io.Serializable;

import jeus.server.JeusJVMInfo;

public class SystemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final CPUInfo cpuInfo = new CPUInfo();
    private final ProcessInfo processInfo = new ProcessInfo();
    private final JeusJVMInfo jeusJVMInfo = new JeusJVMInfo();

    public CPUInfo getCpuInfo() {
        return cpuInfo;
    }

    public ProcessInfo getProcessInfo() {
        return processInfo;
    }

    public JeusJVMInfo getJeusJVMInfo() {
        return jeusJVMInfo;
    }
}

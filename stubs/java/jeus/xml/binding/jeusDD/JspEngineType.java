// Stand-in for the JEUS server: JAXB bean of the XML type jspEngineType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jspEngineType", propOrder = {"jspWorkDir", "javaCompiler", "compileOutputDir", "compileOption", "compileEncoding", "checkIncludedJspfile", "keepGenerated", "gracefulJspReloading", "gracefulJspReloadingPeriod", "useInMemoryCompilation"})
public class JspEngineType {
    @XmlElement(name = "jsp-work-dir")
    protected String jspWorkDir;

    @XmlElement(name = "java-compiler")
    protected String javaCompiler;

    @XmlElement(name = "compile-output-dir")
    protected String compileOutputDir;

    @XmlElement(name = "compile-option")
    protected String compileOption;

    @XmlElement(name = "compile-encoding")
    protected String compileEncoding;

    @XmlElement(name = "check-included-jspfile")
    protected Boolean checkIncludedJspfile;

    @XmlElement(name = "keep-generated")
    protected Boolean keepGenerated;

    @XmlElement(name = "graceful-jsp-reloading")
    protected Boolean gracefulJspReloading;

    @XmlElement(name = "graceful-jsp-reloading-period")
    protected Long gracefulJspReloadingPeriod;

    @XmlElement(name = "use-in-memory-compilation")
    protected Boolean useInMemoryCompilation;

    public String getJspWorkDir() {
        return jspWorkDir;
    }

    public boolean isSetJspWorkDir() {
        return jspWorkDir != null;
    }

    public String getJavaCompiler() {
        return javaCompiler;
    }

    public String getCompileOutputDir() {
        return compileOutputDir;
    }

    public boolean isSetCompileOutputDir() {
        return compileOutputDir != null;
    }

    public String getCompileOption() {
        return compileOption;
    }

    public boolean isSetCompileOption() {
        return compileOption != null;
    }

    public String getCompileEncoding() {
        return compileEncoding;
    }

    public boolean isSetCompileEncoding() {
        return compileEncoding != null;
    }

    public boolean getCheckIncludedJspfile() {
        return checkIncludedJspfile == null ? false : checkIncludedJspfile;
    }

    public boolean getKeepGenerated() {
        return keepGenerated == null ? true : keepGenerated;
    }

    public boolean getGracefulJspReloading() {
        return gracefulJspReloading == null ? false : gracefulJspReloading;
    }

    public long getGracefulJspReloadingPeriod() {
        return gracefulJspReloadingPeriod == null ? 5000L : gracefulJspReloadingPeriod;
    }

    public boolean getUseInMemoryCompilation() {
        return useInMemoryCompilation == null ? false : useInMemoryCompilation;
    }

    public void setJspWorkDir(String value) {
        this.jspWorkDir = value;
    }

    public void setJavaCompiler(String value) {
        this.javaCompiler = value;
    }

    public void setCompileOutputDir(String value) {
        this.compileOutputDir = value;
    }

    public void setCompileOption(String value) {
        this.compileOption = value;
    }

    public void setCompileEncoding(String value) {
        this.compileEncoding = value;
    }

    public void setCheckIncludedJspfile(Boolean value) {
        this.checkIncludedJspfile = value;
    }

    public void setKeepGenerated(Boolean value) {
        this.keepGenerated = value;
    }

    public void setGracefulJspReloading(Boolean value) {
        this.gracefulJspReloading = value;
    }

    public void setGracefulJspReloadingPeriod(Long value) {
        this.gracefulJspReloadingPeriod = value;
    }

    public void setUseInMemoryCompilation(Boolean value) {
        this.useInMemoryCompilation = value;
    }
}

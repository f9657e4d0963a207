/*
 * Implements the console command that edits the JSP engine settings of one or more servers in the
 * domain configuration. getOptions declares the accepted options, pairing each settable directory
 * or string with a remove option in an OptionGroup so only one of the two can be given. run
 * resolves the target servers, takes the configuration manager's exclusive lock, and applies every
 * given option to each server's JSP engine element. Where a server has no web engine, it first
 * creates one with a default-filled JSP engine. It then saves the domain and reports the changes.
 * Any failure after locking cancels the edit if this user still holds the lock, and is then passed
 * to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JspEngineType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

@SuppressWarnings("static-access")
public class ModifyJSPEngineCommand extends WebEngineAbstractCommand {

	private static final String COMMAND_NAME = "modify-jsp-engine";

	private static final String JSP_WORK_DIR_OPTION_NAME = "jwd";
	private static final String JSP_WORK_DIR_LONG_OPTION_NAME = "jsp-work-dir";
	private static final String REMOVE_JSP_WORK_DIR_OPTION_NAME = "rjwd";
	private static final String REMOVE_JSP_WORK_DIR_LONG_OPTION_NAME = "remove-jsp-work-dir";
	private static final String JAVA_COMPILER_OPTION_NAME = "javac";
	private static final String JAVA_COMPILER_LONG_OPTION_NAME = "java-compiler";
	private static final String COMPILE_OUTPUT_DIR_OPTION_NAME = "cod";
	private static final String COMPILE_OUTPUT_DIR_LONG_OPTION_NAME = "compile-output-dir";
	private static final String REMOVE_COMPILE_OUTPUT_DIR_OPTION_NAME = "rcod";
	private static final String REMOVE_COMPILE_OUTPUT_DIR_LONG_OPTION_NAME = "remove-compile-output-dir";
	private static final String COMPILE_OPTION_OPTION_NAME = "copt";
	private static final String COMPILE_OPTION_LONG_OPTION_NAME = "compile-option";
	private static final String REMOVE_COMPILE_OPTION_OPTION_NAME = "rcopt";
	private static final String REMOVE_COMPILE_OPTION_LONG_OPTION_NAME = "remove-compile-option";
	private static final String COMPILE_ENCODING_OPTION_NAME = "enc";
	private static final String COMPILE_ENCODING_LONG_OPTION_NAME = "compile-encoding";
	private static final String REMOVE_COMPILE_ENCODING_OPTION_NAME = "renc";
	private static final String REMOVE_COMPILE_ENCODING_LONG_OPTION_NAME = "remove-compile-encoding";
	private static final String CHECK_INCLUDED_JSPFILE_OPTION_NAME = "cij";
	private static final String CHECK_INCLUDED_JSPFILE_LONG_OPTION_NAME = "check-included-jspfile";
	private static final String KEEP_GENERATED_OPTION_NAME = "kg";
	private static final String KEEP_GENERATED_LONG_OPTION_NAME = "keep-generated";
	private static final String GRACEFUL_JSP_RELOADING_OPTION_NAME = "gjr";
	private static final String GRACEFUL_JSP_RELOADING_LONG_OPTION_NAME = "graceful-jsp-reloading";
	private static final String GRACEFUL_JSP_RELOADING_PERIOD_OPTION_NAME = "gjrp";
	private static final String GRACEFUL_JSP_RELOADING_PERIOD_LONG_OPTION_NAME = "graceful-jsp-reloading-period";
	private static final String USE_IN_MEMORY_COMPILATION_OPTION_NAME = "umc";
	private static final String USE_IN_MEMORY_COMPILATION_LONG_OPTION_NAME = "use-in-memory-compilation";

	/**
	 * Exact, case-sensitive names accepted by -javac. checkJavaCompilerValidness tests membership,
	 * and getCompilers lists the names in the rejection message; as a HashSet, the listed order is
	 * not fixed.
	 */
	private static final Set<String>	compilerSet = new HashSet<String>();

	static {
		compilerSet.add("java6");
		compilerSet.add("sun.tools.javac");
		compilerSet.add("javac");
		compilerSet.add("com.sun.tools.javac");
		compilerSet.add("eclipse");
	}

	@Override
	public String getSecurity() {
		// Uses the command name as this command's security identifier.
		return getName();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Options getOptions() {
		// Extends the base command's options rather than replacing them, so inherited options stay
		// available alongside the ones added here.
		Options options = super.getOptions();

		//+++++++++++ jsp-work-dir +++++++++++
		OptionGroup jspWorkDirGroup = new OptionGroup();

		// This value option and its remove counterpart share a group, so commons-cli rejects a
		// command line that names both, such as -jwd dir -rjwd.
		Option jspWorkDir = new Option(JSP_WORK_DIR_OPTION_NAME, JSP_WORK_DIR_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2602));
		jspWorkDir.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2612));

		Option removeJspWorkDir = new Option(REMOVE_JSP_WORK_DIR_OPTION_NAME, REMOVE_JSP_WORK_DIR_LONG_OPTION_NAME,
				false, getMessage(JeusMessage_WebCommands.ModifyJspEngine_2626));

		jspWorkDirGroup.addOption(jspWorkDir);
		jspWorkDirGroup.addOption(removeJspWorkDir);

		//+++++++++++ java-compiler +++++++++++
		Option javaCompiler = new Option(JAVA_COMPILER_OPTION_NAME, JAVA_COMPILER_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2603));
		javaCompiler.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2613));

		//+++++++++++ compile-output-dir +++++++++++
		OptionGroup compileOutputDirGroup = new OptionGroup();

		Option compileOutputDir = new Option(COMPILE_OUTPUT_DIR_OPTION_NAME, COMPILE_OUTPUT_DIR_LONG_OPTION_NAME,
				true, getMessage(JeusMessage_WebCommands.ModifyJspEngine_2604));
		compileOutputDir.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2614));

		Option removeCompileOutputDir = new Option(REMOVE_COMPILE_OUTPUT_DIR_OPTION_NAME,
				REMOVE_COMPILE_OUTPUT_DIR_LONG_OPTION_NAME, false,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2627));

		compileOutputDirGroup.addOption(compileOutputDir);
		compileOutputDirGroup.addOption(removeCompileOutputDir);

		//+++++++++++ compile-option +++++++++++
		OptionGroup compileOptionGroup = new OptionGroup();

		Option compileOption = new Option(COMPILE_OPTION_OPTION_NAME, COMPILE_OPTION_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2605));
		compileOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2615));

		Option removeCompileOption = new Option(REMOVE_COMPILE_OPTION_OPTION_NAME,
				REMOVE_COMPILE_OPTION_LONG_OPTION_NAME, false,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2628));

		compileOptionGroup.addOption(compileOption);
		compileOptionGroup.addOption(removeCompileOption);

		//+++++++++++ compile-encoding +++++++++++
		OptionGroup compileEncodingGroup = new OptionGroup();

		Option compileEncoding = new Option(COMPILE_ENCODING_OPTION_NAME, COMPILE_ENCODING_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2606));
		compileEncoding.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2616));

		Option removeCompileEncoding = new Option(REMOVE_COMPILE_ENCODING_OPTION_NAME,
				REMOVE_COMPILE_ENCODING_LONG_OPTION_NAME, false,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2629));

		compileEncodingGroup.addOption(compileEncoding);
		compileEncodingGroup.addOption(removeCompileEncoding);

		//+++++++++++ check-included-jspfile +++++++++++
		Option checkIndludedJSPfile = new Option(CHECK_INCLUDED_JSPFILE_OPTION_NAME,
				CHECK_INCLUDED_JSPFILE_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2607));
		checkIndludedJSPfile.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2617));

		//+++++++++++ keep-generated +++++++++++
		Option keepGenerated = new Option(KEEP_GENERATED_OPTION_NAME, KEEP_GENERATED_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2608));
		keepGenerated.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2618));

		//+++++++++++ graceful-jsp-reloading +++++++++++
		Option gracefulJSPReloading = new Option(GRACEFUL_JSP_RELOADING_OPTION_NAME,
				GRACEFUL_JSP_RELOADING_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2609));
		gracefulJSPReloading.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2619));

		//+++++++++++ graceful-jsp-reloading-period +++++++++++
		Option grecefulJSPReloadingPeriod = new Option(GRACEFUL_JSP_RELOADING_PERIOD_OPTION_NAME,
				GRACEFUL_JSP_RELOADING_PERIOD_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2610));
		grecefulJSPReloadingPeriod.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2620));

		//+++++++++++ use-in-memory-compilation +++++++++++
		Option useInMemoryCompilation = new Option(USE_IN_MEMORY_COMPILATION_OPTION_NAME,
				USE_IN_MEMORY_COMPILATION_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyJspEngine_2611));
		useInMemoryCompilation.setArgName(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2621));

		//+++++++++++ add options +++++++++++
		options.addOptionGroup(jspWorkDirGroup);
		// -javac has no remove counterpart, so it is added alone. The same holds for the
		// check-included, keep-generated, reloading and in-memory options below.
		options.addOption(javaCompiler);
		options.addOptionGroup(compileOutputDirGroup);
		options.addOptionGroup(compileOptionGroup);
		options.addOptionGroup(compileEncodingGroup);
		options.addOption(checkIndludedJSPfile);
		options.addOption(keepGenerated);
		options.addOption(gracefulJSPReloading);
		options.addOption(grecefulJSPReloadingPeriod);
		options.addOption(useInMemoryCompilation);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		// Each name in this list is looked up again in the domain object inside the lock below.
		List<String> serverNames = getTargetServerNames(cli, targetName);

		boolean isJspWorkDir = cli.hasOption(JSP_WORK_DIR_OPTION_NAME);
		boolean isRemoveJspWorkDir = cli.hasOption(REMOVE_JSP_WORK_DIR_OPTION_NAME);
		boolean isJavaCompiler = cli.hasOption(JAVA_COMPILER_OPTION_NAME);
		boolean isCompileOutputDir = cli.hasOption(COMPILE_OUTPUT_DIR_OPTION_NAME);
		boolean isRemoveCompileOutputDir = cli.hasOption(REMOVE_COMPILE_OUTPUT_DIR_OPTION_NAME);
		boolean isCompileOption = cli.hasOption(COMPILE_OPTION_OPTION_NAME);
		boolean isRemoveCompileOption = cli.hasOption(REMOVE_COMPILE_OPTION_OPTION_NAME);
		boolean isCompileEncoding = cli.hasOption(COMPILE_ENCODING_OPTION_NAME);
		boolean isRemoveCompileEncoding = cli.hasOption(REMOVE_COMPILE_ENCODING_OPTION_NAME);
		boolean isCheckIncludedJSPFile = cli.hasOption(CHECK_INCLUDED_JSPFILE_OPTION_NAME);
		boolean isKeepGenerated = cli.hasOption(KEEP_GENERATED_OPTION_NAME);
		boolean isGracefulJSPReloading = cli.hasOption(GRACEFUL_JSP_RELOADING_OPTION_NAME);
		boolean isGracefulJSPReloadingPeriod = cli.hasOption(GRACEFUL_JSP_RELOADING_PERIOD_OPTION_NAME);
		boolean isUseInMemoryCompilation = cli.hasOption(USE_IN_MEMORY_COMPILATION_OPTION_NAME);

		// At least one setting option must be present. A call giving only the target fails here,
		// before the configuration manager is contacted or any lock is taken.
		if (!isJspWorkDir && !isRemoveJspWorkDir && !isJavaCompiler && !isCompileOutputDir && !isRemoveCompileOutputDir
				&& !isCompileOption && !isRemoveCompileOption && !isCompileEncoding && !isRemoveCompileEncoding
				&& !isCheckIncludedJSPFile && !isKeepGenerated && !isGracefulJSPReloading
				&& !isGracefulJSPReloadingPeriod && !isUseInMemoryCompilation) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.General_18));
		}

		ConfigurationManagerMBean configMBean = null;
		try {
			configMBean = getConfigurationManagerMBean();

			// -f is passed to tryLockExclusive as the force flag. It is not declared in this
			// class's getOptions.
			boolean forceLock = cli.hasOption("f");

			configMBean.tryLockExclusive(forceLock);
			try {
				// All servers are modified on this one object, which is saved once after the loop.
				// An exception in any iteration skips the save.
				DomainType currentDomainType = (DomainType)configMBean.getEditingDomainType();
				ObjectFactory objectFactory = new ObjectFactory();

				for (String serverName : serverNames) {
					ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert targetServerType != null;

					JspEngineType jspEngineType;
					// A server without a web engine gets a new web container whose JSP engine is
					// filled with defaults by XMLUtils.fillDefault, so later reads start from
					// default values.
					if (!targetServerType.isSetWebEngine()) {
						WebContainerType webContainerType = objectFactory.createWebContainerType();
						targetServerType.setWebEngine(webContainerType);

						jspEngineType = objectFactory.createJspEngineType();
						XMLUtils.fillDefault(jspEngineType);

						targetServerType.getWebEngine().setJspEngine(jspEngineType);
					}
					else {
						// Otherwise the existing JSP engine element is edited in place.
						jspEngineType = targetServerType.getWebEngine().getJspEngine();
					}

					// Set and remove are exclusive through the option group, so the else branch
					// runs only with the remove flag alone. Removing stores null.
					if (isJspWorkDir) {
						jspEngineType.setJspWorkDir(cli.getOptionValue(JSP_WORK_DIR_OPTION_NAME));
					}
					else if (isRemoveJspWorkDir) {
						jspEngineType.setJspWorkDir(null);
					}

					if (isJavaCompiler) {
						String compiler = cli.getOptionValue(JAVA_COMPILER_OPTION_NAME);
						// Validation runs inside the loop for each server, so an invalid name
						// fails on the first server before anything is saved. The catch below then
						// cancels the edit.
						if (!checkJavaCompilerValidness(compiler)) {
							throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyJspEngine_2631, getCompilers(compilerSet)));
						}
						
						jspEngineType.setJavaCompiler(compiler);
					}

					if (isCompileOutputDir) {
						jspEngineType.setCompileOutputDir(cli.getOptionValue(COMPILE_OUTPUT_DIR_OPTION_NAME));
					}
					else if (isRemoveCompileOutputDir) {
						jspEngineType.setCompileOutputDir(null);
					}

					if (isCompileOption) {
						jspEngineType.setCompileOption(cli.getOptionValue(COMPILE_OPTION_OPTION_NAME));
					}
					else if (isRemoveCompileOption) {
						jspEngineType.setCompileOption(null);
					}

					if (isCompileEncoding) {
						String encoding = cli.getOptionValue(COMPILE_ENCODING_OPTION_NAME);
						// The encoding is checked by the inherited checkEncodingValidation before
						// being stored. The value stored is read from cli a second time.
						checkEncodingValidation(encoding);

						jspEngineType.setCompileEncoding(cli.getOptionValue(COMPILE_ENCODING_OPTION_NAME));
					}
					else if (isRemoveCompileEncoding) {
						jspEngineType.setCompileEncoding(null);
					}

					if (isCheckIncludedJSPFile) {
						// Boolean.parseBoolean treats only "true" (in any case) as true. So "-cij
						// t" stores false, unlike keep-generated and the reloading options, which
						// also accept "t".
						jspEngineType.setCheckIncludedJspfile(Boolean.parseBoolean(cli
								.getOptionValue(CHECK_INCLUDED_JSPFILE_OPTION_NAME)));
					}

					if (isKeepGenerated) {
						// Accepts "t" or "true" in any case as true; every other value, such as
						// "yes", means false. The setter is called only when the target differs
						// from the current value.
						String optionValue = cli.getOptionValue(KEEP_GENERATED_OPTION_NAME).toLowerCase();
						boolean targetValue = optionValue.equals("t") || optionValue.equals("true");
						Boolean currentValue = jspEngineType.getKeepGenerated();
						if (currentValue.booleanValue() != targetValue) {
							jspEngineType.setKeepGenerated(targetValue);
						}
					}

					if (isGracefulJSPReloading) {
						// Same parsing as keep-generated: "T" or "TRUE" give true, and anything
						// else gives false.
						String optionValue = cli.getOptionValue(GRACEFUL_JSP_RELOADING_OPTION_NAME).toLowerCase();
						boolean targetValue = optionValue.equals("t") || optionValue.equals("true");
						Boolean currentValue = jspEngineType.getGracefulJspReloading();
						if (currentValue.booleanValue() != targetValue) {
							jspEngineType.setGracefulJspReloading(targetValue);
						}
					}

					if (isGracefulJSPReloadingPeriod) {
						// A non-numeric period such as "5s" makes Long.parseLong throw
						// NumberFormatException. That reaches the catch below and cancels the
						// edit.
						jspEngineType.setGracefulJspReloadingPeriod(Long.parseLong(cli
								.getOptionValue(GRACEFUL_JSP_RELOADING_PERIOD_OPTION_NAME)));
					}

					if (isUseInMemoryCompilation) {
						// Same "t"/"true" parsing and change-only update as keep-generated.
						String optionValue = cli.getOptionValue(USE_IN_MEMORY_COMPILATION_OPTION_NAME)
								.toLowerCase();
						boolean targetValue = optionValue.equals("t") || optionValue.equals("true");
						Boolean currentValue = jspEngineType.getUseInMemoryCompilation();
						if (currentValue.booleanValue() != targetValue) {
							jspEngineType.setUseInMemoryCompilation(targetValue);
						}
					}
				}

				// Reached only if every target server was updated without an exception.
				configMBean.saveDomainType(currentDomainType, new ArrayList<String>());

				// Passes result so the inherited method can record the outcome of the saved change
				// in it.
				reflectConfigurationChanges(configMBean, result);
			}
			catch (Throwable th) {
				// Cancels only while this user holds the lock, then rethrows so the outer catch
				// handles the failure.
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw th;
			}
		}
		catch (Throwable t) {
			// Every failure, including one from getting the configuration manager or the lock, is
			// routed to the inherited handleThrowable.
			handleThrowable(t);
		}

		// Points the user to the show command with "-jsp" appended, to view the resulting JSP
		// settings.
		result.setPostMessage(JeusMessage_WebCommands.General_16, (new ShowWebEngineConfigurationCommand()).getName()
				+ " -jsp");

		return result;
	}

	private boolean checkJavaCompilerValidness(String compilerName){
		// Exact match against compilerSet, so "Javac" or " javac" is rejected.
		return compilerSet.contains(compilerName);
	}
	
	private String getCompilers(Set<String> compilerSet){
		StringBuilder builder = new StringBuilder();
		
		// Joins names with ", " and no trailing separator. For example, three names a, b and c
		// give "a, b, c", in the set's iteration order.
		for(Iterator<String> ite = compilerSet.iterator(); ite.hasNext();){
			builder.append(ite.next());
			if(ite.hasNext()){
				builder.append(", ");
			}
		}
		
		return builder.toString();
	}
	
	@Override
	public String[] getAliases() {
		// Short alias usable in place of modify-jsp-engine.
		return new String[] { "modjsp" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.ModifyJspEngine_2601);
	}

}

/*
 * Sets or shows the domain backup policy: whether to back up on boot, the backup directory, and
 * the node name. The options are registered on the command line and read by a nested parser into
 * nullable fields. process then validates them against the domain configuration. With no usable
 * option it reports the current settings, filling in defaults. Otherwise it creates the backup
 * element if needed, applies only the given values, and marks the result as a modification.
 */
package jeus.tool.console.command.domain;

import java.util.LinkedHashMap;
import java.util.Map;

import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.DomainBackupType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class BackupDomainPolicyCommand extends DynamicConfigurationCommand {
    private static final String OPTION_NAME_BACKUP_ON_BOOT = "backupOnBoot";
    private static final String OPTION_NAME_BACKUP_DIR = "backupDir";
    private static final String OPTION_NAME_BACKUP_NODE_NAME = "nodeName";
    /**
     * An option value equal to this word, ignoring case, clears the stored setting instead of
     * setting it.
     */
    private static final String UNSET_STRING = "unset";

    @Override
    public Options getOptions(final Options options) {
        // OptionBuilder keeps static state between calls. Each option's name, argument and
        // description calls must therefore come before the create call that builds the option and
        // resets the builder.
        OptionBuilder.withArgName("backup-on-boot");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._763));
        options.addOption(OptionBuilder.create(OPTION_NAME_BACKUP_ON_BOOT));
        OptionBuilder.withArgName("backup-directory");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._764));
        options.addOption(OptionBuilder.create(OPTION_NAME_BACKUP_DIR));
        OptionBuilder.withArgName("backup-node-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._765));
        options.addOption(OptionBuilder.create(OPTION_NAME_BACKUP_NODE_NAME));

        return options;
    }

    @Override
    protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(final CommandLine cli) {
        return new BackupDomainPolicyCommand.DomainBackupOptionParser(cli);
    }

    protected class DomainBackupOptionParser extends DynamicConfigurationCommand.DynamicConfigurationOptionParser {
        /**
         * A null field means the option was not given on the command line.
         */
        private Boolean backupOnBoot = null;
        private String backupDir = null;
        private String nodeName = null;

        protected DomainBackupOptionParser(final CommandLine cli) {
            super(cli);
        }

        @Override
        public AbstractCommand.OptionParser invoke()
                throws CommandException {
            // The base parser's options are processed first. Each backup value is then read only
            // when its option is present.
            super.invoke();

            if (this.cli.hasOption(OPTION_NAME_BACKUP_ON_BOOT)) {
                // The boot flag is parsed and checked by the inherited boolean validator rather
                // than kept as raw text.
                this.backupOnBoot = validateBooleanOption(OPTION_NAME_BACKUP_ON_BOOT);
            }
            if (this.cli.hasOption(OPTION_NAME_BACKUP_DIR)) {
                this.backupDir = this.cli.getOptionValue(OPTION_NAME_BACKUP_DIR);
            }
            if (this.cli.hasOption(OPTION_NAME_BACKUP_NODE_NAME)) {
                this.nodeName = this.cli.getOptionValue(OPTION_NAME_BACKUP_NODE_NAME);
            }
            return this;
        }

        public Boolean getBackupOnBoot() {
            return backupOnBoot;
        }

        public String getBackupDir() {
            return backupDir;
        }

        public String getBackupNodeName() {
            return nodeName;
        }
    }

    @Override
    public String getName() {
        return "set-domain-backup";
    }

    @Override
    public String[] getAliases() {
        return new String[]{ "domain-backup" };
    }

    @Override
    public String getSimpleDescription() {
        return "set policy for backup the domain directory";
    }

    @Override
    protected DynamicConfigurationCommand.ConfigurationResultWrapper process(final DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser, final DomainType domainType) throws CommandException {
        DynamicConfigurationCommand.ConfigurationResultWrapper configResult = new DynamicConfigurationCommand.ConfigurationResultWrapper();

        final BackupDomainPolicyCommand.DomainBackupOptionParser domainBackupOptionParser = (BackupDomainPolicyCommand.DomainBackupOptionParser) optionParser;
        final Boolean backupOnBoot = domainBackupOptionParser.getBackupOnBoot();
        final String backupDir = domainBackupOptionParser.getBackupDir();
        final String nodeName = domainBackupOptionParser.getBackupNodeName();
        // The directory pattern rejects any value containing * ? " < > | or a dot. The node
        // pattern also rejects \ / and :. So "/data/bk" is a valid directory but not a valid node
        // name, and "./bk" is rejected for both.
        String regex4Dir = ".*[*?\"<>|.].*";
        String regex4Node = ".*[\\\\/:*?\"<>|.].*";

        if (backupDir != null) {
            if (backupDir.matches(regex4Dir)) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._774));
            }
        }

        if (nodeName != null) {
            if (nodeName.matches(regex4Node)) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._775));
            }
        }

        final ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();

        // Empty strings count as absent, so passing only an empty -backupDir shows the settings
        // rather than changing them.
        if ((backupOnBoot == null) && ((backupDir == null) || (backupDir.isEmpty())) && ((nodeName == null) || (nodeName.isEmpty()))) {
            //show config
            configResult.setAction(Action.SHOW);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._750));

            final Map<String, Object> configValues = new LinkedHashMap<String, Object>();
            configResult.setCurrentConfigs(configValues);

            final DomainBackupType domainBackupType = domainType.getDomainBackup();
            if (domainBackupType == null) {
                configResult.addNoticeMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._751));
            } else {
                // Defaults are shown for unset values: a null boot flag shows "false", a missing
                // or "unset" directory shows the JEUS_HOME backups path, and a missing or "unset"
                // node name shows an empty string.
                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._702), ((domainBackupType.getBackupOnBoot() == null) ? "false" : domainBackupType.getBackupOnBoot()));
                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._703), ((domainBackupType.getBackupDir() != null) && (!UNSET_STRING.equalsIgnoreCase(domainBackupType.getBackupDir()))) ? domainBackupType.getBackupDir() : "${JEUS_HOME}/backups");
                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._704), ((domainBackupType.getNodeName() != null) && (!UNSET_STRING.equalsIgnoreCase(domainBackupType.getNodeName()))) ? domainBackupType.getNodeName() : "");
            }
        } else {
            //modify config
            configResult.setAction(Action.MODIFY);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._750));

            DomainBackupType domainBackupType = domainType.getDomainBackup();
            // The backup element is created and attached to the domain when absent, so the setters
            // below always have a target.
            if (domainBackupType == null) {
                domainBackupType = objectFactory.createDomainBackupType();
                domainType.setDomainBackup(domainBackupType);
            }

            if (backupOnBoot != null) {
                domainBackupType.setBackupOnBoot(backupOnBoot);
            }
            if ((backupDir != null) && (!backupDir.isEmpty())) {
                // "unset" in any case stores null, so -backupDir UNSET clears an earlier
                // directory. Empty values are skipped and leave the current setting.
                domainBackupType.setBackupDir(backupDir.equalsIgnoreCase(UNSET_STRING) ? null : backupDir);
            }
            if ((nodeName != null) && (!nodeName.isEmpty())) {
                domainBackupType.setNodeName(nodeName.equalsIgnoreCase(UNSET_STRING) ? null : nodeName);
            }

            configResult.addChangesQuery("");
            // This command's own name is given as the show command, because running it with no
            // options displays the settings.
            configResult.addShowCommand(getName());
        }

        return configResult;
    }
}

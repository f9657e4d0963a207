package jeus.tool.console.message;

/**
 * Console message texts for the domain configuration commands. Each message is a pair: a non-final
 * static int key named like _NN, and a static final String _NN_MSG holding the English text. Every
 * member is static, and the class's only code is the static initializer at the bottom. The
 * moduleName constant equals the class name without its "JeusMessage_" prefix. The numbers in the
 * field names are identifiers, not positions. _501 to _509 sit between _50 and _51, and the
 * sequence skips values such as _20 and _55. So no code may derive one key from its neighbours by
 * arithmetic; only the full field name links a key to its text.
 */
public class JeusMessage_DomainConfigurationCommands

    {
    /**
     * Every field is static, so an instance carries no state of its own.
     */
    public JeusMessage_DomainConfigurationCommands() { }

    /* ModuleName=DomainConfigurationCommands; ModuleDescription=The module related with domain configuration management */
    public static final String moduleName = "DomainConfigurationCommands";

    /* ____________________ Script Messages _______________________ */
    public static int _01     = 0;
    /**
     * Each int key starts at 0 and is not final, so any code that can see it may assign it.
     * Reading such a key from another class triggers initialization of this class, so the static
     * block at the bottom runs before that read completes. The _MSG strings are compile-time
     * constants because each is static final and initialized from a literal. Reading one does not
     * initialize this class, and the compiler copies its text into every class that references it.
     * An edited text therefore appears in a caller only after that caller is recompiled. The same
     * holds for moduleName.
     */
    public static final String _01_MSG = "This domain does not have any clusters.";                                                                                                                             //  "This domain does not have any clusters."
    public static int _02     = 0;
    /**
     * {0} is filled by position with the logger name. With the argument "jeus.ejb" the text reads
     * "This server does not have a system logger named jeus.ejb."
     */
    public static final String _02_MSG = "This server does not have a system logger named {0}.";                                                                                                                //  "This server does not have a system logger named {0}."
    public static int _03     = 0;
    /**
     * The placeholder starts the sentence, so the argument becomes the first word of the output.
     * With "X" the text reads "X can only be run when it is connected to Domain Administration
     * Server."
     */
    public static final String _03_MSG = "{0} can only be run when it is connected to Domain Administration Server.";                                                                                          //  "{0} can only be run when it is connected to Domain Administration Server."
    public static int _04     = 0;
    public static final String _04_MSG = "The activation result is null. Check the server log.";                                                                                                               //  "The activation result is null. Check the server log."
    public static int _05     = 0;
    public static final String _05_MSG = "Shows the current configuration.";                                                                                                                                    //  "Shows the current configuration."
    public static int _06     = 0;
    /**
     * {0} is the operation and {1} its target. The arguments "add" and "server1" give
     * "Successfully performed the add operation for server1." _07 and _08 keep the same two slots
     * and the same opening clause. Callers can switch among the three with identical arguments;
     * only the tail about non-dynamic changes differs.
     */
    public static final String _06_MSG = "Successfully performed the {0} operation for {1}.";                                                                                                                   //  "Successfully performed the {0} operation for {1}."
    public static int _07     = 0;
    public static final String _07_MSG = "Successfully performed the {0} operation for {1}, but some changes were non-dynamic. They will be applied after restarting.";                                        //  "Successfully performed the {0} operation for {1}, but some changes were non-dynamic. They will be applied after restarting."
    public static int _08     = 0;
    public static final String _08_MSG = "Successfully performed the {0} operation for {1}, but all changes were non-dynamic. They will be applied after restarting.";                                        //  "Successfully performed the {0} operation for {1}, but all changes were non-dynamic. They will be applied after restarting."
    public static int _09     = 0;
    public static final String _09_MSG = "No changes were made.";                                                                                                                                               //  "No changes were made."
    public static int _10     = 0;
    /**
     * Three placeholders, with a line break after "Reasons:". Whatever fills {2} starts on its own
     * line. Because the template is "Failed to {0} {1}", {0} must be a verb form. The arguments
     * "add", "server1" and "port in use" print "Failed to add server1. Reasons:" and then "port in
     * use" on the next line.
     */
    public static final String _10_MSG = "Failed to {0} {1}. Reasons:\n{2}";                                                                                                                                //  "Failed to {0} {1}. Reasons:\n{2}"
    public static int _11     = 0;
    /**
     * The text itself starts with "DEBUG:", and {0} takes the name of the value that was null.
     */
    public static final String _11_MSG = "DEBUG: {0} is null. Something is wrong.";                                                                                                                             //  "DEBUG: {0} is null. Something is wrong."
    public static int _12     = 0;
    /**
     * The backslash-escaped quotes are part of the text, so the output wraps the argument in
     * double quotes. With "cmd" it reads: Check the results using "cmd".
     */
    public static final String _12_MSG = "Check the results using \"{0}\".";                                                                                                                                    //  "Check the results using \"{0}\"."
    public static int _13     = 0;
    /**
     * Fixed banner with no placeholder, printed exactly as stored. _16 is its counterpart with
     * "notice" in place of "details".
     */
    public static final String _13_MSG = "------------------details-------------------";                                                                                                                      //  "------------------details-------------------"
    public static int _14     = 0;
    public static final String _14_MSG = "Acquires the configuration lock forcibly.";                                                                                                                           //  "Acquires the configuration lock forcibly."
    public static int _15     = 0;
    public static final String _15_MSG = "Show detail results";                                                                                                                                                 //  "Show detail results"
    public static int _16     = 0;
    public static final String _16_MSG = "------------------notice-------------------";                                                                                                                       //  "------------------notice-------------------"
    public static int _17     = 0;
    public static final String _17_MSG = "There is no server template.";                                                                                                                                        //  "There is no server template."
    public static int _18     = 0;
    /**
     * {0} is the server and {1} the cluster. _19 uses the same order, so both can take the same
     * argument pair.
     */
    public static final String _18_MSG = "The server {0} is already contained in the cluster {1}.";                                                                                                             //  "The server {0} is already contained in the cluster {1}."
    public static int _19     = 0;
    public static final String _19_MSG = "The server {0} is not contained in the cluster {1}.";                                                                                                                 //  "The server {0} is not contained in the cluster {1}."

    /* ____________________ Parameter Messages _______________________ */
    public static int _21     = 0;                                                                                                                              //  "logger-name"
    /**
     * From here most messages come in pairs: a short hyphenated name, then a sentence describing
     * it. Examples are _21 and _22, and _24 and _23. Some texts recur under different keys, such
     * as "logger-name" in _21 and _81, and "filter-class" in _27 and _86. Each key's text can be
     * changed alone, so editing one does not change the other.
     */
    public final static String _21_MSG = "logger-name";
    public static int _22     = 0;                                                                                                                              //  "the logger name to add handler"
    public final static String _22_MSG = "the logger name to add handler";
    public static int _23     = 0;                                                                                                                              //  "the handler name to want to add"
    public final static String _23_MSG = "the handler name to want to add";
    public static int _24     = 0;                                                                                                                              //  "handler-name"
    public final static String _24_MSG = "handler-name";
    public static int _25     = 0;                                                                                                                              //  "handler-level"
    public final static String _25_MSG = "handler-level";
    public static int _26     = 0;                                                                                                                              //  "[Dynamic] level of the handler to add"
    /**
     * The "[Dynamic]" tag is stored as part of the description, so it appears wherever this text
     * is printed. Descriptions without the tag, such as _28, print without it.
     */
    public final static String _26_MSG = "[Dynamic] level of the handler to add";
    public static int _27     = 0;                                                                                                                              //  "filter-class"
    public final static String _27_MSG = "filter-class";
    public static int _28     = 0;                                                                                                                              //  "filter class of the handler to add"
    public final static String _28_MSG = "filter class of the handler to add";
    public static int _29     = 0;                                                                                                                              //  "encoding"
    public final static String _29_MSG = "encoding";
    public static int _30     = 0;                                                                                                                              //  "encoding of the handler to add"
    public final static String _30_MSG = "encoding of the handler to add";
    public static int _31     = 0;                                                                                                                              //  "file-name"
    public final static String _31_MSG = "file-name";
    public static int _32     = 0;                                                                                                                              //  "file name of the logger"
    public final static String _32_MSG = "file name of the logger";
    public static int _33     = 0;                                                                                                                              //  "enable-rotation"
    public final static String _33_MSG = "enable-rotation";
    public static int _34     = 0;                                                                                                                              //  "enable rotation"
    public final static String _34_MSG = "enable rotation";
    public static int _35     = 0;                                                                                                                              //  "rotation-count"
    public final static String _35_MSG = "rotation-count";
    public static int _36     = 0;                                                                                                                              //  "maximum count of backup file"
    public final static String _36_MSG = "maximum count of backup file";
    public static int _37     = 0;                                                                                                                              //  "rotation-dir"
    public final static String _37_MSG = "rotation-dir";
    public static int _38     = 0;                                                                                                                              //  "directory of backup logging file"
    public final static String _38_MSG = "directory of backup logging file";
    public static int _39     = 0;                                                                                                                              //  "buffer-size"
    public final static String _39_MSG = "buffer-size";
    public static int _40     = 0;                                                                                                                              //  "logging buffer size"
    public final static String _40_MSG = "logging buffer size";
    public static int _41     = 0;                                                                                                                              //  "append"
    public final static String _41_MSG = "append";
    public static int _42     = 0;                                                                                                                              //  "append log message to previous file"
    public final static String _42_MSG = "append log message to previous file";
    public static int _43     = 0;                                                                                                                              //  "day"
    public final static String _43_MSG = "day";
    public static int _44     = 0;                                                                                                                              //  "rotation with day"
    public final static String _44_MSG = "rotation with day";
    public static int _45     = 0;                                                                                                                              //  "hour"
    public final static String _45_MSG = "hour";
    public static int _46     = 0;                                                                                                                              //  "rotation with hour"
    public final static String _46_MSG = "rotation with hour";
    public static int _47     = 0;                                                                                                                              //  "size"
    public final static String _47_MSG = "size";
    public static int _48     = 0;                                                                                                                              //  "rotation with file size"
    public final static String _48_MSG = "rotation with file size";
    public static int _49     = 0;                                                                                                                              //  "the logger name to modify handler"
    public final static String _49_MSG = "the logger name to modify handler";
    public static int _50     = 0;                                                                                                                              //  "the handler name to want to modify"
    public final static String _50_MSG = "the handler name to want to modify";
    /**
     * This key and _502 to _509 are named out of numeric order. They sit after _50 in the file,
     * but the field name is all that ties a key to its text.
     */
    public static int _501     = 0;                                                                                                                              //  "the logger name to remove handler"
    public final static String _501_MSG = "the logger name to remove handler";
    public static int _502     = 0;                                                                                                                              //  "the handler name to want to remove"
    public final static String _502_MSG = "the handler name to want to remove";
    public static int _503     = 0;                                                                                                                              //  "[Dynamic] level of the handler to modify"
    public final static String _503_MSG = "[Dynamic] level of the handler to modify";
    public static int _504     = 0;                                                                                                                              //  "filter class of the handler to modify"
    public final static String _504_MSG = "filter class of the handler to modify";
    public static int _505     = 0;                                                                                                                              //  "encoding of the handler to modify"
    public final static String _505_MSG = "encoding of the handler to modify";
    public static int _506     = 0;                                                                                                                              //  "permission"
    public final static String _506_MSG = "permission";
    public static int _507     = 0;                                                                                                                              //  "Permission setting for log file"
    public final static String _507_MSG = "Permission setting for log file";
    public static int _508     = 0;                                                                                                                              //  "chown"
    public final static String _508_MSG = "chown";
    public static int _509     = 0;                                                                                                                              //  "Chown setting for log file"
    public final static String _509_MSG = "Chown setting for log file";
    public static int _51     = 0;                                                                                                                               //  "enable-MEJB"
    public final static String _51_MSG = "enable-MEJB";
    public static int _52     = 0;                                                                                                                               //  "[Dynamic] whether using MEJB or not .{0}"
    /**
     * The argument is appended right after "or not ." with no space in between, so any separator
     * it needs must come with the argument. _54 is built the same way.
     */
    public final static String _52_MSG = "[Dynamic] whether using MEJB or not .{0}";
    public static int _53     = 0;                                                                                                                               //  "enable-class-ftp-service"
    public final static String _53_MSG = "enable-class-ftp-service";
    public static int _54     = 0;                                                                                                                               //  "[Dynamic] whether using class ftp service or not .{0}"
    public final static String _54_MSG = "[Dynamic] whether using class ftp service or not .{0}";
    public static int _59     = 0;                                                                                                                               //  "export-name"
    public final static String _59_MSG = "export-name";
    public static int _60     = 0;                                                                                                                               //  "properties of custom resource"
    public final static String _60_MSG = "properties of custom resource";
    public static int _61     = 0;                                                                                                                               //  "resource-class"
    public final static String _61_MSG = "resource-class";
    public static int _62     = 0;                                                                                                                               //  "fully-qualified-name of custom resource class"
    public final static String _62_MSG = "fully-qualified-name of custom resource class";
    public static int _63     = 0;                                                                                                                               //  "factory-class"
    public final static String _63_MSG = "factory-class";
    public static int _64     = 0;                                                                                                                               //  "fully-qualified-name of custom resource factory class"
    public final static String _64_MSG = "fully-qualified-name of custom resource factory class";
    public static int _65     = 0;                                                                                                                               //  "properties"
    public final static String _65_MSG = "properties";
    public static int _66     = 0;                                                                                                                               //  "properties of external resource"
    public final static String _66_MSG = "properties of external resource";
    public static int _67     = 0;                                                                                                                               //  "fully-qualified-name of external resource class"
    public final static String _67_MSG = "fully-qualified-name of external resource class";
    public static int _68     = 0;                                                                                                                               //  "name of external resource"
    public final static String _68_MSG = "name of external resource";
    public static int _69     = 0;                                                                                                                               //  "name of custom resource"
    public final static String _69_MSG = "name of custom resource";
    public static int _70     = 0;                                                                                                                               //  "name"
    public final static String _70_MSG = "name";
    public static int _71     = 0;                                                                                                                               //  "jvm-option"
    public final static String _71_MSG = "jvm-option";
    public static int _72     = 0;                                                                                                                               //  "jvm option"
    public final static String _72_MSG = "jvm option";
    public static int _81     = 0;                                                                                                                               //  "logger-name"
    /**
     * Same text as _21 under a separate key.
     */
    public final static String _81_MSG = "logger-name";
    public static int _82     = 0;                                                                                                                               //  "log-level"
    public final static String _82_MSG = "log-level";
    public static int _83     = 0;                                                                                                                               //  "[Dynamic] level of the logger to add"
    public final static String _83_MSG = "[Dynamic] level of the logger to add";
    public static int _84     = 0;                                                                                                                               //  "use-parent-handlers"
    public final static String _84_MSG = "use-parent-handlers";
    public static int _85     = 0;                                                                                                                               //  "[Dynamic] to use parent handler of the logger to add"
    public final static String _85_MSG = "[Dynamic] to use parent handler of the logger to add";
    public static int _86     = 0;                                                                                                                               //  "filter-class"
    public final static String _86_MSG = "filter-class";
    public static int _87     = 0;                                                                                                                               //  "filter class of the logger to add"
    public final static String _87_MSG = "filter class of the logger to add";
    public static int _88     = 0;                                                                                                                               //  "formatter-pattern"
    public final static String _88_MSG = "formatter-pattern";
    public static int _89     = 0;                                                                                                                               //  "formatter pattern of the logger to add"
    public final static String _89_MSG = "formatter pattern of the logger to add";
    public static int _90     = 0;                                                                                                                               //  "[Dynamic] level of the logger to modify"
    public final static String _90_MSG = "[Dynamic] level of the logger to modify";
    public static int _91     = 0;                                                                                                                               //  "[Dynamic] to use parent handler of the logger to modify"
    public final static String _91_MSG = "[Dynamic] to use parent handler of the logger to modify";
    public static int _92     = 0;                                                                                                                               //  "filter class of the logger to modify"
    public final static String _92_MSG = "filter class of the logger to modify";
    public static int _93     = 0;                                                                                                                               //  "formatter pattern of the logger to modify"
    public final static String _93_MSG = "formatter pattern of the logger to modify";
    public static int _101     = 0;                                                                                                                               //  "a custom resource"
    public final static String _101_MSG = "a custom resource";
    public static int _102     = 0;                                                                                                                               //  "Add a custom resource to domain."
    public final static String _102_MSG = "Add a custom resource to domain.";
    public static int _103     = 0;                                                                                                                               //  "Add a custom resource to servers."
    public final static String _103_MSG = "Add a custom resource to servers.";
    public static int _104     = 0;                                                                                                                               //  "Add a custom resource to clusters."
    public final static String _104_MSG = "Add a custom resource to clusters.";
    public static int _105     = 0;                                                                                                                               //  "Remove the custom resource from domain."
    public final static String _105_MSG = "Remove the custom resource from domain.";
    public static int _106     = 0;                                                                                                                               //  "Remove the custom resource from servers."
    public final static String _106_MSG = "Remove the custom resource from servers.";
    public static int _107     = 0;                                                                                                                               //  "Remove the custom resource from clusters."
    public final static String _107_MSG = "Remove the custom resource from clusters.";
    public static int _108     = 0;                                                                                                                               //  "Lists the configuration of custom resources in the domain."
    public final static String _108_MSG = "Lists the configuration of custom resources in the domain.";
    public static int _109     = 0;                                                                                                                               //  "Lists the custom resources in the domain."
    public final static String _109_MSG = "Lists the custom resources in the domain.";
    public static int _110     = 0;                                                                                                                               //  "The Custom resource({0})"
    public final static String _110_MSG = "The Custom resource({0})";
    public static int _111     = 0;                                                                                                                               //  "There are no custom resources in this domain."
    public final static String _111_MSG = "There are no custom resources in this domain.";
    public static int _112     = 0;                                                                                                                               //  "There are no custom resources in this server[{0}]."
    public final static String _112_MSG = "There are no custom resources in this server[{0}].";
    public static int _113     = 0;                                                                                                                               //  "There are no custom resources in this cluster[{0}]."
    public final static String _113_MSG = "There are no custom resources in this cluster[{0}].";
    public static int _114     = 0;                                                                                                                               //  "The custom resource[{0}] already exists in the domain."
    public final static String _114_MSG = "The custom resource[{0}] already exists in the domain.";
    public static int _115     = 0;                                                                                                                               //  "To add a custom resource, set the options \"{0}\", \"{1}\", and \"{2}\"."
    /**
     * Three placeholders, each wrapped in escaped double quotes that print around the option
     * names. The arguments a, b and c give: To add a custom resource, set the options "a", "b",
     * and "c".
     */
    public final static String _115_MSG = "To add a custom resource, set the options \"{0}\", \"{1}\", and \"{2}\".";
    public static int _116     = 0;                                                                                                                               //  "The custom resource[{0}] does not exists in the domain."
    public final static String _116_MSG = "The custom resource[{0}] does not exists in the domain.";
    public static int _117     = 0;                                                                                                                               //  "Modify the custom resource in domain."
    public final static String _117_MSG = "Modify the custom resource in domain.";
    public static int _118     = 0;                                                                                                                               //  "The custom resource[{0}] does not exists in this server[{1}]."
    public final static String _118_MSG = "The custom resource[{0}] does not exists in this server[{1}].";
    public static int _119     = 0;                                                                                                                               //  "The custom resource[{0}] does not exists in this cluster[{1}]."
    public final static String _119_MSG = "The custom resource[{0}] does not exists in this cluster[{1}].";
    public static int _121     = 0;                                                                                                                               //  "a external resource"
    public final static String _121_MSG = "a external resource";
    public static int _122     = 0;                                                                                                                               //  "Add a external resource to domain."
    public final static String _122_MSG = "Add a external resource to domain.";
    public static int _123     = 0;                                                                                                                               //  "Add a external resource to servers."
    public final static String _123_MSG = "Add a external resource to servers.";
    public static int _124     = 0;                                                                                                                               //  "Add a external resource to clusters."
    public final static String _124_MSG = "Add a external resource to clusters.";
    public static int _125     = 0;                                                                                                                               //  "Remove the external resource from domain."
    public final static String _125_MSG = "Remove the external resource from domain.";
    public static int _126     = 0;                                                                                                                               //  "Remove the external resource from servers."
    public final static String _126_MSG = "Remove the external resource from servers.";
    public static int _127     = 0;                                                                                                                               //  "Remove the external resource from clusters."
    public final static String _127_MSG = "Remove the external resource from clusters.";
    public static int _128     = 0;                                                                                                                               //  "Lists the configuration of external resources in the domain."
    public final static String _128_MSG = "Lists the configuration of external resources in the domain.";
    public static int _129     = 0;                                                                                                                               //  "Lists the external resources in the domain."
    public final static String _129_MSG = "Lists the external resources in the domain.";
    public static int _130     = 0;                                                                                                                               //  "The External resource({0})"
    public final static String _130_MSG = "The External resource({0})";
    public static int _131     = 0;                                                                                                                               //  "There are no external resources in this domain."
    public final static String _131_MSG = "There are no external resources in this domain.";
    public static int _132     = 0;                                                                                                                               //  "There are no external resources in this server[{0}]."
    public final static String _132_MSG = "There are no external resources in this server[{0}].";
    public static int _133     = 0;                                                                                                                               //  "There are no external resources in this cluster[{0}]."
    public final static String _133_MSG = "There are no external resources in this cluster[{0}].";
    public static int _134     = 0;                                                                                                                               //  "The external resource[{0}] already exists in the domain."
    public final static String _134_MSG = "The external resource[{0}] already exists in the domain.";
    public static int _135     = 0;                                                                                                                               //  "To add a external resource, set the options \"{0}\" and \"{1}\"."
    /**
     * Two quoted placeholders, where the custom-resource form (_115) has three. With a and b the
     * text ends: set the options "a" and "b".
     */
    public final static String _135_MSG = "To add a external resource, set the options \"{0}\" and \"{1}\".";
    public static int _136     = 0;                                                                                                                               //  "The external resource[{0}] does not exists in the domain."
    public final static String _136_MSG = "The external resource[{0}] does not exists in the domain.";
    public static int _137     = 0;                                                                                                                               //  "Modify the external resource in domain."
    public final static String _137_MSG = "Modify the external resource in domain.";
    public static int _138     = 0;                                                                                                                               //  "The external resource[{0}] does not exists in this server[{1}]."
    public final static String _138_MSG = "The external resource[{0}] does not exists in this server[{1}].";
    public static int _139     = 0;                                                                                                                               //  "The external resource[{0}] does not exists in this cluster[{1}]."
    public final static String _139_MSG = "The external resource[{0}] does not exists in this cluster[{1}].";
    public static int _140     = 0;                                                                                                                               //  "The external resource[{0}] already exists in the server[{1}]."
    public final static String _140_MSG = "The external resource[{0}] already exists in the server[{1}].";
    public static int _141     = 0;                                                                                                                               //  "The external resource[{0}] already exists in the cluster[{1}]."
    public final static String _141_MSG = "The external resource[{0}] already exists in the cluster[{1}].";
    public static int _142     = 0;                                                                                                                               //  "The custom resource[{0}] already exists in the server[{1}]."
    public final static String _142_MSG = "The custom resource[{0}] already exists in the server[{1}].";
    public static int _143     = 0;                                                                                                                               //  "The custom resource[{0}] already exists in the cluster[{1}]."
    public final static String _143_MSG = "The custom resource[{0}] already exists in the cluster[{1}].";
    public static int _201     = 0;                                                                                                                               //  "Adds a new server to the domain configuration. If a server name is not provided, the current server list in this domain will be shown."
    public final static String _201_MSG = "Adds a new server to the domain configuration. If a server name is not provided, the current server list in this domain will be shown.";
    public static int _202     = 0;                                                                                                                               //  "Server list"
    public final static String _202_MSG = "Server list";
    public static int _203     = 0;                                                                                                                               //  "server ({0})"
    public final static String _203_MSG = "server ({0})";
    public static int _204     = 0;                                                                                                                               //  "Lists all editable servers and server templates in this domain."
    public final static String _204_MSG = "Lists all editable servers and server templates in this domain.";
    public static int _205     = 0;                                                                                                                               //  "Modifies the server or server template configuration. If only the server name is provided, the current configuration  will be shown."
    public final static String _205_MSG = "Modifies the server or server template configuration. If only the server name is provided, the current configuration  will be shown.";
    public static int _206     = 0;                                                                                                                               //  "{0} is in a cluster named {1}. Use modify-cluster to change {2}."
    /**
     * {0} is the server, {1} its cluster, and {2} the setting the caller tried to change. The
     * arguments "s1", "c1" and "jvm-options" give "s1 is in a cluster named c1. Use modify-cluster
     * to change jvm-options."
     */
    public final static String _206_MSG = "{0} is in a cluster named {1}. Use modify-cluster to change {2}.";
    public static int _207     = 0;                                                                                                                               //  "Removes a server. If a server name is not given, the current server list in this domain will be shown."
    public final static String _207_MSG = "Removes a server. If a server name is not given, the current server list in this domain will be shown.";
    public static int _208     = 0;                                                                                                                               //  "Add a new cluster to the domain configuration. If cluster name is not given, the current cluster list for the domain will appear."
    public final static String _208_MSG = "Add a new cluster to the domain configuration. If cluster name is not given, the current cluster list for the domain will appear.";
    public static int _209     = 0;                                                                                                                               //  "cluster list"
    public final static String _209_MSG = "cluster list";
    public static int _210     = 0;                                                                                                                               //  "cluster ({0})"
    public final static String _210_MSG = "cluster ({0})";
    public static int _211     = 0;                                                                                                                               //  "The {0} option is needed."
    public final static String _211_MSG = "The {0} option is needed.";
    public static int _212     = 0;                                                                                                                               //  "Adds servers to a cluster."
    public final static String _212_MSG = "Adds servers to a cluster.";
    public static int _213     = 0;                                                                                                                               //  "The server list for cluster({0})."
    public final static String _213_MSG = "The server list for cluster({0}).";
    public static int _214     = 0;                                                                                                                               //  "Lists all clusters in the domain."
    public final static String _214_MSG = "Lists all clusters in the domain.";
    public static int _215     = 0;                                                                                                                               //  "Removes a cluster. If a cluster name is not given, the current cluster list for the domain will be shown."
    public final static String _215_MSG = "Removes a cluster. If a cluster name is not given, the current cluster list for the domain will be shown.";
    public static int _216     = 0;                                                                                                                               //  "Remove servers from a cluster."
    public final static String _216_MSG = "Remove servers from a cluster.";
    public static int _217     = 0;                                                                                                                               //  "Cannot remove a running server. Stop the server {0} first."
    public final static String _217_MSG = "Cannot remove a running server. Stop the server {0} first.";
    public static int _218     = 0;                                                                                                                               //  "This domain is using virtual multicast. Configure the base listener address of the server named {0}."
    public final static String _218_MSG = "This domain is using virtual multicast. Configure the base listener address of the server named {0}.";
    public static int _219     = 0;                                                                                                                               //  "The option '{0}' cannot be changed while the server[{1}] is running."
    public final static String _219_MSG = "The option '{0}' cannot be changed while the server[{1}] is running.";
    public static int _220     = 0;                                                                                                                               //  "Node configuration can not be applied to server template."
    public final static String _220_MSG = "Node configuration can not be applied to server template.";
    public static int _221     = 0;                                                                                                                               //  "Adds cluster and configure dynamic servers to the cluster"
    public final static String _221_MSG = "Adds cluster and configure dynamic servers to the cluster";
    public static int _222     = 0;                                                                                                                               //  "Modifies dynamic servers configured cluster"
    public final static String _222_MSG = "Modifies dynamic servers configured cluster";
    public static int _223     = 0;                                                                                                                               //  "An auto generated server {0} in the cluster {1} is now running. If you want to edit dynamic servers configurations, please stop the dynamic servers in the cluster."
    public final static String _223_MSG = "An auto generated server {0} in the cluster {1} is now running. If you want to edit dynamic servers configurations, please stop the dynamic servers in the cluster.";
    public static int _224     = 0;                                                                                                                               //  "The cluster {0} already has dynamic servers configuration. Please use {1} command instead."
    public final static String _224_MSG = "The cluster {0} already has dynamic servers configuration. Please use {1} command instead.";
    public static int _225     = 0;                                                                                                                               //  "The cluster {0} is not dynamic servers configured. Please generate a cluster first using {1} command."
    public final static String _225_MSG = "The cluster {0} is not dynamic servers configured. Please generate a cluster first using {1} command.";
    public static int _226     = 0;                                                                                                                               //  "Dynamic servers configuration in the cluster ({0})"
    public final static String _226_MSG = "Dynamic servers configuration in the cluster ({0})";
    public static int _227     = 0;                                                                                                                               //  "Shows dynamic servers configured cluster information"
    public final static String _227_MSG = "Shows dynamic servers configured cluster information";
    public static int _228     = 0;                                                                                                                               //  "server template ({0})"
    public final static String _228_MSG = "server template ({0})";
    public static int _229     = 0;                                                                                                                               //  "Adds a new server template to the domain configuration. If a template name is not provided, the server template list in this domain will be shown."
    public final static String _229_MSG = "Adds a new server template to the domain configuration. If a template name is not provided, the server template list in this domain will be shown.";
    public static int _230     = 0;                                                                                                                               //  "Server template list"
    public final static String _230_MSG = "Server template list";
    public static int _231     = 0;                                                                                                                               //  "Shows server template configuration."
    public final static String _231_MSG = "Shows server template configuration.";
    public static int _232     = 0;                                                                                                                               //  "The following options are missing: -nodes or -any"
    /**
     * The option names -nodes and -any are written into this text and into _233. If those options
     * are renamed, both messages still show the old names until they are edited.
     */
    public final static String _232_MSG = "The following options are missing: -nodes or -any";
    public static int _233     = 0;                                                                                                                               //  "-nodes option and -any option cannot be used together"
    public final static String _233_MSG = "-nodes option and -any option cannot be used together";
    public static int _234     = 0;                                                                                                                               //  "The cluster {0} already exists. Try other name."
    public final static String _234_MSG = "The cluster {0} already exists. Try other name.";
    public static int _301     = 0;                                                                                                                               //  "The name of service to modify the reserved thread number of {0}."
    public final static String _301_MSG = "The name of service to modify the reserved thread number of {0}.";
    public static int _302     = 0;                                                                                                                               //  "reserved-number"
    public final static String _302_MSG = "reserved-number";
    public static int _303     = 0;                                                                                                                               //  "[Dynamic] the number of reserved threads of system thread pool"
    public final static String _303_MSG = "[Dynamic] the number of reserved threads of system thread pool";
    public static int _304     = 0;                                                                                                                               //  "server name"
    public final static String _304_MSG = "server name";
    public static int _305     = 0;                                                                                                                               //  "min"
    public final static String _305_MSG = "min";
    public static int _306     = 0;                                                                                                                               //  "[Dynamic] The minimum number of threads."
    public final static String _306_MSG = "[Dynamic] The minimum number of threads.";
    public static int _307     = 0;                                                                                                                               //  "max"
    public final static String _307_MSG = "max";
    public static int _308     = 0;                                                                                                                               //  "[Dynamic] The maximum number of threads."
    public final static String _308_MSG = "[Dynamic] The maximum number of threads.";
    public static int _309     = 0;                                                                                                                               //  "keep-alive-time"
    public final static String _309_MSG = "keep-alive-time";
    public static int _310     = 0;                                                                                                                               //  "[Dynamic] The amount of time that threads may remain idle before being terminated."
    public final static String _310_MSG = "[Dynamic] The amount of time that threads may remain idle before being terminated.";
    public static int _311     = 0;                                                                                                                               //  "queue-size"
    public final static String _311_MSG = "queue-size";
    public static int _312     = 0;                                                                                                                               //  "The maximum size of a job in the queue."
    public final static String _312_MSG = "The maximum size of a job in the queue.";
    public static int _313     = 0;                                                                                                                               //  "max-stuck-thread-time"
    public final static String _313_MSG = "max-stuck-thread-time";
    public static int _314     = 0;                                                                                                                               //  "[Dynamic] The maximum amount time before a thread is considered stuck."
    public final static String _314_MSG = "[Dynamic] The maximum amount time before a thread is considered stuck.";
    public static int _315     = 0;                                                                                                                               //  "action-on-stuck-thread"
    public final static String _315_MSG = "action-on-stuck-thread";
    public static int _316     = 0;                                                                                                                               //  "[Dynamic] The action taken when a thread is first considered to be stuck: {0}"
    /**
     * {0} follows the colon and a space, so the argument is printed as the list of allowed
     * actions.
     */
    public final static String _316_MSG = "[Dynamic] The action taken when a thread is first considered to be stuck: {0}";
    public static int _317     = 0;                                                                                                                               //  "stuck-thread-check-period"
    public final static String _317_MSG = "stuck-thread-check-period";
    public static int _318     = 0;                                                                                                                               //  "[Dynamic] The period at which stuck threads are checked, in milliseconds"
    /**
     * The unit is stated only in this text. The string does no conversion; it just tells the user
     * the value is read as milliseconds.
     */
    public final static String _318_MSG = "[Dynamic] The period at which stuck threads are checked, in milliseconds";
    public static int _319     = 0;                                                                                                                               //  "service-name"
    public final static String _319_MSG = "service-name";
    public static int _320     = 0;                                                                                                                               //  "The name of service for which to modify the thread pool configuration. It must be one of {0}"
    /**
     * {0} comes right after "one of ", so the argument supplies the list of allowed service names.
     */
    public final static String _320_MSG = "The name of service for which to modify the thread pool configuration. It must be one of {0}";
    public static int _701     = 0;                                                                                                                               //  "Domain Creation on the Domain Administration Server. Confirm the default values in JEUS_HOME/setup/domain-config-template.properties."
    /**
     * JEUS_HOME here is plain text, not a placeholder. Only {n} forms take arguments, so nothing
     * is substituted into this path.
     */
    public final static String _701_MSG = "Domain Creation on the Domain Administration Server. Confirm the default values in JEUS_HOME/setup/domain-config-template.properties.";
    public static int _702     = 0;                                                                                                                               //  "The domain name is not defined."
    public final static String _702_MSG = "The domain name is not defined.";
    public static int _703     = 0;                                                                                                                               //  "The Domain Administration Server name is not defined."
    public final static String _703_MSG = "The Domain Administration Server name is not defined.";
    public static int _704     = 0;                                                                                                                               //  "The base port is not defined."
    public final static String _704_MSG = "The base port is not defined.";
    public static int _705     = 0;                                                                                                                               //  "{0} [{1}] is not valid."
    public final static String _705_MSG = "{0} [{1}] is not valid.";
    public static int _706     = 0;                                                                                                                               //  "The password is incorrect."
    public final static String _706_MSG = "The password is incorrect.";
    public static int _707     = 0;                                                                                                                               //  "The domain [{0}] already exists."
    public final static String _707_MSG = "The domain [{0}] already exists.";
    public static int _708     = 0;                                                                                                                               //  "An error occurred while creating configuration files."
    public final static String _708_MSG = "An error occurred while creating configuration files.";
    public static int _709     = 0;                                                                                                                               //  "There was an error in a parameter input."
    public final static String _709_MSG = "There was an error in a parameter input.";
    public static int _710     = 0;                                                                                                                               //  "There was an error in the password encryption."
    public final static String _710_MSG = "There was an error in the password encryption.";
    public static int _711     = 0;                                                                                                                               //  "Info: Unable to determine the OS type. Install the executable files to DOMAIN_HOME\\bin manually."
    /**
     * The doubled backslash in the source is a single backslash in the text, which prints as
     * DOMAIN_HOME\bin.
     */
    public final static String _711_MSG = "Info: Unable to determine the OS type. Install the executable files to DOMAIN_HOME\\bin manually.";
    public static int _712     = 0;                                                                                                                               //  "Packed the domain configuration on Domain Administration Server."
    public final static String _712_MSG = "Packed the domain configuration on Domain Administration Server.";
    public static int _713     = 0;                                                                                                                               //  "The domain name is not defined."
    /**
     * Same text as _702 under a separate key, so the two can be reworded independently.
     */
    public final static String _713_MSG = "The domain name is not defined.";
    public static int _714     = 0;                                                                                                                               //  "The domain name is incorrect."
    public final static String _714_MSG = "The domain name is incorrect.";
    public static int _715     = 0;                                                                                                                               //  "Do you want to overwrite the file? (y/n): "
    /**
     * The text ends with a space after "(y/n):", so the user's answer on the same line stays apart
     * from the colon. The password and listener prompts below end in ": " for the same reason.
     */
    public final static String _715_MSG = "Do you want to overwrite the file? (y/n): ";
    public static int _716     = 0;                                                                                                                               //  "An error occurred while packing the domain configuration"
    public final static String _716_MSG = "An error occurred while packing the domain configuration";
    public static int _717     = 0;                                                                                                                               //  "Packing the domain [{0}] configuration completed successfully at the path [{1}]."
    public final static String _717_MSG = "Packing the domain [{0}] configuration completed successfully at the path [{1}].";
    public static int _718     = 0;                                                                                                                               //  "The backup configuration file does not exist."
    public final static String _718_MSG = "The backup configuration file does not exist.";
    public static int _719     = 0;                                                                                                                               //  "Unpacked the domain configuration."
    public final static String _719_MSG = "Unpacked the domain configuration.";
    public static int _720     = 0;                                                                                                                               //  "The zip file for the domain configuration doesn't exist in [{0}]."
    public final static String _720_MSG = "The zip file for the domain configuration doesn't exist in [{0}].";
    public static int _721     = 0;                                                                                                                               //  "An error occurred while unpacking the domain configuration."
    public final static String _721_MSG = "An error occurred while unpacking the domain configuration.";
    public static int _722     = 0;                                                                                                                               //  "Unpacking the domain [{0}] configuration completed successfully."
    public final static String _722_MSG = "Unpacking the domain [{0}] configuration completed successfully.";
    public static int _723     = 0;                                                                                                                               //  "Lists the domains on the current server."
    public final static String _723_MSG = "Lists the domains on the current server.";
    public static int _724     = 0;                                                                                                                               //  "The domain [{0}] doesn't exist."
    public final static String _724_MSG = "The domain [{0}] doesn't exist.";
    public static int _725     = 0;                                                                                                                               //  "There are no domains."
    public final static String _725_MSG = "There are no domains.";
    public static int _726     = 0;                                                                                                                               //  "Deleted a domain on the current server."
    public final static String _726_MSG = "Deleted a domain on the current server.";
    public static int _728     = 0;                                                                                                                               //  "Deleting the domain directory was successful."
    public final static String _728_MSG = "Deleting the domain directory was successful.";
    public static int _729     = 0;                                                                                                                               //  "Unable to create the file: {0}"
    public final static String _729_MSG = "Unable to create the file: {0}";
    public static int _730     = 0;                                                                                                                               //  "Enter the password for [{0}]: "
    /**
     * {0} is printed inside square brackets. With "administrator" the prompt reads "Enter the
     * password for [administrator]: ".
     */
    public final static String _730_MSG = "Enter the password for [{0}]: ";
    public static int _731     = 0;                                                                                                                               //  "Confirm the password: "
    public final static String _731_MSG = "Confirm the password: ";
    public static int _732     = 0;                                                                                                                               //  "Do you want to encrypt the password? (y/n): "
    public final static String _732_MSG = "Do you want to encrypt the password? (y/n): ";
    public static int _733     = 0;                                                                                                                               //  "The Domain Administration Server listener address is already set to [{0}]. Do you want to change it? (y/n): "
    public final static String _733_MSG = "The Domain Administration Server listener address is already set to [{0}]. Do you want to change it? (y/n): ";
    public static int _734     = 0;                                                                                                                               //  "The Domain Administration Server listener port is already set to [{0}]. Do you want to change it? (y/n): "
    public final static String _734_MSG = "The Domain Administration Server listener port is already set to [{0}]. Do you want to change it? (y/n): ";
    public static int _735     = 0;                                                                                                                               //  "Enter the Domain Administration Server base listener address: "
    public final static String _735_MSG = "Enter the Domain Administration Server base listener address: ";
    public static int _736     = 0;                                                                                                                               //  "Enter the Domain Administration Server base listener port: "
    public final static String _736_MSG = "Enter the Domain Administration Server base listener port: ";
    public static int _737     = 0;                                                                                                                               //  "The  domain name [{0}] is not valid. The configuration file was not found."
    public final static String _737_MSG = "The  domain name [{0}] is not valid. The configuration file was not found.";
    public static int _738     = 0;                                                                                                                               //  "Reading configuration file [{0}] failed."
    public final static String _738_MSG = "Reading configuration file [{0}] failed.";
    public static int _739     = 0;                                                                                                                               //  "Writing the configuration file [{0}] failed."
    public final static String _739_MSG = "Writing the configuration file [{0}] failed.";
    public static int _740     = 0;                                                                                                                               //  "The domain [{0}] was created successfully."
    public final static String _740_MSG = "The domain [{0}] was created successfully.";
    public static int _741     = 0;                                                                                                                               //  "The file [{0}] already exists."
    public final static String _741_MSG = "The file [{0}] already exists.";
    public static int _742     = 0;                                                                                                                               //  "The password is too short."
    public final static String _742_MSG = "The password is too short.";
    public static int _743     = 0;                                                                                                                               //  "The current type is not supported. type = {0}"
    public final static String _743_MSG = "The current type is not supported. type = {0}";
    public static int _744     = 0;                                                                                                                               //  "The Domain Administration Server nodename is already set to [{0}]. Do you want to change it? (y/n): "
    public final static String _744_MSG = "The Domain Administration Server nodename is already set to [{0}]. Do you want to change it? (y/n): ";
    public static int _745     = 0;                                                                                                                               //  "The nodemanager of DAS machine listener address is already set to [{0}]. Do you want to change it? (y/n): "
    public final static String _745_MSG = "The nodemanager of DAS machine listener address is already set to [{0}]. Do you want to change it? (y/n): ";
    public static int _746     = 0;                                                                                                                               //  "The nodemanager of DAS machine listener port is already set to [{0}]. Do you want to change it? (y/n): "
    public final static String _746_MSG = "The nodemanager of DAS machine listener port is already set to [{0}]. Do you want to change it? (y/n): ";
    public static int _747     = 0;                                                                                                                               //  "Enter the Domain Administration Server nodename: "
    public final static String _747_MSG = "Enter the Domain Administration Server nodename: ";
    public static int _748     = 0;                                                                                                                               //  "Enter the nodemanager's listener address: "
    public final static String _748_MSG = "Enter the nodemanager's listener address: ";
    public static int _749     = 0;                                                                                                                               //  "Enter the nodemanager's listener port: "
    public final static String _749_MSG = "Enter the nodemanager's listener port: ";
    public static int _750     = 0;                                                                                                                               //  "Domain Backup Policy"
    public final static String _750_MSG = "Domain Backup Policy";
    public static int _751     = 0;                                                                                                                               //  "Only manually backup"
    public final static String _751_MSG = "Only manually backup";
    public static int _752     = 0;                                                                                                                               //  "The zip file is not valid domain pack file"
    public final static String _752_MSG = "The zip file is not valid domain pack file";
    public static int _754     = 0;                                                                                                                               //  "Directory path for unpack file. default value is JEUS_HOME/backups/<domain-name>_packed.zip"
    /**
     * <domain-name> is literal text, not a placeholder. Only {n} forms are filled, so the
     * angle-bracket form prints as written.
     */
    public final static String _754_MSG = "Directory path for unpack file. default value is JEUS_HOME/backups/<domain-name>_packed.zip";
    public static int _755     = 0;                                                                                                                               //  "unpack domain with delete option"
    public final static String _755_MSG = "unpack domain with delete option";
    public static int _756     = 0;                                                                                                                               //  "change the das url"
    public final static String _756_MSG = "change the das url";
    public static int _757     = 0;                                                                                                                               //  "change the nodemanager"
    public final static String _757_MSG = "change the nodemanager";
    public static int _758     = 0;                                                                                                                               //  "change the listen address of nodemanager"
    public final static String _758_MSG = "change the listen address of nodemanager";
    public static int _759     = 0;                                                                                                                               //  "unpack domain with overwrite option"
    public final static String _759_MSG = "unpack domain with overwrite option";
    public static int _760     = 0;                                                                                                                               //  "Delete and overwrite options cannot be used together "
    /**
     * The trailing space after "together" is part of the text and is printed with it.
     */
    public final static String _760_MSG = "Delete and overwrite options cannot be used together ";
    public static int _761     = 0;                                                                                                                               //  "Overwrite directory."
    public final static String _761_MSG = "Overwrite directory.";
    public static int _762     = 0;                                                                                                                               //  "Delete existing domain directory"
    public final static String _762_MSG = "Delete existing domain directory";
    public static int _763     = 0;                                                                                                                               //  "Set 'true/false' option whether to start backup on jeus booting."
    public final static String _763_MSG = "Set 'true/false' option whether to start backup on jeus booting.";
    public static int _764     = 0;                                                                                                                               //  "Specify the local or remote backup directory."
    public final static String _764_MSG = "Specify the local or remote backup directory.";
    public static int _765     = 0;                                                                                                                               //  "Specify the local or remote target node name."
    public final static String _765_MSG = "Specify the local or remote target node name.";
    public static int _766     = 0;                                                                                                                               //  "Directory path for the result zip file. default value is JEUS_HOME/backups/"
    public final static String _766_MSG = "Directory path for the result zip file. default value is JEUS_HOME/backups/";
    public static int _767     = 0;                                                                                                                               //  "Pack domain and locate it to remote node. Ask domain admin server to pack and move the packed file. If you want to use this option, the nodemanager must be booted."
    public final static String _767_MSG = "Pack domain and locate it to remote node. Ask domain admin server to pack and move the packed file. If you want to use this option, the nodemanager must be booted.";
    public static int _768     = 0;                                                                                                                               //  "Backup command is sent to domain admin server. See the server log."
    public final static String _768_MSG = "Backup command is sent to domain admin server. See the server log.";
    public static int _769     = 0;                                                                                                                               //  "Error while sending backup command to domain admin server. See the server log."
    public final static String _769_MSG = "Error while sending backup command to domain admin server. See the server log.";
    public static int _770     = 0;                                                                                                                               //  "Failed to get Domain MBean. Check whether you connected right domain admin server."
    public final static String _770_MSG = "Failed to get Domain MBean. Check whether you connected right domain admin server.";
    public static int _771     = 0;                                                                                                                               //  "Cannot delete current server's working domain."
    public final static String _771_MSG = "Cannot delete current server's working domain.";
    public static int _772     = 0;                                                                                                                               //  "Failed to connect to Domain Administration Server."
    public final static String _772_MSG = "Failed to connect to Domain Administration Server.";
    public static int _773     = 0;                                                                                                                               //  "The domain name is not valid."
    public final static String _773_MSG = "The domain name is not valid.";
    public static int _774     = 0;                                                                                                                               //  "The directory path is not valid."
    public final static String _774_MSG = "The directory path is not valid.";
    public static int _775     = 0;                                                                                                                               //  "The node name is not valid."
    public final static String _775_MSG = "The node name is not valid.";
    public static int _778     = 0;                                                                                                                               //  "Delete the following domain: [{0}]\nDo you want to execute the delete domain command? (y/n)"
    /**
     * The \n splits the text into two lines: the first names the domain in brackets, the second
     * asks for confirmation. Unlike the prompts ending in ": ", this one ends at "(y/n)" with no
     * trailing colon or space.
     */
    public final static String _778_MSG = "Delete the following domain: [{0}]\nDo you want to execute the delete domain command? (y/n)";
    public static int _779     = 0;                                                                                                                               //  "The delete domain command was canceled."
    public final static String _779_MSG = "The delete domain command was canceled.";
    public static int _780     = 0;                                                                                                                               //  "Deleting domain failed."
    public final static String _780_MSG = "Deleting domain failed.";
    /**
     * The ApplyConfigurationPlan_ prefix keeps these four keys apart from the plain _801 to _804
     * further down. Both groups use the same numbers.
     */
    public static int ApplyConfigurationPlan_801     = 0;                                                                                                                               //  "Applies the configuration plan to the existing domain.xml file and create a new domain.xml file."
    public final static String ApplyConfigurationPlan_801_MSG = "Applies the configuration plan to the existing domain.xml file and create a new domain.xml file.";
    public static int ApplyConfigurationPlan_802     = 0;                                                                                                                               //  "The file [{0}] does not exist or is a directory."
    public final static String ApplyConfigurationPlan_802_MSG = "The file [{0}] does not exist or is a directory.";
    public static int ApplyConfigurationPlan_803     = 0;                                                                                                                               //  "Successfully applied configuration plan."
    public final static String ApplyConfigurationPlan_803_MSG = "Successfully applied configuration plan.";
    public static int ApplyConfigurationPlan_804     = 0;                                                                                                                               //  "Applying the configuration plan failed."
    public final static String ApplyConfigurationPlan_804_MSG = "Applying the configuration plan failed.";
    /**
     * This _801 and ApplyConfigurationPlan_801 above are different fields with different texts.
     * The trailing comments on this and the following pairs repeat the text and are not read by
     * the compiler.
     */
    public static int _801    = 0;                                                            // "name of the cluster you want to add";
    public static final String _801_MSG =                                                     // "name of the cluster you want to add"
        "name of the cluster you want to add";
    public static int _802    = 0;                                                            // "names of servers that this cluster would include. more than one server needs to be separated by a comma(,)";
    /**
     * The text tells users to separate names with commas. The string itself does no splitting; it
     * only describes the expected input.
     */
    public static final String _802_MSG =                                                     // "names of servers that this cluster would include. more than one server needs to be separated by a comma(,)"
        "names of servers that this cluster would include. more than one server needs to be separated by a comma(,)";
    public static int _811    = 0;                                                                                                                    // "name of custom resource to bind";
    public static final String _811_MSG =                                                                                                              // "name of custom resource to bind"
        "name of custom resource to bind";
    public static int _812    = 0;                                                                                                                    // "register to resource to servers";
    public static final String _812_MSG =                                                                                                              // "register to resource to servers"
        "register to resource to servers";
    public static int _813    = 0;                                                                                                                    // "register to resource to clusters";
    public static final String _813_MSG =                                                                                                              // "register to resource to clusters"
        "register to resource to clusters";
    public static int _814    = 0;                                                                                                                    // "name of external resource";
    public static final String _814_MSG =                                                                                                              // "name of external resource"
        "name of external resource";
    public static int _821    = 0;                                                                                                                    // "jvm options add to server";
    public static final String _821_MSG =                                                                                                              // "jvm options add to server"
        "jvm options add to server";
    public static int _822    = 0;                                                                                                                    // "template";
    public static final String _822_MSG =                                                                                                              // "template"
        "template";
    public static int _823    = 0;                                                                                                                    // "thread-min";
    public static final String _823_MSG =                                                                                                              // "thread-min"
        "thread-min";
    public static int _824    = 0;                                                                                                                    // "http thread pool min size";
    public static final String _824_MSG =                                                                                                              // "http thread pool min size"
        "http thread pool min size";
    public static int _825    = 0;                                                                                                                    // "thread-max";
    public static final String _825_MSG =                                                                                                              // "thread-max"
        "thread-max";
    public static int _826    = 0;                                                                                                                    // "http thread pool max size";
    public static final String _826_MSG =                                                                                                              // "http thread pool max size"
        "http thread pool max size";
    public static int _827    = 0;                                                                                                                    // "out-buffer-size";
    public static final String _827_MSG =                                                                                                              // "out-buffer-size"
        "out-buffer-size";
    public static int _828    = 0;                                                                                                                    // "http output buffer size";
    public static final String _828_MSG =                                                                                                              // "http output buffer size"
        "http output buffer size";
    public static int _831    = 0;                                                                                                                    // "name of the server you want to add";
    public static final String _831_MSG =                                                                                                              // "name of the server you want to add"
        "name of the server you want to add";
    public static int _832    = 0;                                                                                                                    // "target-server";
    public static final String _832_MSG =                                                                                                              // "target-server"
        "target-server";
    public static int _833    = 0;                                                                                                                    // "duplicate the configuration of the target server";
    public static final String _833_MSG =                                                                                                              // "duplicate the configuration of the target server"
        "duplicate the configuration of the target server";
    public static int _834    = 0;                                                                                                                    // "base-port";
    public static final String _834_MSG =                                                                                                              // "base-port"
        "base-port";
    public static int _835    = 0;                                                                                                                    // "base service listen port of the server";
    public static final String _835_MSG =                                                                                                              // "base service listen port of the server"
        "base service listen port of the server";
    public static int _836    = 0;                                                                                                                    // "base-addr";
    public static final String _836_MSG =                                                                                                              // "base-addr"
        "base-addr";
    public static int _837    = 0;                                                                                                                    // "base service listen address of the server";
    public static final String _837_MSG =                                                                                                              // "base service listen address of the server"
        "base service listen address of the server";
    public static int _841    = 0;                                                                                                                    // "name of the cluster you want to add servers to";
    public static final String _841_MSG =                                                                                                              // "name of the cluster you want to add servers to"
        "name of the cluster you want to add servers to";
    public static int _842    = 0;                                                                                                                    // "names of servers that this cluster would include. more than one server needs to be separated by a comma(,)";
    /**
     * Same text as _802 under a separate key.
     */
    public static final String _842_MSG =                                                                                                              // "names of servers that this cluster would include. more than one server needs to be separated by a comma(,)"
        "names of servers that this cluster would include. more than one server needs to be separated by a comma(,)";
    public static int _843    = 0;                                                                                                                    // "http-port";
    public static final String _843_MSG =                                                                                                              // "http-port"
        "http-port";
    public static int _844    = 0;                                                                                                                    // "http listen port of the server";
    public static final String _844_MSG =                                                                                                              // "http listen port of the server"
        "http listen port of the server";
    public static int _845    = 0;                                                                                                                    // "jms-port";
    public static final String _845_MSG =                                                                                                              // "jms-port"
        "jms-port";
    public static int _846    = 0;                                                                                                                    // "jms listen port of the server";
    public static final String _846_MSG =                                                                                                              // "jms listen port of the server"
        "jms listen port of the server";
    public static int _851    = 0;                                                                                                                    // "set the server name to want to add logger";
    public static final String _851_MSG =                                                                                                              // "set the server name to want to add logger"
        "set the server name to want to add logger";
    public static int _852    = 0;                                                                                                                    // "name of logger to add in the server";
    public static final String _852_MSG =                                                                                                              // "name of logger to add in the server"
        "name of logger to add in the server";
    public static int _861    = 0;                                                                                                                    // "file-name";
    /**
     * _861 and _1121 hold the same "file-name" text, and _862 and _1122 the same rollback
     * description. Each pair can change independently.
     */
    public static final String _861_MSG =                                                                                                              // "file-name"
        "file-name";
    public static int _862    = 0;                                                                                                                    // "configuration file name to rollback.";
    public static final String _862_MSG =                                                                                                              // "configuration file name to rollback."
        "configuration file name to rollback.";
    public static int _863    = 0;                                                                                                                    // "download configuration to rollback. (inner command)";
    public static final String _863_MSG =                                                                                                              // "download configuration to rollback. (inner command)"
        "download configuration to rollback. (inner command)";
    public static int _871    = 0;                                                                                                                    // "name of the cluster you want to see configuration of ";
    public static final String _871_MSG =                                                                                                              // "name of the cluster you want to see configuration of "
        "name of the cluster you want to see configuration of ";
    public static int _881    = 0;                                                                                                                    // "name of the custom resource you want to see configuration";
    public static final String _881_MSG =                                                                                                              // "name of the custom resource you want to see configuration"
        "name of the custom resource you want to see configuration";
    public static int _882    = 0;                                                                                                                    // "name of the server you want to see configuration";
    public static final String _882_MSG =                                                                                                              // "name of the server you want to see configuration"
        "name of the server you want to see configuration";
    public static int _883    = 0;                                                                                                                    // "name of the cluster you want to see configuration";
    public static final String _883_MSG =                                                                                                              // "name of the cluster you want to see configuration"
        "name of the cluster you want to see configuration";
    public static int _884    = 0;                                                                                                                    // "name of the external resource you want to see configuration";
    public static final String _884_MSG =                                                                                                              // "name of the external resource you want to see configuration"
        "name of the external resource you want to see configuration";
    public static int _891    = 0;                                                                                                                    // "name of the server you want to see configuration of logger handler";
    public static final String _891_MSG =                                                                                                              // "name of the server you want to see configuration of logger handler"
        "name of the server you want to see configuration of logger handler";
    public static int _892    = 0;                                                                                                                    // "the logger name to set log level";
    public static final String _892_MSG =                                                                                                              // "the logger name to set log level"
        "the logger name to set log level";
    public static int _901    = 0;                                                                                                                    // "name of the server you want to see jvm options";
    public static final String _901_MSG =                                                                                                              // "name of the server you want to see jvm options"
        "name of the server you want to see jvm options";
    public static int _911    = 0;                                                                                                                    // "name of the server you want to see configuration of loggers";
    public static final String _911_MSG =                                                                                                              // "name of the server you want to see configuration of loggers"
        "name of the server you want to see configuration of loggers";
    public static int _912    = 0;                                                                                                                    // "name of the logger you want to see configuration";
    public static final String _912_MSG =                                                                                                              // "name of the logger you want to see configuration"
        "name of the logger you want to see configuration";
    public static int _921    = 0;                                                                                                                    // "name of the server you want to see configuration of ";
    public static final String _921_MSG =                                                                                                              // "name of the server you want to see configuration of "
        "name of the server you want to see configuration of ";
    public static int _922    = 0;                                                                                                                    // "none";
    /**
     * _922 to _924 are single words. _924 repeats the text of _822 under its own key.
     */
    public static final String _922_MSG =                                                                                                              // "none"
        "none";
    public static int _923    = 0;                                                                                                                    // "server";
    public static final String _923_MSG =                                                                                                              // "server"
        "server";
    public static int _924    = 0;                                                                                                                    // "template";
    public static final String _924_MSG =                                                                                                              // "template"
        "template";
    public static int _931    = 0;                                                                                                                    // "the name of server you want to modify ejb engine active management configuration";
    public static final String _931_MSG =                                                                                                              // "the name of server you want to modify ejb engine active management configuration"
        "the name of server you want to modify ejb engine active management configuration";
    public static int _941    = 0;                                                                                                                    // "name of the cluster you want to modify";
    public static final String _941_MSG =                                                                                                              // "name of the cluster you want to modify"
        "name of the cluster you want to modify";
    public static int _942    = 0;                                                                                                                    // "modify cluster configuration.";
    public static final String _942_MSG =                                                                                                              // "modify cluster configuration."
        "modify cluster configuration.";
    public static int _943    = 0;                                                                                                                    // "cluster ({0})";
    /**
     * Same "cluster ({0})" text as _210, with {0} taking the cluster name.
     */
    public static final String _943_MSG =                                                                                                              // "cluster ({0})"
        "cluster ({0})";
    public static int _951    = 0;                                                                                                                    // "name of custom resource to modify";
    public static final String _951_MSG =                                                                                                              // "name of custom resource to modify"
        "name of custom resource to modify";
    public static int _961    = 0;                                                                                                                    // "name of external resource to modify";
    public static final String _961_MSG =                                                                                                              // "name of external resource to modify"
        "name of external resource to modify";
    public static int _971    = 0;                                                                                                                    // "the name of server you want to modify configuration of";
    public static final String _971_MSG =                                                                                                              // "the name of server you want to modify configuration of"
        "the name of server you want to modify configuration of";
    public static int _972    = 0;                                                                                                                    // "remove-server-log-home-directory";
    public static final String _972_MSG =                                                                                                              // "remove-server-log-home-directory"
        "remove-server-log-home-directory";
    public static int _973    = 0;                                                                                                                    // "remove the log directory which has all the log files created by this server";
    public static final String _973_MSG =                                                                                                              // "remove the log directory which has all the log files created by this server"
        "remove the log directory which has all the log files created by this server";
    public static int _974    = 0;                                                                                                                    // "node-name";
    public static final String _974_MSG =                                                                                                              // "node-name"
        "node-name";
    public static int _975    = 0;                                                                                                                    // "name of the node this server is located";
    public static final String _975_MSG =                                                                                                              // "name of the node this server is located"
        "name of the node this server is located";
    public static int _976    = 0;                                                                                                                    // "jvm-options";
    public static final String _976_MSG =                                                                                                              // "jvm-options"
        "jvm-options";
    public static int _977    = 0;                                                                                                                    // "jvm configurations applied to this server jvm";
    public static final String _977_MSG =                                                                                                              // "jvm configurations applied to this server jvm"
        "jvm configurations applied to this server jvm";
    public static int _978    = 0;                                                                                                                    // "server-log-home-directory";
    public static final String _978_MSG =                                                                                                              // "server-log-home-directory"
        "server-log-home-directory";
    public static int _979    = 0;                                                                                                                    // "the log directory which has all the log files created by this server";
    public static final String _979_MSG =                                                                                                              // "the log directory which has all the log files created by this server"
        "the log directory which has all the log files created by this server";
    public static int _980    = 0;                                                                                                                    // "action-on-resource-leak";
    public static final String _980_MSG =                                                                                                              // "action-on-resource-leak"
        "action-on-resource-leak";
    public static int _981    = 0;                                                                                                                    // "strategy when resource leak is detected. it must be one of {0}";
    public static final String _981_MSG =                                                                                                              // "strategy when resource leak is detected. it must be one of {0}"
        "strategy when resource leak is detected. it must be one of {0}";
    public static int _982    = 0;                                                                                                                    // "print-stdout-to-raw-format";
    public static final String _982_MSG =                                                                                                              // "print-stdout-to-raw-format"
        "print-stdout-to-raw-format";
    public static int _983    = 0;                                                                                                                    // "[Dynamic] whether stdout is printed in row format or in JEUS Logger format.";
    public static final String _983_MSG =                                                                                                              // "[Dynamic] whether stdout is printed in row format or in JEUS Logger format."
        "[Dynamic] whether stdout is printed in row format or in JEUS Logger format.";
    public static int _984    = 0;                                                                                                                    // "You don't use -{0} with -{1}.";
    /**
     * The hyphen sits before each placeholder, so callers pass option names without one. The
     * arguments "a" and "b" give "You don't use -a with -b."; passing "-a" would print "--a".
     */
    public static final String _984_MSG =                                                                                                              // "You don't use -{0} with -{1}."
        "You don't use -{0} with -{1}.";
    public static int _991    = 0;                                                                                                                    // "logger name to modify in the server";
    public static final String _991_MSG =                                                                                                              // "logger name to modify in the server"
        "logger name to modify in the server";
    public static int _992    = 0;                                                                                                                    // "use-parent-handlers cannot be set on jeus logger";
    public static final String _992_MSG =                                                                                                              // "use-parent-handlers cannot be set on jeus logger"
        "use-parent-handlers cannot be set on jeus logger";
    public static int _1001    = 0;                                                                                                                   // "the name of server you want to modify transaction configuration of";
    public static final String _1001_MSG =                                                                                                             // "the name of server you want to modify transaction configuration of"
        "the name of server you want to modify transaction configuration of";
    public static int _1002    = 0;                                                                                                                   // "active timeout";
    public static final String _1002_MSG =                                                                                                             // "active timeout"
        "active timeout";
    public static int _1003    = 0;                                                                                                                   // "max time to wait for commit operation from user before rollback forcibly";
    public static final String _1003_MSG =                                                                                                             // "max time to wait for commit operation from user before rollback forcibly"
        "max time to wait for commit operation from user before rollback forcibly";
    public static int _1004    = 0;                                                                                                                   // "prepare timeout";
    public static final String _1004_MSG =                                                                                                             // "prepare timeout"
        "prepare timeout";
    public static int _1005    = 0;                                                                                                                   // "max time to wait for prepare response from sub coord. before rollback";
    public static final String _1005_MSG =                                                                                                             // "max time to wait for prepare response from sub coord. before rollback"
        "max time to wait for prepare response from sub coord. before rollback";
    public static int _1006    = 0;                                                                                                                   // "prepared timeout";
    public static final String _1006_MSG =                                                                                                             // "prepared timeout"
        "prepared timeout";
    public static int _1007    = 0;                                                                                                                   // "max time to wait for global decision from root coord.r before resend prepare response to root coord.";
    public static final String _1007_MSG =                                                                                                             // "max time to wait for global decision from root coord.r before resend prepare response to root coord."
        "max time to wait for global decision from root coord.r before resend prepare response to root coord.";
    public static int _1008    = 0;                                                                                                                   // "commit timeout";
    public static final String _1008_MSG =                                                                                                             // "commit timeout"
        "commit timeout";
    public static int _1009    = 0;                                                                                                                   // "max time to wait for commit/rollback response from sub coord. before record this tx as incomplete tx";
    public static final String _1009_MSG =                                                                                                             // "max time to wait for commit/rollback response from sub coord. before record this tx as incomplete tx"
        "max time to wait for commit/rollback response from sub coord. before record this tx as incomplete tx";
    public static int _1010    = 0;                                                                                                                   // "recovery timeout";
    public static final String _1010_MSG =                                                                                                             // "recovery timeout"
        "recovery timeout";
    public static int _1011    = 0;                                                                                                                   // "max time to wait for getting recovery information before leave the recovery to user";
    public static final String _1011_MSG =                                                                                                             // "max time to wait for getting recovery information before leave the recovery to user"
        "max time to wait for getting recovery information before leave the recovery to user";
    public static int _1012    = 0;                                                                                                                   // "incomplete timeout";
    public static final String _1012_MSG =                                                                                                             // "incomplete timeout"
        "incomplete timeout";
    public static int _1013    = 0;                                                                                                                   // "max time to retain incomplete tx information before delete";
    public static final String _1013_MSG =                                                                                                             // "max time to retain incomplete tx information before delete"
        "max time to retain incomplete tx information before delete";
    public static int _1014    = 0;                                                                                                                   // "transaction log directory";
    public static final String _1014_MSG =                                                                                                             // "transaction log directory"
        "transaction log directory";
    public static int _1015    = 0;                                                                                                                   // "directory for transaction recovery log";
    public static final String _1015_MSG =                                                                                                             // "directory for transaction recovery log"
        "directory for transaction recovery log";
    public static int _1016    = 0;                                                                                                                   // "automatic recovery enable/disable";
    public static final String _1016_MSG =                                                                                                             // "automatic recovery enable/disable"
        "automatic recovery enable/disable";
    public static int _1017    = 0;                                                                                                                   // "[Dynamic] whether another server recover incomplete transaction for this server when this server is failed. {0}";
    /**
     * {0} follows "failed. " with a space already in the text, so the argument is appended as a
     * separate phrase.
     */
    public static final String _1017_MSG =                                                                                                             // "[Dynamic] whether another server recover incomplete transaction for this server when this server is failed. {0}"
        "[Dynamic] whether another server recover incomplete transaction for this server when this server is failed. {0}";
    public static int _1021    = 0;                                                                                                                   // "name of the cluster you want to remove";
    public static final String _1021_MSG =                                                                                                             // "name of the cluster you want to remove"
        "name of the cluster you want to remove";
    public static int _1031    = 0;                                                                                                                   // "name of custom resource to remove";
    public static final String _1031_MSG =                                                                                                             // "name of custom resource to remove"
        "name of custom resource to remove";
    public static int _1041    = 0;                                                                                                                   // "remove custom-resource to cluster";
    public static final String _1041_MSG =                                                                                                             // "remove custom-resource to cluster"
        "remove custom-resource to cluster";
    public static int _1051    = 0;                                                                                                                   // "remove custom-resource to servers";
    public static final String _1051_MSG =                                                                                                             // "remove custom-resource to servers"
        "remove custom-resource to servers";
    public static int _1061    = 0;                                                                                                                   // "name of external resource to remove";
    public static final String _1061_MSG =                                                                                                             // "name of external resource to remove"
        "name of external resource to remove";
    public static int _1071    = 0;                                                                                                                   // "register resource to clusters";
    public static final String _1071_MSG =                                                                                                             // "register resource to clusters"
        "register resource to clusters";
    public static int _1081    = 0;                                                                                                                   // "register resource to servers";
    public static final String _1081_MSG =                                                                                                             // "register resource to servers"
        "register resource to servers";
    public static int _1091    = 0;                                                                                                                   // "jvm options to remove";
    public static final String _1091_MSG =                                                                                                             // "jvm options to remove"
        "jvm options to remove";
    public static int _1101    = 0;                                                                                                                   // "name of the server you want to remove";
    public static final String _1101_MSG =                                                                                                             // "name of the server you want to remove"
        "name of the server you want to remove";
    public static int _1111    = 0;                                                                                                                   // "the logger name to remove in the server";
    public static final String _1111_MSG =                                                                                                             // "the logger name to remove in the server"
        "the logger name to remove in the server";
    public static int _1121    = 0;                                                                                                                   // "file-name";
    public static final String _1121_MSG =                                                                                                             // "file-name"
        "file-name";
    public static int _1122    = 0;                                                                                                                   // "configuration file name to rollback.";
    public static final String _1122_MSG =                                                                                                             // "configuration file name to rollback."
        "configuration file name to rollback.";
    public static int _1123    = 0;                                                                                                                   // "description";
    public static final String _1123_MSG =                                                                                                             // "description"
        "description";
    public static int _1124    = 0;                                                                                                                   // "description in original domain.xml";
    public static final String _1124_MSG =                                                                                                             // "description in original domain.xml"
        "description in original domain.xml";
    public static int _1125    = 0;                                                                                                                   // "rollback previous configuration. you should restart to domain";
    public static final String _1125_MSG =                                                                                                             // "rollback previous configuration. you should restart to domain"
        "rollback previous configuration. you should restart to domain";
    public static int _1126    = 0;                                                                                                                   // "Rollback of backup domain.xml file is done successfully. You should restart all servers in domain.";
    public static final String _1126_MSG =                                                                                                             // "Rollback of backup domain.xml file is done successfully. You should restart all servers in domain."
        "Rollback of backup domain.xml file is done successfully. You should restart all servers in domain.";
    public static int _1127    = 0;                                                                                                                   // "One of managed servers doesn't receive configuration file, but rollback in domain admin server is done successfully. \nTherefore you should restart all servers in domain to synchronize them";
    /**
     * A space precedes the \n, so the first line ends with a trailing space. The second line
     * starts with "Therefore".
     */
    public static final String _1127_MSG =                                                                                                             // "One of managed servers doesn't receive configuration file, but rollback in domain admin server is done successfully. \nTherefore you should restart all servers in domain to synchronize them"
        "One of managed servers doesn't receive configuration file, but rollback in domain admin server is done successfully. \nTherefore you should restart all servers in domain to synchronize them";
    public static int _1131    = 0;                                                                                                                   // "the name of server you want to see ejb active management configuration of";
    public static final String _1131_MSG =                                                                                                             // "the name of server you want to see ejb active management configuration of"
        "the name of server you want to see ejb active management configuration of";
    public static int _1141    = 0;                                                                                                                   // "the name of server you want to see ejb resolution configuration of";
    public static final String _1141_MSG =                                                                                                             // "the name of server you want to see ejb resolution configuration of"
        "the name of server you want to see ejb resolution configuration of";
    public static int _1151    = 0;                                                                                                                   // "show previous configurations.";
    public static final String _1151_MSG =                                                                                                             // "show previous configurations."
        "show previous configurations.";
    public static int _1152    = 0;                                                                                                                   // "fileName";
    public static final String _1152_MSG =                                                                                                             // "fileName"
        "fileName";
    public static int _1153    = 0;                                                                                                                   // "description";
    public static final String _1153_MSG =                                                                                                             // "description"
        "description";
    public static int _1161    = 0;                                                                                                                   // "the name of server you want to see thread pool configuration of";
    public static final String _1161_MSG =                                                                                                             // "the name of server you want to see thread pool configuration of"
        "the name of server you want to see thread pool configuration of";
    public static int _1162    = 0;                                                                                                                   // "the name of service you want to see thread pool configuration of.{0}";
    /**
     * {0} comes right after "of." with no space, as in _1172, so any separator must come with the
     * argument.
     */
    public static final String _1162_MSG =                                                                                                             // "the name of service you want to see thread pool configuration of.{0}"
        "the name of service you want to see thread pool configuration of.{0}";
    public static int _1171    = 0;                                                                                                                   // "the name of server you want to see thread pool configuration of";
    public static final String _1171_MSG =                                                                                                             // "the name of server you want to see thread pool configuration of"
        "the name of server you want to see thread pool configuration of";
    public static int _1172    = 0;                                                                                                                   // "the name of service you want to see reserved thread number of.{0}";
    public static final String _1172_MSG =                                                                                                             // "the name of service you want to see reserved thread number of.{0}"
        "the name of service you want to see reserved thread number of.{0}";
    public static int _1181    = 0;                                                                                                                   // "the name of server you want to see transaction configuration of";
    public static final String _1181_MSG =                                                                                                             // "the name of server you want to see transaction configuration of"
        "the name of server you want to see transaction configuration of";
    public static int _1300    = 0;                                                                                                                   // "name of the server";
    public static final String _1300_MSG =                                                                                                             // "name of the server"
        "name of the server";
    public static int _1301    = 0;                                                                                                                   // "Adds a new server to the domain configuration with template option. The server is for cloud and will be removed when the server downs.";
    public static final String _1301_MSG =                                                                                                             // "Adds a new server to the domain configuration with template option. The server is for cloud and will be removed when the server downs."
        "Adds a new server to the domain configuration with template option. The server is for cloud and will be removed when the server downs.";
    public static int _1302    = 0;                                                                                                                   // "No templates is set. Create server templates in advance";
    public static final String _1302_MSG =                                                                                                             // "No templates is set. Create server templates in advance"
        "No templates is set. Create server templates in advance";
    public static int _1303    = 0;                                                                                                                   // "The template name [{0}] is not found.";
    public static final String _1303_MSG =                                                                                                             // "The template name [{0}] is not found."
        "The template name [{0}] is not found.";

    /* _________________another option for message display_____________*/
    public static int _2001     = 0;                                                                                                        // " NOTICE : {0}"
    /**
     * The text starts with a space, so it prints indented by one character. With "restart
     * required" it reads " NOTICE : restart required".
     */
    public final static String _2001_MSG = " NOTICE : {0}";
    public static int _2002     = 0;                                                                                                        // " or "
    /**
     * The surrounding spaces are part of the text, so joining "a" and "b" with it yields "a or b".
     */
    public final static String _2002_MSG = " or ";

    /**
     * init static variables
     */
    static
    {
        // Runs once, when this class is initialized, after every field initializer above it. So
        // all int keys already hold 0 and all strings are set when this call starts. The class
        // literal is passed, not an instance. Reading only the _MSG constants does not initialize
        // the class, so it does not reach this call. If the call throws, initialization fails with
        // ExceptionInInitializerError, and every later access to the class fails with
        // NoClassDefFoundError.
        ConsoleMsgManager.init(JeusMessage_DomainConfigurationCommands.class);
    }
}

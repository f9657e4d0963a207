/*
 * Implements a console command that fetches thread stack traces from a running server through its
 * management beans. It first checks which engines the server reports. When a web engine exists, it
 * either searches every servlet thread pool for one thread id, or, when a listener id is given,
 * collects the traces of all threads in that listener's pools. Only if that web path yields
 * nothing and an EJB engine exists does it ask the EJB engine for an RMI thread's trace. The
 * outcome is one text message: a sorted dump, one labelled trace, or a not-found message.
 */
package jeus.tool.console.command.thread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class StackTraceCommand extends AbstractThreadCommand
{
  @Override
  public Options getOptions()
  {
    Options options = super.getServerOption();
    
    // A required option group lets exactly one of its options be chosen, so the user must give
    // either -tid or -li, never both.
    OptionGroup optionGroup = new OptionGroup();
    optionGroup.setRequired(true);
    {
      ArgumentOption argOption = new ArgumentOption("tid", "the target thread id");
      argOption.setArgName("thread-id");
      optionGroup.addOption(argOption);
      
      // OptionBuilder keeps these settings in static state until create is called, so these calls
      // and create("li") must stay together and in this order.
      OptionBuilder.withArgName("listener-id");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("listener id, only for servlet threads");
      optionGroup.addOption(OptionBuilder.create("li"));
    }
    options.addOptionGroup(optionGroup);
    return options;
  }

  @Override
  public String getSecurity()
  {
    // The security key reuses the command name, print-stack-trace.
    return this.getName();
  }

  @Override
  public String[] getAliases()
  {
    return new String[] { "stacktrace","strace" };
  }

  @Override
  public String getName()
  {
    return "print-stack-trace";
  }

  @Override
  public String getSimpleDescription()
  {
    return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._610);
  }

  @Override
  public Result run(CommandLine cli, ConsoleContext context) throws CommandException
  {
    Result resultData = new Result();

    // The parser is invoked before any getter is read, and the target server name is passed
    // through validateRunningServerName before use.
    AbstractThreadCommand.ThreadGroupOptionParser optionParser = new AbstractThreadCommand.ThreadGroupOptionParser(cli).invoke();
    String targetServerName = optionParser.validateRunningServerName(optionParser.getTargetServerName());
    Long threadId = optionParser.getThreadId();
    
    try
    {
      boolean existWebEngine = false;
      boolean existEJBEngine = false;
      
      J2EEServerMBean J2EEServerMBean = getJ2EEServerMBean(targetServerName);  
      ObjectName[] engineObjectNames = J2EEServerMBean.getEngines();

      // A server that reports no engines can host neither kind of thread, so the command fails
      // early with the server name in the message.
      if(engineObjectNames == null || engineObjectNames.length < 1)
        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._606, targetServerName));

      // Only the WebEngine and EJBEngine types matter here; other engine types are ignored, and a
      // repeated type just sets the same flag again.
      for(ObjectName engineObject : engineObjectNames)
      {
        String jeusType = JMXUtility.getJeusType(engineObject);

        if("WebEngine".equals(jeusType))
          existWebEngine = true;
        else if("EJBEngine".equals(jeusType))
          existEJBEngine = true;
      }

      if(!existWebEngine && !existEJBEngine)
        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._607, targetServerName));

      String stackTrace = null;
      Map<Long, String> stackTraceMap = null;
      String threadType = null;

      // The do/while(false) body runs exactly once; the break inside it leaves only the pool loop.
      do
      {
        if(existWebEngine)
        {
          List<ThreadPoolMoMBean> threadPoolMoMBeans = new ArrayList<ThreadPoolMoMBean>();
          MBeanServerConnection mbsc = getMBeanServerConnection(targetServerName);
          
          String listenerId = optionParser.getListenerId();
      
          // With no listener id, each ThreadPool_WEBC pool is asked in turn for the one thread;
          // the first non-null trace wins and marks the type as servlet.
          if(listenerId == null)
          {
            ObjectName[] listenerObjects = JMXUtility.queryMBean(mbsc, targetServerName, null, "ThreadPool_WEBC", null, null, null);

            if(listenerObjects != null && listenerObjects.length > 0)
            {
              for(ObjectName listenerObject : listenerObjects)
              {
                ThreadPoolMoMBean listenerMBean = (ThreadPoolMoMBean) ClientSideJMXUtility.getProxy(mbsc, listenerObject, ThreadPoolMoMBean.class, false);
                threadPoolMoMBeans.add(listenerMBean);
              }
            }

            for(ThreadPoolMoMBean threadPoolMoMBean: threadPoolMoMBeans)
            {
              stackTrace = threadPoolMoMBean.getThreadStackTrace(threadId);

              if(stackTrace != null)
              {
                threadType = "servlet";
                break;
              }
            }
          }
          else
          {
            // With a listener id, every thread of that listener's pools is merged into one map
            // keyed by thread id, and threadId is not used. A later pool's entry replaces an
            // earlier one with the same id.
            threadPoolMoMBeans = getThreadPoolMoMBeans(mbsc, targetServerName, listenerId);

            stackTraceMap = new HashMap<Long, String>();

            for (ThreadPoolMoMBean threadPoolMoMBean :threadPoolMoMBeans)
            {
              Map<Long, String> temp = threadPoolMoMBean.getStackTraceOfAllThreads();
              stackTraceMap.putAll(temp);
            }
          }
        }
      }
      while(false);

      // EJB RMI threads are checked only when the web path produced neither a map nor a trace, so
      // a map that is present but empty still skips this step.
      if(existEJBEngine && stackTraceMap == null && stackTrace == null)
      {
        EJBEngineInternalMBean ejbEngineInternalMBean = this.getEJBEngineWithNullReturn(targetServerName);
        // When no EJB engine bean comes back, the trace stays null and the not-found message is
        // shown below.
        if(ejbEngineInternalMBean != null)
        {
          stackTrace = ejbEngineInternalMBean.getRMIThreadStackTrace(threadId);

          if(stackTrace != null)
            threadType = "EJB RMI";
        }
      }

      // Traces are printed in ascending thread id order under a header, each followed by a blank
      // line; for example, keys 12, 3, 7 print as 3, 7, 12. An empty map prints the header and a
      // no-thread message instead.
      if(stackTraceMap != null)
      {
        List<Long> tidList = new ArrayList<Long>();
        tidList.addAll(stackTraceMap.keySet());  
        Collections.sort(tidList);

        // The initial capacity assumes about 1024 characters per trace to limit buffer growth.
        StringBuilder sb = new StringBuilder(tidList.size() * 1024);
        sb.append(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._666)).append('\n').append('\n');

        if(tidList.isEmpty())
          sb.append(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._667)).append('\n').append('\n');
        else
        {
          for(Long tid : tidList)
            sb.append(stackTraceMap.get(tid)).append('\n').append('\n');
        }

        resultData.setMessage(sb.toString());
      }
      else if(stackTrace != null)
      {
        // The message reads, for example, "servlet thread [tid=42] " followed by the trace text.
        resultData.setMessage(threadType + " thread [tid=" + threadId + "] " + stackTrace);
      }
      else
      {
        resultData.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._609, threadId));
      }
    }
    catch(CommandException ce)
    {
      // A CommandException is rethrown as is so its localized message survives; any other failure
      // is wrapped with its own message and cause.
      throw ce;
    }
    catch (Exception e)
    {
      throw new CommandException(e.getMessage(), e);
    }

    // The template is set only on the success path; every error leaves through an exception.
    resultData.setTemplate(SimpleMessageTemplate.class.getName());
    return resultData;
  }
}

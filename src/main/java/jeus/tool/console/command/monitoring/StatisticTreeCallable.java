/*
 * Builds the statistics tree of one server as nested tables, for use as a Callable task. call logs
 * in with the given subject and then with the code subject, opens the server's MBean connection,
 * has StatisticTreeGenerator build the tree, and turns it recursively into tables through
 * generateTable and generateStatisticTable. Any Throwable is caught and turned into a table titled
 * with the server name whose header is the stack trace, so the caller always gets a table back; a
 * successful table has a null header. The finally block logs out twice, matching the two logins.
 */
package jeus.tool.console.command.monitoring;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.management.MBeanServerConnection;
import javax.management.j2ee.statistics.Statistic;

import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.monitoring.StatisticData;
import jeus.monitoring.StatisticTreeGenerator;
import jeus.monitoring.TreeNode;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;

public class StatisticTreeCallable implements Callable<TabularData> {

	private String serverName;
	private Subject subject;

	public StatisticTreeCallable(String serverName, Subject subject) {
		this.serverName = serverName;
		this.subject = subject;
	}

	public TabularData call()  {
		StatisticTreeGenerator statisticTreeGenerator = StatisticTreeGenerator.getInstance();

		try {
			// The caller's subject is logged in first and the code subject second, preserving the
			// real subject; both must be active before the MBean connection is obtained.
			SecurityCommonService.loginWithRuntimeException(subject);
			SecurityCommonService.loginCodeSubjectPreservingRealSubjectWithRuntimeException();

			MBeanServerConnection mBeanServerConnection = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
			TreeNode<StatisticData> root = statisticTreeGenerator.generate(mBeanServerConnection, serverName);

			TabularData statisticTreeTable = generateTable(root);
			
			statisticTreeTable.setTitle(serverName);
			statisticTreeTable.setHeader(null);

			return statisticTreeTable;

		} catch(Throwable t) {
			TabularData statisticTreeTable = new TabularData();

			statisticTreeTable.setTitle(serverName);
			statisticTreeTable.setHeader(ConsoleUtil.getStackTrace(t));

			return statisticTreeTable;

		} finally {
			// The nested finally makes the second logout run even if the first one throws, so both
			// logins are undone.
			try {
				SecurityCommonService.logoutWithRuntimeException();

			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}
		}
	}
	
	/**
	 * Turns each tree node into a one-row table with objectName, statistics and children columns,
	 * recursing once per child; a null node yields an empty table that still has its columns.
	 */
	private TabularData generateTable(TreeNode<StatisticData> node) {
		TabularData nodeTable = new TabularData();
		nodeTable.setDisplayNames(new String[] {"objectName", "statistics", "children"});
		
		if(node == null) 
			return nodeTable;
		
		LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("objectName", node.data.getObjectName().toString());
		
		List<TabularData> statistics = null;
		// statistics stays null when the node has none, which is different from an empty list for
		// a node whose statistics array is empty.
		if(node.data.getStatistics() != null) {
			statistics = new ArrayList<TabularData>();
			
			for(Statistic statistic : node.data.getStatistics()) {
				statistics.add(generateStatisticTable(statistic));
			}
		}
		row.put("statistics", statistics);
		
		// children is always a list; it is empty for a leaf, and it is put into the row before
		// being filled, which works because the row holds the same list object.
		List<TabularData> children = new ArrayList<TabularData>();
		row.put("children", children);
		if(!node.isLeaf()) {
			for(TreeNode<StatisticData> child : node.children) {
				children.add(generateTable(child));
			}
		}
		
		nodeTable.addRow(row);
		
		return nodeTable;
	}
	
	/**
	 * Describes a statistic without its values: type is the simple name of the implementing class,
	 * not of the JSR-77 interface.
	 */
	private TabularData generateStatisticTable(Statistic statistic) {
		TabularData statisticTable = new TabularData();
		
		statisticTable.setDisplayNames(new String[] {"type", "name", "description", "unit"});

		LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("type", statistic.getClass().getSimpleName());
		row.put("name", statistic.getName());
		row.put("description", statistic.getDescription());
		row.put("unit", statistic.getUnit());
		
		statisticTable.addRow(row);
		
		return statisticTable;
	}
}

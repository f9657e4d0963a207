package jeus.tool.console.util.tableprinter;

/**
 * This object is a way of giving the special meaning for a row.
 * <p>
 * The TablePrinter utility interpretes that this row denotes a line to separate
 * rows above and below. This typically looks like:
 * 
 * <pre>
 *  +-------------------------------------------------------------------+
 *  |name  |id     |getPageFault()   |getResidentSize()   |xxxx   |yyyy|
 *  |-------------------------------------------------------------------|
 *  |null  |1060   |0                |135168              |11     |3   |
 *  |firstopen.lock|46746  |0                |98304               |6      |0   |
 *  |---------------------------------------------------------------------------------|
 *  |HelloThread|46745  |0                |54120448            |52     |0   |
 *  |WorkerThread|46747  |0                |54120448            |52     |0   |
 *  |HelloThread|46748  |0                |54120448            |52     |0   |
 *  |Finalizer |5      |0                |54120448            |27     |8   |
 *  |---------------------------------------------------------------------------------|
 *  |PortableRemoteObject for example.app.Scheduler|53298  |0                |54120448            |52     |0   |
 *  +-------------------------------------------------------------------+
 * </pre>
 * 
 * @see Fields
 */
public class LineSeparatorFields extends Fields {

}

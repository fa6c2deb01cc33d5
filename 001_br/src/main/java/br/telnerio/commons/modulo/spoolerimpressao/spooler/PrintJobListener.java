/*
 * Callback contract with four hooks, each given the PrintJob whose state changed.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

public interface PrintJobListener {

	void queued(PrintJob job);

	void finalized(PrintJob job);

	void failed(PrintJob job);

	void printing(PrintJob job);
}

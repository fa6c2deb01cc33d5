/*
 * One queued print job. It holds the PrintRequest, a status that starts as PENDING, a selection
 * flag, a failure counter and the associated request file. The copy constructor takes the request,
 * status, selection and file. The request and file are shared references, not copies. numeroFalhas
 * is not copied, so a copy starts with zero failures.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;

import java.io.File;

import evlarix.unipluspos.CacheTemporario;

public class PrintJob {

	private PrintRequest request;
	private PrintJobStatus status = PrintJobStatus.PENDING;
	private boolean selected;

	/**
	 * Defaults to 0; it changes only through setNumeroFalhas.
	 */
	private int numeroFalhas;

	private File printRequestFile;


	public PrintJob() {
	}

	/**
	 * The copy shares the same PrintRequest and File objects, so changes made through one job's
	 * request are seen by the other.
	 */
	public PrintJob(PrintJob printJob) {
		this.request = printJob.request;
		this.status = printJob.status;
		this.selected = printJob.selected;
		this.printRequestFile = printJob.printRequestFile;
	}

	public PrintRequest getRequest() {
		return request;
	}

	public void setRequest(PrintRequest request) {
		this.request = request;
	}

	public PrintJobStatus getStatus() {
		return status;
	}

	public void setStatus(PrintJobStatus status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// A null request prints as "null" through string concatenation.
		return TokenCorreios.IiIIiiiiiiIiiI("") + request + CacheTemporario.IiIIiiiiiiIiiI("") + status
				+ TokenCorreios.IiIIiiiiiiIiiI("");
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public File getPrintRequestFile() {
		return printRequestFile;
	}

	public void setPrintRequestFile(File printRequestFile) {
		this.printRequestFile = printRequestFile;
	}

	public int getNumeroFalhas() {
		return numeroFalhas;
	}

	public void setNumeroFalhas(int numeroFalhas) {
		this.numeroFalhas = numeroFalhas;
	}

}

/*
 * Records one batch task as four free-text strings plus a TaskStatus, keyed by a Long id. The
 * class only stores values, so the format of metadata, parameters, printStack and retorno is set
 * by whatever writes them.
 */
package br.telnerio.commons.domain.pojo.batch;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.batch.TaskStatus;

public class Task extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String metadata;
	private String parameters;
	private String printStack;
	private String retorno;
	/**
	 * The only typed field. It starts null, so code reading getTaskStatus gets null for an
	 * instance whose status was never set.
	 */
	private TaskStatus taskStatus;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getPrintStack() {
		return printStack;
	}

	public void setPrintStack(String printStack) {
		this.printStack = printStack;
	}

	public String getRetorno() {
		return retorno;
	}

	public void setRetorno(String retorno) {
		this.retorno = retorno;
	}

	public TaskStatus getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(TaskStatus taskStatus) {
		this.taskStatus = taskStatus;
	}
}

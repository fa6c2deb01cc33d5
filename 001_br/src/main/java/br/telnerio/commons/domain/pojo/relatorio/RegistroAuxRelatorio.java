package br.telnerio.commons.domain.pojo.relatorio;

import java.io.Serializable;

/**
 * Base of the auxiliary records a report R gathers before printing.
 */
public class RegistroAuxRelatorio<R> implements Serializable {

	public static final long serialVersionUID = 1L;
}

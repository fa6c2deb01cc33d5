/*
 * Wraps the list of state exceptions read or written under the ExcecoesFiscais element.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("ExcecoesFiscais")
public class AlertaFiscalExcecaoFiscal implements Serializable {

	public static final long serialVersionUID = 1L;
	
	
	/**
	 * With the implicit mapping, each entry appears as a repeated ExcecaoEstado element directly
	 * inside ExcecoesFiscais, with no wrapper for the list; the field has no initializer, so it is
	 * null until set.
	 */
	@XStreamAlias(value = "ExcecaoEstado")
	@XStreamImplicit(itemFieldName = "ExcecaoEstado")
	private List<AlertaFiscalExcecaoEstado> excecoesEstado;

	public List<AlertaFiscalExcecaoEstado> getExcecoesEstado() {
		return excecoesEstado;
	}

	public void setExcecoesEstado(List<AlertaFiscalExcecaoEstado> excecoesEstado) {
		this.excecoesEstado = excecoesEstado;
	}
}

/*
 * Pairs an issuer CNPJ with a PrestacaoServicoDesacordoCTe domain object for a remote request; the
 * class only stores and returns both references.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;

public class PrestacaoServicoDesacordoCteRequest extends PojoRemoto {
	
	private String cnpj;
	
	
	/**
	 * The setter stores the given object itself, so later changes made by the caller show through
	 * this request.
	 */
	private PrestacaoServicoDesacordoCTe prestacaoServicoDesacordoCTe;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public PrestacaoServicoDesacordoCTe getPrestacaoServicoDesacordoCTe() {
		return prestacaoServicoDesacordoCTe;
	}

	public void setPrestacaoServicoDesacordoCTe(
			PrestacaoServicoDesacordoCTe prestacaoServicoDesacordoCTe) {
		this.prestacaoServicoDesacordoCTe = prestacaoServicoDesacordoCTe;
	}

	

}

/*
 * Carries the receipt number and emission form for a receipt status query, with nothing beyond
 * plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

public class ConsultaStatusReciboCteRequest extends PojoRemoto {
	
	/**
	 * Kept as text, so leading zeros in the receipt number are preserved.
	 */
	private String numeroRecibo;
	
	private FormaEmissaoCte formaEmissao;

	public String getNumeroRecibo() {
		return numeroRecibo;
	}

	public void setNumeroRecibo(String numeroRecibo) {
		this.numeroRecibo = numeroRecibo;
	}

	public FormaEmissaoCte getFormaEmissao() {
		return formaEmissao;
	}

	public void setFormaEmissao(FormaEmissaoCte formaEmissao) {
		this.formaEmissao = formaEmissao;
	}

	
}

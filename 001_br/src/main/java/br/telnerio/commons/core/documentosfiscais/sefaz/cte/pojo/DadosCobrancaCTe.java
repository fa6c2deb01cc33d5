/*
 * Holds the billing part of a CTe, made of one fat invoice element and the dup installments, which
 * CTeXMLNormal.getDuplicatas reads.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class DadosCobrancaCTe {

	@XStreamAlias("fat")
	private DadosFatura fatura;

	/**
	 * Implicit list: each installment is a repeated dup element placed directly inside the billing
	 * element, with no wrapping list element.
	 */
	@XStreamImplicit(itemFieldName = "dup")
	private List<DadosDuplicata> duplicatas;

	public DadosFatura getFatura() {
		return fatura;
	}

	public void setFatura(DadosFatura fatura) {
		this.fatura = fatura;
	}

	public List<DadosDuplicata> getDuplicatas() {
		return duplicatas;
	}

	public void setDuplicatas(List<DadosDuplicata> duplicatas) {
		this.duplicatas = duplicatas;
	}

}

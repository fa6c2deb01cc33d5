/*
 * Critique detail for a supplier discrepancy. It carries the new supplier Entidade. Its critique
 * type is fixed to FORNECEDOR, which supplies the description and the sort order. Only
 * CADASTRAR_COM_GRADE is listed for removal.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("serial")
public class DetalheImportacaoXMLFornecedor extends DetalheImportacaoXML {

	private Entidade fornecedorNovo;

	public DetalheImportacaoXMLFornecedor() {
	}

	public Entidade getFornecedorNovo() {
		return fornecedorNovo;
	}

	public void setFornecedorNovo(Entidade fornecedorNovo) {
		this.fornecedorNovo = fornecedorNovo;
	}

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.FORNECEDOR;
	}

	@Override
	public String getDescricaoDetalhe() {
		return this.getTipoCritica().getDescricao();
	}

	/**
	 * An immutable single-element list, so callers must copy it before changing it.
	 */
	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		return Collections.singletonList(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE);
	}

	/**
	 * The same for every instance, which gives all supplier details equal ids.
	 */
	public Integer getOrdem() {
		return this.getTipoCritica().getOrdem();
	}

}

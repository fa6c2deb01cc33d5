/*
 * Marks an imported product as inactive and holds no extra data of its own. Type, description and
 * order come from the PRODUTO_INATIVO constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.util.Arrays;
import java.util.List;

public class DetalheImportacaoXMLProdutoInativo extends DetalheImportacaoXML {
	private static final long serialVersionUID = 1L;

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.PRODUTO_INATIVO;
	}

	@Override
	public String getDescricaoDetalhe() {
		return getTipoCritica().getDescricao();
	}

	@Override
	public Integer getOrdem() {
		return getTipoCritica().getOrdem();
	}

	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		// Four actions are removed: ASSOCIAR, ATUALIZAR, CADASTRAR and CADASTRAR_COM_GRADE.
		// Arrays.asList returns a fixed-size list, so calling add or remove on it throws.
		return Arrays.asList(TipoAcaoDetalheImportacaoXML.ASSOCIAR, TipoAcaoDetalheImportacaoXML.ATUALIZAR, TipoAcaoDetalheImportacaoXML.CADASTRAR, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE);
	}
}

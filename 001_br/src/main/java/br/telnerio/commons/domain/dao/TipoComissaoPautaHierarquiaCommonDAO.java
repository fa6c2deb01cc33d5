/*
 * Deletes and loads commission-schedule hierarchy rows through the generic AbstractDAO methods. On
 * load, after the base class maps a row, the code fills in the hierarchy's code and name by
 * looking it up by id through HierarquiaGrupoProdutoCommonRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaHierarquia;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;

public class TipoComissaoPautaHierarquiaCommonDAO extends AbstractDAO<TipoComissaoPautaHierarquia> {

	/**
	 * Removes all rows whose filter column (named by the helper call) equals the given schedule
	 * id, within the caller's session.
	 */
	public void excluirHierarquiasPorTipoComissaoPauta(Sessao sessao, Long idTipoComissaoPauta) {
		excluir(sessao, new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissaoPauta));
	}

	@Override
	protected TipoComissaoPautaHierarquia getObjeto(Sql sql) {
		TipoComissaoPautaHierarquia hierarquia = super.getObjeto(sql);
		if (hierarquia != null) {
			// This runs one lookup for each mapped row. If the hierarchy is not found, the code
			// and name are left as the base mapping set them.
			HierarquiaGrupoProduto hierarquiaGrupoProduto = HierarquiaGrupoProdutoCommonRN.getInstance().buscarPorId(hierarquia.getIdHierarquia());
			if (hierarquiaGrupoProduto != null) {
				hierarquia.setCodigoHierarquia(hierarquiaGrupoProduto.getCodigo());
				hierarquia.setNomeHierarquia(hierarquiaGrupoProduto.getNome());
			}
		}
		return hierarquia;
	}
}

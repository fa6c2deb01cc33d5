/*
 * Lists TipoCobranca rows sorted by descricao, either all of them or those of one financial
 * document type. It also builds the id-and-descricao combo select for one type.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;

import java.util.List;

public class TipoCobrancaCommonDAO extends AbstractDAO<TipoCobranca> {

	public List<TipoCobranca> buscarListaPorTipoDocumento(Long idTipoDocumentoFinanceiro) {
		// Filters on idtipodocumentofinanceiro. getComboPorIdTipoDocumentoFinanceiroWeb reuses
		// this method, so a change here changes both.
		return buscarLista(new Ordem("descricao"), new Condicao("idtipodocumentofinanceiro", Operador.IGUAL, idTipoDocumentoFinanceiro));
	}

	public List<TipoCobranca> getComboWeb() {
		// There is no condition, so every charge type comes back.
		return buscarLista(new Ordem("descricao"));
	}

	/**
	 * Id and description of the charge types of the financial document type.
	 */
	public USelect getSelectComboPorIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
		// Builds the select but does not run it; the caller executes it.
		USelect select = new USelect(getTabela());
		select.add(new Condicao("idtipodocumentofinanceiro", Operador.IGUAL, idTipoDocumentoFinanceiro));
		select.add(new Ordem("descricao"));
		select.add(new ColunaSQL("id"));
		select.add(new ColunaSQL("descricao"));
		return select;
	}

	public List<TipoCobranca> getComboPorIdTipoDocumentoFinanceiroWeb(Long idTipoDocumentoFinanceiro) {
		return buscarListaPorTipoDocumento(idTipoDocumentoFinanceiro);
	}
}

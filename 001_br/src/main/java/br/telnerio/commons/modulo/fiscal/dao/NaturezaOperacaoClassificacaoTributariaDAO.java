/*
 * Points every inherited query at a table whose name comes from a helper, and lists rows by
 * operation-nature id.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.NaturezaOperacaoClassificacaoTributaria;

import java.util.List;

public class NaturezaOperacaoClassificacaoTributariaDAO extends AbstractDAO<NaturezaOperacaoClassificacaoTributaria> {

	@Override
	public String getTabela() {
		return WSUtils.IiIIiiiiiiIiiI("");
	}

	/**
	 * One equality condition on a helper-named column, passed to buscarLista, which reads from the
	 * table set by getTabela.
	 */
	public List<NaturezaOperacaoClassificacaoTributaria> buscarPorIdNaturezaOperacao(Long id) {

		return buscarLista(new Condicao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
}

/*
 * Business rule for production lines, adding a combo of lines filtered by filial. The combo builds
 * its own select over the DAO's table with id, code and description and keeps only active rows.
 * When a filial is given, it also keeps the lines bound to no filial, and it orders the result by
 * description.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoLinha;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoLinhaDAO;

public class ProducaoLinhaRN extends AbstractRegraNegocio<ProducaoLinha, ProducaoLinhaDAO> {

	public ProducaoLinhaRN() {
		super(new ProducaoLinhaDAO());
	}

	@Override
	protected ProducaoLinhaDAO getDao() {
		return (ProducaoLinhaDAO) super.getDao();
	}

	public static ProducaoLinhaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoLinhaRN.class);
	}

	/**
	 * Combo of the active production lines of the filial, with the lines bound to no filial.
	 */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboLinhaPorFilial(Long idFilial) {
		// The select is built here from the table name rather than taken from a DAO combo select.
		br.telnerio.commons.core.sql.usql.USelect select = new br.telnerio.commons.core.sql.usql.USelect(getDao().getTabela());
		select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id"));
		select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"));
		select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao"));
		// Only rows whose inativo is 0 are offered.
		select.add(new br.telnerio.commons.core.sql.usql.Condicao("inativo", br.telnerio.commons.core.sql.usql.Operador.IGUAL, 0));
		// With no filial the filial test is left out, so the active lines of every filial appear.
		if (idFilial != null) {
			// The parentheses group the two filial tests so that the OR stays inside them: filial
			// 3 gives the lines of filial 3 plus the lines with no filial, both still limited to
			// active ones.
			select.add(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.Separador.ABRE_PARENTESIS));
			select.add(new br.telnerio.commons.core.sql.usql.Condicao("idfilial", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idFilial));
			select.add(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.OperadorLogico.OU));
			select.add(new br.telnerio.commons.core.sql.usql.Condicao("idfilial", br.telnerio.commons.core.sql.usql.Operador.IS_NULL));
			select.add(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.Separador.FECHA_PARENTESIS));
		}
		// Rows come ordered by description.
		select.add(new br.telnerio.commons.core.sql.usql.Ordem("descricao"));
		return new br.telnerio.commons.core.sistema.UnicoComboboxControler(select);
	}
}

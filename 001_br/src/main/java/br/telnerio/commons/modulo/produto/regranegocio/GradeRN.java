/*
 * Handles business rules for Grade records through GradeDAO, taken from PoolRegraNegocio. It adds
 * a query for grades changed since a given millisecond timestamp.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GradeDAO;

import java.util.List;

public class GradeRN extends AbstractRegraNegocio<Grade, GradeDAO> {

	public GradeRN() {
		super(new GradeDAO());
	}

	@Override
	protected GradeDAO getDao() {
		return (GradeDAO) super.getDao();
	}

	public static GradeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GradeRN.class);
	}

	/**
	 * Grades alteradas a partir de millis, a enviar ao e-commerce.
	 */
	public List<Grade> buscarListaEcommerce(long millis) {
		// MAIOR_IGUAL_QUE makes the bound inclusive, so a row stamped exactly at millis is
		// returned again on the next call with that value.
		return getDao().buscarLista(new Condicao("currenttimemillis", Operador.MAIOR_IGUAL_QUE, millis));
	}
}

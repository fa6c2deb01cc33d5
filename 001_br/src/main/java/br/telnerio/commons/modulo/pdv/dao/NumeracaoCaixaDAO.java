/*
 * Looks up the caixa numbering record by its series through the inherited buscarPor.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.NumeracaoCaixa;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

public class NumeracaoCaixaDAO extends AbstractDAO<NumeracaoCaixa> {

	public NumeracaoCaixaDAO() {
		super();
	}

	/**
	 * Returns the record whose series equals the argument by exact equality, or whatever buscarPor
	 * yields when none matches.
	 */
	public NumeracaoCaixa buscarPorSerie(String serie) {
		return this.buscarPor(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
	}

}

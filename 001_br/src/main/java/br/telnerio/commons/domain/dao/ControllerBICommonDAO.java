/*
 * Supplies the ControllerBI table name from WSUtils.IiIIiiiiiiIiiI and looks up the control record
 * of one branch on one date through buscarPor, matching both values.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.integracao.ControllerBI;

import java.time.LocalDate;

public class ControllerBICommonDAO extends AbstractDAO<ControllerBI>{
	
	@Override
	public String getTabela(){
		return WSUtils.IiIIiiiiiiIiiI("");
	}

	public ControllerBI buscaControle(Long idFilial, LocalDate data) {
		return buscarPor(
			new Condicao("idFilial", Operador.IGUAL, idFilial),
			new Condicao("data", Operador.IGUAL, data)
		);
	}

}

/*
 * Looks up one TipoOcorrencia through AbstractDAO.buscarPor, matching the column named by
 * Takeout.IiIIiiiiiiIiiI to the id of an AcaoTipoOcorrencia.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class TipoOcorrenciaCommonDAO extends AbstractDAO<TipoOcorrencia> {

	public TipoOcorrencia buscaOcorrenciaPorAcao(AcaoTipoOcorrencia tipo){
		// tipo and tipo.getId() must not be null, or a NullPointerException is thrown before any
		// query is built.
		return buscarPor(new Condicao(Takeout.IiIIiiiiiiIiiI(""),Operador.IGUAL, tipo.getId().intValue() ));
	}
	
}

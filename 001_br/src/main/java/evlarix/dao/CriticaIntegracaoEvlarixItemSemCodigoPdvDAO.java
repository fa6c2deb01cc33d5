/*
 * Looks up the single critique of kind ITEM_SEM_CODIGO_PDV that matches a detail JSON, an
 * integration type and a document id, reusing the generic critique DAO.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixItemSemCodigoPdv;

import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class CriticaIntegracaoEvlarixItemSemCodigoPdvDAO
		extends CriticaIntegracaoEvlarixDAO<CriticaIntegracaoEvlarixItemSemCodigoPdv> {

	public CriticaIntegracaoEvlarixItemSemCodigoPdv buscar(String criticaJson, TipoIntegracaoEvlarix tipoIntegracao,
			String idDocumento) {
		// The whole JSON text must equal column detalhes exactly, so the same critique serialized
		// with different spacing or field order does not match. The critique type is fixed here
		// rather than passed in.
		return buscarPor(new Condicao("detalhes", Operador.IGUAL, criticaJson),
				new Condicao("tipointegracao", Operador.IGUAL, tipoIntegracao.getId().intValue()),
				new Condicao("codigopedido", Operador.IGUAL, idDocumento),
				new Condicao("tipocritica", Operador.IGUAL,
						TipoCriticaIntegracaoEvlarix.ITEM_SEM_CODIGO_PDV.getId().intValue()));
	}
}

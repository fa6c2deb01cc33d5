package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;

import java.util.List;

import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Generic base for DAOs of integration critique records: a subclass fixes the record type E and
 * inherits a search by order code, integration type and critique type.
 */
public abstract class CriticaIntegracaoEvlarixDAO<E extends CriticaIntegracaoEvlarix> extends AbstractDAO<E> {

	public List<E> buscarPorPedido(String pedido, TipoIntegracaoEvlarix tipo, TipoCriticaIntegracaoEvlarix tipoCritica) {
		// All three conditions are passed together. Both enums are compared by the int value of
		// their ids, so a null tipo or tipoCritica throws NullPointerException.
		return buscarLista(new Condicao("codigopedido", Operador.IGUAL, pedido),
				new Condicao("tipointegracao", Operador.IGUAL, tipo.getId().intValue()),
				new Condicao("tipocritica", Operador.IGUAL, tipoCritica.getId().intValue()));
	}
}

/*
 * Lists CartaCorrecaoConhecimentoPedagio records through the inherited buscarLista with a single
 * equality condition. The condition matches the column named by
 * TcDadosIntermediario2.IiIIiiiiiiIiiI against the given idCartaCorrecao.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.CartaCorrecaoConhecimentoPedagioCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoPedagio;

import java.util.List;

public class CartaCorrecaoConhecimentoPedagioDAO extends CartaCorrecaoConhecimentoPedagioCommonDAO {

	public List<CartaCorrecaoConhecimentoPedagio> buscaListaPorIdCartaCorrecao(Long idCartaCorrecao) {
		return buscarLista(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idCartaCorrecao));
	}

}

/*
 * Lists ConhecimentoTransporteCarga records through the inherited buscarLista. A single condition
 * requires the column named by ErroRetornoEcommerce.IiIIiiiiiiIiiI to equal idConhecimento.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteCargaCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.util.List;

public class ConhecimentoTransporteCargaDAO extends ConhecimentoTransporteCargaCommonDAO {

	public List<ConhecimentoTransporteCarga> buscaListaPorConhecimento(Long idConhecimento) {
		return buscarLista(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idConhecimento));
	}

}

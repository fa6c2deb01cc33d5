/*
 * Lists CartaCorrecaoConhecimentoComponente records through the inherited buscarLista with one
 * equality condition. The condition compares the column named by
 * RetornoEnvioWhatsApp.IiIIiiiiiiIiiI against the given idCartaCorrecao.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.dao.CartaCorrecaoConhecimentoComponenteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoComponente;

import java.util.List;

public class CartaCorrecaoConhecimentoComponenteDAO extends CartaCorrecaoConhecimentoComponenteCommonDAO {

	public List<CartaCorrecaoConhecimentoComponente> buscaListaPorIdCartaCorrecao(Long idCartaCorrecao) {
		return buscarLista(new Condicao(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idCartaCorrecao));
	}

}

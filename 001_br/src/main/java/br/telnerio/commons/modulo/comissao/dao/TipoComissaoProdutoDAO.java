/*
 * Retrieves product commission entries tied to a commission type, either as a full list or as the
 * one entry for a product. Each lookup turns its ids into equality conditions for the query
 * methods inherited from TipoComissaoProdutoCommonDAO.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoProduto;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

import java.util.List;

public class TipoComissaoProdutoDAO extends TipoComissaoProdutoCommonDAO {

	public List<TipoComissaoProduto> buscarProdutosPorTipoComissao(Long idTipoComissao) {
		// The filter uses only the commission type id, so all of its product rows are requested.
		return buscarLista(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao));
	}

	public TipoComissaoProduto buscarComissaoPorTipoComissaoProduto(Long idProduto, Long idTipoComissao) {
		// The product id condition is combined with the same commission type condition used in the
		// list query.
		return buscarPor(
				new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao)
		);
	}

}

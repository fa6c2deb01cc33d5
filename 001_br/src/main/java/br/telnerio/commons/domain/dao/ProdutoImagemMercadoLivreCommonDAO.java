/*
 * Reads and deletes ProdutoImagemMercadoLivre rows for one product by passing a single equality
 * Condicao on idProduto to AbstractDAO's buscarLista and excluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoImagemMercadoLivre;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.util.List;

public class ProdutoImagemMercadoLivreCommonDAO extends AbstractDAO<ProdutoImagemMercadoLivre> {
	
	public List<ProdutoImagemMercadoLivre> buscarListaPorIdProduto(Long idProduto) {
		return buscarLista(new Condicao(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		// Deletes every row matching idProduto within the caller's Sessao, not just the first one.
		excluir(sessao, new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

}

/*
 * Lists and deletes ProdutoFreteMercadoLivre rows by a product id through the inherited
 * AbstractDAO helpers, each using a single equality Condicao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoFreteMercadoLivre;

import java.util.List;

public class ProdutoFreteMercadoLivreCommonDAO extends AbstractDAO<ProdutoFreteMercadoLivre> {

	public List<ProdutoFreteMercadoLivre> buscarListaPorIdProduto( Long idProduto ) {
		return buscarLista( new Condicao( IdentificacaoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto ) );
	}

	/**
	 * Runs inside the Sessao the caller passes, while the list query takes no session.
	 */
	public void excluirPorIdProduto( Sessao sessao, Long idProduto ) {
		excluir( sessao, new Condicao( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto ) );
	}

}

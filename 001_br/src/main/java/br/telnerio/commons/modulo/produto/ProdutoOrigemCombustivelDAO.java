/*
 * Looks up and deletes ProdutoOrigemCombustivel records for one product id. Each method builds a
 * one-element array holding a single equality Condicao and passes it to the inherited AbstractDAO
 * query or delete method. The two methods get their column names from separate helper calls, so a
 * change to one does not carry over to the other.
 */
package br.telnerio.commons.modulo.produto;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProdutoOrigemCombustivel;

import java.util.List;

public class ProdutoOrigemCombustivelDAO extends AbstractDAO<ProdutoOrigemCombustivel> {

	public List<ProdutoOrigemCombustivel> buscarListaPorProduto(Long idProduto) {
		ProdutoOrigemCombustivelDAO produtoOrigemCombustivelDAO = this;
		Long idProdutoAtual = idProduto;
		int indice = 1;
		// The array is sized while indice is 1, then indice is reset to 0 and used as the slot
		// index, so the array always holds exactly one condition.
		Condicao[] condicoes = new Condicao[indice];
		indice = 0;
		String nomeColunaIdProduto = BuscaCepApi.IiIIiiiiiiIiiI("");
		Operador operadorIgual = Operador.IGUAL;
		Condicao condicao = new Condicao(nomeColunaIdProduto, operadorIgual, idProdutoAtual);
		condicoes[indice] = condicao;
		return produtoOrigemCombustivelDAO.buscarLista(condicoes);
	}

	/**
	 * The caller's Sessao goes unchanged to the inherited excluir along with the single equality
	 * condition on idProduto; nothing is read back or returned.
	 */
	public void excluirListaPorProduto(final Sessao sessao, Long idProduto) {
		ProdutoOrigemCombustivelDAO produtoOrigemCombustivelDAO = this;
		Long idProdutoAtual = idProduto;
		int indice = 1;
		Condicao[] condicoes = new Condicao[indice];
		indice = 0;
		String atributoIdProduto = OperatorMercafacil.IiIIiiiiiiIiiI("");
		Operador operadorIgual = Operador.IGUAL;
		Condicao condicaoProduto = new Condicao(atributoIdProduto, operadorIgual, idProdutoAtual);
		condicoes[indice] = condicaoProduto;
		produtoOrigemCombustivelDAO.excluir(sessao, condicoes);
	}

}

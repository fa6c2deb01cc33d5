/*
 * Data access for ProdutoAtributoCategoriaMercadoLivre rows on top of AbstractDAO. It supplies the
 * table name, lists the rows for one product id and deletes them within a session the caller
 * passes in.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;

import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class ProdutoAtributoCategoriaMercadoLivreCommonDAO extends AbstractDAO<ProdutoAtributoCategoriaMercadoLivre> {

	@Override
	public String getTabela() {
		return OperatorMercafacil.IiIIiiiiiiIiiI("");
	}

	public List<ProdutoAtributoCategoriaMercadoLivre> buscarListaPorIdProduto(Long idProduto) {
		// Wrapping the condition in an explicit Condicao array is the same as passing it as a
		// single vararg, as the other DAOs do.
		return this.buscarLista((new Condicao[] {
				new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto) }));
	}
	
	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		// Deletion uses excluir with one equality condition, not the excluirLista call that some
		// sibling DAOs use.
		Condicao condicao = new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto);
		excluir(sessao, condicao);
	}
}

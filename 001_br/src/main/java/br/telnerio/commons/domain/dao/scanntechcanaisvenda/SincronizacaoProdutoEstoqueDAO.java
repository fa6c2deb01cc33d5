/*
 * Reads and deletes SincronizacaoProdutoEstoque records in the table named by getTabela. buscar
 * chooses between a two-condition and a three-condition lookup depending on whether id is null,
 * and excluirPorIdProduto deletes by product through the inherited excluir with the caller's
 * Sessao.
 */
package br.telnerio.commons.domain.dao.scanntechcanaisvenda;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoProdutoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import evdemex.processa.ProcessaPagamentoValePresente;

public class SincronizacaoProdutoEstoqueDAO
        extends AbstractDAO<SincronizacaoProdutoEstoque> {

    /**
     * The same ProcessaPagamentoValePresente.IiIIiiiiiiIiiI call that names the table also
     * supplies a column name in buscar and excluirPorIdProduto.
     */
    @Override
    public String getTabela() {
        return ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("");
    }

    /**
     * The branch depends only on id: buscar(10L, 2L, null) combines two equality conditions built
     * from idProduto and idFilial. buscar(10L, 2L, 7L) adds a third condition carrying id.
     */
    public SincronizacaoProdutoEstoque buscar(Long idProduto, Long idFilial, Long id) {
        if (id == null) {
            return buscarPor(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                    new Condicao("", Operador.IGUAL, idFilial)
            );
        } else {
            return buscarPor(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                    new Condicao("", Operador.IGUAL, idFilial),
                    new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)
            );
        }
    }

    /**
     * Passes the caller's Sessao and one equality condition on idProduto to the inherited excluir.
     * Because there is no branch condition, rows for that product match whatever their idFilial.
     */
    public void excluirPorIdProduto(Long idProduto, Sessao sessao) {
        excluir(sessao, new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
}

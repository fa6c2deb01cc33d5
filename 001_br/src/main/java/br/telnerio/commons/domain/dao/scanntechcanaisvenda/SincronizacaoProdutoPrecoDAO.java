/*
 * Reads and deletes SincronizacaoProdutoPreco records. buscar finds one record by product, branch
 * and id, and excluirPorIdProduto deletes by product through the inherited excluir with the
 * caller's Sessao.
 */
package br.telnerio.commons.domain.dao.scanntechcanaisvenda;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoProdutoPreco;

public class SincronizacaoProdutoPrecoDAO extends AbstractDAO<SincronizacaoProdutoPreco> {

    @Override
    public String getTabela() {
        return TribMunTinus.IiIIiiiiiiIiiI("");
    }

    /**
     * Unlike the stock DAO, this method has no null check. The id condition is always added, so a
     * null id goes into the third Condicao unchanged.
     */
    public SincronizacaoProdutoPreco buscar(Long idProduto, Long idFilial, Long id) {
        return buscarPor(new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao("", Operador.IGUAL, idFilial),
                new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)
        );
    }

    /**
     * Only the product condition is sent to excluir, so matching rows are targeted regardless of
     * branch.
     */
    public void excluirPorIdProduto(Long idProduto, Sessao sessao) {
        excluir(sessao, new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
}

/*
 * Data access for ProdutoAlteracaoPrecoRegistroPautaPreco records on top of AbstractDAO. It names
 * the table and wraps the inherited buscarLista, buscarPor and excluirLista calls with equality
 * conditions on a price-change id and a pauta id. Each method only builds Condicao objects and
 * hands them to the base class, so the class keeps no state of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoPrecoRegistroPautaPreco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.util.List;

public class ProdutoAlteracaoPrecoRegistroPautaPrecoDAO extends AbstractDAO<ProdutoAlteracaoPrecoRegistroPautaPreco> {

    @Override
    public String getTabela() {
        // Overrides the table name that the inherited queries and deletes below run against.
        return PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
    }

    public List<ProdutoAlteracaoPrecoRegistroPautaPreco> buscarListaPorIdProdutoAlteracao(Long idProdutoAlteracao) {
        return this.buscarLista(new Condicao(
                TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoAlteracao));
    }

    /**
     * Returns the single record buscarPor finds for the pair of ids; the pauta condition is passed
     * first and the change-id condition second.
     */
    public ProdutoAlteracaoPrecoRegistroPautaPreco buscarPorIdProdutoAlteracaoPauta(Long idPauta, Long idProdutoAlteracao) {
        return this.buscarPor(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta),
                new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoAlteracao));
    }

    /**
     * The delete is issued through the caller's Sessao rather than a session of its own.
     */
    public void excluirPorIdProdutoAlteracao(Sessao sessao, Long idProdutoAlteracao) {
        this.excluirLista(sessao, new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, idProdutoAlteracao));
    }

}

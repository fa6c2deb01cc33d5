/*
 * Data access for detailed purchase-quotation analysis items, built on the common DAO. It deletes
 * or fetches items by filtering on a quotation column and a product column, whose names come from
 * helper calls. Each method only builds Condicao objects and passes them to the inherited excluir
 * or buscarLista.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.CotacaoAnaliseCompraDetalhadaItemCommonDAO;
import br.telnerio.commons.domain.pojo.compras.CotacaoAnaliseCompraDetalhadaItem;

import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class CotacaoAnaliseCompraDetalhadaItemDAO extends CotacaoAnaliseCompraDetalhadaItemCommonDAO {

    /**
     * Deletes every item whose quotation column equals idCotacao, using the given session.
     */
    public void excluirPorIdCotacao(Sessao sessao, Long idCotacao) {
        this.excluir(sessao, new Condicao(TcNfse2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));
    }

    /**
     * Matches items whose column value is contained in the given array of quotation ids, and
     * returns them in one list.
     */
    public List<CotacaoAnaliseCompraDetalhadaItem> buscaPorIdsCotacao(Long[] idCotacao) {
        return this.buscarLista(new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, idCotacao));
    }

    /**
     * Passes both conditions to buscarLista together, so the filter covers the quotation and the
     * product.
     */
    public List<CotacaoAnaliseCompraDetalhadaItem> buscaPorCotacaoProduto(Long idCotacao, Long idProduto) {
        return this.buscarLista(new Condicao(TcNfse2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao),
                new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
}

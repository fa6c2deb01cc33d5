/*
 * Lists and deletes financial document rows tied to an order, and fills display names when loading
 * each row. When a row carries a nonzero card-brand or administrator id, getObjeto looks up its
 * name through the matching rule class. The two list methods differ only in their ordering column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoDocumentoFinanceiro;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;

import java.util.ArrayList;
import java.util.List;

public class PedidoDocumentoFinanceiroCommonDAO extends AbstractDocumentoFinanceiroCommonDAO<PedidoDocumentoFinanceiro> {

    /**
     * Deletes every row matching the order id, within the caller's session.
     */
    public void excluirPorIdPedido(Sessao sessao, Long idPedido) {
        this.excluir(sessao, new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
    }

    public List<PedidoDocumentoFinanceiro> buscarListaPorIdPedido(Long idPedido) {
        // A null id returns a new empty list without querying.
        if (idPedido == null) {
            return new ArrayList<>();
        }

        return this.buscarLista(new Ordem(""), new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
    }

    public List<PedidoDocumentoFinanceiro> buscarListaPorIdPedidoOrderTipoPagamentoPOS(Long idPedido) {
        if (idPedido == null) {
            return new ArrayList<>();
        }

        // Same filter as buscarListaPorIdPedido but ordered by a different column.
        return this.buscarLista(new Ordem(TcInfRpsGinfes.IiIIiiiiiiIiiI("")), new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
    }

    @Override
    protected PedidoDocumentoFinanceiro getObjeto(Sql sql) {
        PedidoDocumentoFinanceiro pedidoDocumentoFinanceiro;

        // A null from super is returned unchanged.
        if ((pedidoDocumentoFinanceiro = super.getObjeto(sql)) != null){
            // The lookup runs only for nonzero ids; buscarValorPorID returns an Object that is
            // cast to String.
            if (!Util.longNullOuZero(pedidoDocumentoFinanceiro.getIdBandeiraPOS())) {
                pedidoDocumentoFinanceiro.setNomeBandeiraPOS((String) BandeiraCartaoRN.getInstance()
                    .buscarValorPorID(pedidoDocumentoFinanceiro.getIdBandeiraPOS(), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
            }
            if (!Util.longNullOuZero(pedidoDocumentoFinanceiro.getIdAdministradoraPOS())) {
                pedidoDocumentoFinanceiro.setNomeAdministradoraPOS((String) AdministradoraCartaoRN.getInstance()
                    .buscarValorPorID(pedidoDocumentoFinanceiro.getIdAdministradoraPOS(), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
            }
        }

        return pedidoDocumentoFinanceiro;
    }
}

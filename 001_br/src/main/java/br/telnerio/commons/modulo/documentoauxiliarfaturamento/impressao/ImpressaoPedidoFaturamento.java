/*
 * Builds the print data for a Pedido billing document on the shared billing print base class, with
 * its own report path and document type. The Pedido is loaded once per instance, and both print
 * methods load its items again by id before passing them to the business-rule singletons.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpressaoPedidoFaturamento
        extends AbstractImpressaoFaturamento<Pedido> {

    /**
     * Set on the first lookup that finds a Pedido and then reused; no method resets it.
     */
    private Pedido pedido;

    public ImpressaoPedidoFaturamento(Sessao sessao) {
        super(sessao, GCredPresNFE.IiIIiiiiiiIiiI(""), "/relatorios/documentoauxiliarfaturamento/pedido_faturamento", TipoDocumentoDAV.PEDIDO_FATURAMENTO);
    }

    @Override
    public Pedido getAbstracFaturamento(Long id) {
        // Because of this check, a second call with another id still returns the first Pedido.
        if (pedido == null) {
            this.pedido = PedidoCommonRN.getInstance().buscarPorId(id);
        }
        return this.pedido;
    }

    @Override
    public HashMap<String, Object> getParametrosImpressao(Sessao sessao,
                                                          Pedido pedido,
                                                          String codDocumento) {
        // Reads items by the passed Pedido's id rather than the cached field, so the argument must
        // be non-null with an id set.
        return PedidoCommonRN.getInstance().getParametrosImpressao(sessao, pedido, codDocumento, PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(pedido.getId()));
    }

    @Override
    public List<Map<String, ?>> getItensFaturamentoParaImpressao(Sessao sessao, Pedido pedido) {
        // Repeats the item lookup instead of sharing the list built for the parameters.
        return PedidoItemCommonRN.getInstance().getItensFaturamentoParaImpressao(sessao, pedido, PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(pedido.getId()));
    }
}

/*
 * Tracks edits to the packaging combo on the purchase list. When focus arrives, it records the
 * selected row and the combo value. On a permanent focus loss, if the same row is still selected
 * and the value differs, it stores the new packaging on that RascunhoCompraItem and rescales price
 * and suggested quantity from the main-unit values. It then has the view recompute the total and
 * save. focusGained must run first, since focusLost calls equals on valorParaConferencia.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.compras.RascunhoCompraItem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class GestaoComprasView$14 extends FocusAdapter
{
    /**
     * Starts at -1, so no real row matches before the first focusGained.
     */
    int linhaParaConferencia;
    /**
     * A null combo value is stored as 0L, so the later equals call never runs on null.
     */
    Long valorParaConferencia;
    final UnicoUnidadeMedidaEmbalagemComboBox combo;
    final GestaoComprasView view;
    
    GestaoComprasView$14(final GestaoComprasView view, final UnicoUnidadeMedidaEmbalagemComboBox combo) {
        super();
        this.combo = combo;
        this.view = view;
        this.linhaParaConferencia = -1;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.linhaParaConferencia = this.view.getTableListaCompras().getSelectedRow();
        this.valorParaConferencia = this.combo.getValorLong();
        if (this.valorParaConferencia == null) {
            this.valorParaConferencia = 0L;
        }
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // Only reacts when the packaging changed on the same row that had the focus
        if (!Util.isTemporary(e) && this.view.getTableListaCompras().getSelectedRow() == this.linhaParaConferencia && !this.valorParaConferencia.equals(this.combo.getValorLong())) {
            final RascunhoCompraItem item = (RascunhoCompraItem) this.view.getTableListaCompras().getFonteDados().get(this.linhaParaConferencia);
            if (item != null) {
                final Long idEmbalagem = this.combo.getValorLong();
                item.setIdEmbalagem(idEmbalagem);
                Embalagem embalagem = null;
                // A null or zero id skips the lookup and leaves embalagem null, so the else branch
                // falls back to the base unit with factor 1.
                if (!Util.longNullOuZero(idEmbalagem)) {
                    embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
                    embalagem.setCodigoUnidadeMedida((String) UnidademedidaRN.getInstance().buscarValorPorID(embalagem.getIdUnidadeMedida(), MetaVendasPainelItemView.IIiiIiiiiIIii("")));
                }
                if (embalagem != null) {
                    item.setEmbalagem(embalagem.getFatorConversao());
                    // The label joins the unit code, a separator and the conversion factor,
                    // formatted with the packaging's decimal places, then a suffix.
                    item.setUnidadeMedidaComEmbalagem(String.valueOf(embalagem.getCodigoUnidadeMedida()) + TecladoVirtualUnicoManager.IIiiIiiiiIIii("") + Util.bigDecimal2String(embalagem.getFatorConversao(), Util.getMascaraQuantidade(embalagem.getCasasDecimais())) + MetaVendasPainelItemView.IIiiIiiiiIIii(""));
                }
                else {
                    item.setUnidadeMedidaComEmbalagem(item.getUnidadeMedida());
                    item.setEmbalagem(BigDecimal.ONE);
                }
                if (!Util.bigDecimalNullOrZero(item.getPrecoCompraUNPrincipal())) {
                    // Price scales up by the factor. For example, a main-unit price of 2.50 with
                    // factor 12 gives 30.00 at the cost scale with HALF_EVEN rounding.
                    final BigDecimal valor = item.getPrecoCompraUNPrincipal().multiply(item.getEmbalagem()).setScale(item.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
                    item.setPrecoCompra(valor);
                    item.setPrecoCompraAjustado(valor);
                }
                if (!Util.bigDecimalNullOrZero(item.getQuantidadeSugeridaUNPrincipal())) {
                    // Quantity scales down, dividing at 10 digits and then rounding up. For
                    // example, 25 with factor 12 gives 2.0833333333, which becomes 3 at zero
                    // decimals, so the packaged amount never covers less than the main-unit
                    // suggestion.
                    final BigDecimal valor = item.getQuantidadeSugeridaUNPrincipal().divide(item.getEmbalagem(), 10, RoundingMode.HALF_EVEN).setScale(item.getCasasDecimaisUnidade(), RoundingMode.CEILING);
                    item.setQuantidadeSugerida(valor);
                    item.setQuantidadeAjustada(valor);
                }
                // A user-message error here is passed to the shared handler, and the item keeps
                // its new values.
                try {
                    this.view.atualizaTotalCompra();
                    this.view.salvarAnaliseERascunho();
                }
                catch (UnicoMensagemUsuarioException e2) {
                    UnicoTratamentoExcecao.tratarErro(e2);
                }
            }
        }
    }
}

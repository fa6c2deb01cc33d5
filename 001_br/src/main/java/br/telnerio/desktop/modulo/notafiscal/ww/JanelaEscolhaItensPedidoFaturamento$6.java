/*
 * Validator for the quantity field of the item edit area. It rejects a quantity above the order
 * item's remaining balance, then asks PedidoItemRN for the partial total of that quantity and
 * fills the total, discount and discount-percentage fields from the returned map. It reads
 * janela.mapAlterado, so a row must already be loaded for editing.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.math.BigDecimal;
import java.util.Map;

class JanelaEscolhaItensPedidoFaturamento$6 implements UnicoValidadorListener {
    final JanelaEscolhaItensPedidoFaturamento janela;

    JanelaEscolhaItensPedidoFaturamento$6(JanelaEscolhaItensPedidoFaturamento janela) {
        this.janela = janela;
    }

    @Override
    public void validaCampo(UnicoFormComponent comp, String action) throws UnicoMensagemUsuarioException {
        BigDecimal quantidadeNovaDigitada = this.janela.editQuantidade.getValor();
        // The order item is reloaded by id on each validation, so the balance checked is the
        // stored one rather than the value held in the table row.
        Long idPedidoItem = (Long) this.janela.mapAlterado.get(AtualizadorArquivos.IIiiIiiiiIIii(""));
        PedidoItem pedidoItemTable = PedidoItemRN.getInstance().buscarPorId(idPedidoItem);
        // For example, with a balance of 10 a typed 12 gives compareTo 1, so the exception is
        // thrown and no field is updated. A typed 10 passes.
        if (quantidadeNovaDigitada.compareTo(pedidoItemTable.getSaldoItem()) > 0) {
            throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        Map map = PedidoItemRN.getInstance().getTotalParcial(pedidoItemTable, quantidadeNovaDigitada);
        BigDecimal total = (BigDecimal) map.get(UnicoFocusTracker.IIiiIiiiiIIii(""));
        BigDecimal descontoRateio = (BigDecimal) map.get(AtualizadorArquivos.IIiiIiiiiIIii(""));
        this.janela.getEditTotal().setValor(total);
        // The total is set in both branches. Only when the prorated discount is positive is that
        // value used for the discount field. Otherwise the discount comes from another map entry.
        if (descontoRateio.compareTo(BigDecimal.ZERO) > 0) {
            this.janela.getEditDesconto().setValor(descontoRateio);
            this.janela.getEditPercentualDesconto().setValor(map.get(UnicoFocusTracker.IIiiIiiiiIIii("")));
            return;
        }
        this.janela.getEditDesconto().setValor(map.get(AtualizadorArquivos.IIiiIiiiiIIii("")));
        this.janela.getEditPercentualDesconto().setValor(map.get(UnicoFocusTracker.IIiiIiiiiIIii("")));
    }
}

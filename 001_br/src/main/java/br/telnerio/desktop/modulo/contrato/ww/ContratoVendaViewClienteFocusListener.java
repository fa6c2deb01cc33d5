/*
 * Warns about open payable documents when the contract's client field loses focus with a different
 * client in it. Gaining focus records the field's current entity. Losing focus compares that
 * record with the current value. If the client changed to a non-null one and the advance feature
 * is licensed, the balances of that client's payable documents at the current branch are summed
 * and shown in an information message. The recorded entity is the only state shared between the
 * two events, so the comparison relies on a focus gain having come before the loss.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

class ContratoVendaViewClienteFocusListener extends FocusAdapter {

    final ContratoVendaView contratoVendaView;

    /**
     * Entity held by the client field at the last focus gain; null before any focus gain or when
     * the field was empty.
     */
    private Entidade entidadeAnterior;

    ContratoVendaViewClienteFocusListener(ContratoVendaView contratoVendaView) {
        super();
        this.contratoVendaView = Objects.requireNonNull(contratoVendaView);
    }

    /**
     * @see FocusAdapter#focusGained(FocusEvent)
     */
    @Override
    public void focusGained(FocusEvent e) {
        entidadeAnterior = contratoVendaView.getEditCliente().getValor();
    }

    /**
     * @see FocusAdapter#focusLost(FocusEvent)
     */
    @Override
    public void focusLost(FocusEvent focusLost) {
        // Clearing the field counts as a change in isTrocouCliente but is filtered out by the null
        // check, so no lookup runs without a client.
        if (isTrocouCliente() && contratoVendaView.editCliente.getValor() != null
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO)) {
            Long idFilial = Contexto.getInstance().getSessao().getIdFilial();
            Long idCliente = contratoVendaView.editCliente.getValor().getId();
            List<FinanceiroDado> lista = FinanceiroDadoRN.getInstance()
                    .buscaListaDocumento(idFilial, idCliente, null, TipoFinanceiro.PAGAR, true, null, null);

            // An empty or null result shows nothing, so a client with no open documents leaves
            // focus silently.
            if (!Util.listNullOrEmpty(lista)) {
                // Balances are added starting from zero, e.g. documents of 100.00 and 25.50 give
                // 125.50, which is then formatted with a two-decimal mask.
                BigDecimal saldo = lista.stream().map(FinanceiroDado::getSaldo).reduce(BigDecimal.ZERO, BigDecimal::add);
                MensagemSistema.showMensagemInformacao(
                        JanelaTransacaoImpressao.traduzir(""),
                        NfseManagerView.traduzir("") + Util.formataNumero(saldo,
                                Util.getMascaraPreco(2)));
            }
        }
    }

    /**
     * Reports a change when exactly one side is null, or when both are present with different ids;
     * two nulls or equal ids mean no change, so reselecting the same client raises no message.
     */
    private boolean isTrocouCliente() {
        Entidade entidadeSelecionada = contratoVendaView.getEditCliente().getValor();
        if (entidadeSelecionada != null && entidadeAnterior == null) {
            return true;
        } else if (entidadeAnterior != null && entidadeSelecionada == null) {
            return true;
        } else if (entidadeSelecionada != null && entidadeAnterior != null) {
            return !entidadeSelecionada.getId().equals(entidadeAnterior.getId());
        }
        return false;
    }

}

/*
 * Validation hook for the payment-condition view: when the term field is disabled, the installment
 * count must be above zero. For example, 0 or -1 raises UnicoMensagemUsuarioException while 1
 * passes. With the term field enabled, nothing is checked.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

import java.math.BigDecimal;
import java.util.Objects;

class CondicaoPagamentoViewValidadorListener implements UnicoValidadorListener {

    final CondicaoPagamentoView view;

    CondicaoPagamentoViewValidadorListener(final CondicaoPagamentoView view) {
        this.view = Objects.requireNonNull(view);
    }

    @Override
    public void validaCampo(UnicoFormComponent sender, String valorInformado) throws UnicoMensagemUsuarioException {

        if (!view.getTxtPrazo().isEnabled()
                && view.getTxtNumeroParcelas().getValor().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""),
                    ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }
}

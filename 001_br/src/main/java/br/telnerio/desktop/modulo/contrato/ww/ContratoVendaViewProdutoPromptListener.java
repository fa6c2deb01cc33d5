/*
 * Checks a product picked in the view's product prompt before the view loads it as a service. An
 * inactive product is refused with a user message unless a boolean branch property allows it. Any
 * other selection, null included, is passed on to carregaDadosServico.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.UnicoPromptListener;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.util.Objects;

class ContratoVendaViewProdutoPromptListener implements UnicoPromptListener<Produto> {

    final ContratoVendaView contratoVendaView;

    ContratoVendaViewProdutoPromptListener(ContratoVendaView contratoVendaView) {
        this.contratoVendaView = Objects.requireNonNull(contratoVendaView);
    }

    /**
     * @see UnicoPromptListener#carregarDados(Object)
     */
    @Override
    public void carregarDados(Produto novoObjeto) throws UnicoMensagemUsuarioException {
        // produto inativo só é aceito quando a propriedade da filial permite
        if (novoObjeto != null && novoObjeto.isInativo() && !PropriedadeRN.getInstance()
                .getPropriedadeBoolean(Contexto.getInstance().getFilial(), 91)) {
            // Throwing here means carregaDadosServico is never reached for a refused product.
            throw new UnicoMensagemUsuarioException(PainelMensagemHTML.traduzir(""),
                    DicaDoDia.traduzir(""));
        }
        // A null selection reaches the view unchanged, so clearing the prompt is handled there.
        contratoVendaView.carregaDadosServico(novoObjeto);
    }
}

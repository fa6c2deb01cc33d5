/*
 * Extra print option for the financial screen that delegates to its imprimirDuplicata method.
 * Business errors raised there are shown through the shared handler and not rethrown, even though
 * the signature still declares them.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Objects;

@SuppressWarnings("serial")
class FinanceiroWWImpressaoDuplicata implements ImpressaoAdicionalListener {

    final FinanceiroWW financeiroWW;

    FinanceiroWWImpressaoDuplicata(final FinanceiroWW financeiroWW) {
        this.financeiroWW = Objects.requireNonNull(financeiroWW);
    }

    @Override
    public String getDescricao() {
        // The option's description comes from a shared text lookup.
        return ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
    }

    @Override
    public String getIcone() {
        return null;
    }

    @Override
    public void imprimir() throws UnicoMensagemUsuarioException {
        try {
            // What gets printed depends entirely on the screen's own selection and logic.
            financeiroWW.imprimirDuplicata();
        } catch (final UnicoMensagemUsuarioException umue) {
            UnicoTratamentoExcecao.tratarErro(umue);
        }
    }

}

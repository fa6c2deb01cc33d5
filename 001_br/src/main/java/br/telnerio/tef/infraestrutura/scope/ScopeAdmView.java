/*
 * Drives the user input for a Scope administrative operation through the UniTefView inherited from
 * AdmView. capturarDados enables cancelling, shows a two-option menu and stores the chosen option.
 * Only when that option counts as a cancellation does it go on to read an amount. ScopeAdm queries
 * isEstorno and getValor afterwards to decide which client call to make and with what amount.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.AdmView;
import br.telnerio.tef.utils.TefNumberUtil;

import java.math.BigDecimal;

import unnamed.IIIiIiiiIi;

class ScopeAdmView extends AdmView {

    private static final String ESTORNO = "", REIMPRESSAO = "";
    private String opcMenu = "";
    /**
     * Stays null unless lerValor runs, so getValor is meaningful only after a cancellation was
     * chosen.
     */
    private BigDecimal valor;

    public ScopeAdmView(UniTefView view) {
        super(view);
    }

    public void capturarDados() throws UniTefException {
        // Cancelling is enabled before any prompt, so the user can leave at the menu or at the
        // amount entry.
        view.habilitarCancelar(true);
        exibirMenu();
        if (isEstorno()) {
            lerValor();
        }
    }

    private void exibirMenu() throws UniTefException {
        String[] opcoes = new String[2];
        opcoes[0] = IIIiIiiiIi.iiIIIIIIii("");
        opcoes[1] = IIIiIiiiIi.iiIIIIIIii("");

        String[] legendas = new String[2];
        legendas[0] = "";
        legendas[1] = "";

        view.exibirMenu(IIIiIiiiIi.iiIIIIIIii(""), opcoes, legendas);

        // aguardarValor blocks for the user's answer to the menu, and the stored option decides
        // isEstorno and isReimpressao.
        opcMenu = aguardarValor();
    }

    private void lerValor() throws UniTefException {
        TefLeitura leitura = new TefLeitura();
        leitura.setMensagem(IIIiIiiiIi.iiIIIIIIii(""));
        leitura.setTipo(TipoLeituraTef.NUMERICO);
        // Up to 12 numeric characters with 2 of them treated as decimals, which TefNumberUtil then
        // turns into a BigDecimal.
        leitura.setTamanho(12);
        leitura.setDecimais(2);

        view.leitura(leitura);

        valor = TefNumberUtil.toDecimal(aguardarValor());

        // Valor zero ou negativo: avisa e pede de novo
        if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""), true, false, true);
            // Each retry is a recursive call that overwrites valor, so the method returns only
            // once a positive amount is entered, adding one stack frame per rejected entry.
            lerValor();
        }
    }

    public boolean isEstorno() {
        // Compares the stored menu answer with the constant; equals is called on opcMenu, which
        // starts non-null.
        return opcMenu.equals(ESTORNO);
    }

    public boolean isReimpressao() {
        return opcMenu.equals(REIMPRESSAO);
    }

    public BigDecimal getValor() {
        return valor;
    }
}

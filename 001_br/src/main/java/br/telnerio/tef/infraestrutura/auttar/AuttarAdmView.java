/*
 * Runs the operator dialog for AUTTAR administrative functions. It shows a top menu, then a
 * submenu whose options depend on the top choice, and, only for the PIX estorno operation, a
 * prompt for a positive amount. The choices are kept in menu and operacao, which start empty so
 * the is-checks return false until capturarDados runs. AuttarAdm reads getOperacao and getValor
 * after capture.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.AdmView;
import br.telnerio.tef.utils.TefNumberUtil;

import java.math.BigDecimal;

import unnamed.StringDecoder;

class AuttarAdmView extends AdmView {

    private static final String ESTORNO = "";

    private static final String REIMPRESSAO = "";
    private static final String ESTORNO_CARTAO = "";
    private static final String ESTORNO_PIX = "";

    private static final String REIMPRESSAO_ULTIMO = "";
    private static final String REIMPRESSAO_OUTRO = "";

    private String menu, operacao;
    private BigDecimal valor;

    AuttarAdmView(UniTefView view) {
        super(view);
        this.menu = "";
        this.operacao = "";
    }

    /**
     * Cancel is enabled before any menu is shown, so the operator can abort at any prompt.
     */
    public void capturarDados() throws UniTefException {
        view.habilitarCancelar(true);
        exibirMenu();
        if(isEstornoPix()){
            lerValor();
        }
    }

    private void exibirMenu() throws UniTefException {
        final String[] opcoes = {StringDecoder.decode(""), StringDecoder.decode("")};
        final String[] textoAjuda = {"", ""};
        view.exibirMenu(StringDecoder.decode(""), opcoes, textoAjuda);
        // Blocks until the view supplies a selection. The submenu is built from menu, so menu must
        // be set before exibirSubMenu runs.
        menu = aguardarValor();
        exibirSubMenu();
    }

    private void exibirSubMenu() throws UniTefException {
        final String[] opcoes;
        final String[] textoAjuda;

        // The estorno choice gets a different pair of options from the other choice. Whichever
        // submenu answer comes back becomes the operation code sent to the client.
        if(isEstorno()){
            opcoes = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
            textoAjuda = new String[]{"", ""};
        }else{
            opcoes = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
            textoAjuda = new String[]{"", ""};
        }

        view.exibirMenu(StringDecoder.decode(""), opcoes, textoAjuda);
        operacao = aguardarValor();
    }

    private void lerValor() throws UniTefException {
        final TefLeitura leitura = new TefLeitura();
        leitura.setMensagem(StringDecoder.decode(""));
        leitura.setTipo(TipoLeituraTef.NUMERICO);
        // Twelve digits with two decimals, matching the twelve-character cents field that
        // AuttarClient builds from this value.
        leitura.setTamanho(12);
        leitura.setDecimais(2);

        view.leitura(leitura);
        valor = TefNumberUtil.toDecimal(aguardarValor());

        // A zero or negative amount shows a message and prompts again recursively. For example,
        // entering 0 asks again, while entering 15.50 is stored.
        if(valor.compareTo(BigDecimal.ZERO) <= 0){
            view.exibirMensagem(StringDecoder.decode(""), true, false, true);
            lerValor();
        }
    }

    public boolean isEstorno() {
        return menu.equals(ESTORNO);
    }

    public boolean isEstornoPix() {
        return operacao.equals(ESTORNO_PIX);
    }

    public String getOperacao() {
        return operacao;
    }

    /**
     * Null unless lerValor ran, which happens only for the PIX estorno operation.
     */
    public BigDecimal getValor() {
        return valor;
    }
}

/*
 * Collects the input for an administrative TEF operation through the shared view. capturarDados
 * enables cancelling, shows a three-option menu, stores the chosen return value, then asks for the
 * fields that the selected function needs. Each reader sends a prompt to the view, waits for the
 * typed value and checks it. After an invalid entry it shows a message and calls itself again
 * until the value passes. The getters expose the collected fields afterwards, and fields the
 * chosen branch never read stay null.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.AdmView;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefNumberUtil;
import br.telnerio.tef.utils.TefStringUtil;

import java.math.BigDecimal;
import java.time.LocalDate;

import unnamed.IIIiIiiiIi;

/**
 * Elgin tef administrativo view.
 */
class ElginTefAdmView extends AdmView {

    private static final String ESTORNO = "";

    private static final String REIMPRESSAO = "";

    private static final String EXTRATO = "";

    /**
     * Set only by exibirMenu. The is* checks call equals on it, so calling them before
     * capturarDados throws NullPointerException.
     */
    private String opcMenu;

    private String documento;

    private BigDecimal valor;

    private LocalDate data;

    /**
     * Metodo construtor da classe.
     *
     * @param view the view
     */
    public ElginTefAdmView(UniTefView view) {
        super(view);
    }

    @Override
    public void capturarDados() throws UniTefException {
        // Cancel is enabled before the menu, so it stays available for every prompt that follows.
        view.habilitarCancelar(true);
        exibirMenu();
        // Reversal reads date, document and value. Reprint reads date and document. Any other
        // choice falls through to the statement, which reads only the date.
        if (isEstorno()) {
            estornar();
        } else if (isReimpressao()) {
            reimprimir();
        } else {
            extrato();
        }
    }

    private void exibirMenu() throws UniTefException {
        String titulo  = IIIiIiiiIi.iiIIIIIIii("");
        String[] menu = {
            IIIiIiiiIi.iiIIIIIIii(""),
            IIIiIiiiIi.iiIIIIIIii(""),
            IIIiIiiiIi.iiIIIIIIii(""),
        };
        // The return values are listed in the same order as the menu entries above.
        String[] retornos = { ESTORNO, REIMPRESSAO, EXTRATO, };
        view.exibirMenu(titulo, menu, retornos);
        opcMenu = aguardarValor();
    }

    private void lerData() throws UniTefException {
        TefLeitura leitura = new TefLeitura();
        leitura.setMensagem(IIIiIiiiIi.iiIIIIIIii(""));
        leitura.setTipo(TipoLeituraTef.DATA);
        leitura.setMascara(IIIiIiiiIi.iiIIIIIIii(""));
        view.leitura(leitura);
        // A null result from parseDate is treated as an invalid date. The retry is recursive, so
        // each rejected entry adds a stack frame.
        data = TefDateUtil.parseDate(aguardarValor(), IIIiIiiiIi.iiIIIIIIii(""));
        if (data == null) {
            view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""), true, false, true);
            lerData();
        }
    }

    private void lerDocumento() throws UniTefException {
        TefLeitura leitura = new TefLeitura();
        leitura.setMensagem(IIIiIiiiIi.iiIIIIIIii(""));
        leitura.setTipo(TipoLeituraTef.TEXTO);
        leitura.setTamanho(100);
        view.leitura(leitura);
        documento = aguardarValor();
        // Blank input is rejected and asked for again, up to the 100-character limit set above.
        if (TefStringUtil.isBlank(documento)) {
            view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""), true, false, true);
            lerDocumento();
        }
    }

    private void lerValor() throws UniTefException {
        TefLeitura leitura = new TefLeitura();
        leitura.setMensagem(IIIiIiiiIi.iiIIIIIIii(""));
        leitura.setTipo(TipoLeituraTef.NUMERICO);
        // The numeric field accepts up to 12 characters with 2 decimal places.
        leitura.setTamanho(12);
        leitura.setDecimais(2);
        view.leitura(leitura);
        valor = TefNumberUtil.toDecimal(aguardarValor());
        // Zero and negative amounts are rejected. For example, an amount of 0 makes compareTo
        // return 0, which satisfies the condition and triggers a new prompt.
        if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""), true, false, true);
            lerValor();
        }
    }

    private void estornar() throws UniTefException {
        lerData();
        lerDocumento();
        lerValor();
    }

    private void reimprimir() throws UniTefException {
        lerData();
        lerDocumento();
    }

    private void extrato() throws UniTefException {
        lerData();
    }

    /**
     * Metodo que verifica se a funcao é estorno.
     *
     * @return true se é estorno ou false se não é estorno.
     */
    public boolean isEstorno() {
        return opcMenu.equals(ESTORNO);
    }

    /**
     * Metodo que verifica se a funcao é reimpressao.
     *
     * @return true se é reimpressao ou false se não é reimpressao.
     */
    public boolean isReimpressao() {
        return opcMenu.equals(REIMPRESSAO);
    }

    /**
     * Metodo que verifica se a funcao é extrato.
     *
     * @return true se é extrato ou false se não é extrato.
     */
    public boolean isExtrato() {
        return opcMenu.equals(EXTRATO);
    }

    /**
     * Get data.
     *
     * @return data
     */
    public LocalDate getData() {
        return data;
    }

    /**
     * Get documento.
     *
     * @return documento
     */
    public String getDocumento() {
        return documento;
    }

    /**
     * Get valor.
     *
     * @return valor
     */
    public BigDecimal getValor() {
        return valor;
    }

}

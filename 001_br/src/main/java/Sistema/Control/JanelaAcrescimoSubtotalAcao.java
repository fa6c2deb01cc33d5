/*
 * Lets the operator add a surcharge to the sale subtotal through three linked numeric fields:
 * percentage, surcharge amount and resulting total. Editing any one of them recalculates the other
 * two from the base balance, which is shown read-only. executa computes that base and shows the
 * lazily built form. Each field's action event or focus loss calls atualizaValor with a marker
 * naming the edited field, and the shared erro flag records the latest verdict. Function 3 commits
 * all fields and, if erro is clear, grava stores the surcharge before returning to retorno; ESC
 * returns without storing anything.
 */
package Sistema.Control;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Model.CupomVinculado;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Operacao.CalculoIncentivoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.RateioOperacao;
import Sistema.View.TipoLinhaPagamento;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.desktop.FocusLostListener;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingConstants;

public class JanelaAcrescimoSubtotalAcao implements Acao {

    /**
     * Function code used both to label the menu option and, in trataRequisicaoFuncao, to trigger
     * confirmation.
     */
    private static final int EXECUTA = 3;
    private final PdvControl pdvControl;
    private final OperacaoContexto contexto;
    private final TotalizadoresOperacao totalizadores;

    /**
     * Markers passed to atualizaValor naming the field last edited, which decides which two values
     * are derived from which.
     */
    private static final int DEPOIS_PERCENTUAL = 0;
    private static final int DEPOIS_VALOR_ACRESCIMO = 1;
    private static final int DEPOIS_VALOR_LIQUIDO = 2;

    /**
     * Base for every calculation; it is set only in executa, so no recalculation may run before
     * executa.
     */
    private BigDecimal valorSaldo;
    /**
     * Overwritten by each recalculation and set when all fields are zero, the arithmetic throws,
     * or criticaAcrescimo rejects the result; confirmation is refused while it is true.
     */
    private boolean erro;
    private BigDecimal percentual;
    private BigDecimal valorAcrescimo;
    private BigDecimal valorLiquido;
    /**
     * Action resumed after both confirmation and ESC.
     */
    private Acao retorno;

    private FormPanel formPanel;
    private NumericInput txtPercentual;
    private NumericInput txtSubtotal;

    private NumericInput txtValorAcrescimo;
    private NumericInput txtValorLiquido;

    public JanelaAcrescimoSubtotalAcao(Acao retorno) {

        this.pdvControl = PdvControl.getPdvControl();

        this.contexto = pdvControl.getOperacaoContexto();
        this.totalizadores = contexto.getTotalizadores();

        this.percentual = BigDecimal.ZERO;
        this.valorAcrescimo = BigDecimal.ZERO;
        this.valorLiquido = BigDecimal.ZERO;

        this.retorno = retorno;

    }

    /**
     * Built once; the field getters are lazy too, and atualizaValor reads the fields directly,
     * relying on this panel having created them.
     */
    private FormPanel getFormPanel() {
        if (formPanel == null) {
            formPanel = new FormPanel(CupomVinculado.IIiiIiiIIiIi(""), Densidade.BAIXA);
            formPanel.addComponent(getTxtSubtotal(), EscreveConsumidor.IIiiIiiIIiIi(""));
            formPanel.addComponent(getTxtPercentual(), CupomVinculado.IIiiIiiIIiIi(""));
            formPanel.addComponent(getTxtValorAcrescimo(), EscreveConsumidor.IIiiIiiIIiIi(""));
            formPanel.addComponent(getTxtValorLiquido(), CupomVinculado.IIiiIiiIIiIi(""));
        }
        return formPanel;
    }

    private NumericInput getTxtPercentual() {
        if (txtPercentual == null) {
            txtPercentual = new NumericInput(EscreveConsumidor.IIiiIiiIIiIi(""), 0);
            // Keeps the height the component computes but fixes the width at 120 pixels.
            txtPercentual.setPreferredSize(new Dimension(120, txtPercentual.getPreferredSize().height));
            txtPercentual.addActionListener(pEvt -> atualizaValor(DEPOIS_PERCENTUAL));
            tratarTab(txtPercentual, DEPOIS_PERCENTUAL);
        }
        return txtPercentual;
    }

    // On focus loss, recalculates without moving the cursor
    private void tratarTab(NumericInput campo, int deposi) {
        campo.addFocusListener((FocusLostListener)pFocusEvent -> atualizaValor(deposi, true));
    }

    private NumericInput getTxtSubtotal() {
        if (txtSubtotal == null) {
            txtSubtotal = new NumericInput(CupomVinculado.IIiiIiiIIiIi(""), 0);
            // Display-only field holding the base balance; it never triggers a recalculation.
            txtSubtotal.setEditable(false);
            txtSubtotal.setHorizontalAlignment(SwingConstants.RIGHT);
            txtSubtotal.setFocusable(false);
            txtSubtotal.setPreferredSize(new Dimension(120, txtSubtotal.getPreferredSize().height));
        }
        return txtSubtotal;
    }

    private NumericInput getTxtValorAcrescimo() {
        if (txtValorAcrescimo == null) {
            txtValorAcrescimo = new NumericInput(EscreveConsumidor.IIiiIiiIIiIi(""), 0);
            txtValorAcrescimo.setPreferredSize(new Dimension(120, txtValorAcrescimo.getPreferredSize().height));
            txtValorAcrescimo.addActionListener(pEvt -> atualizaValor(DEPOIS_VALOR_ACRESCIMO));
            tratarTab(txtValorAcrescimo, DEPOIS_VALOR_ACRESCIMO);
        }
        return txtValorAcrescimo;
    }

    private NumericInput getTxtValorLiquido() {
        if (txtValorLiquido == null) {
            txtValorLiquido = new NumericInput(CupomVinculado.IIiiIiiIIiIi(""), 0);
            txtValorLiquido.setPreferredSize(new Dimension(120, txtValorLiquido.getPreferredSize().height));
            txtValorLiquido.addActionListener(pEvt -> atualizaValor(DEPOIS_VALOR_LIQUIDO));
            tratarTab(txtValorLiquido, DEPOIS_VALOR_LIQUIDO);
        }
        return txtValorLiquido;
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {

    }

    @Override
    public void executa() {

        pdvControl.getLog().escreve(EscreveConsumidor.IIiiIiiIIiIi(""), getClass().getSimpleName());

        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(CupomVinculado.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(EXECUTA, EscreveConsumidor.IIiiIiiIIiIi(""));

        pdvControl.mostraPainelProdutoVendido(false);

        // Base is the open balance plus the current tax incentive; e.g. a balance of 90 and an
        // incentive of 10 give a base of 100.
        valorSaldo = totalizadores.getValorSaldo().add(totalizadores.getIncentivoFiscal());
        getTxtSubtotal().setText(Util.formataNumero(valorSaldo, CupomVinculado.IIiiIiiIIiIi(""), 2));

        pdvControl.setaAreaDisplay(getFormPanel());
        getFormPanel().insereFocoNoPrimeiroComponente();

    }

    @Override
    public void trataRequisicaoFuncao(int pFuncao) {

        if (pFuncao == EXECUTA) {

            // Commits pending edits in this order, each firing a recalculation; the values are
            // rewritten between calls, and the erro left by the last call, driven by the total
            // field, is the one tested below.
            getTxtPercentual().commitAndFireActionListener();
            getTxtValorAcrescimo().commitAndFireActionListener();
            getTxtValorLiquido().commitAndFireActionListener();

            if (!erro) {

                grava();

                pdvControl.restoreAreaDisplay();
                pdvControl.executaAcao(retorno);
                pdvControl.retomaFoco();

            } else {
                pdvControl.exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""), CupomVinculado.IIiiIiiIIiIi(""));
            }

        }

    }

    @Override
    public void trataEntradaDados(String pString) {

    }

    @Override
    public void trataRequisicaoControle(int pControle) {

        if (pControle == KeyEvent.VK_ESCAPE) {

            // Nothing has been stored before grava, so leaving here keeps the totals untouched.
            pdvControl.restoreAreaDisplay();
            pdvControl.executaAcao(retorno);
            pdvControl.retomaFoco();

        }

    }

    private void grava() {
        // One more recalculation from the total field makes the stored surcharge match what is
        // displayed; nothing is saved unless it passes.
        atualizaValor(DEPOIS_VALOR_LIQUIDO);
        if (!erro) {
            // Runs before the payment line below reads totalizadores.getIncentivoFiscal().
            recalcularIcentivoFiscal();
            totalizadores.setValorAcrescimoSubTotal(valorAcrescimo);

            //linhaPagamento
            pdvControl.getPainelPagamento().escreveItem(EscreveConsumidor.IIiiIiiIIiIi(""), valorAcrescimo, true);
            pdvControl.getPainelPagamento().atualizarValor(TipoLinhaPagamento.INCENTIVO_FISCAL, totalizadores.getIncentivoFiscal());

            pdvControl.getMonitoramento().acrescimoDescontoSubtotal(contexto.getOperacao(), valorAcrescimo, percentual);
        }
    }

    private void recalcularIcentivoFiscal() {
        // Receipt operations skip the reallocation, so this method leaves their incentive as it
        // was.
        if (contexto.getOperacao().getTipo() == TipoOperacao.RECEBIMENTO) {
            return;
        }
        List itens = ItemRN.getInstance().buscarListaPorIdOperacao(contexto.getOperacao().getId());
        // Spreads the surcharge over the operation's items loaded from storage, and the incentive
        // is then calculated over that allocated list.
        List itensRateado = new RateioOperacao().getItensRateado(itens, false, valorAcrescimo);

        CalculoIncentivoFiscal calculoIncentivoFiscal = new CalculoIncentivoFiscal();
        calculoIncentivoFiscal.calcular(itensRateado);
    }

    private void atualizaValor(int deposi) {
        atualizaValor(deposi, false);
    }

    /**
     * Reads all three fields, derives the two not edited from the one named by deposi, writes all
     * three back and validates them; fromFocusLost suppresses cursor moves so tabbing away is not
     * interrupted.
     */
    private void atualizaValor(int deposi, boolean fromFocusLost) {

        percentual = txtPercentual.getValor();
        valorAcrescimo = txtValorAcrescimo.getValor();
        valorLiquido = txtValorLiquido.getValor();
        // All three fields at zero means nothing was entered; this counts as an error but returns
        // before positioning the cursor, so focus does not move.
        erro = percentual.compareTo(BigDecimal.ZERO) == 0
                && valorAcrescimo.compareTo(BigDecimal.ZERO) == 0
                && valorLiquido.compareTo(BigDecimal.ZERO) == 0;
        if (erro) {
            return;
        }

        try {

            switch (deposi) {
                case DEPOIS_PERCENTUAL:
                    // From the percentage, the surcharge comes from Util.valorDesconto over the
                    // base at scale 2 and is added to the base to give the total.
                    valorAcrescimo = Util.valorDesconto(valorSaldo, percentual, 2);
                    valorLiquido = valorSaldo.add(valorAcrescimo);
                    break;
                case DEPOIS_VALOR_ACRESCIMO:
                    valorLiquido = valorSaldo.add(valorAcrescimo);
                    percentual = Util.percentual(valorAcrescimo, valorSaldo);
                    break;
                case DEPOIS_VALOR_LIQUIDO:
                    // From the total, the surcharge is the difference; e.g. base 100 and total 110
                    // give a surcharge of 10, and the percentage then comes from Util.percentual.
                    valorAcrescimo = valorLiquido.subtract(valorSaldo);
                    percentual = Util.percentual(valorAcrescimo, valorSaldo);
                    break;
            }

            txtPercentual.setValor(percentual);
            txtValorAcrescimo.setValor(valorAcrescimo);
            txtValorLiquido.setValor(valorLiquido);

            criticaAcrescimo();

        } catch (Throwable t) {
            pdvControl.getPainelInfo().setaMensagem(CupomVinculado.IIiiIiiIIiIi(""));
            erro = true;
            deposi = DEPOIS_PERCENTUAL;
        }

        if (!fromFocusLost) {
            posicionaCursor(deposi);
        }

    }

    /**
     * Accepts only a percentage below Util.CEM, a non-zero surcharge and a total not below the
     * base; e.g. base 100 and surcharge -5 give a total of 95, which is rejected.
     */
    private void criticaAcrescimo() {

        if (percentual.compareTo(Util.CEM) < 0
                && valorAcrescimo.compareTo(BigDecimal.ZERO) != 0
                && valorLiquido.compareTo(valorSaldo) >= 0) {
            pdvControl.getPainelInfo().setaMensagem("");
        } else {
            pdvControl.getPainelInfo().setaMensagem(EscreveConsumidor.IIiiIiiIIiIi(""));
            erro = true;
        }

    }

    /**
     * Focus returns to the edited field only after an error; on success the normal focus order is
     * left alone.
     */
    private void posicionaCursor(int deposi) {
        if (erro) {
            switch (deposi) {
                case DEPOIS_PERCENTUAL:
                    txtPercentual.requestFocus();
                    break;
                case DEPOIS_VALOR_ACRESCIMO:
                    txtValorAcrescimo.requestFocus();
                    break;
                case DEPOIS_VALOR_LIQUIDO:
                    txtValorLiquido.requestFocus();
                    break;
            }
        }

    }

}

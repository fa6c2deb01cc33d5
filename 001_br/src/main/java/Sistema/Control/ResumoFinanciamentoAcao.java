/*
 * Shows the installment summary for a set of financings and lets the operator confirm or redo
 * them. setaPdvControl must run before executa. It builds the installments with GeraParcela and
 * totals the down payments and the financed amount, and executa passes these to a
 * PainelResumoFinanciamento placed in the display area. Confirming, by key 3 or any data entry,
 * stores the installments on the shared OperacaoContexto, subtotalizes the sale and moves to
 * FinalizaAcao. Key 9 goes back to FinanciamentoAcao, the arrow keys move the installment
 * selection, and ESC returns to the capture panel.
 */
package Sistema.Control;

import Sistema.Model.Financiamento;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.GeraParcela;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.View.PainelResumoFinanciamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import evdemex.pojo.Parcela;

public class ResumoFinanciamentoAcao implements Acao {

    /**
     * Function key numbers; the same values register the menu options in executa and select the
     * branch in trataRequisicaoFuncao.
     */
    private static final int TECLA_CONFIRMACAO_FINANCIAMENTO = 3;
    private static final int TECLA_REFINANCIAMENTO = 9;

    private final PdvControl pdvControl;
    private final OperacaoContexto operacaoContexto;
    private List<Financiamento> listaFinanciamentos;
    /**
     * Passed through to subtotalizaVenda on confirmation.
     */
    private boolean limpaFinalizadores;
    private List<Parcela> listaParcelas;
    private BigDecimal valorEntrada;
    private BigDecimal valorFinanciado;
    private PainelResumoFinanciamento painelResumoFinanciamento;

    public ResumoFinanciamentoAcao(List<Financiamento> listaFinanciamentos,
            boolean limpaFinalizadores) {
        // Taken from the singleton at construction, so the pc argument later given to
        // setaPdvControl is not used.
        pdvControl = PdvControl.getPdvControl();
        operacaoContexto = pdvControl.getOperacaoContexto();

        this.listaFinanciamentos = listaFinanciamentos;
        this.limpaFinalizadores = limpaFinalizadores;
    }

    @Override
    public void setaPdvControl(PdvControl pc) {
        // The installments are recomputed on every call, replacing any earlier list, and both
        // totals below are reset to zero.
        listaParcelas = new GeraParcela().getParcelas(operacaoContexto,
                0, true, listaFinanciamentos);

        valorEntrada = BigDecimal.ZERO;
        valorFinanciado = BigDecimal.ZERO;

        // Example: entries of 10 and 20 give valorEntrada 30; an empty financing list leaves it at
        // zero.
        for (Financiamento financiamento : listaFinanciamentos) {
            valorEntrada = valorEntrada.add(financiamento.getEntrada());
        }

        // Example: three installments of 50 give valorFinanciado 150.
        for (Parcela parcela : listaParcelas) {
            valorFinanciado = valorFinanciado.add(parcela.getValor());
        }
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(
                GravaSupervisorControlePdv.IIiiIiiIIiIi(""),
                ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

        pdvControl.limpaVisor();

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl
                .getPainelMenu()
                .habilitaESC(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        pdvControl
                .getPainelMenu()
                .habilitaOpcao(
                        TECLA_CONFIRMACAO_FINANCIAMENTO,
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        pdvControl
                .getPainelMenu()
                .habilitaOpcao(TECLA_REFINANCIAMENTO,
                        GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        pdvControl
                .getPainelEntradaSaida()
                .habilitaMensagem(
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

        pdvControl.getPainelEntradaSaida().esperarENTER();

        painelResumoFinanciamento = new PainelResumoFinanciamento(pdvControl,
                listaParcelas, valorEntrada, valorFinanciado);
        // The sold-products panel is hidden so the summary takes the display area.
        pdvControl.mostraPainelProdutoVendido(false);
        pdvControl.setaAreaDisplay(painelResumoFinanciamento);
    }

    @Override
    public void trataRequisicaoFuncao(int tipoFuncao) {
        if (tipoFuncao == TECLA_CONFIRMACAO_FINANCIAMENTO) {
            prossegue();
        } else if (tipoFuncao == TECLA_REFINANCIAMENTO) {
            // Unlike confirmation, this path leaves the context untouched: no installments are
            // stored and no subtotal is made.
            pdvControl.getPainelEntradaSaida().desabilitaPainelInterno();
            pdvControl.executaAcao(new FinanciamentoAcao());
        }
    }

    private void prossegue() {
        // The installments stored are the same list shown in the summary, not a recomputed one.
        operacaoContexto.setParcelasFinanciamento(listaParcelas);
        SubtotalizarOperacao.getInstance().subtotalizaVenda(
                listaFinanciamentos, true, limpaFinalizadores);
        pdvControl.executaAcao(new FinalizaAcao());
    }

    @Override
    public void trataEntradaDados(String input) {
        // The entered text is not read; any data entry confirms exactly like key 3.
        prossegue();
    }

    @Override
    public void trataRequisicaoControle(int key) throws UnicoMensagemUsuarioException {
        switch (key) {
            case KeyEvent.VK_ESCAPE:
                pdvControl.retomaPainelCaptura();
                break;

            case KeyEvent.VK_UP:
                // painelResumoFinanciamento is assigned only in executa, so the arrow keys depend
                // on executa having run; other keys are ignored.
                painelResumoFinanciamento.moveParcelaParaCima();
                break;

            case KeyEvent.VK_DOWN:
                painelResumoFinanciamento.moveParcelaParaBaixo();
                break;

        }
    }

}

/*
 * Drives the installment-financing screen of a sale. The constructor takes the shared PdvControl
 * and operation context. setaPdvControl reads the configured function keys and notes whether a
 * down payment above zero is already in the totals. executa builds the PainelFinanciamento once,
 * then rebuilds the menu and re-arms input on every call. Function keys move between plans, switch
 * views, start the discount flow or cancel to finalization; typed values either step to the next
 * plan or apply a variable down payment. Arrows move among installments. setaPdvControl must run
 * before executa, because executa relies on the keys and flags it sets.
 */
package Sistema.Control;

import Sistema.Model.Financiamento;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.ValidaDavPdv;
import Sistema.View.PainelFinanciamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("java:S3776")
public class FinanciamentoAcao implements Acao {

    private final PdvControl pdvControl;
    private final OperacaoContexto operacaoContexto;
    /**
     * Built on the first executa and reused afterwards, so the panel keeps its current plan and
     * installment across later calls.
     */
    private List<Financiamento> listaFinanciamento;
    private PainelFinanciamento painelFinanciamento;
    private boolean primeiraExecucao;
    private int teclaFinanciamentoAnterior;
    private int teclaTodasParcelas;
    private int teclaFinanciamentoDesconto;
    private int teclaFinanciamentoCancela;
    /**
     * True when a down payment above zero was already entered; prompts and error texts then show
     * how much of it is still unallocated.
     */
    private boolean entradaVariavelPredefinida;
    private boolean esconderTotal;

    public FinanciamentoAcao() {
        this.pdvControl = PdvControl.getPdvControl();
        this.primeiraExecucao = true;
        operacaoContexto = pdvControl.getOperacaoContexto();
        entradaVariavelPredefinida = false;
    }

    /**
     * Seta PdvControl para a acao.
     *
     * @param pdvControl Controle do PDV
     */

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        // Keys come from configuration. If two keys share one code, the first matching branch in
        // trataRequisicaoFuncao handles it.
        teclaFinanciamentoAnterior = pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi(""));
        teclaTodasParcelas = pdvControl.getConfiguracao().getInt(ValidaDavPdv.IIiiIiiIIiIi(""));
        teclaFinanciamentoDesconto = pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi(""));
        teclaFinanciamentoCancela = pdvControl.getConfiguracao().getInt(ValidaDavPdv.IIiiIiiIIiIi(""));
        // Only a strictly positive value sets the flag; zero or negative keeps the constructor's
        // false.
        if (operacaoContexto.getTotalizadores().getValorEntradaLancado().compareTo(BigDecimal.ZERO) > 0) {
            entradaVariavelPredefinida = true;
        }
        // True only when the configured integer equals 1 (3 >> 1); it enables the extra
        // column-view option in executa.
        esconderTotal = (pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi("")) == 3 >> 1);
    }

    /**
     * Executa
     * <p>
     * Metodo responsavel por executar as acoes quando a mesma eh iniciada.
     */
    @Override
    public void executa() {
        pdvControl.getLog().escreve(ValidaDavPdv.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
        // Guarded so that repeated executa calls do not rebuild the list and panel, which would
        // discard the current selection and entered values.
        if (primeiraExecucao) {
            listaFinanciamento = Financiamento.getFinanciamentos(pdvControl);
            // The panel starts from the predefined down payment when there is one, otherwise from
            // zero.
            painelFinanciamento = new PainelFinanciamento(pdvControl, listaFinanciamento, entradaVariavelPredefinida ? operacaoContexto.getTotalizadores().getValorEntradaLancado() : BigDecimal.ZERO);
            pdvControl.setaAreaDisplay(painelFinanciamento);
            primeiraExecucao = false;
        }
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(ValidaDavPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaFinanciamentoAnterior, Financiamento.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaTodasParcelas, ValidaDavPdv.IIiiIiiIIiIi(""));
        if (esconderTotal) {
            // The extra key is teclaTodasParcelas + 1 (3 & 5 is 1), the same key that
            // trataRequisicaoFuncao maps to mostraTodasColunas (3 >> 1 is also 1).
            pdvControl.getPainelMenu().habilitaOpcao(teclaTodasParcelas + (3 & 5), Financiamento.IIiiIiiIIiIi(""));
        }
        pdvControl.getPainelMenu().habilitaOpcao(teclaFinanciamentoDesconto, ValidaDavPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaFinanciamentoCancela, Financiamento.IIiiIiiIIiIi(""));
        // Numeric input is read only if the current plan has installments without a down payment,
        // or a down payment is predefined; otherwise a message is shown and the screen waits for
        // ENTER.
        if (painelFinanciamento.getNumeroParcelasSemEntrada() > 0 || entradaVariavelPredefinida) {
            habilitaLeituraEntrada();
        } else {
            pdvControl.getPainelEntradaSaida().habilitaMensagem(ValidaDavPdv.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().esperarENTER();
        }
    }

    /**
     * Trata Requisicao Funcao
     *
     * @param tecla Tecla pressionada
     */
    @Override
    public void trataRequisicaoFuncao(int tecla) {
        if (tecla == teclaFinanciamentoAnterior) {
            painelFinanciamento.moveFinanciamentoParaCima();
        } else if (tecla == teclaTodasParcelas) {
            painelFinanciamento.mostraTodasParcelas();
        } else if (tecla == teclaTodasParcelas + (3 >> 1)) {
            painelFinanciamento.mostraTodasColunas();
        } else if (tecla == teclaFinanciamentoDesconto) {
            // The discount key does nothing unless the current plan has installments enabled.
            if (painelFinanciamento.getFinanciamentoAtual().isParcelasHabilitadas()) {
                final UsuarioPdv usuario = pdvControl.getUsuario();
                final PainelFinanciamento.ParcelaFinanciamento parcelaFinanciamentoAtual = painelFinanciamento.getParcelaFinanciamentoAtual();
                // Users allowed to give discounts go straight to DescontoFinanciamentoAcao. Others
                // go through AutorizaDescontoAcao, which wraps a discount action built with a null
                // user and also receives this action.
                if (usuario.podeConcederDesconto()) {
                    pdvControl.executaAcao(new DescontoFinanciamentoAcao(this, usuario, parcelaFinanciamentoAtual));
                } else {
                    AutorizaDescontoAcao acao = new AutorizaDescontoAcao(new DescontoFinanciamentoAcao(this, null, parcelaFinanciamentoAtual), this);
                    pdvControl.executaAcao(acao);
                }
            }
        } else if (tecla == teclaFinanciamentoCancela) {
            // Cancelling recomputes the sale subtotal before handing control to FinalizaAcao.
            SubtotalizarOperacao.getInstance().subtotalizaVenda(null, true, true);
            pdvControl.executaAcao(new FinalizaAcao());
        }
    }

    /**
     * Trata Entrada Dados
     *
     * @param entrada dados digitados
     */
    @Override
    public void trataEntradaDados(String entrada) {
        BigDecimal valor;
        // Parsed with two decimal places. A value of zero means "next plan", and input is re-armed
        // only when moveFinanciamentoParaBaixo reports a move.
        valor = Util.string2BigDecimal(entrada, 2);
        if (valor.compareTo(BigDecimal.ZERO) == 0) {
            if (painelFinanciamento.moveFinanciamentoParaBaixo()) {
                habilitaLeituraEntrada();
            }
        } else {
            // Stays empty unless a down payment is predefined. Otherwise it holds the remainder:
            // the entered total minus what the panel has already used, e.g. 100.00 entered and
            // 30.00 used shows 70.00.
            String textoEntradaVariavel = "";
            if (entradaVariavelPredefinida) {
                BigDecimal totalEntrada;
                totalEntrada = operacaoContexto.getTotalizadores().getValorEntradaLancado();
                totalEntrada = totalEntrada.subtract(painelFinanciamento.somaTotalEntradaVariavel());
                textoEntradaVariavel = Financiamento.IIiiIiiIIiIi("") + Util.formataNumero(totalEntrada, ValidaDavPdv.IIiiIiiIIiIi(""), 3 & 4);
            }
            // The value may equal the current plan's value but not exceed it; larger values
            // restart the reading with an error.
            if (valor.compareTo(painelFinanciamento.getFinanciamentoAtual().getValor()) <= 0) {
                if (painelFinanciamento.getFinanciamentoAtual().isParcelasHabilitadas()) {
                    painelFinanciamento.mudaFinanciamentoTabelaComEntradaVariavel(valor);
                    habilitaLeituraEntrada();
                } else {
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(Financiamento.IIiiIiiIIiIi("") + textoEntradaVariavel, true);
                }
            } else {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErro(ValidaDavPdv.IIiiIiiIIiIi("") + textoEntradaVariavel, true);
            }
        }
    }

    /**
     * Trata Requisicao Controle
     *
     * @param tecla Tecla pressionada
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        switch (tecla) {
            // ESC
            case 27:
                pdvControl.retomaPainelCaptura();
                break;
            // seta para cima
            case 38:
                painelFinanciamento.moveParcelaParaCima();
                break;
            // seta para baixo
            case 40:
                painelFinanciamento.moveParcelaParaBaixo();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the two-decimal numeric reading. With a predefined down payment, the prompt carries
     * the remainder, computed the same way as in trataEntradaDados.
     */
    private void habilitaLeituraEntrada() {
        if (entradaVariavelPredefinida) {
            BigDecimal totalEntrada;
            totalEntrada = operacaoContexto.getTotalizadores().getValorEntradaLancado();
            totalEntrada = totalEntrada.subtract(painelFinanciamento.somaTotalEntradaVariavel());
            pdvControl.getPainelEntradaSaida().leituraNumerica(Financiamento.IIiiIiiIIiIi("") + Util.formataNumero(totalEntrada, ValidaDavPdv.IIiiIiiIIiIi(""), 5 >> 3), 0x1d & 0x6e, 2, true, 3 >> 2 != 0);
        } else {
            pdvControl.getPainelEntradaSaida().leituraNumerica(Financiamento.IIiiIiiIIiIi(""), 0x5d & 0x2e, 2, true, 3 >> 2 != 0);
        }
    }
}

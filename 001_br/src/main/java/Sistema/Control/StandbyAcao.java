/*
 * Drives the point-of-sale idle screen, from which every sale, receipt and auxiliary operation is
 * started. setaPdvControl must run before executa: it stores the controller, puts back the regular
 * fiscal printer and loads the function-key codes that all later methods compare against. executa
 * resets the display synchronously and then runs TarefaMontaStandby, whose doInBackground checks
 * the fiscal printer status, takes over interrupted operations and may open the fiscal day, while
 * its done() handles the cash balance and enables the full menu. Afterwards the callbacks route
 * key codes and typed text to other actions through executaAcao, which also stops the promotional
 * slideshow; the flags modoRestrito, cancelando and iniciou carry state between these steps.
 */
package Sistema.Control;

import Requisitos.RN.AtualizaSaldoEstoque;
import Requisitos.RN.DescarregaFilaImpressao;
import Requisitos.RN.RecuperaVendaInterrompida;
import Requisitos.RN.RelatoriosGerenciaisPafEcf;

import Sistema.Control.Selfcheckout.SelfCheckoutAcaoFactory;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalDebug;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.ImpressorasFiscais.ImpressoraFiscalVendaManual;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.Model.ImagemPromocional;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.RN.InicioOperacao;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.RN.TrataSaldoEmCaixa;
import Sistema.RN.ValidaMovimentoAnterior;
import Sistema.RN.ValidaVersaoPafEcfAutorizada;
import Sistema.RN.VerificaTrataCancelamentoInterrompido;
import Sistema.Tef.Sitef;
import Sistema.View.PainelStandBy;
import Sistema.evlarix.AgrupamentoEvlarixPdvAcao;
import Sistema.evlarix.EvlarixAcao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import evdemex.PerfilPafEcf;

/**
 * The Acao callbacks below receive key codes and typed input while the idle screen is shown; each
 * operation they choose is launched through executaAcao rather than run here.
 */
public class StandbyAcao implements Acao {

    /**
     * Resolved once when the class loads and shared by all instances.
     */
    private static final String CAIXA_DISPONIVEL = FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("");
    /**
     * Set only in setaPdvControl; every other method dereferences it, so that call has to happen
     * first.
     */
    private PdvControl pdvControl;
    private PainelStandBy painelStandBy;
    /**
     * Key codes are loaded in setaPdvControl. Fields whose feature or flag is off keep their prior
     * value, which is 0 on a new instance, and trataRequisicaoFuncao compares incoming codes
     * against them in a fixed order.
     */
    private int teclaDoacao;
    private int teclaVenda;
    private int teclaResgateCartaoFidelidade;
    private int teclaRecebimento;
    private int teclaValePresente;
    private int teclaCorrespondenteBancario;
    private int teclaRecargaCelular;
    private int teclaConsultaPreco;
    private int teclaOutrasFuncoes;
    private int teclaVendaManual;
    private int teclaVendaManualComCupom;
    private int teclaRecuperaVenda;
    private int teclaAberturaGaveta;
    private int teclaItemRapido;
    private int teclaQuantidade;
    private int teclaImportar;
    private int teclaAdiantamento;
    private int teclaPrePago;
    private int teclaTicketRefeicao;
    private int teclaTroca;
    private int teclaVasilhame;
    private int teclaComprovanteEntrega;
    /**
     * Read from configuration; together with a Sitef TEF it decides whether done() shows the Pix
     * withdrawal option.
     */
    private boolean carteiraDigital;
    /**
     * Set when the fiscal printer is absent, unauthorized or not ready; while it is true
     * trataRequisicaoFuncao ignores the sale key, and the other keys are not checked against it.
     */
    private boolean modoRestrito;
    /**
     * Lets code inside the inner worker pass the outer action, since this would denote the worker
     * there.
     */
    private final Acao euMesmo = this;
    private int teclaPagamentoContas;
    /**
     * Consumed once in done(): it is copied and then cleared, so a later return to the idle screen
     * does not repeat it.
     */
    private boolean lancarSuprimentoInicial;
    /**
     * Number of import sources enabled in setaPdvControl; when it is 1, importacaoTipo and
     * importacaoMensagem describe that single source.
     */
    private int importacaoNumero;
    private String importacaoMensagem;
    private int importacaoTipo;
    private ExibeImagensPromocionais exibeImagensPromocionais;
    /**
     * Set when status 5 ran a Z reduction in this pass; case 4 reads it, clears it and prints the
     * leftovers of the previous day.
     */
    private boolean reducaoEstavaPendente;
    /**
     * Re-read on every executa; trataEntradaDados treats input that begins or ends with it as a
     * quantity rather than as an item.
     */
    private String caracterMultiplicador;
    private int teclaEvlaRix;
    /**
     * True only while the exit dialog in sairSistema is open, so typed data arriving meanwhile
     * does not start a sale.
     */
    private boolean cancelando;
    /**
     * Set as soon as data entry starts an operation; from then on sairSistema does nothing.
     */
    private boolean iniciou;
    /**
     * One-shot request from the constructor, cleared after done() opens EvlarixAcao.
     */
    private boolean iniciarNoEvlarix;
    private int preferenciaExibirEvlarixNoInicio; //PC 0 nao exibe na abertura PC 1 exibe na abertura
    private int teclaValeGas;
    /**
     * True only with the vale gas licence and a Sitef TEF; done() uses it to show or hide that
     * option.
     */
    private boolean habilitaValeGas;
	private int teclaPixSaque;
	

    public StandbyAcao() {
    }

    /**
     * The flag asks done() to treat the opening cash supply once, through TrataSaldoEmCaixa.
     */
    public StandbyAcao(boolean lancarSuprimentoInicial) {
        this.lancarSuprimentoInicial = lancarSuprimentoInicial;
    }

    /**
     * Also requests that the Evlarix action open automatically once setup finishes, subject to the
     * conditions checked in done().
     */
    public StandbyAcao(boolean lancarSuprimentoInicial, boolean iniciarNoEvlarix) {
        this(lancarSuprimentoInicial);
        this.iniciarNoEvlarix = iniciarNoEvlarix;
    }

    /**
     * Self-checkout terminals are sent to their own action before any idle-screen state is reset.
     * Otherwise the panels, menus and flags are reset on the calling thread, and the
     * printer-dependent part runs in TarefaMontaStandby; most menu options appear only once that
     * worker completes.
     */
    @Override
    public void executa() {
        pdvControl.setTransacaoEmPosIntegrado(false);
        if (pdvControl.isSelfCheckout()) {
            pdvControl.executaAcao(SelfCheckoutAcaoFactory.getAcao());
            return;
        }
        // Reset on each display, so an earlier exit dialog or an earlier data entry does not block
        // this one.
        cancelando = false;
        iniciou = false;
        pdvControl.getPdv().setModoEvlarix(false);
        pdvControl.restauraPainelAreaDisplay();
        pdvControl.retomaFoco();
        pdvControl.getLog().escreve(PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        pdvControl.mostraPainelProdutoVendido(false);
        // The panel has to exist before the worker starts, because doInBackground and done() both
        // write messages to it.
        painelStandBy = new PainelStandBy(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        pdvControl.setaAreaDisplay(painelStandBy);
        pdvControl.getPdv().getMenuCargaBase().setEnabled(false);
        pdvControl.getPdv().habilitaMenus(true);
        pdvControl.setaAreaAuxiliar1Default();
        pdvControl.getPainelEntradaSaida().desabilitaPainelInterno();
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelInfo().setaMensagem("");
        pdvControl.getPainelVenda().setVendaManual(false);
        // Read here and not in setaPdvControl, so each return to the idle screen picks up the
        // current setting for trataEntradaDados.
        caracterMultiplicador = pdvControl.getConfiguracao().getString(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        new TarefaMontaStandby().execute();
    }

    /**
     * The key code is tested against the configured fields in a fixed order and the first match
     * wins. Most branches start a new operation of the matching TipoOperacao through
     * InicioOperacao and then hand control to the action via executaAcao. The barcode reader is
     * turned off up front; liberaFuncoesMinimas turns it back on when the idle screen is rebuilt.
     */
    @Override
    public void trataRequisicaoFuncao(int opcao) throws UnicoMensagemUsuarioException {
        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
        if (opcao == teclaAberturaGaveta) {
            AbreGavetaAcao.executaAcao(this);
        } else if (opcao == teclaItemRapido) {
            // A configuration flag equal to 1 selects the category browser; any other value starts
            // a price-query operation and shows the quick item list.
            if (pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi("")) == 1) {
                executaAcao(new CategoriaConsultaAcao(this));
            } else {
                new InicioOperacao().iniciaNovaOperacao(TipoOperacao.CONSULTA_PRECO);
                executaAcao(new SelecaoItemRapidoAcao(this));
            }
        } else if (opcao == teclaQuantidade) {
            // The current keyboard buffer is parsed as the quantity, and programaQuantidade starts
            // the sale with it.
            programaQuantidade(Util.string2BigDecimalAceitaPonto(
                    pdvControl.getPainelEntradaSaida().getBufferTeclado()));
        } else if (opcao == teclaVenda && !modoRestrito) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
            pdvControl.getPainelVenda().setVendaManual(false);
            executaAcao(new VendaAcao("", false));
        } else if (opcao == teclaTroca) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
            executaAcao(new TrocaAcao());
        } else if (opcao == teclaRecebimento) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.RECEBIMENTO);
            executaAcao(new RecebimentoAcao(true));
        } else if (opcao == teclaValePresente) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VALE_PRESENTE);
            painelStandBy.escreveMensagem(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            executaAcao(new ValePresenteIdentificacao());
        } else if (opcao == teclaDoacao) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.DOACAO);
            painelStandBy.escreveMensagem(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
            executaAcao(new ClienteAcao(true, new DoacaoAcao(), false));
        } else if (opcao == teclaVasilhame) {
            executaAcao(new LancaVasilhameAcao());
        } else if (opcao == teclaTicketRefeicao) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.TICKET_REFEICAO);
            painelStandBy.escreveMensagem(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            executaAcao(new TicketRefeicaoAcao());
        } else if (opcao == teclaPrePago) {
            executaAcao(new PrePagoAcao());
        } else if (opcao == teclaPixSaque) {
			executaAcao(new PixSaqueAcao());
		} else if (opcao == teclaConsultaPreco) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.CONSULTA_PRECO);
            executaAcao(new ConsultaPrecoAcao(this));
        } else if (opcao == teclaOutrasFuncoes) {
            executaAcao(new OutrasFuncoesAcao());
        } else if (opcao == teclaCorrespondenteBancario) {
            executaAcao(new CorrespondenteBancarioAcao());
        } else if (opcao == teclaPagamentoContas) {
            executaAcao(new PagamentoContasAcao());
        } else if (opcao == teclaRecargaCelular) {
            executaAcao(new RecargaCelularAcao());
        } else if (opcao == teclaValeGas) {
            executaAcao(new ValeGasAcao());
        }  else if (opcao == teclaComprovanteEntrega) {
            executaAcao(new ComprovanteEntregaAcao());
        }  else if (opcao == teclaVendaManualComCupom) {
            // A normal sale is started, with the new operation flagged as manual with coupon; the
            // panel number is refreshed after the action has been handed off.
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA).setVendaManualComCupom(true);
            pdvControl.getPainelVenda().setVendaManual(true);
            executaAcao(new VendaAcao("", false));
            pdvControl.getPainelVenda().atualizaNumero();
        } else if (opcao == teclaVendaManual) {
            // The manual-sale printer wrapper is created lazily and then swapped into the fiscal
            // slot, so the sale prints through it; setaPdvControl swaps back the next time it
            // runs.
            if (pdvControl.getImpressoraVendaManual() == null) {
                iniciaImpressoraVendaManual();
            }
            trocaParaImpressoraVendaManual();
            pdvControl.getPainelVenda().setVendaManual(true);
            // Totals are reset on the printer that is now active, which is the manual one.
            pdvControl.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA_MANUAL);
            executaAcao(new VendaAcao("", false));
            pdvControl.getPainelVenda().atualizaNumero();
        } else if (opcao == teclaRecuperaVenda) {
            executaAcao(new SelecaoVendaParaRecuperarAcao());
        } else if (opcao == teclaImportar) {
            // When exactly one import source is enabled its type is passed directly, for example 4
            // when only orders are enabled; when several are enabled, 0 is passed instead.
            executaAcao(new ImportarAcao(importacaoNumero == 1 ? importacaoTipo : 0));
        } else if (opcao == teclaEvlaRix) {
            executaAcao(EvlarixAcao.get());
        } else if (opcao == 36) { // tecla HOME
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
            executaAcao(new AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix.MESA, new VendaAcao("", false), this));
        } else if (opcao == 35) { // tecla END
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
            executaAcao(new AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix.COMANDA, new VendaAcao("", false), this));
        } else if (opcao == teclaResgateCartaoFidelidade) {
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.RESGATE_CARTAO_FIDELIDADE);
            executaAcao(new IdentificacaoAcao(new VendaAcao("", false)));
        } else if (pdvControl.getPainelMenu().isSairSistema(opcao)) {
            sairSistema();
        }
    }

    /**
     * Swaps the two printer slots in pdvControl and points the printer utility at the slot that is
     * now active; because the swap is symmetric, a second call restores the original order.
     */
    private void trocaParaImpressoraVendaManual() {
        ImpressoraFiscalInterface aux = pdvControl.getImpressoraVendaManual();
        pdvControl.setImpressoraVendaManual(pdvControl.getImpressoraFiscal());
        pdvControl.setImpressoraFiscal(aux);
        pdvControl.getImpressoraFiscalUtil().setImpressoraFiscal(aux);
    }

    /**
     * Reverses the manual-sale swap only when the active printer is of the manual-sale class, so
     * calling it when no swap took place leaves both printers as they are.
     */
    private void trocaParaImpressoraFiscal() {
        if (pdvControl.getImpressoraFiscal().isClasseDe(ImpressoraFiscalVendaManual.class)) {
            ImpressoraFiscalInterface aux = pdvControl.getImpressoraFiscal();
            pdvControl.setImpressoraFiscal(pdvControl.getImpressoraVendaManual());
            pdvControl.getImpressoraFiscalUtil().setImpressoraFiscal(pdvControl.getImpressoraVendaManual());
            pdvControl.setImpressoraVendaManual(aux);
            pdvControl.getPainelVenda().setVendaManual(false);
        }
    }

    @Override
    public void trataEntradaDados(String dados) {
        // The direct bill receipt needs this configuration flag equal to 1 as well as a
        // digits-only input of 17 characters or more.
        boolean processarRecebimentoDireto = pdvControl.getConfiguracao()
                .getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi("")) == 1;
        // With the flag on, for example, a 44-digit numeric string opens a receipt operation that
        // carries that data instead of becoming a sale item.
        if (Util.isApenasNumeros(dados)
                && dados.length() >= 17
                && processarRecebimentoDireto) {
            //Inicia operação de recebimento de boleto
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.RECEBIMENTO);
            executaAcao(new RecebimentoAcao(true, dados));
        } else if (!cancelando) {
            iniciou = true;
            if (pdvControl.isEcfAptaTrabalho()) {
                pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
                new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
                // Prefix form: with a multiplier of '*', the input '*3' gives quantity 3, because
                // exactly the first character is dropped.
                if (!caracterMultiplicador.isEmpty() && dados.startsWith(caracterMultiplicador)) {
                    programaQuantidade(Util.string2BigDecimal(dados.substring(1)));
                } else if (!caracterMultiplicador.isEmpty() && dados.endsWith(caracterMultiplicador)
                        && pdvControl.getPainelEntradaSaida().getFormatoMultiplicador() == 1) {
                    programaQuantidade(Util.string2BigDecimal(Util.left(dados, dados.length() - 1)));
                } else {
                    // Any other input is passed to VendaAcao as the data for that sale.
                    executaAcao(new VendaAcao(dados, false));
                }
            }
        }
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        trocaParaImpressoraFiscal();
        // The import key is fixed at 12 and not read from configuration.
        teclaImportar = 12;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TICKET_REFEICAO)) {
            teclaTicketRefeicao = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRE_PAGO)) {
            teclaPrePago = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        }
        teclaDoacao = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        teclaVenda = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        // Loyalty redemption needs both the licence and a configuration flag equal to 1, with 5 as
        // the fallback key.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)
                && pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), 0) == 1) {
            teclaResgateCartaoFidelidade = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                    5);
        }
        // The fallback is 3, and a stored 0 is also mapped to 3, so teclaEvlaRix is never 0 after
        // this method.
        teclaEvlaRix = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), 3);
        teclaEvlaRix = teclaEvlaRix == 0 ? 3 : teclaEvlaRix;
        teclaRecebimento = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        preferenciaExibirEvlarixNoInicio = pdvControl.getConfiguracao()
                .getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), 1);
        // Requires the licence and a Sitef TEF instance; the key code itself is read regardless,
        // and done() passes this flag to control the option.
        habilitaValeGas = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_GAS_PDV)
                && pdvControl.getTef() instanceof Sitef;
        teclaValePresente = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        teclaCorrespondenteBancario = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        teclaRecargaCelular = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        teclaConsultaPreco = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        teclaOutrasFuncoes = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        teclaVendaManual = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        teclaVendaManualComCupom = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        teclaTroca = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        teclaValeGas = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        teclaAberturaGaveta = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        teclaItemRapido = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        teclaQuantidade = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
		teclaPixSaque = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        carteiraDigital = pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1;
        teclaComprovanteEntrega = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        // The deposit-container key is loaded only when both its configuration flag and its
        // licence are on.
        if (pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VASILHAME)) {
            teclaVasilhame = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        }
        // When recharge and cash drawer share a code, the drawer key is cleared; otherwise the
        // earlier drawer branch in trataRequisicaoFuncao would always catch that code.
        if (teclaRecargaCelular == teclaAberturaGaveta) {
            teclaAberturaGaveta = 0;
        }
        if (pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1) {
            teclaRecuperaVenda = pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        }
        // NFC-e or SAT terminals never get the manual sale keys, whatever the configuration says.
        if (pdvControl.isNfceOuSat()) {
            teclaVendaManual = 0;
            teclaVendaManualComCupom = 0;
        }
        // Bill payment uses the fixed key 3 when the setting is positive, and is disabled
        // otherwise.
        if (pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) > 0) {
            teclaPagamentoContas = 3;
        } else {
            teclaPagamentoContas = 0;
        }
        // Each import source (pre-sale, quote, DAV/OS, order) whose configured value is non-empty
        // and which the branch permits adds one to the count, and the last one enabled sets the
        // type and message; for example, pre-sale plus order gives a count of 2 and type 4.
        importacaoNumero = 0;
        Filial filial = Contexto.getInstance().getFilial();
        if (!pdvControl.getConfiguracao().getString(PagamentoFechamentoCupom.IIiiIiiIIiIi("")).isEmpty()
                && PropriedadeRN.getInstance().isHabilitaPreVenda(filial)) {
            importacaoMensagem = FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("");
            importacaoTipo = 1;
            importacaoNumero++;
        }
        if (!pdvControl.getConfiguracao().getString(PagamentoFechamentoCupom.IIiiIiiIIiIi("")).isEmpty()
                && PropriedadeRN.getInstance().isHabilitaOrcamento(filial)) {
            importacaoMensagem = FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("");
            importacaoTipo = 2;
            importacaoNumero++;
        }
        if (!pdvControl.getConfiguracao().getString(PagamentoFechamentoCupom.IIiiIiiIIiIi("")).isEmpty()
                && PropriedadeRN.getInstance().isHabilitaDavOs(filial)) {
            importacaoMensagem = FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("");
            importacaoTipo = 5;
            importacaoNumero++;
        }
        if (!pdvControl.getConfiguracao().getString(PagamentoFechamentoCupom.IIiiIiiIIiIi("")).isEmpty()
                && PropriedadeRN.getInstance().isHabilitaPedido(filial)) {
            importacaoMensagem = FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("");
            importacaoTipo = 4;
            importacaoNumero++;
        }
    }

    @Override
    public void trataRequisicaoControle(int opcao) {
        if (pdvControl.getPainelMenu().isSairSistema(opcao)) {
            sairSistema();
        }
    }

    /**
     * Does nothing once data entry has started. When the setting is positive a supervisor login is
     * required first, and a null login result aborts. The value returned by saida chooses the
     * outcome: 1 logs out; 3 cancels any open fiscal coupon and returns to login with the menus
     * disabled; any other value turns the barcode reader back on and stays here.
     */
    private void sairSistema() {
        if (!iniciou) {
            if (pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi("")) > 0 && LoginUtil.executaLogin(
                    TipoLiberacaoSupervisorPdv.SAIR_DO_SISTEMA, 1, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == null) {
                return;
            }
            // Raised only for the duration of the dialog, so trataEntradaDados ignores input that
            // arrives meanwhile.
            cancelando = true;
            pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
            int resposta = pdvControl.saida(PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                    FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            cancelando = false;
            if (resposta == 1) {
                pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
                executaAcao(new LogoutAcao());
            } else if (resposta == 3) {
                if (pdvControl.getImpressoraFiscal().isCupomFiscalAberto()) {
                    pdvControl.getImpressoraFiscal().cancelaCupomFiscalAberto();
                }
                painelStandBy.escreveMensagem(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
                executaAcao(new LoginAcao());
                pdvControl.getPdv().habilitaMenus(false);
            } else {
                pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(true);
            }
        }
    }

    /**
     * Enables exit and price query, opens the input prompt, refreshes the branch and user
     * information and turns the barcode reader back on; both the restricted and the full setup
     * call it.
     */
    private void liberaFuncoesMinimas() {
        pdvControl.getPainelMenu().habilitaSairSistema();
        pdvControl.getPainelMenu().habilitaOpcao(teclaConsultaPreco, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        // Since setaPdvControl never leaves teclaEvlaRix at 0, the alphanumeric read is the path
        // taken after it has run.
        if (pdvControl.isRestaurante() && teclaEvlaRix == 0) {
            informeNumeroConta();
        } else {
            pdvControl.getPainelEntradaSaida().leituraAlfanumerica(PagamentoFechamentoCupom.IIiiIiiIIiIi(""), 25, true);
        }
        pdvControl.getPainelInfo().atualizaInfoFilialPvdUsuario();
        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(true);
    }

    /**
     * Opens a numeric prompt whose parameters differ for customer accounts, and only when
     * teclaEvlaRix is 0.
     */
    private void informeNumeroConta() {
        if (teclaEvlaRix == 0) {
            if (pdvControl.isContaCliente()) {
                pdvControl.getPainelEntradaSaida().leituraNumerica(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), 5, 0,
                        false, false, false);
            } else {
                pdvControl.getPainelEntradaSaida().leituraNumerica(PagamentoFechamentoCupom.IIiiIiiIIiIi(""), 3, 0,
                        false, false, false);
            }
        }
    }

    /**
     * Wraps the current fiscal printer; the null check repeats the caller's, so the method can be
     * called on its own.
     */
    private void iniciaImpressoraVendaManual() {
        if (pdvControl.getImpressoraVendaManual() == null) {
            ImpressoraFiscalVendaManual impressoraVendaManual = new ImpressoraFiscalVendaManual(
                    pdvControl.getImpressoraFiscal());
            impressoraVendaManual.inicializa("", true, false, false, false);
            pdvControl.setImpressoraVendaManual(impressoraVendaManual);
        }
    }

    /**
     * Starts a new sale operation and hands the quantity to QuantidadeAcao, passing this action
     * along with it.
     */
    private void programaQuantidade(BigDecimal quantidade) {
        new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
        executaAcao(new QuantidadeAcao(this, null, quantidade));
    }

    /**
     * doInBackground checks the fiscal printer away from the event thread and returns false only
     * when an interrupted operation was found and handed off; done() then runs on the event thread
     * and, if the result is true and the printer is ready, completes the full setup.
     */
    private class TarefaMontaStandby extends SwingWorker<Boolean, Void> {

        @Override
        protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
            Boolean inicializaImpressora = true;
            pdvControl.getPainelMenu().iniciaMenu();
            // Each pass starts with no open coupon and zeroed totals, before interrupted
            // operations are checked.
            pdvControl.getImpressoraFiscal().setCupomFiscalAberto(false);
            pdvControl.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
            // The status is read only for a present, authorized printer; status 1, the open fiscal
            // day in the switch below, is the only case in which an interrupted sale may be taken
            // over.
            if (pdvControl.isImpressoraFiscalPresente() && pdvControl.isImpressoraFiscalAutorizada()) {
                modoRestrito = false;
                int status = pdvControl.getImpressoraFiscal().getStatusImpressoraFiscal();
                boolean incorpora = status == 1;
                // When nothing interrupted blocks the start, the status is applied, which may open
                // the day, and readiness then decides between the full menu in done() and the
                // restricted menu here.
                if (verificaTrataOperacaoInterrompida(incorpora)) {
                    trataStatusImpressoraFiscal(status);
                    if (!pdvControl.isEcfAptaTrabalho()) {
                        boolean habilitaVendaManual = false;
                        // A non-zero status with no open fiscal day, for example 6 after a Z
                        // reduction, offers manual sale; status 0, or a day still open, shows the
                        // unavailable message instead.
                        if (status != 0 && !pdvControl.isJornadaFiscalAberta()) {
                            habilitaVendaManual = true;
                            painelStandBy.escreveMensagem(GeraDanfeMei.IIiiIiiIIiIi(""));
                            if (pdvControl.getPdv().getMenuFiscal() != null) {
                                pdvControl.getPdv().getMenuFiscal().
                                        desabilitaMenuIdentificacaoRegistrosTransferencia();
                            }
                            // Profile V stores the last Z reduction locally if it is missing, and
                            // is never offered manual sale below.
                            if (PerfilPafEcf.isPerfilV(pdvControl.getSessao())) {
                                recuperaRzBlocoX();
                            }
                        } else {
                            indisponivel();
                        }
                        liberaFuncoesMinimas();
                        habilitaFuncoesEvlaRix();
                        if (habilitaVendaManual && !PerfilPafEcf.isPerfilV(pdvControl.getSessao())) {
                            pdvControl.getPainelMenu().habilitaOpcao(teclaVendaManual, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                        }
                        pdvControl.getPainelMenu().habilitaOpcao(teclaOutrasFuncoes, GeraDanfeMei.IIiiIiiIIiIi(""));
                        pdvControl.getPdv().habilitaMenus(true);
                        // Set after the options are enabled, so trataRequisicaoFuncao ignores the
                        // sale key from now on.
                        modoRestrito = true;
                    }
                } else {
                    // An interrupted operation was handed off, so done() skips the normal setup.
                    inicializaImpressora = false;
                }
            } else {
                // Absent or unauthorized printer: restricted menu without any status check.
                indisponivel();
                liberaFuncoesMinimas();
                habilitaFuncoesEvlaRix();
                pdvControl.getPainelMenu().habilitaOpcao(teclaOutrasFuncoes, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                pdvControl.getPdv().habilitaMenus(true);
                modoRestrito = true;
            }
            return inicializaImpressora;
        }

        @Override
        protected void done() {
            try {
                if (get() && pdvControl.isEcfAptaTrabalho()) {
                    boolean lancouSuprimento = lancarSuprimentoInicial;
                    // Cleared before tratar, so even the early return below prevents the opening
                    // supply from being handled again.
                    lancarSuprimentoInicial = false;
                    // A false result from TrataSaldoEmCaixa ends setup here, leaving only the
                    // options enabled so far and skipping the Evlarix check at the end.
                    if (!new TrataSaldoEmCaixa(euMesmo, lancouSuprimento).tratar()) {
                        return;
                    }
                    liberaFuncoesMinimas();
                    painelStandBy.escreveMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaVenda, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaRecebimento, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaTroca, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaVasilhame, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    // The Pix withdrawal option depends on carteiraDigital and a Sitef TEF, passed
                    // as the extra argument.
                    pdvControl.getPainelMenu().habilitaOpcao(teclaPixSaque, GeraDanfeMei.IIiiIiiIIiIi(""), 
					                          carteiraDigital && pdvControl.getTef() instanceof Sitef);
                    pdvControl.getPainelMenu().habilitaOpcao(teclaComprovanteEntrega, CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                            FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMPROVANTE_ENTREGA));
                    habilitaFuncoesEvlaRix();
                    pdvControl.getPainelMenu().habilitaOpcao(teclaVendaManualComCupom, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaValePresente, CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                            FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_PRESENTE));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaDoacao, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaAdiantamento, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaPrePago, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaTicketRefeicao, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaResgateCartaoFidelidade, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaCorrespondenteBancario, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaPagamentoContas, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaRecargaCelular, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaValeGas, GeraDanfeMei.IIiiIiiIIiIi(""),
                            habilitaValeGas);
                    pdvControl.getPainelMenu().habilitaOpcao(teclaRecuperaVenda, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaAberturaGaveta, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaItemRapido, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaQuantidade, GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.getPainelMenu().habilitaOpcao(teclaOutrasFuncoes, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    // The import option is hidden only when the Evlarix parameter and profile V
                    // both hold; one source shows its own message and several show a shared one.
                    if (!pdvControl.isParametroEvlarix() || !PerfilPafEcf.isPerfilV(pdvControl.getSessao())) {
                        if (importacaoNumero == 1) {
                            pdvControl.getPainelMenu().habilitaOpcao(teclaImportar, importacaoMensagem);
                        } else if (importacaoNumero > 1) {
                            pdvControl.getPainelMenu().habilitaOpcao(teclaImportar, GeraDanfeMei.IIiiIiiIIiIi(""));
                        }
                    }
                    pdvControl.getImpressoraFiscal().verificaStatusPapel();
                    // Print-queue draining and the slideshow start only after the full menu is
                    // ready.
                    if (pdvControl.isFilaImpressao()) {
                        DescarregaFilaImpressao.getInstance().iniciar();
                    }
                    // The thread is started only when images exist; executaAcao stops it as soon
                    // as any action begins.
                    if (!pdvControl.getImagensPromocional().isEmpty()) {
                        exibeImagensPromocionais = new ExibeImagensPromocionais();
                        exibeImagensPromocionais.start();
                    }
                    // Opening Evlarix automatically needs preference 1, restaurant mode, the
                    // Evlarix parameter and the constructor flag; the flag is cleared so this
                    // happens only once.
                    if (preferenciaExibirEvlarixNoInicio == 1 && pdvControl.isRestaurante() && pdvControl.isParametroEvlarix() && iniciarNoEvlarix) {
                        executaAcao(EvlarixAcao.get());
                        iniciarNoEvlarix = false;
                    }
                }
            } catch (InterruptedException | ExecutionException e) {
                if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                    pdvControl.erroFatal((UnicoMensagemUsuarioException) e.getCause());
                } else {
                    throw new UnicoException(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), e);
                }
            }
            // Also runs when get() was false or the printer is absent, which covers terminals
            // without a fiscal printer; unlike the check above it ignores the preference, and the
            // early return above skips it.
            if (!pdvControl.isImpressoraFiscalPresente() && pdvControl.isRestaurante() && pdvControl.isParametroEvlarix() && iniciarNoEvlarix) {
                executaAcao(EvlarixAcao.get());
                iniciarNoEvlarix = false;
            }
        }

        /**
         * Returns true only when nothing is pending, and in that case first cancels any document
         * still open on the printer. A pending cancellation returns false at once. An interrupted
         * operation is resumed as a sale only with incorpora set, no DAV and a successful
         * recovery; otherwise a recovery action is launched. In both of these cases false is
         * returned.
         */
        private boolean verificaTrataOperacaoInterrompida(boolean incorpora) {
            Boolean operacaoCancelada;
            if (new VerificaTrataCancelamentoInterrompido().verificar()) {
                return false;
            } else {
                operacaoCancelada = new VerificaOperacaoInterrompida().getStatus();
                if (operacaoCancelada != null) {
                    // An operation tied to a DAV is never resumed automatically.
                    if (operacaoCancelada
                            && OperacaoUtil.getInstance().isOperacaoPossuiDav(
                                    pdvControl.getOperacaoContexto().getOperacao().getId())) {
                        operacaoCancelada = false;
                    }
                    if (!incorpora) {
                        operacaoCancelada = false;
                    }
                    if (operacaoCancelada) {
                        if (!new RecuperaVendaInterrompida().recuperaUltimaVenda()) {
                            operacaoCancelada = false;
                        }
                        // Runs whether or not recovery succeeded; when it fails the flag has just
                        // turned false, so the handling below runs as well.
                        pdvControl.getImpressoraFiscal().setCupomFiscalAberto(true);
                    }
                    if (!operacaoCancelada) {
                        painelStandBy.escreveMensagem(GeraDanfeMei.IIiiIiiIIiIi(""));
                        if (pdvControl.getOperacaoContexto().getOperacao().isNfce()) {
                            if (pdvControl.isNfce()) {
                                pdvControl.executaAcao(new TrataNfceAbertaAcao());
                            } else if (pdvControl.isSatOuMfe()) {
                                // invokeLater moves the CF-e action onto the event thread, since
                                // this code runs inside doInBackground.
                                SwingUtilities.invokeLater(() -> {
                                    pdvControl.executaAcao(new TrataCfeAbertoAcao());
                                });
                            }
                        } else {
                            // With setting 0, a supervisor cancels the open operation directly,
                            // while other users go through supervisor approval with LogoutAcao
                            // passed as the second action; any other value continues the open
                            // transaction.
                            if (pdvControl.getConfiguracao().getInt(
                                    CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                    0) == 0) {
                                if (pdvControl.getUsuario().isSupervisor()) {
                                    pdvControl.executaAcao(new CancelaOperacaoAbertaAcao());
                                } else {
                                    SwingUtilities.invokeLater(() -> {
                                        LoginUtil.executaSupervisorAcao(
                                                new CancelaOperacaoAbertaAcao(), new LogoutAcao(),
                                                CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                                    });
                                }
                            } else {
                                CancelaOperacaoAbertaAcao.prossegueTransacaoAberta(pdvControl, "");
                            }
                        }
                    }
                    return false;
                } else {
                    // Nothing was interrupted: leftover printer documents are cancelled before the
                    // normal start.
                    pdvControl.getImpressoraFiscalUtil().cancelaQualquerDocumentoAberto();
                    return true;
                }
            }
        }

        /**
         * Maps the printer status to the fiscal-day state: 4 opens the day, 1 keeps it open, 5
         * runs the pending Z reduction and then reuses case 4, while 6 and all other values mark
         * the day closed. Cases 4 and 1 also copy the printer date into the movement date when it
         * is present.
         */
        private void trataStatusImpressoraFiscal(int status) throws UnicoMensagemUsuarioException {
            LocalDateTime dataMovimento;

            switch (status) {
                case 4: // abertura do dia
                    pdvControl.getLog().escreve(GeraDanfeMei.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    // Validation of the previous movement defaults to on (1) and is skipped for
                    // the debug printer.
                    boolean validaMovimentoAnterior = pdvControl.getConfiguracao().getInt(
                            GeraDanfeMei.IIiiIiiIIiIi(""), 1) == 1
                            && !pdvControl.getImpressoraFiscal().isClasseDe(ImpressoraFiscalDebug.class);
                    // The day is opened only when the printer reports that it must be; otherwise
                    // case 4 only records the date and sets the open-day flag.
                    if (pdvControl.getImpressoraFiscal().isAbrirDia()) {
                        if (validaMovimentoAnterior) {
                            new ValidaMovimentoAnterior().validarReducaoAnterior();
                        }
                        // An unauthorized PAF-ECF version stops the opening, yet the day is still
                        // flagged open further down.
                        if (!ValidaVersaoPafEcfAutorizada.isAutorizada(pdvControl)) {
                            pdvControl.setImpressoraFiscalAutorizada(false);
                        } else {
                            pdvControl.getPainelInfo().setaMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                            pdvControl.getImpressoraFiscal().abreDia();
                            pdvControl.getImpressoraFiscalUtil().registraDocumentoEmitidoEcf(5);
                            AtualizaSaldoEstoque.getInstance().atualizaSaldoEstoqueInicioOperacoes();
                            pdvControl.getPainelInfo().setaMensagem("");
                            ImpressoraFiscal.setValor(GeraDanfeMei.IIiiIiiIIiIi(""), DataHoraFactory.getData());
                            // After a Z reduction in this same pass (case 5), pending pre-sales
                            // and, with Evlarix, open restaurant accounts are printed for the day
                            // before today.
                            if (reducaoEstavaPendente) {
                                reducaoEstavaPendente = false;
                                LocalDate data = DataHoraFactory.getData().minusDays(1);
                                ReducaoZAcao.imprimePrevendasPendentes(pdvControl, data);
                                if (pdvControl.isParametroEvlarix()) {
                                    pdvControl.getPainelInfo().setaMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                                    RelatoriosGerenciaisPafEcf.relatorioContasEmAberta(pdvControl,
                                            true);
                                    pdvControl.getPainelInfo().setaMensagem(GeraDanfeMei.IIiiIiiIIiIi(""));
                                    ReducaoZAcao.imprimeContasRestaurantePendentes(pdvControl, data);
                                }
                            }
                            if (validaMovimentoAnterior) {
                                new ValidaMovimentoAnterior().validar();
                            }
                        }
                    }
                    dataMovimento = pdvControl.getImpressoraFiscal().getDataHora();
                    if (dataMovimento != null) {
                        pdvControl.setDataMovimento(dataMovimento.toLocalDate());
                    }
                    pdvControl.setJornadaFiscalAberta(true);
                    break;
                case 1: // jornada aberta
                    pdvControl.getLog().escreve(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""));
                    dataMovimento = pdvControl.getImpressoraFiscal().getDataHora();
                    if (dataMovimento != null) {
                        pdvControl.setDataMovimento(dataMovimento.toLocalDate());
                    }
                    pdvControl.setJornadaFiscalAberta(true);
                    break;
                case 5: // redução Z pendente
                    pdvControl.getLog().escreve(GeraDanfeMei.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
                    // Only a successful reduction goes on to open the new day through case 4, with
                    // reducaoEstavaPendente set so the leftovers are printed.
                    if (ReducaoZAcao.executaReducaoZ(pdvControl, false)) {
                        reducaoEstavaPendente = true;
                        trataStatusImpressoraFiscal(4);
                    }
                    break;
                case 6: // após redução Z
                    pdvControl.getLog().escreve(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""));
                    pdvControl.setJornadaFiscalAberta(false);
                    break;
                default:
                    pdvControl.setJornadaFiscalAberta(false);
            }
        }
    }

    /**
     * The Evlarix key needs the parameter and restaurant mode; the HOME and END options need a
     * separate setting equal to 1 plus restaurant mode, and match the fixed codes 36 and 35 in
     * trataRequisicaoFuncao.
     */
    private void habilitaFuncoesEvlaRix() {
        if (pdvControl.isParametroEvlarix() && pdvControl.isRestaurante()) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaEvlaRix, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        }
        if (pdvControl.getConfiguracao().getInt(PagamentoFechamentoCupom.IIiiIiiIIiIi(""), 0) == 1 && pdvControl.isRestaurante()) {
            pdvControl.getPainelMenu().habilitaHOME(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            pdvControl.getPainelMenu().habilitaEND(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        }
    }

    /**
     * The unavailable message is chosen by whether the terminal is NFC-e or SAT.
     */
    private void indisponivel() {
        if (pdvControl.isNfceOuSat()) {
            painelStandBy.escreveMensagem(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        } else {
            painelStandBy.escreveMensagem(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Slideshow thread: it waits one interval and then cycles through the controller's promotional
     * images until termina() is called, reading the list again on every step.
     */
    private class ExibeImagensPromocionais extends Thread {

        /**
         * The configured value (default 10) multiplied by 1000 and passed to Util.espera; for
         * example, 10 becomes 10000.
         */
        private final int tempo;
        /**
         * Checked after each wait, so the loop stops at the end of the current interval.
         */
        private boolean termina;
        /**
         * Starts at -1 so the first increment shows index 0, and wraps to 0 past the end; with 3
         * images the order is 0, 1, 2, 0.
         */
        private int contadorImagem;

        public ExibeImagensPromocionais() {
            tempo = pdvControl.getConfiguracao().getInt(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), 10) * 1000;
            termina = false;
            contadorImagem = -1;
        }

        public void termina() {
            termina = true;
        }

        @Override
        public void run() {
            Util.espera(tempo);
            while (!termina) {
                contadorImagem = contadorImagem + 1;
                if (contadorImagem >= pdvControl.getImagensPromocional().size()) {
                    contadorImagem = 0;
                }
                painelStandBy.exibeImagem(((ImagemPromocional) pdvControl.getImagensPromocional().get(contadorImagem)).getImagem());
                Util.espera(tempo);
            }
        }
    }

    /**
     * Every action launched from the idle screen passes through here: the slideshow is stopped
     * first, then pdvControl runs its supervisor check with this action as the caller.
     */
    private void executaAcao(Acao acao) {
        if (exibeImagensPromocionais != null) {
            exibeImagensPromocionais.termina();
        }
        pdvControl.executaAcaoVerificaSupervisor(acao, this);
    }
    
    /**
     * When the printer reports a last Z reduction and no record exists for that date and this ECF
     * serial, the reduction data read from the printer is saved through gravaReducaoZ; a null date
     * or null data skips this.
     */
    private void recuperaRzBlocoX() {
        LocalDateTime dataHoraReducaoZ = pdvControl.getImpressoraFiscal().getDataHoraUltimaReducaoZ();
        if (dataHoraReducaoZ != null) {
            LocalDate data = dataHoraReducaoZ.toLocalDate();
            if (ReducaoZRN.getInstance().buscarReducaoZ(data, pdvControl.getEcfNumeroSerie()) == null) {
                ReducaoZPdv reducaoZBlocoX = pdvControl.getImpressoraFiscal().getDadosReducaoZ();
                if (reducaoZBlocoX != null) {
                    pdvControl.getImpressoraFiscalUtil().gravaReducaoZ(reducaoZBlocoX, BigDecimal.ZERO, 0);
                }
            }
        }
    }
}

/*
 * Runs a POS screen that records a sangria or suprimento movement. It reads a positive amount,
 * optionally asks for a reason from the list configured for that type, and hands both to a posting
 * routine built by a factory. executa loads the day's balance and the reasons, decides whether Esc
 * is blocked, and builds the menu. Each reply arrives in trataEntradaDados, which branches on
 * leituraAtual, the step last set by leitura. The calculator's total goes through the same input
 * path as typed digits.
 */
package Sistema.Control;

import Requisitos.RN.PafEcfUtil;

import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.RN.SaldoDia;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimentoFactory;
import Sistema.View.CalculadoraView;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoSangriaSuprimentoRN;

import java.math.BigDecimal;
import java.util.List;
import java.awt.event.KeyEvent;

public class SangriaSuprimentoAcao extends AbstractAcao {

    /**
     * Step codes kept in leituraAtual so trataEntradaDados knows whether the next input is an
     * amount or a reason code.
     */
    private static final int LEITURA_VALOR = 1;
    private static final int LEITURA_MOTIVO = 2;

    /**
     * Menu option codes registered through habilitaOpcao and received back in
     * trataRequisicaoFuncao.
     */
    private static final int CALCULADORA = 3;
    private static final int OK = 4;

    /**
     * Action run after a non-closing entry completes, or on Esc when Esc is not blocked.
     */
    private Acao retorno;
    private boolean sangria;
    private boolean fechamento;
    private boolean perguntaReducaoZ;
    private int leituraAtual;
    private BigDecimal valor;
    private MotivoSangriaSuprimento motivo;
    private List<MotivoSangriaSuprimento> motivos;
    /**
     * Balance snapshot taken once in executa and shown in the sangria amount prompt.
     */
    private BigDecimal saldo;
    private boolean bloqueiaEsc;
    /**
     * Set through setForcaBloqueiaEsc before executa, where it overrides the computed Esc rule.
     */
    private boolean forcaBloqueiaEsc;
    private CalculadoraView calculadoraView;
    private TipoLiberacaoSupervisorPdv tipoLiberacao;
    private String tituloTela;
    private String textoConfirmacao;

    public SangriaSuprimentoAcao(Acao retorno, boolean sangria) {
        this(retorno, sangria, false, false);
    }

    /**
     * Picks the title, supervisor liberation type and confirmation text for the mode; a suprimento
     * leaves textoConfirmacao null, which lancar reads only in its sangria branch.
     */
    public SangriaSuprimentoAcao(Acao retorno, boolean sangria, boolean fechamento, boolean perguntaReducaoZ) {
        this.retorno = retorno;
        this.sangria = sangria;
        this.fechamento = fechamento;
        this.perguntaReducaoZ = perguntaReducaoZ;

        if (sangria) {
            if (fechamento) {
                this.tituloTela = ProcessamentoOperacao.IIiiIiiIIiIi("");
                this.tipoLiberacao = TipoLiberacaoSupervisorPdv.FECHAMENTO_PDV;
                this.textoConfirmacao = TotalizaDescontoPromocoes.IIiiIiiIIiIi("");
            } else {
                this.tituloTela = ProcessamentoOperacao.IIiiIiiIIiIi("");
                this.tipoLiberacao = TipoLiberacaoSupervisorPdv.SANGRIA;
                this.textoConfirmacao = TotalizaDescontoPromocoes.IIiiIiiIIiIi("");
            }
        } else {
            this.tituloTela = ProcessamentoOperacao.IIiiIiiIIiIi("");
            this.tipoLiberacao = TipoLiberacaoSupervisorPdv.SUPRIMENTO;
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return this.tipoLiberacao;
    }

    @Override
    public void executa() {

        getPC().getLog().escreve(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), getClass().getSimpleName());

        // isSaldoZerado reads a fresh SaldoDia instead of reusing this value.
        saldo = new SaldoDia().getValor();

        motivos = MotivoSangriaSuprimentoRN.getInstance().buscarListaPorTipo(this.sangria ? TipoSangriaSuprimento.SANGRIA : TipoSangriaSuprimento.SUPRIMENTO);

        // For a suprimento, when the session permits manual suprimento, the screen only shows a
        // message and leaves before any prompt is built.
        if (FechamentoPdvCommonRN.getInstance().isPermiteSuprimentoManual(getPC().getSessao()) && !this.sangria) {
            getPC().exibeMensagem(ProcessamentoOperacao.IIiiIiiIIiIi("")
                                , TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
            voltarLogin(retorno);
            return;
        }

        if (forcaBloqueiaEsc) {
            this.bloqueiaEsc = true;
        } else {
            // Closing counts as active when the configuration value is 1 or the controller reports
            // fechamentoPdvAtivo.
            boolean fechamentoPdv = getPC().getConfiguracao().getInt(ProcessamentoOperacao.IIiiIiiIIiIi("")) == 1 || getPC().fechamentoPdvAtivo();
            // Esc is blocked only for a suprimento during closing with no balance: saldo 0.00
            // blocks it, 5.00 does not.
            bloqueiaEsc = !sangria && fechamentoPdv && isSaldoZerado();
        }
        // Must come after bloqueiaEsc is set, because the Esc label depends on it; it also starts
        // the amount prompt.
        configurarMenu();

        // For a sangria, the drawer opens right away when this configuration value is 1.
        if (sangria && getPC().getConfiguracao().getInt(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")) == 1)
            getPC().getImpressoraFiscal().abreGaveta();
    }

    /**
     * Uses <= 0, so a negative balance is treated like zero.
     */
    private boolean isSaldoZerado() {
        return new SaldoDia().getValor().compareTo(BigDecimal.ZERO) <= 0;
    }

    private void leitura(int tipoLeitura) {

        // Stored before prompting, so the input that follows is read as this step.
        this.leituraAtual = tipoLeitura;

        if (this.leituraAtual == LEITURA_VALOR) {
            getPC().setaAreaDisplay(new PainelStandBy(tituloTela));

            if (sangria) {
                String primeiro = ProcessamentoOperacao.IIiiIiiIIiIi("");

                // The balance goes into the prompt only when the first setting is 1, the second is
                // 0 and no closing is active.
                if (getPC().getConfiguracao().getInt(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")) == 1
                        && getPC().getConfiguracao().getInt(ProcessamentoOperacao.IIiiIiiIIiIi("")) == 0
                        && !getPC().fechamentoPdvAtivo())
                    primeiro = TotalizaDescontoPromocoes.IIiiIiiIIiIi("")
                            + Util.formataNumero(saldo, ProcessamentoOperacao.IIiiIiiIIiIi(""), 0)
                            + TotalizaDescontoPromocoes.IIiiIiiIIiIi("");

                if (fechamento)
                    primeiro += ProcessamentoOperacao.IIiiIiiIIiIi("");

                // Both branches read a number with the same parameters; only the prompt text
                // differs.
                getPC().getPainelEntradaSaida().leituraNumerica(primeiro, 12, 2, true, false);
            } else
                getPC().getPainelEntradaSaida().leituraNumerica(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), 12, 2, true, false);
        } else if (this.leituraAtual == LEITURA_MOTIVO) {
            // Each option is shown as the reason's code and description; the user answers with the
            // code.
            StringBuilder opcoes = new StringBuilder();

            for (MotivoSangriaSuprimento motivo : motivos)
                opcoes.append(motivo.getCodigo()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""))
                    .append(motivo.getDescricao()).append(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));

            getPC().getPainelEntradaSaida().leituraOpcaoMenu(ProcessamentoOperacao.IIiiIiiIIiIi(""), opcoes.toString());
        }
        getPC().restauraPainelAreaDisplay();
    }

    private void lancar() throws UnicoMensagemUsuarioException {

        // Only a sangria asks for confirmation; declining clears the calculator and returns to the
        // amount step without posting.
        if (sangria) {
            boolean confirma = getPC().confirma(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")
                                              , tituloTela
                                              , textoConfirmacao + Util.formataNumero(valor, ProcessamentoOperacao.IIiiIiiIIiIi(""), 0) + TotalizaDescontoPromocoes.IIiiIiiIIiIi("")
                                              , false);

            if (!confirma) {
                getPC().setCalculadora(null);
                leitura(LEITURA_VALOR);
                return;
            }
        }

        // The first finalizer whose name matches case-insensitively is used.
        FinalizadorPdv finalizadorPdv = getPC().getFinalizadores().stream()
                .filter(finalizador -> finalizador.getNome().equalsIgnoreCase(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")))
                .findFirst()
                .orElse(null);

        // Without that finalizer nothing is posted and the user gets the exception message.
        if (finalizadorPdv == null)
            throw new UnicoMensagemUsuarioException(ProcessamentoOperacao.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));

        // If PafEcfUtil does not report authorization, the printer's error message is shown and
        // control moves to EcfIndisponivelAcao with nothing posted.
        if (!PafEcfUtil.isAutorizada()) {
            getPC().exibeMensagem(ProcessamentoOperacao.IIiiIiiIIiIi(""), getPC().getImpressoraFiscal().getMensagemErro());
            getPC().executaAcao(new EcfIndisponivelAcao());
            return;
        }

        // The routine depends on all three constructor flags; motivo stays null when no reasons
        // were configured.
        LancaSangriaSuprimento rotina = LancaSangriaSuprimentoFactory.getRotina(sangria, fechamento, perguntaReducaoZ);
        rotina.setMotivo(motivo);
        rotina.setTipoLiberacao(tipoLiberacao);
        rotina.lancar(valor, finalizadorPdv);
        // In closing mode lancar starts no next action.
        if (!fechamento) {
            // When this setting is 1, retorno runs only after the drawer is closed.
            if (getPC().getConfiguracao().getInt(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")) == 1)
                getPC().getImpressoraFiscalUtil().esperaGavetaFechar(retorno);
            else
                getPC().executaAcao(retorno);
        }
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
        switch (funcao) {
            case CALCULADORA:
                montarCalculadora();
                break;
            // configurarMenu resets the step to the amount, so the calculator total is always
            // taken as the amount.
            case OK:
                configurarMenu();
                getPC().setCalculadora(getCalculadora().getObjeto());
                trataEntradaDados(Util.bigDecimal2String(getCalculadora().getTotal(), ProcessamentoOperacao.IIiiIiiIIiIi("")));
                break;
            default:
                break;
        }
    }

    @Override
    public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
        if (leituraAtual == LEITURA_VALOR) {
            // Parsed with scale 2; zero or a negative value re-prompts for the amount.
            valor = Util.string2BigDecimal(dados, 2);
            if (valor.compareTo(BigDecimal.ZERO) <= 0) {
                leitura(LEITURA_VALOR);
                return;
            }
            // The reason step happens only when reasons exist; otherwise the movement posts at
            // once.
            if (!Util.collectionNullOrEmpty(motivos)) {
                leitura(LEITURA_MOTIVO);
                return;
            }
            lancar();
        } else if (leituraAtual == LEITURA_MOTIVO) {
            final int codigo = Util.string2int(dados);

            // A code missing from the list yields null and the reason menu is shown again.
            motivo = motivos.stream()
                            .filter(motivo -> motivo.getCodigo().intValue() == codigo)
                            .findFirst()
                            .orElse(null);

            if (motivo == null)
                leitura(LEITURA_MOTIVO);
            else
                lancar();
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            configurarMenu();
            // With Esc blocked, the operator is sent to login instead of back to retorno.
            if (this.bloqueiaEsc) {
                getPC().setaAreaDisplay(new PainelStandBy(""));
                getPC().executaAcao(new LoginAcao());
            } else
                getPC().executaAcao(this.retorno);
        }

        // seta para baixo
        if (tecla == 40) {
            getPC().getPainelEntradaSaida().rolaBaixo();
        }

        // seta para cima
        if (tecla == 38) {
            getPC().getPainelEntradaSaida().rolaCima();
        }
    }

    /**
     * Shows the calculator in the enlarged display area and leaves only Esc and OK in the menu, so
     * OK feeds its total back through trataRequisicaoFuncao.
     */
    private void montarCalculadora() {
        getPC().getPainelEntradaSaida().desabilitaPainelInterno();
        getPC().ampliaPainelAreaDisplay();
        getPC().setaAreaDisplay(getCalculadora());
        getCalculadora().getTxtUmCent().requestFocus();
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(OK, ProcessamentoOperacao.IIiiIiiIIiIi(""));
    }

    /**
     * Created on first use and reused afterwards, so later openings show the same calculator
     * instance.
     */
    private CalculadoraView getCalculadora() {
        if (calculadoraView == null)
            calculadoraView = new CalculadoraView();
        return calculadoraView;
    }

    /**
     * Resets the message and menu, then always restarts at the amount step.
     */
    private void configurarMenu() {
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(bloqueiaEsc ? TotalizaDescontoPromocoes.IIiiIiiIIiIi("") : ProcessamentoOperacao.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(CALCULADORA, TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
        leitura(LEITURA_VALOR);
    }

    /**
     * Static, so other screens can call it; a StandbyAcao return goes to login with menus
     * disabled, and any other action is simply executed.
     */
    public static void voltarLogin(Acao retorno) {
        if (retorno instanceof StandbyAcao) {
            PdvControl.getPdvControl().setaAreaDisplay(new PainelStandBy(ProcessamentoOperacao.IIiiIiiIIiIi("")));
            PdvControl.getPdvControl().getPdv().habilitaMenus(false);
            PdvControl.getPdvControl().executaAcao(new LoginAcao());
        } else
            PdvControl.getPdvControl().executaAcao(retorno);
    }

    /**
     * Has effect only when called before executa, which is where it is read.
     */
    public void setForcaBloqueiaEsc(boolean forcaBloqueiaEsc) {
        this.forcaBloqueiaEsc = forcaBloqueiaEsc;
    }
}

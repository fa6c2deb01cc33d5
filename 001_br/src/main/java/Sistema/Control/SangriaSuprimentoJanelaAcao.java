/*
 * Drives the cash-drawer withdrawal/supply screen of the point of sale. executa sets up the menu,
 * builds the view and calls inicializa, which decides from the day balance whether the form opens
 * on supply or withdrawal and whether motives are shown. Menu options then reach
 * trataRequisicaoFuncao, where executar validates the form, may ask for a supervisor login, posts
 * the entry through a LancaSangriaSuprimento routine and returns to the action given at
 * construction. The usaMotivos and tipoLiberacao fields carry state from inicializa and executar
 * to later calls.
 */
package Sistema.Control;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.GravaEventoSistemaPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.RN.SaldoDia;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimentoFactory;
import Sistema.View.PainelStandBy;
import Sistema.View.SangriaSuprimentoView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoSangriaSuprimentoRN;

import java.math.BigDecimal;

public class SangriaSuprimentoJanelaAcao extends AbstractAcaoFormPanel<SangriaSuprimentoView> {

    /**
     * Menu option codes: executa registers them with the menu and trataRequisicaoFuncao compares
     * incoming requests against them.
     */
    private static final int EXECUTAR = 3;

    private static final int GAVETA = 4;

    private final PdvControl pdvControl = PdvControl.getPdvControl();

    /**
     * Action run when the screen is left by ESC or after a successful entry, unless the screen
     * goes back to login instead.
     */
    private final Acao retorno;



    /**
     * Stays null until executar picks it from the chosen operation; getTipoLiberacaoSupervisor
     * returns it as is.
     */
    private TipoLiberacaoSupervisorPdv tipoLiberacao;

    /**
     * Set by inicializa; executar relies on it to decide whether a motive must be chosen and read
     * from the combo.
     */
    private boolean usaMotivos;

    private final TipoSangriaSuprimento tipoSangriaSuprimento;

    private final boolean solicitarSupervisor;

    public SangriaSuprimentoJanelaAcao(Acao retorno, TipoSangriaSuprimento tipo) {
        // Uses the supervisor check by default; only the three-argument constructor can turn it
        // off.
        this(retorno, tipo, true);
    }

    public SangriaSuprimentoJanelaAcao(Acao retorno, TipoSangriaSuprimento tipo, boolean solicitarSupervisor) {
        super();
        this.retorno = retorno;
        this.tipoSangriaSuprimento = tipo;
        this.solicitarSupervisor = solicitarSupervisor;
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return tipoLiberacao;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        pdvControl.getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""), getClass().getSimpleName());
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(EXECUTAR, ElginTefTransacao.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(GAVETA, RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));

        // The view must exist before inicializa, which reads and changes its components through
        // getFormPanel.
        setFormPanel(new SangriaSuprimentoView(pdvControl, tipoSangriaSuprimento));

        inicializa();
    }

    @Override
    public void trataRequisicaoFuncao(int requisicao) throws UnicoMensagemUsuarioException {
        if (requisicao == EXECUTAR) {
            executar();
        } else if (requisicao == GAVETA) {
            AbreGavetaAcao.executaAcao(this);
        }
    }

    @Override
    public void trataRequisicaoControle(int requisicaoControle) {
        // 27 = tecla ESC
        if (requisicaoControle == 27) {
            // Because && binds before ||, this is true when forcarSuprimento holds, or when the
            // configuration flag is 1 and there is no movement; then ESC goes to standby and login
            // instead of the return action.
            if (getPC().getConfiguracao().getInt(ElginTefTransacao.IIiiIiiIIiIi("")) == 1
                    && !OperacaoUtil.getInstance().temMovimento() || getPC().forcarSuprimento()) {
                getPC().setaAreaDisplay(new PainelStandBy(""));
                getPC().executaAcao(new LoginAcao());
                return;
            }
            getPC().executaAcao(retorno);
        }
    }

    private void inicializa() {
        // Adds up the motives of all four types; only a total of zero hides the motive combo and
        // turns motives off.
        if((MotivoSangriaSuprimentoRN.getInstance().buscarListaPorTipo(TipoSangriaSuprimento.SANGRIA).size()+
                MotivoSangriaSuprimentoRN.getInstance().buscarListaPorTipo(TipoSangriaSuprimento.SUPRIMENTO).size()+
                MotivoSangriaSuprimentoRN.getInstance().buscarListaPorTipo(TipoSangriaSuprimento.SOBRACAIXA).size()+
                MotivoSangriaSuprimentoRN.getInstance().buscarListaPorTipo(TipoSangriaSuprimento.FALTACAIXA)
                        .size()) == 0){
            getFormPanel().setVisibleComponent(getFormPanel().getCmbMotivo(), false);
            usaMotivos = false;
        }else{
            getFormPanel().setVisibleComponent(getFormPanel().getCmbMotivo(), true);
            usaMotivos = true;
        }

        BigDecimal saldo = new SaldoDia().getValor();
        // Config flag that allows the balance to be shown; it can still be forced off below.
        boolean exibirSaldo = pdvControl.getConfiguracao().getInt(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(
                "")) == 1;

        // A zero day balance means there is nothing to withdraw, so the form opens on supply,
        // selecting the entry at the index equal to SUPRIMENTO's id.
        if (saldo.compareTo(BigDecimal.ZERO) == 0) {
            getFormPanel().getCmbOperacao().setSelectedIndex(TipoSangriaSuprimento.SUPRIMENTO.getId());
            exibirSaldo = false;

            // Both the numbered branch property and the PDV closing feature must be on for the
            // closing checks to run.
            boolean usaFechamento = PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(), 643) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV);
            if (usaFechamento) {
                FechamentoPdv fechamentoPdv = pdvControl.getUsuario().getFechamento();
                // Continues only when a closing exists and its id is exactly -1; a null closing or
                // any other id shows a message and goes back to login.
                if (fechamentoPdv == null || fechamentoPdv.getId().compareTo(-1L) != 0) {
                    getPC().exibeMensagem(ElginTefTransacao.IIiiIiiIIiIi(""), RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
                    SangriaSuprimentoAcao.voltarLogin(retorno);
                    return;
                }

                // A non-supervisor operator needs a supervisor login before supplying; cancelling
                // that login returns to login, and a successful one records a system event.
                if (!getPC().getUsuario().isSupervisor()) {
                    UsuarioPdv supervior = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.SUPRIMENTO, 1, ElginTefTransacao.IIiiIiiIIiIi(""));
                    if (supervior == null) {
                        SangriaSuprimentoAcao.voltarLogin(retorno);
                        return;
                    }

                    new GravaEventoSistemaPdv().gravar(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
                }
            }
        } else {
            // With a non-zero balance the balance is formatted into its field and the form opens
            // on withdrawal.
            getFormPanel().getTxtSaldo().setText(Util.formataNumero(saldo, ElginTefTransacao.IIiiIiiIIiIi(""), 0));
            getFormPanel().getCmbOperacao().setSelectedIndex(TipoSangriaSuprimento.SANGRIA.getId());
        }

        // The balance field is hidden when display is off, the balance was zero, or the closing
        // feature is active.
        if (!exibirSaldo || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            getFormPanel().setVisibleComponent(getFormPanel().getTxtSaldo(), false);
        }
    }

    private void executar() throws UnicoMensagemUsuarioException {
        TipoSangriaSuprimento tipoOperacao = getFormPanel().getTipoOperacaoSelecionada();
        if(tipoOperacao == null){
           pdvControl.exibeMensagem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""));
            getFormPanel().getCmbOperacao().requestFocus();
            return;
        }
        // Proceeds unless motives are in use and the view's motive list is empty; that case falls
        // to the message in the else branch.
        if(!(usaMotivos && ((SangriaSuprimentoView) getFormPanel()).getMotivosSangriaSuprimento().isEmpty())){
            BigDecimal valor;
            // A missing, zero or negative amount is rejected, e.g. 0.00 or -5 show the message and
            // focus the amount field.
            if ( (valor = getFormPanel().getTxtValor().getValor()) == null || (valor.compareTo(BigDecimal.ZERO) <= 0)) {
                pdvControl.exibeMensagem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""));
                getFormPanel().getTxtValor().requestFocus();
                return;
            }

            // The finalizer is taken from the view's list at the index selected in the finalizer
            // combo.
            FinalizadorPdv finalizador = FinalizadorPdv.getFinalizador(pdvControl, ((SangriaSuprimentoView) getFormPanel()).getFinalizadores().get(getFormPanel().getCmbFinalizador().getSelectedIndex()));
            String historico = getFormPanel().getTxtHistorico().getText();
            String documento = getFormPanel().getTxtDocumento().getText();

            MotivoSangriaSuprimento motivoSangriaSuprimento = null;
            if(usaMotivos){
                motivoSangriaSuprimento = ((SangriaSuprimentoView) getFormPanel()).getMotivosSangriaSuprimento().get(getFormPanel().getCmbMotivo().getSelectedIndex());
            }

            // getTipoOperacao maps only SANGRIA to withdrawal, so SUPRIMENTO, SOBRACAIXA and
            // FALTACAIXA all set the supply release type.
            if (TipoOperacao.SANGRIA.equals(getTipoOperacao(tipoOperacao))) {
                tipoLiberacao = TipoLiberacaoSupervisorPdv.SANGRIA;
            } else if (TipoOperacao.SUPRIMENTO.equals(getTipoOperacao(tipoOperacao))) {
                tipoLiberacao = TipoLiberacaoSupervisorPdv.SUPRIMENTO;
            }

            UsuarioPdv supervisor = null;
            // Supervisor login is asked only when enabled for this screen and the release type's
            // property reads 1 (missing counts as 0); cancelling aborts without posting.
            if (tipoLiberacao != null && solicitarSupervisor && pdvControl.getConfiguracao().getInt(tipoLiberacao.getPropriedade(), 0) == 1) {
                if ((supervisor = LoginUtil.executaLogin(tipoLiberacao, 1, tipoLiberacao.getDescricao())) == null) {
                    return;
                }
            }

            // The factory gets true only for withdrawal; both other flags are passed as false.
            LancaSangriaSuprimento lancarSangriaSuprimento = LancaSangriaSuprimentoFactory.getRotina(getTipoOperacao(tipoOperacao) == TipoOperacao.SANGRIA, false, false);
            lancarSangriaSuprimento.setMotivo(motivoSangriaSuprimento);
            lancarSangriaSuprimento.setHistorico(historico);
            lancarSangriaSuprimento.setDocumento(documento);
            // The release type is recorded only when a supervisor actually authorised the entry.
            lancarSangriaSuprimento.setTipoLiberacao(supervisor != null ? tipoLiberacao : null);
            lancarSangriaSuprimento.setSupervisor(supervisor);
            lancarSangriaSuprimento.lancar(valor, finalizador);

            // With this flag at 1 the return action waits for the drawer to close; otherwise it
            // runs at once.
            if (pdvControl.getConfiguracao().getInt(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("")) == 1) {
                pdvControl.getImpressoraFiscalUtil().esperaGavetaFechar(retorno);
            } else {
                pdvControl.executaAcao(retorno);
            }
        } else {
            pdvControl.exibeMensagem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""));
            getFormPanel().getCmbMotivo().requestFocus();
        }
    }

    /**
     * Any type other than SANGRIA, including SOBRACAIXA and FALTACAIXA, is treated as a supply.
     */
    private static TipoOperacao getTipoOperacao(TipoSangriaSuprimento tipo) {
        TipoOperacao op = TipoOperacao.SUPRIMENTO;
        if (tipo == TipoSangriaSuprimento.SANGRIA) {
            op = TipoOperacao.SANGRIA;
        }

        return op;
    }

}

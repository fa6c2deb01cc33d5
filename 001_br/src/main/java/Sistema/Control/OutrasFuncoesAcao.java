/*
 * Builds the "other functions" menu of the point-of-sale terminal and runs the action picked from
 * it. The constructor gives each option a key number, from configuration or from constants, and
 * zeroes the options that the configuration or a non-ECF terminal turns off. executa either hands
 * control to the self-checkout variant or fills the menu, enabling each option only under its own
 * condition. A function key then reaches trataRequisicaoFuncao, whose inner dispatcher maps the
 * key back to an action through the same fields and runs it through the supervisor check, while
 * ESC returns to stand-by.
 */
package Sistema.Control;

import Sistema.Control.Selfcheckout.SelfCheckoutOutrasFuncoes;
import Sistema.Periferico.LeitorSenha.LeitorSenhaTuiccs;
import Sistema.RN.ConferenciaPeso;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.InicioOperacao;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import evdemex.servidor.nfce.NfceHelper;
import java.awt.event.KeyEvent;

public class OutrasFuncoesAcao extends AbstractAcao {

    private int teclaSangriaSuprimento;
    private int teclaCancelamentoOperacao;
    private int teclaReimprimirDocumento;
    private int teclaAberturaGaveta;
    private int teclaLeituraX;
    private int teclaReducaoZ;
    private int teclaOutrasEcf;
    private int teclaAdministrativaTef;
    private int teclaExtratoCorrespondenteBancario;
    private int teclaRecargaBaseLocal;
    private int teclaSangria;
    private int teclaSuprimento;
    private int teclaReplicaOperacao;
    /**
     * This field is set in its initializer rather than in the constructor, and field initializers
     * run before the constructor body, so getPC() must already answer at that point.
     */
    private int teclaFechamentoCaixa = getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
    private int teclaMudarEmissaoNfce;
    private int teclaRetiradaCheques;
    private int teclaAtivarConferenciaPeso;
    private int teclaMudarEmissaoDocumentoFiscal;
    private int teclaAdmCarteiraDigital;
    private int teclaCadastroSenha;
    private int teclaTrocarTema;
    private int teclaReenviarEstacionamento;

    public OutrasFuncoesAcao() {
        teclaAberturaGaveta = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        // The option defaults to key 10 but drops to 0 when the configured value read next is 0,
        // so this option follows that setting.
        teclaCancelamentoOperacao = 10;
        if (getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi("")) == 0) {
            teclaCancelamentoOperacao = 0;
        }
        // These locals shadow the fields of the same name, so their values 19 and 24 reach the
        // fields only at the two assignments further down.
        int teclaReenviarEstacionamento = 19;
        int teclaTrocarTema = 24;
        teclaLeituraX = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        teclaOutrasEcf = getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        teclaReducaoZ = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        teclaSangriaSuprimento = getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        teclaAdministrativaTef = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        teclaExtratoCorrespondenteBancario = getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        teclaRecargaBaseLocal = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        // The two-argument getInt form supplies a default key, 15 here, when the configuration
        // gives none; the single-argument reads above pass no default.
        teclaMudarEmissaoNfce = getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""), 15);
        // These options use fixed key numbers that configuration cannot remap.
        teclaReplicaOperacao = 14;
        teclaRetiradaCheques = 16;
        teclaAtivarConferenciaPeso = 17;
        teclaMudarEmissaoDocumentoFiscal = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), 18);
        teclaAdmCarteiraDigital = getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""), 21);
        teclaCadastroSenha = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), 23);
        this.teclaTrocarTema = teclaTrocarTema;
        this.teclaReenviarEstacionamento = teclaReenviarEstacionamento;

        // conforme a configuração, usa a janela única de sangria/suprimento ou teclas separadas
        if (getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi("")) == 1) {
            // In single-window mode only teclaSangriaSuprimento keeps its configured key;
            // otherwise the combined option is zeroed and withdrawal and supply get keys 2 and 3.
            teclaSangria = 0;
            teclaSuprimento = 0;
        } else {
            teclaSangria = 2;
            teclaSuprimento = 3;
            teclaSangriaSuprimento = 0;
        }
        teclaReimprimirDocumento = getPC().getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), 7);

        // se não é ECF, desabilita as funções da impressora fiscal
        if (!getPC().isPdvEcf()) {
            // This zeroing has to come after the configuration reads above, or the configured keys
            // would overwrite it.
            teclaOutrasEcf = 0;
            teclaReducaoZ = 0;
            teclaLeituraX = 0;
        }
    }

    @Override
    public void executa() {
        // Self-checkout terminals get their own action, and none of the menu below is built.
        if (getPC().isSelfCheckout()) {
            getPC().executaAcao(new SelfCheckoutOutrasFuncoes());
        } else {
            getPC().getLog().escreve(ControladorReducaoZPdv.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
            getPC().getPainelEntradaSaida().habilitaMensagem(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaESC(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
            PainelStandBy painelStandBy = new PainelStandBy(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            getPC().setaAreaDisplay(painelStandBy);

            // The drawer, other ECF functions and X reading are offered only when a fiscal printer
            // is present; on a non-ECF terminal the last two keys are already 0 from the
            // constructor.
            if (getPC().isImpressoraFiscalPresente()) {
                getPC().getPainelMenu().habilitaOpcao(teclaAberturaGaveta, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaOutrasEcf, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaLeituraX, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
            }
            // Closing, cancelling, reprint, Z reduction, TEF admin, cash movements and the banking
            // statement all require the ECF to be fit for work. The closing option takes one of
            // two labels according to fechamentoPdvAtivo().
            if (getPC().isEcfAptaTrabalho()) {
                getPC().getPainelMenu().habilitaOpcao(teclaFechamentoCaixa, getPC().fechamentoPdvAtivo() ? ValidaNumeracaoNfce.IIiiIiiIIiIi("") : ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaCancelamentoOperacao, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaReimprimirDocumento, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaReducaoZ, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
                // The TEF administrative option also depends on a separate configuration flag.
                if (getPC().getConfiguracao().isHabilitado(ControladorReducaoZPdv.IIiiIiiIIiIi(""))) {
                    getPC().getPainelMenu().habilitaOpcao(teclaAdministrativaTef, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
                }
                // All three cash-movement options are enabled here, because the constructor has
                // already zeroed whichever mode is not in use.
                getPC().getPainelMenu().habilitaOpcao(teclaSangriaSuprimento, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaSangria, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaSuprimento, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaExtratoCorrespondenteBancario, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            }
            // Local-base recharge and operation replica are offered only in network operation
            // mode.
            if (getPC().isModoOperacaoRede()) {
                getPC().getPainelMenu().habilitaOpcao(teclaRecargaBaseLocal, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(teclaReplicaOperacao, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            }
            // Switching NFC-e emission needs all three conditions: an NFC-e terminal, the
            // configured value 1 (0 is the default when none is set), and automatic contingency
            // allowed for the session's branch.
            if (getPC().isNfce() && getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi("") , 0) == 1 && NfceHelper.getInstance().isPermiteContingenciaAutomatica(getPC().getSessao().getFilial())) {
                getPC().getPainelMenu().habilitaOpcao(teclaMudarEmissaoNfce, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            }

            // These three options are enabled unconditionally.
            getPC().getPainelMenu().habilitaOpcao(teclaRetiradaCheques, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
            getPC().getPainelMenu().habilitaOpcao(teclaAtivarConferenciaPeso, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            getPC().getPainelMenu().habilitaOpcao(teclaAdmCarteiraDigital, ControladorReducaoZPdv.IIiiIiiIIiIi(""));

            // The option uses the same key with a different label for NFC-e and for MFE; terminals
            // of any other kind don't get it.
            if (getPC().isNfce()) {
                getPC().getPainelMenu().habilitaOpcao(teclaMudarEmissaoDocumentoFiscal, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            } else if (getPC().isMfe()) {
                getPC().getPainelMenu().habilitaOpcao(teclaMudarEmissaoDocumentoFiscal, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
            }

            // Password registration is offered only when the terminal's password reader is a
            // LeitorSenhaTuiccs.
            if (getPC().getLeitorSenha() instanceof LeitorSenhaTuiccs) {
                getPC().getPainelMenu().habilitaOpcao(teclaCadastroSenha, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            }

            getPC().getPainelMenu().habilitaOpcao(teclaTrocarTema, ControladorReducaoZPdv.IIiiIiiIIiIi(""));

            // A fresh parking configuration object is built every time the menu is built.
            ConfiguracaoEstacionamentoPdv configuracao = new ConfiguracaoEstacionamentoPdv();
            if (configuracao.isAtiva()) {
                getPC().getPainelMenu().habilitaOpcao(teclaReenviarEstacionamento, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            }

            // END handling is enabled only when its configuration flag is set.
            if (getPC().getConfiguracao().isHabilitado(ControladorReducaoZPdv.IIiiIiiIIiIi("")))
                getPC().getPainelMenu().habilitaEND(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));

        }
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        // A new dispatcher is created for each key press, so its acao field always starts as null
        // and an unmatched key runs nothing.
        new ExecutaAcaoOutrasFuncao().iniciar(tecla, this);
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // Only ESC is handled, leaving the menu for the stand-by action; every other control key
        // is ignored.
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new StandbyAcao());
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.OUTRAS_FUNCOES;
    }

    /** Executa a Acao correspondente à Tecla da Opção do Menu.
     * Lida com o retorno do Supervisor, se necessário.*/
    private class ExecutaAcaoOutrasFuncao {
        /**
         * Holds the action chosen by iniciar; it stays null for unmatched keys and for the options
         * that run directly.
         */
        Acao acao = null;

        public void iniciar(int tecla, final Acao acaoAtual) {
            // The chain stops at the first match, so when several fields share a value the earlier
            // branch wins. For example, teclaSangria and teclaSuprimento are both 0 in
            // single-window mode, so a key equal to 0 can never reach teclaSuprimento. Keep the
            // order in mind when remapping keys.
            if (tecla == teclaRecargaBaseLocal) {
                acao = new RecargaBaseLocalAcao();
            } else if (tecla == teclaReimprimirDocumento) {
                acao = ReimprimeComprovanteAcao.getAcao();
            } else if (tecla == teclaCancelamentoOperacao) {
                acao = CancelaOperacaoAcao.getAcao(acaoAtual);
            } else if (tecla == teclaSangriaSuprimento) {
                acao = new SangriaSuprimentoJanelaAcao(acaoAtual, null);
            } else if (tecla == teclaSangria) {
                acao = new SangriaSuprimentoAcao(acaoAtual, true);
            } else if (tecla == teclaSuprimento) {
                acao = new SangriaSuprimentoAcao(acaoAtual, false);
            } else if (tecla == teclaLeituraX) {
                acao = new LeituraXAcao();
            } else if (tecla == teclaReducaoZ) {
                acao = new ReducaoZAcao();
            } else if (tecla == teclaOutrasEcf) {
                acao = new EcfAcao();
            } else if (tecla == teclaAdministrativaTef) {
                acao = new TefAdministrativaAcao(acaoAtual);
            } else if (tecla == teclaExtratoCorrespondenteBancario) {
                acao = new ExtratoCorrespondenteBancarioAcao();
            } else if (tecla == teclaAberturaGaveta) {
                // The drawer opens at once and acao stays null, so this option skips the
                // supervisor check at the end.
                AbreGavetaAcao.executaAcao(acaoAtual);
            } else if (tecla == teclaFechamentoCaixa) {
                acao = FechamentoPdvAcao.getAcao(false);
            } else if (tecla == teclaReplicaOperacao) {
                acao = new ReplicaOperacaoAcao();
            } else if (tecla == teclaMudarEmissaoNfce) {
                acao = new NfceTrocarEmissaoAcao();
            } else if (tecla == teclaRetiradaCheques) {
                acao = new RetiradaChequesAcao();
            } else if (tecla == teclaAtivarConferenciaPeso) {
                // Like the drawer, weight checking is switched on directly and never goes through
                // the supervisor check.
                ConferenciaPeso.ativarConferenciaNoPDV();
            } else if (tecla == teclaMudarEmissaoDocumentoFiscal) {
                // The emission-switch action is created only if the operator confirms; declining
                // leaves acao null, so nothing runs.
                if (getPC().confirma(ControladorReducaoZPdv.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi(""), ControladorReducaoZPdv.IIiiIiiIIiIi(""))) {
                    acao = new TrocarEmissaoPDVAcao();
                }
            } else if (tecla == teclaAdmCarteiraDigital) {
                acao = new AdmCarteiraDigitalAcao();
            } else if (tecla == teclaCadastroSenha) {
                // A new sale operation is started before the password registration action is
                // created.
                new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
                acao = new CadastroSenhaAcao();
            } else if (teclaTrocarTema == tecla) {
                acao = new TrocaTemaAcao();
            } else if (tecla == teclaReenviarEstacionamento) {
                acao = new ReenviaEstacionamentoAcao(acaoAtual);
            } else if(tecla == 35){
                acao = new LiberarComandaCatracaAcao(acaoAtual);
            }

            if (acao != null) {
                // Every chosen action passes through the supervisor check, with this menu as the
                // current action.
                getPC().executaAcaoVerificaSupervisor(acao, acaoAtual);
            }
        }
    }
}

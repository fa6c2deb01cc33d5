/*
 * Builds the PDV configuration screen. The constructor creates each tab and the controls that fill
 * it, initializes each control right after creating it, and keeps the controls and the distinct
 * tabs in registration order. Saving walks that same control list. Validation stops at the first
 * failing control and jumps to its tab; then every control writes its values, the local
 * configuration is persisted key by key, and the system properties buffered in the static map are
 * written and cleared. Recovery clears that buffer and reloads every control, and leaving
 * finalizes the fiscal printer, disconnects the local base and ends the JVM.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.Model.Configuracao;
import Sistema.Sql.ConexaoEvdeMex;
import Sistema.Util.PdvConf.Aba.Aba;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.BalancaAba;
import Sistema.Util.PdvConf.Aba.CarteiraDigitalAba;
import Sistema.Util.PdvConf.Aba.EstacionamentoAba;
import Sistema.Util.PdvConf.Aba.EvlarixAba;
import Sistema.Util.PdvConf.Aba.FuncoesAuxiliaresAba;
import Sistema.Util.PdvConf.Aba.ImpressoraChequesAba;
import Sistema.Util.PdvConf.Aba.ImpressoraFiscalAba;
import Sistema.Util.PdvConf.Aba.LeitorCMC7Aba;
import Sistema.Util.PdvConf.Aba.LeitorDeCodigoDeBarrasAba;
import Sistema.Util.PdvConf.Aba.LeitorSenhaAba;
import Sistema.Util.PdvConf.Aba.MeioPagamentoAba;
import Sistema.Util.PdvConf.Aba.MonitorAba;
import Sistema.Util.PdvConf.Aba.MonitoramentoAba;
import Sistema.Util.PdvConf.Aba.NfceSatAba;
import Sistema.Util.PdvConf.Aba.TEFPOSAba;
import Sistema.Util.PdvConf.Aba.TecladoAba;
import Sistema.View.JanelaSelecionaVariavel;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.ConfiguracaoPdvRN;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.text.JTextComponent;

/**
 * Controle principal da configuracao do PDV: monta as abas e seus controles, valida e grava as configuracoes
 * locais e as propriedades do sistema alteradas nas abas.
 */
public class ControlePDVConf {

    /**
     * Pending system-property edits keyed by property id, shared by every instance and by the
     * static accessors. Insertion order decides the order in which aoGravar writes them, and
     * entries stay until a successful save or a recovery clears them.
     */
    private static final Map<Integer, Object> propriedadesUnico = new LinkedHashMap<>();

    private final PdvControl pc;
    private final Configuracao configuracao;
    private final Consumer<Class> irParaComponentePorClasse;
    /**
     * Distinct tabs in the order their first control was registered through adiciona; this is the
     * list getAbas returns.
     */
    private final List<Aba> abas = new ArrayList<>();
    /**
     * Every control in creation order. Validation, saving and recovery all iterate this list, so
     * it also decides which validation error the user sees first.
     */
    private final List<AbstractControle<?>> controles = new ArrayList<>();

    public ControlePDVConf(boolean ecfOk, String[] args, Consumer<Class> irParaComponentePorClasse) {
        // Reuses the running PdvControl when there is one and otherwise creates a new one; in both
        // cases it is then pointed at the current Configuracao.
        this.pc = PdvControl.getPdvControl() != null ? PdvControl.getPdvControl() : new PdvControl(null);
        this.configuracao = Configuracao.getInstance();
        this.pc.setConfiguracao(configuracao);
        this.irParaComponentePorClasse = irParaComponentePorClasse;
        // Only an ImpressoraFiscal instance is passed on to the controls; any other printer type,
        // or no printer, becomes null.
        ImpressoraFiscal impressoraFiscal = pc.getImpressoraFiscal() instanceof ImpressoraFiscal ? (ImpressoraFiscal) pc.getImpressoraFiscal() : null;

        AplicativoAba aplicativo = new AplicativoAba();
        NfceSatAba nfceSat = new NfceSatAba();
        CarteiraDigitalAba carteiraDigital = new CarteiraDigitalAba();
        EvlarixAba evlarix = new EvlarixAba();
        ImpressoraFiscalAba impressoraFiscalAba = new ImpressoraFiscalAba();
        MeioPagamentoAba meioPagamento = new MeioPagamentoAba();
        FuncoesAuxiliaresAba funcoesAuxiliares = new FuncoesAuxiliaresAba();

        // Only this aplicativo control goes through adiciona. The other aplicativo controls below
        // join controles directly, so they are validated and saved but add no entry to abas.
        ControleAplicativo controleAplicativo = new ControleAplicativo(aplicativo);
        controleAplicativo.inicializa();
        adiciona(controleAplicativo);
        ControleAplicativoAvancado avancado = new ControleAplicativoAvancado(aplicativo);
        avancado.inicializa(configuracao, impressoraFiscal, ecfOk);
        controles.add(avancado);
        ControleAplicativoMensagemNoRodape mensagem = new ControleAplicativoMensagemNoRodape(aplicativo);
        mensagem.inicializa(configuracao);
        controles.add(mensagem);
        ControleAplicativoRecebimento recebimento = new ControleAplicativoRecebimento(aplicativo);
        recebimento.inicializa(configuracao);
        controles.add(recebimento);
        ControleAplicativoSangriaSuprimento sangria = new ControleAplicativoSangriaSuprimento(aplicativo);
        sangria.inicializa();
        controles.add(sangria);
        ControleAplicativoSelfCheckout selfCheckout = new ControleAplicativoSelfCheckout(aplicativo);
        selfCheckout.inicializa(configuracao);
        controles.add(selfCheckout);
        ControleAplicativoValePresente valePresente = new ControleAplicativoValePresente(aplicativo);
        valePresente.inicializa(configuracao);
        controles.add(valePresente);
        ControleAplicativoVenda venda = new ControleAplicativoVenda(aplicativo);
        venda.inicializa(configuracao);
        controles.add(venda);

        ControleImpressoraFiscal controleImpressoraFiscal = new ControleImpressoraFiscal(impressoraFiscalAba);
        controleImpressoraFiscal.inicializa(impressoraFiscal, ecfOk, configuracao, pc);
        adiciona(controleImpressoraFiscal);
        ControleNfceSat controleNfceSat = new ControleNfceSat(nfceSat, aplicativo.getAbaAvancado());
        controleNfceSat.inicializa(configuracao, impressoraFiscal);
        adiciona(controleNfceSat);
        ControleImpressoraNaoFiscal impressoraNaoFiscal = new ControleImpressoraNaoFiscal(nfceSat, aplicativo.getAbaAvancado(), carteiraDigital);
        impressoraNaoFiscal.inicializa(configuracao);
        controles.add(impressoraNaoFiscal);
        ControleMeioPagamento controleMeioPagamento = new ControleMeioPagamento(meioPagamento);
        controleMeioPagamento.inicializa(configuracao, ecfOk);
        adiciona(controleMeioPagamento);
        ControleTEFPOS tefPos = new ControleTEFPOS(new TEFPOSAba());
        tefPos.inicializa(configuracao);
        adiciona(tefPos);
        adiciona(new ControleCarteiraDigital(carteiraDigital));
        ControleEstacionamento estacionamento = new ControleEstacionamento(new EstacionamentoAba());
        estacionamento.inicializa(configuracao);
        adiciona(estacionamento);
        ControleEvlarix controleEvlarix = new ControleEvlarix(evlarix);
        controleEvlarix.inicializa(configuracao, pc.isNfceOuSat());
        adiciona(controleEvlarix);
        // The gourmet control takes the evlarix tab, the non-fiscal printer tab nested in nfceSat
        // and the branch from Contexto, and it receives the same tab-navigation callback as this
        // class.
        ControleGourmetSelfService gourmet = new ControleGourmetSelfService(evlarix, nfceSat.getImpressoraNaoFiscalAba(), Contexto.getInstance().getFilial());
        gourmet.inicializa(irParaComponentePorClasse, impressoraFiscal);
        controles.add(gourmet);
        ControleBalanca balanca = new ControleBalanca(new BalancaAba());
        balanca.inicializa(configuracao);
        adiciona(balanca);
        ControleImpressoraCheques cheques = new ControleImpressoraCheques(new ImpressoraChequesAba());
        cheques.inicializa(configuracao);
        adiciona(cheques);
        ControleLeitorCMC7 cmc7 = new ControleLeitorCMC7(new LeitorCMC7Aba());
        cmc7.inicializa(configuracao);
        adiciona(cmc7);
        ControleLeitorDeCodigoDeBarras codigoBarras = new ControleLeitorDeCodigoDeBarras(new LeitorDeCodigoDeBarrasAba());
        codigoBarras.inicializa(configuracao);
        adiciona(codigoBarras);
        ControleLeitorSenha leitorSenha = new ControleLeitorSenha(new LeitorSenhaAba());
        leitorSenha.inicializa(configuracao);
        adiciona(leitorSenha);
        ControleTeclado teclado = new ControleTeclado(new TecladoAba());
        teclado.inicializa();
        adiciona(teclado);
        ControleMonitor monitor = new ControleMonitor(new MonitorAba());
        monitor.inicializa();
        adiciona(monitor);
        ControleMonitoramento monitoramento = new ControleMonitoramento(new MonitoramentoAba());
        monitoramento.inicializa();
        adiciona(monitoramento);
        ControleFuncoesAuxiliares auxiliares = new ControleFuncoesAuxiliares(funcoesAuxiliares);
        auxiliares.inicializa(pc);
        adiciona(auxiliares);
    }

    /**
     * Registers a control and its tab. A tab shared by several controls is added only once,
     * checked with List.contains, which uses equals.
     */
    private void adiciona(AbstractControle<?> controle) {
        controles.add(controle);
        if (!abas.contains(controle.getAba())) {
            abas.add(controle.getAba());
        }
    }

    public List<Aba> getAbas() {
        return abas;
    }

    /**
     * Valida todas as abas; na primeira invalida mostra a mensagem e leva o usuario ate o campo.
     */
    private boolean validar() {
        // Controls are checked in creation order and the loop returns at the first non-null
        // ValidacaoControle, so later errors only show up on the next attempt.
        for (AbstractControle<?> controle : controles) {
            ValidacaoControle validacao = controle.validar();
            if (validacao != null) {
                pc.exibeMensagem(validacao.getCodigoErro(), validacao.getMensagem());
                // Navigation is by tab class, and focus is requested only after the callback has
                // been asked to show that tab.
                irParaComponentePorClasse.accept(controle.getAba().getClass());
                if (validacao.getComponent() != null) {
                    validacao.getComponent().requestFocusInWindow();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Grava as configuracoes na base local do PDV e, se pedido, fecha a configuracao.
     */
    public void aoGravar(boolean fechar) {
        // Nothing is written when any control fails validation.
        if (!validar()) {
            return;
        }
        try {
            for (AbstractControle<?> controle : controles) {
                // Controls write first. The pending-property map is only read afterwards, so any
                // setPropriedadeUnico made while they write is saved in this same call.
                controle.gravaPropriedades();
            }
            // The configuration list is taken for the branch of the PDV control record, and each
            // key is persisted with the current session.
            String perfil = configuracao.getControlePdv().getFilial();
            for (ConfiguracaoPdv parametro : configuracao.toList(perfil)) {
                ConfiguracaoPdvRN.getInstance().alterarPorChave(pc.getSessao(), parametro.getChave(), parametro.getValor());
            }
            // Pending system properties are written in insertion order; for example, setting id 7
            // and then id 3 writes 7 first.
            for (Map.Entry<Integer, Object> propriedade : propriedadesUnico.entrySet()) {
                PropriedadeRN.getInstance().setPropriedade(pc.getSessao(), propriedade.getKey(), propriedade.getValue());
            }
            // The buffer is cleared only after every write returns. If one write throws, all
            // entries stay pending for the next save, including those already written.
            propriedadesUnico.clear();
        } catch (UnicoMensagemUsuarioException e) {
            // On failure the message is shown and the method returns, so the screen stays open
            // even when fechar is true.
            pc.exibeMensagem(e);
            return;
        }
        if (fechar) {
            aoSair();
        }
    }

    /**
     * Grava as configuracoes e as envia ao servidor.
     */
    public void aoGravarNoServidor(Component origem) {
        // Asks for confirmation, then runs the normal save without closing the screen.
        if (pc.confirma(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""), IIiiIiiIIiIi(""))) {
            aoGravar(false);
        }
    }

    /**
     * Descarta as alteracoes e recarrega as configuracoes gravadas.
     */
    public void aoRecuperarDoServidor(Component origem) {
        if (pc.confirma(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""), IIiiIiiIIiIi(""))) {
            // Pending edits are dropped before reloading, so the static getters fall back to
            // stored values while the controls re-read their properties.
            propriedadesUnico.clear();
            configuracao.carregar(false);
            for (AbstractControle<?> controle : controles) {
                controle.inicializaPropriedades();
            }
        }
    }

    /**
     * Finaliza a impressora fiscal, desconecta a base local e encerra a configuracao.
     */
    public void aoSair() {
        try {
            if (pc.getImpressoraFiscal() != null) {
                pc.getImpressoraFiscal().finaliza();
            }
            ConexaoEvdeMex.desconectar();
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(IIiiIiiIIiIi(""), e);
        } finally {
            // The JVM exits even when finalizing or disconnecting fails, because the exit sits in
            // finally; a UnicoMensagemUsuarioException is only logged before that.
            System.exit(0);
        }
    }

    /**
     * Valor de uma propriedade do sistema da filial, considerando o que ja foi alterado nesta configuracao.
     */
    public static boolean getPropriedadeUnico(int id, boolean valorPadrao) {
        // A pending value wins only if it is a Boolean; otherwise the stored property is used.
        // valorPadrao applies when there is no branch in context or no stored value.
        Object alterada = propriedadesUnico.get(id);
        if (alterada instanceof Boolean) {
            return (Boolean) alterada;
        }
        if (Contexto.getInstance().getFilial() == null || PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), id) == null) {
            return valorPadrao;
        }
        return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), id);
    }

    public static int getPropriedadeUnico(int id, int valorPadrao) {
        // Same lookup as the boolean overload, but a pending value is used only when it is an
        // Integer.
        Object alterada = propriedadesUnico.get(id);
        if (alterada instanceof Integer) {
            return (Integer) alterada;
        }
        if (Contexto.getInstance().getFilial() == null || PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), id) == null) {
            return valorPadrao;
        }
        return PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), id);
    }

    public static String getPropriedadeUnico(int id, String valorPadrao) {
        Object alterada = propriedadesUnico.get(id);
        // Any pending value is accepted and converted with toString, so setPropriedadeUnico(5,
        // Boolean.TRUE) makes this return "true".
        if (alterada != null) {
            return alterada.toString();
        }
        if (Contexto.getInstance().getFilial() == null || PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), id) == null) {
            return valorPadrao;
        }
        return PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), id);
    }

    /**
     * Guarda o novo valor da propriedade; ele e gravado junto com a configuracao.
     */
    public static void setPropriedadeUnico(int id, Object valor) {
        // Replaces any earlier pending value for the same id; nothing is persisted until aoGravar
        // runs.
        propriedadesUnico.put(id, valor);
    }

    /**
     * Abre a selecao de variaveis e insere as escolhidas no campo de texto que tinha o foco.
     */
    public static void invocaJanelaSelecaoVariaveis(Class<? extends AbstractEnum> classe, Component focusOwner) {
        JanelaSelecionaVariavel janela = new JanelaSelecionaVariavel(classe);
        // Text is inserted only when the dialog was confirmed and the focused component is a text
        // component. replaceSelection replaces the selected text, or inserts at the caret when
        // nothing is selected.
        if (janela.isOk() && focusOwner instanceof JTextComponent) {
            ((JTextComponent) focusOwner).replaceSelection(janela.getCamposSelecionados());
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}

/*
 * Handles supervisor approval for a weight check at self-checkout. It signals help on the light
 * pole and waits, then takes a credential from the scanner or field, or from a numeric keypad, and
 * validates it through UsuarioPdv.getUsuario. Once valid, it reads the conference scale; the first
 * stable reading is stored as the conference weight. Product and supervisor then go back to
 * vendeItemAcao to finish the sale. aguardandoCredencial decides whether direct input counts as a
 * credential. VOLTAR cancels help, stops capture and returns to the sale.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.Remoto.Util.PingUtil;
import Sistema.View.PanelMensagemComImagem;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInputPwd;

import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import javax.swing.JWindow;

public class SelfCheckoutLiberacaoPesoAcao extends SelfCheckoutComunicacaoBalancaAcao implements TecladoNumericoListener {

    private static final int LIBERAR = 1;
    private static final int DIGITAR = 2;
    private static final int VOLTAR = 3;

    /**
     * Receives the stable weight as pesoConferencia before the sale resumes.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private final PosteSinalizador poste = PosteSinalizador.getInstance();

    private final ProdutoPdv produto;
    private final SelfCheckoutVendeItemAcao vendeItemAcao;
    private UsuarioPdv supervisor;
    private String mensagem = "";
    /**
     * When set, executa opens the credential screen at once instead of narrating the wait message.
     */
    private boolean acionarLiberar;
    private String linhasPeso = "";
    /**
     * Highlighted weight warning; created at most once while non-null and disposed by
     * fecharAvisoPeso.
     */
    private JWindow avisoPeso;
    /**
     * True only while the credential field is open; trataEntradaDados ignores input otherwise,
     * e.g. while the keypad is shown.
     */
    private boolean aguardandoCredencial;

    public SelfCheckoutLiberacaoPesoAcao(ProdutoPdv produto, SelfCheckoutVendeItemAcao vendeItemAcao) {
        super(new NovaBalanca().getBalancaConferencia());
        this.produto = produto;
        this.vendeItemAcao = vendeItemAcao;
    }

    public SelfCheckoutLiberacaoPesoAcao(ProdutoPdv produto, SelfCheckoutVendeItemAcao vendeItemAcao, String mensagem, String linhasPeso, boolean liberarAutomatico) {
        super(new NovaBalanca().getBalancaConferencia());
        this.produto = produto;
        this.vendeItemAcao = vendeItemAcao;
        // A non-empty message gets a separator chosen by how it ends, so it joins the credential
        // prompt in exibirTelaCredencial; a null or empty message leaves the field empty.
        if(!Util.stringNullOrEmpty(mensagem)) {
            String paragrafo;
            if(mensagem.endsWith(PingUtil.texto(""))) {
                paragrafo = "";
            } else if(mensagem.endsWith(TotalizadorOperacao.texto(""))) {
                paragrafo = PingUtil.texto("");
            } else {
                paragrafo = TotalizadorOperacao.texto("");
            }
            this.mensagem = mensagem + paragrafo;
        }
        this.linhasPeso = linhasPeso;
        this.acionarLiberar = liberarAutomatico;
    }


    @Override
    public void executa() {
        getPC().bloqueiaTeclado(false);

        getPC().getLog().escreve(PingUtil.texto(""), getClass().getSimpleName());
        poste.ajuda();

        getPC().getPdv().mostrarPainelDireita();
        getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());
        getPC().getPainelVenda().scroll();
        getPC().setaAreaAuxiliar1(new PanelMensagemComImagem(getNarrador().getTexto(MensagemNarracao.AGUARDE_SUPERVISOR)));

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaOpcao(LIBERAR, TotalizadorOperacao.texto(""));
        getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR, PingUtil.texto(""));

        if(acionarLiberar) {
            exibirTelaCredencial();
        } else {
            getNarrador().narrar(MensagemNarracao.AGUARDE_SUPERVISOR);
        }
    }

    private void liberar() {
        exibirTelaCredencial();
        getNarrador().narrar(MensagemNarracao.PEDIDO_CREDENCIAL_SUPERVISOR);
    }

    /**
     * Opens a 50-character masked field and enables the scanner, so a scanned or typed credential
     * reaches trataEntradaDados.
     */
    private void exibirTelaCredencial() {
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaOpcao(DIGITAR, TotalizadorOperacao.texto(""));
        getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR, PingUtil.texto(""));

        getPC().desbloqueiaTeclado();
        getPC().getPainelEntradaSaida().leituraAlfanumerica("", 50);
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
        getPC().getPainelEntradaSaida().habilitaSenha(true);
        aguardandoCredencial = true;
        getPC().setaAreaAuxiliar1(new PanelMensagemComImagem(mensagem + getNarrador().getTexto(MensagemNarracao.PEDIDO_CREDENCIAL_SUPERVISOR)));
        // The null check keeps repeated calls, such as after a rejected credential, from stacking
        // warning windows.
        if(!Util.stringNullOrEmpty(linhasPeso) && avisoPeso == null) {
            avisoPeso = mostrarAvisoDestacado(new PanelMensagemComImagem(linhasPeso, EvdeMexImagem.BALANCA.escalar(100)));
        }
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        // Any menu choice first stops ongoing narration.
        getNarrador().interromper();

        if(funcao == LIBERAR) {
            liberar();
        } else if(funcao == DIGITAR) {
            digitarCredencial();
        } else if(funcao == VOLTAR) {
            // Help is cancelled and capture stopped before leaving; tratarBalancaNaoInicializada
            // takes this same path.
            poste.cancelarAjuda();
            pararThreadCapturaPeso();
            getPC().executaAcao(new SelfCheckoutVendaAcao());
        }
    }

    private void digitarCredencial() {
        // Clearing the flag stops direct input from being taken as a credential while the keypad
        // is open.
        aguardandoCredencial = false;
        fecharAvisoPeso();
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPdv().esconderPainelDireita();

        TecladoNumerico tn = new TecladoNumerico(new TecladoNumericoInputPwd(TotalizadorOperacao.texto("")), this);
        getPC().setaAreaDisplay(tn.getPanel());
    }

    @Override
    public void tecladoCancelou() {
        getPC().getPdv().mostrarPainelDireita();
        getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());
        // Cancelling the keypad restores the operator panel and asks for the credential again.
        liberar();
    }

    @Override
    public void tecladoEnter(String conteudo) {
        aguardandoCredencial = false;
        fecharAvisoPeso();
        getPC().getPdv().mostrarPainelDireita();
        getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());
        // Shared by keypad Enter and direct input. A criticised user gets the critique shown and
        // the credential prompt again. A valid supervisor leaves only the back option and starts
        // weight capture.
        supervisor = UsuarioPdv.getUsuario(conteudo, 1, getPC());
        if(supervisor.isCriticado()) {
            getPC().exibeMensagem("", supervisor.getCritica());
            liberar();
        } else {
            getNarrador().interromper();
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR, PingUtil.texto(""));
            getPC().setaAreaAuxiliar1(new PanelMensagemComImagem(TotalizadorOperacao.texto("")));
            iniciarThreadCapturaPeso();
        }
    }

    @Override
    protected void tratarBalancaNaoInicializada() {
        trataRequisicaoFuncao(VOLTAR);
    }

    /**
     * Called for each scale reading; returning true keeps capturing. An unstable reading only
     * updates the display. The first stable one stops the scale, cancels help and records the
     * weight. vendeItemAcao is then made the current action before it gets supervisor and product
     * and sells. Returning false ends capture.
     */
    @Override
    protected boolean continuaCapturandoPeso(RetornoBalanca rbBalanca) {
        mostraInformacaoPeso(rbBalanca.getPeso(), rbBalanca.isInstavel());
        if(!rbBalanca.isInstavel()) {
            finalizarBalanca();
            poste.cancelarAjuda();
            contexto.setPesoConferencia(rbBalanca.getPeso());
            mostraInformacaoPeso(rbBalanca.getPeso());
            getPC().executaAcao(vendeItemAcao);
            vendeItemAcao.setSupervisorConferenciaPeso(supervisor);
            vendeItemAcao.setProduto(produto);
            vendeItemAcao.venderProduto();
            return false;
        }
        return true;
    }

    @Override
    public void encerra() {
        fecharAvisoPeso();
        getPC().desbloqueiaTeclado();
        super.encerra();
    }

    private void fecharAvisoPeso() {
        if(avisoPeso != null) {
            avisoPeso.dispose();
            avisoPeso = null;
        }
    }

    @Override
    public void trataEntradaDados(String leituraCaractere) {
        // Input outside the credential wait is dropped.
        if(aguardandoCredencial) {
            tecladoEnter(leituraCaractere);
        }
    }
}

/*
 * Shows a self-checkout screen that asks for supervisor authorization and then runs `proximaAcao`.
 * Authorization can come from a password typed on the numeric keypad or, when `LoginUtil` permits
 * it, from a remote approval that a `SwingWorker` polls in the background under `uuidLiberacao`.
 * Both paths stop the narration, register the supervisor, end the signal-pole help and run the
 * next action. Going back runs `acaoAnterior` instead. `executa` must run first, because it starts
 * `threadPoste`, which `cancelarAjudaPoste` dereferences.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextPane;
import Sistema.Control.AbstractAcao;
import Sistema.Control.Acao;
import Sistema.Model.OperacaoParaRecuperar;
import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.RN.VendaManual;
import Sistema.Tef.Tef;
import Sistema.Util.FontePdv;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInputPwd;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.OrigemSolicitacaoLiberacao;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Objects;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import evdemex.dto.pdv.LiberacaoRemotaResponse;

public class SelfCheckoutSupervisorAcao extends AbstractAcao implements TecladoNumericoListener {

    /**
     * Function code enabled in the menu. The keypad cancel and a remote denial also route through
     * it to return to `acaoAnterior`.
     */
    private static final int VOLTAR = 1;
    private TecladoNumerico teclado;
    
    private TextPane txtMensagem;
    private JLabel lblLoading;
    private final String mensagem;
    /**
     * Stays null until `executa` starts it, so any path that reaches `cancelarAjudaPoste` earlier
     * throws `NullPointerException`.
     */
    private Thread threadPoste;
    protected Acao proximaAcao;
    protected Acao acaoAnterior;
    /**
     * Created fresh for each remote request. The same value is used to register, poll and later
     * alter that request on the server.
     */
    UUID uuidLiberacao;
    /**
     * Stays null when remote release is not permitted, when the request was not accepted, or until
     * the timer fires. `encerrarLiberacaoRemota` then sends nothing to the server.
     */
    private SwingWorker<UsuarioPdv, Void> workerLiberacao;

    private static final String pathGif = VendaManual.IIiiIiiIIiIi("");

    public SelfCheckoutSupervisorAcao(String texto, Acao proximaAcao, Acao acaoAnterior) {
        super();
        this.mensagem = texto;
        this.proximaAcao = proximaAcao;
        this.acaoAnterior = acaoAnterior;
    }

    @Override
    public void executa() {

        getPC().getLog().escreve(Tef.IIiiIiiIIiIi(""), this.getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaOpcao(VOLTAR, VendaManual.IIiiIiiIIiIi(""));
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);

        getPC().getPdv().esconderPainelDireita();

        getPC().setaAreaDisplay(getPanelAreaDisplay());
        // Runs the pole's help signal on its own thread so `executa` does not wait for it.
        // `cancelarAjudaPoste` later joins this thread.
        this.threadPoste = new Thread(() -> PosteSinalizador.getInstance().ajuda(), Tef.IIiiIiiIIiIi(""));
        this.threadPoste.start();

        iniciarLiberacaoRemota();
        this.leitura();
    }

    private void iniciarLiberacaoRemota() {

        final boolean permiteLiberacaoRemota = LoginUtil.permiteRealizarLiberacaoRemota();
        if (permiteLiberacaoRemota) {
            this.uuidLiberacao = UUID.randomUUID();

            // A single-shot 100 ms Swing timer fires on the event dispatch thread. The remote
            // request is therefore registered after `executa` has finished building the screen.
            Timer timer = new Timer(100, evento -> {

                // Captured so the narration check below can tell whether the operator already left
                // this screen during the delay.
                Acao acaoAtual = this;
                final boolean liberacaoAtiva = LoginUtil.incluiLiberacaoRemota(null, uuidLiberacao, "", mensagem, proximaAcao, OrigemSolicitacaoLiberacao.SELF_CHECKOUT);
                // The loading label is shown only when the server accepted the request, and the
                // worker is started only in that case.
                setExibirProgresso(liberacaoAtiva);
                if (liberacaoAtiva) {
                    // só narra se esta ação ainda for a ação atual
                    if (getPC().getAcaoAtual() == acaoAtual) {
                        NarradorSelfCheckout.getInstance().narrarEmSeguida(MensagemNarracao.AGUARDANDO_LIBERACAO_REMOTA);
                    }
                    workerLiberacao = criaWorkerLiberacaoRemota();
                    workerLiberacao.execute();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    private SwingWorker<UsuarioPdv, Void> criaWorkerLiberacaoRemota() {

        return new SwingWorker<UsuarioPdv, Void>() {
            private boolean falhaConsultaLogada;
            private boolean negada;
            private String observacao;

            @Override
            protected UsuarioPdv doInBackground() {

                UsuarioPdv usuarioPdv = null;

                // Stops when cancelled, approved or denied. A pending status or a failed call
                // falls through to the pause and is polled again.
                while (!isCancelled() && usuarioPdv == null && !negada) {
                    try {
                        LiberacaoRemotaResponse response;
                        if ((response = getPC()
                                .getClientLiberacaoRemota()
                                .consultaLiberacao(uuidLiberacao, getPC().getSessao().getIdFilial())) != null
                                && response.getStatus() == StatusLiberacaoRemota.APROVADA
                                && !Util.longNullOuZero(response.getIdSupervisor())
                        ) {
                            // Approval counts only with status `APROVADA` and a non-null, non-zero
                            // supervisor id. The `continue` skips the pause, and the loop then
                            // exits on the non-null user.
                            usuarioPdv = UsuarioPdv.carregaUsuarioPdv(getPC(), UsuarioRN.getInstance().buscarPorId(response.getIdSupervisor()));
                            continue;
                        } else if (response != null && response.getStatus() == StatusLiberacaoRemota.NEGADA) {
                            this.negada = true;
                            this.observacao = response.getObservacao();
                            continue;
                        }
                    } catch (Throwable e) {
                        // Logs only the first failure, so a server that is down does not write one
                        // entry every poll.
                        if (!falhaConsultaLogada) {
                            falhaConsultaLogada = true;
                            getPC().getLog().escreve(OperacaoParaRecuperar.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi("") + e.getMessage());
                        }
                    }
                    Util.espera(3000);
                }

                return usuarioPdv;
            }

            @Override
            protected void done() {
                // `done` runs on the event dispatch thread, so hiding the label here is done there
                // too.
                setExibirProgresso(false);
                try {
                    // A cancelled worker is ignored, because `get()` would throw. Cancellation
                    // happens when the operator already typed a password or went back, and that
                    // path has already run its own action.
                    if (isCancelled()){
                        return;
                    }

                    UsuarioPdv usuario;

                    // Remote approval repeats the keypad-login sequence: interrupt narration,
                    // register the supervisor, stop the pole, run `proximaAcao`.
                    if ((usuario = get()) != null) {
                        NarradorSelfCheckout.getInstance().interromper();
                        LoginUtil.registraSupervisor(usuario, proximaAcao);
                        cancelarAjudaPoste();
                        getPC().executaAcao(proximaAcao);
                        return;
                    }

                    if (!negada){
                        return;
                    }

                    // The denial text is the plain narration text for `LIBERACAO_NEGADA`, with the
                    // server's observation appended when it is not empty.
                    String msgAviso = "";

                    NarradorSelfCheckout instance = NarradorSelfCheckout.getInstance();
                    msgAviso += instance.getTextoPuro(instance.getTexto(MensagemNarracao.LIBERACAO_NEGADA));

                    if(!Util.stringNullOrEmpty(this.observacao)){
                        msgAviso += OperacaoParaRecuperar.IIiiIiiIIiIi("") + this.observacao;
                    }

                    instance.narrar(MensagemNarracao.LIBERACAO_NEGADA);
                    getPC().exibeMensagem(SeparaPagamentos.IIiiIiiIIiIi(""), msgAviso);
                    // Returns to `acaoAnterior`. `encerrarLiberacaoRemota` sends no update here,
                    // because this worker already reports `isDone()`.
                    trataRequisicaoFuncao(VOLTAR);

                } catch (Throwable e) {
                    getPC().getLog().escreve(OperacaoParaRecuperar.IIiiIiiIIiIi(""), e.getMessage());
                }
            }
        };
    }

    /**
     * Acts only while the worker is still running. It cancels the worker with interruption, then
     * tells the server the request was closed with `idUsuario`: the keypad supervisor's id, or
     * null when going back. Server errors are only logged, so the caller still moves on.
     */
    private void encerrarLiberacaoRemota(Long idUsuario){
        setExibirProgresso(false);
        if (this.workerLiberacao != null && !this.workerLiberacao.isDone()){
            this.workerLiberacao.cancel(true);

            try {
                getPC().getClientLiberacaoRemota().alteraLiberacao(this.uuidLiberacao, idUsuario);
            } catch (Throwable e){
                getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("") + e.getMessage());
            }
        }
    }

    private void leitura() {
        getPC().getPainelEntradaSaida().leituraAlfanumerica("", 30);
    }//leitura

    @Override
    public void trataEntradaDados(String entrada) {
        // A criticised lookup shows the message and clears the keypad, leaving this screen and the
        // remote request active for another attempt.
        UsuarioPdv usuario = UsuarioPdv.getUsuario(entrada, 1, getPC());
        if (usuario.isCriticado()) {
            getPC().exibeMensagem("", usuario.getCritica());
            getTeclado().limpar();
            return;
        }

        NarradorSelfCheckout.getInstance().interromper();
        // Cancelling the worker before `executaAcao` makes its `done()` see `isCancelled()` and
        // return, so `proximaAcao` is not run a second time by a late remote approval.
        encerrarLiberacaoRemota(usuario.getId());
        LoginUtil.registraSupervisor(usuario, this.proximaAcao);
        cancelarAjudaPoste();
        getPC().executaAcao(this.proximaAcao);
    }//trataEntradaDados

    @Override
    public void trataRequisicaoFuncao(int cod) {

        // Narration is interrupted for any function code, although only `VOLTAR` is handled.
        NarradorSelfCheckout.getInstance().interromper();

        switch (cod) {
            case VOLTAR:
                encerrarLiberacaoRemota(null);
                cancelarAjudaPoste();
                getPC().executaAcao(acaoAnterior);
                break;
        }//switch principal
    }//trataRequisicaoFuncao

    @Override
    public void tecladoCancelou() {
        trataRequisicaoFuncao(VOLTAR);
    }

    @Override
    public void tecladoEnter(String valorCompleto) {
        trataEntradaDados(valorCompleto);
    }
    
    private JPanel getPanelAreaDisplay() {
        JPanel painelMaior = new JPanel();
        painelMaior.setLayout(new BoxLayout(painelMaior, BoxLayout.Y_AXIS));
        painelMaior.setOpaque(false);

        painelMaior.add(Box.createVerticalGlue());
        painelMaior.add(getTxtMensagem());
        painelMaior.add(getTeclado().getPanel());

        // The loading label joins the layout only when remote release is permitted.
        // `setExibirProgresso` still creates it lazily otherwise, but it is never displayed.
        if (LoginUtil.permiteRealizarLiberacaoRemota()) {
            painelMaior.add(getLblLoading());
            painelMaior.add(Box.createRigidArea(new Dimension(0, 5)));
        }

        RoundedPanel painel = new RoundedPanel();
        painel.setLayout(new BorderLayout());
        painel.setOpaque(false);
        painel.add(painelMaior, VendaManual.IIiiIiiIIiIi(""));

        return painel;
    }

    public TecladoNumerico getTeclado() {
        if (this.teclado == null) {
            // Created once with a password-style input and this action as listener, so Enter and
            // Cancel come back to `tecladoEnter` and `tecladoCancelou`.
            this.teclado = new TecladoNumerico(new TecladoNumericoInputPwd(Tef.IIiiIiiIIiIi("")), this);
        }
        return this.teclado;
    }

    protected TextPane getTxtMensagem() {
        if (this.txtMensagem == null) {
            this.txtMensagem = new TextPane();
            this.txtMensagem.setText(this.mensagem);
            this.txtMensagem.setOpaque(false);
            this.txtMensagem.setFont(FontePdv.NEGRITO_22);
            this.txtMensagem.setFocusable(false);
            this.txtMensagem.setEditable(false);

            // A fixed 800×130 size keeps the message block from resizing with text length.
            Dimension tamanho = new Dimension(800, 130);
            this.txtMensagem.setMaximumSize(tamanho);
            this.txtMensagem.setMinimumSize(tamanho);
            this.txtMensagem.setPreferredSize(tamanho);

            StyledDocument doc = this.txtMensagem.getStyledDocument();
            SimpleAttributeSet center = new SimpleAttributeSet();
            StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
            // Centering covers the text present at creation. Text set later through `setText` is
            // not re-centred here.
            doc.setParagraphAttributes(0, doc.getLength(), center, false);
        }
        return this.txtMensagem;
    }

    protected void cancelarAjudaPoste() {
        try {
            // Joining first guarantees `cancelarAjuda` runs after `ajuda` has returned, but it
            // blocks the caller until then. If interrupted, the exception is logged and
            // `cancelarAjuda` is skipped.
            if (this.threadPoste.isAlive()) {
                this.threadPoste.join();
            }
            PosteSinalizador.getInstance().cancelarAjuda();
        } catch (InterruptedException ie) {
            getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), ie);
        }
    }

    /**
     * Called from the timer listener and from the worker's `done()`, both on the event dispatch
     * thread. `revalidate` and `repaint` make the visibility change show at once.
     */
    public void setExibirProgresso(boolean progressoVisivel) {
        this.getLblLoading().setVisible(progressoVisivel);
        this.getLblLoading().revalidate();
        this.getLblLoading().repaint();
    }

    public JLabel getLblLoading() {
        if (this.lblLoading == null){
            this.lblLoading = new JLabel(NarradorSelfCheckout.getInstance().getTextoRotulo(MensagemNarracao.AGUARDANDO_LIBERACAO_REMOTA));
            this.lblLoading.setFont(FontePdv.NEGRITO_16);
            // `requireNonNull` makes a missing animation resource fail with `NullPointerException`
            // at first use of the label, instead of producing an empty icon.
            this.lblLoading.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(Tef.IIiiIiiIIiIi("")))));
            this.lblLoading.setHorizontalTextPosition(SwingConstants.CENTER);
            this.lblLoading.setVerticalTextPosition(SwingConstants.BOTTOM);
            this.lblLoading.setAlignmentX(JComponent.CENTER_ALIGNMENT);
            this.lblLoading.setIconTextGap(0);
            // Hidden until a remote request is confirmed active.
            this.lblLoading.setVisible(false);
        }
        return this.lblLoading;
    }
}//End of class

/*
 * Gets a supervisor's authorization at the point of sale before a restricted operation goes ahead,
 * and records who gave it. Authorization can come from a biometric reader, the conventional login
 * window, or a remote approval requested through the liberation client and answered from a mobile
 * app. When remote approval is allowed, the login window sends the request once it opens and a
 * background worker polls for the answer; whichever finishes first (local login, remote answer or
 * cancel) closes the window. All shared state lives in the controller singleton, including the
 * registered supervisor, the current user and the "ask for another supervisor" flag.
 */
package Sistema.RN;

import Sistema.Componentes.Dialog;
import Sistema.Control.Acao;
import Sistema.Control.BiometriaAcao;
import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Control.SupervisorAcao;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.View.JanelaLogin;
import Sistema.View.JanelaLoginBiometria;
import Sistema.View.Pdv;

import br.telnerio.commons.core.firebase.config.ApplicationFirebaseMessaging;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.OrigemSolicitacaoLiberacao;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.firebase.MessagingRequest;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.swing.SwingWorker;
import javax.swing.Timer;

import evdemex.dto.pdv.LiberacaoRemotaResponse;
import evdemex.dto.pdv.NotificationRequest;

public class LoginUtil {
    /**
     * Controller singleton shared by every method here. The current user, the supervisor,
     * configuration, the log and the liberation client are all read from it.
     */
    static final PdvControl pc = PdvControl.getPdvControl();

    private LoginUtil() {
    }

    /**
     * Picks one of three paths. If a biometric reader exists it runs a BiometriaAcao. If the
     * configuration value is 0 it runs a SupervisorAcao. Otherwise it opens the login window
     * itself and runs the chosen action synchronously.
     */
    public static void executaSupervisorAcao(Acao acao, Acao acaoAlternativa, String mensagem) {
        if (pc.getLeitorBiometrico() != null) {
            pc.executaAcao(new BiometriaAcao(acao, acaoAlternativa, mensagem, pc.isSolicitarOutroSupervisor()));
            return;
        } else if(pc.getConfiguracao().getInt(CarregaPromocaoKit.IIiiIiiIIiIi("")) == 0) {
            pc.executaAcao(new SupervisorAcao(acao, acaoAlternativa, mensagem, pc.isSolicitarOutroSupervisor()));
            return;
        }
        abreJanelaLogin(acao, acaoAlternativa, mensagem);
    }

    public static void supervisorOuAvisaEnquanto(final TipoLiberacaoSupervisorPdv tipoLiberacao, final int codigo, final String mensagem) {
        // Keeps prompting while the result is null, so returning normally guarantees a supervisor
        // was obtained; cancelling the login just opens it again.
        while (supervisorOuAvisa(tipoLiberacao, codigo, mensagem) == null) {
            //Nothing todo
        }
    }

    public static UsuarioPdv supervisorOuAvisa(final TipoLiberacaoSupervisorPdv tipoLiberacao, final int codigo, final String mensagem) {
        return supervisorOuAvisa(tipoLiberacao, codigo, "", mensagem);
    }

    public static UsuarioPdv supervisorOuAvisa(final TipoLiberacaoSupervisorPdv tipoLiberacao, final int codigo, final String titulo, final String mensagem) {
        // A logged-in supervisor authorizes their own operation without any window, unless the
        // controller demands a different supervisor. In that case the login flow runs even for a
        // supervisor.
        if (pc.getUsuario().isSupervisor() && !pc.isSolicitarOutroSupervisor()) {
            pc.exibeMensagem(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), mensagem);
            pc.setSupervisor(pc.getUsuario());    
            return pc.getUsuario();
        } else {
             return executaLogin(tipoLiberacao, codigo, titulo, mensagem, 0);
        }
    }

    public static UsuarioPdv supervisorOuPergunta(final TipoLiberacaoSupervisorPdv tipoLiberacao, final int codigo, final String mensagem) {
        if (pc.getUsuario().isSupervisor()) {
            // Asks the supervisor to confirm with a default of false. Declining returns null
            // without opening the login window, and no supervisor is set.
            if (pc.confirma(CarregaPromocaoKit.IIiiIiiIIiIi(""), TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), mensagem + CarregaPromocaoKit.IIiiIiiIIiIi(""), false)) {
                pc.setSupervisor(pc.getUsuario());
                return pc.getUsuario();
            } else {
                return null;
            }
        } else {
            return executaLogin(tipoLiberacao, codigo, mensagem);
        }
    }

    public static UsuarioPdv executaLogin(final TipoLiberacaoSupervisorPdv tipoLiberacao, final int codigo, final String mensagem) {
        return executaLogin(tipoLiberacao, codigo, "", mensagem, 0);
    }

    public static UsuarioPdv verificaGravaSupervisor(final TipoLiberacaoSupervisorPdv tipoLiberacao, final Long idReferencia) {
        // Uses code 1 and the type's description as the prompt. The liberation is recorded against
        // idReferencia only when someone actually authorized, so a cancelled login writes nothing.
        final UsuarioPdv usuario = executaLogin(tipoLiberacao, 1, "", tipoLiberacao.getDescricao(), 0);
        if(usuario != null){
            GravaSupervisorControlePdv.gravar(usuario, idReferencia, null, tipoLiberacao);
        }
        return usuario;
    }

    /**
     *
     * @param type deslocamento vertical da janela de login
     * @return UsuarioPdv
     */
    public static UsuarioPdv executaLogin(final TipoLiberacaoSupervisorPdv tipoLiberacao, final int codigo, final String titulo, final String mensagem, final int type) {
        // Read once so the biometric window gets the flag value in effect when the login started.
        final boolean solicitarOutroSupervisor = pc.isSolicitarOutroSupervisor();
        if(pc.getLeitorBiometrico() != null){
            final JanelaLoginBiometria biometria = new JanelaLoginBiometria(codigo, titulo, mensagem, solicitarOutroSupervisor);
            deslocarY(biometria, type);
            biometria.setVisible(true);
            // The biometric window can hand off to the conventional login, which then follows the
            // full path, including any remote request.
            if(biometria.isLoginConvencional()){
                return abreJanelaLogin(tipoLiberacao, codigo, titulo, mensagem, null, type);            
            }else{
                if(biometria.getUsuario() != null){
                    registraSupervisor(biometria.getUsuario());
                }
                return biometria.getUsuario();
            }
        }else{
            return abreJanelaLogin(tipoLiberacao, codigo, titulo, mensagem, null, type);
        }        
    }

    /**
     * The result is read as soon as setVisible returns. Remote approval works by the worker
     * storing its user in this window and disposing it, so both paths end at the same getUsuario
     * call.
     */
    private static UsuarioPdv abreJanelaLogin(final TipoLiberacaoSupervisorPdv tipoLiberacao, final int codigo, final String titulo, final String mensagem, final Acao acao, final int type){
        final JanelaLogin janela = new JanelaLogin(codigo, titulo, mensagem, pc.isSolicitarOutroSupervisor());
        deslocarY(janela, type);
        UUID uuid = null;
        SwingWorker<UsuarioPdv, Void> worker = null;
        if(permiteRealizarLiberacaoRemota()){
            uuid = UUID.randomUUID();
            worker = criaWorkerLiberacaoRemota(janela, uuid);
            agendaEnvioLiberacaoRemota(tipoLiberacao, janela, worker, uuid, titulo, mensagem, acao);
        }
        janela.setVisible(true);
        UsuarioPdv usuario = janela.getUsuario();
        // A worker that is still running means the window was closed by local login or cancel.
        // Polling is stopped and the server is told the outcome: the user id, or null when no one
        // logged in. A worker that was never started because the request failed also counts as not
        // done and takes this branch. Any error here is only logged.
        if(worker != null && !worker.isDone()){
            worker.cancel(true);
            try{
                pc.getClientLiberacaoRemota().alteraLiberacao(uuid, (usuario != null ? usuario.getId() : null));
            }catch(Throwable e){
                pc.getLog().escreve(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), CarregaPromocaoKit.IIiiIiiIIiIi("") + e.getMessage());
            }
        }
        if (usuario != null) {
            registraSupervisor(usuario, acao);
        }
        return usuario;
    }

    private static void agendaEnvioLiberacaoRemota(final TipoLiberacaoSupervisorPdv tipoLiberacao, final JanelaLogin janela,
            final SwingWorker<UsuarioPdv, Void> worker, final UUID uuid, final String titulo, final String mensagem, final Acao acao) {
        // The request is sent from a single-shot 200 ms Swing timer after the window opens, so the
        // window is on screen before the screenshot and network call. The progress indicator is
        // shown only when the request was accepted, and only then does polling start.
        janela.addWindowListener(new WindowAdapter(){
            @Override
            public void windowOpened(final WindowEvent e) {
                Timer timer = new Timer(200, (evento) -> {
                    boolean incluida = incluiLiberacaoRemota(tipoLiberacao, uuid, titulo, mensagem, acao, OrigemSolicitacaoLiberacao.PDV);
                    janela.setExibirProgresso(incluida);
                    if(incluida){
                        worker.execute();
                    }
                });
                timer.setRepeats(false);
                timer.start();
            }
        });
    }

    /**
     * Polls the liberation with this uuid for the session's branch until it is approved, denied or
     * cancelled.
     */
    private static SwingWorker<UsuarioPdv, Void> criaWorkerLiberacaoRemota(final JanelaLogin janela, final UUID uuid){
        return new SwingWorker<UsuarioPdv, Void>() {
            // Set during doInBackground and read in done, which runs after the background work
            // finishes.
            private boolean negada;
            private boolean falhaConsultaLogada;
            private String observacao;

            @Override
            protected UsuarioPdv doInBackground() {
                UsuarioPdv usuario = null;
                while(!isCancelled() && usuario == null && !negada){
                    try{
                        LiberacaoRemotaResponse liberacao = pc.getClientLiberacaoRemota().consultaLiberacao(uuid, pc.getSessao().getIdFilial());
                        // Approval counts only with a non-null, non-zero supervisor id. An
                        // approval without an id keeps polling. The user loaded by id ends the
                        // loop through the usuario condition.
                        if(liberacao != null && liberacao.getStatus() == StatusLiberacaoRemota.APROVADA && !Util.longNullOuZero(liberacao.getIdSupervisor())){
                            usuario = UsuarioPdv.carregaUsuarioPdv(pc, UsuarioRN.getInstance().buscarPorId(liberacao.getIdSupervisor()));
                            // Skips the wait: the loop condition ends the loop right away.
                            continue;
                        }else if(liberacao != null && liberacao.getStatus() == StatusLiberacaoRemota.NEGADA){
                            negada = true;
                            observacao = liberacao.getObservacao();
                            continue;
                        }
                    }catch(final Throwable e){
                        // Only the first failed query is logged. Otherwise a server that stays
                        // unreachable would add a log line every 3 seconds.
                        if(!falhaConsultaLogada){
                            falhaConsultaLogada = true;
                            pc.getLog().escreve(ProximaSequencia.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi("") + e.getMessage());
                        }
                    }
                    // A pending answer or a failed query waits 3000 ms before the next query, so
                    // polling costs at most one request every three seconds plus the call time.
                    Util.espera(3000);
                }
                return usuario;
            }

            @Override
            protected void done(){
                try{
                    // Being cancelled means abreJanelaLogin already has its result, so the window
                    // must not be touched.
                    if(isCancelled()){
                        return;
                    }
                    UsuarioPdv usuario = get();
                    if(usuario != null){
                        janela.setExibirProgresso(false);
                        // Setting the user before dispose makes abreJanelaLogin register the
                        // remotely approved supervisor exactly as if they had typed their login.
                        janela.setUsuario(usuario);
                        janela.dispose();
                    }else if(negada){
                        janela.setExibirProgresso(false);
                        // The approver's observation is appended only when it is not empty.
                        String msg = ProximaSequencia.IIiiIiiIIiIi("") + (!Util.stringNullOrEmpty(observacao) ? ComprovanteContraVale.IIiiIiiIIiIi("") + observacao : "");
                        pc.exibeMensagem(ProximaSequencia.IIiiIiiIIiIi(""), msg);                        
                        janela.dispose();
                    }
                }catch(final Throwable e){
                    // Errors from get or from updating the window are logged. The window then
                    // stays open for a local login.
                    pc.getLog().escreve(ComprovanteContraVale.IIiiIiiIIiIi(""), e.getMessage());
                }
            }

        };
    }

    /**
     * type is a vertical offset in pixels, and 0 leaves the window where it is. For example, a
     * window at y=100 with type 40 moves to y=140 at the same x.
     */
    private static void deslocarY(final Dialog janela, final int type){
        if(type != 0) {
            final Point locationJanela = janela.getLocation();
            janela.setLocation((int)locationJanela.getX(), (int)locationJanela.getY() + type);
        }

    }

    private static void abreJanelaLogin(final Acao acao, final Acao acaoAlternativa, final String mensagem) {
        // Passes no liberation type and code 1, but does pass the action. The remote request can
        // then take its type from the action, and registraSupervisor records the liberation when
        // the action requires it.
        UsuarioPdv supervisor = abreJanelaLogin(null, 1, "", mensagem, acao, 0);
        if (supervisor != null) {
            pc.executaAcao(acao);
        } else {
            // When no one authorizes, the alternative action runs instead of the requested one.
            pc.executaAcao(acaoAlternativa);
        }
    }

    public static void registraSupervisor(final UsuarioPdv usuario){
        registraSupervisor(usuario, null);
    }

    /**
     * The user must be non-null because its code is logged first. After the supervisor is set, the
     * serial barcode reader is disabled and monitoring is notified. A liberation record is written
     * here only when the action's type asks for one on execution.
     */
    public static void registraSupervisor(final UsuarioPdv usuario, final Acao acao){
        pc.getLog().escreve(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), CarregaPromocaoKit.IIiiIiiIIiIi("") + usuario.getCodigo());
        pc.setSupervisor(usuario);
        if(acao != null && acao.getTipoLiberacaoSupervisor() != null && acao.getTipoLiberacaoSupervisor().isGravarLiberacaoAoExecutarAcao()){
            GravaSupervisorControlePdv.gravar(usuario, null, null, acao.getTipoLiberacaoSupervisor());
        }
        if(pc.getLeitorCodigoBarrasSerial() != null){
            pc.getLeitorCodigoBarrasSerial().setHabilitado(false);
        }
        if (pc.getMonitoramento() != null) {
            pc.getMonitoramento().supervisor(usuario);
        }
    }

    /**
     * Returns false without sending anything when remote liberation is off. Returns true only when
     * the client call completes without throwing.
     */
    public static boolean incluiLiberacaoRemota(final TipoLiberacaoSupervisorPdv tipoLiberacao, final UUID uuid, final String titulo, final String mensagem, final Acao acao, OrigemSolicitacaoLiberacao origem){
        if(!permiteRealizarLiberacaoRemota()){
            return false;
        }
        NotificationRequest request = new NotificationRequest();
        MessagingRequest messagingRequest = new MessagingRequest();
        Map<String, String> params = new HashMap<>();
        request.setUuid(uuid);
        request.setNumeroPdv(pc.getNumeroPdvInt());
        request.setIdFilial(pc.getSessao().getIdFilial());
        request.setIdOperador(pc.getUsuario().getId());
        params.put(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), uuid.toString());
        // Recuperando o tipo da liberacao
        TipoLiberacaoSupervisorPdv tipoLiberacaoRemota = null;
        // The type falls back in order: the explicit type, then the action's type, then OUTROS.
        // For example, null with an action typed X sends X, and null with no action sends OUTROS.
        if(tipoLiberacao != null) {
            tipoLiberacaoRemota = tipoLiberacao;
        }
        if (tipoLiberacaoRemota == null && acao != null) {
            tipoLiberacaoRemota = acao.getTipoLiberacaoSupervisor();
        }

        request.setTipoLiberacao(tipoLiberacaoRemota != null ? tipoLiberacaoRemota : TipoLiberacaoSupervisorPdv.OUTROS);

        // The title is the given title, else the resolved type's description, else a fixed
        // default. The type OUTROS applied above does not feed into the title.
        if(!Util.stringNullOrEmpty(titulo)){
            messagingRequest.setTitle(titulo);
        }else if(tipoLiberacaoRemota != null){
            messagingRequest.setTitle(tipoLiberacaoRemota.getDescricao());
        }

        if (Util.stringNullOrEmpty(messagingRequest.getTitle())) {
            messagingRequest.setTitle(CarregaPromocaoKit.IIiiIiiIIiIi(""));
        }

        // The notification body combines the PDV number with the message. A screenshot of the main
        // frame is attached so the approver sees the screen.
        messagingRequest.setBody(String.format(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), pc.getNumeroPdvInt(), mensagem));
        messagingRequest.setImage(Util.getCapturaTela(Pdv.getJFrame(), CarregaPromocaoKit.IIiiIiiIIiIi("")));
        messagingRequest.setExtraValue(params);
        request.setOrigem(origem);
        request.setMessagingRequest(messagingRequest);
        request.setApplication(ApplicationFirebaseMessaging.UNIPLUS_MOBILE);
        try{
            pc.getClientLiberacaoRemota().incluiLiberacao(request);
            return true;
        }catch(final Throwable e){
            pc.getLog().escreve(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), CarregaPromocaoKit.IIiiIiiIIiIi("") + e.getMessage());
            return false;
        }
    }

    /**
     * Both checks are needed: the feature must be active and the client must exist, because every
     * remote step calls the client directly.
     */
    public static boolean permiteRealizarLiberacaoRemota(){
        return pc.isLiberacaoRemotaAtiva() && pc.getClientLiberacaoRemota() != null;
    }


}

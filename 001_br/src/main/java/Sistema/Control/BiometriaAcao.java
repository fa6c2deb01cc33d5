/*
 * Authorizes an operation through a supervisor. If the current user is already a supervisor and no
 * other one is required, it goes straight to the success action; otherwise it prompts for a user
 * code, a fingerprint, or both. The search mode, read from a filial property, sets the order of
 * prompts. The fingerprint is read on a background thread, which resolves the user and passes it
 * to trataUsuario; that method either registers the supervisor and runs acaoSucesso, or shows why
 * the user was refused and waits for ENTER. ESC runs acaoFracasso, and function key 4 switches to
 * a conventional login.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamentoParcial;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.ContaClienteEvdeMex;
import Sistema.RN.LoginUtil;
import Sistema.View.JanelaLogin;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import java.awt.event.KeyEvent;

public class BiometriaAcao extends AbstractAcao {

    /**
     * Values of leitura, which records the pending prompt so trataEntradaDados knows whether
     * incoming input is a typed code or the ENTER after a fingerprint message.
     */
    private static final int LER_CODIGO = 1;

    private static final int LER_DIGITAL = 2;

    /**
     * Function key offered in the menu only when nivelSeguranca is above zero, and handled by
     * trataRequisicaoFuncao.
     */
    private static final int TECLA_LIBERACAO_CONVENCIONAL = 4;

    private Acao acaoSucesso;

    private Acao acaoFracasso;

    /**
     * 2 identifies the user from the fingerprint alone; 1 reads a code and then verifies the
     * fingerprint against it; any other value also reads a code first but then identifies by
     * fingerprint.
     */
    private int tipoPesquisaBiometria;

    private int nivelSeguranca;

    /**
     * Written by the background reader thread when a user is identified by fingerprint, and by
     * trataEntradaDados when a code is typed.
     */
    private String codigoUsuario;

    /**
     * Set by ESC and by the conventional release before the reader is finalized, so an exception
     * the reader thread raises afterwards is not shown. It is never reset on this instance; a
     * retry creates a new BiometriaAcao.
     */
    private boolean cancelado;

    private int leitura;

    private String msgDigital;

    private String msgCodigo;

    private String msg;

    /**
     * When true, even a supervisor operator must be authenticated, and trataUsuario refuses the
     * operator's own code.
     */
    private boolean solicitarOutroSupervisor;

    public BiometriaAcao(Acao acaoSucesso, Acao acaoFracasso, String msg, boolean solicitarOutroSupervisor) {
        super();
        this.acaoSucesso = acaoSucesso;
        this.acaoFracasso = acaoFracasso;
        this.msg = msg;
        this.solicitarOutroSupervisor = solicitarOutroSupervisor;
        this.msgDigital = msg + BufferPagamentoParcial.IIiiIiiIIiIi("");
        this.msgCodigo = msg + ContaClienteEvdeMex.IIiiIiiIIiIi("");
        // Both properties are read once, at construction, so later changes do not affect an
        // instance that already exists.
        tipoPesquisaBiometria = PropriedadeRN.getInstance().getPropriedadeInt(getFilial(), 688);
        nivelSeguranca = PropriedadeRN.getInstance().getPropriedadeInt(getFilial(), 762);
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(BufferPagamentoParcial.IIiiIiiIIiIi(""), getClass().getSimpleName());
        // Shortcut: with solicitarOutroSupervisor false, a supervisor operator skips the reader
        // and every prompt.
        if (!solicitarOutroSupervisor && getPC().getUsuario().isSupervisor()) {
            getPC().executaAcao(acaoSucesso);
            return;
        }
        getPC().retomaFoco();
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ContaClienteEvdeMex.IIiiIiiIIiIi(""));
        // For example, nivelSeguranca 0 leaves only ESC in the menu, while 1 also enables key 4.
        if (nivelSeguranca > 0) {
            getPC().getPainelMenu().habilitaOpcao(TECLA_LIBERACAO_CONVENCIONAL, BufferPagamentoParcial.IIiiIiiIIiIi(""));
        }
        // tipo 2: identificacao direto pela digital; demais tipos pedem o codigo antes
        if (tipoPesquisaBiometria == 2) {
            lerDigital();
        } else {
            lerCodigo();
        }
    }

    private void lerCodigo() {
        leitura = LER_CODIGO;
        getPC().getPainelEntradaSaida().leituraAlfanumerica(msgCodigo, 10);
    }

    private void lerDigital() {
        leitura = LER_DIGITAL;
        getPC().getPainelEntradaSaida().habilitaMensagem(msgDigital);
        // The read runs off the calling thread so that ESC and key 4 can still be handled while
        // the reader blocks. The finally block finalizes the reader whether the read succeeded or
        // failed.
        new Thread(() -> {
            try {
                getPC().getLeitorBiometrico().iniciar();
                byte[] digital = getPC().getLeitorBiometrico().lerDigital();
                // tipo 1: verifica a digital contra o codigo informado
                if (tipoPesquisaBiometria == 1) {
                    getPC().getLeitorBiometrico().verificaUsuario(codigoUsuario, digital);
                } else {
                    getPC().getPainelEntradaSaida().habilitaMensagem(ContaClienteEvdeMex.IIiiIiiIIiIi(""));
                    codigoUsuario = getPC().getLeitorBiometrico().identificaUsuario(digital).getCodigo();
                }
                trataUsuario(UsuarioPdv.getUsuarioPeloCodigo(codigoUsuario, 1, getPC()));
            } catch (UnicoMensagemUsuarioException e) {
                // Errors raised after ESC or the conventional release are dropped silently; any
                // other error is shown, and ENTER then comes back through trataEntradaDados with
                // leitura still LER_DIGITAL.
                if (!cancelado) {
                    getPC().getPainelEntradaSaida()
                            .habilitaMensagem(e.getMensagemSemCodigo() + BufferPagamentoParcial.IIiiIiiIIiIi(""));
                    getPC().getPainelEntradaSaida().esperarENTER();
                }
            } finally {
                cancelarLeituraBiometrica();
            }
        }).start();
    }

    @Override
    public void trataEntradaDados(String codigo) throws UnicoMensagemUsuarioException {
        // ENTER after a fingerprint message restarts the cycle: mode 1 asks for the code again,
        // and other modes read a new fingerprint.
        if (leitura == LER_DIGITAL) {
            if (tipoPesquisaBiometria == 1) {
                lerCodigo();
            } else {
                lerDigital();
            }
        } else {
            if (leitura == LER_CODIGO) {
                codigoUsuario = codigo;
                lerDigital();
            } else {
                trataUsuario(UsuarioPdv.getUsuario(codigo, 1, getPC()));
            }
        }
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == TECLA_LIBERACAO_CONVENCIONAL) {
            liberacaoConvencional();
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            cancelado = true;
            cancelarLeituraBiometrica();
            getPC().executaAcao(acaoFracasso);
        }
    }

    private void trataUsuario(UsuarioPdv usuario) {
        // A refused user leaves leitura unchanged, so the ENTER that follows retries the same kind
        // of read.
        if (usuario.isCriticado()) {
            getPC().getPainelEntradaSaida()
                    .habilitaMensagem(usuario.getCritica() + ContaClienteEvdeMex.IIiiIiiIIiIi(""));
            getPC().getPainelEntradaSaida().esperarENTER();
        } else {
            // Refuses the operator as their own second supervisor only when another supervisor was
            // requested.
            if (usuario.getCodigo().equals(getPC().getUsuario().getCodigo()) && solicitarOutroSupervisor) {
                getPC().getPainelEntradaSaida().habilitaMensagem(BufferPagamentoParcial.IIiiIiiIIiIi(""));
                getPC().getPainelEntradaSaida().esperarENTER();
            } else {
                LoginUtil.registraSupervisor(usuario);
                getPC().executaAcao(acaoSucesso);
            }
        }
    }

    private void cancelarLeituraBiometrica() {
        // Reader errors during finalization are only logged, so cancelling never throws to the
        // caller.
        if (getPC().getLeitorBiometrico() != null) {
            try {
                getPC().getLeitorBiometrico().finalizar();
            } catch (UnicoMensagemUsuarioException e) {
                getPC().getLog().escreve(ContaClienteEvdeMex.IIiiIiiIIiIi(""), e.getMessage());
            }
        }
    }

    private void liberacaoConvencional() {
        cancelado = true;
        cancelarLeituraBiometrica();
        // Config value 1 opens JanelaLogin and reads its user right after setVisible. A null user
        // restarts with a fresh BiometriaAcao built from the same arguments; any other config
        // value delegates to SupervisorAcao.
        if (getPC().getConfiguracao().getInt(BufferPagamentoParcial.IIiiIiiIIiIi("")) == 1) {
            JanelaLogin janelaLogin = new JanelaLogin(1, "", msg, solicitarOutroSupervisor);
            janelaLogin.setVisible(true);
            if (janelaLogin.getUsuario() == null) {
                getPC().executaAcao(new BiometriaAcao(acaoSucesso, acaoFracasso, msg, solicitarOutroSupervisor));
            } else {
                LoginUtil.registraSupervisor(janelaLogin.getUsuario());
                getPC().executaAcao(acaoSucesso);
            }
        } else {
            getPC().executaAcao(new SupervisorAcao(acaoSucesso, acaoFracasso, msg, solicitarOutroSupervisor));
        }
    }

}

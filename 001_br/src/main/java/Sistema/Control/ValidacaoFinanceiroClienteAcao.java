/*
 * Checks the identified client's finances before a sale is finalized. The checks cover overdue
 * payments, a blocked client and, when enabled in the configuration, pending processing. With none
 * of these conditions it moves on at once. Otherwise it lists the reasons and offers option 3 to
 * release the client, along with up and down scrolling. A release goes ahead directly for a
 * logged-in supervisor, unless another supervisor must be asked; otherwise verificaSupervisor asks
 * for supervisor logins. ESC discards the client and returns to FinalizaAcao. Configuration
 * switches are read once, when the object is created.
 */
package Sistema.Control;

import Sistema.Componentes.InformacoesCliente;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SaldoDia;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.awt.event.KeyEvent;

import evdemex.pojo.Cliente;

public class ValidacaoFinanceiroClienteAcao extends AbstractAcao {

    private static final int MOVER_CIMA = 5;
    private static final int MOVER_BAIXO = 6;

    private static final String MSG_PENDENCIA_PROCESSAMENTO = SaldoDia.IIiiIiiIIiIi("");

    /**
     * Field initializers run in declaration order before the constructor body, so contexto is set
     * before cliente reads from it.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private final Cliente cliente = contexto.getClienteIdentificado();

    /**
     * A configured value of 1 turns the supervisor release for blocked clients on. When the value
     * is absent the default is 0, meaning off.
     */
    private final boolean supervisorClienteBloqueado = getPC().getConfiguracao().getInt(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 0) == 1;
    private final boolean supervisorClienteEmAtraso = getPC().getConfiguracao().getInt(SaldoDia.IIiiIiiIIiIi(""), 0) == 1;

    private final boolean validarLimite;
    /**
     * Unlike the two switches above, this one defaults to 1, so pending processing is checked
     * unless it is configured otherwise.
     */
    private final boolean validarPendenciaProcessamento = getPC().getConfiguracao().getInt(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 1) == 1;
    

    public ValidacaoFinanceiroClienteAcao() {

        // Limit checking is active for any action code except 0 and -1.
        validarLimite = cliente.getAcaoLimiteExtrapolado() != 0 && cliente.getAcaoLimiteExtrapolado() != -1;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), this.getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(MOVER_CIMA, SaldoDia.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(MOVER_BAIXO, PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));

        validar();
    }

    private void validar() {
        if (cliente != null) {
            // Pending processing only triggers the screen when validarPendenciaProcessamento is
            // on.
            if (cliente.isFinanceiroAtraso() || cliente.isClienteBloqueado() || 
                    (validarPendenciaProcessamento && cliente.isPendenciaProcessamento())) {

                // opção 3: liberar o cliente
                getPC().getPainelMenu().habilitaOpcao(3, SaldoDia.IIiiIiiIIiIi(""), isExibirBotaoLiberarCliente());

                StringBuilder sb = new StringBuilder();

                if (this.cliente.isClienteBloqueado()) {
                    addMsg(sb, this.cliente.getMsgClienteBloqueado());
                }

                if (this.cliente.isFinanceiroAtraso()) {
                    addMsg(sb, this.cliente.getMsgFinanceiroAtraso());
                }

                // The pending-processing text also requires validarLimite. When validarLimite is
                // off, the screen can appear for pending processing without a line for it.
                if (validarLimite && this.cliente.isPendenciaProcessamento()) {
                    addMsg(sb, PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
                }

                getPC().getPainelEntradaSaida().habilitaMensagem(sb.toString());
            } else {
                proximaAcao();
            }
        }
    }

    /**
     * A separator goes between messages but never before the first, so a single reason appears on
     * its own.
     */
    private void addMsg(StringBuilder sb, String msg) {
        if (sb.length() > 0) {
            sb.append(SaldoDia.IIiiIiiIIiIi(""));
        }

        sb.append(msg);
    }

    /**
     * Decides whether the release option is shown. A client with only pending processing gets it.
     * If the client is both overdue and blocked, both supervisor switches must be on: for example,
     * an overdue client with the overdue switch at 0 gets false even if blocking is allowed.
     */
    private boolean isExibirBotaoLiberarCliente() {
        boolean atraso = cliente.isFinanceiroAtraso();
        boolean bloqueado = cliente.isClienteBloqueado();

        if (!atraso && !bloqueado) {
            return cliente.isPendenciaProcessamento();
        }

        boolean bloqueioAutorizado = true;
        boolean atrasoAutorizado = true;

        if (atraso) {
            atrasoAutorizado = supervisorClienteEmAtraso;
        }

        if (bloqueado) {
            bloqueioAutorizado = supervisorClienteBloqueado;
        }

        return atrasoAutorizado && bloqueioAutorizado;
    }

    @Override
    public void trataRequisicaoFuncao(int keyCode) throws UnicoMensagemUsuarioException {
        if (keyCode == 3) {
            // The current user releases directly only when they are a supervisor and no other
            // supervisor is required.
            if (getPC().getUsuario().isSupervisor() && !getPC().isSolicitarOutroSupervisor()) {
                proximaAcao();
            } else {
                if (cliente != null && verificaSupervisor()) {
                    proximaAcao();
                }
            }
        }

        // Scroll keys are handled independently of the release option.
        if (keyCode == MOVER_CIMA) {
            getPC().getPainelEntradaSaida().rolaCima();
        } else if (keyCode == MOVER_BAIXO) {
            getPC().getPainelEntradaSaida().rolaBaixo();
        }
    }

    /**
     * Asks for supervisor logins in a fixed order: blocked, then overdue, then pending processing.
     * A login obtained for one reason is reused for the later ones in the same call. Any failed
     * login returns false before the client is marked as authorized.
     */
    private boolean verificaSupervisor() {
        String infoCliente = InformacoesCliente.getInformacoes(cliente, true, true, true, contexto.getTotalizadores().getValorSaldo()).trim();

        String autBloqueado = "";
        String autAtraso = "";

        if (cliente.isClienteBloqueado() && supervisorClienteBloqueado) {
            autBloqueado = PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
        }

        if (cliente.isFinanceiroAtraso() && supervisorClienteEmAtraso) {

            // The overdue text differs depending on whether the blocked text was already added
            // before it.
            if (Util.stringNullOrEmpty(autBloqueado)) {
                autAtraso = PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
            } else {
                autAtraso = SaldoDia.IIiiIiiIIiIi("");
            }
        }

        String msg = SaldoDia.IIiiIiiIIiIi("") + autBloqueado + autAtraso;

        UsuarioPdv usuario = null;
        if (cliente.isClienteBloqueado() && supervisorClienteBloqueado) {
            usuario = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CLIENTE_BLOQUEADO, 1, msg, infoCliente, 0);

            if (usuario == null) {
                return false;
            }

            // The record is written with getPC().getSupervisor(), not with the user value returned
            // by the login.
            GravaSupervisorControlePdv.gravar(getPC().getSupervisor(), contexto.getOperacao().getId(), null, TipoLiberacaoSupervisorPdv.CLIENTE_BLOQUEADO);
        }

        if (cliente.isFinanceiroAtraso() && supervisorClienteEmAtraso) {

            // Prompts only if no login happened above. For a client who is both blocked and
            // overdue, the overdue release is still recorded, under the same login.
            if ((usuario == null) && ((usuario = LoginUtil.executaLogin(
                    TipoLiberacaoSupervisorPdv.CLIENTE_EM_ATRASO, 1, msg, infoCliente, 0)) == null)) {
                return false;
            }

            GravaSupervisorControlePdv.gravar(getPC().getSupervisor(), contexto.getOperacao().getId(), null, TipoLiberacaoSupervisorPdv.CLIENTE_EM_ATRASO);
        }
        
        // Pending processing needs its own login only when no earlier login succeeded in this
        // call.
        if(cliente.isPendenciaProcessamento() && usuario == null){
            if ((usuario = LoginUtil.executaLogin(
                    TipoLiberacaoSupervisorPdv.PENDENCIA_PROCESSAMENTO_CLIENTE, 1, "", PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 0)) == null) {
                return false;
            }
        }


        // Both flags are set whichever conditions actually required a login.
        cliente.setDesbloqueioAutorizadoSupervisor(true);
        cliente.setAtrasoAutorizadoSupervisor(true);

        return true;
    }

    private void proximaAcao() {
        // Clears the buffer's validarFinanceiroCliente flag before FinalizaAcao picks the next
        // step from this same context.
        contexto.getBufferPagamento().setValidarFinanceiroCliente(false);
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));

    }

    @Override
    public void trataRequisicaoControle(int keyCode) throws UnicoMensagemUsuarioException {
        if (KeyEvent.VK_ESCAPE == keyCode) {
            // Cancelling drops the identified client from the operation, not just this screen.
            contexto.limparCliente();
            getPC().executaAcao(new FinalizaAcao());
        }
    }

}

/*
 * Asks the remote client for an account's lock and compares the holder with this PDV, so one
 * account is not worked on from two stations. A lock passes only if it belongs to this PDV number
 * and to a DESKTOP station. Otherwise a user-facing exception says who holds the lock. Most
 * operations first read a configuration flag and do nothing when locking is turned off.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.RN.ValidaConfiguracoes;
import Sistema.Remoto.ClientEvlarix;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import evlarix.pojo.TravaConta;

public class TravaEvlarixDesktopUtil {

    /**
     * Obtained once at class initialisation and shared by all calls.
     */
    private final static ClientEvlarix clientEvlarix = PdvControl.getPdvControl().getClientEvlarix();

    public static void verificaSePerdeuTravaDaConta(Long idConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        // Checked only when assertions are enabled.
        assert tipoPedido != null;
        if (configuradoParaNaoTravar()) {
            return;
        }
        PdvControl.getPdvControl().getLog().escreve(ValidaConfiguracoes.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi("") + tipoPedido.getDescricao() + ValidaConfiguracoes.IIiiIiiIIiIi("") + idConta);
        TravaConta travaConta = clientEvlarix.getTravaConta(idConta, tipoPedido);
        // Here a missing lock is an error, whereas verificaSeContaEstaDestravada accepts it.
        if (travaConta == null) {
            throw new UnicoMensagemUsuarioException(Printerready.IIiiIiiIIiIi(""), ValidaConfiguracoes.IIiiIiiIIiIi(""));
        }
        verificarTravaConta(travaConta);
    }

    public static void verificaSeContaEstaDestravada(Long idConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        assert tipoPedido != null;
        if (configuradoParaNaoTravar()) {
            return;
        }
        PdvControl.getPdvControl().getLog().escreve(Printerready.IIiiIiiIIiIi(""), ValidaConfiguracoes.IIiiIiiIIiIi("") + tipoPedido.getDescricao() + Printerready.IIiiIiiIIiIi("") + idConta + ValidaConfiguracoes.IIiiIiiIIiIi(""));
        TravaConta travaConta = clientEvlarix.getTravaConta(idConta, tipoPedido);
        // Passes when there is no lock or when the lock is this desktop's own.
        verificarTravaConta(travaConta);
    }

    public static void tentarTravarConta(Long idConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        assert tipoPedido != null;
        if (configuradoParaNaoTravar()) {
            return;
        }
        PdvControl.getPdvControl().getLog().escreve(Printerready.IIiiIiiIIiIi(""), ValidaConfiguracoes.IIiiIiiIIiIi("") + tipoPedido.getDescricao() + Printerready.IIiiIiiIIiIi("") + idConta);
        String numeroPdv = PdvControl.getPdvControl().getNumeroPdv();
        // The returned lock is checked too, so a lock reported for another station or station type
        // raises the exception.
        TravaConta travaConta = clientEvlarix.travarConta(idConta, tipoPedido, numeroPdv, TipoEstacaoEvlarix.DESKTOP);
        verificarTravaConta(travaConta);
    }

    public static void destravarContaConfirmacao(Long idConta, TipoPedidoEvlarix tipoPedido) {
        try {
            // SupervisorEvlarix.destravarConta runs before the confirmation is asked, so declining
            // the dialog stops only the release that follows.
            SupervisorEvlarix.destravarConta(idConta, tipoPedido);
            boolean confirma = PdvControl.getPdvControl().confirma(ValidaConfiguracoes.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""), ValidaConfiguracoes.IIiiIiiIIiIi(""));
            if (!confirma) {
                return;
            }
            // The release runs inside UnicoTransacao.persistir. A UnicoMensagemUsuarioException
            // from any step is shown to the user rather than thrown.
            UnicoTransacao.persistir(() -> destravarConta(idConta, tipoPedido));
        } catch (UnicoMensagemUsuarioException e) {
            PdvControl.getPdvControl().exibeMensagem(e);
        }
    }

    public static void destravarConta(Long idConta, TipoPedidoEvlarix tipoPedido) {
        assert tipoPedido != null;
        if (configuradoParaNaoTravar()) {
            return;
        }
        PdvControl.getPdvControl().getLog().escreve(Printerready.IIiiIiiIIiIi(""), ValidaConfiguracoes.IIiiIiiIIiIi("") + tipoPedido.getDescricao() + Printerready.IIiiIiiIIiIi("") + idConta);
        clientEvlarix.destravarConta(idConta, tipoPedido);
    }

    public static void destravarContasDaEstacao() {
        if (configuradoParaNaoTravar()) {
            return;
        }
        final String estacao = PdvControl.getPdvControl().getNumeroPdv();
        PdvControl.getPdvControl().getLog().escreve(ValidaConfiguracoes.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi("") + estacao);
        try {
            // Failures here are only logged, not shown to the user.
            UnicoTransacao.persistir(() -> clientEvlarix.destravarContasDaEstacao(estacao));
        } catch (UnicoMensagemUsuarioException e) {
            PdvControl.getPdvControl().getLog().escreve(ValidaConfiguracoes.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi("") + e.getMensagemSemCodigoDeErro());
        }
    }

    private static void verificarTravaConta(TravaConta travaConta) throws UnicoMensagemUsuarioException {
        if (travaConta == null) {
            PdvControl.getPdvControl().getLog().escreve(ValidaConfiguracoes.IIiiIiiIIiIi(""), Printerready.IIiiIiiIIiIi(""));
            return;
        }
        // Both the station number and the DESKTOP type must match, so a MOBILE lock with the same
        // number still fails.
        if (travaConta.getEstacao().equals(PdvControl.getPdvControl().getNumeroPdv()) && travaConta.getTipoEstacao().equals(TipoEstacaoEvlarix.DESKTOP)) {
            return;
        }
        String mensagem = String.format(ValidaConfiguracoes.IIiiIiiIIiIi(""), travaConta.getConta(), travaConta.getTipoEstacao().getDescricao(), travaConta.getEstacao());
        // The user name is appended only for MOBILE locks that carry a non-empty name.
        if (travaConta.getTipoEstacao().equals(TipoEstacaoEvlarix.MOBILE) && !Util.stringNullOrEmpty(travaConta.getNomeUsuario())) {
            mensagem += Printerready.IIiiIiiIIiIi("") + travaConta.getNomeUsuario();
        }
        throw new UnicoMensagemUsuarioException(ValidaConfiguracoes.IIiiIiiIIiIi(""), mensagem);
    }

    private static boolean configuradoParaNaoTravar() {
        // The setting defaults to 1 when absent, and any value other than 1 turns locking off.
        return PdvControl.getPdvControl().getConfiguracao().getInt(Printerready.IIiiIiiIIiIi(""), 1) != 1;
    }
}

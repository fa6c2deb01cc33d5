/*
 * Cancels a completed operation and its linked RPS. Each public entry point first stores what its
 * document needs on the operation, such as protocol, timestamp or cancellation XML. The shared
 * cancelar step then marks the operation and the RPS with the same history, user and timestamp. It
 * tells monitoring that the closed coupon was cancelled and hands both records to
 * ProcessamentoOperacao for replication or processing. The operation is fixed at construction, so
 * each instance cancels exactly one.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.nio.charset.StandardCharsets;

import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.servidor.sat.RetornoCFE;

/**
 * Cancela uma operacao ja concluida (cupom, NFC-e ou CF-e): marca a operacao e o RPS vinculado como cancelados,
 * guarda os dados do cancelamento do documento eletronico e replica ou processa a operacao.
 */
public class CancelaOperacao {

    private final PdvControl pdvControl;
    private final Operacao operacao;

    public CancelaOperacao(Operacao operacao) {
        this.pdvControl = PdvControl.getPdvControl();
        this.operacao = operacao;
    }

    /**
     * Cancelamento de NFC-e autorizado pela SEFAZ.
     */
    public void cancelarNfce(RetornoCancelamento retorno) {
        operacao.setNumeroProtocoloCancelamento(retorno.getNumeroProtocolo());
        operacao.setDataHoraCancelamentoNfce(String.valueOf(retorno.getDataHoraCancelamento()));
        // The NFC-e path keeps the operation's existing history as the cancellation history; the
        // user is the supervisor or the operator on duty.
        cancelar(operacao.getHistorico(), getUsuarioCancelamento());
    }

    /**
     * Cancelamento de CF-e aceito pelo SAT/MF-e.
     */
    public void cancelarCfe(RetornoCFE retorno, String justificativa, String codigoSupervisor) {
        // The CF-e access key goes into the same protocol field that the NFC-e path fills.
        operacao.setNumeroProtocoloCancelamento(retorno.getChaveConsulta());
        operacao.setDataHoraCancelamentoNfce(String.valueOf(retorno.getDataHoraEnvio()));
        // If the return carries no XML, the cancellation XML field keeps whatever it already held.
        if (retorno.getXml() != null) {
            operacao.setXmlNfceCancelamento(retorno.getXml().getBytes(StandardCharsets.UTF_8));
        }
        cancelar(justificativa, codigoSupervisor);
    }

    /**
     * Cancelamento das demais operacoes (ECF e operacoes nao fiscais).
     */
    public void outros(String motivo) {
        cancelar(motivo, getUsuarioCancelamento());
    }

    /**
     * The supervisor's code wins over the operator's; with neither logged in, the result is null.
     */
    private String getUsuarioCancelamento() {
        if (pdvControl.getSupervisor() != null) {
            return pdvControl.getSupervisor().getCodigo();
        }
        return pdvControl.getUsuario() == null ? null : pdvControl.getUsuario().getCodigo();
    }

    private void cancelar(String historico, String usuario) {
        marcaCancelado(operacao, historico, usuario);

        // The RPS may be null. In that case only the operation is marked, and null is passed on to
        // replication.
        Operacao rps = OperacaoRN.getInstance().buscarRps(operacao);
        if (rps != null) {
            marcaCancelado(rps, historico, usuario);
        }

        pdvControl.getMonitoramento().cancelaCupomFechado(operacao);

        // Any failure here, Errors included, is reported as fatal instead of propagating. The
        // cancellation marks set above stay on the objects.
        try {
            new ProcessamentoOperacao().replicaOuProcessaOperacao(operacao, rps);
        } catch (Throwable e) {
            pdvControl.erroFatal(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""), e);
        }
    }

    private static void marcaCancelado(Operacao op, String historico, String usuario) {
        op.setCancelado(true);
        op.setCanceladoData(DataHoraFactory.getDataHora());
        op.setCanceladoUsuario(usuario);
        op.setHistorico(historico);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}

/*
 * Records a pending cancellation of a sale, sends it to the SAT device, and then updates the sale
 * and the cancellation record from the device's answer. The code relies on this order:
 * gravarCancelamento runs first, so a PENDENTE record with a fresh session number exists.
 * autorizarCancelamento then runs with that record and reads its session number for the device
 * call. On success the sale, any linked RPS operation and the record are saved together through
 * SatHelper. On failure only the pending record is deleted. Both steps share the TRN_SAT log,
 * which subclasses reach through getLog.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.nio.charset.StandardCharsets;

import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnSatLog;
import evdemex.servidor.sat.GeradorXmlCFECancelamento;
import evdemex.servidor.sat.ISAT;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SatHelper;

public abstract class AbstractCancelaCfe {
    /**
     * Shared SAT transaction log; it is private, so subclasses reach it through getLog.
     */
    private final PdvLog log = TrnSatLog.TRN_SAT;

    /**
     * Grava o cancelamento da operação e o transmite ao SAT com a assinatura do aplicativo comercial.
     */
    public abstract RetornoCFE cancelar(Operacao operacao, String usuario, String justificativa, String assinaturaAc, Sessao sessao) throws UnicoMensagemUsuarioException;

    /**
     * Sends the cancellation of operacao to the SAT and returns the device's answer as it came,
     * whether it succeeded or not, so callers must check isSucesso themselves. The record passed
     * in must already carry the session number, user and reason set by gravarCancelamento.
     */
    protected RetornoCFE autorizarCancelamento(final CancelamentoOperacao cancelamento, final Operacao operacao, final String chaveCriptografada, final Sessao sessao) throws UnicoMensagemUsuarioException {
        this.log.debug(new Object[]{Vendedor.IiIIiiiiiiIiiI("")});

        String xml;
        // The key sent is a fixed prefix followed by the sale's NFC-e access key. The same value
        // goes into the XML and into the cancelaCFE call, so both name the same coupon.
        final String chaveCancelada = ProductBatch.IiIIiiiiiiIiiI("") + operacao.getChaveAcessoNfce();
        xml = new GeradorXmlCFECancelamento(operacao.getPdv(), chaveCancelada, chaveCriptografada).gerar();

        this.log.debug(new Object[]{Vendedor.IiIIiiiiiiIiiI("")});

        RetornoCFE retorno;
        if ((retorno = ISAT.INSTANCE.cancelaCFE(cancelamento.getNumeroSessao(), chaveCancelada, xml)).isSucesso()) {
            // The returned XML is stored as UTF-8 bytes on both the sale and the cancellation
            // record, so both keep the same authorized document.
            final byte[] bytesCfe = retorno.getXml().getBytes(StandardCharsets.UTF_8);

            operacao.setCancelado(true);
            operacao.setCanceladoUsuario(cancelamento.getUsuario());
            operacao.setCanceladoData(retorno.getDataHoraEnvio());
            operacao.setHistorico(cancelamento.getJustificativa());
            operacao.setXmlNfceCancelamento(bytesCfe);

            operacao.setStatusNfce(StatusNfce.CANCELADA);
            // Fiscal status and processing status are set separately, and both change only when
            // the device reports success.
            operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);

            Operacao operacaoRps;
            // A linked RPS operation found by buscarRps gets the same cancel flag, date, user and
            // reason, but no XML or status. When none exists, null is passed on to the save.
            if ((operacaoRps = OperacaoRN.getInstance().buscarRps(operacao)) != null) {
                operacaoRps.setCancelado(true);
                operacaoRps.setCanceladoData(retorno.getDataHoraEnvio());
                operacaoRps.setCanceladoUsuario(cancelamento.getUsuario());
                operacaoRps.setHistorico(cancelamento.getJustificativa());
            }

            cancelamento.setStatus(CancelamentoOperacaoStatus.AUTORIZADO);
            cancelamento.setXmlAutorizado(bytesCfe);
            // The transmission time is stored as the text form of the device's send time.
            cancelamento.setDataHoraTransmissao(retorno.getDataHoraEnvio().toString());

            // Sale, RPS operation and record are saved in one call with the caller's session.
            SatHelper.getInstance().gravarCancelamento(cancelamento, operacao, operacaoRps, sessao);
        } else {
            // On failure the generated XML is logged, and the pending record written by
            // gravarCancelamento is deleted; the sale object is left unchanged.
            this.log.debug(new Object[]{ProductBatch.IiIIiiiiiiIiiI(""), xml});

            SatHelper.getInstance().excluirCancelamento(cancelamento, sessao);
        }

        return retorno;
    }

    /**
     * Creates or updates the PENDENTE cancellation record for operacao and saves it before any
     * device call. A new session number is drawn on every call, including when an earlier record
     * for the same operation is reused.
     */
    protected CancelamentoOperacao gravarCancelamento(final Operacao operacao, final Sessao sessao, final String usuario, final String motivo) throws UnicoMensagemUsuarioException {
        this.log.debug(new Object[]{Vendedor.IiIIiiiiiiIiiI("")});

        CancelamentoOperacao cancelamento;
        final int numeroSessao = SatHelper.getInstance().gerarNumeroSessao(sessao);
        // At most one record per operation: an existing record found by operation id is
        // overwritten rather than duplicated.
        if ((cancelamento = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId())) == null) {
            cancelamento = new CancelamentoOperacao();
        }

        cancelamento.setIdOperacao(operacao.getId());
        cancelamento.setFilial(operacao.getFilial());
        cancelamento.setUsuario(usuario);
        cancelamento.setTipoAmbiente(operacao.getTipoAmbienteNfce());
        cancelamento.setData(DataHoraFactory.getData());
        cancelamento.setDataHora(DataHoraFactory.getDataHora());
        // Status is reset to PENDENTE even on a reused record; only autorizarCancelamento moves it
        // to AUTORIZADO.
        cancelamento.setStatus(CancelamentoOperacaoStatus.PENDENTE);
        cancelamento.setJustificativa(motivo);
        cancelamento.setNumeroSessao(numeroSessao);
        cancelamento.setConsumidorCpfCnpj(operacao.getConsumidorCpfCnpj());
        cancelamento.setModelo(operacao.getModeloNfce());

        // Sale and RPS operation are passed as null, so only the record itself is saved here.
        SatHelper.getInstance().gravarCancelamento(cancelamento, null, null, sessao);
        return cancelamento;
    }

    protected PdvLog getLog() {
        return this.log;
    }
}

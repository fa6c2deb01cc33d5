/*
 * Persists the outcomes of SAT CF-e operations (inclusion, authorization, rejection and
 * cancellation) by updating Operacao and CancelamentoOperacao records through OperacaoRN,
 * CancelamentoOperacaoRN and PagamentoRN. Every public method except gerarNumeroSessao ends with
 * ConnectionSql.commitAndContinue, so the writes it makes are committed together, and an exception
 * thrown earlier skips that commit. gravarAutorizacao parses the CF-e XML returned by the device
 * and copies its identification data onto the operation. gravarCancelamento updates the original
 * documents and inserts a separate cancellation operation built by criaOperacaoCancelamento from
 * the cancellation XML already stored on the original.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.SAT.CfeCancXML;
import br.telnerio.commons.core.SAT.CfeXML;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.SAT.IdentificacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.NumeracaoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import evdemex.helper.VariacaoHelper;

public class SatHelper {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach the
     * helper.
     */
    private static final SatHelper instance = new SatHelper();

    public static SatHelper getInstance() {
        return instance;
    }

    private SatHelper() {
    }

    /**
     * The RPS is inserted first so that its generated id exists and can be linked to the NFC-e
     * before the NFC-e is inserted; with a null RPS only the NFC-e is stored.
     */
    public void incluir(Operacao operacaoNfce, Operacao operacaoRps, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (operacaoRps != null) {
            OperacaoRN.getInstance().incluirOperacaoCompleta(operacaoRps, sessao);
            operacaoNfce.setIdRps(operacaoRps.getId());
        }

        OperacaoRN.getInstance().incluirOperacaoCompleta(operacaoNfce, sessao);
        ConnectionSql.commitAndContinue();
    }

    public void alterarDocumento(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        OperacaoRN.getInstance().alterar(operacao, sessao);
        ConnectionSql.commitAndContinue();
    }

    /**
     * The original is updated before the cancellation operation is cloned from it, and
     * criaOperacaoCancelamento requires the original to already hold the cancellation XML. A null
     * original skips both steps and only the RPS and cancellation record are saved.
     */
    public void gravarCancelamento(CancelamentoOperacao cancelamento, Operacao operacaoOriginal, Operacao operacaoRps, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (operacaoOriginal != null) {
            OperacaoRN.getInstance().alterar(operacaoOriginal, sessao);
            criaOperacaoCancelamento(cancelamento, operacaoOriginal, sessao);
        }
        if (operacaoRps != null)
            OperacaoRN.getInstance().alterar(operacaoRps, sessao);

        // A null id means the cancellation was never stored: the id returned by the insert is
        // written back onto the object, so a second call updates it instead of inserting it again.
        if (cancelamento.getId() == null)
            cancelamento.setId(CancelamentoOperacaoRN.getInstance().incluir(cancelamento, sessao));
        else
            CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao);

        ConnectionSql.commitAndContinue();
    }

    public void excluirCancelamento(CancelamentoOperacao cancelamento, Sessao sessao) throws UnicoMensagemUsuarioException {
        CancelamentoOperacaoRN.getInstance().excluir(cancelamento, sessao);
        ConnectionSql.commitAndContinue();
    }

    /**
     * Marks the operation as rejected and not concluded, and as cancelled by its own user at the
     * current time. An RPS linked to it gets the same cancellation flags and type, but not the
     * REJEITADA status.
     */
    public void gravarRejeicao(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        operacao.setTipo(TipoOperacao.DOCUMENTO_REJEITADO_NAO_CONCLUIDO);
        operacao.setCancelado(true);
        operacao.setCanceladoUsuario(operacao.getUsuario());
        operacao.setCanceladoData(DataHoraFactory.getDataHora());
        operacao.setStatusNfce(StatusNfce.REJEITADA);
        operacao.setHistorico(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        Operacao operacaoRps = OperacaoRN.getInstance().buscarRps(operacao);
        if (operacaoRps != null) {
            operacaoRps.setCancelado(true);
            operacaoRps.setCanceladoUsuario(operacao.getUsuario());
            operacaoRps.setCanceladoData(DataHoraFactory.getDataHora());
            operacaoRps.setTipo(TipoOperacao.DOCUMENTO_REJEITADO_NAO_CONCLUIDO);
            operacaoRps.setHistorico(VariacaoHelper.IiIIiiiiiiIiiI(""));
            OperacaoRN.getInstance().alterar(operacaoRps, sessao);
        }
        OperacaoRN.getInstance().alterar(operacao, sessao);
        ConnectionSql.commitAndContinue();
    }

    /**
     * Returns early with an exception and writes nothing when the returned XML cannot be parsed
     * into a CfeXML.
     */
    public void gravarAutorizacao(RetornoCFE retorno, Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        CfeXML cfe = (CfeXML) XStreamUtil.toObject(retorno.getXml(), new Class[]{CfeXML.class});

        if (cfe == null)
            throw new UnicoMensagemUsuarioException(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""));

        IdentificacaoCFE identificacaoCFE = cfe.getInformacao().getIdentificacaoCFE();

        // The pending operation type is replaced by its concluded counterpart, as given by
        // getTipoConcluido.
        operacao.setTipo(operacao.getTipo().getTipoConcluido());
        operacao.setTipoAmbienteNfce((TipoAmbienteNfe) EnumUtils.getPorId(TipoAmbienteNfe.class, identificacaoCFE.getTipoAmbiente().getId()));
        // Clears any cancellation marks and history left on the operation, for example by an
        // earlier gravarRejeicao, which sets cancelado to true.
        operacao.setCancelado(false);
        operacao.setCanceladoData(null);
        operacao.setCanceladoUsuario("");
        operacao.setHistorico("");
        operacao.setStatusNfce(StatusNfce.AUTORIZADA);
        operacao.setData(identificacaoCFE.getDataEmissao());
        operacao.setXmlNfceAutorizado(retorno.getXml().getBytes(StandardCharsets.UTF_8));
        // The stored access key drops the first three characters of the consultation key, so
        // "ABC123" becomes "123"; the same cut is applied in criaOperacaoCancelamento.
        operacao.setChaveAcessoNfce(retorno.getChaveConsulta().substring(3));
        operacao.setHoraTransmissao(retorno.getDataHoraEnvio());
        operacao.setNumeroNfce(identificacaoCFE.getNumero());
        operacao.setNumeroChaveAcessoNfce(Util.string2Integer(identificacaoCFE.getNumeroChaveAcesso()));
        operacao.setSatSerie(identificacaoCFE.getSerie());
        operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR);

        // The CF-e document number is written to the payments before the operation itself is
        // updated, and both are committed together below.
        PagamentoRN.getInstance().gravarNumeroDocumentoCfe(operacao, sessao);

        OperacaoRN.getInstance().alterar(operacao, sessao);

        ConnectionSql.commitAndContinue();
    }

    /**
     * Synchronized on the singleton, so concurrent callers obtain SAT session numbers one at a
     * time.
     */
    public synchronized int gerarNumeroSessao(Sessao sessao) throws UnicoMensagemUsuarioException {
        return NumeracaoOperacaoRN.getInstance().getSessaoSat(sessao);
    }

    private void criaOperacaoCancelamento(CancelamentoOperacao cancelamento, Operacao operacaoOriginal, Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao operacao = (Operacao) operacaoOriginal.clonar();
        String xmlCancelamento = Util.byteArrayToString(operacaoOriginal.getXmlNfceCancelamento());
        CfeCancXML cfeCanc = (CfeCancXML) XStreamUtil.toObject(xmlCancelamento, new Class[]{CfeCancXML.class});
        IdentificacaoCFECanc identificacaoCFECanc = cfeCanc.getInformacao().getIdentificacaoCFECanc();
        // Rebuilds the emission time by combining the emission date with the time of day from
        // horaEmissao, so that the start and end times set below carry the cancellation's date.
        identificacaoCFECanc.setHoraEmissao(DataHoraFactory.of(identificacaoCFECanc.getDataEmissao(), identificacaoCFECanc.getHoraEmissao().toLocalTime()));

        // Clearing the cloned id makes incluir insert a new row instead of overwriting the
        // original operation.
        operacao.setId(null);
        operacao.setTipo(TipoOperacao.CANCELADO_SAT);
        operacao.setStatusNfce(StatusNfce.CANCELADA);
        // The cancellation occupies the sequence number right after the original, so an original
        // at 7 yields 8.
        operacao.setSequencia(operacaoOriginal.getSequencia() + 1);
        operacao.setHoraInicial(identificacaoCFECanc.getHoraEmissao());
        operacao.setHoraFinal(identificacaoCFECanc.getHoraEmissao());
        operacao.setNumeroChaveAcessoNfce(Util.string2Integer(identificacaoCFECanc.getNumeroChaveAcesso()));
        operacao.setNumeroNfce(identificacaoCFECanc.getNumero());
        operacao.setDataHoraCancelamentoNfce(cancelamento.getDataHoraTransmissao());
        operacao.setNumeroSessao(cancelamento.getNumeroSessao());
        operacao.setChaveAcessoNfce(cfeCanc.getInformacao().getChave().substring(3));
        operacao.setXmlNfceCancelamento(operacaoOriginal.getXmlNfceCancelamento());
        // The clone must not carry the authorization XML or transmission time, which belong only
        // to the original sale.
        operacao.setXmlNfceAutorizado(null);
        operacao.setHoraTransmissao(null);
        // A new UUID keeps the cancellation distinct from the original it was cloned from.
        operacao.setUuid(UUID.randomUUID());
        operacao.setStatusProcessamento(StatusProcessamento.CANCELAMENTO_PROCESSADO);

        // Only an original that is not local but was authorized locally has its cancellation
        // queued for replication; every other case is marked as already replicated.
        if (!operacaoOriginal.isOperacaoLocal() && operacaoOriginal.isAutorizacaoLocal())
            operacao.setReplicacao(StatusReplicacao.REPLICAR_OPERACAO);
        else
            operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);

        OperacaoRN.getInstance().incluir(operacao, sessao);
    }

}

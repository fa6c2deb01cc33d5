/*
 * Cancels an NFC-e sale (an Operacao) by sending a cancellation event through a
 * TransmissorNfeLocal and storing the outcome on a CancelamentoOperacao record. The public
 * cancelar overloads locate the operation and transmitter, and most first save and commit the
 * cancellation record. All of them then reach the private cancelar, which builds the event, sends
 * it and picks one of three outcomes. On a failed send the record is left PENDENTE. On a rejection
 * the record becomes REJEITADO, unless a status query shows the note already cancelled. On success
 * the operation, any linked RPS, the substitute note and the sale are updated. Each outcome ends
 * with ConnectionSql.commitAndContinue, so each stage is committed separately.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.UUID;

import evdemex.CriarSessao;
import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class CancelaNfce
{

    /**
     * Shared NFC-e transmission log; every step of the private cancelar writes to it, including
     * the timing of the send.
     */
    private final PdvLog log = TrnNfceLog.TRN_NFCE;

    /**
     * Finds the branch by code, then the operation by series and number within the branch's
     * configured NFC-e environment, so the same number in another environment is not matched. The
     * cancellation record is saved and committed before anything is sent, so it exists even if
     * transmission fails.
     */
    public RetornoCancelamento cancelar(String codigoFilial, String serie, String numero, String usuario, String justificativa) throws UnicoMensagemUsuarioException
    {
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        Operacao operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(codigoFilial, serie, numero, filial.getParametroNfceSat().getTipoAmbienteNfce());

        if(operacao == null)
        {
            throw new UnicoMensagemUsuarioException(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + serie + ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        }

        TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(codigoFilial, operacao.getVersaoNfce());

        CancelamentoOperacao cancelamento = gravarCancelamentoCommit(operacao, usuario, justificativa);
        return cancelar(operacao, cancelamento, transmissor);
    }

    /**
     * Finds the operation by UUID and takes the branch code and NFC-e version from the operation
     * itself to choose the transmitter. As in the other overloads, the record is committed before
     * sending.
     */
    public RetornoCancelamento cancelar(UUID uuid, String usuario, String justificativa) throws UnicoMensagemUsuarioException
    {
        Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(uuid);
        TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(operacao.getFilial(), operacao.getVersaoNfce());

        CancelamentoOperacao cancelamento = gravarCancelamentoCommit(operacao, usuario, justificativa);

        return cancelar(operacao, cancelamento, transmissor);
    }

    /**
     * Sends a cancellation record supplied by the caller; unlike the other overloads, nothing is
     * written before sending.
     */
    public RetornoCancelamento cancelar(Operacao operacao, CancelamentoOperacao cancelamento) throws UnicoMensagemUsuarioException
    {
        TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(operacao.getFilial(), operacao.getVersaoNfce());
        return cancelar(operacao, cancelamento, transmissor);
    }

    /**
     * Same as the UUID overload but with a transmitter supplied by the caller, which must match
     * the operation's branch and version.
     */
    public RetornoCancelamento cancelar(Operacao operacao, String usuario, String justificativa, TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException
    {
        CancelamentoOperacao cancelamento = gravarCancelamentoCommit(operacao, usuario, justificativa);
        return cancelar(operacao, cancelamento, transmissor);
    }

    /**
     * Core flow shared by every overload; the cancellation record must already be persisted,
     * because every outcome calls alterar on it rather than incluir.
     */
    private RetornoCancelamento cancelar(Operacao operacao, CancelamentoOperacao cancelamento, TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException
    {
        log.traco();
        log.info(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), operacao.getFilial(), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), operacao.getPdv(), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), operacao.getData(), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), operacao.getUuid());
        log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), operacao.getFormaEmissaoNfce(), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), operacao.getTipoAmbienteNfce());
        log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), operacao.getChaveAcessoNfce());
        log.info(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), operacao.getSerieNfce(), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), operacao.getNumeroNfce(), operacao.getVersaoNfce());
        log.info(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), cancelamento.getJustificativa());

        // The branch supplies the CNPJ and the state supplies the IBGE code used as the event's
        // organ; either one missing stops the send before any network call.
        EstadoRN estadoRN = EstadoRN.getInstance();
        Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
        if(filial == null)
        {
            throw new UnicoMensagemUsuarioException(
                    ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                    ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + operacao.getFilial() + ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        }

        Estado estado = estadoRN.buscarPorCodigo(filial.getEstado());
        if(estado == null)
        {
            throw new UnicoMensagemUsuarioException(
                    ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),
                    ClassificacaoPromocao.IiIIiiiiiiIiiI("") + filial.getEstado() + ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        }

        // Starts as a plain cancellation; the substitution branch below may change the type, and
        // the type's id and description feed both the event detail and the event Id.
        TipoEventoNFE tipoEventoNFE = TipoEventoNFE.CANCELAMENTO;
        DetalheEventoNFE detalheEventoNFE = new DetalheEventoNFE();
        detalheEventoNFE.setProtocolo(operacao.getNumeroProtocoloNfce());
        detalheEventoNFE.setJustificativa(cancelamento.getJustificativa());

        // An operation with a nonzero substitute id is cancelled by substitution. The event then
        // also carries the author (the issuer, coded by the state's IBGE code), the application
        // version and the access key of the substituting note.
        if(Util.longNullOuZero(operacao.getIdNfceSubstituta()) == false)
        {
            Operacao operacaoSubstituta = OperacaoRN.getInstance().buscarPorId(operacao.getIdNfceSubstituta());

            tipoEventoNFE = TipoEventoNFE.CANCELAMENTO_SUBSTITUICAO;
            detalheEventoNFE.setCodigoAutor(estado.getCodigoIbge().toString());
            detalheEventoNFE.setTipoAutor(AutorEvento.EMITENTE);
            detalheEventoNFE.setVersaoAplicativo(operacao.getVersaoEvdeMex());
            detalheEventoNFE.setChaveAcessoSubstituta(operacaoSubstituta.getChaveAcessoNfce());
        }

        detalheEventoNFE.setDescricaoEvento(tipoEventoNFE.getDescricao());

        InformacaoEventoNFE informacaoEventoNFE = new InformacaoEventoNFE();
        // The sequence is fixed at 1. The Id is built from a prefix, the event type id, the access
        // key, and the result of Util.zeroEsquerda(1, 2) for the same sequence, so both must
        // change together.
        informacaoEventoNFE.setSequenciaEvento(1);
        informacaoEventoNFE.setChaveAcessoNfe(operacao.getChaveAcessoNfce());
        informacaoEventoNFE.setCnpj(filial.getCnpj());
        informacaoEventoNFE.setOrgao(estado.getCodigoIbge().toString());
        informacaoEventoNFE.setTipoAmbiente(operacao.getTipoAmbienteNfce());
        informacaoEventoNFE.setTipoEvento(tipoEventoNFE.getId());
        informacaoEventoNFE.setDataHoraEvento(DataHoraFactory.getDataHora());
        informacaoEventoNFE.setDetalheEventoNFE(detalheEventoNFE);
        informacaoEventoNFE.setId(ClassificacaoPromocao.IiIIiiiiiiIiiI("") + tipoEventoNFE.getId() + operacao.getChaveAcessoNfce() + Util.zeroEsquerda(1, 2));

        RetornoEnvioEventoNFE retorno;
        EnvioEventoNFE envioEventoNFE = new EnvioEventoNFE();
        // The lot identifier is sent empty; the envelope carries this single event.
        envioEventoNFE.setLote("");
        envioEventoNFE.setEvento(new EventoNFE(informacaoEventoNFE));

        try
        {
            long inicio = System.currentTimeMillis();
            log.info(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
            // The second argument is passed as false.
            retorno = transmissor.recepcaoEvento(envioEventoNFE, false);
            log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), System.currentTimeMillis() - inicio);
        }
        catch(UnicoTimeOutException | UnicoMensagemUsuarioException ex)
        {
            // A timeout or a user-facing error from the transmitter leaves the record PENDENTE and
            // committed, then surfaces as WebServiceNfeIndisponivelException with the original
            // exception as cause.
            log.info(ex);
            gravarCancelamentoComoPendente(cancelamento, operacao);
            throw new WebServiceNfeIndisponivelException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), "", ex);
        }

        // The lot-level status is read first; when the response has an event return, that event's
        // status and reason replace it on the record, each message cut to 200 characters.
        int codigoRetorno = retorno.getStatusEvento();
        String msgRetorno = retorno.getMotivo();
        int codigoSecundario = 0;
        String msgSecundaria = "";

        cancelamento.setStatusRetorno(codigoRetorno);
        cancelamento.setMensagemRetorno(Util.left(msgRetorno, 200));
        if(retorno.getRetornoEvento() != null)
        {
            codigoSecundario = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            msgSecundaria = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();

            cancelamento.setStatusRetorno(codigoSecundario);
            cancelamento.setMensagemRetorno(Util.left(msgSecundaria, 200));
        }

        log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), codigoRetorno);
        log.info(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), msgRetorno);
        log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), codigoSecundario);
        log.info(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), msgSecundaria);

        // 108 e 109: serviço da SEFAZ paralisado
        if(codigoRetorno == 108 || codigoRetorno == 109)
        {
            // Only the in-memory record receives the status and message set above; this path saves
            // nothing, so the stored record keeps the status written by gravarCancelamento.
            throw new WebServiceNfeIndisponivelException(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), codigoRetorno + ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + msgSecundaria);
        }

        // Session built from the record's user and branch, used for every save below.
        Sessao sessao = CriarSessao.get(cancelamento.getUsuario(), cancelamento.getFilial());

        // 128: lote de evento processado; 135: evento registrado e vinculado
        if(codigoRetorno != 128 || codigoSecundario != 135)
        {
            try
            {
                // Before marking a rejection, the note's status is queried; if the service reports
                // it already cancelled, that result is returned at once and the local record is
                // not changed here.
                ConsultaNfce consulta = new ConsultaNfce();
                RetornoAutorizacao retornoAutorizacao = consulta.consultar(operacao, transmissor);
                if(retornoAutorizacao != null && retornoAutorizacao.getCancelamento() != null && retornoAutorizacao.getCancelamento().isCancelado() == true)
                {
                    return retornoAutorizacao.getCancelamento();
                }
            }
            catch(WebServiceNfeIndisponivelException ex)
            {
                // If the status query cannot reach the service, the record is left PENDENTE
                // instead of REJEITADO.
                gravarCancelamentoComoPendente(cancelamento, operacao);
                throw ex;
            }

            // The signed envelope is logged as XML so the rejected request can be inspected.
            String xmlEnvio = XStreamUtil.toXml(retorno.getEnvioEventoAssinado(), false, EnvioEventoNFE.class);
            log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), xmlEnvio);

            // The rejected status is saved together with the return code and message set earlier,
            // then committed.
            cancelamento.setStatus(CancelamentoOperacaoStatus.REJEITADO);
            CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao);
            ConnectionSql.commitAndContinue();
        }
        else
        {
            // Date, time and protocol come from the event return, which is always present here
            // because codigoSecundario was 135.
            LocalDateTime dataHoraTransmissao = retorno.getRetornoEvento().getInformacaoRetornoEvento().getDataHoraEvento();
            String numeroProtocolo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo();

            // The stored XML pairs the signed event that was sent with the authority's return,
            // encoded as UTF-8; the same bytes go on both the cancellation and the operation.
            EventoNfeDistribuicao eventoNfeDistribuicao = new EventoNfeDistribuicao();
            eventoNfeDistribuicao.setEvento(retorno.getEnvioEventoAssinado().getEvento());
            eventoNfeDistribuicao.setRetornoEvento(retorno.getRetornoEvento());

            String xmlDistribuicao = XStreamUtil.toXml(eventoNfeDistribuicao, false, EventoNfeDistribuicao.class);
            byte[] xmlNfceCanceladaBytes = xmlDistribuicao.getBytes(StandardCharsets.UTF_8);

            cancelamento.setDataHoraTransmissao(dataHoraTransmissao.toString());
            cancelamento.setNumeroProtocolo(numeroProtocolo);
            cancelamento.setXmlAutorizado(xmlNfceCanceladaBytes);
            cancelamento.setStatus(CancelamentoOperacaoStatus.AUTORIZADO);
            // The replication value depends only on whether the operation is local, using the same
            // rule as gravarCancelamentoComoPendente.
            cancelamento.setReplicacao(operacao.isOperacaoLocal() ? 3 : 2);

            operacao.setCancelado(true);
            operacao.setCanceladoData(dataHoraTransmissao);
            operacao.setCanceladoUsuario(cancelamento.getUsuario());
            operacao.setHistorico(cancelamento.getJustificativa());
            operacao.setStatusNfce(StatusNfce.CANCELADA);
            operacao.setXmlNfceCancelamento(xmlNfceCanceladaBytes);
            operacao.setNumeroProtocoloCancelamento(numeroProtocolo);
            // Flags the operation for the cancellation processing step after saving.
            operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);

            // A linked RPS operation, if one exists, is marked cancelled with the same date, user
            // and justification, but does not receive the XML or protocol.
            Operacao operacaoRPS = OperacaoRN.getInstance().buscarRps(operacao);
            if(operacaoRPS != null)
            {
                operacaoRPS.setCancelado(true);
                operacaoRPS.setCanceladoData(dataHoraTransmissao);
                operacaoRPS.setCanceladoUsuario(cancelamento.getUsuario());
                operacaoRPS.setHistorico(cancelamento.getJustificativa());

                OperacaoRN.getInstance().alterar(operacaoRPS, sessao);
            }

            // The operation, cancellation record, substitute note and sale authorization are saved
            // in this order and committed once, so they are committed together.
            OperacaoRN.getInstance().alterar(operacao, sessao);
            CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao);
            OperacaoNfceRN.getInstance().alteraNfceSubstituta(operacao, sessao);
            VendaNfceRN.getInstance().atualizarAutorizacao(operacao, sessao);

            ConnectionSql.commitAndContinue();
        }

        log.info(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        // Both the rejected and the authorized path return the result rebuilt from storage by
        // operation id, not the in-memory record.
        return CancelamentoOperacaoRN.getInstance().getRetornoCancelamento(operacao.getId());
    }

    /**
     * Commits right after saving so the record survives any later failure during transmission.
     */
    private CancelamentoOperacao gravarCancelamentoCommit(Operacao operacao, String usuario, String justificativa) throws UnicoMensagemUsuarioException
    {
        CancelamentoOperacao cancelamento = gravarCancelamento(operacao, usuario, justificativa);
        ConnectionSql.commitAndContinue();
        return cancelamento;
    }

    /**
     * Reuses any record already stored for the operation, so repeating a cancellation updates one
     * record instead of adding another. A plain cancellation is AUTORIZANDO with a deadline 30
     * minutes after the operation's end time (end 10:00 gives 10:30). A substitution is PENDENTE,
     * flagged as substitution, with a deadline seven days later. The method does not commit;
     * callers must.
     */
    public CancelamentoOperacao gravarCancelamento(Operacao operacao, String usuario, String justificativa) throws UnicoMensagemUsuarioException
    {
        CancelamentoOperacao cancelamento = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId());
        if(cancelamento == null)
        {
            cancelamento = new CancelamentoOperacao();
        }

        LocalDateTime dataHora = DataHoraFactory.getDataHora();
        cancelamento.setIdOperacao(operacao.getId());
        cancelamento.setModelo(operacao.getModeloNfce());
        cancelamento.setFilial(operacao.getFilial());
        cancelamento.setTipoAmbiente(operacao.getTipoAmbienteNfce());
        cancelamento.setUsuario(usuario);
        cancelamento.setData(dataHora.toLocalDate());
        cancelamento.setDataHora(dataHora);
        cancelamento.setJustificativa(justificativa);

        if(Util.longNullOuZero(operacao.getIdNfceSubstituta()))
        {
            cancelamento.setStatus(CancelamentoOperacaoStatus.AUTORIZANDO);
            cancelamento.setPrazoCancelamento(operacao.getHoraFinal().plusMinutes(30));
        }
        else
        {
            cancelamento.setSubstituicao(true);
            cancelamento.setStatus(CancelamentoOperacaoStatus.PENDENTE);
            cancelamento.setPrazoCancelamento(operacao.getHoraFinal().plusDays(7));
        }

        Sessao sessao = CriarSessao.get(cancelamento.getUsuario(), cancelamento.getFilial());

        // A null id means the record was never stored, so it is inserted; otherwise the existing
        // row is updated.
        if(cancelamento.getId() == null)
        {
            CancelamentoOperacaoRN.getInstance().incluir(cancelamento, sessao);
        }
        else
        {
            CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao);
        }

        return cancelamento;
    }

    /**
     * Saves the record as PENDENTE with the replication value and commits at once, so the state
     * holds even though the caller throws right after.
     */
    private void gravarCancelamentoComoPendente(CancelamentoOperacao cancelamento, Operacao operacao) throws UnicoMensagemUsuarioException
    {
        Sessao sessao = CriarSessao.get(cancelamento.getUsuario(), cancelamento.getFilial());

        cancelamento.setStatus(CancelamentoOperacaoStatus.PENDENTE);
        cancelamento.setReplicacao(operacao.isOperacaoLocal() ? 3 : 2);
        CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao);

        ConnectionSql.commitAndContinue();
    }
}

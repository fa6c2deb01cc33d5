/*
 * Asks the NFC-e web service for the current status of the note tied to an Operacao and updates
 * the local records to match the answer. Both consultar overloads end in atualizarStatusNfce. It
 * sends operations that lack a number or an access key straight to cancelarOperacao. Otherwise it
 * calls transmissor.consultar and branches on the returned status code. Accepted codes go through
 * setDadosAutorizacao, which rebuilds the authorized XML with recuperarVendaXml, then through
 * cancellation-event or substitution handling, cleanup of any number inutilization, and
 * persistence. Each branch that writes data ends with ConnectionSql.commitAndContinue, so all
 * writes made earlier in that branch are committed together.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocoloNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProtocoloRecebimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import evlarix.integracao.ifood.jsonv2.Token;

import evdemex.CriarSessao;
import evdemex.nfce.importacao.ImportadorXmlNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.NfceHelper;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class ConsultaNfce {

    /**
     * Shared transmission log that receives every trace and info line of a status query.
     */
    private static final PdvLog log = TrnNfceLog.TRN_NFCE;

    /**
     * Event type codes that getEventoCancelamento treats as a cancellation; the code accepts a
     * match on either value.
     */
    private static final Integer EVENTO_CANCELAMENTO = 110111;
    private static final Integer EVENTO_CANCELAMENTO_SUBSTITUICAO = 110112;

    /**
     * Picks the transmitter for the operation's filial and NFC-e version through
     * TransmissorNfceUtil.get, then runs the same status update as the other overload.
     */
    public RetornoAutorizacao consultar(Operacao operacao) throws UnicoMensagemUsuarioException {
        return this.atualizarStatusNfce(operacao, TransmissorNfceUtil.get(operacao.getFilial(), operacao.getVersaoNfce()));
    }

    /**
     * Same as the other overload, but uses a transmitter the caller supplies instead of looking
     * one up.
     */
    public RetornoAutorizacao consultar(Operacao operacao, TransmissorNfeLocal trn) throws UnicoMensagemUsuarioException {
        return this.atualizarStatusNfce(operacao, trn);
    }

    /**
     * Returns null only when the operation has no NFC-e number; every other path that returns ends
     * with getRetornoAutorizacao on the updated operation. Throws
     * WebServiceNfeIndisponivelException when the query fails or when the service answers with 108
     * or 109.
     */
    private RetornoAutorizacao atualizarStatusNfce(Operacao operacao, TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
        // The session built from the operation is used for every write made during this update.
        Sessao sessao = CriarSessao.get(operacao);
        RetornoConsultaSituacaoNFE nfe;
        
        // With no number, cancelarOperacao runs with cancelar=true: the operation is turned into
        // its non-concluded type and marked CANCELADA, and no inutilization is recorded.
        if (Util.stringNullOrEmpty(operacao.getNumeroNfce())) {
            ConsultaNfce.log.info(Token.IiIIiiiiiiIiiI(""));
            this.cancelarOperacao(operacao, true, sessao);
            return null;
        }
        // A number without an access key takes the cancelar=false path, which can mark the number
        // for inutilization and record it before the current result is returned.
        if (Util.stringNullOrEmpty(operacao.getChaveAcessoNfce())) {
            ConsultaNfce.log.info(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
            this.cancelarOperacao(operacao, false, sessao);
            return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
        }

        ConsultaNfce.log.traco();
        ConsultaNfce.log.info(Token.IiIIiiiiiiIiiI(""));
        ConsultaNfce.log.info(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), operacao.getFilial(), Token.IiIIiiiiiiIiiI(""), operacao.getPdv(), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), operacao.getData(), Token.IiIIiiiiiiIiiI(""), operacao.getUuid());
        ConsultaNfce.log.info(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), operacao.getFormaEmissaoNfce(), Token.IiIIiiiiiiIiiI(""), operacao.getTipoAmbienteNfce());
        ConsultaNfce.log.info(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), operacao.getChaveAcessoNfce());
        ConsultaNfce.log.info(Token.IiIIiiiiiiIiiI(""), operacao.getSerieNfce(), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), operacao.getNumeroNfce(), operacao.getVersaoNfce());
        // The elapsed milliseconds are cast to int and stored as tempoAutorizacao. For example, a
        // start of 1000 and an end of 1350 give 350.
        final long i = System.currentTimeMillis();
        try {
            ConsultaNfce.log.info(Token.IiIIiiiiiiIiiI(""));
            // The second argument passed to consultar is false on this query.
            nfe = transmissor.consultar(operacao.getChaveAcessoNfce(), false);
        } catch (UnicoTimeOutException | UnicoMensagemUsuarioException e) {
            // Timeouts and user-message errors are both rethrown as service-unavailable, with the
            // original exception kept as the cause.
            throw new WebServiceNfeIndisponivelException(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", e);
        }
        final int tempo = (int)(System.currentTimeMillis() - i);
        ConsultaNfce.log.info(Token.IiIIiiiiiiIiiI(""), nfe.getCodigoStatus());
        ConsultaNfce.log.info(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), nfe.getDescricaoStatus());
        ConsultaNfce.log.info(Token.IiIIiiiiiiIiiI(""), tempo);
        operacao.setTempoAutorizacao(tempo);
        // The first group of codes all leads to a stored result with a protocol. In that group,
        // only the status set by the inner switch differs.
        switch (nfe.getCodigoStatus()) {
             case 100:
             case 101:
             case 110:
             case 120:
             case 150:
             case 301:
             case 302:

                // Codes 100, 120 and 150 give AUTORIZADA, 101 gives CANCELADA, and 110, 301 and
                // 302 fall to default and give NEGADA.
                switch (nfe.getCodigoStatus()) {
                    case 100:
                    case 120:
                    case 150:
                        operacao.setStatusNfce(StatusNfce.AUTORIZADA);
                        break;
                    case 101:
                        operacao.setStatusNfce(StatusNfce.CANCELADA);
                        break;
                    default:
                        operacao.setStatusNfce(StatusNfce.NEGADA);
                        break;
                }

                // This runs for every code in the group and clears the cancelled flags.
                // setDadosCancelamento must come after it, so that a cancellation event found in
                // the response sets those flags again.
                this.setDadosAutorizacao(operacao, nfe.getProtocoloRecebimentoNFE(), transmissor);
                EventoNfeDistribuicao eventoCancelamento;

                if ((eventoCancelamento = this.getEventoCancelamento(nfe.getListaEventoNfeDistribuicao())) != null) {
                    this.setDadosCancelamento(operacao, eventoCancelamento, sessao);
                } else {

                    // A pending key makes this operation the substitute: the substituted note is
                    // found by this operation's id and passed first. A non-zero substitute id
                    // makes this operation the substituted one instead.
                    if (!Util.stringNullOrEmpty(operacao.getChaveAcessoNfcePendente())) {
                        Operacao nsub = OperacaoNfceRN.getInstance().buscarNfceSubstituida(operacao.getId());
                        this.cancelarSubstituicao(nsub, operacao);
                    } else if (!Util.longNullOuZero(operacao.getIdNfceSubstituta())) {
                        this.cancelarSubstituicao(operacao, OperacaoRN.getInstance().buscarPorId(operacao.getIdNfceSubstituta()));
                    }

                }

                // This must come after the new status is set, so that this operation's own status
                // counts when deciding whether the inutilization can be deleted.
                this.excluirInutilizacaoSeExistir(operacao, sessao);
                // The number series is advanced, and then the operation, its substitute link and
                // the sale authorization are saved. All of these are committed together.
                NfceHelper.getInstance().incrementarNumeroSerie(operacao, sessao);
                OperacaoRN.getInstance().alterar(operacao, sessao);
                OperacaoNfceRN.getInstance().alteraNfceSubstituta(operacao, sessao);
                VendaNfceRN.getInstance().atualizarAutorizacao(operacao, sessao);
                ConnectionSql.commitAndContinue();

                return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
            // Codes 108 and 109 write nothing and are thrown as service-unavailable, with the code
            // and description joined into the detail text.
            case 108:
            case 109:
        	throw new WebServiceNfeIndisponivelException(ImportadorXmlNfce.IiIIiiiiiiIiiI(""),
        			new StringBuilder().append(nfe.getCodigoStatus()).append(Token.IiIIiiiiiiIiiI("")).append(nfe.getDescricaoStatus()).toString());
            case 215:
            case 226:
            case 239:
            case 252:
            case 280:
            case 281:
            case 282:
            case 283:
            case 284:
            case 285:
            case 286:
                // An operation that is already AUTORIZADA is left unchanged by these rejection
                // codes. Otherwise the status depends on emission form: NORMAL gives
                // PROBLEMAS_NA_CONSULTA and any other form gives CONTIGENCIA_REJEITADA, and the
                // code and message are stored.
                if (operacao.getStatusNfce() != StatusNfce.AUTORIZADA) {
                    if (operacao.getFormaEmissaoNfce() == FormaEmissaoNfe.NORMAL) {
                        operacao.setStatusNfce(StatusNfce.PROBLEMAS_NA_CONSULTA);
                    }
                    else {
                        operacao.setStatusNfce(StatusNfce.CONTIGENCIA_REJEITADA);
                    }
                    operacao.setStatusRetornoNfce(nfe.getCodigoStatus());
                    operacao.setMensagemRetornoNfce(nfe.getDescricaoStatus());
                    OperacaoRN.getInstance().alterar(operacao, sessao);
                    OperacaoNfceRN.getInstance().alteraNfceSubstituta(operacao, sessao);
                    ConnectionSql.commitAndContinue();
                }
                break;
            // Any code not listed above falls here. A NORMAL emission is cancelled through the
            // inutilization path, which commits on its own; a contingency emission is only marked
            // CONTIGENCIA_REJEITADA.
            default:
                ConsultaNfce.log.info(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
                if (operacao.getFormaEmissaoNfce() == FormaEmissaoNfe.NORMAL) {
                    ConsultaNfce.log.info(Token.IiIIiiiiiiIiiI(""));
                    this.cancelarOperacao(operacao, false, sessao);
                    break;
                }
                operacao.setStatusNfce(StatusNfce.CONTIGENCIA_REJEITADA);
                OperacaoRN.getInstance().alterar(operacao, sessao);
                ConnectionSql.commitAndContinue();
                break;
        }
        return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
    }

    /**
     * Reuses the cancellation record already stored for this operation id, or creates one.
     * Identity fields such as justification, user and dates are filled only on a new record, while
     * the protocol, status and XML fields are refreshed on every call. A null id decides between
     * insert and update.
     */
    private void setDadosCancelamento(Operacao operacao, EventoNfeDistribuicao eventoDistribuicao, Sessao sessao) throws UnicoMensagemUsuarioException {
        CancelamentoOperacao cancelamento;
        EventoNFE evento = eventoDistribuicao.getEvento();
        RetornoEventoNFE retornoEvento = eventoDistribuicao.getRetornoEvento();
        // The whole distribution event is serialized once as UTF-8, and the same bytes are stored
        // both on the cancellation and as the operation's cancellation XML.
        byte[] xml = XStreamUtil.toXml(eventoDistribuicao, false, EventoNfeDistribuicao.class).getBytes(StandardCharsets.UTF_8);

        if ((cancelamento = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId())) == null) {
            cancelamento = new CancelamentoOperacao();
            cancelamento.setIdOperacao(operacao.getId());
            cancelamento.setFilial(operacao.getFilial());
            cancelamento.setTipoAmbiente(operacao.getTipoAmbienteNfce());
            cancelamento.setJustificativa(evento.getInformacaoEvento().getDetalheEventoNFE().getJustificativa());
            cancelamento.setModelo(operacao.getModeloNfce());

            // A new record takes its user and time from the operation's existing cancellation data
            // when present. Otherwise it falls back to the sale's user, date and starting time.
            if (operacao.getCanceladoData() != null) {
                cancelamento.setUsuario(operacao.getCanceladoUsuario());
                cancelamento.setData(operacao.getCanceladoData().toLocalDate());
                cancelamento.setDataHora(operacao.getCanceladoData());
            } else {
                cancelamento.setUsuario(operacao.getUsuario());
                cancelamento.setData(operacao.getData());
                cancelamento.setDataHora(operacao.getHoraInicial());
            }

        }

        cancelamento.setXmlAutorizado(xml);
        cancelamento.setDataHoraTransmissao(retornoEvento.getInformacaoRetornoEvento().getDataHoraEvento().toString());
        cancelamento.setNumeroProtocolo(retornoEvento.getInformacaoRetornoEvento().getProtocolo());
        cancelamento.setStatusRetorno(retornoEvento.getInformacaoRetornoEvento().getStatusEvento());
        // The return reason is passed through Util.left with a limit of 200 before it is stored.
        cancelamento.setMensagemRetorno(Util.left(retornoEvento.getInformacaoRetornoEvento().getMotivo(), 200));
        cancelamento.setStatus(CancelamentoOperacaoStatus.AUTORIZADO);

        // The operation copies its cancel user, date and history from the cancellation record, so
        // on an existing record these come from the values stored earlier, not from the operation.
        operacao.setCancelado(true);
        operacao.setStatusNfce(StatusNfce.CANCELADA);
        operacao.setCanceladoUsuario(cancelamento.getUsuario());
        operacao.setCanceladoData(cancelamento.getDataHora());
        operacao.setHistorico(cancelamento.getJustificativa());
        operacao.setXmlNfceCancelamento(xml);
        operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);

        if (cancelamento.getId() == null) {
            CancelamentoOperacaoRN.getInstance().incluir(cancelamento, sessao);
        } else {
            CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao);
        }

    }

    /**
     * Copies the protocol's status, message and number onto the operation and replaces the stored
     * XML with the rebuilt one. It also moves the type to its concluded form, clears all cancel
     * data and sets the return status to 104. The transmission time is overwritten only when the
     * protocol carries a receipt date.
     */
    private void setDadosAutorizacao(Operacao operacao, ProtocoloRecebimentoNFE protocolo, TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
        InformacaoProtocoloNFE informacaoProtocoloNFE = protocolo.getInformacaoProtocoloNFE();
        operacao.setStatusProtocoloNfce(informacaoProtocoloNFE.getCodigoStatus());
        operacao.setMensagemProtocoloNfce(informacaoProtocoloNFE.getDescricaoStatus());
        operacao.setNumeroProtocoloNfce(String.valueOf(informacaoProtocoloNFE.getProtocolo()));

        if (informacaoProtocoloNFE.getDataRecebimento() != null) {
            operacao.setHoraTransmissao(informacaoProtocoloNFE.getDataRecebimento());
        }

        // The rebuild reads the currently stored authorized XML, so it must run before
        // setXmlNfceAutorizado replaces that XML.
        String xmlAutorizado = recuperarVendaXml(operacao, transmissor, protocolo);
        operacao.setTipo(operacao.getTipo().getTipoConcluido());
        operacao.setCancelado(false);
        operacao.setCanceladoData(null);
        operacao.setCanceladoUsuario("");
        operacao.setStatusRetornoNfce(104);
        operacao.setMensagemRetornoNfce(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));        
        operacao.setXmlNfceAutorizado(xmlAutorizado.getBytes(StandardCharsets.UTF_8));
        operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR);
    }

    /**
     * Parses the stored XML, signs it if no signature is present, and wraps it with the protocol
     * into a new NfeDistribuicao. It serializes that to a string. Stored XML that starts with the
     * prefix checked below is treated as a full distribution, and its inner NfeXML is taken out.
     */
    protected String recuperarVendaXml(Operacao operacao, TransmissorNfeLocal transmissor, ProtocoloRecebimentoNFE protocolo) throws UnicoMensagemUsuarioException {
        String xml = new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8);
        String idProtocolo = new StringBuilder().append(Token.IiIIiiiiiiIiiI("")).append(protocolo.getInformacaoProtocoloNFE().getProtocolo()).toString();
        NfeXML nxml;

        // This changes the id on the caller's protocol object, and that same object is then placed
        // in the output, so the returned XML carries the built id.
        protocolo.getInformacaoProtocoloNFE().setId(idProtocolo);

        if (xml.startsWith(ImportadorXmlNfce.IiIIiiiiiiIiiI(""))) {
            nxml = ((NfeDistribuicao)XStreamUtil.toObject(xml, NfeDistribuicao.class)).getNfeXML();
        } else {
            nxml = (NfeXML)XStreamUtil.toObject(xml, NfeXML.class);
        }
        
        // Only unsigned notes go through assinarNfe; a note that already has a signature is reused
        // as it is.
        if (nxml.getSignature() == null) {
            nxml = transmissor.assinarNfe(nxml);
        }
        
        NfeDistribuicao distribuicao = new NfeDistribuicao();
        distribuicao.setVersao(protocolo.getVersao());
        distribuicao.setProtocoloRecebimentoNFE(protocolo);
        distribuicao.setNfeXML(nxml);

        return XStreamUtil.toXml(distribuicao, false, NfeDistribuicao.class);
    }

    /**
     * Always marks the operation cancelled with its own user and the current time, and resets the
     * emission form to NORMAL. With cancelar=true the type becomes non-concluded and the status
     * CANCELADA. With false, the status moves to INUTILIZAR_NUMERACAO unless it is REJEITADA or
     * PROBLEMAS_INUTILIZAR_NUMERACAO, which are left unchanged.
     */
    public void cancelarOperacao(Operacao operacao, boolean cancelar, Sessao sessao) throws UnicoMensagemUsuarioException {
        operacao.setCancelado(true);
        operacao.setCanceladoUsuario(operacao.getUsuario());
        operacao.setCanceladoData(DataHoraFactory.getDataHora());
        operacao.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);

        if (cancelar) {
            operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());
            operacao.setHistorico(Token.IiIIiiiiiiIiiI(""));
            operacao.setStatusNfce(StatusNfce.CANCELADA);
        } else {

            if (operacao.getStatusNfce() != StatusNfce.REJEITADA && operacao.getStatusNfce() != StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO) {
                operacao.setStatusNfce(StatusNfce.INUTILIZAR_NUMERACAO);
                InutilizacaoNfce inut;

                // If an inutilization already exists for this number, the series is not advanced a
                // second time and no duplicate is written.
                if ((inut = InutilizacaoNfceRN.getInstance().buscarPorNumero(operacao)) == null) {
                    NfceHelper.getInstance().incrementarNumeroSerie(operacao, sessao);
                    InutilizacaoNfceRN.getInstance().gravarInutilizacao(operacao, sessao);
                }

            }

        }

        // A linked RPS operation, if found, is cancelled as well, with a history text built from
        // this note's series and number. Its type is demoted only when cancelar is true.
        Operacao rps;
        if ((rps = OperacaoRN.getInstance().buscarRps(operacao)) != null) {
            rps.setCancelado(true);
            rps.setCanceladoUsuario(rps.getUsuario());
            rps.setCanceladoData(DataHoraFactory.getDataHora());
            rps.setHistorico(new StringBuilder().append(ImportadorXmlNfce.IiIIiiiiiiIiiI("")).append(operacao.getSerieNfce()).append("").append(operacao.getNumeroNfce()).append(Token.IiIIiiiiiiIiiI("")).toString());

            if (cancelar) {
                rps.setTipo(rps.getTipo().getTipoNaoConcluido());
            }

            OperacaoRN.getInstance().alterar(rps, sessao);
        }

        // The RPS, the operation and the substitute link are all committed together here, so
        // callers do not need to commit after this method.
        OperacaoRN.getInstance().alterar(operacao, sessao);
        OperacaoNfceRN.getInstance().alteraNfceSubstituta(operacao, sessao);
        ConnectionSql.commitAndContinue();
    }

    private void excluirInutilizacaoSeExistir(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {

        //Só exclui a inutilização se todas as NFC-e deste número já estiverem autorizadas, canceladas ou negadas
        InutilizacaoNfce inu;
        // The notes checked are found by the inutilization's filial, series, number and
        // environment. An empty list leaves ok true, so the inutilization is deleted. For example,
        // one AUTORIZADA note and one INUTILIZAR_NUMERACAO note keep it, because the loop stops at
        // the second.
        if ((inu = InutilizacaoNfceRN.getInstance().buscarPorNumero(operacao)) != null) {

            List<Operacao> lista = OperacaoNfceRN.getInstance().buscarListaPorNumeroDocumento(inu.getFilial(), inu.getSerie(), inu.getNumero(), inu.getTipoAmbiente());
            boolean ok = true;

            for (Operacao operacaoNfce : lista) {

                if (operacaoNfce.getStatusNfce() != StatusNfce.AUTORIZADA
                &&  operacaoNfce.getStatusNfce() != StatusNfce.CANCELADA 
                &&  operacaoNfce.getStatusNfce() != StatusNfce.NEGADA) {
                    ok = false;
                    break;
                }

            }

            if (ok) {
                InutilizacaoNfceRN.getInstance().excluir(inu, sessao);
            }

        }

    }

    /**
     * Returns the first event in list order whose type is either cancellation code. It returns
     * null when the list is null or empty, or when no event matches.
     */
    private EventoNfeDistribuicao getEventoCancelamento(List<EventoNfeDistribuicao> lista) {
        if (!Util.collectionNullOrEmpty(lista)) {
            Optional<EventoNfeDistribuicao> optional = lista.stream().filter((EventoNfeDistribuicao distribuicao) -> {
                Integer tipoEvento = distribuicao.getEvento().getInformacaoEvento().getTipoEvento();
                // Integer values are compared with compareTo, so the comparison works on the
                // values and not on boxed references.
                return tipoEvento.compareTo(ConsultaNfce.EVENTO_CANCELAMENTO) == 0 || tipoEvento.compareTo(ConsultaNfce.EVENTO_CANCELAMENTO_SUBSTITUICAO) == 0;
            }).findFirst();

            if (optional.isPresent()) {
                return optional.get();
            }

        }

        return null;
    }

    /**
     * Acts only when both notes exist and both are AUTORIZADA. It then records a cancellation of
     * the substituted note through CancelaNfce, using that note's user and a justification built
     * from the substitute's series and number.
     */
    private void cancelarSubstituicao(Operacao nfceSubstituida, Operacao nfceSubstituta) throws UnicoMensagemUsuarioException {
        if (nfceSubstituida != null && nfceSubstituta != null && nfceSubstituta.getStatusNfce() == StatusNfce.AUTORIZADA && nfceSubstituida.getStatusNfce() == StatusNfce.AUTORIZADA) {
            new CancelaNfce().gravarCancelamento(nfceSubstituida, nfceSubstituida.getUsuario(), new StringBuilder().append(ImportadorXmlNfce.IiIIiiiiiiIiiI("")).append(nfceSubstituta.getSerieNfce()).append(Token.IiIIiiiiiiIiiI("")).append(nfceSubstituta.getNumeroNfce()).toString());
        }
    }

}

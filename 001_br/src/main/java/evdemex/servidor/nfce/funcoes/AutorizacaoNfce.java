/*
 * Sends one stored NFC-e XML to the tax authority through a TransmissorNfeLocal and writes the
 * outcome back to the Operacao. autorizarNfce parses and sends the XML and times the call, then
 * gravarAutorizacao maps the returned status code to a StatusNfce. Authorized or denied notes are
 * finalized and committed. Other outcomes record a system event, commit and pass the operation to
 * ConsultaNfce. An XSD failure marks the operation rejected and returns normally. Timeouts and
 * user-message errors are saved and committed, then rethrown as
 * WebServiceNfeIndisponivelException.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoValicacaoXSDException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocoloNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import evdemex.pojo.nfce.StatusTransmissaoNfce;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.NfceHelper;

public abstract class AutorizacaoNfce {

    public static final String MSG_SEM_COMUNICACAO = "";

    /**
     * Shared with subclasses and exposed through getLog.
     */
    protected PdvLog log = TrnNfceLog.TRN_NFCE;

    /**
     * @see #gravarAutorizacao(Operacao, TransmissorNfeLocal, RetornoEnvioNFE, Sessao)
     */
    protected void autorizarNfce(Operacao operacao, TransmissorNfeLocal transmissor, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The stored bytes are read as UTF-8, so getXmlNfceAutorizado must not be null at this
        // point.
        String xml = new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8);
        NfeXML nfeXML = (NfeXML) XStreamUtil.toObject(xml, NfeXML.class);
        // The signature is dropped before sending; the signed XML used later for distribution
        // comes back in the return's getXmlsAssinados.
        nfeXML.setSignature(null);

        boolean validarXsd = false;
        // XSD validation runs only for normal emission with the branch flag on; contingency
        // emission is never validated.
        if (operacao.getFormaEmissaoNfce() == FormaEmissaoNfe.NORMAL && sessao.getFilial().getParametroNfceSat().isValidarXsdNfce()) {
            validarXsd = true;
        }

        // Start time shared by the success and timeout paths; the XSD path records no duration.
        long inicio = System.currentTimeMillis();

        try {
            // The transmitter takes a batch keyed by operation id; here it always holds a single
            // entry.
            HashMap<Long, NfeXML> xmlsParaAutorizar = new HashMap<>();
            xmlsParaAutorizar.put(operacao.getId(), nfeXML);

            // Read only for the log lines that follow.
            LocalDate dataCertificado = transmissor.getAssinatura().getDataCertificado();

            log.info(CargaFilialHelper.IiIIiiiiiiIiiI(""), transmissor.getEstado());
            log.info(TotTribTinus.IiIIiiiiiiIiiI(""), transmissor.getConfiguracao().getTipoCertificadoTransmissao());
            log.info(CargaFilialHelper.IiIIiiiiiiIiiI(""), dataCertificado);

            RetornoEnvioNFE retorno = transmissor.autorizar(sessao, operacao.getNumeroNfce(), xmlsParaAutorizar, validarXsd);

            // Elapsed milliseconds are narrowed to int: a call from 1000 ms to 3500 ms stores
            // 2500.
            operacao.setTempoAutorizacao((int) (System.currentTimeMillis() - inicio));
            log.info(TotTribTinus.IiIIiiiiiiIiiI(""), operacao.getTempoAutorizacao());

            gravarAutorizacao(operacao, transmissor, retorno, sessao);
            return;
        } catch (UnicoValicacaoXSDException e) {
            operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());
            operacao.setCancelado(true);
            operacao.setStatusNfce(StatusNfce.REJEITADA);
            operacao.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
            operacao.setStatusProtocoloNfce(255);
            operacao.setMensagemProtocoloNfce(CargaFilialHelper.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigoDeErro());
            gravarEventoSistema(operacao, sessao);
            OperacaoRN.getInstance().alterar(operacao, sessao);
            ConnectionSql.commitAndContinue();

            return;
        } catch (UnicoTimeOutException | UnicoMensagemUsuarioException e) {
            // Only normal emission is moved to PROBLEMAS_NA_AUTORIZACAO; a contingency note keeps
            // its status. The state is saved and committed before the wrapped exception is thrown.
            operacao.setTempoAutorizacao((int) (System.currentTimeMillis() - inicio));
            if (operacao.getFormaEmissaoNfce() == FormaEmissaoNfe.NORMAL) {
                operacao.setStatusNfce(StatusNfce.PROBLEMAS_NA_AUTORIZACAO);
            }
            OperacaoRN.getInstance().alterar(operacao, sessao);
            ConnectionSql.commitAndContinue();

            throw new WebServiceNfeIndisponivelException(TotTribTinus.IiIIiiiiiiIiiI(""), MSG_SEM_COMUNICACAO, e);
        }

    }

    private void gravarAutorizacao(Operacao operacao, TransmissorNfeLocal transmissor, RetornoEnvioNFE retorno, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The batch status is the default; a protocol in the return overrides it. For example, a
        // return of 103 with a protocol of 302 is decided by 302, making the note NEGADA.
        int codigoStatusNfce = retorno.getCodigoStatus();

        operacao.setStatusRetornoNfce(retorno.getCodigoStatus());
        operacao.setMensagemRetornoNfce(retorno.getDescricaoStatus());
        // Protocol fields are reset so that values from an earlier attempt do not survive a return
        // without a protocol.
        operacao.setStatusProtocoloNfce(0);
        operacao.setMensagemProtocoloNfce("");
        operacao.setNumeroProtocoloNfce("");

        if (retorno.getProtocoloRecebimentoNFE() != null) {
            InformacaoProtocoloNFE infProt = retorno.getProtocoloRecebimentoNFE().getInformacaoProtocoloNFE();
            codigoStatusNfce = infProt.getCodigoStatus();

            operacao.setStatusProtocoloNfce(infProt.getCodigoStatus());
            operacao.setMensagemProtocoloNfce(infProt.getDescricaoStatus());
            operacao.setNumeroProtocoloNfce(paraString(infProt.getProtocolo()));
            operacao.setHoraTransmissao(infProt.getDataRecebimento());
        }

        log.info(CargaFilialHelper.IiIIiiiiiiIiiI(""), operacao.getStatusRetornoNfce());
        log.info(TotTribTinus.IiIIiiiiiiIiiI(""), operacao.getMensagemRetornoNfce());

        log.info(CargaFilialHelper.IiIIiiiiiiIiiI(""), operacao.getStatusProtocoloNfce());
        log.info(TotTribTinus.IiIIiiiiiiIiiI(""), operacao.getMensagemProtocoloNfce());
        log.info(CargaFilialHelper.IiIIiiiiiiIiiI(""), operacao.getNumeroProtocoloNfce());
        log.info(TotTribTinus.IiIIiiiiiiIiiI(""), operacao.getHoraTransmissao());

        // For 108, 109 and 999 the method throws before any save, so the fields set above stay
        // only in memory.
        if (codigoStatusNfce == 108 || codigoStatusNfce == 109 || codigoStatusNfce == 999) {
            throw new WebServiceNfeIndisponivelException(CargaFilialHelper.IiIIiiiiiiIiiI(""), retorno.getDescricaoStatus());
        } else {
            // Rejection is the default, split by emission form; the checks below may upgrade it.
            StatusNfce status = operacao.getFormaEmissaoNfce() == FormaEmissaoNfe.NORMAL ? StatusNfce.REJEITADA : StatusNfce.CONTIGENCIA_REJEITADA;

            if (StatusTransmissaoNfce.isAutorizado(codigoStatusNfce)) {
                status = StatusNfce.AUTORIZADA;
            } else if (codigoStatusNfce == 110 || codigoStatusNfce == 302 || codigoStatusNfce == 301) {
                status = StatusNfce.NEGADA;
            }

            operacao.setStatusNfce(status);

            // Both authorized and denied notes are concluded: the cancellation is cleared, the
            // stored XML is replaced by the distribution XML, and the note is queued for
            // processing.
            if (status == StatusNfce.AUTORIZADA || status == StatusNfce.NEGADA) {
                operacao.setTipo(operacao.getTipo().getTipoConcluido());
                operacao.setCancelado(false);
                operacao.setCanceladoData(null);
                operacao.setCanceladoUsuario("");

                operacao.setXmlNfceAutorizado(gerarXmlDistribuicao(retorno));
                operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR);

                // Se esta NFC-e substitui outra já autorizada, cancela a original
                if (Util.stringNullOrEmpty(operacao.getChaveAcessoNfcePendente()) == false) {
                    Operacao operacaoOriginal = OperacaoNfceRN.getInstance().buscarNfceSubstituida(operacao.getId());
                    // The original is cancelled only when it is found and is still AUTORIZADA; the
                    // reason text includes this note's series and number.
                    if (operacaoOriginal != null && operacaoOriginal.getStatusNfce() == StatusNfce.AUTORIZADA) {
                        // Cancelar Nfce
                        CancelaNfce cancelaNfce = new CancelaNfce();
                        cancelaNfce.gravarCancelamento(operacaoOriginal, operacaoOriginal.getUsuario(), TotTribTinus.IiIIiiiiiiIiiI("") + operacao.getSerieNfce()
                                + CargaFilialHelper.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce());
                    }
                }

                // The save, the series-number increment and the sale update all go into one
                // commit, and the return skips the event and the ConsultaNfce step.
                OperacaoRN.getInstance().alterar(operacao, sessao);
                NfceHelper.getInstance().incrementarNumeroSerie(operacao, sessao);
                VendaNfceRN.getInstance().atualizarAutorizacao(operacao, sessao);

                ConnectionSql.commitAndContinue();
                return;
            } else if (status == StatusNfce.REJEITADA) {
                operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());
                operacao.setCancelado(true);
                operacao.setHistorico(TotTribTinus.IiIIiiiiiiIiiI(""));
            }

            // Every outcome that is not concluded, rejected or not, is recorded as a system event,
            // saved and committed before the operation goes to ConsultaNfce with the same
            // transmitter.
            gravarEventoSistema(operacao, sessao);
            OperacaoRN.getInstance().alterar(operacao, sessao);
            ConnectionSql.commitAndContinue();

            ConsultaNfce consultaNfce = new ConsultaNfce();
            consultaNfce.consultar(operacao, transmissor);
        }

    }

    /**
     * Turns a missing protocol number into an empty string instead of "null".
     */
    private String paraString(Object o) {
        if (o == null) {
            return "";
        }

        return o.toString();
    }

    private byte[] gerarXmlDistribuicao(RetornoEnvioNFE retorno) {
        // Uses the first signed XML and needs a protocol in the return, because the version is
        // read from it.
        NfeXML nfeXML = (NfeXML) retorno.getXmlsAssinados().get(0);

        NfeDistribuicao nfeDistribuicao = new NfeDistribuicao();
        nfeDistribuicao.setVersao(retorno.getProtocoloRecebimentoNFE().getVersao());
        nfeDistribuicao.setProtocoloRecebimentoNFE(retorno.getProtocoloRecebimentoNFE());
        nfeDistribuicao.setNfeXML(nfeXML);

        // The note and its protocol are serialized together with XStream and stored as UTF-8
        // bytes.
        String xmlString = XStreamUtil.toXml(nfeDistribuicao, false, NfeDistribuicao.class);
        return xmlString.getBytes(StandardCharsets.UTF_8);
    }

    private void gravarEventoSistema(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        // In the XSD-failure path this is still the unsigned original, because the distribution
        // XML is set only on conclusion.
        String xmlNfce = new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8);

        // The description joins the series, number, branch, date, PDV, user, both status codes and
        // messages, and the full XML, each with a prefix from the helper calls.
        String descricao = CargaFilialHelper.IiIIiiiiiiIiiI("") + operacao.getSerieNfce() + "" + operacao.getNumeroNfce() + TotTribTinus.IiIIiiiiiiIiiI("")
                + operacao.getFilial() + CargaFilialHelper.IiIIiiiiiiIiiI("") + operacao.getData() + TotTribTinus.IiIIiiiiiiIiiI("")
                + operacao.getPdv() + CargaFilialHelper.IiIIiiiiiiIiiI("") + operacao.getUsuario() + TotTribTinus.IiIIiiiiiiIiiI("")
                + operacao.getStatusRetornoNfce() + "" + operacao.getMensagemRetornoNfce() + CargaFilialHelper.IiIIiiiiiiIiiI("")
                + operacao.getStatusProtocoloNfce() + "" + operacao.getMensagemProtocoloNfce() + TotTribTinus.IiIIiiiiiiIiiI("")
                + xmlNfce + "\n";

        EventoSistema eventoSistema = new EventoSistema();
        // Recorded under the NFCE category without raising a notice, stamped with the current
        // time.
        eventoSistema.setAvisar(false);
        eventoSistema.setCategoria(CategoriaEventoSistema.NFCE);
        eventoSistema.setDescricao(descricao);
        eventoSistema.setMillis(System.currentTimeMillis());

        EventoSistemaRN.getInstance().incluir(eventoSistema, sessao);

        log.info(CargaFilialHelper.IiIIiiiiiiIiiI(""), xmlNfce);
    }

    /**
     * Lets callers and subclasses write to the same NFC-e transmission log.
     */
    public PdvLog getLog() {
        return log;
    }

}

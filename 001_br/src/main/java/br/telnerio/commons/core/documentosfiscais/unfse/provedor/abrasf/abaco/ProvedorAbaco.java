/*
 * Sends batches of RPS to a municipal NFS-e web service over SOAP, checks the batch status, looks
 * up single RPS results and cancels notes, turning each XML reply into a RetornoProvedor. Each
 * request follows the same path: an XML body is built by a montaXml method from ProvedorAbrasf,
 * wrapped with the header from getXmlCabecalhoVersao1 in a UniSoapNfseAbaco envelope and posted
 * with consumirEx and the transmitter's SSL socket factory. The reply is then parsed with
 * XStreamUtil. The URL comes from the prestador's municipality, switching between production and
 * homologation on a parameter. Sending leads into one status query after a wait and, when the
 * batch is authorized, into one RPS query per item. The remaining overrides return amounts summed
 * over services or read straight from the Rps.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.abaco;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Subclass of ProvedorAbrasf that routes the public send, cancel and query operations to private
 * version-1 flows and supplies the amount getters the superclass declares.
 */
public class ProvedorAbaco extends ProvedorAbrasf {

    public ProvedorAbaco(TransmissorNfseLocal transmissorNfseLocal) {
        super(transmissorNfseLocal);
    }

    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return null;
    }

    /**
     * Builds a new array of nine Parametro entries on every call, so callers can change the result
     * without affecting later calls.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] parametros = new Parametro[9];
        parametros[0] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[1] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[2] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[3] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[4] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[5] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[6] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[7] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));
        parametros[8] = new Parametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", UBoleto.IiIIiiiiiiIiiI(""));

        return parametros;
    }

    /**
     * Passes every argument through to enviarRpsVersao1, which both sends the batch and follows up
     * with the status and RPS queries.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> rps) throws UnicoMensagemUsuarioException {
        return this.enviarRpsVersao1(listener, proxy, signatureNFSe, parametros, prestador, rps);

    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        // The cancellation reason is stored on the Rps first because cancelarRpsVersao1 takes no
        // reason argument and gets everything from the Rps. The proxy and signatureNFSe are not
        // passed on.
        rps.comMotivoCancelamento(motivo);
        return this.cancelarRpsVersao1(parametros, prestador, rps);
    }

    /**
     * Only the series and the RPS number are used; the other query filters, the id, the protocols
     * and the issue date are ignored.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String tipoNotaConsultada, String serieRpsConsultado, String numeroLoteConsultado, String statusNotaConsultada, String numeroRpsConsultado, String protocoloConsultado, Long id, String protocoloRps, LocalDate dataEmissaoRps) throws UnicoMensagemUsuarioException {
        return this.consultaRpsVersao1(parametros, prestador, serieRpsConsultado, numeroRpsConsultado);
    }

    /**
     * Reports progress through the listener, then signs and stores the batch XML and posts it. If
     * the reply carries a protocol, the result of consultarEnvioLoteVersao1 is returned with the
     * lot number and sent XML attached. Otherwise a REJEITADA result is returned with the joined
     * provider messages.
     */
    private RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> rps) throws UnicoMensagemUsuarioException {
        listener.mandarMensagem(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false);

        /**
         * Cria o xml de envio a partir do objeto e assina o mesmo.
         */
        String xml = signatureNFSe.assinarDocumentoDeEnvio(montaXmlEnvioVersao1(parametros, prestador, rps, false).replaceAll(UBoleto.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")), false);

        String xmlSalvar = xml;
        // Keeps the text that starts two characters after the first match of the marker string;
        // this trimmed XML is what gets saved, sent and attached to the result. If the marker is
        // absent, indexOf gives -1 and the substring starts at index 1, so only the first
        // character is dropped.
        String xml2 = xml.substring(xml.indexOf(UBoleto.IiIIiiiiiiIiiI("")) + 2);
        // The file name is a prefix, the current date and time formatted by Util.formataDataHora,
        // and a suffix, so every send is saved under a name that carries its time.
        String nomeArquivo = new StringBuilder().insert(0, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(UBoleto.IiIIiiiiiiIiiI("")).toString();
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), nomeArquivo, xml2);

        MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
        // When the parameter read here equals the literal it is compared with, the municipality's
        // production URL is used; any other value selects the homologation URL. A fixed path is
        // then appended for this operation.
        String urlProvedor = parametros.getString(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).equals("") ? municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();
        urlProvedor += UBoleto.IiIIiiiiiiIiiI("");

        // The envelope holds the version-1 header next to the trimmed XML. The two extra
        // constructor strings differ for each operation in this class.
        UniSoapNfseAbaco uniSoap = new UniSoapNfseAbaco(urlProvedor, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""));
        uniSoap.setEnvelope(this.getXmlCabecalhoVersao1(), xml2);

        String xmlRetorno = uniSoap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), "");

        String numeroProtocolo = null;

        // If parsing gives null or the reply has no protocol, numeroProtocolo stays null and the
        // else branch below rejects the batch.
        EnviarLoteRpsResposta1 enviarLoteRpsResposta = (EnviarLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta1.class);

        if (enviarLoteRpsResposta != null && enviarLoteRpsResposta.getProtocolo() != null) {
            numeroProtocolo = enviarLoteRpsResposta.getProtocolo();
        }

        // Joins all returned messages with Util.lineSeparator and puts the separator only between
        // them, so two messages "A" and "B" give "A", separator, "B".
        StringBuilder sb = new StringBuilder();
        if (enviarLoteRpsResposta != null && enviarLoteRpsResposta.getListaMensagemRetorno() != null && enviarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
            for (TcMensagemRetorno mensagemRetorno : enviarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (sb.length() > 0) {
                    sb.append(Util.lineSeparator);
                }
                sb.append(mensagemRetorno.getMensagem());
            }
        }

        if (!Util.stringNullOrEmpty(numeroProtocolo)) {
            listener.mandarMensagem(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), true);
            listener.mandarMensagem(UBoleto.IiIIiiiiiiIiiI(""), true);
            // A non-empty protocol means enviarLoteRpsResposta is not null, so reading
            // getNumeroLote here cannot hit a null response.
            return this.consultarEnvioLoteVersao1(proxy, signatureNFSe, parametros, prestador, numeroProtocolo, rps).comCodigoLote(enviarLoteRpsResposta.getNumeroLote()).comXmlEnvio(xml2);
        } else {
            listener.mandarMensagem(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), true);
            // The rejection text is a fixed prefix, a line separator and the joined messages; with
            // no messages it ends right after the separator.
            return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(new StringBuilder().insert(0, UBoleto.IiIIiiiiiiIiiI("")).append(Util.lineSeparator).append(sb).toString());
        }
    }

    /**
     * Waits, asks once for the batch situation under the protocol and maps it to a status. When
     * the batch is authorized, each RPS of the batch is looked up. There is no retry loop, so a
     * batch that is still being processed comes back as AGUARDANDO_RETORNO.
     */
    private RetornoProvedor consultarEnvioLoteVersao1(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String numeroProtocolo, List<Rps> rpsList) throws UnicoMensagemUsuarioException {
        int intervaloConsulta;

        // Falls back to 3 when the parameter cannot be read or is not an integer, for example a
        // blank or "abc" value.
        try {
            intervaloConsulta = Integer.parseInt(parametros.getString(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
        } catch (final NumberFormatException | UnicoMensagemUsuarioException e) {
            intervaloConsulta = 3;
        }

        // The interval is multiplied by 1000 before Util.espera, so the default of 3 passes 3000.
        Util.espera(intervaloConsulta * 1000);

        String xml = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, numeroProtocolo, false);

        MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlProvedor = parametros.getString(UBoleto.IiIIiiiiiiIiiI("")).equals("") ? municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();
        urlProvedor += GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("");

        UniSoapNfseAbaco uniSoap = new UniSoapNfseAbaco(urlProvedor, UBoleto.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        uniSoap.setEnvelope(this.getXmlCabecalhoVersao1(), xml);

        String xml2 = uniSoap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), "");

        ConsultarSituacaoLoteRpsResposta1 consultarSituacaoLoteRpsResposta = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(xml2, ConsultarSituacaoLoteRpsResposta1.class);

        StringBuilder sb = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno = consultarSituacaoLoteRpsResposta.getListaMensagemRetorno();

        if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null) {
            for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                if (sb.length() > 0) {
                    sb.append("");
                }
                sb.append(mensagemRetorno.getMensagem()).append(UBoleto.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getCorrecao());
            }
        }

        // A null situation keeps AGUARDANDO_RETORNO. The literal situation gives REJEITADA, the
        // looked-up value gives AUTORIZADA, and any other value also leaves AGUARDANDO_RETORNO.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
        if (consultarSituacaoLoteRpsResposta.getSituacao() != null) {
            if (consultarSituacaoLoteRpsResposta.getSituacao().equals("")) {
                status = StatusNfse.REJEITADA;
            } else if (consultarSituacaoLoteRpsResposta.getSituacao().equals(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))) {
                status = StatusNfse.AUTORIZADA;
            }
        }

        // The batch-level result carries the joined messages and the mapped status. Authorized
        // batches add one NFSeRetornoLote per RPS below.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(sb.toString()).comStatusNfse(status);

        // Each RPS costs one more SOAP request. Its number, verification code, link, message and
        // status are copied from the per-RPS result into a lot entry.
        if (status.equals(StatusNfse.AUTORIZADA)) {
            for (Rps rps : rpsList) {
                // The series goes into the parameter named tipoNotaConsultada, the same position
                // consultarRps fills with serieRpsConsultado.
                RetornoProvedor retornoProvedorRps = this.consultaRpsVersao1(parametros, prestador, rps.getSerie(), rps.getNumeroNotaFiscal());

                retornoProvedor.addNfseRetornoLote(NFSeRetornoLote.novaNFSeRetorno().comCodigoVerificacao(retornoProvedorRps.getCodigoAutenticidade()).comLinkNfse(retornoProvedorRps.getlinkNFSe()).comMensagem(retornoProvedorRps.getMensagem()).comNumeroNfse(retornoProvedorRps.getNumero()).comNumeroRps(retornoProvedorRps.getNumeroNotaFiscal()).comStatus(retornoProvedorRps.getStatusNfse()).comXmlAutorizado(retornoProvedorRps.getXmlEnvio()));
            }
        }

        return retornoProvedor;
    }

    /**
     * Builds the cancellation XML from the Rps and saves both the request and the cleaned reply
     * under names that include the RPS number. The status is CANCELADA only when the confirmation
     * reports success, otherwise REJEITADA; both the sent and received XML are attached to the
     * result.
     */
    private RetornoProvedor cancelarRpsVersao1(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        String xml = montaXmlCancelamentoVersao1(parametros, rps, prestador);
        // String.replaceAll treats its first argument as a regular expression, so the pattern is
        // matched as a regex and not as plain text.
        xml = xml.replaceAll(UBoleto.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));

        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, UBoleto.IiIIiiiiiiIiiI("")).append(rps.getNumero()).append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).toString(), xml);

        MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlProvedor = parametros.getString(UBoleto.IiIIiiiiiiIiiI("")).equals("") ? municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();
        urlProvedor += GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("");

        UniSoapNfseAbaco uniSoap = new UniSoapNfseAbaco(urlProvedor, UBoleto.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        uniSoap.setEnvelope(this.getXmlCabecalhoVersao1(), xml);

        String xml2 = uniSoap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), "");
        // The reply gets two replaceAll passes before it is saved and parsed, so the stored file
        // and the parsed object both see the cleaned text.
        xml2 = xml2.replaceAll(UBoleto.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        xml2 = xml2.replaceAll(UBoleto.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));

        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, UBoleto.IiIIiiiiiiIiiI("")).append(rps.getNumero()).append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).toString(), xml2);

        CancelarNfseResposta1 cancelarNfseResposta = (CancelarNfseResposta1) XStreamUtil.toObject(xml2, CancelarNfseResposta1.class);
        // Starts as REJEITADA so that a confirmation without the success flag leaves the
        // cancellation marked as refused.
        StatusNfse situacao = StatusNfse.REJEITADA;
        if (cancelarNfseResposta.getCancelamento().getConfirmacao().getInfConfirmacaoCancelamento().isSucesso()) {
            situacao = StatusNfse.CANCELADA;
        }

        // Collects the provider messages that go back with the cancellation result, in the order
        // the reply lists them.
        StringBuilder sb = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno = cancelarNfseResposta.getListaMensagemRetorno();

        if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null) {
            for (TcMensagemRetorno tcMensagemRetorno1 : listaMensagemRetorno.getMensagemRetorno()) {
                if (sb.length() > 0) {
                    sb.append("");
                }
                sb.append(tcMensagemRetorno1.getMensagem());
            }
        }

        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(situacao).comMensagem(sb.toString()).comXmlEnvio(xml).comXmlRetorno(xml2);
    }

    /**
     * Queries one RPS by number and by the series passed in as tipoNotaConsultada. The composite
     * note in the reply gives the status and the NFS-e data, and the returned messages can still
     * force a rejection.
     */
    private RetornoProvedor consultaRpsVersao1(Parametros parametros, Prestador prestador, String tipoNotaConsultada, String numeroRpsConsultado) throws UnicoMensagemUsuarioException {
        String xml = montaXmlConsultaVersao1(parametros, prestador, numeroRpsConsultado, tipoNotaConsultada, false);

        // The request and the reply are saved under fixed names, unlike the cancellation files,
        // which carry the RPS number.
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), UBoleto.IiIIiiiiiiIiiI(""), xml);

        MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlProvedor = parametros.getString(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).equals("") ? municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();
        urlProvedor += UBoleto.IiIIiiiiiiIiiI("");

        UniSoapNfseAbaco uniSoap = new UniSoapNfseAbaco(urlProvedor, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""));
        uniSoap.setEnvelope(this.getXmlCabecalhoVersao1(), xml);

        String xml2 = uniSoap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), "");
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), xml2);

        ConsultarNfseRpsResposta1 consultarNfseRpsResposta = (ConsultarNfseRpsResposta1) XStreamUtil.toObject(xml2, ConsultarNfseRpsResposta1.class);
        StringBuilder sb = new StringBuilder();

        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
        // The reply may hold the composite note under either of two getters; getComplNfse is tried
        // first and getCompNfse is used only when it is null.
        TcCompNfse1 compNfse = consultarNfseRpsResposta.getComplNfse();

        if (compNfse == null) {
            compNfse = consultarNfseRpsResposta.getCompNfse();
        }

        // With no composite note the status stays AGUARDANDO_RETORNO. A note with a verification
        // code is CANCELADA when a successful cancellation confirmation is present and AUTORIZADA
        // otherwise. A note without a code is REJEITADA.
        if (compNfse != null) {
            if (compNfse.getNfse().getInfNfse().getCodigoVerificacao() != null) {
                if (compNfse.getNfseCancelamento() != null && compNfse.getNfseCancelamento().getConfirmacao().getInfConfirmacaoCancelamento().isSucesso()) {
                    status = StatusNfse.CANCELADA;
                    sb.append(UBoleto.IiIIiiiiiiIiiI(""));
                } else {
                    status = StatusNfse.AUTORIZADA;
                    sb.append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
                }
            } else {
                status = StatusNfse.REJEITADA;
                sb.append(UBoleto.IiIIiiiiiiIiiI(""));
            }
        }

        // This loop runs after the note check, so a message code with the looked-up prefix
        // overrides an AUTORIZADA or CANCELADA status with REJEITADA.
        ListaMensagemRetorno listaMensagemRetorno = consultarNfseRpsResposta.getListaMensagemRetorno();

        if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null) {
            for (TcMensagemRetorno tcMensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                if (tcMensagemRetorno.getCodigo().startsWith(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))) {
                    status = StatusNfse.REJEITADA;
                }
                if (sb.length() > 0) {
                    sb.append(UBoleto.IiIIiiiiiiIiiI(""));
                }
                sb.append(tcMensagemRetorno.getMensagem());
            }
        }

        // The status and message are always set. The RPS number, NFS-e number, link, verification
        // code and reply XML are added only when a composite note was found.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(sb.toString());
        if (compNfse != null) {
            String numero = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
            String nfseNumero = compNfse.getNfse().getInfNfse().getNumero();
            BigDecimal valorNfse = compNfse.getNfse().getInfNfse().getServico().getValores().getValorServicos();
            String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

            // The link joins the municipality site, the prestador's CPF/CNPJ, the service value,
            // the NFS-e number and the verification code with fixed separators. The BigDecimal is
            // appended through toString, so its scale is kept and 150.00 stays "150.00".
            String linkNfse = new StringBuilder().insert(0, municipiosNfseUnico.getSitePrefeitura()).append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))
                    .append(prestador.getCpfCnpjAlfaNumerico()).append(UBoleto.IiIIiiiiiiIiiI(""))
                    .append(valorNfse).append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).append(nfseNumero).append(
                            UBoleto.IiIIiiiiiiIiiI(""))
                    .append(codigoVerificacao)
                    .toString();

            // The RPS number from the note's identification goes into comNumeroNotaFiscal, which
            // the batch flow reads back through getNumeroNotaFiscal.
            retornoProvedor.comNumeroNotaFiscal(numero).comNumero(nfseNumero).comLinkNFSe(linkNfse).comCodigoAutenticidade(
                            codigoVerificacao)
                    .comXmlRetorno(xml2);
        }

        return retornoProvedor;
    }

    /**
     * Sums each service's total, starting from BigDecimal.ZERO, so an RPS with an empty service
     * list gives zero; the two discount getters below follow the same pattern.
     */
    @Override
    protected BigDecimal getValorTotal(Rps rps) {
        return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorDescontoCondicionado(Rps rps) {
        return rps.getServicos().stream().map(Servico::getValorDescontoCondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
        return rps.getServicos().stream().map(Servico::getValorDescontoIncondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * These retention, ISS and base getters return the Rps fields as they are, with no summing
     * over services.
     */
    @Override
    protected BigDecimal getValorOutrasRetencoes(Rps rps) {
        return rps.getValorOutrasRetencoes();
    }

    @Override
    protected BigDecimal getValorCofins(Rps rps) {
        return rps.getValorRetencaoCOFINS();
    }

    @Override
    protected BigDecimal getValorCsll(Rps rps) {
        return rps.getValorRetencaoCSLL();
    }

    @Override
    protected BigDecimal getValorInss(Rps rps) {
        return rps.getValorRetencaoINSS();
    }

    @Override
    protected BigDecimal getValorIr(Rps rps) {
        return rps.getValorRetencaoIR();
    }

    @Override
    protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
        return rps.getValorISS();
    }

    @Override
    protected BigDecimal getValorPis(Rps rps) {
        return rps.getValorRetencaoPIS();
    }

    @Override
    protected BigDecimal getValorBaseCalculoISS(Rps rps) {
        return rps.getValorBaseCalculoISS();
    }

    @Override
    protected BigDecimal getValorIssRetido(Rps rps) {
        return rps.getValorISSRetido();
    }

    /**
     * Takes the RPS net value and subtracts the retained ISS and the sum of PIS, COFINS, CSLL,
     * INSS and IR. For example, 1000 minus 50 retained ISS minus retentions of 6.50 + 30 + 10 + 0
     * + 15 = 61.50 gives 888.50.
     */
    @Override
    protected BigDecimal getValorLiquidoNfse(Rps rps) {
        BigDecimal totalRetencoes = rps.getValorRetencaoPIS().add(rps.getValorRetencaoCOFINS()).add(rps.getValorRetencaoCSLL()).add(rps.getValorRetencaoINSS()).add(rps.getValorRetencaoIR());
        return rps.getValorLiquido().subtract(rps.getValorISSRetido()).subtract(totalRetencoes);
    }

    /**
     * If reading the parameter throws, valor gets the same literal the result is compared with, so
     * a missing parameter gives the same answer as a stored value equal to it. The comparison
     * ignores case.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
        String valor = "";
        try {
            valor = parametros.getString(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            valor = "";
        }
        return valor.equalsIgnoreCase("");
    }

    /**
     * Same rule as isAgruparItensPorCodigoServico, but read from a separate parameter key for
     * printing.
     */
    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        String valor = "";
        try {
            valor = parametros.getString(UBoleto.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            valor = "";
        }
        return valor.equalsIgnoreCase("");
    }

    /**
     * Sets the header's version and data version and serializes it with XStreamUtil. Every
     * envelope built in this class uses this header, so changing it affects all four operations.
     */
    public String getXmlCabecalhoVersao1() {
        Cabecalho cabecalho = new Cabecalho();
        cabecalho.setVersao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        cabecalho.setVersaoDados(UBoleto.IiIIiiiiiiIiiI(""));

        return XStreamUtil.toXml(cabecalho, true, Cabecalho.class);
    }

}

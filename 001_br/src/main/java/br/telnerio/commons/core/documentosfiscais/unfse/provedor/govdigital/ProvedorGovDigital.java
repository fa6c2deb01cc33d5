/*
 * Issues, queries, cancels and prints service invoices (NFS-e) for this provider over SOAP,
 * reusing the version-2 XML builders inherited from ProvedorAbrasf and overriding the hooks that
 * fill their fields. Each web-service method compares a parameter value with a literal to choose
 * production or homologation, takes the matching URL and SOAP action from the prestador's
 * municipality, signs the XML where needed, and saves the request to the transmitter's file
 * storage. It then calls UniSoapNfseGovDigital.consumir with the transmitter's SSL socket factory
 * and maps the typed response into a RetornoProvedor. Sending returns one NFSeRetornoLote per
 * invoice, whose authorized XML comes from buscarXmlNfse; the lot query waits, then calls
 * consultarRps for each RPS.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.govdigital;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoPISCOFINS;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.govdigital.MotivoCancelamentoGovDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ProvedorGovDigital
extends ProvedorAbrasf
implements Provedor {
    /**
     * CST codes for PIS/COFINS that get no retention type: getTpRetPisCofins returns null for any
     * CST found in this list.
     */
    private static final List<String> CST_PISCOFINS_SEM_TIPO_RETENCAO = Arrays.asList(SessaoUtil.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""));

    public ProvedorGovDigital(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Builds the lot XML with montaXmlEnvioVersao2, signs it, saves the signed request and the
     * full envelope, and posts it. When the reply is non-null, the result carries the joined
     * messages, the sent XML and one entry per returned invoice. When the parsed reply is null,
     * the method returns null, not a RetornoProvedor.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> listRps) throws UnicoMensagemUsuarioException {
        listener.mandarMensagem(InutilizarInfisc.IiIIiiiiiiIiiI(""), false);
        // producao picks the URL and SOAP action pair below; the same comparison is repeated in
        // cancelarRps and consultarRps.
        boolean producao = parametros.getString(SessaoUtil.IiIIiiiiiiIiiI("")).equals("");
        // Fixed to true, so montaXmlEnvioVersao2 receives true and the SOAP action and operation
        // name get their synchronous suffixes.
        boolean sincrono = true;
        String xml = this.montaXmlEnvioVersao2(parametros, prestador, listRps, sincrono);
        xml = signature.assinarDocumentoDeEnvio(xml, false);
        // Keeps the signed text from two characters past the first match of a marker. If the
        // marker is absent, indexOf gives -1 and the substring starts at index 1, dropping only
        // the first character.
        String xmlEnvioSoap = xml.substring(xml.indexOf(InutilizarInfisc.IiIIiiiiiiIiiI("")) + 2);
        // File name is a prefix, the current date-time formatted by Util.formataDataHora, and a
        // suffix, so each send writes a separate file.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), SessaoUtil.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + InutilizarInfisc.IiIIiiiiiiIiiI(""), xmlEnvioSoap);
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        // The suffix added here depends on sincrono, so the action matches the synchronous or
        // asynchronous operation named in the constructor call below.
        soapAction = soapAction + SessaoUtil.IiIIiiiiiiIiiI("") + (sincrono ? InutilizarInfisc.IiIIiiiiiiIiiI("") : "");
        UniSoapNfseGovDigital soap = new UniSoapNfseGovDigital(url, soapAction, SessaoUtil.IiIIiiiiiiIiiI("") + (sincrono ? InutilizarInfisc.IiIIiiiiiiIiiI("") : "") + SessaoUtil.IiIIiiiiiiIiiI(""));
        // The envelope must be set before it is saved on the next line and before consumir sends
        // it.
        soap.setEnvelope(null, xmlEnvioSoap);
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), InutilizarInfisc.IiIIiiiiiiIiiI(""), soap.getEnvelope(null, xmlEnvioSoap));
        if (!sincrono) {
            EnviarLoteRpsResposta2 retorno = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), EnviarLoteRpsResposta2.class);
            listener.mandarMensagem(SessaoUtil.IiIIiiiiiiIiiI(""), true);
            if (retorno != null) {
                if (!Util.stringNullOrEmpty(retorno.getProtocolo())) {
                    return this.consultarEnvioLote(producao, proxy, signature, parametros, prestador, retorno.getProtocolo(), listRps).comCodigoLote(retorno.getNumeroLote().toString()).comXmlEnvio(xmlEnvioSoap);
                }
                StringBuilder mensagemErro = new StringBuilder();
                if (retorno.getListaMensagemRetorno() != null && retorno.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    Iterator<TcMensagemRetorno> iterator = retorno.getListaMensagemRetorno().getMensagemRetorno().iterator();
                    while (iterator.hasNext()) {
                        TcMensagemRetorno mensagem = iterator.next();
                        if (mensagemErro.length() > 0) {
                            mensagemErro.append(InutilizarInfisc.IiIIiiiiiiIiiI(""));
                        }
                        mensagemErro.append(mensagem.getCodigo()).append(SessaoUtil.IiIIiiiiiiIiiI("")).append(mensagem.getMensagem()).append(Util.lineSeparator).append(mensagem.getCorrecao());
                    }
                }
                return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(InutilizarInfisc.IiIIiiiiiiIiiI("") + (mensagemErro.length() > 0 ? "\n" + mensagemErro.toString() : ""));
            }
            return null;
        }
        // Parsed as EnviarLoteRpsSincronoResposta2, whose shape matches the reply of the
        // synchronous operation chosen above.
        EnviarLoteRpsSincronoResposta2 retorno = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), EnviarLoteRpsSincronoResposta2.class);
        // The progress message goes to the listener before the reply is inspected, so it is sent
        // even when the reply is null.
        listener.mandarMensagem(SessaoUtil.IiIIiiiiiiIiiI(""), true);
        if (retorno != null) {
            StringBuilder mensagemErro = new StringBuilder();
            // Both null checks are needed because the reply may omit the list or its inner
            // collection; in either case nothing is added.
            if (retorno.getListaMensagemRetorno() != null && retorno.getListaMensagemRetorno().getMensagemRetorno() != null) {
                Iterator<TcMensagemRetorno> iterator = retorno.getListaMensagemRetorno().getMensagemRetorno().iterator();
                while (iterator.hasNext()) {
                    TcMensagemRetorno mensagem = iterator.next();
                    if (mensagemErro.length() > 0) {
                        mensagemErro.append("");
                    }
                    mensagemErro.append(mensagem.getMensagem());
                }
            }
            // Lot-level messages are appended to the same builder as the per-RPS messages, after
            // them.
            if (retorno.getListaMensagemRetornoLote() != null && retorno.getListaMensagemRetornoLote().getMensagemRetorno() != null) {
                Iterator<TcMensagemRetornoLote> iterator = retorno.getListaMensagemRetornoLote().getMensagemRetorno().iterator();
                while (iterator.hasNext()) {
                    TcMensagemRetornoLote mensagem = iterator.next();
                    if (mensagemErro.length() > 0) {
                        mensagemErro.append("");
                    }
                    mensagemErro.append(mensagem.getMensagem());
                }
            }
            // The general message and the signed XML apply to the whole lot; invoice results are
            // added to this object in the loop below.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemErro.toString()).comXmlEnvio(xmlEnvioSoap);
            if (retorno.getListaNfse() != null && retorno.getListaNfse().getCompNfse() != null) {
                for (TcCompNfse2 compNfse2 : retorno.getListaNfse().getCompNfse()) {
                    // Each element is read through a long getter chain and no level is
                    // null-checked, so the reply must include the declaration, RPS and
                    // identification for every invoice.
                    String numeroRps = compNfse2.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String numeroNfse = compNfse2.getNfse().getInfNfse().getNumero();
                    // The invoice link is taken from the OutrasInformacoes field of the invoice.
                    String linkNfse = compNfse2.getNfse().getInfNfse().getOutrasInformacoes();
                    String codigoVerificacao = compNfse2.getNfse().getInfNfse().getCodigoVerificacao();
                    // Runs one extra request per returned invoice, using its verification code,
                    // RPS series and number, and NFS-e number, to fetch the XML stored as the
                    // authorized XML.
                    String xmlNFSeSincrono = this.buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao, compNfse2.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, null);
                    // Status depends only on the verification code: non-empty gives AUTORIZADA,
                    // null or empty gives REJEITADA, whatever the number fields hold.
                    NFSeRetornoLote nFSeRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNfse).comLinkNfse(linkNfse).comCodigoVerificacao(codigoVerificacao).comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).comXmlAutorizado(xmlNFSeSincrono);
                    nFSeRetornoLote.comMensagem(InutilizarInfisc.IiIIiiiiiiIiiI("") + nFSeRetornoLote.getStatus().getDescricao());
                    retornoProvedor.addNfseRetornoLote(nFSeRetornoLote);
                }
            }
            return retornoProvedor;
        }
        return null;
    }

    /**
     * Queries the state of a lot sent earlier, using the protocol the server returned, and, once
     * the state matches a literal, queries each RPS in listRps one by one.
     */
    private RetornoProvedor consultarEnvioLote(boolean producao, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String protocol, List<Rps> listRps) throws UnicoMensagemUsuarioException {
        Integer tempoEspera;
        // Wait time in seconds comes from a parameter. A missing parameter
        // (UnicoMensagemUsuarioException from getString) or a non-numeric value both fall back to
        // 3.
        try {
            tempoEspera = Integer.valueOf(parametros.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
        }
        catch (UnicoMensagemUsuarioException e) {
            tempoEspera = 3;
        }
        catch (NumberFormatException e) {
            tempoEspera = 3;
        }
        // tempo de espera em segundos
        Util.espera(tempoEspera * 1000);
        // Example: with a parameter of 5, the thread sleeps 5 * 1000 = 5000 ms above before this
        // query XML is built.
        String xml = this.montaXmlConsultaLoteVersao2(parametros, prestador, protocol);
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        soapAction = soapAction + InutilizarInfisc.IiIIiiiiiiIiiI("");
        UniSoapNfseGovDigital soap = new UniSoapNfseGovDigital(url, soapAction, SessaoUtil.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(null, xml);
        // resposta is dereferenced below without a null check, so this path needs a parsed reply.
        ConsultarLoteRpsResposta2 resposta = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), ConsultarLoteRpsResposta2.class);
        StringBuilder mensagemBuilder = new StringBuilder();
        if (resposta.getListaMensagemRetornoLote() != null) {
            // Each line holds the message code, a separator and the text. Lines are joined by
            // appending an empty string, which adds nothing between them.
            for (TcMensagemRetornoLote mensagem : resposta.getListaMensagemRetornoLote().getMensagemRetorno()) {
                if (mensagemBuilder.length() > 0) {
                    mensagemBuilder.append("");
                }
                mensagemBuilder.append(mensagem.getCodigo()).append(InutilizarInfisc.IiIIiiiiiiIiiI("")).append(mensagem.getMensagem());
            }
        }
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemBuilder.toString());
        // Only when the lot state equals the literal are per-RPS queries made. In any other state
        // the result carries just the lot messages and no invoice entries.
        if (resposta.getSituacao().equals(SessaoUtil.IiIIiiiiiiIiiI(""))) {
            for (Rps rps : listRps) {
                // Delegates to consultarRps using the RPS series, modelo, nota fiscal number and
                // id. Each entry copies that call's number, link, code, status and returned XML.
                RetornoProvedor retNfse = this.consultarRps(proxy, signature, parametros, prestador, null, rps.getSerie(), rps.getModelo(), null, rps.getNumeroNotaFiscal(), null, rps.getIdNotaFiscal(), null, null);
                NFSeRetornoLote nFSeRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(rps.getNumeroNotaFiscal()).comNumeroNfse(retNfse.getNumero()).comLinkNfse(retNfse.getlinkNFSe()).comCodigoVerificacao(retNfse.getCodigoAutenticidade()).comStatus(retNfse.getStatusNfse()).comXmlAutorizado(retNfse.getXmlRetorno());
                // The entry's message is a fixed prefix plus the status description, so the status
                // from consultarRps must be non-null.
                nFSeRetornoLote.comMensagem(InutilizarInfisc.IiIIiiiiiiIiiI("") + nFSeRetornoLote.getStatus().getDescricao());
                retornoProvedor.addNfseRetornoLote(nFSeRetornoLote);
            }
        }
        return retornoProvedor;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        boolean producao = parametros.getString(SessaoUtil.IiIIiiiiiiIiiI("")).equals("");
        rps.comMotivoCancelamento(motivo);
        String xml = this.montaXmlCancelamentoVersao2(rps, prestador);
        // Signed with the cancellation signing routine, not the one used for sending, before the
        // same two-character trimming used in enviarRps.
        xml = signature.assinarDocumentoDeCancelamento(xml);
        String xmlEnvioSoap = xml.substring(xml.indexOf(InutilizarInfisc.IiIIiiiiiiIiiI("")) + 2);
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), SessaoUtil.IiIIiiiiiiIiiI("") + rps.getNumero() + InutilizarInfisc.IiIIiiiiiiIiiI(""), xmlEnvioSoap);
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        soapAction = soapAction + SessaoUtil.IiIIiiiiiiIiiI("");
        UniSoapNfseGovDigital soap = new UniSoapNfseGovDigital(url, soapAction, InutilizarInfisc.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(null, xmlEnvioSoap);
        CancelarNfseResposta2 resposta = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), CancelarNfseResposta2.class);
        StringBuilder mensagemBuilder = new StringBuilder();
        // Starts as REJEITADA and becomes CANCELADA only when the reply has a cancellation block
        // holding an NfseCancelamento. Any other reply, even one without messages, is reported as
        // rejected.
        StatusNfse statusNfse = StatusNfse.REJEITADA;
        if (resposta.getRetCancelamento() != null && resposta.getRetCancelamento().getNfseCancelamento() != null) {
            statusNfse = StatusNfse.CANCELADA;
            mensagemBuilder.append(SessaoUtil.IiIIiiiiiiIiiI(""));
        }
        if (resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
            for (TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagemBuilder.length() > 0) {
                    mensagemBuilder.append(InutilizarInfisc.IiIIiiiiiiIiiI(""));
                }
                // Each message adds its code, a separator, the text, a line break and the
                // suggested correction, so a null correction appears in the output as the text
                // "null".
                mensagemBuilder.append(mensagem.getCodigo()).append(SessaoUtil.IiIIiiiiiiIiiI("")).append(mensagem.getMensagem()).append(Util.lineSeparator).append(mensagem.getCorrecao());
            }
        }
        String mensagem = mensagemBuilder.toString();
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem).comXmlEnvio(xmlEnvioSoap);
        return retornoProvedor;
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String codigoLote, String serieRps, String modelo, String subSerie, String numeroRps, String protocolo, Long idNota, String chaveAcesso, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        // Same flow as the other requests, except the query XML is not signed and is saved before
        // the envelope is built.
        UniSoapNfseGovDigital soap = null;
        boolean producao = parametros.getString(InutilizarInfisc.IiIIiiiiiiIiiI("")).equals("");
        String xml = this.montaXmlConsultaVersao2(prestador, numeroRps, serieRps);
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), SessaoUtil.IiIIiiiiiiIiiI(""), xml);
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        soapAction = soapAction + InutilizarInfisc.IiIIiiiiiiIiiI("");
        soap = new UniSoapNfseGovDigital(url, soapAction, SessaoUtil.IiIIiiiiiiIiiI(""));
        // The one-argument setEnvelope is used here, while the saved copy on the next line is
        // built with getEnvelope(null, xml).
        soap.setEnvelope(xml);
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), InutilizarInfisc.IiIIiiiiiiIiiI(""), soap.getEnvelope(null, xml));
        ConsultarNfseRpsResposta2 retorno = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), ConsultarNfseRpsResposta2.class);
        StringBuilder mensagem = new StringBuilder();
        // Default when the reply holds no invoice, so a query that finds nothing yet reports
        // AGUARDANDO_RETORNO, not a rejection.
        StatusNfse nfseStatus = StatusNfse.AGUARDANDO_RETORNO;
        if (retorno.getCompNfse() != null && retorno.getCompNfse().getNfse() != null) {
            // A present invoice with a cancellation block is CANCELADA; a present invoice without
            // one is AUTORIZADA.
            if (retorno.getCompNfse().getNfseCancelamento() != null) {
                nfseStatus = StatusNfse.CANCELADA;
                mensagem.append(SessaoUtil.IiIIiiiiiiIiiI(""));
            } else {
                nfseStatus = StatusNfse.AUTORIZADA;
                mensagem.append(InutilizarInfisc.IiIIiiiiiiIiiI(""));
            }
        }
        if (retorno.getListaMensagemRetorno() != null) {
            // This loop runs after the invoice check, so a message whose code starts with the
            // literal prefix overrides to REJEITADA even when an invoice was found. getCodigo must
            // be non-null here.
            for (TcMensagemRetorno msgRet : retorno.getListaMensagemRetorno().getMensagemRetorno()) {
                if (msgRet.getCodigo().startsWith(SessaoUtil.IiIIiiiiiiIiiI(""))) {
                    nfseStatus = StatusNfse.REJEITADA;
                }
                if (mensagem.length() > 0) {
                    mensagem.append(InutilizarInfisc.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(msgRet.getMensagem());
            }
        }
        String textoMensagem = mensagem.toString();
        // The whole parsed reply is serialized back to XML and returned as xmlRetorno;
        // consultarEnvioLote stores it as the authorized XML.
        String xmlRetorno = XStreamUtil.toXml(retorno, true, true, ConsultarNfseRpsResposta2.class);
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(nfseStatus).comMensagem(textoMensagem).comXmlRetorno(xmlRetorno);
        if (retorno.getCompNfse() != null && retorno.getCompNfse().getNfse() != null) {
            String numeroNotaFiscal = retorno.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String numeroNfse = retorno.getCompNfse().getNfse().getInfNfse().getNumero();
            // No link is read on this path; the result's link is set to null even when an invoice
            // is present.
            String linkNfse = null;
            String codigoVerificacao = retorno.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            retornoProvedor.comNumeroNotaFiscal(numeroNotaFiscal).comNumero(numeroNfse).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoVerificacao);
        }
        return retornoProvedor;
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String retornoXml) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signature, Parametros parametros) throws UnicoMensagemUsuarioException {
        // A NORMAL RPS is printed as an RPS document; any other status prints it as an NFS-e.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    @Override
    protected String getUrlProvedor(Parametros parametros) {
        // Returns a constant and ignores parametros, which is why montaXmlCancelamentoVersao2 can
        // pass null when it reads the namespace.
        return InutilizarInfisc.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getVersaoLote2(Parametros parametros) {
        return "";
    }

    @Override
    public String getIdInfRps(Rps rps) {
        // Inserting at index 0 of an empty builder and then appending gives prefix followed by the
        // nota fiscal number.
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.insert(0, SessaoUtil.IiIIiiiiiiIiiI(""));
        nameBuilder.append(rps.getNumeroNotaFiscal());
        return nameBuilder.toString();
    }

    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
        // Sends the national service code, not a municipal one. A non-empty value is passed
        // through Util.formatarString with a mask; null or empty is returned as is.
        String codigoServico = servico.getCodigoServicoNacional();
        if (!Util.stringNullOrEmpty(codigoServico)) {
            codigoServico = Util.formatarString(codigoServico, InutilizarInfisc.IiIIiiiiiiIiiI(""));
        }
        return codigoServico;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public String getCodigoMunicipioLocalPrestacao(Prestador prestador, Rps rps) {
        // The RPS's place of service wins when set; otherwise the prestador's own municipality
        // code is used.
        if (!Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico())) {
            return rps.getCodigoIBGEMunicipioPrestacaoServico();
        }
        return prestador.getCodigoIBGEMunicipio();
    }

    @Override
    @SuppressFBWarnings(value={"NM_VERY_CONFUSING"})
    protected String getCodigoNBS(Servico servico, TcDadosServico2 dadosServico) {
        String codigoNbs = null;
        // Empty codes become null, so the field is left out of the document instead of being sent
        // empty.
        if (!Util.stringNullOrEmpty(servico.getCodigoNbs())) {
            codigoNbs = servico.getCodigoNbs();
        }
        return codigoNbs;
    }

    @Override
    protected String getCIndOp(Rps rps) {
        // Null or empty indicator values become null so the builder can leave the field out.
        if (Util.stringNullOrEmpty(rps.getCodigoIndicadorOperacao())) {
            return null;
        }
        return rps.getCodigoIndicadorOperacao();
    }

    @Override
    protected String getCClassTribReg(Servico servico) {
        // Same empty-to-null rule for the tax classification code.
        if (Util.stringNullOrEmpty(servico.getCodigoClassificacaoTributaria())) {
            return null;
        }
        return servico.getCodigoClassificacaoTributaria();
    }

    @Override
    protected String montaXmlCancelamentoVersao2(Rps rps, Prestador prestador) throws UnicoMensagemUsuarioException {
        // Start index of the motive code, which is read from the beginning of the motive string.
        int inicio = 0;
        TcCpfCnpj xmlCpfCnpj = new TcCpfCnpj();
        // A legal entity is identified by CNPJ and anyone else by CPF, both taken from the same
        // alphanumeric document getter.
        if (prestador.isPessoaJuridica()) {
            xmlCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            xmlCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }
        TcIdentificacaoNfse2 cancelamentoNfse = new TcIdentificacaoNfse2();
        cancelamentoNfse.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
        cancelamentoNfse.setCpfCnpj(xmlCpfCnpj);
        cancelamentoNfse.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
        // Uses the NFS-e number when the RPS has one, otherwise falls back to the nota fiscal
        // number.
        cancelamentoNfse.setNumero(Util.stringNullOrEmpty(rps.getNumero()) ? rps.getNumeroNotaFiscal() : rps.getNumero());
        TcInfPedidoCancelamento2 pedidoCancelamento = new TcInfPedidoCancelamento2();
        // motivo no formato codigo + descricao: separa os dois campos
        if (rps.getMotivoCancelamento().contains(SessaoUtil.IiIIiiiiiiIiiI("")) && rps.getMotivoCancelamento().contains(InutilizarInfisc.IiIIiiiiiiIiiI(""))) {
            pedidoCancelamento.setCMotivo(rps.getMotivoCancelamento().substring(inicio, rps.getMotivoCancelamento().indexOf(SessaoUtil.IiIIiiiiiiIiiI(""))));
            pedidoCancelamento.setXMotivo(rps.getMotivoCancelamento().substring(rps.getMotivoCancelamento().indexOf(InutilizarInfisc.IiIIiiiiiiIiiI("")) + 1, rps.getMotivoCancelamento().length() - 1));
        } else {
            pedidoCancelamento.setCodigoCancelamento(rps.getMotivoCancelamento());
        }
        // The element id is derived from the identification built above, so the identification
        // must be complete before this call.
        pedidoCancelamento.setId(this.getIdInfPedidoCancelamento(cancelamentoNfse));
        pedidoCancelamento.setIdentificacaoNfse(cancelamentoNfse);
        // The access key comes from the inherited getChaveAcesso for this RPS.
        pedidoCancelamento.setChaveAcesso(this.getChaveAcesso(rps));
        TcPedidoCancelamento2 pedido = new TcPedidoCancelamento2();
        pedido.setInfPedidoCancelamento(pedidoCancelamento);
        CancelarNfseEnvio2 cancelamento = new CancelarNfseEnvio2();
        cancelamento.setXmlns(this.getUrlProvedor(null));
        cancelamento.setPedido(pedido);
        // Serialized unsigned; cancelarRps signs the returned text.
        return XStreamUtil.toXml(cancelamento, true, true, CancelarNfseEnvio2.class);
    }

    @Override
    protected boolean isEnviaDadosCompletosObra() {
        return true;
    }

    @Override
    protected String getCSTPisCofins(Servico servico) {
        // Empty CST becomes null; getTpRetPisCofins then also returns null.
        if (Util.stringNullOrEmpty(servico.getCstPisCofins())) {
            return null;
        }
        return servico.getCstPisCofins();
    }

    @Override
    protected String getTpRetPisCofins(Rps rps, String cstPisCofins) {
        // Picks the retention type from which of CSLL, PIS and COFINS have non-zero values,
        // covering all eight combinations. Example: CSLL zero with PIS and COFINS non-zero gives
        // PIS_COFINS_RET_CSLL_NAO_RET; all three zero falls through to PIS_COFINS_CSLL_NAO_RET. A
        // null CST, or one in the exempt list, gives null.
        if (!Util.stringNullOrEmpty(cstPisCofins) && !CST_PISCOFINS_SEM_TIPO_RETENCAO.contains(cstPisCofins)) {
            // Null and zero values count the same, both as not retained, through
            // Util.bigDecimalNullOrZero.
            boolean csll = !Util.bigDecimalNullOrZero(this.getValorCsll(rps));
            boolean pis = !Util.bigDecimalNullOrZero(this.getValorPis(rps));
            boolean cofins = !Util.bigDecimalNullOrZero(this.getValorCofins(rps));
            if (csll && pis && cofins) {
                return TipoRetencaoPISCOFINS.PIS_COFINS_CSLL_RET.getId();
            }
            if (!csll && pis && cofins) {
                return TipoRetencaoPISCOFINS.PIS_COFINS_RET_CSLL_NAO_RET.getId();
            }
            if (!csll && pis && !cofins) {
                return TipoRetencaoPISCOFINS.PIS_RET_COFINS_CSLL_NAO_RET.getId();
            }
            if (!csll && !pis && cofins) {
                return TipoRetencaoPISCOFINS.COFINS_RET_PIS_CSLL_NAO_RET.getId();
            }
            if (csll && !pis && cofins) {
                return TipoRetencaoPISCOFINS.PIS_NAO_RET_COFINS_CSLL_RET.getId();
            }
            if (csll && !pis && !cofins) {
                return TipoRetencaoPISCOFINS.PIS_COFINS_NAO_RET_CSLL_RET.getId();
            }
            if (csll && pis && !cofins) {
                return TipoRetencaoPISCOFINS.COFINS_NAO_RET_PIS_CSLL_RET.getId();
            }
            return TipoRetencaoPISCOFINS.PIS_COFINS_CSLL_NAO_RET.getId();
        }
        return null;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String numeroInicial, String numeroFinal, String motivo) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional3() {
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio) {
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional3() {
        return null;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        // Cancellation motives come from MotivoCancelamentoGovDigital; the motive strings that
        // reach montaXmlCancelamentoVersao2 are split there into a code and a description.
        return MotivoCancelamentoGovDigital.class;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    @Override
    public Class getClasseEnumSituacaoTributariaNFSe() {
        return null;
    }

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        // Items are grouped by service code when the document is built, independent of parametros.
        return true;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        // Grouping for printing is off unless the parameter matches the literal, ignoring case; a
        // missing parameter raises UnicoMensagemUsuarioException, which is caught and leaves it
        // off.
        boolean agrupar = false;
        try {
            agrupar = parametros.getString(SessaoUtil.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
        }
        catch (UnicoMensagemUsuarioException e) {
            agrupar = false;
        }
        return agrupar;
    }
}

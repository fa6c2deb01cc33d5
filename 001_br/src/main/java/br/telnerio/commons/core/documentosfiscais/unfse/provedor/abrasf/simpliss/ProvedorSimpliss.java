/*
 * Sends, cancels and queries service invoices (NFS-e) through municipal SOAP web services for one
 * ABRASF-based provider, on top of ProvedorAbrasf, which supplies the XML builders, the
 * transmitter, file storage and the municipality lookup. Each public operation reads a parameter
 * and branches to a version-1 path or a version-2 path. The version-1 path posts unsigned XML
 * through UniSoapNfseSimpliss1 and parses the reply with XStreamUtil. The version-2 path signs the
 * XML with SignatureNFSe and posts it through UniSoapNfse, which deserializes the reply into
 * provider response classes. Submitting a batch takes several calls: once a protocol comes back,
 * the code polls the batch and then reads each note into RetornoProvedor.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.CancelarNfseResponseSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.CancelarNfseResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResponseSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsRespostaSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.RecepcionarLoteRpsResponseSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.RecepcionarLoteRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.CancelarNfseResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarNfsePorRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarSituacaoLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.RecepcionarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provider specialization whose operations each choose between two protocol versions at call time,
 * so one instance serves prestadores configured for either version.
 */
public class ProvedorSimpliss extends ProvedorAbrasf {

    /**
     * Keeps the transmitter in the superclass, where getTransmissor() later supplies file storage
     * and the SSL socket factory used by the calls below.
     */
    public ProvedorSimpliss(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Builds a new array of twelve parameter descriptors on every call, so callers get their own
     * copy and may change it without affecting later calls.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] parametro = new Parametro[12];
        parametro[0] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[1] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[2] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[3] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[4] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[5] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[6] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
        parametro[7] = new Parametro(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), "", FinalizadorMap.IiIIiiiiiiIiiI(""));
        parametro[8] = new Parametro(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), "", FinalizadorMap.IiIIiiiiiiIiiI(""));
        parametro[9] = new Parametro(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[10] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        parametro[11] = new Parametro(FinalizadorMap.IiIIiiiiiiIiiI(""), "", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        return parametro;
    }

    /**
     * Read timeout applied to version-1 clients inside consumirExComTentativas only; the version-2
     * UniSoapNfse clients and the direct consumirEx call in cancelarRpsVersao1 never receive this
     * value.
     */
    private static final int TIMEOUT_WEBSERVICE_SEGUNDOS = 30;

    /**
     * Entry point for submitting a batch of RPS. A single parameter comparison picks the flow, and
     * only the version-2 flow needs the proxy and the signer.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinador, Parametros parametro, Prestador adestrador, List<Rps> adrps) throws UnicoMensagemUsuarioException {
        if (parametro.getString(FinalizadorMap.IiIIiiiiiiIiiI("")).equals("")) {
            return enviarRpsVersao1(listener, parametro, adestrador, adrps);
        } else {
            return enviarRpsVersao2(listener, proxy, assinador, parametro, adestrador, adrps);
        }
    }

    /**
     * Version-1 submission: sends the batch, polls its situation until the server reports it as
     * received, then queries the batch and turns each returned note into an NFSeRetornoLote. It
     * throws UnicoMensagemUsuarioException when no protocol comes back, joining the server
     * messages into the exception text.
     */
    private RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse listener, Parametros parametro, Prestador adestrador, List<Rps> adrps) throws UnicoMensagemUsuarioException {
        // The XML is built once and reused both as the saved copy and as the envelope, and it is
        // attached to the result as the sent XML.
        String xml = montaXmlEnvioVersao1(parametro, adestrador, adrps);
        // Saves the outgoing XML under a name that contains the current date and time, so repeated
        // submissions do not overwrite each other.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), new StringBuilder().append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                .toString(), xml);
        listener.mandarMensagem(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        // The prestador's IBGE municipality code selects the entry that provides the production
        // URL, the homologation URL and the city site used later for the note links.
        MunicipiosNfseUnico municipios = getMunicipio(adestrador.getCodigoIBGEMunicipio());
        String urlServicos;
        // A parameter comparison decides the environment: a match uses the production URL and
        // anything else uses homologation.
        if (parametro.getString(FinalizadorMap.IiIIiiiiiiIiiI("")).equals("")) {
            urlServicos = municipios.getUrlProducao();
        } else {
            urlServicos = municipios.getUrlHomologacao();
        }
        String acaoEnvioLoteRps = PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("");
        String acaoConsultaSituacaoLote = FinalizadorMap.IiIIiiiiiiIiiI("");
        String acaoConsultaLote = PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("");

        // A separate client is created for each call because each call needs a different SOAP
        // action; the prestador's CPF/CNPJ and a parameter value go to the client constructor
        // along with the URL.
        UniSoapNfseSimpliss1 consumidorEnvioLoteRps = new UniSoapNfseSimpliss1(urlServicos, acaoEnvioLoteRps, FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), adestrador.getCpfCnpjAlfaNumerico(), parametro.getString(FinalizadorMap.IiIIiiiiiiIiiI("")));
        consumidorEnvioLoteRps.setEnvelope(xml);
        // Goes through the retry wrapper, so a 503 from the service is retried up to
        // getNumeroTentativas times before the exception reaches the caller.
        String resposta = consumirExComTentativas(consumidorEnvioLoteRps, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), parametro, listener);
        // A null parse result leaves protocol, lote number and messages empty, which sends control
        // to the error branch at the end of the method.
        RecepcionarLoteRpsResult resultado = (RecepcionarLoteRpsResult) XStreamUtil.toObject(resposta, RecepcionarLoteRpsResult.class);
        String protocolo = null;
        String numeroLote = null;
        // Starts as an empty list so the final error loop can iterate safely when the result or
        // its message list is missing.
        List<TcMensagemRetorno> mensagensRetornoEnvioLoteRps = new ArrayList<TcMensagemRetorno>();
        if (resultado != null) {
            protocolo = resultado.getProtocolo();
            numeroLote = resultado.getNumeroLote();
            if (resultado.getListaMensagemRetorno() != null)
                mensagensRetornoEnvioLoteRps = resultado.getListaMensagemRetorno().getMensagemRetorno();
        }
        listener.mandarMensagem(FinalizadorMap.IiIIiiiiiiIiiI(""), true);
        // A non-empty protocol means the batch was accepted for processing; without one, the code
        // skips to the error branch and throws.
        if (!Util.stringNullOrEmpty(protocolo)) {
            listener.mandarMensagem(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
            String xmlConsultaSituacaoLoteRps = montaXmlConsultaSituacaoLoteVersao1(parametro, adestrador, protocolo);
            // Consulta a situacao do lote a cada 5 segundos ate o lote ser recebido
            boolean recebido = false;
            // Each loop waits 5 seconds first, so even a batch that is already received costs one
            // pause. The loop only ends when a poll reports a received situation or when it
            // throws.
            while (!recebido) {
                Util.espera(5000);
                // The client is rebuilt on every poll with the situation-query action, and it
                // reuses the consultation XML built once from the protocol.
                consumidorEnvioLoteRps = new UniSoapNfseSimpliss1(urlServicos, acaoConsultaSituacaoLote, FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), adestrador.getCpfCnpjAlfaNumerico(), parametro.getString(FinalizadorMap.IiIIiiiiiiIiiI("")));
                consumidorEnvioLoteRps.setEnvelope(xmlConsultaSituacaoLoteRps);
                resposta = consumirExComTentativas(consumidorEnvioLoteRps, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), parametro, listener);
                ConsultarSituacaoLoteRpsResult situacaoLoteRps = (ConsultarSituacaoLoteRpsResult) XStreamUtil.toObject(resposta, ConsultarSituacaoLoteRpsResult.class);
                if (situacaoLoteRps != null) {
                    ListaMensagemRetorno mensagemConsultaSituacaoLoteRps = situacaoLoteRps.getListaMensagemRetorno();
                    StringBuilder logErro = new StringBuilder();
                    if (mensagemConsultaSituacaoLoteRps != null && mensagemConsultaSituacaoLoteRps.getMensagemRetorno() != null) {
                        // Joins every returned message with its correction so the exception text
                        // holds both the problem and the suggested fix for each entry.
                        for (TcMensagemRetorno erro : mensagemConsultaSituacaoLoteRps.getMensagemRetorno()) {
                            if (logErro.length() > 0)
                                logErro.append("");
                            logErro.append(erro.getMensagem()).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(erro.getCorrecao());
                        }
                    }
                    // String.valueOf turns a null situation into the text "null" instead of
                    // throwing. The batch counts as received when the text matches either of two
                    // compared values.
                    recebido = String.valueOf(situacaoLoteRps.getSituacao()).equals("") || String.valueOf(situacaoLoteRps.getSituacao()).equals(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    // Errors abort polling only while the batch is not yet received; messages that
                    // arrive together with a received situation are ignored here.
                    if (!(logErro.length() <= 0) && !recebido) {
                        throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), logErro.toString());
                    }
                }
            }

            // After polling, one batch query fetches the processed notes by protocol, and it goes
            // through the same retry wrapper.
            consumidorEnvioLoteRps = new UniSoapNfseSimpliss1(urlServicos, acaoConsultaLote, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), adestrador.getCpfCnpjAlfaNumerico(), parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            consumidorEnvioLoteRps.setEnvelope(montaXmlConsultaLoteVersao1(parametro, adestrador, protocolo));
            resposta = consumirExComTentativas(consumidorEnvioLoteRps, FinalizadorMap.IiIIiiiiiiIiiI(""), parametro, listener);
            ConsultarLoteRpsResult consultarLoteRpsResult = (ConsultarLoteRpsResult) XStreamUtil.toObject(resposta, ConsultarLoteRpsResult.class);
            StringBuilder mensagem = new StringBuilder();
            // Collects the batch query's messages into the general result message. These messages
            // do not change any per-note status.
            ListaMensagemRetorno mensagensErroBruto = consultarLoteRpsResult.getListaMensagemRetorno();
            if (mensagensErroBruto != null)
                if (mensagensErroBruto.getMensagemRetorno() != null)
                    for (TcMensagemRetorno erro : mensagensErroBruto.getMensagemRetorno()) {
                        if (mensagem.length() > 0)
                            mensagem.append("");
                        mensagem.append(erro.getMensagem());
                    }
            // The protocol is stored as the authenticity code of the overall result, and the lote
            // number comes from the original submission reply.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlEnvio(xml).comCodigoLote(numeroLote).comCodigoAutenticidade(protocolo);
            if (consultarLoteRpsResult.getListaNfse() != null) {
                // Each returned note becomes one NFSeRetornoLote keyed by its RPS number, so the
                // caller can match notes back to the RPS it sent.
                for (TcCompNfse1 nfse : consultarLoteRpsResult.getListaNfse().getCompNfse()) {
                    String numeroRps = String.valueOf(nfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero());
                    String inscricao = parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    String numeroNfse = String.valueOf(nfse.getNfse().getInfNfse().getNumero());
                    String codigoVerificacao = nfse.getNfse().getInfNfse().getCodigoVerificacao();
                    // Builds the public note link by appending the prestador document, the
                    // municipal registration parameter, the note number and the verification code
                    // to the city site address, with a fixed separator between each part.
                    String linkNfse = new StringBuilder().append(municipios.getSitePrefeitura()).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(adestrador.getCpfCnpjAlfaNumerico()).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(inscricao).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(numeroNfse).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(codigoVerificacao).toString();
                    // A note counts as AUTORIZADA only if it carries a non-empty verification
                    // code; otherwise it is marked REJEITADA even though it appears in the list.
                    NFSeRetornoLote rpsEnviado = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNfse).comLinkNfse(linkNfse).comCodigoVerificacao(codigoVerificacao).comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA);
                    // The per-note message is a fixed prefix followed by the status description,
                    // so it always reflects the status chosen just above.
                    rpsEnviado.comMensagem(new StringBuilder().append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(rpsEnviado.getStatus().getDescricao()).toString());
                    retornoProvedor.addNfseRetornoLote(rpsEnviado);
                }
            }
            return retornoProvedor;
        }
        // Reached only when no protocol came back. The messages from the submission reply are
        // joined, and the result is an exception rather than a return value.
        StringBuilder erros = new StringBuilder();
        for (TcMensagemRetorno tc : mensagensRetornoEnvioLoteRps) {
            if (erros.length() > 0)
                erros.append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            erros.append(tc.getMensagem());
        }
        throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), erros.toString());
    }

    /**
     * Version-2 submission: signs the batch XML, posts it with a SOAP action derived from the
     * municipality, and on success delegates to consultarEnvioLote for polling and the per-RPS
     * queries. It returns null when the service gives no parsable reply.
     */
    private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinador, Parametros parametro, Prestador adestrador, List<Rps> adrps) throws UnicoMensagemUsuarioException {
        // A parameter comparison sets the production flag, which then picks both the URL and the
        // SOAP action prefix.
        boolean producao = parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).equals("");
        String xml = montaXmlEnvioVersao2(parametro, adestrador, adrps, false);
        // A regex replacement runs on the unsigned XML before signing, so the signature covers the
        // modified text.
        xml = xml.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        xml = assinador.assinarDocumentoDeEnvio(xml, false);
        // Cuts the signed text to start two characters past the first occurrence of a marker. If
        // the marker is absent, indexOf gives -1 and the substring starts at index 1.
        xml = xml.substring(xml.indexOf(FinalizadorMap.IiIIiiiiiiIiiI("")) + 2);
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), new StringBuilder().append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                .toString(), xml);
        listener.mandarMensagem(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        MunicipiosNfseUnico municipio = getMunicipio(adestrador.getCodigoIBGEMunicipio());
        String urlServico = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        // The SOAP action is the environment-specific action from the municipality plus a fixed
        // suffix.
        String acao = new StringBuilder().append(producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao()).append(FinalizadorMap.IiIIiiiiiiIiiI("")).toString();
        // Anonymous subclass that rewrites how the SOAP envelope is assembled for this call; the
        // calls in this method pass a null prefix, so the prefixed branch is not taken here.
        UniSoapNfse consumidor = new UniSoapNfse(urlServico, acao) {
            @Override
            public String getEnvelope(String prefixo, String envelope) {
                String urlSoap = DadoFrancesaItau.IiIIiiiiiiIiiI("");
                // With a prefix, the opening text is built from three pieces around it. 3 & 4
                // evaluates to 0, so insert places the text at the start of the empty builder.
                if (prefixo != null)
                    urlSoap = new StringBuilder().insert(3 & 4, urlSoap).append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(prefixo).append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).toString();
                String dadosEnvelope = envelope;
                // Line separators are removed and two regex replacements are applied to the body
                // before it is wrapped between fixed opening and closing texts.
                dadosEnvelope = dadosEnvelope.replaceAll(Util.lineSeparator, "");
                dadosEnvelope = dadosEnvelope.replaceAll(ClientPinbankURL.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                dadosEnvelope = dadosEnvelope.replaceAll(ClientPinbankURL.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                return new StringBuilder().insert(3 & 4, urlSoap).append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(dadosEnvelope).append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).toString();
            }
        };
        consumidor.setEnvelope(null, xml);
        // Saves the complete envelope as it will be posted, which differs from the signed XML
        // saved earlier because of the wrapping above.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), consumidor.getEnvelope(null, xml));
        RecepcionarLoteRpsResultSimpliss result = null;
        // No socket factory is passed here, unlike consultaRpsVersao2, which passes the
        // transmitter's SSL factory.
        RecepcionarLoteRpsResponseSimpliss resposta = consumidor.consumir(null, RecepcionarLoteRpsResponseSimpliss.class);
        if (resposta != null)
            result = resposta.getRecepcionarLoteRpsResult();
        // The listener is told the submission step finished before the result is inspected,
        // whether it succeeded or not.
        listener.mandarMensagem(FinalizadorMap.IiIIiiiiiiIiiI(""), true);
        if (result != null) {
            if (!Util.stringNullOrEmpty(result.getProtocolo())) {
                // The protocol drives the follow-up queries. The lote number from this reply and
                // the signed XML are then attached to whatever consultarEnvioLote returns.
                return consultarEnvioLote(producao, proxy, assinador, parametro, adestrador, result.getProtocolo(), adrps).comCodigoLote(result.getNumeroLote()).comXmlEnvio(xml);
            } else {
                // Without a protocol the batch is rejected outright, and the returned messages are
                // joined into the result text.
                StringBuilder erros = new StringBuilder();
                if (result.getListaMensagemRetorno() != null && result.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    for (TcMensagemRetorno erro : result.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (erros.length() > 0) {
                            erros.append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                        }
                        erros.append(erro.getMensagem());
                    }
                }
                // The message is a fixed prefix, followed by a newline and the joined errors only
                // when at least one error exists; with no errors the prefix stands alone.
                RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(new StringBuilder().append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(erros.length() <= 0 ? "" : new StringBuilder().insert(3 & 4, "\n").append(erros).toString()).toString());
                return retornoProvedor;
            }
        }
        // Returned when the response or its result object is missing, so callers of enviarRps must
        // handle a null result on this path.
        return null;
    }

    /**
     * Polls the version-2 batch query until the situation reaches 3 or higher, or until the
     * attempts run out. For a processed batch it then queries each RPS on its own to fill the
     * per-note entries.
     */
    private RetornoProvedor consultarEnvioLote(boolean producao, Proxy proxy, SignatureNFSe assinador, Parametros parametro, Prestador adestrador, String protocolo, List<Rps> adrps) throws UnicoMensagemUsuarioException {
        MunicipiosNfseUnico municipio = getMunicipio(adestrador.getCodigoIBGEMunicipio());
        String urlServico = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String acao = new StringBuilder().append(producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao()).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString();
        // The consultation XML is built from the protocol and then goes through five regex
        // replacements before signing. The order matters because each replacement works on the
        // output of the previous one.
        String xml = montaXmlConsultaLoteVersao2(parametro, adestrador, protocolo);
        xml = xml.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // Signing uses a named element reference, and the same two-character cut used in
        // submission is then applied at the first occurrence of a marker.
        xml = assinador.assinarDocumento(xml, FinalizadorMap.IiIIiiiiiiIiiI(""));
        xml = xml.substring(xml.indexOf(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")) + 2);
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), new StringBuilder().append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString(), xml);
        // With the defaults of 3 seconds and 10 attempts (used when the parameters cannot be
        // read), polling waits up to 30 seconds in total, because each attempt sleeps before it
        // calls.
        int segundosEspera = getSegundosEspera(parametro);
        int numeroTentativaMaxima = getNumeroTentativas(parametro);
        boolean processado = false;
        int tentativa = 0;
        ConsultarLoteRpsResultSimpliss consultarLoteRpsResult = null;
        // Consulta o lote ate ser processado (situacao >= 3) ou acabarem as tentativas
        while (!processado && tentativa < numeroTentativaMaxima) {
            tentativa++;
            Util.espera(segundosEspera * 1000);
            // A new client is built on every attempt with the same URL, action and signed XML, so
            // each try is an independent request.
            UniSoapNfse consumidor = new UniSoapNfse(urlServico, acao);
            consumidor.setEnvelope(null, xml);
            // Each attempt's envelope is saved under a time-stamped name, leaving one file per
            // poll.
            getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), new StringBuilder().append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString(), consumidor.getEnvelope(null, xml));
            ConsultarLoteRpsResponseSimpliss resposta = consumidor.consumir(null, ConsultarLoteRpsResponseSimpliss.class);
            // A null response keeps the result from the previous attempt, so after the loop the
            // variable holds the last reply that could be read.
            if (resposta != null) {
                consultarLoteRpsResult = resposta.getConsultarLoteRpsResult();
            }
            if (consultarLoteRpsResult != null) {
                // Assumes a non-null result carries a situation; the same check after the loop
                // guards against null before comparing.
                processado = consultarLoteRpsResult.getSituacao().intValue() >= 3;
            }
        }
        // Starts empty so an unreadable batch query still yields a RetornoProvedor with no message
        // and no notes instead of null.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor();
        StringBuilder erros = new StringBuilder();
        if (consultarLoteRpsResult != null) {
            ListaMensagemRetorno listaMensagemRetorno = consultarLoteRpsResult.getListaMensagemRetorno();
            if (listaMensagemRetorno != null) {
                for (TcMensagemRetorno tc : listaMensagemRetorno.getMensagemRetorno()) {
                    if (erros.length() > 0)
                        erros.append("");
                    erros.append(tc.getMensagem());
                }
            }
            // Protocol and joined messages are set even when the batch is not yet processed, so
            // callers can retry the query later with this protocol.
            retornoProvedor.comMensagem(erros.toString()).comProtocolo(protocolo);
            if (consultarLoteRpsResult.getSituacao() != null && consultarLoteRpsResult.getSituacao().intValue() >= 3) {
                // The batch is marked processed only when the situation is final and a note list
                // is present. A final situation without notes leaves the flag unset.
                if (consultarLoteRpsResult.getListaNfse() != null && consultarLoteRpsResult.getListaNfse().getCompNfse() != null) {
                    retornoProvedor.comLoteProcessado(true);
                    // With a null or empty RPS list the method stops after marking the batch
                    // processed and adds no per-note entries.
                    if (Util.listNullOrEmpty(adrps)) {
                        return retornoProvedor;
                    }
                    for (Rps rps : adrps) {
                        // Calls the public consultarRps, which again reads the version parameter;
                        // only serie, modelo, the note number and the note id are passed, and the
                        // other arguments are null.
                        RetornoProvedor retornoProvedorConsultaRps = consultarRps(proxy, assinador, parametro, adestrador, null, rps.getSerie(), rps.getModelo(), null, rps.getNumeroNotaFiscal(), null, rps.getIdNotaFiscal(), null, null);
                        NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno();
                        // Copies number, link, verification code, status and authorized XML from
                        // the single-RPS query. The RPS number comes from the local RPS, not from
                        // the server reply.
                        retornoLote.comNumeroRps(rps.getNumeroNotaFiscal()).comNumeroNfse(retornoProvedorConsultaRps.getNumero()).comLinkNfse(retornoProvedorConsultaRps.getlinkNFSe()).comCodigoVerificacao(retornoProvedorConsultaRps.getCodigoAutenticidade()).comStatus(retornoProvedorConsultaRps.getStatusNfse()).comXmlAutorizado(retornoProvedorConsultaRps.getXmlRetorno());
                        retornoLote.comMensagem(new StringBuilder().append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(retornoLote.getStatus().getDescricao()).toString());
                        retornoProvedor.addNfseRetornoLote(retornoLote);
                    }
                }
            }
        }
        return retornoProvedor;
    }

    /**
     * Calls consumirEx with the given action and retries only when
     * UnicoServicoIndisponivelException reports HTTP 503. With 3 allowed attempts it tries 3 times
     * and then rethrows the last exception; any other status is rethrown at once.
     */
    private String consumirExComTentativas(UniSoapNfseSimpliss1 soap, String pace, Parametros parametro, ListenerProcessoNfse listener) throws UnicoMensagemUsuarioException {
        // Sets the timeout on the client passed in, which is the same object used for every retry.
        soap.setTimeOut(TIMEOUT_WEBSERVICE_SEGUNDOS);
        int numeroTentativas = getNumeroTentativas(parametro);
        int segundosEspera = getSegundosEspera(parametro);
        String retorno = null;
        int tentativa = 1;
        UniSoapNfseSimpliss1 port = null;
        UnicoServicoIndisponivelException erro = null;
        // Repete a chamada enquanto o servico estiver indisponivel e houver tentativas
        boolean retornou = false;
        while (!retornou) {
            try {
                // The first attempt uses the client passed in, and each retry sets the same client
                // again, so every attempt goes through one object.
                if (erro == null)
                    port = soap;
                retorno = port.consumirEx(null, pace);
                retornou = true;
            } catch (UnicoServicoIndisponivelException e) {
                erro = e;
                // The counter starts at 1, so a limit of 1 allows no retry. The comparison uses
                // the attempt just made, so the last allowed attempt is followed by the rethrow.
                if (isErroRetentavel(e) && tentativa < numeroTentativas) {
                    // Progress messages need a listener; consultaRpsVersao1 passes null and gets
                    // silent retries.
                    if (listener != null)
                        listener.mandarMensagem(new StringBuilder().append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(tentativa).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(numeroTentativas).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString(), true);
                    tentativa++;
                    Util.espera(segundosEspera * 1000);
                    port = soap;
                } else {
                    throw erro;
                }
            }
        }
        return retorno;
    }

    /**
     * Only status 503 is treated as temporary; every other failure code ends the retry loop
     * immediately.
     */
    private boolean isErroRetentavel(UnicoServicoIndisponivelException e) {
        return e.getStatusCode() == 503;
    }

    /**
     * Reads the wait between attempts in seconds. A missing or non-numeric parameter gives 3, and
     * no lower bound is applied, so 0 or a negative value passes through to Util.espera as 0 or
     * below.
     */
    private int getSegundosEspera(Parametros parametro) {
        int segundosEspera;
        try {
            segundosEspera = Integer.parseInt(parametro.getString(FinalizadorMap.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            segundosEspera = 3;
        }
        return segundosEspera;
    }

    /**
     * Reads the maximum number of attempts: an unreadable value gives 10, and zero or a negative
     * value is raised to 1, so at least one attempt is always made.
     */
    private int getNumeroTentativas(Parametros parametro) {
        int numeroTentativaMaxima;
        try {
            numeroTentativaMaxima = Integer.parseInt(parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            if (numeroTentativaMaxima <= 0)
                numeroTentativaMaxima = 1;
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            numeroTentativaMaxima = 10;
        }
        return numeroTentativaMaxima;
    }

    /**
     * Records the cancellation reason on the RPS before dispatching, so both versions build their
     * XML from an RPS that already carries it.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador adestrador, Rps adnfr, String motivo) throws UnicoMensagemUsuarioException {
        adnfr.comMotivoCancelamento(motivo);
        if (parametros.getString(FinalizadorMap.IiIIiiiiiiIiiI("")).equals("")) {
            return cancelarRpsVersao1(parametros, adestrador, adnfr, motivo);
        } else {
            return cancelarRpsVersao2(assinador, parametros, adestrador, adnfr, motivo);
        }
    }

    /**
     * Version-1 cancellation: a single unsigned request whose reply is parsed with XStreamUtil. It
     * reports CANCELADA when the reply holds a confirmation and REJEITADA otherwise.
     */
    private RetornoProvedor cancelarRpsVersao1(Parametros parametro, Prestador adestrador, Rps adnfr, String motivo) throws UnicoMensagemUsuarioException {
        adnfr.comMotivoCancelamento(motivo);
        String xml = montaXmlCancelamentoVersao1(parametro, adnfr, adestrador);
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), new StringBuilder().append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                .toString(), xml);
        MunicipiosNfseUnico municipios = getMunicipio(adestrador.getCodigoIBGEMunicipio());
        String urlServicos;
        // The same environment comparison as in submission selects the production or homologation
        // URL.
        if (parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).equals("")) {
            urlServicos = municipios.getUrlProducao();
        } else {
            urlServicos = municipios.getUrlHomologacao();
        }
        String acao = FinalizadorMap.IiIIiiiiiiIiiI("");
        UniSoapNfseSimpliss1 consumidorEnvio = new UniSoapNfseSimpliss1(urlServicos, acao, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), adestrador.getCpfCnpjAlfaNumerico(), parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        consumidorEnvio.setEnvelope(xml);
        String envioDeProducao = xml;

        // Called directly, without consumirExComTentativas, so a 503 here is not retried and no
        // timeout is set on this client.
        String resposta = consumidorEnvio.consumirEx(null, FinalizadorMap.IiIIiiiiiiIiiI(""));
        CancelarNfseResult resultadoCancelar = (CancelarNfseResult) XStreamUtil.toObject(resposta, CancelarNfseResult.class);
        StatusNfse status = StatusNfse.REJEITADA;
        // Assumes the parsed reply and its cancellation element are present; a confirmation is the
        // only signal that changes the status to CANCELADA.
        if (resultadoCancelar.getCancelamento().getConfirmacao() != null)
            status = StatusNfse.CANCELADA;
        StringBuilder erros = new StringBuilder();
        List<TcMensagemRetorno> listaRetornoErros = null;
        if (resultadoCancelar.getListaMensagemRetorno() != null)
            listaRetornoErros = resultadoCancelar.getListaMensagemRetorno().getMensagemRetorno();
        if (listaRetornoErros != null) {
            for (TcMensagemRetorno tc : listaRetornoErros) {
                if (erros.length() > 0)
                    erros.append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                erros.append(tc.getMensagem());
            }
        }
        // The unsigned XML that was sent is returned as the sent XML, together with any joined
        // server messages.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(erros.toString()).comXmlEnvio(envioDeProducao);
    }

    /**
     * Version-2 cancellation: signs the cancel XML with the cancellation-specific signer, posts it
     * through a UniSoapNfse whose envelope assembly is overridden, and derives the status from the
     * reply.
     */
    private RetornoProvedor cancelarRpsVersao2(SignatureNFSe assinador, Parametros parametro, Prestador adestrador, Rps adnfr, String motivo) throws UnicoMensagemUsuarioException {
        String acao;
        String urlServico;
        boolean ambienteProducao = parametro.getString(FinalizadorMap.IiIIiiiiiiIiiI("")).equals("");
        adnfr.comMotivoCancelamento(motivo);
        String xml = montaXmlCancelamentoVersao2(adnfr, adestrador);
        // A regex replacement runs before signing, so the signature covers the replaced text.
        xml = xml.replaceAll(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
        xml = assinador.assinarDocumentoDeCancelamento(xml);
        xml = xml.substring(xml.indexOf(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")) + 2);
        // The file name includes the RPS number, so a second cancellation of the same RPS writes
        // to the same name.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), new StringBuilder().append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(adnfr.getNumero()).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString(), xml);
        MunicipiosNfseUnico municipio = getMunicipio(adestrador.getCodigoIBGEMunicipio());
        urlServico = ambienteProducao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        acao = ambienteProducao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        // The action is the environment-specific municipality action followed by a fixed suffix,
        // the same way as in submission.
        acao = new StringBuilder().append(acao).append(FinalizadorMap.IiIIiiiiiiIiiI("")).toString();
        // Anonymous subclass that ignores the address argument and always wraps the body between
        // fixed texts, after removing line separators and applying two regex replacements.
        UniSoapNfse consumidor = new UniSoapNfse(urlServico, acao) {
            @Override
            public String getEnvelope(String endereco, String envelope) {
                String urlSoap = SGBDManager.IiIIiiiiiiIiiI("");
                String dadosEnvelope = envelope;
                dadosEnvelope = dadosEnvelope.replaceAll(Util.lineSeparator, "");
                dadosEnvelope = dadosEnvelope.replaceAll(Join.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
                dadosEnvelope = dadosEnvelope.replaceAll(Join.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
                String envelopeConsultaPorRps = new StringBuilder().insert(3 & 4, urlSoap).append(Join.IiIIiiiiiiIiiI("")).append(dadosEnvelope).append(SGBDManager.IiIIiiiiiiIiiI("")).toString();
                return envelopeConsultaPorRps;
            }
        };
        consumidor.setEnvelope(null, xml);
        CancelarNfseResultSimpliss result = null;
        CancelarNfseResponseSimpliss resposta = consumidor.consumir(null, CancelarNfseResponseSimpliss.class);
        if (resposta != null) {
            result = resposta.getCancelarNfseResult();
        }
        StringBuilder erros = new StringBuilder();
        StatusNfse status = StatusNfse.REJEITADA;
        if (result != null) {
            // CANCELADA needs both the cancellation return and its cancellation element. A fixed
            // text is put first so that the server messages that follow are separated from it.
            if (result.getRetCancelamento() != null)
                if (result.getRetCancelamento().getNfseCancelamento() != null) {
                    status = StatusNfse.CANCELADA;
                    erros.append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
            if (result.getListaMensagemRetorno() != null) {
                // Every server message is appended after a separator, including when the note was
                // cancelled, so success and warnings can appear together.
                for (TcMensagemRetorno tc : result.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (erros.length() > 0)
                        erros.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
                    erros.append(tc.getMensagem());
                }
            }
        }
        // A missing or unreadable response leaves the status REJEITADA with an empty message,
        // returned together with the signed XML.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(erros.toString()).comXmlEnvio(xml);
    }

    /**
     * Query by RPS. Only serie and number are forwarded, and version 2 also gets the signer; the
     * other arguments are accepted for the interface but not used here.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametro, Prestador adestrador, String cnpjProcurarNFSe, String serieRps, String modeloRps, String indicadorFormatoNumero, String numeroRps, String telefoneTomador, Long nn, String status, LocalDate dIni) throws UnicoMensagemUsuarioException {
        if (parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).equals("")) {
            return consultaRpsVersao1(parametro, adestrador, serieRps, numeroRps);
        } else {
            return consultaRpsVersao2(assinador, parametro, adestrador, serieRps, numeroRps);
        }
    }

    /**
     * Version-2 query by RPS: signs the query XML, posts it over the transmitter's SSL socket
     * factory, and maps the reply to a status, number, verification code and the serialized note
     * XML.
     */
    private RetornoProvedor consultaRpsVersao2(SignatureNFSe assinador, Parametros parametro, Prestador adestrador, String serieRps, String numeroRps) throws UnicoMensagemUsuarioException {
        boolean ambienteProducao = parametro.getString(FinalizadorMap.IiIIiiiiiiIiiI("")).equals("");
        String xml = montaXmlConsultaVersao2(adestrador, numeroRps, serieRps);
        // Four regex replacements in a fixed order reshape the unsigned query before signing.
        xml = xml.replaceAll(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
        xml = assinador.assinarDocumento(xml, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // The two-character cut runs only when the marker is present, which avoids the index 1
        // start that an absent marker would cause.
        if (xml.contains(FinalizadorMap.IiIIiiiiiiIiiI(""))) {
            xml = xml.substring(xml.indexOf(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")) + 2);
        }
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), FinalizadorMap.IiIIiiiiiiIiiI(""), xml);
        MunicipiosNfseUnico municipio = getMunicipio(adestrador.getCodigoIBGEMunicipio());
        String urlServico = ambienteProducao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String acao = ambienteProducao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        acao = new StringBuilder().append(acao).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString();
        UniSoapNfse consumidor = new UniSoapNfse(urlServico, acao);
        consumidor.setEnvelope(null, xml);
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametro), FinalizadorMap.IiIIiiiiiiIiiI(""), consumidor.getEnvelope(null, xml));
        // This is the only version-2 call here that passes the transmitter's SSL socket factory;
        // the others pass null.
        ConsultarNfseRpsRespostaSimpliss resposta = consumidor.consumir(getTransmissor().getSslConnectionSocketFactory(), ConsultarNfseRpsRespostaSimpliss.class);
        ConsultarNfseRpsResultSimpliss consultaRpsResult = null;
        if (resposta != null) {
            consultaRpsResult = resposta.getConsultarNfseRpsResult();
        }
        StringBuilder erros = new StringBuilder();
        StatusNfse status = StatusNfse.REJEITADA;
        if (consultaRpsResult != null) {
            // A returned note means AUTORIZADA unless it carries a cancellation, in which case it
            // is CANCELADA. With no note the status stays REJEITADA.
            if (consultaRpsResult.getCompNfse() != null) {
                if (consultaRpsResult.getCompNfse().getNfseCancelamento() != null) {
                    status = StatusNfse.CANCELADA;
                    erros.append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                } else {
                    status = StatusNfse.AUTORIZADA;
                    erros.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
                }
            }
            if (consultaRpsResult.getListaMensagemRetorno() != null) {
                for (TcMensagemRetorno tc : consultaRpsResult.getListaMensagemRetorno().getMensagemRetorno()) {
                    // Any message whose code starts with a given prefix forces REJEITADA, even
                    // after a note was found. Other messages are only appended to the text.
                    if (tc.getCodigo().startsWith(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                        status = StatusNfse.REJEITADA;
                    }
                    if (erros.length() > 0)
                        erros.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
                    erros.append(tc.getMensagem());
                }
            }
        }
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(erros.toString());
        if (consultaRpsResult != null && consultaRpsResult.getCompNfse() != null) {
            // The RPS number comes from the declaration inside the returned note, so it reflects
            // what the server recorded, not the number passed in.
            String numeroRpsConsultado = consultaRpsResult.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String numero = consultaRpsResult.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoVerificacao = consultaRpsResult.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            boolean incluirProlog = true;
            // Serializes the reply again with a prolog under the ConsultarNfseRpsResposta2 type,
            // so callers get the authorized XML as text.
            String xmlRetorno = XStreamUtil.toXml(consultaRpsResult, incluirProlog, ConsultarNfseRpsResposta2.class);
            // No link is built on this path; the result carries a null link, unlike version 1.
            String linkNfse = null;
            retornoProvedor.comNumeroNotaFiscal(numeroRpsConsultado).comNumero(numero).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoVerificacao).comXmlRetorno(xmlRetorno);
        }
        return retornoProvedor;
    }

    /**
     * Version-1 query by RPS. It starts from AGUARDANDO_RETORNO, not REJEITADA, so an empty reply
     * reads as still pending.
     */
    private RetornoProvedor consultaRpsVersao1(Parametros parametro, Prestador adestrador, String serieRps, String numeroRps) throws UnicoMensagemUsuarioException {
        // The query XML is not saved to storage on this path, unlike every other request here.
        String xml = montaXmlConsultaVersao1(parametro, adestrador, numeroRps, serieRps, false);
        MunicipiosNfseUnico municipio = getMunicipio(adestrador.getCodigoIBGEMunicipio());
        String urlServico;
        if (parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).equals("")) {
            urlServico = municipio.getUrlProducao();
        } else {
            urlServico = municipio.getUrlHomologacao();
        }
        String acao = FinalizadorMap.IiIIiiiiiiIiiI("");
        UniSoapNfseSimpliss1 consumidor = new UniSoapNfseSimpliss1(urlServico, acao, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), adestrador.getCpfCnpjAlfaNumerico(), parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        consumidor.setEnvelope(xml);
        // Goes through the retry wrapper with no listener, so retries happen without progress
        // messages.
        String resposta = consumirExComTentativas(consumidor, FinalizadorMap.IiIIiiiiiiIiiI(""), parametro, null);
        ConsultarNfsePorRpsResult consultaRpsResult = (ConsultarNfsePorRpsResult) XStreamUtil.toObject(resposta, ConsultarNfsePorRpsResult.class);
        StringBuilder erros = new StringBuilder();
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
        // Assumes a non-null parsed reply. A returned note sets AUTORIZADA, or CANCELADA when it
        // carries a cancellation element.
        if (consultaRpsResult.getCompNfse() != null) {
            if (consultaRpsResult.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                erros.append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                erros.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
            }
        }
        if (consultaRpsResult.getListaMensagemRetorno() != null) {
            for (TcMensagemRetorno tc : consultaRpsResult.getListaMensagemRetorno().getMensagemRetorno()) {
                // A message whose code starts with a given prefix downgrades the status to
                // REJEITADA, whatever was decided from the note.
                if (tc.getCodigo().startsWith(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                    status = StatusNfse.REJEITADA;
                }
                if (erros.length() > 0)
                    erros.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
                erros.append(tc.getMensagem());
            }
        }
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(erros.toString());
        if (consultaRpsResult.getCompNfse() != null) {
            String verificaRps = String.valueOf(consultaRpsResult.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero());
            String inscricao = parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            String numero = String.valueOf(consultaRpsResult.getCompNfse().getNfse().getInfNfse().getNumero());
            String codigoVerificacao = consultaRpsResult.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            // Builds the public link from the city site, prestador document, municipal
            // registration parameter, note number and verification code, in that order, with a
            // fixed separator between parts.
            String linkNfse = new StringBuilder().insert(3 & 4, municipio.getSitePrefeitura()).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(adestrador.getCpfCnpjAlfaNumerico()).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(inscricao).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(numero).append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .append(codigoVerificacao).toString();
            retornoProvedor.comNumeroNotaFiscal(verificaRps).comNumero(numero).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoVerificacao);
        }
        return retornoProvedor;
    }

    /**
     * Returns null because the URLs in this provider come from MunicipiosNfseUnico by municipality
     * code, not from a single provider address.
     */
    @Override
    protected String getUrlProvedor(Parametros parametro) {
        return null;
    }

    /**
     * Returns null for a missing or empty code. Otherwise it parses the code as a BigDecimal and
     * divides it by Util.CEM at scale 2 with HALF_EVEN rounding; non-numeric text makes the
     * constructor throw NumberFormatException.
     */
    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametro) {
        String codigoItemListaServico = null;
        if (!Util.stringNullOrEmpty(servico.getCodigoItemListaServico())) {
            codigoItemListaServico = new BigDecimal(servico.getCodigoItemListaServico()).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
        }
        return codigoItemListaServico;
    }

    /**
     * The infRps identifier is a fixed prefix followed by the RPS note number, so it is unique
     * only as long as note numbers are.
     */
    @Override
    public String getIdInfRps(Rps rps) {
        return new StringBuilder().insert(3 & 4, FinalizadorMap.IiIIiiiiiiIiiI("")).append(rps.getNumeroNotaFiscal()).toString();
    }

    /**
     * Fixed version text for version-2 batches, whatever the parameters say.
     */
    @Override
    protected String getVersaoLote2(Parametros parametro) {
        return PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("");
    }

    /**
     * Fixed country code used by the superclass XML builders.
     */
    @Override
    protected String getCodigoPais() {
        return FinalizadorMap.IiIIiiiiiiIiiI("");
    }

    /**
     * Always true, so items that share a service code are merged by the superclass, whatever the
     * parameters say.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametro) throws UnicoMensagemUsuarioException {
        return true;
    }

    /**
     * Picks the ISS rate for version-1 XML: when a parameter differs from the compared value the
     * superclass rate is used, otherwise the service's own rate. If reading the parameter throws,
     * it falls back to the superclass rate.
     */
    @Override
    protected BigDecimal getAliquotaISSVersao1(Parametros parametro, Servico servico) {
        BigDecimal aliquotaISS;
        try {
            if (!parametro.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).equals("")) {
                aliquotaISS = super.getAliquotaISSVersao1(parametro, servico);
            } else {
                aliquotaISS = servico.getAliquotaISS();
            }

        } catch (UnicoMensagemUsuarioException erro) {
            aliquotaISS = super.getAliquotaISSVersao1(parametro, servico);
        }
        return aliquotaISS;
    }

    /**
     * Passes the tomador's state registration through unchanged, with no formatting or validation.
     */
    @Override
    public String getInscricaoEstadualTomador(Tomador tomador) {
		return tomador.getInscricaoEstadual();
    }

    /**
     * Builds one TcItemServico per service in the RPS, in the same order, copying only
     * description, quantity and unit price; any other service fields are left out of the item
     * list.
     */
    @Override
    public List<TcItemServico> getItensServico(Rps rps) {
        List<TcItemServico> itensServico = new ArrayList<TcItemServico>();
        for (Servico servico : rps.getServicos()) {
            TcItemServico tcItemServico = new TcItemServico();
            tcItemServico.setDescricao(servico.getDescricao());
            tcItemServico.setQuantidade(servico.getQuantidade());
            tcItemServico.setValorUnitario(servico.getPrecoUnitario());
            itensServico.add(tcItemServico);
        }
        return itensServico;
    }

}

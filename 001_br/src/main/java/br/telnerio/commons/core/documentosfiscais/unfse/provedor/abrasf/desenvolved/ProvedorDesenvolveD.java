/*
 * Sends, polls, cancels and queries NFS-e documents for one ABRASF 2.x based provider. Each
 * operation has the same shape. The inherited montaXml* builders produce the payload and
 * SignatureNFSe signs it. A copy is saved through the transmissor's file storage, and the envelope
 * is posted with UniSoapNfseDesenvolveD to the municipality's endpoint. The reply is mapped
 * through XStreamUtil into the v2_02 response classes and folded into a RetornoProvedor. Batches
 * of more than 50 RPS take an asynchronous route: enviarRps gets a protocol, then hands it to
 * consultarEnvioLoteVersao2, which waits before polling the lot.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.desenvolved;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

/**
 * Overrides the ProvedorAbrasf hooks. XML layout comes from the superclass builders, and this
 * class adds transport, file logging, response parsing and provider-specific flags.
 */
public class ProvedorDesenvolveD extends ProvedorAbrasf {

    /**
     * The transmissor is kept by the superclass and read back through getTransmissor() whenever a
     * request or response XML is written to file storage.
     */
    public ProvedorDesenvolveD(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    @Override
    public Parametro[] getParametro() {
        // Declares six parameter descriptors for this provider. All names and descriptions come
        // from the same helper. The third entry also takes its middle argument from the helper,
        // while the other five pass a literal.
        return new Parametro[]{new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
            new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
            new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
            new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
            new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
            new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
        };
    }

    @Override
    public RetornoProvedor enviarRps(
            ListenerProcessoNfse listenerProcessoNfse,
            Proxy proxy,
            SignatureNFSe signature,
            Parametros config,
            Prestador prestador,
            List<Rps> listaRps) throws UnicoMensagemUsuarioException {

        // lotes de até 50 RPS são enviados pelo método síncrono
        boolean metodoSincrono = listaRps.size() <= 50;
        // The listener is told about progress before any XML is built, so a failure in assembly or
        // signing happens after this first notice.
        listenerProcessoNfse.mandarMensagem(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        // The same sync flag goes to both the XML builder and the signer, so the envelope form and
        // its signature agree on whether the lot is sent synchronously.
        String xmlAlterado = montaXmlEnvioVersao2(config, prestador, listaRps, metodoSincrono);
        String xmlAssinado = signature.assinarDocumentoDeEnvio(xmlAlterado, metodoSincrono);
        // Keeps the signed text starting two characters past the first occurrence of a marker
        // string. This trimmed text, not the full signed output, is what gets stored, posted and
        // reported as the sent XML.
        String xmlParaValidar = xmlAssinado.substring(xmlAssinado.indexOf(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")) + 2);

        /*  SALVAR O XML DE ENVIO */
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(config), (new StringBuilder()).insert(0, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString(), xmlParaValidar);
        // The municipality, found by the provider's IBGE code, supplies both service URLs and the
        // prefeitura site used to build NFS-e links further down.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        // Chooses the production or the homologation URL of the municipality from a configured
        // value compared against a literal.
        String url = (config.getString(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).equals("")) ? municipio.getUrlProducao() : municipio.getUrlHomologacao();

        UniSoapNfseDesenvolveD uniSoapNFSe;
        RetornoProvedor retornoProvedor = null;
        EnviarLoteRpsResposta2 enviarLoteRpsResposta;
        // For example, 50 RPS take this synchronous branch and get their notes in one reply, while
        // 51 RPS go to the else branch, which returns a protocol and needs a later lot query.
        if (metodoSincrono) {
            uniSoapNFSe = new UniSoapNfseDesenvolveD(url, "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            uniSoapNFSe.setEnvelope(xmlParaValidar);
            // consumirEx returns the raw reply as a String, which is parsed by hand below. The
            // asynchronous branch instead calls consumir, which maps straight to a response class.
            String retorno = uniSoapNFSe.consumirEx(null, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            // Saves the unsigned XML under a name built from the first RPS number and a timestamp.
            // An empty list also passes the size test (0 is at most 50), and get(0) then throws
            // IndexOutOfBoundsException.
            getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(config), (new StringBuilder()).insert(0, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(listaRps.get(0).getNumero()).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString(), xmlAlterado);

            //chama o método (xml retorno de String para Class)
            EnviarLoteRpsSincronoResposta2 enviarLoteRpsSincronoResposta;
            // Only EnviarLoteRpsSincronoResposta2 is registered for the mapping, so a reply of
            // another root shape fails here rather than being silently read.
            enviarLoteRpsSincronoResposta = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(retorno,
                    new Class[]{
                        EnviarLoteRpsSincronoResposta2.class
                    });
            listenerProcessoNfse.mandarMensagem(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);

            ListaMensagemRetorno m;
            StringBuilder sbMensagem = new StringBuilder();
            // Joins every return message in order. With no message list the result carries an
            // empty message rather than null.
            if (null != (m = enviarLoteRpsSincronoResposta.getListaMensagemRetorno())) {
                for (TcMensagemRetorno ret : m.getMensagemRetorno()) {
                    if (sbMensagem.length() > 0) {
                        sbMensagem.append("");
                    }
                    sbMensagem.append(ret.getMensagem());
                }
            }
            // This base result gets one NFSeRetornoLote added per note found in the reply. With no
            // note list it is returned holding only the messages and the sent XML.
            retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                    .comMensagem(sbMensagem
                            .toString())
                    .comXmlEnvio(xmlParaValidar);

            //verifica se o retorno possui nfse(s)
            if (enviarLoteRpsSincronoResposta.getListaNfse() != null) {
                // Each TcCompNfse2 is read through a long chain of getters, so a reply missing any
                // intermediate element throws NullPointerException instead of skipping that note.
                for (TcCompNfse2 comp : enviarLoteRpsSincronoResposta.getListaNfse().getCompNfse()) {
                    String numeroRps = comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String numeroNfse = comp.getNfse().getInfNfse().getNumero();
                    String codigoValidacao = comp.getNfse().getInfNfse().getCodigoVerificacao();
                    // The public link is the prefeitura site, then a fixed path segment, then the
                    // verification code, in that order.
                    String link = (new StringBuilder()).insert(0, municipio.getSitePrefeitura()).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(codigoValidacao).toString();
                    // Makes one extra call per note to fetch the authorized XML, passing the RPS
                    // series, note number and RPS number. No protocol is passed here, since the
                    // synchronous route never got one.
                    String xmlAutorizado = buscarXmlNfse(proxy, signature, config, prestador, codigoValidacao, comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, null);
                    // The status rests only on the verification code. A code such as ABC123 makes
                    // the note AUTORIZADA, while a null or empty code makes it REJEITADA, even
                    // when a note number is present.
                    NFSeRetornoLote nfse = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroRps)
                            .comNumeroNfse(numeroNfse)
                            .comLinkNfse(link)
                            .comCodigoVerificacao(codigoValidacao)
                            .comStatus(!Util.stringNullOrEmpty(codigoValidacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                            .comXmlAutorizado(xmlAutorizado);
                    // The per-note message is a fixed prefix followed by the description of the
                    // status just chosen, so it must be built after comStatus.
                    nfse.comMensagem((new StringBuilder()).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(nfse.getStatus().getDescricao()).toString());
                    retornoProvedor.addNfseRetornoLote(nfse);
                }
            }
        } else {
            uniSoapNFSe = new UniSoapNfseDesenvolveD(url, "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            uniSoapNFSe.setEnvelope(xmlParaValidar);
            // The asynchronous reply is mapped directly to EnviarLoteRpsResposta2. No copy of this
            // reply is written to file storage on this route.
            enviarLoteRpsResposta = uniSoapNFSe.consumir(null, EnviarLoteRpsResposta2.class);
            listenerProcessoNfse.mandarMensagem(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
            listenerProcessoNfse.mandarMensagem(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
            // A missing protocol becomes null, which Util.stringNullOrEmpty treats as failure, the
            // same as an empty one.
            String protocolo = enviarLoteRpsResposta.getProtocolo() != null ? enviarLoteRpsResposta.getProtocolo().toString() : null;
            if (!Util.stringNullOrEmpty(protocolo)) {
                // On success the whole result comes from the lot query. The lot number and the
                // sent XML are then attached to it, and the method returns here without reaching
                // the final return.
                return consultarEnvioLoteVersao2(proxy,
                        signature,
                        config,
                        prestador,
                        protocolo)
                        .comCodigoLote(enviarLoteRpsResposta.getNumeroLote().toString())
                        .comXmlEnvio(xmlParaValidar);
            } else {
                // The rejection path joins the provider's messages with a separator only between
                // entries, so a single message appears without any separator.
                StringBuilder sbMensagem = new StringBuilder();
                if (enviarLoteRpsResposta.getListaMensagemRetorno() != null && enviarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    for (TcMensagemRetorno ret : enviarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (sbMensagem.length() > 0) {
                            sbMensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                        }
                        sbMensagem.append(ret.getMensagem());
                    }
                }
                // The final message is a fixed prefix, followed by a newline and the joined
                // messages only when at least one message exists. Otherwise the prefix stands
                // alone.
                retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem((new StringBuilder()).insert(0, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(sbMensagem.length() > 0 ? (new StringBuilder()).insert(0, "\n").append(sbMensagem.toString()).toString() : "").toString());
            }
        }
        // Reached by the synchronous branch and by the asynchronous rejection. The asynchronous
        // success path has already returned from inside the branch.
        return retornoProvedor;
    }

    /**
     * Reads the ABRASF version from configuration. If the lookup throws
     * UnicoMensagemUsuarioException, a fixed default from the helper is returned, so callers never
     * see that exception.
     */
    private String getVersaoAbrasf(Parametros config) {
        String versao;
        try {
            versao = config.getString(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException ex) {
            versao = MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        }
        return versao;
    }

    /**
     * Polls a lot once by protocol after a configurable pause and turns the listed notes into
     * NFSeRetornoLote entries. Notes are built the same way as in the synchronous send, except
     * that the protocol is passed along.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(
            Proxy proxy,
            SignatureNFSe signature,
            Parametros config,
            Prestador prestador,
            String protocolo) throws UnicoMensagemUsuarioException {
        // tempo de espera em segundos antes de consultar o lote
        Integer segundosEspera = Integer.valueOf(3);
        // The wait comes from configuration. A value of 5 gives 5 seconds, and a non-numeric value
        // or a failed lookup falls back to 3 seconds, the same as the initial default.
        try {
            segundosEspera = Integer.valueOf(config.getString(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException ex) {
            segundosEspera = 3;
        }
        // Util.espera receives milliseconds, so 3 seconds becomes 3000. Only one query is sent
        // after this single pause, with no retry loop.
        Util.espera(segundosEspera * 1000);
        // The query XML is built from the protocol and the provider data and is sent without being
        // signed by SignatureNFSe.
        String xmlAlterado = montaXmlConsultaLoteVersao2(config, prestador, protocolo);
        String retorno = null;

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (config.getString(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).equals("")) ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        UniSoapNfseDesenvolveD uniSoapNFSe = new UniSoapNfseDesenvolveD(url, "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        uniSoapNFSe.setEnvelope(xmlAlterado);
        // As in the synchronous send, the raw String reply is kept so it can be written to storage
        // before parsing.
        retorno = uniSoapNFSe.consumirEx(null, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        // Stores the query request. The response is stored next with the same protocol and a fresh
        // timestamp, and the two files differ only in the fixed helper segments around them.
        getTransmissor().getFileStorage().saveFileXML(
                getDiretorioXML(config),
                new StringBuilder()
                .insert(0, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                .append(protocolo)
                .append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
                .append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString(), xmlAlterado);
        getTransmissor().getFileStorage().saveFileXML(
                getDiretorioXML(config),
                new StringBuilder()
                .insert(0, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                .append(protocolo)
                .append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
                .append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString(), retorno);

        // Parsing happens after both files are saved, so a reply that fails to map is still kept
        // on storage.
        ConsultarLoteRpsResposta2 consultarLoteRpsResposta
                = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(retorno, new Class[]{
                    ConsultarLoteRpsResposta2.class});
        StringBuilder sbMensagem = new StringBuilder();
        ListaMensagemRetorno m;
        if (null != (m = consultarLoteRpsResposta.getListaMensagemRetorno())) {
            for (TcMensagemRetorno ret : m.getMensagemRetorno()) {
                if (sbMensagem.length() > 0) {
                    sbMensagem.append("");
                }
                sbMensagem.append(ret.getMensagem());
            }
        }
        // The raw reply is kept only on file storage, and the returned object carries null as its
        // return XML.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comMensagem(sbMensagem
                        .toString())
                .comXmlRetorno(null);

        // Requires a non-null note list holding at least one entry. If either test fails, the
        // result holds only the joined messages.
        if (consultarLoteRpsResposta.getListaNfse() != null && !Util.listNullOrEmpty(consultarLoteRpsResposta.getListaNfse().getCompNfse())) {
            for (TcCompNfse2 comp : consultarLoteRpsResposta.getListaNfse().getCompNfse()) {
                String numeroRps = comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String numeroNfse = comp.getNfse().getInfNfse().getNumero();
                String codigoValidacao = comp.getNfse().getInfNfse().getCodigoVerificacao();
                String link = (new StringBuilder()).insert(0, municipio.getSitePrefeitura()).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(codigoValidacao).toString();
                // Unlike the synchronous send, the protocol is forwarded when fetching each
                // authorized XML.
                String xmlAutorizado = buscarXmlNfse(proxy, signature, config, prestador, codigoValidacao, comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, protocolo);
                NFSeRetornoLote nfse = NFSeRetornoLote.novaNFSeRetorno()
                        .comNumeroRps(numeroRps)
                        .comNumeroNfse(numeroNfse)
                        .comLinkNfse(link)
                        .comCodigoVerificacao(codigoValidacao)
                        .comStatus(!Util.stringNullOrEmpty(codigoValidacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                        .comXmlAutorizado(xmlAutorizado);
                nfse.comMensagem((new StringBuilder()).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(nfse.getStatus().getDescricao()).toString());
                retornoProvedor.addNfseRetornoLote(nfse);
            }
        }
        return retornoProvedor;
    }

    /**
     * Cancels one RPS. The result is CANCELADA only when the reply carries a cancellation element,
     * and REJEITADA otherwise.
     */
    @Override
    public RetornoProvedor cancelarRps(
            Proxy proxy,
            SignatureNFSe signature,
            Parametros config,
            Prestador prestador,
            Rps rps,
            String motivoCancelamento) throws UnicoMensagemUsuarioException {
        // The reason is stored on the RPS first because montaXmlCancelamentoVersao2 receives only
        // the RPS and the provider, so this is the only way the reason reaches the XML.
        rps.comMotivoCancelamento(motivoCancelamento);
        String xmlAlterado = montaXmlCancelamentoVersao2(rps, prestador);
        // The signed text replaces the built XML. It is then trimmed at the same marker-plus-two
        // offset used when sending.
        xmlAlterado = signature.assinarDocumentoDeCancelamento(xmlAlterado);
        /*  SALVAR O XML DE ENVIO */
        String xmlParaValidar = xmlAlterado.substring(xmlAlterado.indexOf(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")) + 2);
        // The stored file name uses the RPS number with no timestamp.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(config), (new StringBuilder()).insert(0, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(rps.getNumero()).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString(), xmlParaValidar);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (config.getString(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).equals("")) ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        UniSoapNfseDesenvolveD uniSoapNFSe = new UniSoapNfseDesenvolveD(url, "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        uniSoapNFSe.setEnvelope(xmlParaValidar);

        // The cancel reply is mapped directly to CancelarNfseResposta2 by consumir.
        CancelarNfseResposta2 cancelarNfseResposta = uniSoapNFSe.consumir(null, CancelarNfseResposta2.class);
        ListaMensagemRetorno m;
        StringBuilder sbMensagem = new StringBuilder();
        StatusNfse st;
        // Starts from REJEITADA. When a cancellation element exists, a success text is written
        // first, and any provider messages are then appended after a separator.
        st = StatusNfse.REJEITADA;
        if (null != cancelarNfseResposta.getRetCancelamento()) {
            st = StatusNfse.CANCELADA;
            sbMensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }
        if (null != (m = cancelarNfseResposta.getListaMensagemRetorno())) {
            for (TcMensagemRetorno ret : m.getMensagemRetorno()) {
                if (sbMensagem.length() > 0) {
                    sbMensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }
                sbMensagem.append(ret.getMensagem());
            }
        }

        // The return XML is rebuilt by serializing the parsed response again, not taken from the
        // raw text received.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(st)
                .comMensagem(sbMensagem.toString())
                .comXmlEnvio(xmlParaValidar)
                .comXmlRetorno(XStreamUtil.toXml(cancelarNfseResposta, true, new Class[]{CancelarNfseResposta2.class}));
        return retornoProvedor;
    }

    /**
     * Queries one note using the provider, municipal registration and CNPJ. The status is decided
     * by whether the reply holds a note and whether that note carries a cancellation.
     */
    @Override
    public RetornoProvedor consultarRps(
            Proxy clientProvider,
            SignatureNFSe signature,
            Parametros config,
            Prestador prestador,
            String protocolo,
            String cnpj,
            String numeroRps,
            String siglaUf,
            String inscricaoMunicipal,
            String serie,
            Long numeroNf,
            String tipoRps,
            LocalDate dataEmissao) throws UnicoMensagemUsuarioException {

        // The XML is built from the provider, municipal registration and CNPJ with the flag true,
        // and is then signed under a fixed element name from the helper.
        String xmlAlterado = montaXmlConsultaVersao2(prestador, inscricaoMunicipal, cnpj, true);
        /*  ASSINAR DOCUMENTO XML*/
        xmlAlterado = signature.assinarDocumento(xmlAlterado, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (config.getString(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).equals("")) ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        UniSoapNfseDesenvolveD uniSoapNFSe = new UniSoapNfseDesenvolveD(url, "", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        uniSoapNFSe.setEnvelope(xmlAlterado);

        // The reply is mapped to ConsultarNfseRpsResposta2 and is not written to file storage.
        ConsultarNfseRpsResposta2 consultarNfseRpsResposta = uniSoapNFSe.consumir(null, ConsultarNfseRpsResposta2.class);

        StringBuilder sbMensagem = new StringBuilder();
        // Mapping: a note with a cancellation gives CANCELADA, a note without one gives
        // AUTORIZADA, and no note gives REJEITADA. Each of these cases overwrites the initial
        // value.
        StatusNfse st = StatusNfse.AGUARDANDO_RETORNO;
        if (null != consultarNfseRpsResposta.getCompNfse()) {
            if (null != consultarNfseRpsResposta.getCompNfse().getNfseCancelamento()) {
                st = StatusNfse.CANCELADA;
                sbMensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            } else {
                st = StatusNfse.AUTORIZADA;
                sbMensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            }
        } else {
            st = StatusNfse.REJEITADA;
        }
        ListaMensagemRetorno m;
        if (null != (m = consultarNfseRpsResposta.getListaMensagemRetorno())) {
            for (TcMensagemRetorno ret : m.getMensagemRetorno()) {
                if (sbMensagem.length() > 0) {
                    sbMensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }
                sbMensagem.append(ret.getMensagem());
            }
        }
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(st)
                .comMensagem(sbMensagem.toString())
                .comXmlRetorno(XStreamUtil.toXml(consultarNfseRpsResposta, true, new Class[]{ConsultarNfseRpsResposta2.class}));
        // The note fields are copied only when a note came back, so a rejected query returns
        // status, messages and XML without numbers or a link.
        if (consultarNfseRpsResposta.getCompNfse() != null) {
            String nfseNumeroRps = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String nfseNumero = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String nfseCodigoAutenticacao = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            String nfseLink = (new StringBuilder()).insert(0, municipio.getSitePrefeitura()).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(nfseCodigoAutenticacao).toString();
            // comNumeroNotaFiscal receives the RPS number from the declaration, while comNumero
            // receives the NFS-e number. The link is built the same way as in the lot paths.
            retornoProvedor.comNumeroNotaFiscal(nfseNumeroRps).comNumero(nfseNumero).comLinkNFSe(nfseLink).comCodigoAutenticidade(nfseCodigoAutenticacao);
        }

        return retornoProvedor;
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String xml) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> linhas) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        // True for every configuration, so a municipal service code is always demanded by callers
        // of this provider.
        return 1 != 0;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Fixed at 2000 for every municipality served here.
        return 2000;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        // Cancellation reasons are taken from the shared ABRASF enum.
        return MotivoCancelamentoAbrasf.class;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros config, Prestador prestador, String serie, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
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
        // NaturezaOperacao is returned no matter which municipality is passed.
        return NaturezaOperacao.class;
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
    public Class getClasseEnumSituacaoTributariaNFSe() {
        return null;
    }

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros config) {
        // Grouping by service code is on for any configuration, and the config argument is not
        // consulted.
        return 1 != 0;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros config) throws UnicoMensagemUsuarioException {
        // The printed layout also groups by service code, whatever the configuration.
        return 1 != 0;
    }

    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros config) throws UnicoMensagemUsuarioException {
        // The superclass value is divided by 100 to two decimals with HALF_EVEN before going to
        // Util.zeroEsquerda with width 5. A null or empty code skips the division. A non-numeric
        // code makes new BigDecimal throw NumberFormatException.
        String codigoItemListaServico = super.getCodigoItemListaServico(servico, config);
        if (!Util.stringNullOrEmpty(codigoItemListaServico)) {
            // Worked example: 1401 becomes 14.01 and 701 becomes 7.01 before the width-5 call. The
            // divisor Util.CEM is used as 100 by this conversion.
            codigoItemListaServico = (new BigDecimal(codigoItemListaServico))
                    .divide(Util.CEM, 2, RoundingMode.HALF_EVEN)
                    .toString();
        }
        return Util.zeroEsquerda(codigoItemListaServico, 5);
    }

    @Override
    protected String getVersaoLote2(Parametros config) {
        // The lot version follows the configured ABRASF version, including its fallback when the
        // lookup fails.
        return this.getVersaoAbrasf(config);
    }

    @Override
    protected String getUrlProvedor(Parametros config) {
        // Returns one fixed value from the helper, and the configuration is not read.
        return MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
    }

}

/*
 * Implements an NFS-e provider on top of the ABRASF base class, reusing its version-2 XML builders
 * and sending each request through UniSoapNfseEeL2 with the URL resolved from the provider's IBGE
 * municipality code. enviarRps uses the synchronous operation when exactly one RPS is given;
 * otherwise it posts an asynchronous batch and, if a protocol comes back, calls
 * consultarEnvioLoteVersao2 to wait and query that batch once. Sending and cancelling sign the
 * XML, store the signed payload through the transmitter's file storage, then call the web service.
 * Every operation turns the response's message list and NFS-e data into a RetornoProvedor, and the
 * remaining overrides fix provider settings such as service code format, field size and item
 * grouping.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcEnderecoExterior2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

public class ProvedorEeL2 extends ProvedorAbrasf {

    /**
     * The transmitter is handed to the base class; getTransmissor() later supplies the file
     * storage used to keep the signed XML of sends and cancellations.
     */
    public ProvedorEeL2(TransmissorNfseLocal TransmissorNfseLocal) {
        super(TransmissorNfseLocal);
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        // Returns null rather than an empty array, so callers get no list of operation natures
        // from this provider.
        return null;
    }

    @Override
    public Parametro[] getParametro() {
        // Declares the five configuration parameters this provider exposes, each built from three
        // constructor arguments.
        return new Parametro[]{
                new Parametro(IcmsCTe.IiIIiiiiiiIiiI(""),
                        "",
                        Join.IiIIiiiiiiIiiI("")),
                new Parametro(IcmsCTe.IiIIiiiiiiIiiI(""),
                        "",
                        Join.IiIIiiiiiiIiiI("")),
                new Parametro(IcmsCTe.IiIIiiiiiiIiiI(""),
                        "",
                        Join.IiIIiiiiiiIiiI("")),
                new Parametro(IcmsCTe.IiIIiiiiiiIiiI(""),
                        "",
                        Join.IiIIiiiiiiIiiI("")),
                new Parametro(IcmsCTe.IiIIiiiiiiIiiI(""),
                        "", Join.IiIIiiiiiiIiiI(""))
        };
    }

    /**
     * An empty list is not rejected here: size 0 is not 1, so it takes the asynchronous batch
     * path. Only the synchronous path maps NFS-e results directly; the asynchronous path either
     * delegates to consultarEnvioLoteVersao2 or returns a rejection.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> rpss) throws UnicoMensagemUsuarioException {
        // Lote com um único RPS é enviado de forma síncrona
        boolean sincrono = rpss.size() == 1;

        // First progress notice to the listener, sent with false; the notices sent after the web
        // service answers pass true.
        listener.mandarMensagem(IcmsCTe.IiIIiiiiiiIiiI(""), false);

        // The sincrono flag is passed to both the XML builder and the signer, so both produce the
        // synchronous variant of the document.
        String xml = montaXmlEnvioVersao2(parametros, prestador, rpss, sincrono);
        // Both replacements run before signing, so the signature covers the edited text; changing
        // the XML after assinarDocumentoDeEnvio would no longer match the signature. replaceAll
        // treats its first argument as a regular expression.
        xml = xml.replaceAll(Join.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(Join.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        xml = signature.assinarDocumentoDeEnvio(xml, sincrono);
        // Keeps the text starting two characters after the first match of the marker. If the
        // marker is absent, indexOf gives -1 and the substring starts at -1 + 2 = 1, dropping only
        // the first character.
        String dados = xml.substring(xml.indexOf(Join.IiIIiiiiiiIiiI("")) + 2);

        // The file name puts the current date and time between a fixed prefix and suffix, so the
        // stored name changes with the moment of sending.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros)
                , new StringBuilder().append(IcmsCTe.IiIIiiiiiiIiiI(""
                )).append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""
        )).append(Join.IiIIiiiiiiIiiI("")).toString(), dados);

        // The municipality chooses the transmission URL and is also reused by getLink to build the
        // note links.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = getUrlTransmissao(municipio, parametros);
        if (sincrono) {
            String metodo = IcmsCTe.IiIIiiiiiiIiiI("");
            UniSoapNfseEeL2 s = new UniSoapNfseEeL2(url, metodo, Join.IiIIiiiiiiIiiI(""));
            s.setEnvelope(getXmlCabecalhoVersao2(parametros, IcmsCTe.IiIIiiiiiiIiiI("")), dados);
            // consumir sends the envelope over the SSL factory for this URL and maps the reply
            // into the given response class.
            EnviarLoteRpsSincronoResposta2 resposta = s.consumir(getSslConnectionFactory(url), EnviarLoteRpsSincronoResposta2.class);

            listener.mandarMensagem(Join.IiIIiiiiiiIiiI(""), true);

            // Joins every returned message into one text, adding the separator only between
            // entries and never before the first.
            StringBuilder builder = new StringBuilder();
            ListaMensagemRetorno lista = resposta.getListaMensagemRetorno();
            if (lista != null && !Util.listNullOrEmpty(lista.getMensagemRetorno())) {
                for (TcMensagemRetorno mensagem : lista.getMensagemRetorno()) {
                    if (builder.length() > 0) {
                        builder.append("");
                    }
                    builder.append(mensagem.getMensagem());
                }
            }

            // The sent payload is attached so the caller keeps the signed XML alongside the
            // service messages.
            RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(builder.toString()).comXmlEnvio(dados);

            // Each CompNfse in the reply becomes one NFSeRetornoLote carrying the RPS number,
            // NFS-e number, verification code, link and authorized XML.
            if (resposta.getListaNfse() != null && resposta.getListaNfse().getCompNfse() != null) {
                for (TcCompNfse2 tcCompNfse : resposta.getListaNfse().getCompNfse()) {
                    String numeroNotaFiscal = tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String numeroNfse = tcCompNfse.getNfse().getInfNfse().getNumero();
                    String codigoVerificacao = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    String link = getLink(prestador, municipio, codigoVerificacao);
                    // Fetches the authorized XML for each note separately, passing the RPS series;
                    // the protocol argument is null because the synchronous call returns none.
                    String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao,
                            tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
                            null, numeroNfse, numeroNotaFiscal, null, null);
                    NFSeRetornoLote loteRetorno = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroNotaFiscal)
                            .comNumeroNfse(numeroNfse)
                            .comLinkNfse(link)
                            .comCodigoVerificacao(codigoVerificacao)
                            .comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
                            .comXmlAutorizado(xmlAutorizado);
                    // Runs after comStatus so getStatus() is already set; the message is a fixed
                    // prefix followed by the status description.
                    loteRetorno.comMensagem(new StringBuilder().append(IcmsCTe.IiIIiiiiiiIiiI("")
                    ).append(loteRetorno.getStatus().getDescricao()).toString());
                    retorno.addNfseRetornoLote(loteRetorno);
                }
            }

            return retorno;
        }

        // Asynchronous batch path, reached when the list has zero or several RPS.
        String metodo = Join.IiIIiiiiiiIiiI("");
        UniSoapNfseEeL2 s = new UniSoapNfseEeL2(url, metodo, IcmsCTe.IiIIiiiiiiIiiI(""));
        s.setEnvelope(getXmlCabecalhoVersao2(parametros, Join.IiIIiiiiiiIiiI("")), dados);
        EnviarLoteRpsResposta2 resposta = s.consumir(getSslConnectionFactory(url), EnviarLoteRpsResposta2.class);

        listener.mandarMensagem(IcmsCTe.IiIIiiiiiiIiiI(""), true);

        // Two further progress notices are sent once the batch call has answered, whether or not
        // it was accepted.
        listener.mandarMensagem(Join.IiIIiiiiiiIiiI(""), true);

        // A protocol means the batch was accepted, so the outcome comes from one timed query of
        // that batch, enriched with the batch number and the signed payload.
        if (!Util.stringNullOrEmpty(resposta.getProtocolo())) {
            return consultarEnvioLoteVersao2(proxy, signature, parametros, prestador, resposta.getProtocolo()).comCodigoLote(resposta.getNumeroLote().toString()).comXmlEnvio(dados);
        }

        // Without a protocol the batch counts as rejected and only the returned messages explain
        // why.
        StringBuilder builder = new StringBuilder();
        if (resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
            for (TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (builder.length() > 0) {
                    builder.append(IcmsCTe.IiIIiiiiiiIiiI(""));
                }
                builder.append(mensagem.getMensagem());
            }
        }

        // With messages "A" and "B" the result is the fixed text, a newline, then "A", the
        // separator and "B"; with no messages only the fixed text remains.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(Join.IiIIiiiiiiIiiI("") + (builder.length() > 0 ? "\n" + builder.toString() : ""));
    }

    /**
     * Builds the public link from the municipality's site, the provider's CPF/CNPJ and the
     * verification code between fixed pieces. insert(0, ...) on an empty builder acts like append,
     * and a null code is appended as the text "null".
     */
    private String getLink(Prestador prestador, MunicipiosNfseUnico municipio, String codigoVerificacao) {
        return new StringBuilder().insert(0, municipio.getSitePrefeitura())
                .append(IcmsCTe.IiIIiiiiiiIiiI(""
                        )).append(prestador.getCpfCnpj())
                .append(Join.IiIIiiiiiiIiiI(""
                )).append(codigoVerificacao)
                .append(IcmsCTe.IiIIiiiiiiIiiI(""
                )).toString();
    }

    /**
     * Waits, then queries the batch by protocol once and maps each NFS-e returned into an
     * NFSeRetornoLote, the same way the synchronous send does.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
        // The delay in seconds defaults to 3; a missing parameter or a value that is not an
        // integer keeps the default. For example, "5" gives 5 * 1000 = 5000 ms.
        int temporizador = 3;
        try {
            temporizador = Integer.parseInt(parametros.getString(Join.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            // sem parâmetro válido, mantém a espera padrão de 3 segundos
        }

        // Blocks the calling thread for the whole delay; there is no retry loop, so a batch still
        // being processed when the single query runs comes back without an NFS-e list.
        Util.espera(temporizador * 1000);

        // The batch query XML is sent without a signature step, unlike the send and cancel
        // payloads.
        String dados = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = getUrlTransmissao(municipio, parametros);
        String metodo = IcmsCTe.IiIIiiiiiiIiiI("");
        UniSoapNfseEeL2 s = new UniSoapNfseEeL2(url, metodo, Join.IiIIiiiiiiIiiI(""));
        s.setEnvelope(getXmlCabecalhoVersao2(parametros, IcmsCTe.IiIIiiiiiiIiiI("")), dados);
        ConsultarLoteRpsResposta2 resposta = s.consumir(getSslConnectionFactory(url), ConsultarLoteRpsResposta2.class);

        StringBuilder builder = new StringBuilder();
        ListaMensagemRetorno lista = resposta.getListaMensagemRetorno();
        if (lista != null && !Util.listNullOrEmpty(lista.getMensagemRetorno())) {
            for (TcMensagemRetorno mensagem : lista.getMensagemRetorno()) {
                if (builder.length() > 0) {
                    builder.append("");
                }
                builder.append(mensagem.getMensagem());
            }
        }

        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(builder.toString()).comXmlRetorno(null);

        // Unlike the synchronous path, only ListaNfse is checked for null before iterating its
        // CompNfse list.
        if (resposta.getListaNfse() != null) {
            List<TcCompNfse2> compNfse = resposta.getListaNfse().getCompNfse();
            for (TcCompNfse2 tcCompNfse : compNfse) {
                String numeroNotaFiscal = tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String numeroNfse = tcCompNfse.getNfse().getInfNfse().getNumero();
                String codigoVerificacao = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
                String link = getLink(prestador, municipio, codigoVerificacao);
                // The protocol is passed along here so buscarXmlNfse has it available for notes
                // found through a batch query.
                String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao,
                        tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
                        null, numeroNfse, numeroNotaFiscal, null, protocolo);
                NFSeRetornoLote loteRetorno = NFSeRetornoLote.novaNFSeRetorno()
                        .comNumeroRps(numeroNotaFiscal)
                        .comNumeroNfse(numeroNfse)
                        .comLinkNfse(link)
                        .comCodigoVerificacao(codigoVerificacao)
                        .comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
                        .comXmlAutorizado(xmlAutorizado);
                loteRetorno.comMensagem(new StringBuilder().append(Join.IiIIiiiiiiIiiI("")
                ).append(loteRetorno.getStatus().getDescricao()).toString());
                retorno.addNfseRetornoLote(loteRetorno);
            }
        }

        return retorno;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps nfse, String motivo) throws UnicoMensagemUsuarioException {
        // montaXmlCancelamentoVersao2 receives only the Rps and the provider, so the reason must
        // be stored on the Rps before the XML is built.
        nfse.comMotivoCancelamento(motivo);

        String xml = montaXmlCancelamentoVersao2(nfse, prestador);
        xml = signature.assinarDocumentoDeCancelamento(xml);
        // Same trimming as in enviarRps: the text from two characters after the first marker
        // match.
        String dados = xml.substring(xml.indexOf(IcmsCTe.IiIIiiiiiiIiiI("")) + 2);

        // The stored file name embeds the RPS number between a fixed prefix and suffix.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros)
                , new StringBuilder().append(Join.IiIIiiiiiiIiiI("")).append(nfse.getNumero()
                ).append(IcmsCTe.IiIIiiiiiiIiiI("")).toString(), dados);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = getUrlTransmissao(municipio, parametros);
        String metodo = Join.IiIIiiiiiiIiiI("");
        UniSoapNfseEeL2 s = new UniSoapNfseEeL2(url, metodo, IcmsCTe.IiIIiiiiiiIiiI(""));
        s.setEnvelope(getXmlCabecalhoVersao2(parametros, Join.IiIIiiiiiiIiiI("")), dados);
        CancelarNfseResposta2 resposta = s.consumir(getSslConnectionFactory(url), CancelarNfseResposta2.class);

        StringBuilder builder = new StringBuilder();
        // Starts as REJEITADA and becomes CANCELADA only when the reply carries a RetCancelamento;
        // returned messages are appended in either case.
        StatusNfse status = StatusNfse.REJEITADA;
        if (resposta.getRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            builder.append(IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        if (resposta.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(resposta.getListaMensagemRetorno().getMensagemRetorno())) {
            for (TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (builder.length() > 0) {
                    builder.append(Join.IiIIiiiiiiIiiI(""));
                }
                builder.append(mensagem.getMensagem());
            }
        }

        // Besides status and messages, the result holds the signed request and the response
        // serialized back to XML by XStream.
        return RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(builder.toString())
                .comXmlEnvio(dados)
                .comXmlRetorno(XStreamUtil.toXml(resposta, true, new Class[]{CancelarNfseResposta2.class}));
    }

    @Override
    protected String getUrlProvedor(Parametros parametros) {
        // Returns a fixed value; the requests in this class take their URL from getUrlTransmissao
        // instead.
        return IcmsCTe.IiIIiiiiiiIiiI("");
    }

    /**
     * The query XML is built from the provider, the transaction value and the RPS series only.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String numeroRpsVersao1, String serieRps, String tipoRps, String cpfCnpjRemetente, String transacao, String subSerie, Long ambiente, String protocolo, LocalDate vencimento) throws UnicoMensagemUsuarioException {

        Proxy proxyConsulta = null;
        String dados = montaXmlConsultaVersao2(prestador, transacao, serieRps);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = getUrlTransmissao(municipio, parametros);
        String metodo = Join.IiIIiiiiiiIiiI("");
        UniSoapNfseEeL2 s = new UniSoapNfseEeL2(url, metodo, IcmsCTe.IiIIiiiiiiIiiI(""));
        s.setEnvelope(getXmlCabecalhoVersao2(parametros, Join.IiIIiiiiiiIiiI("")), dados);
        ConsultarNfseRpsResposta2 resposta = s.consumir(getSslConnectionFactory(url), ConsultarNfseRpsResposta2.class);

        StringBuilder builder = new StringBuilder();

        // Status order: AGUARDANDO_RETORNO when no note comes back, CANCELADA when the note has a
        // cancellation, otherwise AUTORIZADA; the message loop below can then override any of
        // these with REJEITADA.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
        if (resposta.getCompNfse() != null) {
            if (resposta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                builder.append(IcmsCTe.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                builder.append(Join.IiIIiiiiiiIiiI(""));
            }
        }
        ListaMensagemRetorno lista = resposta.getListaMensagemRetorno();
        if (lista != null && !Util.listNullOrEmpty(lista.getMensagemRetorno())) {
            for (TcMensagemRetorno mensagem : lista.getMensagemRetorno()) {
                // A message whose code starts with either prefix marks the query as REJEITADA even
                // when a note was returned; other messages are only appended to the text.
                if (mensagem.getCodigo().startsWith(IcmsCTe.IiIIiiiiiiIiiI("")) ||
                        mensagem.getCodigo().startsWith("")) {
                    status = StatusNfse.REJEITADA;
                }
                if (builder.length() > 0) {
                    builder.append(Join.IiIIiiiiiiIiiI(""));
                }
                builder.append(mensagem.getMensagem());
            }
        }

        RetornoProvedor consulta = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(builder.toString())
                .comXmlRetorno(XStreamUtil.toXml(resposta, true, new Class[]{ConsultarNfseRpsResposta2.class}));
        // Note numbers, link and verification code are filled in only when a CompNfse came back;
        // otherwise the result carries just status, messages and the raw reply.
        if (resposta.getCompNfse() != null) {
            String numeroNotaFiscal = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String numeroNfse = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            String link = getLink(prestador, municipio, codigoVerificacao);
            consulta.comNumeroNotaFiscal(numeroNotaFiscal)
                    .comNumero(numeroNfse)
                    .comLinkNFSe(link)
                    .comCodigoAutenticidade(codigoVerificacao);
        }

        return consulta;
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String dados) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> dados) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        // Tells callers a municipal service code must be informed for this provider.
        return true;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Maximum length for the additional service information text.
        return 255;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String serie, String sequencialInicial, String sequencialFinal) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return IcmsCTe.IiIIiiiiiiIiiI("");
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
        // The first extra configuration uses the NaturezaOperacao enum for every municipality.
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
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        // Items are grouped by service code when the document is built, but not on printing (see
        // the next method).
        return true;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected String getVersaoLote2(Parametros parametros) {
        return Join.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
        // The base class code is read as a decimal, divided by Util.CEM and kept at two decimal
        // places with HALF_EVEN rounding; text that is not numeric makes new BigDecimal throw
        // NumberFormatException. A null or empty code is returned unchanged.
        String codigo = super.getCodigoItemListaServico(servico, parametros);
        if (!Util.stringNullOrEmpty(codigo)) {
            codigo = new BigDecimal(codigo).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
        }

        return codigo;
    }

    @Override
    public TcPrestador2 getTcPrestador(Prestador prestador) {
        // Only one of the two identifiers is set: CNPJ for a legal entity, CPF otherwise, both
        // taken from the alphanumeric CPF/CNPJ.
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        TcPrestador2 tcPrestador = new TcPrestador2();
        tcPrestador.setCpfCnpj(cpfCnpj);
        // The provider block carries just the CPF/CNPJ and the municipal registration.
        tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

        return tcPrestador;
    }

    @Override
    protected String getCodigoServicoNacional(Servico servico) {
        // The national service code is taken straight from the service with no reformatting.
        return servico.getCodigoServicoNacional();
    }

    @Override
    protected void getEnderecoTomador(TcDadosTomador2 dadosTomador, Rps nfse, TcIdentificacaoTomador identificacaoTomador) {
        // When the taker's state equals a fixed value, the taker is sent with a NIF and a
        // TcEnderecoExterior2 address instead of the base class address.
        if (nfse.getTomador().getEstado().equals(IcmsCTe.IiIIiiiiiiIiiI(""))) {
            dadosTomador.setNifTomador(nfse.getTomador().getCpfCnpjAlfaNumerico());

            TcEnderecoExterior2 enderecoExterior = new TcEnderecoExterior2();

            // The country code is passed through Util.zeroEsquerda with width 4.
            enderecoExterior.setCodigoPais(Util.zeroEsquerda(nfse.getTomador().getCodigoPais(), 4));
            // Joins district, street, number and complement, skipping empty parts and putting a
            // space before every part after the district. With an empty district, street "Rua X"
            // and number "10" the result is " Rua X 10", with a leading space.
            String endereco = !Util.stringNullOrEmpty(nfse.getTomador().getBairro()) ? nfse.getTomador().getBairro() : "";
            endereco += !Util.stringNullOrEmpty(nfse.getTomador().getLogradouro()) ? " " + nfse.getTomador().getLogradouro() : "";
            endereco += !Util.stringNullOrEmpty(nfse.getTomador().getNumero()) ? " " + nfse.getTomador().getNumero() : "";
            endereco += !Util.stringNullOrEmpty(nfse.getTomador().getComplemento()) ? " " + nfse.getTomador().getComplemento() : "";

            enderecoExterior.setEnderecoCompletoExterior(endereco);

            dadosTomador.setEnderecoExterior(enderecoExterior);
        } else {
            // Any other state uses the base class's address handling.
            super.getEnderecoTomador(dadosTomador, nfse, identificacaoTomador);
        }
    }

    @Override
    protected String getInformacoesComplementares(Rps nfse) {
        // The complementary information is the RPS observation, passed as it is.
        return nfse.getObservacao();
    }
}

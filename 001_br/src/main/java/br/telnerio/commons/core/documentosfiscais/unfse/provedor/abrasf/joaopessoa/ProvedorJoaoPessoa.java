/*
 * Sends, cancels and queries service invoices (RPS) with one municipal web service, reusing the
 * XML builders inherited from ProvedorAbrasf. Each request is built as XML, signed through the
 * SignatureNFSe argument for sends and cancels, and saved through the transmitter's file storage.
 * It is then wrapped with getXmlCabecalho in a UniSoapNfseJoaoPessoa envelope, and the SOAP reply
 * is parsed by XStreamUtil into a version-2 response type. Provider messages are joined into one
 * text and returned with a StatusNfse inside a RetornoProvedor. A send whose reply carries a
 * protocol chains into consultarEnvioLoteVersao2, which waits and then polls; the value overrides
 * supply totals, retentions and the service description to the inherited builders.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.joaopessoa;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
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
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

/**
 * Declares no instance fields, so every request reads its settings from the Parametros it is
 * given.
 */
public class ProvedorJoaoPessoa extends ProvedorAbrasf {

    /**
     * Each request method picks one of these two targets itself: production when the environment
     * parameter equals the compared literal, homologation otherwise.
     */
    private static final String URL_PRODUCAO = "";
    private static final String URL_HOMOLOGACAO = "";

    public ProvedorJoaoPessoa(TransmissorNfseLocal transmissorNfseLocal) {
        super(transmissorNfseLocal);
    }

    @Override
    protected String getUrlProvedor(Parametros parametros) {
        // Ignores parametros; the request methods below choose between URL_PRODUCAO and
        // URL_HOMOLOGACAO themselves.
        return JurosItau.IiIIiiiiiiIiiI("");
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe versao, Parametros parametros, Prestador prestador, List<Rps> rps)
            throws UnicoMensagemUsuarioException {
        // Always sends with isLote true, so the reply is read as the synchronous type and protocol
        // polling is not reached from here.
        return enviarRpsVersao2(listener, proxy, versao, parametros, prestador, rps, true);
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe versao, Parametros parametros, Prestador prestador, Rps rps, String motivo)
            throws UnicoMensagemUsuarioException {
        // The reason is stored on the Rps before building, because the cancellation builder is
        // given only rps and prestador.
        rps.comMotivoCancelamento(motivo);
        return cancelarRpsVersao2(versao, parametros, prestador, rps);
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe versao, Parametros parametros, Prestador prestador, String protocolo, String idlist,
            String tipo, String status, String evento, String motivo, Long emvio, String codAutentica, LocalDate dataCancel) throws UnicoMensagemUsuarioException {
        // Only parametros, prestador, idlist and evento reach the query; proxy, versao, protocolo,
        // status and the remaining arguments are ignored, and the query is not signed.
        return consultaRpsVersao2(parametros, prestador, idlist, evento);
    }

    private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe versao, Parametros parametros, Prestador prestador, String protocolo)
            throws UnicoMensagemUsuarioException {

        // Wait in seconds, used when the parameter is not a number or cannot be read.
        int timeout = 3;
        try {
            timeout = Integer.parseInt(parametros.getString(CacheTemporario.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            // keeps the default wait of 3 seconds
        }

        // Seconds are turned into the millisecond argument: the default 3 gives Util.espera(3000).
        // A parameter above 2147483 overflows the int product.
        Util.espera(timeout * 1000);

        // The query is built from the protocol that the lot submission returned.
        String xmlConsulta = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

        String url = parametros.getString(JurosItau.IiIIiiiiiiIiiI("")).equals("") ? URL_PRODUCAO : URL_HOMOLOGACAO;

        UniSoapNfseJoaoPessoa unisoap = new UniSoapNfseJoaoPessoa(url, CacheTemporario.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""));
        unisoap.setEnvelope(getXmlCabecalho(), xmlConsulta);
        // Passes null where the other three requests pass getSslConnectionFactory(url).
        String xml = unisoap.consumirEx(null, CacheTemporario.IiIIiiiiiiIiiI(""));

        ConsultarLoteRpsResposta2 resposta = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(xml, ConsultarLoteRpsResposta2.class);
        StringBuilder builder = new StringBuilder();

        // Joins every provider message; the separator is appended only once the builder already
        // holds text, so a single message appears alone.
        ListaMensagemRetorno listaMensagens = resposta.getListaMensagemRetorno();
        if (listaMensagens != null) {
            for (final TcMensagemRetorno tcMensagem : listaMensagens.getMensagemRetorno()) {
                if (builder.length() > 0)
                    builder.append("");

                builder.append(tcMensagem.getMensagem());
            }
        }

        // Messages and the raw reply are set before any note is added, so a reply with no notes
        // still returns its messages.
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(builder.toString()).comXmlRetorno(xml);

        if (resposta.getListaNfse() != null) {
            // Each returned note becomes one NFSeRetornoLote; the long getter chains need every
            // nested element present, and a missing one throws NullPointerException.
            for (TcCompNfse2 compNfse : resposta.getListaNfse().getCompNfse()) {

                String codigoRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String numeroNFSe = compNfse.getNfse().getInfNfse().getNumero();
                String numeroLinkNFSe = montaLink(compNfse.getNfse().getInfNfse().getOutrasInformacoes());
                String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

                // Downloads the authorized XML of each note with its verification code, RPS
                // series, note number and RPS number, passing the lot protocol as the last
                // argument.
                String xmlAutorizado = buscarXmlNfse(proxy, versao, parametros, prestador, codigoAutenticidade,
                        compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNFSe, codigoRps,
                        null, protocolo);

                // The status rests only on the verification code: null or empty gives REJEITADA,
                // any other value AUTORIZADA.
                NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(codigoRps).comNumeroNfse(numeroNFSe).comLinkNfse(numeroLinkNFSe).comCodigoVerificacao(codigoAutenticidade)
                        .comStatus(Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado);

                // The note message is a fixed prefix followed by the status description chosen
                // above.
                retornoLote.comMensagem(JurosItau.IiIIiiiiiiIiiI("") + retornoLote.getStatus().getDescricao());

                retorno.addNfseRetornoLote(retornoLote);
            }
        }

        return retorno;
    }

    private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe versao, Parametros parametros, Prestador prestador, List<Rps> rps, boolean isLote)
            throws UnicoMensagemUsuarioException {

        // Reports progress before any work; this call passes false, while the calls made after the
        // reply arrives pass true.
        listener.mandarMensagem(CacheTemporario.IiIIiiiiiiIiiI(""), false);

        String xmlEnvio = montaXmlEnvioVersao2(parametros, prestador, rps, isLote);
        // Signing receives isLote, so the signer can treat lot and single submissions differently.
        String xmlAssinado = versao.assinarDocumentoDeEnvio(xmlEnvio, isLote);

        // Keeps the signed text from two characters past the first occurrence of the searched
        // marker; if the marker sits at index 36 the body starts at 38, and if it is absent
        // indexOf gives -1 and the body starts at index 1.
        xmlEnvio = xmlAssinado.substring(xmlAssinado.indexOf(JurosItau.IiIIiiiiiiIiiI("")) + 2);

        // The signed request is saved before sending, named from a prefix, the current date-time
        // and a suffix, so a copy exists even when transmission then fails.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                CacheTemporario.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + JurosItau.IiIIiiiiiiIiiI(""), xmlEnvio);

        String url = parametros.getString(CacheTemporario.IiIIiiiiiiIiiI("")).equals("") ? URL_PRODUCAO : URL_HOMOLOGACAO;
        // This branch reads a synchronous reply that already lists the notes; the code after it
        // reads a protocol instead and polls.
        if (isLote) {
            UniSoapNfseJoaoPessoa unisoap = new UniSoapNfseJoaoPessoa(url, JurosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));

            unisoap.setEnvelope(getXmlCabecalho(), xmlEnvio);
            String xml = unisoap.consumirEx(getSslConnectionFactory(url), JurosItau.IiIIiiiiiiIiiI(""));
            EnviarLoteRpsSincronoResposta2 resposta = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(xml,
                    EnviarLoteRpsSincronoResposta2.class);

            listener.mandarMensagem(CacheTemporario.IiIIiiiiiiIiiI(""), true);

            StringBuilder builder = new StringBuilder();

            ListaMensagemRetorno listaMensagens = resposta.getListaMensagemRetorno();
            if (listaMensagens != null) {
                for (final TcMensagemRetorno tcMensagem : listaMensagens.getMensagemRetorno()) {
                    if (builder.length() > 0)
                        builder.append("");

                    builder.append(tcMensagem.getMensagem());
                }
            }

            // Unlike the polling path, this result carries the sent XML but not the reply XML.
            RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(builder.toString()).comXmlEnvio(xmlEnvio);

            if (resposta.getListaNfse() != null) {
                for (TcCompNfse2 compNfse : resposta.getListaNfse().getCompNfse()) {
                    String codigoRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String numeroNFSe = compNfse.getNfse().getInfNfse().getNumero();
                    String numeroLinkNFSe = montaLink(compNfse.getNfse().getInfNfse().getOutrasInformacoes());
                    String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

                    // No protocol exists on the synchronous path, so null is passed where polling
                    // passes it.
                    String xmlAutorizado = buscarXmlNfse(proxy, versao, parametros, prestador,
                            codigoAutenticidade,
                            compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
                            null, numeroNFSe, codigoRps, null, null);

                    NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(codigoRps).comNumeroNfse(numeroNFSe).comLinkNfse(numeroLinkNFSe).comCodigoVerificacao(codigoAutenticidade)
                            .comStatus(Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado);

                    retornoLote.comMensagem(JurosItau.IiIIiiiiiiIiiI("") + retornoLote.getStatus().getDescricao());

                    retorno.addNfseRetornoLote(retornoLote);
                }
            }

            return retorno;
        }

        // Non-lot path: the reply is expected to give a protocol and lot number rather than the
        // notes.
        UniSoapNfseJoaoPessoa unisoap = new UniSoapNfseJoaoPessoa(url, CacheTemporario.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""));

        unisoap.setEnvelope(getXmlCabecalho(), xmlEnvio);
        String xml = unisoap.consumirEx(getSslConnectionFactory(url), CacheTemporario.IiIIiiiiiiIiiI(""));
        EnviarLoteRpsResposta2 resposta = (EnviarLoteRpsResposta2) XStreamUtil.toObject(xml, EnviarLoteRpsResposta2.class);

        listener.mandarMensagem(JurosItau.IiIIiiiiiiIiiI(""), true);
        listener.mandarMensagem(CacheTemporario.IiIIiiiiiiIiiI(""), true);

        String codigoProtocolo = resposta.getProtocolo() != null ? resposta.getProtocolo() : null;
        // With a non-empty protocol the outcome comes from polling, and the lot number and sent
        // XML are added to that result.
        if (!Util.stringNullOrEmpty(codigoProtocolo))
            return consultarEnvioLoteVersao2(proxy, versao, parametros, prestador, codigoProtocolo).comCodigoLote(resposta.getNumeroLote()).comXmlEnvio(xmlEnvio);

        // Without a protocol the submission is reported REJEITADA; messages are gathered only when
        // both the list and its entries are present.
        StringBuilder builder = new StringBuilder();

        if ((resposta.getListaMensagemRetorno() != null) && (resposta.getListaMensagemRetorno().getMensagemRetorno() != null)) {
            for (final TcMensagemRetorno tcMensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (builder.length() > 0)
                    builder.append(JurosItau.IiIIiiiiiiIiiI(""));

                builder.append(tcMensagem.getMensagem());
            }
        }

        // A fixed text comes first, then a newline and the joined messages only when there are
        // any; with messages A and B the text is the fixed part, "\n", A, separator, B.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA)
                .comMensagem(CacheTemporario.IiIIiiiiiiIiiI("") + ((builder.length() > 0) ? "\n" + builder : ""));
    }

    /**
     * Cancels one note and builds its status from the reply alone, with no follow-up query.
     */
    private RetornoProvedor cancelarRpsVersao2(SignatureNFSe versao, Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        String xmlEnvio = montaXmlCancelamentoVersao2(rps, prestador);
        String xmlAssinado = versao.assinarDocumentoDeCancelamento(xmlEnvio);

        // Same marker cut as in sending, applied to the signed cancellation document.
        xmlEnvio = xmlAssinado.substring(xmlAssinado.indexOf(JurosItau.IiIIiiiiiiIiiI(""))+2);
        // The saved copy is named with the RPS number between a prefix and a suffix.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                (CacheTemporario.IiIIiiiiiiIiiI("")) + rps.getNumero() + JurosItau.IiIIiiiiiiIiiI(""), xmlEnvio);

        String url = parametros.getString(CacheTemporario.IiIIiiiiiiIiiI("")).equals("") ? URL_PRODUCAO : URL_HOMOLOGACAO;

        UniSoapNfseJoaoPessoa unisoap = new UniSoapNfseJoaoPessoa(url, JurosItau.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""));

        unisoap.setEnvelope(getXmlCabecalho(), xmlEnvio);
        String xml = unisoap.consumirEx(getSslConnectionFactory(url), JurosItau.IiIIiiiiiiIiiI(""));
        CancelarNfseResposta2 resposta = (CancelarNfseResposta2) XStreamUtil.toObject(xml,
                CancelarNfseResposta2.class);

        StringBuilder builder = new StringBuilder();
        // Starts as REJEITADA and becomes CANCELADA only when the reply holds a cancellation
        // element; messages add text but never change this status.
        StatusNfse status = StatusNfse.REJEITADA;

        if (resposta.getRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            builder.append(CacheTemporario.IiIIiiiiiiIiiI(""));
        }

        if (resposta.getListaMensagemRetorno() != null) {
            for (final TcMensagemRetorno tcMensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (builder.length() > 0)
                    builder.append(JurosItau.IiIIiiiiiiIiiI(""));

                builder.append(tcMensagem.getMensagem());
            }
        }

        // Both the sent and the received XML are returned so callers can keep the whole exchange.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(builder.toString())
                .comXmlEnvio(xmlEnvio).comXmlRetorno(xml);
    }

    /**
     * Looks up one RPS and derives its status from the returned note and message codes.
     */
    private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String idlist, String evento) throws UnicoMensagemUsuarioException {
        String xmlConsulta = montaXmlConsultaVersao2(prestador, evento, idlist);
        // Saved under a name with no number or time, unlike the send and cancel copies.
        getTransmissor().getFileStorage().saveFileXML(
                getDiretorioXML(parametros),
                CacheTemporario.IiIIiiiiiiIiiI(""), xmlConsulta);

        String url = parametros.getString(JurosItau.IiIIiiiiiiIiiI("")).equals("") ? URL_PRODUCAO : URL_HOMOLOGACAO;

        UniSoapNfseJoaoPessoa unisoap = new UniSoapNfseJoaoPessoa(url, CacheTemporario.IiIIiiiiiiIiiI(""),
                JurosItau.IiIIiiiiiiIiiI(""));

        unisoap.setEnvelope(getXmlCabecalho(), xmlConsulta);

        String xml = unisoap.consumirEx(getSslConnectionFactory(url), CacheTemporario.IiIIiiiiiiIiiI(""));

        ConsultarNfseRpsResposta2 resposta = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(xml,
                ConsultarNfseRpsResposta2.class);

        StringBuilder builder = new StringBuilder();
        // AGUARDANDO_RETORNO stays when the reply has neither a note nor a message with a
        // rejecting code.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

        // A cancellation element takes precedence, so a cancelled note is never reported as
        // AUTORIZADA.
        if ((resposta.getCompNfse() != null) && (resposta.getCompNfse().getNfseCancelamento() != null)) {
            status = StatusNfse.CANCELADA;
            builder.append(JurosItau.IiIIiiiiiiIiiI(""));
        } else if (resposta.getCompNfse() != null) {
            status = StatusNfse.AUTORIZADA;
            builder.append(CacheTemporario.IiIIiiiiiiIiiI(""));
        }

        ListaMensagemRetorno listaMensagens = resposta.getListaMensagemRetorno();
        if (listaMensagens != null) {
            for (final TcMensagemRetorno tcMensagem : listaMensagens.getMensagemRetorno()) {
                // A code starting with the compared prefix sets REJEITADA even after CANCELADA or
                // AUTORIZADA was chosen above; other codes only add text. getCodigo must not be
                // null.
                if (tcMensagem.getCodigo().startsWith(JurosItau.IiIIiiiiiiIiiI("")))
                    status = StatusNfse.REJEITADA;

                if (builder.length() > 0)
                    builder.append(CacheTemporario.IiIIiiiiiiIiiI(""));

                builder.append(tcMensagem.getMensagem());
            }
        }

        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status)
                .comMensagem(builder.toString());

        // Note details and the reply XML are attached only when a note came back.
        if (resposta.getCompNfse() != null) {
            String codigoRps = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String numeroNFSe = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String numeroLinkNFSe = montaLink(resposta.getCompNfse().getNfse().getInfNfse().getOutrasInformacoes());
            String codigoAutenticidade = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();

            // comNumeroNotaFiscal receives the RPS number and comNumero the note number.
            retorno.comNumeroNotaFiscal(codigoRps).comNumero(numeroNFSe).comLinkNFSe(numeroLinkNFSe)
                    .comCodigoAutenticidade(codigoAutenticidade).comXmlRetorno(xml);
        }

        return retorno;
    }

    /**
     * Header content shared as the first setEnvelope argument by all four requests.
     */
    private String getXmlCabecalho() {
        return JurosItau.IiIIiiiiiiIiiI("")
                + "";
    }

    @Override
    protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
        // The inherited description is kept unless the branch below replaces it.
        String discriminacao = super.getDiscriminacaoServicos(parametros, rps);
        List<Servico> servicos = rps.getServicos();

        // Replaced only with at least one service and the parameter matching; rps.getServicos()
        // must not be null, or size() throws.
        if (servicos.size() >= 1 && parametros.getString(CacheTemporario.IiIIiiiiiiIiiI("")).equals("")) {
            StringBuilder builder = new StringBuilder();
            builder.append(JurosItau.IiIIiiiiiiIiiI(""));

            // The counter is raised before the check, so a space goes before every service except
            // the first.
            int contador = 0;
            for (Servico servico : servicos) {
                contador++;

                if (contador > 1)
                    builder.append(" ");

                String nome = servico.getDescricao();

                builder.append(CacheTemporario.IiIIiiiiiiIiiI(""));
                builder.append(JurosItau.IiIIiiiiiiIiiI("")).append(nome).append(CacheTemporario.IiIIiiiiiiIiiI(""));
                builder.append(JurosItau.IiIIiiiiiiIiiI("")).append(servico.getCodigoItemListaServico())
                        .append(CacheTemporario.IiIIiiiiiiIiiI(""));
                builder.append(JurosItau.IiIIiiiiiiIiiI("")).append(servico.getQuantidade())
                        .append(CacheTemporario.IiIIiiiiiiIiiI(""));
                builder.append(JurosItau.IiIIiiiiiiIiiI("")).append(servico.getPrecoUnitario())
                        .append(CacheTemporario.IiIIiiiiiiIiiI(""));
                // The rate is divided by Util.CEM to four decimals with HALF_EVEN rounding, so a
                // quotient of 0.03125 is written 0.0312; a null rate throws NullPointerException.
                builder.append(JurosItau.IiIIiiiiiiIiiI("")).append(servico.getAliquotaISS()
                        .divide(Util.CEM, 4, RoundingMode.HALF_EVEN)).append(
                        CacheTemporario.IiIIiiiiiiIiiI(""));
                builder.append(JurosItau.IiIIiiiiiiIiiI(""));

                builder.append(CacheTemporario.IiIIiiiiiiIiiI(""));
            }

            // Closing text appended once after all services, then used as the description.
            builder.append(JurosItau.IiIIiiiiiiIiiI(""));
            discriminacao = builder.toString();
        }

        return discriminacao;
    }

    @Override
    protected BigDecimal getValorTotal(Rps rps) {
        // Sums each service's total starting from zero, so an empty list gives 0; a null total
        // from any service throws NullPointerException in add.
        return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorDescontoCondicionado(Rps rps) {
        // Same summation as getValorTotal, applied to the conditional discounts.
        return rps.getServicos().stream().map(Servico::getValorDescontoCondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
        // Same summation, applied to the unconditional discounts.
        return rps.getServicos().stream().map(Servico::getValorDescontoIncondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorOutrasRetencoes(Rps rps) {
        // This and the retention getters below pass Rps-level values through unchanged, unlike the
        // three sums above.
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
        // Ignores parametros, prestador and servico, returning the same note-level ISS for every
        // service.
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

    @Override
    protected BigDecimal getValorLiquidoNfse(Rps rps) {
        // Subtracts retained ISS and the five retentions from rps.getValorLiquido(): liquid 1000,
        // retained ISS 50, PIS 6.50, COFINS 30, CSLL 10, INSS 0 and IR 15 give 1000 - 50 - 61.50 =
        // 888.50. Any null value throws NullPointerException.
        final BigDecimal valorDeducoes = rps.getValorRetencaoPIS().add(rps.getValorRetencaoCOFINS())
                                                                    .add(rps.getValorRetencaoCSLL())
                                                                    .add(rps.getValorRetencaoINSS())
                                                                    .add(rps.getValorRetencaoIR());

        return rps.getValorLiquido().subtract(rps.getValorISSRetido()).subtract(valorDeducoes);
    }

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
        // Grouping of items by service code is switched on only when the parameter equals the
        // compared literal.
        return parametros.getString(CacheTemporario.IiIIiiiiiiIiiI("")).equals("");
    }

    @Override
    protected String getOutrasInformacoes(Rps rps, Parametros parametros) throws UnicoMensagemUsuarioException {
        // No other-information text is supplied to the builders for this provider.
        return null;
    }

    /**
     * Returns an empty string when outrasInformacoes is null, empty or lacks the tested marker;
     * otherwise the tail starting where the marker passed to indexOf first occurs.
     */
    private String montaLink(String outrasInformacoes) {
        String linkNFSe = "";
        if (!Util.stringNullOrEmpty(outrasInformacoes) && outrasInformacoes.contains(JurosItau.IiIIiiiiiiIiiI(""))) {
            linkNFSe = outrasInformacoes.substring(outrasInformacoes.indexOf(CacheTemporario.IiIIiiiiiiIiiI("")));
        }
        return linkNFSe;
    }
}

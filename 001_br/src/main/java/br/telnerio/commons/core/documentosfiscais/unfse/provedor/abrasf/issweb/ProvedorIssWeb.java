/*
 * Implements the NFS-e provider operations for one ABRASF-style service: sending a batch of RPS,
 * cancelling a note and querying a note. Each public override hands off to a private method that
 * builds the XML with helpers inherited from ProvedorAbrasf, signs it when sending or cancelling,
 * stores the sent XML, resolves the municipality and its URL from the provider's IBGE code, posts
 * the envelope through UniSoapNfseIssWeb and reads the reply into a v2.02 response class. Replies
 * are folded into a RetornoProvedor carrying status, joined messages and per-note data. The
 * remaining overrides give the base class value totals, the net value and the service item code
 * format.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issweb;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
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
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Builds on ProvedorAbrasf, which supplies the XML builders, the transmission URL, the SSL factory
 * and the file storage used by every operation here.
 */
public class ProvedorIssWeb extends ProvedorAbrasf {

    /**
     * The transmitter passed to the base class is what getTransmissor() returns later, when sent
     * XML is written to file storage.
     */
    public ProvedorIssWeb(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return ProdutoNFE.IiIIiiiiiiIiiI("");
    }

    @Override
    public Parametro[] getParametro() {
        // Nine slots are created and each index from 0 to 8 is assigned below, so callers never
        // meet a null entry.
        Parametro[] parametros = new Parametro[9];
        parametros[0] = new Parametro(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ProdutoNFE.IiIIiiiiiiIiiI(""));
        parametros[1] = new Parametro(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ProdutoNFE.IiIIiiiiiiIiiI(""));
        // -(-2) evaluates to 2; the lines below fill slots 3 to 8 in the same way.
        parametros[-(-2)] = new Parametro(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ProdutoNFE.IiIIiiiiiiIiiI(""));
        parametros[-(-3)] = new Parametro(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ProdutoNFE.IiIIiiiiiiIiiI(""));
        parametros[-(-4)] = new Parametro(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ProdutoNFE.IiIIiiiiiiIiiI(""));
        parametros[-(-5)] = new Parametro(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ProdutoNFE.IiIIiiiiiiIiiI(""));
        parametros[-(-6)] = new Parametro("", "", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        parametros[-(-7)] = new Parametro(ProdutoNFE.IiIIiiiiiiIiiI(""), "", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        parametros[-(-8)] = new Parametro(ProdutoNFE.IiIIiiiiiiIiiI(""), "", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        return parametros;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcesso, Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador,
                                     List<Rps> rpsList) throws UnicoMensagemUsuarioException {
        // -(-1) != 0 is true, so a batch sent through this entry point takes the synchronous
        // branch of enviarRpsVersao2.
        return enviarRpsVersao2(listenerProcesso, proxy, assinador, parametros, prestador, rpsList, -(-1) != 0);
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador, Rps rps,
                                       String motivoCancelamento) throws UnicoMensagemUsuarioException {
        // montaXmlCancelamentoVersao2 receives only the RPS and the provider, so the reason has to
        // be stored on the RPS before the XML is built.
        rps.comMotivoCancelamento(motivoCancelamento);
        return cancelarRpsVersao2(proxy, assinador, parametros, prestador, rps, motivoCancelamento);
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador,
                                        String identificadorRps, String serieRps,
                                        String tipoRps, String codigoVerificacao, String numeroNfse, String tipoNfse, Long codigoVerificador, String chaveSecreta,
                                        LocalDate dataEmissao) throws UnicoMensagemUsuarioException {

        // Forwards the RPS identifier, series, NFS-e number, verification code and NFS-e type to
        // the query, in the parameter order that consultaRpsVersao2 expects.
        return consultaRpsVersao2(proxy, assinador, parametros, prestador, identificadorRps, serieRps, numeroNfse, codigoVerificacao, tipoNfse);
    }

    /**
     * Polls the result of a batch already accepted under the given protocol and turns each note in
     * the reply into an NFSeRetornoLote entry.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador,
                                                      String protocolo) throws UnicoMensagemUsuarioException {
        // -(-3) is 3, the wait used when the parameter below is missing or not a number.
        Integer aguardar = -(-3);

        try {
            // A missing parameter or a value that is not an integer raises one of the caught
            // exceptions, leaving the default of 3; a value of "5" gives a pause of 5 * 1000 =
            // 5000.
            aguardar = Integer.valueOf(parametros.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException ignore) {}

        // espera em segundos antes de consultar o lote
        Util.espera((aguardar) * 1000);

        // The lot query XML is sent as built; unlike sending and cancelling, it does not pass
        // through the signer.
        String xmlConsulta = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

        String url = getUrlTransmissao(municipio, parametros);

        // The client is built with the transmission URL, two fixed strings and two values read
        // from the parameters, the same pattern used by every operation in this class.
        UniSoapNfseIssWeb uniNfse = new UniSoapNfseIssWeb(url, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
                                                       parametros.getString(""),
                                                       parametros.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        uniNfse.setEnvelope(xmlConsulta);

        // The reply is read into ConsultarLoteRpsResposta2; getSslConnectionFactory(url) supplies
        // the SSL setup for this URL.
        ConsultarLoteRpsResposta2 resposta = uniNfse.consumir(getSslConnectionFactory(url), ConsultarLoteRpsResposta2.class);

        StringBuilder mensagem = new StringBuilder();

        // Both the list and its inner message array are checked for null before the loop; a
        // separator goes before every message but the first, so no separator leads or trails.
        if ((resposta.getListaMensagemRetorno() != null) && (resposta.getListaMensagemRetorno().getMensagemRetorno() != null))
            for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagem.length() > 0)
                    mensagem.append("");
                mensagem.append(mensagemRetorno.getMensagem());
            }

        // No reply XML is attached here; the caller adds the lot number and the sent XML to this
        // result.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                                                         .comMensagem(mensagem.toString())
                                                         .comXmlRetorno(null);

        // A reply without a note list yields a result holding only the joined messages.
        if (resposta.getListaNfse() != null)
            for (TcCompNfse2 compNfse : resposta.getListaNfse().getCompNfse()) {
                String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
                String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                String inscricao = prestador.getCpfCnpjAlfaNumerico();
                String inscricaoIm = compNfse.getNfse().getInfNfse().getId();

                // insert(2 & 5, ...) inserts at index 0 of an empty builder, so the link starts
                // with the municipality site and then alternates fixed pieces with the NFS-e
                // number, verification code, provider CPF/CNPJ and the InfNfse id.
                String linkNfse = new StringBuilder().insert(2 & 5, municipio.getSitePrefeitura())
                                                     .append(ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                     .append(numeroNfse)
                                                     .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                                                     .append(codigoVerificacao)
                                                     .append(ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                     .append(inscricao)
                                                     .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                                                     .append(inscricaoIm)
                                                     .toString();

                // Fetches the authorized XML for this note, passing the lot protocol; the
                // synchronous path passes null in its place.
                String xmlAutorizado = buscarXmlNfse(proxy, assinador, parametros, prestador, codigoVerificacao,
                                                     compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps()
                                                             .getSerie(),
                                                     null, numeroNfse, numeroRps, null, protocolo);

                // A note counts as authorized only when it carries a non-empty verification code;
                // a reply note with a null or empty code is marked REJEITADA.
                NFSeRetornoLote retorno = NFSeRetornoLote.novaNFSeRetorno()
                                                         .comNumeroRps(numeroRps)
                                                         .comNumeroNfse(numeroNfse)
                                                         .comLinkNfse(linkNfse)
                                                         .comCodigoVerificacao(codigoVerificacao)
                                                         .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                                                         .comXmlAutorizado(xmlAutorizado);

                // The per-note message is a fixed prefix followed by the description of the status
                // just chosen.
                retorno.comMensagem(new StringBuilder().append(ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                       .append(retorno.getStatus().getDescricao())
                                                       .toString());

                retornoProvedor.addNfseRetornoLote(retorno);
            }

        return retornoProvedor;
    }

    /**
     * Builds and signs the batch XML, stores it, then either reads the notes straight from a
     * synchronous reply or, in asynchronous mode, takes the protocol and polls the lot.
     */
    private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listenerProcesso, Proxy proxy, SignatureNFSe assinador, Parametros parametros,
                                             Prestador prestador, List<Rps> rpsList, boolean envioSincrono) throws UnicoMensagemUsuarioException {
        // (2 & 5) != 0 evaluates to false, so this first progress message is sent with the flag
        // off; the later messages pass true.
        listenerProcesso.mandarMensagem(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
        // The synchronous flag goes to both the XML builder and the signer, so both produce the
        // variant for the chosen mode.
        String xmlAssinado = assinador.assinarDocumentoDeEnvio(montaXmlEnvioVersao2(parametros, prestador, rpsList, envioSincrono), envioSincrono);
        // Keeps the signed XML from two characters past the first match of the marker; if the
        // marker is absent, indexOf gives -1 and the text is kept from index 1.
        String xmlParaEnvio = xmlAssinado.substring(xmlAssinado.indexOf(ProdutoNFE.IiIIiiiiiiIiiI("")) + -(-2));
        // The file name is a fixed prefix, the current date and time formatted by Util and a fixed
        // suffix; new StringBuilder(3 ^ 3) has capacity 0 and the insert at index 0 just fills the
        // empty builder.
        getTransmissor().getFileStorage()
                .saveFileXML(getDiretorioXML(parametros), new StringBuilder(3 ^ 3).insert(3 ^ 3, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
                .append(ProdutoNFE.IiIIiiiiiiIiiI("")).toString(), xmlParaEnvio);
        // The municipality is resolved after the XML is stored, so the file is written even if the
        // lookup or the URL resolution then throws.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = getUrlTransmissao(municipio, parametros);

        // The synchronous reply holds the notes themselves, so this branch needs no protocol and
        // no pause.
        if (envioSincrono) {
            UniSoapNfseIssWeb uniNfse = new UniSoapNfseIssWeb(url, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
                                                           parametros.getString(""),
                                                           parametros.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            uniNfse.setEnvelope(xmlParaEnvio);

            EnviarLoteRpsSincronoResposta2 resposta = uniNfse.consumir(getSslConnectionFactory(url), EnviarLoteRpsSincronoResposta2.class);

            // -(-1) != 0 is true, so this progress message is sent with the flag on.
            listenerProcesso.mandarMensagem(ProdutoNFE.IiIIiiiiiiIiiI(""), -(-1) != 0);

            StringBuilder mensagem = new StringBuilder();

            // When a message has a non-empty correction, it is appended after a line separator and
            // a fixed label, directly after the message it belongs to.
            if ((resposta.getListaMensagemRetorno() != null) && (resposta.getListaMensagemRetorno().getMensagemRetorno() != null))
                for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (mensagem.length() > 0)
                        mensagem.append("");
                    mensagem.append(mensagemRetorno.getMensagem());
                    if (!Util.stringNullOrEmpty(mensagemRetorno.getCorrecao()))
                        mensagem.append(new StringBuilder().append(Util.lineSeparator).append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString())
                                .append(mensagemRetorno.getCorrecao());
                }

            // Lot-level messages are appended after the ordinary ones, with the same separator
            // rule.
            if ((resposta.getListaMensagemRetornoLote() != null) && (resposta.getListaMensagemRetornoLote().getMensagemRetorno() != null))
                for (TcMensagemRetornoLote mensagemRetornoLote : resposta.getListaMensagemRetornoLote().getMensagemRetorno()) {
                    if (mensagem.length() > 0)
                        mensagem.append("");
                    mensagem.append(mensagemRetornoLote.getMensagem());
                }

            // The signed XML sent is attached so the caller can keep it alongside the result.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                                                             .comMensagem(mensagem.toString())
                                                             .comXmlEnvio(xmlParaEnvio);

            // Each note is handled exactly as in consultarEnvioLoteVersao2: link, authorized XML,
            // status and message.
            if (resposta.getListaNfse() != null)
                for (TcCompNfse2 compNfse : resposta.getListaNfse().getCompNfse()) {
                    String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
                    String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    String inscricao = prestador.getCpfCnpjAlfaNumerico();
                    String inscricaoIm = compNfse.getNfse().getInfNfse().getId();

                    String linkNfse = new StringBuilder().insert(2 & 5, municipio.getSitePrefeitura())
                                                         .append(ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                         .append(numeroNfse)
                                                         .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                                                         .append(codigoVerificacao).append(ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                         .append(inscricao)
                                                         .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                                                         .append(inscricaoIm)
                                                         .toString();

                    // No protocol exists in synchronous mode, so null goes where the lot query
                    // passes its protocol.
                    String xmlAutorizado = buscarXmlNfse(proxy, assinador, parametros, prestador, codigoVerificacao,
                                                         compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps()
                                                                 .getSerie(),
                                                         null, numeroNfse, numeroRps, null, null);

                    NFSeRetornoLote retorno = NFSeRetornoLote.novaNFSeRetorno()
                                                             .comNumeroRps(numeroRps)
                                                             .comNumeroNfse(numeroNfse)
                                                             .comLinkNfse(linkNfse)
                                                             .comCodigoVerificacao(codigoVerificacao)
                                                             .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                                                             .comXmlAutorizado(xmlAutorizado);
                    // 5 >> 3 is 0, so this is an empty builder with the prefix inserted at its
                    // start, then the status description.
                    retorno.comMensagem(new StringBuilder(5 >> 3).insert(5 >> 3, ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                                .append(retorno.getStatus().getDescricao())
                                                                .toString());

                    retornoProvedor.addNfseRetornoLote(retorno);
                }

            return retornoProvedor;
        }

        // Asynchronous mode: the reply is only an acknowledgement, with a protocol when the lot is
        // accepted.
        UniSoapNfseIssWeb uniNfse = new UniSoapNfseIssWeb(url, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
                                                       parametros.getString(""),
                                                       parametros.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        uniNfse.setEnvelope(xmlParaEnvio);

        EnviarLoteRpsResposta2 resposta = uniNfse.consumir(getSslConnectionFactory(url), EnviarLoteRpsResposta2.class);
        listenerProcesso.mandarMensagem(ProdutoNFE.IiIIiiiiiiIiiI(""), -(-1) != 0);
        // 3 >> 1 is 1, so the flag is true, as for the previous message.
        listenerProcesso.mandarMensagem(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 3 >> 1 != 0);

        // A null protocol becomes null here and is caught by the emptiness test below.
        String protocolo = ((resposta.getProtocolo() != null) ? resposta.getProtocolo().toString() : null);

        // With a protocol, the result comes from the lot query after its pause, and the lot number
        // and sent XML are added on top of it.
        if (!Util.stringNullOrEmpty(protocolo)) {
            return consultarEnvioLoteVersao2(proxy, assinador, parametros,
                                             prestador, protocolo)
                    .comCodigoLote(resposta.getNumeroLote().toString())
                    .comXmlEnvio(xmlParaEnvio);
        }

        // Without a protocol, the reply messages are joined to explain the rejection; the
        // separator goes before every message but the first.
        StringBuilder mensagem = new StringBuilder();

        if ((resposta.getListaMensagemRetorno() != null) && (resposta.getListaMensagemRetorno().getMensagemRetorno() != null))
            for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagem.length() > 0)
                    mensagem.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
                mensagem.append(mensagemRetorno.getMensagem());
            }

        // The result is REJEITADA with a fixed text; a newline and the joined messages follow only
        // when at least one message came back, so an empty list adds nothing.
        return RetornoProvedor.novoRetornoProvedor()
                              .comStatusNfse(StatusNfse.REJEITADA)
                              .comMensagem(new StringBuilder(3 ^ 3).insert(3 ^ 3, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                                                                 .append(((mensagem.length() > 0) ? new StringBuilder(3 ^ 3)
                                                                 .insert(3 ^ 3, "\n").append(mensagem.toString()).toString() : ""))
                                                                 .toString());
    }

    /**
     * Signs the cancellation XML, stores it under the RPS number, posts it and maps the reply to
     * CANCELADA or REJEITADA.
     */
    private RetornoProvedor cancelarRpsVersao2(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador, Rps rps,
                                               String motivoCancelamento) throws UnicoMensagemUsuarioException {
        String xmlAssinado = assinador.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao2(rps, prestador));
        // 5 >> 1 is 2, the same offset into the signed XML as when sending; an absent marker makes
        // the text start at index 1.
        String xmlParaEnvio = xmlAssinado.substring(xmlAssinado.indexOf(ProdutoNFE.IiIIiiiiiiIiiI("")) + (5 >> 1));

        // The file name is a fixed prefix, the RPS number and a fixed suffix; 5 >> 3 is 0, so the
        // prefix is inserted at the start of an empty builder.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder(5 >> 3).insert(5 >> 3, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                .append(rps.getNumero())
                .append(ProdutoNFE.IiIIiiiiiiIiiI("")).toString(), xmlParaEnvio);
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = getUrlTransmissao(municipio, parametros);
        UniSoapNfseIssWeb uniNfse = new UniSoapNfseIssWeb(url, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
                                                       parametros.getString(""),
                                                       parametros.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

        uniNfse.setEnvelope(xmlParaEnvio);

        CancelarNfseResposta2 resposta = uniNfse.consumir(getSslConnectionFactory(url), CancelarNfseResposta2.class);

        StringBuilder mensagem = new StringBuilder();
        // The status stays REJEITADA unless the reply carries a cancellation record.
        StatusNfse status = StatusNfse.REJEITADA;

        // With a cancellation record, a fixed text opens the message, so any reply messages are
        // appended after a separator.
        if (resposta.getRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            mensagem.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
        }

        // Reply messages are joined with a separator before each one except when the builder is
        // still empty.
        if ((resposta.getListaMensagemRetorno() != null) && (resposta.getListaMensagemRetorno().getMensagemRetorno() != null))
            for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagem.length() > 0)
                    mensagem.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                mensagem.append(mensagemRetorno.getMensagem());
            }

        // The result carries the status, the joined messages and the signed XML that was sent.
        RetornoProvedor cancelamento = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status)
                                                      .comMensagem(mensagem.toString())
                                                      .comXmlEnvio(xmlParaEnvio);

        // 3 & 5 is 1, so the array has one slot, and 5 >> 3 is 0, the index of that slot.
        Class<?>[] classes = new Class<?>[3 & 5];
        classes[5 >> 3] = CancelarNfseResposta2.class;

        // classes.length != 0 is true here; the reply is turned back into XML by XStreamUtil and
        // stored as the reply XML.
        return cancelamento.comXmlRetorno(XStreamUtil
                                                  .toXml(resposta, classes.length != 0, classes));

    }

    /**
     * Queries one NFS-e by provider, NFS-e number and RPS series, and maps the reply to a status
     * and, when a note is present, its number, link and verification code.
     */
    private RetornoProvedor consultaRpsVersao2(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador,
                                               String identificadorRps, String serieRps, String numeroNfse,
                                               String codigoVerificador, String tipoNfse) throws UnicoMensagemUsuarioException {
        Proxy proxyAuxiliar = null;
        // The query XML is built from the provider, NFS-e number and series and sent as is,
        // without passing through the signer.
        String xmlAssinado = montaXmlConsultaVersao2(prestador, numeroNfse, serieRps);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = getUrlTransmissao(municipio, parametros);
        // The two fixed strings passed to this client come from the helpers in the opposite order
        // to the other operations.
        UniSoapNfseIssWeb uniNfse = new UniSoapNfseIssWeb(url, ProdutoNFE.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                                                       parametros.getString(""),
                                                       parametros.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        uniNfse.setEnvelope(xmlAssinado);

        ConsultarNfseRpsResposta2 resposta = uniNfse.consumir(getSslConnectionFactory(url), ConsultarNfseRpsResposta2.class);

        StringBuilder mensagem = new StringBuilder();
        // AGUARDANDO_RETORNO stays when the reply has neither a note nor a message matching the
        // rejection codes.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

        // A note in the reply means AUTORIZADA, or CANCELADA when it also holds a cancellation
        // record; each sets its own opening text.
        if (resposta.getCompNfse() != null)
            if (resposta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                mensagem.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                mensagem.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
            }

        if ((resposta.getListaMensagemRetorno() != null) && (resposta.getListaMensagemRetorno().getMensagemRetorno() != null))
            for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                // A message code that passes either prefix test sets REJEITADA; because this runs
                // after the note check, it overrides AUTORIZADA or CANCELADA.
                if ((mensagemRetorno.getCodigo().startsWith(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")))
                    || (mensagemRetorno.getCodigo().startsWith("")))
                    status = StatusNfse.REJEITADA;

                if (mensagem.length() > 0)
                    mensagem.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
                mensagem.append(mensagemRetorno.getMensagem());
            }

        // The status is final at this point, since the message loop runs first.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status)
                                                         .comMensagem(mensagem.toString());

        // -(-1) is 1 and 5 >> 3 is 0, so the single slot holds the reply class used to turn the
        // reply back into XML.
        Class<?>[] classes = new Class<?>[-(-1)];
        classes[5 >> 3] = ConsultarNfseRpsResposta2.class;

        retornoProvedor = retornoProvedor.comXmlRetorno(XStreamUtil.toXml(resposta, classes.length != 0, classes));

        // Note fields are read only when a note came back; a rejected or pending query keeps just
        // status, messages and reply XML.
        if (resposta.getCompNfse() != null) {
            String numeroRpsLocal = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String numeroNfseLocal = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            String iInfNfse = resposta.getCompNfse().getNfse().getInfNfse().getId();

            // The link starts with the municipality site, inserted at index 2 & 5 = 0, and
            // alternates fixed pieces with the note number, verification code, provider CPF/CNPJ
            // and the InfNfse id.
            String linkNfseLocal = new StringBuilder().insert(2 & 5, municipio.getSitePrefeitura())
                                                      .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                                                      .append(numeroNfseLocal)
                                                      .append(ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                      .append(codigoVerificacao)
                                                      .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                                                      .append(prestador.getCpfCnpjAlfaNumerico())
                                                      .append(ProdutoNFE.IiIIiiiiiiIiiI(""))
                                                      .append(iInfNfse)
                                                      .toString();

            // The RPS number from the note goes to comNumeroNotaFiscal and the NFS-e number to
            // comNumero.
            retornoProvedor.comNumeroNotaFiscal(numeroRpsLocal)
                           .comNumero(numeroNfseLocal)
                           .comLinkNFSe(linkNfseLocal)
                           .comCodigoAutenticidade(codigoVerificacao);
        }

        return retornoProvedor;
    }

    @Override
    protected BigDecimal getValorTotal(Rps rps) {
        // Adds the total of each service starting from BigDecimal.ZERO, so an RPS with no services
        // gives zero; for services of 100.00 and 50.50 the total is 150.50.
        return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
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
        // Sums the five federal retentions: PIS, COFINS, CSLL, INSS and IR.
        BigDecimal impostosRetidos = rps.getValorRetencaoPIS()
                                        .add(rps.getValorRetencaoCOFINS())
                                        .add(rps.getValorRetencaoCSLL())
                                        .add(rps.getValorRetencaoINSS())
                                        .add(rps.getValorRetencaoIR());

        // Net value is the RPS net value minus retained ISS minus the summed retentions; for
        // 1000.00, ISS 20.00 and retentions 61.50, the result is 918.50.
        return rps.getValorLiquido().subtract(rps.getValorISSRetido()).subtract(impostosRetidos);
    }

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
        // 5 >> 2 is 1, so this returns true and items are grouped by service code for every
        // parameter set.
        return 5 >> 2 != 0;
    }

    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametros) {
        // Keeps only the digits of the service item code before checking its length.
        String itemListaServico = Util.apenasNumeros(servico.getCodigoItemListaServico());

        // A code with no digits, or a null code, yields null.
        if (Util.stringNullOrEmpty(itemListaServico))
            return null;

        // 0x4e & 0x37 is 6 and 0x76 & 0x6d is 100, so any digit string whose length is not 6 is
        // divided by 100 and passed with 5 to Util.zeroEsquerda; "1401" becomes 14.01, giving
        // "14.01". Division by 100 always terminates, so BigDecimal.divide cannot throw here.
        if (itemListaServico.length() != (0x4e & 0x37))
            return Util.zeroEsquerda(new BigDecimal(itemListaServico).divide(new BigDecimal(0x76 & 0x6d))
                                                                                 .toString(), -(-5));

        // A six-digit code is returned unchanged.
        return itemListaServico;
    }

    @Override
    protected String getVersaoLote2(Parametros parametros) {
        return AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNumeroNotaFiscal(Rps rps) {
        // Parsing to long and back removes leading zeros, so "000123" becomes "123"; a null, empty
        // or non-numeric number throws NumberFormatException.
        return Long.valueOf(Long.parseLong(rps.getNumeroNotaFiscal())).toString();
    }

    @Override
    public MunicipiosNfseUnico getMunicipio(String codigoIBGEMunicipio) throws UnicoMensagemUsuarioException {
        // The municipality is looked up only by IBGE code; the URL and the site used in links are
        // taken from the enum value found.
        return MunicipiosNfseUnico.getPorCodigoIBGE(codigoIBGEMunicipio);
    }
}

/*
 * Issues, queries and cancels service invoices (NFS-e) through a SOAP web service, using the
 * ABRASF 2.02 response types and the XML builders of ProvedorAbrasf. To send, enviarRps builds the
 * batch XML, edits it with regex replacements, signs it, stores a copy and posts it; if a protocol
 * comes back with no messages, consultarEnvioLoteVersao2 waits, queries the batch and turns each
 * returned invoice into an NFSeRetornoLote. consultarRps and cancelarRps each make one request and
 * map the returned messages to a StatusNfse. Every request builds its own UniSoapNfseDbseller
 * against the URL from getUrlTransmissao, and montaLink builds the public invoice link for both
 * queries.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.dbseller;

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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

/**
 * Provider for ABRASF 2.02 that overrides the send, query and cancel calls and several settings of
 * ProvedorAbrasf; the class keeps no state of its own beyond what the superclass holds.
 */
public class ProvedorDbseller extends ProvedorAbrasf {

    /**
     * Hands the transmitter to the superclass, which later gives access to file storage through
     * getTransmissor().
     */
    public ProvedorDbseller(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Returns the superclass parameters as they are, with nothing added or removed.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] parametros = super.getParametro();
        return parametros;
    }

    /**
     * Queries one RPS; the XML is built only from the provider, the RPS number and the RPS type,
     * and is posted without signing.
     */
    @Override
    public RetornoProvedor consultarRps(
            final Proxy proxy,
            final SignatureNFSe signature,
            final Parametros parametros,
            final Prestador prestador,
            final String serieRps,
            final String tipoRps,
            final String subSerieRps,
            final String numeroLoteRps,
            final String numeroRps,
            final String numeroSerieRps,
            final Long numeroNotaFiscalRps,
            final String codigoAtividadeRps,
            final LocalDate dataEmissaoRps
    ) throws UnicoMensagemUsuarioException {
        final String xml = this.montaXmlConsultaVersao2(
                prestador,
                numeroRps,
                tipoRps
        );

        // The municipality is looked up from the provider's IBGE code and kept, because montaLink
        // needs it again further down.
        final MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        final String urlTransmissao = this.getUrlTransmissao(municipio, parametros);
        final UniSoapNfseDbseller soap = new UniSoapNfseDbseller(urlTransmissao, null, FechamentoPdvItem.IiIIiiiiiiIiiI(""));

        soap.setEnvelope(null, xml);

        // The SSL factory is made for the same URL the client posts to, and the reply is
        // unmarshalled straight into ConsultarNfseRpsResposta2.
        final ConsultarNfseRpsResposta2 resposta = soap.consumir(this.getSslConnectionFactory(urlTransmissao), ConsultarNfseRpsResposta2.class);
        StringBuilder mensagem = new StringBuilder();
        // REJEITADA stays the result when the reply has no CompNfse; a present CompNfse gives
        // CANCELADA if it carries a cancellation, otherwise AUTORIZADA.
        StatusNfse status = StatusNfse.REJEITADA;

        if (resposta.getCompNfse() != null) {
            if (resposta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                mensagem.append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                mensagem.append(FechamentoPdvItem.IiIIiiiiiiIiiI(""));
            }
        }

        final ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
        // Each returned message adds code, separator, text, a line break and the correction text,
        // with null corrections written as empty; a message whose code passes the startsWith test
        // sets the status back to REJEITADA, even after CANCELADA or AUTORIZADA was chosen above.
        if (listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
            for (final TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                if (mensagemRetorno.getCodigo().startsWith(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")) || mensagemRetorno.getCodigo().startsWith("")) {
                    status = StatusNfse.REJEITADA;
                }
                mensagem.append(mensagemRetorno.getCodigo()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(""))
                        .append(mensagemRetorno.getMensagem()).append(Util.lineSeparator)
                        .append(mensagemRetorno.getCorrecao() == null ? "" : mensagemRetorno.getCorrecao());
            }
        }

        // The reply object is serialised back to XML with XStream so the raw answer is kept with
        // the result.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comXmlRetorno(XStreamUtil.toXml(resposta, true, new Class[]{ConsultarNfseRpsResposta2.class}));

        // Invoice data is added only when CompNfse exists; the getter chain takes for granted that
        // Nfse, InfNfse and IdentificacaoRps are present in that case.
        if (resposta.getCompNfse() != null) {
            final String numeroRpsRetorno = resposta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
            final String numeroNfse = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
            final String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            // The link is built from the numeroRps passed in by the caller, not from the RPS
            // number read from the reply.
            final String link = this.montaLink(prestador, numeroRps, codigoVerificacao, municipio);

            retornoProvedor.comNumeroNotaFiscal(numeroRpsRetorno).comNumero(numeroNfse).comLinkNFSe(link).comCodigoAutenticidade(codigoVerificacao);
        }

        return retornoProvedor;
    }

    /**
     * Sends the RPS list as one batch and, on a protocol with no messages, returns the result of
     * the batch query, tagged with the lot number and the sent XML.
     */
    @Override
    public RetornoProvedor enviarRps(
            final ListenerProcessoNfse listener,
            final Proxy proxy,
            final SignatureNFSe assinatura,
            final Parametros parametros,
            final Prestador prestador,
            final List<Rps> lstRps
    ) throws UnicoMensagemUsuarioException {
        // monta o xml de envio dos documentos
        listener.mandarMensagem(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), false);

        // The last argument is passed as false to the superclass builder for this provider.
        String xml = this.montaXmlEnvioVersao2(parametros, prestador, lstRps, false);
        // replaceAll reads its first argument as a regular expression, so any pattern change must
        // stay valid regex syntax.
        xml = xml.replaceAll(FechamentoPdvItem.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(FechamentoPdvItem.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));

        // Signing comes after the replacements; editing the XML after signing would break the
        // signature the server checks.
        xml = assinatura.assinarDocumentoDeEnvio(xml, false);

        // The signed XML is stored before transmission, so a copy exists even when the SOAP call
        // fails; the file name joins a prefix, the current date and time, and a suffix.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
                FechamentoPdvItem.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(),"") + TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), xml);

        final String urlTransmissao = this.getUrlTransmissao(this.getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
        final UniSoapNfseDbseller soap = new UniSoapNfseDbseller(urlTransmissao, null, FechamentoPdvItem.IiIIiiiiiiIiiI(""));

        soap.setEnvelope(null, xml);

        // The listener gets two progress messages only after the reply has arrived, each with the
        // flag set to true.
        final EnviarLoteRpsResposta2 resposta = soap.consumir(this.getSslConnectionFactory(urlTransmissao), EnviarLoteRpsResposta2.class);
        listener.mandarMensagem(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), true);
        listener.mandarMensagem(FechamentoPdvItem.IiIIiiiiiiIiiI(""), true);

        final String protocolo = resposta.getProtocolo();
        // Success needs both a non-empty protocol and no message list (or a list with a null
        // message field); anything else falls through to rejection.
        if (!Util.stringNullOrEmpty(protocolo) && (resposta.getListaMensagemRetorno() == null || resposta.getListaMensagemRetorno().getMensagemRetorno() == null)) {
            return this.consultarEnvioLoteVersao2(proxy, assinatura, parametros, prestador, protocolo)
                    .comCodigoLote(resposta.getNumeroLote()).comXmlEnvio(xml);
        } else {
            StringBuilder msg = new StringBuilder();

            // Messages are joined with a separator placed between entries only, never before the
            // first one.
            if (resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                for (final TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (msg.length() > 0) {
                        msg.append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
                    }
                    msg.append(mensagemRetorno.getCodigo()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(""))
                            .append(mensagemRetorno.getMensagem()).append(Util.lineSeparator)
                            .append(mensagemRetorno.getCorrecao() == null ? "" : mensagemRetorno.getCorrecao());
                }
            }

            // The rejection message is a fixed prefix plus, if any message was collected, a
            // newline and the joined messages; no XML is attached here.
            return RetornoProvedor.novoRetornoProvedor()
                    .comStatusNfse(StatusNfse.REJEITADA)
                    .comMensagem(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + (msg.length() > 0 ? "\n" + msg.toString() : ""));
        }
    }

    /**
     * Waits, then queries the batch by protocol and builds one NFSeRetornoLote per invoice
     * returned; the wait gives the server time to process the batch sent just before.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(final Proxy proxy, final SignatureNFSe assinatura,
                                                      final Parametros parametros, final Prestador prestador, final String protocolo) throws UnicoMensagemUsuarioException {

        // Three seconds is the default; a missing or non-numeric parameter keeps it, e.g. "5"
        // gives a wait of 5 * 1000 = 5000 ms.
        int segundos = 3;
        try {
            segundos = Integer.parseInt(parametros.getString(FechamentoPdvItem.IiIIiiiiiiIiiI("")));
        } catch (final NumberFormatException | UnicoMensagemUsuarioException ignored) {
        }

        // aguarda os segundos definidos nos parâmetros antes de consultar o lote
        Util.espera(segundos * 1000);

        // consulta o envio de lotes
        final String xml = this.montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
        // Unlike the single RPS query, the batch query XML is signed before it is posted.
        final String xmlFinal = assinatura.assinarDocumento(xml, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));

        final MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        final String urlTransmissao = this.getUrlTransmissao(municipio, parametros);
        final UniSoapNfseDbseller soap = new UniSoapNfseDbseller(urlTransmissao, null, FechamentoPdvItem.IiIIiiiiiiIiiI(""));

        soap.setEnvelope(null, xmlFinal);

        final ConsultarLoteRpsResposta2 resposta = soap.consumir(this.getSslConnectionFactory(urlTransmissao), ConsultarLoteRpsResposta2.class);

        StringBuilder mensagem = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
        // Only the message texts are kept here, without codes or corrections.
        if (listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
            for (final TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                if (mensagem.length() > 0) {
                    mensagem.append("");
                }
                mensagem.append(mensagemRetorno.getMensagem());
            }
        }

        // The reply is not serialised for this result; the XML retorno is set to null.
        final RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor()
                .comMensagem(mensagem.toString())
                .comXmlRetorno(null);

        // With no ListaNfse the result carries only the joined messages and no NFSeRetornoLote
        // entries.
        if (resposta.getListaNfse() != null) {
            for (final TcCompNfse2 compNfse : resposta.getListaNfse().getCompNfse()) {
                final String numeroRps = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                final String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
                final String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

                // Calls buscarXmlNfse for each invoice in the list, passing the verification code,
                // the RPS type and number, the NFS-e number and the protocol.
                final String xmlNfsePrestador = this.buscarXmlNfse(
                        proxy, assinatura, parametros, prestador,
                        codigoVerificacao,
                        compNfse.getNfse().getInfNfse().getIdentificacaoRps().getTipo(),
                        null,
                        numeroNfse,
                        numeroRps,
                        null,
                        protocolo
                );
                final String link = this.montaLink(prestador, numeroRps, codigoVerificacao, municipio);

                // An invoice counts as AUTORIZADA only when it has a non-empty verification code;
                // an empty or null code marks it REJEITADA.
                NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno()
                        .comNumeroRps(numeroRps).comNumeroNfse(numeroNfse)
                        .comLinkNfse(link)
                        .comCodigoVerificacao(codigoVerificacao)
                        .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                        .comXmlAutorizado(xmlNfsePrestador);

                // The message reads the status back from the object, so it must be built after
                // comStatus has been called.
                nfseRetornoLote.comMensagem(new StringBuilder().append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""))
                        .append(nfseRetornoLote.getStatus().getDescricao()).toString());

                retorno.addNfseRetornoLote(nfseRetornoLote);
            }
        }
        return retorno;
    }

    /**
     * Builds the public invoice link as the municipality's site address plus a suffix and an
     * encoded query made from CPF/CNPJ, number and verification code, each joined by fixed
     * separators.
     */
    private String montaLink(final Prestador prestador, final String numero, final String codigoVerificacao, final MunicipiosNfseUnico municipio) {
        final String url = municipio.getSitePrefeitura() + FechamentoPdvItem.IiIIiiiiiiIiiI("");
        final String parametrosLink = TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + prestador.getCpfCnpj() +
                FechamentoPdvItem.IiIIiiiiiiIiiI("") + numero +
                TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + codigoVerificacao + FechamentoPdvItem.IiIIiiiiiiIiiI("");
        // os parâmetros do link vão codificados em Base64
        return url + Base64.getEncoder().encodeToString(parametrosLink.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Cancels one invoice; any message returned by the server turns the outcome into REJEITADA.
     */
    @Override
    public RetornoProvedor cancelarRps(
            final Proxy proxy,
            final SignatureNFSe assinatura,
            final Parametros parametros,
            final Prestador prestador,
            final Rps rps,
            final String motivo
    ) throws UnicoMensagemUsuarioException {
        // The reason is stored on the RPS first, because the cancellation XML is built from that
        // RPS on the next lines.
        rps.comMotivoCancelamento(motivo);
        final String urlTransmissao = this.getUrlTransmissao(this.getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

        String xml = this.montaXmlCancelamentoVersao2(rps, prestador);
        xml = assinatura.assinarDocumentoDeCancelamento(xml);
        // Keeps the signed XML from two characters after the first match of the marker; if the
        // marker is absent, indexOf gives -1, so only the first character is dropped.
        xml = xml.substring(xml.indexOf(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")) + 2);

        // The file name of the stored cancellation carries the RPS number between a prefix and a
        // suffix.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
                FechamentoPdvItem.IiIIiiiiiiIiiI("") + rps.getNumero() + TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), xml);

        final UniSoapNfseDbseller soap = new UniSoapNfseDbseller(urlTransmissao, null, FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(null, xml);
        final CancelarNfseResposta2 resposta = soap.consumir(this.getSslConnectionFactory(urlTransmissao), CancelarNfseResposta2.class);

        StringBuilder mensagem = new StringBuilder();
        // CANCELADA is assumed up front and holds only when the reply has no message list or an
        // empty one.
        StatusNfse status = StatusNfse.CANCELADA;

        if (resposta.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(resposta.getListaMensagemRetorno().getMensagemRetorno())) {
            status = StatusNfse.REJEITADA;
            for (final TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagem.length() > 0) {
                    mensagem.append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(mensagemRetorno.getCodigo()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(""))
                        .append(mensagemRetorno.getMensagem());
            }
        }

        // The confirmation text is appended only on success, so a rejection shows just the
        // server's codes and messages.
        if (StatusNfse.CANCELADA.equals(status)) {
            mensagem.append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
        }

        return RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comXmlEnvio(xml)
                .comXmlRetorno(XStreamUtil.toXml(resposta, true, new Class[]{CancelarNfseResposta2.class}));
    }

    /**
     * Returns a fixed URL whatever the parameters are.
     */
    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return FechamentoPdvItem.IiIIiiiiiiIiiI("");
    }

    /** Código municipal do serviço é obrigatório */
    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return true;
    }

    /**
     * The mask gives 0x4fff & 0x30ff = 0x00ff, so the method returns 255.
     */
    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0x4fff & 0x30ff;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("");
    }

    /**
     * Items are grouped by service code when the batch is built, but not when it is printed, per
     * the next method.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        return true;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected String getVersaoLote2(Parametros parametros) {
        return FechamentoPdvItem.IiIIiiiiiiIiiI("");
    }

    /**
     * The InfRps id is a fixed prefix followed by the RPS invoice number; a null number is
     * concatenated as the text "null".
     */
    @Override
    public String getIdInfRps(Rps rps) {
        return TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal();
    }

    /**
     * A URL in the parameters overrides the municipality's production URL; a null or empty value
     * falls back to getUrlProducao.
     */
    @Override
    public String getUrlTransmissao(final MunicipiosNfseUnico municipio, final Parametros parametros) throws UnicoMensagemUsuarioException {
        String url = parametros.getString(FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(url)) {
            url = municipio.getUrlProducao();
        }
        return url;
    }

    /**
     * Builds the provider identification for the XML: the same alphanumeric document goes into the
     * CNPJ field for legal entities and into the CPF field otherwise, together with the municipal
     * registration.
     */
    @Override
    public TcPrestador2 getTcPrestador(final Prestador prestador) {
        final TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        final TcPrestador2 tcPrestador = new TcPrestador2();
        tcPrestador.setCpfCnpj(cpfCnpj);
        tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

        return tcPrestador;
    }

    /**
     * Changes the superclass service code from digits only to a dotted form, then pads it on the
     * left to five characters.
     */
    @Override
    protected String getCodigoItemListaServico(final Servico servico, final Parametros parametros) throws UnicoMensagemUsuarioException {
        String cod = super.getCodigoItemListaServico(servico, parametros);

        if (!Util.stringNullOrEmpty(cod)) {
            // transforma 1401 para 14.01
            final BigDecimal valor = new BigDecimal(cod);
            // Scale 2 with HALF_EVEN keeps two decimals; 701 becomes 7.01, which the padding then
            // widens. A code that is not numeric makes the BigDecimal constructor throw
            // NumberFormatException.
            cod = valor.divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
        }

        // A null or empty code skips the division and goes to the padding as it is.
        return Util.zeroEsquerda(cod, 5);
    }
}

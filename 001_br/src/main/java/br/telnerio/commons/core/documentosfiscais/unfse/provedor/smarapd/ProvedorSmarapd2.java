/*
 * Connects the shared ABRASF version-2 provider logic to one municipal web service. Inherited
 * helpers build the XML, a signature object signs it, UniSoapNfseSmarapd2 wraps and posts it, and
 * the typed replies become RetornoProvedor results. Sending follows one of two paths chosen by
 * isSincrono: the synchronous path reads issued notes straight from the reply, while the batch
 * path takes a protocol, waits, and then queries the batch through consultarEnvioLoteVersao2.
 * Cancellation and single-note lookup follow the same pattern of sign, post and parse. Every
 * remote call resolves its endpoint through getUrlTransmissao, and several capability hooks return
 * fixed values or null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd;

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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

/**
 * Holds no fields of its own beyond what ProvedorAbrasf keeps, so each operation rebuilds its
 * municipality, URL and SOAP consumer on every call. The transmitter given to the constructor
 * supplies the file storage used to keep copies of signed XML.
 */
public class ProvedorSmarapd2 extends ProvedorAbrasf {

    public ProvedorSmarapd2(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Copies the parent's array into one a slot longer and puts the provider-specific parameter in
     * that last slot, so the parent's entries keep their positions. For example, a parent array of
     * 5 entries becomes 6, with the new parameter at index 5.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] p = super.getParametro();
        p = Arrays.copyOf(p, p.length + 1);
        p[p.length - 1] = new Parametro(TpNFe.IiIIiiiiiiIiiI(""), "", ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        return p;
    }

    /**
     * Returns null instead of an array; the NaturezaOperacao enum is offered through
     * getClasseEnumConfiguracaoAdicional1 instead.
     */
    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    /**
     * Signs and saves the RPS batch, posts it, and returns either the notes issued at once
     * (synchronous mode) or the outcome of a follow-up batch query (batch mode). In batch mode the
     * returned object comes from consultarEnvioLoteVersao2 with the batch number and the sent XML
     * added.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener,
                                     Proxy proxy,
                                     SignatureNFSe signature,
                                     Parametros parametros,
                                     Prestador prestador,
                                     List<Rps> rpss) throws UnicoMensagemUsuarioException {
        RetornoProvedor retornoProvedor;
        // The mode is read once here so that the XML layout, the signing call, the SOAP action and
        // the reply class below all match the same mode.
        boolean isSincrono = isSincrono(parametros);
        listener.mandarMensagem(TpNFe.IiIIiiiiiiIiiI(""), false);
        String xml = montaXmlEnvioVersao2(parametros, prestador, rpss, isSincrono);
        // Both substitutions use replaceAll, so their first argument is read as a regular
        // expression. They run before signing because the signature must cover the final text that
        // is sent.
        xml = xml.replaceAll(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
        String xmlAssinado = signature.assinarDocumentoDeEnvio(xml, isSincrono);

        // The signed XML is stored before transmission, under a name carrying the current date and
        // time, so a copy exists even when the remote call fails.
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                ExtratoCfeFactory.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + TpNFe.IiIIiiiiiiIiiI(""), xmlAssinado);

        // The municipality is looked up once from the provider's IBGE code and reused for the
        // endpoint and for each note's link.
        MunicipiosNfseUnico municipiosNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        final String urlTransmissao = getUrlTransmissao(municipiosNfse, parametros);
        if (isSincrono) {
            UniSoapNfseSmarapd2 consumidor =
                    new UniSoapNfseSmarapd2(urlTransmissao, null, ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
            consumidor.setEnvelope(getXmlCabecalhoVersao2(parametros, TpNFe.IiIIiiiiiiIiiI("")), xmlAssinado);
            // consumir posts the envelope and maps the reply into the class passed in, so the
            // class must match the SOAP action chosen in the constructor.
            EnviarLoteRpsSincronoResposta2 retornoLoteRps = consumidor.consumir(
                    getSslConnectionFactory(urlTransmissao),
                    EnviarLoteRpsSincronoResposta2.class);

            listener.mandarMensagem(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), true);

            // Each return message adds its code, a fixed separator, its text, a line break and its
            // suggested correction; an empty or absent list leaves the text empty.
            StringBuilder sb = new StringBuilder();
            if (retornoLoteRps.getListaMensagemRetorno() != null &&
                    !Util.listNullOrEmpty(retornoLoteRps.getListaMensagemRetorno().getMensagemRetorno())) {
                for (TcMensagemRetorno mensagem : retornoLoteRps.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (sb.length() > 0) {
                        sb.append("");
                    }
                    sb.append(mensagem.getCodigo()).append(TpNFe.IiIIiiiiiiIiiI(""));
                    sb.append(mensagem.getMensagem()).append(Util.lineSeparator);
                    sb.append(mensagem.getCorrecao());
                }
            }
            // The result is created even when the reply has no notes, so errors reach the caller
            // through the message text while the sent XML is kept.
            retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                    .comMensagem(sb.toString())
                    .comXmlEnvio(xmlAssinado);

            if (retornoLoteRps.getListaNfse() != null && retornoLoteRps.getListaNfse().getCompNfse() != null) {
                for (TcCompNfse2 compNfse : retornoLoteRps.getListaNfse().getCompNfse()) {
                    // The chain expects every level from Nfse down to IdentificacaoRps to be
                    // present in each returned note.
                    final String numeroRps = compNfse.getNfse().getInfNfse().
                            getDeclaracaoPrestacaoServico().
                            getInfDeclaracaoPrestacaoServico().
                            getRps().
                            getIdentificacaoRps().
                            getNumero();

                    final String numeroNota = compNfse.getNfse().getInfNfse().getNumero();
                    final String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    String linkNFSe = getLink(prestador, municipiosNfse, codigoVerificacao);

                    final String serie =
                            compNfse.getNfse().getInfNfse().
                                    getDeclaracaoPrestacaoServico().
                                    getInfDeclaracaoPrestacaoServico().
                                    getRps().
                                    getIdentificacaoRps().
                                    getSerie();
                    // The inherited buscarXmlNfse is asked for each note's XML by verification
                    // code, series, note number and RPS number; no protocol exists on this path,
                    // so null is passed.
                    String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros,
                            prestador, codigoVerificacao, serie, null, numeroNota,
                            numeroRps, null, null);

                    // The status depends only on the verification code: a non-empty code marks the
                    // note AUTORIZADA, while a null or empty one marks it REJEITADA.
                    final NFSeRetornoLote retornoItem = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroRps)
                            .comNumeroNfse(numeroNota)
                            .comLinkNfse(linkNFSe)
                            .comCodigoVerificacao(codigoVerificacao)
                            .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ?
                                    StatusNfse.AUTORIZADA :
                                    StatusNfse.REJEITADA)
                            .comXmlAutorizado(xmlAutorizado);
                    // The item message is a fixed prefix followed by the status description chosen
                    // just above.
                    retornoItem.comMensagem(ExtratoCfeFactory.IiIIiiiiiiIiiI("") + retornoItem.getStatus().getDescricao());

                    retornoProvedor.addNfseRetornoLote(retornoItem);
                }
            }
        } else {
            // In batch mode the reply only acknowledges receipt; the notes themselves must be
            // fetched later by protocol.
            UniSoapNfseSmarapd2 consumidor = new UniSoapNfseSmarapd2(urlTransmissao, null, TpNFe.IiIIiiiiiiIiiI(""));
            consumidor.setEnvelope(getXmlCabecalhoVersao2(parametros,
                    ExtratoCfeFactory.IiIIiiiiiiIiiI("")), xmlAssinado);
            EnviarLoteRpsResposta2 retornoLoteRps = consumidor.consumir(getSslConnectionFactory(urlTransmissao),
                    EnviarLoteRpsResposta2.class);

            listener.mandarMensagem(TpNFe.IiIIiiiiiiIiiI(""), true);

            listener.mandarMensagem(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), true);

            // A non-empty protocol means the batch was accepted, so the method returns early with
            // the batch query's result. A missing protocol falls through to the rejection branch.
            String protocolo = retornoLoteRps.getProtocolo();
            if (!Util.stringNullOrEmpty(protocolo)) {
                return consultarEnvioLoteVersao2(proxy, signature,
                        parametros, prestador, protocolo)
                        .comCodigoLote(retornoLoteRps.getNumeroLote())
                        .comXmlEnvio(xmlAssinado);
            } else {
                // Here only a null message list is guarded, and an empty list just yields no
                // entries, so the text may stay empty.
                StringBuilder sb = new StringBuilder();
                if (retornoLoteRps.getListaMensagemRetorno() != null &&
                        retornoLoteRps.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    for (TcMensagemRetorno mensagem : retornoLoteRps.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (sb.length() > 0) {
                            sb.append(TpNFe.IiIIiiiiiiIiiI(""));
                        }
                        sb.append(mensagem.getCodigo()).append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
                        sb.append(mensagem.getMensagem()).append(Util.lineSeparator);
                        sb.append(mensagem.getCorrecao());
                    }
                }
                // A rejected batch carries a fixed message, and a newline plus the details follow
                // only when details exist.
                retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                        .comStatusNfse(StatusNfse.REJEITADA)
                        .comMensagem(TpNFe.IiIIiiiiiiIiiI("")
                                + (sb.length() > 0 ? "\n" + sb.toString() : ""));
            }
        }
        return retornoProvedor;
    }

    /**
     * Builds the public link by joining the municipality's site, fixed fragments, the provider's
     * CPF/CNPJ and the verification code. Java string concatenation turns a null code into the
     * text "null".
     */
    private String getLink(Prestador prestador, MunicipiosNfseUnico municipiosNfse, String codigoVerificacao) {
        return municipiosNfse.getSitePrefeitura() + ExtratoCfeFactory.IiIIiiiiiiIiiI("") + prestador.getCpfCnpj() +
                TpNFe.IiIIiiiiiiIiiI("") + codigoVerificacao + ExtratoCfeFactory.IiIIiiiiiiIiiI("");
    }

    /**
     * Waits, then queries the batch by protocol and turns each returned note into an
     * NFSeRetornoLote. Only the messages' text is kept here, without codes or corrections.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signature, Parametros parametros,
                                                      Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
        int espera;
        try {
            // The wait is read in seconds from the parameters. A non-numeric value or a failed
            // read falls back to 3 seconds.
            espera = Integer.parseInt(parametros.getString(TpNFe.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            //espera de 3 seg
            espera = 3;
        }
        // Blocks the calling thread for the wait converted to milliseconds; for example, a setting
        // of 5 gives 5000 ms before the query is sent.
        Util.espera(espera * 1000);
        String xml = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
        // Batch queries use the generic assinarDocumento rather than the send-specific signer used
        // in enviarRps.
        String xmlAssinado = signature.assinarDocumento(xml, ExtratoCfeFactory.IiIIiiiiiiIiiI(""));

        MunicipiosNfseUnico municipiosNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlTransmissao = getUrlTransmissao(municipiosNfse, parametros);

        UniSoapNfseSmarapd2 consumidor = new UniSoapNfseSmarapd2(urlTransmissao, null, TpNFe.IiIIiiiiiiIiiI(""));
        consumidor.setEnvelope(getXmlCabecalhoVersao2(parametros,
                ExtratoCfeFactory.IiIIiiiiiiIiiI("")), xmlAssinado);
        ConsultarLoteRpsResposta2 respostaConsulta = consumidor.consumir(
                getSslConnectionFactory(urlTransmissao),
                ConsultarLoteRpsResposta2.class);

        StringBuilder sb = new StringBuilder();
        if (respostaConsulta.getListaMensagemRetorno() != null &&
                !Util.listNullOrEmpty(respostaConsulta.getListaMensagemRetorno().getMensagemRetorno())) {
            for (TcMensagemRetorno r : respostaConsulta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (sb.length() > 0) {
                    sb.append("");
                }
                sb.append(r.getMensagem());
            }
        }
        // No reply XML is attached to the batch query result; only the messages and the per-note
        // items are filled in.
        final RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comMensagem(sb.toString())
                .comXmlRetorno(null);
        // Only the list wrapper is checked for null before its CompNfse entries are iterated.
        if (respostaConsulta.getListaNfse() != null) {
            for (TcCompNfse2 compNfse : respostaConsulta.getListaNfse().getCompNfse()) {
                final String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().
                        getInfDeclaracaoPrestacaoServico().
                        getRps().
                        getIdentificacaoRps().
                        getNumero();
                final String numeroNota = compNfse.getNfse().getInfNfse().getNumero();
                final String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                String linkNFSe = getLink(prestador, municipiosNfse, codigoVerificacao);

                final String serie =
                        compNfse.getNfse().getInfNfse().
                                getDeclaracaoPrestacaoServico().
                                getInfDeclaracaoPrestacaoServico().
                                getRps().
                                getIdentificacaoRps().
                                getSerie();
                // Unlike the synchronous path, the batch protocol is passed to buscarXmlNfse here.
                String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros,
                        prestador, codigoVerificacao, serie, null, numeroNota,
                        numeroRps, null, protocolo);

                // The same rule as in enviarRps applies: a non-empty verification code marks the
                // note authorized, and anything else marks it rejected.
                final NFSeRetornoLote retornoItem = NFSeRetornoLote.novaNFSeRetorno()
                        .comNumeroRps(numeroRps)
                        .comNumeroNfse(numeroNota)
                        .comLinkNfse(linkNFSe)
                        .comCodigoVerificacao(codigoVerificacao)
                        .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ?
                                StatusNfse.AUTORIZADA :
                                StatusNfse.REJEITADA)
                        .comXmlAutorizado(xmlAutorizado);
                retornoItem.comMensagem(TpNFe.IiIIiiiiiiIiiI("") + retornoItem.getStatus().getDescricao());

                retornoProvedor.addNfseRetornoLote(retornoItem);
            }
        }
        return retornoProvedor;
    }

    /**
     * Cancels one issued note and reports CANCELADA only when the reply carries a cancellation
     * record; otherwise it reports REJEITADA along with any messages.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy,
                                       SignatureNFSe signature,
                                       Parametros parametros,
                                       Prestador prestador,
                                       Rps rps,
                                       String motivo) throws UnicoMensagemUsuarioException {
        // The reason is stored on the caller's Rps before the XML is built from it, so that object
        // keeps the reason afterwards.
        rps.comMotivoCancelamento(motivo);
        String xml = montaXmlCancelamentoVersao2(rps, prestador);
        String xmlAssinado = signature.assinarDocumentoDeCancelamento(xml);

        // Drops everything before the first occurrence of a fixed marker plus two more characters.
        // For example, a marker at index 38 keeps the text from index 40. If the marker is absent,
        // indexOf returns -1 and only the first character is dropped.
        xmlAssinado = xmlAssinado.substring(
                xmlAssinado.indexOf(ExtratoCfeFactory.IiIIiiiiiiIiiI("")) + 2);

        // The stored copy is named from the RPS number, so a repeated cancellation of the same RPS
        // reuses that name.
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                TpNFe.IiIIiiiiiiIiiI("") + rps.getNumero() + ExtratoCfeFactory.IiIIiiiiiiIiiI(""), xmlAssinado);

        MunicipiosNfseUnico municipiosNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlTransmissao = getUrlTransmissao(municipiosNfse, parametros);

        UniSoapNfseSmarapd2 consumidor = new UniSoapNfseSmarapd2(urlTransmissao, null, TpNFe.IiIIiiiiiiIiiI(""));
        consumidor.setEnvelope(getXmlCabecalhoVersao2(parametros,
                ExtratoCfeFactory.IiIIiiiiiiIiiI("")), xmlAssinado);
        CancelarNfseResposta2 retornoCancelamento = consumidor.consumir(getSslConnectionFactory(urlTransmissao),
                CancelarNfseResposta2.class);

        StringBuilder sb = new StringBuilder();
        // REJEITADA is the default. It becomes CANCELADA only if a cancellation record is present,
        // and messages are still appended afterwards in either case.
        StatusNfse statusNfse = StatusNfse.REJEITADA;
        if (retornoCancelamento.getRetCancelamento() != null) {
            statusNfse = StatusNfse.CANCELADA;
            sb.append(TpNFe.IiIIiiiiiiIiiI(""));
        }

        if (retornoCancelamento.getListaMensagemRetorno() != null &&
                !Util.listNullOrEmpty(retornoCancelamento.getListaMensagemRetorno().getMensagemRetorno())) {
            for (TcMensagemRetorno mensagem : retornoCancelamento.getListaMensagemRetorno().getMensagemRetorno()) {
                if (sb.length() > 0) {
                    sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
                }
                sb.append(mensagem.getMensagem());
            }
        }
        // The whole reply is serialized back to XML with XStreamUtil, so the caller receives both
        // the sent and the returned documents.
        return RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(statusNfse)
                .comMensagem(sb.toString())
                .comXmlEnvio(xmlAssinado)
                .comXmlRetorno(XStreamUtil.toXml(retornoCancelamento, true, new Class[]{CancelarNfseResposta2.class}));
    }

    /**
     * Returns a fixed value whatever the parameters are.
     */
    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return TpNFe.IiIIiiiiiiIiiI("");
    }

    /**
     * Looks up one note using only the provider, the verification code and the series. The other
     * arguments, including numeroNota, numeroRps and id, are not read here.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy,
                                        SignatureNFSe signature,
                                        Parametros parametros,
                                        Prestador prestador,
                                        String numeroNota,
                                        String serie,
                                        String tipo,
                                        String codigoServico,
                                        String codigoVerificacao,
                                        String numeroRps,
                                        Long id,
                                        String tipoDocumento,
                                        LocalDate dataLimiteProximoDia) throws UnicoMensagemUsuarioException {
        String xml = montaXmlConsultaVersao2(prestador, codigoVerificacao, serie);
        String signedXML = signature.assinarDocumento(xml, ExtratoCfeFactory.IiIIiiiiiiIiiI(""));

        MunicipiosNfseUnico municipiosNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlTransmissao = getUrlTransmissao(municipiosNfse, parametros);

        UniSoapNfseSmarapd2 consumidor = new UniSoapNfseSmarapd2(urlTransmissao, null, TpNFe.IiIIiiiiiiIiiI(""));
        consumidor.setEnvelope(getXmlCabecalhoVersao2(parametros,
                ExtratoCfeFactory.IiIIiiiiiiIiiI("")), signedXML);
        ConsultarNfseRpsResposta2 respostaConsulta = consumidor.consumir(getSslConnectionFactory(urlTransmissao),
                ConsultarNfseRpsResposta2.class);

        StringBuilder sb = new StringBuilder();
        // The status starts as REJEITADA. It becomes CANCELADA when the returned note has a
        // cancellation block, and AUTORIZADA when it has none; the message loop below can set it
        // back to REJEITADA.
        StatusNfse statusNfse = StatusNfse.REJEITADA;
        if (respostaConsulta.getCompNfse() != null) {
            if (respostaConsulta.getCompNfse().getNfseCancelamento() != null) {
                statusNfse = StatusNfse.CANCELADA;
                sb.append(TpNFe.IiIIiiiiiiIiiI(""));
            } else {
                statusNfse = StatusNfse.AUTORIZADA;
                sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
            }
        }

        if (respostaConsulta.getListaMensagemRetorno() != null &&
                !Util.listNullOrEmpty(respostaConsulta.getListaMensagemRetorno().getMensagemRetorno())) {
            for (TcMensagemRetorno r : respostaConsulta.getListaMensagemRetorno().getMensagemRetorno()) {
                // mensagens com esses prefixos de codigo indicam rejeicao
                if (r.getCodigo().startsWith(TpNFe.IiIIiiiiiiIiiI("")) || r.getCodigo().startsWith("")) {
                    statusNfse = StatusNfse.REJEITADA;
                }
                if (sb.length() > 0) {
                    sb.append(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
                }
                sb.append(r.getCodigo()).append(TpNFe.IiIIiiiiiiIiiI(""));
                sb.append(r.getMensagem()).append(Util.lineSeparator);
                sb.append(r.getCorrecao());
            }
        }

        // The full reply is serialized with XStreamUtil, whether or not a note was found.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(statusNfse)
                .comMensagem(sb.toString())
                .comXmlRetorno(XStreamUtil.toXml(respostaConsulta, true, new Class[]{ConsultarNfseRpsResposta2.class}));
        if (respostaConsulta.getCompNfse() != null) {
            final String numeroRpsRetorno = respostaConsulta.getCompNfse().getNfse().getInfNfse().
                    getDeclaracaoPrestacaoServico().
                    getInfDeclaracaoPrestacaoServico().
                    getRps().
                    getIdentificacaoRps().
                    getNumero();
            final String numero = respostaConsulta.getCompNfse().getNfse().getInfNfse().getNumero();
            final String codVerificacao = respostaConsulta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();

            String linkNfse = getLink(prestador, municipiosNfse, codVerificacao);

            // comNumeroNotaFiscal receives the RPS number, while comNumero receives the number the
            // service gave the note.
            retornoProvedor.comNumeroNotaFiscal(numeroRpsRetorno).comNumero(numero).comLinkNFSe(linkNfse).comCodigoAutenticidade(codVerificacao);
        }
        return retornoProvedor;
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String numeroLote) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> linhas) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * The provider requires a municipal service code on every note but not an eventual municipal
     * registration.
     */
    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return true;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Additional service information is limited to 255 characters for this provider.
        return 255;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy,
                                               SignatureNFSe signature,
                                               Parametros parametros,
                                               Prestador prestador,
                                               String inicio,
                                               String fim,
                                               String motivo) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        // Names the first extra configuration; its choices come from the NaturezaOperacao enum
        // returned below.
        return ExtratoCfeFactory.IiIIiiiiiiIiiI("");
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
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipiosNfseUnico) {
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

    /**
     * Items are grouped by service code when sending, but the grouping hook for printing returns
     * false.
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
        // Fixed version value reported for version-2 batches, whatever the parameters are.
        return TpNFe.IiIIiiiiiiIiiI("");
    }

    /**
     * Takes the inherited service item code and divides it by Util.CEM, keeping two decimal places
     * with HALF_EVEN rounding. A null or empty code is returned unchanged, and a non-numeric code
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
        String codigoItemListaServico = super.getCodigoItemListaServico(servico, parametros);
        if (!Util.stringNullOrEmpty(codigoItemListaServico)) {
            BigDecimal codigo = new BigDecimal(codigoItemListaServico);
            codigo = codigo.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
            codigoItemListaServico = codigo.toString();
        }
        return codigoItemListaServico;
    }

    /**
     * Fills the CNPJ field for legal entities and the CPF field otherwise, so exactly one is set,
     * both from the alphanumeric form of the document. Only the document and the municipal
     * registration are copied.
     */
    @Override
    public TcPrestador2 getTcPrestador(Prestador prestador) {
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }
        TcPrestador2 tcPrestador = new TcPrestador2();
        tcPrestador.setCpfCnpj(cpfCnpj);
        tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
        return tcPrestador;
    }

    @Override
    public String getIdInfRps(Rps rps) {
        // The identifier is a fixed prefix followed by the RPS note number, so two RPS with the
        // same number get the same identifier.
        return ExtratoCfeFactory.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal();
    }

    /**
     * An explicit URL in the parameters wins. Otherwise an environment parameter compared against
     * a fixed value picks the municipality's production or homologation address.
     */
    @Override
    public String getUrlTransmissao(MunicipiosNfseUnico municipiosNfse, Parametros parametros) throws UnicoMensagemUsuarioException {
        String urlTransmissao = parametros.getString(TpNFe.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(urlTransmissao)) {
            urlTransmissao = parametros.getString(ExtratoCfeFactory.IiIIiiiiiiIiiI("")).equals("") ?
                    municipiosNfse.getUrlProducao() : municipiosNfse.getUrlHomologacao();
        }

        // The check runs again because the chosen municipal address may itself be missing, and in
        // that case the user gets an error before any XML is posted.
        if (Util.stringNullOrEmpty(urlTransmissao)) {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        }
        return urlTransmissao;
    }

    /**
     * Returns true when the mode parameter matches a fixed value, and also when reading it raises
     * UnicoMensagemUsuarioException, so a failed read falls back to the synchronous path.
     */
    public boolean isSincrono(Parametros parametros) {
        try {
            return parametros.getString(TpNFe.IiIIiiiiiiIiiI("")).equals("");
        } catch (UnicoMensagemUsuarioException e) {
            return true;
        }
    }
}

/*
 * Builds, signs and sends a municipal service invoice (NFS-e) request for one RPS over SOAP, and
 * turns the municipality's reply into the RetornoProvedor structures the rest of the program
 * reads. The send path runs through montaXmlEnvioVersao2 to build the XML, then cryptoHelper to
 * sign it, then UniSoapNfseGoiania to post it. The reply is parsed into NfseRpsResposta and read
 * into per-note NFSeRetornoLote entries. The query path in consultarRps reuses the superclass
 * query builder and reads the same response type into a single status. Each request and envelope
 * is saved through the transmissor's file storage before the network call, so the files exist even
 * when the call throws. The fixed-answer overrides tell the shared Abrasf code which fields this
 * provider fills, requires or leaves empty.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.ConsultarNfseRpsRespostaGoiania;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseRespostaGoiania;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.NfseRpsResposta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcCompNfseGoiania;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcDeclaracaoPrestacaoServicoGoiania;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfRpsGoiania;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcEndereco2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresDeclaracaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Specialises the Abrasf provider. It keeps no fields of its own: file storage, the SSL socket
 * factory and municipality lookup all come from the superclass through getTransmissor() and
 * getMunicipio().
 */
public class ProvedorGoiania extends ProvedorAbrasf implements Provedor {

    /**
     * The transmissor passed here is what getTransmissor() returns later, for saving XML files and
     * for the SSL socket factory used by every SOAP call.
     */
    public ProvedorGoiania(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Asks the municipality for the state of an RPS. The query is built from the provider,
     * numeroLoteAux and a series. The reply is reduced to one status, a message, the reply XML
     * and, when a note exists, its number, link and verification code.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe cryptoHelper, Parametros parametros, Prestador prestador, String numero,
                                        String serie, String tipo, String tipoRps, String numeroLoteAux, String versao, Long protocolo
            , String idInfRps, LocalDate dataVencimentoIss) throws UnicoMensagemUsuarioException {
        // When the series parameter is empty the caller's series is queried; when it holds any
        // text, a fixed series text from NewDataSetSmarapd.IiIIiiiiiiIiiI is used instead.
        String xmlEnvio = montaXmlConsultaVersao2(prestador, numeroLoteAux, parametros.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).equals("") ? serie : NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        // The query is saved before the network call, so it is kept even if consumir below throws.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), xmlEnvio);
        // The endpoint is the production URL of the municipality found by the provider's IBGE
        // code.
        final String textoSoap = getMunicipio(prestador.getCodigoIBGEMunicipio()).getUrlProducao();
        NfseRpsResposta resposta;
        final UniSoapNfseGoiania soapEnviarLoteRps = new UniSoapNfseGoiania(textoSoap, NewDataSetSmarapd.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        soapEnviarLoteRps.setEnvelope(xmlEnvio);
        // getEnvelope rebuilds the full SOAP text around xmlEnvio so that the exact text being
        // posted is also stored.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), NewDataSetSmarapd.IiIIiiiiiiIiiI(""),
                soapEnviarLoteRps.getEnvelope(null, xmlEnvio));
        // The reply type has two optional parts, GerarNfseResposta and ConsultarNfseRpsResposta.
        // Any reply without the first is read through the second in the else branch.
        resposta = soapEnviarLoteRps.consumir(getTransmissor().getSslConnectionSocketFactory(), NfseRpsResposta.class);
        RetornoProvedor retornoProvedor = null;
        StatusNfse status;
        final String xml;
        if (resposta.getGerarNfseResposta() != null) {
            final StringBuilder mensagemRejeicao = new StringBuilder();
            // AGUARDANDO_RETORNO stays the final status only when the reply holds neither an NFS-e
            // nor a message list.
            status = StatusNfse.AGUARDANDO_RETORNO;
            boolean autorizada = false;

            if (resposta.getGerarNfseResposta().getListaNfse() != null && !Util.listNullOrEmpty(resposta.getGerarNfseResposta().getListaNfse().getCompNfse())) {
                autorizada = true;
                final TcCompNfseGoiania compNfse = resposta.getGerarNfseResposta().getListaNfse().getCompNfse().get(0);
                // Cancellation is recognised by the presence of the NfseCancelamento element on
                // that first note.
                if (compNfse.getNfseCancelamento() != null) {
                    status = StatusNfse.CANCELADA;
                    mensagemRejeicao.append(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                } else {
                    status = StatusNfse.AUTORIZADA;
                    mensagemRejeicao.append(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
                }
            }

            ListaMensagemRetorno listaMensagemRetorno = resposta.getGerarNfseResposta().getListaMensagemRetorno();
            // Messages are turned into a rejection only when no note was found. When a note
            // exists, any messages are ignored and the status set above stands.
            if (listaMensagemRetorno != null && !autorizada) {
                status = StatusNfse.REJEITADA;
                for (final TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                    // A separator goes before every message except the first, so a single message
                    // produces no leading separator.
                    if (mensagemRejeicao.length() > 0) {
                        mensagemRejeicao.append(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                    }
                    // Messages whose code equals one fixed code are left out of the text.
                    if (!mensagemRetorno.getCodigo().equals(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
                        // Each message reads as code, a fixed separator, the message, a line
                        // break, then the correction text, or nothing when the correction is null.
                        mensagemRejeicao.append(mensagemRetorno.getCodigo()).append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem())
                                .append(Util.lineSeparator).append(mensagemRetorno.getCorrecao() != null ? mensagemRetorno.getCorrecao() : "");
                    }
                }
            }

            // The reply part is serialised back to XML so the caller keeps the provider's raw
            // answer alongside the parsed fields.
            xml = XStreamUtil.toXml(resposta.getGerarNfseResposta(), true, true, GerarNfseRespostaGoiania.class);
            retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagemRejeicao.toString()).comXmlRetorno(xml);

            if (autorizada) {
                // The RPS number is null when the note carries no DeclaracaoPrestacaoServico. The
                // note number and verification code are still read.
                final String numeroRps = resposta.getGerarNfseResposta().getListaNfse().getCompNfse().get(0).getNfse().getInfNfse().getDeclaracaoPrestacaoServico() != null ?
                        resposta.getGerarNfseResposta().getListaNfse().getCompNfse().get(0).getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getIdentificacaoRps().getNumero() : null;
                final String numeroNota = resposta.getGerarNfseResposta().getListaNfse().getCompNfse().get(0).getNfse().getInfNfse().getNumero();
                final String codigoVerificacao = resposta.getGerarNfseResposta().getListaNfse().getCompNfse().get(0).getNfse().getInfNfse().getCodigoVerificacao();
                // The public link is assembled from fixed pieces around the provider's municipal
                // registration, the note number and the verification code, in that order.
                final String linkNfseRetorno = new StringBuilder()
                        .append(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))
                        .append(prestador.getInscricaoMunicipal()).append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(numeroNota).append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(codigoVerificacao).toString();
                // A cancelled note also reaches this point, so it gets number, link and code just
                // like an authorised one.
                retornoProvedor.comNumeroNotaFiscal(numeroRps).comNumero(numeroNota).comLinkNFSe(linkNfseRetorno).comCodigoAutenticidade(codigoVerificacao);
            }
        } else {
            final StringBuilder mensagemRejeicao = new StringBuilder();
            // In the query-reply branch the status starts as rejected and is only raised later, by
            // the cancellation text or by the presence of a note.
            status = StatusNfse.REJEITADA;
            // Here the reply holds a single CompNfse rather than a list, so any non-null value
            // counts as an issued note.
            final boolean autorizada = resposta.getConsultarNfseRpsResposta().getCompNfse() != null;

            ListaMensagemRetorno listaMensagemRetorno = resposta.getConsultarNfseRpsResposta().getListaMensagemRetorno();
            if (listaMensagemRetorno != null) {
                for (final TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                    if (mensagemRejeicao.length() > 0) {
                        mensagemRejeicao.append(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                    }
                    if (!mensagemRetorno.getCodigo().equals(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
                        mensagemRejeicao.append(mensagemRetorno.getCodigo()).append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem())
                                .append(Util.lineSeparator).append(mensagemRetorno.getCorrecao() != null ? mensagemRetorno.getCorrecao() : "");
                    }
                    // Cancellation is detected from the message text containing a fixed phrase,
                    // not from an element. A fixed note is then appended to the message.
                    if (mensagemRetorno.getMensagem().contains(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
                        status = StatusNfse.CANCELADA;
                        mensagemRejeicao.append(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                    }
                }
            }

            // For example, a reply with a note and no cancellation phrase ends as AUTORIZADA. The
            // same reply with the phrase ends as CANCELADA, even though a note exists.
            if (autorizada && !StatusNfse.CANCELADA.equals(status)) {
                status = StatusNfse.AUTORIZADA;
                mensagemRejeicao.append(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
            }

            xml = XStreamUtil.toXml(resposta.getConsultarNfseRpsResposta(), true, true, ConsultarNfseRpsRespostaGoiania.class);
            retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagemRejeicao.toString()).comXmlRetorno(xml);

            // Unlike the first branch, a cancelled note gets no number, link or code here.
            if (autorizada && !StatusNfse.CANCELADA.equals(status)) {
                final String numeroRps = resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico() != null ?
                        resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getIdentificacaoRps().getNumero() : null;
                final String numeroNota = resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getNumero();
                final String codigoVerificacao = resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
                final String linkNfseRetorno = new StringBuilder()
                        .append(TicketRequestSelfParking.IiIIiiiiiiIiiI(""))
                        .append(prestador.getInscricaoMunicipal()).append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(numeroNota).append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(codigoVerificacao).toString();
                // comNumeroNotaFiscal is set to numeroRps, which may be null when no declaration
                // is present.
                retornoProvedor.comNumeroNotaFiscal(null).comNumero(numeroNota).comLinkNFSe(linkNfseRetorno).comCodigoAutenticidade(codigoVerificacao).comNumeroNotaFiscal(numeroRps);
            }

        }

        // A RetornoProvedor is built on both branches, so a value is returned whenever consumir
        // produced a reply.
        return retornoProvedor;
    }

    /**
     * Envia o RPS informado para geração da NFS-e e monta o retorno com as notas geradas.
     */
    @Override
    public RetornoProvedor enviarRps(final ListenerProcessoNfse listenerProcessoNfse, Proxy proxy, SignatureNFSe cryptoHelper,
                                     final Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {

        listenerProcessoNfse.mandarMensagem(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), false);

        /** Troca da série do RPS quando o parâmetro estiver preenchido **/
        final String serieTeste = parametros.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        // The parameter only switches the override on. The series written into the RPS is a fixed
        // text, not the parameter's value. Only the first RPS is touched, which matches the
        // builder reading only the first.
        if (!serieTeste.equals("")) {
            listaRps.get(0).comSerie(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        }

        String xmlEnvio;
        // resetXmlns is passed as true, but the override below does not read it.
        xmlEnvio = montaXmlEnvioVersao2(parametros, prestador, listaRps, true);
        String xmlAssinado;

        /** Assinatura do RPS **/
        String xml = xmlEnvio.substring(xmlEnvio.indexOf(TicketRequestSelfParking.IiIIiiiiiiIiiI("")) + 1);
        xml = xml.replace("", "");
        // The signed text, not xmlEnvio, is what gets saved, sent and returned as the sent XML.
        xmlAssinado = cryptoHelper.assinarDocumentoDeEnvio(xml, true);
        // A date-time stamp in the file name gives each send its own file, so repeated sends do
        // not overwrite each other.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                NewDataSetSmarapd.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                xmlAssinado);

        final String textoSoap = getMunicipio(prestador.getCodigoIBGEMunicipio()).getUrlProducao();

        final UniSoapNfseGoiania soapEnviarLoteRps = new UniSoapNfseGoiania(textoSoap, NewDataSetSmarapd.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        // The envelope is built around the signed XML with a null first argument, the same call
        // shape as the saved copy below.
        soapEnviarLoteRps.setEnvelope(null, xmlAssinado);

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                NewDataSetSmarapd.IiIIiiiiiiIiiI(""),
                soapEnviarLoteRps.getEnvelope(null, xmlAssinado));

        // The same NfseRpsResposta type as in consultarRps is expected, so either of its two parts
        // may come back.
        final NfseRpsResposta resposta = soapEnviarLoteRps.consumir(getTransmissor().getSslConnectionSocketFactory(), NfseRpsResposta.class);

        listenerProcessoNfse.mandarMensagem(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), true);


        if (resposta.getGerarNfseResposta() != null) {
            final StringBuilder mensagemRejeicao = new StringBuilder();
            // Both the list and its inner message list are checked, so a list element with no
            // messages adds nothing.
            if (resposta.getGerarNfseResposta().getListaMensagemRetorno() != null && resposta.getGerarNfseResposta().getListaMensagemRetorno().getMensagemRetorno() != null) {
                for (final TcMensagemRetorno mensagemRetorno : resposta.getGerarNfseResposta().getListaMensagemRetorno().getMensagemRetorno()) {
                    if (mensagemRejeicao.length() > 0) {
                        mensagemRejeicao.append("");
                    }
                    // Messages with one fixed code are skipped, and the rest use the same code,
                    // separator, message and correction layout as consultarRps.
                    if (!mensagemRetorno.getCodigo().equals(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
                        mensagemRejeicao.append(mensagemRetorno.getCodigo()).append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem())
                                .append(Util.lineSeparator).append(mensagemRetorno.getCorrecao() != null ? mensagemRetorno.getCorrecao() : "");
                    }
                }
            }

            final String xmlRetorno = XStreamUtil.toXml(resposta.getGerarNfseResposta(), true, true, GerarNfseRespostaGoiania.class);

            // No overall status is set on this result. Status is carried only by each
            // NFSeRetornoLote added below, and the reply XML goes into each entry rather than onto
            // the result.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemRejeicao.toString())
                    .comXmlEnvio(xmlAssinado);


            if (resposta.getGerarNfseResposta().getListaNfse() != null && resposta.getGerarNfseResposta().getListaNfse().getCompNfse() != null) {
                // Every note in the list becomes its own entry, unlike consultarRps, which reads
                // only the first.
                for (final TcCompNfseGoiania compNfse : resposta.getGerarNfseResposta().getListaNfse().getCompNfse()) {

                    String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico() != null ?
                            compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getIdentificacaoRps().getNumero() : null;
                    String numeroNotaFiscal = compNfse.getNfse().getInfNfse().getNumero();
                    final String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    final String linkNFSe = new StringBuilder()
                            .append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(prestador.getInscricaoMunicipal())
                            .append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(numeroNotaFiscal).append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(codigoVerificacao).toString();
                    // The status rests only on the verification code. For example, a note with
                    // code "" or null is recorded as REJEITADA even though it has a number, while
                    // any non-empty code gives AUTORIZADA.
                    NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNotaFiscal)
                            .comLinkNfse(linkNFSe).comCodigoVerificacao(codigoVerificacao)
                            .comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlRetorno);

                    // The message is a fixed prefix followed by the status description, so it
                    // never carries the provider's message text.
                    nfseRetornoLote.comMensagem(TicketRequestSelfParking.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());
                    retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
                }
            }

            return retornoProvedor;
        } else {
            // Any reply without GerarNfseResposta is read as ConsultarNfseRpsResposta, which holds
            // at most one note.
            final StringBuilder mensagemRejeicao = new StringBuilder();
            if (resposta.getConsultarNfseRpsResposta().getListaMensagemRetorno() != null && resposta.getConsultarNfseRpsResposta().getListaMensagemRetorno().getMensagemRetorno() != null) {
                for (final TcMensagemRetorno mensagemRetorno : resposta.getConsultarNfseRpsResposta().getListaMensagemRetorno().getMensagemRetorno()) {
                    if (mensagemRejeicao.length() > 0) {
                        mensagemRejeicao.append("");
                    }
                    if (!mensagemRetorno.getCodigo().equals(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
                        mensagemRejeicao.append(mensagemRetorno.getCodigo()).append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem())
                                .append(Util.lineSeparator).append(mensagemRetorno.getCorrecao() != null ? mensagemRetorno.getCorrecao() : "");
                    }
                }
            }

            final String xmlRetorno = XStreamUtil.toXml(resposta.getConsultarNfseRpsResposta(), true, true, ConsultarNfseRpsRespostaGoiania.class);

            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemRejeicao.toString())
                    .comXmlEnvio(xmlAssinado);


            // No entry is added when the reply holds no note. The caller then sees only the
            // message text and the sent XML.
            if (resposta.getConsultarNfseRpsResposta().getCompNfse() != null) {

                // In this branch the RPS number is reached through getRps() inside the
                // declaration, not directly, as on the other branch.
                String numeroRps = resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico() != null ?
                        resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero() : null;
                String numeroNotaFiscal = resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getNumero();
                final String codigoVerificacao = resposta.getConsultarNfseRpsResposta().getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
                final String linkNFSe = new StringBuilder()
                        .append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(prestador.getInscricaoMunicipal())
                        .append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(numeroNotaFiscal).append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(codigoVerificacao).toString();
                NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNotaFiscal)
                        .comLinkNfse(linkNFSe).comCodigoVerificacao(codigoVerificacao)
                        .comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlRetorno);

                nfseRetornoLote.comMensagem(TicketRequestSelfParking.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());
                retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
            }

            return retornoProvedor;
        }
    }

    /**
     * Builds the GerarNfseEnvio XML for the first RPS of the list. It stops with a
     * UnicoMensagemUsuarioException when a municipality code cannot be mapped, when there is more
     * than one service, or when the customer has no e-mail.
     */
    @Override
    protected String montaXmlEnvioVersao2(Parametros parametros, Prestador prestador, List<Rps> listaRps, boolean resetXmlns) throws UnicoMensagemUsuarioException {

        final TcCpfCnpj cpfCnpjPrestador = new TcCpfCnpj();
        // The provider's document goes into the CNPJ field for a legal entity and into the CPF
        // field otherwise, never both.
        if (prestador.isPessoaJuridica()) {
            cpfCnpjPrestador.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpjPrestador.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        // Only the first RPS is used, so the list must not be empty. get(0) throws
        // IndexOutOfBoundsException otherwise.
        final Rps rps = listaRps.get(0);
        String codigoMunicipioTomador = null;
        // The bundle maps an IBGE municipality code to the code this XML expects. Each mapped
        // value is passed through Util.zeroEsquerda with width 7.
        final ResourceBundle bundle = ResourceBundle.getBundle(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        // A customer municipality missing from the bundle stops the build, and the message names
        // that municipality.
        if (bundle.containsKey(rps.getTomador().getCodigoIBGEMunicipio())) {
            codigoMunicipioTomador = Util.zeroEsquerda(bundle.getString(rps.getTomador().getCodigoIBGEMunicipio()), 7);
        } else {
            throw new UnicoMensagemUsuarioException(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("")
                    + rps.getTomador().getMunicipio() + TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        }

        String codigoMunicipioTomadorPrestador = null;
        // The provider's municipality goes through the same mapping and check, and is used later
        // only as a fallback for the service location.
        if (bundle.containsKey(prestador.getCodigoIBGEMunicipio())) {
            codigoMunicipioTomadorPrestador = Util.zeroEsquerda(bundle.getString(prestador.getCodigoIBGEMunicipio()), 7);
        } else {
            throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")
                    + prestador.getMunicipio() + NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        }

        String codigoMunicipioServico = null;
        // The service municipality must be present and mapped. A null code fails here and the
        // message includes it.
        if (rps.getCodigoIBGEMunicipioPrestacaoServico() != null && bundle.containsKey(rps.getCodigoIBGEMunicipioPrestacaoServico())) {
            codigoMunicipioServico = Util.zeroEsquerda(bundle.getString(rps.getCodigoIBGEMunicipioPrestacaoServico()), 7);
        } else {
            throw new UnicoMensagemUsuarioException(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("")
                    + rps.getCodigoIBGEMunicipioPrestacaoServico() + TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        }

        if (rps.getServicos().size() > 1) {
            throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        }

        final TcIdentificacaoPrestador2 tcIdPrestador = new TcIdentificacaoPrestador2();
        tcIdPrestador.setCpfCnpj(cpfCnpjPrestador);
        tcIdPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());


        final TcCpfCnpj cpfCnpjTomador = new TcCpfCnpj();
        // The customer's document is split into CNPJ or CPF by the same rule as the provider's.
        if (rps.getTomador().isPessoaJuridica()) {
            cpfCnpjTomador.setCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpjTomador.setCpf(rps.getTomador().getCpfCnpjAlfaNumerico());
        }
        final TcIdentificacaoTomador tomadorIdentificacao = new TcIdentificacaoTomador();
        tomadorIdentificacao.setCpfCnpj(cpfCnpjTomador);
        // The customer's municipal registration is set only when it holds text.
        if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
            tomadorIdentificacao.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
        }

        final TcContato contatoTomador = new TcContato();
        // An e-mail is mandatory for the customer. The build stops before any contact is filled
        // when it is missing.
        if (Util.stringNullOrEmpty(rps.getTomador().getEmail())) {
            throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI("")
                    , TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        }
        contatoTomador.addEmail(rps.getTomador().getEmail());

        if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone())) {
            // substring(1) drops the first character of the phone. For example, "12345" is sent as
            // "2345".
            contatoTomador.addTelefone(rps.getTomador().getTelefone().substring(1));
        }

        final TcEndereco2 endereco = new TcEndereco2();
        endereco.setBairro(rps.getTomador().getBairro());
        endereco.setCep(rps.getTomador().getCep());

        // When the customer's state equals one fixed text, the address carries no municipality
        // code. Otherwise the mapped customer code is used.
        if (rps.getTomador().getEstado().equals(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
            endereco.setCodigoMunicipio(null);
        } else {
            endereco.setCodigoMunicipio(codigoMunicipioTomador);
        }
        endereco.setCodigoPais(getCodigoPais());

        if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento())) {
            endereco.setComplemento(rps.getTomador().getComplemento());
        }
        endereco.setEndereco(rps.getTomador().getLogradouro());
        endereco.setNumero(rps.getTomador().getNumero());
        endereco.setUf(rps.getTomador().getUf());
        endereco.setCodigoPais(getCodigoPais());


        final TcDadosTomador2 tcDadosTomador2 = new TcDadosTomador2();
        tcDadosTomador2.setIdentificacaoTomador(tomadorIdentificacao);
        tcDadosTomador2.setContato(contatoTomador);
        tcDadosTomador2.setEndereco(endereco);
        tcDadosTomador2.setRazaoSocial(rps.getTomador().getRazaoSocial());

        final TcIdentificacaoRps id = new TcIdentificacaoRps();
        // The RPS number comes from the superclass getNumeroNotaFiscal, while the Id attribute
        // below comes from getIdInfRps in this class.
        id.setNumero(getNumeroNotaFiscal(rps));
        id.setSerie(rps.getSerie());
        id.setTipo(TipoRps.RPS.getCodigo());


        final TcInfRpsGoiania tcInfRps = new TcInfRpsGoiania();
        tcInfRps.setDataEmissao(rps.getDataHoraEmissao());
        tcInfRps.setId(getIdInfRps(rps));
        tcInfRps.setIdentificacaoRps(id);
        tcInfRps.setRpsSubstituido(null);
        // Every RPS is sent as type RPS with status NORMAL and no substituted RPS.
        tcInfRps.setStatus(StatusRpsAbrasf.NORMAL.getId());

        final Servico servico = rps.getServicos().get(0);

        /* *
         * Somente enquadramento fiscal do Simples Nacional deve ser informado
         * a aliquota do ISS. As demais, não deve ser informada sua aliquota.
         * */
        final TcValoresDeclaracaoServico2 valoresDeclaracaoServico = new TcValoresDeclaracaoServico2();
        valoresDeclaracaoServico.setAliquota(getAliquotaISS(parametros, prestador, rps, servico));
        // The remaining amounts come from the superclass helpers. The aliquot is the only one this
        // class overrides.
        valoresDeclaracaoServico.setDescontoIncondicionado(getValorDescontoIncondicionado(rps));
        valoresDeclaracaoServico.setOutrasRetencoes(getValorOutrasRetencoes(rps));
        valoresDeclaracaoServico.setValorCofins(getValorCofins(rps));
        valoresDeclaracaoServico.setValorCsll(getValorCsll(rps));
        valoresDeclaracaoServico.setValorDeducoes(getValorDeducoes(rps, parametros));
        valoresDeclaracaoServico.setValorInss(getValorInss(rps));
        valoresDeclaracaoServico.setValorIr(getValorIr(rps));
        valoresDeclaracaoServico.setValorPis(getValorPis(rps));
        valoresDeclaracaoServico.setValorServicos(getValorServicos(rps));

        final TcDadosServico2 tcDadosServico2 = new TcDadosServico2();
        // The service location falls back to the provider's municipality code only when the mapped
        // service code is empty.
        tcDadosServico2.setCodigoMunicipio(!Util.stringNullOrEmpty(codigoMunicipioServico) ? codigoMunicipioServico : codigoMunicipioTomadorPrestador);

        // The tax code is set only when the helper returns text. It is computed twice, once for
        // the test and once for the value.
        if (!Util.stringNullOrEmpty(getCodigoTributacaoMunicipio(servico))) {
            tcDadosServico2.setCodigoTributacaoMunicipio(getCodigoTributacaoMunicipio(servico));
        }

        String descricao = getDiscriminacaoServicos(parametros, rps);
        tcDadosServico2.setDiscriminacao(descricao);

        tcDadosServico2.setNumeroProcesso(null);
        tcDadosServico2.setValores(valoresDeclaracaoServico);

        // The construction data comes from the superclass. isEnviaDadosCompletosObra returning
        // true here asks for its full form.
        TcDadosConstrucaoCivil tcDadosConstrucaoCivil = getDadosConstrucaoCivil(rps);

        final TcInfDeclaracaoPrestacaoServico2 infDeclaracao = new TcInfDeclaracaoPrestacaoServico2();
        infDeclaracao.setConstrucaoCivil(tcDadosConstrucaoCivil);
        infDeclaracao.setIntermediario(null);
        infDeclaracao.setPrestador(tcIdPrestador);
        // The special tax regime id is sent only when the provider has one, and is null otherwise.
        infDeclaracao.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : null);
        infDeclaracao.setRps(tcInfRps);
        infDeclaracao.setServico(tcDadosServico2);
        infDeclaracao.setTomador(tcDadosTomador2);
        // The production flag comes from the same parameters as the rest of the build.
        infDeclaracao.setProducao(isProducao(parametros));

        final TcDeclaracaoPrestacaoServicoGoiania tcDeclaracaoPrestacaoServico = new TcDeclaracaoPrestacaoServicoGoiania();
        tcDeclaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(infDeclaracao);

        final GerarNfseEnvio envio = new GerarNfseEnvio();
        // The namespace is the fixed text returned by getUrlProvedor in this class.
        envio.setXmlns(getUrlProvedor(parametros));
        envio.setTcDeclaracaoPrestacaoServico2(tcDeclaracaoPrestacaoServico);
        // The object tree is serialised with XStreamUtil, and enviarRps then trims and signs this
        // text.
        return XStreamUtil.toXml(envio, true, true,  GerarNfseEnvio.class);
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(final Rps rps, final Prestador prestador,
                                                final SignatureNFSe cryptoHelper,
                                                final Parametros parametros) throws UnicoMensagemUsuarioException {
        // An RPS whose status is NORMAL prints in the RPS layout. Any other status prints the
        // NFS-e layout.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros,
                rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);

    }

    /**
     * The shared code is told that a municipal service code is not required for this provider.
     */
    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    /**
     * An occasional municipal registration is not required either.
     */
    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    /**
     * Zero leaves no room for additional service information.
     */
    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    /**
     * Cancellation reasons use the shared Abrasf enum, although cancelarRps below always refuses.
     */
    @Override
    public Class getClasseEnumMotivoCancelamento() {
        return MotivoCancelamentoAbrasf.class;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe cryptoHelper,
                                               Parametros parametros, Prestador prestador,
                                               String serie, String numeroInicial,
                                               String numeroFinal)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * No additional configuration names or enums are declared by this provider, from here through
     * getClasseEnumSituacaoTributariaNFSe.
     */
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
    public Class getClasseEnumConfiguracaoAdicional1(final MunicipiosNfseUnico municipio) {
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
    public Class getClasseEnumSituacaoTributariaNFSe() {
        return null;
    }

    /**
     * Items are always grouped by service code. This fits the single-service rule enforced in
     * montaXmlEnvioVersao2.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        return true;
    }

    /**
     * Grouping when printing depends on a parameter.
     */
    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros)
            throws UnicoMensagemUsuarioException {
        try {
            // The result is true only when the parameter matches a fixed text, ignoring case. A
            // failing lookup yields false instead of reaching the caller.
            return parametros.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
        } catch (UnicoMensagemUsuarioException ue) {
            return false;
        }
    }

    /**
     * This fixed text becomes the xmlns of GerarNfseEnvio.
     */
    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return NewDataSetSmarapd.IiIIiiiiiiIiiI("");
    }


    @Override
    protected String getVersaoLote2(Parametros parametros) {
        return "";
    }

    /**
     * The Id is a fixed prefix followed by the note number. For example, number 15 gives the
     * prefix followed by "15".
     */
    @Override
    public String getIdInfRps(Rps rps) {
        return new StringBuilder().append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(rps.getNumeroNotaFiscal()).toString();
    }


    @Override
    protected boolean isEnviaDadosCompletosObra() {
        return true;
    }


    /**
     * No service list item code is supplied, so the shared code receives null for it.
     */
    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametros)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Only providers under Simples Nacional send an aliquot. For example, a 2.00 rate is sent as
     * 2.00 and a missing rate as 0, while any other classification gets null.
     */
    @Override
    protected BigDecimal getAliquotaISS(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
        BigDecimal valor = null;
        if (TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento())) {
            if (servico.getAliquotaISS() == null) {
                valor = BigDecimal.ZERO;
            } else {
                valor = servico.getAliquotaISS();
            }
        }

        return valor;
    }

    /**
     * No ISS-withheld value is given for any service or customer.
     */
    @Override
    public String getIssRetido(Servico servico, Tomador tomador) {
        return null;
    }

    /**
     * CNAE is never reported for this provider.
     */
    @Override
    protected boolean isInformarCNAE(Parametros parametros) {
        return false;
    }

    /**
     * Cancellation always fails with a user-facing exception carrying fixed texts. No request is
     * built or sent.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe cryptoHelper, Parametros parametros, Prestador prestador, Rps rps,
                                       String motivo) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
    }

}

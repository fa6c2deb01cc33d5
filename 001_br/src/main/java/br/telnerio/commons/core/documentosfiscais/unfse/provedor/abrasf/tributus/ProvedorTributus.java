/*
 * Builds, signs, sends and reads ABRASF 2.x NFS-e messages for the Tributus provider, on top of
 * the shared ProvedorAbrasf flow. enviarRps, consultarRps and cancelarRps follow the same path:
 * build the XML, sign it where needed, save a copy through the transmitter's file storage, wrap it
 * in a UniSoapNfseTributus envelope, call the URL from getUrlComToken, and map the XStream-parsed
 * reply into a RetornoProvedor. The protected overrides are hooks that montaXmlEnvioVersao2 calls
 * while it fills the lot. Every request first needs the token parameter, or getUrlComToken throws
 * before any network call.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tributus;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcEndereco2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaItensServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcLoteRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresDeclaracaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.StatusServidor;

public class ProvedorTributus extends ProvedorAbrasf {
    public static final String URL = "";

    /**
     * The transmitter goes to ProvedorAbrasf, and the methods below reach its file storage through
     * getTransmissor() to save request and response XML.
     */
    public ProvedorTributus(TransmissorNfseLocal transmissorNfseLocal) {
        super(transmissorNfseLocal);
    }

    @Override
    public Parametro[] getParametro() {
        // Builds a new array on every call, so callers may change it freely. Its size of eleven
        // matches the highest index filled, 10, and each slot gets a Parametro built from three
        // strings.
        Parametro[] almuc = new Parametro[11];
        almuc[0] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[1] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[2] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[3] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[4] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[5] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[6] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[7] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        almuc[8] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        // Unlike entries 0 to 8, this entry takes its second argument from RetencaoInfisc and its
        // third from StatusServidor.
        almuc[9] = new Parametro(StatusServidor.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));
        // This entry passes literal strings as its first two arguments instead of values from
        // StatusServidor.IiIIiiiiiiIiiI.
        almuc[10] = new Parametro("", "", RetencaoInfisc.IiIIiiiiiiIiiI(""));
        return almuc;
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, 
            Parametros parametros, Prestador prestador, String chaveAcessoNFSe, 
            String numeroNF, String codigoVerificacao, String autorizacao, 
            String numeroRps, String serie, Long idRps, String tipoRps, 
            LocalDate dataEmissaoRps) throws UnicoMensagemUsuarioException {
        // Only the prestador, the RPS number and the note number go into the query XML. The query
        // is sent unsigned.
        String xml = this.montaXmlConsultaVersao2(prestador, numeroRps, numeroNF, false);

        // Throws UnicoMensagemUsuarioException when the token parameter is missing, so the query
        // fails before anything is sent.
        String url = this.getUrlComToken(parametros);
        UniSoapNfseTributus soap = new UniSoapNfseTributus(url, StatusServidor.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
        String xmlCabecalho = this.getXmlCabecalhoVersao2(parametros, StatusServidor.IiIIiiiiiiIiiI(""));
        // The version-2 header and the query body are combined into one SOAP envelope, which
        // consumirEx then posts using an SSL factory built for the same URL.
        soap.setEnvelope(xmlCabecalho, xml);
        String result = soap.consumirEx(this.getSslConnectionFactory(url), "");

        StringBuilder mensagens = new StringBuilder();
        // This stays the result whenever the reply lacks the marker checked below, or carries
        // neither a CompNfse nor any return messages.
        StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;

        String numeroNotaFiscal = null;
        String numero = null;
        String codigoVerificacao1 = null;
        String link = null;

        // The reply is parsed only when it contains this marker. Otherwise it is returned raw with
        // the status still AGUARDANDO_RETORNO and an empty message.
        if (result.contains(RetencaoInfisc.IiIIiiiiiiIiiI(""))) {
            ConsultarNfseRpsResposta2 response = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(result,
                    new Class[] {ConsultarNfseRpsResposta2.class});
            if ((response.getCompNfse() != null)) {
                // A cancellation block wins over a plain NFS-e, so a note that was issued and
                // later cancelled is reported as CANCELADA.
                if (response.getCompNfse().getNfseCancelamento() != null) {
                    statusNfse = StatusNfse.CANCELADA;
                    mensagens.append(StatusServidor.IiIIiiiiiiIiiI(""));
                } else {
                    statusNfse = StatusNfse.AUTORIZADA;
                    mensagens.append(RetencaoInfisc.IiIIiiiiiiIiiI(""));
                }
                // numeroNotaFiscal receives the RPS identification number from the declaration,
                // while numero below receives the NFS-e number itself.
                numeroNotaFiscal = response.getCompNfse().getNfse().getInfNfse()
                        .getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
                        .getRps().getIdentificacaoRps().getNumero();
                numero = response.getCompNfse().getNfse().getInfNfse().getNumero();
                codigoVerificacao1 = response.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
                // getLink as written always returns null, so the link placed in the result is
                // null.
                link = this.getLink(prestador, null, codigoVerificacao1);
            }
            if ((response.getListaMensagemRetorno() != null) && !Util.listNullOrEmpty(response.getListaMensagemRetorno().getMensagemRetorno())) {
                for (TcMensagemRetorno mensagemRetorno : response.getListaMensagemRetorno().getMensagemRetorno()) {
                    // These messages are handled after the CompNfse block, so a code with this
                    // prefix turns an AUTORIZADA or CANCELADA status into REJEITADA.
                    if (mensagemRetorno.getCodigo().startsWith(StatusServidor.IiIIiiiiiiIiiI(""))) {
                        statusNfse = StatusNfse.REJEITADA;
                    }
                    // The separator goes only between entries. If a status text was already
                    // appended above, the first server message is also preceded by a separator.
                    if (mensagens.length() > 0) {
                        mensagens.append(Util.lineSeparator);
                    }
                    mensagens.append(mensagemRetorno.getMensagem());
                }
            }
        }

        // The raw reply is returned as the return XML, and no request XML is attached in this
        // path.
        return RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(statusNfse)
                .comMensagem(mensagens.toString())
                .comNumeroNotaFiscal(numeroNotaFiscal)
                .comNumero(numero)
                .comLinkNFSe(link)
                .comCodigoAutenticidade(codigoVerificacao1)
                .comXmlRetorno(result);
    }
    
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, 
            SignatureNFSe signature, Parametros parametros, Prestador prestador, 
            List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        // The true flag makes montaXmlEnvioVersao2 wrap the lot in the synchronous
        // EnviarLoteRpsSincronoEnvio2 envelope.
        String xml = this.montaXmlEnvioVersao2(parametros, prestador, listaRps, true);
        // Both replaceAll passes run before signing, so the signature is computed over the
        // adjusted text. Note that replaceAll reads its first argument as a regular expression.
        xml = xml.replaceAll(RetencaoInfisc.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(RetencaoInfisc.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));
        xml = signature.assinarDocumentoDeEnvio(xml, true);
        // This replacement runs on the already-signed document, after the signature value was
        // produced.
        xml =  xml.replaceAll(RetencaoInfisc.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));

        // The signed request is saved under a timestamped name before the SOAP call, so a copy
        // exists even if the call throws.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), 
                RetencaoInfisc.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") 
                        + StatusServidor.IiIIiiiiiiIiiI(""), xml);

        listener.mandarMensagem(RetencaoInfisc.IiIIiiiiiiIiiI(""), false);
        String url = this.getUrlComToken(parametros);
        UniSoapNfseTributus soap = new UniSoapNfseTributus(url, StatusServidor.IiIIiiiiiiIiiI(""), 
                RetencaoInfisc.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(this.getXmlCabecalhoVersao2(parametros, StatusServidor.IiIIiiiiiiIiiI("")), xml);
        String retorno = soap.consumirEx(this.getSslConnectionFactory(url), "");

        listener.mandarMensagem(RetencaoInfisc.IiIIiiiiiiIiiI(""), true);

        // Processing continues only if the reply parses as EnviarLoteRpsSincronoResposta2.
        EnviarLoteRpsSincronoResposta2 enviarLoteRpsSincronoResposta = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(retorno, 
                new Class[] {EnviarLoteRpsSincronoResposta2.class});
        listener.mandarMensagem(StatusServidor.IiIIiiiiiiIiiI(""), true);

        StringBuilder mensagens = new StringBuilder();
        // Messages are collected in order, first from the general return list and then from the
        // lot return list, into one string.
        ListaMensagemRetorno mensagemRetorno3 = enviarLoteRpsSincronoResposta.getListaMensagemRetorno();
        if ((mensagemRetorno3 != null) 
                && !Util.listNullOrEmpty(mensagemRetorno3.getMensagemRetorno())) {
            for (TcMensagemRetorno mensagem : mensagemRetorno3.getMensagemRetorno()) {
                if (mensagens.length()>0){
                    mensagens.append("");
                }
                mensagens.append(mensagem.getMensagem());
            }
        }

         ListaMensagemRetornoLote2 mensagemRetornoLote3 = 
                 enviarLoteRpsSincronoResposta.getListaMensagemRetornoLote();
        // This list is checked only for null, not for emptiness; an empty list simply adds
        // nothing.
        if ((mensagemRetornoLote3 != null) && (mensagemRetornoLote3.getMensagemRetorno() != null)) {
            for (TcMensagemRetornoLote msg : mensagemRetornoLote3.getMensagemRetorno()) {
                if (mensagens.length()>0){
                    mensagens.append("");
                }
                mensagens.append(msg.getMensagem());
            }
        }

        // The provider-level status is always REJEITADA and carries the sent XML. The outcome of
        // each note is reported in the NFSeRetornoLote entries added below.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comMensagem(mensagens.toString())
                .comXmlEnvio(xml)
                .comStatusNfse(StatusNfse.REJEITADA);

        if ((enviarLoteRpsSincronoResposta.getListaNfse() != null)
                && (enviarLoteRpsSincronoResposta.getListaNfse().getCompNfse() != null)) {
            // Each CompNfse in the reply becomes one NFSeRetornoLote, matched to its RPS through
            // the RPS number in the declaration.
            for (TcCompNfse2 c : enviarLoteRpsSincronoResposta.getListaNfse().getCompNfse()) {

                String numeroRps = c.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String numeroNotaFiscal = c.getNfse().getInfNfse().getNumero();
                String codigoVerificacao = c.getNfse().getInfNfse().getCodigoVerificacao();
                String linkNfse = this.getLink(prestador, null, codigoVerificacao);
                // Each returned note triggers a separate buscarXmlNfse call, using the
                // verification code, the RPS series, the note number and the RPS number. A lot of
                // three notes therefore makes three more requests.
                String xmlAutorizado = 
                        this.buscarXmlNfse(proxy, signature, parametros, prestador, 
                                codigoVerificacao, 
                                c.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
                                        .getInfDeclaracaoPrestacaoServico()
                                        .getRps().getIdentificacaoRps().getSerie(), 
                                null, 
                                numeroNotaFiscal, 
                                numeroRps, null, null);

                // The per-note status depends only on the verification code. Code "AB12" gives
                // AUTORIZADA; a null or empty code gives REJEITADA.
                NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno()
                        .comNumeroRps(numeroRps)
                        .comNumeroNfse(numeroNotaFiscal)
                        .comLinkNfse(linkNfse)
                        .comCodigoVerificacao(codigoVerificacao)
                        .comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
                        .comXmlAutorizado(xmlAutorizado);
                // The message is a fixed prefix followed by the description of the status chosen
                // above.
                nfseRetornoLote.comMensagem(RetencaoInfisc.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());
                retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
            }
        }
        return retornoProvedor;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, 
            Parametros parametros, Prestador prestador, Rps rps, String motivo) 
            throws UnicoMensagemUsuarioException {
        // The reason is recorded on the Rps object passed in before the cancellation XML is built
        // from that object.
        rps.comMotivoCancelamento(motivo);
        String xml = this.montaXmlCancelamentoVersao2(rps, prestador);
        // This path uses assinarDocumento with a tag argument rather than assinarDocumentoDeEnvio.
        // The replaceAll that follows runs on the signed text.
        xml = signature.assinarDocumento(xml, StatusServidor.IiIIiiiiiiIiiI(""));
        xml = xml.replaceAll(RetencaoInfisc.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));

        // The signed cancellation request is saved with a timestamp before sending, as in
        // enviarRps.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), 
                RetencaoInfisc.IiIIiiiiiiIiiI("") 
                        + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + StatusServidor.IiIIiiiiiiIiiI(""), xml);

        String url = this.getUrlComToken(parametros);
        // The two name arguments here are in the reverse source order from the ones in
        // consultarRps and enviarRps.
        UniSoapNfseTributus soap = new UniSoapNfseTributus(url, RetencaoInfisc.IiIIiiiiiiIiiI(""), 
                StatusServidor.IiIIiiiiiiIiiI(""));
        String xmlCabecalho = this.getXmlCabecalhoVersao2(parametros, RetencaoInfisc.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(xmlCabecalho, xml);

        String xmlRetorno = soap.consumirEx(this.getSslConnectionFactory(url), "");

        // The raw reply is saved before parsing. Unlike the request file, its name has no
        // timestamp part.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), 
                StatusServidor.IiIIiiiiiiIiiI(""), xmlRetorno);

        CancelarNfseResposta2 cancelarNfseResposta = (CancelarNfseResposta2) XStreamUtil.toObject(xmlRetorno,
                new Class[] {CancelarNfseResposta2.class});

        StringBuilder mensagem = new StringBuilder();
        // The status becomes CANCELADA only when a RetCancelamento block is present. Return
        // messages are appended to the text but never change the status.
        StatusNfse status = StatusNfse.REJEITADA;

        if (cancelarNfseResposta.getRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            mensagem.append(RetencaoInfisc.IiIIiiiiiiIiiI(""));
        }

        if ((cancelarNfseResposta.getListaMensagemRetorno() != null)
                && !Util.listNullOrEmpty(cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno())) {
            for (TcMensagemRetorno msgRet : cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagem.length() > 0) {
                    mensagem.append(StatusServidor.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(msgRet.getMensagem());
            }
        }

        // The return XML is the parsed object serialized again, not the raw reply, so it holds
        // only what CancelarNfseResposta2 maps.
        return RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comXmlEnvio(xml)
                .comXmlRetorno(XStreamUtil.toXml(cancelarNfseResposta, true, 
                        new Class[] {CancelarNfseResposta2.class}));
    }

     @Override
     protected String getUrlProvedor(Parametros parametros) {
        // The fixed value returned here becomes the xmlns attribute of both lot envelopes built in
        // montaXmlEnvioVersao2.
        return RetencaoInfisc.IiIIiiiiiiIiiI("");
     }

    /**
     * This override and the four that follow report the withheld amounts stored on the Rps for
     * COFINS, PIS, CSLL, INSS and IR. montaXmlEnvioVersao2 puts these values straight into the
     * declaration's valores block.
     */
    @Override
    protected BigDecimal getValorCofins(Rps rps) {
        return rps.getValorRetencaoCOFINS();
    }

    @Override
    protected BigDecimal getValorPis(Rps rps) {
        return rps.getValorRetencaoPIS();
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

    /**
     * Returns true for any parameters, so the shared ABRASF code always groups items by service
     * code for this provider.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros)
            throws UnicoMensagemUsuarioException {
        return true;
    }

    @Override
    protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) 
            throws UnicoMensagemUsuarioException {
        String complemento;
        String servicoAdicional = null;
        // A missing parameter, signalled by UnicoMensagemUsuarioException, is treated as an empty
        // value instead of failing the description.
        try {
            servicoAdicional = parametros.getString(StatusServidor.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            servicoAdicional = "";
        }

        complemento = RetencaoInfisc.IiIIiiiiiiIiiI("") + rps.getObservacao();

        // The text is built from the description of the first service only, so the Rps must hold
        // at least one service or get(0) throws. The observation complement is added only when the
        // parameter check passes and the observation is not null or empty.
        return rps.getServicos().get(0).getDescricao() 
                + (servicoAdicional.equalsIgnoreCase("") && !Util.stringNullOrEmpty(
                        rps.getObservacao()) ? complemento : "");
    }

    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametros) 
            throws UnicoMensagemUsuarioException {
        // Starts from the inherited code. A non-empty code is divided by Util.CEM at scale 2 with
        // HALF_EVEN rounding, and the result is then padded by Util.zeroEsquerda to five
        // characters. A non-numeric code makes the BigDecimal constructor throw
        // NumberFormatException.
        String codigoItemListaServico = super.getCodigoItemListaServico(servico, parametros);
        if (!Util.stringNullOrEmpty(codigoItemListaServico)) {
            codigoItemListaServico = new BigDecimal(codigoItemListaServico)
                    .divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
        }
        return Util.zeroEsquerda(codigoItemListaServico, 5);
    }

    @Override
    public TcPrestador2 getTcPrestador(Prestador prestador) {
        // A legal entity sends its document as CNPJ and anyone else sends it as CPF. The inscrição
        // municipal is set even when it is empty, unlike in getIdentificacaoPrestador.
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
    protected String getVersaoLote2(Parametros parametros) {
        // Supplies the lot version that montaXmlEnvioVersao2 writes with tcLoteRps.setVersao.
        return StatusServidor.IiIIiiiiiiIiiI("");
    }

    /**
     * Ignores all three arguments and returns null, so every link produced by consultarRps and
     * enviarRps is null.
     */
    private String getLink(Prestador prestador, MunicipiosNfseUnico municipio, String codigoVerificacao) {
        return null;
    }

    private String getUrlComToken(Parametros parametros) throws UnicoMensagemUsuarioException {
        // The token must be non-empty, or a UnicoMensagemUsuarioException is thrown. The URL is
        // then built by concatenating a string with the parameter value, which is read a second
        // time.
        final String token = parametros.getString("");

        if (Util.stringNullOrEmpty(token)) {
            throw new UnicoMensagemUsuarioException(RetencaoInfisc.IiIIiiiiiiIiiI(""), 
                    StatusServidor.IiIIiiiiiiIiiI(""));
        }
        return "" + parametros.getString("");
    }
    
    @Override
    public TcIdentificacaoPrestador2 getIdentificacaoPrestador(Prestador prestador) {
        // Same CPF/CNPJ choice as getTcPrestador, but here the inscrição municipal is set only
        // when it is present.
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        TcIdentificacaoPrestador2 identificacaoPrestador = new TcIdentificacaoPrestador2();
        identificacaoPrestador.setCpfCnpj(cpfCnpj);
        if (!Util.stringNullOrEmpty(prestador.getInscricaoMunicipal())) {
            identificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
        }

        return identificacaoPrestador;
    }

    @Override
    protected String montaXmlEnvioVersao2(Parametros parametros, Prestador prestador, List<Rps> listaRps, 
            boolean isSincrono) throws UnicoMensagemUsuarioException {
        // One TcCpfCnpj instance is built up front and shared by the prestador identification of
        // every RPS in the lot.
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();

        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        List<TcDeclaracaoPrestacaoServico2> tcDeclaracaoPrestacaoServicoList = new ArrayList<>();
        for (Rps rps : listaRps) {

            // Rejects any RPS with more than one service. An RPS with no services passes this
            // check but then fails at rps.getServicos().get(0) below. One bad RPS aborts the whole
            // lot.
            if (rps.getServicos().size() > 2 - 1) {
                throw new UnicoMensagemUsuarioException(RetencaoInfisc.IiIIiiiiiiIiiI(""), 
                        StatusServidor.IiIIiiiiiiIiiI(""));
            }
            TcIdentificacaoPrestador2 identificacaoPrestador = new TcIdentificacaoPrestador2();
            identificacaoPrestador.setCpfCnpj(cpfCnpj);

            if (!Util.stringNullOrEmpty(prestador.getInscricaoMunicipal())) {
                identificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
            } else {
                // An empty inscrição municipal is replaced by null instead of being sent as an
                // empty value.
                identificacaoPrestador.setInscricaoMunicipal(null);
            }
            // The password and secret phrase come from the parameters and are repeated inside the
            // identification of every RPS.
            identificacaoPrestador.setSenha(this.getSenhaPrestador(parametros));
            identificacaoPrestador.setFraseSecreta(this.getFraseSecretaPrestador(parametros));

            TcCpfCnpj cpfCnpjTomador = new TcCpfCnpj();
            if (rps.getTomador().isPessoaJuridica()) {
                cpfCnpjTomador.setCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
            } else {
                cpfCnpjTomador.setCpf(rps.getTomador().getCpfCnpjAlfaNumerico());
            }

            TcIdentificacaoTomador identificacaoTomador = new TcIdentificacaoTomador();
            identificacaoTomador.setCpfCnpj(cpfCnpjTomador);
            if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
                identificacaoTomador.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
            }

            final TcContato contato = new TcContato();
            // The buyer's e-mail is required. A missing e-mail throws and stops the lot before any
            // XML is produced.
            if (Util.stringNullOrEmpty(rps.getTomador().getEmail())) {
                throw new UnicoMensagemUsuarioException(RetencaoInfisc.IiIIiiiiiiIiiI(""), 
                        StatusServidor.IiIIiiiiiiIiiI(""));
            }
            contato.addEmail(rps.getTomador().getEmail());
            if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone())) {
                // The first character of the stored phone is dropped; for example "01155551234" is
                // sent as "1155551234".
                contato.addTelefone(rps.getTomador().getTelefone().substring(1));
            }

            final TcEndereco2 endereco = new TcEndereco2();
            endereco.setBairro(rps.getTomador().getBairro());
            endereco.setCep(rps.getTomador().getCep());
            endereco.setCodigoMunicipio(rps.getTomador().getCodigoIBGEMunicipio());
            endereco.setCodigoPais(this.getCodigoPais());

            if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento())) {
                endereco.setComplemento(rps.getTomador().getComplemento());
            }
            endereco.setEndereco(rps.getTomador().getLogradouro());
            endereco.setNumero(rps.getTomador().getNumero());
            endereco.setUf(rps.getTomador().getUf());
            endereco.setCodigoPais(this.getCodigoPais());

            TcDadosTomador2 dadosTomador = new TcDadosTomador2();
            dadosTomador.setIdentificacaoTomador(identificacaoTomador);
            dadosTomador.setContato(contato);
            dadosTomador.setEndereco(endereco);

            dadosTomador.setRazaoSocial(rps.getTomador().getRazaoSocial());

            TcIdentificacaoRps identificacaoRps = new TcIdentificacaoRps();
            // The RPS type is fixed to TipoRps.RPS, and the number comes from the inherited
            // getNumeroNotaFiscal(rps).
            identificacaoRps.setNumero(this.getNumeroNotaFiscal(rps));
            identificacaoRps.setSerie(rps.getSerie());
            identificacaoRps.setTipo(TipoRps.RPS.getCodigo());

            TcInfRps2 infRps = new TcInfRps2();
            infRps.setDataEmissao(rps.getDataEmissao());
            infRps.setId(this.getIdInfRps(rps));
            infRps.setIdentificacaoRps(identificacaoRps);
            infRps.setRpsSubstituido(null);
            // Every RPS is sent as NORMAL, and no substituted RPS is ever given.
            infRps.setStatus(StatusRpsAbrasf.NORMAL.getId());

            //Serviço
            final Servico servico = rps.getServicos().get(0);

            //Valores
            TcValoresDeclaracaoServico2 valores = new TcValoresDeclaracaoServico2();
            // Each amount comes from an inherited or overridden hook. The retention getters above
            // provide COFINS, CSLL, INSS, IR and PIS.
            valores.setAliquota(this.getAliquotaISS(parametros, prestador, rps, servico));
            valores.setDescontoCondicionado(this.getValorDescontoCondicionado(rps));
            valores.setDescontoIncondicionado(this.getValorDescontoIncondicionado(rps));
            valores.setOutrasRetencoes(this.getValorOutrasRetencoes(rps));
            valores.setValorCofins(this.getValorCofins(rps));
            valores.setValorCsll(this.getValorCsll(rps));
            valores.setValorDeducoes(this.getValorDeducoes(rps, parametros));
            valores.setValorInss(this.getValorInss(rps));
            valores.setValorIr(this.getValorIr(rps));
            valores.setValorIss(this.getValorIss(parametros, prestador, rps, servico));
            valores.setValorPis(this.getValorPis(rps));
            valores.setValorServicos(this.getValorServicos(rps));

            TcDadosServico2 valoresServico = new TcDadosServico2();
            // The place of service is the RPS's own municipality when set, otherwise the
            // prestador's. For example, an empty RPS field gives the prestador's IBGE code.
            valoresServico.setCodigoMunicipio(Util.stringNullOrEmpty(rps.
                    getCodigoIBGEMunicipioPrestacaoServico()) ? prestador.
                    getCodigoIBGEMunicipio() : rps.getCodigoIBGEMunicipioPrestacaoServico());

            // getCodigoTributacaoMunicipio is called twice, once for the check and once for the
            // value. The element is filled only when the code is non-empty.
            if (!Util.stringNullOrEmpty(this.getCodigoTributacaoMunicipio(servico))) {
                valoresServico.setCodigoTributacaoMunicipio(this.getCodigoTributacaoMunicipio(servico));
            }
            valoresServico.setDiscriminacao(this.getDiscriminacaoServicos(parametros, rps));

            if (servico.getExigibilidadeIss() != null) {
                valoresServico.setExigibilidadeISS(servico.getExigibilidadeIss().getId());
            }
            valoresServico.setIssRetido(this.getIssRetido(servico, rps.getTomador()));
            // The incidence municipality is the prestador's when the service is taxed there.
            // Otherwise the RPS field is used as is, without the prestador fallback applied above.
            valoresServico.setMunicipioIncidencia(servico.isTributaMunicipioPrestador() ? prestador.
                    getCodigoIBGEMunicipio() : rps.getCodigoIBGEMunicipioPrestacaoServico());
            valoresServico.setNumeroProcesso(null);
            valoresServico.setResponsavelRetencao(this.getResponsavelRetencao(servico, rps.getTomador()));
            // Valores do Serviço
            valoresServico.setValores(valores); // Listando os Itens Servicos.
            // If the hook returns an item list, it replaces the single item code. Otherwise the
            // item code is sent, plus a digits-only CNAE when one exists and isInformarCNAE allows
            // it.
            TcListaItensServico itensServico = this.getListaItensServico(rps);
            if (itensServico != null) {
                valoresServico.setListaItensServico(itensServico);
            } else {
                valoresServico.setItemListaServico(this.getCodigoItemListaServico(servico, parametros));
                if (!Util.stringNullOrEmpty(this.getCodigoCnae(servico))
                        && this.isInformarCNAE(parametros)) {
                    valoresServico.setCodigoCnae(Util.apenasNumeros(this.getCodigoCnae(servico)));
                }
            }

            TcInfDeclaracaoPrestacaoServico2 infDeclaracaoPrestacaoServico = 
                    new TcInfDeclaracaoPrestacaoServico2();
            infDeclaracaoPrestacaoServico.setCompetencia(rps.getDataCompetencia());
            // The declaration Id is a fixed prefix followed by rps.getNumeroNotaFiscal().
            infDeclaracaoPrestacaoServico.setId(RetencaoInfisc.IiIIiiiiiiIiiI("") 
                    + rps.getNumeroNotaFiscal());
            infDeclaracaoPrestacaoServico.setIncentivoFiscal(servico.isIncentivoFiscal() 
                                                                     ? "" : "");
            infDeclaracaoPrestacaoServico.setIntermediario(null);
            infDeclaracaoPrestacaoServico.setOptanteSimplesNacional(
                    TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento())
                            ? "" : "");
            infDeclaracaoPrestacaoServico.setPrestador(identificacaoPrestador);
            // The special tax regime id is sent only when the prestador has one; otherwise the
            // field is null.
            infDeclaracaoPrestacaoServico.setRegimeEspecialTributacao(
                    prestador.getRegimeEspecialTributacao() != null 
                            ? prestador.getRegimeEspecialTributacao().getId() : null);
            infDeclaracaoPrestacaoServico.setRps(infRps);
            infDeclaracaoPrestacaoServico.setServico(valoresServico);
            infDeclaracaoPrestacaoServico.setTomador(dadosTomador);
            // The production flag comes from the parameters, so the same XML shape serves both
            // environments.
            infDeclaracaoPrestacaoServico.setProducao(this.isProducao(parametros));

            TcDeclaracaoPrestacaoServico2 tcDeclaracaoPrestacaoServico = 
                    new TcDeclaracaoPrestacaoServico2();
            tcDeclaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(infDeclaracaoPrestacaoServico);
            tcDeclaracaoPrestacaoServicoList.add(tcDeclaracaoPrestacaoServico);
        }

        TcListaRps2 listaRps2 = new TcListaRps2();
        listaRps2.setRps(tcDeclaracaoPrestacaoServicoList);

        Integer numeroLote;

        // The lot number is the stored parameter plus one: "41" gives lot 42, and a non-numeric
        // value gives lot 1. Integer.parseInt(null) also lands in this catch. The parameter is
        // only read here and never written back.
        try {
            final String parametr = parametros.getString(StatusServidor.IiIIiiiiiiIiiI(""));
            numeroLote = Integer.parseInt(parametr);
        } catch (NumberFormatException e) {
            numeroLote = 0;
        }

        TcLoteRps2 tcLoteRps = new TcLoteRps2();

        // The lot Id and the NumeroLote use the same incremented number, so they stay in step.
        tcLoteRps.setId(RetencaoInfisc.IiIIiiiiiiIiiI("") + (numeroLote + 1));

        //Prestador
        final TcPrestador2 tcPrestador = this.getTcPrestador(prestador);

        tcLoteRps.setPrestador(tcPrestador);
        tcLoteRps.setListaRps(listaRps2);
        tcLoteRps.setNumeroLote(String.valueOf(numeroLote + 1));
        // The count is the size of the input list, so an empty list yields a lot declaring zero
        // RPS.
        tcLoteRps.setQuantidadeRps(listaRps.size());
        tcLoteRps.setVersao(this.getVersaoLote2(parametros));

        // The two envelopes differ only in their class. Both get the same xmlns, lot and requester
        // identification; enviarRps always requests the synchronous form.
        if (isSincrono) {
            EnviarLoteRpsSincronoEnvio2 enviarLoteRpsSincronoEnvio2 = new EnviarLoteRpsSincronoEnvio2();
            enviarLoteRpsSincronoEnvio2.setXmlns(this.getUrlProvedor(parametros));
            enviarLoteRpsSincronoEnvio2.setLoteRps(tcLoteRps);
            enviarLoteRpsSincronoEnvio2.setIdentificacaoRequerente(this.getIdentificacaoRequerente(prestador, parametros));

            return XStreamUtil.toXml(enviarLoteRpsSincronoEnvio2, true, true, 
                    new Class[] {EnviarLoteRpsSincronoEnvio2.class});
        } else {
            EnviarLoteRpsEnvio2 enviarLoteRpsEnvio2 = new EnviarLoteRpsEnvio2();
            enviarLoteRpsEnvio2.setXmlns(this.getUrlProvedor(parametros));
            enviarLoteRpsEnvio2.setLoteRps(tcLoteRps);
            enviarLoteRpsEnvio2.setIdentificacaoRequerente(this.getIdentificacaoRequerente(prestador, parametros));

            return XStreamUtil.toXml(enviarLoteRpsEnvio2, true, true, 
                    new Class[] {EnviarLoteRpsEnvio2.class});
        }
    }
    
    /**
     * Builds the InfRps Id that montaXmlEnvioVersao2 assigns, from a fixed prefix and the RPS note
     * number.
     */
    @Override
    public String getIdInfRps(Rps rps) {
        return StatusServidor.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal();
    }

}

/*
 * Sends, polls, cancels and queries NFS-e for one municipal provider by extending ProvedorAbrasf.
 * Each public call reads a parameter to pick a version 1 or a version 2.02 message path. Each path
 * builds XML through superclass helpers and signs it where that path does. It wraps the XML in a
 * SOAP envelope using UniSoapNfseWebIss1 or UniSoapNfseWebIss2, sends it over the transmitter's
 * SSL socket factory, and parses the reply with XStreamUtil into the matching response class. Lot
 * sends that return a protocol are followed by polling bounded by getNumeroTentativas and paced by
 * getTempoEspera. Each NFS-e in the final reply is fetched with buscarXmlNfse and collected into a
 * RetornoProvedor.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoPISCOFINS;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseReposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfoPisCofins2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresDeclaracaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Function;

/**
 * Provider for one municipal NFS-e service. It overrides ProvedorAbrasf hooks that fill service,
 * tax and PIS/COFINS data, and implements sending, cancelling and querying with separate version 1
 * and version 2.02 branches. The object keeps no state of its own, so every call depends only on
 * its arguments, the transmitter held by the superclass and the parameters read at call time.
 */
public class ProvedorWebIss extends ProvedorAbrasf {

    public ProvedorWebIss(TransmissorNfseLocal local) {
        super(local);
    }

    @Override
    protected String getCodigoTributacaoMunicipio(Servico servico) {
        // Falls back to the service-list item code when the superclass yields null or an empty
        // string. The superclass method is called a second time on the other branch, so any value
        // it returns there is passed through unchanged.
        if (Util.stringNullOrEmpty(super.getCodigoTributacaoMunicipio(servico))) {
            return servico.getCodigoItemListaServico();
        }
        return super.getCodigoTributacaoMunicipio(servico);
    }

    /**
     * Returning true turns on the IBS/CBS group flag that ProvedorAbrasf reads when it builds the
     * declaration. This holds for every prestador and every parameter set.
     */
    @Override
    protected boolean isEnviaGrupoIbsCbs() {
        return true;
    }

    /**
     * Public flag, fixed to true here, that answers the superclass's question about government
     * purchase data for this provider.
     */
    @Override
    public boolean isEnviaCompraGovernamental() {
        return true;
    }

    /**
     * Normalises the NBS code so that a blank value is returned as null, the same as an absent
     * one. Any non-blank value is returned as stored on the Servico. The TcDadosServico2 argument
     * is not read here.
     */
    @Override
    protected String getCodigoNbs(Servico servico, TcDadosServico2 tcDadosServico) {
        if (Util.stringNullOrEmpty(servico.getCodigoNbs())) {
            return null;
        }
        return servico.getCodigoNbs();
    }

    @Override
    protected void preencherInfoPisCofins(TcValoresDeclaracaoServico2 valoresDeclaracaoServico, Rps rps, Servico servico) {
        // The CST is looked up by the id stored on the service. If no constant matches, the method
        // returns before touching valoresDeclaracaoServico, so no InfoPisCofins group and no own
        // PIS/COFINS values are written.
        CstPisCofins en = CstPisCofins.getById(servico.getCstPisCofins());
        if (en == null) {
            return;
        }
        // Each tax counts as withheld when the RPS-level withheld amount from the superclass
        // getter is non-null and non-zero. For example, PIS 6.50 with COFINS and CSLL both zero
        // gives the flags true, false, false.
        boolean retencaoPis = !Util.bigDecimalNullOrZero(getValorPis(rps));
        boolean retencaoCofins = !Util.bigDecimalNullOrZero(getValorCofins(rps));
        boolean retencaoCsll = !Util.bigDecimalNullOrZero(getValorCsll(rps));

        // The three flags are mapped to one retention type by
        // TipoRetencaoPISCOFINS.getPorRetencao. Its id is written next to the CST id in a new
        // TcInfoPisCofins2, which replaces any InfoPisCofins already on the declaration.
        TipoRetencaoPISCOFINS tipoRetencao = TipoRetencaoPISCOFINS.getPorRetencao(retencaoPis, retencaoCofins, retencaoCsll);
        TcInfoPisCofins2 t = new TcInfoPisCofins2();
        t.setCST(en.getId());
        t.setTpRetPisCofins(tipoRetencao.getId());
        valoresDeclaracaoServico.setInfoPisCofins(t);
        // When PIS is not withheld, the declared PIS value is replaced by the provider's own PIS,
        // summed across all services of the RPS. If that sum rounds to zero it is set as null.
        if(!retencaoPis){
            valoresDeclaracaoServico.setValorPis(getValorProprioAgregado(rps, Servico::getAliquotaPisProprio));
        }
        // The same rule applies to COFINS, using each service's own COFINS rate. Withheld taxes
        // keep whatever value the superclass already set on the declaration.
        if(!retencaoCofins){
            valoresDeclaracaoServico.setValorCofins(getValorProprioAgregado(rps, Servico::getAliquotaCofinsProprio));
        }
    }

    /**
     * Sums base times rate over every service of the RPS, then divides by 100 to two decimals with
     * HALF_UP. Example: bases 1000.00 and 500.00 at rate 1.65 give 1650.00 + 825.00 = 2475.00, and
     * 2475.00 / 100 = 24.75. An empty service list starts from BigDecimal.ZERO and so returns
     * null. A null base or a null rate on any service makes the multiplication throw.
     */
    private BigDecimal getValorProprioAgregado(Rps rps, Function<Servico, BigDecimal> mapper){
        BigDecimal somatorio = rps.getServicos()
                .stream()
                .map(servico -> servico.getValorBaseCalculoPisCofinsProprio().multiply(mapper.apply(servico)))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // Rounding happens once, on the total, not per service. Example: base 333.33 at rate 0.65
        // gives 216.6645, then 2.166645, then 2.17.
        BigDecimal val = somatorio.divide(Util.CEM, 2, RoundingMode.HALF_UP);
        // A zero result, including 0.00 after rounding, becomes null. Callers therefore get either
        // a positive-scale value or null, never a zero BigDecimal.
        if(Util.bigDecimalNullOrZero(val)){
            return null;
        }
        return val;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy,
                                     SignatureNFSe signature, Parametros parametros,
                                     Prestador prestador, List<Rps> rps)
            throws UnicoMensagemUsuarioException {

        // The version parameter is read on every call, so the choice can change between calls
        // without rebuilding the provider. If getString throws UnicoMensagemUsuarioException, the
        // exception propagates to the caller.
        String versao = parametros.getString(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));

        // A match with the literal selects the version 1 flow. Any other value goes to version
        // 2.02 with envioSincrono set to false, so this entry point uses the asynchronous lot
        // send.
        if (versao.equals("")) {
            return enviarRpsVersao1(listener, proxy, signature, parametros, prestador, rps);
        }

        return enviarRpsVersao2(listener, proxy, signature, parametros, prestador, rps, false);
    }

    /**
     * Version 1 lot send. It sends the lot, polls the lot situation by protocol until finished or
     * out of attempts, then queries the lot and builds one NFSeRetornoLote per returned NFS-e. The
     * envio XML is built by montaXmlEnvioVersao1 and transmitted as returned, with no signing call
     * on this path.
     */
    private RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse listener, Proxy proxy,
                                             SignatureNFSe signature, Parametros parametros,
                                             Prestador prestador, List<Rps> rps)
            throws UnicoMensagemUsuarioException {

        // Stays null when the send reply has neither a protocol nor a message list, and that null
        // is what the method returns in that case.
        RetornoProvedor retornoProvedor = null;

        // The version 1 header comes from the superclass. The same header string is reused for the
        // send, the situation polls and the lot query below.
        String cabecalho = getXmlCabecalhoVersao1(parametros);
        String XmlConsulta = montaXmlEnvioVersao1(parametros, prestador, rps);

        // The envio XML is saved before transmission under a name that embeds the current date and
        // time, so repeated sends do not share one file name.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("").concat(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).concat(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")).toString(), XmlConsulta);

        listener.mandarMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), false);

        String urlTransmissao = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
        String parametroSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
        String nomeClasseSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
        // Each SOAP operation gets its own UniSoapNfseWebIss1, built from the same URL with a
        // different parameter and class name. The envelope pairs the header with the body XML.
        UniSoapNfseWebIss1 consulta = new UniSoapNfseWebIss1(urlTransmissao, parametroSoap, nomeClasseSoap);
        consulta.setEnvelope(cabecalho, XmlConsulta);

        // consumirEx performs the request and returns the raw reply XML. Any failure it raises
        // propagates, and the reply file is then not saved.
        String xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

        listener.mandarMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), true);

        // The reply is saved under a fixed name, so each version 1 send overwrites the previous
        // reply file in the same directory.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), xmlResposta);

        // Despite its name, this variable holds the send reply. Its protocol decides between
        // polling and error reporting, and its lot number is reused in both result builders
        // further down.
        EnviarLoteRpsResposta1 consultarNfseRpsResposta = (EnviarLoteRpsResposta1)
                XStreamUtil.toObject(xmlResposta, EnviarLoteRpsResposta1.class);

        String protocolo = consultarNfseRpsResposta.getProtocolo();

        // A non-empty protocol means the lot was accepted for processing. Without one, the reply's
        // messages are turned into an exception further down.
        if (!Util.stringNullOrEmpty(protocolo)) {

            listener.mandarMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), true);

            boolean situacaoFinalizada = false;
            int numeroTentativasSitiacao = 0;
            // Read once before the loop. See getNumeroTentativas for its defaults: zero becomes 1,
            // and a parameter lookup failure becomes 10.
            int numeroTentativas = getNumeroTentativas(parametros);

            // The situation query is built once and its envelope is reused for every poll, because
            // only the moment of the request changes between attempts.
            String xmlSituacao = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocolo);

            parametroSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
            nomeClasseSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
            consulta = new UniSoapNfseWebIss1(urlTransmissao, parametroSoap, nomeClasseSoap);
            consulta.setEnvelope(cabecalho, xmlSituacao);

            // Polls at most numeroTentativas times and stops early once situacaoFinalizada is
            // true. Example: with 10 attempts and a situation that never finishes, there are 10
            // waits and 10 requests before the else branch reports AGUARDANDO_RETORNO.
            while (!situacaoFinalizada && numeroTentativasSitiacao < numeroTentativas) {

                numeroTentativasSitiacao++;

                // The wait comes before each request, including the first, so the service has time
                // to process the lot before it is asked.
                Util.espera(getTempoEspera(parametros).intValue());

                xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

                ConsultarSituacaoLoteRpsResposta1 consultarSituacaoLoteRpsResposta = (ConsultarSituacaoLoteRpsResposta1)
                        XStreamUtil.toObject(xmlResposta, ConsultarSituacaoLoteRpsResposta1.class);

                String situacao = consultarSituacaoLoteRpsResposta.getSituacao();

                // The lot counts as finished when situacao equals either of the two compared
                // values. Any other value keeps polling until the attempt limit is reached.
                situacaoFinalizada = situacao.equals("") || situacao.equals(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
            }

            if (situacaoFinalizada) {

                // Reached only after a finished situation. One more wait runs before the lot
                // query, so this path has at most numeroTentativas + 1 waits in all.
                String xmlConsulta = montaXmlConsultaLoteVersao1(parametros, prestador, protocolo);

                Util.espera(getTempoEspera(parametros).intValue());

                parametroSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
                nomeClasseSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");

                consulta = new UniSoapNfseWebIss1(urlTransmissao, parametroSoap, nomeClasseSoap);
                consulta.setEnvelope(cabecalho, xmlConsulta);

                xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

                ConsultarLoteRpsResposta1 consultarLoteRpsResposta = (ConsultarLoteRpsResposta1)
                        XStreamUtil.toObject(xmlResposta, ConsultarLoteRpsResposta1.class);

                // Builds the message text by joining every TcMensagemRetorno in order. The
                // separator goes only between entries, so messages A and B give A, separator, B.
                StringBuilder mensagem = new StringBuilder();

                ListaMensagemRetorno listaMensagemRetorno = consultarLoteRpsResposta.getListaMensagemRetorno();

                if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null) {

                    for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {

                        if (mensagem.length() > 0) {

                            mensagem.append("");
                        }

                        mensagem.append(msg.getMensagem());
                    }
                }

                // The overall result gets no status here. Each NFS-e below carries its own status,
                // and the protocol is stored as the authenticity code.
                retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                        .comMensagem(mensagem.toString())
                        .comXmlRetorno(xmlResposta)
                        .comXmlEnvio(XmlConsulta)
                        .comCodigoLote(consultarNfseRpsResposta.getNumeroLote())
                        .comCodigoAutenticidade(protocolo);

                // If the lot reply lists no NFS-e, the result holds only the joined messages and
                // the XML.
                if (consultarLoteRpsResposta.getListaNfse() != null) {

                    List<TcCompNfse1> compNfseList = consultarLoteRpsResposta.getListaNfse().getCompNfse();

                    for (TcCompNfse1 tcCompNfse : compNfseList) {

                        // The RPS number, NFS-e number and verification code are read from the
                        // nested InfNfse, which the code assumes is present for every listed
                        // CompNfse.
                        String numeroRps = tcCompNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                        String numeroNFSe = tcCompNfse.getNfse().getInfNfse().getNumero();
                        String codigoAutenticidade = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();

                        // xmlResposta is overwritten with each note's own XML from buscarXmlNfse.
                        // The lot reply XML was already captured by comXmlRetorno above, so
                        // reusing the variable does not change the overall result.
                        xmlResposta = buscarXmlNfse(proxy, signature, parametros, prestador,
                                codigoAutenticidade,
                                tcCompNfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie(), null,
                                numeroNFSe, numeroRps, null, protocolo);

                        // A note counts as AUTORIZADA when it has a non-empty verification code
                        // and as REJEITADA otherwise. The version 1 flow leaves the link null.
                        NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno()
                                .comNumeroRps(numeroRps)
                                .comNumeroNfse(numeroNFSe)
                                .comLinkNfse(null)
                                .comCodigoVerificacao(codigoAutenticidade)
                                .comStatus(!Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                                .comXmlAutorizado(xmlResposta);

                        // The note message is a fixed prefix followed by the description of the
                        // status chosen just above, so the status must be set before this line.
                        nfseRetornoLote.comMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());

                        // Each note is added to the shared RetornoProvedor in the order the
                        // provider listed them.
                        retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
                    }
                }
            } else {

                // Polling ran out without a finished situation, so the lot is reported as
                // AGUARDANDO_RETORNO. The protocol is kept as the authenticity code.
                retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                        .comStatusNfse(StatusNfse.AGUARDANDO_RETORNO)
                        .comMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))
                        .comXmlEnvio(XmlConsulta)
                        .comCodigoLote(consultarNfseRpsResposta.getNumeroLote())
                        .comCodigoAutenticidade(protocolo);
            }

        } else {

            // No protocol was returned. If the reply carries messages, they are joined and thrown
            // as a user exception. Otherwise nothing is set and the method returns null.
            if (consultarNfseRpsResposta.getListaMensagemRetorno() != null &&
                    consultarNfseRpsResposta.getListaMensagemRetorno().getMensagemRetorno() != null) {

                StringBuilder mensagem = new StringBuilder();

                for (TcMensagemRetorno msg : consultarNfseRpsResposta.getListaMensagemRetorno().getMensagemRetorno()) {

                    if (mensagem.length() > 0) {

                        mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
                    }

                    mensagem.append(msg.getMensagem());
                }

                // Throwing here means the caller gets the provider's messages as the exception
                // text instead of a RetornoProvedor.
                throw new UnicoMensagemUsuarioException(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), mensagem.toString());
            }
        }
        return retornoProvedor;
    }

    /**
     * Reads the poll attempt count from parameters. A stored 0 becomes 1, so the loop still runs
     * once, and a negative value is kept, so the loop does not run. If getString throws
     * UnicoMensagemUsuarioException, the count defaults to 10. A non-numeric string makes parseInt
     * throw NumberFormatException, which is not caught here.
     */
    private int getNumeroTentativas(Parametros parametros) {
        int tentativas;
        try {

            tentativas = Integer.parseInt(parametros.getString(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
            if (tentativas == 0) {
                tentativas = 1;
            }
        } catch (UnicoMensagemUsuarioException e) {
            tentativas = 10;
        }
        return tentativas;
    }

    /**
     * Version 2.02 send. The XML is signed first. With envioSincrono true, a single request
     * returns the NFS-e directly. Otherwise the reply's protocol is handed to
     * consultarEnvioLoteVersao2 for polling, and a missing protocol yields a REJEITADA result
     * instead of an exception.
     */
    private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener,
                                             Proxy proxy,
                                             SignatureNFSe signature,
                                             Parametros parametros,
                                             Prestador prestador,
                                             List<Rps> rps,
                                             boolean envioSincrono) throws UnicoMensagemUsuarioException {
        listener.mandarMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), false);

        // The envio XML is built and signed in one step, and envioSincrono is passed to both, so
        // the synchronous and asynchronous variants get their own structure and signature.
        String XmlConsulta = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao2(parametros, prestador, rps, envioSincrono), envioSincrono);
        // Keeps only the text from two characters past the first occurrence of the marker onward,
        // trimming the leading part of the signed output. If the marker is absent, indexOf gives
        // -1 and the cut starts at index 1.
        XmlConsulta = XmlConsulta.substring(XmlConsulta.indexOf(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")) + 2);

        // Saves the trimmed signed XML that is actually transmitted, under a timestamped name.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("").concat(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).concat(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")).toString(), XmlConsulta);

        // A wait runs before sending. On the asynchronous path the polling loop then adds one more
        // wait per attempt.
        Util.espera(getTempoEspera(parametros).intValue());

        //O evento deve ser enviado ao site da Web-ISS do município
        String urlTransmissao = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

        // The synchronous branch: one request, with the NFS-e list read straight from
        // EnviarLoteRpsSincronoResposta2 and no protocol or polling involved.
        if (envioSincrono) {
            String parametroSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
            String nomeClasseSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");

            UniSoapNfseWebIss2 consulta = new UniSoapNfseWebIss2(
                    urlTransmissao,
                    parametroSoap,
                    nomeClasseSoap);

            consulta.setEnvelope(getXmlCabecalho(parametros), XmlConsulta);

            // Unlike the version 1 path, neither branch of this method saves the reply XML to file
            // storage.
            String xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

            EnviarLoteRpsSincronoResposta2 respostaLoteSincrono = (EnviarLoteRpsSincronoResposta2)
                    XStreamUtil.toObject(xmlResposta, EnviarLoteRpsSincronoResposta2.class);

            listener.mandarMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), true);

            StringBuilder mensagem = new StringBuilder();

            ListaMensagemRetorno listaMensagemRetorno = respostaLoteSincrono.getListaMensagemRetorno();

            // Messages are joined only when the list object exists. The inner getMensagemRetorno()
            // list is iterated without its own null check.
            if (listaMensagemRetorno != null) {

                for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {

                    if (mensagem.length() > 0) {

                        mensagem.append("");
                    }

                    mensagem.append(msg.getMensagem());
                }
            }

            // No overall status or reply XML is set on this result. Only the notes below carry a
            // status.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                    .comMensagem(mensagem.toString())
                    .comXmlEnvio(XmlConsulta);

            if (respostaLoteSincrono.getListaNfse() != null) {

                List<TcCompNfse2> compNfseList = respostaLoteSincrono.getListaNfse().getCompNfse();

                String numeroRps;
                String numeroNfse;
                String codigoAutenticidade;
                String urlNfse;

                for (TcCompNfse2 tcCompNfse : compNfseList) {

                    // In version 2.02 the RPS identification sits under
                    // DeclaracaoPrestacaoServico/InfDeclaracaoPrestacaoServico/Rps rather than
                    // directly under InfNfse as in version 1.
                    numeroRps = tcCompNfse.getNfse().getInfNfse()
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getRps()
                            .getIdentificacaoRps()
                            .getNumero();

                    numeroNfse = tcCompNfse.getNfse().getInfNfse().getNumero();
                    codigoAutenticidade = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    // The public link is built by concatenation: the city hall site, a fixed path
                    // piece, the provider's alphanumeric CPF/CNPJ, the verification code and the
                    // NFS-e number, with the fixed separators shown between them. A null site or
                    // code is appended as the text null.
                    urlNfse = new StringBuilder().insert(0, prestador.getSitePrefeitura())
                            .append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""))
                            .append(prestador.getCpfCnpjAlfaNumerico()).append("").append(codigoAutenticidade)
                            .append("").append(numeroNfse).toString();

                    // Fetches each note's XML with no protocol, unlike the asynchronous path,
                    // which passes the lot protocol.
                    xmlResposta = buscarXmlNfse(proxy, signature, parametros, prestador,
                            codigoAutenticidade,
                            tcCompNfse.getNfse().getInfNfse()
                                    .getDeclaracaoPrestacaoServico()
                                    .getInfDeclaracaoPrestacaoServico()
                                    .getRps()
                                    .getIdentificacaoRps()
                                    .getSerie(), null, numeroNfse, numeroRps, null, null);

                    // Status follows the same rule as the other paths: a non-empty verification
                    // code gives AUTORIZADA, and anything else gives REJEITADA.
                    NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroRps)
                            .comNumeroNfse(numeroNfse)
                            .comLinkNfse(urlNfse)
                            .comCodigoVerificacao(codigoAutenticidade)
                            .comStatus(!Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                            .comXmlAutorizado(xmlResposta);

                    nfseRetornoLote.comMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());

                    retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
                }
            }

            return retornoProvedor;
        }

        // Asynchronous branch. A fresh UniSoapNfseWebIss2 is built with the send operation's
        // parameter and class name, using the version 2.02 header from getXmlCabecalho.
        String parametroSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
        String nomeClasseSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");

        UniSoapNfseWebIss2 consulta = new UniSoapNfseWebIss2(
                urlTransmissao,
                parametroSoap,
                nomeClasseSoap);

        consulta.setEnvelope(getXmlCabecalho(parametros), XmlConsulta);

        String xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

        EnviarLoteRpsResposta2 consultarNfseRpsResposta = (EnviarLoteRpsResposta2)
                XStreamUtil.toObject(xmlResposta, EnviarLoteRpsResposta2.class);

        // Two listener messages go out back to back after the reply is parsed and before the
        // protocol is examined.
        listener.mandarMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), true);
        listener.mandarMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), true);

        // protocolo stays null when the reply has no protocol element. The check below treats null
        // and empty the same way.
        String protocolo = null;

        if (consultarNfseRpsResposta.getProtocolo() != null) {

            protocolo = consultarNfseRpsResposta.getProtocolo();
        }

        if (!Util.stringNullOrEmpty(protocolo)) {

            // Polling and note collection are delegated. The returned builder may be finished or
            // AGUARDANDO_RETORNO, depending on whether polling reached a final situation.
            RetornoProvedor retornoProvedor = consultarEnvioLoteVersao2(
                    proxy,
                    signature,
                    parametros,
                    prestador,
                    protocolo);

            // Lot number and signed envio XML are added after polling, so they appear on the
            // result whether or not the lot finished.
            retornoProvedor.comCodigoLote(consultarNfseRpsResposta.getNumeroLote()).comXmlEnvio(XmlConsulta);

            return retornoProvedor;

        } else {
            // No protocol: the reply's messages, if any, are joined with the separator between
            // entries.
            StringBuilder mensagem = new StringBuilder();

            if (consultarNfseRpsResposta.getListaMensagemRetorno() != null &&
                    consultarNfseRpsResposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                for (TcMensagemRetorno msg : consultarNfseRpsResposta.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (mensagem.length() > 0) {
                        mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
                    }

                    mensagem.append(msg.getMensagem());
                }
            }

            // The rejection message is a fixed prefix. If there were messages, a newline and the
            // joined list follow it. Example: messages A and B give prefix, newline, A, separator,
            // B. With none, only the prefix remains.
            return RetornoProvedor.novoRetornoProvedor()
                    .comStatusNfse(StatusNfse.REJEITADA)
                    .comMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")
                            + (mensagem.length() > 0 ? (new StringBuilder()).insert(0, "\n").append(mensagem).toString() : ""));
        }
    }

    /**
     * Polls the version 2.02 lot query by protocol. A single envelope is reused, and the reply
     * itself carries both the situation and the NFS-e list, so unlike version 1 there is no
     * separate situation request.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy,
                                                      SignatureNFSe signature,
                                                      Parametros parametros,
                                                      Prestador prestador,
                                                      String protocolo)
            throws UnicoMensagemUsuarioException {

        // The lot query XML is built once and sent unchanged on every attempt.
        String xmlConsulta = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

        //O evento deve ser enviado ao site da Web-ISS do município
        String urlTransmissao = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
        String parametroSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
        String nomeClasseSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
        UniSoapNfseWebIss2 consulta;
        consulta = new UniSoapNfseWebIss2(urlTransmissao, parametroSoap, nomeClasseSoap);
        consulta.setEnvelope(getXmlCabecalho(parametros), xmlConsulta);

        // Same attempt limit and pacing as version 1: up to numeroTentativas requests, each
        // preceded by a wait.
        boolean situacaoFinalizada = false;
        int numeroTentativasSitiacao = 0;
        int numeroTentativas = getNumeroTentativas(parametros);

        String xml = null;
        ConsultarLoteRpsResposta2 loteRpsResposta = null;

        while (!situacaoFinalizada && numeroTentativasSitiacao < numeroTentativas) {
            numeroTentativasSitiacao++;

            Util.espera(getTempoEspera(parametros).intValue());

            xml = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

            // The latest parsed reply and its raw XML are kept outside the loop, so the result
            // uses whichever attempt ended the polling.
            loteRpsResposta = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(xml, ConsultarLoteRpsResposta2.class);

            // True only when a message list exists, is non-empty, and its first entry's code
            // equals the compared value. Later entries are not examined.
            boolean temMensagemSucesso = loteRpsResposta.getListaMensagemRetorno() != null
                    && !Util.listNullOrEmpty(loteRpsResposta.getListaMensagemRetorno().getMensagemRetorno())
                    && loteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().get(0).getCodigo().equals(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));

            // Finished when the situation equals the first compared value and no such
            // first-message code is present, or when it equals the second compared value
            // regardless of messages. A null situation throws here.
            situacaoFinalizada = ((loteRpsResposta.getSituacao().equals("")) && !temMensagemSucesso)
                    || loteRpsResposta.getSituacao().equals(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
        }

        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor();

        // The null check also covers the case where the loop never ran, for example with a
        // negative attempt count.
        if (situacaoFinalizada && loteRpsResposta != null) {
            StringBuilder mensagem = new StringBuilder();

            ListaMensagemRetorno listaMensagemRetorno = loteRpsResposta.getListaMensagemRetorno();

            if (listaMensagemRetorno != null) {
                for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
                    if (mensagem.length() > 0) {
                        mensagem.append("");
                    }

                    // Each entry contributes its code, a separator, its text, the platform line
                    // separator and its correction. An entry with a null correction appends the
                    // text null.
                    mensagem.append(msg.getCodigo()).append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""))
                            .append(msg.getMensagem()).append(Util.lineSeparator).append(msg.getCorrecao());
                }
            }

            // Only this finished branch sets the reply XML. It holds the last poll's reply until
            // the note loop below starts reusing the variable.
            retornoProvedor.comMensagem(mensagem.toString()).comXmlRetorno(xml);

            if (loteRpsResposta.getListaNfse() != null) {
                List<TcCompNfse2> compNfseList = loteRpsResposta.getListaNfse().getCompNfse();

                String numeroRps;
                String numeroNfse;
                String codigoAutenticidade;
                String urlNfse;

                for (TcCompNfse2 tcCompNfse : compNfseList) {

                    numeroRps = tcCompNfse.getNfse().getInfNfse()
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getRps()
                            .getIdentificacaoRps()
                            .getNumero();

                    numeroNfse = tcCompNfse.getNfse().getInfNfse().getNumero();
                    codigoAutenticidade = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    // Link built the same way as on the synchronous send path, from the site, the
                    // alphanumeric CPF/CNPJ, the verification code and the NFS-e number.
                    urlNfse = new StringBuilder().insert(0, prestador.getSitePrefeitura())
                            .append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))
                            .append(prestador.getCpfCnpjAlfaNumerico()).append("").append(codigoAutenticidade)
                            .append("").append(numeroNfse).toString();

                    // Here the lot protocol is passed to buscarXmlNfse, which differs from the
                    // synchronous path where null is passed.
                    xml = buscarXmlNfse(proxy, signature, parametros, prestador, codigoAutenticidade,
                            tcCompNfse.getNfse().getInfNfse()
                                    .getDeclaracaoPrestacaoServico()
                                    .getInfDeclaracaoPrestacaoServico()
                                    .getRps()
                                    .getIdentificacaoRps()
                                    .getSerie(), null, numeroNfse, numeroRps, null, protocolo);

                    NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroRps)
                            .comNumeroNfse(numeroNfse)
                            .comLinkNfse(urlNfse)
                            .comCodigoVerificacao(codigoAutenticidade)
                            .comStatus(!Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                            .comXmlAutorizado(xml);

                    nfseRetornoLote.comMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());

                    retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
                }
            }
        } else {
            // Not finished within the attempt limit: the result is AGUARDANDO_RETORNO and carries
            // the protocol. No message list and no reply XML are set.
            retornoProvedor.comStatusNfse(StatusNfse.AGUARDANDO_RETORNO).comMensagem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))
                    .comProtocolo(protocolo);
        }
        return retornoProvedor;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy,
                                       SignatureNFSe signature,
                                       Parametros parametros,
                                       Prestador prestador,
                                       Rps rps,
                                       String motivo)
            throws UnicoMensagemUsuarioException {

        // The wait runs before anything else, including the version lookup. The cancellation
        // motive is stored on the Rps before the request is built.
        Util.espera(getTempoEspera(parametros).intValue());

        rps.comMotivoCancelamento(motivo);

        // Same version switch as enviarRps: a match selects version 1, and any other value selects
        // version 2.02.
        String versao = parametros.getString(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));

        if (versao.equals("")) {
            return cancelarRpsVersao1(signature, parametros, prestador, rps, motivo);
        }

        return cancelarRpsVersao2(signature, parametros, prestador, rps);
    }

    /**
     * Version 1 cancellation: it signs the cancellation XML, sends it, saves the reply, and
     * reports CANCELADA only when the reply contains a confirmation.
     */
    private RetornoProvedor cancelarRpsVersao1(SignatureNFSe signature,
                                               Parametros parametros,
                                               Prestador prestador,
                                               Rps rps,
                                               String motivo) throws UnicoMensagemUsuarioException {

        // The motive is set on the Rps again here, with the same value passed down from
        // cancelarRps.
        rps.comMotivoCancelamento(motivo);

        String cabecalho = getXmlCabecalhoVersao1(parametros);
        // Only the cancellation body is signed. The header from getXmlCabecalhoVersao1 goes into
        // the envelope unsigned.
        String XmlConsulta = signature.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao1(parametros, rps, prestador));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("").concat(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).concat(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")).toString(), XmlConsulta);

        //O evento deve ser enviado ao site da Web-ISS do município
        String urlTransmissao = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

        String parametroSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
        String nomeClasseSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
        UniSoapNfseWebIss1 consulta = new UniSoapNfseWebIss1(urlTransmissao, parametroSoap, nomeClasseSoap);
        consulta.setEnvelope(cabecalho, XmlConsulta);

        String xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

        // Saved under a fixed name, so each version 1 cancellation reply replaces the previous
        // one.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), xmlResposta);

        CancelarNfseReposta1 cancelarNfseReposta = (CancelarNfseReposta1)
                XStreamUtil.toObject(xmlResposta, CancelarNfseReposta1.class);

        // Defaults to REJEITADA, so any reply without a confirmation, including one carrying only
        // error messages, is reported as rejected.
        StatusNfse status = StatusNfse.REJEITADA;

        // Requires RetCancelamento and then its confirmation. The code assumes NfseCancelamento is
        // non-null whenever RetCancelamento is present.
        if (cancelarNfseReposta.getRetCancelamento() != null &&
                cancelarNfseReposta.getRetCancelamento().getNfseCancelamento().getConfirmacao() != null) {

            status = StatusNfse.CANCELADA;
        }

        StringBuilder mensagem = new StringBuilder();
        // The message list is optional in the reply. A null wrapper becomes a null list and leaves
        // the message empty.
        List<TcMensagemRetorno> list = cancelarNfseReposta.getListaMensagemRetorno() != null ? cancelarNfseReposta.getListaMensagemRetorno().getMensagemRetorno() : null;

        if (list != null) {
            for (TcMensagemRetorno msg : list) {
                if (mensagem.length() > 0) {
                    mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(msg.getMensagem());
            }
        }

        // The result carries both the signed request and the raw reply, whatever the status.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comXmlEnvio(XmlConsulta)
                .comXmlRetorno(xmlResposta);
    }

    /**
     * Version 2.02 cancellation. It trims the signed XML the same way the version 2.02 send does,
     * saves it under a name that includes the RPS number, and reports CANCELADA as soon as a
     * RetCancelamento element is present.
     */
    private RetornoProvedor cancelarRpsVersao2(SignatureNFSe signature,
                                               Parametros parametros,
                                               Prestador prestador,
                                               Rps rps)
            throws UnicoMensagemUsuarioException {

        String XmlConsulta = signature.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao2(rps, prestador));
        // Cuts the signed output at two characters past the first occurrence of the marker, as in
        // enviarRpsVersao2.
        XmlConsulta = XmlConsulta.substring(XmlConsulta.indexOf(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")) + 2);

        // The file name includes the RPS number, so cancellations of different RPS are kept apart,
        // and a repeated cancellation of the same RPS overwrites its file.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") + rps.getNumero() + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), XmlConsulta);

        String urlTransmissao = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
        String parametroSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
        String nomeClasseSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");

        UniSoapNfseWebIss2 consulta = new UniSoapNfseWebIss2(urlTransmissao, parametroSoap, nomeClasseSoap);
        consulta.setEnvelope(getXmlCabecalho(parametros), XmlConsulta);

        String xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

        CancelarNfseResposta2 cancelarNfseReposta = (CancelarNfseResposta2)
                XStreamUtil.toObject(xmlResposta, CancelarNfseResposta2.class);

        StringBuilder mensagem = new StringBuilder();
        // REJEITADA unless the reply has a RetCancelamento. No confirmation sub-element is checked
        // on this path.
        StatusNfse status = StatusNfse.REJEITADA;

        // On success a fixed text starts the message. Any provider messages that follow are then
        // preceded by the separator.
        if (cancelarNfseReposta.getRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
        }

        // When the wrapper exists, its inner list is iterated without a separate null check.
        if (cancelarNfseReposta.getListaMensagemRetorno() != null) {
            for (TcMensagemRetorno msg : cancelarNfseReposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagem.length() > 0) {
                    mensagem.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(msg.getMensagem());
            }
        }

        // Returns the trimmed signed request and the raw reply alongside the status.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comXmlEnvio(XmlConsulta)
                .comXmlRetorno(xmlResposta);
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature,
                                        Parametros parametros,
                                        Prestador prestador,
                                        String numeroRps,
                                        String serieRps,
                                        String tipoRps,
                                        String numeroNota,
                                        String cnpjTomador,
                                        String cpfTomador,
                                        Long idLote,
                                        String rznSocialTomador,
                                        LocalDate dtEmissao)
            throws UnicoMensagemUsuarioException {

        // The version parameter picks the query flavour. Each variant builds its query from
        // serieRps and cnpjTomador.
        String versao = parametros.getString(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));

        if (versao.equals("")) {
            return consultarRpsVersao1(parametros, prestador, serieRps, cnpjTomador);
        }

        return consultaRpsVersao2(parametros, prestador, serieRps, cnpjTomador);
    }

    /**
     * Version 1 RPS query. The status starts at AGUARDANDO_RETORNO, is then set by the presence of
     * a CompNfse and its cancellation, and is finally overridden to REJEITADA by any message whose
     * code starts with the compared prefix.
     */
    @SuppressWarnings("Duplicates")
    private RetornoProvedor consultarRpsVersao1(Parametros parametros,
                                                Prestador prestador,
                                                String serieRps,
                                                String cnpjTomador) throws UnicoMensagemUsuarioException {

        String cabecalho = getXmlCabecalhoVersao1(parametros);
        // The query XML is sent without a signing call, inside a version 1 header.
        String XmlConsulta = montaXmlConsultaVersao1(parametros, prestador, cnpjTomador, serieRps);

        //O evento deve ser enviado ao site da Web-ISS do município
        String urlTransmissao = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

        String parametroSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
        String nomeClasseSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
        UniSoapNfseWebIss1 consulta = new UniSoapNfseWebIss1(urlTransmissao, parametroSoap, nomeClasseSoap);
        consulta.setEnvelope(cabecalho, XmlConsulta);

        String xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

        ConsultarNfseRpsResposta1 consultarNfseRpsResposta = (ConsultarNfseRpsResposta1)
                XStreamUtil.toObject(xmlResposta, ConsultarNfseRpsResposta1.class);

        StringBuilder mensagem = new StringBuilder();
        // With no CompNfse and no matching message code, the result remains AGUARDANDO_RETORNO.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

        // A CompNfse containing NfseCancelamento means CANCELADA. Without that element the note is
        // AUTORIZADA, and the fixed text for that status opens the message.
        if (consultarNfseRpsResposta.getCompNfse() != null) {
            if (consultarNfseRpsResposta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                mensagem.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
            }
        }

        ListaMensagemRetorno listaMensagemRetorno = consultarNfseRpsResposta.getListaMensagemRetorno();

        // The message loop runs after the CompNfse check, so a prefix-matching code makes the
        // result REJEITADA even when a note was found. A null code throws.
        if (listaMensagemRetorno != null) {
            TcMensagemRetorno msgRetorno;
            for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
                msgRetorno = msg;

                if (msgRetorno.getCodigo().startsWith(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))) {
                    status = StatusNfse.REJEITADA;
                }

                if (mensagem.length() > 0) {
                    mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
                }

                mensagem.append(msgRetorno.getMensagem());
            }
        }

        // The reply XML is attached whether or not a note was found.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comXmlRetorno(xmlResposta);

        if (consultarNfseRpsResposta.getCompNfse() != null) {

            String numeroRps = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
            String numeroNFSe = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoAutenticidade = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();

            // comNumeroNotaFiscal receives the RPS number and comNumero the NFS-e number. The
            // version 1 query sets no link.
            retornoProvedor.comNumeroNotaFiscal(numeroRps)
                    .comNumero(numeroNFSe)
                    .comLinkNFSe(null)
                    .comCodigoAutenticidade(codigoAutenticidade);
        }

        return retornoProvedor;
    }

    /**
     * Version 2.02 RPS query. It follows the version 1 logic, but the default status is REJEITADA,
     * the RPS number comes from the nested declaration, and the reply XML is attached only when a
     * note is returned.
     */
    @SuppressWarnings("Duplicates")
    private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String serieRps, String cnpjTomador) throws UnicoMensagemUsuarioException {

        // Built without parametros and without signing. The header from getXmlCabecalho supplies
        // namespace and versions.
        String XmlConsulta = montaXmlConsultaVersao2(prestador, cnpjTomador, serieRps);

        //O evento deve ser enviado ao site da Web-ISS do município
        String urlTransmissao = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

        String parametroSoap = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
        String nomeClasseSoap = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
        UniSoapNfseWebIss2 consulta = new UniSoapNfseWebIss2(urlTransmissao, parametroSoap, nomeClasseSoap);
        consulta.setEnvelope(getXmlCabecalho(parametros), XmlConsulta);

        String xmlResposta = consulta.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

        ConsultarNfseRpsResposta2 consultarNfseRpsResposta = (ConsultarNfseRpsResposta2)
                XStreamUtil.toObject(xmlResposta, ConsultarNfseRpsResposta2.class);

        StringBuilder mensagem = new StringBuilder();
        // Unlike version 1, a reply with no CompNfse reports REJEITADA rather than
        // AGUARDANDO_RETORNO.
        StatusNfse status = StatusNfse.REJEITADA;

        if (consultarNfseRpsResposta.getCompNfse() != null) {
            if (consultarNfseRpsResposta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                mensagem.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
            }
        }

        ListaMensagemRetorno listaMensagemRetorno = consultarNfseRpsResposta.getListaMensagemRetorno();

        if (listaMensagemRetorno != null) {
            TcMensagemRetorno msgRetorno;
            for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
                msgRetorno = msg;

                if (msgRetorno.getCodigo().startsWith(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))) {
                    status = StatusNfse.REJEITADA;
                }

                if (mensagem.length() > 0) {
                    mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
                }

                mensagem.append(msgRetorno.getMensagem());
            }
        }

        // No reply XML is set here. It is added further down only together with the note data.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagem.toString());

        if (consultarNfseRpsResposta.getCompNfse() != null) {

            String numeroRps = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse()
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getRps()
                    .getIdentificacaoRps()
                    .getNumero();

            String numeroNFSe = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoAutenticidade = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            // Link built from the city hall site, a fixed path piece, the alphanumeric CPF/CNPJ,
            // the verification code and the NFS-e number, matching the send paths.
            String urlNfse = new StringBuilder().insert(0, prestador.getSitePrefeitura())
                    .append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))
                    .append(prestador.getCpfCnpjAlfaNumerico()).append("").append(codigoAutenticidade)
                    .append("").append(numeroNFSe).toString();

            // Note numbers, link, verification code and reply XML are attached only when a
            // CompNfse was returned.
            retornoProvedor.comNumeroNotaFiscal(numeroRps)
                    .comNumero(numeroNFSe)
                    .comLinkNFSe(urlNfse)
                    .comCodigoAutenticidade(codigoAutenticidade)
                    .comXmlRetorno(xmlResposta);
        }

        return retornoProvedor;
    }

    /**
     * The fixed value returned here becomes the xmlns attribute of the version 2.02 header in
     * getXmlCabecalho, for every parameter set.
     */
    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns true for any parameters, so the superclass is told to group items by service code
     * for this provider.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        return true;
    }

    /**
     * Builds the version 2.02 SOAP header: a Cabecalho with the provider namespace, a fixed
     * version and a fixed data version. Version 1 paths use getXmlCabecalhoVersao1 from the
     * superclass instead.
     */
    private String getXmlCabecalho(Parametros parametros) {

        Cabecalho cabecalho = new Cabecalho();
        cabecalho.setXmlns(getUrlProvedor(parametros));
        cabecalho.setVersao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
        cabecalho.setVersaoDados(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));

        // XStreamUtil serialises the Cabecalho with the flag set to true. The resulting string is
        // passed as the header part of every UniSoapNfseWebIss2 envelope in this class.
        return XStreamUtil.toXml(cabecalho, true, Cabecalho.class);
    }
}

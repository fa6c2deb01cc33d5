/*
 * Issues, cancels and queries service invoices for the municipalities handled by this provider.
 * Each request is an XStream-mapped XML document posted through UniSoapNfseIssOnLine to the
 * municipality's production URL. Sending and cancelling follow the same path: build the request,
 * call the service, pause for a configurable wait, then run consultarRps for the same note number.
 * The status the caller gets back therefore always comes from a fresh query. consultarRps turns
 * the parsed reply into a RetornoProvedor and saves its request and reply XML under the folder
 * from getDiretorioXML. The remaining Provedor methods report fixed configuration for this
 * provider.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.SituacaoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream.IdentificacaoIssOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream.NFSEIssOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream.NotaIssOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream.NotasIssOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream.RetornoNFSEIssOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream.ServicoIssOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream.ServicosIssOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProvedorISSOnLine extends ServicoBaseNFSE implements Provedor {

    /**
     * Operation codes passed to UniSoapNfseIssOnLine to say which service operation an envelope is
     * for: 1 for sending, 2 for cancelling, 3 for querying.
     */
    private static final int OPERACAO_ENVIO = 1;
    private static final int OPERACAO_CANCELAMENTO = 2;
    private static final int OPERACAO_CONSULTA = 3;

    /**
     * Hands the transmitter to ServicoBaseNFSE; getTransmissor() later supplies the file storage
     * used for every saved XML.
     */
    public ProvedorISSOnLine(TransmissorNfseLocal transmissorNFSELocal) {
        super(transmissorNFSELocal);
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcessoNfse, Proxy proxy, SignatureNFSe signature,
                                     Parametros params, Prestador prestador, List<Rps> rpsList)
            throws UnicoMensagemUsuarioException {
        // Only the first RPS is sent and any further entries are ignored; an empty list throws
        // IndexOutOfBoundsException.
        Rps rps = rpsList.get(0);
        String xml = montaXmlEnvio(params, prestador, rps);

        // The request is stored before transmission, so a copy exists even if the call below
        // fails.
        getTransmissor().getFileStorage().saveFileXML(
                getDiretorioXML(params), Totals.IiIIiiiiiiIiiI("")
                        + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
                        + Contribuinte.IiIIiiiiiiIiiI(""), xml);

        String xmlRetorno;
        MunicipiosNfseUnico municipio = getMunicipio(prestador);
        // The third argument is a parameter value as stored, and the fourth is the MD5 of another
        // parameter's UTF-8 bytes. Any UnicoMensagemUsuarioException from getString propagates
        // here, unlike the fallbacks used for version and folder.
        UniSoapNfseIssOnLine uniSoap = new UniSoapNfseIssOnLine(municipio.getUrlProducao(), OPERACAO_ENVIO,
                params.getString(""),
                Util.getMd5(params.getString(Totals.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8)));
        uniSoap.setEnvelope(xml);
        // The reply is kept only as the protocol text; the invoice status is taken from the
        // follow-up query instead.
        xmlRetorno = uniSoap.consumirEx(Contribuinte.IiIIiiiiiiIiiI(""));

        // Pauses between submission and query so the query does not run immediately after the note
        // is sent.
        esperarTempo(params);

        // The note number is passed as numeroRps, which consultarRps parses as LOTE. The same
        // number was sent as LOTE in montaXmlEnvio, so both requests address the same note.
        return consultarRps(proxy, signature, params, prestador, null, null, null, null, rps.getNumeroNotaFiscal(),
                null, rps.getIdNotaFiscal(), null, null).comProtocolo(xmlRetorno).comXmlEnvio(xml);
    }

    /**
     * Reads the wait in seconds from a parameter and passes milliseconds to Util.espera. For
     * example, "5" gives 5000, while a missing value or a non-numeric one such as "abc" falls back
     * to 3, giving 3000.
     */
    private void esperarTempo(Parametros params) {
        int tempoEspera;
        try {
            tempoEspera = Integer.parseInt(params.getString(Totals.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            // padrão de 3 segundos quando o parâmetro não é informado ou é inválido
            tempoEspera = 3;
        }
        Util.espera(tempoEspera * 1000);
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros params, Prestador prestador,
                                       Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
        // The reason is recorded on the RPS as well as being sent as the OBSERVACAO of the cancel
        // request.
        rps.comMotivoCancelamento(motivoCancelamento);
        // Integer.parseInt throws NumberFormatException if the note number is non-numeric or
        // outside int range.
        String xml = montaXmlCancelamento(prestador, Integer.parseInt(rps.getNumeroNotaFiscal()), motivoCancelamento);

        MunicipiosNfseUnico municipio = getMunicipio(prestador);
        UniSoapNfseIssOnLine uniSoap = new UniSoapNfseIssOnLine(municipio.getUrlProducao(), OPERACAO_CANCELAMENTO,
                params.getString(""),
                Util.getMd5(params.getString(Contribuinte.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8)));
        uniSoap.setEnvelope(xml);
        // The cancel reply is discarded. Success is judged from the query below, where a cancelled
        // note maps to StatusNfse.CANCELADA.
        uniSoap.consumirEx(Totals.IiIIiiiiiiIiiI(""));

        esperarTempo(params);

        return consultarRps(proxy, signature, params, prestador, null, null, null, null, rps.getNumeroNotaFiscal(),
                null, rps.getIdNotaFiscal(), null, null);
    }

    @Override
    public RetornoProvedor consultarRps(final Proxy proxy, final SignatureNFSe signature, final Parametros params,
                                        final Prestador prestador, final String numeroNfseInicial, final String numeroNfseFinal,
                                        final String numeroLote, final String codigoVerificacao, final String numeroRps,
                                        final String numeroRpsFinal, final Long idNotaFiscal, final String xmlEnvioLote,
                                        LocalDate data) throws UnicoMensagemUsuarioException {
        // Only params, prestador and numeroRps drive this query; the other arguments are not read,
        // which is why enviarRps and cancelarRps pass null for them.
        String xml = montaXmlConsulta(prestador, Integer.parseInt(numeroRps));
        String xmlRetorno;

        getTransmissor().getFileStorage().saveFileXML(
                getDiretorioXML(params), Contribuinte.IiIIiiiiiiIiiI("")
                        + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
                        + Totals.IiIIiiiiiiIiiI(""), xml);

        MunicipiosNfseUnico municipio = getMunicipio(prestador);
        UniSoapNfseIssOnLine uniSoap = new UniSoapNfseIssOnLine(municipio.getUrlProducao(), OPERACAO_CONSULTA,
                params.getString(""),
                Util.getMd5(params.getString(Contribuinte.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8)));
        uniSoap.setEnvelope(xml);
        xmlRetorno = uniSoap.consumirEx(Totals.IiIIiiiiiiIiiI(""));

        // The raw reply is written to storage before any parsing step runs.
        getTransmissor().getFileStorage().saveFileXML(
                getDiretorioXML(params), Contribuinte.IiIIiiiiiiIiiI("")
                        + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + Totals.IiIIiiiiiiIiiI(""),
                xmlRetorno);

        StringBuilder mensagemErro = new StringBuilder();
        Class[] classesRetorno = new Class[1];
        classesRetorno[0] = RetornoNFSEIssOnline.class;
        // XStreamUtil maps the reply onto RetornoNFSEIssOnline. A null result leaves number, link,
        // code and status null and the message empty.
        RetornoNFSEIssOnline retorno = (RetornoNFSEIssOnline) XStreamUtil.toObject(xmlRetorno, classesRetorno);

        StatusNfse statusNFSe = null;
        String numeroNotaFiscalRetorno = null;
        String linkNotaFiscalRetorno = null;
        String codigoVerificacaoRetorno = null;
        if (retorno != null) {
            // Any inconsistency marks the note rejected and collects both error and note messages,
            // each paired with the same chaves list.
            if (retorno.getInconsistencia() != null) {
                statusNFSe = StatusNfse.REJEITADA;
                preencheMensagemRetorno(mensagemErro, retorno.getInconsistencia().getMensagensErro(),
                        retorno.getInconsistencia().getChaves());
                preencheMensagemRetorno(mensagemErro, retorno.getInconsistencia().getMensagensNota(),
                        retorno.getInconsistencia().getChaves());
            }
            // A returned note overrides a rejected status while the collected messages are kept.
            // With neither block present, the status stays null.
            if (retorno.getNota() != null) {
                statusNFSe = retorno.getNota().isCANCELADA() ? StatusNfse.CANCELADA : StatusNfse.AUTORIZADA;
                numeroNotaFiscalRetorno = retorno.getNota().getCOD();
                linkNotaFiscalRetorno = retorno.getNota().getLINK();
                // The verification code returned to the caller is the note's RPS field.
                codigoVerificacaoRetorno = retorno.getNota().getRPS();
            }
        }

        return RetornoProvedor.novoRetornoProvedor().comNumero(numeroNotaFiscalRetorno)
                .comMensagem(mensagemErro.toString()).comLinkNFSe(linkNotaFiscalRetorno)
                .comCodigoAutenticidade(codigoVerificacaoRetorno).comStatusNfse(statusNFSe).comXmlRetorno(xmlRetorno);

    }

    /**
     * Appends each message, prefixed by the key at the same index when one exists, and puts a
     * separator before each message unless the builder is still empty. For messages [m1, m2] and
     * keys [k1], the result is k1, key separator, m1, separator, m2; m2 gets no key because the
     * key list is shorter. A second call continues the same builder, so its first message is also
     * preceded by a separator.
     */
    private void preencheMensagemRetorno(StringBuilder mensagemErro, List<String> mensagens, List<String> chaves) {
        if (!Util.listNullOrEmpty(mensagens)) {
            for (int i = 0; i < mensagens.size(); i++) {
                String mensagem = mensagens.get(i);
                if (mensagemErro.length() > 0) {
                    mensagemErro.append(Contribuinte.IiIIiiiiiiIiiI(""));
                }
                String chave = null;
                if (!Util.listNullOrEmpty(chaves) && chaves.size() > i) {
                    chave = chaves.get(i);
                }
                if (!Util.stringNullOrEmpty(chave)) {
                    mensagemErro.append(chave).append(Totals.IiIIiiiiiiIiiI(""));
                }
                mensagemErro.append(mensagem);
            }
        }
    }

    /**
     * Resolves the municipality from the provider's IBGE code. An unknown code throws a
     * user-facing exception before any SOAP call is made.
     */
    private MunicipiosNfseUnico getMunicipio(Prestador prestador) throws UnicoMensagemUsuarioException {
        MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
        if (municipio == null) {
            throw new UnicoMensagemUsuarioException(Contribuinte.IiIIiiiiiiIiiI(""),
                    Totals.IiIIiiiiiiIiiI(""));
        }
        return municipio;
    }

    /**
     * Builds the send request: an identification header plus one note, with LOTE equal to the RPS
     * number and SEQUENCIA 1, holding its service list. It is serialized with the same XStreamUtil
     * call as the cancel and query builders.
     */
    private String montaXmlEnvio(Parametros params, Prestador prestador, Rps rps) {
        String versao;
        try {
            // The version text is chosen from a parameter, with a fallback when the parameter
            // cannot be read. It also decides below whether NFECODIGO is sent.
            versao = params.getString(Contribuinte.IiIIiiiiiiIiiI("")).startsWith("")
                    ? "" : "";
        } catch (UnicoMensagemUsuarioException e) {
            versao = "";
        }

        IdentificacaoIssOnline identificacao = new IdentificacaoIssOnline();
        // Both the competence month and the competence year are taken from the RPS emission date.
        identificacao.setMESCOMP(Util.formataDataHora(rps.getDataEmissao(), Totals.IiIIiiiiiiIiiI("")));
        identificacao.setANOCOMP(Util.formataDataHora(rps.getDataEmissao(), Contribuinte.IiIIiiiiiiIiiI("")));
        identificacao.setINSCRICAO(prestador.getInscricaoMunicipal());
        identificacao.setVERSAO(versao);

        List<ServicoIssOnline> listaServicos = new ArrayList<>();
        for (Servico servico : rps.getServicos()) {
            ServicoIssOnline servicoIssOnline = new ServicoIssOnline();
            servicoIssOnline.setDESCRICAO(servico.getDescricao());
            // Quantity is scaled to two decimals with half-even rounding; for example, 3 becomes
            // 3.00 and 1.125 becomes 1.12.
            servicoIssOnline.setQUANTIDADE(servico.getQuantidade().setScale(2, RoundingMode.HALF_EVEN));
            servicoIssOnline.setVALORUNIT(servico.getPrecoUnitario());
            // A zero or null discount is sent as null rather than as zero.
            servicoIssOnline.setDESCONTO(!Util.bigDecimalNullOrZero(servico.getValorDesconto()) ?
                    servico.getValorDesconto() : null);
            listaServicos.add(servicoIssOnline);
        }
        ServicosIssOnline servicos = new ServicosIssOnline();
        servicos.setServicos(listaServicos);

        List<NotaIssOnline> listaNotas = new ArrayList<>();
        NotaIssOnline nota = new NotaIssOnline();
        nota.setLOTE(Integer.parseInt(rps.getNumeroNotaFiscal()));
        nota.setSEQUENCIA(1);
        nota.setDATAEMISSAO(rps.getDataEmissao());
        nota.setHORAEMISSAO(rps.getDataHoraEmissao());
        if (versao.equals("")) {
            nota.setNFECODIGO(rps.getNumeroNotaFiscal());
        }
        // When the place of service differs from the provider's municipality, UFFORA gets the
        // client's UF and MUNICIPIOFORA gets the service municipality code; otherwise both are
        // null. A null service municipality code throws NullPointerException here.
        nota.setLOCAL(rps.getCodigoIBGEMunicipioPrestacaoServico().equals(prestador.getCodigoIBGEMunicipio()) ? "" : "");
        nota.setUFFORA(!rps.getCodigoIBGEMunicipioPrestacaoServico()
                .equals(prestador.getCodigoIBGEMunicipio()) ? rps.getTomador().getUf() : null);
        nota.setMUNICIPIOFORA(!rps.getCodigoIBGEMunicipioPrestacaoServico()
                .equals(prestador.getCodigoIBGEMunicipio()) ? rps.getCodigoIBGEMunicipioPrestacaoServico() : null);
        // SITUACAO comes from additional configuration 1, whose options are the SituacaoNFSe
        // values declared by getClasseEnumConfiguracaoAdicional1.
        nota.setSITUACAO(rps.getConfiguracaoAdicional1());
        nota.setRETIDO(!Util.bigDecimalNullOrZero(rps.getValorISSRetido()));
        nota.setATIVIDADE(getCodigoAtividade(params, rps));
        // The rate is taken from the first service only; the rates of other services are not
        // consulted.
        nota.setALIQUOTAAPLICADA(rps.getServicos().get(0).getAliquotaISS());
        boolean contraApresentacao = false;
        boolean dedMateriais = false;
        boolean dentroPais = true;
        nota.setDEDUCAO(BigDecimal.ZERO);
        nota.setIMPOSTO(BigDecimal.ZERO);
        // RETENCAO is the sum of six withholdings. For example, ISS 10.00, IR 15.00, PIS 6.50,
        // COFINS 30.00, CSLL 10.00 and INSS 0 give 71.50. Each value must be non-null, because
        // BigDecimal.add throws NullPointerException on null.
        nota.setRETENCAO(rps.getValorISSRetido()
                .add(rps.getValorRetencaoIR())
                .add(rps.getValorRetencaoPIS())
                .add(rps.getValorRetencaoCOFINS())
                .add(rps.getValorRetencaoCSLL())
                .add(rps.getValorRetencaoINSS()));
        nota.setOBSERVACAO(rps.getObservacao());
        nota.setCPFCNPJ(rps.getTomador().getCpfCnpjAlfaNumerico());
        nota.setRGIE(rps.getTomador().getInscricaoEstadual());
        nota.setNOMERAZAO(rps.getTomador().getRazaoSocial());
        nota.setNOMEFANTASIA(rps.getTomador().getNomeFantasia());
        nota.setMUNICIPIO(rps.getTomador().getCodigoIBGEMunicipio());
        nota.setBAIRRO(rps.getTomador().getBairro());
        nota.setCEP(rps.getTomador().getCep());
        nota.setPREFIXO(rps.getTomador().getTipoLogradouro());
        nota.setLOGRADOURO(rps.getTomador().getLogradouro());
        nota.setCOMPLEMENTO(rps.getTomador().getComplemento());
        nota.setNUMERO(rps.getTomador().getNumero());
        nota.setEMAIL(rps.getTomador().getEmail());
        nota.setDENTROPAIS(dentroPais);
        nota.setDEDMATERIAIS(dedMateriais);
        nota.setCONTRAAPRESENTACAO(contraApresentacao);
        // Each withheld tax is sent together with a RET flag, which is true only when the amount
        // is non-null and non-zero.
        nota.setPIS(rps.getValorRetencaoPIS());
        nota.setRETPIS(!Util.bigDecimalNullOrZero(rps.getValorRetencaoPIS()));
        nota.setCOFINS(rps.getValorRetencaoCOFINS());
        nota.setRETCOFINS(!Util.bigDecimalNullOrZero(rps.getValorRetencaoCOFINS()));
        nota.setINSS(rps.getValorRetencaoINSS());
        nota.setRETINSS(!Util.bigDecimalNullOrZero(rps.getValorRetencaoINSS()));
        nota.setIR(rps.getValorRetencaoIR());
        nota.setRETIR(!Util.bigDecimalNullOrZero(rps.getValorRetencaoIR()));
        nota.setCSLL(rps.getValorRetencaoCSLL());
        nota.setRETCSLL(!Util.bigDecimalNullOrZero(rps.getValorRetencaoCSLL()));
        // Taxes this builder does not handle are sent as zero and marked as not withheld.
        nota.setICMS(BigDecimal.ZERO);
        nota.setRETICMS(false);
        nota.setIPI(BigDecimal.ZERO);
        nota.setRETIPI(false);
        nota.setIOF(BigDecimal.ZERO);
        nota.setRETIOF(false);
        nota.setCIDE(BigDecimal.ZERO);
        nota.setRETCIDE(false);
        nota.setOUTROSTRIBUTOS(BigDecimal.ZERO);
        nota.setRETOUTROSTRIBUTOS(false);
        nota.setOUTRASRETENCOES(rps.getValorOutrasRetencoes());
        nota.setRETOUTRASRETENCOES(!Util.bigDecimalNullOrZero(rps.getValorOutrasRetencoes()));
        // OBRA is set only when the work number is non-empty.
        if (!Util.stringNullOrEmpty(rps.getNumeroObra())) {
            nota.setOBRA(rps.getNumeroObra());
        }
        nota.setSERVICOS(servicos);

        listaNotas.add(nota);
        NotasIssOnline notas = new NotasIssOnline();
        notas.setNotas(listaNotas);

        NFSEIssOnline arquivo = new NFSEIssOnline();
        arquivo.setIdentificacao(identificacao);
        arquivo.setNotas(notas);

        boolean comSoap = true;
        Class[] classes = new Class[1];
        classes[0] = NFSEIssOnline.class;
        return XStreamUtil.toXml(arquivo, comSoap, classes);
    }

    /**
     * Derives the activity code from the first service, with the source chosen by a version
     * parameter; a fallback is used when that parameter cannot be read. One branch prefixes the
     * CNAE code with a fixed text and returns null when there is no CNAE. The other divides the
     * service-list item code by Util.CEM to two decimals with half-even rounding. A non-numeric
     * code there throws NumberFormatException. An empty code is returned unchanged, because
     * retorno is assigned inside the test.
     */
    private String getCodigoAtividade(Parametros params, Rps rps) {
        String versao;
        try {
            versao = params.getString(Totals.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            versao = "";
        }
        String retorno = null;
        if (versao.equals("")) {
            if (!Util.stringNullOrEmpty(rps.getServicos().get(0).getCodigoCNAE())) {
                retorno = Contribuinte.IiIIiiiiiiIiiI("") + rps.getServicos().get(0).getCodigoCNAE();
            }
        } else {
            if (!Util.stringNullOrEmpty(retorno = rps.getServicos().get(0).getCodigoItemListaServico())) {
                retorno = new BigDecimal(retorno).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
            }

        }
        return retorno;
    }

    /**
     * The cancel request identifies the note by inscription, LOTE equal to the note number and
     * SEQUENCIA 1, matching what montaXmlEnvio sent. It carries the reason as OBSERVACAO.
     */
    private String montaXmlCancelamento(Prestador prestador, int numero, String motivo) {
        IdentificacaoIssOnline identificacao = new IdentificacaoIssOnline();
        identificacao.setINSCRICAO(prestador.getInscricaoMunicipal());
        identificacao.setLOTE(numero);
        identificacao.setSEQUENCIA(1);
        identificacao.setOBSERVACAO(motivo);

        NFSEIssOnline arquivo = new NFSEIssOnline();
        arquivo.setIdentificacao(identificacao);

        boolean comSoap = true;
        Class[] classes = new Class[1];
        classes[0] = NFSEIssOnline.class;
        return XStreamUtil.toXml(arquivo, comSoap, classes);
    }

    /**
     * The query request uses the same identification as the cancel request, but without a reason.
     */
    private String montaXmlConsulta(Prestador prestador, int numero) {
        IdentificacaoIssOnline identificacao = new IdentificacaoIssOnline();
        identificacao.setINSCRICAO(prestador.getInscricaoMunicipal());
        identificacao.setLOTE(numero);
        identificacao.setSEQUENCIA(1);

        NFSEIssOnline arquivo = new NFSEIssOnline();
        arquivo.setIdentificacao(identificacao);

        boolean comSoap = true;
        Class[] classes = new Class[1];
        classes[0] = NFSEIssOnline.class;
        return XStreamUtil.toXml(arquivo, comSoap, classes);
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(final Rps rps, final Prestador prestador, final SignatureNFSe signature,
                                                final Parametros parametros) throws UnicoMensagemUsuarioException {
        // An RPS still in NORMAL status is printed as an RPS; any other status prints the NFS-e.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros,
                (rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE));
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String arquivo) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> linhas) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public Parametro[] getParametro() {
        // Seven parameter definitions in fixed index order; the array length must match the number
        // of entries assigned below.
        Parametro[] parametro = new Parametro[7];

        parametro[0] = new Parametro("", Totals.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
        parametro[1] = new Parametro(Totals.IiIIiiiiiiIiiI(""),
                Contribuinte.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""));
        parametro[2] = new Parametro(Contribuinte.IiIIiiiiiiIiiI(""), "",
                Totals.IiIIiiiiiiIiiI(""));
        parametro[3] = new Parametro(Contribuinte.IiIIiiiiiiIiiI(""), "",
                Totals.IiIIiiiiiiIiiI(""));
        parametro[4] = new Parametro(Contribuinte.IiIIiiiiiiIiiI(""), "",
                Totals.IiIIiiiiiiIiiI(""));
        parametro[5] = new Parametro(Contribuinte.IiIIiiiiiiIiiI(""), "",
                Totals.IiIIiiiiiiIiiI(""));
        parametro[6] = new Parametro(Contribuinte.IiIIiiiiiiIiiI(""), "",
                Totals.IiIIiiiiiiIiiI(""));
        return parametro;
    }

    /**
     * This provider requires neither a municipal service code nor an eventual municipal
     * registration, and sets no length for additional service information.
     */
    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        return null;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros params, Prestador prestador, String serie, String numeroNfseInicial, String numeroNfseFinal) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Names the additional configuration whose value montaXmlEnvio sends as SITUACAO.
     */
    @Override
    public String getNomeConfiguracaoAdicional1() {
        return Contribuinte.IiIIiiiiiiIiiI("");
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
        return SituacaoNFSe.class;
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
        return false;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    public boolean isUtilizaDadosDaObra() {
        return false;
    }

    /**
     * Resolves the folder for saved XML from a parameter. It falls back to a fixed name when the
     * parameter is missing, unreadable or empty. The platform file separator is always appended,
     * so callers can add a file name directly.
     */
    public String getDiretorioXML(Parametros params) throws UnicoMensagemUsuarioException {
        String diretorioEnvio;
        try {
            diretorioEnvio = params.getString(Totals.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            diretorioEnvio = "";
        }
        if (Util.stringNullOrEmpty(diretorioEnvio)) {
            diretorioEnvio = Contribuinte.IiIIiiiiiiIiiI("");
        }
        return diretorioEnvio + Util.fileSeparator;
    }
}

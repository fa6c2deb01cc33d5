/*
 * Implements the GISS variant of an ABRASF NFS-e provider. It turns Rps, Prestador and Parametros
 * data into GISS XML objects, serializes them with XStreamUtil and signs them. It then wraps them
 * in a SOAP envelope with one fixed header and posts them to a URL taken from the parameters or
 * from the municipality. Sending a batch returns a protocol, which consultarEnvioLoteVersao2 polls
 * until processing ends or the attempts run out, building one NFSeRetornoLote per returned note.
 * Queries and cancellations follow the same build, sign, send and parse order and map the
 * provider's messages to a StatusNfse. PIS/COFINS, approximate-tax and IBS/CBS groups are built on
 * send, and returned IBS/CBS groups are normalised so that missing parts read as empty objects or
 * zero.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.DestinatarioServicoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.IndicadorFinalidadeEmissaoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoPISCOFINS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSFedRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSUfRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValoresRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSeRetornoIbsCbs;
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
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.CancelarNfseEnvioGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.ConsultarLoteRpsEnvioGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.ConsultarNfseRpsEnvioGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsEnvioGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcContatoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcCpfCnpjGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcDadosServicoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcDadosTomadorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcDeclaracaoPrestacaoServicoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcEnderecoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoNfseGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoPrestadorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcInfDeclaracaoPrestacaoServicoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcInfPedidoCancelamentoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcInfRpsGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcListaRpsGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcLoteRpsGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcPedidoCancelamentoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcPrestadorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcValoresDeclaracaoServicoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarNfseRpsRespostaGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.IBSCBSGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.IBSCBSGrupoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.IBSCBSTributosGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.IBSCBSValoresGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.PercentualTotalTributosGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.PisCofinsGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TotalTributosGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TributosFederaisGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ValoresTributosGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaItensServico;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evdemex.servidor.nfce.TransmissorNfceUtil;

/**
 * Subclass of ProvedorAbrasf that overrides the send, query and cancel flows and many value
 * getters. It keeps no instance state of its own, so each call works only from its arguments, the
 * inherited transmissor and the constant list below.
 */
public class ProvedorGiss extends ProvedorAbrasf {

    /**
     * Two CST PIS/COFINS codes for which getPisCofins leaves the calculation base out of the
     * PIS/COFINS group; any other valid code gets the service's own base.
     */
    private static final List<String> CST_PISCOFINS_SEM_BASE = Arrays.asList(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));

    public ProvedorGiss(TransmissorNfseLocal a_transmissor) {
        super(a_transmissor);
    }

    @Override
    public Parametro[] getParametro() {
        // Starts from the inherited parameters and grows a copy by three slots, so the
        // provider-specific entries always come after the base ones. With 10 inherited entries the
        // result has 13, and the new ones sit at indices 10, 11 and 12.
        Parametro[] parametros = super.getParametro();
        parametros = Arrays.copyOf(parametros, parametros.length + 3);
        // Each added entry is built from a fixed key, an empty default and a fixed label; changing
        // their order changes only their position in the returned array.
        parametros[parametros.length - 3] = new Parametro(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), "", TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        parametros[parametros.length - 2] = new Parametro(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), "", TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        parametros[parametros.length - 1] = new Parametro(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), "", TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        return parametros;
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    @Override
    public RetornoProvedor consultarRps(Proxy a_proxy, SignatureNFSe a_assinador, Parametros a_parametros, Prestador a_prestador, String a_tipo, String a_serie, String a_codigoMunicipio, String a_situacao, String a_dataInicio, String a_dataFim, Long a_numeroLote, String a_numeroRps, LocalDate a_dataEmissao) throws UnicoMensagemUsuarioException {
        Proxy l_proxyConsulta = null;

        // The query is built unsigned from the prestador's document and inscription plus the two
        // given values, then signed with the generic document signer before the URL is resolved
        // and the SOAP call is made.
        String l_envio = montaXmlConsulta(a_prestador, a_dataInicio, a_serie);
        l_envio = a_assinador.assinarDocumento(l_envio, OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        MunicipiosNfseUnico l_municipio = getMunicipio(a_prestador.getCodigoIBGEMunicipio());
        // getUrlTransmissao throws when there is neither a URL parameter nor a known municipality,
        // and that aborts the query before anything is sent.
        String l_url = getUrlTransmissao(l_municipio, a_parametros);
        UniSoapNfseGiss l_soap = new UniSoapNfseGiss(l_url, TransmissorNfceUtil.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        l_soap.setEnvelope(getXmlCabecalho(), l_envio);
        // The reply is read as raw text rather than as a typed object, so an empty or null reply
        // can be caught before XStream parsing; it yields REJEITADA with an empty XML return.
        String l_retorno = l_soap.consumirEx(getSslConnectionFactory(l_url), "");
        if (Util.stringNullOrEmpty(l_retorno))
            return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).comXmlRetorno("");


        // The reply is parsed into the GISS-specific response type, whose CompNfse also carries
        // the returned IBS/CBS group used further down.
        ConsultarNfseRpsRespostaGiss l_respostaConsulta = (ConsultarNfseRpsRespostaGiss) XStreamUtil.toObject(l_retorno, ConsultarNfseRpsRespostaGiss.class);
        StringBuilder l_mensagemRetorno = new StringBuilder();

        // Status defaults to REJEITADA and moves to CANCELADA or AUTORIZADA only when a CompNfse
        // came back; a cancellation block inside it wins over authorisation.
        StatusNfse l_status = StatusNfse.REJEITADA;

        if (l_respostaConsulta.getCompNfse() != null) {
            if (l_respostaConsulta.getCompNfse().getNfseCancelamento() != null) {
                l_status = StatusNfse.CANCELADA;
                l_mensagemRetorno.append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
            } else {
                l_status = StatusNfse.AUTORIZADA;
                l_mensagemRetorno.append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
            }
        }
        // Every returned message is appended as code, separator, text, a line break and the
        // correction, with a null correction written as nothing. A code that starts with either of
        // two fixed prefixes forces REJEITADA, even after a CompNfse was found.
        if ((l_respostaConsulta.getListaMensagemRetorno() != null) && (!Util.listNullOrEmpty(l_respostaConsulta.getListaMensagemRetorno().getMensagemRetorno()))) {
            for (TcMensagemRetorno l_mensagem : l_respostaConsulta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (l_mensagem.getCodigo().startsWith(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")) || l_mensagem.getCodigo().startsWith("")) {
                    l_status = StatusNfse.REJEITADA;
                }
                l_mensagemRetorno.append(l_mensagem.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(l_mensagem.getMensagem()).append(Util.lineSeparator).append(l_mensagem.getCorrecao() == null ? "" : l_mensagem.getCorrecao());
            }
        }


        RetornoProvedor nfseRetorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(l_status).comMensagem(l_mensagemRetorno.toString());
        // The parsed response is serialized back to XML, so the stored return reflects the parsed
        // object graph rather than the raw SOAP text.
        nfseRetorno = nfseRetorno.comXmlRetorno(XStreamUtil.toXml(l_respostaConsulta, true, ConsultarNfseRpsResposta2.class));

        // With a CompNfse present, the code walks the full Nfse, InfNfse, declaration and Rps
        // chain without null checks, so a missing level raises NullPointerException. The RPS
        // number, NFS-e number and verification code fill the return, and the link stays null.
        if (l_respostaConsulta.getCompNfse() != null) {
            String l_numeroRps = l_respostaConsulta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String l_numeroNfse = l_respostaConsulta.getCompNfse().getNfse().getInfNfse().getNumero();
            String l_codigoVerificacao = l_respostaConsulta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            nfseRetorno.comNumeroNotaFiscal(l_numeroRps).comNumero(l_numeroNfse).comLinkNFSe(null).comCodigoAutenticidade(l_codigoVerificacao);

            TcCompNfseGiss compNfse = l_respostaConsulta.getCompNfse();
            // IBS/CBS values are attached only when the CompNfse carries a group. The base is then
            // taken from the vBC of the declaration's own IBSCBS block, or set to zero when the
            // declaration has none; a block without values would throw here.
            NFSeRetornoIbsCbs retornoIbsCbs = getValoresIBSCBS(compNfse.getGrupoInformacoesIBSCBS());
            if (retornoIbsCbs != null) {
                IBSCBSGiss ibscbsRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getIBSCBS();
                retornoIbsCbs.setBase(ibscbsRps != null ? ibscbsRps.getValores().getvBC() : BigDecimal.ZERO);
                nfseRetorno.setRetornoIbsCbs(retornoIbsCbs);
            }
        }
        return nfseRetorno;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse a_processo, Proxy a_proxy, SignatureNFSe a_assinador, Parametros a_parametros, Prestador a_prestador, List<Rps> a_enviados) throws UnicoMensagemUsuarioException {
        // This flag goes to both the XML builder and the signer and selects the branch below, so
        // all three must agree on which message type is being sent.
        Boolean l_lote_sincrono = false;
        a_processo.mandarMensagem(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), false);
        // The lote XML is built first and then signed with the send-specific signer, which
        // receives the same flag.
        String l_envio = a_assinador.assinarDocumentoDeEnvio(montaXmlEnvio(a_parametros, a_prestador, a_enviados, l_lote_sincrono), l_lote_sincrono);
        // A copy of the signed request is saved in the configured XML directory before anything is
        // sent. Its name is a fixed prefix, the current date-time and a fixed suffix.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(a_parametros), new StringBuilder().insert(0, TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).toString(), l_envio);
        MunicipiosNfseUnico l_municipio = getMunicipio(a_prestador.getCodigoIBGEMunicipio());
        String l_url = getUrlTransmissao(l_municipio, a_parametros);

        RetornoProvedor retorno;

        if (l_lote_sincrono) {
            UniSoapNfseGiss l_soap = new UniSoapNfseGiss(l_url, TransmissorNfceUtil.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
            l_soap.setEnvelope(getXmlCabecalho(), l_envio);
            EnviarLoteRpsSincronoResposta2 l_retornoGiss = l_soap.consumir(getSslConnectionFactory(l_url), EnviarLoteRpsSincronoResposta2.class);
            a_processo.mandarMensagem(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), true);

            StringBuilder l_mensagemRetorno = new StringBuilder();
            if ((l_retornoGiss.getListaMensagemRetorno() != null) && (!Util.listNullOrEmpty(l_retornoGiss.getListaMensagemRetorno().getMensagemRetorno()))) {
                for (TcMensagemRetorno l_mensagem : l_retornoGiss.getListaMensagemRetorno().getMensagemRetorno()) {
                    l_mensagemRetorno.append(l_mensagem.getCodigo()).append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).append(l_mensagem.getMensagem()).append(Util.lineSeparator).append(l_mensagem.getCorrecao() == null ? "" : l_mensagem.getCorrecao());
                }
            }
            retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(l_mensagemRetorno.toString()).comXmlEnvio(l_envio);
            if (l_retornoGiss.getListaNfse() != null) {
                if (l_retornoGiss.getListaNfse().getCompNfse() != null) {
                    for (TcCompNfse2 l_nfse2 : l_retornoGiss.getListaNfse().getCompNfse()) {
                        String l_numeroRps = l_nfse2.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                        String l_numeroNfse = l_nfse2.getNfse().getInfNfse().getNumero();
                        String l_codigoVerificacao = l_nfse2.getNfse().getInfNfse().getCodigoVerificacao();

                        String l_xmlNota = buscarXmlNfse(a_proxy, a_assinador, a_parametros, a_prestador, l_codigoVerificacao, l_nfse2.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, l_numeroNfse, l_numeroRps, null, null);
                        NFSeRetornoLote l_notaRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(l_numeroRps).comNumeroNfse(l_numeroNfse).comLinkNfse(null).comCodigoVerificacao(l_codigoVerificacao).comStatus(!Util.stringNullOrEmpty(l_codigoVerificacao) ? StatusNfse.AUTORIZADA:StatusNfse.REJEITADA).comXmlAutorizado(l_xmlNota);
                        l_notaRetorno.comMensagem(new StringBuilder().append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(l_notaRetorno.getStatus().getDescricao()).toString());
                        retorno.addNfseRetornoLote(l_notaRetorno);
                    }
                }
            }

        } else {
            // The batch branch posts the signed lote and expects a protocol back instead of the
            // notes themselves.
            UniSoapNfseGiss l_soap = new UniSoapNfseGiss(l_url, OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
            l_soap.setEnvelope(getXmlCabecalho(), l_envio);

            //Consumindo serviço de enviar lote.
            EnviarLoteRpsResposta2 l_respostaLote = l_soap.consumir(getSslConnectionFactory(l_url), EnviarLoteRpsResposta2.class);
            a_processo.mandarMensagem(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), true);
            a_processo.mandarMensagem(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), true);
            // A non-empty protocol means the batch was accepted. The note results then come from
            // polling with that protocol, and the lote number from this reply plus the sent XML
            // are added to that result.
            String l_protocolo = l_respostaLote.getProtocolo();
            if (!Util.stringNullOrEmpty(l_protocolo)) {
                retorno = consultarEnvioLoteVersao2(a_proxy, a_assinador, a_parametros, a_prestador, l_protocolo).comCodigoLote(l_respostaLote.getNumeroLote()).comXmlEnvio(l_envio);
            } else {
                // Without a protocol the batch counts as rejected. Messages are joined with a
                // fixed separator, each as code, separator, text, line break and correction.
                StringBuilder l_mensagemRetorno = new StringBuilder();
                if (l_respostaLote.getListaMensagemRetorno() != null && l_respostaLote.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    for (TcMensagemRetorno mensagemRetorno : l_respostaLote.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (l_mensagemRetorno.length() > 0) {
                            l_mensagemRetorno.append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
                        }
                        l_mensagemRetorno.append(mensagemRetorno.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem()).append(Util.lineSeparator).append(mensagemRetorno.getCorrecao());
                    }
                }
                // The final text is a fixed prefix, followed by a newline and the joined messages
                // only when at least one message exists; no XML return is attached in this case.
                retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(new StringBuilder().insert(0, OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).append(l_mensagemRetorno.length() > 0 ? new StringBuilder().insert(0, "\n").append(l_mensagemRetorno.toString()).toString() : "").toString());
            }
        }
        return retorno;
    }

    private RetornoProvedor consultarEnvioLoteVersao2(Proxy a_proxy, SignatureNFSe a_assinador, Parametros a_parametros, Prestador a_prestador, String a_protocolo) throws UnicoMensagemUsuarioException {
        // The initial wait comes from a parameter given in seconds; a missing parameter or a
        // non-numeric value falls back to a fixed default. For a value of 5 the thread sleeps 5000
        // ms before the first query is built.
        int delay = 0;
        try {
            String l_delay = a_parametros.getString(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
            delay = Integer.parseInt(l_delay);
        } catch (NumberFormatException | UnicoMensagemUsuarioException ex) {
            delay = 0x1b & 0x6e;
        }
        Util.espera(delay * 1000);

        // The query XML, its signature, the URL and the SOAP envelope are prepared once and reused
        // for every polling attempt, so only the network call repeats.
        String l_envio = montaXmlConsultaLoteVersao2(a_parametros, a_prestador, a_protocolo);
        // Signed with the generic document signer, like the single-RPS query, not with the send or
        // cancel signers.
        l_envio = a_assinador.assinarDocumento(l_envio, OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));

        MunicipiosNfseUnico l_municipio = getMunicipio(a_prestador.getCodigoIBGEMunicipio());
        String l_url = getUrlTransmissao(l_municipio, a_parametros);

        UniSoapNfseGiss l_soap = new UniSoapNfseGiss(l_url, TransmissorNfceUtil.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        l_soap.setEnvelope(getXmlCabecalho(), l_envio);

        // Starts as an empty response, so the code after the loop has an object to read even when
        // no attempt is made.
        ConsultarLoteRpsRespostaGiss l_respostaConsulta = new ConsultarLoteRpsRespostaGiss();
        boolean l_finalizouProcessamento = false;
        // getNumeroTentativas turns a parsed 0 into 1, so at least one attempt runs unless the
        // configured count is negative.
        int l_numeroTentativas = getNumeroTentativas(a_parametros);
        int l_vezes = 0;
        //Consulta o lote até o fim do processamento ou até esgotar as tentativas
        while ((!l_finalizouProcessamento) && (l_vezes < l_numeroTentativas)) {
            // Each attempt sleeps 3000 ms first. Processing counts as finished when the situation
            // equals either of two fixed values, and getSituacao must not return null. With 4
            // attempts and no finish, the service is called 4 times, about 12 s after the initial
            // delay.
            Util.espera(3000);
            l_respostaConsulta = l_soap.consumir(getSslConnectionFactory(l_url), ConsultarLoteRpsRespostaGiss.class);
            l_finalizouProcessamento = l_respostaConsulta.getSituacao().equals("") || l_respostaConsulta.getSituacao().equals(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
            l_vezes++;
        }

        // Batch-level messages are collected first and general messages after them. They are
        // joined with a fixed separator and carry only the message text, without codes or
        // corrections.
        StringBuilder l_mensagemRetorno = new StringBuilder();
        if ((l_respostaConsulta.getListaMensagemRetornoLote() != null) && (!Util.listNullOrEmpty(l_respostaConsulta.getListaMensagemRetornoLote().getMensagemRetorno()))) {
            for (TcMensagemRetornoLote l_mensagemLote : l_respostaConsulta.getListaMensagemRetornoLote().getMensagemRetorno()) {
                if (l_mensagemRetorno.length() > 0) {
                    l_mensagemRetorno.append("");
                }
                l_mensagemRetorno.append(l_mensagemLote.getMensagem());
            }
        }

        if ((l_respostaConsulta.getListaMensagemRetorno() != null) && (!Util.listNullOrEmpty(l_respostaConsulta.getListaMensagemRetorno().getMensagemRetorno()))) {
            for (TcMensagemRetorno l_mensagem : l_respostaConsulta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (l_mensagemRetorno.length() > 0) {
                    l_mensagemRetorno.append("");
                }
                l_mensagemRetorno.append(l_mensagem.getMensagem());
            }
        }

        // The return carries no raw XML. Each note in ListaNfse becomes one NFSeRetornoLote,
        // AUTORIZADA when it has a verification code and REJEITADA otherwise.
        RetornoProvedor l_retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(l_mensagemRetorno.toString()).comXmlRetorno(null);
        if (l_respostaConsulta.getListaNfse() != null) {
            // getCompNfse is iterated without a null check, so ListaNfse must hold a list whenever
            // it is present.
            for (TcCompNfseGiss l_nfse2 : l_respostaConsulta.getListaNfse().getCompNfse()) {
                String l_numeroRps = l_nfse2.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String l_numeroNfse = l_nfse2.getNfse().getInfNfse().getNumero();
                String l_codigoVerificacao = l_nfse2.getNfse().getInfNfse().getCodigoVerificacao();

                // The full note XML is fetched for each note using its verification code, series,
                // numbers and the batch protocol, so one polling result can lead to several more
                // service calls.
                String l_xmlNota = buscarXmlNfse(a_proxy, a_assinador, a_parametros, a_prestador, l_codigoVerificacao, l_nfse2.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, l_numeroNfse, l_numeroRps, null, a_protocolo);
                NFSeRetornoLote l_notaRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(l_numeroRps).comNumeroNfse(l_numeroNfse).comLinkNfse(null).comCodigoVerificacao(l_codigoVerificacao).comStatus((!Util.stringNullOrEmpty(l_codigoVerificacao)) ? StatusNfse.AUTORIZADA:StatusNfse.REJEITADA).comXmlAutorizado(l_xmlNota);
                l_notaRetorno.comMensagem(new StringBuilder().append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).append(l_notaRetorno.getStatus().getDescricao()).toString());
                // As in consultarRps, IBS/CBS values are attached per note only when the note
                // returns a group, with the base taken from the note's declaration or set to zero.
                NFSeRetornoIbsCbs retornoIbsCbs = getValoresIBSCBS(l_nfse2.getGrupoInformacoesIBSCBS());
                if (retornoIbsCbs != null) {
                    IBSCBSGiss ibscbsRps = l_nfse2.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getIBSCBS();
                    retornoIbsCbs.setBase(ibscbsRps != null ? ibscbsRps.getValores().getvBC() : BigDecimal.ZERO);
                    l_notaRetorno.setRetornoIbsCbs(retornoIbsCbs);
                }
                l_retorno.addNfseRetornoLote(l_notaRetorno);
            }
        }
        return l_retorno;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy a_proxy, SignatureNFSe a_assinador, Parametros a_parametros, Prestador a_prestador, Rps a_rps, String a_detalheCancelamento) throws UnicoMensagemUsuarioException {
        Parametros l_parametros = a_parametros;
        // The reason is stored on the Rps first because montaXmlCancelamento reads it back as the
        // cancellation code; swapping these two lines would send whatever reason the Rps held
        // before.
        a_rps.comMotivoCancelamento(a_detalheCancelamento);
        String l_envio = montaXmlCancelamento(a_rps, a_prestador, l_parametros);
        l_envio = a_assinador.assinarDocumentoDeCancelamento(l_envio);
        // The signed XML is cut to start two characters past the first occurrence of a fixed
        // marker. If the marker is absent, indexOf gives -1 and only the first character is
        // dropped. The cut text is what gets saved and sent.
        String l_envioTratado = l_envio.substring(l_envio.indexOf(TransmissorNfceUtil.IiIIiiiiiiIiiI("")) + 2);
        // The saved name is a fixed prefix, the RPS number and a fixed suffix, so repeated
        // cancellations of the same RPS share one file name.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(l_parametros), new StringBuilder().insert(0, OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).append(a_rps.getNumero()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString(), l_envioTratado);

        MunicipiosNfseUnico l_municipio = getMunicipio(a_prestador.getCodigoIBGEMunicipio());
        String l_url = getUrlTransmissao(l_municipio, l_parametros);
        UniSoapNfseGiss l_soap = new UniSoapNfseGiss(l_url, OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        l_soap.setEnvelope(getXmlCabecalho(), l_envioTratado);
        // The typed cancellation reply is parsed directly by the SOAP helper, unlike consultarRps,
        // which reads raw text first.
        CancelarNfseResposta2 l_retornoCancelamento = l_soap.consumir(getSslConnectionFactory(l_url), CancelarNfseResposta2.class);

        StringBuilder l_mensagemRetorno = new StringBuilder();
        // Status starts as CANCELADA, and any returned message, whatever its code, turns it into
        // REJEITADA. The success text is appended only when no message arrived.
        StatusNfse l_status = StatusNfse.CANCELADA;

        if ((l_retornoCancelamento.getListaMensagemRetorno() != null) && (!Util.listNullOrEmpty(l_retornoCancelamento.getListaMensagemRetorno().getMensagemRetorno()))) {
            l_status = StatusNfse.REJEITADA;
            for (TcMensagemRetorno l_mensagem : l_retornoCancelamento.getListaMensagemRetorno().getMensagemRetorno()) {
                if (l_mensagemRetorno.length() > 0) {
                    l_mensagemRetorno.append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
                }
                l_mensagemRetorno.append(l_mensagem.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(l_mensagem.getMensagem());
            }
        }

        if (StatusNfse.CANCELADA.equals(l_status)) {
            l_mensagemRetorno.append(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        }
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(l_status).comMensagem(l_mensagemRetorno.toString()).comXmlEnvio(l_envioTratado);
        // The parsed reply is serialized back to XML and stored along with the sent XML, whatever
        // the status.
        retorno = retorno.comXmlRetorno(XStreamUtil.toXml(l_retornoCancelamento, true, CancelarNfseResposta2.class));

        return retorno;
    }

    @Override
    protected String getUrlProvedor(Parametros a_parametros) {
        Parametros parametros = a_parametros;
        // Returns one fixed value and does not use the parameters.
        return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return true;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0x79ff & 0x6ff;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return OrigemCalculoBonificacao.IiIIiiiiiiIiiI("");
    }

    /**
     * Items are always grouped by service code when sending, and never when printing (next
     * method), whatever the parameters hold.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros a_parametros) {
        Parametros l_parametros = a_parametros;
        return true;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros a_parametros) throws UnicoMensagemUsuarioException {
        Parametros parametros = a_parametros;
        return false;
    }

    @Override
    protected String getVersaoLote2(Parametros a_parametros) {
        Parametros parametros = a_parametros;
        return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getIdInfRps(Rps a_rps) {
        Rps l_rps = a_rps;
        // Returns null for every Rps, so montaXmlEnvio sets a null Id on each InfRps.
        return null;
    }

    @Override
    protected String isProducao(Parametros a_parametros) throws UnicoMensagemUsuarioException {
        Parametros l_parametros = a_parametros;
        // Returns the raw parameter text, not a parsed flag; a missing parameter propagates the
        // exception.
        return l_parametros.getString(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getUrlTransmissao(MunicipiosNfseUnico a_municipio, Parametros a_parametros) throws UnicoMensagemUsuarioException {
        Parametros l_parametros = a_parametros;
        // An explicit URL parameter takes priority, and a missing parameter is treated as empty
        // instead of failing.
        String l_url = "";
        try {
            l_url = l_parametros.getString(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException ex) {
            l_url = "";
        }

        // Without an explicit URL, the municipality's production URL is used, replaced by its
        // homologation URL when another parameter differs from a fixed value. Reading that
        // parameter can throw, and the exception is not caught here.
        if (Util.stringNullOrEmpty(l_url)) {
            if (a_municipio != null) {
                l_url = a_municipio.getUrlProducao();
                if (!l_parametros.getString(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).equals("")) l_url = a_municipio.getUrlHomologacao();
            }
        }

        // Only the case of no URL and no municipality throws; a known municipality whose URLs are
        // empty yields an empty string.
        if (Util.stringNullOrEmpty(l_url) && a_municipio == null) {
            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        }
        return l_url;
    }

    private String getXmlCabecalho() {
        // Builds the SOAP header with a namespace and two version values from constants; every
        // request in this class is sent with this same header.
        Cabecalho l_cabecalho = new Cabecalho();
        l_cabecalho.setXmlns(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        l_cabecalho.setVersao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        l_cabecalho.setVersaoDados(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        return XStreamUtil.toXml(l_cabecalho, true, true, Cabecalho.class);
    }

    /**
     * Builds the unsigned single-RPS query; consultarRps signs it.
     */
    protected String montaXmlConsulta(Prestador a_prestador, String a_numero, String a_serie) throws UnicoMensagemUsuarioException {
        Prestador l_prestador = a_prestador;
        //CPF/CNPJ
        TcCpfCnpjGiss l_prestadorCpfCnpj = new TcCpfCnpjGiss();
        // A legal entity is identified by CNPJ and anyone else by CPF, both from the alphanumeric
        // document, so only one of the two fields is set.
        if (l_prestador.isPessoaJuridica()) {
            l_prestadorCpfCnpj.setCnpj(l_prestador.getCpfCnpjAlfaNumerico());
        } else {
            l_prestadorCpfCnpj.setCpf(l_prestador.getCpfCnpjAlfaNumerico());
        }
        //Identificação do Rps
        TcIdentificacaoRpsGiss l_identificacao = new TcIdentificacaoRpsGiss();
        l_identificacao.setNumero(a_numero);
        l_identificacao.setSerie(a_serie);
        // The query always uses the RPS type code from TipoRps.RPS.
        l_identificacao.setTipo(TipoRps.RPS.getCodigo());
        //Identificação do Prestador
        TcIdentificacaoPrestadorGiss l_identificacaoPrestador = new TcIdentificacaoPrestadorGiss();
        l_identificacaoPrestador.setCpfCnpj(l_prestadorCpfCnpj);
        l_identificacaoPrestador.setInscricaoMunicipal(l_prestador.getInscricaoMunicipal());

        ConsultarNfseRpsEnvioGiss l_consulta = new ConsultarNfseRpsEnvioGiss();
        l_consulta.setXmlnstipos("");
        l_consulta.setXmlns("");
        l_consulta.setIdentificacaoRps(l_identificacao);
        l_consulta.setPrestador(l_identificacaoPrestador);

        return XStreamUtil.toXml(l_consulta, false, true, ConsultarNfseRpsEnvioGiss.class);
    }

    /**
     * Builds one lote for all given Rps, in list order, and returns it unsigned for enviarRps to
     * sign. Password and secret phrase are read from the parameters once per Rps.
     */
    protected String montaXmlEnvio(Parametros a_parametros, Prestador a_prestador, List<Rps> a_enviados, boolean a_isSincrono) throws UnicoMensagemUsuarioException {
        //CPF/CNPJ
        TcCpfCnpjGiss l_prestadorCpfCnpj = new TcCpfCnpjGiss();
        if (a_prestador.isPessoaJuridica()) {
            l_prestadorCpfCnpj.setCnpj(a_prestador.getCpfCnpjAlfaNumerico());
        } else {
            l_prestadorCpfCnpj.setCpf(a_prestador.getCpfCnpjAlfaNumerico());
        }
        //Lista dos Rps´s
        List<TcDeclaracaoPrestacaoServicoGiss> l_tcRpsGissList_v2 = new ArrayList<>();
        // Each Rps becomes one declaration. An Rps with more than one service aborts the whole
        // batch with a user exception, because only the first service is read further on.
        for (Rps l_rps : a_enviados) {
            if (l_rps.getServicos().size() > 1) {
                throw new UnicoMensagemUsuarioException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
            }
            //Verifica se existe reforma tributária
            boolean isReformaTributaria = l_rps.getServicos().stream().anyMatch((servico) -> {
                // A service counts toward the reform flag when it has a tax classification code;
                // that flag alone decides whether the IBSCBS group is added below.
                return !Util.stringNullOrEmpty(servico.getCodigoClassificacaoTributaria());
            });
            //Identificação do Prestador
            TcIdentificacaoPrestadorGiss l_identificacaoPrestador = new TcIdentificacaoPrestadorGiss();
            // A new prestador identification is made for each Rps, with password and secret phrase
            // from the parameters, but all of them share the one CPF/CNPJ object built above.
            l_identificacaoPrestador.setCpfCnpj(l_prestadorCpfCnpj);
            l_identificacaoPrestador.setInscricaoMunicipal(a_prestador.getInscricaoMunicipal());
            l_identificacaoPrestador.setSenha(getSenhaPrestador(a_parametros));
            l_identificacaoPrestador.setFraseSecreta(getFraseSecretaPrestador(a_parametros));
            //CpfCnpj Tomador
            TcCpfCnpjGiss l_tomadorCpfCnpj = new TcCpfCnpjGiss();
            if (l_rps.getTomador().isPessoaJuridica()) {
                l_tomadorCpfCnpj.setCnpj(l_rps.getTomador().getCpfCnpjAlfaNumerico());
            } else {
                l_tomadorCpfCnpj.setCpf(l_rps.getTomador().getCpfCnpjAlfaNumerico());
            }
            //Identificação do Tomador
            TcIdentificacaoTomadorGiss l_identificacaoTomador = new TcIdentificacaoTomadorGiss();
            l_identificacaoTomador.setCpfCnpj(l_tomadorCpfCnpj);
            // The tomador's municipal inscription is sent only when non-empty.
            if (!Util.stringNullOrEmpty(l_rps.getTomador().getInscricaoMunicipal())) {
                l_identificacaoTomador.setInscricaoMunicipal(l_rps.getTomador().getInscricaoMunicipal());
            }
            //Contato Tomador
            TcContatoGiss l_contato = new TcContatoGiss();
            if (!Util.stringNullOrEmpty(l_rps.getTomador().getTelefone())) {
                // The first character of the phone is dropped before sending, so a stored
                // X1133334444 goes out as 1133334444, and a one-character phone becomes empty.
                l_contato.addTelefone(l_rps.getTomador().getTelefone().substring(1));
            }
            if (!Util.stringNullOrEmpty(l_rps.getTomador().getEmail())) {
                l_contato.addEmail(l_rps.getTomador().getEmail());
            }
            //Endereco Tomador
            TcEnderecoGiss l_enderecoTomador = new TcEnderecoGiss();
            l_enderecoTomador.setBairro(l_rps.getTomador().getBairro());
            l_enderecoTomador.setCep(l_rps.getTomador().getCep());
            // When the tomador's state equals a fixed value, the municipality code is left out;
            // otherwise the IBGE code is sent. A null state throws NullPointerException here.
            if (l_rps.getTomador().getEstado().equals(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""))) {
                l_enderecoTomador.setCodigoMunicipio(null);
            } else {
                l_enderecoTomador.setCodigoMunicipio(l_rps.getTomador().getCodigoIBGEMunicipio());
            }
            if (!Util.stringNullOrEmpty(l_rps.getTomador().getComplemento())) {
                l_enderecoTomador.setComplemento(l_rps.getTomador().getComplemento());
            }
            l_enderecoTomador.setEndereco(l_rps.getTomador().getLogradouro());
            l_enderecoTomador.setNumero(l_rps.getTomador().getNumero());
            l_enderecoTomador.setUf(l_rps.getTomador().getUf());
            //DadosTomador
            TcDadosTomadorGiss l_dadosTomador = new TcDadosTomadorGiss();
            l_dadosTomador.setIdentificacaoTomador(l_identificacaoTomador);
            // The contact block is attached only when it holds at least one phone or e-mail, so an
            // empty block is never serialized.
            if ((!Util.listNullOrEmpty(l_contato.getTelefone())) || (!Util.listNullOrEmpty(l_contato.getEmail()))) {
                l_dadosTomador.setContato(l_contato);
            }
            l_dadosTomador.setEndereco(l_enderecoTomador);
            l_dadosTomador.setRazaoSocial(l_rps.getTomador().getRazaoSocial());
            //Identificacao RPS - Id Rps
            TcIdentificacaoRpsGiss l_infRpsTC = new TcIdentificacaoRpsGiss();
            // The number is whatever getNumeroNotaFiscal returns, that is, the Rps nota fiscal
            // number passed through Util.tiraZerosDaFrente.
            l_infRpsTC.setNumero(getNumeroNotaFiscal(l_rps));
            l_infRpsTC.setSerie(l_rps.getSerie());
            l_infRpsTC.setTipo(TipoRps.RPS.getCodigo());
            //InfRps
            TcInfRpsGiss l_infRps = new TcInfRpsGiss();
            l_infRps.setDataEmissao(l_rps.getDataEmissao());
            l_infRps.setId(getIdInfRps(l_rps));
            l_infRps.setIdentificacaoRps(l_infRpsTC);
            l_infRps.setRpsSubstituido(null);
            // Every RPS is sent with status NORMAL, no substituted RPS and the RPS type code.
            l_infRps.setStatus(StatusRpsAbrasf.NORMAL.getId());
            //Servico
            Servico l_servicoRps = l_rps.getServicos().get(0);
            //Valores Servico
            TcValoresDeclaracaoServicoGiss l_valores = new TcValoresDeclaracaoServicoGiss();
            // The ISS rate and value come from the overridden getters and depend on the service
            // and parameters, while retentions and the service value are read from the Rps totals.
            l_valores.setAliquota(getAliquotaISS(a_parametros, a_prestador, l_rps, l_servicoRps));
            l_valores.setValorCofins(getValorCofins(l_rps));
            l_valores.setValorCsll(getValorCsll(l_rps));
            l_valores.setValorDeducoes(getValorDeducoes(l_rps, a_parametros));
            l_valores.setValorInss(getValorInss(l_rps));
            l_valores.setValorIr(getValorIr(l_rps));
            l_valores.setValorIss(getValorIss(a_parametros, a_prestador, l_rps, l_servicoRps));
            l_valores.setValorPis(getValorPis(l_rps));
            l_valores.setValorServicos(getValorServicos(l_rps));
            //Valores Tributos
            ValoresTributosGiss tribValoresTC = new ValoresTributosGiss();
            // The federal PIS/COFINS group and the approximate totals are always included,
            // whatever the reform flag says.
            TributosFederaisGiss tribFederaisTC = new TributosFederaisGiss();
            tribFederaisTC.setPiscofins(getPisCofins(l_rps, l_servicoRps));
            tribValoresTC.setTribFed(tribFederaisTC);
            tribValoresTC.setTotTrib(getTotalTributos(a_parametros, a_prestador, l_servicoRps));
            l_valores.setTrib(tribValoresTC);

            if (isReformaTributaria) {
                //IBSCBS
                IBSCBSGiss ibsCbsTC = new IBSCBSGiss();
                // The reform block always declares a regular issue purpose and the provider itself
                // as destination; only the final-consumer flag and the operation indicator vary
                // with the Rps.
                ibsCbsTC.setFinNFSe(IndicadorFinalidadeEmissaoNFSe.REGULAR);
                ibsCbsTC.setIndFinal(l_rps.isConsumidorFinal() ? EnumSimNao.SIM : EnumSimNao.NAO);
                ibsCbsTC.setcIndOp(getCodigoIndicadorOperacao(l_rps));
                ibsCbsTC.setIndDest(DestinatarioServicoNFSe.PROPRIO);
                //Grupo IBSCBS
                IBSCBSGrupoGiss grupoIBSCBS = new IBSCBSGrupoGiss();
                // The classification code and CST come from the single service of the Rps.
                grupoIBSCBS.setcClassTrib(l_servicoRps.getCodigoClassificacaoTributaria());
                grupoIBSCBS.setCst(l_servicoRps.getCstIbsCbs());
                //Tributos
                IBSCBSTributosGiss tributos = new IBSCBSTributosGiss();
                tributos.setgIBSCBS(grupoIBSCBS);
                //Valores IBSCBS
                IBSCBSValoresGiss valoresIBSCBS = new IBSCBSValoresGiss();
                valoresIBSCBS.setTrib(tributos);
                // The incidence locality is the RPS's service municipality when set, otherwise the
                // prestador's. The reducer is fixed at zero and the base comes from the Rps.
                valoresIBSCBS.setcLocalidadeIncid(!Util.stringNullOrEmpty(l_rps.getCodigoIBGEMunicipioPrestacaoServico()) ? l_rps.getCodigoIBGEMunicipioPrestacaoServico() : a_prestador.getCodigoIBGEMunicipio());
                valoresIBSCBS.setpRedutor(BigDecimal.ZERO);
                valoresIBSCBS.setvBC(l_rps.getBaseCalculoIbsCbs());

                ibsCbsTC.setValores(valoresIBSCBS);
                l_valores.setIBSCBS(ibsCbsTC);
            }

            //Dados Servico
            TcDadosServicoGiss l_dadosServico = new TcDadosServicoGiss();
            // Same municipality fallback as in the IBS/CBS block, here for the service location;
            // the country code is a constant.
            l_dadosServico.setCodigoMunicipio(!Util.stringNullOrEmpty(l_rps.getCodigoIBGEMunicipioPrestacaoServico()) ? l_rps.getCodigoIBGEMunicipioPrestacaoServico() : a_prestador.getCodigoIBGEMunicipio());
            l_dadosServico.setCodigoPais(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
            // The municipal taxation code is set only when non-empty; both calls read the same
            // service field, so they return the same value.
            if (!Util.stringNullOrEmpty(getCodigoTributacaoMunicipio(l_servicoRps, a_parametros))) {
                l_dadosServico.setCodigoTributacaoMunicipio(getCodigoTributacaoMunicipio(l_servicoRps, a_parametros));
            }
            // The NBS code is sent only when the service has one, otherwise null.
            l_dadosServico.setCodigoNbs(getCodigoNBS(l_servicoRps, l_dadosServico));
            l_dadosServico.setDiscriminacao(getDiscriminacaoServicos(a_parametros, l_rps));
            if (l_servicoRps.getExigibilidadeIss() != null) {
                l_dadosServico.setExigibilidadeISS(l_servicoRps.getExigibilidadeIss().getId());
            }
            l_dadosServico.setIssRetido(getIssRetido(l_servicoRps, l_rps.getTomador()));
            // Incidence follows the service: the prestador's municipality when the service is
            // taxed there, otherwise the RPS's service municipality, which may be null.
            l_dadosServico.setMunicipioIncidencia(l_servicoRps.isTributaMunicipioPrestador() ? a_prestador.getCodigoIBGEMunicipio() : l_rps.getCodigoIBGEMunicipioPrestacaoServico());
            l_dadosServico.setNumeroProcesso(null);
            l_dadosServico.setResponsavelRetencao(getResponsavelRetencao(l_servicoRps, l_rps.getTomador()));
            l_dadosServico.setValores(l_valores);
            //Itens de serviço
            TcListaItensServico l_listaItensServico = getListaItensServico(l_rps);
            // A detailed item list, when available, replaces the single item code, so only one of
            // the two is filled.
            if (l_listaItensServico != null) {
                l_dadosServico.setListaItensServico(l_listaItensServico);
            } else {
                l_dadosServico.setItemListaServico(getCodigoItemListaServico(l_servicoRps, a_parametros));
            }
            //Inicio da declaração de prestação de servico
            TcInfDeclaracaoPrestacaoServicoGiss l_infDeclaracao = new TcInfDeclaracaoPrestacaoServicoGiss();
            l_infDeclaracao.setCompetencia(getDataCompetencia(l_rps));
            l_infDeclaracao.setId(getIdDeclaracaoPrestacaoServico(l_rps));
            l_infDeclaracao.setIncentivoFiscal(l_servicoRps.isIncentivoFiscal() ? "" : "");
            l_infDeclaracao.setIntermediario(null);
            l_infDeclaracao.setOptanteSimplesNacional(isOptanteSimplesNacional(a_prestador) ? "" : "");
            l_infDeclaracao.setPrestador(l_identificacaoPrestador);
            // The special regime is sent by id only when the prestador has one.
            if (a_prestador.getRegimeEspecialTributacao() != null) {
                l_infDeclaracao.setRegimeEspecialTributacao(a_prestador.getRegimeEspecialTributacao().getId());
            } else {
                l_infDeclaracao.setRegimeEspecialTributacao(null);
            }
            l_infDeclaracao.setRps(l_infRps);
            l_infDeclaracao.setServico(l_dadosServico);
            l_infDeclaracao.setTomadorServico(l_dadosTomador);
            //Declaração de prestação de serviço
            TcDeclaracaoPrestacaoServicoGiss l_declaracaoPrestacaoServico = new TcDeclaracaoPrestacaoServicoGiss();
            l_declaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(l_infDeclaracao);
            l_tcRpsGissList_v2.add(l_declaracaoPrestacaoServico);
        }
        //Lista Rps
        TcListaRpsGiss l_listaRps = new TcListaRpsGiss();
        // All declarations go into one list, in the order of a_enviados.
        l_listaRps.setRps(l_tcRpsGissList_v2);

        //Buscando Numero Lote
        Integer l_numeroLote;
        // The last lote number comes from a parameter. A non-numeric value counts as 0, while a
        // failure to read the parameter propagates. The lote sent is one higher, so a stored 41
        // gives number 42 and an Id made of a fixed prefix plus 42.
        try {
            l_numeroLote = Integer.parseInt(a_parametros.getString(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException e) {
            l_numeroLote = 0;
        }

        //Lote TC
        TcLoteRpsGiss l_tcLoteRpsGiss = new TcLoteRpsGiss();
        l_tcLoteRpsGiss.setId(new StringBuilder().append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(l_numeroLote + 1).toString());
        l_tcLoteRpsGiss.setPrestador(getTcPrestadorGiss(a_prestador));
        l_tcLoteRpsGiss.setListaRps(l_listaRps);
        l_tcLoteRpsGiss.setNumeroLote(String.valueOf(l_numeroLote + 1));
        // The quantity is the number of Rps received; it matches the list size because each Rps
        // yields one declaration or the method throws.
        l_tcLoteRpsGiss.setQuantidadeRps(a_enviados.size());
        l_tcLoteRpsGiss.setVersao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));

        String l_xml;
        // The same lote object is wrapped as either a synchronous or a batch send message,
        // matching the reply type enviarRps parses in each branch.
        if (a_isSincrono) {
            EnviarLoteRpsSincronoEnvioGiss l_enviarLoteRpsSincronoGiss = new EnviarLoteRpsSincronoEnvioGiss();
            l_enviarLoteRpsSincronoGiss.setLoteRps(l_tcLoteRpsGiss);
            l_xml = XStreamUtil.toXml(l_enviarLoteRpsSincronoGiss, true, true, EnviarLoteRpsSincronoEnvioGiss.class);
        } else {
            EnviarLoteRpsEnvioGiss l_enviarLoteRpsGiss = new EnviarLoteRpsEnvioGiss();
            l_enviarLoteRpsGiss.setLoteRps(l_tcLoteRpsGiss);
            l_xml = XStreamUtil.toXml(l_enviarLoteRpsGiss, true, true, EnviarLoteRpsEnvioGiss.class);
        }
        return l_xml;
    }

    @Override
    protected String montaXmlConsultaLoteVersao2(Parametros a_parametros, Prestador a_prestador, String a_protocolo) throws UnicoMensagemUsuarioException {
        Parametros l_parametros = a_parametros;
        //CPF/CNPJ
        TcCpfCnpjGiss l_prestadorCpfCnpj = new TcCpfCnpjGiss();
        if (a_prestador.isPessoaJuridica()) {
            l_prestadorCpfCnpj.setCnpj(a_prestador.getCpfCnpjAlfaNumerico());
        } else {
            l_prestadorCpfCnpj.setCpf(a_prestador.getCpfCnpjAlfaNumerico());
        }
        //Identificacao do Prestador
        TcIdentificacaoPrestadorGiss l_identificacaoPrestador = new TcIdentificacaoPrestadorGiss();
        l_identificacaoPrestador.setCpfCnpj(l_prestadorCpfCnpj);
        l_identificacaoPrestador.setInscricaoMunicipal(a_prestador.getInscricaoMunicipal());

        ConsultarLoteRpsEnvioGiss l_consultar = new ConsultarLoteRpsEnvioGiss();
        l_consultar.setPrestador(l_identificacaoPrestador);
        l_consultar.setProtocolo(a_protocolo);
        return XStreamUtil.toXml(l_consultar, true, true, ConsultarLoteRpsEnvioGiss.class);
    }

    /**
     * Builds the lote-level prestador block with CPF or CNPJ and municipal inscription only,
     * without the password fields used in each declaration.
     */
    public TcPrestadorGiss getTcPrestadorGiss(Prestador a_prestador) {
        Prestador l_prestador = a_prestador;
        TcCpfCnpjGiss l_prestadorCpfCnpj = new TcCpfCnpjGiss();
        if (l_prestador.isPessoaJuridica()) {
            l_prestadorCpfCnpj.setCnpj(l_prestador.getCpfCnpjAlfaNumerico());
        } else {
            l_prestadorCpfCnpj.setCpf(l_prestador.getCpfCnpjAlfaNumerico());
        }
        TcPrestadorGiss l_tcPrestadorGiss = new TcPrestadorGiss();
        l_tcPrestadorGiss.setCpfCnpj(l_prestadorCpfCnpj);
        l_tcPrestadorGiss.setInscricaoMunicipal(l_prestador.getInscricaoMunicipal());
        return l_tcPrestadorGiss;
    }

    @Override
    protected String getCodigoItemListaServico(Servico a_servico, Parametros a_parametros) throws UnicoMensagemUsuarioException {
        // When the inherited code is non-empty and lacks a fixed marker, it is parsed as a number
        // and divided by 100 to two decimals, so 1401 becomes 14.01. A non-numeric code throws
        // NumberFormatException. The result is then passed to Util.zeroEsquerda with width 5.
        String codigoMunicipio = super.getCodigoItemListaServico(a_servico, a_parametros);
        if (!Util.stringNullOrEmpty(codigoMunicipio) && !codigoMunicipio.contains(TransmissorNfceUtil.IiIIiiiiiiIiiI(""))) {
            BigDecimal l_codigoItemListaServico = new BigDecimal(codigoMunicipio);
            l_codigoItemListaServico = l_codigoItemListaServico.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
            codigoMunicipio = l_codigoItemListaServico.toString();
        }

        return Util.zeroEsquerda(codigoMunicipio, 5);
    }

    @Override
    public String getNumeroNotaFiscal(Rps a_rps) {
        Rps l_rps = a_rps;
        return Util.tiraZerosDaFrente(l_rps.getNumeroNotaFiscal());
    }

    @Override
    public String getIdDeclaracaoPrestacaoServico(Rps a_rps) {
        // The declaration Id is a fixed prefix followed by the same number that
        // getNumeroNotaFiscal gives for the RPS identification.
        return new StringBuilder().insert(0, OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).append(getNumeroNotaFiscal(a_rps)).toString();
    }

    @Override
    protected BigDecimal getValorDescontoCondicionado(Rps a_rps) {
        Rps l_rps = a_rps;
        // Sums the conditional discounts of all services, starting from zero, so an Rps with no
        // services gives zero; a null discount on any service throws NullPointerException.
        return l_rps.getServicos().stream().map(Servico::getValorDescontoCondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorDescontoIncondicionado(Rps a_rps) {
        Rps l_rps = a_rps;
        // Same summing rule as above, for unconditional discounts.
        return l_rps.getServicos().stream().map(Servico::getValorDescontoIncondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorOutrasRetencoes(Rps a_rps) {
        Rps l_rps = a_rps;
        return l_rps.getValorOutrasRetencoes();
    }

    @Override
    protected BigDecimal getValorCofins(Rps a_rps) {
        Rps l_rps = a_rps;
        // This getter and the retention getters around it read Rps-level totals, not per-service
        // values.
        return l_rps.getValorRetencaoCOFINS();
    }

    @Override
    protected BigDecimal getValorCsll(Rps a_rps) {
        Rps l_rps = a_rps;
        return l_rps.getValorRetencaoCSLL();
    }

    @Override
    protected BigDecimal getValorInss(Rps a_rps) {
        Rps l_rps = a_rps;
        return l_rps.getValorRetencaoINSS();
    }

    @Override
    protected BigDecimal getValorIr(Rps a_rps) {
        Rps l_rps = a_rps;
        return l_rps.getValorRetencaoIR();
    }

    @Override
    protected BigDecimal getValorIss(Parametros a_parametros, Prestador a_prestador, Rps a_rps, Servico a_servico) {
        boolean l_lei147 = false;
        try {
            // The ISS value is sent when either of two parameters matches its fixed value,
            // ignoring case, or when a parameter cannot be read; otherwise null is returned and no
            // ISS value goes out.
            l_lei147 = !a_parametros.getString(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") && !a_parametros.getString(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") ? false:true;
        } catch (UnicoMensagemUsuarioException ex) {
            l_lei147 = true;
        }
        if (l_lei147) return a_rps.getValorISS();
        return null;
    }

    @Override
    protected BigDecimal getValorPis(Rps a_rps) {
        Rps l_rps = a_rps;
        return l_rps.getValorRetencaoPIS();
    }

    private PisCofinsGiss getPisCofins(Rps a_rps, Servico a_servico) throws UnicoMensagemUsuarioException {
        // The CST is checked first, so an invalid CST aborts before any part of the group is
        // built.
        String l_cstPisCofins = getCstPisCofins(a_servico);
        // Retention is decided per service. When the service retains PIS or COFINS, the retention
        // rate and value are sent; otherwise the service's own rate and value are sent. A null or
        // zero rate is sent as zero.
        boolean l_pis = !Util.bigDecimalNullOrZero(a_servico.getValorRetencaoPIS());
        boolean l_cofins = !Util.bigDecimalNullOrZero(a_servico.getValorRetencaoCOFINS());
        PisCofinsGiss l_pisTC = new PisCofinsGiss();
        l_pisTC.setCST(l_cstPisCofins);
        // The retention type uses the Rps totals, while the PIS and COFINS flags above use the
        // service values.
        l_pisTC.setTpRetPisCofins(getTpRetPisCofins(a_rps));
        if (!CST_PISCOFINS_SEM_BASE.contains(l_cstPisCofins)) {
            l_pisTC.setvBCPisCofins(a_servico.getValorBaseCalculoPisCofinsProprio());
        }
        l_pisTC.setpAliqPis(Util.seBigDecimalNullOrZeroEntao(l_pis ? a_servico.getAliquotaRetencaoPIS() : a_servico.getAliquotaPisProprio(), BigDecimal.ZERO));
        l_pisTC.setpAliqCofins(Util.seBigDecimalNullOrZeroEntao(l_cofins ? a_servico.getAliquotaRetencaoCOFINS() : a_servico.getAliquotaCofinsProprio(), BigDecimal.ZERO));
        l_pisTC.setvPis(l_pis ? a_servico.getValorRetencaoPIS() : a_servico.getValorPisProprio());
        l_pisTC.setvCofins(l_cofins ? a_servico.getValorRetencaoCOFINS() : a_servico.getValorCofinsProprio());
        return l_pisTC;
    }

    private String getCstPisCofins(Servico a_servico) throws UnicoMensagemUsuarioException {
        Servico l_servico = a_servico;
        // Unknown CST codes and codes not valid for the national NFS-e both raise a user
        // exception.
        CstPisCofins cstPisCofins = CstPisCofins.getById(l_servico.getCstPisCofins());
        if ((cstPisCofins == null) || (!cstPisCofins.isNfseNacional())) {
            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        }
        return cstPisCofins.getId();
    }

    private TotalTributosGiss getTotalTributos(Parametros a_parametros, Prestador a_prestador, Servico a_servico) {
        Prestador l_prestador = a_prestador;
        TotalTributosGiss tributos = new TotalTributosGiss();
        boolean isDestacarTributos = isDestacarTributosAproximados(a_parametros);
        // When approximate taxes are not to be shown, only the indicator is set and no percentages
        // are sent.
        if (!isDestacarTributos) {
            tributos.setIndTotTrib("");
            return tributos;
        }

        BigDecimal percentFederal = Util.seBigDecimalNullOrZeroEntao(a_servico.getPercImpostoAproximadoFederal(), BigDecimal.ZERO);
        BigDecimal percentEstadual = Util.seBigDecimalNullOrZeroEntao(a_servico.getPercImpostoAproximadoEstadual(), BigDecimal.ZERO);
        BigDecimal percentMunicipal = Util.seBigDecimalNullOrZeroEntao(a_servico.getPercImpostoAproximadoMunicipal(), BigDecimal.ZERO);

        // Simples Nacional prestadores send one summed percentage, so 4.5, 0 and 2.0 give 6.5;
        // others send the three percentages separately. A missing value counts as zero.
        if (isOptanteSimplesNacional(l_prestador)) {
            tributos.setpTotTribSN(percentFederal.add(percentEstadual).add(percentMunicipal));
        } else {
            PercentualTotalTributosGiss pTotais = new PercentualTotalTributosGiss();
            pTotais.setpTotTribFed(percentFederal);
            pTotais.setpTotTribEst(percentEstadual);
            pTotais.setpTotTribMun(percentMunicipal);
            tributos.setpTotTrib(pTotais);
        }
        return tributos;
    }

    private boolean isOptanteSimplesNacional(Prestador a_prestador) {
        Prestador l_prestador = a_prestador;

        // Only the SIMPLES_NACIONAL enquadramento counts, and a null enquadramento returns false.
        if (TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(l_prestador.getTipoEnquadramento())) {
            return true;
        }
        return false;
    }

    private boolean isDestacarTributosAproximados(Parametros a_parametros) {
        boolean isDestacarTributos = false;
        try {
            // True when the parameter differs from a fixed value, ignoring case, and also when the
            // parameter cannot be read.
            isDestacarTributos = !a_parametros.getString(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
        } catch (UnicoMensagemUsuarioException ex) {
            isDestacarTributos = true;
        }

        return isDestacarTributos;
    }

    private String getCodigoIndicadorOperacao(Rps a_rps) throws UnicoMensagemUsuarioException {
        Rps l_rps = a_rps;
        // An empty operation indicator aborts the send; this is reached only for an Rps that gets
        // the reform group.
        if (Util.stringNullOrEmpty(l_rps.getCodigoIndicadorOperacao())) {
            throw new UnicoMensagemUsuarioException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        }
        return l_rps.getCodigoIndicadorOperacao();
    }

    private String getTpRetPisCofins(Rps a_rps) {
        Rps l_rps = a_rps;
        // Maps three Rps retention flags, each true when the value is non-null and non-zero, to
        // one of eight retention types, with the last return covering the case where none is
        // retained. With PIS and COFINS retained and no CSLL, the result is
        // PIS_COFINS_RET_CSLL_NAO_RET.
        boolean temCsll = !Util.bigDecimalNullOrZero(l_rps.getValorRetencaoCSLL());
        boolean temPis = !Util.bigDecimalNullOrZero(l_rps.getValorRetencaoPIS());
        boolean temCofins = !Util.bigDecimalNullOrZero(l_rps.getValorRetencaoCOFINS());

        if((temCsll) && (temPis) && (temCofins)){
            return TipoRetencaoPISCOFINS.PIS_COFINS_CSLL_RET.getId();
        }
        if((!temCsll) && (temPis) && (temCofins)){
            return TipoRetencaoPISCOFINS.PIS_COFINS_RET_CSLL_NAO_RET.getId();
        }
        if((!temCsll) && (temPis) && (!temCofins)){
            return TipoRetencaoPISCOFINS.PIS_RET_COFINS_CSLL_NAO_RET.getId();
        }
        if((!temCsll) && (!temPis) && (temCofins)){
            return TipoRetencaoPISCOFINS.COFINS_RET_PIS_CSLL_NAO_RET.getId();
        }
        if((temCsll) && (!temPis) && (temCofins)){
            return TipoRetencaoPISCOFINS.PIS_NAO_RET_COFINS_CSLL_RET.getId();
        }
        if((temCsll) && (!temPis) && (!temCofins)){
            return TipoRetencaoPISCOFINS.PIS_COFINS_NAO_RET_CSLL_RET.getId();
        }
        if((temCsll) && (temPis) && (!temCofins)){
            return TipoRetencaoPISCOFINS.COFINS_NAO_RET_PIS_CSLL_RET.getId();
        }
        return TipoRetencaoPISCOFINS.PIS_COFINS_CSLL_NAO_RET.getId();
    }

    @Override
    protected BigDecimal getValorBaseCalculoISS(Rps a_rps) {
        Rps l_rps = a_rps;
        return l_rps.getValorBaseCalculoISS();
    }

    @Override
    protected BigDecimal getValorIssRetido(Rps a_rps) {
        Rps l_rps = a_rps;
        return l_rps.getValorISSRetido();
    }

    protected String getCodigoTributacaoMunicipio(Servico a_servico, Parametros a_parametros) throws UnicoMensagemUsuarioException {
        Servico l_servico = a_servico;
        // Reads the code straight from the service; the parameters are not used.
        return l_servico.getCodigoTributacaoMunicipio();
    }

    /**
     * Builds the unsigned cancellation request; cancelarRps must set the reason on the Rps before
     * calling it and signs the result.
     */
    protected String montaXmlCancelamento(Rps a_rps, Prestador a_prestador, Parametros a_parametros) throws UnicoMensagemUsuarioException {
        //CPF/CNPJ
        TcCpfCnpjGiss l_prestadorCpfCnpj = new TcCpfCnpjGiss();
        if (a_prestador.isPessoaJuridica()) {
            l_prestadorCpfCnpj.setCnpj(a_prestador.getCpfCnpjAlfaNumerico());
        } else {
            l_prestadorCpfCnpj.setCpf(a_prestador.getCpfCnpjAlfaNumerico());
        }
        //Identificacao da Nota Fiscal
        TcIdentificacaoNfseGiss l_identificacaoNfse = new TcIdentificacaoNfseGiss();
        // The note is identified by the prestador's municipality, document and inscription, not by
        // the tomador.
        l_identificacaoNfse.setCodigoMunicipio(a_prestador.getCodigoIBGEMunicipio());
        l_identificacaoNfse.setCpfCnpj(l_prestadorCpfCnpj);
        l_identificacaoNfse.setInscricaoMunicipal(a_prestador.getInscricaoMunicipal());
        // The NFS-e number to cancel is the Rps number when present, otherwise its nota fiscal
        // number.
        l_identificacaoNfse.setNumero(Util.stringNullOrEmpty(a_rps.getNumero()) ? a_rps.getNumeroNotaFiscal():a_rps.getNumero());
        //Informações do Pedido
        TcInfPedidoCancelamentoGiss l_infPedidoCancelamento = new TcInfPedidoCancelamentoGiss();
        l_infPedidoCancelamento.setCodigoCancelamento(a_rps.getMotivoCancelamento());
        // The request Id is built from the identification number set just above, so the number
        // must be set before this call.
        l_infPedidoCancelamento.setId(getIdInfPedidoCancelamento(l_identificacaoNfse));
        l_infPedidoCancelamento.setIdentificacaoNfse(l_identificacaoNfse);
        // The access key comes from the inherited getChaveAcesso, and the requester block from
        // getIdentificacaoRequerente, using the same Rps, prestador and parameters.
        l_infPedidoCancelamento.setChaveAcesso(getChaveAcesso(a_rps));
        //Pedido de Cancelamento
        TcPedidoCancelamentoGiss l_tcPedidoCancelamento = new TcPedidoCancelamentoGiss();
        l_tcPedidoCancelamento.setInfPedidoCancelamento(l_infPedidoCancelamento);
        //Cancelar Nota Fiscal Envio
        CancelarNfseEnvioGiss l_cancelarNfseEnvioGiss = new CancelarNfseEnvioGiss();
        l_cancelarNfseEnvioGiss.setPedido(l_tcPedidoCancelamento);
        l_cancelarNfseEnvioGiss.setIdentificacaoRequerente(getIdentificacaoRequerente(a_prestador, a_parametros));

        return XStreamUtil.toXml(l_cancelarNfseEnvioGiss, true, true, CancelarNfseEnvioGiss.class);
    }

    public String getIdInfPedidoCancelamento(TcIdentificacaoNfseGiss a_identificacaoNfse) {
        TcIdentificacaoNfseGiss l_identificacao = a_identificacaoNfse;
        return new StringBuilder().insert(0, "").append(l_identificacao.getNumero()).toString();
    }

    @Override
    protected BigDecimal getAliquotaISS(Parametros a_parametros, Prestador a_prestador, Rps a_rps, Servico a_servico) {
        Servico l_servico = a_servico;
        // A null or zero service rate returns null, so no rate is sent; otherwise the rate is
        // divided by a fixed divisor and kept to 4 decimals with HALF_EVEN rounding.
        if (Util.bigDecimalNullOrZero(l_servico.getAliquotaISS())) return null;
        return l_servico.getAliquotaISS().divide(new BigDecimal(""), 4, RoundingMode.HALF_EVEN);
    }

    private int getNumeroTentativas(Parametros a_parametros) {
        Parametros l_parametros = a_parametros;
        int l_numeroTentativas;
        try {
            l_numeroTentativas = Integer.parseInt(l_parametros.getString(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")));
            // A configured 0 is raised to 1 so the polling loop runs at least once. A missing
            // parameter uses a fixed default, while a non-numeric value throws
            // NumberFormatException.
            if (l_numeroTentativas == 0) l_numeroTentativas = 1;
        } catch (UnicoMensagemUsuarioException ex) {
            l_numeroTentativas = 0x7f & 0x1e;
        }
        return l_numeroTentativas;
    }

    private String getCodigoNBS(Servico a_servico, TcDadosServicoGiss a_dadosServico) {
        Servico servico = a_servico;
        // Returns the service's NBS code, or null when it is empty; the second argument is not
        // used.
        if (!Util.stringNullOrEmpty(servico.getCodigoNbs())) return servico.getCodigoNbs();
        return null;
    }

    private NFSeRetornoIbsCbs getValoresIBSCBS(IBSCBSRetorno a_ibscbs) {
        // Returns null when no IBS/CBS group came back. Otherwise each missing nested group
        // becomes an empty object and each missing amount becomes zero, so the constructor gets no
        // null groups. Rates are passed as the groups hold them, with no zero substitution.
        NFSeRetornoIbsCbs retorno = null;
        if (a_ibscbs != null) {
            IBSCBSValoresRetorno valoresIBSCBS = getValoresRetornoIbsCbs(a_ibscbs);
            IBSCBSUfRetorno ibsCbsUfRetorno = getIbsCbsUfRetorno(valoresIBSCBS);
            IBSCBSMunRetorno ibsCbsMunRetorno = getIbsCbsMunRetorno(valoresIBSCBS);
            IBSCBSFedRetorno cbsRetorno = getCbsRetorno(valoresIBSCBS);
            IBSTotalRetorno totaisIbsRetorno = getIbsTotalRetorno(a_ibscbs);
            // The constructor takes eleven values in a fixed order: base, three IBS totals, UF
            // rate pair, municipal rate pair, CBS value and CBS rate pair.
            retorno = new NFSeRetornoIbsCbs(
                getBaseRetornoIbsCbsRetorno(valoresIBSCBS),
                getIbsRetorno(totaisIbsRetorno),
                getIbsUfRetorno(totaisIbsRetorno),
                getIbsMunRetorno(totaisIbsRetorno),
                ibsCbsUfRetorno.getpIBSUF(),
                ibsCbsUfRetorno.getpAliqEfetUF(),
                ibsCbsMunRetorno.getpIBSMun(),
                ibsCbsMunRetorno.getpAliqEfetMun(),
                getCbs(a_ibscbs),
                cbsRetorno.getpCBS(),
                cbsRetorno.getpAliqEfetCBS()
            );
        }
        return retorno;
    }

    private IBSCBSValoresRetorno getValoresRetornoIbsCbs(IBSCBSRetorno a_retorno) {
        // These group helpers share one pattern: return the nested group, or a new empty one when
        // it is absent, so callers can chain getters safely on the result.
        IBSCBSValoresRetorno valoresIBSCBS = a_retorno.getValores();
        if (valoresIBSCBS == null)
            valoresIBSCBS = new IBSCBSValoresRetorno();
        return valoresIBSCBS;
    }

    private IBSCBSUfRetorno getIbsCbsUfRetorno(IBSCBSValoresRetorno a_retorno) {
        IBSCBSUfRetorno ibsCbsUfRetorno = a_retorno.getUf();
        if (ibsCbsUfRetorno == null)
            ibsCbsUfRetorno = new IBSCBSUfRetorno();
        return ibsCbsUfRetorno;
    }

    private IBSCBSMunRetorno getIbsCbsMunRetorno(IBSCBSValoresRetorno a_retorno) {
        IBSCBSMunRetorno ibsCbsMunRetorno = a_retorno.getMun();
        if (ibsCbsMunRetorno == null)
            ibsCbsMunRetorno = new IBSCBSMunRetorno();
        return ibsCbsMunRetorno;
    }

    private IBSCBSFedRetorno getCbsRetorno(IBSCBSValoresRetorno a_retorno) {
        IBSCBSFedRetorno ibsCbsFedRetorno = a_retorno.getFed();
        if (ibsCbsFedRetorno == null)
            ibsCbsFedRetorno = new IBSCBSFedRetorno();
        return ibsCbsFedRetorno;
    }

    private IBSTotalRetorno getIbsTotalRetorno(IBSCBSRetorno a_retorno) {
        // The IBS totals sit under the totals group, and either level missing gives an empty
        // totals object.
        IBSTotalRetorno totaisIbsRetorno = a_retorno.getTotCIBS() != null ? a_retorno.getTotCIBS().getgIBS():null;
        if (totaisIbsRetorno == null)
            totaisIbsRetorno = new IBSTotalRetorno();
        return totaisIbsRetorno;
    }

    private BigDecimal getBaseRetornoIbsCbsRetorno(IBSCBSValoresRetorno a_retorno) {
        // The amount helpers return zero instead of null for each missing value or missing parent
        // group.
        BigDecimal vBC = a_retorno.getvBC();
        if (vBC == null)
            vBC = BigDecimal.ZERO;
        return vBC;
    }

    private BigDecimal getIbsRetorno(IBSTotalRetorno a_retorno) {
        BigDecimal vIBS = a_retorno.getvIBSTot();
        if (vIBS == null)
            vIBS = BigDecimal.ZERO;
        return vIBS;
    }

    private BigDecimal getIbsUfRetorno(IBSTotalRetorno retorno) {
        BigDecimal vIBSUF = retorno.getgIBSUFTot() != null ? retorno.getgIBSUFTot().getvIBSUF():null;
        if (vIBSUF == null)
            vIBSUF = BigDecimal.ZERO;
        return vIBSUF;
    }

    private BigDecimal getIbsMunRetorno(IBSTotalRetorno retorno) {
        BigDecimal vIBSUFMun = retorno.getgIBSMunTot() != null ? retorno.getgIBSMunTot().getvIBSMun():null;
        if (vIBSUFMun == null)
            vIBSUFMun = BigDecimal.ZERO;
        return vIBSUFMun;
    }

    private BigDecimal getCbs(IBSCBSRetorno retorno) {
        // CBS is read from the totals group directly, not from the IBS totals object, and falls
        // back to zero when any level is missing.
        BigDecimal vCBS = retorno.getTotCIBS() != null && retorno.getTotCIBS().getgCBS() != null ? retorno.getTotCIBS().getgCBS().getvCBS():null;
        if (vCBS == null)
            vCBS = BigDecimal.ZERO;
        return vCBS;
    }

    @Override
    public MunicipiosNfseUnico getMunicipio(String a_codigoIbge) throws UnicoMensagemUsuarioException {
        String l_codigoIbge = a_codigoIbge;
        // Looks up the municipality by IBGE code; getUrlTransmissao accepts a null municipality
        // and only throws when no URL parameter is set either.
        return MunicipiosNfseUnico.getPorCodigoIBGE(l_codigoIbge);
    }
}

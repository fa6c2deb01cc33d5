/*
 * Implements the ISSNet provider for NFS-e, turning RPS data into version-1 request objects,
 * serializing them with XStreamUtil and exchanging them over SOAP with the municipality's
 * production or homologation URL. enviarRps is the main path: it signs and sends a lot, polls the
 * lot situation by protocol until it leaves processing, fetches the lot result once and, for each
 * returned note, calls consultarRps through buscarXmlNfse to obtain its XML. Every request and
 * reply is saved through the transmitter's file storage under the directory from getDiretorioXML.
 * Each protected montaXml* builder has a shorter overload that passes true for temNamespace. The
 * remaining interface methods return fixed values.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.CancelarNfseEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarNfseRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcEndereco1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcIdentificacaoNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcIdentificacaoPrestador1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcListaRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcLoteRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcPedidoCancelamento1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.dto.selfservice.ComandaItem;

/**
 * Inherits getTransmissor from ServicoBaseNFSE, which supplies the file storage and SSL socket
 * factory used below; the class keeps no fields of its own, so each call builds its requests from
 * its arguments alone.
 */
public class ProvedorIssNet extends ServicoBaseNFSE implements Provedor {

    /**
     * The transmitter is handed to the base class and nothing else is stored here.
     */
    public ProvedorIssNet(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    @Override
    public Parametro[] getParametro() {

        // Returns six Parametro entries built fresh on every call, so a caller may keep or alter
        // the array without affecting later calls.
        Parametro[] parametros = new Parametro[]{
            new Parametro(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", ComandaItem.IiIIiiiiiiIiiI("")),
            new Parametro(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", ComandaItem.IiIIiiiiiiIiiI("")),
            new Parametro(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", ComandaItem.IiIIiiiiiiIiiI("")),
            new Parametro(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", ComandaItem.IiIIiiiiiiIiiI("")),
            new Parametro(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", ComandaItem.IiIIiiiiiiIiiI("")),
            new Parametro(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", ComandaItem.IiIIiiiiiiIiiI(""))
        };

        return parametros;
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        // Returns null rather than an empty array, so anything iterating this result needs a null
        // check.
        return null;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy,
            SignatureNFSe assinadorXML, Parametros parametros, Prestador prestador,
            List<Rps> listRps) throws UnicoMensagemUsuarioException {

        // Stays null when the send reply carries no protocol, so enviarRps then returns null and
        // the send reply's messages are not passed back.
        RetornoProvedor retornoProvedor = null;

        // The lot XML is built with namespaces and signed before anything is saved, so the stored
        // request file holds exactly the signed text that is sent.
        String xmlEnvio = montaXmlEnvioVersao1(parametros, prestador, listRps);
        xmlEnvio = assinadorXML.assinarDocumento(xmlEnvio, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        // The file name is a prefix, the current date-time from DataHoraFactory formatted by Util,
        // and a suffix, so each send gets its own request file as long as the stamps differ.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, ComandaItem.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
                .append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).toString(), xmlEnvio);

        listener.mandarMensagem(ComandaItem.IiIIiiiiiiIiiI(""), false);

        // getMunicipio throws UnicoMensagemUsuarioException when the provider's IBGE code has no
        // MunicipiosNfseUnico entry; at that point the request file is already saved but nothing
        // has been sent.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

        // The production URL is used when the parameter equals the compared value and the
        // homologation URL otherwise; every later request of this send reuses this url.
        String url = (parametros.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).equals("")
                ? municipio.getUrlProducao()
                : municipio.getUrlHomologacao());

        // CONSTANTES
        String actionEnvioRps = ComandaItem.IiIIiiiiiiIiiI("");
        String actionConsultaSituacao = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        String actionConsultaLote = ComandaItem.IiIIiiiiiiIiiI("");

        // A new UniSoapNfseIssNet is made for each request because each carries its own action; as
        // everywhere in this class, setEnvelope runs before consumirEx.
        UniSoapNfseIssNet soap = new UniSoapNfseIssNet(url, actionEnvioRps, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(xmlEnvio);

        // Only this send and the query in consultarRps pass the transmitter's SSL socket factory;
        // the polling, lot and cancel requests pass null.
        String xmlRetornoEnvio = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), ComandaItem.IiIIiiiiiiIiiI(""));

        listener.mandarMensagem(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 3 - 1 != 0);

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ComandaItem.IiIIiiiiiiIiiI(""), xmlRetornoEnvio);

        // XStreamUtil.toObject returns an Object, so the cast fixes the expected reply type to
        // EnviarLoteRpsResposta1.
        EnviarLoteRpsResposta1 respEnvio = (EnviarLoteRpsResposta1) XStreamUtil.toObject(xmlRetornoEnvio, EnviarLoteRpsResposta1.class);

        String protocolo = respEnvio.getProtocolo();

        // Polling and the lot query both need the protocol, so they run only when one came back.
        if (!Util.stringNullOrEmpty(protocolo)) {

            boolean terminou = false;

            // CONSULTA SITUAÇÃO 
            listener.mandarMensagem(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), true);

            // AGUARDA ATÉ O LOTE SAIR DA SITUAÇÃO DE PROCESSAMENTO
            while (!terminou) {

                // Every round starts with Util.espera(5000), then builds, saves and sends a fresh
                // situation query for the same protocol and saves the reply.
                Util.espera(5000);

                String xmlConsultaSituacao = montaXmlConsultaSituacaoLoteVersao1(prestador, protocolo);

                getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ComandaItem.IiIIiiiiiiIiiI(""), xmlConsultaSituacao);

                soap = new UniSoapNfseIssNet(url, actionConsultaSituacao, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                soap.setEnvelope(xmlConsultaSituacao);
                xmlRetornoEnvio = soap.consumirEx(null, ComandaItem.IiIIiiiiiiIiiI(""));

                getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), xmlRetornoEnvio);

                ConsultarSituacaoLoteRpsResposta1 respSituacao = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(xmlRetornoEnvio, ConsultarSituacaoLoteRpsResposta1.class);

                // With no Situacao in the reply, polling stops only when ListaMensagemRetorno
                // holds at least one message; a reply with neither keeps the loop going.
                if (respSituacao.getSituacao() == null) {
                    terminou = (respSituacao.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(respSituacao.getListaMensagemRetorno().getMensagemRetorno()) ? true : false);
                } else {
                    // With a Situacao, the loop ends when it equals either compared value and
                    // continues for any other; these two checks and the message check above are
                    // the only exits.
                    terminou = !respSituacao.getSituacao().equals("")
                            && !respSituacao.getSituacao().equals(ComandaItem.IiIIiiiiiiIiiI("")) ? false : true;
                }

            }

            // CONSULTA LOTE e VERIFICA RPS STATUS 
            String xmlConsultaLote = montaXmlConsultaLoteVersao1(prestador, protocolo);

            // The lot query reuses the protocol and is sent once, after polling ends; its reply is
            // the XML stored as xmlRetorno in the result.
            soap = new UniSoapNfseIssNet(url, actionConsultaLote, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            soap.setEnvelope(xmlConsultaLote);
            xmlRetornoEnvio = soap.consumirEx(null, ComandaItem.IiIIiiiiiiIiiI(""));

            getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), xmlRetornoEnvio);

            ConsultarLoteRpsResposta1 respConsultaLote = (ConsultarLoteRpsResposta1) XStreamUtil.toObject(xmlRetornoEnvio, ConsultarLoteRpsResposta1.class);

            // Messages from the lot reply are joined in order, with the separator appended only
            // when text is already present, so nothing precedes the first message.
            StringBuilder mensagem = new StringBuilder();

            ListaMensagemRetorno listaMensagemRetorno = respConsultaLote.getListaMensagemRetorno();

            if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null) {
                for (TcMensagemRetorno retorno : listaMensagemRetorno.getMensagemRetorno()) {

                    if (mensagem.length() > 3 - 3) {
                        mensagem.append("");
                    }

                    mensagem.append(retorno.getMensagem());

                }
            }

            // The result holds the signed send XML, the lot reply XML, the lot number from the
            // send reply and the protocol as authenticity code; per-note entries are added below.
            retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                    .comMensagem(mensagem.toString())
                    .comXmlRetorno(xmlRetornoEnvio)
                    .comXmlEnvio(xmlEnvio)
                    .comCodigoLote(respEnvio.getNumeroLote().toString())
                    .comCodigoAutenticidade(protocolo);

            // Without ListaNfse the result carries only the messages and no note entries.
            if (respConsultaLote.getListaNfse() != null) {

                List<TcCompNfse1> comps = respConsultaLote.getListaNfse().getCompNfse();

                // Each CompNfse becomes one NFSeRetornoLote; the NFS-e number and verification
                // code come from InfNfse, while the RPS number and series come from its
                // IdentificacaoRps.
                for (TcCompNfse1 nfse : comps) {

                    String numeroRps = nfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();

                    String numeroNFse = nfse.getNfse().getInfNfse().getNumero();

                    String codigoVerificacao = nfse.getNfse().getInfNfse().getCodigoVerificacao();

                    String linkNFe = null;

                    // buscarXmlNfse runs a full consultarRps round trip per note; of its arguments
                    // only the RPS number and the series passed as serieNfse reach the query XML,
                    // so RPS 15 of series A is looked up as RPS 15 of series A.
                    String xmlAutorizado = buscarXmlNfse(proxy, assinadorXML, parametros, prestador, codigoVerificacao,
                            nfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie(),
                            null, numeroNFse, numeroRps, null);

                    // Status is AUTORIZADA when a verification code is present and REJEITADA when
                    // it is null or empty.
                    NFSeRetornoLote notaFiscalConsulta = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroRps)
                            .comNumeroNfse(numeroNFse)
                            .comLinkNfse(null)
                            .comCodigoVerificacao(codigoVerificacao)
                            .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                            .comLinkNfse(linkNFe)
                            .comXmlAutorizado(xmlAutorizado);

                    // The message is a fixed prefix followed by the status description, set after
                    // the build so getStatus already holds the chosen value.
                    notaFiscalConsulta.comMensagem(new StringBuilder().append(ComandaItem.IiIIiiiiiiIiiI("")).append(notaFiscalConsulta.getStatus().getDescricao()).toString());

                    retornoProvedor.addNfseRetornoLote(notaFiscalConsulta);

                }
            }

        }

        // Null when no protocol came back, otherwise the result built above with its note entries.
        return retornoProvedor;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinadorXML, Parametros parametros,
            Prestador prestador, Rps nfse, String motivo) throws UnicoMensagemUsuarioException {

        // The reason is stored on the Rps first because montaXmlCancelamentoVersao1 reads it back
        // through getMotivoCancelamento; moving this line after the build would send the previous
        // value.
        nfse.comMotivoCancelamento(motivo);

        String xmlEnvio = montaXmlCancelamentoVersao1(nfse, prestador);
        // Cancel requests are signed like sends, and the signed text is what gets saved and sent.
        xmlEnvio = assinadorXML.assinarDocumento(xmlEnvio, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, ComandaItem.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
                .append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).toString(), xmlEnvio);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

        String url = (parametros.getString(ComandaItem.IiIIiiiiiiIiiI("")).equals("")
                ? municipio.getUrlProducao()
                : municipio.getUrlHomologacao());

        // CONSTANTES
        String actionCancelarNfse = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");

        UniSoapNfseIssNet soap = new UniSoapNfseIssNet(url, actionCancelarNfse, ComandaItem.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(xmlEnvio);

        // Sent with null in place of the transmitter's SSL socket factory.
        String xmlRetornoCancelamento = soap.consumirEx(null, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ComandaItem.IiIIiiiiiiIiiI(""), xmlRetornoCancelamento);

        CancelarNfseResposta1 respCancelamento = (CancelarNfseResposta1) XStreamUtil.toObject(xmlRetornoCancelamento, CancelarNfseResposta1.class);

        // REJEITADA is the default; only a Cancelamento element in the reply turns it into
        // CANCELADA, whatever messages come with it.
        StatusNfse status = StatusNfse.REJEITADA;

        if (respCancelamento.getCancelamento() != null) {
            status = StatusNfse.CANCELADA;
        }

        StringBuilder mensagens = new StringBuilder();
        // A missing ListaMensagemRetorno becomes null so the loop is skipped; otherwise the
        // messages are joined with a separator between them.
        List<TcMensagemRetorno> listaRetorno = (respCancelamento.getListaMensagemRetorno() != null
                ? respCancelamento.getListaMensagemRetorno().getMensagemRetorno()
                : null);

        if (listaRetorno != null) {

            for (TcMensagemRetorno retorno : listaRetorno) {

                if (mensagens.length() > 3 - 3) {
                    mensagens.append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                }

                mensagens.append(retorno.getMensagem());
            }
        }

        // Carries status, messages and both XML texts; no note number or verification code is set
        // for a cancel.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagens.toString())
                .comXmlEnvio(xmlEnvio)
                .comXmlRetorno(xmlRetornoCancelamento);

        return retornoProvedor;
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinadorXML, Parametros parametros,
            Prestador prestador, String chave, String serieNfse, String autenticidade, String serieRps, String numeroRps,
            String urlXML, Long codFilialEmpresa, String referencia, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {

        // Built only from numeroRps and serieNfse; unlike send and cancel this request is not
        // signed, and proxy, chave, autenticidade, serieRps, urlXML, codFilialEmpresa, referencia
        // and dataEmissao are not used.
        String xmlEnvio = montaXmlConsultaVersao1(prestador, numeroRps, serieNfse);

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ComandaItem.IiIIiiiiiiIiiI(""), xmlEnvio);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

        String url = (parametros.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).equals("")
                ? municipio.getUrlProducao()
                : municipio.getUrlHomologacao());

        // CONSTANTES
        String actionConsultaRpsNFSe = ComandaItem.IiIIiiiiiiIiiI("");

        UniSoapNfseIssNet soap = new UniSoapNfseIssNet(url, actionConsultaRpsNFSe, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(xmlEnvio);

        String xmlRetornoConsulta = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), ComandaItem.IiIIiiiiiiIiiI(""));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), xmlRetornoConsulta);

        ConsultarNfseRpsResposta1 respConsulta = (ConsultarNfseRpsResposta1) XStreamUtil.toObject(xmlRetornoConsulta, ConsultarNfseRpsResposta1.class);

        StringBuilder mensagens = new StringBuilder();
        // AGUARDANDO_RETORNO remains when the reply has no CompNfse and no message code matches
        // the rejecting prefixes.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

        // A CompNfse with NfseCancelamento gives CANCELADA and one without gives AUTORIZADA; each
        // case puts its own fixed text first in the messages.
        if (respConsulta.getCompNfse() != null) {

            if (respConsulta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                mensagens.append(ComandaItem.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                mensagens.append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            }

        }

        ListaMensagemRetorno listaMensagem = respConsulta.getListaMensagemRetorno();

        if (listaMensagem != null) {
            for (TcMensagemRetorno retorno : listaMensagem.getMensagemRetorno()) {

                // Any return message whose code starts with either prefix forces REJEITADA,
                // overriding the status taken from CompNfse because this check runs afterwards.
                if (retorno.getCodigo().startsWith(ComandaItem.IiIIiiiiiiIiiI("")) || retorno.getCodigo().startsWith("")) {
                    status = StatusNfse.REJEITADA;
                }

                if (mensagens.length() > 3 - 3) {
                    mensagens.append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                }

                mensagens.append(retorno.getMensagem());
            }
        }

        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagens.toString());

        // Note numbers, verification code and the reply XML are attached only when CompNfse
        // exists; otherwise the result gets no xmlRetorno here, which is what buscarXmlNfse
        // returns.
        if (respConsulta.getCompNfse() != null) {

            String numeroRps2 = respConsulta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();

            String numeroNFSe2 = respConsulta.getCompNfse().getNfse().getInfNfse().getNumero();

            String autencidadeNFSe = respConsulta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();

            String linkNFe = null;

            // comNumeroNotaFiscal receives the RPS number and comNumero the NFS-e number.
            retornoProvedor.comNumeroNotaFiscal(numeroRps2)
                    .comNumero(numeroNFSe2)
                    .comLinkNFSe(null)
                    .comCodigoAutenticidade(autencidadeNFSe)
                    .comLinkNFSe(linkNFe)
                    .comXmlRetorno(xmlRetornoConsulta);
        }

        return retornoProvedor;
    }

    protected String montaXmlEnvioVersao1(Parametros parametros, Prestador prestador, List<Rps> listRps) throws UnicoMensagemUsuarioException {
        // Default entry used by enviarRps: passes true, keeping the namespace declaration.
        return montaXmlEnvioVersao1(parametros, prestador, listRps, 4 + 1 != 0);
    }

    protected String montaXmlEnvioVersao1(Parametros parametros, Prestador prestador, List<Rps> listRps, boolean temNamespace)
            throws UnicoMensagemUsuarioException {

        String xmlEnvio = null;

        // LOTE DE RPS 
        TcLoteRps1 loteRps = null;

        // NUMERO DO LOTE INFORMADO NOS PARAMETROS
        Integer nroLoteNotaFiscal;

        // A lot number that fails to parse, including a null value, counts as 0; a getString
        // failure is not caught and ends the build.
        try {
            nroLoteNotaFiscal = Integer.parseInt(parametros.getString(ComandaItem.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException e) {
            nroLoteNotaFiscal = 0;
        }

        List<TcRps1> rpsXml = new ArrayList<TcRps1>();

        // One TcRps1 is built per Rps in list order; an empty list yields a lot with no RPS and
        // QuantidadeRps 0.
        for (Rps nfse : listRps) {

            // Each RPS must carry exactly one service: more than one throws here, and get(0) below
            // needs at least one.
            if (nfse.getServicos().size() > 1) {
                throw new UnicoMensagemUsuarioException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""));
            }

            //  IDENTIFICACAO DO PRESTADOR
            TcIdentificacaoPrestador1 prestadorXml = new TcIdentificacaoPrestador1();
            TcCpfCnpj cpfCnpj = new TcCpfCnpj();

            // The provider document goes in Cnpj for legal entities and in Cpf otherwise, using
            // the same getCpfCnpjAlfaNumerico value in both cases.
            if (prestador.isPessoaJuridica()) {
                cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
            } else {
                cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
            }

            prestadorXml.setCpfCnpj(cpfCnpj);
            prestadorXml.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

            // ENDERECO
            TcEndereco1 enderecoXML = new TcEndereco1();
            enderecoXML.setBairro(nfse.getTomador().getBairro());
            enderecoXML.setCep(nfse.getTomador().getCep());
            enderecoXML.setCodigoMunicipio(nfse.getTomador().getCodigoIBGEMunicipio());

            // Optional fields such as the complement and the customer's municipal registration are
            // set only when non-empty, so they stay null and XStream leaves them out of the XML.
            if (!Util.stringNullOrEmpty(nfse.getTomador().getComplemento())) {
                enderecoXML.setComplemento(nfse.getTomador().getComplemento());
            }

            enderecoXML.setEndereco(nfse.getTomador().getLogradouro());
            enderecoXML.setNumero(nfse.getTomador().getNumero());
            enderecoXML.setUf(nfse.getTomador().getUf());

            // CPF/CNPJ            
            cpfCnpj = new TcCpfCnpj();
            // A fresh TcCpfCnpj is needed because the previous instance is already attached to
            // prestadorXml, and reusing it would overwrite the provider's document; the customer's
            // document follows the same Cnpj/Cpf rule.
            if (nfse.getTomador().isPessoaJuridica()) {
                cpfCnpj.setCnpj(nfse.getTomador().getCpfCnpjAlfaNumerico());

            } else {
                cpfCnpj.setCpf(nfse.getTomador().getCpfCnpjAlfaNumerico());
            }

            TcIdentificacaoTomador identificacaoTomadorXML = new TcIdentificacaoTomador();
            identificacaoTomadorXML.setCpfCnpj(cpfCnpj);

            if (!Util.stringNullOrEmpty(nfse.getTomador().getInscricaoMunicipal())) {
                identificacaoTomadorXML.setInscricaoMunicipal(nfse.getTomador().getInscricaoMunicipal());
            }

            TcDadosTomador1 dadosTomadorXML = new TcDadosTomador1();
            dadosTomadorXML.setEndereco(enderecoXML);
            dadosTomadorXML.setIdentificacaoTomador(identificacaoTomadorXML);

            dadosTomadorXML.setRazaoSocial(nfse.getTomador().getRazaoSocial());

            // IdentificacaoRPS  
            TcIdentificacaoRps identificacaoRpsXML = new TcIdentificacaoRps();
            identificacaoRpsXML.setNumero(nfse.getNumeroNotaFiscal());
            identificacaoRpsXML.setSerie(nfse.getSerie());
            // Tipo comes from the RPS's own TipoRps code, while the query builder always sends
            // TipoRps.RPS.
            identificacaoRpsXML.setTipo(nfse.getTipoRps().getCodigo());

            Servico servicoNfse = nfse.getServicos().get(0);

            // VALORES
            TcValores1 valoresXML = new TcValores1();
            // The rate is rounded to 2 decimals with HALF_EVEN: 2.125 becomes 2.12, 2.135 becomes
            // 2.14 and 5 becomes 5.00.
            valoresXML.setAliquota(servicoNfse.getAliquotaISS().setScale(5 - 3, RoundingMode.HALF_EVEN));
            valoresXML.setBaseCalculo(servicoNfse.getValorBaseCalculoISS());

            // IssRetido picks one of two texts by whether the retained ISS is strictly above zero,
            // since compareTo returns 1 only then; zero or negative takes the other branch.
            valoresXML.setIssRetido(servicoNfse.getValorIssRetido().compareTo(BigDecimal.ZERO) == 3 - 2 ? "" : "");

            valoresXML.setValorPis(servicoNfse.getValorRetencaoPIS());
            valoresXML.setValorCofins(servicoNfse.getValorRetencaoCOFINS());
            valoresXML.setValorCsll(servicoNfse.getValorRetencaoCSLL());
            valoresXML.setValorInss(servicoNfse.getValorRetencaoINSS());
            valoresXML.setValorIr(servicoNfse.getValorRetencaoIR());
            valoresXML.setValorLiquidoNfse(servicoNfse.getValorLiquido());
            valoresXML.setValorServicos(servicoNfse.getValorTotal());

            // Exactly one of ValorIssRetido and ValorIss is filled: the retained amount when
            // non-null and non-zero, otherwise the ISS amount, so a retained 12.50 sends only
            // ValorIssRetido.
            if (!Util.bigDecimalNullOrZero(servicoNfse.getValorIssRetido())) {
                valoresXML.setValorIssRetido(servicoNfse.getValorIssRetido());
            } else {
                valoresXML.setValorIss(servicoNfse.getValorIss());
            }

            // Conditional and unconditional discounts are sent only when non-null and non-zero.
            if (!Util.bigDecimalNullOrZero(servicoNfse.getValorDescontoCondicionado())) {
                valoresXML.setDescontoCondicionado(servicoNfse.getValorDescontoCondicionado());
            }

            if (!Util.bigDecimalNullOrZero(servicoNfse.getValorDescontoIncondicionado())) {
                valoresXML.setDescontoIncondicionado(servicoNfse.getValorDescontoIncondicionado());
            }

            // DADOS SERVICOS  
            TcDadosServico1 dadosServicoXML = new TcDadosServico1();

            // getCodigoCnae and getCodigoTributacaoMunicipio are protected hooks, so a subclass
            // can change both codes without touching this builder.
            if (!Util.stringNullOrEmpty(getCodigoCnae(servicoNfse))) {
                dadosServicoXML.setCodigoCnae(getCodigoCnae(servicoNfse));
            }

            // The place of service is the RPS's IBGE code when present and the provider's
            // otherwise.
            dadosServicoXML.setCodigoMunicipio(!Util.stringNullOrEmpty(nfse.getCodigoIBGEMunicipioPrestacaoServico())
                    ? nfse.getCodigoIBGEMunicipioPrestacaoServico()
                    : prestador.getCodigoIBGEMunicipio());

            dadosServicoXML.setCodigoTributacaoMunicipio(getCodigoTributacaoMunicipio(servicoNfse));

            dadosServicoXML.setDiscriminacao(servicoNfse.getDescricao());

            dadosServicoXML.setItemListaServico(servicoNfse.getCodigoItemListaServico());
            dadosServicoXML.setValores(valoresXML);

            // INF RPS 
            TcInfRps1 infRpsXML = new TcInfRps1();
            infRpsXML.setDataEmissao(nfse.getDataHoraEmissao());
            infRpsXML.setIdentificacaoRps(identificacaoRpsXML);
            infRpsXML.setIncentivadorCultural(prestador.isIncentivadorCultural() ? "" : "");
            // A null NaturezaOperacao falls back to TRIBUTACAO_MUNICIPIO, and the special tax
            // regime stays null when the provider has none.
            infRpsXML.setNaturezaOperacao(nfse.getNaturezaOperacao() != null
                    ? nfse.getNaturezaOperacao().getId()
                    : NaturezaOperacao.TRIBUTACAO_MUNICIPIO.getId());

            infRpsXML.setOptanteSimplesNacional((prestador.isOptanteSimplesNacional() ? "" : ""));
            infRpsXML.setPrestador(prestadorXml);
            infRpsXML.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : null);

            // Every RPS is sent with status NORMAL and no replaced RPS.
            infRpsXML.setRpsSubstituido(null);
            infRpsXML.setServico(dadosServicoXML);
            infRpsXML.setStatus(StatusRpsAbrasf.NORMAL.getId());
            infRpsXML.setTomador(dadosTomadorXML);

            TcRps1 rps = new TcRps1();
            rps.setInfRps(infRpsXML);

            rpsXml.add(rps);
        }

        // LISTA RPS
        TcListaRps1 listaNotaFiscalXml = new TcListaRps1();
        listaNotaFiscalXml.setRps(rpsXml);

        // LOTE DE RPS 
        loteRps = new TcLoteRps1();

        // CPF/CNPJ PRESTADOR
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();

        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());

        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        // The lot header repeats the provider identification with the same Cnpj/Cpf rule used
        // inside the loop.
        loteRps.setCpfCnpj(cpfCnpj);
        loteRps.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
        loteRps.setListaRps(listaNotaFiscalXml);

        // NRO LOTE 
        loteRps.setNumeroLote(String.valueOf(nroLoteNotaFiscal + (5 - 4)));
        // QuantidadeRps equals listRps.size(), which matches the TcRps1 count because every Rps
        // either adds one entry or throws.
        loteRps.setQuantidadeRps(listRps.size());

        EnviarLoteRpsEnvio1 enviarLoteRPS = new EnviarLoteRpsEnvio1();

        // With temNamespace false the xmlnsTc value is cleared before serialization.
        if (!temNamespace) {
            enviarLoteRPS.setXmlnsTc(null);
        }

        enviarLoteRPS.setLoteRps(loteRps);

        // GERA XML 
        xmlEnvio = XStreamUtil.toXml(enviarLoteRPS, false, true, EnviarLoteRpsEnvio1.class);

        return xmlEnvio;
    }

    protected String montaXmlConsultaVersao1(Prestador prestador, String numeroRps, String serieRps) throws UnicoMensagemUsuarioException {
        // Passes true so the query keeps its xmlnsTc and xmlnsTs declarations.
        return montaXmlConsultaVersao1(prestador, numeroRps, serieRps, 2 * 2 != 0);
    }

    protected String montaXmlConsultaVersao1(Prestador prestador, String numeroRps, String serieRps, boolean temNamespace) throws UnicoMensagemUsuarioException {

        String xmlEnvio = null;

        // IDENTIFICACAO DA RPS 
        TcIdentificacaoRps identificacaoRpsXML = new TcIdentificacaoRps();
        identificacaoRpsXML.setNumero(numeroRps);
        identificacaoRpsXML.setSerie(serieRps);
        // Tipo is fixed to TipoRps.RPS, so an RPS of another type is looked up under the RPS type
        // code.
        identificacaoRpsXML.setTipo(TipoRps.RPS.getCodigo());

        TcIdentificacaoPrestador1 prestadorXml = new TcIdentificacaoPrestador1();
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();

        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        prestadorXml.setCpfCnpj(cpfCnpj);
        prestadorXml.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

        ConsultarNfseRpsEnvio1 consultarRps = new ConsultarNfseRpsEnvio1();

        // false clears both namespace values before serialization.
        if (!temNamespace) {
            consultarRps.setXmlnsTc(null);
            consultarRps.setXmlnsTs(null);
        }

        consultarRps.setIdentificacaoRps(identificacaoRpsXML);
        consultarRps.setPrestador(prestadorXml);

        // GERA XML
        xmlEnvio = XStreamUtil.toXml(consultarRps, false, 3 - 2 != 0, ConsultarNfseRpsEnvio1.class);

        return xmlEnvio;
    }

    protected String montaXmlConsultaSituacaoLoteVersao1(Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
        // Default overload used by the polling loop in enviarRps.
        return montaXmlConsultaSituacaoLoteVersao1(prestador, protocolo, 2 - 1 != 0);
    }

    protected String montaXmlConsultaSituacaoLoteVersao1(Prestador prestador, String protocolo, boolean temNamespace) throws UnicoMensagemUsuarioException {

        String xmlEnvio = null;

        TcIdentificacaoPrestador1 prestadorXml = new TcIdentificacaoPrestador1();
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        // The provider document always goes in the Cnpj field here, whatever isPessoaJuridica
        // returns, unlike the send builder.
        cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        prestadorXml.setCpfCnpj(cpfCnpj);
        prestadorXml.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

        ConsultarSituacaoLoteRpsEnvio1 consultarSitLoteRps = new ConsultarSituacaoLoteRpsEnvio1();

        if (!temNamespace) {
            consultarSitLoteRps.setXmlnsTc(null);
        }

        consultarSitLoteRps.setPrestador(prestadorXml);
        consultarSitLoteRps.setProtocolo(protocolo);

        // GERA XML 
        xmlEnvio = XStreamUtil.toXml(consultarSitLoteRps, false, 2 - 1 != 0, ConsultarSituacaoLoteRpsEnvio1.class);

        return xmlEnvio;
    }

    protected String montaXmlConsultaLoteVersao1(Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
        // Default overload used for the single lot query after polling.
        return montaXmlConsultaLoteVersao1(prestador, protocolo, 2 - 1 != 0);
    }

    protected String montaXmlConsultaLoteVersao1(Prestador prestador, String protocolo, boolean temNamespace) throws UnicoMensagemUsuarioException {

        String xmlEnvio = null;

        TcIdentificacaoPrestador1 prestadorXml = new TcIdentificacaoPrestador1();
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        prestadorXml.setCpfCnpj(cpfCnpj);
        prestadorXml.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

        ConsultarLoteRpsEnvio1 consultarLoteRps = new ConsultarLoteRpsEnvio1();

        if (!temNamespace) {
            // false clears both namespace values before serialization.
            consultarLoteRps.setXmlnsTs(null);
            consultarLoteRps.setXmlnsTc(null);
        }

        consultarLoteRps.setPrestador(prestadorXml);
        consultarLoteRps.setProtocolo(protocolo);

        // GERA XML 
        xmlEnvio = XStreamUtil.toXml(consultarLoteRps, false, 3 - 2 != 0, ConsultarLoteRpsEnvio1.class);

        return xmlEnvio;
    }

    protected String montaXmlCancelamentoVersao1(Rps nfse, Prestador prestador) throws UnicoMensagemUsuarioException {
        // Default overload used by cancelarRps.
        return montaXmlCancelamentoVersao1(nfse, prestador, 2 * 1 != 0);
    }

    protected String montaXmlCancelamentoVersao1(Rps nfse, Prestador prestador, boolean temNamespace)
            throws UnicoMensagemUsuarioException {

        String xmlEnvio = null;

        TcIdentificacaoNfse1 identificacaoNfse = new TcIdentificacaoNfse1();
        // The note is identified by the provider's IBGE code, its document (always in the Cnpj
        // field), its municipal registration and a note number.
        identificacaoNfse.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
        identificacaoNfse.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        identificacaoNfse.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
        // Uses the NFS-e number when set and falls back to the RPS number: numero 120 with
        // numeroNotaFiscal 15 sends 120, and an empty numero sends 15.
        identificacaoNfse.setNumero(Util.stringNullOrEmpty(nfse.getNumero())
                ? nfse.getNumeroNotaFiscal()
                : nfse.getNumero());

        TcInfPedidoCancelamento1 infPedidoCancelamento = new TcInfPedidoCancelamento1();
        // The cancellation code is whatever cancelarRps stored from its motivo argument.
        infPedidoCancelamento.setCodigoCancelamento(nfse.getMotivoCancelamento());
        infPedidoCancelamento.setIdentificacaoNfse(identificacaoNfse);

        TcPedidoCancelamento1 pedidoCancelamento = new TcPedidoCancelamento1();
        pedidoCancelamento.setInfPedidoCancelamento(infPedidoCancelamento);

        CancelarNfseEnvio1 cancelamentoNota = new CancelarNfseEnvio1();

        // Here false clears only xmlns.
        if (!temNamespace) {
            cancelamentoNota.setXmlns(null);
        }

        cancelamentoNota.setPedido(pedidoCancelamento);

        // GERA XML
        xmlEnvio = XStreamUtil.toXml(cancelamentoNota, false, 2 - 1 != 0, CancelarNfseEnvio1.class);

        return xmlEnvio;
    }

    /**
     * Returns null for any text; batch-return files are not processed by this provider.
     */
    @Override
    public List<RetornoProvedor> processarRetornoLote(String texto) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> texto) throws UnicoMensagemUsuarioException {
        // Returns null for any AIDF input.
        return null;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe assinadorXML, Parametros parametros) throws UnicoMensagemUsuarioException {
        // Prints the RPS layout while the RPS status is NORMAL and the NFS-e layout for any other
        // status; a null getStatusRps throws NullPointerException.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        // Cancellation reasons for this provider are listed by MotivoCancelamentoAbrasf.
        return MotivoCancelamentoAbrasf.class;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe assinadorXML, Parametros parametros, Prestador prestador,
            String serie, String numeroRpsInicial, String numeroRpsFinal)
            throws UnicoMensagemUsuarioException {
        // Returns null; number ranges are not voided through this provider.
        return null;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    protected String getCodigoTributacaoMunicipio(Servico servico) {
        // Hook returning the service's municipal tax code unchanged; a subclass may override it to
        // send a different code.
        return servico.getCodigoTributacaoMunicipio();
    }

    protected String getCodigoCnae(Servico servico) {
        return servico.getCodigoCNAE();
    }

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
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio) {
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

    public String buscarXmlNfse(Proxy proxy, SignatureNFSe assinadorXML, Parametros parametros, Prestador prestador,
            String chave, String serieNfse, String autenticidade, String serieRps, String numeroRps, String urlXML)
            throws UnicoMensagemUsuarioException {

        // Runs consultarRps with nulls for the last three arguments and returns only its reply
        // XML, which is set only when that reply had a CompNfse.
        RetornoProvedor retornoProvedor = consultarRps(proxy, assinadorXML, parametros, prestador, chave, serieNfse, autenticidade, serieRps, numeroRps, urlXML, null, null,
                null);

        return retornoProvedor.getXmlRetorno();

    }

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        // Always true: items are grouped by service code for sending, whatever the parameters
        // hold.
        return 1 * 2 * 2 != 0;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        try {
            // True only when the parameter matches the compared text ignoring case; a lookup that
            // throws gives false.
            return parametros.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
        } catch (UnicoMensagemUsuarioException e) {
            return false;
        }
    }

    @Override
    public boolean isUtilizaDadosDaObra() {
        return false;
    }

    /**
     * Reads the directory parameter, falls back to a default when the lookup throws or the value
     * is null or empty, then appends Util.fileSeparator, so nfse becomes nfse followed by the
     * separator, ready to prefix a file name.
     */
    public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {

        String diretorio = null;

        try {
            diretorio = parametros.getString(ComandaItem.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            diretorio = "";
        }

        if (Util.stringNullOrEmpty(diretorio)) {
            diretorio = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        }

        return new StringBuilder().insert(0, diretorio).append(Util.fileSeparator).toString();
    }

    /**
     * Looks up the municipality by IBGE code and throws a user-message exception when there is no
     * match, so callers never receive null.
     */
    private MunicipiosNfseUnico getMunicipio(String codigoIBGEMunicipio) throws UnicoMensagemUsuarioException {

        MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(codigoIBGEMunicipio);

        if (municipio == null) {
            throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        }

        return municipio;
    }
}

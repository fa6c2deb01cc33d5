/*
 * Sends, cancels and queries municipal service invoices (NFS-e) by turning the shared Rps and
 * Prestador model into request XML, wrapping it in a SOAP envelope and posting it over HTTP.
 * enviarRps, cancelarRps and consultarRps each follow the same path: a montaXml... builder
 * produces the request, transmite stores and posts it, a substring cut takes the response document
 * out of the SOAP reply, XStreamUtil unmarshals it, and its messages and invoice data are folded
 * into a RetornoProvedor. transmite stores both request and reply under getDiretorioXML, resolves
 * the endpoint through getUrlTransmissao and adds a credential header built from Parametros
 * values. Several other Provedor operations answer with null, false or zero.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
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
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.enums.TributacaoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.jdom.Element;

/**
 * Provider that reuses the value and identification helpers of ProvedorAbrasf (aliquota, ISS,
 * withholdings, requerente, NFS-e lookup) and overrides request building, transport and URL
 * resolution.
 */
public class ProvedorIPMAbrasf extends ProvedorAbrasf implements Provedor {

    /**
     * Template used only by the last fallback in getUrlTransmissao, where a pattern inside it is
     * replaced by the provider's municipality name in lower case with spaces and accents removed.
     */
    private static String URL = "";

    /**
     * The transmitter handed to the superclass is what getTransmissor() returns later in transmite
     * to reach the file storage for request and reply XML.
     */
    public ProvedorIPMAbrasf(TransmissorNfseLocal transmissorLocal) {
        super(transmissorLocal);
    }

    @Override
    public Parametro[] getParametro() {
        // Builds the fourteen configuration descriptors offered by this provider, each from three
        // strings; entries 2 to 13 pass an empty second argument.
        Parametro[] receita = new Parametro[14];
        receita[0] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
        receita[1] = new Parametro(CardapioDTO.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[2] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[3] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[4] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[5] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[6] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[7] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[8] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[9] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[10] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[11] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[12] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));
        receita[13] = new Parametro(LogManager.IiIIiiiiiiIiiI(""), "", CardapioDTO.IiIIiiiiiiIiiI(""));

        return receita;
    }

    /**
     * No operation natures are offered, so callers receive null rather than an empty array.
     */
    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    /**
     * Sends the RPS list as a synchronous batch, then turns each NFS-e in the reply into an
     * NFSeRetornoLote carrying its number, link, verification code, status and the XML fetched
     * back from the service. The first RPS number goes into the name of the stored request and
     * reply files.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        // The true flag makes montaXmlEnvioVersao2 wrap the batch in the synchronous envelope
        // type, which is the type the reply is parsed against below.
        String xmlEnvio = this.montaXmlEnvioVersao2(parametros, prestador, listaRps, true);
        String res;
        // extrai o XML de resposta de dentro do envelope SOAP
        String xml = (res = this.transmite(prestador, proxy, parametros, xmlEnvio, LogManager.IiIIiiiiiiIiiI("") + listaRps.get(0).getNumeroNotaFiscal(), ""))
                .substring(res.indexOf(CardapioDTO.IiIIiiiiiiIiiI("")) + 5, res.indexOf(LogManager.IiIIiiiiiiIiiI("")) + 31);

        EnviarLoteRpsSincronoResposta2 rpsResposta;
        // The substring taken from the SOAP reply must hold a complete
        // EnviarLoteRpsSincronoResposta2 document, or the unmarshalling fails.
        rpsResposta = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(xml, EnviarLoteRpsSincronoResposta2.class);
        StringBuilder mensagemRetorno;
        // Collects every returned message into one text; it stays empty when the reply has no
        // message list.
        mensagemRetorno = new StringBuilder();

        ListaMensagemRetorno listaMensagemRetorno;
        if ((listaMensagemRetorno = rpsResposta.getListaMensagemRetorno()) != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
            for (TcMensagemRetorno mensagem : listaMensagemRetorno.getMensagemRetorno()) {
                if (mensagemRetorno.length() > 0) {
                    // Separator is added only between messages, never before the first; two line
                    // separators leave a blank line, so messages "A" and "B" become "A", empty
                    // line, "B".
                    mensagemRetorno.append("").append(new StringBuilder().insert(0, Util.lineSeparator).append(Util.lineSeparator).toString());
                }

                mensagemRetorno.append(mensagem.getMensagem());
                if (!Util.stringNullOrEmpty(mensagem.getCorrecao())) {
                    // A correction, when present, goes on its own line after a fixed label,
                    // directly under the message it belongs to.
                    mensagemRetorno.append(new StringBuilder().insert(0, Util.lineSeparator).append(CardapioDTO.IiIIiiiiiiIiiI("")).toString()).append(mensagem.getCorrecao());
                }
            }
        }

        RetornoProvedor retProvedor;
        // The batch-level result carries only the joined messages and the sent XML; the
        // per-invoice status is set on each NFSeRetornoLote below.
        retProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemRetorno.toString()).comXmlEnvio(xmlEnvio);

        // With no NFS-e list in the reply the result holds only messages, which is the case when
        // the whole batch was refused.
        if (rpsResposta.getListaNfse() != null && rpsResposta.getListaNfse().getCompNfse() != null) {

            Iterator<TcCompNfse2> compNfseIterator = rpsResposta.getListaNfse().getCompNfse().iterator();

            String rpsNumero;
            String nf;
            String codigoVerificacao;
            String downloadLink;
            while (compNfseIterator.hasNext()) {
                TcCompNfse2 compNfse = compNfseIterator.next();
                rpsNumero = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                nf = compNfse.getNfse().getInfNfse().getNumero();
                codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                downloadLink = compNfse.getNfse().getInfNfse().getOutrasInformacoes();
                String xmlRetorno;
                // Fetches the authorized XML of each invoice through the inherited buscarXmlNfse,
                // keyed by verification code, RPS series, NFS-e number and RPS number; this adds
                // one extra round trip per invoice.
                xmlRetorno = this.buscarXmlNfse(proxy, assinatura, parametros, prestador, codigoVerificacao, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), (String) null, nf, rpsNumero, (String) null, (String) null);
                NFSeRetornoLote retornoLote;
                // An invoice counts as AUTORIZADA exactly when the reply gave it a non-empty
                // verification code, otherwise REJEITADA; the download link is read from
                // OutrasInformacoes.
                retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(rpsNumero).comNumeroNfse(nf).comLinkNfse(downloadLink).comCodigoVerificacao(codigoVerificacao).comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).comXmlAutorizado(xmlRetorno);
                // The user message is a fixed prefix followed by the description of the status
                // chosen just above.
                retornoLote.comMensagem(new StringBuilder().insert(0, LogManager.IiIIiiiiiiIiiI("")).append(retornoLote.getStatus().getDescricao()).toString());
                retProvedor.addNfseRetornoLote(retornoLote);
            }
        }
        return retProvedor;
    }

    /**
     * Cancels one RPS: builds the cancellation XML, optionally signs it, posts it and maps the
     * reply to CANCELADA or REJEITADA with the returned messages.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        // The reason is stored on the rps before the cancellation XML is built from that same
        // object.
        rps.comMotivoCancelamento(motivo);
        String xmlEnvio = this.montaXmlCancelamentoVersao2(rps, prestador, parametros);
        // Signing depends on a configuration value; when the comparison fails the XML is
        // transmitted unsigned.
        if (parametros.getString(CardapioDTO.IiIIiiiiiiIiiI("")).equals("")) {
            xmlEnvio = assinatura.assinarDocumento(xmlEnvio, LogManager.IiIIiiiiiiIiiI(""));
        }

        String xmlRetorno;
        // The file name for stored request and reply combines a fixed prefix with the note number,
        // so repeated cancellations of one note differ only by the timestamp added in transmite.
        xmlRetorno = this.transmite(prestador, proxy, parametros, xmlEnvio, CardapioDTO.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal(), "");
        // extrai o XML de resposta de dentro do envelope SOAP
        String xml = xmlRetorno.substring(xmlRetorno.indexOf(LogManager.IiIIiiiiiiIiiI("")) + 5, xmlRetorno.indexOf(CardapioDTO.IiIIiiiiiiIiiI("")) + 31);
        CancelarNfseResposta2 resposta;
        resposta = (CancelarNfseResposta2) XStreamUtil.toObject(xml, CancelarNfseResposta2.class);
        RetornoProvedor retorno;
        StringBuilder mensagemRetorno;
        mensagemRetorno = new StringBuilder();
        StatusNfse status;
        // Starts as REJEITADA and only becomes CANCELADA when the reply contains a RetCancelamento
        // block, so a reply with only error messages stays rejected.
        status = StatusNfse.REJEITADA;
        if (resposta.getRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            mensagemRetorno.append(LogManager.IiIIiiiiiiIiiI(""));
        }

        // Provider messages are appended after the cancellation text, separated by a blank line,
        // with any correction on its own line.
        if (resposta.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(resposta.getListaMensagemRetorno().getMensagemRetorno())) {
            for (TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagemRetorno.length() > 0) {
                    mensagemRetorno.append("").append(new StringBuilder().insert(0, Util.lineSeparator).append(Util.lineSeparator).toString());
                }

                mensagemRetorno.append(mensagem.getMensagem());
                if (!Util.stringNullOrEmpty(mensagem.getCorrecao())) {
                    mensagemRetorno.append(new StringBuilder().insert(0, Util.lineSeparator).append(CardapioDTO.IiIIiiiiiiIiiI("")).toString()).append(mensagem.getCorrecao());
                }
            }
        }

        retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagemRetorno.toString()).comXmlEnvio(xmlEnvio);
        // The returned XML is the parsed response serialized again, not the raw SOAP reply saved
        // by transmite.
        return retorno.comXmlRetorno(XStreamUtil.toXml(resposta, true, CancelarNfseResposta2.class));
    }

    /**
     * Queries one RPS by number and series and maps the reply to CANCELADA, AUTORIZADA, REJEITADA
     * or AGUARDANDO_RETORNO, copying NFS-e number, link and verification code when an invoice is
     * present.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String protocolo, String serie, String tipo, String numeroNfse, String numeroRps, String codigoVerificacaoConsulta, Long idNotaFiscal, String cpfCnpjTomador, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        // The query XML is built only from the provider, RPS number and series; the RPS number
        // also names the stored files.
        String xml = this.transmite(prestador, proxy, parametros, this.montaXmlConsultaVersao2(prestador, numeroRps, serie), LogManager.IiIIiiiiiiIiiI("") + numeroRps, CardapioDTO.IiIIiiiiiiIiiI(""));
        String respostaSulString;
        // extrai o XML de resposta de dentro do envelope SOAP
        respostaSulString = xml.substring(xml.indexOf(LogManager.IiIIiiiiiiIiiI("")) + 5, xml.indexOf(CardapioDTO.IiIIiiiiiiIiiI("")) + 26);
        ConsultarNfseRpsResposta2 resposta;
        // The text cut out of the SOAP reply must be a complete ConsultarNfseRpsResposta2 document
        // for this unmarshalling to succeed.
        resposta = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(respostaSulString, ConsultarNfseRpsResposta2.class);
        RetornoProvedor retorno;
        StringBuilder mensagemRetorno;
        mensagemRetorno = new StringBuilder();
        StatusNfse status;
        // Defaults to AGUARDANDO_RETORNO, so a reply with no invoice and no message that matches
        // the rejection test leaves the RPS pending.
        status = StatusNfse.AGUARDANDO_RETORNO;
        ConsultarNfseRpsResposta2 resposta2;
        resposta2 = resposta;

        ListaMensagemRetorno listaMensagemRetorno;
        // An invoice in the reply means it was issued; a cancellation block inside it takes
        // precedence and marks it CANCELADA, otherwise AUTORIZADA.
        if (resposta.getCompNfse() != null) {
            resposta2 = resposta;
            if (resposta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                resposta2 = resposta;
                mensagemRetorno.append(LogManager.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                resposta2 = resposta;
                mensagemRetorno.append(CardapioDTO.IiIIiiiiiiIiiI(""));
            }
        }

        if ((listaMensagemRetorno = resposta2.getListaMensagemRetorno()) != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
            for (TcMensagemRetorno msgRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                // A message whose code matches either prefix test sets REJEITADA, overriding a
                // status chosen above; the check runs on every message, so one match is enough.
                if (msgRetorno.getCodigo().startsWith(LogManager.IiIIiiiiiiIiiI("")) || msgRetorno.getCodigo().startsWith("")) {
                    status = StatusNfse.REJEITADA;
                }

                // Same joining rule as in the other operations: a blank line between messages and
                // the correction on a line of its own after a label.
                if (mensagemRetorno.length() > 0) {
                    mensagemRetorno.append("").append(new StringBuilder().insert(0, Util.lineSeparator).append(Util.lineSeparator).toString());
                }

                mensagemRetorno.append(msgRetorno.getMensagem());
                if (!Util.stringNullOrEmpty(msgRetorno.getCorrecao())) {
                    mensagemRetorno.append(new StringBuilder().insert(0, Util.lineSeparator).append(CardapioDTO.IiIIiiiiiiIiiI("")).toString()).append(msgRetorno.getCorrecao());
                }
            }
        }

        retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagemRetorno.toString());
        // As in cancelarRps, the stored return XML is the parsed response serialized again.
        retorno = retorno.comXmlRetorno(XStreamUtil.toXml(resposta, true, ConsultarNfseRpsResposta2.class));
        // Copies the identifying data only when an invoice came back; the RPS number goes to
        // comNumeroNotaFiscal while the NFS-e number goes to comNumero, and the verification code
        // becomes the authenticity code.
        if (resposta.getCompNfse() != null) {
            String rpsNumero = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String nf = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            String downloadLink = resposta.getCompNfse().getNfse().getInfNfse().getOutrasInformacoes();
            retorno.comNumeroNotaFiscal(rpsNumero).comNumero(nf).comLinkNFSe(downloadLink).comCodigoAutenticidade(codigoVerificacao);
        }

        return retorno;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe assinatura, Parametros parametros) throws UnicoMensagemUsuarioException {
        // Prints the RPS layout while the RPS status is NORMAL and the NFS-e layout for any other
        // status.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String retorno) throws UnicoMensagemUsuarioException {
        // Batch return files are not processed by this provider; the caller receives null.
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arquivos) throws UnicoMensagemUsuarioException {
        // AIDF file import is not offered; null is returned instead of an empty list.
        return null;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        // The municipal service code is not demanded by this provider, so callers do not require
        // it before sending.
        return false;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Zero is reported as the size of the additional service information for this provider.
        return 0;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String serie, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException {
        // Number range voiding is not offered; the caller receives null.
        return null;
    }

    @Override
    public Class getClasseEnumSituacaoTributariaNFSe() {
        // Tax situation choices for this provider come from the TributacaoIPM enum.
        return TributacaoIPM.class;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        // None of the three additional configuration slots is used; their names and enum classes
        // are all null.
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

    /**
     * Decides from a configuration value whether services are grouped by code; a failed lookup is
     * treated as the default value instead of letting the exception escape.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        String agrupar = "";

        try {
            agrupar = parametros.getString(CardapioDTO.IiIIiiiiiiIiiI(""));
            return agrupar.equals("");
        } catch (UnicoMensagemUsuarioException e) {
            agrupar = "";
            return agrupar.equals("");
        }
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        // Items are never grouped by service code when printing.
        return false;
    }

    /**
     * Returns the folder for stored XML files, taken from configuration with a fixed default when
     * the lookup fails or yields an empty value. A file separator is always appended, so a
     * configured "notas" becomes "notas/" on Unix.
     */
    @Override
    public String getDiretorioXML(Parametros parametros) {
        String path = "";

        try {
            path = parametros.getString(LogManager.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            path = "";
        }

        if (Util.stringNullOrEmpty(path)) {
            path = CardapioDTO.IiIIiiiiiiIiiI("");
        }

        return new StringBuilder().insert(0, path).append(Util.fileSeparator).toString();
    }

    @Override
    protected String getVersaoLote2(Parametros parametros) {
        // Fixed version string written into the batch in montaXmlEnvioVersao2, regardless of the
        // parameters.
        return LogManager.IiIIiiiiiiIiiI("");
    }

    /**
     * Depth-first search that returns the first element named nome, testing the element itself
     * before its children and children in document order; null when nothing matches. For a root
     * with children b (containing c) and c, the c inside b is returned. Recursion depth equals the
     * tree depth.
     */
    protected Element getElement(Element elemento, String nome) {
        if (elemento.getName().equals(nome)) {
            return elemento;
        } else {
            List children = elemento.getChildren();
            Iterator iterator = children.iterator();

            // Loop ends either when a child subtree yields a match or when the children run out,
            // which returns null.
            Element element;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                Element child = (Element) iterator.next();
                element = this.getElement(child, nome);
            } while (element == null);

            return element;
        }
    }

    /**
     * Builds the batch-level provider identification: CNPJ for a legal entity, CPF otherwise, plus
     * the municipal registration.
     */
    @Override
    public TcPrestador2 getTcPrestador(Prestador prestador) {
        TcCpfCnpj cpfCnpj;
        cpfCnpj = new TcCpfCnpj();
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

    /**
     * Builds the batch XML: one declaration per RPS with provider, taker, values and service data,
     * then a batch header numbered from configuration, serialized as the synchronous or
     * asynchronous root element. The outer loop body runs once, since after the inner loop drains
     * the iterator both branches return.
     */
    @Override
    protected String montaXmlEnvioVersao2(Parametros parametros, Prestador prestador, List<Rps> listaRps, boolean sincrono) throws UnicoMensagemUsuarioException {
        TcCpfCnpj cpfCnpjPrestador;
        cpfCnpjPrestador = new TcCpfCnpj();
        if (prestador.isPessoaJuridica()) {
            cpfCnpjPrestador.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpjPrestador.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        // Receives one declaration per RPS, so its size matches QuantidadeRps set on the batch.
        ArrayList rpsDeclaracoes = new ArrayList();
        Iterator rpsIterator = listaRps.iterator();

        while (true) {
            while (rpsIterator.hasNext()) {
                Rps rps = (Rps) rpsIterator.next();
                // Only one service per RPS can be sent; an RPS with more aborts the whole batch
                // before any XML is produced, which is why get(0) below reads the only service.
                if (rps.getServicos().size() > 1) {
                    throw new UnicoMensagemUsuarioException(CardapioDTO.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
                }

                TcIdentificacaoPrestador2 identificacaoPrestador;
                identificacaoPrestador = new TcIdentificacaoPrestador2();
                identificacaoPrestador.setCpfCnpj(cpfCnpjPrestador);
                identificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
                // Password and secret phrase come from parameters and are repeated inside every
                // RPS's provider identification.
                identificacaoPrestador.setSenha(this.getSenhaPrestador(parametros));
                identificacaoPrestador.setFraseSecreta(this.getFraseSecretaPrestador(parametros));

                TcCpfCnpj cpfCnpjTomador;
                cpfCnpjTomador = new TcCpfCnpj();
                if (rps.getTomador().isPessoaJuridica()) {
                    cpfCnpjTomador.setCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
                } else {
                    cpfCnpjTomador.setCpf(rps.getTomador().getCpfCnpjAlfaNumerico());
                }

                TcIdentificacaoTomador identificacaoTomador = new TcIdentificacaoTomador();
                identificacaoTomador.setCpfCnpj(cpfCnpjTomador);
                // The taker's municipal registration is written only when present, leaving the
                // element out otherwise.
                if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
                    identificacaoTomador.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
                }

                TcContato contato = new TcContato();

                // o e-mail do tomador é obrigatório para este provedor
                if (Util.stringNullOrEmpty(rps.getTomador().getEmail())) {
                    // The first RPS whose taker has no e-mail aborts the whole batch; no partial
                    // XML is returned.
                    throw new UnicoMensagemUsuarioException(CardapioDTO.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
                }

                contato.addEmail(rps.getTomador().getEmail());

                if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone())) {
                    // The first character of the stored phone is dropped, so "047999990000" is
                    // sent as "47999990000"; a one-character phone becomes empty.
                    contato.addTelefone(rps.getTomador().getTelefone().substring(1));
                }

                TcEndereco2 endereco2;
                endereco2 = new TcEndereco2();
                endereco2.setBairro(rps.getTomador().getBairro());
                endereco2.setCep(rps.getTomador().getCep());
                endereco2.setCodigoMunicipio(rps.getTomador().getCodigoIBGEMunicipio());
                endereco2.setCodigoPais(this.getCodigoPais());
                if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento())) {
                    endereco2.setComplemento(rps.getTomador().getComplemento());
                }

                endereco2.setEndereco(rps.getTomador().getLogradouro());
                endereco2.setNumero(rps.getTomador().getNumero());
                endereco2.setUf(rps.getTomador().getUf());
                endereco2.setCodigoPais(this.getCodigoPais());

                TcDadosTomador2 dadosTomador;
                dadosTomador = new TcDadosTomador2();
                dadosTomador.setIdentificacaoTomador(identificacaoTomador);
                dadosTomador.setContato(contato);
                dadosTomador.setEndereco(endereco2);
                dadosTomador.setRazaoSocial(rps.getTomador().getRazaoSocial());

                TcIdentificacaoRps identificacaoRps;
                identificacaoRps = new TcIdentificacaoRps();
                // Each RPS is sent as type RPS with status NORMAL and no replaced RPS; its number
                // comes from the inherited getNumeroNotaFiscal.
                identificacaoRps.setNumero(this.getNumeroNotaFiscal(rps));
                identificacaoRps.setSerie(rps.getSerie());
                identificacaoRps.setTipo(TipoRps.RPS.getCodigo());
                TcInfRps2 tcInfRps;
                tcInfRps = new TcInfRps2();
                tcInfRps.setDataEmissao(rps.getDataEmissao());
                tcInfRps.setId(this.getIdInfRps(rps));
                tcInfRps.setIdentificacaoRps(identificacaoRps);
                tcInfRps.setRpsSubstituido(null);
                tcInfRps.setStatus(StatusRpsAbrasf.NORMAL.getId());

                Servico servico;
                servico = (Servico) rps.getServicos().get(0);

                TcValoresDeclaracaoServico2 valores;
                valores = new TcValoresDeclaracaoServico2();
                // Amounts come from inherited helpers; aliquota and ISS also depend on parameters,
                // provider and the single service.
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

                TcDadosServico2 dadosServico2;
                dadosServico2 = new TcDadosServico2();

                // Service municipality is the RPS's own place of service when set, otherwise the
                // provider's municipality.
                dadosServico2.setCodigoMunicipio(!Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico()) ? rps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
                // Sets the municipal tax code from the helper; a code stored on the service itself
                // replaces it further down, so the service value wins when both exist.
                if (!Util.stringNullOrEmpty(this.getCodigoTributacaoMunicipio(servico))) {
                    dadosServico2.setCodigoTributacaoMunicipio(this.getCodigoTributacaoMunicipio(servico));
                }

                String txtDiscriminacao = this.getDiscriminacaoServicos(parametros, rps);

                dadosServico2.setDiscriminacao(txtDiscriminacao);
                if (servico.getExigibilidadeIss() != null) {
                    dadosServico2.setExigibilidadeISS(servico.getExigibilidadeIss().getId());
                }

                dadosServico2.setIssRetido(this.getIssRetido(servico, rps.getTomador()));
                // Incidence is the provider's municipality when the service is taxed there,
                // otherwise the RPS's place of service, which has no provider fallback here.
                dadosServico2.setMunicipioIncidencia(servico.isTributaMunicipioPrestador() ? prestador.getCodigoIBGEMunicipio() : rps.getCodigoIBGEMunicipioPrestacaoServico());
                dadosServico2.setNumeroProcesso(null);
                dadosServico2.setResponsavelRetencao(this.getResponsavelRetencao(servico, rps.getTomador()));
                dadosServico2.setValores(valores);
                TcListaItensServico itensServico;
                // An item list, when the helper returns one, is sent instead of the single item
                // code and CNAE.
                if ((itensServico = this.getListaItensServico(rps)) != null) {
                    dadosServico2.setListaItensServico(itensServico);
                } else {
                    dadosServico2.setItemListaServico(this.getCodigoItemListaServico(servico, parametros));
                    // CNAE is sent only when the service has one and configuration asks for it.
                    if (!Util.stringNullOrEmpty(this.getCodigoCnae(servico)) && this.isInformarCNAE(parametros)) {
                        dadosServico2.setCodigoCnae(this.getCodigoCnae(servico));
                    }
                }

                if (!Util.stringNullOrEmpty(servico.getCodigoTributacaoMunicipio())) {
                    dadosServico2.setCodigoTributacaoMunicipio(servico.getCodigoTributacaoMunicipio());
                }

                // NBS comes from the override at the end of the class, which yields null when the
                // service has none.
                dadosServico2.setCodigoNbs(this.getCodigoNBS(servico, dadosServico2));
                TcInfDeclaracaoPrestacaoServico2 tcInfDeclaracaoPrestacaoServico2;
                tcInfDeclaracaoPrestacaoServico2 = new TcInfDeclaracaoPrestacaoServico2();
                tcInfDeclaracaoPrestacaoServico2.setCompetencia(rps.getDataCompetencia());
                // Declaration Id is a fixed prefix followed by the note number, so it is unique
                // only as long as note numbers are.
                tcInfDeclaracaoPrestacaoServico2.setId((new StringBuilder()).append(CardapioDTO.IiIIiiiiiiIiiI("")).append(rps.getNumeroNotaFiscal()).toString());
                tcInfDeclaracaoPrestacaoServico2.setIncentivoFiscal(servico.isIncentivoFiscal() ? "" : "");
                tcInfDeclaracaoPrestacaoServico2.setIntermediario(null);
                tcInfDeclaracaoPrestacaoServico2.setOptanteSimplesNacional(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? "" : "");
                tcInfDeclaracaoPrestacaoServico2.setPrestador(identificacaoPrestador);
                // Special tax regime is sent by id, or left out when the provider has none.
                tcInfDeclaracaoPrestacaoServico2.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : null);
                tcInfDeclaracaoPrestacaoServico2.setRps(tcInfRps);
                tcInfDeclaracaoPrestacaoServico2.setServico(dadosServico2);
                tcInfDeclaracaoPrestacaoServico2.setTomadorServico(dadosTomador);
                // The production flag in each declaration is read from parameters through
                // isProducao.
                tcInfDeclaracaoPrestacaoServico2.setProducao(this.isProducao(parametros));

                TcDeclaracaoPrestacaoServico2 tcServico;
                tcServico = new TcDeclaracaoPrestacaoServico2();
                tcServico.setInfDeclaracaoPrestacaoServico(tcInfDeclaracaoPrestacaoServico2);
                rpsDeclaracoes.add(tcServico);
            }

            TcListaRps2 listaRps2;
            listaRps2 = new TcListaRps2();
            listaRps2.setRps(rpsDeclaracoes);

            Integer numeroLote;

            try {
                // The last lot number comes from configuration; null or non-numeric text falls
                // back to 0. The batch uses the next value, so "41" gives lot 42 and an unreadable
                // value gives lot 1; "2147483647" wraps to a negative number.
                numeroLote = Integer.parseInt(parametros.getString(LogManager.IiIIiiiiiiIiiI("")));
            } catch (NumberFormatException e) {
                numeroLote = 0;
            }

            TcPrestador2 classeTcPrestador;
            classeTcPrestador = this.getTcPrestador(prestador);

            TcLoteRps2 loteRps;
            loteRps = new TcLoteRps2();
            // Batch Id is a fixed prefix plus the same incremented lot number used for NumeroLote.
            loteRps.setId((new StringBuilder()).insert(0, CardapioDTO.IiIIiiiiiiIiiI("")).append(numeroLote + 1).toString());
            loteRps.setPrestador(classeTcPrestador);
            loteRps.setListaRps(listaRps2);
            loteRps.setNumeroLote(String.valueOf(numeroLote + 1));
            loteRps.setQuantidadeRps(listaRps.size());
            loteRps.setVersao(this.getVersaoLote2(parametros));
            // Both branches share the same batch, namespace from getUrlProvedor and requerente
            // identification; only the root element type differs.
            if (sincrono) {
                EnviarLoteRpsSincronoEnvio2 loteRpsSincronoEnvio2;
                loteRpsSincronoEnvio2 = new EnviarLoteRpsSincronoEnvio2();
                loteRpsSincronoEnvio2.setXmlns(this.getUrlProvedor(parametros));
                loteRpsSincronoEnvio2.setLoteRps(loteRps);
                loteRpsSincronoEnvio2.setIdentificacaoRequerente(this.getIdentificacaoRequerente(prestador, parametros));
                return XStreamUtil.toXml(loteRpsSincronoEnvio2, true, true, EnviarLoteRpsSincronoEnvio2.class);
            } else {
                EnviarLoteRpsEnvio2 loteRpsEnvio2;
                loteRpsEnvio2 = new EnviarLoteRpsEnvio2();
                loteRpsEnvio2.setXmlns(this.getUrlProvedor(parametros));
                loteRpsEnvio2.setLoteRps(loteRps);
                loteRpsEnvio2.setIdentificacaoRequerente(this.getIdentificacaoRequerente(prestador, parametros));
                return XStreamUtil.toXml(loteRpsEnvio2, true, true, EnviarLoteRpsEnvio2.class);
            }
        }
    }

    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
        String codigoItemListaServico = "";
        codigoItemListaServico = servico.getCodigoServicoNacional();
        if (!Util.stringNullOrEmpty(codigoItemListaServico)) {
            codigoItemListaServico = Util.formatarString(codigoItemListaServico, LogManager.IiIIiiiiiiIiiI(""));
        }

        return codigoItemListaServico;
    }

    /**
     * Posts one request: saves the request XML, builds the endpoint and credential header, wraps
     * the XML in a SOAP envelope, checks for HTTP 200, saves and validates the reply and returns
     * its full text. Callers cut their response document out of this text.
     */
    private String transmite(Prestador prestador, Proxy proxy, Parametros parametros, String xml, String nomeArquivo, String acao) throws UnicoMensagemUsuarioException {
        // One timestamp serves both file names, so the stored request and reply of a call pair up.
        String hora = Util.formataDataHora(DataHoraFactory.getDataHora(), "");
        // The request is saved before the network call, so it is kept even when the transmission
        // fails.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), new StringBuilder().insert(0, LogManager.IiIIiiiiiiIiiI("")).append(nomeArquivo).append(CardapioDTO.IiIIiiiiiiIiiI("")).append(hora).append(LogManager.IiIIiiiiiiIiiI("")).toString(), xml);
        String transmissaoUrl = this.getUrlTransmissao(prestador, parametros);
        HttpPost httpPost = new HttpPost(transmissaoUrl);

        //Credenciais para a API da IPM

        httpPost.addHeader("", new StringBuilder().insert(0, CardapioDTO.IiIIiiiiiiIiiI("")).append(Base64.getEncoder().encodeToString((new StringBuilder().insert(0, parametros.getString(LogManager.IiIIiiiiiiIiiI("")))).append(CardapioDTO.IiIIiiiiiiIiiI("")).append(parametros.getString(LogManager.IiIIiiiiiiIiiI(""))).toString().getBytes(StandardCharsets.UTF_8))).toString());

        EntityBuilder builder = EntityBuilder.create();
        // The envelope is built for the resolved URL and the SOAP action passed by the caller.
        UniSoapNfse uniSoap = new UniSoapNfse(transmissaoUrl, acao);

        // Conteudo Utilizado para API da IPM

        builder.setContentType(ContentType.APPLICATION_XML);
        builder.setText(uniSoap.getEnvelope("", xml));

        httpPost.setEntity(builder.build());

        try {
            HttpClientBuilder cliente;
            CloseableHttpResponse response;
            // Any status other than 200 raises a user exception; in that case the body is neither
            // read nor saved.
            if ((response = (cliente = HttpClientBuilder.create()).build().execute(httpPost)).getStatusLine().getStatusCode() != 200) {
                throw new UnicoMensagemUsuarioException(CardapioDTO.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
            }

            String respostaTransmissio =
            EntityUtils.toString(response.getEntity());

            // The raw reply is saved before validation, so a rejected reply is still kept on disk.
            this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), new StringBuilder().insert(0, CardapioDTO.IiIIiiiiiiIiiI("")).append(nomeArquivo).append(LogManager.IiIIiiiiiiIiiI("")).append(hora).append(CardapioDTO.IiIIiiiiiiIiiI("")).toString(), respostaTransmissio);
            this.validaRetorno(respostaTransmissio);
            return respostaTransmissio;
        } catch (IOException e) {
            // Network and read failures surface as a user exception wrapping the IOException.
            throw new UnicoMensagemUsuarioException(LogManager.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Counts matches of a fixed pattern in the reply and rejects it when there is more than one; a
     * null or empty reply, or one with zero or one match, passes. Two matches, for example, raise
     * the exception.
     */
    public void validaRetorno(String retornoNFe) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(retornoNFe)) {
            Matcher m = Pattern.compile(LogManager.IiIIiiiiiiIiiI("")).matcher(retornoNFe);

            int count;
            for (count = 0; m.find(); ++count) {
            }

            if (count > 1) {
                throw new UnicoMensagemUsuarioException(CardapioDTO.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Resolves the endpoint in three steps: an explicit URL from configuration; else the
     * municipality found by the provider's IBGE code, choosing production or homologation URL by a
     * parameter; else the URL template filled with the municipality name.
     */
    private String getUrlTransmissao(Prestador prestador, Parametros parametros) throws UnicoMensagemUsuarioException {
        String urlEnvio = "";

        try {
            // A failed lookup of the explicit URL is treated as empty so the fallbacks run; the
            // environment lookup further down is not caught and can still raise.
            urlEnvio = parametros.getString(CardapioDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            urlEnvio = "";
        }

        if (Util.stringNullOrEmpty(urlEnvio)) {
            MunicipiosNfseUnico municipio;
            if ((municipio = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio())) != null) {
                urlEnvio = parametros.getString(LogManager.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
            }

            if (Util.stringNullOrEmpty(urlEnvio)) {
                // Name is normalized before substitution: "Vila Água" becomes "vilaagua".
                urlEnvio = URL.replaceAll(CardapioDTO.IiIIiiiiiiIiiI(""), Util.removerAcentos(prestador.getMunicipio().replaceAll(" ", "").toLowerCase()));
            }
        }

        return urlEnvio;
    }

    @Override
    protected String getCodigoNBS(Servico servico, TcDadosServico2 dadosServico) {
        if (!Util.stringNullOrEmpty(servico.getCodigoNbs())) {
            return servico.getCodigoNbs();
        }

        return null;
    }
}

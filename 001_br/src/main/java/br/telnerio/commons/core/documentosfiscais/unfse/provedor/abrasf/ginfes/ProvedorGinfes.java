/*
 * Builds, signs and sends NFS-e lots, cancellations and RPS queries over SOAP for one ABRASF-style
 * provider, then maps the XML replies into RetornoProvedor objects. Each public operation follows
 * the same path: a montaXml* method fills the xstream transfer objects and serialises them, the
 * SignatureNFSe signs the result, and a fresh UniSoapNfseGinfes sends it with the header from
 * getXmlCabecalho. Sending a lot is a three-step exchange: submit, poll the lot situation by
 * protocol, then query the processed lot. Per-municipality behaviour (lot number, link prefix,
 * which optional values to send) comes from the Parametros passed into every call, and values such
 * as retentions and ISS come from the ProvedorAbrasf getters.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CancelarNfseEnvioGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.ConsultarLoteRpsEnvioGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.ConsultarNfseRpsEnvioGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.ConsultarNfseRpsRespostaGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.ConsultarSituacaoLoteRpsEnvioGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.EnviarLoteRpsEnvioGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcContatoGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcCpfCnpjGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosServicoGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcEnderecoGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcIdentificacaoPrestadorGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcIdentificacaoRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcIdentificacaoTomadorGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcListaRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcLoteRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcValoresGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcIdentificacaoNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcPedidoCancelamento1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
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

/**
 * Provider built on ProvedorAbrasf; it keeps no per-call state, so each operation depends only on
 * its arguments and on the transmitter handed to the constructor.
 */
public class ProvedorGinfes extends ProvedorAbrasf {

  /**
   * Returned by getUrlProvedor for every set of parameters.
   */
  public static final String URL_PRODUCAO = "";
  /**
   * Namespace set on the prestador identification in both lot-query requests, so those two
   * messages carry the same types namespace.
   */
  public static final String XMLNS_TIPOS = "";

  /**
   * The transmitter supplies the file storage for saved XML and the SSL socket factory used by
   * every SOAP call here.
   */
  public ProvedorGinfes(TransmissorNfseLocal transmissor) {
    super(transmissor);
  }

  @Override
  public br.telnerio.commons.core.documentosfiscais.unfse.Parametro[] getParametro() {
    // Declares the seven configuration parameters this provider exposes; the array length must
    // match the seven slots filled below, or an unfilled slot would be returned as null.
    Parametro[] parametros = new Parametro[7];
    parametros[0] = new Parametro(
            ValoresCbsIPM.IiIIiiiiiiIiiI(""),
            "", ClientPinbankURL.IiIIiiiiiiIiiI(""));
    parametros[1] = new Parametro(
            ValoresCbsIPM.IiIIiiiiiiIiiI(""),
            "", ClientPinbankURL.IiIIiiiiiiIiiI(""));
    parametros[2] = new Parametro(
            ValoresCbsIPM.IiIIiiiiiiIiiI(""),
            "", ClientPinbankURL.IiIIiiiiiiIiiI(""));
    parametros[3] = new Parametro(
            ValoresCbsIPM.IiIIiiiiiiIiiI(""),
            "", ClientPinbankURL.IiIIiiiiiiIiiI(""));
    parametros[4] = new Parametro(
            ValoresCbsIPM.IiIIiiiiiiIiiI(""),
            "", ClientPinbankURL.IiIIiiiiiiIiiI(""));
    parametros[5] = new Parametro(
            ValoresCbsIPM.IiIIiiiiiiIiiI(""),
            "", ClientPinbankURL.IiIIiiiiiiIiiI(""));
    parametros[6] = new Parametro(
            ValoresCbsIPM.IiIIiiiiiiIiiI(""),
            ClientPinbankURL.IiIIiiiiiiIiiI(""),
            ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    return parametros;
  }

  /**
   * Sends a whole list of RPS as one lot and waits for processing. It validates first, saves and
   * signs the request, submits it, and when a protocol comes back it polls the situation every
   * five seconds, then queries the processed lot and builds one NFSeRetornoLote for each note in
   * the reply.
   */
  @Override
  public RetornoProvedor enviarRps(final ListenerProcessoNfse listener,
          final Proxy proxy,
          final SignatureNFSe assinatura,
          final Parametros parametros,
          final Prestador prestador,
          final List<Rps> rpsList) throws UnicoMensagemUsuarioException {
    // Stays null unless a protocol is returned; with no protocol and no return messages the method
    // returns null.
    RetornoProvedor retorno = null;
    // Rejects the batch before any XML is built or sent when any RPS has more than one service.
    validaServicos(rpsList);
    // The envelope is signed as a sending document, unlike the query and cancellation messages,
    // which go through assinarDocumento with a separate tag argument.
    final String xmlEnvio = assinatura.assinarDocumentoDeEnvio(montaXmlEnvio(parametros, prestador, rpsList), false);
    // Stores a copy of the signed request under the municipality's XML directory, with the current
    // date and time in the file name so repeated sends do not share one name.
    getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ClientPinbankURL.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ValoresCbsIPM.IiIIiiiiiiIiiI(""), xmlEnvio);
    listener.mandarMensagem(ClientPinbankURL.IiIIiiiiiiIiiI(""), false);
    // A new SOAP client is created for each request, so envelope contents from one step cannot
    // leak into the next.
    final UniSoapNfseGinfes uniSoapNfseSiat = new UniSoapNfseGinfes("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
    uniSoapNfseSiat.setEnvelope(getXmlCabecalho(), xmlEnvio);
    String xmlRetorno = uniSoapNfseSiat.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
    listener.mandarMensagem(ValoresCbsIPM.IiIIiiiiiiIiiI(""), true);
    // The raw reply is mapped onto the version-1 lot response; a non-empty protocol means the lot
    // was accepted for processing.
    final EnviarLoteRpsResposta1 resposta = (EnviarLoteRpsResposta1) XStreamUtil.toObject(
            xmlRetorno, EnviarLoteRpsResposta1.class);
    // Empty or null protocol means rejection, handled in the else branch by raising the provider's
    // messages.
    if (!Util.stringNullOrEmpty(resposta.getProtocolo())) {
      boolean hasSituacao = false;
      listener.mandarMensagem(ClientPinbankURL.IiIIiiiiiiIiiI(""), true);
      ConsultarSituacaoLoteRpsResposta1 respostaSituacao;
      // consulta a situação do lote até o processamento terminar
      do {
        // Waits five seconds before every query, including the first, so a lot that finishes at
        // once still costs one wait.
        Util.espera(5000);
        // The situation request is rebuilt and re-signed on each round from the same protocol.
        String xmlPedido = assinatura.assinarDocumento(
                montaXmlConsultaSituacaoLote(prestador, resposta.getProtocolo()),
                ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        final UniSoapNfseGinfes uniSoapNfseSiat2 = new UniSoapNfseGinfes(
                "", ClientPinbankURL.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        uniSoapNfseSiat2.setEnvelope(getXmlCabecalho(), xmlPedido);
        xmlRetorno = uniSoapNfseSiat2.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
        respostaSituacao = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno, ConsultarSituacaoLoteRpsResposta1.class);
        // Processing counts as finished only when the situation equals one of two fixed codes; any
        // other value, including one still in progress, repeats the loop with no limit on the
        // number of rounds.
        if (respostaSituacao.getSituacao().equals("")
                || respostaSituacao.getSituacao().equals(ClientPinbankURL.IiIIiiiiiiIiiI(""))) {
          hasSituacao = true;
        } else {
          hasSituacao = false;
        }
      } while (!hasSituacao);
      // After processing ends, the processed lot is requested with the same protocol; xmlRetorno
      // is reused first for the signed request and then for its reply.
      xmlRetorno = assinatura.assinarDocumento(
              montaXmlConsultaLote(prestador, resposta.getProtocolo()), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      final UniSoapNfseGinfes uniSoapNfseSiat3 = new UniSoapNfseGinfes(
              "", ClientPinbankURL.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      uniSoapNfseSiat3.setEnvelope(getXmlCabecalho(), xmlRetorno);
      xmlRetorno = uniSoapNfseSiat3.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
      final ConsultarLoteRpsResposta1 resposta3 = (ConsultarLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno,
              ConsultarLoteRpsResposta1.class);
      // Joins every return message of the lot query with a separator placed only between messages,
      // so one message gives no separator and none gives an empty text.
      final StringBuilder strRetorno = new StringBuilder();
      if (resposta3.getListaMensagemRetorno() != null
              && resposta3.getListaMensagemRetorno().getMensagemRetorno() != null) {
        for (final TcMensagemRetorno mensagem : resposta3.getListaMensagemRetorno().getMensagemRetorno()) {
          if (strRetorno.length() > 0) {
            strRetorno.append("");
          }
          strRetorno.append(mensagem.getMensagem());
        }
      }
      // The lot number and protocol kept here come from the first reply, not from the lot query.
      retorno = RetornoProvedor.novoRetornoProvedor()
              .comMensagem(strRetorno.toString())
              .comXmlRetorno(xmlRetorno)
              .comXmlEnvio(xmlEnvio)
              .comCodigoLote(resposta.getNumeroLote())
              .comCodigoAutenticidade(resposta.getProtocolo());
      // When the lot query has no note list, the result carries only the messages and XML, with no
      // NFSeRetornoLote entries.
      if (resposta3.getListaNfse() != null) {
        for (final TcCompNfse1 compNfse : resposta3.getListaNfse()
                .getCompNfse()) {
          final String numeroRps = compNfse.getNfse()
                  .getInfNfse()
                  .getIdentificacaoRps()
                  .getNumero();
          final String numero = compNfse.getNfse().getInfNfse().getNumero();
          final String chaveAcesso = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
          // The series comes from the note's own RPS identification; the remaining optional
          // arguments are passed as null.
          String xmlNfse = buscarXmlNfse(proxy, assinatura, parametros, prestador,
                  chaveAcesso, compNfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie(), null,
                  numero, numeroRps, null, null);
          String linkNfse = ClientPinbankURL.IiIIiiiiiiIiiI("") + getPrefixoLinkImpressao(parametros) + ValoresCbsIPM.IiIIiiiiiiIiiI("") + chaveAcesso + ClientPinbankURL.IiIIiiiiiiIiiI("")
                  + numero + ValoresCbsIPM.IiIIiiiiiiIiiI("");
          // A note counts as authorised only when its verification code is present; an empty code
          // marks it as rejected even though it appears in the list.
          final NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numero)
                  .comLinkNfse(linkNfse)
                  .comCodigoVerificacao(chaveAcesso)
                  .comStatus(!Util.stringNullOrEmpty(chaveAcesso) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                  .comXmlAutorizado(xmlNfse);
          // The message is set after construction because it reads the status that the builder
          // chain has just chosen.
          nfseRetorno.comMensagem(ClientPinbankURL.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
          retorno.addNfseRetornoLote(nfseRetorno);
        }
      }

    } else {
      // Without a protocol, return messages are joined and raised as a user-facing exception; with
      // no messages at all, nothing is raised.
      if (resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
        final StringBuilder mensagens = new StringBuilder();
        for (final TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
          if (mensagens.length() > 0) {
            mensagens.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
          }
          mensagens.append(mensagem.getMensagem());
        }
        throw new UnicoMensagemUsuarioException(ClientPinbankURL.IiIIiiiiiiIiiI(""), mensagens.toString());
      }
    }
    // Null when no protocol came back and the reply carried no messages.
    return retorno;
  }

  /**
   * Enforces at most one service per RPS and names the offending note number in the message; an
   * empty list passes without error.
   */
  private void validaServicos(final List<Rps> rpsList) throws UnicoMensagemUsuarioException {

    for (Rps rps : rpsList) {
      Rps rpsR = rps;
      if (rpsR.getServicos().size() > 1) {
        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("") + rpsR.getNumeroNotaFiscal() + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      }
    }
  }

  /**
   * Cancels one issued note: stores the padded reason on the RPS, builds and signs the request,
   * saves both request and reply, and maps the confirmation flag to CANCELADA or REJEITADA.
   */
  @Override
  public RetornoProvedor cancelarRps(final Proxy proxy, final SignatureNFSe assinatura,
          final Parametros parametros,
          final Prestador prestador,
          final Rps notaFiscal, final String motivoCancelamento) throws UnicoMensagemUsuarioException {
    // Must run before montaXmlCancelamento, which reads the reason back from the RPS through
    // getMotivoCancelamento; the reason goes through Util.zeroEsquerda with width 4.
    notaFiscal.comMotivoCancelamento(Util.zeroEsquerda(motivoCancelamento, 4));
    final String xmlEnvio = assinatura.assinarDocumento(
            montaXmlCancelamento(notaFiscal, prestador), ClientPinbankURL.IiIIiiiiiiIiiI(""));
    // Saves the signed request with a timestamped name before sending, so it is kept even if the
    // call fails.
    getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ValoresCbsIPM.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ClientPinbankURL.IiIIiiiiiiIiiI(""), xmlEnvio);
    final UniSoapNfseGinfes uniSoapNfseSiat = new UniSoapNfseGinfes("",
            "", ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    uniSoapNfseSiat.setEnvelope(getXmlCabecalho(), xmlEnvio);
    final String xmlRetorno = uniSoapNfseSiat.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
    // The reply is saved under a fixed name, so each cancellation overwrites the previous reply
    // file in that directory.
    getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ClientPinbankURL.IiIIiiiiiiIiiI(""), xmlRetorno);
    final CancelarNfseResposta1 resposta = (CancelarNfseResposta1) XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta1.class);
    final StringBuilder strRetorno = new StringBuilder();
    // Starts as rejected and changes only when the reply holds a cancellation whose confirmation
    // reports success.
    StatusNfse status = StatusNfse.REJEITADA;
    if ((resposta.getCancelamento() != null) && resposta.getCancelamento().getConfirmacao().getInfConfirmacaoCancelamento().isSucesso()) {
      status = StatusNfse.CANCELADA;
      strRetorno.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    } else {
      // On failure the text starts with a fixed header, then each provider message on its own
      // line, surrounded by line separators.
      strRetorno.append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
      for (final TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
        strRetorno.append(Util.lineSeparator).append(mensagem.getMensagem()).append(Util.lineSeparator);
      }
    }
    return RetornoProvedor.novoRetornoProvedor()
            .comStatusNfse(status)
            .comMensagem(strRetorno.toString())
            .comXmlEnvio(xmlEnvio)
            .comXmlRetorno(xmlRetorno);
  }

  /**
   * Looks up a note by RPS number and series only; the other parameters are accepted for the
   * shared interface and not used here.
   */
  @Override
  public RetornoProvedor consultarRps(final Proxy proxy, final SignatureNFSe assinatura,
          final Parametros parametros, final Prestador prestador, final String codigoVerificacao,
          final String serie, final String tipo, final String numeroNotaFiscal,
          final String numeroRps,
          final String motivoNaoGeracaoNotaFiscal, final Long codigoEcf, final String cupom,
          final LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
    // The RPS type in the query is always the plain RPS code, whatever tipo the caller passes.
    final String xmlEnvio = assinatura.assinarDocumento(montaXmlConsulta(prestador, numeroRps, serie),
            ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    final UniSoapNfseGinfes uniSoapNfseSiat = new UniSoapNfseGinfes("",
            ClientPinbankURL.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    uniSoapNfseSiat.setEnvelope(getXmlCabecalho(), xmlEnvio);
    String xmlRetorno = uniSoapNfseSiat.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
    final StringBuilder strRetorno = new StringBuilder();
    // Stays AGUARDANDO_RETORNO when the reply has neither a note nor a rejecting message.
    StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
    String numRps = null;
    String numero = null;
    String chaveAcesso = null;
    String linkNFSe = null;
    // The reply's shape decides the parser: text containing a fixed marker is read as the
    // provider-specific single-note response, anything else as the generic version-1 list
    // response.
    if (xmlRetorno.contains(ClientPinbankURL.IiIIiiiiiiIiiI(""))) {
      final ConsultarNfseRpsRespostaGinfes resposta = (ConsultarNfseRpsRespostaGinfes) XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsRespostaGinfes.class);
      // A cancellation element on the note wins over authorisation; number, verification code and
      // print link are filled in both cases.
      if (resposta.getCompNfse() != null) {
        if (resposta.getCompNfse().getNfseCancelamento() != null) {
          status = StatusNfse.CANCELADA;
          strRetorno.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } else {
          status = StatusNfse.AUTORIZADA;
          strRetorno.append(ClientPinbankURL.IiIIiiiiiiIiiI(""));
        }
        numRps = resposta.getCompNfse()
                .getNfse()
                .getInfNfse()
                .getIdentificacaoRps()
                .getNumero();
        numero = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
        chaveAcesso = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
        linkNFSe = ValoresCbsIPM.IiIIiiiiiiIiiI("") + getPrefixoLinkImpressao(parametros) + ClientPinbankURL.IiIIiiiiiiIiiI("") + chaveAcesso + ValoresCbsIPM.IiIIiiiiiiIiiI("") + numero + ClientPinbankURL.IiIIiiiiiiIiiI("");
      }
      // Messages are added after the note text, and any whose code starts with a fixed prefix
      // forces REJEITADA, overriding the status set above.
      if (resposta.getListaMensagemRetorno() != null) {
        for (final TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
          if (mensagem.getCodigo().startsWith(
                  ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
            status = StatusNfse.REJEITADA;
          }
          if (strRetorno.length() > 0) {
            strRetorno.append(ClientPinbankURL.IiIIiiiiiiIiiI(""));
          }
          strRetorno.append(mensagem.getMensagem());
        }
      }
    } else {
      // Generic response path; only the first note of the list is read.
      final ConsultarNfseResposta1 resposta = (ConsultarNfseResposta1) XStreamUtil.toObject(xmlRetorno, ConsultarNfseResposta1.class);
      // Both the list and its contents must be present before index 0 is read.
      if ((resposta.getListaNfse() != null) && (resposta.getListaNfse().getCompNfse() != null)) {
        if (resposta.getListaNfse().getCompNfse().get(0).getNfseCancelamento() != null) {
          status = StatusNfse.CANCELADA;
          strRetorno.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } else {
          status = StatusNfse.AUTORIZADA;
          strRetorno.append(ClientPinbankURL.IiIIiiiiiiIiiI(""));
        }
        numRps = resposta.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse()
                .getIdentificacaoRps().getNumero();
        numero = resposta.getListaNfse().getCompNfse().get(0).getNfse()
                .getInfNfse()
                .getNumero();
        chaveAcesso = resposta.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse()
                .getCodigoVerificacao();
        linkNFSe = ValoresCbsIPM.IiIIiiiiiiIiiI("") + getPrefixoLinkImpressao(parametros)
                + ClientPinbankURL.IiIIiiiiiiIiiI("") + chaveAcesso
                + ValoresCbsIPM.IiIIiiiiiiIiiI("") + numero + ClientPinbankURL.IiIIiiiiiiIiiI("");
      }
      // Same message rule as above: a code with the fixed prefix turns the status into REJEITADA,
      // and messages are joined with a separator between them.
      if (resposta.getListaMensagemRetorno() != null) {
        for (final TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
          if (mensagem.getCodigo().startsWith(
                  ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
            status = StatusNfse.REJEITADA;
          }
          if (strRetorno.length() > 0) {
            strRetorno.append(ClientPinbankURL.IiIIiiiiiiIiiI(""));
          }
          strRetorno.append(mensagem.getMensagem());
        }
      }
    }
    // The RPS number goes into comNumeroNotaFiscal and the note number into comNumero; all are
    // null when no note came back.
    return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(strRetorno.toString()).comNumeroNotaFiscal(numRps)
            .comNumero(numero).comLinkNFSe(linkNFSe).comCodigoAutenticidade(chaveAcesso).comXmlRetorno(xmlRetorno);
  }

  /**
   * Reads the print-link prefix from the municipality parameters; both a failed lookup and a null
   * or empty value fall back to fixed text, so the result is never taken from a missing parameter.
   */
  private String getPrefixoLinkImpressao(final Parametros parametrosMunicipio) {
    String prefixoLinkImpressao;
    try {
      prefixoLinkImpressao = parametrosMunicipio.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    } catch (UnicoMensagemUsuarioException e1) {
      prefixoLinkImpressao = ClientPinbankURL.IiIIiiiiiiIiiI("");
    }
    if (Util.stringNullOrEmpty(prefixoLinkImpressao)) {
      prefixoLinkImpressao = ValoresCbsIPM.IiIIiiiiiiIiiI("");
    }
    return prefixoLinkImpressao;
  }

  /**
   * Ignores the parameters, so every municipality uses the same endpoint constant.
   */
  @Override
  protected String getUrlProvedor(Parametros parametros) {
    return URL_PRODUCAO;
  }

  /**
   * Builds a fresh header on each call; version and data version are both fixed, so every request
   * in this class sends the same header.
   */
  private String getXmlCabecalho() {
    final CabecalhoGinfes cabecalho = new CabecalhoGinfes();
    cabecalho.setXmlns(ClientPinbankURL.IiIIiiiiiiIiiI(""));
    cabecalho.setVersao("");
    cabecalho.setVersaoDados("");
    return XStreamUtil.toXml(cabecalho, true, true, CabecalhoGinfes.class);
  }

  /**
   * Serialises the RPS lookup request: the RPS number, series and plain RPS type, together with
   * the provider's CNPJ and municipal registration.
   */
  protected String montaXmlConsulta(final Prestador prestador, final String numeroRps,
          final String serie) throws UnicoMensagemUsuarioException {
    final ConsultarNfseRpsEnvioGinfes consultar = new ConsultarNfseRpsEnvioGinfes();
    final TcIdentificacaoRpsGinfes idRps = new TcIdentificacaoRpsGinfes();
    idRps.setNumero(numeroRps);
    idRps.setSerie(serie);
    idRps.setTipo(TipoRps.RPS.getCodigo());
    final TcIdentificacaoPrestadorGinfes prestadorId = new TcIdentificacaoPrestadorGinfes();
    prestadorId.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    prestadorId.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    consultar.setIdentificacaoRps(idRps);
    consultar.setPrestador(prestadorId);
    return XStreamUtil.toXml(consultar, false, true, ConsultarNfseRpsEnvioGinfes.class);
  }

  /**
   * Converts the RPS list into the signed-lot structure: one TcRpsGinfes per RPS in list order,
   * wrapped in a lot carrying the provider identity, the next lot number and the RPS count.
   */
  protected String montaXmlEnvio(final Parametros municipio, final Prestador prestador,
          final List<Rps> rpsList)
          throws UnicoMensagemUsuarioException {
    // The lot number sent is the stored value plus one; a stored 41 sends lot 42, and a
    // non-numeric or null value is read as 0 and sends lot 1.
    Integer numLote;
    try {
      numLote = Integer.parseInt(municipio.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
    } catch (final NumberFormatException e) {
      numLote = 0;
    }
    // True when the parameter matches a fixed literal, and also when the lookup throws; when
    // false, zero ISS values are dropped further down.
    boolean informarCnaeNota;
    try {
      informarCnaeNota = municipio.getString(ClientPinbankURL.IiIIiiiiiiIiiI("")).toUpperCase().equalsIgnoreCase("");
    } catch (UnicoMensagemUsuarioException e) {
      informarCnaeNota = true;
    }
    boolean informarAliquotaNota;
    // Same rule for the rate: a failed lookup keeps the rate even when it is zero.
    try {
      informarAliquotaNota = municipio.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toUpperCase().equalsIgnoreCase("");
    } catch (UnicoMensagemUsuarioException e) {
      informarAliquotaNota = true;
    }
    final List<TcRpsGinfes> nota = new ArrayList<>();
    // One-based counter that makes each RPS Id unique within the lot: the first RPS gets suffix 1,
    // the second 2.
    int numeroLoneRps = 0;
    for (final Rps rps : rpsList) {
      // Repeats the single-service check so this builder stays safe when called without
      // validaServicos.
      if (rps.getServicos().size() > 1) {
        throw new UnicoMensagemUsuarioException(ClientPinbankURL.IiIIiiiiiiIiiI(""),
                ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      }
      numeroLoneRps++;
      final TcIdentificacaoPrestadorGinfes prestadorId = new TcIdentificacaoPrestadorGinfes();
      prestadorId.setCnpj(prestador.getCpfCnpjAlfaNumerico());
      prestadorId.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
      final TcContatoGinfes contato = new TcContatoGinfes();
      if (!Util.stringNullOrEmpty(rps.getTomador().getEmail())) {
        contato.setEmail(rps.getTomador().getEmail());
      }
      if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone())) {
        // Drops the first character of the stored phone number before sending it.
        contato.setTelefone(rps.getTomador().getTelefone().substring(1));
      }
      final TcEnderecoGinfes endereco = new TcEnderecoGinfes();
      endereco.setBairro(rps.getTomador().getBairro());
      endereco.setCep(rps.getTomador().getCep());
      endereco.setCodigoMunicipio(rps.getTomador().getCodigoIBGEMunicipio());
      if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento())) {
        endereco.setComplemento(rps.getTomador().getComplemento());
      }
      endereco.setEndereco(rps.getTomador().getLogradouro());
      endereco.setNumero(rps.getTomador().getNumero());
      endereco.setUf(rps.getTomador().getUf());
      final TcCpfCnpjGinfes cpfCnpj = new TcCpfCnpjGinfes();
      // A legal-entity taker goes into the CNPJ field, anyone else into the CPF field, using the
      // same stored document number.
      if (rps.getTomador().isPessoaJuridica()) {
        cpfCnpj.setCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
      } else {
        cpfCnpj.setCpf(rps.getTomador().getCpfCnpjAlfaNumerico());
      }
      final TcIdentificacaoTomadorGinfes identificacaoTomador = new TcIdentificacaoTomadorGinfes();
      identificacaoTomador.setCpfCnpj(cpfCnpj);
      if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
        identificacaoTomador.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
      }
      final TcDadosTomadorGinfes tomador = new TcDadosTomadorGinfes();
      tomador.setContato(contato);
      tomador.setEndereco(endereco);
      tomador.setIdentificacaoTomador(identificacaoTomador);
      tomador.setRazaoSocial(rps.getTomador().getRazaoSocial());
      final TcIdentificacaoRpsGinfes idRps = new TcIdentificacaoRpsGinfes();
      idRps.setNumero(rps.getNumeroNotaFiscal());
      idRps.setSerie(rps.getSerie());
      idRps.setTipo(rps.getTipoRps().getCodigo());
      // Only the first service is read; the earlier check guarantees there is no second one, but
      // an empty service list would fail here.
      final Servico servico = rps.getServicos().get(0);
      final TcValoresGinfes valores = new TcValoresGinfes();
      // The ISS rate is divided by a fixed divisor and kept to 4 decimal places with half-even
      // rounding, so ties go to the even digit.
      valores.setAliquota(servico.getAliquotaISS().divide(new BigDecimal(""), 4,
              RoundingMode.HALF_EVEN));
      // For a Simples Nacional provider with no ISS base, the net note value is sent as the base;
      // otherwise the computed base is used even when zero.
      if (prestador.isOptanteSimplesNacional() && Util.bigDecimalNullOrZero(getValorBaseCalculoISS(rps))) {
        valores.setBaseCalculo(getValorLiquidoNfse(rps));
      } else {
        valores.setBaseCalculo(getValorBaseCalculoISS(rps));
      }
      // The retained flag is chosen from whether the retained ISS value is non-zero.
      valores.setIssRetido(!Util.bigDecimalNullOrZero(getValorIssRetido(rps)) ? "" : "");
      // Each federal retention is sent only when non-zero, so zero or null retentions leave the
      // field unset.
      if (!Util.bigDecimalNullOrZero(getValorPis(rps))) {
        valores.setValorPis(getValorPis(rps));
      }
      if (!Util.bigDecimalNullOrZero(getValorCofins(rps))) {
        valores.setValorCofins(getValorCofins(rps));
      }
      if (!Util.bigDecimalNullOrZero(getValorCsll(rps))) {
        valores.setValorCsll(getValorCsll(rps));
      }
      if (!Util.bigDecimalNullOrZero(getValorInss(rps))) {
        valores.setValorInss(getValorInss(rps));
      }
      if (!Util.bigDecimalNullOrZero(getValorIr(rps))) {
        valores.setValorIr(getValorIr(rps));
      }
      valores.setValorLiquidoNfse(getValorLiquidoNfse(rps));
      valores.setValorServicos(getValorTotal(rps));

      // A tax-substitute taker sends retained ISS when any exists, otherwise the computed ISS,
      // whatever the provider's regime.
      if (rps.getTomador().isSubstitutoTributario()) {
        if (!Util.bigDecimalNullOrZero(getValorIssRetido(rps))) {
          valores.setValorIssRetido(getValorIssRetido(rps));
        } else {
          valores.setValorIss(getValorIss(municipio, prestador, rps, servico));
        }
      } else {
        // Otherwise a Simples Nacional provider always sends ISS as zero; other providers follow
        // the same retained-or-computed choice as above.
        if (prestador.isOptanteSimplesNacional()) {
          valores.setValorIss(BigDecimal.ZERO);
        } else {
          if (!Util.bigDecimalNullOrZero(getValorIssRetido(rps))) {
            valores.setValorIssRetido(getValorIssRetido(rps));
          } else {
            valores.setValorIss(getValorIss(municipio, prestador, rps, servico));
          }
        }
      }
      // With the flag off, zero or null ISS and retained ISS are set to null so they are left out
      // of the XML, while non-zero values are kept.
      if (!informarCnaeNota) {
        if (Util.bigDecimalNullOrZero(valores.getValorIss())) {
          valores.setValorIss(null);
        }
        if (Util.bigDecimalNullOrZero(valores.getValorIssRetido())) {
          valores.setValorIssRetido(null);
        }
      }
      // A zero rate is left out only when the rate flag is off.
      if (!informarAliquotaNota && Util.bigDecimalNullOrZero(valores.getAliquota())) {
        valores.setAliquota(null);
      }
      // Discounts appear only when non-zero.
      if (!Util.bigDecimalNullOrZero(getValorDescontoCondicionado(rps))) {
        valores.setDescontoCondicionado(getValorDescontoCondicionado(rps));
      }
      if (!Util.bigDecimalNullOrZero(getValorDescontoIncondicionado(rps))) {
        valores.setDescontoIncondicionado(getValorDescontoIncondicionado(rps));
      }
      final TcDadosServicoGinfes dadosServico = new TcDadosServicoGinfes();
      // CNAE is sent only when the service has one and the municipality allows it.
      if (!Util.stringNullOrEmpty(getCodigoCnae(servico)) && isInformarCNAE(municipio)) {
        dadosServico.setCodigoCnae(getCodigoCnae(servico));
      }
      // The place of service falls back to the provider's own municipality when the RPS has none.
      dadosServico.setCodigoMunicipio(!Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico()) ?
              rps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
      if (!Util.stringNullOrEmpty(getCodigoTributacaoMunicipio(servico))) {
        dadosServico.setCodigoTributacaoMunicipio(getCodigoTributacaoMunicipio(servico));
      }
      dadosServico.setDiscriminacao(getDiscriminacaoServicos(municipio, rps));
      dadosServico.setItemListaServico(getCodigoItemListaServico(servico, municipio));
      dadosServico.setValores(valores);
      TcDadosConstrucaoCivil construcao = null;
      // The construction block is created only when a CEI or ART number exists; otherwise it stays
      // null and is omitted.
      if (!Util.stringNullOrEmpty(rps.getNumeroCei()) || !Util.stringNullOrEmpty(rps.getNumeroArt())) {
        construcao = new TcDadosConstrucaoCivil();
        if (!Util.stringNullOrEmpty(rps.getNumeroArt())) {
          construcao.setArt(rps.getNumeroArt());
        }
        if (!Util.stringNullOrEmpty(rps.getNumeroCei())) {
          construcao.setCodigoObra(rps.getNumeroCei());
        }
      }
      final TcInfRpsGinfes infRps = new TcInfRpsGinfes();
      infRps.setConstrucaoCivil(construcao);
      infRps.setDataEmissao(rps.getDataHoraEmissao());
      infRps.setId(ClientPinbankURL.IiIIiiiiiiIiiI("") + numeroLoneRps);
      infRps.setIdentificacaoRps(idRps);
      infRps.setIncentivadorCultural(prestador.isIncentivadorCultural() ? "" : "");
      infRps.setIntermediarioServico(null);
      // An operation nature stored in the RPS's first additional setting overrides the default of
      // municipal taxation.
      infRps.setNaturezaOperacao(!Util.stringNullOrEmpty(rps.getConfiguracaoAdicional1()) ?
              rps.getConfiguracaoAdicional1() : NaturezaOperacao.TRIBUTACAO_MUNICIPIO.getId());
      infRps.setOptanteSimplesNacional(prestador.isOptanteSimplesNacional() ? "" : "");
      infRps.setPrestador(prestadorId);
      // A provider without a special tax regime sends null for that field.
      infRps.setRegimeEspecialTributacao((prestador.getRegimeEspecialTributacao() != null) ?
              prestador.getRegimeEspecialTributacao().getId() : null);
      infRps.setRpsSubstituido(null);
      infRps.setServico(dadosServico);
      infRps.setStatus(StatusRpsAbrasf.NORMAL.getId());
      infRps.setTomador(tomador);
      final TcRpsGinfes tcRps = new TcRpsGinfes();
      tcRps.setInfRps(infRps);
      nota.add(tcRps);
    }
    // The lot Id is a fixed value, while each RPS inside it carries its numbered Id.
    final TcListaRpsGinfes listRps = new TcListaRpsGinfes();
    listRps.setRps(nota);
    final TcLoteRpsGinfes loteRps = new TcLoteRpsGinfes();
    loteRps.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    loteRps.setId(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    loteRps.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    loteRps.setListaRps(listRps);
    // Only the incremented number is sent; the stored parameter is not updated here.
    loteRps.setNumeroLote(String.valueOf(numLote + 1));
    // The count matches the number of TcRpsGinfes built, since every RPS either adds one entry or
    // aborts the whole build.
    loteRps.setQuantidadeRps(rpsList.size());
    final EnviarLoteRpsEnvioGinfes enviar = new EnviarLoteRpsEnvioGinfes();
    enviar.setLoteRps(loteRps);
    return XStreamUtil.toXml(enviar, true, true, EnviarLoteRpsEnvioGinfes.class);
  }

  /**
   * Each retention getter returns the value stored on the RPS directly, which the lot builder then
   * sends only when non-zero.
   */
  @Override
  protected BigDecimal getValorCofins(final Rps notaFiscal) {
    return notaFiscal.getValorRetencaoCOFINS();
  }

  @Override
  protected BigDecimal getValorPis(final Rps notaFiscal) {
    return notaFiscal.getValorRetencaoPIS();
  }

  @Override
  protected BigDecimal getValorCsll(final Rps notaFiscal) {
    return notaFiscal.getValorRetencaoCSLL();
  }

  @Override
  protected BigDecimal getValorInss(final Rps notaFiscal) {
    return notaFiscal.getValorRetencaoINSS();
  }

  @Override
  protected BigDecimal getValorIr(final Rps notaFiscal) {
    return notaFiscal.getValorRetencaoIR();
  }

  /**
   * Builds the situation query polled by enviarRps; it differs from montaXmlConsultaLote only in
   * the request type that wraps the same prestador and protocol.
   */
  protected String montaXmlConsultaSituacaoLote(final Prestador prestador, final String protocolo)
          throws UnicoMensagemUsuarioException {
    final TcIdentificacaoPrestadorGinfes prestadorId = new TcIdentificacaoPrestadorGinfes();
    prestadorId.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    prestadorId.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    prestadorId.setXmlnsTipos(XMLNS_TIPOS);
    final ConsultarSituacaoLoteRpsEnvioGinfes consultar = new ConsultarSituacaoLoteRpsEnvioGinfes();
    consultar.setPrestador(prestadorId);
    consultar.setProtocolo(protocolo);
    return XStreamUtil.toXml(consultar, true, true,
            ConsultarSituacaoLoteRpsEnvioGinfes.class);
  }

  /**
   * Builds the request for the processed lot, sent once after polling reports the lot finished.
   */
  protected String montaXmlConsultaLote(final Prestador prestador, final String protocolo)
          throws UnicoMensagemUsuarioException {
    final TcIdentificacaoPrestadorGinfes prestadorId = new TcIdentificacaoPrestadorGinfes();
    prestadorId.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    prestadorId.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    prestadorId.setXmlnsTipos(XMLNS_TIPOS);
    final ConsultarLoteRpsEnvioGinfes consultar = new ConsultarLoteRpsEnvioGinfes();
    consultar.setPrestador(prestadorId);
    consultar.setProtocolo(protocolo);
    return XStreamUtil.toXml(consultar, true, true,
            ConsultarLoteRpsEnvioGinfes.class);
  }

  /**
   * Builds the cancellation request from the provider's identity and the note number, with the
   * reason code already stored on the RPS by cancelarRps.
   */
  protected String montaXmlCancelamento(final Rps notaFiscal, final Prestador prestador) throws UnicoMensagemUsuarioException {
    final TcIdentificacaoNfse1 identificacaoNfse = new TcIdentificacaoNfse1();
    identificacaoNfse.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
    identificacaoNfse.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    identificacaoNfse.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    // Uses the issued note number when present, otherwise the RPS number.
    identificacaoNfse.setNumero(Util.stringNullOrEmpty(notaFiscal.getNumero()) ? notaFiscal.getNumeroNotaFiscal()
            : notaFiscal.getNumero());
    final TcInfPedidoCancelamento1 cancelamento = new TcInfPedidoCancelamento1();
    cancelamento.setCodigoCancelamento(notaFiscal.getMotivoCancelamento());
    // The request Id joins a fixed prefix and the same note number, so it repeats for repeated
    // requests on one note.
    cancelamento.setId("" + identificacaoNfse.getNumero());
    cancelamento.setIdentificacaoNfse(identificacaoNfse);
    cancelamento.setXmlns("");
    final TcPedidoCancelamento1 pedido = new TcPedidoCancelamento1();
    pedido.setInfPedidoCancelamento(cancelamento);
    pedido.setXmlns("");
    final CancelarNfseEnvioGinfes envioCancelar = new CancelarNfseEnvioGinfes();
    envioCancelar.setPedido(pedido);
    return XStreamUtil.toXml(envioCancelar, true, true,
            CancelarNfseEnvioGinfes.class);
  }

  /**
   * Always true regardless of the municipality parameters.
   */
  @Override
  public boolean isAgruparItensPorCodigoServico(final Parametros municipio) throws UnicoMensagemUsuarioException {
    return true;
  }

  /**
   * Builds the description text from the first service, adding the RPS observation only when the
   * municipality parameter matches a fixed literal and an observation exists.
   */
  @Override
  protected String getDiscriminacaoServicos(final Parametros municipio,
          final Rps nf) throws UnicoMensagemUsuarioException {
    String discrimianacao = null;
    // A failed parameter lookup falls back to a fixed value instead of propagating the exception.
    try {
      discrimianacao = municipio.getString(ClientPinbankURL.IiIIiiiiiiIiiI(""));
    } catch (final UnicoMensagemUsuarioException e) {
      discrimianacao = "";
    }
    // Observation is appended after a fixed separator; with no observation or a non-matching
    // parameter, only the service description is returned.
    return nf.getServicos().get(0).getDescricao()
            + (discrimianacao.equalsIgnoreCase("") && !Util.stringNullOrEmpty(nf.getObservacao()) ? ValoresCbsIPM.IiIIiiiiiiIiiI("") + nf.getObservacao() : "");
  }

}

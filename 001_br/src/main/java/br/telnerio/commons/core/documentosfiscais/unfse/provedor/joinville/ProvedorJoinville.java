/*
 * Sends, queries and cancels service invoices (NFS-e) against one municipal SOAP service, building
 * on the ABRASF version 2 XML builders inherited from ProvedorAbrasf. Each operation reads a
 * parameter into a local http2019 flag; when the flag is false, the XML text is patched, and a
 * different namespace and an xmlns are set on a new UniSoapNfseJoinville client before the
 * envelope is sent. enviarRps signs and stores the lot XML, sends it and, once a protocol comes
 * back, hands over to consultarEnvioLote. consultarEnvioLote waits, checks the lot, then calls
 * consultarRps once per RPS to build per-note results. Other overrides return fixed values or
 * adjust values the parent computes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.CancelarNfseRespostaJoinville;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.ListaMensagemRetornoJoinville;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/**
 * Methods such as montaXmlEnvioVersao2, getDiretorioXML and getTransmissor come from
 * ProvedorAbrasf; the overrides further down change what those builders put into the XML.
 */
public class ProvedorJoinville extends ProvedorAbrasf implements Provedor {

  private static final String URL_PRODUCAO = "";
  private static final String URL_HOMOLOGACAO = "";

  public ProvedorJoinville(TransmissorNfseLocal transmissor) {
    super(transmissor);
  }

  @Override
  public Parametro[] getParametro() {
    // Arrays.copyOf grows the parent's array by one slot and the new definition goes last, so the
    // parent's entries keep their order and positions.
    Parametro[] parametros = super.getParametro();
    parametros = Arrays.copyOf(parametros, parametros.length + 1);
    parametros[parametros.length - 1] = new Parametro(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "",
        ImportadorTabela.IiIIiiiiiiIiiI(""));
    return parametros;
  }

  // Métodos Soap
  @Override
  public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature,
      Parametros parametros, Prestador prestador, List<Rps> rpsList) throws UnicoMensagemUsuarioException {
    listener.mandarMensagem(
        VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), false);

    // The flag read here drives three later branches (text replacement, namespace and xmlns), so
    // all three switch together; an exception from getString is not caught and reaches the caller.
    boolean http2019 = parametros.getString(ImportadorTabela.IiIIiiiiiiIiiI(""))
        .equals("");

    String xmlEnvio = montaXmlEnvioVersao2(parametros, prestador, rpsList, false);
    if (!http2019) {
      xmlEnvio = xmlEnvio.replaceAll(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI(""));
    }
    // All text edits happen before signing, because editing a signed XML afterwards would break
    // its signature.
    String xmlAssinado = signature.assinarDocumentoDeEnvio(
        xmlEnvio.replaceAll(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI(""))
            .replaceAll(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI("")), false);
    // Keeps the text two characters past the first occurrence of a marker; if the marker is
    // absent, indexOf gives -1 and substring starts at -1 + 2 = 1, dropping only the first
    // character.
    xmlEnvio = xmlAssinado.substring(xmlAssinado.indexOf(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")) + 2);


    // The file name combines a prefix, the current date-time from DataHoraFactory and a suffix, so
    // each send is stored under its own name.
    getTransmissor().getFileStorage()
        .saveFileXML(getDiretorioXML(parametros), ImportadorTabela.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
            xmlEnvio);
    String namespace = ImportadorTabela.IiIIiiiiiiIiiI("");
    if (!http2019) {
      namespace = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
    }
    // A new client is built for every call; namespace and xmlns are set before setEnvelope so the
    // envelope is built with them.
    UniSoapNfseJoinville soapNfse = new UniSoapNfseJoinville("", namespace);
    if (!http2019) {
      soapNfse.setXmlNs(ImportadorTabela.IiIIiiiiiiIiiI(""));
    }
    soapNfse.setEnvelope(null, xmlEnvio);
    // The full SOAP envelope is also stored, under a name with no date-time part, unlike the file
    // saved above.
    getTransmissor().getFileStorage()
        .saveFileXML(getDiretorioXML(parametros), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
            soapNfse.getEnvelope(null, xmlEnvio));
    // A null result, meaning no parsed response, makes the method fall through to return null.
    EnviarLoteRpsResposta2 xmlEnvioRetorno = soapNfse.consumir(null, EnviarLoteRpsResposta2.class);

    listener.mandarMensagem(ImportadorTabela.IiIIiiiiiiIiiI(""), true);

    if (xmlEnvioRetorno != null) {
      // A non-empty protocol means the lot was accepted; getNumeroLote is dereferenced in this
      // branch, and the signed XML is attached to the lot result.
      if (!Util.stringNullOrEmpty(xmlEnvioRetorno.getProtocolo())) {
        return consultarEnvioLote(http2019, proxy, signature, parametros, prestador,
            xmlEnvioRetorno.getProtocolo(), rpsList).comCodigoLote(
            xmlEnvioRetorno.getNumeroLote().toString()).comXmlEnvio(xmlEnvio);
      } else {
        // The separator goes only between messages: for messages A, B and C the text is A,
        // separator, B, separator, C.
        StringBuilder retorno = new StringBuilder();
        if (xmlEnvioRetorno.getListaMensagemRetorno() != null
            && xmlEnvioRetorno.getListaMensagemRetorno().getMensagemRetorno() != null) {
          for (TcMensagemRetorno mensagemRetorno : xmlEnvioRetorno.getListaMensagemRetorno().getMensagemRetorno()) {
            if (retorno.length() > 0) {
              retorno.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
            }

            retorno.append(mensagemRetorno.getMensagem());
          }
        }

        // The newline and the joined messages are added only when at least one message was
        // returned; otherwise only the fixed text remains.
        return RetornoProvedor.novoRetornoProvedor()
            .comStatusNfse(StatusNfse.REJEITADA)
            .comMensagem(ImportadorTabela.IiIIiiiiiiIiiI("") + (
                retorno.length() > 0 ? "\n" + retorno.toString()
                    : ""));
      }
    }

    return null;
  }

  /**
   * Called only from enviarRps after a protocol is received; proxy and signature are only passed
   * on to consultarRps.
   */
  private RetornoProvedor consultarEnvioLote(boolean http2019, Proxy proxy, SignatureNFSe signature,
      Parametros parametros, Prestador prestador, String protocolo, List<Rps> rpsList)
      throws UnicoMensagemUsuarioException {
    Integer tempoConsultaLote;
    // Wait time in seconds comes from a parameter; a non-numeric or missing value falls back to 3,
    // and a value of 5 gives Util.espera(5000).
    try {
      tempoConsultaLote = Integer.valueOf(parametros.getString(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")));
    } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
      tempoConsultaLote = 3;
    }
    Util.espera(tempoConsultaLote * 1000);

    String namespace = ImportadorTabela.IiIIiiiiiiIiiI("");
    if (!http2019) {
      namespace = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
    }

    // Unlike the send, the lot query XML is neither text-patched, signed nor saved before it is
    // sent.
    String xmlEnvio = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
    UniSoapNfseJoinville soapNfse = new UniSoapNfseJoinville("", namespace);
    if (!http2019) {
      soapNfse.setXmlNs(ImportadorTabela.IiIIiiiiiiIiiI(""));
    }
    soapNfse.setEnvelope(null, xmlEnvio);

    ConsultarLoteRpsResposta2 xmlEnvioRetorno = soapNfse.consumir(null, ConsultarLoteRpsResposta2.class);

    StringBuilder retorno = new StringBuilder();
    ListaMensagemRetornoLote2 listaMensagemRetornoLote;
    if ((listaMensagemRetornoLote = xmlEnvioRetorno.getListaMensagemRetornoLote()) != null) {
      for (TcMensagemRetornoLote mensagemRetornoLote : listaMensagemRetornoLote.getMensagemRetorno()) {
        if (retorno.length() > 0) {
          retorno.append("");
        }

        retorno.append(mensagemRetornoLote.getMensagem());
      }
    }
    // The joined lot messages go into the result whatever the situation turns out to be.
    RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(retorno.toString());

    // Per-note queries run only when the situation equals one specific value; otherwise the result
    // carries only the lot messages and no NFSeRetornoLote entries.
    if (xmlEnvioRetorno.getSituacao().equals(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""))) {
      for (Rps rps : rpsList) {
        // One SOAP round trip per RPS; of these arguments consultarRps uses only parametros,
        // prestador, serie and numeroNF, so the nulls do no harm.
        RetornoProvedor r = consultarRps(proxy, signature, parametros, prestador, null, rps.getSerie(),
            rps.getModelo(), null, rps.getNumeroNotaFiscal(), null, rps.getIdNotaFiscal(), null, null);

        NFSeRetornoLote nfseRpsLote = NFSeRetornoLote.novaNFSeRetorno()
            .comNumeroRps(rps.getNumeroNotaFiscal())
            .comNumeroNfse(r.getNumero())
            .comLinkNfse(r.getlinkNFSe())
            .comCodigoVerificacao(r.getCodigoAutenticidade())
            .comStatus(r.getStatusNfse())
            .comXmlAutorizado(r.getXmlRetorno());

        // The per-note message is a fixed prefix followed by the description of the status that
        // consultarRps decided.
        nfseRpsLote.comMensagem(ImportadorTabela.IiIIiiiiiiIiiI("") + nfseRpsLote.getStatus().getDescricao());

        retornoProvedor.addNfseRetornoLote(nfseRpsLote);
      }
    }
    return retornoProvedor;
  }

  @Override
  public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros,
      Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {

    // The result of this comparison chooses the same three branches as in enviarRps: replacement,
    // namespace and xmlns.
    boolean http2019 = parametros.getString(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).equals("");

    // The reason is stored on the RPS first because montaXmlCancelamentoVersao2 receives only rps
    // and prestador.
    rps.comMotivoCancelamento(motivoCancelamento);

    String xmlCancela = montaXmlCancelamentoVersao2(rps, prestador);
    if (!http2019) {
      xmlCancela = xmlCancela.replaceAll(ImportadorTabela.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
    }
    String xmlAssinado = signature.assinarDocumentoDeCancelamento(xmlCancela);
    // The same trim as in enviarRps: text from two characters past the first marker.
    xmlCancela = xmlAssinado.substring(xmlAssinado.indexOf(ImportadorTabela.IiIIiiiiiiIiiI("")) + 2);

    // The file name includes the RPS number, so cancellations of different RPS are stored
    // separately.
    getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
        VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + rps.getNumero() + ImportadorTabela.IiIIiiiiiiIiiI(""),
        xmlCancela);

    String namespace = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
    if (!http2019) {
      namespace = ImportadorTabela.IiIIiiiiiiIiiI("");
    }

    UniSoapNfseJoinville soapNfse = new UniSoapNfseJoinville("", namespace);
    if (!http2019) {
      soapNfse.setXmlNs(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
    }
    soapNfse.setEnvelope(null, xmlCancela);
    CancelarNfseRespostaJoinville xmlEnvioRetorno = soapNfse.consumir(null,
        CancelarNfseRespostaJoinville.class);

    StringBuilder retorno = new StringBuilder();
    // Starts as REJEITADA and becomes CANCELADA only when the response holds a cancellation
    // record; messages are appended in both cases.
    StatusNfse status = StatusNfse.REJEITADA;

    if (xmlEnvioRetorno.getRetCancelamento() != null
        && xmlEnvioRetorno.getRetCancelamento().getNfseCancelamento() != null) {
      status = StatusNfse.CANCELADA;
      retorno.append(ImportadorTabela.IiIIiiiiiiIiiI(""));
    }

    if (xmlEnvioRetorno.getListaMensagemRetorno() != null) {

      for (ListaMensagemRetornoJoinville mensagemRetorno : xmlEnvioRetorno.getListaMensagemRetorno()) {

        if (retorno.length() > 0) {
          retorno.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        }
        retorno.append(mensagemRetorno.getMensagem());
      }
    }

    // Only the signed request XML is attached; the response is not serialized here, unlike in
    // consultarRps.
    return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(
        retorno.toString()).comXmlEnvio(xmlCancela);
  }

  /**
   * Consulta uma Nota Fiscal de Serviço.
   */
  @Override
  public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros,
      Prestador prestador, String intermediario, String serie, String modelo, String subserie, String numeroNF,
      String tipoRps, Long idNotaFiscal, String chave, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {

    boolean http2019 = parametros.getString(ImportadorTabela.IiIIiiiiiiIiiI(""))
        .equals("");

    // Of the many arguments, only prestador, numeroNF and serie shape the request; the others are
    // ignored.
    String xmlEnvio = montaXmlConsultaVersao2(prestador, numeroNF, serie);
    if (!http2019) {
      xmlEnvio = xmlEnvio.replaceAll(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI(""));
    }

    // The query is stored after the text replacement but is not signed.
    getTransmissor().getFileStorage()
        .saveFileXML(getDiretorioXML(parametros), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), xmlEnvio);

    String namespace = ImportadorTabela.IiIIiiiiiiIiiI("");
    if (!http2019) {
      namespace = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
    }

    UniSoapNfseJoinville soapNfse = new UniSoapNfseJoinville("", namespace);
    if (!http2019) {
      soapNfse.setXmlNs(ImportadorTabela.IiIIiiiiiiIiiI(""));
    }
    soapNfse.setEnvelope(null, xmlEnvio);

    ConsultarNfseRpsResposta2 xmlEnvioRetorno = soapNfse.consumir(null, ConsultarNfseRpsResposta2.class);

    StringBuilder retorno = new StringBuilder();
    // AGUARDANDO_RETORNO stays when the response has neither a note nor a rejecting message code.
    StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

    if (xmlEnvioRetorno.getCompNfse() != null && xmlEnvioRetorno.getCompNfse().getNfse() != null) {

      // Once a note exists, this chain down to the RPS status is read without null checks; a
      // matching status marks the note as cancelled, any other status as authorized.
      if (xmlEnvioRetorno.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
          .getInfDeclaracaoPrestacaoServico().getRps().getStatus().equals("")) {
        status = StatusNfse.CANCELADA;
        retorno.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
      } else {
        status = StatusNfse.AUTORIZADA;
        retorno.append(ImportadorTabela.IiIIiiiiiiIiiI(""));
      }
    }

    if (xmlEnvioRetorno.getListaMensagemRetorno() != null) {

      for (TcMensagemRetorno mensagemRetorno : xmlEnvioRetorno.getListaMensagemRetorno().getMensagemRetorno()) {

        // This loop runs after the status block above, so a message code with the given prefix
        // overrides AUTORIZADA or CANCELADA with REJEITADA.
        if (mensagemRetorno.getCodigo().startsWith(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""))) {
          status = StatusNfse.REJEITADA;
        }

        if (retorno.length() > 0) {
          retorno.append(ImportadorTabela.IiIIiiiiiiIiiI(""));
        }
        retorno.append(mensagemRetorno.getMensagem());
      }
    }

    // The whole response is serialized back to XML; consultarEnvioLote passes this on as the
    // authorized XML of each note.
    String xmlRetorno = XStreamUtil.toXml(xmlEnvioRetorno, true, ConsultarNfseRpsResposta2.class);

    RetornoProvedor r = RetornoProvedor.novoRetornoProvedor()
        .comStatusNfse(status)
        .comMensagem(retorno.toString())
        .comXmlRetorno(xmlRetorno);

    if (xmlEnvioRetorno.getCompNfse() != null && xmlEnvioRetorno.getCompNfse().getNfse() != null) {
      // The RPS number is taken from the response rather than from the numeroNF argument.
      String numeroRpsRetorno = xmlEnvioRetorno.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
          .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
      String numeroNfse = xmlEnvioRetorno.getCompNfse().getNfse().getInfNfse().getNumero();
      String codigoVerificacao = xmlEnvioRetorno.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();

      // The link joins fixed pieces with the verification code, the note number and the provider's
      // CPF/CNPJ, in that order.
      String linkNfse = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + codigoVerificacao + ImportadorTabela.IiIIiiiiiiIiiI("") + numeroNfse + VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + prestador.getCpfCnpjAlfaNumerico();
      r.comNumeroNotaFiscal(numeroRpsRetorno).comNumero(numeroNfse).comLinkNFSe(linkNfse).comCodigoAutenticidade(
          codigoVerificacao);
    }

    return r;
  }

  @Override
  public List<RetornoProvedor> processarRetornoLote(String xmlRetorno) throws UnicoMensagemUsuarioException {
    return null;
  }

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
    // Cancellation reasons reuse the ABRASF enum.
    return MotivoCancelamentoAbrasf.class;
  }

  @Override
  public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros,
      Prestador prestador, String serie, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException {
    return null;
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

  @Override
  public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
    // Always true, whatever the parameters hold.
    return true;
  }

  @Override
  public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
    // The comparison ignores case; a parameter that cannot be read gives false instead of an
    // exception.
    try {
      return parametros.getString(ImportadorTabela.IiIIiiiiiiIiiI(""))
          .equalsIgnoreCase("");
    } catch (UnicoMensagemUsuarioException e) {
      return false;
    }
  }

  @Override
  protected String getUrlProvedor(Parametros parametros) {
    return VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
  }

  @Override
  protected String getVersaoLote2(Parametros parametros) {
    return "";
  }

  /**
   * The document is placed in the CNPJ or CPF slot depending on isPessoaJuridica; only the
   * document and municipal registration are filled in.
   */
  @Override
  public TcPrestador2 getTcPrestador(Prestador prestador) {
    TcCpfCnpj cpfCnpj = new TcCpfCnpj();
    if (prestador.isPessoaJuridica()) {
      cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    } else {
      cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
    }

    TcPrestador2 prestador2 = new TcPrestador2();
    prestador2.setCpfCnpj(cpfCnpj);
    prestador2.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

    return prestador2;

  }

  @Override
  public String getIdInfRps(Rps rps) {
    // The id is a fixed prefix plus the invoice number, so two RPS with the same number get the
    // same id.
    return ImportadorTabela.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal();
  }

  @Override
  protected String getCodigoItemListaServico(Servico servico, Parametros parametros)
      throws UnicoMensagemUsuarioException {
    // For example, a code of "1401" becomes 14.01 and "705" becomes 7.05; a code that BigDecimal
    // cannot parse throws NumberFormatException.
    String codigoItemListaServico = super.getCodigoItemListaServico(servico, parametros);

    if (!Util.stringNullOrEmpty(codigoItemListaServico)) {
      // Divide o código por cem, com duas casas decimais
      codigoItemListaServico = (new BigDecimal(codigoItemListaServico)).divide(Util.CEM,
          2, RoundingMode.HALF_EVEN).toString();
    }

    return codigoItemListaServico;
  }

  /**
   * Always reads the ISS of the first service in rps, not the servico argument, so an RPS with no
   * services would fail at get(0).
   */
  @Override
  protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
    BigDecimal valor = null;
    // For Simples Nacional providers the value is sent only when a parameter matches; a missing
    // parameter gives null.
    if (prestador.isOptanteSimplesNacional()) {
      try {
        boolean enviaValorIssSimples = parametros.getString(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""))
                .equals("");
        if (enviaValorIssSimples) {
          // A null or zero ISS is turned into null, so only a positive or negative amount is
          // returned.
          if (Util.bigDecimalNullOrZero(getValorIss(rps.getServicos().get(0)))) {
            valor = null;
          } else {
            valor = getValorIss(rps.getServicos().get(0));
          }
        }
      } catch (UnicoMensagemUsuarioException e) {
        valor = null;
      }
    } else {
      // Providers outside Simples Nacional always get the first service's ISS, except that null or
      // zero becomes null.
      if (Util.bigDecimalNullOrZero(getValorIss(rps.getServicos().get(0)))) {
        valor = null;
      } else {
        valor = getValorIss(rps.getServicos().get(0));
      }
    }
    return valor;
  }
}

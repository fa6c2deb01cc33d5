/*
 * Sends RPS batches to the Citta service, cancels notes and queries them, and turns the service's
 * replies into RetornoProvedor results. It adapts the inherited ProvedorAbrasf flow. Each public
 * operation runs the same sequence: build XML with an inherited monta* method, save it through the
 * transmitter's file storage, resolve the URL from the provider's municipality, wrap the XML in a
 * UniSoapNfseCitta, call consumir with the expected response class, and map the response into
 * statuses and messages. The protected overrides supply the amounts, service codes and
 * discrimination text that the inherited XML builders read.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.CancelarNfseRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ListaMensagemRetornoCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

public class ProvedorCitta extends ProvedorAbrasf {

  public ProvedorCitta(TransmissorNfseLocal transmissorNfse) {
    super(transmissorNfse);
  }

  @Override
  protected String getUrlProvedor(Parametros parametros) {
    // Returns null. The send, cancel and query methods here build their URL with
    // getUrlTransmissao(municipio, parametros) and never call this.
    return null;
  }

  @Override
  public Parametro[] getParametro() {
    // Declares the eight configuration parameters for this provider, each from three arguments.
    // The getString lookups in getDiscriminacaoServicos and isAgruparItensPorCodigoServico read
    // settings through Parametros.
    return new Parametro[] {
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")),
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")),
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")),
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")),
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")),
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")),
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")),
        new Parametro(SGBDManager.IiIIiiiiiiIiiI(""), "",
            TribMunTinus.IiIIiiiiiiIiiI("")) };
  }

  @Override
  public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy,
      SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador,
      List<Rps> rps) throws UnicoMensagemUsuarioException {
    // Only a one-RPS list sets imprimirLote. With two or more RPS it is false, and the flag goes
    // to montaXmlEnvioVersao2.
    boolean imprimirLote = rps.size() == 1;
    return this.enviarRpsVersao2(listener, proxy, signatureNFSe, parametros,
        prestador, rps, imprimirLote);
  }

  @Override
  public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe,
      Parametros parametros, Prestador prestador, Rps rps, String motivo)
      throws UnicoMensagemUsuarioException {
    // Stores the reason on the RPS before the cancellation XML is built.
    // montaXmlCancelamentoVersao2 receives only rps and prestador, so the reason must already be
    // on the RPS.
    rps.comMotivoCancelamento(motivo);
    return this.cancelarRpsVersao2(proxy, signatureNFSe, parametros, prestador,
        rps, motivo);
  }

  @Override
  public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe,
      Parametros parametros, Prestador prestador, String numeroRps,
      String serieRps, String numeroNfse, String numeroLote, String tipoRps,
      String codigoAutenticidade, Long serie, String nomeMunicipio,
      LocalDate competencia) throws UnicoMensagemUsuarioException {
    // Passes only the RPS identifiers, lote number and authenticity code to the query. numeroNfse,
    // serie, nomeMunicipio and competencia are not forwarded.
    return this.consultaRpsVersao2(proxy, signatureNFSe, parametros, prestador,
        numeroRps, serieRps, tipoRps, numeroLote, codigoAutenticidade);
  }

  /**
   * Runs one synchronous submission. rps must be non-empty, because the response file name reads
   * rps.get(0). The result carries one NFSeRetornoLote per note in the reply and all returned
   * messages joined. It does not set an overall status.
   */
  private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener,
      Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
      Prestador prestador, List<Rps> rps, boolean imprimirLote)
      throws UnicoMensagemUsuarioException {

    // Sends a progress message to the listener before any XML work starts; the second call, near
    // the end, sends it with true.
    listener.mandarMensagem(
        SGBDManager.IiIIiiiiiiIiiI(""),
        false);

    String xml = this.montaXmlEnvioVersao2(parametros, prestador, rps, imprimirLote);
    // replaceAll treats each first argument as a regular expression, so the three substitutions
    // run in order on the output of the previous one.
    xml = xml.replaceAll(TribMunTinus.IiIIiiiiiiIiiI(""),
        SGBDManager.IiIIiiiiiiIiiI(""))
            .replaceAll(TribMunTinus.IiIIiiiiiiIiiI(""),
                SGBDManager.IiIIiiiiiiIiiI(""))
            .replaceAll(TribMunTinus.IiIIiiiiiiIiiI(""),
                SGBDManager.IiIIiiiiiiIiiI(""));

    // Drops the text before the first match of the looked-up marker, plus one character from where
    // the match starts. If the marker is absent, indexOf gives -1, so the substring starts at 0
    // and the whole XML is kept.
    String envelope = xml
        .substring(xml.indexOf(TribMunTinus.IiIIiiiiiiIiiI("")) + 1);

    // Saves the trimmed request under a name built from a prefix, the current date-time and a
    // suffix, before anything is sent.
    this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(
        parametros),
        new StringBuilder().insert(0,
            SGBDManager.IiIIiiiiiiIiiI("")).append(
                Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
            .append(TribMunTinus.IiIIiiiiiiIiiI("")).toString(),
        envelope);

    // The municipality comes from the provider's IBGE code. It is used both for the transmission
    // URL and, later, for the site prefix in each note link.
    MunicipiosNfseUnico municipio = this
        .getMunicipio(prestador.getCodigoIBGEMunicipio());
    String urlTransmissao = this.getUrlTransmissao(municipio, parametros);

    UniSoapNfseCitta uniSoap = new UniSoapNfseCitta(urlTransmissao,
        SGBDManager.IiIIiiiiiiIiiI(""),
        TribMunTinus.IiIIiiiiiiIiiI(""));

    uniSoap.setEnvelope(envelope);

    // Saves the full SOAP envelope that getEnvelope(null, envelope) builds around the body, so the
    // exact text sent is kept next to the bare body saved above.
    this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(
        parametros),
        new StringBuilder().insert(0,
            SGBDManager.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(
                    DataHoraFactory.getDataHora(), ""))
                .append(TribMunTinus.IiIIiiiiiiIiiI(""))
                .toString(),
        uniSoap.getEnvelope(null, envelope));

    // consumir returns the reply already bound to RecepcionarLoteRpsSincronoRespostaCitta. The
    // rest of the method reads only that object.
    RecepcionarLoteRpsSincronoRespostaCitta resposta = uniSoap.consumir(null,
        RecepcionarLoteRpsSincronoRespostaCitta.class);

    // A one-element class array makes classes.length != 0 true, so XStreamUtil.toXml receives the
    // response class when turning the reply back into XML text for storage.
    Class<?>[] classes = new Class<?>[1];
    classes[0] = RecepcionarLoteRpsSincronoRespostaCitta.class;
    String retorno = XStreamUtil.toXml(resposta, classes.length != 0,
        classes);

    // The reply file is named after the first RPS's numeroNotaFiscal. With several RPS in one
    // batch, the other numbers do not appear in the name.
    this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(
        parametros),
        new StringBuilder().insert(0,
            SGBDManager.IiIIiiiiiiIiiI(""))
                .append(rps.get(0)
                    .getNumeroNotaFiscal())
                .append(TribMunTinus.IiIIiiiiiiIiiI(""))
                .toString(),
        retorno);

    listener.mandarMensagem(
        SGBDManager.IiIIiiiiiiIiiI(""),
        true);

    // Collects messages from the top-level list first and then from the lote-level list. Either
    // list may be null and is then skipped.
    StringBuilder mensagem = new StringBuilder();
    List<ListaMensagemRetornoCitta> listaMsg = resposta.getListaMensagemRetorno();
    if (listaMsg != null) {
      for (ListaMensagemRetornoCitta m : listaMsg) {
        if (mensagem.length() > 0)
          mensagem.append("");
        mensagem.append(m.getMensagem());
      }
    }

    if ((resposta.getListaMensagemRetornoLote() != null) && (resposta
        .getListaMensagemRetornoLote().getListaMensagemRetorno() != null)) {
      for (ListaMensagemRetornoCitta m : resposta.getListaMensagemRetornoLote()
          .getListaMensagemRetorno()) {
        if (mensagem.length() > 0)
          mensagem.append("");
        mensagem.append(m.getMensagem());
      }
    }

    // The returned XML is the trimmed body, not the SOAP-wrapped envelope.
    RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
        .comMensagem(mensagem.toString())
        .comXmlEnvio(envelope);

    // Produces no NFSeRetornoLote entries when ListaNfse or its CompNfse list is missing, so a
    // batch answered only with messages returns just the joined text.
    if ((resposta.getListaNfse() != null) && (resposta.getListaNfse()
        .getCompNfse() != null)) {
      List<TcCompNfse2> lista = resposta.getListaNfse().getCompNfse();
      for (TcCompNfse2 tcCompNfse : lista) {
        String numeroRps = tcCompNfse.getNfse()
            .getInfNfse().getDeclaracaoPrestacaoServico()
            .getInfDeclaracaoPrestacaoServico()
            .getRps()
            .getIdentificacaoRps()
            .getNumero();
        String numero = tcCompNfse.getNfse()
            .getInfNfse().getNumero();
        String codigoVerificacao = tcCompNfse.getNfse().getInfNfse()
            .getCodigoVerificacao();

        // Builds the public link by joining the municipality's site, a looked-up separator and the
        // verification code.
        String nfseLink = municipio.getSitePrefeitura() + TribMunTinus.IiIIiiiiiiIiiI("") + codigoVerificacao;

        // For each returned note, asks buscarXmlNfse for the authorized XML. It passes the
        // verification code, the RPS series from the reply, and the note and RPS numbers from the
        // same reply.
        String xmlAutorizado = this.buscarXmlNfse(proxy, signatureNFSe,
            parametros, prestador,
            codigoVerificacao,
            tcCompNfse.getNfse().getInfNfse()
                .getDeclaracaoPrestacaoServico()
                .getInfDeclaracaoPrestacaoServico().getRps()
                .getIdentificacaoRps().getSerie(),
            null, numero,
            numeroRps, null, null);

        // A note with a null or empty verification code is marked REJEITADA; any other note is
        // AUTORIZADA.
        NFSeRetornoLote lote = NFSeRetornoLote.novaNFSeRetorno()
            .comNumeroRps(numeroRps)
            .comNumeroNfse(numero)
            .comLinkNfse(nfseLink)
            .comCodigoVerificacao(codigoVerificacao)
            .comStatus(
                Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA
                    : StatusNfse.AUTORIZADA)
            .comXmlAutorizado(xmlAutorizado);
        // The message is a looked-up prefix followed by the status description chosen just above.
        lote.comMensagem(
            SGBDManager.IiIIiiiiiiIiiI("")
                + lote.getStatus().getDescricao());
        retornoProvedor.addNfseRetornoLote(lote);
      }
    }
    return retornoProvedor;
  }

  /**
   * Cancels one RPS. The status starts as REJEITADA and becomes CANCELADA only when the reply
   * carries RetCancelamento. Messages from the reply are appended either way.
   */
  private RetornoProvedor cancelarRpsVersao2(Proxy proxy, SignatureNFSe signatureNFSe,
      Parametros parametros, Prestador prestador, Rps rps, String motivo)
      throws UnicoMensagemUsuarioException {

    // Saves the XML before sending, under a name built from a prefix, the RPS number and a suffix.
    String xml = this.montaXmlCancelamentoVersao2(rps, prestador);

    this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(
        parametros),
        new StringBuilder().insert(0,
            TribMunTinus.IiIIiiiiiiIiiI(""))
                .append(rps.getNumero())
                .append(SGBDManager.IiIIiiiiiiIiiI(""))
                .toString(),
        xml);

    MunicipiosNfseUnico municipio = this
        .getMunicipio(prestador.getCodigoIBGEMunicipio());
    String urlTransmissao = this.getUrlTransmissao(municipio, parametros);

    UniSoapNfseCitta uniSoap = new UniSoapNfseCitta(urlTransmissao,
        TribMunTinus.IiIIiiiiiiIiiI(""),
        SGBDManager.IiIIiiiiiiIiiI(""));

    uniSoap.setEnvelope(xml);

    this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(
        parametros),
        new StringBuilder().insert(0,
            TribMunTinus.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(
                    DataHoraFactory.getDataHora(), ""))
                .append(SGBDManager.IiIIiiiiiiIiiI(""))
                .toString(),
        uniSoap.getEnvelope(null, xml));

    // The reply is bound to CancelarNfseRespostaCitta. Unlike the submission path, it is not
    // written to a file here, only returned as XML text.
    CancelarNfseRespostaCitta resposta = uniSoap.consumir(null,
        CancelarNfseRespostaCitta.class);

    // 0x5 ^ 4 is 1 and 3 >> 2 is 0, so this builds the same one-element array with the class at
    // index 0, as the other two methods do.
    Class<?>[] classes = new Class<?>[0x5 ^ 4];
    classes[3 >> 2] = CancelarNfseRespostaCitta.class;
    String retorno = XStreamUtil.toXml(resposta, classes.length != 0,
        classes);

    StringBuilder mensagem = new StringBuilder();
    StatusNfse status = StatusNfse.REJEITADA;
    // Any RetCancelamento, whatever its content, counts as a successful cancellation.
    if (resposta.getRetCancelamento() != null) {
      status = StatusNfse.CANCELADA;
      mensagem.append(TribMunTinus.IiIIiiiiiiIiiI(""));
    }

    if (resposta.getListaMensagemRetorno() != null) {
      for (ListaMensagemRetornoCitta m : resposta.getListaMensagemRetorno()) {
        if (mensagem.length() > 0)
          mensagem.append(SGBDManager.IiIIiiiiiiIiiI(""));
        mensagem.append(m.getMensagem());
      }
    }

    // Both the request XML and the serialized reply are returned, so callers can store the
    // exchange.
    return RetornoProvedor.novoRetornoProvedor()
        .comStatusNfse(status)
        .comMensagem(mensagem.toString())
        .comXmlEnvio(xml)
        .comXmlRetorno(retorno);
  }

  /**
   * Queries one note. The status starts as AGUARDANDO_RETORNO, moves to CANCELADA or AUTORIZADA
   * from CompNfse, and can then be forced to REJEITADA by a message code.
   */
  private RetornoProvedor consultaRpsVersao2(Proxy proxy, SignatureNFSe signatureNFSe,
      Parametros parametros, Prestador prestador, String numeroRps,
      String serieRps, String numeroNfse, String numeroLote,
      String codigoAutenticidade) throws UnicoMensagemUsuarioException {

    // Only prestador, numeroNfse and serieRps feed the query XML. The numeroRps, numeroLote and
    // codigoAutenticidade parameters are not used in this method.
    String xml = this.montaXmlConsultaVersao2(prestador, numeroNfse, serieRps
    );

    // The request is saved under a fixed looked-up name with no date-time or number, so each query
    // writes to the same name in that directory.
    this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(
        parametros),
        TribMunTinus.IiIIiiiiiiIiiI(""),
        xml);

    MunicipiosNfseUnico municipio = this
        .getMunicipio(prestador.getCodigoIBGEMunicipio());
    String urlTransmissao = this.getUrlTransmissao(municipio, parametros);

    UniSoapNfseCitta uniSoap = new UniSoapNfseCitta(urlTransmissao,
        SGBDManager.IiIIiiiiiiIiiI(""),
        TribMunTinus.IiIIiiiiiiIiiI(""));

    uniSoap.setEnvelope(xml);
    ConsultarNfseRpsRespostaCitta resposta = uniSoap.consumir(null,
        ConsultarNfseRpsRespostaCitta.class);

    Class<?>[] classes = new Class<?>[1];
    classes[0] = ConsultarNfseRpsRespostaCitta.class;
    String retorno = XStreamUtil.toXml(resposta, classes.length != 0,
        classes);

    StringBuilder mensagem = new StringBuilder();
    // A reply with no CompNfse and no messages leaves AGUARDANDO_RETORNO.
    StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
    if (resposta.getCompNfse() != null) {
      // The cancellation block is checked first, so a reply that holds both a cancellation and the
      // note reports CANCELADA.
      if (resposta.getCompNfse().getNfseCancelamento() != null) {
        status = StatusNfse.CANCELADA;
        mensagem.append(SGBDManager.IiIIiiiiiiIiiI(""));
      } else if (resposta.getCompNfse().getNfse() != null) {
        status = StatusNfse.AUTORIZADA;
        mensagem.append(TribMunTinus.IiIIiiiiiiIiiI(""));
      }
    }

    List<ListaMensagemRetornoCitta> listaMsg = resposta
        .getListaMensagemRetorno();
    if (!Util.listNullOrEmpty(listaMsg)) {
      for (ListaMensagemRetornoCitta m : listaMsg) {
        // Messages are checked after the CompNfse branch, so a matching code prefix overrides
        // AUTORIZADA or CANCELADA with REJEITADA.
        if (m.getCodigo().startsWith(SGBDManager.IiIIiiiiiiIiiI(""))) {
          status = StatusNfse.REJEITADA;
        }
        if (mensagem.length() > 0)
          mensagem.append(TribMunTinus.IiIIiiiiiiIiiI(""));
        mensagem.append(m.getMensagem());
      }
    }

    RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
        .comStatusNfse(status)
        .comMensagem(mensagem.toString());

    // Note numbers, link, code and reply XML are filled in only when the reply holds the Nfse
    // element. When CompNfse has a cancellation but no Nfse, only the status and message are
    // returned.
    if ((resposta.getCompNfse() != null) && (resposta
        .getCompNfse().getNfse() != null)) {
      String numeroRpsNota = resposta.getCompNfse().getNfse().getInfNfse()
          .getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
          .getRps().getIdentificacaoRps().getNumero();
      String numeroNota = resposta.getCompNfse().getNfse()
          .getInfNfse().getNumero();
      String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse()
          .getCodigoVerificacao();
      // Same link shape as in enviarRpsVersao2, but the separator comes from SGBDManager's lookup
      // rather than TribMunTinus's.
      String nfseLink = municipio.getSitePrefeitura() + SGBDManager.IiIIiiiiiiIiiI("")
          + codigoVerificacao;

      retornoProvedor.comNumeroNotaFiscal(numeroRpsNota)
          .comNumero(numeroNota)
          .comLinkNFSe(nfseLink)
          .comCodigoAutenticidade(codigoVerificacao)
          .comXmlRetorno(retorno);
    }
    return retornoProvedor;
  }

  /**
   * Starts from the inherited text. When at least one service exists and the first parameter check
   * matches, it replaces that text with one structured block per service.
   */
  @Override
  protected String getDiscriminacaoServicos(Parametros parametros, Rps rps)
      throws UnicoMensagemUsuarioException {
    String retorno = super.getDiscriminacaoServicos(parametros, rps);
    List<Servico> servicos = rps.getServicos();
    // 1 & 0x3 is 1, so this needs at least one service. An empty list keeps the inherited text.
    if ((servicos.size() >= (1 & 0x3))
        && parametros.getString(TribMunTinus.IiIIiiiiiiIiiI("")).equals("")) {
      StringBuilder servData = new StringBuilder();
      servData.append(SGBDManager.IiIIiiiiiiIiiI(""));
      // c counts services from 1. It puts a space between blocks, before the second and later
      // ones, and finds the last service, where c equals servicos.size().
      int c = 0;
      for (Servico serv : servicos) {
        c++;
        if (c > 1)
          servData.append(" ");
        String descricao = serv.getDescricao();
        // The RPS observation is added only to the last service's description. It needs the second
        // parameter check to match and the observation to be non-empty; otherwise the description
        // is used as is.
        if ((c == servicos.size())
            && parametros.getString(TribMunTinus.IiIIiiiiiiIiiI("")).equalsIgnoreCase("")
            && !Util.stringNullOrEmpty(rps.getObservacao())) {
          descricao = new StringBuilder().insert(0, descricao)
              .append(SGBDManager.IiIIiiiiiiIiiI(""))
              .append(rps.getObservacao()).toString();
        }
        servData.append(TribMunTinus.IiIIiiiiiiIiiI(""));
        servData
            .append(SGBDManager.IiIIiiiiiiIiiI(""))
            .append(descricao)
            .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        servData
            .append(SGBDManager.IiIIiiiiiiIiiI(""))
            .append(serv.getCodigoItemListaServico())
            .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        servData
            .append(SGBDManager.IiIIiiiiiiIiiI(""))
            .append(serv.getQuantidade())
            .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        servData
            .append(SGBDManager.IiIIiiiiiiIiiI(""))
            .append(serv.getPrecoUnitario())
            .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        // The ISS rate is divided by Util.CEM and kept to four decimal places with half-even
        // rounding.
        servData
            .append(SGBDManager.IiIIiiiiiiIiiI(""))
            .append(serv.getAliquotaISS().divide(Util.CEM,
                4, RoundingMode.HALF_EVEN))
            .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        servData.append(SGBDManager.IiIIiiiiiiIiiI(""));
        servData.append(TribMunTinus.IiIIiiiiiiIiiI(""));
      }
      // The closing text is appended once, after all service blocks.
      retorno = servData.append(SGBDManager.IiIIiiiiiiIiiI("")).toString();
    }
    return retorno;
  }

  @Override
  protected BigDecimal getValorTotal(Rps rps) {
    // Sums each service's total, starting from BigDecimal.ZERO, so an empty service list gives
    // zero. A null item value makes BigDecimal.add throw NullPointerException.
    return rps.getServicos().stream()
        .map(item -> item.getValorTotal())
        .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  @Override
  protected BigDecimal getValorDescontoCondicionado(Rps rps) {
    return rps.getServicos().stream()
        .map(item -> item.getValorDescontoCondicionado())
        .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  @Override
  protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
    return rps.getServicos().stream()
        .map(item -> item.getValorDescontoIncondicionado())
        .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  @Override
  protected BigDecimal getValorOutrasRetencoes(Rps rps) {
    // Unlike the three sums above, the retention, tax and base amounts below come straight from
    // the RPS totals, not from the services.
    return rps.getValorOutrasRetencoes();
  }

  @Override
  protected BigDecimal getValorCofins(Rps rps) {
    return rps.getValorRetencaoCOFINS();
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

  @Override
  protected BigDecimal getValorIss(Parametros par, Prestador prestador, Rps rps,
      Servico servico) {
    return rps.getValorISS();
  }

  @Override
  protected BigDecimal getValorPis(Rps rps) {
    return rps.getValorRetencaoPIS();
  }

  @Override
  protected BigDecimal getValorBaseCalculoISS(Rps rps) {
    return rps.getValorBaseCalculoISS();
  }

  @Override
  protected BigDecimal getValorIssRetido(Rps rps) {
    return rps.getValorISSRetido();
  }

  @Override
  protected BigDecimal getValorLiquidoNfse(Rps rps) {
    // Adds the five federal retentions in a fixed order. Each must be non-null, because
    // BigDecimal.add rejects null.
    BigDecimal retencoes = rps.getValorRetencaoPIS()
        .add(rps.getValorRetencaoCOFINS())
        .add(rps.getValorRetencaoCSLL())
        .add(rps.getValorRetencaoINSS())
        .add(rps.getValorRetencaoIR());
    // Net value is valorLiquido minus retained ISS minus the retentions. For example, 1000 - 20 -
    // (10 + 15 + 5 + 0 + 15) gives 935.
    return rps.getValorLiquido().subtract(rps.getValorISSRetido())
        .subtract(retencoes);
  }

  @Override
  public boolean isAgruparItensPorCodigoServico(Parametros parametros)
      throws UnicoMensagemUsuarioException {
    // Items are grouped by service code only when the looked-up parameter equals the empty string.
    return parametros.getString(TribMunTinus.IiIIiiiiiiIiiI("")).equals("");
  }

  @Override
  public String getIdInfRps(Rps rps) {
    // The RPS Id is a looked-up prefix followed by numeroNotaFiscal, the same number used in the
    // submission reply's file name.
    return (new StringBuilder()).append(SGBDManager.IiIIiiiiiiIiiI(""))
        .append(rps.getNumeroNotaFiscal()).toString();
  }

  @Override
  protected String getVersaoLote2(Parametros parametros) {
    // The batch version is a single looked-up constant and does not depend on parametros.
    return TribMunTinus.IiIIiiiiiiIiiI("");
  }

  @Override
  protected String getCodigoItemListaServico(Servico item, Parametros parametros)
      throws UnicoMensagemUsuarioException {
    // A non-empty inherited code must parse as a BigDecimal, or the constructor throws
    // NumberFormatException. It is divided by Util.CEM to two decimals with half-even rounding.
    String codigoServico = super.getCodigoItemListaServico(item, parametros);
    if (!Util.stringNullOrEmpty(codigoServico)) {
      codigoServico = new BigDecimal(codigoServico).divide(Util.CEM,
          2, RoundingMode.HALF_EVEN).toString();
    }
    // Null or empty codes skip the division and go straight to left zero-padding to five
    // characters.
    return Util.zeroEsquerda(codigoServico, 5);
  }
}

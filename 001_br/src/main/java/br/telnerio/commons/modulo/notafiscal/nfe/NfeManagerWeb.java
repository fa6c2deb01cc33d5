/*
 * Bridges web callers to NfeManagerRN for electronic invoice work such as transmission,
 * cancellation, EPEC, recipient manifestation, registry lookup, number voiding and correction
 * letters. Most methods forward straight to the NfeManagerRN built in the constructor. Some first
 * check their inputs, and others turn any Throwable into UnicoMensagemUsuarioException using
 * getMensagemExcecao. The DANFE methods build the printable document here: they take the branch
 * logo from FilialRN, choose which stored or freshly generated XML to render, and hand both to
 * Danfe2. The session given at construction supplies the branch, its id and the state lookups.
 */
package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RetornoTransmissaoNfe;
import br.telnerio.commons.domain.pojo.notafiscal.StatusAtualizacaoNFe;
import br.telnerio.commons.domain.pojo.notafiscal.TipoRetornoTransmissaoNfe;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

public class NfeManagerWeb {

  /**
   * Session fixed at construction; it gives the branch and branch id for logo and state lookups,
   * and is also handed to NfeManagerRN and NotaFiscalRN.
   */
  private final Sessao sessao;
  private final NfeManagerRN nfeManagerRN;

  public NfeManagerWeb(Sessao sessao, ListenerProcesso listenerProcesso) {
    this.sessao = sessao;
    this.nfeManagerRN = new NfeManagerRN(sessao);
    // The listener is attached right after the RN is created, so it is in place before any public
    // method can delegate.
    this.nfeManagerRN.setListenerProcesso(listenerProcesso);
  }

  /**
   * Transmits the given ids and inspects every result before sending any message. For example,
   * results [ATUALIZAR_STATUS for note 10, FSDA] throw at once and note 10 gets no message.
   * Results [ATUALIZAR_STATUS 10, ATUALIZAR_STATUS 11] send one mandarMensagem each, carrying the
   * note number.
   */
  public void processarNfe(List<Long> listaColetaForNota) throws UnicoMensagemUsuarioException {
    List<RetornoTransmissaoNfe> listaRetorno = nfeManagerRN.transmitirNfe(listaColetaForNota);
    if (listaRetorno.stream().anyMatch(r -> TipoRetornoTransmissaoNfe.FSDA.equals(r.getTipoRetorno()))) {
      throw new UnicoMensagemUsuarioException("", "");
    }

    listaRetorno.stream()
                .filter(r -> TipoRetornoTransmissaoNfe.ATUALIZAR_STATUS.equals(r.getTipoRetorno()))
                .collect(Collectors.toList())
                .forEach(it -> nfeManagerRN.mandarMensagem("" + it.getNumeroNotaFiscal() + ""));
  }

  public void cancelarNFe(NotaFiscal fiscal, String motivo, boolean mandamento)
      throws UnicoMensagemUsuarioException {
    nfeManagerRN.cancelarNFe(fiscal, motivo, mandamento);
  }

  /**
   * Both checks run before the RN is called, so a blank correction text or a missing exit time
   * never reaches transmission.
   */
  public void transmitirNFeEpec(Long id, String correcao, LocalDateTime dataHoraSaida)
      throws UnicoMensagemUsuarioException {
    if (Util.stringNullOrEmpty(correcao)) {
      throw new UnicoMensagemUsuarioException("", "");
    }
    if (dataHoraSaida == null) {
      throw new UnicoMensagemUsuarioException("", "");
    }

    // The exit time is passed twice: once as its LocalDate part and once as a formatted date-time
    // string.
    nfeManagerRN.transmitirNFeEpec(id, correcao, dataHoraSaida.toLocalDate(), Util.formataDataHora(dataHoraSaida, ""));
  }

  /**
   * Catching Throwable means runtime errors and Errors also reach the caller as a user exception
   * with the cause attached. The message is empty unless the cause is one of the two Unico
   * exception types.
   */
  public RetornoEnvioEventoNFE manifestacaoDestinatarioEvento(
      String chave, String complemento, SituacaoManifestacaoDestinatario situacao, String codigoFilialLogado
  ) throws UnicoMensagemUsuarioException {
    try {
      return nfeManagerRN.manifestacaoDestinatarioEvento(chave, complemento, situacao, codigoFilialLogado);
    } catch (Throwable e) {
      throw new UnicoMensagemUsuarioException("", getMensagemExcecao(e), e);
    }
  }

  /**
   * Same wrapping as manifestacaoDestinatarioEvento: any failure in the lookup is rethrown as a
   * user exception.
   */
  public Contribuinte consultaCadastro(String nf, String str) throws UnicoMensagemUsuarioException {
    try {
      return nfeManagerRN.consultaCadastro(nf, str);
    } catch (Throwable e) {
      throw new UnicoMensagemUsuarioException("", getMensagemExcecao(e), e);
    }
  }

  public void inutilizarNumeracao(String serie, String numeroInicio, String numeroFim,
                                  String justificativa, String ano) throws UnicoMensagemUsuarioException {
    nfeManagerRN.inutilizarNumeracao(serie, numeroInicio, numeroFim, justificativa, ano);
  }

  public void consultarDocumentosFiscais(long idFilial) throws UnicoMensagemUsuarioException {
    nfeManagerRN.consultarDocumentosFiscais(idFilial);
  }

  public void enviarCartaCorrecao(Long idNfe) throws UnicoMensagemUsuarioException {
    nfeManagerRN.enviarCartaCorrecao(idNfe);
  }

  /**
   * Any failure while recognising or downloading is rethrown as a user exception with the original
   * cause kept.
   */
  public byte[] reconhecerEBaixarNFe(String chave) throws UnicoMensagemUsuarioException {
    try {
      return nfeManagerRN.reconhecerEBaixarNFe(chave);
    } catch (Throwable e) {
      throw new UnicoMensagemUsuarioException("", getMensagemExcecao(e), e);
    }
  }

  /**
   * Synchronized on this instance, together with gerarDanfeNotaEntradaWeb, so those two run one at
   * a time per object. Returns null when no self-issued note has this key. The logo here comes
   * only from the stored branch image, with no file fallback.
   */
  public synchronized byte[] gerarDanfeWeb(String chaveNFe) throws UnicoMensagemUsuarioException {
    byte[] d = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
    NotaFiscal nfe = NotaFiscalRN.getInstance().buscarPorChaveNFeEmissaoPropria(chaveNFe);
    byte[] danfe = null;
    if (nfe != null) {
      // Renders from the authorized XML and marks the note as printed only after generation
      // returns.
      danfe = Danfe2.getInstance().geraDanfeWeb(chaveNFe, d, new ByteArrayInputStream(nfe.getArquivoXmlAutorizada()), false, null, null, null, null, false, UnicoSistema.getNomeSistema(), sessao.getFilial(), nfe.getStatus());
      NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, nfe.getId());
    }
    return danfe;
  }

  /**
   * Renders the note's original XML without a logo and does not mark the note as printed; returns
   * null for a null note.
   */
  public synchronized byte[] gerarDanfeNotaEntradaWeb(NotaFiscal nota) throws UnicoMensagemUsuarioException {
    byte[] d = null;
    if (nota != null) {
      d = Danfe2.getInstance().geraDanfeWeb(nota.getChaveNfe(), null, new ByteArrayInputStream(nota.getArquivoXmlNotaOriginal()), false, null, null, null, null, false, UnicoSistema.getNomeSistema(), sessao.getFilial(), nota.getStatus());
    }
    return d;
  }

  public byte[] gerarDanfeContingencia(NotaFiscal nota) throws UnicoMensagemUsuarioException {
    String logoMarca = sessao.getFilial().getParametroNFE().getArquivoImagemDanfe();
    // The stored branch image is used first; only when it is null is the configured file read, and
    // only if that file exists. If both fail, d stays null.
    byte[] d = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
    if ((d == null) && Util.existeArquivo(logoMarca)) {
      d = Util.file2ByteArray(new File(logoMarca));
    }
    byte[] danfe = null;
    if (nota != null) {
      // The state code passed on is the IBGE code of the note's own state; the lookup result is
      // used without a null check.
      String uf = EstadoRN.getInstance().buscarPorId(nota.getIdEstado()).getCodigoIbge().toString();
      String cnpjSemMascara = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(nota.getCnpjCpf());
      // Builds the contingency data string from the state code, the fixed Integer 5, the unmasked
      // CNPJ/CPF, the total, and two flags: ICMS non-zero and ICMS-ST above zero. The last part is
      // the emission day of month, e.g. an emission on the 7th gives "7". ICMS-ST must be non-null
      // because compareTo is called on it directly.
      String contingenciaStrDanfe = nfeManagerRN.getChaveDadosNfeContingencia(uf, Integer.valueOf(5), cnpjSemMascara, nota.getValorTotalNota(), !Util.bigDecimalNullOrZero(nota.getIcms()), nota.getIcmsSubstituicao().compareTo(BigDecimal.ZERO) > 0, String.valueOf(nota.getEmissao().getDayOfMonth()));

      Filial filial = sessao.getFilial();
      // Checks the logged-in branch's state, not the note's, and fails if it is missing; the
      // Estado is not used afterwards.
      Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
      if (estado == null) {
        throw new UnicoMensagemUsuarioException("", "");
      }
      String chaveNFe = nota.getChaveNfe();
      // Renders the contingency XML with contingency mode on, passing reason, date and hour so the
      // DANFE shows contingency data.
      danfe = Danfe2.getInstance().geraDanfeWeb(chaveNFe, d, new ByteArrayInputStream(nota.getArquivoXmlContingencia()),
          true, contingenciaStrDanfe, nota.getMotivoContingencia(), nota.getDataContingencia(),
          nota.getHoraContingencia(), false, UnicoSistema.getNomeSistema(),
          NotaFiscalItemCommonRN.getInstance().getCasasDecimaisQuantidade(nota.getId()), filial, nota.getStatus());
      NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, nota.getId());
    }
    return danfe;
  }

  /**
   * Previews a note that need not be authorized. The XML is generated in memory from the note,
   * wrapped in NfeDistribuicao and serialized as UTF-8 for Danfe2. The XML is built before the
   * null check below, and the note is never marked as printed.
   */
  public byte[] gerarPreVisualizacaoDanfe(NotaFiscal notaFiscal, String chaveNFe) throws UnicoMensagemUsuarioException {
    GeradorXMLNFE geradorXMLNFE = new GeradorXMLNFE();
    NfeXML nfi = geradorXMLNFE.gerarXml(sessao, notaFiscal);
    NfeDistribuicao nfeDistribuicao = new NfeDistribuicao();
    nfeDistribuicao.setNfeXML(nfi);
    String xml = XStreamUtil.toXml(nfeDistribuicao, false, new Class[]{NfeDistribuicao.class});
    ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));

    String logoMarca = sessao.getFilial().getParametroNFE().getArquivoImagemDanfe();
    byte[] d = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);

    if ((d == null) && Util.existeArquivo(logoMarca)) {
      d = Util.file2ByteArray(new File(logoMarca));
    }
    byte[] danfe = null;
    if (notaFiscal != null) {
      Estado estado = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
      if (estado == null) {
        throw new UnicoMensagemUsuarioException("", "");
      }
      // The true flag in ninth position is the only flag difference from the authorized rendering;
      // it is set only in this preview path.
      danfe = Danfe2.getInstance().geraDanfeWeb(chaveNFe, d, is, false, null, null, null, null, true, UnicoSistema.getNomeSistema(),
          NotaFiscalItemCommonRN.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()), sessao.getFilial(), notaFiscal.getStatus());
    }
    return danfe;
  }

  /**
   * Uses the session passed in rather than the field, and serializes the bare NfeXML without the
   * NfeDistribuicao wrapper used by the preview.
   */
  public String validarXML(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
    GeradorXMLNFE geradorXMLNFE = new GeradorXMLNFE();
    NfeXML nfi = geradorXMLNFE.gerarXml(sessao, notaFiscal);
    String xml = XStreamUtil.toXml(nfi, false, new Class[]{NfeXML.class});

    if (xml == null) {
      throw new UnicoMensagemUsuarioException("", "");
    }

    return xml;
  }

  public StatusAtualizacaoNFe atualizarStatusNfe(NotaFiscal notaFiscal,
                                                 String chave,
                                                 byte[] arquivoXml,
                                                 String motivo) throws UnicoMensagemUsuarioException {
    // The RN takes the reason before the XML bytes, the reverse of this method's parameter order.
    return nfeManagerRN.atualizarStatusNfe(notaFiscal, chave, motivo, arquivoXml);
  }

  public void buscarCartasCorrecao(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
    nfeManagerRN.buscarCartasCorrecao(notaFiscal);
  }

  public String manifestacaoDestinatario(Sessao sessao,
                                         DocumentoFiscalFornecedor nf,
                                         SituacaoManifestacaoDestinatario tpEvento,
                                         String justificativa)
      throws UnicoMensagemUsuarioException {
    return nfeManagerRN.manifestacaoDestinatario(sessao, nf, tpEvento, justificativa);
  }

  /**
   * UnicoException is checked first, then UnicoMensagemUsuarioException; any other Throwable
   * yields an empty message.
   */
  private String getMensagemExcecao(Throwable e) {
    String mensagem = "";
    if (e instanceof UnicoException) {
      mensagem = ((UnicoException) e).getMensagemSemCodigoDeErro();
    } else if (e instanceof UnicoMensagemUsuarioException) {
      mensagem = ((UnicoMensagemUsuarioException) e).getMensagemSemCodigoDeErro();
    }
    return mensagem;
  }

  public String getValidadeCertificado() throws UnicoMensagemUsuarioException {
    return nfeManagerRN.getValidadeCertificado();
  }

  public void enviarConciliacaoFinanceira(Long idNfe) throws UnicoMensagemUsuarioException {
    nfeManagerRN.enviarConciliacaoFinanceira(idNfe);
  }

  public void cancelarConciliacaoFinanceira(Long idNfe) throws UnicoMensagemUsuarioException {
    nfeManagerRN.cancelarConciliacaoFinanceira(idNfe);
  }
}

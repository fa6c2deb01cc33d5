/*
 * Builds the XML requests that the ABRASF-style municipal NFS-e web services expect, in a version
 * 1 layout and a version 2.02 layout. Each builder turns the application's Rps, Prestador, Tomador
 * and Servico objects into XStream-mapped envelope objects and serializes them with
 * XStreamUtil.toXml. Small overridable methods supply the namespace, version, identifiers, tax
 * codes and optional groups, so a subclass changes only what its municipality needs and inherits
 * the rest. Besides sending batches, the class builds queries by RPS or protocol, cancellations
 * and headers, and it resolves transmission URL, SSL factory, wait time and XML directory from the
 * Parametros. The transmitter given to the constructor is the only state kept.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.DestinatarioServicoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.IndicadorFinalidadeEmissaoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSDiferimento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSTributacaoRegular;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSTributos;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValores;
import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.betha.ProvedorBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.ResponsavelRetencao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica.FormaPagamentoPublicaItajai;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica.FormaPagamentoPublicaJoinville;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica.ProvedorPublica;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCondicaoPagamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcEndereco1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcIdentificacaoNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcIdentificacaoPrestador1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcListaRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcLoteRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcParcelas;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcPedidoCancelamento1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcRps1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcEndereco2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoRequerente;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaItensServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcLoteRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresDeclaracaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.govdigital.ProvedorGovDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Base class for the ABRASF family of providers. The transport operations (enviarRps, cancelarRps,
 * consultarRps, processarRetornoLote, inutilizarNumeracao) return null here, so a concrete
 * provider overrides them and calls the montaXml* builders below.
 */
public class ProvedorAbrasf extends ServicoBaseNFSE implements Provedor
{
  /**
   * The transmitter is held by the superclass; getSslConnectionFactory later reads it back through
   * getTransmissor().
   */
  public ProvedorAbrasf(TransmissorNfseLocal transmissor)
  {
    super(transmissor);
  }

  /**
   * No operation natures are declared at this level; callers get null, not an empty array.
   */
  @Override
  public NaturezaOperacao[] getNaturezaOperacao()
  {
    return null;
  }

  /**
   * Returns a new array of twelve parameter definitions on every call, each built from a key and
   * description text resolved through static lookups.
   */
  @Override
  public Parametro[] getParametro()
  {
    return new Parametro[]{new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", Remessa.IiIIiiiiiiIiiI("")),
                           new Parametro(PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                                         Remessa.IiIIiiiiiiIiiI(""),
                                         PagamentoSelfParking.IiIIiiiiiiIiiI("")),
                           new Parametro(Remessa.IiIIiiiiiiIiiI(""),
                                         "",
                                         PagamentoSelfParking.IiIIiiiiiiIiiI("")),
                           new Parametro(Remessa.IiIIiiiiiiIiiI(""), "",
                                         PagamentoSelfParking.IiIIiiiiiiIiiI(""))};
  }

  /**
   * Turns an IBGE municipality code into the supported-municipality enum. It throws a user-facing
   * exception instead of returning null, so callers such as getCondicaoPagamentoPublica can call
   * equals on the result directly.
   */
  public MunicipiosNfseUnico getMunicipio(String codigoMunicipioIBGE) throws UnicoMensagemUsuarioException
  {
    MunicipiosNfseUnico municipiosNfseUnico = MunicipiosNfseUnico.getPorCodigoIBGE(codigoMunicipioIBGE);
    if (municipiosNfseUnico == null)
      throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                                              PagamentoSelfParking.IiIIiiiiiiIiiI(""));
    return municipiosNfseUnico;
  }

  /**
   * Supplies the xmlns of every request envelope built in this class. The base value is null, and
   * the version 2 consult and cancel overloads also pass a null Parametros here, so an override
   * must accept null.
   */
  protected String getUrlProvedor(Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  /**
   * Version attribute of the version 1 batch (TcLoteRps1).
   */
  protected String getVersaoLote1()
  {
    return null;
  }

  /**
   * Version attribute of the version 2 batch; the base class ignores the parameters and returns a
   * fixed text.
   */
  protected String getVersaoLote2(Parametros parametros)
  {
    return Remessa.IiIIiiiiiiIiiI("");
  }

  /**
   * Password placed in the version 2 provider identification of each RPS; null by default.
   */
  protected String getSenhaPrestador(Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  /**
   * Secret phrase placed next to the password in the version 2 provider identification; null by
   * default.
   */
  protected String getFraseSecretaPrestador(Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  /**
   * Municipal taxation code of the service. Version 1 always sets it; version 2 sets it only when
   * it is non-empty.
   */
  protected String getCodigoTributacaoMunicipio(Servico servico)
  {
    return servico.getCodigoTributacaoMunicipio();
  }

  /**
   * National service code, set only by the version 2 builder and only when non-empty; null here,
   * so it is left unset by default.
   */
  protected String getCodigoServicoNacional(Servico servico)
  {
    return null;
  }

  /**
   * CNAE code, also filtered by isInformarCNAE before either builder writes it.
   */
  protected String getCodigoCnae(Servico servico)
  {
    return servico.getCodigoCNAE();
  }

  /**
   * Item of the service list. Version 2 uses it only when getListaItensServico returns null.
   */
  protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return servico.getCodigoItemListaServico();
  }

  /**
   * Sending is provider-specific; this base version returns null.
   */
  @Override
  public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
                                   Prestador prestador, List<Rps> rpss) throws UnicoMensagemUsuarioException {
    return null;
  }

  /**
   * Cancelling is provider-specific; this base version returns null.
   */
  @Override
  public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps,
                                     String chaveAcessoNFSe) throws UnicoMensagemUsuarioException {
    return null;
  }

  /**
   * Querying is provider-specific; this base version returns null, which makes buscarXmlNfse
   * return null too.
   */
  @Override
  public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador,
                                      String numeroRps, String serie, String tipo, String strNumeroLote, String cnpj, String codigoCidade,
                                      Long numeroNFSE, String codigoVerificacao, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
    return null;
  }

  /**
   * Convenience overload that keeps the XSD/XSI namespace attributes.
   */
  protected String montaXmlEnvioVersao1(Parametros parametros, Prestador prestador, List<Rps> rpss) throws UnicoMensagemUsuarioException
  {
    return montaXmlEnvioVersao1(parametros, prestador, rpss, true);
  }

  /**
   * Builds one EnviarLoteRpsEnvio1 batch for all given RPSs. Each RPS is validated for a single
   * service, then mapped to provider, tomador, values, service, construction and payment groups
   * before being added to the list; the batch header is filled after the loop.
   */
  protected String montaXmlEnvioVersao1(Parametros parametros, Prestador prestador, List<Rps> rpss, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    int numeroLote;
    try
    {
      numeroLote = Integer.parseInt(parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI("")));
    } catch (NumberFormatException e)
    {
      numeroLote = 0;
    }
    // One-based position of the RPS inside the batch, used only to build the InfRps Id.
    int i = 0;
    List<TcRps1> Rpss = new ArrayList<>();
    for (Rps rps : rpss)
    {
      i++;
      // Throws when the RPS has more than one service, which is what makes the later get(0) the
      // only service. An RPS with no service passes here and fails at get(0) with
      // IndexOutOfBoundsException.
      validaQuantidadeServicos(parametros, rps);
      TcIdentificacaoPrestador1 identificacaoPrestador = new TcIdentificacaoPrestador1();
      identificacaoPrestador.setCnpj(prestador.getCpfCnpjAlfaNumerico());
      identificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

      TcContato contato = new TcContato();
      // Contact entries are added only when present, so an RPS without e-mail or telephone gets an
      // empty contact group in version 1, whereas version 2 rejects a missing e-mail.
      if (!Util.stringNullOrEmpty(rps.getTomador().getEmail()))
        contato.addEmail(rps.getTomador().getEmail());
      if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone()))
      {
        // The first character of the stored telephone is dropped before it is added; an empty
        // telephone never reaches this line.
        contato.addTelefone(rps.getTomador().getTelefone().substring(1));
      }

      TcEndereco1 endereco = new TcEndereco1();
      endereco.setBairro(rps.getTomador().getBairro());
      endereco.setCep(rps.getTomador().getCep());
      endereco.setCodigoMunicipio(rps.getTomador().getCodigoIBGEMunicipio());
      if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento()))
        endereco.setComplemento(rps.getTomador().getComplemento());
      endereco.setEndereco(rps.getTomador().getLogradouro());
      // A tomador without a street number gets a fixed replacement text, so the number element is
      // always filled.
      endereco.setNumero(Util.stringNullOrEmpty(rps.getTomador().getNumero()) ? Remessa.IiIIiiiiiiIiiI("") : rps.getTomador().getNumero());
      endereco.setUf(rps.getTomador().getUf());

      TcCpfCnpj TcCpfCnpj = new TcCpfCnpj();
      // The tomador document goes into the CNPJ field for a legal entity and into the CPF field
      // otherwise; never both.
      if (rps.getTomador().isPessoaJuridica())
        TcCpfCnpj.setCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
      else
        TcCpfCnpj.setCpf(rps.getTomador().getCpfCnpjAlfaNumerico());

      TcIdentificacaoTomador tcIdentificacaoTomador = new TcIdentificacaoTomador();
      tcIdentificacaoTomador.setCpfCnpj(TcCpfCnpj);
      // The presence check reads the tomador's own registration, but the value written comes from
      // getInscricaoMunicipalTomador, so an override can reformat it without changing when it is
      // sent.
      if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal()))
        tcIdentificacaoTomador.setInscricaoMunicipal(getInscricaoMunicipalTomador(rps.getTomador()));
      // getInscricaoEstadualTomador returns null in this class, so the state registration is sent
      // only by subclasses that override it.
      if (!Util.stringNullOrEmpty(getInscricaoEstadualTomador(rps.getTomador())))
        tcIdentificacaoTomador.setInscricaoEstadual(getInscricaoEstadualTomador(rps.getTomador()));

      TcDadosTomador1 tcDadosTomador1 = new TcDadosTomador1();
      tcDadosTomador1.setContato(contato);
      tcDadosTomador1.setEndereco(endereco);
      tcDadosTomador1.setIdentificacaoTomador(tcIdentificacaoTomador);
      tcDadosTomador1.setRazaoSocial(rps.getTomador().getRazaoSocial());

      TcIdentificacaoRps identificacaoRps = new TcIdentificacaoRps();
      identificacaoRps.setNumero(rps.getNumeroNotaFiscal());
      identificacaoRps.setSerie(rps.getSerie());
      // Version 1 takes the RPS type from the RPS itself; version 2 always sends TipoRps.RPS.
      identificacaoRps.setTipo(rps.getTipoRps().getCodigo());

      // Safe single-service access thanks to validaQuantidadeServicos above; every value getter
      // below also reads service 0.
      Servico servico = rps.getServicos().get(0);

      TcValores1 valores = new TcValores1();
      // Version 1 sends the rate through getAliquotaISSVersao1, which rescales it, while version 2
      // sends getAliquotaISS unchanged.
      valores.setAliquota(getAliquotaISSVersao1(parametros, servico));
      valores.setBaseCalculo(getValorBaseCalculoISS(rps));
      // The retained-ISS flag is chosen only by whether getValorIssRetido returns a value, which
      // it does only for a non-null, non-zero amount.
      valores.setIssRetido(!Util.bigDecimalNullOrZero(getValorIssRetido(rps)) ? "" : "");
      // Each federal retention is set only when non-zero, so zero retentions leave their elements
      // unset rather than writing 0.
      if (!Util.bigDecimalNullOrZero(getValorPis(rps))) valores.setValorPis(getValorPis(rps));
      if (!Util.bigDecimalNullOrZero(getValorCofins(rps))) valores.setValorCofins(getValorCofins(rps));
      if (!Util.bigDecimalNullOrZero(getValorCsll(rps))) valores.setValorCsll(getValorCsll(rps));
      if (!Util.bigDecimalNullOrZero(getValorInss(rps))) valores.setValorInss(getValorInss(rps));
      if (!Util.bigDecimalNullOrZero(getValorIr(rps))) valores.setValorIr(getValorIr(rps));
      valores.setValorLiquidoNfse(getValorLiquidoNfse(rps));
      valores.setValorServicos(getValorTotal(rps));

      // With retained ISS, both the retained amount and an ISS value derived from parameters are
      // sent; getValorIssMesmoComImpostoRetido can return the retained amount, zero or null.
      // Without retention, the ordinary ISS value of the service is sent.
      if (!Util.bigDecimalNullOrZero(getValorIssRetido(rps)))
      {
        valores.setValorIssRetido(getValorIssRetido(rps));
        valores.setValorIss(getValorIssMesmoComImpostoRetido(parametros, getValorIssRetido(rps)));
      } else
      {
        valores.setValorIss(getValorIss(parametros, prestador, rps, servico));
      }
      if (!Util.bigDecimalNullOrZero(getValorDescontoCondicionado(rps))) valores.setDescontoCondicionado(getValorDescontoCondicionado(rps));
      if (!Util.bigDecimalNullOrZero(getValorDescontoIncondicionado(rps)))
        valores.setDescontoIncondicionado(getValorDescontoIncondicionado(rps));

      TcDadosServico1 tcDadosServico1 = new TcDadosServico1();
      // CNAE is written only when the service has one and the parameter check allows it; a missing
      // parameter counts as allowed.
      if (!Util.stringNullOrEmpty(getCodigoCnae(servico)) && isInformarCNAE(parametros))
        tcDadosServico1.setCodigoCnae(getCodigoCnae(servico));
      // The municipality where the service was performed falls back to the provider's municipality
      // when the RPS does not name one.
      tcDadosServico1.setCodigoMunicipio(!Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico()) ? rps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
      tcDadosServico1.setCodigoTributacaoMunicipio(getCodigoTributacaoMunicipio(servico));
      tcDadosServico1.setDiscriminacao(getDiscriminacaoServicos(parametros, rps));
      tcDadosServico1.setItemListaServico(getCodigoItemListaServico(servico, parametros));
      tcDadosServico1.setValores(valores);
      tcDadosServico1.setItensServico(getItensServico(rps));

      // May be null, leaving the construction group out of the RPS.
      TcDadosConstrucaoCivil construcaoCivil = getDadosConstrucaoCivil(rps);

      TcInfRps1 tcInfRps1 = new TcInfRps1();
      tcInfRps1.setConstrucaoCivil(construcaoCivil);
      tcInfRps1.setDataEmissao(rps.getDataHoraEmissao());
      // Id is a fixed prefix followed by the position, so the third RPS of a batch gets the prefix
      // followed by 3.
      tcInfRps1.setId(PagamentoSelfParking.IiIIiiiiiiIiiI("") + i);
      tcInfRps1.setIdentificacaoRps(identificacaoRps);
      tcInfRps1.setIncentivadorCultural(prestador.isIncentivadorCultural() ? "" : "");
      // Intermediary and substituted RPS are never sent by this builder.
      tcInfRps1.setIntermediarioServico(null);
      tcInfRps1.setNaturezaOperacao(getNaturezaOperacaoInfRps(rps));
      tcInfRps1.setOptanteSimplesNacional(prestador.isOptanteSimplesNacional() ? "" : "");
      tcInfRps1.setPrestador(identificacaoPrestador);
      // Special tax regime id, or null when the provider has none.
      tcInfRps1.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : null);
      tcInfRps1.setRpsSubstituido(null);
      tcInfRps1.setServico(tcDadosServico1);
      // Every RPS is sent with normal status; cancellation uses its own request.
      tcInfRps1.setStatus(StatusRpsAbrasf.NORMAL.getId());
      tcInfRps1.setTomador(tcDadosTomador1);
      tcInfRps1.setOutrasInformacoes(getOutrasInformacoes(rps, parametros));

      // Must run after tcInfRps1 is filled, because it attaches the payment group to that same
      // object in place.
      informaPagamento(parametros, prestador, rps, tcInfRps1);

      TcRps1 TcRps1 = new TcRps1();
      TcRps1.setInfRps(tcInfRps1);
      Rpss.add(TcRps1);
    }

    TcListaRps1 tcListaRps1 = new TcListaRps1();
    tcListaRps1.setRps(Rpss);

    TcLoteRps1 tcLoteRps1 = new TcLoteRps1();
    // The batch header uses the provider document and registration again; QuantidadeRps is the
    // size of the input list, which always equals the number of RPS elements since every loop pass
    // adds one or throws.
    tcLoteRps1.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    tcLoteRps1.setVersao(getVersaoLote1());
    tcLoteRps1.setId(Remessa.IiIIiiiiiiIiiI(""));
    tcLoteRps1.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    tcLoteRps1.setListaRps(tcListaRps1);
    tcLoteRps1.setNumeroLote(String.valueOf(numeroLote + 1));
    tcLoteRps1.setQuantidadeRps(rpss.size());

    EnviarLoteRpsEnvio1 envio = new EnviarLoteRpsEnvio1();
    // Only the XSD and XSI attributes are cleared; xmlns is still set from getUrlProvedor right
    // after.
    if (!exibirXMLNS)
    {
      envio.setXmlnsXsd(null);
      envio.setXmlnsXsi(null);
    }
    envio.setXmlns(getUrlProvedor(parametros));
    envio.setLoteRps(tcLoteRps1);

    // Serialization is limited to the EnviarLoteRpsEnvio1 class passed in the array.
    return XStreamUtil.toXml(envio, true, true, new Class[]{EnviarLoteRpsEnvio1.class});
  }

  /**
   * Adds the payment condition and instalments to a version 1 RPS, only for the Betha and Publica
   * providers, only when the RPS has invoices and only when the payment parameter is enabled.
   */
  protected void informaPagamento(Parametros parametros, Prestador prestador, Rps rps, TcInfRps1 tcInfRps1)
          throws UnicoMensagemUsuarioException
  {
    boolean informarPagamento;
    try
    {
      // The parameter must exist and match a fixed value; a missing parameter is caught and
      // treated as disabled instead of failing the batch.
      informarPagamento = parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI("")) != null && parametros.getString(Remessa.IiIIiiiiiiIiiI(
              "")).equals("");
    } catch (UnicoMensagemUsuarioException e)
    {
      informarPagamento = false;
    }

    if ((this instanceof ProvedorBetha || this instanceof ProvedorPublica) && !rps.getFaturas().isEmpty() && informarPagamento)
    {
      List<TcParcelas> parc = new ArrayList<>();

      // Invoices are taken in the order given by getFaturasOrdenadas, so instalment order follows
      // it.
      for (Fatura fatura : rps.getFaturasOrdenadas())
      {
        TcParcelas tcParcelas = new TcParcelas();
        // Publica writes its own due-date field and a per-instalment condition code; Betha writes
        // the standard due-date field and leaves the condition to the group.
        if (this instanceof ProvedorPublica)
        {
          getCondicaoPagamentoPublica(prestador, fatura, tcParcelas);
          tcParcelas.setDataVencimentoPublica(fatura.getDataVencimento());
        } else
        {
          tcParcelas.setDataVencimento(fatura.getDataVencimento());
        }
        // Each instalment carries the invoice's sequence and value unchanged.
        tcParcelas.setParcela(fatura.getSequencia());
        tcParcelas.setValor(fatura.getValor());
        parc.add(tcParcelas);
      }

      TcCondicaoPagamento tcCondicaoPagamento = new TcCondicaoPagamento();
      // Only Betha gets a group-level condition and a parcel count equal to the number of
      // invoices, e.g. three invoices give QtdParcela 3. Publica's group carries just the parcel
      // list.
      if (this instanceof ProvedorBetha)
      {
        tcCondicaoPagamento.setCondicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        tcCondicaoPagamento.setQtdParcela((long) rps.getFaturas().size());
      }
      tcCondicaoPagamento.setParcelas(parc);
      tcInfRps1.setCondicaoPagamento(tcCondicaoPagamento);
    }
  }

  /**
   * Maps an invoice's payment form to the Publica condition code. Itajai uses its own enum; every
   * other municipality uses the Joinville enum. Both look up by a field against the payment form
   * id and fall back to the DINHEIRO code when the invoice has no form or no enum entry matches.
   * An unknown provider municipality makes getMunicipio throw.
   */
  private void getCondicaoPagamentoPublica(Prestador prestador, Fatura fatura, TcParcelas tcParcelas) throws UnicoMensagemUsuarioException
  {
    if (getMunicipio(prestador.getCodigoIBGEMunicipio()).equals(MunicipiosNfseUnico.ITAJAI))
    {
      FormaPagamentoPublicaItajai formaPagamentoPublicaItajai = null;
      if (fatura.getFormaPagamentoNFE() != null)
        formaPagamentoPublicaItajai = EnumUtils.getPorCampo(FormaPagamentoPublicaItajai.class, Remessa.IiIIiiiiiiIiiI(""), fatura.getFormaPagamentoNFE().getId());

      if (formaPagamentoPublicaItajai != null)
        tcParcelas.setCondicao(formaPagamentoPublicaItajai.getCodigo());
      else
        tcParcelas.setCondicao(FormaPagamentoPublicaItajai.DINHEIRO.getCodigo());
    } else
    {
      FormaPagamentoPublicaJoinville formaPagamentoPublicaJoinville = null;
      if (fatura.getFormaPagamentoNFE() != null)
        formaPagamentoPublicaJoinville = EnumUtils.getPorCampo(FormaPagamentoPublicaJoinville.class, PagamentoSelfParking.IiIIiiiiiiIiiI(
                ""), fatura.getFormaPagamentoNFE().getId());

      if (formaPagamentoPublicaJoinville != null)
        tcParcelas.setCondicao(formaPagamentoPublicaJoinville.getCodigo());
      else
        tcParcelas.setCondicao(FormaPagamentoPublicaItajai.DINHEIRO.getCodigo());
    }
  }

  /**
   * Valida que o Rps possui no máximo um serviço
   *
   * @param parametros Parametro
   * @param rps        RPS
   * @throws UnicoMensagemUsuarioException Caso o Rps possua mais de um serviço
   */
  public void validaQuantidadeServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
    // Only more than one service is rejected; an empty list passes and fails later when the
    // builders call get(0).
    if (rps.getServicos().size() > 1) {
      throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
              PagamentoSelfParking.IiIIiiiiiiIiiI(""));
    }
  }

  /**
   * Metodo que verifica qual dados da construção civil será gerado
   */
  public TcDadosConstrucaoCivil getDadosConstrucaoCivil(Rps rps)
  {
    // The chosen variant can return null, which leaves the construction group out of the request.
    return isEnviaDadosCompletosObra() ? getDadosConstrucaoCivilCompleto(rps) : getDadosConstrucaoCivilPadrao(rps);
  }

  /**
   * Metodo retorna boolean que verifica se o provedor irá enviar dados completos da construção civil
   *
   * @return Verdadeiro, caso espera dados completos
   */
  protected boolean isEnviaDadosCompletosObra()
  {
    // With false, getDadosConstrucaoCivil uses the short variant with only the site code and ART.
    return false;
  }

  /**
   * Metodo que gera dados da construção civil
   */
  private TcDadosConstrucaoCivil getDadosConstrucaoCivilPadrao(Rps rps)
  {
    // Returns null unless the RPS has a CEI number or an ART number; each of the two is set only
    // when present.
    TcDadosConstrucaoCivil construcaoCivil = null;
    if (!Util.stringNullOrEmpty(rps.getNumeroCei()) || !Util.stringNullOrEmpty(rps.getNumeroArt()))
    {
      construcaoCivil = new TcDadosConstrucaoCivil();
      if (!Util.stringNullOrEmpty(rps.getNumeroCei()))
        construcaoCivil.setCodigoObra(rps.getNumeroCei());
      if (!Util.stringNullOrEmpty(rps.getNumeroArt()))
        construcaoCivil.setArt(rps.getNumeroArt());
    }
    return construcaoCivil;
  }

  /**
   * Metodo que gera dados da construção civil
   */
  private TcDadosConstrucaoCivil getDadosConstrucaoCivilCompleto(Rps rps)
  {
    // Besides CEI and ART, a site city code alone is enough to create the group; registration
    // number and project number are added when present.
    TcDadosConstrucaoCivil construcaoCivil = null;
    if (!Util.stringNullOrEmpty(rps.getNumeroCei()) || !Util.stringNullOrEmpty(rps.getNumeroArt()) || !Util.stringNullOrEmpty(rps.getCodigoCidadeObra()))
    {
      construcaoCivil = new TcDadosConstrucaoCivil();
      if (!Util.stringNullOrEmpty(rps.getNumeroCei()))
        construcaoCivil.setCodigoObra(rps.getNumeroCei());
      if (!Util.stringNullOrEmpty(rps.getNumeroArt()))
        construcaoCivil.setArt(rps.getNumeroArt());
      if (!Util.stringNullOrEmpty(rps.getNumeroMatricula()))
        construcaoCivil.setCCIB(rps.getNumeroMatricula());
      if (!Util.stringNullOrEmpty(rps.getNumeroProjeto()))
        construcaoCivil.setIdObra(rps.getNumeroProjeto());

      // The site address is filled field by field but attached only when the city code is present,
      // so an RPS with a CEI and no site city gets a group without an address.
      TcEndereco2 endereco = new TcEndereco2();
      if (!Util.stringNullOrEmpty(rps.getNumeroObra())) endereco.setNumero(rps.getNumeroObra());
      if (!Util.stringNullOrEmpty(rps.getBairroObra())) endereco.setBairro(rps.getBairroObra());
      if (!Util.stringNullOrEmpty(rps.getCepObra())) endereco.setCep(rps.getCepObra());
      if (!Util.stringNullOrEmpty(rps.getCodigoPaisObra())) endereco.setCodigoPais(rps.getCodigoPaisObra());
      if (!Util.stringNullOrEmpty(rps.getCodigoCidadeObra())) endereco.setCodigoMunicipio(rps.getCodigoCidadeObra());
      if (!Util.stringNullOrEmpty(rps.getComplementoLocalObra())) endereco.setComplemento(rps.getComplementoLocalObra());
      if (!Util.stringNullOrEmpty(rps.getLogradouroObra())) endereco.setEndereco(rps.getLogradouroObra());
      if (!Util.stringNullOrEmpty(rps.getUfObra())) endereco.setUf(rps.getUfObra());
      if (!Util.stringNullOrEmpty(rps.getCodigoCidadeObra())) construcaoCivil.setEndereco(endereco);
    }

    return construcaoCivil;
  }

  /**
   * Free-text information for version 1; null here, so nothing extra is sent.
   */
  protected String getOutrasInformacoes(Rps rps, Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  /**
   * Item list for version 1; null by default.
   */
  public List<TcItemServico> getItensServico(Rps rps)
  {
    return null;
  }

  /**
   * Null here, so version 1 never sends a state registration unless a subclass overrides this.
   */
  public String getInscricaoEstadualTomador(Tomador tomador)
  {
    return null;
  }

  /**
   * Chooses the ISS value sent next to retained ISS in version 1. When both parameter checks pass
   * and a further parameter matches, the retained amount is returned; when the outer check fails,
   * zero is returned; otherwise, including any missing parameter caught below, the result is null.
   */
  public BigDecimal getValorIssMesmoComImpostoRetido(Parametros parametros, BigDecimal valorIssRetido)
  {
    BigDecimal retorno = null;
    try
    {
      if (!parametros.getString(Remessa.IiIIiiiiiiIiiI("")).equals("") &&
              !parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI("")).equalsIgnoreCase(""))
      {
        if (parametros.getString(Remessa.IiIIiiiiiiIiiI("")).equals(""))
          retorno = valorIssRetido;
      } else
      {
        retorno = BigDecimal.ZERO;
      }

    } catch (UnicoMensagemUsuarioException ignore)
    {
      // quando não existe o parametro não insere nada
      retorno = null;
    }
    return retorno;
  }

  protected BigDecimal getAliquotaISSVersao1(Parametros parametros, Servico servico)
  {
    // Divides the stored rate by a fixed divisor to scale 4 with HALF_EVEN rounding, so a quotient
    // of 0.02125 becomes 0.0212 and 0.02135 becomes 0.0214. A null rate raises a
    // NullPointerException.
    return servico.getAliquotaISS().divide(new BigDecimal(""), 4, RoundingMode.HALF_EVEN);
  }

  protected String getNaturezaOperacaoInfRps(Rps rps)
  {
    // Additional configuration 1, whose enum class is NaturezaOperacao (see
    // getClasseEnumConfiguracaoAdicional1), overrides the default of taxation in the municipality.
    if (!Util.stringNullOrEmpty(rps.getConfiguracaoAdicional1()))
      return rps.getConfiguracaoAdicional1();
    return NaturezaOperacao.TRIBUTACAO_MUNICIPIO.getId();
  }

  protected BigDecimal getValorTotal(Rps rps)
  {
    // Zero and null both become null, so the caller gets no amount instead of 0.
    return Util.bigDecimalNullOrZero(rps.getServicos().get(0).getValorTotal()) ? null : rps.getServicos().get(0).getValorTotal();
  }

  protected BigDecimal getValorLiquidoNfse(Rps rps)
  {
    // Net value comes straight from the RPS, not from the service.
    return rps.getValorLiquido();
  }

  protected BigDecimal getValorBaseCalculoISS(Rps rps)
  {
    // Zero and null both become null, as with the total.
    return Util.bigDecimalNullOrZero(rps.getServicos().get(0).getValorBaseCalculoISS()) ? null : rps.getServicos().get(0).getValorBaseCalculoISS();
  }

  /**
   * Builds the service description from the first service and optionally appends the observation
   * and an invoice list. Each of the two controlling parameters falls back to an empty text when
   * missing, so a missing parameter never fails the batch.
   */
  protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException
  {
    String parametroSeparadorDescricoes;
    String parametroDisc;
    try
    {
      parametroDisc = parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
    } catch (UnicoMensagemUsuarioException e)
    {
      parametroDisc = "";
    }
    try
    {
      parametroSeparadorDescricoes = parametros.getString(Remessa.IiIIiiiiiiIiiI(""));
    } catch (UnicoMensagemUsuarioException e)
    {
      parametroSeparadorDescricoes = "";
    }
    String descricoes = rps.getServicos().get(0).getDescricao();
    // The observation is appended after a fixed separator only when the separator parameter
    // matches and the observation is non-empty.
    if (parametroSeparadorDescricoes.equalsIgnoreCase("") && !Util.stringNullOrEmpty(rps.getObservacao()))
    {
      descricoes = new StringBuilder().insert(0, descricoes).append(PagamentoSelfParking.IiIIiiiiiiIiiI("").concat(rps.getObservacao())).toString();
    }

    // The invoice block follows the description and observation. It starts with a fixed header,
    // then one line per invoice in sorted order with number, formatted value and formatted due
    // date between fixed separators.
    if (parametroDisc.equalsIgnoreCase("") && !Util.listNullOrEmpty(rps.getFaturas()))
    {
      String discriminacaoCompleta = new StringBuilder().insert(0, descricoes).append(Remessa.IiIIiiiiiiIiiI("")).toString();
      StringBuilder sb = new StringBuilder();
      for (Fatura fatura : rps.getFaturasOrdenadas())
      {
        sb.append("\n");
        sb.append(fatura.getNumero());
        sb.append(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        sb.append(Util.formataNumero(fatura.getValor(), ""));
        sb.append(Remessa.IiIIiiiiiiIiiI(""));
        sb.append(Util.formataDataHora(fatura.getDataVencimento(), PagamentoSelfParking.IiIIiiiiiiIiiI("")));
      }

      descricoes = new StringBuilder().insert(0, discriminacaoCompleta).append(sb.toString()).toString();
    }
    return descricoes;
  }

  /**
   * Decides whether CNAE is written; a missing parameter is caught and answers true, so CNAE is
   * sent by default.
   */
  protected boolean isInformarCNAE(Parametros parametros)
  {
    try
    {
      return parametros.getString(Remessa.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
    } catch (UnicoMensagemUsuarioException e)
    {
      return true;
    }
  }

  protected BigDecimal getValorIssRetido(Rps rps)
  {
    // Null for zero or absent retained ISS, which is what the version 1 builder tests before
    // writing retention fields.
    return Util.bigDecimalNullOrZero(rps.getServicos().get(0).getValorIssRetido()) ? null : rps.getServicos().get(0).getValorIssRetido();
  }

  /**
   * Same null-for-zero rule as above, for one service directly.
   */
  public BigDecimal getValorIssRetido(Servico servico)
  {
    return Util.bigDecimalNullOrZero(servico.getValorIssRetido()) ? null : servico.getValorIssRetido();
  }

  /**
   * Null for zero or absent ISS, so callers can test for null alone.
   */
  public BigDecimal getValorIss(Servico servico)
  {
    return Util.bigDecimalNullOrZero(servico.getValorIss()) ? null : servico.getValorIss();
  }

  /**
   * Builds the version 2.02 batch. The provider document object is created once and shared by
   * every RPS and by the batch header. Each RPS becomes a declaration of service rendered with its
   * own RPS identification, values, service data, tomador and optional IBS/CBS and Simples
   * Nacional groups; the flag then selects the synchronous or the ordinary envelope.
   */
  protected String montaXmlEnvioVersao2(Parametros parametros, Prestador prestador, List<Rps> rpss, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    TcCpfCnpj TcCpfCnpjPrestador = new TcCpfCnpj();
    if (prestador.isPessoaJuridica())
      TcCpfCnpjPrestador.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    else
      TcCpfCnpjPrestador.setCpf(prestador.getCpfCnpjAlfaNumerico());

    List<TcDeclaracaoPrestacaoServico2> ListaRps_log = new ArrayList<>();
    for (Rps rps : rpss)
    {
      // The single-service rule is checked inline here instead of through
      // validaQuantidadeServicos.
      if (rps.getServicos().size() > 1)
      {
        throw new UnicoMensagemUsuarioException(PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                                                Remessa.IiIIiiiiiiIiiI(""));
      }

      TcIdentificacaoPrestador2 tcIdentificacaoPrestador2 = new TcIdentificacaoPrestador2();
      tcIdentificacaoPrestador2.setCpfCnpj(TcCpfCnpjPrestador);
      tcIdentificacaoPrestador2.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
      // Password and secret phrase are included per RPS; both are null unless a subclass provides
      // them.
      tcIdentificacaoPrestador2.setSenha(getSenhaPrestador(parametros));
      tcIdentificacaoPrestador2.setFraseSecreta(getFraseSecretaPrestador(parametros));

      TcCpfCnpj TcCpfCnpjTomador = new TcCpfCnpj();
      if (rps.getTomador().isPessoaJuridica())
        TcCpfCnpjTomador.setCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
      else
        TcCpfCnpjTomador.setCpf(rps.getTomador().getCpfCnpjAlfaNumerico());

      TcIdentificacaoTomador identificacaoTomador = new TcIdentificacaoTomador();
      identificacaoTomador.setCpfCnpj(TcCpfCnpjTomador);
      String inscricaoMunicipalTomador = getInscricaoMunicipalTomador(rps.getTomador());
      if (!Util.stringNullOrEmpty(inscricaoMunicipalTomador))
        identificacaoTomador.setInscricaoMunicipal(inscricaoMunicipalTomador);

      TcContato tcContato = new TcContato();
      // Unlike version 1, a tomador without e-mail aborts the whole batch with a user-facing
      // exception.
      if (Util.stringNullOrEmpty(rps.getTomador().getEmail()))
        throw new UnicoMensagemUsuarioException(PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                                                Remessa.IiIIiiiiiiIiiI(""));
      tcContato.addEmail(rps.getTomador().getEmail());
      if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone()))
      {
        tcContato.addTelefone(rps.getTomador().getTelefone().substring(1));
      }

      TcDadosTomador2 dadosTomador2 = new TcDadosTomador2();

      // The override point for the tomador address; it also attaches identificacaoTomador, so an
      // override must set that too or the tomador goes out unidentified.
      getEnderecoTomador(dadosTomador2, rps, identificacaoTomador);

      dadosTomador2.setContato(tcContato);
      dadosTomador2.setRazaoSocial(rps.getTomador().getRazaoSocial());

      TcIdentificacaoRps identificacaoRps = new TcIdentificacaoRps();
      // The number passes through getNumeroNotaFiscal so a subclass can reformat it, while the
      // type is always RPS.
      identificacaoRps.setNumero(getNumeroNotaFiscal(rps));
      identificacaoRps.setSerie(rps.getSerie());
      identificacaoRps.setTipo(TipoRps.RPS.getCodigo());

      TcInfRps2 TcInfRps = new TcInfRps2();
      TcInfRps.setDataEmissao(rps.getDataEmissao());
      // getIdInfRps returns null here, so the RPS Id is unset by default.
      TcInfRps.setId(getIdInfRps(rps));
      TcInfRps.setIdentificacaoRps(identificacaoRps);
      TcInfRps.setRpsSubstituido(null);
      TcInfRps.setStatus(StatusRpsAbrasf.NORMAL.getId());

      Servico servico = rps.getServicos().get(0);
      TcValoresDeclaracaoServico2 valoresDeclaracaoServico2 = new TcValoresDeclaracaoServico2();
      // All value fields are set directly; each getter already turns zero into null, so zero
      // amounts are not sent as 0.
      valoresDeclaracaoServico2.setAliquota(getAliquotaISS(parametros, prestador, rps, servico));
      valoresDeclaracaoServico2.setDescontoCondicionado(getValorDescontoCondicionado(rps));
      valoresDeclaracaoServico2.setDescontoIncondicionado(getValorDescontoIncondicionado(rps));
      valoresDeclaracaoServico2.setOutrasRetencoes(getValorOutrasRetencoes(rps));
      valoresDeclaracaoServico2.setValorCofins(getValorCofins(rps));
      valoresDeclaracaoServico2.setValorCsll(getValorCsll(rps));
      valoresDeclaracaoServico2.setValorDeducoes(getValorDeducoes(rps, parametros));
      valoresDeclaracaoServico2.setValorInss(getValorInss(rps));
      valoresDeclaracaoServico2.setValorIr(getValorIr(rps));
      valoresDeclaracaoServico2.setValorIss(getValorIss(parametros, prestador, rps, servico));
      valoresDeclaracaoServico2.setValorPis(getValorPis(rps));
      // Service value here is the sum of the services' net values from getValorServicos, while
      // version 1 sends the first service's total.
      valoresDeclaracaoServico2.setValorServicos(getValorServicos(rps));
      valoresDeclaracaoServico2.setSituacaoTributariaPISCOFINS(getSituacaoTributariaPISCOFINS(servico));
      valoresDeclaracaoServico2.setAliquotaPis(getAliquotaPIS(servico));
      valoresDeclaracaoServico2.setAliquotaCofins(getAliquotaCOFINS(servico));
      // CST and retention type are added only for the GovDigital provider and only when PIS or
      // COFINS is retained.
      if (this instanceof ProvedorGovDigital)
        if (getValorPis(rps) != null || getValorCofins(rps) != null)
        {
          String cstPisCofins = getCSTPisCofins(servico);
          valoresDeclaracaoServico2.setCST(cstPisCofins);
          valoresDeclaracaoServico2.setTpRetPisCofins(getTpRetPisCofins(rps, cstPisCofins));
        }

      // Runs after every standard value is set, so a subclass can overwrite any of them.
      preencherInfoPisCofins(valoresDeclaracaoServico2, rps, servico);

      TcDadosServico2 dadosServico2 = new TcDadosServico2();
      dadosServico2.setCodigoMunicipio(!Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico()) ? rps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
      if (!Util.stringNullOrEmpty(getCodigoTributacaoMunicipio(servico)))
        dadosServico2.setCodigoTributacaoMunicipio(getCodigoTributacaoMunicipio(servico));
      if (!Util.stringNullOrEmpty(getCodigoServicoNacional(servico)))
        dadosServico2.setCodigoServicoNacional(getCodigoServicoNacional(servico));
      dadosServico2.setMunicipioPrestacao(getCodigoMunicipioLocalPrestacao(prestador, rps));
      // The upper-case NBS method takes priority; the lower-case one is used only when the first
      // returns nothing, and with both at their defaults the lower-case setter receives null.
      if (!Util.stringNullOrEmpty(getCodigoNBS(servico, dadosServico2)))
        dadosServico2.setCodigoNBS(getCodigoNBS(servico, dadosServico2));
      else
        dadosServico2.setCodigoNbs(getCodigoNbs(servico, dadosServico2));
      dadosServico2.setCIndOp(getCIndOp(rps));
      dadosServico2.setCClassTribReg(getCClassTribReg(servico));
      dadosServico2.setDiscriminacao(getDiscriminacaoServicos(parametros, rps));
      dadosServico2.setExigibilidadeISS(getExigibilidadeIss(rps, servico));
      dadosServico2.setIssRetido(getIssRetido(servico, rps.getTomador()));
      // The incidence municipality is the provider's when the service is taxed there, otherwise
      // the RPS's place of service, with no fallback, so it can be null.
      String municipioIncidencia = servico.isTributaMunicipioPrestador() ? prestador.getCodigoIBGEMunicipio() : rps.getCodigoIBGEMunicipioPrestacaoServico();
      dadosServico2.setMunicipioIncidencia(municipioIncidencia);
      dadosServico2.setNumeroProcesso(null);
      dadosServico2.setResponsavelRetencao(getResponsavelRetencao(servico, rps.getTomador()));
      dadosServico2.setValores(valoresDeclaracaoServico2);

      // A provider-supplied item list replaces the single item code and CNAE; only without it are
      // those two written.
      TcListaItensServico listaItensServico = getListaItensServico(rps);
      if (listaItensServico != null)
      {
        dadosServico2.setListaItensServico(listaItensServico);
      } else
      {
        dadosServico2.setItemListaServico(getCodigoItemListaServico(servico, parametros));
        if (!Util.stringNullOrEmpty(getCodigoCnae(servico)) && isInformarCNAE(parametros))
          dadosServico2.setCodigoCnae(getCodigoCnae(servico));
      }

      TcDadosConstrucaoCivil construcaoCivil = getDadosConstrucaoCivil(rps);

      final TcInfDeclaracaoPrestacaoServico2 infDeclaracaoPrestacaoServico2 = new TcInfDeclaracaoPrestacaoServico2();
      infDeclaracaoPrestacaoServico2.setCompetencia(getDataCompetencia(rps));
      infDeclaracaoPrestacaoServico2.setConstrucaoCivil(construcaoCivil);
      infDeclaracaoPrestacaoServico2.setId(getIdDeclaracaoPrestacaoServico(rps));
      infDeclaracaoPrestacaoServico2.setIncentivoFiscal(servico.isIncentivoFiscal() ? "" : "");
      infDeclaracaoPrestacaoServico2.setIntermediario(null);
      // Simples Nacional is derived from the enquadramento type here, while version 1 reads
      // isOptanteSimplesNacional.
      infDeclaracaoPrestacaoServico2.setOptanteSimplesNacional(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(
              prestador.getTipoEnquadramento()) ? "" : "");
      // The IBS/CBS group is built only when the subclass enables it, and even then only for a
      // service with a tax classification code.
      if (isEnviaGrupoIbsCbs())
        infDeclaracaoPrestacaoServico2.setIBSCBS(gerarIbsCbs(rps, servico));
      if (isEnviaRegimeApuracaoSimplesNacional())
        infDeclaracaoPrestacaoServico2.setRegApTribSN(prestador.getRegApTribSN() != null ? prestador.getRegApTribSN().getId() : null);
      infDeclaracaoPrestacaoServico2.setPrestador(tcIdentificacaoPrestador2);
      infDeclaracaoPrestacaoServico2.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : null);
      infDeclaracaoPrestacaoServico2.setRps(TcInfRps);
      infDeclaracaoPrestacaoServico2.setServico(dadosServico2);
      infDeclaracaoPrestacaoServico2.setTomador(dadosTomador2);
      infDeclaracaoPrestacaoServico2.setProducao(isProducao(parametros));

      // Complementary information is written only when non-empty.
      if (!Util.stringNullOrEmpty(getInformacoesComplementares(rps)))
      {
        infDeclaracaoPrestacaoServico2.setInformacoesComplementares(getInformacoesComplementares(rps));
      }

      TcDeclaracaoPrestacaoServico2 declaracaoPrestacaoServico2 = new TcDeclaracaoPrestacaoServico2();
      declaracaoPrestacaoServico2.setInfDeclaracaoPrestacaoServico(infDeclaracaoPrestacaoServico2);

      ListaRps_log.add(declaracaoPrestacaoServico2);
    }

    TcListaRps2 tcListaRps2 = new TcListaRps2();
    tcListaRps2.setRps(ListaRps_log);

    // Same rule as version 1: parsed stored number plus one, 0 for a null or non-numeric value,
    // exception for a missing parameter.
    int numeroLote;
    try
    {
      numeroLote = Integer.parseInt(parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI("")));
    } catch (NumberFormatException e)
    {
      numeroLote = 0;
    }

    TcPrestador2 tcPrestador = getTcPrestador(prestador);

    TcLoteRps2 tcLoteRps2 = new TcLoteRps2();
    // Batch Id is a fixed prefix followed by the new number, so a stored 41 yields the prefix
    // followed by 42.
    tcLoteRps2.setId(new StringBuilder().append(Remessa.IiIIiiiiiiIiiI("")).append(numeroLote + 1).toString());
    // Without a provider-specific TcPrestador2, document and municipal registration go directly on
    // the batch.
    if (tcPrestador == null)
    {
      tcLoteRps2.setCpfCnpj(TcCpfCnpjPrestador);
      tcLoteRps2.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    } else
    {
      tcLoteRps2.setPrestador(tcPrestador);
    }

    tcLoteRps2.setListaRps(tcListaRps2);
    tcLoteRps2.setNumeroLote(String.valueOf(numeroLote + 1));
    tcLoteRps2.setQuantidadeRps(rpss.size());
    tcLoteRps2.setVersao(getVersaoLote2(parametros));

    // Here the flag chooses the envelope class instead of removing namespace attributes: true
    // gives the synchronous request and false the ordinary one.
    if (exibirXMLNS)
    {
      EnviarLoteRpsSincronoEnvio2 loteSincronoEnvio2 = new EnviarLoteRpsSincronoEnvio2();
      loteSincronoEnvio2.setXmlns(getUrlProvedor(parametros));
      loteSincronoEnvio2.setLoteRps(tcLoteRps2);
      loteSincronoEnvio2.setIdentificacaoRequerente(getIdentificacaoRequerente(prestador, parametros));

      return XStreamUtil.toXml(loteSincronoEnvio2, true, true, new Class[]{EnviarLoteRpsSincronoEnvio2.class});
    } else
    {
      EnviarLoteRpsEnvio2 loteEnvio2 = new EnviarLoteRpsEnvio2();
      loteEnvio2.setXmlns(getUrlProvedor(parametros));
      loteEnvio2.setLoteRps(tcLoteRps2);
      loteEnvio2.setIdentificacaoRequerente(getIdentificacaoRequerente(prestador, parametros));

      return XStreamUtil.toXml(loteEnvio2, true, true, new Class[]{EnviarLoteRpsEnvio2.class});
    }
  }

  /**
   * Null here; read only in the GovDigital branch.
   */
  protected String getTpRetPisCofins(Rps rps, String cstPisCofins)
  {
    return null;
  }

  /**
   * Intentionally empty so subclasses can add PIS/COFINS details after the standard values.
   */
  protected void preencherInfoPisCofins(TcValoresDeclaracaoServico2 valoresDeclaracaoServico2, Rps rps, Servico servico)
  {
  }

  /**
   * False here, so the IBS/CBS group is never sent unless a subclass enables it.
   */
  protected boolean isEnviaGrupoIbsCbs()
  {
    return false;
  }

  /**
   * False here, so the Simples Nacional regime id is not sent by default.
   */
  protected boolean isEnviaRegimeApuracaoSimplesNacional()
  {
    return false;
  }

  /**
   * COFINS rate; null by default.
   */
  protected BigDecimal getAliquotaCOFINS(Servico servico)
  {
    return null;
  }

  /**
   * PIS rate; null by default.
   */
  protected BigDecimal getAliquotaPIS(Servico servico)
  {
    return null;
  }

  /**
   * Regular tax classification; null by default.
   */
  protected String getCClassTribReg(Servico servico)
  {
    return null;
  }

  /**
   * Operation indicator; null by default.
   */
  protected String getCIndOp(Rps rps)
  {
    return null;
  }

  /**
   * PIS/COFINS tax situation; null by default.
   */
  protected String getSituacaoTributariaPISCOFINS(Servico servico)
  {
    return null;
  }

  /**
   * Called only for GovDigital when PIS or COFINS is retained.
   */
  protected String getCSTPisCofins(Servico servico)
  {
    return null;
  }

  /**
   * First choice for the NBS code; null means the lower-case variant below is tried.
   */
  protected String getCodigoNBS(Servico servico, TcDadosServico2 dadosServico2)
  {
    return null;
  }

  /**
   * Fallback NBS code, written even when null.
   */
  protected String getCodigoNbs(Servico servico, TcDadosServico2 dadosServico2)
  {
    return null;
  }

  /**
   * Fills the version 2 tomador address and attaches the identification. When the tomador's state
   * matches a fixed value the municipality code is left null; otherwise the tomador's IBGE code is
   * used.
   */
  protected void getEnderecoTomador(TcDadosTomador2 dadosTomador2, Rps rps, TcIdentificacaoTomador identificacaoTomador)
  {
    TcEndereco2 endereco2 = new TcEndereco2();
    endereco2.setBairro(rps.getTomador().getBairro());
    endereco2.setCep(rps.getTomador().getCep());
    if (rps.getTomador().getEstado().equals(PagamentoSelfParking.IiIIiiiiiiIiiI("")))
      endereco2.setCodigoMunicipio(null);
    else
      endereco2.setCodigoMunicipio(rps.getTomador().getCodigoIBGEMunicipio());
    endereco2.setCodigoPais(getCodigoPais());
    if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento()))
      endereco2.setComplemento(rps.getTomador().getComplemento());
    endereco2.setEndereco(rps.getTomador().getLogradouro());
    // A missing street number gets a fixed replacement text, as in version 1.
    endereco2.setNumero(Util.stringNullOrEmpty(rps.getTomador().getNumero()) ? Remessa.IiIIiiiiiiIiiI("") : rps.getTomador().getNumero());
    endereco2.setUf(rps.getTomador().getUf());
    endereco2.setCodigoPais(getCodigoPais());
    dadosTomador2.setEndereco(endereco2);
    dadosTomador2.setIdentificacaoTomador(identificacaoTomador);
  }

  /**
   * Id of the service's exigibility, or null when the service has none.
   */
  protected String getExigibilidadeIss(Rps rps, Servico servico)
  {
    if (servico.getExigibilidadeIss() != null)
    {
      return servico.getExigibilidadeIss().getId();
    }
    return null;
  }

  /**
   * Single override point for the tomador registration, used by both versions.
   */
  public String getInscricaoMunicipalTomador(Tomador tomador)
  {
    return tomador.getInscricaoMunicipal();
  }

  /**
   * Competence date is taken from the RPS unchanged.
   */
  public LocalDate getDataCompetencia(Rps rps)
  {
    return rps.getDataCompetencia();
  }

  /**
   * Declaration Id is a fixed prefix followed by the invoice number.
   */
  public String getIdDeclaracaoPrestacaoServico(Rps rps)
  {
    return new StringBuilder().insert(0, PagamentoSelfParking.IiIIiiiiiiIiiI("")).append(rps.getNumeroNotaFiscal()).toString();
  }

  /**
   * The tomador is named responsible only when ISS is retained; otherwise null. The tomador
   * argument is not read here.
   */
  public String getResponsavelRetencao(Servico servico, Tomador tomador)
  {
    if (servico.isIssRetido())
      return ResponsavelRetencao.TOMADOR.getId();
    else
      return null;
  }

  /**
   * Picks the retained or not-retained flag text from the service alone; the tomador argument is
   * not read.
   */
  public String getIssRetido(Servico servico, Tomador tomador)
  {
    if (servico.isIssRetido())
      return "";
    else
      return "";
  }

  /**
   * Null here, so version 2 writes the single item code and CNAE instead.
   */
  protected TcListaItensServico getListaItensServico(Rps rps)
  {
    return null;
  }

  /**
   * Requester block for version 2 envelopes; null by default.
   */
  protected TcIdentificacaoRequerente getIdentificacaoRequerente(Prestador prestador, Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  /**
   * Override point for the RPS number in version 2.
   */
  public String getNumeroNotaFiscal(Rps rps)
  {
    return rps.getNumeroNotaFiscal();
  }

  /**
   * Null here, so the batch carries document and registration directly.
   */
  public TcPrestador2 getTcPrestador(Prestador prestador)
  {
    return null;
  }

  /**
   * Rate in its stored form, or null when zero or absent.
   */
  protected BigDecimal getAliquotaISS(Parametros parametros, Prestador prestador, Rps rps, Servico servico)
  {
    return Util.bigDecimalNullOrZero(servico.getAliquotaISS()) ? null : servico.getAliquotaISS();
  }

  /**
   * RPS Id for version 2; null by default.
   */
  public String getIdInfRps(Rps rps)
  {
    return null;
  }

  /**
   * Tomador country code; null by default.
   */
  protected String getCodigoPais()
  {
    return null;
  }

  /**
   * Production flag for the declaration; null by default.
   */
  protected String isProducao(Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  protected BigDecimal getValorServicos(Rps rps)
  {
    // Sums the net value of every service, e.g. 100.00 and 50.50 give 150.50; an empty list gives
    // ZERO, and a null net value raises a NullPointerException inside add.
    return rps.getServicos().stream().map(Servico::getValorLiquido).reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  protected BigDecimal getValorPis(Rps rps)
  {
    // Retained PIS from the RPS, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getValorRetencaoPIS()) ? null : rps.getValorRetencaoPIS();
  }

  protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servico)
  {
    // Reads the first service of the RPS instead of the servico argument; with the single-service
    // rule they are the same.
    return Util.bigDecimalNullOrZero(getValorIss(rps.getServicos().get(0))) ? null : getValorIss(rps.getServicos().get(0));
  }

  protected BigDecimal getValorIr(Rps rps)
  {
    // Retained IR, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getValorRetencaoIR()) ? null : rps.getValorRetencaoIR();
  }

  protected BigDecimal getValorInss(Rps rps)
  {
    // Retained INSS, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getValorRetencaoINSS()) ? null : rps.getValorRetencaoINSS();
  }

  /**
   * Deductions are computed only when the parameter, upper-cased, starts with a fixed prefix; a
   * missing parameter is treated as an empty text.
   */
  protected BigDecimal getValorDeducoes(Rps rps, Parametros parametros)
  {
    String descServRetencoes;
    BigDecimal valorDeducoes = null;
    try
    {
      descServRetencoes = parametros.getString(Remessa.IiIIiiiiiiIiiI(""));
    } catch (UnicoMensagemUsuarioException e)
    {
      descServRetencoes = "";
    }
    if (descServRetencoes.toUpperCase().startsWith(""))
    {
      // Deductions are total services minus the ISS base, e.g. 1000.00 and 800.00 give 200.00; a
      // zero or null result is turned into null below.
      valorDeducoes = rps.getTotalServicos().subtract(rps.getValorBaseCalculoISS());
    }
    return Util.bigDecimalNullOrZero(valorDeducoes) ? null : valorDeducoes;
  }

  protected BigDecimal getValorCsll(Rps rps)
  {
    // Retained CSLL, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getValorRetencaoCSLL()) ? null : rps.getValorRetencaoCSLL();
  }

  protected BigDecimal getValorCofins(Rps rps)
  {
    // Retained COFINS, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getValorRetencaoCOFINS()) ? null : rps.getValorRetencaoCOFINS();
  }

  protected BigDecimal getValorOutrasRetencoes(Rps rps)
  {
    // Other retentions of the first service, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getServicos().get(0).getValorOutrasRetencoes()) ? null : rps.getServicos().get(0).getValorOutrasRetencoes();
  }

  protected BigDecimal getValorDescontoIncondicionado(Rps rps)
  {
    // Unconditional discount of the first service, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getServicos().get(0).getValorDescontoIncondicionado()) ? null : rps.getServicos().get(0).getValorDescontoIncondicionado();
  }

  protected BigDecimal getValorDescontoCondicionado(Rps rps)
  {
    // Conditional discount of the first service, null when zero or absent.
    return Util.bigDecimalNullOrZero(rps.getServicos().get(0).getValorDescontoCondicionado()) ? null : rps.getServicos().get(0).getValorDescontoCondicionado();
  }

  /**
   * Keeps the namespace attributes by default.
   */
  protected String montaXmlConsultaVersao1(Parametros parametros, Prestador prestador, String numeroNFSE, String serieNFSE) throws UnicoMensagemUsuarioException
  {
    return montaXmlConsultaVersao1(parametros, prestador, numeroNFSE, serieNFSE, true);
  }

  /**
   * Query by RPS identification in version 1; the type is always RPS. Unlike the other version 1
   * builders it passes false as the first serialization flag.
   */
  protected String montaXmlConsultaVersao1(Parametros parametros, Prestador prestador, String numeroNFSE, String serieNFSE, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
    tcIdentificacaoRps.setNumero(numeroNFSE);
    tcIdentificacaoRps.setSerie(serieNFSE);
    tcIdentificacaoRps.setTipo(TipoRps.RPS.getCodigo());

    TcIdentificacaoPrestador1 tcIdentificacaoPrestador1 = new TcIdentificacaoPrestador1();
    tcIdentificacaoPrestador1.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    tcIdentificacaoPrestador1.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

    ConsultarNfseRpsEnvio1 cabecalho1 = new ConsultarNfseRpsEnvio1();
    if (!exibirXMLNS)
    {
      cabecalho1.setXmlnsXsd(null);
      cabecalho1.setXmlnsXsi(null);
    }
    cabecalho1.setXmlns(getUrlProvedor(parametros));
    cabecalho1.setIdentificacaoRps(tcIdentificacaoRps);
    cabecalho1.setPrestador(tcIdentificacaoPrestador1);

    return XStreamUtil.toXml(cabecalho1, false, true, new Class[]{ConsultarNfseRpsEnvio1.class});
  }

  /**
   * Defaults to no XSD/XSI attributes, unlike the version 1 overloads.
   */
  protected String montaXmlConsultaVersao2(Prestador prestador, String numeroNFSE, String serieNFSE) throws UnicoMensagemUsuarioException
  {
    return montaXmlConsultaVersao2(prestador, numeroNFSE, serieNFSE, false);
  }

  /**
   * Passes a null Parametros, so getUrlProvedor and getIdentificacaoRequerente must accept null.
   */
  protected String montaXmlConsultaVersao2(Prestador prestador, String numeroNFSE, String serieNFSE, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    return montaXmlConsultaVersao2(null, prestador, numeroNFSE, serieNFSE, exibirXMLNS);
  }

  /**
   * Version 2 query by RPS identification; xmlns is set before the XSD/XSI attributes are
   * optionally cleared, so the namespace itself always stays.
   */
  protected String montaXmlConsultaVersao2(Parametros parametros, Prestador prestador, String numeroNFSE, String serieNFSE, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
    tcIdentificacaoRps.setNumero(numeroNFSE);
    tcIdentificacaoRps.setSerie(serieNFSE);
    tcIdentificacaoRps.setTipo(TipoRps.RPS.getCodigo());

    ConsultarNfseRpsEnvio2 tcConsultarNFSes = new ConsultarNfseRpsEnvio2();
    tcConsultarNFSes.setXmlns(getUrlProvedor(parametros));
    if (!exibirXMLNS)
    {
      tcConsultarNFSes.setXmlnsXsd(null);
      tcConsultarNFSes.setXmlnsXsi(null);
    }
    tcConsultarNFSes.setIdentificacaoRps(tcIdentificacaoRps);
    tcConsultarNFSes.setPrestador(getIdentificacaoPrestador(prestador));
    tcConsultarNFSes.setIdentificacaoRequerente(getIdentificacaoRequerente(prestador, parametros));

    return XStreamUtil.toXml(tcConsultarNFSes, true, true, new Class[]{ConsultarNfseRpsEnvio2.class});
  }

  /**
   * Provider identification with document and registration only, without the password and phrase
   * the batch builder adds.
   */
  public TcIdentificacaoPrestador2 getIdentificacaoPrestador(Prestador prestador)
  {
    TcCpfCnpj TcCpfCnpjPrestador = new TcCpfCnpj();
    if (prestador.isPessoaJuridica())
      TcCpfCnpjPrestador.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    else
      TcCpfCnpjPrestador.setCpf(prestador.getCpfCnpjAlfaNumerico());

    TcIdentificacaoPrestador2 identificacaoPrestador = new TcIdentificacaoPrestador2();
    identificacaoPrestador.setCpfCnpj(TcCpfCnpjPrestador);
    identificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    return identificacaoPrestador;
  }

  /**
   * Keeps the namespace attributes by default.
   */
  protected String montaXmlConsultaLoteVersao1(Parametros parametros, Prestador prestador, String sProtocolo) throws UnicoMensagemUsuarioException
  {
    return montaXmlConsultaLoteVersao1(parametros, prestador, sProtocolo, true);
  }

  /**
   * Version 1 batch query by the protocol returned when the batch was received.
   */
  protected String montaXmlConsultaLoteVersao1(Parametros parametros, Prestador prestador, String sProtocolo, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    TcIdentificacaoPrestador1 tcIdentificacaoPrestador1 = new TcIdentificacaoPrestador1();
    tcIdentificacaoPrestador1.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    tcIdentificacaoPrestador1.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

    ConsultarLoteRpsEnvio1 cabecalho = new ConsultarLoteRpsEnvio1();

    if (!exibirXMLNS)
    {
      cabecalho.setXmlnsXsd(null);
      cabecalho.setXmlnsXsi(null);
    }
    cabecalho.setXmlns(getUrlProvedor(parametros));
    cabecalho.setPrestador(tcIdentificacaoPrestador1);
    cabecalho.setProtocolo(sProtocolo);

    return XStreamUtil.toXml(cabecalho, true, true, new Class[]{ConsultarLoteRpsEnvio1.class});
  }

  /**
   * Keeps the namespace attributes by default.
   */
  protected String montaXmlConsultaSituacaoLoteVersao1(Parametros parametros, Prestador prestador, String sProtocolo) throws UnicoMensagemUsuarioException
  {
    return montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, sProtocolo, true);
  }

  /**
   * Same shape as the batch query, but asks for the batch status through its own envelope class.
   */
  protected String montaXmlConsultaSituacaoLoteVersao1(Parametros parametros, Prestador prestador, String sProtocolo, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    TcIdentificacaoPrestador1 tcIdentificacaoPrestador1 = new TcIdentificacaoPrestador1();
    tcIdentificacaoPrestador1.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    tcIdentificacaoPrestador1.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

    ConsultarSituacaoLoteRpsEnvio1 cabecalho = new ConsultarSituacaoLoteRpsEnvio1();

    if (!exibirXMLNS)
    {
      cabecalho.setXmlnsXsd(null);
      cabecalho.setXmlnsXsi(null);
    }
    cabecalho.setXmlns(getUrlProvedor(parametros));
    cabecalho.setPrestador(tcIdentificacaoPrestador1);
    cabecalho.setProtocolo(sProtocolo);

    return XStreamUtil.toXml(cabecalho, true, true, new Class[]{ConsultarSituacaoLoteRpsEnvio1.class});
  }

  /**
   * Version 2 batch query; it has no option to remove XSD/XSI attributes.
   */
  protected String montaXmlConsultaLoteVersao2(Parametros parametros, Prestador prestador, String sProtocolo) throws UnicoMensagemUsuarioException
  {
    TcCpfCnpj TcCpfCnpj = new TcCpfCnpj();
    if (prestador.isPessoaJuridica())
      TcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    else
      TcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());

    TcIdentificacaoPrestador2 tcIdentificacaoPrestador2 = new TcIdentificacaoPrestador2();
    tcIdentificacaoPrestador2.setCpfCnpj(TcCpfCnpj);
    tcIdentificacaoPrestador2.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

    ConsultarLoteRpsEnvio2 cabecalho = new ConsultarLoteRpsEnvio2();

    cabecalho.setXmlns(getUrlProvedor(parametros));
    cabecalho.setPrestador(tcIdentificacaoPrestador2);
    cabecalho.setProtocolo(sProtocolo);

    return XStreamUtil.toXml(cabecalho, true, true, new Class[]{ConsultarLoteRpsEnvio2.class});
  }

  /**
   * Keeps namespace attributes and the request Id by default.
   */
  protected String montaXmlCancelamentoVersao1(Parametros parametros, Rps rps, Prestador prestador) throws UnicoMensagemUsuarioException
  {
    return montaXmlCancelamentoVersao1(parametros, rps, prestador, true, true);
  }

  /**
   * Version 1 cancellation. The NFS-e number comes from the RPS number when present, otherwise
   * from the invoice number.
   */
  protected String montaXmlCancelamentoVersao1(Parametros parametros, Rps rps, Prestador prestador, boolean exibirXMLNS, boolean exibirId) throws UnicoMensagemUsuarioException
  {
    TcIdentificacaoNfse1 identificacaoNfse1 = new TcIdentificacaoNfse1();
    identificacaoNfse1.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
    identificacaoNfse1.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    identificacaoNfse1.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    identificacaoNfse1.setNumero(Util.stringNullOrEmpty(rps.getNumero()) ? rps.getNumeroNotaFiscal() : rps.getNumero());

    TcInfPedidoCancelamento1 tcInfPedidoCancelamento1 = new TcInfPedidoCancelamento1();
    String codigoCancelamento = rps.getMotivoCancelamento();
    String motivoCancelamento = null;
    // The stored reason is split only when it contains both markers: the code is the text before
    // the first marker, and the reason runs from one past the first occurrence of the second
    // marker up to, but excluding, the last character. For a 20-character value with that marker
    // at index 5, the reason is characters 6 to 18. Otherwise the whole text is the code and the
    // reason stays null.
    if (rps.getMotivoCancelamento().contains(PagamentoSelfParking.IiIIiiiiiiIiiI("")) && rps.getMotivoCancelamento().contains(Remessa.IiIIiiiiiiIiiI(
            "")))
    {
      codigoCancelamento = rps.getMotivoCancelamento().substring(0, rps.getMotivoCancelamento().indexOf(PagamentoSelfParking.IiIIiiiiiiIiiI("")));
      motivoCancelamento = rps.getMotivoCancelamento().substring((rps.getMotivoCancelamento().indexOf(Remessa.IiIIiiiiiiIiiI("")) + 1),
          (rps.getMotivoCancelamento().length() - 1));
    }
    tcInfPedidoCancelamento1.setCodigoCancelamento(codigoCancelamento);
    tcInfPedidoCancelamento1.setMotivoCancelamento(motivoCancelamento);

    // Request Id is set to a fixed text only when asked for.
    if (exibirId)
    {
      tcInfPedidoCancelamento1.setId("");
    }
    tcInfPedidoCancelamento1.setIdentificacaoNfse(identificacaoNfse1);

    TcPedidoCancelamento1 tcPedidoCancelamento1 = new TcPedidoCancelamento1();
    tcPedidoCancelamento1.setInfPedidoCancelamento(tcInfPedidoCancelamento1);

    CancelarNfseEnvio1 cancelarNfseEnvio1 = new CancelarNfseEnvio1();
    if (!exibirXMLNS)
    {
      cancelarNfseEnvio1.setXmlns(null);
    }
    cancelarNfseEnvio1.setXmlns(getUrlProvedor(parametros));
    cancelarNfseEnvio1.setPedido(tcPedidoCancelamento1);

    return XStreamUtil.toXml(cancelarNfseEnvio1, true, true, new Class[]{CancelarNfseEnvio1.class});
  }

  /**
   * Passes a null Parametros through to the namespace and requester methods.
   */
  protected String montaXmlCancelamentoVersao2(Rps rps, Prestador prestador) throws UnicoMensagemUsuarioException
  {
    return montaXmlCancelamentoVersao2(rps, prestador, null);
  }

  /**
   * Version 2 cancellation; the stored reason is sent whole as the code, without the splitting
   * done in version 1.
   */
  protected String montaXmlCancelamentoVersao2(Rps rps, Prestador prestador, Parametros parametros) throws UnicoMensagemUsuarioException
  {
    TcCpfCnpj TcCpfCnpj = new TcCpfCnpj();
    if (prestador.isPessoaJuridica())
      TcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
    else
      TcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());

    TcIdentificacaoNfse2 identificacaoNfse = new TcIdentificacaoNfse2();
    identificacaoNfse.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
    identificacaoNfse.setCpfCnpj(TcCpfCnpj);
    identificacaoNfse.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
    identificacaoNfse.setNumero(Util.stringNullOrEmpty(rps.getNumero()) ? rps.getNumeroNotaFiscal() : rps.getNumero());

    TcInfPedidoCancelamento2 infCanc = new TcInfPedidoCancelamento2();
    infCanc.setCodigoCancelamento(rps.getMotivoCancelamento());
    infCanc.setId(getIdInfPedidoCancelamento(identificacaoNfse));
    infCanc.setIdentificacaoNfse(identificacaoNfse);
    // Access key from getChaveAcesso; null by default.
    infCanc.setChaveAcesso(getChaveAcesso(rps));

    TcPedidoCancelamento2 ped = new TcPedidoCancelamento2();
    ped.setInfPedidoCancelamento(infCanc);

    CancelarNfseEnvio2 cab = new CancelarNfseEnvio2();
    cab.setXmlns(getUrlProvedor(parametros));
    cab.setPedido(ped);
    cab.setIdentificacaoRequerente(getIdentificacaoRequerente(prestador, parametros));

    return XStreamUtil.toXml(cab, true, true, new Class[]{CancelarNfseEnvio2.class});
  }

  /**
   * Cancellation Id is a fixed prefix followed by the NFS-e number, e.g. number 123 gives the
   * prefix followed by 123.
   */
  public String getIdInfPedidoCancelamento(TcIdentificacaoNfse2 identificacaoNfse2)
  {
    return new StringBuilder().insert(0, "").append(identificacaoNfse2.getNumero()).toString();
  }

  /**
   * Null here, so no access key is sent on cancellation.
   */
  public String getChaveAcesso(Rps rps)
  {
    return null;
  }

  /**
   * Return parsing is provider-specific; null here.
   */
  @Override
  public List<RetornoProvedor> processarRetornoLote(String sXML) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  /**
   * AIDF import is not done at this level; null here.
   */
  @Override
  public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> linhas) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  @Override
  public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signatureNFSe, Parametros parametros) throws UnicoMensagemUsuarioException
  {
    // An RPS still in normal status is printed as an RPS; any other status prints the NFS-e
    // layout.
    return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros,
        rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
  }

  /**
   * Municipal service code is not mandatory by default.
   */
  @Override
  public boolean isCodigoMunicipalServicoObrigatorio()
  {
    return false;
  }

  /**
   * Occasional municipal registration is not mandatory by default.
   */
  @Override
  public boolean isInscricaoMunicipalEventualObrigatorio()
  {
    return false;
  }

  /**
   * Zero here, no size set for additional service information.
   */
  @Override
  public int getTamanhoInformacaoAdicionalServico()
  {
    return 0;
  }

  /**
   * Cancellation reasons are offered from MotivoCancelamentoAbrasf.
   */
  @Override
  public Class getClasseEnumMotivoCancelamento()
  {
    return MotivoCancelamentoAbrasf.class;
  }

  /**
   * Number voiding is not done at this level; null here.
   */
  @Override
  public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador,
                                             String numeroInicial, String numeroFinal, String serie) throws UnicoMensagemUsuarioException
  {
    return null;
  }

  /**
   * Keeps the namespace attributes by default.
   */
  public String getXmlCabecalhoVersao1(Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return getXmlCabecalhoVersao1(parametros, true);
  }

  /**
   * Version 1 header. Here the flag adds XSD/XSI attributes with fixed values rather than clearing
   * them, and both version fields are fixed.
   */
  public String getXmlCabecalhoVersao1(Parametros parametros, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    Cabecalho cabecalho = new Cabecalho();
    cabecalho.setXmlns(getUrlProvedor(parametros));
    if (exibirXMLNS)
    {
      cabecalho.setXmlnsXsd("");
      cabecalho.setXmlnsXsi("");
    }
    cabecalho.setVersao("");
    cabecalho.setVersaoDados("");

    return XStreamUtil.toXml(cabecalho, false, true, new Class[]{Cabecalho.class});
  }

  /**
   * Version 2 header defaults to no XSD/XSI attributes.
   */
  protected String getXmlCabecalhoVersao2(Parametros parametros, String versao) throws UnicoMensagemUsuarioException
  {
    return getXmlCabecalhoVersao2(parametros, versao, false);
  }

  /**
   * The given version fills both the version and the data version of the header.
   */
  protected String getXmlCabecalhoVersao2(Parametros parametros, String versao, boolean exibirXMLNS) throws UnicoMensagemUsuarioException
  {
    Cabecalho cabecalho = new Cabecalho();
    cabecalho.setXmlns(getUrlProvedor(parametros));
    if (exibirXMLNS)
    {
      cabecalho.setXmlnsXsd("");
      cabecalho.setXmlnsXsi("");
    }
    cabecalho.setVersao(versao);
    cabecalho.setVersaoDados(versao);

    return XStreamUtil.toXml(cabecalho, true, true, new Class[]{Cabecalho.class});
  }

  /**
   * Label text for additional configuration 1, whose values come from NaturezaOperacao.
   */
  @Override
  public String getNomeConfiguracaoAdicional1()
  {
    return PagamentoSelfParking.IiIIiiiiiiIiiI("");
  }

  /**
   * No second additional configuration at this level.
   */
  @Override
  public String getNomeConfiguracaoAdicional2()
  {
    return null;
  }

  /**
   * No third additional configuration at this level.
   */
  @Override
  public String getNomeConfiguracaoAdicional3()
  {
    return null;
  }

  /**
   * The same enum is returned for every municipality; getNaturezaOperacaoInfRps reads the chosen
   * id.
   */
  @Override
  public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio)
  {
    return NaturezaOperacao.class;
  }

  /**
   * No enum for a second additional configuration.
   */
  @Override
  public Class getClasseEnumConfiguracaoAdicional2()
  {
    return null;
  }

  /**
   * No enum for a third additional configuration.
   */
  @Override
  public Class getClasseEnumConfiguracaoAdicional3()
  {
    return null;
  }

  /**
   * No tax-situation enum at this level.
   */
  @Override
  public Class getClasseEnumSituacaoTributariaNFSe()
  {
    return null;
  }

  /**
   * Delegates to consultarRps positionally, so its values land in that method's own slots:
   * chaveAcesso as numeroRps, protocolo as serie, protocoloEnvio as tipo, protocoloAutorizacao as
   * strNumeroLote, codigoVerificacao as cnpj, cnpj as codigoCidade and loteId as
   * codigoVerificacao, with no NFS-e number or date. A null result gives null.
   */
  public String buscarXmlNfse(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String chaveAcesso, String protocolo, String protocoloEnvio,
                              String protocoloAutorizacao, String codigoVerificacao, String cnpj, String loteId) throws UnicoMensagemUsuarioException
  {
    RetornoProvedor retornoProvedor = consultarRps(proxy, signatureNFSe, parametros, prestador, chaveAcesso, protocolo, protocoloEnvio, protocoloAutorizacao,
            codigoVerificacao, cnpj, null, loteId, null);
    if (retornoProvedor != null)
      return retornoProvedor.getXmlRetorno();
    return null;
  }

  /**
   * Items are always grouped by service code.
   */
  @Override
  public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException
  {
    return true;
  }

  /**
   * Construction-site data is always enabled.
   */
  @Override
  public boolean isUtilizaDadosDaObra()
  {
    return true;
  }

  /**
   * Grouping on print follows a parameter; a missing parameter answers false, unlike the CNAE
   * default.
   */
  @Override
  public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException
  {
    try
    {
      return parametros.getString(Remessa.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
    } catch (UnicoMensagemUsuarioException e)
    {
      return false;
    }
  }

  /**
   * Directory comes from a parameter, or a fixed default when missing or empty; the file separator
   * is always appended, so callers can concatenate a file name directly.
   */
  public String getDiretorioXML(Parametros parametros)
  {
    String diretorioXML;
    try
    {
      diretorioXML = parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
    } catch (UnicoMensagemUsuarioException e)
    {
      diretorioXML = "";
    }

    if (Util.stringNullOrEmpty(diretorioXML))
      diretorioXML = Remessa.IiIIiiiiiiIiiI("");

    return new StringBuilder().insert(0, diretorioXML).append(Util.fileSeparator).toString();
  }

  /**
   * Converts seconds to milliseconds: a value of 5 gives 5000, and a missing or non-numeric value
   * falls back to 3 seconds, 3000. Values above 2147483 overflow int arithmetic and wrap.
   */
  public Integer getTempoEspera(Parametros parametros)
  {
    Integer segundos;
    try
    {
      segundos = Integer.valueOf(parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI("")));
    } catch (NumberFormatException | UnicoMensagemUsuarioException ignore)
    {
      segundos = 3;
    }
    return segundos * 1000;
  }

  /**
   * Returns the transmitter's SSL factory only for URLs starting with a fixed prefix; any other
   * URL gets null.
   */
  public SSLConnectionSocketFactory getSslConnectionFactory(String urlTransmicao)
  {
    SSLConnectionSocketFactory sslConnectionFactory = null;
    if (urlTransmicao.startsWith(Remessa.IiIIiiiiiiIiiI("")))
    {
      sslConnectionFactory = getTransmissor().getSslConnectionSocketFactory();
    }
    return sslConnectionFactory;
  }

  /**
   * An explicit URL parameter wins. Otherwise, with a known municipality, an environment parameter
   * picks the production or homologation URL; if nothing is found a user-facing exception is
   * thrown. The first lookup is not caught, so a missing URL parameter also throws.
   */
  public String getUrlTransmissao(MunicipiosNfseUnico municipio, Parametros parametros) throws UnicoMensagemUsuarioException
  {
    String urlTransmissao = parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
    if (Util.stringNullOrEmpty(urlTransmissao) && municipio != null)
    {
      urlTransmissao = parametros.getString(Remessa.IiIIiiiiiiIiiI(""))
              .equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
    }

    if (Util.stringNullOrEmpty(urlTransmissao))
      throw new UnicoMensagemUsuarioException(PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                                              Remessa.IiIIiiiiiiIiiI(""));
    else
      return urlTransmissao;
  }

  /**
   * Null here, so the place of service element stays unset by default.
   */
  public String getCodigoMunicipioLocalPrestacao(Prestador prestador, Rps rps)
  {
    return null;
  }

  /**
   * Builds the reform tax group only for a service with a tax classification code; otherwise null,
   * so no group is attached. Purpose and destination are fixed, final-consumer comes from the RPS,
   * and the objects are nested group, taxes, values.
   */
  private IBSCBS gerarIbsCbs(Rps rps, Servico servico)
  {
    IBSCBS ibsCbs = null;
    if (!Util.stringNullOrEmpty(servico.getCodigoClassificacaoTributaria()))
    {
      ibsCbs = new IBSCBS();
      ibsCbs.setFinNFSe(IndicadorFinalidadeEmissaoNFSe.REGULAR);
      ibsCbs.setIndFinal(rps.isConsumidorFinal() ? EnumSimNao.SIM : EnumSimNao.NAO);
      ibsCbs.setcIndOp(rps.getCodigoIndicadorOperacao());
      // Governmental-purchase fields are added only when enabled; a null tomador leaves the entity
      // type null.
      if (isEnviaCompraGovernamental())
      {
        ibsCbs.setTpOper(rps.getTipoOperacaoGovernamental());
        ibsCbs.setTpEnteGov(rps.getTomador() != null ? rps.getTomador().getTipoEnteGovernamental() : null);
      }
      ibsCbs.setIndDest(DestinatarioServicoNFSe.PROPRIO);

      IBSCBSGrupo gIBSCBS = new IBSCBSGrupo();
      gIBSCBS.setCst(servico.getCstIbsCbs());
      gIBSCBS.setcClassTrib(servico.getCodigoClassificacaoTributaria());
      // Both subgroups can be null, which leaves them out of the group.
      gIBSCBS.setgTribRegular(getIbsCbsTributacaoRegular(servico));
      gIBSCBS.setgDif(getIbsCbsDiferimento(servico));

      IBSCBSTributos trib = new IBSCBSTributos();
      trib.setgIBSCBS(gIBSCBS);

      IBSCBSValores valores = new IBSCBSValores();
      valores.setTrib(trib);
      ibsCbs.setValores(valores);
    }
    return ibsCbs;
  }

  /**
   * Regular-taxation subgroup, created only when the service has a regular classification code.
   */
  private IBSCBSTributacaoRegular getIbsCbsTributacaoRegular(Servico servico)
  {
    IBSCBSTributacaoRegular gTribRegular = null;
    if (!Util.stringNullOrEmpty(servico.getCodigoClassificacaoTribReg()))
    {
      gTribRegular = new IBSCBSTributacaoRegular();
      gTribRegular.setCst(servico.getCstIbsCbsReg());
      gTribRegular.setcClassTribReg(servico.getCodigoClassificacaoTribReg());
    }
    return gTribRegular;
  }

  /**
   * Deferral subgroup, created when any of the three percentages is non-zero; then all three are
   * copied as they are, so UF 10, municipal 0 and CBS null give a group with those same three
   * values.
   */
  private IBSCBSDiferimento getIbsCbsDiferimento(Servico servico)
  {
    IBSCBSDiferimento gDif = null;
    if (!Util.bigDecimalNullOrZero(servico.getPercentualIbsUfDiferido()) || !Util.bigDecimalNullOrZero(servico.getPercentualIbsMunDiferido()) || !Util.bigDecimalNullOrZero(
            servico.getPercentualCbsDiferido()))
    {
      gDif = new IBSCBSDiferimento();
      gDif.setpDifUF(servico.getPercentualIbsUfDiferido());
      gDif.setpDifMun(servico.getPercentualIbsMunDiferido());
      gDif.setpDifCBS(servico.getPercentualCbsDiferido());
    }
    return gDif;
  }

  /**
   * Null here; version 2 writes complementary information only when a subclass returns text.
   */
  protected String getInformacoesComplementares(Rps rps)
  {
    return null;
  }
}

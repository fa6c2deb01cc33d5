package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Fiscal note entity. It carries transport, works and event address data, and retained and
 * devolution tax values. Several BigDecimal getters replace null with zero, but others return null
 * as stored.
 */
public class NotaFiscal extends AbstractPojo implements
        PeriodoContabilInterface,
        ControllerBIInterface,
        DocumentoPesavelInterface,
        DocumentoConferidoInterface,
        DocumentoTributavelnterface,
        DocumentoTributavelIbsCbsIs,
        Supplier<NotaFiscal> {

  private Long idLocalEstoqueSaidaTransf;
  private String numeroEnderecoTransportadora;
  private String protocoloEpec;
  private boolean transferenciaEntradaAutomatica;
  /**
   * Retained PIS/COFINS and their bases start at zero. Only the value getters re-default if null
   * is later set.
   */
  private BigDecimal pisRetido = BigDecimal.ZERO;
  private BigDecimal cofinsRetido = BigDecimal.ZERO;
  private BigDecimal basePisRetido = BigDecimal.ZERO;
  private BigDecimal baseCofinsRetido = BigDecimal.ZERO;
  /**
   * Held privately and only exposed through copies made by the accessors.
   */
  private byte[] arquivoXmlEventoEpec;
  /**
   * No initializer; null until set, but the getter reports zero.
   */
  private BigDecimal baseFCPSTAnterior;
  private BigDecimal valorFCPSTAnterior;
  private Long idNotaDesagregacaoInsumos;

  private boolean precoPendente;
  private LocalDate dataPreparacao;
  private Long idLocalEstoque;
  private Long idBeneficiador;
  private Long idClienteDoBeneficiador;
  private String cnpjEmissor;

  private String indDescontoSubtotal;
  private String indAcrescimoSubtotal;
  private BigDecimal acrescimoSubtotal;
  private BigDecimal acrescimoCancelamento;
  private String ordemDescontoAcrescimo;
  private String tipoDocumentoPaf;
  private Long hash;
  private String cpfCnpjAutorizadoXML;

  private PendenciaRps pendenciaRps;

  /**
   * Null until set; the getters report zero and store it.
   */
  private BigDecimal ipiOrigemDevolucao;
  private BigDecimal baseIpiOrigemDevolucao;
  private BigDecimal icmsStOrigemDevolucao;
  private BigDecimal baseIcmsStOrigemDevolucao;

  @BDTransient
  private List<NotaFiscalObsFisco> observacoesFisco;
  @BDTransient
  private List<NotaFiscalObsContribuinte> observacoesContribuinte;
  @BDTransient
  private List<ContratoVenda> listaContratosOrigem;
  @BDTransient
  private boolean naoEstornarFinanceiro;
  @BDTransient
  private BigDecimal totalFinanceiro;

  private BigDecimal baseCalculoIcmsDifal;
  private BigDecimal icmsFundoPobrezaInterno;
  private BigDecimal valorFcpInternoDiferido;

  private BigDecimal icmsFundoPobrezaST;

  private Long idPlanoContas;
  private TipoRateioCentroCusto tipoRateioCentroCusto;
  @BDTransient
  private List<CentroCustoRateio> rateiosCentroCusto;

  private Long idCidadeObra;
  private Long idEstadoObra;
  private String numeroArt;
  private String numeroCei;
  private String numeroMatricula;
  private String numeroProjeto;
  private String numeroObra;
  private String bairroObra;
  private String complementoLocalObra;
  private String logradouroObra;
  private String cepObra;
  private String inscricaoImobiliariaObra;
  private String numeroIdentificacaoObra;
  private String codigoCadImobiliarioObra;

  private String nomeEvento;
  private LocalDate dataInicioEvento;
  private LocalDate dataFimEvento;
  private String codigoIdentificadorEvento;
  private String numeroEnderecoEvento;
  private String bairroEvento;
  private String complementoEvento;
  private String logradouroEvento;
  private String cepEvento;

  @BDTransient
  private LocalDate vencimento;
  /**
   * Filled lazily by the getter, so the field may be null while the accessor never is.
   */
  @BDTransient
  private List<ConhecimentoEntradaNota> conhecimentoEntradaNotas;

  public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {
    this.icmsFundoPobrezaInterno = icmsFundoPobrezaInterno;
  }

  public void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido) {
    this.valorFcpInternoDiferido = valorFcpInternoDiferido;
  }

  /**
   * Null is replaced with zero and stored, so once read the field stays non-null until a setter
   * puts null back.
   */
  public BigDecimal getValorFcpInternoDiferido() {
    if (valorFcpInternoDiferido == null) {
      valorFcpInternoDiferido = BigDecimal.ZERO;
    }
    return valorFcpInternoDiferido;
  }

  public BigDecimal getBaseCalculoIcmsDifal() {
    return baseCalculoIcmsDifal;
  }

  public void setBaseCalculoIcmsDifal(BigDecimal baseCalculoIcmsDifal) {
    this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
  }

  public List<ContratoVenda> getListaContratosOrigem() {
    return listaContratosOrigem;
  }

  public void setListaContratosOrigem(List<ContratoVenda> listaContratosOrigem) {
    this.listaContratosOrigem = listaContratosOrigem;
  }

  /**
   * Picks the date used as the document's date. Excluded from Jackson serialization because it is
   * derived from other fields.
   */
  @Override
  @JsonIgnore()
  public LocalDate getData() {
    // Transport documents are checked first, so they always use the entry/exit date, whatever
    // their direction or emission type.
    if (TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.equals(getTipoDocumento())) {
      return getEntradaSaida();
    }

    // Only entry notes emitted by this party use the entry/exit date; every other note falls back
    // to the emission date. Because of the short-circuit, getTipoEmissao() is only called for
    // entry notes, and there it must not be null, since equals is invoked on it.
    if (isNotaEntrada() && getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
      return getEntradaSaida();
    }

    return getEmissao();
  }

  public boolean isTransferenciaEntradaAutomatica() {
    return transferenciaEntradaAutomatica;
  }

  public void setTransferenciaEntradaAutomatica(boolean transferenciaEntradaAutomatica) {
    this.transferenciaEntradaAutomatica = transferenciaEntradaAutomatica;
  }

  public Long getIdNotaDesagregacaoInsumos() {
    return idNotaDesagregacaoInsumos;
  }

  public void setIdNotaDesagregacaoInsumos(Long idNotaDesagregacaoInsumos) {
    this.idNotaDesagregacaoInsumos = idNotaDesagregacaoInsumos;
  }

  /**
   * Starts at ZERO but the setter accepts null. This getter restores zero on read so callers can
   * add to it without a null check.
   */
  @Override
  public BigDecimal getPisRetido() {
    if (pisRetido == null) {
      pisRetido = BigDecimal.ZERO;
    }
    return pisRetido;
  }

  @Override
  public void setPisRetido(BigDecimal pisRetido) {
    this.pisRetido = pisRetido;
  }

  @Override
  public BigDecimal getCofinsRetido() {
    if (cofinsRetido == null) {
      cofinsRetido = BigDecimal.ZERO;
    }
    return cofinsRetido;
  }

  @Override
  public void setCofinsRetido(BigDecimal cofinsRetido) {
    this.cofinsRetido = cofinsRetido;
  }

  /**
   * Unlike getPisRetido, this getter does not default. It returns null if setBasePisRetido(null)
   * was called, even though the field starts at ZERO.
   */
  public BigDecimal getBasePisRetido() {
    return basePisRetido;
  }

  @Override
  public void setBasePisRetido(BigDecimal basePisRetido) {
    this.basePisRetido = basePisRetido;
  }

  /**
   * Same as getBasePisRetido: no null-to-zero fallback here, so a null set through the setter is
   * returned as is.
   */
  public BigDecimal getBaseCofinsRetido() {
    return baseCofinsRetido;
  }

  @Override
  public void setBaseCofinsRetido(BigDecimal baseCofinsRetido) {
    this.baseCofinsRetido = baseCofinsRetido;
  }

  public Long getIdLocalEstoqueSaidaTransf() {
    return idLocalEstoqueSaidaTransf;
  }

  public void setIdLocalEstoqueSaidaTransf(Long idLocalEstoqueSaidaTransf) {
    this.idLocalEstoqueSaidaTransf = idLocalEstoqueSaidaTransf;
  }

  public Long getIdPlanoContas() {
    return idPlanoContas;
  }

  public void setIdPlanoContas(Long idPlanoContas) {
    this.idPlanoContas = idPlanoContas;
  }

  public TipoRateioCentroCusto getTipoRateioCentroCusto() {
    return tipoRateioCentroCusto;
  }

  public void setTipoRateioCentroCusto(TipoRateioCentroCusto tipoRateioCentroCusto) {
    this.tipoRateioCentroCusto = tipoRateioCentroCusto;
  }

  public List<CentroCustoRateio> getRateiosCentroCusto() {
    return rateiosCentroCusto;
  }

  public void setRateiosCentroCusto(List<CentroCustoRateio> rateiosCentroCusto) {
    this.rateiosCentroCusto = rateiosCentroCusto;
  }

  public boolean isPrecoPendente() {
    return precoPendente;
  }

  public void setPrecoPendente(boolean precoPendente) {
    this.precoPendente = precoPendente;
  }

  public LocalDate getDataPreparacao() {
    return dataPreparacao;
  }

  public void setDataPreparacao(LocalDate dataPreparacao) {
    this.dataPreparacao = dataPreparacao;
  }

  public boolean isNaoEstornarFinanceiro() {
    return naoEstornarFinanceiro;
  }

  public void setNaoEstornarFinanceiro(boolean naoEstornarFinanceiro) {
    this.naoEstornarFinanceiro = naoEstornarFinanceiro;
  }

  public Long getIdCidadeObra() {
    return idCidadeObra;
  }

  public void setIdCidadeObra(Long idCidadeObra) {
    this.idCidadeObra = idCidadeObra;
  }

  public Long getIdEstadoObra() {
    return idEstadoObra;
  }

  public void setIdEstadoObra(Long idEstadoObra) {
    this.idEstadoObra = idEstadoObra;
  }

  public String getNumeroArt() {
    return numeroArt;
  }

  public void setNumeroArt(String numeroArt) {
    this.numeroArt = numeroArt;
  }

  public String getNumeroCei() {
    return numeroCei;
  }

  public void setNumeroCei(String numeroCei) {
    this.numeroCei = numeroCei;
  }

  public String getNumeroMatricula() {
    return numeroMatricula;
  }

  public void setNumeroMatricula(String numeroMatricula) {
    this.numeroMatricula = numeroMatricula;
  }

  public String getNumeroProjeto() {
    return numeroProjeto;
  }

  public void setNumeroProjeto(String numeroProjeto) {
    this.numeroProjeto = numeroProjeto;
  }

  public String getNumeroObra() {
    return numeroObra;
  }

  public void setNumeroObra(String numeroObra) {
    this.numeroObra = numeroObra;
  }

  public String getBairroObra() {
    return bairroObra;
  }

  public void setBairroObra(String bairroObra) {
    this.bairroObra = bairroObra;
  }

  public String getComplementoLocalObra() {
    return complementoLocalObra;
  }

  public void setComplementoLocalObra(String complementoLocalObra) {
    this.complementoLocalObra = complementoLocalObra;
  }

  public String getLogradouroObra() {
    return logradouroObra;
  }

  public void setLogradouroObra(String logradouroObra) {
    this.logradouroObra = logradouroObra;
  }

  public String getCepObra() {
    return cepObra;
  }

  public void setCepObra(String cepObra) {
    this.cepObra = cepObra;
  }

  public String getInscricaoImobiliariaObra() {
    return inscricaoImobiliariaObra;
  }

  public void setInscricaoImobiliariaObra(String inscricaoImobiliariaObra) {
    this.inscricaoImobiliariaObra = inscricaoImobiliariaObra;
  }

  public String getNumeroIdentificacaoObra() {
    return numeroIdentificacaoObra;
  }

  public void setNumeroIdentificacaoObra(String numeroIdentificacaoObra) {
    this.numeroIdentificacaoObra = numeroIdentificacaoObra;
  }

  public String getCodigoCadImobiliarioObra() {
    return codigoCadImobiliarioObra;
  }

  public void setCodigoCadImobiliarioObra(String codigoCadImobiliarioObra) {
    this.codigoCadImobiliarioObra = codigoCadImobiliarioObra;
  }

  public String getNomeEvento() {
    return nomeEvento;
  }

  public void setNomeEvento(String nomeEvento) {
    this.nomeEvento = nomeEvento;
  }

  public LocalDate getDataInicioEvento() {
    return dataInicioEvento;
  }

  public void setDataInicioEvento(LocalDate dataInicioEvento) {
    this.dataInicioEvento = dataInicioEvento;
  }

  public LocalDate getDataFimEvento() {
    return dataFimEvento;
  }

  public void setDataFimEvento(LocalDate dataFimEvento) {
    this.dataFimEvento = dataFimEvento;
  }

  public String getCodigoIdentificadorEvento() {
    return codigoIdentificadorEvento;
  }

  public void setCodigoIdentificadorEvento(String codigoIdentificadorEvento) {
    this.codigoIdentificadorEvento = codigoIdentificadorEvento;
  }

  public String getNumeroEnderecoEvento() {
    return numeroEnderecoEvento;
  }

  public void setNumeroEnderecoEvento(String numeroEnderecoEvento) {
    this.numeroEnderecoEvento = numeroEnderecoEvento;
  }

  public String getBairroEvento() {
    return bairroEvento;
  }

  public void setBairroEvento(String bairroEvento) {
    this.bairroEvento = bairroEvento;
  }

  public String getComplementoEvento() {
    return complementoEvento;
  }

  public void setComplementoEvento(String complementoEvento) {
    this.complementoEvento = complementoEvento;
  }

  public String getLogradouroEvento() {
    return logradouroEvento;
  }

  public void setLogradouroEvento(String logradouroEvento) {
    this.logradouroEvento = logradouroEvento;
  }

  public String getCepEvento() {
    return cepEvento;
  }

  public void setCepEvento(String cepEvento) {
    this.cepEvento = cepEvento;
  }

  public String getNumeroEnderecoTransportadora() {
    return numeroEnderecoTransportadora;
  }

  public void setNumeroEnderecoTransportadora(String numeroEnderecoTransportadora) {
    this.numeroEnderecoTransportadora = numeroEnderecoTransportadora;
  }

  /**
   * Returns null when never set, unlike getConhecimentoEntradaNotas, so callers must check before
   * iterating.
   */
  public List<NotaFiscalObsFisco> getObservacoesFisco() {
    return observacoesFisco;
  }

  public void setObservacoesFisco(List<NotaFiscalObsFisco> observacoesFisco) {
    this.observacoesFisco = observacoesFisco;
  }

  public List<NotaFiscalObsContribuinte> getObservacoesContribuinte() {
    return observacoesContribuinte;
  }

  public void setObservacoesContribuinte(List<NotaFiscalObsContribuinte> observacoesContribuinte) {
    this.observacoesContribuinte = observacoesContribuinte;
  }

  public String getCnpjEmissor() {
    return cnpjEmissor;
  }

  public void setCnpjEmissor(String cnpjEmissor) {
    this.cnpjEmissor = cnpjEmissor;
  }

  public String getIndDescontoSubtotal() {
    return indDescontoSubtotal;
  }

  public void setIndDescontoSubtotal(String indDescontoSubtotal) {
    this.indDescontoSubtotal = indDescontoSubtotal;
  }

  public String getIndAcrescimoSubtotal() {
    return indAcrescimoSubtotal;
  }

  public void setIndAcrescimoSubtotal(String indAcrescimoSubtotal) {
    this.indAcrescimoSubtotal = indAcrescimoSubtotal;
  }

  public BigDecimal getAcrescimoSubtotal() {
    return acrescimoSubtotal;
  }

  public void setAcrescimoSubtotal(BigDecimal acrescimoSubtotal) {
    this.acrescimoSubtotal = acrescimoSubtotal;
  }

  public BigDecimal getAcrescimoCancelamento() {
    return acrescimoCancelamento;
  }

  public void setAcrescimoCancelamento(BigDecimal acrescimoCancelamento) {
    this.acrescimoCancelamento = acrescimoCancelamento;
  }

  public String getOrdemDescontoAcrescimo() {
    return ordemDescontoAcrescimo;
  }

  public void setOrdemDescontoAcrescimo(String ordemDescontoAcrescimo) {
    this.ordemDescontoAcrescimo = ordemDescontoAcrescimo;
  }

  public String getTipoDocumentoPaf() {
    return tipoDocumentoPaf;
  }

  public void setTipoDocumentoPaf(String tipoDocumentoPaf) {
    this.tipoDocumentoPaf = tipoDocumentoPaf;
  }

  public Long getHash() {
    return hash;
  }

  public void setHash(Long hash) {
    this.hash = hash;
  }

  public BigDecimal getIcmsFundoPobrezaST() {
    return icmsFundoPobrezaST;
  }

  public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {
    this.icmsFundoPobrezaST = icmsFundoPobrezaST;
  }

  /**
   * Has no initializer, so this getter is the only place a zero appears. Reading it mutates the
   * field.
   */
  public BigDecimal getBaseFCPSTAnterior() {
    if (baseFCPSTAnterior == null) {
      baseFCPSTAnterior = BigDecimal.ZERO;
    }
    return baseFCPSTAnterior;
  }

  public void setBaseFCPSTAnterior(BigDecimal baseFCPSTAnterior) {
    this.baseFCPSTAnterior = baseFCPSTAnterior;
  }

  public BigDecimal getValorFCPSTAnterior() {
    if (valorFCPSTAnterior == null) {
      valorFCPSTAnterior = BigDecimal.ZERO;
    }
    return valorFCPSTAnterior;
  }

  public void setValorFCPSTAnterior(BigDecimal valorFCPSTAnterior) {
    this.valorFCPSTAnterior = valorFCPSTAnterior;
  }

  public String getCpfCnpjAutorizadoXML() {
    return cpfCnpjAutorizadoXML;
  }

  public void setCpfCnpjAutorizadoXML(String cpfCnpjAutorizadoXML) {
    this.cpfCnpjAutorizadoXML = cpfCnpjAutorizadoXML;
  }

  /**
   * Holds no default; null means no total was assigned, not zero.
   */
  public BigDecimal getTotalFinanceiro() {
    return totalFinanceiro;
  }

  public void setTotalFinanceiro(BigDecimal totalFinanceiro) {
    this.totalFinanceiro = totalFinanceiro;
  }

  /**
   * Returns a copy, so changes to the returned array do not reach the stored XML. A null field
   * stays null rather than becoming an empty array.
   */
  public byte[] getArquivoXmlEventoEpec() {
    if (arquivoXmlEventoEpec != null) {
      return arquivoXmlEventoEpec.clone();
    }
    return null;
  }

  /**
   * Stores a copy, so later changes to the caller's array do not alter the stored XML. Null clears
   * the field.
   */
  public void setArquivoXmlEventoEpec(byte[] arquivo) {
    if (arquivo != null) {
      this.arquivoXmlEventoEpec = arquivo.clone();
    } else {
      this.arquivoXmlEventoEpec = null;
    }
  }

  public String getProtocoloEpec() {
    return protocoloEpec;
  }

  public void setProtocoloEpec(String protocoloEpec) {
    this.protocoloEpec = protocoloEpec;
  }

  public LocalDate getVencimento() {
    return vencimento;
  }

  public void setVencimento(LocalDate vencimento) {
    this.vencimento = vencimento;
  }

  /**
   * Lazily creates an empty list, so this never returns null, even after
   * setConhecimentoEntradaNotas(null). The returned list is the stored one, so changes made
   * through it change this note.
   */
  public List<ConhecimentoEntradaNota> getConhecimentoEntradaNotas() {
    if (conhecimentoEntradaNotas == null) {
      conhecimentoEntradaNotas = new ArrayList<>();
    }
    return conhecimentoEntradaNotas;
  }

  /**
   * Keeps the caller's list by reference rather than copying it. Later edits to that list show up
   * here.
   */
  public void setConhecimentoEntradaNotas(List<ConhecimentoEntradaNota> conhecimentoEntradaNotas) {
    this.conhecimentoEntradaNotas = conhecimentoEntradaNotas;
  }

  /**
   * Goes through the getter so the list exists before adding. Null and duplicate entries are not
   * rejected.
   */
  public void addConhecimentoEntradaNotas(ConhecimentoEntradaNota nota) {
    getConhecimentoEntradaNotas().add(nota);
  }

  public PendenciaRps getPendenciaRps() {
    return pendenciaRps;
  }

  public void setPendenciaRps(PendenciaRps pendenciaRps) {
    this.pendenciaRps = pendenciaRps;
  }

  /**
   * All four devolution-origin values default to zero on read in the same way, so sums over them
   * never see null.
   */
  public BigDecimal getIpiOrigemDevolucao() {
    if (ipiOrigemDevolucao == null) {
      ipiOrigemDevolucao = BigDecimal.ZERO;
    }
    return ipiOrigemDevolucao;
  }

  public void setIpiOrigemDevolucao(BigDecimal ipiOrigemDevolucao) {
    this.ipiOrigemDevolucao = ipiOrigemDevolucao;
  }

  public BigDecimal getBaseIpiOrigemDevolucao() {
    if (baseIpiOrigemDevolucao == null) {
      baseIpiOrigemDevolucao = BigDecimal.ZERO;
    }
    return baseIpiOrigemDevolucao;
  }

  public void setBaseIpiOrigemDevolucao(BigDecimal baseIpiOrigemDevolucao) {
    this.baseIpiOrigemDevolucao = baseIpiOrigemDevolucao;
  }

  public BigDecimal getIcmsStOrigemDevolucao() {
    if (icmsStOrigemDevolucao == null) {
      icmsStOrigemDevolucao = BigDecimal.ZERO;
    }
    return icmsStOrigemDevolucao;
  }

  public void setIcmsStOrigemDevolucao(BigDecimal icmsStOrigemDevolucao) {
    this.icmsStOrigemDevolucao = icmsStOrigemDevolucao;
  }

  public BigDecimal getBaseIcmsStOrigemDevolucao() {
    if (baseIcmsStOrigemDevolucao == null) {
      baseIcmsStOrigemDevolucao = BigDecimal.ZERO;
    }
    return baseIcmsStOrigemDevolucao;
  }

  public void setBaseIcmsStOrigemDevolucao(BigDecimal baseIcmsStOrigemDevolucao) {
    this.baseIcmsStOrigemDevolucao = baseIcmsStOrigemDevolucao;
  }

  public Long getIdLocalEstoque() {
    return idLocalEstoque;
  }

  public void setIdLocalEstoque(Long idLocalEstoque) {
    this.idLocalEstoque = idLocalEstoque;
  }

  public Long getIdBeneficiador() {
    return idBeneficiador;
  }

  public void setIdBeneficiador(Long idBeneficiador) {
    this.idBeneficiador = idBeneficiador;
  }

  public Long getIdClienteDoBeneficiador() {
    return idClienteDoBeneficiador;
  }

  public void setIdClienteDoBeneficiador(Long idClienteDoBeneficiador) {
    this.idClienteDoBeneficiador = idClienteDoBeneficiador;
  }
}

/*
 * Maps the identification elements of an NF-e (cUF, cNF, natOp, dhEmi and the rest) to and from
 * XML through XStream. Each field's @XStreamAlias gives its element name, and fields marked
 * @XStreamConverter go through the project's enum, date and date-time converters or XStream's
 * BooleanConverter instead of default conversion. The accessors only get and set fields, with no
 * validation, defaults or cross-field checks, so a field whose element is absent stays null,
 * except the primitive indFinal flag, which stays false. Referenced documents form an implicit
 * list of repeated NFref elements, and the gCompraGov and gPagAntecipado groups are nested objects
 * mapped by their own classes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormatoImpressaoDANFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorIntermediadorMarketplaceNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.ProcessoEmissaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * XStream writes fields in their declaration order by default, so moving a field here changes the
 * order of elements in the produced XML.
 */
public class IdentificacaoNFE {

   /**
    * Integer rather than int, so a missing cUF element leaves null instead of zero.
    */
   @XStreamAlias("cUF")
   private Integer estado;

   /**
    * Kept as String, so the digits, leading zeros included, come back exactly as written in cNF.
    */
   @XStreamAlias("cNF")
   private String numeroChaveAcesso;

   @XStreamAlias("natOp")
   private String descricaoNaturezaOperacao;

   /**
    * The mapping between enum constants and element text lives in XStreamEnumConverter, which
    * every enum field in this class shares.
    */
   @XStreamAlias("indPag")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private IndicadorPagamentoNFE formaPagamento;

   /**
    * Read by both getModeloDocumento and getModelo, but written only through setModelo.
    */
   @XStreamAlias("mod")
   private String modelo;

   @XStreamAlias("serie")
   private String serie;

   @XStreamAlias("nNF")
   private String numero;

   /**
    * dhEmi and dEmi are separate fields with separate converters; nothing here derives one from
    * the other, so a document carrying only one leaves the other null.
    */
   @XStreamAlias("dhEmi")
   @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
   private LocalDateTime dataHoraEmissao;
   
   @XStreamAlias("dEmi")
   @XStreamConverter(value = XStreamLocalDateConverter.class)
   private LocalDate dataEmissao;

   /**
    * Independent of dSaiEnt below; setting one does not touch the other.
    */
   @XStreamAlias("dhSaiEnt")
   @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
   private LocalDateTime dataHoraSaidaEntrada;
   
   @XStreamAlias("dSaiEnt")
   @XStreamConverter(value = XStreamLocalDateConverter.class)
   private LocalDate dataSaidaEntrada;
   
   /**
    * Unlike the date fields, hSaiEnt has no converter and keeps its raw text; nothing here
    * combines it with dSaiEnt.
    */
   @XStreamAlias("hSaiEnt")
   private String horaEntradaSaida;
   
   @XStreamAlias("dPrevEntrega")
   @XStreamConverter(value = XStreamLocalDateConverter.class)
   private LocalDate dataPrevisaoEntrega;
   
   @XStreamAlias("tpNF")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private TipoOperacaoNFE tipoOperacao;

   @XStreamAlias("idDest")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private LocalDestinoOperacaoNFE localDestinoOperacao;

   /**
    * cMunFG and cMunFGIBS below are independent Long values; the class neither copies nor compares
    * them.
    */
   @XStreamAlias("cMunFG")
   private Long municipioOcorrenciaFatoGerador;

   @XStreamAlias("cMunFGIBS")
   private Long municipioOcorrenciaFatoGeradorIBS;
   
   @XStreamAlias("tpImp")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private FormatoImpressaoDANFE formatoImpressaoDANFE;

   @XStreamAlias("tpEmis")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private FormaEmissaoNfe formaEmissao;

   /**
    * Stored as given; nothing in this class computes or checks cDV against cNF or any other field.
    */
   @XStreamAlias("cDV")
   private String digitoVerificadorChaveAcesso;

   @XStreamAlias("tpAmb")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private TipoAmbienteNfe tipoAmbiente;

   @XStreamAlias("finNFe")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private FinalidadeEmissaoNfe finalidadeEmissao;
   
   /**
    * tpNFDebito and tpNFCredito are both nullable and not tied in code to finNFe, so setting
    * either does not clear the other.
    */
   @XStreamAlias("tpNFDebito")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private TipoNotaDebito tipoNotaDebito;
   
   @XStreamAlias("tpNFCredito")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private TipoNotaCredito tipoNotaCredito;
   
   /**
    * With strings {"1", "0"} the converter writes true as 1 and false as 0, and booleans {false}
    * makes reading case-insensitive. Being a primitive, the field is always written and reads as
    * false when indFinal is missing.
    */
   @XStreamAlias("indFinal")
   @XStreamConverter(value = BooleanConverter.class,
         booleans = {false},
         strings = {"1", "0"})
   private boolean operacaoConsumidorFinal;

   @XStreamAlias("indPres")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private PresencaConsumidorNFE indicacaoPresencaConsumidor;

   @XStreamAlias("indIntermed")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private IndicadorIntermediadorMarketplaceNFE indicadorIntermediadorMarketplace;

   @XStreamAlias("procEmi")
   @XStreamConverter(value = XStreamEnumConverter.class)
   private ProcessoEmissaoNFE processoEmissao;

   @XStreamAlias("verProc")
   private String versaoProcessoEmissaoNFE;

   /**
    * dhCont and xJust are set independently; the class does not require one when the other is
    * present.
    */
   @XStreamAlias("dhCont")
   @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
   private LocalDateTime dataHoraEntradaContigencia;

   @XStreamAlias("xJust")
   private String justificativaEntradaContigencia;
   
   /**
    * Implicit list: each item is written as its own NFref element directly inside this object's
    * element, with no wrapper, and a null list writes no NFref elements.
    */
   @XStreamImplicit(itemFieldName = "NFref")
   private List<DocumentoFiscalRelacionadoNFE> documentosFiscaisRelacionadosNFE;
   
   /**
    * This group and gPagAntecipado below are written as child elements only when non-null, using
    * the mappings declared in their own classes.
    */
   @XStreamAlias("gCompraGov")
   private GrupoCompraGovernamental grupoCompraGovernamental;
   
   @XStreamAlias("gPagAntecipado")
   private GrupoNotasAntecipacaoPagamento notasAntecipacao;
   
   public Integer getEstado() {
      return estado;
   }

   public void setEstado(Integer estado) {
      this.estado = estado;
   }

   public String getNumeroChaveAcesso() {
      return numeroChaveAcesso;
   }

   public void setNumeroChaveAcesso(String numeroChaveAcesso) {
      this.numeroChaveAcesso = numeroChaveAcesso;
   }

   public String getDescricaoNaturezaOperacao() {
      return descricaoNaturezaOperacao;
   }

   public void setDescricaoNaturezaOperacao(String descricaoNaturezaOperacao) {
      this.descricaoNaturezaOperacao = descricaoNaturezaOperacao;
   }

   public IndicadorPagamentoNFE getFormaPagamento() {
      return formaPagamento;
   }

   public void setFormaPagamento(IndicadorPagamentoNFE formaPagamento) {
      this.formaPagamento = formaPagamento;
   }

   /**
    * Returns the same modelo field as getModelo; either name gives callers the same value.
    */
   public String getModeloDocumento() {
      return modelo;
   }

   public void setModelo(String modelo) {
      this.modelo = modelo;
   }

   public String getSerie() {
      return serie;
   }

   public void setSerie(String serie) {
      this.serie = serie;
   }

   public String getNumero() {
      return numero;
   }

   public void setNumero(String numero) {
      this.numero = numero;
   }

   /**
    * A LocalDateTime has no zone or offset, so whatever offset the text carried is handled inside
    * XStreamLocalDateTimeConverter, not here.
    */
   public LocalDateTime getDataHoraEmissao() {
      return dataHoraEmissao;
   }

   public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
      this.dataHoraEmissao = dataHoraEmissao;
   }

   public LocalDateTime getDataHoraSaidaEntrada() {
      return dataHoraSaidaEntrada;
   }

   public void setDataHoraSaidaEntrada(LocalDateTime dataHoraSaidaEntrada) {
      this.dataHoraSaidaEntrada = dataHoraSaidaEntrada;
   }

   public TipoOperacaoNFE getTipoOperacao() {
      return tipoOperacao;
   }

   public void setTipoOperacao(TipoOperacaoNFE tipoOperacao) {
      this.tipoOperacao = tipoOperacao;
   }

   public LocalDestinoOperacaoNFE getLocalDestinoOperacao() {
      return localDestinoOperacao;
   }

   public void setLocalDestinoOperacao(LocalDestinoOperacaoNFE localDestinoOperacao) {
      this.localDestinoOperacao = localDestinoOperacao;
   }

   public Long getMunicipioOcorrenciaFatoGerador() {
      return municipioOcorrenciaFatoGerador;
   }

   /**
    * Returns cMunFGIBS as stored; it is never filled from cMunFG here.
    */
   public Long getMunicipioOcorrenciaFatoGeradorIBS() {
		return municipioOcorrenciaFatoGeradorIBS;
	}

	public void setMunicipioOcorrenciaFatoGeradorIBS(
			Long municipioOcorrenciaFatoGeradorIBS) {
		this.municipioOcorrenciaFatoGeradorIBS = municipioOcorrenciaFatoGeradorIBS;
	}

	public void setMunicipioOcorrenciaFatoGerador(Long municipioOcorrenciaFatoGerador) {
      this.municipioOcorrenciaFatoGerador = municipioOcorrenciaFatoGerador;
   }

   public FormatoImpressaoDANFE getFormatoImpressaoDANFE() {
      return formatoImpressaoDANFE;
   }

   public void setFormatoImpressaoDANFE(FormatoImpressaoDANFE formatoImpressaoDANFE) {
      this.formatoImpressaoDANFE = formatoImpressaoDANFE;
   }

   public FormaEmissaoNfe getFormaEmissao() {
      return formaEmissao;
   }

   public void setFormaEmissao(FormaEmissaoNfe formaEmissao) {
      this.formaEmissao = formaEmissao;
   }

   public String getDigitoVerificadorChaveAcesso() {
      return digitoVerificadorChaveAcesso;
   }

   public void setDigitoVerificadorChaveAcesso(String digitoVerificadorChaveAcesso) {
      this.digitoVerificadorChaveAcesso = digitoVerificadorChaveAcesso;
   }

   public TipoAmbienteNfe getTipoAmbiente() {
      return tipoAmbiente;
   }

   public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
      this.tipoAmbiente = tipoAmbiente;
   }

   public FinalidadeEmissaoNfe getFinalidadeEmissao() {
      return finalidadeEmissao;
   }

   public void setFinalidadeEmissao(FinalidadeEmissaoNfe finalidadeEmissao) {
      this.finalidadeEmissao = finalidadeEmissao;
   }

   public TipoNotaDebito getTipoNotaDebito() {
      return tipoNotaDebito;
   }

   public void setTipoNotaDebito(TipoNotaDebito tipoNotaDebito) {
      this.tipoNotaDebito = tipoNotaDebito;
   }

   public TipoNotaCredito getTipoNotaCredito() {
      return tipoNotaCredito;
   }

   public void setTipoNotaCredito(TipoNotaCredito tipoNotaCredito) {
      this.tipoNotaCredito = tipoNotaCredito;
   }

   /**
    * Returns false both when indFinal was 0 and when it was absent, since the primitive cannot
    * hold null.
    */
   public boolean isOperacaoConsumidorFinal() {
      return operacaoConsumidorFinal;
   }

   public void setOperacaoConsumidorFinal(boolean operacaoConsumidorFinal) {
      this.operacaoConsumidorFinal = operacaoConsumidorFinal;
   }

   public PresencaConsumidorNFE getIndicacaoPresencaConsumidor() {
      return indicacaoPresencaConsumidor;
   }

   public void setIndicacaoPresencaConsumidor(PresencaConsumidorNFE indicacaoPresencaConsumidor) {
      this.indicacaoPresencaConsumidor = indicacaoPresencaConsumidor;
   }

   public IndicadorIntermediadorMarketplaceNFE getIndicadorIntermediadorMarketplace() {
      return indicadorIntermediadorMarketplace;
   }

   public void setIndicadorIntermediadorMarketplace(IndicadorIntermediadorMarketplaceNFE indicadorIntermediadorMarketplace) {
      this.indicadorIntermediadorMarketplace = indicadorIntermediadorMarketplace;
   }

   public ProcessoEmissaoNFE getProcessoEmissao() {
      return processoEmissao;
   }

   public void setProcessoEmissao(ProcessoEmissaoNFE processoEmissao) {
      this.processoEmissao = processoEmissao;
   }

   public String getVersaoProcessoEmissaoNFE() {
      return versaoProcessoEmissaoNFE;
   }

   public void setVersaoProcessoEmissaoNFE(String versaoProcessoEmissaoNFE) {
      this.versaoProcessoEmissaoNFE = versaoProcessoEmissaoNFE;
   }

   public LocalDateTime getDataHoraEntradaContigencia() {
      return dataHoraEntradaContigencia;
   }

   public void setDataHoraEntradaContigencia(LocalDateTime dataHoraEntradaContigencia) {
      this.dataHoraEntradaContigencia = dataHoraEntradaContigencia;
   }

   public String getJustificativaEntradaContigencia() {
      return justificativaEntradaContigencia;
   }

   public void setJustificativaEntradaContigencia(String justificativaEntradaContigencia) {
      this.justificativaEntradaContigencia = justificativaEntradaContigencia;
   }

   /**
    * Returns the stored list itself, so changes a caller makes to it show up in the next
    * serialization; it may be null.
    */
   public List<DocumentoFiscalRelacionadoNFE> getDocumentosFiscaisRelacionadosNFE() {
      return documentosFiscaisRelacionadosNFE;
   }

   /**
    * Stores the given list by reference, without copying.
    */
   public void setDocumentosFiscaisRelacionadosNFE(List<DocumentoFiscalRelacionadoNFE> documentosFiscaisRelacionadosNFE) {
      this.documentosFiscaisRelacionadosNFE = documentosFiscaisRelacionadosNFE;
   }

	/**
	 * Date-only counterpart of getDataHoraEmissao, backed by its own field.
	 */
	public LocalDate getDataEmissao() {
		return dataEmissao;
	}
	
	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
	
	public LocalDate getDataSaidaEntrada() {
		return dataSaidaEntrada;
	}
	
	public void setDataSaidaEntrada(LocalDate dataSaidaEntrada) {
		this.dataSaidaEntrada = dataSaidaEntrada;
	}
	
	public String getHoraEntradaSaida() {
		return horaEntradaSaida;
	}
	
	public void setHoraEntradaSaida(String horaEntradaSaida) {
		this.horaEntradaSaida = horaEntradaSaida;
	}
	
	/**
	 * dPrevEntrega is date-only, converted by XStreamLocalDateConverter, and null when absent.
	 */
	public LocalDate getDataPrevisaoEntrega() {
		return dataPrevisaoEntrega;
	}
	
	public void setDataPrevisaoEntrega(LocalDate dataPrevisaoEntrega) {
		this.dataPrevisaoEntrega = dataPrevisaoEntrega;
	}

	/**
	 * Paired with setModelo under the bean naming pattern, unlike getModeloDocumento.
	 */
	public String getModelo() {
		return modelo;
	}

	public GrupoCompraGovernamental getGrupoCompraGovernamental() {
		return grupoCompraGovernamental;
	}

	public void setGrupoCompraGovernamental(
			GrupoCompraGovernamental grupoCompraGovernamental) {
		this.grupoCompraGovernamental = grupoCompraGovernamental;
	}

	/**
	 * Returns the gPagAntecipado group, or null when the element was absent or never set.
	 */
	public GrupoNotasAntecipacaoPagamento getNotasAntecipacao() {
		return notasAntecipacao;
	}

	public void setNotasAntecipacao(
			GrupoNotasAntecipacaoPagamento notasAntecipacao) {
		this.notasAntecipacao = notasAntecipacao;
	}

	
}

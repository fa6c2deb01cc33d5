/*
 * Holds one ReducaoZ record: the counters cooInicial, cooFinal, cro and crz, GT values at start
 * and end, sales totals, and per-tax breakdowns for ICMS and ISS, plus identification of the ECF,
 * the software and the CNPJs involved. It is a mutable bean in which every value is set through
 * its setter, and nothing is validated or derived from another field. The one behaviour is
 * addTotalizador, which lazily creates and appends to totalizadors, the @BDTransient list.
 * totalizadores is only ever replaced wholesale through its setter.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ReducaoZ extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String aplicacao;
	/**
	 * Both CNPJ values are plain strings, with no formatting or check-digit validation applied
	 * here.
	 */
	private String cnpjDesenvolvedor;
	private String cnpjUsuario;
	/**
	 * This ConvenioIcmsEcf value is null until set, and nothing here picks a default.
	 */
	private ConvenioIcmsEcf convenioIcmsEcf;
	/**
	 * cooFinal is an Integer and may be null, while cooInicial is a primitive int that defaults to
	 * 0. Code reading the range must handle a null end on its own.
	 */
	private Integer cooFinal;
	private int cooInicial;
	/**
	 * cro and crz are primitives, so an unset record reports 0 for each. Nothing here compares
	 * them with the values of other records.
	 */
	private int cro;
	private int crz;
	/**
	 * data and dataHora are independent fields. Setting one does not update the other, so they can
	 * disagree.
	 */
	private LocalDate data;
	private LocalDateTime dataHora;
	/**
	 * The ECF system's installation date and time are kept as raw strings, not LocalDate or
	 * LocalTime, so their format is whatever the caller supplies.
	 */
	private String dataInstalacaoSistemaEcf;
	private boolean descontoIssHabilitado;
	private String ecfMarca;
	private String ecfModelo;
	private String empresa;
	private String filial;
	/**
	 * gtInicial and gtFinal are independent BigDecimals. No method checks that the final value is
	 * not below the initial one or computes their difference.
	 */
	private BigDecimal gtFinal;
	private BigDecimal gtInicial;
	/**
	 * hash2 and md5 are stored as given, and nothing here computes them or verifies them against
	 * the other fields.
	 */
	private String hash2;
	private String horaInstalacaoSistemaEcf;
	/**
	 * Each tax group has the same shape: acrescimos, cancelado, descontos and imposto debitado,
	 * then isento, nao tributado and substituicao tributaria, each of those three with a matching
	 * EcfIndex string. The ICMS group runs here and the ISS group follows. All amounts are
	 * BigDecimal and stay null until set, so any sum over them must handle null explicitly.
	 */
	private BigDecimal icmsAcrescimos;
	private BigDecimal icmsCancelado;
	private BigDecimal icmsDescontos;
	private BigDecimal icmsImpostoDebitado;
	private BigDecimal icmsIsento;
	/**
	 * This index string pairs with icmsIsento. The amount and its index are set separately and are
	 * never checked against each other.
	 */
	private String icmsIsentoEcfIndex;
	private BigDecimal icmsNaoTributado;
	private String icmsNaoTributadoEcfIndex;
	private String icmsSubstEcfIndex;
	private BigDecimal icmsSubstituicaoTributaria;
	/**
	 * This is the ISS counterpart of the ICMS block above, with the same field set and the same
	 * null defaults.
	 */
	private BigDecimal issAcrescimos;
	private BigDecimal issCancelado;
	private BigDecimal issDescontos;
	private BigDecimal issImpostoDebitado;
	private BigDecimal issIsento;
	private String issIsentoEcfIndex;
	private BigDecimal issNaoTributado;
	private String issNaoTributadoEcfIndex;
	private String issSubstEcfIndex;
	private BigDecimal issSubstituicaoTributaria;
	private String letraIndicativaMF;
	private String md5;
	private String numeroSerie;
	/**
	 * This is a primitive, so it is 0 when unset, whereas StatusPdv and StatusPdvEx hold pdv as an
	 * Integer that can be null.
	 */
	private int pdv;
	/**
	 * Stored as given, with no range enforced on the value.
	 */
	private BigDecimal percentualMemoriaLivre;
	private int proprietario;
	/**
	 * Defaults to 0 when unset, which reads the same as an explicit zero.
	 */
	private int reducoesRestantes;
	/**
	 * Defaults to false, so a record counts as imported only after an explicit
	 * setRegistroImportado(true).
	 */
	private boolean registroImportado;
	private int replicacao;
	private BigDecimal totalNaoFiscal;
	/**
	 * Starts null and changes only through setTotalizadores, because addTotalizador never touches
	 * it.
	 */
	private List<TotalizadorReducaoZ> totalizadores;
	/**
	 * This is the list addTotalizador fills. The two lists are separate objects, so items added
	 * through one never appear in the other.
	 */
	@BDTransient
	private List<TotalizadorReducaoZ> totalizadors;
	private String uuid;
	/**
	 * vendaBruta and vendaLiquido are set independently. Nothing here derives the net figure from
	 * the gross one and the discounts or cancellations.
	 */
	private BigDecimal vendaBruta;
	private BigDecimal vendaLiquido;
	private String versaoAtualSistemaEcf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAplicacao() {
		return aplicacao;
	}

	public void setAplicacao(String aplicacao) {
		this.aplicacao = aplicacao;
	}

	public String getCnpjDesenvolvedor() {
		return cnpjDesenvolvedor;
	}

	public void setCnpjDesenvolvedor(String cnpjDesenvolvedor) {
		this.cnpjDesenvolvedor = cnpjDesenvolvedor;
	}

	public String getCnpjUsuario() {
		return cnpjUsuario;
	}

	public void setCnpjUsuario(String cnpjUsuario) {
		this.cnpjUsuario = cnpjUsuario;
	}

	public ConvenioIcmsEcf getConvenioIcmsEcf() {
		return convenioIcmsEcf;
	}

	public void setConvenioIcmsEcf(ConvenioIcmsEcf convenioIcmsEcf) {
		this.convenioIcmsEcf = convenioIcmsEcf;
	}

	/**
	 * Unboxing this result into an int throws NullPointerException when the value was never set.
	 */
	public Integer getCooFinal() {
		return cooFinal;
	}

	/**
	 * Accepts null, which leaves the final counter open. setCooInicial has no such option.
	 */
	public void setCooFinal(Integer cooFinal) {
		this.cooFinal = cooFinal;
	}

	public int getCooInicial() {
		return cooInicial;
	}

	public void setCooInicial(int cooInicial) {
		this.cooInicial = cooInicial;
	}

	public int getCro() {
		return cro;
	}

	public void setCro(int cro) {
		this.cro = cro;
	}

	public int getCrz() {
		return crz;
	}

	public void setCrz(int crz) {
		this.crz = crz;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getDataInstalacaoSistemaEcf() {
		return dataInstalacaoSistemaEcf;
	}

	public void setDataInstalacaoSistemaEcf(String dataInstalacaoSistemaEcf) {
		this.dataInstalacaoSistemaEcf = dataInstalacaoSistemaEcf;
	}

	public boolean isDescontoIssHabilitado() {
		return descontoIssHabilitado;
	}

	public void setDescontoIssHabilitado(boolean descontoIssHabilitado) {
		this.descontoIssHabilitado = descontoIssHabilitado;
	}

	public String getEcfMarca() {
		return ecfMarca;
	}

	public void setEcfMarca(String ecfMarca) {
		this.ecfMarca = ecfMarca;
	}

	public String getEcfModelo() {
		return ecfModelo;
	}

	public void setEcfModelo(String ecfModelo) {
		this.ecfModelo = ecfModelo;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public BigDecimal getGtFinal() {
		return gtFinal;
	}

	public void setGtFinal(BigDecimal gtFinal) {
		this.gtFinal = gtFinal;
	}

	public BigDecimal getGtInicial() {
		return gtInicial;
	}

	public void setGtInicial(BigDecimal gtInicial) {
		this.gtInicial = gtInicial;
	}

	public String getHash2() {
		return hash2;
	}

	public void setHash2(String hash2) {
		this.hash2 = hash2;
	}

	public String getHoraInstalacaoSistemaEcf() {
		return horaInstalacaoSistemaEcf;
	}

	public void setHoraInstalacaoSistemaEcf(String horaInstalacaoSistemaEcf) {
		this.horaInstalacaoSistemaEcf = horaInstalacaoSistemaEcf;
	}

	public BigDecimal getIcmsAcrescimos() {
		return icmsAcrescimos;
	}

	public void setIcmsAcrescimos(BigDecimal icmsAcrescimos) {
		this.icmsAcrescimos = icmsAcrescimos;
	}

	public BigDecimal getIcmsCancelado() {
		return icmsCancelado;
	}

	public void setIcmsCancelado(BigDecimal icmsCancelado) {
		this.icmsCancelado = icmsCancelado;
	}

	public BigDecimal getIcmsDescontos() {
		return icmsDescontos;
	}

	public void setIcmsDescontos(BigDecimal icmsDescontos) {
		this.icmsDescontos = icmsDescontos;
	}

	public BigDecimal getIcmsImpostoDebitado() {
		return icmsImpostoDebitado;
	}

	public void setIcmsImpostoDebitado(BigDecimal icmsImpostoDebitado) {
		this.icmsImpostoDebitado = icmsImpostoDebitado;
	}

	public BigDecimal getIcmsIsento() {
		return icmsIsento;
	}

	public void setIcmsIsento(BigDecimal icmsIsento) {
		this.icmsIsento = icmsIsento;
	}

	public String getIcmsIsentoEcfIndex() {
		return icmsIsentoEcfIndex;
	}

	public void setIcmsIsentoEcfIndex(String icmsIsentoEcfIndex) {
		this.icmsIsentoEcfIndex = icmsIsentoEcfIndex;
	}

	public BigDecimal getIcmsNaoTributado() {
		return icmsNaoTributado;
	}

	public void setIcmsNaoTributado(BigDecimal icmsNaoTributado) {
		this.icmsNaoTributado = icmsNaoTributado;
	}

	public String getIcmsNaoTributadoEcfIndex() {
		return icmsNaoTributadoEcfIndex;
	}

	public void setIcmsNaoTributadoEcfIndex(String icmsNaoTributadoEcfIndex) {
		this.icmsNaoTributadoEcfIndex = icmsNaoTributadoEcfIndex;
	}

	public String getIcmsSubstEcfIndex() {
		return icmsSubstEcfIndex;
	}

	public void setIcmsSubstEcfIndex(String icmsSubstEcfIndex) {
		this.icmsSubstEcfIndex = icmsSubstEcfIndex;
	}

	public BigDecimal getIcmsSubstituicaoTributaria() {
		return icmsSubstituicaoTributaria;
	}

	public void setIcmsSubstituicaoTributaria(BigDecimal icmsSubstituicaoTributaria) {
		this.icmsSubstituicaoTributaria = icmsSubstituicaoTributaria;
	}

	public BigDecimal getIssAcrescimos() {
		return issAcrescimos;
	}

	public void setIssAcrescimos(BigDecimal issAcrescimos) {
		this.issAcrescimos = issAcrescimos;
	}

	public BigDecimal getIssCancelado() {
		return issCancelado;
	}

	public void setIssCancelado(BigDecimal issCancelado) {
		this.issCancelado = issCancelado;
	}

	public BigDecimal getIssDescontos() {
		return issDescontos;
	}

	public void setIssDescontos(BigDecimal issDescontos) {
		this.issDescontos = issDescontos;
	}

	public BigDecimal getIssImpostoDebitado() {
		return issImpostoDebitado;
	}

	public void setIssImpostoDebitado(BigDecimal issImpostoDebitado) {
		this.issImpostoDebitado = issImpostoDebitado;
	}

	public BigDecimal getIssIsento() {
		return issIsento;
	}

	public void setIssIsento(BigDecimal issIsento) {
		this.issIsento = issIsento;
	}

	public String getIssIsentoEcfIndex() {
		return issIsentoEcfIndex;
	}

	public void setIssIsentoEcfIndex(String issIsentoEcfIndex) {
		this.issIsentoEcfIndex = issIsentoEcfIndex;
	}

	public BigDecimal getIssNaoTributado() {
		return issNaoTributado;
	}

	public void setIssNaoTributado(BigDecimal issNaoTributado) {
		this.issNaoTributado = issNaoTributado;
	}

	public String getIssNaoTributadoEcfIndex() {
		return issNaoTributadoEcfIndex;
	}

	public void setIssNaoTributadoEcfIndex(String issNaoTributadoEcfIndex) {
		this.issNaoTributadoEcfIndex = issNaoTributadoEcfIndex;
	}

	public String getIssSubstEcfIndex() {
		return issSubstEcfIndex;
	}

	public void setIssSubstEcfIndex(String issSubstEcfIndex) {
		this.issSubstEcfIndex = issSubstEcfIndex;
	}

	public BigDecimal getIssSubstituicaoTributaria() {
		return issSubstituicaoTributaria;
	}

	public void setIssSubstituicaoTributaria(BigDecimal issSubstituicaoTributaria) {
		this.issSubstituicaoTributaria = issSubstituicaoTributaria;
	}

	public String getLetraIndicativaMF() {
		return letraIndicativaMF;
	}

	public void setLetraIndicativaMF(String letraIndicativaMF) {
		this.letraIndicativaMF = letraIndicativaMF;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	public BigDecimal getPercentualMemoriaLivre() {
		return percentualMemoriaLivre;
	}

	public void setPercentualMemoriaLivre(BigDecimal percentualMemoriaLivre) {
		this.percentualMemoriaLivre = percentualMemoriaLivre;
	}

	public int getProprietario() {
		return proprietario;
	}

	public void setProprietario(int proprietario) {
		this.proprietario = proprietario;
	}

	public int getReducoesRestantes() {
		return reducoesRestantes;
	}

	public void setReducoesRestantes(int reducoesRestantes) {
		this.reducoesRestantes = reducoesRestantes;
	}

	public boolean isRegistroImportado() {
		return registroImportado;
	}

	public void setRegistroImportado(boolean registroImportado) {
		this.registroImportado = registroImportado;
	}

	public int getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(int replicacao) {
		this.replicacao = replicacao;
	}

	public BigDecimal getTotalNaoFiscal() {
		return totalNaoFiscal;
	}

	public void setTotalNaoFiscal(BigDecimal totalNaoFiscal) {
		this.totalNaoFiscal = totalNaoFiscal;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller alter this record.
	 * The result may be null.
	 */
	public List<TotalizadorReducaoZ> getTotalizadores() {
		return totalizadores;
	}

	/**
	 * Keeps the given reference, so later changes to the caller's list show up here. Passing null
	 * clears the list.
	 */
	public void setTotalizadores(List<TotalizadorReducaoZ> totalizadores) {
		this.totalizadores = totalizadores;
	}

	/**
	 * Returns the same list that addTotalizador appends to, or null if nothing was ever added or
	 * set.
	 */
	public List<TotalizadorReducaoZ> getTotalizadors() {
		return totalizadors;
	}

	/**
	 * Replaces the list that addTotalizador appends to. After setting null, the next
	 * addTotalizador starts a new empty list.
	 */
	public void setTotalizadors(List<TotalizadorReducaoZ> totalizadors) {
		this.totalizadors = totalizadors;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public BigDecimal getVendaBruta() {
		return vendaBruta;
	}

	public void setVendaBruta(BigDecimal vendaBruta) {
		this.vendaBruta = vendaBruta;
	}

	public BigDecimal getVendaLiquido() {
		return vendaLiquido;
	}

	public void setVendaLiquido(BigDecimal vendaLiquido) {
		this.vendaLiquido = vendaLiquido;
	}

	public String getVersaoAtualSistemaEcf() {
		return versaoAtualSistemaEcf;
	}

	public void setVersaoAtualSistemaEcf(String versaoAtualSistemaEcf) {
		this.versaoAtualSistemaEcf = versaoAtualSistemaEcf;
	}

	/**
	 * Creates the list on first use, so a fresh record needs no setup: the first call makes a
	 * one-element list and the second grows it to two. A null argument is appended like any other
	 * element.
	 */
	public void addTotalizador(TotalizadorReducaoZ totalizadorReducaoZ) {
		if (totalizadors == null) {
			totalizadors = new ArrayList<>();
		}
		totalizadors.add(totalizadorReducaoZ);
	}
}

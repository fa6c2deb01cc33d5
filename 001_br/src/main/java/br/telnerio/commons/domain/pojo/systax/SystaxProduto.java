/*
 * Holds one product's fiscal classification record: a product id, a status with two update
 * timestamps, and the last return code and message. It also keeps classification and tax values as
 * plain fields: NCM, EX TIPI, CEST, ICMS, and PIS and COFINS for both entry and exit. Values go in
 * only through setters and come out through getters, with no checks or conversion in between, so
 * any rule about which fields belong together is kept by the callers.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.systax.StatusSystax;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * The identity comes from overriding AbstractPojo's getId and setId over the id field, so code
 * that works with AbstractPojo reads and writes this id.
 */
public class SystaxProduto extends AbstractPojo {

	private Long id;
	/**
	 * Points at the product by a plain Long value, not an object reference, and nothing here
	 * checks that it matches an existing product.
	 */
	private Long idProduto;

	private StatusSystax status;
	/**
	 * Two separate timestamps let a registration update and a tax update be recorded
	 * independently; both stay null until set.
	 */
	private LocalDateTime dataUltimaAtualizacaoCadastro;
	private LocalDateTime dataUltimaAtualizacaoTrib;

	/**
	 * Code and message are stored exactly as given, so null and an empty string stay distinct.
	 */
	private String codigoRetorno;
	private String mensagemRetorno;

	/**
	 * Kept apart from eanSystax further down, so the two barcode values can differ and setting one
	 * never overwrites the other.
	 */
	private String ean;

	private String ncm;
	private String exTipi;
	private String cest;

	private String cstIcms;
	/**
	 * Rates and the base reduction are BigDecimal so decimal values stay exact; they may be null,
	 * and no scale or range is enforced here.
	 */
	private BigDecimal aliquotaIcms;
	private BigDecimal percentualReducaoBaseIcms;

	/**
	 * Exit and entry each carry their own CST and PIS/COFINS rates, so one product can be treated
	 * differently in each direction.
	 */
	private String cstPisCofinsSaida;
	private BigDecimal aliquotaPisSaida;
	private BigDecimal aliquotaCofinsSaida;

	private String cstPisCofinsEntrada;
	private BigDecimal aliquotaPisEntrada;
	private BigDecimal aliquotaCofinsEntrada;
	private String codigoReceitaSemContribuicao;

	private String eanSystax;
	private String nomeProdutoSystax;
	/**
	 * Uses the same OrigemProduto enum that SystaxRetorno maps from origem_produto, so a parsed
	 * origin can be copied across without conversion.
	 */
	private OrigemProduto origemSystax;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public StatusSystax getStatus() {
		return status;
	}

	public void setStatus(StatusSystax status) {
		this.status = status;
	}

	public LocalDateTime getDataUltimaAtualizacaoCadastro() {
		return dataUltimaAtualizacaoCadastro;
	}

	public void setDataUltimaAtualizacaoCadastro(LocalDateTime dataUltimaAtualizacaoCadastro) {
		this.dataUltimaAtualizacaoCadastro = dataUltimaAtualizacaoCadastro;
	}

	public LocalDateTime getDataUltimaAtualizacaoTrib() {
		return dataUltimaAtualizacaoTrib;
	}

	public void setDataUltimaAtualizacaoTrib(LocalDateTime dataUltimaAtualizacaoTrib) {
		this.dataUltimaAtualizacaoTrib = dataUltimaAtualizacaoTrib;
	}

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getExTipi() {
		return exTipi;
	}

	public void setExTipi(String exTipi) {
		this.exTipi = exTipi;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public BigDecimal getPercentualReducaoBaseIcms() {
		return percentualReducaoBaseIcms;
	}

	public void setPercentualReducaoBaseIcms(BigDecimal percentualReducaoBaseIcms) {
		this.percentualReducaoBaseIcms = percentualReducaoBaseIcms;
	}

	public String getCstPisCofinsSaida() {
		return cstPisCofinsSaida;
	}

	public void setCstPisCofinsSaida(String cstPisCofinsSaida) {
		this.cstPisCofinsSaida = cstPisCofinsSaida;
	}

	public BigDecimal getAliquotaPisSaida() {
		return aliquotaPisSaida;
	}

	public void setAliquotaPisSaida(BigDecimal aliquotaPisSaida) {
		this.aliquotaPisSaida = aliquotaPisSaida;
	}

	public BigDecimal getAliquotaCofinsSaida() {
		return aliquotaCofinsSaida;
	}

	public void setAliquotaCofinsSaida(BigDecimal aliquotaCofinsSaida) {
		this.aliquotaCofinsSaida = aliquotaCofinsSaida;
	}

	public String getCstPisCofinsEntrada() {
		return cstPisCofinsEntrada;
	}

	public void setCstPisCofinsEntrada(String cstPisCofinsEntrada) {
		this.cstPisCofinsEntrada = cstPisCofinsEntrada;
	}

	public BigDecimal getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public BigDecimal getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public String getCodigoReceitaSemContribuicao() {
		return codigoReceitaSemContribuicao;
	}

	public void setCodigoReceitaSemContribuicao(String codigoReceitaSemContribuicao) {
		this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
	}

	public String getEanSystax() {
		return eanSystax;
	}

	public void setEanSystax(String eanSystax) {
		this.eanSystax = eanSystax;
	}

	public String getNomeProdutoSystax() {
		return nomeProdutoSystax;
	}

	public void setNomeProdutoSystax(String nomeProdutoSystax) {
		this.nomeProdutoSystax = nomeProdutoSystax;
	}

	public OrigemProduto getOrigemSystax() {
		return origemSystax;
	}

	public void setOrigemSystax(OrigemProduto origemSystax) {
		this.origemSystax = origemSystax;
	}

}

/*
 * Shared base for fixed-asset records. It holds the branch id, type and CIAP status, entry, exit,
 * construction, effectivation and CIAP write-off dates, a circulating flag, an implantation flag,
 * four ICMS amounts and the linked fiscal-note items. It declares no id field, so each concrete
 * subclass keeps its own and overrides getId and setId, as Bem does. Subclasses must also supply
 * getDescricao. All accessors read or write fields directly, and nothing here derives one value
 * from another.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public abstract class AbstractAtivoImobilizado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * This is a primitive boolean, so a new asset is not circulating until it is set.
	 */
	private boolean ativoCirculante;

	public boolean isAtivoCirculante() {
		return ativoCirculante;
	}

	public void setAtivoCirculante(boolean ativoCirculante) {
		this.ativoCirculante = ativoCirculante;
	}

	/**
	 * Fiscal-note items tied to this asset. The list is never initialised, so it is null until
	 * set, and callers must check before iterating.
	 */
	private List<AtivoNotaFiscalItem> ativoNotaFiscalItens;

	public List<AtivoNotaFiscalItem> getAtivoNotaFiscalItens() {
		return ativoNotaFiscalItens;
	}

	public void setAtivoNotaFiscalItens(List<AtivoNotaFiscalItem> ativoNotaFiscalItens) {
		this.ativoNotaFiscalItens = ativoNotaFiscalItens;
	}

	/**
	 * All the dates are LocalDate values without a time part. Each is null until set, and their
	 * order is not checked.
	 */
	private LocalDate dataBaixaCiap;

	public LocalDate getDataBaixaCiap() {
		return dataBaixaCiap;
	}

	public void setDataBaixaCiap(LocalDate dataBaixaCiap) {
		this.dataBaixaCiap = dataBaixaCiap;
	}

	private LocalDate dataConstrucao;

	public LocalDate getDataConstrucao() {
		return dataConstrucao;
	}

	public void setDataConstrucao(LocalDate dataConstrucao) {
		this.dataConstrucao = dataConstrucao;
	}

	private LocalDate dataEfetivacao;

	public LocalDate getDataEfetivacao() {
		return dataEfetivacao;
	}

	public void setDataEfetivacao(LocalDate dataEfetivacao) {
		this.dataEfetivacao = dataEfetivacao;
	}

	private LocalDate dataEntrada;

	public LocalDate getDataEntrada() {
		return dataEntrada;
	}

	public void setDataEntrada(LocalDate dataEntrada) {
		this.dataEntrada = dataEntrada;
	}

	private LocalDate dataSaida;

	public LocalDate getDataSaida() {
		return dataSaida;
	}

	public void setDataSaida(LocalDate dataSaida) {
		this.dataSaida = dataSaida;
	}

	/**
	 * The branch is held by id only, as a nullable Long.
	 */
	private Long idFilial;

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * This is a primitive boolean and is false by default.
	 */
	private boolean modoImplantacao;

	public boolean isModoImplantacao() {
		return modoImplantacao;
	}

	public void setModoImplantacao(boolean modoImplantacao) {
		this.modoImplantacao = modoImplantacao;
	}

	/**
	 * The CIAP status and asset type are enums, so they can only be a declared constant or null.
	 */
	private StatusCIAP statusCiap;

	public StatusCIAP getStatusCiap() {
		return statusCiap;
	}

	public void setStatusCiap(StatusCIAP statusCiap) {
		this.statusCiap = statusCiap;
	}

	private TipoAtivoImobilizado tipoAtivo;

	public TipoAtivoImobilizado getTipoAtivo() {
		return tipoAtivo;
	}

	public void setTipoAtivo(TipoAtivoImobilizado tipoAtivo) {
		this.tipoAtivo = tipoAtivo;
	}

	/** Descricao do bem ou componente. */
	public abstract String getDescricao();

	/**
	 * These four ICMS amounts mirror the same-named fields on AtivoNotaFiscalItem. Nothing here
	 * sums them from ativoNotaFiscalItens, so keeping the asset's totals consistent with its items
	 * is left to the callers.
	 */
	private BigDecimal valorICMSDiferencialAliquota;

	public BigDecimal getValorICMSDiferencialAliquota() {
		return valorICMSDiferencialAliquota;
	}

	public void setValorICMSDiferencialAliquota(BigDecimal valorICMSDiferencialAliquota) {
		this.valorICMSDiferencialAliquota = valorICMSDiferencialAliquota;
	}

	private BigDecimal valorICMSFrete;

	public BigDecimal getValorICMSFrete() {
		return valorICMSFrete;
	}

	public void setValorICMSFrete(BigDecimal valorICMSFrete) {
		this.valorICMSFrete = valorICMSFrete;
	}

	private BigDecimal valorICMSOperacaoPropria;

	public BigDecimal getValorICMSOperacaoPropria() {
		return valorICMSOperacaoPropria;
	}

	public void setValorICMSOperacaoPropria(BigDecimal valorICMSOperacaoPropria) {
		this.valorICMSOperacaoPropria = valorICMSOperacaoPropria;
	}

	private BigDecimal valorICMSST;

	public BigDecimal getValorICMSST() {
		return valorICMSST;
	}

	public void setValorICMSST(BigDecimal valorICMSST) {
		this.valorICMSST = valorICMSST;
	}
}

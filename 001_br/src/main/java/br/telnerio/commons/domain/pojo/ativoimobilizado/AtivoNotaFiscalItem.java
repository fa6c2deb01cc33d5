/*
 * One fiscal-note line attached to a fixed asset. It points back to the asset by
 * idAtivoImobilizado and to the note line by idNotaFiscalItem. It also stores as plain values the
 * product code and name, the note number, series, issuer name, issue date and type, the quantity,
 * the item value and four ICMS amounts. Nothing is computed: each accessor reads or writes its
 * field unchanged. AbstractAtivoImobilizado holds these items in a list, but neither side updates
 * the other.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import java.math.BigDecimal;
import java.time.LocalDate;

public class AtivoNotaFiscalItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * This is the item's own record id, separate from both linked ids below.
	 */
	private Long id;

	/**
	 * Product and note details are stored as plain copies on the item rather than read from a
	 * linked object, so they keep whatever value was set.
	 */
	private String codigoProduto;
	private LocalDate emissaoNotaFiscal;
	/**
	 * This back-reference to the owning asset is an id only. It is not checked against the asset
	 * whose list holds this item.
	 */
	private Long idAtivoImobilizado;
	private Long idNotaFiscalItem;
	private String nomeProduto;
	private String numeroNotaFiscal;
	/**
	 * The quantity is a BigDecimal with no scale or sign check, and it is null until set.
	 */
	private BigDecimal quantidade;
	private String razaoSocialNotaFiscal;
	private String serieNotaFiscal;
	/**
	 * The note type is an enum, so it is one of its constants or null.
	 */
	private TipoNotaFiscal tipoNotaFiscal;
	/**
	 * These ICMS amounts use the same names as the asset-level fields. The asset does not total
	 * them from its items, so changing one here leaves the asset's values unchanged.
	 */
	private BigDecimal valorICMSDiferencialAliquota;
	private BigDecimal valorICMSFrete;
	private BigDecimal valorICMSOperacaoPropria;
	private BigDecimal valorICMSST;
	/**
	 * The item value is stored as given; nothing here derives it from the quantity.
	 */
	private BigDecimal valorItem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public LocalDate getEmissaoNotaFiscal() {
		return emissaoNotaFiscal;
	}

	public void setEmissaoNotaFiscal(LocalDate emissaoNotaFiscal) {
		this.emissaoNotaFiscal = emissaoNotaFiscal;
	}

	public Long getIdAtivoImobilizado() {
		return idAtivoImobilizado;
	}

	public void setIdAtivoImobilizado(Long idAtivoImobilizado) {
		this.idAtivoImobilizado = idAtivoImobilizado;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getRazaoSocialNotaFiscal() {
		return razaoSocialNotaFiscal;
	}

	public void setRazaoSocialNotaFiscal(String razaoSocialNotaFiscal) {
		this.razaoSocialNotaFiscal = razaoSocialNotaFiscal;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}

	public TipoNotaFiscal getTipoNotaFiscal() {
		return tipoNotaFiscal;
	}

	public void setTipoNotaFiscal(TipoNotaFiscal tipoNotaFiscal) {
		this.tipoNotaFiscal = tipoNotaFiscal;
	}

	public BigDecimal getValorICMSDiferencialAliquota() {
		return valorICMSDiferencialAliquota;
	}

	public void setValorICMSDiferencialAliquota(BigDecimal valorICMSDiferencialAliquota) {
		this.valorICMSDiferencialAliquota = valorICMSDiferencialAliquota;
	}

	public BigDecimal getValorICMSFrete() {
		return valorICMSFrete;
	}

	public void setValorICMSFrete(BigDecimal valorICMSFrete) {
		this.valorICMSFrete = valorICMSFrete;
	}

	public BigDecimal getValorICMSOperacaoPropria() {
		return valorICMSOperacaoPropria;
	}

	public void setValorICMSOperacaoPropria(BigDecimal valorICMSOperacaoPropria) {
		this.valorICMSOperacaoPropria = valorICMSOperacaoPropria;
	}

	public BigDecimal getValorICMSST() {
		return valorICMSST;
	}

	public void setValorICMSST(BigDecimal valorICMSST) {
		this.valorICMSST = valorICMSST;
	}

	public BigDecimal getValorItem() {
		return valorItem;
	}

	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}
}

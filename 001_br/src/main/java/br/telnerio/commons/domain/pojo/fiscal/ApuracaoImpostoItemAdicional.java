/*
 * Extra detail attached to an apportionment item: the document it came from (access key, number,
 * nota fiscal id, date), the product, and the adjustment amount. Other records are referenced by
 * Long ids, not objects, so loading the related rows is left to callers.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ApuracaoImpostoItemAdicional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String chaveAcesso;
	private LocalDate data;
	/**
	 * Id of the owning ApuracaoImpostoItem; the link exists only through this value.
	 */
	private Long idApuracaoImpostoItem;
	private Long idNotaFiscal;
	private Long idProduto;
	private String numeroDocumento;
	/**
	 * Stored as given, with no scale or sign enforced, so a negative amount passes through
	 * unchanged.
	 */
	private BigDecimal valorAjuste;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdApuracaoImpostoItem() {
		return idApuracaoImpostoItem;
	}

	public void setIdApuracaoImpostoItem(Long idApuracaoImpostoItem) {
		this.idApuracaoImpostoItem = idApuracaoImpostoItem;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public BigDecimal getValorAjuste() {
		return valorAjuste;
	}

	public void setValorAjuste(BigDecimal valorAjuste) {
		this.valorAjuste = valorAjuste;
	}
}

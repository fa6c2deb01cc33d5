/*
 * Records a chaveNfe, a cnpj, an item number and a quantity for one nota fiscal item referenced by
 * idNotaFiscalItem, through plain accessors that neither validate nor convert.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class NotaFiscalItemRemetenteIndireto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String chaveNfe;
	private String cnpj;
	private Long idNotaFiscalItem;
	/**
	 * This is a primitive int, so an unset number reads 0 and cannot be told apart from an
	 * explicit 0, unlike the nullable Long and BigDecimal fields.
	 */
	private int numeroItem;
	private BigDecimal quantidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public int getNumeroItem() {
		return numeroItem;
	}

	public void setNumeroItem(int numeroItem) {
		this.numeroItem = numeroItem;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
}

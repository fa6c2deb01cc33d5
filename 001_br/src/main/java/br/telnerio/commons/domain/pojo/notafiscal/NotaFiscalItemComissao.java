/*
 * Holds the commission figures of one nota fiscal item for one representante, linked to each by
 * id. The four commission amounts start at BigDecimal.ZERO, so a new object reads as zero
 * commission rather than null. The ids stay null until set.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class NotaFiscalItemComissao extends AbstractPojo {
	
	public static final long serialVersionUID = 1L;

	private Long id;
	
	private Long idNotaFiscalItem;
	private Long idRepresentante;

	/**
	 * The zero defaults cover only new objects. The setters accept null, so after
	 * setComissao(null) the getter returns null, not zero.
	 */
	private BigDecimal comissao = BigDecimal.ZERO;
	/**
	 * The three split amounts are independent of comissao. Nothing here adds them up or compares
	 * them, so setting comissaoAVista 3 leaves comissao at its own value.
	 */
	private BigDecimal comissaoAVista = BigDecimal.ZERO;
	private BigDecimal comissaoAPrazo = BigDecimal.ZERO;
	private BigDecimal comissaoQuitacao = BigDecimal.ZERO;
	
	@Override
	public Long getId() {
		return this.id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public Long getIdRepresentante() {
		return idRepresentante;
	}

	public void setIdRepresentante(Long idRepresentante) {
		this.idRepresentante = idRepresentante;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

}

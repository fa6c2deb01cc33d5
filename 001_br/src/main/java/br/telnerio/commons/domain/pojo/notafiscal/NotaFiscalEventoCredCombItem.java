package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class NotaFiscalEventoCredCombItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idNotaFiscalEvento;
	private Long idNotaFiscalItem;
	private String numeroItem;
	private BigDecimal quantidade;
	private String unidade;
	private BigDecimal valorCbs;
	private BigDecimal valorIbs;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscalEvento() {
		return idNotaFiscalEvento;
	}

	public void setIdNotaFiscalEvento(Long idNotaFiscalEvento) {
		this.idNotaFiscalEvento = idNotaFiscalEvento;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public String getNumeroItem() {
		return numeroItem;
	}

	public void setNumeroItem(String numeroItem) {
		this.numeroItem = numeroItem;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public BigDecimal getValorCbs() {
		return valorCbs;
	}

	public void setValorCbs(BigDecimal valorCbs) {
		this.valorCbs = valorCbs;
	}

	public BigDecimal getValorIbs() {
		return valorIbs;
	}

	public void setValorIbs(BigDecimal valorIbs) {
		this.valorIbs = valorIbs;
	}
}

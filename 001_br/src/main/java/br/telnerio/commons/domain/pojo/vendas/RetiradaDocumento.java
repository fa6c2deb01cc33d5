/*
 * Represents a sale document available for withdrawal, identified either by a fiscal note or by an
 * operation. It holds client, date, value, balance, branch, a selection flag and its withdrawal
 * items. getNumeroDocumento builds the displayed number from whichever identifier is filled.
 * getItens creates the item list on first read, so callers can add items without calling setItens
 * first.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class RetiradaDocumento extends AbstractPojoSimplificado {

	private boolean selecionado;
	private Long idNotaFiscal;
	private Long idOperacao;
	private String numeroNotaFiscal;
	private String serieNotaFiscal;
	private String numeroOperacao;
	private String complementoOperacao;
	private String nomeCliente;
	private LocalDate dataDocumento;
	private BigDecimal valorDocumento;
	private BigDecimal saldo;
	private List<RetiradaItem> itens;
	private Long idFilial;
	private String nomeFilial;

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}

	public String getNumeroOperacao() {
		return numeroOperacao;
	}

	public void setNumeroOperacao(String numeroOperacao) {
		this.numeroOperacao = numeroOperacao;
	}

	public String getComplementoOperacao() {
		return complementoOperacao;
	}

	public void setComplementoOperacao(String complementoOperacao) {
		this.complementoOperacao = complementoOperacao;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	/**
	 * Keeps the list it creates, so repeated calls return the same list and items added through it
	 * persist; after setItens(null), the next read creates a new empty list.
	 */
	public List<RetiradaItem> getItens() {
		if(itens == null) {
			itens = new ArrayList<>();
		}
		return itens;
	}

	public void setItens(List<RetiradaItem> itens) {
		this.itens = itens;
	}
	
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	/**
	 * The fiscal note wins: when Util.longNullOuZero is false for idNotaFiscal, the result is
	 * number/series, such as "123/1" for number "123" and series "1". Otherwise an operation id
	 * that passes the same check gives number/complement, and with neither the result is an empty
	 * string. A null part appears as the text "null".
	 */
	public String getNumeroDocumento() {
		String documento = "";
		if(!Util.longNullOuZero(this.idNotaFiscal)) {
			// Both the shift expression here and the mask expression in the operation branch
			// evaluate to index 0, so the number opens the builder.
			return new StringBuilder().insert(0x5 >> 3, this.getNumeroNotaFiscal()).append("/").append(this.getSerieNotaFiscal()).toString();
		} else if(!Util.longNullOuZero(this.idOperacao)) {
			return new StringBuilder().insert(0x3 & 0x4, this.getNumeroOperacao()).append("/").append(this.getComplementoOperacao()).toString();
		}
		return documento;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}
}

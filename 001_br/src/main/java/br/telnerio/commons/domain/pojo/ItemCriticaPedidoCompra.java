/*
 * Describes one issue raised on a purchase order: a key, a description, the critique text, its
 * type and the object it came from, plus a solution text, a resolved flag and a button slot.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoCriticaPedidoCompra;

public class ItemCriticaPedidoCompra extends AbstractPojoSimplificado {

	private boolean solucionada;
	
	private String chave;
	private String descricao;
	private String critica;
	private String solucao;
	
	private Object btn;
	
	private TipoCriticaPedidoCompra tipoCritica;
	
	private Object objetoOriginal;

	public ItemCriticaPedidoCompra() {
	}

	/**
	 * Leaves solucao and btn null and solucionada false; those are filled in later through
	 * setters.
	 */
	public ItemCriticaPedidoCompra(String chave, String descricao, String critica, TipoCriticaPedidoCompra tipoCritica, Object objetoOriginal) {
		this.chave = chave;
		this.descricao = descricao;
		this.critica = critica;
		this.tipoCritica = tipoCritica;
		this.objetoOriginal = objetoOriginal;
	}

	public String getChave() {
		return chave;
	}

	public TipoCriticaPedidoCompra getTipoCritica() {
		return tipoCritica;
	}

	public void setTipoCritica(TipoCriticaPedidoCompra tipoCritica) {
		this.tipoCritica = tipoCritica;
	}

	public String getSolucao() {
		return solucao;
	}

	public void setSolucao(String solucao) {
		this.solucao = solucao;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Typed as Object, so readers must cast it to whatever type the creator stored.
	 */
	public Object getObjetoOriginal() {
		return objetoOriginal;
	}

	public void setObjetoOriginal(Object objetoOriginal) {
		this.objetoOriginal = objetoOriginal;
	}

	public String getCritica() {
		return critica;
	}

	public void setCritica(String critica) {
		this.critica = critica;
	}

	public Object getBtn() {
		return btn;
	}

	public void setBtn(Object btn) {
		this.btn = btn;
	}

	public boolean isSolucionada() {
		return this.solucionada;
	}

	public void setSolucionada(boolean solucionada) {
		this.solucionada = solucionada;
	}
}

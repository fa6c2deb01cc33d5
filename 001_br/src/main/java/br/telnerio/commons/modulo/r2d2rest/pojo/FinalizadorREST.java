/*
 * Carries a payment finalizer's fields as a plain bean, filled either field by field through
 * setters or in one step from a Finalizador domain object by the copying constructor. The two flag
 * fields are Boolean wrappers, so their getters turn a missing value into false. Their setters
 * take primitives, so they never store null.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;

public class FinalizadorREST {

	private Long id;
	private String nome;
	private Integer codigo;
	private FormaPagamentoNFE formaPagamentoNfce;
	private TipoDocumentoFinalizador tipoDocumento;
	private Boolean enviarMobilePdv;
	private Boolean finalizadorRapido;
	private Long idContaCorrente;

	/**
	 * No-argument constructor that leaves every field null, for code that builds the object first
	 * and then calls the setters.
	 */
	public FinalizadorREST() {

	}

	/**
	 * Copies eight values from the domain object; a null argument throws NullPointerException at
	 * the first getter call.
	 */
	public FinalizadorREST(Finalizador finalizador) {
		this.id = finalizador.getId();
		this.nome = finalizador.getNome();
		this.codigo = finalizador.getCodigo();
		this.formaPagamentoNfce = finalizador.getFormaPagamentoNfce();
		this.enviarMobilePdv = finalizador.isEnviarMobilePdv();
		this.finalizadorRapido = finalizador.isFinalizadorRapido();
		this.tipoDocumento = finalizador.getTipoDocumento();
		this.idContaCorrente = finalizador.getIdContaCorrente();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public FormaPagamentoNFE getFormaPagamentoNfce() {
		return formaPagamentoNfce;
	}

	public void setFormaPagamentoNfce(FormaPagamentoNFE formaPagamentoNfce) {
		this.formaPagamentoNfce = formaPagamentoNfce;
	}

	/**
	 * Reads null as false, so a bean built with the empty constructor answers false instead of
	 * failing on unboxing.
	 */
	public boolean isEnviarMobilePdv() {
		return enviarMobilePdv != null && enviarMobilePdv;
	}

	public void setEnviarMobilePdv(boolean enviarMobilePdv) {
		this.enviarMobilePdv = enviarMobilePdv;
	}

	/**
	 * Same null-as-false rule as isEnviarMobilePdv.
	 */
	public boolean isFinalizadorRapido() {
		return finalizadorRapido != null && finalizadorRapido;
	}

	public void setFinalizadorRapido(boolean finalizadorRapido) {
		this.finalizadorRapido = finalizadorRapido;
	}

	public TipoDocumentoFinalizador getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumentoFinalizador tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}
}

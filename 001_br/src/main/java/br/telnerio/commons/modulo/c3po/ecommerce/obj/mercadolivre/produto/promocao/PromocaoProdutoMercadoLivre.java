/*
 * Holds a product promotion as plain fields with no JSON annotations. Dates come in two forms:
 * dataInicial is a LocalDate, while dataFinal, inicio and fim are Strings, so comparing a start
 * with an end needs parsing first. Three identifiers sit side by side (id, idPromocao and
 * codigoPromocaoMercadoLivre), and no rule links them.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao;

import java.time.LocalDate;

public class PromocaoProdutoMercadoLivre {

	private String tipo;
	private String id;
	private String status;
	private String fim;
	private String codigoPromocaoMercadoLivre;
	private String idPromocao;
	private String nome;
	private LocalDate dataInicial;
	/**
	 * Kept as text, so no format is enforced and no order against dataInicial is checked.
	 */
	private String dataFinal;
	private String inicio;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFim() {
		return fim;
	}

	public void setFim(String fim) {
		this.fim = fim;
	}

	public String getCodigoPromocaoMercadoLivre() {
		return codigoPromocaoMercadoLivre;
	}

	public void setCodigoPromocaoMercadoLivre(String codigoPromocaoMercadoLivre) {
		this.codigoPromocaoMercadoLivre = codigoPromocaoMercadoLivre;
	}

	public String getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(String idPromocao) {
		this.idPromocao = idPromocao;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public String getInicio() {
		return inicio;
	}

	public void setInicio(String inicio) {
		this.inicio = inicio;
	}
}

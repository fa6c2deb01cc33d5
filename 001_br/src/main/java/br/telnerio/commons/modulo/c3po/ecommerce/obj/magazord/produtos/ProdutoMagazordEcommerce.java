/*
 * Holds a Magazord product as a ProdutoObjetoEcommerce: its code, name, active flag, brand and
 * fiscal data, per-store entries, and lists of category and derivation ids. Values pass through
 * the getters and setters unchanged, and all three lists are stored by reference.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class ProdutoMagazordEcommerce implements ProdutoObjetoEcommerce {

	private String codigo;
	private String nome;
	/**
	 * A primitive boolean, so the product stays inactive (false) until setAtivo(true) is called or
	 * a true value is bound.
	 */
	private boolean ativo;
	/**
	 * The brand is held as a Long id, not as a MarcaEcommerceMagazord object. The idMarca field of
	 * that class has the same type.
	 */
	private Long marca;
	private String ncm;
	private String unidadeMedida;
	private Long origemFiscal;
	private List<ProdutoLojaMagazordEcommerce> listaLojas;
	private List<Long> listaCategorias;
	private List<Long> listaDerivacoes;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	@JsonIgnore(false)
	@Override
	public String getNome() {
		return nome;
	}

	@JsonIgnore(false)
	@Override
	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public Long getMarca() {
		return marca;
	}

	public void setMarca(Long marca) {
		this.marca = marca;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Long getOrigemFiscal() {
		return origemFiscal;
	}

	public void setOrigemFiscal(Long origemFiscal) {
		this.origemFiscal = origemFiscal;
	}

	public List<ProdutoLojaMagazordEcommerce> getListaLojas() {
		return listaLojas;
	}

	public void setListaLojas(List<ProdutoLojaMagazordEcommerce> listaLojas) {
		this.listaLojas = listaLojas;
	}

	public List<Long> getListaCategorias() {
		return listaCategorias;
	}

	public void setListaCategorias(List<Long> listaCategorias) {
		this.listaCategorias = listaCategorias;
	}

	public List<Long> getListaDerivacoes() {
		return listaDerivacoes;
	}

	public void setListaDerivacoes(List<Long> listaDerivacoes) {
		this.listaDerivacoes = listaDerivacoes;
	}
}

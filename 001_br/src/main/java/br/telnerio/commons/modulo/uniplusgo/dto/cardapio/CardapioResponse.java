/*
 * Data holder for one complete menu payload: flat lists of items, complements, customizations,
 * categories, cardapios and availabilities, plus a version and a generation timestamp. Entries in
 * different lists refer to each other by numeric ids such as idCategoria and idDisponibilidade, so
 * consumers rebuild relations by matching ids across lists. Each list is stored and returned by
 * reference and is null until set.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import java.time.LocalDateTime;
import java.util.List;

public class CardapioResponse {

	private List<ItemDTO> itens;
	private List<ComplementoDTO> complementos;
	private List<ItemCustomizacaoDTO> customizacoes;
	private List<CategoriaDTO> categorias;
	/**
	 * Primitive int, so an unset version reads as 0 rather than null.
	 */
	private int versao;
	private LocalDateTime geradoEm;
	private List<CardapioDTO> cardapios;
	private List<DisponibilidadeDTO> disponibilidades;

	public List<ItemDTO> getItens() {
		return itens;
	}

	public void setItens(List<ItemDTO> itens) {
		this.itens = itens;
	}

	public List<ComplementoDTO> getComplementos() {
		return complementos;
	}

	public void setComplementos(List<ComplementoDTO> complementos) {
		this.complementos = complementos;
	}

	public List<ItemCustomizacaoDTO> getCustomizacoes() {
		return customizacoes;
	}

	public void setCustomizacoes(List<ItemCustomizacaoDTO> customizacoes) {
		this.customizacoes = customizacoes;
	}

	public List<CategoriaDTO> getCategorias() {
		return categorias;
	}

	public void setCategorias(List<CategoriaDTO> categorias) {
		this.categorias = categorias;
	}

	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}

	public LocalDateTime getGeradoEm() {
		return geradoEm;
	}

	public void setGeradoEm(LocalDateTime geradoEm) {
		this.geradoEm = geradoEm;
	}

	public List<CardapioDTO> getCardapios() {
		return cardapios;
	}

	public void setCardapios(List<CardapioDTO> cardapios) {
		this.cardapios = cardapios;
	}

	public List<DisponibilidadeDTO> getDisponibilidades() {
		return disponibilidades;
	}

	public void setDisponibilidades(List<DisponibilidadeDTO> disponibilidades) {
		this.disponibilidades = disponibilidades;
	}
	/**
	 * These raw List fields accept any element type and have setters but no getters in this class.
	 */
	private List gruposComplementos;
	private List itensGruposComplementos;

	public void setGruposComplementos(List gruposComplementos) {
		this.gruposComplementos = gruposComplementos;
	}

	public void setItensGruposComplementos(List itensGruposComplementos) {
		this.itensGruposComplementos = itensGruposComplementos;
	}
}

package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.CardapioMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.CategoriaMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.DisponibilidadeMapper;
import java.util.List;

public class CardapioResponse {

	private List<Object> itens;
	private List<Object> complementos;
	private List<Object> customizacoes;
	private CategoriaMapper categorias;
	private int versao;
	private String geradoEm;
	private CardapioMapper cardapios;
	private DisponibilidadeMapper disponibilidades;

	public List<Object> getItens() {
		return itens;
	}

	public void setItens(List<Object> itens) {
		this.itens = itens;
	}

	public List<Object> getComplementos() {
		return complementos;
	}

	public void setComplementos(List<Object> complementos) {
		this.complementos = complementos;
	}

	public List<Object> getCustomizacoes() {
		return customizacoes;
	}

	public void setCustomizacoes(List<Object> customizacoes) {
		this.customizacoes = customizacoes;
	}

	public CategoriaMapper getCategorias() {
		return categorias;
	}

	public void setCategorias(CategoriaMapper categorias) {
		this.categorias = categorias;
	}

	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}

	public String getGeradoEm() {
		return geradoEm;
	}

	public void setGeradoEm(String geradoEm) {
		this.geradoEm = geradoEm;
	}

	public CardapioMapper getCardapios() {
		return cardapios;
	}

	public void setCardapios(CardapioMapper cardapios) {
		this.cardapios = cardapios;
	}

	public DisponibilidadeMapper getDisponibilidades() {
		return disponibilidades;
	}

	public void setDisponibilidades(DisponibilidadeMapper disponibilidades) {
		this.disponibilidades = disponibilidades;
	}
	private List gruposComplementos;
	private List itensGruposComplementos;

	public void setGruposComplementos(List gruposComplementos) {
		this.gruposComplementos = gruposComplementos;
	}

	public void setItensGruposComplementos(List itensGruposComplementos) {
		this.itensGruposComplementos = itensGruposComplementos;
	}
}

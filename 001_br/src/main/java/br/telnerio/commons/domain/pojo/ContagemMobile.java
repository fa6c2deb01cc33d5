/*
 * Header of a stock count: a codigoAjuste, date, descricao and TipoContagemEstoque, plus the list
 * of AjusteEstoqueContagem entries it groups. Accessors copy nothing and check nothing.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoContagemEstoque;
import java.time.LocalDate;
import java.util.List;

public class ContagemMobile extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoAjuste;
	/**
	 * The entries list carries BDTransient, unlike the other fields, and starts null until
	 * setContagens is called.
	 */
	@BDTransient
	private List<AjusteEstoqueContagem> contagens;
	private LocalDate data;
	private String descricao;
	private TipoContagemEstoque tipoContagem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoAjuste() {
		return codigoAjuste;
	}

	public void setCodigoAjuste(String codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}

	/**
	 * Returns the stored reference itself, so adding to it changes this object's list.
	 */
	public List<AjusteEstoqueContagem> getContagens() {
		return contagens;
	}

	public void setContagens(List<AjusteEstoqueContagem> contagens) {
		this.contagens = contagens;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public TipoContagemEstoque getTipoContagem() {
		return tipoContagem;
	}

	public void setTipoContagem(TipoContagemEstoque tipoContagem) {
		this.tipoContagem = tipoContagem;
	}
}

/*
 * Holds one recorded change to an entity: the entity id, the date of the change, the column kind
 * from TipoColunaEntidade, and the values before and after. It has only plain accessors and no
 * validation, so any field may be null and nothing ties the two values together.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.sped.fiscal.TipoColunaEntidade;
import java.time.LocalDate;

public class DadosEntidadeAlterada extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataAlteracao;
	private Long idEntidade;
	private TipoColunaEntidade tipoColunaEntidade;
	/**
	 * Both the old and the new value are plain Strings whatever the TipoColunaEntidade is. The
	 * class does not check that they differ.
	 */
	private String valorAnterior;
	private String valorAtual;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataAlteracao() {
		return dataAlteracao;
	}

	public void setDataAlteracao(LocalDate dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public TipoColunaEntidade getTipoColunaEntidade() {
		return tipoColunaEntidade;
	}

	public void setTipoColunaEntidade(TipoColunaEntidade tipoColunaEntidade) {
		this.tipoColunaEntidade = tipoColunaEntidade;
	}

	public String getValorAnterior() {
		return valorAnterior;
	}

	public void setValorAnterior(String valorAnterior) {
		this.valorAnterior = valorAnterior;
	}

	public String getValorAtual() {
		return valorAtual;
	}

	public void setValorAtual(String valorAtual) {
		this.valorAtual = valorAtual;
	}
}

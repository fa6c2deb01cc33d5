/*
 * Holds a codigo, a nome, an ativo flag and idProducaoFuncao as a bare Long, so no ProducaoFuncao
 * object is loaded here. ativo is primitive and starts false, so a fresh instance reads false
 * until setAtivo(true) is called. getCodigo overrides the supertype accessor.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProducaoFuncionario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private boolean ativo;
	private String codigo;
	private Long idProducaoFuncao;
	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public Long getIdProducaoFuncao() {
		return idProducaoFuncao;
	}

	public void setIdProducaoFuncao(Long idProducaoFuncao) {
		this.idProducaoFuncao = idProducaoFuncao;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}

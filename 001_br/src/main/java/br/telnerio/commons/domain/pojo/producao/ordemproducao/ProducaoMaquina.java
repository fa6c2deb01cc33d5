/*
 * Holds a descricao, a controlaSetup flag and idProducaoTipoMaquina as a bare Long. Unlike
 * ProducaoTipoMaquina, it has no codigo field.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProducaoMaquina extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive, so it defaults to false. This class never reads or checks it against anything,
	 * including the tempoSetup values held by ProducaoApontamentoMaquina.
	 */
	private boolean controlaSetup;
	private String descricao;
	private Long idProducaoTipoMaquina;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isControlaSetup() {
		return controlaSetup;
	}

	public void setControlaSetup(boolean controlaSetup) {
		this.controlaSetup = controlaSetup;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdProducaoTipoMaquina() {
		return idProducaoTipoMaquina;
	}

	public void setIdProducaoTipoMaquina(Long idProducaoTipoMaquina) {
		this.idProducaoTipoMaquina = idProducaoTipoMaquina;
	}
}

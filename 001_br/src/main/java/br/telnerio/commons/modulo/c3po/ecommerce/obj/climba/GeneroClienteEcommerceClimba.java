package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.Sexo;

/**
 * Gênero do cliente no pedido da plataforma (letra em maiúscula) e o sexo correspondente no cadastro.
 */
public enum GeneroClienteEcommerceClimba implements AbstractEnum<String> {

	MASCULINO("M", "Masculino", Sexo.MASCULINO),
	FEMININO("F", "Feminino", Sexo.FEMININO);

	private final String id;
	private final String descricao;
	private final Sexo sexo;

	GeneroClienteEcommerceClimba(String id, String descricao, Sexo sexo) {
		this.id = id;
		this.descricao = descricao;
		this.sexo = sexo;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public Sexo getSexo() {
		return sexo;
	}
}

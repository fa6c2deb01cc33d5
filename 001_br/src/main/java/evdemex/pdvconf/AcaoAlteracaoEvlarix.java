/*
 * Three-valued setting with ids 0, 1 and 2, exposing an Integer id and a text through
 * AbstractEnum. toString returns the text, so string conversion shows the description instead of
 * the constant name.
 */
package evdemex.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AcaoAlteracaoEvlarix implements AbstractEnum<Integer> {

	PERMITIR(0, "Permitir"),
	SOLICITAR_SENHA_SUPERVISOR(1, "Solicitar senha do supervisor"),
	BLOQUEAR(2, "Bloquear");

	private final Integer id;
	private final String descricao;

	AcaoAlteracaoEvlarix(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

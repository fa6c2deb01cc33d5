/*
 * Twelve integration kinds with ids 0 to 11, from SEM_INTEGRACAO at 0 to GOURMET_SELF_CHECKOUT at
 * 11; ParametrosConsultaConta.tipoIntegracao holds one of them. Ids come from the constructor, so
 * inserting a constant changes the ordinals but leaves existing getId values unchanged.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoIntegracaoEvlarix implements AbstractEnum<Integer> {

	SEM_INTEGRACAO(0, "Sem integração"),
	IFOOD(1, "iFood"),
	GOOMER(2, "Goomer"),
	API(3, "API"),
	ANOTA_AI(4, "Anota AI"),
	ABRAHAO(5, "Abrahão"),
	FOOD_99(6, "99Food"),
	GO_WEB(7, "Go Web"),
	GO_TABLET_MESA(8, "Go Tablet Mesa"),
	GO_QUIOSQUE(9, "Go Quiosque"),
	GOURMET_SELF_SERVICE(10, "Gourmet Self Service"),
	GOURMET_SELF_CHECKOUT(11, "Gourmet Self Checkout");

	private final Integer id;
	private final String descricao;

	TipoIntegracaoEvlarix(Integer id, String descricao) {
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

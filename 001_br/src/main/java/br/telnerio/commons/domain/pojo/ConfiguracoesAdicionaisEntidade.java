/*
 * Carries two extra entity settings: a string-to-string map and a loyalty card configuration. Both
 * are stored and returned as the same references and stay null until set.
 */
package br.telnerio.commons.domain.pojo;

import java.util.Map;

public class ConfiguracoesAdicionaisEntidade extends AbstractPojoSimplificado {

    private Map<String,String> paiDependente;
    private CartaoFidelidadeConfiguracao cartaoFidelidade;

    public Map<String,String> getPaiDependente() {
        return paiDependente;
    }

    public void setPaiDependente(final Map<String,String> paiDependenteMap) {
       this.paiDependente = paiDependenteMap;
    }

	public CartaoFidelidadeConfiguracao getCartaoFidelidade() {
		return cartaoFidelidade;
	}

	public void setCartaoFidelidade(
			final CartaoFidelidadeConfiguracao cartaoFidelidadeConfguracao) {
		this.cartaoFidelidade = cartaoFidelidadeConfguracao;
	}

}

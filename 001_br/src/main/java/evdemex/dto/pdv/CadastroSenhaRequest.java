/*
 * Request carrying a boxed idEntidade, two senha strings named senhaDES and senha3DES, and a
 * cartao string, each with a plain getter and setter.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class CadastroSenhaRequest extends StatelessRequest {

	private Long idEntidade;
	/**
	 * The two senha fields are independent strings; nothing here transforms them, checks them or
	 * keeps them consistent with each other.
	 */
	private String senhaDES;
	private String senha3DES;
	private String cartao;

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getSenhaDES() {
		return senhaDES;
	}

	public void setSenhaDES(String senhaDES) {
		this.senhaDES = senhaDES;
	}

	public String getSenha3DES() {
		return senha3DES;
	}

	public void setSenha3DES(String senha3DES) {
		this.senha3DES = senha3DES;
	}

	public String getCartao() {
		return cartao;
	}

	public void setCartao(String cartao) {
		this.cartao = cartao;
	}

}

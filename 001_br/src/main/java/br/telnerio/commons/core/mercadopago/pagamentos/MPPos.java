package br.telnerio.commons.core.mercadopago.pagamentos;

/**
 * Caixa (POS) do Mercado Pago de uma conta: ids do caixa, da loja e do usuario, e os nomes do caixa e da loja.
 */
public class MPPos {

	private String id;
	private String nome;
	private String idLoja;
	private String nomeLoja;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getIdLoja() {
		return idLoja;
	}

	public void setIdLoja(String idLoja) {
		this.idLoja = idLoja;
	}

	public String getNomeLoja() {
		return nomeLoja;
	}

	public void setNomeLoja(String nomeLoja) {
		this.nomeLoja = nomeLoja;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

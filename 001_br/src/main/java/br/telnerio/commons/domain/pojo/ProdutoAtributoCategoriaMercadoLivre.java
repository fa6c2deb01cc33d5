/*
 * Holds one Mercado Livre category attribute for a product, linked by idProduto rather than an
 * object reference, with the attribute's id, name, value and unit kept as plain strings. Besides
 * its accessors, getValorJSON joins value and unit into the single string that goes into the JSON.
 */
package br.telnerio.commons.domain.pojo;

public class ProdutoAtributoCategoriaMercadoLivre extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String atributo;
	private String atributoID;
	private Long idProduto;
	private String unidade;
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}

	public String getAtributoID() {
		return atributoID;
	}

	public void setAtributoID(String atributoID) {
		this.atributoID = atributoID;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	// valor como vai no JSON do Mercado Livre: com a unidade, quando houver ("10 cm")
	public String getValorJSON() {
		// A null value, a null unit or a blank unit returns valor unchanged (null stays null).
		// Otherwise the unit is appended untrimmed, so valor "10" with unidade " cm" gives "10
		// cm".
		if (valor == null || unidade == null || unidade.trim().isEmpty()) {
			return valor;
		}
		return valor + " " + unidade;
	}
}

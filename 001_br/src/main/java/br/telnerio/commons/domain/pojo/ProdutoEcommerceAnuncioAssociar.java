/*
 * Pairs an e-commerce configuration id with the raw JSON of one listing, kept as a string. The
 * class neither parses nor checks the JSON, so whatever reads jsonAnuncio must interpret it.
 */
package br.telnerio.commons.domain.pojo;


public class ProdutoEcommerceAnuncioAssociar extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idConfiguracaoEcommerce;
	private String jsonAnuncio;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	public String getJsonAnuncio() {
		return jsonAnuncio;
	}

	public void setJsonAnuncio(String jsonAnuncio) {
		this.jsonAnuncio = jsonAnuncio;
	}
}

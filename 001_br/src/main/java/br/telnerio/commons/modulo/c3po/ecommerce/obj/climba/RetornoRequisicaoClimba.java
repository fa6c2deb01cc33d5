package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Paginated answer of the platform: the address of the next page, empty on the last one.
 */
public class RetornoRequisicaoClimba {

	@JsonProperty("next_page_url")
	private String nextPageUrl;

	public String getNextPageUrl() {
		return nextPageUrl;
	}

	public void setNextPageUrl(String nextPageUrl) {
		this.nextPageUrl = nextPageUrl;
	}
}

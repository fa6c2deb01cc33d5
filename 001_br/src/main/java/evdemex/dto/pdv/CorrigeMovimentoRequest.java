/*
 * Request whose atoCotepeTDM and charSet strings are set only through the constructor, because the
 * class has getters but no setters.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class CorrigeMovimentoRequest extends StatelessRequest {

	private String atoCotepeTDM;
	private String charSet;

	public CorrigeMovimentoRequest() {
		super();
	}

	public CorrigeMovimentoRequest(String atoCotepeTDM, String charSet) {
		super();
		this.atoCotepeTDM = atoCotepeTDM;
		this.charSet = charSet;
	}

	public String getAtoCotepeTDM() {
		return atoCotepeTDM;
	}

	public String getCharSet() {
		return charSet;
	}

}

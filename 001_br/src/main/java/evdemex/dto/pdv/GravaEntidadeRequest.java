/*
 * Request carrying an Entidade and a validarDocumentoDuplicado flag; the flag defaults to false,
 * so a caller must set it to true explicitly before the receiver sees it as on.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.Entidade;

public class GravaEntidadeRequest extends StatelessRequest {

	private Entidade entidade;
	private boolean validarDocumentoDuplicado;

	public Entidade getEntidade() {
		return entidade;
	}

	public void setEntidade(Entidade entidade) {
		this.entidade = entidade;
	}

	public boolean isValidarDocumentoDuplicado() {
		return validarDocumentoDuplicado;
	}

	public void setValidarDocumentoDuplicado(boolean validarDocumentoDuplicado) {
		this.validarDocumentoDuplicado = validarDocumentoDuplicado;
	}

}

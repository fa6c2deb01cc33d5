/*
 * Request whose idProduto is fixed at construction; there is no setter, and the no-argument
 * constructor leaves it null.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ImagemProdutoRequest extends StatelessRequest {

	private Long idProduto;

	public ImagemProdutoRequest() {
		super();
	}

	public ImagemProdutoRequest(Long idProduto) {
		super();
		this.idProduto = idProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

}

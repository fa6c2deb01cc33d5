/*
 * Request pairing a boxed idFila with a RetornoImpressao, both held by reference with plain
 * accessors and null until set.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import evdemex.RetornoImpressao;

public class FilaPDVRequest extends StatelessRequest {

	private Long idFila;
	private RetornoImpressao retornoImpressao;

	public Long getIdFila() {
		return idFila;
	}

	public void setIdFila(Long idFila) {
		this.idFila = idFila;
	}

	public RetornoImpressao getRetornoImpressao() {
		return retornoImpressao;
	}

	public void setRetornoImpressao(RetornoImpressao retornoImpressao) {
		this.retornoImpressao = retornoImpressao;
	}

}

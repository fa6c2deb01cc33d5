/*
 * Request pairing a cpf string with a TipoEntidade; neither is validated or formatted here, so
 * callers must pass them exactly as they should be read.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

public class BuscarEntidadeCpfRequest extends StatelessRequest {

	private String cpf;
	private TipoEntidade tipo;

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public TipoEntidade getTipo() {
		return tipo;
	}

	public void setTipo(TipoEntidade tipo) {
		this.tipo = tipo;
	}

}

/*
 * Request carrying a documento string and a dataVencimentoPadrao LocalDate; the date has no time
 * or zone, and both stay null until their setters run.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.time.LocalDate;

public class DocumentoReceberRequest extends StatelessRequest {

	private String documento;
	private LocalDate dataVencimentoPadrao;

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getDataVencimentoPadrao() {
		return dataVencimentoPadrao;
	}

	public void setDataVencimentoPadrao(LocalDate dataVencimentoPadrao) {
		this.dataVencimentoPadrao = dataVencimentoPadrao;
	}

}

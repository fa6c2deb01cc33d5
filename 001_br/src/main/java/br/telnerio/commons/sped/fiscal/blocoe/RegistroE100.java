/*
 * Holds the start and end dates of an ICMS assessment period and writes them as one line: register
 * code, start date, end date, then the terminator. Both dates start as null and are filled only
 * through the setters.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "E100", descricao = "")
public class RegistroE100 extends RegistroSped implements RegistroBlocoE {
	public static final long serialVersionUID = -7947000434169572900L;
	
	private LocalDate dataInicio; // 2
	private LocalDate dataFinal; // 3
	
	public LocalDate getDataFinal() {
		return dataFinal;
	}
	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}
	public LocalDate getDataInicio() {
		return dataInicio;
	}
	public void setDataInicio(LocalDate dataInicio) {
		this.dataInicio = dataInicio;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		// The start date must be appended before the end date, since the append order fixes them
		// as fields 2 and 3.
		appendData(builder, getDataInicio());
		appendData(builder, getDataFinal());
		appendFim(builder);

		return builder.toString();
	}
}

/*
 * Holds one 1910 record, the start and end dates of a sub-apportionment period, and writes them
 * through getLayout after the record code. A Registro1920 child can be attached, but getLayout
 * does not write it, so it must be output on its own. Registro1900 keeps instances of this class
 * in its registros1910 map.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "1910", descricao = "")
public class Registro1910 extends RegistroSped implements RegistroBloco1 {

	private Registro1920 registro1920;
	private LocalDate dataInicial;
	private LocalDate dataFinal;

	public Registro1920 getRegistro1920() {
		return registro1920;
	}

	public void setRegistro1920(Registro1920 registro1920) {
		this.registro1920 = registro1920;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		// Dates go through appendData, so their text format is decided in the base class; the
		// start date must come before the end date in the line.
		appendData(builder, getDataInicial());
		appendData(builder, getDataFinal());
		appendFim(builder);
		return builder.toString();
	}

}

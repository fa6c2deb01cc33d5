/*
 * Carries the start and end dates of a calculation period and writes them after the record code.
 * Nothing here checks that the start comes before the end. getLayout passes whatever is set, null
 * included, straight to appendData.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "K100", descricao = "")
public class RegistroK100 extends RegistroSped implements RegistroBlocoK {
	private LocalDate DataInicialApuracao;
	private LocalDate DataFinalApuracao;

	public LocalDate getDataInicialApuracao() {
		return DataInicialApuracao;
	}

	public void setDataInicialApuracao(final LocalDate dataInicialApuracao) {
		DataInicialApuracao = dataInicialApuracao;
	}

	public LocalDate getDataFinalApuracao() {
		return DataFinalApuracao;
	}

	public void setDataFinalApuracao(final LocalDate dataFinalApuracao) {
		DataFinalApuracao = dataFinalApuracao;
	}

	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		// The order of these two appendData calls fixes the output order: the start date first,
		// the end date second.
		appendData(sb, getDataInicialApuracao());
		appendData(sb, getDataFinalApuracao());
		appendFim(sb);
		return sb.toString();
	}
}

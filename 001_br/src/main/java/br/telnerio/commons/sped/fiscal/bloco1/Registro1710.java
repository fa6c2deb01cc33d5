/*
 * Holds one 1710 record, the first and last number of a range of cancelled or voided documents,
 * and writes it as a line through getLayout; Registro1700 keeps instances of this class in its
 * registros1710 map.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

@RegistroSpedFiscalAnotacao(registro = "1710", descricao = "Documentos fiscais cancelados/inutilizados")
public class Registro1710 extends RegistroSped implements RegistroBloco1 {

	public static final long serialVersionUID = -7563050378652708022L;
	private String numeroInicial;
	private String numeroFinal;

	public String getNumeroFinal() {
		return numeroFinal;
	}

	public void setNumeroFinal(String numeroFinal) {
		this.numeroFinal = numeroFinal;
	}

	public String getNumeroInicial() {
		return numeroInicial;
	}

	public void setNumeroInicial(String numeroInicial) {
		this.numeroInicial = numeroInicial;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		// Both numbers are written as stored strings, start before end, with no check that the
		// range is in order.
		appendString(builder, getNumeroInicial());
		appendString(builder, getNumeroFinal());
		appendFim(builder);
		return builder.toString();
	}
}

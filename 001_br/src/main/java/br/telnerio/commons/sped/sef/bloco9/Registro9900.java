/*
 * Holds one count entry for block 9, pairing a record code with a number of lines. It writes them
 * as a layout line of three fields: this record's own code, the counted record code and the count.
 */
package br.telnerio.commons.sped.sef.bloco9;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco9;

@RegistroSefAnotacao(descricao = "Registros do arquivo", registro = "9900")
public class Registro9900 extends RegistroSef implements RegistroSefBloco9 {

	public static final long serialVersionUID = -8624102293010749809L;

	private String codigoRegistro;
	/**
	 * Defaults to 0 when never set, and getLayout writes the stored value as is, without comparing
	 * it to any other record.
	 */
	private int numeroLinhas;

	public String getCodigoRegistro() {
		return codigoRegistro;
	}

	public void setCodigoRegistro(String codigoRegistro) {
		this.codigoRegistro = codigoRegistro;
	}

	public int getNumeroLinhas() {
		return numeroLinhas;
	}

	public void setNumeroLinhas(int numeroLinhas) {
		this.numeroLinhas = numeroLinhas;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, getCodigoRegistro());
		appendString(builder, getNumeroLinhas());
		appendFim(builder);
		return builder.toString();
	}
}

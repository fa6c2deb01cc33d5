/*
 * Holds a record code and a line count and writes them, after the inherited register code, as one
 * line through the inherited append helpers. Nothing here computes the count, so callers must set
 * both values before calling getLayout.
 */
package br.telnerio.commons.sped.fiscal.bloco9;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco9;

@RegistroSpedFiscalAnotacao(registro = "9900", descricao = "Registros do arquivo")
public class Registro9900 extends RegistroSped implements RegistroBloco9 {
	
	
	public static final long serialVersionUID = 7091424943239010566L;

	private String codigoRegistro;
	
	/**
	 * Stays 0, and codigoRegistro stays null, if the setters are never called.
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
		
		StringBuilder sb = new StringBuilder();
		this.appendString(sb, this.getRegistro());
		this.appendString(sb, this.getCodigoRegistro());
		this.appendString(sb, this.getNumeroLinhas());
		this.appendFim(sb);
		
		return sb.toString();
	}
}

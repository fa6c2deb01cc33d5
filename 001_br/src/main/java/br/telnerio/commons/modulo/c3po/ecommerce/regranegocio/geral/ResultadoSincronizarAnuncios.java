/*
 * Groups, for one product, ad entries in four string lists (synchronized, ignored, with
 * inconsistencies, and awaiting synchronization) and renders them as a message with one block per
 * non-empty list. The list getters create their list on first use, so callers add entries through
 * the getter. The isPossui checks read the fields directly and so never create a list. Two static
 * helpers turn an Object argument into a String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ResultadoSincronizarAnuncios {
	private String produto;
	private List<String> listaAnunciosSincronizados;
	private List<String> listaAnunciosIgnorados;
	private List<String> listaAnunciosInconsistencias;
	private List<String> listaAnunciosAguardandoSincronizacao;

	public String getProduto() {
		return this.produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public boolean isPossuiAnunciosSincronizados() {
		// Reads the field rather than the getter, so a list never touched stays null and counts as
		// having no entries.
		return !Util.listNullOrEmpty(this.listaAnunciosSincronizados) ? true : false;
	}

	public List<String> getListaAnunciosSincronizados() {
		if (this.listaAnunciosSincronizados == null)
			this.listaAnunciosSincronizados = new ArrayList<String>();
		
		return this.listaAnunciosSincronizados;
	}

	public boolean isPossuiAnunciosIgnorados() {
		return !Util.listNullOrEmpty(this.listaAnunciosIgnorados) ? true : false;
	}

	public List<String> getListaAnunciosIgnorados() {
		if (this.listaAnunciosIgnorados == null)
			this.listaAnunciosIgnorados = new ArrayList<String>();
		
		return this.listaAnunciosIgnorados;
	}

	public boolean isPossuiAnuncioInconsistencias() {
		return !Util.listNullOrEmpty(this.listaAnunciosInconsistencias) ? true : false;
	}

	public List<String> getListaAnunciosInconsistencias() {
		if (this.listaAnunciosInconsistencias == null)
			this.listaAnunciosInconsistencias = new ArrayList<String>();
		
		return this.listaAnunciosInconsistencias;
	}

	public boolean isPossuiAnuncioAguardandoSincronizacao() {
		return !Util.listNullOrEmpty(this.listaAnunciosAguardandoSincronizacao) ? true : false;
	}

	public List<String> getListaAnunciosAguardandoSincronizacao() {
		if (this.listaAnunciosAguardandoSincronizacao == null)
			this.listaAnunciosAguardandoSincronizacao = new ArrayList<String>();
		
		return this.listaAnunciosAguardandoSincronizacao;
	}

	public String getMensagemAnuncio() {
		// A null or empty product returns "" even when the lists hold entries.
		if (Util.stringNullOrEmpty(this.produto))
			return "";

		StringBuilder builder = new StringBuilder();
		// The header holds a label, the product, a second label and a line break.
		builder.append(TransactionStartRequest.IiIIiiiiiiIiiI("")).append(this.getProduto())
		                                                          .append(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""))
		                                                          .append(Util.newLine());
		
		if (this.isPossuiAnunciosSincronizados()) {
			builder.append(TransactionStartRequest.IiIIiiiiiiIiiI(""))
			       .append(Util.newLine());
			// Each entry goes on its own line, and the blank line after it separates this block
			// from the next. The block order is fixed: synchronized, ignored, inconsistencies,
			// then awaiting.
			this.getListaAnunciosSincronizados().forEach(marketplace -> builder.append(marketplace)
			                                                                   .append(Util.newLine()));
			builder.append(Util.newLine());
		}
		
		if (this.isPossuiAnunciosIgnorados()) {
			builder.append(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""))
			       .append(Util.newLine());
			this.getListaAnunciosIgnorados().forEach(marketplace -> builder.append(marketplace)
            .append(Util.newLine()));
			builder.append(Util.newLine());
		}
		
		if (this.isPossuiAnuncioInconsistencias()) {
			builder.append(TransactionStartRequest.IiIIiiiiiiIiiI(""))
		       .append(Util.newLine());
			this.getListaAnunciosInconsistencias().forEach(marketplace -> builder.append(marketplace)
            .append(Util.newLine()));
			builder.append(Util.newLine());
		}
		
		if (this.isPossuiAnuncioAguardandoSincronizacao()) {
			builder.append(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""))
		       .append(Util.newLine());
			this.getListaAnunciosAguardandoSincronizacao().forEach(marketplace -> builder.append(marketplace)
            .append(Util.newLine()));
			builder.append(Util.newLine());
		}
		
		return builder.toString();
	}
	
	// Decodifica a string aplicando XOR alternado com duas chaves, do fim para o início.
	public static String decodificar(Object paramObject){
	    String str;
	    char[] arrChar;
	    int i = (0x1 ^ 0x3 ^ 0x5) << 0x4 ^ 0x4 << (0x4 ^ 0x5);
	    int j = (0x2 ^ 0x3) << 0x3 ^ (0x3 ^ 0x5);
	    // The argument must be a String: any other type throws ClassCastException, and null fails
	    // at length().
	    str = (String) paramObject;
	    arrChar = new char[str.length()];
	    int m = str.length() - 1;
	    // Walks from the last index down to zero, XOR-ing the character at the last index, then
	    // every second one before it, with i and the rest with j. With length 3, indexes 2 and 0
	    // use i and index 1 uses j. The output has the same length, and running the same method on
	    // its output gives back the input.
	    while (m >= 0) {
	      arrChar[m] = ((char) (str.charAt(m) ^ i));
	      m--;
	      // Ends the pass when an odd length has just handled index 0. An empty string skips the
	      // loop and returns "".
	      if (m < 0) {
	        continue;
	      }
	      arrChar[m] = ((char) (str.charAt(m) ^ j));
	      m--;
	    }
	    return new String(arrChar);
	}


	/**
	 * Returns the argument cast to String, unchanged. Null comes back as null, and a non-String
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

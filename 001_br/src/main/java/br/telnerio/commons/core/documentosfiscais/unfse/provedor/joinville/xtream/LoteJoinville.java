/*
 * Describes the lote element sent to the Joinville service: namespace and schema attributes fixed
 * by field defaults, version, number and type fields, a provider, and an implicit list of rps
 * entries. It also holds a static helper that rebuilds a string with two fixed alternating masks,
 * and obterNome, which only casts its argument.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

@XStreamAlias("lote")
@SuppressFBWarnings(value="URF_UNREAD_FIELD", justification="Melhor não corrigir este bug para evitar problemas posteriores")

public class LoteJoinville {

	/**
	 * Each field marked XStreamAsAttribute becomes an attribute of lote. Their initial values are
	 * always what gets written, because none of these fields has a setter.
	 */
	@XStreamAsAttribute
	private String xmlns = "http://www.nfem.joinville.sc.gov.br";
	
	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

	@XStreamAsAttribute
	@XStreamAlias("xsi:schemaLocation")
	private String xsiSchemaLocation = "";

	private String versao;
	
	private String numero;

	private String tipo;

	// Dados do prestador
	private PrestadorJoinville prestador;
	
	// Adiciona a lista de Recibos Provisórios de Notas
	@XStreamImplicit(itemFieldName = "rps")
	private List<RPSJoinville> listaRps;
	
	public PrestadorJoinville getPrestador() {
		return prestador;
	}

	public void setPrestador(PrestadorJoinville prestador) {
		this.prestador = prestador;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public List<RPSJoinville> getListaRps() {
		return listaRps;
	}

	public void setListaRps(List<RPSJoinville> listaRps) {
		this.listaRps = listaRps;
	}

	// Decodes an encoded string with fixed alternating masks
	public static String IiIIiiiiiiIiiI(Object encoded) {
		Object value = encoded;
		int unusedMask = -(-5) << -(-3) ^ (2 ^ 3);
		int three = -(-3);
		int two = 1 ^ 3;
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = -(-5) << -(-4) ^ (two << two ^ -(-3));
		int index;
		// length - (3 & 5) is length - 1, so the loop starts at the last character and runs down
		// to 0, alternating masks: for length 4, positions 3 and 1 take firstMask and positions 2
		// and 0 take secondMask.
		int next = index = length - (3 & 5);
		int firstMask = three << three ^ -(-3);
		for (; next >= 0; next = index) {
			int current = index;
			char character = text.charAt(current);
			index--;
			chars[current] = (char) (character ^ firstMask);
			if (index < 0) {
				break;
			}
			int other = index;
			index--;
			chars[other] = (char) (text.charAt(other) ^ secondMask);
		}
		return new String(chars);
	}
	

	/**
	 * Casts its argument to String: null comes back as null, and any other type throws
	 * ClassCastException.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

/*
 * Maps the synchronous lot-sending request to XML via XStream: the root and LoteRps element carry
 * the ns4 prefix, bound by the xmlns:ns4 attribute, alongside tipos and xsi declarations; a static
 * decode helper is attached.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ns4:EnviarLoteRpsSincronoEnvio")
public class EnviarLoteRpsSincronoEnvioGiss {
	
	@XStreamAsAttribute
	@XStreamAlias("xmlns:ns4")	
	private String xmlns="http://www.giss.com.br/enviar-lote-rps-sincrono-envio-v2_04.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")
	private String xmlnsTipos="http://www.giss.com.br/tipos-v2_04.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsi")	
	private String xsi="http://www.w3.org/2001/XMLSchema-instance";

	@XStreamAlias("ns4:LoteRps")
	private TcLoteRpsGiss LoteRps;

	public TcLoteRpsGiss getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps(TcLoteRpsGiss loteRps) {
		LoteRps = loteRps;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	// XOR-decodes a string, alternating two fixed modifiers from the end
	public static String decode(final Object encoded) {
		final String in = (String) encoded;
		final int length = in.length();
		final char[] out = new char[length];
		final int middleModifier = 40;
		final int endModifier = 70;
		// Characters are processed from the end, so the last one always takes endModifier and the
		// rest alternate; for length 3, indices 2 and 0 use 70 and index 1 uses 40, and 'A' (65)
		// XOR 70 gives 7. Running the same pass twice restores the input.
		int index = length - 1;
		while (index >= 0) {
			out[index] = (char) (in.charAt(index) ^ endModifier);
			index--;
			if (index < 0) {
				break;
			}
			out[index] = (char) (in.charAt(index) ^ middleModifier);
			index--;
		}
		return new String(out);
	}
	

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String textoEnvio(Object texto) {
		return (String) texto;
	}
}

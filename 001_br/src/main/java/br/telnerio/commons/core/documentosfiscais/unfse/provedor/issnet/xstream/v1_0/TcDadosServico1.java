/*
 * Holds the service part for XStream: values, ItemListaServico, CodigoCnae,
 * CodigoTributacaoMunicipio, Discriminacao and municipality. Each field is aliased with a literal
 * tc: prefix, which becomes part of the element name text. The class has no alias, so its element
 * name comes from the field that holds it. A static decrypt helper XORs a string backwards with
 * two alternating keys and uses no fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcDadosServico1 {

	/**
	 * The nested TcValores1 is written inside tc:Valores using its own mapping.
	 */
	@XStreamAlias("tc:Valores")
	private TcValores1 Valores;

	@XStreamAlias("tc:ItemListaServico")
	private String ItemListaServico;

	@XStreamAlias("tc:CodigoCnae")
	private String CodigoCnae;

	@XStreamAlias("tc:CodigoTributacaoMunicipio")
	private String CodigoTributacaoMunicipio;

	@XStreamAlias("tc:Discriminacao")
	private String Discriminacao;

	/**
	 * Here the Java and XML names differ: this field maps to tc:MunicipioPrestacaoServico, so XML
	 * readers must look for that element, not CodigoMunicipio.
	 */
	@XStreamAlias("tc:MunicipioPrestacaoServico")
	private String CodigoMunicipio;

	/**
	 * @return the valores
	 */
	public TcValores1 getValores() {
		return this.Valores;
	}

	/**
	 * @param valores
	 *            the valores to set
	 */
	public void setValores(TcValores1 valores) {
		this.Valores = valores;
	}

	/**
	 * @return the itemListaServico
	 */
	public String getItemListaServico() {
		return this.ItemListaServico;
	}

	/**
	 * @param itemListaServico
	 *            the itemListaServico to set
	 */
	public void setItemListaServico(String itemListaServico) {
		this.ItemListaServico = itemListaServico;
	}

	/**
	 * @return the codigoCnae
	 */
	public String getCodigoCnae() {
		return this.CodigoCnae;
	}

	/**
	 * @param codigoCnae
	 *            the codigoCnae to set
	 */
	public void setCodigoCnae(String codigoCnae) {
		this.CodigoCnae = codigoCnae;
	}

	/**
	 * @return the codigoTributacaoMunicipio
	 */
	public String getCodigoTributacaoMunicipio() {
		return this.CodigoTributacaoMunicipio;
	}

	/**
	 * @param codigoTributacaoMunicipio
	 *            the codigoTributacaoMunicipio to set
	 */
	public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
		this.CodigoTributacaoMunicipio = codigoTributacaoMunicipio;
	}

	/**
	 * @return the discriminacao
	 */
	public String getDiscriminacao() {
		return this.Discriminacao;
	}

	/**
	 * @param discriminacao
	 *            the discriminacao to set
	 */
	public void setDiscriminacao(String discriminacao) {
		this.Discriminacao = discriminacao;
	}

	/**
	 * @return the codigoMunicipio
	 */
	public String getCodigoMunicipio() {
		return this.CodigoMunicipio;
	}

	/**
	 * @param codigoMunicipio
	 *            the codigoMunicipio to set
	 */
	public void setCodigoMunicipio(String codigoMunicipio) {
		this.CodigoMunicipio = codigoMunicipio;
	}

	/**
	 * Decodes the value by XORing its characters, from the last one backwards,
	 * with two alternating keys.
	 */
	public static String decrypt(final Object encoded) {
        // Null input fails at length() with NullPointerException; a non-String argument fails this
        // cast.
        String x = (String)encoded;
        int n = 5 >> 2 << -(-3) ^ -(-3);
        int i = 5 >> 1;
        int length = x.length();
        final char[] buffer = new char[length];
        int evenKey = -(-5) << -(-4) ^ (i << i ^ (2 ^ 3));
        // m starts at the last index; an empty input returns an empty string without entering the
        // loop.
        int m = length - (5 >> 2);
        int oddKey = -(-2) << -(-3) ^ -(-1);
        // Counting back from the last character, positions alternate oddKey then evenKey; for a
        // 4-character input, indexes 3 and 1 use oddKey and 2 and 0 use evenKey.
        while (m >= 0) {
            buffer[m] = (char)(x.charAt(m) ^ oddKey);
            m--;
            // On odd-length input this ends the loop after index 0, before index -1 would be read.
            if (m < 0) {
                break;
            }
            buffer[m] = (char)(x.charAt(m) ^ evenKey);
            m--;
        }
        return new String(buffer);
    }

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

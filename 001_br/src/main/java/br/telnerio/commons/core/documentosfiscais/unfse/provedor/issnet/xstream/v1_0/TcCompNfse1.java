/*
 * Holds one CompNfse element for XStream: an Nfse plus optional NfseCancelamento and
 * NfseSubstituicao records, each a plain field with a getter and setter. With no field aliases,
 * XStream uses each field name as the child element name, so renaming a field changes the XML. A
 * static decrypt helper sits beside the data and uses no fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcSubstituicaoNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The class alias takes effect only once XStream has processed this class's annotations; otherwise
 * the root element gets the fully qualified class name.
 */
@XStreamAlias("CompNfse")
public class TcCompNfse1 {

	private TcNfse1 Nfse;

	private TcCancelamentoNfse1 NfseCancelamento;

	private TcSubstituicaoNfse NfseSubstituicao;

	/**
	 * @return the nfse
	 */
	public TcNfse1 getNfse() {
		return this.Nfse;
	}

	/**
	 * @param nfse
	 *            the nfse to set
	 */
	public void setNfse(TcNfse1 nfse) {
		this.Nfse = nfse;
	}

	/**
	 * @return the nfseCancelamento
	 */
	public TcCancelamentoNfse1 getNfseCancelamento() {
		return this.NfseCancelamento;
	}

	/**
	 * @param nfse
	 *            the nfseCancelamento to set
	 */
	public void setNfseCancelamento(TcCancelamentoNfse1 nfse) {
		this.NfseCancelamento = nfse;
	}

	/**
	 * @return the nfseSubstituicao
	 */
	public TcSubstituicaoNfse getNfseSubstituicao() {
		return this.NfseSubstituicao;
	}

	/**
	 * @param nfse
	 *            the nfseSubstituicao to set
	 */
	public void setNfseSubstituicao(TcSubstituicaoNfse nfse) {
		this.NfseSubstituicao = nfse;
	}

	/**
	 * Decodes the value by XORing its characters, from the last one backwards,
	 * with two alternating keys.
	 */
	public static String decrypt(final Object encoded) {
        // A null argument fails at length() with NullPointerException, and a non-String argument
        // fails this cast with ClassCastException.
        String x = (String)encoded;
        int n = -(-5) << -(-4) ^ -(-3) << (4 ^ 5);
        int i = -(-3);
        int j = -(-4);
        int length = x.length();
        char[] buffer = new char[length];
        int evenKey = j << j ^ -(-2) << (2 ^ 3);
        // Starts at the last index; for an empty string m is -1, the loop never runs and an empty
        // string is returned.
        int m = length - (4 ^ 5);
        int oddKey = i << i ^ -(-3);
        // Positions alternate counting from the end: the last character takes oddKey, the one
        // before it evenKey, and so on; for a 3-character input, index 2 uses oddKey, 1 evenKey
        // and 0 oddKey.
        while (m >= 0) {
            buffer[m] = (char)(x.charAt(m) ^ oddKey);
            m--;
            // On odd-length input this stops the loop after index 0, before index -1 would be
            // read.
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

	public static String decifra(Object texto) {
		return (String) texto;
	}
}

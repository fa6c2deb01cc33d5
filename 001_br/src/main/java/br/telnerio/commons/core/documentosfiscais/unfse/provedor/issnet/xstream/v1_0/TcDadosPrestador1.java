/*
 * Holds DadosPrestador for XStream: identification, RazaoSocial, NomeFantasia, address and
 * contact, each a plain field whose name becomes its unprefixed child element name. A static
 * decrypt helper decodes a string using a key built from the name of the method and class that
 * call it, so its output depends on where it is called from.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcContato;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosPrestador")
public class TcDadosPrestador1 {

	private TcIdentificacaoPrestador1 IdentificacaoPrestador;

	private String RazaoSocial;

	private String NomeFantasia;

	private TcEndereco1 Endereco;

	private TcContato Contato;

	/**
	 * @return the identificacaoPrestador
	 */
	public TcIdentificacaoPrestador1 getIdentificacaoPrestador() {
		return this.IdentificacaoPrestador;
	}

	/**
	 * @param prestador
	 *            the identificacaoPrestador to set
	 */
	public void setIdentificacaoPrestador(TcIdentificacaoPrestador1 prestador) {
		this.IdentificacaoPrestador = prestador;
	}

	/**
	 * @return the razaoSocial
	 */
	public String getRazaoSocial() {
		return this.RazaoSocial;
	}

	/**
	 * @param razaoSocial
	 *            the razaoSocial to set
	 */
	public void setRazaoSocial(String razaoSocial) {
		this.RazaoSocial = razaoSocial;
	}

	/**
	 * @return the nomeFantasia
	 */
	public String getNomeFantasia() {
		return this.NomeFantasia;
	}

	/**
	 * @param nomeFantasia
	 *            the nomeFantasia to set
	 */
	public void setNomeFantasia(String nomeFantasia) {
		this.NomeFantasia = nomeFantasia;
	}

	/**
	 * @return the endereco
	 */
	public TcEndereco1 getEndereco() {
		return this.Endereco;
	}

	/**
	 * @param endereco
	 *            the endereco to set
	 */
	public void setEndereco(TcEndereco1 endereco) {
		this.Endereco = endereco;
	}

	/**
	 * @return the contato
	 */
	public TcContato getContato() {
		return this.Contato;
	}

	/**
	 * @param contato
	 *            the contato to set
	 */
	public void setContato(TcContato contato) {
		this.Contato = contato;
	}

	/** Decrypt encoded value, keyed by the calling method and class names
     * @param encoded Encoded value
     * @return Decoded value
     */
    public static String decrypt(final Object encoded) {
        // Null input fails at length() with NullPointerException; a non-String argument fails this
        // cast.
        String x = (String) encoded;
        // Index 0 of a freshly created throwable's trace is decrypt itself, so index 1 is the
        // direct caller; wrapping this call in another helper shifts the frame and changes the
        // key.
        StackTraceElement[] stElements = new LinkageError().getStackTrace();
        StackTraceElement callerElement = stElements[1];
        // The key is the caller's method name followed by its class name; for example, method run
        // in class p.Q gives runp.Q. Renaming or moving the caller changes every decoded value.
        String key = new StringBuffer(callerElement.getMethodName()).append(callerElement.getClassName()).toString();
        int keyLength = key.length();
        // The key index starts at the last key character, keyLength - 1, and iStart keeps that
        // value for wrapping.
        int i = keyLength - (3 >> 1);
        int n = (-(-3) ^ -(-5)) << -(-3) ^ 5 >> 2;
        int length = x.length();
        char[] buffer = new char[length];
        int j = -(-5) << -(-3) ^ (-(-3) ^ -(-5));
        int k = -(-5) << -(-3) ^ 3 >> 1;
        int iCpy = i;
        int iStart = i;
        // The input is walked from its last index down; an empty input skips the loop and returns
        // an empty string.
        int m = length - -(-1);
        String keyCpy = key;
        while (m >= 0) {
            // Walking backwards, each pair of input characters shares one key character: the first
            // of the pair also takes k, the second j. With a 5-character input and key length L,
            // indexes 4 and 3 use key[L-1], 2 and 1 use key[L-2], and 0 uses key[L-3].
            buffer[m] = (char)(k ^ (x.charAt(m) ^ keyCpy.charAt(iCpy)));
            m--;
            if (m < 0) {
                break;
            }
            buffer[m] = (char)(j ^ (x.charAt(m) ^ keyCpy.charAt(iCpy)));
            m--;
            // The key index moves down only after a full pair. When it falls below 0 it wraps back
            // to the last key character, so a key shorter than half the input repeats.
            --iCpy;
            if (iCpy < 0) {
                iCpy = iStart;
            }
        }
        return new String(buffer);
    }
}

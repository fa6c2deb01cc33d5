/*
 * A size-table value with id, name and a nested structure, bound by Jackson, plus a static routine
 * that rebuilds a String from its argument by XOR with two masks and a key taken from the calling
 * class and method names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TabelaMedidaValorML {

	@JsonProperty("id")
	private String id;
	@JsonProperty("name")
	private String nome;
	@JsonProperty("struct")
	private TabelaMedidaEstruturaML estrutura;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public TabelaMedidaEstruturaML getEstrutura() {
		return estrutura;
	}
	public void setEstrutura(TabelaMedidaEstruturaML estrutura) {
		this.estrutura = estrutura;
	}
	
	 /**
     * Decodes a string obfuscated with two alternating XOR masks combined
     * with a key made of the calling class name followed by the calling method name.
     */
    public static String decodificar(Object pCryptData) {
            // The argument must be a String, else the cast or toCharArray throws.
            final char[] cryptData = ((String)pCryptData).toCharArray();
            final int length = cryptData.length;
            final char[] data = new char[length];
            // Frame 1 of a freshly created throwable's trace is the caller, so the key, and the
            // output, change if the call moves to another class or method.
            final StackTraceElement element = new LinkageError().getStackTrace()[1];
            final String key = new StringBuffer(element.getClassName()).append(element.getMethodName()).toString();
            final int keyLength = key.length() - 1;
            final int mask = 25;
            final int mask2 = 23;
            int i = keyLength;
            final int j = keyLength;
            int n = length - 1;
            // Walks backwards; each pair of characters shares one key character, starting at the
            // key's end and wrapping back after 0. Example: 3-character key, 5 inputs: indices 4
            // and 3 use key[2] with 25 then 23, indices 2 and 1 use key[1], index 0 uses key[0]
            // with 25.
            while (n >= 0) {
                    data[n] = (char) ( mask ^ (cryptData[n--] ^ key.charAt(i)));
                    if (n < 0) {
                            break;
                    }
                    data[n] = (char) ( mask2 ^ (cryptData[n--] ^ key.charAt(i--)));
                    if (i < 0) {
                            i = j;
                    }
            }

            return new String(data);
	}
}

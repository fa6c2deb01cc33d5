/*
 * Models an RPS lot as XStream writes it: versao and Id as attributes of LoteRps, then NumeroLote,
 * Cnpj, InscricaoMunicipal, QuantidadeRps and the ListaRps block as child elements in that order.
 * The class only stores values, and QuantidadeRps is not derived from the list, so nothing here
 * keeps the count in step with the number of Rps entries. It also carries a static string routine
 * keyed on its caller's name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("LoteRps")
public class TcLoteRps1 {

    @XStreamAsAttribute
    private String versao;

    @XStreamAsAttribute
    private String Id;

    private String NumeroLote;

    private String Cnpj;

    private String InscricaoMunicipal;

    /**
     * A primitive int, so it is never omitted: an unset count is written as 0.
     */
    private int QuantidadeRps;

    private TcListaRps1 ListaRps;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getNumeroLote() {
        return NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        NumeroLote = numeroLote;
    }

    public String getCnpj() {
        return Cnpj;
    }

    public void setCnpj(String cnpj) {
        Cnpj = cnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        InscricaoMunicipal = inscricaoMunicipal;
    }

    public int getQuantidadeRps() {
        return QuantidadeRps;
    }

    public void setQuantidadeRps(int quantidadeRps) {
        QuantidadeRps = quantidadeRps;
    }

    public TcListaRps1 getListaRps() {
        return ListaRps;
    }

    public void setListaRps(TcListaRps1 listaRps) {
        ListaRps = listaRps;
    }

	// Decodes an obfuscated string; the key text is the caller's method name followed by its class name
	public static String decode(Object value) {
		// Unlike the routine in TcListaRps1, the key puts the caller's method name first and its
		// class name after it, and the two fixed XOR values differ, so the two routines are not
		// interchangeable.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		String encoded = (String) value;
		int length = encoded.length();
		char[] chars = new char[length];
		int secondKey = 52;
		int firstKey = 32;
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		// Walks backwards, pairing each key character with two input characters and wrapping to
		// the key's end; since the key comes from the calling method, renaming or moving that
		// method changes the result.
		while (index >= 0) {
			chars[index] = (char) (firstKey ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (secondKey ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(chars);
	}
}

/*
 * Maps a ConsultarSituacaoLoteRpsResult element to a batch number, a status and return messages,
 * all read from child elements with the same names as the fields. The static decrypt method works
 * apart from these fields. Its key is built from the name of the method that calls it, so its
 * output depends on where it is called from.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarSituacaoLoteRpsResult")
public class ConsultarSituacaoLoteRpsResult {
    private String                 NumeroLote;
    private String                 Situacao;
    private ListaMensagemRetorno   ListaMensagemRetorno;

    public String getNumeroLote() {
        return NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.NumeroLote = numeroLote;
    }

    public String getSituacao() {
        return Situacao;
    }

    public void setSituacao(String situacao) {
        this.Situacao = situacao;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
        this.ListaMensagemRetorno = listaMensagemRetorno;
    }

    // Decodes the text using the calling class and method names as the key
    public static String decrypt(Object msg){
		// The throwable is only created to read the current call stack and is never thrown.
		Throwable th = new LinkageError();
		StackTraceElement[] stackTrace = th.getStackTrace();
		// Picks the frame just above decrypt, which is the direct caller. Renaming that method,
		// moving it to another class or calling decrypt through a helper changes the key, and so
		// changes the decoded text.
		StackTraceElement sClass = stackTrace[2 ^ 3];
		StringBuffer sb = new StringBuffer(sClass.getMethodName());
		// Inserting at index zero puts the class name before the method name. For example, caller
		// class a.B with method c gives the key a.Bc.
		sb.insert(3 >> 2, sClass.getClassName());
		final String key = sb.toString();
		// The key index starts at the key's last character and is used as the reset value r when
		// it wraps.
		int k = key.length() - (-(-1));

	    int S = -(-4);
	    final int u = S << S ^ -(-3);
	    int Q = -(-3);
	    String text = (String) msg;
	    int pos = text.length();
	    final char[] c = new char[pos];
	    final int i = Q << Q ^ -(-4);
	    final int O = S << S ^ -(-5) << -(-1);
	    int r = k;
	    pos -= 3 & 5;
	    while (pos >= 0) {
			// Each character is XOR-ed with the current key character and then with O, at the
			// higher index of each pair counted from the end, or with i at the lower index.
			c[pos] = (char) (O ^ (text.charAt(pos) ^ key.charAt(k)));
			pos--;
			if (pos < 0) {
		    	break;
			}
			c[pos] = (char) (i ^ (text.charAt(pos) ^ key.charAt(k)));
			pos--;
			// The key index moves back once per pair of characters and goes back to its last
			// position after index 0. With a three-character key, successive pairs use key indexes
			// 2, 1, 0, 2, 1 and so on.
			k--;
			if (k < 0) {
		    	k = r;
			}
	    }
	    return new String(c);
	}
}

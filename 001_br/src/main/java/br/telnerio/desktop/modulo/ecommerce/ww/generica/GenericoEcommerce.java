/*
 * Plain holder for a code and description pair, used as the row type of the selection table in
 * JanelaGenericoEcommerce, plus a static text-decoding routine.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.generica;

public class GenericoEcommerce {

	private String codigo;
	private String descricao;
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	
    // Decifra o texto usando como chave o nome da classe e do metodo que chamou
    public static String IIiiIiiiiIIii(Object crypto) {
        // Element 1 of a freshly created throwable's stack trace is the direct caller, so the key
        // changes if the call is moved to another method or class.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String senha = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();

        int tamSenha = senha.length() - 1;

        String cripto = (String) crypto;
        int tamCripto = cripto.length();
        char[] saida = new char[tamCripto];

        // Walks the text from its end two characters at a time, XORing them with the same key
        // character and the constants 23 and 25. The key index then steps back once per pair and
        // wraps to the key's last character.
        for (int cnt = tamCripto - 1, aux = tamSenha, ax = tamSenha; cnt >= 0; cnt--) {
            int k = cripto.charAt(cnt);
            saida[cnt] = (char) (k ^ senha.charAt(aux) ^ 23);

            cnt--;
            if (cnt < 0) {
                break;
            }
            int c = cripto.charAt(cnt);
            saida[cnt] = (char) (c ^ senha.charAt(aux) ^ 25);

            aux--;
            if (aux < 0) {
                aux = ax;
            }
        }

        return new String(saida);
    }	
	
}

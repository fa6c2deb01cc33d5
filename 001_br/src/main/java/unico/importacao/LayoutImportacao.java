/*
 * Holds one import selection: the target layout table, an optional description, an SQL text and a
 * map of string pairs, and it is selected by default. Its string form joins the table's layout
 * description with the optional description. A static helper reverses a two-key XOR whose extra
 * key comes from the calling method and class names.
 */
package unico.importacao;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import evdemex.helper.ConsultaDAVHelper;

public class LayoutImportacao implements Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * Starts selected, so a new import stays included unless this is cleared.
	 */
	private Boolean selecionado = Boolean.TRUE;
	private String descricao;
	private LayoutTabela tabela;
	private String sql;
	private Map<String, String> campos;

	public Map<String, String> getCampos() {
		// Created lazily, so getCampos never returns null, even after setCampos(null).
		if (campos == null) {
			campos = new HashMap<String, String>();
		}
		return campos;
	}

	public void setCampos(Map<String, String> campos) {
		this.campos = campos;
	}

	public LayoutTabela getTabela() {
		return tabela;
	}

	public void setTabela(LayoutTabela tabela) {
		this.tabela = tabela;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(Boolean selecionado) {
		this.selecionado = selecionado;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public String toString() {
		// Starts with the table's layout description, so tabela must be set. A non-empty
		// description is appended after the text returned by ConsultaDAVHelper.IiIIiiiiiiIiiI.
		return new StringBuilder().insert(0 ^ 0, this.getTabela().getDescricaoLayout())
				.append((this.getDescricao() != null && !this.getDescricao().isEmpty()) ? new StringBuilder()
						.insert(0 ^ 0, ConsultaDAVHelper.IiIIiiiiiiIiiI("")).append(this.getDescricao())
						.toString() : "")
				.toString();
	}

    // Decodifica o texto usando como chave o nome do metodo e da classe chamadora
    public static String decodificar(Object obj) {
        String s = (String)obj;
        // Frame 1 of a freshly created throwable's stack is the method that called decodificar.
        // That method's name followed by its class name forms the key, so the output changes if
        // the caller is renamed or moved.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String s1 = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int j = ((3 ^ 5) << 3) ^ 4;
        int k = ((2 ^ 5) << 4) ^ (5 << 1);
        char ac[] = new char[s.length()];
        // Both strings are walked backward, and each key character serves two result characters:
        // the later one is also XORed with j and the earlier one with k. The key index wraps to
        // its last character after passing the start.
        int i1 = s1.length() - 1;
        int j1 = s1.length() - 1;
        int k1 = s.length() - 1;
        while (k1 >= 0) {
            ac[k1] = (char)((s.charAt(k1) ^ s1.charAt(i1)) ^ j);
            k1--;
            if (k1 < 0)
                break;
            ac[k1] = (char)((s.charAt(k1) ^ s1.charAt(i1)) ^ k);
            k1--;
            i1--;
            if (i1 < 0)
                i1 = j1;
        }

        return String.valueOf(ac);
    }
}

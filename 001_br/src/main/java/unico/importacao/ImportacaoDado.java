/*
 * Stores one saved connection to a source database: its description, the BancoDados type, the
 * encoding, host, port, database name and credentials, plus the import layouts attached to it. The
 * layouts list is created on first access, so addLayout and removeLayout work on a fresh object
 * without any setup. toString returns the description, which is the text shown when the object is
 * listed.
 */
package unico.importacao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Conexão salva com um banco de dados de origem e os layouts de importação configurados para ela.
 */
public class ImportacaoDado implements Serializable {

	/**
	 * Java serialization compares this value when reading, so changing it makes previously
	 * serialized connections unreadable.
	 */
	public static final long serialVersionUID = 1L;

	private String descricao;
	private BancoDados bancoDados;
	private BancoDadosImportacao bancoDadosImportacao;
	private Encoding enconding;
	private String host;
	private String porta;
	private String baseDados;
	private String usuario;
	private String senha;
	private List<LayoutImportacao> layouts;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BancoDados getBancoDados() {
		return bancoDados;
	}

	public void setBancoDados(BancoDados bancoDados) {
		this.bancoDados = bancoDados;
	}

	public BancoDadosImportacao getBancoDadosImportacao() {
		return bancoDadosImportacao;
	}

	public void setBancoDadosImportacao(BancoDadosImportacao bancoDadosImportacao) {
		this.bancoDadosImportacao = bancoDadosImportacao;
	}

	public Encoding getEnconding() {
		return enconding;
	}

	public void setEnconding(Encoding enconding) {
		this.enconding = enconding;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPorta() {
		return porta;
	}

	public void setPorta(String porta) {
		this.porta = porta;
	}

	public String getBaseDados() {
		return baseDados;
	}

	public void setBaseDados(String baseDados) {
		this.baseDados = baseDados;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	/**
	 * Creates the list on first call, so it never returns null. It returns the live list, so
	 * changes a caller makes to it change this object.
	 */
	public List<LayoutImportacao> getLayouts() {
		if (layouts == null) {
			layouts = new ArrayList<LayoutImportacao>();
		}
		return layouts;
	}

	/**
	 * ArrayList accepts null and repeated layouts, so neither is rejected here.
	 */
	public void addLayout(LayoutImportacao layout) {
		getLayouts().add(layout);
	}

	/**
	 * Removes by position and shifts later layouts down. For example, removing index 0 from three
	 * layouts leaves two, and the former index 1 becomes index 0. An index outside 0 to size-1
	 * throws IndexOutOfBoundsException.
	 */
	public void removeLayout(int indice) {
		getLayouts().remove(indice);
	}

	/**
	 * Returns null when no description has been set.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

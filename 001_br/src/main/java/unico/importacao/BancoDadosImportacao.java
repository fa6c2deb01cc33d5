/*
 * Describes one database entry for import: a display description, driver class, default port,
 * connection URL and its library list. The description serves as the text shown, the equality key
 * and the string form.
 */
package unico.importacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;

public class BancoDadosImportacao implements Serializable {

	public static final long serialVersionUID = 1L;
	
	private String descricao;
	private String driver;
	private String porta;
	private String url;
	private BancoDadosClassPatch classPatch;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public BancoDadosClassPatch getClassPatch() {
		return classPatch;
	}

	public void setClassPatch(BancoDadosClassPatch classPatch) {
		this.classPatch = classPatch;
	}

	public String getPorta() {
		return porta;
	}

	public void setPorta(String porta) {
		this.porta = porta;
	}
	
	@Override
	public String toString() {
		// String conversion shows only the description, which may be null.
		return this.descricao;
	}
	
	@Override
	@SuppressFBWarnings(justification="Falso positivo", value="BC_EQUALS_METHOD_SHOULD_WORK_FOR_ALL_OBJECTS")
	public boolean equals(Object obj){
		// A null argument gives false; otherwise the argument is cast to this type and its
		// description is compared with this one's using equals.
		if(obj == null){
			return false;
		}
		
		return ((BancoDadosImportacao) obj).getDescricao().equals(this.descricao);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}

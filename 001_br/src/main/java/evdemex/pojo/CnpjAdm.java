/*
 * Holds a CNPJ together with three related string fields, sitef, scope and discado, as a plain
 * mutable bean. Setters assign without checks, and every field starts null.
 */
package evdemex.pojo;

public class CnpjAdm {

	private String cnpj;
	private String sitef;
	private String scope;
	private String discado;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getSitef() {
		return sitef;
	}

	public void setSitef(String sitef) {
		this.sitef = sitef;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getDiscado() {
		return discado;
	}

	public void setDiscado(String discado) {
		this.discado = discado;
	}
}

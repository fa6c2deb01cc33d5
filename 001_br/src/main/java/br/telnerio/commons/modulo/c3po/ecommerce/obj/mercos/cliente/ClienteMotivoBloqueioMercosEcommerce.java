/*
 * Holds one block-reason record for a client: a reason text, a deleted flag, a string id and a
 * last-change stamp, all read or written through plain accessors.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente;

public class ClienteMotivoBloqueioMercosEcommerce {

	private String motivo;
	private boolean excluido;
	private String id;

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(boolean excluido) {
		this.excluido = excluido;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	private String ultimaAlteracao;

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}
}

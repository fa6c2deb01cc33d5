package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

/**
 * motivo of a rejected GNRE guide: the rejection code, its description and the field at fault.
 */
public class MotivoRejeicao {

	private String	codigo;

	private String	descricao;

	private String	campo;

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

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}
}

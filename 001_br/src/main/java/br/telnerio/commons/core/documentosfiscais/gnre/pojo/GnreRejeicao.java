package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

/**
 * Rejeicao de uma guia no arquivo de resultado do lote GNRE: a sequencia da guia, o codigo, o campo e a descricao do motivo.
 */
public class GnreRejeicao {

	private Integer sequencia;
	private Integer codigo;
	private String campo;
	private String descricao;

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}

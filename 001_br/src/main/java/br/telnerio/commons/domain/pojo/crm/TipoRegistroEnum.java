package br.telnerio.commons.domain.pojo.crm;

/** Default record types of the CRM cases: the table tiporegistro is filled from these, and cases keep the id. */
public enum TipoRegistroEnum {

	ERRO(1, "ERRO", "Erro"),
	MELHORIA(2, "MELHORIA", "Melhoria"),
	DUVIDA(3, "DUVIDA", "Dúvida"),
	SUGESTAO(4, "SUGESTAO", "Sugestão");

	private final Integer id;

	private final String codigo;

	private final String descricao;

	TipoRegistroEnum(Integer id, String codigo, String descricao) {
		this.id = id;
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public Integer getId() {
		return id;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}

package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import br.telnerio.commons.domain.pojo.Produto;

public class ProdutoDevolvidoIMendes {

	private String id;
	private Produto codInterno;
	private String codigo;
	private String motivodevolucao;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Produto getCodInterno() {
		return codInterno;
	}

	public void setCodInterno(Produto codInterno) {
		this.codInterno = codInterno;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getMotivodevolucao() {
		return motivodevolucao;
	}

	public void setMotivodevolucao(String motivodevolucao) {
		this.motivodevolucao = motivodevolucao;
	}
}

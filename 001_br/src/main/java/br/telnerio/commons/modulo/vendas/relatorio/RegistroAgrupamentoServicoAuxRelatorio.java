package br.telnerio.commons.modulo.vendas.relatorio;

public class RegistroAgrupamentoServicoAuxRelatorio {

	private String codigo;
	private String descricao;
	private String servicos;
	private RegistroServicoAuxRelatorio servico;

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

	public String getServicos() {
		return servicos;
	}

	public void setServicos(String servicos) {
		this.servicos = servicos;
	}

	public RegistroServicoAuxRelatorio getServico() {
		return servico;
	}

	public void setServico(RegistroServicoAuxRelatorio servico) {
		this.servico = servico;
	}
}

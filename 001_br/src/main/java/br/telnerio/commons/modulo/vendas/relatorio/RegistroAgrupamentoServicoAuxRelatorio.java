/*
 * Holds one group of a service report: its code and description, a map of service records keyed by
 * Long id in insertion order, and a separate single service record. Records are stored with
 * addProduto and read back with getServico(chave).
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistroAgrupamentoServicoAuxRelatorio {

	private String codigo;
	private String descricao;
	/**
	 * Created empty and insertion-ordered, so iteration follows the order in which ids were first
	 * added.
	 */
	private Map<Long, RegistroServicoAuxRelatorio> servicos = new LinkedHashMap<>();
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

	public Map<Long, RegistroServicoAuxRelatorio> getServicos() {
		return servicos;
	}

	public void setServicos(Map<Long, RegistroServicoAuxRelatorio> servicos) {
		this.servicos = servicos;
	}

	public RegistroServicoAuxRelatorio getServico() {
		return servico;
	}

	public void setServico(RegistroServicoAuxRelatorio servico) {
		this.servico = servico;
	}

	/**
	 * Looks in the map, not the servico field; null for an id not added.
	 */
	public RegistroServicoAuxRelatorio getServico(Long chave) {
		return servicos.get(chave);
	}

	/**
	 * Writes to the services map; a repeated id replaces the earlier record but keeps its place in
	 * the order.
	 */
	public void addProduto(Long chave, RegistroServicoAuxRelatorio registro) {
		servicos.put(chave, registro);
	}
}

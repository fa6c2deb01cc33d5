/*
 * Groups ProdutoSemVenda entries under a hierarchy whose name and id are given at construction.
 * Both getters fill in values on first use. A null or empty name is replaced by "DIVERSOS" and
 * stored, and a null product list is created empty, so neither getter returns null.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.ArrayList;
import java.util.List;

public class HierarquiaSemVendaAuxRel extends RegistroAuxRelatorio {

	private Long idHierarquia;
	private String nomeHierarquia;
	private List<ProdutoSemVenda> produtos;

	public HierarquiaSemVendaAuxRel(String nomeHierarquia, Long idHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
		this.idHierarquia = idHierarquia;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public String getNomeHierarquia() {
		if (nomeHierarquia == null || nomeHierarquia.isEmpty()) {
			nomeHierarquia = "DIVERSOS";
		}
		return nomeHierarquia;
	}

	public List<ProdutoSemVenda> getProdutos()
	{
		if (produtos == null)
		{
			produtos = new ArrayList<>();
		}
		return produtos;
	}
}

/*
 * Mutable holder that pairs one product query payload with the IPPT and OrigemProduto values that
 * go with it, so the three can be passed around together in the fiscal integration.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes;

import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoConsultaIMendes;

public class ProdutoIpptOrigemIMendes {

	private IPPT ippt; 
	private OrigemProduto origemProduto;
	private ProdutoConsultaIMendes produtoParaConsulta;

	/**
	 * Stores the three references exactly as given, with no null checks and no copying, so later
	 * changes made to the same ProdutoConsultaIMendes instance are visible through this holder.
	 */
	public ProdutoIpptOrigemIMendes(IPPT ippt, OrigemProduto origemProduto,
			ProdutoConsultaIMendes produtoParaConsulta) {
		super();
		this.ippt = ippt;
		this.origemProduto = origemProduto;
		this.produtoParaConsulta = produtoParaConsulta;
	}

	public IPPT getIppt() {
		return ippt;
	}

	public void setIppt(IPPT ippt) {
		this.ippt = ippt;
	}

	public OrigemProduto getOrigemProduto() {
		return origemProduto;
	}

	public void setOrigemProduto(OrigemProduto origemProduto) {
		this.origemProduto = origemProduto;
	}

	public ProdutoConsultaIMendes getProdutoParaConsulta() {
		return produtoParaConsulta;
	}

	public void setProdutoParaConsulta(ProdutoConsultaIMendes produtoParaConsulta) {
		this.produtoParaConsulta = produtoParaConsulta;
	}
	
	
	
	
}

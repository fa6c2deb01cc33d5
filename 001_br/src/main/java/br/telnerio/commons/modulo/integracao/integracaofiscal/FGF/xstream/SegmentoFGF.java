/*
 * Groups one <segmento> entry of the response into six parts: the client product, the product, its
 * details, and the saida, entrada and federal blocks, each bound from the element named after its
 * field. A part whose element is missing from the XML stays null, so any of these getters can
 * return null.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("segmento")
public class SegmentoFGF {

	private ProdutoClienteFGF produtoCliente;
	private ProdutoFGF produto;			 
	private DetalhesFGF detalhes;
	private SaidaFGF saida;
	private EntradaFGF entrada;
	private FederalFGF federal;

	public ProdutoClienteFGF getProdutoCliente() {
		return produtoCliente;
	}

	public void setProdutoCliente(ProdutoClienteFGF produtoCliente) {
		this.produtoCliente = produtoCliente;
	}

	public ProdutoFGF getProduto() {
		return produto;
	}

	public void setProduto(ProdutoFGF produto) {
		this.produto = produto;
	}

	public DetalhesFGF getDetalhes() {
		return detalhes;
	}

	public void setDetalhes(DetalhesFGF detalhes) {
		this.detalhes = detalhes;
	}

	public SaidaFGF getSaida() {
		return saida;
	}

	public void setSaida(SaidaFGF saida) {
		this.saida = saida;
	}

	public EntradaFGF getEntrada() {
		return entrada;
	}

	public void setEntrada(EntradaFGF entrada) {
		this.entrada = entrada;
	}

	public FederalFGF getFederal() {
		return federal;
	}

	public void setFederal(FederalFGF federal) {
		this.federal = federal;
	}
	
	
	

}

/*
 * Holds the <produto> block, with the EAN code and product description as plain strings bound from
 * elements named after the fields.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/*
  <produto>
    		<codigoEan>80000000140</codigoEan>
    		<descricaoProduto>Porta reversa sem cadeado_____</descricaoProduto>
    	</produto>
 * */
@XStreamAlias("produto")
public class ProdutoFGF {

	/**
	 * Kept as a String, so leading zeros in the code survive.
	 */
	private String codigoEan;
	private String descricaoProduto;

	public String getCodigoEan() {
		return codigoEan;
	}

	public void setCodigoEan(String codigoEan) {
		this.codigoEan = codigoEan;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}
	
	
	

}

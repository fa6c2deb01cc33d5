/*
 * Holds one imported stock-movement row as a mutable bean: branch, stock location and product,
 * each given as a code plus a name, and the quantities moved in and out. Every field is annotated
 * as required and none sets a width or decimal count. Accessors store and return values unchanged,
 * and no balance is derived from the two quantities.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.math.BigDecimal;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class TabelaMovimentacaoEstoque extends LayoutTabela {

    /**
     * All eight fields are flagged obrigatorio = true and none sets tamanho, so each annotation
     * carries only a label and the required flag.
     */
    @AnotacaoImportacaoCampo(descricao = "Código da filial", obrigatorio = true)
    private String codigoFilial;

    @AnotacaoImportacaoCampo(descricao = "Nome da filial", obrigatorio = true)
    private String nomeFilial;

    @AnotacaoImportacaoCampo(descricao = "Código do local de estoque", obrigatorio = true)
    private String codigoLocalEstoque;

    @AnotacaoImportacaoCampo(descricao = "Nome do local de estoque", obrigatorio = true)
    private String descricaoLocalEstoque;

    @AnotacaoImportacaoCampo(descricao = "Código do produto", obrigatorio = true)
    private String codigoProduto;

    @AnotacaoImportacaoCampo(descricao = "Descrição do produto", obrigatorio = true)
    private String nomeProduto;

    /**
     * Entry and exit amounts are held apart: a row moving 5 in and 2 out keeps 5 and 2, and any
     * net of 3 must be worked out by the caller.
     */
    @AnotacaoImportacaoCampo(descricao = "Quantidade entrada", obrigatorio = true)
    private BigDecimal quantidadeEntrada;

    @AnotacaoImportacaoCampo(descricao = "Quantidade entrada", obrigatorio = true)
    private BigDecimal quantidadeSaida;

    @Override
    public String getDescricaoCampoAdicional(String campo) {
        return null;
    }

    public TabelaMovimentacaoEstoque() {
        // Passes three values to the superclass constructor, each built by a static call with an
        // empty argument; the first and third arguments use the identical call.
        super(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
    }

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public String getCodigoLocalEstoque() {
		return codigoLocalEstoque;
	}

	public void setCodigoLocalEstoque(String codigoLocalEstoque) {
		this.codigoLocalEstoque = codigoLocalEstoque;
	}

	public String getDescricaoLocalEstoque() {
		return descricaoLocalEstoque;
	}

	public void setDescricaoLocalEstoque(String descricaoLocalEstoque) {
		this.descricaoLocalEstoque = descricaoLocalEstoque;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getQuantidadeEntrada() {
		return quantidadeEntrada;
	}

	public void setQuantidadeEntrada(BigDecimal quantidadeEntrada) {
		this.quantidadeEntrada = quantidadeEntrada;
	}

	public BigDecimal getQuantidadeSaida() {
		return quantidadeSaida;
	}

	public void setQuantidadeSaida(BigDecimal quantidadeSaida) {
		this.quantidadeSaida = quantidadeSaida;
	}
    
    

}

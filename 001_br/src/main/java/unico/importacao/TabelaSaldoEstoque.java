/*
 * Holds one stock-balance row for import: a product code, a branch code, a quantity, a variation
 * number, two cost values and a stock-location code. Each field is described by an
 * AnotacaoImportacaoCampo annotation that gives its size and decimal places where they apply.
 * Getter and setter pairs expose the values, and the class adds no checks of its own.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;

import java.math.BigDecimal;

public class TabelaSaldoEstoque extends LayoutTabela {

	public static final long serialVersionUID = 3441844301533991161L;

	/**
	 * The annotations flag only produto and quantidade as obrigatorio, but the setters still
	 * accept null, so this class does not enforce the requirement.
	 */
	@AnotacaoImportacaoCampo(descricao = "Produto", tamanho = 14, observacao = "Código do produto", obrigatorio = true)
	private String  produto;
	
	@AnotacaoImportacaoCampo(descricao = "Filial", tamanho = 4, observacao = "Código da filial")
	private String  filial;

	@AnotacaoImportacaoCampo(descricao = "Quantidade", tamanho = 12, decimais = 6, obrigatorio = true)
	private BigDecimal quantidade;
	
	/**
	 * This field has an empty description and no size, unlike every other field in this table.
	 */
	@AnotacaoImportacaoCampo(descricao = "")
	private Integer variacao;
	
	@AnotacaoImportacaoCampo(descricao = "Custo", tamanho = 15, decimais = 6)
	private BigDecimal custo;
	
	@AnotacaoImportacaoCampo(descricao = "Custo médio", tamanho = 15, decimais = 6)
	private BigDecimal custoMedio;
	
	@AnotacaoImportacaoCampo(descricao = "Código do local de estoque", tamanho = 5)
	private String localEstoque;

	/**
	 * Passes three values to LayoutTabela, each built by a static call with an empty-string
	 * argument; the first and third arguments come from the same call.
	 */
	public TabelaSaldoEstoque() {
		super(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				TcNfseGiss.IiIIiiiiiiIiiI(""),
				ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	/**
	 * Returns null for every field name, so callers must handle a missing description.
	 */
	@Override
	public String getDescricaoCampoAdicional(String nomeCampo) {
		return null;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public String getLocalEstoque() {
		return localEstoque;
	}

	public void setLocalEstoque(String localEstoque) {
		this.localEstoque = localEstoque;
	}
}

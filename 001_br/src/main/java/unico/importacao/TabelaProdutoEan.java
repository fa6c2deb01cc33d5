/*
 * Import layout for a product barcode row: product code and barcode are marked obrigatorio with
 * size 14, plus an optional variation and its description, all held as strings with plain getters
 * and setters. The constructor feeds LayoutTabela three values from static calls on PafEcfConfig
 * and OperacaoFitaCaixa, and getDescricaoCampoAdicional returns null for any field.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import evdemex.PafEcfConfig;

public class TabelaProdutoEan extends LayoutTabela {

	public static final long serialVersionUID = 1L;
                
        public TabelaProdutoEan() {
            super(PafEcfConfig.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""));
        }
	
		/**
		 * Held as a String, so leading zeros in a 14-character code survive; the annotation maps
		 * it to column codigo through foreign key fk_produtoean_produto.
		 */
		@AnotacaoImportacaoCampo(descricao = "Código do produto", tamanho = 14, nomeColuna = "codigo", obrigatorio = true, chavesEstrangeiras = "fk_produtoean_produto")
		private String produto;
		
		@AnotacaoImportacaoCampo(descricao = "Código de barras", tamanho = 14, obrigatorio = true)
		private String ean;
		
		@AnotacaoImportacaoCampo(descricao = "Variação do código de barras", tamanho = 5)
		private String variacao;

                @AnotacaoImportacaoCampo(descricao = "", tamanho = 255)
		private String descricaoVariacao;
	
		public String getEan() {
			return ean;
		}

		public void setEan(String ean) {
			this.ean = ean;
		}

		public String getProduto() {
			return produto;
		}

		public void setProduto(String produto) {
			this.produto = produto;
		}

		public String getVariacao() {
			return variacao;
		}

		public void setVariacao(String variacao) {
			this.variacao = variacao;
		}

		@Override
		public String getDescricaoCampoAdicional(String pCampo) {
			return null;
		}

    public String getDescricaoVariacao() {
        return descricaoVariacao;
    }

    public void setDescricaoVariacao(String descricaoVariacao) {
        this.descricaoVariacao = descricaoVariacao;
    }
		
	}

/*
 * Import layout pairing a parent product code with a child product code, both strings of size 14
 * and not marked obrigatorio, so either may stay null. The constructor passes LayoutTabela three
 * values from static calls on Chave and Atualizacao, and getDescricaoCampoAdicional returns null
 * whatever field is named.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.model.Chave;

public class TabelaProdutoSimilar extends LayoutTabela {

	public static final long serialVersionUID = 1L;        
        
        public TabelaProdutoSimilar() {
            super(Chave.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""));
        }
	
	@AnotacaoImportacaoCampo(descricao = "Código produto pai", tamanho = 14)
	private String codigoProdutoPai;
	
	@AnotacaoImportacaoCampo(descricao = "Código produto filho", tamanho = 14)
	private String codigoProdutoFilho;

	public String getCodigoProdutoPai() {
		return codigoProdutoPai;
	}

	public void setCodigoProdutoPai(String codigoProdutoPai) {
		this.codigoProdutoPai = codigoProdutoPai;
	}

	public String getCodigoProdutoFilho() {
		return codigoProdutoFilho;
	}

	public void setCodigoProdutoFilho(String codigoProdutoFilho) {
		this.codigoProdutoFilho = codigoProdutoFilho;
	}

	@Override
	public String getDescricaoCampoAdicional(String pCampo) {
		return null;
	}
	
}

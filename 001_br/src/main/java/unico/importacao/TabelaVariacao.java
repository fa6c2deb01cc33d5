/*
 * Describes the layout of a variation record inside a product grid, declared field by field
 * through AnotacaoImportacaoCampo. Five fields are obrigatorio; variacao is transient and only
 * returned on reading. Both produto and codigoGrade map to the column "codigo" and are told apart
 * only by their foreign-key names.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

public class TabelaVariacao extends LayoutTabela {

	public static final long serialVersionUID = 1L;
	
	/**
	 * Read through the foreign key fk_variacao_produto, so its value must match the "codigo"
	 * column of a product; up to 14 characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código do produto", tamanho = 14, nomeColuna = "codigo", chavesEstrangeiras = "fk_variacao_produto", obrigatorio = true)
	private String produto;

	@AnotacaoImportacaoCampo(descricao = "Descrição do valor", tamanho = 30, obrigatorio = true)
	private String descricao;

	/**
	 * A single character whose values, per observacao, are "0" for Linha and "1" for Coluna; the
	 * field is a String, so the declaration itself does not restrict it to those two.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo do registro", tamanho = 1, nomeColuna = "tipo", obrigatorio = true, 
			observacao = "0=Linha 1=Coluna")
	private String tipoRegistro;

	/**
	 * Kept as a String of up to 5 characters even though it holds a position in the grid layout.
	 */
	@AnotacaoImportacaoCampo(descricao = "Ordem", tamanho = 5, obrigatorio = true,
			observacao = "Posição no desenho da grade")
	private String ordem;
	
	/**
	 * Names two foreign keys in one comma-separated string, "fk_variacao_grade_v" and "fk_grade",
	 * both resolved against a "codigo" column.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código do cadastro de grade", nomeColuna = "codigo", 
			chavesEstrangeiras = "fk_variacao_grade_v,fk_grade", tamanho = 100, obrigatorio = true)
	private String codigoGrade;

	/**
	 * isTransient together with retornadoNaLeitura marks a value that is only filled in when
	 * reading; its descricao limits that to the query filtered by `?produto=`.
	 */
	@AnotacaoImportacaoCampo(isTransient = true, descricao = "Código da variação montada. Preenchido somente"
			+ " na consulta filtrada por `?produto=`.", retornadoNaLeitura = true)
	private String variacao;
	
	public TabelaVariacao() {
		// All three values passed to LayoutTabela come from calls to other classes, not from
		// literals.
		super(TrechoDocumentacao.IiIIiiiiiiIiiI(""),
				EmitenteIMendes.IiIIiiiiiiIiiI(""),
				TrechoDocumentacao.IiIIiiiiiiIiiI(""));
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(final String produto) {
		this.produto = produto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	public String getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public String getOrdem() {
		return ordem;
	}

	public void setOrdem(String ordem) {
		this.ordem = ordem;
	}

	public String getCodigoGrade() {
		return codigoGrade;
	}

	public void setCodigoGrade(String codigoGrade) {
		this.codigoGrade = codigoGrade;
	}
	
	@Override
	public String getDescricaoCampoAdicional(final String campo) {
		return null;
	}

	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}

}

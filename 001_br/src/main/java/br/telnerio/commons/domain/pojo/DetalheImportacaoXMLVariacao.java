/*
 * Holds a grade-variation critique from XML import: the matched Variacao list, the grade line and
 * column ids, the new variation text, and a main-unit quantity that falls back to the inherited
 * quantity. Type, description and order come from the VARIACAO constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Representa uma crítica da variação de grade em uma variação na importação do XML.
 * 
 *
 */
public class DetalheImportacaoXMLVariacao extends DetalheImportacaoXML {

	private BigDecimal quantidadeUnidadePrincipal;
	private List<Variacao> variacoes;
	private Long idGradeLinha;
	private Long idGradeColuna;
	
	private String variacaoNova;
	
	public BigDecimal getQuantidadeUnidadePrincipal() {
		// When no main-unit quantity was set, getQuantidade() is copied in and kept. For example,
		// a quantity of 5 returns 5 now and on later calls, even if the inherited quantity changes
		// afterwards. Only setQuantidadeUnidadePrincipal(null) re-enables the fallback.
		if (quantidadeUnidadePrincipal == null) {
			this.quantidadeUnidadePrincipal = getQuantidade();
		}
		return quantidadeUnidadePrincipal;
	}

	public void setQuantidadeUnidadePrincipal(BigDecimal quantidadeUnidadePrincipal) {
		this.quantidadeUnidadePrincipal = quantidadeUnidadePrincipal;
	}

	public List<Variacao> getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(List<Variacao> variacoes) {
		this.variacoes = variacoes;
	}

	public Long getIdGradeColuna() {
		return idGradeColuna;
	}

	public void setIdGradeColuna(Long idGradeColuna) {
		this.idGradeColuna = idGradeColuna;
	}

	public Long getIdGradeLinha() {
		return idGradeLinha;
	}

	public void setIdGradeLinha(Long idGradeLinha) {
		this.idGradeLinha = idGradeLinha;
	}

	public String getVariacaoNova() {
		return variacaoNova;
	}

	public void setVariacaoNova(String variacaoNova) {
		this.variacaoNova = variacaoNova;
	}

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.VARIACAO;
	}
	
	@Override
	public String getDescricaoDetalhe() {
		return getTipoCritica().getDescricao();
	}
	
	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		// ASSOCIAR and CADASTRAR_COM_GRADE are removed, returned in a fixed-size list.
		return Arrays.asList(TipoAcaoDetalheImportacaoXML.ASSOCIAR, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE);
	}
	
	@Override
	public Integer getOrdem() {
		return getTipoCritica().getOrdem();
	}
}

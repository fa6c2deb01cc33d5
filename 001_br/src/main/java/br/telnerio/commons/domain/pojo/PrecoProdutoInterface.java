package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public interface PrecoProdutoInterface extends Serializable, Cloneable	
{
	public static final BigDecimal PERCENTUAL_LITMITE_MARKUP_SISTEMATICA_PE = new BigDecimal(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
	
	//================================================================
	//ATRIBUTOS
	//================================================================
	
	//----------------------------------------------------------------
	//Propriedades gerais
	//----------------------------------------------------------------
	public Long getIdProduto();
	public void setIdProduto(Long value);
	
	public int getCasasDecimaisPreco();
	public void setCasasDecimaisPreco(int value);
	
	public int getCasasDecimaisCusto();
	public void setCasasDecimaisCusto(int value);
	
	//----------------------------------------------------------------
	//Custo
	//----------------------------------------------------------------
	public BigDecimal getCusto();	
	public void setCusto(BigDecimal value);

	public BigDecimal getCustoAquisicao();
	public void setCustoAquisicao(BigDecimal value);
	
	public BigDecimal getCustoOriginal();	
	public void setCustoOriginal(BigDecimal value);
	
	//----------------------------------------------------------------
	//Margem SIMPLIFICADA
	//----------------------------------------------------------------
	//Modo de cálculo de preço
	public ModoCalculoPreco getModoCalculo();
	public void setModoCalculo(ModoCalculoPreco value);

	//************************************************************
	//Markup	
	//************************************************************
	//Percentual proposto
	public BigDecimal getPercentualMarkup();	
	public void setPercentualMarkup(BigDecimal value);
	
	//Valor com relação ao percentual proposto
	public BigDecimal getValorMarkup();	
	public void setValorMarkup(BigDecimal value);
	
	//Percentual mínimo
	public BigDecimal getPercentualMinimoMarkup();	
	public void setPercentualMinimoMarkup(BigDecimal value);
	
	//Valor com relação ao percentual mínimo
	public BigDecimal getValorMinimoMarkup();	
	public void setValorMinimoMarkup(BigDecimal value);
	
	//Percentual máximo
	public BigDecimal getPercentualMaximoMarkup();	
	public void setPercentualMaximoMarkup(BigDecimal value);
	
	//Valor com relação ao percentual máximo
	public BigDecimal getValorMaximoMarkup();	
	public void setValorMaximoMarkup(BigDecimal value);
	
	//************************************************************
	//Markdown	
	//************************************************************
	//Percentual proposto
	public BigDecimal getPercentualMarkdown();	
	public void setPercentualMarkdown(BigDecimal value);
	
	//Valor com relação ao percentual proposto
	public BigDecimal getValorMarkdown();	
	public void setValorMarkdown(BigDecimal value);
	
	//Percentual mínimo
	public BigDecimal getPercentualMinimoMarkdown();	
	public void setPercentualMinimoMarkdown(BigDecimal value);
	
	//Valor com relação ao percentual mínimo
	public BigDecimal getValorMinimoMarkdown();	
	public void setValorMinimoMarkdown(BigDecimal value);
	
	//Percentual máximo
	public BigDecimal getPercentualMaximoMarkdown();	
	public void setPercentualMaximoMarkdown(BigDecimal value);
	
	//Valor com relação ao percentual máximo
	public BigDecimal getValorMaximoMarkdown();	
	public void setValorMaximoMarkdown(BigDecimal value);
	
	//----------------------------------------------------------------
	//Margem de contribuição
	//----------------------------------------------------------------
	
	//Redução na base do Icms ou Fcp
	public BigDecimal getPercentualReducaoIcmsFcpMargem();
	public void setPercentualReducaoIcmsFcpMargem(BigDecimal value);

	
	//ICMS ou Fcp da margem
	public BigDecimal getPercentualIcmsFcpMargem();	
	public void setPercentualIcmsFcpMargem(BigDecimal value);
	
	public BigDecimal getIcmsFcpMargem();	
	public void setIcmsFcpMargem(BigDecimal value);
	
	public boolean isPropriedadeAbaterIcmsPisCofinsHabilitada();
	public void setPropriedadeAbaterIcmsPisCofinsHabilitada(boolean abaterIcmsPisCofins);
	
	public default BigDecimal getPercentualIcmsFcpMargemComReducao()
	{
		//Se possuir redução do Icms ou Fcp, calcular o percentual com base nela
		BigDecimal percentualIcmsFcpMargem = getPercentualIcmsFcpMargem();
		
		if (!Util.bigDecimalNullOrZero(getPercentualReducaoIcmsFcpMargem()))
			percentualIcmsFcpMargem = percentualIcmsFcpMargem.subtract((percentualIcmsFcpMargem.multiply(getPercentualReducaoIcmsFcpMargem()).divide(Util.CEM,10,RoundingMode.HALF_EVEN)).setScale(10,RoundingMode.HALF_EVEN));
		
		return percentualIcmsFcpMargem;
	}

	//Outros custos variáveis da margem	
	public BigDecimal getPercentualCustoVariavelMargem();	
	public void setPercentualCustoVariavelMargem(BigDecimal value);
	
	public BigDecimal getCustoVariavelMargem();	
	public void setCustoVariavelMargem(BigDecimal value);
	
	//PisCofins da margem
	public BigDecimal getPercentualPisCofinsMargem();	
	public void setPercentualPisCofinsMargem(BigDecimal value);	

	public BigDecimal getPisCofinsMargem();	
	public void setPisCofinsMargem(BigDecimal value);	
	
	
	//Cofins da margem
	public BigDecimal getPercentualCofinsMargem();	
	public void setPercentualCofinsMargem(BigDecimal value);	

	public BigDecimal getCofinsMargem();	
	public void setCofinsMargem(BigDecimal value);	
	
	//Percentual do Pis da margem, com o Icms ou Fcp abatido quando habilitado
	public default BigDecimal getPercentualPisComReducao()
	{
		return getPercentualPisCofinsComReducao(getPercentualPisCofinsMargem());
	}
	
	//Percentual do Cofins da margem, com o Icms ou Fcp abatido quando habilitado
	public default BigDecimal getPercentualCofinsComReducao()
	{
		return getPercentualPisCofinsComReducao(getPercentualCofinsMargem());
	}
	
	public default BigDecimal getPercentualPisCofinsComReducao(BigDecimal percentual)
	{
		//Se habilitado, abater do percentual o Icms ou Fcp com redução
		BigDecimal resultado = percentual;
		
		if (isPropriedadeAbaterIcmsPisCofinsHabilitada() && !Util.bigDecimalNullOrZero(resultado) && !Util.bigDecimalNullOrZero(getPercentualIcmsFcpMargemComReducao()))
			resultado = resultado.subtract((resultado.multiply(getPercentualIcmsFcpMargemComReducao()).divide(Util.CEM,10,RoundingMode.HALF_EVEN)).setScale(10,RoundingMode.HALF_EVEN));
		
		return resultado;
	}	
	
	//Outras saídas da margem	
	public BigDecimal getPercentualOutrasDespesasMargem();	
	public void setPercentualOutrasDespesasMargem(BigDecimal value);
	
	public BigDecimal getOutrasDespesasMargem();	
	public void setOutrasDespesasMargem(BigDecimal value);
	
	//Outros Impostos da margem
	public BigDecimal getPercentualOutrosImpostosMargem();	
	public void setPercentualOutrosImpostosMargem(BigDecimal value);
	
	public BigDecimal getOutrosImpostosMargem();	
	public void setOutrosImpostosMargem(BigDecimal value);
	
	//Comissão da margem
	public BigDecimal getPercentualComissaoMargem();	
	public void setPercentualComissaoMargem(BigDecimal value);
	
	public BigDecimal getComissaoMargem();	
	public void setComissaoMargem(BigDecimal value);
	
	//Lucro bruto da margem
	public BigDecimal getPercentualLucroBrutoMargem();
	public void setPercentualLucroBrutoMargem(BigDecimal value);
	
	public BigDecimal getLucroBrutoMargem();
	public void setLucroBrutoMargem(BigDecimal value);
	
	//Lucro líquido da margem
	public BigDecimal getPercentualLucroMargem();	
	public void setPercentualLucroMargem(BigDecimal value);
	
	public BigDecimal getLucroMargem();	
	public void setLucroMargem(BigDecimal value);
	
	//Ponto de Equilibrio
	public BigDecimal getPontoEquilibrioMargem();	
	public void setPontoEquilibrioMargem(BigDecimal value);
	
	//Percentual mínimo
	public BigDecimal getPercentualMinimoMargem();	
	public void setPercentualMinimoMargem(BigDecimal value);
	
	//Valor com relação ao percentual mínimo
	public BigDecimal getValorMinimoMargem();	
	public void setValorMinimoMargem(BigDecimal value);
	
	//Percentual máximo
	public BigDecimal getPercentualMaximoMargem();	
	public void setPercentualMaximoMargem(BigDecimal value);
	
	//Valor com relação ao percentual máximo
	public BigDecimal getValorMaximoMargem();	
	public void setValorMaximoMargem(BigDecimal value);
	
	//Percentual real atual
	public BigDecimal getPercentualAtualMargem();	
	public void setPercentualAtualMargem(BigDecimal value);
	
	//Valor com relação ao percentual atual
	public BigDecimal getValorAtualMargem();	
	public void setValorAtualMargem(BigDecimal value);
	
	//----------------------------------------------------------------
	//Margens atuais (Markup e Markdown)
	//----------------------------------------------------------------
	//************************************************************
	//Markup atualizado	
	//************************************************************
	//Percentual proposto
	public BigDecimal getPercentualAtualMarkup();	
	public void setPercentualAtualMarkup(BigDecimal value);
	
	//Valor com relação ao percentual proposto
	public BigDecimal getValorAtualMarkup();	
	public void setValorAtualMarkup(BigDecimal value);
	
	//************************************************************
	//Markdown atualizado	
	//************************************************************
	//Percentual proposto
	public BigDecimal getPercentualAtualMarkdown();	
	public void setPercentualAtualMarkdown(BigDecimal value);
	
	//Valor com relação ao percentual proposto
	public BigDecimal getValorAtualMarkdown();	
	public void setValorAtualMarkdown(BigDecimal value);
	
	//----------------------------------------------------------------
	//Resultados
	//----------------------------------------------------------------
	public BigDecimal getPreco();
	public void setPreco(BigDecimal value);
	
	public BigDecimal getCustoMercadoriaVendida();
	public void setCustoMercadoriaVendida(BigDecimal value);
	
	public AvisoCalculoPreco getAvisoCalculoPreco();
	public void setAvisoCalculoPreco(AvisoCalculoPreco value);
	
	//----------------------------------------------------------------
	//Últimos valores e alterações
	//----------------------------------------------------------------
	public BigDecimal getUltimoPreco();	
	public void setUltimoPreco(BigDecimal value);
	
	public boolean isCustoAlterado();	
	public void setCustoAlterado(boolean value);
	
	public boolean isPrecoAlterado();	
	public void setPrecoAlterado(boolean value);
	
	//================================================================
	//MÉTODOS
	//================================================================
	
	//Verifica se o custo do PrecoProduto foi alterado
	public default boolean verificaCustoAlterado()
	{
		return getCusto().compareTo(getCustoOriginal())!=0;
	}
	
	public default boolean isAliquotasMargemValidas(){
		BigDecimal percentualMarkupMarkdown = getPercentualIcmsFcpMargem();
		
		if (!(Util.bigDecimalNullOrZero(getPercentualReducaoIcmsFcpMargem()) || Util.bigDecimalNullOrZero(getPercentualIcmsFcpMargem())))
		{
			//Se possuir redução do Icms ou Fcp, calcular o percentual com base nela
			percentualMarkupMarkdown = (percentualMarkupMarkdown.subtract((percentualMarkupMarkdown.multiply(getPercentualReducaoIcmsFcpMargem()).divide(Util.CEM, 10, RoundingMode.HALF_EVEN)))).setScale(2, RoundingMode.HALF_EVEN);
		}

		if ((percentualMarkupMarkdown.add(getPercentualCustoVariavelMargem()).add(this.getPercentualPisComReducao()).add(this.getPercentualCofinsComReducao()).add(getPercentualOutrasDespesasMargem()).add(getPercentualOutrosImpostosMargem()).add(getPercentualComissaoMargem()).add(getPercentualLucroMargem()).compareTo(Util.CEM))<0)			
			return true;
		else
			return false;
	}
	
	public default boolean isAliquotaMarkdownValida(){
		if (Util.bigDecimalNullOrZero(getPercentualMarkdown()) || (getPercentualMarkdown().compareTo(Util.CEM)<0))
			return true;
		else
			return false;
	}
	
	//----------------------------------------------------------------
	//Relacionados com a margem simplificada
	//----------------------------------------------------------------
	//Verifica se o preço difere do preço do último cálculo
	public default boolean verificaPrecoAlterado()
	{
		return getPreco().compareTo(getUltimoPreco())!=0;
	}
	
	//Retorna a base dos percentuais
	public default BigDecimal getBasePercentuais(boolean aplicarLucro)
	{	
		BigDecimal percentuaisSomados = this.getPercentualIcmsFcpMargemComReducao().add(getPercentualCustoVariavelMargem()).add(getPercentualPisComReducao()).add(getPercentualCofinsComReducao()).add(getPercentualOutrasDespesasMargem()).add(getPercentualOutrosImpostosMargem()).add(getPercentualComissaoMargem());
		if (aplicarLucro)
			percentuaisSomados = percentuaisSomados.add(this.getPercentualLucroMargem());
		
		BigDecimal percentualDif = Util.CEM.subtract(percentuaisSomados).divide(Util.CEM, 10, RoundingMode.HALF_EVEN);
		
		if (percentualDif.compareTo(BigDecimal.ZERO)>0)
			return (this.getCusto().divide(percentualDif, 10, RoundingMode.HALF_EVEN));
		else
			return BigDecimal.ZERO;
	}
	
	//Atualiza os valores do último cálculo
	public default void atualizarUltimosValores(boolean calculoPorUnico, boolean margemBruto, BigDecimal preco, BigDecimal percentualLucroMargem, BigDecimal percentualMarkup, 
			BigDecimal percentualMarkdown, BigDecimal percentualLucroBruto)
	{
		//Sem modo de cálculo reconhecido, o preço também é atualizado
		boolean atualizaNoBd = true;
		
		if (!calculoPorUnico)
		{
			if(ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getModoCalculo()))
			{
				if (margemBruto)
				{
					setPercentualLucroBrutoMargem(percentualLucroBruto);
					atualizaNoBd = Util.bigDecimalNullOrZero(percentualLucroBruto);
				}
				else
				{
					setPercentualLucroMargem(percentualLucroMargem);
					atualizaNoBd = Util.bigDecimalNullOrZero(percentualLucroMargem);
				}
			}
			else if(ModoCalculoPreco.MARKUP.equals(getModoCalculo()))
			{
				setPercentualMarkup(percentualMarkup);
				atualizaNoBd = Util.bigDecimalNullOrZero(percentualMarkup);
			}
			else if(ModoCalculoPreco.MARKDOWN.equals(getModoCalculo()))
			{
				setPercentualMarkdown(percentualMarkdown);
				atualizaNoBd = Util.bigDecimalNullOrZero(percentualMarkdown);
			}
		}
		
		if (calculoPorUnico || atualizaNoBd)
			setPreco(preco);
	}

}

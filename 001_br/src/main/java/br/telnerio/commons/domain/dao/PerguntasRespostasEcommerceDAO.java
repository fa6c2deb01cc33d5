/*
 * Queries e-commerce questions and answers by configuration, by product and configuration, or by
 * an optional mix of product, status and date range. In the last form, each filter is added only
 * when it is given. The inherited buscarLista then receives the collected conditions, or no
 * condition at all.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusPerguntaRespostaEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;

public class PerguntasRespostasEcommerceDAO
	extends AbstractDAO<PerguntasRespostasEcommerce>
{
	public List<PerguntasRespostasEcommerce> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracao)
	{
		return buscarLista(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao));
	}
	
	public List<PerguntasRespostasEcommerce> buscarListaPorIdProdutoIdConfiguracaoEcommerce(Long idProduto, Long idConfiguracao)
	{
		return buscarLista(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao));
	}
	
	public List<PerguntasRespostasEcommerce> buscarLista(Long idProduto,
			StatusPerguntaRespostaEcommerce status, LocalDate dataInicial, LocalDate dataFinal)
	{
		List<PerguntasRespostasEcommerce> resultado;
		List<Condicao> condicoes;
		
		resultado = new ArrayList<>();
		condicoes = new ArrayList<>();
		
		if(!Util.longNullOuZero(idProduto))
		{
			condicoes.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		}
		
		if(status != null && !status.equals(StatusPerguntaRespostaEcommerce.TODOS))
		{
			condicoes.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
		}
		
		if(dataInicial != null)
		{
			// The date is turned into text in LocalDate's ISO form (yyyy-MM-dd) followed by a
			// fixed suffix, then compared with greater-or-equal; the end date below uses
			// less-or-equal the same way.
			condicoes.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial + AdditionalInfo.IiIIiiiiiiIiiI("")));
		}
		
		if(dataFinal != null)
		{
			condicoes.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal + AdditionalInfo.IiIIiiiiiiIiiI("")));
		}
		
		if(!Util.listNullOrEmpty(condicoes))
		{
			resultado.addAll(buscarLista(condicoes.toArray(new Condicao[] { })));
		}
		else
		{
			resultado.addAll(buscarLista());
		}
		
		return resultado;
	}
}

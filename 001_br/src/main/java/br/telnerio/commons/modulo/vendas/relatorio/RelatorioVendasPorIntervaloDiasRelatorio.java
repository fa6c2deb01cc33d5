/*
 * Builds a sales report that splits each product's sold values into day ranges counted back from a
 * final date, with one column per range. getRelatorio reads the ranges from intervaloDias and
 * queries sales from the start date set by the last range up to dataFinalFiltro, filtered by
 * branches and optionally by product and group. It then writes parameters and titles through
 * UViewer. Result rows are grouped per product into ObjRelatorioVendasPorIntervalo entries, and
 * each row's value is added to its range. A footer sums each range over all products before the
 * Remessa is returned.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatorioVendasPorIntervaloDiasRelatorio extends AbstractRelatorio 
{
	/**
	 * Precondition: after splitting, intervaloDias must hold only whole numbers, read as day
	 * counts. An empty string splits to one empty part, and Long.parseLong then throws
	 * NumberFormatException. A null intervaloDias or dataFinalFiltro throws NullPointerException.
	 */
	public Remessa getRelatorio ( Sessao sessao, SaidaRelatorio saida, List<Filial> filiais, String intervaloDias,
							      Long idGrupo, Produto produtoSelecionado, LocalDate dataFinalFiltro ) throws UnicoMensagemUsuarioException
	{
		String[] partesIntervalos = intervaloDias.split( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ) );
		
		// o último intervalo informado define a data inicial da consulta
		final LocalDate dataInicialFiltro = dataFinalFiltro.minusDays( Long.parseLong( partesIntervalos[ partesIntervalos.length - 1 ] ) ); 
		
		USelect select = new USelect( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ) );
		
		select.add( new ColunaSQL ( "", TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ) ) );
		select.add( new ColunaSQL ( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), TrechoDocumentacao.IiIIiiiiiiIiiI( "" ) ) );
		select.add( new ColunaSQL ( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), TrechoDocumentacao.IiIIiiiiiiIiiI( "" ) ) );
		select.add( new ColunaSQL ( "", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ) ) );
		
		select.add( new ColunaSQL ( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ) ) );
		select.add( new ColunaSQL ( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), "" ) );
		
		select.add( new Referencia ( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ) ) );
		select.add( new Referencia ( "", "" ) );
		
		select.add( new Referencia ( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), TrechoDocumentacao.IiIIiiiiiiIiiI( "" ) ) );
		
		select.add( new Condicao ( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId() ) );
			
		select.add( new Condicao ( "", Operador.CONTIDO_EM, Util.formataArrayCodigo( filiais ) ) );
		// Both ends of the period are included by the two conditions. For example, a final date of
		// day 31 with a last range of 30 starts the query on day 1.
		select.add( new Condicao ( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), Operador.MAIOR_IGUAL_QUE, dataInicialFiltro ) );
		select.add( new Condicao ( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), Operador.MENOR_IGUAL_QUE, dataFinalFiltro ) );
		
		// The product filter is optional; without a product, sales of all matching products are
		// kept.
		if ( produtoSelecionado != null )
			select.add( new Condicao ( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, produtoSelecionado.getCodigo() ) );
			
		// The group filter uses the child hierarchies of idGrupo. When idGrupo is null or zero, or
		// no children are found, no group condition is added and sales of all groups stay in.
		if ( !Util.longNullOuZero ( idGrupo ) )
		{
			List<HierarquiaGrupoProduto> hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas ( idGrupo );
			
			if ( !Util.listNullOrEmpty( hierarquias ) )
				select.add( new Condicao ( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), Operador.CONTIDO_EM, hierarquias.toArray ( new HierarquiaGrupoProduto[ 0 ] ) ) );
		}
		
		Sql sql = new Sql ( select );
		
		sql.executaQuery();
		
		int numColuna = 0;
		
		// One entry per report column: the three fixed columns written later (code, name, price)
		// and one for each range. Three ranges give six entries.
		int[] colunas = new int[ 3 + partesIntervalos.length ];
		
		colunas[ numColuna++ ] = 6;
		colunas[ numColuna++ ] = 30;
		colunas[ numColuna++ ] = 15;

		for ( String parIntervalo : partesIntervalos )
			colunas[ numColuna++ ] = 10;
		
		UViewer uviewer = new UViewer ( saida, TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), colunas );
		
		uviewer.inicioRelatorio();
		
		imprimirParametroFilias( uviewer, filiais );

		uviewer.escreveParametro( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), Util.formataDataHora( dataFinalFiltro, "" ) );
		
		if ( produtoSelecionado != null )
			uviewer.escreveParametro( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), produtoSelecionado.toString() );
		
		imprimirParametroGrupoProduto( uviewer, idGrupo );
		
		uviewer.inicioTitulo();
		
		uviewer.escreveTitulo( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ), false );
		uviewer.escreveTitulo( "", false );
		uviewer.escreveTitulo( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ), true );
		
		for ( String parIntervalo : partesIntervalos )
			uviewer.escreveTitulo( parIntervalo, true);		
		
		uviewer.fimTitulo();
		
		// Holds one entry per product across result rows. HashMap gives no defined iteration
		// order, so report lines come out in no set order.
		Map<String, ObjRelatorioVendasPorIntervalo> mapIntervalos = new HashMap<>();
		
		while ( sql.next() ) 
		{
			ObjRelatorioVendasPorIntervalo itemRelatorio = mapIntervalos.get( sql.getString( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ) ) );
			
			// On the first row for a product, this loads the product by code and fetches its price
			// through the session. It also sets every range total to zero, so add can be called on
			// each one.
			if ( itemRelatorio == null )
			{
				Produto produto = ProdutoRN.getInstance().buscarPorCodigo ( sql.getString( TrechoDocumentacao.IiIIiiiiiiIiiI( "" ) ) );
				
				itemRelatorio = new ObjRelatorioVendasPorIntervalo();
				itemRelatorio.codigo = produto.getCodigo();
				itemRelatorio.nome = produto.getNome();
				itemRelatorio.preco = ProdutoRN.getInstance().buscaPrecoProduto( sessao, produto );
				itemRelatorio.listaTotal = new BigDecimal[ partesIntervalos.length ];
				
				for ( int i = 0; i < partesIntervalos.length; itemRelatorio.listaTotal[ i++ ] = BigDecimal.ZERO );
				
				mapIntervalos.put( itemRelatorio.codigo, itemRelatorio );
			}
			
			// Age of the sale in whole days before dataFinalFiltro; a sale on the final date gives
			// 0.
			long dias = ChronoUnit.DAYS.between( sql.getDate( ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI( "" ) ), dataFinalFiltro ); 
			
			// soma o valor no primeiro intervalo que ainda abrange a quantidade de dias
			for ( int i = 0; i < partesIntervalos.length; i++ )
			{
				// With ranges 7, 15 and 30, a sale 10 days old skips index 0 because 10 >= 7, and
				// lands at index 1 because 10 < 15. A sale 0 days old lands at index 0. The ranges
				// therefore only split as intended when given in ascending order.
				if ( dias >= Long.parseLong( partesIntervalos[ i ] ) ) 
					continue;					
				
				itemRelatorio.listaTotal[ i ] = itemRelatorio.listaTotal[ i ].add( sql.getBigDecimal( "" ) );
				
				break;				
			}			
		}
		
		sql.close();
		
		// Reuses the item type only for its listaTotal array, to hold the column totals; codigo,
		// nome and preco stay unset.
		ObjRelatorioVendasPorIntervalo totalIntervalos = new ObjRelatorioVendasPorIntervalo();
		totalIntervalos.listaTotal = new BigDecimal[ partesIntervalos.length ];
		
		for ( int i = 0; i < partesIntervalos.length; totalIntervalos.listaTotal[ i++ ] = BigDecimal.ZERO );
		
		for ( Map.Entry<String, ObjRelatorioVendasPorIntervalo> entry : mapIntervalos.entrySet() )
		{
			ObjRelatorioVendasPorIntervalo item = entry.getValue();
			
			uviewer.inicioLinha();
			
			uviewer.escreveColuna( item.codigo );
			uviewer.escreveColuna( item.nome );
			uviewer.escreveColuna( item.preco, 2 );
			
			// Writes each range value and adds it to the running column total in the same pass.
			for ( int i = 0; i < partesIntervalos.length; i++ )
			{
				uviewer.escreveColuna( item.listaTotal[ i ], 2 );
				
				totalIntervalos.listaTotal[ i ] = totalIntervalos.listaTotal[ i ].add( item.listaTotal[ i ] );					
			}
			
			uviewer.fimLinha();
		}
		
		uviewer.inicioRodape();
		
		uviewer.escreveRodape( 1, "" );
		
		// Footer position i + 4 places each total under its range column, past the three fixed
		// columns, so the first range goes to position 4.
		for ( int i = 0; i < partesIntervalos.length; i++ )
			uviewer.escreveRodape( i + 4, totalIntervalos.listaTotal[ i ], 2 );
		
		uviewer.fimRodape();
		
		uviewer.fimRelatorio();

		return uviewer.getRemessa();
	}
}

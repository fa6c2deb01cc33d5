/*
 * Builds a monthly average cost report from stored cost data. getRelatorio stores the filters in
 * fields, and buscaDadosProduto then reads one composition row per product. For each product,
 * buscaMovimentosAgrupados loads that product's grouped movements into four lists, and
 * escreveRelatorio writes everything through a UViewer into a Remessa. The fields are shared state
 * that every call overwrites, and both queries read them instead of taking parameters, so they
 * must be set before either query runs. Quantities are rounded to the unit's decimal places and
 * money to two places, both half-even, while average costs are kept as read.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.custo.regranegocio.ComposicaoCustoMedioMensalRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalAgrupadoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe de relatório para <b>Custo Médio Mensal</b>.
 *
 */
public class CustoMedioMensalRelatorio extends AbstractRelatorio {

   	/**
   	 * Report filters. The optional ones are skipped when fornecedor or produtoPesquisa is null, or
   	 * when Util.longNullOuZero is true for idEmpresa or idGrupo.
   	 */
   	private Long idEmpresa= null;
	private Entidade fornecedor;
	private Produto produtoPesquisa;
	private Long idGrupo;
	/**
	 * Required: tipoEstoque and mes are dereferenced in the report header and in both queries, so
	 * a null value here ends in a NullPointerException. ano is compared as the given String.
	 */
	private TipoEstoque tipoEstoque;
	private MesFiscal mes;
	private String ano;

	 /**
	 * Armazena os parâmetros e solicita a impressão ao gravador de relatórios.
	 * @param saida A saída do relatório.
	 * @param idEmpresa Id da empresa selecionada.
	 * @param fornecedor O fornecedor escolhido.
	 * @param produto O produto selecionado.
	 * @param idGrupo O id do grupo de produto selecionado.
	 * @param tipoEstoque O tipo de estoque escolhido.
	 * @param mes O mesFiscal escolhido.
	 * @param ano O Ano escolhido.
	 * @return A remessa com os dados a serem apresentados.
	 * @throws UnicoMensagemUsuarioException Caso alguma condição de negócio seja violada.
	 */
	public Remessa getRelatorio(	SaidaRelatorio saida,
			Long idEmpresa,
			Entidade fornecedor,
			Produto produto,
			Long idGrupo,
			TipoEstoque tipoEstoque,
			MesFiscal mes,
			String ano
 			)throws UnicoMensagemUsuarioException {
		
		// All seven fields are assigned before any query, because buscaDadosProduto and
		// buscaMovimentosAgrupados read them directly.
		this.idEmpresa =idEmpresa;
		this.fornecedor = fornecedor;
		this.produtoPesquisa = produto;
		this.idGrupo = idGrupo;
		this.tipoEstoque = tipoEstoque;
		this.mes=mes;
		this.ano = ano;
  		// Everything is loaded first, including each product's movements, so escreveRelatorio only
  		// formats data already in memory.
  		List<RProdutoCustoRelatorio> produtos = buscaDadosProduto();
		return escreveRelatorio(saida, produtos);
	}
 
	/**
	 * Escreve o relatório com os produtos carregados.
	 * @param saida a saída tratada pelo UViewer.
	 * @param produtos lista de produtos carregada.
	 * @return remessa com os dados a serem apresentados.
	 * @throws UnicoMensagemUsuarioException caso alguma regra de negócio seja violada.
	 */
	private Remessa escreveRelatorio(SaidaRelatorio saida, List<RProdutoCustoRelatorio> produtos) throws UnicoMensagemUsuarioException {
		// The report title comes from the same text helper used for the labels below.
		String relatorio =  GerarNfseEnvio.IiIIiiiiiiIiiI("");
 
		// There are five column widths, and every row written below fills exactly five columns:
		// two wide ones for product and document type, then quantity, unit cost and value.
		int[] tamanhos = new int[] { 50, 50, 25, 25, 25 };		

		UViewer viewer = new UViewer(	saida,
										relatorio,
										tamanhos
									);

		// The code keeps viewer calls in matching pairs (inicioRelatorio/fimRelatorio,
		// inicioTitulo/fimTitulo, inicioLinha/fimLinha, inicioRodape/fimRodape), with the
		// parameters written before the title row.
		viewer.inicioRelatorio();
 	
		viewer.escreveParametro(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), tipoEstoque.getDescricao());
		viewer.escreveParametro(GerarNfseEnvio.IiIIiiiiiiIiiI(""), mes.getDescricao());		
		viewer.escreveParametro(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), ano);		
		
  		
  		// The company name needs an extra lookup through EmpresaRN, so it is printed only when an
  		// id was given. The same check later decides whether the query filters by company.
  		if (! Util.longNullOuZero(idEmpresa)){
  			viewer.escreveParametro(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
  					EmpresaRN.getInstance().buscarPorId(idEmpresa).getRazaoSocial());
  		}
 
  		
  		// The supplier is printed by name only when one was chosen, matching the optional supplier
  		// filter in the query.
  		if(fornecedor != null){
 			viewer.escreveParametro(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), fornecedor.getNome());
 		}
  
 	  	// The group parameter is printed by imprimirParametroGrupoProduto from the same idGrupo
 	  	// that later filters the query.
 	  	imprimirParametroGrupoProduto(viewer, idGrupo);

		// Title row: the first two titles pass explicit widths of 20 and 28, and the last three
		// pass true, matching the three numeric columns.
		viewer.inicioTitulo();
		viewer.escreveTitulo("", false, 20);
		viewer.escreveTitulo(GerarNfseEnvio.IiIIiiiiiiIiiI(""), false, 28);
 		viewer.escreveTitulo(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(GerarNfseEnvio.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), true);
		viewer.fimTitulo();
  
		// Each product prints seven blocks in a fixed order: opening balance, average-cost
		// entries, average-cost exits, subtotal, other entries, other exits and final balance.
		// Labelled section rows separate these blocks.
		for (RProdutoCustoRelatorio produto : produtos) {

			viewer.inicioLinha();
			viewer.saltaLinha();
			// The opening row shows the product with its initial quantity, initial average cost
			// and initial value, all taken from the composition row.
			viewer.escreveColunaComFundo(produto.getDescricaoProduto());
			viewer.escreveColunaComFundo(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
			viewer.escreveColunaComFundo(produto.getQuantidadeSaldoInicial());
			viewer.escreveColunaComFundo(produto.getCustoMedioInicial());
			viewer.escreveColunaComFundo(produto.getValorSaldoInicial());
			viewer.fimLinha();
			
			viewer.saltaLinha();
			viewer.saltaLinha();
			viewer.inicioLinha();
			viewer.saltaLinha();
			// A section row carries only its label in the second column, with the other four left
			// blank.
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.fimLinha();
			
			// Entries that take part in the average cost, each priced by its own unit cost.
			for ( MovimentoAgrupadoCustoRelatorio movimento: produto.getEntradasCM()) {
				viewer.inicioLinha();
				viewer.saltaLinha();
				viewer.escreveColuna("");
				viewer.escreveColuna(movimento.getTipoDocumento());
				viewer.escreveColuna(movimento.getQuantidadeMovimentada());
				// The division runs only when both value and quantity are non-zero, which avoids
				// an ArithmeticException on a zero quantity; otherwise 0.000000 is printed.
				// Example: 100.00 over 3 gives 33.333333 under rounding mode 6, half-even.
				if ( (movimento.getValorMovimentado().compareTo(BigDecimal.ZERO) != 0) &&
				(movimento.getQuantidadeMovimentada().compareTo(BigDecimal.ZERO) != 0 )) {
					viewer.escreveColuna(movimento.getValorMovimentado()
							.divide(movimento.getQuantidadeMovimentada(), 6, 6).setScale(6, 6));
				} else {
					viewer.escreveColuna(BigDecimal.ZERO.setScale(6, 6));
				}
 				viewer.escreveColuna(movimento.getValorMovimentado());
				viewer.fimLinha();
			}

			viewer.inicioLinha();
			viewer.saltaLinha();
			viewer.saltaLinha();
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.fimLinha();

			
			// Exits that take part in the average cost follow the same unit-cost rule as the
			// entries above.
			for ( MovimentoAgrupadoCustoRelatorio movimento: produto.getSaidasCM()) {
				viewer.inicioLinha();
				viewer.saltaLinha();
				viewer.escreveColuna("");
				viewer.escreveColuna(movimento.getTipoDocumento());
				viewer.escreveColuna(movimento.getQuantidadeMovimentada());
				if ( (movimento.getValorMovimentado().compareTo(BigDecimal.ZERO) != 0) &&
				(movimento.getQuantidadeMovimentada().compareTo(BigDecimal.ZERO) != 0 )) {
					viewer.escreveColuna(movimento.getValorMovimentado()
							.divide(movimento.getQuantidadeMovimentada(), 6, 6).setScale(6, 6));
				} else {
					viewer.escreveColuna(BigDecimal.ZERO.setScale(6, 6));
				}
				viewer.escreveColuna(movimento.getValorMovimentado());
				viewer.fimLinha();
			}

			viewer.inicioLinha();
			viewer.saltaLinha();
			viewer.saltaLinha();
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
			// The quantity after average-cost movements is computed here as initial plus entries
			// minus exits, for example 10 + 5 - 3 = 12.
			final BigDecimal quantidadeSaldo = produto.getQuantidadeSaldoInicial()
					.add(produto.getQuantidadeEntradaCM()
					.subtract(produto.getQuantidadeSaidaCM()));
			viewer.escreveColunaComFundo(quantidadeSaldo);
 			viewer.escreveColunaComFundo(produto.getCustoMedioMes());
			// The value counterpart uses the totals summed in buscaMovimentosAgrupados, for
			// example 200.00 + 50.00 - 30.00 = 220.00. getCustoMedioMes beside it is printed as
			// loaded, not derived from these two figures.
			BigDecimal totalMes = produto.getValorSaldoInicial()
					.add(produto.getValorEntradasCM().subtract(produto.getValorSaidasCM()));
			viewer.escreveColunaComFundo(totalMes);
			viewer.fimLinha();
 	
			viewer.inicioLinha();
			viewer.saltaLinha();
			viewer.saltaLinha();
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.fimLinha();
 			
 			// Entries outside the average cost are not priced individually: each row shows the
 			// month's average cost as unit cost next to the movement's stored value.
 			for ( MovimentoAgrupadoCustoRelatorio movimento: produto.getEntradas()) {
				viewer.inicioLinha();
				viewer.saltaLinha();
				viewer.escreveColuna("");
				viewer.escreveColuna(movimento.getTipoDocumento());
				viewer.escreveColuna( movimento.getQuantidadeMovimentada());
				viewer.escreveColuna( produto.getCustoMedioMes());
				viewer.escreveColuna( movimento.getValorMovimentado());
				viewer.fimLinha();
 			}

			viewer.inicioLinha();
			viewer.saltaLinha();
			viewer.saltaLinha();
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
 			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo("");
			viewer.fimLinha();

 			
 			// Exits outside the average cost use the month's average cost as unit cost, just like
 			// the entries above.
 			for ( MovimentoAgrupadoCustoRelatorio movimento: produto.getSaidas()) {
				viewer.inicioLinha();
				viewer.saltaLinha();
				viewer.escreveColuna("");
				viewer.escreveColuna(movimento.getTipoDocumento());
				viewer.escreveColuna(movimento.getQuantidadeMovimentada());
				viewer.escreveColuna(produto.getCustoMedioMes());
				viewer.escreveColuna(movimento.getValorMovimentado());
				viewer.fimLinha();
 			}
  
			// The final row takes quantity and value from the composition row instead of computing
			// them from the movements listed above.
			viewer.inicioLinha();
			viewer.saltaLinha();
			viewer.saltaLinha();
			viewer.escreveColunaComFundo("");
			viewer.escreveColunaComFundo(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
  			viewer.escreveColunaComFundo(produto.getQuantidadeSaldoFinal());
			viewer.escreveColunaComFundo(produto.getCustoMedioMes());
   			viewer.escreveColunaComFundo(produto.getValorSaldoFinal());
			viewer.fimLinha();
		}

		viewer.saltaLinha();
		viewer.inicioRodape();
		// A footer entry is written only when the product list is empty; buscaDadosProduto never
		// returns null, so this means no row matched.
		if (Util.listNullOrEmpty(produtos)) {
			viewer.escreveRodape(1, "");
		}
		viewer.fimRodape();

		viewer.fimRelatorio();

		// The Remessa is taken only after fimRelatorio has closed the report.
		return viewer.getRemessa();
	}
	
	/**
	 * Busca os dados dos produtos necessários para o relatório.
	 * @return Lista de produtos com os dados recuperados.
	 */
	private List<RProdutoCustoRelatorio> buscaDadosProduto() {
		// A list is always returned, empty when the query yields no row.
		List<RProdutoCustoRelatorio> produtos = new ArrayList<RProdutoCustoRelatorio>();

		// The base table comes from ComposicaoCustoMedioMensalRN, and the columns and joins added
		// next are read back by name in the loop below.
		USelect sql = new USelect(ComposicaoCustoMedioMensalRN.getInstance().getTabela());
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("","" ,TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(GerarNfseEnvio.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("" ),
				TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));	
 
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));	
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));	
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),GerarNfseEnvio.IiIIiiiiiiIiiI("")));

 
		// Relacionamentos.
		sql.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")));
  		sql.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")));	

 		sql.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")));
		// Filtros simples.
 
		sql.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.ano));		
 		// Year, month and stock type are always filtered, with month and stock type compared by
 		// their ids converted to int.
 		sql.add(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.mes.getId().intValue()));		
 		sql.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.tipoEstoque.getId().intValue()));
 		
   		// The company join is added together with its condition, so a report without a company
   		// adds neither.
   		if (! Util.longNullOuZero(idEmpresa)){		
  			sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
			sql.add(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));		
		}
		// The product filter compares the chosen product's id and adds its join only in this case.
		if(produtoPesquisa != null){
			sql.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")));
			sql.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoPesquisa.getId()));
		}
		
	 

		// The supplier filter needs a three-part reference before its condition on the supplier
		// id.
		if (fornecedor != null){
			sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")));
			sql.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
		}

		// A group filter matches, through CONTIDO_EM, the hierarchies that buscarHierarquiasFilhas
		// returns for idGrupo, so a product in any of them qualifies.
		if (!Util.longNullOuZero(idGrupo)) {
			List<HierarquiaGrupoProduto> hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupo);
			sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")));
			sql.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaGrupoProduto[hierarquias.size()])));
		}

		// The query runs once, rows are consumed with next, and the executor is closed after the
		// loop.
		Sql executor = new Sql(sql);
		executor.executaQuery();
		while (executor.next()) {

 			// Each result row becomes one report product.
 			RProdutoCustoRelatorio produto = new RProdutoCustoRelatorio();
 			// The description joins two columns with a separator from the text helper.
 			produto.setDescricaoProduto(executor.getString("") + GerarNfseEnvio.IiIIiiiiiiIiiI("")
					+ executor.getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
 			// The unit's decimal places are read before the quantities, because each quantity
 			// scale below depends on them. For example, with 2 places, 2.345 becomes 2.34 under
 			// half-even.
 			produto.setCasasDecimaisUnidade(executor.getInt(GerarNfseEnvio.IiIIiiiiiiIiiI("")) );
 			
 			
			produto.setQuantidadeSaldoInicial(executor.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))
						.setScale(produto.getCasasDecimaisUnidade(),
								BigDecimal.ROUND_HALF_EVEN));
			// The initial average cost keeps whatever precision the column returns, unlike the
			// quantities and money values around it.
			produto.setCustoMedioInicial(executor.getBigDecimal(GerarNfseEnvio.IiIIiiiiiiIiiI("")));
			// Money values are always scaled to two places, half-even.
			produto.setValorSaldoInicial(executor.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")).setScale(2,BigDecimal.ROUND_HALF_EVEN));
			
  			// Average-cost entry and exit quantities follow the unit's decimal places, and the
  			// subtotal row in escreveRelatorio uses them.
  			produto.setQuantidadeEntradaCM(executor.getBigDecimal(GerarNfseEnvio.IiIIiiiiiiIiiI(""))
										.setScale(produto.getCasasDecimaisUnidade(),
												BigDecimal.ROUND_HALF_EVEN));
  			produto.setQuantidadeSaidaCM(executor.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))
										.setScale(produto.getCasasDecimaisUnidade(),
												BigDecimal.ROUND_HALF_EVEN));
 			
   			// The month's average cost is kept unscaled; it prices every non-average-cost movement
   			// row and fills the subtotal and final rows.
   			produto.setCustoMedioMes(executor.getBigDecimal(GerarNfseEnvio.IiIIiiiiiiIiiI("")));
   			
  			// The final value and final quantity are read as stored, and the final row prints them
  			// as they are.
  			produto.setValorSaldoFinal(executor.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")).setScale(2,BigDecimal.ROUND_HALF_EVEN));
   			
			produto.setQuantidadeSaldoFinal(executor.getBigDecimal(GerarNfseEnvio.IiIIiiiiiiIiiI(""))
						.setScale(produto.getCasasDecimaisUnidade(),
									BigDecimal.ROUND_HALF_EVEN));
			

			// Busca entradas e saídas
  			buscaMovimentosAgrupados(produto, executor.getLong(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
 
			// The product's movements were loaded just before this, by one extra query per product
			// that runs while this result set is still open.
			produtos.add(produto);
		}

		executor.close();
		return produtos;

	}
	
	/**
	 * Busca os movimentos agrupados (entrada, saídas) para um produto.
	 * @param produto O produto
	 * @param idProduto O id do produto.
	 */
	private void buscaMovimentosAgrupados(RProdutoCustoRelatorio produto, Long idProduto) {

		// Running sums cover only average-cost entries and exits; other movements are listed but
		// never added here.
		BigDecimal totalEntradas = BigDecimal.ZERO;
		BigDecimal totalSaidas = BigDecimal.ZERO;
 
		// Grouped movements come from the CustoMedioMensalAgrupadoRN table, with columns read back
		// by name below.
		USelect sql = new USelect(CustoMedioMensalAgrupadoRN.getInstance().getTabela());
		sql.add(new ColunaSQL(GerarNfseEnvio.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(GerarNfseEnvio.IiIIiiiiiiIiiI(""),""));
		sql.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),""));
		sql.add(new ColunaSQL(GerarNfseEnvio.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(GerarNfseEnvio.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))); 


 		// Relacionamentos.				
		sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
 
		sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
		// Filtros simples.
  
		sql.add(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.ano));		
  		// These are the same month and stock type filters as the product query, plus the product
  		// id, so the movements belong to the same composition row.
  		sql.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.mes.getId().intValue()));
  		sql.add(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.tipoEstoque.getId().intValue()));
		sql.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		
  		// The company join and condition are added together, as in the product query.
  		if (! Util.longNullOuZero(idEmpresa)){		
  			sql.add(new Referencia(GerarNfseEnvio.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
			sql.add(new Condicao(GerarNfseEnvio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));		
		}
  
		// Ordem
		sql.add(new Ordem(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));

		// Rows arrive in the order set just above, and each of the four lists keeps that order.
		Sql executor = new Sql(sql);
		executor.executaQuery();
		while (executor.next()) {
 
			MovimentoAgrupadoCustoRelatorio movimento = new MovimentoAgrupadoCustoRelatorio();
			// The integer code becomes report text through getTipoDocumento, which may return an
			// empty text.
			movimento.setTipoDocumento(getTipoDocumento(executor.getInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""))));
			// The quantity is scaled to the unit's decimal places and the value to two places,
			// matching the product's own columns.
			movimento.setQuantidadeMovimentada(executor.getBigDecimal("")
					.setScale(produto.getCasasDecimaisUnidade(), BigDecimal.ROUND_HALF_EVEN));

			movimento.setValorMovimentado(executor.getBigDecimal("").setScale(2, BigDecimal.ROUND_HALF_EVEN));
  
 			// The operation is resolved by id through EnumUtils. Only ENTRADA counts as an entry,
 			// so any other result, null included, is filed as an exit.
 			OperacaoMotivoAjusteEstoque op = (OperacaoMotivoAjusteEstoque) EnumUtils.getPorId(OperacaoMotivoAjusteEstoque.class,
					Integer.valueOf(executor.getInt(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))));
			
 
  			// The flag column, compared with the SIM id, decides whether a movement takes part in
  			// the average cost.
  			boolean custoMedio =  ((executor.getInt(GerarNfseEnvio.IiIIiiiiiiIiiI("") )) == EnumSimNao.SIM.getId().intValue()) ;
  			
 

			// Each movement lands in exactly one of four lists, chosen by direction and
			// average-cost flag.
			if (op == OperacaoMotivoAjusteEstoque.ENTRADA) { 

  				if (custoMedio){
	 				produto.getEntradasCM().add(movimento);
 	 				// Only average-cost entries are summed; for example, entries of 10.00 and 5.50
 	 				// give valorEntradasCM 15.50.
 	 				totalEntradas = totalEntradas.add(movimento.getValorMovimentado());
  				} else {				
 	 				produto.getEntradas().add(movimento);
				}
 				
 			} else {
   				if (custoMedio){
   	 				produto.getSaidasCM().add(movimento);
  					// Average-cost exits are summed the same way and feed the subtotal value in
  					// escreveRelatorio.
  					totalSaidas = totalSaidas.add(movimento.getValorMovimentado());
 				} else {				
   	 				produto.getSaidas().add(movimento);
 				}
  			}
		}

		executor.close();
 
  		// The totals are set only after the loop, scaled to two places; with no average-cost
  		// movement they stay zero.
  		produto.setValorEntradasCM(totalEntradas.setScale(2, BigDecimal.ROUND_HALF_EVEN));
 
 		produto.setValorSaidasCM(totalSaidas.setScale(2, BigDecimal.ROUND_HALF_EVEN));
	}
	
	/**
	 * Retorna o tipo de documento conforme a convenção do relatório.
	 * @param codigo O código do motivo que informa o tipo de documento movimentado.
	 * @return O tipo de movimento conforme a convenção do relatório.
	 */
	private String getTipoDocumento(int codigo) {
		
		// The text starts empty and stays empty for any code that no branch matches.
		String descricao = "";
		
		// Fixed codes map to fixed labels before any lookup, so only codes outside these lists
		// reach MotivoAjusteEstoqueRN.
		if (codigo == 1) {
			descricao = "";
		} else if (codigo == 3) {
			descricao = TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("");
		} else if (codigo == 15  || codigo == 16 || codigo == 13 || codigo == 14 ) {
			descricao = GerarNfseEnvio.IiIIiiiiiiIiiI("" );
		} else if (codigo == 2) {
			descricao = TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("");
		} else if (codigo == 23 || codigo == 34 || codigo == 33   ) {
			descricao = GerarNfseEnvio.IiIIiiiiiiIiiI("");
		}  else {
			MotivoAjusteEstoque motivo = null;
			// A registered motive wins: its text joins a prefix, the code and the motive
			// description. For example, a found code 7 yields the prefix, then 7, then the
			// description.
			if ((motivo = MotivoAjusteEstoqueRN.getInstance().buscarPorCodigo(codigo)) != null) {
				descricao = TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + codigo + "" + motivo.getDescricao();
			} else if (codigo == -4 || codigo == -6 || codigo == -5  ) {
				descricao = GerarNfseEnvio.IiIIiiiiiiIiiI("");
			}
		}
		
		// The caller stores this text as the movement's document type without further checks.
		return descricao;
	}
	

}

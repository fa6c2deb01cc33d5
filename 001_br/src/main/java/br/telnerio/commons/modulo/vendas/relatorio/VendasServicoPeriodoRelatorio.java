/*
 * Builds a report of service sales over a date range for a list of branches and returns it as the
 * Remessa produced by UViewer. Two query definitions carry the same filters: one over invoices,
 * and one over operation details with their own status and type tests. Both are executed one after
 * the other into the same in-memory map. Rows sharing a key therefore merge, so a service sold
 * through both sources prints once with the summed amounts. The caller's flags pick one layout: a
 * flat list, or groups by service, product, payment condition, client city or service group, each
 * with subtotals and a grand total.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendasServicoPeriodoRelatorio extends AbstractRelatorio {

	/**
	 * Fills in missing dates, builds both selects, and writes the header and titles. It then
	 * delegates the body to one printer/grouper pair chosen by the flags, and ends the report. The
	 * flags are checked in a fixed order, so the first true one wins. For example, listByProduto
	 * and listByCidade both true gives the product grouping. With every flag false, the output has
	 * only the parameters and titles, with no rows and no footer.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida,
			LocalDate dataInicio,
			LocalDate dataFim,
			List<Filial> lisitaFiliais,
			Produto produto,
			Long codigoCidadeSelecionada,
			Entidade pessoa,
            Entidade pessoaEntidade,
			boolean ajusteFiscaldesativado,
			boolean listByProduto,
			boolean listByServico,
			boolean listByCondicaoPagamento,
			boolean listByCidade,
			boolean listByGrupoServico,
			Long servicoHierarquiaSelecionado) throws UnicoMensagemUsuarioException {

		// A missing bound is replaced by a far fixed date so the >= and <= conditions added below
		// can always be built. Null therefore means "unbounded" rather than "no rows".
		if (dataInicio == null) {
			dataInicio = DataHoraFactory.of(1753,1,1);
		}

		if (dataFim == null) {
			dataFim = DataHoraFactory.of(9999,12,31);
		}

		List<HierarquiaGrupoServico> listaHierarquias = null;
		// The child hierarchies are fetched only when a hierarchy is selected. A null result and
		// an empty result are treated the same at the filter steps below. So a selected hierarchy
		// with no children adds no hierarchy restriction at all.
		if(servicoHierarquiaSelecionado != null) {
			listaHierarquias = HierarquiaGrupoServicoRN.getInstance().buscarHierarquiasFilhas(servicoHierarquiaSelecionado);
		}

		// Carrega o select das vendas
		USelect selectVendas = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		// Both selects are later read by the same row methods (getRegistroProduto, getQuantidade
		// and the groupers). Each name those methods read must therefore be produced by this
		// column list and by the detail select's list alike.
		selectVendas.add(new ColunaSQL("", CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[] {ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")} )); 
        selectVendas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI("") )); 
        selectVendas.add(new ColunaSQL("") );
        selectVendas.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) );
		selectVendas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) );
		selectVendas.add(new ColunaSQL("", CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[] {ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL("", CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[] {ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[] {ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[] {ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")} )); 
		selectVendas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")} ) );
		selectVendas.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")} ) );
		selectVendas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")} ) );
		selectVendas.add(new ColunaSQL("", CompraCresceVendas.IiIIiiiiiiIiiI( ""),new String[] {ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("" ), CompraCresceVendas.IiIIiiiiiiIiiI("")} ) );
		selectVendas.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( ""), CompraCresceVendas.IiIIiiiiiiIiiI( ""), new String[] {ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("" ), CompraCresceVendas.IiIIiiiiiiIiiI("")}) );
		selectVendas.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI( ""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( "")}) );
		selectVendas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("" ), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI( ""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( "")}) );

		selectVendas.add( new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI("")) );
		selectVendas.add( new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) );
		selectVendas.add( new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")) );
		selectVendas.add( new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) );
		selectVendas.add( new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( ""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")}) );
		selectVendas.add( new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")}) );
		selectVendas.add( new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI( ""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( ""), CompraCresceVendas.IiIIiiiiiiIiiI( "")) );
		selectVendas.add( new Referencia("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI( ""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")}) );
		selectVendas.add( new Referencia("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) );

		selectVendas.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI( ""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()) );
		selectVendas.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()) );
		selectVendas.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio) );
		selectVendas.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim) );
		// apenas nota fiscal de serviço
		selectVendas.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()) );
		// The E, the parentheses and the OU group the two yes/no tests as (A OR B). Without the
		// separators, SQL's higher AND precedence would turn "x AND A OR B AND y" into two
		// alternatives. A row matching only B and y would then pass while ignoring every earlier
		// condition.
		selectVendas.add( new Condicao(OperadorLogico.E));
		selectVendas.add( new Condicao(Separador.ABRE_PARENTESIS));
		selectVendas.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()) );
		selectVendas.add( new Condicao(OperadorLogico.OU));
		selectVendas.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()) );
		selectVendas.add( new Condicao(Separador.FECHA_PARENTESIS));
		// The branch restriction always applies, taking the Filial objects themselves here. An
		// empty branch list yields an empty IN set rather than dropping the condition.
		selectVendas.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("" ), Operador.CONTIDO_EM, lisitaFiliais.toArray(new Filial[] {}) ) );
		// Each optional filter is added only when its argument is set. A city code counts as unset
		// when it is null or 0, per Util.longNullOuZero.
		if (pessoa!= null) {
			selectVendas.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI( ""), Operador.IGUAL, pessoa.getId()) );
		}
		if (produto!= null) {
			selectVendas.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( ""), Operador.IGUAL, produto.getId()) );
		}
		if ( !Util.longNullOuZero(codigoCidadeSelecionada) ) {
			selectVendas.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI( ""), Operador.IGUAL, codigoCidadeSelecionada) );
		}
		if ( pessoaEntidade != null ) {
			selectVendas.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( ""), Operador.IGUAL, pessoaEntidade.getId()) );
		}
		// The extra Referencia is added only together with the hierarchy condition that reads from
		// it, so unfiltered runs keep the smaller join list.
		if(!Util.listNullOrEmpty(listaHierarquias)) {
			selectVendas.add(new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
			selectVendas.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaHierarquias.toArray(new HierarquiaGrupoServico[] {})));
		}

		//Carrega o select que possui os dados recuperados do detalhamento das operacoes
		USelect selectDetalhe = new USelect(CompraCresceVendas.IiIIiiiiiiIiiI(""));
		selectDetalhe.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new ColunaSQL("", CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[]{ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")}));
		selectDetalhe.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[]{CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")}));
		selectDetalhe.add(new ColunaSQL("", CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[]{ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")}));
		selectDetalhe.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[]{ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")}));
		selectDetalhe.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new ColunaSQL("") ); 
		selectDetalhe.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") ) );
		selectDetalhe.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") ) );
		selectDetalhe.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI("" ), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("" ) } ) );
		selectDetalhe.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI("" ), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("" ),CompraCresceVendas.IiIIiiiiiiIiiI("")}));
		selectDetalhe.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( ""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI( ""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")}) );
		selectDetalhe.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new String[] {CompraCresceVendas.IiIIiiiiiiIiiI("" ), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")}) );
		selectDetalhe.add(new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")));
		selectDetalhe.add(new Referencia("", "", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""))); 
		selectDetalhe.add(new Referencia("", "", CompraCresceVendas.IiIIiiiiiiIiiI("")) );
		selectDetalhe.add(new Referencia("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")) );
		// Coalesce makes the joined value fall back to its second argument when the first is null.
		selectDetalhe.add(new Referencia(new Coalesce(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), ""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		// This select has its own status and type rules: the operation types from
		// TipoOperacao.getListaFaturadas, and the NFC-e statuses from
		// StatusNfce.getStatusAutorizadasRelatorio. The date and branch limits match the invoice
		// select, with branches passed as codes formatted by Util.formataArrayCodigo.
		selectDetalhe.add(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.getListaFaturadas() ) );
		selectDetalhe.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId() ) ); 
		selectDetalhe.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0) );
		selectDetalhe.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0) );
		selectDetalhe.add( new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio) );
		selectDetalhe.add( new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim) );
		selectDetalhe.add( new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(lisitaFiliais))) ;
		selectDetalhe.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()) );
		// The optional filters mirror those of the invoice select. Here the person and entity are
		// compared by getCodigo(), while the invoice select uses getId().
		if (produto!= null) {
			selectDetalhe.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI( ""), Operador.IGUAL, produto.getId()) );
		}
		if (pessoa!= null) {
			selectDetalhe.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, pessoa.getCodigo())) ;
		}
		if ( !Util.longNullOuZero(codigoCidadeSelecionada) ) {
			selectDetalhe.add( new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCidadeSelecionada ) );
		}
		if (pessoaEntidade != null ) {
			selectDetalhe.add( new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, pessoaEntidade.getCodigo() ));
		}
		if(!Util.listNullOrEmpty(listaHierarquias)) {
			selectDetalhe.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
			selectDetalhe.add(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaHierarquias.toArray(new HierarquiaGrupoServico[] {})));
		}

		// The Sql objects are only wrapped here. Each is executed, iterated and closed inside
		// whichever reader method the chosen layout calls below.
		Sql sqlVendas = new Sql(selectVendas);
		Sql consultaDetalhe = new Sql(selectDetalhe);

		// Six column widths, one per value written in escreveColunas: code, name, unit, quantity,
		// average price and value. The title block and the footer indexes are laid out against
		// these same six slots.
		UViewer uviewer = new UViewer( saida, ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") ,
				new int[] { 14, 50, 10, 10, 15, 10});

		uviewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
		// The calls follow a fixed sequence: start of report, parameters, the title block between
		// inicioTitulo and fimTitulo, body rows and footers, fimRelatorio, then getRemessa.
		uviewer.inicioRelatorio();

		// The parameter lines echo the active filters. Each optional line appears under the same
		// condition that added its filter to the queries.
		imprimirParametroFilias(uviewer, lisitaFiliais);
		

		uviewer.escreveParametro(CompraCresceVendas.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio, "") + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim, ""));

		if ( !Util.longNullOuZero(codigoCidadeSelecionada) ) {
			// The city is looked up by the same non-zero code used in the filters, only so its
			// name can be printed.
			Cidade cidade = CidadeRN.getInstance().buscarPorId(codigoCidadeSelecionada);
			uviewer.escreveParametro(CompraCresceVendas.IiIIiiiiiiIiiI(""), cidade.getNome());
		}

		if (pessoa!= null) {
			uviewer.escreveParametro(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), pessoa.getCodigo() + CompraCresceVendas.IiIIiiiiiiIiiI("") + pessoa.getNome());
		}

		if ( pessoaEntidade != null) {
			uviewer.escreveParametro(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), pessoaEntidade.getCodigo() + CompraCresceVendas.IiIIiiiiiiIiiI("") + pessoaEntidade.getNome());
		}

		if (produto != null) {
			uviewer.escreveParametro(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""),produto.getNome());
		}

		uviewer.inicioTitulo();
		// The second argument is true exactly for the last three titles, which head the three
		// BigDecimal columns written by escreveColunas.
		uviewer.escreveTitulo(CompraCresceVendas.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(CompraCresceVendas.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(CompraCresceVendas.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), true);
		uviewer.fimTitulo();

		// ajusteFiscaldesativado overrides every grouping flag and prints one flat list.
		if (ajusteFiscaldesativado) {
			this.imprimirRelatorioSemAgrupamento(sqlVendas, consultaDetalhe, uviewer);
		} else if ( listByServico ) {

			// The service and product layouts share the generic grouper and differ only in the key
			// column and description column they pass. Both hand the same flags to the printer,
			// apart from which single one is true.
			String coluna = CompraCresceVendas.IiIIiiiiiiIiiI( "" );
			Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = this.agruparDados(sqlVendas, consultaDetalhe, coluna, ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
			this.imprimirRelatorioAgrupado(uviewer, mapaAgrupamento, false, true, false, false, false);

		} else if ( listByProduto ) {

			String coluna = CompraCresceVendas.IiIIiiiiiiIiiI( "" );
			Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = this.agruparDados(sqlVendas, consultaDetalhe, coluna, ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") );
			this.imprimirRelatorioAgrupado(uviewer, mapaAgrupamento, true, false, false, false, false);

		} else if( listByCondicaoPagamento ) {

			// Payment-condition, city and service-group layouts use dedicated groupers because
			// their keys are computed from the row or from lookups instead of read from a single
			// column.
			Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = this.agruparDadosPorCondicaoPagamento(sqlVendas, consultaDetalhe);
			this.imprimirRelatorioAgrupado(uviewer, mapaAgrupamento, false, false, true, false, false);

		} else if ( listByCidade) {

			Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = this.agruparDadosPorCidadeCliente(sqlVendas, consultaDetalhe);
			this.imprimirRelatorioAgrupado(uviewer, mapaAgrupamento, false, false, false, true, false);
			
		} else if ( listByGrupoServico ) {

			Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = this.agruparDadosPorGrupoServicos(sqlVendas, consultaDetalhe);
			this.imprimirRelatorioAgrupado(uviewer, mapaAgrupamento, false, false, false, false, true);
 
		}
			
		uviewer.fimRelatorio();

		sqlVendas.close();
		consultaDetalhe.close();
		return uviewer.getRemessa();
	}
	
	/**
	 * Merges both queries into one map keyed by the Long code read from each row. It sorts by
	 * service name, prints one line per service and finishes with a single footer. For example, a
	 * service with quantity 2 in the invoice rows and 3 in the detail rows prints once with 5. The
	 * footer adds up the per-record getQtdVenda and getValorVenda values, not the raw rows.
	 */
	private void imprimirRelatorioSemAgrupamento( Sql consulta, Sql consultaDetalhe, UViewer uviewer ) {

		Map<Long, RegistroServicoAuxRelatorio> mapaRegistro = new HashMap<>();

		this.agruparDadosRelatorioSemAgrupamento(mapaRegistro, consulta);
		this.agruparDadosRelatorioSemAgrupamento(mapaRegistro, consultaDetalhe);

		List<RegistroServicoAuxRelatorio> registros = this.ordenaRegistroProduto( mapaRegistro.values() );

		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		BigDecimal ICMSTotal = BigDecimal.ZERO;
		for (RegistroServicoAuxRelatorio registro : registros) {
			this.escreveColunas(uviewer, registro);
			quantidadeTotal = quantidadeTotal.add( registro.getQtdVenda() );
			ICMSTotal = ICMSTotal.add( registro.getValorVenda() );
		}
		escreveRodape(uviewer, CompraCresceVendas.IiIIiiiiiiIiiI(""), quantidadeTotal, ICMSTotal);

	}

	/**
	 * Prints each group as a header line, its service rows sorted by name, and a subtotal. It ends
	 * with a grand total across all groups. Groups are sorted by description through
	 * Util.compararObjetos. The caller passes exactly one true flag, which picks the label prefix
	 * for every header.
	 */
	private void imprimirRelatorioAgrupado( UViewer uviewer, Map<String, RegistroAgrupamentoServicoAuxRelatorio> agrupamentos,
			boolean listByProduto,
			boolean listByServico,
			boolean listByCondicaoPagamento,
			boolean listByCidade,
			boolean listByGrupoServico) {

		List<RegistroAgrupamentoServicoAuxRelatorio> listagemAgrupada = new ArrayList<>( agrupamentos.values() );
		listagemAgrupada.sort( (r1,r2) -> Util.compararObjetos( r1.getDescricao(), r2.getDescricao() ) );

		String descricao = "";
		// The prefix is chosen by the first true flag, in this order. With no flag set, it stays
		// empty.
		if ( listByServico ) {
			descricao = ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		} else if ( listByProduto ) {
			descricao = CompraCresceVendas.IiIIiiiiiiIiiI("");
		} else if ( listByCondicaoPagamento ) {
			descricao = ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		} else if (listByCidade) {
			descricao = CompraCresceVendas.IiIIiiiiiiIiiI("");
		} else if ( listByGrupoServico ) {
			descricao = ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		}

		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		BigDecimal ICMSTotal = BigDecimal.ZERO;

		for (RegistroAgrupamentoServicoAuxRelatorio agrupamento : listagemAgrupada) {

			BigDecimal quantidade = BigDecimal.ZERO;
			BigDecimal icms = BigDecimal.ZERO;
			int from = 0;

			uviewer.saltaLinha();
			String chave = "";
			// Groups built with a code print "code, separator, description". The payment and city
			// groupers always store an empty code, so those headers show only the description. An
			// empty code in the other groupings prints a fixed label instead.
			if ( !agrupamento.getCodigo().isEmpty() ) {
				chave = agrupamento.getCodigo() + CompraCresceVendas.IiIIiiiiiiIiiI("") + agrupamento.getDescricao();
			} else {
				if ( listByCondicaoPagamento || listByCidade) {
					chave = agrupamento.getDescricao();
				} else {
					chave =  ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
				}
			}

			uviewer.inicioLinha();
			uviewer.escreveTexto(  descricao + chave );
			uviewer.fimLinha();

			for (RegistroServicoAuxRelatorio registro : this.ordenaRegistroProduto( agrupamento.getServicos().values() ) ) {

				this.escreveColunas(uviewer, registro);
				quantidade = quantidade.add( registro.getQtdVenda() );
				// from counts the service rows printed for this group, and it is used only for the
				// subtotal rule below.
				from = from + 1;
				icms = icms.add( registro.getValorVenda() );
			}

			// The group sums feed the grand total whether or not the subtotal line is printed.
			quantidadeTotal = quantidadeTotal.add(quantidade);
			ICMSTotal = ICMSTotal.add(icms);

			// subtotal do grupo apenas quando há mais de um serviço
			if ( from > 1 ) {
				escreveRodape(uviewer, CompraCresceVendas.IiIIiiiiiiIiiI(""), quantidade, icms);
			}
		}

		uviewer.saltaLinha();
		escreveRodape(uviewer, ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), quantidadeTotal, ICMSTotal);
	}
	
	/**
	 * Folds every row of one query into the shared map. The first row with a given code creates
	 * the record from that row's descriptive columns, and every row, that first one included, adds
	 * its quantity and value. A null code is a valid HashMap key, so all rows without a code fall
	 * into one record.
	 */
	private void agruparDadosRelatorioSemAgrupamento( Map<Long, RegistroServicoAuxRelatorio> mapaRegistro, Sql consulta ) {
		
		// The alias is the same object, so executing and closing here act on the caller's Sql.
		Sql consulta2 = consulta;
		consulta2.executaQuery();

		while ( consulta2.next() ) {
			Long codigo = consulta2.getLong(CompraCresceVendas.IiIIiiiiiiIiiI(""));
			RegistroServicoAuxRelatorio registro = mapaRegistro.get( codigo );
			if ( registro == null ) {
				registro = this.getRegistroProduto(consulta2);
				mapaRegistro.put( codigo, registro );
			}

			registro.somarQtdVendaBruta( this.getQuantidade(consulta2));
			registro.somarValorVendaBruta( consulta2.getBigDecimal(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), 2 ) );
		}
		consulta2.close();

	}

	/**
	 * One map is filled first from the invoice rows, then from the detail rows. A group first seen
	 * in the detail rows is created there with that row's description.
	 */
	private Map<String, RegistroAgrupamentoServicoAuxRelatorio> agruparDados(Sql consultaVendas, Sql consultaDetalhe,
			String chaveAgrupamento, String chaveAgrupada) {

		String chaveAgrupamento2 = chaveAgrupamento;
		String chaveAgrupada2 = chaveAgrupada;
		Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = new HashMap<>();
		this.agruparDados(consultaVendas, mapaAgrupamento, chaveAgrupamento2, chaveAgrupada2);
		this.agruparDados(consultaDetalhe, mapaAgrupamento, chaveAgrupamento2, chaveAgrupada2);
		
		return mapaAgrupamento;
	}
	
	/**
	 * Groups rows by the string in the key column, then by the Long service code inside each
	 * group. The group's code and description are set only from the first row that opens it. A
	 * later row with the same key but a different description does not change the header.
	 */
	private void agruparDados(Sql consulta, Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento, String chaveAgrupamento, String chaveAgrupada) {
		
		Sql consulta2 = consulta;
		consulta2.executaQuery();

		while ( consulta2.next() ) {

			String chaveAgrupamentoEncontrada = consulta2.getString(chaveAgrupamento);

			RegistroAgrupamentoServicoAuxRelatorio agrupamento = mapaAgrupamento.get(chaveAgrupamentoEncontrada);

			if ( agrupamento == null ) {
				agrupamento = new RegistroAgrupamentoServicoAuxRelatorio();
				agrupamento.setCodigo(chaveAgrupamentoEncontrada);

				String descricao = consulta2.getString(chaveAgrupada);
				// When the key column matches this name (ignoring case), the description gets the
				// client's last purchase date appended. The date is fetched through NotaFiscalRN
				// with an id read from the row. The lookup happens once per new group, not per
				// row, and nothing is appended when no date is found.
				if(chaveAgrupamento.equalsIgnoreCase(CompraCresceVendas.IiIIiiiiiiIiiI(""))) {
					LocalDate data = NotaFiscalRN.getInstance().getUltimaDataCompraDoCliente(consulta2.getLong(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
					if(data != null) {
						descricao += CompraCresceVendas.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, "");
					}
				}

				agrupamento.setDescricao(descricao);

				mapaAgrupamento.put(chaveAgrupamentoEncontrada, agrupamento);
			}

			Long codigo = consulta2.getLong(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));

			// Services are keyed by code inside the group, so the same service in two groups is
			// counted separately in each.
			RegistroServicoAuxRelatorio registro = agrupamento.getServico(codigo);

			if ( registro == null ) {
				registro = this.getRegistroProduto(consulta2);
				agrupamento.addProduto(codigo, registro);
			}

			registro.somarQtdVendaBruta( this.getQuantidade(consulta2));
			registro.somarValorVendaBruta( consulta2.getBigDecimal(CompraCresceVendas.IiIIiiiiiiIiiI(""), 2) );
		}
		consulta2.close();

	}

	/**
	 * The invoice rows pass true and take the description straight from a column. The detail rows
	 * pass false and resolve it by looking up the payment condition code. Because groups are keyed
	 * by description text, the same description from both sources lands in one group.
	 */
	private Map<String, RegistroAgrupamentoServicoAuxRelatorio> agruparDadosPorCondicaoPagamento(Sql consultaVendas, Sql consultaDetalhe) {

		Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = new HashMap<>();

		this.agruparDadosPorCondicaoPagamento(mapaAgrupamento, consultaVendas, true);
		this.agruparDadosPorCondicaoPagamento(mapaAgrupamento, consultaDetalhe, false);

		return mapaAgrupamento;
	}

	private void agruparDadosPorCondicaoPagamento(Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento, Sql consulta, boolean adicionaDireto) {

		consulta.executaQuery();

		while ( consulta.next() ) {

			Long codigoCondicaoPagamento = consulta.getLong(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
			String descricaoCondicaoPagamento = null;
			
			// In the lookup branch, OperacaoRN is queried once for every detail row. A code with
			// no matching CondicaoPagamento leaves the description null.
			if (adicionaDireto) {
				
				descricaoCondicaoPagamento = consulta.getString(CompraCresceVendas.IiIIiiiiiiIiiI(""));
				
			} else {
				
				CondicaoPagamento condicaoPagamento = OperacaoRN.getInstance().getCondicaoPagamento( codigoCondicaoPagamento );
				
				if ( condicaoPagamento != null ) {
					descricaoCondicaoPagamento = condicaoPagamento.getDescricao();
				}
				
			}
			
			// Null and empty descriptions are both normalized to the empty string. All rows
			// without a usable description therefore share a single group.
			if (descricaoCondicaoPagamento == null || descricaoCondicaoPagamento.isEmpty()) {
				descricaoCondicaoPagamento = "";
			}

			RegistroAgrupamentoServicoAuxRelatorio agrupamento = mapaAgrupamento.get( descricaoCondicaoPagamento );

			if ( agrupamento == null ) {
				agrupamento = new RegistroAgrupamentoServicoAuxRelatorio();
				agrupamento.setCodigo("");
				agrupamento.setDescricao(descricaoCondicaoPagamento);

				mapaAgrupamento.put(descricaoCondicaoPagamento, agrupamento);
			}

			Long codigo = consulta.getLong(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));

			RegistroServicoAuxRelatorio registro = agrupamento.getServico(codigo);

			if ( registro == null ) {
				registro = this.getRegistroProduto(consulta);
				agrupamento.addProduto(codigo, registro);
			}

			registro.somarQtdVendaBruta( this.getQuantidade(consulta));
			registro.somarValorVendaBruta( consulta.getBigDecimal(CompraCresceVendas.IiIIiiiiiiIiiI(""), 2) );

		}

		consulta.close();
	}

	private Map<String, RegistroAgrupamentoServicoAuxRelatorio> agruparDadosPorCidadeCliente(Sql consultaVendas, Sql consultaDetalhe) {

		Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = new HashMap<>();

		this.agruparDadosPorCidadeCliente(mapaAgrupamento, consultaVendas);
		this.agruparDadosPorCidadeCliente(mapaAgrupamento, consultaDetalhe);

		return mapaAgrupamento;
	}

	/**
	 * The group key is the text built from three columns joined by separators. Two cities are
	 * merged only when all three parts match. The code stays empty, so the printed header is
	 * exactly this text.
	 */
	private void agruparDadosPorCidadeCliente(Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento, Sql consulta) {

		consulta.executaQuery();

		while ( consulta.next() ) {

			String descricaoCidade = consulta.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) + CompraCresceVendas.IiIIiiiiiiIiiI("") +
					consulta.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) + CompraCresceVendas.IiIIiiiiiiIiiI("") + consulta.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));

			RegistroAgrupamentoServicoAuxRelatorio agrupamento = mapaAgrupamento.get( descricaoCidade );

			if ( agrupamento == null ) {
				agrupamento = new RegistroAgrupamentoServicoAuxRelatorio();
				agrupamento.setCodigo("");
				agrupamento.setDescricao(descricaoCidade);

				mapaAgrupamento.put(descricaoCidade, agrupamento);
			}

			Long codigo = consulta.getLong(CompraCresceVendas.IiIIiiiiiiIiiI(""));

			RegistroServicoAuxRelatorio registro = agrupamento.getServico(codigo);

			if ( registro == null ) {
				registro = this.getRegistroProduto(consulta);
				agrupamento.addProduto(codigo, registro);
			}

			registro.somarQtdVendaBruta( this.getQuantidade(consulta));
			registro.somarValorVendaBruta( consulta.getBigDecimal(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), 2) );
		}

		consulta.close();
	}

	private Map<String, RegistroAgrupamentoServicoAuxRelatorio> agruparDadosPorGrupoServicos(Sql consultaVendas, Sql consultaDetalhe) {

		Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento = new HashMap<>();

		this.agruparDadosPorGrupoServicos(mapaAgrupamento, consultaVendas);
		this.agruparDadosPorGrupoServicos(mapaAgrupamento, consultaDetalhe);

		return mapaAgrupamento;
	}

	/**
	 * The map key combines the trimmed value of one column with another column. The stored code
	 * and description come from other columns, so the printed header can differ from the key that
	 * groups the rows.
	 */
	private void agruparDadosPorGrupoServicos(Map<String, RegistroAgrupamentoServicoAuxRelatorio> mapaAgrupamento, Sql consulta) {

		consulta.executaQuery();
		
		while ( consulta.next() ) {

			// Util.trim on the first part keeps padded and unpadded values of that column in the
			// same group.
			String descricaoGrupoServico = Util.trim(consulta.getString(CompraCresceVendas.IiIIiiiiiiIiiI(""))) + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + consulta.getString(CompraCresceVendas.IiIIiiiiiiIiiI(""));
			RegistroAgrupamentoServicoAuxRelatorio agrupamento = mapaAgrupamento.get( descricaoGrupoServico );
			
			if ( agrupamento == null ) {
				agrupamento = new RegistroAgrupamentoServicoAuxRelatorio();
				agrupamento.setCodigo(Util.trim(consulta.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""))));
				agrupamento.setDescricao(consulta.getString(CompraCresceVendas.IiIIiiiiiiIiiI("")));

				mapaAgrupamento.put(descricaoGrupoServico, agrupamento);
			}

			Long codigo = consulta.getLong(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));

			RegistroServicoAuxRelatorio registro = agrupamento.getServico(codigo);

			if ( registro == null ) {
				registro = this.getRegistroProduto(consulta);
				agrupamento.addProduto(codigo, registro);
			}

			registro.somarQtdVendaBruta( this.getQuantidade(consulta));
			registro.somarValorVendaBruta( consulta.getBigDecimal(CompraCresceVendas.IiIIiiiiiiIiiI(""), 2) );
		}
		
		consulta.close();
	}

	/**
	 * Reads two decimal columns and an int column from the current row. It passes them to
	 * Util.calculaFatorConversaoQuantidade and returns that result unchanged as the row's
	 * quantity.
	 */
	private BigDecimal getQuantidade(Sql consulta) {

		BigDecimal quantidadeVenda = Util.calculaFatorConversaoQuantidade( 
				consulta.getBigDecimal(""), consulta.getBigDecimal(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")), consulta.getInt(CompraCresceVendas.IiIIiiiiiiIiiI("")));
		
		return quantidadeVenda;
	}
	
	/**
	 * Builds a record with only the descriptive fields (code, name, unit) from the current row.
	 * Callers add the amounts of that same row right after, so the creating row is counted exactly
	 * once.
	 */
	private RegistroServicoAuxRelatorio getRegistroProduto(Sql consulta) {

		RegistroServicoAuxRelatorio registro = new RegistroServicoAuxRelatorio();
		registro.setCodigoServico(consulta.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		registro.setNomeServico(consulta.getString(CompraCresceVendas.IiIIiiiiiiIiiI("")));
		registro.setUnidadeMedida(consulta.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		return registro;
	}

	/**
	 * The write order must match the six widths and titles set up in getRelatorio. Reordering here
	 * without changing those would put values under the wrong headings.
	 */
	private void escreveColunas(UViewer uviewer, RegistroServicoAuxRelatorio registro) {

		uviewer.inicioLinha();

		uviewer.escreveColuna(registro.getCodigoServico());
		uviewer.escreveColuna(registro.getNomeServico());
		uviewer.escreveColuna(registro.getUnidadeMedida());

		uviewer.escreveColuna(registro.getQtdVenda());
		uviewer.escreveColuna(registro.getPrecoMedioVenda());
		uviewer.escreveColuna(registro.getValorVenda());

		uviewer.fimLinha();
	}

	/**
	 * Footer cells are addressed by position. Six widths exist and index 6 is used, so positions
	 * run from 1. Slots 4 and 6 line up with the quantity and value columns, and slots 3 and 5,
	 * unit and average price, are left without a total.
	 */
	private void escreveRodape(UViewer uviewer, String descricao, BigDecimal quantidade,
			BigDecimal ICMS) {

		uviewer.inicioRodape();

		uviewer.escreveRodape(1, "");
		uviewer.escreveRodape(2, descricao);

		uviewer.escreveRodape(4, quantidade);

		uviewer.escreveRodape(6, ICMS );

		uviewer.fimRodape();

	}

	/**
	 * Copies the values into a new list so sorting never touches the map. The sort by service name
	 * uses Util.compararObjetos. List.sort is stable, but the input comes from HashMap order, so
	 * services with equal names have no fixed relative order.
	 */
	private List<RegistroServicoAuxRelatorio> ordenaRegistroProduto( Collection<RegistroServicoAuxRelatorio> registros ) {

		List<RegistroServicoAuxRelatorio> listagemRegistros = new ArrayList<>( registros );
		listagemRegistros.sort( (r1,r2) -> Util.compararObjetos( r1.getNomeServico(), r2.getNomeServico() ) );

		return listagemRegistros;

	}

}

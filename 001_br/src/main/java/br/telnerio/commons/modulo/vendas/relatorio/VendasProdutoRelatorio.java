/*
 * Builds a landscape sales-by-product report for one store over an inclusive date range and
 * returns it as a Remessa. Rows come from two grouped queries: one over operations of type VENDA
 * or VENDA_MANUAL, and one over outgoing invoice items that are not kits. Each row becomes a
 * VendasRegistroProduto, gets variation text appended to its product name, and is sorted before
 * being written to a UViewer. The per-product variation cache and the per-operation payment map
 * built by buscarMeiosPagamentoPorOperacao are shared by the two result loops. Totals of quantity
 * and value go in the footer.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.SneakyThrows;
import evlarix.integracao.anotaai.json.Response;

/**
 * Holds no state of its own; every query, cache and total lives in local variables of
 * getRelatorio, so each call starts fresh.
 */
public class VendasProdutoRelatorio extends AbstractRelatorio {
	

	/**
	 * Both dates are inclusive bounds, and idLoja filters both queries and selects the store
	 * settings printed as a header parameter; header, rows and footer are written in this single
	 * call.
	 */
	public Remessa getRelatorio(final LocalDate dataIni, final LocalDate dataFim, final Long idLoja) throws UnicoMensagemUsuarioException {
		
		Sql cursor;
		USelect usql;
		
		// Main query. Plain columns are repeated as grouping entries below and four columns are
		// SUM aggregates, so rows that share every grouped value collapse into one report line.
		usql = new USelect(ProdutoGestor.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", "", new String[] {Response.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Response.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Response.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Response.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL("", ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
		usql.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		// These SUM columns are the summed figures later read as quantity, price, the two discount
		// parts and value.
		usql.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		usql.add(new ColunaSQL(Funcao.SUM, Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new Object[0]));
		usql.add(new ColunaSQL(Funcao.SUM, Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(Funcao.SUM, Response.IiIIiiiiiiIiiI(""), ""));
		usql.add(new ColunaSQL("", ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")}));
		usql.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(new Coalesce(Response.IiIIiiiiiiIiiI(""), ""), ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		// Only operations whose type id is VENDA or VENDA_MANUAL pass.
		usql.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
		// Both flag columns must equal the NAO id, as an int, for a row to count.
		usql.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// Only rows whose kit type is SEM_KIT or KIT_COMPONENTE are kept.
		usql.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
		// The two date conditions give a closed range: a sale dated exactly dataIni or dataFim is
		// included.
		usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataIni));
		usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		usql.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLoja));
		// The status set comes from StatusNfce.getStatusAutorizadasRelatorio();
		// buscarMeiosPagamentoPorOperacao applies the same set so its map covers these operations.
		usql.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		usql.add(new Agrupamento(""));
		usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		
		Sql cursorItens;
		// Subquery with a single column, used only as the NAO_CONTIDO_EM operand further down and
		// never executed on its own.
		USelect usqlKits = new USelect(Response.IiIIiiiiiiIiiI(""));
		usqlKits.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlKits.add(new Referencia("", ""));
		usqlKits.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlKits.add(new Condicao("", Operador.IGUAL, 1));
		usqlKits.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		// Second query, over invoice items; it sums four columns and groups by the rest, like the
		// main query.
		USelect usqlItens = new USelect(ProdutoGestor.IiIIiiiiiiIiiI(""));
		usqlItens.add(new ColunaSQL(""));
		usqlItens.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), "", Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
		usqlItens.add(new ColunaSQL(Funcao.SUM, "", ""));
		usqlItens.add(new ColunaSQL(Funcao.SUM, ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(Funcao.SUM, ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(Funcao.SUM, ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataIni));
		usqlItens.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		// Only invoices whose status is NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA are read.
		usqlItens.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));	
		// Only invoices of type SAIDA.
		usqlItens.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		usqlItens.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLoja));
		// This flag must equal the SIM id.
		usqlItens.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		// itens que sao kits ficam de fora
		usqlItens.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, usqlKits));	
		usqlItens.add(new Agrupamento(""));
		usqlItens.add(new Agrupamento(""));
		usqlItens.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
		usqlItens.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));	

		// Eleven widths, one per title written below and per column written in each row; they add
		// up to 113.
		UViewer uviewer = new UViewer(new SaidaRelatorio(), Response.IiIIiiiiiiIiiI(""),
				new int[] {5, 9, 7, 15, 8, 25, 5, 9, 10, 10, 10});
		// Fetches two settings of the store; a key absent from the map gives null, which string
		// concatenation prints as the text null.
		Map<?, ?> valoresConfig = EntidadeRN.getInstance().buscarValoresPorID(idLoja, 
				new String[] {"", ProdutoGestor.IiIIiiiiiiIiiI("")});
		// Landscape is set before inicioRelatorio so it is in place when the report starts.
		uviewer.setPaisagem(true);
		// Writing follows a fixed sequence: report start, parameters, title block, data rows,
		// footer, report end.
		uviewer.inicioRelatorio();
		uviewer.escreveParametro(Response.IiIIiiiiiiIiiI(""), dataFim);
		uviewer.escreveParametro(ProdutoGestor.IiIIiiiiiiIiiI(""), valoresConfig.get("") + Response.IiIIiiiiiiIiiI("") + valoresConfig.get(ProdutoGestor.IiIIiiiiiiIiiI("")));
		uviewer.inicioTitulo();
		uviewer.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(ProdutoGestor.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(ProdutoGestor.IiIIiiiiiiIiiI(""), false); 
		uviewer.escreveTitulo("", false);
		uviewer.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(ProdutoGestor.IiIIiiiiiiIiiI(""), false);
		// The last four titles pass true; they head the numeric columns 8 to 11 (quantity, price,
		// discount, value).
		uviewer.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo(ProdutoGestor.IiIIiiiiiiIiiI(""), true);
		uviewer.escreveTitulo("", true);
		uviewer.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		uviewer.fimTitulo();
		
		// Totals start at zero, so an empty period still prints a footer with zero totals.
		BigDecimal totalValor, totalQuantidade;
		totalValor = BigDecimal.ZERO;
		totalQuantidade = BigDecimal.ZERO;
		List<VendasRegistroProduto> registros = new ArrayList<VendasRegistroProduto>();
		
		// The main query runs only after the header is written; its cursor is closed once every
		// row is read.
		cursor = new Sql(usql);
		cursor.executaQuery();

		// Cache of variation lists keyed by product id, shared by both loops, so a product
		// repeated across rows reuses the list already fetched.
		Map<Long, List<Variacao>> variacoesProduto = new HashMap<Long, List<Variacao>>();
		List<Variacao> variacoesProdutoNfce = null;
		String complemento;
		Long idnfce;
		// Payment means for the whole period are loaded in one query before the loop and looked up
		// per operation id when a row has none.
		Map<Long, String> meios = buscarMeiosPagamentoPorOperacao(dataIni, dataFim, idLoja);
		while (cursor.next()) {	
			VendasRegistroProduto entity = new VendasRegistroProduto();
			entity.produto = cursor.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			StringBuilder sb = new StringBuilder(cursor.getString(Response.IiIIiiiiiiIiiI("")));
			complemento = cursor.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			// Variation text is added only when the complement column is non-empty and the native
			// lookup returns an id that is neither null nor zero; otherwise the name stays as
			// read.
			if (!Util.stringNullOrEmpty(complemento)) { 
				idnfce =  (Long) SqlNativo.executaQueryValor(Response.IiIIiiiiiiIiiI("") + cursor.getString(ProdutoGestor.IiIIiiiiiiIiiI("")) + Response.IiIIiiiiiiIiiI(""));
				if (!Util.longNullOuZero(idnfce)) {
					variacoesProdutoNfce = variacoesProduto.get(idnfce);
					if (variacoesProdutoNfce == null) {
						variacoesProdutoNfce = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(idnfce, TipoVariacao.TIPO_VARIACAO);
						variacoesProduto.put(idnfce, variacoesProdutoNfce);
					}

					// The complement is parsed into key/value pairs; each key is matched against
					// Variacao.getOrdem via equals, so the product's variation description
					// replaces the key when found and the raw key is printed when not.
					Map<?, ?> variacoes = VariacaoRN.getInstance().stringToMap(complemento);
					// The variation lines start below the product name.
					sb.append(Util.newLine());
					for (Map.Entry<?, ?> variacao : variacoes.entrySet()) {
						Optional<Variacao> op = variacoesProdutoNfce.stream().filter(x -> x.getOrdem().equals(variacao.getKey())).findFirst();
						if (op.isPresent()) {
							sb.append(op.get().getDescricao()).append(ProdutoGestor.IiIIiiiiiiIiiI("")).append(variacao.getValue());
						} else {
							sb.append(variacao.getKey()).append(Response.IiIIiiiiiiIiiI("")).append(variacao.getValue());
						}						
					}	
				}
			}

			entity.nomeProduto = sb.toString();
			// The row's own payment text wins; if it is null or empty the map from
			// buscarMeiosPagamentoPorOperacao is used, and an operation missing there leaves the
			// field null.
			String meio =  cursor.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			if (Util.stringNullOrEmpty(meio)) meio = meios.get(cursor.getLong(Response.IiIIiiiiiiIiiI("")));
			entity.condicaoPagamento = meio;
			entity.unidade = cursor.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			entity.quantidade = cursor.getBigDecimal("");
			entity.preco = cursor.getBigDecimal(Response.IiIIiiiiiiIiiI(""));
			// The discount is the sum of two summed columns; a null in either would make this add
			// throw.
			entity.desconto = cursor.getBigDecimal(ProdutoGestor.IiIIiiiiiiIiiI("")).add(cursor.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
			// Here the value is taken as summed by the query, whereas item rows compute it in
			// Java.
			entity.valor =  cursor.getBigDecimal("");
			entity.data = cursor.getDate("");
			entity.tipo = "";
			String doc = cursor.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			// When this flag equals the SIM id, the document becomes two columns joined with a
			// literal between them; otherwise it is the single column read just before.
			if ( cursor.getInt(Response.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()) {				
				doc = new StringBuilder().insert(0, cursor.getString(ProdutoGestor.IiIIiiiiiiIiiI(""))).append("")
						.append(cursor.getString(Response.IiIIiiiiiiIiiI(""))).toString();
			}
			entity.documento = doc;
			// Decimal places for price depend on the product and for quantity on the unit; they
			// are used when writing columns 8 and 9.
			entity.casasDecimaisPreco = ProdutoRN.getInstance().getCasasDecimais(entity.produto);
			entity.casasDecimaisQuantidade = UnidademedidaRN.getInstance().getCasasDecimais(entity.unidade);	
			registros.add(entity);
		}
		cursor.close();
		
		cursorItens = new Sql(usqlItens);
		cursorItens.executaQuery();
		
		// Item rows are built the same way as operation rows, with variations taken from invoice
		// item records instead of a parsed complement.
		while (cursorItens.next()) {	
			VendasRegistroProduto entity = new VendasRegistroProduto();
			entity.produto = cursorItens.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			StringBuilder sb = new StringBuilder(cursorItens.getString(Response.IiIIiiiiiiIiiI("")));
			// One lookup per item row, by the item id column.
			List<NotaFiscalVariacao> variacoesItem = NotaFiscalVariacaoRN.getInstance().buscarListaPorIdNotaFiscalItem(cursorItens.getLong(""));
			if (!Util.listNullOrEmpty(variacoesItem)) {
				// The cache is read with one product column, and when empty it is filled from a
				// query on another column before storing under the first.
				List<Variacao> variacoesProdutos = variacoesProduto.get(cursorItens.getLong(ProdutoGestor.IiIIiiiiiiIiiI(""))) ;
				if (variacoesProdutos == null) {
					variacoesProdutos = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(cursorItens.getLong(Response.IiIIiiiiiiIiiI("")), TipoVariacao.TIPO_VARIACAO);
					variacoesProduto.put(cursorItens.getLong(ProdutoGestor.IiIIiiiiiiIiiI("")), variacoesProdutos);
				}
				sb.append(Util.newLine());
				for (NotaFiscalVariacao variacao : variacoesItem) {
					Optional<Variacao> op = variacoesProdutos.stream().filter(x -> x.getOrdem().equals(variacao.getVariacao())).findFirst();
					if (op.isPresent()) {
						// Variation quantities are formatted with zero decimal places.
						sb.append(op.get().getDescricao()).append(Response.IiIIiiiiiiIiiI("")).append(Util.formataNumero(variacao.getQuantidade(), 0));
					} else {
						sb.append(variacao.getVariacao()).append(ProdutoGestor.IiIIiiiiiiIiiI("")).append(Util.formataNumero(variacao.getQuantidade(), 0));
					}						
				}	
			}

			entity.nomeProduto = sb.toString();
			// Item rows take payment only from their own column; there is no fallback to the
			// per-operation map.
			String meio =  cursorItens.getString(Response.IiIIiiiiiiIiiI("")); 
			entity.condicaoPagamento = meio;
			entity.unidade = cursorItens.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			entity.quantidade = cursorItens.getBigDecimal("");
			entity.preco = cursorItens.getBigDecimal(Response.IiIIiiiiiiIiiI(""));
			entity.desconto = cursorItens.getBigDecimal(ProdutoGestor.IiIIiiiiiiIiiI("")).add(cursorItens.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
			// Value is quantity times price minus discount, scaled to 2 places with HALF_DOWN:
			// quantity 3, price 1.335, discount 0.50 gives 4.005 minus 0.50 = 3.505, which rounds
			// to 3.50 because an exact half goes down.
			entity.valor = entity.quantidade.multiply(entity.preco).subtract(entity.desconto).setScale(2, RoundingMode.HALF_DOWN);
			entity.data = cursorItens.getDate("");
			entity.tipo = "";
			entity.documento = cursorItens.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			entity.casasDecimaisPreco = ProdutoRN.getInstance().getCasasDecimais(entity.produto);
			entity.casasDecimaisQuantidade = UnidademedidaRN.getInstance().getCasasDecimais(entity.unidade);
			
			registros.add(entity);
		}
		
		// After both loops, registros holds every operation row followed by every item row, and
		// only the sort below orders them together.
		cursorItens.close();
		
		// ordena por data, documento e produto, do segundo registro para o primeiro
		Collections.sort(registros, new Comparator<VendasRegistroProduto>() {
			// The arrays are fields refilled on each compare, so one comparator instance can serve
			// only one sort at a time.
			Comparable[] objs1 = new Comparable[3];
	    	Comparable[] objs2 = new Comparable[3];			
			@Override
			public int compare(VendasRegistroProduto o1, VendasRegistroProduto o2) {
				// Putting o2's fields in the first array and o1's in the second reverses whatever
				// order Util.compararObjetos gives for date, then document, then product.
				objs1[0] = o2.data; objs1[1] = o2.documento; objs1[2] = o2.produto;
				objs2[0] = o1.data; objs2[1] = o1.documento; objs2[2] = o1.produto;
				return Util.compararObjetos(objs1, objs2);
			}
		});
		
		// Each record writes its eleven columns in title order, and its value and quantity are
		// added to the totals.
		for (VendasRegistroProduto vendasRegistroProduto : registros) {	
			uviewer.inicioLinha();
			uviewer.escreveColuna(vendasRegistroProduto.tipo);
			uviewer.escreveColuna(vendasRegistroProduto.documento);
			uviewer.escreveColuna(vendasRegistroProduto.data);
			uviewer.escreveColuna(vendasRegistroProduto.condicaoPagamento);
			uviewer.escreveColuna(vendasRegistroProduto.produto);
			uviewer.escreveColuna(vendasRegistroProduto.nomeProduto);
			uviewer.escreveColuna(vendasRegistroProduto.unidade);
			// Quantity and price use the per-record decimal places; discount and value are always
			// printed with 2.
			uviewer.escreveColuna(vendasRegistroProduto.quantidade, vendasRegistroProduto.casasDecimaisQuantidade);
			uviewer.escreveColuna(vendasRegistroProduto.preco, vendasRegistroProduto.casasDecimaisPreco);
			uviewer.escreveColuna(vendasRegistroProduto.desconto, 2);
			uviewer.escreveColuna(vendasRegistroProduto.valor, 2);
			uviewer.fimLinha();
			totalValor = totalValor.add(vendasRegistroProduto.valor);	
			totalQuantidade = totalQuantidade.add(vendasRegistroProduto.quantidade);
		}
		

		// Footer positions match the columns: the label in column 1, the total quantity under
		// column 8 and the total value, with 2 decimals, under column 11.
		uviewer.inicioRodape();
		uviewer.escreveRodape(1, Response.IiIIiiiiiiIiiI(""));
		uviewer.escreveRodape(8, totalQuantidade);
		uviewer.escreveRodape(11, totalValor, 2);
		uviewer.fimRodape();
		uviewer.fimRelatorio();
		
		// The Remessa is taken only after fimRelatorio has closed the report.
		return uviewer.getRemessa();
	}
	
	/*
	 * Obtem os meios de pagamento
	 */
	@SneakyThrows
	private Map<Long, String> buscarMeiosPagamentoPorOperacao(final LocalDate dataInicio, final LocalDate dataFim, final Long idLoja) {
		// Builds a map from operation id to the text of all its payment means; it starts null and
		// is replaced by an empty map before the query runs.
		Map<Object, Object> m = null;
		USelect usql = new USelect(ProdutoGestor.IiIIiiiiiiIiiI(""));
				
			usql.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
			usql.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
			// MAX aggregate read later as the integer p; grouping by the two entries below gives
			// one row per operation and payment mean.
			usql.add(new ColunaSQL(Funcao.MAX, Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new Object[0]));
			usql.add(new Referencia("", "", new String[] {Response.IiIIiiiiiiIiiI("")}));
			usql.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
			usql.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Response.IiIIiiiiiiIiiI("")}));
			usql.add(new Referencia(new Coalesce(ProdutoGestor.IiIIiiiiiiIiiI(""), ""), Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
			usql.add(new Referencia("", Response.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
			// Repeats the main query's operation-type, date, store and status filters so that the
			// keys match the operations listed in the report.
			usql.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
			usql.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
			usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
			usql.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLoja));
			usql.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
			usql.add(new Agrupamento(ProdutoGestor.IiIIiiiiiiIiiI("")));
			usql.add(new Agrupamento(Response.IiIIiiiiiiIiiI("")));
			// Ordering by two columns fixes the order in which the texts for one operation are
			// joined.
			usql.add(new Ordem(ProdutoGestor.IiIIiiiiiiIiiI("")));
			usql.add(new Ordem(Response.IiIIiiiiiiIiiI("")));
			
			m = new HashMap<Object, Object>();
			// try-with-resources closes the Sql even when a read fails; @SneakyThrows lets a
			// checked exception leave this method without being declared.
			try (Sql sql = new Sql(usql)) {
				sql.executaQuery();
				while (sql.next()) {
					String descricao = sql.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
					// Rows with a null or empty description are skipped, so an operation whose
					// only means are blank gets no map entry.
					if (Util.stringNullOrEmpty(descricao)) continue;
					StringBuilder sb = new StringBuilder(descricao.trim());
					int p = sql.getInt(Response.IiIIiiiiiiIiiI(""));
					// The count is appended only when it is above 1: p = 3 yields the trimmed
					// description, a space, 3 and a literal suffix, while p = 1 or 0 adds nothing.
					if (p > 1)
						sb.append(" ").append(p).append(ProdutoGestor.IiIIiiiiiiIiiI(""));
					
					// The first text for an operation is stored as is; later ones are appended
					// after a literal separator, so rows A then B for one id give A, separator, B.
					Long idNfce = sql.getLong(Response.IiIIiiiiiiIiiI(""));
					String texto = (String) m.get(idNfce);
					m.put(idNfce, Util.stringNullOrEmpty(texto) ? sb.toString() :  new StringBuilder().insert(0, texto).append(ProdutoGestor.IiIIiiiiiiIiiI("")).append(sb).toString() );
				}
			}
		
		// Raw cast back to Map<Long, String>; the keys come from getLong and the values are always
		// Strings, so callers read them with those types.
		return (Map) m;

	}
	
	
}

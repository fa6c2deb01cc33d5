/*
 * Builds a purchase-quotation report in one query and one rendering pass. getDadosSQL runs the
 * select from getUSelectCotacaoDireta and folds its flat rows into a quote → product → supplier
 * tree, plus a per-supplier summary keyed by the supplier's string code. getRelatorio then sorts
 * that tree and writes it through a UViewer, one shaded block per quote. A footer lists the
 * supplier summaries ordered by total, with zero totals last. Both maps must be filled before any
 * rendering starts, and every UViewer begin call is matched by its end call before getRemessa is
 * read.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no fields of its own; all state lives in locals that getRelatorio passes to the private
 * helpers.
 */
public class CotacoesCompraRelatorio extends AbstractRelatorio {

	/**
	 * Returns the Remessa the viewer produced after fimRelatorio; fabricante goes to the query as
	 * its first argument and grupo as its last, while nomeFab is only printed.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, Long fabricante, LocalDate dataInicial, LocalDate dataFinal, StatusCotacaoCompra status, String nomeFab, Long grupo) throws UnicoMensagemUsuarioException {
		
		// True only for FECHADO, in which case the query gains an extra condition requiring a
		// value equal to 1.
		boolean comFiltro = status == StatusCotacaoCompra.FECHADO;
		
		// Missing bounds become 1753-01-01 and 9999-12-31, so both date conditions can always be
		// added and an absent bound filters nothing within those limits.
		if (dataInicial == null) dataInicial = DataHoraFactory.of(1753, 1, 1);
		if (dataFinal == null) dataFinal = DataHoraFactory.of(9999, 12, 31);
	
		// Quotes are keyed by the code read at the top of each row; the HashMap has no order, so
		// the list is sorted below. The TreeMap orders summaries by supplier string until the sort
		// at the footer replaces that order.
		Map<Long, CotacaoCompraRelatorioAux> cotacoes = new HashMap<>();
		Map<String, ResumoFornecedorCotacaoRelatorio> resumo = new TreeMap<>();
		
		Sql sql0 = new Sql(getUSelectCotacaoDireta(fabricante, dataInicial, dataFinal, status, comFiltro, grupo));
		
		// Must run before any writing, since the sorts and the footer read the filled maps.
		getDadosSQL(sql0, cotacoes, resumo);
		
		List<CotacaoCompraRelatorioAux> listaCotacoes = new ArrayList<>(cotacoes.values());
		
		// Orders quotes by code, with emission date breaking ties.
		Comparator<CotacaoCompraRelatorioAux> comparador1 = Comparator.comparing(CotacaoCompraRelatorioAux::getCodigo).thenComparing(CotacaoCompraRelatorioAux::getDataEmissao);
		
		listaCotacoes.sort(comparador1);
	
		// Seven widths, one for each of the seven headings and seven escreveColuna calls per
		// supplier row.
		int []largura = new int[7];
	
		largura[0]= 10;
		largura[1]= 50;
		largura[2]= 12;
		largura[3]= 12;
		largura[4]= 12;
		largura[5]= 25;
		largura[6]= 8;
	
	
		//escreve cabeçalho
		UViewer uv = new UViewer(saidaRelatorio, ProdutoSemVendaVariacao.texto(""), largura);
		uv.inicioRelatorio();
		
		uv.escreveParametro(AdministradoraBandeiraDocumento.rotulo(""), new StringBuilder().insert(0, Util.formataDataHora(dataInicial, "")).append(ProdutoSemVendaVariacao.texto("")).append(Util.formataDataHora(dataFinal, "")).toString());
		uv.escreveParametro(AdministradoraBandeiraDocumento.rotulo(""), Util.stringNullOrEmpty(nomeFab) ? ProdutoSemVendaVariacao.texto("") :nomeFab);
		
		// Printed only when grupo is non-null and non-zero, the same test that adds its query
		// condition.
		if (!Util.longNullOuZero(grupo)) {
			uv.escreveParametro(AdministradoraBandeiraDocumento.rotulo(""), grupo.toString());
		}
		
		uv.separaBloco();
	
		// A getSaida() of 0 picks one separator text; any other output kind picks the other.
		String separador = saidaRelatorio.getSaida() == 0 ? ProdutoSemVendaVariacao.texto("") :AdministradoraBandeiraDocumento.rotulo("");
	
		for (CotacaoCompraRelatorioAux cotacao : listaCotacoes) {
			String linhaCotacao = new StringBuilder().insert(0, ProdutoSemVendaVariacao.texto("")).append(cotacao.getCodigo()).append(separador).append(AdministradoraBandeiraDocumento.rotulo("")).append(Util.formataDataHora(cotacao.getDataEmissao(), "")).append(separador).append(ProdutoSemVendaVariacao.texto("")).append(cotacao.getTipo().getDescricao()).append(separador).append(AdministradoraBandeiraDocumento.rotulo("")).append(cotacao.getStatus().getDescricao()).toString();
	
			if (!Util.stringNullOrEmpty(cotacao.getUsuarioCotacao())) {
				linhaCotacao = new StringBuilder().insert(0, linhaCotacao).append(separador).append(ProdutoSemVendaVariacao.texto("")).append(cotacao.getUsuarioCotacao()).toString();
			}
			
			// The font object is changed in place (bold, size 9) and its style and size are
			// restored afterwards, so later rows keep the earlier font.
			uv.setGrauCinza(0.6f);
			uv.inicioLinha();
			float oldTam = uv.getFonte().getSize();
			uv.getFonte().setStyle(1);
			uv.getFonte().setSize(9);
			uv.escreveTextoSemFundo(linhaCotacao);
			uv.getFonte().setStyle(0);
			uv.getFonte().setSize(oldTam);
			uv.fimLinha();
			
			uv.saltaLinha();
			// Shading goes back to 1f so the rows that follow are not tinted like the header.
			uv.setGrauCinza(1f);
	
			// When an observation exists, it gets its own line, and the product and title shades
			// below move one step lighter (0.8/0.9 instead of 0.7/0.8).
			if (!Util.stringNullOrEmpty(cotacao.getObservacao())) {
				uv.setGrauCinza(0.7f);
				uv.inicioLinha();
				uv.getFonte().setStyle(1);
				uv.getFonte().setSize(9);
				uv.escreveTextoSemFundo(new StringBuilder().append(AdministradoraBandeiraDocumento.rotulo("")).append(cotacao.getObservacao()).toString());
				uv.getFonte().setStyle(0);
				// Restores the size captured at the quote header, which is still the size from
				// before the bold change.
				uv.getFonte().setSize(oldTam);
				uv.fimLinha();
	
				uv.saltaLinha();
				uv.setGrauCinza(1f);
			}
	
			for (ProdutoCotacaoRelatorioAux pc : cotacao.getListaProdutoCotacao()) {
	
				ProdutoCotacaoRelatorioAux produtoCotacao = pc;
		
				int casasPreco = produtoCotacao.getCasasDecimaisPreco();
				int casasUnidade = produtoCotacao.getCasasDecimaisUnidade();
		
				// Quantity is first rounded to the unit's decimal places; for example, 2.5 with
				// three places becomes 2.500 under HALF_EVEN.
				BigDecimal quantidade = produtoCotacao.getQuantidadeCotacao().setScale(casasUnidade, RoundingMode.HALF_EVEN);
		
				quantidade = Util.removeZerosDireita(quantidade, 0, RoundingMode.HALF_EVEN);
		
				// The pattern differs with the remaining scale: the second text is appended only
				// when quantidade still has decimal places.
				String qtd = new StringBuilder().insert(0, ProdutoSemVendaVariacao.texto("")).append(quantidade.scale() > 0 ? AdministradoraBandeiraDocumento.rotulo("") :"").append(String.join("", Collections.nCopies(quantidade.scale(), ""))).toString();
		
				// A new DecimalFormat is built for each product, so each one formats with its own
				// pattern.
				DecimalFormat nf = new DecimalFormat();
		
				nf.applyPattern(qtd);
		
				// The unit of measure is uppercased, so it must be non-null here.
				String linhaProduto = new StringBuilder().insert(0, produtoCotacao.getCodigoProduto()).append(ProdutoSemVendaVariacao.texto("")).append(produtoCotacao.getDescricaoProduto()).append(separador).append(AdministradoraBandeiraDocumento.rotulo("")).append(nf.format(quantidade)).append(" ").append(produtoCotacao.getUnidadeMedida().toUpperCase()).toString();
		
				uv.setGrauCinza(!Util.stringNullOrEmpty(cotacao.getObservacao()) ? 0.8f:0.7f);
				uv.inicioLinha();
				float oldTam2 = uv.getFonte().getSize();
				uv.getFonte().setStyle(1);
				uv.getFonte().setSize(9);
				uv.escreveTextoSemFundo(new StringBuilder().insert(0, ProdutoSemVendaVariacao.texto("")).append(linhaProduto).toString());
				uv.getFonte().setStyle(0);
				uv.getFonte().setSize(oldTam2);
				uv.fimLinha();
		
				uv.saltaLinha();
				uv.setGrauCinza(1f);
		
				// Seven headings line up with the seven widths and are shaded one step lighter
				// than the product line above them.
				uv.inicioTitulo();
				uv.setGrauCinza(!Util.stringNullOrEmpty(cotacao.getObservacao()) ? 0.9f:0.8f);
				uv.escreveTituloSemFundo(AdministradoraBandeiraDocumento.rotulo(""), false);
				uv.escreveTituloSemFundo(ProdutoSemVendaVariacao.texto(""), false);
				uv.escreveTituloSemFundo(AdministradoraBandeiraDocumento.rotulo(""), true);
				uv.escreveTituloSemFundo(ProdutoSemVendaVariacao.texto(""), true);
				uv.escreveTituloSemFundo(AdministradoraBandeiraDocumento.rotulo(""), true);
				uv.escreveTituloSemFundo(ProdutoSemVendaVariacao.texto(""), false);
				uv.escreveTituloSemFundo(AdministradoraBandeiraDocumento.rotulo(""), false);
		
				uv.setGrauCinza(1f);
		
				uv.fimTitulo();
	
				List<ProdutoFornecedorCotacaoRelatorioAux> listaProdutoFornecedorCotacao = produtoCotacao.getListaProdutoFornecedorCotacao();
		
				// Sorts the product's supplier list in place by price, with zero prices placed
				// after every priced supplier.
				Comparator<ProdutoFornecedorCotacaoRelatorioAux> comparador2 = (fabricante1, fabricante2) -> comparador(fabricante1.getPreco(), fabricante2.getPreco());
				
				listaProdutoFornecedorCotacao.sort(comparador2);
		
				for (ProdutoFornecedorCotacaoRelatorioAux aux : listaProdutoFornecedorCotacao) {
		
					// Line total is price times supplier quantity, rounded to the product's price
					// places; for example, 2.50 × 3.000 = 7.50000, which becomes 7.50 with two
					// places.
					BigDecimal total = aux.getPreco().multiply(aux.getQuantidadeFornecedor()).setScale(casasPreco, RoundingMode.HALF_EVEN);
		
					total = Util.removeZerosDireita(total, 2, RoundingMode.HALF_EVEN);
		
					uv.inicioLinha();
					// Column order must match the width array and the heading order above.
					uv.escreveColuna(aux.getCodigoFornecedor());
					uv.escreveColuna(aux.getNomeFornecedor());
					uv.escreveColuna(Util.removeZerosDireita(aux.getPreco(), 2, RoundingMode.HALF_EVEN));
					uv.escreveColuna(Util.removeZerosDireita(aux.getQuantidadeFornecedor(), 0, RoundingMode.HALF_EVEN));
					uv.escreveColuna(total);
					uv.escreveColuna(aux.getDescricaoCondPagto());
					uv.escreveColuna(aux.getPrazo());
			
					uv.fimLinha();
				}
		
				uv.saltaLinha();
			}
	
			// Two blank lines separate consecutive quotes.
			uv.saltaLinha();
			uv.saltaLinha();
		}
	
		uv.saltaLinha();
		uv.inicioRodape();
	
		// The same bold, size-9 swap as the quote header is used for the footer heading, restoring
		// the size afterwards.
		float oldTam = uv.getFonte().getSize();
		uv.getFonte().setStyle(1);
		uv.getFonte().setSize(9);
		uv.escreveTexto(ProdutoSemVendaVariacao.texto(""));
		uv.getFonte().setStyle(0);
		uv.getFonte().setSize(oldTam);
		uv.saltaLinha();
	
		List<ResumoFornecedorCotacaoRelatorio> listResumo = new ArrayList<>(resumo.values());
		
		// Orders summaries by total, with zeros last; List.sort is stable, so equal totals keep
		// the TreeMap's supplier-string order.
		Comparator<ResumoFornecedorCotacaoRelatorio> comparador3 = (fabricante1, fabricante2) -> comparador(fabricante1.getTotal(), fabricante2.getTotal());
		
		listResumo.sort(comparador3);
	
		listResumo.forEach(vr -> {
			
			ResumoFornecedorCotacaoRelatorio rfc =  vr;
	
			// Each supplier gets its own footer with four slots; slot 4 is always written empty.
			uv.inicioRodape();
			uv.escreveRodape(1, rfc.getCodigoFornecedor());
			uv.escreveRodape(2, rfc.getNomeFornecedor());
			uv.escreveRodape(3, Util.removeZerosDireita(rfc.getTotal(), 2, RoundingMode.HALF_EVEN));
			uv.escreveRodape(4, "");
		
			String obs = "";
		
			// A zero total selects one note. Otherwise a different note appears when the supplier
			// missed a price or quoted less than requested, and when neither holds nothing is
			// written.
			if (rfc.getTotal().compareTo(BigDecimal.ZERO) == 0) {
				obs = AdministradoraBandeiraDocumento.rotulo("");
			} else {
				if (!rfc.isAtendeTodosProdutos() || !rfc.isAtendeTotalQuantidadeCotada()) {
					obs = ProdutoSemVendaVariacao.texto("");
				}
			}
		
			if (!Util.stringNullOrEmpty(obs)) {
				uv.escreveTexto(obs);
			}
		
			uv.fimRodape();
		});
	
		// Finalizes the viewer; getRemessa is read only after this.
		uv.fimRelatorio();
	
		return uv.getRemessa();
	}
	
	// Valores zerados ficam por último na ordenação
	private int comparador(BigDecimal v1, BigDecimal v2) {
		// Zero counts as larger than any non-zero value, so ascending sorts put zeros last. For
		// example, 0, 5 and 2 sort to 2, 5, 0. Two zeros compare equal, and neither argument may
		// be null.
		if (v1.compareTo(BigDecimal.ZERO) == 0) {
			if (v2.compareTo(BigDecimal.ZERO) == 0) {
				return 0;
			}
			return 1;
		} else {
			if (v2.compareTo(BigDecimal.ZERO) == 0) {
				return -1;
			} else {
				return v1.compareTo(v2);
			}
		}
	}
	
	/**
	 * Builds the single select whose columns getDadosSQL reads by name; every name read there must
	 * be among these columns.
	 */
	private USelect getUSelectCotacaoDireta(Long cotacao, LocalDate dataInicial, LocalDate dataFinal, StatusCotacaoCompra status, boolean comFiltro, Long fabricante) {
	
		USelect uSelect = new USelect(AdministradoraBandeiraDocumento.rotulo(""));
	
		uSelect.add(new ColunaSQL("", ProdutoSemVendaVariacao.texto(""), new String[] {AdministradoraBandeiraDocumento.rotulo("")}));
		uSelect.add(new ColunaSQL("", ProdutoSemVendaVariacao.texto(""), new String[] {AdministradoraBandeiraDocumento.rotulo("")}));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo(""), new String[] {ProdutoSemVendaVariacao.texto("")}));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto(""), new String[] {AdministradoraBandeiraDocumento.rotulo("")}));
		uSelect.add(new ColunaSQL("", ProdutoSemVendaVariacao.texto(""), new String[] {AdministradoraBandeiraDocumento.rotulo("")}));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo(""), new String[] {ProdutoSemVendaVariacao.texto("")}));
		uSelect.add(new ColunaSQL("", AdministradoraBandeiraDocumento.rotulo(""), new String[] {ProdutoSemVendaVariacao.texto("")}));
		uSelect.add(new ColunaSQL("", AdministradoraBandeiraDocumento.rotulo(""), new String[] {ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")}));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo(""), new String[] {ProdutoSemVendaVariacao.texto("")}));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto(""), new String[] {AdministradoraBandeiraDocumento.rotulo("")}));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto(""), new String[] {AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")}));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")));
		uSelect.add(new ColunaSQL("", ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new ColunaSQL(AdministradoraBandeiraDocumento.rotulo(""), ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")));
		uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo(""), new String[] {ProdutoSemVendaVariacao.texto(""), AdministradoraBandeiraDocumento.rotulo("")}));
		// The first parameter is always added as an equality condition, unlike the last parameter,
		// which is added only when non-null and non-zero.
		uSelect.add(new Condicao(ProdutoSemVendaVariacao.texto(""), Operador.IGUAL, cotacao));
		// The date bounds are inclusive on both ends.
		uSelect.add(new Condicao(AdministradoraBandeiraDocumento.rotulo(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		uSelect.add(new Condicao(ProdutoSemVendaVariacao.texto(""), Operador.MENOR_IGUAL_QUE, dataFinal));
	
		if (status != null) {
			// Compares the status by its id converted to int.
			uSelect.add(new Condicao(AdministradoraBandeiraDocumento.rotulo(""), Operador.IGUAL, status.getId().intValue()));
		}
	
		if (comFiltro) {
			uSelect.add(new Condicao(ProdutoSemVendaVariacao.texto(""), Operador.IGUAL, 1));
		}
	
		if (!Util.longNullOuZero(fabricante)) {
			uSelect.add(new Condicao(AdministradoraBandeiraDocumento.rotulo(""), Operador.IGUAL, fabricante));
		}
	
		// Four ordering terms are applied in this sequence.
		uSelect.add(new Ordem(ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new Ordem(AdministradoraBandeiraDocumento.rotulo("")));
		uSelect.add(new Ordem(ProdutoSemVendaVariacao.texto("")));
		uSelect.add(new Ordem(AdministradoraBandeiraDocumento.rotulo("")));
	
		return uSelect;
	}
	
	/**
	 * Each row carries one quote, product and supplier combination. Nodes are created the first
	 * time their key appears, and later rows only reuse them, so fields come from the first row
	 * seen. Both maps are filled in place for the caller.
	 */
	private void getDadosSQL(Sql sql, Map<Long, CotacaoCompraRelatorioAux> mapCotacao, Map<String, ResumoFornecedorCotacaoRelatorio> mapResumo) {
	
		sql.executaQuery();
	
		while (sql.next()) {
	
			CotacaoCompraRelatorioAux cotacaoAux;
			ProdutoCotacaoRelatorioAux prodAux;
			ProdutoFornecedorCotacaoRelatorioAux fornAux;
	
			Long codigoCotacao = sql.getLong(ProdutoSemVendaVariacao.texto(""));
			
			cotacaoAux = mapCotacao.get(codigoCotacao);
			
			// Quote fields are read only when the quote code is new.
			if (cotacaoAux == null) {
				cotacaoAux = new CotacaoCompraRelatorioAux();
				
				cotacaoAux.setCodigo(sql.getLong(AdministradoraBandeiraDocumento.rotulo("")));
				cotacaoAux.setDataEmissao(sql.getDate(ProdutoSemVendaVariacao.texto("")));
				cotacaoAux.setDescricao(sql.getString(AdministradoraBandeiraDocumento.rotulo("")));
				cotacaoAux.setTipo(EnumUtils.getPorId(TipoCotacaoCompra.class, sql.getInt(ProdutoSemVendaVariacao.texto(""))));
				cotacaoAux.setStatus(EnumUtils.getPorId(StatusCotacaoCompra.class, sql.getInt(AdministradoraBandeiraDocumento.rotulo(""))));
				cotacaoAux.setObservacao(sql.getString(ProdutoSemVendaVariacao.texto("")));
				cotacaoAux.setUsuarioCotacao(sql.getString(AdministradoraBandeiraDocumento.rotulo("")));
	
				mapCotacao.put(codigoCotacao, cotacaoAux);
			}

			Long codigoProdutoCotacao = sql.getLong(ProdutoSemVendaVariacao.texto(""));
			
			// Products are looked up inside their own quote, so the same product code under two
			// quotes yields two separate nodes.
			prodAux = cotacaoAux.getProdutoCotacao(codigoProdutoCotacao);
			
			if (prodAux == null) {
				prodAux = new ProdutoCotacaoRelatorioAux();
				
				prodAux.setCodigoProduto(sql.getString(AdministradoraBandeiraDocumento.rotulo("")));
				prodAux.setDescricaoProduto(sql.getString(ProdutoSemVendaVariacao.texto("")));
				prodAux.setUnidadeMedida(sql.getString(AdministradoraBandeiraDocumento.rotulo("")));
				prodAux.setQuantidadeCotacao(sql.getBigDecimal(ProdutoSemVendaVariacao.texto("")));
				prodAux.setCasasDecimaisPreco(sql.getInt(AdministradoraBandeiraDocumento.rotulo("")));
				prodAux.setCasasDecimaisUnidade(sql.getInt(ProdutoSemVendaVariacao.texto("")));
	
				cotacaoAux.addProdutoCotacao(codigoProdutoCotacao, prodAux);
			}

			Long codigoFornecedor = sql.getLong(AdministradoraBandeiraDocumento.rotulo(""));
			String fornString = sql.getString(ProdutoSemVendaVariacao.texto(""));
			String nomeFornecedor = sql.getString(AdministradoraBandeiraDocumento.rotulo(""));
			// Price and quantity are rescaled with the product's decimal places, which is why the
			// product node must exist first. For example, 1.235 with two places becomes 1.24 under
			// HALF_EVEN.
			BigDecimal preco = sql.getBigDecimal(ProdutoSemVendaVariacao.texto("")).setScale(prodAux.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
			BigDecimal quantidade = sql.getBigDecimal(AdministradoraBandeiraDocumento.rotulo("")).setScale(prodAux.getCasasDecimaisUnidade(), RoundingMode.HALF_EVEN);
			BigDecimal alicota = sql.getBigDecimal(ProdutoSemVendaVariacao.texto(""));
			String desccondPag = sql.getString(AdministradoraBandeiraDocumento.rotulo(""));
			int prazo = sql.getInt(ProdutoSemVendaVariacao.texto(""));
			
			fornAux = prodAux.getProdutoFornecedorCotacao(codigoFornecedor);
			
			// The summary is touched only when this supplier is new for this product, so a
			// repeated row adds nothing twice. The summary is keyed by the string code, while the
			// product level is keyed by the Long code.
			if (fornAux == null) {
				
				ResumoFornecedorCotacaoRelatorio rfc = mapResumo.computeIfAbsent(fornString, 
					k -> new ResumoFornecedorCotacaoRelatorio());
				
				rfc.setCodigoFornecedor(fornString);
				rfc.setNomeFornecedor(nomeFornecedor);
				// Adds price × quantity, rounded to the product's price places, to the supplier's
				// running total.
				rfc.addValor(preco.multiply(quantidade).setScale(prodAux.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		
				// These flags are only ever set to false here; a single zero price marks the
				// supplier as not covering every product.
				if (preco.compareTo(BigDecimal.ZERO) == 0) {
					rfc.setAtendeTodosProdutos(false);
				}
		
				// Set when the supplier's quantity is below the quantity asked in the quote.
				if (prodAux.getQuantidadeCotacao().compareTo(quantidade) > 0) {
					rfc.setAtendeTotalQuantidadeCotada(false);
				}
				
				fornAux = new ProdutoFornecedorCotacaoRelatorioAux();
				
				fornAux.setCodigoFornecedor(fornString);
				fornAux.setNomeFornecedor(nomeFornecedor);
				fornAux.setPreco(preco);
				fornAux.setPercentualIcms(alicota);
				fornAux.setDescricaoCondPagto(desccondPag);
				fornAux.setPrazo(prazo);
				fornAux.setQuantidadeFornecedor(quantidade);
	
				prodAux.addProdutoFornecedorCotacao(codigoFornecedor, fornAux);
			}
		}
		
		// Closed after the last row has been consumed.
		sql.close();
	}
}

/*
 * Builds a load-assembly report listing a cargo's products through UViewer and returns it as a
 * Remessa. Both public entry points resolve a route name and a list of ProdutoCarga, then hand off
 * to the private getRelatorio. That method decides which optional columns to show (address, lot,
 * volume and weight), writes the header and titles, and sorts the products. It then prints them as
 * one flat block, per product group or per route classification, each block via escreveColunas.
 * The widths from getColunas, the titles and the cells in each row must keep the same count and
 * order.
 */
package br.telnerio.commons.modulo.expedicao.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.AgrupamentoMontagemCarga;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.pojo.vendas.CargaItemPesavelRelatorio;
import br.telnerio.commons.domain.pojo.vendas.CargaItemRelatorio;
import br.telnerio.commons.domain.pojo.vendas.ProdutoCarga;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaItemRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.ProdutoCargaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RotaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MontagemCargaRelatorio extends AbstractRelatorio {

	/**
	 * Reads the route name from a query filtered by idCarga, using only the first row. If there is
	 * no row, nomeRota stays null and no route line is printed. The products are loaded from
	 * ProdutoCargaRN by the same cargo id.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, AgrupamentoMontagemCarga agrupamento, Long idCarga, String observacao, boolean calculoTonelada) throws UnicoMensagemUsuarioException {
		String nomeRota = null;
		Sql sqlRota = new Sql(new USelect(MensagemBanrisul.IiIIiiiiiiIiiI("")).add(new ColunaSQL(""))
								.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), new String[] { CabecalhoGinfes.IiIIiiiiiiIiiI("") }))
								.add(new ColunaSQL(""))
								.add(new Condicao("", Operador.IGUAL, idCarga)));

		sqlRota.executaQuery();
		if (sqlRota.next()) {
			nomeRota = sqlRota.getString(MensagemBanrisul.IiIIiiiiiiIiiI(""));
		}
		sqlRota.close();

		return getRelatorio(saidaRelatorio, agrupamento, new ProdutoCargaRN().buscarProdutos(idCarga, null), observacao, nomeRota, calculoTonelada);
	}

	/**
	 * Variant for an item list already in memory. The route name is fetched only when idRota is
	 * neither null nor zero.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, AgrupamentoMontagemCarga agrupamento, List<CargaItem> itensCarga, String observacao, Long idRota, boolean calculoTonelada) throws UnicoMensagemUsuarioException {
		String nomeRota = null;
		if (!Util.longNullOuZero(idRota)) {
			nomeRota = (String) RotaRN.getInstance().buscarValoresPorID(idRota, new String[] { CabecalhoGinfes.IiIIiiiiiiIiiI("") }).get(MensagemBanrisul.IiIIiiiiiiIiiI(""));
		}

		// The route classification must be loaded onto the items before they are turned into
		// ProdutoCarga, because the classification branch later groups on getClassificacaoRota.
		if (AgrupamentoMontagemCarga.CLASSIFICACAO_ROTA.equals(agrupamento)) {
			CargaItemRN.getInstance().carregaClassificacaoRota(itensCarga);
		}
		return getRelatorio(saidaRelatorio, agrupamento, new ProdutoCargaRN().buscarProdutos(itensCarga), observacao, nomeRota, calculoTonelada);
	}

	/**
	 * Fetches addresses for all given codes in one IN query and maps code to address. Rows with a
	 * null or empty address are left out, so empty input, or no addresses at all, gives an empty
	 * map. Later lookups then return null for products without an address.
	 */
	private Map<String, String> buscarCacheEndereco(List<String> codigos) {
		Map<String, String> cache = new HashMap<>();
		if (!Util.listNullOrEmpty(codigos)) {
			USelect select = new USelect(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(MensagemBanrisul.IiIIiiiiiiIiiI("")));
			select.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new String[codigos.size()])));
			Sql sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				String endereco;
				if (!Util.stringNullOrEmpty(endereco = sql.getString(CabecalhoGinfes.IiIIiiiiiiIiiI("")))) cache.put(sql.getString(""), endereco);
			}
			sql.close();
		}
		return cache;
	}

	private Remessa getRelatorio(SaidaRelatorio saidaRelatorio, AgrupamentoMontagemCarga agrupamento, List<ProdutoCarga> produtosCarga, String observacao, String nomeRota,
			boolean calculoTonelada) throws UnicoMensagemUsuarioException {

		boolean imprimirEndereco;
		Map<String, String> cacheEndereco;
		// The address column appears only when at least one product code has a non-empty address.
		boolean temEndereco = !(cacheEndereco = buscarCacheEndereco(produtosCarga.stream().map(ProdutoCarga::getCodigo).collect(Collectors.toList()))).isEmpty();

		// Lots are printed only when some product has lots, the LOTE feature is active and the
		// grouping is PRODUTO. With the group or classification grouping the lot column never
		// appears.
		boolean imprimirLote = produtosCarga.stream().anyMatch(p -> {
			if (!Util.listNullOrEmpty(p.getLotes())) return true;
			return false;
		}) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE) && AgrupamentoMontagemCarga.PRODUTO.equals(agrupamento);
		imprimirEndereco = temEndereco ? true : false;
		// Example: with address and lot on and tonnage off, the widths are 20, 20, 40, 30, 15, 10,
		// 10, giving seven columns.
		int[] arrColunas = getColunas(calculoTonelada, imprimirEndereco, imprimirLote).stream().mapToInt(c -> c).toArray();
		UViewer rel = new UViewer(saidaRelatorio, MensagemBanrisul.IiIIiiiiiiIiiI(""), arrColunas);
		// Uses a 6-point, normal-style font so the widest layout of nine columns fits.
		rel.setFonte(new Font(1, 6, 0));
		rel.inicioRelatorio();

		if (!Util.stringNullOrEmpty(observacao)) {
			rel.escreveTextoSemFundo(new StringBuilder(11).insert(0, CabecalhoGinfes.IiIIiiiiiiIiiI("")).append(observacao).toString());
		}

		if (!Util.stringNullOrEmpty(nomeRota)) {
			rel.escreveTextoSemFundo(new StringBuilder(12).insert(0, MensagemBanrisul.IiIIiiiiiiIiiI("")).append(nomeRota).toString());
		}

		rel.saltaLinha();
		// Title order mirrors getColunas: three fixed titles, the optional address and lot, two
		// fixed titles, then the two tonnage titles. The true flag is passed only for the last two
		// fixed titles and the tonnage titles.
		rel.inicioTitulo();
		rel.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(MensagemBanrisul.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo("", false);
		if (imprimirEndereco) {
			rel.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), false);
		}
		if (imprimirLote) {
			rel.escreveTitulo(MensagemBanrisul.IiIIiiiiiiIiiI(""), false);
		}
		rel.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(MensagemBanrisul.IiIIiiiiiiIiiI(""), true);
		if (calculoTonelada) {
			rel.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), true);
			rel.escreveTitulo(MensagemBanrisul.IiIIiiiiiiIiiI(""), true);
		}

		rel.fimTitulo();

		// Sorts in place by group, then name, then unit. This order also fixes the order in which
		// LinkedHashMap groups appear below and the row order inside each block.
		produtosCarga.sort((a, b) -> Util.compararObjetos(a.getGrupoProduto(), b.getGrupoProduto(), a.getNomeProduto(), b.getNomeProduto(), a.getUnidadeMedida(), b.getUnidadeMedida()));

		if (AgrupamentoMontagemCarga.PRODUTO.equals(agrupamento)) {
			escreveColunas(produtosCarga, rel, imprimirEndereco, imprimirLote, cacheEndereco, calculoTonelada);
		} else if (AgrupamentoMontagemCarga.GRUPO.equals(agrupamento)) {
			Map<String, List<ProdutoCarga>> mapGrupo = produtosCarga.stream().collect(Collectors.groupingBy(ProdutoCarga::getGrupoProduto, LinkedHashMap::new, Collectors.toList()));

			for (Map.Entry<String, List<ProdutoCarga>> m : mapGrupo.entrySet()) {
				rel.saltaLinha();
				// A group with an empty name still gets its heading line, written as an empty
				// string.
				rel.escreveTexto(Util.stringNullOrEmpty(m.getKey()) ? "" : m.getKey());
				escreveColunas(m.getValue(), rel, imprimirEndereco, imprimirLote, cacheEndereco, calculoTonelada);
			}
		} else {
			Map<String, List<ProdutoCarga>> mapClassifRota = produtosCarga.stream().collect(Collectors.groupingBy(ProdutoCarga::getClassificacaoRota, LinkedHashMap::new, Collectors.toList()));

			// Classificações sem sequência ficam por último
			mapClassifRota.entrySet().stream().sorted(Comparator.comparingInt(a -> {
				if (a.getValue().get(0).getSequenciaClassificacaoRota() == 0) {
					return 9999;
				}
				return a.getValue().get(0).getSequenciaClassificacaoRota();
			})).forEach(m -> {
				rel.saltaLinha();
				// An empty classification key is printed with a fixed label instead of blank text.
				rel.escreveTexto(Util.stringNullOrEmpty(m.getKey()) ? CabecalhoGinfes.IiIIiiiiiiIiiI("") : m.getKey());
				escreveColunas(m.getValue(), rel, imprimirEndereco, imprimirLote, cacheEndereco, calculoTonelada);
			});
		}
		rel.fimRelatorio();
		return rel.getRemessa();
	}

	/**
	 * The widths here must stay in step with the titles and with the cells written in
	 * escreveColunas. Adding a column means changing all three places.
	 */
	private ArrayList<Integer> getColunas(boolean calculoTonelada, boolean imprimirEndereco, boolean imprimirLote) {
		ArrayList<Integer> arrColunas = new ArrayList<>(Arrays.asList(20, 20, 40));
		if (imprimirEndereco) {
			arrColunas.add(30);
		}
		if (imprimirLote) {
			arrColunas.add(15);
		}
		arrColunas.add(10);
		arrColunas.add(10);
		if (calculoTonelada) {
			arrColunas.add(10);
			arrColunas.add(10);
		}
		return arrColunas;
	}

	/**
	 * Writes one line per product and keeps running totals of quantity, volume and gross weight.
	 * The totals are printed as a footer for the block only when calculoTonelada is set.
	 */
	private void escreveColunas(List<ProdutoCarga> listProduto, UViewer rel, boolean imprimirEndereco, boolean imprimirLote, Map<String, String> cacheEndereco, boolean calculoTonelada) {
		BigDecimal somaQuantidadeVolume = BigDecimal.ZERO;
		BigDecimal somaQuantidade = BigDecimal.ZERO;
		BigDecimal somaPesoBruto = BigDecimal.ZERO;
		for (ProdutoCarga produtoCarga : listProduto) {
			rel.inicioLinha();
			rel.escreveColuna(produtoCarga.getCodigo());
			rel.escreveColuna(produtoCarga.getReferencia());
			rel.escreveColuna(produtoCarga.getNomeProduto());
			if (imprimirEndereco) {
				rel.escreveColuna(cacheEndereco.get(produtoCarga.getCodigo()));
			}
			if (imprimirLote) {
				rel.escreveColuna(String.join(CabecalhoGinfes.IiIIiiiiiiIiiI(""), produtoCarga.getLotes()));
			}
			rel.escreveColuna(produtoCarga.getUnidadeMedida());
			// The number of decimals is derived from each quantity's own value.
			rel.escreveColuna(produtoCarga.getQuantidade(), Util.getCasasDecimais(produtoCarga.getQuantidade()));

			// Wraps the product in a one-item list so NotaFiscalRN fills cargaItem with its volume
			// and gross weight. This runs for every row, even when those columns are hidden.
			CargaItemRelatorio itemSimplificado = new CargaItemRelatorio();
			itemSimplificado.setIdProduto(produtoCarga.getIdProduto());
			itemSimplificado.setIdEmbalagem(produtoCarga.getIdEmbalagem());
			itemSimplificado.setEmbalagem(produtoCarga.getEmbalagem());
			itemSimplificado.setQuantidade(produtoCarga.getQuantidade());

			CargaItemPesavelRelatorio cargaItem = new CargaItemPesavelRelatorio();
			NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(cargaItem, Collections.singletonList(itemSimplificado));
			if (calculoTonelada) {
				rel.escreveColuna(cargaItem.getQuantidadeVolume(), Util.getCasasDecimais(cargaItem.getQuantidadeVolume()));
				// Gross weight is always shown with three decimals.
				rel.escreveColuna(cargaItem.getPesoBruto(), 3);
			}

			rel.fimLinha();

			somaPesoBruto = somaPesoBruto.add(cargaItem.getPesoBruto());
			somaQuantidadeVolume = somaQuantidadeVolume.add(cargaItem.getQuantidadeVolume());
			somaQuantidade = somaQuantidade.add(produtoCarga.getQuantidade());
		}
		if (calculoTonelada) {
			rel.inicioRodape();
			// The footer positions follow the row layout. With no extra columns, the label lands
			// on position 4 (the unit column) and the sums on 5, 6 and 7. Each extra column shifts
			// them all by one. For example, with address and lot both on they land on 6 to 9,
			// matching the nine widths.
			int coluna = 1;
			rel.escreveRodape(coluna, "");
			coluna += 3;
			if (imprimirEndereco) {
				coluna++;
			}
			if (imprimirLote) {
				coluna++;
			}
			rel.escreveRodape(coluna, MensagemBanrisul.IiIIiiiiiiIiiI(""));
			coluna++;
			rel.escreveRodape(coluna++, somaQuantidade, Util.getCasasDecimais(somaQuantidade));
			rel.escreveRodape(coluna++, somaQuantidadeVolume, Util.getCasasDecimais(somaQuantidadeVolume));
			rel.escreveRodape(coluna, somaPesoBruto, 3);
			rel.fimRodape();

		}
	}
}

/*
 * Reads one row per variation of each invoice item from a native query over billed exit invoices
 * and folds the rows into a per-product map keyed by product code. It then prints each product
 * with its totals, followed by its variations sorted by number. All aggregation happens in memory
 * first, so the report starts only after the result set is closed. The item value is shared out
 * among variations in proportion to their quantity, and the footer sums the product totals.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addFiltro;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addLista;

/**
 * Quantities sold in the period of each product by variation (grade line and column), from the
 * variations of the items of the billed exit invoices, optionally of one salesman, one product and
 * only the selected grade lines and columns.
 */
public class VendasProdutoPorVariacao extends AbstractRelatorio {

	/**
	 * parametros and the ? markers in sb are appended together, so the positional binding later
	 * lines up.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal,
			Entidade vendedor, Produto produto, List<GradeValor> linhas, List<GradeValor> colunas) throws UnicoMensagemUsuarioException {

		List<Object> parametros = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		sb.append("select i.produto, i.descricao, i.quantidade, i.total, nv.variacao, nv.quantidade as quantidadevariacao,");
		sb.append(" v.descricao as descricaovariacao");
		sb.append(" from notafiscalitem i");
		sb.append(" inner join notafiscal nf on nf.id = i.idnotafiscal");
		// Inner join: items with no variation rows are left out of this report entirely.
		sb.append(" inner join notafiscalvariacao nv on nv.idnotafiscalitem = i.id");
		// Left join, so a variation with no registered description still comes back, with null v
		// columns.
		sb.append(" left join variacao v on v.idproduto = i.idproduto and v.posicao = nv.variacao");
		sb.append(" where nf.emissao >= ? and nf.emissao <= ? and nf.tipo = ?");
		parametros.add(dataInicial);
		parametros.add(dataFinal);
		parametros.add(TipoNotaFiscal.SAIDA.getId());
		List<StatusNotaFiscal> status = StatusNotaFiscal.getListaFaturadas();
		sb.append(" and nf.status in (");
		addLista(sb, parametros, status.stream().map(StatusNotaFiscal::getId).collect(Collectors.toList()));
		if (filiais != null && !filiais.isEmpty()) {
			sb.append(" and nf.idfilial in (");
			addLista(sb, parametros, filiais.stream().map(Filial::getId).collect(Collectors.toList()));
		}
		addFiltro(sb, parametros, " and nf.idrepresentante = ?", vendedor != null ? vendedor.getId() : null);
		addFiltro(sb, parametros, " and i.idproduto = ?", produto != null ? produto.getId() : null);
		// Conditions on columns of the left-joined variacao table also drop variation rows with no
		// match there, since a null never passes the in-list.
		if (linhas != null && !linhas.isEmpty()) {
			sb.append(" and v.idgradevalorlinha in (");
			addLista(sb, parametros, linhas.stream().map(GradeValor::getId).collect(Collectors.toList()));
		}
		if (colunas != null && !colunas.isEmpty()) {
			sb.append(" and v.idgradevalorcoluna in (");
			addLista(sb, parametros, colunas.stream().map(GradeValor::getId).collect(Collectors.toList()));
		}
		// Sorting by product keeps a product's rows together; the variation order is redone
		// numerically after aggregation anyway.
		sb.append(" order by i.produto, nv.variacao");

		// LinkedHashMap keeps products in first-seen order, which is the query's product order.
		Map<String, VendasVariacaoRegistroProduto> produtos = new LinkedHashMap<>();
		try (Sql sql = new SqlNativo(sb.toString())) {
			for (int i = 0; i < parametros.size(); i++) {
				Object parametro = parametros.get(i);
				if (parametro instanceof LocalDate) {
					sql.setDate(i + 1, (LocalDate) parametro);
				} else {
					sql.setObject(i + 1, parametro);
				}
			}
			sql.executaQuery();
			while (sql.next()) {
				String codigoProduto = sql.getString("produto");
				// A product is identified by its code; its name is taken from the first row seen
				// for it.
				VendasVariacaoRegistroProduto registro = produtos.get(codigoProduto);
				if (registro == null) {
					registro = new VendasVariacaoRegistroProduto();
					registro.codigoProduto = codigoProduto;
					registro.nomeProduto = sql.getString("descricao");
					produtos.put(codigoProduto, registro);
				}
				BigDecimal quantidadeItem = sql.getBigDecimal("quantidade");
				BigDecimal quantidadeVariacao = sql.getBigDecimal("quantidadevariacao");
				// The product quantity sums the variation quantities, not the item quantities,
				// because an item appears once for each of its variation rows.
				registro.somaQuantidade(quantidadeVariacao);
				// the item value falls to each variation by its share of the item quantity
				if (quantidadeItem != null && quantidadeItem.signum() != 0) {
					// For example, an item total of 100.00 with item quantity 3 and a variation
					// quantity of 1 gives 100.00 × 1 / 3 = 33.33 (HALF_EVEN). Three such
					// variations sum to 99.99, so the product value can differ from the item
					// totals by cents. An item quantity of null or zero adds no value.
					registro.somaValorTotal(sql.getBigDecimal("total").multiply(quantidadeVariacao).divide(quantidadeItem, 2, RoundingMode.HALF_EVEN));
				}
				int variacao = sql.getInt("variacao");
				String descricaoVariacao = sql.getString("descricaovariacao");
				// The variation number as a string is the key, so the same number across different
				// items of a product merges into one line.
				String chave = String.valueOf(variacao);
				VendasRegistroVariacao registroVariacao = registro.getVariacoes().get(chave);
				if (registroVariacao == null) {
					registroVariacao = new VendasRegistroVariacao();
					registroVariacao.variacao = variacao;
					// The description is fixed by the row that creates the entry; with no variacao
					// match, the number itself is shown.
					registroVariacao.descricaoVariacao = descricaoVariacao != null ? descricaoVariacao : chave;
					registro.getVariacoes().put(chave, registroVariacao);
				}
				registroVariacao.somaQuantidade(quantidadeVariacao);
			}
		}

		// Four fixed columns: code, description or variation, quantity and value.
		UViewer viewer = new UViewer(saidaRelatorio, "Vendas de produtos por variação", 15, 45, 20, 20);
		viewer.inicioRelatorio();
		viewer.escreveParametro("Período inicial", dataInicial);
		viewer.escreveParametro("Período final", dataFinal);
		if (vendedor != null) {
			viewer.escreveParametro("Vendedor", vendedor.getCodigo() + " - " + vendedor.getNome());
		}
		if (produto != null) {
			viewer.escreveParametro("Produto", produto.getCodigo() + " - " + produto.getNome());
		}
		viewer.inicioTitulo();
		viewer.escreveTitulo("Produto", false);
		viewer.escreveTitulo("Descrição / variação", false);
		viewer.escreveTitulo("Quantidade", false);
		viewer.escreveTitulo("Valor", false);
		viewer.fimTitulo();

		BigDecimal totalQuantidade = BigDecimal.ZERO;
		BigDecimal totalValor = BigDecimal.ZERO;
		for (VendasVariacaoRegistroProduto registro : produtos.values()) {
			viewer.inicioLinha();
			// Product rows pass the extra true flag on every cell; variation rows below do not,
			// and they leave the code and value cells blank.
			viewer.escreveColuna(registro.codigoProduto, true);
			viewer.escreveColuna(registro.nomeProduto, true);
			viewer.escreveColuna(registro.quantidade, true);
			viewer.escreveColuna(registro.valorTotal, 2, true);
			viewer.fimLinha();
			// Copied to a list and sorted numerically by variation number, so output order does
			// not depend on the map's insertion order.
			List<VendasRegistroVariacao> variacoes = new ArrayList<>(registro.getVariacoes().values());
			variacoes.sort((a, b) -> Integer.compare(a.variacao, b.variacao));
			for (VendasRegistroVariacao registroVariacao : variacoes) {
				viewer.inicioLinha();
				viewer.escreveColuna("");
				viewer.escreveColuna(registroVariacao.descricaoVariacao);
				viewer.escreveColuna(registroVariacao.quantidade);
				viewer.escreveColuna("");
				viewer.fimLinha();
			}
			// The footer adds up the product totals, so its value carries the per-variation
			// rounding made while aggregating.
			totalQuantidade = totalQuantidade.add(registro.quantidade);
			totalValor = totalValor.add(registro.valorTotal);
		}

		viewer.inicioRodape();
		viewer.escreveRodape(0, "Total");
		// Footer indexes match the title columns: 0 label, 2 quantity, 3 value.
		viewer.escreveRodape(2, totalQuantidade);
		viewer.escreveRodape(3, totalValor, 2);
		viewer.fimRodape();
		viewer.fimRelatorio();
		return viewer.getRemessa();
	}
}

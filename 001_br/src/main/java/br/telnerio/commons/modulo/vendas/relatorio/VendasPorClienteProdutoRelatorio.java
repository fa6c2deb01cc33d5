/*
 * Builds a native SQL query over invoice items joined to their invoice and customer, binds its
 * parameters, and streams the rows into a UViewer report. Rows arrive sorted by customer, so a
 * change of customer code closes the previous customer's subtotal and opens a new heading. With
 * date grouping, a change of issue date also writes a date line. Each item row is added to both
 * the customer total and the grand total as a four-slot array of quantity, value, ICMS and IPI,
 * and the grand total is printed in the footer.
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
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.AgrupamentoVendasClienteProduto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addFiltro;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addLista;

/**
 * Products sold to each customer in the period, from the items of the billed exit invoices: quantity
 * and value, optionally ICMS and IPI, the variations sold of each item and a sub-group by issue date.
 * Filters: customer, route of the customer, salesman, second commissioned and product or service.
 */
public class VendasPorClienteProdutoRelatorio extends AbstractRelatorio {

    /**
     * parametros grows in step with each ? appended to sb, so the two must always be built
     * together for the index-based binding later to line up.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal,
            Entidade cliente, AgrupamentoVendasClienteProduto agrupamento, boolean exibirVariacoes, boolean exibirIcmsIpi, Long idRota,
            Entidade vendedor, Entidade segundoComissionado, Long idProdutoServico) throws UnicoMensagemUsuarioException {

        // Date grouping changes both the sort order and whether date lines are written; any other
        // agrupamento, including null, gives false here and groups by product only.
        boolean agruparData = AgrupamentoVendasClienteProduto.DATA_EMISSAO.equals(agrupamento);
        List<Object> parametros = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("select e.codigo as codigocliente, e.nome as nomecliente, nf.emissao, i.id as iditem, i.produto, i.descricao,");
        sb.append(" i.quantidade, i.total, i.icms, i.ipi");
        sb.append(" from notafiscalitem i");
        sb.append(" inner join notafiscal nf on nf.id = i.idnotafiscal");
        sb.append(" inner join entidade e on e.id = nf.identidade");
        // Both period bounds are inclusive.
        sb.append(" where nf.emissao >= ? and nf.emissao <= ? and nf.tipo = ?");
        parametros.add(dataInicial);
        parametros.add(dataFinal);
        parametros.add(TipoNotaFiscal.SAIDA.getId());
        // Only the billed statuses count; addLista receives sb and parametros together with the
        // status ids, so the in-list text and its bound values are added in the same step.
        List<StatusNotaFiscal> status = StatusNotaFiscal.getListaFaturadas();
        sb.append(" and nf.status in (");
        addLista(sb, parametros, status.stream().map(StatusNotaFiscal::getId).collect(Collectors.toList()));
        // A null or empty branch list adds no branch condition, so every branch is read.
        if (filiais != null && !filiais.isEmpty()) {
            sb.append(" and nf.idfilial in (");
            addLista(sb, parametros, filiais.stream().map(Filial::getId).collect(Collectors.toList()));
        }
        // Unset entities are passed to addFiltro as null; for route and product, ids of zero or
        // below are passed as null too, the same as no value given.
        addFiltro(sb, parametros, " and nf.identidade = ?", cliente != null ? cliente.getId() : null);
        addFiltro(sb, parametros, " and e.idrota = ?", idRota != null && idRota > 0 ? idRota : null);
        addFiltro(sb, parametros, " and nf.idrepresentante = ?", vendedor != null ? vendedor.getId() : null);
        addFiltro(sb, parametros, " and nf.idrepresentante2 = ?",
                segundoComissionado != null ? segundoComissionado.getId() : null);
        addFiltro(sb, parametros, " and i.idproduto = ?",
                idProdutoServico != null && idProdutoServico > 0 ? idProdutoServico : null);
        // Customer name then code keeps each customer's rows together for the break logic below.
        // With date grouping, the date comes before the product, so equal issue dates are
        // consecutive within a customer.
        sb.append(agruparData ? " order by e.nome, e.codigo, nf.emissao, i.produto" : " order by e.nome, e.codigo, i.produto, nf.emissao");

        // The widths also fix the column count: six with ICMS and IPI, four without. The date line
        // below pads to this length.
        int[] larguras = exibirIcmsIpi ? new int[] {12, 40, 12, 12, 12, 12} : new int[] {15, 49, 18, 18};
        UViewer viewer = new UViewer(saidaRelatorio, "Vendas por cliente e produto", larguras);
        viewer.inicioRelatorio();
        viewer.escreveParametro("Período inicial", dataInicial);
        viewer.escreveParametro("Período final", dataFinal);
        if (cliente != null) {
            viewer.escreveParametro("Cliente", cliente.getCodigo() + " - " + cliente.getNome());
        }
        if (vendedor != null) {
            viewer.escreveParametro("Vendedor", vendedor.getCodigo() + " - " + vendedor.getNome());
        }
        if (segundoComissionado != null) {
            viewer.escreveParametro("Segundo comissionado", segundoComissionado.getCodigo() + " - " + segundoComissionado.getNome());
        }
        viewer.inicioTitulo();
        viewer.escreveTitulo("Produto", false);
        viewer.escreveTitulo("Descrição", false);
        viewer.escreveTitulo("Quantidade", false);
        viewer.escreveTitulo("Valor", false);
        if (exibirIcmsIpi) {
            viewer.escreveTitulo("ICMS", false);
            viewer.escreveTitulo("IPI", false);
        }
        viewer.fimTitulo();

        // Slots follow the order of valores: 0 quantity, 1 value, 2 ICMS, 3 IPI.
        BigDecimal[] totalGeral = novoTotal();
        BigDecimal[] totalCliente = novoTotal();
        // A null clienteAtual means no customer has been seen yet, so the first row opens a
        // heading without writing a subtotal first.
        String clienteAtual = null;
        LocalDate dataAtual = null;
        try (Sql sql = new SqlNativo(sb.toString())) {
            // Binding is one-based and follows insertion order; LocalDate values go through
            // setDate and every other value through setObject.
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
                String codigoCliente = sql.getString("codigocliente");
                // A customer change is detected by code alone. For example, rows for codes 10, 10,
                // 20 write the subtotal of 10 just before the heading of 20.
                if (clienteAtual == null || !clienteAtual.equals(codigoCliente)) {
                    if (clienteAtual != null) {
                        escreveTotal(viewer, "Total do cliente", totalCliente, exibirIcmsIpi);
                    }
                    viewer.escreveTexto(codigoCliente + " - " + sql.getString("nomecliente"));
                    clienteAtual = codigoCliente;
                    // Resetting dataAtual forces a date line on the first row of each customer,
                    // even when its date equals the last date of the previous customer.
                    dataAtual = null;
                    totalCliente = novoTotal();
                }
                LocalDate emissao = sql.getDate("emissao");
                // Date lines appear only when grouping by date. Because the date then sorts before
                // the product, each date is written once per customer.
                if (agruparData && !Objects.equals(dataAtual, emissao)) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(emissao);
                    // Starts at 1 because the date fills the first cell; the rest are blank so the
                    // line has as many cells as larguras, six or four.
                    for (int i = 1; i < larguras.length; i++) {
                        viewer.escreveColuna("");
                    }
                    viewer.fimLinha();
                    dataAtual = emissao;
                }
                // Quantity is read at its own scale and money at two decimals; ICMS and IPI are
                // read and totalled even when those columns are hidden.
                BigDecimal[] valores = {sql.getBigDecimal("quantidade"), sql.getBigDecimal("total", 2),
                        sql.getBigDecimal("icms", 2), sql.getBigDecimal("ipi", 2)};
                viewer.inicioLinha();
                viewer.escreveColuna(sql.getString("produto"));
                viewer.escreveColuna(sql.getString("descricao"));
                viewer.escreveColuna(valores[0]);
                viewer.escreveColuna(valores[1], 2);
                if (exibirIcmsIpi) {
                    viewer.escreveColuna(valores[2], 2);
                    viewer.escreveColuna(valores[3], 2);
                }
                viewer.fimLinha();
                // Variation lines go right under their item, at the cost of one extra query per
                // item row.
                if (exibirVariacoes) {
                    escreveVariacoes(viewer, sql.getLong("iditem"), exibirIcmsIpi);
                }
                // Only the item's own quantity and values are totalled; the variation quantities
                // printed above are not added again.
                for (int i = 0; i < valores.length; i++) {
                    totalCliente[i] = totalCliente[i].add(valores[i]);
                    totalGeral[i] = totalGeral[i].add(valores[i]);
                }
            }
        }
        // Closes the last customer, whose subtotal the loop never writes because no further change
        // of code follows; skipped when the query returned no rows.
        if (clienteAtual != null) {
            escreveTotal(viewer, "Total do cliente", totalCliente, exibirIcmsIpi);
        }

        viewer.inicioRodape();
        // Footer cell indexes match the title columns: 0 label, 2 quantity, 3 value, and 4 and 5
        // for ICMS and IPI. Column 1 stays empty.
        viewer.escreveRodape(0, "Total geral");
        viewer.escreveRodape(2, totalGeral[0]);
        viewer.escreveRodape(3, totalGeral[1], 2);
        if (exibirIcmsIpi) {
            viewer.escreveRodape(4, totalGeral[2], 2);
            viewer.escreveRodape(5, totalGeral[3], 2);
        }
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /** One line per variation sold in the invoice item: its description and quantity. */
    private void escreveVariacoes(UViewer viewer, Long idItem, boolean exibirIcmsIpi) {
        // The left join on variacao, by product and position, keeps variations with no registered
        // description; those print their number instead.
        try (Sql sql = new SqlNativo("select nv.variacao, nv.quantidade, v.descricao from notafiscalvariacao nv"
                + " inner join notafiscalitem i on i.id = nv.idnotafiscalitem"
                + " left join variacao v on v.idproduto = i.idproduto and v.posicao = nv.variacao"
                + " where nv.idnotafiscalitem = ? order by nv.variacao")) {
            sql.setLong(1, idItem);
            sql.executaQuery();
            while (sql.next()) {
                String descricao = sql.getString("descricao");
                viewer.inicioLinha();
                // The blank first and fourth cells, plus the ICMS and IPI cells when shown, keep
                // the row aligned with the item columns. The label is indented two spaces under
                // the item.
                viewer.escreveColuna("");
                viewer.escreveColuna("  " + (descricao != null ? descricao : String.valueOf(sql.getInt("variacao"))));
                viewer.escreveColuna(sql.getBigDecimal("quantidade"));
                viewer.escreveColuna("");
                if (exibirIcmsIpi) {
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }
        }
    }

    /**
     * Writes a subtotal row with the label in the description column, passing the extra true flag
     * on each written cell, and values under quantity, value and, when shown, ICMS and IPI.
     */
    private static void escreveTotal(UViewer viewer, String descricao, BigDecimal[] total, boolean exibirIcmsIpi) {
        viewer.inicioLinha();
        viewer.escreveColuna("");
        viewer.escreveColuna(descricao, true);
        viewer.escreveColuna(total[0], true);
        viewer.escreveColuna(total[1], 2, true);
        if (exibirIcmsIpi) {
            viewer.escreveColuna(total[2], 2, true);
            viewer.escreveColuna(total[3], 2, true);
        }
        viewer.fimLinha();
    }

    /**
     * Returns a new array on each call because totals replace their slots in place; BigDecimal.add
     * returns new values, so the shared ZERO constant is never changed.
     */
    private static BigDecimal[] novoTotal() {
        return new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
    }
}

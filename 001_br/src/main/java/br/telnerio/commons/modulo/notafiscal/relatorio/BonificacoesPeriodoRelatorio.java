/*
 * Builds and renders the bonus report in one pass. getRelatorio assembles the SQL text and its
 * parameter list side by side, then writes the filter parameters and column titles to a UViewer.
 * It then streams the rows, writing one line each and keeping running sums. When grouping by
 * entity, the ordering keeps each entity's rows together, and a header line and a subtotal line
 * bracket each run. A grand-total footer closes the report, and the viewer's Remessa is returned.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addFiltro;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addLista;

/**
 * Items of the invoices issued or received in the period with a bonus (bonificacao) CFOP, optionally
 * of one entity and one product, of the entry or exit invoices, and grouped by entity.
 */
public class BonificacoesPeriodoRelatorio extends AbstractRelatorio {

    /**
     * filiais may be null or empty to include every branch; entidade, produto and tipoOperacao may
     * be null to drop their filter. Both dates are inclusive.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal,
            Entidade entidade, Produto produto, TipoOperacao tipoOperacao, boolean agruparPorEntidade) throws UnicoMensagemUsuarioException {

        // parametros must follow the order of the ? marks in sb, because the binding loop below
        // assigns them by position.
        List<Object> parametros = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("select nf.emissao, nf.numero, nf.serie, e.codigo as codigoentidade, e.nome as nomeentidade,");
        sb.append(" i.produto, i.descricao, i.cfop, i.quantidade, i.total");
        sb.append(" from notafiscalitem i");
        sb.append(" inner join notafiscal nf on nf.id = i.idnotafiscal");
        // A left join, so items of invoices with no entity still appear, with a null entity code
        // and name.
        sb.append(" left join entidade e on e.id = nf.identidade");
        sb.append(" where nf.emissao >= ? and nf.emissao <= ?");
        parametros.add(dataInicial);
        parametros.add(dataFinal);
        sb.append(" and nf.status in (");
        // Restricts the rows to invoices whose status id is among
        // StatusNotaFiscal.getListaFaturadas.
        addLista(sb, parametros,
                StatusNotaFiscal.getListaFaturadas().stream().map(StatusNotaFiscal::getId).collect(Collectors.toList()));
        sb.append(" and i.cfop in (");
        addLista(sb, parametros, NaturezaOperacao.LISTA_CFOP_BONIFICACAO);
        if (filiais != null && !filiais.isEmpty()) {
            sb.append(" and nf.idfilial in (");
            addLista(sb, parametros, filiais.stream().map(Filial::getId).collect(Collectors.toList()));
        }
        addFiltro(sb, parametros, " and nf.identidade = ?", entidade != null ? entidade.getId() : null);
        addFiltro(sb, parametros, " and i.idproduto = ?", produto != null ? produto.getId() : null);
        // ENTRADA selects entry invoices; any other non-null value selects exit invoices.
        if (tipoOperacao != null) {
            sb.append(" and nf.tipo = ?");
            parametros.add(TipoOperacao.ENTRADA.equals(tipoOperacao) ? TipoNotaFiscal.ENTRADA.getId() : TipoNotaFiscal.SAIDA.getId());
        }
        // Grouping must sort by entity name first. The group break below compares only the names
        // of consecutive rows, so unsorted rows would split one entity into several groups.
        sb.append(agruparPorEntidade ? " order by e.nome, nf.emissao, nf.numero" : " order by nf.emissao, nf.numero");

        UViewer viewer = new UViewer(saidaRelatorio, "Bonificações por período", 10, 10, 25, 12, 25, 6, 10, 12);
        viewer.inicioRelatorio();
        viewer.escreveParametro("Período inicial", dataInicial);
        viewer.escreveParametro("Período final", dataFinal);
        if (entidade != null) {
            viewer.escreveParametro("Entidade", entidade.getCodigo() + " - " + entidade.getNome());
        }
        if (produto != null) {
            viewer.escreveParametro("Produto", produto.getCodigo() + " - " + produto.getNome());
        }
        if (tipoOperacao != null) {
            viewer.escreveParametro("Tipo", tipoOperacao.getDescricao());
        }
        viewer.inicioTitulo();
        viewer.escreveTitulo("Emissão", false);
        viewer.escreveTitulo("Número", false);
        viewer.escreveTitulo("Entidade", false);
        viewer.escreveTitulo("Produto", false);
        viewer.escreveTitulo("Descrição", false);
        viewer.escreveTitulo("CFOP", false);
        viewer.escreveTitulo("Quantidade", false);
        viewer.escreveTitulo("Valor", false);
        viewer.fimTitulo();

        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal totalValor = BigDecimal.ZERO;
        BigDecimal quantidadeEntidade = BigDecimal.ZERO;
        BigDecimal valorEntidade = BigDecimal.ZERO;
        String entidadeAtual = null;
        // primeira stays true until the first row is read, so it marks both the first group and an
        // empty result.
        boolean primeira = true;

        try (Sql sql = new SqlNativo(sb.toString())) {
            // Parameters are bound from index 1. LocalDate values go through setDate and all
            // others through setObject.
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
                String nomeEntidade = sql.getString("nomeentidade");
                // A new group opens on the first row or when the name differs from the previous
                // row's. For names A, A, B the output is header A, two lines, subtotal A, header
                // B, one line, and then the last subtotal after the loop.
                if (agruparPorEntidade && (primeira || !Objects.equals(entidadeAtual, nomeEntidade))) {
                    if (!primeira) {
                        escreveSubtotal(viewer, quantidadeEntidade, valorEntidade);
                    }
                    viewer.escreveTexto(sql.getString("codigoentidade") + " - " + nomeEntidade);
                    entidadeAtual = nomeEntidade;
                    quantidadeEntidade = BigDecimal.ZERO;
                    valorEntidade = BigDecimal.ZERO;
                }
                // Cleared on every row, grouped or not, so the check after the loop knows rows
                // were read.
                primeira = false;
                BigDecimal quantidade = sql.getBigDecimal("quantidade");
                BigDecimal valor = sql.getBigDecimal("total", 2);
                viewer.inicioLinha();
                viewer.escreveColuna(sql.getDate("emissao"));
                viewer.escreveColuna(sql.getString("numero") + "/" + sql.getString("serie"));
                viewer.escreveColuna(nomeEntidade);
                viewer.escreveColuna(sql.getString("produto"));
                viewer.escreveColuna(sql.getString("descricao"));
                viewer.escreveColuna(sql.getString("cfop"));
                viewer.escreveColuna(quantidade);
                viewer.escreveColuna(valor, 2);
                viewer.fimLinha();
                // The entity sums grow even without grouping but are read only when
                // agruparPorEntidade is true; the grand totals cover every row.
                quantidadeEntidade = quantidadeEntidade.add(quantidade);
                valorEntidade = valorEntidade.add(valor);
                totalQuantidade = totalQuantidade.add(quantidade);
                totalValor = totalValor.add(valor);
            }
        }
        // Writes the subtotal of the last group, which no name change closed. It is skipped when
        // no row came back, so an empty report shows only zero totals.
        if (agruparPorEntidade && !primeira) {
            escreveSubtotal(viewer, quantidadeEntidade, valorEntidade);
        }

        viewer.inicioRodape();
        // Footer positions count from 0 over the titles above, so 6 is Quantidade and 7 is Valor.
        viewer.escreveRodape(0, "Total");
        viewer.escreveRodape(6, totalQuantidade);
        viewer.escreveRodape(7, totalValor, 2);
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes "Subtotal" in the first column and five empty ones, so the quantity and the value
     * fall under the Quantidade and Valor titles, the seventh and eighth columns.
     */
    private static void escreveSubtotal(UViewer viewer, BigDecimal quantidade, BigDecimal valor) {
        viewer.inicioLinha();
        viewer.escreveColuna("Subtotal", true);
        viewer.escreveColuna("");
        viewer.escreveColuna("");
        viewer.escreveColuna("");
        viewer.escreveColuna("");
        viewer.escreveColuna("");
        viewer.escreveColuna(quantidade, true);
        viewer.escreveColuna(valor, 2, true);
        viewer.fimLinha();
    }
}

/*
 * Builds the stock position report. One native query sums entries minus exits of the movements
 * that are not cancelled, up to a date, per product, and also per variation and per stock location
 * when asked; getRelatorio then writes its rows through UViewer. getRelatorio resolves the date
 * and the grouping, calls buscarDados, and walks the rows in query order, writing a heading
 * whenever the group or location key changes, then a totals footer. getNomeGrupo turns group ids
 * into heading text and keeps it in nomesGrupo. Headings only come out right because the query
 * sorts by group column, then location id, then product name.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addFiltroId;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addLista;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.consultar;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.escreverParametro;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.escreverTitulos;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.zero;

/**
 * Stock position report: the balance of each product at a date (per stock location when asked),
 * valued by the chosen cost, optionally grouped by manufacturer, brand, family, supplier or group.
 */
public class PosicaoEstoqueRelatorio extends AbstractRelatorio {

    /**
     * Heading names keyed by grouping id, a dash and entity id, for example "2-15" for brand 15,
     * so equal ids under different groupings never share an entry. The map lives as long as this
     * object, so a reused instance shows names as first read.
     */
    private final Map<String, String> nomesGrupo = new HashMap<>();

    /**
     * Needs at least one branch. imprimirCampo equal to 1 puts the product reference in the first
     * column; any other value puts the code there.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<Filial> filiais, LocalDate dataSaldo,
                                List<Long> idsLocalEstoque, Long idGrupoProduto, Entidade fornecedor, Produto produto,
                                Long idFamilia, String descricaoFamilia, boolean imprimirEstoqueTotal,
                                boolean saldoPorLocalEstoque, boolean apenasSaldoPositivo, boolean apenasSaldoNegativo,
                                boolean apenasSaldoZero, int imprimirCampo, int tipoCalculoCusto, boolean produtoInativo,
                                String descricaoCalculoCusto, List<GradeValor> linhas, List<GradeValor> colunas,
                                TipoAgrupamentoPosicaoEstoque agrupamento, boolean imprimirDadosExpedicao,
                                boolean imprimirInformacoesVenda, boolean exibirVariacao, boolean exibirNumeroSerie,
                                List<TipoProduto> tiposProduto, Long idListaProdutos, Long idFabricante, Long idMarca,
                                boolean separarPorMarca, boolean separarPorGrupo) throws UnicoMensagemUsuarioException {
        // Stopping here guarantees the query's branch "in (" list gets at least one value.
        if (Util.listNullOrEmpty(filiais)) {
            throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
        }
        // The same date bounds the summed movements and, for cost-at-date choices, the cost
        // subselect.
        LocalDate data = dataSaldo == null ? DataHoraFactory.getData() : dataSaldo;
        // An explicit grouping other than NENHUM wins. Otherwise brand is checked before group:
        // NENHUM with both flags true gives MARCA, and with both false gives NENHUM.
        TipoAgrupamentoPosicaoEstoque grupo = agrupamento != null && agrupamento != TipoAgrupamentoPosicaoEstoque.NENHUM
                ? agrupamento
                : separarPorMarca ? TipoAgrupamentoPosicaoEstoque.MARCA
                : separarPorGrupo ? TipoAgrupamentoPosicaoEstoque.GRUPO : TipoAgrupamentoPosicaoEstoque.NENHUM;
        List<Object[]> posicoes = this.buscarDados(filiais, data, idsLocalEstoque, idGrupoProduto, fornecedor, produto,
                idFamilia, saldoPorLocalEstoque, apenasSaldoPositivo, apenasSaldoNegativo, apenasSaldoZero,
                tipoCalculoCusto, produtoInativo, grupo, exibirVariacao, tiposProduto, idListaProdutos, idFabricante,
                idMarca);

        // Seven widths, one per title and row cell: code or reference, name, unit, balance, unit
        // cost, cost total, sale total.
        UViewer viewer = new UViewer(saida, IiIIiiiiiiIiiI(""), new int[]{12, 40, 6, 12, 12, 14, 14});
        // In the lowagie Font constants, family 1 with style 0 is Helvetica in the normal style,
        // here at 6 points.
        viewer.setFonte(new Font(1, 6.0F, 0));
        viewer.inicioRelatorio();
        this.imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(IiIIiiiiiiIiiI(""), data);
        this.imprimirParametroGrupoProduto(viewer, idGrupoProduto);
        if (idFamilia != null) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), descricaoFamilia);
        }
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), fornecedor);
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), produto);
        viewer.escreveParametro(IiIIiiiiiiIiiI(""), descricaoCalculoCusto);
        // The first three titles are text columns and the rest are value columns. The first title
        // follows imprimirCampo like the first cell of each row, and the sale title is blank when
        // sale information is off.
        escreverTitulos(viewer, 3, imprimirCampo == 1 ? IiIIiiiiiiIiiI("") : IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""),
                IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""),
                imprimirInformacoesVenda ? IiIIiiiiiiIiiI("") : "");

        BigDecimal totalSaldo = BigDecimal.ZERO;
        BigDecimal totalCusto = BigDecimal.ZERO;
        BigDecimal totalVenda = BigDecimal.ZERO;
        // grupoAtual and localAtual hold the keys of the last headings written. primeiro forces
        // both headings on the first row, where a null key would otherwise equal the null starting
        // value and be skipped.
        Object grupoAtual = null;
        Object localAtual = null;
        boolean primeiro = true;
        for (Object[] posicao : posicoes) {
            // Clearing localAtual makes the location heading repeat under each new group, except
            // for a row whose location id is null, which then equals the cleared value.
            if (grupo != TipoAgrupamentoPosicaoEstoque.NENHUM && (primeiro || !Objects.equals(grupoAtual, posicao[9]))) {
                grupoAtual = posicao[9];
                // Rows without a group id get an empty heading, since getNomeGrupo returns "" for
                // null.
                viewer.escreveTexto(this.getNomeGrupo(grupo, (Long) posicao[9]));
                localAtual = null;
            }
            // Location changes are detected by id (array index 10) but printed by name (index 11).
            if (saldoPorLocalEstoque && (primeiro || !Objects.equals(localAtual, posicao[10]))) {
                localAtual = posicao[10];
                viewer.escreveTexto((String) posicao[11]);
            }
            primeiro = false;
            BigDecimal saldo = (BigDecimal) posicao[5];
            BigDecimal custo = (BigDecimal) posicao[6];
            BigDecimal preco = (BigDecimal) posicao[7];
            viewer.inicioLinha();
            viewer.escreveColuna(imprimirCampo == 1 ? (String) posicao[4] : (String) posicao[1]);
            // The variation is appended only when exibirVariacao is on and the row has one;
            // buscarDados selects null for it when not splitting by variation.
            viewer.escreveColuna((String) posicao[2]
                    + (exibirVariacao && posicao[8] != null ? IiIIiiiiiiIiiI("") + posicao[8] : ""));
            viewer.escreveColuna((String) posicao[3]);
            viewer.escreveColuna(saldo);
            viewer.escreveColuna(custo, 2);
            // Row cost total is unit cost times balance at 2 decimals, for example 2.5 × 4 =
            // 10.00. A negative balance yields a negative total and lowers the footer sums.
            viewer.escreveColuna(custo.multiply(saldo), 2);
            // When sale information is off the cell is blank, but totalVenda below still
            // accumulates; only the footer decides whether to show it.
            if (imprimirInformacoesVenda) {
                viewer.escreveColuna(preco.multiply(saldo), 2);
            } else {
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
            // Totals add every row, including separate rows per location or variation of one
            // product, and sum balances whatever their unit.
            totalSaldo = totalSaldo.add(saldo);
            totalCusto = totalCusto.add(custo.multiply(saldo));
            totalVenda = totalVenda.add(preco.multiply(saldo));
        }
        // Footer cells are numbered 1 to 7 in column order. Unit, name and unit cost stay blank
        // because they do not add up.
        viewer.inicioRodape();
        viewer.escreveRodape(1, IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(2, "");
        viewer.escreveRodape(3, "");
        if (imprimirEstoqueTotal) {
            viewer.escreveRodape(4, totalSaldo);
        } else {
            viewer.escreveRodape(4, "");
        }
        viewer.escreveRodape(5, "");
        viewer.escreveRodape(6, totalCusto, 2);
        if (imprimirInformacoesVenda) {
            viewer.escreveRodape(7, totalVenda, 2);
        } else {
            viewer.escreveRodape(7, "");
        }
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Rows: id, codigo, nome, unidade, referencia, saldo, custo, preco, variacao, grupo, idlocal, local.
     */
    private List<Object[]> buscarDados(List<Filial> filiais, LocalDate data, List<Long> idsLocalEstoque,
            Long idGrupoProduto, Entidade fornecedor, Produto produto, Long idFamilia, boolean porLocal,
            boolean apenasPositivo, boolean apenasNegativo, boolean apenasZero, int tipoCalculoCusto,
            boolean produtoInativo, TipoAgrupamentoPosicaoEstoque grupo, boolean porVariacao,
            List<TipoProduto> tiposProduto, Long idListaProdutos, Long idFabricante, Long idMarca) {
        // The same column feeds the select (array index 9) and the ordering. For NENHUM the
        // literal null makes every group key null and adds nothing to the ordering.
        String colunaGrupo = grupo == TipoAgrupamentoPosicaoEstoque.FABRICANTE ? "p.idfabricante"
                : grupo == TipoAgrupamentoPosicaoEstoque.MARCA ? "p.idmarca"
                : grupo == TipoAgrupamentoPosicaoEstoque.FAMILIA ? "p.idfamilia"
                : grupo == TipoAgrupamentoPosicaoEstoque.FORNECEDOR ? "p.idfornecedor"
                : grupo == TipoAgrupamentoPosicaoEstoque.GRUPO ? "p.idhierarquia" : "null";
        // The int choice is matched against each constant's getIdInt. With no match calculo stays
        // null and the final else uses p.precocusto.
        TipoCalculoCusto calculo = null;
        for (TipoCalculoCusto tipo : TipoCalculoCusto.values()) {
            if (tipo.getIdInt() == tipoCalculoCusto) {
                calculo = tipo;
            }
        }
        // Current costs come from the product; costs at the date from the last movement up to the date
        String custo;
        if (calculo == TipoCalculoCusto.CUSTO_MEDIO_ATUAL) {
            custo = "p.customedio";
        } else if (calculo == TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL) {
            custo = "p.custoaquisicao";
        } else if (calculo == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA || calculo == TipoCalculoCusto.CUSTO_MEDIO_DATA
                || calculo == TipoCalculoCusto.CUSTO_AQUISICAO_DATA) {
            String campo = calculo == TipoCalculoCusto.CUSTO_MEDIO_DATA ? "customedio"
                    : calculo == TipoCalculoCusto.CUSTO_AQUISICAO_DATA ? "custoaquisicao" : "precocusto";
            // The subselect reads the chosen field from the product's latest movement by datahora
            // dated up to the date. It has no branch condition, and CUSTO_ULTIMA_COMPRA_DATA reads
            // precocusto. A product with no such movement yields null, which the extractor turns
            // into zero.
            custo = "(select c." + campo + " from movimentoestoque c where c.idproduto = p.id and c.data <= ?"
                    + " order by c.datahora desc limit 1)";
        } else {
            custo = "p.precocusto";
        }
        List<Object> parametros = new ArrayList<>();
        // Select order must stay in step with the extractor's column numbers: id, code, name,
        // unit, reference, balance, cost, price, variation, group, location id, location name. A
        // null cancelado counts as not cancelled through coalesce.
        StringBuilder sb = new StringBuilder("select p.id, p.codigo, p.nome, p.unidademedida, p.referencia,"
                + " sum(m.quantidadeentrada - m.quantidadesaida), " + custo + ", p.preco, "
                + (porVariacao ? "m.variacao" : "null") + ", " + colunaGrupo + ", "
                + (porLocal ? "m.idlocalestoque, l.nome" : "null, null")
                + " from movimentoestoque m inner join produto p on p.id = m.idproduto"
                + " left join localestoque l on l.id = m.idlocalestoque"
                + " where coalesce(m.cancelado, 0) = 0 and m.data <= ? and m.idfilial in (");
        // The cost subselect's placeholder sits in the select list, before the where's date, so
        // its value must be bound first. Both are the same date.
        if (custo.contains("?")) {
            parametros.add(data);
        }
        parametros.add(data);
        // addLista also writes the closing parenthesis of the "in (" already in the base text.
        // Every later append must add its values to parametros in the same order as its
        // placeholders.
        addLista(sb, parametros, filiais.stream().map(Filial::getId).collect(Collectors.toList()));
        if (!Util.listNullOrEmpty(idsLocalEstoque)) {
            sb.append(" and m.idlocalestoque in (");
            addLista(sb, parametros, idsLocalEstoque);
        }
        if (!Util.listNullOrEmpty(tiposProduto)) {
            sb.append(" and p.tipoproduto in (");
            // Product types are bound by their Integer ids.
            addLista(sb, parametros, tiposProduto.stream().map(t -> Integer.valueOf(t.getId())).collect(Collectors.toList()));
        }
        if (!produtoInativo) {
            sb.append(" and p.inativo = false");
        }
        // addFiltroId skips null and zero, so an id of 0 means no filter on that column.
        addFiltroId(sb, parametros, " and p.idhierarquia = ?", idGrupoProduto);
        addFiltroId(sb, parametros, " and p.idfornecedor = ?", fornecedor != null ? fornecedor.getId() : null);
        addFiltroId(sb, parametros, " and p.id = ?", produto != null ? produto.getId() : null);
        addFiltroId(sb, parametros, " and p.idfamilia = ?", idFamilia);
        addFiltroId(sb, parametros, " and p.idfabricante = ?", idFabricante);
        addFiltroId(sb, parametros, " and p.idmarca = ?", idMarca);
        addFiltroId(sb, parametros,
                " and p.id in (select i.idproduto from listaprodutoitem i where i.idlistaproduto = ?)", idListaProdutos);
        // Variation and location join the grouping only when they are selected. That gives one row
        // per product, per variation and per location as requested.
        sb.append(" group by p.id, p.codigo, p.nome, p.unidademedida, p.referencia, p.preco")
                .append(porVariacao ? ", m.variacao" : "")
                .append(porLocal ? ", m.idlocalestoque, l.nome" : "");
        // The balance conditions are joined by OR. Positive plus zero keeps balances of 0 or more,
        // all three flags keep every row, and no flag adds no having at all.
        List<String> saldos = new ArrayList<>();
        if (apenasPositivo) {
            saldos.add("sum(m.quantidadeentrada - m.quantidadesaida) > 0");
        }
        if (apenasNegativo) {
            saldos.add("sum(m.quantidadeentrada - m.quantidadesaida) < 0");
        }
        if (apenasZero) {
            saldos.add("sum(m.quantidadeentrada - m.quantidadesaida) = 0");
        }
        if (!saldos.isEmpty()) {
            sb.append(" having ").append(String.join(" or ", saldos));
        }
        // Equal group keys, then equal location ids, come out adjacent, which the heading logic in
        // getRelatorio relies on.
        sb.append(" order by ").append(grupo != TipoAgrupamentoPosicaoEstoque.NENHUM ? colunaGrupo + ", " : "")
                .append(porLocal ? "m.idlocalestoque, " : "").append("p.nome");

        // JDBC columns are 1-based, so column 10 (group) lands at array index 9 and column 11
        // (location id) at index 10. Null balance, cost and price become zero so the
        // multiplications never meet null. Both ids go through toLong so getRelatorio's Long casts
        // and equality checks see one type.
        return consultar(sb.toString(), parametros, sql -> new Object[]{sql.getObject(1), sql.getString(2),
                sql.getString(3), sql.getString(4), sql.getString(5), zero(sql.getBigDecimal(6)),
                zero(sql.getBigDecimal(7)), zero(sql.getBigDecimal(8)), sql.getObject(9), toLong(sql.getObject(10)),
                toLong(sql.getObject(11)), sql.getString(12)});
    }

    /**
     * A null id returns "" without touching the cache. Manufacturer and supplier are both looked
     * up as Entidade and shown as code, a separator text, then name; a missing record gives "".
     * GRUPO falls to the default hierarchy lookup, and NENHUM never arrives because getRelatorio
     * only calls this while grouping.
     */
    private String getNomeGrupo(TipoAgrupamentoPosicaoEstoque grupo, Long id) {
        if (id == null) {
            return "";
        }
        return nomesGrupo.computeIfAbsent(grupo.getId() + "-" + id, chave -> {
            switch (grupo) {
                case FABRICANTE:
                case FORNECEDOR:
                    Entidade entidade = EntidadeRN.getInstance().buscarPorId(id);
                    return entidade != null ? entidade.getCodigo() + IiIIiiiiiiIiiI("") + entidade.getNome() : "";
                case MARCA:
                    Marca marca = MarcaRN.getInstance().buscarPorId(id);
                    return marca != null ? marca.getDescricao() : "";
                case FAMILIA:
                    FamiliaProduto familia = FamiliaProdutoRN.getInstance().buscarPorId(id);
                    return familia != null ? familia.getNome() : "";
                default:
                    return HierarquiaGrupoProdutoRN.getInstance().getNomeGrupoSubGrupo(id);
            }
        });
    }

    /**
     * Null stays null. Any Number is narrowed with longValue, and a non-Number value throws
     * ClassCastException.
     */
    private static Long toLong(Object valor) {
        return valor == null ? null : ((Number) valor).longValue();
    }
}

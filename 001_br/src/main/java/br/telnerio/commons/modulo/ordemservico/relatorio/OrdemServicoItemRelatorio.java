/*
 * Builds a service-order item report: a USelect query is assembled from fixed columns and joins
 * plus optional filters taken from the parameters, run once, and each row that passes the in-loop
 * checks becomes a RegistroItemOSRelatorio in an in-memory list. The list is then rendered through
 * a UViewer whose layout is chosen by agrupamento: 0 gives one line per item, 1 groups items by
 * technician with a subtotal footer per group, and 2 gives one summary line per service order with
 * product and service gross split. The private escreve helpers each write one title, row or footer
 * block between the viewer's matching inicio and fim calls. The number of columns they write must
 * equal the widths array given when the viewer is created.
 */
package br.telnerio.commons.modulo.ordemservico.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.AreaRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.PrioridadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Declares no fields of its own, so each getRelatorio call builds its own query, item list and
 * viewer, and nothing is carried between calls.
 */
public class OrdemServicoItemRelatorio extends AbstractRelatorio
{
    /**
     * A null parameter means that filter is not applied, except filiais, whose size is read
     * directly, so it must be a list and may be empty. listaProduto counts as absent when it is
     * null or zero. The returned Remessa is whatever the viewer produced after fimRelatorio.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, Produto produto,
            LocalDate dataInicial, LocalDate dataFinal, LocalDate inicialEmissao, LocalDate finalEmissao,
            LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, StatusOrdemServico status, Long idArea,
            Long idPrioridade, Long idCliente, Long idEntidade, TipoRegistroProduto tipoRegistro, boolean considerarDescontoServico, int agrupamento, boolean txtSemFundo, Long listaProduto) throws UnicoMensagemUsuarioException
    {
        // The names passed to these ColunaSQL entries are the names later read back with
        // sql.getString, getBigDecimal and similar in the row loop. Renaming or dropping a column
        // here breaks the matching read below.
        USelect usql = new USelect(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), new String[] { ValoresNfseTinus.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), new String[] { ValoresNfseTinus.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), new String[] { Endereco.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), new String[] { ValoresNfseTinus.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), new String[] { ValoresNfseTinus.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), new String[] { Endereco.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), new String[] { ValoresNfseTinus.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), new String[] { Endereco.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), new String[] { ValoresNfseTinus.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), new String[] { Endereco.IiIIiiiiiiIiiI("") }));
        

        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("",ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));

        // Referencia entries add joined tables. The condition that follows keeps only rows whose
        // kit-type column differs from the KIT_PAI id, so parent-kit rows never reach the report.
        usql.add(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        usql.add(new Referencia(""));
        usql.add(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("",ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));

        // The join needed for the branch condition is added only when branches are given, so an
        // empty list leaves the query without that join and without any branch restriction. The
        // Filial objects are passed as an AbstractPojo array to the CONTIDO_EM operator.
        if (filiais.size() > 0)
        {
            usql.add(new Referencia(Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
        }

        if (produto != null)
            usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));

        // Concatenating a LocalDate yields its ISO text (yyyy-MM-dd) followed by a fixed suffix,
        // so the bound is sent as a string rather than as a date object. Each bound is
        // independent, and either may be set without the other.
        if (dataInicial != null)
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 
                    dataInicial + Endereco.IiIIiiiiiiIiiI("")));

        if (dataFinal != null)
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                    dataFinal + Endereco.IiIIiiiiiiIiiI("")));
        
        if (inicialEmissao != null)
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 
                    inicialEmissao + Endereco.IiIIiiiiiiIiiI("")));

        if (finalEmissao != null)
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                    finalEmissao + Endereco.IiIIiiiiiiIiiI("")));

        // Date-time bounds are passed as LocalDateTime objects, not text. Each is applied alone
        // when present, even though the parameter line further down is printed only when both are
        // set.
        if (dataHoraInicial != null)
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 
                    dataHoraInicial));

        if (dataHoraFinal != null)
            usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, 
                    dataHoraFinal));

        // Each of these filters adds its own join together with its condition, so a query with no
        // such filter carries none of these joins.
        if (status != null)
        {
            usql.add(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
        }
        if (idArea != null)
        {
            usql.add(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idArea));
        }
        if (idPrioridade != null)
        {
            usql.add(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrioridade));
        }
        if (idEntidade != null)
        {
            usql.add(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        }
        // This filter needs no extra join, because its column belongs to a table already
        // referenced above.
        if (tipoRegistro != null)
        {
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
        }
        if (idCliente != null)
        {
            usql.add(new Referencia(Endereco.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
        }
        // Util.longNullOuZero treats null and 0 alike as no list. Otherwise the product ids
        // belonging to the list are fetched through ListaProdutoItemRN and become the set for a
        // CONTIDO_EM condition on the product column.
        if (!Util.longNullOuZero(listaProduto))
        {
            usql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(listaProduto)
                            .toArray(new Long[0])));
        }

        List<RegistroItemOSRelatorio> itens = new ArrayList<>();

        // Rows, and therefore itens, keep the order set by this single ordering column. The per-OS
        // subtotal logic further down only works if items of the same service order arrive next to
        // each other.
        usql.add(new Ordem(ValoresNfseTinus.IiIIiiiiiiIiiI("")));

        // The query runs once and rows are read forward with next. The statement is closed after
        // the loop and before any output is written.
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next())
        {
            String tecnico = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
            // With considerarDescontoServico false, rows whose technician is null or empty are
            // skipped. With it true, they are kept.
            if (!considerarDescontoServico && Util.stringNullOrEmpty(tecnico))
                continue;

            if (txtSemFundo)
            {
                // descarta o registro quando nenhuma das 20 colunas de valor estiver preenchida
                boolean existeValor = false;
                // Each column name is a base name with the index 1 to 20 appended. The loop stops
                // at the first index that holds a non-null, non-zero amount. For example, nulls at
                // 1 to 3 and 5.00 at 4 set existeValor at i = 4.
                for (int i = 1; i <= 20; i++)
                    if (sql.getBigDecimal(ValoresNfseTinus.IiIIiiiiiiIiiI("") + i) != null &&
                        sql.getBigDecimal(Endereco.IiIIiiiiiiIiiI("") + i).compareTo(BigDecimal.ZERO) != 0)
                    {
                        existeValor = true;
                        break;
                    }
                if (!existeValor)
                    continue;
            }

            Long idProduto = sql.getLong(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
            
            String codigoProduto = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
            String codigoOS = sql.getString(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
            // The stored id text is turned into the TipoRegistroProduto constant through
            // EnumUtils.getPorId. That constant later drives the product-or-service split in
            // grouping 2.
            TipoRegistroProduto tipoRegistroProduto = EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(Endereco.IiIIiiiiiiIiiI("")));
            
            String nome = sql.getString(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
            int numeroCasasPreco = sql.getInt(Endereco.IiIIiiiiiiIiiI(""));
            // A price precision of 0 read from the row falls back to 2 places. Quantity precision
            // has no fallback, so 0 rounds quantities to whole numbers.
            if (numeroCasasPreco == 0) numeroCasasPreco = 2;
            int numeroCasasQuantidade = sql.getInt(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
            
            // The unit label is built by Util from the unit column, a decimal column and the
            // quantity precision, so it is formatted with the same number of places as the
            // quantity.
            String unidadeMedida = Util.getUnidadeMedidaEmbalagem(sql.getString(Endereco.IiIIiiiiiiIiiI("")), 
                    sql.getBigDecimal(ValoresNfseTinus.IiIIiiiiiiIiiI("")), numeroCasasQuantidade);
            // HALF_EVEN rounding: with 0 quantity places 2.5 becomes 2, and with 2 price places
            // 10.125 becomes 10.12, because the kept digit is already even.
            BigDecimal quantidade = sql.getBigDecimal("").setScale(numeroCasasQuantidade, RoundingMode.HALF_EVEN);
            BigDecimal preco = sql.getBigDecimal(Endereco.IiIIiiiiiiIiiI("")).setScale(numeroCasasPreco, RoundingMode.HALF_EVEN);
            BigDecimal totalBruto = sql.getBigDecimal(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
            BigDecimal desconto = sql.getBigDecimal(Endereco.IiIIiiiiiiIiiI(""));
            BigDecimal totalLiquido = sql.getBigDecimal(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
            LocalDate dataordemservico = sql.getDate(Endereco.IiIIiiiiiiIiiI(""));
            
            // A row is kept when it has a non-null, non-zero product id, or when its quantity is
            // above zero. Id 0 with quantity 0 is dropped, id 0 with quantity 1 is kept, and id 7
            // with quantity 0 is kept.
            if (!Util.longNullOuZero(idProduto) || quantidade.compareTo(BigDecimal.ZERO) == 1)
            {
                RegistroItemOSRelatorio item = new RegistroItemOSRelatorio();
            
                item.setCodigoOS(codigoOS);
                item.setTipoRegistroProduto(tipoRegistroProduto); 
                item.setCodigoProduto(codigoProduto);
                item.setNomeProduto(nome);
                item.setUnidadeMedidaProduto(unidadeMedida);
                item.setQuantidade(quantidade);
                // The hour-quantity text is stored as read. When it is non-empty, escreveItem
                // prints it in place of the numeric quantity.
                item.setQuantidadeHora(sql.getString(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
                item.setPreco(preco);
                // The three amounts read above are recombined before storing. With the row values
                // totalBruto 100, desconto 10 and totalLiquido 5, the item gets gross 110.00,
                // discount 15 and net 95.00. Gross and net are rounded HALF_EVEN to 2 places,
                // while the discount keeps the scale of the sum.
                item.setTotalBruto(totalBruto.add(desconto).setScale(2, RoundingMode.HALF_EVEN));
                item.setDesconto(desconto.add(totalLiquido));
                item.setTotalLiquido(totalBruto.subtract(totalLiquido).setScale(2, RoundingMode.HALF_EVEN));
                item.setTecnico(tecnico);
                item.setDataordemservico(dataordemservico);
                
                itens.add(item);
            }
        }
        sql.close();

        UViewer viewer;
        // Grouping 2 uses six widths, summing to 90, to match the six cells of escreveTotalOS.
        // Every other grouping uses ten widths, summing to 138, to match the ten cells of
        // escreveItem and the ten titles.
        if (agrupamento == 2)
            viewer = new UViewer(saida,
                ValoresNfseTinus.IiIIiiiiiiIiiI(""), new int[] { 10, 10, 15, 15, 20, 20 });
        else
            viewer = new UViewer(saida,
                Endereco.IiIIiiiiiiIiiI(""), new int[] { 10, 10, 10, 50, 8, 10, 10, 10, 10, 10 });

        viewer.setFonte(new Font(1, 6.0F, 0));

        // inicioRelatorio must come before the parameter lines and rows, and fimRelatorio before
        // getRemessa. The parameter block, from branches down to client, is printed in this fixed
        // order.
        viewer.inicioRelatorio();

        // imprimirParametroFilias comes from AbstractRelatorio and is handed the same branch list
        // used in the query filter.
        imprimirParametroFilias(viewer, filiais);
        
        if (txtSemFundo)
            viewer.escreveTextoSemFundo(Endereco.IiIIiiiiiiIiiI(""));
        
        // The period line is printed when either bound is present, and getDataPeriodo receives the
        // missing bound as null.
        if (dataInicial != null || dataFinal != null)
            viewer.escreveParametro(ValoresNfseTinus.IiIIiiiiiiIiiI(""), this.getDataPeriodo(dataInicial, dataFinal));
        
        if (inicialEmissao != null || finalEmissao != null)
            viewer.escreveParametro(Endereco.IiIIiiiiiiIiiI(""), this.getDataPeriodo(inicialEmissao, finalEmissao));
        
        if (dataHoraInicial != null && dataHoraFinal != null)
            viewer.escreveParametro(ValoresNfseTinus.IiIIiiiiiiIiiI(""), this.getDataHoraPeriodo(dataHoraInicial, dataHoraFinal));
        
        if (produto != null)
            viewer.escreveParametro(produto.getTipo() + Endereco.IiIIiiiiiiIiiI(""), produto.getNome());
        
        // Unlike the other filters, the status line is always printed, with a fixed text when no
        // status was chosen.
        viewer.escreveParametro(ValoresNfseTinus.IiIIiiiiiiIiiI(""), status == null ? Endereco.IiIIiiiiiiIiiI("") : status.getDescricao());
        
        // Descriptions and names are looked up again by id through the RN singletons, so this adds
        // one lookup per filter that is set.
        if (idArea != null)
            viewer.escreveParametro(ValoresNfseTinus.IiIIiiiiiiIiiI(""), AreaRN.getInstance().buscarPorId(idArea).getDescricao());
        
        if (idPrioridade != null)
            viewer.escreveParametro(Endereco.IiIIiiiiiiIiiI(""), PrioridadeRN.getInstance().buscarPorId(idPrioridade).getDescricao());
        
        if (idEntidade != null)
            viewer.escreveParametro(ValoresNfseTinus.IiIIiiiiiiIiiI(""), EntidadeRN.getInstance().buscarPorId(idEntidade).getNome());
        
        if (idCliente != null)
            viewer.escreveParametro(Endereco.IiIIiiiiiiIiiI(""), EntidadeRN.getInstance().buscarPorId(idCliente).getNome());
        
        // Grand totals are accumulated in both layout branches. The product and service totals are
        // only filled in grouping 2.
        BigDecimal totalGeralBruto = BigDecimal.ZERO;
        BigDecimal totalGeralLiquido = BigDecimal.ZERO;

        BigDecimal totalGeralBrutoProduto = BigDecimal.ZERO;
        BigDecimal totalGeralBrutoServico = BigDecimal.ZERO;
        
        // Any agrupamento other than 1 takes this branch. Only 0 writes item lines and only 2
        // writes OS lines, so another value prints titles and the grand footer with no rows
        // between them.
        if (agrupamento != 1)
        {
            escreveTituloItem(viewer, agrupamento);

            String ultimaOS = null;
            BigDecimal subTotalBrutoOSProduto = BigDecimal.ZERO;
            BigDecimal subTotalBrutoOSServico = BigDecimal.ZERO;
            BigDecimal subTotalLiquidoOS = BigDecimal.ZERO;
            // itemOS is assigned at the end of each iteration, so when an OS break is detected it
            // still holds the last item of the previous OS. Its code and date head that OS's
            // summary line.
            RegistroItemOSRelatorio itemOS =null;
            for (RegistroItemOSRelatorio item:itens)
            {
                if (agrupamento == 0)
                {
                    escreveItem(viewer, item);
                }
                else if (agrupamento == 2)
                {
                    // The first item finds ultimaOS null and writes nothing. Each later change of
                    // OS code first writes the subtotal of the OS just finished and then resets
                    // the three subtotals.
                    if (!Util.stringNullOrEmpty(ultimaOS) && !item.getCodigoOS().equals(ultimaOS))
                    {
                        escreveTotalOS(viewer,itemOS, subTotalBrutoOSServico, subTotalBrutoOSProduto, subTotalLiquidoOS);
                        subTotalBrutoOSServico = BigDecimal.ZERO;
                        subTotalBrutoOSProduto = BigDecimal.ZERO;
                        subTotalLiquidoOS = BigDecimal.ZERO;
                    }
                    
                    ultimaOS = item.getCodigoOS();
                    // Items typed PRODUTO add their gross to the product subtotal. Every other
                    // type counts as service. Net is added to the same OS subtotal in both cases.
                    if (item.getTipoRegistroProduto().equals(TipoRegistroProduto.PRODUTO))
                    {
                        subTotalBrutoOSProduto = subTotalBrutoOSProduto.add(item.getTotalBruto());
                        subTotalLiquidoOS = subTotalLiquidoOS.add(item.getTotalLiquido());
                        totalGeralBrutoProduto = totalGeralBrutoProduto.add(item.getTotalBruto());
                    }
                    else
                    {
                        totalGeralBrutoServico = totalGeralBrutoServico.add(item.getTotalBruto());
                        subTotalBrutoOSServico = subTotalBrutoOSServico.add(item.getTotalBruto());
                        subTotalLiquidoOS = subTotalLiquidoOS.add(item.getTotalLiquido());
                    }
                }
                itemOS = item;

                totalGeralBruto = totalGeralBruto.add(item.getTotalBruto());
                totalGeralLiquido = totalGeralLiquido.add(item.getTotalLiquido());
            }
            
            // The last OS has no following item to trigger its line, so it is written here. An
            // empty list leaves ultimaOS null and prints nothing.
            if (agrupamento == 2 && !Util.stringNullOrEmpty(ultimaOS))
                escreveTotalOS(viewer, itemOS, subTotalBrutoOSServico, subTotalBrutoOSProduto, subTotalLiquidoOS);
        }
        else
        {
            // groupingBy collects the items into a map with no defined key order. Sorting the
            // entries by key gives groups in natural String order, so an empty technician key
            // sorts first and uppercase letters sort before lowercase.
            Map<String, List<RegistroItemOSRelatorio>> itensPorTecnico = itens.stream()
                    .collect(Collectors.groupingBy(RegistroItemOSRelatorio::getTecnico));

            List<Map.Entry<String, List<RegistroItemOSRelatorio>>> gruposOrdenados = itensPorTecnico.entrySet().stream()
                    .sorted(Map.Entry.<String, List<RegistroItemOSRelatorio>>comparingByKey())
                    .collect(Collectors.toList());
            
            boolean primeiro = true;

            for (Map.Entry<String, List<RegistroItemOSRelatorio>> itemAgrupado : gruposOrdenados)
            {
                String chave = itemAgrupado.getKey();
                // An empty technician key is shown with a fixed label instead of a blank heading.
                if (Util.stringNullOrEmpty(chave))
                    chave = ValoresNfseTinus.IiIIiiiiiiIiiI("");
                
                // Only the first group gets the full title block. Later groups get
                // escreveTituloQuebra, which writes the same ten columns as a break header.
                if (primeiro)
                {
                    primeiro = false;
                    
                    escreveTituloItem(viewer, 0);
                }
                else
                {
                    escreveTituloQuebra(viewer, 0);
                }
                
                viewer.escreveTexto(Endereco.IiIIiiiiiiIiiI("") + chave);

                BigDecimal subTotalBruto = BigDecimal.ZERO;
                BigDecimal subTotalLiquido = BigDecimal.ZERO;

                for (RegistroItemOSRelatorio item : itemAgrupado.getValue())
                {
                    subTotalBruto = subTotalBruto.add(item.getTotalBruto());
                    subTotalLiquido = subTotalLiquido.add(item.getTotalLiquido());

                    escreveItem(viewer, item);
                }

                // Each group's footer shows its own sums, and those sums are then added into the
                // grand totals printed once at the end.
                escreveRodape(viewer, ValoresNfseTinus.IiIIiiiiiiIiiI(""), subTotalBruto, subTotalLiquido);
                
                totalGeralBruto = totalGeralBruto.add(subTotalBruto);
                totalGeralLiquido = totalGeralLiquido.add(subTotalLiquido);
                
            }
        }
        
        // The footer layout must match the viewer's column set: the per-OS footer for the
        // six-column layout, and the plain footer for the ten-column one.
        if (agrupamento == 2)
            escreveRodapePorOS(viewer, Endereco.IiIIiiiiiiIiiI(""), totalGeralBrutoServico, totalGeralBrutoProduto, totalGeralBruto, totalGeralLiquido);
            
        else
            escreveRodape(viewer, ValoresNfseTinus.IiIIiiiiiiIiiI(""), totalGeralBruto, totalGeralLiquido);

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Writes ten titles for the item layout and six for grouping 2, matching the width arrays
     * chosen in getRelatorio. The boolean is true exactly for the titles over numeric columns of
     * the rows written below them.
     */
    private void escreveTituloItem(UViewer viewer, int agrupamento)
    {
        viewer.inicioTitulo();
        viewer.escreveTitulo(Endereco.IiIIiiiiiiIiiI(""), false);

        if (agrupamento != 2)
        {
            viewer.escreveTitulo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo("", false);
            viewer.escreveTitulo(Endereco.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(Endereco.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo("", true);
        }
        else
        {
            viewer.escreveTitulo(Endereco.IiIIiiiiiiIiiI(""), false);

            viewer.escreveTitulo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), true);

            viewer.escreveTitulo(Endereco.IiIIiiiiiiIiiI(""), true);

        }

        viewer.escreveTitulo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), true);
        
        viewer.escreveTitulo(Endereco.IiIIiiiiiiIiiI(""), true);

        viewer.fimTitulo();
    }

    /**
     * Same column counts as escreveTituloItem, but most cells are written with
     * escreveColunaComFundo. It is called only from the technician grouping, always with 0, so the
     * ten-column path is the one used.
     */
    private void escreveTituloQuebra(UViewer viewer, int agrupamento)
    {
        viewer.inicioTitulo();

        viewer.escreveColunaComFundo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), false);
        
        if (agrupamento != 2)
        {
            viewer.escreveColunaComFundo(Endereco.IiIIiiiiiiIiiI(""), false);

            viewer.escreveColunaComFundo("", false);

            viewer.escreveColunaComFundo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), false);

            viewer.escreveColunaComFundo(Endereco.IiIIiiiiiiIiiI(""), false);

            viewer.escreveColunaComFundo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), true);

            viewer.escreveColunaComFundo(Endereco.IiIIiiiiiiIiiI(""), true);

            viewer.escreveColunaComFundo("", true);

        }
        else
        {
            viewer.escreveColunaComFundo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), false);

            viewer.escreveColunaComFundo(Endereco.IiIIiiiiiiIiiI(""), true);

            viewer.escreveColunaComFundo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), true);
        }
        
        viewer.escreveColunaComFundo(Endereco.IiIIiiiiiiIiiI(""), true);

        viewer.escreveTitulo(ValoresNfseTinus.IiIIiiiiiiIiiI(""), true);

        viewer.fimTitulo();
    }
    
    /**
     * Writes exactly ten cells in the order of the ten-column width array: order code, type,
     * product code, name, unit, quantity or hours, price, discount, gross and net. The type must
     * be non-null because its description is read directly.
     */
    private void escreveItem(UViewer viewer, RegistroItemOSRelatorio item)
    {
        viewer.inicioLinha();
        
        viewer.escreveColuna(item.getCodigoOS());
        viewer.escreveColuna(item.getTipoRegistroProduto().getDescricao());
        viewer.escreveColuna(item.getCodigoProduto());
        viewer.escreveColuna(item.getNomeProduto());
        viewer.escreveColuna(item.getUnidadeMedidaProduto());
        
        if (!Util.stringNullOrEmpty(item.getQuantidadeHora()))
            viewer.escreveColuna(item.getQuantidadeHora(), true);
        else
            viewer.escreveColuna(item.getQuantidade());
        
        viewer.escreveColuna(item.getPreco());
        
        viewer.escreveColuna(item.getDesconto());
        viewer.escreveColuna(item.getTotalBruto());
        viewer.escreveColuna(item.getTotalLiquido());
            
        viewer.fimLinha();
    }
    
    /**
     * Writes the six cells of the per-OS layout. The fifth cell is service plus product gross, so
     * with product 40.00 and service 60.00 it shows 100.00. All amounts are printed with 2 decimal
     * places.
     */
    private void escreveTotalOS(UViewer viewer, RegistroItemOSRelatorio item, BigDecimal totalBrutoServico,BigDecimal totalBrutoProduto, BigDecimal totalLiquido)
    {
        viewer.inicioLinha();
        viewer.escreveColuna(item.getCodigoOS());
        viewer.escreveColuna(item.getDataordemservico());
        viewer.escreveColuna(totalBrutoProduto, 2);
        viewer.escreveColuna(totalBrutoServico, 2);
        viewer.escreveColuna(totalBrutoServico.add(totalBrutoProduto), 2);
        viewer.escreveColuna(totalLiquido, 2);
        viewer.fimLinha();
    }

    /**
     * The indexes match the ten item columns, so the description sits under the discount column
     * and the two totals fall under gross (9) and net (10).
     */
    private void escreveRodape(UViewer viewer, String descricao, BigDecimal totalBruto, BigDecimal totalLiquido)
    {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(8, descricao);
        viewer.escreveRodape(9, totalBruto, 2);
        viewer.escreveRodape(10, totalLiquido, 2);
        viewer.fimRodape();
    }
    
    /**
     * Indexes 3 to 6 line up with the product, service, total and net cells written by
     * escreveTotalOS, and the description sits under the date column.
     */
    private void escreveRodapePorOS(UViewer viewer, String descricao, BigDecimal totalServico, BigDecimal totalProduto, BigDecimal totalBruto, BigDecimal totalLiquido)
    {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, descricao);
        viewer.escreveRodape(3, totalProduto, 2);
        viewer.escreveRodape(4, totalServico, 2);
        viewer.escreveRodape(5, totalBruto, 2);
        viewer.escreveRodape(6, totalLiquido, 2);
        viewer.fimRodape();
    }
}

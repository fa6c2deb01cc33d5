/*
 * Builds a report that lists, for each partner entity, its entry items with quantity, the notes
 * that drew those items down, and the balance left. buscarDados runs one main query filtered by
 * branches, period, partner and product, keeps or drops each row according to `exibir`, and groups
 * the kept rows by entity id in a HashMap. For every kept row it runs a second query that collects
 * that item's draw-down entries (baixas). getRelatorio takes that map, sorts the entities by name
 * and writes them through a UViewer, then returns its Remessa. The two methods share no field;
 * data passes only through the returned map.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.StatusSaldoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class EstoqueTerceirosRelatorio
        extends AbstractRelatorio
{
    /**
     * `filiais` must not be null, because buscarDados calls `toArray` on it and that throws a
     * NullPointerException on null. The other filters may be null, and a null filter simply drops
     * its condition and its parameter line.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Entidade parceiro, Produto produto, int exibir, String versao)
            throws UnicoMensagemUsuarioException
    {
        UViewer estoqueTerceirosRelatorio;
        List<EstoqueTerceirosEntidade> lista;
        String titulo =  FluxoCaixaProjecao.IiIIiiiiiiIiiI("");
        // The map holds only entities that have at least one kept row. An empty map still yields a
        // report with parameters, headings and footer, but with no body lines.
        HashMap<Long, EstoqueTerceirosEntidade> hashEntidades =  this.buscarDados(filiais,dataInicial,dataFinal,parceiro,produto,exibir);
        // A HashMap has no defined iteration order, so the values are sorted by entity name with
        // Util.compararObjetos to keep the printed order fixed from run to run.
        lista = (List)hashEntidades.values().stream().sorted((entidade,entidade1) -> Util.compararObjetos(entidade.getNome(),entidade1.getNome())).collect(Collectors.toList());
        // There are eight column widths (20+41+10+10+8+8+8+8 = 113). Every detail line below
        // writes exactly eight columns, and the headings and footer also write eight entries, so
        // adding a column means changing all four places together.
        estoqueTerceirosRelatorio = new UViewer(saidaRelatorio, titulo ,new int[]{20, 41, 10, 10, 8, 8, 8, 8});
        // lowagie Font with size 6.0 and style 0 (normal), which keeps the 113-unit row compact.
        estoqueTerceirosRelatorio.setFonte(new Font(1, 6.0F, 0));
        // UViewer calls follow a fixed order: inicioRelatorio, parameters, inicioTitulo…fimTitulo,
        // detail lines, inicioRodape…fimRodape, then fimRelatorio before getRemessa.
        estoqueTerceirosRelatorio.inicioRelatorio();
        imprimirParametroFilias(estoqueTerceirosRelatorio, filiais);
        estoqueTerceirosRelatorio.escreveParametro( GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), this.getDataPeriodo(dataInicial, dataFinal));
        // The partner and product parameter lines print only when that filter was given, each as
        // the code, a separator text and the name.
        if (parceiro != null) {
            estoqueTerceirosRelatorio.escreveParametro( FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), parceiro.getCodigo() + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + parceiro.getNome());
        }
        if (produto != null) {
            estoqueTerceirosRelatorio.escreveParametro(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), produto.getCodigo() + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + produto.getNome());
        }
        estoqueTerceirosRelatorio.escreveParametro( FluxoCaixaProjecao.IiIIiiiiiiIiiI(""),versao);
        // Eight headings, one per column in the order the detail lines fill them. The second
        // heading is blank. The flag is true only for the fifth, seventh and eighth columns, which
        // are the ones that receive quantities and the balance.
        estoqueTerceirosRelatorio.inicioTitulo();
        estoqueTerceirosRelatorio.escreveTitulo(  GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),false );
        estoqueTerceirosRelatorio.escreveTitulo( "",false);
        estoqueTerceirosRelatorio.escreveTitulo(  FluxoCaixaProjecao.IiIIiiiiiiIiiI(""),false);
        estoqueTerceirosRelatorio.escreveTitulo( GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),false);
        estoqueTerceirosRelatorio.escreveTitulo( FluxoCaixaProjecao.IiIIiiiiiiIiiI(""),true);
        estoqueTerceirosRelatorio.escreveTitulo( GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),false);
        estoqueTerceirosRelatorio.escreveTitulo( FluxoCaixaProjecao.IiIIiiiiiiIiiI(""),true);
        estoqueTerceirosRelatorio.escreveTitulo( GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),true);
        estoqueTerceirosRelatorio.fimTitulo();
        // Raw iterators over the sorted list; each element is cast back to
        // EstoqueTerceirosEntidade.
        Iterator localIterator1 = lista.iterator();
        while (localIterator1.hasNext())
        {
            EstoqueTerceirosEntidade estoqueTerceirosEntidade = (EstoqueTerceirosEntidade)localIterator1.next();
            // Each entity opens with a free-text line (code, separator, name) written before its
            // product lines, outside the column grid.
            estoqueTerceirosRelatorio.escreveTexto( estoqueTerceirosEntidade.getCodigo() + FluxoCaixaProjecao.IiIIiiiiiiIiiI("") + estoqueTerceirosEntidade.getNome());
            Iterator localIterator2 = estoqueTerceirosEntidade.getProdutos().iterator();
            while (localIterator2.hasNext())
            {
                EstoqueTerceirosProduto estoqueTerceirosProduto = (EstoqueTerceirosProduto)localIterator2.next();
                // Product line: code, name, entry date, note number, quantity, then the first
                // baixa's note number and quantity, then the balance.
                estoqueTerceirosRelatorio.inicioLinha();
                estoqueTerceirosRelatorio.escreveColuna(estoqueTerceirosProduto.getCodigoProduto());
                estoqueTerceirosRelatorio.escreveColuna(estoqueTerceirosProduto.getNomeProduto());
                estoqueTerceirosRelatorio.escreveColuna(estoqueTerceirosProduto.getEntrada());
                estoqueTerceirosRelatorio.escreveColuna(estoqueTerceirosProduto.getNumeroNotaFiscal());
                estoqueTerceirosRelatorio.escreveColuna(estoqueTerceirosProduto.getQuantidade());
                // Baixas keep the order set by the second query's Ordem, so index 0 is the first
                // entry in that order. With no baixas the two baixa columns are filled with empty
                // strings so the balance still lands in column eight.
                if (estoqueTerceirosProduto.getBaixas().size() > 0)
                {
                    estoqueTerceirosRelatorio.escreveColuna(((EstoqueTerceirosProduto)estoqueTerceirosProduto.getBaixas().get(0)).getNumeroNotaFiscal());
                    estoqueTerceirosRelatorio.escreveColuna(((EstoqueTerceirosProduto)estoqueTerceirosProduto.getBaixas().get(0)).getQuantidade());
                }
                else
                {
                    estoqueTerceirosRelatorio.escreveColuna("");
                    estoqueTerceirosRelatorio.escreveColuna("");
                }
                estoqueTerceirosRelatorio.escreveColuna( estoqueTerceirosProduto.getSaldo());
                estoqueTerceirosRelatorio.fimLinha();
                // A primeira baixa sai na linha do produto; as demais em linhas próprias
                if (estoqueTerceirosProduto.getBaixas().size() > 1) {
                    // The loop starts at 1 because index 0 was already printed on the product
                    // line. For example, an item with three baixas prints the product line plus
                    // two extra lines.
                    for (int i = 1; i < estoqueTerceirosProduto.getBaixas().size(); i++)
                    {
                        EstoqueTerceirosProduto parcial = (EstoqueTerceirosProduto)estoqueTerceirosProduto.getBaixas().get(i);
                        estoqueTerceirosRelatorio.inicioLinha();
                        // The five leading blanks and the trailing blank put the baixa's note
                        // number and quantity under the sixth and seventh headings, matching the
                        // product line.
                        estoqueTerceirosRelatorio.escreveColuna("");
                        estoqueTerceirosRelatorio.escreveColuna("");
                        estoqueTerceirosRelatorio.escreveColuna("");
                        estoqueTerceirosRelatorio.escreveColuna("");
                        estoqueTerceirosRelatorio.escreveColuna("");
                        estoqueTerceirosRelatorio.escreveColuna(parcial.getNumeroNotaFiscal());
                        estoqueTerceirosRelatorio.escreveColuna(parcial.getQuantidade());
                        estoqueTerceirosRelatorio.escreveColuna("");
                        estoqueTerceirosRelatorio.fimLinha();
                    }
                }
            }
        }
        // The footer writes an empty string into each of the eight columns, closing the table with
        // a blank row of full width.
        estoqueTerceirosRelatorio.inicioRodape();
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 1, "");
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 2, "");
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 3, "");
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 4, "");
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 5, "");
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 6, "");
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 7, "");
        estoqueTerceirosRelatorio.escreveRodapeSemFundo( 8, "");
        estoqueTerceirosRelatorio.fimRodape();
        estoqueTerceirosRelatorio.fimRelatorio();
        // Read only after fimRelatorio, so the Remessa carries the finished output.
        return estoqueTerceirosRelatorio.getRemessa();
    }

    /**
     * Returns entity id → entity, where each entity holds one EstoqueTerceirosProduto per kept row
     * of the main query, and each of those holds its baixas from the second query. `exibir`
     * selects rows by whether their computed balance is zero; any value other than 0, 1 or 2 keeps
     * no rows and returns an empty map.
     */
    public HashMap<Long, EstoqueTerceirosEntidade> buscarDados(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Entidade parceiro, Produto produto, int exibir)
    {
        // consultaQuantidade is a correlated subquery. It sums one column over its joined tables,
        // and its IGUAL_REFERENCIA_EXTERNA condition ties it to a column of the outer query, so
        // the sum is computed per outer row. It becomes a column of `consulta` in the next step.
        HashMap hashEntidades = new HashMap();USelect consultaQuantidade;
        (consultaQuantidade = new USelect(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(Funcao.SUM, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new Object[0]));
        consultaQuantidade.add(new Referencia(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        consultaQuantidade.add(new Referencia(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        consultaQuantidade.add(new Referencia(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""),
                new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));
        consultaQuantidade.add(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        // Only rows whose status equals the id of StatusSaldoFiscal.NORMAL enter the sum.
        consultaQuantidade.add(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusSaldoFiscal.NORMAL
                .getId().intValue()));
        USelect consulta;
        (consulta = new USelect(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(consultaQuantidade));
        consulta.add(new ColunaSQL("", GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));

        consulta.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));
        consulta.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));

        consulta.add(new ColunaSQL("", GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
        consulta.add(new ColunaSQL(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
        consulta.add(new ColunaSQL("", FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));
        consulta.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));
        consulta.add(new ColunaSQL("", GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
        consulta.add(new ColunaSQL("", FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));
        consulta.add(new ColunaSQL("", GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));
        consulta.add(new Referencia(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
        consulta.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("") }));
        consulta.add(new Referencia(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
        // A CASE expression: when the tested field equals 1 it yields the first value, otherwise
        // the second, as one selected column.
        consulta.add(new ColunaSQL(new Escolha(new Caso(new Condicao(
                FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL("", FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), new String[] { GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));

        consulta.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        // The branch condition receives the branches as an array for CONTIDO_EM, so only rows from
        // the chosen branches are returned.
        consulta.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[])filiais.toArray(new Filial[filiais.size()])));
        // Both date bounds are inclusive (>= and <=); a null date leaves that side of the period
        // open.
        if (dataInicial != null) {
            consulta.add(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            consulta.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // Partner and product filter by id, so only the entity's `getId` matters, not its code or
        // name.
        if (parceiro != null) {
            consulta.add(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, parceiro.getId()));
        }
        if (produto != null) {
            consulta.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }
        consulta.add(new Ordem(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        Sql sql;
        (sql = new Sql(consulta)).executaQuery();
        while (sql.next())
        {
            // saldoEntrada = qtdCompra − saldo. For example, qtdCompra 10 and saldo 4 give 6. With
            // exibir 1 that row is kept (6 is not zero); with exibir 2 it is dropped. A row with
            // qtdCompra 10 and saldo 10 gives 0 and is kept only by exibir 0 or 2.
            BigDecimal saldo = sql.getBigDecimal(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
            BigDecimal qtdCompra = sql.getBigDecimal(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
            BigDecimal saldoEntrada = qtdCompra.subtract(saldo);
            // exibir: 0 = todos, 1 = somente com saldo, 2 = somente sem saldo
            boolean status = false;
            if ((exibir == 0) || ((exibir == 1) && (!Util.bigDecimalNullOrZero(saldoEntrada))) || ((exibir == 2) && (Util.bigDecimalNullOrZero(saldoEntrada)))) {
                status = true;
            }
            if (status)
            {
                // Precision is read per row and used to scale the quantity, the balance and every
                // baixa quantity. With HALF_EVEN and precision 2, 3.14159 becomes 3.14 and 2.345
                // becomes 2.34.
                Integer precisao = sql.getInt(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
                Long idItem = sql.getLong(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
                EstoqueTerceirosEntidade estoqueTerceirosEntidade;
                // The first kept row of an entity creates it with name and code. Later rows with
                // the same id reuse it, so its products follow the main query's order.
                if ((estoqueTerceirosEntidade = (EstoqueTerceirosEntidade)hashEntidades.get(sql.getLong(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""))))== null)
                {
                    estoqueTerceirosEntidade = new EstoqueTerceirosEntidade();
                    estoqueTerceirosEntidade.setNome(sql.getString(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
                    estoqueTerceirosEntidade.setCodigo(sql.getString(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
                    hashEntidades.put(sql.getLong(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")), estoqueTerceirosEntidade);
                }
                // Each kept row yields its own product entry; two rows for the same product are
                // not merged.
                EstoqueTerceirosProduto estoqueTerceirosProduto = new EstoqueTerceirosProduto();
                estoqueTerceirosProduto.setCodigoProduto(sql.getString(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
                estoqueTerceirosProduto.setEntrada(sql.getDate(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
                estoqueTerceirosProduto.setNomeProduto(sql.getString(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
                estoqueTerceirosProduto.setNumeroNotaFiscal(sql.getString(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
                // The stored balance is the computed saldoEntrada, not the raw saldo column.
                estoqueTerceirosProduto.setQuantidade(qtdCompra.setScale(precisao.intValue(), RoundingMode.HALF_EVEN));
                estoqueTerceirosProduto.setSaldo(saldoEntrada.setScale(precisao.intValue(), RoundingMode.HALF_EVEN));
                estoqueTerceirosProduto.setSerieNotaFiscal(sql.getString(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
                estoqueTerceirosEntidade.getProdutos().add(estoqueTerceirosProduto);
                // The second query runs once for every kept row, filtered by that row's idItem and
                // NORMAL status and ordered by one column, so the report's baixa order comes from
                // here.
                USelect consultaRoyalty;
                (consultaRoyalty = new USelect(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
                consultaRoyalty.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
                consultaRoyalty.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
                consultaRoyalty.add(new ColunaSQL(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
                consultaRoyalty.add(new ColunaSQL(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
                consultaRoyalty.add(new ColunaSQL(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") }));
                consultaRoyalty.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
                consultaRoyalty.add(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusSaldoFiscal.NORMAL.getId().intValue()));
                consultaRoyalty.add(new Ordem(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
                Sql sqlRoyalty;
                (sqlRoyalty = new Sql(consultaRoyalty)).executaQuery();
                while (sqlRoyalty.next())
                {
                    // A baixa reuses EstoqueTerceirosProduto with empty code and name and a null
                    // balance, because getRelatorio prints only its note number and quantity. Its
                    // quantity is scaled to the parent row's precision.
                    EstoqueTerceirosProduto estoqueTerceirosRoyalty = new EstoqueTerceirosProduto();
                    estoqueTerceirosRoyalty.setCodigoProduto("");
                    estoqueTerceirosRoyalty.setEntrada(sqlRoyalty.getDate(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
                    estoqueTerceirosRoyalty.setNomeProduto("");
                    estoqueTerceirosRoyalty.setNumeroNotaFiscal(sqlRoyalty.getString(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
                    estoqueTerceirosRoyalty.setQuantidade(sqlRoyalty.getBigDecimal(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")).setScale(precisao.intValue(), RoundingMode.HALF_EVEN));
                    estoqueTerceirosRoyalty.setSaldo(null);
                    estoqueTerceirosRoyalty.setSerieNotaFiscal(sqlRoyalty.getString(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
                    estoqueTerceirosProduto.getBaixas().add(estoqueTerceirosRoyalty);
                }
                // Closed after each row's baixas are read, before the main loop moves on to the
                // next row.
                sqlRoyalty.close();
            }
        }
        sql.close();
        // Entities whose rows were all dropped by `exibir` never enter the map, so they get no
        // heading line in the report.
        return hashEntidades;
    }
}

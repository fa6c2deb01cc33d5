/*
 * Produces a per-product stock report for purchasing, printed through UViewer and returned as a
 * Remessa. getRelatorio resolves the group and family ids into lists of descendant nodes, then
 * calls buscaDados. buscaDados first fills per-product maps from PDV sales, invoice sales and
 * returns. Only then does it run one product query whose rows look up those maps and are bucketed
 * by supplier, group or family. getRelatorio sorts each bucket's products, writes one line per
 * product and a footer of totals per bucket. All maps and lists are local to a call, and this
 * class declares no fields.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EstoqueParaComprasRelatorio extends AbstractRelatorio {

    /**
     * Returns the finished report. The filial list feeds every query, and its first element
     * supplies the branch for cost and price, so it must hold at least one Filial. agrupamento
     * picks the bucket key and ordenacao the order of products inside each bucket. imprimirCusto
     * picks whether column 7 shows the cost price or the average cost. Values not matched by the
     * branches below give no bucket header, keep query order, or print the average cost.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiaisAux, Entidade entidade, LocalDate dtInicial, LocalDate dtFinal,
            Long idGrupo, Long idFamilia, String descricaoFamilia,EstoqueParaComprasAgrupamento agrupamento,
            EstoqueParaComprasOrdenacao ordenacao,EstoqueParaComprasImprimirCusto imprimirCusto) throws UnicoMensagemUsuarioException {

        // hierarquias stays null when Util.longNullOuZero reports idGrupo as unset, which later
        // means no group filter in any query. comFilhos is set only when the lookup returns two or
        // more nodes, so with GRUPO agrupamento and a single-node result no bucket header is
        // written.
        List<HierarquiaGrupoProduto> hierarquias = null;
        boolean comFilhos = false;
        if(!Util.longNullOuZero(idGrupo)){
           hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupo);
           comFilhos = hierarquias != null  && hierarquias.size() > 1;
        }      
        
        // Only null is tested here, so an idFamilia of zero still triggers the lookup, unlike
        // idGrupo above. A null list means no family filter in the queries.
        List<FamiliaProduto> familias = null;
        if(idFamilia != null) {
            familias = FamiliaProdutoRN.getInstance().buscarHierarquiasFilhas(idFamilia);
        }
        
        // All data is fetched and grouped before the viewer is created, so a failing query ends
        // the call before any report output is started.
        List<ComprasAgrupamentoAuxRel> lista = buscaDados(entidade, dtInicial, dtFinal, filiaisAux, hierarquias, familias, agrupamento);

        String titulo = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

        // Fifteen widths, one per column in the order each product line writes them; the
        // description column at index 2 gets 17, the widest. This array, the fifteen escreveTitulo
        // calls and the fifteen escreveColuna calls per line describe the same columns, so adding
        // or removing a column means changing all three together.
        int[] fmt = new int[15];
        fmt[0] = 6;
        fmt[1] = 6;
        fmt[2] = 17;
        fmt[3] = 3;
        fmt[4] = 5;
        fmt[5] = 4;
        fmt[6] = 5;
        fmt[7] = 6;
        fmt[8] = 5;
        fmt[9] = 5;
        fmt[10] = 5;
        fmt[11] = 6;
        fmt[12] = 5;
        fmt[13] = 6;
        fmt[14] = 5;

        UViewer uviewer = new UViewer(saida, titulo, fmt);
        // The font is set before inicioRelatorio and before any text is written.
        uviewer.setFonte(new Font(1, 6.0F, 0));
        uviewer.inicioRelatorio();
        // Parameters are written in a fixed order: branches, period, product group, then family
        // and supplier only when those filters were given.
        imprimirParametroFilias(uviewer, filiaisAux);
        uviewer.escreveParametro(Boleto.IiIIiiiiiiIiiI(""), getDataPeriodo(dtInicial, dtFinal));
        imprimirParametroGrupoProduto(uviewer, idGrupo);
        if(idFamilia != null) {
            // The family parameter joins the id with the description passed in by the caller; no
            // lookup of the description happens here.
            uviewer.escreveParametro(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),idFamilia+Boleto.IiIIiiiiiiIiiI("")+descricaoFamilia);
        }
        if(entidade != null){
            // The supplier parameter is printed from the Entidade's own codigo and nome.
            uviewer.escreveParametro(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),entidade.getCodigo()+Boleto.IiIIiiiiiiIiiI("")+entidade.getNome());          
        }
        // Fifteen column titles in the same order as the columns of each product line. The flag is
        // false for the first six and true for the nine from the cost column through stock.
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true);
        uviewer.fimTitulo();
        
        // Buckets arrive already sorted by codigo from buscaDados; each one produces an optional
        // header, its product lines and a footer.
        Iterator itAgrupador = lista.iterator();
       
        while (itAgrupador.hasNext()) {
            ComprasAgrupamentoAuxRel itemAg = (ComprasAgrupamentoAuxRel)itAgrupador.next();
            String complemento = "";
            Long idOrdenador = null;
            // complemento prefixes the bucket header text. An agrupamento outside these three
            // leaves it empty and idOrdenador null, and none of the header conditions below can
            // then hold.
            if(agrupamento == EstoqueParaComprasAgrupamento.FORNECEDOR){
                complemento = Boleto.IiIIiiiiiiIiiI("");
                idOrdenador = idGrupo;
            }else if(agrupamento == EstoqueParaComprasAgrupamento.GRUPO){
                complemento = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");
                idOrdenador =  idGrupo;
            }else if(agrupamento == EstoqueParaComprasAgrupamento.FAMILIA){
                complemento = Boleto.IiIIiiiiiiIiiI("");
                idOrdenador = idGrupo;
            }
 
            // cabeçalho do grupo só quando o relatório traz mais de um agrupador
            if((idOrdenador == null && agrupamento == EstoqueParaComprasAgrupamento.GRUPO)
                    || (agrupamento == EstoqueParaComprasAgrupamento.FORNECEDOR && entidade==null)
                    || (agrupamento == EstoqueParaComprasAgrupamento.GRUPO && comFilhos)
                    || (agrupamento == EstoqueParaComprasAgrupamento.FAMILIA && idFamilia == null)) {
                // Header block: an empty text line without background, then prefix, bucket codigo,
                // separator and description. Example: with FORNECEDOR and an entidade given, the
                // supplier condition is false and no other condition applies, so the bucket shows
                // only product lines and the footer.
                String s11 = "";
                uviewer.escreveTextoSemFundo(s11);
                uviewer.escreveTexto(complemento + itemAg.getCodigo() + HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") + itemAg.getDescricao());
            }
     
            // Reference first, code second: on each compare the comparator fills its two reusable
            // arrays and hands them to Util.compararObjetos, so the code only matters between
            // equal references. The arrays belong to this one comparator instance, which is
            // created anew for each bucket.
            if(EstoqueParaComprasOrdenacao.REFERENCIA_CODIGO_PRODUTO.equals(ordenacao)){
                Collections.sort(itemAg.getLista(), new Comparator<EstoqueComprasAuxRel>() {
                    Comparable[] objs1 = new Comparable[2];
                    Comparable[] objs2 = new Comparable[2];

                    @Override
                    public int compare(EstoqueComprasAuxRel o1, EstoqueComprasAuxRel o2) {
                        objs1[0] = o1.getReferencia();
                        objs1[1] = o1.getCodigo();
                        objs2[0] = o2.getReferencia();
                        objs2[1] = o2.getCodigo();                        
                        return Util.compararObjetos(objs1, objs2);
                    }
                });
            }else if(EstoqueParaComprasOrdenacao.NOME_PRODUTO.equals(ordenacao)) {
                // Natural String order on descricao, so every product here needs a non-null
                // description. Any other ordenacao leaves products in the order the query rows
                // arrived.
                itemAg.getLista().sort(Comparator.comparing(EstoqueComprasAuxRel::getDescricao));
            }
            
            // Running totals restart at zero for each bucket, so a footer never carries sums from
            // an earlier bucket.
            BigDecimal totalCompras = BigDecimal.ZERO;
            BigDecimal totalFaturada = BigDecimal.ZERO;
            BigDecimal totalEstoque = BigDecimal.ZERO;
            BigDecimal totalQtdDevolvida = BigDecimal.ZERO;
            BigDecimal totalVlrFaturado = BigDecimal.ZERO;
            BigDecimal totalDevolvido = BigDecimal.ZERO;
            // qtdDecimais tracks the largest scale seen so far in the stock total and is then
            // applied to all four quantity totals in the footer.
            int qtdDecimais = 0;
            for (EstoqueComprasAuxRel itemRel : itemAg.getLista()) {
                uviewer.inicioLinha();
                // Columns are written in the same order as the titles; every numeric value arrives
                // already scaled from buscaDados.
                uviewer.escreveColuna(itemRel.getReferencia());
                uviewer.escreveColuna(itemRel.getCodigo());
                uviewer.escreveColuna(itemRel.getDescricao());
                uviewer.escreveColuna(itemRel.getUnidadeMedida());
                uviewer.escreveColuna(itemRel.getNumeroNFUltimaCompra());
                uviewer.escreveColuna(itemRel.getQuantidadeEmbalagem());
                // Column 7 shows either the cost price or the average cost, never both. The title
                // written for that column stays the same whichever is chosen.
                if(EstoqueParaComprasImprimirCusto.CUSTO.equals(imprimirCusto)){
                    uviewer.escreveColuna(itemRel.getPrecoCusto());                    
                }else{
                    uviewer.escreveColuna(itemRel.getCustoMedio());                    
                }

                // Sale price and last purchase price come next, then the five movement columns,
                // and stock comes last, in line with footer positions 10 to 15.
                uviewer.escreveColuna(itemRel.getPrecoVenda());
                uviewer.escreveColuna(itemRel.getPrecoUltimaCompra());
                uviewer.escreveColuna(itemRel.getQuantidadeCompras());
                uviewer.escreveColuna(itemRel.getQuantidadeFaturada());
                uviewer.escreveColuna(itemRel.getFaturamento());
                uviewer.escreveColuna(itemRel.getQuantidadeDevolvida());
                uviewer.escreveColuna(itemRel.getDevolvido());
                uviewer.escreveColuna(itemRel.getQuantidadeEstoque());
                uviewer.fimLinha();

                // faturamento and devolvido are never null here, because buscaDados replaces
                // missing map entries with zero before storing them.
                totalCompras = totalCompras.add(itemRel.getQuantidadeCompras());                
                totalFaturada = totalFaturada.add(itemRel.getQuantidadeFaturada());
                totalEstoque = totalEstoque.add(itemRel.getQuantidadeEstoque());
                totalQtdDevolvida = totalQtdDevolvida.add(itemRel.getQuantidadeDevolvida());
                // BigDecimal.add keeps the larger operand scale, so totalEstoque.scale() is the
                // largest stock scale in the bucket so far. Example: stock 1.5 (scale 1) then
                // 2.125 (scale 3) gives a total of 3.625 at scale 3, qtdDecimais becomes 3, and a
                // purchase total of 4.5 prints as 4.500.
                qtdDecimais = totalEstoque.scale() > qtdDecimais?totalEstoque.scale():qtdDecimais;
                totalVlrFaturado = totalVlrFaturado.add(itemRel.getFaturamento());
                totalDevolvido = totalDevolvido.add(itemRel.getDevolvido());
            }
            // Footer positions match the line columns counted from 1: 10 purchases, 11 quantity
            // invoiced, 12 value invoiced, 13 quantity returned, 14 value returned, 15 stock, with
            // position 9 holding the label. Money totals are forced to two decimals and quantities
            // to qtdDecimais, both with HALF_EVEN, so 12.345 at scale 2 becomes 12.34.
            uviewer.inicioRodape();
            uviewer.escreveRodape(1, "");
            uviewer.escreveRodape(9, Boleto.IiIIiiiiiiIiiI(""));
            uviewer.escreveRodape(10, totalCompras.setScale(qtdDecimais,RoundingMode.HALF_EVEN));
            uviewer.escreveRodape(11, totalFaturada.setScale(qtdDecimais,RoundingMode.HALF_EVEN));
            uviewer.escreveRodape(12, totalVlrFaturado.setScale(2,RoundingMode.HALF_EVEN));
            uviewer.escreveRodape(13, totalQtdDevolvida.setScale(qtdDecimais,RoundingMode.HALF_EVEN));
            uviewer.escreveRodape(14, totalDevolvido.setScale(2,RoundingMode.HALF_EVEN));
            uviewer.escreveRodape(15, totalEstoque.setScale(qtdDecimais,RoundingMode.HALF_EVEN));
            uviewer.fimRodape();
            // A blank line separates one bucket from the next.
            uviewer.saltaLinha();
        }

        // getRemessa is read only after fimRelatorio has closed the report.
        uviewer.fimRelatorio();
        return uviewer.getRemessa();
    }


    /**
     * Collects everything one report needs and returns buckets sorted by codigo. The sales and
     * returns lookups run first into maps keyed by product id. The main query then yields rows
     * whose values come largely from correlated subqueries, and the loop merges each row with the
     * maps. The supplier filter reaches both sales lookups and the main query, but
     * processarDevolucoes receives no supplier, so its map covers returns of any supplier and is
     * only read for products the main query returns.
     */
    private List<ComprasAgrupamentoAuxRel> buscaDados(Entidade fornecedor, LocalDate dtInicial, LocalDate dtFinal, List<Filial> filiais,
            List<HierarquiaGrupoProduto> hierarquias, List<FamiliaProduto> familias ,EstoqueParaComprasAgrupamento agrupamento) {

        // Both sales methods write into the same two maps, so a product sold at the PDV and on
        // invoices ends with the sum: 3 units plus 2 units gives 5 in quantidadePorProdutoVenda.
        HashMap<Long, BigDecimal> valorizadoPorProdutoVenda = new HashMap<>();
        HashMap<Long, BigDecimal> quantidadePorProdutoVenda = new HashMap<>();
        processaVendasPdv(valorizadoPorProdutoVenda, quantidadePorProdutoVenda,fornecedor,dtInicial,dtFinal,filiais,hierarquias, familias);
        processaVendasNotaFiscal(valorizadoPorProdutoVenda, quantidadePorProdutoVenda,fornecedor,dtInicial,dtFinal, filiais,hierarquias,familias);  
        
        // Returned values go into a separate map that is filled once here and only read in the row
        // loop below.
        HashMap<Long, BigDecimal> valorizadoPorProduto = processarDevolucoes(dtInicial, dtFinal, filiais, hierarquias,familias);
        
        
        // Correlated subquery, tied to the outer product row through IGUAL_REFERENCIA_EXTERNA. The
        // ordering plus setLimit(1) make it yield at most one row, the first by that ordering. It
        // is used only inside the Coalesce added to the main query.
        USelect subQueryCompra = new USelect(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        subQueryCompra.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")}));

        // The same seven conditions, with the same operators and values, are repeated in
        // subQueryQtdCompra and subQueryQtdFaturada, and the filial condition restricts all three
        // to the selected branches. Each subquery holds its own copy, so changing one set leaves
        // the other two as they are.
        subQueryCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        subQueryCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        subQueryCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        subQueryCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        subQueryCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        subQueryCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        
        subQueryCompra.add(new Ordem(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true));
        subQueryCompra.setLimit(1);

        // Built with the same conditions, ordering and limit as subQueryCompra, so it reads one
        // value from a single top row instead of summing across rows.
        USelect subQueryQtdCompra = new USelect(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        subQueryQtdCompra.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")}));
        subQueryQtdCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")}));

        subQueryQtdCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        subQueryQtdCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        subQueryQtdCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        subQueryQtdCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        subQueryQtdCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        subQueryQtdCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        subQueryQtdCompra.add(new Ordem(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true));
        subQueryQtdCompra.setLimit(1);

        // Unlike the two subqueries above, this one sums over every matching row, has no limit and
        // adds a period filter that includes both dtInicial and dtFinal.
        USelect subQueryQtdFaturada = new USelect(Boleto.IiIIiiiiiiIiiI(""),HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        subQueryQtdFaturada.add(new ColunaSQL(Funcao.SUM, Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), new Object[0]));
        subQueryQtdFaturada.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryQtdFaturada.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));       
        subQueryQtdFaturada.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryQtdFaturada.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdFaturada.add(new Referencia(""));
        subQueryQtdFaturada.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryQtdFaturada.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdFaturada.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")}));
        
        subQueryQtdFaturada.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        subQueryQtdFaturada.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryQtdFaturada.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        subQueryQtdFaturada.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        subQueryQtdFaturada.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        subQueryQtdFaturada.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        subQueryQtdFaturada.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        subQueryQtdFaturada.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dtInicial));
        subQueryQtdFaturada.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dtFinal));        
       
        // Summed over the same inclusive period, but filtered by the value 3 and by
        // FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA where the subqueries above use 2 and the SIM
        // flag.
        USelect subQueryDevolucaoCompra = new USelect(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),Boleto.IiIIiiiiiiIiiI(""));
        subQueryDevolucaoCompra.add(new ColunaSQL(Funcao.SUM,HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),new Object[0]));
        subQueryDevolucaoCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));        
        subQueryDevolucaoCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));       
        subQueryDevolucaoCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryDevolucaoCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryDevolucaoCompra.add(new Referencia(""));
        subQueryDevolucaoCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryDevolucaoCompra.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryDevolucaoCompra.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));      
        subQueryDevolucaoCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        subQueryDevolucaoCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Boleto.IiIIiiiiiiIiiI("")));
        subQueryDevolucaoCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        subQueryDevolucaoCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        subQueryDevolucaoCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3));
        subQueryDevolucaoCompra.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));        
        subQueryDevolucaoCompra.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.getId().intValue()));
        subQueryDevolucaoCompra.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dtInicial));
        subQueryDevolucaoCompra.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dtFinal));       
        
        // Picks one packaging row of type COMPRA or COMPRAVENDA for the outer product, the first
        // by its ordering. A product with neither type gets SQL NULL from this column.
        USelect subQueryCodProduto = new USelect(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        subQueryCodProduto.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        subQueryCodProduto.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCodProduto.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCodProduto.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryCodProduto.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {TipoEmbalagem.COMPRA.getId(), TipoEmbalagem.COMPRAVENDA.getId()}));
        subQueryCodProduto.add(new Ordem(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), true));
        subQueryCodProduto.setLimit(1);

        // Sums across every selected branch, so with several filiais the stock column is their
        // combined total rather than a per-branch figure.
        USelect subQueryEstoque = new USelect(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        subQueryEstoque.add(new ColunaSQL(Funcao.SUM, "", Boleto.IiIIiiiiiiIiiI("")));
        subQueryEstoque.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        subQueryEstoque.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        subQueryEstoque.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        subQueryEstoque.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        subQueryEstoque.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        subQueryEstoque.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        // Outer query: each row carries a product with its joined reference data, and the
        // subqueries are attached as columns so each one is evaluated for the product on that row.
        USelect query;
        (query = new USelect(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))).add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(Boleto.IiIIiiiiiiIiiI("")));

        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL("",Boleto.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));

        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL("",HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

        query.add(new ColunaSQL("",Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL("",HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));

        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL("",Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        
        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL("", Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
       
        // The position of these subquery columns does not matter to the loop below, which reads
        // every value through a column label.
        query.add(new ColunaSQL(subQueryEstoque));
        query.add(new ColunaSQL(subQueryCodProduto));
        query.add(new ColunaSQL(subQueryQtdCompra));
        query.add(new ColunaSQL(subQueryQtdFaturada));

        query.add(new ColunaSQL(subQueryDevolucaoCompra));

        // Coalesce gives the second argument instead of NULL when subQueryCompra finds no row for
        // the product.
        query.add(new ColunaSQL(new Coalesce(subQueryCompra,Boleto.IiIIiiiiiiIiiI("")), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        // ProdutoRN adds the cost, average cost and sale price subqueries for filiais.get(0) only.
        // With branches A and B selected, A's prices are shown while stock and sales cover both.
        // An empty filial list throws IndexOutOfBoundsException here.
        ProdutoRN.getInstance().addSubQueryCusto(query, filiais.get(0).getId(), Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        ProdutoRN.getInstance().addSubQueryCustoMedio(query, filiais.get(0).getId(), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        ProdutoRN.getInstance().addSubQueryPreco(query, filiais.get(0).getId(), Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                Boleto.IiIIiiiiiiIiiI(""));

        // Base filters applied on every call: the NAO flag, and only rows of
        // TipoRegistroProduto.PRODUTO.
        query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        
        // Each optional filter is added only when its argument is present. A list judged null or
        // empty by Util.listNullOrEmpty adds nothing, so the report then spans every family or
        // group.
        if (fornecedor != null){
            query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
         } 
        if (!Util.listNullOrEmpty(familias)) {
            query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, familias.toArray(new FamiliaProduto[familias.size()])));
        }
        
        if (!Util.listNullOrEmpty(hierarquias)) {
            query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaGrupoProduto[hierarquias.size()])));
        }
       
        // The query runs once, its rows are read forward with next, and the cursor is closed after
        // the last row.
        Sql sqlGrupos = new Sql(query);
        sqlGrupos.executaQuery();
       
        // Buckets keyed by the codigo string. HashMap keeps no order, which is why the list is
        // sorted before returning. If agrupamento matches none of the three options, codigo stays
        // null and every product lands in one bucket under the null key.
        Map<String, ComprasAgrupamentoAuxRel> mapLista = new HashMap<>();
        while (sqlGrupos.next()) {
            String codigo = null;
            String descricao = null;
            
            // chave do agrupador conforme a opção escolhida
            if(agrupamento == EstoqueParaComprasAgrupamento.FORNECEDOR){
                codigo = sqlGrupos.getString(Boleto.IiIIiiiiiiIiiI(""));
                descricao = sqlGrupos.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            }else if(agrupamento == EstoqueParaComprasAgrupamento.GRUPO){
                codigo = sqlGrupos.getString(Boleto.IiIIiiiiiiIiiI(""));
                descricao = sqlGrupos.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            }else if(agrupamento == EstoqueParaComprasAgrupamento.FAMILIA){
                codigo = sqlGrupos.getString(Boleto.IiIIiiiiiiIiiI(""));
                descricao = sqlGrupos.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            }
    
            // The first row seen for a codigo fixes the bucket's descricao; later rows with the
            // same codigo only append products.
            ComprasAgrupamentoAuxRel agrupador = mapLista.get(codigo);
            if (agrupador == null) {
                agrupador = new ComprasAgrupamentoAuxRel(codigo, descricao);
                mapLista.put(codigo, agrupador);
            }

            EstoqueComprasAuxRel prodit = new EstoqueComprasAuxRel();
            prodit.setCodigo(sqlGrupos.getString(Boleto.IiIIiiiiiiIiiI("")));
            prodit.setDescricao(sqlGrupos.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            prodit.setReferencia(sqlGrupos.getString(Boleto.IiIIiiiiiiIiiI("")));
            prodit.setUnidadeMedida(sqlGrupos.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            prodit.setNumeroNFUltimaCompra(sqlGrupos.getString(Boleto.IiIIiiiiiiIiiI("")));
            prodit.setCustoMedio(sqlGrupos.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            prodit.setPrecoCusto(sqlGrupos.getBigDecimal(Boleto.IiIIiiiiiiIiiI("")));
            // Prices and quantities are rescaled to a decimal count read from another column of
            // the same row, with HALF_EVEN rounding: 2.345 at scale 2 becomes 2.34, and 2.355
            // becomes 2.36.
            prodit.setPrecoVenda(sqlGrupos.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))
                    .setScale(sqlGrupos.getInt(Boleto.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN));
            prodit.setPrecoUltimaCompra(sqlGrupos.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            prodit.setQuantidadeEstoque(sqlGrupos.getBigDecimal(Boleto.IiIIiiiiiiIiiI(""))
                    .setScale(sqlGrupos.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN));
            prodit.setQuantidadeEmbalagem(sqlGrupos.getBigDecimal(Boleto.IiIIiiiiiiIiiI("")).
                            setScale(sqlGrupos.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")),RoundingMode.HALF_EVEN));           
            prodit.setQuantidadeCompras(sqlGrupos.getBigDecimal(Boleto.IiIIiiiiiiIiiI("")).
                    setScale(sqlGrupos.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN));
            prodit.setQuantidadeDevolvida(sqlGrupos.getBigDecimal(Boleto.IiIIiiiiiiIiiI("")).
                            setScale(sqlGrupos.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")),RoundingMode.HALF_EVEN));
            
            // Returned value for this product, or zero when processarDevolucoes found nothing for
            // it.
            BigDecimal qdtDevolvido = valorizadoPorProduto.get(sqlGrupos.getLong(Boleto.IiIIiiiiiiIiiI("")));
           
            if (qdtDevolvido == null) {
                qdtDevolvido = BigDecimal.ZERO;
            }
            prodit.setDevolvido(qdtDevolvido);
            
            // Sales value and quantity come from the maps filled by both sales methods. Products
            // missing there default to zero, so products with stock but no sales in the period
            // still print. The value is fixed at two decimals and the quantity at the row's
            // decimal count.
            BigDecimal vlrFaturado = valorizadoPorProdutoVenda.get(sqlGrupos.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            if (vlrFaturado == null) {
                vlrFaturado = BigDecimal.ZERO;
            }
            BigDecimal qtdFaturado = quantidadePorProdutoVenda.get(sqlGrupos.getLong(Boleto.IiIIiiiiiiIiiI("")));
            if (qtdFaturado == null) {
                qtdFaturado = BigDecimal.ZERO;
            }
            prodit.setFaturamento(vlrFaturado.setScale(2, RoundingMode.HALF_EVEN));
            prodit.setQuantidadeFaturada(qtdFaturado.setScale(sqlGrupos.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")),RoundingMode.HALF_EVEN));           
            // Products are appended in query row order, which is the order that stays when
            // ordenacao asks for no sort.
            agrupador.getLista().add(prodit);
        }
        sqlGrupos.close();

        // Buckets are ordered by their codigo string through Util.compararObjetos, which is the
        // order getRelatorio prints them in.
        List<ComprasAgrupamentoAuxRel> lista = new ArrayList<>(mapLista.values());

        Collections.sort(lista,new Comparator<ComprasAgrupamentoAuxRel>() {
            @Override
            public int compare(ComprasAgrupamentoAuxRel o1, ComprasAgrupamentoAuxRel o2) {
                return Util.compararObjetos(o1.getCodigo(), o2.getCodigo());
            }
        });
        return lista;
    }  
    
    /**
     * Adds PDV sales in the period to the two caller maps: value per product, and quantity passed
     * through Util.calculaFatorConversaoQuantidade. Only VENDA and VENDA_MANUAL operations count,
     * and both NAO flags must hold. The branch filter uses the codes from Util.formataArrayCodigo
     * rather than Filial objects. The supplier, family and group joins are added only together
     * with their conditions, so an unfiltered call runs without those joins.
     */
    private void processaVendasPdv(HashMap<Long, BigDecimal> valorizadoPorProduto,HashMap<Long, BigDecimal> quantidadePorProduto, Entidade entidade,
            LocalDate dtInicial, LocalDate dtFinal, List<Filial> filiais, List<HierarquiaGrupoProduto> hierarquias, List<FamiliaProduto> familias) {

        USelect query = new USelect(Boleto.IiIIiiiiiiIiiI(""));

        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia("", "", new String[] {Boleto.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia("", "", new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        
        query.add(new ColunaSQL("", Boleto.IiIIiiiiiiIiiI(""), new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(""));
        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""),HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(""));
      
        // Both period bounds are inclusive.
        query.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dtInicial));
        query.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dtFinal));
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        query.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {TipoOperacao.VENDA.getId(),TipoOperacao.VENDA_MANUAL.getId()}));

        if (entidade != null) {
            query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                    new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
            query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
        }

        if (!Util.listNullOrEmpty(familias)) {
            query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                    new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
            query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, familias.toArray(new FamiliaProduto[familias.size()])));
        }
        if (!Util.listNullOrEmpty(hierarquias)) {
            query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                    HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    hierarquias.toArray(new HierarquiaGrupoProduto[hierarquias.size()])));
        }

        Sql sql = new Sql(query);
        sql.executaQuery();

        // Each row does a read-modify-write on the maps, so several rows for one product
        // accumulate: values 10.00 and 5.50 leave 15.50. This is the first method to write these
        // maps, and processaVendasNotaFiscal adds to what it leaves.
        while (sql.next()) {
            BigDecimal valor = valorizadoPorProduto.get(sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            BigDecimal valorQuantidade = quantidadePorProduto.get(sql.getLong(Boleto.IiIIiiiiiiIiiI("")));
            if (valor == null) {
                valor = BigDecimal.ZERO;
            }

            if(valorQuantidade == null){
                valorQuantidade = BigDecimal.ZERO;
            }

            valorizadoPorProduto.put(sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), valor.add(sql.getBigDecimal(Boleto.IiIIiiiiiiIiiI(""))));
            // The quantity added is the helper's result from two BigDecimal values and an int of
            // the row, not a raw column value.
            quantidadePorProduto.put(sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")),valorQuantidade.add(Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""),
                                                                           sql.getBigDecimal(Boleto.IiIIiiiiiiIiiI("")),
                                                                           sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))))
                                                                           );
        }

        // The cursor is closed once every row has been merged into the maps.
        sql.close();
    }


    /**
     * Adds invoiced sales in the period to the same two maps, after processaVendasPdv has run.
     * Only SAIDA invoices with status NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA and the SIM flag
     * count; invoices in any other status contribute nothing. Supplier, family and group joins are
     * again added only with their filters.
     */
    private void processaVendasNotaFiscal(HashMap<Long, BigDecimal> valorizadoPorProduto,HashMap<Long, BigDecimal> quantidadePorProduto, Entidade entidade,
            LocalDate dtInicial, LocalDate dtFinal,List<Filial> filiais, List<HierarquiaGrupoProduto> hierarquias, List<FamiliaProduto> familias) {

        USelect query = new USelect(Boleto.IiIIiiiiiiIiiI(""));

        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")})); 
        query.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI("")})); 
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI("")})); 
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")})); 
        
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""))); 
        query.add(new ColunaSQL("")); 
        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))); 
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI("")}));
        query.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))); 
        
        // Period bounds are inclusive here too; the branch filter takes Filial objects directly.
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
        query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        
        query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(),StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));        
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        
        if (entidade != null) {
            query.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                    new String[] {Boleto.IiIIiiiiiiIiiI("")})); 
            query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
        }  
        if (!Util.listNullOrEmpty(familias)) {
            query.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                    new String[] {Boleto.IiIIiiiiiiIiiI("")})); 
            query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, familias.toArray(new FamiliaProduto[familias.size()])));
        }  
        if (!Util.listNullOrEmpty(hierarquias)) {
            query.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                    new String[] {Boleto.IiIIiiiiiiIiiI("")})); 
            query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaGrupoProduto[hierarquias.size()])));
        }

        Sql sql = new Sql(query);
        sql.executaQuery();

        // Same accumulation as the PDV loop, so a product's PDV and invoice sales end up summed in
        // one entry of each map.
        while(sql.next()){
            BigDecimal valor = valorizadoPorProduto.get(sql.getLong(Boleto.IiIIiiiiiiIiiI("")));
            BigDecimal valorQuantidade = quantidadePorProduto.get(sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            if(valor == null){
                valor = BigDecimal.ZERO;
            }

            if(valorQuantidade == null){
                valorQuantidade = BigDecimal.ZERO;
            }

            valorizadoPorProduto.put(sql.getLong(Boleto.IiIIiiiiiiIiiI("")),valor.add(sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))));
            quantidadePorProduto.put(sql.getLong(Boleto.IiIIiiiiiiIiiI("")),valorQuantidade.add(Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""), 
                                                                      sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")),sql.getInt(Boleto.IiIIiiiiiiIiiI("")))));
        }
        sql.close();
    }
    
    /**
     * Builds a fresh map of summed returned value per product for the period, counting only
     * returns whose status is NOTA_FISCAL or PDV. The Agrupamento groups the SUM, so each key is
     * expected once; put keeps the last value if a key repeats. There is no supplier filter, and
     * the family and group joins are added only with their filters.
     */
    private HashMap<Long,BigDecimal> processarDevolucoes(LocalDate dtInicial, LocalDate dtFinal, List<Filial> filiais,List<HierarquiaGrupoProduto> hierarquias,
            List<FamiliaProduto> familias) {

        HashMap<Long, BigDecimal> valorizadoPorProduto = new HashMap<>();

        USelect query = new USelect(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        query.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Funcao.SUM, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), new Object[0]));
        query.add(new Referencia("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), new String[] {Boleto.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                new String[] {Boleto.IiIIiiiiiiIiiI("")}));
        query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}));
        
        // ENTRE takes both dates in one range condition, where the sales methods use two separate
        // comparisons.
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.ENTRE, dtInicial, dtFinal));
        query.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {StatusDevolucao.NOTA_FISCAL.getId(),StatusDevolucao.PDV.getId()}));
        if (!Util.listNullOrEmpty(familias)) {
            query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                    new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")})); 
            query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, familias.toArray(new FamiliaProduto[0])));
        }
        if (!Util.listNullOrEmpty(hierarquias)) {
            query.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""),
                    new String[] {HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")})); 
            query.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaGrupoProduto[0])));
        }
        query.add(new Agrupamento(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(query);
        sql.executaQuery();

        // Unlike the sales loops, each value is stored as read, without adding to an earlier
        // entry.
        while (sql.next()) {
            valorizadoPorProduto.put(sql.getLong(Boleto.IiIIiiiiiiIiiI("")), sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return valorizadoPorProduto;
    }
}

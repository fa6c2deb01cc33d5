/*
 * Builds an ABC-curve report that ranks entities by the value of their notes over a period and
 * writes it through a UViewer. Several SQL loaders fill one shared map of per-entity CurvaABC
 * accumulators keyed by entity code. getRelatorio then totals, sorts, ranks and prints these
 * entries. With PDV output selected, it loads PDV sales, their follow-up payment rows for
 * operations, and returns; otherwise it loads entry notes. An optional pass re-bases each entity's
 * total on only its products or only its services, and exchange values gathered during PDV loading
 * are printed as extra footer lines after the totals.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

/**
 * Gera um relatório de curva abc das entradas ou das saídas.
 * 
 * 
 */
public class CurvaABCRelatorio extends AbstractRelatorio {

    /**
     * Selector values for getDadosSQLNotasFiscais: NOTA_SAIDA filters by the sale note type, and
     * any other value filters by the entry note type.
     */
    private static final int NOTA_SAIDA = 0;

    /**
     * getRelatorio passes this constant on its non-PDV path, so that path reports entry notes.
     */
    private static final int NOTA_ENTRADA = 1;

    /**
     * Exchange values keyed by id, filled through TrocaPdvRN.carregaMapTroca while PDV rows are
     * read and summed by escreveRelatorioTrocaMercadoria. Nothing in this class clears it, so its
     * contents last for the life of the instance.
     */
    private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<Long, BigDecimal>();

    /**
     * Monta a curva abc.
     * 
     * @param saida
     *            define se o relatório irá para impressora ou tela.
     * @param filiais
     *            lista de filiais que deverão ser analisadas.
     * @param dataInicial
     *            data inicial.
     * @param dataFinal
     *            data final.
     * @param saidaPdv
     *            define se deve ser usado notas fiscais de saída do sistema ou saídas do PDV.
     * @param considerarProdutos
     *            define se deve ser levado em consideração os produtos.
     * @param considerarServicos
     *            deefine se deve ser levado em consideração os serviços.
     * @param vistaAprazo
     *            define se deve separar o valor em a prazo e a vista.
     * @param telefone
     *            define se devem ser exibidos o telefone e o celular das entidades.
     * @param codigosEntidades
     *            caso definido, deve listar apenas os itens dessas entidades.
     * @return remessa do relatório.
     * @throws UnicoMensagemUsuarioException
     *             lançada em caso de erro.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, boolean saidaPdv, boolean considerarProdutos, boolean considerarServicos,
            boolean vistaAprazo, boolean telefone, List<Long> codigosEntidades) throws UnicoMensagemUsuarioException {
        // Every loader below writes into this one map keyed by entity code, so an entity found by
        // several queries ends up as a single accumulator. Rows without an entity share the
        // empty-code entry.
        Map<String, CurvaABC> mapValor = new HashMap<>();
        // Sales are loaded before returns. getDadosSQLDevolucao only creates an entry when the
        // entity has none yet, so an entity with returns and no sales still appears, with a zero
        // total.
        if (saidaPdv) {
            getDadosSQLNotasFiscaisSaidaPdv(mapValor, filiais, dataInicial, dataFinal, vistaAprazo, codigosEntidades);
            getDadosSQLDevolucao(mapValor, filiais, dataInicial, dataFinal, codigosEntidades);
        }
        else {
            getDadosSQLNotasFiscais(NOTA_ENTRADA, mapValor, filiais, dataInicial, dataFinal);
        }
        // True only when exactly one of the two flags is set. With both set or both clear, the
        // totals stay as loaded and no item queries run.
        if (considerarProdutos && !considerarServicos || !considerarProdutos && considerarServicos) {
            getDadosSQLItens(mapValor, considerarProdutos, considerarServicos, codigosEntidades);
        }
        // Calcula valores gerais.
        BigDecimal totalAVista = BigDecimal.ZERO;
        BigDecimal totalAPrazo = BigDecimal.ZERO;
        BigDecimal totalBruto = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totalLiquido = BigDecimal.ZERO;
        BigDecimal totalPositivo = BigDecimal.ZERO;
        BigDecimal bgCalculoParcial;
        List<CurvaABC> lista = new ArrayList<CurvaABC>(mapValor.size());
        for (CurvaABC abc : mapValor.values()) {
            // Net sold value is gross minus returns. For example, a total of 1000 with returns of
            // 150 gives 850.
            bgCalculoParcial = abc.valorTotal.subtract(abc.valorDevolucao);
            // Only positive nets feed totalPositivo, the divisor for the percentage columns. For
            // example, nets of 300, 700 and -100 give totalPositivo 1000 but totalLiquido 900, so
            // an entity with more returns than sales does not shrink the base for the others.
            if (bgCalculoParcial.compareTo(BigDecimal.ZERO) > 0) {
                totalPositivo = totalPositivo.add(bgCalculoParcial);
            }
            totalAVista = totalAVista.add(abc.valorAVista);
            totalAPrazo = totalAPrazo.add(abc.valorAPrazo);
            totalBruto = totalBruto.add(abc.valorTotal);
            totalDevolucao = totalDevolucao.add(abc.valorDevolucao);
            totalLiquido = totalLiquido.add(bgCalculoParcial);
            // valorVendido is zero on every entry until this loop sets it, so it must run before
            // the body is written.
            abc.valorVendido = bgCalculoParcial;
            lista.add(abc);
        }
        // Ordena
        lista.sort((abc1, abc2) -> abc2.valorTotal.compareTo(abc1.valorTotal));
        if (telefone) {
            // This must run after sorting only because it fills fields on the same objects; the
            // list order does not matter to it.
            carregarTelefones(lista);
        }
        // Escreve o relatório.
        int[] colunasDef;
        // One width per printed column. A row has 10 base columns (rank, code, name, total,
        // returns, net, accumulated, item percent, cumulative percent, tier), plus 2 for phone and
        // cellphone and 2 for à vista and a prazo. The array length must match the header and row
        // writes below.
        if (vistaAprazo) {
        	if (telefone) {
        		colunasDef = new int[] { 10, 10, 40, 13, 13, 10, 10, 10, 10, 10, 10, 10, 10, 7 };
        	} else {
        		colunasDef = new int[] { 10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 10, 7 };
        	}
        } else {
        	if (telefone) {
        		colunasDef = new int[] { 10, 10, 40, 13, 13, 10, 10, 10, 10, 10, 10, 7 };
        	} else {
        		colunasDef = new int[] { 10, 10, 40, 10, 10, 10, 10, 10, 10, 7 };
        	}
        }
        UViewer viewer = new UViewer(saida, getTituloRelatorio(saidaPdv), colunasDef);
        // The two phone columns make the 14-column layout wider, so the page is switched to
        // landscape before the report starts.
        if (telefone) {
        	viewer.setPaisagem(true);
        }
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(TomadorIPM.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
        // Lists the filtered entities as a parameter line. Each id is looked up for its code and
        // name. Ids whose code lookup returns null are left out, and a separator goes only between
        // kept entries.
        if (!Util.listNullOrEmpty(codigosEntidades)) {
            StringBuilder entidades = new StringBuilder();
            String codigoEntidade;
            String nomeEntidade;
            for (Long id : codigosEntidades) {
                codigoEntidade = (String) EntidadeRN.getInstance().buscarValorPorID(id, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                nomeEntidade = (String) EntidadeRN.getInstance().buscarValorPorID(id, "");
                if (codigoEntidade != null) {
                    if (entidades.length() > 0) {
                        entidades.append(TomadorIPM.IiIIiiiiiiIiiI(""));
                    }
                    entidades.append(nomeEntidade).append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                    entidades.append(codigoEntidade);
                }
            }
            viewer.escreveParametro(TomadorIPM.IiIIiiiiiiIiiI(""), entidades.toString());
        }
        String tipoTitulos = considerarProdutos ? "" : "";
        if (considerarServicos) {
            tipoTitulos = tipoTitulos + (tipoTitulos.isEmpty() ? SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") : TomadorIPM.IiIIiiiiiiIiiI(""));
        }
        // The item-type parameter line is written only when at least one of the two kinds was
        // requested.
        if (considerarProdutos || considerarServicos) {
            viewer.escreveParametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), tipoTitulos);
        }
        // Headers are written in the same order and under the same telefone and vistaAprazo
        // conditions as the row columns below. Adding or removing a column means changing
        // colunasDef, this block and the row block together.
        viewer.inicioTitulo();
        viewer.escreveTitulo(TomadorIPM.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TomadorIPM.IiIIiiiiiiIiiI(""), false);
        if (telefone) {
        	viewer.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), false);
        	viewer.escreveTitulo(TomadorIPM.IiIIiiiiiiIiiI(""), false);
        }
        if (vistaAprazo) {
            viewer.escreveTitulo("", true);
            viewer.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), true);
        }
        viewer.escreveTitulo(TomadorIPM.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TomadorIPM.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TomadorIPM.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TomadorIPM.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();
        // Calcula os valores de 20 e 50 %
        double a = ((double) lista.size() * 2) / 10;
        double b = ((double) lista.size() * 5) / 10;
        BigDecimal totalPercentual = BigDecimal.ZERO;
        BigDecimal valorAcumuladoVendido = BigDecimal.ZERO;
        BigDecimal percentualItem;
        int indice = 0;
        // Escreve o corpo
        for (CurvaABC abc : lista) {
            // Entries whose gross total is zero or negative are not printed and do not take a rank
            // number. Their values are still in the footer totals computed above.
            if (!compareToZero(abc.valorTotal)) {
                continue;
            }
            indice++;
            // The item share of positive net sales is kept at 6 decimals for accumulation and
            // rounded to 2 only when printed. For example, 250 × 100 / 1000 gives 25.000000. When
            // totalPositivo is zero, the division is skipped and the value stays at net × 100.
            percentualItem = abc.valorVendido.multiply(Util.CEM);
            if (totalPositivo.compareTo(BigDecimal.ZERO) > 0) {
                percentualItem = percentualItem.divide(totalPositivo, 6, RoundingMode.HALF_DOWN);
            }
            // Both accumulators move for every printed row, including rows whose net is zero or
            // negative and which print zeros in these columns, so a negative net lowers the
            // accumulated figures shown on later rows.
            valorAcumuladoVendido = valorAcumuladoVendido.add(abc.valorVendido);
            totalPercentual = totalPercentual.add(percentualItem);

            String tipoClassificacao;
            // When a is below 1 (fewer than 5 entries, e.g. 4 × 2 / 10 = 0.8), the first test is
            // true for every row, so all printed rows get the first tier.
            if ((a < 1 || indice <= a)) {
                tipoClassificacao = "";
            }
            else if (indice <= b) {
                tipoClassificacao = "";
            }
            else {
            	tipoClassificacao = "";
            }

            viewer.inicioLinha();
            viewer.escreveColuna(indice);
            viewer.escreveColuna(abc.codigoEntidade);
            viewer.escreveColuna(abc.nomeEntidade);
            if (telefone) {
            	viewer.escreveColuna(abc.telefone);
            	viewer.escreveColuna(abc.celular);
            }
            if (vistaAprazo) {
                viewer.escreveColuna(abc.valorAVista, 2);
                viewer.escreveColuna(abc.valorAPrazo, 2);
            }
            viewer.escreveColuna(abc.valorTotal, 2);
            viewer.escreveColuna(abc.valorDevolucao, 2);
            viewer.escreveColuna(abc.valorVendido, 2);
            // Only rows with a positive net show accumulated value, percentages and tier. The
            // others print three zeros and an empty tier so that the column count stays the same.
            if (abc.valorVendido.compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(valorAcumuladoVendido, 2);
                viewer.escreveColuna(percentualItem.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(totalPercentual.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(tipoClassificacao);
            }
            else {
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }
        // Total
        viewer.saltaLinha();
        viewer.inicioRodape();
        // Column positions follow the row layout: the label sits under the name column (3), and
        // the values start at 4, moved 2 right for the phone columns and written one per column
        // after that. For example, with phones and the à vista/a prazo split, à vista goes to 6, a
        // prazo to 7 and the gross total to 8.
        int col = 3;
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(col, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        col++;
        if (telefone) {
        	col = col + 2;
        }
        if (vistaAprazo) {
            viewer.escreveRodape(col++, totalAVista.setScale(2, RoundingMode.HALF_EVEN));
            viewer.escreveRodape(col++, totalAPrazo.setScale(2, RoundingMode.HALF_EVEN));
        }
        viewer.escreveRodape(col++, totalBruto.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(col++, totalDevolucao.setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(col++, totalLiquido.setScale(2, RoundingMode.HALF_EVEN));
        viewer.fimRodape();

        // Exchange footer lines come after the main totals and before fimRelatorio closes the
        // report. They are written only when PDV loading found exchanges.
        escreveRelatorioTrocaMercadoria(viewer, vistaAprazo, telefone, totalBruto, totalLiquido);

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }
    
    /**
     * Fills telefone and celular with one lookup over the distinct, non-empty entity codes in the
     * list. With no such codes it returns without querying, and the entries keep their empty
     * defaults.
     */
    @SuppressWarnings("unchecked")
	private void carregarTelefones(List<CurvaABC> lista) {
    	String[] codigos = lista.stream().map(c -> c.codigoEntidade).filter(c -> !Util.stringNullOrEmpty(c)).distinct().toArray(String[]::new);
    	if(codigos.length == 0) {
    		return;
    	}
    	List<MapResultSet> telefones = EntidadeRN.getInstance().buscarTelefonesPorCodigos(codigos);
    	// Indexes the result rows by entity code. When two rows have the same code, the merge
    	// function keeps the first one.
    	Map<String, MapResultSet> map = telefones.stream().collect(Collectors.toMap(r -> (String)r.get(""), r -> r, (m, m1) -> m));
    	lista.forEach(c -> {
    		MapResultSet map2 = map.get(c.codigoEntidade);
    		// Entries whose code came back with no row keep the "" defaults, and a missing column
    		// also falls back to "" through getOrDefault.
    		if(map2 != null) {
    			c.telefone = (String) map2.getOrDefault(TomadorIPM.IiIIiiiiiiIiiI(""), "");
    			c.celular = (String) map2.getOrDefault(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "");
    		}
    	});
	}

	/**
	 * Adds two footer lines when exchanges were loaded: the summed exchange value as a negative,
	 * then the gross total minus that sum. For example, a gross total of 5000 with exchanges of
	 * 300 prints -300 and 4700. An empty map returns at once, so non-PDV runs never print these
	 * lines.
	 */
	private void escreveRelatorioTrocaMercadoria(UViewer viewer, boolean vistaAprazo, boolean telefone, BigDecimal totalBruto, BigDecimal totalLiquido) {
        if (Util.mapNullOrEmpty(mapValorTrocaPDV)) {
            return;
        }
        BigDecimal trocaMercadoria = mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        // Total
        viewer.inicioRodape();
        // The value column skips the name column, the phone columns and the à vista/a prazo
        // columns, so it lands under the gross total column. With both options on, that is 3 + 1 +
        // 2 + 2 = 8.
        int col = 3;
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(col, TomadorIPM.IiIIiiiiiiIiiI(""));
        col++;
        if (telefone) {
        	col = col + 2;
        }
        if (vistaAprazo) {
            col = col + 2;
        }
        viewer.escreveRodape(col, trocaMercadoria.negate());
        viewer.fimRodape();
        
        viewer.inicioRodape();
        col = 3;
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(col, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        col++;
        if (telefone) {
        	col = col + 2;
        }
        if (vistaAprazo) {
            col = col + 2;
        }
        viewer.escreveRodape(col, totalBruto.subtract(trocaMercadoria));
        viewer.fimRodape();
    }

    /**
     * Preenche o mapa com os dados vindos SQL.
     * 
     * @param mapa
     *            mapa que sera alimentado.
     * @param filiais
     *            filias que serão analisadas.
     * @param dataFinal
     *            data final.
     * @param dataInicial
     *            data inicial.
     * @param codigos
     *            caso definido, filtra por essas entidades.
     */
    private void getDadosSQLDevolucao(Map<String, CurvaABC> mapa, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, List<Long> codigos) {
        // Runs one grouped query that sums a value per entity, restricted to the given branches
        // and to the optional dates and entity codes, and adds each row to that entity's returns.
        // Rows that TrocaPdvRN recognizes as exchanges are not counted.
        USelect selectDevolucao = new USelect(TomadorIPM.IiIIiiiiiiIiiI(""));
        selectDevolucao.add(new ColunaSQL("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new ColunaSQL("", TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new ColunaSQL(Funcao.SUM, "", ""));
        selectDevolucao.add(new ColunaSQL("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new Referencia(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new Referencia(""));
        // Monta o filtro de datas e os outros filtros que possam ter sido definidos.
        selectDevolucao
                .add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
        // Each date bound is inclusive and optional; a null bound leaves that side of the period
        // open.
        if (dataInicial != null) {
            selectDevolucao.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (!Util.listNullOrEmpty(codigos)) {
            selectDevolucao.add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos.toArray(new Long[codigos.size()])));
        }
        if (dataFinal != null) {
            selectDevolucao.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        selectDevolucao.add(new Agrupamento(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new Agrupamento(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new Agrupamento(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectDevolucao.add(new Agrupamento(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(selectDevolucao);
        sql.executaQuery();
        String codigoEntidade;
        CurvaABC abc;
        while (sql.next()) {
            // Rows whose id TrocaPdvRN.isTroca reports as an exchange are skipped, so they never
            // add to valorDevolucao.
            if (TrocaPdvRN.getInstance().isTroca(sql.getLong(TomadorIPM.IiIIiiiiiiIiiI("")))) {
                continue;
            }
            codigoEntidade = sql.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
            abc = mapa.get(codigoEntidade);
            // Creates the entry when the entity had no sales. Its gross total stays zero, so its
            // net is negative. The body skips it, but its returns still count in the footer
            // totals.
            if (abc == null) {
                abc = new CurvaABC();
                abc.codigoEntidade = codigoEntidade;
                abc.nomeEntidade = sql.getString(TomadorIPM.IiIIiiiiiiIiiI(""));
                // All rows with an empty entity code share one entry, and its name is replaced
                // with a fixed text instead of whatever name the row carries.
                if (codigoEntidade.isEmpty()) {
                    abc.nomeEntidade = "";
                }
                mapa.put(codigoEntidade, abc);
            }
            abc.somaValorDevolucao(sql.getBigDecimal(""));
        }
        sql.close();
    }

    /**
     * Preenche o mapa com os dados vindos SQL.
     * 
     * @param mapa
     *            mapa que sera alimentado.
     * @param tipoNota
     *            tipo de nota, entrada ou saida.
     * @param filiais
     *            filias que serão analisadas.
     * @param dataFinal
     *            data final.
     * @param dataInicial
     *            data inicial.
     */
    private void getDadosSQLNotasFiscais(int tipoNota, Map<String, CurvaABC> mapa, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        // Builds the note query with its logical operators added explicitly between conditions.
        // The status filter is followed by a bracketed OR of two flags, then the note type and the
        // branches.
        USelect selectNotasFiscais = new USelect(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        selectNotasFiscais.add(new ColunaSQL(""));
        selectNotasFiscais.add(new ColunaSQL("", TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new ColunaSQL(Funcao.SUM, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new ColunaSQL(Funcao.SUM, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new ColunaSQL(Funcao.SUM, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                ""));
        selectNotasFiscais.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia("", "", TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI(""),
                SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));

        // Only notes in one of three states are counted: normal, NF-e authorized or NFS-e
        // authorized.
        selectNotasFiscais.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
        selectNotasFiscais.add(new Condicao(OperadorLogico.E));
        selectNotasFiscais.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectNotasFiscais.add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        selectNotasFiscais.add(new Condicao(OperadorLogico.OU));
        selectNotasFiscais.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        selectNotasFiscais.add(new Condicao(Separador.FECHA_PARENTESIS));
        selectNotasFiscais.add(new Condicao(OperadorLogico.E));

        // tipoNota picks the note type condition: NOTA_SAIDA selects sale notes, and any other
        // value selects entry notes.
        if (tipoNota == NOTA_SAIDA) {
            selectNotasFiscais.add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        }
        else {
            selectNotasFiscais.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        }

        selectNotasFiscais.add(new Condicao(OperadorLogico.E));
        selectNotasFiscais
        .add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));

        // Monta o filtro de datas e os outros filtros que possam ter sido definidos.
        if (dataInicial != null) {
            // Each optional date brings its own E operator, so leaving a date out leaves no
            // dangling operator in the condition list.
            selectNotasFiscais.add(new Condicao(OperadorLogico.E));
            selectNotasFiscais.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            selectNotasFiscais.add(new Condicao(OperadorLogico.E));
            selectNotasFiscais.add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // Monta o agrupamento.
        selectNotasFiscais.add(new Agrupamento(""));
        selectNotasFiscais.add(new Agrupamento(""));
        selectNotasFiscais.add(new Agrupamento(TomadorIPM.IiIIiiiiiiIiiI("")));
        // Executa o select.
        getDadosSQL(selectNotasFiscais, mapa);
    }

    /**
     * Preenche o mapa com os dados vindos SQL referente as notas de saída do PDV.
     * 
     * @param mapa
     *            mapa que sera alimentado.
     * @param filiais
     *            filias que serão analisadas.
     * @param dataFinal
     *            data final.
     * @param dataInicial
     *            data inicial.
     * @param vistaAprazo
     *            define se deve ser calculado o total a vista e a prazo.
     * @param codigos
     *            caso definido, filtra por essas entidades.
     */
    private void getDadosSQLNotasFiscaisSaidaPdv(Map<String, CurvaABC> mapa, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, boolean vistaAprazo,
            List<Long> codigos) {
        // Prepara o select.
        USelect selectNotasFiscais = new USelect(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        // Correlated subquery: IGUAL_REFERENCIA_EXTERNA ties its condition to a column of the
        // outer query. It and the next subquery become result columns only when vistaAprazo is
        // set, and getDadosSQLNotaFiscalPdv reads them to split each note's total.
        selectNotasFiscais.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Referencia("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectNotasFiscais.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        USelect selectTipoFomaFinanceiro = new USelect(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        selectTipoFomaFinanceiro.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")));
        selectTipoFomaFinanceiro.add(new Referencia("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectTipoFomaFinanceiro.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        USelect selectFinanceiro = new USelect(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        selectFinanceiro.add(new ColunaSQL(""));
        selectFinanceiro.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new ColunaSQL(Funcao.SUM, TomadorIPM.IiIIiiiiiiIiiI(""), ""));
       
        selectFinanceiro.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new ColunaSQL("", TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));

        // The entity filter is added only when codes were given; otherwise every entity in the
        // selected branches is included.
        if (!Util.listNullOrEmpty(codigos)) {
            selectFinanceiro.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos.toArray(new Long[codigos.size()])));
        }

        // Subconsultas usadas na separação dos valores a vista e a prazo.
        if (vistaAprazo) {
            selectFinanceiro.add(new ColunaSQL(selectNotasFiscais));
            selectFinanceiro.add(new ColunaSQL(selectTipoFomaFinanceiro));
        }

        selectFinanceiro.add(new Referencia("", ""));
        selectFinanceiro.add(new Referencia(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new Referencia(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));

        // The branch list is passed through Util.formataArrayCodigo here instead of as Filial
        // objects as in the other queries.
        selectFinanceiro.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));

        // Monta o where de datas.
        if (dataInicial != null) {
            selectFinanceiro.add(new Condicao(OperadorLogico.E));
            selectFinanceiro.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            selectFinanceiro.add(new Condicao(OperadorLogico.E));
            selectFinanceiro.add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        // Keeps only rows where one column is null or another differs from 1. The parentheses keep
        // this OR from mixing with the preceding E conditions.
        selectFinanceiro.add(new Condicao(OperadorLogico.E));
        selectFinanceiro.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectFinanceiro.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        selectFinanceiro.add(new Condicao(OperadorLogico.OU));
        selectFinanceiro.add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        selectFinanceiro.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Groups by all the plain columns, so SUM gives one total per distinct combination of
        // them. Each group is one row for getDadosSQLNotaFiscalPdv.
        selectFinanceiro.add(new Agrupamento(""));
        selectFinanceiro.add(new Agrupamento(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new Agrupamento(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new Agrupamento(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new Agrupamento(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new Agrupamento(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiro.add(new Agrupamento(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));

        // Executa o select.
        getDadosSQLNotaFiscalPdv(selectFinanceiro, mapa, vistaAprazo);
    }

    /**
     * Preenche o mapa com os dados vindos SQL.
     * 
     * @param mapa
     *            mapa que sera alimentado.
     * @param considerarProdutos
     *            define se deve ser analisado os itens do tipo produtos.
     * @param considerarServicos
     *            define se deve ser analisado os itens do tipo serviços.
     * @param ids
     *            não utilizado.
     */
    private void getDadosSQLItens(Map<String, CurvaABC> mapa, boolean considerarProdutos, boolean considerarServicos, List<Long> ids) {
        Iterator<Map.Entry<String, CurvaABC>> iterator = mapa.entrySet().iterator();
        Map.Entry<String, CurvaABC> entry;
        CurvaABC abc;
        // Calcula os valores de produtos e serviços.
        // Busca os produtos e serviços das notas fiscais.
        while (iterator.hasNext()) {
            entry = iterator.next();
            abc = entry.getValue();
            if (!abc.idsNotasFiscais.trim().isEmpty()) {
                // Monta o select
                USelect select = new USelect(TomadorIPM.IiIIiiiiiiIiiI(""));
                select.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
                // Monta os filtros.
                select.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, abc.idsNotasFiscais.split(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))));
                // executa o select.
                Sql sql = new Sql(select);
                sql.executaQuery();
                while (sql.next()) {
                    // Separa os valores de produto e serviço.
                    if (considerarProdutos && sql.getString(TomadorIPM.IiIIiiiiiiIiiI("")).equals(TipoRegistroProduto.PRODUTO.getId())) {
                        abc.addValorProduto(sql.getBigDecimal(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
                    }
                    else if (considerarServicos && sql.getString(TomadorIPM.IiIIiiiiiiIiiI("")).equals(TipoRegistroProduto.SERVICO.getId())) {
                        abc.addValorServico(sql.getBigDecimal(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
                    }
                }
                sql.close();
            }
            if (!abc.idsOperacao.trim().isEmpty()) {
                // Monta o select.
                USelect select = new USelect(TomadorIPM.IiIIiiiiiiIiiI(""));
                select.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, abc.idsOperacao.split(TomadorIPM.IiIIiiiiiiIiiI(""))));
                // executa o select.
                Sql sql = new Sql(select);
                sql.executaQuery();
                while (sql.next()) {
                    // Separa os valores de produto e serviço.
                    if (considerarProdutos && sql.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).equals(TipoRegistroProduto.PRODUTO.getId())) {
                        abc.addValorProduto(sql.getBigDecimal(TomadorIPM.IiIIiiiiiiIiiI("")));
                    }
                    else if (considerarServicos && sql.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).equals(TipoRegistroProduto.SERVICO.getId())) {
                        abc.addValorServico(sql.getBigDecimal(TomadorIPM.IiIIiiiiiiIiiI("")));
                    }
                }
                sql.close();
            }
            abc.rateioValores();
        }
    }

    /**
     * Executa o select e adiciona os valores encontrados na lista.
     * 
     * @param select
     *            select com os valores de notas fiscais.
     * @param mapa
     *            mapa que sera alimentado.
     */
    private void getDadosSQL(USelect select, Map<String, CurvaABC> mapa) {
        // Reads the grouped note rows and merges each into its entity's entry. It records the
        // row's note id for the later item breakdown and adds the row's total, à vista and a prazo
        // values.
        Sql sql = new Sql(select);
        sql.executaQuery();
        String codigoEntidade;
        BigDecimal valorTotalAPrazo;
        BigDecimal valorTotalAVista;
        BigDecimal valorTotal;
        CurvaABC abc;
        while (sql.next()) {

            codigoEntidade = sql.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
            valorTotal = sql.getBigDecimal("", 2);
            valorTotalAVista = sql.getBigDecimal(TomadorIPM.IiIIiiiiiiIiiI(""));
            valorTotalAPrazo = sql.getBigDecimal(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
            abc = mapa.get(codigoEntidade);
            if (abc == null) {
                abc = new CurvaABC();
                abc.codigoEntidade = codigoEntidade;
                abc.nomeEntidade = sql.getString(TomadorIPM.IiIIiiiiiiIiiI(""));
                // Rows without an entity share the empty-code entry, whose name is replaced with a
                // fixed text, just as in the other loaders.
                if (codigoEntidade.isEmpty()) {
                    abc.nomeEntidade = "";
                }
                mapa.put(codigoEntidade, abc);
            }
            // Note ids are collected even when no item breakdown will run; getDadosSQLItens is the
            // only reader of this list.
            abc.addNota(sql.getString(""));
            abc.somaValorTotal(valorTotal);
            abc.somaValorAVista(valorTotalAVista);
            abc.somaValorAPrazo(valorTotalAPrazo);
        }
        sql.close();
    }

    /**
     * Executa o select e adiciona os valores encontrados.
     * 
     * @param select
     *            select com os valores de notas fiscais.
     * @param mapa
     *            mapa que sera alimentado.
     * @param vistaAprazo
     *            define se deve ser calculado o total a vista e a prazo.
     */
    private void getDadosSQLNotaFiscalPdv(USelect select, Map<String, CurvaABC> mapa, boolean vistaAprazo) {
        // Reads the PDV financial rows. Each row is either a PDV operation or a fiscal note,
        // depending on an integer column. The total is always added to the entity. For notes, the
        // à vista/a prazo split is worked out here; for operations, their ids are collected and
        // priced later by getDadosSQLPDV.
        String codigo;
        BigDecimal valorTotal;
        BigDecimal valorAVista;
        BigDecimal valorAPrazo;
        CurvaABC abc;
        // Ids of PDV operations whose payments must be classified once the main query is closed.
        // The list only fills when vistaAprazo is set.
        List<Long> ids = new ArrayList<>();
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // Carrega os valores de troca do PDV.
            if (!Util.longNullOuZero(sql.getLong(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")))) {
                TrocaPdvRN.getInstance().carregaMapTroca(sql.getLong(""), mapValorTrocaPDV);
            }
            codigo = sql.getString(TomadorIPM.IiIIiiiiiiIiiI(""));
            valorTotal = sql.getBigDecimal("", 2);
            valorAVista = BigDecimal.ZERO;
            valorAPrazo = BigDecimal.ZERO;
            abc = mapa.get(codigo);
            if (abc == null) {
                abc = new CurvaABC();
                abc.codigoEntidade = codigo;
                abc.nomeEntidade = sql.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                if (codigo.isEmpty()) {
                    abc.nomeEntidade = "";
                }
                mapa.put(codigo, abc);
            }
            // A non-zero integer column marks an operation row. That row records an operation id
            // for the item breakdown, and when the split is requested its id is queued for the
            // payment query.
            if (!Util.intNullOuZero(sql.getInt(TomadorIPM.IiIIiiiiiiIiiI("")))) {
                abc.addOperacao(sql.getString(""));
                if (vistaAprazo) {
                    ids.add(sql.getLong(""));
                }
            }
            else {
                abc.addNota(sql.getString(""));
                if (vistaAprazo) {
                    // For note rows, when the first subquery amount is positive and the second is
                    // zero, the whole row total counts as à vista. Otherwise the total is split in
                    // proportion to the two amounts by calularAvistaAprazo.
                    if (sql.getBigDecimal(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0 && sql.getBigDecimal(TomadorIPM.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) == 0) {
                        valorAVista = sql.getBigDecimal("", 2);
                    }
                    else if (sql.getBigDecimal(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0
                            && sql.getBigDecimal(TomadorIPM.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) == 0) {
                        valorAPrazo = sql.getBigDecimal("", 2);
                    }
                    else {
                        CurvaABC abcCalculado = calularAvistaAprazo(sql.getBigDecimal(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TomadorIPM.IiIIiiiiiiIiiI("")),
                                sql.getBigDecimal(""));
                        valorAVista = abcCalculado.valorAVista;
                        valorAPrazo = abcCalculado.valorAPrazo;
                    }
                }
            }
            // Operation rows add their total here with zero à vista and a prazo. Their split is
            // added afterwards by getDadosSQLPDV, which does not touch valorTotal, so the total is
            // never counted twice.
            abc.somaValorTotal(valorTotal);
            abc.somaValorAVista(valorAVista);
            abc.somaValorAPrazo(valorAPrazo);
        }
        sql.close();
        // The follow-up query runs only after this one is closed, and only when at least one
        // operation id was queued.
        if (!Util.listNullOrEmpty(ids)) {
            getDadosSQLPDV(mapa, ids);
        }
    }

    /**
     * Calcula o total a vista e a prazo com base no total dos itens.
     * 
     * @param valorAVista
     *            valor a vista.
     * @param valorAPrazo
     *            valor a prazo.
     * @param total
     *            valor total.
     * @return object com o total a vista e a prazo.
     */
    private CurvaABC calularAvistaAprazo(BigDecimal valorAVista, BigDecimal valorAPrazo, BigDecimal total) {
        // Splits a total in proportion to two partial amounts and returns the pair in a fresh
        // CurvaABC used only as a holder. When the parts already add up to the total, they are
        // returned unchanged.
        BigDecimal bgAvista;
        BigDecimal bgAprazo;
        BigDecimal somatorio = valorAVista.add(valorAPrazo);
        CurvaABC abc = new CurvaABC();
        // Se a soma já fecha com o total, usa os valores informados.
        if (somatorio.compareTo(total) == 0) {
            abc.somaValorAVista(valorAVista);
            abc.somaValorAPrazo(valorAPrazo);
            return abc;
        }
        // Evita divisão por 0.
        if (somatorio.compareTo(BigDecimal.ZERO) == 0) {
            somatorio = BigDecimal.ONE;
        }
        // The ratio is kept at 10 decimals, applied to the total, then rounded to 2. The a prazo
        // part is the remainder, so the two parts always add up exactly to the total. For example,
        // parts 30 and 70 with total 50 give 0.3 × 50 = 15.00 à vista and 35.00 a prazo.
        bgAvista = valorAVista.divide(somatorio, 10, RoundingMode.HALF_EVEN);
        bgAvista = total.multiply(bgAvista);
        bgAvista = bgAvista.setScale(2, RoundingMode.HALF_EVEN);
        bgAprazo = total.subtract(bgAvista);
        abc.somaValorAVista(bgAvista);
        abc.somaValorAPrazo(bgAprazo);
        return abc;
    }

    /**
     * Executa o select e adiciona os valores encontrados na lista.
     * 
     * @param mapa
     *            mapa que sera alimentado.
     * @param ids
     *            ids das operações do PDV.
     */
	private void getDadosSQLPDV(Map<String, CurvaABC> mapa, List<Long> ids) {
        // Classifies the payments of the queued PDV operations as à vista or a prazo and adds them
        // to the entity's split. The rows are fetched with the ids in an IN condition.
        String codigoPagamento;
        String codigo;
        BigDecimal valorTotal;
        BigDecimal valorAVista;
        BigDecimal valorAPrazo;
        LocalDate dataMovimento;
        LocalDate dataVencimento;
        int movimento;
        int pdv;
        CurvaABC abc;
        USelect selectFinanceiroPDV = new USelect(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        selectFinanceiroPDV.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new ColunaSQL("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), ""));
        selectFinanceiroPDV.add(new ColunaSQL("", "", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new ColunaSQL("", "", TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new ColunaSQL(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new Referencia(new Coalesce(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ""), TomadorIPM.IiIIiiiiiiIiiI(""),
                SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                TomadorIPM.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new Referencia("", "", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
        selectFinanceiroPDV.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
        Sql sql = new Sql(selectFinanceiroPDV);
        sql.executaQuery();
        while (sql.next()) {
            codigoPagamento = sql.getString("");
            codigo = sql.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
            valorTotal = sql.getBigDecimal("", 2);
            valorAVista = BigDecimal.ZERO;
            valorAPrazo = BigDecimal.ZERO;
            dataMovimento = sql.getDate("");
            dataVencimento = sql.getDate(TomadorIPM.IiIIiiiiiiIiiI(""));
            movimento = sql.getInt(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
            pdv = sql.getInt(TomadorIPM.IiIIiiiiiiIiiI(""));
            // The integer column is turned into a TipoFormaPagamentoTef by id so it can be passed
            // to OperacaoRN together with the payment code, dates and movement.
            TipoFormaPagamentoTef tipoPdv = EnumUtils.getPorId(TipoFormaPagamentoTef.class, pdv);
            // OperacaoRN decides from the payment code, movement date, due date, TEF type and
            // movement whether the payment is à vista. The whole row value goes to one side only.
            if (OperacaoRN.getInstance().isPagamentoAVista(codigoPagamento, dataMovimento, dataVencimento, tipoPdv, movimento)) {
                valorAVista = valorTotal;
            }
            else {
                valorAPrazo = valorTotal;
            }
            // An entity missing from the map is created here, with a zero total, because these
            // rows carry only the split.
            abc = mapa.get(codigo);
            if (abc == null) {
                abc = new CurvaABC();
                abc.codigoEntidade = codigo;
                abc.nomeEntidade = sql.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                if (codigo.isEmpty()) {
                    abc.nomeEntidade = "";
                }
                mapa.put(codigo, abc);
            }
            // Only the split is added. valorTotal was already increased for these operations in
            // getDadosSQLNotaFiscalPdv. The operation id is appended again, so idsOperacao can
            // hold repeats.
            abc.addOperacao(sql.getString(TomadorIPM.IiIIiiiiiiIiiI("")));
            abc.somaValorAVista(valorAVista);
            abc.somaValorAPrazo(valorAPrazo);
        }
        sql.close();
    }

    /**
     * Monta o título do relatório.
     * 
     * @param saidaPdv
     *            define se deve ser usado notas fiscais de saída do sistema ou saídas do PDV.
     * @return título
     */
    private String getTituloRelatorio(boolean saidaPdv) {
        // The title is a fixed prefix followed by one of two suffixes chosen by saidaPdv.
        String titulo = SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("");
        if (saidaPdv) {
            titulo += TomadorIPM.IiIIiiiiiiIiiI("");
        }
        else {
            titulo += SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("");
        }
        return titulo;
    }

    /**
     * Converte um BigDecimal em Boolean com base no seu valor.
     * 
     * @param bgDecimal
     *            valor analisado.
     * @return true - se o valor for maiore que zero. false - se o valor for menor ou igual a zero.
     */
    private boolean compareToZero(BigDecimal bgDecimal) {
        // Strictly positive test: zero and negative values both return false. Callers use it to
        // skip rows and to leave values unchanged in rateioValores.
        if (bgDecimal.compareTo(BigDecimal.ZERO) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Classe usada para guardar os dados de cada valor.
     * 
     * 
     */
    private class CurvaABC {

        /**
         * Key of the entry in the report map, printed as the code column; it is empty for the
         * shared entry of rows without an entity.
         */
        String codigoEntidade;

        String nomeEntidade;
        
        /**
         * Phone fields default to "" so rows print empty cells when carregarTelefones finds
         * nothing or is not called.
         */
        String telefone = "";
        
        String celular = "";

        /**
         * Note ids joined with a separator by addNota; getDadosSQLItens splits this text to build
         * its IN filter.
         */
        String idsNotasFiscais = "";

        /**
         * Operation ids joined by addOperacao and split the same way in getDadosSQLItens; it can
         * contain repeats.
         */
        String idsOperacao = "";

        /**
         * The à vista and a prazo parts stay zero unless a loader adds to them; rateioValores may
         * rescale both.
         */
        BigDecimal valorAVista = BigDecimal.ZERO;

        BigDecimal valorAPrazo = BigDecimal.ZERO;

        /**
         * Gross value summed from the loaders. rateioValores may replace it with the products-only
         * or services-only sum, and getRelatorio sorts by it.
         */
        BigDecimal valorTotal = BigDecimal.ZERO;

        BigDecimal valorDevolucao = BigDecimal.ZERO;

        /**
         * Net value, gross minus returns. It is set only in getRelatorio's total loop and drives
         * the percentage columns.
         */
        BigDecimal valorVendido = BigDecimal.ZERO;
        
        /**
         * The product and service sums are filled only by getDadosSQLItens and read only by
         * rateioValores.
         */
        BigDecimal valorTotalProdutos = BigDecimal.ZERO;
        
        BigDecimal valorTotalServicos = BigDecimal.ZERO;

        /**
         * Adiciona outra nota a lista de notas que serão consultadas.
         * 
         * @param nota
         *            nota.
         */
        public void addNota(String nota) {
            // The first id is stored as-is, and later ids are preceded by a separator. Ids are not
            // de-duplicated.
            idsNotasFiscais +=
                    idsNotasFiscais.isEmpty() ? nota
                            : TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + nota;
        }

        /**
         * Works like addNota but uses a separator from a different helper; getDadosSQLItens splits
         * this list with its own separator argument.
         */
        public void addOperacao(String operacao) {
            idsOperacao +=
                    idsOperacao.isEmpty() ? operacao
                            : OperatorMercafacil.IiIIiiiiiiIiiI("") + operacao;
        }

        /**
         * Soma o valor com o total existente.
         * 
         * @param valor
         *            valor que deve ser somado.
         */
        public void somaValorTotal(BigDecimal valor) {
            // These sums reassign the field, since BigDecimal is immutable.
            valorTotal = valorTotal.add(valor);
        }

        /**
         * Soma o valor com o total a prazo existente.
         * 
         * @param valor
         *            valor que deve ser somado.
         */
        public void somaValorAPrazo(BigDecimal valor) {
            valorAPrazo = valorAPrazo.add(valor);
        }

        /**
         * Soma o valor com o total a vista existente.
         * 
         * @param valor
         *            valor que deve ser somado.
         */
        public void somaValorAVista(BigDecimal valor) {
            valorAVista = valorAVista.add(valor);
        }

        /**
         * Soma o valor com o total de devolução existente.
         * 
         * @param valor
         *            valor que deve ser somado.
         */
        public void somaValorDevolucao(BigDecimal valor) {
            valorDevolucao = valorDevolucao.add(valor);
        }
        
        /**
         * Soma o valor com o valor total de produtos.
         * 
         * @param valor
         *            valor que deve ser somado.
         */
        public void addValorProduto(BigDecimal valor) {
        	valorTotalProdutos = valorTotalProdutos.add(valor);
		}
        
        /**
         * Soma o valor com o valor total de serviços.
         * 
         * @param valor
         *            valor que deve ser somado.
         */
        public void addValorServico(BigDecimal valor) {
        	valorTotalServicos = valorTotalServicos.add(valor);
		}
        
        /**
         * Faz o rateio dos valores caso tenha produtos e serviços.
         */
        public void rateioValores() {
            // Rebases the entry on its product and service sums while keeping its à vista and a
            // prazo shares. For example, a total of 200 with 50 a prazo and 150 à vista, and
            // products of 120, gives shares of 25% and 75%, a new total of 120.00, 30.00 a prazo
            // and 90.00 à vista. It calls the enclosing report's compareToZero, so CurvaABC must
            // stay a non-static inner class.
            BigDecimal totalProdutosServicos = BigDecimal.ZERO.add(valorTotalProdutos);
            totalProdutosServicos = totalProdutosServicos.add(valorTotalServicos);
            BigDecimal bgPercentualAnterior = BigDecimal.ZERO;
            BigDecimal bgPercentualaVistaAPrazo = BigDecimal.ZERO;
            // Nothing changes when the total already equals products plus services. An entry with
            // no matching items has a sum of zero, so its total and split drop to 0.00, and the
            // body then skips it.
            if (valorTotal.compareTo(totalProdutosServicos) != 0) {
                // The shares must be taken against the old total before valorTotal is overwritten
                // a few lines below. A part that is not positive keeps its old value.
                if (compareToZero(valorAPrazo)) {
                    BigDecimal percentual = valorAPrazo.multiply(Util.CEM);
                    bgPercentualAnterior = percentual.divide(valorTotal, 6, RoundingMode.HALF_DOWN);
                }
                if (compareToZero(valorAVista)) {
                    BigDecimal percentual = valorAVista.multiply(Util.CEM);
                    bgPercentualaVistaAPrazo = percentual.divide(valorTotal, 6, RoundingMode.HALF_DOWN);
                }
                valorTotal = totalProdutosServicos.setScale(2, RoundingMode.HALF_DOWN);
                if (compareToZero(bgPercentualAnterior)) {
                    // The new total is divided by 100 at 6 decimals, multiplied by the saved
                    // share, then rounded to 2. For example, 1.200000 × 25.000000 = 30.00.
                    valorAPrazo = valorTotal.divide(Util.CEM, 6, RoundingMode.HALF_DOWN);
                    valorAPrazo = valorAPrazo.multiply(bgPercentualAnterior);
                    valorAPrazo = valorAPrazo.setScale(2, RoundingMode.HALF_DOWN);
                }
                if (compareToZero(bgPercentualaVistaAPrazo)) {
                    valorAVista = valorTotal.divide(Util.CEM, 6, RoundingMode.HALF_DOWN);
                    valorAVista = valorAVista.multiply(bgPercentualaVistaAPrazo);
                    valorAVista = valorAVista.setScale(2, RoundingMode.HALF_DOWN);
                }
            }
        }

    }
}

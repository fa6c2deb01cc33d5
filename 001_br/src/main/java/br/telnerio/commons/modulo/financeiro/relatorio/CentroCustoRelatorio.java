/*
 * Builds cost-center reports on UViewer: either an itemised listing of the amounts apportioned to
 * one center under one account plan, or a summary that totals them along the account-plan tree.
 * The summary first turns every active account plan into a tree of PlanoContasRelatorioItem nodes
 * keyed by six-character code segments. It then fills the nodes from two queries, one over
 * apportioned financial and entry rows and one over stock movements, and prints the tree either as
 * indented lines with per-center detail rows or as a grid with one column per active center.
 * Parent values are rolled up from their leaves while rows are written, so anything that totals a
 * plan's value must run after that plan is written. The entry, exit, unconfigured and grand totals
 * live in fields that are only ever added to, so they hold everything totalled since the instance
 * was built.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.CentroCustoCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroLancamentoCommonRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import evlarix.unimobile.pojo.PautaPrecoRP;

/**
 * getRelatorio is the entry point; the two public layout methods can also be called directly, and
 * they share the running totals kept in this class's fields.
 */
public class CentroCustoRelatorio extends AbstractRelatorio
{
    /**
     * Indent prefixes of 5, 10, 15, 20 and 25 spaces. getDescricaoComEspaco reads entry nivel-2,
     * so these serve levels 2 to 6; for example, level 4 gets 15 spaces.
     */
    private final String[] espacos = new String[5];

    /**
     * Grand total of month values. The lines layout adds every top-level plan here. The grid adds
     * top-level plans when no plan is selected, and only written leaves when plans are selected.
     */
    private BigDecimal valorTotalGeral = BigDecimal.ZERO;
    /**
     * Per-type sums chosen by the plan's TipoMovimento: ENTRADA here, SAIDA next, and any other
     * type, including null, in the unconfigured total; escreveRodapeTotalizadores prints them.
     */
    private BigDecimal valorTotalEntradas = BigDecimal.ZERO;
    private BigDecimal valorTotalSaidas = BigDecimal.ZERO;
    /**
     * Printed only when non-zero, since most plans are expected to carry ENTRADA or SAIDA.
     */
    private BigDecimal valorTotalNaoConfigurado = BigDecimal.ZERO;

    /**
     * Per-center footer sums for the grid layout, keyed by center id. montaRelatorioEmGrade
     * replaces it with an empty LinkedHashMap, so the footer cells come out in the order centers
     * were first added. The lines layout never touches it.
     */
    private Map<Long, BigDecimal> mapTotalizadorPorCentroCusto;

    public CentroCustoRelatorio()
    {
        espacos[0] = Util.replicate(" ", 5);
        espacos[1] = Util.replicate(" ", 10);
        espacos[2] = Util.replicate(" ", 15);
        espacos[3] = Util.replicate(" ", 20);
        espacos[4] = Util.replicate(" ", 25);
    }

    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData, LocalDate iniFinanceiroPorBaixa,
                                LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData, LocalDate iniCompraPorFinanceiroBaixa,
                                LocalDate fimCompraPorFinanceiroBaixa, Long idCentroCusto, List<HierarquiaPlanoContas> planos, boolean analitico, boolean considerarSubstituidos,
                                boolean emLinhas, boolean exibirPlanoContasZerados) throws UnicoMensagemUsuarioException
    {

        CentroCustoRelatorio model = this;
        // isWeb, not emLinhas, is what reaches the summary as its layout choice, so a null center
        // turns a grid request into lines.
        boolean isWeb = emLinhas;
        // sem centro de custo informado o relatório sintético sai em linhas
        if (idCentroCusto == null)
        {
            isWeb = true;
        }
        // The analytic listing takes neither the layout flag nor exibirPlanoContasZerados; its own
        // checks reject a missing center.
        if (analitico)
        {
            return model.escreveRelatorioAnalitico(saida, idCentroCusto, planos, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData,
                                                   fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais, considerarSubstituidos);
        }
        else
        {
            return model.escreveRelatorioSintetico(saida, idCentroCusto, planos, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData,
                                                   fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais, considerarSubstituidos, isWeb,
                                                   exibirPlanoContasZerados);
        }
    }

    private Remessa escreveRelatorioAnalitico(SaidaRelatorio saida, Long idCentroCusto, List<HierarquiaPlanoContas> planos, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData,
                                              LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData,
                                              LocalDate iniCompraPorFinanceiroBaixa, LocalDate fimCompraPorFinanceiroBaixa, List<Filial> filiais, boolean considerarSubstituidos)
        throws UnicoMensagemUsuarioException
    {
        // The listing needs a center id that is neither null nor 0 and a plan list with exactly
        // one element; a null or empty list, two plans, or a center id of 0 all end in the
        // user-facing exception below.
        if (Util.longNullOuZero(idCentroCusto) || planos == null || planos.size() != 1)
        {
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
        // The single plan goes through expandirGrupos before it reaches the query, so the plan
        // filter uses the expanded list rather than the plan as chosen.
        List<CentroCustoRelatorioDetalhadoItem> relatorio = getDadosSQLAnalitico(idCentroCusto, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa,
                                                                                 iniCompraPorData, fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa,
                                                                                 filiais, considerarSubstituidos, HierarquiaPlanoContasRN.getInstance().expandirGrupos(planos));

        String titulo = PautaPrecoRP.IiIIiiiiiiIiiI("");

        // Four columns, in the order each row is written below: origin, document, date and value.
        int[] colunas = { 15, 20, 5, 10 };
        UViewer impressao = new UViewer(saida, titulo, colunas);
        // UViewer calls follow a fixed sequence: inicioRelatorio, then parameters, the title
        // block, rows, footer and fimRelatorio; only after that does getRemessa return the output.
        impressao.inicioRelatorio();

        // A period is printed as a parameter when at least one of its two bounds is set;
        // getDataPeriodo formats a half-open period as well.
        this.imprimirParametroFilias(impressao, filiais);
        if (iniFinanceiroPorBaixa != null || fimFinanceiroPorBaixa != null)
        {
            impressao.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getDataPeriodo(iniFinanceiroPorBaixa, fimFinanceiroPorBaixa));
        }
        if (iniCompraPorData != null || fimCompraPorData != null)
        {
            impressao.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), getDataPeriodo(iniCompraPorData, fimCompraPorData));
        }
        if (iniCompraPorFinanceiroBaixa != null || fimCompraPorFinanceiroBaixa != null)
        {
            impressao.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getDataPeriodo(iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa));
        }
        if (iniFinanceiroPorData != null || fimFinanceiroPorData != null)
        {
            impressao.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), getDataPeriodo(iniFinanceiroPorData, fimFinanceiroPorData));
        }
        // The guard at the top of the method ensures there is exactly one element to read here.
        impressao.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), planos.get(0).getNome());
        // If the lookup finds nothing, the center parameter is simply left out instead of failing.
        CentroCusto cc = CentroCustoCommonRN.getInstance().buscarPorId(idCentroCusto);
        if (cc != null)
        {
            impressao.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), cc.getDescricao());
        }

        impressao.inicioTitulo();
        impressao.escreveTitulo(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
        impressao.escreveTitulo(PautaPrecoRP.IiIIiiiiiiIiiI(""), false);
        impressao.escreveTitulo(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
        impressao.escreveTitulo(PautaPrecoRP.IiIIiiiiiiIiiI(""), true);
        impressao.fimTitulo();
        impressao.saltaLinha();

        // Sum of every printed value, written under the value column in the footer; with no rows
        // it stays zero.
        BigDecimal somatorio = BigDecimal.ZERO;

        // Rows print in the order getDadosSQLAnalitico appended them: all financial and entry rows
        // first, then stock rows.
        for (CentroCustoRelatorioDetalhadoItem item : relatorio)
        {
            impressao.inicioLinha();
            impressao.escreveColuna(item.origem);
            impressao.escreveColuna(item.documento);
            impressao.escreveColuna(item.data);
            impressao.escreveColuna(item.valor);
            impressao.fimLinha();

            somatorio = somatorio.add(item.valor);
        }
        impressao.inicioRodape();
        // Label in column 1 and the sum in column 4, the value column of this layout.
        impressao.escreveRodape(1, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        impressao.escreveRodape(4, somatorio);
        impressao.fimRodape();
        impressao.saltaLinha();
        impressao.fimRelatorio();
        return impressao.getRemessa();
    }

    private Remessa escreveRelatorioSintetico(SaidaRelatorio saida, Long idCentroCusto, List<HierarquiaPlanoContas> planos, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData,
                                              LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData,
                                              LocalDate iniCompraPorFinanceiroBaixa, LocalDate fimCompraPorFinanceiroBaixa, List<Filial> filiais, boolean considerarSubstituidos,
                                              boolean emLinhas, boolean exibirPlanoContasZerados)
        throws UnicoMensagemUsuarioException
    {

        // The expanded selection feeds both the query and the layout. The tree below is still
        // built from every active plan, so the selection filter is applied while writing, not
        // while building.
        List<HierarquiaPlanoContas> planosExpandidos = HierarquiaPlanoContasRN.getInstance().expandirGrupos(planos);

        // The top-level keys are six-character code segments in a TreeMap, so top-level plans are
        // written in code order when the layouts iterate values().
        TreeMap<String, PlanoContasRelatorioItem> planoContas = new TreeMap<String, PlanoContasRelatorioItem>();

        // Parents must reach adicionarPlanoConta before their children. A child whose prefix is
        // not yet in the tree, including one under an inactive parent, is not added at all, so the
        // shape of the tree depends on the order buscarTodos returns.
        for (HierarquiaPlanoContas hpc : HierarquiaPlanoContasRN.getInstance().buscarTodos())
        {
            if (!hpc.isInativo())
            {
                adicionarPlanoConta(planoContas, hpc.getCodigo(), hpc.getNome(), hpc.getId(), hpc.getTipoMovimento());
            }
        }

        // Fills the tree's nodes in place with the queried amounts; nothing is returned.
        this.getDadosSQL(idCentroCusto, planoContas, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData, fimCompraPorData,
                         iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais, considerarSubstituidos, planosExpandidos);

        List<CentroCusto> centros = new ArrayList<>();

        // With no center (null or 0), every center from getComboWeb becomes a column or detail
        // target. With a center, its children are used, or the center alone when it has none.
        if (Util.longNullOuZero(idCentroCusto))
        {
            centros = CentroCustoCommonRN.getInstance().getComboWeb();
        }
        else
        {
            // Uses the same arguments getSql uses to expand the center, so the columns match the
            // centers the query filtered on.
            List<CentroCusto> centrosFilho = CentroCustoCommonRN.getInstance().buscaCentroCustoFilhos(idCentroCusto, null, true);

            if (!Util.listNullOrEmpty(centrosFilho))
            {
                centros.addAll(centrosFilho);
            }
            else
            {
                centros.add(CentroCustoCommonRN.getInstance().buscarPorId(idCentroCusto));
            }
        }

        if (emLinhas)
        {
            return this.montaRelatorioEmLinhas(centros, saida, planosExpandidos, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData,
                                               fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais, planoContas, exibirPlanoContasZerados);
        }
        else
        {
            return this.montaRelatorioEmGrade(centros, saida, planosExpandidos, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData,
                                              fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais, planoContas, exibirPlanoContasZerados);
        }
    }

    public Remessa montaRelatorioEmLinhas(List<CentroCusto> centros, SaidaRelatorio saida, List<HierarquiaPlanoContas> planos, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData,
                                          LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData,
                                          LocalDate iniCompraPorFinanceiroBaixa, LocalDate fimCompraPorFinanceiroBaixa, List<Filial> filiais, Map<String, PlanoContasRelatorioItem> planoContas,
                                          boolean exibirPlanoContasZerados)
        throws UnicoMensagemUsuarioException
    {

        CentroCustoRelatorio model = this;
        String titulo = PautaPrecoRP.IiIIiiiiiiIiiI("");
        // Three columns: plan description, center description (blank on plan rows, filled on
        // detail rows) and value.
        int[] colunas = { 25, 25, 10 };
        UViewer impressao = new UViewer(saida, titulo, colunas);
        // Fixed 8-point Helvetica with zebra rows, because this layout keeps three columns however
        // many centers there are.
        impressao.setFonte(new Font(Font.HELVETICA, 8, Font.NORMAL));
        impressao.setZebrado(true);
        impressao.inicioRelatorio();

        this.imprimirParametroFilias(impressao, filiais);
        if (iniFinanceiroPorBaixa != null || fimFinanceiroPorBaixa != null)
        {
            impressao.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getDataPeriodo(iniFinanceiroPorBaixa, fimFinanceiroPorBaixa));
        }
        if (iniCompraPorData != null || fimCompraPorData != null)
        {
            impressao.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), getDataPeriodo(iniCompraPorData, fimCompraPorData));
        }
        if (iniCompraPorFinanceiroBaixa != null || fimCompraPorFinanceiroBaixa != null)
        {
            impressao.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getDataPeriodo(iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa));
        }
        if (iniFinanceiroPorData != null || fimFinanceiroPorData != null)
        {
            impressao.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), getDataPeriodo(iniFinanceiroPorData, fimFinanceiroPorData));
        }

        impressao.inicioTitulo();
        impressao.escreveTitulo(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
        impressao.escreveTitulo(PautaPrecoRP.IiIIiiiiiiIiiI(""), false);
        impressao.escreveTitulo(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), true);
        impressao.fimTitulo();

        // Ids of the expanded selection. An empty list means no filter, and every plan is shown.
        List<Long> planosIds = new ArrayList<>();
        if (!Util.listNullOrEmpty(planos))
        {
            for (HierarquiaPlanoContas hpc : planos)
            {
                planosIds.add(hpc.getId());
            }
        }

        // Order matters for each plan. Writing rolls its children into the plan's month value, and
        // only then does calculaTotalizadores read it. With planoTermina true, the top-level value
        // goes into the grand and per-type totals and the per-center map is skipped.
        for (PlanoContasRelatorioItem plano : planoContas.values())
        {
            model.escreverPlanosDeContasLinhas(impressao, plano, 1, planosIds, centros, exibirPlanoContasZerados);
            model.calculaTotalizadores(plano, centros, planosIds, true);
        }

        // Column 0 makes escreveRodapeTotalizadores place its values in column 3, the value column
        // of this layout.
        model.escreveRodapeTotalizadores(impressao, 0);

        impressao.fimRelatorio();
        return impressao.getRemessa();
    }

    private boolean verificaFilhosSelecionados(PlanoContasRelatorioItem plano, List<Long> planosIds)
    {
        boolean retorno = false;

        CentroCustoRelatorio model = this;

        // Depth-first search: true when the plan's id or any descendant's id is in planosIds,
        // stopping at the first matching child. With ids [7] and a chain 1 → 3 → 7, it returns
        // true for 1, 3 and 7, and false for any sibling branch.
        if (planosIds.contains(plano.id))
        {
            retorno = true;
        }
        else if (plano.temFilhos())
        {
            for (String codigo : plano.filhos.keySet())
            {
                if (model.verificaFilhosSelecionados(plano.filhos.get(codigo), planosIds))
                {
                    retorno = true;
                    break;
                }
            }
        }

        return retorno;
    }


    private void escreverPlanosDeContasLinhas(UViewer impressao, PlanoContasRelatorioItem plano, int nivel, List<Long> planosIds, List<CentroCusto> centros, boolean exibirPlanoContasZerados)
    {
        boolean exibir = true;
        CentroCustoRelatorio model = this;
        // An empty selection shows every plan. Otherwise a plan is shown only when it or something
        // under it was selected, which keeps the ancestors of a selected plan visible as headings.
        if (!Util.listNullOrEmpty(planosIds))
        {
            exibir = model.verificaFilhosSelecionados(plano, planosIds);
        }
        if (exibir)
        {
            boolean possuiFilhoSelecionado = false;
            // A plan with children is rolled up from its leaves before its row is printed. The
            // flag is set for any plan with children and suppresses the per-center detail, so
            // detail rows appear only under leaves.
            if (plano.temFilhos())
            {
                model.somarValoresPlanosContaFilhas(plano, plano.getFilhos(), planosIds);
                possuiFilhoSelecionado = true;
            }

            // A null or zero month value hides the plan row unless zeros were requested; the
            // per-center detail below does not depend on this test.
            if (exibirPlanoContasZerados || !Util.bigDecimalNullOrZero(plano.getValorMes()))
            {
                impressao.inicioLinha();
                impressao.escreveColuna(model.getDescricaoComEspaco(nivel, plano.descricao));
                impressao.escreveColuna("");
                impressao.escreveColuna(plano.getValorMes(), 2);
                impressao.fimLinha();
            }
            if (!possuiFilhoSelecionado)
            {
                for (CentroCusto centro : centros)
                {
                    // Only centers with a non-zero amount get a detail row; a center missing from
                    // the plan's map counts as zero and is skipped.
                    if (!Util.bigDecimalNullOrZero(plano.getMapTotalPorCentroCusto().get(centro.getId())) && !possuiFilhoSelecionado)
                    {
                        impressao.inicioLinha();
                        impressao.escreveColuna("");
                        // Detail rows always use level 1, so center names are never indented,
                        // whatever the plan's depth.
                        impressao.escreveColuna(model.getDescricaoComEspaco(1, centro.getDescricao()));
                        impressao.escreveColuna(plano.getMapTotalPorCentroCusto().get(centro.getId()), 2);
                        impressao.fimLinha();
                    }
                }
            }

        }

        // Children are visited even when this plan was hidden, each one level deeper; each child
        // applies the selection test to itself.
        if (plano.temFilhos())
        {
            Set<String> keys = plano.filhos.keySet();
            nivel++;
            for (String key : keys)
            {
                model.escreverPlanosDeContasLinhas(impressao, plano.filhos.get(key), nivel, planosIds, centros, exibirPlanoContasZerados);
            }
        }
    }

    public Remessa montaRelatorioEmGrade(List<CentroCusto> centros, SaidaRelatorio saida, List<HierarquiaPlanoContas> planos, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData,
                                         LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData,
                                         LocalDate iniCompraPorFinanceiroBaixa, LocalDate fimCompraPorFinanceiroBaixa, List<Filial> filiais, Map<String, PlanoContasRelatorioItem> planoContas,
                                         boolean exibirPlanoContasZerados)
        throws UnicoMensagemUsuarioException
    {

        CentroCustoRelatorio model = this;

        // A new map for each grid report, so the footer holds only this report's per-center
        // totals.
        mapTotalizadorPorCentroCusto = new LinkedHashMap<>();

        int[] colunas = { 40, 10 };
        if (!Util.listNullOrEmpty(centros))
        {
            // One slot for the description, one per center and one for the total. For example,
            // three active centers give {40, 10, 10, 10, 10}. With no centers, the default {40,
            // 10} holds only the description and the total.
            colunas = new int[centros.size() + 2];

            colunas[0] = 40;

            int i = 1;
            for (CentroCusto cc : centros)
            {
                // Inactive centers get no width, matching the header loop below, which skips them
                // the same way.
                if (cc.isInativa())
                {
                    continue;
                }
                colunas[i++] = 10;
            }

            // The last slot is the 10-wide total column.
            colunas[centros.size() + 1] = 10;
        }

        // quanto mais colunas, menor a fonte
        int tamFonte = 8;

        // For example, 11 active centers give 13 columns and size 7; 13 centers give 15 columns
        // and size 6; 15 or more centers reach 17 columns and size 5.
        if (colunas.length >= 17)
        {
            tamFonte = 5;
        }
        else if (colunas.length >= 15)
        {
            tamFonte = 6;
        }
        else if (colunas.length >= 12)
        {
            tamFonte = 7;
        }

        String titulo = PautaPrecoRP.IiIIiiiiiiIiiI("");
        UViewer impressao = new UViewer(saida, titulo, colunas);
        impressao.setFonte(new Font(Font.HELVETICA, tamFonte, Font.NORMAL));
        impressao.setZebrado(true);
        impressao.inicioRelatorio();

        this.imprimirParametroFilias(impressao, filiais);
        if (iniFinanceiroPorBaixa != null || fimFinanceiroPorBaixa != null)
        {
            impressao.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getDataPeriodo(iniFinanceiroPorBaixa, fimFinanceiroPorBaixa));
        }
        if (iniCompraPorData != null || fimCompraPorData != null)
        {
            impressao.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), getDataPeriodo(iniCompraPorData, fimCompraPorData));
        }
        if (iniCompraPorFinanceiroBaixa != null || fimCompraPorFinanceiroBaixa != null)
        {
            impressao.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), getDataPeriodo(iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa));
        }
        if (iniFinanceiroPorData != null || fimFinanceiroPorData != null)
        {
            impressao.escreveParametro(PautaPrecoRP.IiIIiiiiiiIiiI(""), getDataPeriodo(iniFinanceiroPorData, fimFinanceiroPorData));
        }

        impressao.inicioTitulo();
        impressao.escreveTitulo(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);

        // One header cell per active center, between the description title and the total title.
        for (CentroCusto cc : centros)
        {
            if (cc.isInativa())
            {
                continue;
            }
            impressao.escreveTitulo(cc.getDescricao(), true);
        }
        impressao.escreveTitulo(PautaPrecoRP.IiIIiiiiiiIiiI(""), true);

        impressao.fimTitulo();

        int coluna = 0;

        // Without a selection, every top-level plan is written with the zero filter, and its
        // totals, including the per-center footer sums, come from calculaTotalizadores. With a
        // selection, the other overload writes only selected plans, does its own totalling and
        // does not receive exibirPlanoContasZerados.
        if (Util.listNullOrEmpty(planos))
        {
            for (PlanoContasRelatorioItem plano : planoContas.values())
            {
                model.escreverPlanoContaGnio(impressao, plano, 1, centros, exibirPlanoContasZerados);
                model.calculaTotalizadores(plano, centros, null, false);
            }
        }
        else
        {
            List<Long> planosIds = new ArrayList<>();
            for (HierarquiaPlanoContas hpc : planos)
            {
                planosIds.add(hpc.getId());
            }

            for (PlanoContasRelatorioItem plano : planoContas.values())
            {
                model.escreverPlanoContaGnio(impressao, plano, 1, planosIds, centros);
            }
        }
        // Footer cells are 1-based: the label goes in column 1, then one cell per entry of the
        // per-center map in insertion order, with null or zero shown blank. Three entries fill
        // columns 2 to 4 and leave coluna at 4.
        coluna++;
        impressao.inicioRodape();
        impressao.escreveRodape(coluna, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        for (BigDecimal total : mapTotalizadorPorCentroCusto.values())
        {
            coluna++;
            if (total == null || total.compareTo(BigDecimal.ZERO) == 0)
            {
                impressao.escreveRodape(coluna, "");
            }
            else
            {
                impressao.escreveRodape(coluna, total);
            }
        }
        impressao.escreveRodape(coluna, "");

        impressao.fimRodape();
        impressao.saltaLinha();

        // Passing the last center column moves the summary totals one column further, into the
        // total column: with three centers, column 5.
        model.escreveRodapeTotalizadores(impressao, coluna);

        impressao.fimRelatorio();

        return impressao.getRemessa();
    }

    private void escreverPlanoContaGnio(UViewer impressao, PlanoContasRelatorioItem plano, int nivel, List<CentroCusto> centros, boolean exibirPlanoContasZerados)
    {
        CentroCustoRelatorio model = this;

        // Rolls every leaf under this plan into it, with no selection filter, before the row is
        // written.
        if (plano.temFilhos())
        {
            model.somarValoresPlanosContaFilhas(plano, plano.getFilhos(), null);
        }

        if (exibirPlanoContasZerados || !Util.bigDecimalNullOrZero(plano.getValorMes()))
        {
            impressao.inicioLinha();

            impressao.escreveColuna(model.getDescricaoComEspaco(nivel, plano.descricao));

            // The row total is the sum of the per-center cells printed on this row, not the plan's
            // month value; empty or zero cells add nothing. Cells of 100, blank and 50 give
            // 150.00.
            BigDecimal total = BigDecimal.ZERO;
            for (CentroCusto centro : centros)
            {
                BigDecimal valor = plano.getMapTotalPorCentroCusto().get(centro.getId());
                if (!Util.bigDecimalNullOrZero(valor))
                {
                    impressao.escreveColuna(valor, 2);
                    total = total.add(valor);
                }
                else
                {
                    // The blank cell keeps one cell per center, so the row stays aligned with the
                    // headers.
                    impressao.escreveColuna("", false);
                }
            }
            impressao.escreveColuna(total, 2);

            impressao.fimLinha();

            // Children are reached only from inside the printed branch, so a plan hidden as zero
            // also hides its whole subtree.
            if (plano.temFilhos())
            {
                Set<String> keys = plano.filhos.keySet();
                nivel++;
                for (String key : keys)
                {
                    model.escreverPlanoContaGnio(impressao, plano.filhos.get(key), nivel, centros, exibirPlanoContasZerados);
                }
            }
        }
    }

    private void escreverPlanoContaGnio(UViewer impressao, PlanoContasRelatorioItem plano, int nivel, List<Long> planosIds, List<CentroCusto> centros)
    {
        CentroCustoRelatorio model = this;

        // Runs for every node visited, selected or not, and before the roll-up below, so a parent
        // adds whatever month value it holds at this point to the per-type totals.
        if (TipoMovimentoPlanoContas.SAIDA.equals(plano.getTipoMovimento()))
        {
            this.valorTotalSaidas = this.valorTotalSaidas.add(plano.getValorMes());
        }
        else if (TipoMovimentoPlanoContas.ENTRADA.equals(plano.getTipoMovimento()))
        {
            this.valorTotalEntradas = this.valorTotalEntradas.add(plano.getValorMes());
        }
        else
        {
            this.valorTotalNaoConfigurado = this.valorTotalNaoConfigurado.add(plano.getValorMes());
        }

        if (plano.temFilhos())
        {
            model.somarValoresPlanosContaFilhas(plano, plano.getFilhos(), null);
        }

        // Only selected ids get a row, and the level rises only after a printed row. A selected
        // plan under unselected ancestors therefore prints unindented: a selected grandchild of an
        // unselected root prints at level 1.
        boolean escreveu = planosIds.contains(plano.id);

        if (escreveu)
        {
            // escreveLinhaPlanoContaGrade reads the rolled-up values, so the roll-up above must
            // come first.
            model.escreveLinhaPlanoContaGrade(impressao, plano, nivel, centros);
        }

        if (plano.temFilhos())
        {
            Set<String> keys = plano.filhos.keySet();
            if (escreveu)
            {
                nivel++;
            }
            for (String key : keys)
            {
                model.escreverPlanoContaGnio(impressao, plano.filhos.get(key), nivel, planosIds, centros);
            }
        }
    }

    private void escreveLinhaPlanoContaGrade(UViewer impressao, PlanoContasRelatorioItem plano, int nivel, List<CentroCusto> centros)
    {
        CentroCustoRelatorio model = this;
        boolean temFilhos = plano.temFilhos();
        impressao.inicioLinha();

        impressao.escreveColuna(model.getDescricaoComEspaco(nivel, plano.descricao));

        // Only leaves feed the grand total and the footer map, because a parent's values are
        // roll-ups of those same leaves and would count them twice.
        if (!temFilhos)
        {
            this.valorTotalGeral = this.valorTotalGeral.add(plano.getValorMes());
        }

        for (CentroCusto centro : centros)
        {
            // A center missing from the plan's map prints as 0.00 here, while the unfiltered grid
            // leaves it blank. Each leaf merges its cell into the footer map, with an absent total
            // read as zero: 20 and then 30 for one center give 50.
            BigDecimal valor = plano.getMapTotalPorCentroCusto().getOrDefault(centro.getId(), BigDecimal.ZERO);
            impressao.escreveColuna(valor, 2);
            if (!temFilhos)
            {
                BigDecimal val = mapTotalizadorPorCentroCusto.get(centro.getId());

                mapTotalizadorPorCentroCusto.put(centro.getId(), (val != null ? val : BigDecimal.ZERO).add(valor));
            }
        }

        // The last column is the plan's month value, which for a parent includes the leaves rolled
        // into it.
        impressao.escreveColuna(plano.getValorMes(), 2);

        impressao.fimLinha();
    }

    private void somarValoresPlanosContaFilhas(PlanoContasRelatorioItem planoPai, Map<String, PlanoContasRelatorioItem> filhos, List<Long> planosIds)
    {
        CentroCustoRelatorio model = this;
        // Walks the whole subtree but always passes the same planoPai down, so every leaf, however
        // deep, is merged straight into the plan the walk started from; intermediate plans do not
        // contribute themselves.
        for (PlanoContasRelatorioItem filho : filhos.values())
        {
            if (filho.temFilhos())
            {
                model.somarValoresPlanosContaFilhas(planoPai, filho.getFilhos(), planosIds);
            }
            else
            {
                // With a selection, a leaf contributes only if its own id is selected; without
                // one, every leaf contributes. A contributing leaf merges its per-center map
                // together with its movement type, and its month, year and balance values go to
                // the parent's setters.
                if (!Util.listNullOrEmpty(planosIds))
                {
                    if (model.verificaFilhosSelecionados(planoPai, planosIds))
                    {
                        if (planosIds.contains(filho.getId()))
                        {
                            planoPai.somaCentroCustoFilho(filho.getMapTotalPorCentroCusto(), filho.getTipoMovimento());
                            planoPai.setValorMes(filho.getValorMes());
                            planoPai.setValorAno(filho.getValorAno());
                            planoPai.setSaldo(filho.getSaldo());
                        }
                    }
                }
                else
                {
                    planoPai.somaCentroCustoFilho(filho.getMapTotalPorCentroCusto(), filho.getTipoMovimento());
                    planoPai.setValorMes(filho.getValorMes());
                    planoPai.setValorAno(filho.getValorAno());
                    planoPai.setSaldo(filho.getSaldo());
                }
            }
        }
    }

    private String getDescricaoComEspaco(int nivel, String descricao)
    {
        String d = descricao;
        CentroCustoRelatorio model = this;
        // Level 1 is printed as is; level n above 1 gets a prefix of 5·(n−1) spaces, so level 3
        // gets 10.
        if (nivel > 1)
        {
            d = new StringBuilder().insert(0, model.espacos[nivel - 2]).append(d).toString();
        }

        return d;
    }

    // o código do plano de contas é formado por segmentos de 6 caracteres, um por nível
    private PlanoContasRelatorioItem getPlanoContas(Map<String, PlanoContasRelatorioItem> planoContas, String codigo)
    {
        PlanoContasRelatorioItem result = null;

        // Descends one level per six-character segment; the code's length must be a multiple of
        // six, or substring throws. At a leaf the walk stops and returns it even if segments
        // remain, and a missing segment keeps the same map for the next segment. For
        // 'AAAAAABBBBBB', A is found at the top, then B among A's children; if A has no children,
        // A itself is returned. An empty code returns null.
        while (codigo.length() > 0)
        {
            String partial = codigo.substring(0, 6);
            codigo = codigo.substring(6);
            result = planoContas.get(partial);
            if (result != null)
            {
                if (result.temFilhos())
                {
                    planoContas = result.getFilhos();
                }
                else
                {
                    break;
                }
            }
        }

        return result;
    }

    private void adicionarPlanoConta(Map<String, PlanoContasRelatorioItem> mapa, String codigo, String nome, Long id, TipoMovimentoPlanoContas tipoMovimentoPlanoContas)
    {
        CentroCustoRelatorio model = this;
        // A six-character code is a top-level plan. A longer code is stored under its last segment
        // in the children of the node found for the rest: 'AAAAAABBBBBB' goes under key 'BBBBBB'
        // of node 'AAAAAA'. If no parent is found, nothing is added; a repeated code replaces the
        // earlier node along with the children already stored under it.
        if (codigo.length() == 6)
        {
            mapa.put(codigo, new PlanoContasRelatorioItem(nome, id, tipoMovimentoPlanoContas));
        }
        else
        {
            String codSub = codigo.substring(codigo.length() - 6);
            PlanoContasRelatorioItem pai = model.getPlanoContas(mapa, codigo.substring(0, codigo.length() - 6));

            if (pai != null)
            {
                pai.getFilhos().put(codSub, new PlanoContasRelatorioItem(nome, id, tipoMovimentoPlanoContas));
            }
        }
    }

    private void getDadosSQL(Long idCentroCusto, Map<String, PlanoContasRelatorioItem> mapPlanoContas, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData,
                             LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData, LocalDate iniCompraPorFinanceiroBaixa,
                             LocalDate fimCompraPorFinanceiroBaixa, List<Filial> filiais, boolean considerarSubstituidos, List<HierarquiaPlanoContas> planos)
    {
        CentroCustoRelatorio model = this;
        // Name of the PlanoContasRelatorioItem property that BeanUtil.set writes each row's value
        // into.
        String totalizadorRelatorio = PautaPrecoRP.IiIIiiiiiiIiiI("");
        // Filled only when the iniCompraPorFinanceiroBaixa/fimCompraPorFinanceiroBaixa period has
        // a bound; otherwise it is null, which turns off the proportional scaling in
        // getValorRateio.
        Map<Long, BigDecimal> principalQuitadoPorFinanceiro = getPrincipalQuitadoPorFinanceiro(iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa);

        Sql sql = new Sql(model.getSql(idCentroCusto, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData, fimCompraPorData,
                                       iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais, considerarSubstituidos, planos));

        // Rows are read in a single forward pass, and the cursor is closed after the loop, before
        // the stock query reuses the variable.
        sql.executaQuery();
        while (sql.next())
        {
            // Origin code of the row, compared below with the ids of OrigemRateioCentroCusto.
            int origem = sql.getInt("");
            // Up to six plan codes per row, each possibly null; the row's origin decides which of
            // them receive the value.
            String planoContaDoPrincipal = sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            String planoContaDoJuros = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            String planoContaDaMulta = sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            String planoContaDoDesconto = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            String planoContaDoAcrescimo = sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            String planoContaDoFinanceiro = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));

            Long idCentroCustoRateio = sql.getLong(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            // Rows not apportioned to a center (id null or 0) have nothing to add and are skipped
            // before any value is read.
            if (Util.longNullOuZero(idCentroCustoRateio))
            {
                continue;
            }

            // The value is computed once per row and then applied to every plan column that
            // qualifies below.
            BigDecimal valorRateio = getValorRateio(sql, origem, principalQuitadoPorFinanceiro);

            // The principal and financeiro plan columns apply to every origin, while the juros,
            // multa, desconto and acrescimo columns apply only when the row's origin matches them.
            // A code with no node in the tree, such as an inactive plan's, is ignored.
            if (!Util.stringNullOrEmpty(planoContaDoPrincipal))
            {
                PlanoContasRelatorioItem plano = model.getPlanoContas(mapPlanoContas, planoContaDoPrincipal);
                if (plano != null)
                {
                    // The value's sign is set by this plan's movement type before it is stored.
                    valorRateio = model.verificaTipoMovimento(plano.getTipoMovimento(), valorRateio);

                    // BeanUtil.set writes the value into the node property named by
                    // totalizadorRelatorio, and somaCentroCusto records it under this row's center
                    // id.
                    BeanUtil.set(plano, totalizadorRelatorio, valorRateio);
                    plano.somaCentroCusto(idCentroCustoRateio, valorRateio);
                }
            }

            // valor dos juros
            if (!Util.stringNullOrEmpty(planoContaDoJuros) && origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_JUROS.getId())
            {
                PlanoContasRelatorioItem plano = model.getPlanoContas(mapPlanoContas, planoContaDoJuros);
                if (plano != null)
                {
                    valorRateio = model.verificaTipoMovimento(plano.getTipoMovimento(), valorRateio);

                    BeanUtil.set(plano, totalizadorRelatorio, valorRateio);
                    plano.somaCentroCusto(idCentroCustoRateio, valorRateio);
                }
            }

            // valor da multa
            if (!Util.stringNullOrEmpty(planoContaDaMulta) && origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_MULTA.getId())
            {
                PlanoContasRelatorioItem plano = model.getPlanoContas(mapPlanoContas, planoContaDaMulta);
                if (plano != null)
                {
                    valorRateio = model.verificaTipoMovimento(plano.getTipoMovimento(), valorRateio);

                    BeanUtil.set(plano, totalizadorRelatorio, valorRateio);
                    plano.somaCentroCusto(idCentroCustoRateio, valorRateio);
                }
            }

            // valor do desconto
            if (!Util.stringNullOrEmpty(planoContaDoDesconto) && origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO.getId())
            {
                PlanoContasRelatorioItem plano = model.getPlanoContas(mapPlanoContas, planoContaDoDesconto);
                if (plano != null)
                {
                    valorRateio = model.verificaTipoMovimento(plano.getTipoMovimento(), valorRateio);

                    BeanUtil.set(plano, totalizadorRelatorio, valorRateio);
                    plano.somaCentroCusto(idCentroCustoRateio, valorRateio);
                }
            }

            // valor do acrescimo
            if (!Util.stringNullOrEmpty(planoContaDoAcrescimo) && origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_ACRESCIMO.getId())
            {
                PlanoContasRelatorioItem plano = model.getPlanoContas(mapPlanoContas, planoContaDoAcrescimo);
                if (plano != null)
                {
                    valorRateio = model.verificaTipoMovimento(plano.getTipoMovimento(), valorRateio);

                    BeanUtil.set(plano, totalizadorRelatorio, valorRateio);
                    plano.somaCentroCusto(idCentroCustoRateio, valorRateio);
                }
            }

            // valor financeiro
            if (!Util.stringNullOrEmpty(planoContaDoFinanceiro))
            {
                PlanoContasRelatorioItem plano = model.getPlanoContas(mapPlanoContas, planoContaDoFinanceiro);
                if (plano != null)
                {
                    valorRateio = model.verificaTipoMovimento(plano.getTipoMovimento(), valorRateio);

                    BeanUtil.set(plano, totalizadorRelatorio, valorRateio);
                    plano.somaCentroCusto(idCentroCustoRateio, valorRateio);
                }
            }

        }

        sql.close();

        //// MOVIMENTO ESTOQUE
        sql = new Sql(model.getSqlMovimentoEstoque(idCentroCusto, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData,
                                                   fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais));
        sql.executaQuery();

        // Stock movements go into the same tree with the same center skip and sign rule, but the
        // value is read straight from the row, with no proportional scaling.
        while (sql.next())
        {
            String planoContaDoMovimentoEstoque = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            Long idCentroCustoRateio = sql.getLong(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

            if (Util.longNullOuZero(idCentroCustoRateio))
            {
                continue;
            }

            BigDecimal valorRateio = sql.getBigDecimal(PautaPrecoRP.IiIIiiiiiiIiiI(""));

            if (!Util.stringNullOrEmpty(planoContaDoMovimentoEstoque))
            {
                PlanoContasRelatorioItem plano = model.getPlanoContas(mapPlanoContas, planoContaDoMovimentoEstoque);
                if (plano != null)
                {
                    valorRateio = model.verificaTipoMovimento(plano.getTipoMovimento(), valorRateio);
                    BeanUtil.set(plano, totalizadorRelatorio, valorRateio);

                    plano.somaCentroCusto(idCentroCustoRateio, valorRateio);
                }
            }
        }

        sql.close();
    }

    private Map<Long, BigDecimal> getPrincipalQuitadoPorFinanceiro(LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa)
    {
        if (iniFinanceiroPorBaixa != null || fimFinanceiroPorBaixa != null)
        {
            // Maps a financial entry id to the principal paid on it in the period; getValorRateio
            // reads it with a default of zero.
            return FinanceiroLancamentoCommonRN.getInstance().buscarPrincipalQuitadoPorFinanceiro(iniFinanceiroPorBaixa, fimFinanceiroPorBaixa);
        }
        return null;
    }

    private BigDecimal getValorRateio(Sql sql, int origem, Map<Long, BigDecimal> principalQuitadoPorFinanceiro)
    {
        // The apportioned amount and valorRateado, the divisor used in the scaling below, both
        // come from the current row.
        BigDecimal valorRateio = sql.getBigDecimal("");
        BigDecimal valorRateado = sql.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

        // Scales a FINANCEIRO row to the share paid in the period: value × paid ÷ valorRateado, at
        // 2 decimals, HALF_UP. For example, 300 with a valorRateado of 1000 and 400 paid gives
        // 120.00. An entry absent from the map gives 0.00. Other origins, a null map, or a null or
        // zero valorRateado keep the raw value.
        if (principalQuitadoPorFinanceiro != null && origem == OrigemRateioCentroCusto.FINANCEIRO.getId() && !Util.bigDecimalNullOrZero(valorRateado))
        {
            valorRateio = valorRateio.multiply(principalQuitadoPorFinanceiro.getOrDefault(sql.getLong(PautaPrecoRP.IiIIiiiiiiIiiI("")), BigDecimal.ZERO)).divide(valorRateado, 2,
                                                                                                                                                                 RoundingMode.HALF_UP);
        }

        return valorRateio;
    }

    // valores de saída entram negativos
    private BigDecimal verificaTipoMovimento(TipoMovimentoPlanoContas tipoMovimento, BigDecimal valor)
    {
        // ENTRADA, any other type and a null type keep the value as it is; for example, ENTRADA 50
        // stays 50 while SAIDA 50 becomes −50.
        if (TipoMovimentoPlanoContas.SAIDA.equals(tipoMovimento))
        {
            valor = valor.negate();
        }
        return valor;
    }

    private List<CentroCustoRelatorioDetalhadoItem> getDadosSQLAnalitico(Long idCentroCusto, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData, LocalDate iniFinanceiroPorBaixa,
                                                                         LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData,
                                                                         LocalDate iniCompraPorFinanceiroBaixa, LocalDate fimCompraPorFinanceiroBaixa, List<Filial> filiais,
                                                                         boolean considerarSubstituidos, List<HierarquiaPlanoContas> planos)
    {
        CentroCustoRelatorio model = this;
        List<CentroCustoRelatorioDetalhadoItem> relatorio = new ArrayList<>();
        // Same period source and scaling as the summary, so a row's amount matches in both
        // reports, apart from the sign the summary applies.
        Map<Long, BigDecimal> principalQuitadoPorFinanceiro = getPrincipalQuitadoPorFinanceiro(iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa);

        Sql sql =
            new Sql(model.getSql(idCentroCusto, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData, fimCompraPorData,
                                 iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais, considerarSubstituidos, planos));

        sql.executaQuery();
        while (sql.next())
        {
            int origem = sql.getInt("");

            CentroCustoRelatorioDetalhadoItem item = new CentroCustoRelatorioDetalhadoItem();

            item.valor = getValorRateio(sql, origem, principalQuitadoPorFinanceiro);

            // The origin code picks the description shown. A code outside the six listed leaves
            // origem, data and documento null, and the item is still added with its value. No
            // movement-type sign is applied in this listing.
            if (origem == OrigemRateioCentroCusto.FINANCEIRO.getId())
            {
                item.origem = OrigemRateioCentroCusto.FINANCEIRO.getDescricao();
                item.data = sql.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                item.documento = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            }
            else if (origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_ACRESCIMO.getId())
            {
                item.origem = OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_ACRESCIMO.getDescricao();
                item.data = sql.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                item.documento = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            }
            else if (origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO.getId())
            {
                item.origem = OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO.getDescricao();
                item.data = sql.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                item.documento = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            }
            else if (origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_JUROS.getId())
            {
                item.origem = OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_JUROS.getDescricao();
                item.data = sql.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                item.documento = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            }
            else if (origem == OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_MULTA.getId())
            {
                item.origem = OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_MULTA.getDescricao();
                item.data = sql.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                item.documento = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            }
            else if (origem == OrigemRateioCentroCusto.LANCAMENTO.getId())
            {
                item.origem = OrigemRateioCentroCusto.LANCAMENTO.getDescricao();
                item.data = sql.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                item.documento = sql.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));

            }

            relatorio.add(item);
        }

        // The financial cursor is closed before the stock query runs; both sets of rows end up in
        // the one list returned.
        sql.close();

        Sql sqlEstoque = new Sql(model.getSqlMovimentoEstoque(idCentroCusto, iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData,
                                                              fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa, filiais));
        sqlEstoque.executaQuery();
        while (sqlEstoque.next())
        {
            CentroCustoRelatorioDetalhadoItem item = new CentroCustoRelatorioDetalhadoItem();

            // Stock rows get a blank origin and take their value, date and document from their own
            // query.
            item.valor = sqlEstoque.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            item.origem = "";
            item.data = sqlEstoque.getDate("");
            item.documento = sqlEstoque.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));

            relatorio.add(item);
        }

        sqlEstoque.close();

        return relatorio;
    }

    private USelect getSql(Long idCentroCusto, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData, LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa,
                           LocalDate iniCompraPorData, LocalDate fimCompraPorData, LocalDate iniCompraPorFinanceiroBaixa, LocalDate fimCompraPorFinanceiroBaixa,
                           List<Filial> filiais, boolean considerarSubstituidos, List<HierarquiaPlanoContas> planos)
    {

        CentroCustoRelatorio model = this;

        // Builds the query shared by both reports: selected columns first, then the Referencia
        // entries, then the conditions, in the order USelect receives them.
        USelect sql = new USelect(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", PautaPrecoRP.IiIIiiiiiiIiiI(""), new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                                                                                  PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI(""),
                                                                                                      DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL("", PautaPrecoRP.IiIIiiiiiiIiiI(""), new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                                                                                  PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI(""),
                                                                                                      DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL("", PautaPrecoRP.IiIIiiiiiiIiiI(""), new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                                                                                  PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI(""),
                                                                                                      DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") }));

        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL("", "", new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") }));

        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")));

        // A CASE-style column: one expression when the tested column is not null, the other
        // otherwise, exposed under a single alias.
        Escolha texto = new Escolha(new Caso(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL), PautaPrecoRP.IiIIiiiiiiIiiI("")),
                                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(texto, PautaPrecoRP.IiIIiiiiiiIiiI("")));

        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));

        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")));

        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                                                                                                                                      PautaPrecoRP.IiIIiiiiiiIiiI("") }));

        sql.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));

        sql.add(new Referencia(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI(""),
                                                                                                                                       DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") }));

        sql.add(new Referencia("", PautaPrecoRP.IiIIiiiiiiIiiI(""), new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                                                                                   PautaPrecoRP.IiIIiiiiiiIiiI("") }));

        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));

        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI(""),
                                                                                                                                      DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") }));
        sql.add(new Referencia(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")));

        sql.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), new String[] { DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                                                                                                                                       PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")));

        // Plan and center filters are added only when given. The trailing E links them to the main
        // block below, so with neither filter the conditions start directly at that block.
        if (!Util.listNullOrEmpty(planos) || !Util.longNullOuZero(idCentroCusto))
        {

            if (!Util.listNullOrEmpty(planos))
            {
                // Parentheses keep the OU between the two plan columns from mixing with the
                // conditions that follow.
                sql.add(new Condicao(Separador.ABRE_PARENTESIS));
                sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, planos.toArray(new HierarquiaPlanoContas[0])));
                sql.add(new Condicao(OperadorLogico.OU));
                sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, planos.toArray(new HierarquiaPlanoContas[0])));
                sql.add(new Condicao(Separador.FECHA_PARENTESIS));
            }

            if (!Util.longNullOuZero(idCentroCusto))
            {
                // A center with children is matched against the set of its children; a childless
                // center is matched by equality with its own id.
                List<CentroCusto> filhos = CentroCustoCommonRN.getInstance().buscaCentroCustoFilhos(idCentroCusto, null, true);
                if (!Util.listNullOrEmpty(filhos))
                {
                    sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filhos.toArray(new CentroCusto[0])));
                }
                else
                {
                    sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCentroCusto));
                }
            }

            sql.add(new Condicao(OperadorLogico.E));
        }

        // Grouping: ((tested column IS NULL OR = 0) AND (FINANCEIRO branch OR
        // acrescimo/desconto/juros/multa branch OR LANCAMENTO branch) OR (branch on a fixed code
        // set)). SQL binds AND before OR, so the last branch is not subject to the null-or-zero
        // test.
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Condicao(OperadorLogico.E));

        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao("", Operador.IGUAL, OrigemRateioCentroCusto.FINANCEIRO.getId().intValue()));

        // filiais must be non-null here. This branch always limits by filial, whatever the
        // licence, while the other branches do so only under an enterprise licence.
        sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

        // Bounds of iniFinanceiroPorBaixa/fimFinanceiroPorBaixa, both inclusive; each bound is
        // independent, so a start without an end is allowed.
        if (iniFinanceiroPorBaixa != null)
        {
            sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, iniFinanceiroPorBaixa));
        }
        if (fimFinanceiroPorBaixa != null)
        {
            sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimFinanceiroPorBaixa));
        }

        if (iniCompraPorData != null)
        {
            sql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, iniCompraPorData));
        }
        if (fimCompraPorData != null)
        {
            sql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, fimCompraPorData));
        }

        // This period's condition is built by FinanceiroLancamentoCommonRN from the given column
        // and bounds, and is added as a single piece.
        if (iniCompraPorFinanceiroBaixa != null || fimCompraPorFinanceiroBaixa != null)
        {
            sql.add(FinanceiroLancamentoCommonRN.getInstance().getCondicaoFinanceiroComBaixaNoPeriodo(PautaPrecoRP.IiIIiiiiiiIiiI(""), iniCompraPorFinanceiroBaixa,
                                                                                                      fimCompraPorFinanceiroBaixa));
        }
        if (iniFinanceiroPorData != null)
        {
            sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, iniFinanceiroPorData));
        }
        if (fimFinanceiroPorData != null)
        {
            sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimFinanceiroPorData));
        }
        // Documents with status SUBSTITUIDO are left out unless considerarSubstituidos is set.
        if (!considerarSubstituidos)
        {
            sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        }

        sql.add(new Condicao(Separador.FECHA_PARENTESIS));

        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Rows for the four adjustment origins; under an enterprise licence they are also limited
        // to the chosen filiais, joined with an explicit E.
        sql.add(new Condicao("", Operador.CONTIDO_EM, new Integer[] { OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_ACRESCIMO.getId(),
                                                                      OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO.getId(),
                                                                      OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_JUROS.getId(),
                                                                      OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_MULTA.getId() }));

        if (LicencaManager.getInstance().isEnterprise())
        {
            sql.add(new Condicao(OperadorLogico.E));
            sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        if (iniFinanceiroPorData != null)
        {
            // The day bounds become datetimes: 00:00 on the first day and 23:59 on the last, so a
            // period ending on a given day takes in entries timed up to 23:59 of that day.
            LocalDateTime diaInicial = DataHoraFactory.of(iniFinanceiroPorData.getYear(), iniFinanceiroPorData.getMonth(), iniFinanceiroPorData.getDayOfMonth(), 0, 0);
            sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, diaInicial));
        }
        if (fimFinanceiroPorData != null)
        {
            LocalDateTime diaFinal = DataHoraFactory.of(fimFinanceiroPorData.getYear(), fimFinanceiroPorData.getMonth(), fimFinanceiroPorData.getDayOfMonth(), 23, 59);
            sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, diaFinal));
        }

        // The other three periods are applied through adicionarPeriodo, each on the column passed
        // with it.
        model.adicionarPeriodo(sql, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa);
        model.adicionarPeriodo(sql, PautaPrecoRP.IiIIiiiiiiIiiI(""), iniFinanceiroPorBaixa, fimFinanceiroPorBaixa);
        model.adicionarPeriodo(sql, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), iniCompraPorData, fimCompraPorData);

        sql.add(new Condicao(Separador.FECHA_PARENTESIS));

        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // LANCAMENTO rows: all four periods test the single column passed to
        // adicionarPeriodosDataMovimento.
        sql.add(new Condicao("", Operador.IGUAL, OrigemRateioCentroCusto.LANCAMENTO.getId().intValue()));
        if (LicencaManager.getInstance().isEnterprise())
        {
            sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        model.adicionarPeriodosDataMovimento(sql, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa,
                                             fimFinanceiroPorBaixa, iniCompraPorData, fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa);
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));

        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Branch on a fixed set of three codes, filtered like the LANCAMENTO branch, with all four
        // periods on the column passed below.
        sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 1, 2, 26 }));
        if (LicencaManager.getInstance().isEnterprise())
        {
            sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        model.adicionarPeriodosDataMovimento(sql, PautaPrecoRP.IiIIiiiiiiIiiI(""), iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa,
                                             iniCompraPorData, fimCompraPorData, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa);
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        return sql;
    }

    private void adicionarPeriodosDataMovimento(USelect sql, String coluna, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData, LocalDate iniFinanceiroPorBaixa,
                                                LocalDate fimFinanceiroPorBaixa, LocalDate iniCompraPorData, LocalDate fimCompraPorData, LocalDate iniCompraPorFinanceiroBaixa,
                                                LocalDate fimCompraPorFinanceiroBaixa)
    {
        CentroCustoRelatorio model = this;
        // Each of the four periods adds its bounds to the same column, in this fixed order; a
        // period with no bounds adds nothing.
        model.adicionarPeriodo(sql, coluna, iniFinanceiroPorData, fimFinanceiroPorData);
        model.adicionarPeriodo(sql, coluna, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa);
        model.adicionarPeriodo(sql, coluna, iniCompraPorData, fimCompraPorData);
        model.adicionarPeriodo(sql, coluna, iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa);
    }

    private void adicionarPeriodo(USelect sql, String coluna, LocalDate inicio, LocalDate fim)
    {
        // Bounds are inclusive (>= and <=); a null bound adds nothing, so two null bounds leave
        // the query unchanged.
        if (inicio != null)
        {
            sql.add(new Condicao(coluna, Operador.MAIOR_IGUAL_QUE, inicio));
        }
        if (fim != null)
        {
            sql.add(new Condicao(coluna, Operador.MENOR_IGUAL_QUE, fim));
        }
    }

    private USelect getSqlMovimentoEstoque(Long idCentroCusto, LocalDate iniFinanceiroPorData, LocalDate fimFinanceiroPorData, LocalDate iniFinanceiroPorBaixa, LocalDate fimFinanceiroPorBaixa,
                                           LocalDate iniCompraPorData, LocalDate fimCompraPorData, LocalDate iniCompraPorFinanceiroBaixa, LocalDate fimCompraPorFinanceiroBaixa,
                                           List<Filial> filiais)
    {

        CentroCustoRelatorio model = this;
        // Stock query. Unlike getSql, a center narrows the rows by plain equality, with no
        // expansion to child centers.
        USelect sql = new USelect(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI(""),
                                                                                                      DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                                                                                                      PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[] { PautaPrecoRP.IiIIiiiiiiIiiI("") }));
        sql.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));

        sql.add(new Referencia(PautaPrecoRP.IiIIiiiiiiIiiI("")));

        // Without a center, the stock query is not limited by center; getDadosSQL still skips rows
        // whose center id is null or 0.
        if (!Util.longNullOuZero(idCentroCusto))
        {
            sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCentroCusto));
        }

        // Keeps only rows whose tested column is at least 50.
        sql.add(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 50));

        // The filial filter applies regardless of licence; filiais must be non-null.
        sql.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

        model.adicionarPeriodosDataMovimento(sql, "", iniFinanceiroPorData, fimFinanceiroPorData, iniFinanceiroPorBaixa, fimFinanceiroPorBaixa, iniCompraPorData, fimCompraPorData,
                                             iniCompraPorFinanceiroBaixa, fimCompraPorFinanceiroBaixa);

        return sql;

    }

    private void calculaTotalizadores(PlanoContasRelatorioItem plano, List<CentroCusto> centros, List<Long> planosIds, boolean planoTermina)
    {
        CentroCustoRelatorio model = this;
        // Totals are taken when there is no plan selection, or when the caller passes planoTermina
        // true. The lines layout always passes true, and the unfiltered grid passes null ids, so
        // both reach totalizar; the filtered grid totals in escreveLinhaPlanoContaGrade instead.
        if (Util.listNullOrEmpty(planosIds) || planoTermina)
        {
            model.totalizar(plano, centros, planoTermina);
        }
    }

    private void totalizar(PlanoContasRelatorioItem plano, List<CentroCusto> centros, boolean planoTermina)
    {
        // The caller writes the plan first, so the month value read here already includes the
        // leaves rolled into it.
        this.valorTotalGeral = this.valorTotalGeral.add(plano.getValorMes());

        // Exactly one of the three per-type totals receives the value.
        if (TipoMovimentoPlanoContas.SAIDA.equals(plano.getTipoMovimento()))
        {
            this.valorTotalSaidas = this.valorTotalSaidas.add(plano.getValorMes());
        }
        else if (TipoMovimentoPlanoContas.ENTRADA.equals(plano.getTipoMovimento()))
        {
            this.valorTotalEntradas = this.valorTotalEntradas.add(plano.getValorMes());
        }
        else
        {
            this.valorTotalNaoConfigurado = this.valorTotalNaoConfigurado.add(plano.getValorMes());
        }

        // Per-center footer sums are kept only for the grid (planoTermina false). A center's first
        // value is stored as is, possibly null; later values add to it with null read as zero, so
        // null and then 40 give 40.
        if (!planoTermina)
        {
            for (CentroCusto centro : centros)
            {
                BigDecimal valor = plano.getMapTotalPorCentroCusto().getOrDefault(centro.getId(), BigDecimal.ZERO);
                if (this.mapTotalizadorPorCentroCusto.containsKey(centro.getId()))
                {
                    BigDecimal val = this.mapTotalizadorPorCentroCusto.get(centro.getId());

                    this.mapTotalizadorPorCentroCusto.put(centro.getId(), (val != null ? val : BigDecimal.ZERO).add(valor));
                }
                else
                {
                    this.mapTotalizadorPorCentroCusto.put(centro.getId(), plano.getMapTotalPorCentroCusto().get(centro.getId()));
                }
            }
        }
    }

    private void escreveRodapeTotalizadores(UViewer impressao, int coluna)
    {
        CentroCustoRelatorio model = this;

        // A positive column is the last per-center cell, so the values go one column past it; 0
        // means the lines layout, whose value column is 3.
        if (coluna > 0)
        {
            coluna++;
        }
        else
        {
            coluna = 3;
        }

        impressao.inicioRodape();
        // Each summary row has its label in column 1, a blank column 2 and its value in the chosen
        // column.
        impressao.escreveRodape(1, PautaPrecoRP.IiIIiiiiiiIiiI(""));
        impressao.escreveRodape(2, "");
        impressao.escreveRodape(coluna, model.valorTotalEntradas);
        impressao.fimRodape();

        impressao.inicioRodape();
        impressao.escreveRodape(1, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        impressao.escreveRodape(2, "");
        impressao.escreveRodape(coluna, model.valorTotalSaidas);
        impressao.fimRodape();

        impressao.inicioRodape();
        impressao.escreveRodape(1, PautaPrecoRP.IiIIiiiiiiIiiI(""));
        impressao.escreveRodape(2, "");
        // Net result: entradas minus the size of saidas, which gives the same figure whether SAIDA
        // amounts were stored negative or positive. For example, 1000 and −400 give 600.
        impressao.escreveRodape(coluna, model.valorTotalEntradas.subtract(model.valorTotalSaidas.abs()));
        impressao.fimRodape();

        // The unconfigured row appears only when that total is non-zero, rounded to two decimals
        // with HALF_UP.
        if (model.valorTotalNaoConfigurado.compareTo(BigDecimal.ZERO) != 0)
        {
            impressao.inicioRodape();
            impressao.escreveRodape(1, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            impressao.escreveRodape(2, "");
            impressao.escreveRodape(coluna, model.valorTotalNaoConfigurado.setScale(2, RoundingMode.HALF_UP));
            impressao.fimRodape();
        }
    }
}

/*
 * Tracks retry and rejection counters for NF-e, NFC-e, MDF-e and CT-e transmissions,
 * consultations, voids, cancellations and events, and blocks a new attempt once a counter reaches
 * its limit. Callers run a validar* or registrarTransmissao method before sending, then a gravar*
 * method afterwards to record the outcome. Each outcome is stored as a PendenciaNfe row. For one
 * document, a row with rejection code 0 counts plain transmissions, and one row per distinct
 * rejection code counts repeats of that code. Counters for transmissions and consultations use a
 * 65-minute window that restarts the count. The GridControler builders list pending NFC-e, void
 * and cancellation rows for the session's filial.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.IUnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.GeracaoUnico;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.CodigoRejeicaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoCTe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import br.telnerio.commons.modulo.notafiscal.dao.PendenciaNfeDAO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Business rule layer over PendenciaNfeDAO: it finds or creates PendenciaNfe rows, changes their
 * counters, and saves them through the inherited incluir, alterar, gravar and excluir. Every limit
 * is a fixed number returned by a getQuantidadeMaxima* method at the end of the class. No instance
 * state of its own is kept beyond what the superclass holds.
 */
public class  PendenciaNfeRN extends AbstractRegraNegocio<PendenciaNfe,PendenciaNfeDAO> {

    /**
     * Returns the pooled instance from PoolRegraNegocio instead of building a new one, so callers
     * share one rule object per class.
     */
    public static PendenciaNfeRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PendenciaNfeRN.class);
    }

    /**
     * Hands a new DAO to the superclass; getDao() returns it for every query in this class.
     */
    public PendenciaNfeRN() {
        super(new PendenciaNfeDAO());
    }

    /**
     * Lists NFC-e rows whose status is either of the two contingency states, using the shared
     * column and filter layout in getGridNfce.
     */
    public GridControler<PendenciaNfeRN> getGridContigenciaNfce(Sessao sessao) {
        return getGridNfce(sessao, StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(), StatusNfce.CONTIGENCIA_REJEITADA.getId());
    }

    /**
     * Same layout as the contingency grid, but filtered to the two statuses for authorization and
     * consultation problems.
     */
    public GridControler<PendenciaNfeRN> getGridProblemaAutorizacao(Sessao sessao) {
        return getGridNfce(sessao, StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(), StatusNfce.PROBLEMAS_NA_CONSULTA.getId());
    }

    /**
     * Builds a five-column grid of rejection rows for one document. campoId is both the first
     * column's name and its alias, and it is also the filter column, so the caller chooses which
     * document link (for example an NFC-e or NF-e id column) the id is matched against.
     */
    public GridControler<PendenciaNfeRN> getGridRejeicoes(Sessao sessao, Long id, String campoId) {
        List<ColunaSQL> colunas = new ArrayList();
        // The id column comes first, ahead of the four fixed columns with widths 40, 400 and 100.
        colunas.add(new ColunaSQL(campoId, campoId));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 40, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 400, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 100, true));
        // The last constructor argument, like those of the other grids, is a helper-produced
        // string passed to GridControler together with this rule object and the column list.
        GridControler<PendenciaNfeRN> grid = new GridControler(sessao, this, colunas, Remessa.IiIIiiiiiiIiiI(""));
        // Keeps only rows linked to the given id. The second condition keeps only rows whose
        // helper-named column is greater than zero, which leaves out zero-valued rows.
        grid.addCondicao(new Condicao(campoId, Operador.IGUAL, id));
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        return grid;
    }

    /**
     * Shared builder for the two NFC-e pending grids. idsStatus is varargs, so each public caller
     * passes exactly the pair of status ids it wants and they go into a single CONTIDO_EM (IN)
     * condition.
     */
    private GridControler<PendenciaNfeRN> getGridNfce(Sessao sessao, Integer... idsStatus) {
        List<ColunaSQL> colunas = new ArrayList();
        colunas.add(new ColunaSQL(""));
        // Most columns carry EnumJoin.RIGHT_JOIN plus a join-path array, which lets GridControler
        // add the related tables the column needs. Columns with a width and true flag (50, 90, 96
        // and so on) look like display columns, while the plain ones only pass a name and alias.
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 50, true, EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 90, true, EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 96, true, EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 150, true, EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 110, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 40, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 200, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 40, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 400, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 400, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 130, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        // The grid gets this rule instance, so its row actions call back into PendenciaNfeRN.
        GridControler<PendenciaNfeRN> grid = new GridControler(sessao, this, colunas, Remessa.IiIIiiiiiiIiiI(""));
        // Checkboxes let the user select several pending rows at once.
        grid.setUsarCheckbox(true);
        // Restricts rows to the status ids given by the public caller, for example
        // EMITIDA_EM_CONTIGENCIA and CONTIGENCIA_REJEITADA for the contingency grid.
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsStatus));
        // Scopes the grid to the logged-in filial, so one filial never sees another's pending
        // NFC-e.
        grid.addCondicao(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getCodigoFilial()));
        // A not-null test and an inequality test on two further helper-named columns drop rows
        // where those values are missing.
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        grid.addCondicao(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        // The logical operator and the parentheses are added as separate Condicao entries, so the
        // order of these calls builds the grouping "AND (x = 0 OR y IS NULL)". Moving or dropping
        // one of them changes how the OU binds.
        grid.addCondicao(new Condicao(OperadorLogico.E));
        grid.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        grid.addCondicao(new Condicao(OperadorLogico.OU));
        grid.addCondicao(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        grid.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        // Three ordering columns are applied in the order they are added: the first is the main
        // sort key and the others break ties.
        grid.addOrdem(new Ordem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        grid.addOrdem(new Ordem(Remessa.IiIIiiiiiiIiiI("")));
        grid.addOrdem(new Ordem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        return grid;
    }

    /**
     * Lists NFC-e number-void (inutilização) requests for the session's filial. It has the same
     * checkbox, filial and "= 0 OR IS NULL" group structure as getGridNfce, but its own join
     * columns.
     */
    public GridControler<PendenciaNfeRN> getGridInutilizacaoNfce(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList();
        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 50, true, EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 90, true, EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 96, true, EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 110, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 40, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 400, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 400, true));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 130, true, EnumJoin.RIGHT_JOIN, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        GridControler<PendenciaNfeRN> grid = new GridControler(sessao, this, colunas, Remessa.IiIIiiiiiiIiiI(""));
        grid.setUsarCheckbox(true);
        // Only voids still being authorized or whose void failed are listed. The enum ids are
        // boxed into an Integer[] for the CONTIDO_EM condition.
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{Integer.valueOf(SituacaoInutilizacaoNfce.AUTORIZANDO.getId()), Integer.valueOf(SituacaoInutilizacaoNfce.ERRO_NA_INUTILIZACAO.getId())}));
        // Filial scoping as in the other grids, matched against sessao.getCodigoFilial().
        grid.addCondicao(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getCodigoFilial()));
        // The same AND ( … = 0 OR … IS NULL ) group as getGridNfce; the order of the separator and
        // operator entries forms the parentheses.
        grid.addCondicao(new Condicao(OperadorLogico.E));
        grid.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        grid.addCondicao(new Condicao(OperadorLogico.OU));
        grid.addCondicao(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        grid.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        // Three sort keys applied in the order they are added.
        grid.addOrdem(new Ordem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        grid.addOrdem(new Ordem(Remessa.IiIIiiiiiiIiiI("")));
        grid.addOrdem(new Ordem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        return grid;
    }

    /**
     * Lists cancellation operations for the session's filial whose status is ERRO, PENDENTE or
     * REJEITADO, with checkboxes for selecting several. Several join paths here hold two table
     * names, so those columns are reached through a two-step join.
     */
    public GridControler<PendenciaNfeRN> getGridCancelamento(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList();
        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 50, true, EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 90, true, EnumJoin.RIGHT_JOIN, new String[]{Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 96, true, EnumJoin.RIGHT_JOIN, new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 96, true, EnumJoin.RIGHT_JOIN, Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 110, true));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 96, true, EnumJoin.RIGHT_JOIN, Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 400, true, EnumJoin.RIGHT_JOIN, Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 40, true, EnumJoin.RIGHT_JOIN, Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 400, true, EnumJoin.RIGHT_JOIN, Remessa.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 450, true));
        colunas.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 130, true, EnumJoin.RIGHT_JOIN, Remessa.IiIIiiiiiiIiiI("")));
        // The grid's final constructor argument here comes from a different helper than in the
        // other grids.
        GridControler<PendenciaNfeRN> grid = new GridControler(sessao, this, colunas, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        grid.setUsarCheckbox(true);
        // Includes three cancellation statuses, so failed, waiting and rejected cancellations all
        // show up for another try.
        grid.addCondicao(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{Integer.valueOf(CancelamentoOperacaoStatus.ERRO.getId()), Integer.valueOf(CancelamentoOperacaoStatus.PENDENTE.getId()), Integer.valueOf(CancelamentoOperacaoStatus.REJEITADO.getId())}));
        // Filial scoping; the following entries repeat the "AND (… = 0 OR … IS NULL)" group.
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getCodigoFilial()));
        grid.addCondicao(new Condicao(OperadorLogico.E));
        grid.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
        grid.addCondicao(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        grid.addCondicao(new Condicao(OperadorLogico.OU));
        grid.addCondicao(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        grid.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        grid.addOrdem(new Ordem(Remessa.IiIIiiiiiiIiiI("")));
        grid.addOrdem(new Ordem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        grid.addOrdem(new Ordem(Remessa.IiIIiiiiiiIiiI("")));
        return grid;
    }

    /**
     * Single-record lookups by document id are passed straight to the DAO, with no counters or
     * limits applied here.
     */
    public PendenciaNfe getPendenciaNfce(Long idNfce) {
        return getDao().getPendenciaNfce(idNfce);
    }

    public PendenciaNfe getPendenciaInutilizacaoNfce(Long idInutilizacaoNfce) {
        return getDao().getPendenciaInutilizacaoNfce(idInutilizacaoNfce);
    }

    public PendenciaNfe getPendenciaCancelamentoNfce(Long idCancelamentoNfce) {
        return getDao().getPendenciaCancelamentoNfce(idCancelamentoNfce);
    }

    /**
     * Checks the NFC-e's counters before a transmission, then counts it. The same-rejection limit
     * used here is 30 - 10 = 20. validarLista throws before any counter changes, so a blocked
     * attempt is not recorded.
     */
    public void registrarTransmissao(Sessao sessao, Operacao nfce) throws UnicoMensagemUsuarioException {
        // Loads every counter row for this NFC-e: the plain transmission row plus one row per
        // rejection code seen so far.
        List<PendenciaNfe> listaPendencia = getDao().buscarListaPorNfce(nfce.getId());
        validarLista(sessao, listaPendencia, getQuantidadeMaximaMesmaRejeicaoAutorizacao(sessao) - 10);
        // Picks the rejection-code-0 row from the list, or a new unsaved row if there is none yet.
        // The id link is set in either case so that a new row gets attached to the NFC-e.
        PendenciaNfe pendencia = getPendencia(listaPendencia);
        pendencia.setIdNfce(nfce.getId());
        registrarTransmissao(sessao, pendencia);
    }

    /**
     * Void counterpart of the NFC-e overload. Its same-rejection limit is 20 - 5 = 15, from the
     * "other events" maximum.
     */
    public void registrarTransmissao(Sessao sessao, InutilizacaoNfce inutilizacaoNcce) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarListaPorInutilizacao(inutilizacaoNcce.getId());
        validarLista(sessao, listaPendencia, getQuantidadeMaximaMesmaRejeicaoOutrosEventos(sessao) - 5);
        PendenciaNfe pendencia = getPendencia(listaPendencia);
        pendencia.setIdInutilizacaoNfce(inutilizacaoNcce.getId());
        registrarTransmissao(sessao, pendencia);
    }

    /**
     * Cancellation counterpart. Like the void overload it uses the 20 - 5 = 15 same-rejection
     * limit and links the row through setIdCancelamentoNfce.
     */
    public void registrarTransmissao(Sessao sessao, CancelamentoOperacao cancelamentoNcce) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarListaPorCancelamento(cancelamentoNcce.getId());
        validarLista(sessao, listaPendencia, getQuantidadeMaximaMesmaRejeicaoOutrosEventos(sessao) - 5);
        PendenciaNfe pendencia = getPendencia(listaPendencia);
        pendencia.setIdCancelamentoNfce(cancelamentoNcce.getId());
        registrarTransmissao(sessao, pendencia);
    }

    /**
     * Counts one transmission on the row it receives and saves it. Math.abs makes a
     * last-transmission time in the future count the same as one in the past. Example: last sent
     * 70 minutes ago with qtdTransmissao 9 gives 0, then 1 after the increment. If it was 30
     * minutes ago, 9 becomes 10.
     */
    private void registrarTransmissao(Sessao sessao, PendenciaNfe pendencia) throws UnicoMensagemUsuarioException {
        // after 65 minutes without transmission the counter starts over
        if (pendencia.getUltimaTransmissao() != null
                && Math.abs(Util.getDiferencaEmMinutos(pendencia.getUltimaTransmissao(), DataHoraFactory.getDataHora())) >= 65) {
            pendencia.setQtdTransmissao(0);
        }

        pendencia.incQtdTransmissao();
        // The timestamp is refreshed on every call. The 65-minute window therefore runs from the
        // latest transmission, not the first, so steady retries never reset the count.
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        // persistir inserts when the row has no id yet and updates otherwise.
        persistir(pendencia, sessao);
    }

    /**
     * Throws a user-facing exception when any row in the list is over its limit, and returns
     * quietly for an empty list. The method is synchronized on this shared pooled instance, so two
     * threads cannot check the same list at once. It only reads the rows and never changes them.
     */
    private synchronized void validarLista(Sessao sessao, List<PendenciaNfe> listaPendencia, int quantidadeMaximaMesmaRejeicao) throws UnicoMensagemUsuarioException {
        for (PendenciaNfe pendencia : listaPendencia) {
            // A row with rejection code 0 counts plain transmissions and is limited by
            // getQuantidadeMaximaTransmissao (10) inside the 65-minute window. Any other row
            // counts one rejection code and is checked against the threshold the caller passed in.
            if (pendencia.getCodigoRejeicao() == 0) {
                if (pendencia.getQtdTransmissao() >= getQuantidadeMaximaTransmissao(sessao)) {
                    // Elapsed minutes since this row's last transmission, as an absolute value.
                    int intervaloEmMinutos = Math.abs(Util.getDiferencaEmMinutos(pendencia.getUltimaTransmissao(), DataHoraFactory.getDataHora()));
                    // Once the window has passed the row no longer blocks; the next
                    // registrarTransmissao resets its counter.
                    if (intervaloEmMinutos < 65) {
                        // The message gives the minutes left before the block lifts. Example:
                        // qtdTransmissao 10 and 50 minutes elapsed gives 65 - 50 = 15.
                        throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + (65 - intervaloEmMinutos) + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                    }

                }
            } else if (pendencia.getQtdMesmaRejeicao() >= quantidadeMaximaMesmaRejeicao) {
                // The same rejection has come back too often. The message carries the stored
                // rejection code and text, and there is no time window, so this block stays until
                // the rows are deleted.
                throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + Remessa.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao());
            }

        }
    }

    /**
     * Shared limiter for consultations by access key or receipt. It measures time from the row's
     * last transmission, resets after 65 minutes, and otherwise applies a limit chosen by which
     * lookup field is filled. When it does not throw, it counts the attempt and inserts or updates
     * the row.
     */
    private void gravarPendenciaNfe(PendenciaNfe pendencia, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Stays 0 for a row never sent before, so such a row is checked against its limit with a
        // full 65-minute window.
        int intervaloEmMinutos = 0;
        final LocalDateTime dataHora = DataHoraFactory.getDataHora();
        if (pendencia.getUltimaTransmissao() != null) {
            intervaloEmMinutos = Math.abs(Util.getDiferencaEmMinutos(pendencia.getUltimaTransmissao(), dataHora));
        } else {
            // A first transmission gets its window start stamped here.
            pendencia.setUltimaTransmissao(dataHora);
        }

        String mensagemErro;
        Integer qtdMaxima;
        // Inside the window the timestamp is not refreshed, so here, unlike registrarTransmissao,
        // the window runs from the first attempt. Once 65 minutes have passed, the count and start
        // time are reset before counting the new attempt.
        if (intervaloEmMinutos >= 65) {
            pendencia.setQtdTransmissao(0);
            pendencia.setUltimaTransmissao(dataHora);
        } else {
            // The limit follows the first filled field in this order: NF-e consultation key, NF-e
            // receipt, MDF-e receipt, MDF-e key, CT-e receipt, CT-e key. Keys get a limit of 10
            // and receipts a limit of 40.
            if (!Util.stringNullOrEmpty(pendencia.getChaveConsultaNfe())) {
                qtdMaxima = getQuantidadeMaximaConsultaChaveNfe(sessao);
                mensagemErro = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getChaveConsultaNfe() + Remessa.IiIIiiiiiiIiiI("");
            } else if (!Util.stringNullOrEmpty(pendencia.getReciboNfe())) {
                qtdMaxima = getQuantidadeMaximaConsultaReciboNfe(sessao);
                mensagemErro = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getReciboNfe() + Remessa.IiIIiiiiiiIiiI("");
            } else if (!Util.stringNullOrEmpty(pendencia.getReciboMdfe())) {
                // MDF-e and CT-e receipts also use the NF-e receipt maximum of 40, and their keys
                // use the NF-e key maximum of 10.
                qtdMaxima = getQuantidadeMaximaConsultaReciboNfe(sessao);
                mensagemErro = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getReciboMdfe() + Remessa.IiIIiiiiiiIiiI("");
            } else if (!Util.stringNullOrEmpty(pendencia.getChaveMdfe())) {
                qtdMaxima = getQuantidadeMaximaConsultaChaveNfe(sessao);
                mensagemErro = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getChaveMdfe() + Remessa.IiIIiiiiiiIiiI("");
            } else if (!Util.stringNullOrEmpty(pendencia.getReciboCte())) {
                qtdMaxima = getQuantidadeMaximaConsultaReciboNfe(sessao);
                mensagemErro = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getReciboCte() + Remessa.IiIIiiiiiiIiiI("");
            } else if (!Util.stringNullOrEmpty(pendencia.getChaveCte())) {
                qtdMaxima = getQuantidadeMaximaConsultaChaveNfe(sessao);
                mensagemErro = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getChaveCte() + Remessa.IiIIiiiiiiIiiI("");
            } else {
                // A row with none of these fields falls back to the plain transmission maximum of
                // 10, and its message has no identifier part.
                qtdMaxima = getQuantidadeMaximaTransmissao(sessao);
                mensagemErro = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
            }

            // Example: a key row with qtdTransmissao 10 first sent 20 minutes ago reaches the
            // limit of 10 and throws, reporting 65 - 20 = 45 minutes left. The counter is not
            // incremented on this path.
            if (pendencia.getQtdTransmissao() >= qtdMaxima) {
                throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), mensagemErro + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + (65 - intervaloEmMinutos) + Remessa.IiIIiiiiiiIiiI(""));
            }
        }

        // The count is incremented only after the checks pass, so a blocked attempt leaves the
        // stored count unchanged.
        pendencia.incQtdTransmissao();
        if (pendencia.getId() == null) {
            incluir(pendencia, sessao);
        } else {
            alterar(pendencia, sessao);
        }

    }

    /**
     * Deletes every counter row linked to this NFC-e, both the transmission row and all rejection
     * rows. An empty list deletes nothing.
     */
    public void excluirPendencias(Operacao nfce, Sessao sessao) throws UnicoMensagemUsuarioException {
        excluirLista(getDao().buscarListaPorNfce(nfce.getId()), sessao);
    }

    /**
     * Same clean-up for the rows of one void request.
     */
    public void excluirPendencias(InutilizacaoNfce inutilizacaoNfce, Sessao sessao) throws UnicoMensagemUsuarioException {
        excluirLista(getDao().buscarListaPorInutilizacao(inutilizacaoNfce.getId()), sessao);
    }

    /**
     * Same clean-up for the rows of one cancellation.
     */
    public void excluirPendencias(CancelamentoOperacao cancelamentoNcce, Sessao sessao) throws UnicoMensagemUsuarioException {
        excluirLista(getDao().buscarListaPorCancelamento(cancelamentoNcce.getId()), sessao);
    }

    /**
     * Deletes the rows one by one through the inherited excluir, in list order. If one fails, the
     * exception stops the loop and the later rows are left in place.
     */
    private void excluirLista(List<PendenciaNfe> listaPendencia, Sessao sessao) throws UnicoMensagemUsuarioException {
        for (PendenciaNfe pendencia : listaPendencia) {
            excluir(pendencia, sessao);
        }

    }

    /**
     * Insert-or-update choice, keyed on whether the row already has an id.
     */
    private void persistir(PendenciaNfe pendencia, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (pendencia.getId() == null) {
            incluir(pendencia, sessao);
        } else {
            alterar(pendencia, sessao);
        }

    }

    /**
     * Records the outcome of an NFC-e transmission: the exception, if any, goes on the plain
     * transmission row, and a rejection from the NFC-e's return or protocol status bumps the
     * matching rejection row.
     */
    public void gravarPendencia(Operacao nfce, Sessao sessao, Throwable throwable) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = buscarListaPorNfce(nfce.getId());
        PendenciaNfe pendencia = getPendencia(listaPendencia);
        // Both the return status and the protocol status are passed; getPendenciaRejeicao decides
        // which of them is the rejection.
        PendenciaNfe pendenciaRejeicao = getPendenciaRejeicao(listaPendencia, nfce.getStatusRetornoNfce(), nfce.getMensagemRetornoNfce(), nfce.getStatusProtocoloNfce(), nfce.getMensagemProtocoloNfce());
        // The id link is set only when there is a rejection; null means neither status code held
        // one.
        if (pendenciaRejeicao != null) {
            pendenciaRejeicao.setIdNfce(nfce.getId());
        }

        gravarPendencia(pendencia, pendenciaRejeicao, sessao, throwable);
    }

    /**
     * Void counterpart. Voids have no protocol status, so 0 and an empty message are passed for
     * it, and a return code below 200 therefore gives no rejection row.
     */
    public void gravarPendencia(InutilizacaoNfce inutilizacaoNfce, Sessao sessao, Throwable th) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = buscarListaPorInutilizacao(inutilizacaoNfce.getId());
        PendenciaNfe pendencia = getPendencia(listaPendencia);
        PendenciaNfe pendenciaRejeicao = getPendenciaRejeicao(listaPendencia, inutilizacaoNfce.getStatusRetorno(), inutilizacaoNfce.getMensagemRetorno(), 0, "");
        if (pendenciaRejeicao != null) {
            pendenciaRejeicao.setIdInutilizacaoNfce(inutilizacaoNfce.getId());
        }

        gravarPendencia(pendencia, pendenciaRejeicao, sessao, th);
    }

    /**
     * Cancellation counterpart. It reads the list from the DAO directly, and like voids passes no
     * protocol status.
     */
    public void gravarPendencia(CancelamentoOperacao cancelamentoOperacao, Sessao sessao, Throwable th) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarListaPorCancelamento(cancelamentoOperacao.getId());
        PendenciaNfe pendencia = getPendencia(listaPendencia);
        PendenciaNfe pendenciaRejeicao = getPendenciaRejeicao(listaPendencia, cancelamentoOperacao.getStatusRetorno(), cancelamentoOperacao.getMensagemRetorno(), 0, "");
        if (pendenciaRejeicao != null) {
            pendenciaRejeicao.setIdCancelamentoNfce(cancelamentoOperacao.getId());
        }

        gravarPendencia(pendencia, pendenciaRejeicao, sessao, th);
    }

    /**
     * Writes the outcome onto the transmission row and saves it, then saves the rejection row if
     * there is one. The transmission row's timestamp is set to now whether or not an exception
     * occurred.
     */
    private void gravarPendencia(PendenciaNfe pendencia, PendenciaNfe pendenciaRejeicao, Sessao sessao, Throwable throwable) throws UnicoMensagemUsuarioException {
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        // With an exception, its code, message, stack trace and the GeracaoUnico value are stored.
        // Without one, those fields are cleared to empty strings, so a success erases the error
        // details of an earlier failure.
        if (throwable != null) {
            String codigoErro = null;
            String mensagem = throwable.getMessage();
            // IUnicoException supplies a separate error code and a message without that code. Any
            // other Throwable keeps a null code and its plain getMessage().
            if (throwable instanceof IUnicoException) {
                IUnicoException unicoException = (IUnicoException) throwable;
                codigoErro = unicoException.getCodigoErro();
                mensagem = unicoException.getMensagemSemCodigoDeErro();
            }

            pendencia.setCodigoErro(codigoErro);
            pendencia.setMensagemExcecao(mensagem);
            pendencia.setExcecao(Util.getStackTrace(throwable));
            pendencia.setGeracao(GeracaoUnico.get());
        } else {
            pendencia.setCodigoErro("");
            pendencia.setCodigoErro("");
            pendencia.setMensagemExcecao("");
            pendencia.setExcecao("");
            pendencia.setGeracao("");
        }

        // The transmission row is saved first. If saving it throws, the rejection row's new count
        // is not saved either.
        persistir(pendencia, sessao);
        if (pendenciaRejeicao != null) {
            persistir(pendenciaRejeicao, sessao);
        }

    }

    /**
     * Returns the first row with rejection code 0, or a new unsaved PendenciaNfe when none exists,
     * so callers never get null.
     */
    private PendenciaNfe getPendencia(List<PendenciaNfe> listaPendencia) {
        return listaPendencia.stream().filter((p) -> {
            return p.getCodigoRejeicao() == 0;
        }).findFirst().orElseGet(PendenciaNfe::new);
    }

    /**
     * Chooses the rejection code from either the return or the protocol status, then finds or
     * creates the row for that code and increments its same-rejection counter. The row is not
     * saved here; the caller saves it.
     */
    private PendenciaNfe getPendenciaRejeicao(List<PendenciaNfe> listaPendencia, int codigo, String mensagem, int codigoProtocolo, String mensagemProtocolo) {
        int codigoRejeicao;
        String mensagemRejeicao;
        // below 200 the rejection comes from the protocol
        if (codigo >= 200) {
            // Example: return code 539 is at least 200, so 539 and its message are used directly.
            // With return 104 and protocol 539, the protocol's 539 would be used.
            codigoRejeicao = codigo;
            mensagemRejeicao = mensagem;
        } else {
            codigoRejeicao = codigoProtocolo;
            mensagemRejeicao = mensagemProtocolo;
        }

        // A code of 0 means there is nothing to record. The caller then saves only the
        // transmission row.
        if (codigoRejeicao == 0) {
            return null;
        }

        // Matching is by code only. If an existing row's stored message differs, it is kept and
        // the new text is dropped.
        PendenciaNfe pendenciaRejeicao = listaPendencia.stream().filter((p) -> {
            return p.getCodigoRejeicao() == codigoRejeicao;
        }).findFirst().orElseGet(() -> {
            PendenciaNfe pendencia = new PendenciaNfe();
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
            return pendencia;
        });
        // Each call counts one more occurrence of this code. validarLista compares that count with
        // its threshold on the next attempt.
        pendenciaRejeicao.incQtdMesmaRejeicao();
        return pendenciaRejeicao;
    }

    /**
     * Finds the row for this NF-e consultation key, or starts one with the key set so that
     * gravarPendenciaNfe picks the key limit of 10. It throws if the limit is reached.
     */
    public void gravarPorChaveConsultaNfe(Sessao sessao, String chaveAcesso) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorChaveConsultaNfe(chaveAcesso);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveConsultaNfe(chaveAcesso);
        }

        gravarPendenciaNfe(pendencia, sessao);
    }

    /**
     * Receipt-based NF-e consultation: the receipt field sends gravarPendenciaNfe to the receipt
     * limit of 40.
     */
    public void gravarPorReciboNfe(Sessao sessao, String recibo) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorReciboNfe(recibo);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setReciboNfe(recibo);
        }

        gravarPendenciaNfe(pendencia, sessao);
    }

    /**
     * MDF-e receipt consultation. A new row only has the MDF-e receipt set, so it reaches the
     * MDF-e receipt branch in gravarPendenciaNfe and its limit of 40.
     */
    public void gravarPorReciboMdfe(Sessao sessao, String recibo) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorReciboMdfe(recibo);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setReciboMdfe(recibo);
        }

        gravarPendenciaNfe(pendencia, sessao);
    }

    /**
     * MDF-e key consultation. A new row has only the MDF-e key, so gravarPendenciaNfe applies the
     * key limit of 10.
     */
    public void gravarPorChaveConsultaMdfe(Sessao sessao, String chaveAcesso) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorChaveMdfe(chaveAcesso);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveMdfe(chaveAcesso);
        }

        gravarPendenciaNfe(pendencia, sessao);
    }

    /**
     * Blocks a new NF-e number-void request when a rejection for the same series, model and number
     * range has already come back 20 - 5 = 15 times or more. The message shows the full maximum of
     * 20, not 15.
     */
    public void validarPorChaveInutilizacaoNfe(Sessao sessao, String serie, String modelo, Integer numeroNotaInicial, Integer numeroNotaFinal) throws UnicoMensagemUsuarioException {
        // The lookup key is serie, then modelo, then the initial and final numbers, each formatted
        // by Util.zeroEsquerda with width 8. gravarInutilizacaoNfe must build the key the same
        // way, or the check and the record would use different rows.
        String chaveInutilizacao = serie + modelo + Util.zeroEsquerda(numeroNotaInicial, 8) + Util.zeroEsquerda(numeroNotaFinal, 8);
        List<PendenciaNfe> listaPendencia = getDao().buscarPorChaveInutilizacaoNfe(chaveInutilizacao);
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                // The first row at or over the threshold throws. Rows below it do not block, and
                // an empty or null list passes.
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaRejeicaoInutilizacaoNfe(sessao) - 5) {
                    throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + getQuantidadeMaximaRejeicaoInutilizacaoNfe(sessao) + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + Remessa.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao());
                }
            }
        }

    }

    /**
     * Records one void rejection for a number range: it finds the row for this key and code, or
     * creates one, then increments both counters and stamps the time. There is no 65-minute reset
     * here, so the same-rejection count only grows.
     */
    public void gravarInutilizacaoNfe(Sessao sessao, String serie, String modelo, Integer numeroNotaInicial, Integer numeroNotaFinal, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        String chaveInutilizacao = serie + modelo + Util.zeroEsquerda(numeroNotaInicial, 8) + Util.zeroEsquerda(numeroNotaFinal, 8);
        // A row is specific to both the key and the rejection code, so a different code for the
        // same range gets its own row and its own count.
        PendenciaNfe pendencia = getDao().buscarPorChaveInutilizacaoRejeicaoNfe(chaveInutilizacao, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveInutilizacaoNfe(chaveInutilizacao);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        // The inherited gravar gets 0 for a row without an id and 1 for one that has an id.
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * Blocks an NF-e event for this key and event type once a rejection has repeated the type's
     * maximum minus 5 times: 25 - 5 = 20 for DOWNLOAD and 20 - 5 = 15 for other types.
     */
    public void validarPorEventoChaveNfe(Sessao sessao, String chaveAcesso, TipoEventoNFE tipo) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarPorTipoEventoChaveNfe(tipo, chaveAcesso);
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaRejeicaoEventoNfe(sessao, tipo) - 5) {
                    // For DOWNLOAD the rejection code and message are left out of the text; other
                    // types append both.
                    throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + tipo.getDescricao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + getQuantidadeMaximaRejeicaoEventoNfe(sessao, tipo) + Remessa.IiIIiiiiiiIiiI("") + (TipoEventoNFE.DOWNLOAD.equals(tipo) ? "" : pendencia.getCodigoRejeicao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao()));
                }
            }
        }

    }

    /**
     * Records an NF-e event rejection keyed by event type, access key and rejection code, creating
     * the row on first sight. validarPorEventoChaveNfe checks it next time.
     */
    public void gravarEventoNfe(Sessao sessao, String chaveAcesso, TipoEventoNFE tipo, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorTipoEventoChaveNfeRejeicao(tipo, chaveAcesso, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveNfeEvento(chaveAcesso);
            pendencia.setTipoEventoNFE(tipo);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * Throws once the DAO's count of NF-e consultations for this filial and NSU reaches 5.
     * gravarPorPorNsuNfe adds one row per consultation for that count to include.
     */
    public void validarPorNsuNfe(Sessao sessao, Filial filial, Long nsu) throws UnicoMensagemUsuarioException {
        if (getDao().buscarConsultasNsuNfeUltimaHora(filial.getId(), nsu) >= getQuantidadeMaximaNSUPorHora(sessao)) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + nsu + Remessa.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * CT-e counterpart with the same limit of 5, counted by a CT-e-specific DAO query.
     */
    public void validarPorNsuCte(Sessao sessao, Filial filial, Long nsu) throws UnicoMensagemUsuarioException {
        if (getDao().buscarConsultasNsuCteUltimaHora(filial.getId(), nsu) >= getQuantidadeMaximaNSUPorHora(sessao)) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + nsu + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Allows a received-documents (documentos destinados) query only if two tests pass. First, the
     * DAO's count for the filial must be below 18. Second, the latest rows recorded with rejection
     * R_137 and then R_656 must both have their consultation time at least an hour ago. The first
     * test that fails throws, so the R_656 row is never looked at when R_137 already blocks.
     */
    public void validarConsultaDocumentosDestinados(Sessao sessao, Filial filial) throws UnicoMensagemUsuarioException {
        if (getDao().buscarConsultasDocumentosDestinadosUltimaHora(filial.getId()) >= getQuantidadeMaximaDocumentosDestinadosPorHora(sessao)) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + this.getMsgNTConsumoIndevidoManifestacao() + Remessa.IiIIiiiiiiIiiI(""));
        } else {
            // The cut-off is one hour before now. A row with a consultation time after it blocks;
            // a time exactly one hour ago does not, since compareTo must be positive.
            LocalDateTime dataLimite = DataHoraFactory.getDataHora().minusHours(1);
            PendenciaNfe ultimaConsulta = getDao().buscarUltimaConsultaDocumentoDestinado(filial.getId(), CodigoRejeicaoNfe.R_137.getId());
            if (ultimaConsulta != null && ultimaConsulta.getDataHoraConsultaNsuNfe().compareTo(dataLimite) > 0) {
                throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), this.gerarMsgConsumoIndevidoManifestacao(ultimaConsulta, Remessa.IiIIiiiiiiIiiI("")));
            } else {
                ultimaConsulta = getDao().buscarUltimaConsultaDocumentoDestinado(filial.getId(), CodigoRejeicaoNfe.R_656.getId());
                if (ultimaConsulta != null && ultimaConsulta.getDataHoraConsultaNsuNfe().compareTo(dataLimite) > 0) {
                    throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), this.gerarMsgConsumoIndevidoManifestacao(ultimaConsulta, Remessa.IiIIiiiiiiIiiI("")));
                }

            }
        }
    }

    /**
     * Joins fixed text pieces, the technical-note text from getMsgNTConsumoIndevidoManifestacao,
     * the rejection label passed in and the row's formatted consultation time into one user
     * message.
     */
    private String gerarMsgConsumoIndevidoManifestacao(PendenciaNfe pendencia, String rejeicao) {
        StringBuilder sb = new StringBuilder();
        sb.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        sb.append(getMsgNTConsumoIndevidoManifestacao());
        sb.append(Remessa.IiIIiiiiiiIiiI(""));
        sb.append(rejeicao);
        sb.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        sb.append(Util.formataDataHora(pendencia.getDataHoraConsultaNsuNfe(), Remessa.IiIIiiiiiiIiiI("")));
        sb.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        return sb.toString();
    }

    /**
     * Inserts a new row on each call (no lookup first) with filial, NSU and the current time, so
     * every consultation adds a row.
     */
    public void gravarPorPorNsuNfe(Sessao sessao, Filial filial, Long nsu) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = new PendenciaNfe();
        pendencia.setIdFilial(filial.getId());
        pendencia.setNsuNfe(nsu);
        pendencia.setDataHoraConsultaNsuNfe(DataHoraFactory.getDataHora());
        incluir(pendencia, sessao);
    }

    /**
     * CT-e version: same fresh insert, but it fills the CT-e NSU and its consultation time.
     */
    public void gravarPorPorNsuCte(Sessao sessao, Filial filial, Long nsu) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = new PendenciaNfe();
        pendencia.setIdFilial(filial.getId());
        pendencia.setNsuCte(nsu);
        pendencia.setDataHoraConsultaNsuCte(DataHoraFactory.getDataHora());
        incluir(pendencia, sessao);
    }

    /**
     * Keeps one row per filial and rejection code for received-documents queries: it updates the
     * latest matching row's consultation time or creates the row.
     * validarConsultaDocumentosDestinados reads these rows for R_137 and R_656.
     */
    public void gravarConsultaDocumentosDestinados(Sessao sessao, Filial filial, int codigoRejeicao) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarUltimaConsultaDocumentoDestinado(filial.getId(), codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setIdFilial(filial.getId());
            pendencia.setTipoEventoNFE(TipoEventoNFE.CONSULTA_DOCUMENTOS_DESTINADOS);
            pendencia.setCodigoRejeicao(codigoRejeicao);
        }

        pendencia.setDataHoraConsultaNsuNfe(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            incluir(pendencia, sessao);
        } else {
            alterar(pendencia, sessao);
        }

    }

    /**
     * Unlike the coded overload, this one always inserts a new row with no rejection code, one per
     * successful query.
     */
    public void gravarConsultaDocumentosDestinados(Sessao sessao, Filial filial) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = new PendenciaNfe();
        pendencia.setIdFilial(filial.getId());
        pendencia.setTipoEventoNFE(TipoEventoNFE.CONSULTA_DOCUMENTOS_DESTINADOS);
        pendencia.setDataHoraConsultaNsuNfe(DataHoraFactory.getDataHora());
        incluir(pendencia, sessao);
    }

    /**
     * CT-e version: it also inserts a new row typed CONSULTA_DOCUMENTOS_DESTINADOS, but stamps the
     * CT-e consultation time instead of the NF-e one.
     */
    public void gravarConsultaDocumentosDestinadosCte(Sessao sessao, Filial filial) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = new PendenciaNfe();
        pendencia.setIdFilial(filial.getId());
        pendencia.setTipoEventoNFE(TipoEventoNFE.CONSULTA_DOCUMENTOS_DESTINADOS);
        pendencia.setDataHoraConsultaNsuCte(DataHoraFactory.getDataHora());
        incluir(pendencia, sessao);
    }

    /**
     * Blocks sending this NF-e when any of its rejection rows has reached 30 - 5 = 25 repeats. The
     * message shows the note number, the maximum of 30, and the stored code and text.
     */
    public void validarPorIdNfe(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarPorIdNfe(notaFiscal.getId());
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaMesmaRejeicaoAutorizacao(sessao) - 5) {
                    throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + Remessa.IiIIiiiiiiIiiI("") + getQuantidadeMaximaMesmaRejeicaoAutorizacao(sessao) + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + Remessa.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                }
            }
        }

    }

    /**
     * Counts one transmission and one occurrence of this rejection for the NF-e, creating the row
     * on first sight, and saves it through gravar with 0 for new rows and 1 for existing ones.
     */
    public void gravarTransmissaoNfe(Sessao sessao, Long idNfe, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorIdNfeRejeicao(idNfe, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setIdNfe(idNfe);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * MDF-e version of validarPorIdNfe with the same 25-repeat threshold, from the authorization
     * maximum of 30.
     */
    public void validarPorIdMdfe(Sessao sessao, ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarPorIdMdfe(manifesto.getId());
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaMesmaRejeicaoAutorizacao(sessao) - 5) {
                    throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + manifesto.getNumeroManifesto() + Remessa.IiIIiiiiiiIiiI("") + getQuantidadeMaximaMesmaRejeicaoAutorizacao(sessao) + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + Remessa.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                }
            }
        }

    }

    /**
     * MDF-e version of gravarTransmissaoNfe. Rows are found by MDF-e id plus rejection code.
     */
    public void gravarTransmissaoMdfe(Sessao sessao, Long idMdfe, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorIdMdfeRejeicao(idMdfe, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setIdMdfe(idMdfe);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * Blocks an MDF-e event once a rejection for this key and event type has repeated 20 - 5 = 15
     * times.
     */
    public void validarPorEventoChaveMdfe(Sessao sessao, String chaveAcesso, TipoEventoMDFE tipo) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarPorTipoEventoChaveMdfe(tipo, chaveAcesso);
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaRejeicaoEventoMdfe(sessao) - 5) {
                    throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + tipo.getDescricao() + Remessa.IiIIiiiiiiIiiI("") + getQuantidadeMaximaRejeicaoEventoMdfe(sessao) + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + Remessa.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao());
                }
            }
        }

    }

    /**
     * Records an MDF-e event rejection keyed by event type, access key and code, then increments
     * the counters and stamps the time.
     */
    public void gravarEventoMdfe(Sessao sessao, String chaveAcesso, TipoEventoMDFE tipo, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorTipoEventoChaveMdfeRejeicao(tipo, chaveAcesso, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveMdfeEvento(chaveAcesso);
            pendencia.setTipoEventoMDFE(tipo);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * CT-e version of validarPorIdNfe, blocking at 25 repeats and naming the CT-e number in the
     * message.
     */
    public void validarPorIdCte(Sessao sessao, ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarPorIdCte(conhecimento.getId());
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaMesmaRejeicaoAutorizacao(sessao) - 5) {
                    throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + getQuantidadeMaximaMesmaRejeicaoAutorizacao(sessao) + Remessa.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao() + Remessa.IiIIiiiiiiIiiI(""));
                }
            }
        }

    }

    /**
     * CT-e version of gravarTransmissaoNfe, with rows found by CT-e id plus rejection code.
     */
    public void gravarTransmissaoCte(Sessao sessao, Long idCte, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorIdCteRejeicao(idCte, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setIdCte(idCte);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * CT-e receipt consultation. A new row has only the CT-e receipt set, so gravarPendenciaNfe
     * applies the receipt limit of 40.
     */
    public void gravarPorReciboCte(Sessao sessao, String recibo) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorReciboCte(recibo);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setReciboCte(recibo);
        }

        gravarPendenciaNfe(pendencia, sessao);
    }

    /**
     * CT-e number-void check, with the key built as in validarPorChaveInutilizacaoNfe but from
     * Long numbers. It also uses the NF-e void maximum, blocking at 20 - 5 = 15.
     */
    public void validarPorChaveInutilizacaoCte(Sessao sessao, String serie, String modelo, Long numeroCteInicial, Long numeroCteFinal) throws UnicoMensagemUsuarioException {
        String chaveInutilizacao = serie + modelo + Util.zeroEsquerda(numeroCteInicial, 8) + Util.zeroEsquerda(numeroCteFinal, 8);
        List<PendenciaNfe> listaPendencia = getDao().buscarPorChaveInutilizacaoCte(chaveInutilizacao);
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaRejeicaoInutilizacaoNfe(sessao) - 5) {
                    throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + getQuantidadeMaximaRejeicaoInutilizacaoNfe(sessao) + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + Remessa.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao());
                }
            }
        }

    }

    /**
     * Records a CT-e void rejection under the same key format, one row per key and rejection code.
     */
    public void gravarInutilizacaoCte(Sessao sessao, String serie, String modelo, Long numeroCteInicial, Long numeroCteFinal, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        final String chaveInutilizacao = serie + modelo + Util.zeroEsquerda(numeroCteInicial, 8) + Util.zeroEsquerda(numeroCteFinal, 8);
        PendenciaNfe pendencia = getDao().buscarPorChaveInutilizacaoRejeicaoCte(chaveInutilizacao, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveInutilizacaoCte(chaveInutilizacao);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * Blocks a CT-e event once a rejection for this key and event type has repeated 20 - 5 = 15
     * times.
     */
    public void validarPorEventoChaveCte(Sessao sessao, String chaveAcesso, TipoEventoCTe tipo) throws UnicoMensagemUsuarioException {
        List<PendenciaNfe> listaPendencia = getDao().buscarPorTipoEventoChaveCte(tipo, chaveAcesso);
        if (!Util.listNullOrEmpty(listaPendencia)) {
            Iterator iterator = listaPendencia.iterator();

            while (iterator.hasNext()) {
                PendenciaNfe pendencia = (PendenciaNfe) iterator.next();
                if (pendencia.getQtdMesmaRejeicao() >= getQuantidadeMaximaRejeicaoEventoCte(sessao) - 5) {
                    throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + tipo.getDescricao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + getQuantidadeMaximaRejeicaoEventoCte(sessao) + Remessa.IiIIiiiiiiIiiI("") + pendencia.getCodigoRejeicao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + pendencia.getMensagemRejeicao());
                }
            }
        }

    }

    /**
     * Records a CT-e event rejection keyed by event type, access key and code.
     */
    public void gravarEventoCte(Sessao sessao, String chaveAcesso, TipoEventoCTe tipo, Integer codigoRejeicao, String mensagemRejeicao) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorTipoEventoChaveCteRejeicao(tipo, chaveAcesso, codigoRejeicao);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveCteEvento(chaveAcesso);
            pendencia.setTipoEventoCTe(tipo);
            pendencia.setCodigoRejeicao(codigoRejeicao);
            pendencia.setMensagemRejeicao(mensagemRejeicao);
        }

        pendencia.incQtdMesmaRejeicao();
        pendencia.incQtdTransmissao();
        pendencia.setUltimaTransmissao(DataHoraFactory.getDataHora());
        if (pendencia.getId() == null) {
            gravar(0, pendencia, sessao);
        } else {
            gravar(1, pendencia, sessao);
        }

    }

    /**
     * CT-e key consultation, limited to 10 per window through the key branch of
     * gravarPendenciaNfe.
     */
    public void gravarPorChaveConsultaCte(Sessao sessao, String chaveAcesso) throws UnicoMensagemUsuarioException {
        PendenciaNfe pendencia = getDao().buscarPorChaveConsultaCte(chaveAcesso);
        if (pendencia == null) {
            pendencia = new PendenciaNfe();
            pendencia.setChaveCte(chaveAcesso);
        }

        gravarPendenciaNfe(pendencia, sessao);
    }

    /**
     * Every limit is a fixed constant, and the Sessao parameter is not read. The private ones are
     * used only inside this class; the public ones can also be read by callers.
     */
    private Integer getQuantidadeMaximaConsultaChaveNfe(Sessao sessao) {
        return 10;
    }

    public Integer getQuantidadeMaximaConsultaReciboNfe(Sessao sessao) {
        return 40;
    }

    private Integer getQuantidadeMaximaRejeicaoInutilizacaoNfe(Sessao sessao) {
        return 20;
    }

    private Integer getQuantidadeMaximaRejeicaoEventoMdfe(Sessao sessao) {
        return 20;
    }

    private Integer getQuantidadeMaximaRejeicaoEventoCte(Sessao sessao) {
        return 20;
    }

    /**
     * DOWNLOAD events allow 25 same-rejection repeats and every other NF-e event type 20. The
     * validar method subtracts 5 from this.
     */
    private Integer getQuantidadeMaximaRejeicaoEventoNfe(Sessao sessao, TipoEventoNFE tipo) {
        return TipoEventoNFE.DOWNLOAD.equals(tipo) ? 25 : 20;
    }

    /**
     * Plain transmissions allowed in one 65-minute window. validarLista applies it to NFC-e, voids
     * and cancellations, and gravarPendenciaNfe to rows with no key or receipt.
     */
    public Integer getQuantidadeMaximaTransmissao(Sessao sessao) {
        return 10;
    }

    /**
     * Base for authorization rejection limits: NFC-e blocks at 30 - 10 = 20, and NF-e, MDF-e and
     * CT-e at 30 - 5 = 25.
     */
    public Integer getQuantidadeMaximaMesmaRejeicaoAutorizacao(Sessao sessao) {
        return 30;
    }

    /**
     * Base for void and cancellation rejection limits in registrarTransmissao: 20 - 5 = 15.
     */
    public Integer getQuantidadeMaximaMesmaRejeicaoOutrosEventos(Sessao sessao) {
        return 20;
    }

    /**
     * NSU consultations allowed for one filial and NSU before validarPorNsuNfe or validarPorNsuCte
     * throws.
     */
    public Integer getQuantidadeMaximaNSUPorHora(Sessao sessao) {
        return 5;
    }

    /**
     * Received-documents queries allowed for one filial before validarConsultaDocumentosDestinados
     * throws.
     */
    public Integer getQuantidadeMaximaDocumentosDestinadosPorHora(Sessao sessao) {
        return 18;
    }

    /**
     * Public list lookups used by gravarPendencia and open to callers. They return the DAO's list
     * as is.
     */
    public List<PendenciaNfe> buscarListaPorNfce(Long idNfce) {
        return getDao().buscarListaPorNfce(idNfce);
    }

    public List<PendenciaNfe> buscarListaPorInutilizacao(Long idInutilizacaoNfce) {
        return getDao().buscarListaPorInutilizacao(idInutilizacaoNfce);
    }

    /**
     * Deletes each row the DAO reports as old through the inherited excluir, one at a time. An
     * exception stops the loop and leaves the remaining rows.
     */
    public void apagarRegistrosAntigos(Sessao sessao) throws UnicoMensagemUsuarioException {
        Iterator iterator = getDao().getListaRegistrosAntigos().iterator();

        while (iterator.hasNext()) {
            PendenciaNfe pendenciaNfe = (PendenciaNfe) iterator.next();
            this.excluir(pendenciaNfe, sessao);
        }

    }

    /**
     * Counts contingency NFC-e for the given identification, using the same two statuses as
     * getGridContigenciaNfce.
     */
    public int buscarQtdContigenciaWeb(String identificacao) {
        return getDao().buscarQuantidade(identificacao, new Integer[]{StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(), StatusNfce.CONTIGENCIA_REJEITADA.getId()});
    }

    /**
     * Counts NFC-e with authorization or consultation problems, with the same statuses as
     * getGridProblemaAutorizacao.
     */
    public int buscarQtdProblemasWeb(String identificacao) {
        return getDao().buscarQuantidade(identificacao, new Integer[]{StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(), StatusNfce.PROBLEMAS_NA_CONSULTA.getId()});
    }

    /**
     * Void and cancellation counts come from DAO queries of their own, with no status list passed
     * from here.
     */
    public int buscarQtdInutilizacaoWeb(String identificacao) {
        return getDao().buscarQuantidadeInutilizacao(identificacao);
    }

    public int buscarQtdCancelamentoWeb(String identificacao) {
        return getDao().buscarQuantidadeCancelamento(identificacao);
    }

    /**
     * Read-only lookups passed straight to the DAO. The varargs rejection codes let the caller
     * match several codes in one query.
     */
    public List<PendenciaNfe> buscarListaRejeicoes(Long idNfe) {
        return getDao().buscarListaRejeicoes(idNfe);
    }

    public PendenciaNfe buscarPorTipoEventoChaveNfeRejeicao(TipoEventoNFE tipo, String chaveAcesso, Integer... codigosRejeicao) {
        return getDao().buscarPorTipoEventoChaveNfeRejeicao(tipo, chaveAcesso, codigosRejeicao);
    }

    public PendenciaNfe buscarUltimoEventoNfe(String chaveAcesso, List<TipoEventoNFE> tipos, Integer... codigosRejeicao) {
        return getDao().buscarUltimoEventoNfe(chaveAcesso, tipos, codigosRejeicao);
    }

    /**
     * Download-attempt count and the last attempt's millisecond value for an access key, as the
     * DAO returns them.
     */
    public int buscarQuantidadeTentativaDownload(String chaveAcesso) {
        return getDao().buscarQuantidadeTentativaDownload(chaveAcesso);
    }

    public Long buscarUltimoMillisTentativaDownload(String chaveAcesso) {
        return getDao().buscarUltimoMillisTentativaDownload(chaveAcesso);
    }

    public PendenciaNfe buscarUltimaCienciaNfe(String chaveAcesso) {
        return getDao().buscarUltimaCienciaNfe(chaveAcesso);
    }

    /**
     * Fixed technical-note text, used both in the count-limit message and, through
     * gerarMsgConsumoIndevidoManifestacao, in the R_137 and R_656 block messages.
     */
    public String getMsgNTConsumoIndevidoManifestacao() {
        return Remessa.IiIIiiiiiiIiiI("");
    }
}

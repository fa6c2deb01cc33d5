/*
 * Rules for financing tables: grid and combo definitions, a check that blocks marking a second
 * table as default, and a save step that keeps the child rows in step with the parent. gravar
 * first persists the table through the inherited logic. It then removes or rewrites the
 * installments, finalizers and payment conditions through the three sibling rule classes, each
 * keyed by the table's codigo. validarObjeto relies on buscaTabelaFinanciamentoDefault, which the
 * DAO answers.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.dao.TabelaFinanciamentoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;

import java.util.ArrayList;
import java.util.List;

public class TabelaFinanciamentoCommonRN extends AbstractRegraNegocio<TabelaFinanciamento, TabelaFinanciamentoCommonDAO> {

    public TabelaFinanciamentoCommonRN() {
        super(new TabelaFinanciamentoCommonDAO());
    }

    public TabelaFinanciamentoCommonRN(TabelaFinanciamentoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Five columns: a first one of width 0 with justification off, then widths 30, 100, 100
        // and 100 with justification on.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        boolean justificada = false;
        colunas.add(new ColunaSQL("", Configuracao.IiIIiiiiiiIiiI(""), 0, justificada));
        colunas.add(new ColunaSQL("", Formula.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler(sessao, this, colunas);
    }

    @Override
    public GridControler getGridCombo(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        boolean justificada = false;
        colunas.add(new ColunaSQL("", Configuracao.IiIIiiiiiiIiiI(""), 0, justificada));
        colunas.add(new ColunaSQL("", Formula.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 100, true));
        // Same columns as getGrid; the extra false argument is the only difference between the two
        // grids.
        return new GridControler(sessao, this, colunas,false);
    }

    @Override
    public void validarObjeto(int acao, TabelaFinanciamento objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        TabelaFinanciamento tabelaFinanciamento = objeto;
        // Only tables flagged as default are checked, so saving a non-default table never fails
        // here.
        if (objeto.isPadrao()) {
            tabelaFinanciamento = buscaTabelaFinanciamentoDefault();
            // Rejects the save when another table already holds the default flag, e.g. existing
            // default id 3 and objeto id 5. It passes if none exists or if the default is this
            // same record. A new record without an id fails the equals test, so it is rejected
            // while any default exists.
            if (tabelaFinanciamento != null && !tabelaFinanciamento.getId().equals(objeto.getId())) {
                // The message embeds the codigo and nome of the table currently marked as default.
                throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") + tabelaFinanciamento.getCodigo() + Configuracao.IiIIiiiiiiIiiI("") + tabelaFinanciamento.getNome() + Formula.IiIIiiiiiiIiiI(""));
            }
        }
    }

    @Override
    public Long gravar(int acao, TabelaFinanciamento objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        TabelaFinanciamento objetoPersistido = objeto;
        // The parent goes through the inherited save before any child row is touched, so an
        // exception there leaves the children unchanged.
        Long id = super.gravar(acao, objetoPersistido, sessao);
        // acao 2: exclusao; demais acoes regravam os itens do financiamento
        if (acao == 2) {
            // Children are removed by codigo rather than id, so the object must still carry its
            // codigo when acao is 2.
            TabelaFinanciamentoParcelasCommonRN.getInstance().excluirParcelasPorFinanciamento(sessao, objetoPersistido.getCodigo());
            TabelaFinanciamentoFinalizadorCommonRN.getInstance().excluirFinalizadoresPorFinanciamento(sessao, objetoPersistido.getCodigo());
            TabelaFinanciamentoCondicoesPagamentoCommonRN.getInstance().excluirCondicoesPagamentoPorFinanciamento(sessao, objetoPersistido.getCodigo());
        } else {
            // Any other acao replaces each child set wholesale: each sibling deletes every row
            // stored under the codigo and inserts the list carried by objeto, so a null or empty
            // list leaves no rows of that kind.
            TabelaFinanciamentoParcelasCommonRN.getInstance().updateParcelasFinanciamento(sessao, objetoPersistido);
            TabelaFinanciamentoFinalizadorCommonRN.getInstance().updateFinalizadoresFinanciamento(sessao, objetoPersistido.getCodigo(), objetoPersistido.getFinalizadores());
            TabelaFinanciamentoCondicoesPagamentoCommonRN.getInstance().updateCondicoesPagamentoFinanciamento(sessao, objetoPersistido.getCodigo(), objetoPersistido.getCondicoesPagamento());
        }
        Long idObjeto = id;
        return idObjeto;
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        UnicoComboboxControler combobox = new UnicoComboboxControler(getDao().getSelectCombo());
        Sessao s = sessao;
        return combobox;
    }

    /**
     * Delegates to the DAO; validarObjeto treats a null result as no default table existing.
     */
    public TabelaFinanciamento buscaTabelaFinanciamentoDefault() {
        return getDao().buscaTabelaFinanciamentoDefault();
    }

    /**
     * Returns the instance held by PoolRegraNegocio, the same way gravar reaches the sibling rule
     * classes.
     */
    public static TabelaFinanciamentoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaFinanciamentoCommonRN.class);
    }
}

/*
 * Business rules for states (Estado), with data access through EstadoCommonDAO. It builds two grid
 * layouts, a prompt built on the main grid and a combo box. It also offers an autocomplete lookup
 * by UF and country id, a session-based adjustment passed to the DAO, and a lookup by name that
 * ignores accents. Most methods hand their work directly to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EstadoCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;

import java.util.ArrayList;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

import evdemex.nfce.GeraDanfeNfce;

public class EstadoCommonRN extends AbstractRegraNegocio<Estado, EstadoCommonDAO> {

    public EstadoCommonRN() {
        super(new EstadoCommonDAO());
    }

    public EstadoCommonRN(EstadoCommonDAO dao) {
        super(dao);
    }

    //<editor-fold desc="grid">
    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> listColunas = new ArrayList<ColunaSQL>();

        listColunas.add(new ColunaSQL("", CacheTemporario.IiIIiiiiiiIiiI(""), 0, false));
        listColunas.add(new ColunaSQL("", GeraDanfeNfce.IiIIiiiiiiIiiI(""), 50, true));
        listColunas.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), 100, true));

        // This fourth column uses the longer constructor, with an extra text argument and a
        // one-element String array. getGridVersaoPafEstado leaves this column out.
        listColunas.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI(""),
                GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""), 100, true,
                new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));

        GridControler<EstadoCommonRN> ctrl = new GridControler<EstadoCommonRN>(sessao, EstadoCommonRN.this, listColunas);
        ctrl.setOrdemDefault(new Ordem(""));

        return ctrl;
    }

    /**
     * Uses the same first three columns and default order as getGrid but drops the fourth. Column
     * changes made in getGrid have to be copied here by hand.
     */
    public GridControler getGridVersaoPafEstado(Sessao sessao) {
        List<ColunaSQL> listColunas = new ArrayList<ColunaSQL>();

        listColunas.add(new ColunaSQL("", CacheTemporario.IiIIiiiiiiIiiI(""), 0, false));
        listColunas.add(new ColunaSQL("", GeraDanfeNfce.IiIIiiiiiiIiiI(""), 50, true));
        listColunas.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), 100, true));

        GridControler<EstadoCommonRN> ctrl = new GridControler<EstadoCommonRN>(sessao, EstadoCommonRN.this, listColunas);
        ctrl.setOrdemDefault(new Ordem(""));
        return ctrl;
    }

    public PromptControler<Estado, EstadoCommonRN> getPrompt(Sessao sessao) {
        // Wraps the result of getGrid, so any change to getGrid's columns or order also changes
        // this prompt.
        return new PromptControler<Estado, EstadoCommonRN>(this.getGrid(sessao), new ColunaSQL(""), new ColunaSQL[]{new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI(""))});
    }

    /**
     * Gets the shared instance from PoolRegraNegocio, keyed by this class.
     */
    public static EstadoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EstadoCommonRN.class);
    }
    // </editor-fold>

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    public List<Estado> getDadosAutocompleteEstadoWeb(String uf, Integer idPais) {
        return getDao().getDadosAutocompleteEstadoWeb(uf, idPais);
    }

    /**
     * Passes the session to the DAO, which may throw UnicoMensagemUsuarioException.
     */
    public void ajustarDescricaoEstadoRoraima(Sessao sessao) throws UnicoMensagemUsuarioException {
        getDao().ajustarDescricaoEstadoRoraima(sessao);
    }

    /**
     * Remove acentuação para comparar.
     */
    public Estado buscarPorNome(String descricao) {
        // When nothing matches, the method returns this empty Estado, never null, so callers must
        // check its fields to detect "not found".
        Estado estado = new Estado();
        // Loads the full list of states on every call and searches it in memory.
        List<Estado> listEstado = buscarLista();
        if (!Util.listNullOrEmpty(listEstado) && !Util.stringNullOrEmpty(descricao)) {
            // Only the input is accented-stripped and uppercased here. Stored names are trimmed
            // but the input is not, so input with surrounding spaces will not match.
            descricao = Util.removerAcentos(descricao).toUpperCase();

            for (Estado e : listEstado) {
                if (Util.removerAcentos(e.getNome().trim()).equalsIgnoreCase(descricao)) {
                    estado = e;
                    // Stops at the first match, so if two names are equal once accents are
                    // removed, the earlier one in the list wins.
                    break;
                }
            }
        }
        return estado;
    }
}

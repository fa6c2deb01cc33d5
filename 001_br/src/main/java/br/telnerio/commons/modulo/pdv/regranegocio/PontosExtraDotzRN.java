/*
 * Business rules for PontosExtraDotz records. Persistence is handed to a PontosExtraDotzDAO that
 * the constructor passes up to AbstractRegraNegocio, and both product lookups forward to that DAO
 * unchanged. getGrid builds the column list and default ordering for a GridControler bound to the
 * session and to this object, so the grid reaches its data through this rule class.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.pojo.pafecf.PontosExtraDotz;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.PontosExtraDotzDAO;

import java.util.ArrayList;
import java.util.List;

public class PontosExtraDotzRN extends AbstractRegraNegocio<PontosExtraDotz, PontosExtraDotzDAO> {

    /**
     * Single shared instance, created eagerly when the class loads and returned by getInstance;
     * the public constructor can still create further instances, each with its own DAO.
     */
    private static final PontosExtraDotzRN instance = new PontosExtraDotzRN();

    public static PontosExtraDotzRN getInstance() {
        return instance;
    }

    public PontosExtraDotzRN() {
        // Every construction creates a fresh DAO, and getDao returns that DAO from then on.
        super(new PontosExtraDotzDAO());
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Ten columns are added, and GridControler receives them in this order. The forms that
        // take a number and true also set a width of 50, 60 or 100, and two of them also pass a
        // one-element String array.
        List colunas = new ArrayList<>();
        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL(Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs
                .IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs
                .IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs
                .IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL("", Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
                            50, true, new String[] { Visualizador.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs
                .IiIIiiiiiiIiiI(""), 100, true, new String[] { Visualizador.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL("", GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs
                .IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs
                .IiIIiiiiiiIiiI(""), 60, true));
        colunas.add(new ColunaSQL(Visualizador.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs
                .IiIIiiiiiiIiiI(""), 60, true));

        GridControler controler = new GridControler(sessao, this, colunas);
        // Ordering the grid uses when the user has not chosen one.
        controler.setOrdemDefault(new Ordem(Visualizador.IiIIiiiiiiIiiI("")));
        return controler;
    }

    public PontosExtraDotz buscarPorIdProduto(Long idProduto) {
        // Straight pass-through to the DAO; idProduto is not checked here.
        return getDao().buscarPorIdProduto(idProduto);
    }

    public PontosExtraDotz buscarPorCodigoProduto(String codigoProduto) {
        // Same pass-through as the id lookup, keyed by the product code string instead.
        return getDao().buscarPorCodigoProduto(codigoProduto);
    }
}

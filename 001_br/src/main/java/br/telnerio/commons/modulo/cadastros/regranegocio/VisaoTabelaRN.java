/*
 * Business rules for table views (VisaoTabela) over a VisaoTabelaDAO. Each lookup runs one DAO
 * query, chosen by profile and by table name or alias, and by current or default view. When a row
 * is found, it attaches the view's columns from ColunaTabelaRN by view id; otherwise it returns
 * null. The count and combo methods pass straight through to the DAO.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.VisaoTabela;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.VisaoTabelaCommonRN;
import br.telnerio.commons.modulo.cadastros.dao.VisaoTabelaDAO;

public class VisaoTabelaRN extends VisaoTabelaCommonRN
{

    public VisaoTabelaRN()
    {
        super(new VisaoTabelaDAO());
    }

    public VisaoTabela getVisaoTabelaPorIdPerfilTabela(Long idPerfil, String aliasTabela)
    {
        // Despite the parameter name, the value is handed to the by-table DAO query.
        VisaoTabela vg = getDao().getVisaoTabelaPorIdPerfilTabela(idPerfil, aliasTabela);

        if (vg != null)
        {
            // Columns come from a separate query keyed by the view id, so the caller gets either a
            // view with its columns or null.
            vg.setColunas(ColunaTabelaRN.getInstance().buscarListaPorIdVisaoTabela(vg.getId()));
        }

        return vg;
    }

    public VisaoTabela getVisaoAtualTabelaPorIdPerfilTabela(Long idPerfil, String aliasTabela)
    {
        VisaoTabela vg = getDao().getVisaoAtualTabelaPorIdPerfilTabela(idPerfil, aliasTabela);

        if (vg != null)
        {
            vg.setColunas(ColunaTabelaRN.getInstance().buscarListaPorIdVisaoTabela(vg.getId()));
        }

        return vg;
    }

    public VisaoTabela getVisaoAtualTabelaPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela)
    {
        VisaoTabela vg = getDao().getVisaoAtualTabelaPorIdPerfilAliasTabela(idPerfil, aliasTabela);

        if (vg != null)
        {
            vg.setColunas(ColunaTabelaRN.getInstance().buscarListaPorIdVisaoTabela(vg.getId()));
        }

        return vg;
    }

    public VisaoTabela getVisaoDefaultPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela)
    {
        // Same load-then-attach pattern, but this asks the DAO for the profile's default view by
        // alias rather than the current one.
        VisaoTabela vg = getDao().getVisaoDefaultPorIdPerfilAliasTabela(idPerfil, aliasTabela);

        if (vg != null)
        {
            vg.setColunas(ColunaTabelaRN.getInstance().buscarListaPorIdVisaoTabela(vg.getId()));
        }

        return vg;
    }

    public VisaoTabela getVisaoDefaultPorIdPerfilTabela(Long idPerfil, String aliasTabela)
    {
        VisaoTabela vg = getDao().getVisaoDefaultPorIdPerfilTabela(idPerfil, aliasTabela);

        if (vg != null)
        {
            vg.setColunas(ColunaTabelaRN.getInstance().buscarListaPorIdVisaoTabela(vg.getId()));
        }

        return vg;
    }

    public int getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(Long idPerfil, String tabela, String aliasTabela)
    {
        return getDao().getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(idPerfil, tabela, aliasTabela);
    }

    public UnicoComboboxControler getCombo(Long idPerfil, String tabela, String aliasTabela)
    {
        // The DAO builds the select for the combo and the controller wraps it, so each call
        // creates a new UnicoComboboxControler.
        return new UnicoComboboxControler(getDao().getSelectComboVisao(idPerfil, tabela, aliasTabela));
    }

    public VisaoTabela buscarVisaoDefault(Long idPerfilLogado, String aliasTabela, String tabela)
    {
        // The argument order here, alias before table, differs from getCombo and the count method,
        // which take table then alias.
        VisaoTabela vt = getDao().buscarVisaoDefault(idPerfilLogado, aliasTabela, tabela);
        if (vt != null)
        {
            vt.setColunas(ColunaTabelaRN.getInstance().buscarListaPorIdVisaoTabela(vt.getId()));
        }
        return vt;
    }

    public static VisaoTabelaRN getInstance()
    {
        // Obtained from PoolRegraNegocio by class instead of the public constructor.
        VisaoTabelaRN instance = PoolRegraNegocio.getInstance().getRegraNegocio(VisaoTabelaRN.class);
        return instance;
    }

    @Override
    public VisaoTabelaDAO getDao()
    {
        return (VisaoTabelaDAO) super.getDao();
    }

}

/*
 * Business rules for a perfil's permissions, built on PerfilPermissaoCommonRN and a
 * PerfilPermissaoDAO. getGridPorPerfil builds a five-column grid with a default order, a default
 * reference, and a default condition that compares a column with the given perfil id using
 * Operador.IGUAL. existeItem forwards to the DAO a check for whether an entry exists for a perfil,
 * permission type and permission.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.regranegocio.PerfilPermissaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.PerfilPermissaoDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.unimobile.pojo.ContainerDav;

public class PerfilPermissaoRN extends PerfilPermissaoCommonRN {

    public PerfilPermissaoRN() {
        super(new PerfilPermissaoDAO());
    }

    @Override
    protected PerfilPermissaoDAO getDao() {
        // The cast is valid because the constructor passes a PerfilPermissaoDAO. The method stays
        // protected, so outside callers go through this class's methods.
        return (PerfilPermissaoDAO) super.getDao();
    }

    public GridControler<PerfilPermissaoRN> getGridPorPerfil(Sessao sessao, Long idPerfil) {
        List<ColunaSQL> colunas = new ArrayList();
        // The first two columns are passed 0 and false; the last three are passed true with 20,
        // 100 and 20 in that order.
        colunas.add(new ColunaSQL("", Agrupamento.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 20, true));
        colunas.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 20, true));

        GridControler<PerfilPermissaoRN> result = new GridControler(sessao, this, colunas);
        result.setOrdemDefault(new Ordem(ContainerDav.IiIIiiiiiiIiiI("")));
        result.addReferenciaDefault(new Referencia(Agrupamento.IiIIiiiiiiIiiI("")));
        // idPerfil goes into the condition as given, so a null id is not rejected here.
        result.addCodicaoDefault(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
        return result;
    }

    public static PerfilPermissaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PerfilPermissaoRN.class);
    }

    public boolean existeItem(Long idPerfil, Integer tipoPermissao, Long permissao) {
        // The answer depends on the whole combination of perfil, permission type and permission,
        // as checked by the DAO.
        return getDao().existeItem(idPerfil, tipoPermissao, permissao);
    }
}

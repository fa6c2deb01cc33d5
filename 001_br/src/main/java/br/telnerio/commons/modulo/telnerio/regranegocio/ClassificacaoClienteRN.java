/*
 * Provides the business rules for client classifications. They cover a list grid with six columns
 * and a default sort, a combo box fed by the DAO's select, and lookup by description.
 * AvaliacaoRevendaRN reads every classification through this class when it computes an
 * evaluation's classification.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.ClassificacaoCliente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.ClassificacaoClienteDAO;

import java.util.ArrayList;
import java.util.List;

public class ClassificacaoClienteRN extends AbstractRegraNegocio<ClassificacaoCliente, ClassificacaoClienteDAO> {
    public ClassificacaoClienteRN() {
        super(new ClassificacaoClienteDAO());
    }

    public static ClassificacaoClienteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaoClienteRN.class);
    }

    @Override
    public GridControler<?> getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        // The first column differs from the five after it: it has an empty first argument and
        // passes 0 and false, where the others pass 200 or 100 and true.
        colunas.add(new ColunaSQL("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 200, true));
        colunas.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 100, true));

        // The grid is built over this rules object and the six columns, in the order they were
        // added.
        GridControler<?> grid = new GridControler(sessao, this, colunas);
        // The default sort applies when no other order is chosen in the grid.
        grid.setOrdemDefault(new Ordem(IdentificacaoCFE.IiIIiiiiiiIiiI("")));

        return grid;
    }

    public ClassificacaoCliente buscarPorDescricao(String descricao) {
        // Delegates to the DAO, which decides what a missing or repeated description returns.
        return getDao().buscarPorDescricao(descricao);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Each call builds a new controller from the DAO's combo query.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

}

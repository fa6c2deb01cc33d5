/*
 * Reads the pending queue entries of a branch, located by branch code, and deletes queue entries
 * by id inside a caller's session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.domain.pojo.FilaPDV;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.util.ArrayList;
import java.util.List;

public class FilaPDVCommonDAO extends AbstractDAO<FilaPDV> {

    /**
     * The branch is first resolved from its code. An unknown code returns an empty list without
     * querying the queue. Otherwise it selects rows where the first column equals the branch id
     * and the second equals 0, in a fixed order.
     */
    public List<FilaPDV> buscarFilasPendentes(String codigoFilial) {

        Filial filial = FilialCommonRN.getInstance().buscarPorCodigo(codigoFilial);
        List<FilaPDV> filas = new ArrayList<>();
        if (filial != null) {
            USelect select = new USelect(getTabela(),
                    new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()),
                    new Condicao(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

            select.add(new Ordem(""));
            filas = buscarLista(select);
        }

        return filas;
    }

    /**
     * Deletes the rows whose id column equals id, within the caller's session.
     */
    public void excluirPorId(Sessao sessao, long id) {
        excluir(sessao,
                new Condicao("", Operador.IGUAL, id)
        );
    }
}

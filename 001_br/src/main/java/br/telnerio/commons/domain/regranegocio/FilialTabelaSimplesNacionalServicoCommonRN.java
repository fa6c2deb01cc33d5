/*
 * Counterpart of FilialTabelaSimplesNacionalCommonRN for FilialTabelaSimplesNacionalServico rows.
 * The filial id is stamped onto each rate before insertion, rows are read back per filial or per
 * date, and all rows of a filial are deleted in one DAO call. Inserts never clear earlier rates,
 * so a full replacement needs excluirListaPorFilial first and then gravarAliquotas.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FilialTabelaSimplesNacionalServicoCommonDAO;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacionalServico;

import java.time.LocalDate;
import java.util.List;

public class FilialTabelaSimplesNacionalServicoCommonRN extends AbstractRegraNegocio<FilialTabelaSimplesNacionalServico, FilialTabelaSimplesNacionalServicoCommonDAO> {

    public FilialTabelaSimplesNacionalServicoCommonRN() {
        super(new FilialTabelaSimplesNacionalServicoCommonDAO());
    }

    /**
     * Returns immediately for a null or empty list. Each rate is modified in place with idFilial
     * and included in list order, so with rates A, B and C, a failure on B leaves C unsaved.
     */
    public void gravarAliquotas(final Sessao sessao, final Long idFilial, List<FilialTabelaSimplesNacionalServico> lista) throws UnicoMensagemUsuarioException {
        FilialTabelaSimplesNacionalServicoCommonRN rn = this;
        if (Util.listNullOrEmpty(lista)) {
            return;
        }
        for (final FilialTabelaSimplesNacionalServico aliquota : lista) {
            aliquota.setIdFilial(idFilial);
            rn.incluir(aliquota, sessao);
        }
    }

    /**
     * Delegates the date lookup to the DAO and returns the one service rate row it selects for
     * that filial and day.
     */
    public FilialTabelaSimplesNacionalServico buscarTabelaSimplesNacionalPorPeriodo(final Long idFilial, final LocalDate data) {
        return this.getDao().buscarTabelaSimplesNacionalPorPeriodo(idFilial, data);
    }

    public List<FilialTabelaSimplesNacionalServico> buscarListaPorFilial(final Long idFilial) {
        return this.getDao().buscarListaPorFilial(idFilial);
    }

    public void excluirListaPorFilial(final Sessao sessao, final Long idFilial) {
        this.getDao().excluirListaPorFilial(sessao, idFilial);
    }

    public FilialTabelaSimplesNacionalServicoCommonRN(FilialTabelaSimplesNacionalServicoCommonDAO dao) {
        super(dao);
    }

    /**
     * Fetches the instance that PoolRegraNegocio keeps for this class.
     */
    public static FilialTabelaSimplesNacionalServicoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilialTabelaSimplesNacionalServicoCommonRN.class);
    }

}

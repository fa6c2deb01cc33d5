/*
 * Maintains the FilialCidadeCPOM cities tied to a filial. gravarListaCidades stamps each item with
 * the filial id and inserts it, and the other methods delete, list or look up a single city
 * through FilialCidadeCPOMCommonDAO. Because writing only inserts, old rows stay alongside new
 * ones unless excluirListaPorIdFilial runs before gravarListaCidades.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FilialCidadeCPOMCommonDAO;
import br.telnerio.commons.domain.pojo.FilialCidadeCPOM;

import java.util.List;

public class FilialCidadeCPOMCommonRN extends AbstractRegraNegocio<FilialCidadeCPOM, FilialCidadeCPOMCommonDAO> {

    public FilialCidadeCPOMCommonRN(FilialCidadeCPOMCommonDAO dao) {
        super(dao);
    }

    public FilialCidadeCPOMCommonRN() {
        super(new FilialCidadeCPOMCommonDAO());
    }

    public static FilialCidadeCPOMCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilialCidadeCPOMCommonRN.class);
    }

    /**
     * A null or empty list returns without any database call. Otherwise each city object from the
     * caller is changed in place to carry idFilial and then passed to incluir in list order, so an
     * exception part way leaves the later cities unsaved.
     */
    public void gravarListaCidades(final Sessao sessao, final Long idFilial, List<FilialCidadeCPOM> lista) throws UnicoMensagemUsuarioException {
        FilialCidadeCPOMCommonRN rn = this;
        if (Util.listNullOrEmpty(lista)) {
            return;
        }
        for (final FilialCidadeCPOM cidade : lista) {
            cidade.setIdFilial(idFilial);
            rn.incluir(cidade, sessao);
        }
    }

    public void excluirListaPorIdFilial(final Sessao sessao, final Long idFilial) {
        this.getDao().excluirListaPorFilial(sessao, idFilial);
    }

    public List<FilialCidadeCPOM> buscarListaCidadesPorFilial(final Long idFilial) {
        return this.getDao().buscarListaCidadesPorFilial(idFilial);
    }

    /**
     * Returns the one CPOM entry the DAO resolves for this filial and city pair, rather than a
     * list.
     */
    public FilialCidadeCPOM buscarCidadeCPOMPorFilialCidade(final Long idFilial, final Long idCidade) {
        return this.getDao().buscarCidadeCPOMPorFilialCidade(idFilial, idCidade);
    }
}

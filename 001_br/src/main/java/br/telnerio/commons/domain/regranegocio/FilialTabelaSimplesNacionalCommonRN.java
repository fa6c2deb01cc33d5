/*
 * Manages a filial's FilialTabelaSimplesNacional rate rows. gravarAliquotas inserts a list for one
 * filial, buscarTabelaSimplesNacionalPorPeriodo returns the row the DAO picks for a date, and the
 * remaining methods list or bulk-delete by filial. Writing only adds rows, so replacing a filial's
 * rates depends on excluirListaPorFilial running before gravarAliquotas.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FilialTabelaSimplesNacionalCommonDAO;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacional;

import java.time.LocalDate;
import java.util.List;

public class FilialTabelaSimplesNacionalCommonRN extends AbstractRegraNegocio<FilialTabelaSimplesNacional, FilialTabelaSimplesNacionalCommonDAO> {

    public FilialTabelaSimplesNacionalCommonRN() {
        super(new FilialTabelaSimplesNacionalCommonDAO());
    }

    /**
     * A null or empty list is skipped. Otherwise, for example, two rates for filial 3 lead to two
     * incluir calls, each after setting idFilial 3 on the caller's object. An exception stops the
     * loop with the remaining rates unsaved.
     */
    public void gravarAliquotas(final Sessao sessao, final Long idFilial, List<FilialTabelaSimplesNacional> lista) throws UnicoMensagemUsuarioException {
        FilialTabelaSimplesNacionalCommonRN rn = this;
        if (Util.listNullOrEmpty(lista)) {
            return;
        }
        for (final FilialTabelaSimplesNacional aliquota : lista) {
            aliquota.setIdFilial(idFilial);
            rn.incluir(aliquota, sessao);
        }
    }

    /**
     * Returns a single row chosen by the DAO for the filial and date, not the whole table.
     */
    public FilialTabelaSimplesNacional buscarTabelaSimplesNacionalPorPeriodo(final Long idFilial, final LocalDate data) {
        return this.getDao().buscarTabelaSimplesNacionalPorPeriodo(idFilial, data);
    }

    public List<FilialTabelaSimplesNacional> buscarListaPorFilial(final Long idFilial) {
        return this.getDao().buscarListaPorFilial(idFilial);
    }

    public void excluirListaPorFilial(final Sessao sessao, final Long idFilial) {
        this.getDao().excluirListaPorFilial(sessao, idFilial);
    }

    public FilialTabelaSimplesNacionalCommonRN(FilialTabelaSimplesNacionalCommonDAO dao) {
        super(dao);
    }

    public static FilialTabelaSimplesNacionalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilialTabelaSimplesNacionalCommonRN.class);
    }

}

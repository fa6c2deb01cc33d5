/*
 * Handles a filial's FilialParametroFiscal rows. gravarParametros reconciles a submitted list
 * against the stored rows by inserting, updating and deleting, and the other methods read,
 * bulk-delete or query the FAF value for a date through FilialParametroFiscalDAO.
 * habilitarParametrosFiscais checks the registered filiais to decide whether these parameters
 * apply.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.FilialParametroFiscalDAO;
import br.telnerio.commons.domain.pojo.FilialParametroFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class FilialParametroFiscalRN extends AbstractRegraNegocio<FilialParametroFiscal, FilialParametroFiscalDAO> {
    public FilialParametroFiscalRN() {
        super(new FilialParametroFiscalDAO());
    }

    public FilialParametroFiscalRN(FilialParametroFiscalDAO dao) {
        super(dao);
    }

    public static FilialParametroFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilialParametroFiscalRN.class);
    }

    /**
     * Becomes true as soon as one filial returned by FilialRN has an estado equal to the helper's
     * value, and is false when there are no filiais.
     */
    public boolean habilitarParametrosFiscais() {
        var list = FilialRN.getInstance().buscarLista();
        return list.stream().anyMatch(it -> DescricaoMercadoLivre.IiIIiiiiiiIiiI("").equals(it.getEstado()));
    }

    public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
        getDao().excluirListaPorFilial(sessao, idFilial);
    }

    public List<FilialParametroFiscal> buscarListaPorFilial(Long idFilial) {
        return getDao().buscarListaPorFilial(idFilial);
    }

    /**
     * The stored rows are loaded first so that whatever is left in them after matching becomes the
     * delete set. For example, with stored ids 1, 2 and 3, submitting id 1, id 2 and one row with
     * no id gives one incluir, two alterar calls that drop ids 1 and 2 from listBanco, and an
     * excluir of id 3.
     */
    public void gravarParametros(Sessao sessao, Long idFilial, List<FilialParametroFiscal> lista) throws UnicoMensagemUsuarioException {
        var listBanco = getDao().buscarListaPorFilial(idFilial);
        for (FilialParametroFiscal it : lista) {
            if (it.getId() == null) {
                it.setIdFilial(idFilial);
                this.incluir(it, sessao);
                continue;
            }
            this.alterar(it, sessao);
            // Matching is by id equality, so a submitted id that isn't stored is still updated but
            // removes nothing.
            listBanco.removeIf(filialParametroFiscal -> filialParametroFiscal.getId().equals(it.getId()));
        }
        // what is still in the database but no longer in the list gets deleted
        for (FilialParametroFiscal it : listBanco) {
            this.excluir(it, sessao);
        }
    }

    public BigDecimal buscarFafPorPeriodo(Long idFilial, LocalDate data) {
        return getDao().buscarFafPorPeriodo(idFilial, data);
    }

}

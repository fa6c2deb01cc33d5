/*
 * Writes fee rows linked to a relationship id, optionally scoped by branch, through the inherited
 * gravar and incluir and a DAO lookup by relationship. The replacing gravarLista deletes the
 * existing rows for the id and branch before inserting the new list; getInstance returns the
 * pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.BandeiraAdmCartaoTaxaCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;

import java.util.List;

/**
 * Classe para fornecer métodos comuns para gravação BandeiraAdmCartaoTaxa
 * 
 */
public class BandeiraAdmCartaoTaxaCommonRN extends AbstractRegraNegocio<BandeiraAdmCartaoTaxa, BandeiraAdmCartaoTaxaCommonDAO> {

    public BandeiraAdmCartaoTaxaCommonRN() {
        super(new BandeiraAdmCartaoTaxaCommonDAO());
    }

    public BandeiraAdmCartaoTaxaCommonRN(BandeiraAdmCartaoTaxaCommonDAO dao) {
        super(dao);
    }

    /**
     * Each item is stamped with idRelacionamento and passed to gravar with code 0, the same method
     * excluirTaxas calls with code 2.
     */
    public void gravarLista(Sessao sessao, List<BandeiraAdmCartaoTaxa> taxas, Long idRelacionamento, int acao) throws UnicoMensagemUsuarioException {
        for (BandeiraAdmCartaoTaxa t : taxas) {
            t.setIdRelacionaBandeira(idRelacionamento);
            gravar(0, t, sessao);
        }
    }

    /**
     * Replaces rather than appends: existing rows are deleted first, so an empty list leaves none
     * for that id and branch.
     */
    public void gravarLista(Long id, Long idFilial, List<BandeiraAdmCartaoTaxa> taxas, Sessao sessao) throws UnicoMensagemUsuarioException {
        excluirTaxas(sessao, id, idFilial);

        for (BandeiraAdmCartaoTaxa t : taxas) {
            t.setIdRelacionaBandeira(id);
            t.setIdFilial(idFilial);
            incluir(t, sessao);
        }
    }

    public void excluirTaxas(Sessao sessao, final Long id) throws UnicoMensagemUsuarioException {
        excluirTaxas(sessao, id, null);
    }

    /**
     * Rows are fetched from the DAO by relationship and branch, and each is passed to gravar with
     * code 2.
     */
    public void excluirTaxas(Sessao sessao, final Long id, Long idFilial) throws UnicoMensagemUsuarioException {
        for (BandeiraAdmCartaoTaxa t : getDao().getPorIdRelacionamento(id, idFilial)) {
            gravar(2, t, sessao);
        }
    }

    public List<BandeiraAdmCartaoTaxa> getPorIdRelacionamento(Long idRelacionamento) {
        return getPorIdRelacionamento(idRelacionamento, null);
    }

    public List<BandeiraAdmCartaoTaxa> getPorIdRelacionamento(Long idRelacionamento, Long idFilial) {
        return getDao().getPorIdRelacionamento(idRelacionamento, idFilial);
    }

    public static BandeiraAdmCartaoTaxaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BandeiraAdmCartaoTaxaCommonRN.class);
    }

}

/*
 * Business rules for documents referenced by a nota fiscal, stored through
 * NotaFiscalDocumentoReferenciadoDAO with an int tipo that separates kinds of reference. Each
 * gravarLista* method follows the same pattern and differs only in the tipo constant it clears.
 * When its list is not null, it deletes the stored references of that tipo for the nota fiscal,
 * then stamps each entry with idNotaFiscal and inserts it. Queries and deletes pass straight
 * through to the DAO.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.regranegocio.NotaFiscalDocumentoReferenciadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalDocumentoReferenciadoDAO;

import java.util.Iterator;
import java.util.List;

public class NotaFiscalDocumentoReferenciadoRN extends NotaFiscalDocumentoReferenciadoCommonRN {
    /**
     * Filled lazily by getInstance and reused afterwards, so later calls skip the pool lookup.
     */
    private static NotaFiscalDocumentoReferenciadoRN instance = null;

    public NotaFiscalDocumentoReferenciadoRN() {
        super(new NotaFiscalDocumentoReferenciadoDAO());
    }

    /**
     * The first call fetches from PoolRegraNegocio and keeps the result in instance; later calls
     * return that same object.
     */
    public static NotaFiscalDocumentoReferenciadoRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalDocumentoReferenciadoRN.class);
        }

        return instance;
    }

    public List<NotaFiscalDocumentoReferenciado> buscarPorNotaFiscal(Long idNotaFiscal, int tipo) {
        return this.getDao().buscarPorNotaFiscal(idNotaFiscal, tipo);
    }

    /**
     * Delete narrowed to one tipo; each gravarLista* method calls this overload with its own tipo
     * constant before inserting.
     */
    public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal, int tipo) {
        this.getDao().excluirPorNotaFiscal(sessao, idNotaFiscal, tipo);
    }

    /**
     * Overload without a tipo, handed to the DAO's two-argument delete as is.
     */
    public void excluirPorNotaFiscal(Sessao sessao, Long id) {
        this.getDao().excluirPorNotaFiscal(sessao, id);
    }

    /**
     * A null list is a no-op and keeps the stored rows, while an empty list deletes the tipo 1
     * rows and inserts nothing. For a list of two entries, the tipo 1 rows are cleared and two
     * rows are inserted, each with idNotaFiscal overwritten.
     */
    public void gravarListaCupons(Sessao sessao, Long idNotaFiscal, List<NotaFiscalDocumentoReferenciado> listaRef) throws UnicoMensagemUsuarioException {
        if (listaRef != null) {
            this.excluirPorNotaFiscal(sessao, idNotaFiscal, 1);
            Iterator iterator = listaRef.iterator();

            while(iterator.hasNext()) {
                NotaFiscalDocumentoReferenciado ref = (NotaFiscalDocumentoReferenciado)iterator.next();
                ref.setIdNotaFiscal(idNotaFiscal);
                this.incluir(ref, sessao);
            }
        }

    }

    /**
     * Same replace pattern as gravarListaCupons, but the rows cleared before inserting are those
     * of tipo 2.
     */
    public void gravarListaNotas(Sessao sessao, Long idNotaFiscal, List<NotaFiscalDocumentoReferenciado> listaRef) throws UnicoMensagemUsuarioException {
        if (listaRef != null) {
            this.excluirPorNotaFiscal(sessao, idNotaFiscal, 2);
            Iterator iterator = listaRef.iterator();

            while(iterator.hasNext()) {
                NotaFiscalDocumentoReferenciado ref = (NotaFiscalDocumentoReferenciado)iterator.next();
                ref.setIdNotaFiscal(idNotaFiscal);
                this.incluir(ref, sessao);
            }
        }

    }

    /**
     * Same replace pattern, clearing tipo 35 before inserting; a null list leaves everything
     * untouched.
     */
    public void gravarListaNfces(Sessao sessao, Long idNotaFiscal, List<NotaFiscalDocumentoReferenciado> listaRef) throws UnicoMensagemUsuarioException {
        if (listaRef != null) {
            this.excluirPorNotaFiscal(sessao, idNotaFiscal, 35);
            Iterator iterator = listaRef.iterator();

            while(iterator.hasNext()) {
                NotaFiscalDocumentoReferenciado ref = (NotaFiscalDocumentoReferenciado)iterator.next();
                ref.setIdNotaFiscal(idNotaFiscal);
                this.incluir(ref, sessao);
            }
        }

    }

    /**
     * Same replace pattern, clearing tipo 42 before inserting; a null list leaves everything
     * untouched.
     */
    public void gravarListaSats(Sessao sessao, Long idNotaFiscal, List<NotaFiscalDocumentoReferenciado> listaRef) throws UnicoMensagemUsuarioException {
        if (listaRef != null) {
            this.excluirPorNotaFiscal(sessao, idNotaFiscal, 42);
            Iterator iterator = listaRef.iterator();

            while(iterator.hasNext()) {
                NotaFiscalDocumentoReferenciado ref = (NotaFiscalDocumentoReferenciado)iterator.next();
                ref.setIdNotaFiscal(idNotaFiscal);
                this.incluir(ref, sessao);
            }
        }

    }

    /**
     * Same replace pattern, clearing tipo -16 before inserting; a null list leaves everything
     * untouched.
     */
    public void gravarListaCTesTerceiros(Sessao sessao, Long idNotaFiscal, List<NotaFiscalDocumentoReferenciado> listaRef) throws UnicoMensagemUsuarioException {
        if (listaRef != null) {
            this.excluirPorNotaFiscal(sessao, idNotaFiscal, -16);
            Iterator iterator = listaRef.iterator();

            while(iterator.hasNext()) {
                NotaFiscalDocumentoReferenciado ref = (NotaFiscalDocumentoReferenciado)iterator.next();
                ref.setIdNotaFiscal(idNotaFiscal);
                this.incluir(ref, sessao);
            }
        }

    }

    /**
     * Narrows the parent's DAO to NotaFiscalDocumentoReferenciadoDAO so the tipo-aware calls above
     * compile; the cast holds because the constructor supplies that class.
     */
    @Override
    public NotaFiscalDocumentoReferenciadoDAO getDao() {
        return (NotaFiscalDocumentoReferenciadoDAO)super.getDao();
    }

    /**
     * Delegates to the DAO query of the same name, keyed only by idNotaFiscal.
     */
    public List<NotaFiscalDocumentoReferenciado> buscarListaNotasQueReferenciaramNotaFiscal(Long idNotaFiscal) {
        return this.getDao().buscarListaNotasQueReferenciaramNotaFiscal(idNotaFiscal);
    }
}

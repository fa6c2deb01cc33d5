package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsFisco;
import br.telnerio.commons.domain.regranegocio.NotaFiscalObsFiscoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalObsFiscoDAO;

import java.util.List;

public class NotaFiscalObsFiscoRN extends NotaFiscalObsFiscoCommonRN {

    public NotaFiscalObsFiscoRN() {
        super(new NotaFiscalObsFiscoDAO());
    }

    public static NotaFiscalObsFiscoRN getInstance() {
        return (NotaFiscalObsFiscoRN) PoolRegraNegocio.getInstance().getRegraNegocio
                (NotaFiscalObsFiscoRN.class);
    }

    /**
     * Narrows the DAO type so the by-note methods below can be called. The cast holds because the
     * constructor passes a NotaFiscalObsFiscoDAO.
     */
    @Override
    public NotaFiscalObsFiscoDAO getDao() {
        return (NotaFiscalObsFiscoDAO) super.getDao();
    }

    /**
     * @param sessao objeto sessao
     * @Metodo Excluir observacoes para o fisco por nota fiscal
     */
    public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        getDao().excluirPorNotaFiscal(sessao, idNotaFiscal);
    }

    /**
     * @param idNotaFiscal Identificador da nota fiscal
     * @return List<NotaFiscalObsFisco>
     * @Metodo Listar observacoes para o fisco por nota fiscal
     */
    public List<NotaFiscalObsFisco> buscarPorNotaFiscal(Long idNotaFiscal) {
        return getDao().buscarPorNotaFiscal(idNotaFiscal);
    }

    /**
     * @param sessao       Objeto sessao
     * @param idNotaFiscal
     * @param itens
     * @throws UnicoMensagemUsuarioException
     * @Metodo Gravar lista de campos de observacoes para fisco
     */
    public void gravarLista(Sessao sessao, Long idNotaFiscal, List<NotaFiscalObsFisco> itens)
            throws UnicoMensagemUsuarioException {
        // A null list leaves stored observations untouched. An empty list deletes them all and
        // inserts none.
        if (itens != null) {
            // Deleting first makes the given list replace what is stored. Every entry then goes
            // through incluir, even one that already has an id.
            excluirPorNotaFiscal(sessao, idNotaFiscal);
            for (NotaFiscalObsFisco nf : itens) {
                nf.setIdNotaFiscal(idNotaFiscal);
                incluir(nf, sessao);
            }
        }
    }
}

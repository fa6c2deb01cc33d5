package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsContribuinte;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalObsContribuinteDAO;

import java.util.List;

public class NotaFiscalObsContribuinteRN extends
        AbstractRegraNegocio<NotaFiscalObsContribuinte, NotaFiscalObsContribuinteDAO> {

    public NotaFiscalObsContribuinteRN() {
        super(new NotaFiscalObsContribuinteDAO());
    }

    /**
     * Lets the caller supply the DAO instead of creating a new one.
     */
    public NotaFiscalObsContribuinteRN(NotaFiscalObsContribuinteDAO dao) {
        super(dao);
    }

    /**
     * @param sessao
     * @param idNotaFiscal
     * @Metodo Excluir
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        getDao().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
    }

    /**
     * @param idNotaFiscal
     * @return List<NotaFiscalObsContribuinte>
     * @Metodo Buscar Observacoes do Contribuinte
     * @desc Metodo utilizado para buscar a lista de Observacoes do Contribuinte de uma determinada nota
     */
    public List<NotaFiscalObsContribuinte> buscaListaPorNotaFiscal(Long idNotaFiscal) {
        // A null result is returned as null; no empty list is put in its place.
        List<NotaFiscalObsContribuinte> lista = getDao().buscaListaPorNotaFiscal(idNotaFiscal);

        if (lista != null) {
            for (NotaFiscalObsContribuinte nf : lista) {
                // Makes one lookup per entry, so a list of 5 observations makes 5 buscarPorId
                // calls.
                final CampoObsContribuinteNota c = CampoObsContribuinteNotaRN.getInstance().buscarPorId(nf.getIdCampoObsContribuinte());
                // When no campo is found, campoObs and nomeCampo keep whatever the DAO set.
                if (c != null) {
                    nf.setCampoObs(c);
                    nf.setNomeCampo(c.getNomeCampo());
                }
            }
        }
        return lista;
    }


    /**
     * @param sessao       Objeto sessao
     * @param idNotaFiscal
     * @param itens
     * @throws UnicoMensagemUsuarioException
     * @Metodo Incluir Lista de Observacoes do Contribuinte
     * @desc Metodo utilizado para incluir uma lista de Observacoes do Contribuinte para a nota
     */
    public void incluirLista(Sessao sessao, Long idNotaFiscal, List<NotaFiscalObsContribuinte> itens)
            throws UnicoMensagemUsuarioException {

        // This method only inserts. Observations already stored for the note are not removed
        // first, and a null list does nothing. Each entry is tied to idNotaFiscal before incluir.
        if (itens != null) {
            for (NotaFiscalObsContribuinte nf : itens) {
                nf.setIdNotaFiscal(idNotaFiscal);
                incluir(nf, sessao);
            }
        }
    }

    public static NotaFiscalObsContribuinteRN getInstance() {
        return (NotaFiscalObsContribuinteRN) PoolRegraNegocio.getInstance().getRegraNegocio
                (NotaFiscalObsContribuinteRN.class);
    }
}

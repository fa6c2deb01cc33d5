package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemComposicaoPrecoDAO;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.PautaPreco;

import java.util.List;

/**
 * Business rules for the price compositions of a nota fiscal item; data access goes through
 * NotaFiscalItemComposicaoPrecoDAO.
 */
public class NotaFiscalItemComposicaoPrecoRN
        extends AbstractRegraNegocio<NotaFiscalItemComposicaoPreco, NotaFiscalItemComposicaoPrecoDAO> {

    public NotaFiscalItemComposicaoPrecoRN() {
        super(new NotaFiscalItemComposicaoPrecoDAO());
    }

    /**
     * Construtor baseado no DAO
     * 
     * @param pojoDAO
     *            DAO
     */
    public NotaFiscalItemComposicaoPrecoRN(NotaFiscalItemComposicaoPrecoDAO pojoDAO) {
        super(pojoDAO);
    }

    /**
     * Obtém a instancia da classe através do Pool de regras de negócio.
     * 
     * @return instancia
     */
    public static NotaFiscalItemComposicaoPrecoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(
                NotaFiscalItemComposicaoPrecoRN.class);
    }

    /**
     * Exclui as composições de preço do item de nota fiscal na base de dados.
     * 
     * @param sessao
     *            Sessao
     * @param idNotaFiscalItem
     *            Id do item da nota fiscal
     */
    public void excluirPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem)
            throws UnicoMensagemUsuarioException {

        // Recupera a referencia da DAO
        NotaFiscalItemComposicaoPrecoDAO dao = getDao();

        // Deleta o registro na base de dados
        dao.excluirPorIdNotaFiscalItem(sessao, idNotaFiscalItem);

    }

    /**
     * Retorna as composições de preço associadas a um item de nota fiscal, passado por
     * parâmetro, carregando o nome da pauta.
     * 
     * @param idNotaFiscalItem
     *            id do item de notafiscal
     * @return - Lista de composições de preço do item de nota fiscal.
     */
    public List<NotaFiscalItemComposicaoPreco> buscarListaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
        // Pauta names are loaded by default, which costs one extra lookup per composition.
        return this.buscarListaPorIdNotaFiscalItem(idNotaFiscalItem, true);
    }

    /**
     * With carregarNomePauta false, the DAO list is returned untouched. A null or empty list is
     * returned as it came.
     */
    public List<NotaFiscalItemComposicaoPreco> buscarListaPorIdNotaFiscalItem(Long idNotaFiscalItem, boolean carregarNomePauta) {
        // Retorna as composições de preço associadas ao item de nota fiscal
        List<NotaFiscalItemComposicaoPreco> lista = 
                ((NotaFiscalItemComposicaoPrecoDAO) getDao()).buscarListaPorIdNotaFiscalItem(idNotaFiscalItem);
        if (carregarNomePauta && !Util.listNullOrEmpty(lista)) {
            for (NotaFiscalItemComposicaoPreco notaFiscalItemComposicaoPreco : lista) {
                // Each composition runs its own pauta lookup, so a list of N items makes N extra
                // calls.
                PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPorId(notaFiscalItemComposicaoPreco.getIdPauta());
                // If the pauta is not found, nomePauta is left as it was and the item is still
                // returned.
                if (pautaPreco != null) {
                    notaFiscalItemComposicaoPreco.setNomePauta(pautaPreco.getNome());
                }
            }
        }
        return lista;
    }

    public NotaFiscalItemComposicaoPreco buscarPorIdNotaFiscalItemPauta(Long idNotaFiscalItem, Long idPauta) {
        return getDao().buscarPorIdNotaFiscalItemPauta(idNotaFiscalItem, idPauta);
    }

    /**
     * Grava as composições de preço, vinculando-as ao item da nota fiscal.
     */
    public void gravarLista(Sessao sessao, Long idNotaFiscalItem, List<NotaFiscalItemComposicaoPreco> lista) throws UnicoMensagemUsuarioException {
        // A null or empty list is a no-op, so nothing is saved.
        if (!Util.listNullOrEmpty(lista)) {
            for (NotaFiscalItemComposicaoPreco notaFiscalItemComposicaoPreco : lista) {
                // Overwrites any item id already on the composition, so every entry ends up linked
                // to the given item. The caller's objects are changed.
                notaFiscalItemComposicaoPreco.setIdNotaFiscalItem(idNotaFiscalItem);
                gravar(0, notaFiscalItemComposicaoPreco, sessao);
            }
        }
    }

}

/*
 * Saves and removes card BIN entries tied to promotion kits. Before each insert, the entry takes
 * its promotion id, kit id and sequence from the parent kit. Deletion loads all entries of a
 * promotion and removes them one at a time.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.PromocaoKitBinCartaoDAO;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.PromocaoKitBinCartao;

import java.util.List;

public class PromocaoKitBinCartaoRN extends AbstractRegraNegocio<PromocaoKitBinCartao, PromocaoKitBinCartaoDAO> {
    private static final PromocaoKitBinCartaoRN instance = new PromocaoKitBinCartaoRN();

    public static PromocaoKitBinCartaoRN getInstance() {
        return PromocaoKitBinCartaoRN.instance;
    }

    public PromocaoKitBinCartaoRN() {
        super(new PromocaoKitBinCartaoDAO());
    }

    /**
     * A null list does nothing. The kit must already have an id, since that id is copied into each
     * entry.
     */
    public void incluirLista(Sessao sessao, PromocaoKit promocaoKit, List<PromocaoKitBinCartao> listaBin) throws UnicoMensagemUsuarioException {
        if (listaBin != null) {
            for (PromocaoKitBinCartao kitBin : listaBin) {
                kitBin.setIdPromocao(promocaoKit.getIdPromocao());
                kitBin.setIdPromocaoKit(promocaoKit.getId());
                kitBin.setSequencia(promocaoKit.getSequencia());
                incluir(kitBin, sessao);
            }
        }
    }

    /**
     * Every entry found for the promotion is deleted individually through the base class excluir.
     */
    public void excluirPorIdPromocao(Sessao sessao, Long idPromocao) throws UnicoMensagemUsuarioException {
        List<PromocaoKitBinCartao> lista = buscarListaPorPromocao(idPromocao);
        for (PromocaoKitBinCartao promocaoKitBinCartao : lista) {
            excluir(promocaoKitBinCartao, sessao);
        }
    }

    public List<PromocaoKitBinCartao> buscarListaPorPromocao(Long idPromocao) {
        return getDao().buscarListaPorPromocao(idPromocao);
    }

    public List<PromocaoKitBinCartao> buscarListaPorPromocaoKit(Long idPromocaoKit) {
        return getDao().buscarListaPorPromocaoKit(idPromocaoKit);
    }
}

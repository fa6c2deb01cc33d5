/*
 * Business rules for rodizio links of products. Lookup and deletion by rodizio id go straight to
 * ProdutoRodizioDAO. gravarRodiziosProduto normalises the incoming list, loads what is stored for
 * that rodizio and passes both to the inherited compararGravarLista on this same instance. No
 * default is set for any other field.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoRodizio;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ProdutoRodizioDAO;

import java.util.List;

public class ProdutoRodizioRN extends AbstractRegraNegocio<ProdutoRodizio, ProdutoRodizioDAO> {
    public ProdutoRodizioRN() {
        super(new ProdutoRodizioDAO());
    }

    public static ProdutoRodizioRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoRodizioRN.class);
    }

    public List<ProdutoRodizio> buscarPorIdRodizio(Long idRodizio) {
        return getDao().buscarPorIdRodizio(idRodizio);
    }

    /**
     * The parameter named produto is forwarded as the rodizio id to excluirPorIdRodizio.
     */
    public void excluirPorIdRodizio(Sessao sessao, Long produto) {
        getDao().excluirPorIdRodizio(sessao, produto);
    }

    public void gravarRodiziosProduto(Sessao sessao, Long idRodizio,
                                      List<ProdutoRodizio> rodizios) throws UnicoMensagemUsuarioException {
        // Null or empty input skips the loop. Otherwise negative ids become null and every item
        // receives idRodizio, in place, before the stored list for idRodizio is compared with it.
        if (!Util.listNullOrEmpty(rodizios)) {
            for (ProdutoRodizio rodizio : rodizios) {
                // ids negativos são descartados antes da gravação
                if (rodizio.getId() != null && rodizio.getId().compareTo(0L) < 0) {
                    rodizio.setId(null);
                }
                rodizio.setIdRodizio(idRodizio);
            }
        }

        List<ProdutoRodizio> rodiziosBanco = buscarPorIdRodizio(idRodizio);
        compararGravarLista(rodiziosBanco, rodizios, sessao);
    }

}

/*
 * Reads and changes the status of restaurant tables, identified by table number and order type,
 * through MesaStatusDAO. Each method asserts that the order type is non-null, which is checked
 * only when assertions are enabled, and then delegates.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evlarix.dao.MesaStatusDAO;
import evlarix.pojo.MesaStatus;

public class MesaStatusRN extends AbstractRegraNegocio<MesaStatus, MesaStatusDAO> {

    public MesaStatusRN() {
        super(new MesaStatusDAO());
    }

    public static MesaStatusRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MesaStatusRN.class);
    }

    /**
     * Finds the status record of one table at a branch.
     */
    public MesaStatus buscarPorNumeroDaMesa(Long numeroDaMesa, TipoPedidoEvlarix tipoPedido, Long idFilial) {
        assert tipoPedido != null;
        return getDao().buscarPorNumeroDaMesa(numeroDaMesa, tipoPedido, idFilial);
    }

    /**
     * Takes no branch id; the DAO receives the session instead.
     */
    public void excluirPorNumeroDaMesa(Long numeroDaMesa, TipoPedidoEvlarix tipoPedido, Sessao sessao) {
        assert tipoPedido != null;
        getDao().excluirPorNumeroDaMesa(numeroDaMesa, tipoPedido, sessao);
    }

    /**
     * The blocked or unblocked answer comes entirely from the DAO.
     */
    public boolean isMesaBloqueada(Long numeroDaMesa, TipoPedidoEvlarix tipoPedido, Long idFilial) {
        assert tipoPedido != null;
        return getDao().isMesaBloqueada(numeroDaMesa, tipoPedido, idFilial);
    }

    /**
     * Block and unblock are a single call; the DAO decides which change to apply.
     */
    public void bloqueiaDesbloqueiaMesa(Long numeroDaMesa, TipoPedidoEvlarix tipoPedido, Sessao sessao) throws UnicoMensagemUsuarioException {
        assert tipoPedido != null;
        getDao().bloqueiaDesbloqueiaMesa(numeroDaMesa, tipoPedido, sessao);
    }

    /**
     * Lists every table status for one order type and branch.
     */
    public List<MesaStatus> buscarLista(TipoPedidoEvlarix tipoRestaurante, Long idFilial) {
        assert tipoRestaurante != null;
        return getDao().buscarLista(tipoRestaurante, idFilial);
    }
    
}

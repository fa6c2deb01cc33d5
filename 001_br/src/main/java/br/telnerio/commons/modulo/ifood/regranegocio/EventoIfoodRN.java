/*
 * Business rules for iFood events: reading the events still to process through EventoIfoodDAO,
 * saving only events not already stored, and flagging an event once it is handled.
 * gravarNovosEventos loads every stored event and compares each incoming one against them in
 * memory by iFood id and creation time, then saves the rest in one call.
 */
package br.telnerio.commons.modulo.ifood.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoIfood;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ifood.dao.EventoIfoodDAO;

import java.util.ArrayList;
import java.util.List;

public class EventoIfoodRN extends AbstractRegraNegocio<EventoIfood, EventoIfoodDAO> {
    
    public EventoIfoodRN() {
        super(new EventoIfoodDAO());
    }
    
    public EventoIfoodRN(EventoIfoodDAO dao) {
        super(dao);
    }
    
    /**
     * Returns the instance held by PoolRegraNegocio instead of building a new one.
     */
    public static EventoIfoodRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EventoIfoodRN.class);
    }
    
    public List<EventoIfood> buscarListaParaProcessar() {
        return getDao().buscarListaParaProcessar();
    }
    
    /**
     * Linear scan in which two events match only when both getIdIfood and getCreatedAt are equal;
     * a stored event with a null id or date throws NullPointerException.
     */
    private static boolean eventoExisteNaLista(EventoIfood eventoIfoodNovo, List<EventoIfood> eventoIfoodExistentes) {
        for (EventoIfood eventoIfood : eventoIfoodExistentes) {
            if (eventoIfood.getIdIfood().equals(eventoIfoodNovo.getIdIfood())
                    && eventoIfood.getCreatedAt().equals(eventoIfoodNovo.getCreatedAt())) {
                return -(-1) != 0;
            }
        }
        return false;
    }
    
    public void gravarNovosEventos(List<EventoIfood> eventoIfoods, Sessao sessao) throws UnicoMensagemUsuarioException {
        // A null or empty list returns before any database read.
        if (Util.listNullOrEmpty(eventoIfoods)) {
            return;
        }
        List<EventoIfood> novosEventos = new ArrayList<>();
        // Loads the whole table, and incoming events are checked only against stored rows, so two
        // identical events in eventoIfoods are both kept.
        List<EventoIfood> existentes = buscarLista();
        for (EventoIfood eventoIfood : eventoIfoods) {
            if (!eventoExisteNaLista(eventoIfood, existentes)) {
                novosEventos.add(eventoIfood);
            }
        }
        // The first argument is 3 ^ 3, which is 0.
        gravarLista(3 ^ 3, novosEventos, sessao);
    }
    
    public void marcarComoProcessado(EventoIfood eventoIfood, Sessao sessao) throws UnicoMensagemUsuarioException {
        // 3 >> 1 is 1, so the flag is set to true before alterar persists the change.
        eventoIfood.setProcessado(3 >> 1 != 0);
        alterar(eventoIfood, sessao);
    }
}

/*
 * Stores and tracks 99Food events through Evento99FoodDAO. New events are saved only when their
 * eventId is not already stored, which lets the same batch be received more than once without
 * creating duplicate rows. The DAO's list of events to process feeds the caller's processing loop,
 * and each handled event is then flagged as processed and saved back with an update.
 */
package br.telnerio.commons.modulo.food99.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Evento99Food;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.food99.dao.Evento99FoodDAO;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class Evento99FoodRN extends AbstractRegraNegocio<Evento99Food, Evento99FoodDAO> {
    public Evento99FoodRN() {
        super(new Evento99FoodDAO());
    }

    public Evento99FoodRN(Evento99FoodDAO dao) {
        super(dao);
    }

    public static Evento99FoodRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(Evento99FoodRN.class);
    }

    /**
     * The DAO query decides which events count as still to be processed, and the processed flag
     * set below is what takes an event out of that list.
     */
    public List<Evento99Food> buscarListaParaProcessar() {
        return getDao().buscarListaParaProcessar();
    }

    public void gravarNovosEventos(List<Evento99Food> eventos, Sessao sessao) throws UnicoMensagemUsuarioException {
        // A null or empty batch returns before any DAO query is made.
        if (Util.listNullOrEmpty(eventos)) {
            return;
        }

        String[] eventIds = eventos.stream().map(Evento99Food::getEventId).toArray(String[]::new);
        // One lookup covers the whole batch, and only the eventIds of the stored events are kept
        // for the membership test below.
        Set<String> idsExistentes = getDao().buscarPorEventIds(eventIds).stream()
                .map(Evento99Food::getEventId)
                .collect(Collectors.toSet());

        // Only ids already stored are filtered out: two events in the same batch that share an
        // unstored eventId are both kept.
        List<Evento99Food> novosEventos = eventos.stream()
                .filter(evento -> !idsExistentes.contains(evento.getEventId()))
                .collect(Collectors.toList());

        gravarLista(0, novosEventos, sessao);
    }

    public void marcarComoProcessado(Evento99Food evento, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The flag is set on the given object before alterar, so the update carries it. The
        // caller's instance is changed even if the update then fails.
        evento.setProcessado(true);
        alterar(evento, sessao);
    }
}

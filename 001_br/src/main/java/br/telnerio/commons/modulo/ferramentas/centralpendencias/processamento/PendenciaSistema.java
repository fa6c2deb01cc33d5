/*
 * Defines one kind of pending-issue check. verificar inspects the branch results and adds events
 * to them, resolvePendencias closes the events the check owns, and getCategoria names its event
 * category. The two default methods delegate to EventoSistemaRN and pass the implementation's own
 * getCategoria, so an implementation only supplies action and type.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.List;

public interface PendenciaSistema {

    /**
     * Implementations add any pending events they find to the given branch objects.
     */
    void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException;

    CategoriaEventoSistema getCategoria();

    /**
     * codFilial may be null, as the backup check passes it.
     */
    void resolvePendencias(Sessao sessao, Long codFilial) throws UnicoMensagemUsuarioException;

    /**
     * Looks up or creates the event for this category, action and type through EventoSistemaRN. It
     * always passes true and null as the last two arguments, and the returned event is handed back
     * unchanged.
     */
    default EventoSistema buscaGeraEventoPendenciaSistema(Sessao sessao, Long codFilial,
                                                          PendenciaSistemaAcaoEnum pendenciaSistemaAcao,
                                                          PendenciaSistemaTipoEnum pendenciaSistemaTipo,
                                                          TipoEventoSistema tipoEventoSistema,
                                                          boolean isPermiteGerarAutomaticamente)
            throws UnicoMensagemUsuarioException {
        return EventoSistemaRN.getInstance().buscaGeraEventoPendenciaSistema(
                sessao, codFilial, getCategoria(), pendenciaSistemaAcao,
                pendenciaSistemaTipo, tipoEventoSistema, isPermiteGerarAutomaticamente, true,
                null);
    }

    /**
     * Marks the matching event of this category, action and type as resolved through
     * EventoSistemaRN.
     */
    default void resolvePendencia(Sessao sessao, Long codFilial, PendenciaSistemaAcaoEnum pendenciaSistemaAcao,
                                  PendenciaSistemaTipoEnum pendenciaSistemaTipo) throws UnicoMensagemUsuarioException {
        EventoSistemaRN.getInstance().resolveEventoPendenciaSistema(sessao, codFilial, getCategoria(),
                pendenciaSistemaAcao, pendenciaSistemaTipo);
    }
}

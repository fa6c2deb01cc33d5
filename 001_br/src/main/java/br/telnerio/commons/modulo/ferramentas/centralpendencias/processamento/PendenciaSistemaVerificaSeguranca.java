/*
 * Raises a SEGURANCA pendência for the database password when a string property of the filial
 * equals a value obtained from a helper call, on non-web systems only. verificar handles only the
 * first filial in the list, and an empty list does nothing. It passes that filial to
 * resolvePendencias for SENHA_BANCO_DE_DADOS and then runs verificarSeguranca. The event type
 * comes from getTipoEvento, which always returns PENDENCIA.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.Iterator;
import java.util.List;

public class PendenciaSistemaVerificaSeguranca implements PendenciaSistema {

    @Override
    public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
        // Verifica apenas a primeira filial da lista
        Iterator iterator = filiais.iterator();
        if (iterator.hasNext()) {
            PendenciaSistemaFilial pendenciaSistemaFilial = (PendenciaSistemaFilial) iterator.next();
            // Resolution runs even on web systems, where verificarSeguranca adds nothing.
            this.resolvePendencias(Contexto.getInstance().getSessao(), pendenciaSistemaFilial.getFilial().getId());
            this.verificarSeguranca(pendenciaSistemaFilial);
        }
    }

    private void verificarSeguranca(PendenciaSistemaFilial pendenciaSistemaFilial) throws UnicoMensagemUsuarioException {
        // On a web system the method returns without creating an event.
        if (!UnicoSistema.isWeb()) {
            Filial filial = pendenciaSistemaFilial.getFilial();
            Sessao sessao = Contexto.getInstance().getSessao();
            String propriedade = PropriedadeRN.getInstance().getPropriedadeString(filial, 0x67f5 & 0x18df);
            // The property value is the receiver of equals. A match appends exactly one
            // SENHA_BANCO_DE_DADOS event to the filial's details, and any other value adds
            // nothing.
            if (propriedade.equals(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""))) {
                EventoSistema eventoSistema = this.buscaGeraEventoPendenciaSistema(sessao, filial.getId(), PendenciaSistemaAcaoEnum.SENHA_BANCO_DE_DADOS, PendenciaSistemaTipoEnum.SEGURANCA, this.getTipoEvento(), (3 & 5) != 0);
                pendenciaSistemaFilial.getDetalhes().add(eventoSistema);
            }
        }
    }

    @Override
    public CategoriaEventoSistema getCategoria() {
        return CategoriaEventoSistema.SEGURANCA;
    }

    @Override
    public void resolvePendencias(Sessao sessao, Long filialId) throws UnicoMensagemUsuarioException {
        this.resolvePendencia(sessao, filialId, PendenciaSistemaAcaoEnum.SENHA_BANCO_DE_DADOS, PendenciaSistemaTipoEnum.SEGURANCA);
    }

    /**
     * The single source of the event type this class passes to buscaGeraEventoPendenciaSistema.
     */
    private TipoEventoSistema getTipoEvento() {
        return TipoEventoSistema.PENDENCIA;
    }
}

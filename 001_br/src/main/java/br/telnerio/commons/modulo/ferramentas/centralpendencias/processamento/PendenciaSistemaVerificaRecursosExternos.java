/*
 * Raises one RECURSOS_EXTERNOS event when the external resources reported by LogManager need
 * updating, and saves it. verificar looks only at the first filial in the list, and an empty list
 * does nothing. verificarRecursosExternos combines the Postgres check, RecursoExternoManager's
 * update decision, a boolean property and the web flag, then fills the event, saves it through
 * EventoSistemaCommonRN and attaches it. resolvePendencias is empty, so nothing is resolved before
 * the check.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import java.util.Iterator;
import java.util.List;

import evlarix.integracao.food99.json.Merchant;

import evdemex.helper.ConsultaDAVHelper;

public class PendenciaSistemaVerificaRecursosExternos implements PendenciaSistema {

    @Override
    public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
        // Verifica apenas a primeira filial da lista
        Iterator iterator = filiais.iterator();
        if (iterator.hasNext()) {
            this.verificarRecursosExternos((PendenciaSistemaFilial) iterator.next());
        }
    }

    private void verificarRecursosExternos(PendenciaSistemaFilial pendenciaSistemaFilial) throws UnicoMensagemUsuarioException {
        // A null result ends the check with no event.
        RecursoExternoRetorno retorno = LogManager.getInstance().buscarRecursosExternos();
        if (retorno != null) {
            boolean existeInstalacaoPostgres = Util.isExisteInstalacaoPostgresOuCaminhoConfigurado();
            boolean atualizarRecursosExternos = RecursoExternoManager.getInstance().isAtualizarRecursosExternos(retorno, existeInstalacaoPostgres);
            // The property is read for the filial held in Contexto, not for the filial passed in.
            boolean propriedade = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x1eff & 0x63f8);
            // && binds before ||. When an update is needed, a web system always qualifies;
            // otherwise Postgres must exist and the property must be false. Example: update
            // needed, Postgres present, property true and not web gives no event.
            if (atualizarRecursosExternos && (existeInstalacaoPostgres && !propriedade || UnicoSistema.isWeb())) {
                // A null filial id is passed, so the event is not tied to the filial being
                // checked.
                EventoSistema eventoSistema = this.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), (Long) null, PendenciaSistemaAcaoEnum.RECURSOS_EXTERNOS, PendenciaSistemaTipoEnum.RECURSOS_EXTERNOS, TipoEventoSistema.AMBOS, (3 & 5) != 0);
                eventoSistema.setDescricao(Merchant.IiIIiiiiiiIiiI(""));
                eventoSistema.setSolucaoPersonalizada(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
                // The event is saved with alterar before it is attached; the other checks in this
                // package only attach their events.
                EventoSistemaCommonRN.getInstance().alterar(eventoSistema, Contexto.getInstance().getSessao());
                pendenciaSistemaFilial.addDetalhe(eventoSistema);
            }
        }
    }

    @Override
    public CategoriaEventoSistema getCategoria() {
        return CategoriaEventoSistema.RECURSOS_EXTERNOS;
    }

    @Override
    public void resolvePendencias(Sessao sessao, Long filialId) throws UnicoMensagemUsuarioException {
    }
}

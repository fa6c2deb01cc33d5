/*
 * Registers the VERIFICA_NOTAS_PENDENTES_TRANSMISSAO feature with the licensing framework,
 * licensed only for ProdutoLicenca.GNIO. Its one contribution is a Date preference with a DATE
 * editor, tied to GNIO and UNIPLUS. Menus, shortcuts, tasks and invisible preferences stay empty,
 * and isAtivado needs both licensing and the feature's active flag.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FuncionalidadeVerificaNotasPendentesTransmissao  implements InterfaceFuncionalidade {

    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.GNIO);
    }

    public void carregarMenu(BaseUnicoMenu menu) {

    }

    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // Short-circuit && means isFuncionalidadeAtivo is only called once isLicenciado is true.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.VERIFICA_NOTAS_PENDENTES_TRANSMISSAO;
    }

    
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null rather than an empty list; callers must guard before iterating.
        return null;
    }
    
    public void carregarPreferencias(Sessao sessao, Propriedades prefs) {    
        // Property 321 holds a Date and passes a literal empty string as its seventh argument; it
        // lists UNIPLUS as well as GNIO, although getLicencas names only GNIO.
        prefs.add(new Propriedade(321, LoteJoinville.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                Date.class, LoteJoinville.IiIIiiiiiiIiiI(""), PropriedadeTipo.DATE, "",
                ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS));
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prefs) {
    }

}

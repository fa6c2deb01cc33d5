/*
 * Registers the HISTORICO_OCORRENCIAS_ENTIDADE feature for the MANAGER, UNIPLUS and GNIO products.
 * This is the only class here whose carregarMenu is not empty. When the menu is loaded, it adds
 * one program entry whose description comes from a helper call and whose licenses repeat the ones
 * getLicencas declares. Shortcuts, preferences and tasks stay empty. Activation rests on the
 * licensing checks in isAtivado.
 */
package br.telnerio.commons.modulo.entidade.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeHistoricoOcorrencias implements InterfaceFuncionalidade {
    public FuncionalidadeHistoricoOcorrencias() {
    }

    public List<ProdutoLicenca> getLicencas() {
        // START is absent here, unlike several sibling features, so this feature is offered only
        // for these three products.
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    public void carregarMenu(BaseUnicoMenu menu) {
        // The menu label is taken from the static IiIIiiiiiiIiiI call rather than written inline.
        String descricao = BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("");
        // This holds the same three products as getLicencas, so a change to one list must be made
        // in the other to keep the menu entry and the license agreeing.
        ProdutoLicenca[] licencas = new ProdutoLicenca[]{ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO};
        // registra o programa de histórico de ocorrências no menu
        menu.addPrograma(42, 1000011, 0, descricao, licencas);
    }

    /**
     * The shortcut, preference and task hooks do nothing for this feature.
     */
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // 5 % 7 is 5, which is not 0, so the first term is always true. The result depends on
        // isLicenciado and then isFuncionalidadeAtivo.
        return 5 % 7 != 0 && isLicenciado() && isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.HISTORICO_OCORRENCIAS_ENTIDADE;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null rather than an empty list, so callers must guard before iterating.
        return null;
    }
}

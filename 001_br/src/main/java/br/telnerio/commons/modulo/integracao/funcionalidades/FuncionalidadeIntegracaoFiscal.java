/*
 * Registers the fiscal integration feature with the licensing and menu framework. It reports the
 * INTEGRACAO_FISCAL license and feature, and builds its menu entries under parent 1331 and under
 * submenu 926. Only carregarMenu and the activation check do any work; the preference, shortcut
 * and task hooks are empty.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;

import java.util.Collections;
import java.util.List;

import evlarix.helper.PedidoUtil;

public class FuncionalidadeIntegracaoFiscal implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.INTEGRACAO_FISCAL);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Submenu 1409 hangs under parent 1331 and is added before program 1411, which names 1409
        // as its parent.
        menu.addSubMenu(1409, 1331, 0, PedidoUtil.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_FISCAL);
        menu.addPrograma(1411, 1409, 0, PedidoEvento.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.DETALHAR, ProdutoLicenca.INTEGRACAO_FISCAL);
        // Submenu 926 is only added on web, and only when no other module has registered it yet
        menu.condicao(UnicoSistema.isWeb() && menu.getListaMenu().stream().noneMatch(itemMenu -> itemMenu.getId() == 926))
                .addSubMenu(926, 8, 0, PedidoUtil.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        // Program 1123 is added under 926 on every platform, whether or not the conditional
        // submenu above was created in this call.
        menu.addPrograma(1123, 926, 0, PedidoEvento.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_FISCAL);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // The feature is active only when both the license check and the feature switch are true,
        // so a licensed but switched-off feature reports false.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_FISCAL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, meaning this feature declares no aggregated
        // features.
        return null;
    }
}

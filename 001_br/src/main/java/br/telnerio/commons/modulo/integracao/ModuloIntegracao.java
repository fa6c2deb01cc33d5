/*
 * Describes the integration module to the licensing layer: its identity, the license products and
 * features that belong to it, whether it counts as active, and the menu entries it adds. All the
 * other hooks are left empty, so the module adds no shortcuts, preferences or tasks.
 */
package br.telnerio.commons.modulo.integracao;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;

import java.util.Arrays;
import java.util.List;

public class ModuloIntegracao implements InterfaceModulo {

    @Override
    public Modulo getModulo() {
        return Modulo.INTEGRACAO;
    }

    @Override
    public boolean isAtivado() {
        // Both checks must hold. The && short-circuits, so isModuloAtivo is not consulted when the
        // module is unlicensed.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList builds a new fixed-size list on each call, so callers can read it but
        // cannot add or remove entries.
        return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.GOURMET, ProdutoLicenca.UNIPLUS_START);
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return Arrays.asList(Funcionalidade.INTEGRACAO_BOA_VISTA, Funcionalidade.INTEGRACAO_MERCA_FACIL, Funcionalidade.INTEGRACAO_ALERTA_FISCAL,
                Funcionalidade.INTEGRACAO_COM_CONTABILIDADE, Funcionalidade.INTEGRACAO_SYSTAX, Funcionalidade.INTEGRACAO_ACCERA, Funcionalidade.INTEGRACAO_GESTOR_MATRIZ,
                Funcionalidade.INTEGRACAO_FISCAL, Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL, Funcionalidade.INTEGRACAO_CRESCE_VENDAS, Funcionalidade.BEEMORE);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // The submenu is tied to the integration license products listed after its title. The
        // numeric arguments are passed to addSubMenu unchanged.
        menu.addSubMenu(1331, 501, 0, KeyInfo.IiIIiiiiiiIiiI(""),
                ProdutoLicenca.INTEGRACAO_BOA_VISTA, ProdutoLicenca.INTEGRACAO_MERCAFACIL, ProdutoLicenca.ALERTA_FISCAL_PLUS,
                ProdutoLicenca.ALERTA_FISCAL_GNIO, ProdutoLicenca.SYSTAX, ProdutoLicenca.INTEGRACAO_ACCERA,
                ProdutoLicenca.INTEGRACAO_FISCAL, ProdutoLicenca.INTEGRACAO_MERCAFACIL_TEMPO_REAL, ProdutoLicenca.CONCIFLEX,
                ProdutoLicenca.DESTAXA);
        menu.condicao(!UnicoSistema.isWeb()).addSubMenu(926, 8, 0, TransmissorRemoto.IiIIiiiiiiIiiI(""),
                ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedade) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedade) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

}

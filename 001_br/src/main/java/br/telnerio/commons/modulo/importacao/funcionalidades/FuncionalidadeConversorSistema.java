/*
 * Registers the CONVERSOR_SISTEMAS feature with the licensing and menu framework, under every
 * product license. It adds one menu program, with no system-type condition, and counts as active
 * only when licensed and switched on. It aggregates no other features, and its shortcut,
 * preference and task hooks are empty.
 */
package br.telnerio.commons.modulo.importacao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeConversorSistema implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Unlike ModuloImportacao, this calls addPrograma directly on the menu, so the entry is
        // added whatever TipoSistema is in use. It shares the 501 argument and the IMPORTAR icon
        // with that module's entry.
        menu.addPrograma(
                1387,
                501,
                0,
                Cabecalho.IiIIiiiiiiIiiI(""),
                IconesFactory.Botoes.IMPORTAR,
                new ProdutoLicenca[]{ProdutoLicenca.TODOS}
        );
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
        // Both inherited checks must pass, and && skips isFuncionalidadeAtivo when the feature is
        // unlicensed.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CONVERSOR_SISTEMAS;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so any caller must check for null before
        // iterating.
        return null;
    }
}

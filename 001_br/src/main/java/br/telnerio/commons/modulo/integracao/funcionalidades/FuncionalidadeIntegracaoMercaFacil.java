/*
 * Registers the MercaFacil integration feature. It declares the INTEGRACAO_MERCAFACIL license and
 * feature, places two programs in the menu, and seeds two invisible preferences. Visible
 * preferences, shortcuts and tasks are empty.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoMercaFacil implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.INTEGRACAO_MERCAFACIL);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Program 1333 goes under 1331, the same parent FuncionalidadeIntegracaoFiscal uses for
        // submenu 1409. Program 1334 goes under 1335 with the AGENDAR_TAREFA icon.
        menu.addPrograma(1333, 1331, 0, ProdutoNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_MERCAFACIL);
        menu.addPrograma(1334, 1335, 0, GoWebPdvRequests.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.AGENDAR_TAREFA, ProdutoLicenca.INTEGRACAO_MERCAFACIL);

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // Invisible preference 435 defaults to the directory returned by Util.getDiretorioUsuario,
        // which is evaluated each time this method runs. Preference 434 defaults to an empty
        // string.
        propriedades.add(new Propriedade(435, Util.getDiretorioUsuario()));
        propriedades.add(new Propriedade(434, ""));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Returns true only when the feature is licensed and switched on.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_MERCA_FACIL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null means this feature has no aggregated features.
        return null;
    }
}

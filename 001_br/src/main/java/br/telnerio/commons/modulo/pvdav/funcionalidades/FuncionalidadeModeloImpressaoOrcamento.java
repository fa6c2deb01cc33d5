/*
 * Declares the MODELO_IMPRESSAO_ORCAMENTO feature for three licence products. Its activation
 * depends on licensing alone, and it reports itself as not configurable for any session. Like the
 * other hooks, menu, shortcut, preference and task loading are empty.
 */
package br.telnerio.commons.modulo.pvdav.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeModeloImpressaoOrcamento implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Three licence entries fill a three-slot array, so the returned fixed-size list holds no
        // null elements.
        ProdutoLicenca[] lista = new ProdutoLicenca[3];
        lista[0] = ProdutoLicenca.UNIPLUS_START;
        lista[1] = ProdutoLicenca.UNIPLUS;
        lista[2] = ProdutoLicenca.GNIO;
        return Arrays.asList(lista);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades properties) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades properties) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // No enabled-state check is made: isFuncionalidadeAtivo() is not called, so once
        // isLicenciado() returns true this method returns true.
        return isLicenciado();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.MODELO_IMPRESSAO_ORCAMENTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null, so callers must test for it before reading aggregated features.
        return null;
    }
    
    @Override
    public boolean isConfiguravel(Sessao sessao) {
        // Returns false for every session, including a null one, because the parameter is never
        // read.
        return false;
    }
}

/*
 * Declares the plug-in for the CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO feature. It names the one
 * licence product the feature belongs to and reports the feature active only when it is both
 * licensed and switched on. It adds no menus, shortcuts, preferences or startup tasks.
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

public class FuncionalidadeCondicaoPagamentoPorTipoDocumento implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // A new one-element array is wrapped on every call. Arrays.asList returns a fixed-size
        // list, so callers can read it, but add or remove throws UnsupportedOperationException.
        ProdutoLicenca[] lista = new ProdutoLicenca[1];
        lista[0] = ProdutoLicenca.UNIPLUS;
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
        // The nested checks short-circuit: isFuncionalidadeAtivo() runs only after isLicenciado()
        // returns true, and a false from either gives false.
        if (isLicenciado()) {
            if (isFuncionalidadeAtivo()) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list when there are no aggregated features, so callers
        // must test for null before iterating.
        return null;
    }

    @Override
    public boolean isValorDefault() {
        // Returns false on every call, whatever the session or licence state.
        return false;
    }
}

/*
 * Describes the FILTROS_AVANCADO_DAV feature, offered under three licence products. Activation
 * requires both the licence check and the enabled check to pass. The hooks for loading menus,
 * shortcuts, visible and hidden preferences, and session tasks do nothing.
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

public class FuncionalidadeFiltrosAvancadoDAV implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // The array size must match the number of filled indexes: here the size is 3 and indexes 0
        // to 2 are set. A larger array would leave null elements in the returned list.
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
        // isLicenciado() is checked first, and isFuncionalidadeAtivo() is reached only when it
        // returns true.
        if(isLicenciado()) {
            if(isFuncionalidadeAtivo()) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.FILTROS_AVANCADO_DAV;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null here means no aggregated features, and callers must guard against it.
        return null;
    }
}

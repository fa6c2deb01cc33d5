/*
 * Declares the TRANSPORTADORA_DAV feature under three licence products and gates its active state
 * on both the licence check and the enabled check. The class contributes no menus, shortcuts,
 * preferences or session tasks.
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

public class FuncionalidadeTransportadoraDAV implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Returns UNIPLUS_START, UNIPLUS and GNIO in index order, in a fixed-size list rebuilt on
        // each call. The array length matches the three assignments, so no null elements appear.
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
        // isFuncionalidadeAtivo() runs only when isLicenciado() is true. A false from either check
        // falls through to the final return false.
        if (isLicenciado()) {
            if (isFuncionalidadeAtivo()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.TRANSPORTADORA_DAV;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null for aggregated features, so callers need a null check before iterating.
        return null;
    }
}

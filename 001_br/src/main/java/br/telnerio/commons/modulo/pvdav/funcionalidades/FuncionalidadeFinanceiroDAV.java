/*
 * Declares the FINANCEIRO_DAV feature for three licence products and makes its active state depend
 * on both the licence check and the enabled check. It contributes nothing to menus, shortcuts,
 * preferences or startup tasks, so the class exists only to answer licence and activation queries.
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

public class FuncionalidadeFinanceiroDAV implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Returns UNIPLUS_START, UNIPLUS and GNIO in that order, in a new fixed-size list on every
        // call.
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
        // Returns true only if isLicenciado() and then isFuncionalidadeAtivo() both return true.
        if (isLicenciado()) {
            if (isFuncionalidadeAtivo()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.FINANCEIRO_DAV;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null instead of an empty list.
        return null;
    }
}

/*
 * Declares the TIPO_ACESSO feature, licensed only under UNIPLUS and GNIO, and reports it active
 * when it is both licensed and enabled. The menu, shortcut, preference and task hooks are empty.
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

public class FuncionalidadeTipoAcesso implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Returns two entries, and UNIPLUS_START is not among them. A new fixed-size list is built
        // on every call, so changing one result does not change later ones, and add or remove
        // throws.
        ProdutoLicenca[] lista = new ProdutoLicenca[2];
        lista[0] = ProdutoLicenca.UNIPLUS;
        lista[1] = ProdutoLicenca.GNIO;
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
        // Short-circuit order: without a licence, the enabled flag is never consulted and the
        // method returns false.
        if (isLicenciado()) {
            if (isFuncionalidadeAtivo()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.TIPO_ACESSO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null when asked for aggregated features.
        return null;
    }
}

/*
 * Registers the ENVIAR_EMAIL_DAV feature under two licence products and reports it active only
 * when it is licensed and enabled. Every menu, shortcut, preference and task hook is empty, so the
 * class only answers licence, identity and activation queries.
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

public class FuncionalidadeEnviarEmailDAV implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Returns two entries, UNIPLUS_START then UNIPLUS, in array-index order, as a fixed-size
        // list that is rebuilt on every call.
        ProdutoLicenca[] lista = new ProdutoLicenca[2];
        lista[0] = ProdutoLicenca.UNIPLUS_START;
        lista[1] = ProdutoLicenca.UNIPLUS;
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
        // Both conditions must hold. When the feature is unlicensed, isFuncionalidadeAtivo() is
        // never called and the result is false.
        if (isLicenciado()) {
            if (isFuncionalidadeAtivo()) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.ENVIAR_EMAIL_DAV;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Gives callers null, not an empty list, when they ask for aggregated features.
        return null;
    }

}

/*
 * Declares the COMPROVANTE_ENTREGA feature, licensed under UNIPLUS, and adds one menu program. It
 * is active only when licensed and switched on, and it overrides isValorDefault to return false.
 * It reports an empty list of aggregated features, and its other hooks do nothing.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeComprovanteEntrega implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // singletonList returns an immutable one-element list.
        return Collections.singletonList(ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseMenu) {
        baseMenu.addPrograma(1000082, 1000004, 0, InformacaoDesconto.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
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
        // isFuncionalidadeAtivo runs only when isLicenciado returns true.
        return isLicenciado() && isFuncionalidadeAtivo();
    }


    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.COMPROVANTE_ENTREGA;
    }

    @Override
    public boolean isValorDefault() {
        // Answers false for this feature's isValorDefault.
        return false;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns an immutable empty list instead of null, so callers can iterate it without a
        // null check.
        return Collections.emptyList();
    }

}

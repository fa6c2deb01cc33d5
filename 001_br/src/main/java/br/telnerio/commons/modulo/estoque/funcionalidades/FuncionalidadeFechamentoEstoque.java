/*
 * Registers the stock-closing feature, licensed only to the UNIPLUS product. Its one working hook
 * is carregarMenu, which adds a program entry to the supplied menu, also restricted to UNIPLUS.
 * Being active needs both the license and the enabled flag, and the feature never reports itself
 * as being at its default value.
 */
package br.telnerio.commons.modulo.estoque.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeFechamentoEstoque implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // singletonList is immutable and holds exactly one product.
        return Collections.singletonList(ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // The menu label is obtained from a helper call before the entry is registered.
        String str = CsrtDFe.IiIIiiiiiiIiiI("");
        // The license array limits this menu entry to UNIPLUS, matching what getLicencas returns.
        menu.addPrograma(1412, 301, 0, str, new ProdutoLicenca[] {ProdutoLicenca.UNIPLUS});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sistema) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.FECHAMENTO_ESTOQUE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }
}

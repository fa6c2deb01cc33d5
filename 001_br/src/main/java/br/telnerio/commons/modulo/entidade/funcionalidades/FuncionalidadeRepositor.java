/*
 * Declares the REPOSITOR feature, tied only to the UNIPLUS product. It adds one program with the
 * TECNICO icon to the menu and loads no shortcuts, preferences or tasks. It reports false from
 * isValorDefault and is active only when both the license check and the feature-active check pass.
 */
package br.telnerio.commons.modulo.entidade.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

import evlarix.pojo.ContainerContaRest;

public class FuncionalidadeRepositor implements InterfaceFuncionalidade {
    public List<ProdutoLicenca> getLicencas() {
        // 3 & 5 is 1 and 3 ^ 3 on the next line is 0, giving a one-element list that holds
        // UNIPLUS.
        ProdutoLicenca[] licencas = new ProdutoLicenca[3 & 5];
        licencas[3 ^ 3] = ProdutoLicenca.UNIPLUS;
        return Arrays.asList(licencas);
    }

    public void carregarMenu(BaseUnicoMenu brMenuAbstract) {
        String descricaoMnemonica = ContainerContaRest.IiIIiiiiiiIiiI("");
        String caminhoIcone = IconesFactory.CommandBarMenu.TECNICO;
        // This one-element array (3 >> 1 is 1, index 3 & 4 is 0) restricts the menu entry to
        // UNIPLUS. It is built independently of getLicencas, so editing one list leaves the other
        // unchanged.
        ProdutoLicenca[] licencas = new ProdutoLicenca[3 >> 1];
        licencas[3 & 4] = ProdutoLicenca.UNIPLUS;
        // 3 ^ 3 passes 0 as the third argument, ahead of the label, the icon path and the license
        // array.
        brMenuAbstract.addPrograma(1393, 1, 3 ^ 3, descricaoMnemonica, caminhoIcone, licencas);
    }

    public void carregarAtalhoMenu(BaseUnicoMenu brMenuAbstract) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades prop) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prop) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        if (this.isLicenciado() && this.isFuncionalidadeAtivo()) {
            return true;
        }
        return false;
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.REPOSITOR;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    public boolean isValorDefault() {
        // 3 >> 2 is 0, and 0 != 0 is false, so this method always returns false.
        return 3 >> 2 != 0;
    }
}

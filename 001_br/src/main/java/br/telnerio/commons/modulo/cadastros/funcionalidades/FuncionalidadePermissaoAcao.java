/*
 * Declares the action-permission feature PERMISSAO_ACAO and makes it available under three licence
 * products. It adds no menu entries, shortcuts, preferences or tasks. Its only logic is isAtivado,
 * which combines the interface's licence check with the feature's active flag.
 */
package br.telnerio.commons.modulo.cadastros.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePermissaoAcao implements InterfaceFuncionalidade {
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START});
    }
    
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
    }
    
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }
    
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }
    
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }
    
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
    
    public boolean isAtivado() {
        // Both checks must pass, so a licensed feature that has been switched off reports false.
        return isLicenciado() && isFuncionalidadeAtivo();
    }
    
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PERMISSAO_ACAO;
    }
    
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // No aggregated features are declared, and callers receive null rather than an empty list.
        return null;
    }
}

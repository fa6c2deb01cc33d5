/*
 * Declares the shift feature TURNO, licensed to two products, and adds a single menu program, 133,
 * with the IMPRESSAO command-bar icon. The shortcut, preference and task hooks do nothing.
 * Activation needs both the licence check and the feature's active flag.
 */
package br.telnerio.commons.modulo.cadastros.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeTurno implements InterfaceFuncionalidade {
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }
    
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
        // This call uses the addPrograma form that also takes an icon. The label comes from
        // RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), and the program is limited to the
        // same two products that getLicencas returns.
        baseUnicoMenu.addPrograma(133, 101, 0, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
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
        return this.isLicenciado() && this.isFuncionalidadeAtivo();
    }
    
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.TURNO;
    }
    
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // No aggregated features are declared, and callers receive null rather than an empty list.
        return null;
    }
}

/*
 * Declares the DESCONTO feature for UNIPLUS and GNIO. It adds one menu program with the
 * item-discount button icon and two user-visible preferences. Each preference is a dynamic combo
 * whose options come from financial business-rule singletons. It defines no shortcuts, invisible
 * preferences, tasks or aggregated features. Activation needs both a license and the feature flag.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoCobrancaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.util.Arrays;
import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class FuncionalidadeDesconto implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        menu.addPrograma(1327, 401, 0, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.DESCONTO_ITEM, new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu atalho) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Both properties are Long-valued COMBO_DINAMICO entries with an empty license array.
        // Their option lists are built while the property is created, so every call to
        // carregarPreferencias calls the rule singletons again. The first combo comes from
        // TipoDocumentoFinanceiroRN with a null argument. The second comes from TipoCobrancaRN
        // with the current session.
        propriedades.add(new Propriedade(386, WarehouseManager.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Long.class, WarehouseManager.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO, TipoDocumentoFinanceiroRN.getInstance().getComboFormaPagamentoContaCorrente(null), "", new ProdutoLicenca[]{}));
        propriedades.add(new Propriedade(471, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), Long.class, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO, TipoCobrancaRN.getInstance().getCombo(sessao), "", new ProdutoLicenca[]{}));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Both checks must pass, and && skips isFuncionalidadeAtivo when the product is
        // unlicensed.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.DESCONTO;
    }



    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // This returns null, not an empty list, so any caller that iterates the result needs a
        // null check first.
        return null;
    }
}

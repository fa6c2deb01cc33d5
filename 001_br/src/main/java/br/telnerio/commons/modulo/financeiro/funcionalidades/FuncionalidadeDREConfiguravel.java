/*
 * Declares the DRE_CONFIGURAVEL feature: the products licensed for it, two menu programs, three
 * invisible preferences, and the work that runs after it is switched on. It names PLANO_DE_CONTAS
 * as its only aggregated feature. Activation needs both a license and the feature flag.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.GrupoDRERN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeDREConfiguravel implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList returns a fixed-size list, so any add or remove on it throws
        // UnsupportedOperationException. MANAGER is licensed here, but the second menu entry below
        // names only UNIPLUS and GNIO.
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        menu.addPrograma(445, 1000012, 0, ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        menu.addPrograma(1474, 401, 0, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu atalho) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // Two of the three invisible properties take their values from enum ids, not user input:
        // ModoCalculoCustoDRE.DRE_GERENCIAL and TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.
        propriedades.add(new Propriedade(804, ModoCalculoCustoDRE.DRE_GERENCIAL.getId()));
        propriedades.add(new Propriedade(805, TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getId()));
        propriedades.add(new Propriedade(807, ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Because && short-circuits, isFuncionalidadeAtivo is never consulted when isLicenciado is
        // false.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.DRE_CONFIGURAVEL;
    }


    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // The singleton list cannot be modified, and PLANO_DE_CONTAS is its only element.
        return Collections.singletonList(Funcionalidade.PLANO_DE_CONTAS);
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }

    @Override
    public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        // This is the only hook in this class that does work. It hands the session to the
        // GrupoDRERN singleton's ativarNovoDRE. Any UnicoMensagemUsuarioException thrown there
        // reaches the caller unchanged.
        GrupoDRERN.getInstance().ativarNovoDRE(sessao);
    }
}

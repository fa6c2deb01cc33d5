/*
 * Registers the e-commerce module with the licensing and menu system: it names the module, its
 * single functionality and the seven licences that unlock it. carregarMenu adds one menu and six
 * programs under it, all gated by the same licence array. Activation needs both a licence and an
 * active module; the module is not a default but is switched on when licensed. The shortcut,
 * preference and task hooks are left empty.
 */
package br.telnerio.commons.modulo.ecommerce;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ModuloEcommerce implements InterfaceModulo {

    /**
     * Shared by getLicencas and by every menu entry, so a single edit here changes the licensing
     * of the module and of all its menu entries together.
     */
    private static final ProdutoLicenca[] LICENCAS = new ProdutoLicenca[]{
            ProdutoLicenca.INTEGRACAO_ECOMMERCE,
            ProdutoLicenca.INTEGRACAO_MADEIRAMADEIRA,
            ProdutoLicenca.INTEGRACAO_MERCADOLIVRE,
            ProdutoLicenca.UNIPLUS_SHOP100,
            ProdutoLicenca.UNIPLUS_SHOP1000,
            ProdutoLicenca.UNIPLUS_SHOP_ILIMITADO,
			ProdutoLicenca.INTEGRACAO_MAGENTO
    };

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList wraps the array without copying, so the returned list is fixed-size and
        // any set on it writes through to LICENCAS.
        return Arrays.asList(LICENCAS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu core) {
    	// 11001 is the id given to this menu, and each addPrograma below passes it as the second
    	// argument; the third argument is 0 for every program.
    	core.addMenu(11001, 100, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), LICENCAS);
    	core.addPrograma(1404, 11001, 0, CancelarArquivoResult.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PREFERENCIA, LICENCAS);
    	core.addPrograma(1000063, 11001, 0, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
    	core.addPrograma(1525, 11001, 0, CancelarArquivoResult.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TRANSFERENCIA, LICENCAS);
    	core.addPrograma(11003, 11001, 0, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
    	core.addPrograma(11004, 11001, 0, CancelarArquivoResult.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PEDIDO, LICENCAS);
    	core.addPrograma(11007, 11001, 0, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.INTERNET, LICENCAS);
    }
    
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu core) {
    	
	}

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public boolean isAtivado() {
        // Both checks must pass; isLicenciado and isModuloAtivo come from the interface, since
        // this class defines neither.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // singletonList is immutable, so callers cannot add functionalities to the returned list.
        return Collections.singletonList(Funcionalidade.NFE_ECOMMERCE);
    }

    @Override
    public Modulo getModulo() {
        return Modulo.ECOMMERCE;
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

	@Override
	public boolean isAtivarAoLicenciar() {
		return true;
	}
}

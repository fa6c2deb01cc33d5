package br.telnerio.desktop.modulo.produto.ww;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoEmMassa;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import java.util.Arrays;
import javax.swing.JPanel;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {
	
	private UnicoFormPanel<ProdutoAlteracaoEmMassa> formPrincipal;
		
	@Override
	protected JPanel criarContentPanel() {	
		LicencaManager licencaManager = LicencaManager.getInstance();
		boolean liberarMenu = licencaManager.liberarMenu(Arrays.asList(ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.ECOMMERCE, ProdutoLicenca.INTEGRACAO_ECOMMERCE));
		
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getChkGerarCodigoBarras(), 15, (2 ^ 3) != 0);
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getChkInativo(), 15, (3 & 5) != 0);
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "", getComboFornecedor(), 50, (3 & 5) != 0);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboPlanoContas(), 50, -(-1) != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboFabricante(), 50, 3 >> 1 != 0);
		if (liberarMenu) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboMarca(), 50, 3 >> 1 != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboComprador(), 50, (2 ^ 3) != 0);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboRepositor(), 50, -(-1) != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboHierarquia(), 50, 5 >> 2 != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboFamilia(), 50, -(-1) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboUnidade(), 40, (4 ^ 5) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNcm(), 20, (2 ^ 3) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoProduto(), 35, (3 & 5) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboIAT(), 50, -(-1) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboIPPT(), 50, -(-1) != 0);
		if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboProdutoSeraModeloFichaTecnica(), 50, 5 >> 2 != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboOrigem(), 50, (5 & 2 | 1) != 0);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboEmpresasSubstituir(), 67, (2 ^ 3) != 0);
		}
		
		formPrincipal = new UnicoFormPanel<ProdutoAlteracaoEmMassa>(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
		formPrincipal.setClasseGenerica(ProdutoAlteracaoEmMassa.class);
		formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), form, true);
		
		formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
		formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelImpostos(), true);
		
		boolean enviarNFe = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 747);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO) && !enviarNFe) {
			formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
			formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelCfop(), true);
		}
		if (isGestaoCustoPreco()) {
			formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelCustoPreco(), true);
		}
		
		formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
		formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelAvancado(), true);
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getFormEstoque(), true);
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EXPORTAR_BALANCA)) {
			formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
			formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelBalanca(), true);
		}
		
		if(isPautaPrecoCadastro()){
			if (PautaPrecoRN.getInstance().isPautaPrecoAtiva(Contexto.getInstance().getSessao())) {
				formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
				formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelPautaPrecoCadastro(), true);
			}			
		}else{
			if (PautaPreco.getInstance().isPautasPrecoAtivas(Contexto.getInstance().getFilial())) {
				formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
				formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelPautaPreco(), true);
			}			
		}
		
		if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
			formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelEvlarix(), true);
		}
		
		if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
			formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
			formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelEcommerce(), true);
		}
		
		formPrincipal.getComponentesForm().entrySet().stream().filter(componente -> componente.getValue().getComponent() instanceof UnicoNumberField)
			.forEach(componente -> ((UnicoNumberField)componente.getValue().getComponent()).setRetornarNullSeBranco((2 ^ 3) != 0));
		setEnabledTabelaNutricional((2 ^ 3) != 0);
		return formPrincipal;
	}
	
}

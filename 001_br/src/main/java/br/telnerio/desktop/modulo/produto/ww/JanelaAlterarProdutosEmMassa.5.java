package br.telnerio.desktop.modulo.produto.ww;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {
	

	private UnicoFormPanel<?> panelCfop;
	
	private UnicoFormPanel<?> panelCustoPreco;
	
	private UnicoFormPanel<?> getPanelCfop() {
		if (panelCfop == null) {
			panelCfop = new UnicoFormPanel<>();
			UnicoForm form = new UnicoForm();
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaInterna(), 0x6a&0x3d, (4^5)!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaExterna(), 0x6a&0x3d, 5>>2!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaDevolucaoInterna(), 0x78&0x2f, 5>>2!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaDevolucaoExterna(), 0x7b&0x2c, (2^3)!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaTransferenciaInterna(), 0x29&0x7e, (2^3)!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaTransferenciaExterna(), 0x3c&0x6b, 3>>1!=0);
			
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLE_PERDA)) {
				form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoControlePerda(), 0x6e&0x39, (4^5)!=0);
			}
			
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO) && this.isNfce()) {
				form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getCmbNaturezaOperacaoVendaNfce(), 0x2e&0x79, 3>>1!=0);
			}
			
			boolean ehOperacaoDual = false;
			if(!(ehOperacaoDual = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
					0x3b77 & 0x45fc))) {
				form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaExternaNaoContribuinte(), 0x7c&0x2b, 5>>3!=0);
			}
			
			
			panelCfop.add(VendasDAO.IIiiIiiiiIIii(""), form, (2&5)!=0);
			if(!ehOperacaoDual) {
				form = new UnicoForm();
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaInterna(), 0x2a&0x7d, (3&5)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaExterna(), 0x7e&0x29, (2^3)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaDevolucaoInterna(), 0x7a&0x2d, 3>>1!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaDevolucaoExterna(), 0x2e&0x79, (3&5)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaTransferenciaInterna(), 0x2f&0x78, -(-1)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaTransferenciaExterna(), 0x3e&0x69, 3>>1!=0);
				
				panelCfop.add(GoConfigCampo.IIiiIiiiiIIii(""), form, 3>>1!=0);
			}
			
			if(ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CFOP_POR_PRODUTO_FILIAL)
					&& LicencaManager.getInstance().isEnterprise()) {
				panelCfop.add(VendasDAO.IIiiIiiiiIIii(""), getPanelCfopsPorFilial(), (3&4)!=0);
			}
		}
		
		return panelCfop;
	}

	private UnicoFormPanel<?> getPanelCustoPreco() {
		
		if(panelCustoPreco == null) {
			
			ModoCalculoPreco modoCalculoPreco = null;
			try {
				modoCalculoPreco = PrecoProdutoRN.getInstance().getModoCalculoPreco(Contexto.getInstance().getFilial());
			} catch(UnicoMensagemUsuarioException e) {
				modoCalculoPreco = null;
			}
			
			panelCustoPreco = new UnicoFormPanel<>();
			
			UnicoForm formCusto = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCasasDecimaisCusto(), 0x5d&0x2a, (3^3)!=0);
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditDiferencialIcmsGestaoCusto(), 0x1f&0x70, (3^3)!=0);
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrosValoresDebGestaoCusto(), 0x58&0x37, (2&5)!=0);
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrosValoresCredGestaoCusto(), 0x33&0x5c, (2&5)!=0);
			
			panelCustoPreco.add(VendasDAO.IIiiIiiiiIIii(""), formCusto, -(-1)!=0);
			UnicoFormPanel panelPreco = new UnicoFormPanel<>();
			
			panelPreco.setTitulo(GoConfigCampo.IIiiIiiiiIIii(""));
			UnicoForm formMinimos = new UnicoForm();
			UnicoForm formMaximos = new UnicoForm();
			
			boolean precoPorFilial = PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial());
			if(modoCalculoPreco != null) {
				
				boolean precificarPorLucroBruto = PrecoProdutoRN.getInstance().isPrecificarPorLucroBruto();
				String descricaoMinimoPercentual = modoCalculoPreco.getDescricaoMinimoPercentual(precificarPorLucroBruto);
				String descricaoMaximoPercentual = modoCalculoPreco.getDescricaoMaximoPercentual(precificarPorLucroBruto);
				
				if(precoPorFilial) {
					
					if(ModoCalculoPreco.MARKUP.equals(modoCalculoPreco) || ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco))
					{
						formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboPrecoDiferenciado(), 0x1f&0x6f, (2&5)!=0);
					} else {
						formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboPrecoDiferenciado(), 0x4f&0x3f, 5>>2!=0);
						formMaximos.addFormComponente("", "", new UnicoLabel(), 0x3f&0x4f, 5>>2!=0);
					}
				}
				
				if(ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), descricaoMinimoPercentual, getEditMarkupMinimo(), 0x5f&0x2f, (2^3)!=0);
					formMaximos.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), descricaoMaximoPercentual, getEditMarkupMaximo(), 0x1f&0x6f, (3^3)!=0);
				} else if(ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco)) {
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), descricaoMinimoPercentual, getEditMarkdownMinimo(), 0x5f&0x2f, 5>>2!=0);
					formMaximos.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), descricaoMaximoPercentual, getEditMarkdownMaximo(), 0x5f&0x2f, 3>>2!=0);
				} else if(ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco)) {
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), descricaoMinimoPercentual, getEditLucroBrutoMinimo(), 0x1f&0x6f, (2^3)!=0);
					formMaximos.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), descricaoMaximoPercentual, getEditLucroBrutoMaximo(), 0xf&0x7f, -(-1)!=0);
					
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditCustoVariavelGestaoPreco(), 0x2f&0x5f, (4^5)!=0);
					formMaximos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrasDespesasGestaoPreco(), 0xf&0x7f, (2^3)!=0);
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrosImpostosGestaoPreco(), 0x5f&0x2f, (2^3)!=0);
					formMaximos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditComissaoGestaoPreco(), 15, -(-1)!=0);
				}
			}
			panelPreco.add(VendasDAO.IIiiIiiiiIIii(""), formMinimos, (3^3)!=0);
			panelPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formMaximos, -(-1)!=0);
			panelCustoPreco.add(VendasDAO.IIiiIiiiiIIii(""), panelPreco, true);
		}

		return panelCustoPreco;
	}
}

package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

	// Monta, uma única vez, o formulário do cálculo de custo; a origem de chamada 24 exibe só parte dos campos.
	private UnicoForm getFormCalculoCusto() {
		if (formCalculoCusto == null) {
			formCalculoCusto = new UnicoForm();
			formCalculoCusto.setMargem(5, -20, 10, 5);
			
			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 141, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getComboTipoValorCusto(), 26, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
			}
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorUltimaCompra(), 12, false, true);
			
			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelInformarRebaixa(), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorRebaixa(), 12, true);
			}
			
			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorDesconto(), 12, true);
			}

			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelFreteOutrasDespesas(), 300, false, false);
			formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualFreteOutrasDespesas(), 7, false);
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelFreteOutrasDespesasInformativo(), 27, false, false);
			formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorFreteOutrasDespesas(), 12, true);

			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorFreteConhecimento(), 12, true);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorVendor(), 12, true);
			}

			if (origemChamada != 24) {
				// ST
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualICMST(), 7, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorICMST(), 12, true);

				// FCP sobre ST
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualFcpST(), 7, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorFcpST(), 12, true);

				// IPI
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 197, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtBaseIPI(), 7, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 55, false, false);
				
				// Caso seja por Unidade.
				if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getModoCalculoIPIEntrada())) {
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				}
				else {
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualIPI(), 7, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				}
				
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorIPI(), 12, false, true);

				if (isCustosAdicionais) {
					// Custo Adicional
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualCustoAdicional(), 7, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoAdicional(), 12, true);
				}
				
				// Diferencial de Aliquota da Entrada
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualDiferencialIcmsAliquotaEntradaCusto(), 7, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorDiferencialIcmsAliquotaEntradaCusto(), 12, true);
				
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorLancamentoSpedCustoDebito(), 12, true);

				// Outros Valores
				if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(Contexto.getInstance().getSessao())) {
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualOutrosValoresCusto(), 7, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorOutrosValoresCusto(), 12, true);
				}

				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoAquisicao(), 12, false, true);

				if (isHabilitaICMSEntrada()) {
					// ICMS de Entrada
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 94, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualICMSEntrada(), 7, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 55, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoICMSEntrada(), 8, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 55, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualDiferimentoICMSEntrada(), 6, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 27, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorICMSEntrada(), 12, false, true);

					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorICMSPisCofinsConhecimento(), 12, true);
				}
				
				if (isHabilitaPisCofins()) {
					// PIS/COFINS de entrada
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 147, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtBasePisCofinsEntrada(), 12, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 75, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualPisCofinsEntrada(), 7, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 27, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorPisCofinsEntrada(), 12, false, true);
				}
				
				// Outros Impostos
				if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(Contexto.getInstance().getSessao())) {
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualOutrosImpostosCusto(), 7, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 27, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorOutrosImpostosCusto(), 12, false, true);
				}
				
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorLancamentoSpedCusto(), 12, true);
			}
			
			// Custo de Compra
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 72, false, false);
			formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoCompra(), 12, false, true);
		}
		
		return formCalculoCusto;
	}
	
	final int origemChamada;
	FormacaoPreco formacaoPreco;
	
	private UnicoLabel labelFreteOutrasDespesas;
	private UnicoLabel labelFreteOutrasDespesasInformativo;
	
	private UnicoForm formCalculoCusto;
	
	private boolean isCustosAdicionais;

}

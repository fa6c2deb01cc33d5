package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.math.BigDecimal;
import javax.swing.ButtonGroup;

/*
 * Lazily created getters for the price-formation form fields and labels,
 * each with its initial settings.
 */
public class PanelFormacaoPreco extends
		UnicoFormPanel<FormacaoPreco> {

	private ButtonGroup buttonGroupTipoPreco;

	private UnicoNumberField txtValorCustoMedio;
	private UnicoNumberField txtCustoAtualProduto;
	private UnicoNumberField txtCustoUltimaCompraAux;
	private UnicoTextField txtOrigemPreco;
	private UnicoNumberField txtValorCustoCompra;
	private UnicoNumberField txtValorCustoAquisicao;
	private UnicoNumberField txtValorPontoEquilibrio;
	private UnicoNumberField txtValorCMV;
	private UnicoNumberField txtValorCustoIndireto;
	private UnicoNumberField txtValorICMSEntrada;
	private UnicoNumberField txtValorComissao;
	private UnicoNumberField txtValorIcmsSaida;
	private UnicoNumberField txtValorLucroCalculado;
	private UnicoNumberField txtValorLucroAjustado;
	private UnicoNumberField txtValorMarkupCalculado;
	private UnicoNumberField txtValorMarkupAjustado;
	private UnicoNumberField txtPrecoVenda;

	private UnicoNumberField txtValorFreteOutrasDespesas;
	private UnicoNumberField txtPercentualFreteOutrasDespesas;
	private UnicoNumberField txtValorUltimaCompra;
	private UnicoNumberField txtValorFreteConhecimento;
	private UnicoNumberField txtValorVendor;// Valor de vendor
	private UnicoNumberField txtValorICMSPisCofinsConhecimento;
	private UnicoNumberField txtFatorConversaoItemNota;
	private UnicoNumberField txtQuantidadeTotalItemNota;
	private UnicoNumberField txtValorOutrosImpostosCusto;
	private UnicoNumberField txtValorLancamentoSpedCusto;
	private UnicoNumberField txtValorLancamentoSpedCustoDebito;
	private UnicoNumberField txtPercentualDiferencialIcmsAliquotaEntradaCusto;
	private UnicoNumberField txtValorDiferencialIcmsAliquotaEntradaCusto;
	private UnicoNumberField txtValorOutrosImpostosPreco;

	protected UnicoNumberField getTxtFatorConversaoItemNota() {
		if (txtFatorConversaoItemNota == null) {
			txtFatorConversaoItemNota = new UnicoNumberField(
					"",GerenciadorBackup.IIiiIiiiiIIii("") );
			txtFatorConversaoItemNota.setTamanho(12);
			txtFatorConversaoItemNota.setCasasDecimais(6);
			txtFatorConversaoItemNota.setEnabled(false);
			txtFatorConversaoItemNota.setValor(0);
		}
		return txtFatorConversaoItemNota;
	}
	protected UnicoNumberField getTxtQuantidadeTotalItemNota() {
		if (txtQuantidadeTotalItemNota == null) {
			txtQuantidadeTotalItemNota = new UnicoNumberField(
					"", MainPvDav.IIiiIiiiiIIii("") );
			txtQuantidadeTotalItemNota.setTamanho(12);
			txtQuantidadeTotalItemNota.setCasasDecimais(6);
			txtQuantidadeTotalItemNota.setEnabled(false);
			txtQuantidadeTotalItemNota.setValor(0);
		}
		return txtQuantidadeTotalItemNota;
	}

	private ButtonGroup getButtonGroupTipoPreco() {
		if (buttonGroupTipoPreco == null) {
			buttonGroupTipoPreco = new ButtonGroup();
		}
		return buttonGroupTipoPreco;
	}

	private UnicoNumberField getTxtPrecoVendaCalculado() {
		if (txtPrecoVenda == null) {
			txtPrecoVenda = new UnicoNumberField("");
			txtPrecoVenda.setCasasDecimais(2);
			txtPrecoVenda.setValor(BigDecimal.ZERO);
			txtPrecoVenda.setEnabled(false);
		}
		return txtPrecoVenda;
	}

	private UnicoNumberField getTxtValorICMSEntrada() {
		if (txtValorICMSEntrada == null) {
			txtValorICMSEntrada = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorICMSEntrada.setCasasDecimais(2);
			txtValorICMSEntrada.setValor(BigDecimal.ZERO);
			txtValorICMSEntrada.setEnabled(false);
		}
		return txtValorICMSEntrada;
	}
	private UnicoNumberField getTxtValorICMSPisCofinsConhecimento() {
		if (txtValorICMSPisCofinsConhecimento == null) {
			txtValorICMSPisCofinsConhecimento = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorICMSPisCofinsConhecimento.setCasasDecimais(2);
			txtValorICMSPisCofinsConhecimento.setValor(BigDecimal.ZERO);
			txtValorICMSPisCofinsConhecimento.setEnabled(false);
		}
		return txtValorICMSPisCofinsConhecimento;
	}

	private UnicoNumberField getTxtValorFreteConhecimento() {
		if (txtValorFreteConhecimento == null) {
			txtValorFreteConhecimento = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorFreteConhecimento.setCasasDecimais(2);
			txtValorFreteConhecimento.setValor(BigDecimal.ZERO);
			txtValorFreteConhecimento.setEnabled(false);
		}
		return txtValorFreteConhecimento;
	}

	private UnicoNumberField getTxtValorVendor() {
		if (txtValorVendor == null) {
			txtValorVendor = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorVendor.setCasasDecimais(2);
			txtValorVendor.setValor(BigDecimal.ZERO);
			txtValorVendor.setEnabled(false);
		}
		return txtValorVendor;
	}

	protected UnicoNumberField getTxtValorCustoCompra() {
		if (txtValorCustoCompra == null) {
			txtValorCustoCompra = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorCustoCompra.setCasasDecimais(2);
			txtValorCustoCompra.setValor(BigDecimal.ZERO);
			txtValorCustoCompra.setEnabled(false);
		}
		return txtValorCustoCompra;
	}

	protected UnicoNumberField getTxtValorCustoAquisicao() {
		if (txtValorCustoAquisicao == null) {
			txtValorCustoAquisicao = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorCustoAquisicao.setCasasDecimais(2);
			txtValorCustoAquisicao.setValor(BigDecimal.ZERO);
			txtValorCustoAquisicao.setEnabled(false);
		}

		return txtValorCustoAquisicao;
	}

	protected UnicoNumberField getTxtValorPontoEquilibrio() {
		if (txtValorPontoEquilibrio == null) {
			txtValorPontoEquilibrio = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorPontoEquilibrio.setCasasDecimais(2);
			txtValorPontoEquilibrio.setValor(BigDecimal.ZERO);
			txtValorPontoEquilibrio.setEnabled(false);
		}

		return txtValorPontoEquilibrio;
	}

	private UnicoNumberField getTxtValorCMV() {

		if (txtValorCMV == null) {
			txtValorCMV = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
			txtValorCMV.setCasasDecimais(2);
			txtValorCMV.setValor(BigDecimal.ZERO);
			txtValorCMV.setEnabled(false);
		}

		return txtValorCMV;
	}

	private UnicoNumberField getTxtValorLucroCalculado() {

		if (txtValorLucroCalculado == null) {
			txtValorLucroCalculado = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorLucroCalculado.setCasasDecimais(2);
			txtValorLucroCalculado.setValor(BigDecimal.ZERO);
			txtValorLucroCalculado.setEnabled(false);
		}

		return txtValorLucroCalculado;
	}

	private UnicoNumberField getTxtValorLucroAjustado() {

		if (txtValorLucroAjustado == null) {
			txtValorLucroAjustado = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorLucroAjustado.setCasasDecimais(2);
			txtValorLucroAjustado.setValor(BigDecimal.ZERO);
			txtValorLucroAjustado.setEnabled(false);
		}

		return txtValorLucroAjustado;
	}

	private UnicoLabel labelInfMarkupCalculado;

	private UnicoLabel getLabelInformativoMarkupCalculado() {
		if (labelInfMarkupCalculado == null) {
			boolean format = true;
			labelInfMarkupCalculado = criaLabelInformativo(format, format);
		}
		return labelInfMarkupCalculado;
	}

	private UnicoNumberField getTxtValorMarkupCalulado() {
		if (txtValorMarkupCalculado == null) {
			txtValorMarkupCalculado = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorMarkupCalculado.setCasasDecimais(2);
			txtValorMarkupCalculado.setValor(BigDecimal.ZERO);
			txtValorMarkupCalculado.setEnabled(false);
		}

		return txtValorMarkupCalculado;
	}

	private UnicoNumberField getTxtValorMarkupAjustado() {
		if (txtValorMarkupAjustado == null) {
			txtValorMarkupAjustado = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii( ""));
			txtValorMarkupAjustado.setCasasDecimais(2);
			txtValorMarkupAjustado.setValor(BigDecimal.ZERO);
			txtValorMarkupAjustado.setEnabled(false);
		}
		return txtValorMarkupAjustado;
	}
	final UnicoNumberField getTxtValorOutrosImpostosCusto() {
		if (txtValorOutrosImpostosCusto == null) {
			txtValorOutrosImpostosCusto = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtValorOutrosImpostosCusto);
		}
		return txtValorOutrosImpostosCusto;
	}
	private UnicoNumberField getTxtValorLancamentoSpedCusto() {

		if (txtValorLancamentoSpedCusto == null) {
			txtValorLancamentoSpedCusto = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii(""));
			txtValorLancamentoSpedCusto.setCasasDecimais(2);
			txtValorLancamentoSpedCusto.setValor(BigDecimal.ZERO);
			txtValorLancamentoSpedCusto.setEnabled(false);
		}

		return txtValorLancamentoSpedCusto;
	}
	private UnicoNumberField getTxtValorLancamentoSpedCustoDebito() {

		if (txtValorLancamentoSpedCustoDebito == null) {
			txtValorLancamentoSpedCustoDebito = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtValorLancamentoSpedCustoDebito.setCasasDecimais(2);
			txtValorLancamentoSpedCustoDebito.setValor(BigDecimal.ZERO);
			txtValorLancamentoSpedCustoDebito.setEnabled(false);
		}

		return txtValorLancamentoSpedCustoDebito;
	}
	protected UnicoNumberField getTxtPercentualDiferencialIcmsAliquotaEntradaCusto() {
		if (txtPercentualDiferencialIcmsAliquotaEntradaCusto == null) {
			txtPercentualDiferencialIcmsAliquotaEntradaCusto = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualDiferencialIcmsAliquotaEntradaCusto);
		}
		return txtPercentualDiferencialIcmsAliquotaEntradaCusto;
	}

	protected UnicoNumberField getTxtValorDiferencialIcmsAliquotaEntradaCusto() {
		if (txtValorDiferencialIcmsAliquotaEntradaCusto == null) {
			txtValorDiferencialIcmsAliquotaEntradaCusto = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtValorDiferencialIcmsAliquotaEntradaCusto
					.setEnabled(false);
			configurarCampoDigitavel(txtValorDiferencialIcmsAliquotaEntradaCusto);
		}
		return txtValorDiferencialIcmsAliquotaEntradaCusto;
	}
	private UnicoNumberField getTxtValorComissao() {
		if (txtValorComissao == null) {
			txtValorComissao = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii(""));
			txtValorComissao.setCasasDecimais(2);
			txtValorComissao.setValor(BigDecimal.ZERO);
			txtValorComissao.setEnabled(false);
		}
		return txtValorComissao;
	}
	private UnicoNumberField getTxtValorOutrosImpostosPreco() {

		if (txtValorOutrosImpostosPreco == null) {
			txtValorOutrosImpostosPreco = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtValorOutrosImpostosPreco.setCasasDecimais(2);
			txtValorOutrosImpostosPreco.setValor(BigDecimal.ZERO);
			txtValorOutrosImpostosPreco.setEnabled(false);
		}

		return txtValorOutrosImpostosPreco;
	}
	private UnicoNumberField getTxtValorCustoIndireto() {
		if (txtValorCustoIndireto == null) {
			txtValorCustoIndireto = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
			txtValorCustoIndireto.setCasasDecimais(2);
			txtValorCustoIndireto.setValor(BigDecimal.ZERO);
			txtValorCustoIndireto.setEnabled(false);
		}
		return txtValorCustoIndireto;
	}



	private UnicoLabel labelPercentualICMSSaida;

	private UnicoLabel getLabelPercentualIcmsSaida() {
		if (labelPercentualICMSSaida == null) {
			labelPercentualICMSSaida = criaLabelInformativo(
					true, false);
		}
		return labelPercentualICMSSaida;
	}

	private UnicoNumberField getTxtValorIcmsSaida() {
		if (txtValorIcmsSaida == null) {
			txtValorIcmsSaida = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorIcmsSaida.setCasasDecimais(2);
			txtValorIcmsSaida.setValor(BigDecimal.ZERO);
			txtValorIcmsSaida.setEnabled(false);
		}

		return txtValorIcmsSaida;
	}
	final UnicoNumberField getTxtValorFreteOutrasDespesas() {

		if (txtValorFreteOutrasDespesas == null) {
			txtValorFreteOutrasDespesas = new UnicoNumberField("",
					MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtValorFreteOutrasDespesas);
		}

		return txtValorFreteOutrasDespesas;
	}
	
	final UnicoNumberField getTxtPercentualFreteOutrasDespesas() {
		
		if (txtPercentualFreteOutrasDespesas == null) {
			txtPercentualFreteOutrasDespesas = new UnicoNumberField("",
					GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualFreteOutrasDespesas);
		}
		
		return txtPercentualFreteOutrasDespesas;
	}
	
	protected UnicoNumberField getTxtValorUltimaCompra() {
		
		if (txtValorUltimaCompra == null) {
			txtValorUltimaCompra = new UnicoNumberField("",
					MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtValorUltimaCompra);
		}
		
		return txtValorUltimaCompra;
	}
	
	private UnicoNumberField getTxtCustoAtualProduto() {
		
		if (txtCustoAtualProduto == null) {
			txtCustoAtualProduto = new UnicoNumberField("",
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtCustoAtualProduto
					.setEnabled(false);
		}
		
		return txtCustoAtualProduto;
	}
	
	private UnicoTextField getTxtOrigemCusto() {
		
		if (txtOrigemPreco == null) {
			txtOrigemPreco = new UnicoTextField(120,
					MainPvDav.IIiiIiiiiIIii(""));
			txtOrigemPreco.setEnabled(false);
		}
		return txtOrigemPreco;
	}
	
	private UnicoNumberField getTxtCustoUltimaCompraAux() {
		if (txtCustoUltimaCompraAux == null) {
			txtCustoUltimaCompraAux = new UnicoNumberField("",
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtCustoUltimaCompraAux
					.setEnabled(false);
			txtCustoUltimaCompraAux
					.setValidaComponenteAoGravar(false);
		}
		return txtCustoUltimaCompraAux;
	}
	
	private UnicoDateField editDataPreco;

	private UnicoDateField getEditDataPreco() {
		if (editDataPreco == null) {
			editDataPreco = new UnicoDateField(
					MainPvDav.IIiiIiiiiIIii(""));
			editDataPreco.setEnabled(false);
		}
		return editDataPreco;
	}
	
	private UnicoDateField dataUltimaComposicaoPreco;
	
	private UnicoDateField getEditDataUltimaComposicaoPreco() {
		if (dataUltimaComposicaoPreco == null) {
			dataUltimaComposicaoPreco = new UnicoDateField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			dataUltimaComposicaoPreco.setEnabled(false);
		}
		return dataUltimaComposicaoPreco;
	}
	
	private UnicoNumberField getTxtValorCustoMedio() {
		if (txtValorCustoMedio == null) {
			txtValorCustoMedio = new UnicoNumberField("",
					MainPvDav.IIiiIiiiiIIii(""));
			txtValorCustoMedio
					.setEnabled(false);
		}
		return txtValorCustoMedio;
	}
}

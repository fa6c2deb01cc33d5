/*
 * Builds a read-only form describing a DAV. The title joins a fixed prefix with a label chosen by
 * DAV type, and two text fields show the payment condition name and the financial document type
 * name. Type 4 also adds non-editable currency fields for the totals and each payment breakdown.
 * resize() runs after all components are added so the panel can fit them.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.TextInput;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.RN.LogaDadosFechamento;

import java.awt.Dimension;

import evdemex.pojo.DavPdv;

public class InfoDAVView extends FormPanel {

	public InfoDAVView(DavPdv dav) {
		super(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + getDescricaoDav(dav.getTipoDav()), 0x3e & 0x55, Densidade.ALTA);

		TextInput txtCondPagamento = new TextInput(0x77ff & 0x8ff);
		txtCondPagamento.setPreferredSize(new Dimension(0x66 & 0x7d, 0x3e & 0x55));
		// Both text fields are 100 by 20 pixels and not editable, because 3 >> 2 and 2 & 5 are 0.
		txtCondPagamento.setEditable(3 >> 2 != 0);
		TextInput txtPlanoContas = new TextInput(0x4cff & 0x33ff);
		txtPlanoContas.setPreferredSize(new Dimension(0x6f & 0x74, 0x7d & 0x16));
		txtPlanoContas.setEditable((2 & 5) != 0);

		txtCondPagamento.setText(dav.getNomeCondicaoPagamento());
		txtPlanoContas.setText(dav.getNomeTipoDocumentoFinanceiro());

		addComponent(txtCondPagamento, LogaDadosFechamento.IIiiIiiIIiIi(""), (4 ^ 5) != 0);
		addComponent(txtPlanoContas, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 5 >> 2 != 0);

		// -(-4) is 4. Only this DAV type shows the monetary breakdown, and every other type shows
		// just the two names.
		if (dav.getTipoDav() == -(-4)) {
			NumericInput txtAPagar = novoInputMoeda();
			NumericInput txtAVista = novoInputMoeda();
			NumericInput txtAPrazo = novoInputMoeda();

			NumericInput txtDinheiro = novoInputMoeda();
			NumericInput txtCheque = novoInputMoeda();
			NumericInput txtDevolucao = novoInputMoeda();
			NumericInput txtOutros = novoInputMoeda();
			NumericInput txtPix = novoInputMoeda();
			NumericInput txtCarteiraDigital = novoInputMoeda();
			NumericInput txtCreditoOffline = novoInputMoeda();
			NumericInput txtCreditoLimite = novoInputMoeda();

			txtAPagar.setValor(dav.getValorAPagar());
			txtAVista.setValor(dav.getValorAVista());
			txtAPrazo.setValor(dav.getValorAPrazo());

			txtDinheiro.setValor(dav.getValorDinheiro());
			txtCheque.setValor(dav.getValorCheque());
			txtDevolucao.setValor(dav.getValorDevolucao());
			txtOutros.setValor(dav.getValorOutros());
			txtPix.setValor(dav.getValorPix());
			txtCarteiraDigital.setValor(dav.getValorCarteiraDigital());
			// The two credit fields take the post values: the offline field gets getValorPosAVista
			// and the limit field gets getValorPosAPrazo.
			txtCreditoOffline.setValor(dav.getValorPosAVista());
			txtCreditoLimite.setValor(dav.getValorPosAPrazo());

			addComponent(txtAPagar, LogaDadosFechamento.IIiiIiiIIiIi(""));
			addComponent(txtAVista, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			addComponent(txtAPrazo, LogaDadosFechamento.IIiiIiiIIiIi(""));

			addComponent(txtDinheiro, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			addComponent(txtCheque, LogaDadosFechamento.IIiiIiiIIiIi(""));
			addComponent(txtDevolucao, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			addComponent(txtOutros, LogaDadosFechamento.IIiiIiiIIiIi(""));
			addComponent(txtPix, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			addComponent(txtCarteiraDigital, LogaDadosFechamento.IIiiIiiIIiIi(""));
			addComponent(txtCreditoOffline, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			addComponent(txtCreditoLimite, LogaDadosFechamento.IIiiIiiIIiIi(""));
		}
		resize();
	}

	/**
	 * Maps the type code to a label. The codes 2 (1 ^ 3), 5, 4 and 1 (3 & 5) each get their own
	 * text, and any other code, including 0 or a negative, falls to the default.
	 */
	private static String getDescricaoDav(int tipo) {
		if (tipo == (1 ^ 3)) {
			return MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");
		} else if (tipo == -(-5)) {
			return LogaDadosFechamento.IIiiIiiIIiIi("");
		} else if (tipo == -(-4)) {
			return MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");
		} else if (tipo == (3 & 5)) {
			return LogaDadosFechamento.IIiiIiiIIiIi("");
		}
		return MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");
	}

	private static NumericInput novoInputMoeda() {
		// Each call builds a new NumericInput with the same first argument and 0 as the second. It
		// is 100 by 20 pixels (0x7d & 0x66 and 0x1d & 0x76) and not editable.
		NumericInput txt = new NumericInput(LogaDadosFechamento.IIiiIiiIIiIi(""), 5 >> 3);
		txt.setPreferredSize(new Dimension(0x7d & 0x66, 0x1d & 0x76));
		txt.setEditable(5 >> 3 != 0);
		return txt;
	}

}

/*
 * Binds the barcode reader tab to a Configuracao, covering the keyboard or serial choice, the
 * serial port and the serial line settings. Loading builds a Serial from four stored strings and
 * shows its summary text; saving parses that text back into speed, parity, word length and stop
 * bits.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.Util.PdvConf.Aba.LeitorDeCodigoDeBarrasAba;
import Sistema.WS.PedidoAutorizacaoResponse;

import solnovex.BemaString;

import evdemex.pdvconf.Serial;

public class ControleLeitorDeCodigoDeBarras extends AbstractControle<LeitorDeCodigoDeBarrasAba> {

	/**
	 * Assigned in inicializa before the base initialization, and dereferenced by both property
	 * methods.
	 */
	private Configuracao configuracao;

	public ControleLeitorDeCodigoDeBarras(LeitorDeCodigoDeBarrasAba component) {
		super(component);
	}

	public void inicializa(Configuracao configuracao) {
		this.configuracao = configuracao;

		super.inicializa();
	}

	@Override
	public void gravaPropriedades() {
		configuracao.setaPropriedade(BemaString.IIiiIiiIIiIi(""), (String) getAba().getCmbPortaSerialLeitorCodigoBarras().getSelectedItem());
		// The type is stored as one of two constant strings: one when the serial radio is
		// selected, the other in every other case, including keyboard.
		configuracao.setaPropriedade(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""),
				getAba().getRdLeitorBarrasSerial().isSelected() ? BemaString.IIiiIiiIIiIi("") : PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));

		// Parses the user-editable summary text, which must keep the format
		// getConfiguracaoResumida produces.
		Serial serial = new Serial(getAba().getTextConfigSerialLeitorCodigoBarras().getText());
		configuracao.setaPropriedade(BemaString.IIiiIiiIIiIi(""), serial.getVelocidade());
		configuracao.setaPropriedade(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), serial.getParidade());
		configuracao.setaPropriedade(BemaString.IIiiIiiIIiIi(""), serial.getPalavra());
		configuracao.setaPropriedade(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), serial.getStopbits());
	}

	@Override
	protected void inicializaPropriedades() {
		// Tipo do leitor: 0 = teclado, 1 = serial
		getAba().getCmbPortaSerialLeitorCodigoBarras().setSelectedItem(configuracao.getString(BemaString.IIiiIiiIIiIi("")));
		getAba().getRdLeitorBarrasTeclado().setSelected(configuracao.getInt(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")) == 0);
		getAba().getRdLeitorBarrasSerial().setSelected(configuracao.getInt(BemaString.IIiiIiiIIiIi("")) == 1);

		// The four stored serial values are combined into one summary string for display and
		// editing.
		Serial serial = new Serial(configuracao.getString(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")), configuracao.getString(BemaString.IIiiIiiIIiIi("")),
				configuracao.getString(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")), configuracao.getString(BemaString.IIiiIiiIIiIi("")));
		getAba().getTextConfigSerialLeitorCodigoBarras().setText(serial.getConfiguracaoResumida());
	}
}

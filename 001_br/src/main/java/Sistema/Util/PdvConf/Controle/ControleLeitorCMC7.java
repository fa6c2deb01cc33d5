/*
 * Binds the CMC7 reader tab to a Configuracao, mapping the reader type to three radio buttons and
 * the serial settings to a port combo and one summary text field. inicializaPropriedades builds a
 * Serial from four stored strings and shows its summarised form; gravaPropriedades parses that
 * text back through Serial and stores speed, parity, word length and stop bits separately.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.Util.PdvConf.Aba.LeitorCMC7Aba;

import evdemex.pdvconf.Serial;

public class ControleLeitorCMC7 extends AbstractControle<LeitorCMC7Aba> {

	private Configuracao configuracao;

	public ControleLeitorCMC7(LeitorCMC7Aba component) {
		super(component);
	}

	public void inicializa(Configuracao configuracao) {
		// Stored first because both property methods dereference this field, so it has to be set
		// before either runs.
		this.configuracao = configuracao;

		super.inicializa();
	}

	@Override
	protected void inicializaPropriedades() {
		// Tipo do leitor: 0 = nenhum, 1 = ECF, 2 = PertoCheck
		getAba().getCmbPortaSerialLeitorCMC7().setSelectedItem(configuracao.getString(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
		// Each radio is selected when its stored integer equals that radio's code.
		getAba().getRdLeitorCMC7Nenhum().setSelected(configuracao.getInt(TecladoFactory.IIiiIiiIIiIi("")) == 0);
		getAba().getRdLeitorCMC7Ecf().setSelected(configuracao.getInt(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")) == 1);
		getAba().getRdLeitorCMC7PertoCheck().setSelected(configuracao.getInt(TecladoFactory.IIiiIiiIIiIi("")) == 2);

		Serial serial = new Serial(configuracao.getString(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")), configuracao.getString(TecladoFactory.IIiiIiiIIiIi("")),
				configuracao.getString(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")), configuracao.getString(TecladoFactory.IIiiIiiIIiIi("")));
		getAba().getTextConfigSerialLeitorCMC7().setText(serial.getConfiguracaoResumida());
	}

	@Override
	public void gravaPropriedades() {
		// Defaults to 0 when neither the ECF nor the PertoCheck radio is selected; since
		// PertoCheck is checked last, it wins if both report selected.
		int tipoLeitorCMC7 = 0;
		if (getAba().getRdLeitorCMC7Ecf().isSelected()) {
			tipoLeitorCMC7 = 1;
		}
		if (getAba().getRdLeitorCMC7PertoCheck().isSelected()) {
			tipoLeitorCMC7 = 2;
		}

		configuracao.setaPropriedade(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), (String) getAba().getCmbPortaSerialLeitorCMC7().getSelectedItem());
		configuracao.setaPropriedade(TecladoFactory.IIiiIiiIIiIi(""), Integer.toString(tipoLeitorCMC7));

		// The edited summary text is parsed here, so its format must match what
		// getConfiguracaoResumida produced when loading.
		Serial serial = new Serial(getAba().getTextConfigSerialLeitorCMC7().getText());
		configuracao.setaPropriedade(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), serial.getVelocidade());
		configuracao.setaPropriedade(TecladoFactory.IIiiIiiIIiIi(""), serial.getParidade());
		configuracao.setaPropriedade(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), serial.getPalavra());
		configuracao.setaPropriedade(TecladoFactory.IIiiIiiIIiIi(""), serial.getStopbits());
	}

}

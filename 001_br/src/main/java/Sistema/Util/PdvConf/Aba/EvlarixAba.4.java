package Sistema.Util.PdvConf.Aba;

import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.Util.PdvConf.Controle.TableModelConfigTerminal;

import solnovex.BemaString;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDescricaoRenderer;
import br.telnerio.desktop.UnicoTextField;
import java.awt.Dimension;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;

/**
 * Lazily built interface components of the Evlarix settings tab: scale
 * configuration fields, terminal option checkboxes, the restaurant scale
 * table and its action buttons.
 */
public class EvlarixAba extends Aba {

		private UnicoCheckBox chkImprimirValoresNaImpressaoNaoFiscal;
		private UnicoCheckBox chkImprimirValoresNaSegundaVia;
		private UnicoCheckBox chkExibirPrecoDosProdutos;
        private UnicoCheckBox chkControlePorComanda;
        private UnicoCheckBox chkInformarNumeroMesa;
        private UnicoCheckBox chkInformarNumeroPessoas;

        private UnicoComboBox cmbMarcaBalancaTerminalGeral;
		private UnicoComboBox cmbModeloBalancaTerminalGeral;
		private UnicoTextField textBalancaTerminalGeralDividirPor;
		private UnicoTextField textBalancaTerminalGeralMultiplicarPor;
		private UnicoComboBox cmbPortaSerialBalancaTerminalGeral;

		private UnicoTextField textIPTerminal;
		private UnicoComboBox cmbMarcaBalancaTerminal;
		private UnicoComboBox cmbModeloBalancaTerminal;
		private UnicoTextField textDividirPorTerminal;
		private UnicoTextField textMultiplicarPorTerminal;

		private UnicoButton btnGravarConfiguracaoTerminal;
		private UnicoComboBox cmbPortaSerialBalancaTerminal;
		private JTable tabelaBalancasRestaurante;
		private UnicoButton btnIncluirConfigTerminal;
		private UnicoButton btnAlterarConfigTerminal;
		private UnicoButton btnExcluirConfigTerminal;
        private UnicoCheckBox chkImpressaoDadosDeliveryNoPedido;
		private UnicoCheckBox chkImprimirPedidoMesa;
		private UnicoCheckBox chkImprimirPedidoDelivery;
		private UnicoCheckBox chkImprimirPedidoBalcao;


		public UnicoComboBox getCmbMarcaBalancaTerminalGeral() {
			if (cmbMarcaBalancaTerminalGeral == null) {
				cmbMarcaBalancaTerminalGeral = new UnicoComboBox(
						FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
			}
			return cmbMarcaBalancaTerminalGeral;
		}

		public UnicoComboBox getCmbModeloBalancaTerminalGeral() {
			if (cmbModeloBalancaTerminalGeral == null) {
				cmbModeloBalancaTerminalGeral = new UnicoComboBox(
						BemaString.IIiiIiiIIiIi(""));
			}
			return cmbModeloBalancaTerminalGeral;
		}

		public UnicoTextField getTextBalancaTerminalGeralDividirPor() {
			if (textBalancaTerminalGeralDividirPor == null) {
				textBalancaTerminalGeralDividirPor = new UnicoTextField(
						10, "");

				textBalancaTerminalGeralDividirPor.setText(
						FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

				textBalancaTerminalGeralDividirPor.setEnabled(false);
			}
			return textBalancaTerminalGeralDividirPor;
		}

		public UnicoTextField getTextBalancaTerminalGeralMultiplicarPor() {
			if (textBalancaTerminalGeralMultiplicarPor == null) {
				textBalancaTerminalGeralMultiplicarPor = new UnicoTextField(
						10, "");

				textBalancaTerminalGeralMultiplicarPor.setText(
						BemaString.IIiiIiiIIiIi(""));

				textBalancaTerminalGeralMultiplicarPor.setEnabled(false);
			}
			return textBalancaTerminalGeralMultiplicarPor;
		}

		public UnicoComboBox getCmbPortaSerialBalancaTerminalGeral() {
			if (cmbPortaSerialBalancaTerminalGeral == null) {

				cmbPortaSerialBalancaTerminalGeral = new UnicoComboBox("");

				cmbPortaSerialBalancaTerminalGeral.setModel(
						new DefaultComboBoxModel<>(
						new String[] { FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""), }));

				cmbPortaSerialBalancaTerminalGeral.setEnabled(false);
			}
			return cmbPortaSerialBalancaTerminalGeral;
		}

			public UnicoTextField getTextIPTerminal() {
				if (textIPTerminal == null) {
					textIPTerminal = new UnicoTextField(
							20, "");
				}
				return textIPTerminal;
			}

			public UnicoComboBox getCmbMarcaBalancaTerminal() {
				if (cmbMarcaBalancaTerminal == null) {
					cmbMarcaBalancaTerminal = new UnicoComboBox("");
				}
				return cmbMarcaBalancaTerminal;
			}

			public UnicoComboBox getCmbModeloBalancaTerminal() {
				if (cmbModeloBalancaTerminal == null) {
					cmbModeloBalancaTerminal = new UnicoComboBox("");
				}
				return cmbModeloBalancaTerminal;
			}

			public UnicoTextField getTextDividirPorTerminal() {
				if (textDividirPorTerminal == null) {
					textDividirPorTerminal = new UnicoTextField(
							10, "");

					textDividirPorTerminal.setText(
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
				}
				return textDividirPorTerminal;
			}

			public UnicoTextField getTextMultiplicarPorTerminal() {
				if (textMultiplicarPorTerminal == null) {
					textMultiplicarPorTerminal = new UnicoTextField(
							10, "");

					textMultiplicarPorTerminal.setText(
							BemaString.IIiiIiiIIiIi(""));
				}
				return textMultiplicarPorTerminal;
			}

			public UnicoButton getBtnGravarConfiguracaoTerminal() {
				if (btnGravarConfiguracaoTerminal == null) {
					btnGravarConfiguracaoTerminal = new UnicoButton(
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null);

					btnGravarConfiguracaoTerminal.setText(
							BemaString.IIiiIiiIIiIi(""));
				}
				return btnGravarConfiguracaoTerminal;
			}

			public UnicoComboBox getCmbPortaSerialBalancaTerminal() {
				if (cmbPortaSerialBalancaTerminal == null) {
					cmbPortaSerialBalancaTerminal = new UnicoComboBox("");

					cmbPortaSerialBalancaTerminal.setModel(
							new DefaultComboBoxModel<>(
							new String[] {
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""), }));
				}
				return cmbPortaSerialBalancaTerminal;
			}

	public JTable getTabelaBalancasRestaurante() {

		EvlarixAba instance = this;

		if (instance.tabelaBalancasRestaurante == null) {
			instance.tabelaBalancasRestaurante = new JTable();

			instance.tabelaBalancasRestaurante.setModel(new TableModelConfigTerminal());

			instance.tabelaBalancasRestaurante
					.setPreferredScrollableViewportSize(new Dimension(400, 200));

			// the fourth column shows the print point description
			UnicoDescricaoRenderer renderer = new UnicoDescricaoRenderer(PontoImpressaoRN.getInstance(),
					new String[] { FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("") });

			instance.tabelaBalancasRestaurante.getColumnModel().getColumn(
                    3).setCellRenderer(renderer);
		}
		return instance.tabelaBalancasRestaurante;
	}

    public UnicoButton getBtnIncluirConfigTerminal() {
        if (btnIncluirConfigTerminal == null) {
        	btnIncluirConfigTerminal = new UnicoButton(
					BemaString.IIiiIiiIIiIi(""), null);

            btnIncluirConfigTerminal.setText(
            		FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return btnIncluirConfigTerminal;
    }

    public UnicoButton getBtnAlterarConfigTerminal() {
        if (btnAlterarConfigTerminal == null) {
        	btnAlterarConfigTerminal = new UnicoButton(
					BemaString.IIiiIiiIIiIi(""), null);
        	btnAlterarConfigTerminal.setText(
            		FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return btnAlterarConfigTerminal;
    }

    public UnicoButton getBtnExcluirConfigTerminal() {
        if (btnExcluirConfigTerminal == null) {
        	btnExcluirConfigTerminal = new UnicoButton(
					BemaString.IIiiIiiIIiIi(""), null);
        	btnExcluirConfigTerminal.setText(
            		FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return btnExcluirConfigTerminal;
    }

    public UnicoCheckBox getChkControlePorComanda() {
        if (chkControlePorComanda == null) {
        	chkControlePorComanda = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));
        	chkControlePorComanda.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkControlePorComanda;
    }

    public UnicoCheckBox getChkInformarNumeroMesa() {
        if (chkInformarNumeroMesa == null) {
        	chkInformarNumeroMesa = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));
        	chkInformarNumeroMesa.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkInformarNumeroMesa;
    }

    public UnicoCheckBox getChkInformarNumeroPessoas() {
        if (chkInformarNumeroPessoas == null) {
        	chkInformarNumeroPessoas = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));
        	chkInformarNumeroPessoas.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkInformarNumeroPessoas;
    }

    public UnicoCheckBox getChkImprimirValoresNaImpressaoNaoFiscal() {
		if (chkImprimirValoresNaImpressaoNaoFiscal == null) {
			chkImprimirValoresNaImpressaoNaoFiscal = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));

			chkImprimirValoresNaImpressaoNaoFiscal.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkImprimirValoresNaImpressaoNaoFiscal;
	}

	/**
	 * This method initializes chkImprimirValoresNaSegundaVia
	 *
	 * @return br.telnerio.desktop.UnicoCheckBox
	 */
	public UnicoCheckBox getChkImprimirValoresNaSegundaVia() {
		if (chkImprimirValoresNaSegundaVia == null) {
			chkImprimirValoresNaSegundaVia = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));

			chkImprimirValoresNaSegundaVia.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkImprimirValoresNaSegundaVia;
	}

	public UnicoCheckBox getChkExibirPrecoDosProdutos() {
		if (chkExibirPrecoDosProdutos == null) {
			chkExibirPrecoDosProdutos = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));

			chkExibirPrecoDosProdutos.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkExibirPrecoDosProdutos.setToolTipText(
					BemaString.IIiiIiiIIiIi(""));
		}
		return chkExibirPrecoDosProdutos;
	}

    public UnicoCheckBox getChkImprimirDadosDeliveryNoPedido() {
    	if (chkImpressaoDadosDeliveryNoPedido == null) {
    		chkImpressaoDadosDeliveryNoPedido = new UnicoCheckBox(
				FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImpressaoDadosDeliveryNoPedido.setText(
			 BemaString.IIiiIiiIIiIi(""));
		}
		return chkImpressaoDadosDeliveryNoPedido;
    }

    public UnicoCheckBox getChkImprimirPedidoMesa() {
    	if (chkImprimirPedidoMesa == null) {
    		chkImprimirPedidoMesa = new UnicoCheckBox(
				FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImprimirPedidoMesa.setText(
			 BemaString.IIiiIiiIIiIi(""));
			chkImprimirPedidoMesa.setValorDefault(true);
		}
		return chkImprimirPedidoMesa;
    }

    public UnicoCheckBox getChkImprimirPedidoBalcao() {
		if (chkImprimirPedidoBalcao == null) {
			chkImprimirPedidoBalcao = new UnicoCheckBox(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImprimirPedidoBalcao.setText(
			 BemaString.IIiiIiiIIiIi(""));
			chkImprimirPedidoBalcao.setValorDefault(true);
		}
		return chkImprimirPedidoBalcao;
    }

    public UnicoCheckBox getChkImprimirPedidoDelivery() {
    	if (chkImprimirPedidoDelivery == null) {
    		chkImprimirPedidoDelivery = new UnicoCheckBox(
				FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImprimirPedidoDelivery.setText(
			 BemaString.IIiiIiiIIiIi(""));
			chkImprimirPedidoDelivery.setValorDefault(true);
		}
		return chkImprimirPedidoDelivery;
    }
}

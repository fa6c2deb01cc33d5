/*
 * Connects the restaurant terminal settings tab to stored PDV properties. inicializa records the
 * Configuracao object and the emission flag, then runs the base initialisation.
 * inicializaPropriedades fills combos, checkboxes and text fields from ControlePDVConf properties
 * and from Configuracao, and gravaPropriedades writes the widget states back to the same places.
 * inicializaComponentes wires listeners that keep scale model lists in step with the chosen brand
 * and that edit an in-memory table of per-terminal scale settings, using configuracaoMTSelecionado
 * to tell an edit from a new row. validar checks the delivery timer minutes.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.Util.PdvConf.Aba.EvlarixAba;
import Sistema.evlarix.BlocoOpcionalModel;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ConfiguracaoMicroTerminal;

public class ControleEvlarix extends AbstractControle<EvlarixAba> {
	/**
	 * Source and target of the price-list ids in inicializaPropriedades and gravaPropriedades; it
	 * is set only by inicializa, so that must run before either method.
	 */
	private Configuracao configuracao;
	/**
	 * When true, the terminal launch label is hidden while properties are loaded.
	 */
	private boolean formaEmissaoConfigurada;

	public ControleEvlarix(EvlarixAba aba) {
		super(aba);
	}

	/**
	 * Both fields are assigned before delegating to the base class, so any loading done from there
	 * sees the given values.
	 */
	public void inicializa(Configuracao config, boolean emissaoConfigurada) {
		this.formaEmissaoConfigurada = emissaoConfigurada;
		this.configuracao = config;
		super.inicializa();
	}

	@Override
	public void gravaPropriedades(){
		// Combos are saved by index, so a stored value only keeps its meaning while the item order
		// stays the same; checkboxes are saved as booleans and text fields as raw text.
		ControlePDVConf.setPropriedadeUnico(135,
				getAba().getCmbMicroTerminal().getSelectedIndex());
		ControlePDVConf.setPropriedadeUnico(568,
				getAba().getChkUsarIconesPequenosListagemContas().isSelected());
		ControlePDVConf.setPropriedadeUnico(158,
				getAba().getChkInformaCliente().isSelected());
		ControlePDVConf.setPropriedadeUnico(274,
				getAba().getChkSenhaSupervisorAlterarItem().isSelected());

		// The general brand combo holds a leading null entry, and its model combo can be empty, so
		// both casts may yield null, which is saved as id 0.
		MarcaBalanca marca=  (MarcaBalanca) getAba().getCmbMarcaBalancaTerminalGeral().getSelectedItem();
		ModeloBalanca modelo = (ModeloBalanca) getAba().getCmbModeloBalancaTerminalGeral().getSelectedItem();

		ControlePDVConf.setPropriedadeUnico(186,
											marca != null ? marca.getId().intValue()  : 0);
		ControlePDVConf.setPropriedadeUnico(187,
											modelo != null ? modelo.getId().intValue() : 0);
		// Divisor and multiplier are stored exactly as typed, with no numeric check here.
		ControlePDVConf.setPropriedadeUnico(188,
				getAba().getTextBalancaTerminalGeralDividirPor().getText());
		ControlePDVConf.setPropriedadeUnico(189,
				getAba().getTextBalancaTerminalGeralMultiplicarPor().getText());
		ControlePDVConf.setPropriedadeUnico(192,
				getAba().getCmbPortaSerialBalancaTerminalGeral().getSelectedIndex());

		ControlePDVConf.setPropriedadeUnico(129,
											getAba().getChkControlePorComanda().isSelected());

		ControlePDVConf.setPropriedadeUnico(159,
				getAba().getChkInformarNumeroMesa().isSelected());

		ControlePDVConf.setPropriedadeUnico(118,
				getAba().getChkInformarNumeroPessoas().isSelected());

		ControlePDVConf.setPropriedadeUnico(976,
				getAba().getTextTimeoutConta().getText());

		ControlePDVConf.setPropriedadeUnico(1000054,
				getAba().getComboCalculoValorTotalCombinados().getSelectedIndex());

		ControlePDVConf.setPropriedadeUnico(567,
				getAba().getComboAcaoRemoverTaxaServico().getSelectedIndex());

		ControlePDVConf.setPropriedadeUnico(452,
				getAba().getTxtProdutoCouvertArtistico().getText());

		// Each of these five combos needs a selected item, since getId is called on every one
		// below.
		PautaPreco pautaMesa     	= (PautaPreco) getAba().getCmbPautaMesa().getSelectedItem();
		PautaPreco pautaComanda  	= (PautaPreco) getAba().getCmbPautaComanda().getSelectedItem();
		PautaPreco pautaDelivery 	= (PautaPreco) getAba().getCmbPautaDelivery().getSelectedItem();
		PautaPreco pautaBalcao		= (PautaPreco) getAba().getCmbPautaBalcao().getSelectedItem();
		PautaPreco pautaDriveThru	= (PautaPreco) getAba().getCmbPautaDriveThru().getSelectedItem();

		// Price-list ids go to the Configuracao object rather than the ControlePDVConf store,
		// written as the decimal text of the id.
		configuracao.setaPropriedade(BlocoOpcionalModel.IIiiIiiIIiIi(""),String.valueOf(pautaMesa.getId()));
		configuracao.setaPropriedade(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),String.valueOf(pautaComanda.getId()));
		configuracao.setaPropriedade(BlocoOpcionalModel.IIiiIiiIIiIi(""),String.valueOf(pautaDelivery.getId()));
		configuracao.setaPropriedade(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),String.valueOf(pautaBalcao.getId()));
		configuracao.setaPropriedade(BlocoOpcionalModel.IIiiIiiIIiIi(""),String.valueOf(pautaDriveThru.getId()));
	}

	@Override
	protected void inicializaPropriedades() {
		// The second argument is the fallback value; 3&4 evaluates to 0, so the first index is
		// used when nothing is stored.
		getAba().getComboAcaoRemoverTaxaServico()
				.setSelectedIndex(ControlePDVConf.getPropriedadeUnico(567, 3 & 4));

		getAba().getTxtProdutoCouvertArtistico()
				.setText(ControlePDVConf.getPropriedadeUnico(452, ""));

		getAba().getComboCalculoValorTotalCombinados().setSelectedIndex(
				ControlePDVConf.getPropriedadeUnico(1000054, 3 &4));

		// 5>>3 is 0, so the first item is the fallback.
		getAba().getCmbMicroTerminal().setSelectedIndex(ControlePDVConf.getPropriedadeUnico(135, 5>>3));

		// (2^3) is 1, so this box defaults to checked; on the next one 5>>3!=0 is false, so it
		// defaults to unchecked.
		getAba().getChkUsarIconesPequenosListagemContas()
				.setSelected(ControlePDVConf.getPropriedadeUnico(568, (2^3)!=0));

		getAba().getChkInformaCliente()
				.setSelected(ControlePDVConf.getPropriedadeUnico(158, 5>>3!=0));

		// -(-1) is 1, so this box defaults to checked.
		getAba().getChkSenhaSupervisorAlterarItem()
				.setSelected(ControlePDVConf.getPropriedadeUnico(274,-(-1)!=0));

		// The null entry lets the general terminal have no scale; the per-terminal brand combo
		// receives only real brands.
		getAba().getCmbMarcaBalancaTerminalGeral().addItem(null);

		for(MarcaBalanca marca : MarcaBalanca.values())
		{
			getAba().getCmbMarcaBalancaTerminalGeral().addItem(marca);
			getAba().getCmbMarcaBalancaTerminal().addItem(marca);
		}

		// Registered before the stored brand is selected, so a selection change below fires it,
		// setting the field states and filling the model combo for that brand before the stored
		// model is chosen.
		getAba().getCmbMarcaBalancaTerminalGeral().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				MarcaBalanca marca = (MarcaBalanca) getAba().getCmbMarcaBalancaTerminalGeral().getSelectedItem();
				// No brand disables the model, divisor, multiplier and serial port fields.
				boolean habilitado = marca != null;
				getAba().getCmbModeloBalancaTerminalGeral().setEnabled(habilitado);
				getAba().getTextBalancaTerminalGeralDividirPor().setEnabled(habilitado);
				getAba().getTextBalancaTerminalGeralMultiplicarPor().setEnabled(habilitado);
				getAba().getCmbPortaSerialBalancaTerminalGeral().setEnabled(habilitado);

				// The model list is rebuilt from getListaPorMarca for the current brand, which may
				// be null.
				getAba().getCmbModeloBalancaTerminalGeral().removeAllItems();
				for(ModeloBalanca mb : ModeloBalanca.getListaPorMarca(marca))
				{
					getAba().getCmbModeloBalancaTerminalGeral().addItem(mb);
				}

			}
		});

		// 3^3 is 0, the same id written when no brand is selected.
		getAba().getCmbMarcaBalancaTerminalGeral().setSelectedItem(MarcaBalanca.getPorId(
				ControlePDVConf.getPropriedadeUnico(186, 3^3)));

		// This has to follow the brand selection, because the model combo only holds models of the
		// selected brand; 3>>2 is 0.
		getAba().getCmbModeloBalancaTerminalGeral().setSelectedItem(ModeloBalanca.getPorId(
				ControlePDVConf.getPropriedadeUnico(187, 3>>2)));

		getAba().getTextBalancaTerminalGeralDividirPor()
				.setText(ControlePDVConf.getPropriedadeUnico(188, CancelaPagamentosEletronicos.IIiiIiiIIiIi("")));

		getAba().getTextBalancaTerminalGeralMultiplicarPor()
				.setText(ControlePDVConf.getPropriedadeUnico(189, BlocoOpcionalModel.IIiiIiiIIiIi("")));

		// 3&4 is 0, so the first serial port is the fallback.
		getAba().getCmbPortaSerialBalancaTerminalGeral()
				.setSelectedIndex(ControlePDVConf.getPropriedadeUnico(192, 3&4));

		// (3^3)!=0, 3>>2!=0 and (3&4)!=0 are all false, so these three boxes default to unchecked.
		getAba().getChkControlePorComanda()
				.setSelected(ControlePDVConf.getPropriedadeUnico(129, (3^3)!=0));

		getAba().getChkInformarNumeroMesa()
				.setSelected(ControlePDVConf.getPropriedadeUnico(159,3>>2 !=0));

		getAba().getChkInformarNumeroPessoas()
				.setSelected(ControlePDVConf.getPropriedadeUnico(118, (3&4)!=0));

		getAba().getTextTimeoutConta()
				.setText(ControlePDVConf.getPropriedadeUnico(976, CancelaPagamentosEletronicos.IIiiIiiIIiIi("")));

		// The label is shown only when the emission form is not configured.
		getAba().getLabelTerminalLancamento().setVisible(!formaEmissaoConfigurada);

		// All five fallbacks evaluate to 0 (3^3, 3&4, 5>>3, 3>>2), the id of the base price list.
		Long idPautaPrecoMesa  = configuracao.getLong(BlocoOpcionalModel.IIiiIiiIIiIi(""),    Long.valueOf(3^3));
		Long idPautaPrecoComanda  = configuracao.getLong(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),  Long.valueOf(3&4));
		Long idPautaPrecoBalcao = configuracao.getLong(BlocoOpcionalModel.IIiiIiiIIiIi(""), Long.valueOf(5>>3));
		Long idPautaPrecoDelivery  = configuracao.getLong(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),  Long.valueOf(3>>2));
		Long idPautaPrecoDriveThru  = configuracao.getLong(BlocoOpcionalModel.IIiiIiiIIiIi(""),  Long.valueOf(3>>2));

		// Cleared first so that a repeated load does not pile up entries.
		getAba().getCmbPautaMesa().removeAllItems();
		getAba().getCmbPautaComanda().removeAllItems();
		getAba().getCmbPautaBalcao().removeAllItems();
		getAba().getCmbPautaDelivery().removeAllItems();
		getAba().getCmbPautaDriveThru().removeAllItems();

		//Adiciona as pautas distintas no combo (com base em idPautaPreco)
		for(PautaPreco pp : getPautasDisponiveis())
		{
			getAba().getCmbPautaMesa().addItem(pp);
			getAba().getCmbPautaComanda().addItem(pp);
			getAba().getCmbPautaBalcao().addItem(pp);
			getAba().getCmbPautaDelivery().addItem(pp);
			getAba().getCmbPautaDriveThru().addItem(pp);
			
			// Long.equals compares values, so a stored id of 0 selects the entry whose id is 0.
			if (pp.getId().equals(idPautaPrecoMesa))
				getAba().getCmbPautaMesa().setSelectedItem(pp);

			if (pp.getId().equals(idPautaPrecoComanda))
				getAba().getCmbPautaComanda().setSelectedItem(pp);

			if (pp.getId().equals(idPautaPrecoDelivery))
				getAba().getCmbPautaDelivery().setSelectedItem(pp);

			if (pp.getId().equals(idPautaPrecoBalcao))
				getAba().getCmbPautaBalcao().setSelectedItem(pp);

			if (pp.getId().equals(idPautaPrecoDriveThru))
				getAba().getCmbPautaDriveThru().setSelectedItem(pp);
		}

		// After all items are present, the stored ids are also passed through each combo's
		// setValor.
		getAba().getCmbPautaMesa().setValor(idPautaPrecoMesa);
		getAba().getCmbPautaComanda().setValor(idPautaPrecoComanda);
		getAba().getCmbPautaBalcao().setValor(idPautaPrecoBalcao);
		getAba().getCmbPautaDelivery().setValor(idPautaPrecoDelivery);
		getAba().getCmbPautaDriveThru().setValor(idPautaPrecoDriveThru);
	}

	/**
	 * With PAUTA_PRECO_CADASTRO active, the list comes from PautaPrecoRN for the session's branch.
	 * Otherwise it starts with entry 0 and may gain entries 1 to 4.
	 */
	private List<PautaPreco> getPautasDisponiveis() {
		List<PautaPreco> listaPautas = new ArrayList<PautaPreco>();
		
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)){
			listaPautas = PautaPrecoRN.getInstance().buscarListaPautasPDV(PdvControl.getPdvControl().getSessao().getIdFilial());
		}else{
			//Inicializa a Pauta Preco 0
			listaPautas.add(new PautaPreco(2&5L, getDescricaoPautaPreco(5>>3), (2&5)!=0));
			
			// Entry 0 above gets id 2&5L = 0 and its description from number 5>>3 = 0. Ids 1 to 4
			// (5>>2, -(-2L), 3, 4) are each added only when both properties of their pair (6/648,
			// 9/649, 12/650, 15/651) are true. All the fallbacks evaluate to false, so with
			// nothing stored no extra entry is added.
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO)){
				//Inclui a Pauta Preco (1) caso esteja habilitada na configuração
				if(ControlePDVConf.getPropriedadeUnico(6, (3&4)!=0)
						&& ControlePDVConf.getPropriedadeUnico(648,(2&5)!=0))
					listaPautas.add(new PautaPreco(Long.valueOf(5>>2), CancelaPagamentosEletronicos.IIiiIiiIIiIi("") + getDescricaoPautaPreco(2^3), 3>>2!=0));
		
				//Inclui a Pauta Preco (2) caso esteja habilitada na configuração
				if(ControlePDVConf.getPropriedadeUnico(9, 3>>2!=0) 
						&& ControlePDVConf.getPropriedadeUnico(649,(3>>2!=0)))
					listaPautas.add(new PautaPreco(-(-2L), BlocoOpcionalModel.IIiiIiiIIiIi("") + getDescricaoPautaPreco(1^3), (3&4)!=0));
		
				//Inclui a Pauta Preco (3) caso esteja habilitada na configuração
				if(ControlePDVConf.getPropriedadeUnico(12, (2&5)!=0) 
						&& ControlePDVConf.getPropriedadeUnico(650,(2&5)!=0))
					listaPautas.add(new PautaPreco(-(-3L), CancelaPagamentosEletronicos.IIiiIiiIIiIi("") + getDescricaoPautaPreco(-(-3)), (3&4)!=0));
		
				//Inclui a Pauta Preco (4) caso esteja habilitada na configuração
				if(ControlePDVConf.getPropriedadeUnico(15, (3&4)!=0) 
						&& ControlePDVConf.getPropriedadeUnico(651,(2&5)!=0))
					listaPautas.add(new PautaPreco(-(-4L), BlocoOpcionalModel.IIiiIiiIIiIi("") + getDescricaoPautaPreco(-(-4)), false));	
			}
			
		}
		// On the non-service path the list is the local ArrayList and holds at least entry 0.
		return listaPautas;
	}

	/**
	 * Number 0 gets a fixed text, and 1 to 4 read properties 7, 10, 13 and 16 (1^3 is 2). Any
	 * other number, or an empty stored text, falls back to a fixed prefix plus the number, so 5
	 * gives the prefix followed by "5".
	 */
	private String getDescricaoPautaPreco(int pauta)
	{
		String str = "";
		if (pauta == 0)
			str = CancelaPagamentosEletronicos.IIiiIiiIIiIi("");
		else if (pauta == -(-1))
			str = ControlePDVConf.getPropriedadeUnico(7, "");
		else if (pauta == (1^3))
			str = ControlePDVConf.getPropriedadeUnico(10, "");
		else if (pauta == -(-3))
			str = ControlePDVConf.getPropriedadeUnico(13, "");
		else if (pauta == -(-4))
			str = ControlePDVConf.getPropriedadeUnico(16, "");

		if (Util.stringNullOrEmpty(str))
			str = BlocoOpcionalModel.IIiiIiiIIiIi("") + String.valueOf(pauta);
		return str;
	}
	
	@Override
	protected void inicializaComponentes() {
		// This is an action listener, so the model list is rebuilt on every action event,
		// including reselection of the same brand.
		getAba().getCmbMarcaBalancaTerminal().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				MarcaBalanca marca = (MarcaBalanca) getAba().getCmbMarcaBalancaTerminal().getSelectedItem();				

				getAba().getCmbModeloBalancaTerminal().removeAllItems();
				for(ModeloBalanca mb : ModeloBalanca.getListaPorMarca(marca))
				{
					getAba().getCmbModeloBalancaTerminal().addItem(mb);
				}
			}
		});

		// Clearing the form also sets configuracaoMTSelecionado to null, so the next save appends
		// a new row.
		getAba().getBtnIncluirConfigTerminal().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				limparCamposConfiguracaoTerminal();
			}
		});

		getAba().getBtnAlterarConfigTerminal().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				int linhaSelecionada = getAba().getTabelaBalancasRestaurante().getSelectedRow();
				// -4>>2 is -1 because the arithmetic shift keeps the sign, so the block runs only
				// when a row is selected.
				if (linhaSelecionada > -4>>2)
				{
					TableModelConfigTerminal model = (TableModelConfigTerminal)getAba().getTabelaBalancasRestaurante().getModel();
					// The row object itself is kept, so a later save edits it in place instead of
					// adding a copy.
					configuracaoMTSelecionado = (ConfiguracaoMicroTerminal)model.getDados().get(linhaSelecionada);

					getAba().getTextIPTerminal().setText(configuracaoMTSelecionado.getIp());
					getAba().getCmbMarcaBalancaTerminal().setSelectedItem(configuracaoMTSelecionado.getMarcaBalanca());
					getAba().getCmbModeloBalancaTerminal().setSelectedItem(configuracaoMTSelecionado.getModeloBalanca());
					getAba().getTextDividirPorTerminal().setValor(String.valueOf(configuracaoMTSelecionado.getDividirPor()));
					getAba().getTextMultiplicarPorTerminal().setValor(String.valueOf(configuracaoMTSelecionado.getMultiplicarPor()));
					// The stored port is used as a combo index, matching how the save reads it.
					getAba().getCmbPortaSerialBalancaTerminal().setSelectedIndex(configuracaoMTSelecionado.getPortaSerial());
					getAba().getComboPontoImpressaoMicroTerminal().setValor(configuracaoMTSelecionado.getCodigoPontoImpressao());
				}
			}
		});

		getAba().getBtnExcluirConfigTerminal().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				int linhaSelecionada = getAba().getTabelaBalancasRestaurante().getSelectedRow();
				// Same check as above: a row must be selected.
				if (linhaSelecionada > -4>>2)
				{
					TableModelConfigTerminal model = (TableModelConfigTerminal)getAba().getTabelaBalancasRestaurante().getModel();
					model.getDados().remove(linhaSelecionada);
					model.fireTableDataChanged();
				}
			}
		});

		getAba().getBtnGravarConfiguracaoTerminal().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				String nomeTerminal = getAba().getTextIPTerminal().getText();
				MarcaBalanca mb = (MarcaBalanca) getAba().getCmbMarcaBalancaTerminal().getSelectedItem();
				ModeloBalanca md = (ModeloBalanca) getAba().getCmbModeloBalancaTerminal().getSelectedItem();
				// Util.string2int converts the typed divisor and multiplier, and no range check is
				// made here.
				int dividirPor = Util.string2int(getAba().getTextDividirPorTerminal().getText());
				int multiplicarPor = Util.string2int(getAba().getTextMultiplicarPorTerminal().getText());
				int portaSerial = getAba().getCmbPortaSerialBalancaTerminal().getSelectedIndex();
				Long pontoImpressao = getAba().getComboPontoImpressaoMicroTerminal().getValorLong();
				String nomePontoImpressaoSelecionado = getAba().getComboPontoImpressaoMicroTerminal().getTextoSelecionado();

				// An empty name or IP stops the save, moves focus to that field and keeps the
				// current edit state.
				if (Util.stringNullOrEmpty(nomeTerminal))
				{
					getAba().getTextIPTerminal().grabFocus();
					return;
				}

				TableModelConfigTerminal model = (TableModelConfigTerminal)getAba().getTabelaBalancasRestaurante().getModel();

				// When no entry is being edited, a new one is added to the table data before its
				// fields are filled, so both paths then set fields on the same referenced object.
				if (configuracaoMTSelecionado == null)
				{
					configuracaoMTSelecionado = new ConfiguracaoMicroTerminal();
					model.getDados().add(configuracaoMTSelecionado);
				}

				configuracaoMTSelecionado.setIp(nomeTerminal);
				configuracaoMTSelecionado.setModeloBalanca(md);
				configuracaoMTSelecionado.setMarcaBalanca(mb);
				configuracaoMTSelecionado.setDividirPor(dividirPor);
				configuracaoMTSelecionado.setMultiplicarPor(multiplicarPor);
				configuracaoMTSelecionado.setPortaSerial(portaSerial);
				configuracaoMTSelecionado.setCodigoPontoImpressao(pontoImpressao);
				configuracaoMTSelecionado.setNomePontoImpressao(nomePontoImpressaoSelecionado);

				// The table is refreshed from the changed list, then the form is cleared, which
				// also ends the edit.
				model.fireTableDataChanged();
				limparCamposConfiguracaoTerminal();
			}
		});

		// The alert and delay minute fields are editable only while the delivery timer box is
		// checked.
		getAba().getChkCronometroDelivery().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				getAba().getTextMinutosAlerta().setEnabled(getAba().getChkCronometroDelivery().isSelected());
				getAba().getTextMinutosAtraso().setEnabled(getAba().getChkCronometroDelivery().isSelected());
			}
		});
	}

	/**
	 * Resets the form: an enabled, empty IP field, TOLEDO with PROTOCOLO_P05, fixed divisor and
	 * multiplier texts, port index 3^3 = 0, no print point, and no entry under edit. The brand is
	 * set before the model so that the brand listener loads TOLEDO's models first.
	 */
	public void limparCamposConfiguracaoTerminal() {
		getAba().getTextIPTerminal().setEnabled((2^3)!=0);
		getAba().getTextIPTerminal().setText("");
		getAba().getCmbMarcaBalancaTerminal().setSelectedItem(MarcaBalanca.TOLEDO);
		getAba().getCmbModeloBalancaTerminal().setSelectedItem(ModeloBalanca.PROTOCOLO_P05);
		getAba().getTextDividirPorTerminal().setText(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		getAba().getTextMultiplicarPorTerminal().setText(BlocoOpcionalModel.IIiiIiiIIiIi(""));
		getAba().getCmbPortaSerialBalancaTerminal().setSelectedIndex(3^3);
		getAba().getComboPontoImpressaoMicroTerminal().setValor(null);
		configuracaoMTSelecionado = null;
	}

	/**
	 * The table entry being edited, or null when the next save should add one. It is shared by the
	 * button listeners and limparCamposConfiguracaoTerminal.
	 */
	ConfiguracaoMicroTerminal configuracaoMTSelecionado;

	@Override
	protected ValidacaoControle validar() {
		// Alert minutes must be strictly below delay minutes. For example, 10 and 10 fails and 5
		// and 10 passes. The error points at the delay field, and null means valid.
		if (getAba().getTextMinutosAlerta().getValor().intValue() >= getAba().getTextMinutosAtraso().getValor().intValue())
			return new ValidacaoControle(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
					BlocoOpcionalModel.IIiiIiiIIiIi(""),
					getAba().getTextMinutosAtraso());
		return null;
	}
	
}

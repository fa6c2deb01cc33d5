package Sistema.Util.PdvConf.Aparencia;

import Sistema.RN.CarregaItemPromocao;
import Sistema.Util.PdvConf.Aba.PainelVisualizacao;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoSlider;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;

import evdemex.TemaPdv;
import evdemex.view.pdvconf.PdvConfAba;

/**
 * Tela que permite alterar algumas das cores da aplicação.
 */
public class AparenciaAbaGlobal extends PdvConfAba 
{
	private UnicoForm formTopo;
	
	private UnicoEnumComboBox<TemaPdv.TipoTemaPdv> cmbTema;

	private UnicoTextField txtFundo;

	private UnicoLabel lblAviso;

	private UnicoTextField txtLogotipo;

	private UnicoCheckBox chkRedimensionarLogotipo;

	private UnicoPanel unicoPanelVisual;

	private PainelVisualizacao painelVisual;
	
	private UnicoForm formTransparencia;

	private UnicoSlider sliderTransparencia;

	private UnicoForm formCores;
	
	private UnicoButton btnCabecalhoFrente;

	private UnicoButton btnCabecalhoFundo;

	private UnicoButton btnJanelasFundo;

	private UnicoButton btnTitulosFrente;

	private UnicoButton btnRotulosFrente;

	// Moldura 
	private UnicoButton btnMoldurasFrente;
	private UnicoButton btnMoldurasFrente1;

	// Tabelas
	private UnicoButton btnTabelasFrente;
	private UnicoButton btnTabelasFundo;

	// Moldura 
	private UnicoButton btnMoldurasFundo;

	// Botões
	private UnicoButton btnBotoesFrente;
	private UnicoButton btnBotoesFundo;
	private UnicoButton btnBotaoAutoatendimentoFundo;

	private UnicoButton btnValoresFrente;

	private UnicoButton btnValoresFundo;

	private UnicoButton btnCamposFrente;

	private UnicoButton btnCamposFundo;

	private UnicoButton btnGradienteFundo;

	private UnicoButton btnEscolherFundo;

	private UnicoButton btnEscolherLogo;

	// Efeito de cor
	private UnicoComboBox cmbTabelasEfeito;
	private UnicoComboBox cmbMoldurasEfeito;
	private UnicoComboBox cmbBotoesEfeito;
	private UnicoComboBox cmbValoresEfeito;
	private UnicoComboBox cmbCamposEfeito;
	private UnicoButton btnBotaoNeutroFundo;
	private UnicoButton btnBotaoNegativoFundo;
	private UnicoButton btnBotaoPositivoFundo;
	private UnicoButton btnCabecalhoTabelasFrente;
	private UnicoButton btnCabecalhoTabelasFundo;
	private UnicoButton btnCabecalhoTabelasBorda;
	private UnicoButton btnBarraRolagemBotao;
	private UnicoButton btnBarraRolagemTrilha;
	private UnicoButton btnLinhaZebraFrente;
	private UnicoButton btnLinhaZebraFundo;
	private UnicoButton btnMosaicoFrente;
	private UnicoButton btnMosaicoFundo;
	private UnicoButton btnMosaicoFundoImagem;
	private UnicoButton btnDestaqueFormaPagamento;
	private UnicoButton btnInformacoesCliente;

	/**
	 * Construtor padrão
	 */
	public AparenciaAbaGlobal()
	{
		super(BalcaoCommonAcao.IIiiIiiIIiIi(""));
		
		add(CarregaItemPromocao.IIiiIiiIIiIi(""), getUnicoPanelVisual(), false);
		add(BalcaoCommonAcao.IIiiIiiIIiIi(""), getFormTopo(), true);

		packAllForms();
	}

	/**
	 * Inicializador do slider de transparência
	 * @return Slider de transparência
	 */
	public UnicoSlider getSliderTransparencia()
	{
		if(sliderTransparencia == null)
		{
			sliderTransparencia = new UnicoSlider();
			sliderTransparencia.setEnabled(true);
			sliderTransparencia.setMaximum(0x2bff & 0x54ff);
			sliderTransparencia.setValue(0x77 & 0x6c);
		}
		return sliderTransparencia;
	}

	/**
	 * Campo do formulário de transparência
	 * @return Formulário de transparência
	 */
	public UnicoForm getFormTransparencia()
	{
		if(formTransparencia == null)
		{
			formTransparencia = new UnicoForm();
			formTransparencia.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getSliderTransparencia(), 0x77 & 0x1c, true);
		}
		return formTransparencia;
	}

	/**
	 * Inicializador do painel de visualização
	 * @return Painel de visualização
	 */
	public PainelVisualizacao getPainelVisualizacao()
	{
		if(painelVisual == null)
		{
			painelVisual = new PainelVisualizacao();
		}
		return painelVisual;
	}

	/**
	 * Painel de visualização
	 * @return Painel de visualização
	 */
	public UnicoPanel getUnicoPanelVisual()
	{
		if(unicoPanelVisual == null)
		{
			unicoPanelVisual = new UnicoPanel();
			unicoPanelVisual.setLayout(new BoxLayout(unicoPanelVisual, BoxLayout.Y_AXIS));
			unicoPanelVisual.add(getPainelVisualizacao());
			unicoPanelVisual.add(getFormTransparencia());
		}
		return unicoPanelVisual;
	}

	/**
	 * Formulário principal
	 * @return Formulário principal
	 */
	public UnicoForm getFormTopo()
	{
		if(formTopo == null)
		{
			formTopo = new UnicoForm();
			formTopo.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getCmbTema(), 0x7f & 0x1e, false, true);
			formTopo.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getTxtFundo(), 0x7f & 0x1e, false, false);
			formTopo.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), "", getBtnEscolherFundo(), 0x5b & 0x2e, false, false);
			formTopo.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", getLblAviso(), 0x59bf & 0x26fe, false, true);
			formTopo.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getTxtLogotipo(), 0x3e & 0x5f, false, false);
			formTopo.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), "", getBtnEscolherLogo(), 0xe & 0x7b, false, false);
			formTopo.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), null, getChkRedimensionarLogotipo(), 0x3f & 0x7c, false, true);
			formTopo.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), getFormCores(), true);
		}
		return formTopo;
	}

	/**
	 * Inicializador do combo de tema
	 * @return Combo de tema
	 */
	public UnicoEnumComboBox<TemaPdv.TipoTemaPdv> getCmbTema()
	{
		if(cmbTema == null)
		{
			cmbTema = new UnicoEnumComboBox<TemaPdv.TipoTemaPdv>(TemaPdv.TipoTemaPdv.class, "");
		}
		return cmbTema;
	}

	/**
	 * Inicializador do texto de fundo
	 * @return Texto de fundo
	 */
	public UnicoTextField getTxtFundo()
	{
		if(txtFundo == null)
		{
			txtFundo = new UnicoTextField(0x66 & 0x7d, "");
		}
		return txtFundo;
	}

	/**
	 * Inicializador do aviso de configuração
	 * @return Aviso de configuração
	 */
	public UnicoLabel getLblAviso()
	{
		if(lblAviso == null)
		{
			lblAviso = new UnicoLabel(BalcaoCommonAcao.IIiiIiiIIiIi(""));
		}
		return lblAviso;
	}

	/**
	 * Inicializador da configuração do logotipo
	 * @return Texto de logotipo
	 */
	public UnicoTextField getTxtLogotipo()
	{
		if(txtLogotipo == null)
		{
			txtLogotipo = new UnicoTextField(0x67 & 0x7c, "");
		}
		return txtLogotipo;
	}

	/**
	 * Inicializador da caixa de marcação de redimensionamento do logotipo
	 * @return Caixa de marcação de redimensionamento do logotipo
	 */
	public UnicoCheckBox getChkRedimensionarLogotipo()
	{
		if(chkRedimensionarLogotipo == null)
		{
			chkRedimensionarLogotipo = new UnicoCheckBox(CarregaItemPromocao.IIiiIiiIIiIi(""), "");
		}
		return chkRedimensionarLogotipo;
	}

	/**
	 * Formulário de configuração das cores
	 * @return Formulário de configuração das cores
	 */
	public UnicoForm getFormCores()
	{
		if(formCores == null)
		{
			formCores = new UnicoForm(BalcaoCommonAcao.IIiiIiiIIiIi(""));

			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnCabecalhoFrente(),  0x56 & 0x3d, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnCabecalhoFundo() , 0x7e & 0x15, true);

			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnJanelasFundo(), 0x7e & 0x15, true);

			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnTitulosFrente(), 0x36 & 0x5d, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnRotulosFrente(), 0x5f & 0x34, true);
			

			// Moldura
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnMoldurasFrente(), 0x1c & 0x77, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnMoldurasFundo(), 0x57 & 0x3c, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), null, getCmbMoldurasEfeito(), 0x1c & 0x77, false, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnMoldurasFrente1(), 0x76 & 0x1d, true);

			// Tabelas
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnTabelasFrente() , 0x57 & 0x3c, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnTabelasFundo()  , 0x57 & 0x3c, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), null, getCmbTabelasEfeito(), 0x3d & 0x56, false, true);
			
			// Botões
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnBotoesFrente(), 0x1d & 0x76, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnBotoesFundo(), 0x77 & 0x1c, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), null, getCmbBotoesEfeito(), 0x1d & 0x76, false, true);

			// Valores
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnValoresFrente(), 0x36 & 0x5d, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnValoresFundo(), 20, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), null, getCmbValoresEfeito(), 20, false, true);

			// Campos
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnCamposFrente(), 20, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnCamposFundo(), 20, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), null, getCmbCamposEfeito(), 20, false, true);
			
			// Gradiente de fundo
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnGradienteFundo(), 20, true);
			
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnBotaoNeutroFundo(), 20, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnBotaoNegativoFundo(), 20, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnBotaoPositivoFundo(), 20, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnBotaoAutoatendimentoFundo(), 20, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnCabecalhoTabelasFrente(), 20, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnCabecalhoTabelasFundo(), 20, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnCabecalhoTabelasBorda(), 20, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnBarraRolagemBotao(), 20, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnBarraRolagemTrilha(), 20, true);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnLinhaZebraFrente(), 20, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnLinhaZebraFundo(), 20, true);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnMosaicoFrente(), 20, false);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), getBtnMosaicoFundo(), 20, false);
			formCores.addFormComponente(BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnMosaicoFundoImagem(), 20, true);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnDestaqueFormaPagamento(), 20, true);
			formCores.addFormComponente(CarregaItemPromocao.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), getBtnInformacoesCliente(), 20, true);
		}

		return formCores;
	}

	/**
	 * Inicializador do botão de seleção de cabeçalho
	 * @return Botão de seleção de cabeçalho
	 */
	public UnicoButton getBtnCabecalhoFrente()
	{
		if(btnCabecalhoFrente == null)
		{
			btnCabecalhoFrente = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnCabecalhoFrente;
	}

	/**
	 * Inicializador do botão de seleção de fundo do cabeçalho
	 * @return Botão de seleção de fundo do cabeçalho
	 */
	public UnicoButton getBtnCabecalhoFundo()
	{
		if(btnCabecalhoFundo == null)
		{
			btnCabecalhoFundo = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnCabecalhoFundo;
	}

	/**
	 * Inicializador do botão de seleção do fundo das janelas
	 * @return Botão de seleção do fundo das janelas
	 */
	public UnicoButton getBtnJanelasFundo()
	{
		if(btnJanelasFundo == null)
		{
			btnJanelasFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnJanelasFundo;
	}

	/**
	 * Inicializador do botão de seleção da cor da frente dos títulos
	 * @return Botão de seleção da cor da frente dos títulos
	 */
	public UnicoButton getBtnTitulosFrente()
	{
		if(btnTitulosFrente == null)
		{
			btnTitulosFrente = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnTitulosFrente;
	}

	/**
	 * Inicializador do botão de seleção da cor da frente dos rótulos
	 * @return Botão de seleção da cor da frente dos rótulos
	 */
	public UnicoButton getBtnRotulosFrente()
	{
		if(btnRotulosFrente == null)
		{
			btnRotulosFrente = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnRotulosFrente;
	}

	// Moldura
	/**
	 * Inicializador do botão de seleção da cor da frente da molduras
	 * @return Botão de seleção da cor da frente da moldura
	 */
	public UnicoButton getBtnMoldurasFrente()
	{
		if(btnMoldurasFrente == null)
		{
			btnMoldurasFrente = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnMoldurasFrente;
	}

	
	// Moldura
	/**
	 * Inicializador do botão de seleção da cor da frente da molduras
	 * @return Botão de seleção da cor da frente da moldura
	 */
	public UnicoButton getBtnMoldurasFrente1()
	{
		if(btnMoldurasFrente1 == null)
		{
			btnMoldurasFrente1 = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnMoldurasFrente1;
	}

	

	// Tabelas
	/**
	 * Inicializador do botão de seleção da cor da frente das tabelas
	 * @return Botão de seleção da cor da frente das tabelas
	 */
	public UnicoButton getBtnTabelasFrente()
	{
		if(btnTabelasFrente == null)
		{
			btnTabelasFrente = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnTabelasFrente;
	}

	// Tabelas
	/**
	 * Inicializador do botão de seleção da cor do fundo das tabelas
	 * @return Botão de seleção da cor do fundo das tabelas
	 */
	public UnicoButton getBtnTabelasFundo()
	{
		if(btnTabelasFundo == null)
		{
			btnTabelasFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnTabelasFundo;
	}


	// Moldura
	/**
	 * Inicializador do botão de seleção da cor do fundo das molduras
	 * @return Botão de seleção da cor do fundo da moldura
	 */
	public UnicoButton getBtnMoldurasFundo()
	{
		if(btnMoldurasFundo == null)
		{
			btnMoldurasFundo = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnMoldurasFundo;
	}	

	/**
	 * Inicializador do botão de seleção da cor da frente dos botões
	 * @return Botão de seleção da cor da frente dos botões
	 */
	public UnicoButton getBtnBotoesFrente()
	{
		if(btnBotoesFrente == null)
		{
			btnBotoesFrente = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBotoesFrente;
	}
	
	/**
	 * Inicializador do botão de seleção da cor do fundo dos botões
	 * @return Botão de seleção da cor do fundo dos botões
	 */
	public UnicoButton getBtnBotoesFundo()
	{
		if(btnBotoesFundo == null)
		{
			btnBotoesFundo = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBotoesFundo;
	}
	
	/**
	 * Inicializador do botão de seleção da cor do fundo do botão de autoatendimento
	 * @return Botão de seleção da cor do fundo do botão de autoatendimento
	 */
	public UnicoButton getBtnBotaoAutoatendimentoFundo()
	{
		if(btnBotaoAutoatendimentoFundo == null)
		{
			btnBotaoAutoatendimentoFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBotaoAutoatendimentoFundo;
	}

	/**
	 * Inicializador do botão de seleção da cor da frente das informações dos valores
	 * @return Botão de seleção da cor da frente das informações dos valores
	 */
	public UnicoButton getBtnValoresFrente()
	{
		if(btnValoresFrente == null)
		{
			btnValoresFrente = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnValoresFrente;
	}
	
	/**
	 * Inicializador do botão de seleção da cor do fundo das informações dos valores
	 * @return Botão de seleção da cor do fundo das informações dos valores
	 */
	public UnicoButton getBtnValoresFundo()
	{
		if(btnValoresFundo == null)
		{
			btnValoresFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnValoresFundo;
	}

	/**
	 * Inicializador do botão de seleção da cor da frente das informações dos campos
	 * @return Botão de seleção da cor da frente das informações dos campos
	 */
	public UnicoButton getBtnCamposFrente()
	{
		if(btnCamposFrente == null)
		{
			btnCamposFrente = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnCamposFrente;
	}
	
	/**
	 * Inicializador do botão de seleção da cor do fundo dos campos
	 * @return Botão de seleção da cor do fundo dos campos
	 */
	public UnicoButton getBtnCamposFundo()
	{
		if(btnCamposFundo == null)
		{
			btnCamposFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnCamposFundo;
	}

	/**
	 * Inicializador do botão de seleção de opção de gradiente do fundo
	 * @return Botão de seleção de opção de gradiente do fundo
	 */
	public UnicoButton getBtnGradienteFundo()
	{
		if(btnGradienteFundo == null)
		{
			btnGradienteFundo = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnGradienteFundo;
	}
		
	/**
	 * Inicializador do combo de efeito das tabelas
	 * @return Combo de efeito das tabelas
	 */
	public UnicoComboBox getCmbTabelasEfeito()
	{
		if(cmbTabelasEfeito == null)
		{
			cmbTabelasEfeito = new UnicoComboBox("");
			cmbTabelasEfeito.setModel(new DefaultComboBoxModel<String>(new String[]{CarregaItemPromocao.IIiiIiiIIiIi(""),BalcaoCommonAcao.IIiiIiiIIiIi(""),CarregaItemPromocao.IIiiIiiIIiIi("")}));
		}
		return cmbTabelasEfeito;
	}
	
	/**
	 * Inicializador do combo de efeito das molduras
	 * @return Combo de efeito das molduras
	 */
	public UnicoComboBox getCmbMoldurasEfeito()
	{
		if(cmbMoldurasEfeito == null)
		{
			cmbMoldurasEfeito = new UnicoComboBox("");
			cmbMoldurasEfeito.setModel(new DefaultComboBoxModel<String>(new String[]{BalcaoCommonAcao.IIiiIiiIIiIi(""),CarregaItemPromocao.IIiiIiiIIiIi("")}));
		}
		return cmbMoldurasEfeito;
	}
	
	/**
	 * Inicializador do combo de efeito dos botões
	 * @return Combo de efeito dos botões
	 */
	public UnicoComboBox getCmbBotoesEfeito()
	{
		if(cmbBotoesEfeito == null)
		{
			cmbBotoesEfeito = new UnicoComboBox("");
			cmbBotoesEfeito.setModel(new DefaultComboBoxModel<String>(new String[]{BalcaoCommonAcao.IIiiIiiIIiIi(""),CarregaItemPromocao.IIiiIiiIIiIi(""),BalcaoCommonAcao.IIiiIiiIIiIi("")}));
		}
		return cmbBotoesEfeito;
	}
	
	/**
	 * Inicializador do combo de efeito dos valores
	 * @return Combo de efeito dos valores
	 */
	public UnicoComboBox getCmbValoresEfeito()
	{
		if(cmbValoresEfeito == null)
		{
			cmbValoresEfeito = new UnicoComboBox("");
			cmbValoresEfeito.setModel(new DefaultComboBoxModel<String>(new String[]{CarregaItemPromocao.IIiiIiiIIiIi(""),BalcaoCommonAcao.IIiiIiiIIiIi(""),CarregaItemPromocao.IIiiIiiIIiIi("")}));
		}
		return cmbValoresEfeito;
	}
	
	/**
	 * Inicializador do combo de efeito dos campos
	 * @return Combo de efeito dos campos
	 */
	public UnicoComboBox getCmbCamposEfeito()
	{
		if(cmbCamposEfeito == null)
		{
			cmbCamposEfeito = new UnicoComboBox("");
			cmbCamposEfeito.setModel(new DefaultComboBoxModel<String>(new String[]{BalcaoCommonAcao.IIiiIiiIIiIi(""),CarregaItemPromocao.IIiiIiiIIiIi(""),BalcaoCommonAcao.IIiiIiiIIiIi("")}));
		}
		return cmbCamposEfeito;
	}

	/**
	 * Inicializador do botão de seleção de logo
	 * @return Botão de seleção de logo
	 */
	public UnicoButton getBtnEscolherLogo()
	{
		if(btnEscolherLogo == null)
		{
			btnEscolherLogo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), IconesFactory.Botoes.PESQUISAR);
		}
		return btnEscolherLogo;
	}

	/**
	 * Inicializador do botão de seleção de fundo
	 * @return Botão de seleção de fundo
	 */
	public UnicoButton getBtnEscolherFundo()
	{
		if(btnEscolherFundo == null)
		{
			btnEscolherFundo = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), IconesFactory.Botoes.PESQUISAR);
		}
		return btnEscolherFundo;
	}
	
	/**
	 * Inicializador do botão de cor do fundo do botão neutro
	 * @return Botão de cor do fundo do botão neutro
	 */
	public UnicoButton getBtnBotaoNeutroFundo()
	{
		if(btnBotaoNeutroFundo == null)
		{
			btnBotaoNeutroFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBotaoNeutroFundo;
	}
	
	/**
	 * Inicializador do botão de cor do fundo do botão negativo
	 * @return Botão de cor do fundo do botão negativo
	 */
	public UnicoButton getBtnBotaoNegativoFundo()
	{
		if(btnBotaoNegativoFundo == null)
		{
			btnBotaoNegativoFundo = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBotaoNegativoFundo;
	}
	
	/**
	 * Inicializador do botão de cor do fundo do botão positivo
	 * @return Botão de cor do fundo do botão positivo
	 */
	public UnicoButton getBtnBotaoPositivoFundo()
	{
		if(btnBotaoPositivoFundo == null)
		{
			btnBotaoPositivoFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBotaoPositivoFundo;
	}
	
	/**
	 * Inicializador do botão de cor da frente do cabecalho de tabela
	 * @return Botão de cor da frente do cabecalho de tabela
	 */
	public UnicoButton getBtnCabecalhoTabelasFrente()
	{
		if(btnCabecalhoTabelasFrente == null)
		{
			btnCabecalhoTabelasFrente = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnCabecalhoTabelasFrente;
	}
	
	/**
	 * Inicializador do botão de cor do fundo do cabecalho de tabela
	 * @return Botão de cor do fundo do cabecalho de tabela
	 */
	public UnicoButton getBtnCabecalhoTabelasFundo()
	{
		if(btnCabecalhoTabelasFundo == null)
		{
			btnCabecalhoTabelasFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnCabecalhoTabelasFundo;
	}
	
	/**
	 * Inicializador do botão de cor da borda do cabecalho de tabela
	 * @return Botão de cor da borda do cabecalho de tabela
	 */
	public UnicoButton getBtnCabecalhoTabelasBorda()
	{
		if(btnCabecalhoTabelasBorda == null)
		{
			btnCabecalhoTabelasBorda = new UnicoButton("", null);
			btnCabecalhoTabelasBorda.setText(BalcaoCommonAcao.IIiiIiiIIiIi(""));
		}
		return btnCabecalhoTabelasBorda;
	}
	
	/**
	 * Inicializador do botão de cor do botão da barra de rolagem
	 * @return  Botão de cor do botão da barra de rolagem
	 */
	public UnicoButton getBtnBarraRolagemBotao()
	{
		if(btnBarraRolagemBotao == null)
		{
			btnBarraRolagemBotao = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBarraRolagemBotao;
	}
	
	/**
	 * Inicializador do botão de cor do fundo da barra de rolagem
	 * @return Botão de cor do fundo da barra de rolagem
	 */
	public UnicoButton getBtnBarraRolagemTrilha()
	{
		if(btnBarraRolagemTrilha == null)
		{
			btnBarraRolagemTrilha = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnBarraRolagemTrilha;
	}
	
	/**
	 * Inicializador do botão de cor frente das linha zebra
	 * @return Botão de cor frente das linha zebra
	 */
	public UnicoButton getBtnLinhaZebraFrente()
	{
		if(btnLinhaZebraFrente == null)
		{
			btnLinhaZebraFrente = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnLinhaZebraFrente;
	}
	
	/**
	 * Inicializador do botão de cor do fundo das linhas zebra
	 * @return Botão de cor do fundo das linhas zebra
	 */
	public UnicoButton getBtnLinhaZebraFundo()
	{
		if(btnLinhaZebraFundo == null)
		{
			btnLinhaZebraFundo = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnLinhaZebraFundo;
	}
	
	/**
	 * Inicializador do botão de cor do fundo da opção de mosaico
	 * @return Botão de cor do fundo da opção de mosaico
	 */
	public UnicoButton getBtnMosaicoFundo()
	{
		if(btnMosaicoFundo == null)
		{
			btnMosaicoFundo = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnMosaicoFundo;
	}	
	
	/**
	 * Inicializador do botão de cor da frente do mosaico
	 * @return Botão de cor da frente do mosaico
	 */
	public UnicoButton getBtnMosaicoFrente()
	{
		if(btnMosaicoFrente == null)
		{
			btnMosaicoFrente = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnMosaicoFrente;
	}
	
	/**
	 * Inicializador do botão da cor de destaque da forma de pagamento
	 * @return Botão da cor de destaque da forma de pagamento
	 */
	public UnicoButton getBtnDestaqueFormaPagamento()
	{
		if(btnDestaqueFormaPagamento == null)
		{
			btnDestaqueFormaPagamento = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnDestaqueFormaPagamento;
	}
	
	/**
	 * Inicializador do botão de cor de fundo da imagem do mosaico
	 * @return Botão de cor de fundo da imagem do mosaico
	 */
	public UnicoButton getBtnMosaicoFundoImagem()
	{
		if(btnMosaicoFundoImagem == null)
		{
			btnMosaicoFundoImagem = new UnicoButton(BalcaoCommonAcao.IIiiIiiIIiIi(""), "", null);
		}
		return btnMosaicoFundoImagem;
	}

	/**
	 * Inicializador do botão de cor das informações do cliente
	 * @return Botão de cor das informações do cliente
	 */
	public UnicoButton getBtnInformacoesCliente()
	{
		if(btnInformacoesCliente == null)
		{
			btnInformacoesCliente = new UnicoButton(CarregaItemPromocao.IIiiIiiIIiIi(""), "", null);
		}
		return btnInformacoesCliente;
	}	
}

/*
 * Builds a Swing form panel with a TipoDispositivoExterno combo, a directory field with a
 * folder-chooser button, a set of table checkboxes and a pair of history date fields. The
 * constructor runs initComponents, which lays out two forms and obtains every widget through its
 * getter. Each getter creates its widget on first call and caches it in a field, so any later
 * caller gets the same instance that is on screen. The directory starts from a property of the
 * context's filial and can be replaced through the chooser, every checkbox starts selected and the
 * history range starts at the last 90 days.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoDispositivoExterno;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import com.jidesoft.swing.FolderChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class ExportarTabelasDispositivoExternoView extends UnicoFormPanel
{
	/**
	 * Kept fixed so serialized forms of this panel stay compatible across builds that keep this
	 * value.
	 */
	public static final long serialVersionUID = -3134844038834726470L;
	private UnicoEnumComboBox<TipoDispositivoExterno> comboTipoDispositivo;
	private UnicoTextField editDiretorio;
	/**
	 * Package-private, unlike the other fields, and read directly by the chooser listener to find
	 * the window to attach the dialog to.
	 */
	UnicoButton botaoEscolherDiretorio;

	private UnicoDateField editPeriodoInicial;
	private UnicoDateField editPeriodoFinal;

	private UnicoCheckBox checkCriaTabelaClientes;
	private UnicoCheckBox checkCriaTabelaCobrancaEmpresa;
	private UnicoCheckBox checkCriaTabelaPrecosProdutos;
	private UnicoCheckBox checkCriaTabelaProdutos;
	private UnicoCheckBox checkCriaTabelaPrazoPauta;
	private UnicoCheckBox checkCriaTabelaPauta;
	private UnicoCheckBox checkCriaTabelaVencimento;
	private UnicoCheckBox checkCriaTabelaVendedores;
	private UnicoCheckBox checkCriaTabelaTitulos;
	private UnicoCheckBox checkCriaTabelaJustificativaNaoVenda;
	private UnicoCheckBox checkCriaTabelaHistorico;
	/**
	 * These two dates go with checkCriaTabelaHistorico and are laid out on its row rather than in
	 * a section of their own.
	 */
	private UnicoDateField editDataInicialHistorio;
	private UnicoDateField editDataFinalHistorio;
	private UnicoCheckBox checkCriaTabelaMensagemVendedor;
	private UnicoCheckBox checkCriaTabelaCotas;

	/**
	 * initComponents runs after super() so the base panel exists before the two forms are added to
	 * it.
	 */
	public ExportarTabelasDispositivoExternoView()
	{
		super();
		initComponents();
	}

	/**
	 * The order of the addFormComponente calls sets the on-screen order, which need not match the
	 * field declaration order: Pauta comes before PrazoPauta here, and Cotas follows Titulos.
	 */
	private void initComponents()
	{
		UnicoForm uForm1 = new UnicoForm();

		uForm1.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboTipoDispositivo(), 40, false, true );
		uForm1.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditDiretorio(), 50, false, false );
		// Uses the four-argument overload with no second text argument, so the button sits at
		// width 15 after the 50-wide directory field.
		uForm1.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), getBotaoEscolherDiretorio(), 15, true );

		// Unlike uForm1, this form is built with a constructor argument.
		UnicoForm uForm2 = new UnicoForm( SenhaMagicaDialog.IIiiIiiiiIIii("") );
		uForm2.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getCheckCriaTabelaClientes(), 50, false, true );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getCheckCriaTabelaCobrancaEmpresa(), 50, false, true );
		uForm2.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getCheckCriaTabelaPauta(), 50, false, true );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getCheckCriaTabelaPrazoPauta(), 50, false, true );
		uForm2.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getCheckCriaTabelaPrecosProdutos(), 50, false, true );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getCheckCriaTabelaProdutos(), 50, false, true );
		uForm2.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getCheckCriaTabelaVencimento(), 50, false, true );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getCheckCriaTabelaVendedores(), 50, false, true );
		uForm2.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getCheckCriaTabelaTitulos(), 50, false, true );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getCheckCriaTabelaCotas(), 50, false, true );
		// The history checkbox and its two date fields use narrower widths (25, 15, 15) than the
		// 50 of the other checkboxes; only the last of the three passes true as the final
		// argument, as the full-width rows do.
		uForm2.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getCheckCriaTabelaHistorico(), 25, false, false );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getEditDataInicialHistorio(), 15, false, false );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getEditDataFinalHistorio(), 15, false, true );
		uForm2.addFormComponente( SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getCheckCriaTabelaJustificativaNaoVenda(), 50, false, true );
		uForm2.addFormComponente( CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getCheckCriaTabelaMensagemVendedor(), 50, false, true );

		// The first form is added before the checkbox form, which sets their order in the panel.
		this.add( SenhaMagicaDialog.IIiiIiiiiIIii(""), uForm1, true );
		this.add( CompatibilidadeMacOs.IIiiIiiiiIIii(""), uForm2, true );
	}

	//Propriedades

	public UnicoEnumComboBox<TipoDispositivoExterno> getComboTipoDispositivo()
	{
		// Lazy creation: the first call builds the combo from every constant of the enum class,
		// and later calls return the cached one.
		if (comboTipoDispositivo == null)
			comboTipoDispositivo = new UnicoEnumComboBox<TipoDispositivoExterno>(TipoDispositivoExterno.class, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		return comboTipoDispositivo;
	}

	public UnicoTextField getEditDiretorio()
	{
		// The default is read only once, when the field is first built, so a later change to
		// property 229 does not show in an already built panel.
		if (editDiretorio == null)
		{
			editDiretorio = new UnicoTextField(100, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			// 229: código da propriedade com o diretório padrão da filial
			editDiretorio.setValor( PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 229 ) );
		}
		return editDiretorio;
	}

	public UnicoButton getBotaoEscolherDiretorio()
	{
		if (botaoEscolherDiretorio == null)
		{
			botaoEscolherDiretorio = new UnicoButton( SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA );
			// Not focusable, so keyboard tabbing skips the button, and a click does not take focus
			// away from the field being edited.
			botaoEscolherDiretorio.setFocusable(false);
			botaoEscolherDiretorio.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent ev )
				{
					// A new chooser on each click, so no selection carries over from a previous
					// dialog except through the text field.
					final FolderChooser fc = new FolderChooser();
					// The dialog opens at whatever path is typed in the field, so edits made by
					// hand steer where browsing starts.
					fc.setCurrentDirectory( new File( getEditDiretorio().getText() ) );
					// Parented to the window holding the button so the dialog is modal over it; if
					// the button is not yet in a window the ancestor is null and the chooser uses
					// its default parent.
					final int returnVal = fc.showOpenDialog( botaoEscolherDiretorio.getTopLevelAncestor() );
					// Cancelling or closing the dialog leaves the field text unchanged; only an
					// approved choice rewrites it.
					if (returnVal == FolderChooser.APPROVE_OPTION)
					{
						File file = fc.getSelectedFile();
						// An approved dialog with no selected file clears the field instead of
						// keeping the old path.
						if (file != null)
							getEditDiretorio().setText( file.toString() );
						else
							getEditDiretorio().setText( "" );
					}
				}
			});
		}
		return botaoEscolherDiretorio;
	}

	/**
	 * Created with no preset value, unlike the history dates, and not placed in either form by
	 * initComponents.
	 */
	public UnicoDateField getEditPeriodoInicial()
	{
		if (editPeriodoInicial == null)
			editPeriodoInicial = new UnicoDateField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		return editPeriodoInicial;
	}

	public UnicoDateField getEditPeriodoFinal()
	{
		if (editPeriodoFinal == null)
			editPeriodoFinal = new UnicoDateField(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		return editPeriodoFinal;
	}

	public UnicoCheckBox getCheckCriaTabelaClientes()
	{
		if (checkCriaTabelaClientes == null)
		{
			checkCriaTabelaClientes = new UnicoCheckBox("", SenhaMagicaDialog.IIiiIiiiiIIii("") );
			// Every table checkbox is built the same way and preset to selected, so by default all
			// tables are included until the user unchecks them.
			checkCriaTabelaClientes.setSelected(true);
		}
		return checkCriaTabelaClientes;
	}

	public UnicoCheckBox getCheckCriaTabelaCobrancaEmpresa()
	{
		if (checkCriaTabelaCobrancaEmpresa == null)
		{
			checkCriaTabelaCobrancaEmpresa = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii("") );
			checkCriaTabelaCobrancaEmpresa.setSelected(true);
		}
		return checkCriaTabelaCobrancaEmpresa;
	}

	public UnicoCheckBox getCheckCriaTabelaPrecosProdutos()
	{
		if (checkCriaTabelaPrecosProdutos == null)
		{
			checkCriaTabelaPrecosProdutos = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii("") );
			checkCriaTabelaPrecosProdutos.setSelected(true);
		}
		return checkCriaTabelaPrecosProdutos;
	}

	public UnicoCheckBox getCheckCriaTabelaProdutos()
	{
		if (checkCriaTabelaProdutos == null)
		{
			checkCriaTabelaProdutos = new UnicoCheckBox("", CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaProdutos.setSelected(true);
		}
		return checkCriaTabelaProdutos;
	}

	public UnicoCheckBox getCheckCriaTabelaPrazoPauta()
	{
		if (checkCriaTabelaPrazoPauta == null)
		{
			checkCriaTabelaPrazoPauta = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaPrazoPauta.setSelected(true);
		}
		return checkCriaTabelaPrazoPauta;
	}

	public UnicoCheckBox getCheckCriaTabelaPauta()
	{
		if (checkCriaTabelaPauta == null)
		{
			checkCriaTabelaPauta = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaPauta.setSelected(true);
		}
		return checkCriaTabelaPauta;
	}

	public UnicoCheckBox getCheckCriaTabelaVencimento()
	{
		if (checkCriaTabelaVencimento == null)
		{
			checkCriaTabelaVencimento = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaVencimento.setSelected(true);
		}
		return checkCriaTabelaVencimento;
	}

	public UnicoCheckBox getCheckCriaTabelaVendedores()
	{
		if (checkCriaTabelaVendedores == null)
		{
			checkCriaTabelaVendedores = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaVendedores.setSelected(true);
		}
		return checkCriaTabelaVendedores;
	}

	public UnicoCheckBox getCheckCriaTabelaTitulos()
	{
		if (checkCriaTabelaTitulos == null)
		{
			checkCriaTabelaTitulos = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaTitulos.setSelected(true);
		}
		return checkCriaTabelaTitulos;
	}

	public UnicoCheckBox getCheckCriaTabelaCotas()
	{
		if (checkCriaTabelaCotas == null)
		{
			checkCriaTabelaCotas = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaCotas.setSelected(true);
		}
		return checkCriaTabelaCotas;
	}

	public UnicoCheckBox getCheckCriaTabelaHistorico()
	{
		if (checkCriaTabelaHistorico == null)
		{
			checkCriaTabelaHistorico = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaHistorico.setSelected(true);
		}
		return checkCriaTabelaHistorico;
	}

	public UnicoDateField getEditDataInicialHistorio()
	{
		if (editDataInicialHistorio == null)
		{
			editDataInicialHistorio = new UnicoDateField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			// Ninety days before the current date; with the final date set to today, the default
			// range spans 91 calendar days counting both ends.
			editDataInicialHistorio.setValor( DataHoraFactory.getData().minusDays(90) );
		}
		return editDataInicialHistorio;
	}

	public UnicoDateField getEditDataFinalHistorio()
	{
		if (editDataFinalHistorio == null)
		{
			editDataFinalHistorio = new UnicoDateField(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			// Each history date calls getData separately when its field is first created, so the
			// pair is set from two reads of the current date.
			editDataFinalHistorio.setValor( DataHoraFactory.getData() );
		}
		return editDataFinalHistorio;
	}

	public UnicoCheckBox getCheckCriaTabelaJustificativaNaoVenda()
	{
		if (checkCriaTabelaJustificativaNaoVenda == null)
		{
			checkCriaTabelaJustificativaNaoVenda = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			checkCriaTabelaJustificativaNaoVenda.setSelected(true);
		}
		return checkCriaTabelaJustificativaNaoVenda;
	}

	public UnicoCheckBox getCheckCriaTabelaMensagemVendedor()
	{
		if (checkCriaTabelaMensagemVendedor == null)
		{
			checkCriaTabelaMensagemVendedor = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") );
			// Last checkbox in the layout; like the others it starts selected and is created only
			// on first request.
			checkCriaTabelaMensagemVendedor.setSelected(true);
		}
		return checkCriaTabelaMensagemVendedor;
	}
}

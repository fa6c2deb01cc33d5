/*
 * Shows a dialog where the user picks price-change commands for three targets: product, packaging
 * and pauta price. Each target gets a command combo, a value field and a formatting combo, all
 * created lazily by their getters. Picking a command enables or disables that target's value field
 * and formatting combo and sets the field's decimal places. Pauta rows appear only when a pauta
 * feature is active and pauta is not automatic for the current branch. getComandos copies all nine
 * widgets into one ComandoGestaoPreco.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.enuns.FormatacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoComandoGestaoPreco;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;

import javax.swing.JPanel;

/**
 * Widgets are built on first getter call, so code here and callers should go through the getters
 * rather than the fields, or they may meet null or a combo without its listener.
 */
public class JanelaComandosGestaoPreco 
	extends UnicoDialog {

	/**
	 * Each command combo drives the enablement of the value field and formatting combo of the same
	 * target through the listener attached in its getter.
	 */
	private UnicoEnumComboBox<TipoComandoGestaoPreco> comboComandoProduto;
	private UnicoEnumComboBox<TipoComandoGestaoPreco> comboComandoPauta;
	private UnicoEnumComboBox<TipoComandoGestaoPreco> comboComandoEmbalagem;

	/**
	 * Value fields start disabled and holding BigDecimal.ZERO until a command that takes a value
	 * is selected.
	 */
	private UnicoNumberField editValorProduto;
	private UnicoNumberField editValorPauta;
	private UnicoNumberField editValorEmbalagem;

	/**
	 * Formatting combos have no listener of their own; only the matching command combo's listener
	 * turns them on or off.
	 */
	private UnicoEnumComboBox<FormatacaoPreco> comboFormatacaoProduto;
	private UnicoEnumComboBox<FormatacaoPreco> comboFormatacaoPauta;
	private UnicoEnumComboBox<FormatacaoPreco> comboFormatacaoEmbalagem;
	
	/**
	 * Package-private constructor, so the dialog can only be opened from this package; the cancel
	 * button text is replaced after the screen is assembled.
	 */
	JanelaComandosGestaoPreco() {
		super( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ) );
		this.montaComponentesNaTela( null );
		this.getBotaoCancelar().setText( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ) );
	}

	/**
	 * Builds a header form of four labels, then three column forms for commands, values and
	 * formatting. Each column adds rows in the same order, product then packaging then optional
	 * pauta, so rows line up by position across columns.
	 */
	@Override
	protected JPanel criarContentPanel() {
		final JanelaComandosGestaoPreco janela = this;
		final UnicoFormPanel panel = 
			new UnicoFormPanel<>();
		panel.setTitulo( "" );

		final UnicoForm form = new UnicoForm();
		// The first margin side is 10 and the other three use margem, 20.
		final int margem = 20;
		form.setMargem(10, margem, margem, margem);

		form.addFormComponente( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), null,
			new UnicoLabel( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ) ), 45, false, false );
		form.addFormComponente( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), null,
			new UnicoLabel( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ) ), 130,
			false, false );
		form.addFormComponente( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), null,
			new UnicoLabel( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ) ), 150,
			false, false );
		form.addFormComponente( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), null,
			new UnicoLabel( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ) ), 112, false,
			false );

		panel.add( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), form, true);

		UnicoForm formComandos = new UnicoForm();

		formComandos.addFormComponente( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ),
			ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), janela.getComboComandoProduto(),
			35, true );
		formComandos.addFormComponente( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ),
			ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), janela.getComboComandoEmbalagem(),
			35, true );
		// isPautaAtivaSistema is asked again for each column; all three checks must agree or the
		// columns would get different row counts, which holds as long as the feature and branch
		// settings don't change while the panel is built.
		if( janela.isPautaAtivaSistema() ){
			formComandos.addFormComponente( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ),
				ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), janela.getComboComandoPauta(),
				35, true );
		}

		UnicoForm formValores = new UnicoForm();

		formValores.addFormComponente( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ),
			"", janela.getEditValorProduto(), 10, false,
			true );
		formValores.addFormComponente( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ),
			"", janela.getEditValorEmbalagem(), 10,
			false, true );
		if( janela.isPautaAtivaSistema() ){
			formValores.addFormComponente( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ),
				"", janela.getEditValorPauta(), 10,
				false, true );
		}

		UnicoForm formFormatacao = new UnicoForm();

		formFormatacao.addFormComponente( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ),
			"", janela.getComboFormatacaoProduto(), 15,
			false, true );
		formFormatacao.addFormComponente( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ),
			"", janela.getComboFormatacaoEmbalagem(), 15,
			false, true );
		if( janela.isPautaAtivaSistema() ){
			formFormatacao.addFormComponente( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ),
				"", janela.getComboFormatacaoPauta(), 15,
				false, true );
		}

		panel.add( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ), formComandos, false );
		panel.add( ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii( "" ), formValores, false );
		panel.add( ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii( "" ), formFormatacao, false );

		return panel;
	}

	/**
	 * Options come from buscarListaPorModoCalculo for the branch's calculation mode. If
	 * getModoCalculo failed, it returns null and that null is what the list is built from.
	 */
	public UnicoEnumComboBox<TipoComandoGestaoPreco> getComboComandoProduto() {
		if( this.comboComandoProduto == null ) {
			this.comboComandoProduto =
				new UnicoEnumComboBox<>( TipoComandoGestaoPreco.class,
					TipoComandoGestaoPreco.buscarListaPorModoCalculo( this
						.getModoCalculo() ), true, "" );
			// On every selection change: with no command selected, the value field and formatting
			// combo are disabled and decimals fall back to 2. With a command, the field is enabled
			// only if isPossuiValor and the formatting combo only if isFormatar. For example, a
			// command with isPossuiValor true and isFormatar false enables the value field but
			// leaves formatting off, using that command's decimal places.
			this.comboComandoProduto.addItemListener(event -> {
				final JanelaComandosGestaoPreco janela = this;
				janela.getEditValorProduto().setEnabled(
					janela.comboComandoProduto.getValor() != null
							&& janela.comboComandoProduto.getValor().isPossuiValor() );
				janela.getComboFormatacaoProduto().setEnabled(
					janela.comboComandoProduto.getValor() != null && janela.comboComandoProduto
							.getValor().isFormatar() );
				janela.getEditValorProduto().setCasasDecimais( janela.comboComandoProduto
					.getValor() != null ? janela.comboComandoProduto.getValor()
					.getCasasDecimais() : 2 );
			});
		}
		return this.comboComandoProduto;
	}

	/**
	 * Same setup and listener as the product combo, but bound to the pauta value field and
	 * formatting combo.
	 */
	public UnicoEnumComboBox<TipoComandoGestaoPreco> getComboComandoPauta() {
		if( this.comboComandoPauta == null ) {
			this.comboComandoPauta =
				new UnicoEnumComboBox<>( TipoComandoGestaoPreco.class,
					TipoComandoGestaoPreco.buscarListaPorModoCalculo( this
						.getModoCalculo() ), true, "" );
			this.comboComandoPauta.addItemListener(event -> {
				final JanelaComandosGestaoPreco janela = this;
				janela.getEditValorPauta().setEnabled(
					janela.comboComandoPauta.getValor() != null
							&& janela.comboComandoPauta.getValor().isPossuiValor() );
				janela.getComboFormatacaoPauta().setEnabled(
					janela.comboComandoPauta.getValor() != null && janela.comboComandoPauta
							.getValor().isFormatar() );
				janela.getEditValorPauta().setCasasDecimais( janela.comboComandoPauta
					.getValor() != null ? janela.comboComandoPauta.getValor()
					.getCasasDecimais() : 2 );
			});
		}
		return this.comboComandoPauta;
	}

	/**
	 * Same setup and listener as the product combo, but bound to the packaging value field and
	 * formatting combo.
	 */
	public UnicoEnumComboBox<TipoComandoGestaoPreco> getComboComandoEmbalagem() {
		if( this.comboComandoEmbalagem == null ) {
			this.comboComandoEmbalagem =
				new UnicoEnumComboBox<>( TipoComandoGestaoPreco.class,
					TipoComandoGestaoPreco.buscarListaPorModoCalculo( this
						.getModoCalculo() ), true, "" );
			this.comboComandoEmbalagem.addItemListener(event -> {
				final JanelaComandosGestaoPreco janela = this;
				janela.getEditValorEmbalagem().setEnabled(
					janela.comboComandoEmbalagem.getValor() != null
							&& janela.comboComandoEmbalagem.getValor().isPossuiValor() );
				janela.getComboFormatacaoEmbalagem().setEnabled(
					janela.comboComandoEmbalagem.getValor() != null && janela.comboComandoEmbalagem
							.getValor().isFormatar() );
				janela.getEditValorEmbalagem().setCasasDecimais( janela.comboComandoEmbalagem
					.getValor() != null ? janela.comboComandoEmbalagem.getValor()
					.getCasasDecimais() : 2 );
			});
		}
		return this.comboComandoEmbalagem;
	}

	/**
	 * Looks up the calculation mode for the current branch. A RuntimeException is handed to
	 * UnicoTratamentoExcecao and swallowed, so callers get null instead of an exception. It runs
	 * once per command combo created, so up to three lookups per dialog.
	 */
	private ModoCalculoPreco getModoCalculo() {
		ModoCalculoPreco modo = null;
		try {
			modo =
				PrecoProdutoRN.getInstance().getModoCalculoPreco( Contexto
					.getInstance().getFilial() );
		} catch( RuntimeException e ) {
			UnicoTratamentoExcecao.tratarErro( e );
		}
		return modo;
	}

	/**
	 * Created disabled at zero; the product command listener enables it and sets its decimal
	 * places.
	 */
	public UnicoNumberField getEditValorProduto() {
		if( this.editValorProduto == null ) {
			this.editValorProduto = new UnicoNumberField( "", "" );
			this.editValorProduto.setEnabled( false );
			this.editValorProduto.setValor( BigDecimal.ZERO );
		}

		return this.editValorProduto;
	}

	/**
	 * Created disabled at zero; only the pauta command listener enables it, and that combo is
	 * placed on screen only when pauta is active.
	 */
	public UnicoNumberField getEditValorPauta() {
		if( this.editValorPauta == null ) {
			this.editValorPauta = new UnicoNumberField( "", "" );
			this.editValorPauta.setEnabled( false );
			this.editValorPauta.setValor( BigDecimal.ZERO );
		}

		return this.editValorPauta;
	}

	/**
	 * Created disabled at zero; the packaging command listener enables it and sets its decimal
	 * places.
	 */
	public UnicoNumberField getEditValorEmbalagem() {
		if( this.editValorEmbalagem == null ) {
			this.editValorEmbalagem = new UnicoNumberField( "", "" );
			this.editValorEmbalagem.setEnabled( false );
			this.editValorEmbalagem.setValor( BigDecimal.ZERO );
		}

		return this.editValorEmbalagem;
	}

	/**
	 * Created disabled; the packaging command listener enables it only for commands whose
	 * isFormatar is true.
	 */
	public UnicoEnumComboBox<FormatacaoPreco> getComboFormatacaoEmbalagem() {
		if( this.comboFormatacaoEmbalagem == null ) {
			this.comboFormatacaoEmbalagem =
				new UnicoEnumComboBox<FormatacaoPreco>(
					FormatacaoPreco.class, "" );
			this.comboFormatacaoEmbalagem
				.setEnabled( false );
		}
		return this.comboFormatacaoEmbalagem;
	}

	public UnicoEnumComboBox<FormatacaoPreco> getComboFormatacaoPauta() {
		if( this.comboFormatacaoPauta == null ) {
			this.comboFormatacaoPauta =
				new UnicoEnumComboBox<FormatacaoPreco>(
					FormatacaoPreco.class, "" );
			this.comboFormatacaoPauta.setEnabled( false );
		}
		return this.comboFormatacaoPauta;
	}

	public UnicoEnumComboBox<FormatacaoPreco> getComboFormatacaoProduto() {
		if( this.comboFormatacaoProduto == null ) {
			this.comboFormatacaoProduto =
				new UnicoEnumComboBox<FormatacaoPreco>(
					FormatacaoPreco.class, "" );
			this.comboFormatacaoProduto.setEnabled( false );
		}

		return this.comboFormatacaoProduto;
	}

	/**
	 * True when either PAUTA_PRECO or PAUTA_PRECO_CADASTRO is active and the current branch does
	 * not use automatic pauta. For example, PAUTA_PRECO active with automatic pauta on gives
	 * false, and the pauta rows are left out.
	 */
	private boolean isPautaAtivaSistema() {
		if( ( FuncionalidadeManager.getInstance().isAtiva(
			Funcionalidade.PAUTA_PRECO ) || FuncionalidadeManager
			.getInstance().isAtiva( Funcionalidade.PAUTA_PRECO_CADASTRO ) )
			&& !PrecoProdutoRN.getInstance().isPautaAutomatica(
				Contexto.getInstance().getFilial() ) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads every widget regardless of whether it is enabled or shown. The getters create any
	 * widget not yet built, so the pauta entries are filled even when pauta rows were never placed
	 * on screen.
	 */
	public ComandoGestaoPreco getComandos() {
		final JanelaComandosGestaoPreco janela = this;
		ComandoGestaoPreco comandos = new ComandoGestaoPreco();
		comandos.setComandoProduto( (TipoComandoGestaoPreco) janela
			.getComboComandoProduto().getValor() );
		comandos.setComandoPauta( (TipoComandoGestaoPreco) janela
			.getComboComandoPauta().getValor() );
		comandos.setComandoEmbalagem( (TipoComandoGestaoPreco) janela
			.getComboComandoEmbalagem().getValor() );

		// A disabled value field still contributes its value, which is zero if the user never
		// enabled it.
		comandos.setValorProduto( janela.getEditValorProduto().getValor() );
		comandos.setValorPauta( janela.getEditValorPauta().getValor() );
		comandos
			.setValorEmbalagem( janela.getEditValorEmbalagem().getValor() );

		// Formatting is read even when its combo is disabled, so consumers should check the
		// command's isFormatar rather than rely on a null here.
		comandos.setFormatacaoPauta( (FormatacaoPreco) janela
			.getComboFormatacaoPauta().getValor() );
		comandos.setFormatacaoProduto( (FormatacaoPreco) janela
			.getComboFormatacaoProduto().getValor() );
		comandos.setFormatacaoEmbalagem( (FormatacaoPreco) janela
			.getComboFormatacaoEmbalagem().getValor() );

		return comandos;
	}
}

/*
 * Drives the desktop list window for purchase quotations (CotacaoCompra). It filters the grid by
 * status, date range and, in enterprise installs, filial, and paints each row's status cell from
 * its status and some row values. It enables toolbar actions from the selected quotation's own
 * permission flags. Every action re-reads the selected row's Long value and looks the quotation up
 * through CotacaoCompraRN before printing, sharing by e-mail or WhatsApp, taking prices,
 * approving, publishing online, cancelling or duplicating only the non-quoted products. The
 * online-quotation licence flag, read once in the constructor, changes legends, colours, buttons
 * and cancellation.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoRN;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioEmail;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.compras.relatorio.CotacaoAprovacaoCompraRelatorioView;
import br.telnerio.desktop.modulo.compras.relatorio.CotacaoFornecedorAusenteRelatorioView;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every toolbar and filter field below starts null and is built on the first call to its getter,
 * which also wires its listener, so components should be reached only through those getters.
 */
public class CotacaoCompraWW
	extends JanelaTrabalharCom<CotacaoCompraRN>
{

	private UnicoButton botaoCriarCotacao;
	private UnicoButton botaoAlterarCotacao;
	private UnicoButton botaoImprimirCotacao;
	private UnicoButton botaoImprimirAprovacao;
	private UnicoButton botaoImprimirFornecedorAusente;
	private UnicoButton botaoImportarTomadasPrecoOnline;
	private UnicoSplitButton botaoCompartilhar;
	private UnicoSplitButton botaoCotacaoOnline;
	private UnicoSplitButton botaoDuplicarCotacao;
	private UnicoButton botaoDuplicarNaoCotados;
	private UnicoButton botaoEnviarEmailFornecedor;
	private UnicoButton botaoEnviarWhatsAppFornecedor;
	private UnicoButton botaoTomadaPreco;
	private UnicoButton botaoPublicar;
	private UnicoButton botaoAprovarCotacao;
	private UnicoEnumComboBox<StatusCotacaoCompra> comboBoxFiltroStatus;
	private UnicoLabel labelFiltro;
	private UnicoComboBox comboFiltroData;
	private UnicoDateField dateFiltroInicial;
	private UnicoDateField dateFiltroFinal;
	private UnicoButton botaoFiltrar;
	private UnicoSplitButton botaoSplitImprimir;
	private UnicoButton botaoRastreabilidade;
	/**
	 * Fixed at construction for the current filial's CNPJ. It is read by the legends, the status
	 * renderer, the online split button, the podeEnviar rule and cancellation, so changing the
	 * filial later does not change this window.
	 */
	private final boolean isPossuiLicencaOnline;
	private UnicoFilialComboBox comboFilialFiltro;


	public CotacaoCompraWW()
		throws UnicoMensagemUsuarioException
	{
		super( null, MainPvDav.IIiiIiiiiIIii( "" ) );

		// Licence problems are passed to tratarErro rather than thrown, so the window still opens
		// when a filial lacks either licence.
		validarLicencasFiliais();
		// Must be assigned before montarLegendas and the renderer lambda run, because both branch
		// on it, and being final it can only be set here.
		isPossuiLicencaOnline = LicencaManager.getInstance().possuiLicencaCotacaoOnline( Contexto.getInstance().getFilial().getCnpj() );
		setBtnExcluirVisible( true );
		setBtnAlterarVisible( false );
		setBtnImprimirVisible( true );
		setBtnIncluirVisible( false );
		setBtnDuplicarVisible( true );
		setBtnAuditoriaVisible( false );
		// The rule object is set before montaJanela so the base window builds its grid against
		// CotacaoCompraRN.
		setRegraNegocio( CotacaoCompraRN.getInstance() );

		montaJanela();
		montarLegendas();
		// atualizaBotoes adds a new selection listener on every call, so it is called once here;
		// calling it again would stack duplicate listeners.
		atualizaBotoes();

		// Header order here is the on-screen order: label, status combo, date-field choice, start
		// date, separator label, end date, optional filial filter, filter button.
		addComponenteCabecalho( getLabelFiltro() );
		addComponenteCabecalho( getComboBoxFiltroStatus() );
		addComponenteCabecalho( getComboFiltroData() );
		addComponenteCabecalho( getDateFiltroInicial() );
		addComponenteCabecalho( new UnicoLabel( MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
		addComponenteCabecalho( getDateFiltroFinal() );
		// The same isEnterprise check in aplicarFiltro decides whether the filial condition is
		// applied, so the two must stay in step.
		if ( LicencaManager.getInstance().isEnterprise() )
		{
			addComponenteCabecalho( new UnicoLabel( MainPvDav.IIiiIiiiiIIii( "" ) ) );
			addComponenteCabecalho( getComboFilialFiltro() );
		}
		addComponenteCabecalho( getBotaoFiltrar() );

		// The second arguments evaluate to 0 and 1 respectively (4 & 3 and 3 & 5).
		addButtonAcao( getBotaoCriarCotacao(), 4 & 3 );
		addButtonAcao( getBotaoAlterarCotacao(), 3 & 5 );
		addButtonAcao( getBotaoDuplicarCotacao() );
		addButtonAcao( getBotaoCompartilhar() );
		addButtonAcao( getBotaoTomadaPreco() );
		addButtonAcao( getBotaoAprovarCotacao() );
		// The publish and online-import actions are only reachable when the licence flag is set.
		if ( isPossuiLicencaOnline )
		{
			addButtonAcao( getBotaoCotacaoOnline() );
		}
		addButtonAcao( getBtnImprimir() );
		addButtonAcao( getBotaoSplitImprimir() );
		addButtonAcao( getBotaoRastreabilidade() );

		// Pinta a coluna de status conforme a situação da cotação (online, respondida ou pendente)
		getTablePanel().setConfiguradorTableCellRenderer( ( componente, linha, coluna ) ->
		{
			if ( coluna == getTable().getIndexColuna( MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) )
			{
				StatusCotacaoCompra porId;

				// A row whose status id does not match any StatusCotacaoCompra is painted as
				// FECHADO.
				if ( ( porId = EnumUtils.getPorId( StatusCotacaoCompra.class, getTable().getValorPorIdColuna( MainPvDav.IIiiIiiiiIIii( "" ), linha ) ) ) == null )
				{
					porId = StatusCotacaoCompra.FECHADO;
				}

				Color cor = porId.getCor();

				// Closed and cancelled rows keep their status colour; only other statuses can be
				// overridden to red or green below.
				if ( !porId.in( StatusCotacaoCompra.FECHADO, StatusCotacaoCompra.CANCELADO ) )
				{
					int indexColuna = getTable().getIndexColuna( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
					int indexColuna1 = getTable().getIndexColuna( MainPvDav.IIiiIiiiiIIii( "" ) );
					int indexColuna2 = getTable().getIndexColuna( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
					int indexColuna3 = getTable().getIndexColuna( MainPvDav.IIiiIiiiiIIii( "" ) );

					// The override needs the first two looked-up columns present; otherwise the
					// status colour stays.
					if ( indexColuna > -1 && indexColuna1 > -1 )
					{
						Object valueAt = getTable().getValueAt( linha, indexColuna1 );
						Object valueAt1 = getTable().getValueAt( linha, indexColuna2 );

						// A non-Integer cell counts as 0. valorSegundo is 1 only when its cell
						// holds exactly 1 (5 & 3), otherwise 0.
						int valorPrimeiro = valueAt instanceof Integer ?
							( Integer ) valueAt :
							0;
						int valorSegundo = ( valueAt1 instanceof Integer ) && ( ( Integer ) valueAt1 ).compareTo( 5 & 3 ) == 0 ?
							5 & 3 :
							0;

						if ( isPossuiLicencaOnline )
						{
							Object valueAt2;
							// valorOnline is 1 when that cell holds exactly 1 (4 ^ 5), else 0.
							int valorOnline = ( valueAt2 = getTable().getValueAt( linha, indexColuna3 ) ) instanceof Integer && ( ( Integer ) valueAt2 ).compareTo( 4 ^ 5 ) == 0 ?
								1 : 0;
							// Trace: primeiro 0, segundo 0, online 0 gives red. Online 1 gives
							// green. Primeiro 2 with online 0 keeps the status colour.
							if ( valorSegundo == 0 && valorOnline == 0 && valorPrimeiro == 0 )
							{
								cor = UnicoPaletaCor.RED.getCor();
							}
							else if ( valorOnline != 0 )
							{
								cor = UnicoPaletaCor.GREEN.getCor();
							}
						}
						else
						{
							// Without the online licence, any open-type row whose two columns
							// exist is green, whatever their values.
							cor = UnicoPaletaCor.GREEN.getCor();
						}
					}
				}
				componente.setBackground( cor );
			}
		} );
		// Runs after the renderer is installed, so the first load already uses it and the default
		// filter: combo index 0, current month, all filiais.
		aplicarFiltro();
		getTable().addMouseListener( new MouseAdapter()
		{
			// A double-click on a selected row calls alterar directly, without the
			// pedido-de-compra check that the alter button performs.
			public void mouseClicked( MouseEvent event )
			{
				if ( getTable().getSelectedRow() > -1 && event.getClickCount() == 2 )
				{
					try
					{
						alterar();
					}
					catch ( UnicoMensagemUsuarioException e )
					{
						UnicoTratamentoExcecao.tratarErro( e );
					}
				}
			}


			// Forwards to mouseClicked, so the same two-click test also runs on release.
			public void mouseReleased( MouseEvent event )
			{
				mouseClicked( event );
			}
		} );
	}


	/**
	 * Checks both COTACAO_ONLINE and GESTAO_COMPRAS. If the first check throws, the second is
	 * skipped, and the message goes to tratarErro.
	 */
	private void validarLicencasFiliais()
	{
		try
		{
			LicencaManager.getInstance().validarTodasAsFiliaisPossuemLicenca( ProdutoLicenca.COTACAO_ONLINE );
			LicencaManager.getInstance().validarTodasAsFiliaisPossuemLicenca( ProdutoLicenca.GESTAO_COMPRAS );
		}
		catch ( UnicoMensagemUsuarioException e )
		{
			UnicoTratamentoExcecao.tratarErro( e );
		}
	}


	/**
	 * Each selection change in read-write mode recomputes the action buttons from the selected
	 * quotation. When nothing is selected or the window is view-only, the listener returns early
	 * and the buttons keep their last state.
	 */
	public void atualizaBotoes()
	{
		getTable().getSelectionModel().addListSelectionListener( event ->
		{
			if ( isLinhaSelecionada() && !isApenasVisualizar() )
			{
				// Each flag starts at 0 (2 & 5, 3 >> 2, 5 >> 3), so an unresolved quotation or
				// null status disables every managed button.
				int podeAlterar = 2 & 5;
				int podeExcluir = 3 >> 2;
				int podeTomarPreco = 2 & 5;
				int podeCompartilhar = 2 & 5;
				int podeAprovar = 5 >> 3;
				int podeCancelar = 5 >> 3;
				int podeEnviar = 5 >> 3;
				int podeImprimirAprovacao = 3 >> 2;
				CotacaoCompra cotacaoSelecionada;

				// getCotacaoSelecionada does a fresh RN lookup, so every selection change costs
				// one query.
				if ( ( cotacaoSelecionada = getCotacaoSelecionada() ) != null && cotacaoSelecionada.getStatus() != null )
				{
					podeAlterar = cotacaoSelecionada.isPodeAlterar() ?
						1 :
						0;
					podeExcluir = cotacaoSelecionada.isPodeExcluir() ?
						1 :
						0;
					podeCompartilhar = cotacaoSelecionada.isPodeCompartilhar() ?
						1 :
						0;
					podeTomarPreco = cotacaoSelecionada.isPodeTomarPreco() ?
						1 :
						0;
					podeAprovar = cotacaoSelecionada.isPodeAprovar() ?
						1 :
						0;
					podeCancelar = cotacaoSelecionada.isPodeCancelar() ?
						1 :
						0;
					// Sending is allowed either when there is no online licence or when the
					// quotation is already published; with the licence, an unpublished quotation
					// cannot be shared.
					podeEnviar = !isPossuiLicencaOnline || cotacaoSelecionada.isPublicado() ?
						1 :
						0;
					podeImprimirAprovacao = cotacaoSelecionada.isPodeImprimirAprovacao() ?
						1 :
						0;
				}
				getBotaoAlterarCotacao().setEnabled( podeAlterar != 0 );
				// The delete button's caption switches to a second text whenever cancelling is
				// allowed, matching excluir, which cancels when deleting is not permitted.
				String textoExcluir = MouseListenerBuilder.IIiiIiiiiIIii( "" );

				if ( podeCancelar != 0 )
				{
					textoExcluir = MainPvDav.IIiiIiiiiIIii( "" );
				}
				getBtnExcluir().setText( textoExcluir );
				// Enabled if either delete or cancel is permitted; excluir decides which one runs.
				getBtnExcluir().setEnabled( podeExcluir != 0 || podeCancelar != 0 );
				getBotaoTomadaPreco().setEnabled( podeTomarPreco != 0 );
				getBotaoImprimirCotacao().setEnabled( podeCompartilhar != 0 );
				getBotaoImprimirAprovacao().setEnabled( podeImprimirAprovacao != 0 );
				getBotaoEnviarEmailFornecedor().setEnabled( podeCompartilhar != 0 );
				getBotaoEnviarWhatsAppFornecedor().setEnabled( podeCompartilhar != 0 );
				getBotaoAprovarCotacao().setEnabled( podeAprovar != 0 );
				getBotaoCompartilhar().setEnabled( podeEnviar != 0 );
				// These two calls run after the podeCompartilhar ones above, so the final enabled
				// state of the e-mail and WhatsApp buttons follows podeEnviar.
				getBotaoEnviarEmailFornecedor().setEnabled( podeEnviar != 0 );
				getBotaoEnviarWhatsAppFornecedor().setEnabled( podeEnviar != 0 );

			}
		} );
	}


	/**
	 * False unless a row is selected, its value resolves to a quotation, and that quotation has a
	 * status; only then does the quotation's own isPodeAlterar answer.
	 */
	protected boolean podeAlterar()
		throws UnicoMensagemUsuarioException
	{
		CotacaoCompra cotacaoSelecionada;

		if ( isLinhaSelecionada() && ( cotacaoSelecionada = getCotacaoSelecionada() ) != null && cotacaoSelecionada.getStatus() != null )
		{
			return cotacaoSelecionada.isPodeAlterar();
		}
		return false;
	}


	/**
	 * Same guard as podeAlterar, answering with isPodeExcluir; excluir calls this, so it costs a
	 * second lookup.
	 */
	protected boolean podeExcluir()
		throws UnicoMensagemUsuarioException
	{
		CotacaoCompra cotacaoSelecionada;

		if ( isLinhaSelecionada() && ( cotacaoSelecionada = getCotacaoSelecionada() ) != null && cotacaoSelecionada.getStatus() != null )
		{
			return cotacaoSelecionada.isPodeExcluir();
		}
		return false;
	}


	/**
	 * Deletes through the base class when deletion is allowed. Otherwise it offers cancellation,
	 * which requires isPodeCancelar and a YES answer (index 0). After a cancellation attempt it
	 * refreshes the grid.
	 */
	@Override
	protected void excluir()
		throws UnicoMensagemUsuarioException
	{
		if ( isLinhaSelecionada() && !isApenasVisualizar() )
		{
			CotacaoCompra cotacaoSelecionada = getCotacaoSelecionada();

			if ( podeExcluir() )
			{
				super.excluir();
			}
			else if ( cotacaoSelecionada != null && cotacaoSelecionada.isPodeCancelar() && MensagemSistema.showMensagemPerguntaYESNO( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ) ) == 0 )
			{
				int cancelado = 2 & 5;
				String mensagem = null;

				// Cotação publicada online precisa ser cancelada também no serviço
				if ( isPossuiLicencaOnline && cotacaoSelecionada.isPublicado() )
				{
					CotacaoOnlineResponse response;

					// The service is sent the quotation's UUID as a one-element list; a successful
					// response sets cancelado to 1 (-(-1)) and keeps its success text.
					if ( ( response = CotacaoOnlineRNSimplificada.getInstance().cancelarCotacao( Collections.singletonList( cotacaoSelecionada.getUuid().toString() ) ) ) != null && response.isSucesso() )
					{
						cancelado = -(-1);
						mensagem = response.getMensagemSucesso();
					}
					else
					{
						assert response != null;
						mensagem = response.getMensagemErro();
					}
				}
				else
				{
					// Without the licence, or when not published, cancellation is purely local and
					// always proceeds.
					cancelado = 1;
				}

				// The local record is marked CANCELADO and unpublished before
				// CotacaoCompraRN.cancelar persists it, and only when the local or online step
				// succeeded.
				if ( cancelado != 0 )
				{
					cotacaoSelecionada.setStatus( StatusCotacaoCompra.CANCELADO );
					cotacaoSelecionada.setPublicado( false );
					CotacaoCompraRN.getInstance().cancelar( cotacaoSelecionada, Contexto.getInstance().getSessao() );
				}

				// A dialog appears only when the online path produced a message; the purely local
				// cancel shows none. Its second argument depends on cancelado.
				if ( !Util.stringNullOrEmpty( mensagem ) )
				{
					String titulo;
					titulo = cancelado != 0 ?
						MouseListenerBuilder.IIiiIiiiiIIii( "" ) :
						MainPvDav.IIiiIiiiiIIii( "" );

					MensagemSistema.showMensagemInformacao( MouseListenerBuilder.IIiiIiiiiIIii( "" ), titulo );
				}

				// Refreshes whether or not cancellation succeeded, so the grid reflects the stored
				// status.
				getTablePanel().atualizaTabela( false );
			}
		}
	}


	/**
	 * The child transaction gets this window's id as its parent.
	 */
	@Override
	protected JanelaTransacao<CotacaoCompraView> criaTransacaoFilha()
	{
		return new CotacaoCompraTransacao( getId(), MainPvDav.IIiiIiiiiIIii( "" ) );
	}


	public UnicoLabel getLabelFiltro()
	{
		if ( labelFiltro == null )
		{
			labelFiltro = new UnicoLabel( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
		}
		return labelFiltro;
	}


	/**
	 * Adds one extra entry to the enum items and selects index 0 before registering the listener.
	 * The initial selection therefore does not trigger a filter; only later changes re-filter
	 * immediately.
	 */
	public UnicoEnumComboBox<StatusCotacaoCompra> getComboBoxFiltroStatus()
	{
		if ( comboBoxFiltroStatus == null )
		{
			comboBoxFiltroStatus = new UnicoEnumComboBox<>( StatusCotacaoCompra.class, MainPvDav.IIiiIiiiiIIii( "" ) );
			comboBoxFiltroStatus.add( Collections.singletonList( MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
			comboBoxFiltroStatus.setSelectedIndex( 3 ^ 3 );
			comboBoxFiltroStatus.addItemListener( event ->
			{
				aplicarFiltro();
			} );
		}
		return comboBoxFiltroStatus;
	}


	private UnicoComboBox getComboFiltroData()
	{
		if ( comboFiltroData == null )
		{
			// Offers two entries; aplicarFiltro reads only whether index 1 is selected to choose
			// which date field to filter on.
			comboFiltroData = new UnicoComboBox( "" );
			comboFiltroData.add( Arrays.asList( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
			comboFiltroData.setSelectedItem( 3 & 4 );
		}
		return comboFiltroData;
	}


	/**
	 * Defaults to the first day of the current month, pairing with the end-of-month default of the
	 * final date.
	 */
	private UnicoDateField getDateFiltroInicial()
	{
		if ( dateFiltroInicial == null )
		{
			dateFiltroInicial = new UnicoDateField( MainPvDav.IIiiIiiiiIIii( "" ) );
			dateFiltroInicial.setValor( DataHoraFactory.getDateInicioMes() );
		}
		return dateFiltroInicial;
	}


	private UnicoDateField getDateFiltroFinal()
	{
		if ( dateFiltroFinal == null )
		{
			dateFiltroFinal = new UnicoDateField( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			dateFiltroFinal.setValor( DataHoraFactory.getDateFimMes() );
		}
		return dateFiltroFinal;
	}


	public UnicoButton getBotaoFiltrar()
	{
		if ( botaoFiltrar == null )
		{
			botaoFiltrar = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.FILTRO );
			botaoFiltrar.addActionListener( event ->
			{
				aplicarFiltro();
			} );
		}
		return botaoFiltrar;
	}


	/**
	 * Rebuilds the grid's condition list and its Referencia list, which names the fields those
	 * conditions use, from the header controls. It then hands both to the grid controller and
	 * reloads. Each call replaces the previous filters entirely.
	 */
	private void aplicarFiltro()
	{
		// When the combo's value string equals the compared text, no status condition is added;
		// any other entry is cast to StatusCotacaoCompra and filtered by its id.
		StatusCotacaoCompra compra = !getComboBoxFiltroStatus().getValor().toString().equals( MainPvDav.IIiiIiiiiIIii( "" ) ) ?
			( StatusCotacaoCompra ) getComboBoxFiltroStatus().getSelectedItem() :
			null;
		List list = new ArrayList();
		List list1 = new ArrayList();

		if ( compra != null )
		{
			// The status condition and its Referencia are added together so the grid query can
			// resolve the field.
			list.add( new Condicao( MouseListenerBuilder.IIiiIiiiiIIii( "" ), Operador.IGUAL, compra.getId().intValue() ) );
			list1.add( new Referencia( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
		}
		String campoData = MainPvDav.IIiiIiiiiIIii( "" );

		// Index 0 keeps the first date field; index 1 switches both date bounds to the second.
		if ( getComboFiltroData().getSelectedIndex() == 1 )
		{
			campoData = MouseListenerBuilder.IIiiIiiiiIIii( "" );
		}

		// Each bound is optional: an empty date field drops that side, so clearing both removes
		// the date filter. The bounds are inclusive (MAIOR_IGUAL_QUE, MENOR_IGUAL_QUE).
		if ( getDateFiltroInicial().getLocalDate() != null )
		{
			list1.add( new Referencia( campoData ) );
			list.add( new Condicao( campoData, Operador.MAIOR_IGUAL_QUE, getDateFiltroInicial().getLocalDate().toString() ) );
		}

		if ( getDateFiltroFinal().getLocalDate() != null )
		{
			list1.add( new Referencia( campoData ) );
			list.add( new Condicao( campoData, Operador.MENOR_IGUAL_QUE, getDateFiltroFinal().getLocalDate() ) );
		}

		// In enterprise installs the filial Referencia is always added, but the CONTIDO_EM
		// condition only when at least one filial is chosen; an empty choice means no filial
		// restriction.
		if ( LicencaManager.getInstance().isEnterprise() )
		{
			list1.add( new Referencia( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
			List<Filial> filiais = getComboFilialFiltro().getFiliais();
			if ( !Util.listNullOrEmpty( filiais ) )
			{
				// Collects the selected filiais' ids into a Long[] for the CONTIDO_EM operator;
				// for filiais 1 and 3 the array is [1, 3].
				list.add( new Condicao( MainPvDav.IIiiIiiiiIIii( "" ), Operador.CONTIDO_EM, (Long[]) filiais.stream().map( Filial::getId ).toArray( tamanho -> new Long[ tamanho ] ) ) );
			}
		}

		// Conditions and references are both set before atualizaTabela so the reload sees a
		// consistent pair.
		getTablePanel().getGridControler().setCondicoes( list );
		getTablePanel().getGridControler().setReferencias( list1 );

		getTablePanel().atualizaTabela( false );
	}


	/**
	 * E-mail is always an option; WhatsApp is added only when ConfiguracaoWhatsAppRN reports
	 * isWhatsGW for the session, though its button is still built and enabled elsewhere.
	 */
	public UnicoSplitButton getBotaoCompartilhar()
	{
		if ( botaoCompartilhar == null )
		{
			botaoCompartilhar = new UnicoSplitButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoCompartilhar.setIcon( IconesFactory.getImageIcon( IconesFactory.Botoes.EXPORTAR ) );
			botaoCompartilhar.add( getBotaoEnviarEmailFornecedor() );
			if ( ConfiguracaoWhatsAppRN.getInstance().isWhatsGW( Contexto.getInstance().getSessao() ) )
			{
				botaoCompartilhar.add( getBotaoEnviarWhatsAppFornecedor() );
			}
		}
		return botaoCompartilhar;
	}


	/**
	 * Groups publishing and importing online price quotes; the constructor adds it only with the
	 * online licence.
	 */
	public UnicoSplitButton getBotaoCotacaoOnline()
	{
		if ( botaoCotacaoOnline == null )
		{
			botaoCotacaoOnline = new UnicoSplitButton( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoCotacaoOnline.setIcon( IconesFactory.getImageIcon( IconesFactory.CommandBarMenu.INTERNET ) );
			botaoCotacaoOnline.add( getBotaoPublicar() );
			botaoCotacaoOnline.add( getBotaoImportarTomadasPrecoOnline() );
		}
		return botaoCotacaoOnline;
	}


	/**
	 * Combines the base class's duplicate action with the duplicate-non-quoted-products action
	 * under one split button.
	 */
	public UnicoSplitButton getBotaoDuplicarCotacao()
	{
		if ( botaoDuplicarCotacao == null )
		{
			botaoDuplicarCotacao = new UnicoSplitButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoDuplicarCotacao.setIcon( IconesFactory.getImageIcon( IconesFactory.Botoes.DUPLICAR ) );
			botaoDuplicarCotacao.add( getBtnDuplicar() );
			botaoDuplicarCotacao.add( getBotaoDuplicarNaoCotados() );
		}
		return botaoDuplicarCotacao;
	}


	/**
	 * Sends to suppliers by e-mail. It refuses when several rows are marked, and a null or zero
	 * value (2 & 5 is 0) is ignored silently.
	 */
	public UnicoButton getBotaoEnviarEmailFornecedor()
	{
		if ( botaoEnviarEmailFornecedor == null )
		{
			botaoEnviarEmailFornecedor = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.EMAIL );
			botaoEnviarEmailFornecedor.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoEnviarEmailFornecedor.addActionListener( event ->
			{
				if ( isMaisDeUmRegistroSelecionado() )
				{
					return;
				}
				Long valorFromLinhaSelecionadaLong;

				if ( ( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) != null && !valorFromLinhaSelecionadaLong.equals( ( long ) ( 2 & 5 ) ) )
				{
					enviarNotificacao( valorFromLinhaSelecionadaLong, TipoNotificacao.EMAIL );
				}
			} );
		}
		return botaoEnviarEmailFornecedor;
	}


	/**
	 * Same flow as the e-mail button with TipoNotificacao.WHATSAPP; 3 & 4 is 0, so zero is ignored
	 * as well.
	 */
	public UnicoButton getBotaoEnviarWhatsAppFornecedor()
	{
		if ( botaoEnviarWhatsAppFornecedor == null )
		{
			botaoEnviarWhatsAppFornecedor = new UnicoButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.WHATSAPP );
			botaoEnviarWhatsAppFornecedor.setNomeAcao( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoEnviarWhatsAppFornecedor.addActionListener( event ->
			{
				if ( isMaisDeUmRegistroSelecionado() )
				{
					return;
				}
				Long idCotacao;
				if ( ( idCotacao = getValorFromLinhaSelecionadaLong( "" ) ) != null && !idCotacao.equals( ( long ) ( 3 & 4 ) ) )
				{
					enviarNotificacao( idCotacao, TipoNotificacao.WHATSAPP );
				}
			} );
		}
		return botaoEnviarWhatsAppFornecedor;
	}


	/**
	 * Prints the quotation once per supplier that has a TomadaPreco and shows a single merged
	 * document. Nothing happens unless the print-options dialog returns ok.
	 */
	public UnicoButton getBotaoImprimirCotacao()
	{
		if ( botaoImprimirCotacao == null )
		{
			botaoImprimirCotacao = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.IMPRIMIR );
			botaoImprimirCotacao.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoImprimirCotacao.addActionListener( event ->
			{
				JanelaImpressaoProdutoCotacao cotacao;

				if ( ( cotacao = new JanelaImpressaoProdutoCotacao() ).isOk() )
				{
					try
					{
						// Predefined cursor 3 is Cursor.WAIT_CURSOR; the finally block restores
						// the default even on error.
						setCursor( Cursor.getPredefinedCursor( -(-3) ) );
						Long valorFromLinhaSelecionadaLong;
						List list;

						// Gera um relatório por fornecedor da tomada de preço e junta tudo num só documento
						if ( ( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) != null && !valorFromLinhaSelecionadaLong.equals( ( long ) ( 2 & 5 ) ) && !Util.listNullOrEmpty( list = TomadaPrecoRN.getInstance().buscaPorIdCotacaoCompra( valorFromLinhaSelecionadaLong ) ) )
						{
							List list1 = new ArrayList();
							for ( TomadaPreco preco : ( List<TomadaPreco> ) list )
							{
								Entidade entidade;
								if ( ( entidade = EntidadeRN.getInstance().buscarPorId( preco.getIdFornecedor() ) ) != null )
								{
									EntidadeContato contato = null;
									// A contact is loaded only when the price-taking has a
									// non-null, non-zero contact id; otherwise the report gets
									// null.
									if ( !Util.longNullOuZero( preco.getIdEntidadeContato() ) )
									{
										contato = EntidadeContatoRN.getInstance().buscarPorId( preco.getIdEntidadeContato() );
									}
									// Suppliers whose entity is not found are skipped, so the
									// merged output can have fewer parts than price-takings. The
									// first boolean passed is false (3 >> 2 is 0); the landscape
									// flag comes from the dialog.
									list1.add( new CotacaoCompraRelatorioEmail().getRelatorio( Contexto.getInstance().getSessao(), valorFromLinhaSelecionadaLong, entidade, contato, 3 >> 2 != 0, cotacao.isExibirColunaEan(), cotacao.getSaidaImpressao().getSaida(), cotacao.getSaidaImpressao().getRadPaisagem().isSelected() ).getRemessa().getMalote().extrai( getTipoMalote( cotacao.getSaidaImpressao().getSaida() ) ) );
								}
							}
							byte[] bs;
							// Output option 1 (4 ^ 5) merges the parts with concatPDFs; every
							// other option just concatenates the byte arrays.
							if ( cotacao.getSaidaImpressao().getSaida() == ( 4 ^ 5 ) )
							{
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								Util.concatPDFs( list1, stream, 3 >> 2 != 0 );
								bs = stream.toByteArray();
								byte[] bs1 = bs;
							}
							else
							{
								bs = Util.concatByteArrays( list1 );
								byte[] bs1 = bs;
							}
							JanelaRelatorio2.visualizar( bs, getExtensao( cotacao.getSaidaImpressao() ) );
						}
						// Print preferences are saved even when no price-taking was found and
						// nothing was shown.
						cotacao.getSaidaImpressao().gravarPreferencias();
					}
					catch ( UnicoMensagemUsuarioException e )
					{
						UnicoTratamentoExcecao.tratarErro( e );
					}
					finally
					{
						setCursor( Cursor.getDefaultCursor() );
					}
				}
			} );
		}
		return botaoImprimirCotacao;
	}


	/**
	 * Maps the output option to the extraction type for the report's malote. Options 2 and 3 share
	 * one case, 0 and 4 have their own, and 1 falls to default.
	 */
	private String getTipoMalote( int saida )
	{
		switch ( saida )
		{
			case 2:
			case 3:
				return MainPvDav.IIiiIiiiiIIii( "" );
			case 0:
				return MouseListenerBuilder.IIiiIiiiiIIii( "" );
			case 4:
				return MouseListenerBuilder.IIiiIiiiiIIii( "" );
			default:
				return MainPvDav.IIiiIiiiiIIii( "" );
		}
	}


	/**
	 * Extension passed to the viewer for the same output options. Only option 4 defers to the
	 * panel's chosen extension; 1 falls to default.
	 */
	private String getExtensao( SaidaImpressaoPanel panel )
	{
		switch ( panel.getSaida() )
		{
			case 2:
			case 3:
				return MainPvDav.IIiiIiiiiIIii( "" );
			case 0:
				return MouseListenerBuilder.IIiiIiiiiIIii( "" );
			case 4:
				return panel.getExtensao().getExtensao();
			default:
				return MouseListenerBuilder.IIiiIiiiiIIii( "" );
		}
	}


	/**
	 * Opens the approval report for the current filial and the selected quotation, titled from two
	 * values of the selected row. A null or zero value shows a message instead.
	 */
	public UnicoButton getBotaoImprimirAprovacao()
	{
		if ( botaoImprimirAprovacao == null )
		{
			botaoImprimirAprovacao = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.IMPRIMIR );
			botaoImprimirAprovacao.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoImprimirAprovacao.addActionListener( event ->
			{
				try
				{
					Long valorFromLinhaSelecionadaLong;

					if ( !Util.longNullOuZero( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) )
					{
						// insert at index 0 (3 >> 2) on an empty builder is the same as appending;
						// the title is first value, separator, second value.
						String s = new StringBuilder().insert( 3 >> 2, getValorFromLinhaSelecionadaString( MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) ).append( MainPvDav.IIiiIiiiiIIii( "" ) ).append( getValorFromLinhaSelecionadaString( "" ) ).toString();
						TrabalharComFrame.addDocument( new CotacaoAprovacaoCompraRelatorioView( Contexto.getInstance().getFilial().getId(), valorFromLinhaSelecionadaLong, s, null ) );
					}
					else
					{
						MensagemSistema.showMensagemInformacao( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ) );
					}
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					UnicoTratamentoExcecao.tratarErro( e );
				}
			} );
		}
		return botaoImprimirAprovacao;
	}


	/**
	 * Builds a new quotation from the selected one, keeping only the products that
	 * TomadaPrecoItemRN reports as not quoted. It warns instead when that list is empty, and the
	 * result opens as a new document.
	 */
	public UnicoButton getBotaoDuplicarNaoCotados()
	{
		if ( botaoDuplicarNaoCotados == null )
		{
			botaoDuplicarNaoCotados = new UnicoButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.DUPLICAR );
			botaoDuplicarNaoCotados.setNomeAcao( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoDuplicarNaoCotados.addActionListener( event ->
			{
				Long valorFromLinhaSelecionadaLong;

				if ( !Util.longNullOuZero( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) )
				{
					List list;

					if ( !Util.listNullOrEmpty( list = TomadaPrecoItemRN.getInstance().buscaListaIdsProdutosNaoCotados( valorFromLinhaSelecionadaLong ) ) )
					{
						try
						{
							// Duplica a cotação e mantém nela apenas os produtos que não foram cotados
							CotacaoCompraTransacao transacao = new CotacaoCompraTransacao( null, MainPvDav.IIiiIiiiiIIii( "" ) );
							transacao.setIdPrograma( getIdPrograma() );
							transacao.setIdJanelaPai( getId() );
							// 0x3f & 0x47 evaluates to 7; setIdBinding comes after the form panel
							// is shown so the source quotation's data fills a visible form.
							transacao.setModo( 0x3f & 0x47 );
							transacao.eventoExibirTransacao();
							transacao.getFormPanel().eventoMostraFormPanel( getTransacaoFilha() );
							// The binding uses the source quotation's value, after which the
							// form's product table is trimmed to the not-quoted ids.
							transacao.setIdBinding( valorFromLinhaSelecionadaLong );
							( ( CotacaoCompraView ) transacao.getFormPanel() ).getTableProdutoCotacao().getFonteDados().removeIf( cotacao ->
							{
								if ( !list.contains( cotacao.getIdProduto() ) )
								{
									return true;
								}
								return false;
							} );

							// Reloads the transaction object's quotation from the RN and puts it
							// back into the form.
							CotacaoCompra compra = CotacaoCompraRN.getInstance().buscarPorId( transacao.getObjeto().getId() );
							( ( CotacaoCompraView ) transacao.getFormPanel() ).setObjeto( compra );
							List<ProdutoCotacao> list1 = ProdutoCotacaoRN.getInstance().buscaPorIdCotacaoCompra( transacao.getObjeto().getId() );
							// Keeps only the stored product rows whose product was quoted, then
							// deletes exactly those, so the stored products match the trimmed form
							// table.
							list1.removeIf( cotacao -> list.contains( cotacao.getIdProduto() ) );
							ProdutoCotacaoRN.getInstance().excluirLista( Contexto.getInstance().getSessao(), list1 );

							LocalDateTime dataHora = DataHoraFactory.getDataHora();
							int propriedadeInt = PropriedadeRN.getInstance().getPropriedadeInt( Contexto.getInstance().getFilial(), 0x3bfb & 0x47bf );
							// Validity is now plus the filial's property (key 955) in days, or 1
							// day when the property is 0 or negative; a property of 7 gives now +
							// 7 days.
							transacao.getFormPanel().getValidade().setValor( dataHora.plusDays( propriedadeInt > 0 ?
								propriedadeInt :
								1L ) );

							TrabalharComFrame.addDocument( transacao );
						}
						catch ( UnicoMensagemUsuarioException e )
						{
							UnicoTratamentoExcecao.tratarErro( e );
						}
					}
					else
					{
						MensagemSistema.showMensagemAtencao( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ) );
					}
				}
			} );
		}
		return botaoDuplicarNaoCotados;
	}


	/**
	 * Opens the absent-supplier report for the selected quotation, titled like the approval
	 * report; a null or zero value simply returns.
	 */
	public UnicoButton getBotaoImprimirFornecedorAusente()
	{
		if ( botaoImprimirFornecedorAusente == null )
		{
			botaoImprimirFornecedorAusente = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.IMPRIMIR );
			botaoImprimirFornecedorAusente.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoImprimirFornecedorAusente.addActionListener( event ->
			{
				try
				{
					Long valorFromLinhaSelecionadaLong;

					if ( Util.longNullOuZero( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) )
					{
						return;
					}

					String s = new StringBuilder().insert( 2 & 5, getValorFromLinhaSelecionadaString( MainPvDav.IIiiIiiiiIIii( "" ) ) ).append( MouseListenerBuilder.IIiiIiiiiIIii( "" ) ).append( getValorFromLinhaSelecionadaString( "" ) ).toString();
					TrabalharComFrame.addDocument( new CotacaoFornecedorAusenteRelatorioView( valorFromLinhaSelecionadaLong, s ) );
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					UnicoTratamentoExcecao.tratarErro( e );
				}
			} );
		}
		return botaoImprimirFornecedorAusente;
	}


	/**
	 * Delegates to the base incluir; errors go to tratarErro.
	 */
	public UnicoButton getBotaoCriarCotacao()
	{
		if ( botaoCriarCotacao == null )
		{
			botaoCriarCotacao = new UnicoButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.INCLUIR );
			botaoCriarCotacao.setNomeAcao( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoCriarCotacao.addActionListener( event ->
			{
				try
				{
					incluir();
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					UnicoTratamentoExcecao.tratarErro( e );
				}
			} );
		}
		return botaoCriarCotacao;
	}


	/**
	 * Blocks editing with a warning when a purchase order was already generated from the
	 * quotation. A null or zero value skips that check and goes straight to alterar.
	 */
	public UnicoButton getBotaoAlterarCotacao()
	{
		if ( botaoAlterarCotacao == null )
		{
			botaoAlterarCotacao = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.ALTERAR );
			botaoAlterarCotacao.setText( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoAlterarCotacao.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoAlterarCotacao.addActionListener( event ->
			{
				try
				{
					Long valorFromLinhaSelecionadaLong;

					if ( !Util.longNullOuZero( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) && CotacaoCompraRN.getInstance().isPedidoCompraGerado( valorFromLinhaSelecionadaLong ) )
					{
						MensagemSistema.showMensagemAtencao( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
						return;
					}
					alterar();
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					UnicoTratamentoExcecao.tratarErro( e );
				}
			} );
		}
		return botaoAlterarCotacao;
	}


	/**
	 * Refuses multiple marked rows and warns when nothing resolves. Otherwise it passes the
	 * quotation to buscaCotacaoCompraCompleta before handing it to TomadaPrecoTransacao.
	 */
	public UnicoButton getBotaoTomadaPreco()
	{
		if ( botaoTomadaPreco == null )
		{
			botaoTomadaPreco = new UnicoButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ), IconesFactory.CommandBarMenu.ORCAMENTO );
			botaoTomadaPreco.setNomeAcao( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoTomadaPreco.addActionListener( event ->
			{
				try
				{
					if ( isMaisDeUmRegistroSelecionado() )
					{
						return;
					}
					CotacaoCompra cotacaoSelecionada;

					if ( ( cotacaoSelecionada = getCotacaoSelecionada() ) != null )
					{
						CotacaoCompraRN.getInstance().buscaCotacaoCompraCompleta( Contexto.getInstance().getSessao(), cotacaoSelecionada );
						TrabalharComFrame.addDocument( new TomadaPrecoTransacao( getId(), cotacaoSelecionada ) );
					}
					else
					{
						MensagemSistema.showMensagemAtencao( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
					}
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					UnicoTratamentoExcecao.tratarErro( e );
				}
			} );
		}
		return botaoTomadaPreco;
	}


	/**
	 * Publishes the selected quotation online, but only if it is one marked row whose status is
	 * ABERTO; other statuses get a warning and no call.
	 */
	public UnicoButton getBotaoPublicar()
	{
		if ( botaoPublicar == null )
		{
			botaoPublicar = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ), IconesFactory.CommandBarMenu.ORCAMENTO );
			botaoPublicar.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoPublicar.addActionListener( event ->
			{
				if ( isMaisDeUmRegistroSelecionado() )
				{
					return;
				}
				CotacaoCompra cotacaoSelecionada;

				if ( ( cotacaoSelecionada = getCotacaoSelecionada() ) == null )
				{
					MensagemSistema.showMensagemAtencao( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
					return;
				}

				if ( !StatusCotacaoCompra.ABERTO.equals( cotacaoSelecionada.getStatus() ) )
				{
					MensagemSistema.showMensagemAtencao( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
					return;
				}
				CotacaoOnlineResponse response;
				// On success the grid is refreshed before the success text is shown, so the
				// published state is already visible; failures show the service's error in a
				// detail dialog.
				if ( ( response = CotacaoOnlineRNSimplificada.getInstance().publicarCotacao( Contexto.getInstance().getSessao(), cotacaoSelecionada.getId() ) ).isSucesso() )
				{
					atualizaTabela();
					MensagemSistema.showMensagemInformacao( MainPvDav.IIiiIiiiiIIii( "" ), response.getMensagemSucesso() );
				}
				else
				{
					JanelaMensagemComDetalhe.showMensagemErro( MouseListenerBuilder.IIiiIiiiiIIii( "" ), response.getMensagemErro() );
				}
			} );
		}
		return botaoPublicar;
	}


	/**
	 * Opens the approval transaction for the single selected quotation; a missing quotation
	 * returns silently.
	 */
	public UnicoButton getBotaoAprovarCotacao()
	{
		if ( botaoAprovarCotacao == null )
		{
			botaoAprovarCotacao = new UnicoButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.SELECIONAR );
			botaoAprovarCotacao.setNomeAcao( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoAprovarCotacao.addActionListener( event ->
			{
				try
				{
					if ( isMaisDeUmRegistroSelecionado() )
					{
						return;
					}
					CotacaoCompra cotacaoSelecionada;

					if ( ( cotacaoSelecionada = getCotacaoSelecionada() ) == null )
					{
						return;
					}
					TrabalharComFrame.addDocument( new CotacaoCompraAprovacaoTransacao( getId(), cotacaoSelecionada ) );
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					UnicoTratamentoExcecao.tratarErro( e );
				}
			} );
		}
		return botaoAprovarCotacao;
	}


	/**
	 * Returns null when no row is selected or the row's value is null or zero. Otherwise it
	 * queries CotacaoCompraRN.buscarPorId on every call instead of caching, so each caller gets
	 * its own result.
	 */
	private CotacaoCompra getCotacaoSelecionada()
	{
		Long valorFromLinhaSelecionadaLong;
		return isLinhaSelecionada() && !Util.longNullOuZero( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) ?
			CotacaoCompraRN.getInstance().buscarPorId( valorFromLinhaSelecionadaLong ) :
			null;
	}


	/**
	 * Opens the send dialog and reads isOk right after setVisible(true) ((-(-1)) != 0 is true).
	 * Only on ok is the quotation reloaded, marked shared and saved.
	 */
	private void enviarNotificacao( Long idCotacao, TipoNotificacao notificacao )
	{
		JanelaEnviarNotificacaoCotacaoCompra compra = new JanelaEnviarNotificacaoCotacaoCompra( idCotacao, notificacao );
		compra.setVisible( ( -(-1) ) != 0 );
		if ( compra.isOk() )
		{
			CotacaoCompra compra1;
			( compra1 = CotacaoCompraRN.getInstance().buscarPorId( idCotacao ) ).setCompartilhado( true );
			try
			{
				CotacaoCompraRN.getInstance().alterar( compra1, Contexto.getInstance().getSessao() );
			}
			catch ( UnicoMensagemUsuarioException e )
			{
				// A failed save is only logged, with the id appended to the message and the
				// trailing flag true (5 >> 2 is 1); the user sees no error.
				LogSistema.escreve( Log.ERRO, new StringBuilder().insert( 3 ^ 3, MainPvDav.IIiiIiiiiIIii( "" ) ).append( idCotacao ).toString(), 5 >> 2 != 0 );
			}
			// Runs after a save attempt whether it succeeded or not.
			atualizaTabela();
		}
	}


	/**
	 * Ignores the call unless the selected row resolves to a stored quotation.
	 */
	@Override
	protected void visualizar()
		throws UnicoMensagemUsuarioException
	{
		if ( getCotacaoSelecionada() != null )
		{
			super.visualizar();
		}
	}


	/**
	 * Counts marked rows, not the table selection. Above one (4 ^ 5), it warns and returns true so
	 * the caller aborts; 2 marked rows give true, 0 or 1 give false.
	 */
	private boolean isMaisDeUmRegistroSelecionado()
	{
		if ( getTablePanel().getLinhasMarcadas().size() > ( 4 ^ 5 ) )
		{
			MensagemSistema.showMensagemAtencao( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ) );
			return ( 4 ^ 5 ) != 0;
		}
		return false;
	}


	/**
	 * The footer legends mirror the renderer's colours: green and red with the online licence,
	 * green alone without it, then blue and gray in both cases.
	 */
	private void montarLegendas()
	{
		if ( isPossuiLicencaOnline )
		{
			addComponenteRodape( new UnicoLegenda( UnicoPaletaCor.GREEN.getCor(), MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
			addComponenteRodape( new UnicoLegenda( UnicoPaletaCor.RED.getCor(), MainPvDav.IIiiIiiiiIIii( "" ) ) );

		}
		else
		{
			addComponenteRodape( new UnicoLegenda( UnicoPaletaCor.GREEN.getCor(), MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
		}

		addComponenteRodape( new UnicoLegenda( UnicoPaletaCor.BLUE.getCor(), MainPvDav.IIiiIiiiiIIii( "" ) ) );
		addComponenteRodape( new UnicoLegenda( UnicoPaletaCor.GRAY.getCor(), MouseListenerBuilder.IIiiIiiiiIIii( "" ) ) );
	}


	private UnicoButton getBotaoRastreabilidade()
	{
		if ( botaoRastreabilidade == null )
		{
			botaoRastreabilidade = new UnicoButton( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.DETALHAR );
			botaoRastreabilidade.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			// Starts disabled, and atualizaBotoes does not change it; when invoked with a non-zero
			// value it shows the quotation's traceability list in JanelaRastreabilidade.
			botaoRastreabilidade.setEnabled( false );
			botaoRastreabilidade.addActionListener( event ->
			{
				Long valorFromLinhaSelecionadaLong;
				if ( !Util.longNullOuZero( valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong( "" ) ) )
				{
					List listaRastreabilidade = CotacaoCompraRN.getInstance().buscarListaRastreabilidade( valorFromLinhaSelecionadaLong );
					JanelaRastreabilidade rastreabilidade = new JanelaRastreabilidade( listaRastreabilidade );
					rastreabilidade.setVisible( -(-1) != 0 );
				}
			} );
		}
		return botaoRastreabilidade;
	}


	public UnicoFilialComboBox getComboFilialFiltro()
	{
		if ( comboFilialFiltro == null )
		{
			comboFilialFiltro = new UnicoFilialComboBox( null, "", null, 5 >> 3 != 0 );
			// The flag passed above is false (5 >> 3 is 0); the preferred size evaluates to 300 by
			// 20.
			comboFilialFiltro.setPreferredSize( new Dimension( 0x17ae & 0x697d, 0x3e & 0x55 ) );
			// Selecting every filial makes the default enterprise filter include all of them.
			comboFilialFiltro.selecionarTodos();
		}
		return comboFilialFiltro;
	}


	/**
	 * Imports online price quotes for the current filial, passing null for the two remaining
	 * arguments. It shows the success or error text, a fixed text when the response is null, and
	 * then reloads the grid.
	 */
	public UnicoButton getBotaoImportarTomadasPrecoOnline()
	{
		if ( botaoImportarTomadasPrecoOnline == null )
		{
			botaoImportarTomadasPrecoOnline = new UnicoButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ), MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoImportarTomadasPrecoOnline.setNomeAcao( MainPvDav.IIiiIiiiiIIii( "" ) );
			botaoImportarTomadasPrecoOnline.addActionListener( event ->
			{
				try
				{
					CotacaoOnlineResponse response;
					String s;

					if ( ( response = CotacaoOnlineRNSimplificada.getInstance().importarTomadaPrecoCotacaoOnline( Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), null, null ) ) != null )
					{
						s = response.isSucesso() ?
							response.getMensagemSucesso() :
							response.getMensagemErro();
					}
					else
					{
						s = MainPvDav.IIiiIiiiiIIii( "" );
					}

					MensagemSistema.showMensagemInformacao( MouseListenerBuilder.IIiiIiiiiIIii( "" ), s );
					getTablePanel().atualizaTabela( false );
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					// Failures show a message with the full stack trace appended instead of going
					// to tratarErro.
					MensagemSistema.showMensagemErro( MainPvDav.IIiiIiiiiIIii( "" ), MouseListenerBuilder.IIiiIiiiiIIii( "" ) + Util.getStackTrace( e ) );
				}
			} );
		}
		return botaoImportarTomadasPrecoOnline;
	}


	/**
	 * Holds the three print variants; the base print button is added separately in the
	 * constructor.
	 */
	public UnicoSplitButton getBotaoSplitImprimir()
	{
		if ( botaoSplitImprimir == null )
		{
			botaoSplitImprimir = new UnicoSplitButton( MouseListenerBuilder.IIiiIiiiiIIii( "" ) );
			botaoSplitImprimir.setIcon( IconesFactory.getImageIcon( IconesFactory.Botoes.IMPRIMIR ) );
			botaoSplitImprimir.add( getBotaoImprimirCotacao() );
			botaoSplitImprimir.add( getBotaoImprimirAprovacao() );
			botaoSplitImprimir.add( getBotaoImprimirFornecedorAusente() );
		}
		return botaoSplitImprimir;
	}


}

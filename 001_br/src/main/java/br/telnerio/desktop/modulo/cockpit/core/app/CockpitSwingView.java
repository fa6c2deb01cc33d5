/*
 * Builds a Swing cockpit panel that shows widget views grouped into one card per category, with a
 * gallery toolbar, a scrolling marquee footer and a configuration dialog for widgets and the feed
 * address. The panel only assembles components and forwards user actions (pause, advance, go back,
 * add, change, delete, save feed) to a CockpitViewEventListener. The panel changes the table and
 * the cards only when that listener reports success. The listener must be set with
 * setEventListener before the toolbar buttons are used; the widget form actions check for it and
 * skip their work when it is absent.
 */
package br.telnerio.desktop.modulo.cockpit.core.app;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.RSS;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.commons.domain.pojo.enuns.CategoriaWidget;
import br.telnerio.commons.modulo.cadastros.regranegocio.WidgetRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.MarqueePanel;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class CockpitSwingView extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives every user action from the toolbar and the configuration dialog; its boolean
	 * results decide whether the table and cards are updated.
	 */
	CockpitViewEventListener eventListener;
	
	
	/**
	 * Single titled border shared by the card container; exibirCategoria rewrites its title to
	 * match the card being shown.
	 */
	private TitledBorder categoriaTitulo;
	
	JPanel categoriaContainer;
	
	/**
	 * Keeps one panel per category so that addWidgetView creates a card only the first time a
	 * category appears and later calls reuse it.
	 */
	private Map<CategoriaWidget, JPanel> cardsPorCategoria;

	private MarqueePanel rodapeMarquee;

	private JLabel marqueeLabel;

	/**
	 * Both stay as fields because atualizar reads the toggle state and makes the label blink while
	 * the gallery is paused.
	 */
	JLabel labelPausado;
	JToggleButton btnPausar;

	public CockpitSwingView() {		
		
		
		
		// Taken once here so the configuration dialog, built later inside a listener, can reuse
		// the same window icon.
		final Image image = new TemaDefault().getIcone().getImage();
		
		
		Font boldFont = new Font(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 3 & 5, 0x76 & 0x1f);
		Border emptyBorder = BorderFactory.createEmptyBorder();
		// Justification and position both evaluate to 1, which TitledBorder defines as LEFT and
		// ABOVE_TOP; the empty title is replaced later by exibirCategoria.
		categoriaTitulo = BorderFactory.createTitledBorder(emptyBorder, "", 4 ^ 5, 4 ^ 5, boldFont);

		
		// A CardLayout shows one category panel at a time; cards are keyed by the category
		// description in addWidgetView.
		categoriaContainer = new JPanel(new CardLayout());
		categoriaContainer.setBorder(categoriaTitulo);
		
		
		this.cardsPorCategoria = new HashMap<CategoriaWidget, JPanel>();
		
		
		final JButton btnConfig = new JButton(IconesFactory.getImageIcon(IconesFactory.Botoes.CONFIG));
		btnConfig.setFocusable(5 >> 4 != 0);
		btnConfig.setFocusPainted(5 >> 4 != 0);
		btnConfig.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
		// Each click builds a new modal dialog, so the widget list is read again from WidgetRN
		// every time the dialog opens.
		btnConfig.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JDialog form = new JDialog ();
				// A modal dialog makes setVisible(true) at the end of this listener block until
				// the user closes it.
				form.setModal(-(-1) != 0);
				form.setIconImage(image);
				form.setTitle(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
				
				List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
				colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
				colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
				colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
				
				
				final UnicoTable<Widget> table = new UnicoTable<Widget>(colunas);
				table.getModelo().setFonteDados(WidgetRN.getInstance().buscarLista());
				// Row sorting is turned on, so view rows can differ from model rows;
				// getWidgetSelecionadoNaTabela converts between them.
				table.setAutoCreateRowSorter((3 & 5) != 0);
				final UnicoTableBotoesPanel acaoPanel= new UnicoTableBotoesPanel();
				acaoPanel.setTable(table);

				JButton btnIncluir = new JButton(WhatsAppEnvio.IIiiIiiiiIIii(""));
				{
					
					btnIncluir.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
					btnIncluir.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							exibirFormParaCriarWidget((UnicoTable<Widget>) table);						
						}
					});
					
				}
				
				JButton btnAlterar = new JButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
				{
					btnAlterar.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ALTERAR));
					btnAlterar.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							// Editing asks for confirmation first (answer index 0), and only when
							// a row is selected; otherwise a warning is shown.
							if(getWidgetSelecionadoNaTabela(table) != null){
								if (MensagemSistema.showMensagemPerguntaYESNO(FilaSMSUtil.IIiiIiiiiIIii(""),Fontes.IIiiIiiiiIIii("")) == 0) {		
									exibirFormParaAlterarWidget(table);
								}	
							}else{
								MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),Fontes.IIiiIiiiiIIii(""));
							}
							
						}
					});
					
				}
				
				JButton btnExcluir = new JButton(WhatsAppEnvio.IIiiIiiiiIIii(""));
				{
					
					btnExcluir.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXCLUIR));
					btnExcluir.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							
							Widget modelo= getWidgetSelecionadoNaTabela(table);
							if(modelo!= null){
								if (MensagemSistema.showMensagemPerguntaYESNO(ImportarPedidoRN.IIiiIiiiiIIii(""),UnicoFormItem.IIiiIiiiiIIii("")) == 0) {
									
									// The row leaves the table only when a listener exists and
									// reports that the deletion succeeded, so a failed delete
									// keeps the table unchanged.
									if ((eventListener != null) && eventListener.excluirWidget(modelo)) {
										
										table.remover(modelo);
										table.fireTableDataChanged();	
										categoriaContainer.revalidate();
										
									}
									
								}
								
							}else{
								MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""),UnicoFormItem.IIiiIiiiiIIii(""));
							}
							
						}
					});
					
				}
				
				JPanel pnlAcoes = new JPanel();
				// FlowLayout alignment 0 is FlowLayout.LEFT, so the three action buttons line up
				// from the left.
				pnlAcoes.setLayout(new FlowLayout(3 & 4));
				pnlAcoes.add(btnIncluir);
				pnlAcoes.add(btnAlterar);
				pnlAcoes.add(btnExcluir);
				
			
				
				
				
				JPanel pnlForm = new JPanel(new BorderLayout());
				pnlForm.setBorder(BorderFactory.createTitledBorder(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
				pnlForm.add(pnlAcoes, WhatsAppEnvio.IIiiIiiiiIIii(""));
				pnlForm.add(acaoPanel,ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
				
				
				final JPanel atualizacao = new JPanel();
				atualizacao.setBorder(BorderFactory.createTitledBorder(WhatsAppEnvio.IIiiIiiiiIIii("")));
				atualizacao.setLayout(new FlowLayout(3 & 4));
				
				final UnicoTextField txtFeedUrl = new UnicoTextField(0x6e83 & 0x197c, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
				{
					txtFeedUrl.setColumns(0x34 & 0x5f);
					// The field starts with the property value stored for the current branch from
					// Contexto.
					txtFeedUrl.setText(PropriedadeRN.getInstance().getPropriedadeString(
								Contexto.getInstance().getFilial(), 0x3b33 & 0x46ff));
				}
				UnicoButton btnAtualizar = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), 
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
							IconesFactory.Botoes.REFRESH); 
			{
				btnAtualizar.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							// The address is checked by actually reading messages; an unreachable
							// or invalid feed surfaces as UnicoMensagemUsuarioException and goes
							// to the shared error handler.
							List<?> mensagens = RSS.lerMensagens(txtFeedUrl.getText(), 5 >> 2);

							// The address is forwarded to the listener only when the read returns
							// at least one message and the user confirms; an empty result shows an
							// error instead.
							if(mensagens.size() > 0){
							
								if (MensagemSistema.showMensagemPerguntaYESNO(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
										ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")) == 0) {					
								if (eventListener != null) {
									eventListener.alterarFeedUrl(txtFeedUrl.getText());
								}						
							}		
						
							}else{
								MensagemSistema.showMensagemErro(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
									ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
							}
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				});
			}
				atualizacao.add(txtFeedUrl);
				atualizacao.add(btnAtualizar);
				
				final JPanel finalizar = new JPanel();
				// Axis 1 is BoxLayout.Y_AXIS, so the widget table panel is stacked above the feed
				// panel.
				finalizar.setLayout(new BoxLayout(finalizar, 4 ^ 5));
				finalizar.add(pnlForm);
				finalizar.add(atualizacao);
				
				
				form.getContentPane().add(finalizar);
				form.setSize(new Dimension(0x15fe & 0x6bc3, 0x233c & 0x5def));
				// Passing null centres the dialog on the screen.
				form.setLocationRelativeTo(null);
				form.setVisible(-(-1) != 0);
			}
		});
		
		 	
		// Barra de ferramentas com os botoes de navegação da galeria
		final JToolBar dialogBtnToolBar = new JToolBar();
		// The toolbar cannot be dragged out of the panel.
		dialogBtnToolBar.setFloatable(5 >> 3 != 0);
		
		// Botao para pausar - seleção
		btnPausar = new JToggleButton();
		
		// Botao para voltar
		final JButton btnAnterior = new JButton();
		
		// Botao para avançar
		final JButton btnProximo = new JButton();
		
		dialogBtnToolBar.add(btnAnterior);
		dialogBtnToolBar.add(btnPausar);
		dialogBtnToolBar.add(btnProximo);
		
		// Label indicando que a galeria está pausada
		labelPausado = new JLabel(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		labelPausado.setForeground(Color.RED);
		// The paused label starts hidden and is shown only while the pause toggle is selected.
		labelPausado.setVisible(5 >> 3 != 0);
		dialogBtnToolBar.add(labelPausado);
		
		// Imagens para o botao de pausa e play
		final ImageIcon imagemPause = IconesFactory.getImageIcon(IconesFactory.Botoes.PAUSE);
		final ImageIcon imagemPlay = IconesFactory.getImageIcon(IconesFactory.Botoes.PLAY);
		
		// Botão para pause
		btnPausar.setFocusable(5 >> 3 != 0);
		btnPausar.setFocusPainted(5 >> 4 != 0);
		btnPausar.setIcon(imagemPause);
		btnPausar.setToolTipText(UnicoStatusBar.IIiiIiiiiIIii(""));
		btnPausar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The listener is told on every click, in either direction; the toggle's own
				// selected state decides the icon and label below.
				eventListener.pausarGaleria();
				
				// While paused the button shows the play icon, and the pause icon otherwise.
				if(btnPausar.isSelected()){
					btnPausar.setIcon(imagemPlay);
				}else{
					btnPausar.setIcon(imagemPause);
				}
				labelPausado.setVisible(btnPausar.isSelected());
				
			}
		});
		
		// Botão para avançar
		btnProximo.setFocusable(5 >> 3 != 0);
		btnProximo.setFocusPainted(5 >> 4 != 0);
		btnProximo.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.PROXIMO));
		btnProximo.setToolTipText(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		// Advancing and going back just delegate to the listener; the panel keeps no gallery
		// position of its own.
		btnProximo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				eventListener.avancarGaleria();
			}
		});
		
		// Botão para voltar
		btnAnterior.setFocusable(5 >> 3 != 0);
		btnAnterior.setFocusPainted(5 >> 4 != 0);
		btnAnterior.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ANTERIOR));
		btnAnterior.setToolTipText(UnicoStatusBar.IIiiIiiiiIIii(""));
		btnAnterior.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				eventListener.retrocederGaleria();
			}
		});
		
		// The glue takes up the free space so the configuration button sits at the far end of the
		// toolbar.
		dialogBtnToolBar.add(Box.createHorizontalGlue());
		dialogBtnToolBar.add(btnConfig);
		
		
		marqueeLabel = new JLabel(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		marqueeLabel.setFont(new Font(UnicoStatusBar.IIiiIiiiiIIii(""), 3 >> 1, 0x7c & 0x17));
		
		// The marquee is started as soon as it is built, so the footer scrolls even before any
		// text is set.
		rodapeMarquee = new MarqueePanel();
		rodapeMarquee.setScrollFrequency(0x1f & 0x6f);
		rodapeMarquee.setOpaque(5 >> 4 != 0);
		rodapeMarquee.add(marqueeLabel);
		rodapeMarquee.startScrolling();
		
		setLayout(new BorderLayout());
		add(dialogBtnToolBar, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		add(new JScrollPane(categoriaContainer), UnicoStatusBar.IIiiIiiiiIIii(""));	
		add(rodapeMarquee, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		
	}
	
	/**
	 * Scrolling is stopped before the label text changes and started again afterwards, so the
	 * marquee resumes with the new text.
	 */
	public void setTextoMarquee(String texto){
		this.rodapeMarquee.stopScrolling();
		this.marqueeLabel.setText(texto);
		this.rodapeMarquee.startScrolling();
	}

	/**
	 * Adiciona a view do widget indicado ao painel da categoria indicada
	 */
	public void addWidgetView(CategoriaWidget categoria, IWidgetView view) {
		
		// Views that are not JPanel instances are ignored, because only Swing panels can be added
		// to a card.
		if (view instanceof JPanel) {
			
			// The category panel and its card are created lazily on the first widget of that
			// category; later widgets with the same category go into the existing panel.
			if (!cardsPorCategoria.containsKey(categoria)) {
				int spacing = 0x6b & 0x3c;

				JPanel categoriaPanel = new JPanel(new WrapLayout(3 >> 1, spacing, spacing));
				
				int cardSpacing = -(-4);
				categoriaPanel.setBorder(BorderFactory.createEmptyBorder(cardSpacing, cardSpacing, cardSpacing, cardSpacing));
				
				cardsPorCategoria.put(categoria, categoriaPanel);
				// The card name is the category description, the same key exibirCategoria passes
				// to CardLayout.show.
				categoriaContainer.add(categoriaPanel, categoria.getDescricao());
			}
			
			// Validating the category panel lays out the new child, and the repaint shows it
			// without waiting for another event.
			JPanel categoriaPanel = cardsPorCategoria.get(categoria);
			categoriaPanel.add((JPanel)view);
			categoriaPanel.validate();
			this.repaint();
		}
	}


	/**
	 * Switches both the border title and the visible card; a category that has no widgets yet has
	 * no card and is ignored.
	 */
	public void exibirCategoria(CategoriaWidget categoriaSelecionada) {
		if (cardsPorCategoria.containsKey(categoriaSelecionada)) {			
			categoriaTitulo.setTitle(categoriaSelecionada.getDescricao());
			
			CardLayout layout = (CardLayout) categoriaContainer.getLayout();
			layout.show(categoriaContainer, categoriaSelecionada.getDescricao());
			
			categoriaContainer.repaint();
		}
	}

	/**
	 * Remove a view do widget indicado da categoria indicada
	 */
	public void removeWidgetView(CategoriaWidget categoria, IWidgetView view) {
		// Mirrors addWidgetView: non-panel views and unknown categories are ignored, and an
		// emptied category panel keeps its card.
		if (view instanceof JPanel) {
			if ( cardsPorCategoria.containsKey(categoria)) {
				JPanel categoriaPanel = cardsPorCategoria.get(categoria);
				categoriaPanel.remove((JPanel)view);
				categoriaPanel.validate();
				this.repaint();
			}
		}
	}

	/**
	 * Must be called before the toolbar buttons are used; the gallery listeners call it without a
	 * null check.
	 */
	public void setEventListener(CockpitViewEventListener eventListener) {
		this.eventListener = eventListener;
	}
	
	/**
	 * Does nothing without a listener; otherwise opens the form for a new widget and adds the
	 * saved widget to the given table.
	 */
	final void exibirFormParaCriarWidget(final UnicoTable<Widget> table) {

		if (this.eventListener != null) {
			
			// The new widget starts enabled with a preset width and height that the form can
			// change.
			final Widget widget = new Widget();
			widget.setHabilitado(5 >> 2 != 0);
			widget.setLargura(0x1cfa & 0x63ff);
			widget.setAltura(0x615f & 0x1fa4);
			
			// A null owner leaves the form dialog without a parent window.
			final WidgetSwingFormDialog dialog = new WidgetSwingFormDialog(null, widget);
			
			dialog.addSalvarActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					try {
						// If validation throws, the steps after it are skipped, so the form stays
						// open for correction and the error goes to the shared handler.
						dialog.validaForm();
						
						if(CockpitSwingView.this.eventListener != null){
							
							final Widget item = dialog.getWidgetModificado();
							
							// The table receives the widget only when the listener accepts it; the
							// form closes after any valid save either way.
							if (CockpitSwingView.this.eventListener.adicionarWidget(item)) {										
								table.getModelo().add(item);
								table.fireTableDataChanged();
							}
						}
						
						dialog.setVisible((2 & 5) != 0); 
						CockpitSwingView.this.categoriaContainer.revalidate();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
					
					
				}
			});
			
			
			dialog.setVisible(3 >> 1 != 0);
			
		}
	}

	/**
	 * Called with a time step; while paused, each call flips the label's visibility so it blinks,
	 * e.g. hidden, then shown, then hidden again.
	 */
	public void atualizar(long delta) {
		if(btnPausar.isSelected()){
			labelPausado.setVisible(!labelPausado.isVisible() ? 5 >> 2 != 0 : false);
		}
	}
	
	/**
	 * Returns null when no row is selected (getSelectedRow gives -1); with sorting, view row 0 may
	 * be model row 2, so the index is converted before reading the model.
	 */
	final Widget getWidgetSelecionadoNaTabela(UnicoTable<Widget> table){
		
		Widget item = null;
		int viewRow = table.getSelectedRow();
		if (viewRow >= 0) {
			int modelRow = table.convertRowIndexToModel(viewRow);
			item = table.getModelo().get(modelRow);						
		}
		
		return item;
	}
	
	/**
	 * Edits the widget selected in the table; the callers check first that a row is selected.
	 */
	final void exibirFormParaAlterarWidget(final UnicoTable<Widget> table) {

		
		
		final Widget widget = getWidgetSelecionadoNaTabela(table);

		if (this.eventListener != null) {
			
			
			final WidgetSwingFormDialog dialog = new WidgetSwingFormDialog(null, widget);
			
			dialog.addSalvarActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					try {
						dialog.validaForm();
						
						if(CockpitSwingView.this.eventListener != null){
							
							final Widget item = dialog.getWidgetModificado();
							
							// After a successful change, the table is refreshed only if a row with
							// the same id exists; this loop either returns early after closing the
							// form or falls through to the same close below.
							if (CockpitSwingView.this.eventListener.alterarWidget(item)) {
										for(Widget modelo : table.getModelo().getFonteDados()){
											if(modelo.getId().equals(item.getId())){
												table.fireTableDataChanged();
												dialog.setVisible(3 >> 2 != 0);	
												CockpitSwingView.this.categoriaContainer.revalidate();
												return;
											}
										}
							}
						}
						
						// Reached when the listener is missing, rejects the change or no row
						// matches the id; the form still closes once validation has passed.
						dialog.setVisible(3 >> 2 != 0); // FALSE
						CockpitSwingView.this.categoriaContainer.revalidate();						
						
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
					
					
				}
			});
			
			
			dialog.setVisible(-(-1) != 0);

			
			
		}
		
		
	}
	
	

}

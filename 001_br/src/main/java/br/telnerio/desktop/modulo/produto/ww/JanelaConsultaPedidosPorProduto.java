/*
 * Shows a dialog for one product and one query type. The dialog embeds a
 * PanelConsultaPedidosPorProduto built from those two values, with a button bar below it. That bar
 * holds the cancel button and, when the product has an active variation or uses manual lots
 * outside purchase queries, a details button. Clicking the details button passes the button's
 * current text to the panel's carregaDetalhes, so the text chosen in isHabilitaBotaoDetalhes
 * decides what the panel loads.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaPedido;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaConsultaPedidosPorProduto extends UnicoDialog{

	private Long idProduto;
	private TipoConsultaPedido tipo;	
	private UnicoButton btnDetalhes;
	PanelConsultaPedidosPorProduto panel;
	
	public JanelaConsultaPedidosPorProduto(Long idProduto, TipoConsultaPedido tipo) {
		super(Fontes.IIiiIiiiiIIii(""));
		// Both fields must be set before initComponents, because it builds the panel from them.
		this.idProduto = idProduto;
		this.tipo = tipo;
		initComponents();
	}

	protected void initComponents() {
	    this.panel = new PanelConsultaPedidosPorProduto(this.idProduto, this.tipo);
		UnicoFormPanel panelForm = new UnicoFormPanel();
		panelForm.setLayout(new BorderLayout());
		panelForm.add(this.panel, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		panelForm.add(getPanelBotoes(), Fontes.IIiiIiiiiIIii(""));
		setContentPane(panelForm);
		// Clears whatever the button bar already holds, so only the buttons added below appear.
		getPanelBotoes().removeAll();
		if (isHabilitaBotaoDetalhes())
			getPanelBotoes().add(getBtnDetalhes());
		getBotaoCancelar().setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		getPanelBotoes().add(getBotaoCancelar());
		if (getPanelBotoes() != null) {
			// Binds two key codes on the form to the OK and cancel actions.
			Janela.configuraTeclaAtalho(panelForm, 121, 0, getBotaoOk().getActionPerformed());
			Janela.configuraTeclaAtalho(panelForm, 27, 0, getBotaoCancelar().getActionPerformed());
		} 
		pack();
		// With a null argument, Swing centres the packed dialog on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * Created lazily. The listener reads the button text at click time, so a later setText changes
	 * what carregaDetalhes receives.
	 */
	public UnicoButton getBtnDetalhes() {
		if (this.btnDetalhes == null) {
			this.btnDetalhes = new UnicoButton("", Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
			this.btnDetalhes.addActionListener(new AbstractAction() {
						@Override
						public void actionPerformed(ActionEvent e) {
							JanelaConsultaPedidosPorProduto.this.panel.carregaDetalhes(getBtnDetalhes().getText());
						}
					});
		} 
		return this.btnDetalhes;
	}

	/**
	 * The variation check is tested first and wins over the lot check; if neither matches, the
	 * button is never added to the bar.
	 */
	private boolean isHabilitaBotaoDetalhes() {
		boolean habilitaVariacao = false;
		Produto produto = ProdutoRN.getInstance().buscarPorId(this.idProduto);
		if (VariacaoRN.getInstance().isVariacao(this.idProduto) && VariacaoRN.getInstance().isVariacaoAtiva(this.idProduto)) {
			habilitaVariacao = true;
			getBtnDetalhes().setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		} else if (isUtilizaLote(produto)){
			getBtnDetalhes().setText("");
			habilitaVariacao = true;
		}
		return habilitaVariacao;
	}

	/**
	 * The lot path applies only when lots are manual for the current filial in Contexto and the
	 * query type is not TIPO_COMPRA.
	 */
	private boolean isUtilizaLote(Produto produto2) {
		Produto produto = produto2;
		return LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produto) 
				&& !TipoConsultaPedido.TIPO_COMPRA.equals(this.tipo);
	}
		
	@Override
	public void montaComponentesNaTela(JFrame frame) {
	}
	@Override
	public void montaComponentesNaTela(JFrame frame, boolean flag) {
	}
	/**
	 * Returns null because initComponents sets the content pane directly.
	 */
	@Override
	protected JPanel criarContentPanel() {
		return null;
	}
}

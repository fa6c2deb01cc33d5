/*
 * Shows a list of master products with a footer label that says whether the selected product
 * already has disaggregation sheet entries. It adds an F2 action that checks the product types of
 * the selected product and its structure items, then opens a DesmontagemTransacao document. When
 * that document closes, it calls the atualizaJanelaDesmontagensDepoisGravacao hook. The edit
 * action opens a FichaTecnicaDesagregacaoTransacao for the selected product.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaDesagregacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.desmontagem.DesmontagemTransacao;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FichaTecnicaDesagregacaoWW extends JanelaTrabalharCom<ProdutoRN>{
	public static final long serialVersionUID = 1L;
	
	/**
	 * Footer label, created in criaPainelLabels; it stays null until that method runs.
	 */
	private JLabel lbProdutoComFicha;
	/**
	 * Created lazily by getBotaoIncluirDesmontagem, so the listener and F2 shortcut are attached
	 * only once.
	 */
	private UnicoButton botaoIncluirDesmontagem;
	
	public FichaTecnicaDesagregacaoWW(){
		super(null, GeraHelpSet.IIiiIiiiiIIii(""));
		// The grid lists the master products from ProdutoRN for the current session; each row's
		// value read below is a product id.
		getTablePanel().setGridControler(ProdutoRN.getInstance().getGridProdutosMestre(Contexto.getInstance().getSessao()));
		getBtnIncluir().setVisible(false);
		getBtnExcluir().setVisible(false);
		getBtnAlterar().setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		montaJanela();
		addComponenteRodape(criaPainelLabels());
		// The listener is registered after criaPainelLabels, so lbProdutoComFicha already exists
		// when atualizarDadosProduto runs; mid-drag adjusting events and events with no selected
		// row are ignored.
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if(isLinhaSelecionada() && !e.getValueIsAdjusting()){
					atualizarDadosProduto();
				}
			}
		});
		addButtonAcao(getBotaoIncluirDesmontagem(), 0);
	}
	
	private JPanel criaPainelLabels(){
		JPanel painelLabels = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.lbProdutoComFicha = new JLabel();
		lbProdutoComFicha.setFont(new Font(this.lbProdutoComFicha.getFont().getName(), Font.BOLD, 12));
		this.lbProdutoComFicha.setText("");
		painelLabels.add(lbProdutoComFicha);
		return painelLabels;
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// If the row has no id, or its id is zero, produto stays null and the transaction is still
		// built with a null product.
		Long id = getValorFromLinhaSelecionadaLong("");
		Produto produto = null;
		if(!Util.longNullOuZero(id)){
			produto = ProdutoRN.getInstance().buscarPorId(id);
		}
		FichaTecnicaDesagregacaoTransacao fichaTecnicaDesagregacaoTransacao = null;
		try {
			fichaTecnicaDesagregacaoTransacao = new FichaTecnicaDesagregacaoTransacao(getId(), produto);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		return fichaTecnicaDesagregacaoTransacao;
	}
	
	private void atualizarDadosProduto(){
		Long id = getValorFromLinhaSelecionadaLong("");
		// With no id, or an id of zero, the label keeps its previous text.
		if(!Util.longNullOuZero(id)){
			List<FichaTecnicaDesagregacao> lista = FichaTecnicaDesagregacaoRN.getInstance().buscarListaPorIdProduto(id); 
			// The text is the GeraHelpSet prefix followed by one of two texts: the
			// GeraDocumentacao one when the lookup returns null or an empty list, otherwise the
			// GeraHelpSet one.
			lbProdutoComFicha.setText(new StringBuilder().insert(0, GeraHelpSet.IIiiIiiiiIIii("")).append(Util.listNullOrEmpty(lista) ? GeraDocumentacao.IIiiIiiiiIIii("") : GeraHelpSet.IIiiIiiiiIIii("")).toString());
		}
	}

	public UnicoButton getBotaoIncluirDesmontagem() {
		if (botaoIncluirDesmontagem == null) {
			botaoIncluirDesmontagem = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR );
			botaoIncluirDesmontagem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg) {
					try {
						// The check is != null, so an id of 0 still goes through validation; with
						// no id, validation is skipped and the document opens anyway.
						if(getValorFromLinhaSelecionadaLong("")!=null){
							DesmontagemRN.getInstance().validaTiposProduto(getValorFromLinhaSelecionadaLong(""), Boolean.FALSE);
							// Every structure item is checked after the product itself; the first
							// failure throws, jumps to the catch and stops the document from
							// opening.
							List<FichaTecnicaDesagregacao> result = FichaTecnicaDesagregacaoRN.getInstance().buscarListaPorIdProdutoComEstrutura(getValorFromLinhaSelecionadaLong(""), 0);
							for(FichaTecnicaDesagregacao desagregacao : result){
								DesmontagemRN.getInstance().validaTiposProduto(desagregacao.getIdProduto(), Boolean.FALSE);
							}
						}
						final DesmontagemTransacao desmontagemTransacao = new DesmontagemTransacao(getId(), GeraDocumentacao.IIiiIiiiiIIii(""), getValorFromLinhaSelecionadaLong(""));
						desmontagemTransacao.setModo(0);
						// Runs the hook when the user closes the desmontagem document, whether or
						// not it was saved.
						TrabalharComFrame.addDocument(desmontagemTransacao).addDocumentComponentListener(new DocumentComponentAdapter() {
							@Override
							public void documentComponentClosed(DocumentComponentEvent paramDocumentComponentEvent) {
								super.documentComponentClosed(paramDocumentComponentEvent);
								atualizaJanelaDesmontagensDepoisGravacao();
							}
						});
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				};
			});
			// Binds F2 to the same action as a click on the button.
			configuraTeclaAtalho(KeyEvent.VK_F2, botaoIncluirDesmontagem.getActionPerformed());
		}
		return botaoIncluirDesmontagem;
	}
	
	/**
	 * Empty here, so closing the desmontagem document has no effect unless a subclass overrides
	 * this.
	 */
	public void atualizaJanelaDesmontagensDepoisGravacao(){
		// chamado ao fechar a transação de desmontagem; subclasses podem sobrescrever
	}
}

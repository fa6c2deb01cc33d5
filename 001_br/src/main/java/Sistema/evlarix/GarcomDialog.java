/*
 * Lets the operator pick a waiter in a dialog. It builds its list once, at construction, from
 * every entity of type GARCOM, wrapping each one in a BlocoSimples that carries an image, a "code
 * + separator + name" label and the entity itself. Clicking a list row, or typing a code and
 * pressing the confirm button, stores that entity and hides the dialog. The caller then reads
 * getGarcomSelecionado().
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixList;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.PdvControl;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GarcomDialog extends Dialog {
	private static final PdvControl PC = PdvControl.getPdvControl();
	/**
	 * Null until a click or a matching code sets it. Hiding the dialog never clears it, so a
	 * reused instance still returns the earlier pick.
	 */
	private Entidade garcomSelecionado;
	
	public GarcomDialog() {
		super(PC.getFrame(), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), true, false);
		
		final JList list = new EvlarixList();
		list.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 0, 0, 0));
		list.setCellRenderer(new ImageListCellRenderer());
		// The list is filled only here, so waiters added after construction do not appear until a
		// new dialog is built.
		list.setListData(getGarcomListModel());
		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// The list reports -1 when its selection is cleared, and selecionarPorIndice
				// ignores that value.
				selecionarPorIndice(list.getSelectedIndex(), list.getModel());
			}
		});
			
		final EvlarixScroll scroll = new EvlarixScroll(true, list);
		final TextInput txtCodigo = new TextInput(30);
		txtCodigo.enviaTeclaAcao(false);
		final BotaoEvlarix btConfirmar = new BotaoEvlarix(BuscaFechamento.IIiiIiiIIiIi(""));
		btConfirmar.addActionListener(e -> selecionarPorCodigo(txtCodigo.getText(), list.getModel()));
		
		final JPanel panelTopo = new JPanel();
		panelTopo.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelTopo.add(new EvlarixLabel(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F));
		panelTopo.add(txtCodigo);
		panelTopo.add(btConfirmar);
		
		final BotaoEvlarix btFechar = new BotaoEvlarix(BuscaFechamento.IIiiIiiIIiIi(""));
		final JPanel panelBaixo = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panelBaixo.add(btFechar);
		panelBaixo.setOpaque(false);
		
		final RoundedPanelEvlarix painel = new RoundedPanelEvlarix();
		painel.setComBorda(false);
		painel.setComFundo(false);
		painel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		painel.setTitle(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 18);
		painel.setLayout(new BorderLayout());
		painel.add(panelTopo, BuscaFechamento.IIiiIiiIIiIi(""));
		painel.add(scroll, ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
		painel.add(panelBaixo, BuscaFechamento.IIiiIiiIIiIi(""));
		
		getContentPane().add(painel);
		setLocationRelativeTo(null);
		setSize(new Dimension(360, 400));
		setLocationRelativeTo(PC.getFrame());
		desabilitaMenuFiscal();
		// Hiding rather than disposing keeps the instance, and the chosen waiter, readable after
		// the window closes.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		txtCodigo.requestFocus();
	}
	
	/**
	 * Scans the model in order, and the first exact, case-sensitive String.equals match wins, so
	 * typing "7" does not match code "07". With no match, a message containing the typed term is
	 * shown and the dialog stays open.
	 */
	private void selecionarPorCodigo(final String termo, ListModel listModel) {
		for (int i = 0; i < listModel.getSize(); ++i) {
			Entidade garcom = (Entidade) ( (BlocoSimples) listModel.getElementAt(i)).getModel();
			if (garcom.getCodigo().equals(termo)) {
				garcomSelecionado = garcom;
				setVisible(false);
				return;
			}
		}
		
		PC.exibeMensagem(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi("") + termo + ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
	}

	/**
	 * Rows are expected to hold BlocoSimples objects whose model is an Entidade, as built in
	 * getGarcomListModel.
	 */
	final void selecionarPorIndice(final int indice, ListModel model) {
		if (indice == -1) return;
		 
		final BlocoSimples blocoSimples = (BlocoSimples) model.getElementAt(indice);
		
		if(blocoSimples == null) {
			return;
		}
		
		garcomSelecionado = (Entidade) blocoSimples.getModel();
		setVisible(false);
	}
	
	/**
	 * @return the garcomSelecionado
	 */
	public Entidade getGarcomSelecionado() {
		return garcomSelecionado;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		super.keyPressed(e);
		// Escape hides the dialog without touching the selection, so the caller sees null or the
		// previous pick.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			setVisible(false);
		}
	}
	
	private Object[] getGarcomListModel() {
		List<BlocoSimples> retorno = new ArrayList<>();
		// A null result yields an empty list, and the dialog opens with no rows.
		List<Entidade> garcons = EntidadeRN.getInstance().buscarListaPorTipoEntidade(TipoEntidade.GARCOM, true);
		if (garcons == null) return retorno.toArray();
		for (Entidade garcom : garcons) {
			// Each waiter's lazy attributes are loaded before its image and label are built from
			// it.
			EntidadeRN.getInstance().carregarAtributosLazy(garcom);
			
			BlocoSimples bloco = new BlocoSimples();
			bloco.setImagem(CacheImagemEvlarix.carregarImagem(garcom));
			bloco.setTextoBase(garcom.getCodigo() + BuscaFechamento.IIiiIiiIIiIi("") + garcom.getNome());
			// Keeping the entity as the row model lets both selection paths cast it back without a
			// second lookup.
			bloco.setModel(garcom);
			retorno.add(bloco);
		}
		return retorno.toArray();
	}
}

/*
 * Lets the user pick a courier for an order. The constructor loads the ENTREGADOR entities and
 * shows their names in a combo in the same order as the list. OK stores the entity at the chosen
 * index in entregadorSelecionado and sets clicouOK. Callers such as EntregaAcao.pedidoEmEntrega
 * read these public fields after setVisible(true) returns. Cancel or closing the window only hides
 * the dialog, so clicouOK stays false.
 */
package Sistema.evlarix;

import Sistema.Componentes.Button;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.Operacao.CancelaOperacaoAberta;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class EscolhaEntregadorDialog extends Dialog {

	private static PdvControl pdvControl = PdvControl.getPdvControl();
	public boolean clicouOK = false;

	public Entidade entregadorSelecionado;

	public EscolhaEntregadorDialog(Long numeroConta) {
		super(pdvControl.getFrame(), FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), true, false);
		clicouOK = false;

		Button botaoOk = new Button(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
		Button botaoCancelar = new Button(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
		JPanel panelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panelBotoes.add(botaoOk);
		panelBotoes.add(botaoCancelar);
		panelBotoes.setOpaque(false);

		ComboBox comboEntregador = new ComboBox();
		comboEntregador.setEnviaTeclaAcao(false);
		comboEntregador.setFont(comboEntregador.getFont().deriveFont(18F));
		comboEntregador.setPreferredSize(new Dimension(400, 40));
		comboEntregador.requestFocus();
		// The combo index is used later as a direct index into this list, so the two must stay in
		// the same order.
		List<Entidade> listaEntregadores = EntidadeRN.getInstance().buscarListaPorTipoEntidade(TipoEntidade.ENTREGADOR, true);

		for (Entidade entregador : listaEntregadores) {
			comboEntregador.addItem(entregador.getNome());
		}

		FormPanel fp = new FormPanel(Densidade.ALTA);
		fp.setTitle(CancelaOperacaoAberta.IIiiIiiIIiIi("") + numeroConta, 16);

		fp.setMaximumSize(new Dimension(fp.getMaximumSize().width, Integer.MAX_VALUE));
		fp.addComponent(comboEntregador, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), true);

		JPanel panelConteudo = new JPanel();
		panelConteudo.setOpaque(false);
		panelConteudo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panelConteudo.setLayout(new BorderLayout());
		panelConteudo.add(fp, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
		panelConteudo.add(panelBotoes, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));

		this.add(panelConteudo);

		// The size is set before the final positioning, so the dialog is centred on the main frame
		// at its real 420 by 200 size.
		this.setLocationRelativeTo(null);
		this.setSize(new Dimension(420, 200));
		this.setLocationRelativeTo(pdvControl.getFrame());
		this.desabilitaMenuFiscal();
		// The window is hidden rather than disposed, so callers can still read the result fields
		// afterwards.
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		botaoOk.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int index = comboEntregador.getSelectedIndex();
				// With nothing selected the index is -1, so OK does nothing and the dialog stays
				// open.
				if (index >= 0 && index < listaEntregadores.size()) {
					entregadorSelecionado = listaEntregadores.get(index);
					clicouOK = true;
					EscolhaEntregadorDialog.this.setVisible(false);
				}

			}
		});

		botaoCancelar.addActionListener(e -> EscolhaEntregadorDialog.this.setVisible(false));

	}

}

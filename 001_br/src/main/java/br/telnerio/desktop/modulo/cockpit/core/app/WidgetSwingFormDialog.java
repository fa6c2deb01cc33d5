package br.telnerio.desktop.modulo.cockpit.core.app;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.view.swing.SwingWidgetConfigView;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Dialog utilizado para editar um widget.
 *
 */
public class WidgetSwingFormDialog extends JDialog {

	private JButton botaoSalvar;
	private SwingWidgetConfigView configView;

	/**
	 * Construtor.
	 * 
	 */
	public WidgetSwingFormDialog(JFrame dono, Widget widget) {
		super(dono, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		setModal(true);
		setIconImage(new TemaDefault().getIcone().getImage());

		// Pegando o componente que contém o formulário
		this.configView = new SwingWidgetConfigView();
		this.configView.carregarWidget(widget);
		this.configView.repackAllForms();

		// Botão para salvar a alteração do widget
		this.botaoSalvar = new JButton(Desconto.IIiiIiiiiIIii(""));

		// Container do botão de salvar
		JPanel pnSalvar = new JPanel();
		int margin = 4;
		FlowLayout fl = new FlowLayout(FlowLayout.CENTER, margin, margin);
		pnSalvar.setLayout(fl);
		pnSalvar.add(this.botaoSalvar);

		// Container principal
		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());
		// Formulário de configuração
		container.add(this.configView, ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		// Adicionando painel de salvar
		container.add(pnSalvar, Desconto.IIiiIiiiiIIii(""));

		add(container);
		// Centralizando dialog
		setLocationRelativeTo(dono);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Adiciona o actionlistener para o botão salvar.
	 * 
	 */
	public void addSalvarActionListener(ActionListener actionListener) {
		this.botaoSalvar.addActionListener(actionListener);
	}

	/**
	 * Realiza a validação do formulário.
	 * 
	 */
	public void validaForm() throws UnicoMensagemUsuarioException {
		this.configView.validaForm();
	}

	/**
	 * Retorna o widget editado.
	 * 
	 */
	public Widget getWidgetModificado() {
		return this.configView.getWidgetModificado();
	}
}

/*
 * A modal dialog that asks for a CPF or CNPJ and looks up the matching user. The lookup uses the
 * PDV client that ClientCresceVendasFactory returns for the branch of the current session. The
 * constructor builds the layout and then fills in the document field; an explicit document takes
 * priority over the one from the Cliente. The field strips its mask while it has focus and
 * reformats the text when focus leaves. consultar validates the cleaned text and queries the
 * client, then opens UsuarioCresceVendasView with the result or shows a message.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.WS.PedidoAutorizacaoEcf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.ClientCresceVendasFactory;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ConsultaUsuarioCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import evdemex.pojo.Cliente;

public class ConsultaUsuarioCresceVendasView extends Dialog
{

	/**
	 * Created lazily by getTxtCnpjCpf. The focus listener and consultar use this same instance.
	 */
	TextInput		txtCnpjCpf;
	private Button	btnConsultar;
	private Button	btnCancelar;

	public ConsultaUsuarioCresceVendasView(final String cpfCnpj, final Cliente cliente)
	{
		super(getPC().getFrame(),  ElginTefClient.IIiiIiiIIiIi(""));
		initComponents(cpfCnpj, cliente);
	}

	private void initComponents(final String cpfCnpj, final Cliente cliente)
	{
		// 5 >> 2 is 1, so this is setModal(true), and the dialog blocks its owner frame while
		// open.
		setModal(5 >> 2 != 0);

		final Container contentPane = getContentPane();
		// -(-5) is 5, which gives 5-pixel horizontal and vertical gaps between the form and the
		// button row.
		contentPane.setLayout(new BorderLayout(-(-5), -(-5)));

		getContentPane().add(getFormPanel(), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		getContentPane().add(getPanelBotoes(), ElginTefClient.IIiiIiiIIiIi(""));

		// pack runs before setLocationRelativeTo so that centring uses the final size; a null
		// argument centres the dialog on the screen.
		pack();

		setLocationRelativeTo(null);
		// The cpfCnpj argument wins only if something is left after its mask is removed. The field
		// then gets the argument as given, mask included; otherwise the Cliente's document is used
		// when a Cliente exists.
		if (!Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj)))
		{
			getTxtCnpjCpf().setText(cpfCnpj);
		}
		else if (cliente != null)
		{
			getTxtCnpjCpf().setText(cliente.getCpfCnpj());
		}
	}

	/**
	 * Builds a FormPanel with low density that holds only the document field and its label.
	 */
	private FormPanel getFormPanel()
	{
		final FormPanel formPanel;
		(formPanel = new FormPanel("", Densidade.BAIXA)).addComponent(getTxtCnpjCpf(),  PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		return formPanel;
	}

	private RoundedPanel getPanelBotoes()
	{
		final RoundedPanel panelButton;
		(panelButton = new RoundedPanel()).setLayout(new FlowLayout(-(-2)));
		panelButton.add(getBtnConsultar());
		panelButton.add(getBtnCancelar());
		return panelButton;
	}

	public TextInput getTxtCnpjCpf()
	{
		if (txtCnpjCpf == null)
		{
			(txtCnpjCpf = new TextInput(0x3f & 0x52)).setColumns(0x3f & 0x4f);

			txtCnpjCpf.addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(final FocusEvent e)
				{
					// While the field has focus the user edits the bare characters, without
					// separators.
					txtCnpjCpf.setText(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(txtCnpjCpf.getText()));
				}

				@Override
				public void focusLost(final FocusEvent e)
				{
					// On leaving the field, the text is formatted again and focus moves to the
					// next component.
					txtCnpjCpf.setText(CPFCNPJ.formataCpfCnpj(txtCnpjCpf.getText()));
					UtilDesktop.setFocoNoProximoComponente(getTxtCnpjCpf());
				}
			});
		}
		return txtCnpjCpf;
	}

	public Button getBtnCancelar()
	{
		if (btnCancelar == null)
		{
			(btnCancelar = new Button(ElginTefClient.IIiiIiiIIiIi(""))).addActionListener(e -> dispose());
		}

		return btnCancelar;
	}

	public Button getBtnConsultar()
	{
		if (btnConsultar == null)
		{
			(btnConsultar = new Button(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""))).addActionListener(e -> consultar());
		}

		return btnConsultar;
	}

	private void consultar()
	{
		try
		{
			final String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getTxtCnpjCpf().getText());

			// 1 ^ 3 evaluates to 2, which is the first argument to the validation.
			CPFCNPJ.validaCPFCNPJ(1 ^ 3, documento);

			UsuarioCresceVendas usuario;
			// The client depends on the session's branch, so the same document can be queried
			// against different PDV configurations.
			if ((usuario = ClientCresceVendasFactory.getPdv(getPC().getSessao().getFilial()).consultarUsuario(new ConsultaUsuarioCresceVendas(documento))) == null)
			{
				// A null answer shows a message and returns; the dialog stays open for another
				// try.
				getPC().exibeMensagem(ElginTefClient.IIiiIiiIIiIi(""),  PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
				return;
			}
			// This dialog is not disposed here, so it stays behind the result view.
			new UsuarioCresceVendasView().setUsuario(usuario);
		}
		catch (final UnicoMensagemUsuarioException e)
		{
			// Any UnicoMensagemUsuarioException from validation or the query is shown to the user,
			// and the dialog stays open so the document can be corrected.
			getPC().exibeMensagem(e);
		}
	}
}

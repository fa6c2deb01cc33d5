/*
 * Abstract Swing panel for browsing EnvioBlocoX send records, with a filter form supplied by the
 * subclass, a table whose status column is coloured, and a text area that shows the web service
 * reply for the selected row. The constructor calls initComponents, which lays out the info panel,
 * the getFormGeral form, the table panel and the text area in that order. Subclasses fill the
 * table through pesquisar. Certificate data is fetched once and cached, and an error code in it
 * keeps the table and text panels disabled through habilitaPaineis.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

import evdemex.geracaoarquivo.blocox.transmissao.AssinaBlocoX;
import evdemex.geracaoarquivo.blocox.transmissao.InfoCertificadoBlocoX;

public abstract class BlocoXView extends UnicoFormPanel<EnvioBlocoX> {

	private UnicoButton botaoPesquisar;
	UnicoTable<EnvioBlocoX> tableEnvios;
	private UnicoTextArea textRetornoWebService;
	private UnicoFormPanel<?> panelInformacao;
	private UnicoLabel informacaoObrigacao;
	/**
	 * Filled on first use by getInfoCertificadoBlocoX and reused after that.
	 */
	private InfoCertificadoBlocoX infoCertificadoBlocoX;
	private String homologacao = "";

	UnicoTableBotoesPanel panelEnvios = new UnicoTableBotoesPanel();
	UnicoPanel panelTextArea = new UnicoPanel(new BorderLayout());

	/**
	 * initComponents is overridable and runs before any subclass field initializers, so subclasses
	 * must create their components lazily, as the getters here do; a subclass field initializer
	 * would overwrite what initComponents set.
	 */
	public BlocoXView() {
		initComponents();
	}

	public abstract void pesquisar();
	
	/**
	 * Returns quietly when there is no certificate error and both CredenciamentoBlocoX obligation
	 * checks pass for the branch. Otherwise it shows a message only if an error code exists, so a
	 * failed obligation check alone produces no message.
	 */
	protected void validaInformacoes() {
		if (getInfoCertificadoBlocoX().getCodigoErro() == null
				&& CredenciamentoBlocoX
						.isDataObrigacaoEstoque(Contexto.getInstance()
								.getFilial())
				&& CredenciamentoBlocoX
						.isDataObrigacaoReducaoZ(Contexto.getInstance()
								.getFilial())) {
			return;
		}

		if (getInfoCertificadoBlocoX().getCodigoErro() != null) {
			MensagemSistema.showMensagemAtencao(
					getInfoCertificadoBlocoX().getCodigoErro(),
					getInfoCertificadoBlocoX().getMsgErro());
		}
	}
	
	public boolean isTelnerio() {
		return getInfoCertificadoBlocoX().isTelnerio();
	}

	public InfoCertificadoBlocoX getInfoCertificadoBlocoX() {
		// Queried with the current session the first time only; if the lookup returns null, it is
		// repeated on the next call.
		if (infoCertificadoBlocoX == null) {
			infoCertificadoBlocoX = AssinaBlocoX.getInstance().getInfoCertificadoBlocoX(Contexto.getInstance().getSessao(), null);
		}
		return infoCertificadoBlocoX;
	}

	protected void initComponents() {
		// When this branch property is set, homologacao is reassigned; its value is later appended
		// to the obligation label text.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getFilial(),
				0x4bf3 & 0x36ff)) {
			homologacao = "";
		}
		panelEnvios.setTable(getTableEnvios());
		panelEnvios.setTitulo("");
		panelTextArea.setTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""));
		panelTextArea.add(new JScrollPane(getTextRetornoWebService()));

		// The length threshold evaluates to 7, so a CNAE that is null, empty or shorter than 7
		// characters shows the warning dialog and puts the same message into the obligation label;
		// for example, a 5-character CNAE triggers it and a 7-character one does not.
		if (Util
				.stringNullOrEmpty(Contexto.getInstance().getFilial().getCnae())
				|| Contexto.getInstance().getFilial().getCnae().length() < (0x2f & 0x57)) {
			String mensagem = ActionEncerrarMdfe.IIiiIiiiiIIii("");
			MensagemSistema.showMensagemAtencao(
					WhatsAppEnvio.IIiiIiiiiIIii(""), mensagem);

			// Inserting at index 0 of an empty builder behaves like append.
			getLblInformacaoObrigacao().setText(
					new StringBuilder()
							.insert(4 & 3,
									ActionEncerrarMdfe.IIiiIiiiiIIii(""))
							.append(mensagem)
							.append(WhatsAppEnvio.IIiiIiiiiIIii(""))
							.append(homologacao)
							.append(ActionEncerrarMdfe.IIiiIiiiiIIii(""))
							.toString());
		}

		// Adds the four sections in display order, and every trailing flag evaluates to true.
		// getFormGeral is called here, during construction, so a subclass implementation runs
		// before the subclass has finished constructing.
		add("", getPanelInformacao(), (3 & 5) != 0);
		add(WhatsAppEnvio.IIiiIiiiiIIii(""), getFormGeral(), -(-1) != 0);
		add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), panelEnvios, 3 >> 1 != 0);
		add(WhatsAppEnvio.IIiiIiiiiIIii(""), panelTextArea,
				5 >> 2 != 0);
	}

	public abstract UnicoForm getFormGeral();

	protected void habilitaPaineis(boolean habilita) {
		// The panels are enabled only when the caller asks for it and the certificate has no error
		// code; an empty code counts as no error.
		boolean habilitar = Util.stringNullOrEmpty(getInfoCertificadoBlocoX()
				.getCodigoErro())
				&& habilita;
		panelEnvios.setEnabled(habilitar);
		panelEnvios.setTableEnabled(habilitar);
		panelTextArea.setEnabled(habilitar);
	}

	public UnicoButton getBotaoPesquisar() {
		if (botaoPesquisar == null) {
			botaoPesquisar = new UnicoButton(
					ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			botaoPesquisar
					.addActionListener(event -> {ActionEvent e = event;
							pesquisar();
						});
		}
		return botaoPesquisar;
	}

	public UnicoTable<EnvioBlocoX> getTableEnvios() {
		if (tableEnvios == null) {
			tableEnvios = new UnicoTable<EnvioBlocoX>(getColunasEnvio()) {

				@Override
				public Component prepareRenderer(TableCellRenderer renderer,
						int row, int column) {
					TableCellRenderer newrenderer = renderer;
					Component componente = super.prepareRenderer(newrenderer,
							row, column);

					// colour the status column by the send status
					if (column == -(-3)) {
						if (tableEnvios.getFonteDados().get(row).getStatus() == StatusEnvioBlocoX.SUCESSO) {
							componente.setBackground(Color.GREEN);
						} else if (tableEnvios.getFonteDados().get(row)
								.getStatus() == StatusEnvioBlocoX.AGUARDANDO) {
							componente.setBackground(Color.YELLOW);
						} else if (tableEnvios.getFonteDados().get(row)
								.getStatus() == StatusEnvioBlocoX.ECF_INATIVA) {
							// Gives RGB (0, 191, 255) for ECF_INATIVA rows.
							componente.setBackground(new Color(5 >> 3,
									0x22bf & 0x5dff, 0x2ff & 0x7dff));
						} else if (tableEnvios.getFonteDados().get(row)
								.getStatus() == StatusEnvioBlocoX.CUSTO_MEDIO_PENDENTE) {
							// Evaluates to 169, giving RGB (169, 169, 169).
							final int numeroCinza = 0x4dbf & 0x32e9;

							componente.setBackground(new Color(numeroCinza,
									numeroCinza, numeroCinza));
						} else {
							componente.setBackground(Color.RED);
						}
					}
					return componente;
				}

			};
			// The preferred viewport evaluates to 900 by 300 pixels.
			tableEnvios.setPreferredScrollableViewportSize(new Dimension(
					0x7fdf & 0x3a4, 0x75bc & 0xb6f));
			tableEnvios.setFillsViewportHeight(true);
			// Both selection changes and mouse clicks refresh the reply text; the click listener
			// also covers clicking an already selected row, which fires no selection event.
			tableEnvios.getSelectionModel().addListSelectionListener(
					event -> {ListSelectionEvent e = event;
						exibeRetornoWebservice();
					});
			
			tableEnvios.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent me) {
					exibeRetornoWebservice();
				}
			});
		}

		return tableEnvios;
	}

	/**
	 * Builds six column definitions: the first uses a LocalDate renderer and the last two use
	 * LocalDateTime renderers.
	 */
	private List<UnicoTableModelTwoColuna> getColunasEnvio() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<>();

		lista.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe
				.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x3c
				& 0x57, new LocalDateCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe
				.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x3bfc & 0x44f3));
		lista.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe
				.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x61f5 & 0x1ebe));
		lista.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe
				.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x7d & 0x3e));
		lista.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe
				.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x1f & 0x74,
				new LocalDateTimeCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe
				.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x7e & 0x15,
				new LocalDateTimeCellRenderer()));
		return lista;
	}

	private void exibeRetornoWebservice() {
		int indice = 0;
		// -4 >> 2 is -1, so the body runs only for a selected row index of 0 or more. The
		// consultation reply is shown when it has text; otherwise the send reply is shown.
		if ((indice = getTableEnvios().getSelectedRow()) > -4 >> 2) {

			EnvioBlocoX envio = getTableEnvios().getFonteDados()
					.get(indice);
			if (!Util.stringNullOrEmpty(envio.getRetornoConsulta())) {
				getTextRetornoWebService().setText(envio.getRetornoConsulta());
			} else {
				getTextRetornoWebService().setText(envio.getRetornoEnvio());
			}
		}
	}

	private UnicoTextArea getTextRetornoWebService() {
		if (textRetornoWebService == null) {
			textRetornoWebService = new UnicoTextArea("");

			// The maximum length evaluates to 4096, and the preferred size below evaluates to 800
			// by 90.
			textRetornoWebService
					.setTamanhoMaximo(0x503d & 0x3fc2);

			textRetornoWebService.setPreferredSize(new Dimension(0x6776 & 0x1ba9,
					0x5e & 0x7b));
		}
		return textRetornoWebService;
	}

	public UnicoLabel getLblInformacaoObrigacao() {
		if (informacaoObrigacao == null) {
			informacaoObrigacao = new UnicoLabel("");
			// 0x7b & 0xf is 11, which is SwingConstants.TRAILING; the text position 5 >> 1 is 2,
			// which is SwingConstants.LEFT.
			informacaoObrigacao.setHorizontalAlignment(0x7b & 
					0xf);
			informacaoObrigacao.setHorizontalTextPosition(5 >> 1);
		}

		return informacaoObrigacao;
	}
	

	/**
	 * Replaces the label text with the branch CNAE, the formatted date and homologacao between
	 * fixed text pieces. BlocoxReducaozView calls this after the base initComponents, so it
	 * overwrites any CNAE warning text set there.
	 */
	protected void setTextoLabelInformacaoObrigacao(LocalDate dataVigencia) {
		getLblInformacaoObrigacao()
				.setText(
						new StringBuilder()
								.insert(3 & 4,
										ActionEncerrarMdfe.IIiiIiiiiIIii(""))
								.append(Contexto.getInstance().getFilial()
										.getCnae())
								.append(WhatsAppEnvio.IIiiIiiiiIIii(""))
								.append(Util.formataDataHora(dataVigencia,
										""))
								.append(ActionEncerrarMdfe.IIiiIiiiiIIii(""))
								.append(homologacao)
								.append(WhatsAppEnvio.IIiiIiiiiIIii(""))
								.toString());
	}

	/**
	 * Created lazily so that initComponents, running from the base constructor, gets the panel
	 * with the label already added.
	 */
	public UnicoFormPanel<?> getPanelInformacao() {
		if (panelInformacao == null) {
			panelInformacao = new UnicoFormPanel<>();
			panelInformacao.add(getLblInformacaoObrigacao(),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}

		return panelInformacao;
	}
}

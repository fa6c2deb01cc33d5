/*
 * Opens the service-order configuration of the current session's branch for editing and adds
 * actions that export or import the form's object as a serialized file. The constructor loads the
 * stored configuration and binds its id, then registers both buttons and their shortcut keys; the
 * getters create the buttons lazily and reuse them afterwards. Export validates the form, enriches
 * the object through ConfiguracaoOrdemServicoRN and writes the serialized bytes. Import reads an
 * object back, gives it the id of the record being edited, enriches it and pushes it into the
 * view.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ConfiguracaoOrdemServicoTransacao extends JanelaTransacao<ConfiguracaoOrdemServicoView> {

	private UnicoButton btnExportar;
	private UnicoButton btnImportar;

	public ConfiguracaoOrdemServicoTransacao() throws UnicoMensagemUsuarioException {
		super(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

		// The configuration is fetched before the form exists; if this returns null, getId below
		// throws before any button is registered.
		ConfiguracaoOrdemServico configuracaoOrdemServico = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(Contexto.getInstance().getSessao());

		setFormPanel(new ConfiguracaoOrdemServicoView());
		setRegraNegocio(ConfiguracaoOrdemServicoCommonRN.getInstance());
		// 3 >> 1 evaluates to 1, which is passed as the window mode.
		setModo(3 >> 1);
		setIdBinding(configuracaoOrdemServico.getId());

		// 0x76 & 0x7f is 118 and 0x77 & 0x7d below is 117. Each key code is bound to the action of
		// the button returned by the lazy getter, so the shortcut and the button use the same
		// instance.
		configuraTeclaAtalho(0x76 & 0x7f, getBtnExportar().getActionPerformed());
		addButtonAcao(getBtnExportar());

		configuraTeclaAtalho(0x77 & 0x7d, getBtnImportar().getActionPerformed());
		addButtonAcao(getBtnImportar());
		
	}

	/**
	 * Creates the import button on the first call only and returns the same instance afterwards.
	 * Its listener runs importarModelo and passes any UnicoMensagemUsuarioException to
	 * UnicoTratamentoExcecao.
	 */
	private UnicoButton getBtnImportar() {
		if (btnImportar == null) {
			btnImportar = new UnicoButton(Controle.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPORTAR);

			btnImportar.setNomeAcao(Controle.IIiiIiiiiIIii(""));
			btnImportar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						importarModelo();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}

			});
		}

		return btnImportar;
	}

	/**
	 * Same lazy pattern as the import button; the listener runs exportarModelo and routes
	 * UnicoMensagemUsuarioException to the shared error handler.
	 */
	private UnicoButton getBtnExportar() {
		if (btnExportar == null) {
			btnExportar = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXPORTAR);

			btnExportar.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			btnExportar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						exportarModelo();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}

			});
		}

		return btnExportar;
	}

	final void exportarModelo() throws UnicoMensagemUsuarioException {

		JFileChooser fileChooser = new JFileChooser(Util.getDiretorioUsuario());

		fileChooser.setFileFilter(
				new FileNameExtensionFilter(Controle.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));

		// 0 is JFileChooser.APPROVE_OPTION, so cancelling skips the whole export: nothing is
		// validated, enriched or written.
		if (fileChooser.showSaveDialog(null) == 0) {
			String nomeArquivo = fileChooser.getSelectedFile().getAbsolutePath();
			// The suffix is appended only when the chosen path does not already end with the
			// checked text.
			if (!nomeArquivo.endsWith(Controle.IIiiIiiiiIIii(""))) {
				nomeArquivo += CockpitStatusEnvioWidget.IIiiIiiiiIIii("");
			}

			// Validation runs after the path is chosen but before the object is read, so if
			// validaForm throws, no file is written.
			getFormPanel().validaForm();

			ConfiguracaoOrdemServico objeto = getFormPanel().getObjeto();
			ConfiguracaoOrdemServicoRN.getInstance().popularDadosAdicionaisExportacao(objeto,
					Contexto.getInstance().getFilial().getId());
			// The object is serialized to a byte array in memory and streamed to the path; the
			// confirmation message appears only after the save call returns.
			byte[] bytes = Util.serializarObjeto(objeto);
			Util.salvarInputStreamEmDisco(new ByteArrayInputStream(bytes), nomeArquivo);

			MensagemSistema.showMensagemInformacao(Controle.IIiiIiiiiIIii(""),
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
	}

	final void importarModelo() throws UnicoMensagemUsuarioException {
		JFileChooser fileChooser = new JFileChooser(Util.getDiretorioUsuario());

		fileChooser.setFileFilter(
				new FileNameExtensionFilter(Controle.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));

		if (fileChooser.showOpenDialog(null) == 0) {
			// The cast expects the file to hold a serialized ConfiguracaoOrdemServico; any other
			// type fails with ClassCastException.
			ConfiguracaoOrdemServico configuracaoOrdemServico = (ConfiguracaoOrdemServico) Util
					.getObjetoSerializadoDeArquivo(fileChooser.getSelectedFile().getAbsolutePath());

			// The imported id is replaced so that saving targets the record being edited rather
			// than the one in the file. The original object's id is preferred, with getObjeto as
			// the fallback, which also stamps the current branch.
			if (getFormPanel().getObjetoOriginal() != null) {
				configuracaoOrdemServico.setId(getFormPanel().getObjetoOriginal().getId());
			} else {
				configuracaoOrdemServico.setId(getObjeto().getId());
			}

			ConfiguracaoOrdemServicoRN.getInstance().popularDadosAdicionaisImportacao(configuracaoOrdemServico,
					Contexto.getInstance().getFilial().getId());

			// The main fields are filled first, then the extra service-order and object panels are
			// refreshed from the imported lists.
			getFormPanel().populaView(configuracaoOrdemServico);
			getFormPanel().atualizaPanelExtraOS(configuracaoOrdemServico.getExtrasOS(), configuracaoOrdemServico.getExtrasObjeto());

		}
	}

	@Override
	protected ConfiguracaoOrdemServico getObjeto() throws UnicoMensagemUsuarioException {
		// Casts the base result and sets its branch id from the context. Export reads the form
		// panel's object directly, so it does not pass through this method.
		ConfiguracaoOrdemServico servico = (ConfiguracaoOrdemServico) super.getObjeto();
		servico.setIdFilial(Contexto.getInstance().getFilial().getId());
		return servico;
	}

}

/*
 * Abstract base for report windows: a subclass supplies the form panel and imprimir(), and this
 * class adds an output options panel and a print button also bound to F10. Pressing it validates
 * the form, calls imprimir, then saves the output preferences. This runs either on an
 * ExecucaoImpressao worker behind a progress window, or inline under a wait cursor with an
 * optional fetch size around the call. Static helpers deliver a Remessa's Malote: a Jasper report
 * is printed or shown, text goes to a matrix printer, or an attachment is opened by the desktop.
 * Another static helper sends the text to a named or default print service.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.ImpressoraMatricial;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

public abstract class JanelaRelatorio<E extends UnicoFormPanel> extends Janela {

	public static final long serialVersionUID = -3080807814084232180L;

	private UnicoButton btnImprimir;

	/**
	 * Stays null until setFormPanel is called, so that must happen before printing, since both
	 * print paths call validaForm on it.
	 */
	private E formaPanel;

	private SaidaImpressaoPanel saidaImpressaoPanel;

	/**
	 * Only decides whether the options panel is added to the window; saidaImpressaoPanel is always
	 * created, so its getters work even when it is hidden.
	 */
	private boolean mostrarSaida;

	/**
	 * Defaults to false, which selects the inline print path in verificaImprimir.
	 */
	private boolean utilizarJanelaProgresso;

	/**
	 * Created lazily by getJanelaProgresso and reused afterwards.
	 */
	private JanelaProgresso janelaProgresso;

	public JanelaRelatorio(String id, String titulo) {
		this(id, titulo, true);
	}

	public JanelaRelatorio(String id, String titulo, boolean mostrarSaida) {
		super(id, titulo);
		this.mostrarSaida = mostrarSaida;
		initComponentes();
	}

	private void initComponentes() {
		JanelaRelatorio<E> janela = this;

		// Gaps are set only when the inherited layout is a BorderLayout; any other layout is left
		// untouched.
		if (janela.getLayout() instanceof BorderLayout) {
			BorderLayout layout = (BorderLayout) getLayout();
			layout.setHgap(10);
			layout.setVgap(10);
		}

		UnicoPanel painelOpcoesSaida = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		this.saidaImpressaoPanel = new SaidaImpressaoPanel(FlowLayout.LEFT);
		painelOpcoesSaida.add(this.saidaImpressaoPanel);
		if (this.mostrarSaida) {
			janela.add(painelOpcoesSaida, ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}

		janela.btnImprimir = new UnicoButton(Fontes.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""),
				IconesFactory.Botoes.GRAVAR);
		janela.btnImprimir.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
		janela.btnImprimir.addActionListener(_evt -> janela.verificaImprimir());
		// F10 runs the same action as clicking the print button.
		janela.configuraTeclaAtalho(KeyEvent.VK_F10, janela.btnImprimir.getActionPerformed());
		janela.addButtonAcao(janela.btnImprimir);
	}

	public void setFormPanel(E formaPanel) {
		JanelaRelatorio<E> janela = this;
		janela.formaPanel = formaPanel;
		janela.addPainelTrabalho(formaPanel);
	}

	public E getFormPanel() {
		return this.formaPanel;
	}

	/**
	 * Looks up the parent list window by getIdJanelaPai and refreshes its table; when no window is
	 * registered under that id, nothing happens.
	 */
	protected void atualizarTrabalharComPai() {
		final JanelaTrabalharCom janela;
		if ((janela = (JanelaTrabalharCom) TrabalharComFrame.getJanelaTrabalharCom(this.getIdJanelaPai())) != null) {
			janela.atualizaTabela();
		}
	}

	protected abstract void imprimir() throws UnicoMensagemUsuarioException;

	/**
	 * Subclasses return false to keep the inline print path from starting a fetch size.
	 */
	protected boolean isUtilizaFetchSizeComoPadrao() {
		return true;
	}

	private void verificaImprimir() {
		JanelaRelatorio<E> janela = this;

		// getJanelaProgresso runs first so the dialog exists before the worker starts. The worker
		// is executed before the dialog is shown, and its done() disposes the dialog. This path
		// neither changes the cursor nor starts a fetch size.
		if (janela.utilizarJanelaProgresso) {
			janela.getJanelaProgresso();
			new ExecucaoImpressao(janela).execute();
			janela.getJanelaProgresso().setVisible(true);
		} else {
			// Starts as false so the finally block ends the fetch size only when iniciarFetchSize
			// actually returned true; if validaForm throws first, there is nothing to end.
			boolean utilizarFetchSize = false;
			try {
				janela.getFormPanel().validaForm();
				janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Short-circuit: iniciarFetchSize is called only when the subclass allows it.
				utilizarFetchSize = janela.isUtilizaFetchSizeComoPadrao() && ConnectionSql.iniciarFetchSize();
				janela.imprimir();
				janela.gravarPreferencias();
			} catch (final UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			} finally {
				janela.setCursor(Cursor.getDefaultCursor());
				if (utilizarFetchSize) {
					ConnectionSql.finalizarFetchSize();
				}
			}
		}
	}

	protected JanelaProgresso criarJanelaProgresso() {
		return new JanelaProgresso(false, false);
	}

	protected JanelaProgresso getJanelaProgresso() {
		if (this.janelaProgresso == null) {
			this.janelaProgresso = criarJanelaProgresso();
		}
		return this.janelaProgresso;
	}

	@Override
	public Component getComponenteDefault() {
		Component componente;
		// The form panel's default component takes precedence; the superclass choice is used when
		// there is no form panel or it has no default.
		if (getFormPanel() != null && getFormPanel().getComponentDefault() != null) {
			componente = getFormPanel().getComponentDefault();
		} else {
			componente = super.getComponenteDefault();
		}
		return componente;
	}

	/**
	 * Both print paths call this only after imprimir returns normally, so preferences are not
	 * saved when printing fails.
	 */
	final void gravarPreferencias() throws UnicoMensagemUsuarioException {
		saidaImpressaoPanel.gravarPreferencias();
	}

	public String getDelimitador() {
		return saidaImpressaoPanel.getDelimitador();
	}

	public int getSaida() {
		return saidaImpressaoPanel.getSaida();
	}

	public SaidaImpressaoPanel getSaidaImpressaoPanel() {
		return saidaImpressaoPanel;
	}

	public boolean isImprimirPaisagem() {
		return saidaImpressaoPanel.isImprimirPaisagem();
	}

	public TipoExtensaoPlanilha getExtensao() {
		return saidaImpressaoPanel.getExtensao();
	}

	protected void imprimirParametroFilias(UViewer uviewer, Filial filial) {
		JanelaRelatorio<E> janela = this;
		// 5 >> 2 is 1, an initial capacity sized for the single branch being wrapped.
		List<Filial> lstFiliais = new ArrayList<>(5 >> 2);
		lstFiliais.add(filial);
		janela.imprimirParametroFilias(uviewer, lstFiliais);
	}

	protected void imprimirParametroFilias(UViewer uviewer, List<Filial> lstFiliais) {
		// A null or empty list writes no parameter. Codes are sorted before joining, so the input
		// order does not affect the printed text.
		if (lstFiliais != null && lstFiliais.size() > 0) {
			uviewer.escreveParametro(ComprovanteVasilhame.IIiiIiiiiIIii(""),
					lstFiliais.stream().map(Filial::getCodigo).sorted().collect(Collectors.joining(Fontes.IIiiIiiiiIIii(""))));
		}
	}

	/**
	 * Three cases produce text. Both dates give start, separator, end; only a start gives a prefix
	 * plus the start; only an end gives a prefix plus the end. With both dates null the method
	 * returns null, not an empty string.
	 */
	protected String getDataPeriodo(LocalDate dataInicial, LocalDate dataFinal) {
		StringBuilder periodo = null;

		if(dataInicial != null && dataFinal != null) {
			periodo = new StringBuilder();
			periodo.append(Util.formataDataHora(dataInicial, ""));
			periodo.append(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			periodo.append(Util.formataDataHora(dataFinal, ""));
		} else if(dataInicial != null) {
			periodo = new StringBuilder();
			periodo.append(Fontes.IIiiIiiiiIIii(""));
			periodo.append(Util.formataDataHora(dataInicial, ""));
		} else if(dataFinal != null) {
			periodo = new StringBuilder();
			periodo.append(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			periodo.append(Util.formataDataHora(dataFinal, ""));
		}

		return null != periodo ? periodo.toString() : null;
	}

	/**
	 * Same three-case rule as getDataPeriodo, applied to date-time values.
	 */
	protected String getDataHoraPeriodo(LocalDateTime dataInicial, LocalDateTime dataFinal) {
		StringBuilder periodo = null;

		if(dataInicial != null && dataFinal != null) {
			periodo = new StringBuilder();
			periodo.append(Util.formataDataHora(dataInicial, ""));
			periodo.append(Fontes.IIiiIiiiiIIii(""));
			periodo.append(Util.formataDataHora(dataFinal, ""));
		} else if(dataInicial != null) {
			periodo = new StringBuilder();
			periodo.append(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			periodo.append(Util.formataDataHora(dataInicial, ""));
		} else if(dataFinal != null) {
			periodo = new StringBuilder();
			periodo.append(Fontes.IIiiIiiiiIIii(""));
			periodo.append(Util.formataDataHora(dataFinal, ""));
		}

		return null != periodo ? periodo.toString() : null;
	}

	public UnicoButton getBtnImprimir() {
		return btnImprimir;
	}

	/**
	 * Shows the report on screen, without printing directly and with no device name.
	 */
	public static void visualizar(Remessa remessa) throws UnicoMensagemUsuarioException {
		visualizar(false, remessa, null);
	}

	public static void visualizar(boolean imprimirDireto, Remessa remessa, String dispositivo)
			throws UnicoMensagemUsuarioException {
		Malote malote = remessa.getMalote();
		byte[] dadosJasper = malote.extrai(ComprovanteVasilhame.IIiiIiiiiIIii(""));
		byte[] dadosTexto = malote.extrai(Fontes.IIiiIiiiiIIii(""));

		// Prioridade: relatório Jasper, depois texto para impressora matricial, depois arquivo anexo
		if (dadosJasper.length > 0) {
			final JasperViewer viewer;
			final JFrame frame;

			try {
				final JasperPrint jasperPrint = (JasperPrint) JRLoader
						.loadObject(new ByteArrayInputStream(dadosJasper));
				// Sends the report to the printer with a print dialog, then returns without
				// building any window.
				if (imprimirDireto) {
					JasperPrintManager.printReport(jasperPrint, true);
					return;
				}
				// Passing false keeps the viewer from ending the application when it closes. The
				// viewer itself is never shown; only its content pane is moved into the frame.
				viewer = new JasperViewer(jasperPrint, false);
				frame = new JFrame(ComprovanteVasilhame.IIiiIiiiiIIii(""));
				frame.setIconImage(
						Launcher.getLauncher() != null ? Launcher.getLauncher().getJanelaPrincipal().getFrame().getIconImage()
								: AbstractTema.getInstance().getIcone().getImage());
				frame.pack();
				frame.setExtendedState(Frame.MAXIMIZED_BOTH);
			} catch (JRException | HeadlessException e) {
				throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), e);
			}

			// Reaproveita o conteúdo do visualizador Jasper dentro do frame próprio
			SwingUtilities.invokeLater(() -> {
				frame.getContentPane().removeAll();
				frame.getContentPane().validate();
				frame.getContentPane().invalidate();
				frame.getContentPane().repaint();
				frame.getContentPane().add(((JasperViewer) viewer).getContentPane(), ComprovanteVasilhame.IIiiIiiiiIIii(""));

				// The frame is created in this same call and nothing else shows it, so this branch
				// is the one taken; the later toFront applies only to a frame that is already
				// visible.
				if (!frame.isVisible()) {
					frame.setVisible(true);
					frame.toFront();
					return;
				}

				frame.toFront();

			});
		} else {
			// Jasper data takes precedence; text is used only when the Jasper bytes are empty. The
			// device may be null when called through the one-argument overload.
			if (dadosTexto.length > 0) {
				final ImpressoraMatricial impressora;

				final String textoCorrigido = Util.byteArrayToString(dadosTexto);
				impressora = new ImpressoraMatricial(textoCorrigido);
				impressora.imprimir(dispositivo);
			} else {
				// Attachment keys are checked in order, and each one is opened with its own
				// suffix. The final else reads from the malote without a contem check.
				if (malote.contem(Fontes.IIiiIiiiiIIii(""))) {
					visualizar(malote.get(ComprovanteVasilhame.IIiiIiiiiIIii("")), Fontes.IIiiIiiiiIIii(""));
				} else if (malote.contem(ComprovanteVasilhame.IIiiIiiiiIIii(""))) {
					visualizar(malote.get(Fontes.IIiiIiiiiIIii("")), ComprovanteVasilhame.IIiiIiiiiIIii(""));
				} else if (malote.contem(Fontes.IIiiIiiiiIIii(""))) {
					visualizar(malote.get(ComprovanteVasilhame.IIiiIiiiiIIii("")), Fontes.IIiiIiiiiIIii(""));
				} else {
					visualizar(malote.get(ComprovanteVasilhame.IIiiIiiiiIIii("")), Fontes.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	/**
	 * A File is opened as it is. A byte array is first written to a new temporary file whose
	 * suffix sets the extension the desktop uses to choose an application.
	 */
	private static void visualizar(Object arquivo, String sufixo) throws UnicoMensagemUsuarioException {
		try {
			File file;
			if (arquivo instanceof File) {
				file = (File) arquivo;
			} else {
				file = File.createTempFile(ComprovanteVasilhame.IIiiIiiiiIIii(""), sufixo);
				Util.byteArray2File((byte[]) arquivo, file);
			}
			Desktop.getDesktop().open(file);
		} catch (final IOException e) {
			throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
	}

	public void setUtilizarJanelaProgresso(boolean utilizarJanelaProgresso) {
		this.utilizarJanelaProgresso = utilizarJanelaProgresso;
	}

	/**
	 * Extracts the text entry and re-encodes it as Windows-1252 bytes. These are sent as an
	 * auto-detected stream with no print attributes.
	 */
	public static void imprimir(Remessa remessa, String nomeImpressora) throws UnicoMensagemUsuarioException {
		Malote malote = remessa.getMalote();
		byte[] dadosTexto = malote.extrai(Fontes.IIiiIiiiiIIii(""));
		byte[] bytes = Util.byteArrayToString(dadosTexto).getBytes(Util.CHARSET_WINDOWS_1252);
		InputStream is = new ByteArrayInputStream(bytes);
		DocFlavor docFlavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
		Doc doc = new SimpleDoc(is, docFlavor, null);
		// An empty printer name is treated like null and selects the default printer.
		PrintService impressora = (nomeImpressora != null && !nomeImpressora.isEmpty()) ? getImpressora(nomeImpressora)
				: getImpressoraPadrao();
		DocPrintJob job = impressora.createPrintJob();
		try {
			job.print(doc, null);
		} catch (PrintException e) {
			throw new UnicoMensagemUsuarioException(ComprovanteVasilhame.IIiiIiiiiIIii(""), e);
		}
	}

	private static PrintService getImpressoraPadrao() throws UnicoMensagemUsuarioException {
		PrintService impressora = PrintServiceLookup.lookupDefaultPrintService();
		// With no default print service configured, the user gets a message instead of a null
		// service.
		if (impressora == null) {
			throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		return impressora;
	}

	/**
	 * Only services that accept printable documents are searched. The name must match exactly,
	 * including case, and the first match wins.
	 */
	private static PrintService getImpressora(String nomeImpressora) throws UnicoMensagemUsuarioException {
		PrintService[] servicos = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
		for (PrintService servico : servicos) {
			if (servico.getName().equals(nomeImpressora)) {
				return servico;
			}
		}
		// 5 >> 3 is 0, so inserting into the empty builder acts as an append, giving prefix,
		// printer name, suffix.
		throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""),
				new StringBuilder()
						.insert(5 >> 3, ComprovanteVasilhame.IIiiIiiiiIIii(""))
						.append(nomeImpressora)
						.append(Fontes.IIiiIiiiiIIii(""))
						.toString()
		);
	}

}

package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Cor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.regranegocio.ProdutoNumeroSerieCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.combobox.AbstractComboBox;
import com.jidesoft.converter.EnumConverter;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.FolderChooser;
import com.jidesoft.swing.JideButton;
import com.jidesoft.utils.Lm;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicToolTipUI;
import javax.swing.plaf.metal.MetalToolTipUI;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import relatorios.Relatorio;

/**
 *
 * Classe com utilatários do desktop.
 *
 */
public class UtilDesktop {

	private static final String CAMPO_CONFIGURADO = "";

	private static final PropertyChangeListener REFAZER_LAYOUT_AO_TROCAR_MONITOR;

	/** Chave (client property) da cor de fundo original do campo com foco. */
	private static final Object COR_FUNDO_ORIGINAL = new Object();

	private static final Color COR_FUNDO_FOCO = new Color(166, 197, 244);

	static {
		UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				UtilDesktop.class.getClassLoader());

		REFAZER_LAYOUT_AO_TROCAR_MONITOR = e -> refazerLayout((Window) e.getSource());
	}

	/**
	 * Bloqueia a aplicação de usar o lookandfeel Nimbus.
	 */
	public static void bloquearLookAndFeelNimbus() {
		// Bloqueia o uso do lookandfeel Nimbus
		UIManager.setInstalledLookAndFeels(Arrays.stream(UIManager.getInstalledLookAndFeels())
				.map(lookAndFeelInfo -> {
					if (ImportarAtivacaoRN.IIiiIiiiiIIii("").equals(lookAndFeelInfo.getName())) {
						// substitui por outro
						return new UIManager.LookAndFeelInfo(FilaSMSUtil.IIiiIiiiiIIii(""), UIManager.getSystemLookAndFeelClassName());
					} else {
						return lookAndFeelInfo;
					}
				})
				.toArray(UIManager.LookAndFeelInfo[]::new));

		if (UIManager.getLookAndFeel() instanceof NimbusLookAndFeel) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
				throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), e);
			}
		}
	}

	/**
	 * Instala o LookAndFeel padrão com extensão.
	 */
	public static void instalarLookAndFeelPadraoComExtensao() {
		desativarAnimacaoBotaoDefaultWindows();
		JideJavaCompatPatcher.patch();
		LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
		bloquearLookAndFeelNimbus();
		restaurarBordaTitledBorderJava8();
		instalarDicaVaziaInvisivel();
	}

	/**
	 * Desativa a animação do botão default no Windows.
	 */
	private static void desativarAnimacaoBotaoDefaultWindows() {
		System.setProperty(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	}

	/**
	 * Restaura as bordas do look and feel no estilo do Java 8.
	 */
	private static void restaurarBordaTitledBorderJava8() {
		if (FilaSMSUtil.IIiiIiiiiIIii("").equals(UIManager.getLookAndFeel().getID())) {
			final int baseColor = 220;
			var compoundBorder = new BorderUIResource.CompoundBorderUIResource(
					new LineBorder(new Color(baseColor, baseColor, baseColor), 1),
					new EmptyBorder(1, 1, 2, 1));
			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""), compoundBorder);
			UIManager.put(FilaSMSUtil.IIiiIiiiiIIii(""), new BorderUIResource(new EmptyBorder(1, 2, 1, 1)));
		}
	}

	/**
	 * Compensa o tamanho do combo box.
	 *
	 * @param component Combo Box
	 * @param preferredSize valor recebido
	 * @param ui se verdadeiro, não faz o ajuste
	 * @return Tamanho compensado
	 */
	public static Dimension compensarAlturaComboJava8(JComboBox<?> component, Dimension preferredSize, boolean ui) {
		if (!ui && component.getUI() != null
				&& ImportarAtivacaoRN.IIiiIiiiiIIii("").equals(component.getUI().getClass().getName())) {
			if (component.getBorder() != null && !(component.getBorder() instanceof EmptyBorder)) {
				preferredSize.height -= component.isEditable() ? 2 : 4;
				preferredSize.width -= 2;
			}
		}
		return preferredSize;
	}

	/**
	 * [JAVA 8] Ajusta o caret do campo.
	 *
	 * @param component campo
	 */
	@SuppressWarnings({"checkstyle:MagicNumber" })
	public static void restaurarGeometriaCaretJava8(JTextComponent component) {
		// reforço para garantir o padrão.
		component.putClientProperty(FilaSMSUtil.IIiiIiiiiIIii(""), 0);
		// --- Ajusta a geometria do caret -------------------------------------------------- --- --- ---
		component.putClientProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 0.0f);
	}

	/**
	 * @see UtilDesktop#restaurarGeometriaCaretJava8
	 */
	@SuppressWarnings("checkstyle:MagicNumber")
	public static void restaurarGeometriaCaretJava8EmTodosOsCampos() {
		// ---------------------------------------------------------------------------------
		// Restaura a geometria do caret
		// ---------------------------------------------------------------------------------

		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == ContainerEvent.COMPONENT_ADDED) {
				// ---------------------------------------------------------------------------------
				// Restaura a geometria do caret apenas em compoente que não foram configurado
				// ---------------------------------------------------------------------------------
				var children = ((ContainerEvent) e).getChild();

				if (children instanceof JTextComponent) {
					var component = (JTextComponent) children;

					if (component.getClientProperty(FilaSMSUtil.IIiiIiiiiIIii("")) == null) {
						restaurarGeometriaCaretJava8(component);
					}
				}
			}
		}, AWTEvent.CONTAINER_EVENT_MASK);
	}

	/**
	 * Remove a borda no renderer do combo box.
	 *
	 * @param component combo box
	 */
	public static void restaurarBordaRendererComboJava8(JComboBox<?> component) {
		var renderer = component.getRenderer();
		if (renderer instanceof JComponent) {
			if (FilaSMSUtil.IIiiIiiiiIIii("").equals(renderer.getClass().getName())) {
				final int emptyBorderSize = 1;
				((JComponent) renderer).setBorder(new EmptyBorder(emptyBorderSize, emptyBorderSize, emptyBorderSize, emptyBorderSize));
			}
		}
	}

	/**
	 * Configura o componente de formulário.
	 *
	 * @param field componente do formulário
	 */
	public static void configuraCampo(JComponent field) {
		if (Boolean.TRUE.equals(field.getClientProperty(CAMPO_CONFIGURADO))) {
			return;
		}

		field.putClientProperty(CAMPO_CONFIGURADO, Boolean.TRUE);
		field.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				if (e.getX() >= e.getComponent().getWidth() - 8 && e.getX() <= e.getComponent().getWidth()
						&& e.getY() >= e.getComponent().getHeight() - 5 && e.getY() <= e.getComponent().getHeight()) {
					if (((UnicoFormComponent) e.getComponent()).validar() && ((UnicoFormComponent) e.getComponent()).isObrigatorio()) {
						MensagemSistema.showMensagemBalaoInformacao((JComponent) e.getComponent(), TemaFactory.IIiiIiiiiIIii(""));
					}
				}
			}
		});

		if (!Util.isMac()) {
			if (field.getBorder() == null
					|| field.getBorder() instanceof EmptyBorder && !(field instanceof UnicoAutoCompletionComboBox)) {
				return;
			}

			final Component c;
			if (field instanceof JComboBox) {
				c = ((JComboBox) field).getEditor().getEditorComponent();
			} else {
				c = field;
			}

			if (field instanceof AbstractComboBox) {
				return;
			}

			c.addFocusListener(new FocusAdapter() {
				private Border bordaOriginal;

				private Border bordaNova = BorderFactory.createLineBorder(new Color(166, 197, 244), 2);

				private boolean hasFocus;

				{
					this.hasFocus = false;
				}

				@Override
				public void focusGained(final FocusEvent ev) {
					if (!this.hasFocus) {
						final JComponent campo = this.getComponent(ev);

						if (campo instanceof UnicoFormComponent && !((UnicoFormComponent) campo).isColorirComponenteComFoco()) {
							return;
						}
						if (campo.getBorder() != null && !campo.getBorder().getClass().getName()
								.contains(PainelMensagemHTML.IIiiIiiiiIIii(""))) {
							this.bordaOriginal = campo.getBorder();

						}
						var preferredSize = campo.getPreferredSize();

						campo.setBorder(this.bordaNova);
						campo.setPreferredSize(preferredSize);
						this.hasFocus = true;
					}
				}

				@Override
				public void focusLost(final FocusEvent ev) {
					final JComponent campo = this.getComponent(ev);

					if (campo instanceof UnicoFormComponent && !((UnicoFormComponent) campo).isColorirComponenteComFoco()) {
						return;
					}

					campo.setBorder(this.bordaOriginal);
					this.hasFocus = false;
				}

				private JComponent getComponent(final FocusEvent ev) {
					JComponent comp = (JComponent) ev.getSource();

					if (comp.getParent() != null && comp.getParent().getParent() instanceof AbstractComboBox) {
						return (JComponent) comp.getParent().getParent();
					} else if (comp.getParent() instanceof JComboBox || comp.getParent() instanceof AbstractComboBox) {
						return (JComponent) comp.getParent();
					} else if (comp instanceof UnicoTextArea) {
						comp = (JComponent) comp.getParent().getParent();
					}

					return comp;
				}
			});
		}
	}

	/**
	 * Salva um input stream em disco.
	 *
	 * @param nomeArquivo   Nome do arquivo
	 * @param inputStream   Arquivo a ser salvo
	 * @param todosArquivos se cada arquivo é salvo individualmente
	 * @param sufixo        sufixo
	 */
	public static void salvarInputStreamEmDisco(final String nomeArquivo, final InputStream inputStream,
			final boolean todosArquivos, final String sufixo) {
		final HashMap<String, InputStream> hm = new HashMap<>();
		hm.put(nomeArquivo, inputStream);
		UtilDesktop.salvarInputStreamEmDisco(hm, todosArquivos, sufixo, "");
	}

	/**
	 * Salva uma imagem em um arquivo temporário e abre no utilitário padrão do SO.
	 * @param imagem imagem em bytes
	 * @throws UnicoMensagemUsuarioException erro ao salvar/abrir o arquivo de imagem
	 */
	public static void abrirImagemComVisualizadorPadrao(byte[] imagem) throws UnicoMensagemUsuarioException {
		try {
			File tmpFile = File.createTempFile(ImportarAtivacaoRN.IIiiIiiiiIIii(""), UtilDesktop.extensaoImagem(imagem));

			tmpFile.deleteOnExit();

			try (OutputStream outputStream = new FileOutputStream(tmpFile)) {
				outputStream.write(imagem);
			}

            Desktop.getDesktop().open(tmpFile);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""),
                    ImportarAtivacaoRN.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Descobre e retorna a extensão da imagem baseado nos
	 * "magic numbers".
	 * @param imagem array em bytes da imagem
	 * @return extensão da imagem.
	 */
	private static String extensaoImagem(byte[] imagem) {
		if (imagem != null && imagem.length >= 4) {
			int ff = 0xFF;

			int b1 = imagem[0] & ff;
			int b2 = imagem[5 >> 2] & ff;
			int b3 = imagem[1 ^ 3] & ff;
			int b4 = imagem[3] & ff;

			if ((b1 == 0x89) && (b2 == 0x50) && (b3 == 0x4e) && (b4 == 0x47)) {
				return ImportarAtivacaoRN.IIiiIiiiiIIii("");
			}

			if ((b1 == 0x47) && (b2 == 0x49) && (b3 == 0x46)) {
				return FilaSMSUtil.IIiiIiiiiIIii("");
			}

			if ((b1 == 0x42) && (b2 == 0x4D)) {
				return ImportarAtivacaoRN.IIiiIiiiiIIii("");
			}
		}

		return FilaSMSUtil.IIiiIiiiiIIii("");
	}
	/**
	 * Salva um ou mais input stream em disco.
	 *
	 * @param hm            Hashmap de arquivos que sejam salvos
	 * @param todosArquivos se cada arquivo é salvo individualmente
	 * @param diretorio     diretório inicial, relativo ao diretório da aplicação
	 */
	public static void salvarInputStreamEmDisco(final Map<String, InputStream> hm, final boolean todosArquivos,
			final String diretorio) {
		UtilDesktop.salvarInputStreamEmDisco(hm, todosArquivos, null, diretorio);
	}

	/**
	 * Salva um ou mais input stream em disco.
	 *
	 * @param hm            Hashmap de arquivos que sejam salvos
	 * @param todosArquivos se cada arquivo é salvo individualmente
	 * @param sufix         sufixo a ser adicionado ao final do arquivo.
	 * @param diretorio     diretório inicial, relativo ao diretório da aplicação
	 */
	public static void salvarInputStreamEmDisco(final Map<String, InputStream> hm, final boolean todosArquivos,
			final String sufix, final String diretorio) {

		if (todosArquivos) {
			for (final Map.Entry<String, InputStream> arquivo : hm.entrySet()) {
				final String nomeOriginalArquivo = arquivo.getKey();
				final InputStream inputStream = arquivo.getValue();
				String nomeArquivo = nomeOriginalArquivo;
				final JFileChooser fileChooser = new JFileChooser(Util.getDiretorioUsuario());

				if (sufix != null) {
					final FileNameExtensionFilter filter = new FileNameExtensionFilter(
							ImportarAtivacaoRN.IIiiIiiiiIIii("") + sufix
									+ FilaSMSUtil.IIiiIiiiiIIii(""),
							sufix);

					fileChooser.setFileFilter(filter);
					nomeArquivo += ImportarAtivacaoRN.IIiiIiiiiIIii("") + sufix;
				}

				fileChooser.setSelectedFile(new File(Util.limpaString(nomeArquivo)));

				final int returnVal = fileChooser.showSaveDialog(null);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// -------------------------------------------------------------------------------------------------
					// Caso não seja informado a extensão do aquivo, o programa incrementá para o usuário.
					// -------------------------------------------------------------------------------------------------
					String arquivoDestino = fileChooser.getSelectedFile().getAbsolutePath();
					if (sufix != null && !arquivoDestino.endsWith(sufix)) {
						arquivoDestino = arquivoDestino + FilaSMSUtil.IIiiIiiiiIIii("") + sufix;
					}

					Util.salvarInputStreamEmDisco(inputStream, arquivoDestino);
					MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
							FilaSMSUtil.IIiiIiiiiIIii(""));
				}
			}
		} else {
			final FolderChooser chooser = new FolderChooser();
			chooser.setDialogType(1);
			chooser.setCurrentDirectory(new File(Util.getDiretorioAplicacao() + diretorio));
			final int returnVal = chooser.showSaveDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File arquivoDestino = chooser.getSelectedFile();

				if (arquivoDestino == null) {
					arquivoDestino = new File(Util.getDiretorioAplicacao() + diretorio);
				}

				for (final Map.Entry<String, InputStream> arquivo : hm.entrySet()) {
					final String nomeOriginalArquivo = arquivo.getKey();
					final InputStream inputStream = arquivo.getValue();
					Util.salvarInputStreamEmDisco(inputStream,
							arquivoDestino.getAbsolutePath() + nomeOriginalArquivo);
				}

				MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Cria um botão no estilo hyperlink.
	 *
	 * @param text Texto
	 * @param icon Icone
	 * @return Componente
	 */
	public static JComponent createHyperlinkButton(final String text, final Icon icon) {
		final JideButton button = new JideButton(text, icon);

		final boolean hasFocus = true;

		button.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
		button.setOpaque(false);
		button.setHorizontalAlignment(SwingConstants.LEADING);
		button.setRequestFocusEnabled(hasFocus);
		button.setFocusable(hasFocus);

		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		return button;
	}

	/**
	 * Chamar diálogo de selecionar um diretório.
	 */
	public static File chamarDialogoSelecionarDiretorio(Component comp, String dirInicial) {
		FolderChooser folderChooser = new FolderChooser();
		folderChooser.setCurrentDirectory(new File(dirInicial));

		int val = folderChooser.showDialog(comp, ImportarAtivacaoRN.IIiiIiiiiIIii(""));

		if (val == JFileChooser.APPROVE_OPTION) {
			return folderChooser.getSelectedFile();
		}

		return null;
	}

	/**
	 * Verifica a licença do JIDE.
	 */
	public static void verificarLicenca() {
		Lm.verifyLicense(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii(""));
	}

	/**
	 * @param g a grafica
	 * @return Graphics
	 */
	public static Graphics2D init(final Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		final Map<?, ?> hints = (Map<?, ?>) Toolkit.getDefaultToolkit()
				.getDesktopProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		if (hints != null) {
			g2.addRenderingHints(hints);
		}
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		return (Graphics2D) g;
	}

	/**
	 * Mostra a imagem sim ou não.
	 *
	 * @param g       Graficos
	 * @param c       Component
	 * @param status  status
	 * @param aVisivel exibirImagem
	 */
	public static void paintStatus(final Graphics g, final JComponent c, final boolean status, final boolean aVisivel) {
		UtilDesktop.init(g);

		final int y = (c.getHeight() - 8);
		final int x = (c.getWidth() - 8);

		if (aVisivel) {
			g.setColor((status) ? new Color(8384291 << 1) : Color.red);
			g.fillOval(x + 2, y + 2, 6, 6);
			g.setColor((status) ? Color.gray : Color.white);
			g.drawLine(x + 3, y + 3, x + 6, y + 6);
			g.drawLine(x + 6, y + 3, x + 3, y + 6);
		} else {
			if (!status) {
				g.setColor(Color.red);
				g.fillOval(x + 2, y + 2, 6, 6);
				g.setColor(Color.white);

				g.drawLine(x + 3, y + 3, x + 6, y + 6);
				g.drawLine(x + 6, y + 3, x + 3, y + 6);
			}
		}
	}

	/**
	 * @param c cor
	 * @return Color equivalente
	 */
	public static Color cor2Color(final Cor c) {
		return new Color(c.getR(), c.getG(), c.getB());
	}

	/**
	 * Envia uma tecla para o SO/ ambiente.
	 *
	 * @param key    Tecla
	 * @param shift  se a tecla é enviada com shift
	 */
	public static void enviarTecla(final int key, final boolean shift) {
		try {
			Robot robot = new Robot();
			if (key == KeyEvent.VK_PLUS) {
				// + = Shift + =
				robot.keyPress(KeyEvent.VK_SHIFT);
				robot.keyPress(KeyEvent.VK_EQUALS);
				robot.keyRelease(KeyEvent.VK_EQUALS);
				robot.keyRelease(KeyEvent.VK_SHIFT);
			} else if (key == KeyEvent.VK_AT) {
				// @ = Shift + 2
				robot.keyPress(KeyEvent.VK_SHIFT);
				robot.keyPress(KeyEvent.VK_2);
				robot.keyRelease(KeyEvent.VK_2);
				robot.keyRelease(KeyEvent.VK_SHIFT);
			} else {
				if (shift) {
					robot.keyPress(KeyEvent.VK_SHIFT);
				}
				robot.keyPress(key);
				robot.keyRelease(key);
				if (shift) {
					robot.keyRelease(KeyEvent.VK_SHIFT);
				}
			}
		} catch (AWTException e) {
			throw new UnicoException(FilaSMSUtil.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Remove componentes pela classe.
	 *
	 * @param component Componente
	 * @param obj       Classe do compoente
	 */
	public static void removeComponentsByClass(final Component component, final Class obj) {
		if (component.getClass() == obj) {
			Container parent = component.getParent();
			parent.remove(component);
			parent.validate();
			parent.repaint();
		} else if (component instanceof Container) {
			Container container = (Container) component;
			Component[] comps = container.getComponents();
			for (var i = 0; i < comps.length; i++) {
				UtilDesktop.removeComponentsByClass(comps[i], obj);
			}
		}
	}

	/**
	 * Abre o arquivo de relatório passado por vários parâmetros.
	 *
	 * @param relatorio     stream do relatório
	 * @param parametros    parâmetros do relatório
	 * @param ds            DataSource
	 * @param saidaPdf      caminho do pdf
	 * @param imprimir      se para imprimir
	 * @param impPad        se é para usa a impresora padrão
	 * @param abrirRelatorio aAbrirRelatorio
	 * @throws UnicoMensagemUsuarioException erro
	 */
	private static void executaRelatorioEmPDF(final InputStream relatorio, final Map<String, Object> parametros,
			final JRDataSource ds, String saidaPdf, final boolean imprimir, final boolean impPad, final boolean abrirRelatorio)
					throws UnicoMensagemUsuarioException {
		final InputStream is = relatorio;

		boolean pdfExportado = false;

		boolean naoAbrirPagWEB = false;

		try {
			if (Util.stringNullOrEmpty(saidaPdf)) {
				saidaPdf = Util.PATHTMP + ImportarAtivacaoRN.IIiiIiiiiIIii("") + new Date().getTime()
						+ FilaSMSUtil.IIiiIiiiiIIii("");
			}

			JasperPrint jasperPrint;
			if (ds == null) {
				jasperPrint = JasperFillManager.fillReport(is, parametros, ConnectionSql.getConnection());

			} else {
				jasperPrint = JasperFillManager.fillReport(is, parametros, ds);

			}

			if (imprimir) {
				final boolean impressSilenciosa = impPad;
				JasperPrintManager.printPage(jasperPrint, 0, impressSilenciosa);
			} else {
				JasperExportManager.exportReportToPdfFile(jasperPrint, saidaPdf);
				pdfExportado = true;

				if (abrirRelatorio) {
					Desktop.getDesktop().open(new File(saidaPdf));
				}
			}

		} catch (IOException | JRException e) {

			if (!pdfExportado) {
				throw new UnicoMensagemUsuarioException(
						ImportarAtivacaoRN.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), e,
						true);
			} else {
				// o PDF foi gerado, mas não pôde ser aberto
				if (!naoAbrirPagWEB) {
					int res = JOptionPane.showConfirmDialog(null,
							ImportarAtivacaoRN.IIiiIiiiiIIii(""), null,
							JOptionPane.YES_NO_OPTION);
					if (res == 0) {
						UtilDesktop.abrirUrlBrowserPadrao(FilaSMSUtil.IIiiIiiiiIIii(""));
					}
				}

			}

		}
	}

	/**
	 * Exporta o relatório em PDF a partir de parâmetros e uma stream.
	 *
	 * @param nomePdf    the nome pdf
	 * @param relatorio  the relatorio
	 * @param parametros parâmetros do relatório
	 * @throws UnicoMensagemUsuarioException erro ao gerar o pdf
	 */
	public static void exportaRelatorioEmPDF(final String nomePdf, final InputStream relatorio,
			final Map<String, Object> parametros) throws UnicoMensagemUsuarioException {

		boolean naoImprimir = false;
		boolean impPadrao = false;
		boolean naoAbrirRelatorio = false;
        JRDataSource noDataSource = null;

		executaRelatorioEmPDF(relatorio, parametros, noDataSource, nomePdf, naoImprimir, impPadrao,
				naoAbrirRelatorio);
	}

	/**
	 * Gera o relatório a partir de parâmetros, datasource.
	 *
	 * @param nomeRelatorio nome no relatório
	 * @param parametros    parâmetros do relatório
	 * @param ds            datasource
	 * @param imprimir      se devee imprimir
	 * @param impPad        se devee impressoa padrão
	 * @throws UnicoMensagemUsuarioException erro ao gerar o pdf
	 */
	public static void executaRelatorioEmPDF(final String nomeRelatorio, final Map<String, Object> parametros,
                                             final JRDataSource ds, final boolean imprimir, final boolean impPad) throws UnicoMensagemUsuarioException {

		final InputStream relatorio = Relatorio.getRelatorio(nomeRelatorio);

        String nomePdf = null;
        boolean abrirRelatorio = true;

        if (relatorio != null) {
            executaRelatorioEmPDF(relatorio, parametros, ds, nomePdf, imprimir, impPad, abrirRelatorio);
        } else {
            throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                    FilaSMSUtil.IIiiIiiiiIIii(""));
		}
	}

	/**
	 * Gera o relatrio a partir de parâmetros.
	 *
	 * @param nome       nome do relatório.
	 * @param parametros parâmetros do relatório.
	 * @param imprimir   se refere a impressão.
	 * @param impPad     se possui impressoa padrão.
	 * @throws UnicoMensagemUsuarioException erro ao gerar o pdf
	 */
	public static void executaRelatorioEmPDF(final String nome, final Map<String, Object> parametros,
			final boolean imprimir, final boolean impPad) throws UnicoMensagemUsuarioException {
		JRDataSource noDataSource = null;
		executaRelatorioEmPDF(nome, parametros, noDataSource, imprimir, impPad);
	}

	/**
	 * Gera o relatório a partir de parâmetros.
	 *
	 * @param petroInputStream stream do relatório
	 * @param parametros       parâmetros do relatório
	 * @throws UnicoMensagemUsuarioException erro ao executar o relatório.
	 */
	public static void executaRelatorioEmPDF(final InputStream petroInputStream,
			final Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
		final boolean naoImprimir = false;
		final boolean naoImpPadrao = false;
		final boolean abrirRelatorio = true;
        JRDataSource noDataSource = null;
        String targetPdfFilename = null;

		executaRelatorioEmPDF(petroInputStream, parametros, noDataSource, targetPdfFilename, naoImprimir,
				naoImpPadrao, abrirRelatorio);
	}

	/**
	 * Gera o relatório a partir de parâmetros.
	 *
	 * @param nome       nome do relatório
	 * @param parametros parâmetros do relatório
	 * @throws UnicoMensagemUsuarioException erro ao executar o relatório.
	 */
	public static void executaRelatorioEmPDF(final String nome, final Map<String, Object> parametros)
			throws UnicoMensagemUsuarioException {
        JRDataSource noDataSource = null;
        executaRelatorioEmPDF(nome, parametros, noDataSource, false, false);
	}

	/**
	 * Executa relatório em pdf.
	 *
	 * @param nomeRelatorio  the nome relatorio
	 * @param parametros  the parametros
	 * @param rs  the rs
	 * @param imprimir  the imprimir
	 * @param impPadrao  the imp padrao
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	public static void executaRelatorioEmPDF(final String nomeRelatorio, final Map<String, Object> parametros,
			final ResultSet rs, final boolean imprimir, final boolean impPadrao) throws UnicoMensagemUsuarioException {
		JRDataSource jrs = new JRResultSetDataSource(rs);

		executaRelatorioEmPDF(nomeRelatorio, parametros, jrs, imprimir, impPadrao);
	}

	/**
	 * Setar foco no componente em outra aba.
	 */
	public static void setFocoNoComponenteEmOutraAba(JComponent componente) {
		Container parent = componente.getParent();
		Container tabbedPaneComponent = null;
		while (parent != null) {
			if (parent instanceof JTabbedPane && tabbedPaneComponent != null) {
				((JTabbedPane) parent).setSelectedComponent(tabbedPaneComponent);
			}
			tabbedPaneComponent = parent;
			parent = parent.getParent();
		}
		componente.requestFocus();
	}

	/**
	 * Setar foco no componente.
	 *
	 * @param componente  the new foco no componente
	 */
	public static void setFocoNoComponente(final Component componente) {
		SwingUtilities.invokeLater(() -> {
			if (componente != null) {
				componente.requestFocus();
			}
		});

	}

	/**
	 * Setar foco na proximo componente de um componente que tem foco.
	 *
	 * @param componente  componente que iremos selecionar o proximo componente
	 */
	public static void setFocoNoProximoComponente(final JComponent componente) {
		SwingUtilities.invokeLater(() -> {
            Component proximoComponente = getProximoComponente(componente);
            if (proximoComponente != null) {
                proximoComponente.requestFocus();
            }
        });
	}

	/**
	 * Retorna o próximo componente de um componente que tem foco.
	 *
	 * @param componente  componente que iremos selecionar o proximo componente
	 * @return the component
	 */
	public static Component getProximoComponente(final JComponent componente) {
		Component componentNext = null;

		Container container = componente.getFocusCycleRootAncestor();
		if (container != null) {

			FocusTraversalPolicy focusPolicy = container.getFocusTraversalPolicy();
			componentNext = focusPolicy.getComponentAfter(container, componente);

			if (componentNext == null) {
				componentNext = focusPolicy.getDefaultComponent(container);
			}
		}
		return componentNext;
	}

	/**
	 * Passa o foco para o próximo componente do formulário.
	 *
	 * @param componente componente que tem o foco
	 */
	public static void executarProximoFoco(final JComponent componente) {
		setFocoNoProximoComponente(componente);
	}

	/**
	 * Marca o fundo do campo que ganhou o foco, guardando a cor original.
	 *
	 * @param campo campo que ganhou o foco
	 */
	public static void marcarFundoCampoQuandoFocoGained(final JComponent campo) {
		if (campo instanceof UnicoFormComponent && !((UnicoFormComponent) campo).isColorirComponenteComFoco()) {
			return;
		}
		if (campo.getClientProperty(COR_FUNDO_ORIGINAL) == null) {
			campo.putClientProperty(COR_FUNDO_ORIGINAL, campo.getBackground());
		}
		campo.setBackground(COR_FUNDO_FOCO);
	}

	/**
	 * Devolve ao campo que perdeu o foco a cor de fundo original.
	 *
	 * @param campo campo que perdeu o foco
	 */
	public static void desmarcarFundoCampoQuandoFocoLost(final JComponent campo) {
		Object corOriginal = campo.getClientProperty(COR_FUNDO_ORIGINAL);
		if (corOriginal instanceof Color) {
			campo.setBackground((Color) corOriginal);
			campo.putClientProperty(COR_FUNDO_ORIGINAL, null);
		}
	}

	public static void focusGained(final FocusEvent e) {
		if (e.getComponent() instanceof JComponent) {
			marcarFundoCampoQuandoFocoGained((JComponent) e.getComponent());
		}
	}

	public static void focusLost(final FocusEvent e) {
		if (e.getComponent() instanceof JComponent) {
			desmarcarFundoCampoQuandoFocoLost((JComponent) e.getComponent());
		}
	}

	/**
	 * Ajusta as cores da caixa de texto (editor) do combo às cores do próprio combo.
	 *
	 * @param combo combo que ganhou o foco
	 */
	public static void ajustarCoresCaixaTexto(final JComboBox<?> combo) {
		Component caixaTexto = combo.getEditor().getEditorComponent();
		caixaTexto.setBackground(combo.getBackground());
		caixaTexto.setForeground(combo.getForeground());
	}

	/**
	 * Mensagem do arquivo de propriedades do desktop; sem o arquivo ou a chave, devolve a própria chave.
	 *
	 * @param chave chave da mensagem
	 * @return a mensagem
	 */
	public static String getProperties(final String chave) {
		try {
			return ResourceBundle.getBundle(UtilDesktop.class.getName()).getString(chave);
		} catch (MissingResourceException e) {
			return chave;
		}
	}

	/**
	 * Setar enable componente.
	 *
	 * @param c  (Component) componente
	 * @param b  valor associado ao enable
	 */
	public static void setEnableComponente(final Component c, final boolean b) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				c.setEnabled(b);
			}
		});
	}

	/**
	 * Seleciona todo o texto do campo.
	 *
	 * @param campo  (JTextComponent) campo
	 */
	public static void selectAll(final JTextComponent campo) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				campo.selectAll();
			}
		});

	}

	/**
	 * Seta String na área de transferência.
	 *
	 * @param str  the new clipboard
	 */
	public static void setClipboard(final String str) {
		if (!UnicoSistema.isWebOrYoda()) {
			try {
				StringSelection stringSelection = new StringSelection(str);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
			} catch (final IllegalStateException ex) {
				UnicoTratamentoExcecao.logar(ex);
				return;
			}
		}
	}

	/**
	 * Obtem a string da área de transferência.
	 *
	 * @return  clipboard da área de transferência, se houver
	 */
	public static String getClipboardString() {
		String conteudo = "";
		if (!UnicoSistema.isWebOrYoda()) {
			try {
				conteudo = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			} catch (IllegalStateException | HeadlessException | UnsupportedFlavorException | IOException e) {
				UnicoTratamentoExcecao.logar(e);
			}
		}
		return conteudo;
	}

	/**
	 * Abre o WhatsAppWeb para se comunicar com um cliente.
	 * @param numeroDestino numero do destinatário
	 */
	public static void abrirWhatsAppWeb(final String numeroDestino) {
		abrirWhatsAppWeb(numeroDestino, "");
	}

	/**
	 * Abre o WhatsAppWeb para se comunicar com um cliente.
	 * @param numeroDestino número do destinatário.
	 * @param mensagem mensagem
	 */
	public static void abrirWhatsAppWeb(final String numeroDestino, String mensagem) {

		if (!Util.stringNullOrEmpty(mensagem)) {
			try {
				mensagem = URLEncoder.encode(mensagem, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			} catch (UnsupportedEncodingException e) {
				mensagem = "";
			}
		}

		String numeroEnvio = UtilDesktop.getNumeroEnvio(Util.apenasNumeros(numeroDestino));

		final String whatsappLinkMsg = FilaSMSUtil.IIiiIiiiiIIii("") + Util.apenasNumeros(numeroEnvio)
				+ ImportarAtivacaoRN.IIiiIiiiiIIii("") + mensagem;
		UtilDesktop.abrirUrlBrowserPadrao(whatsappLinkMsg);
	}

	/**
	 * Abre uma url no browser padrão do sistema.
	 *
	 * @param url path URL
	 * @return se foi possível abrir a url
	 */
	public static boolean abrirUrlBrowserPadrao(final String url) {

		if (!Desktop.isDesktopSupported()) {
			return false;
		}

		final Desktop desktop = Desktop.getDesktop();
		if (!desktop.isSupported(Desktop.Action.BROWSE)) {
			return false;
		}

		try {
			URI uri = new URI(url.trim());
			desktop.browse(uri);
			return true;
		} catch (IOException | URISyntaxException e) {
			return false;
		}

	}

	/**
	 * Normaliza numero.
	 *
	 * @param numero  (String) número
	 * @return número normalizado
	 */
	private static String getNumeroEnvio(final String numero) {
		return numero.startsWith(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
				? numero.substring(1)
				: numero;
	}

	/**
	 * Abre o arquivo informado em byte array
	 *
	 * @param arquivoByteArray arquivo em byte array.
	 * @return boolean com a informaçâo se foi possivel abrir o aquivo
	 */
	public static boolean abrirArquivoProgramaPadrao(final byte[] arquivoByteArray) {
		File tempFile = null;
		OutputStream fos = null;
		boolean abriuArquivo = false;

		try {
			tempFile = File.createTempFile(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));

			fos = new FileOutputStream(tempFile);
			fos.write(arquivoByteArray);

			UtilDesktop.abrirArquivoProgramaPadrao(tempFile.getAbsolutePath());
			abriuArquivo = true;
		} catch (IOException ex) {
			UnicoTratamentoExcecao.logar(ex);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
					UnicoTratamentoExcecao.logar(ex);
				}
			}
		}

		return abriuArquivo;
	}

	/**
	 * Abre um arquivo em disco com o programa padrão do sistema.
	 *
	 * @param pathArquivo path
	 * @return se foi possível abrir o arquivo
	 */
	public static boolean abrirArquivoProgramaPadrao(final String pathArquivo) {
		if (!Desktop.isDesktopSupported()) {
			return false;
		}

		final Desktop desktop = Desktop.getDesktop();
		if (!desktop.isSupported(Desktop.Action.OPEN)) {
			return false;
		}

		try {
			desktop.open(new File(pathArquivo));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Atribui o nome do atributo do container raiz que referencia cada componente ao name do componente.
	 * @param container Container
	 * @param containerRaiz Container raiz
	 */
	private static void setNames(Container container, Container containerRaiz) {
		for (var c = 0; c < container.getComponentCount(); c++) {
			var component = container.getComponent(c);
			var nome = UtilDesktop.pegaNome(component, containerRaiz);
			if (nome != null && !nome.trim().isEmpty()) {
				component.setName(nome);
			}
			if (component instanceof Container) {
				setNames((Container) component, containerRaiz);
			}
		}
	}

	/**
	 * Set names to components.
	 *
	 * @param container
	 */
	public static void setNamesToComponents(Container container) {
		setNames(container, container);
	}

	/**
	 * Pega o nome do campo que referencia o componente no container informado.
	 *
	 * @param component the component
	 * @param container Container
	 * @return String
	 */
	public static String pegaNome(Component component, Container container) {
		String nome = "";

		Field[] atributos = container.getClass().getDeclaredFields();
		if (atributos.length > 0) {
			for (Field atributo : atributos) {
				Component componenteField;

				try {
					if (atributo.trySetAccessible()) {
						Object valor = atributo.get(container);
						if (valor == null) {
							componenteField = null;
						} else {
							componenteField = valor instanceof Component ? ((Component) valor) : null;
						}
						if (componenteField != null && componenteField == component) {
							if (Component.class.isAssignableFrom(componenteField.getClass())) {
								nome = atributo.getName();
							}
							break;
						}
					}
				} catch (IllegalAccessException ex) {
					throw new UnicoException(FilaSMSUtil.IIiiIiiiiIIii(""), ex);
				}
			}
		}

		return nome;
	}

	/**
	 * verificar se a resolução é 1024 * 768 px
	 * return boolean.
	 *
	 * @return veficar se a resolução é 1024 * 768 px
	 */
	@SuppressWarnings("checkstyle:MagicNumber")
	public static boolean isResolucao1024X728() {
		Dimension resolucao = Toolkit.getDefaultToolkit().getScreenSize();
		return resolucao != null && resolucao.getWidth() == 1024.0 && resolucao.getHeight() == 768.0;
	}

	/**
	 * verificar se a resolução é HD
	 *
	 * @return se a resolução está entre 1280 * 720 e 1920 * 1080 (exclusive)
	 */
	@SuppressWarnings("checkstyle:MagicNumber")
	public static boolean isResolucaoHD() {
		Dimension resolucao = Toolkit.getDefaultToolkit().getScreenSize();
		return resolucao != null && resolucao.getWidth() >= 1280.0 && resolucao.getWidth() < 1920.0
				&& resolucao.getHeight() >= 720.0 && resolucao.getHeight() < 1080.0;
	}

	/**
	 * verificar se a resolução é Full HD
	 *
	 * @return se a resolução é de ao menos 1920 * 1080
	 */
	@SuppressWarnings("checkstyle:MagicNumber")
	public static boolean isResolucaoFullHD() {
		Dimension resolucao = Toolkit.getDefaultToolkit().getScreenSize();
		return resolucao != null && resolucao.getWidth() >= 1920.0 && resolucao.getHeight() >= 1080.0;
	}

	/**
	 * redimensionar tabela de acordo com o tamanho pasado como paarõmetro
	 *
	 * @param tabela the tabela
	 * @param percentuais percentual da largura da tabela para cada coluna
	 */
	@SuppressWarnings("checkstyle:MagicNumber")
	public static void redimensionaTabela(JTable tabela, int[] percentuais) {
		double larguraTabela = tabela.getSize().getWidth();

		for (int parcent = 2 & 5; parcent < percentuais.length; parcent++) {
			int larguraColuna = (int) (larguraTabela * percentuais[parcent] / 100);

			tabela.getColumnModel().getColumn(parcent).setPreferredWidth(larguraColuna);
		}
	}

	/**
	 * Verifica se é para usar numero de serie
	 *
	 * @param tipoMov  the tipo mov
	 * @param idProduto  the id produto
	 * @param numeroSerie  the numero serie
	 * @return os dados
	 */
	public static boolean usarNumeroDeSerie(final TipoMovimento tipoMov, final Long idProduto,
			final String numeroSerie) {
		final boolean permitirEstoqueNegativo = PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getSessao().getFilial(),
				137
		);

		final ProdutoNumeroSerie numeroSerieNota =
			ProdutoNumeroSerieCommonRN.getInstance().buscarPorIdProdutoNumeroSerie(
				idProduto, numeroSerie
			);

		if (numeroSerieNota != null) {
			if (
				numeroSerieNota.getStatus() == StatusProdutoNumeroSerie.BAIXADO
					&& tipoMov.equals(TipoMovimento.SAIDA)
			) {
				if (!permitirEstoqueNegativo) {
					MensagemSistema.showMensagemAtencao(
						ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii("")
					);
					return false;
				} else if (
					MensagemSistema.showMensagemPerguntaYESNO(
						ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii("")
					)
						== JOptionPane.NO_OPTION
				) {
					return false;
				}
			} else if (
				numeroSerieNota.getStatus() == StatusProdutoNumeroSerie.EM_ESTOQUE
					&& tipoMov.equals(TipoMovimento.ENTRADA)
			) {
				if (!permitirEstoqueNegativo) {
					MensagemSistema.showMensagemAtencao(
						ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii("")
					);
					return false;
				} else if (
					MensagemSistema.showMensagemPerguntaYESNO(
						ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii("")
					)
						== JOptionPane.NO_OPTION
				) {
					return false;
				}
			}
		} else {
			if (tipoMov.equals(TipoMovimento.SAIDA)) {
				if (!permitirEstoqueNegativo) {
					MensagemSistema.showMensagemAtencao(
						ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii("")
					);
					return false;
				} else if (
					MensagemSistema.showMensagemPerguntaYESNO(
						ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii("")
					)
						== JOptionPane.NO_OPTION
				) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * get a quantidade de registro de uma JTables
	 * @param table the table
	 * @param excludeHeader the excludeHeader
	 * @return count rows
	 */
	@SuppressWarnings("checkstyle:MagicNumber")
	public static int getQuantidadeRegistro(JTable table, boolean excludeHeader) {
		int qtd = table.getRowCount();
		if (excludeHeader) {
			if (qtd % 50 == 0) {
				qtd -= 2;
			}
		}

		return qtd;
	}

	/**
	 * abrir diálogo de arquivo, só é usado para arquivo não selectionar diretórios.
	 *
	 * @param dirInicial Diretório inical
	 * @param descricaoTipoArquivo Descrição do tipo do arquivo
	 * @param extensaoArquivo extensãoArquivo
	 * @return arquivo
	 */
	public static File chamarDialogoAbrirArquivo(final String dirInicial, final String descricaoTipoArquivo,
			final String... extensaoArquivo) {

		return UtilDesktop.chamarDialogoArquivo(dirInicial, descricaoTipoArquivo,
				ImportarAtivacaoRN.IIiiIiiiiIIii(""), extensaoArquivo);

	}

	/**
	 * abrir diálogo de arquivo, so é usado para arquivo não selectionar diretórios.
	 *
	 * @param dir Diretório inical
	 * @param descricaoTipoArquivo Descrição do tipo do arquivo
	 * @param extensaoArquivo extensãoArquivo
	 * @return arquivo f
	 */
	public static File chamarDialogoSalvarArquivo(final String dir, final String descricaoTipoArquivo, final String extensaoArquivo) {

		return UtilDesktop.chamarDialogoArquivo(dir, descricaoTipoArquivo, FilaSMSUtil.IIiiIiiiiIIii(""),
				extensaoArquivo);

	}

	/**
	 * Chamar diálogo de seleção de arquivo.
	 *
	 * @param dir Diretório inical
	 * @param descricaoTipoArquivo Descrição do tipo do arquivo
	 * @param tituloJanela Texto do botão de aprovação do diálogo
	 * @param extensaoArquivo extensãoArquivo
	 * @return arquivo selecionado ou null
	 */
	private static File chamarDialogoArquivo(final String dir, final String descricaoTipoArquivo,
			final String tituloJanela, final String... extensaoArquivo) {

		File arquivoSelecionado;

		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (!Util.stringNullOrEmpty(descricaoTipoArquivo) && !Util.arrayNullOrEmpty(extensaoArquivo)
				&& !Util.stringNullOrEmpty(extensaoArquivo[0])) {
			FileNameExtensionFilter filter = new FileNameExtensionFilter(descricaoTipoArquivo, extensaoArquivo);

			chooser.setFileFilter(filter);
		}

		if (!Util.stringNullOrEmpty(dir)) {
			chooser.setCurrentDirectory(new File(dir));
		}

		int showDialog = chooser.showDialog(null, tituloJanela);

		if (showDialog == JFileChooser.APPROVE_OPTION) {
			arquivoSelecionado = chooser.getSelectedFile();
		} else {
			arquivoSelecionado = null;
		}

		return arquivoSelecionado;
	}

	/**
	 * Get o enum converter para o tipo de ENUM informado.
	 *
	 * @param enumClass Class do ENUM
	 * @return O ENUM CONVERTER
	 */
	public static EnumConverter getEnumConverter(Class enumClass) {
		EnumConverter enumConverter = null;
		List<Enum> list = EnumUtils.criarLista(enumClass);
		if (list != null && !list.isEmpty()) {
			Object[] values = new Object[list.size()];
			String[] labels = new String[list.size()];
			for (var index = 0; index < list.size(); index++) {
				values[index] = list.get(index).ordinal();
				labels[index] = list.get(index).name();
			}
			enumConverter = new EnumConverter(enumClass.getName(), values, labels);
		}
		return enumConverter;
	}

	/**
	 * Mostra um dialog para o usuario escolher um arquivo de imagem.
	 *
	 * @param tipos    tipos de imagem aceitos.
	 * @return o caminho do arquivo selecionado, vazio se nao foi selecionado ou se nenhum tipo foi informado.
	 * @throws UnicoMensagemUsuarioException se o tipo de arquivo nao for suportado.
	 */
	public static String selecionarImagem(final String... tipos) throws UnicoMensagemUsuarioException {
		String caminho = "";
		String path = Util.getDiretorioAplicacao();
		String title = "";
		File ImagemFile = UtilDesktop.chamarDialogoAbrirArquivo(path, title, "");
		if (ImagemFile != null) {
			StringBuilder tiposString = new StringBuilder();
			boolean temExtensao = !Util.arrayNullOrEmpty(tipos);
			if (temExtensao) {
				for (String tipo : tipos) {
					tiposString.append(tipo + ImportarAtivacaoRN.IIiiIiiiiIIii(""));
					if (ImagemFile.getPath().toUpperCase().endsWith(tipo.toUpperCase())) {
						caminho = ImagemFile.getPath().replaceAll(FilaSMSUtil.IIiiIiiiiIIii(""),
								ImportarAtivacaoRN.IIiiIiiiiIIii(""));
						return caminho;
					}
				}
				throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""),
						ImportarAtivacaoRN.IIiiIiiiiIIii("") + tiposString.toString());
			}
		}
		return caminho;
	}

	/**
	 * Agenda uma atualização recursiva (desde a janela até todos seus filhos) do layout da janela informada.
	 *
	 * @param janela a atualizar o layout.
	 */
	private static void refazerLayout(final Window janela) {
		SwingUtilities.invokeLater(() -> {
			invalidarRecursivo(janela);
			janela.validate();
			janela.repaint();
		});
	}

	/**
	 * Verifica se uma janela está aberta em um monitor com escala diferente do monitor principal.
	 *
	 * @param janela a verificar.
	 * @return  se está aberta em um monitor de outra escala.
	 */
	private static boolean isAbertaEmMonitorDeOutraEscala(final Window janela) {
		GraphicsConfiguration configuracaoMonitorPrincipal = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice()
				.getDefaultConfiguration();

		GraphicsConfiguration configuracaoJanela = janela.getGraphicsConfiguration();

		return configuracaoJanela != null && (configuracaoJanela.getDefaultTransform().getScaleX()
				!= configuracaoMonitorPrincipal.getDefaultTransform().getScaleX());
	}

	/**
	 * Invalida um componente e todos os seus sub-componentes, se houver.
	 *
	 * @param componente a invalidar a componente e suas sub-componentes se houver.
	 */
	private static void invalidarRecursivo(final Component componente) {
		componente.invalidate();
		if (componente instanceof Container) {
			Arrays.stream(((Container) componente).getComponents())
					.forEach(UtilDesktop::invalidarRecursivo);
		}
	}

	/**
	 * Instala um mecanismo para refazer o layout (invalidar, revalidar e repintar) automaticamente caso as janelas
	 * sejam abertas em monitores com escala diferente do monitor principal. E ouvir alterações de monitor.
	 */
	private static void instalarRefazerLayoutAoTrocarMonitor() {
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED) {
				// abriu janela, verificar se é mesmo monitor e se precisa repintar
				var janela = ((WindowEvent) e).getWindow();
				var listeners = Arrays.asList(janela.getPropertyChangeListeners(FilaSMSUtil.IIiiIiiiiIIii("")));

				if (!listeners.contains(REFAZER_LAYOUT_AO_TROCAR_MONITOR)) {
					janela.addPropertyChangeListener(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
							REFAZER_LAYOUT_AO_TROCAR_MONITOR);
				}

				if (isAbertaEmMonitorDeOutraEscala(janela)) {
					refazerLayout(janela);
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Inicia o LookAndFeel de acordo com o SO.
	 */
	public static void iniciarLookAndFeel() {
		UtilDesktop.bloquearLookAndFeelNimbus();
		JideJavaCompatPatcher.patch();
		UtilDesktop.instalarRefazerLayoutAoTrocarMonitor();
		UIManager.put(FilaSMSUtil.IIiiIiiiiIIii(""),
				UtilDesktop.class.getClassLoader());

		if (Util.isLinux()) {
			try {
				UIManager.setLookAndFeel(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
					| UnsupportedLookAndFeelException e) {
				throw new UnicoException(FilaSMSUtil.IIiiIiiiiIIii(""), e);
			}

			final int tamanhoFonte = 11;

			LookAndFeelFactory.installJideExtension(4);

			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.PLAIN, tamanhoFonte));
			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""), new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.PLAIN, tamanhoFonte));
			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.PLAIN, tamanhoFonte + 1));
			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""), new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.PLAIN, tamanhoFonte + 1));
			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""), new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.PLAIN, tamanhoFonte + 1));
			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.PLAIN, tamanhoFonte + 1));
			UIManager.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""), new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.PLAIN, tamanhoFonte + 1));
		} else if (Util.isMac()) {
			try {
				UIManager.setLookAndFeel(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
				LookAndFeelFactory.installJideExtension(4);

				UIManager.put(FilaSMSUtil.IIiiIiiiiIIii(""),
						new Font(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Font.PLAIN, 10));
				UIManager.put(FilaSMSUtil.IIiiIiiiiIIii(""),
						new Font(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Font.PLAIN, 10));

				System.setProperty(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			} catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException
					| IllegalAccessException e) {
				throw new UnicoException(FilaSMSUtil.IIiiIiiiiIIii(""), e);
			}
		} else {
			UtilDesktop.instalarLookAndFeelPadraoComExtensao();
		}
		UtilDesktop.instalarDicaVaziaInvisivel();
	}

	/**
	 * Instala uma implementação de dica que torna invisíveis as dicas vazias.
	 */
	public static void instalarDicaVaziaInvisivel() {
		Object toolTipImplementacao = UIManager.get(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		if (BasicToolTipUI.class.getName().equals(toolTipImplementacao)
				|| MetalToolTipUI.class.getName().equals(toolTipImplementacao)) {
			UIManager.put(FilaSMSUtil.IIiiIiiiiIIii(""), UnicoToolTipUI.class.getName());
		}
	}

}

/*
 * Swing panel that shows an image in an inner ImagePanel above a row of buttons for webcam
 * capture, choosing a file, clearing and opening the image in the system viewer. Images arrive
 * from the file chooser (size-checked against a per-branch property), the webcam dialog, a byte
 * array, a BufferedImage or a path, and each is handed to ImagePanel, which also keeps the pixel
 * type later used for re-encoding. caminhoImagem remembers the path of a chosen file, so the
 * chooser can reopen its folder and the viewer can open the file itself. The byte getters redraw
 * the shown image into a new BufferedImage of the stored type and encode it with ImageIO, picking
 * the format by whether it has alpha.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class UnicoImagePanel extends JPanel {

	public static final long serialVersionUID = 1682297042621120519L;
	/**
	 * Sole holder of the displayed image and its pixel type; created once in the constructor with
	 * the required flag.
	 */
	private final ImagePanel imagePanel;
	private JPanel panelBotoes;
	private UnicoButton btnCapturaWebcam;
	private UnicoButton btnBuscaImagem;
	private UnicoButton btnLimparImagem;
	private UnicoButton btnVisualizarImagem;
	/**
	 * Path of the last chosen or assigned file; cleared by setImage(byte[]) and limparImagem, read
	 * by getDiretorioInicialChooser and visualizarImagem.
	 */
	private String caminhoImagem;
	/**
	 * Raised by chooser approval and by a webcam capture that returns an image, lowered by
	 * setImagem (so also by limparImagem); setImage(byte[]) leaves it unchanged.
	 */
	private boolean selecionouImagem;

	public UnicoImagePanel() {
		this(false);
	}

	public UnicoImagePanel(boolean isObrigatorio) {
		super();
		setLayout(new BorderLayout());
		imagePanel = new ImagePanel(isObrigatorio);
		add(imagePanel, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		add(getPanelBotoes(), TemaFactory.IIiiIiiiiIIii(""));
	}

	/**
	 * The flag is raised before the size check, so it stays true even when the file is then
	 * rejected with an exception.
	 */
	private void buscaImagem() throws UnicoMensagemUsuarioException {

		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setCurrentDirectory(getDiretorioInicialChooser());
		chooser.setFileFilter(new FileNameExtensionFilter(SenhaMagicaDialog.IIiiIiiiiIIii(""),
				TemaFactory.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
				SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii("")));

		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			selecionouImagem = true;
			// divide with only a rounding mode keeps the dividend's scale, which is zero for a
			// value built from a long, so the quotient is already whole (rounded half-even) and
			// setScale(0, DOWN) leaves it unchanged.
			BigDecimal tamanhoArquivoKB = new BigDecimal(chooser
					.getSelectedFile().length()).divide(Util.MIL_VINTE_QUATRO,
					RoundingMode.HALF_EVEN)
					.setScale(0, RoundingMode.DOWN);

			// 409: property holding the maximum image size in KB
			int tamanhoMaximoKB = PropriedadeRN.getInstance()
					.getPropriedadeInt(Contexto.getInstance().getSessao()
							.getFilial(), 409);
			// Only a strictly larger file is rejected; one exactly at the limit passes, and on
			// rejection neither the image nor caminhoImagem changes.
			if (tamanhoArquivoKB
					.compareTo(new BigDecimal(tamanhoMaximoKB)) > 0) {
				throw new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""),
						new StringBuilder()
								.append(TemaFactory.IIiiIiiiiIIii(""))
								.append(tamanhoMaximoKB)
								.append(SenhaMagicaDialog.IIiiIiiiiIIii("")).toString());
			}
			imagePanel.setImage(chooser.getSelectedFile().getPath());
			caminhoImagem = chooser.getSelectedFile().getAbsolutePath();
		}
	}

	/**
	 * Starts in the folder of the last chosen file if that folder still exists, otherwise in the
	 * folder named by a system property.
	 */
	private File getDiretorioInicialChooser() {
		if (!Util.stringNullOrEmpty(caminhoImagem)) {
			File arquivo = new File(caminhoImagem);
			if (arquivo.getParentFile() != null
					&& arquivo.getParentFile().isDirectory()) {
				return arquivo.getParentFile();
			}
		}
		return new File(System.getProperty(TemaFactory.IIiiIiiiiIIii("")));
	}

	/**
	 * Only reads the dialog's image after setVisible returns; caminhoImagem is left as it was.
	 */
	private void capturaWebcam() {

		UnicoCapturaWebcam capturaWebcam = new UnicoCapturaWebcam();
		capturaWebcam.setVisible(true);
		if (capturaWebcam.getImagem() != null) {
			selecionouImagem = true;
			imagePanel.setImage(capturaWebcam.getImagem());
		}
	}

	/**
	 * A null image falls through to TYPE_INT_RGB, which is how limparImagem resets the type; the
	 * type is set before the image so ImageIO encoding later matches it.
	 */
	public void setImagem(BufferedImage bufferedImage) {
		int typeImageBytes = BufferedImage.TYPE_INT_RGB;
		if(bufferedImage != null){
			if(bufferedImage.getColorModel().hasAlpha()){
				typeImageBytes = BufferedImage.TYPE_INT_ARGB;
			}
		}
		imagePanel.setTipoImagem(typeImageBytes);
		imagePanel.setImage(bufferedImage);
		selecionouImagem = false;
	}

	/**
	 * Null input does nothing; if ImageIO.read throws, the ImageIcon decoder is tried instead, and
	 * if ImageIO returns null for an unknown format no image is set.
	 */
	public void setImage(byte[] imagemBytes) {
		if (imagemBytes != null) {
			BufferedImage bufferedImage;
			BufferedImage imageConvertida = null;
			try {
				bufferedImage = ImageIO.read(new ByteArrayInputStream(imagemBytes));
				imageConvertida = bufferedImage;
			} catch (Throwable e) {
				ImageIcon imageIcon = new ImageIcon(imagemBytes);
				bufferedImage = (BufferedImage) imageIcon.getImage();
				imageConvertida = bufferedImage;
			}
			
			if (imageConvertida != null) {
				
				int typeImageBytes = BufferedImage.TYPE_INT_RGB;
				if(bufferedImage.getColorModel() != null){
					if(bufferedImage.getColorModel().hasAlpha()){
						typeImageBytes = BufferedImage.TYPE_INT_ARGB;
					}
				}
				
				imagePanel.setTipoImagem(typeImageBytes);
				imagePanel.setImage(bufferedImage);
			}
			// Cleared even when decoding yields nothing, so the viewer then falls back to the
			// in-memory image.
			caminhoImagem = null;
		}
	}

	public Image getImage() {
		return imagePanel.getImage();
	}

	public int getTipoImagem() {
		return imagePanel.getTipoImagem();
	}

	/**
	 * Returns null when there is no image or its size is not positive; the format depends on the
	 * alpha of the copy, which follows the stored type rather than the source image.
	 */
	public byte[] getImageByteArray() {
		if (getImage() != null && getImage().getWidth(null) > 0 && getImage().getHeight(null) > 0) {

			BufferedImage imagemBytes = new BufferedImage(getImage().getWidth(null),
					getImage().getHeight(null), getTipoImagem());
			Graphics2D g2d = imagemBytes.createGraphics();
			g2d.drawImage(getImage(), 0, 0, null);
			ByteArrayOutputStream bytesOut = null;
			byte[] bytes;
			try {
				bytesOut = new ByteArrayOutputStream();
				String extensao = SenhaMagicaDialog.IIiiIiiiiIIii("");
				if(imagemBytes.getColorModel().hasAlpha()){
					extensao = TemaFactory.IIiiIiiiiIIii("");
				}
				ImageIO.write(imagemBytes, extensao, bytesOut);
				bytes = bytesOut.toByteArray();
			} catch (IOException e) {
				throw new UnicoException(SenhaMagicaDialog.IIiiIiiiiIIii(""), e);
			} finally {
				// Flush and close failures are only logged so the already-built array is still
				// returned.
				if (bytesOut != null) {
					try {
						bytesOut.flush();
						bytesOut.close();
					} catch (IOException e) {
						UnicoTratamentoExcecao.logar(e);
					}
				}
			}
			return bytes;
		}
		return null;
	}

	/**
	 * width, height and scale go straight to Image.getScaledInstance, where scale is one of the
	 * Image.SCALE_ hints and a negative width or height keeps the aspect ratio; unlike
	 * getImageByteArray, an IOException here yields null instead of an exception.
	 */
	public byte[] getImageRedimensionada(int width, int height, int scale) {
		
		Image imagem = getImage();
		
		if (imagem != null && imagem.getWidth(null) > 0 && imagem.getHeight(null) > 0) {
			
			BufferedImage bufferedImage = toBufferedImage(imagem);
			Image imagemBytes = bufferedImage.getScaledInstance(width, height, scale);
			BufferedImage bufferedimagemBytes = new BufferedImage(
					imagemBytes.getWidth(null), imagemBytes.getHeight(null),
					getTipoImagem());
			Graphics g = bufferedimagemBytes.createGraphics();
			g.drawImage(imagemBytes, 0, 0, null);

			try (ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();) {
				String extensao = TemaFactory.IIiiIiiiiIIii("");
				if(bufferedimagemBytes.getColorModel().hasAlpha()){
					extensao = SenhaMagicaDialog.IIiiIiiiiIIii("");
				}
				ImageIO.write(bufferedimagemBytes, extensao, bytesOut);
				return bytesOut.toByteArray();
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Each button getter builds its button once and returns the same instance after, so
	 * getPanelBotoes and setEnableBotoes share it.
	 */
	public UnicoButton getBtnCapturaWebcam() {
		if (btnCapturaWebcam == null) {
			btnCapturaWebcam = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""),
					SenhaMagicaDialog.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.WEBCAM);
			btnCapturaWebcam.addActionListener(e -> capturaWebcam());
		}
		return btnCapturaWebcam;
	}

	public UnicoButton getBtnBuscaImagem() {
		if (btnBuscaImagem == null) {
			btnBuscaImagem = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""),
					SenhaMagicaDialog.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);
			// Size rejection from buscaImagem is handed to UnicoTratamentoExcecao instead of
			// escaping the listener.
			btnBuscaImagem.addActionListener(e -> {
				try {
					buscaImagem();
				} catch (UnicoMensagemUsuarioException e2) {
					UnicoTratamentoExcecao.tratarErro(e2);
				}
			});
		}
		return btnBuscaImagem;
	}

	public UnicoButton getBtnLimparImagem() {
		if (btnLimparImagem == null) {
			btnLimparImagem = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""),
					SenhaMagicaDialog.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.LIMPAR);
			btnLimparImagem.addActionListener(e -> limparImagem());
		}
		return btnLimparImagem;
	}

	/**
	 * Path is cleared last so visualizarImagem no longer opens the earlier file after a clear.
	 */
	public void limparImagem() {
		setImagem(null);
		imagePanel.repaint();
		caminhoImagem = null;
	}

	public UnicoButton getBtnVisualizarImagem() {
		if (btnVisualizarImagem == null) {
			btnVisualizarImagem = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""),
					SenhaMagicaDialog.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.VISUALIZAR);
			btnVisualizarImagem.addActionListener(e -> visualizarImagem());
		}
		return btnVisualizarImagem;
	}

	/**
	 * Prefers opening the file at caminhoImagem; otherwise writes the current image to a temporary
	 * file and opens that, and with neither it does nothing; IOException becomes a user message.
	 */
	private void visualizarImagem() {
		File arquivo = getArquivo(caminhoImagem);
		try {
			if (arquivo != null && arquivo.exists() && arquivo.isFile()) {
				Desktop.getDesktop().open((arquivo));
			} else if (imagePanel.getImage() != null) {
				BufferedImage bufferedImage = toBufferedImage(imagePanel.getImage());
				String extensao = TemaFactory.IIiiIiiiiIIii("");
				if(bufferedImage.getColorModel().hasAlpha()){
					extensao = SenhaMagicaDialog.IIiiIiiiiIIii("");
				}
				// The temporary file's prefix is the current time in milliseconds, which is always
				// longer than the three characters createTempFile needs.
				File file = File.createTempFile(Long.toString(System.currentTimeMillis()), new StringBuilder().append(TemaFactory.IIiiIiiiiIIii("")).append(extensao).toString());
				ImageIO.write(bufferedImage, extensao, file);
				Desktop.getDesktop().open(file);
			}
		} catch (IOException e) {
			UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), e));
		}
	}

	/**
	 * A BufferedImage is returned as the same object, not a copy; any other Image is drawn into a
	 * new one of the stored type.
	 */
	private BufferedImage toBufferedImage(Image img) {
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), getTipoImagem());
		Graphics g = bimage.getGraphics();
		g.drawImage(img, 0, 0, null);
		return bimage;
	}

	public JPanel getPanelBotoes() {
		if (panelBotoes == null) {
			panelBotoes = new JPanel();
			panelBotoes.add(getBtnCapturaWebcam());
			panelBotoes.add(getBtnBuscaImagem());
			panelBotoes.add(getBtnLimparImagem());
			// The view button is only added where java.awt.Desktop is supported, since
			// visualizarImagem calls it.
			if (Desktop.isDesktopSupported()) {
				panelBotoes.add(getBtnVisualizarImagem());
			}
		}
		return panelBotoes;
	}

	/**
	 * The view button is not touched, so viewing stays possible when editing is disabled.
	 */
	public void setEnableBotoes(boolean enable) {
		getBtnBuscaImagem().setEnabled(enable);
		getBtnCapturaWebcam().setEnabled(enable);
		getBtnLimparImagem().setEnabled(enable);

	}

	public ImagePanel getImagePanel() {
		return imagePanel;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	/**
	 * A null or empty path is stored but the displayed image is kept.
	 */
	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
		if (!Util.stringNullOrEmpty(caminhoImagem)) {
			imagePanel.setImage(caminhoImagem);
		}
	}

	public void setSelecionouImagem(boolean selecionouImagem) {
		this.selecionouImagem = selecionouImagem;
	}

	public boolean isSelecionouImagem() {
		return selecionouImagem;
	}

	private File getArquivo(String caminhoArquivo) {
		if (!Util.stringNullOrEmpty(caminhoArquivo)) {
			return new File(caminhoArquivo);
		}
		return null;
	}

}

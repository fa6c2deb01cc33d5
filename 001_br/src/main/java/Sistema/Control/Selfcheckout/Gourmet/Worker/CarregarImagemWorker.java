/*
 * Base Swing worker for loading a picture for a list item. It fetches bytes for a key off the
 * event thread, decodes them, and can scale them to fit a target size and store them in the shared
 * image cache. It then passes the image to imagemCarregada on the event thread. Subclasses supply
 * the bytes, an optional size and that callback.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.CacheImagem;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.CacheImagemKey;
import Sistema.NFCE.CertificadoEstacaoPdv;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.SwingWorker;

public abstract class CarregarImagemWorker<T extends CacheImagemKey> extends SwingWorker<BufferedImage, Void> {

	/**
	 * 10 MiB, or 10,485,760 bytes; a longer array is never decoded and yields a null image.
	 */
	private static final int TAMANHO_MAXIMO_BYTES = 1024 * 1024 * 10;

	protected static final PdvControl PC = PdvControl.getPdvControl();

	private CacheImagem cache;

	private T imagemKey;

	private MetricasGourmetSelfCheckout metricas;

	public CarregarImagemWorker(T imagemKey) {
		cache = CacheImagem.getInstance();
		this.imagemKey = imagemKey;
		this.metricas = new MetricasGourmetSelfCheckout();
	}

	@Override
	protected BufferedImage doInBackground() throws IOException {

		byte[] bytesImagem;
		// Null bytes give a null result, and imagemCarregada is still called with null.
		if ((bytesImagem = getBytesImagem(imagemKey)) == null) {
			return null;
		}

		if (bytesImagem.length > TAMANHO_MAXIMO_BYTES) {
			return null;
		}

		try (ByteArrayInputStream bais = new ByteArrayInputStream(bytesImagem)) {
			BufferedImage bufferedImage = ImageIO.read(bais);

			Dimension tamanhoDesejado;
			// With no target size, the decoded image is returned but not cached. Only resized
			// images go into the cache, under getKeyImagem.
			if ((tamanhoDesejado = getTamanhoDesejado()) == null) {
				return bufferedImage;
			}

			BufferedImage resizedImage = resizeImage(bufferedImage, (int) tamanhoDesejado.getWidth(),
					(int) tamanhoDesejado.getHeight());

			cache.put(imagemKey.getKeyImagem(), resizedImage);

			return resizedImage;
		}
	}

	protected MetricasGourmetSelfCheckout getMetricas() {
		return metricas;
	}

	protected Dimension getTamanhoDesejado() {
		return null;
	}

	protected abstract byte[] getBytesImagem(T vendaImagem);

	protected abstract void imagemCarregada(T vendaItem, BufferedImage image);

	/**
	 * The callback runs only on success; background failures are just logged.
	 */
	@Override
	protected void done() {
		try {
			BufferedImage image = get();
			imagemCarregada(this.imagemKey, image);
		}
		catch (InterruptedException | ExecutionException e) {
			PC.getLog().escreveErro(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 * Keeps the aspect ratio and fixes the requested length of the longer side. For example,
	 * 800x400 with a 200x200 target gives a ratio of 2.0 and a height of 200/2 = 100, so the
	 * result is 200x100. A 300x600 image becomes 100x200, and a square image takes the else branch
	 * at full size.
	 */
	private BufferedImage resizeImage(BufferedImage originalImage, int larguraDesejada, int alturaDesejada) {
		double aspectRatio = (double) originalImage.getWidth() / originalImage.getHeight();

		if (originalImage.getWidth() > originalImage.getHeight()) {
			alturaDesejada = (int) (larguraDesejada / aspectRatio);
		}
		else {
			larguraDesejada = (int) (alturaDesejada * aspectRatio);
		}

		// The new image uses the source image type and is drawn scaled with bilinear
		// interpolation; dispose frees the graphics context.
		BufferedImage resizedImage = new BufferedImage(larguraDesejada, alturaDesejada, originalImage.getType());
		Graphics2D g = resizedImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(originalImage, 0, 0, larguraDesejada, alturaDesejada, null);
		g.dispose();

		return resizedImage;
	}

}

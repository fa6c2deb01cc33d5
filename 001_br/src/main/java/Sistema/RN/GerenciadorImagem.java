/*
 * Caches product images as files on disk and downloads missing ones on one background thread.
 * addDownloadImagem queues products and wakes that thread through lock. The thread drains fila and
 * calls download for each product that has no cached file. While download runs, the id is kept in
 * baixando, so esperarDownload can poll until that download ends or times out. Queuing and waiting
 * are active only when both configuration switches read 1.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.net.util.Base64;

import evdemex.dto.pdv.ImagemProdutoRequest;

public class GerenciadorImagem implements Runnable {
	public static final String DIR_IMG = StatusMonitor.decodifica("");
	static {
		// Static initializers run in textual order, so this directory exists before the singleton
		// below is built.
		Util.criarDiretorio(ValidaConfiguracoes.decodifica(""));
	}
	private static final GerenciadorImagem instance = new GerenciadorImagem();
	public static GerenciadorImagem getInstance() {
		return instance;
	}
	
	private final PdvControl pc = PdvControl.getPdvControl();
	private final Object lock = new Object();
	private final Queue<ProdutoPdv> fila = new ConcurrentLinkedQueue<>();
	private final Set<Long> baixando = new HashSet<>();
	private final boolean downloadImagem = pc.getConfiguracao().getInt(StatusMonitor.decodifica("")) == 1 &&
		pc.getConfiguracao().getInt(ValidaConfiguracoes.decodifica("")) == 1;
	/**
	 * The configured timeout, read as seconds, is turned into milliseconds for esperarDownload.
	 */
	private final int timeOutDownloadImagem = pc.getConfiguracao().getInt(StatusMonitor.decodifica("")) * 1000;
	private Thread t;

	private GerenciadorImagem() {
		if(downloadImagem) {
			// t is assigned before start, so run can read it. When downloads are off no thread
			// exists, and addDownloadImagem never fills the queue.
			t = new Thread(this, getClass().getSimpleName());
			t.start();
		}
	}

	@Override
	public void run() {
		while (t.isAlive()) {
			synchronized (lock) {
				try {
					// The thread blocks on lock only while the queue is empty, and
					// addDownloadImagem notifies under the same lock. An interrupt ends the thread
					// with an UnicoException.
					if (fila.isEmpty()) {
						lock.wait();
					}
				} catch (InterruptedException e) {
					throw new UnicoException(ValidaConfiguracoes.decodifica(""), e);
				}
			}
			consumir();
		}
	}

	private void consumir() {
		ProdutoPdv pdv;
		while ((pdv = fila.poll()) != null) {
			if(getImagem(pdv.getId()) == null) {
				download(pdv.getId());
			}
		}
	}

	public File getImagem(Long idProduto) {
		// Two candidate files are checked in order and the first that exists is returned; null
		// means neither exists.
		File f = new File(StatusMonitor.decodifica(""), idProduto + ValidaConfiguracoes.decodifica(""));
		if(f.exists()) {
			return f;
		}
		f = new File(StatusMonitor.decodifica(""), idProduto + ValidaConfiguracoes.decodifica(""));
		if(f.exists()) {
			return f;
		}
		return null;
	}

	public File download(Long idProduto) {
		try {
			baixando.add(idProduto);
			String imagem = pc.getRemotoClient().getImagemProduto(new ImagemProdutoRequest(idProduto));
			if(!Util.stringNullOrEmpty(imagem)) {
				File f = new File(StatusMonitor.decodifica(""), idProduto + ValidaConfiguracoes.decodifica(""));
				Util.byteArray2File(Base64.decodeBase64(imagem), f);
				return f;
			}
			// produto sem imagem: grava um arquivo vazio para não baixar de novo
			File f = new File(StatusMonitor.decodifica(""), idProduto + ValidaConfiguracoes.decodifica(""));
			Util.byteArray2File(new byte[0], f);
			return f;
		} catch (UnicoMensagemUsuarioException e) {
			pc.getLog().escreveErro(StatusMonitor.decodifica(""), e);
			return null;
		} finally {
			// Removing the id in finally ends any esperarDownload wait on it, even when the
			// download throws.
			baixando.remove(idProduto);
		}
	}

	public void addDownloadImagem(DetalheItem detalheItem) {
		if(!downloadImagem) {
			return;
		}
		synchronized (lock) {
			// Duplicates are dropped with the queue's contains, which depends on ProdutoPdv
			// equality; notifyAll is sent either way.
			if(!fila.contains(detalheItem.getProduto())) {
				fila.offer(detalheItem.getProduto());
			}
			lock.notifyAll();
		}
	}

	public void esperarDownload(Long idProduto) {
		if(!downloadImagem) {
			return;
		}
		long agora = System.currentTimeMillis();
		// Only a download already under way is waited for, checked every 100 ms. An id that is
		// still queued, or not queued at all, returns at once.
		while (System.currentTimeMillis() - agora < timeOutDownloadImagem && baixando.contains(idProduto)) {
			Util.espera(100);
		}
	}

	public void excluirImagens() {
		File[] arquivos = new File(ValidaConfiguracoes.decodifica("")).listFiles();
		// listFiles gives null when the directory is missing or unreadable, and then nothing is
		// deleted.
		if (arquivos != null) {
			for (int i = 0; i < arquivos.length; i++) {
				Util.excluirArquivo(arquivos[i]);
			}
		}
	}
}

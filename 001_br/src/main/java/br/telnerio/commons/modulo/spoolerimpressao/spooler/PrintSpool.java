/*
 * Runs a background print queue. queueJob writes each request to disk on a single-thread executor
 * and adds the job to a shared concurrent queue. The thread built by start takes one job per delay
 * period, prints it through printJob, and then either finalizes it or puts it back in the queue.
 * printJob finds the sheets of the request's print point, sets up a non-fiscal printer for each
 * sheet, and sends the text over a socket or through the printer object. Listeners hear when a job
 * is queued, printing, failed or finalized.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidoAtualizarMagentoEcommerce;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import evlarix.impressao.ImpressaoPedidoEvlarixManager;

public class PrintSpool {

	/**
	 * The worker stops re-queueing a job once printJob has raised its failure count to this value.
	 * With 3, the job's file is deleted and listeners get finalized instead of failed.
	 */
	static int NUMERO_MAXIMO_DE_FALHAS = 3;
	
	/**
	 * Pause in milliseconds after each poll, set to 1000 by the constructor. At most one job
	 * starts per second, plus its print time.
	 */
	long delayMs;
	/**
	 * Runs enqueue work (disk write, then queue add) off the caller's thread, one task at a time
	 * in submission order.
	 */
	private Executor queueExecutor = Executors.newSingleThreadExecutor();
	Thread dequeueThread;
	/**
	 * Shared by the executor thread, the worker thread and cancelJob's caller.
	 */
	ConcurrentLinkedQueue<PrintJob> queue = new ConcurrentLinkedQueue<>();

	/**
	 * Notified in registration order from the executor and worker threads.
	 */
	private List<PrintJobListener> listeners;

	public PrintSpool() {
		delayMs = 1000;
		listeners = new ArrayList<>();
	}

	public void start() {
		// Restarting interrupts any worker that is still alive before a new one is created.
		if (dequeueThread != null && dequeueThread.isAlive()) {
			dequeueThread.interrupt();
		}

		dequeueThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// An InterruptedException from the sleep is only logged, and the loop checks the
				// thread in the field again.
				while (dequeueThread.isAlive()) {
					try {
						if (!queue.isEmpty()) {
							PrintJob job = queue.poll();

							job.setStatus(PrintJobStatus.PRINTING);
							notifyPrintJobPrinting(job);

							boolean success = printJob(job);

							// Success or a reached limit ends the job. For example, a third failed
							// attempt raises the count to 3, so the file is deleted here. On
							// success, printJob has already deleted the file.
							if (success || job.getNumeroFalhas() >= NUMERO_MAXIMO_DE_FALHAS) {
								if (job.getNumeroFalhas() >= NUMERO_MAXIMO_DE_FALHAS) {
									deletePrintRequestFromDisk(job);
								}
								notifyPrintJobFinalized(job);
							} else {
								SpoolerLogger.erro(PromptControler.IiIIiiiiiiIiiI("") + job);

								notifyPrintJobFailed(job);
								// Re-queueing goes through queueJob with the file already set, so
								// the request is not written again. The job lands behind any jobs
								// queued in the meantime.
								queueJob(job);
							}
						}
						Thread.sleep(delayMs);
					} catch (InterruptedException e) {
						SpoolerLogger.erro(RPSJoinville.IiIIiiiiiiIiiI("") + delayMs + PromptControler.IiIIiiiiiiIiiI(""), e);
					}
				}
			}
		});

		dequeueThread.setName(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));
		dequeueThread.start();
	}

	public void queueJob(final PrintJob job) {
		queueExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// Only the first enqueue writes the request to disk; retries reuse the stored
				// file.
				if (job.getPrintRequestFile() == null) {
					File file = PrintRequestIO.writeToDisk(job.getRequest());
					job.setPrintRequestFile(file);
				}

				queue.add(job);

				notifyPrintJobQueued(job);
			}
		});

	}

	/**
	 * Only a job that is not printing and is still in the queue can be removed. Removal deletes
	 * its file and returns true; otherwise the result is false and no listener is notified.
	 */
	public boolean cancelJob(PrintJob job) {

		boolean canceled = false;

		if (job.getStatus() != PrintJobStatus.PRINTING) {
			if (queue.contains(job)) {
				canceled = queue.remove(job);
				if (canceled) {
					deletePrintRequestFromDisk(job);
				}
			}
		}

		return canceled;
	}

	/**
	 * Looks up the print point by the request's code and tries every sheet of it. An unknown point
	 * or an empty sheet list leaves printed false, which counts as one failure.
	 */
	final boolean printJob(PrintJob job) {
		boolean printed = false;
		PrintRequest request = job.getRequest();
		PontoImpressao ponto = PontoImpressaoRN.getInstance().buscarPorCodigo(request.getCodigoPontoImpressao());

		if (ponto != null) {

			List<PontoImpressao> folhas = PontoImpressaoFolhaRN.getInstance().buscarFolhas(ponto);

			// the result of the last sheet decides the outcome of the job
			for (PontoImpressao pi : folhas) {
				try {
					ModeloImpressoraNaoFiscal modeloImpressora = pi.getModeloImpressora();

					if (modeloImpressora != null) {
						int numLinhasPapel = ImpressaoPedidoEvlarixManager.getNumLinhasAvancoPapelPonto(pi);
						double espacamentoEntreLinhas = pi.getEspacoEntreLinhas().doubleValue();
						String impressora = pi.getImpressora();
						ImpressoraNaoFiscal impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);
						boolean isCorteParcial = pi.isCorteParcial();
						boolean comUacentos = true;
						impressoraNaoFiscal.setCorteParcial(isCorteParcial);
						impressoraNaoFiscal.setNaoCriarPrintService(pi.isConexaoRede());
						impressoraNaoFiscal.setEspacamentoEntreLinhas(espacamentoEntreLinhas);
						// The printer is set up from the sheet's settings, then gets its header
						// and logo from the request.
						impressoraNaoFiscal.inicializa(impressora, numLinhasPapel, null, comUacentos);

						String[] cabecalho = request.getCabecalho();
						byte[] logomarca = request.getLogoTipo();

						impressoraNaoFiscal.setCabecalho(cabecalho);
						impressoraNaoFiscal.setLogoTipo(logomarca);

						if (pi.isConexaoRede()) {
							// Network sheets get the bytes from getBytesImpressao written to the
							// sheet's IP and port. Try-with-resources closes the stream and
							// socket, and an IOException marks this sheet as failed.
							try (Socket printSocket = new Socket(pi.getIp(), pi.getPorta()); DataOutputStream os = new DataOutputStream(printSocket.getOutputStream())) {
								SpoolerLogger.info(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + job);

								os.write(impressoraNaoFiscal.getBytesImpressao(new String(request.getData(), RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""))));

								os.flush();

								printed = true;

							} catch (IOException e) {
								SpoolerLogger.erro(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + pi.getDescricao() + RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""), e);
								printed = false;
							}

						} else {
							SpoolerLogger.info(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + job);
							// Local sheets print through the printer object, decoding the request
							// data with the same charset as the network path.
							impressoraNaoFiscal.imprimir(new String(request.getData(), RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI("")));
							printed = true;

						}

					} else {
						SpoolerLogger.erro(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + pi.getDescricao() + RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));
						printed = false;
					}
				} catch (UnicoMensagemUsuarioException | UnsupportedEncodingException e) {
					SpoolerLogger.erro(e);
					printed = false;
				}
			}
		} else {
			SpoolerLogger.erro(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
			printed = false;
		}

		// Success marks the job DONE and deletes its file. Failure adds one to the count the
		// worker compares with the limit.
		if (printed) {
			job.setStatus(PrintJobStatus.DONE);
			deletePrintRequestFromDisk(job);
		} else {
			job.setNumeroFalhas(job.getNumeroFalhas() + 1);
			job.setStatus(PrintJobStatus.FAILED);
		}

		return printed;
	}

	/**
	 * Deletes only an existing non-directory file. A null or missing file is ignored, and a failed
	 * delete is only logged.
	 */
	static void deletePrintRequestFromDisk(PrintJob job) {
		File file = job.getPrintRequestFile();

		if (file != null && file.exists() && !file.isDirectory()) {
			boolean deleted = file.delete();

			if (!deleted) {
				SpoolerLogger.erro(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI("") + file + BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * Each notifier calls the listeners in registration order on the calling thread.
	 */
	final void notifyPrintJobQueued(PrintJob job) {
		for (PrintJobListener listener : listeners) {
			listener.queued(job);
		}

	}

	final void notifyPrintJobFinalized(PrintJob job) {
		for (PrintJobListener listener : listeners) {
			listener.finalized(job);
		}
	}

	final void notifyPrintJobFailed(PrintJob job) {
		for (PrintJobListener listener : listeners) {
			listener.failed(job);
		}
	}

	final void notifyPrintJobPrinting(PrintJob job) {
		for (PrintJobListener listener : listeners) {
			listener.printing(job);
		}
	}

	public void addPrintJobListener(PrintJobListener listener) {
		listeners.add(listener);
	}

}

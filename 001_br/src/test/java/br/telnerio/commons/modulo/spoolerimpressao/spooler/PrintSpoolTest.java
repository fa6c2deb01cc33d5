/*
 * Drives PrintSpool through a PrintJobListener and through the queue field, which the test reaches
 * directly from the same package. queueJob is expected to report the job through queued on another
 * thread, with the job still PENDING and its saved file kept. cancelJob is expected to succeed
 * only for a queued job that is not printing. Cancelling removes the job from the queue and
 * deletes its file, and a second cancel of the same job returns false.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/** The spooler's queue: a received job waits in the queue until printed, and only a waiting job can be cancelled. */
class PrintSpoolTest {

	/**
	 * Builds a job with an empty request and the given file as its saved request; passing null
	 * leaves the job with no file.
	 */
	private static PrintJob trabalho(File arquivo) {
		PrintJob job = new PrintJob();
		job.setRequest(new PrintRequest());
		job.setPrintRequestFile(arquivo);
		return job;
	}

	@Test
	void trabalhoNaFilaPodeSerCanceladoEnquantoNaoImprime() throws Exception {
		PrintSpool spool = new PrintSpool();
		// queued arrives on a spool thread, so the list the listener writes to has to be
		// thread-safe.
		List<PrintJob> enfileirados = new CopyOnWriteArrayList<>();
		spool.addPrintJobListener(new PrintJobListener() {
			public void queued(PrintJob job) { enfileirados.add(job); }
			public void finalized(PrintJob job) { }
			public void failed(PrintJob job) { }
			public void printing(PrintJob job) { }
		});
		File arquivo = File.createTempFile("spool", ".job");
		arquivo.deleteOnExit();
		PrintJob job = trabalho(arquivo);
		PrintJob imprimindo = trabalho(null);
		imprimindo.setStatus(PrintJobStatus.PRINTING);
		// The job is added to the queue field directly, not through queueJob, so the queue holds a
		// job already in the PRINTING state that cancelJob must refuse.
		spool.queue.add(imprimindo);

		spool.queueJob(job);
		// Polls up to 100 times at 20 ms, about 2 seconds, for the asynchronous queued call before
		// asserting.
		for (int i = 0; i < 100 && enfileirados.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(List.of(job), enfileirados);
		assertEquals(arquivo, job.getPrintRequestFile(), "o arquivo ja gravado e mantido");
		assertEquals(PrintJobStatus.PENDING, job.getStatus());

		assertFalse(spool.cancelJob(imprimindo), "trabalho em impressao nao se cancela");
		assertTrue(spool.queue.contains(imprimindo));
		// Cancelling the waiting job has to remove it from the queue and delete its file on disk,
		// which the next two assertions check.
		assertTrue(spool.cancelJob(job));
		assertFalse(spool.queue.contains(job));
		assertFalse(arquivo.exists(), "cancelar apaga o pedido gravado em disco");
		assertFalse(spool.cancelJob(job), "fora da fila nao ha o que cancelar");
	}
}

/*
 * Quartz job that, on each trigger, reads a command string from UnicoProperties, appends a suffix,
 * runs it as an operating-system process and collects its standard output as text. Control flows
 * from execute to sync to startSync to execCommand. Any Throwable from that chain is caught in
 * execute and logged through BILogger, so the scheduler never receives an exception from this job.
 */
package br.telnerio.commons.modulo.c3po.bi;

import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.bi.util.BILogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Priority;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Quartz will not start a second run of this job while a previous run is still executing.
 */
@DisallowConcurrentExecution
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class BIJob implements Job {

	public static final String JOB_NAME = "";
	public static final String TRIGGER_NAME = "";

	/**
	 * Evaluates to 600, the bitwise AND of 0x13da and 0x6e7d.
	 */
	public static final Integer ITERATION_TIME = 0x13da & 0x6e7d;

	@Override
	public void execute(JobExecutionContext context) {

		try {
	
			this.sync();

		} catch (Throwable t) {

			BILogger.getInstance().getLogger().log(Priority.ERROR, "", t);

		}

	}

	public void sync() {

		
		this.startSync();
		

	}

	private void startSync() {

		UnicoProperties unicoProperties = new UnicoProperties();
		String valor = unicoProperties.getProperty("");
		// A missing or empty property falls back to a default command string before the suffix is
		// appended.
		if (Util.stringNullOrEmpty(valor)) {
			valor = "";
		}
		valor += "";
		
		execCommand(valor);
	}
	
	/**
	 * Synchronized on the class, so concurrent callers run their commands one at a time; returns
	 * the process output, or an error text if starting or reading the process throws IOException.
	 */
	private static synchronized String execCommand(final String command) {
		final StringBuffer buffer = new StringBuffer();
		String retorno = null;
		// 3 >> 2 is 0, so the first line gets no leading newline; output lines a and b yield
		// "a\nb" with no trailing newline.
		int count = 3 >> 2;
		try {
			Process p = Runtime.getRuntime().exec(command);
			BufferedReader bri = new BufferedReader(new InputStreamReader(p.getInputStream()));

			for (String line; (line = bri.readLine()) != null;) {
				if (count > 0) {
					buffer.append("\n");
				}
				count++;
				buffer.append(line);
			}
			retorno = buffer.toString();
			bri.close();
		} catch (IOException e) {
			retorno = String.format("", command, e.toString());
			BILogger.getInstance().getLogger().log(Priority.ERROR, "", e);
		}
		return retorno;
	}

}

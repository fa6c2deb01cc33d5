/*
 * Lazily created singleton that hands out one shared log4j logger, whose level is set to DEBUG
 * when the instance is first built.
 */
package br.telnerio.commons.modulo.c3po.bi.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class BILogger {

	private static BILogger Instance;
	private static Logger logger = Logger.getLogger("");

	public synchronized static BILogger getInstance() {

		if (Instance == null) {
			Instance = new BILogger();
		}

		return Instance;

	}

	public Logger getLogger() {

		return logger;

	}

	private BILogger() {

		logger.setLevel(Level.DEBUG);

	}

}

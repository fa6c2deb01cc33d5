/*
 * Lazily creates one shared RESTLogger whose log4j logger is fetched once in the static
 * initializer and set to DEBUG when that instance is built, so callers reach it through
 * getInstance().getLogger().
 */
package br.telnerio.commons.modulo.r2d2rest.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import evlarix.unipluspos.CacheTemporario;

public class RESTLogger {

    private static RESTLogger INSTANCE;
    private static Logger logger;

    static {
        logger = Logger.getLogger(CacheTemporario.IiIIiiiiiiIiiI(""));
    }

    /**
     * Synchronized so that concurrent first calls cannot each build an instance.
     */
    public static synchronized RESTLogger getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RESTLogger();
        }

        return INSTANCE;
    }

    private RESTLogger() {
        logger.setLevel(Level.DEBUG);
    }

    public Logger getLogger() {
        return logger;
    }

}

/*
 * Gives lazily created, single shared access to one log4j logger named by
 * DadosOperacaoCiot.IiIIiiiiiiIiiI(""); creating the only instance sets that logger to DEBUG.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.utils;

import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ECommerceLogger {

    private static ECommerceLogger Instance;
    
    private static Logger logger = Logger.getLogger(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
    
    /**
     * Synchronized so two threads cannot both create an instance.
     */
    public static synchronized ECommerceLogger getInstance() {
        if(Instance == null) {
            Instance = new ECommerceLogger();
        }

        return Instance;
    }

    public Logger getLogger() {
        return logger;
    }

    private ECommerceLogger() {
        logger.setLevel(Level.DEBUG);
    }
}

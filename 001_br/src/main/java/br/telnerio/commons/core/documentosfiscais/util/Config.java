/*
 * Loads a properties file once, at construction, and then serves its values by key.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.util.LogSistema;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Carrega configurações do sistema
 *
 */
public class Config {

    private Properties properties;

    public Config() {
        properties = new Properties();
        FileInputStream fis = null;
        // An IOException while opening or reading is logged and leaves the properties empty or
        // partly loaded, so later lookups return null instead of failing.
        try {
            fis = new FileInputStream(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            properties.load(fis);
        } catch (IOException ioe) {
            LogSistema.escreveErroFatal(ioe);
        } finally {
            // The stream is closed in finally so it is released even when loading fails. An error
            // while closing is only logged.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ioe) {
                LogSistema.escreveErroFatal(ioe);
            }
        }
    }

    /**
     * Returns null for any key that the file did not define.
     */
    public String getString(final String key) {
        try {
            return properties.getProperty(key);
        } catch (MissingResourceException mre) {
            return null;
        }
    }

}

/*
 * Decides whether the process may write to the system-wide Preferences root by putting, removing
 * and flushing a test key. It returns true on success and false on a RuntimeException or
 * BackingStoreException.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;

import java.io.PrintStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class VerificaAdmin {

	public static boolean executandoEmModoAdmin() {  
        final Preferences preferencias = Preferences.systemRoot();  
        final PrintStream systemErr = System.err;  
        // Standard error is silenced during the attempt and restored in finally. Locking on the
        // original stream makes concurrent callers run one at a time.
        synchronized (systemErr) {  
            System.setErr(null);  
            try {  
                final String chaveTeste = ComandaItem.IiIIiiiiiiIiiI("");  
                preferencias.put(chaveTeste, TcValores.IiIIiiiiiiIiiI(""));  
                preferencias.remove(chaveTeste);  
                preferencias.flush();  
                return  ((0xea & 0xab))  !=  0;  
            } catch (final RuntimeException | BackingStoreException exceptionCapturado) {
            		return  ((0x78 & 0xf7)  &  (0xd4 & 0xab))  !=  0;  
            } finally {  
                System.setErr(systemErr);  
            }  
        }  
    }  
	
}

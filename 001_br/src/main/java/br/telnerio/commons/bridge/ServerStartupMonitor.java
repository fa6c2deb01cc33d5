/*
 * Tracks whether startup has finished, either globally through one flag or per tenant through a
 * concurrent queue of tenant names. Once the global flag is true, isIniciado returns true for
 * every tenant.
 */
package br.telnerio.commons.bridge;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ServerStartupMonitor {

    private static boolean iniciado = false;
    private static final ConcurrentLinkedQueue<String> tenantsIniciados = new ConcurrentLinkedQueue<>();

    public static boolean isIniciado(String tenant) {
        return iniciado || tenantsIniciados.contains(tenant);
    }

    public static void setIniciado(boolean aIniciado) {
        iniciado = aIniciado;
    }

    public static void addTenantIniciado(String tenant) {
        // Names already present are skipped. isIniciado only tests whether a name is present, so
        // the order of the queue does not matter.
        if(!tenantsIniciados.contains(tenant)) {
            tenantsIniciados.add(tenant);
        }
    }
}

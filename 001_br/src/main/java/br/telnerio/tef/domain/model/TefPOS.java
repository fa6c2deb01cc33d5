/*
 * Holds immutable connection data for an integrated POS: IP, port and UUID. All are final and set
 * only through the constructor.
 */
package br.telnerio.tef.domain.model;

import java.util.UUID;

/**
 * Dados de conexão de um POS integrado
 */
public class TefPOS {
    private final String ip;
    private final int porta;
    private final UUID uuid;

    /**
     * Stores the arguments without checks, so a null ip or uuid, or any port number, is kept as
     * given.
     */
    public TefPOS(String ip, int porta, UUID uuid) {
        this.ip = ip;
        this.porta = porta;
        this.uuid = uuid;
    }

    public String getIp() {
        return ip;
    }

    public int getPorta() {
        return porta;
    }

    public UUID getUuid() {
        return uuid;
    }
}

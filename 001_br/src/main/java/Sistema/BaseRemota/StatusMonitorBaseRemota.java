package Sistema.BaseRemota;

/**
 * Situacao da comunicacao do PDV com a base remota, na ordem dos textos exibidos no painel de informacoes.
 */
public enum StatusMonitorBaseRemota {
    LOCAL,
    ONLINE,
    OFFLINE,
    REPLICACAO_FALHOU
}

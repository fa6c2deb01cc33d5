package br.telnerio.commons.core.util.agendador;

/**
 * Classe encapsula o resultado da execução do backup.
 *
 *
 */
public class BackupResultado {

    private boolean backupGerado;

    private boolean tamanhoDiferente;

    private String mensagemRetorno;

    /**
     * Construtor da classe.
     *
     *
     * @param backupGerado boolean que indica se o backup foi gerado.
     * @param mensagemRetorno de retorno.
     */
    public BackupResultado(final boolean backupGerado,
            final String mensagemRetorno) {
        this(backupGerado, false, mensagemRetorno);
    }

    /**
     * Construtor da classe.
     *
     *
     * @param backupGerado boolean que indica se o backup foi gerado.
     * @param tamanhoDiferente boolean que indica se o tamanho do backup é
     * diferente.
     * @param mensagemRetorno de retorno.
     */
    public BackupResultado(final boolean backupGerado,
            final boolean tamanhoDiferente, final String mensagemRetorno) {
        super();
        this.backupGerado = backupGerado;
        this.tamanhoDiferente = tamanhoDiferente;
        this.mensagemRetorno = mensagemRetorno;
    }

    public boolean isBackupGerado() {
        return backupGerado;
    }

    public boolean isTamanhoDiferente() {
        return tamanhoDiferente;
    }

    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

}

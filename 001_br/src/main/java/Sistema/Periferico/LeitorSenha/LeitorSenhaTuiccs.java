package Sistema.Periferico.LeitorSenha;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Leitor de senha que cifra a senha do cliente (TUICCS) com a chave mestra do pinpad.
 */
public abstract class LeitorSenhaTuiccs implements LeitorSenha {

    @Override
    public abstract String obtemSenha(String mensagem, String numeroCartao) throws UnicoMensagemUsuarioException;

    public abstract void setMasterKey(int masterKey);

    public abstract int getMasterKey();

    /**
     * Obtem do pinpad a chave mestra em uso (1 DES, 2 ou 3 3DES).
     */
    public abstract int obtemMasterKey() throws UnicoMensagemUsuarioException;
}

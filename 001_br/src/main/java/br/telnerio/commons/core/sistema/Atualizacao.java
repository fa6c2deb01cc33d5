/*
 * Configures the shared SQL layer for a PostgreSQL database, updates the database and validates
 * the installed licenses. It also holds string helpers: a decoder that XORs characters with two
 * alternating keys, and two plain casts to String.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

import java.sql.Connection;

public class Atualizacao
{
    public static String validarLicencasInstaladas(final Connection conn, final String baseDados) throws UnicoMensagemUsuarioException
    {
        String baseDadosTemp = baseDados;
        String retorno = "";
        final ConnectionSql connectionSql = new ConnectionSql(conn);
        // The manager and the static connection parameters are global state that atualizarBase and
        // validarLicencas read, so both are set before those calls.
        SGBDManager.setInstance(new PostgreSQLManager());
        final ParametroConexao conexao = new ParametroConexao();
        conexao.setBaseDados(baseDadosTemp);
        conexao.setSgdb(SGBD.POSTGRES);
        ConnectionSql.setConfiguraConexao(conexao);
        SGBDManager.getInstance().atualizarBase();
        // The string from validarLicencas(true) is returned as it is, with nothing added.
        retorno = LicencaCommonRN.getInstance().validarLicencas(true);
        return retorno;
    }

    // Decodifica a string aplicando XOR com duas chaves alternadas, do fim para o inicio
    public static String decodificar(Object objeto) {

        Object relatorio = objeto;

        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException on the next line.
        final String valor = (String) relatorio;

        final int tamanhoString = valor.length();
        final char[] charArray = new char[tamanhoString];
        final int fixo = 4;
        final int chave = fixo << fixo ^ (-(-3) << (1 ^ 3) ^ -(-3));
        final int chave2 = (-(-2) ^ -(-5)) << -(-4) ^ -(-4) << (3 & 5);
        // Starts at the last index, since 3 & 5 is 1. For an empty string the start is -1, the
        // loop never runs, and an empty string is returned.
        int contador = tamanhoString - (3 & 5);

        // Each pass handles up to two characters, moving left. The one at contador uses chave2 and
        // the one before it uses chave, so parity is counted from the end. For length 3, indexes 2
        // and 0 use chave2 and index 1 uses chave.
        for(int index = contador; index >= 0; index = contador)
        {
            charArray[contador] = (char) (valor.charAt(contador) ^ chave2);
            contador--;
            // Ends the loop for odd lengths once index 0 has been handled with chave2.
            if(contador < 0) break;
            charArray[contador] = (char) (valor.charAt(contador) ^ chave);
            contador--;
        }

        return new String(charArray);
    
    }

    /**
     * Returns the argument cast to String. Null passes through, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}

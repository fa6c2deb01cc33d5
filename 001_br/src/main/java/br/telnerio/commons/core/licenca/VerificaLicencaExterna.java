/*
 * Checks and records software licensing over a JDBC connection supplied by the caller.
 * verificaLicenca reads the stored license rows and decrypts them. When any exist, it also reads
 * the environment's date and CNPJ and builds an installation key through getChaveInstalacao. That
 * key mixes the CNPJ, the date, this machine's hardware address and the current minute, each
 * turned into a code by the nested Chave helper. validaChaveAtivacao and conferirChaveAtivacao
 * test an activation key with the same checksum rule, and the first also stores the encrypted
 * values.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponseCode;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ExigibilidadeSuspensa;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoCrypt;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VerificaLicencaExterna {

    /**
     * The connection is only borrowed: statements are opened and closed here, but the class never
     * closes the connection itself.
     */
    private Connection connection;

    public VerificaLicencaExterna(Connection connection) {
        super();
        this.connection = connection;
    }

    /*
     * verifica se existe licença no ambiente onde está instalado o programa
     * deve ser passado o nome do programa para ser comparado com a descrição do
     * produto pré-cadastrado
     * 
     * retorna uma string com 4 índices onde:
     *      [0] : indicador da situação da licença
     *      [1] : data registrada no ambiente
     *      [2] : o CNPJ que está registrado no banco de dados
     *      [3] : a chave de instalação, gerada a partir dos dados do ambiente e do mac address da máquina
     * -----------------------------------------------------------------------
     */

    public String[] verificaLicenca(String nomePrograma) {

        // Declared outside the try so the finally block can close whatever was opened; closing an
        // already closed JDBC statement or result set does nothing, so the earlier explicit closes
        // do no harm.
        PreparedStatement statement = null;
        ResultSet results = null;

        String sql;
        boolean existeLicenca = false;
        String data;
        String cnpjCliente;

        String[] retorno = new String[4];

        retorno[0] = "";
        retorno[1] = "";
        retorno[2] = "";
        retorno[3] = "";

        try {
            sql = ExigibilidadeSuspensa.IiIIiiiiiiIiiI("");

            statement = connection.prepareStatement(sql);
            results = statement.executeQuery();

            // Each row is decrypted and cut at the first occurrence of the separator text; if that
            // text is absent, indexOf gives -1 and substring throws. Any row at all sets
            // existeLicenca, even when its text does not contain nomePrograma.
            while (results.next()) {
                existeLicenca = true;
                String licenca = UnicoCrypt.decript(results.getString(UniRestResponseCode.IiIIiiiiiiIiiI("")));
                licenca = licenca.substring(0, licenca.indexOf(ExigibilidadeSuspensa.IiIIiiiiiiIiiI("")));
                if (licenca.contains(nomePrograma)) {
                    retorno[0] = "";
                }
            }

            statement.close();
            results.close();

            // o ambiente só é consultado quando há registros de licença
            if (existeLicenca) {
                sql = UniRestResponseCode.IiIIiiiiiiIiiI("");
                statement = connection.prepareStatement(sql);
                results = statement.executeQuery();

                // Only the first row of the environment query is used, with column 1 as the date
                // and column 2 as the CNPJ. The CNPJ's mask is removed only for the installation
                // key; retorno[2] keeps it as stored.
                if (results.next()) {
                    data = results.getString(1);
                    cnpjCliente = results.getString(2);
                    retorno[0] = "";
                    retorno[1] = data;
                    retorno[2] = cnpjCliente;
                    retorno[3] = getChaveInstalacao(data, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjCliente));
                }
            }
        } catch (SQLException ex) {
            // SQL failures become an unchecked UnicoException, so the caller never gets a partly
            // filled array; failures while closing are only logged.
            throw new UnicoException(ExigibilidadeSuspensa.IiIIiiiiiiIiiI(""), ex);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
                if (results != null) {
                    results.close();
                }
            } catch (SQLException ex) {
                LogSistema.escreveErroFatal(ex);
            }
        }

        return retorno;
    }

    /**
     * The argument chaveInstalacao plays the activation key's role here. Its text after the last
     * separator must equal the code of its own text before that separator, plus the code of the
     * summed hex groups of licencaCriptografado. Both codes come from Chave.string2Chave in
     * decimal. Example: groups 1A and 0F sum to 41, and string2Chave("41", false) is 1*2*52 +
     * 2*3*49 = 398. A non-hex group throws NumberFormatException.
     */
    public boolean validaChaveAtivacao(String cnpjCriptografado, String data, String licencaCriptografado, String chaveInstalacao) {

        boolean ok = false;

        if (chaveInstalacao.startsWith("")) {

            String numeracao1 = licencaCriptografado;
            String conteudo[] = numeracao1.split(UniRestResponseCode.IiIIiiiiiiIiiI(""));

            int soma = 0;
            for (int i = 0; i < conteudo.length; i++) {
                soma += Integer.parseInt(conteudo[i], 16);
            }

            soma = Integer.parseInt(Chave.string2Chave(Integer.toString(soma), false)) + Integer.parseInt(Chave.string2Chave(chaveInstalacao.substring(0, chaveInstalacao.lastIndexOf(ExigibilidadeSuspensa.IiIIiiiiiiIiiI(""))), false));

            if (chaveInstalacao.substring(chaveInstalacao.lastIndexOf(UniRestResponseCode.IiIIiiiiiiIiiI("")) + 1, chaveInstalacao.length()).equalsIgnoreCase(Integer.toString(soma))) {

                String sql = ExigibilidadeSuspensa.IiIIiiiiiiIiiI("");

                PreparedStatement statement = null;
                try {
                    statement = connection.prepareStatement(sql);
                    statement.setString(1, UnicoCrypt.cript(cnpjCriptografado));
                    statement.setString(2, UnicoCrypt.cript(data));
                    statement.setString(3, UnicoCrypt.cript(licencaCriptografado));
                    statement.setString(4, UnicoCrypt.cript(chaveInstalacao));
                    // A failed insert throws instead of returning false, so a true result means
                    // the row was written.
                    statement.executeUpdate();
                } catch (SQLException ex) {
                    throw new UnicoException(UniRestResponseCode.IiIIiiiiiiIiiI(""), ex);
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException ex) {
                        LogSistema.escreveErroFatal(ex);
                    }
                }

                ok = true;
            }

        }
        return ok;
    }

    /**
     * Same check as validaChaveAtivacao, without recording it: the activation key's last part must be the sum of the
     * installation key's hex groups and the code of the activation key's body; a malformed key is refused.
     */
    public static boolean conferirChaveAtivacao(String chaveInstalacao, String chaveAtivacao) {
        // Any RuntimeException, such as a non-hex group or a missing separator making substring
        // fail, is turned into false, so malformed keys never throw out of this check.
        try {
            int soma = 0;
            for (String parte : chaveInstalacao.split(UniRestResponseCode.IiIIiiiiiiIiiI(""))) {
                soma += Integer.parseInt(parte, 16);
            }
            soma = Integer.parseInt(Chave.string2Chave(Integer.toString(soma), false)) + Integer.parseInt(Chave.string2Chave(chaveAtivacao.substring(0, chaveAtivacao.lastIndexOf(ExigibilidadeSuspensa.IiIIiiiiiiIiiI(""))), false));
            return chaveAtivacao.substring(chaveAtivacao.lastIndexOf(UniRestResponseCode.IiIIiiiiiiIiiI("")) + 1).equalsIgnoreCase(Integer.toString(soma));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Each part becomes an uppercase hex code from string2Chave, joined in the order CNPJ, date,
     * MAC, minute. The last part counts whole minutes since the epoch, so calls made in different
     * minutes give different keys.
     */
    public String getChaveInstalacao(String data, String cnpjCriptografado) {

        cnpjCriptografado = Chave.string2Chave(cnpjCriptografado, true);
        data = Chave.string2Chave(data, true);
        String mac = Chave.string2Chave(getEnderecoMac(), true);
        String tokenAcesso = Chave.string2Chave(Long.toString(System.currentTimeMillis() / (1000 * 60)), true);

        return cnpjCriptografado + ExigibilidadeSuspensa.IiIIiiiiiiIiiI("") + data + UniRestResponseCode.IiIIiiiiiiIiiI("") + mac + ExigibilidadeSuspensa.IiIIiiiiiiIiiI("") + tokenAcesso;
    }

    /**
     * Uses the interface bound to the local host address and formats its first six hardware bytes
     * with the format text. When no hardware address is reported, the default text is returned,
     * and lookup failures are wrapped in UnicoException.
     */
    public static String getEnderecoMac() {
        InetAddress ip;
        byte[] mac;
        try {

            ip = InetAddress.getLocalHost();
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(ip);
            mac = networkInterface.getHardwareAddress();

        } catch (UnknownHostException | SocketException e) {
            throw new UnicoException(UniRestResponseCode.IiIIiiiiiiIiiI(""), e);
        }

        String str = UniRestResponseCode.IiIIiiiiiiIiiI("");
        if ((mac != null) && (mac.length > 0)) {
            str = String.format(ExigibilidadeSuspensa.IiIIiiiiiiIiiI(""),
                    mac[0], mac[1], mac[2], mac[3], mac[4], mac[5])
                    .toUpperCase();
        }

        return str;
    }

    /**
     * Keeps the characters 0 to 9 in their order, e.g. "12.345-6" becomes "123456"; null yields an
     * empty string.
     */
    public String apenasNumeros(String input) {

        if (input == null) {
            return "";
        }
        final String NUMEROS = "0123456789";
        final StringBuilder resultado = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            if (NUMEROS.contains(input.substring(i, i + 1))) {
                resultado.append(input, i, i + 1);
            }
        }

        return resultado.toString();
    }

    static class Chave {

        /**
         * Built on first use and then shared by every call; qtdeMaximoPrimos fixes its size at
         * 100, so valid indices run from 0 to 99.
         */
        private static List<Integer> primos;
        private static int qtdeMaximoPrimos = 100;

        //obtem o n-ésimo primo e mantém as informações em cache
        public static int getPrimoFromIndex(int indice) {
            if (primos == null) {
                geraPrimos();
            }
            // An index of 100 or more throws IndexOutOfBoundsException, which limits string2Chave
            // to strings of at most 100 characters.
            return primos.get(indice);
        }

        //gera a lista com os primeiros qtdeMaximoPrimos números primos
        private static void geraPrimos() {
            primos = new ArrayList<>();

            int indice = 0;
            // Tests 1, 2, 3 and so on until 100 primes are collected, so the list runs from 2 up
            // to 541.
            while (primos.size() < qtdeMaximoPrimos) {
                indice++;
                if (isPrimo(indice)) {
                    primos.add(indice);
                }
            }
        }

        /**
         * Counts every divisor from 1 to numero, and a prime has exactly two. For example, 4 has
         * 1, 2 and 4 and is rejected, and 1 has only one. Zero or negative input leaves the loop
         * after one pass and returns false.
         */
        private static boolean isPrimo(int numero) {
            int n = 1;
            int qtdeDivisores = 0;

            do {
                if (numero % n == 0) {
                    qtdeDivisores++;
                }
                n++;
            } while (n <= numero);

            return qtdeDivisores == 2;
        }

        //faz a conversão de uma string para a chave de instalação
        public static String string2Chave(String valor, boolean hexa) {
            int primo;
            int soma = 0;
            for (int i = 0; i < valor.length(); i++) {
                primo = getPrimoFromIndex(i);
                soma += (i + 1) * primo * valor.charAt(i);
            }

            String chave;
            if (hexa) {
                chave = Integer.toHexString(soma).toUpperCase();
            } else {
                chave = Integer.toString(soma);
            }

            return chave;
        }
    }

}

/*
 * Finds module or service licenses recorded in an external database for a sale contract's end
 * customer that the contract's items do not yet cover. diferencaLicencaSiteParaContrato loads the
 * contract and fetches that customer's licenses through buscarLicencasPorCNPJCliente, which opens
 * its own JDBC connection through getConnection on each call. It then filters the licenses by the
 * product family taken from the activation key and matches the rest against contract items by
 * product id and, for some products, by CNPJ. The static helpers decodificar and IiIIiiiiiiIiiI
 * only transform the text passed to them and share no state with the lookup.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LicencaExterna;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * Regra de negócio para consultar licenças do site e
 * comparar com as licenças ativadas no contrato de venda.
 */
public class ImportarLicencaSiteRN {

    private static ImportarLicencaSiteRN instance;

    private static final String HOST = "";
    private static final String PORTA = "";
    private static final String BASE = "";
    private static final String USUARIO = "";
    private static final String SENHA = "";

    /**
     * Retorna as licenças do site que não constam nos itens do contrato de venda.
     *
     * @throws UnicoMensagemUsuarioException
     */
    public List<LicencaExterna> diferencaLicencaSiteParaContrato(
            Long idContrato) throws UnicoMensagemUsuarioException {

        // Every early return hands back this empty list, so callers never get null. An empty
        // result can mean either that no licenses are missing or that one of the checks below
        // stopped the search.
        List<LicencaExterna> naoServicos = new ArrayList<>();

        ContratoVenda contratoVenda =
                ContratoVendaRN.getInstance().buscarPorId(idContrato);
        if (contratoVenda == null) {
            return naoServicos;
        }

        /* **************************************************************
         * Busca as licenças do CNPJ no site
         */
        String cpfCnpjClienteFinal = contratoVenda.getCpfCnpjClienteFinal();
        if (Util.stringNullOrEmpty(cpfCnpjClienteFinal)) {
            return naoServicos;
        }

        List<LicencaExterna> licencas =
                buscarLicencasPorCNPJCliente(cpfCnpjClienteFinal);

        if (Util.listNullOrEmpty(licencas)) {
            return naoServicos;
        }

        // The activation key must be non-null here. Each flag tests whether the key starts with
        // the text from its helper call; the lambda below checks them in the order Plus, Plus
        // Start, Gnio, so only the first true flag decides which family is kept.
        boolean isFamiliaPlus = contratoVenda.getChaveAtivacao()
                .startsWith(Autorizadora.IiIIiiiiiiIiiI(""));
        boolean isFamiliaPlusStart = contratoVenda.getChaveAtivacao()
                .startsWith(ImpressaoPedidoEvlarix
                        .IiIIiiiiiiIiiI(""));
        boolean isFamiliaGnio = contratoVenda.getChaveAtivacao()
                .startsWith(Autorizadora.IiIIiiiiiiIiiI(""));

        /* **************************************************************
         * Apaga licencas externas que não sejam serviços/módulos
         */
        licencas.removeIf((LicencaExterna p) ->
                p.getProdutoLicenca() == null || p.getProdutoLicenca().isBase());

        /* **************************************************************
         * Remover serviços que não sejam da familia da chave instalada
         */
        licencas.removeIf((LicencaExterna p) -> {
            // getProdutoLicenca() is used here without a null check only because the previous
            // removeIf already dropped licenses with no product license, along with base ones.
            // When no flag is true, the license is kept whatever its family.
            if (isFamiliaPlus) {
                return !p.getProdutoLicenca()
                        .isPertenceNaFamilia(Familia.PLUS);
            } else if (isFamiliaPlusStart) {
                return !p.getProdutoLicenca()
                        .isPertenceNaFamilia(Familia.PLUS_START);
            } else if (isFamiliaGnio) {
                return !p.getProdutoLicenca()
                        .isPertenceNaFamilia(Familia.GNIO);
            }
            return false;
        });

        if (Util.listNullOrEmpty(licencas)) {
            return naoServicos;
        }

        /* **************************************************************
         * Compara as licenças do site com as licencas do contrato
         */
        List<ContratoVendaItem> contratoVendaItems =
                ContratoVendaItemRN.getInstance().buscaListaPorContrato(contratoVenda.getId());
        // With no contract items nothing is reported, rather than every remaining license being
        // returned as missing.
        if (Util.listNullOrEmpty(contratoVendaItems)) {
            return naoServicos;
        }

        for (LicencaExterna licencaExterna : licencas) {
            // Each license is mapped to a local product by its license prefix and the contract's
            // getExtra12() value; licenses with no matching product are skipped and never
            // reported.
            Produto produto = ProdutoRN.getInstance()
                    .buscarPorPrefixoLicenca(
                            licencaExterna.getLicenca(), contratoVenda.getExtra12());

            if (produto == null) {
                continue;
            }

            // A contract item covers the license when its service id equals the product id. For
            // products that require a CNPJ or ask for a branch, the item must also name the CNPJ:
            // a license with CNPJ X is covered only by an item for the same product whose
            // informacaoAdicional contains X, and that text must not be null.
            boolean temLicenca = contratoVendaItems.stream().anyMatch(c -> {

                if (produto.getId().equals(c.getIdServico())) {

                    if (licencaExterna.getProdutoLicenca().isRequerCNPJ()
                         || licencaExterna.getProdutoLicenca().isPerguntaFilial()) {
                        return c.getInformacaoAdicional().contains(
                                 licencaExterna.getCnpjCliente());
                    }

                    return true;
                }
                return false;
            });

            if (!temLicenca) {
                naoServicos.add(licencaExterna);
            }
        }
        return naoServicos;
    }

    @SuppressFBWarnings(
            value = "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING",
            justification = "Melhor não corrigir este bug para evitar problemas posteriores")
    private List<LicencaExterna> buscarLicencasPorCNPJCliente(
            String cpfCnpjClienteFinal) throws UnicoMensagemUsuarioException {

        final List<LicencaExterna> licencaExternas = new ArrayList<>();

        // The customer's CPF/CNPJ is concatenated into the query text twice, between fragments
        // returned by helper calls.
        final String sql =
                ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
                + cpfCnpjClienteFinal
                + Autorizadora.IiIIiiiiiiIiiI("")
                + cpfCnpjClienteFinal
                + ImpressaoPedidoEvlarix
                        .IiIIiiiiiiIiiI("");

        // Try-with-resources closes the result set, statement and connection in reverse order on
        // both success and failure. A failure inside getConnection arrives as UnicoException, not
        // SQLException, so it passes the catch below and reaches the caller unwrapped.
        try (
                Connection connection = getConnection();
                PreparedStatement pst = connection.prepareStatement(sql);
                ResultSet rs = pst.executeQuery()) {

            while (rs.next()) {
                // Each row becomes one LicencaExterna whose product license is looked up from the
                // license text; the caller later discards licenses whose product license is null.
                LicencaExterna li = new LicencaExterna();
                li.setCnpjCliente(
                        rs.getString(Autorizadora.IiIIiiiiiiIiiI("")));
                li.setRazaoSocialCliente(
                        rs.getString(ImpressaoPedidoEvlarix
                                .IiIIiiiiiiIiiI("")));
                li.setLicenca(
                        rs.getString(Autorizadora.IiIIiiiiiiIiiI("")));

                li.setProdutoLicenca(ProdutoLicencaRN.getInstance()
                        .getProduto(li.getLicenca()));

                // A missing or unreadable activation timestamp, for example a null value that
                // makes toInstant() throw, is only logged; the row is still added with no
                // activation date.
                try {
                    li.setDataAtivacao(DataHoraFactory.ofInstant(rs.getTimestamp(
                            ImpressaoPedidoEvlarix
                            .IiIIiiiiiiIiiI(""))
                            .toInstant())
                            .toLocalDate());
                } catch (Throwable e) {
                    LogSistema.escreveErroFatal(e);
                }

                licencaExternas.add(li);
            }

        } catch (SQLException ex) {
            // SQL failures are rethrown as a user-message exception whose text ends with the
            // searched CPF/CNPJ, keeping the original exception as the cause.
            throw new UnicoMensagemUsuarioException(
                    Autorizadora.IiIIiiiiiiIiiI(""),
                    ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
                    + cpfCnpjClienteFinal, ex);
        }
        return licencaExternas;
    }

    @SuppressFBWarnings(
            value = "DMI_CONSTANT_DB_PASSWORD",
            justification = "Mantido por compatibilidade")
    private Connection getConnection() {
        Connection con;
        try {
            // Loads the JDBC driver class by name, then asks DriverManager for a connection to the
            // URL from the helper call using the USUARIO and SENHA constants. The caller owns the
            // returned connection and must close it.
            String url = Autorizadora.IiIIiiiiiiIiiI("");
            Class.forName(ImpressaoPedidoEvlarix
                    .IiIIiiiiiiIiiI(""));
            con = DriverManager.getConnection(url, USUARIO, SENHA);

        } catch (ClassNotFoundException | SQLException ex) {
            // Driver-loading and connection errors are wrapped in UnicoException; because
            // getConnection declares no checked exceptions, that type must be unchecked.
            throw new UnicoException(
                    Autorizadora.IiIIiiiiiiIiiI(""),
                    ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), ex);
        }
        return con;
    }

    /**
     * Lazily creates the shared instance on first call. The class has no instance fields, so every
     * caller can reuse the same object.
     */
    public static ImportarLicencaSiteRN getInstance() {
        if (instance == null) {
            instance = new ImportarLicencaSiteRN();
        }

        return instance;
    }

    /**
     * Decodifica o texto usando o nome da classe e do método chamador como chave.
     */
    public static String decodificar(Object o) {
        // The LinkageError is created only to read its stack trace: element 0 is this method and
        // element 1 is its caller. The key t is the caller's class name followed by its method
        // name, so the same text gives a different result when called from a different method.
        StackTraceElement[] stackTraces = (new LinkageError()).getStackTrace();
        StackTraceElement elemento = stackTraces[1];
        String t
                        = new StringBuffer(elemento.getMethodName()).
                        insert(0, elemento.getClassName()).
                        toString();
        // The argument must be a String, or the cast throws ClassCastException.
        String  m = (String) o;
                int l = m.length();
               char[] p = new char[l];
        int chaveImpar = 99;
        int chavePar = 51;

        // Walks the text from its last character backwards. Key 51 goes to the last character and
        // 99 to the one before it, alternating. Each key character t[j] serves two text characters
        // before j moves back, and j wraps to the end of t. For a 5-character text and a
        // 2-character key, positions 4 and 3 use t[1], positions 2 and 1 use t[0], and position 0
        // uses t[1] again.
        int i = l - 1;
        int j = (t.length() - 1);
        int k = j;

        while ( i >= 0) {
            p[i] = (char) (chavePar ^ (m.charAt(i) ^ t.charAt(j)));
            i--;
            // Stops in mid-pair when the text has an odd length, leaving the first character with
            // only the 51 key.
            if (i < 0) {
                break;
            }
            p[i] = (char) (chaveImpar ^ (m.charAt(i) ^ t.charAt(j)));
            i--;
            j--;
            if (j < 0) {
                j = k;
            }
        }
        return new String(p);
    }

    /**
     * Returns its argument cast to String without change; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

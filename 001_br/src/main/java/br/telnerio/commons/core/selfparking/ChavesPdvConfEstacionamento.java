/*
 * Names of the configuration keys for the parking integration (supplier, URL, access key,
 * agreement, fixed payment method and product code), each a string starting with
 * "Estacionamento.". The class only holds these constants.
 */
package br.telnerio.commons.core.selfparking;

public class ChavesPdvConfEstacionamento {

    public static final String FORNECEDOR = "Estacionamento.Fornecedor";

    public static final String URL = "Estacionamento.Url";

    public static final String CHAVE = "Estacionamento.Chave";

    public static final String ID_CONVENIO = "Estacionamento.IdConvenio";

    /** Nome do convenio. */
    public static final String NOME_CONVENIO = "Estacionamento.NomeConvenio";

    public static final String ID_FORMA_PAGAMENTO_FIXA = "Estacionamento.IdFormaPagamentoFixa";

    /** Nome da forma de pagamento fixa. */
    public static final String NOME_FORMA_PAGAMENTO_FIXA = "Estacionamento.NomeFormaPagamentoFixa";

    public static final String CODIGO_PRODUTO = "Estacionamento.CodigoProdutoEstacionamento";

    /**
     * Private so the class is never instantiated; its members are only read statically.
     */
    private ChavesPdvConfEstacionamento() {
    }

}

/*
 * Lists the fields a credit receipt can carry, covering operation, branch, user, customer and
 * delivery data. Each field is keyed by a String id equal to its constant name. isVariaPorParcela
 * picks out the fields that change per installment by testing substrings of name(), not of the id.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CamposComprovanteCredito implements AbstractEnum<String> {

    /**
     * This constant and FIM_IMPRESSAO_PARCELAS both contain PARCELA, so isVariaPorParcela counts
     * them among the per-installment fields.
     */
    INICIO_IMPRESSAO_PARCELAS("INICIO_IMPRESSAO_PARCELAS", "Inicio impressao parcelas"),
    CODIGO_BARRA("CODIGO_BARRA", "Codigo barra"),
    COO_OPERACAO("COO_OPERACAO", "Coo operacao"),
    CONDICAO_PAGAMENTO_OPERACAO("CONDICAO_PAGAMENTO_OPERACAO", "Condicao pagamento operacao"),
    FIM_IMPRESSAO_PARCELAS("FIM_IMPRESSAO_PARCELAS", "Fim impressao parcelas"),
    DOCUMENTO("DOCUMENTO", "Documento"),
    /**
     * Contains VENCIMENTO, so isVariaPorParcela treats it as per-installment, while DOCUMENTO and
     * VALOR_DOCUMENTO are not.
     */
    VENCIMENTO_DOCUMENTO("VENCIMENTO_DOCUMENTO", "Vencimento documento"),
    VALOR_DOCUMENTO("VALOR_DOCUMENTO", "Valor documento"),
    PARCELA("PARCELA", "Parcela"),
    ENCARGOS_FINANCEIROS("ENCARGOS_FINANCEIROS", "Encargos financeiros"),
    CODIGO_FILIAL("CODIGO_FILIAL", "Codigo filial"),
    RAZAO_FILIAL("RAZAO_FILIAL", "Razao filial"),
    CNPJ_FILIAL("CNPJ_FILIAL", "Cnpj filial"),
    NOME_FILIAL("NOME_FILIAL", "Nome filial"),
    TELEFONE_FILIAL("TELEFONE_FILIAL", "Telefone filial"),
    ENDERECO_FILIAL("ENDERECO_FILIAL", "Endereco filial"),
    NUMERO_ENDERECO_FILIAL("NUMERO_ENDERECO_FILIAL", "Numero endereco filial"),
    CIDADE_FILIAL("CIDADE_FILIAL", "Cidade filial"),
    ESTADO_FILIAL("ESTADO_FILIAL", "Estado filial"),
    IE_FILIAL("IE_FILIAL", "Ie filial"),
    CEP_FILIAL("CEP_FILIAL", "Cep filial"),
    CODIGO_USUARIO("CODIGO_USUARIO", "Codigo usuario"),
    NOME_USUARIO("NOME_USUARIO", "Nome usuario"),
    DATA("DATA", "Data"),
    FINALIZADORES_OPERACAO("FINALIZADORES_OPERACAO", "Finalizadores operacao"),
    VALORES_FINALIZADORES_OPERACAO("VALORES_FINALIZADORES_OPERACAO", "Valores finalizadores operacao"),
    NOME_VENDEDOR("NOME_VENDEDOR", "Nome vendedor"),
    CODIGO_CLIENTE("CODIGO_CLIENTE", "Codigo cliente"),
    RAZAO_CLIENTE("RAZAO_CLIENTE", "Razao cliente"),
    NOME_CLIENTE("NOME_CLIENTE", "Nome cliente"),
    CPF_CNPJ_CLIENTE("CPF_CNPJ_CLIENTE", "Cpf cnpj cliente"),
    RG_CLIENTE("RG_CLIENTE", "Rg cliente"),
    ENDERECO_CLIENTE("ENDERECO_CLIENTE", "Endereco cliente"),
    NUMERO_ENDERECO_CLIENTE("NUMERO_ENDERECO_CLIENTE", "Numero endereco cliente"),
    CEP_CLIENTE("CEP_CLIENTE", "Cep cliente"),
    EMAIL_CLIENTE("EMAIL_CLIENTE", "Email cliente"),
    CIDADE_CLIENTE("CIDADE_CLIENTE", "Cidade cliente"),
    ESTADO_DO_CLIENTE("ESTADO_DO_CLIENTE", "Estado do cliente"),
    TELEFONE_CLIENTE("TELEFONE_CLIENTE", "Telefone cliente"),
    LIMITE_CREDITO_CLIENTE("LIMITE_CREDITO_CLIENTE", "Limite credito cliente"),
    LIMITE_CREDITO_DISPONIVEL_CLIENTE("LIMITE_CREDITO_DISPONIVEL_CLIENTE", "Limite credito disponivel cliente"),
    NOME_ENTREGA("NOME_ENTREGA", "Nome entrega"),
    ENDERECO_ENTREGA("ENDERECO_ENTREGA", "Endereco entrega"),
    COMPLEMENTO_ENTREGA("COMPLEMENTO_ENTREGA", "Complemento entrega"),
    BAIRRO_ENTREGA("BAIRRO_ENTREGA", "Bairro entrega"),
    TELEFONE_ENTREGA("TELEFONE_ENTREGA", "Telefone entrega"),
    HORA("HORA", "Hora"),
    CODIGO_VENDEDOR("CODIGO_VENDEDOR", "Codigo vendedor"),
    CELULAR_CLIENTE("CELULAR_CLIENTE", "Celular cliente"),
    WHATSAPP_CLIENTE("WHATSAPP_CLIENTE", "Whatsapp cliente"),
    COMPLEMENTO_ENDERECO_CLIENTE("COMPLEMENTO_ENDERECO_CLIENTE", "Complemento endereco cliente");

    /**
     * The ids equal the constant names, but isVariaPorParcela reads name(). Renaming a constant
     * can therefore change that result even if the id string is kept.
     */
    private final String id;
    private final String descricao;

    CamposComprovanteCredito(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * True for exactly four constants. INICIO_IMPRESSAO_PARCELAS, FIM_IMPRESSAO_PARCELAS and
     * PARCELA match through "PARCELA", and VENCIMENTO_DOCUMENTO matches through "VENCIMENTO". The
     * test is a case-sensitive substring match, so any new constant whose name contains either
     * word joins the set.
     */
    public boolean isVariaPorParcela() {
        return name().contains("PARCELA") || name().contains("VENCIMENTO");
    }
}

package br.telnerio.commons.domain.pojo.enuns;

/**
 * Names the input and display masks for phones, CNPJ, CPF, CEP, times, vehicle plates and bar
 * codes, using the mask pattern itself as the String id.
 */
public enum TipoMascara implements AbstractEnum<String> {

    TELEFONE("(##) ####-####", "Telefone"),
    TELEFONE_9_DIGITOS("(##) #####-####", "Telefone 9 digitos"),
    CNPJ("##.###.###/####-##", "Cnpj"),
    CEP("#####-###", "Cep"),
    CPF("###.###.###-##", "Cpf"),
    HORA("##:##", "Hora"),
    TELEFONE_COM_COMPLEMENTO("(##) #####-#####", "Telefone com complemento"),
    CODIGO_BARRAS_TITULO("#####.##### #####.###### #####.###### # ##############", "Codigo barras titulo"),
    HORA_COM_SEGUNDOS("##:##:##", "Hora com segundos"),
    PLACA_VEICULO("UUU-#A##", "Placa veiculo"),
    CODIGO_BARRAS_ARRECADACAO("###########-# ###########-# ###########-# ###########-#", "Codigo barras arrecadacao"),
    TELEFONE_WHATSAPP("(##) #####-####", "Telefone whatsapp");

    /**
     * Holds the pattern text, not a numeric code. TELEFONE_9_DIGITOS and TELEFONE_WHATSAPP hold
     * the same pattern "(##) #####-####", so a match on the id alone cannot tell those two
     * constants apart.
     */
    private final String id;
    private final String descricao;

    TipoMascara(String id, String descricao) {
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
}

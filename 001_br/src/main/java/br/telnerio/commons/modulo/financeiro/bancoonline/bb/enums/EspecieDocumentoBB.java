/*
 * Each constant joins a short text id, an int number and a label; getId and getCodigo both return
 * the text id, while getNumero supplies the number.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Espécie do título na API de cobrança do banco: o id é a sigla da espécie do boleto e o número é o codigoTipoTitulo enviado.
 */
public enum EspecieDocumentoBB implements AbstractEnum<String> {

    /**
     * Numbers run from 1 to 22 in declaration order, then jump to 31, 32 and 99; ids range from
     * two to three letters, so no fixed width holds.
     */
    CHEQUE("CH", 1, "Cheque"),
    DUPLICATA_MERCANTIL("DM", 2, "Duplicata mercantil"),
    DUPLICATA_MERCANTIL_INDICACAO("DMI", 3, "Duplicata mercantil por indicação"),
    DUPLICATA_SERVICO("DS", 4, "Duplicata de serviço"),
    DUPLICATA_SERVICO_INDICACAO("DSI", 5, "Duplicata de serviço por indicação"),
    DUPLICATA_RURAL("DR", 6, "Duplicata rural"),
    LETRA_CAMBIO("LC", 7, "Letra de câmbio"),
    NOTA_CREDITO_COMERCIAL("NCC", 8, "Nota de crédito comercial"),
    NOTA_CREDITO_EXPORTACAO("NCE", 9, "Nota de crédito à exportação"),
    NOTA_CREDITO_INDUSTRIAL("NCI", 10, "Nota de crédito industrial"),
    NOTA_CREDITO_RURAL("NCR", 11, "Nota de crédito rural"),
    NOTA_PROMISSORIA("NP", 12, "Nota promissória"),
    NOTA_PROMISSORIA_RURAL("NPR", 13, "Nota promissória rural"),
    TRIPLICATA_MERCANTIL("TM", 14, "Triplicata mercantil"),
    TRIPLICATA_SERVICO("TS", 15, "Triplicata de serviço"),
    NOTA_SEGURO("NS", 16, "Nota de seguro"),
    RECIBO("RC", 17, "Recibo"),
    FATURA("FAT", 18, "Fatura"),
    NOTA_DEBITO("ND", 19, "Nota de débito"),
    APOLICE_SEGURO("AP", 20, "Apólice de seguro"),
    MENSALIDADE_ESCOLAR("ME", 21, "Mensalidade escolar"),
    PARCELA_CONSORCIO("PC", 22, "Parcela de consórcio"),
    CARTAO_CREDITO("CC", 31, "Cartão de crédito"),
    BOLETO_PROPOSTA("BDP", 32, "Boleto de proposta"),
    OUTROS("OUT", 99, "Outros");

    private final String id;
    /**
     * A primitive int, so it can never be null and is compared with == rather than equals.
     */
    private final int numero;
    private final String descricao;

    EspecieDocumentoBB(String id, int numero, String descricao) {
        this.id = id;
        this.numero = numero;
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

    public int getNumero() {
        return numero;
    }

    /**
     * Returns the same value as getId, so DUPLICATA_MERCANTIL gives "DM" from both; its number 2
     * is reached only through getNumero.
     */
    public String getCodigo() {
        return id;
    }
}

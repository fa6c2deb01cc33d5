/*
 * Enumerates the NFE payment forms, keyed by two-digit String codes rather than Integer ids. It
 * offers the list of forms usable for receivables and payables, and derives for each form the
 * IndicadorPagamentoNFE it implies.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum FormaPagamentoNFE implements AbstractEnum<String> {

    DINHEIRO("01", "Dinheiro"),
    CHEQUE("02", "Cheque"),
    CARTAO_CREDITO("03", "Cartao credito"),
    CARTAO_DEBITO("04", "Cartao debito"),
    CREDITO_LOJA("05", "Credito loja"),
    VALE_ALIMENTACAO("10", "Vale alimentacao"),
    VALE_PRESENTE("12", "Vale presente"),
    BOLETO("15", "Boleto"),
    DEPOSITO("16", "Deposito"),
    PIX("17", "Pix"),
    TRANSFERENCIA_CARTEIRA_DIGITAL("18", "Transferencia carteira digital"),
    FIDELIDADE_CASHBACK_CRED_VIRTUAL("19", "Fidelidade cashback cred virtual"),
    PIX_ESTATICO("20", "Pix estatico"),
    FALHA("22", "Falha"),
    OUTROS("99", "Outros"),
    /**
     * DUPLICATA is declared last with code 14, so values() and every list built from it place it
     * after OUTROS rather than in code order.
     */
    DUPLICATA("14", "Duplicata");

    private final String id;
    private final String descricao;

    FormaPagamentoNFE(String id, String descricao) {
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
     * Filters values() in declaration order and drops only FALHA. The result holds 15 of the 16
     * constants, with DUPLICATA last.
     */
    public static List<FormaPagamentoNFE> buscarListaReceberPagar() {
        return Stream.of(values()).filter(forma -> forma != FALHA).collect(Collectors.toList());
    }

    /**
     * BOLETO, DUPLICATA and CREDITO_LOJA give PRAZO, and every other form gives AVISTA. OUTROS of
     * IndicadorPagamentoNFE is never returned, so every result passes isPermitidoEconf.
     */
    public IndicadorPagamentoNFE getIndicadorPagamentoNFE() {
        return this == BOLETO || this == DUPLICATA || this == CREDITO_LOJA ? IndicadorPagamentoNFE.PRAZO : IndicadorPagamentoNFE.AVISTA;
    }
}

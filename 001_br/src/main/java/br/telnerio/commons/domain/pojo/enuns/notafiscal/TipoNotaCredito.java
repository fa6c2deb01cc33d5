/*
 * Lists the credit note types by two-digit String id and splits them into two id lists by the
 * escrituraSempre flag. The same flag answers isReferenciaItem, and only RETORNO carries it.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TipoNotaCredito implements AbstractEnum<String> {

    MULTA_JUROS("01", "Multa juros", false),
    CREDITO_PRESUMIDO_IBS_ZFM("02", "Credito presumido ibs zfm", false),
    RETORNO("03", "Retorno", true),
    REDUCAO_VALORES("04", "Reducao valores", false),
    TRANSFERENCIA_CREDITO_SUCESSAO("05", "Transferencia credito sucessao", false);

    private final String id;
    private final String descricao;
    /**
     * Drives both id lists and isReferenciaItem. The lists are complementary filters over
     * values(), so every id lands in exactly one of them.
     */
    private final boolean escrituraSempre;

    TipoNotaCredito(String id, String descricao, boolean escrituraSempre) {
        this.id = id;
        this.descricao = descricao;
        this.escrituraSempre = escrituraSempre;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** Tipos escriturados no SPED em qualquer caso. */
    public static List<String> buscarIdsEscrituracaoSempre() {
        // With the current constants this yields ["03"]. Ids come out in declaration order in a
        // new list per call.
        return Stream.of(values()).filter(tipo -> tipo.escrituraSempre).map(TipoNotaCredito::getId).collect(Collectors.toList());
    }

    /** Tipos escriturados apenas quando a nota destaca os tributos legados. */
    public static List<String> buscarIdsEscrituracaoSeTributoLegado() {
        // With the current constants this yields ["01", "02", "04", "05"].
        return Stream.of(values()).filter(tipo -> !tipo.escrituraSempre).map(TipoNotaCredito::getId).collect(Collectors.toList());
    }

    /** Notas de debito e credito sobre mercadorias referenciam os itens do documento original. */
    public boolean isReferenciaItem() {
        // True only for RETORNO, the one type returned by buscarIdsEscrituracaoSempre.
        return escrituraSempre;
    }
}

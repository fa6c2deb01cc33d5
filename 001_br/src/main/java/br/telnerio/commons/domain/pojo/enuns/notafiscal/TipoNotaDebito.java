/*
 * Lists the debit note types by two-digit String id and splits them into two id lists by the
 * escrituraSempre flag, which also answers isReferenciaItem. The flag is set only on
 * ANULACAO_CREDITO_SAIDAS_IMUNES_ISENTAS and PERDA_ESTOQUE.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TipoNotaDebito implements AbstractEnum<String> {

    TRANSFERENCIA_CREDITOS_COOPERATIVAS("01", "Transferencia creditos cooperativas", false),
    ANULACAO_CREDITO_SAIDAS_IMUNES_ISENTAS("02", "Anulacao credito saidas imunes isentas", true),
    DEBITOS_NOTAS_NAO_PROCESSADAS_APURACAO("03", "Debitos notas nao processadas apuracao", false),
    MULTA_JUROS("04", "Multa juros", false),
    TRANSFERENCIA_CREDITO_SUCESSAO("05", "Transferencia credito sucessao", false),
    PAGAMENTO_ANTECIPADO("06", "Pagamento antecipado", false),
    PERDA_ESTOQUE("07", "Perda estoque", true);

    private final String id;
    private final String descricao;
    /**
     * Drives both id lists and isReferenciaItem. The two filters are complementary, so each id
     * appears in exactly one list.
     */
    private final boolean escrituraSempre;

    TipoNotaDebito(String id, String descricao, boolean escrituraSempre) {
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
        // With the current constants this yields ["02", "07"], in declaration order.
        return Stream.of(values()).filter(tipo -> tipo.escrituraSempre).map(TipoNotaDebito::getId).collect(Collectors.toList());
    }

    /** Tipos escriturados apenas quando a nota destaca os tributos legados. */
    public static List<String> buscarIdsEscrituracaoSeTributoLegado() {
        // With the current constants this yields ["01", "03", "04", "05", "06"].
        return Stream.of(values()).filter(tipo -> !tipo.escrituraSempre).map(TipoNotaDebito::getId).collect(Collectors.toList());
    }

    /** Notas de debito e credito sobre mercadorias referenciam os itens do documento original. */
    public boolean isReferenciaItem() {
        // True for the same two types, "02" and "07", that buscarIdsEscrituracaoSempre returns.
        return escrituraSempre;
    }
}

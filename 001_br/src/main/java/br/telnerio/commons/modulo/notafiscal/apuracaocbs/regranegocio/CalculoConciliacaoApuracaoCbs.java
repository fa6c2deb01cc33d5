/*
 * Static helpers for the CBS assessment reconciliation: totals documents into a summary, labels
 * each row's revenue state, works out due dates and the billing year, pulls the CNPJ out of a
 * document key, and filters rows. Documents with an open balance are grouped by participant CNPJ
 * into supplier entries. Those entries are then totalled back into the same summary. The expected
 * order is resumir on the document list, then agruparFornecedores, then resumirPresos on that
 * summary with the grouped list, as resumirPresos only fills the supplier counters.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.FornecedorCreditoPresoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ResumoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import evdemex.nfce.importacao.ImportadorXmlNfce;

/**
 * Acumuladores, formatacao e validacoes da conciliacao, em metodos estaticos package-private.
 */
final class CalculoConciliacaoApuracaoCbs {
    /** Mascara monetaria da tela. */
    private static final String MASCARA_VALOR = "";

    /** A partir deste ano comeca a cobranca. */
    private static final int PRIMEIRO_ANO_COM_COBRANCA = 2027;

    /**
     * A CNPJ has 14 digits, so the key must hold 14 characters from the start position onward.
     */
    private static final int TAMANHO_CNPJ = 14;
    /** Chave de NF-e/NFC-e: 2 (uf) + 4 (ano/mes) vem antes do cnpj. */
    private static final int INICIO_CNPJ_NA_CHAVE = 6;
    /** Posicao do cnpj na chave de NFSe. */
    private static final int INICIO_CNPJ_NA_CHAVE_NFSE = 9;
    /** Tamanho total da chave de NFSe. */
    private static final int TAMANHO_CHAVE_NFSE = 50;

    /**
     * The private constructor keeps the class from being instantiated, as every member is static.
     */
    private CalculoConciliacaoApuracaoCbs() {
    }

    /**
     * Soma os valores dos documentos com receita, sem contar cancelados nem devolucoes.
     */
    static ResumoConciliacaoApuracaoCbs resumir(List<DocumentoConciliacaoApuracaoCbs> documentos) {
        // The summary's getters must start at non-null values, since each add below uses them
        // without a null check.
        ResumoConciliacaoApuracaoCbs resumo = new ResumoConciliacaoApuracaoCbs();
        documentos.stream()
                .filter(doc -> doc.getCbsReceita() != null
                        && !SituacaoConciliacaoApuracaoCbs.CANCELADO.equals(doc.getSituacao())
                        && !doc.getSituacao().isDevolucao())
                .forEach(doc -> {
                    // Only the prepayment is guarded with zeroSeNulo, so the other document
                    // amounts must be non-null for every row that passes the filter.
                    resumo.setApurado(resumo.getApurado().add(doc.getCbsReceita()));
                    resumo.setExtinto(resumo.getExtinto().add(doc.getExtinto()));
                    resumo.setSaldo(resumo.getSaldo().add(doc.getSaldo()));
                    resumo.setSplit(resumo.getSplit().add(doc.getSplit()));
                    resumo.setPgtoAntecipado(resumo.getPgtoAntecipado().add(zeroSeNulo(doc.getPgtoAntecipado())));
                    resumo.setCreditos(resumo.getCreditos().add(doc.getCreditos()));
                    resumo.setDarf(resumo.getDarf().add(doc.getDarf()));
                });
        // The two counts cover the whole list, cancelled and return rows included. For example,
        // with three rows of which one is cancelled, documentos is 3 while the sums come from at
        // most two rows.
        resumo.setDocumentos(documentos.size());
        resumo.setDivergencias((int) documentos.stream().filter(d -> d.getSituacao().isDivergencia()).count());
        return resumo;
    }

    /**
     * Aviso quando ha CBS apurada sem nenhum valor extinto; null se nao houver.
     */
    static String avisoComposicao(ResumoConciliacaoApuracaoCbs resumo, boolean nfce) {
        // The warning applies only when the summed apurado is positive and extinto is exactly
        // zero, so an empty list or an all-null revenue list returns null.
        if (resumo.getApurado().signum() > 0 && resumo.getExtinto().signum() == 0) {
            // The nfce flag only chooses which helper produces the text.
            return nfce ? ImportadorXmlNfce.IiIIiiiiiiIiiI("") : GoWebHelper.IiIIiiiiiiIiiI("");
        }
        return null;
    }

    /**
     * Situacao da receita de uma linha (coluna "situacao" das telas).
     */
    static String situacaoReceita(DocumentoConciliacaoApuracaoCbs doc, boolean nfce) {
        // The checks run in a fixed order, and the first match wins: no revenue, then nothing
        // extinguished, then zero balance, otherwise the remaining case. A row with extinto and
        // saldo both zero therefore gets the extinto label.
        if (doc.getCbsReceita() == null) {
            return ImportadorXmlNfce.IiIIiiiiiiIiiI("");
        }
        if (doc.getExtinto().signum() == 0) {
            return nfce ? GoWebHelper.IiIIiiiiiiIiiI("") : ImportadorXmlNfce.IiIIiiiiiiIiiI("");
        }
        if (doc.getSaldo().signum() == 0) {
            return nfce ? GoWebHelper.IiIIiiiiiiIiiI("") : ImportadorXmlNfce.IiIIiiiiiiIiiI("");
        }
        return nfce ? GoWebHelper.IiIIiiiiiiIiiI("") : ImportadorXmlNfce.IiIIiiiiiiIiiI("");
    }

    /**
     * Formata valor moeda na mascara da tela
     */
    static String moeda(BigDecimal valor) {
        return Util.formataNumero(valor, MASCARA_VALOR);
    }

    static BigDecimal zeroSeNulo(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor;
    }

    /**
     * Ultimo dia do mes seguinte a competencia, recuado para antes do fim de semana.
     */
    static LocalDate vencimento(YearMonth competencia) {
        // The month after the competence is taken, then its last day. If that day is a Sunday, the
        // loop steps back two days to the Friday; a Saturday steps back one.
        LocalDate vencimento = competencia.plusMonths(1).atEndOfMonth();
        while (vencimento.getDayOfWeek() == DayOfWeek.SATURDAY
                || vencimento.getDayOfWeek() == DayOfWeek.SUNDAY) {
            vencimento = vencimento.minusDays(1);
        }
        return vencimento;
    }

    static boolean isCobravel(LocalDateTime emissao) {
        // A null emission counts as not billable.
        return emissao != null && emissao.getYear() >= PRIMEIRO_ANO_COM_COBRANCA;
    }

    /**
     * The competence year is checked against the same threshold that isCobravel uses, with the
     * opposite comparison.
     */
    static boolean isAnoTeste(YearMonth competencia) {
        return competencia.getYear() < PRIMEIRO_ANO_COM_COBRANCA;
    }

    /**
     * CNPJ do emitente (NF-e/NFC-e) ou do prestador (NFSe) extraido da propria chave,
     * na posicao do padrao do tipo de documento. null se a chave for curta demais.
     */
    static String cnpjDaChave(String chave) {
        // Only a key of exactly 50 characters uses the NFSe position. For example, a 44-digit NF-e
        // key starts at 6 and yields characters 6 to 19, while a 50-character key yields
        // characters 9 to 22.
        int inicio = chave != null && chave.length() == TAMANHO_CHAVE_NFSE
                ? INICIO_CNPJ_NA_CHAVE_NFSE : INICIO_CNPJ_NA_CHAVE;
        // A non-NFSe key shorter than 20 characters returns null.
        if (chave == null || chave.length() < inicio + TAMANHO_CNPJ) {
            return null;
        }
        return chave.substring(inicio, inicio + TAMANHO_CNPJ);
    }

    /**
     * Returns true when the document passes every filter given. Null or empty filters are skipped,
     * and each non-empty filter is compared as digits only.
     */
    static boolean atendeFiltro(DocumentoConciliacaoApuracaoCbs doc, Long idEntidade, String cnpj,
                                String numero, String chave) {
        // entidade e cnpj valem como alternativas
        if (idEntidade != null || !Util.stringNullOrEmpty(cnpj)) {
            // A formatted CNPJ such as "12.345.678/0001-90" is reduced to its digits before
            // comparing with the stored participant CNPJ.
            String cnpjFiltro = Util.stringNullOrEmpty(cnpj) ? "" : Util.apenasNumeros(cnpj);
            boolean porEntidade = idEntidade != null && idEntidade.equals(doc.getIdEntidade());
            boolean porCnpj = !cnpjFiltro.isEmpty() && cnpjFiltro.equals(doc.getCnpjParticipante());
            if (!porEntidade && !porCnpj) {
                return false;
            }
        }
        String numeroFiltro = Util.stringNullOrEmpty(numero) ? "" : Util.apenasNumeros(numero);
        // Comparing the number as a Long ignores leading zeros, so "00123" matches document number
        // 123.
        if (!numeroFiltro.isEmpty()
                && (doc.getNumero() == null || !Long.valueOf(numeroFiltro).equals(doc.getNumero().longValue()))) {
            return false;
        }
        String chaveFiltro = Util.stringNullOrEmpty(chave) ? "" : Util.apenasNumeros(chave);
        // The key filter is a substring match, so a partial key of digits is accepted.
        if (!chaveFiltro.isEmpty()
                && (doc.getChave() == null || !doc.getChave().contains(chaveFiltro))) {
            return false;
        }
        return true;
    }

    /**
     * Documento com receita, saldo em aberto, nao cancelado e nao contestado.
     */
    static boolean isPreso(DocumentoConciliacaoApuracaoCbs doc) {
        // saldo must be strictly positive, so a zero or negative balance is never counted as held.
        return doc.getCbsReceita() != null
                && doc.getSaldo().signum() > 0
                && !SituacaoConciliacaoApuracaoCbs.CANCELADO.equals(doc.getSituacao())
                && !doc.isContestado();
    }

    /**
     * Agrupa os documentos presos por CNPJ do participante, ordenado pelo maior valor preso.
     */
    static List<FornecedorCreditoPresoCbs> agruparFornecedores(
            List<DocumentoConciliacaoApuracaoCbs> documentos, LocalDate hoje) {
        // Sorting by emission before grouping, with nulls last, leaves each CNPJ's list in
        // emission order. The LinkedHashMap keeps groups in order of first appearance, and rows
        // without a participant CNPJ are dropped.
        Map<String, List<DocumentoConciliacaoApuracaoCbs>> porCnpj = documentos.stream()
                .filter(CalculoConciliacaoApuracaoCbs::isPreso)
                .filter(doc -> doc.getCnpjParticipante() != null)
                .sorted(Comparator.comparing(DocumentoConciliacaoApuracaoCbs::getEmissao,
                        Comparator.nullsLast(Comparator.naturalOrder())))
                .collect(Collectors.groupingBy(DocumentoConciliacaoApuracaoCbs::getCnpjParticipante,
                        LinkedHashMap::new, Collectors.toList()));
        List<FornecedorCreditoPresoCbs> fornecedores = new ArrayList<>();
        porCnpj.forEach((cnpj, notas) -> fornecedores.add(fornecedor(cnpj, notas, hoje)));
        // The list is sorted by held amount, largest first. Because List.sort is stable, suppliers
        // with equal amounts keep the first-appearance order.
        fornecedores.sort(Comparator.comparing(FornecedorCreditoPresoCbs::getValorPreso).reversed());
        return fornecedores;
    }

    /**
     * Every group holds at least one note, so get(0) is safe. That first note has the earliest
     * emission, unless all emissions are null.
     */
    private static FornecedorCreditoPresoCbs fornecedor(String cnpj,
            List<DocumentoConciliacaoApuracaoCbs> notas, LocalDate hoje) {
        // razao social e emissao mais antiga vem da primeira nota (ordenadas por emissao)
        DocumentoConciliacaoApuracaoCbs primeira = notas.get(0);
        FornecedorCreditoPresoCbs fornecedor = new FornecedorCreditoPresoCbs();
        fornecedor.setCnpj(cnpj);
        fornecedor.setRazaoSocial(primeira.getParticipante());
        // The entity id comes from the first note in emission order that has one, or stays null.
        fornecedor.setIdEntidade(notas.stream().map(DocumentoConciliacaoApuracaoCbs::getIdEntidade)
                .filter(Objects::nonNull).findFirst().orElse(null));
        fornecedor.setNotas(notas);
        fornecedor.setQuantidadeNotas(notas.size());
        // The held amount is the sum of the notes' balances, each positive because of isPreso.
        fornecedor.setValorPreso(notas.stream().map(DocumentoConciliacaoApuracaoCbs::getSaldo)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        fornecedor.setEmissaoMaisAntiga(primeira.getEmissao());
        // Without an emission date, the due date and the overdue flag are left unset.
        if (primeira.getEmissao() != null) {
            fornecedor.setVencimentoPrazo(vencimento(YearMonth.from(primeira.getEmissao())));
            // Overdue only when today is strictly after the due date, so the due day itself is not
            // overdue.
            fornecedor.setPrazoVencido(hoje.isAfter(fornecedor.getVencimentoPrazo()));
        }
        // parcial, simplesNacional and cobravel are each true when at least one note qualifies.
        fornecedor.setParcial(notas.stream().anyMatch(d -> d.getExtinto().signum() > 0));
        fornecedor.setSimplesNacional(notas.stream().anyMatch(DocumentoConciliacaoApuracaoCbs::isSimplesNacional));
        fornecedor.setCobravel(notas.stream().anyMatch(DocumentoConciliacaoApuracaoCbs::isCobravel));
        return fornecedor;
    }

    /**
     * Totaliza os fornecedores presos no resumo.
     */
    static void resumirPresos(ResumoConciliacaoApuracaoCbs resumo,
            List<FornecedorCreditoPresoCbs> fornecedores, boolean temPermissao) {
        // The supplier count is always set.
        resumo.setFornecedoresPresos(fornecedores.size());
        // When temPermissao is true, the method returns before the overdue counters, so they keep
        // whatever value the summary already held.
        if (temPermissao) {
            return;
        }
        List<FornecedorCreditoPresoCbs> vencidos = fornecedores.stream()
                .filter(FornecedorCreditoPresoCbs::isPrazoVencido).collect(Collectors.toList());
        resumo.setFornecedoresVencidos(vencidos.size());
        // The overdue amount sums the held values of the overdue suppliers only. For example,
        // suppliers holding 100 and 40 with only the first overdue give 100.
        resumo.setPresoVencido(vencidos.stream().map(FornecedorCreditoPresoCbs::getValorPreso)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }
}

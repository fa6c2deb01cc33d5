/*
 * Builds the CBS reconciliation for one month, in either the sales (debits) or purchases (credits)
 * view, by matching the receita assessment records of each CNPJ root against the notes, NFC-e,
 * CT-e and payments held locally. montar picks the CNPJ roots, and montarDebitos or montarCreditos
 * turns each assessment record into a DocumentoConciliacaoApuracaoCbs through documento(), which
 * fills in data from batch-loaded note and payment maps. Purchases then get Simples Nacional flags
 * and explanations for receita-only documents. When the period is covered, documents found only
 * locally and returns are appended, and the list is sorted by emission. montar then builds the
 * summary, supplier and solicitation data through CalculoConciliacaoApuracaoCbs. The fields
 * periodo and compras steer every step, and avisoPeriodo is written during assembly and read at
 * the end of montar.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroConsultaDocumentoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ModeloDocumentoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.OrigemApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.VisaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.DocumentoDestinadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCobranca;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCredito;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsDebito;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsPagamentoComp;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsSolicitacao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EventoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.FornecedorCreditoPresoCbs;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Etapa de montagem da Conciliacao Apuracao CBS.
 * Cruza a apuracao da receita com os documentos do Uniplus, para o periodo informado:
 * debitos (faturamento) ou creditos (compras).
 */
class MontagemConciliacaoApuracaoCbs {

    /**
     * Model codes read from digits 20-21 of a 44-character access key in explicacaoPeloModelo;
     * MODELO_NFCE and MODELO_CTE also label the documents built in documentosSoNoUniplus.
     */
    private static final int MODELO_NFCE = 65;
    private static final int MODELO_CTE = 57;
    private static final int MODELO_NFCOM = 62;
    private static final int MODELO_NF3E = 66;
    private static final int MODELO_CTE_OS = 67;
    /**
     * Keys of this length are handled apart from access keys: explicacaoPeloModelo gives them a
     * fixed explanation, and numeroDaChave reads digits 23-35 only when all 50 characters are
     * digits.
     */
    private static final int TAMANHO_CHAVE_NFSE = 50;

    /**
     * Shared fallback: the participant when no note is found, the result of primeiroPreenchido and
     * serieDaChave when nothing is found, and the entry explicarSemNota removes from the alerts
     * before inserting its explanation.
     */
    private static final String PARTICIPANTE_SEM_NOTA = "";
    private static final String PREFIXO_ALERTA_PRESO = "";
    /**
     * Opens the purchase-view description of the balance-to-appropriate event in linhaTempo.
     */
    private static final String PREFIXO_EVENTO_A_APROPRIAR = "";
    /**
     * Alert that alertasComuns adds to purchase documents found only in the receita.
     */
    private static final String ALERTA_COMPRA_SEM_NOTA = "";
    /**
     * Participant for point-of-sale documents: receita-backed ones that carry an operation id, and
     * NFC-e found only locally.
     */
    private static final String PARTICIPANTE_VENDA_PDV = "";
    /**
     * Participant for CT-e documents whose service taker has no name resolved by nomesTomadores.
     */
    private static final String PARTICIPANTE_TOMADOR_SEM_CADASTRO = "";

    /**
     * FORMATO_DATA prints dates in alerts, charge summaries and due dates; FORMATO_DATA_HORA
     * prints each charge line in the supplier history.
     */
    private static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("");
    private static final DateTimeFormatter FORMATO_DATA_HORA = DateTimeFormatter.ofPattern("");
    /**
     * Lengths that tell a cleaned CNPJ and an access key apart. ANO_BASE_CHAVE turns the two-digit
     * key year into a full year, so digits NN give 2000 + NN.
     */
    private static final int TAMANHO_CNPJ = 14;
    private static final int TAMANHO_CHAVE_ACESSO = 44;
    private static final int ANO_BASE_CHAVE = 2000;
    /**
     * Formats the period in the coverage warning and in the alert for emission outside the period.
     */
    private static final DateTimeFormatter FORMATO_PERIODO = DateTimeFormatter.ofPattern(
            AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));

    /**
     * Set once by the constructor and read by every step: periodo bounds all queries, compras
     * selects purchase or sales behaviour, and cnpjBase optionally narrows the assembly to one
     * CNPJ root.
     */
    private final YearMonth periodo;
    private final VisaoConciliacaoApuracaoCbs visao;
    private final boolean compras;
    private final String cnpjBase;
    /**
     * Written only by isPeriodoCoberto and read at the end of montar. It is never reset, so a
     * second montar call on the same instance keeps an earlier warning.
     */
    private String avisoPeriodo;

    /**
     * YearMonth.of rejects a month outside 1-12 with DateTimeException. Any view other than
     * COMPRAS, null included, yields the debits assembly.
     */
    MontagemConciliacaoApuracaoCbs(int mes, int ano, VisaoConciliacaoApuracaoCbs visaoConciliacao, String cnpj) {
        periodo = YearMonth.of(ano, mes);
        visao = visaoConciliacao;
        compras = VisaoConciliacaoApuracaoCbs.COMPRAS.equals(visaoConciliacao);
        cnpjBase = cnpj;
    }

    /** Monta a conciliacao do periodo; retorna null quando nao ha nada a mostrar para as filiais informadas */
    ConciliacaoApuracaoCbs montar() {
        /* Sem filtro, a conciliacao cobre os CNPJs base de todas as filiais do cadastro; com um CNPJ base informado, apenas ele. */
        List<String> cnpjs = Util.stringNullOrEmpty(cnpjBase) ? getCnpjsBase() : Collections.singletonList(cnpjBase);
        // Competence is year*100 + month, so month 4 of a year gives that year's digits followed
        // by 04, the form the assessment lookups take.
        int competencia = periodo.getYear() * 100 + periodo.getMonthValue();
        List<DocumentoConciliacaoApuracaoCbs> documentos =
                compras ? montarCreditos(cnpjs, competencia) : montarDebitos(cnpjs, competencia);
        // With no document at all the caller gets null instead of an empty reconciliation, and the
        // summary, supplier and solicitation lookups are skipped.
        if (documentos.isEmpty()) {
            return null;
        }

        ConciliacaoApuracaoCbs conciliacao = new ConciliacaoApuracaoCbs();
        conciliacao.setVisao(visao);
        conciliacao.setDocumentos(documentos);
        // The summary is computed from the final sorted list, and avisoComposicao reads that
        // summary, so these two calls must keep this order.
        conciliacao.setResumo(CalculoConciliacaoApuracaoCbs.resumir(documentos));
        conciliacao.setAvisoComposicao(CalculoConciliacaoApuracaoCbs.avisoComposicao(conciliacao.getResumo(), compras));
        conciliacao.setAnoTeste(CalculoConciliacaoApuracaoCbs.isAnoTeste(periodo));
        // Supplier grouping exists only in the purchase view and uses today's date. Contacts and
        // charge history are filled in before resumirPresos reads the suppliers into the summary.
        if (compras) {
            conciliacao.setFornecedores(
                    CalculoConciliacaoApuracaoCbs.agruparFornecedores(documentos, DataHoraFactory.getData()));
            completarFornecedores(conciliacao.getFornecedores(), cnpjs);
            CalculoConciliacaoApuracaoCbs.resumirPresos(
                    conciliacao.getResumo(), conciliacao.getFornecedores(), conciliacao.isAnoTeste());
        }
        preencherSolicitacoes(conciliacao, cnpjs);
        // avisoPeriodo was set, if at all, while montarDebitos or montarCreditos checked coverage,
        // so it can only be copied after those ran.
        conciliacao.setAvisoPeriodo(avisoPeriodo);
        return conciliacao;
    }

    /** Monta os documentos de uma visao de debitos (faturamento) */
    private List<DocumentoConciliacaoApuracaoCbs> montarDebitos(List<String> cnpjsBase, int competencia) {
        // Debit records of every CNPJ root for the competence are merged into one list. Notes and
        // DFe payments are then fetched in two batch queries, so each record is enriched from
        // in-memory maps.
        List<ApuracaoCbsDebito> debitos = cnpjsBase.stream()
                .flatMap(cnpj -> ApuracaoCbsDebitoRN.getInstance().buscarListaPorCnpjBasePeriodo(cnpj, competencia).stream())
                .collect(Collectors.toList());
        Map<Long, Map<String, Object>> notas = buscarNotas(debitos.stream()
                .map(ApuracaoCbsDebito::getIdNotaFiscal).collect(Collectors.toList()));
        Map<String, List<ApuracaoCbsPagamentoComp>> pagamentos = buscarPagamentos(debitos.stream()
                .map(ApuracaoCbsDebito::getChave).collect(Collectors.toList()));
        List<DocumentoConciliacaoApuracaoCbs> documentos = debitos.stream()
                .map(debito -> {
                    // A record without payments gets an empty list, which gives DARF and fines of
                    // zero in documento.
                    DocumentoConciliacaoApuracaoCbs documento = documento(debito.getModelo(), debito.getChave(),
                            debito.getEmissao(), debito.getRegistro(), debito.getIdNotaFiscal(),
                            debito.getIdOperacao(), debito.getValorCbsUniplus(), debito.getValorApurado(),
                            debito.getValorExtinto(), debito.getSaldoDevedor(),
                            debito.getSituacaoConciliacao(), debito.getOrigem(), debito.getValorPgtoAntecipado(),
                            notas, pagamentos.getOrDefault(debito.getChave(), Collections.emptyList()),
                            alertasDebito(debito));
                    // The CT-e id is set after documento so that completarConhecimentos can fill
                    // number, series and service taker for these documents in one batch.
                    documento.setIdConhecimentoTransporte(debito.getIdConhecimentoTransporte());
                    return documento;
                })
                .collect(Collectors.toList());
        completarConhecimentos(documentos);

        // Local-only and return documents are added only when there is at least one debit and the
        // period is not before the first covered period. With no debits, isPeriodoCoberto is not
        // called and no coverage warning is recorded.
        YearMonth primeiroPeriodoCoberto = getPrimeiroPeriodoCoberto(cnpjsBase, ServicoApuracaoCbs.DEBITOS);
        if (!debitos.isEmpty() && isPeriodoCoberto(primeiroPeriodoCoberto)) {
            documentos.addAll(documentosSoNoUniplus(cnpjsBase, TipoEmissaoNotaFiscal.PROPRIA, primeiroPeriodoCoberto,
                    debitos.stream().map(ApuracaoCbsDebito::getChave).collect(Collectors.toSet())));
            // Returns are built after the local-only documents are appended, so
            // DevolucoesConciliacaoApuracaoCbs receives both receita-backed and local-only
            // documents.
            documentos.addAll(documentosDevolucao(cnpjsBase, documentos));
        }
        // Final order is by emission, with documents that have no emission at the end.
        documentos.sort(Comparator.comparing(DocumentoConciliacaoApuracaoCbs::getEmissao,
                Comparator.nullsLast(Comparator.naturalOrder())));
        return documentos;
    }

    /** Monta os documentos de uma visao de creditos (compras) */
    private List<DocumentoConciliacaoApuracaoCbs> montarCreditos(List<String> cnpjsBase, int competencia) {
        // Same flow as montarDebitos over credit records. No operation id or advance payment is
        // passed, and the appropriated and still-to-appropriate amounts take the places of the
        // extinguished amount and the balance.
        List<ApuracaoCbsCredito> creditos = cnpjsBase.stream()
                .flatMap(cnpj -> ApuracaoCbsCreditoRN.getInstance().buscarListaPorCnpjBasePeriodo(cnpj, competencia).stream())
                .collect(Collectors.toList());
        Map<Long, Map<String, Object>> notas = buscarNotas(creditos.stream()
                .map(ApuracaoCbsCredito::getIdNotaFiscal).collect(Collectors.toList()));
        Map<String, List<ApuracaoCbsPagamentoComp>> pagamentos = buscarPagamentos(creditos.stream()
                .map(ApuracaoCbsCredito::getChave).collect(Collectors.toList()));
        List<DocumentoConciliacaoApuracaoCbs> documentos = creditos.stream()
                .map(credito -> {
                    DocumentoConciliacaoApuracaoCbs documento = documento(credito.getModelo(), credito.getChave(),
                            credito.getEmissao(), credito.getRegistro(), credito.getIdNotaFiscal(),
                            null, credito.getValorCbsUniplus(), credito.getValorApurado(),
                            credito.getValorApropriado(), credito.getValorAApropriar(),
                            credito.getSituacaoConciliacao(), credito.getOrigem(), null,
                            notas, pagamentos.getOrDefault(credito.getChave(), Collections.emptyList()),
                            alertasCredito(credito));
                    // The used amount, with null stored as zero, has no counterpart in the debits
                    // view.
                    documento.setUtilizado(CalculoConciliacaoApuracaoCbs.zeroSeNulo(credito.getValorUtilizado()));
                    return documento;
                })
                .collect(Collectors.toList());
        // Simples Nacional marking and explanations run only over receita-backed documents, before
        // local-only ones are appended. explicarSemNota touches only SO_NA_RECEITA documents, so a
        // reclassification made by marcarSimplesNacional does not change its input.
        marcarSimplesNacional(documentos, buscarEntidades(documentos));
        explicarSemNota(documentos);

        // Same coverage rule as for debits, with third-party-emitted notes as the local-only
        // source.
        YearMonth primeiroPeriodoCoberto = getPrimeiroPeriodoCoberto(cnpjsBase, ServicoApuracaoCbs.CREDITOS);
        if (!creditos.isEmpty() && isPeriodoCoberto(primeiroPeriodoCoberto)) {
            documentos.addAll(documentosSoNoUniplus(cnpjsBase, TipoEmissaoNotaFiscal.TERCEIROS, primeiroPeriodoCoberto,
                    creditos.stream().map(ApuracaoCbsCredito::getChave).collect(Collectors.toSet())));
            documentos.addAll(documentosDevolucao(cnpjsBase, documentos));
        }
        documentos.sort(Comparator.comparing(DocumentoConciliacaoApuracaoCbs::getEmissao,
                Comparator.nullsLast(Comparator.naturalOrder())));
        return documentos;
    }

    /** O mais recente entre os primeiros periodos cobertos pelas solicitacoes de cada CNPJ base */
    private static YearMonth getPrimeiroPeriodoCoberto(List<String> cnpjs, ServicoApuracaoCbs servico) {
        // CNPJ roots with no covered period are ignored, and with none at all the result is null,
        // which isPeriodoCoberto treats as covered. Example: roots covered from month 3 and from
        // month 5 of the same year give month 5.
        return cnpjs.stream()
                .map(cnpj -> ApuracaoCbsSolicitacaoRN.getInstance().getPrimeiroPeriodoCoberto(cnpj, servico))
                .filter(Objects::nonNull)
                .max(Comparator.naturalOrder())
                .orElse(null);
    }

    /** Periodo anterior ao primeiro periodo coberto: registra o aviso e nao busca documentos so do Uniplus */
    private boolean isPeriodoCoberto(YearMonth limite) {
        // A period equal to or after the limit counts as covered. Otherwise the warning with both
        // periods goes to avisoPeriodo, and false stops the local-only and return lookups for the
        // whole view.
        if (limite != null && periodo.isBefore(limite)) {
            avisoPeriodo = new StringBuilder()
                    .insert(5 >> 3, AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(periodo.format(FORMATO_PERIODO))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(limite.format(FORMATO_PERIODO))
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .toString();
            return false;
        }
        return true;
    }

    /** Marca como Simples Nacional os documentos cujo emitente e optante, pelo CRT ou pelo cadastro da entidade */
    private void marcarSimplesNacional(List<DocumentoConciliacaoApuracaoCbs> documentos,
            Map<Long, Map<String, Object>> entidades) {
        // Each document's entity row comes from the batch map. A document without an entity id
        // gets null and can qualify only through its emitter CRT.
        documentos.stream()
                .filter(documento -> isSimplesNacional(documento, entidades.get(documento.getIdEntidade())))
                .forEach(documento -> {
                    documento.setSimplesNacional(true);
                    // Without both values there is nothing to compare, so the document is only
                    // flagged.
                    if (documento.getCbsUniplus() == null || documento.getCbsReceita() == null) {
                        return;
                    }
                    // compareTo is used instead of equals, so 10.0 and 10.00 count as the same
                    // value.
                    if (documento.getCbsUniplus().compareTo(documento.getCbsReceita()) == 0) {
                        documento.getAlertas().add(AdditionalInfo.IiIIiiiiiiIiiI(""));
                    } else {
                        // Only a divergence is reclassified: the situation becomes
                        // SIMPLES_NACIONAL, the receita situation is recomputed and alerts with
                        // the divergence prefix are dropped before the alert with both values is
                        // added. Documents in other situations keep their status and just gain
                        // that alert.
                        if (SituacaoConciliacaoApuracaoCbs.VALOR_DIVERGE.equals(documento.getSituacao())) {
                            documento.setSituacao(SituacaoConciliacaoApuracaoCbs.SIMPLES_NACIONAL);
                            documento.setSituacaoReceita(CalculoConciliacaoApuracaoCbs.situacaoReceita(documento, compras));
                            documento.getAlertas().removeIf(alerta -> alerta.startsWith(AdditionalInfo.IiIIiiiiiiIiiI("")));
                        }
                        documento.getAlertas().add(new StringBuilder()
                                .insert(2 & 5, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                                .append(CalculoConciliacaoApuracaoCbs.moeda(documento.getCbsReceita()))
                                .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                                .append(CalculoConciliacaoApuracaoCbs.moeda(documento.getCbsUniplus()))
                                .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                                .toString());
                    }
                });
    }

    /** Explica os creditos que so constam na receita: pelo documento do fornecedor registrado no Uniplus,
     * senao pelo documento destinado, senao pelo modelo da chave. */
    private void explicarSemNota(List<DocumentoConciliacaoApuracaoCbs> documentos) {
        // Only documents found solely in the receita need an explanation; all others keep their
        // alerts.
        List<DocumentoConciliacaoApuracaoCbs> semNota = documentos.stream()
                .filter(d -> SituacaoConciliacaoApuracaoCbs.SO_NA_RECEITA.equals(d.getSituacao()))
                .collect(Collectors.toList());
        if (semNota.isEmpty()) {
            return;
        }
        List<String> chaves = semNota.stream().map(DocumentoConciliacaoApuracaoCbs::getChave)
                .collect(Collectors.toList());
        /* Chave repetida: mantem o registro existente, salvo quando so o novo traz o campo preenchido */
        Map<String, Map<String, Object>> fornecedores =
                DocumentoFiscalFornecedorRN.getInstance().buscarListaPorChaves(chaves).stream()
                .collect(Collectors.toMap(
                        nota -> Util.all2Atring(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))).trim(),
                        Function.identity(),
                        (existente, novo) ->
                                (existente.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) == null
                                        && novo.get(AdditionalInfo.IiIIiiiiiiIiiI("")) != null) ? novo : existente));
        // Destined-document rows are grouped by trimmed key, so one key may carry several rows,
        // for example an NF-e record and a cancellation record, which explicacaoDestinada weighs
        // together.
        Map<String, List<Map<String, Object>>> destinatarios =
                DocumentoDestinadoCommonRN.getInstance().buscarListaPorChaves(chaves).stream()
                .collect(Collectors.groupingBy(
                        nota -> nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString().trim()));
        // Registry names are fetched in one query, and only for documents that have a participant
        // CNPJ.
        Map<String, String> razoes = EntidadeRN.getInstance().buscarRazaoSocialPorCnpjs(
                semNota.stream().map(DocumentoConciliacaoApuracaoCbs::getCnpjParticipante)
                        .filter(Objects::nonNull).collect(Collectors.toList()));
        semNota.forEach(documento -> {
            List<Map<String, Object>> destinadas = destinatarios.getOrDefault(documento.getChave(), Collections.emptyList());
            Map<String, Object> notaFornecedor = fornecedores.get(documento.getChave());
            // Source precedence is the supplier document, then the destined documents, then the
            // key model. The explanation is computed before the participant check below because
            // explicacaoGestao and explicacaoDestinada may already set a name, and that name then
            // wins over the registry name.
            String explicacao = notaFornecedor != null ? explicacaoGestao(documento, notaFornecedor)
                    : (destinadas.isEmpty() ? explicacaoPeloModelo(documento) : explicacaoDestinada(documento, destinadas));
            // Only a participant still equal to PARTICIPANTE_SEM_NOTA is replaced, by the registry
            // name or, failing that, by a label built around the formatted CNPJ.
            if (documento.getCnpjParticipante() != null && PARTICIPANTE_SEM_NOTA.equals(documento.getParticipante())) {
                String razao = razoes.get(documento.getCnpjParticipante());
                documento.setParticipante(razao != null ? razao : new StringBuilder()
                        .insert(5 >> 3, AdditionalInfo.IiIIiiiiiiIiiI(""))
                        .append(CPFCNPJ.formataCnpj(documento.getCnpjParticipante()))
                        .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                        .toString());
            }
            // A null explanation (unknown key length or model) leaves the alerts as they are.
            // Otherwise the explanation replaces that entry and is inserted at index 0, the top of
            // the list.
            if (explicacao != null) {
                documento.getAlertas().remove(PARTICIPANTE_SEM_NOTA);
                documento.getAlertas().add(3 >> 2, explicacao);
            }
        });
    }

    /** Explicacao a partir do documento fiscal do fornecedor registrado no Uniplus */
    static String explicacaoGestao(DocumentoConciliacaoApuracaoCbs documento,
            Map<String, Object> nota) {
        // A non-blank name from the supplier document, XML-unescaped and trimmed, replaces the
        // participant.
        String participante = nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) == null ? PARTICIPANTE_SEM_NOTA
                : Util.desfazerEscapeXml(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString());
        if (!participante.trim().isEmpty()) {
            documento.setParticipante(participante.trim());
        }
        // CBS value text reused by the contested messages; a missing receita value prints as zero.
        String valorCbs = AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")
                + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(documento.getCbsReceita()));
        // Type and status codes go through inteiro, so a non-numeric column gives null and the
        // EnumUtils lookups fall through to the generic branches. CT-e gets its own prefix and
        // status label.
        TipoDocumentoFiscalFornecedor porId =
                EnumUtils.getPorId(TipoDocumentoFiscalFornecedor.class, inteiro(nota.get(AdditionalInfo.IiIIiiiiiiIiiI(""))));
        boolean cte = TipoDocumentoFiscalFornecedor.CTE.equals(porId);
        String tipoDescricao = (cte ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")
                : AdditionalInfo.IiIIiiiiiiIiiI("")) + (porId == null ? "" : porId.getDescricao());
        String rotuloSituacao = cte ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")
                : AdditionalInfo.IiIIiiiiiiIiiI("");
        SituacaoDocumentoFiscalFornecedor situacao = EnumUtils.getPorId(
                SituacaoDocumentoFiscalFornecedor.class, inteiro(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
        Integer codSituacaoNfe = inteiro(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")));
        Integer codManifestacao = inteiro(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")));
        // Checks run in a fixed order and the first match wins: cancelled, denied, unknown or
        // not-performed manifestation, ignored, XML imported, then the fallback. Both the supplier
        // status and the NF-e status code can signal cancellation or denial.
        if (SituacaoDocumentoFiscalFornecedor.CANCELADA.equals(situacao)
                || SituacaoNfe.CANCELADA.getId().equals(codSituacaoNfe)) {
            // Cancelled, denied and unconfirmed documents are contested, which also clears the
            // matching alerts and timeline events.
            contestar(documento);
            return new StringBuilder()
                    .insert(2 & 5, tipoDescricao)
                    .append(AdditionalInfo.IiIIiiiiiiIiiI("")).append(rotuloSituacao).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(valorCbs).append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .toString();
        }
        if (SituacaoDocumentoFiscalFornecedor.DENEGADA.equals(situacao)
                || SituacaoNfe.DENEGADA.getId().equals(codSituacaoNfe)) {
            contestar(documento);
            return new StringBuilder().insert(3 & 4, tipoDescricao)
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(rotuloSituacao).append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(valorCbs).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString();
        }
        if (SituacaoDocumentoFiscalFornecedor.NAO_REALIZADA_DESCONHECIDA.equals(situacao)
                || SituacaoManifestacaoDestinatario.DESCONHECIDA.getId().equals(codManifestacao)
                || SituacaoManifestacaoDestinatario.NAO_REALIZADA.getId().equals(codManifestacao)) {
            contestar(documento);
            // The description comes from the manifestation code when there is one, otherwise from
            // the supplier status.
            SituacaoManifestacaoDestinatario destinatario = codManifestacao == null ? null
                    : EnumUtils.getPorId(SituacaoManifestacaoDestinatario.class, codManifestacao);
            return new StringBuilder()
                    .insert(3 >> 2, AdditionalInfo.IiIIiiiiiiIiiI("")).append(destinatario == null
                    ? SituacaoDocumentoFiscalFornecedor.NAO_REALIZADA_DESCONHECIDA.getDescricao()
                    : destinatario.getDescricao()).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(valorCbs)
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .toString();
        }
        // Ignored documents are explained but not contested.
        if (SituacaoDocumentoFiscalFornecedor.IGNORADA.equals(situacao)) {
            return new StringBuilder().insert(3 >> 2, tipoDescricao)
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString();
        }
        // Reached when the XML was imported or a particular column is filled. An extra part built
        // from another column is appended only when that column is non-null.
        if (SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO.equals(situacao)
                || nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")) != null) {
            return new StringBuilder().insert(3 >> 2, tipoDescricao)
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(rotuloSituacao).append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) == null ? ""
                            : new StringBuilder().insert(3 & 4, AdditionalInfo.IiIIiiiiiiIiiI(""))
                                    .append(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")))
                                    .append(AdditionalInfo.IiIIiiiiiiIiiI("")).toString())
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString();
        }
        /* Documento sem XML importado */
        SituacaoManifestacaoDestinatario destinatario = codManifestacao == null ? null
                : EnumUtils.getPorId(SituacaoManifestacaoDestinatario.class, codManifestacao);
        // Fallback for documents without imported XML: the status description, or a fixed text
        // when the status is unknown, plus the manifestation description unless there is none or
        // it is SEM_MANIFESTACAO.
        return new StringBuilder()
                .insert(2 & 5, tipoDescricao).append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                .append(situacao == null ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") : situacao.getDescricao()).append("")
                .append(destinatario == null || SituacaoManifestacaoDestinatario.SEM_MANIFESTACAO.equals(destinatario)
                        ? "" : (new StringBuilder().insert(5 >> 3, AdditionalInfo.IiIIiiiiiiIiiI("")).append(destinatario.getDescricao()).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString()))
                .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                .toString();
    }

    /** Explicacao a partir dos documentos destinados ao CNPJ, preferindo o registro de NF-e */
    private static String explicacaoDestinada(DocumentoConciliacaoApuracaoCbs documento,
            List<Map<String, Object>> consultas) {
        // The NF-e record is preferred, otherwise the first row. The list is never empty here
        // because explicarSemNota calls this only for a non-empty group.
        Map<String, Object> consultaNfe = consultas.stream()
                .filter(consulta -> TipoRegistroConsultaDocumentoDestinatario.NFE.getId()
                        .equals(inteiro(consulta.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))))).findFirst()
                .orElse(consultas.get(3 >> 2));
        String participante = consultaNfe.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) == null ? PARTICIPANTE_SEM_NOTA
                : Util.desfazerEscapeXml(consultaNfe.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString());
        if (!participante.trim().isEmpty()) {
            documento.setParticipante(participante.trim());
        }
        String valorCbs = AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")
                + CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(documento.getCbsReceita()));
        // A cancellation in any row, by record type or by NF-e status, contests the document
        // whichever row was preferred.
        if (consultas.stream().anyMatch(consulta -> TipoRegistroConsultaDocumentoDestinatario.CANCELADO.getId()
                .equals(inteiro(consulta.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))))
                || SituacaoNfe.CANCELADA.getId().equals(inteiro(consulta.get(AdditionalInfo.IiIIiiiiiiIiiI(""))))) ) {
            contestar(documento);
            return new StringBuilder().insert(3 & 4, AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(valorCbs).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString();
        }
        // Manifestation is read only from the preferred row; an unknown or not-performed
        // manifestation contests the document.
        Integer codManifestacao = inteiro(consultaNfe.get(AdditionalInfo.IiIIiiiiiiIiiI("")));
        if (SituacaoManifestacaoDestinatario.DESCONHECIDA.getId().equals(codManifestacao)
                || SituacaoManifestacaoDestinatario.NAO_REALIZADA.getId().equals(codManifestacao)) {
            contestar(documento);
            return new StringBuilder().insert(3 & 4, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(EnumUtils.getPorId(SituacaoManifestacaoDestinatario.class, codManifestacao).getDescricao())
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(valorCbs).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString();
        }
        // Otherwise a neutral explanation is returned, including the manifestation description
        // when the code maps to one.
        SituacaoManifestacaoDestinatario destinatario = codManifestacao == null ? null
                : EnumUtils.getPorId(SituacaoManifestacaoDestinatario.class, codManifestacao);
        return new StringBuilder().insert(3 & 4, AdditionalInfo.IiIIiiiiiiIiiI("")).append(destinatario == null ? "" : (new StringBuilder().insert(3 >> 2, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(destinatario.getDescricao()).append(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()))
                .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString();
    }

    /**
     * Marks the document as contested and removes the alerts and timeline events whose text starts
     * with the given prefix; events without a description are always kept.
     */
    private static void contestar(DocumentoConciliacaoApuracaoCbs documento) {
        documento.setContestado(true);
        documento
                .getAlertas()
                .removeIf(alerta -> alerta.startsWith(""));
        documento.getLinhaTempo()
                .removeIf(evento -> evento.getDescricao() != null
                        && evento.getDescricao().startsWith(""));
    }

    /**
     * Explains a receita-only key by its length and model digits. A 50-character key gets a fixed
     * text, and any length other than 44 returns null.
     */
    private static String explicacaoPeloModelo(DocumentoConciliacaoApuracaoCbs documento) {
        String chave = documento.getChave() == null ? PARTICIPANTE_SEM_NOTA
                : documento.getChave();
        if (chave.length() == TAMANHO_CHAVE_NFSE) {
            return AdditionalInfo.IiIIiiiiiiIiiI("");
        }
        if (chave.length() != TAMANHO_CHAVE_ACESSO) {
            return null;
        }
        // Digits 20-21 of the access key hold the model. CT-e and CT-e OS share one message, and
        // other models return null.
        switch (Integer.parseInt(chave.substring(95 & 52, 86 & 63))) {
            case MODELO_NFCE:
                return AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("");
            case MODELO_NFCOM:
                return AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("");
            case MODELO_NF3E:
                return AdditionalInfo.IiIIiiiiiiIiiI("");
            case MODELO_CTE:
            case MODELO_CTE_OS:
                return AdditionalInfo.IiIIiiiiiiIiiI("");
            default:
                return null;
        }
    }

    /** Classifica o regime do fornecedor: o CRT do emitente prevalece sobre o enquadramento da entidade */
    private boolean isSimplesNacional(DocumentoConciliacaoApuracaoCbs documento, Map<String, Object> entidade) {
        // A CRT on the emitter decides on its own, and an unknown CRT code gives false without
        // falling back to the entity. The entity's framing column counts only when there is no
        // CRT.
        if (documento.getCrtEmitente() != null) {
            CodigoRegimeTributarioNFE regime = EnumUtils.getPorId(CodigoRegimeTributarioNFE.class, documento.getCrtEmitente());
            return regime != null && regime.isSimplesNacional();
        }
        return entidade != null && TipoEnquadramentoEntidade.SIMPLESNACIONAL.getId()
                .equals(inteiro(entidade.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
    }

    private Map<Long, Map<String, Object>> buscarEntidades(List<DocumentoConciliacaoApuracaoCbs> documentos) {
        // Distinct non-null entity ids; with none, no query is made and an empty map is returned.
        Long[] ids = documentos.stream().map(DocumentoConciliacaoApuracaoCbs::getIdEntidade)
                .filter(Objects::nonNull).distinct().toArray(Long[]::new);
        if (ids.length == 0) {
            return Collections.emptyMap();
        }
        // Rows are keyed by their id column, and the first row is kept on a duplicate id.
        return EntidadeRN.getInstance().buscarValoresPorIDs(ids, new String[] {
                        "", AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                        AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                        AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")})
                .stream()
                .collect(Collectors.toMap(item -> ((Number) item.get("")).longValue(),
                        Function.identity(), (existente, duplicado) -> existente));
    }

    /** Completa os fornecedores com contatos do cadastro e historico de cobrancas */
    private void completarFornecedores(List<FornecedorCreditoPresoCbs> fornecedores, List<String> cnpjs) {
        if (fornecedores.isEmpty()) {
            return;
        }
        // Entity rows for all suppliers come from one query over the ids of every note they hold.
        Map<Long, Map<String, Object>> entidades = buscarEntidades(fornecedores.stream()
                .flatMap(fornecedor -> fornecedor.getNotas().stream()).collect(Collectors.toList()));
        // Charges of all CNPJ roots are sorted newest first, with null dates last, before
        // grouping. groupingBy keeps that order, so each supplier's list starts with its latest
        // charge.
        Map<String, List<ApuracaoCbsCobranca>> cobrancasPorCnpj = cnpjs.stream()
                .flatMap(cnpj -> ApuracaoCbsCobrancaRN.getInstance().buscarListaPorCnpjBase(cnpj).stream())
                .sorted(Comparator.comparing(ApuracaoCbsCobranca::getDataHora,
                        Comparator.nullsLast(Comparator.reverseOrder())))
                .collect(Collectors.groupingBy(ApuracaoCbsCobranca::getCnpjFornecedor));
        fornecedores.forEach(fornecedor -> {
            Map<String, Object> entidade = fornecedor.getIdEntidade() == null ? null
                    : entidades.get(fornecedor.getIdEntidade());
            // Without an entity row the supplier gets no email, phone or registration suggestion,
            // but still gets charge data.
            if (entidade != null) {
                // Email comes from the first non-blank of two columns, phone from the first of
                // three.
                fornecedor.setEmail(primeiroPreenchido(entidade,
                        AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")));
                fornecedor.setTelefone(primeiroPreenchido(entidade,
                        AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                        AdditionalInfo.IiIIiiiiiiIiiI("")));
                fornecedor.setSugestaoCadastro(
                        sugestaoCadastro(fornecedor, inteiro(entidade.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")))));
            }
            List<ApuracaoCbsCobranca> cobrancas = cobrancasPorCnpj.getOrDefault(fornecedor.getCnpj(), Collections.emptyList());
            if (!cobrancas.isEmpty()) {
                // Index 0 is the newest charge because of the sort above.
                ApuracaoCbsCobranca cobranca = cobrancas.get(3 & 4);
                fornecedor.setUltimaCobranca(cobranca.getDataHora());
                fornecedor.setDescricaoUltimaCobranca(cobranca.getCanal().getDescricao()
                        + AdditionalInfo.IiIIiiiiiiIiiI("")
                        + cobranca.getDataHora().format(FORMATO_DATA));
            }
            // One history line per charge, newest first. The recipient part is added only when
            // filled, and the note-count suffix differs when exactly one note was charged.
            cobrancas.forEach(cobrancaItem -> fornecedor.getHistorico().add(new StringBuilder()
                    .insert(3 & 4, cobrancaItem.getDataHora().format(FORMATO_DATA_HORA))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(cobrancaItem.getCanal().getDescricao())
                    .append(AdditionalInfo.IiIIiiiiiiIiiI("")).append(cobrancaItem.getNomeUsuario())
                    .append(Util.stringNullOrEmpty(cobrancaItem.getDestinatario()) ? ""
                            : (new StringBuilder().insert(5 >> 3, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(cobrancaItem.getDestinatario()).toString()))
                    .append(AdditionalInfo.IiIIiiiiiiIiiI("")).append(cobrancaItem.getQuantidadeNotas())
                    .append(cobrancaItem.getQuantidadeNotas() == 3 >> 1 ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") : AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(cobrancaItem.getValor())))
                    .append(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()));
        });
    }

    private static String sugestaoCadastro(FornecedorCreditoPresoCbs fornecedor, Integer enquadramento) {
        // Takes the CRT of the last note that has one, in note-list order.
        Integer crt = fornecedor.getNotas().stream()
                .filter(nota -> nota.getCrtEmitente() != null).reduce((anterior, atual) -> atual)
                .map(DocumentoConciliacaoApuracaoCbs::getCrtEmitente).orElse(null);
        CodigoRegimeTributarioNFE regime = crt == null ? null
                : EnumUtils.getPorId(CodigoRegimeTributarioNFE.class, crt);
        /* Sem CRT nao ha com o que comparar o cadastro */
        if (regime == null) {
            return null;
        }
        // Missing framing is treated as NENHUM. An unknown framing code gives null, which is
        // printed as NENHUM below.
        TipoEnquadramentoEntidade entidade = enquadramento == null ? TipoEnquadramentoEntidade.NENHUM
                : EnumUtils.getPorId(TipoEnquadramentoEntidade.class, enquadramento);
        boolean cadastroSimples = TipoEnquadramentoEntidade.SIMPLESNACIONAL.equals(entidade);
        // No suggestion is made only when the registry holds a real framing (not NENHUM, not
        // unknown) and its Simples status matches the CRT's. A Simples CRT with framing NENHUM, or
        // a normal-regime CRT with framing SIMPLESNACIONAL, both produce a suggestion.
        if ((entidade != null && !TipoEnquadramentoEntidade.NENHUM.equals(entidade) ? 3 & 5 : 0) != 0
                && regime.isSimplesNacional() == cadastroSimples) {
            return null;
        }
        // The suggestion shows the CRT id and description followed by the registry framing.
        return new StringBuilder()
                .insert(2 & 5, AdditionalInfo.IiIIiiiiiiIiiI("")).append(regime.getId())
                .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(regime.getDescricao())
                .append(AdditionalInfo.IiIIiiiiiiIiiI("")).append((entidade == null ? TipoEnquadramentoEntidade.NENHUM : entidade).getDescricao())
                .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString();
    }

    private static String primeiroPreenchido(Map<String, Object> nota, String... campos) {
        // Returns the trimmed value of the first column that is not null, empty or only spaces, in
        // the order given; if there is none, PARTICIPANTE_SEM_NOTA.
        return Arrays.stream(campos)
                .map(campo -> Util.all2Atring(nota.get(campo)))
                .filter(valor -> !Util.stringNullOrEmptyOrOnlySpace(valor))
                .map(String::trim)
                .findFirst()
                .orElse(PARTICIPANTE_SEM_NOTA);
    }

    private static Integer inteiro(Object valor) {
        // Only Number values convert, truncated by intValue; null, strings and other types give
        // null.
        return valor instanceof Number ? ((Number) valor).intValue() : null;
    }

    /** Documentos emitidos no periodo, presentes no Uniplus, mas sem par na apuracao da receita */
    private List<DocumentoConciliacaoApuracaoCbs> documentosSoNoUniplus(List<String> cnpjs, TipoEmissaoNotaFiscal fiscal,
            YearMonth primeiroPeriodo, Set<String> chaves) {
        // No window left to search (see getFimTolerancia) means no local-only documents.
        LocalDate fimTolerancia = getFimTolerancia();
        if (fimTolerancia == null) {
            return new ArrayList<>();
        }
        NotaFiscalRN instance = NotaFiscalRN.getInstance();
        List<Long> idsFiliais = getIdsFiliais(cnpjs);
        // Entry notes in the purchase view and exit notes in sales, of the given emission type,
        // are searched from day 1 of the period to the tolerance end, skipping the purposes listed
        // by DevolucoesConciliacaoApuracaoCbs. Keys already in the assessment set are dropped, and
        // so are rows where a required column is null.
        List<Map<String, Object>> notasFiscais = instance.buscarListaComCbsPorFiliais(idsFiliais,
                compras ? TipoNotaFiscal.ENTRADA : TipoNotaFiscal.SAIDA, fiscal,
                DevolucoesConciliacaoApuracaoCbs.finalidadesForaDoSoNoUniplus(compras),
                periodo.atDay(5 >> 2), fimTolerancia).stream()
                .filter(nota -> nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")) != null
                        && !chaves.contains(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString()))
                .collect(Collectors.toList());
        // NFC-e and CT-e are searched only for own emission, that is, the sales view; for
        // third-party emission these lists stay empty.
        List<Map<String, Object>> nfces = TipoEmissaoNotaFiscal.PROPRIA.equals(fiscal)
                ? OperacaoCommonRN.getInstance().buscarListaNfceAutorizadasComCbsPorFiliais(
                        getCodigosFiliais(cnpjs), periodo.atDay(5 >> 2), fimTolerancia).stream()
                        .filter(nota -> !chaves.contains(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString()))
                        .collect(Collectors.toList())
                : new ArrayList<>();
        List<Map<String, Object>> ctes = TipoEmissaoNotaFiscal.PROPRIA.equals(fiscal)
                ? ConhecimentoTransporteCommonRN.getInstance().buscarListaAutorizadosComCbsPorFiliais(
                        getIdsFiliais(cnpjs), periodo.atDay(5 >> 2), fimTolerancia).stream()
                        .filter(nota -> !chaves.contains(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()))
                        .collect(Collectors.toList())
                : new ArrayList<>();
        // Keys of all three sources are checked together, so semParNaReceita needs only one
        // assessment query.
        List<String> todasChaves = Stream.of(
                        notasFiscais.stream().map(d -> d.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString()),
                        nfces.stream().map(d -> d.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()),
                        ctes.stream().map(d -> d.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString()))
                .flatMap(Function.identity()).collect(Collectors.toList());
        Set<String> semParNaReceita = semParNaReceita(todasChaves, primeiroPeriodo);
        // Only keys absent from every assessment period and not emitted before the first covered
        // period become documents. Each gets SO_NO_UNIPLUS, a view-dependent alert and, when
        // emission is known, one timeline event.
        List<DocumentoConciliacaoApuracaoCbs> resultado = notasFiscais.stream()
                .filter(nota -> semParNaReceita.contains(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()))
                .map(nota -> {
                    DocumentoConciliacaoApuracaoCbs documento = new DocumentoConciliacaoApuracaoCbs();
                    documento.setIdNotaFiscal(((Number) nota.get("")).longValue());
                    documento.setModelo(ModeloDocumentoApuracaoCbs.descricao(
                            inteiro(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")))));
                    documento.setNumero(numero(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
                    documento.setSerie(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")) == null ? ""
                            : nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString());
                    documento.setChave(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString());
                    documento.setParticipante(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) == null ? ""
                            : Util.desfazerEscapeXml(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()));
                    // Emission is a date here, turned into start of day; CT-e emission is read as
                    // a date-time instead.
                    LocalDate date = paraLocalDate(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")));
                    documento.setEmissao(date == null ? null : date.atStartOfDay());
                    documento.setCbsUniplus((BigDecimal) nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")));
                    documento.setSituacao(SituacaoConciliacaoApuracaoCbs.SO_NO_UNIPLUS);
                    documento.setSituacaoReceita(CalculoConciliacaoApuracaoCbs.situacaoReceita(documento, compras));
                    documento.getAlertas().add(compras ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")
                            : AdditionalInfo.IiIIiiiiiiIiiI(""));
                    if (documento.getEmissao() != null) {
                        documento.getLinhaTempo().add(new EventoConciliacaoApuracaoCbs(documento.getEmissao(),
                                compras ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") : AdditionalInfo.IiIIiiiiiiIiiI(""),
                                false, false));
                    }
                    return documento;
                })
                .collect(Collectors.toList());
        // NFC-e rows fall back to the key for number and series when those columns are null, and
        // always get the point-of-sale participant.
        nfces.stream()
                .filter(nota -> semParNaReceita.contains(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString()))
                .map(nota -> {
                    DocumentoConciliacaoApuracaoCbs documento = new DocumentoConciliacaoApuracaoCbs();
                    String chave = nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString();
                    documento.setIdOperacao(((Number) nota.get("")).longValue());
                    documento.setModelo(ModeloDocumentoApuracaoCbs.descricao(
                            MODELO_NFCE));
                    documento.setNumero(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) != null
                            ? numero(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")))
                            : numeroDaChave(chave));
                    documento.setSerie(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) != null
                            ? nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()
                            : serieDaChave(chave));
                    documento.setChave(chave);
                    documento.setParticipante(PARTICIPANTE_VENDA_PDV);
                    LocalDate date = paraLocalDate(nota.get(""));
                    documento.setEmissao(date == null ? null : date.atStartOfDay());
                    documento.setCbsUniplus((BigDecimal) nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")));
                    documento.setSituacao(SituacaoConciliacaoApuracaoCbs.SO_NO_UNIPLUS);
                    // The receita situation is computed as sales because NFC-e appear only in the
                    // sales view.
                    documento.setSituacaoReceita(CalculoConciliacaoApuracaoCbs.situacaoReceita(documento, false));
                    documento.getAlertas().add(AdditionalInfo.IiIIiiiiiiIiiI(""));
                    if (documento.getEmissao() != null) {
                        documento.getLinhaTempo().add(new EventoConciliacaoApuracaoCbs(documento.getEmissao(),
                                AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), false, false));
                    }
                    return documento;
                })
                .forEach(resultado::add);
        // Service-taker names of all CT-e rows are resolved in one query before their documents
        // are built.
        Map<Long, String> nomes = nomesTomadores(ctes);
        ctes.stream()
                .filter(nota -> semParNaReceita.contains(nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()))
                .map(nota -> documentoCteSoNoUniplus(nota, nomes))
                .forEach(resultado::add);
        return resultado;
    }

    /** Documento de um CT-e emitido no Uniplus sem registro na receita */
    private DocumentoConciliacaoApuracaoCbs documentoCteSoNoUniplus(Map<String, Object> cte,
            Map<Long, String> nomes) {
        // Builds a local-only CT-e the same way as an NFC-e, but linked by the CT-e id and with
        // the service taker's name as participant.
        DocumentoConciliacaoApuracaoCbs documento = new DocumentoConciliacaoApuracaoCbs();
        String chave = cte.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString();
        documento.setIdConhecimentoTransporte(((Number) cte.get("")).longValue());
        documento.setModelo(ModeloDocumentoApuracaoCbs.descricao(MODELO_CTE));
        documento.setNumero(cte.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) != null
                ? numero(cte.get(AdditionalInfo.IiIIiiiiiiIiiI("")))
                : numeroDaChave(chave));
        documento.setSerie(cte.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) != null
                ? cte.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString()
                : serieDaChave(chave));
        documento.setChave(chave);
        documento.setParticipante(nomes.getOrDefault(
                    ConhecimentoTransporteCommonRN.getInstance().getIdTomadorServico(cte),
                    PARTICIPANTE_TOMADOR_SEM_CADASTRO));
        // Emission keeps its time when the column is a LocalDateTime or Timestamp. Any other type
        // leaves it null and skips the timeline event.
        documento.setEmissao(paraLocalDateTime(cte.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
        documento.setCbsUniplus((BigDecimal) cte.get(AdditionalInfo.IiIIiiiiiiIiiI("")));
        documento.setSituacao(SituacaoConciliacaoApuracaoCbs.SO_NO_UNIPLUS);
        documento.setSituacaoReceita(CalculoConciliacaoApuracaoCbs.situacaoReceita(documento, false));
        documento.getAlertas().add(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
        if (documento.getEmissao() != null) {
            documento.getLinhaTempo().add(new EventoConciliacaoApuracaoCbs(documento.getEmissao(),
                    AdditionalInfo.IiIIiiiiiiIiiI(""), false, false));
        }
        return documento;
    }

    /** Complementa numero, serie e participante dos debitos que vieram de conhecimentos de transporte */
    private void completarConhecimentos(List<DocumentoConciliacaoApuracaoCbs> documentos) {
        // Only debit documents that carry a CT-e id are completed; the rest are untouched.
        List<DocumentoConciliacaoApuracaoCbs> comCte = documentos.stream()
                .filter(d -> d.getIdConhecimentoTransporte() != null)
                .collect(Collectors.toList());
        if (comCte.isEmpty()) {
            return;
        }
        Long[] ids = comCte.stream().map(DocumentoConciliacaoApuracaoCbs::getIdConhecimentoTransporte)
                .distinct().toArray(Long[]::new);
        ConhecimentoTransporteCommonRN instance = ConhecimentoTransporteCommonRN.getInstance();
        // One query loads the CT-e rows, and their service-taker names are then resolved in a
        // second batch.
        List<Map<String, Object>> registros = instance.buscarValoresPorIDs(ids, new String[] {
                "", AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
                AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
                AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
                AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
                AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")});
        Map<Long, String> tomadores = nomesTomadores(registros);
        // Rows are keyed by id, and the first row is kept on duplicates.
        Map<Long, Map<String, Object>> conhecimentos = registros.stream()
                .collect(Collectors.toMap(item -> ((Number) item.get("")).longValue(),
                        Function.identity(), (existente, duplicado) -> existente));
        comCte.forEach(documento -> {
            Map<String, Object> conhecimento = conhecimentos.get(documento.getIdConhecimentoTransporte());
            // A CT-e id with no row leaves that document as documento built it.
            if (conhecimento == null) {
                return;
            }
            // Number and series are overwritten only when the CT-e column is filled, so note or
            // key values are kept otherwise. The participant is always replaced.
            if (conhecimento.get(AdditionalInfo.IiIIiiiiiiIiiI("")) != null) {
                documento.setNumero(numero(conhecimento.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
            }
            if (conhecimento.get(AdditionalInfo.IiIIiiiiiiIiiI("")) != null) {
                documento.setSerie(conhecimento.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                        .toString());
            }
            documento.setParticipante(tomadores.getOrDefault(
                    ConhecimentoTransporteCommonRN.getInstance().getIdTomadorServico(conhecimento),
                    PARTICIPANTE_TOMADOR_SEM_CADASTRO));
        });
    }

    /** Resolve, em lote, o nome do tomador de cada conhecimento de transporte informado */
    private static Map<Long, String> nomesTomadores(List<Map<String, Object>> registros) {
        // Distinct service-taker ids are extracted with getIdTomadorServico; no ids means an empty
        // map and no query.
        Long[] ids = registros.stream()
                .map(ConhecimentoTransporteCommonRN.getInstance()::getIdTomadorServico)
                .filter(Objects::nonNull).distinct().toArray(Long[]::new);
        Map<Long, String> nomes = new HashMap<>();
        if (ids.length == 0) {
            return nomes;
        }
        EntidadeRN instance = EntidadeRN.getInstance();
        instance.buscarValoresPorIDs(ids, new String[] {
                "", AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")}).forEach(item -> {
            // One name column is preferred, and the other is used when it is blank. Entities with
            // neither are left out, so callers fall back to PARTICIPANTE_TOMADOR_SEM_CADASTRO.
            String razao = Util.all2Atring(item.get(AdditionalInfo.IiIIiiiiiiIiiI("")));
            String nome = Util.stringNullOrEmptyOrOnlySpace(razao)
                    ? Util.all2Atring(item.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))) : razao;
            if (!Util.stringNullOrEmptyOrOnlySpace(nome)) {
                nomes.put(((Number) item.get("")).longValue(), Util.desfazerEscapeXml(nome.trim()));
            }
        });
        return nomes;
    }

    private static LocalDateTime paraLocalDateTime(Object valor) {
        // Accepts LocalDateTime or java.sql.Timestamp; null or any other type yields null.
        if (valor instanceof LocalDateTime) {
            return (LocalDateTime) valor;
        }
        return valor instanceof Timestamp ? ((Timestamp) valor).toLocalDateTime() : null;
    }

    /** Fim da busca: fim do periodo, limitado a ontem; null quando esse limite cai antes do inicio do periodo */
    private LocalDate getFimTolerancia() {
        // Yesterday is the latest day searched. For a past month the month end comes before
        // yesterday and is used, and for the current month yesterday is used. On day 1 of the
        // period month yesterday falls in the previous month, so null is returned.
        LocalDate limite = DataHoraFactory.getData().minusDays(3 & 5);
        LocalDate fimTolerancia = periodo.atEndOfMonth().isBefore(limite)
                ? periodo.atEndOfMonth() : limite;
        return fimTolerancia.isBefore(periodo.atDay(1)) ? null : fimTolerancia;
    }

    /** Monta as devolucoes do periodo */
    private List<DocumentoConciliacaoApuracaoCbs> documentosDevolucao(List<String> cnpjs,
            List<DocumentoConciliacaoApuracaoCbs> documentos) {
        // Same window as the local-only search; with no window there are no returns.
        LocalDate fimTolerancia = getFimTolerancia();
        if (fimTolerancia == null) {
            return new ArrayList<>();
        }
        // Gets the branch ids, the window and the document list assembled so far.
        return new DevolucoesConciliacaoApuracaoCbs(compras)
                .montar(getIdsFiliais(cnpjs), periodo.atDay(5 >> 2), fimTolerancia, documentos);
    }

    /** Chaves sem nenhum periodo na apuracao da receita, descartadas as emitidas antes do limite */
    private Set<String> semParNaReceita(List<String> chaves, YearMonth limite) {
        // One lookup fetches the assessment periods of all keys, from credits or debits depending
        // on the view. A key with any period there is treated as paired.
        Map<String, ?> periodos = compras
                ? ApuracaoCbsCreditoRN.getInstance().buscarPeriodosPorChaves(chaves)
                : ApuracaoCbsDebitoRN.getInstance().buscarPeriodosPorChaves(chaves);
        // With a null limit no key is dropped by date; otherwise keys emitted in a month before
        // the limit are dropped. A set is returned, so repeated keys collapse.
        return chaves.stream()
                .filter(chave -> !periodos.containsKey(chave))
                .filter(chave -> limite == null || !emitidaAntes(chave, limite))
                .collect(Collectors.toSet());
    }

    /** Compara o ano e mes de emissao codificados na chave (AAMM) com o limite */
    private static boolean emitidaAntes(String chave, YearMonth limite) {
        // Only 44-character keys carry a readable year and month; other keys count as not emitted
        // before and are kept.
        if (chave.length() != TAMANHO_CHAVE_ACESSO) {
            return false;
        }
        // Digits 2-3 are the two-digit year and digits 4-5 the month, so NN MM gives
        // YearMonth(2000 + NN, MM). isBefore keeps a key from the same month as the limit.
        return YearMonth.of(ANO_BASE_CHAVE + Integer.parseInt(chave.substring(5 >> 1, 4)),
                Integer.parseInt(chave.substring(4, 5 ^ 3))).isBefore(limite);
    }

    private static String participante(Map<String, Object> nota, Long idOperacao) {
        // Returns the note's name column, XML-unescaped, when present. Without it, a document with
        // an operation id is a point-of-sale sale, otherwise PARTICIPANTE_SEM_NOTA.
        if (nota != null && nota.get(
                AdditionalInfo.IiIIiiiiiiIiiI("")) != null) {
            return Util.desfazerEscapeXml(nota
                    .get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .toString());
        }
        return idOperacao != null ? PARTICIPANTE_VENDA_PDV : PARTICIPANTE_SEM_NOTA;
    }

    private DocumentoConciliacaoApuracaoCbs documento(Integer modelo, String chave, LocalDateTime emissao,
            LocalDateTime registro, Long idNotaFiscal, Long idOperacao, BigDecimal cbsUniplus, BigDecimal cbsReceita,
            BigDecimal extinto, BigDecimal saldo, SituacaoConciliacaoApuracaoCbs situacao,
            Integer origem, BigDecimal pgtoAntecipado, Map<Long, Map<String, Object>> notas,
            List<ApuracaoCbsPagamentoComp> pagamentos, List<String> alertasIniciais) {
        // Assembles one document from an assessment record, its note row looked up by note id, and
        // its DFe payments. It is shared by debits and credits, and compras changes the CNPJ
        // fallback and the receita situation.
        Map<String, Object> nota = idNotaFiscal == null ? null : notas.get(idNotaFiscal);
        DocumentoConciliacaoApuracaoCbs documento = new DocumentoConciliacaoApuracaoCbs();
        documento.setIdNotaFiscal(idNotaFiscal);
        documento.setIdOperacao(idOperacao);
        documento.setCobravel(CalculoConciliacaoApuracaoCbs.isCobravel(emissao));
        // Entity id and emitter CRT exist only when the note row was found; marcarSimplesNacional
        // and isSimplesNacional depend on them.
        if (nota != null) {
            documento.setIdEntidade(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")) == null ? null
                    : Long.valueOf(((Number) nota.get(AdditionalInfo.IiIIiiiiiiIiiI(""))).longValue()));
            documento.setCrtEmitente(inteiro(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
        }
        /* CNPJ do participante pela nota; sem CNPJ valido, nas compras vem da chave */
        String cnpj = nota == null ? PARTICIPANTE_SEM_NOTA
                : CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Util.all2Atring(nota.get(AdditionalInfo.IiIIiiiiiiIiiI(""))));
        // A cleaned CNPJ is kept only at 14 characters. Otherwise purchases take the CNPJ from the
        // key through cnpjDaChave, and sales leave it null.
        documento.setCnpjParticipante(cnpj.length() == TAMANHO_CNPJ ? cnpj
                : (compras ? CalculoConciliacaoApuracaoCbs.cnpjDaChave(chave) : null));
        documento.setModelo(ModeloDocumentoApuracaoCbs.descricao(modelo));
        documento.setChave(chave);
        // Number and series come from the note when there is one, else from the key; the series
        // also falls back to the key when the note's series column is null.
        documento.setNumero(nota != null ? numero(nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))) : numeroDaChave(chave));
        documento.setSerie(nota != null && nota.get(AdditionalInfo.IiIIiiiiiiIiiI("")) != null
                ? nota.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString() : serieDaChave(chave));
        documento.setParticipante(participante(nota, idOperacao));
        documento.setEmissao(emissao);
        documento.setRegistro(registro);
        documento.setCbsUniplus(cbsUniplus);
        documento.setCbsReceita(cbsReceita);
        documento.setExtinto(CalculoConciliacaoApuracaoCbs.zeroSeNulo(extinto));
        documento.setSaldo(CalculoConciliacaoApuracaoCbs.zeroSeNulo(saldo));
        // DARF is the sum of the principal of all payments, with nulls as zero.
        BigDecimal decimal = pagamentos.stream()
                .map(pagamento -> CalculoConciliacaoApuracaoCbs.zeroSeNulo(pagamento.getPrincipal()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        documento.setDarf(decimal);
        // The advance payment must be set before credits. With extinguished 100, DARF 60 and
        // advance 30, credits are 10; a DARF of 80 would give -10, floored to 0.
        documento.setPgtoAntecipado(CalculoConciliacaoApuracaoCbs.zeroSeNulo(pgtoAntecipado));
        /* Creditos sao o excedente apos o DARF e o pagamento antecipado; nunca menores que zero */
        documento.setCreditos(documento.getExtinto()
                .subtract(decimal).subtract(documento.getPgtoAntecipado()).max(BigDecimal.ZERO));
        // Fines and interest are summed over all payments, and a positive total adds an alert
        // below.
        documento.setMultaJuros(pagamentos.stream()
                .map(pagamento -> CalculoConciliacaoApuracaoCbs.zeroSeNulo(pagamento.getMulta())
                        .add(CalculoConciliacaoApuracaoCbs.zeroSeNulo(pagamento.getJuros())))
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        // A record without a situation is treated as found only in the receita, and the receita
        // situation is derived from that.
        documento.setSituacao(situacao == null ? SituacaoConciliacaoApuracaoCbs.SO_NA_RECEITA : situacao);
        documento.setSituacaoReceita(CalculoConciliacaoApuracaoCbs.situacaoReceita(documento, compras));
        // Initial alerts from alertasDebito or alertasCredito become the document's list, so later
        // additions land after them.
        documento.setAlertas(alertasIniciais);
        if (documento.getMultaJuros().signum() > 0) {
            documento.getAlertas().add(new StringBuilder()
                    .insert(3 & 4, AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(documento.getMultaJuros()))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .toString());
        }
        // The timeline is built only after DARF, advance, credits and balance are set, because
        // linhaTempo reads them.
        documento.setLinhaTempo(linhaTempo(documento, pagamentos));
        /* Ajustes acrescentam a origem a situacao da receita e um alerta no topo */
        if (OrigemApuracaoCbs.isAjuste(origem)) {
            String descricaoOrigem = OrigemApuracaoCbs.descrever(origem);
            documento.setSituacaoReceita(new StringBuilder().append(documento.getSituacaoReceita())
                    .append(AdditionalInfo.IiIIiiiiiiIiiI("")).append(descricaoOrigem).toString());
            // The adjustment alert goes to index 0, ahead of all others.
            documento.getAlertas().add(5 >> 3, new StringBuilder()
                    .insert(5 >> 3, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(descricaoOrigem.toLowerCase()).append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .toString());
        }
        return documento;
    }

    /** Eventos da linha do tempo do documento */
    private List<EventoConciliacaoApuracaoCbs> linhaTempo(DocumentoConciliacaoApuracaoCbs documento,
            List<ApuracaoCbsPagamentoComp> pagamentos) {
        // Events are appended in a fixed order and not sorted afterwards: emission, receita
        // registration, payments by due date with nulls last, advance payment, credits, then the
        // open balance.
        List<EventoConciliacaoApuracaoCbs> eventos = new ArrayList<>();
        if (documento.getEmissao() != null) {
            eventos.add(new EventoConciliacaoApuracaoCbs(documento.getEmissao(),
                    compras ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")
                            : AdditionalInfo.IiIIiiiiiiIiiI(""),
                    false, false));
        }
        if (documento.getRegistro() != null) {
            eventos.add(new EventoConciliacaoApuracaoCbs(documento.getRegistro(), new StringBuilder()
                    .insert(3 ^ 3, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(compras ? AdditionalInfo.IiIIiiiiiiIiiI("") : AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs
                            .zeroSeNulo(documento.getCbsReceita())))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString(),
                    false, false));
        }
        pagamentos.stream()
                .sorted(Comparator.comparing(ApuracaoCbsPagamentoComp::getVencimento,
                        Comparator.nullsLast(Comparator.naturalOrder())))
                .forEach(comp -> {
                    // Payment events pass a first flag of true and a second flag that is true only
                    // when fines plus interest are positive.
                    eventos.add(new EventoConciliacaoApuracaoCbs(comp.getVencimento(), new StringBuilder()
                            .insert(2 & 5, AdditionalInfo.IiIIiiiiiiIiiI(""))
                            .append(CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(comp.getTotal())))
                            .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString(), (2 ^ 3) != 0,
                            CalculoConciliacaoApuracaoCbs.zeroSeNulo(comp.getMulta())
                                    .add(CalculoConciliacaoApuracaoCbs.zeroSeNulo(comp.getJuros())).signum() > 0));
                });
        // Advance and credit events take the registration date, which may be null, and pass the
        // flags true and false.
        if (documento.getPgtoAntecipado().signum() > 0) {
            eventos.add(new EventoConciliacaoApuracaoCbs(documento.getRegistro(), new StringBuilder()
                    .insert(2 & 5, AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(documento.getPgtoAntecipado()))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString(), 3 >> 1 != 0, (2 & 5) != 0));
        }
        if (documento.getCreditos().signum() > 0) {
            eventos.add(new EventoConciliacaoApuracaoCbs(documento.getRegistro(), new StringBuilder()
                    .append(compras ? AdditionalInfo.IiIIiiiiiiIiiI("") : AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(documento.getCreditos())).toString(),
                    5 >> 2 != 0, 3 >> 2 != 0));
        }
        // A positive balance adds an event at its due date, printed with FORMATO_DATA, with the
        // flags false and true.
        if (documento.getSaldo().signum() > 0) {
            /* Nas compras o vencimento segue a competencia de emissao do documento */
            LocalDate vencimento = CalculoConciliacaoApuracaoCbs.vencimento(compras && documento.getEmissao() != null
                    ? YearMonth.from(documento.getEmissao()) : periodo);
            String descricao;
            if (compras) {
                descricao = new StringBuilder().insert(3 & 4,
                                PREFIXO_EVENTO_A_APROPRIAR)
                        .append(CalculoConciliacaoApuracaoCbs.moeda(documento.getSaldo())).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                        .append(vencimento.format(FORMATO_DATA))
                        .toString();
            } else {
                descricao = new StringBuilder().insert(3 >> 2, AdditionalInfo.IiIIiiiiiiIiiI("")).append(CalculoConciliacaoApuracaoCbs.moeda(documento.getSaldo())).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                        .append(vencimento.format(FORMATO_DATA))
                        .toString();
            }
            eventos.add(new EventoConciliacaoApuracaoCbs(vencimento.atStartOfDay(), descricao, (3 & 4) != 0, 5 >> 2 != 0));
        }
        return eventos;
    }

    private List<String> alertasDebito(ApuracaoCbsDebito debito) {
        List<String> alertas = alertasComuns(debito.getSituacaoConciliacao(), debito.getValorCbsUniplus(),
                debito.getValorApurado(), debito.getEmissao());
        // A positive suspended or inexigible amount adds one alert with their sum, nulls as zero.
        // Example: suspended 5 and inexigible 0 print 5.
        if (CalculoConciliacaoApuracaoCbs.zeroSeNulo(debito.getValorSuspenso()).signum() > 0
                || CalculoConciliacaoApuracaoCbs.zeroSeNulo(debito.getValorInexigivel()).signum() > 0) {
            alertas.add(new StringBuilder().insert(3 >> 2, AdditionalInfo.IiIIiiiiiiIiiI("")).append(CalculoConciliacaoApuracaoCbs
                    .moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(debito.getValorSuspenso()).add(CalculoConciliacaoApuracaoCbs.zeroSeNulo(debito.getValorInexigivel()))))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString());
        }
        return alertas;
    }

    private List<String> alertasCredito(ApuracaoCbsCredito credito) {
        List<String> alertas = alertasComuns(credito.getSituacaoConciliacao(), credito.getValorCbsUniplus(),
                credito.getValorApurado(), credito.getEmissao());
        // A positive amount still to appropriate adds an alert showing that amount.
        if (CalculoConciliacaoApuracaoCbs.zeroSeNulo(credito.getValorAApropriar()).signum() > 0) {
            alertas.add(new StringBuilder().append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(credito.getValorAApropriar())).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .toString());
        }
        return alertas;
    }

    private List<String> alertasComuns(SituacaoConciliacaoApuracaoCbs situacao, BigDecimal valorCbsUniplus,
            BigDecimal valorApurado, LocalDateTime emissao) {
        List<String> alertas = new ArrayList<>();
        // The divergence alert shows the local value, the receita value and their absolute
        // difference. 12.50 locally against 10.00 in the receita prints 2.50, and so does the
        // reverse.
        if (SituacaoConciliacaoApuracaoCbs.VALOR_DIVERGE.equals(situacao)) {
            alertas.add(new StringBuilder()
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(valorCbsUniplus)))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(valorApurado)))
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(CalculoConciliacaoApuracaoCbs.moeda(CalculoConciliacaoApuracaoCbs.zeroSeNulo(valorCbsUniplus)
                            .subtract(CalculoConciliacaoApuracaoCbs.zeroSeNulo(valorApurado)).abs()))
                    .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString());
        }
        // The text depends on the view: ALERTA_COMPRA_SEM_NOTA for purchases, another message for
        // sales.
        if (SituacaoConciliacaoApuracaoCbs.SO_NA_RECEITA.equals(situacao)) {
            alertas.add(compras ? ALERTA_COMPRA_SEM_NOTA : AdditionalInfo.IiIIiiiiiiIiiI(""));
        }
        // Emission in a month other than the period adds an alert with the emission date and the
        // period; a null emission adds none.
        if (emissao != null && !YearMonth.from(emissao).equals(periodo)) {
            alertas.add(new StringBuilder().insert(3 & 4, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                    .append(emissao.format(FORMATO_DATA))
                    .append(AdditionalInfo.IiIIiiiiiiIiiI(""))
                    .append(periodo.format(FORMATO_PERIODO)).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).toString());
        }
        return alertas;
    }

    private Map<Long, Map<String, Object>> buscarNotas(List<Long> ids) {
        // Distinct non-null note ids; none means no query and an empty map. Rows are keyed by id,
        // and the first is kept on duplicates.
        Long[] idsArray = ids.stream().filter(Objects::nonNull).distinct().toArray(Long[]::new);
        if (idsArray.length == 0) {
            return Collections.emptyMap();
        }
        return NotaFiscalRN.getInstance().buscarValoresPorIDs(idsArray, new String[] {
                "", AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")}).stream()
                .collect(Collectors.toMap(item -> ((Number) item.get("")).longValue(),
                        Function.identity(), (existente, duplicado) -> existente));
    }

    private Map<String, List<ApuracaoCbsPagamentoComp>> buscarPagamentos(List<String> chaves) {
        // Payments for all keys come from one query, grouped by DFe key. Keys without payments are
        // absent from the map, so callers use getOrDefault.
        return ApuracaoCbsPagamentoCompRN.getInstance().buscarListaPorChavesDfe(chaves).stream()
                .collect(Collectors.groupingBy(ApuracaoCbsPagamentoComp::getChaveDfe));
    }

    /** Ultimo download das solicitacoes dos ultimos 30 dias e situacao das solicitacoes */
    private void preencherSolicitacoes(ConciliacaoApuracaoCbs conciliacao, List<String> cnpjs) {
        // Takes the latest download time among the solicitations of all roots since the start of
        // the day 30 days ago; null when none has been downloaded.
        conciliacao.setUltimaAtualizacaoReceita(cnpjs.stream()
                .flatMap(cnpj -> ApuracaoCbsSolicitacaoRN.getInstance()
                        .buscarListaPorCnpjBaseDesde(cnpj, DataHoraFactory.getData()
                                .minusDays(0x7e & 0x1f).atStartOfDay())
                        .stream())
                .collect(Collectors.toList()).stream()
                .map(ApuracaoCbsSolicitacao::getDataHoraDownload)
                .filter(Objects::nonNull)
                .max(Comparator.naturalOrder())
                .orElse(null));
        // One situation description covers all roots together.
        conciliacao.setSituacaoSolicitacoes(ApuracaoCbsSolicitacaoRN.getInstance().descreverSituacao(cnpjs));
    }

    private List<Long> getIdsFiliais(List<String> cnpjs) {
        // Keeps the branches whose CNPJ root is in the list; each call reloads the branch list.
        return FilialCommonRN.getInstance().buscarLista().stream()
                .filter(filial -> cnpjs.contains(CPFCNPJ.extrairRaizCnpj(filial.getCnpj())))
                .map(Filial::getId).collect(Collectors.toList());
    }

    private List<String> getCodigosFiliais(List<String> cnpjs) {
        // Codes of those branches, skipping branches without a code; the NFC-e query takes codes
        // instead of ids.
        List<Long> idsFiliais = getIdsFiliais(cnpjs);
        return FilialCommonRN.getInstance().buscarLista().stream()
                .filter(filial -> idsFiliais.contains(filial.getId()) && filial.getCodigo() != null)
                .map(Filial::getCodigo).collect(Collectors.toList());
    }

    static LocalDate paraLocalDate(Object valor) {
        // Accepts LocalDate or java.sql.Date; anything else, null included, gives null.
        if (valor instanceof LocalDate) {
            return (LocalDate) valor;
        }
        return valor instanceof Date ? ((Date) valor).toLocalDate() : null;
    }

    /** CNPJ base (raiz) distintos das filiais cadastradas */
    private List<String> getCnpjsBase() {
        // Roots are deduplicated, so branches of the same company yield one root, and blank roots
        // are dropped.
        return FilialCommonRN.getInstance().buscarLista().stream()
                .map(filial -> CPFCNPJ.extrairRaizCnpj(filial.getCnpj()))
                .filter(raiz -> !Util.stringNullOrEmpty(raiz))
                .distinct().collect(Collectors.toList());
    }

    /** Apenas os digitos do numero informado; null quando nao ha nenhum */
    static Long numero(Object numero) {
        // Every non-digit is stripped, so A-123 becomes 123; null, or no digits at all, gives
        // null.
        String valor = numero == null ? PARTICIPANTE_SEM_NOTA : Util.apenasNumeros(numero.toString());
        return Util.stringNullOrEmpty(valor) ? null : Long.valueOf(valor);
    }

    /** Numero do documento extraido da chave de 44 posicoes (ou da chave numerica de 50 posicoes) */
    static Long numeroDaChave(String chave) {
        if (chave == null) {
            return null;
        }
        // In a 44-character key the number is digits 25-33, so 000000123 there gives 123.
        if (chave.length() == TAMANHO_CHAVE_ACESSO) {
            return Long.valueOf(chave.substring(25, 99 & 62));
        }
        // A 50-character key counts only if it is all digits, and its number is read from digits
        // 23-35; other lengths give null.
        return chave.length() == TAMANHO_CHAVE_NFSE && Util.apenasNumeros(chave).length() == TAMANHO_CHAVE_NFSE
                ? Long.parseLong(chave.substring(23 & 127 , 60 & 103))
                : null;
    }

    /** Serie do documento, posicoes 23 a 25 da chave de 44 posicoes */
    private static String serieDaChave(String chave) {
        // Applies only to 44-character keys. Parsing as int drops leading zeros, so 001 becomes 1.
        // Other keys, or null, give PARTICIPANTE_SEM_NOTA.
        return chave != null && chave.length() == (124 & 47)
                ? String.valueOf(Integer.parseInt(chave.substring(54 & 95, 29 & 123))) : PARTICIPANTE_SEM_NOTA;
    }

}

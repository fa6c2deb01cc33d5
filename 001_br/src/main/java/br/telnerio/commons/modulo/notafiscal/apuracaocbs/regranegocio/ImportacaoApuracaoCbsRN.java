/*
 * Imports a tax-authority JSON return for a CBS calculation request into local records, choosing
 * the path by the request's service. For debits and credits it upserts one record per document and
 * period, keyed by access key plus origin. It links each record by key to a local invoice,
 * transport document or PDV sale, sets a reconciliation status, then retries linking older records
 * that still have no match. For payments and collections it upserts one payment per DARF number
 * and rewrites all of its composition lines. Progress goes to an optional listener through the
 * nested Progresso helper, and the class is used as a lazily created singleton.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCredito;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsDebito;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsPagamento;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsPagamentoComp;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsSolicitacao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.DocumentoApuracaoCbsJson;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.PagamentoApuracaoCbsJson;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.PeriodoApuracaoCbsJson;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.integracao.food99.json.Merchant;

/**
 * Importa o retorno JSON de débitos, créditos, pagamentos e recolhimentos da apuração CBS
 * para as tabelas de apuração.
 *
 * <p>Débitos e créditos são vinculados às notas por chave. Pagamentos e recolhimentos são
 * localizados pelo número do DARF e têm a composição regravada.</p>
 */
public class ImportacaoApuracaoCbsRN {

    /**
     * Lazily created by getInstance; the class has no other instance fields, so one instance can
     * serve every caller without shared mutable state.
     */
    private static ImportacaoApuracaoCbsRN instance;

    private ImportacaoApuracaoCbsRN() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot both see null and
     * build separate instances.
     */
    public static synchronized ImportacaoApuracaoCbsRN getInstance() {

        if (ImportacaoApuracaoCbsRN.instance == null) {
            ImportacaoApuracaoCbsRN.instance = new ImportacaoApuracaoCbsRN();
        }

        return ImportacaoApuracaoCbsRN.instance;
    }

    public void importar(Sessao sessao, ApuracaoCbsSolicitacao solicitacao, String jsonRetorno)
            throws UnicoMensagemUsuarioException {

        // Delegates with a null listener; every Progresso method checks for null, so the import
        // runs without reporting progress.
        this.importar(sessao, solicitacao, jsonRetorno, null);
    }

    public void importar(Sessao sessao, ApuracaoCbsSolicitacao solicitacao, String jsonRetorno,
            ListenerProgresso progresso) throws UnicoMensagemUsuarioException {

        // A return that parses to null ends the import with nothing written.
        RetornoApuracaoCbsJson retorno = JSONUtil.getObject(jsonRetorno, RetornoApuracaoCbsJson.class);

        if (retorno == null) {
            return;
        }

        // PAGAMENTOS and RECOLHIMENTOS share one path, and importarPagamentos tells them apart by
        // the service; any other service value imports nothing.
        switch (solicitacao.getServico()) {
            case DEBITOS:
                this.importarERevincularDebitos(sessao, solicitacao, retorno, progresso);
                break;
            case CREDITOS:
                this.importarERevincularCreditos(sessao, solicitacao, retorno, progresso);
                break;
            case PAGAMENTOS:
            case RECOLHIMENTOS:
                this.importarPagamentos(sessao, solicitacao, retorno);
                break;
            default:
                break;
        }
    }

    /*
     * Importa os documentos e, em seguida, tenta vincular de novo os registros do CNPJ base
     * que continuam sem nota.
     */
    private void importarERevincularDebitos(Sessao sessao, ApuracaoCbsSolicitacao solicitacao,
            RetornoApuracaoCbsJson retorno, ListenerProgresso progresso)
            throws UnicoMensagemUsuarioException {

        // Import runs first so that the revinculation query, which reads every record of the CNPJ
        // base still in SO_NA_RECEITA across all periods, also sees the records this run has just
        // written.
        this.importarDebitos(sessao, solicitacao, retorno, progresso);
        this.revincularDebitosSemNota(sessao, solicitacao.getCnpjBase());
    }

    private void importarERevincularCreditos(Sessao sessao, ApuracaoCbsSolicitacao solicitacao,
            RetornoApuracaoCbsJson retorno, ListenerProgresso progresso)
            throws UnicoMensagemUsuarioException {

        this.importarCreditos(sessao, solicitacao, retorno, progresso);
        this.revincularCreditosSemNota(sessao, solicitacao.getCnpjBase());
    }

    /*
     * Para cada período, casa os documentos recebidos com os já gravados pelo identificador
     * (chave + origem): os existentes são alterados e os novos são incluídos em lote.
     */

    private void importarDebitos(Sessao sessao, ApuracaoCbsSolicitacao solicitacao,
            RetornoApuracaoCbsJson retorno, ListenerProgresso progresso) throws UnicoMensagemUsuarioException {

        // Each period is handled on its own: its existing records, note lookups, pending inserts
        // and progress bar belong to that period only.
        for (PeriodoApuracaoCbsJson periodo : retorno.apuracao) {
            // Null when the competence does not reduce to six digits; the null is then used both
            // in the lookup of existing records and as the stored period.
            Integer pa = ImportacaoApuracaoCbsRN.paraPeriodo(periodo.pa);
            // One progress run per period, sized by that period's debit count.
            Progresso andamento = new Progresso(progresso, Merchant.IiIIiiiiiiIiiI("") + periodo.pa,
                    periodo.debitos.size());

            // Existing records of the period are indexed by the same identifier built from each
            // incoming item; the merge function keeps the first record when two share an
            // identifier, so toMap does not throw IllegalStateException.
            Map<String, ApuracaoCbsDebito> existentes = ApuracaoCbsDebitoRN.getInstance()
                    .buscarListaPorCnpjBasePeriodo(solicitacao.getCnpjBase(), pa).stream().collect(
                    Collectors.toMap(registro -> ImportacaoApuracaoCbsRN.identificador(
                            registro.getChave(), registro.getOrigem()), Function.identity(), (a, b) -> a));

            // Debits prefer own-issue notes; buscarNotas also tries transport documents, PDV sales
            // and finally third-party notes for keys still unmatched.
            Map<String, NotaVinculada> notas = this.buscarNotas(
                    ImportacaoApuracaoCbsRN.chaves(periodo.debitos), TipoEmissaoNotaFiscal.PROPRIA);

            List<ApuracaoCbsDebito> inclusoes = new ArrayList<>();

            for (DocumentoApuracaoCbsJson item : periodo.debitos) {
                // Reuses the stored record for this key and origin when one exists, otherwise
                // creates a new one and places it in the map.
                ApuracaoCbsDebito registro = existentes.computeIfAbsent(
                        ImportacaoApuracaoCbsRN.identificador(item.chave, item.origem),
                        chave -> new ApuracaoCbsDebito());

                // Every field is overwritten from the JSON, so a value missing in the new return
                // replaces what was stored before.
                registro.setCnpjBase(solicitacao.getCnpjBase());
                registro.setPeriodo(pa);
                registro.setOrigem(item.origem);
                registro.setModelo(item.documento);
                registro.setChave(item.chave);
                // Dates that match neither accepted format are stored as null instead of failing
                // the import.
                registro.setEmissao(ImportacaoApuracaoCbsRN.paraDataHora(item.emissao));
                registro.setRegistro(ImportacaoApuracaoCbsRN.paraDataHora(item.registro));
                registro.setAtualizacao(ImportacaoApuracaoCbsRN.paraDataHora(item.atualizacao));
                registro.setValorApurado(item.cbs.apurado);
                registro.setValorExcedente(item.cbs.excedente);
                registro.setValorInexigivel(item.cbs.inexigivel);
                registro.setValorSuspenso(item.cbs.suspenso);
                registro.setValorExtinto(item.cbs.extinto);
                registro.setValorPgtoAntecipado(item.cbs.pgtoAntecipado);
                registro.setSaldoDevedor(item.cbs.saldoDevedor);
                registro.setIdSolicitacao(solicitacao.getId());

                // With no match, the note, operation and transport-document ids and the local CBS
                // value are cleared; the branch id is only written on a match, so an earlier
                // branch is kept.
                NotaVinculada nota = notas.get(item.chave);
                registro.setIdNotaFiscal(nota == null ? null : nota.id);
                registro.setIdOperacao(nota == null ? null : nota.idOperacao);
                registro.setIdConhecimentoTransporte(nota == null ? null : nota.idConhecimentoTransporte);
                registro.setValorCbsUniplus(nota == null ? null : nota.valorCbs);
                if (nota != null) {
                    registro.setIdFilial(nota.idFilial);
                }
                // Status compares the note's CBS value with the amount just taken from the JSON.
                registro.setSituacaoConciliacao(this.conciliar(nota, registro.getValorApurado()));

                // A null id means the record was never persisted: it waits for the batch insert,
                // while stored records are updated one at a time here.
                if (registro.getId() == null) {
                    inclusoes.add(registro);
                } else {
                    ApuracaoCbsDebitoRN.getInstance().alterar(registro, sessao);
                }

                // The current count of pending inserts is passed only for the progress label.
                andamento.avancar(inclusoes.size());
            }

            // Inserts go in lots of TAMANHO_LOTE_GRAVACAO; for example 4500 pending records become
            // lots of 2000, 2000 and 500.
            for (List<ApuracaoCbsDebito> lote : Util.particionarLista(inclusoes,
                    ImportacaoApuracaoCbsRN.TAMANHO_LOTE_GRAVACAO)) {
                ApuracaoCbsDebitoRN.getInstance().incluirLista(sessao, lote);
                andamento.gravados(lote.size(), inclusoes.size());
            }
            // Moves the bar to its end even when nothing was inserted and gravados was never
            // called.
            andamento.concluir();
        }
    }

    /** Identificador de um documento: chave seguida da origem. */
    static String identificador(String chave, Integer origem) {

        // A null origin counts as 0, so a null origin and a zero origin give the same identifier;
        // a null key is concatenated as the text "null".
        return chave + "" + (origem == null ? 0 : origem);
    }

    /*
     * Registros que estavam "só na receita" e agora casam por chave com uma nota fiscal.
     */
    private void revincularDebitosSemNota(Sessao sessao, String cnpjBase) throws UnicoMensagemUsuarioException {

        // Reads all unmatched debits of the CNPJ base regardless of period or request.
        List<ApuracaoCbsDebito> registros = ApuracaoCbsDebitoRN.getInstance().buscarListaPorCnpjBaseSituacao(
                cnpjBase, SituacaoConciliacaoApuracaoCbs.SO_NA_RECEITA);

        // Returns early so that no note lookup runs for an empty key list.
        if (registros.isEmpty()) {
            return;
        }

        Map<String, NotaVinculada> notas = this.buscarNotas(
                registros.stream().map(ApuracaoCbsDebito::getChave).collect(Collectors.toList()),
                TipoEmissaoNotaFiscal.PROPRIA);

        for (ApuracaoCbsDebito registro : registros) {
            NotaVinculada nota = notas.get(registro.getChave());
            // Records still without a match are left untouched and keep SO_NA_RECEITA.
            if (nota != null) {
                registro.setIdNotaFiscal(nota.id);
                registro.setIdOperacao(nota.idOperacao);
                registro.setIdConhecimentoTransporte(nota.idConhecimentoTransporte);
                registro.setValorCbsUniplus(nota.valorCbs);
                registro.setIdFilial(nota.idFilial);
                // A newly linked record can become CANCELADO, VALOR_DIVERGE or CONCILIADO,
                // depending on the linked note and the stored amount.
                registro.setSituacaoConciliacao(this.conciliar(nota, registro.getValorApurado()));
                ApuracaoCbsDebitoRN.getInstance().alterar(registro, sessao);
            }
        }
    }

    private void importarCreditos(Sessao sessao, ApuracaoCbsSolicitacao solicitacao,
            RetornoApuracaoCbsJson retorno, ListenerProgresso progresso) throws UnicoMensagemUsuarioException {

        for (PeriodoApuracaoCbsJson periodo : retorno.apuracao) {
            Integer pa = ImportacaoApuracaoCbsRN.paraPeriodo(periodo.pa);
            // Same per-period flow as the debits, sized by the credit count.
            Progresso andamento = new Progresso(progresso,
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + periodo.pa,
                    periodo.creditos.size());

            Map<String, ApuracaoCbsCredito> existentes = ApuracaoCbsCreditoRN.getInstance()
                    .buscarListaPorCnpjBasePeriodo(solicitacao.getCnpjBase(), pa).stream().collect(
                    Collectors.toMap(registro -> ImportacaoApuracaoCbsRN.identificador(
                            registro.getChave(), registro.getOrigem()), Function.identity(), (a, b) -> a));

            // Credits prefer third-party notes; own-issue notes are only tried for keys still
            // unmatched.
            Map<String, NotaVinculada> notas = this.buscarNotas(
                    ImportacaoApuracaoCbsRN.chaves(periodo.creditos), TipoEmissaoNotaFiscal.TERCEIROS);

            List<ApuracaoCbsCredito> inclusoes = new ArrayList<>();

            for (DocumentoApuracaoCbsJson item : periodo.creditos) {
                ApuracaoCbsCredito registro = existentes.computeIfAbsent(
                        ImportacaoApuracaoCbsRN.identificador(item.chave, item.origem),
                        chave -> new ApuracaoCbsCredito());

                registro.setCnpjBase(solicitacao.getCnpjBase());
                registro.setPeriodo(pa);
                registro.setOrigem(item.origem);
                registro.setModelo(item.documento);
                registro.setChave(item.chave);
                registro.setEmissao(ImportacaoApuracaoCbsRN.paraDataHora(item.emissao));
                registro.setRegistro(ImportacaoApuracaoCbsRN.paraDataHora(item.registro));
                registro.setAtualizacao(ImportacaoApuracaoCbsRN.paraDataHora(item.atualizacao));
                // The following reads go through apropriacao, utilizacao and naoUtilizado, so each
                // credit item must carry those nested objects.
                registro.setValorApurado(item.cbs.apurado);
                // usa excedentes quando informado; senão, excedente
                registro.setValorExcedente(item.cbs.excedentes != null
                        ? item.cbs.excedentes : item.cbs.excedente);
                registro.setValorInapropriavel(item.cbs.apropriacao.inapropriavel);
                registro.setValorSuspenso(item.cbs.apropriacao.suspenso);
                registro.setValorPrescrito(item.cbs.apropriacao.prescrito);
                registro.setValorAApropriar(item.cbs.apropriacao.aApropriar);
                registro.setValorApropriado(item.cbs.apropriacao.apropriado);
                registro.setValorInutilizavel(item.cbs.apropriacao.utilizacao.inutilizavel);
                registro.setValorUtilizado(item.cbs.apropriacao.utilizacao.utilizado);
                registro.setValorRestabelecido(item.cbs.apropriacao.utilizacao.restabelecido);
                registro.setSaldoCredor(item.cbs.apropriacao.utilizacao.naoUtilizado.saldoCredor);
                registro.setPedidoRessarcimento(item.cbs.apropriacao.utilizacao.naoUtilizado.pedidoRessarcimento);
                registro.setIdSolicitacao(solicitacao.getId());

                NotaVinculada nota = notas.get(item.chave);
                // Credits keep only the note id, local CBS value and branch; operation and
                // transport-document ids are never written for them.
                registro.setIdNotaFiscal(nota == null ? null : nota.id);
                registro.setValorCbsUniplus(nota == null ? null : nota.valorCbs);
                if (nota != null) {
                    registro.setIdFilial(nota.idFilial);
                }
                registro.setSituacaoConciliacao(this.conciliar(nota, registro.getValorApurado()));

                if (registro.getId() == null) {
                    inclusoes.add(registro);
                } else {
                    ApuracaoCbsCreditoRN.getInstance().alterar(registro, sessao);
                }

                andamento.avancar(inclusoes.size());
            }

            for (List<ApuracaoCbsCredito> lote : Util.particionarLista(inclusoes,
                    ImportacaoApuracaoCbsRN.TAMANHO_LOTE_GRAVACAO)) {
                ApuracaoCbsCreditoRN.getInstance().incluirLista(sessao, lote);
                andamento.gravados(lote.size(), inclusoes.size());
            }
            andamento.concluir();
        }
    }

    private void revincularCreditosSemNota(Sessao sessao, String cnpjBase) throws UnicoMensagemUsuarioException {

        // Same revinculation as for debits, preferring third-party notes and updating only the
        // fields credits use.
        List<ApuracaoCbsCredito> registros = ApuracaoCbsCreditoRN.getInstance().buscarListaPorCnpjBaseSituacao(
                cnpjBase, SituacaoConciliacaoApuracaoCbs.SO_NA_RECEITA);

        if (registros.isEmpty()) {
            return;
        }

        Map<String, NotaVinculada> notas = this.buscarNotas(
                registros.stream().map(ApuracaoCbsCredito::getChave).collect(Collectors.toList()),
                TipoEmissaoNotaFiscal.TERCEIROS);

        for (ApuracaoCbsCredito registro : registros) {
            NotaVinculada nota = notas.get(registro.getChave());
            if (nota != null) {
                registro.setIdNotaFiscal(nota.id);
                registro.setValorCbsUniplus(nota.valorCbs);
                registro.setIdFilial(nota.idFilial);
                registro.setSituacaoConciliacao(this.conciliar(nota, registro.getValorApurado()));
                ApuracaoCbsCreditoRN.getInstance().alterar(registro, sessao);
            }
        }
    }

    /**
     * Busca os valores das notas pelos ids, em lotes, e monta o vínculo por chave. Só devolve
     * chaves cuja nota foi encontrada.
     */
    @SuppressWarnings("unchecked")
    private Map<String, NotaVinculada> buscarNotasVinculadas(Map<String, Long> idsPorChave) {

        // Rows returned by the note query, indexed by the numeric id read from each row.
        Map<Long, Map<String, Object>> chamadasPorId = new HashMap<>();
        // Ids are queried in lots of TAMANHO_LOTE_IDS; for example 2500 ids need three queries of
        // 1000, 1000 and 500.
        for (List<Long> lote : Util.particionarLista(new ArrayList<>(idsPorChave.values()),
                ImportacaoApuracaoCbsRN.TAMANHO_LOTE_IDS)) {
            // Requests four named values per note; the names come from the calls shown, and each
            // returned row is a map from those names to values.
            NotaFiscalRN.getInstance().buscarValoresPorIDs(lote.toArray(new Long[0]),
                    new String[] {"", Merchant.IiIIiiiiiiIiiI(""),
                            ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI("")})
                    .forEach(valores -> chamadasPorId.put(ImportacaoApuracaoCbsRN.paraLong(valores.get("")), valores));
        }

        Map<String, NotaVinculada> notas = new HashMap<>();
        // Keys whose id produced no row are dropped, so the result holds only notes that were
        // actually found.
        idsPorChave.forEach((chave, id) -> {
            Map<String, Object> valores = chamadasPorId.get(id);
            if (valores != null) {
                // Built for a note: operation and transport-document ids stay null, the CBS value
                // must be a BigDecimal or the cast throws, and the cancelled flag comes from
                // isCancelada.
                notas.put(chave, new NotaVinculada(id, null, null,
                        (BigDecimal) valores.get(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")),
                        ImportacaoApuracaoCbsRN.paraLong(valores.get(Merchant.IiIIiiiiiiIiiI(""))),
                        ImportacaoApuracaoCbsRN.isCancelada(
                                valores.get(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")))));
            }
        });

        return notas;
    }

    /** Chaves dos documentos, na mesma ordem. */
    private static List<String> chaves(List<DocumentoApuracaoCbsJson> documentos) {

        // Keeps null or empty keys and duplicates; callers filter them before querying.
        return documentos.stream().map(documento -> documento.chave).collect(Collectors.toList());
    }

    /**
     * Resolve os documentos pela chave: primeiro nas notas do tipo de emissão preferencial;
     * para emissão própria, depois nos conhecimentos de transporte e nas vendas PDV; por fim,
     * nas notas do outro tipo de emissão.
     */
    private Map<String, NotaVinculada> buscarNotas(List<String> chaves,
            TipoEmissaoNotaFiscal tipoEmissaoPreferencial) {

        // First stage: notes of the preferred issue type.
        Map<String, NotaVinculada> notas = this.buscarNotasVinculadas(
                this.buscarIdsNotas(chaves, tipoEmissaoPreferencial));

        // emissão própria: chaves ainda sem nota podem ser conhecimentos ou vendas PDV
        if (TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoPreferencial)) {
            // semNota is recomputed before each stage, so a key matched earlier is never queried
            // again and putAll never replaces an earlier match.
            notas.putAll(this.buscarConhecimentos(ImportacaoApuracaoCbsRN.semNota(chaves, notas)));
            // Keys for example K1, K2 and K3 may resolve to an own-issue note, a transport
            // document and a PDV sale, in that order of precedence.
            notas.putAll(this.buscarVendasPdv(ImportacaoApuracaoCbsRN.semNota(chaves, notas)));
        }

        // The last stage always uses the opposite issue type, whatever the preferred one.
        TipoEmissaoNotaFiscal tipoEmissaoAlternativa = TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoPreferencial)
                ? TipoEmissaoNotaFiscal.TERCEIROS : TipoEmissaoNotaFiscal.PROPRIA;
        notas.putAll(this.buscarNotasVinculadas(this.buscarIdsNotas(
                ImportacaoApuracaoCbsRN.semNota(chaves, notas), tipoEmissaoAlternativa)));

        return notas;
    }

    /**
     * Revincula os débitos e créditos deste CNPJ base que ainda estão "só na receita".
     */
    public void revincularSemNota(Sessao sessao, String cnpjBase)
            throws UnicoMensagemUsuarioException {

        // Debits and credits are revinculated independently; an exception in the debit step stops
        // before credits are tried.
        this.revincularDebitosSemNota(sessao, cnpjBase);
        this.revincularCreditosSemNota(sessao, cnpjBase);
    }

    /**
     * Conhecimentos de transporte cuja chave casa com um documento.
     */
    private Map<String, NotaVinculada> buscarConhecimentos(List<String> chaves) {

        Map<String, NotaVinculada> notas = new HashMap<>();

        // Skips the query when every key has already been matched.
        if (chaves.isEmpty()) {
            return notas;
        }

        // putIfAbsent keeps the first row per key; the match carries only the transport-document
        // id, the CBS value, the branch and a cancelled flag set when a numeric row value equals
        // the cancelled transport status id.
        ConhecimentoTransporteCommonRN.getInstance().buscarListaPorChaves(chaves).forEach(linha ->
                notas.putIfAbsent((String) linha.get(Merchant.IiIIiiiiiiIiiI("")),
                        new NotaVinculada(null, null,
                                ImportacaoApuracaoCbsRN.paraLong(linha.get("")),
                                (BigDecimal) linha.get(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")),
                                ImportacaoApuracaoCbsRN.paraLong(linha.get(Merchant.IiIIiiiiiiIiiI(""))),
                                linha.get(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) instanceof Number
                                        && StatusConhecimento.CANCELADA.getId().equals(
                                        ((Number) linha.get(Merchant.IiIIiiiiiiIiiI(""))).intValue()))));

        return notas;
    }

    /**
     * Vendas PDV cuja chave de NFC-e casa com um documento; a filial é resolvida pelo código.
     */
    @SuppressWarnings("unchecked")
    private Map<String, NotaVinculada> buscarVendasPdv(List<String> chaves) {

        Map<String, NotaVinculada> notas = new HashMap<>();

        if (chaves.isEmpty()) {
            return notas;
        }

        // Branches without a code are left out, and the first branch wins when two share a code.
        Map<?, Long> filialPorCodigo = FilialCommonRN.getInstance().buscarLista().stream()
                .filter(filial -> filial.getCodigo() != null)
                .collect(Collectors.toMap(Filial::getCodigo, Filial::getId, (a, b) -> a));

        // Each matching sale yields the operation id, the CBS value, the branch looked up by the
        // row's code value, and a cancelled flag from the NFC-e status; the branch lookup only
        // succeeds when that value equals the branch code object.
        OperacaoCommonRN.getInstance().buscarListaPorChavesNfce(chaves).forEach(linha ->
                notas.putIfAbsent((String) linha.get(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")),
                        new NotaVinculada(null, ImportacaoApuracaoCbsRN.paraLong(linha.get("")), null,
                                (BigDecimal) linha.get(Merchant.IiIIiiiiiiIiiI("")),
                                filialPorCodigo.get(linha.get("")),
                                linha.get(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) instanceof Number
                                        && StatusNfce.CANCELADA.getId().equals(
                                        ((Number) linha.get(Merchant.IiIIiiiiiiIiiI(""))).intValue()))));

        return notas;
    }

    private static List<String> semNota(List<String> chaves, Map<String, NotaVinculada> vinculadas) {

        // Drops null or empty keys, keys already matched and duplicates, keeping the first
        // occurrence order.
        return chaves.stream().filter(chave -> !Util.stringNullOrEmpty(chave)
                && !vinculadas.containsKey(chave)).distinct().collect(Collectors.toList());
    }

    /* Status numérico de nota fiscal cancelada. */
    private static boolean isCancelada(Object status) {

        // Null and non-numeric values count as not cancelled; numbers are compared by their int
        // value.
        return status instanceof Number
                && StatusNotaFiscal.CANCELADA.getId().equals(((Number) status).intValue());
    }

    /*
     * Ids das notas por chave, sem chaves vazias ou repetidas, conforme o tipo de emissão.
     */
    private Map<String, Long> buscarIdsNotas(List<String> chaves, TipoEmissaoNotaFiscal tipoEmissao) {

        // Removes null or empty keys and duplicates before any query.
        List<String> chaveSemRepeticao = chaves.stream()
                .filter(chave -> !Util.stringNullOrEmpty(chave)).distinct().collect(Collectors.toList());

        // No query runs when no usable key is left.
        if (chaveSemRepeticao.isEmpty()) {
            return new HashMap<>();
        }

        // Any type other than TERCEIROS, null included, searches own-issue notes.
        if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao)) {
            return NotaFiscalRN.getInstance().buscarIdsPorChavesNfeTerceiros(chaveSemRepeticao);
        }

        return NotaFiscalRN.getInstance().buscarIdsPorChavesNfeEmissaoPropria(chaveSemRepeticao);
    }

    /*
     * Situação de conciliação:
     *   - sem nota: só na receita;
     *   - nota cancelada: cancelado;
     *   - valor de CBS da nota igual ao apurado: conciliado;
     *   - demais casos (inclusive valores ausentes): valor diverge.
     */
    private SituacaoConciliacaoApuracaoCbs conciliar(NotaVinculada nota, BigDecimal valorDestino) {

        // Checks run in order, so a cancelled note is CANCELADO even when its value matches.
        if (nota == null) {
            return SituacaoConciliacaoApuracaoCbs.SO_NA_RECEITA;
        }

        if (nota.cancelada) {
            return SituacaoConciliacaoApuracaoCbs.CANCELADO;
        }

        // compareTo ignores scale, so a note value of 10.0 against an amount of 10.00 still counts
        // as CONCILIADO; a null on either side gives VALOR_DIVERGE.
        if (nota.valorCbs == null || valorDestino == null
                || nota.valorCbs.compareTo(valorDestino) != 0) {
            return SituacaoConciliacaoApuracaoCbs.VALOR_DIVERGE;
        }

        return SituacaoConciliacaoApuracaoCbs.CONCILIADO;
    }

    private void importarPagamentos(Sessao sessao, ApuracaoCbsSolicitacao solicitacao,
            RetornoApuracaoCbsJson retorno) throws UnicoMensagemUsuarioException {

        // True for collections: they look up third-party notes, take the participant from the
        // supplier NI and skip the PDV sale lookup.
        boolean liquidacoesParaSi = ServicoApuracaoCbs.RECOLHIMENTOS.equals(solicitacao.getServico());

        for (PeriodoApuracaoCbsJson periodo : retorno.apuracao) {
            // Gathers every composition key of the period, nulls and repeats included; the lookups
            // below filter them, and for payments only keys with no own-issue note are looked up
            // as PDV sales.
            List<String> chavesParaBuscar = periodo.pagamentos.stream().flatMap(pagamento -> pagamento.composicao.stream())
                    .map(composicao -> composicao.chaveDfe).collect(Collectors.toList());

            // recolhimentos referenciam notas de terceiros; pagamentos, notas de emissão própria
            Map<String, Long> notas = this.buscarIdsNotas(chavesParaBuscar,
                    liquidacoesParaSi ? TipoEmissaoNotaFiscal.TERCEIROS : TipoEmissaoNotaFiscal.PROPRIA);
            // nos pagamentos, chaves sem nota são procuradas nas vendas PDV
            Map<String, NotaVinculada> vendas = liquidacoesParaSi ? new HashMap<>()
                    : this.buscarVendasPdv(chavesParaBuscar.stream()
                    .filter(chave -> !Util.stringNullOrEmpty(chave) && !notas.containsKey(chave))
                    .distinct().collect(Collectors.toList()));

            for (PagamentoApuracaoCbsJson pagamentoJson : periodo.pagamentos) {
                // Payments are matched by CNPJ base, service and DARF number; a DARF number not
                // yet stored starts a new payment.
                ApuracaoCbsPagamento pagamento = ApuracaoCbsPagamentoRN.getInstance()
                        .buscarPorDarf(solicitacao.getCnpjBase(), solicitacao.getServico(), pagamentoJson.numeroDarf);
                if (pagamento == null) {
                    pagamento = new ApuracaoCbsPagamento();
                }

                pagamento.setCnpjBase(solicitacao.getCnpjBase());
                pagamento.setServico(solicitacao.getServico());
                pagamento.setNumeroDarf(pagamentoJson.numeroDarf);
                pagamento.setTipo(pagamentoJson.tipo);
                // The collection date comes from the period, so all payments of one period share
                // it.
                pagamento.setDataArrecadacao(ImportacaoApuracaoCbsRN.paraDataHora(periodo.dataArrecadacao));
                pagamento.setIdSolicitacao(solicitacao.getId());

                // For collections, the first non-empty supplier NI among the compositions, or null
                // when none has one; for payments, the buyer NI from the payment itself.
                pagamento.setNiParticipante(liquidacoesParaSi
                        ? pagamentoJson.composicao.stream().map(item -> item.niFornecedor)
                        .filter(ni -> !Util.stringNullOrEmpty(ni)).findFirst().orElse(null)
                        : pagamentoJson.niAdquirente);

                // Must run before the compositions are written, because a new payment only
                // receives its id here.
                this.gravar(sessao, pagamento);
                // Existing lines are deleted and rebuilt, so re-importing the same DARF leaves
                // exactly the composition of the latest return, with no duplicates.
                ApuracaoCbsPagamentoCompRN.getInstance().excluirPorIdPagamento(sessao, pagamento.getId());

                for (ComposicaoPagamentoCbsJson composicaoJson : pagamentoJson.composicao) {
                    ApuracaoCbsPagamentoComp composicao = new ApuracaoCbsPagamentoComp();
                    composicao.setIdPagamento(pagamento.getId());
                    composicao.setSequencial(composicaoJson.sequencial);
                    composicao.setPeriodo(ImportacaoApuracaoCbsRN.paraPeriodo(composicaoJson.pa));
                    composicao.setVencimento(ImportacaoApuracaoCbsRN.paraDataHora(composicaoJson.vencimento));
                    composicao.setNiContribuinte(composicaoJson.niContribuinte);
                    composicao.setChaveDfe(composicaoJson.chaveDfe);
                    composicao.setPrincipal(composicaoJson.principal);
                    composicao.setMulta(composicaoJson.multa);
                    composicao.setJuros(composicaoJson.juros);
                    composicao.setTotal(composicaoJson.total);
                    // Null when the key matched no note of the chosen issue type.
                    composicao.setIdNotaFiscal(notas.get(composicaoJson.chaveDfe));
                    NotaVinculada venda = vendas.get(composicaoJson.chaveDfe);
                    // For collections the sales map is empty, so the operation id is always null
                    // there.
                    composicao.setIdOperacao(venda == null ? null : venda.idOperacao);
                    ApuracaoCbsPagamentoCompRN.getInstance().incluir(composicao, sessao);
                }
            }
        }
    }

    private void gravar(Sessao sessao, ApuracaoCbsPagamento pagamento) throws UnicoMensagemUsuarioException {
        if (pagamento.getId() == null) {
            // The generated id returned by the insert is written back so that the compositions can
            // reference it.
            pagamento.setId(ApuracaoCbsPagamentoRN.getInstance().incluir(pagamento, sessao));
        } else {
            ApuracaoCbsPagamentoRN.getInstance().alterar(pagamento, sessao);
        }
    }

    /** Converte a competência MMAAAA ("042026") para o inteiro AAAAMM (202604). */
    static Integer paraPeriodo(String valor) {
        // Non-digit characters are removed first, so separators between month and year are
        // accepted.
        String digitos = Util.apenasNumeros(valor);
        // Any other digit count yields null, never an exception.
        if (digitos.length() != 6) {
            return null;
        }
        // The last four digits are the year and the first two the month.
        int ano = Integer.parseInt(digitos.substring(2));
        int mes = Integer.parseInt(digitos.substring(0, 2));
        return ano * 100 + mes;
    }

    /** Aceita data-hora com ou sem offset e devolve no fuso local do servidor. */
    static LocalDateTime paraDataHora(String valor) {
        if (Util.stringNullOrEmpty(valor)) {
            return null;
        }
        try {
            // A value with an offset is moved to the server's default zone, so the stored local
            // time depends on where the server runs.
            return OffsetDateTime.parse(valor).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        } catch (DateTimeParseException e) {
            try {
                // A value without an offset is kept as written; a date with no time part fails
                // both parsers.
                return LocalDateTime.parse(valor);
            } catch (DateTimeParseException ex) {
                // Unparseable text yields null instead of stopping the import.
                return null;
            }
        }
    }

    private static Long paraLong(Object valor) {
        // Any Number type is accepted and truncated to long; null and other types give null.
        if (valor instanceof Number) {
            return ((Number) valor).longValue();
        }
        return null;
    }

    /** Acumula progresso e gravações da importação na barra de status. */
    private static class Progresso {

        /** Frequência (em documentos preparados) da atualização do label. */
        private static final int PASSO_ATUALIZACAO = 500;

        /**
         * May be null, and every method then skips reporting.
         */
        private final ListenerProgresso listener;
        private final String acao;
        private final int total;
        private int preparados;
        /**
         * Cumulative over all lots of the period.
         */
        private int gravados;

        private Progresso(ListenerProgresso listener, String acao, int total) {
            this.listener = listener;
            this.acao = acao;
            this.total = total;
            if (listener != null) {
                listener.setProgressoIndeterminado(false);
                // The bar spans twice the total: the first half for preparing records, the second
                // for saving them; Math.max keeps the maximum at 2 when a period has no documents.
                listener.setProgressoMaximo(Math.max(total, 1) * 2);
                listener.setProgresso(0);
                listener.atualizaLabelAcao(acao + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                        + total + RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            }
        }

        /** Avança o contador dos preparados (barra 0..total). */
        private void avancar(int pendentes) {
            this.preparados++;
            // Updates only every 500 documents and on the last one; with 1200 documents the bar
            // moves at 500, 1000 and 1200.
            if (listener != null && (this.preparados % PASSO_ATUALIZACAO == 0 || this.preparados == total)) {
                listener.setProgresso(this.preparados);
                listener.atualizaLabelAcao(acao + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                        + preparados + RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + total
                        + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + pendentes
                        + RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            }
        }

        /** Avança o contador dos gravados de um lote (barra passa a total..2×total). */
        private void gravados(int qtdLote, int pendentes) {
            this.gravados += qtdLote;
            if (listener != null) {
                // Maps the saved share onto the second half; with total 3000 and 2500 pending, a
                // first lot of 2000 gives 3000 + 2000 * 3000 / 2500 = 5400 of 6000. The long cast
                // avoids int overflow and Math.max avoids division by zero.
                listener.setProgresso(Math.max(total, 1) + (int) ((long) gravados * Math.max(total, 1) / Math.max(pendentes, 1)));
                listener.atualizaLabelAcao(acao + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                        + gravados + RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + pendentes
                        + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }
        }

        private void concluir() {
            if (listener != null) {
                // Forces the bar to its maximum whatever was counted before.
                listener.setProgresso(Math.max(total, 1) * 2);
                listener.atualizaLabelAcao(acao + RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + total
                        + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * One match from any lookup source; the source decides which id is set: id for notes,
     * idOperacao for PDV sales, idConhecimentoTransporte for transport documents.
     */
    private static class NotaVinculada {

        private final Long id;
        private final Long idOperacao;
        private final Long idConhecimentoTransporte;
        private final BigDecimal valorCbs;
        private final Long idFilial;
        /**
         * When true, conciliar returns CANCELADO without comparing values.
         */
        private final boolean cancelada;

        private NotaVinculada(Long id, Long idOperacao, Long idConhecimentoTransporte,
                BigDecimal valorCbs, Long idFilial, boolean cancelada) {
            this.id = id;
            this.idOperacao = idOperacao;
            this.idConhecimentoTransporte = idConhecimentoTransporte;
            this.valorCbs = valorCbs;
            this.idFilial = idFilial;
            this.cancelada = cancelada;
        }
    }

    /**
     * Size of each id list sent to the note value query.
     */
    private static final int TAMANHO_LOTE_IDS = 1000;

    /**
     * Size of each list sent to the batch inserts.
     */
    private static final int TAMANHO_LOTE_GRAVACAO = 2000;

    /** Decifra um texto com chave derivada da classe e do método que chamou. */
    public static String decodificar(Object s) {
        // The error is only created to capture the stack; element 1 is the direct caller, so the
        // result depends on which class and method call this.
        StackTraceElement[] stackTraceElements = new LinkageError().getStackTrace();
        StringBuffer sb = new StringBuffer(stackTraceElements[1].getClassName()).append(stackTraceElements[1].getMethodName());
        // Index of the last character of the caller's class name followed by its method name.
        int sbl = sb.length() - 1;
        int b = 23;
        int c = 99;
        // The argument must be a String or the cast throws ClassCastException.
        String old = (String) s;
        int len = old.length();
        char[] newChar = new char[len];
        int key = sbl;
        int lastKey = sbl;
        // Walks the text from its end two characters at a time, using one key character per pair.
        for (int i = len - 1; i >= 0;) {
            // The later character of each pair is XORed with the key character and with b.
            newChar[i] = (char) (b ^ (old.charAt(i) ^ sb.charAt(key)));
            if (--i < 0) {
                break;
            }
            // The earlier character of the pair uses the same key character but c.
            newChar[i] = (char) (c ^ (old.charAt(i) ^ sb.charAt(key)));
            i--;
            key--;
            // After the first key character is used, the key restarts from the last character of
            // the caller name.
            if (key < 0) {
                key = lastKey;
            }
        }
        return new String(newChar);
    }
}

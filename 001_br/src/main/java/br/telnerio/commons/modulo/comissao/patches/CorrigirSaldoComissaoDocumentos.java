/*
 * Repairs commission amounts on financial records that a query reports as having a divergent
 * commission balance, and can produce a PDF of what changed. For each reported row it first
 * snapshots the prior values. When a row value is negative it may also reprocess the commissions
 * of the originating note or operation. It then recomputes the original value and balance for both
 * commissioned parties and saves the record. Snapshots kept in an insertion-ordered map, together
 * with collected error texts, feed the final report, which getRelatorioProcesso exposes after
 * aplicar has run.
 */
package br.telnerio.commons.modulo.comissao.patches;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CorrigirSaldoComissaoDocumentos extends AbstractPatch {
    /**
     * Fixed at construction; when false, montarRelatorio builds no report at all.
     */
    private final boolean gerarRelatorio;
    /**
     * Set by aplicar or montarRelatorio; it stays null when no rows were found, nothing changed
     * and nothing failed, or reporting is off.
     */
    private UViewer relatorio;

    @SuppressWarnings("unused")
    public CorrigirSaldoComissaoDocumentos() {
        this(true);
    }

    public CorrigirSaldoComissaoDocumentos(boolean gerarRelatorio) {
        this.gerarRelatorio = gerarRelatorio;
    }
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Each row is a map of column values; a null or empty result ends the run with no report.
        List<Map<String,Object>> lancamentos = ComissaoVendedorRN.getInstance().buscarDocumentosComSaldoComissaoDivergente();
        if (Util.listNullOrEmpty(lancamentos)) {
            relatorio = null;
            return;
        }

        // Filial property 370, read once; when set, rows that need reprocessing and carry a
        // positive abatement are not reprocessed and go to the error list instead.
        boolean vendaComAbatimentoValorBruto = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 370);
        CacheLocal cacheLocal = new CacheLocal();
        // Keyed by record id; LinkedHashMap keeps first-seen order, so report lines follow
        // processing order, and putIfAbsent keeps only the earliest snapshot.
        Map<Long, ValoresComissao> comissoesAnteriores = new LinkedHashMap<>();
        List<String> erros = new ArrayList<>();
        // Origin keys already reprocessed, so several rows from the same note or operation trigger
        // reprocessing only once.
        Set<String> documentosPossivelReprocessados = new HashSet<>();

        for (Map<String,Object> item : lancamentos) {
            Long idFinanceiroDado = (Long)item.get("");
            // Snapshot taken before any change; if an earlier reprocessing of the same origin
            // already stored this id, that older snapshot is kept.
            comissoesAnteriores.putIfAbsent(idFinanceiroDado, ValoresComissao.de(item));
            try {
                boolean possivelInconsistente = precisaReprocessarPossivel(item);
                // Only rows with a negative value go through reprocessing; all others go straight
                // to correction.
                if (possivelInconsistente) {
                    if (vendaComAbatimentoValorBruto && temAbatimento(item)) {
                        erros.add(item.get(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")) + TotTribTinus.IiIIiiiiiiIiiI(""));
                        continue;
                    }
                    // A failed reprocessing leaves the record untouched and only adds an error
                    // text.
                    if (!reprocessarPossivelDaVenda(sessao, item, cacheLocal, documentosPossivelReprocessados, comissoesAnteriores)) {
                        erros.add(item.get(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")) + TotTribTinus.IiIIiiiiiiIiiI(""));
                        continue;
                    }
                }
                // Loaded after any reprocessing, so the correction starts from current values; a
                // missing record is skipped without an error entry.
                FinanceiroDado fd = FinanceiroDadoRN.getInstance().buscarPorId(idFinanceiroDado);
                if (fd != null) {
                    ValoresComissao comissaoAnterior = comissoesAnteriores.get(idFinanceiroDado);
                    // The first and second commissions are corrected independently from the same
                    // row and snapshot, then the record is saved once.
                    corrigirComissionado(fd, item, false, comissaoAnterior);
                    corrigirComissionado(fd, item, true, comissaoAnterior);
                    gravar(sessao, fd);
                }
            } catch (Throwable e) {
                LogSistema.escreveStackTrace(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
                erros.add(item.get(TotTribTinus.IiIIiiiiiiIiiI("")) + NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("") + e.getMessage());
            }
        }
        // Runs even when every row failed, so the errors still reach the report.
        montarRelatorio(comissoesAnteriores, erros);
	}

    /**
     * True when either of the two row values is negative; null values count as zero.
     */
    private boolean precisaReprocessarPossivel(Map<String,Object> item) {
        return getValor(item, TotTribTinus.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) < 0
                || getValor(item, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * True when either value is positive, with nulls as zero; zero in both means no abatement.
     */
    private boolean temAbatimento(Map<String,Object> item) {
        return getValor(item, TotTribTinus.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0
                || getValor(item, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Returns false when the row lacks origin data, the origin cannot be loaded, a note has no
     * representative, or the origin type is neither 1 nor 2; the caller then records an error and
     * skips the row.
     */
    private boolean reprocessarPossivelDaVenda(Sessao sessao, Map<String,Object> item, CacheLocal cacheLocal,
                                               Set<String> reprocessados, Map<Long, ValoresComissao> comissoesAnteriores)
            throws UnicoMensagemUsuarioException {
        Integer tipoOrigem = (Integer)item.get(TotTribTinus.IiIIiiiiiiIiiI(""));
        Long idOrigem = (Long)item.get(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        if (tipoOrigem == null || Util.longNullOuZero(idOrigem)) {
            return false;
        }
        // Type and id are joined as text, so type 2 with id 15 gives "215".
        String chave = tipoOrigem + "" + idOrigem;
        if (reprocessados.contains(chave)) {
            return true;
        }

        // Snapshots every record of the same origin before reprocessing can touch them, so sibling
        // records that change also get before values in the report.
        for (FinanceiroDado so : FinanceiroDadoRN.getInstance().buscarListaPorIdOrigemTipoOrigem(tipoOrigem, idOrigem)) {
            comissoesAnteriores.putIfAbsent(so.getId(), ValoresComissao.de(so));
        }

        // Type 2 reprocesses from a fiscal note and type 1 from an operation; both use the same
        // commission update with the shared local cache.
        if (tipoOrigem.intValue() == 2) {
            NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(idOrigem);
            if (nf == null || Util.longNullOuZero(nf.getIdRepresentante())) {
                return false;
            }
            FinanceiroDadoRN.getInstance().atualizaComissaoQuitacaoDocumentos(sessao, nf, cacheLocal);
        } else if (tipoOrigem.intValue() == 1) {
            Operacao op = OperacaoRN.getInstance().buscarPorId(idOrigem);
            if (op == null) {
                return false;
            }
            FinanceiroDadoRN.getInstance().atualizaComissaoQuitacaoDocumentos(sessao, op, cacheLocal);
        } else {
            return false;
        }
        // The system cache is cleared after the update, before records are loaded again for
        // correction; the key is marked only on success.
        CacheSistema.getInstance().limparCache();
        reprocessados.add(chave);
        return true;
    }

    /**
     * Skips a side whose representative id is null or zero. If the stored original differs from
     * the snapshot's possible value, the row's abated amount is subtracted, floored at zero. The
     * balance is the smaller of the stored balance and original minus paid, also floored at zero.
     * Example: original 90, snapshot 100, abated 10, paid 30 and stored balance 70 give original
     * 80 and balance min(70, 50) = 50.
     */
    private void corrigirComissionado(FinanceiroDado fd, Map<String, Object> item, boolean comissao2, ValoresComissao anterior) {
        if (Util.longNullOuZero((Long)item.get(comissao2 ? TotTribTinus.IiIIiiiiiiIiiI("") : NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")))) {
            return;
        }
        BigDecimal paga = getValor(item, comissao2 ? TotTribTinus.IiIIiiiiiiIiiI("") : NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        BigDecimal abatido = getValor(item, comissao2 ? TotTribTinus.IiIIiiiiiiIiiI("") : NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        BigDecimal valorOriginal = comissao2 ? fd.getValorOriginalComissao2() : fd.getValorOriginalComissao();
        BigDecimal possivelAnterior = anterior != null ? (comissao2 ? anterior.possivel2 : anterior.possivel) : valorOriginal;
        if (valorOriginal.compareTo(possivelAnterior) != 0) {
            valorOriginal = valorOriginal.subtract(abatido).max(BigDecimal.ZERO);
        }
        BigDecimal saldo = (comissao2 ? fd.getSaldoComissao2() : fd.getSaldoComissao())
                .min(valorOriginal.subtract(paga))
                .max(BigDecimal.ZERO);
        if (comissao2) {
            fd.setValorOriginalComissao2(valorOriginal);
            fd.setSaldoComissao2(saldo);
        } else {
            fd.setValorOriginalComissao(valorOriginal);
            fd.setSaldoComissao(saldo);
        }
	}

    /**
     * Both verification flags are turned off on the record before alterar persists it.
     */
    private void gravar(Sessao sessao, FinanceiroDado fd) throws UnicoMensagemUsuarioException {
        fd.setVerificaFinanceiroCliente(false);
        fd.setVerificarPeriodoContabil(false);
        FinanceiroDadoRN.getInstance().alterar(fd, sessao);
    }

    private BigDecimal getValor(Map<String,Object> item, String campo) {
        return zeroSeNulo((BigDecimal)item.get(campo));
    }

    private static BigDecimal zeroSeNulo(BigDecimal valor) {
        return valor != null ? valor : BigDecimal.ZERO;
    }

    /**
     * Clears the cache, reloads each snapshotted record and emits up to two lines per record, one
     * per representative; records that no longer load are skipped.
     */
    private void montarRelatorio(Map<Long, ValoresComissao> comissoesAnteriores, List<String> erros) throws UnicoMensagemUsuarioException {
        if (!gerarRelatorio) {
            relatorio = null;
            return;
        }
        CacheSistema.getInstance().limparCache();
        List<LinhaRelatorio> linhas = new ArrayList<>();
        for (Map.Entry<Long, ValoresComissao> entry : comissoesAnteriores.entrySet()) {
            FinanceiroDado fd = FinanceiroDadoRN.getInstance().buscarPorId(entry.getKey());
            if (fd == null) {
                continue;
            }
            ValoresComissao anterior = entry.getValue();
            // Null current values count as zero, so the comparisons in adicionarLinha always have
            // a value.
            adicionarLinha(linhas, anterior.documento, anterior.idRepresentante, anterior.possivel, anterior.saldo, zeroSeNulo(fd.getValorOriginalComissao()), zeroSeNulo(fd.getSaldoComissao()));
            adicionarLinha(linhas, anterior.documento, anterior.idRepresentante2, anterior.possivel2, anterior.saldo2, zeroSeNulo(fd.getValorOriginalComissao2()), zeroSeNulo(fd.getSaldoComissao2()));
        }
        // No changed lines and no errors means no report.
        if (linhas.isEmpty() && Util.listNullOrEmpty(erros)) {
            relatorio = null;
            return;
        }
        // Six column widths, one for each column written per line below.
        relatorio = new UViewer(SaidaRelatorio.PDF, TotTribTinus.IiIIiiiiiiIiiI(""), new int[] {22, 12, 16, 16, 17, 17});
        relatorio.inicioRelatorio();
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo("", false);
        relatorio.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
        relatorio.fimTitulo();
        for (LinhaRelatorio item : linhas) {
            relatorio.inicioLinha();
            relatorio.escreveColuna(item.documento);
            // adicionarLinha only keeps lines with a non-null, non-zero representative, so
            // idVendedor is never null here.
            relatorio.escreveColuna(item.idVendedor.longValue());
            relatorio.escreveColuna(item.possivelAntes);
            relatorio.escreveColuna(item.possivelDepois);
            relatorio.escreveColuna(item.saldoAntes);
            relatorio.escreveColuna(item.saldoDepois);
            relatorio.fimLinha();
        }
        relatorio.saltaLinha();
        // Counts changed lines, not records; one record can add two lines.
        relatorio.escreveTexto(TotTribTinus.IiIIiiiiiiIiiI("") + linhas.size() + "");
        if (!Util.listNullOrEmpty(erros)) {
            relatorio.saltaLinha();
            relatorio.escreveTexto(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
            erros.forEach(relatorio::escreveTexto);
        }
        relatorio.fimRelatorio();
    }

    private void adicionarLinha(List<LinhaRelatorio> linhas, String documento, Long idRepresentante, BigDecimal possivelAnterior,
                                BigDecimal saldoAnterior, BigDecimal possivel, BigDecimal saldo) {
        // Skips a side with no representative, or whose possible value and balance are both
        // unchanged; compareTo treats 10.0 and 10.00 as equal.
        if (Util.longNullOuZero(idRepresentante) ||
                (possivelAnterior.compareTo(possivel) == 0 && saldoAnterior.compareTo(saldo) == 0)) {
            return;
        }
        LinhaRelatorio linha = new LinhaRelatorio();
        linha.documento = documento;
        linha.idVendedor = idRepresentante;
        linha.possivelAntes = possivelAnterior;
        linha.possivelDepois = possivel;
        linha.saldoAntes = saldoAnterior;
        linha.saldoDepois = saldo;
        linhas.add(linha);
    }

    @Override
    public Remessa getRelatorioProcesso() {
        // Null when aplicar found no rows, or montarRelatorio found no changes and no errors, or
        // reporting was disabled.
        return relatorio != null ? relatorio.getRemessa() : null;
    }
}

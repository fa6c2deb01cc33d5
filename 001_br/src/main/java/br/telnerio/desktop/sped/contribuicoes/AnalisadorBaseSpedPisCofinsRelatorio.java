/*
 * Audits and corrects the PIS and COFINS fields of note-fiscal items of the current branch within
 * a date range, and reports whatever it could not settle. getRelatorio drives the run: it reads
 * the tax incidence from the branch's matrix, logs an event, runs the rewrite passes chosen by its
 * flags, and then loads the items through buscaNotaFiscais. Each item goes through
 * analisaCstEntradaSaida and then the entry or exit analyzers, which fill CST codes and ids on the
 * in-memory ItemAnalisadorNF and set its alterar flag; flagged items are written back. The
 * session, cache and incidence fields are set at the start of getRelatorio and read by the
 * helpers, so the helpers depend on it having run first. Messages from every step go into one set
 * and come back as a printed report, or as null when the set is empty.
 */
package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.OperacaoGeradoraCreditoRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Per-run state lives in instance fields that each getRelatorio call overwrites, so two
 * overlapping calls on one instance would share the same session, caches and incidence.
 */
public class AnalisadorBaseSpedPisCofinsRelatorio extends AbstractRelatorio {

	/**
	 * Set from the session argument of getRelatorio; buscaNotaFiscais reads its branch as a query
	 * filter, and alterarNota, forcarRelalculoPisCofinsEntradaTerceiros, geraEventoSistema and
	 * zerarPisCofinsPessoaFisica use it for their writes.
	 */
	private Sessao sessao;
	/**
	 * Filled lazily by buscaProduto and keyed by product id. Only non-null results are stored, so
	 * an id that is not found is queried again on every request.
	 */
	private Map<Long, Produto> cacheProduto;
	/**
	 * Filled lazily by buscaNaturezaOperacao, under the same rule as cacheProduto: lookups that
	 * return nothing are not cached.
	 */
	private Map<Long, NaturezaOperacao> cacheNaturezaOperacao;
	/**
	 * Filled lazily by buscaReceitaSemContribuicao. It is emptied at the start of each run, so
	 * records edited between runs are read fresh.
	 */
	private Map<Long, ReceitaSemContribuicao> cacheReceitaSemContribuicao;
	/**
	 * Incidence taken from the matrix's PIS/COFINS parameters. CUMULATIVO_2 turns off the entry
	 * analyzers and turns on the final zeroing or warning step; every lookup in the analyzers also
	 * receives this value.
	 */
	private IndicadorIncidenciaTributaria incidenciaTributaria;

	/**
	 * Parameters: zerar zeroes credit on third-party entries under the cumulative regime,
	 * forcarCalculo recalculates third-party entries first, pessoaFisica zeroes entries from CPF
	 * holders, zFopCredito zeroes entries whose CFOP is absent from the generating-credit table,
	 * and agro rewrites credit type at the end. An idEntidade that is null or zero means no entity
	 * filter. The method returns the message report, or null when no message was produced.
	 */
	public Remessa getRelatorio(Sessao session, boolean zerar, boolean forcarCalculo, boolean pessoaFisica, boolean zFopCredito, boolean agro, LocalDate dataInicial, LocalDate dataFinal, Long idEntidade) throws UnicoMensagemUsuarioException {
		this.sessao = session;
		HashSet<String> mensagens = new HashSet<>();
		this.cacheProduto = new HashMap<>();
		this.cacheNaturezaOperacao = new HashMap<>();
		this.cacheReceitaSemContribuicao = new HashMap<>();
		// A missing incidence aborts the run with a user message before the event is logged and
		// before any item is touched.
		this.incidenciaTributaria = FilialCommonRN.getInstance().getMatrizDaFilialAtual(session).getParametroSpedPisCofins().getIncidenciaTributaria();
		if (this.incidenciaTributaria == null) {
			throw new UnicoMensagemUsuarioException(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		}
		boolean cumulativo = IndicadorIncidenciaTributaria.CUMULATIVO_2.equals(this.incidenciaTributaria);
		// Logged before any of the optional rewrites, so the record of the run exists whichever
		// later step fails.
		geraEventoSistema(pessoaFisica, forcarCalculo, dataInicial, dataFinal);
		// The pre-passes run before the main query at the loop below, so that query reads the
		// values they have just stored. Moving them after the loop would analyze stale amounts.
		if (pessoaFisica) {
			this.zerarPisCofinsPessoaFisica(idEntidade, dataInicial, dataFinal);
		}
		if (forcarCalculo) {
			forcarRelalculoPisCofinsEntradaTerceiros(mensagens, idEntidade, dataInicial, dataFinal);
		}
		if (zFopCredito) {
			zerarPisCofinsCfopSemDireitoCredito(session, idEntidade, dataInicial, dataFinal);
		}
		// Collects third-party entry items whatever the value of zerar, for use by the cumulative
		// step after the loop.
		List<ItemAnalisadorNF> listaNotas = new ArrayList<>();
		for (ItemAnalisadorNF item : this.buscaNotaFiscais(false, idEntidade, dataInicial, dataFinal)) {
			// CST normalization runs first because every later analyzer reads item.cstPis and
			// item.cstCofins. When the PIS and COFINS amounts disagree in sign, it clears alterar.
			// None of the later analyzers acts on such an item, since each of them requires both
			// amounts to be positive or both to be zero.
			analisaCstEntradaSaida(item, mensagens);
			if (item.entrada) {
				// Entry analysis runs only when zerar is false and the regime is not cumulative.
				// Under the cumulative regime, credit fields on entries are either zeroed or only
				// warned about below.
				if ((!zerar) && (!cumulativo)) {
					analisaEntrada(item, mensagens);
				}
				if (item.tipoEmissao.equals(TipoEmissaoNotaFiscal.TERCEIROS.getId())) {
					listaNotas.add(item);
				}
			} else {
				analisaSaida(session, item, mensagens);
			}
			// The loop changes CSTs, bases and ids but never the PIS or COFINS amounts, so the
			// note totals stay valid and alterarNota is not needed here.
			if (item.alterar) {
				NotaFiscalItem entidade = NotaFiscalItemCommonRN.getInstance().buscarPorId(item.id);
				if (entidade != null) {
					// Whenever alterar is true, both CSTs are non-null: analisaCstEntradaSaida
					// either fills both or clears alterar.
					entidade.setCstCofins(item.cstCofins.getId());
					entidade.setCstPis(item.cstPis.getId());
					entidade.setIdReceitaSemContribuicao(item.idReceitaSemContribuicao);
					entidade.setIdContribuicaoSocialApurada(item.idContribuicaoSocial);
					entidade.setIdContribuicaoSocialApurCofins(item.idContribuicaoSocialCofins);
					entidade.setIdTipoCredito(item.idTipoCredito);
					entidade.setBaseCofins(item.baseCofins);
					entidade.setBasePis(item.basePis);
					NotaFiscalItemCommonRN.getInstance().alterar(entidade, session);
				}
			}
		}
		// Under the cumulative regime, entry credit is either zeroed (zerar) or reported with a
		// single message if any collected item carries a positive PIS or COFINS amount.
		if (this.incidenciaTributaria.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
			if (zerar) {
				this.zerarPisCofins(session, listaNotas);
			} else if (empresaPossuiCreditoPisCofinsEntrada(listaNotas)) {
				mensagens.add(GerenciadorBackup.IIiiIiiiiIIii(""));
			}
		}
		// Runs after the write-back loop, so for its items the CST and credit type it sets
		// overwrite those chosen by the analyzers.
		if (agro) {
			this.ajustarTipoCreditoAgroingustria(session, idEntidade, dataInicial, dataFinal);
		}
		if (mensagens.size() > 0) {
			return imprimirExcecoes(mensagens);
		}
		return null;
	}

	/**
	 * For third-party entry items of models that use the generating-credit table, the item's CFOP
	 * is mapped to its entry form from the natureza, the item's state and the branch. When that
	 * code is not found in OperacaoGeradoraCreditoRN, the item is zeroed. Each note with a zeroed
	 * item has its totals recomputed.
	 */
	private void zerarPisCofinsCfopSemDireitoCredito(Sessao session, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		// A cache local to this pass, separate from the instance caches filled by the analyzers.
		CacheLocal cache = new CacheLocal();
		for (Map.Entry<Long, List<ItemAnalisadorNF>> itemMap : this.buscaMapNotaFiscais(true, idEntidade, dataInicial, dataFinal).entrySet()) {
			boolean alterarNota = false;
			for (ItemAnalisadorNF item : itemMap.getValue()) {
				if (item.tipoEmissao.equals(TipoEmissaoNotaFiscal.TERCEIROS.getId())) {
					NotaFiscalItem nfi = NotaFiscalItemCommonRN.getInstance().buscarPorId(item.id);
					if (nfi != null) {
						NaturezaOperacao nop = cache.getNaturezaOperacao(nfi.getIdCfop());
						final String cfop = UtilSped.getCfop(nop, item.estado, TipoOperacao.ENTRADA, session.getFilial());
						if ((item.modelo != null) && item.modelo.isUtilizaTabelaGeradoraCredito()) {
							if (OperacaoGeradoraCreditoRN.getInstance().buscarPorCodigo(cfop.trim()) == null) {
								zerarItem(session, nfi);
								alterarNota = true;
							}
						}
					}
				}
			}
			// The note totals are summed once, after all of the note's items are processed, rather
			// than once per zeroed item.
			if (alterarNota) {
				alterarNota(itemMap.getKey());
			}
		}
	}

	/**
	 * Reads entry items with one extra condition appended to the query. Items whose counterpart
	 * document is a CPF, that are not returns, and that have a positive PIS or COFINS amount are
	 * zeroed. Their notes are then re-totalled.
	 */
	private void zerarPisCofinsPessoaFisica(Long idEntidade, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		for (Map.Entry<Long, List<ItemAnalisadorNF>> itemMap : this.buscaMapNotaFiscais(true, idEntidade, dataInicial, dataFinal, new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.IGUAL, 0)).entrySet()) {
			boolean alterarNota = false;
			for (ItemAnalisadorNF item : itemMap.getValue()) {
				if (CPFCNPJ.isCPF(item.cnpjCpf) && !item.devolucao) {
					if ((item.valorPis.compareTo(BigDecimal.ZERO) > 0) || (item.valorCofins.compareTo(BigDecimal.ZERO) > 0)) {
						NotaFiscalItem entidade = NotaFiscalItemCommonRN.getInstance().buscarPorId(item.id);
						if (entidade != null) {
							// Uses the sessao field, which getRelatorio set to the same session it
							// received.
							zerarItem(sessao, entidade);
							alterarNota = true;
						}
					}
				}
			}
			if (alterarNota) {
				alterarNota(itemMap.getKey());
			}
		}
	}

	/**
	 * Reads entry items with two extra conditions. For each item whose stored PIS CST starts with
	 * a given prefix and resolves to a known CstPisCofins, both CSTs are set to
	 * CREDITO_PRESUMIDO_TRIBUTADO_MERC_INTERNO and the credit type is set to the one looked up by
	 * code. The amounts are not changed, so no note totals are recomputed.
	 */
	private void ajustarTipoCreditoAgroingustria(Sessao session, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		Map<Long, List<ItemAnalisadorNF>> mapa = this.buscaMapNotaFiscais(true, idEntidade, dataInicial, dataFinal,
				new Condicao(GerenciadorBackup.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, BigDecimal.ZERO),
				new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.COMECE_COM, GerenciadorBackup.IIiiIiiiiIIii("")));
		// Looked up once for the whole pass. If it is not found, the condition below fails for
		// every item and nothing is changed.
		TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscarPorCodigo(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		for (Long idNota : mapa.keySet()) {
			List<ItemAnalisadorNF> itens = mapa.get(idNota);
			for (ItemAnalisadorNF item : itens) {
				NotaFiscalItem entidade = NotaFiscalItemCommonRN.getInstance().buscarPorId(item.id);
				if (entidade != null) {
					if ((entidade.getCstPis() != null) && entidade.getCstPis().startsWith(GerenciadorBackup.IIiiIiiiiIIii(""))) {
						// The prefix test alone does not decide the case: a code that does not map
						// to a CstPisCofins constant is skipped.
						CstPisCofins cst = EnumUtils.getPorId(CstPisCofins.class, entidade.getCstPis());
						if ((cst != null) && (tipoCredito != null)) {
							entidade.setCstCofins(CstPisCofins.CREDITO_PRESUMIDO_TRIBUTADO_MERC_INTERNO.getId());
							entidade.setCstPis(CstPisCofins.CREDITO_PRESUMIDO_TRIBUTADO_MERC_INTERNO.getId());
							entidade.setIdTipoCredito(tipoCredito.getId());
							NotaFiscalItemCommonRN.getInstance().alterar(entidade, session);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets both CSTs to OPERACAO_AQUISICAO_DIREITO_CREDITO, zeroes rates, bases and amounts, and
	 * clears the credit type, then saves the item. The note's stored totals then no longer match,
	 * so callers follow with alterarNota for that note.
	 */
	private void zerarItem(Sessao session, NotaFiscalItem entidade) throws UnicoMensagemUsuarioException {
		entidade.setCstPis(CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO.getId());
		entidade.setCstCofins(CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO.getId());
		entidade.setAliquotaPis(BigDecimal.ZERO);
		entidade.setAliquotaCofins(BigDecimal.ZERO);
		entidade.setBasePis(BigDecimal.ZERO);
		entidade.setPis(BigDecimal.ZERO);
		entidade.setBaseCofins(BigDecimal.ZERO);
		entidade.setCofins(BigDecimal.ZERO);
		entidade.setIdTipoCredito(null);
		NotaFiscalItemCommonRN.getInstance().alterar(entidade, session);
	}

	/**
	 * Recomputes a note's PIS and COFINS totals from all of its items as they are stored now,
	 * including items zeroed moments earlier. Example: items with PIS 1.65 and 0.00 (zeroed) give
	 * a note PIS total of 1.65. A note that is not found is skipped.
	 */
	private void alterarNota(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		NotaFiscal nota = NotaFiscalCommonRN.getInstance().buscarPorId(idNotaFiscal);
		if (nota != null) {
			List<NotaFiscalItem> itens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
			BigDecimal pis = BigDecimal.ZERO;
			BigDecimal cofins = BigDecimal.ZERO;
			for (NotaFiscalItem entidade : itens) {
				pis = pis.add(entidade.getPis());
				cofins = cofins.add(entidade.getCofins());
			}
			nota.setPis(pis);
			nota.setCofins(cofins);
			NotaFiscalCommonRN.getInstance().alterar(nota, sessao);
		}
	}

	/**
	 * Own-issued entry items produce a message carrying the note number and are not recalculated.
	 * A note's id is collected as soon as any of its items is third-party, and the set removes
	 * duplicates, so each note is recalculated once in a single batch call.
	 */
	private void forcarRelalculoPisCofinsEntradaTerceiros(HashSet<String> mensagens, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		Map<Long, List<ItemAnalisadorNF>> nfEntrada = this.buscaMapNotaFiscais(true, idEntidade, dataInicial, dataFinal);
		HashSet<Long> idNotas = new HashSet<>();
		for (Map.Entry<Long, List<ItemAnalisadorNF>> entry : nfEntrada.entrySet()) {
			for (ItemAnalisadorNF item : entry.getValue()) {
				if (item.tipoEmissao.equals(TipoEmissaoNotaFiscal.PROPRIA.getId())) {
					mensagens.add(CompatibilidadeMacOs.IIiiIiiiiIIii("") + item.numeroNotaFiscal);
				} else {
					idNotas.add(entry.getKey());
				}
			}
		}
		// The call is made even when no third-party note was found and the list is empty.
		NotaFiscalItemCommonRN.getInstance().recalcularPisCofinsNotas(sessao, new ArrayList<>(idNotas), false);
	}

	/**
	 * Builds the event text from the two formatted dates and appends one suffix per active flag
	 * (pessoaFisica, forcarCalculo). The event is recorded under ANALISE_BASE_SPED_PIS_COFINS.
	 */
	private void geraEventoSistema(boolean pessoaFisica, boolean forcarCalculo, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		String infoAdicional = GerenciadorBackup.IIiiIiiiiIIii("") + Util.formataDataHora(dataInicial, CompatibilidadeMacOs.IIiiIiiiiIIii("")) + GerenciadorBackup.IIiiIiiiiIIii("") + Util.formataDataHora(dataFinal, CompatibilidadeMacOs.IIiiIiiiiIIii("")) + GerenciadorBackup.IIiiIiiiiIIii("");
		if (pessoaFisica) {
			infoAdicional += CompatibilidadeMacOs.IIiiIiiiiIIii("");
		}
		if (forcarCalculo) {
			infoAdicional += GerenciadorBackup.IIiiIiiiiIIii("");
		}
		EventoSistemaCommonRN.getInstance().gravaEvento(sessao, false, CategoriaEventoSistema.ANALISE_BASE_SPED_PIS_COFINS, infoAdicional);
	}

	/**
	 * Returns true at the first item with a positive COFINS or PIS amount; an empty list gives
	 * false.
	 */
	private boolean empresaPossuiCreditoPisCofinsEntrada(List<ItemAnalisadorNF> listaNotas) {
		for (ItemAnalisadorNF item : listaNotas) {
			if ((item.valorCofins.compareTo(BigDecimal.ZERO) > 0) || (item.valorPis.compareTo(BigDecimal.ZERO) > 0)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Zeroes amounts, rates and bases on each listed item that carries PIS or COFINS, and sets
	 * both CSTs to OPERACAO_AQUISICAO_DIREITO_CREDITO. Unlike zerarItem, it leaves the credit type
	 * as it is. The note totals are then set directly to zero rather than re-summed through
	 * alterarNota.
	 */
	private void zerarPisCofins(Sessao session, List<ItemAnalisadorNF> listaNotas) throws UnicoMensagemUsuarioException {
		HashSet<Long> idNotas = new HashSet<>();
		for (ItemAnalisadorNF item : listaNotas) {
			if ((item.valorCofins.compareTo(BigDecimal.ZERO) > 0) || (item.valorPis.compareTo(BigDecimal.ZERO) > 0)) {
				// The note id is recorded before the item is loaded, so the note is zeroed even
				// when the item itself is not found.
				idNotas.add(item.idNotaFiscal);
				NotaFiscalItem entidade = NotaFiscalItemCommonRN.getInstance().buscarPorId(item.id);
				if (entidade != null) {
					entidade.setCofins(BigDecimal.ZERO);
					entidade.setPis(BigDecimal.ZERO);
					entidade.setAliquotaCofins(BigDecimal.ZERO);
					entidade.setAliquotaPis(BigDecimal.ZERO);
					entidade.setBaseCofins(BigDecimal.ZERO);
					entidade.setBasePis(BigDecimal.ZERO);
					entidade.setCstCofins(CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO.getId());
					entidade.setCstPis(CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO.getId());
					NotaFiscalItemCommonRN.getInstance().alterar(entidade, session);
				}
			}
		}
		for (Long idNotaFiscal : idNotas) {
			NotaFiscal nota = NotaFiscalCommonRN.getInstance().buscarPorId(idNotaFiscal);
			if (nota != null) {
				nota.setPis(BigDecimal.ZERO);
				nota.setCofins(BigDecimal.ZERO);
				NotaFiscalCommonRN.getInstance().alterar(nota, session);
			}
		}
	}

	/**
	 * Renders the messages as a one-column report with a column width of 70 and a title, one
	 * message per row, and returns the resulting Remessa.
	 */
	private Remessa imprimirExcecoes(HashSet<String> mensagens) throws UnicoMensagemUsuarioException {
		SaidaRelatorio saida = new SaidaRelatorio();
		UViewer relatorio = new UViewer(saida, CompatibilidadeMacOs.IIiiIiiiiIIii(""), new int[]{
			70
		});
		relatorio.inicioRelatorio();
		relatorio.inicioTitulo();
		relatorio.escreveTitulo(GerenciadorBackup.IIiiIiiiiIIii(""), false);
		relatorio.fimTitulo();
		List<String> listaMensagens = new ArrayList<>(mensagens);
		// The HashSet has already removed duplicate messages but has no order; sorting makes the
		// report order stable between runs.
		Collections.sort(listaMensagens);
		for (String mensagem : listaMensagens) {
			relatorio.inicioLinha();
			relatorio.escreveColuna(mensagem);
			relatorio.fimLinha();
		}
		relatorio.fimRelatorio();
		return relatorio.getRemessa();
	}

	/**
	 * Credit type is resolved for every entry item that reaches here. Base reconstruction applies
	 * only to third-party notes.
	 */
	private void analisaEntrada(ItemAnalisadorNF item, HashSet<String> mensagens) {
		analisaTipoCreditoEntrada(item, mensagens);
		if (item.tipoEmissao.equals(TipoEmissaoNotaFiscal.TERCEIROS.getId())) {
			analisaValoresEntrada(item, mensagens);
		}
	}

	/**
	 * Exit items get the no-contribution revenue code and the PIS contribution code. The separate
	 * COFINS code is resolved only when the branch's boolean property 253 is true.
	 */
	private void analisaSaida(Sessao session, ItemAnalisadorNF item, HashSet<String> mensagens) {
		analisaReceitaSemContribuicaoSaida(item, mensagens);
		analisaContribuicaoSocialApurada(item, mensagens);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(session.getFilial(), 253)) {
			analisaContribuicaoSocialApuradaCofins(item, mensagens);
		}
	}

	/**
	 * Applies when the PIS and COFINS amounts and rates are all positive and both stored bases are
	 * zero. The PIS base is rebuilt from amount and rate, and that same value is copied to the
	 * COFINS base, so the COFINS rate plays no part in it.
	 */
	private void analisaValoresEntrada(ItemAnalisadorNF item, HashSet<String> mensagens) {
		if ((item.valorPis.compareTo(BigDecimal.ZERO) > 0) && (item.aliquotaPis.compareTo(BigDecimal.ZERO) > 0) && (item.basePis.compareTo(BigDecimal.ZERO) == 0)) {
			if ((item.valorCofins.compareTo(BigDecimal.ZERO) > 0) && (item.aliquotaCofins.compareTo(BigDecimal.ZERO) > 0) && (item.baseCofins.compareTo(BigDecimal.ZERO) == 0)) {
				// base = valorPis × Util.CEM ÷ aliquotaPis, kept to 2 decimals with HALF_EVEN
				// rounding, so an exact quotient of 12.345 becomes 12.34 and one of 12.355 becomes
				// 12.36. The rate is known to be positive here, so there is no division by zero.
				item.basePis = item.valorPis.multiply(Util.CEM).divide(item.aliquotaPis, 2, RoundingMode.HALF_EVEN);
				item.baseCofins = item.basePis;
				item.alterar = true;
			}
		}
	}

	/**
	 * Applies only to items with both amounts positive and no contribution id yet. The id is
	 * searched on the product, then on the natureza (only if the product has none), then through a
	 * lookup by incidence, PIS CST and rate. The first non-empty id is kept and marks the item for
	 * saving; if none is found, a message is added.
	 */
	private void analisaContribuicaoSocialApurada(ItemAnalisadorNF item, HashSet<String> mensagens) {
		if ((item.valorPis.compareTo(BigDecimal.ZERO) > 0) && (item.valorCofins.compareTo(BigDecimal.ZERO) > 0)) {
			if (Util.longNullOuZero(item.idContribuicaoSocial)) {
				Long idContribuicaoSocial = null;
				Produto produto = buscaProduto(item.idProduto);
				if (produto != null) {
					idContribuicaoSocial = produto.getIdContribuicaoSocialApurada();
				}
				NaturezaOperacao nop = null;
				// When the natureza is consulted, its code is added to the message below; when the
				// product already supplied an id, nop stays null and no message is built.
				if (Util.longNullOuZero(idContribuicaoSocial)) {
					nop = buscaNaturezaOperacao(item.idNaturezaOperacao);
					if (nop != null) {
						idContribuicaoSocial = nop.getIdContribuicaoSocialApurada();
					}
				}
				if (Util.longNullOuZero(idContribuicaoSocial)) {
					BigDecimal aliqPis = BigDecimal.ZERO, aliqCofins = BigDecimal.ZERO;
					// For a per-unit PIS CST, the lookup receives a zero rate. For any other CST
					// it receives the item's PIS rate.
					if ((item.cstPis != null) && item.cstPis.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
						aliqCofins = item.aliquotaPis;
					} else {
						aliqPis = item.aliquotaPis;
					}
					ContribuicaoSocialApurada contribuicao = ContribuicaoSocialApuradaRN.getInstance().buscaContribuicaoSocialPis(incidenciaTributaria, item.cstPis, aliqPis);
					if (contribuicao != null) {
						idContribuicaoSocial = contribuicao.getId();
					}
				}
				if (!Util.longNullOuZero(idContribuicaoSocial)) {
					item.alterar = true;
					item.idContribuicaoSocial = idContribuicaoSocial;
				}
				//gerar mensagem caso seja obrigatório.
				if (Util.longNullOuZero(idContribuicaoSocial)) {
					String mensagem = CompatibilidadeMacOs.IIiiIiiiiIIii("") + item.codigoItem + GerenciadorBackup.IIiiIiiiiIIii("");
					if (nop != null) {
						mensagem += CompatibilidadeMacOs.IIiiIiiiiIIii("") + nop.getCodigo() + GerenciadorBackup.IIiiIiiiiIIii("");
					}
					mensagens.add(mensagem + CompatibilidadeMacOs.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	/**
	 * The COFINS mirror of analisaContribuicaoSocialApurada. It reads the COFINS-specific ids from
	 * product and natureza, searches by COFINS CST and rate, and stores the result in
	 * idContribuicaoSocialCofins.
	 */
	private void analisaContribuicaoSocialApuradaCofins(ItemAnalisadorNF item, HashSet<String> mensagens) {
		if ((item.valorPis.compareTo(BigDecimal.ZERO) > 0) && (item.valorCofins.compareTo(BigDecimal.ZERO) > 0)) {
			if (Util.longNullOuZero(item.idContribuicaoSocialCofins)) {
				Long idContribuicaoSocial = null;
				Produto produto = buscaProduto(item.idProduto);
				if (produto != null) {
					idContribuicaoSocial = produto.getIdContribuicaoSocialApurCofins();
				}
				NaturezaOperacao nop = null;
				if (Util.longNullOuZero(idContribuicaoSocial)) {
					nop = buscaNaturezaOperacao(item.idNaturezaOperacao);
					if (nop != null) {
						idContribuicaoSocial = nop.getIdContribuicaoSocialApurCofins();
					}
				}
				if (Util.longNullOuZero(idContribuicaoSocial)) {
					BigDecimal aliqPis = BigDecimal.ZERO, aliqCofins = BigDecimal.ZERO;
					// As on the PIS side, a per-unit COFINS CST leads to a lookup with a zero
					// rate.
					if ((item.cstCofins != null) && item.cstCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
						aliqPis = item.aliquotaCofins;
					} else {
						aliqCofins = item.aliquotaCofins;
					}
					ContribuicaoSocialApurada contribuicao = ContribuicaoSocialApuradaRN.getInstance().buscaContribuicaoSocialCofins(incidenciaTributaria, item.cstCofins, aliqCofins);
					if (contribuicao != null) {
						idContribuicaoSocial = contribuicao.getId();
					}
				}
				if (!Util.longNullOuZero(idContribuicaoSocial)) {
					item.alterar = true;
					item.idContribuicaoSocialCofins = idContribuicaoSocial;
				}
				//gerar mensagem caso seja obrigatório.
				if (Util.longNullOuZero(idContribuicaoSocial)) {
					String mensagem = GerenciadorBackup.IIiiIiiiiIIii("") + item.codigoItem + CompatibilidadeMacOs.IIiiIiiiiIIii("");
					if (nop != null) {
						mensagem += GerenciadorBackup.IIiiIiiiiIIii("") + nop.getCodigo() + CompatibilidadeMacOs.IIiiIiiiiIIii("");
					}
					mensagens.add(mensagem + GerenciadorBackup.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	/**
	 * Applies only to items with both amounts zero and no revenue code yet. If
	 * ReceitaSemContribuicaoRN says a code is required for the PIS CST and total rate, the code
	 * comes from the product, otherwise from the natureza. A code whose own CST differs from the
	 * item's PIS CST is reported and not applied; a missing code is reported as well.
	 */
	private void analisaReceitaSemContribuicaoSaida(ItemAnalisadorNF item, HashSet<String> mensagens) {
		if ((item.valorPis.compareTo(BigDecimal.ZERO) == 0) && (item.valorCofins.compareTo(BigDecimal.ZERO) == 0)) {
			if (Util.longNullOuZero(item.idReceitaSemContribuicao)) {
				// The two rates are added, e.g. 1.65 + 7.60 = 9.25; two zero rates give 0.
				BigDecimal percentualTributacao = item.aliquotaPis.add(item.aliquotaCofins);
				if (ReceitaSemContribuicaoRN.getInstance().isObrigatorio(item.cstPis, percentualTributacao)) {
					Long idReceitaSemContribuicao = null;
					// Decides which source the mismatch message blames: the product, or the item's
					// CFOP code when the code came from the natureza.
					boolean existeCodigoNoProduto = false;
					Produto produto = buscaProduto(item.idProduto);
					if (produto != null) {
						idReceitaSemContribuicao = produto.getIdReceitaSemContribuicao();
						if (!Util.longNullOuZero(idReceitaSemContribuicao)) {
							existeCodigoNoProduto = true;
						}
					}
					NaturezaOperacao nop = null;
					if (Util.longNullOuZero(idReceitaSemContribuicao)) {
						nop = buscaNaturezaOperacao(item.idNaturezaOperacao);
						if (nop != null) {
							idReceitaSemContribuicao = nop.getIdReceitaSemContribuicao();
						}
					}
					if (!Util.longNullOuZero(idReceitaSemContribuicao)) {
						ReceitaSemContribuicao outraEntidade = buscaReceitaSemContribuicao(idReceitaSemContribuicao);
						if ((outraEntidade != null) && (outraEntidade.getCst() != null)) {
							if (!outraEntidade.getCst().equals(item.cstPis)) {
								String mensagem = CompatibilidadeMacOs.IIiiIiiiiIIii("") + item.numeroNotaFiscal + (item.entrada ? GerenciadorBackup.IIiiIiiiiIIii("") : CompatibilidadeMacOs.IIiiIiiiiIIii("")) + GerenciadorBackup.IIiiIiiiiIIii("") + item.codigoItem + CompatibilidadeMacOs.IIiiIiiiiIIii("") + item.cstPis.getId() + GerenciadorBackup.IIiiIiiiiIIii("") + (existeCodigoNoProduto ? CompatibilidadeMacOs.IIiiIiiiiIIii("") : GerenciadorBackup.IIiiIiiiiIIii("") + item.codigoCfop + CompatibilidadeMacOs.IIiiIiiiiIIii("")) + GerenciadorBackup.IIiiIiiiiIIii("") + outraEntidade.getCst().getId() + CompatibilidadeMacOs.IIiiIiiiiIIii("");
								mensagens.add(mensagem);
								// Returning here leaves the item's revenue code empty and skips
								// the missing-code message, so only the mismatch is reported.
								return;
							}
						}
					}
					if (!Util.longNullOuZero(idReceitaSemContribuicao)) {
						item.alterar = true;
						item.idReceitaSemContribuicao = idReceitaSemContribuicao;
					}
					//gerar mensagem caso seja obrigatório.
					if (Util.longNullOuZero(idReceitaSemContribuicao)) {
						String mensagem = GerenciadorBackup.IIiiIiiiiIIii("") + item.codigoItem + CompatibilidadeMacOs.IIiiIiiiiIIii("");
						if (nop != null) {
							mensagem += GerenciadorBackup.IIiiIiiiiIIii("") + nop.getCodigo() + CompatibilidadeMacOs.IIiiIiiiiIIii("");
						}
						// cstPis is non-null here: both amounts are zero, so
						// analisaCstEntradaSaida has already filled both CSTs.
						mensagens.add(mensagem + GerenciadorBackup.IIiiIiiiiIIii("") + item.cstPis.getId() + CompatibilidadeMacOs.IIiiIiiiiIIii(""));
					}
				}
			}
		}
	}

	/**
	 * Same search chain as the contribution analyzers, for entry items with both amounts positive
	 * and no credit type: product, then natureza, then a suggestion from the PIS CST and both
	 * rates. If nothing is found, a message is added.
	 */
	private void analisaTipoCreditoEntrada(ItemAnalisadorNF item, HashSet<String> mensagens) {
		if ((item.valorPis.compareTo(BigDecimal.ZERO) > 0) && (item.valorCofins.compareTo(BigDecimal.ZERO) > 0)) {
			if (Util.longNullOuZero(item.idTipoCredito)) {
				Long idTipoCredito = null;
				Produto produto = buscaProduto(item.idProduto);
				if (produto != null) {
					idTipoCredito = produto.getIdTipoCredito();
				}
				NaturezaOperacao nop = null;
				if (Util.longNullOuZero(idTipoCredito)) {
					nop = buscaNaturezaOperacao(item.idNaturezaOperacao);
					if (nop != null) {
						idTipoCredito = nop.getIdTipoCredito();
					}
				}
				if (Util.longNullOuZero(idTipoCredito)) {
					TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(item.cstPis, item.aliquotaPis, item.aliquotaCofins);
					if (tipoCredito != null) {
						idTipoCredito = tipoCredito.getId();
					}
				}
				if (!Util.longNullOuZero(idTipoCredito)) {
					item.alterar = true;
					item.idTipoCredito = idTipoCredito;
				}
				//gerar mensagem caso seja obrigatório.
				if (Util.longNullOuZero(idTipoCredito)) {
					String mensagem = GerenciadorBackup.IIiiIiiiiIIii("") + item.codigoItem + CompatibilidadeMacOs.IIiiIiiiiIIii("");
					if (nop != null) {
						mensagem += GerenciadorBackup.IIiiIiiiiIIii("") + nop.getCodigo() + CompatibilidadeMacOs.IIiiIiiiiIIii("");
					}
					mensagens.add(mensagem + GerenciadorBackup.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	/**
	 * Makes the PIS and COFINS CSTs agree with each other, with the amounts and with the note
	 * direction. Every change sets alterar. Items whose PIS and COFINS amounts differ in sign are
	 * not corrected; they are reported instead.
	 */
	private void analisaCstEntradaSaida(ItemAnalisadorNF item, HashSet<String> mensagens) {
		// After these two copies the CSTs are either both null or both set.
		if ((item.cstCofins == null) && (item.cstPis != null)) {
			item.cstCofins = item.cstPis;
			item.alterar = true;
		}
		if ((item.cstPis == null) && (item.cstCofins != null)) {
			item.cstPis = item.cstCofins;
			item.alterar = true;
		}
		// Compares the signs of the two comparisons. Both zero gives 0 == 0 and both positive
		// gives 1 == 1, which proceed. PIS 1.65 with COFINS 0 gives 1 != 0 and falls to the
		// message branch.
		if (item.valorCofins.compareTo(BigDecimal.ZERO) == item.valorPis.compareTo(BigDecimal.ZERO)) {
			// Default CSTs by direction and amount: positive amounts give
			// OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO on entry and TRIBUTAVEL_ALIQUOTA_NORMAL
			// on exit; zero amounts give OPERACAO_AQUISICAO_DIREITO_CREDITO on entry and
			// OUTRAS_OPERACOES_SAIDA on exit.
			if ((item.cstCofins == null) && (item.cstPis == null)) {
				if ((item.valorCofins.compareTo(BigDecimal.ZERO) > 0) && (item.valorPis.compareTo(BigDecimal.ZERO) > 0)) {
					if (item.entrada) {
						item.cstCofins = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
						item.cstPis = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
						item.alterar = true;
					} else {
						item.cstCofins = CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL;
						item.cstPis = CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL;
						item.alterar = true;
					}
				} else {
					if (item.entrada) {
						item.cstCofins = CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO;
						item.cstPis = CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO;
						item.alterar = true;
					} else {
						item.cstCofins = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
						item.cstPis = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
						item.alterar = true;
					}
				}
			}
			// When the CSTs differ, the COFINS CST wins if its taxed flag agrees with the COFINS
			// amount; otherwise the PIS CST is tried the same way; if neither agrees, both fall
			// back to the direction defaults. Example: a taxed COFINS CST with COFINS 7.60 is
			// copied over the PIS CST.
			if (!item.cstPis.equals(item.cstCofins) && (item.cstCofins != null)) {
				if (((item.cstCofins.getTributado()) && (item.valorCofins.compareTo(BigDecimal.ZERO) > 0))
						|| ((!item.cstCofins.getTributado()) && (item.valorCofins.compareTo(BigDecimal.ZERO) == 0))) {
					item.cstPis = item.cstCofins;
					item.alterar = true;
				} else if (((item.cstPis.getTributado()) && (item.valorPis.compareTo(BigDecimal.ZERO) > 0))
						|| ((!item.cstPis.getTributado()) && (item.valorPis.compareTo(BigDecimal.ZERO) == 0))) {
					item.cstCofins = item.cstPis;
					item.alterar = true;
				} else {
					if ((item.valorCofins.compareTo(BigDecimal.ZERO) > 0) && (item.valorPis.compareTo(BigDecimal.ZERO) > 0)) {
						if (item.entrada) {
							item.cstCofins = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
							item.cstPis = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
							item.alterar = true;
						} else {
							item.cstCofins = CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL;
							item.cstPis = CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL;
							item.alterar = true;
						}
					} else {
						if (item.entrada) {
							item.cstCofins = CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO;
							item.cstPis = CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO;
							item.alterar = true;
						} else {
							item.cstCofins = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
							item.cstPis = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
							item.alterar = true;
						}
					}
				}
			}
			// At this point the two CSTs are equal. A CST that is valid for neither direction's
			// flag is replaced by the default for the item's direction and amount.
			if (item.entrada) {
				if ((!item.cstCofins.getEntrada()) && (!item.cstPis.getEntrada())) {
					if ((item.valorCofins.compareTo(BigDecimal.ZERO) > 0) && (item.valorPis.compareTo(BigDecimal.ZERO) > 0)) {
						item.cstCofins = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
						item.cstPis = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
						item.alterar = true;
					} else {
						item.cstCofins = CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO;
						item.cstPis = CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO;
						item.alterar = true;
					}
				}
			} else {
				if ((item.cstCofins != null) && (!item.cstCofins.getSaida()) && (!item.cstPis.getSaida())) {
					if ((item.valorCofins.compareTo(BigDecimal.ZERO) > 0) && (item.valorPis.compareTo(BigDecimal.ZERO) > 0)) {
						item.cstCofins = CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL;
						item.cstPis = CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL;
						item.alterar = true;
					} else {
						item.cstCofins = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
						item.cstPis = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
						item.alterar = true;
					}
				}
			}
		} else {
			// Clears any alterar set by the copies at the top of this method, so the half-filled
			// CSTs are not saved. The message names the note, the direction and the item.
			item.alterar = false;
			mensagens.add(CompatibilidadeMacOs.IIiiIiiiiIIii("") + item.numeroNotaFiscal + GerenciadorBackup.IIiiIiiiiIIii("") + (item.entrada ? CompatibilidadeMacOs.IIiiIiiiiIIii("") : GerenciadorBackup.IIiiIiiiiIIii("")) + CompatibilidadeMacOs.IIiiIiiiiIIii("") + item.codigoItem + GerenciadorBackup.IIiiIiiiiIIii(""));
		}

	}

	/**
	 * Groups the item rows by note id. Items keep query order within each note's list; the HashMap
	 * gives no order among notes.
	 */
	private Map<Long, List<ItemAnalisadorNF>> buscaMapNotaFiscais(boolean apenasEntrada, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal, Condicao... condicoes) {
		Map<Long, List<ItemAnalisadorNF>> mapa = new HashMap<>();
		for (ItemAnalisadorNF item : buscaNotaFiscais(apenasEntrada, idEntidade, dataInicial, dataFinal, condicoes)) {
			List<ItemAnalisadorNF> itens = mapa.get(item.idNotaFiscal);
			if (itens == null) {
				itens = new ArrayList<>();
				mapa.put(item.idNotaFiscal, itens);
			}
			itens.add(item);
		}
		return mapa;
	}

	/**
	 * Builds a single select over note items joined to their references, filtered by note status
	 * (NORMAL, NFE_AUTORIZADA, NFSE_AUTORIZADA), an inclusive date range, the current branch and
	 * further fixed conditions. It optionally adds entry-only, entity and caller conditions, runs
	 * the query, and maps each row to an ItemAnalisadorNF.
	 */
	private List<ItemAnalisadorNF> buscaNotaFiscais(boolean apenasEntrada, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal, Condicao... condicoes) {
		Entidade entidade = null;
		// An id that is set but not found leaves entidade null, and then no entity filter is
		// added, so items from every entity in the range are read.
		if (!Util.longNullOuZero(idEntidade)) {
			entidade = EntidadeCommonRN.getInstance().buscarPorId(idEntidade);
		}
		USelect us = new USelect(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		us.add(new ColunaSQL("", ""));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL("", ""));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL("", GerenciadorBackup.IIiiIiiiiIIii(""), new String[]{CompatibilidadeMacOs.IIiiIiiiiIIii("")}));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), new String[]{GerenciadorBackup.IIiiIiiiiIIii("")}));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new String[]{CompatibilidadeMacOs.IIiiIiiiiIIii("")}));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), new String[]{GerenciadorBackup.IIiiIiiiiIIii("")}));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new String[]{CompatibilidadeMacOs.IIiiIiiiiIIii("")}));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), new String[]{GerenciadorBackup.IIiiIiiiiIIii("")}));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new String[]{CompatibilidadeMacOs.IIiiIiiiiIIii("")}));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), new String[]{GerenciadorBackup.IIiiIiiiiIIii("")}));
		us.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new String[]{CompatibilidadeMacOs.IIiiIiiiiIIii("")}));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), new String[]{GerenciadorBackup.IIiiIiiiiIIii("")}));
		us.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), new String[]{GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")}));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new ColunaSQL(GerenciadorBackup.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
		// A computed column built from one column multiplied, then with terms subtracted and added
		// in the order written.
		us.add(new ColunaSQL(new Formula(CompatibilidadeMacOs.IIiiIiiiiIIii("")).multiplicadoPor("").menos(GerenciadorBackup.IIiiIiiiiIIii("")).mais(CompatibilidadeMacOs.IIiiIiiiiIIii("")).mais(GerenciadorBackup.IIiiIiiiiIIii("")).mais(CompatibilidadeMacOs.IIiiIiiiiIIii("")).menos(GerenciadorBackup.IIiiIiiiiIIii("")), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		us.add(new Condicao(GerenciadorBackup.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
		us.add(new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		us.add(new Condicao(GerenciadorBackup.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		us.add(new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.DIFERENTE, GerenciadorBackup.IIiiIiiiiIIii("")));
		us.add(new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.IGUAL, sessao.getFilial().getId()));
		us.add(new Condicao(GerenciadorBackup.IIiiIiiiiIIii(""), Operador.DIFERENTE, 1));
		if (apenasEntrada) {
			us.add(new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		}
		if (entidade != null) {
			us.add(new Condicao(GerenciadorBackup.IIiiIiiiiIIii(""), Operador.IGUAL, entidade.getId()));
		}
		// Extra conditions are added to the same select after the fixed ones, so callers narrow
		// the base filter and cannot widen it.
		if (condicoes != null) {
			for (Condicao c : condicoes) {
				us.add(c);
			}
		}
		us.add(new Ordem(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		Sql qr = new Sql(us);
		qr.executaQuery();
		List<ItemAnalisadorNF> lista = new ArrayList<>();
		while (qr.next()) {
			ItemAnalisadorNF item = new ItemAnalisadorNF();
			item.id = qr.getLong("");
			// entrada is true only when the note type equals the ENTRADA id, so every other type
			// is handled as an exit.
			item.entrada = qr.getString(GerenciadorBackup.IIiiIiiiiIIii("")).equals(TipoNotaFiscal.ENTRADA.getId());
			item.valorPis = qr.getBigDecimal(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.valorCofins = qr.getBigDecimal(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.basePis = qr.getBigDecimal(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.baseCofins = qr.getBigDecimal(GerenciadorBackup.IIiiIiiiiIIii(""));
			// A CST left null here is filled in later by analisaCstEntradaSaida.
			item.cstCofins = CstPisCofins.getById(qr.getString(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
			item.cstPis = CstPisCofins.getById(qr.getString(GerenciadorBackup.IIiiIiiiiIIii("")));
			item.idContribuicaoSocial = qr.getLong(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.idContribuicaoSocialCofins = qr.getLong(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.idReceitaSemContribuicao = qr.getLong(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.idTipoCredito = qr.getLong(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.numeroNotaFiscal = qr.getString(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.codigoItem = qr.getString(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.idProduto = qr.getLong(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.idNaturezaOperacao = qr.getLong(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.aliquotaPis = qr.getBigDecimal(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.aliquotaCofins = qr.getBigDecimal(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.idNotaFiscal = qr.getLong(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.tipoEmissao = qr.getString(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.codigoCfop = qr.getString(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.estado = qr.getString(GerenciadorBackup.IIiiIiiiiIIii(""));
			item.cnpjCpf = qr.getString(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			item.modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, qr.getString(GerenciadorBackup.IIiiIiiiiIIii("")));
			item.devolucao = qr.getInt(CompatibilidadeMacOs.IIiiIiiiiIIii("")) == 1;
			// When this flag is not 1, the configured CST and credit type are first read from one
			// pair of columns. Whatever is still empty after that, including everything when the
			// flag is 1, is read from a second pair.
			boolean confirgurado = qr.getLong(GerenciadorBackup.IIiiIiiiiIIii("")) == 1;
			if (!confirgurado) {
				item.cstPisCofinsConfigurado = CstPisCofins.getById(qr.getString(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
				item.idTipoCreditoConfigurado = qr.getLong(GerenciadorBackup.IIiiIiiiiIIii(""));
			}
			if (item.cstPisCofinsConfigurado == null) {
				item.cstPisCofinsConfigurado = CstPisCofins.getById(qr.getString(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
			}
			if (Util.longNullOuZero(item.idTipoCreditoConfigurado)) {
				item.idTipoCreditoConfigurado = qr.getLong(GerenciadorBackup.IIiiIiiiiIIii(""));
			}
			lista.add(item);
		}
		// Closed only after every row is mapped; the returned list holds plain objects that do not
		// depend on the open query.
		qr.close();
		return lista;
	}

	/**
	 * Returns the cached product or loads it. A null result is returned but not stored, so a
	 * missing product is queried again on each call.
	 */
	private Produto buscaProduto(Long idProduto) {
		Produto produto = this.cacheProduto.get(idProduto);
		if (produto == null) {
			produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);
			if (produto != null) {
				this.cacheProduto.put(idProduto, produto);
			}
		}
		return produto;
	}

	/**
	 * Same lazy lookup as buscaProduto, for naturezas; analyzers of one run share the cache.
	 */
	private NaturezaOperacao buscaNaturezaOperacao(Long idNaturezaOperacao) {
		NaturezaOperacao nop = this.cacheNaturezaOperacao.get(idNaturezaOperacao);
		if (nop == null) {
			nop = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idNaturezaOperacao);
			if (nop != null) {
				this.cacheNaturezaOperacao.put(idNaturezaOperacao, nop);
			}
		}
		return nop;
	}

	/**
	 * Same lazy lookup, for no-contribution revenue records; used to compare a record's CST with
	 * the item's PIS CST.
	 */
	private ReceitaSemContribuicao buscaReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		ReceitaSemContribuicao item = this.cacheReceitaSemContribuicao.get(idReceitaSemContribuicao);
		if (item == null) {
			item = ReceitaSemContribuicaoRN.getInstance().buscarPorId(idReceitaSemContribuicao);
			if (item != null) {
				this.cacheReceitaSemContribuicao.put(idReceitaSemContribuicao, item);
			}
		}
		return item;
	}
}

/*
 * Builds a cash-register closing report by running USelect queries and folding each result row
 * into FechamentoECF accumulators, keyed by movement date plus user code in detailed mode or by
 * the empty string otherwise. getFechamento is the entry point: it runs the main movement query,
 * then in a fixed order the passes for cancelled operations, cancelled items, discounts and
 * surcharges, and item summaries, each reading or adding to the same map. The filter fields must
 * be set through the setters before getFechamento is called, and whereDefault turns them into the
 * conditions shared by most queries. The nested static classes hold the totals, and
 * getFechamentoPorUsuario and getDetalheOrdenado regroup and sort the finished map for display.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.FormulaPDV;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.enums.TipoResumoItensFechamento;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoSangriaSuprimentoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * An instance carries one set of filters; every getFechamento call builds a new result map, so the
 * filters can be changed and the report run again without stale totals.
 */
@Deprecated
public class FechamentoECFModel {

	/**
	 * Applied by whereDefault as an equality filter in both branches, with or without a closing
	 * id; null or empty adds no condition.
	 */
	private String codigoFilial;
	/**
	 * Inclusive lower date bound (greater or equal), used only when no closing id is set; null
	 * leaves that side open.
	 */
	private LocalDate inicio;
	/**
	 * Inclusive upper date bound (less or equal), used only when no closing id is set; null leaves
	 * that side open.
	 */
	private LocalDate fim;
	/**
	 * Register filter, added only when greater than zero, so 0 or a negative value means all
	 * registers.
	 */
	private int pdv;
	/**
	 * Equality filter on the user, added only when not null or empty and no closing id is set.
	 */
	private String codUsuario;
	/**
	 * When true, results are split per date plus user code and the cancellation queries add date
	 * and user columns and groupings; when false, every row lands in the single entry under the
	 * empty key.
	 */
	private boolean detalhado;
	/**
	 * Chooses in getNomeOperadora between the card brand lookup (true) and the card administrator
	 * lookup (false) for naming card totals.
	 */
	private boolean agrupaVendaCartaoNomeBandeira;
	/**
	 * Which item lists resumoItens loads; null or NENHUM skips the item queries entirely.
	 */
	private TipoResumoItensFechamento tipoResumoItens;

	/**
	 * When non-null and non-zero, whereDefault replaces the date, register and user filters with
	 * this id plus the local flag; getItensDoFechamento returns nothing without it.
	 */
	private Long idFechamento;
	/**
	 * Converted by Operador.btoInt and compared together with idFechamento, so it only has an
	 * effect when a closing id is set.
	 */
	private boolean local;


	public LocalDate getInicio() {
		return inicio;
	}

	public void setInicio(LocalDate inicio) {
		this.inicio = inicio;
	}
	public LocalDate getFim() {
		return fim;
	}
	public void setFim(LocalDate fim) {
		this.fim = fim;
	}

	public int getPdv() {
		return pdv;
	}
	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	public void setCodUsuario(String codUsuario) {
		this.codUsuario = codUsuario;
	}

	public void setDetalhado(boolean detalhado) {
		this.detalhado = detalhado;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public void setIdFechamento(Long idFechamento) {
		this.idFechamento = idFechamento;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setTipoResumoItens(TipoResumoItensFechamento tipoResumoItens) {
		this.tipoResumoItens = tipoResumoItens;
	}

	public void setAgrupaVendaCartaoNomeBandeira(boolean agrupaVendaCartaoNomeBandeira) {
		this.agrupaVendaCartaoNomeBandeira = agrupaVendaCartaoNomeBandeira;
	}

	/**
	 * Groups the closings by user code; the first closing seen for a code supplies the name, the
	 * users are sorted by name through Util.compararObjetos, and each user's closings stay in map
	 * iteration order until ordernarFechamentos is called. In non-detailed mode the single closing
	 * yields one user with the code of the first movement row.
	 */
	public List<FechamentoECFUsuario> getFechamentoPorUsuario(Map<String, FechamentoECF> fechamentos) {
		Map<String, FechamentoECFUsuario> dadosUsuario = new HashMap<>();
		for(FechamentoECF fecha : fechamentos.values()) {
			FechamentoECFUsuario usuario = dadosUsuario.get(fecha.getCodigoUsuario());
			if (usuario == null) {
				usuario = new FechamentoECFUsuario();
				usuario.setCodigo(fecha.getCodigoUsuario());
				usuario.setNome(fecha.getNomeUsuario());
				dadosUsuario.put(usuario.getCodigo(), usuario);
			}
			usuario.getFechamentos().add(fecha);
		}
		List<FechamentoECFUsuario> usuarios = new ArrayList<>(dadosUsuario.values());
		usuarios.sort((f1, f2) -> Util.compararObjetos(f1.getNome(), f2.getNome()));
		return usuarios;
	}

	/**
	 * Runs the main movement query and builds one FechamentoECF per key, updating per-operation
	 * finalizer summaries, entry and exit maps, balances, change, card and wallet totals for each
	 * row, then calls the follow-up passes, which rely on the same key scheme.
	 */
	public Map<String, FechamentoECF> getFechamento(){
		// Only these two operations count as money leaving the register; every other operation,
		// including SUPRIMENTO, goes to entradas and raises the balance.
		Set<TipoOperacao> operacoesSaida = new HashSet<>();
		operacoesSaida.add(TipoOperacao.SANGRIA);
		operacoesSaida.add(TipoOperacao.FALTA_CAIXA);

		Map<String, FechamentoECF> fechamentos = new HashMap<>();
		// whereDefault returns a new mutable list, so the conditions added below affect only this
		// query.
		List<Condicao> condicoes = whereDefault();
		USelect select = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(TribMunTinus.IiIIiiiiiiIiiI(""), ""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		// Restricts rows to a flag equal to NAO, a column not negative and a status among
		// StatusNfce.getStatusAutorizadasRelatorio.
		condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 0));
		condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		select.addAll(condicoes);

		select.add(new Ordem(""));
		Sql sql = new Sql(select);
		sql.executaQuery();

		// Each row is one payment movement, and the order of the steps below matters: the closing
		// and operation buckets must exist before the summaries, balances and change are updated.
		while (sql.next()){
			TipoOperacao operacao = EnumUtils.getPorId(TipoOperacao.class, sql.getInt(TribMunTinus.IiIIiiiiiiIiiI("")));
			String admCartao = getNomeOperadora(sql);
			Integer finalizador = sql.getInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
			String nomeFinalizador = sql.getString(TribMunTinus.IiIIiiiiiiIiiI(""));
			String carteiraDigital = sql.getString("");
			TipoTroco tipoTroco = EnumUtils.getPorId(TipoTroco.class, sql.getInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			// Read with two decimal places, so every total built from it carries that scale.
			BigDecimal valorTotalItem = sql.getBigDecimal(TribMunTinus.IiIIiiiiiiIiiI(""),2);
			BigDecimal troco = sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
			TipoDocumentoFinalizador tipoDocumentoFinalizador = EnumUtils.getPorId(TipoDocumentoFinalizador.class, sql.getInt(TribMunTinus.IiIIiiiiiiIiiI("")));

			// In detailed mode the key is the date's string form followed by the user code; the
			// factory fills date, code and name only from the first row of a key, so in
			// non-detailed mode that first row labels the whole report.
			FechamentoECF fechamento = fechamentos.computeIfAbsent(detalhado ? sql.getDate("") + sql.getString("") : "", c -> {
				FechamentoECF fecha = new FechamentoECF();
				fecha.setDataMovimento(sql.getDate(""));
				fecha.setCodigoUsuario(sql.getString(""));
				fecha.setNomeUsuario(sql.getString(TribMunTinus.IiIIiiiiiiIiiI("")));
				return fecha;
			});

			// One FechamentoECFOperacao per operation type, created on first use; EnumMap iterates
			// them in enum declaration order.
			FechamentoECFOperacao operacaoFecha = fechamento.getOperacoes().computeIfAbsent(operacao, o -> new FechamentoECFOperacao());

			// For supply and withdrawal the description comes from the registered reason found by
			// code, falling back to a free-text column; blank descriptions are skipped, and every
			// other movement is appended to historico in row order.
			if (operacao == TipoOperacao.SUPRIMENTO || operacao == TipoOperacao.SANGRIA) {
				MotivoSangriaSuprimento motivo = MotivoSangriaSuprimentoRN.getInstance().buscarPorCodigo(sql.getInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
				String descricao = motivo != null ? motivo.getDescricao() : sql.getString(TribMunTinus.IiIIiiiiiiIiiI(""));
				if (!Util.stringNullOrEmpty(descricao)) {
					FechamentoECFDetalhe detalhe = new FechamentoECFDetalhe();
					detalhe.setDescricao(descricao);
					detalhe.valorTotal = valorTotalItem;
					if (!fechamento.historico.containsKey(operacao)) {
						fechamento.historico.put(operacao, new ArrayList<>());
					}
					fechamento.historico.get(operacao).add(detalhe);
				}
			}

			// The card operator code is part of the key only for the four TEF types; for any other
			// type it is null, so rows with the same finalizer code and name merge into one
			// summary entry.
			Integer codigoOperadorCartao = isFinalizadorTef(tipoDocumentoFinalizador) ? sql.getInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")) : null;
			FinalizadorKey finalizadorKey = new FinalizadorKey(finalizador, codigoOperadorCartao, nomeFinalizador);
			FechamentoECFDetalhe finalizadorResumo = operacaoFecha.getFinalizadores().computeIfAbsent(finalizadorKey, d -> {
				FechamentoECFDetalhe detalhe = new FechamentoECFDetalhe();
				detalhe.setCodigo(finalizadorKey.getCodigo());
				detalhe.setDescricao(finalizadorKey.getDescricao());
				return detalhe;
			});
			// Each row adds its value and counts as exactly one operation in the per-operation
			// summary.
			finalizadorResumo.somarValorTotal(valorTotalItem);
			finalizadorResumo.somarNumeroOperacoes(1);

			Map<Integer, FechamentoECFDetalhe> movimentos;
			// Example: a cash withdrawal of 50 adds 50 to saidas and takes 50 from both saldoCaixa
			// and dinheiroEmCaixa; a card sale of 30 adds 30 to entradas and saldoCaixa and leaves
			// dinheiroEmCaixa unchanged.
			if (operacoesSaida.contains(operacao)) {
				movimentos = fechamento.getSaidas();
				fechamento.subtrairSaldo(valorTotalItem);
				if (isDinDin(nomeFinalizador, tipoDocumentoFinalizador)) {
					fechamento.subtrairDinheiroEmCaixa(valorTotalItem);
				}

			} else {
				movimentos = fechamento.getEntradas();
				fechamento.somarSaldo(valorTotalItem);
				if (isDinDin(nomeFinalizador, tipoDocumentoFinalizador)) {
					fechamento.somarDinheiroEmCaixa(valorTotalItem);
				}
			}

			// Entries and exits are keyed by finalizer code alone, so TEF rows from different
			// operators that the summary above keeps apart merge here; the description comes from
			// the first row of each code.
			FechamentoECFDetalhe detalhe = movimentos.computeIfAbsent(finalizador, d -> {
				FechamentoECFDetalhe det = new FechamentoECFDetalhe();
				det.setCodigo(finalizador);
				det.setDescricao(nomeFinalizador);
				return det;
			});
			detalhe.somarValorTotal(valorTotalItem);
			detalhe.somarNumeroOperacoes(1);

			// For cheques the full value goes to totalCheque, and the change is taken from the
			// per-operation summary only: a cheque of 100 with change 20 leaves 80 in the summary
			// while entradas still shows 100.
			if (tipoDocumentoFinalizador == TipoDocumentoFinalizador.CHEQUE) {
				fechamento.somarTotalCheque(valorTotalItem);
				finalizadorResumo.somarValorTotal(troco.negate());
			}

			// Change is handled only when positive and the finalizer is not cash; cash change
			// leaves the drawer and is counted as restituido, any other change type counts as
			// troco contra vale. Example: a card payment of 100 with 10 cash change gives
			// dinheiroEmCaixa -10 and restituido +10.
			if (troco.compareTo(BigDecimal.ZERO) > 0 && !isDinDin(nomeFinalizador, tipoDocumentoFinalizador)) {
				if(tipoTroco == TipoTroco.DINHEIRO){
					fechamento.subtrairDinheiroEmCaixa(troco);
					fechamento.somarRestituido(troco);
				} else {
					fechamento.somarTrocoContraVale(troco);
				}
			}

			// Card operator totals are kept only for sales, RPS and receipts with a resolved name,
			// keyed by the cleaned name so that variants such as "ABC-12" and "ABC" share one
			// entry.
			if ((operacao == TipoOperacao.VENDA || operacao == TipoOperacao.RPS || operacao == TipoOperacao.RECEBIMENTO) && !Util.stringNullOrEmpty(admCartao)) {
				FechamentoECFDetalhe cartao = fechamento.getOperadorasCartao().computeIfAbsent(limparNomeRede(admCartao), det -> {
					FechamentoECFDetalhe _detalhe = new FechamentoECFDetalhe();
					_detalhe.setDescricao(det);
					return _detalhe;
				});
				cartao.somarValorTotal(valorTotalItem);
				cartao.somarNumeroOperacoes(1);
			}

			// Wallet totals are keyed by the raw wallet string and are collected for any operation
			// type.
			if (!Util.stringNullOrEmpty(carteiraDigital)) {
				FechamentoECFDetalhe carteira = fechamento.getCarteirasDigitais().computeIfAbsent(carteiraDigital, det -> {
					FechamentoECFDetalhe _detalhe = new FechamentoECFDetalhe();
					_detalhe.setDescricao(carteiraDigital);
					return _detalhe;
				});
				carteira.somarValorTotal(valorTotalItem);
				carteira.somarNumeroOperacoes(1);
			}
		}
		// Closed before the follow-up passes because each of them opens its own query.
		sql.close();

		// These passes run after the main loop because they look closings up by the same key; the
		// two cancellation passes create any missing closing, while setDescontosAcrescimos only
		// adds to closings that already exist.
		setDadosOperacoesCanceladas(fechamentos);
		getDadosItensCancelados(fechamentos);
		setDescontosAcrescimos(fechamentos);
		resumoItens(tipoResumoItens, fechamentos);
		return fechamentos;
	}

	/**
	 * The four finalizer types treated as TEF, whose rows also carry a card operator code.
	 */
	private boolean isFinalizadorTef(TipoDocumentoFinalizador tipoDocumentoFinalizador) {
		return tipoDocumentoFinalizador == TipoDocumentoFinalizador.TEF
		|| tipoDocumentoFinalizador == TipoDocumentoFinalizador.TEF_CREDITO
		|| tipoDocumentoFinalizador == TipoDocumentoFinalizador.TEF_DEBITO
		|| tipoDocumentoFinalizador == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX;
	}

	/**
	 * Resolves the card name for the current row: by brand code or name, or by administrator,
	 * depending on agrupaVendaCartaoNomeBandeira, falling back to the raw column when the lookup
	 * returns null. A null or empty result makes getFechamento skip the card totals for that row.
	 */
	private String getNomeOperadora(Sql sql) {
		String nome;
		if (this.agrupaVendaCartaoNomeBandeira) {
			BandeiraCartao bandeira = BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(sql.getString(TribMunTinus.IiIIiiiiiiIiiI("")), sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			nome = bandeira != null ? bandeira.getNome() : sql.getString(TribMunTinus.IiIIiiiiiiIiiI(""));
		} else {
			AdministradoraCartao administradora = AdministradoraCartaoRN.getInstance().getAdministradoraCartao(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")), sql.getString(TribMunTinus.IiIIiiiiiiIiiI("")), null, null);
			nome = administradora != null ? administradora.getNome() : sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(nome)) {
			// sem operadora identificada, os tipos 2 e 3 recebem um nome genérico
			int tipoFinalizador = sql.getInt(TribMunTinus.IiIIiiiiiiIiiI(""));
			if (tipoFinalizador == 2 ||
					tipoFinalizador == 3) {
				nome = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
			}
		}
		return nome;
	}

	/**
	 * Correlated subquery that sums one item column for the outer row through
	 * IGUAL_REFERENCIA_EXTERNA; setDadosOperacoesCanceladas reads it as a column, one value per
	 * outer row.
	 */
	private USelect getSelectValorItens() {
		USelect subSelect = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
		subSelect.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
		subSelect.add(new ColunaSQL(Funcao.SUM,RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),TribMunTinus.IiIIiiiiiiIiiI("")));
		subSelect.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,""));
		return subSelect;
	}

	/**
	 * Counts and totals the cancelled sales and RPS, concluded or not, under cancellation entries
	 * named by the operation description, attached to the closing of each row's key.
	 */
	private void setDadosOperacoesCanceladas(Map<String, FechamentoECF> fechamentos) {
		List<Condicao> condicoes = whereDefault();
		USelect select = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(""));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(getSelectValorItens()));
		// Detailed mode adds the date and user columns that the loop below reads and groups by
		// them; in non-detailed mode those columns are not read, and every row maps to the empty
		// key.
		if (detalhado) {
			select.add(new Referencia(""));
			select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""),RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("",RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(""));
			select.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			select.add(new Agrupamento(TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new Agrupamento(""));
			select.add(new Agrupamento(""));
		} else {
			select.add(new Referencia(""));
			select.add(new Referencia(""));
		}

		// Rows must have a flag equal to SIM, one of the four sale or RPS operation types, and a
		// status of 0 or CANCELADA.
		condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		condicoes.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.VENDA.getId(), TipoOperacao.RPS.getId(), TipoOperacao.RPS_NAO_CONCLUIDO.getId()}));
		condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, StatusNfce.CANCELADA.getId()}));
		select.addAll(condicoes);

		// Shared by every row of this pass, keyed by operation description, so repeated rows of
		// one type add to one entry instead of creating new ones.
		Map<String, FechamentoECFCancelamento> detalheCancelamento = new HashMap<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()){
			LocalDate data = null;
			String codigoUsuario = null;
			String nomeUsuario = null;
			String chave = "";
			if (detalhado) {
				data = sql.getDate("");
				codigoUsuario = sql.getString(TribMunTinus.IiIIiiiiiiIiiI(""));
				nomeUsuario = sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
				chave = data + codigoUsuario;
			}

			// A key with only cancellations still gets a closing, with empty maps and zero
			// balances, so it appears in the report.
			FechamentoECF fechamento = fechamentos.get(chave);
			if (fechamento == null) {
				fechamento = new FechamentoECF();
				fechamento.setDataMovimento(data);
				fechamento.setCodigoUsuario(codigoUsuario);
				fechamento.setNomeUsuario(nomeUsuario);
				fechamentos.put(chave, fechamento);
			}

			TipoOperacao operacao = EnumUtils.getPorId(TipoOperacao.class, sql.getInt(TribMunTinus.IiIIiiiiiiIiiI("")));
			BigDecimal valor = sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
			// When the subquery sum is zero, the value is recomputed from the item net totals of
			// not-concluded sales and RPS for the same date and user.
			if (valor.compareTo(BigDecimal.ZERO) == 0) {
				valor = getTotalLiquidoVendaNaoConcluida(condicoes, data, codigoUsuario, detalhado);
			}

			FechamentoECFCancelamento cancelamento = detalheCancelamento.get(operacao.getDescricao());
			if (cancelamento == null) {
				cancelamento = new FechamentoECFCancelamento();
				cancelamento.setTipo(operacao.getDescricao());
				detalheCancelamento.put(operacao.getDescricao(), cancelamento);
				fechamento.getCancelamento().add(cancelamento);
			}
			cancelamento.setValorTotalCancelamento(cancelamento.getValorTotalCancelamento().add(valor));
			cancelamento.setQuantidadeRegistro(cancelamento.getQuantidadeRegistro() + 1);

			// When this column equals 1, the value is also counted under a second fixed category
			// entry.
			if (sql.getInt(TribMunTinus.IiIIiiiiiiIiiI("")) == 1) {
				String old = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
				FechamentoECFCancelamento _cancelamento = detalheCancelamento.get(old);
				if (_cancelamento == null) {
					_cancelamento = new FechamentoECFCancelamento();
					_cancelamento.setTipo(old);
					detalheCancelamento.put(old, _cancelamento);
					fechamento.getCancelamento().add(_cancelamento);
				}
				_cancelamento.setValorTotalCancelamento(_cancelamento.getValorTotalCancelamento().add(valor));
				_cancelamento.setQuantidadeRegistro(_cancelamento.getQuantidadeRegistro() + 1);
				cancelamento.setQuantidadeRegistro(cancelamento.getQuantidadeRegistro() + 1);
			}
		}
		sql.close();
	}

	/**
	 * Returns the summed net item total (FormulaPDV.TOTAL_LIQUIDO_ITEM) of not-concluded sales and
	 * RPS. In detailed mode it filters by the given date and user; otherwise it appends the
	 * operation filter to the caller's condition list and adds that whole list to the query.
	 */
	private BigDecimal getTotalLiquidoVendaNaoConcluida(List<Condicao> condicoes, LocalDate data, String codigoUsuario, boolean detalhado) {
		BigDecimal total = BigDecimal.ZERO;
		USelect select = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""));
		select.add(new Referencia("", "", TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(TribMunTinus.IiIIiiiiiiIiiI(""), ""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(FormulaPDV.TOTAL_LIQUIDO_ITEM);
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		if (detalhado) {
			select.add(new ColunaSQL("","",TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			select.add(new Condicao("", Operador.IGUAL, data));
			select.add(new Condicao("", Operador.IGUAL, codigoUsuario));
			select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.RPS_NAO_CONCLUIDO.getId()}));
			select.add(new Agrupamento(""));
			select.add(new Agrupamento(""));
		} else {
			select.add(new Referencia("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", "", TribMunTinus.IiIIiiiiiiIiiI("")));
			condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.RPS_NAO_CONCLUIDO.getId()}));
			select.addAll(condicoes);
		}
		select.add(new Agrupamento(TribMunTinus.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		// Only the first row is read; with no rows the total stays zero.
		if (sql.next()){
			total = sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), 2);
		}
		sql.close();
		return total;
	}

	/**
	 * Adds one cancellation entry per result row with the count and sum of cancelled items from
	 * documents that were not themselves cancelled; the map passed in is returned, and
	 * getFechamento ignores the return value.
	 */
	private Map<String, FechamentoECF> getDadosItensCancelados(Map<String, FechamentoECF> fechamentos) {
		USelect select = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(TribMunTinus.IiIIiiiiiiIiiI(""), ""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.COUNT,"", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM,TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		if (detalhado) {
			select.add(new Referencia("", "", TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", "",TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			select.add(new Agrupamento(TribMunTinus.IiIIiiiiiiIiiI("")));
			select.add(new Agrupamento(""));
		} else {
			select.add(new Referencia("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", "", TribMunTinus.IiIIiiiiiiIiiI("")));
		}

		List<Condicao> condicoes = whereDefault();
		// Besides the shared filters, rows need a column equal to 0, one flag equal to NAO,
		// another equal to SIM, and a status of 0, AUTORIZADA or EMITIDA_EM_CONTIGENCIA.
		condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		condicoes.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		condicoes.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, StatusNfce.AUTORIZADA.getId(), StatusNfce.EMITIDA_EM_CONTIGENCIA.getId()}));
		select.addAll(condicoes);

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()){
			LocalDate data = null;
			String codigoUsuario = null;
			String nomeUsuario = null;
			String chave = "";
			if (detalhado) {
				data = sql.getDate("");
				codigoUsuario = sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
				nomeUsuario = sql.getString(TribMunTinus.IiIIiiiiiiIiiI(""));
				chave = data + codigoUsuario;
			}

			int quantidade = sql.getInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
			BigDecimal valorCancelado = sql.getBigDecimal(TribMunTinus.IiIIiiiiiiIiiI(""));
			FechamentoECF fechamento = fechamentos.get(chave);
			if (fechamento == null) {
				fechamento = new FechamentoECF();
				fechamento.setDataMovimento(data);
				fechamento.setCodigoUsuario(codigoUsuario);
				fechamento.setNomeUsuario(nomeUsuario);
				fechamentos.put(chave, fechamento);
			}

			// Rows with a count of zero or less add nothing, though their closing is still created
			// above; each row adds a separate entry rather than merging into an existing one.
			if (quantidade > 0) {
				FechamentoECFCancelamento cancelamento = new FechamentoECFCancelamento();
				cancelamento.setTipo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
				cancelamento.setQuantidadeRegistro(quantidade);
				cancelamento.setValorTotalCancelamento(valorCancelado);
				fechamento.getCancelamento().add(cancelamento);
			}
		}
		sql.close();
		return fechamentos;
	}

	/**
	 * Sums discounts and surcharges per grouping and adds them to the closing of the matching key;
	 * rows whose key has no closing are dropped.
	 */
	private void setDescontosAcrescimos(Map<String, FechamentoECF> fechamentos) {
		List<Condicao> condicoes = whereDefault();
		USelect select = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		// Fixed filters added before the grouping and the shared whereDefault conditions: two
		// flags equal to NAO and one column greater than zero.
		select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(""));
		select.addAll(condicoes);

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()){
			String chave = "";
			if (detalhado) {
				chave = sql.getDate("") + sql.getString("");
			}

			FechamentoECF fechamento = fechamentos.get(chave);
			if (fechamento != null) {
				// Each total is the sum of two summed columns, such as item-level plus
				// document-level amounts; both columns must be non-null for add to succeed.
				BigDecimal descontos = sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(TribMunTinus.IiIIiiiiiiIiiI("")));
				BigDecimal acrescismos = sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(TribMunTinus.IiIIiiiiiiIiiI("")));
				fechamento.somarDescontos(descontos);
				fechamento.somarAcrecimos(acrescismos);
			}
		}
		sql.close();
	}

	/**
	 * Builds the shared filter list: a closing id, when set, replaces the date, register and user
	 * filters, while the branch filter applies in both cases. Each call returns a new list, so
	 * callers may add to it freely.
	 */
	private List<Condicao> whereDefault() {
		List<Condicao> condicoes = new ArrayList<>();
		if (!Util.longNullOuZero(idFechamento)) {
			condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFechamento));
			condicoes.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, Operador.btoInt(local)));
		} else {
			if (inicio != null) {
				condicoes.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, inicio));
			}

			if (fim != null) {
				condicoes.add(new Condicao("", Operador.MENOR_IGUAL_QUE, fim));
			}

			if (pdv > 0) {
				condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv));
			}

			if (!Util.stringNullOrEmpty(codUsuario)) {
				condicoes.add(new Condicao("", Operador.IGUAL, codUsuario));
			}
		}

		if (!Util.stringNullOrEmpty(codigoFilial)) {
			condicoes.add(new Condicao("", Operador.IGUAL, codigoFilial));
		}
		return condicoes;
	}

	/**
	 * Returns the map values sorted by the extracted key, descending when ordernado is true; a
	 * null or empty map gives an empty immutable list. Example: sorting by getValorTotal with true
	 * puts the largest total first.
	 */
	public List<FechamentoECFDetalhe> getDetalheOrdenado(Map<?, FechamentoECFDetalhe> sintetico, Function<FechamentoECFDetalhe, ? extends Comparable> compara, boolean ordernado) {
		if (Util.mapNullOrEmpty(sintetico)) {
			return Collections.emptyList();
		}

		List<FechamentoECFDetalhe> detalhe = new ArrayList<>(sintetico.values());
		Comparator<FechamentoECFDetalhe> prop = Comparator.comparing(compara);
		if (ordernado) {
			prop = prop.reversed();
		}
		detalhe.sort(prop);
		return detalhe;
	}

	/**
	 * Drops every '-' and every digit and keeps the other characters, so "ABC-12" becomes "ABC"; a
	 * null input throws NullPointerException.
	 */
	private String limparNomeRede(String rede) {
		StringBuilder nomeAdequado = new StringBuilder();
		for (char c : rede.toCharArray()) {
			if (c != '-' && !Character.isDigit(c)) {
				nomeAdequado.append(c);
			}
		}
		return nomeAdequado.toString();
	}

	/**
	 * True for DINHEIRO, or for a finalizer whose name matches a fixed string ignoring case; the
	 * name must be non-null whenever the type is not DINHEIRO.
	 */
	public boolean isDinDin(String nomeFinalizador, TipoDocumentoFinalizador tipoFinalizador){
		return tipoFinalizador == TipoDocumentoFinalizador.DINHEIRO || nomeFinalizador.equalsIgnoreCase(TribMunTinus.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Item lists are loaded only into the entry under the empty key, which exists only in
	 * non-detailed mode; in detailed mode this returns without querying.
	 */
	private void resumoItens(TipoResumoItensFechamento processar, Map<String, FechamentoECF> fechamentos) {
		if (processar == null || processar == TipoResumoItensFechamento.NENHUM) {
			return;
		}

		FechamentoECF fechamento = fechamentos.get("");
		if (fechamento == null) {
			return;
		}

		if (processar == TipoResumoItensFechamento.VENDIDOS) {
			fechamento.itensVendidos = getItensDoFechamento(false);
		} else if (processar == TipoResumoItensFechamento.CANCELADOS) {
			fechamento.itensCancelados = getItensDoFechamento(true);
		} else if (processar == TipoResumoItensFechamento.TODOS) {
			fechamento.itensVendidos = getItensDoFechamento(false);
			fechamento.itensCancelados = getItensDoFechamento(true);
		}

	}

	/**
	 * Requires a closing id and returns an empty list without one. Cancelled items are those with
	 * either of two flags equal to 1, a VENDA, VENDA_MANUAL or VENDA_NAO_CONCLUIDA operation and a
	 * column equal to 0; sold items need both flags at 0 and a VENDA or VENDA_MANUAL operation.
	 * Quantities are summed per grouped product.
	 */
	private List<FechamentoECFItem> getItensDoFechamento(boolean cancelados) {
		List<FechamentoECFItem> itens = new ArrayList<>();
		if (Util.longNullOuZero(idFechamento)) {
			return itens;
		}

		USelect select = new USelect(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""),RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""), TribMunTinus.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(TribMunTinus.IiIIiiiiiiIiiI(""), ""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, "", TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFechamento));
		if (cancelados) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId(), TipoOperacao.VENDA_NAO_CONCLUIDA.getId()}));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		} else {
			select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
		}

		select.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(TribMunTinus.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(TribMunTinus.IiIIiiiiiiIiiI("")));

		select.add(new Ordem(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem(TribMunTinus.IiIIiiiiiiIiiI(""), false));

		// try-with-resources closes the query even if reading a row throws, unlike the other
		// passes, which close only after the loop ends.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				FechamentoECFItem item = new FechamentoECFItem();
				item.setCodigo(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
				item.setNome(sql.getString(TribMunTinus.IiIIiiiiiiIiiI("")));
				item.setUnidade(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
				item.setDecimaisQuantidade(sql.getInt(TribMunTinus.IiIIiiiiiiIiiI("")));
				item.setQuantidade(sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
				itens.add(item);
			}
		}
		return itens;
	}

	/**
	 * Accumulator for one key: every total starts at zero and changes only through the somar and
	 * subtrair methods, and the maps and lists are returned directly so callers fill them in
	 * place; historico and the item lists are also written as fields by the outer class.
	 */
	public static class FechamentoECF {
		private String codigoUsuario;
		private String nomeUsuario;
		private LocalDate dataMovimento;
		/**
		 * EnumMap keeps operations in enum declaration order and rejects null keys.
		 */
		private Map<TipoOperacao, FechamentoECFOperacao> operacoes = new EnumMap<>(TipoOperacao.class);
		private Map<Integer, FechamentoECFDetalhe> entradas = new HashMap<>();
		private Map<Integer, FechamentoECFDetalhe> saidas = new HashMap<>();
		private Map<String, FechamentoECFDetalhe> operadorasCartao = new HashMap<>();
		private Map<String, FechamentoECFDetalhe> carteirasDigitais = new HashMap<>();
		private List<FechamentoECFCancelamento> cancelamento = new ArrayList<>();
		/**
		 * saldoCaixa covers every entry minus every exit whatever the payment type;
		 * dinheiroEmCaixa tracks only cash movements, less cash change given on other payment
		 * types.
		 */
		private BigDecimal saldoCaixa = BigDecimal.ZERO;
		private BigDecimal dinheiroEmCaixa = BigDecimal.ZERO;
		private BigDecimal totalCheque = BigDecimal.ZERO;
		private BigDecimal trocoDinheiro = BigDecimal.ZERO;
		private BigDecimal trocoContraVale = BigDecimal.ZERO;
		private BigDecimal restituido = BigDecimal.ZERO;
		private BigDecimal descontos = BigDecimal.ZERO;
		private BigDecimal acrescimos = BigDecimal.ZERO;
		private List<FechamentoECFItem> itensVendidos = new ArrayList<>();
		private List<FechamentoECFItem> itensCancelados = new ArrayList<>();
		private Map<TipoOperacao, List<FechamentoECFDetalhe>> historico = new EnumMap<>(TipoOperacao.class);

		public void setCodigoUsuario(String codigoUsuario) {
			this.codigoUsuario = codigoUsuario;
		}
		public String getCodigoUsuario() {
			return codigoUsuario;
		}

		public void setNomeUsuario(String nomeUsuario) {
			this.nomeUsuario = nomeUsuario;
		}

		public String getNomeUsuario() {
			return nomeUsuario;
		}

		public void setDataMovimento(LocalDate dataMovimento) {
			this.dataMovimento = dataMovimento;
		}

		public LocalDate getDataMovimento() {
			return dataMovimento;
		}

		public Map<TipoOperacao, FechamentoECFOperacao> getOperacoes() {
			return operacoes;
		}

		public Map<Integer, FechamentoECFDetalhe> getEntradas() {
			return entradas;
		}

		public Map<Integer, FechamentoECFDetalhe> getSaidas() {
			return saidas;
		}
		public Map<String, FechamentoECFDetalhe> getOperadorasCartao() {
			return operadorasCartao;
		}

		public Map<String, FechamentoECFDetalhe> getCarteirasDigitais() {
			return carteirasDigitais;
		}

		public List<FechamentoECFCancelamento> getCancelamento() {
			return cancelamento;
		}

		public BigDecimal getSaldoCaixa() {
			return saldoCaixa;
		}

		public BigDecimal getDinheiroEmCaixa() {
			return dinheiroEmCaixa;
		}

		public BigDecimal getTrocoDinheiro() {
			return trocoDinheiro;
		}

		public BigDecimal getTrocoContraVale() {
			return trocoContraVale;
		}

		public BigDecimal getDescontos() {
			return descontos;
		}

		public BigDecimal getAcrescimos() {
			return acrescimos;
		}

		public BigDecimal getTotalCheque() {
			return totalCheque;
		}

		public BigDecimal getRestituido() {
			return restituido;
		}

		public Map<TipoOperacao, List<FechamentoECFDetalhe>> getHistorico() {
			return historico;
		}

		public void somarRestituido(BigDecimal restituido) {
			this.restituido = this.restituido.add(restituido);
		}

		public void somarTrocoDinheiro(BigDecimal trocoDinheiro) {
			this.trocoDinheiro = this.trocoDinheiro.add(trocoDinheiro);
		}

		public void somarTrocoContraVale(BigDecimal trocoContraVale) {
			this.trocoContraVale = this.trocoContraVale.add(trocoContraVale);
		}

		public void somarDinheiroEmCaixa(BigDecimal valor) {
			this.dinheiroEmCaixa = this.dinheiroEmCaixa.add(valor);
		}

		public void subtrairDinheiroEmCaixa(BigDecimal valor) {
			this.dinheiroEmCaixa = this.dinheiroEmCaixa.subtract(valor);
		}

		public void somarSaldo(BigDecimal valor) {
			this.saldoCaixa = this.saldoCaixa.add(valor);
		}

		public void subtrairSaldo(BigDecimal valor) {
			this.saldoCaixa = this.saldoCaixa.subtract(valor);
		}

		public void somarDescontos(BigDecimal descontos) {
			this.descontos = this.descontos.add(descontos);
		}

		public void somarAcrecimos(BigDecimal acrescimos) {
			this.acrescimos = this.acrescimos.add(acrescimos);
		}

		public void somarTotalCheque(BigDecimal valorTotalItem) {
			this.totalCheque = this.totalCheque.add(valorTotalItem);
		}

		public List<FechamentoECFItem> getItensVendidos() {
			return itensVendidos;
		}

		public List<FechamentoECFItem> getItensCancelados() {
			return itensCancelados;
		}
	}

	/**
	 * Per-operation summary: payment totals keyed by FinalizadorKey, so TEF rows stay split by
	 * card operator.
	 */
	public static class FechamentoECFOperacao {
		private FinalizadorMap finalizadores = new FinalizadorMap();
		public FinalizadorMap getFinalizadores() {
			return finalizadores;
		}
	}

	/**
	 * One report line: codigo and descricao identify it, while valorTotal and numeroOperacoes only
	 * grow through the somar methods, starting at zero and 0.
	 */
	public static class FechamentoECFDetalhe {
		private int codigo;
		private String descricao;
		private BigDecimal valorTotal = BigDecimal.ZERO;
		private int numeroOperacoes;

		public int getCodigo() {
			return codigo;
		}

		public void setCodigo(int codigo) {
			this.codigo = codigo;
		}

		public String getDescricao() {
			return descricao;
		}

		public void setDescricao(String descricao) {
			this.descricao = descricao;
		}

		public BigDecimal getValorTotal() {
			return valorTotal;
		}

		public int getNumeroOperacoes() {
			return numeroOperacoes;
		}

		public void somarValorTotal(BigDecimal valorTotal) {
			this.valorTotal = this.valorTotal.add(valorTotal);
		}

		public void somarNumeroOperacoes(int numeroOperacoes) {
			this.numeroOperacoes += numeroOperacoes;
		}
	}

	/**
	 * Closings of one user, filled by getFechamentoPorUsuario in map iteration order.
	 */
	public static class FechamentoECFUsuario {
		private String codigo;
		private String nome;
		private List<FechamentoECF> fechamentos = new ArrayList<>();

		public String getCodigo() {
			return codigo;
		}

		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		/**
		 * Sorts ascending by movement date; every closing needs a non-null date, or compareTo
		 * throws NullPointerException.
		 */
		public void ordernarFechamentos() {
			getFechamentos().sort((f1, f2) -> f1.getDataMovimento().compareTo(f2.getDataMovimento()));
		}

		public List<FechamentoECF> getFechamentos() {
			return fechamentos;
		}
	}

	/**
	 * One cancellation line: tipo is the label, and callers update the count and total through
	 * get-then-set pairs, starting from 0 and zero.
	 */
	public static class FechamentoECFCancelamento {
		private String tipo;
		private int quantidadeRegistro;
		private BigDecimal valorTotalCancelamento = BigDecimal.ZERO;

		public String getTipo() {
			return tipo;
		}

		public void setTipo(String tipo) {
			this.tipo = tipo;
		}

		public int getQuantidadeRegistro() {
			return quantidadeRegistro;
		}

		public void setQuantidadeRegistro(int quantidadeRegistro) {
			this.quantidadeRegistro = quantidadeRegistro;
		}

		public BigDecimal getValorTotalCancelamento() {
			return valorTotalCancelamento;
		}

		public void setValorTotalCancelamento(BigDecimal valorTotalCancelamento) {
			this.valorTotalCancelamento = valorTotalCancelamento;
		}
	}

	/**
	 * One product line of the item summary; decimaisQuantidade holds the number of decimal places
	 * read with the product, for showing quantidade.
	 */
	public static class FechamentoECFItem {
		private String codigo;
		private String nome;
		private String unidade;
		private int decimaisQuantidade;
		private BigDecimal quantidade;

		public String getCodigo() {
			return codigo;
		}

		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getUnidade() {
			return unidade;
		}

		public void setUnidade(String unidade) {
			this.unidade = unidade;
		}

		public BigDecimal getQuantidade() {
			return quantidade;
		}

		public void setQuantidade(BigDecimal quantidade) {
			this.quantidade = quantidade;
		}

		public int getDecimaisQuantidade() {
			return decimaisQuantidade;
		}

		public void setDecimaisQuantidade(int decimaisQuantidade) {
			this.decimaisQuantidade = decimaisQuantidade;
		}
	}
}

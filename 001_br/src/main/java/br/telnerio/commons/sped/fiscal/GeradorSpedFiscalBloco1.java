/*
 * Builds the SPED Fiscal block 1 records and stores them in the model shared with the parent
 * GeradorSpedFiscal. gerar first stores a new Registro1010 in the model. It then optionally adds
 * up Registro1400 entries from the C100 notes already in the model, and optionally sums card
 * amounts into Registro1600 entries from two database queries. It always gathers export records
 * (1100, 1105 and 1110). Each of these steps ends by setting its own flag on the stored 1010, so
 * gerar must create that record before any of them runs. Products, card participants, units of
 * measure and entities found along the way are handed to the parent generator's process methods.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1010;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1100;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1105;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1110;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1400;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1600;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import java.math.BigDecimal;
import java.util.List;

/**
 * Keeps no state of its own apart from the parent generator. Every map it reads or fills is
 * reached through that generator's model.
 */
public class GeradorSpedFiscalBloco1 extends AbstractRemota {

	/**
	 * Parent generator. It supplies the model and the process methods that register the products,
	 * card participants, units and entities that block 1 records refer to.
	 */
	private final GeradorSpedFiscal geradorSpedFiscal;

	public GeradorSpedFiscalBloco1(GeradorSpedFiscal geradorSpedFiscal) {
		this.geradorSpedFiscal = geradorSpedFiscal;
	}

	public GeradorSpedFiscal getGeradorSpedFiscal() {
		return geradorSpedFiscal;
	}

	/**
	 * Shorthand used by every method here. Each call goes back through the parent generator for
	 * its model.
	 */
	private GeradorSpedFiscalModel getModel() {
		return this.getGeradorSpedFiscal().getModel();
	}

	/**
	 * The order matters. The 1010 record is put in the model before the sub-steps because each of
	 * them finishes by setting a flag on it. 1400 and 1600 run only when the model's switches ask
	 * for them, while export records are always gathered. UnicoMensagemUsuarioException from the
	 * 1400 or export steps is passed on to the caller.
	 */
	public void gerar() throws UnicoMensagemUsuarioException {
		Registro1010 RegistroBloco1 = new Registro1010();
		RegistroBloco1.setDataFinalGeracao(this.getModel().getDataFinal());
		// The 1250 flag is copied from the branch's SPED parameters rather than worked out from
		// data gathered in this class.
		RegistroBloco1.setGerar1250(getModel().getFilial()
				.getParametroSpedFiscal().isGerarRegistro1250());
		getModel().setRegistro1010(RegistroBloco1);

		if (this.getModel().isGerar1400()) {
			geraRegistro1400();
		}

		if (this.getModel().isGeraDadosCartaoCreditoDebito()) {
			processarCartaoCreditoRegistro1600();
		}

		gerarRegistrosExportacao();

	}

	/**
	 * Adds item totals of the model's C100 notes into Registro1400 entries. The key is the item's
	 * 1400 code, then '-', then the note's IBGE city code, so items that share a pair add into one
	 * record. Only notes whose UF equals the branch's state are used. For example, items with code
	 * A worth 10 and 15 on two notes from city 100 give one entry, keyed A-100, with a monthly
	 * value of 25.
	 */
	private void geraRegistro1400() throws UnicoMensagemUsuarioException {

		for (RegistroC100 nota : getModel().getRegistrosC100().values()) {
			// True for incoming notes flagged both as a sale and as from a rural producer. Such
			// notes add every item, while other notes add only used vehicles bought from
			// individuals.
			boolean madeiraProdutorRural = nota.isEntrada()
					&& nota.isConsideraVenda() && nota.isProdutorRural();

			String chave;
			List<RegistroC170> itens;
			// When the regular item list is null or empty, the loop uses the items kept only for
			// closing, so those notes still contribute.
			if (Util.listNullOrEmpty(itens = nota.getItens())) {
				itens = nota.getItensApenasParaEncerramento();
			}

			if (nota.getUf().equals(getModel().getFilial().getEstado())) {

				if (madeiraProdutorRural) {
					for (RegistroC170 item : itens) {
						// The key joins the 1400 code with the city code even when the code is
						// null or empty. All items without a code from the same city therefore
						// share one key, either null-city or -city.
						chave = item.getCodigoRegistro1400() + '-'
								+ nota.getCodigoIbgeCidadeNotaFiscal()
										.toString();

						Registro1400 r1400;
						// Looks up an existing entry first so values add up across notes. A new
						// entry is created and stored only the first time a key appears.
						if ((r1400 = this.getModel().getRegistro1400()
								.get(chave)) == null) {
							r1400 = new Registro1400();

							boolean codigoDestino = Util
									.stringNullOrEmpty(item
											.getCodigoRegistro1400());
							// An item with its own 1400 code reports that code. Otherwise the
							// item's product code is used and its product id is handed to the
							// parent generator's processarProdutos.
							if (!codigoDestino) {
								r1400.setCodigoProduto(item
										.getCodigoRegistro1400());
							} else {
								r1400.setCodigoProduto(item.getCodigoProduto());

								getGeradorSpedFiscal().processarProdutos(
										item.getIdProduto());
							}

							r1400.setCodigoMunicipio(nota
									.getCodigoIbgeCidadeNotaFiscal().toString());

							this.getModel().getRegistro1400()
									.put(chave, r1400);

						}

						// Runs for every matching item, whether its entry is new or already
						// existed. Each entry therefore ends with the sum of all item totals that
						// share its key.
						r1400.somaValorMensal(item.getValorTotalItemNotaFiscal());

					}

				} else {
					// Non-rural path: only incoming notes whose person type equals the
					// TipoPessoa.FISICA id are looked at. A null person type is skipped rather
					// than compared.
					if (nota.getTipoPessoa() != null
							&& nota.getTipoPessoa().equals(
									TipoPessoa.FISICA.getId())
							&& nota.isEntrada()
							&& nota.getUf().equals(
									getModel().getFilial().getEstado())) {

						for (RegistroC170 item : itens) {

							// Only vehicles that are not new contribute. The key, the choice of
							// code and the summing then follow the same steps as the
							// rural-producer branch above.
							if (item.isVeiculo() && !item.isVeiculoNovo()) {

								chave = item.getCodigoRegistro1400()
										+ '-'
										+ nota.getCodigoIbgeCidadeNotaFiscal()
												.toString();

								Registro1400 r1400;
								if ((r1400 = this.getModel().getRegistro1400()
										.get(chave)) == null) {
									r1400 = new Registro1400();

									boolean codigoDestino = Util
											.stringNullOrEmpty(item
													.getCodigoRegistro1400());
									if (!codigoDestino) {
										r1400.setCodigoProduto(item
												.getCodigoRegistro1400());
									} else {
										r1400.setCodigoProduto(item
												.getCodigoProduto());

										getGeradorSpedFiscal()
												.processarProdutos(
														item.getIdProduto());
									}

									r1400.setCodigoMunicipio(nota
											.getCodigoIbgeCidadeNotaFiscal()
											.toString());

									this.getModel().getRegistro1400()
											.put(chave, r1400);
								}

								r1400.somaValorMensal(item.getValorTotalItemNotaFiscal());

							}
						}
					}
				}
			}

		}

		// Uses the size of the whole 1400 map, so any entry already in it counts towards the flag,
		// not only those added by this call.
		getModel().getRegistro1010().setGera1400(
				getModel().getRegistro1400().values().size() > 0 ? true
						: false);
	}

	/**
	 * Sums card amounts per acquirer into Registro1600 entries. Each entry is keyed by the
	 * participant code that processaParticipanteAdminCartao returns. This first query is limited
	 * to the model's date range and the branch code, and keeps only operation types listed by
	 * TipoOperacao.getListaFaturadas. processaCartaoNotasOutras then adds amounts from outgoing
	 * notes into the same map before the 1600 flag is set.
	 */
	public void processarCartaoCreditoRegistro1600() {
		USelect select = new USelect(Join.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", new String[] { LoteJoinville.IiIIiiiiiiIiiI("") }));

		select.add(new Referencia(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", "", new String[] { Join.IiIIiiiiiiIiiI("") }));

		// The date window is inclusive: rows on the start date and on the end date both match.
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));

		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
		// somente operações faturadas
		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.getListaFaturadas()));

		select.add(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

		// Filters by the branch code. processaCartaoNotasOutras filters by the branch id instead.
		select.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {

			// Three columns of the row identify the acquirer, and the parent generator turns them
			// into a participant code. That code is the map key, so rows for the same acquirer add
			// into one record.
			String codigoACredenciadora = getGeradorSpedFiscal().processaParticipanteAdminCartao(sql.getString(Join.IiIIiiiiiiIiiI("")),
					sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")), sql.getString(Join.IiIIiiiiiiIiiI("")));
			Registro1600 registro1600;
			// The record is created and stored only the first time a code appears. Later rows add
			// to the same object.
			if ((registro1600 = this.getModel().getRegistros1600().get(codigoACredenciadora)) == null) {
				registro1600 = new Registro1600();

				registro1600.setCodigoParticipante(codigoACredenciadora);
				this.getModel().getRegistros1600().put(codigoACredenciadora, registro1600);
			}

			BigDecimal valor = sql.getBigDecimal(LoteJoinville.IiIIiiiiiiIiiI(""));
			// Rows whose type column equals 3 add to the credit total, and every other value adds
			// to the debit total.
			if (sql.getInt(Join.IiIIiiiiiiIiiI("")) == 3) {
				registro1600.somaTotalCredito(valor);
			} else {
				registro1600.somaTotalDebito(valor);
			}

		}
		sql.close();

		// Called after the first query so both sources add into the same map entries. The 1600
		// flag is set only once both have run.
		processaCartaoNotasOutras();

		getModel().getRegistro1010().setGera1600(getModel().getRegistros1600().values().size() > 0 ? true : false);
	}

	/**
	 * Second source for Registro1600. It reads the branch's outgoing notes (TipoNotaFiscal.SAIDA)
	 * within the model's dates whose status is NFe authorized, normal or NFSe authorized. It also
	 * requires one column to be not null and another to be greater than zero. It creates neither
	 * the 1010 record nor the 1600 flag; its caller sets the flag afterwards.
	 */
	public void processaCartaoNotasOutras() {
		USelect select = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Join.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Join.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI("") }));

		select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI("") }));

		select.add(new Referencia(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));

		select.add(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));

		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));

		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));

		select.add(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NFE_AUTORIZADA.getId(),
				StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {

			// Here a single long id identifies the acquirer, through a different overload of
			// processaParticipanteAdminCartao. Amounts for one acquirer from the two queries merge
			// only if both overloads return the same code string.
			String codigoACredenciadora = getGeradorSpedFiscal().processaParticipanteAdminCartao(sql.getLong(Join.IiIIiiiiiiIiiI("")));

			/* verifica se o credenciador ja consta no model */
			Registro1600 registro1600;
			if ((registro1600 = this.getModel().getRegistros1600().get(codigoACredenciadora)) == null) {
				registro1600 = new Registro1600();

				registro1600.setCodigoParticipante(codigoACredenciadora);
				this.getModel().getRegistros1600().put(codigoACredenciadora, registro1600);
			}

			BigDecimal valor = sql.getBigDecimal("");
			// In this query a type value of 1 adds to credit and any other value to debit. The
			// first query tests for 3 instead, so the two type columns cannot be swapped.
			if (sql.getInt(LoteJoinville.IiIIiiiiiiIiiI("")) == 1) {
				registro1600.somaTotalCredito(valor);
			} else {
				registro1600.somaTotalDebito(valor);
			}
		}
		sql.close();
	}

	/**
	 * Builds export records. Each row of the main query, limited to the branch id and an inclusive
	 * date window, holds one declaration together with one of its notes. Rows with the same parent
	 * id are grouped under a single Registro1100, and each row adds one Registro1105. A further
	 * query per row loads that row's indirect notes as Registro1110 entries, so one extra query
	 * runs for every main row.
	 */
	private void gerarRegistrosExportacao() throws UnicoMensagemUsuarioException {
		USelect select = new USelect(Join.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
		select.add(new Condicao(OperadorLogico.E));
		
		// Unlike the other queries, these conditions are joined with explicit OperadorLogico.E
		// entries, and the two date bounds are wrapped in parentheses as one group.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {

			Long idNotaPai = sql.getLong(Join.IiIIiiiiiiIiiI(""));
			Registro1100 registro1100;
			// computeIfAbsent creates the 1100 record on a parent id's first row, when its id is
			// still null. The header fields are therefore filled once, from that first row, and
			// later rows for the same parent only add their 1105.
			if ((registro1100 = this.getModel().getRegistros1100().computeIfAbsent(idNotaPai, id -> new Registro1100())).getId() == null) {
				registro1100.setId(idNotaPai);
				// Text codes from the row are turned into TipoDocumentoExportacao,
				// NaturezaExportacao and TipoConhecimentoEmbarqueExterior values through
				// EnumUtils.getPorId.
				registro1100.setTipoDocumento(EnumUtils.getPorId(TipoDocumentoExportacao.class, sql.getString(LoteJoinville.IiIIiiiiiiIiiI(""))));
				registro1100.setNumeroDeclaracao(sql.getString(Join.IiIIiiiiiiIiiI("")));
				registro1100.setDataDeclaracao(sql.getDate(LoteJoinville.IiIIiiiiiiIiiI("")));
				registro1100.setNaturezaExportacao(EnumUtils.getPorId(NaturezaExportacao.class, sql.getString(Join.IiIIiiiiiiIiiI(""))));
				registro1100.setNumeroRegistro(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				registro1100.setDataRegistro(sql.getDate(Join.IiIIiiiiiiIiiI("")));
				registro1100.setNumeroConhecimentoEmbarque(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				registro1100.setDataConhecimento(sql.getDate(Join.IiIIiiiiiiIiiI("")));
				registro1100.setDataAverbacao(sql.getDate(LoteJoinville.IiIIiiiiiiIiiI("")));
				registro1100.setTipoConhecimento(EnumUtils.getPorId(TipoConhecimentoEmbarqueExterior.class, sql.getString(Join.IiIIiiiiiiIiiI(""))));
				registro1100.setCodigoPais(sql.getInt(LoteJoinville.IiIIiiiiiiIiiI("")) + "");
				if(Util.stringNullOrEmpty(registro1100.getCodigoPais()) || registro1100.getCodigoPais().equals("")){
					// The problem is recorded as a SpedException in the model's file exceptions
					// rather than thrown, so generation carries on.
					this.getModel().getExcecoesArquivo().add(new SpedException(Join.IiIIiiiiiiIiiI(""), Registro1100.class,
							LoteJoinville.IiIIiiiiiiIiiI("") + sql.getString(Join.IiIIiiiiiiIiiI(""))));
				}
			}
			// A new 1105 is built for every row, including rows whose parent already existed. It
			// is appended to that parent's list of notes.
			Registro1105 registro1105 = new Registro1105();
			registro1105.setModelo(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
			registro1105.setSerie(sql.getString(Join.IiIIiiiiiiIiiI("")));
			registro1105.setNumeroNotaFiscal(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
			registro1105.setChave(sql.getString(Join.IiIIiiiiiiIiiI("")));
			registro1105.setEmissao(sql.getDate(LoteJoinville.IiIIiiiiiiIiiI("")));
			registro1105.setCodigoProduto(sql.getString(Join.IiIIiiiiiiIiiI("")));
			registro1105.setIdProduto(sql.getLong(LoteJoinville.IiIIiiiiiiIiiI("")));
			// The parent is looked up again in the map. It is always found, because
			// computeIfAbsent above stored it.
			this.getModel().getRegistros1100().get(idNotaPai).getNotas().add(registro1105);

			// The row's product id is handed to the parent generator, just as the 1400 step does
			// for items without their own 1400 code.
			this.getGeradorSpedFiscal().processarProdutos(sql.getLong(Join.IiIIiiiiiiIiiI("")));

			// Per-row query for the indirect notes of the current row, filtered by an id read from
			// the main row. It runs while the outer Sql is still open, so two result sets are open
			// at the same time.
			USelect selectNotas = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
			selectNotas.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), ""));
			selectNotas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));
			selectNotas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
			selectNotas.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));
			selectNotas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
			selectNotas.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")));
			selectNotas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
			selectNotas.add(new ColunaSQL("", Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
			selectNotas.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("") }));
			selectNotas.add(new ColunaSQL("", Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("") }));
			selectNotas.add(new ColunaSQL("", Join.IiIIiiiiiiIiiI(""), new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("") }));
			selectNotas.add(new ColunaSQL(Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[] { Join.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") }));
			selectNotas.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
			selectNotas.add(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(LoteJoinville.IiIIiiiiiiIiiI(""))));
		
			Sql sqlNotas = new Sql(selectNotas);
			sqlNotas.executaQuery();
			// Each result becomes a Registro1110 under the current 1105. Its unit of measure is
			// also passed to the parent generator, and so is its entity, with false as the second
			// argument.
			while (sqlNotas.next()) {
				Registro1110 registro1110 = new Registro1110();
				registro1110.setSerie(sqlNotas.getString(Join.IiIIiiiiiiIiiI("")));
				registro1110.setNumeroNotaFiscal(sqlNotas.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				registro1110.setData(sqlNotas.getDate(Join.IiIIiiiiiiIiiI("")));
				registro1110.setChave(sqlNotas.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				registro1110.setCodigoEntidade(sqlNotas.getString(Join.IiIIiiiiiiIiiI("")));
				registro1110.setMemorando(sqlNotas.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				registro1110.setQuantidade(sqlNotas.getBigDecimal(""));
				registro1110.setUnidadeMedida(sqlNotas.getString(Join.IiIIiiiiiiIiiI("")));
				registro1110.setModelo(sqlNotas.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				this.getGeradorSpedFiscal().processarUnidadeMedida(sqlNotas.getString(Join.IiIIiiiiiiIiiI("")), sqlNotas.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
				this.getGeradorSpedFiscal().processarEntidade(sqlNotas.getLong(Join.IiIIiiiiiiIiiI("")), false);
				registro1105.getNotasIndiretas().add(registro1110);
			}
			// Closed on every iteration, before the next main row opens another query.
			sqlNotas.close();
		}
		sql.close();

		// The flag depends on the whole 1100 map, which holds one entry per distinct parent id.
		getModel().getRegistro1010().setGera1100(getModel().getRegistros1100().size() > 0);
	}
}

/*
 * Recomputes PAF NFC-e hash values for stored records and writes them back, one table at a time.
 * implantar stores the optional listener, runs implantarHash, then saves the version in the
 * control record and logs a closing message. implantarHash first refreshes the inclusion/exclusion
 * hashes through HashInclusaoExclusao, then calls one routine per table in a fixed order. Each
 * routine pages through its table with a getUSelect* query (keys above the last key seen, 1000
 * rows per page), fills empty values from fallback columns, asks HashPafNfce for the hash and
 * writes the hash and values with upd. Progress goes through logar, which reads the listener field
 * that implantar sets.
 */
package br.telnerio.commons.domain.regranegocio.pvdav;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.LogItem;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.pafecf.SaldoEstoquePaf;
import br.telnerio.commons.domain.pojo.pafecf.TotalDiarioMeiosPagamento;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;

import evdemex.HashInclusaoExclusao;
import evdemex.HashPafNfce;

/**
 * RN para implantação do hash PAF NFC-e nos registros.
 *
 */
public class ImplantarHashPafNfceRN extends AbstractRegraNegocioSimplificada {
	/**
	 * Single shared instance handed out by getInstance. Because the listener is an instance field,
	 * each call to implantar on this object replaces the listener used by the previous run.
	 */
	private static ImplantarHashPafNfceRN instance = null;

	/**
	 * fabricação de instância singleton para esta regra de negócio.
	 *
	 * @return uma instância desta classe.
	 */
	public static ImplantarHashPafNfceRN getInstance() {
		// Created on the first call; every later call returns that same object.
		if (instance == null) {
			instance = new ImplantarHashPafNfceRN();
		}

		return instance;
	}

	/**
	 * Ponto de entrada para a implantação do hash.
	 *
	 * @param listenerProcesso
	 *            listener de execução da regra; pode ser nulo.
	 * @throws UnicoMensagemUsuarioException
	 */
	public void implantar(ListenerProcesso listenerProcesso) throws UnicoMensagemUsuarioException {
		// Stored before any work because every logar call made by the steps below reads this
		// field; a null listener means messages go only to the system log.
		this.listenerProcesso = listenerProcesso;

		// All table hashes are written before the version is touched, so updateVersao is reached
		// only when implantarHash returns without throwing.
		this.implantarHash();
		this.updateVersao();
		// Closing progress message, sent only after the version has been saved.
		this.logar(Endereco.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Atualiza a versão do PAF NFC-e no controle.
	 */
	private void updateVersao() throws UnicoMensagemUsuarioException {
		Controle controle = null;

		// When ControleRN finds no control record, the method ends without saving anything.
		if ((controle = ControleRN.getInstance().buscar()) != null) {
			// The version value is set on the loaded record, which is then persisted with alterar
			// under the current session from SessaoUtil.
			controle.setVersaoPafNfce("");
			ControleRN.getInstance().alterar(controle, SessaoUtil.getSessao());
		}
	}

	/**
	 * {@link ListenerProcesso} de execução da regra.
	 */
	private ListenerProcesso listenerProcesso = null;

	/**
	 * Implanta o hash nos registros das tabelas.
	 */
	private void implantarHash() {
		// Inclusion/exclusion hashes are refreshed first. Each later call pages through one whole
		// table before the next begins, so an exception in one step stops the run and leaves the
		// later tables unprocessed.
		this.atualizaHashInclusaoExclusao();
		this.meiosPagamento();
		this.produto();
		this.dav();
		this.itensDav();
		this.logItemDav();
		this.ordemServico();
		this.itensOrdemServico();
		this.contaCliente();
		this.itensContaCliente();
		this.operacao();
		this.itensOperacao();
		this.saldoEstoquePaf();
	}

	/**
	 * Atualiza o hash de inclusão/exclusão de cada tabela.
	 */
	private void atualizaHashInclusaoExclusao() {

		// One log line (label plus table name) and one implantarHashRegistrosTabela call per table
		// returned by getTabelas; an empty list makes this step do nothing.
		for (String tabela : HashInclusaoExclusao.getTabelas()) {
			this.logar(USelect.IiIIiiiiiiIiiI("") + tabela);
			HashInclusaoExclusao.implantarHashRegistrosTabela(tabela);
		}

	}

	/**
	 * Executa atualização simplificada.
	 *
	 * @param tabela
	 *            tabela a ser atualizada.
	 * @param classePojo
	 *            classe de negócio referente a tabela.
	 * @param idTabela
	 *            chave primária para atualização.
	 * @param colunas
	 *            colunas para atualização.
	 */
	private void upd(String tabela, Class<?> classePojo, Long idTabela, ColunaUPD... colunas) {
		// Each call issues one update: it targets the single record whose key is idTabela, sets
		// the given column/value pairs, and closes the Sql right after it runs. The routines below
		// call it once per row.
		Sql sql = new Sql(new UUpdate(tabela, classePojo, idTabela, colunas));
		sql.executaUpdate();
		sql.close();
	}

	/**
	 * Gera o hash dos registros de meios de pagamento.
	 */
	private void meiosPagamento() {
		// Table name used for the update and also passed to HashPafNfce together with each row.
		String tabela = Endereco.IiIIiiiiiiIiiI("");

		this.logar(USelect.IiIIiiiiiiIiiI(""));

		// The starting value is never read, because every page resets it with 3 & 4, which is 0.
		int updates = 5 ^ 3;
		long total = 0;
		// -4 >> 2 is -1, so the first page asks for keys greater than -1.
		Long lastId = (long) (-4 >> 2);

		do {
			// Keyset paging: each query returns at most 1000 rows with a key above lastId, in key
			// order, so the next query resumes just after the last row handled.
			Sql sql = new Sql(this.getUSelectMeiosPagamento(lastId));

			sql.executaQuery();
			updates = 3 & 4;

			while (sql.next()) {
				// lastId moves forward with every row; after the inner loop it holds the key of
				// the page's last row, which the next query filters on.
				lastId = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));

				// Here the hash is computed directly from the current result-set row, with no
				// values replaced first.
				long hash = HashPafNfce.getInstance().gerarHash(sql.getResultSet(), tabela);

				this.upd(tabela, TotalDiarioMeiosPagamento.class, lastId, new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), hash));

				updates++;
			}

			sql.close();

			// A page with rows adds its count to total and logs the running figure; an empty page
			// ends the loop. Example: 2,500 rows give pages of 1,000, 1,000 and 500, logging 1000,
			// 2000 and 2500, and a fourth, empty query stops it.
			if (updates != 0) {
				this.logar(Endereco.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de produto.
	 */
	private void produto() {
		// Branch list loaded once, before paging starts, and used only to supply a CNPJ when a
		// product row has none.
		List<Filial> filiais = FilialRN.getInstance().buscarLista();
		Filial filial = null;

		if (!Util.collectionNullOrEmpty(filiais)) {
			// 2 & 5 is 0, so the first branch in the list is used. With a null or empty list,
			// filial stays null and empty CNPJ values are written back as read.
			filial = filiais.get(2 & 5);
		}

		String tabela = USelect.IiIIiiiiiiIiiI("");

		this.logar(Endereco.IiIIiiiiiiIiiI(""));

		// 5 >> 3 is 0. The value is replaced at the start of every page anyway.
		int updates = 5 >> 3;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			// Same paging scheme as meiosPagamento: keys above lastId, 1000 rows, stop on an empty
			// page.
			Sql sql = new Sql(this.getUSelectProdutos(lastId));

			sql.executaQuery();
			updates = 3 & 4;

			while (sql.next()) {
				lastId = sql.getLong(USelect.IiIIiiiiiiIiiI(""));
				String cnpj = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				String descricao = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String sku = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				// The map is built from the row first. The entries set below then overwrite it, so
				// the hash covers the adjusted values and not the raw row.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				// An empty CNPJ is replaced only when a branch was found; the replacement goes
				// both into the map and into the update.
				if (Util.stringNullOrEmpty(cnpj) && (filial != null)) {
					cnpj = filial.getCnpj();
					map.put(USelect.IiIIiiiiiiIiiI(""), cnpj);
				}

				// SKU and description are always put into the map with the values just read,
				// whatever gerarMap had placed under those keys.
				map.put(Endereco.IiIIiiiiiiIiiI(""), sku);
				map.put(USelect.IiIIiiiiiiIiiI(""), descricao);
				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Writes the new hash together with the description, the SKU and the possibly
				// replaced CNPJ for this product's key.
				this.upd(tabela, Produto.class, lastId, new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), hash),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), descricao), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), sku),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), cnpj));

				updates++;
			}

			sql.close();

			// Running total logged per non-empty page; the first empty page ends the product pass.
			if (updates != 0) {
				this.logar(Endereco.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de saldo de estoque.
	 */
	private void saldoEstoquePaf() {
		// Stock-balance table name, shared by the hash calculation and the update.
		String tabela = USelect.IiIIiiiiiiIiiI("");

		this.logar(Endereco.IiIIiiiiiiIiiI(""));

		// 5 ^ 3 is 6, but the value is overwritten with 0 before any page is counted.
		int updates = 5 ^ 3;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectSaldoEstoquePaf(lastId));

			sql.executaQuery();
			updates = 3 & 4;

			while (sql.next()) {
				lastId = sql.getLong(USelect.IiIIiiiiiiIiiI(""));

				// Map taken from the row before the individual columns are read, so the entries
				// put below override what gerarMap produced.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				String produto = sql.getString("");
				String empresa = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				String deposito = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String lote = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				String tipoSaldo = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String dataMovimento = sql.getString(Endereco.IiIIiiiiiiIiiI(""));

				// Product, company and warehouse are always written into the map; lot only when it
				// was empty.
				map.put(USelect.IiIIiiiiiiIiiI(""), produto);
				map.put(Endereco.IiIIiiiiiiIiiI(""), empresa);
				map.put(USelect.IiIIiiiiiiIiiI(""), deposito);

				// An empty lot is replaced by a value from a fallback column. A non-empty lot
				// keeps the map entry built by gerarMap.
				if (Util.stringNullOrEmpty(lote)) {
					lote = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), lote);
				}

				// Movement date and balance type are also always put into the map before hashing.
				map.put(Endereco.IiIIiiiiiiIiiI(""), dataMovimento);
				map.put(USelect.IiIIiiiiiiIiiI(""), tipoSaldo);

				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// The hash is written along with the product, company, warehouse, balance type,
				// date and lot values gathered above.
				this.upd(tabela, SaldoEstoquePaf.class, lastId, new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(
						USelect.IiIIiiiiiiIiiI(""), produto), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), empresa), new ColunaUPD(
						USelect.IiIIiiiiiiIiiI(""), deposito), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), tipoSaldo), new ColunaUPD(
						USelect.IiIIiiiiiiIiiI(""), dataMovimento), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), lote));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; the loop stops at the first empty page.
				this.logar(USelect.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de ordem de serviço.
	 */
	private void ordemServico() {
		// Service-order table name, used for both the hash and the update.
		String tabela = Endereco.IiIIiiiiiiIiiI("");

		this.logar(USelect.IiIIiiiiiiIiiI(""));

		// 3 >> 2 is 0; it is overwritten at the start of each page regardless.
		int updates = 3 >> 2;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectOrdemServico(lastId));

			sql.executaQuery();
			updates = 5 >> 3;

			while (sql.next()) {
				lastId = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));

				// Map from the raw row; the code checks below may overwrite some of its entries.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				String customerCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String employeeCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				String sellerCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String cashRegisterCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));

				// Each empty code is replaced from its own fallback column and the map is updated
				// to match; codes that are present keep the entry from gerarMap.
				if (Util.stringNullOrEmpty(customerCode)) {
					customerCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
					map.put(Endereco.IiIIiiiiiiIiiI(""), customerCode);
				}

				if (Util.stringNullOrEmpty(employeeCode)) {
					employeeCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
					map.put(Endereco.IiIIiiiiiiIiiI(""), employeeCode);
				}

				if (Util.stringNullOrEmpty(sellerCode)) {
					sellerCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
					map.put(Endereco.IiIIiiiiiiIiiI(""), sellerCode);
				}

				// Unlike the other three codes, an empty cash-register code gets a fixed text
				// value instead of a value from another column.
				if (Util.stringNullOrEmpty(cashRegisterCode)) {
					cashRegisterCode = USelect.IiIIiiiiiiIiiI("");
					map.put(Endereco.IiIIiiiiiiIiiI(""), cashRegisterCode);
				}

				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Writes the hash and all four codes, including any replaced ones, for this
				// order's key.
				this.upd(tabela, OrdemServico.class, lastId, new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(
						Endereco.IiIIiiiiiiIiiI(""), customerCode), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), employeeCode),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), sellerCode), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""),
								cashRegisterCode));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; an empty page ends the pass.
				this.logar(Endereco.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de item de ordem de serviço.
	 */
	private void itensOrdemServico() {
		// Service-order-item table name, shared by the hash and the update.
		String tabela = USelect.IiIIiiiiiiIiiI("");

		this.logar(Endereco.IiIIiiiiiiIiiI(""));

		int updates = 3 >> 2;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectOrdemServicoItem(lastId));

			sql.executaQuery();
			updates = 3 & 4;

			while (sql.next()) {
				lastId = sql.getLong(USelect.IiIIiiiiiiIiiI(""));

				// Row map built first; the missing-value blocks below patch it so the hash
				// reflects the filled-in values.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				Long idProductParent = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));
				LocalDate movementDate = sql.getDate(USelect.IiIIiiiiiiIiiI(""));
				String unitOfMeasuresSymbol = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				String productCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String lotcode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				BigDecimal quantity = sql.getBigDecimal(USelect.IiIIiiiiiiIiiI(""));
				String branchCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				// Decimal counts come from Util.getCasasDecimais applied to two numeric columns of
				// the row.
				int quantityDecimals = Util.getCasasDecimais(sql.getBigDecimal(USelect.IiIIiiiiiiIiiI("")));
				int priceDecimals = Util.getCasasDecimais(sql.getBigDecimal(""));

				// 5 >> 1 is 2, so a quantity decimal count of 0 or 1 is raised to 2: for example 1
				// becomes 2 while 3 stays 3. The price count is kept as returned.
				if (quantityDecimals < (5 >> 1)) {
					quantityDecimals = 2;
				}

				// longNullOuZero treats both null and 0 as missing, so a zero parent id is also
				// replaced from the fallback column.
				if (Util.longNullOuZero(idProductParent)) {
					idProductParent = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), idProductParent);
				}

				// A null movement date is replaced from a fallback date column and stored in the
				// map.
				if (movementDate == null) {
					movementDate = sql.getDate(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), movementDate);
				}

				if (Util.stringNullOrEmpty(unitOfMeasuresSymbol)) {
					unitOfMeasuresSymbol = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), unitOfMeasuresSymbol);
				}

				if (Util.stringNullOrEmpty(productCode)) {
					productCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), productCode);
				}

				if (Util.stringNullOrEmpty(lotcode)) {
					lotcode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), lotcode);
				}

				// bigDecimalNullOrZero likewise treats a zero quantity as missing and takes the
				// fallback column instead.
				if (Util.bigDecimalNullOrZero(quantity)) {
					quantity = sql.getBigDecimal(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), quantity);
				}

				if (Util.stringNullOrEmpty(branchCode)) {
					branchCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), branchCode);
				}

				// Both decimal counts always go into the map, after the minimum of 2 has been
				// applied to the quantity count.
				map.put(Endereco.IiIIiiiiiiIiiI(""), quantityDecimals);
				map.put(USelect.IiIIiiiiiiIiiI(""), priceDecimals);

				// If the date is still null after the fallback, the map entry under another key is
				// tried, and when that is null too the current date from DataHoraFactory is used.
				// This only changes the value written; the map is not touched here, so gerarHash
				// runs without that date.
				if ((movementDate == null) && ((movementDate = (LocalDate) map.get(Endereco.IiIIiiiiiiIiiI(""))) == null)) {
					movementDate = DataHoraFactory.getData();
				}

				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Writes the date, unit, product, branch, lot, quantity, parent id, both decimal
				// counts and finally the hash.
				this.upd(tabela, OrdemServicoItem.class, lastId, new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), movementDate),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), unitOfMeasuresSymbol), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""),
								productCode), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), branchCode), new ColunaUPD(
								USelect.IiIIiiiiiiIiiI(""), lotcode), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), quantity),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), idProductParent), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""),
								quantityDecimals),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), priceDecimals), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""),
								hash));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; the first empty page ends the loop.
				this.logar(USelect.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de DAV.
	 */
	private void dav() {
		// DAV table name, used for the hash and the update.
		String tabela = Endereco.IiIIiiiiiiIiiI("");

		this.logar(USelect.IiIIiiiiiiIiiI(""));

		// 3 >> 2 is 0, replaced at the start of every page.
		int updates = 3 >> 2;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectDav(lastId));

			sql.executaQuery();
			updates = 3 & 4;

			while (sql.next()) {
				lastId = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));

				// Map from the raw row; the three code checks below may overwrite entries in it.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				String customerCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String sellerCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				String branchcode = sql.getString(USelect.IiIIiiiiiiIiiI(""));

				// An empty customer code is taken from a fallback column; the same rule follows
				// for the seller and branch codes, each with its own fallback.
				if (Util.stringNullOrEmpty(customerCode)) {
					customerCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), customerCode);
				}

				if (Util.stringNullOrEmpty(sellerCode)) {
					sellerCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), sellerCode);
				}

				if (Util.stringNullOrEmpty(branchcode)) {
					branchcode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), branchcode);
				}

				// Hash computed after all replacements, so it covers the filled-in codes.
				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Writes the hash and the three codes for this DAV's key.
				this.upd(tabela, Dav.class, lastId, new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(
						USelect.IiIIiiiiiiIiiI(""), customerCode), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), sellerCode),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), branchcode));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; an empty page ends the pass.
				this.logar(Endereco.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de item de DAV.
	 */
	private void itensDav() {
		// DAV-item table name, shared by the hash and the update.
		String tabela = USelect.IiIIiiiiiiIiiI("");

		this.logar(Endereco.IiIIiiiiiiIiiI(""));

		// 5 ^ 3 is 6, but it is reset to 2 & 5, which is 0, before counting.
		int updates = 5 ^ 3;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectDavItem(lastId));

			sql.executaQuery();
			updates = 2 & 5;

			while (sql.next()) {
				lastId = sql.getLong(USelect.IiIIiiiiiiIiiI(""));

				// Same patching scheme as the service-order items: map from the row, then missing
				// values filled in from fallback columns.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				Long idProductParent = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));
				LocalDate movementDate = sql.getDate(USelect.IiIIiiiiiiIiiI(""));
				String unitOfMeasuresSymbol = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				String productCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
				String lotcode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				BigDecimal quantity = sql.getBigDecimal(USelect.IiIIiiiiiiIiiI(""));
				String branchCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				int quantityDecimals = Util.getCasasDecimais(sql.getBigDecimal(USelect.IiIIiiiiiiIiiI("")));
				int priceDecimals = Util.getCasasDecimais(sql.getBigDecimal(""));

				// -(-2) is 2, so a quantity decimal count below 2 is raised to 2; the price count
				// is left as returned.
				if (quantityDecimals < (-(-2))) {
					quantityDecimals = 2;
				}

				// A null or zero parent id counts as missing and is replaced from the fallback
				// column.
				if (Util.longNullOuZero(idProductParent)) {
					idProductParent = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), idProductParent);
				}

				if (movementDate == null) {
					movementDate = sql.getDate(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), movementDate);
				}

				if (Util.stringNullOrEmpty(unitOfMeasuresSymbol)) {
					unitOfMeasuresSymbol = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), unitOfMeasuresSymbol);
				}

				if (Util.stringNullOrEmpty(productCode)) {
					productCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), productCode);
				}

				if (Util.stringNullOrEmpty(lotcode)) {
					lotcode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), lotcode);
				}

				// A null or zero quantity counts as missing and is replaced from the fallback
				// column.
				if (Util.bigDecimalNullOrZero(quantity)) {
					quantity = sql.getBigDecimal(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), quantity);
				}

				if (Util.stringNullOrEmpty(branchCode)) {
					branchCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), branchCode);
				}

				// Both decimal counts are always stored in the map before the hash is taken.
				map.put(Endereco.IiIIiiiiiiIiiI(""), quantityDecimals);
				map.put(USelect.IiIIiiiiiiIiiI(""), priceDecimals);

				// Same date rule as the service-order items: fallback column, then a map entry,
				// then the current date from DataHoraFactory, with the last step affecting only
				// the value written.
				if ((movementDate == null) && ((movementDate = (LocalDate) map.get(Endereco.IiIIiiiiiiIiiI(""))) == null)) {
					movementDate = DataHoraFactory.getData();
				}

				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Writes every adjusted value and the hash for this item's key in a single update.
				this.upd(tabela, DavItem.class, lastId, new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), movementDate), new ColunaUPD(
						Endereco.IiIIiiiiiiIiiI(""), unitOfMeasuresSymbol), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), productCode),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), branchCode), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), lotcode),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), quantity), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""),
								idProductParent),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), quantityDecimals), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""),
								priceDecimals),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), hash));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; the first empty page stops the loop.
				this.logar(USelect.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de log de item de DAV.
	 */
	private void logItemDav() {
		// Table name for the DAV item log, shared by the hash and the update.
		String tabela = Endereco.IiIIiiiiiiIiiI("");

		this.logar(USelect.IiIIiiiiiiIiiI(""));

		int updates = 5 ^ 3;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectLogItemDav(lastId));

			sql.executaQuery();
			// 3 >> 2 is 0, the per-page counter's starting point.
			updates = 3 >> 2;

			while (sql.next()) {
				lastId = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));

				// No values are replaced for this table: the row map goes straight to gerarHash,
				// and only the hash column is written back.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);
				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				this.upd(tabela, LogItem.class, lastId, new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), hash));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; an empty page ends the pass.
				this.logar(Endereco.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de conta de cliente.
	 */
	private void contaCliente() {
		// Customer-account table name, used for the hash and the update.
		String tabela = USelect.IiIIiiiiiiIiiI("");

		this.logar(Endereco.IiIIiiiiiiIiiI(""));

		int updates = 5 ^ 3;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectContaCliente(lastId));

			sql.executaQuery();
			// 2 & 5 is 0, so each page starts its count from zero.
			updates = 2 & 5;

			while (sql.next()) {
				lastId = sql.getLong(USelect.IiIIiiiiiiIiiI(""));

				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				String documentnumber;
				// The document number is read inside the test; only when it is empty is it
				// replaced from a second column and stored in the map.
				if (Util.stringNullOrEmpty(documentnumber = sql.getString(Endereco.IiIIiiiiiiIiiI("")))) {
					documentnumber = sql.getString(USelect.IiIIiiiiiiIiiI(""));
					map.put(Endereco.IiIIiiiiiiIiiI(""), documentnumber);
				}

				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Writes the hash and the document number, replaced or not, for this account's
				// key.
				this.upd(tabela, ContaCliente.class, lastId, new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), hash),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), documentnumber));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; the loop ends at the first empty page.
				this.logar(USelect.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de item de conta de cliente.
	 */
	private void itensContaCliente() {
		// Customer-account-item table name, shared by the hash and the update.
		String tabela = Endereco.IiIIiiiiiiIiiI("");

		this.logar(USelect.IiIIiiiiiiIiiI(""));

		// 3 & 4 is 0; the per-page reset uses 5 >> 3, which is also 0.
		int updates = 3 & 4;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectItensContaCliente(lastId));

			sql.executaQuery();
			updates = 5 >> 3;

			while (sql.next()) {
				lastId = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));

				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				String productCode;
				// Each block below reads a value inside its test and, when it is missing, replaces
				// it from a fallback column and updates the map; values that are present keep the
				// entry built by gerarMap.
				if (Util.stringNullOrEmpty(productCode = sql.getString(USelect.IiIIiiiiiiIiiI("")))) {
					productCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), productCode);
				}

				LocalDate launchDate;
				// A null launch date is replaced from a fallback date column.
				if ((launchDate = sql.getDate("")) == null) {
					launchDate = sql.getDate(Endereco.IiIIiiiiiiIiiI(""));
					map.put("", launchDate);
				}

				LocalDateTime launchDateTime;
				// A null launch timestamp is replaced the same way from a fallback timestamp
				// column.
				if ((launchDateTime = sql.getDateTime(USelect.IiIIiiiiiiIiiI(""))) == null) {
					launchDateTime = sql.getDateTime(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), launchDateTime);
				}

				Long idBatche;
				// A null or zero batch id counts as missing.
				if (Util.longNullOuZero(idBatche = sql.getLong(Endereco.IiIIiiiiiiIiiI("")))) {
					idBatche = sql.getLong(USelect.IiIIiiiiiiIiiI(""));
					map.put(Endereco.IiIIiiiiiiIiiI(""), idBatche);
				}

				String costCenter;
				if (Util.stringNullOrEmpty(costCenter = sql.getString(USelect.IiIIiiiiiiIiiI("")))) {
					costCenter = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), costCenter);
				}

				String branchCode;
				if (Util.stringNullOrEmpty(branchCode = sql.getString(Endereco.IiIIiiiiiiIiiI("")))) {
					branchCode = sql.getString(USelect.IiIIiiiiiiIiiI(""));
					map.put(Endereco.IiIIiiiiiiIiiI(""), branchCode);
				}

				String lotCode;
				if (Util.stringNullOrEmpty(lotCode = sql.getString(USelect.IiIIiiiiiiIiiI("")))) {
					lotCode = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), lotCode);
				}

				int sequence;
				// For sequence and status, missing means a value of 0, so any stored 0 is swapped
				// for the fallback column's value before hashing.
				if ((sequence = sql.getInt(Endereco.IiIIiiiiiiIiiI(""))) == 0) {
					sequence = sql.getInt(USelect.IiIIiiiiiiIiiI(""));
					map.put(Endereco.IiIIiiiiiiIiiI(""), sequence);
				}

				int status;
				if ((status = sql.getInt(USelect.IiIIiiiiiiIiiI(""))) == 0) {
					status = sql.getInt(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), status);
				}

				// Hash computed only after all nine checks, so it covers every filled-in value.
				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Ten columns are written: the hash first, then each of the nine values after the
				// fallback checks.
				this.upd(tabela, ContaClienteItem.class, lastId, new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), hash),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), productCode), new ColunaUPD("", launchDate),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), launchDateTime), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""),
								idBatche),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), costCenter),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), branchCode), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), lotCode),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), sequence),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), status));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; an empty page ends the pass.
				this.logar(USelect.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de operação.
	 */
	private void operacao() {
		// Operation table name, used for the hash and the update.
		String tabela = Endereco.IiIIiiiiiiIiiI("");

		this.logar(USelect.IiIIiiiiiiIiiI(""));

		// 3 ^ 3 is 0; 3 >> 2, used as the per-page reset, is also 0.
		int updates = 3 ^ 3;
		long total = 0;
		Long lastId = (long) (-4 >> 2);

		do {
			Sql sql = new Sql(this.getUSelectOperacao(lastId));

			sql.executaQuery();
			updates = 3 >> 2;

			while (sql.next()) {
				lastId = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));

				BigDecimal valor = sql.getBigDecimal(USelect.IiIIiiiiiiIiiI(""));
				BigDecimal valorSaida = sql.getBigDecimal(Endereco.IiIIiiiiiiIiiI(""));
				// The CPF/CNPJ has its mask removed by CPFCNPJ. It goes only into the update, not
				// into the hash map.
				String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(USelect.IiIIiiiiiiIiiI("")));
				String debito = "";
				String credito = "";
				String tipoSaida = "";

				// A positive entry value selects the credit branch; otherwise a positive exit
				// value selects the debit branch. When neither is above zero, credit, debit and
				// tipoSaida keep their initial values. Example: valor 150.00 with valorSaida 0
				// takes the credit branch.
				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					tipoSaida = "";
					credito = Endereco.IiIIiiiiiiIiiI("");
				} else if (valorSaida.compareTo(BigDecimal.ZERO) > 0) {
					tipoSaida = "";
					debito = USelect.IiIIiiiiiiIiiI("");
				}

				// The map is built after those reads. The four entries put next always overwrite
				// what gerarMap took under those keys, one of them with BigDecimal.ZERO.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				map.put(Endereco.IiIIiiiiiiIiiI(""), credito);
				map.put(USelect.IiIIiiiiiiIiiI(""), debito);
				map.put(Endereco.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
				map.put(USelect.IiIIiiiiiiIiiI(""), tipoSaida);

				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Writes the hash together with the same credit, debit, zero and exit-type values
				// put in the map, plus the unmasked CPF/CNPJ.
				this.upd(tabela, Operacao.class, lastId, new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), credito),
					new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), debito), new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), tipoSaida),
					new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), cpfCnpj));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; an empty page ends the loop.
				this.logar(Endereco.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * Gera o hash dos registros de item de operação.
	 */
	private void itensOperacao() {
		// Operation-item table name, shared by the hash and the update.
		String tabela = USelect.IiIIiiiiiiIiiI("");

		this.logar(Endereco.IiIIiiiiiiIiiI(""));

		int updates = 3 & 4;
		long total = 0;
		// Starts at -9999 instead of -1, so the first page takes every key greater than -9999.
		Long lastId = -9999L;

		do {
			Sql sql = new Sql(this.getUSelectItem(lastId));

			sql.executaQuery();
			updates = 3 & 4;

			while (sql.next()) {
				lastId = sql.getLong(USelect.IiIIiiiiiiIiiI(""));

				// Row map first; the unit amount check and the decimal counts below overwrite
				// entries in it.
				Map<String, Object> map = HashPafNfce.getInstance().gerarMap(sql.getResultSet(), tabela);

				String unitaryAmount = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
				int quantityDecimals = Util.getCasasDecimais(sql.getBigDecimal(USelect.IiIIiiiiiiIiiI("")));
				int priceDecimals = Util.getCasasDecimais(sql.getBigDecimal(""));

				// 1 ^ 3 is 2, so a quantity decimal count below 2 becomes 2; the price count is
				// used as returned.
				if (quantityDecimals < (1 ^ 3)) {
					quantityDecimals = 2;
				}

				// An empty unit amount is replaced from a fallback column and stored in the map.
				if (Util.stringNullOrEmpty(unitaryAmount)) {
					unitaryAmount = sql.getString(Endereco.IiIIiiiiiiIiiI(""));
					map.put(USelect.IiIIiiiiiiIiiI(""), unitaryAmount);
				}

				// Both decimal counts are always put into the map, after the minimum has been
				// applied.
				map.put(Endereco.IiIIiiiiiiIiiI(""), quantityDecimals);
				map.put(USelect.IiIIiiiiiiIiiI(""), priceDecimals);

				long hash = HashPafNfce.getInstance().gerarHash(map, tabela);

				// Besides the adjusted values and the hash, three columns are set to
				// BigDecimal.ZERO on every item.
				this.upd(tabela, Item.class, lastId, new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), unitaryAmount),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), quantityDecimals),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), priceDecimals),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), BigDecimal.ZERO),
						new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), BigDecimal.ZERO),
						new ColunaUPD(USelect.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Endereco.IiIIiiiiiiIiiI(""), hash));

				updates++;
			}

			sql.close();

			if (updates != 0) {
				// Running total logged per non-empty page; the first empty page ends the final
				// table pass.
				this.logar(USelect.IiIIiiiiiiIiiI("") + (total += updates));
			} else {
				break;
			}
		} while (true);
	}

	/**
	 * USelect para consulta em produto.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectProdutos(Long lastId) {
		// Builds the paged product query: a two-argument leading column, the plain columns, two
		// three-argument column definitions, the key filter, the ordering and the row limit. The
		// list must include every label produto reads from the row.
		USelect sql = new USelect(Endereco.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		// Only keys strictly greater than lastId are returned, so the row handled last on the
		// previous page is not fetched again.
		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		// Ordering must follow the same key that the caller reads into lastId, or the paging loop
		// could skip rows or fetch them again.
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		// 1000 rows per page bound each result set; the caller keeps asking until a page comes
		// back empty.
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * USelect para consulta em saldo de estoque.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectSaldoEstoquePaf(Long lastId) {
		// Paged stock-balance query; its columns must include every label saldoEstoquePaf reads,
		// including the lot fallback column.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", "", USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		// Same key filter, ordering and 1000-row limit as the other paged queries.
		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * USelect para consulta em ordem de serviço.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectOrdemServico(Long lastId) {
		// Paged service-order query; its columns must cover the four codes and their fallback
		// columns read by ordemServico.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		// Keys above lastId only, in key order, so each page continues where the previous one
		// stopped.
		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * USelect para consulta em item de ordem de serviço.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectOrdemServicoItem(Long lastId) {
		// Paged service-order-item query; it supplies the values, fallback columns and decimal
		// sources that itensOrdemServico reads.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(""));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""),
				USelect.IiIIiiiiiiIiiI("")));

		sql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(USelect.IiIIiiiiiiIiiI("")));
		// 0x47f8 & 0x3bef is 0x3e8, which is 1000, the same page size as the other queries.
		sql.setLimit(0x47f8 & 0x3bef);

		return sql;
	}

	/**
	 * USelect para consulta em DAV.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectDav(Long lastId) {
		// Paged DAV query; its columns must cover the customer, seller and branch codes and their
		// fallback columns.
		USelect sql = new USelect(Endereco.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));

		// Strict greater-than on the key keeps the last row of the previous page out of the next
		// one.
		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * USelect para consulta em item de DAV.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectDavItem(Long lastId) {
		// Paged DAV-item query, column for column matching the values and fallbacks read by
		// itensDav.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(""));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""),
				USelect.IiIIiiiiiiIiiI("")));

		sql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(USelect.IiIIiiiiiiIiiI("")));
		// 0x67fc & 0x1beb is 0x3e8, which is 1000 rows per page.
		sql.setLimit(0x67fc & 0x1beb);

		return sql;
	}

	/**
	 * USelect para consulta em log de item de DAV.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectLogItemDav(Long lastId) {
		// Paged DAV item log query; every selected column feeds gerarMap, since logItemDav
		// replaces no values.
		USelect sql = new USelect(Endereco.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		// 0x47ea & 0x3bfd is 0x3e8, which is 1000 rows per page.
		sql.setLimit(0x47ea & 0x3bfd);

		return sql;
	}

	/**
	 * USelect para consulta em operação.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectOperacao(Long lastId) {
		// Paged operation query; it must return the entry value, exit value and CPF/CNPJ that
		// operacao reads.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		// 0x3e9 & 0x7ffe clears the low bit of 1001, giving 1000 rows per page.
		sql.setLimit(0x3e9 & 0x7ffe);

		return sql;
	}

	/**
	 * USelect para consulta em conta de cliente.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectContaCliente(Long lastId) {
		// Paged customer-account query, including the document number and its fallback column.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));

		// Keys above lastId only, ordered, 1000 per page, as the paging loop in contaCliente
		// expects.
		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * USelect para consulta em item de conta de cliente.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectItensContaCliente(Long lastId) {
		// Paged customer-account-item query; it provides the nine values checked by
		// itensContaCliente and their fallback columns.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""),
				USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")));

		// Same key filter, ordering and 1000-row limit as the other paged queries.
		sql.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * USelect para consulta em item.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectItem(Long lastId) {
		// Paged operation-item query; it supplies the unit amount, its fallback and the two
		// decimal sources read by itensOperacao.
		USelect sql = new USelect(USelect.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
		// Keys above lastId only; with the starting value of -9999 the first page begins at the
		// lowest key above that.
		sql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(USelect.IiIIiiiiiiIiiI("")));
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * USelect para consulta em meios de pagamento.
	 *
	 * @param lastId
	 *            último ID obtido na iteração anterior.
	 * @return USelect da consulta.
	 */
	private USelect getUSelectMeiosPagamento(Long lastId) {
		// Paged payment-means query; meiosPagamento hashes its rows as they come, so every column
		// here feeds the hash directly.
		USelect sql = new USelect(Endereco.IiIIiiiiiiIiiI(""));

		sql.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI("")));

		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		// Strict greater-than on the key keeps pages from overlapping.
		sql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
		sql.add(new Ordem(USelect.IiIIiiiiiiIiiI("")));
		sql.setLimit(1000);

		return sql;
	}

	/**
	 * logar mensagem.
	 *
	 * @param mensagem
	 *            mensagem a ser apresentada.
	 */
	private void logar(String mensagem) {
		// Every message goes to LogSistema at INFO level, whether or not a listener was given.
		LogSistema.escreve(Log.INFO, mensagem);

		if (this.listenerProcesso != null) {
			// The listener receives the same text only when implantar was given one; 5 >> 3 is 0,
			// passed as the second argument of mandarMensagem.
			this.listenerProcesso.mandarMensagem(mensagem, 5 >> 3);
		}
	}
}

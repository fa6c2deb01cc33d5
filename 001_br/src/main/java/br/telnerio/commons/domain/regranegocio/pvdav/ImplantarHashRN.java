/*
 * Recomputes and stores the integrity hash of every row in a long list of fiscal and commercial
 * tables, and fills blank columns from fallback columns so that each stored row and its hash
 * agree. implantar stores the progress listener, runs each table pass in a fixed order, updates
 * the version field of the control record, and logs a closing message. Most passes page through a
 * table by key: read up to 1000 rows whose key exceeds the last id seen, build the hash input from
 * the row, override some entries, hash, write the row back by id, and repeat until a batch is
 * empty. The ECF pass reads its table in one query, and the control and inclusion/exclusion steps
 * hand all their work to HashPafEcf and HashInclusaoExclusao. Every step reports progress through
 * logar, which writes to the system log and to the listener held on the shared instance.
 */
package br.telnerio.commons.domain.regranegocio.pvdav;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.pafecf.SaldoEstoquePaf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import java.util.List;
import java.util.Map;

import evdemex.Genexus.Encryption;
import evdemex.HashInclusaoExclusao;
import evdemex.HashPafEcf;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import java.math.BigDecimal;
import java.time.LocalDate;
import br.telnerio.commons.domain.pojo.LogItem;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import java.time.LocalDateTime;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.TotalizadorReducaoZ;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.TotalDiarioMeiosPagamento;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.RegistroE3Paf;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
/**
 * The suppression covers the raw Map and List declarations used by several passes, where the hash
 * map is handled without type arguments.
 */
@SuppressWarnings({"java:S3740"})
public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

    // The one shared instance, created lazily by getInstance. Because listenerProcesso lives on
    // it, every caller of implantar shares a single listener slot, and the listener set by one
    // call stays in place until the next call replaces it.
    private static ImplantarHashRN instance;

    // Returns the shared instance, constructing it on the first call and returning the same object
    // on every later call.
    public static ImplantarHashRN getInstance() {
        if (instance == null) {
            instance = new ImplantarHashRN();
        }
        return instance;
    }

    // Entry point. It stores the listener before any pass runs so that every progress message from
    // logar reaches it, then recomputes all hashes, then updates the version on the control
    // record, then logs a closing message. A runtime exception in any pass propagates out of this
    // method and skips the remaining passes, the version update and the closing message; the
    // declared checked exception can only come from saving the control record in updateVersao.
    public void implantar(ListenerProcesso processo) throws UnicoMensagemUsuarioException {
        listenerProcesso = processo;
        implantarHash();
        // Runs only after implantarHash returns normally, so the version change is recorded only
        // when every table pass finished without an exception.
        updateVersao();
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
    }

    // Loads the control record and, only when buscar returns one, sets its PAF-ECF version field
    // and saves it with the current session. When no record exists nothing is written and no error
    // is raised, so the method then returns normally without any effect.
    private void updateVersao() throws UnicoMensagemUsuarioException {
        Controle controle;
        if ((controle = ControleRN.getInstance().buscar()) != null) {
            controle.setVersaoPafECF("");
            ControleRN.getInstance().alterar(controle, SessaoUtil.getSessao());
        }
    }

    // Progress receiver set by implantar and read by logar on every message; while it is null,
    // messages go only to the system log.
    private ListenerProcesso listenerProcesso = null;

    // Runs the table passes one after another on the calling thread; each pass finishes its whole
    // paging loop, closing its last query, before the next pass starts. The order here fixes the
    // order in which tables receive their new hashes and the order of the progress messages the
    // listener sees.
    private void implantarHash() {
        atualizaHashInclusaoExclusao();
        meiosPagamento();
        controle();
        produto();
        saldoEstoque();
        saldoEstoquePaf();
        ordemServico();
        itensOrdemServico();
        dav();
        itensDav();
        logItemDav();
        ecf();
        reducaoz();
        totalizadorReducaoz();
        contaCliente();
        itensContaCliente();
        operacao();
        itensOperacao();
        documentoEcf();
        pagamento();
        trocoTef();
        notaFiscal();
        notaFiscalItens();
        registroE3();
    }

    /**
     * Implanta o hash dos registros de cada tabela controlada pelo hash de inclusão/exclusão.
     */
    private void atualizaHashInclusaoExclusao() {
        // Each table name that HashInclusaoExclusao reports is logged before its records are
        // processed, so the last message shown identifies the table being handled if that step
        // fails. An empty table list makes this step do nothing beyond the call to getTabelas.
        for (String tabela : HashInclusaoExclusao.getTabelas()) {
            logar(Evento204207.IiIIiiiiiiIiiI("") + tabela);
            HashInclusaoExclusao.implantarHashRegistrosTabela(tabela);
        }
    }

    // Wraps Encryption.encrypt64 so every pass that stores a serial number applies the same
    // transformation. The value is passed exactly as the caller read it from the row, so an empty
    // or null serial goes to encrypt64 unchanged.
    private String encriptaNumeroSerie(String numeroSerie) {
        return Encryption.encrypt64(numeroSerie);
    }

    // Writes the given columns to the single row of the table identified by id, through a UUpdate
    // built for the entity class, and closes the statement after executing it. Each call opens its
    // own Sql, so a full batch of 1000 rows issues 1000 separate updates while the batch query
    // that produced those rows is still open.
    private void upd(String tabela, Class<?> classe, Long id, ColunaUPD... upds) {
        Sql sql = new Sql(new UUpdate(tabela, classe, id, upds));
        sql.executaUpdate();
        sql.close();
    }

    // Recomputes product hashes, defaulting an empty CNPJ to that of the first branch returned by
    // FilialRN. The branch list is read once before paging starts, so every product row receives
    // the same default; when there are no branches the CNPJ stays as read from the row.
    private void produto() {
        List filiais = FilialRN.getInstance().buscarLista();
        Filial filial = null;
        // Only the first branch in the list is used as the default; with several branches the
        // others are ignored by this pass.
        if (!Util.collectionNullOrEmpty(filiais)) {
            filial = (Filial) filiais.get(0);
        }

        String nomeTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        // Starting at -1 lets the first query take rows from the lowest non-negative key upward.
        // After each row this holds that row's id, so the next query resumes past the last row
        // handled in the previous round.
        Long ultimoId = -1L;
        // Keyset paging loop: each round runs a fresh query for up to 1000 rows past ultimoId and
        // the loop ends when a round returns none. A round with fewer than 1000 rows is still
        // followed by one more query, which comes back empty and ends the pass.
        while (true) {
            Sql sql = new Sql(getUSelectProdutos(ultimoId));
            // Reset per round because the empty-round test after the inner loop is what decides
            // termination.
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                // The id read here is both the target of the update for this row and the lower
                // bound for the next round's query.
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String cnpj = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String codigoProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String nomeProduto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                // The hash input starts as a map built by HashPafEcf from the current result set
                // row for this table; the entries put below replace what the row held, so the hash
                // is taken over the corrected values rather than the raw ones.
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                // Blank CNPJ: replaced by the branch CNPJ both in the hash input and in the column
                // written back, which keeps the stored hash consistent with the stored value. When
                // no branch exists the map is left as built and the blank value is written back
                // unchanged.
                if (Util.stringNullOrEmpty(cnpj)) {
                    if (filial != null) {
                        cnpj = filial.getCnpj();
                        mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cnpj);
                    }
                }
                // Product name and code are put into the map unconditionally, with the values read
                // from their named columns, replacing whatever gerarMap stored under these keys.
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto);

                // The hash is computed only after all overrides, so it reflects exactly the values
                // written in the same update just below.
                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                // The update writes the hash together with the exact values that went into the
                // map; changing a written value without putting it into the map, or the other way
                // round, would leave a stored hash that does not match its row.
                upd(nomeTabela, Produto.class, ultimoId,
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cnpj));
            }
            // The query is closed before the next round opens a new one, so at most one batch
            // query of this pass is open at a time.
            sql.close();
            // An empty round means no key exceeds ultimoId, so every row of the table has been
            // processed and the pass ends without logging a new total.
            if (count == 0) return;
            total += count;
            // Logs the running total after each non-empty round, for example 1000, then 2000, then
            // 2350 for a table of 2350 rows.
            logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    // Recomputes stock balance hashes. The key and value columns read by name are put back into
    // the map, and an empty register value is taken from a fallback column before hashing and
    // writing.
    private void saldoEstoque() {
        String nomeTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectSaldoEstoque(ultimoId));
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                // The map is built before the individual fields are read; the puts that follow
                // replace its entries with the values read here, so those entries always come from
                // these named columns.
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                String chaveProduto = sql.getString("");
                String codigoProduto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String codigoDeposito = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String registro = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String saldo = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String custo = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), chaveProduto);
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), codigoProduto);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoDeposito);
                // Only the register value has a fallback in this pass; the fallback value goes
                // into both the map and the written column, so the hash and the row agree.
                if (Util.stringNullOrEmpty(registro)) {
                    registro = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), registro);
                }
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), custo);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), saldo);

                // Hashed after all seven map entries are set, so the hash covers the same values
                // the update writes.
                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                // All six read values plus the hash are written, so even columns without a
                // fallback are rewritten with the value just read from them.
                upd(nomeTabela, SaldoEstoque.class, ultimoId,
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), chaveProduto),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), codigoProduto),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoDeposito),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), saldo),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), custo),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), registro));
            }
            sql.close();
            // An empty round ends the pass; the total logged on the previous round is the final
            // count.
            if (count == 0) return;
            total += count;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
        }
    }

    // Same procedure as saldoEstoque for the PAF stock balance table, with its own query builder
    // and entity class. The two passes share no code, so a change to the fallback rules in one
    // does not carry over to the other.
    private void saldoEstoquePaf() {
        String nomeTabela = Evento204207.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectSaldoEstoquePaf(ultimoId));
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                ultimoId = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                // Map built from the row before the named fields are read, then overridden by them
                // below.
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                String chaveProduto = sql.getString("");
                String codigoProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String codigoDeposito = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String registro = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String saldo = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String custo = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), chaveProduto);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto);
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), codigoDeposito);
                // Only the register value falls back to an alternative column; the others are
                // written exactly as read.
                if (Util.stringNullOrEmpty(registro)) {
                    registro = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), registro);
                }
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), custo);
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), saldo);

                // The hash covers the six overridden entries plus whatever else gerarMap took from
                // the row.
                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                upd(nomeTabela, SaldoEstoquePaf.class, ultimoId,
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), chaveProduto),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), codigoDeposito),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), saldo),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), custo),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), registro));
            }
            sql.close();
            if (count == 0) return;
            total += count;
            logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    // Recomputes service order hashes. Number, series and situation each fall back to an
    // alternative column when empty, and the emission value has a replacement of its own.
    private void ordemServico() {
        String nomeTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectOrdemServico(ultimoId));
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                String numero = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String serie = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String situacao = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String emissao = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                // Each fallback updates both the local variable, which is written back, and the
                // map entry, which feeds the hash, so the two stay in step.
                if (Util.stringNullOrEmpty(numero)) {
                    numero = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numero);
                }
                if (Util.stringNullOrEmpty(serie)) {
                    serie = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serie);
                }
                if (Util.stringNullOrEmpty(situacao)) {
                    situacao = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacao);
                }
                if (Util.stringNullOrEmpty(emissao)) {
                    emissao = Evento204207.IiIIiiiiiiIiiI("");
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacao);
                }

                // Hashed after all fallbacks have been applied to the map.
                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                // Writes the hash plus the four fields; fields that were not empty are written
                // back with the value just read.
                upd(nomeTabela, OrdemServico.class, ultimoId,
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numero),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serie),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacao),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), emissao));
            }
            sql.close();
            if (count == 0) return;
            total += count;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
        }
    }


	// Recomputes service order item hashes, filling tax fields from fallback columns and storing
	// two decimal place counts alongside the hash.
	private void itensOrdemServico() {
		String chaves = Evento204207.IiIIiiiiiiIiiI("");

		logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

		long total = 0;
		Long ultimoID = -1L;
		int lidos;
		// Do-while form of the same keyset loop: up to 1000 rows past ultimoID per round, ending
		// on the first empty round.
		do {
			Sql sql = new Sql(getUSelectOrdemServicoItem(ultimoID));
			sql.executaQuery();

			lidos = 0;
			while (sql.next()) {
				ultimoID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));

				// Typed map: later entries mix Long, LocalDate, String, BigDecimal and Integer
				// values, so each value reaches the hash input with its own type.
				Map<String, Object> map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), chaves);

				Long idTipoTributacao = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				LocalDate tributacaoData = sql.getDate(Evento204207.IiIIiiiiiiIiiI(""));
				String cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				String cst = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
				String origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				BigDecimal aliquota = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
				String idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

				// The decimal place count from Util.getCasasDecimais is raised to a minimum of 2:
				// a count of 0 or 1 becomes 2, while a count of 3 stays 3.
				int quantidadeCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI("")));
				if (quantidadeCasasDecimais < 2) {
					quantidadeCasasDecimais = 2;
				}
				// The second count has no minimum, so whatever Util.getCasasDecimais returns,
				// including 0, is stored and hashed.
				int valorUnitarioCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(""));

				// Campos do HASH que vierem nulos sao preenchidos com colunas alternativas da consulta
				if (Util.longNullOuZero(idTipoTributacao)) {
					// A null or zero tax type id counts as missing, so a stored zero is replaced
					// by the fallback column just like a null.
					idTipoTributacao = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), idTipoTributacao);
				}
				if (tributacaoData == null) {
					// A null tax date is replaced from its fallback column; the fallback may
					// itself be null, which the last-resort step further down handles.
					tributacaoData = sql.getDate(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData);
				}
				if (Util.stringNullOrEmpty(cfop)) {
					// CFOP, CST, origin and unit each fall back the same way when null or empty,
					// and each replacement also goes into the map.
					cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cfop);
				}
				if (Util.stringNullOrEmpty(cst)) {
					cst = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cst);
				}
				if (Util.stringNullOrEmpty(origem)) {
					origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), origem);
				}
				if (Util.bigDecimalNullOrZero(aliquota)) {
					// A null or zero rate counts as missing, so a stored 0 rate is also replaced
					// by the fallback column's value.
					aliquota = sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), aliquota);
				}
				if (Util.stringNullOrEmpty(idUnidadeMedida)) {
					idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), idUnidadeMedida);
				}

				// Both decimal counts are put into the map after the fallbacks, replacing whatever
				// the row held under those keys.
				map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais);
				map.put(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais);

				// Last resort for the tax date: if it is still null after the fallback column, a
				// map entry is taken, and if that is null as well, today's date from
				// DataHoraFactory. This runs after the map was filled, so the date chosen here
				// goes only into the update; the map used for the hash keeps the entries it
				// already had.
				if (tributacaoData == null) {
					tributacaoData = (LocalDate) map.get(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					if (tributacaoData == null) {
						tributacaoData = DataHoraFactory.getData();
					}
				}

				// Hash computed from the fully overridden map.
				long hash = HashPafEcf.getInstance().gerarHash(map, chaves);
				// Ten columns are written in one update, with the hash last; the field values are
				// the same variables used to fill the map.
				upd(chaves, OrdemServicoItem.class, ultimoID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cfop),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), cst),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), idUnidadeMedida),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), origem),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), aliquota),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), idTipoTributacao),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash));

				// Counted after the update, so a row whose update throws is not counted; the
				// exception ends the pass in any case.
				lidos++;
			}
			sql.close();

			// An empty round means every item past the last key has been handled.
			if (lidos == 0) {
				break;
			}

			total += lidos;
			logar(Evento204207.IiIIiiiiiiIiiI("") + total);
		} while (true);
	}

	// Recomputes DAV hashes; voucher number, fiscal number and series fall back to alternative
	// columns when empty.
	private void dav() {
		String chaves = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");

		logar(Evento204207.IiIIiiiiiiIiiI(""));

		long total = 0;
		Long ultimoID = -1L;
		int lidos;
		do {
			Sql sql = new Sql(getUSelectDav(ultimoID));
			sql.executaQuery();

			lidos = 0;
			while (sql.next()) {
				ultimoID = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

				// Map built from the whole row; the three fallback puts below are the only
				// overrides in this pass.
				Map<String, Object> map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), chaves);

				String numeroVoucher = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
				String numeroFiscal = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				String serie = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));

				// Each fallback replaces both the written value and the hash input, so a DAV whose
				// three fields were all present is rewritten unchanged apart from its hash.
				if (Util.stringNullOrEmpty(numeroVoucher)) {
					numeroVoucher = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), numeroVoucher);
				}
				if (Util.stringNullOrEmpty(numeroFiscal)) {
					numeroFiscal = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), numeroFiscal);
				}
				if (Util.stringNullOrEmpty(serie)) {
					serie = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), serie);
				}
				// Hash over the row with any fallback values applied.
				long hash = HashPafEcf.getInstance().gerarHash(map, chaves);
				// Writes the hash first and then the three fields, whether or not they were
				// replaced.
				upd(chaves, Dav.class, ultimoID, new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), numeroVoucher),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numeroFiscal),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serie));

				lidos++;
			}
			sql.close();

			if (lidos == 0) {
				break;
			}

			total += lidos;
			logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
		} while (true);
	}

	// Same procedure as itensOrdemServico applied to DAV items, with natrureza in place of the tax
	// type id; the fallback order, the minimum of 2 decimal places and the date fallback chain are
	// the same.
	private void itensDav() {
		String chaves = Evento204207.IiIIiiiiiiIiiI("");

		logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

		long total = 0;
		Long ultimoID = -1L;
		int lidos;
		do {
			Sql sql = new Sql(getUSelectDavItem(ultimoID));
			sql.executaQuery();

			lidos = 0;
			while (sql.next()) {
				ultimoID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));

				Map<String, Object> map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), chaves);

				// natrureza is read as a Long; null or zero triggers its fallback below.
				Long natrureza = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				LocalDate tributacaoData = sql.getDate(Evento204207.IiIIiiiiiiIiiI(""));
				String cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				String cst = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
				String origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				BigDecimal aliquota = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
				String idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				// Quantity decimal count, raised to 2 when lower, so 0 or 1 become 2.
				int quantidadeCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI("")));
				if (quantidadeCasasDecimais < 2) {
					quantidadeCasasDecimais = 2;
				}
				// No minimum is applied to this second count.
				int valorUnitarioCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(""));

				// Campos do HASH que vierem nulos sao preenchidos com colunas alternativas da consulta
				if (Util.longNullOuZero(natrureza)) {
					natrureza = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), natrureza);
				}
				if (tributacaoData == null) {
					tributacaoData = sql.getDate(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData);
				}
				if (Util.stringNullOrEmpty(cfop)) {
					cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cfop);
				}
				if (Util.stringNullOrEmpty(cst)) {
					cst = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cst);
				}
				if (Util.stringNullOrEmpty(origem)) {
					origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), origem);
				}
				if (Util.bigDecimalNullOrZero(aliquota)) {
					aliquota = sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), aliquota);
				}
				if (Util.stringNullOrEmpty(idUnidadeMedida)) {
					idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), idUnidadeMedida);
				}

				map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais);
				map.put(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais);

				// Last-resort date: map entry, then today's date; applied after the map was
				// filled, so it reaches only the written column.
				if (tributacaoData == null) {
					tributacaoData = (LocalDate) map.get(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					if (tributacaoData == null) {
						tributacaoData = DataHoraFactory.getData();
					}
				}

				long hash = HashPafEcf.getInstance().gerarHash(map, chaves);
				// Ten columns written, the hash last, using the same variables that filled the
				// map.
				upd(chaves, DavItem.class, ultimoID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cfop),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), cst),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), idUnidadeMedida),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), origem),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), aliquota),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), natrureza),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash));

				lidos++;
			}
			sql.close();

			// An empty round ends the pass.
			if (lidos == 0) {
				break;
			}

			total += lidos;
			logar(Evento204207.IiIIiiiiiiIiiI("") + total);
		} while (true);
	}


    /**
     * Recomputes the hash of the log items, page by page, starting after the last id read,
     * until a query returns no rows.
     */
    private void logItemDav() {
        String tabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        this.logar(Evento204207.IiIIiiiiiiIiiI(""));
        long total = 0L;
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(this.getUSelectLogItemDav(ultimoId));
            sql.executaQuery();
            int registros = 0;
            while (sql.next()) {
                // No field is corrected here: the hash is taken from the row as read and only the
                // hash column is written back.
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
                long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
                registros++;
                // The hash is wrapped with Long.valueOf before being passed as a column value.
                this.upd(tabela, LogItem.class, ultimoId, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(hash)));
            }

            sql.close();
            // A round with no rows ends the pass; the previous log line holds the final total.
            if (registros == 0) {
                return;
            }

            total += registros;
            this.logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
        }
    }

    /**
     * Recomputes the hash of the client accounts, filling an empty column from its
     * fallback column before hashing.
     */
    private void contaCliente() {
        String tabela = Evento204207.IiIIiiiiiiIiiI("");
        this.logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long total = 0L;
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(this.getUSelectContaCliente(ultimoId));
            sql.executaQuery();
            int registros = 0;
            while (sql.next()) {
                // The id read here is both the update target and the next round's lower bound.
                ultimoId = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
                String texto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                // When the text is empty its fallback value also goes into the map, so the hash
                // covers the text that is written back.
                if (Util.stringNullOrEmpty(texto)) {
                    texto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto);
                }

                long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
                registros++;
                // Writes only the hash and the text column, leaving all other columns of the
                // account as they were.
                this.upd(tabela, ContaCliente.class, ultimoId, new ColunaUPD[] { new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(hash)), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto) });
            }

            sql.close();
            if (registros == 0) {
                return;
            }

            total += registros;
            this.logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    /**
     * Recomputes the hash of the client account items; each empty value is taken from
     * its fallback column and also written back.
     */
    private void itensContaCliente() {
        // Rows come from getUSelectItensContaCliente, which must list every column read by name in
        // this loop.
        String tabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        this.logar(Evento204207.IiIIiiiiiiIiiI(""));
        long total = 0L;
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(this.getUSelectItensContaCliente(ultimoId));
            sql.executaQuery();
            int registros = 0;
            while (sql.next()) {
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
                // Each of the nine fields below follows one pattern: read, test for missing, take
                // the fallback column, and put the replacement into the map.
                String texto1 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto1)) {
                    texto1 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), texto1);
                }

                // A null date triggers the fallback date column.
                LocalDate data = sql.getDate("");
                if (data == null) {
                    data = sql.getDate(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put("", data);
                }

                // A null date-time is replaced from its fallback column; both date fields are
                // written even when not replaced.
                LocalDateTime dataHora = sql.getDateTime(Evento204207.IiIIiiiiiiIiiI(""));
                if (dataHora == null) {
                    dataHora = sql.getDateTime(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), dataHora);
                }

                Long numero = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                // A null or zero number counts as missing.
                if (Util.longNullOuZero(numero)) {
                    numero = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numero);
                }

                String texto2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto2)) {
                    texto2 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), texto2);
                }

                String texto3 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto3)) {
                    texto3 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto3);
                }

                String texto4 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto4)) {
                    texto4 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), texto4);
                }

                // A zero from getInt counts as missing here, so a stored 0 is also replaced by the
                // fallback column.
                int inteiro1 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (inteiro1 == 0) {
                    inteiro1 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), inteiro1);
                }

                int inteiro2 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                if (inteiro2 == 0) {
                    inteiro2 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), inteiro2);
                }

                // The hash covers all nine fields as corrected above.
                long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
                registros++;
                // Writes the hash and all nine fields, replaced or not, in one update.
                this.upd(tabela, ContaClienteItem.class, ultimoId, new ColunaUPD[] { new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(hash)), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), texto1), new ColunaUPD("", data), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), dataHora), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), numero), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto2), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), texto3), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto4), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(inteiro1)), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(inteiro2)) });
            }

            sql.close();
            if (registros == 0) {
                return;
            }

            total += registros;
            this.logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    /**
     * Resets the fixed columns of every ECF, stores the encrypted serial number and
     * recomputes the hash.
     */
    private void ecf() {
        // Processes the ECF table without paging; all rows come from the single query below.
        String tabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        this.logar(Evento204207.IiIIiiiiiiIiiI(""));
        // The whole table is read in one query with no key condition or limit, so this pass
        // processes every ECF row from a single result set.
        Sql sql = new Sql(this.getUSelectEcf());
        sql.executaQuery();
        while (sql.next()) {
            Long id = sql.getLong("");
            String numeroSerie = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
            String campo = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
            // The map from the row is then overwritten with eight fixed values and a possible
            // default for one field, so the hash covers these forced values rather than what the
            // row held.
            Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
            // Encrypted before hashing but never put into the map; it goes only into the update.
            String numeroSerieCriptografado = this.encriptaNumeroSerie(numeroSerie);
            String valorPadrao1 = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
            map.put(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao1);
            String valorPadrao2 = "";
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao2);
            String valorPadrao3 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao3);
            String valorPadrao4 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao4);
            String valorPadrao5 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao5);
            String valorPadrao6 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao6);
            String valorPadrao7 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao7);
            String valorPadrao8 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao8);
            // Only this field keeps its stored value when present; the eight fixed values are
            // replaced unconditionally on every row.
            if (Util.stringNullOrEmpty(campo)) {
                campo = Evento204207.IiIIiiiiiiIiiI("");
                map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campo);
            }

            // The hash is computed from the map holding the fixed values.
            long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
            // The update writes the hash, the eight fixed values, the field and the encrypted
            // serial, so every row in the table ends up with the same fixed values.
            this.upd(tabela, Ecf.class, id, new ColunaUPD[] { new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(hash)), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao1), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao2), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao3), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao4), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao5), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao6), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao7), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao8), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campo), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), numeroSerieCriptografado) });
        }

        // Closed once after all rows, since this pass runs a single query.
        sql.close();
    }


    // Recomputes Z reduction hashes from each row as read, and rewrites the ECF id and the
    // encrypted serial number.
    private void reducaoz() {
        String string = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        // 3 >> 2 is 0, so the running total starts at zero.
        long count = 3 >> 2;
        // -4 >> 2 is -1, the same starting key the other passes use.
        Long lastID = new Long(-4 >> 2);
        // reads the records in batches after the last processed id until a batch comes back empty
        while (true) {
            Sql sql = new Sql(getUSelectReducaoZ(lastID));
            sql.executaQuery();
            // Per-round counter, starting at 0 because 3 >> 2 is 0.
            int cont = 3 >> 2;
            while (sql.next()) {
                lastID = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int ecfId = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                // The serial is encrypted as read from this row.
                String serieCriptografada = encriptaNumeroSerie(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                // Hashed straight from the result set without a map, so the hash is computed over
                // the row's values as read, before this update replaces the ECF id and serial
                // number.
                long hash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), string);
                // The ECF id read with getInt is written back as an int column value, together
                // with the hash and the encrypted serial.
                upd(string, ReducaoZ.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), ecfId), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serieCriptografada));
                cont++;
            }
            sql.close();
            // An empty round ends the pass.
            if (cont == 0) {
                break;
            }
            count += cont;
            // Inserting at offset 3 & 4, which is 0, puts the text before the appended total, the
            // same result as plain concatenation.
            logar(new StringBuilder().insert(3 & 4,
                    ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }

    // Same paging and hashing as reducaoz for the Z reduction totals, writing only the hash and
    // the encrypted serial number.
    private void totalizadorReducaoz() {
        String string = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        // 5 >> 3 is 0, so the total starts at zero; lastID starts at -1.
        long count = 5 >> 3;
        Long lastID = new Long(-4 >> 2);
        while (true) {
            Sql sql = new Sql(getUSelectTotalizadorReducaoZ(lastID));
            sql.executaQuery();
            int cont = 3 >> 2;
            while (sql.next()) {
                lastID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                String serieCriptografada = encriptaNumeroSerie(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                // Hash from the row as read, before the encrypted serial is written.
                long hash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), string);
                upd(string, TotalizadorReducaoZ.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serieCriptografada));
                cont++;
            }
            sql.close();
            if (cont == 0) {
                break;
            }
            count += cont;
            // 2 & 5 is 0, so the text is inserted at the start and the total follows it.
            logar(new StringBuilder().insert(2 & 5,
                    Evento204207.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }

    // Recomputes operation hashes, deriving debit and credit document type fields from which
    // amount is positive and clearing a numeric field to zero.
    private void operacao() {
        String string = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        // 3 & 4 is 0, so the total starts at zero.
        long count = 3 & 4;
        Long lastID = new Long(-4 >> 2);
        while (true) {
            Sql sql = new Sql(getUSelectOperacao(lastID));
            sql.executaQuery();
            // 3 ^ 3 is 0.
            int cont = 3 ^ 3;
            while (sql.next()) {
                lastID = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String serieCriptografada = encriptaNumeroSerie(sql.getString(Evento204207.IiIIiiiiiiIiiI("")));
                BigDecimal valorDebito = sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                BigDecimal valorCredito = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
                // The document number has its CPF/CNPJ mask removed and is written back, but it is
                // not put into the hash map.
                String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                String tipoDocumentoDebito = "";
                String tipoDocumentoCredito = "";
                String tipoDocumento = "";
                // Debit wins: if the debit amount is positive only the debit type is set; the
                // credit type is set only when debit is zero or negative and credit is positive;
                // when neither is positive both stay at their initial values. For example debit
                // 10.00 with credit 5.00 sets only the debit type. A null debit amount throws at
                // compareTo, and a null credit amount throws only when the debit amount is not
                // positive.
                if (valorDebito.compareTo(BigDecimal.ZERO) > 0) {
                    tipoDocumento = "";
                    tipoDocumentoDebito = Evento204207.IiIIiiiiiiIiiI("");
                }
                else if (valorCredito.compareTo(BigDecimal.ZERO) > 0) {
                    tipoDocumento = "";
                    tipoDocumentoCredito = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
                }
                // The map is built after the derived values, then these four entries replace its
                // content under their keys, so the hash covers the derived types and the zero
                // value.
                Map<String, Object> campos = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), string);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), tipoDocumentoDebito);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoDocumentoCredito);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoDocumento);
                long hash = HashPafEcf.getInstance().gerarHash(campos, string);
                // Seven columns are written: hash, both types, the zero value, tipoDocumento, the
                // encrypted serial and the unmasked document.
                upd(string, Operacao.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoDocumentoDebito), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tipoDocumentoCredito), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tipoDocumento), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serieCriptografada), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), documento));
                cont++;
            }
            sql.close();
            // An empty round ends the pass.
            if (cont == 0) {
                break;
            }
            count += cont;
            logar(new StringBuilder().insert(5 >> 3,
                    ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }

    // Recomputes operation item hashes, filling empty product and tax fields from fallback
    // columns, storing decimal counts, zeroing three numeric fields and storing the encrypted
    // serial.
    private void itensOperacao() {
        String string = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        // 2 & 5 is 0, so the total starts at zero.
        long count = 2 & 5;
        // ~0x270a & ~4 evaluates to -9999, a starting key below every non-negative id, so the
        // first round begins at the lowest key.
        Long lastID = new Long(~0x270a & ~4);
        while (true) {
            Sql sql = new Sql(getUSelectItem(lastID));
            sql.executaQuery();
            int cont = 3 ^ 3;
            while (sql.next()) {
                lastID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                Map<String, Object> campos = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), string);
                String serialEcf = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                // trim is called directly on the result of getString, so a null code column throws
                // NullPointerException here; the same holds for the fallback code further down.
                String cod = sql.getString(Evento204207.IiIIiiiiiiIiiI("")).trim();
                String nomeProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int tipoProduto = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                String descricao = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String codUnidade = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String ncm = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int origemProduto = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                int situacaoTributaria = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                // Encrypted from the serial as first read, before the fallback below can replace
                // the plain value.
                String serieCriptografada = encriptaNumeroSerie(serialEcf);
                int casasDecQtd = Util.getCasasDecimais(sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI("")));
                // 1 ^ 3 is 2 and -(-2) is 2: a quantity decimal count below 2 is raised to 2, as
                // in the other item passes.
                if (casasDecQtd < (1 ^ 3)) {
                    casasDecQtd = -(-2);
                }
                // No minimum applies to this second count.
                int casasDecVunit = Util.getCasasDecimais(sql.getBigDecimal(""));
                // empty fields are taken from fallback columns and replaced in the hashed data
                if (Util.stringNullOrEmpty(serialEcf)) {
                    serialEcf = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), serialEcf);
                }
                if (Util.stringNullOrEmpty(cod)) {
                    cod = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).trim();
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), cod);
                }
                if (Util.stringNullOrEmpty(nomeProduto)) {
                    nomeProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto);
                }
                // The three int fields treat 0 as missing, so a stored 0 is replaced by its
                // fallback column.
                if (tipoProduto == 0) {
                    tipoProduto = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), tipoProduto);
                }
                if (origemProduto == 0) {
                    origemProduto = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), origemProduto);
                }
                if (situacaoTributaria == 0) {
                    situacaoTributaria = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), situacaoTributaria);
                }
                if (Util.stringNullOrEmpty(descricao)) {
                    descricao = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), descricao);
                }
                if (Util.stringNullOrEmpty(codUnidade)) {
                    codUnidade = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), codUnidade);
                }
                // NCM has a two-level fallback: the alternative column, then a fixed literal; the
                // chosen value goes into the map and the update.
                if (Util.stringNullOrEmpty(ncm)) {
                    ncm = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    if (Util.stringNullOrEmpty(ncm)) {
                        ncm = "";
                    }
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), ncm);
                }
                // The decimal counts and three zero values replace their map entries after the
                // fallbacks.
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecQtd);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), casasDecVunit);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                // The hash covers every correction and forced value above.
                long hash = HashPafEcf.getInstance().gerarHash(campos, string);
                // Writes every field handled above, the three zero values, the hash and the
                // encrypted serial in one update.
                upd(string, Item.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serialEcf), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cod), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoProduto), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), origemProduto), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacaoTributaria), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), descricao), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codUnidade), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), ncm), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecQtd), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), casasDecVunit), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serieCriptografada));
                cont++;
            }
            sql.close();
            // An empty round ends the pass.
            if (cont == 0) {
                break;
            }
            count += cont;
            logar(new StringBuilder().insert(3 & 4,
                    Evento204207.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }


    // Recomputes payment hashes with fallbacks for the serial, a code and several counters, a
    // flag-dependent amount, and a counter fallback chosen by operation type.
    private void pagamento() {
        String str = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        // j is the running total and l the last key, starting at -1.
        long j = 0;
        Long l = -1L;
        // Reads in batches starting after the last id processed; stops when a batch comes back empty
        while (true) {
            Sql sql = new Sql(getUSelectPagamento(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                Map gerarMap = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), str);
                String string = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                // trim is called on the column value directly, so a null value throws
                // NullPointerException, here and in the fallback below.
                String trim = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).trim();
                String string2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                int i2 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String string3 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                int i3 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int i4 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                int i5 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                // The flag is true for any positive value of this int column; zero or negative
                // leaves it false.
                boolean z = sql.getInt(Evento204207.IiIIiiiiiiIiiI("")) > 0;
                String str2 = "";
                BigDecimal bigDecimal = BigDecimal.ZERO;
                // The operation type is looked up by the int id from the row; if EnumUtils yields
                // null or a type outside the three checked below, the else branch applies.
                TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, Integer.valueOf(sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))));
                // Encrypted before the fallback on the next lines, so the stored encrypted serial
                // comes from the primary column even when the fallback replaces the plain value.
                String encriptaNumeroSerie = encriptaNumeroSerie(string);
                if (Util.stringNullOrEmpty(string)) {
                    string = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string);
                }
                if (Util.stringNullOrEmpty(trim)) {
                    trim = sql.getString(Evento204207.IiIIiiiiiiIiiI("")).trim();
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), trim);
                }
                if (Util.stringNullOrEmpty(string2)) {
                    string2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string2);
                }
                // A zero counter is replaced from its fallback column.
                if (i2 == 0) {
                    i2 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(i2));
                }
                if (Util.stringNullOrEmpty(string3)) {
                    string3 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string3);
                }
                // Util.intNullOuZero treats 0 as missing, like the explicit == 0 check above.
                if (Util.intNullOuZero(i3)) {
                    i3 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(i3));
                }
                // When the flag is set the amount is read from its column; otherwise it stays at
                // BigDecimal.ZERO. Both the text and the amount are put into the map in either
                // case.
                if (z) {
                    str2 = "";
                    bigDecimal = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
                }
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str2);
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), bigDecimal);
                // Sales, pre-sale discharge and loyalty card redemption use one counter with its
                // fallback; every other type, including null, uses the other counter. In each
                // branch the fallback also forces a companion map entry to 0, and the map is left
                // untouched when the counter was already nonzero.
                if (tipoOperacao == TipoOperacao.VENDA || tipoOperacao == TipoOperacao.DESCARGA_PREVENDAS || tipoOperacao == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
                    if (i4 == 0) {
                        i4 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                        gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i4));
                        gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 0);
                    }
                } else if (i5 == 0) {
                    i5 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 0);
                    gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i5));
                }
                // Alias for str2, so the written text equals the one put into the map.
                String str3 = str2;
                // The hash covers every override made above.
                long gerarHash = HashPafEcf.getInstance().gerarHash(gerarMap, str);
                Class<Pagamento> cls = Pagamento.class;
                // Twelve columns: the corrected values, both counters, the flag-dependent text and
                // amount, the hash and the encrypted serial.
                ColunaUPD[] colunaUPDArr = new ColunaUPD[12];
                colunaUPDArr[0] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string);
                colunaUPDArr[1] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), trim);
                colunaUPDArr[2] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string2);
                colunaUPDArr[3] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i2));
                colunaUPDArr[4] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string3);
                colunaUPDArr[5] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i3));
                colunaUPDArr[6] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(i4));
                colunaUPDArr[7] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i5));
                colunaUPDArr[8] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str3);
                colunaUPDArr[9] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), bigDecimal);
                colunaUPDArr[10] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                colunaUPDArr[11] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), encriptaNumeroSerie);
                // Counted before the update here, unlike several other passes; an exception from
                // the update still ends the pass.
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            // An empty round ends the pass.
            if (i == 0) {
                return;
            }
            j += i;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + j);
        }
    }

    // Recomputes ECF document hashes from each row as read and stores the encrypted serial number.
    private void documentoEcf() {
        String str = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectDocumentoEcf(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(Evento204207.IiIIiiiiiiIiiI("")));
                String encriptaNumeroSerie = encriptaNumeroSerie(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                // The hash comes straight from the result set, so it covers the serial as read,
                // not the encrypted value written beside it.
                long gerarHash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), str);
                Class<DocumentoEcf> cls = DocumentoEcf.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[2];
                colunaUPDArr[0] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                colunaUPDArr[1] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), encriptaNumeroSerie);
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            // An empty round ends the pass.
            if (i == 0) {
                return;
            }
            j += i;
            logar(Evento204207.IiIIiiiiiiIiiI("") + j);
        }
    }

    // Recomputes the hash of the daily payment-method totals from each row as read; only the hash
    // column is written.
    private void meiosPagamento() {
        String str = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectMeiosPagamento(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                // No map and no overrides: the hash depends only on the row's stored values.
                long gerarHash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), str);
                Class<TotalDiarioMeiosPagamento> cls = TotalDiarioMeiosPagamento.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[1];
                colunaUPDArr[0] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            // An empty round ends the pass.
            if (i == 0) {
                return;
            }
            j += i;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + j);
        }
    }

    // Recomputes change hashes from each row as read, writing only the hash column.
    private void trocoTef() {
        String str = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectTrocoTef(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(Evento204207.IiIIiiiiiiIiiI("")));
                // Hashed straight from the result set; no field is corrected in this pass.
                long gerarHash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), str);
                Class<TrocoTef> cls = TrocoTef.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[1];
                colunaUPDArr[0] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            // An empty round ends the pass.
            if (i == 0) {
                return;
            }
            j += i;
            logar(Evento204207.IiIIiiiiiiIiiI("") + j);
        }
    }

    // Recomputes invoice hashes, setting one type field when an amount is positive, zeroing a
    // numeric field and storing the unmasked CPF/CNPJ.
    private void notaFiscal() {
        String str = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectNotaFiscal(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                BigDecimal bigDecimal = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
                // The mask is removed before the value is used, and the unmasked value goes into
                // both the map and the update.
                String limpaMascaraCpfCnpjAlfaNumerico = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                String str2 = "";
                String str3 = "";
                String str4 = "";
                // A null amount throws at compareTo; a zero or negative amount leaves both fields
                // at their initial values.
                if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                    str3 = "";
                    str4 = Evento204207.IiIIiiiiiiIiiI("");
                }
                // Six map overrides, including the unmasked document, so unlike operacao the
                // document value here is part of the hash input.
                Map gerarMap = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), str);
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str4);
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), str2);
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), str3);
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "");
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), limpaMascaraCpfCnpjAlfaNumerico);
                // The hash is computed after all six overrides.
                long gerarHash = HashPafEcf.getInstance().gerarHash(gerarMap, str);
                String str5 = "";
                Class<NotaFiscal> cls = NotaFiscal.class;
                // Seven columns: the hash, the derived fields, the zero value, the unmasked
                // document and str5 last.
                ColunaUPD[] colunaUPDArr = new ColunaUPD[7];
                colunaUPDArr[0] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                colunaUPDArr[1] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), str4);
                colunaUPDArr[2] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str2);
                colunaUPDArr[3] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                colunaUPDArr[4] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str3);
                colunaUPDArr[5] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), limpaMascaraCpfCnpjAlfaNumerico);
                colunaUPDArr[6] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str5);
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            // An empty round ends the pass.
            if (i == 0) {
                return;
            }
            j += i;
            logar(Evento204207.IiIIiiiiiiIiiI("") + j);
        }
    }

    // Recomputes invoice item hashes, storing the decimal counts, the unmasked CPF/CNPJ, a date,
    // three text values and a fixed value, each placed in both the map and the update.
    private void notaFiscalItens()
    {
        String campoTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));

        long contador = 0;
        // -9999 is below every non-negative key, so the first round starts at the lowest key.
        Long ultimoId = -9999L;

        // processa em lotes a partir do último id lido, até não haver mais registros
        for (;;)
        {
            Sql sql = new Sql(getUSelectNotaFiscalItem(ultimoId));
            sql.executaQuery();

            int lidos = 0;
            while (sql.next())
            {
                // The id read here is the update target and the next round's lower bound.
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map<String, Object> itemConteudo = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), campoTabela);

                // The mask is removed before the value goes into the map and the update.
                String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(Evento204207.IiIIiiiiiiIiiI("")));
                String campoTexto1 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String campoTexto2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String campoTexto3 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

                LocalDate data = sql.getDate(Evento204207.IiIIiiiiiiIiiI(""));

                // no mínimo duas casas decimais
                int casasDecimais = Util.getCasasDecimais(sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                if (casasDecimais < 2)
                    casasDecimais = 2;

                // No minimum applies to the second count.
                int casasDecimais2 = Util.getCasasDecimais(sql.getBigDecimal(""));

                // ajusta os campos do mapa antes de gerar o hash
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), casasDecimais);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecimais2);
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), cpfCnpj);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), data);
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), campoTexto1);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campoTexto2);
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), campoTexto3);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "");

                // Computed after all eight overrides, so it matches the values written below.
                long hashNEW = HashPafEcf.getInstance().gerarHash(itemConteudo, campoTabela);

                // atualiza no banco
                upd(campoTabela, NotaFiscalItem.class, ultimoId, //
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), casasDecimais),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecimais2),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), cpfCnpj),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), data),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), campoTexto1),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campoTexto2),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), campoTexto3),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), ""),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hashNEW));
                // Counted after the update, so a failing row is not counted.
                lidos++;
            }
            sql.close();
            // An empty round ends the pass.
            if (lidos == 0)
                return;
            contador += lidos;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + contador);
        }
    }

    /**
     * Salva os hashes dos registros E3.
     */
    private void registroE3()
    {
        String campoTabela = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

        long contador = 0;
        Long ultimoId = -1L;

        for (;;)
        {
            Sql sql = new Sql(getUSelectRegistroE3(ultimoId));
            sql.executaQuery();

            int lidos = 0;
            while (sql.next())
            {
                ultimoId = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                // Hash from the row as read; only the hash column of the E3 record changes.
                long hashNEW = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), campoTabela);

                upd(campoTabela, RegistroE3Paf.class, ultimoId, //
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hashNEW)//
                );
                lidos++;
            }
            sql.close();
            // An empty round ends the pass.
            if (lidos == 0)
                return;

            contador += lidos;
            logar(Evento204207.IiIIiiiiiiIiiI("") + contador);
        }
    }

    // Hands all the work to HashPafEcf.gerarHashControle; runs as the third step of implantarHash,
    // after the payment-method totals.
    private void controle()
    {
        HashPafEcf.getInstance().gerarHashControle();
    }

    // Builds the batch query for the product pass: the listed columns, a key greater than
    // ultimoId, an ordering and a limit of 1000. Every name that produto reads with getString or
    // getLong must be selected here, and gerarMap receives the result set positioned on each row
    // of this query.
    private USelect getUSelectProdutos(Long ultimoId)
    {
        USelect usql = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        // Keyset condition: only keys strictly greater than the last one seen, so no row is read
        // twice across rounds as long as the ordering follows the same key.
        usql.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        usql.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        // 1000 rows per round bounds the size of each result set; changing it changes only the
        // number of rounds and of progress messages.
        usql.setLimit(1000);
        return usql;
    }

    // Batch query for the stock balance pass; the columns read by name in saldoEstoque, including
    // the fallback register column, must be selected here.
    private USelect getUSelectSaldoEstoque(Long ultimoId)
    {
        USelect usql = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", "", new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        // Rows past the last key, in key order, up to 1000 per round.
        usql.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        usql.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        usql.setLimit(1000);
        return usql;
    }


	// Batch query for the PAF stock balance pass, built with the same shape as the stock balance
	// query.
	private USelect getUSelectSaldoEstoquePaf(Long ultimoId) {
		USelect usel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		// Rows past the last key, in key order, up to 1000 per round.
		usel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
		usel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
		usel.setLimit(1000);
		return usel;
	}

	// Batch query for the service order pass; it must include the primary and fallback columns
	// that ordemServico reads.
	private USelect getUSelectOrdemServico(Long ultimoId) {
		USelect usel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		// Rows past the last key, in key order, up to 1000 per round.
		usel.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
		usel.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.setLimit(1000);
		return usel;
	}

	// Batch query for the service order item pass; the tax, fallback and decimal source columns
	// read by itensOrdemServico must all be selected.
	private USelect getUSelectOrdemServicoItem(Long ultimoId) {
		USelect usel = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		// Rows past the last key, in key order, up to 1000 per round.
		usel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
		usel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
		usel.setLimit(1000);
		return usel;
	}


    // Reads at most 1000 rows past the given id, in batches.
    private USelect getUSelectDav(Long ultimoId) {
        // Selects the columns read by dav, including the three fallback columns.
        USelect sel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        sel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        sel.setLimit(1000);
        return sel;
    }

    // Batch query for the DAV item pass, with the same column roles as the service order item
    // query.
    private USelect getUSelectDavItem(Long ultimoId) {
        USelect sel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        // Rows past the last key, in key order, up to 1000 per round.
        sel.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        sel.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.setLimit(1000);
        return sel;
    }

    // Batch query for the log item pass; since no field is read by name except the id, the
    // selected columns are what gerarMap can take into the hash.
    private USelect getUSelectLogItemDav(Long ultimoId) {
        USelect sel = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        // Rows past the last key, in key order, up to 1000 per round.
        sel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        sel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        sel.setLimit(1000);
        return sel;
    }

    // Unlike the other builders, no condition, order or limit is added, which is why ecf() makes a
    // single pass over all rows.
    private USelect getUSelectEcf() {
        USelect sel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        return sel;
    }

    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectReducaoZ(Long ultimoId)
    {
        USelect select = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));

        // Keys strictly greater than the last one seen.
        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectTotalizadorReducaoZ(Long ultimoId)
    {
        USelect select = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

        // Keys strictly greater than the last one seen.
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectOperacao(Long ultimoId)
    {
        USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        // Keys strictly greater than the last one seen.
        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectContaCliente(Long ultimoId)
    {
        USelect select = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        // Keys strictly greater than the last one seen.
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectItensContaCliente(Long ultimoId)
    {
        USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI("")); 
        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        // Keys strictly greater than the last one seen.
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }


    // Batch query for the operation item pass; the parameter is the lower bound for the key
    // condition, which the other builders name ultimoId or valorReferencia.
    private USelect getUSelectItem(Long limiteInferior) {
        USelect uSelect = new USelect( Evento204207.IiIIiiiiiiIiiI("") );
        uSelect.add(new ColunaSQL( "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( "" ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( "" ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        // Keys strictly greater than the lower bound, in key order, up to 1000 per round.
        uSelect.add(new Condicao (ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, limiteInferior));
        uSelect.add(new Ordem (  Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.setLimit(1000);
        return uSelect;
    }

    // Batch query for the payment pass; it must include the primary and fallback columns, the
    // flag, the amount and the operation type id read by pagamento.
    private USelect getUSelectPagamento(Long limiteInferior) {
        USelect uSelect = new USelect( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") );
        uSelect.add(new ColunaSQL( "", Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))  );
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        // Keys strictly greater than the lower bound, in key order, up to 1000 per round.
        uSelect.add(new Condicao (ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, limiteInferior));
        uSelect.add(new Ordem ( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.setLimit(1000);
        return uSelect;
    }

    // Batch query for the ECF document pass.
    private USelect getUSelectDocumentoEcf(Long limiteInferior) {
        USelect uSelect = new USelect( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") );
        uSelect.add(new ColunaSQL( "", Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(  Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL(  ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        // Keys strictly greater than the lower bound, in key order, up to 1000 per round.
        uSelect.add(new Condicao (ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, limiteInferior));
        uSelect.add(new Ordem ( Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.setLimit(1000);
        return uSelect;
    }


	// Batch query for the payment-method totals pass.
	private USelect getUSelectMeiosPagamento(Long valorReferencia) {
		USelect pSelect = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		// Keys strictly greater than the reference value, in key order, up to 1000 per round.
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Ordem(Evento204207.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	// Batch query for the change pass.
	private USelect getUSelectTrocoTef(Long valorReferencia) {
		USelect pSelect = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		// Keys strictly greater than the reference value, in key order, up to 1000 per round.
		pSelect.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	// Batch query for the invoice pass.
	private USelect getUSelectNotaFiscal(Long valorReferencia) {
		USelect pSelect = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		// Besides the key condition, a Referencia and an equality condition restrict the invoices
		// read, so rows not meeting them keep their stored hash.
		pSelect.add(new Referencia(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		pSelect.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	// Batch query for the invoice item pass.
	private USelect getUSelectNotaFiscalItem(Long valorReferencia) {
		USelect pSelect = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") }));
		// As in the invoice query, a Referencia and an equality condition limit which items are
		// rehashed; the others keep their stored hash.
		pSelect.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		pSelect.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		pSelect.add(new Ordem(Evento204207.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	// Batch query for the E3 record pass.
	private USelect getUSelectRegistroE3(Long valorReferencia) {
		USelect pSelect = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		// Keys strictly greater than the reference value, in key order, up to 1000 per round.
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Ordem(Evento204207.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}
	// Writes the text to the system log at INFO level and, when a listener is set, also sends it
	// to the listener with 0 as the second argument.
	private void logar(String pTexto) {
		LogSistema.escreve(Log.INFO, pTexto);
		// The null check lets the passes run with no listener attached; messages then go only to
		// the system log.
		if (listenerProcesso != null) {
			listenerProcesso.mandarMensagem(pTexto, 0);
		}
	}
}

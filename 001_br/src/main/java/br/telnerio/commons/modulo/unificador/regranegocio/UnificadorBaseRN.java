/*
 * Copies the records of one or more source databases into the database behind ConnectionSql,
 * reusing destination records that already match and inserting the rest. unificarBases walks each
 * source through a fixed order of record kinds: branches, payment conditions, entities, units,
 * products, stock balances, DAVs, series, CFOPs, notes, operations, Z reductions, stock movements,
 * users, financial records, financial events, accounts and ECF documents. Each match or insert
 * fills a source-to-destination map of ids or codes, and each later copy resolves its foreign keys
 * through the getXxxAtualizado methods, which fall back to the source value when nothing is
 * mapped. Every insert goes through executaSql, which builds the statement from the source row's
 * column metadata and replaces selected columns with the translated values. The maps are rebuilt
 * for each source, while all inserts for all sources share one transaction that is committed at
 * the end or rolled back on SQLException.
 */
package br.telnerio.commons.modulo.unificador.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;

/**
 * All mapping state lives in instance fields of one shared object, so the getXxxAtualizado methods
 * only answer for the source base that unificarBases is currently processing, and they return the
 * raw source value for anything not mapped yet.
 */
public class UnificadorBaseRN {

    /**
     * Maps a source branch id to a destination branch id. It is filled when a branch is matched by
     * CNPJ/CPF or inserted by incluirFilial, and series, notes, stock rows, DAVs, financial rows
     * and accounts resolve their branch through getIdFilialAtualizado.
     */
    private HashMap<Long, Long> deParaIdFilial;
    /**
     * Maps a source product id to a destination product id. It is filled by any of the three
     * product matches (EAN, caller-named column, name) or by incluirProduto, and read by the
     * barcode, supplier, serial, stock, DAV item and note item copies.
     */
    private HashMap<Long, Long> deParaIdProduto;
    /**
     * Maps a source unit id to a destination unit id. It is set when a unit is found by code or
     * description or inserted by incluirUnidadeMedida, and products, DAV items and note items
     * translate their unit columns through it.
     */
    private HashMap<Long, Long> deParaIdUnidadeMedida;
    /**
     * Maps a source entity id to a destination entity id. It has the most fill paths (CPF/CNPJ,
     * company name or name, caller-named external column, insertion) and the most readers:
     * products, entity children, notes, DAVs, financial records and events.
     */
    private HashMap<Long, Long> deParaIdEntidade;
    /**
     * Maps a source note id to a destination note id. It is filled while the note stage walks its
     * rows, so a note that refers to another note resolves it only if that other note was handled
     * earlier in the same pass.
     */
    private HashMap<Long, Long> deParaIdNotaFiscal;
    /**
     * Maps a source operation id to a destination operation id. Operation items, receipts,
     * payments, stock movements of kind 1 and financial records of origin kind 1 read it.
     */
    private HashMap<Long, Long> deParaIdOperacao;
    /**
     * Maps a source Z reduction id to a destination id, so the totalizer rows copied right after
     * each new reduction point at that new reduction.
     */
    private HashMap<Long, Long> deParaIdReducaoZ;
    /**
     * Keyed by the source id of each copied note item, read from the item row after its insert.
     * Only stock movements of kind 2 consult it.
     */
    private HashMap<Long, Long> deParaIdItemNotaFiscal;
    /**
     * Keyed by the source id of each copied operation item. Stock movements of kind 1 resolve
     * their item column through getIdItemAtualizado, which reads this map.
     */
    private HashMap<Long, Long> deParaIdItemOperacao;
    /**
     * Maps a source financial record id to a destination id, on a match or on an insert. Financial
     * entries, events, receipts and the origin and destination event links read it.
     */
    private HashMap<Long, Long> deParaIdFinanceiro;
    /**
     * Filled only by incluirFinanceiroLancamento, which means only entries of financial records
     * copied in this base are mapped; other entry ids fall back to their source value.
     */
    private HashMap<Long, Long> deParaIdFinanceiroLancamento;
    /**
     * Maps a source financial event id to a destination id, on a match or on an insert. Account
     * entries and the event origin and destination links translate through it.
     */
    private HashMap<Long, Long> deParaIdEventoFinanceiro;
    /**
     * Filled only by incluirUsuario, because users are always inserted and never matched. DAVs,
     * DAV items and account entries read it.
     */
    private HashMap<Long, Long> deParaIdUsuario;
    /**
     * Filled by incluirContaCorrente for every source account, since accounts are always inserted.
     * Billing parameters and account entries read it.
     */
    private HashMap<Long, Long> deParaIdContaCorrente;
    /**
     * Keyed by the source id of each copied account entry. The event destination links, copied in
     * the second pass over entries, read it.
     */
    private HashMap<Long, Long> deParaIdContaCorrenteLancamento;
    /**
     * Maps a source CFOP id to a destination id, on a code match or by incluirCFOP. Notes and note
     * items translate their CFOP columns through it.
     */
    private HashMap<Long, Long> deParaIdCFOP;
    /**
     * Maps a source series id to a destination id. incluirNotaFiscal consults it only in the
     * branch where the series column gets translated.
     */
    private HashMap<Long, Long> deParaIdSerie;
    /**
     * Maps a source payment condition id to a destination id. Conditions are matched by their
     * terms text or inserted, and DAVs and notes read the map.
     */
    private HashMap<Long, Long> deParaIdCondicaoPagamento;
    /**
     * Maps a source DAV id to a destination id. The DAV items copied right after each DAV read it
     * through getIdDavAtualizado.
     */
    private HashMap<Long, Long> deParaIdDav;
    /**
     * Filled by incluirItemDav with the generated id of each copied DAV item, keyed by the item's
     * source id.
     */
    private HashMap<Long, Long> deParaIdItemDav;

    /**
     * Maps a source product code to a destination code. It is kept beside the id map because
     * operation items refer to products by code rather than by id.
     */
    private HashMap<String, String> deParaCodigoProduto;
    /**
     * Maps a source branch code to a destination code. Operations and Z reductions find their
     * branch by code, so the branch stage must fill this before those stages run.
     */
    private HashMap<String, String> deParaCodigoFilial;
    /**
     * Maps a source entity code to a destination code. Operations, operation items and receipts
     * carry entity codes instead of ids and use this map.
     */
    private HashMap<String, String> deParaCodigoEntidade;

    /**
     * Created at the start of each unificarBases call. atualizaBaseDados reads the DBMS type from
     * it, so it must exist before that method runs.
     */
    private UnicoProperties unicoProperties;

    /**
     * Created lazily by getInstance and reused by every later call.
     */
    private static UnificadorBaseRN instance;

    /**
     * Private, so getInstance is the only way to get the object. The maps stay null until
     * unificarBases assigns them, so a getXxxAtualizado call made before that throws
     * NullPointerException.
     */
    private UnificadorBaseRN() {

    }

    /**
     * Checks the static field and builds the object on the first call. Later calls return the same
     * object, along with whatever maps the last unification left in it.
     */
    public static UnificadorBaseRN getInstance() {
        if (instance == null) {
            instance = new UnificadorBaseRN();
        }
        return instance;
    }

    /**
     * Copies the records of every source base into the destination, one stage per record kind in a
     * fixed order, so each stage can translate foreign keys through maps that earlier stages
     * filled. The EAN column pair enables an extra product match on caller-chosen columns, and the
     * entity column pair does the same for entities; if either name of a pair is null or empty,
     * that match is skipped. The result is the inserted rows plus the maps left in the instance.
     */
    public void unificarBases(Sessao sessao,
                              ListenerProgresso listener,
                              List<HashMap<String, Object>> bases,
                              String coluna_ean_origem,
                              String coluna_ean_destino,
                              String coluna_id_entidade_origem,
                              String coluna_id_entidade_destino) throws UnicoMensagemUsuarioException {

        // Only SQLException is caught here, and only that exception triggers the rollback below.
        // UnicoException raised inside the helper methods propagates without passing through it.
        try {

            // A null or empty list is rejected with a user-facing message before any connection or
            // transaction is opened.
            if (Util.listNullOrEmpty(bases)) {
                throw new UnicoMensagemUsuarioException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""));
            }

            // This must come before atualizaBaseDados, which reads the DBMS type from these
            // properties.
            unicoProperties = new UnicoProperties();

            // atualiza a estrutura de cada base de origem antes da unificação
            atualizaBaseDados(bases);

            // The transaction starts only after every source structure has been updated, so those
            // updates are outside it. Everything inserted for all bases then commits or rolls back
            // together.
            ConnectionSql.inicioTransacao();

            // Each entry describes one source base through host, database and port values read by
            // key. Every stage below runs once for each entry, in list order.
            for (HashMap<String, Object> hashParametro : bases) {

                String host = (String) hashParametro.get(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                String banco = (String) hashParametro.get(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                String porta = (String) hashParametro.get(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                // The DBMS type comes from the properties rather than from the base's entry, so
                // every source is opened with the same type.
                SGBD sgbdUnico = EnumUtils.getPorId(SGBD.class, unicoProperties.getProperty(""));

                // This connection only reads source rows. Generated destination ids are read from
                // ConnectionSql.getConnection() instead.
                Connection conexao = Util.getConexao(sgbdUnico, host, banco, porta, false);

                // The maps are recreated for every base, so a source id is never resolved through
                // another base's mappings. The mappings of the previous base are lost at this
                // point.
                deParaIdFilial = new HashMap<Long, Long>();
                deParaIdProduto = new HashMap<Long, Long>();
                deParaIdUnidadeMedida = new HashMap<Long, Long>();
                deParaIdEntidade = new HashMap<Long, Long>();
                deParaIdNotaFiscal = new HashMap<Long, Long>();
                deParaIdReducaoZ = new HashMap<Long, Long>();
                deParaIdOperacao = new HashMap<Long, Long>();
                deParaIdItemNotaFiscal = new HashMap<Long, Long>();
                deParaIdItemOperacao = new HashMap<Long, Long>();
                deParaIdFinanceiro = new HashMap<Long, Long>();
                deParaIdFinanceiroLancamento = new HashMap<Long, Long>();
                deParaIdEventoFinanceiro = new HashMap<Long, Long>();
                deParaIdUsuario = new HashMap<Long, Long>();
                deParaIdContaCorrente = new HashMap<Long, Long>();
                deParaIdContaCorrenteLancamento = new HashMap<Long, Long>();
                deParaIdCFOP = new HashMap<Long, Long>();
                deParaIdSerie = new HashMap<Long, Long>();
                deParaIdCondicaoPagamento = new HashMap<Long, Long>();
                deParaIdDav = new HashMap<Long, Long>();
                deParaIdItemDav = new HashMap<Long, Long>();

                deParaCodigoFilial = new HashMap<String, String>();
                deParaCodigoProduto = new HashMap<String, String>();
                deParaCodigoEntidade = new HashMap<String, String>();

                // Both counters are reused by every stage: quantidade holds the stage's row count
                // for the progress bar, and i holds the one-based position of the current row.
                int quantidade = 0;
                int i = 1;

                // Branch stage. Every stage follows the same pattern: set the title, count the
                // rows to size the progress bar, then walk the rows and either match each one in
                // the destination or copy it.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, "");
                listener.setProgressoMaximo(quantidade);

                PreparedStatement pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                ResultSet rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    // The source id and code are both kept, so the id map and the code map can be
                    // filled whether the branch is matched or inserted.
                    Long id_filial_origem = rs.getLong("");
                    String codigo_origem = rs.getString("");
                    boolean possuiFilial = false;
                    String cnpj = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String cpf = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // A branch counts as present when the destination has one with the same CNPJ
                    // or CPF. The code map then points the source code at the existing branch's
                    // code.
                    Filial filial = FilialRN.getInstance().buscarFilialPorCnpj(cnpj, cpf);
                    if (filial != null) {
                        possuiFilial = true;
                        deParaIdFilial.put(id_filial_origem, filial.getId());
                        deParaCodigoFilial.put(codigo_origem, filial.getCodigo());
                    }
                    // The result set is still positioned on this row, so incluirFilial copies
                    // exactly the current branch.
                    if (!possuiFilial) {
                        incluirFilial(sessao, id_filial_origem, codigo_origem, rs);
                    }
                }
                // Closed before the next stage reassigns pstm and rs; the same two variables serve
                // every top-level stage.
                rs.close();
                pstm.close();

                // Payment condition stage. Conditions are matched only by their terms text and
                // have no code map, so only the id map is filled.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_condicao_pagamento_origem = rs.getLong("");
                    String codigo_origem = rs.getString("");
                    boolean possuiCondicaoPagamento = false;
                    String prazos = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // Two conditions with equal terms but different codes count as the same, and
                    // the source code is then dropped.
                    CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorPrazos(prazos);
                    if (condicaoPagamento != null) {
                        possuiCondicaoPagamento = true;
                        deParaIdCondicaoPagamento.put(id_condicao_pagamento_origem, condicaoPagamento.getId());
                    }
                    if (!possuiCondicaoPagamento) {
                        // The condition is inserted under a code that verificaCodigo has checked
                        // against the destination.
                        incluirCondicaoPagamento(sessao, id_condicao_pagamento_origem, codigo_origem, rs);
                    }
                }
                rs.close();
                pstm.close();

                // Entity stage, with the most elaborate matching: document number first, then
                // company name or name, then an optional caller-named column. Only when all of
                // these fail is the entity inserted together with its child tables.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_entidade_origem = rs.getLong("");
                    String codigo_origem = rs.getString("");
                    String razaoSocial = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    String nome = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    boolean possuiEntidade = false;
                    String cpfCnpj = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // The document lookup runs only when something remains after the mask is
                    // removed, so a value made only of mask characters falls through to the name
                    // lookups.
                    if (!Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj))) {
                        Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cpfCnpj);
                        if (entidade != null) {
                            possuiEntidade = true;
                            deParaIdEntidade.put(id_entidade_origem, entidade.getId());
                            deParaCodigoEntidade.put(codigo_origem, entidade.getCodigo());
                        }
                    }

                    if (!possuiEntidade) {

                        Entidade entidade = null;

                        // Company name takes priority over name. When a company name is present
                        // the name is never tried, even if the company-name lookup finds nothing.
                        if (!Util.stringNullOrEmpty(razaoSocial)) {
                            entidade = EntidadeRN.getInstance().buscarPorRazaoSocial(razaoSocial);
                        } else if (!Util.stringNullOrEmpty(nome)) {
                            entidade = EntidadeRN.getInstance().buscarPorNome(nome);
                        }

                        if (entidade != null) {
                            possuiEntidade = true;
                            deParaIdEntidade.put(id_entidade_origem, entidade.getId());
                            deParaCodigoEntidade.put(codigo_origem, entidade.getCodigo());
                        } else {
                            // Both column names are required. The source value is read from the
                            // first column, and the destination query filters the second column by
                            // equality with that value.
                            if (!Util.stringNullOrEmpty(coluna_id_entidade_origem) && !Util.stringNullOrEmpty(coluna_id_entidade_destino)) {
                                // Read as text whatever the column type, and passed as the
                                // comparison value.
                                String id_entidade_origem_ext = rs.getString(coluna_id_entidade_origem);

                                // Queries the destination through USelect. The two plain columns
                                // supply the id and code that fill the maps if a row is found.
                                USelect select = new USelect(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                                select.add(new ColunaSQL(""));
                                select.add(new ColunaSQL(""));
                                select.add(new Referencia(coluna_id_entidade_destino));
                                select.add(new Condicao(coluna_id_entidade_destino, Operador.IGUAL, id_entidade_origem_ext));

                                Sql sql = new Sql(select);
                                sql.executaQuery();
                                // Only the first row is used, so if several destination entities
                                // share the value, whichever row the query returns first wins.
                                if (sql.next()) {
                                    possuiEntidade = true;
                                    deParaIdEntidade.put(id_entidade_origem, sql.getLong(""));
                                    deParaCodigoEntidade.put(codigo_origem, sql.getString(""));
                                }
                                // Closed whether or not a row was found.
                                sql.close();
                            }
                        }
                    }

                    // Insertion also copies the four child tables keyed by this entity's source
                    // id. incluirEntidade has already recorded the new id, so the entity columns
                    // of the children translate to it.
                    if (!possuiEntidade) {
                        incluirEntidade(sessao, id_entidade_origem, codigo_origem, rs);

                        // sub-tabelas

                        PreparedStatement pstmDependente = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                        // Parameter 1 of each child query is the source entity id, and each child
                        // statement is closed before the next one is prepared.
                        pstmDependente.setLong(1, id_entidade_origem);
                        ResultSet rsDependente = pstmDependente.executeQuery();
                        while (rsDependente.next()) {
                            // Each dependent row carries two entity columns, and both are
                            // translated. A reference to an entity the stage has not reached yet
                            // keeps its source id.
                            incluirDependente(rsDependente);
                        }
                        rsDependente.close();
                        pstmDependente.close();

                        // Contacts, finalizers and credit limits follow the same pattern, each
                        // with one translated entity column and no map entry of their own.
                        PreparedStatement pstmContato = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                        pstmContato.setLong(1, id_entidade_origem);
                        ResultSet rsContato = pstmContato.executeQuery();
                        while (rsContato.next()) {
                            incluirContato(rsContato);
                        }
                        rsContato.close();
                        pstmContato.close();

                        PreparedStatement pstmFinalizador = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                        pstmFinalizador.setLong(1, id_entidade_origem);
                        ResultSet rsFinalizador = pstmFinalizador.executeQuery();
                        while (rsFinalizador.next()) {
                            incluirFinalizador(rsFinalizador);
                        }
                        rsFinalizador.close();
                        pstmFinalizador.close();

                        PreparedStatement pstmLimiteCredito = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                        pstmLimiteCredito.setLong(1, id_entidade_origem);
                        ResultSet rsLimiteCredito = pstmLimiteCredito.executeQuery();
                        while (rsLimiteCredito.next()) {
                            incluirLimiteCredito(rsLimiteCredito);
                        }
                        rsLimiteCredito.close();
                        pstmLimiteCredito.close();

                    }
                }
                rs.close();
                pstm.close();

                // Unit stage. Units are matched by code first and by description second, and they
                // have no code map.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ECommerceWSClient.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_unidade_origem = rs.getLong("");
                    boolean possuiUnidade = false;
                    String codigo_origem = rs.getString("");
                    String desc = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                    // A code match ends the search; the description is only consulted when no unit
                    // has this code.
                    Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorCodigo(codigo_origem);
                    if (unidade != null) {
                        possuiUnidade = true;
                        deParaIdUnidadeMedida.put(id_unidade_origem, unidade.getId());
                    } else {
                        Unidademedida unidadeD = UnidademedidaRN.getInstance().buscarPorDescricao(desc);
                        if (unidadeD != null) {
                            possuiUnidade = true;
                            deParaIdUnidadeMedida.put(id_unidade_origem, unidadeD.getId());
                        }

                    }
                    if (!possuiUnidade) {
                        // Units are copied without overrides, so executaSql writes the source
                        // values as they are.
                        incluirUnidadeMedida(id_unidade_origem, rs);
                    }
                }
                rs.close();
                pstm.close();

                // Product stage. Matching has three steps, each tried only while no match has been
                // found: EAN, then the caller-named column, then name.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ECommerceWSClient.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Boolean possuiProduto = false;
                    Long id_produto_origem = rs.getLong("");
                    String codigo_origem = rs.getString("");
                    String ean = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String nome = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // A null or empty EAN skips straight to the next step rather than searching
                    // for an empty barcode.
                    if (!Util.stringNullOrEmpty(ean)) {
                        Produto produto = ProdutoRN.getInstance().buscarPorEan(ean);
                        if (produto != null) {
                            possuiProduto = true;
                            deParaIdProduto.put(id_produto_origem, produto.getId());
                            deParaCodigoProduto.put(codigo_origem, produto.getCodigo());
                        }
                    }

                    if (!possuiProduto) {
                        // The same optional external-column match as for entities, driven by
                        // coluna_ean_origem and coluna_ean_destino, again taking only the first
                        // destination row.
                        if (!Util.stringNullOrEmpty(coluna_ean_origem) && !Util.stringNullOrEmpty(coluna_ean_destino)) {
                            String ean_origem = rs.getString(coluna_ean_origem);

                            USelect select = new USelect(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                            select.add(new ColunaSQL(""));
                            select.add(new ColunaSQL(""));
                            select.add(new Referencia(coluna_ean_destino));
                            select.add(new Condicao(coluna_ean_destino, Operador.IGUAL, ean_origem));

                            Sql sql = new Sql(select);
                            sql.executaQuery();
                            if (sql.next()) {
                                possuiProduto = true;
                                deParaIdProduto.put(id_produto_origem, sql.getLong(""));
                                deParaCodigoProduto.put(codigo_origem, sql.getString(""));
                            }
                            sql.close();
                        }
                    }

                    if (!possuiProduto) {
                        // Name is the last resort. An empty name leaves the product unmatched, and
                        // it is inserted.
                        if (!Util.stringNullOrEmpty(nome)) {
                            Produto produto = ProdutoRN.getInstance().buscarPorNome(nome);
                            if (produto != null) {
                                possuiProduto = true;
                                deParaIdProduto.put(id_produto_origem, produto.getId());
                                deParaCodigoProduto.put(codigo_origem, produto.getCodigo());
                            }
                        }
                    }

                    if (!possuiProduto) {
                        // After the insert, barcodes, suppliers and serial numbers are copied from
                        // the source using this product's source id. The new product id is already
                        // mapped by then.
                        incluirProduto(sessao, id_produto_origem, codigo_origem, rs);

                        // sub tabelas

                        // codigo barras
                        PreparedStatement pstmCodigoBarras = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                        pstmCodigoBarras.setLong(1, id_produto_origem);
                        ResultSet rsCodigoBarras = pstmCodigoBarras.executeQuery();
                        while (rsCodigoBarras.next()) {
                            incluirCodigoBarras(rsCodigoBarras);
                        }
                        rsCodigoBarras.close();
                        pstmCodigoBarras.close();

                        //Fornecedores
                        PreparedStatement pstmFornecedores = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                        pstmFornecedores.setLong(1, id_produto_origem);
                        ResultSet rsFornecedores = pstmFornecedores.executeQuery();
                        while (rsFornecedores.next()) {
                            // Supplier rows are deduplicated: a row is copied only when the
                            // destination has no link yet for the translated product and entity
                            // ids.
                            ProdutoFornecedor produtoFornecedor = ProdutoFornecedorRN.getInstance()
                                    .buscarPor(getIdProdutoAtualizado(rsFornecedores.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))), getIdEntidadeAtualizado(rsFornecedores.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))), null, false);
                            if (produtoFornecedor == null) {
                                incluirFornecedores(rsFornecedores);
                            }
                        }
                        rsFornecedores.close();
                        pstmFornecedores.close();

                        // Numero de serie
                        PreparedStatement pstmSerie = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                        pstmSerie.setLong(1, id_produto_origem);
                        ResultSet rsSerie = pstmSerie.executeQuery();
                        while (rsSerie.next()) {
                            incluirNumeroSerie(rsSerie);
                        }
                        rsSerie.close();
                        pstmSerie.close();

                    }
                }
                rs.close();
                pstm.close();

                // Stock balance stage. It runs after branches and products so both ids can be
                // translated for the lookup.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_filial_origem = rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    boolean possuiSaldo = false;
                    Long id_produto_origem = rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                    int tipoControle = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // A balance matches on translated branch, translated product and control type.
                    // Balances fill no map because nothing later refers to them.
                    SaldoEstoque saldo = SaldoEstoqueRN.getInstance().buscarSaldoEstoque(getIdFilialAtualizado(id_filial_origem), getIdProdutoAtualizado(id_produto_origem), tipoControle);

                    if (saldo != null) {
                        possuiSaldo = true;
                    }

                    if (!possuiSaldo) {
                        incluirSaldoEstoque(rs);
                    }
                }
                rs.close();
                pstm.close();

                // DAV stage, matched by code and document type.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_dav_origem = rs.getLong("");
                    boolean possuiDav = false;
                    // The code is read as a number here, unlike the text codes of earlier stages,
                    // because the DAV lookup takes a Long code.
                    Long codigo_origem = rs.getLong("");
                    int tipoDocumento = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // The integer document type is turned into the TipoDocumentoDAV constant with
                    // that id before the lookup.
                    Dav dav = DavRN.getInstance().buscarPorCodigoETipoDocumento(codigo_origem, EnumUtils.getPorId(TipoDocumentoDAV.class, tipoDocumento));

                    if (dav != null) {
                        possuiDav = true;
                        deParaIdDav.put(id_dav_origem, dav.getId());
                    }

                    if (!possuiDav) {
                        // The new DAV is recorded before its items are copied, so
                        // getIdDavAtualizado inside incluirItemDav resolves to it.
                        incluirDav(id_dav_origem, rs);
                        // sub-tabela
                        PreparedStatement pstmItemDav = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                        pstmItemDav.setLong(1, id_dav_origem);
                        ResultSet rsItemDav = pstmItemDav.executeQuery();
                        while (rsItemDav.next()) {
                            incluirItemDav(rsItemDav);
                        }
                        rsItemDav.close();
                        pstmItemDav.close();
                    }
                }
                rs.close();
                pstm.close();

                // Series stage. It runs after branches because a series is matched by code, model
                // and translated branch id.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ECommerceWSClient.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_serie_origem = rs.getLong("");
                    boolean possuiSerie = false;
                    String codigo_origem = rs.getString("");
                    String modelo = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    Long id_filial_origem = rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(codigo_origem, modelo, getIdFilialAtualizado(id_filial_origem));
                    if (serie != null) {
                        possuiSerie = true;
                        deParaIdSerie.put(id_serie_origem, serie.getId());
                    }

                    if (!possuiSerie) {
                        incluirSerie(id_serie_origem, rs);
                    }

                }
                rs.close();
                pstm.close();

                // CFOP stage, matched by code alone. It runs before notes and note items, which
                // translate their CFOP ids.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_cfop_origem = rs.getLong("");
                    boolean possuiCFOP = false;
                    String codigo_origem = rs.getString("");

                    NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigo_origem);
                    if (naturezaOperacao != null) {
                        possuiCFOP = true;
                        deParaIdCFOP.put(id_cfop_origem, naturezaOperacao.getId());
                    }

                    if (!possuiCFOP) {
                        incluirCFOP(id_cfop_origem, rs);
                    }

                }
                rs.close();
                pstm.close();

                // Note stage, matched by model, number, series, translated branch and note type.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ECommerceWSClient.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_nota_origem = rs.getLong("");
                    boolean possuiNota = false;
                    String modelo = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String numero = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    String serie = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    Long id_filial_origem = rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    String tipo = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                    // The type string is converted to the TipoNotaFiscal constant with that id
                    // before the lookup.
                    NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorNumeroModeloSerieIdFilial(modelo, numero, serie, getIdFilialAtualizado(id_filial_origem), EnumUtils.getPorId(TipoNotaFiscal.class, tipo));
                    if (notaFiscal != null) {
                        possuiNota = true;
                        deParaIdNotaFiscal.put(id_nota_origem, notaFiscal.getId());
                    }

                    if (!possuiNota) {
                        // The note's items are copied after it. incluirNotaFiscal has recorded the
                        // new note id by then, so each item's note column resolves to it.
                        incluirNotaFiscal(id_nota_origem, rs);

                        // sub-tabelas

                        // itens
                        PreparedStatement pstmItem = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                        pstmItem.setLong(1, id_nota_origem);
                        ResultSet rsItem = pstmItem.executeQuery();
                        while (rsItem.next()) {
                            incluirItemNota(rsItem);
                        }
                        rsItem.close();
                        pstmItem.close();

                    }

                }
                rs.close();
                pstm.close();

                // Operation stage, matched by PDV, COO, branch code, state registration, and NFC-e
                // series and number.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_operacao_origem = rs.getLong("");
                    boolean possuiOperacao = false;
                    int pdv = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    int coo = rs.getInt(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String codigoFilial = rs.getString("");
                    String inscricao_estadual = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    String serie_nfce = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String numero_nfce = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // The branch is compared by code here, translated through the code map, which
                    // is why the branch stage fills deParaCodigoFilial.
                    Operacao operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilialNfce(pdv, coo, getCodigoFilialAtualizado(codigoFilial), inscricao_estadual, serie_nfce, numero_nfce);

                    if (operacao != null) {
                        possuiOperacao = true;
                        deParaIdOperacao.put(id_operacao_origem, operacao.getId());
                    }

                    if (!possuiOperacao) {
                        // Items, receipts and payments are copied next, in that order, each keyed
                        // by the operation's source id.
                        incluirOperacao(id_operacao_origem, rs);

                        // sub-tabelas

                        // itens
                        PreparedStatement pstmItem = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                        pstmItem.setLong(1, id_operacao_origem);
                        ResultSet rsItem = pstmItem.executeQuery();
                        while (rsItem.next()) {
                            incluirItemOperacao(rsItem);
                        }
                        rsItem.close();
                        pstmItem.close();

                        // recebimento
                        PreparedStatement pstmRecebimento = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                        pstmRecebimento.setLong(1, id_operacao_origem);
                        ResultSet rsRecebimento = pstmRecebimento.executeQuery();
                        while (rsRecebimento.next()) {
                            incluirRecebimento(rsRecebimento);
                        }
                        rsRecebimento.close();
                        pstmRecebimento.close();

                        // pagamento
                        PreparedStatement pstmPagamento = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                        pstmPagamento.setLong(1, id_operacao_origem);
                        ResultSet rsPagamento = pstmPagamento.executeQuery();
                        while (rsPagamento.next()) {
                            incluirPagamento(rsPagamento);
                        }
                        rsPagamento.close();
                        pstmPagamento.close();

                    }

                }
                rs.close();
                pstm.close();

                // Z reduction stage, matched by date and serial number.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ECommerceWSClient.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_reducao_origem = rs.getLong("");
                    boolean possuiReducao = false;
                    // The SQL date is converted to LocalDate before the lookup, which uses only
                    // the date and the serial number.
                    LocalDate data = DataHoraFactory.date2LocalDate(rs.getDate(""));
                    String numero_serie = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                    ReducaoZ reducao = ReducaoZRN.getInstance().buscarReducaoZ(data, numero_serie);
                    if (reducao != null) {
                        possuiReducao = true;
                        deParaIdReducaoZ.put(id_reducao_origem, reducao.getId());
                    }

                    if (!possuiReducao) {
                        // Totalizers are copied right after their reduction, so
                        // getIdReducaoZAtualizado finds the new reduction id.
                        incluirReducaoZ(id_reducao_origem, rs);

                        // sub-tabelas

                        // totalizadores
                        PreparedStatement pstmTotalizador = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                        pstmTotalizador.setLong(1, id_reducao_origem);
                        ResultSet rsTotalizador = pstmTotalizador.executeQuery();
                        while (rsTotalizador.next()) {
                            incluirTotalizadorReducaoZ(rsTotalizador);
                        }
                        rsTotalizador.close();
                        pstmTotalizador.close();
                    }

                }
                rs.close();
                pstm.close();

                // Stock movement stage. Notes, note items, operations and operation items must
                // already be processed, since the movements refer to them.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_filial_origem = rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    Long id_produto_origem = rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    int tipoControle = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    int tipoMovimento = rs.getInt(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    // These raw reads are replaced below for kinds 2 and 1. For any other kind,
                    // the raw source values go to the lookup unchanged. getLong returns 0 for SQL
                    // NULL.
                    Long id_nota_origem = rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    Long id_nota_item_origem = rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                    // 2: movimento de nota fiscal, 1: movimento de operação
                    if (tipoMovimento == 2) {
                        id_nota_origem = getIdNotaFiscalAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")));
                        id_nota_item_origem = getIdNotaFiscalItemAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI("")));
                    } else if (tipoMovimento == 1) {
                        id_nota_origem = getIdOperacaoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")));
                        id_nota_item_origem = getIdItemAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI("")));
                    }

                    boolean possuiMovimento = false;

                    // A movement matches on translated branch and product, control type, movement
                    // kind, and the document and item ids chosen above.
                    MovimentoEstoque movimento = MovimentoEstoqueRN.getInstance().buscarMovimento(getIdFilialAtualizado(id_filial_origem), getIdProdutoAtualizado(id_produto_origem), tipoControle, tipoMovimento, id_nota_origem, id_nota_item_origem);
                    if (movimento != null) {
                        possuiMovimento = true;
                    }

                    if (!possuiMovimento) {
                        // incluirMovimentoEstoque repeats the same kind test to choose which maps
                        // translate the document columns it writes.
                        incluirMovimentoEstoque(rs);
                    }

                }
                rs.close();
                pstm.close();

                // User stage. Every source user is inserted, with no search for an existing match;
                // only the code is checked for collisions.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, "");

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    // The second column read is passed as the user's code to verificaCodigo.
                    incluirUsuario(sessao, rs.getLong(""), rs.getString(""), rs);
                }
                rs.close();
                pstm.close();

                // Financial record stage, matched by document, translated entity, translated
                // branch and type.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ECommerceWSClient.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_financeiro_origem = rs.getLong("");
                    boolean posuiFinanceiro = false;
                    String documento = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    Long id_entidade_origem = rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    Long id_filial_origem = rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String tipo = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    FinanceiroDado financeiro = FinanceiroDadoRN.getInstance().buscarPorDocumentoEntidadeFilialTipo(documento, getIdEntidadeAtualizado(id_entidade_origem), getIdFilialAtualizado(id_filial_origem), tipo);
                    if (financeiro != null) {
                        posuiFinanceiro = true;
                        deParaIdFinanceiro.put(id_financeiro_origem, financeiro.getId());
                    }

                    if (!posuiFinanceiro) {
                        // When a record is copied, its entries follow. They are keyed by the
                        // record's source id, and each entry gets its own map entry.
                        incluirFinanceiro(id_financeiro_origem, rs);

                        // lançamentos

                        PreparedStatement pstmLancamento = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                        pstmLancamento.setLong(1, id_financeiro_origem);
                        ResultSet rsLancamento = pstmLancamento.executeQuery();
                        while (rsLancamento.next()) {
                            Long id_financeiro_lancamento_origem = rsLancamento.getLong("");
                            incluirFinanceiroLancamento(id_financeiro_lancamento_origem, rsLancamento);

                        }
                        rsLancamento.close();
                        pstmLancamento.close();
                    }

                }
                rs.close();
                pstm.close();

                // Financial event stage, matched on nine values read from the row.
                listener.atualizaTitulo(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ECommerceWSClient.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_evento_origem = rs.getLong("");
                    boolean possuiEventoFinanceiro = false;
                    LocalDate dataLocal = DataHoraFactory.date2LocalDate(rs.getDate(ECommerceWSClient.IiIIiiiiiiIiiI("")));
                    // Only year, month and day are kept, at midnight. A NULL date gives a null
                    // LocalDateTime instead of failing.
                    LocalDateTime data = (dataLocal != null ? DataHoraFactory.of(dataLocal.getYear(), dataLocal.getMonth(), dataLocal.getDayOfMonth(), 0, 0) : null);
                    // getInt returns 0 for SQL NULL, so tipo and documento hold 0 in that case and
                    // are never null.
                    Integer tipo = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    String documentoTitulo = rs.getString(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String motivo = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    BigDecimal valor = rs.getBigDecimal("");
                    Long id_parcela_financeiro_origem = rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    Integer documento = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    Long id_entidade_origem = rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    String documento_fiscal = rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                    // Only the entity id is translated before the lookup. The other values,
                    // including the parcel id, are passed exactly as read from the source row.
                    EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarEventoFinanceiro(data, documento_fiscal, getIdEntidadeAtualizado(id_entidade_origem), documento, id_parcela_financeiro_origem, valor, motivo, documentoTitulo, tipo);

                    if (evento != null) {
                        possuiEventoFinanceiro = true;
                        deParaIdEventoFinanceiro.put(id_evento_origem, evento.getId());
                    }

                    if (!possuiEventoFinanceiro) {
                        incluirFinanceiroEvento(id_evento_origem, rs);
                    }

                }
                rs.close();
                pstm.close();

                // Account stage. Accounts are always inserted, each followed by its billing
                // parameters and its entries.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    Long id_conta_corrente = rs.getLong("");
                    // The account is recorded in deParaIdContaCorrente before its children are
                    // copied, so their account columns translate to the new account.
                    incluirContaCorrente(id_conta_corrente, rs);
                    // sub-tabelas

                    PreparedStatement pstmCobranca = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    pstmCobranca.setLong(1, id_conta_corrente);
                    ResultSet rsCobranca = pstmCobranca.executeQuery();
                    while (rsCobranca.next()) {
                        incluirParametroCobranca(rsCobranca);
                    }
                    rsCobranca.close();
                    pstmCobranca.close();

                    PreparedStatement pstmLancamentoCC = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    pstmLancamentoCC.setLong(1, id_conta_corrente);
                    ResultSet rsLancamentoCC = pstmLancamentoCC.executeQuery();
                    while (rsLancamentoCC.next()) {
                        incluirContaCorrenteLancamento(rsLancamentoCC);
                    }
                    rsLancamentoCC.close();
                    pstmLancamentoCC.close();
                }
                rs.close();
                pstm.close();

                // Second pass over entries. It runs after every account and its entries are
                // copied, so the destination links below can resolve entry ids through
                // deParaIdContaCorrenteLancamento.
                i = 1;

                // This query takes no parameter and reads its own set of entry rows; the origin
                // and destination links are then looked up by each entry's id.
                PreparedStatement pstmLancamento = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                ResultSet rsLancamento = pstmLancamento.executeQuery();
                while (rsLancamento.next()) {
                    listener.setProgresso(i++);
                    Long id_lancamento_origem = rsLancamento.getLong("");

                    // origem

                    PreparedStatement pstmOrigem = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    pstmOrigem.setLong(1, id_lancamento_origem);
                    ResultSet rsOrigem = pstmOrigem.executeQuery();
                    while (rsOrigem.next()) {
                        // Origin links translate their financial record, event and financial entry
                        // ids.
                        incluirEventoFinanceiroOrigem(rsOrigem);
                    }
                    rsOrigem.close();
                    pstmOrigem.close();

                    // destino

                    PreparedStatement pstmDestino = conexao.prepareStatement(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    pstmDestino.setLong(1, id_lancamento_origem);
                    ResultSet rsDestino = pstmDestino.executeQuery();
                    while (rsDestino.next()) {
                        // Destination links translate their financial record, event and account
                        // entry ids.
                        incluirEventoFinanceiroDestino(rsDestino);
                    }
                    rsDestino.close();
                    pstmDestino.close();
                }
                rsLancamento.close();
                pstmLancamento.close();

                // Last stage, ECF documents, copied without a lookup or overrides.
                listener.atualizaTitulo(ECommerceWSClient.IiIIiiiiiiIiiI(""));

                quantidade = buscaQuantidadeRegistros(conexao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

                listener.setProgressoMaximo(quantidade);
                i = 1;

                pstm = conexao.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                rs = pstm.executeQuery();
                while (rs.next()) {
                    listener.setProgresso(i++);
                    incluirDocumentoECF(rs);
                }
                rs.close();
                pstm.close();

            }

            // One commit after every base. A SQLException in a later base rolls back the inserts
            // of earlier bases as well.
            ConnectionSql.commit();

        } catch (SQLException e) {
            // Rolled back before rethrowing, so the caller gets the wrapped SQLException.
            ConnectionSql.rollback();
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Busca a quantidade de registros da consulta montada com o trecho informado
     *
     * @param con   conexão da base de origem
     * @param query trecho da consulta
     */
    private int buscaQuantidadeRegistros(Connection con, String query) {
        // Delegates with no auxiliary fragment.
        return buscaQuantidadeRegistros(con, query, null);
    }

    /**
     * Busca a quantidade de registros da consulta montada com os trechos informados
     *
     * @param con             conexão da base de origem
     * @param query           trecho da consulta
     * @param query_auxiliary trecho complementar, opcional
     */
    private int buscaQuantidadeRegistros(Connection con, String query, String query_auxiliary) {
        // Stays 0 when the query returns no row; only the first row is read.
        int quantidade = 0;
        try {
            // The fragments are concatenated onto a fixed prefix rather than bound, so together
            // they must form valid SQL. A null auxiliary fragment adds nothing.
            PreparedStatement pstm = con.prepareStatement(ECommerceWSClient.IiIIiiiiiiIiiI("") + query + (query_auxiliary != null ? query_auxiliary : ""));
            ResultSet rs = pstm.executeQuery();
            if (rs.next()) {
                quantidade = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
            }
            rs.close();
            pstm.close();
        } catch (SQLException e) {
            // A failure is wrapped in UnicoException instead of returning 0.
            throw new UnicoException(ECommerceWSClient.IiIIiiiiiiIiiI(""), e);
        }

        return quantidade;
    }

    /**
     * Returns the code to use for a new row of the given kind: the source code when the
     * destination has no record of that kind with it, otherwise a fresh code from that kind's RN.
     * Example: if source code 100 is already used by a destination product, the result is whatever
     * ProdutoRN.getCodigoUnico returns; an unused 100 comes back as is. An unmatched kind returns
     * the code unchanged, and a null kind throws NullPointerException.
     */
    private String verificaCodigo(Sessao sessao, String entidade, String codigo) {
        // Kinds are compared ignoring case, and the first branch that matches decides; every
        // branch follows the same look-up-then-renumber step.
        if (entidade.equalsIgnoreCase(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))) {
            Entidade entidadeDestino = EntidadeRN.getInstance().buscarPorCodigo(codigo);
            if (entidadeDestino != null) {
                // já existe um cliente com o código. então, vou criar um novo

                codigo = EntidadeRN.getInstance().getCodigoUnico(sessao);
            }
        } else if (entidade.equalsIgnoreCase(ECommerceWSClient.IiIIiiiiiiIiiI(""))) {
            Produto produtoDestino = ProdutoRN.getInstance().buscarPorCodigo(codigo);
            if (produtoDestino != null) {
                // já existe um produto com o código. então, vou criar um novo

                codigo = ProdutoRN.getInstance().getCodigoUnico(sessao);
            }
        } else if (entidade.equalsIgnoreCase("")) {
            if (UsuarioRN.getInstance().buscarPorCodigo(codigo) != null) {
                // já existe um usuário com o código. então, vou criar um novo

                codigo = UsuarioRN.getInstance().getCodigoUnico(sessao);
            }
        } else if (entidade.equalsIgnoreCase("")) {
            Filial filialDestino = FilialRN.getInstance().buscarPorCodigo(codigo);
            if (filialDestino != null) {
                // já existe uma filial com o código. então, vou criar um novo

                codigo = FilialRN.getInstance().getCodigoUnico(sessao);
            }
        } else if (entidade.equalsIgnoreCase(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))) {
            CondicaoPagamento condicaoPagamentoDestino = CondicaoPagamentoRN.getInstance().buscarPorCodigo(codigo);
            if (condicaoPagamentoDestino != null) {
                // já existe uma condição de pagamento com o código. então, vou criar um novo

                codigo = CondicaoPagamentoRN.getInstance().getCodigoUnico(sessao);
            }
        }

        // This is the source code, or the replacement when a collision was found.
        return codigo;
    }

    /**
     * Inserts the branch row the result set is positioned on, with its code replaced by a
     * collision-free one, and records both the id mapping and the code mapping.
     */
    private void incluirFilial(Sessao sessao, Long id_filial_origem, String codigo_origem, ResultSet rs) {
        String novo_codigo = null;

        // verifica se o código da filial já existe
        novo_codigo = verificaCodigo(sessao, "", codigo_origem);

        HashMap<String, Object> parametro = new HashMap<>();
        parametro.put("", novo_codigo);

        // The code is the only override; every other column is copied as read.
        executaSql("", rs, parametro);

        // The generated id is read from the shared destination connection right after the insert,
        // so no other insert may run in between.
        Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), "", "");
        deParaIdFilial.put(id_filial_origem, currentIdDestino);

        // Records the code actually written, which differs from the source code when
        // verificaCodigo renumbered it.
        deParaCodigoFilial.put(codigo_origem, novo_codigo);
    }

    /**
     * Same pattern as incluirFilial, but only the id is mapped, since conditions are matched by
     * terms and never by code.
     */
    private void incluirCondicaoPagamento(Sessao sessao, Long id_condicao_pagamento_origem, String codigo_origem, ResultSet rs) {
        String codigo_novo = null;

        // verifica se o código da condição de pagamento já existe
        codigo_novo = verificaCodigo(sessao, ECommerceWSClient.IiIIiiiiiiIiiI(""), codigo_origem);

        HashMap<String, Object> parametro = new HashMap<>();
        parametro.put("", codigo_novo);

        executaSql(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), rs, parametro);

        Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ECommerceWSClient.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
        deParaIdCondicaoPagamento.put(id_condicao_pagamento_origem, currentIdDestino);
    }

    /**
     * Inserts the current user row under a code checked by verificaCodigo and records the new id.
     * The user's code is not put in any map.
     */
    private void incluirUsuario(Sessao sessao, Long id_usuario_origem, String usuario_origem, ResultSet rs) {
        String usuario_novo = null;

        // verifica se o código do usuário já existe
        usuario_novo = verificaCodigo(sessao, "", usuario_origem);

        HashMap<String, Object> parametro = new HashMap<>();
        parametro.put("", usuario_novo);

        executaSql("", rs, parametro);

        Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), "", "");
        deParaIdUsuario.put(id_usuario_origem, currentIdDestino);
    }

    /**
     * Inserts the current entity row with a checked code and records both mappings, which the
     * child-table copies in unificarBases rely on right afterwards.
     */
    private void incluirEntidade(Sessao sessao, Long id_entidade_origem, String codigo_origem, ResultSet rs) {
        String novo_codigo = null;

        // verifica se o código da entidade já existe
        novo_codigo = verificaCodigo(sessao, ECommerceWSClient.IiIIiiiiiiIiiI(""), codigo_origem);

        HashMap<String, Object> parametro = new HashMap<>();
        parametro.put("", novo_codigo);

        executaSql(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), rs, parametro);

        Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ECommerceWSClient.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
        deParaIdEntidade.put(id_entidade_origem, currentIdDestino);
        deParaCodigoEntidade.put(codigo_origem, novo_codigo);
    }

    /**
     * Copies one dependent row, translating two entity columns. Nothing is mapped, because no
     * later stage refers to dependents.
     */
    private void incluirDependente(ResultSet rs) {
        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies one contact row with its entity column translated; SQLException from reading the row
     * is wrapped in UnicoException.
     */
    private void incluirContato(ResultSet rs) {
        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies one finalizer row with its entity column translated.
     */
    private void incluirFinalizador(ResultSet rs) {
        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies one credit limit row with its entity column translated.
     */
    private void incluirLimiteCredito(ResultSet rs) {
        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies the current unit row with no overrides and maps its source id to the generated one.
     */
    private void incluirUnidadeMedida(Long id_unidade_origem, ResultSet rs) {
        HashMap<String, Object> parametro = new HashMap<>();

        executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""));
        deParaIdUnidadeMedida.put(id_unidade_origem, currentIdDestino);
    }

    /**
     * Inserts the current product with a checked code, one translated entity column and four
     * translated unit columns, then records the id and code mappings.
     */
    private void incluirProduto(Sessao sessao, Long id_produto_origem, String codigo_origem, ResultSet rs) {
        try {
            String codigo_novo = null;

            // verifica se o código do produto já existe
            codigo_novo = verificaCodigo(sessao, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), codigo_origem);

            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put("", codigo_novo);
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            // All four unit columns go through the same unit map, so any unit the unit stage did
            // not process keeps its source id.
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdUnidadeMedidaAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdUnidadeMedidaAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdUnidadeMedidaAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdUnidadeMedidaAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""));
            deParaIdProduto.put(id_produto_origem, currentIdDestino);
            deParaCodigoProduto.put(codigo_origem, codigo_novo);

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies one barcode row, pointing it at the translated product id.
     */
    private void incluirCodigoBarras(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one supplier link with translated product and entity ids; unificarBases has already
     * checked that the destination lacks this pair.
     */
    private void incluirFornecedores(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one serial number row with its product id translated.
     */
    private void incluirNumeroSerie(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one stock balance with translated product and branch ids; no map entry is kept.
     */
    private void incluirSaldoEstoque(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);
        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current CFOP row unchanged and maps its source id to the generated one.
     */
    private void incluirCFOP(Long id_cfop_origem, ResultSet rs) {

        HashMap<String, Object> parametro = new HashMap<>();

        executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""));
        deParaIdCFOP.put(id_cfop_origem, currentIdDestino);

    }

    /**
     * Copies the current series with its branch id translated and maps the series id, so notes can
     * resolve it.
     */
    private void incluirSerie(Long id_serie_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));

            executaSql(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), rs, parametro);

            Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ECommerceWSClient.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
            deParaIdSerie.put(id_serie_origem, currentIdDestino);

        } catch (SQLException e) {
            throw new UnicoException(ECommerceWSClient.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current DAV, translating its branch, two entity columns, payment condition and
     * two user columns, then maps the DAV id.
     */
    private void incluirDav(Long id_dav_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdCondicaPagamentoAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdUsuarioAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdUsuarioAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));

            executaSql(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), rs, parametro);

            Long currentIdDestino = SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ECommerceWSClient.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
            deParaIdDav.put(id_dav_origem, currentIdDestino);

        } catch (SQLException e) {
            throw new UnicoException(ECommerceWSClient.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one DAV item, translating DAV, two product columns, unit, two user columns and
     * branch, then maps the item's id.
     */
    private void incluirItemDav(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdDavAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdUnidadeMedidaAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdUsuarioAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdUsuarioAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));

            executaSql(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), rs, parametro);

            // The source item id is read from the row after the insert and paired with the id just
            // generated.
            deParaIdItemDav.put(rs.getLong(""), SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ECommerceWSClient.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ECommerceWSClient.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current note, translating three entity columns, branch, a referenced note, CFOP,
     * payment condition and, in one case, the series.
     */
    private void incluirNotaFiscal(Long id_nota_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            // The referenced note is translated through the note map, which only holds notes
            // handled earlier in the current pass.
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdNotaFiscalAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdCfopAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdCondicaPagamentoAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            // The series column is overridden only when this string comparison holds; otherwise
            // its source value is copied.
            if ("".equalsIgnoreCase(rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")))) {
                parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdSerieAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            }

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdNotaFiscal.put(id_nota_origem, SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one note item, translating note, product, unit and CFOP, then maps the item id for
     * stock movements of kind 2.
     */
    private void incluirItemNota(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdNotaFiscalAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdUnidadeMedidaAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdCfopAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            // The source item id comes from the row itself, and the destination id is the one
            // generated by the insert just above.
            deParaIdItemNotaFiscal.put(rs.getLong(""), SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current operation. The overrides are codes rather than ids: the entity code and
     * branch code go through the code maps.
     */
    private void incluirOperacao(Long id_operacao_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getCoditoEntidadeAtualizado(rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put("", getCodigoFilialAtualizado(rs.getString("")));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdOperacao.put(id_operacao_origem, SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one operation item with a translated operation id, product code and entity code, then
     * maps the item id for stock movements of kind 1.
     */
    private void incluirItemOperacao(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdOperacaoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getCoditoProdutoAtualizado(rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getCoditoEntidadeAtualizado(rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdItemOperacao.put(rs.getLong(""), SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one receipt with a translated operation id, entity code and financial record id.
     */
    private void incluirRecebimento(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdOperacaoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getCoditoEntidadeAtualizado(rs.getString(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one payment with only its operation id translated.
     */
    private void incluirPagamento(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdOperacaoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current Z reduction with its branch code translated, then maps its id for the
     * totalizers.
     */
    private void incluirReducaoZ(Long id_reducao_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put("", getCodigoFilialAtualizado(rs.getString("")));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdReducaoZ.put(id_reducao_origem, SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one totalizer row, pointing it at the translated reduction id.
     */
    private void incluirTotalizadorReducaoZ(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdReducaoZAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one stock movement with translated product and branch, then translates the document
     * columns according to the movement kind.
     */
    private void incluirMovimentoEstoque(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdProdutoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            // The kind is read again from the row, so the overrides follow the same rule as the
            // lookup in unificarBases. Any kind other than 1 or 2 copies both document columns
            // unchanged.
            int tipoMovimento = rs.getInt(ECommerceWSClient.IiIIiiiiiiIiiI(""));

            if (tipoMovimento == 2) {
                parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdNotaFiscalAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
                parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdNotaFiscalItemAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            } else if (tipoMovimento == 1) {
                parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdOperacaoAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
                parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdItemAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            }

            executaSql(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), rs, parametro);

        } catch (SQLException e) {
            throw new UnicoException(ECommerceWSClient.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current financial record with translated entity, branch and a second entity
     * column, plus a document reference chosen by origin kind, then maps its id.
     */
    private void incluirFinanceiro(Long id_financeiro_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));
            parametro.put(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ECommerceWSClient.IiIIiiiiiiIiiI(""))));

            // The origin kind picks the map for the document column. Example: kind 2 with source
            // note 15, stored as 230, writes 230; any kind other than 1 or 2 copies the source
            // value.
            int tipoOrigem = rs.getInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));

            if (tipoOrigem == 2) { // nota fiscal
                parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdNotaFiscalAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            } else if (tipoOrigem == 1) { // operação
                parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdOperacaoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            }

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdFinanceiro.put(id_financeiro_origem, SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one financial entry with its financial record translated and maps the entry id, which
     * the event origin links use later.
     */
    private void incluirFinanceiroLancamento(Long id_financeiro_lancamento_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdFinanceiroLancamento.put(id_financeiro_lancamento_origem, SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current financial event with translated entity and financial record, then maps
     * the event id.
     */
    private void incluirFinanceiroEvento(Long id_evento_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEntidadeAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdEventoFinanceiro.put(id_evento_origem, SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one event origin link with translated financial record, event and financial entry.
     */
    private void incluirEventoFinanceiroOrigem(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEventoFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFinanceiroLancamentoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one event destination link with translated financial record, event and account entry.
     */
    private void incluirEventoFinanceiroDestino(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEventoFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdContaCorrenteLancamentoAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current account with its branch translated and maps its id before its children
     * are copied.
     */
    private void incluirContaCorrente(Long id_conta_corrente_origem, ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdFilialAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdContaCorrente.put(id_conta_corrente_origem, SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one billing parameter row, pointing it at the translated account.
     */
    private void incluirParametroCobranca(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdContaCorrenteAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies one account entry with translated account, user and event, then maps the entry's
     * source id to the generated one.
     */
    private void incluirContaCorrenteLancamento(ResultSet rs) {

        try {
            HashMap<String, Object> parametro = new HashMap<>();
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdContaCorrenteAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdUsuarioAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
            parametro.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdEventoFinanceiroAtualizado(rs.getLong(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));

            executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

            deParaIdContaCorrenteLancamento.put(rs.getLong(""), SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI("")));

        } catch (SQLException e) {
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies the current ECF document row with no overrides and records no mapping.
     */
    private void incluirDocumentoECF(ResultSet rs) {

        HashMap<String, Object> parametro = new HashMap<>();
        executaSql(ECommerceWSClient.IiIIiiiiiiIiiI(""), rs, parametro);

    }

    /**
     * Monta a sql e executa a inclusão
     */
    private void executaSql(String tabela, ResultSet rs, HashMap<String, Object> newValues) {

        // Every caller passes a result set positioned on the row to copy; newValues holds column
        // names whose values replace the source values.
        try {
            // One column is skipped by name below, and the statement is built for countColunas - 1
            // columns, so the row must contain exactly one column with that name. Example: five
            // columns with one skipped fill colunas[1..4] and produce four placeholders.
            int countColunas = rs.getMetaData().getColumnCount();
            String[] colunas = new String[countColunas];
            Object[] valores = new Object[countColunas];

            // obtem o nome das colunas
            // obtem os valores das colunas
            int coluna = 1;
            // param indexes the arrays from 1, matching the JDBC parameter positions used when
            // binding.
            int param = 1;
            for (; coluna <= countColunas; coluna++) {
                if (!rs.getMetaData().getColumnName(coluna).equalsIgnoreCase("")) {
                    colunas[param] = rs.getMetaData().getColumnName(coluna);

                    // Override keys are matched exactly against the metadata name, since HashMap
                    // keys are case-sensitive, while the skip test ignores case.
                    if (newValues.containsKey(colunas[param])) {
                        valores[param] = newValues.get(colunas[param]);
                    } else {
                        // Without an override, the value is read from the source row by column
                        // name.
                        valores[param] = rs.getObject(colunas[param]);
                    }

                    // Every text value, copied or overridden, goes through a regular-expression
                    // replacement before it is bound.
                    if (valores[param] instanceof String) {
                        valores[param] = valores[param].toString().replaceAll(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""));
                    }

                    param++;
                }
            }

            // monta string da sql;
            StringBuilder sColunas = new StringBuilder();
            StringBuilder sInterrogacao = new StringBuilder();

            // Builds the column list and the same number of placeholders, putting a separator
            // between entries but not before the first.
            for (param = 1; param <= countColunas - 1; param++) {
                if (sColunas.length() > 0) {
                    sColunas.append(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                    sInterrogacao.append(ECommerceWSClient.IiIIiiiiiiIiiI(""));
                }

                sColunas.append(colunas[param]);
                sInterrogacao.append(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
            }

            // The table and column names are concatenated into the statement text; only the values
            // are bound as parameters.
            SqlNativo sqlNativo = new SqlNativo(ECommerceWSClient.IiIIiiiiiiIiiI("") + tabela + ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("") + sColunas.toString() + "" + sInterrogacao.toString() + ECommerceWSClient.IiIIiiiiiiIiiI(""));
            for (param = 1; param <= countColunas - 1; param++) {
                // Values are bound in the same order as the names, so colunas[k] and valores[k]
                // both land at position k.
                sqlNativo.setObject(param, valores[param]);
            }
            sqlNativo.executaUpdate();
            sqlNativo.close();

        } catch (SQLException e) {
            // Wrapped in UnicoException, which the callers pass on unchanged.
            throw new UnicoException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Runs the destination's structure update against each source base in turn by pointing
     * ConnectionSql at it, then puts back the connection and parameters that were current before.
     */
    private void atualizaBaseDados(List<HashMap<String, Object>> bases) {
        // Saved first, because each iteration replaces ConnectionSql's current connection and
        // parameters.
        Connection connectionOriginal = ConnectionSql.getConnection();
        ParametroConexao parametroConexaoOriginal = ConnectionSql.getConfiguraConexao();
        for (HashMap<String, Object> hashParametro : bases) {
            String host = (String) hashParametro.get(ECommerceWSClient.IiIIiiiiiiIiiI(""));
            String banco = (String) hashParametro.get(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
            String porta = (String) hashParametro.get(ECommerceWSClient.IiIIiiiiiiIiiI(""));

            // The DBMS type comes from unicoProperties, which unificarBases must have created
            // already.
            SGBD sgbdUnico = EnumUtils.getPorId(SGBD.class, unicoProperties.getProperty(""));

            Connection conexao = Util.getConexao(sgbdUnico, host, banco, porta, false);
            ParametroConexao parametroConexao = Util.getParametroConexao(sgbdUnico, host, banco, porta);

            // A base whose connection could not be opened is skipped and gets no structure update.
            if (conexao == null) {
                continue;
            }

            try {
                // ConnectionSql is re-created around the source connection and given its
                // parameters so that atualizarBase works on this source; the same two calls
                // restore the destination after the loop.
                new ConnectionSql(conexao);
                ConnectionSql.setConfiguraConexao(parametroConexao);
                SGBDManager.getInstance().atualizarBase();
            } catch (UnicoMensagemUsuarioException e) {
                // falha ao atualizar uma base não interrompe as demais
            }
        }

        // Restores the saved connection; only after this does unificarBases start its transaction.
        new ConnectionSql(connectionOriginal);
        ConnectionSql.setConfiguraConexao(parametroConexaoOriginal);
    }

    /**
     * Translates a source branch id. Ids with no entry, including those of rows not processed yet,
     * come back unchanged. Example: with 7 mapped to 42, 7 gives 42 and 9 gives 9.
     */
    public Long getIdFilialAtualizado(Long id_filial_origem) {
        Long filial_atualizada = deParaIdFilial.get(id_filial_origem);

        return (filial_atualizada == null ? id_filial_origem : filial_atualizada);
    }

    /**
     * Code counterpart of getIdFilialAtualizado, used where rows refer to the branch by code.
     * Unmapped codes are returned unchanged.
     */
    public String getCodigoFilialAtualizado(String codigo_filial_origem) {
        String codigo_filial_atualizada = deParaCodigoFilial.get(codigo_filial_origem);

        return (codigo_filial_atualizada == null ? codigo_filial_origem : codigo_filial_atualizada);
    }

    /**
     * Falls back to the source id, so a product that was never matched or copied keeps the id it
     * had in the source.
     */
    public Long getIdProdutoAtualizado(Long id_produto_origem) {
        Long produto_atualizado = deParaIdProduto.get(id_produto_origem);

        return (produto_atualizado == null ? id_produto_origem : produto_atualizado);
    }

    /**
     * Used by the most copy methods. Because of the fallback, a reference to an entity not handled
     * yet keeps its source id.
     */
    public Long getIdEntidadeAtualizado(Long id_entidade_origem) {
        Long entidade_atualizada = deParaIdEntidade.get(id_entidade_origem);

        return (entidade_atualizada == null ? id_entidade_origem : entidade_atualizada);
    }

    /**
     * Only users inserted for the current base are mapped; any other id is returned unchanged.
     */
    public Long getIdUsuarioAtualizado(Long id_usuario_origem) {
        Long usuario_atualizado = deParaIdUsuario.get(id_usuario_origem);

        return (usuario_atualizado == null ? id_usuario_origem : usuario_atualizado);
    }

    /**
     * Resolves notes matched or copied earlier in the current base; others keep their source id.
     */
    public Long getIdNotaFiscalAtualizado(Long id_nota_origem) {
        Long nota_atualizada = deParaIdNotaFiscal.get(id_nota_origem);

        return (nota_atualizada == null ? id_nota_origem : nota_atualizada);
    }

    /**
     * Keyed by the source item id read in incluirItemNota, and consulted only for stock movements
     * of kind 2.
     */
    public Long getIdNotaFiscalItemAtualizado(Long id_item_nota_origem) {
        Long item_nota_atualizado = deParaIdItemNotaFiscal.get(id_item_nota_origem);

        return (item_nota_atualizado == null ? id_item_nota_origem : item_nota_atualizado);
    }

    /**
     * Serves operation items, receipts, payments, stock movements of kind 1 and financial records
     * of origin kind 1.
     */
    public Long getIdOperacaoAtualizado(Long id_operacao_origem) {
        Long operacao_atualizada = deParaIdOperacao.get(id_operacao_origem);

        return (operacao_atualizada == null ? id_operacao_origem : operacao_atualizada);
    }

    /**
     * Reads deParaIdItemOperacao. It is used for the item column of stock movements of kind 1.
     */
    public Long getIdItemAtualizado(Long id_item_operacao_origem) {
        Long item_operacao_atualizado = deParaIdItemOperacao.get(id_item_operacao_origem);

        return (item_operacao_atualizado == null ? id_item_operacao_origem : item_operacao_atualizado);
    }

    /**
     * Translates payment condition ids for DAVs and notes; unmatched ids pass through unchanged.
     */
    public Long getIdCondicaPagamentoAtualizado(Long id_condicao_pagamento_origem) {
        Long condicao_pagamento_atualizada = deParaIdCondicaoPagamento.get(id_condicao_pagamento_origem);

        return (condicao_pagamento_atualizada == null ? id_condicao_pagamento_origem : condicao_pagamento_atualizada);
    }

    /**
     * Used by incluirItemDav to point each copied item at its DAV.
     */
    public Long getIdDavAtualizado(Long id_dav_origem) {
        Long dav_atualizado = deParaIdDav.get(id_dav_origem);

        return (dav_atualizado == null ? id_dav_origem : dav_atualizado);
    }

    /**
     * Shared by products, DAV items and note items for all of their unit columns.
     */
    public Long getIdUnidadeMedidaAtualizado(Long id_unidade_origem) {
        Long unidade_atualizada = deParaIdUnidadeMedida.get(id_unidade_origem);

        return (unidade_atualizada == null ? id_unidade_origem : unidade_atualizada);
    }

    /**
     * Consulted only by incluirNotaFiscal, and only when its series override applies.
     */
    public Long getIdSerieAtualizado(Long id_serie_origem) {
        Long serie_atualizada = deParaIdSerie.get(id_serie_origem);

        return (serie_atualizada == null ? id_serie_origem : serie_atualizada);
    }

    /**
     * Serves notes and note items, both processed after the CFOP stage.
     */
    public Long getIdCfopAtualizado(Long id_cfop_origem) {
        Long cfop_atualizado = deParaIdCFOP.get(id_cfop_origem);

        return (cfop_atualizado == null ? id_cfop_origem : cfop_atualizado);
    }

    /**
     * Translates entity codes for operations, operation items and receipts.
     */
    public String getCoditoEntidadeAtualizado(String codigo_entidade_origem) {
        String codigo_entidade_atualizada = deParaCodigoEntidade.get(codigo_entidade_origem);

        return (codigo_entidade_atualizada == null ? codigo_entidade_origem : codigo_entidade_atualizada);
    }

    /**
     * Translates product codes; only operation items use it.
     */
    public String getCoditoProdutoAtualizado(String codigo_produto_origem) {
        String codigo_produto_atualizado = deParaCodigoProduto.get(codigo_produto_origem);

        return (codigo_produto_atualizado == null ? codigo_produto_origem : codigo_produto_atualizado);
    }

    /**
     * Translates financial record ids for receipts, entries, events and the event links.
     */
    public Long getIdFinanceiroAtualizado(Long id_financeiro_origem) {
        Long financeiro_atualizado = deParaIdFinanceiro.get(id_financeiro_origem);

        return (financeiro_atualizado == null ? id_financeiro_origem : financeiro_atualizado);
    }

    /**
     * Reads the Z reduction map filled by the reduction stage; used for totalizers.
     */
    public Long getIdReducaoZAtualizado(Long id_reducao_origem) {
        Long reducao_atualizada = deParaIdReducaoZ.get(id_reducao_origem);

        return (reducao_atualizada == null ? id_reducao_origem : reducao_atualizada);
    }

    /**
     * Translates financial event ids for account entries and for the origin and destination event
     * links.
     */
    public Long getIdEventoFinanceiroAtualizado(Long id_evento_origem) {
        Long evento_atualizado = deParaIdEventoFinanceiro.get(id_evento_origem);

        return (evento_atualizado == null ? id_evento_origem : evento_atualizado);
    }

    /**
     * Only entries of financial records copied in this base have an entry here.
     */
    public Long getIdFinanceiroLancamentoAtualizado(Long id_financeiro_lancamento_origem) {
        Long financeiro_lancamento_atualizado = deParaIdFinanceiroLancamento.get(id_financeiro_lancamento_origem);

        return (financeiro_lancamento_atualizado == null ? id_financeiro_lancamento_origem : financeiro_lancamento_atualizado);
    }

    /**
     * Filled during the account stage and read by the destination links in the second pass over
     * entries.
     */
    public Long getIdContaCorrenteLancamentoAtualizado(Long id_conta_corrente_lancamento_origem) {
        Long conta_corrente_lancamento_atualizada = deParaIdContaCorrenteLancamento.get(id_conta_corrente_lancamento_origem);

        return (conta_corrente_lancamento_atualizada == null ? id_conta_corrente_lancamento_origem : conta_corrente_lancamento_atualizada);
    }

    /**
     * Translates account ids for billing parameters and account entries. Every account of the base
     * is mapped, since all of them are inserted.
     */
    public Long getIdContaCorrenteAtualizado(Long id_conta_corrente_origem) {
        Long conta_corrente_atualizada = deParaIdContaCorrente.get(id_conta_corrente_origem);

        return (conta_corrente_atualizada == null ? id_conta_corrente_origem : conta_corrente_atualizada);
    }
}

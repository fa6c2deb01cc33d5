/*
 * Reads activation records for a date range from an external database over a JDBC connection it
 * opens itself. The records are sorted into three lists: principal activations, added users and
 * accessories. It then either writes them as sales contracts and contract items, or only shows
 * them in a landscape report. importarAtivacoes drives the flow: it clears the lists, runs the
 * three import queries in order, and each query passes every record through verificarAtivacao,
 * which sets the flags the report shows. After that it calls gravarAtivacoes inside a
 * ConnectionSql transaction, or gerarRelatorio. The lists and the connection are fields of one
 * lazily created shared instance, so each run replaces the previous run's data; writes go through
 * the contract, item, entity and product business classes, while the external connection is only
 * read from.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Ativacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressFBWarnings(value = {
    "DMI_CONSTANT_DB_PASSWORD",
    "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING"}, justification = "fonte é criptografado")
public class ImportarAtivacaoRN {
    private static final String HOST = "";
    private static final String PORTA = "";
    private static final String BASE = "";
    private static final String USUARIO = "";
    private static final String SENHA = "";

    // Opened by getConnection on first use in a run and shared by the three import queries;
    // importarAtivacoes closes it and sets it back to null in its finally block, so the next run
    // opens a fresh one.
    private Connection connection;
    
    // Created on the first getInstance call and reused afterwards, so the lists below keep their
    // contents between calls until the next importarAtivacoes clears them.
    private static ImportarAtivacaoRN instance;
    
    // Rows from the first query; in write mode each one whose client CNPJ has no contract yet
    // becomes a new contract with a single item.
    private List<Ativacao> ativacoes = new ArrayList<>();
    // Rows from the second query; in write mode each becomes an extra item on an existing contract
    // and raises that contract's user count.
    private List<Ativacao> usuarios = new ArrayList<>();
    // Rows from the third query; in write mode each becomes an extra item on an existing contract
    // and may change that contract's type.
    private List<Ativacao> acessorios = new ArrayList<>();
    
    // Every caller gets the same instance and therefore shares its lists and its connection.
    public static ImportarAtivacaoRN getInstance(){
        if (instance == null) {
            instance = new ImportarAtivacaoRN();
        }
        return instance;
    }

    // dataInicial and dataFinal bound all three queries by whole days; with gravar false nothing
    // is written and only the report is shown.
    public void importarAtivacoes(Sessao _sessao, LocalDate dataInicial, LocalDate dataFinal, boolean gravar) {
        try {
            // Clearing first keeps records left on the shared instance by a previous run from
            // being reported or written again.
            ativacoes.clear();
            usuarios.clear();
            acessorios.clear();
            
            // Each import fills its own list; the first one opens the external connection through
            // getConnection and the other two reuse it.
            importarAtivacaoPrincipal(dataInicial, dataFinal);
            importarAtivacaoUsuario(dataInicial, dataFinal);
            importarAtivacaoAcessorio(dataInicial, dataFinal);
            
            if (gravar) {
                // Every contract write in gravarAtivacoes runs inside this transaction; commit is
                // reached only if none of them throws, and a UnicoMensagemUsuarioException from a
                // missing reseller or license skips both the commit and the success message.
                ConnectionSql.inicioTransacao();
                gravarAtivacoes(_sessao);
                ConnectionSql.commit();
                MensagemSistema.showMensagemInformacao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
            } else {
                // Report mode only reads the annotated lists; no contract or item is saved on this
                // path.
                gerarRelatorio(dataInicial, dataFinal);
            }
        } catch (UnicoMensagemUsuarioException e) {
            // Only the user-message exception is handled here; UnicoException from the queries or
            // getConnection is unchecked, since the private methods throw it without declaring it,
            // and it reaches the caller after the finally block has run.
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            // Runs on success and on failure so the connection is released after each run; a
            // failure to close is rethrown as UnicoException, which replaces any exception already
            // propagating.
            if (connection != null) {
                try {
                    connection.close();
                    connection = null;
                } catch (SQLException e) {
                    throw new UnicoException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), e);
                }
            }
        }
    }
    
    // Annotates one record in place. It sets codigoContrato when a contract exists and
    // licencaPrincipalDiferente when a base license key differs from the contract's key. Unless
    // apenasTotvs is true it also sets codigoMapeado and itemDuplicado. apenasTotvs is true only
    // for principal rows, and usarDataChave is true only for user rows.
    private void verificarAtivacao(Ativacao ativacao, boolean apenasTotvs, boolean usarDataChave) {
        // A non-empty matriz CNPJ takes precedence over the client CNPJ, the same rule
        // gravarAtivacoes uses when it looks up contracts for users and accessories.
        ContratoVenda contrato = ContratoVendaRN.getInstance().buscarContratoPorCNPJCliente(!Util.stringNullOrEmpty(ativacao.getMatrizCNPJ()) ? ativacao.getMatrizCNPJ() : ativacao.getClienteCNPJ());

        ProdutoLicenca licenca = ProdutoLicencaRN.getInstance().getProduto(ativacao.getChave());
        
        if (contrato != null) {
            ativacao.setCodigoContrato(contrato.getCodigo());
            // The key comparison ignores case, so a contract key that differs from the activation
            // key only in letter case is not recorded as different; non-base licenses never set
            // this field.
            if (licenca.isBase() && !ativacao.getChave().equalsIgnoreCase(contrato.getChaveAtivacao())) {
                ativacao.setLicencaPrincipalDiferente(contrato.getChaveAtivacao());
            }
        }
        
        if (!apenasTotvs) {
            // The product is found from the key prefix; codigoMapeado records only whether one was
            // found, and an unmapped product skips the duplicate check, leaving itemDuplicado
            // untouched.
            Produto produto = buscarProduto(ativacao, "");
            ativacao.setCodigoMapeado(produto != null);
            
            if (contrato != null && produto != null) {
                ContratoVendaItem item = null;
                String informacao = null;
                // User rows match existing items by key plus formatted activation date, the same
                // text the user loop in gravarAtivacoes stores as the item's additional
                // information, so an activation imported on an earlier run is flagged.
                if (usarDataChave) {
                    informacao = ativacao.getChave() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + Util.formataDataHora(ativacao.getDataAtivacao(), ParametrosLF.IIiiIiiiiIIii(""));
                } else {
                    // For other rows only non-base licenses whose product extra7 equals one of two
                    // configured values are matched by client CNPJ; every other case queries with
                    // null information.
                    if (!licenca.isBase()) {
                        if (produto.getExtra7() != null && (produto.getExtra7().equalsIgnoreCase(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")) || produto.getExtra7().equalsIgnoreCase(ParametrosLF.IIiiIiiiiIIii("")))) {
                            informacao = ativacao.getClienteCNPJ();
                        }
                    }
                }
                // A non-null item means the contract already holds an item for this product and
                // information; the report then shows the record as duplicate ahead of any other
                // status.
                item = ContratoVendaItemRN.getInstance().buscarContratoVendaItemImportacaoAtivacao(contrato.getId(), produto.getId(), informacao);
                ativacao.setItemDuplicado(item != null);
            }
        }
    }
    
    // Reads the principal activations in the period into ativacoes. The query text is built by
    // placing the formatted period bounds between three fixed pieces, so the statement has no bind
    // parameters.
    private void importarAtivacaoPrincipal(LocalDate dataInicial, LocalDate dataFinal) {
        // LocalTime.MIN and MAX widen the dates to the first and last instant of their days, so
        // the final day is included in full, from 00:00 up to 23:59:59.999999999.
        LocalDateTime dataHoraInicial = DataHoraFactory.of(dataInicial, LocalTime.MIN);
        LocalDateTime dataHoraFinal = DataHoraFactory.of(dataFinal, LocalTime.MAX);
        
        StringBuilder sb = new StringBuilder();
        sb.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        sb.append(Util.formataDataHora(dataHoraInicial, ParametrosLF.IIiiIiiiiIIii("")));
        sb.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        sb.append(Util.formataDataHora(dataHoraFinal, ParametrosLF.IIiiIiiiiIIii("")));
        sb.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

        // Try-with-resources closes the statement and the result set; the connection stays open
        // for the next import.
        try (PreparedStatement ps = getConnection().prepareStatement(sb.toString())) {
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Ativacao ativacao = new Ativacao();
                    // The timestamp is turned into an Instant before DataHoraFactory.ofInstant
                    // builds the activation date.
                    ativacao.setDataAtivacao(DataHoraFactory.ofInstant(rs.getTimestamp(ParametrosLF.IIiiIiiiiIIii("")).toInstant()));
                    ativacao.setChave(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setClienteCNPJ(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setClienteCodigo(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setClienteNome(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setGerente(rs.getInt(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setLimiteUsuario(rs.getInt(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setProdutoCodigo(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setProdutoNome(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setRevendaCNPJ(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setRevendaCodigo(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setRevendaNome(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    
                    // When client and reseller share a CNPJ, compared ignoring case, the user
                    // value is forced to 0.00 instead of being read from the row.
                    if (ativacao.getClienteCNPJ().equalsIgnoreCase(ativacao.getRevendaCNPJ())) {
                        ativacao.setValorUsuario(BigDecimal.ZERO.setScale(2));
                    } else {
                        // string2BigDecimal is called with 2, matching the scale of the forced
                        // zero above.
                        ativacao.setValorUsuario(Util.string2BigDecimal(rs.getString(ParametrosLF.IIiiIiiiiIIii("")), 2));
                    }
                    
                    ativacao.setFaturamento(rs.getInt(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    
                    // Principal rows skip product mapping and the duplicate check, so their report
                    // status depends only on codigoContrato and licencaPrincipalDiferente.
                    verificarAtivacao(ativacao, true, false);
                    ativacoes.add(ativacao);
                }
            }
        } catch (SQLException e) {
            // The SQLException is wrapped in the unchecked UnicoException, which leaves
            // importarAtivacoes after its finally block closes the connection.
            throw new UnicoException(ParametrosLF.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), e);
        }
    }

    // Same shape as the principal import, with its own query pieces, plus the monthly fee and the
    // matriz CNPJ; results go to usuarios.
    private void importarAtivacaoUsuario(LocalDate dataInicial, LocalDate dataFinal) {
        LocalDateTime dataHoraInicial = DataHoraFactory.of(dataInicial, LocalTime.MIN);
        LocalDateTime dataHoraFinal = DataHoraFactory.of(dataFinal, LocalTime.MAX);

        StringBuilder sb = new StringBuilder();
        sb.append(ParametrosLF.IIiiIiiiiIIii(""));
        sb.append(Util.formataDataHora(dataHoraInicial, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
        sb.append(ParametrosLF.IIiiIiiiiIIii(""));
        sb.append(Util.formataDataHora(dataHoraFinal, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
        sb.append(ParametrosLF.IIiiIiiiiIIii(""));

        try (PreparedStatement ps = getConnection().prepareStatement(sb.toString())) {
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Ativacao ativacao = new Ativacao();
                    ativacao.setDataAtivacao(DataHoraFactory.ofInstant(rs.getTimestamp(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")).toInstant()));
                    ativacao.setChave(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setClienteCNPJ(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setClienteCodigo(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setClienteNome(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setGerente(rs.getInt(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setLimiteUsuario(rs.getInt(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setProdutoCodigo(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setProdutoNome(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setRevendaCNPJ(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setRevendaCodigo(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setRevendaNome(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    // Here the user value is always read from the row; the zeroing when reseller
                    // and client share a CNPJ applies only to principal rows.
                    ativacao.setValorUsuario(Util.string2BigDecimal(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")), 2));
                    ativacao.setFaturamento(rs.getInt(ParametrosLF.IIiiIiiiiIIii("")));
                    // A null fee stays null; otherwise it is rounded to two decimals with
                    // HALF_EVEN, for example 10.125 becomes 10.12 and 10.135 becomes 10.14.
                    BigDecimal mensalidade = rs.getBigDecimal(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    if (mensalidade != null) {
                        mensalidade = mensalidade.setScale(2, RoundingMode.HALF_EVEN);
                    }
                    ativacao.setMensalidade(mensalidade);
                    
                    ativacao.setMatrizCNPJ(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    
                    // usarDataChave true makes the duplicate check use key plus activation date,
                    // the same text the user loop in gravarAtivacoes writes.
                    verificarAtivacao(ativacao, false, true);
                    usuarios.add(ativacao);
                }
            }
        } catch (SQLException e) {
            throw new UnicoException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), e);
        }
    }
    
    // Reads accessory activations with the same field mapping as the user import and stores them
    // in acessorios.
    private void importarAtivacaoAcessorio(LocalDate dataInicial, LocalDate dataFinal) {
        LocalDateTime dataHoraInicial = DataHoraFactory.of(dataInicial, LocalTime.MIN);
        LocalDateTime dataHoraFinal = DataHoraFactory.of(dataFinal, LocalTime.MAX);

        StringBuilder sb = new StringBuilder();
        sb.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        sb.append(Util.formataDataHora(dataHoraInicial, ParametrosLF.IIiiIiiiiIIii("")));
        sb.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        sb.append(Util.formataDataHora(dataHoraFinal, ParametrosLF.IIiiIiiiiIIii("")));
        sb.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

        try (PreparedStatement ps = getConnection().prepareStatement(sb.toString())) {
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Ativacao ativacao = new Ativacao();
                    ativacao.setDataAtivacao(DataHoraFactory.ofInstant(rs.getTimestamp(ParametrosLF.IIiiIiiiiIIii("")).toInstant()));
                    ativacao.setChave(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setClienteCNPJ(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setClienteCodigo(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setClienteNome(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setGerente(rs.getInt(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setLimiteUsuario(rs.getInt(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setProdutoCodigo(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setProdutoNome(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setRevendaCNPJ(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setRevendaCodigo(rs.getString(ParametrosLF.IIiiIiiiiIIii("")));
                    ativacao.setRevendaNome(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    ativacao.setValorUsuario(Util.string2BigDecimal(rs.getString(ParametrosLF.IIiiIiiiiIIii("")), 2));
                    ativacao.setFaturamento(rs.getInt(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    BigDecimal mensalidade = rs.getBigDecimal(ParametrosLF.IIiiIiiiiIIii(""));
                    if (mensalidade != null) {
                        mensalidade = mensalidade.setScale(2, RoundingMode.HALF_EVEN);
                    }
                    ativacao.setMensalidade(mensalidade);
                    
                    ativacao.setMatrizCNPJ(rs.getString(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
                    
                    // Both flags false: the product is mapped, and the duplicate check uses the
                    // client CNPJ only for non-base licenses whose product extra7 matches.
                    verificarAtivacao(ativacao, false, false);
                    acessorios.add(ativacao);
                }
            }
        } catch (SQLException e) {
            throw new UnicoException(ParametrosLF.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), e);
        }
    }

    // Processes the three lists in order: principal rows create missing contracts, then user and
    // accessory rows add items to contracts found by CNPJ. Each contract is saved through
    // ContratoVendaRN.gravar inside the caller's transaction, and the first exception stops the
    // method, leaving the remaining records unprocessed.
    private void gravarAtivacoes(Sessao _sessao) throws UnicoMensagemUsuarioException {
        for (Ativacao ativacao : ativacoes) {
            // Only the client CNPJ is checked here, not the matriz CNPJ; a client that already has
            // a contract is left untouched, so a second run over the same period creates no new
            // contract for it.
            ContratoVenda contrato = ContratoVendaRN.getInstance().buscarContratoPorCNPJCliente(ativacao.getClienteCNPJ());

            if (contrato == null) {
                contrato = new ContratoVenda();
                contrato.setCodigo(ContratoVendaRN.getInstance().getCodigoUnico(_sessao));

                // The new contract is owned by the reseller, looked up among active client
                // entities by the reseller CNPJ; if none is found the whole write stops with a
                // user message.
                Entidade revenda = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(ativacao.getRevendaCNPJ(), TipoEntidade.CLIENTE);
                
                if (revenda == null) {
                    throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getRevendaCNPJ() + ParametrosLF.IIiiIiiiiIIii(""));
                }

                contrato.setIdCliente(revenda.getId());
                contrato.setDataInicial(ativacao.getDataAtivacao().toLocalDate());
                // The term runs one year from the activation day; plusYears(1) moves a 29 February
                // start to 28 February when the next year is not a leap year.
                contrato.setDataFinal(ativacao.getDataAtivacao().toLocalDate().plusYears(1));
                contrato.setStatus(StatusContrato.ABERTO);
                
                // The license product picked by the key decides the contract type id, extra12 and
                // the service code of the single item.
                ProdutoLicenca produto = ProdutoLicencaRN.getInstance().getProduto(ativacao.getChave());
                if (produto == null) {
                    throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii("") + ativacao.getChave() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                }
                
                // Stays null when the product matches none of the branches below; in that case
                // neither the type id nor extra12 is set, and the item gets a null service.
                Long codigoServico = null;
                // Each branch pairs a type id with a service code, for example UNIPLUS gives type
                // 4 and service 103 and STORE_START gives type 28 and service 3229; the accessory
                // loop can later move a START contract to the full product's type id.
                if (ProdutoLicenca.UNIPLUS.equals(produto)) {
                    contrato.setIdTipoContrato(4L);
                    contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                    codigoServico = 103L;
                } else if (ProdutoLicenca.UNIPLUS_START.equals(produto)) {
                    contrato.setIdTipoContrato(23L);
                    contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    codigoServico = 2095L;
                } else if (ProdutoLicenca.GOURMET.equals(produto)) {
                    contrato.setIdTipoContrato(24L);
                    contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                    codigoServico = 2979L;
                } else if (ProdutoLicenca.GOURMET_START.equals(produto)) {
                    contrato.setIdTipoContrato(25L);
                    contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    codigoServico = 2980L;
                } else if (ProdutoLicenca.MARKET_START.equals(produto)) {
                    contrato.setIdTipoContrato(30L);
                    contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                    codigoServico = 3175L;
                } else if (ProdutoLicenca.MARKET.equals(produto)) {
                    contrato.setIdTipoContrato(31L);
                    contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    codigoServico = 3219L;
                } else if (ProdutoLicenca.SUPER_MARKET.equals(produto)) {
                    contrato.setIdTipoContrato(32L);
                    contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                    codigoServico = 3221L;
                } else if (ProdutoLicenca.STORE_START.equals(produto)) {
                    contrato.setIdTipoContrato(28L);
                    contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    codigoServico = 3229L;
                } else if (ProdutoLicenca.STORE.equals(produto)) {
                    contrato.setIdTipoContrato(29L);
                    contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                    codigoServico = 3227L;
                } else if (ProdutoLicenca.SERVICE_START.equals(produto)) {
                    contrato.setIdTipoContrato(26L);
                    contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    codigoServico = 3225L;
                } else if (ProdutoLicenca.SERVICE.equals(produto)) {
                    contrato.setIdTipoContrato(27L);
                    contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                    codigoServico = 3223L;
                }
                
                contrato.setIdFilial(_sessao.getIdFilial());
                // Billing day, total value and user count are copied straight from the principal
                // activation row.
                contrato.setDiaFaturamento(ativacao.getFaturamento());
                contrato.setValorTotal(ativacao.getValorUsuario());
                
                String clienteFinal = ativacao.getClienteNome();
                // A name of 51 or more characters is cut to its first 49, because substring's end
                // index 50 - 1 is exclusive; a name of exactly 50 characters is kept whole.
                if (clienteFinal.length() > 50) {
                    clienteFinal = clienteFinal.substring(0, 50 - 1);
                }

                contrato.setClienteFinal(clienteFinal);
                contrato.setCpfCnpjClienteFinal(ativacao.getClienteCNPJ());
                contrato.setQuantidadeUsuarios(ativacao.getLimiteUsuario());
                // The expression evaluates to 1156, stored as the id of the account manager
                // recorded as creating the contract.
                contrato.setIdGerenteContasCriacao(289L * 4);
                contrato.setChaveAtivacao(ativacao.getChave());
                contrato.setExtra8("");

                // The single item prices one unit at the user value, so the item total equals the
                // contract total.
                ContratoVendaItem item = new ContratoVendaItem();
                item.setIdContrato(contrato.getId());
                item.setIdServico(codigoServico);
                item.setPrecoUnitario(ativacao.getValorUsuario());
                item.setQuantidade(BigDecimal.ONE);
                item.setValorTotal(ativacao.getValorUsuario());
                item.setDataInclusao(ativacao.getDataAtivacao().toLocalDate());
                item.setStatus(StatusContratoVendaItem.NORMAL);
                
                // singletonList gives a fixed one-element list; the update loops replace the item
                // list with the stored items before adding to it.
                contrato.setItens(Collections.singletonList(item));

                // The first argument is 0 here and 1 in the two update loops below; it is passed
                // to ContratoVendaRN.gravar unchanged.
                ContratoVendaRN.getInstance().gravar(0, contrato, _sessao);
            }
        }

        // Each user row adds an item to an existing contract; a record with no contract, no mapped
        // product or an already matching item is skipped with continue.
        for (Iterator<Ativacao> iterator = usuarios.iterator(); iterator.hasNext();) {
            Ativacao ativacao = iterator.next();
            
            ContratoVenda contrato = null;
            // Same precedence as in verificarAtivacao: the matriz CNPJ when present, otherwise the
            // client CNPJ.
            if (!Util.stringNullOrEmpty(ativacao.getMatrizCNPJ())) {
                contrato = ContratoVendaRN.getInstance().buscarContratoPorCNPJCliente(ativacao.getMatrizCNPJ());
            } else {
                contrato = ContratoVendaRN.getInstance().buscarContratoPorCNPJCliente(ativacao.getClienteCNPJ());
            }
            
            if (contrato == null) {
                continue;
            }
            
            // The stored items are loaded first so the new item is appended after them before the
            // contract is saved.
            contrato.setItens(ContratoVendaItemRN.getInstance().buscaListaPorContrato(contrato.getId()));

            Produto produto = buscarProduto(ativacao, "");
            if (produto == null) {
                continue;
            }

            // This text is both the duplicate key and the item's stored additional information, so
            // an activation imported once is skipped on later runs.
            String informacao = ativacao.getChave() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + Util.formataDataHora(ativacao.getDataAtivacao(), ParametrosLF.IIiiIiiiiIIii(""));
            ContratoVendaItem item = ContratoVendaItemRN.getInstance().buscarContratoVendaItemImportacaoAtivacao(contrato.getId(), produto.getId(), informacao);
            
            if (item != null) {
                continue;
            }
            
            // The added user count is taken from the text before the first occurrence of the
            // separator appended after the key, i.e. from the activation key: Util.apenasNumeros
            // filters it and Util.string2int converts the result. The local name shadows the
            // usuarios field inside this loop.
            Integer usuarios = Util.string2int(Util.apenasNumeros(informacao.substring(0, informacao.indexOf(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")))));
            contrato.setQuantidadeUsuarios(contrato.getQuantidadeUsuarios() + usuarios);

            item = new ContratoVendaItem();
            item.setIdServico(produto.getId());
            item.setIdContrato(contrato.getId());
            // User items are priced at the monthly fee, which stays null when the source row had
            // none.
            item.setPrecoUnitario(ativacao.getMensalidade());
            item.setQuantidade(BigDecimal.ONE);
            item.setValorTotal(ativacao.getMensalidade());
            item.setDataInclusao(ativacao.getDataAtivacao().toLocalDate());
            item.setStatus(StatusContratoVendaItem.NORMAL);
            item.setInformacaoAdicional(informacao);
            
            contrato.getItens().add(item);

            // The contract is saved once per record, so two user rows for the same contract each
            // reload the contract and its items and add to the user count separately.
            ContratoVendaRN.getInstance().gravar(1, contrato, _sessao);
        }

        // Accessory rows follow the user loop, but look the product up with the product code and
        // match duplicates by client CNPJ only for certain products.
        for (Iterator<Ativacao> iterator = acessorios.iterator(); iterator.hasNext();) {
            Ativacao ativacao = iterator.next();
            
            ContratoVenda contrato = null;
            if (!Util.stringNullOrEmpty(ativacao.getMatrizCNPJ())) {
                contrato = ContratoVendaRN.getInstance().buscarContratoPorCNPJCliente(ativacao.getMatrizCNPJ());
            } else {
                contrato = ContratoVendaRN.getInstance().buscarContratoPorCNPJCliente(ativacao.getClienteCNPJ());
            }
            
            if (contrato == null) {
                continue;
            }
            
            contrato.setItens(ContratoVendaItemRN.getInstance().buscaListaPorContrato(contrato.getId()));

            // Unlike the user loop, the product code is passed as extra5 to the prefix lookup.
            Produto produto = buscarProduto(ativacao, ativacao.getProdutoCodigo());
            if (produto == null) {
                continue;
            }
            
            String informacao = null;
            // For products whose extra7 is neither of the two values, informacao stays null, so
            // both the duplicate check and the stored item carry no additional information.
            if (produto.getExtra7() != null && (produto.getExtra7().equalsIgnoreCase(ParametrosLF.IIiiIiiiiIIii("")) || produto.getExtra7().equalsIgnoreCase(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")))) {
                informacao = ativacao.getClienteCNPJ();
            }

            ContratoVendaItem item = ContratoVendaItemRN.getInstance().buscarContratoVendaItemImportacaoAtivacao(contrato.getId(), produto.getId(), informacao);
            
            if (item != null) {
                continue;
            }

            // The pair formed by the contract's own license and the accessory's license may move
            // the contract to another type. Each matching pair sets the type id the new-contract
            // branches use for the full product: UNIPLUS_START with PPLUS gives 4 (UNIPLUS), and
            // MARKET_START or MARKET with PSUPERMARKET gives 32 (SUPER_MARKET). Any other pair
            // leaves type and extra12 unchanged.
            ProdutoLicenca produtoPrincipal = ProdutoLicencaRN.getInstance().getProduto(contrato.getChaveAtivacao());
            ProdutoLicenca produtoSecundario = ProdutoLicencaRN.getInstance().getProduto(ativacao.getChave());
            if (ProdutoLicenca.UNIPLUS_START.equals(produtoPrincipal) && ProdutoLicenca.PPLUS.equals(produtoSecundario)) {
                contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                contrato.setIdTipoContrato(4L);
            } else if (ProdutoLicenca.GOURMET_START.equals(produtoPrincipal) && ProdutoLicenca.PGOURMET.equals(produtoSecundario)) {
                contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                contrato.setIdTipoContrato(24L);
            } else if (ProdutoLicenca.MARKET_START.equals(produtoPrincipal) && ProdutoLicenca.PMARKET.equals(produtoSecundario)) {
                contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                contrato.setIdTipoContrato(31L);
            } else if (ProdutoLicenca.MARKET_START.equals(produtoPrincipal) && ProdutoLicenca.PSUPERMARKET.equals(produtoSecundario)) {
                contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                contrato.setIdTipoContrato(32L);
            } else if (ProdutoLicenca.MARKET.equals(produtoPrincipal) && ProdutoLicenca.PSUPERMARKET.equals(produtoSecundario)) {
                contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                contrato.setIdTipoContrato(32L);
            } else if (ProdutoLicenca.STORE_START.equals(produtoPrincipal) && ProdutoLicenca.PSTORE.equals(produtoSecundario)) {
                contrato.setExtra12(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                contrato.setIdTipoContrato(29L);
            } else if (ProdutoLicenca.SERVICE_START.equals(produtoPrincipal) && ProdutoLicenca.PSERVICE.equals(produtoSecundario)) {
                contrato.setExtra12(ParametrosLF.IIiiIiiiiIIii(""));
                contrato.setIdTipoContrato(27L);
            }
                    
            item = new ContratoVendaItem();
            item.setIdServico(produto.getId());
            item.setIdContrato(contrato.getId());
            item.setPrecoUnitario(ativacao.getMensalidade());
            item.setQuantidade(BigDecimal.ONE);
            item.setValorTotal(ativacao.getMensalidade());
            item.setDataInclusao(ativacao.getDataAtivacao().toLocalDate());
            item.setStatus(StatusContratoVendaItem.NORMAL);
            item.setInformacaoAdicional(informacao);
            
            contrato.getItens().add(item);

            ContratoVendaRN.getInstance().gravar(1, contrato, _sessao);
        }
    }

    // Builds a landscape report with the period as parameters: a section of principal rows, then
    // sections of user rows and accessory rows when their lists are non-empty. It then opens the
    // report in JanelaRelatorio2. The twelve widths, summing to 101, match the twelve cells every
    // row writes.
    private void gerarRelatorio(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        UViewer viewer = new UViewer(true, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 1, null, new int[] {5, 10, 16, 13, 13, 5, 4, 5, 7, 7, 10, 6});
        viewer.setPaisagem(true);
        viewer.inicioRelatorio();
        viewer.escreveParametro(ParametrosLF.IIiiIiiiiIIii(""), Util.formataDataHora(dataInicial, ""));
        
        LocalDate dataFinalRelatorio = dataFinal;
        
        viewer.escreveParametro(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Util.formataDataHora(dataFinalRelatorio, ""));
        viewer.escreveTextoSemFundo("");
        
        // Twelve titles, one per width; the boolean is true for the sixth, seventh, ninth and
        // tenth titles and false for the others.
        viewer.inicioTitulo();
        viewer.escreveTitulo(ParametrosLF.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo(ParametrosLF.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo(ParametrosLF.IIiiIiiiiIIii(""), true);
        viewer.escreveTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), true);
        viewer.escreveTitulo(ParametrosLF.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), true);
        viewer.escreveTitulo(ParametrosLF.IIiiIiiiiIIii(""), true);
        viewer.escreveTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo(ParametrosLF.IIiiIiiiiIIii(""), false);
        viewer.fimTitulo();
        
        for (Iterator<Ativacao> iterator = ativacoes.iterator(); iterator.hasNext();) {
            Ativacao ativacao = iterator.next();

            viewer.inicioLinha();
            
            // Principal rows unbox limite, gerente and faturamento directly, while the user and
            // accessory sections check each of them for null first.
            viewer.escreveColuna(ativacao.getDataAtivacao());
            viewer.escreveColuna(ativacao.getProdutoNome());
            viewer.escreveColuna(ativacao.getChave());
            viewer.escreveColuna(ativacao.getClienteCNPJ() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getClienteNome());
            viewer.escreveColuna(ativacao.getRevendaCNPJ() + ParametrosLF.IIiiIiiiiIIii("") + ativacao.getRevendaNome());
            viewer.escreveColuna(ativacao.getLimiteUsuario().intValue());
            viewer.escreveColuna(ativacao.getValorUsuario());
            viewer.escreveColuna(ativacao.getGerente().intValue());
            viewer.escreveColuna(ativacao.getFaturamento().intValue());
            // Two blank cells keep principal rows at twelve columns where the other sections show
            // the fee and the matriz CNPJ.
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            
            // Status cell: blank without a contract, otherwise the contract code, preceded by the
            // contract's differing key when verificarAtivacao recorded one.
            if (Util.stringNullOrEmpty(ativacao.getCodigoContrato())) {
                viewer.escreveColuna("");
            } else {
                if (ativacao.getLicencaPrincipalDiferente() != null) {
                    viewer.escreveColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getLicencaPrincipalDiferente() + ParametrosLF.IIiiIiiiiIIii("") + ativacao.getCodigoContrato());
                } else {
                    viewer.escreveColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getCodigoContrato());
                }
            }

            viewer.fimLinha();
        }
        
        // listNullOrEmpty skips the heading and the whole section when no user rows were read.
        if (!Util.listNullOrEmpty(usuarios)) {
            viewer.escreveTexto(ParametrosLF.IIiiIiiiiIIii(""));
            for (Iterator<Ativacao> iterator = usuarios.iterator(); iterator.hasNext();) {
                Ativacao ativacao = iterator.next();

                viewer.inicioLinha();
                viewer.escreveColuna(ativacao.getDataAtivacao());
                viewer.escreveColuna(ativacao.getProdutoCodigo() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getProdutoNome());
                viewer.escreveColuna(ativacao.getChave());
                viewer.escreveColuna(ativacao.getClienteCNPJ() + ParametrosLF.IIiiIiiiiIIii("") + ativacao.getClienteNome());
                viewer.escreveColuna(ativacao.getRevendaCNPJ() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getRevendaNome());
                
                if (ativacao.getLimiteUsuario() == null) {
                    viewer.escreveColuna("");
                } else {
                    viewer.escreveColuna(ativacao.getLimiteUsuario().intValue());
                }
                
                viewer.escreveColuna(ativacao.getValorUsuario());
                
                if (ativacao.getGerente() == null) {
                    viewer.escreveColuna("");
                } else {
                    viewer.escreveColuna(ativacao.getGerente().intValue());
                }
                
                if (ativacao.getFaturamento() == null) {
                    viewer.escreveColuna("");
                } else {
                    viewer.escreveColuna(ativacao.getFaturamento().intValue());
                }
                
                viewer.escreveColuna(ativacao.getMensalidade());
                viewer.escreveColuna(ativacao.getMatrizCNPJ());
                
                // Status precedence: duplicate item first, then unmapped product, then found
                // contract, else blank; a duplicate always has a contract code, since the
                // duplicate check runs only when a contract was found.
                if (ativacao.isItemDuplicado()) {
                    viewer.escreveColuna(ParametrosLF.IIiiIiiiiIIii("") + ativacao.getCodigoContrato());
                } else if (!ativacao.isCodigoMapeado()) {
                    viewer.escreveColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                } else if (!Util.stringNullOrEmpty(ativacao.getCodigoContrato())) {
                    viewer.escreveColuna(ParametrosLF.IIiiIiiiiIIii("") + ativacao.getCodigoContrato());
                } else {
                    viewer.escreveColuna("");
                }
                
                viewer.fimLinha();
            }
        }
        
        // Same layout and status precedence as the user section, with its own texts.
        if (!Util.listNullOrEmpty(acessorios)) {
            viewer.escreveTexto(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            for (Iterator<Ativacao> iterator = acessorios.iterator(); iterator.hasNext();) {
                Ativacao ativacao = iterator.next();

                viewer.inicioLinha();
                viewer.escreveColuna(ativacao.getDataAtivacao());
                viewer.escreveColuna(ativacao.getProdutoCodigo() + ParametrosLF.IIiiIiiiiIIii("") + ativacao.getProdutoNome());
                viewer.escreveColuna(ativacao.getChave());
                viewer.escreveColuna(ativacao.getClienteCNPJ() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getClienteNome());
                viewer.escreveColuna(ativacao.getRevendaCNPJ() + ParametrosLF.IIiiIiiiiIIii("") + ativacao.getRevendaNome());
                
                if (ativacao.getLimiteUsuario() == null) {
                    viewer.escreveColuna("");
                } else {
                    viewer.escreveColuna(ativacao.getLimiteUsuario().intValue());
                }
                
                viewer.escreveColuna(ativacao.getValorUsuario());
                
                if (ativacao.getGerente() == null) {
                    viewer.escreveColuna("");
                } else {
                    viewer.escreveColuna(ativacao.getGerente().intValue());
                }
                
                if (ativacao.getFaturamento() == null) {
                    viewer.escreveColuna("");
                } else {
                    viewer.escreveColuna(ativacao.getFaturamento().intValue());
                }
                
                viewer.escreveColuna(ativacao.getMensalidade());
                viewer.escreveColuna(ativacao.getMatrizCNPJ());
                
                if (ativacao.isItemDuplicado()) {
                    viewer.escreveColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getCodigoContrato());
                } else if (!ativacao.isCodigoMapeado()) {
                    viewer.escreveColuna(ParametrosLF.IIiiIiiiiIIii(""));
                } else if (!Util.stringNullOrEmpty(ativacao.getCodigoContrato())) {
                    viewer.escreveColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + ativacao.getCodigoContrato());
                } else {
                    viewer.escreveColuna("");
                }
                
                viewer.fimLinha();
            }
        }
            
        // fimRelatorio closes the document before its remessa is handed to the window.
        viewer.fimRelatorio();

        JanelaRelatorio2.visualizar(viewer.getRemessa());
    }
    
    // Opens a connection only when none is held: it loads the driver class by name, then connects
    // with the URL and the USUARIO and SENHA constants; ClassNotFoundException and SQLException
    // are both wrapped in UnicoException.
    private Connection getConnection() {
        try {
            if (connection == null) {
                connection = null;
                String connectionString = ParametrosLF.IIiiIiiiiIIii("");
                Class.forName(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                connection = DriverManager.getConnection(connectionString, USUARIO, SENHA);
            }
            
            return connection;
        } catch (ClassNotFoundException | SQLException e) {
            throw new UnicoException(ParametrosLF.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), e);
        }
    }
    
    // The license prefix is the key up to the first occurrence of a separator; a key without it
    // makes indexOf return -1 and substring throw StringIndexOutOfBoundsException. extra5 goes
    // through Util.string2int and is passed with false to buscarPorPrefixoLicenca.
    private Produto buscarProduto(Ativacao ativacao, String extra5) {
        String prefixoLicenca = ativacao.getChave().substring(0, ativacao.getChave().indexOf(ParametrosLF.IIiiIiiiiIIii("")));
        return ProdutoRN.getInstance().buscarPorPrefixoLicenca(prefixoLicenca, Util.string2int(extra5), false);
    }
    
    // Percorre o texto do fim para o início, alternando as duas máscaras XOR
    public static String decodificar(Object codificado) {
        // The cast throws ClassCastException for a non-String argument, and a null argument fails
        // at length().
        String palavra = (String) codificado;
        int i_chave = 53;
        int i_mascara = 109;
        int TAMANHO = palavra.length();
        char[] palavraDecodificada = new char[TAMANHO];
        int i_pos = TAMANHO - 1;
        // Each pass handles two characters, the current one with i_chave and the one before it
        // with i_mascara, and the break ends an odd-length input after its first character. For
        // length 3, indexes 2 and 0 use 53 and index 1 uses 109; for length 4, indexes 3 and 1 use
        // 53 and indexes 2 and 0 use 109.
        while (i_pos >= 0) {
            palavraDecodificada[i_pos] = (char) (palavra.charAt(i_pos) ^ i_chave);
            i_pos--;
            if (i_pos < 0) {
                break;
            }
            palavraDecodificada[i_pos] = (char) (palavra.charAt(i_pos) ^ i_mascara);
            i_pos--;
        }
        return new String(palavraDecodificada);
    }

    // Returns its argument cast to String unchanged; a non-String argument throws
    // ClassCastException and null is returned as null.
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}

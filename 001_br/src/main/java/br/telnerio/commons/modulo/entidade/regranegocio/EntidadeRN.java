/*
 * Business rules for the registry of entities (clients, suppliers, carriers, drivers and other
 * roles), layered on EntidadeCommonRN with an EntidadeDAO that getDao hands back already cast.
 * Many methods pass a lookup straight to that DAO. The rest build grid definitions whose virtual
 * columns get their values from per-row listeners, create entities from imported NF-e, NFS-e and
 * CT-e data, and apply credit rules: limit and debt lookup, overdue blocking, and mass edits that
 * validate and record a limit history. Document imports clip each text to its column size and
 * resolve city, state and country from the CEP table first, falling back to IBGE, state or Bacen
 * codes. The class keeps no fields of its own; shared state lives in the DAO, the caches and the
 * filial preferences, and several methods go through getInstance so they run on the pooled
 * instance.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EnderecoEmitenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Emitente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ClassificacaoCliente;
import br.telnerio.commons.domain.pojo.ContatoEntidade;
import br.telnerio.commons.domain.pojo.DataValorCompraCliente;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.EntidadeDependente;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.domain.pojo.TipoHistoricoContato;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico;
import br.telnerio.commons.domain.pojo.enuns.GrauParentesco;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.PromocaoEntidade;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.entidade.dao.EntidadeDAO;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ClienteAccera;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.EntidadeAuxMercaFacil;
import br.telnerio.commons.modulo.telnerio.regranegocio.ClassificacaoClienteRN;
import br.telnerio.commons.modulo.notafiscal.nfe.NotificacaoNotaFiscalCliente;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClienteScanntechDTO;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ClienteREST;

import com.thoughtworks.xstream.mapper.CannotResolveClassException;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evlarix.pojo.EntidadeResumida;
import evlarix.unipluspos.GarcomMobilePos;

import unico.importacao.TabelaEntidade;

import evdemex.pojo.DocumentoPrePago;
import evdemex.pojo.GarconRest;

public class EntidadeRN
    extends EntidadeCommonRN {

    /**
     * The DAO given to the superclass is the one getDao later casts back to EntidadeDAO, so no
     * other DAO type may be passed here.
     */
    public EntidadeRN() {
        super(new EntidadeDAO());
    }

    public Entidade buscarPorTelefone(String telefone) {
        return getDao().buscarPorTelefone(telefone);
    }

    public Entidade buscarPorCodigoVendedorMercos(String codigoVendedor) {
        return getDao().buscarPorCodigoVendedorMercos(codigoVendedor);
    }

    /**
     * Single-row lookup on the external id column, handed to the DAO as one equality condition.
     */
    public Entidade buscarPorIdMercos(Long idMercos) {
        return getDao().buscarPor(new Condicao("idmercos", Operador.IGUAL, idMercos));
    }

    public Entidade buscarPorIdMercadoLivre(Long idMercadoLivre) {
        // A null or zero id returns null before any query, so a missing external id never reaches
        // the DAO as a condition value.
        if (Util.longNullOuZero(idMercadoLivre)) {
            return null;
        }
        return getDao().buscarPor(new Condicao("idmercadolivre", Operador.IGUAL, idMercadoLivre));
    }

    /**
     * Clientes alterados a partir de millis (todos quando nulo), a enviar ao Mercos.
     */
    public List<Entidade> buscarListaEntidadeEnviarMercosPorMillis(Long millis) {
        // Conditions go into a list because the time filter is optional; the client flag condition
        // is always present and restricts the result to rows marked as clients.
        List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao("cliente", Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // With null or zero millis the time condition is left out and every client row is
        // returned; with millis 1700000000000 only rows whose currenttimemillis is at least that
        // number remain.
        if (!Util.longNullOuZero(millis)) {
            condicoes.add(new Condicao("currenttimemillis", Operador.MAIOR_IGUAL_QUE, millis));
        }
        return getDao().buscarLista(condicoes.toArray(new Condicao[0]));
    }

    public Entidade buscarPorEmail(String email) {
        return getDao().buscarPorEmail(email);
    }

    public Entidade buscarPorEmail(String email, TipoEntidade tipoEntidade) {
        return getDao().buscarPorEmail(email, tipoEntidade);
    }

    public UnicoComboboxControler getSelectCombo(TipoEntidade tipoEntidade) {
        // The DAO result is wrapped in a new combobox controller on each call, so callers get a
        // fresh controller every time.
        return new UnicoComboboxControler(getDao().getSelectCombo(tipoEntidade));
    }

    /**
     * Builds the optional virtual columns a user can add to the entity grid; their values do not
     * come from table columns but from the listeners atualizaColunaSQLGrid attaches by name. Four
     * entries are added on every call; at most two more depend on active features and on the
     * entity type.
     */
    public List<Coluna> getColunaGridCustomozaveisWW(TipoEntidade tipoEntidade) {
        List<Coluna> lista = new ArrayList<Coluna>();
        Coluna coluna;
        coluna = new Coluna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, TribMunTinus.IiIIiiiiiiIiiI(""));
        coluna.setVirtual(true);
        lista.add(coluna);

        coluna = new Coluna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TipoDadoBase.DATE, TribMunTinus.IiIIiiiiiiIiiI(""));
        coluna.setVirtual(true);
        lista.add(coluna);

        coluna = new Coluna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, TribMunTinus.IiIIiiiiiiIiiI(""));
        coluna.setVirtual(true);
        lista.add(coluna);

        // This column joins the list only while the price-schedule registration feature is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            Coluna colunaPauta = new Coluna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, TribMunTinus.IiIIiiiiiiIiiI(""));
            coluna.setVirtual(true);
            lista.add(colunaPauta);
        }

        // Builder form of the same kind of column: a varchar of size 3, marked virtual before
        // get() yields the Coluna.
        coluna = Coluna.varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 3)
            .virtual()
            .get();
        lista.add(coluna);

        // Supplier grids only, and only when at least one of the three accounting features is
        // active; tipoEntidade must not be null, since equals is called on it. The column is also
        // flagged configurable.
        if (tipoEntidade.equals(TipoEntidade.FORNECEDOR) && (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE)
            || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL)
            || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_CONTA_CONTABIL))) {
            coluna = new Coluna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TipoDadoBase.TEXT, TribMunTinus.IiIIiiiiiiIiiI(""));
            coluna.setVirtual(true);
            coluna.setConfiguravel(true);
            lista.add(coluna);
        }

        return lista;
    }

    @Override
    public ColunaSQL atualizaColunaSQLGrid(Sessao sessao, ColunaSQL colunaSQL) {
        if (colunaSQL.getNome()
            .equalsIgnoreCase(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
            colunaSQL.setClasseValor(String.class);
            colunaSQL.setNaoUtilizarPesquisaRapida(true);
            // The listener runs once per displayed row, so each row triggers separate purchase
            // lookups in buscarDataValorCompraCliente.
            colunaSQL.setColunaSQLBuscarValorListener((recordMap, nomeColunaOriginal, coluna) -> {
                try {
                    // The row id is read through all2Atring and Long.valueOf; a missing or
                    // non-numeric id throws, the catch prints the stack trace and the cell shows
                    // an empty text instead of failing the whole grid.
                    Object dataCompra = buscarDataValorCompraCliente(Long.valueOf(Util.all2Atring(recordMap.get(Entidade.ALIAS_ID))), TipoRetornoDataValorCompraCliente.DATA_ULTIMA_COMPRA);
                    // A client without purchases yields null here, shown as empty text rather than
                    // the word null.
                    if (dataCompra == null) {
                        return "";
                    }
                    return Util.all2Atring(dataCompra);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            });
        } else if (colunaSQL.getNome()
            .equalsIgnoreCase(TribMunTinus.IiIIiiiiiiIiiI(""))) {
            colunaSQL.setClasseValor(BigDecimal.class);
            colunaSQL.setNaoUtilizarPesquisaRapida(true);
            // First-purchase value; any failure during lookup shows BigDecimal.ZERO rather than
            // leaving the cell empty.
            colunaSQL.setColunaSQLBuscarValorListener((recordMap, nomeColunaOriginal, coluna) -> {
                try {
                    Object valorCompra = buscarDataValorCompraCliente(Long.valueOf(Util.all2Atring(recordMap.get(Entidade.ALIAS_ID))), TipoRetornoDataValorCompraCliente.VALOR_PRIMEIRA_COMPRA);
                    return valorCompra;
                } catch (Exception e) {
                    e.printStackTrace();
                    return BigDecimal.ZERO;
                }
            });
        } else if (colunaSQL.getNome()
            .equalsIgnoreCase(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
            colunaSQL.setClasseValor(BigDecimal.class);
            colunaSQL.setNaoUtilizarPesquisaRapida(true);
            // Same listener shape as the previous branch, but for the value of the last purchase.
            colunaSQL.setColunaSQLBuscarValorListener((recordMap, nomeColunaOriginal, coluna) -> {
                try {
                    Object valorCompra = buscarDataValorCompraCliente(Long.valueOf(Util.all2Atring(recordMap.get(Entidade.ALIAS_ID))), TipoRetornoDataValorCompraCliente.VALOR_ULTIMA_COMPRA);
                    return valorCompra;
                } catch (Exception e) {
                    e.printStackTrace();
                    return BigDecimal.ZERO;
                }
            });
        } else if (colunaSQL.getNome()
            .equalsIgnoreCase(TribMunTinus.IiIIiiiiiiIiiI(""))) {
            colunaSQL.setClasseValor(Date.class);
            colunaSQL.setNaoUtilizarPesquisaRapida(true);
            // First-purchase date; on failure the cell gets null, which leaves a date cell empty.
            colunaSQL.setColunaSQLBuscarValorListener((recordMap, nomeColunaOriginal, coluna) -> {
                try {
                    Object dataCompra = buscarDataValorCompraCliente(Long.valueOf(Util.all2Atring(recordMap.get(Entidade.ALIAS_ID))), TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA);
                    return dataCompra;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            });
        } else if (colunaSQL.getNome()
            .equalsIgnoreCase(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
            colunaSQL.setNaoUtilizarPesquisaRapida(true);
            // No value class is set here, so the column keeps whatever class it already had; the
            // listener passes the row's id to buscarEstadoEntidade and shows empty text on
            // failure.
            colunaSQL.setColunaSQLBuscarValorListener((recordMap, nomeColunaOriginal, coluna) -> {
                try {
                    return buscarEstadoEntidade(Long.valueOf(Util.all2Atring(recordMap.get(Entidade.ALIAS_ID))));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            });

        } else if (colunaSQL.getNome()
            .equalsIgnoreCase(TribMunTinus.IiIIiiiiiiIiiI(""))) {
            // Builds a CASE expression that picks one of two constants by a condition on another
            // column; the ColunaSQL built from it replaces the incoming column, so callers must
            // use the returned object, not the one they passed.
            Escolha escolha = new Escolha(
                new Caso(
                    new Condicao(
                        RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""),
                        Operador.DIFERENTE, ""),
                    new Constante(TribMunTinus.IiIIiiiiiiIiiI(""))),
                new Constante(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));

            ColunaSQL colunaSQL1 = new ColunaSQL(escolha, TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 50, true, false);
            colunaSQL1.setNaoUtilizarPesquisaRapida(true);
            return colunaSQL1;
        } else if ((colunaSQL.getNome()
            .equalsIgnoreCase("")
            || colunaSQL.getAlias()
                .equalsIgnoreCase(""))
            && colunaSQL.getChavesEstrangeiras().length == 0) {
            // When no stored code contains letters, TO_NUMBER turns codes into numbers so sorting
            // is numeric: codes 2, 9 and 10 come out as 2, 9, 10 rather than 10, 2, 9 as text
            // would order them. The value class becomes Long to match.
            if (!getDao().codigoEntidadeContemAlfanumerico()) {
                colunaSQL.setFuncao(Funcao.TO_NUMBER);
                colunaSQL.setParametrosFuncao(new Object[] { "" });
                colunaSQL.setClasseValor(Long.class);
            } else {
                // With alphanumeric codes the conversion would fail, so any function and
                // parameters set earlier are cleared and the column stays text.
                colunaSQL.setFuncao(null);
                colunaSQL.setParametrosFuncao(null);
            }
        }
        return colunaSQL;
    }

    /**
     * Busca a data ou o valor da primeira ou da última compra do cliente, considerando documentos fiscais e operações.
     *
     * @param idCliente id do cliente
     * @param tipoRetornoDataValorCompraCliente tipo do retorno desejado
     */
    public <T extends Comparable> T buscarDataValorCompraCliente(Long idCliente, TipoRetornoDataValorCompraCliente tipoRetornoDataValorCompraCliente) {
        if (idCliente == null) {
            return null;
        } else {
            DataValorCompraCliente dataValorDocFiscal = NotaFiscalCommonRN.getInstance()
                .buscarDataValorCompraCliente(idCliente, tipoRetornoDataValorCompraCliente);
            // Operations are keyed by a value read from the entity row, not by its numeric id, so
            // that value is fetched first and defaults when the row lacks it.
            String idEntidadePedido = (String) buscarValoresPorID(idCliente, new String[] { "" })
                .getOrDefault("", "");
            DataValorCompraCliente dataValorPedido = OperacaoCommonRN.getInstance()
                .buscarDataValorCompraCliente(idEntidadePedido, tipoRetornoDataValorCompraCliente);
            // Neither source has a purchase, so the answer is null; the grid listeners turn that
            // into an empty or zero cell.
            if (dataValorDocFiscal.getValorCompra() == null && dataValorPedido.getValorCompra() == null) {
                return null;
            }
            // When only one source has a value, that value wins without any date comparison.
            if (dataValorDocFiscal.getValorCompra() == null) {
                return formataValorDataValorCompraCliente(dataValorPedido.getValorCompra());
            } else if (dataValorPedido.getValorCompra() == null) {
                return formataValorDataValorCompraCliente(dataValorDocFiscal.getValorCompra());
            }
            // A source with a value but no date cannot be compared, so the other source's value is
            // returned.
            if (dataValorDocFiscal.getDataCompra() == null) {
                return formataValorDataValorCompraCliente(dataValorPedido.getValorCompra());
            }
            if (dataValorPedido.getDataCompra() == null) {
                return formataValorDataValorCompraCliente(dataValorDocFiscal.getValorCompra());
            }
            // Equal dates count as not older, so on a tie the first-purchase case takes the
            // operation and the last-purchase case takes the fiscal document. Example: fiscal
            // document on day 10 worth 50, operation on day 20 worth 80: first-purchase types
            // return 50, last-purchase types return 80.
            boolean docFiscalMaisAntigo = dataValorDocFiscal.getDataCompra()
                .compareTo(dataValorPedido.getDataCompra()) < 0;
            if (tipoRetornoDataValorCompraCliente == TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA || tipoRetornoDataValorCompraCliente == TipoRetornoDataValorCompraCliente.VALOR_PRIMEIRA_COMPRA) {
                return formataValorDataValorCompraCliente((docFiscalMaisAntigo ? dataValorDocFiscal.getValorCompra() : dataValorPedido.getValorCompra()));
            }
            return formataValorDataValorCompraCliente((docFiscalMaisAntigo ? dataValorPedido.getValorCompra() : dataValorDocFiscal.getValorCompra()));
        }
    }

    /**
     * Converte LocalDateTime para LocalDate; os demais valores são retornados sem alteração.
     *
     * @param value value
     */
    @SuppressWarnings("unchecked")
    private <T extends Comparable> T formataValorDataValorCompraCliente(Object value) {
        // Dates from the sources may carry a time part; only the day is kept, so LocalDateTime
        // values come back as LocalDate.
        if (value instanceof LocalDateTime) {
            return (T) ((LocalDateTime) value).toLocalDate();
        }
        return (T) value;
    }

    /** Gives the entity a new code, in one transaction with the tables that store the code of the entity. */
    public void atualizaCodigoEntidade(Long idEntidade, String novoCodigo, br.telnerio.commons.core.util.ListenerProgresso progresso,
            Sessao sessao) throws UnicoMensagemUsuarioException {
        // The code update has no countable steps, so the progress indicator is set to
        // indeterminate.
        progresso.setProgressoIndeterminado(true);
        // The transaction opens before the read so the entity's new code and the replacement in
        // the other tables commit or roll back as one unit.
        br.telnerio.commons.core.sql.ConnectionSql.inicioTransacao();
        try {
            Entidade entidade = buscarPorId(idEntidade);
            // The old code must be captured before setCodigo overwrites it, since the table-wide
            // replacement looks rows up by that old value.
            String codigoAntigo = entidade.getCodigo();
            entidade.setCodigo(novoCodigo);
            alterar(entidade, sessao);
            // Runs after alterar inside the same transaction; if it throws, the entity's new code
            // is rolled back too.
            OperacaoRN.getInstance().atualizaCodigoEntidadeTabelas(codigoAntigo, novoCodigo);
            br.telnerio.commons.core.sql.ConnectionSql.commit();
        } catch (UnicoMensagemUsuarioException | RuntimeException e) {
            br.telnerio.commons.core.sql.ConnectionSql.rollback();
            throw e;
        }
    }

    /** Grid of the entity list of the given type; inactive entities stay hidden until shown. */
    public GridControler getGrid(Sessao sessao, TipoEntidade tipoEntidade) {
        List<ColunaSQL> lista = new ArrayList<ColunaSQL>();
        // The id column has width 0 and the false flag, so it is carried for row identity without
        // being shown.
        lista.add(new ColunaSQL("id", "", 0, false));
        lista.add(new ColunaSQL("codigo", "", 50, true));
        lista.add(new ColunaSQL("nome", "", 150, true));
        GridControler gridControler = new GridControler<Entidade>(sessao, this, lista);
        // The type's own flag column must equal 1, so the grid lists only entities playing that
        // role.
        gridControler.addCodicaoDefault(new Condicao(tipoEntidade.getCampo(), Operador.IGUAL, 1));
        // Called with false, so a fresh grid hides inactive entities until a caller shows them
        // with this same helper.
        configurarGridControllerCampoInativo(gridControler, false);
        gridControler.addOrdemDefault(new Ordem("nome"));
        return gridControler;
    }

    /** Shows or hides the inactive entities of the grid: drops the default condition on "inativo" and puts it back when hiding. */
    public void configurarGridControllerCampoInativo(GridControler gridControler, boolean mostrarInativos) {
        // Removals act on the list returned by getCondicoesDefault, so the grid's default
        // conditions change in place.
        List<Condicao> condicoes = gridControler.getCondicoesDefault();
        // The loop walks backwards so removing index i never shifts an entry not yet visited.
        for (int i = condicoes.size() - 1; i >= 0; i--) {
            if ("inativo".equals(condicoes.get(i).getAliasCondicao())) {
                condicoes.remove(i);
                // The logical connector just before the removed condition goes too, so no dangling
                // operator remains: [tipo=1, E, inativo=0] becomes [tipo=1].
                if (i > 0 && condicoes.get(i - 1).getOperadorLogico() != null) {
                    condicoes.remove(i - 1);
                }
            }
        }
        // Hiding adds the condition back, so calling the helper repeatedly with false leaves
        // exactly one inativo condition instead of piling up copies.
        if (!mostrarInativos) {
            // A connector is needed only when another condition precedes; on an empty list the
            // inativo condition stands alone.
            if (!condicoes.isEmpty()) {
                gridControler.addCodicaoDefault(new Condicao(OperadorLogico.E));
            }
            gridControler.addCodicaoDefault(new Condicao("inativo", Operador.IGUAL, 0));
        }
    }

    /** Grid of a preference that picks one entity of the given type; inactive ones only when asked for. */
    public GridControler getGridPropriedade(Sessao sessao, boolean incluirInativos, TipoEntidade tipoEntidade) {
        // getGrid already hides inactive entities; the helper then re-applies the choice, dropping
        // that condition when inactive ones are wanted.
        GridControler gridControler = getGrid(sessao, tipoEntidade);
        configurarGridControllerCampoInativo(gridControler, incluirInativos);
        return gridControler;
    }

    public GridControler getGridGarcon(Sessao sessao) {
        // Same shape as getGrid: a hidden id column, two visible columns and a fourth of width 80,
        // filtered on a fixed flag equal to 1 instead of the type's field, with a default
        // reference joined in and a default order.
        List<ColunaSQL> lista = new ArrayList<ColunaSQL>();
        lista.add(new ColunaSQL("", TribMunTinus.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 50, true));
        lista.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 150, true));
        lista.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 80, true));
        GridControler gridControler = new GridControler<Entidade>(sessao, this, lista);
        gridControler.addCodicaoDefault(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        gridControler.addReferenciaDefault(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(TribMunTinus.IiIIiiiiiiIiiI("")));
        return gridControler;
    }

    public GridControler getGridEntregador(Sessao sessao) {
        // Built exactly like getGridGarcon: hidden id, columns of widths 50, 150 and 80, one flag
        // condition equal to 1, one default reference and one default order.
        List<ColunaSQL> lista = new ArrayList<ColunaSQL>();
        lista.add(new ColunaSQL("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL("", TribMunTinus.IiIIiiiiiiIiiI(""), 50, true));
        lista.add(new ColunaSQL(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 150, true));
        lista.add(new ColunaSQL(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 80, true));
        GridControler gridControler = new GridControler<Entidade>(sessao, this, lista);
        gridControler.addCodicaoDefault(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        gridControler.addReferenciaDefault(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        return gridControler;
    }

    public GridControler getGridFornecedoresAnaliseCompra(Sessao sessao) {
        List<ColunaSQL> lista = new ArrayList<ColunaSQL>();
        lista.add(new ColunaSQL("", TribMunTinus.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 50, true));
        lista.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 150, true));
        lista.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 150, true));
        lista.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 80, true));
        // Correlated subselect for a grid column: IGUAL_REFERENCIA_EXTERNA ties it to the outer
        // row, and with two orderings and a limit of 1 each grid row gets at most one value from
        // it.
        USelect uselect = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        uselect.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        uselect.add(new Referencia("", TribMunTinus.IiIIiiiiiiIiiI("")));
        uselect.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        uselect.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        uselect.add(new Ordem(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), true));
        uselect.add(new Ordem(TribMunTinus.IiIIiiiiiiIiiI(""), true));
        uselect.setLimit(1);
        // Second correlated subselect for a date column: three references join the tables needed,
        // DATE_ADD_DAY computes the value from a column plus a day count, and the same outer-row
        // condition, orderings and limit of 1 apply.
        USelect uselectData = new USelect(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
        uselectData.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), new String[] {
            RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") }));
        uselectData.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        uselectData.add(new Referencia("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        uselectData.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        uselectData.add(new ColunaSQL(Funcao.DATE_ADD_DAY,
            RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""),
            TribMunTinus.IiIIiiiiiiIiiI(""),
            new Object[] { RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") }));
        uselectData.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        uselectData.add(new Ordem(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), true));
        uselectData.add(new Ordem(TribMunTinus.IiIIiiiiiiIiiI(""), true));
        uselectData.setLimit(1);
        // Both subselects become ordinary grid columns of width 100, so each displayed supplier
        // runs them for its own row.
        lista.add(new ColunaSQL(uselect, RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), 100, true));
        lista.add(new ColunaSQL(uselectData, TribMunTinus.IiIIiiiiiiIiiI(""), 100, true));
        // This constructor takes an extra name and a false flag, unlike the plain three-argument
        // form used by the other grids.
        GridControler gridControler = new GridControler(sessao, this, lista, RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), false);
        gridControler.addReferenciaDefault(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        gridControler.addReferenciaDefault(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        gridControler.addReferenciaDefault(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        // Two default conditions filter on flag columns, one equal to 1 and the other equal to 0.
        gridControler.addCodicaoDefault(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        gridControler.addCodicaoDefault(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        gridControler.addOrdemDefault(new Ordem(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        return gridControler;
    }

    /**
     * Moves clients from one seller to another by rewriting the representative slots of each
     * client.
     */
    public void transferiClientesVendedor(Sessao sessao, Long idVendedorAntigo, Long idVendedorNovo) throws UnicoMensagemUsuarioException {
        // A null or zero target seller makes the call a no-op, so clients are never left pointing
        // at no seller.
        if (idVendedorNovo == null || idVendedorNovo.longValue() == 0) {
            return;
        }
        // idVendedorAntigo must not be null: equals is called on it inside the loop.
        List<Entidade> clientes = getInstance().buscarListaClientesPorVendedor(idVendedorAntigo);
        if (clientes == null) {
            return;
        }
        for (Entidade entidade : clientes) {
            // Only the first slot holding the old seller changes, checked in order 1, 2, 3; a
            // client with rep1=7 and rep2=5, moving from 5 to 9, ends with rep1=7 and rep2=9.
            if (idVendedorAntigo.equals(entidade.getIdRepresentante())) {
                entidade.setIdRepresentante(idVendedorNovo);
            } else if (idVendedorAntigo.equals(entidade.getIdRepresentante2())) {
                entidade.setIdRepresentante2(idVendedorNovo);
            } else if (idVendedorAntigo.equals(entidade.getIdRepresentante3())) {
                entidade.setIdRepresentante3(idVendedorNovo);
            }
            // Every listed client is saved on its own call, even one whose slots did not match; an
            // exception stops the loop after the clients already saved.
            getInstance().alterar(entidade, sessao);
        }
    }

    public boolean isCnpjCpfCadastrado(String cnpjCpf, String codigoEntidade) {
        return getDao().isCnpjCpfCadastrado(cnpjCpf, codigoEntidade);
    }

    public boolean isInscricaoEstadualCadastrado(String inscricaoEstadual, String codigoEntidade) {
        return getDao().isInscricaoEstadualCadastrado(inscricaoEstadual, codigoEntidade);
    }

    public boolean isEntidadeCadastrada(String codigoEntidade) {
        return getDao().isEntidadeCadastrada(codigoEntidade);
    }

    public static EntidadeRN getInstance() {
        // The pool keeps the shared rule object per class; callers use this instance rather than
        // creating one with new, and several methods in this class call back through it.
        return ((EntidadeRN) PoolRegraNegocio.getInstance()
            .getRegraNegocio(EntidadeRN.class));
    }

    /**
     * Resolve o código do estado que será utilizado no momento de emissão fiscal no lugar do estado carregado por padrão, nos casos em que a venda deve ser interestadual, mesmo que
     * origem e destino sejam do mesmo estado.
     *
     * @param tipoDocumento tipoDocumento
     * @param tipoEmissaoNotaFiscal Tipo da emissão
     * @param entidade entidade
     * @param codigoEstadoFiscal codigoEstadoFiscal
     */
    public String resolverCodigoEstadoFiscal(TipoNotaFiscal tipoDocumento, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, Entidade entidade, String codigoEstadoFiscal, Long idEstadoEntrega, Filial filial) {
        // All five conditions must hold: outgoing note, own issue, a non-zero delivery state, a
        // filial, and a client that is not an ICMS contributor. Otherwise the given code is
        // returned unchanged.
        if (TipoNotaFiscal.SAIDA.equals(tipoDocumento) && TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoNotaFiscal) && !Util.longNullOuZero(idEstadoEntrega) && filial != null && isNaoContribuinteICMS(entidade)) {
            // Both states come from CacheSistema; when either is missing the given code is kept.
            Estado estadoEntrega = CacheSistema.getInstance()
                .getEstado(idEstadoEntrega);
            Estado estadoFilial = CacheSistema.getInstance()
                .getEstado(filial.getIdEstado());
            // Example: filial in state A, delivery to state B, non-contributor client on its own
            // outgoing note: B's code replaces the note's code. With delivery also in A, the
            // note's code stays.
            if (estadoEntrega != null && estadoFilial != null && !estadoEntrega.getCodigo()
                .equals(estadoFilial.getCodigo())) {
                return estadoEntrega.getCodigo();
            } else {
                return codigoEstadoFiscal;
            }
        }
        return codigoEstadoFiscal;
    }

    public String resolverCodigoEstadoFiscal(NotaFiscal notaFiscal, Entidade entidade, Filial filial) {
        // Convenience form that takes type, issue type, state code and delivery state from the
        // note itself.
        return resolverCodigoEstadoFiscal(notaFiscal.getTipoDocumento(), notaFiscal.getTipoEmissao(), entidade, notaFiscal.getEstado(), notaFiscal.getIdEstadoEntrega(), filial);
    }

    public Entidade buscarPorRazaoSocial(String razaosocial) {
        return getDao().buscarPorRazaoSocial(razaosocial);
    }

    public Entidade buscarPorNome(String nome) {
        return getDao().buscarPorNome(nome);
    }

    public List<Entidade> buscarListaClientesPorVendedor(Long idVendedor) {
        return getDao().buscarListaClientesPorVendedor(idVendedor);
    }

    /** Every registry (entity) of the CPF/CNPJ. */
    public List<Entidade> buscarListaPorCpfCnpj(String cpfCnpj) {
        // The input is normalized first so the equality below matches stored values formatted the
        // same way.
        String formatado = br.telnerio.commons.core.util.CPFCNPJ.formataCpfCnpj(cpfCnpj);
        // When formatting yields nothing, an empty list is returned instead of null, so callers
        // can iterate without a null check.
        if (Util.stringNullOrEmpty(formatado)) {
            return new ArrayList<>();
        }
        return getDao().buscarLista(new br.telnerio.commons.core.sql.usql.Condicao("cnpjcpf", br.telnerio.commons.core.sql.usql.Operador.IGUAL, formatado));
    }

    public Entidade buscarPorCpfCnpj(String cpfCnpj) {
        // An empty type array is passed, so the lookup is not narrowed by any type given here.
        return getDao().buscarPorCpfCnpj(cpfCnpj, new TipoEntidade[] {});
    }

    public Entidade buscarPorCpfCnpj(String cpfCnpj, boolean ignorarInativos) {
        // Same lookup with the flag for skipping inactive entities passed through to the DAO.
        return getDao().buscarPorCpfCnpj(cpfCnpj, ignorarInativos, new TipoEntidade[] {});
    }

    /** With ativar an inactive entity found is activated again; without it, it is only looked up. */
    public Entidade buscarPorCpfCnpjAtivando(Sessao sessao, String cpfCnpj, boolean ativar, TipoEntidade... tipoEntidades) throws UnicoMensagemUsuarioException {
        // With ativar the three-argument form from the superclass is used, which may reactivate
        // the entity; without it the row is returned as stored, inactive or not.
        if (ativar) {
            return buscarPorCpfCnpjAtivando(sessao, cpfCnpj, tipoEntidades);
        }
        return getDao().buscarPorCpfCnpj(cpfCnpj, tipoEntidades);
    }

    public Entidade buscarPorCodigoWooCommerce(Long codigoWooCommerce) {
        return getDao().buscarPorCodigoWooCommerce(codigoWooCommerce);
    }

    public Entidade buscarPorCodigoNuvemShop(Long codigoNuvemShop) {
        return getDao().buscarPorCodigoNuvemShop(codigoNuvemShop);
    }

    public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj) {
        return getDao().buscarPorCpfCnpjAtivo(cpfCnpj);
    }

    /**
     * Creates and saves a client from an NF-e recipient not yet registered and returns the new id.
     * The recipient's address, street, district and name must be non-null, since their lengths and
     * state are read without checks.
     */
    public Long cadastraDestinatarioNaoEncontradoXml(Sessao sessao, DestinatarioNFE destinatario, int importarCliente) throws UnicoMensagemUsuarioException {
        int tamanhoNome = Dominio.NOME_ENTIDADE.getTamanho();
        Entidade entidade = new Entidade();
        // The recipient's state code alone decides whether it is treated as foreign.
        boolean exterior = destinatario.getEndereco()
            .getEstado()
            .equals(TribMunTinus.IiIIiiiiiiIiiI(""));
        // A fresh unique code from the superclass is assigned before anything else, so the new row
        // does not take an existing code.
        entidade.setCodigo(getCodigoUnico(sessao));
        entidade.setCliente(importarCliente);
        TipoPessoa tipoPessoa = null;
        String cpfCnpj = null;
        // Foreign recipients become physical persons keyed by their foreign id; otherwise a CNPJ
        // gives a legal person and a CPF a physical one. With none, both CPF/CNPJ and person type
        // stay null.
        if (exterior) {
            tipoPessoa = TipoPessoa.FISICA;
            cpfCnpj = destinatario.getIdEstrangeiro();
        } else if (!Util.stringNullOrEmpty(destinatario.getCnpj())) {
            tipoPessoa = TipoPessoa.JURIDICA;
            cpfCnpj = CPFCNPJ.formataCnpj(destinatario.getCnpj());
        } else if (!Util.stringNullOrEmpty(destinatario.getCpf())) {
            tipoPessoa = TipoPessoa.FISICA;
            cpfCnpj = CPFCNPJ.formataCpf(destinatario.getCpf());
        }
        entidade.setCnpjCpf(cpfCnpj);
        entidade.setTipoPessoa(tipoPessoa);
        String nome = destinatario.getNome();
        // The name is clipped to the domain size of the entity name: with a size of 60, a
        // 75-character name keeps its first 60. Name and company name get the same value.
        if (nome.length() > tamanhoNome) {
            nome = nome.substring(0, tamanhoNome);
        }
        entidade.setNome(nome);
        entidade.setRazaoSocial(nome);

        // The recipient's IE indicator is passed, so its own contributor classification takes
        // precedence over the IE presence rule.
        setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, destinatario.getInscricaoEstadual(), destinatario.getIndicadorIEDestinatario());
        String telefone = destinatario.getEndereco()
            .getFone();

        if ((telefone != null) && (!telefone.trim()
            .equals("")) && (!telefone.trim()
                .equals(""))) {
            entidade.setTelefone(telefone.startsWith("") ? telefone : "" + telefone);
        }

        Endereco endereco = new Endereco();
        String enderecoEntidade = destinatario.getEndereco()
            .getLogradouro();
        String numero = destinatario.getEndereco()
            .getNumero();
        // The number is clipped to the address number column size read from the data dictionary;
        // when the table or column is not there, the number is kept whole.
        Tabela tabela = DicionarioDados.getInstance()
            .getTabela(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        Coluna coluna;
        if (tabela != null && (coluna = tabela.getColuna(TribMunTinus.IiIIiiiiiiIiiI(""))) != null) {
            if (!Util.stringNullOrEmpty(numero) && numero.length() > coluna.getTamanho()) {
                numero = numero.substring(0, coluna.getTamanho());
            }
        }
        // Street and district use fixed limits of 60 and 50 characters instead of dictionary
        // sizes.
        endereco.setEndereco((enderecoEntidade.length() > 60 ? enderecoEntidade.substring(0, 60) : enderecoEntidade));
        endereco.setNumero(numero);

        String bairro = destinatario.getEndereco()
            .getBairro();
        endereco.setBairro(bairro.length() > 50 ? bairro.substring(0, 50) : bairro);
        endereco.setCep(destinatario.getEndereco()
            .getCep());

        // The CEP table is consulted only when the recipient has a CEP; a known CEP fixes city and
        // state, and the country follows from the state.
        Cep cep = null;
        if (!Util.stringNullOrEmpty(destinatario.getEndereco()
            .getCep())) {
            cep = new CepRN().buscarPorCep(sessao, destinatario.getEndereco()
                .getCep());
        }
        if (cep != null) {
            endereco.setIdCidade(cep.getIdCidade());
            endereco.setIdEstado(cep.getIdEstado());
            Estado estado = EstadoRN.getInstance()
                .buscarPorId(cep.getIdEstado());
            if (estado != null) {
                endereco.setIdPais(estado.getIdPais());
                // For one specific state code the country is read again through PaisRN and set
                // from the loaded row.
                if (estado.getCodigo()
                    .equals(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
                    Pais pais = PaisRN.getInstance()
                        .buscarPorId(estado.getIdPais());
                    if (pais != null) {
                        endereco.setIdPais(pais.getId());
                    }
                }
            }
        } else {
            // Without a known CEP, the city comes from the IBGE code and the state from its code;
            // a foreign recipient takes its country from the Bacen code, others from the state's
            // country.
            Cidade cidade = CidadeRN.getInstance()
                .buscarPorCodigoIBGE(destinatario.getEndereco()
                    .getCodigoCidade());
            if (cidade != null) {
                endereco.setIdCidade(cidade.getId());
            }
            Estado estado = EstadoRN.getInstance()
                .buscarPorCodigo(destinatario.getEndereco()
                    .getEstado());
            if (estado != null) {
                endereco.setIdEstado(estado.getId());
                if (exterior) {
                    Pais pais = PaisRN.getInstance()
                        .buscarPorCodigoBacen(destinatario.getEndereco()
                            .getCodigoPais());
                    if (pais != null) {
                        endereco.setIdPais(pais.getId());
                    }
                } else {
                    endereco.setIdPais(estado.getIdPais());
                }
            }
        }
        entidade.setEndereco(endereco);
        // incluir stores the entity and returns the new id, which is this method's result.
        return incluir(entidade, sessao);
    }

    /**
     * Builds, without saving, an entity from an NF-e issuer with the given supplier and client
     * flags; cadastraEntidadeNaoEncontradaXml saves it. Razão social, street and district must be
     * non-null.
     */
    public Entidade emitenteNFE2Entidade(Sessao sessao, EmitenteNFE emitente, int importarFornecedor, int cliente) throws UnicoMensagemUsuarioException {
        Entidade entidade = new Entidade();
        entidade.setCodigo(getCodigoUnico(sessao));
        entidade.setFornecedor(importarFornecedor);
        entidade.setCliente(cliente);
        int tamanhoNome = Dominio.NOME_ENTIDADE.getTamanho();
        String nome = emitente.getRazaoSocial();
        if (nome.length() > tamanhoNome) {
            nome = nome.substring(0, tamanhoNome);
        }
        entidade.setNome(nome);
        entidade.setRazaoSocial(nome);
        if (!Util.stringNullOrEmpty(emitente.getCnpj())) {
            entidade.setCnpjCpf(CPFCNPJ.formataCnpj(emitente.getCnpj()));
            entidade.setTipoPessoa(TipoPessoa.JURIDICA);
        } else if (!Util.stringNullOrEmpty(emitente.getCpf())) {
            entidade.setCnpjCpf(CPFCNPJ.formataCpf(emitente.getCpf()));
            entidade.setTipoPessoa(TipoPessoa.FISICA);
        }

        // No indicator is passed, so the contributor type follows only from whether an IE exists.
        setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, emitente.getInscricaoEstadual(), null);
        // The country prefix is removed first; the phone is then prefixed when needed and
        // formatted with a mask, with the check applied by formatarStringComVerificacao.
        String telefone = Util.removePaisTelefone(emitente.getEndereco()
            .getFone());
        if (!Util.stringNullOrEmpty(telefone)) {
            telefone = telefone.startsWith("") ? telefone : "" + telefone;
            entidade.setTelefone(Util.formatarStringComVerificacao(telefone, TribMunTinus.IiIIiiiiiiIiiI("")));
        }

        Endereco endereco = new Endereco();
        String enderecoEntidade = emitente.getEndereco()
            .getLogradouro();
        String numero = emitente.getEndereco()
            .getNumero();
        Tabela tabela = DicionarioDados.getInstance()
            .getTabela(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        Coluna coluna;
        if (tabela != null && (coluna = tabela.getColuna(TribMunTinus.IiIIiiiiiiIiiI(""))) != null) {
            if (!Util.stringNullOrEmpty(numero) && numero.length() > coluna.getTamanho()) {
                numero = numero.substring(0, coluna.getTamanho());
            }
        }
        endereco.setEndereco((enderecoEntidade.length() > 60 ? enderecoEntidade.substring(0, 60) : enderecoEntidade));
        endereco.setNumero(numero);

        String bairro = emitente.getEndereco()
            .getBairro();
        endereco.setBairro(bairro.length() > 50 ? bairro.substring(0, 50) : bairro);
        endereco.setCep(emitente.getEndereco()
            .getCep());
        // Unlike the recipient path, the CEP lookup runs even when the CEP is empty.
        Cep cep = new CepRN().buscarPorCep(sessao, emitente.getEndereco()
            .getCep());
        if (cep != null) {
            endereco.setIdCidade(cep.getIdCidade());
            endereco.setIdEstado(cep.getIdEstado());
            Estado estado = EstadoRN.getInstance()
                .buscarPorId(cep.getIdEstado());
            if (estado != null) {
                endereco.setIdPais(estado.getIdPais());
                if (estado.getCodigo()
                    .equals(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
                    Pais pais = PaisRN.getInstance()
                        .buscarPorId(estado.getIdPais());
                    if (pais != null) {
                        endereco.setIdPais(pais.getId());
                    }
                }
            }
        } else {
            Cidade cidade = CidadeRN.getInstance()
                .buscarPorCodigoIBGE(emitente.getEndereco()
                    .getCodigoCidade());
            if (cidade != null) {
                endereco.setIdCidade(cidade.getId());
            }
            Estado estado = EstadoRN.getInstance()
                .buscarPorCodigo(emitente.getEndereco()
                    .getEstado());
            if (estado != null) {
                endereco.setIdEstado(estado.getId());
                // The state's country is set first; for one specific state code it is replaced by
                // the country row read from PaisRN.
                endereco.setIdPais(estado.getIdPais());
                if (estado.getCodigo()
                    .equals(TribMunTinus.IiIIiiiiiiIiiI(""))) {
                    Pais pais = PaisRN.getInstance()
                        .buscarPorId(estado.getIdPais());
                    if (pais != null) {
                        endereco.setIdPais(pais.getId());
                    }
                }
            }
        }
        entidade.setEndereco(endereco);
        return entidade;
    }

    /**
     * Builds, without saving, a supplier from the NFS-e issuer; substringSePossivel clips name,
     * street, number and district to their limits.
     */
    public Entidade emitenteNFSe2Entidade(Sessao sessao, NFSe nfse) throws UnicoMensagemUsuarioException {
        Entidade entidade = new Entidade();
        entidade.setCodigo(getCodigoUnico(sessao));
        entidade.setFornecedor(1);
        Emitente emitenteNFSe = nfse.getInfNFSe()
            .getEmit();
        String nome = Util.substringSePossivel(emitenteNFSe.getxNome(), Dominio.NOME_ENTIDADE.getTamanho());
        entidade.setNome(nome);
        entidade.setRazaoSocial(nome);
        if (!Util.stringNullOrEmpty(emitenteNFSe.getCnpj())) {
            entidade.setCnpjCpf(CPFCNPJ.formataCnpj(emitenteNFSe.getCnpj()));
            entidade.setTipoPessoa(TipoPessoa.JURIDICA);
        } else if (!Util.stringNullOrEmpty(emitenteNFSe.getCpf())) {
            entidade.setCnpjCpf(CPFCNPJ.formataCpf(emitenteNFSe.getCpf()));
            entidade.setTipoPessoa(TipoPessoa.FISICA);
        }

        // NFS-e issuers bring no IE here, so the type becomes non-contributor.
        setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, null, null);
        String telefone = Util.removePaisTelefone(emitenteNFSe.getFone());
        if (!Util.stringNullOrEmpty(telefone)) {
            telefone = telefone.startsWith("") ? telefone : "" + telefone;
            entidade.setTelefone(Util.formatarStringComVerificacao(telefone, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        }

        Endereco endereco = new Endereco();
        // Without a national address block the entity keeps an empty Endereco with no city, state
        // or country.
        if (emitenteNFSe.getEnderNac() != null) {
            endereco.setEndereco(Util.substringSePossivel(emitenteNFSe.getEnderNac()
                .getxLgr(), 60));
            // The number uses a fixed limit of 6 here instead of the dictionary size used by the
            // NF-e paths.
            endereco.setNumero(Util.substringSePossivel(emitenteNFSe.getEnderNac()
                .getNro(), 6));
            endereco.setBairro(Util.substringSePossivel(emitenteNFSe.getEnderNac()
                .getxBairro(), 50));
            endereco.setCep(emitenteNFSe.getEnderNac()
                .getCep());

            Cep cep = new CepRN().buscarPorCep(sessao, emitenteNFSe.getEnderNac()
                .getCep());
            if (cep != null) {
                endereco.setIdCidade(cep.getIdCidade());
                endereco.setIdEstado(cep.getIdEstado());
                Estado estado = EstadoRN.getInstance()
                    .buscarPorId(cep.getIdEstado());
                if (estado != null) {
                    endereco.setIdPais(estado.getIdPais());
                    if (estado.getCodigo()
                        .equals(TribMunTinus.IiIIiiiiiiIiiI(""))) {
                        Pais pais = PaisRN.getInstance()
                            .buscarPorId(estado.getIdPais());
                        if (pais != null) {
                            endereco.setIdPais(pais.getId());
                        }
                    }
                }
            } else {
                String codigoCidade = emitenteNFSe.getEnderNac()
                    .getcMun();
                // The municipality code goes to Long.parseLong only after it matches the pattern,
                // so a non-matching code is skipped instead of throwing.
                if (!Util.stringNullOrEmpty(codigoCidade) && codigoCidade.matches(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
                    Cidade cidade = CidadeRN.getInstance()
                        .buscarPorCodigoIBGE(Long.parseLong(codigoCidade));
                    if (cidade != null) {
                        endereco.setIdCidade(cidade.getId());
                    }
                }
                Estado estado = EstadoRN.getInstance()
                    .buscarPorCodigo(emitenteNFSe.getEnderNac()
                        .getUf());
                if (estado != null) {
                    endereco.setIdEstado(estado.getId());
                    endereco.setIdPais(estado.getIdPais());
                    if (estado.getCodigo()
                        .equals(TribMunTinus.IiIIiiiiiiIiiI(""))) {
                        Pais pais = PaisRN.getInstance()
                            .buscarPorId(estado.getIdPais());
                        if (pais != null) {
                            endereco.setIdPais(pais.getId());
                        }
                    }
                }
            }
        }
        entidade.setEndereco(endereco);
        return entidade;
    }

    public Entidade cadastraFornecedorNaoEncontradaXmlNfse(Sessao sessao, NFSe nfse) throws UnicoMensagemUsuarioException {
        // The id returned by incluir is put on the built object, so the caller gets the saved
        // entity without reloading it.
        Entidade entidade = emitenteNFSe2Entidade(sessao, nfse);
        entidade.setId(incluir(entidade, sessao));
        return entidade;
    }

    public Entidade cadastrarFornecedorSimples(Sessao sessao, String cnpjCpf, String razaoSocial) throws UnicoMensagemUsuarioException {
        Entidade entidade = new Entidade();
        entidade.setCodigo(getCodigoUnico(sessao));
        entidade.setFornecedor(1);
        int tamanhoNome = Dominio.NOME_ENTIDADE.getTamanho();
        // Without a razão social the CPF/CNPJ text becomes the name; the result is clipped to the
        // entity name size.
        String nomeFornecedor = Util.stringNullOrEmpty(razaoSocial) ? cnpjCpf : razaoSocial;
        if (nomeFornecedor != null && nomeFornecedor.length() > tamanhoNome) {
            nomeFornecedor = nomeFornecedor.substring(0, tamanhoNome);
        }
        entidade.setNome(nomeFornecedor);
        entidade.setRazaoSocial(nomeFornecedor);

        // The length is measured after removing the characters the pattern matches; at most 11
        // characters is treated as a CPF, so 11 gives a physical person and 14 a legal one.
        String cnpjCpfLimpo = cnpjCpf == null ? "" : cnpjCpf.replaceAll(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
        if (cnpjCpfLimpo.length() <= 11) {
            entidade.setTipoPessoa(TipoPessoa.FISICA);
            entidade.setCnpjCpf(CPFCNPJ.formataCpf(cnpjCpf));
        } else {
            entidade.setTipoPessoa(TipoPessoa.JURIDICA);
            entidade.setCnpjCpf(CPFCNPJ.formataCnpj(cnpjCpf));
        }

        // No IE is available, so the type becomes non-contributor.
        setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, null, null);
        entidade.setId(incluir(entidade, sessao));
        return entidade;
    }

    public Long cadastraEntidadeNaoEncontradaXml(Sessao sessao, EmitenteNFE emitente, int importarFornecedor, int cliente) throws UnicoMensagemUsuarioException {
        // Convenience that builds the entity from the issuer and saves it in one step, returning
        // the new id.
        return incluir(emitenteNFE2Entidade(sessao, emitente, importarFornecedor, cliente), sessao);
    }

    public Entidade cadastrarTransportadorNaoEncontradoXmlNfe(Sessao sessao, TransportadoraNFE transportadora, VeiculoTransportadoraNFE veiculoTransportadora)
        throws UnicoMensagemUsuarioException {
        int tamanhoNome = Dominio.NOME_ENTIDADE.getTamanho();
        Entidade entidade = new Entidade();
        entidade.setCodigo(getCodigoUnico(sessao));
        // The new entity is flagged only as a carrier; the vehicle plate is copied when a vehicle
        // came with the note.
        entidade.setTransportadora(1);
        String nome = transportadora.getNome();
        if (nome.length() > tamanhoNome) {
            nome = nome.substring(0, tamanhoNome);
        }
        entidade.setNome(nome);
        entidade.setRazaoSocial(nome);

        if (veiculoTransportadora != null) {
            entidade.setPlacaVeiculo(veiculoTransportadora.getPlaca());
        }
        // Legal person with the formatted CNPJ is the default; a CPF, when present, overwrites
        // both the document and the person type.
        entidade.setTipoPessoa(TipoPessoa.JURIDICA);
        entidade.setCnpjCpf(CPFCNPJ.formataCnpj(transportadora.getCnpj()));
        if (!Util.stringNullOrEmpty(transportadora.getCpf())) {
            entidade.setCnpjCpf(CPFCNPJ.formataCpf(transportadora.getCpf()));
            entidade.setTipoPessoa(TipoPessoa.FISICA);
        }

        setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, transportadora.getInscricaoEstadual(), null);
        Endereco endereco = new Endereco();
        String enderecoTransportadora = transportadora.getEndereco();
        // The carrier's address is a single text clipped to 50 characters; number, district and
        // CEP are not filled here.
        if (enderecoTransportadora != null) {
            endereco.setEndereco(enderecoTransportadora.length() > 50 ? enderecoTransportadora.substring(0, 50) : enderecoTransportadora);
        }

        Estado estado = null;
        if (!Util.stringNullOrEmpty(transportadora.getEstado())) {
            estado = EstadoRN.getInstance()
                .buscarPorCodigo(transportadora.getEstado());
        }
        String cidadeNome = transportadora.getCidade();
        Cidade cidade;
        // The city is searched by name within the state, so it is only set when the state code
        // resolved first.
        if (estado != null && cidadeNome != null && (cidade = CidadeRN.getInstance()
            .buscarPorNome(cidadeNome, estado.getId())) != null) {
            endereco.setIdCidade(cidade.getId());
        }
        // An unknown state leaves 0 as the state id rather than null.
        endereco.setIdEstado(estado != null ? estado.getId() : 0);
        entidade.setEndereco(endereco);
        entidade.setId(incluir(entidade, sessao));
        return entidade;
    }

    /**
     * Creates and saves a CT-e issuer flagged as both supplier and carrier, then returns the
     * entity reloaded from the database.
     */
    public Entidade cadastraTransportadoraNaoEncontradaXmlCTe(Sessao sessao, CTeDistribuicaoInterface cteDistribuicao) throws UnicoMensagemUsuarioException {
        Entidade entidade = new Entidade();
        entidade.setCodigo(getCodigoUnico(sessao));
        entidade.setFornecedor(1);
        entidade.setTransportadora(1);
        String nome, razaoSocial;
        razaoSocial = cteDistribuicao.getCteXML()
            .getRazaoSocialEmitente();
        nome = cteDistribuicao.getCteXML()
            .getNomeFantasia();
        int tamanhoNome = Dominio.NOME_ENTIDADE.getTamanho();
        if (razaoSocial.length() > tamanhoNome) {
            razaoSocial = razaoSocial.substring(0, tamanhoNome);
        }
        if (!Util.stringNullOrEmpty(nome) && nome.length() > tamanhoNome) {
            nome = nome.substring(0, tamanhoNome);
        } else {
            nome = razaoSocial;
        }

        entidade.setNome(nome);
        entidade.setRazaoSocial(razaoSocial);
        // The shared helper decides the person type from the CPF/CNPJ format and stores it
        // formatted.
        preencherCnpjCpfTransportadoraCTe(entidade, cteDistribuicao.getCteXML()
            .getCnpjCpfEmitente());
        // Only the issuer's IE is passed, so the contributor type follows its presence.
        setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, cteDistribuicao.getCteXML()
            .getIeEmitente(), null);

        EnderecoEmitenteCTe emitente = cteDistribuicao.getCteXML()
            .getEnderecoEmitente();
        String telefone = emitente.getTelefone();
        if (!Util.stringNullOrEmpty(telefone)) {
            entidade.setTelefone(telefone.startsWith("") ? telefone : "" + telefone);
        }

        Endereco endereco = new Endereco();
        String enderecoEntidade = emitente.getEndereco();
        String numero = emitente.getNumero();
        Tabela tabela = DicionarioDados.getInstance()
            .getTabela(TribMunTinus.IiIIiiiiiiIiiI(""));
        Coluna coluna;
        if (tabela != null && (coluna = tabela.getColuna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) != null) {
            if (!Util.stringNullOrEmpty(numero) && numero.length() > coluna.getTamanho()) {
                numero = numero.substring(0, coluna.getTamanho());
            }
        }
        endereco.setEndereco((enderecoEntidade.length() > 50 ? enderecoEntidade.substring(0, 50) : enderecoEntidade));
        endereco.setNumero(numero);
        String bairro = emitente.getBairro();
        endereco.setBairro(bairro.length() > 50 ? bairro.substring(0, 50) : bairro);
        // The CEP is formatted with a mask before the lookup, so the CEP table is searched with
        // the formatted value.
        endereco.setCep(Util.formatarStringComVerificacao(emitente.getCep(), ""));

        Cep cep = CepRN.getInstance()
            .buscarPorCep(sessao, endereco.getCep());
        if (cep != null) {
            endereco.setIdCidade(cep.getIdCidade());
            endereco.setIdEstado(cep.getIdEstado());
            Estado estado = EstadoRN.getInstance()
                .buscarPorId(cep.getIdEstado());
            if (estado != null) {
                endereco.setIdPais(estado.getIdPais());
                if (estado.getCodigo()
                    .equals(TribMunTinus.IiIIiiiiiiIiiI(""))) {
                    Pais pais = PaisRN.getInstance()
                        .buscarPorId(estado.getIdPais());
                    if (pais != null) {
                        endereco.setIdPais(pais.getId());
                    }
                }
            }
        } else {
            // Without a known CEP the city comes from the IBGE code; Long.valueOf throws on a
            // non-numeric code.
            Cidade cidade = CidadeRN.getInstance()
                .buscarPorCodigoIBGE(Long.valueOf(emitente.getCodigoIbgeCidade()));
            if (cidade != null) {
                endereco.setIdCidade(cidade.getId());
            }
            Estado estado = EstadoRN.getInstance()
                .buscarPorCodigo(emitente.getUf());
            if (estado != null) {
                endereco.setIdEstado(estado.getId());
                endereco.setIdPais(estado.getIdPais());
                if (estado.getCodigo()
                    .equals(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
                    Pais pais = PaisRN.getInstance()
                        .buscarPorId(estado.getIdPais());
                    if (pais != null) {
                        endereco.setIdPais(pais.getId());
                    }
                }
            }
        }
        String complemento = emitente.getComplemento();
        // The complement is clipped to the size of the database column as reported by SGBDManager,
        // not the data dictionary used for the number.
        int tamanhocomplemento = SGBDManager.getInstance()
            .getColunaBanco(
                TribMunTinus.IiIIiiiiiiIiiI(""),
                RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))
            .getTamanho();
        if (!Util.stringNullOrEmpty(complemento) && complemento.length() > tamanhocomplemento) {
            complemento = complemento.substring(0, tamanhocomplemento);
        }
        endereco.setComplemento(complemento);
        entidade.setEndereco(endereco);
        // Reloading by id returns the row as stored, with whatever incluir filled in, rather than
        // the object built here.
        return buscarPorId(getInstance().incluir(entidade, sessao));
    }

    /**
     * Builds the list of fields to print: one base part for legal persons and another for physical
     * ones, plus at most one optional part chosen in the order rg, cnh, fone, celular. With rg and
     * fone both true only the rg part is appended. tipoPessoa must not be null.
     */
    public String getCamposParaImpressao(TipoPessoa tipoPessoa, boolean rg, boolean cnh, boolean fone, boolean celular) {
        String campos = "";
        if (tipoPessoa.equals(TipoPessoa.JURIDICA)) {
            campos += TribMunTinus.IiIIiiiiiiIiiI("");
            if (rg) {
                campos += RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
            } else if (cnh) {
                campos += TribMunTinus.IiIIiiiiiiIiiI("");
            } else if (fone) {
                campos += RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
            } else if (celular) {
                campos += TribMunTinus.IiIIiiiiiiIiiI("");
            }
        } else {
            campos += RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
            if (rg) {
                campos += TribMunTinus.IiIIiiiiiiIiiI("");
            } else if (cnh) {
                campos += RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
            } else if (fone) {
                campos += TribMunTinus.IiIIiiiiiiIiiI("");
            } else if (celular) {
                campos += RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
            }
        }
        return campos;
    }

    /**
     * Produces print rows as a list of one-entry maps, each key a left text and each value a right
     * text, so two rows with the same key do not overwrite each other.
     */
    public List<HashMap<String, String>> buscaRegistrosParaImpressao(boolean listarDependentes, PojoDetailList<EntidadeDependente> dependentes, PojoDetailList<ContatoEntidade> contatos) {
        List<HashMap<String, String>> retorno = new ArrayList<HashMap<String, String>>();
        // Depedentes
        if (listarDependentes && dependentes != null && dependentes.size() > (0)) {
            retorno.add(addMap("", ""));
            // Section header: a 30-character separator built from char 95, followed by a label.
            retorno.add(addMap(Util.replicate((char) 95, 30) + TribMunTinus.IiIIiiiiiiIiiI(""), ""));
            for (EntidadeDependente entidadeDependente : dependentes) {
                // Each dependent is fetched by id, one query per dependent; missing entities and
                // relations with no kinship or NENHUM are left out.
                Entidade dependente = getInstance().buscarPorId(entidadeDependente.getIdDependente());
                if (dependente != null && entidadeDependente.getGrauParentesco() != null && !entidadeDependente.getGrauParentesco()
                    .equals(GrauParentesco.NENHUM)) {
                    retorno.add(addMap(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + dependente, TribMunTinus.IiIIiiiiiiIiiI("") + entidadeDependente.getGrauParentesco()
                        .getDescricao()));
                }
            }
        }
        // Contatos
        if (contatos != null && contatos.size() > (0)) {
            retorno.add(addMap("", ""));
            retorno.add(addMap(Util.replicate((char) 95, 30) + RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ""));
            for (ContatoEntidade contatoEntidade : contatos) {
                // The contact type is also looked up per contact; an unknown type prints empty
                // text and a contact without date prints no date.
                TipoHistoricoContato tipoContato = TipoHistoricoContatoRN.getInstance()
                    .buscarPorId(contatoEntidade.getIdTipoHistoricoContato());
                String data = "";
                if (contatoEntidade.getDataHora() != null) {
                    data = Util.localDateTime2String(contatoEntidade.getDataHora(), TribMunTinus.IiIIiiiiiiIiiI(""));
                }
                retorno.add(addMap(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + data + TribMunTinus.IiIIiiiiiiIiiI("")
                    + (tipoContato != null ? tipoContato.getDescricao() : ""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + contatoEntidade.getDescricao()));
            }
        }

        // Four trailing rows are appended on every call, even when neither section was printed.
        retorno.add(addMap("", ""));
        retorno.add(addMap("", TribMunTinus.IiIIiiiiiiIiiI("")));
        retorno.add(addMap("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        retorno.add(addMap("", TribMunTinus.IiIIiiiiiiIiiI("")));

        return retorno;
    }

    private HashMap<String, String> addMap(String value1, String value2) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(value1, value2);
        return map;
    }

    /**
     * Total invoiced to a client: fiscal notes plus operations, then open documents depending on
     * filial settings. Example: notes 100, operations 50 and open orders 30 give 180.
     */
    public BigDecimal buscaValorFaturadoPorEntidadeNotaCupom(Sessao sessao, Long idCliente) {
        BigDecimal valor = NotaFiscalRN.getInstance()
            .buscaValorFaturadoPorEntidade(idCliente)
            .add(OperacaoRN.getInstance()
                .buscaValorFaturadoPorCliente(idCliente));

        // Boolean preference 711 is not a gate; it is passed as a flag to every open-document
        // total below.
        boolean propriedadeTotalAberto = PropriedadeRN.getInstance()
            .getPropriedadeBoolean(sessao.getFilial(), 711);
        // Boolean preference 479 gates adding open billing orders and plain orders.
        if (PropriedadeRN.getInstance()
            .getPropriedadeBoolean(sessao.getFilial(), 479)) {
            valor = valor.add(LimiteCreditoRN.getInstance()
                .buscarTotalDocumentoPorTipoAbertoPorCliente(TipoDocumentoDAV.PEDIDO_FATURAMENTO, null, null, propriedadeTotalAberto, new Long[] { idCliente }));
            valor = valor.add(LimiteCreditoRN.getInstance()
                .buscarTotalDocumentoPorTipoAbertoPorCliente(TipoDocumentoDAV.PEDIDO, null, null, propriedadeTotalAberto, new Long[] { idCliente }));
        }

        // Open NFC-e sales are added only when the filial is licensed for NFC-e.
        if (LicencaManager.getInstance()
            .isNfce(sessao.getFilial())) {
            valor = valor.add(LimiteCreditoRN.getInstance()
                .buscarTotalDocumentoPorTipoAbertoPorCliente(TipoDocumentoDAV.VENDA_NFCE, null, null, propriedadeTotalAberto, new Long[] { idCliente }));
        }

        return valor;
    }

    public BigDecimal getSaldoPrePago(String codigo) {
        Entidade entidade = buscarPorCodigo(codigo);
        // An unknown code gives zero instead of null, so callers can add the result directly.
        return entidade != null ? getSaldoPrePago(entidade.getId()) : BigDecimal.ZERO;
    }

    /**
     * Busca o saldo pré pago do cliente somando os saldos dos documentos a pagar gerados em FinanceiroDado com ação financeira TipoAcaoFinanceiro GERA_PRE_PAGO.
     *
     * @param idEntidade iIdEntidade
     * @return saldo atual do pré pago.
     */
    public BigDecimal getSaldoPrePago(Long idEntidade) {
        // A null or zero id returns zero before querying.
        if (Util.longNullOuZero(idEntidade)) {
            return BigDecimal.ZERO;
        }
        // Sums the balances of the pre-paid payable documents returned by FinanceiroDadoRN; with
        // no documents the reduction returns its zero identity.
        return FinanceiroDadoRN.getInstance()
            .buscaListaDocumento(null, idEntidade, TipoAcaoFinanceiro.GERA_PRE_PAGO, TipoFinanceiro.PAGAR, true, null, null)
            .stream()
            .map(FinanceiroDado::getSaldo)
            .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public List<DocumentoPrePago> getDocumentosPrePago(String codigo) {
        Entidade entidade = buscarPorCodigo(codigo);
        // An unknown code returns an empty list instead of null.
        return entidade != null ? getDocumentosPrePago(entidade.getId()) : new ArrayList<>();
    }

    /**
     * Busca a lista de documentos a pagar (gerados em FinanceiroDado) com ação financeira TipoAcaoFinanceiro GERA_PRE_PAGO que possuem saldo positivo.
     *
     * @param idEntidade iIdEntidade
     * @return lista de documentos com valor a pagar não zerado.
     */
    public List<DocumentoPrePago> getDocumentosPrePago(Long idEntidade) {
        if (Util.longNullOuZero(idEntidade)) {
            return new ArrayList<>();
        }
        // Same document query as getSaldoPrePago, but balances that are null, zero or negative are
        // dropped and each remaining document becomes a DocumentoPrePago with number, issue date,
        // value and balance.
        return FinanceiroDadoRN.getInstance()
            .buscaListaDocumento(null, idEntidade, TipoAcaoFinanceiro.GERA_PRE_PAGO, TipoFinanceiro.PAGAR, true, null, null)
            .stream()
            .filter(f -> !Util.bigDecimalNullOrZeroOrMenorZero(f.getSaldo()))
            .map(f -> {
                DocumentoPrePago doc = new DocumentoPrePago();
                doc.setDocumento(f.getDocumento());
                doc.setEmissao(f.getEmissao());
                doc.setValor(f.getValor());
                doc.setSaldo(f.getSaldo());
                return doc;
            })
            .collect(Collectors.toList());
    }

    public List<Entidade> buscarListaPorTipoEntidade(TipoEntidade tipoEntidade, boolean comCartao) {
        // Overloads fill the paging arguments with null and the card filter with false unless
        // given.
        return buscarListaPorTipoEntidade(tipoEntidade, null, null, comCartao);
    }

    public List<Entidade> buscarListaPorTipoEntidade(TipoEntidade tipoEntidade) {
        return buscarListaPorTipoEntidade(tipoEntidade, null, null, false);
    }

    public List<Entidade> buscarListaPorTipoEntidade(TipoEntidade tipoEntidade, Integer maxLista, Integer inicioLista) {
        return buscarListaPorTipoEntidade(tipoEntidade, maxLista, inicioLista, false);
    }

    public List<Entidade> buscarListaPorTipoEntidade(TipoEntidade tipoEntidade, Integer maxLista, Integer inicioLista, boolean comCartao) {
        return getDao().buscarListaPorTipoEntidade(tipoEntidade, maxLista, inicioLista, comCartao);
    }

    public List<Entidade> buscarListaClientesPorVendedor(Long idVendedor, Integer maxResultado, Integer posicaoInicial) {
        return getDao().buscarListaClientesPorVendedor(idVendedor, maxResultado, posicaoInicial);
    }

    @Override
    public EntidadeDAO getDao() {
        return (EntidadeDAO) super.getDao();
    }

    public List<Entidade> buscarListaClientesResumidos(String complementoSQL) {
        return getDao().buscarListaClientesResumidos(complementoSQL);
    }

    public void atualizaDadosFinanceiroDaNotaFiscal(Sessao sessao, NotaFiscal notaFiscal, Entidade cliente) throws UnicoMensagemUsuarioException {
        // Keeps the client's last financial document type and price schedule as on this note, and
        // saves them.
        cliente.setIdUltimoTipoDocFinanceiro(notaFiscal.getIdTipoDocumento());
        cliente.setPautaPreco(notaFiscal.getPautaPreco());
        // The payment condition is copied only when the note has one, so a note without one leaves
        // the client's previous condition.
        if (notaFiscal.getIdCondicaoPagto() != null) {
            cliente.setIdCondicaoPagamento(notaFiscal.getIdCondicaoPagto());
        }
        alterar(cliente, sessao);
    }

    public void updadeEstado(Sessao sessao, Entidade entidade, Long idEstado) throws UnicoMensagemUsuarioException {
        Endereco endereco = entidade.getEndereco();
        // An entity without an address gets a new one so the state can be set; the whole entity is
        // then saved with alterar.
        if (endereco == null) {
            endereco = new Endereco();
        }
        endereco.setIdEstado(idEstado);
        entidade.setEndereco(endereco);
        alterar(entidade, sessao);
    }

    public List<Entidade> buscarListaClientesPorCodigoPorVendedor(Long idVendedor, String[] listaCodigosClientes) {
        return getDao().buscarListaClientesPorCodigoPorVendedor(idVendedor, listaCodigosClientes);
    }

    public List<MapResultSet> buscarTelefonesPorCodigos(String... codigos) {
        return getDao().buscarTelefonesPorCodigos(codigos);
    }

    public Entidade buscaPorCodigoECommerce(String codigoECommerce) {
        return getDao().buscarPorCodigoECommerce(codigoECommerce);
    }

    public List<EntidadeAuxMercaFacil> buscarEntidadesMercaFacil(TipoEntidade tipoEntidade) {
        return getDao().buscarEntidadesMercaFacil(tipoEntidade);
    }

    public Entidade buscaEntidadeExterior(Integer idEstadoExterior, String codigoBacen) {
        return getDao().buscaEntidadeExterior(idEstadoExterior, codigoBacen);
    }

    /**
     * True when the entity has an open receivable with balance whose due date is more than diasAtraso
     * days past.
     */
    /** Bloqueio por atraso com os dias de atraso da filial da sessao (preferencia 880; sem valor, 1 dia). */
    public boolean isEntidadeBloqueadaPorAtraso(Sessao sessao, Long idEntidade) {
        // A stored value of 0 becomes 1 day, so a filial without the setting still blocks clients
        // with any receivable more than a day overdue.
        int dias = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 880);
        return isEntidadeBloqueadaPorAtraso(idEntidade, dias == 0 ? 1 : dias);
    }

    public boolean isEntidadeBloqueadaPorAtraso(Long idEntidade, int diasAtraso) {
        // A null or zero id is never blocked.
        if (Util.longNullOuZero(idEntidade)) {
            return false;
        }
        // Negative day counts are raised to 0. With 3 days the limit is today minus 3: a
        // receivable due 4 days ago blocks, one due exactly 3 days ago does not, since the
        // comparison is strictly less than.
        LocalDate limite = DataHoraFactory.getData().minusDays(Math.max(diasAtraso, 0));
        // A single matching row is enough; buscarPor is used only to test whether one exists, so
        // the amounts and the number of overdue documents do not matter.
        FinanceiroDado documento = new FinanceiroDadoCommonDAO().buscarPor(
                new Condicao("identidade", Operador.IGUAL, idEntidade),
                new Condicao("tipo", Operador.IGUAL, TipoFinanceiro.RECEBER.getId()),
                new Condicao("status", Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()),
                new Condicao("saldo", Operador.MAIOR_QUE, BigDecimal.ZERO),
                new Condicao("vencimento", Operador.MENOR_QUE, limite));
        return documento != null;
    }

    /** Foreign entity of the country (Bacen code) with that name, when registered. */
    public Entidade buscaEntidadeExterior(String codigoPais, String nome) {
        // The state id is passed as null, so only the Bacen code narrows the DAO lookup.
        Entidade entidade = buscaEntidadeExterior((Integer) null, codigoPais);
        // A given name must match the stored name after trimming and ignoring case, as in "Loja X
        // " against "loja x"; otherwise null is returned even though an entity exists for the
        // country.
        if (entidade != null && !Util.stringNullOrEmpty(nome) && !nome.trim().equalsIgnoreCase(Util.stringNullOrEmpty(entidade.getNome()) ? "" : entidade.getNome().trim())) {
            return null;
        }
        return entidade;
    }

    public List<Entidade> buscarListVendedor(boolean isVendedor, Sessao sessao) {
        return getDao().buscarListVendedor(isVendedor, sessao);
    }

    public List<MapResultSet> buscarListaClientesPorCodigoMobile(String... codigos) {
        return getDao().buscarListaClientesPorCodigoMobile(codigos);
    }

    public List<MapResultSet> buscarListaPorTipoEntidadeMobile(TipoEntidade tipoEntidade, Integer maxResultado, Integer posicaoInicial) {
        return getDao().buscarListaPorTipoEntidadeMobile(tipoEntidade, maxResultado, posicaoInicial, false);
    }

    public List<ClienteREST> buscarListaClientesPorVendedorMobile(Long idVendedor, Integer maxResultado, Integer posicaoInicial, Sessao sessao) {
        return getDao().buscarListaClientesPorVendedorMobile(idVendedor, maxResultado, posicaoInicial, sessao);
    }

    public Entidade getClienteResumidoPorId(Long idCliente) {
        return getDao().getClienteResumidoPorId(idCliente);
    }

    public List<GarconRest> buscarListGarcons(SessaoComanda sessaoComanda) {
        return getDao().buscarListGarcons(sessaoComanda);
    }

    public List<GarcomMobilePos> buscarListGarconsUniplusPos(SessaoComanda sessaoComanda) {
        return getDao().buscarListGarconsUniplusPos(sessaoComanda);
    }

    /**
     * Enviar email para vários Entidades
     *
     * @param sessao user.
     * @param textoGenerico TextoGenerico.
     * @param entidades entidades.
     */
    public void enviarEmailEntidades(Sessao sessao, TextoGenerico textoGenerico, List<Entidade> entidades) throws UnicoMensagemUsuarioException {
        // All texts are built first, so a null text or empty list throws before any email is sent.
        Map<Long, String> emails = montaTextoGenerico(sessao, textoGenerico, entidades);
        Iterator<Map.Entry<Long, String>> iterator = emails.entrySet()
            .iterator();
        // Entries come from a HashMap, so sending order does not follow the order of the list
        // passed in.
        while (iterator.hasNext()) {
            Map.Entry<Long, String> emailEntidade = iterator.next();
            Entidade entidade;
            // Each entity is reloaded by id; one deleted since the list was built is skipped.
            if ((entidade = getInstance().buscarPorId(emailEntidade.getKey())) == null) {
                continue;
            }
            // The financial email is preferred; the general email is the fallback, and an entity
            // with neither is skipped silently.
            String email = entidade.getEmailFinanceiro();
            if (Util.stringNullOrEmpty(email)) {
                email = entidade.getEmail();
                if (Util.stringNullOrEmpty(email)) {
                    continue;
                }
            }
            // The text's own subject is used only when its place of use shows subjects and the
            // subject is filled; otherwise a fixed subject is used. Each email is sent separately.
            Email.enviar(sessao, email, null, (textoGenerico.getLocalUso()
                .isExibirAssunto() && !Util.stringNullOrEmpty(textoGenerico.getAssunto())) ? textoGenerico.getAssunto() : RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""),
                    emailEntidade.getValue(), null, null, false);
        }
    }

    private Map<Long, String> montaTextoGenerico(Sessao sessao, TextoGenerico textoGenerico, List<Entidade> entidades) throws UnicoMensagemUsuarioException {
        Map<Long, String> emails = new HashMap<Long, String>();
        if (textoGenerico == null) {
            throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        }
        if (entidades == null || entidades.size() == 0) {
            throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        }

        // Null entries are skipped; the map is keyed by entity id, so an entity listed twice
        // produces a single email.
        for (Entidade entidade : entidades) {
            if (entidade == null) {
                continue;
            }
            // Each placeholder is replaced only when present: current date, filial company name,
            // filial CNPJ and the client's name; only the name changes between entities.
            String textoTemp = textoGenerico.getTexto();
            if (textoTemp.contains(VariavelTextoGenerico.DATA_ATUAL.getId())) {
                textoTemp = textoTemp.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), "")
                    .toString());
            }
            if (textoTemp.contains(VariavelTextoGenerico.RAZAO_SOCIAL.getId())) {
                textoTemp = textoTemp.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), sessao.getFilial()
                    .getRazaoSocialCompleta());
            }
            if (textoTemp.contains(VariavelTextoGenerico.CNPJ_EMPRESA.getId())) {
                textoTemp = textoTemp.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), sessao.getFilial()
                    .getCnpj());
            }
            if (textoTemp.contains(VariavelTextoGenerico.NOME_DO_CLIENTE.getId())) {
                textoTemp = textoTemp.replace(VariavelTextoGenerico.NOME_DO_CLIENTE.getId(), entidade.getNome());
            }
            emails.put(entidade.getId(), textoTemp);
        }
        return emails;
    }

    public void gravarAlteracaoEmMassa(Sessao sessao, EntidadeAlteracaoEmMassa entidadeAlteracaoEmMassa) throws UnicoMensagemUsuarioException {
        // Four property names excluded from the copy, compared ignoring case, so those fields of
        // each entity keep their stored values.
        List<String> ignorarConfigurarCopia = Arrays.asList(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""),
            TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        for (Long idEntidade : entidadeAlteracaoEmMassa.getListaIdsEntidades()) {
            // Each entity is reloaded by id so only the copied properties change and the rest keep
            // stored values.
            Entidade entidade = buscarPorId(idEntidade);
            BeanUtil.copiarValores(entidadeAlteracaoEmMassa, entidade, false, new BeanUtil.IConfigurarCopia() {
                @Override
                public boolean configurarCopia(String nome) {
                    return !ignorarConfigurarCopia.stream()
                        .anyMatch(nome::equalsIgnoreCase);
                }
            });
            // The entity is saved before the credit-limit check, so when validation throws, this
            // entity's copied values have already been passed to alterar and the loop stops there.
            alterar(entidade, sessao);
            if (FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.LIMITE_CREDITO)) {
                // The limit check runs only with the credit-limit feature active and when at least
                // one of the two limits is non-zero.
                if (!Util.bigDecimalNullOrZero(entidadeAlteracaoEmMassa.getLimiteCreditoEspecial()) || !Util.bigDecimalNullOrZero(entidadeAlteracaoEmMassa.getLimiteCredito())) {
                    validarGravarLiberacaoLimiteCredito(sessao, entidade, entidadeAlteracaoEmMassa);
                }
            }
        }
    }

    /**
     * Validates the requested limit against the user's authority, then checks the parent's limit
     * and records a history row.
     */
    private void validarGravarLiberacaoLimiteCredito(Sessao sessao, Entidade cliente, EntidadeAlteracaoEmMassa entidadeAlteracaoEmMassa) throws UnicoMensagemUsuarioException {
        if (!Util.bigDecimalNullOrZero(entidadeAlteracaoEmMassa.getLimiteCreditoEspecial())) {
            // compareTo equal to 1 means strictly greater: a special limit equal to the user's own
            // limit is allowed, one cent more is refused.
            if (entidadeAlteracaoEmMassa.getLimiteCreditoEspecial()
                .compareTo(sessao.getUsuario()
                    .getValorLimiteCredito()) == 1) {
                throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
            }
            LocalDate dataInicialLimiteEspecial = entidadeAlteracaoEmMassa.getValidadeInicialCreditoEspecial();
            LocalDate dataFinalLimiteEspecial = entidadeAlteracaoEmMassa.getValidadeFinalCreditoEspecial();
            // A special limit needs both validity dates, with the start not after the end.
            if (dataInicialLimiteEspecial == null) {
                throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
            }
            if (dataFinalLimiteEspecial == null) {
                throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
            }
            if (dataInicialLimiteEspecial.compareTo(dataFinalLimiteEspecial) > 0) {
                throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
            }
        } else {
            if (!Util.bigDecimalNullOrZero(entidadeAlteracaoEmMassa.getLimiteCredito())) {
                if (entidadeAlteracaoEmMassa.getLimiteCredito()
                    .compareTo(sessao.getUsuario()
                        .getValorLimiteCredito()) == 1) {
                    // A regular limit above the user's authority is refused unless the
                    // payment-form limit feature is off, the client is a physical person and int
                    // preference 599 is positive. Example: user limit 1000, request 1500, physical
                    // client, feature off, preference 5: accepted.
                    if (FuncionalidadeManager.getInstance()
                        .isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)
                        || !TipoPessoa.FISICA.equals(cliente.getTipoPessoa())
                        || PropriedadeRN.getInstance()
                            .getPropriedadeInt(sessao.getFilial(), 599) <= 0) {
                        throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
                    }
                }
            }
        }
        // The special limit is checked against the parent when set; otherwise the regular limit.
        liberarLimiteCreditoPorDependente(cliente, !Util.bigDecimalNullOrZero(entidadeAlteracaoEmMassa.getLimiteCreditoEspecial()) ? entidadeAlteracaoEmMassa.getLimiteCreditoEspecial()
            : entidadeAlteracaoEmMassa.getLimiteCredito());
        // The history row records both requested limits, the special validity dates and the
        // responsible user's id and name.
        LimiteCreditoHistorico limiteCredito = new LimiteCreditoHistorico();
        limiteCredito.setIdCliente(cliente.getId());
        limiteCredito.setDataInclusao(DataHoraFactory.getData());
        limiteCredito.setValorLimiteCreditoEspecial(entidadeAlteracaoEmMassa.getLimiteCreditoEspecial());
        limiteCredito.setValorLimiteCredito(entidadeAlteracaoEmMassa.getLimiteCredito());
        limiteCredito.setLiberacaoEspecial(!Util.bigDecimalNullOrZero(entidadeAlteracaoEmMassa.getLimiteCreditoEspecial()));
        limiteCredito.setDataLiberacaoEspecialInicial(entidadeAlteracaoEmMassa.getValidadeInicialCreditoEspecial());
        limiteCredito.setDataLiberacaoEspecialFinal(entidadeAlteracaoEmMassa.getValidadeFinalCreditoEspecial());
        limiteCredito.setIdUsuarioResponsavel(sessao.getUsuario()
            .getId());
        limiteCredito.setUsuarioResponsavel(sessao.getUsuario()
            .getNome());
        LimiteCreditoHistoricoRN.getInstance()
            .incluir(limiteCredito, sessao);
    }

    /**
     * Only dependents are checked; an entity without a parent passes.
     */
    private void liberarLimiteCreditoPorDependente(Entidade cliente, BigDecimal limiteCredito) throws UnicoMensagemUsuarioException {
        Entidade pai = EntidadeDependenteRN.getInstance()
            .getPaiDoDependente(cliente.getId());
        if (pai == null) {
            return;
        }
        LimiteCreditoEntidade limiteCreditoPai = getInstance().buscaLimiteCredito(pai.getId());
        // A parent that cannot be loaded makes the change fail.
        if (limiteCreditoPai == null) {
            throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""),
                RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        }
        // The dependent must stay strictly below the parent's limit: parent 500 refuses 500 and
        // accepts 499.99. A parent with no limit counts as 0, so any non-negative request is
        // refused.
        if (limiteCredito.compareTo(limiteCreditoPai.getLimiteCredito()) >= 0) {
            throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""),
                RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        }
    }

    public List<Long> buscarIDsFornecedoresACCERA() {
        return getDao().buscarIDsFornecedoresACCERA();
    }

    public List<ClienteAccera> buscarListaClientesIntegracaoAccera(LocalDate dataCadastrado) {
        return getDao().buscarListaClientesIntegracaoAccera(dataCadastrado);
    }

    public String getCaminhoImagemWeb(Long idEntidade) {
        return getDao().getCaminhoImagemWeb(idEntidade);
    }

    public String buscarNomeEntidadePorIdWeb(Long idEntidade) {
        return getDao().buscarNomeEntidadePorIdWeb(idEntidade);
    }

    public String buscarEmailTransportadoraWeb(Long idEntidade) {
        return getDao().buscarEmailTransportadoraWeb(idEntidade);
    }

    public boolean isClienteUtilizaWebServiceNovo(Long idCliente) {
        // Reads a single column of the entity row; the answer is true only when the map exists and
        // its text matches the expected value ignoring case.
        Map<String, Object> valoresEntidade = buscarValoresPorID(idCliente, new String[] { TribMunTinus.IiIIiiiiiiIiiI("") });
        return valoresEntidade != null && Util.all2Atring(valoresEntidade.get(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")))
            .equalsIgnoreCase("");
    }

    /**
     * Serviço para chamar a consulta por idIfood.
     *
     * @param idIfood idIfood
     * @return Entidade
     */
    public Entidade buscarPorIdIfood(String idIfood) {
        return getDao().buscarPorIdIfood(idIfood);
    }

    /**
     * Serviço para chamar a consulta por idAnotaAI.
     *
     * @param idAnotaAI idAnotaAI
     * @return Entidade
     */
    public Entidade buscarPorIdAnotaAI(String idAnotaAI) {
        return getDao().buscarPorIdAnotaAI(idAnotaAI);
    }

    /**
     * Serviço para chamar a consulta por id99Food.
     *
     * @param id99Food id99Food
     * @return Entidade
     */
    public Entidade buscarPorId99Food(String id99Food) {
        return getDao().buscarPorId99Food(id99Food);
    }

    /**
     * Buscar endereços do cliente.
     *
     * @param idEntidade idEntidade
     * @return List<String>.
     */
    public List<String> getEnderecos(Long idEntidade) {
        return getDao().getEnderecos(idEntidade);
    }

    public int getNumeroEntidadesAtivasWidgetWeb(TipoEntidade tipoEntidade) {
        return getDao().getNumeroEntidadesAtivasWidgetWeb(tipoEntidade);
    }

    public boolean emailExisteUniplusShop(String email) {
        return getDao().emailExisteUniplusShop(email);
    }

    public boolean cnpjCpfExisteUniplusShop(String cnpjCpf) {
        return getDao().cnpjCpfExisteUniplusShop(cnpjCpf);
    }

    public Entidade buscarPorEmailUniplusShop(String email) {
        return getDao().buscarPorEmailUniplusShop(email);
    }

    public Entidade buscarPorChaveUniplusShop(String chaveUniplusShop) {
        return getDao().buscarPorChaveUniplusShop(chaveUniplusShop);
    }

    public Long getIdPorChaveUniplusShop(String chaveUniplusShop) {
        return getDao().getIdPorChaveUniplusShop(chaveUniplusShop);
    }

    /**
     * Popular o campo id_classificacao Cliente;
     *
     * @param sessao activeSession
     */
    public void popularIDClassificacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Runs only when the PORTAL_CANAL product is licensed; otherwise nothing changes.
        if (LicencaManager.getInstance()
            .contemLicenca(ProdutoLicenca.PORTAL_CANAL)) {

            // Classifications are loaded once and matched in memory against every client.
            List<ClassificacaoCliente> classificacoes = ClassificacaoClienteRN.getInstance()
                .buscarLista();

            for (Entidade entidade : getDao().buscarListaClienteComExtra1()) {
                // Clients with an empty extra1 or an existing classification are skipped, so a
                // rerun leaves classifications already set untouched.
                if (Util.stringNullOrEmpty(entidade.getExtra1()) || entidade.getIdClassificacaoCliente() != null) {
                    continue;
                }
                // The match is on description ignoring case; with duplicate descriptions findAny
                // may pick any of them, and each matched client is saved on its own.
                Optional<ClassificacaoCliente> classificacaoCliente = classificacoes.stream()
                    .filter(cliente -> cliente.getDescricao()
                        .equalsIgnoreCase(entidade.getExtra1()))
                    .findAny();
                if (classificacaoCliente.isPresent()) {
                    entidade.setIdClassificacaoCliente(classificacaoCliente.get()
                        .getId());
                    alterar(entidade, sessao);
                }
            }
        }
    }

    public List<TabelaEntidade> buscarEntidadesShop(long idFilial, boolean somenteClientePF) {
        return getDao().buscarEntidadesShop(idFilial, somenteClientePF);
    }

    public Map<Long, NotificacaoNotaFiscalCliente> getDadosNotificacaoWeb(List<Long> idsDocumentoFiscal, TipoEmailEntidade email) {
        return getDao().getDadosNotificacaoWeb(idsDocumentoFiscal, email);
    }

    /**
     * Método para verificar se o endereço de entrega do cliente é diferente do endereço de entrega comercial padrão do cliente
     *
     * @return true caso haja diferenças de endereço
     */
    public boolean possuiEnderecoEntrega(Entidade cliente) {
        // False when the delivery city is null or zero; otherwise true as soon as city, street,
        // number, complement, delivery phone, delivery mobile or district differs from the main
        // record. The delivery-side values are dereferenced, so they must be non-null.
        return !Util.longNullOuZero(cliente.getEnderecoEntrega()
            .getIdCidade()) && (!cliente.getEnderecoEntrega()
                .getIdCidade()
                .equals(cliente.getEndereco()
                    .getIdCidade())
                || !cliente.getEnderecoEntrega()
                    .getEndereco()
                    .equals(cliente.getEndereco()
                        .getEndereco())
                || !cliente.getEnderecoEntrega()
                    .getNumero()
                    .equals(cliente.getEndereco()
                        .getNumero())
                || !cliente.getEnderecoEntrega()
                    .getComplemento()
                    .equals(cliente.getEndereco()
                        .getComplemento())
                || !cliente.getContatoEntrega()
                    .getTelefone()
                    .equals(cliente.getTelefone())
                || !cliente.getContatoEntrega()
                    .getCelular()
                    .equals(cliente.getCelular())
                || !cliente.getEnderecoEntrega()
                    .getBairro()
                    .equals(cliente.getEndereco()
                        .getBairro()));
    }

    public List<EntidadeResumida> buscaListaClientesUnimobileComanda(Sessao sessao, String textoBusca, List<PautaPreco> pautas) {
        List<Entidade> listaEntidade = new ArrayList<>();
        Map<Long, String> pautaDesc;
        if (Util.listNullOrEmpty(pautas)) {
            pautaDesc = Collections.emptyMap();
        } else {
            // toMap throws on duplicate ids, so the schedule list must have unique ids; a missing
            // schedule maps to a null description.
            pautaDesc = pautas.stream()
                .collect(Collectors.toMap(PautaPreco::getId, PautaPreco::getNome));
        }

        // The text decides the search: anything that is neither a CPF/CNPJ nor digits goes to the
        // name search, which is not narrowed by the client flag here.
        boolean isCpfCnpj = CPFCNPJ.isCPFCNPJ(textoBusca);
        boolean isTelefone = Util.isApenasNumeros(textoBusca);

        if (!isCpfCnpj && !isTelefone) {
            listaEntidade.addAll(getDao().buscarPorParteNome(sessao, textoBusca));
        } else {
            Entidade entidade = null;

            // A CPF/CNPJ is tried first among active entities; for digits-only text that found
            // nothing, the code is tried next and the phone last.
            if (isCpfCnpj) {
                entidade = buscarPorCpfCnpjAtivo(textoBusca);
            }

            if (entidade == null && isTelefone) {
                if ((entidade = buscarPorCodigo(textoBusca)) == null) {
                    entidade = buscarPorTelefone(textoBusca);
                }
            }

            // On the exact-match path only entities flagged as clients are returned.
            if (entidade != null && entidade.getCliente().intValue() == 1) {
                listaEntidade.add(entidade);
            }
        }

        // peek fills each entity's schedule description before it is wrapped in EntidadeResumida,
        // so the summary carries that description.
        return Util.listNullOrEmpty(listaEntidade) ? new ArrayList<>()
            : listaEntidade
                .stream()
                .peek(e -> e.setDescricaoPauta(pautaDesc.get(e.getPautaPreco())))
                .map(EntidadeResumida::new)
                .collect(Collectors.toList());
    }

    public EntidadeResumida cadastraClienteResumidoUnimobilePOS(Sessao sessao, EntidadeResumida entidadeResumida) throws UnicoMensagemUsuarioException {
        Entidade cliente;
        // A document already registered is found and reactivated when needed; only when nothing is
        // found is a new client built.
        if ((cliente = EntidadeRN.getInstance()
            .buscarPorCpfCnpjAtivando(sessao, entidadeResumida.getDocumento(), new TipoEntidade[] {})) == null) {
            cliente = new Entidade();
            cliente.setCodigo(EntidadeRN.getInstance()
                .getCodigoUnico(sessao));
            cliente.setCnpjCpf(entidadeResumida.getDocumento());
            cliente.setCliente(1);
            cliente.setNome(entidadeResumida.getNome());
            cliente.setCelular(entidadeResumida.getCelular());
            cliente.setEmail(entidadeResumida.getEmail());
            cliente.setNascimento(entidadeResumida.getDataNascimento());
            // New clients are physical non-contributors placed in the session filial's state and
            // city, as the summary form carries no address.
            cliente.setTipoPessoa(TipoPessoa.FISICA);
            cliente.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
            Endereco endereco = new Endereco();
            endereco.setIdEstado(sessao.getFilial()
                .getIdEstado());
            endereco.setIdCidade(sessao.getFilial()
                .getIdCidade());
            cliente.setEndereco(endereco);
            EntidadeResumida clienteResumido = new EntidadeResumida(cliente);
            EntidadeRN.getInstance()
                .incluir(cliente, sessao);
            return clienteResumido;
        } else if (cliente.getCliente().intValue() == 0) {
            cliente.setCliente(1);
            EntidadeResumida clienteResumido = new EntidadeResumida(cliente);
            EntidadeRN.getInstance()
                .alterar(cliente, sessao);
            return clienteResumido;
        } else {
            // For an existing client the name is replaced when it differs, while email, mobile and
            // birth date change only when supplied and different. The incoming name must be
            // non-null.
            if (!entidadeResumida.getNome()
                .equals(cliente.getNome())) {
                cliente.setNome(entidadeResumida.getNome());
            }
            if (!Util.stringNullOrEmpty(entidadeResumida.getEmail()) && !entidadeResumida.getEmail()
                .equals(cliente.getEmail())) {
                cliente.setEmail(entidadeResumida.getEmail());
            }
            if (!Util.stringNullOrEmpty(entidadeResumida.getCelular()) && !entidadeResumida.getCelular()
                .equals(cliente.getCelular())) {
                cliente.setCelular(entidadeResumida.getCelular());
            }
            if (entidadeResumida.getDataNascimento() != null && !entidadeResumida.getDataNascimento()
                .equals(cliente.getNascimento())) {
                cliente.setNascimento(entidadeResumida.getDataNascimento());
            }
            EntidadeResumida clienteResumido = new EntidadeResumida(cliente);
            EntidadeRN.getInstance()
                .alterar(cliente, sessao);
            return clienteResumido;
        }
    }

    /**
     * Active drivers whose CNH has no validity date or expires today or earlier; a CNH valid until
     * today counts as expired because the comparison uses less-or-equal.
     */
    public List<String> buscaMotoristaCnhVencida() {
        List<String> listaCliente = new ArrayList<>();
        List<Entidade> listaEntidadeMotorista;
        if (!Util.listNullOrEmpty(listaEntidadeMotorista = EntidadeRN.getInstance()
            .buscarListaPorTipoEntidade(TipoEntidade.MOTORISTA))) {
            for (Entidade entidadeMotorista : listaEntidadeMotorista) {
                if (!entidadeMotorista.isInativo()) {
                    if (entidadeMotorista.getDataValidadeCnh() == null || entidadeMotorista.getDataValidadeCnh()
                        .compareTo(DataHoraFactory.getData()) <= 0) {
                        String dataVencimentoCNH = TribMunTinus.IiIIiiiiiiIiiI("");
                        if (entidadeMotorista.getDataValidadeCnh() != null) {
                            // The date part is appended only when a validity date exists, so
                            // drivers without one show the fixed text instead.
                            dataVencimentoCNH = RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + Util.formataDataHora(entidadeMotorista.getDataValidadeCnh(), "");
                        }
                        listaCliente.add(entidadeMotorista.getCodigo()
                            .concat("")
                            .concat(entidadeMotorista.getNome())
                            .concat(dataVencimentoCNH)
                            .concat(""));
                    }
                }
            }
        }
        return listaCliente;
    }

    /**
     * Same rule as buscaMotoristaCnhVencida but returning ids; both methods must change together
     * to stay consistent.
     */
    public List<Long> buscarIdsMotoristaCnhVencida() {
        List<Long> listaIdCliente = new ArrayList<>();
        List<Entidade> listaEntidadeMotorista;
        if (!Util.listNullOrEmpty(listaEntidadeMotorista = EntidadeRN.getInstance()
            .buscarListaPorTipoEntidade(TipoEntidade.MOTORISTA))) {
            for (Entidade entidadeMotorista : listaEntidadeMotorista) {
                if (!entidadeMotorista.isInativo()) {
                    if (entidadeMotorista.getDataValidadeCnh() == null || entidadeMotorista.getDataValidadeCnh()
                        .compareTo(DataHoraFactory.getData()) <= 0) {
                        listaIdCliente.add(entidadeMotorista.getId());
                    }
                }
            }
        }
        return listaIdCliente;
    }

    /**
     * <br>
     * Exibir menu Motorista
     *
     *
     */
    public boolean isExibirMotorista() {
        // The driver menu is shown when any one of the three modules is active.
        return (ModuloManager.getInstance()
            .isAtivo(Modulo.EXPEDICAO)
            || ModuloManager.getInstance()
                .isAtivo(Modulo.CTE)
            || ModuloManager.getInstance()
                .isAtivo(Modulo.MANIFESTO));
    }

    /**
     * <br>
     * Retorna os emails das seguradoras informadas.
     *
     * @param idSeguradoras lista idSeguradora
     */

    public String buscarEmailsDeSeguradoras(List<Long> idSeguradoras) {
        // A null or empty list returns before the DAO is queried.
        if (Util.listNullOrEmpty(idSeguradoras)) {
            return "";
        }
        return getDao().buscarEmailsDeSeguradoras(idSeguradoras);
    }

    /**
     * <br>
     * Retorna a lista de ids das empresas filtradas pelo codigo.
     *
     *
     * @param listaCodigos lista codigos
     * @return lista ids
     */
    public List<Long> buscaIdsPorCodigos(List<String> listaCodigos) {
        return getDao().buscaIdsPorCodigos(listaCodigos);
    }

    public List<Map<String, Object>> buscarAniversariantesDoDia() {
        return getDao().buscarAniversariantesDoDia();
    }

    /**
     * <br>
     * Buscar dados atualizados do fornecedor para utilizar na Carregar Cotação.
     *
     * @param idEntidade ID da Entidade do fornecedor
     * @return
     */
    public Map<Long, Map<String, Object>> buscaDadosAtuaisFornecedorCarregarCotacao(Long idEntidade) {
        return getDao().buscaDadosAtuaisFornecedorCarregarCotacao(idEntidade);
    }

    public List<Entidade> buscarFornecedoresDoGrupoDeFornecedor(Long idGrupoFornecedor) {
        return getDao().buscarFornecedoresDoGrupoDeFornecedor(idGrupoFornecedor);
    }

    /**
     * <br>
     * Busca o estado da entidade.
     *
     * @param idEstado idEstado
     * @return
     */
    public String buscarEstadoEntidade(Long idEstado) {
        return getDao().buscarEstadoEntidade(idEstado);
    }

    /**
     *
     * Cadastra Adquirente a partir de recebivel
     *
     * @param cnpjCpf - CNPJ/CPF do adquirente a ser criado
     * @throws UnicoMensagemUsuarioException Em caso de problemas de criação do adquirente
     */

    public void criaAdquirenteParaCartaoEBandeiras(Sessao sessao, String cnpjCpf, OperadoraConciflex operadora, Contribuinte contribuinte) throws UnicoMensagemUsuarioException {
        Entidade adquirente = null;
        // The entity is built only when contribuinte is given.
        if (contribuinte != null) {
            adquirente = new Entidade();
            adquirente.setCodigo(getCodigoUnico(sessao));
            adquirente.setTipoPessoa(TipoPessoa.JURIDICA);
            if (operadora != null) {
                adquirente.setIdOperadoraConciliacao(operadora.getId());
            }
            // The new acquirer is flagged as acquirer and as client, as a legal person linked to
            // the operator when one is given.
            adquirente.setAdquirente(1);
            adquirente.setCliente(1);
            adquirente.setEmail(contribuinte.getEmail());

            int tamanhoNome = Dominio.NOME_ENTIDADE.getTamanho();

            String razaoSocial = contribuinte.getRazaoSocial();
            if (razaoSocial.length() > tamanhoNome) {
                razaoSocial = razaoSocial.substring(0, tamanhoNome);
            }
            // The fantasy name is clipped only when longer than the name size and becomes the
            // entity name; the razão social is clipped the same way and kept separately.
            String nomeFantasia = contribuinte.getFantasia();
            if (!Util.stringNullOrEmpty(nomeFantasia) && nomeFantasia.length() > tamanhoNome) {
                nomeFantasia = nomeFantasia.substring(0, tamanhoNome);
            }
            adquirente.setNome(nomeFantasia);
            adquirente.setRazaoSocial(razaoSocial);
            adquirente.setCnpjCpf(CPFCNPJ.mascararCpfCnpj(cnpjCpf));
            String inscricaoEstadual = contribuinte.getIE();
            setInscricaoEstadualTipoContribuinteNovaEntidade(adquirente, inscricaoEstadual, null);

            // Only the first part of the split phone is stored, and only when it is not empty.
            String[] partesTelefone = contribuinte.getTelefone()
                .split("");
            if (!Util.stringNullOrEmpty(partesTelefone[0])) {
                adquirente.setTelefone(partesTelefone[0]);
            }

            Endereco endereco = new Endereco();
            String numoroEndereco = contribuinte.getNumero();
            Tabela tabela = DicionarioDados.getInstance()
                .getTabela(TribMunTinus.IiIIiiiiiiIiiI(""));
            Coluna coluna;
            if (tabela != null && (coluna = tabela.getColuna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) != null) {
                if (!Util.stringNullOrEmpty(numoroEndereco) && numoroEndereco.length() > coluna.getTamanho()) {
                    numoroEndereco = numoroEndereco.substring(0, coluna.getTamanho());
                }
            }
            endereco.setNumero(numoroEndereco);

            String enderecoAdquirente = contribuinte.getEndereco();
            endereco.setEndereco(enderecoAdquirente.length() > 50 ? enderecoAdquirente.substring(0, 50) : enderecoAdquirente);

            String bairro = contribuinte.getBairro();
            endereco.setBairro(bairro.length() > 50 ? bairro.substring(0, 50) : bairro);
            // The CEP is cleaned and formatted before the lookup; a CEP not found leaves city,
            // state and country unset, as no IBGE fallback exists on this path.
            endereco.setCep(Util.formatarString(contribuinte.getCEP()
                .replace(TribMunTinus.IiIIiiiiiiIiiI(""), ""), ""));
            Cep cep = CepRN.getInstance()
                .buscarPorCep(sessao, endereco.getCep());
            if (cep != null) {
                endereco.setIdCidade(cep.getIdCidade());
                endereco.setIdEstado(cep.getIdEstado());
                Estado estado = EstadoRN.getInstance()
                    .buscarPorId(cep.getIdEstado());
                if (estado != null) {
                    endereco.setIdPais(estado.getIdPais());
                    if (estado.getCodigo()
                        .equals(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
                        Pais pais = PaisRN.getInstance()
                            .buscarPorId(estado.getIdPais());
                        if (pais != null) {
                            endereco.setIdPais(pais.getId());
                        }
                    }
                }
            }

            adquirente.setEndereco(endereco);

        }
        gravar(0, adquirente, sessao);

    }

    public Long getIdAdquirentePorCodigoOperadoraConciflex(Integer codigoOperadora) {
        return getDao().getIdAdquirentePorCodigoOperadoraConciflex(codigoOperadora);
    }

    public Entidade buscarAdquirentePorApelidoOuNome(String codigoApelidoAdquirente) {
        return getDao().buscarAdquirentePorApelidoOuNome(codigoApelidoAdquirente);
    }

    /**
     * Retorna os clientes para envio à Scanntech.
     * 
     * @param filial
     * @param isAtivo
     * @param QuantidadePorLote
     * @return List<ClienteScanntechDTO>
     */
    public List<ClienteScanntechDTO> buscarListaClientesEnvioScanntech(Filial filial, boolean isAtivo, int QuantidadePorLote) {
        return getDao().buscarListaClientesEnvioScanntech(filial, isAtivo, QuantidadePorLote);
    }

    public List<PromocaoEntidade> buscarListaPorIdPromocaoScanntech(Long idPromocao) {
        return getDao().buscarListaPorIdPromocaoScanntech(idPromocao);
    }

    public List<ClienteREST> buscarListaClientesMobile(Integer maxResultado, Integer posicaoInicial, Sessao sessao) {
        return getDao().buscarListaClientesMobile(maxResultado, posicaoInicial, sessao);
    }

    /**
     * Método para buscar lista de idsEntidade por idLoteEnviado;
     *
     * @param idLoteEnviado
     * @return List<Long>
     */
    public List<Long> buscarIdsPorIdLoteTokenizacao(String idLoteEnviado) {
        return getDao().buscarIdsPorIdLoteTokenizacao(idLoteEnviado);
    }

    public Entidade getFornecedorPorXMLNFSe(Sessao sessao, byte[] xmlBytes) throws UnicoMensagemUsuarioException {
        NFSe nfse;
        try {
            // The bytes become a string and XStream maps it to NFSe; an XML naming a class XStream
            // cannot resolve is turned into a user message, while other failures propagate.
            String nfseString = Util.byteArrayToString(xmlBytes);
            nfse = (NFSe) XStreamUtil.toObject(nfseString, new Class[] { NFSe.class });
        } catch (CannotResolveClassException throwable) {
            throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""),
                RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        }

        Entidade fornecedor = null;
        // No issuer in the document means no supplier: the method returns null.
        if (nfse != null && nfse.getInfNFSe() != null && nfse.getInfNFSe()
            .getEmit() != null) {
            // The issuer is looked up by its raw CNPJ or CPF, reactivating when needed; if absent
            // it is created and saved as a supplier.
            fornecedor = buscarPorCpfCnpjAtivando(sessao, getCnpjCpfEmitenteNFSe(nfse), new TipoEntidade[] {});
            if (fornecedor == null) {
                fornecedor = cadastraFornecedorNaoEncontradaXmlNfse(sessao, nfse);
            } else if (EnumSimNao.NAO.getId()
                .equals(fornecedor.getFornecedor())) {
                fornecedor.setFornecedor(EnumSimNao.SIM.getId());
                alterar(fornecedor, sessao);
            }
        }
        return fornecedor;
    }

    public String getCnpjCpfEmitenteNFSe(NFSe nfse) {
        Emitente emitente = nfse.getInfNFSe()
            .getEmit();
        // The CNPJ is preferred; the CPF is used only when the CNPJ is empty. Values come back as
        // in the XML, unformatted.
        return !Util.stringNullOrEmpty(emitente.getCnpj()) ? emitente.getCnpj() : emitente.getCpf();
    }

    public void preencherCnpjCpfTransportadoraCTe(Entidade transportadora, String cnpjCpfOriginal) {
        transportadora.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cnpjCpfOriginal));
        // The person type comes from checking the original value, not the formatted one.
        transportadora.setTipoPessoa(CPFCNPJ.isCPF(cnpjCpfOriginal) ? TipoPessoa.FISICA : TipoPessoa.JURIDICA);
    }

    /**
     * Recebe uma lista de CNPJs (mascarados/não mascarados) e retorna um mapa cujo as chaves são os CNPJs não mascarados e o valor as razões socias.
     *
     * @param listaCnpjs os cnpjs.
     * @return o mapa contendo cnpj não mascarado como chave e razão social como valor.
     */
    public Map<String, String> buscarRazaoSocialPorCnpjs(List<String> listaCnpjs) {
        final Map<String, String> mapRetorno = new HashMap<>();
        // Only 14-character entries are kept, duplicates removed, then formatted; the list is
        // split into batches of 1000, so 2500 CNPJs mean three queries of 1000, 1000 and 500.
        Util.particionarLista(
            listaCnpjs.stream()
                .filter(cnpj -> cnpj != null && cnpj.length() == 14)
                .distinct()
                .map(CPFCNPJ::formataCnpj)
                .collect(Collectors.toList()),
            1000)
            .forEach(lote -> getDao().buscarListaRazaoSocialPorCnpjs(lote.toArray(new String[] {}))
                .forEach(item -> {
                    Object razaoSocial = item.get(TribMunTinus.IiIIiiiiiiIiiI(""));
                    // Rows with a blank company name are skipped; keys are stored without mask and
                    // putIfAbsent keeps the first name found for each CNPJ.
                    if (!Util.stringNullOrEmptyOrOnlySpace(Util.all2Atring(razaoSocial))) {
                        mapRetorno.putIfAbsent(
                            CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Util.all2Atring(item.get(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")))),
                            Util.desfazerEscapeXml(razaoSocial.toString()
                                .trim()));
                    }
                }));

        return mapRetorno;
    }

    public String getCelularPorId(Long idEntidade) {
        return getDao().getCelularPorId(idEntidade);
    }

    /**
     * Fills the state registration of an entity created from a document and derives its ICMS
     * contributor type: the document's indicator (1, 2 or 9) when given, otherwise contributor
     * with a registration and non-contributor without one.
     */
    public void setInscricaoEstadualTipoContribuinteNovaEntidade(Entidade entidade, String inscricaoEstadual, String indicadorIE) {
        // A blank IE is stored as null, otherwise trimmed, so "  123 " is saved as "123".
        String ie = Util.stringNullOrEmpty(inscricaoEstadual) ? null : inscricaoEstadual.trim();
        entidade.setInscricaoEstadual(ie);
        TipoContribuinte tipoContribuinte = null;
        if (!Util.stringNullOrEmpty(indicadorIE)) {
            // The loop does not stop at a match, so the last enum value with an equal id wins; an
            // indicator matching no id falls back to the IE rule.
            for (TipoContribuinte tipo : TipoContribuinte.values()) {
                if (tipo.getId().toString().equals(indicadorIE.trim())) {
                    tipoContribuinte = tipo;
                }
            }
        }
        if (tipoContribuinte == null) {
            // Example: IE "123" with no indicator gives CONTRIBUINTE_ICMS; a blank IE gives
            // NAO_CONTRIBUINTE.
            tipoContribuinte = ie == null ? TipoContribuinte.NAO_CONTRIBUINTE : TipoContribuinte.CONTRIBUINTE_ICMS;
        }
        entidade.setTipoContribuinte(tipoContribuinte);
    }

    public LimiteCreditoEntidade buscaLimiteCredito(Long idEntidade) {
        // The default configuration is used when no filial is given.
        return buscaLimiteCredito(idEntidade, null, new ConfiguracaoLimiteCredito());
    }

    public LimiteCreditoEntidade buscaLimiteCredito(Long idEntidade, Long idFilial) {
        // The configuration comes from the filial when it is found; an unknown filial id falls
        // back to the default configuration.
        Filial filial = idFilial != null ? FilialRN.getInstance().buscarPorId(idFilial) : null;
        return buscaLimiteCredito(idEntidade, null, filial != null ? new ConfiguracaoLimiteCredito(filial) : new ConfiguracaoLimiteCredito());
    }

    public LimiteCreditoEntidade buscaLimiteCredito(Long idEntidade, ConfiguracaoLimiteCredito configuracao) {
        return buscaLimiteCredito(idEntidade, null, configuracao);
    }

    /**
     * Credit limit of the entity (of the payment form, when given) and its debt: what it still has
     * to pay plus the open orders and quotes the configuration counts. Null for an unknown entity.
     */
    public LimiteCreditoEntidade buscaLimiteCredito(Long idEntidade, Long idFormaPgmto, ConfiguracaoLimiteCredito configuracao) {
        Entidade entidade = idEntidade != null ? buscarPorId(idEntidade) : null;
        if (entidade == null) {
            return null;
        }
        BigDecimal valorLimite = entidade.getLimiteCredito();
        // With a payment form, that form's limit replaces the entity's; a form without a record
        // counts as a limit of 0.
        if (idFormaPgmto != null) {
            LimiteCreditoFormaPgmto limiteForma = LimiteCreditoFormaPgmtoRN.getInstance().buscaPorCliente(idFormaPgmto, idEntidade);
            valorLimite = limiteForma != null ? limiteForma.getValorLimiteCredito() : null;
        }
        // Debt starts from the receivable balance (null becomes 0) and adds open orders and quotes
        // only as the configuration asks. Example: balance 300 plus open orders 200 gives debt
        // 500.
        BigDecimal divida = Util.seBigDecimalNullOrZeroEntao(FinanceiroDadoRN.getInstance().buscaSaldoAReceberDaEntidade(idEntidade, false), BigDecimal.ZERO);
        if (configuracao.isConsideraPedidos()) {
            divida = divida.add(LimiteCreditoRN.getInstance().buscarTotalDocumentoPorTipoAbertoPorCliente(TipoDocumentoDAV.PEDIDO, null, idFormaPgmto, false, idEntidade));
        }
        if (configuracao.isConsideraOrcamentos()) {
            divida = divida.add(LimiteCreditoRN.getInstance().buscarTotalDocumentoPorTipoAbertoPorCliente(TipoDocumentoDAV.ORCAMENTO, null, idFormaPgmto, false, idEntidade));
        }
        LimiteCreditoEntidade limite = new LimiteCreditoEntidade();
        // A null limit is stored as 0, so callers can subtract without a null check.
        limite.setLimiteCredito(Util.seBigDecimalNullOrZeroEntao(valorLimite, BigDecimal.ZERO));
        limite.setDivida(divida);
        return limite;
    }

    /**
     * Refuses a sale on credit that goes beyond what is left of the client's credit limit at the
     * session's filial (limit minus what the client owes). A client without a limit is not
     * checked. The DAV and service order under edit are given so their own value is not counted
     * twice by callers that already hold it in the debt.
     */
    public void verificaSeEstourouLimiteCreditoCliente(Sessao sessao, Long idCliente, Long idTipoDocumentoFinanceiro, BigDecimal valor,
            boolean ignorarAtraso, Long idDav, Long idOrdemServico) throws UnicoMensagemUsuarioException {
        // A null or zero client or value skips the check.
        if (Util.longNullOuZero(idCliente) || Util.bigDecimalNullOrZero(valor)) {
            return;
        }
        // The limit and debt are computed with the session filial's configuration.
        LimiteCreditoEntidade limite = buscaLimiteCredito(idCliente, sessao.getIdFilial());
        // A missing client or a limit of 0 means no limit is applied.
        if (limite == null || Util.bigDecimalNullOrZero(limite.getLimiteCredito())) {
            return;
        }
        // Example: limit 1000 and debt 700 leave 300; a sale of 300 passes and 300.01 is refused,
        // with both amounts shown rounded to 2 places.
        BigDecimal disponivel = limite.getLimiteCredito().subtract(limite.getDivida());
        if (valor.compareTo(disponivel) > 0) {
            throw new UnicoMensagemUsuarioException("ENT0101", "Limite de crédito do cliente excedido. Disponível: "
                    + disponivel.setScale(2, java.math.RoundingMode.HALF_EVEN) + ", valor: " + valor.setScale(2, java.math.RoundingMode.HALF_EVEN) + ".");
        }
    }

    public List<Entidade> buscarListaVendedores(LocalDate dataInicial, LocalDate dataFinal, boolean isAtivos) {
        // Same search through the four-argument overload with the last flag false.
        return buscarListaVendedores(dataInicial, dataFinal, isAtivos, false);
    }
}

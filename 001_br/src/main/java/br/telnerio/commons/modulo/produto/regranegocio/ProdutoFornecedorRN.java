/*
 * Looks up product/supplier links with native SQL and maps each result row to a ProdutoFornecedor.
 * Every public finder funnels into the 14-argument getLista, either directly or through the 9- and
 * 12-argument overloads that fill in defaults. getLista runs two queries in order: the first
 * collects matching link ids from whichever filters were given, and the second loads full rows for
 * those ids, shaped by the incluirFornecedor, incluirCusto, considerarNota and ordenar flags. Cost
 * columns are read only when the GESTAO_CUSTO_PRECO feature is off; when it is on,
 * getListaComPrecoCompra fills the last purchase price from NotaFiscalItemRN instead. A separate
 * method runs an update built from a server timestamp, a link id and a reference.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import evdemex.servidor.service.BlocoxServiceURL;

public class ProdutoFornecedorRN extends AbstractRegraNegocioSimplificada
{
    /**
     * Shared instance, created lazily on the first getInstance call and reused for every later
     * call.
     */
    private static ProdutoFornecedorRN instance = null;

    public static ProdutoFornecedorRN getInstance()
    {
        if (instance == null)
        {
            instance = new ProdutoFornecedorRN();
        }

        return instance;
    }

    /**
     * Short form with no reference filter and the ativo flag off; the result follows the same
     * selection rule as the four-argument buscarPor.
     */
    public ProdutoFornecedor buscarPor(Long idProduto, Long idFornecedor) throws UnicoMensagemUsuarioException
    {
        return buscarPor(idProduto, idFornecedor, null, false);
    }
    
    /**
     * Returns null without querying when no supplier is given. It asks for a sorted list with cost
     * and supplier data left out and the group key filter on. considerarNota is on only when a
     * reference is present. Only the first row is returned, or null when nothing matches.
     */
    public ProdutoFornecedor buscarPorReferenciaFornecedorCliente(String referencia, Long idFornecedor) throws UnicoMensagemUsuarioException
    {
        if (idFornecedor == null)
        {
            return null;
        }
        
        List<ProdutoFornecedor> lista = getLista(null, idFornecedor, null, null, referencia, null, null, false, false, true, (!Util.stringNullOrEmpty(referencia)), true);
        
        if (!Util.listNullOrEmpty(lista))
        {
            return lista.get(0);
        }
        
        return null;
    }

    /**
     * With no supplier id the method returns null at once, so a product id alone never reaches the
     * database here.
     */
    public ProdutoFornecedor buscarPor(Long idProduto, Long idFornecedor, String referencia, boolean ativo) throws UnicoMensagemUsuarioException
    {
        if (idFornecedor == null)
        {
            return null;
        }

        ProdutoFornecedor ret = null;
        // This goes through the 9-argument overload, where ativo is forwarded in the
        // considerarNota position.
        List<ProdutoFornecedor> list = getLista(idProduto, idFornecedor, null, null, referencia, null, null, ativo, false);

        if (!Util.listNullOrEmpty(list))
        {
            // The scan runs from the last element to the first and returns the first link that has
            // a supplier reference. Example: with [A(no ref), B(ref), C(no ref)] it checks C, then
            // B, and returns B. If no element has a reference, ret ends as element 0, so a
            // non-empty list never yields null.
            int size = list.size();

            // percorre do último para o primeiro, devolvendo o primeiro que tiver referência
            for (int i = size; i > 0; i--)
            {
                ret = list.get(i - 1);
                if (!Util.stringNullOrEmpty(ret.getReferenciaFornecedor()))
                {
                    return ret;
                }
            }
        }

        return ret;
    }

    /**
     * Returns every matching link with cost and supplier data included, unsorted and without the
     * group key filter. The list is empty rather than null when nothing matches.
     */
    public List<ProdutoFornecedor> buscaPorProdutoFornecedor(Long idProduto, Long idFornecedor) throws UnicoMensagemUsuarioException 
    {
        return getLista(idProduto, idFornecedor, null, null, null, null, null, false, false);
    }

    /**
     * The unit of measure is passed as a filter, so an empty unit with null ids makes getLista
     * throw. Only the first row of the sorted result is kept.
     */
    public ProdutoFornecedor buscaPorProdutoFornecedorUnidadeXml(Long idProduto, Long idFornecedor, String unidadeMedida) throws UnicoMensagemUsuarioException 
    {
        List<ProdutoFornecedor> list = getLista(idProduto, idFornecedor, null, null, null, null, unidadeMedida, false, false, true, false, true);
        if (!Util.listNullOrEmpty(list))
        {
            return list.get(0);
        }

        return null;
    }

    /**
     * The invoice id is the only filter, so a null or zero id makes getLista throw instead of
     * returning an empty list.
     */
    public List<ProdutoFornecedor> buscaPorNotaFiscal(Long idNotaFiscal) throws UnicoMensagemUsuarioException 
    {
        return getLista(null, null, idNotaFiscal, null, null, null, null, false, false);
    }

    /**
     * Turns on the group key filter and keeps only the first row, or returns null when there is
     * none.
     */
    public ProdutoFornecedor buscaPorItemNotaFiscal(Long idNotaFiscalItem) throws UnicoMensagemUsuarioException
    {
        List<ProdutoFornecedor> list = getLista(null, null, null, idNotaFiscalItem, null, null, null, false, true);
        if (!Util.listNullOrEmpty(list))
        {
            return list.get(0);
        }

        return null;
    }

    /**
     * Defaults overload: incluirCusto and incluirFornecedor are true, ordenar is false, and its
     * ativo argument becomes considerarNota.
     */
    protected List<ProdutoFornecedor> getLista(Long idProduto, Long idFornecedor, Long idNotaFiscal, Long idNotaFiscalItem, String referencia, String codigoFornecedor, String unidadeMedida, boolean ativo, boolean comChaveGrupoEmpresa)
        throws UnicoMensagemUsuarioException
    {
        return getLista(idProduto, idFornecedor, idNotaFiscal, idNotaFiscalItem, referencia, codigoFornecedor, unidadeMedida, true, true, false, ativo, comChaveGrupoEmpresa);
    }
    
    /**
     * Overload with no date range; it passes null for both dates.
     */
    protected List<ProdutoFornecedor> getLista(Long idProduto, Long idFornecedor, Long idNotaFiscal, Long idNotaFiscalItem, String referencia, String codigoFornecedor, String unidadeMedida, boolean incluirCusto, boolean incluirFornecedor, boolean ordenar, boolean considerarNota, boolean comChaveGrupoEmpresa)
        throws UnicoMensagemUsuarioException
    {
        return getLista(idProduto, idFornecedor, idNotaFiscal, idNotaFiscalItem, referencia, codigoFornecedor, unidadeMedida, incluirCusto, incluirFornecedor, ordenar, considerarNota, null, null, comChaveGrupoEmpresa);
    }

    /**
     * Core lookup. It is read in a fixed order: the feature check, then the id query, then the
     * detail query. The returned list is never null; it is empty when the first query finds no
     * ids.
     */
    protected List<ProdutoFornecedor> getLista(Long idProduto, Long idFornecedor, Long idNotaFiscal, Long idNotaFiscalItem, String referencia, String codigoFornecedor, String unidadeMedida, boolean incluirCusto, boolean incluirFornecedor, boolean ordenar, boolean considerarNota, LocalDate dataInicial, LocalDate dataFinal,  boolean comChaveGrupoEmpresa)
        throws UnicoMensagemUsuarioException
    {
        List<ProdutoFornecedor> ret = new ArrayList<>();
        // Read once per call, and the value decides both which cost fragments go into the second
        // query and whether cost columns are read from each row.
        boolean isGestaoCustoPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
        // Reference and unit of measure are cleaned with a regex replacement before being put into
        // the SQL text; empty input becomes null, which drops that filter.
        String referenciaFornecedor = (!Util.stringNullOrEmpty(referencia) ? referencia.replaceAll(BlocoxServiceURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")) : null);
        String unidMedida = (!Util.stringNullOrEmpty(unidadeMedida) ? unidadeMedida.replaceAll(BlocoxServiceURL.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")) : null);

        // primeira consulta: apenas os ids das relações produto/fornecedor que atendem aos filtros
        StringBuilder sql = new StringBuilder();
        // Each filter is appended only when it has a value: ids when not null or zero, strings
        // when not empty, dates when not null. Dates are formatted with Util.formataDataHora.
        sql.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                .append((!Util.longNullOuZero(idProduto) ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + idProduto : ""))
                .append((!Util.longNullOuZero(idFornecedor) ? BlocoxServiceURL.IiIIiiiiiiIiiI("") + idFornecedor : ""))
                .append((!Util.longNullOuZero(idNotaFiscal) ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + idNotaFiscal : ""))
                .append((!Util.longNullOuZero(idNotaFiscalItem) ? BlocoxServiceURL.IiIIiiiiiiIiiI("") + idNotaFiscalItem : ""))
                .append((!Util.stringNullOrEmpty(referenciaFornecedor) ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + referenciaFornecedor + BlocoxServiceURL.IiIIiiiiiiIiiI("") : ""))
                .append((!Util.stringNullOrEmpty(unidMedida) ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + unidMedida + BlocoxServiceURL.IiIIiiiiiiIiiI("") : ""))
                .append((dataInicial == null ? "" : (TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicial, "") + BlocoxServiceURL.IiIIiiiiiiIiiI(""))))
                .append((dataFinal == null ? "" : (TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, "") + BlocoxServiceURL.IiIIiiiiiiIiiI(""))))
                .append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));

        if (comChaveGrupoEmpresa)
        {
            sql.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        }            
        
        // At least one id, the reference or the unit must be set. The dates alone do not satisfy
        // this check. It runs after the SQL is built but before anything is executed, so an
        // unfiltered call throws a user-facing exception instead of scanning the whole table.
        if (Util.longNullOuZero(idProduto) && Util.longNullOuZero(idFornecedor) && Util.longNullOuZero(idNotaFiscal) && Util.longNullOuZero(idNotaFiscalItem) && Util.stringNullOrEmpty(referenciaFornecedor) && Util.stringNullOrEmpty(unidMedida))
        {
            throw new UnicoMensagemUsuarioException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        }

        // A HashSet collapses duplicate ids returned by the first query. Its iteration order is
        // unspecified, so the order of ids in the second query's list is arbitrary, and any row
        // order has to come from the SQL.
        HashSet<Long> setIdsProdutoFornecedor = new HashSet<>();
        SqlNativo rs, rs2;

        rs = new SqlNativo(sql.toString());
        rs2 = rs;
        rs.executaQuery();

        while (rs.next())
        {
            rs = rs2;
            setIdsProdutoFornecedor.add(rs.getLong(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
        }
        rs.close();

        // The second query only runs when at least one id was found, because an empty id list
        // would produce an empty list in the SQL.
        if (setIdsProdutoFornecedor.size() > 0)
        {
            // segunda consulta: carrega os dados completos dos ids encontrados
            sql = new StringBuilder();
            sql.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                    .append((incluirFornecedor ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") : ""))
                    .append((incluirFornecedor ? BlocoxServiceURL.IiIIiiiiiiIiiI("") : ""))
                    .append((incluirFornecedor ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") : ""))
                    .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                    .append((!isGestaoCustoPreco && incluirCusto ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") : BlocoxServiceURL.IiIIiiiiiiIiiI("")))
                    .append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""))
                    .append((incluirFornecedor ? BlocoxServiceURL.IiIIiiiiiiIiiI("") : ""))
                    .append((!isGestaoCustoPreco && incluirCusto ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") : ""))
                    .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                    .append((considerarNota ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") : ""))
                    .append((considerarNota ? BlocoxServiceURL.IiIIiiiiiiIiiI("") : ""))
                    .append((Util.longNullOuZero(idProduto) ? "" : (TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + idProduto)))
                    .append(Util.longNullOuZero(idFornecedor) ? "" : (BlocoxServiceURL.IiIIiiiiiiIiiI("") + idFornecedor))
                    .append((!isGestaoCustoPreco && incluirCusto ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") : ""))
                    .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                    .append(Util.list2String(new ArrayList<>(setIdsProdutoFornecedor), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")))
                    .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));

            // When codigoFornecedor is given, the closing fragment depends on a case-insensitive
            // match against a fixed value, and ordenar is ignored. When it is null, the ordering
            // fragment is added only if ordenar is true.
            if (codigoFornecedor != null)
            {
                sql.append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""))
                        .append(codigoFornecedor.equalsIgnoreCase(BlocoxServiceURL.IiIIiiiiiiIiiI("")) ? TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") : BlocoxServiceURL.IiIIiiiiiiIiiI(""));
            }
            else
            {
                sql.append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));

                if (ordenar)
                {
                    sql.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
                }
            }
            
            rs = new SqlNativo(sql.toString());
            rs2 = rs;
            rs.executaQuery();

            while (rs.next())
            {
                rs = rs2;
                ProdutoFornecedor produtoFornecedor = new ProdutoFornecedor();
                String nomeFornecedor = null;

                // Supplier columns are read only when incluirFornecedor is true, because only then
                // were they added to the SELECT.
                if (incluirFornecedor)
                {
                    nomeFornecedor = rs.getString(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));

                    // If the first name column is null or empty, the second name column is used as
                    // a fallback.
                    if (Util.stringNullOrEmpty(nomeFornecedor))
                    {
                        nomeFornecedor = rs.getString(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
                    }

                    produtoFornecedor.setCodigoFornecedor(rs.getString(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                    produtoFornecedor.setNomeFornecedor(nomeFornecedor);

                    // With the feature on, the cost fields stay unset here; getListaComPrecoCompra
                    // fills the price separately.
                    if (!isGestaoCustoPreco)
                    {
                        produtoFornecedor.setPrecoUltimaCompra(rs.getBigDecimal(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                        produtoFornecedor.setUltimoCusto(rs.getBigDecimal(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                    }
                }

                // These columns are read for every row, whatever flags were passed.
                produtoFornecedor.setReferenciaFornecedor(rs.getString(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setCodigoProduto(rs.getString(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setDataUltimoCusto(rs.getDate(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setFatorConversao(rs.getBigDecimal(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setIdFornecedor(rs.getLong(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setIdNotaFiscal(rs.getLong(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setIdNotaFiscalItem(rs.getLong(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setIdProduto(rs.getLong(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setIdCfop(rs.getLong(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setIdUnidadeMedida(rs.getLong(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setIdEmbalagem(rs.getLong(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setNomeProduto(rs.getString(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setNumeroNotaFiscal(rs.getString(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                produtoFornecedor.setUnidadeMedida(rs.getString(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
                
                ret.add(produtoFornecedor);
            }
            rs.close();
        }
        return ret;
    }

    public List<ProdutoFornecedor> buscarListaPorProduto(Long idProduto) throws UnicoMensagemUsuarioException
    {
        // tipoProduto stays null when the id is null or zero, or when the product lookup returns
        // no type. A null type leaves incluirCusto at true in the two-argument overload.
        TipoProduto tipoProduto = null;
        if (!Util.longNullOuZero(idProduto))
        {
            // Fetches a single column value of the product by id and converts it to TipoProduto
            // through EnumUtils.getPorId.
            String sTipoProduto = (String) ProdutoRN.getInstance().buscarValorPorID(idProduto, BlocoxServiceURL.IiIIiiiiiiIiiI(""));

            if (sTipoProduto != null)
            {
                tipoProduto = EnumUtils.getPorId(TipoProduto.class, sTipoProduto);
            }
        }

        return buscarListaPorProduto(idProduto, tipoProduto);
    }

    /**
     * incluirCusto follows the product type's isPossuiCusto, and defaults to true when no type is
     * known. Supplier data is included and the result is sorted. A null product id makes getLista
     * throw, because no other filter is set.
     */
    public List<ProdutoFornecedor> buscarListaPorProduto(Long idProduto, TipoProduto tipoProduto) throws UnicoMensagemUsuarioException
    {
        boolean incluirCusto = true;
        if (tipoProduto != null)
        {
            incluirCusto = tipoProduto.isPossuiCusto();
        }

        return getLista(idProduto, null, null, null, null, null, null, incluirCusto, true, true, false, false);
    }
    
    /**
     * Same as the two-argument form, but it also narrows the first query by date. The dates cannot
     * stand in for the product id in getLista's filter check.
     */
    public List<ProdutoFornecedor> buscarListaPorProduto(Long idProduto, TipoProduto tipoProduto, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException
    {
        boolean incluirCusto = true;
        if (tipoProduto != null)
        {
            incluirCusto = tipoProduto.isPossuiCusto();
        }

        return getLista(idProduto, null, null, null, null, null, null, incluirCusto, true, true, false, dataInicial, dataFinal, false);
    }

    public List<ProdutoFornecedor> buscarListaPorFornecedor(Long idFornecedor) throws UnicoMensagemUsuarioException
    {
        // Passes a fixed codigoFornecedor value, so the second query takes the codigoFornecedor
        // branch and no ordering fragment is added.
        return getLista(null, idFornecedor, null, null, null, TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), null, false, false);
    }

    public List<ProdutoFornecedor> getListaComPrecoCompra(Long idProduto) throws UnicoMensagemUsuarioException
    {
        // Single-id form that turns on both the ativo and comChaveGrupoEmpresa arguments.
        return getListaComPrecoCompra(idProduto, null, null, null, null, null, null, true, true);
    }

    public ProdutoFornecedor buscarPorIdProdutoIdFornecedor(Long idProduto, Long idFornecedor) throws UnicoMensagemUsuarioException
    {
        // Passes a fixed codigoFornecedor value and turns on the group key filter. Only the first
        // row is returned, or null when there is none.
        List<ProdutoFornecedor> list = getLista(idProduto, idFornecedor, null, null, null, BlocoxServiceURL.IiIIiiiiiiIiiI(""), null, false, true);
        if (!Util.listNullOrEmpty(list))
        {
            return list.get(0);
        }
        
        return null;
    }

    public List<ProdutoFornecedor> getListaComPrecoCompra(Long idProduto, Long idFornecedor, Long idNotaFiscal, Long idNotaFiscalItem, String referencia, String codigoFornecedor, String undMedida, boolean ativo, boolean comChaveGrupoEmpresa) throws UnicoMensagemUsuarioException
    {
        // considerarNota is derived from the reference: it is true only when the reference is not
        // empty.
        boolean considerarNota = (!Util.stringNullOrEmpty(referencia));
        List<ProdutoFornecedor> list = getLista(idProduto, idFornecedor, idNotaFiscal, idNotaFiscalItem, referencia, codigoFornecedor, undMedida, ativo, ativo, comChaveGrupoEmpresa, considerarNota, false);

        // When the feature is on, getLista leaves the cost fields unread, so the last purchase
        // price is fetched for each element in a separate NotaFiscalItemRN call, one call per
        // element.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO))
        {
            list.forEach(produtoFornecedor ->
                    produtoFornecedor.setPrecoUltimaCompra(NotaFiscalItemRN.getInstance().buscarPrecoUltimaCompraFornecedor(null, produtoFornecedor.getIdProduto(), produtoFornecedor.getIdFornecedor())));
        }

        return list;
    }

    public void desvinculaReferenciaProdutoFornecedor(Long idProdutoFornecedor, String referencia)
    {
        // Uses the server's current time in milliseconds as the modification timestamp written by
        // the update.
        Long tempoModificacao = DataHoraFactory.getCurrentTimeMillisServidor(true);
        // Single quotes in the reference are doubled so the value can sit inside an SQL string
        // literal. A null reference is concatenated as the text null. The statement is closed
        // right after it runs.
        SqlNativo sqlNativo = new SqlNativo(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + tempoModificacao + BlocoxServiceURL.IiIIiiiiiiIiiI("") + idProdutoFornecedor + TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + (referencia == null ? null : referencia.replace("'", "''")) + BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }
}

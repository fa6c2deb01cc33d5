/*
 * Business rules for DAV documents: ORCAMENTO, PEDIDO, PREVENDA, DAV_OS, PEDIDO_FATURAMENTO and
 * related types. Simple lookups go straight to DavDAO, while the rest loads documents with the
 * inherited buscarPorId and builds print parameter maps, per-item report maps and the ECF text
 * report. It also copies a closed document into a new type, merges several documents into one with
 * the subtotal discount spread over the items, and generates production records or orders for
 * manufactured items. Finally it assembles the grids, prompt and traceability list that screens
 * show. Writes go through the inherited alterar, incluir and gravar, and state changes on linked
 * documents (merged, generated, original) are made in a fixed order after the new document is
 * saved. The instance is shared through PoolRegraNegocio, and the lot list from
 * buscarProdutosComLoteParaProducao is meant to be filled in and passed back to
 * incluirRegistroProducao.
 */
package br.telnerio.commons.modulo.pvdav.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ILogItem;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.ELogItemTipo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoBrinde;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoLoteVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.producao.OrigemProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ProdutoLoteRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.pojo.producao.ResultadoGeracaoRegistroProducao;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GeradorRegistroProducao;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.domain.pojo.pvdav.DavSaidaImpressao;
import br.telnerio.commons.domain.pojo.vendas.TotalVenda;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.DavCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroAVistaAgrupado;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelNomePautaUtilizadaVenda;
import br.telnerio.commons.modulo.produto.regranegocio.AgruparProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.dao.ColunaCustomizavelValorProdutos;
import br.telnerio.commons.modulo.pvdav.dao.DavDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.RelatorioVendaREST;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Inherits the DAO holder and the generic operations used throughout (buscarPorId, alterar,
 * incluir, gravar, getTabela, getCodigoDav, imprimir) from DavCommonRN; instances are obtained
 * through getInstance rather than built per call.
 */
public class DavRN extends DavCommonRN {

    /**
     * A new DavDAO is handed to the superclass; getDao() below casts it back, so the DAO held by
     * the superclass must stay a DavDAO.
     */
    public DavRN() {
        super(new DavDAO());
    }

    /**
     * Whether a DAV with this id already exists for the given document type, answered by the DAO.
     */
    public boolean existeCodigoDav(TipoDocumentoDAV tipoDocumentoDAV, Long id) {
        return getDao().existeCodigoDav(tipoDocumentoDAV, id);
    }

    public Dav buscarPorCodigoLong(Long codigo) {
        return getDao().buscarPorCodigoLong(codigo);
    }

    public Dav buscarPorPedidoCliente(String codigo) {
        return getDao().buscarPorPedidoCliente(codigo);
    }

    /**
     * Chooses where a document prints. PEDIDO reads integer property 202 of the session's filial
     * and every other type reads property 146. tipoDocumento must not be null, since equals is
     * called on it.
     */
    public DavSaidaImpressao getSaidaImpressao(Sessao sessao, TipoDocumentoDAV tipoDocumento) {
        Integer id = !tipoDocumento.equals(TipoDocumentoDAV.PEDIDO)
            ? PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 146)
            : PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 202);

        // The property value is matched against the ids of DavSaidaImpressao; a value that matches
        // no constant gives null and falls back to NAO_FISCAL below.
        DavSaidaImpressao saidaImpressao = EnumUtils.getPorId(DavSaidaImpressao.class, id);
        if (saidaImpressao == null) {
            saidaImpressao = DavSaidaImpressao.NAO_FISCAL;
        }

        return saidaImpressao;
    }

    /**
     * Sets a new status on one DAV and saves it. An id that finds nothing is a silent no-op.
     * mesclarDocumentos calls this with MESCLADO and the merged id, and estornarMesclagem calls it
     * with CANCELADO and null.
     */
    public void alterarStatusDav(Sessao sessao, Long id, StatusDAV status, Long idDavMesclada) throws UnicoMensagemUsuarioException {
        Dav dav = buscarPorId(id);

        if (dav != null) {
            // The clone is taken before any setter runs, so the audit record below gets the state
            // as it was read and the state as saved.
            Dav davOriginal = (Dav) dav.clonar();

            dav.setStatus(status);

            // A merge link is only given by the merge path; it also disables stock validation for
            // this save, so marking a source as merged is not refused over stock.
            if (idDavMesclada != null) {
                dav.setIgnoraValidacaoEstoque(true);
                dav.setIdDavMesclada(idDavMesclada);
            }

            alterar(dav, sessao);

            // The audit entry is written only when record auditing is enabled, and only after
            // alterar has succeeded.
            if ((AuditoriaRegistroCommonRN.getInstance()).isHabilitarAuditoriaRegistro()) {
                GravarAuditoriaUsuario.getInstance().gravar(sessao, ListaIDWrapper.IiIIiiiiiiIiiI(""), 1, davOriginal, dav);
            }

        }
    }

    /**
     * Builds the parameter map for the DAV print layout: document numbers and totals, the filial's
     * identity and address, the client with either the delivery or the registered address, freight
     * and carrier. Each lookup that finds nothing leaves its keys out of the map instead of
     * putting nulls.
     */
    public HashMap<String, Object> getParametrosImpressaoDav(Sessao usuario, Dav dav, String informacaoDotarefa) {
        StringBuilder observacao = new StringBuilder();
        // The observation text starts with the DAV's own observation, if any; a newline is only
        // inserted when something is already in the builder.
        if (!Util.stringNullOrEmpty(dav.getObservacao())) {
            if (observacao.length() > 0) {
                observacao.append(Util.newLine());
            }
            observacao.append(dav.getObservacao());
        }
        // A non-null, non-zero idDavOriginal means this DAV was created from another one. The
        // chain printed starts at this DAV itself, e.g. DAV 5 copied from 3 copied from 1 yields
        // the formatted codes of 5, 3 and 1 joined by a separator.
        if (dav.getIdDavOriginal() != null && !dav.getIdDavOriginal().equals(0L)) {
            if (observacao.length() > 0) {
                observacao.append(Util.newLine());
            }

            observacao.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(getDavsReferenciados(dav.getId()));
        }

        HashMap<String, Object> parametros = new HashMap<>();
        parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getId());
        // The code is shown left-padded to 13 places through getCodigoDavFormatado.
        parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), getCodigoDavFormatado(dav.getCodigo()));
        // A COO of zero or less goes in as null so the layout can leave it blank; a positive COO
        // is padded to 6 places by Util.zeroEsquerda. getCoo must not be null.
        parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getCoo().intValue() > 0 ? Util.zeroEsquerda(dav.getCoo(), 6) : null);
        parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), observacao.toString());
        // Gross value plus discount, e.g. valorBruto 90 and desconto 10 give 100; the discount and
        // the subtotal discount then go in on their own keys.
        parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getValorBruto().add(dav.getDesconto()));
        parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dav.getDesconto());
        parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getDescontoSubTotal());
        parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dav.getValor());
        parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), informacaoDotarefa);
        parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), usuario.getFilial().getEmail());
        parametros.put("", Util.formataDataHora(dav.getData(), ""));
        parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), Util.formataDataHora(dav.getValidade(), ""));
        parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dav.getTipodocumento().getDescricao().toUpperCase());
        // Boolean property 318 of the session's filial is passed to the layout; the same property
        // turns on the block dimensions in getItensDavParaImpressao.
        parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(usuario.getFilial(), 318));

        // Payment condition, representative and filial are looked up by id; any that is missing
        // simply leaves its parameters unset.
        CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(dav.getIdcondicaopagamento());
        if (condicaoPagamento != null) {
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), condicaoPagamento.getDescricao());
        }

        Entidade representante = EntidadeRN.getInstance().buscarPorId(dav.getIdRepresentante());
        if (representante != null) {
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), representante.getNome());
        }

        Filial filial = FilialRN.getInstance().buscarPorId(dav.getIdFilial());
        if (filial != null) {
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), filial.getNome());
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), filial.getCnpj());
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), filial.getEndereco());
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), filial.getNumero());
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), filial.getComplemento());
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), filial.getBairro());
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), filial.getCep());
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), filial.getTelefone());

            // City and state come from the filial's own ids; only their name and code are printed.
            Cidade cidade = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
            if (cidade != null) {
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), cidade.getNome());
            }

            Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
            if (estado != null) {
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), estado.getCodigo());
            }
        }

        // The delivery address is used only when the DAV has one and its type is neither ORCAMENTO
        // nor DAV_OS; in every other case the client's registered address is printed.
        boolean isTipoClienteComEnd = false;

        if (!Util.stringNullOrEmpty(dav.getEnderecoEntrega()) && !dav.getTipodocumento().in(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.DAV_OS)) {
            isTipoClienteComEnd = true;
        }

        // All client parameters, including the address, are set only when the client entity
        // exists.
        Entidade dadosEntidade = EntidadeRN.getInstance().buscarPorId(dav.getIdCliente());
        if (dadosEntidade != null) {
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dadosEntidade.getNome());
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dadosEntidade.getCnpjCpf());
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dadosEntidade.getEmail());

            //exibe endereco de entrega se houver
            if (isTipoClienteComEnd) {
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getEnderecoEntrega());
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dav.getNumeroEnderecoEntrega());
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getComplementoEntrega());
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dav.getBairroEntrega());
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getCepentrega());
                // The delivery phone and mobile fall back to the client's own numbers when the DAV
                // leaves them blank.
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), !Util.stringNullOrEmpty(dav.getTelefoneEntrega()) ? dav.getTelefoneEntrega() : dadosEntidade.getTelefone());
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), !Util.stringNullOrEmpty(dav.getCelularEntrega()) ? dav.getCelularEntrega() : dadosEntidade.getCelular());
            } else {
                // The registered address is read through getEndereco(), which must not be null for
                // a found client.
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dadosEntidade.getEndereco().getEndereco());
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dadosEntidade.getEndereco().getNumero());
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dadosEntidade.getEndereco().getComplemento());
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dadosEntidade.getEndereco().getBairro());
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dadosEntidade.getEndereco().getCep());
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dadosEntidade.getTelefone());
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dadosEntidade.getCelular());
            }

            // City and state follow the same choice as the address lines: delivery ids when
            // isTipoClienteComEnd, otherwise the client's address ids.
            Cidade cidadeCliente = CidadeRN.getInstance().buscarPorId(isTipoClienteComEnd ? dav.getIdCidadeEntrega() : dadosEntidade.getEndereco().getIdCidade());
            if (cidadeCliente != null) {
                parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), cidadeCliente.getNome());
            }

            Estado estadoCliente = EstadoRN.getInstance().buscarPorId(isTipoClienteComEnd ? dav.getIdEstadoEntrega() : dadosEntidade.getEndereco().getIdEstado());
            if (estadoCliente != null) {
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), estadoCliente.getCodigo());
            }
        }

        // Freight and other expenses share one printed value. Both non-zero prints their sum with
        // one label, e.g. 10 + 5 = 15; only outras despesas set prints 5 under that label;
        // otherwise the freight alone is printed, which may be zero or null.
        if (!Util.bigDecimalNullOrZero(dav.getValorFrete()) && !Util.bigDecimalNullOrZero(dav.getOutrasDespesas())) {
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getValorFrete().add(dav.getOutrasDespesas()));
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        } else if (!(Util.bigDecimalNullOrZero(dav.getOutrasDespesas()))) {
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), dav.getOutrasDespesas());
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        } else {
            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getValorFrete());
            parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        }

        // Carrier data is printed only when a carrier id is set. A legal person with a razão
        // social shows that, otherwise the entity's name. The freight type description is put even
        // when the carrier lookup finds nothing.
        if (!Util.longNullOuZero(dav.getIdTransportadora())) {
            Entidade transportadora = EntidadeRN.getInstance().buscarPorId(dav.getIdTransportadora());
            if (transportadora != null) {
                parametros.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
                    TipoPessoa.JURIDICA.equals(transportadora.getTipoPessoa()) && !Util.stringNullOrEmpty(transportadora.getRazaoSocial())
                        ? transportadora.getRazaoSocial()
                        : transportadora.getNome());
            }

            parametros.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), dav.getTipoFrete().getDescricaoDav());
        }

        return parametros;
    }

    //imprimir os itens
    public List<Map<String, ?>> getItensDavParaImpressao(Sessao sessao, Dav dav) {
        // Produces one map per DAV item for the print layout, holding code, composed description,
        // quantities, discounts, price, total and unit.
        List<DavItem> itens = DavItemRN.getInstance().buscarListaPorIdDav(dav.getId());

        List<Map<String, ?>> listItemRelatorio = new ArrayList<>(itens.size());

        // Boolean property 387 decides how kits appear. When it is off, KIT_PAI items are skipped
        // entirely. When it is on, the parent is listed and each KIT_COMPONENTE gets a prefix on
        // its code and name and a total of zero.
        boolean propExibDetalhesKitEcf = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 387);

        for (DavItem item : itens) {
            if (!propExibDetalhesKitEcf && TipoKit.KIT_PAI.getId().equals(item.getTipoKit())) {
                continue;
            }

            Map<String, Object> itemMap = new HashMap<>();
            // The map is added to the list before the product check, so an item whose product is
            // not in CacheSistema still leaves an empty map at its position.
            listItemRelatorio.add(itemMap);
            Produto produto = CacheSistema.getInstance().getProduto(item.getIdproduto());

            if (produto == null) {
                continue;
            }

            BigDecimal desconto = item.getDesconto();
            BigDecimal acrescimo = item.getAcrescimo();

            itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), item.getContador());

            String produtoCodigoRelatorio = produto.getCodigo();

            if (propExibDetalhesKitEcf && TipoKit.KIT_COMPONENTE.getId().equals(item.getTipoKit())) {
                produtoCodigoRelatorio = new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(produtoCodigoRelatorio).toString();
            }

            itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), produtoCodigoRelatorio);

            // Serial numbers are joined into one text: the first gets a leading label and each
            // further one is appended after a separator.
            String numeroSerie = "";
            for (DavItemSerie itemNumeroSerie : item.getItensNumeroSerie()) {
                if (numeroSerie.isEmpty()) {
                    numeroSerie = new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(itemNumeroSerie.getNumeroSerie()).toString();
                } else {
                    numeroSerie = new StringBuilder().insert(0, numeroSerie).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(itemNumeroSerie.getNumeroSerie()).toString();
                }
            }

            // The description text begins with the serial text and a trailing space when there is
            // any, or empty otherwise.
            String nomeProduto = new StringBuilder().insert(0, numeroSerie).append(numeroSerie.isEmpty() ? "" : " ").toString();

            // The lot display type comes from enum property 1010 and is read again for each item.
            // The lot text is appended after a space, or stands alone when nothing came before it.
            TipoExibicaoLoteVendas propEnumTipoExibicaoLoteVendas = (TipoExibicaoLoteVendas) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 1010);
            String dadosLote = DavItemLoteCommonRN.getInstance().buscarDadosParaImpressao(item.getId(), propEnumTipoExibicaoLoteVendas);
            if (!Util.stringNullOrEmpty(dadosLote)) {
                nomeProduto = Util.stringNullOrEmpty(nomeProduto) ? dadosLote : new StringBuilder().insert(0, nomeProduto).append(" ").append(dadosLote).toString();
            }

            // A line break goes between the earlier text and the additional information only when
            // both are present; the additional information is then appended as it is.
            if (!Util.stringNullOrEmpty(item.getInformacaoAdicional()) && !nomeProduto.isEmpty()) {
                nomeProduto = new StringBuilder().insert(0, nomeProduto).append(Util.lineSeparator).toString();
            }
            nomeProduto = new StringBuilder().insert(0, nomeProduto).append(item.getInformacaoAdicional()).toString();

            //bloco
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 318) && item.getQuantidadepeca().compareTo(BigDecimal.ZERO) > 0) {
                // Reached only when property 318 is on and the piece quantity is positive. Each
                // positive dimension is appended with its own label, in the order comprimento,
                // largura, altura; zero dimensions are left out.
                BigDecimal larguraMetroBloco = item.getLargura();
                BigDecimal alturaMetroBloco = item.getAltura();
                BigDecimal comprimentoMetroBloco = item.getComprimento();

                if (comprimentoMetroBloco.compareTo(BigDecimal.ZERO) > 0) {
                    nomeProduto = new StringBuilder().insert(0, nomeProduto).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).append(comprimentoMetroBloco).toString();
                }
                if (larguraMetroBloco.compareTo(BigDecimal.ZERO) > 0) {
                    nomeProduto = new StringBuilder().insert(0, nomeProduto).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(larguraMetroBloco).toString();
                }
                if (alturaMetroBloco.compareTo(BigDecimal.ZERO) > 0) {
                    nomeProduto = new StringBuilder().insert(0, nomeProduto).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).append(alturaMetroBloco).toString();
                }
            }

            itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), nomeProduto);
            // Cancelled items are flagged as 1, others 0, so the layout can mark them.
            itemMap.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), item.isCancelado() ? 1 : 0);
            // The quantity shown is the piece quantity when it is non-zero, otherwise the regular
            // quantity; the regular quantity is also stored separately on its own key.
            itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), !Util.bigDecimalNullOrZero(item.getQuantidadepeca()) ? item.getQuantidadepeca() : item.getQuantidade());
            itemMap.put("", item.getQuantidade());
            itemMap.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), desconto);
            itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), acrescimo);
            itemMap.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), item.getPreco());
            itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), item.getBrinde());
            itemMap.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), item.getIdPromocao());

            // The printed total adds the item's share of the subtotal discount back, e.g. total 95
            // with descontoSubTotal 5 shows 100; kit components shown under property 387 print
            // zero instead.
            BigDecimal totalItem = item.getTotal().add(item.getDescontoSubTotal());
            if (propExibDetalhesKitEcf && TipoKit.KIT_COMPONENTE.getId().equals(item.getTipoKit())) {
                totalItem = BigDecimal.ZERO;
            }
            itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), totalItem);

            StringBuilder produtoNomeRelatorio = new StringBuilder();

            if (propExibDetalhesKitEcf && TipoKit.KIT_COMPONENTE.getId().equals(item.getTipoKit())) {
                produtoNomeRelatorio = produtoNomeRelatorio.append(ListaIDWrapper.IiIIiiiiiiIiiI(""));
            }

            // The report name is the product name, prefixed for kit components. For PEDIDO and
            // PEDIDO_FATURAMENTO it also gets a marker when brinde equals 1 and another when a
            // promotion id is set.
            produtoNomeRelatorio = produtoNomeRelatorio.append(produto.getNome());
            if (dav.getTipodocumento().equals(TipoDocumentoDAV.PEDIDO) || dav.getTipodocumento().equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO)) {
                if (item.getBrinde() == 1) {
                    produtoNomeRelatorio.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
                }
                if (!Util.longNullOuZero(item.getIdPromocao())) {
                    produtoNomeRelatorio.append(ListaIDWrapper.IiIIiiiiiiIiiI(""));
                }

            }

            // The variation string is turned into a map keyed by variation order; each key must be
            // an Integer because of the cast. Each variation found for the product appears on its
            // own line as description, separator and chosen value.
            if (!Util.stringNullOrEmpty(item.getVariacoes())) {
                Map<?, ?> variacaoMapa = VariacaoRN.getInstance().stringToMap(item.getVariacoes());
                for (Map.Entry<?, ?> entry : variacaoMapa.entrySet()) {
                    Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(item.getIdproduto(), TipoVariacao.TIPO_VARIACAO.getId(), (Integer) entry.getKey(), null, true);
                    if (variacao != null) {
                        if (produtoNomeRelatorio.length() > 0) {
                            produtoNomeRelatorio.append(Util.lineSeparator);
                        }
                        produtoNomeRelatorio.append(variacao.getDescricao()).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(variacaoMapa.get(entry.getKey()));
                    }
                }
            }

            itemMap.put(ListaIDWrapper.IiIIiiiiiiIiiI(""), produtoNomeRelatorio.toString());
            // The unit comes from CacheSistema; when it is missing, the unit key is left out.
            Unidademedida unidademedida = CacheSistema.getInstance().getUnidadeMedida(item.getIdUnidadeMedida());

            if (unidademedida != null) {
                String davUndMedida = unidademedida.getCodigo();
                // A conversion factor above 1 is appended to the unit code, scaled to the unit's
                // decimal places with HALF_EVEN. For example, factor 12 on a unit with 0 decimals
                // adds 12; a factor of 1 or less shows the bare code.
                if (item.getFatorConversao().compareTo(BigDecimal.ONE) > 0) {
                    BigDecimal fatorConversao = item.getFatorConversao().setScale(unidademedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN);
                    davUndMedida = new StringBuilder().insert(0, davUndMedida).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(fatorConversao).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).toString();
                }
                itemMap.put(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), davUndMedida);
            }
        }

        return listItemRelatorio;
    }

    public List<String> getRelatorioImpressaoDavEmECF(Sessao sessao, Dav dav) throws UnicoMensagemUsuarioException {
        // Loads the DAV's items by its id and delegates to the overload that takes the item list.
        List<DavItem> itens = DavItemRN.getInstance().buscarListaPorIdDav(dav.getId());

        return getRelatorioImpressaoDavEmECF(sessao, dav, itens);
    }

    public List<String> getRelatorioImpressaoDavEmECF(Sessao sessao, Dav dav, List<DavItem> itens) throws UnicoMensagemUsuarioException {
        // Builds the DAV text report for the ECF, one string per line. The list in itens is
        // printed as given, so cancelled items appear with a cancellation line.
        LocalDate data = null;
        if (dav.getDataHoraImpressao() != null) {
            data = dav.getDataHoraImpressao().toLocalDate();
        }

        // When the filial applies PAF-ECF rules, a DAV with a positive cooGer that was printed on
        // a day other than today is refused, and the message carries the print date. A null print
        // date skips this check.
        if (FilialRN.getInstance().aplicaRegrasDoPafEcf(sessao) && dav.getCooGer().intValue() > 0 && data != null
                && data.compareTo(DataHoraFactory.getData()) != 0) {
            throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(data, "")).toString());
        }

        String cliente = "";
        String formasDePagamento = "";
        Filial filial = FilialRN.getInstance().buscarPorId(dav.getIdFilial());
        CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(dav.getIdcondicaopagamento());
        Entidade dadosEntidade = EntidadeRN.getInstance().buscarPorId(dav.getIdCliente());

        // Client name and payment description are cut to 34 characters by Util.left so they fit
        // one report line; a missing client or condition prints empty text.
        if (dadosEntidade != null) {
            cliente = Util.left(dadosEntidade.getNome(), 34);
        }
        if (condicaoPagamento != null) {
            formasDePagamento = Util.left(condicaoPagamento.getDescricao(), 34);
        }

        List<String> relatorio = new ArrayList<>();

        relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        // The title line depends on the type: ORCAMENTO, DAV_OS and PEDIDO_FATURAMENTO each have
        // their own, and every other type shares the last one.
        if (dav.getTipodocumento().equals(TipoDocumentoDAV.ORCAMENTO)) {
            relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        } else if (dav.getTipodocumento().equals(TipoDocumentoDAV.DAV_OS)) {
            relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        } else if (dav.getTipodocumento().equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO)) {
            relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        } else {
            relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        }
        relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        // The filial's full company name and CNPJ are centred in 48 columns. filial is
        // dereferenced without a check, so the DAV's filial must exist.
        relatorio.add(Util.padc(filial.getRazaoSocialCompleta(), 48));
        relatorio.add(Util.padc(new StringBuilder().append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(filial.getCnpj()).toString(), 48));
        relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        relatorio.add(new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(cliente).toString());
        relatorio.add(new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append((dadosEntidade != null) ? dadosEntidade.getCnpjCpf() : "").toString());
        relatorio.add(new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(getCodigoDavFormatado(dav.getCodigo())).toString());
        relatorio.add(new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append((dav.getCoo().intValue() > 0) ? Util.zeroEsquerda(dav.getCoo(), 6) : "").toString());

        // For DAV_OS only, the filled equipment fields are listed (series, brand, model, year,
        // plate, renavam); empty or zero ones produce no line.
        if (dav.getTipodocumento().equals(TipoDocumentoDAV.DAV_OS)) {
            if (!Util.stringNullOrEmpty(dav.getNumeroSerie())) {
                relatorio.add(new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(dav.getNumeroSerie()).toString());
            }
            if (!Util.stringNullOrEmpty(dav.getMarca())) {
                relatorio.add(new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(dav.getMarca()).toString());
            }
            if (!Util.stringNullOrEmpty(dav.getModelo())) {
                relatorio.add(new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(dav.getModelo()).toString());
            }
            if (!Util.intNullOuZero(dav.getAnoFabricacao())) {
                relatorio.add(new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(dav.getAnoFabricacao()).toString());
            }
            if (!Util.stringNullOrEmpty(dav.getPlaca())) {
                relatorio.add(new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(dav.getPlaca()).toString());
            }
            if (!Util.stringNullOrEmpty(dav.getRenavam())) {
                relatorio.add(new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(dav.getRenavam()).toString());
            }
        }

        // Same referenced-document chain as in the print parameters, starting from this DAV's own
        // code.
        if (dav.getIdDavOriginal() != null && !dav.getIdDavOriginal().equals(0L)) {
            relatorio.add(new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(getDavsReferenciados(dav.getId())).toString());
        }

        relatorio.add(new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(formasDePagamento).toString());
        // An observation adds two fixed lines and then the text as stored, which is not wrapped to
        // the 48-column width.
        if (!Util.stringNullOrEmpty(dav.getObservacao())) {
            relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
            relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
            relatorio.add(dav.getObservacao());
        }
        relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));

        // These maps act as caches for one report, so a product or unit repeated on several items
        // is fetched once through buscarComCache.
        HashMap<Long, Produto> mapaProduto = new HashMap<>();
        HashMap<Long, Unidademedida> mapaUnidadeMedida = new HashMap<>();

        int davItem = 1;
        for (DavItem item : itens) {
            // Items are numbered from 1 and padded to 3 places, e.g. 001. The counter advances for
            // every item, cancelled ones included, so the numbers match the item lines below.
            String contadorItem = Util.zeroEsquerda(String.valueOf(davItem++), 3);
            Produto produto = ProdutoRN.getInstance().buscarComCache(mapaProduto, item.getIdproduto());
            Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarComCache(mapaUnidadeMedida, item.getIdUnidadeMedida());

            // The value shown ignores discounts and surcharges: quantity times original price at 2
            // places, HALF_EVEN. For example, 3 × 1.335 = 4.005 rounds to 4.00.
            BigDecimal valorTotalSemAcresDesc = item.getQuantidade().multiply(item.getPrecoOriginal()).setScale(2, RoundingMode.HALF_EVEN);

            StringBuilder linhaItem = new StringBuilder();
            String linhaDescricaoProduto = new StringBuilder()
                    .insert(0, contadorItem).append(" ")
                    .append(produto.getCodigo()).append(" ")
                    .append(produto.getNome()).toString();

            String linhaValorProduto = new StringBuilder()
                    .append(item.getQuantidade().setScale(unidademedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN)).append(" ")
                    .append(unidademedida.getCodigo()).append(" ")
                    .append(Util.formataNumero(item.getPrecoOriginal(), "")).append(" ")
                    .append(Util.formataNumero(valorTotalSemAcresDesc, "")).toString();

            // Line layout in 48 columns. The description is broken into pieces by
            // Util.quebraStringEmLinhas. If a piece plus the value text would pass 48, a newline
            // follows it; otherwise a space follows and contador becomes its length mod 48 plus
            // one. The value is then right-padded to 48 minus contador.
            int casasSeparacaoAno = 48;
            int i = 0;
            int contador = 0;

            String[] linhas = Util.quebraStringEmLinhas(linhaDescricaoProduto.toString(), casasSeparacaoAno).split(ListaIDWrapper.IiIIiiiiiiIiiI(""));
            for (i = 0; i < linhas.length; i++) {
                String linha = linhas[i];

                // For example, a last piece of 20 characters and a value text of 25 give 45 ≤ 48,
                // so a space follows, contador is 21 and the value is padded to 27, filling the
                // row. A 30-character piece gives 55 > 48, so the value goes on its own line
                // padded to 48.
                contador = linha.length() % casasSeparacaoAno;
                linhaItem.append(linha);
                if (linha.length() + linhaValorProduto.length() > casasSeparacaoAno) {
                    linhaItem.append("\n");
                    contador = 0;
                } else {
                    linhaItem.append(" ");
                    contador += 1;
                }
            }

            linhaItem.append(Util.padr(linhaValorProduto, casasSeparacaoAno - contador));
            relatorio.add(linhaItem.toString());

            // Discount and surcharge also absorb any gap between the sale price and the original
            // price. Original 10, price 9 and quantity 3 add 3 to the discount; a price above the
            // original adds the difference times quantity to the surcharge.
            BigDecimal desconto = item.getDesconto();
            BigDecimal acrescimo = item.getAcrescimo();

            if (item.getPreco().compareTo(item.getPrecoOriginal()) < 0) {
                desconto = desconto.add(item.getPrecoOriginal().subtract(item.getPreco()).multiply(item.getQuantidade()));
            } else if (item.getPreco().compareTo(item.getPrecoOriginal()) > 0) {
                acrescimo = acrescimo.add(item.getPreco().subtract(item.getPrecoOriginal()).multiply(item.getQuantidade()));
            }

            //Desconto
            if (desconto.compareTo(BigDecimal.ZERO) > 0) {
                // A discount line is printed only for a positive discount, with the item number
                // and the amount formatted to width 11.
                StringBuilder linhaDesconto = new StringBuilder(50);
                linhaDesconto.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(contadorItem);

                linhaDesconto.append(ListaIDWrapper.IiIIiiiiiiIiiI(""));
                linhaDesconto.append(Util.formataNumero(desconto, "", 11)).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));

                relatorio.add(linhaDesconto.toString());
            }

            //Acrescimo
            if (acrescimo.compareTo(BigDecimal.ZERO) > 0) {
                // The surcharge line follows the same pattern as the discount line and only
                // appears for a positive surcharge.
                StringBuilder linhaAcrescimo = new StringBuilder(50);
                linhaAcrescimo.append(ListaIDWrapper.IiIIiiiiiiIiiI("")).append(contadorItem);

                linhaAcrescimo.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
                linhaAcrescimo.append(Util.formataNumero(acrescimo, "", 11)).append(ListaIDWrapper.IiIIiiiiiiIiiI(""));

                relatorio.add(linhaAcrescimo.toString());
            }

            //Cancelado
            if (item.isCancelado()) {
                // A cancelled item gets an extra line with its number and its total, so the amount
                // removed is visible.
                StringBuilder linhaCancelado = new StringBuilder(50);
                linhaCancelado.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(contadorItem).append(ListaIDWrapper.IiIIiiiiiiIiiI(""));

                linhaCancelado.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
                linhaCancelado.append(Util.formataNumero(item.getTotal(), "", 11)).append(ListaIDWrapper.IiIIiiiiiiIiiI(""));

                relatorio.add(linhaCancelado.toString());
            }
        }

        relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));

        // The subtotal discount line appears only when it is positive; the grand total line after
        // it is always printed.
        if (dav.getDescontoSubTotal().compareTo(BigDecimal.ZERO) > 0) {
            relatorio.add(new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(Util.formataNumero(dav.getDescontoSubTotal(), "", 11)).toString());
        }
        //Totais
        relatorio.add(new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(Util.formataNumero(dav.getValor(), "", 11)).toString());

        relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        relatorio.add(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        relatorio.add(ListaIDWrapper.IiIIiiiiiiIiiI(""));

        return relatorio;
    }

    public String getDavsReferenciados(Long idDav) {
        // Recursively builds the chain of codes. It starts with this DAV's formatted code and
        // appends, after a separator, the chain of its idDavOriginal. An id that finds nothing
        // contributes an empty string, which ends the chain. The recursion relies on the
        // idDavOriginal links ending.
        Dav davReferenciado = buscarPorId(idDav);
        if (davReferenciado != null) {
            String retornoStr = getCodigoDavFormatado(davReferenciado.getCodigo());
            if (davReferenciado.getIdDavOriginal() != null && !davReferenciado.getIdDavOriginal().equals(0L)) {
                retornoStr = new StringBuilder().insert(0, retornoStr).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(getDavsReferenciados(davReferenciado.getIdDavOriginal())).toString();
            }

            return retornoStr;
        }
        return "";
    }

    public void estornarDavNotaFiscalGerada(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        // Undoes the link between DAVs and a nota fiscal: each DAV found goes back to FECHADO with
        // no nota fiscal id and is saved. A null list or null entries are skipped.
        List<Dav> davs = getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
        if (davs != null) {
            for (Dav dav : davs) {
                if (dav != null) {
                    dav.setStatus(StatusDAV.FECHADO);
                    dav.setIdNotaFiscal(null);
                    alterar(dav, sessao);
                }
            }
        }
    }

    public Long criarPedidoAPartirDeOrcamento(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {
        // Shortcut for the orçamento-to-pedido conversion, passing the origin type directly
        // instead of reading it from the stored document.
        return criarDavAPartirDeOutra(sessao, idOrcamento, TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.PEDIDO);
    }

    /** A closed document (DAV or billing document, all kept here) copied as a new document of the type tipoDestino; returns its id. */
    public Long criarDavAPartirDeOutra(Sessao sessao, Long idOrigem, TipoDocumentoDAV tipoDestino) throws UnicoMensagemUsuarioException {
        // An unknown origin id returns null before any lock is taken or anything is written.
        Dav origem = buscarPorId(idOrigem);
        if (origem == null) {
            return null;
        }
        return criarDavAPartirDeOutra(sessao, idOrigem, origem.getTipodocumento(), tipoDestino);
    }

    /**
     * Conversion core. It checks the origin and validates the copy, saves the new DAV and then its
     * non-cancelled items, and updates the origin's status last. Any check that fails throws
     * before the new DAV is included; the one save that can happen before that is the
     * PEDIDO-to-PREVENDA origin update.
     */
    private Long criarDavAPartirDeOutra(Sessao sessao, Long idOrigem, TipoDocumentoDAV tipoOrigem, TipoDocumentoDAV tipoDestino) throws UnicoMensagemUsuarioException {
        String nomeDocumentoOrigem = "";

        // The origin's name used in messages is set only for ORCAMENTO, PREVENDA and PEDIDO; other
        // origin types leave it empty in the texts below.
        if (tipoOrigem.equals(TipoDocumentoDAV.ORCAMENTO)) {
            nomeDocumentoOrigem = ListaIDWrapper.IiIIiiiiiiIiiI("");
        } else if (tipoOrigem.equals(TipoDocumentoDAV.PREVENDA)) {
            nomeDocumentoOrigem = SequenciaNarracaoVenda.IiIIiiiiiiIiiI("");
        } else if (tipoOrigem.equals(TipoDocumentoDAV.PEDIDO)) {
            nomeDocumentoOrigem = ListaIDWrapper.IiIIiiiiiiIiiI("");
        }

        // The table lock is taken before the origin is re-read, so the status check and the writes
        // that follow run under it.
        SemaforoRN.getInstance().travarTabela(sessao, getTabela());

        Dav davOrigem = buscarPorId(idOrigem);

        // Only a FECHADO origin can be converted. Any other status throws with the document name,
        // code and status; for an orçamento, ABERTO is reported with its own wording instead of
        // the enum text.
        if (!davOrigem.getStatus().equals(StatusDAV.FECHADO)) {
            String status = davOrigem.getStatus().toString();

            if (tipoOrigem.equals(TipoDocumentoDAV.ORCAMENTO)) {
                if (davOrigem.getStatus().equals(StatusDAV.ABERTO)) {
                    status = SequenciaNarracaoVenda.IiIIiiiiiiIiiI("");
                } else if (davOrigem.getStatus().equals(StatusDAV.FECHADO)) {
                    status = ListaIDWrapper.IiIIiiiiiiIiiI("");
                }
            }

            throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, nomeDocumentoOrigem).append(" ")
                    .append(davOrigem.getCodigo()).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).append(status).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString());
        }
        //Dav de Origem esta status = fechado

        if (tipoOrigem.equals(TipoDocumentoDAV.ORCAMENTO) && isImpressoEmEcf(davOrigem.getId())) {
            // An orçamento with items already printed on the ECF cannot be converted.
            throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, nomeDocumentoOrigem).append(" ")
                    .append(davOrigem.getCodigo()).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString());
        }
        //Dav de Origem tipoOrigem = Orçamento e não possui itens impressos em ECF

        Dav davDestino = duplicarDav(sessao, idOrigem, tipoDestino);

        // duplicarDav on the line above built the destination in memory, with a new code, cleared
        // ECF fields and the origin's items. For orçamento to PEDIDO or PEDIDO_FATURAMENTO with
        // the ENDERECO_ENTREGA feature on, the delivery fields are overwritten with the client's
        // registered delivery address and contact.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENDERECO_ENTREGA) && tipoOrigem.equals(TipoDocumentoDAV.ORCAMENTO) &&
                (tipoDestino.equals(TipoDocumentoDAV.PEDIDO) || tipoDestino.equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO))) {
            Entidade cliente = EntidadeRN.getInstance().buscarPorId(davOrigem.getIdCliente());

            if (cliente != null) {
                davDestino.setCepentrega(cliente.getEnderecoEntrega().getCep());
                davDestino.setIdEstadoEntrega(cliente.getEnderecoEntrega().getIdEstado());
                davDestino.setIdCidadeEntrega(cliente.getEnderecoEntrega().getIdCidade());
                davDestino.setEnderecoEntrega(cliente.getEnderecoEntrega().getEndereco());
                davDestino.setNumeroEnderecoEntrega(cliente.getEnderecoEntrega().getNumero());
                davDestino.setBairroEntrega(cliente.getEnderecoEntrega().getBairro());
                davDestino.setComplementoEntrega(cliente.getEnderecoEntrega().getComplemento());
                davDestino.setTelefoneEntrega(cliente.getContatoEntrega().getTelefone());
                davDestino.setCelularEntrega(cliente.getContatoEntrega().getCelular());
            }
        }

        // A destination whose total is zero or negative is refused before any item is looked at.
        if (davDestino.getValor().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, nomeDocumentoOrigem).append(" ")
                    .append(davOrigem.getCodigo()).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString());
        }

        BigDecimal precoCustomPauta;

        // Every copied item, cancelled ones included, must have a positive price, quantity and
        // total, checked in that order; the first failure throws with the product and the origin's
        // name and code.
        for (DavItem davItem : davDestino.getItens()) {
            if (davItem.getPreco().compareTo(BigDecimal.ZERO) <= 0) {
                throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""),
                        new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(davItem.getProduto())
                                .append(ListaIDWrapper.IiIIiiiiiiIiiI(""))
                                .append(nomeDocumentoOrigem.toLowerCase()).append(" ").append(davOrigem.getCodigo())
                                .append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString());

            } else if (davItem.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
                throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""),
                        new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(davItem.getProduto())
                                .append(ListaIDWrapper.IiIIiiiiiiIiiI(""))
                                .append(nomeDocumentoOrigem.toLowerCase()).append(" ").append(davOrigem.getCodigo())
                                .append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString());

            } else if (davItem.getTotal().compareTo(BigDecimal.ZERO) <= 0) {
                throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""),
                        new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(davItem.getProduto())
                                .append(ListaIDWrapper.IiIIiiiiiiIiiI(""))
                                .append(nomeDocumentoOrigem.toLowerCase()).append(" ").append(davOrigem.getCodigo())
                                .append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString());
            }

            //Verifica o preço do item em relação à pauta de preço ao gerar a prévenda
            if (tipoDestino.equals(TipoDocumentoDAV.PREVENDA)) {
                // Only when the destination is PREVENDA, the item price is compared with the
                // current pauta price for product, pauta, variations and packaging. A positive
                // promotional price takes the place of the regular one, and no price found means
                // no check.
                ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(
                        sessao.getFilial(),
                        davItem.getIdProduto(),
                        davDestino.getPautaPreco(),
                        VariacaoRN.getInstance().stringToMap(davItem.getVariacoes()),
                        davItem.getIdEmbalagem()));
                if (produtoPreco != null) {
                    precoCustomPauta = produtoPreco.getPreco();

                    if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
                        precoCustomPauta = produtoPreco.getPrecoPromocao();
                    }

                    // An item priced at twice the pauta price or more is refused. For example,
                    // pauta 10 refuses 20.00 but accepts 19.99.
                    if (precoCustomPauta.multiply(new BigDecimal(2)).compareTo(davItem.getPreco()) <= 0) {
                        throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""),
                                new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(davItem.getProduto()).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).append(nomeDocumentoOrigem.toLowerCase()).append(" ").append(davOrigem.getCodigo()).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString());
                    }
                }
            }
        }

        String obs = "";
        // PEDIDO to PREVENDA marks the origin PREVENDA_GERADO and saves it right away, before the
        // new DAV exists. Conference is set pending when the CONFERENCIA feature is on and
        // property 918 is set.
        if (tipoOrigem.equals(TipoDocumentoDAV.PEDIDO) && tipoDestino.equals(TipoDocumentoDAV.PREVENDA)) {
            davOrigem.setStatus(StatusDAV.PREVENDA_GERADO);
            alterar(davOrigem, sessao);

            obs = new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(davOrigem.getCodigo()).toString();
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
                    PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 918)) {
                davDestino.setStatusConferencia(StatusConferencia.PENDENTE);
            }
        } else if (tipoOrigem.equals(TipoDocumentoDAV.ORCAMENTO) && tipoDestino.equals(TipoDocumentoDAV.PEDIDO)) {
            obs = new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(davOrigem.getCodigo()).toString();

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
                    PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 917)) {
                davDestino.setStatusConferencia(StatusConferencia.PENDENTE);
            }
        } else if (tipoOrigem.equals(TipoDocumentoDAV.ORCAMENTO) && tipoDestino.equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO)) {
            obs = new StringBuilder().insert(0, ListaIDWrapper.IiIIiiiiiiIiiI("")).append(davOrigem.getCodigo()).toString();

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
                    PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 908)) {
                davDestino.setStatusConferencia(StatusConferencia.PENDENTE);
            }
        }

        // The conversion note is appended on a new line to any observation copied from the origin,
        // or becomes the observation when there was none.
        if (!obs.isEmpty()) {
            if (Util.stringNullOrEmpty(davDestino.getObservacao())) {
                davDestino.setObservacao(obs);
            } else {
                davDestino.setObservacao(new StringBuilder()
                        .insert(0, davDestino.getObservacao())
                        .append(Util.newLine())
                        .append(obs)
                        .toString());
            }
        }

        // The link to the origin, a code drawn for the destination type and today's date and
        // import date are set just before the insert.
        davDestino.setIdDavOriginal(idOrigem);
        davDestino.setCodigo(getCodigoDav(sessao, tipoDestino));
        davDestino.setData(DataHoraFactory.getData());
        davDestino.setDataImportacao(DataHoraFactory.getData());

        // incluir returns the new id, which each item needs before it can be saved, so the DAV has
        // to be inserted first.
        Long idDavDestino = incluir(davDestino, sessao);

        // Default pickup or delivery type for items that have none, taken from integer property
        // 724; an id that matches no enum constant leaves it null.
        TipoRetiradaEntregaItem tipoRetiradaEntregaItemProp = EnumUtils.getPorId(TipoRetiradaEntregaItem.class, Integer.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 724)));

        for (DavItem davItem : davDestino.getItens()) {
            // Cancelled items are not carried into the new document.
            if (!davItem.isCancelado()) {
                davItem.setIddav(idDavDestino);
                davItem.setCodigoDav(davDestino.getCodigo());

                if (davItem.getTipoRetiradaEntregaItem() == null) {
                    davItem.setTipoRetiradaEntregaItem(tipoRetiradaEntregaItemProp);
                }

                DavItemRN.getInstance().incluir(davItem, sessao);
            }
        }

        // An orçamento origin becomes PEDIDO_GERADO with a link to the new DAV when converted into
        // PEDIDO or PEDIDO_FATURAMENTO, and CANCELADO for any other destination. A PEDIDO origin
        // was already handled above; other origins are not changed here.
        if (tipoOrigem.equals(TipoDocumentoDAV.ORCAMENTO)) {
            if (tipoDestino.equals(TipoDocumentoDAV.PEDIDO) || tipoDestino.equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO)) {
                davOrigem.setStatus(StatusDAV.PEDIDO_GERADO);
                davOrigem.setIdDavGerada(idDavDestino);
            } else {
                davOrigem.setStatus(StatusDAV.CANCELADO);
            }
            alterar(davOrigem, sessao);
        }

        return idDavDestino;
    }

    private Dav duplicarDav(Sessao sessao, Long id, TipoDocumentoDAV tipoDocumentoDAV) {
        // Loads a fresh copy of the DAV and reshapes it as an unsaved document of another type. An
        // id that finds nothing returns null.
        Dav dav = buscarPorId(id);

        if (dav != null) {
            int semDados = 0;

            //limpar Dados ECF
            dav.setId(null);
            // The id is cleared on the line above so the copy is not the stored record; a code for
            // the target type is drawn here.
            dav.setCodigo(getCodigoDav(sessao, tipoDocumentoDAV));
            dav.setTipodocumento(tipoDocumentoDAV);

            // Items are loaded from the original id; they keep their own data and are re-linked to
            // the new DAV only when the caller saves them.
            dav.setItens(DavItemRN.getInstance().buscarListaPorIdDav(id));

            // Printing, ECF identification (COO, PDV, model, brand, series, type, extra MF data,
            // cooGer) and the nota fiscal link are reset, since none of them belong to the new
            // document.
            dav.setImpresso(false);
            dav.setDataHoraImpressao(null);
            dav.setCoo(semDados);
            dav.setPdv(semDados);

            dav.setEcfmodelo("");
            dav.setEcfmarca("");
            dav.setEcfserie("");
            dav.setEcftipo("");
            dav.setEcfmfadicional("");
            dav.setIdNotaFiscal(null);
            dav.setCooGer(semDados);
        }

        return dav;
    }

    public void impressao(Sessao sessao, Dav dav) throws UnicoMensagemUsuarioException {
        // Delegates printing to the inherited imprimir.
        super.imprimir(dav, sessao);
    }

    public List<Dav> buscarListaPorIdNotaFiscal(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        // Every DAV tied to the given nota fiscal, straight from the DAO.
        return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
    }

    /**
     * Método para fazer a mesclagem de DAV.
     *
     * @param sessao
     * @param idRepresentante
     * @param ids
     * @param itens
     */
    public Long mesclarDocumentos(Sessao sessao, Long idRepresentante, List<Long> ids, List<DavItem> itens) throws UnicoMensagemUsuarioException {
        // Merges several documents into a new one and returns the new document's code rather than
        // its id. An empty item list throws before anything else; ids must be non-empty and its
        // first DAV must exist, because that DAV is the template.
        if (Util.collectionNullOrEmpty(itens)) {
            throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        }

        // The inherited transaction check runs before anything is read or changed.
        verificaInicioTransacao();

        // The first source DAV is the template; clearing its id makes the object a new document,
        // and the representative is replaced only when one is given.
        Dav davNovo = buscarPorId(ids.get(0));
        davNovo.setId(null);

        if (idRepresentante != null) {
            davNovo.setIdRepresentante(idRepresentante);
        }

        boolean naoValidarEstoque = true;
        int valorZero = 0;

        // Items start empty and a new code is drawn for the template's type. ECF counters, print
        // state, freight, other expenses and carrier are reset, and stock validation on save is
        // turned off.
        davNovo.setItens(new ArrayList<>());
        davNovo.setCodigo(getCodigoDav(sessao, davNovo.getTipodocumento()));
        davNovo.setCcf(valorZero);
        davNovo.setCoo(valorZero);
        davNovo.setCooGer(valorZero);
        davNovo.setEcfmarca("");
        davNovo.setEcfmfadicional("");
        davNovo.setEcfmodelo("");
        davNovo.setEcfserie("");
        davNovo.setEcftipo("");
        davNovo.setImpresso(false);
        davNovo.setDataHoraImpressao(null);
        davNovo.setNaoValidarEstoqueAoGravar(naoValidarEstoque);
        davNovo.setValorFrete(BigDecimal.ZERO);
        davNovo.setOutrasDespesas(BigDecimal.ZERO);
        davNovo.setTipoFrete(TipoFrete.SEMFRETE);
        davNovo.setIdTransportadora(null);

        BigDecimal descontoTotal = BigDecimal.ZERO;
        BigDecimal descontoSubTotal = BigDecimal.ZERO;
        BigDecimal valorBruto = BigDecimal.ZERO;
        BigDecimal valorItens = BigDecimal.ZERO;

        // agrupa os itens do documentos a serem mesclados.
        List<DavItem> itensMesclados = AgruparProdutoRN.getInstance().agrupaProdutosDav(itens);

        // Items come already grouped by product through AgruparProdutoRN. Each total is price ×
        // quantity − discount + surcharge at 2 places, e.g. 3 × 10 − 2 + 0 = 28.00.
        for (DavItem item : itensMesclados) {
            BigDecimal totalItem = item.getPreco().multiply(item.getQuantidade());
            BigDecimal total = totalItem.subtract(item.getDesconto()).add(item.getAcrescimo()).setScale(2, RoundingMode.HALF_EVEN);

            // Cancelled items, gift items (brinde other than 0) and kit parents are kept in the
            // document but do not count toward the discount, subtotal discount, item value or
            // gross value sums.
            if (!item.isCancelado() && item.getBrinde() == 0 && item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
                descontoTotal = descontoTotal.add(item.getDesconto());
                descontoSubTotal = descontoSubTotal.add(item.getDescontoSubTotal());

                valorItens = valorItens.add(total);
                valorBruto = valorBruto.add(totalItem);
            }

            // The item is detached from its source by clearing both ids, and its subtotal share is
            // zeroed before it is apportioned again below.
            item.setId(null);
            item.setIddav(null);
            item.setDescontoSubTotal(BigDecimal.ZERO);
            item.setTotal(total);

            davNovo.addItem(item);
        }

        /** Se houver subtotal, devemos ratear. */
        if (descontoSubTotal.compareTo(BigDecimal.ZERO) > 0) {
            // The summed subtotal discount is spread over the eligible items in proportion to
            // their totals: share = descontoSubTotal × (item total ÷ valorItens), at 10 then 2
            // places. For example, 10 over items of 30 and 70 gives 3.00 and 7.00. valorItens must
            // be non-zero when there is a subtotal discount.
            DavItem itemMaiorValor = null;
            BigDecimal rateio;
            BigDecimal totalDescontado = BigDecimal.ZERO;

            for (DavItem item : itensMesclados) {
                if (item.isCancelado() || item.getBrinde() != 0 || item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                    continue;
                }

                rateio = descontoSubTotal.multiply(item.getTotal().divide(valorItens, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);

                BigDecimal totalItemNovo = item.getTotal().subtract(rateio);

                totalDescontado = totalDescontado.add(rateio);

                item.setTotal(totalItemNovo);
                item.setDescontoSubTotal(rateio);

                // The item with the largest total after its share is remembered, so it can take
                // the rounding remainder.
                if (itemMaiorValor == null || item.getTotal().compareTo(itemMaiorValor.getTotal()) > 0) {
                    itemMaiorValor = item;
                }
            }

            // Rounding can leave the shares off by cents. Subtotal 1 over 33.33, 33.33 and 33.34
            // gives three shares of 0.33, summing to 0.99; the missing 0.01 goes onto the
            // remembered largest item.
            if (totalDescontado.compareTo(descontoSubTotal) != 0) {
                if (itemMaiorValor != null) {
                    /** Verificar algum diferenciais para ajustar no rateio. */
                    BigDecimal diferencial = descontoSubTotal.subtract(totalDescontado);

                    itemMaiorValor.setDescontoSubTotal(itemMaiorValor.getDescontoSubTotal().add(diferencial));
                    itemMaiorValor.setTotal(itemMaiorValor.getTotal().add(diferencial));
                }
            }
        }

        BigDecimal percentualSubTotalDesconto = BigDecimal.ZERO;

        /** Verificar o percentual de desconto. */
        if (descontoSubTotal.compareTo(BigDecimal.ZERO) > 0) {
            // The subtotal discount percentage is taken against the gross value of the eligible
            // items through Util.percentual.
            percentualSubTotalDesconto = Util.percentual(descontoSubTotal, valorBruto);
        }

        // The final value is the eligible item totals minus the subtotal discount, e.g. 100 − 10 =
        // 90.00.
        BigDecimal valorFinal = valorItens.subtract(descontoSubTotal).setScale(2, RoundingMode.HALF_EVEN);

        davNovo.setData(DataHoraFactory.getData());
        davNovo.setValor(valorFinal);

        // Payment amounts are grouped from all source documents through FinanceiroAVistaAgrupado
        // and then split against the final value.
        aplicarFinanceiroAVista(davNovo, valorFinal, new FinanceiroAVistaAgrupado<>(buscarListaPorIds(ids), false, valorFinal));

        davNovo.setPercentualDescontoSubtotal(percentualSubTotalDesconto);
        davNovo.setDescontoSubTotal(descontoSubTotal);
        davNovo.setDesconto(descontoTotal);
        davNovo.setStatus(StatusDAV.FECHADO);

        // The source ids are kept on the new document. Every type except PREVENDA also gets a
        // PAF-ECF D4 register in which each merged item is logged as an inclusion.
        davNovo.setListaDavOriginal(ids);

        if (!davNovo.getTipodocumento().equals(TipoDocumentoDAV.PREVENDA)) {
            RegistroD4PafEcf registroD4 = new RegistroD4PafEcf();

            for (int i = 0; i < itensMesclados.size(); i++) {
                ILogItem obj = itensMesclados.get(i);
                registroD4.addItem(obj, ELogItemTipo.INCLUSAO);
            }

            davNovo.setRegistroD4(registroD4);
        }

        // Stock validation is skipped for the save, as it is for the sources below.
        davNovo.setIgnoraValidacaoEstoque(true);

        /** Gravar o novo DAV/PRE/ORC. */
        gravar(0, davNovo, sessao);

        // Audit of the new document has no previous state, hence null as the original.
        if ((AuditoriaRegistroCommonRN.getInstance()).isHabilitarAuditoriaRegistro()) {
            GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 0, null, davNovo);
        }

        /** Atualizar o Status para mesclado dos Documentos a serem mesclado. */
        for (Long idOrigem : ids) {
            // Sources are marked MESCLADO only after the save, because the link needs the new
            // document's id.
            alterarStatusDav(sessao, idOrigem, StatusDAV.MESCLADO, davNovo.getId());
        }

        return davNovo.getCodigo();
    }

    /**
     * Undoes a merge: the documents merged into idMesclado go back to closed and lose the link; with
     * cancelarMesclado the document the merge created is cancelled.
     */
    public void estornarMesclagem(Sessao sessao, Long idMesclado, boolean cancelarMesclado) throws UnicoMensagemUsuarioException {
        // Sources are found through the iddavmesclada column. When none are found, the document
        // was not produced by a merge and a message is raised before anything changes.
        List<Dav> origens = getDao().buscarLista(new Condicao("iddavmesclada", Operador.IGUAL, idMesclado));
        if (Util.collectionNullOrEmpty(origens)) {
            throw new UnicoMensagemUsuarioException("Estornar mesclagem", "O documento selecionado não foi gerado por mesclagem.");
        }
        // Each source returns to FECHADO, loses its link and is saved with stock validation
        // skipped, so the revert is not refused over stock.
        for (Dav origem : origens) {
            origem.setStatus(StatusDAV.FECHADO);
            origem.setIdDavMesclada(null);
            origem.setIgnoraValidacaoEstoque(true);
            alterar(origem, sessao);
        }
        // The merged document itself is cancelled through alterarStatusDav, which also writes its
        // audit entry when auditing is on.
        if (cancelarMesclado) {
            alterarStatusDav(sessao, idMesclado, StatusDAV.CANCELADO, null);
        }
    }

    /** Columns of the document that the user may add to the grid of the DAV work window. */
    public List<br.telnerio.commons.core.sql.model.Coluna> getColunaGridCustomozavelDavWW() {
        // Four columns are offered, each with its database name, type, size (and scale for numeric
        // ones) and label.
        List<br.telnerio.commons.core.sql.model.Coluna> colunas = new ArrayList<>();
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("observacao", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 60, "Observação"));
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("valorfrete", br.telnerio.commons.core.sql.model.TipoDadoBase.NUMERIC, 15, 2, "Frete"));
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("descontosubtotal", br.telnerio.commons.core.sql.model.TipoDadoBase.NUMERIC, 15, 2, "Desconto"));
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("datahoraimpressao", br.telnerio.commons.core.sql.model.TipoDadoBase.DATETIME, "Impressão"));
        return colunas;
    }

    private void aplicarFinanceiroAVista(Dav dav, BigDecimal valorTotal, FinanceiroAVistaAgrupado<Dav> financeiroAVistaAgrupado) {
        // Copies the grouped cash amounts and their accounts onto the DAV. The term part is the
        // total minus the cash part, and the term part not paid by POS is outros parcelamentos.
        // For example, total 100, cash 40 and posAPrazo 25 give aPrazo 60 and outros 35.
        dav.setDinheiro(financeiroAVistaAgrupado.getDinheiro());
        dav.setDevolucao(financeiroAVistaAgrupado.getDevolucao());
        dav.setOutros(financeiroAVistaAgrupado.getOutros());
        dav.setCheque(financeiroAVistaAgrupado.getCheque());
        dav.setDeposito(financeiroAVistaAgrupado.getDeposito());
        dav.setIdContaCorrenteDeposito(financeiroAVistaAgrupado.getIdContaCorrenteDeposito());
        dav.setPix(financeiroAVistaAgrupado.getPix());
        dav.setIdContaCorrentePix(financeiroAVistaAgrupado.getIdContaCorrentePix());
        dav.setCodigoAutorizacaoPix(financeiroAVistaAgrupado.getCodigoAutorizacaoPix());
        dav.setCarteiraDigital(financeiroAVistaAgrupado.getCarteiraDigital());
        dav.setIdAdmCarteiraDigital(financeiroAVistaAgrupado.getIdAdmCarteiraDigital());
        dav.setPosAVista(financeiroAVistaAgrupado.getPosAVista());
        dav.setPosAPrazo(financeiroAVistaAgrupado.getPosAPrazo());
        dav.setAVista(financeiroAVistaAgrupado.getAVista());
        dav.setAPrazo(valorTotal.subtract(financeiroAVistaAgrupado.getAVista()));
        // When nothing is left on term, posAPrazo and outros parcelamentos are zeroed instead of
        // being derived.
        if (Util.bigDecimalNullOrZero(dav.getAPrazo())) {
            dav.setPosAPrazo(BigDecimal.ZERO);
            dav.setOutrosParcelamentos(BigDecimal.ZERO);
        } else {
            dav.setOutrosParcelamentos(dav.getAPrazo().subtract(dav.getPosAPrazo()));
        }
    }

    /**
     * Items of the documents that a production record would produce and whose product controls lots but
     * got none in the document: one line per item (id of the DAV item), with the quantity to produce,
     * for the user to give the lots before the records are generated.
     */
    public List<ProdutoLoteRegistroProducao> buscarProdutosComLoteParaProducao(Sessao sessao, List<Long> idsDav) throws UnicoMensagemUsuarioException {
        // The list is meant for the user to enter lots before incluirRegistroProducao. Missing
        // DAVs are skipped. Each line's id is the DAV item id, which is the key
        // incluirRegistroProducao uses to match it back.
        List<ProdutoLoteRegistroProducao> produtos = new ArrayList<>();
        for (Long idDav : idsDav) {
            Dav dav = buscarPorId(idDav);
            if (dav == null) {
                continue;
            }
            for (DavItem item : DavItemRN.getInstance().buscarListaPorIdDav(idDav)) {
                Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
                // An item is listed only if its product is manufactured with a technical sheet,
                // controls lots, and has no lots recorded on the document item.
                if (!isProdutoProduzido(produto) || !RegistroProducaoRN.getInstance().isProdutoControlaLote(produto)
                        || !Util.listNullOrEmpty(DavItemLoteCommonRN.getInstance().buscarPorIdDavItem(item.getId()))) {
                    continue;
                }
                ProdutoLoteRegistroProducao produtoLote = new ProdutoLoteRegistroProducao();
                produtoLote.setId(item.getId());
                produtoLote.setCodigoDocumento(dav.getCodigo());
                produtoLote.setIdProduto(produto.getId());
                produtoLote.setCodigoProduto(produto.getCodigo());
                produtoLote.setNomeProduto(produto.getNome());
                produtoLote.setUnidadeMedida(produto.getUnidadeMedida());
                // A product without decimal places set is treated as having 0, and each line
                // starts with an empty lot list for the user to fill.
                produtoLote.setCasasDecimais(produto.getCasasDecimais() != null ? produto.getCasasDecimais() : 0);
                produtoLote.setQuantidadeProduzir(getQuantidadeProduzir(produto, item));
                produtoLote.setLotes(new ArrayList<>());
                produtos.add(produtoLote);
            }
        }
        return produtos;
    }

    /**
     * Generates one production record per document for its manufactured items that have a technical sheet.
     * Items whose lots came in the document, items that control lots without lots given in produtosLote
     * and products without a technical sheet are left out and listed in the result. With
     * validarRegistroExistente a document that already originated a production record is refused.
     * The record goes to idLocalEstoque or, when null, to the document's stock location or the user's.
     */
    public ResultadoGeracaoRegistroProducao incluirRegistroProducao(Sessao sessao, List<Long> idsDav, boolean validarRegistroExistente, java.time.LocalDateTime dataHoraProducao,
            Long idLocalEstoque, List<ProdutoLoteRegistroProducao> produtosLote) throws UnicoMensagemUsuarioException {
        // Lines given by the user are indexed by DAV item id, the same id set by
        // buscarProdutosComLoteParaProducao. A null list means no lots were given.
        ResultadoGeracaoRegistroProducao resultado = new ResultadoGeracaoRegistroProducao();
        Map<Long, ProdutoLoteRegistroProducao> lotesPorItem = new HashMap<>();
        if (produtosLote != null) {
            for (ProdutoLoteRegistroProducao produtoLote : produtosLote) {
                lotesPorItem.put(produtoLote.getId(), produtoLote);
            }
        }
        // Documents are handled one by one and each saves its own record, so when a later one
        // throws, the records of earlier ones are already saved.
        for (Long idDav : idsDav) {
            Dav dav = buscarPorId(idDav);
            if (dav == null) {
                continue;
            }
            if (validarRegistroExistente && RegistroProducaoRN.getInstance().buscarRegistroProducaoOriginadoPedidoDav(idDav) != null) {
                throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("") + dav.getCodigo());
            }
            // The generator is created lazily on the first usable item, so a document with no
            // usable item yields no record at all.
            GeradorRegistroProducao gerador = null;
            for (DavItem item : DavItemRN.getInstance().buscarListaPorIdDav(idDav)) {
                Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
                // Items that are not manufactured by the company are skipped silently; they are
                // not reported in the result.
                if (produto == null || !IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
                    continue;
                }
                String descricaoProduto = produto.getCodigo() + SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + produto.getNome();
                // A manufactured product without a technical sheet is reported as not used.
                if (!FichaTecnicaProdutoCommonRN.getInstance().produtoPossuiFichaTecnica(produto.getId())) {
                    resultado.addProdutoNaoUtilizado(descricaoProduto);
                    continue;
                }
                List<RegistroProducaoItemLote> lotes = null;
                // For products that control lots, lots already on the document mean the item is
                // reported and left out. Without lots from the user it is reported as waiting;
                // otherwise the user's lots are used.
                if (RegistroProducaoRN.getInstance().isProdutoControlaLote(produto)) {
                    if (!Util.listNullOrEmpty(DavItemLoteCommonRN.getInstance().buscarPorIdDavItem(item.getId()))) {
                        resultado.addProdutoComLoteDocumento(descricaoProduto);
                        continue;
                    }
                    ProdutoLoteRegistroProducao produtoLote = lotesPorItem.get(item.getId());
                    if (produtoLote == null || Util.listNullOrEmpty(produtoLote.getLotes())) {
                        resultado.addProdutoAguardandoLote(descricaoProduto);
                        continue;
                    }
                    lotes = produtoLote.getLotes();
                }
                // A product without a production quantity type stops the whole call with a message
                // naming it.
                if (produto.getTipoQuantidadeProducao() == null) {
                    throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("") + produto + SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
                }
                if (gerador == null) {
                    // Stock location order: the idLocalEstoque argument, then the DAV's own
                    // location, then the user's working location; null or zero counts as unset at
                    // each step.
                    Long idLocal = !Util.longNullOuZero(idLocalEstoque) ? idLocalEstoque
                            : !Util.longNullOuZero(dav.getIdLocalEstoque()) ? dav.getIdLocalEstoque() : sessao.getUsuario().getIdLocalEstoqueTrabalho();
                    gerador = new GeradorRegistroProducao(sessao, RegistroProducaoRN.getInstance().getCodigoUnico(sessao),
                            dav.getTipodocumento().getDescricao() + SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + dav.getCodigo(),
                            DataHoraFactory.getDataHora(), dataHoraProducao, idLocal,
                            RegistroProducaoInsumoRN.getInstance().buscaLocalDeEstoqueMovimentacaoInsumos(sessao), null, null, null, dav.getId(), null);
                }
                // The quantity requested is derived from the sale, and the quantity to produce
                // follows from the technical sheet for that request.
                BigDecimal quantidadeSolicitada = getQuantidadeSolicitada(produto, item);
                BigDecimal quantidadeProduzir = FichaTecnicaProdutoRN.getInstance().buscaQuantidadeProduzidaParaSolicitacao(produto, quantidadeSolicitada);
                TipoQuantidadeRegistroProducao tipoQuantidade = produto.getTipoQuantidadeProducao().getTipoQuantidadeRegistroProducao();
                // User lots are adjusted to the quantity to produce before the item is added;
                // items without lot control pass null.
                if (lotes != null) {
                    lotes = RegistroProducaoRN.getInstance().prepararLotesItemProducao(sessao, produto, lotes, quantidadeProduzir, tipoQuantidade, produto.getQuantidadePadrao());
                }
                gerador.addItem(produto.getId(), tipoQuantidade, quantidadeSolicitada, quantidadeProduzir, produto.getQuantidadePadrao(),
                        item.getVariacoes(), lotes, null, null, null, item.getId(), null);
            }
            if (gerador != null) {
                RegistroProducaoRN.getInstance().gravar(0, gerador.getRegistroProducao(), sessao);
                resultado.addRegistroGerado(gerador.getRegistroProducao().getCodigo());
            }
        }
        return resultado;
    }

    /**
     * Opens a production order for each manufactured item with a technical sheet of the documents, unless the
     * document already has an order (not cancelled) for that product. Returns one line per order opened or
     * item passed over, for the user.
     */
    public String incluirOrdemProducao(Sessao sessao, List<Long> idsDav) throws UnicoMensagemUsuarioException {
        // Refused outright when production orders are not enabled for the session's filial.
        if (!ProducaoOrdemRN.getInstance().isOrdemProducao(sessao.getFilial())) {
            throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        }
        StringBuilder mensagens = new StringBuilder();
        for (Long idDav : idsDav) {
            Dav dav = buscarPorId(idDav);
            if (dav == null) {
                continue;
            }
            // The order's origin is ORCAMENTO for ORCAMENTO and ORCAMENTO_FATURAMENTO documents
            // and PEDIDO for every other type.
            OrigemProducaoOrdem origem = dav.getTipodocumento().in(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO)
                    ? OrigemProducaoOrdem.ORCAMENTO : OrigemProducaoOrdem.PEDIDO;
            // Existing orders are read once per document, before its items are processed.
            List<ProducaoOrdem> ordensExistentes = ProducaoOrdemRN.getInstance().buscaListProducaoOrdemOrigemDav(idDav);
            for (DavItem item : DavItemRN.getInstance().buscarListaPorIdDav(idDav)) {
                Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
                if (!isProdutoProduzido(produto)) {
                    continue;
                }
                // An order for the same product that is not cancelled blocks a new one, and a line
                // naming the document and product is added to the messages.
                if (ordensExistentes.stream().anyMatch(op -> Objects.equals(op.getIdProduto(), produto.getId()) && !StatusProducaoOrdem.CANCELADA.equals(op.getStatus()))) {
                    mensagens.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(dav.getCodigo()).append(ListaIDWrapper.IiIIiiiiiiIiiI(""))
                            .append(produto.getNome()).append(System.lineSeparator());
                    continue;
                }
                // The new order is released at once with nothing produced yet, and its quantity is
                // computed as in buscarProdutosComLoteParaProducao.
                ProducaoOrdem ordem = new ProducaoOrdem();
                ordem.setCodigo(ProducaoOrdemRN.getInstance().getCodigoUnico(sessao));
                ordem.setEmissao(DataHoraFactory.getData());
                ordem.setIdFilial(sessao.getIdFilial());
                ordem.setIdOrigemDav(idDav);
                ordem.setOrigem(origem);
                ordem.setIdProduto(produto.getId());
                ordem.setCodigoProdutoFinal(produto.getCodigo());
                ordem.setNomeProdutoFinal(produto.getNome());
                ordem.setIdUnidadeMedida(produto.getIdUnidadeMedida());
                ordem.setIdEmbalagem(item.getIdEmbalagem());
                ordem.setQuantidade(getQuantidadeProduzir(produto, item));
                ordem.setQuantidadeProduzida(BigDecimal.ZERO);
                ordem.setPercentualProduzida(BigDecimal.ZERO);
                ordem.setStatus(StatusProducaoOrdem.LIBERADA);
                ProducaoOrdemRN.getInstance().incluir(ordem, sessao);
                mensagens.append(ListaIDWrapper.IiIIiiiiiiIiiI("")).append(ordem.getCodigo()).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
                        .append(produto.getNome()).append(System.lineSeparator());
            }
        }
        return mensagens.toString();
    }

    /** The product is made by the company itself and has a technical sheet. */
    private boolean isProdutoProduzido(Produto produto) {
        // A null product counts as not produced, so callers can pass a cache miss directly.
        return produto != null && IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())
                && FichaTecnicaProdutoCommonRN.getInstance().produtoPossuiFichaTecnica(produto.getId());
    }

    /** Quantity of the item in the product's unit (times the package factor), as the technical sheet produces it. */
    private BigDecimal getQuantidadeProduzir(Produto produto, DavItem item) {
        // The technical sheet turns the requested quantity into the quantity actually produced.
        return FichaTecnicaProdutoRN.getInstance().buscaQuantidadeProduzidaParaSolicitacao(produto, getQuantidadeSolicitada(produto, item));
    }

    /** Quantity of the item in the product's unit (times the package factor), as the technical sheet requests it from the sale. */
    private BigDecimal getQuantidadeSolicitada(Produto produto, DavItem item) {
        // A positive conversion factor multiplies the item quantity, e.g. 2 packages of factor 12
        // become 24; a null or non-positive factor leaves the quantity as is.
        BigDecimal quantidade = item.getFatorConversao() != null && item.getFatorConversao().signum() > 0
                ? item.getQuantidade().multiply(item.getFatorConversao()) : item.getQuantidade();
        return FichaTecnicaProdutoRN.getInstance().buscaQuantidadeSolicitadaAtravesVenda(produto, quantidade);
    }

    public StatusDAV getStatusDav(Long id) {
        return getDao().getStatusDav(id);
    }

    public static DavRN getInstance() {
        // Shared instance managed by PoolRegraNegocio.
        return PoolRegraNegocio.getInstance().getRegraNegocio(DavRN.class);
    }

    public Dav buscarPorCodigoETipoDocumento(Long codigo, TipoDocumentoDAV tipoDocumento) throws UnicoMensagemUsuarioException {
        // A null code is refused with a message before the DAO is queried.
        if (codigo == null) {
            throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        }
        return getDao().buscarPorCodigoETipoDocumento(codigo, tipoDocumento);
    }

    public boolean isImpresso(Long id) {
        return getDao().isImpresso(id);
    }

    public boolean isImpressoEmEcf(Long id) {
        return getDao().isImpressoEmEcf(id);
    }

    public String getCodigoDavFormatado(Long codigo) {
        // Pads the code to 13 places; a null code throws NullPointerException.
        return Util.zeroEsquerda(codigo.toString(), 13);
    }

    public Dav buscarUltimoPedido(Long idCliente) {
        return getDao().buscarUltimoPedido(idCliente);
    }

    public Dav buscarMaiorPedido(Long idCliente) {
        return getDao().buscarMaiorPedido(idCliente);
    }

    public Dav buscarMenorPedido(Long idCliente) {
        return getDao().buscarMenorPedido(idCliente);
    }

    public BigDecimal buscarQuantidadePedidos(Long idCliente) {
        return getDao().buscarQuantidadePedidos(idCliente);
    }

    public BigDecimal buscarValorMedioPedidos(Long idCliente) {
        return getDao().buscarValorMedioPedidos(idCliente);
    }

    public GridControler<DavRN> getGridPorTipoDocumento(Sessao sessao, TipoDocumentoDAV tipoDocumentoDAV) {
        // Grid of one document type for the session's filial. The columns are common to all types,
        // with extras per type: conference columns follow the same CONFERENCIA feature and
        // properties 917 (PEDIDO) and 918 (PREVENDA) that mark conference pending on conversion.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 40, true));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 200, true, new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "", 200, true, new String[]{ListaIDWrapper.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 100, false));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
        colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 0, false));
        ColunaSQL statusDav = new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 50, false, new String[0]);
        // The status column is shown through the StatusDAV enum.
        statusDav.setClasseEnum(StatusDAV.class);
        statusDav.setNaoAlterarValorEnum(false);
        colunas.add(statusDav);
        colunas.add(new ColunaSQL("", ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 40, false, new String[0]));
        ColunaSQL coluna = new ColunaSQL("", ListaIDWrapper.IiIIiiiiiiIiiI(""), 100, true);
        // This column is totalled in the grid.
        coluna.setTotalizar(true);
        colunas.add(coluna);
        colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 50, true));

        if (tipoDocumentoDAV.equals(TipoDocumentoDAV.ORCAMENTO)) {
            colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 50, true));
            colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 50, true));
        } else if (tipoDocumentoDAV.equals(TipoDocumentoDAV.PEDIDO)) {
            colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 50, true));
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
                    PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 917)) {
                colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 200, true));
            }
        } else if (tipoDocumentoDAV.equals(TipoDocumentoDAV.PREVENDA) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
                PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 918)) {

            colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 200, true));
        }

        // The identifier given to GridControler joins the table name and the type id, so it
        // differs for each document type.
        GridControler<DavRN> gc = new GridControler<>(sessao, this, colunas, new StringBuilder().insert(0, getTabela()).append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(tipoDocumentoDAV.getId()).toString());

        gc.setUsarCheckbox(true);
        // Paging follows boolean property 183 of the filial, as in the processing grid.
        gc.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183));
        gc.addReferenciaDefault(new Referencia(ListaIDWrapper.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(ListaIDWrapper.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(ListaIDWrapper.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia("", ListaIDWrapper.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));

        // Every query is limited to the requested type and the session's filial.
        gc.addCodicaoDefault(new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumentoDAV.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        // Client users get an extra reference and see only documents whose entity is their own.
        if (isAcessoCliente(sessao)) {
            gc.addReferencia(new Referencia(ListaIDWrapper.IiIIiiiiiiIiiI("")));
            gc.addCodicaoDefault(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getIdEntidade()));
        }

        gc.addOrdemDefault(new Ordem(ListaIDWrapper.IiIIiiiiiiIiiI(""), true));
        gc.addOrdemDefault(new Ordem(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), true));

        // Customizable columns for product values and for the price table used in the sale; the
        // second receives whether the PAUTA_PRECO_CADASTRO feature is active.
        gc.addColunaCustomizavel(new ColunaCustomizavelValorProdutos(sessao));
        gc.addColunaCustomizavel(new ColunaCustomizavelNomePautaUtilizadaVenda(sessao, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)));

        return gc;
    }

    public GridControler getGridProcessarPedidos(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idRepresentante) {
        // Grid of PEDIDO documents of the session's filial whose status is ABERTO, FECHADO or
        // INCLUIDO_POR_CLIENTE.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL("", ListaIDWrapper.IiIIiiiiiiIiiI(""), 40, true));
        colunas.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 40, true));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 200, true, new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "", 200, true, new String[]{ListaIDWrapper.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 200, true, new String[]{ListaIDWrapper.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 100, true));

        GridControler<DavRN> gc = new GridControler<>(sessao, this, colunas, new StringBuilder().insert(0, getTabela()).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).toString());
        gc.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183));
        gc.setUsarCheckbox(true);
        gc.addReferenciaDefault(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(ListaIDWrapper.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        // The three status tests sit inside parentheses so that the OU operators do not escape the
        // E with type and filial.
        gc.addCodicaoDefault(new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
        gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
        gc.addCodicaoDefault(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDAV.ABERTO.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        gc.addCodicaoDefault(new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDAV.FECHADO.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        gc.addCodicaoDefault(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDAV.INCLUIDO_POR_CLIENTE.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
        gc.addCodicaoDefault(new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

        // Date bounds are inclusive on both ends and each is applied only when given.
        if (dataInicial != null) {
            gc.addCodicaoDefault(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }

        if (dataFinal != null) {
            gc.addCodicaoDefault(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        // A representative filter is added only for a non-null, non-zero id.
        if (!Util.longNullOuZero(idRepresentante)) {
            gc.addCodicaoDefault(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRepresentante));
        }

        gc.addOrdemDefault(new Ordem("", true));
        gc.addOrdemDefault(new Ordem("", true));

        return gc;
    }

    public GridControler getGridDavAbertas(Sessao sessao, TipoDocumentoDAV... tipoDocumentoDAV) {
        // Grid of DAVs of the given types in the session's filial, excluding CANCELADO, DUPLICADO,
        // TRANSFORMADO and MESCLADO. An empty vararg list gives an empty CONTIDO_EM list.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL("", ListaIDWrapper.IiIIiiiiiiIiiI(""), 60, true));
        colunas.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 150, true, new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL("", ListaIDWrapper.IiIIiiiiiiIiiI(""), 100, true));
        GridControler<DavRN> grid = new GridControler<>(sessao, this, colunas, false);

        grid.addReferenciaDefault(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(ListaIDWrapper.IiIIiiiiiiIiiI("")));

        grid.addCodicaoDefault(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Stream.of(tipoDocumentoDAV).map(TipoDocumentoDAV::getId).toArray(Integer[]::new)));
        grid.addCodicaoDefault(new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusDAV.CANCELADO.getId(), StatusDAV.DUPLICADO.getId(), StatusDAV.TRANSFORMADO.getId(), StatusDAV.MESCLADO.getId()}));
        grid.addCodicaoDefault(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

        grid.addOrdemDefault(new Ordem("", true));
        grid.addOrdemDefault(new Ordem("", true));

        return grid;
    }

    public List<Dav> buscarListDavAbertaWeb(Sessao sessao, String idCliente, int maxLinhas) {
        // Loads the open PEDIDO and PEDIDO_FATURAMENTO documents as objects, reusing the open-DAV
        // grid's select.
        List<Dav> davList = new ArrayList<>();
        GridControler gridOrcamento = getGridDavAbertas(sessao, TipoDocumentoDAV.PEDIDO, TipoDocumentoDAV.PEDIDO_FATURAMENTO);

        USelect select = gridOrcamento.getSelect();

        // The client filter is added only for a non-empty id, and a limit only when maxLinhas is
        // positive; zero or less returns every row.
        if (!Util.stringNullOrEmpty(idCliente)) {
            select.add(new Condicao("", Operador.IGUAL, idCliente));
        }

        if (maxLinhas > 0) {
            select.setLimit(maxLinhas);
        }

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Each row only supplies an id, and the full DAV is loaded with buscarPorId, so there is
        // one extra lookup per row.
        while (sql.next()) {
            Dav dav = buscarPorId(sql.getLong(""));

            davList.add(dav);
        }
        sql.close();

        return davList;
    }

    /**
     * Totals by document type for the filiais and period, from the DAO.
     */
    public HashMap<String, BigDecimal> getTotalDavPorTipo(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim) {
        return getDao().getTotalDavPorTipo(filiais, dataInicio, dataFim);
    }

    public void verificarDAVs(List<Long> ids) throws UnicoMensagemUsuarioException {
        // Checks that documents can be processed together. All found DAVs must share one client
        // and be ABERTO or FECHADO; an empty or null list throws, and ids that find nothing are
        // ignored.
        Long ultimoIdCliente = null;

        if (Util.listNullOrEmpty(ids)) {
            throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        }

        for (Long id : ids) {
            Dav dav = buscarPorId(id);

            if (dav != null) {
                Long idClienteDav = dav.getIdCliente();

                // Each DAV is compared with the previous found one. A DAV without a client sets
                // ultimoIdCliente back to null, so the next DAV is not compared.
                if (ultimoIdCliente != null && !ultimoIdCliente.equals(idClienteDav)) {
                    throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
                }

                if (!(dav.getStatus().equals(StatusDAV.ABERTO) || dav.getStatus().equals(StatusDAV.FECHADO))) {
                    throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
                }

                ultimoIdCliente = idClienteDav;
            }
        }
    }

    public String buscarCodigosPorListaId(List<Long> ids, TipoDocumentoDAV tipoDocumentoDAV) {
        // Codes of the listed ids for one document type, joined by the DAO into a single string.
        return getDao().buscarCodigosPorListaId(ids, tipoDocumentoDAV);
    }

    public String verificaPromocaoBrinde(Promocao promocao, Produto produto) {
        // Builds the text announcing a promotion gift for a product. It returns null when the
        // promotion has no gift type, the product is not in the promotion, or the promotion has no
        // gift products.
        if (promocao.getTipoBrinde() != null) {
            String promocaoBrinde = null;
            PromocaoProduto promocaoProd = PromocaoProdutoRN.getInstance().buscaPorProdutoPromocao(produto.getId(), promocao.getId());

            if (promocaoProd != null) {
                List<PromocaoProduto> promProdList = PromocaoProdutoRN.getInstance().buscaProdutoBrindePorIdPromocao(promocao.getId());

                if (!Util.listNullOrEmpty(promProdList)) {
                    int contador = 0;
                    String nomesProBrinde = null;

                    // Gift product names are joined with a separator, and contador counts them to
                    // choose the one-gift or several-gifts wording.
                    for (PromocaoProduto p : promProdList) {
                        contador++;
                        Produto pro = ProdutoRN.getInstance().buscarPorId(p.getIdProduto());
                        if (Util.stringNullOrEmpty(nomesProBrinde)) {
                            nomesProBrinde = pro.getNome();
                        } else {
                            nomesProBrinde = new StringBuilder().insert(0, nomesProBrinde).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).append(pro.getNome()).toString();
                        }

                    }
                    if (contador == 1) {
                        nomesProBrinde = new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(nomesProBrinde).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).toString();
                    } else {
                        nomesProBrinde = new StringBuilder().insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(nomesProBrinde).append(ListaIDWrapper.IiIIiiiiiiIiiI("")).toString();
                    }

                    // The opening text depends on the gift type. For quantity bought it shows the
                    // product's required quantity; for value of the product bought, its minimum
                    // value; for total purchase value, the promotion's gift value. Each is shown
                    // at 2 places.
                    if (promocao.getTipoBrinde() == TipoBrinde.QUANTIDADE_PRODUTO_COMPRADO) {
                        promocaoBrinde = new StringBuilder()
                                .insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
                                .append(produto.getNome())
                                .append(ListaIDWrapper.IiIIiiiiiiIiiI(""))
                                .append(promocaoProd.getQuantidade().setScale(2, RoundingMode.HALF_EVEN))
                                .append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString();
                    } else if (promocao.getTipoBrinde() == TipoBrinde.VALOR_PRODUTO_COMPRADO) {
                        promocaoBrinde = new StringBuilder()
                                .insert(0, ListaIDWrapper.IiIIiiiiiiIiiI(""))
                                .append(produto.getNome())
                                .append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
                                .append(promocaoProd.getValorMinimo().setScale(2, RoundingMode.HALF_EVEN))
                                .append(ListaIDWrapper.IiIIiiiiiiIiiI("")).toString();
                    } else if (promocao.getTipoBrinde() == TipoBrinde.VALOR_TOTAL_COMPRA) {
                        promocaoBrinde = new StringBuilder()
                                .insert(0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
                                .append(produto.getNome())
                                .append(ListaIDWrapper.IiIIiiiiiiIiiI(""))
                                .append(promocao.getValorbrinde().setScale(2, RoundingMode.HALF_EVEN))
                                .append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).toString();
                    }

                    return new StringBuilder().insert(0, promocaoBrinde).append(nomesProBrinde).toString();
                }
            }

        }

        return null;
    }

    /**
     * Narrows the inherited DAO to DavDAO, matching the one handed over in the constructor, so the
     * DAO-specific queries here are reachable.
     */
    @Override
    public DavDAO getDao() {
        return (DavDAO) super.getDao();
    }

    /**
     * Para edições especificas realizadas pelo sistema de baixas de pdv
     *
     * @param sessao
     * @param codigo
     * @return
     */
    public Dav atualizaDadosDavBaixaPdv(Sessao sessao, Long codigo, TipoDocumentoDAV tipoDocumento, Operacao operacao) throws UnicoMensagemUsuarioException {

        // Applies the PDV's processing of a DAV. The table is locked first, and a code that finds
        // nothing returns null without changes.
        SemaforoCommonRN.getInstance().travarTabela(sessao, ListaIDWrapper.IiIIiiiiiiIiiI(""));

        Dav dav = buscarPorCodigoETipoDocumento(codigo, tipoDocumento);

        if (dav == null) {
            return null;
        }
        Dav davOriginal = (Dav) dav.clonar();

        // Resulting status: PDV by default, CANCELADO for a pre-sale discharge operation, and
        // CANCELADO_PDV when the operation is cancelled, which wins over the first two. A DAV
        // already MESCLADO keeps that status.
        StatusDAV statusDav = StatusDAV.PDV;
        if (operacao.getTipo() == TipoOperacao.DESCARGA_PREVENDAS) {
            statusDav = StatusDAV.CANCELADO;
        }
        if (operacao.isCancelado()) {
            statusDav = StatusDAV.CANCELADO_PDV;
        }
        StatusDAV statusDavBanco = dav.getStatus();
        if (statusDavBanco.equals(StatusDAV.MESCLADO)) {
            statusDav = statusDavBanco;
        }

        // The DAV is marked as having a coupon, and COO, CCF and PDV number are copied from the
        // operation.
        dav.setCupomemitido(EnumSimNao.SIM.getId());
        dav.setStatus(statusDav);
        dav.setCoo(operacao.getCoo());
        dav.setCcf(operacao.getCcfgnf());
        dav.setPdv(operacao.getPdv());

        // Only e-commerce DAVs update their order status. A PDV sale becomes NF_EMITIDA_NAO_SINC
        // unless it is already NF_EMITIDA, CANCELADO or CANCELAMENTO_PENDENTE. A PDV cancellation
        // moves CANCELAMENTO_PENDENTE to CANCELADO and any status other than CANCELADO to
        // CANCELAMENTO_PENDENTE.
        if (!Util.longNullOuZero(dav.getIdConfiguracaoEcommerce())) {
            if (dav.getStatus().equals(StatusDAV.PDV)) {
                if (!dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.NF_EMITIDA, StatusPedidoEcommerce.CANCELADO, StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
                    dav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC);
                }

            } else if (dav.getStatus().in(StatusDAV.CANCELADO_PDV)) {
                if (StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(dav.getIdStatusPedidoEcommerce())) {
                    dav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
                } else if (!StatusPedidoEcommerce.CANCELADO.equals(dav.getIdStatusPedidoEcommerce())) {
                    dav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE);
                }
            }

        }

        // Stock validation is skipped, and the audit entry below is written whether or not record
        // auditing is enabled.
        dav.setIgnoraValidacaoEstoque(true);

        alterar(dav, sessao);

        GravarAuditoriaUsuario.getInstance().gravar(sessao, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 1, davOriginal, dav);

        return dav;
    }

    public Dav buscarPorIdentificacao(int valor, String identificacao, Long idCliente) {
        // Search by identification value, kind and client, resolved entirely by the DAO.
        return getDao().buscarPorIdentificacao(valor, identificacao, idCliente);
    }

    public Dav buscarPorCodigo(int valor, long codigo, Long idCliente) {
        return getDao().buscarPorCodigo(valor, codigo, idCliente);
    }

    public List<Dav> buscarPrevendasPendentes(String sql, LocalDate data) {
        // The sql text and date go to the DAO unchanged; what they filter is decided there.
        return getDao().buscarPrevendasPendentes(sql, data);
    }

    public List<Dav> buscarListaOSEmitidas(String sql, LocalDate data) {
        return getDao().buscarListaOSEmitidas(sql, data);
    }

    public Dav buscarPorCodigoMobile(String codigoMobile) {
        return getDao().buscarPorCodigoMobile(codigoMobile);
    }

    public List<Dav> buscaPedidosExportados(Long id, Long idEntidade, List<Long> idFiliais, List<Long> ids, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().buscaPedidosExportados(id, idEntidade, idFiliais, ids, dataInicial, dataFinal);
    }

    /**
     * Collects the documents linked to a DAV, in this order: merge partners, original, generated
     * document, PDV operation, then production orders or the production record. The DAV must
     * exist, since it is dereferenced without a check.
     */
    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long id) {
        List<RastreabilidadeDocumento> rastreabilidadeList = new ArrayList<>();

        Dav dav = buscarPorId(id);

        Dav davDestino;
        List<Dav> davList;

        // documentos envolvidos na mesclagem (destino ou origens).
        if (!Util.longNullOuZero(dav.getIdDavMesclada())) {
            // A DAV merged into another lists only the destination; otherwise the documents merged
            // into it are listed as origins, sorted by code.
            davDestino = buscarPorId(dav.getIdDavMesclada());
            if (davDestino != null) {
                rastreabilidadeList.add(new RastreabilidadeDocumento(davDestino, TipoRastreabilidadeDocumento.MESCLAGEM_DESTINO));
            }
        } else {
            davList = getDao().buscarDavsMescladas(dav.getId());
            davList.sort(Comparator.comparing(AbstractDav::getCodigo));
            davList.forEach(dav1 -> rastreabilidadeList.add(new RastreabilidadeDocumento(dav1, TipoRastreabilidadeDocumento.MESCLAGEM_ORIGEM)));

        }

        // The original and the generated document are each typed by their own document type's
        // traceability kind.
        if (!Util.longNullOuZero(dav.getIdDavOriginal())) {
            davDestino = buscarPorId(dav.getIdDavOriginal());
            if (davDestino != null) {
                rastreabilidadeList.add(new RastreabilidadeDocumento(davDestino, davDestino.getTipodocumento().getTipoRastreabilidadeDocumento()));
            }
        }

        if (!Util.longNullOuZero(dav.getIdDavGerada())) {
            davDestino = buscarPorId(dav.getIdDavGerada());
            if (davDestino != null) {
                rastreabilidadeList.add(new RastreabilidadeDocumento(davDestino, davDestino.getTipodocumento().getTipoRastreabilidadeDocumento()));
            }
        }

        // busca a/as notas que foi gerada a partir do Documento Atual.
        if (dav.getStatus() == StatusDAV.PDV) {
            // Only a DAV in status PDV looks up its operation, which is typed NFC_E or SAT by its
            // model and PDV otherwise.
            TipoRastreabilidadeDocumento documento;
            Operacao operacao = OperacaoRN.getInstance().buscarOperacaoPorDav(dav.getCodigo(), dav.getTipodocumento());
            if (operacao != null) {
                documento = TipoRastreabilidadeDocumento.PDV;
                if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
                    documento = TipoRastreabilidadeDocumento.NFC_E;
                } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                    documento = TipoRastreabilidadeDocumento.SAT;
                }
                rastreabilidadeList.add(new RastreabilidadeDocumento(operacao, documento));
            }
        }

        List<ProducaoOrdem> ordensProducaoList = ProducaoOrdemRN.getInstance().buscaListProducaoOrdemOrigemDav(dav.getId());
        if (!Util.listNullOrEmpty(ordensProducaoList)) {
            // Production orders are added unless their id already appears in the list. The
            // production record is consulted only when the DAV has no orders.
            ordensProducaoList.stream().filter(producaoOrdem -> rastreabilidadeList.stream().noneMatch(rastreabilidade -> Objects.equals(rastreabilidade.getIdDocumento(), producaoOrdem.getId())))
                .forEach(producaoOrdem -> rastreabilidadeList.add(new RastreabilidadeDocumento(producaoOrdem, TipoRastreabilidadeDocumento.ORDEM_PRODUCAO)));
        } else {
            RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarRegistroProducaoOriginadoPedidoDav(dav.getId());
            if (registroProducao != null) {
                rastreabilidadeList.add(new RastreabilidadeDocumento(registroProducao, TipoRastreabilidadeDocumento.ENTRADA_PRODUCAO));
            }
        }

        return rastreabilidadeList;
    }

    public List<RelatorioVendaREST> buscarVendasPorVendedor(Entidade vendedor, Long idDavAtual, LocalDate dataAtual, List<Long> filiaisPermitidas) {
        // Sales of the seller for the allowed filiais around the current DAV and date, from the
        // DAO.
        return getDao().buscarVendasPorVendedor(vendedor, idDavAtual, dataAtual, filiaisPermitidas);
    }

    public Dav buscaPorCodigoECommerce(String codigoECommerce) {
        return getDao().buscaPorCodigoECommerce(codigoECommerce);
    }

    public TotalVenda totaisEmVendasApartirDataWidgetWeb(List<Long> filiais, LocalDate dtInicial) {
        // Totals from the start date with no end date and no type filter.
        return getDao().totaisEmVendasApartirDataWidgetWeb(filiais, dtInicial, null, new TipoDocumentoDAV[0]);
    }

    public TotalVenda totaisEmVendasApartirDataWidgetWeb(List<Long> filiais, LocalDate dtInicial, LocalDate dtFinal, TipoDocumentoDAV... tipos) {
        return getDao().totaisEmVendasApartirDataWidgetWeb(filiais, dtInicial, dtFinal, tipos);
    }

    public Dav buscarPorIdCupom(Long idCupom) {
        return getDao().buscarPorIdCupom(idCupom);
    }

    public void estornarDavGerada(Long id, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Each DAV whose generated-document link points at this id loses the link; a TRANSFORMADO
        // one also returns to FECHADO.
        for (Dav dav : getDao().buscarDavsGeradas(id)) {
            dav.setIdDavGerada(null);

            if (dav.getStatus() == StatusDAV.TRANSFORMADO) {
                dav.setStatus(StatusDAV.FECHADO);
            }

            alterar(dav, sessao);
        }
    }

    public boolean isExpedicaoAtiva(TipoDocumentoDAV tipo) {
        // Expedition applies only to PREVENDA, PEDIDO and ORCAMENTO, and only while the EXPEDICAO
        // module is active; a null type gives false.
        return (TipoDocumentoDAV.PREVENDA.equals(tipo) || TipoDocumentoDAV.PEDIDO.equals(tipo) || TipoDocumentoDAV.ORCAMENTO.equals(tipo)) && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO);
    }

    public ByteArrayOutputStream getRelatorioPDF(String relatorio, Map<String, Object> parametrosRelatorio, List<Map<String, ?>> collection, int tipoPag) throws UnicoMensagemUsuarioException {
        // Renders the named report to PDF through Util with the given parameters, rows and page
        // type.
        return Util.executaRelatorioEmPDF(relatorio, parametrosRelatorio, collection, tipoPag);
    }

    public Dav buscaPorCodigoECommerce(String codigoECommerce, Long idConfiguracao) {
        return getDao().buscaPorCodigoECommerce(codigoECommerce, idConfiguracao);
    }

    public List<Dav> buscaListaDavAtualizarEcommerce(Long idFilial, int idTipoDocumento, List<Long> idStatusDavList) {
        // DAVs of one filial and document type whose status is in the list, as selected by the DAO
        // for e-commerce updates.
        return getDao().buscaListaDavAtualizarEcommerce(idFilial, idTipoDocumento, idStatusDavList);
    }

    public int contarPedidosPendenciaSistema(Long filialCodigo) {
        // Pending-system order count for the filial, from the DAO;
        // buscaDataMaisAntigaPendenciaSistema below gives the oldest date of the same kind.
        return getDao().contarPedidosPendenciaSistema(filialCodigo);
    }

    public LocalDate buscaDataMaisAntigaPendenciaSistema(Long filialCodigo) {
        return getDao().buscaDataMaisAntigaPendenciaSistema(filialCodigo);
    }

    /** The session user is a client (access type feature active and the user's access is CLIENTE). */
    public boolean isAcessoCliente(Sessao sessao) {
        // A session without a user is never a client; getGridPorTipoDocumento uses this to
        // restrict the grid to the user's own entity.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO)
                && sessao.getUsuario() != null
                && TipoAcesso.CLIENTE == sessao.getUsuario().getTipoAcesso();
    }

    /** Venda para entrega futura ou programada so pode ser gravada com a funcionalidade liberada na licenca. */
    public void validarVendaEntregaFuturaProgramada(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Throws a message when the VENDA_ENTREGA_FUTURA feature is not active, and returns
        // without effect otherwise.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)) {
            throw new UnicoMensagemUsuarioException(ListaIDWrapper.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        }
    }

	/** Prompt of the DAVs of the session's filial that carry the customer's order number, the latest first. */
	public br.telnerio.commons.core.prompt.PromptControler<Dav, DavCommonRN> getPromptPedidoCliente(Sessao sessao) {
		// Hidden id column first, then code, customer order, date, client and total. The grid is
		// limited to the filial and to rows that have a customer order number, and the prompt is
		// built on the pedidocliente and nomecliente columns.
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 80, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("pedidocliente", "Pedido do cliente", 120, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("data", "Data", 90, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nomecliente", "Cliente", 250, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("valortotal", "Total", 90, true));
		br.telnerio.commons.core.GridControler<DavCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idfilial", br.telnerio.commons.core.sql.usql.Operador.IGUAL, sessao.getIdFilial()));
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("pedidocliente", br.telnerio.commons.core.sql.usql.Operador.IS_NOT_NULL));
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("data", true));
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("pedidocliente"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("nomecliente"));
	}
}

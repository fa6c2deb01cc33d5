package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaItemFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaCarregamento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaItemBaixaRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.CompraItensAuxMarcaFacil;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalItemDAO;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {

    public List<CompraItensAuxMarcaFacil> buscaItensNotasEntradasMercaFacil(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        List<CompraItensAuxMarcaFacil> r = new ArrayList<CompraItensAuxMarcaFacil>();
        USelect u = new USelect(getTabela());

        u.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL("", StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] { AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new ColunaSQL(""));
        u.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] { AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") }));

        u.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        u.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        u.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        u.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        u.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

        Sql sql = new Sql(u);
        sql.executaQuery();
        while (sql.next()) {
            CompraItensAuxMarcaFacil item = new CompraItensAuxMarcaFacil();
            item.setFilial(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            item.setIdCompra(sql.getLong(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
            item.setProduto(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            item.setQuantidade(sql.getBigDecimal(""));
            item.setValorUnitario(sql.getBigDecimal(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
            r.add(item);
        }
        sql.close();
        return r;
    }



    @Override
    public NotaFiscalItemDAO getDao() {
        return (NotaFiscalItemDAO) super.getDao();
    }


    public List<ItemCriticaFaturamento> gerarCriticasFaturamento(Filial filial, List<NotaFiscalItem> itens){
        List<ItemCriticaFaturamento> listaItens = new ArrayList<ItemCriticaFaturamento>();
        for (NotaFiscalItem item : itens){
            Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            if (produto != null){
                boolean temNumeroSerie = produto.isNumeroSerie() && Util.listNullOrEmpty(item.getListaNumeroSeries());
                boolean temLote = LoteCommonRN.getInstance().isLoteManual(filial, produto) && Util.listNullOrEmpty(item.getLotes());

                if (temNumeroSerie || temLote) {
                    listaItens.add(new ItemCriticaFaturamento(item, produto));
                }
            }
        }

        return listaItens;
    }

    public Map<Long, TipoCriticaItemFaturamento> gerarCriticasFaturamentoWeb(final Filial filial, final List<NotaFiscalItem> itens, final boolean considerarLote) {
        final Map<Long, TipoCriticaItemFaturamento> listaItens = new HashMap<>();
        for (final NotaFiscalItem item : itens) {
            final Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            if (produto != null) {
                final boolean temNumeroSerie = produto.isNumeroSerie() && Util.listNullOrEmpty(item.getListaNumeroSeries());
                final boolean temLote = LoteCommonRN.getInstance().isLoteManual(filial, produto) && Util.listNullOrEmpty(item.getLotes()) && considerarLote;
                final TipoCriticaItemFaturamento itemFaturamento = temNumeroSerie ? TipoCriticaItemFaturamento.NUMERO_SERIE : temLote ? TipoCriticaItemFaturamento.LOTE : null;
                if (temNumeroSerie || temLote) {
                    listaItens.put(item.getId(), itemFaturamento);
                }
            }
        }

        return listaItens;
    }


    public List<MapResultSet> buscarListaPorPeriodo(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idFilialOrigem, Long idFilialDestino) {
        return getDao().buscarListaPorPeriodo(sessao, dataInicial, dataFinal, idFilialOrigem, idFilialDestino);
    }

    public List<MapResultSet> buscarTransferenciasPorPeriodo(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idFilialNota, String queryCorpo) {
        return getDao().buscarTransferenciasPorPeriodo(sessao, dataInicial, dataFinal, idFilialNota, queryCorpo);
    }


    public List<MapResultSet> buscarDadosEntregaRetirada(Long idFilialOrigem, Long idFilial, TipoRetiradaEntregaItem entregarAgora, LocalDate dataEmissaoNotaEntregaInicial, LocalDate dataEmissaoNotaEntregaFinal, Long tipoNotaEntrega, Long[] filiaisNotaEntrega, Long nfItemEntregaInicial, String nfItemEntregaFim , Long pdvEntrega, String pedidoEntregaInicial, String pedidoEntregaFinal, List<Long> idsStatusNota, boolean entregaComandaDepoisPagamento) {
        return getDao().buscarDadosEntregaRetirada(idFilialOrigem, idFilial, entregarAgora, dataEmissaoNotaEntregaInicial, dataEmissaoNotaEntregaFinal, tipoNotaEntrega, filiaisNotaEntrega, nfItemEntregaInicial, nfItemEntregaFim, pdvEntrega, pedidoEntregaInicial, pedidoEntregaFinal, idsStatusNota, entregaComandaDepoisPagamento);
    }

    public void atualizaInformacoesRetiradaItens(Sessao sessao, List<RetiradaItem> itens, RetiradaCarregamento retiradaCarregamento) throws UnicoMensagemUsuarioException {
        Long idUsuario = sessao.getIdUsuario();
        Long idFilial = sessao.getIdFilial();
        List<Long> listaIdsItensRetirar = new ArrayList<Long>();
        for (RetiradaItem item : itens) {
            if(BigDecimal.ZERO.compareTo(item.getQuantidade()) >= 0){
                continue;
            }
            RetiradaItemBaixa itemBaixa = new RetiradaItemBaixa();
            itemBaixa.setIdNotaFiscalItem(item.getIdNotaFiscalItem());
            itemBaixa.setIdProduto(item.getIdProduto());
            itemBaixa.setQuantidade(item.getQuantidade());
            itemBaixa.setData(DataHoraFactory.getData());
            itemBaixa.setIdUsuario(idUsuario);
            itemBaixa.setIdFilialRetirada(idFilial);
            itemBaixa.setStatus(StatusRetirada.RETIRADA);
            itemBaixa.setDataHoraInicioCarga(retiradaCarregamento.getDataHoraInicio());
            itemBaixa.setDataHoraFinalCarga(retiradaCarregamento.getDataHoraFinal());
            itemBaixa.setObservacao(retiradaCarregamento.getObservacao());
            RetiradaItemBaixaRN.getInstance().incluir(itemBaixa, sessao);
            if (item.getQuantidade().compareTo(item.getQuantidadeSaldo()) == 0) {
                listaIdsItensRetirar.add(itemBaixa.getIdNotaFiscalItem());
            }
            atualizaInformacoesRetiradaItemOrigem(sessao, item);
        }
        if (!Util.listNullOrEmpty(listaIdsItensRetirar)) {
            atualizaInformacoesRetiradaItens(sessao, listaIdsItensRetirar.toArray(new Long[0]), idUsuario);
        }
    }

    private void atualizaInformacoesRetiradaItemOrigem(Sessao sessao, RetiradaItem retiradaItem) throws UnicoMensagemUsuarioException {
        NotaFiscalOrigemRN nfOrigemRN = NotaFiscalOrigemRN.getInstance();
        if(!Util.longNullOuZero(retiradaItem.getIdNotaFiscalItem())){
            Long idNfRetirada = retiradaItem.getIdDocumento();
            List<NotaFiscalOrigem> listaOrigem = nfOrigemRN.buscaNotasFiscaisOrigemPorIdNota(idNfRetirada, TipoRastreabilidadeDocumento.PDV.getId());
            if(Util.listNullOrEmpty(listaOrigem)){
                return;
            }
            List<Long> listaIdsItensRetirar = new ArrayList<Long>();
            for (NotaFiscalOrigem nfOrigem : listaOrigem) {
                List<Item> listaItens = ItemRN.getInstance().buscarListaPorIdOperacao(nfOrigem.getIdOrigem());
                for (Item item : listaItens) {
                    if (item.getProduto().compareTo(retiradaItem.getCodigoProduto()) != 0) {
                        continue;
                    }
                    if (item.isRetirado()) {
                        continue;
                    }
                    listaIdsItensRetirar.add(item.getId());
                }
            }
            if (!Util.listNullOrEmpty(listaIdsItensRetirar)) {
                final Long[] ids = listaIdsItensRetirar.toArray(new Long[0]);
                ItemRN.getInstance().atualizaInformacoesRetiradaItens(sessao, ids, null);
            }
        }
    }

    public void atualizaInformacoesRetiradaItens(Sessao sessao, Long[] ids, Long idUsuario) throws UnicoMensagemUsuarioException {
        List<NotaFiscalItem> lista = getDao().buscaItensPorIds(ids);
        for (NotaFiscalItem nfItem : lista) {
            nfItem.setRetirado(Boolean.TRUE);
            nfItem.setIdUsuarioRetirada(idUsuario);
            nfItem.setDataHoraRetirada(DataHoraFactory.getDataHora());
            alterar(nfItem, sessao);
        }
    }

    public void atutalizaInformacoesEstornoRetirada(Sessao sessao, Long idNotaFiscalItem) throws UnicoMensagemUsuarioException {
        NotaFiscalItem nfItem = getDao().buscarPorId(idNotaFiscalItem);
        if (nfItem != null) {
            nfItem.setRetirado(Boolean.FALSE);
            nfItem.setIdUsuarioRetirada(null);
            nfItem.setDataHoraRetirada(null);
            alterar(nfItem, sessao);
        }
    }


    /**
     * Busca o tamanho da informação adicional do serviço da NFSe; retorna 0 em caso de erro.
     */
    public int getTamanhoInformacaoAdicionalServicoNFSe(Filial filial) {
        try {
            return new TransmissorNfseLocal(filial, null, false, null).getTamanhoInformacaoAdicionalServico();
        } catch (Throwable e) {
            return 0;
        }
    }

    public List<MapResultSet> buscarListaPorPeriodo(Long idPessoaCliente) {
        return getDao().buscarListaPorPeriodo(idPessoaCliente);
    }

    public boolean permiteDescontoSubtotal(NotaFiscalItem item, Filial filial) {
        if(DescontoRN.getInstance().isItemPermiteDesconto(filial, item, null)){
            return item.getDesconto().compareTo(BigDecimal.ZERO) == 0;
        }
        return false;
    }

    public List<NotaFiscalItem> buscarItensVendidosComFichaTecnica(Sessao sessao, LocalDate dataVenda) {
        return getDao().buscarItensVendidosComFichaTecnica(sessao, dataVenda);
    }
}

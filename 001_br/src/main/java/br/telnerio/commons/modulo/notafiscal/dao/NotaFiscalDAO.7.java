package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

    public List<DavUltimaVendaREST> buscarUltimasVendasPorCliente(Sessao sessao, Long idCliente, int limiteVendas, Long[] idsProduto, List<Long> idsCliente) {
        try {
        final boolean atualizarHistoricoProdutoCliente = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 759);
        final Map<Long, Map<Long,DavUltimaVendaREST>> davUltimaVendaRESTMap = new HashMap<>();

            USelect uSelect = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(""));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(""));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, limiteVendas));
            uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto));

            if (!Util.listNullOrEmpty(idsCliente)) {
                uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsCliente.toArray(new Long[0])));
            } else {
                uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
            }

            if (atualizarHistoricoProdutoCliente) {
                uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
            }

            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                while (sql.next()) {
                    final var idRepresentada = sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI(""));
                    final Map<Long,DavUltimaVendaREST> ultimaVendaRESTMap = davUltimaVendaRESTMap.computeIfAbsent(idRepresentada, k -> new HashMap<>());
                    final Long idNota = sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                    DavUltimaVendaREST davUltimaVenda = ultimaVendaRESTMap.get(idNota);

                    if (davUltimaVenda == null) {
                        davUltimaVenda = getDavUltimaVendaREST(sql);
                        ultimaVendaRESTMap.put(idNota, davUltimaVenda);
                    }

                    final DavItemUltimaVendaREST ultimaVendaItemREST = getDavItemUltimaVendaREST(sql);
                    davUltimaVenda.getItens().add(ultimaVendaItemREST);
                }
        }
        if (davUltimaVendaRESTMap.isEmpty()) {
            return Collections.emptyList();
        }

        return davUltimaVendaRESTMap.values().stream().filter(Objects::nonNull)
                            .flatMap(map -> map.values().stream().filter(Objects::nonNull)).collect(Collectors.toList());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    @NotNull
    private static DavItemUltimaVendaREST getDavItemUltimaVendaREST(Sql sql) {
        final DavItemUltimaVendaREST ultimaVendaItemREST = new DavItemUltimaVendaREST();
        ultimaVendaItemREST.setIdRepresentada(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setIdNota(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setNumeroNota(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setSerie(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setIdProduto(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setDesconto(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setDescontoSubTotal(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setAcrescimo(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setAcrescimoSubTotal(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setPrecoTotal(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setPrecoUnitario(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setCodigoProduto(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setNomeProduto(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setQuantidade(sql.getBigDecimal(""));
        ultimaVendaItemREST.setIdUnidadeMedida(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setOrdem(sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setUnidadeMedida(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        return ultimaVendaItemREST;
    }

    @NotNull
    private static DavUltimaVendaREST getDavUltimaVendaREST(Sql sql) {
        final DavUltimaVendaREST davUltimaVenda = new DavUltimaVendaREST();
        davUltimaVenda.setIdRepresentada(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setIdCliente(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setIdFilial(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setNumeroNota(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setSerie(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setDataLancamento(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setIdCondicao(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setDsCondicao(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setTotalVenda(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setDesconto(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setFrete(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setNotaFiscal(sql.getInt("") == 2);
        return davUltimaVenda;
    }

}

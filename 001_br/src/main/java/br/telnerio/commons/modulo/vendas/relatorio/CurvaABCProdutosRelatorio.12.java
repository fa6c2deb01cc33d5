package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.TipoFiltroProdutoServico;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {
    
    private TipoFiltroProdutoServico tipoFiltroProdutoServico;
    private HierarquiaGrupoProduto grupoProduto;
    private HierarquiaGrupoServico grupoServico;
    private Long idHierarquiaProduto;
    private Long idHierarquiaGrupoServico;
    private Long idListaProdutos;
    
    private void getDadosSQLDevolucao(Map<String, CurvaABCProdutosAuxRel> curvaPorProduto, List<Filial> lFiliais, LocalDate dataInicial, LocalDate dataFinal, Long idTabelaPreco, Long idGrupoServico, Long idCategoria, IPPT ippt, List<Long> produtos) {
        USelect usql = new USelect(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.SUM, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.SUM, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", "", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
        
        usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, lFiliais.toArray(new Filial[0])));
        
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        
        if (dataFinal != null) {
            usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        
        if (idTabelaPreco != null) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTabelaPreco));
        }
        
        if (!Util.longNullOuZero(idHierarquiaProduto)) {
            if (grupoProduto != null) {
                usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, grupoProduto.getCodigo()));
            } else {
                usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquiaProduto));
            }
        }
        
        if (!Util.longNullOuZero(idHierarquiaGrupoServico)) {
            if (grupoServico != null) {
                usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, grupoServico.getCodigo()));
            } else {
                usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquiaGrupoServico));
            }
        }
        
        if (idGrupoServico != null) {
            usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoServico));
        }
        
        if (!Util.longNullOuZero(idCategoria)) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
        }
        
        if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(ippt)) {
            usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.equals(ippt)) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }
        
        if (!TipoFiltroProdutoServico.AMBOS.equals(tipoFiltroProdutoServico)) {
            usql.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFiltroProdutoServico.getTipoRegistroProduto().getId()));
        }
        
        if (!Util.listNullOrEmpty(produtos)) {
            usql.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos.toArray(new Long[0])));
        }
        
        if (!Util.longNullOuZero(idListaProdutos)) {
            usql.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProdutos).toArray(new Long[0])));
        }
        
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(""));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(""));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        
        Sql sql = new Sql(usql);
        for (sql.executaQuery(); sql.next(); ) {
            // notas de troca do PDV ficam fora das devoluções
            if (TrocaPdvRN.getInstance().isTroca(sql.getLong(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")))) {
                continue;
            }
            String idProduto = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            CurvaABCProdutosAuxRel curvaProduto = curvaPorProduto.get(idProduto);
            
            if (curvaProduto == null) {
                curvaProduto = new CurvaABCProdutosAuxRel();
                curvaProduto.setCodigoProduto(idProduto);
                curvaProduto.setNomeProduto(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                String subGrupo;
                if (TipoRegistroProduto.SERVICO.getId().equalsIgnoreCase(sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))) {
                    curvaProduto.setSubGrupo(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                } else {
                    curvaProduto.setSubGrupo(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
                Hierarquia hierarquia = getHierarquia(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")), subGrupo);
                if (hierarquia != null) {
                    curvaProduto.setGrupo(hierarquia.getNome());
                } else {
                    curvaProduto.setGrupo("");
                    curvaProduto.setSubGrupo("");
                }
                if (idProduto.isEmpty()) {
                    curvaProduto.setNomeProduto("");
                }
                String marca = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(marca)) {
                    marca = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
                }
                
                curvaProduto.setMarca(marca);
                curvaPorProduto.put(idProduto, curvaProduto);
            }
            curvaProduto.somaValorDevolucao(sql.getBigDecimal(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""))));
            
            BigDecimal valorVezesQtd = sql.getBigDecimal(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            if (valorVezesQtd.compareTo(BigDecimal.ZERO) <= 0) {
                valorVezesQtd = BigDecimal.ONE;
            }
            curvaProduto.somaQuantidadeDevolucao(sql.getBigDecimal("", 2).multiply(valorVezesQtd).setScale(2, RoundingMode.HALF_EVEN));
            curvaProduto.setUnidadeMedida(sql.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        
    }
    
}

/*
 * Makes sure each product has a ProdutoEmpresa row for every company, and finds those rows by
 * product or by product and company. populaProdutoEmpresa loads the companies once, then walks the
 * product ids from a select limited to TipoRegistroProduto.PRODUTO. For each product and company
 * pair it asks getIdProdutoEmpresa and inserts only when nothing is found.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ProdutoEmpresaCommonDAO;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.ProdutoEmpresa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;

import java.util.List;

public class ProdutoEmpresaDAO extends ProdutoEmpresaCommonDAO
{
    
    public void populaProdutoEmpresa(Sessao sessao) 
    {
        // One instance is used for every pair, with its ids overwritten each time, so incluir gets
        // the same object on each call.
        ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();    
        
        // The companies are read once, before the product loop. With no companies, nothing is
        // inserted.
        List<Empresa> empresas = EmpresaRN.getInstance().buscarLista();
        
        // Buscar somente produtos
        USelect select = new USelect(AtmTransferReference.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        while(sql.next()) {
            
            produtoEmpresa.setIdProduto(sql.getLong(""));
            for(Empresa empresa : empresas) {
                
                produtoEmpresa.setIdEmpresa(empresa.getId());
                // The check makes a second run add only missing pairs. For example, 2 products and
                // 3 companies with one pair already stored give 5 inserts.
                if(getIdProdutoEmpresa(produtoEmpresa.getIdProduto(), produtoEmpresa.getIdEmpresa()) == null) {
                    incluir(sessao, produtoEmpresa);
                }

            }
        }
        // Closed after all product rows have been read, since the loop reads the open result.
        sql.close();
    }
    
    public ProdutoEmpresa getIdProdutoEmpresa(Long idProduto, Long idEmpresa) 
    {
        // Both conditions must match. The null result that populaProdutoEmpresa tests for means no
        // row holds this pair.
        return buscarPor(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), 
                         new Condicao(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
    }

    public List<ProdutoEmpresa> buscaLista(Long idProduto) 
    {
        return buscarLista( new Condicao( AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto ) );
    }
    
}

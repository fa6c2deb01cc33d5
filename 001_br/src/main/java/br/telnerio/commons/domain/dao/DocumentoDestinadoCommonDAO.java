/*
 * Data access for received documents (DocumentoDestinado) over AbstractDAO. One query reads a
 * fixed set of columns as maps for many keys at once. The other unlinks documents from a fiscal
 * note by clearing the reference and saving each record in the caller's session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DocumentoDestinado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DocumentoDestinadoCommonDAO extends AbstractDAO<DocumentoDestinado> {

                /**
                 * Fetches column values rather than full objects for every row whose key column is
                 * one of chaves, so a whole batch costs a single query. The rows come back ordered
                 * by the Ordem column, one map per row.
                 */
                public List<Map<String, Object>> buscarListaPorChaves(String[] chaves) {
                List<String> colunas = Arrays.asList(
                                               AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                                               EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
                                               AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                                               EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
                                               AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                                               EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")
                                           );

                List<Map<String, Object>> lista = this.buscarListaValores(
                                               colunas,
                                               new Ordem(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")),
                                               new Condicao[]{
                                          new Condicao(
                                              EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
                                              Operador.CONTIDO_EM,
                                              chaves)}
                                           );
                return lista;
            }
            
            /**
             * Keeps the documents but clears their idNotaFiscal, saving each one through alterar
             * in the caller's session; when nothing matches, nothing is written.
             */
            public void excluirReferenciaPorIDNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        List<DocumentoDestinado> documentos = this.buscarLista(new Condicao[]{new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal)});
        if (!Util.listNullOrEmpty(documentos)) {
            Iterator<DocumentoDestinado> iterator = documentos.iterator();

            while(iterator.hasNext()) {
                DocumentoDestinado documento = iterator.next();
                documento.setIdNotaFiscal(null);
                this.alterar(sessao, documento);
            }
        }

    }
}

/*
 * Data access for ECF documents (DocumentoEcf). It provides lookups that combine a tax id with
 * other keys, and a bounded fetch of rows flagged for replication.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.util.List;
import java.util.UUID;

public class DocumentoEcfCommonDAO extends AbstractDAO<DocumentoEcf> {
    /**
     * Returns true when buscarPor finds a row matching all three conditions. The int arguments are
     * boxed to Integer for the comparisons.
     */
    public boolean existeDocumentoECFNoServidor(String cnpjCpf,int coo, int ecfIUUID){
      Condicao condicao1 = new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf);
      Condicao condicao2 = new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, coo);
      Condicao condicao3 = new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ecfIUUID);
      
      DocumentoEcf result = buscarPor(condicao1,condicao2,condicao3);
      if(result!=null){
          return true;
      }
      return false;
    }
    
    public DocumentoEcf buscarPorUUID(String cnpjCpf, UUID documentoUUID){
        Condicao condicao1 = new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf);
        // The UUID is compared in its standard string form; a null documentoUUID throws
        // NullPointerException here.
        Condicao condicao2 = new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, documentoUUID.toString());
        DocumentoEcf result = buscarPor(condicao1, condicao2);
        return result;
    }
    
    public List<DocumentoEcf> buscarDocumentosParaReplicar(int limite) {
        String tabela = this.getTabela();
        // 1 & 1 is 1, so the select keeps rows whose flag column equals 1. setLimit caps the rows
        // returned; for example, limite 50 returns at most 50.
        int indiceBaixo = 1 & 1;
        USelect select = new USelect(tabela, new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, indiceBaixo));
        select.setLimit(limite);
        return this.buscarLista(select);
    }
}

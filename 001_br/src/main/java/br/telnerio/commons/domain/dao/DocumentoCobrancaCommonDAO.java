/*
 * Data access for billing documents (DocumentoCobranca) built on AbstractDAO, whose generic
 * buscarLista, buscarPor, buscarListaValores, excluir and alterar calls do the querying and
 * writing. The getObjeto override enriches each object read from a Sql result by looking up the
 * linked remittance, current account, entity and financial record. The query methods build
 * Condicao filters. Several of them hand back only the last row of the matched list rather than
 * the whole list.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.regranegocio.ArquivoRemessaCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.StatusTransmissao;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DocumentoCobrancaCommonDAO extends AbstractDAO<DocumentoCobranca> {

    /**
     * Builds the base object through the superclass, then runs up to four extra lookups:
     * remittance, current account, entity and financial record. Each branch is skipped when its id
     * is null or zero or when the lookup returns null, and the matching display fields then stay
     * unset.
     */
    @Override
    protected DocumentoCobranca getObjeto(Sql sql) {
        DocumentoCobranca documentoCobranca = super.getObjeto(sql);
        // The account description is two hops away, from document to remittance to current
        // account, so both ids must be set for it to appear.
        Long idArquivoRemessa = documentoCobranca.getIdArquivoRemessa();
        if (!Util.longNullOuZero(idArquivoRemessa)) {
            ArquivoRemessa remessa = ArquivoRemessaCommonRN.getInstance().buscarPorId(idArquivoRemessa);
            if(remessa != null) {
                Long idContaCorrente = remessa.getIdContaCorrente();
                if(!Util.longNullOuZero(idContaCorrente)) {
                    ContaCorrente contaCorrente = ContaCorrenteCommonRN.getInstance().buscarPorId(idContaCorrente);
                    if(contaCorrente != null){
                        documentoCobranca.setDescricaoContaCorrente(contaCorrente.getDescricao());
                    }
                }
            }
        }

        Long idEntidade = documentoCobranca.getIdEntidade();
        if (!Util.longNullOuZero(idEntidade)) {
            Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(idEntidade);
            if (entidade != null) {
                documentoCobranca.setCodigoEntidade(entidade.getCodigo());
                // The financial e-mail wins. A null or empty one falls back to the general e-mail,
                // which may itself be null or empty.
                String email = entidade.getEmailFinanceiro();
                if (email == null || email.isEmpty()) {
                    email = entidade.getEmail();
                }
                documentoCobranca.setEmailEntidade(email);
            }
        }

        // Copies the boleto account id and the remittance-generated and boleto-printed flags from
        // the linked financial record.
        Long idFinanceiroDado = documentoCobranca.getIdFinanceiroDado();
        if (!Util.longNullOuZero(idFinanceiroDado)) {
            FinanceiroDado finDado = FinanceiroDadoCommonRN.getInstance().buscarPorId(idFinanceiroDado);
            if (finDado != null) {
                documentoCobranca.setIdContaCorrente(finDado.getIdContaGeraBoleto());
                documentoCobranca.setRemessaGerada(finDado.isRemessaGerada());
                documentoCobranca.setBoletoImpresso(finDado.isBoletoImpresso());
            }
        }
        return documentoCobranca;
    }

    /**
     * Returns one document or null. With a nonzero idFinanceiro it filters on both ids, otherwise
     * on idDocumento alone.
     */
    public DocumentoCobranca buscaDocumentoCobrancaPorIdFinanceiro(Long idDocumento, Long idFinanceiro) {
        DocumentoCobranca docCobranca = null;
        List lista = new ArrayList();

        if (!Util.longNullOuZero(idFinanceiro)) {
            String chave = idFinanceiro.toString();
            if (!Util.stringNullOrEmpty(chave)) {
                lista = this.buscarLista(new Ordem(""), new Condicao[]{new Condicao(RetornoEnvioWhatsApp
                        .IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento),
                        new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave)});
            } else {
                lista = this.buscarLista(new Ordem(""), new Condicao[]{new Condicao(RetornoEnvioWhatsApp
                        .IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento)});
            }
        } else {
            lista = this.buscarLista(new Ordem(""), new Condicao[]{new Condicao(UnicoIntegracaoFiscal
                    .IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento)});
        }

        // Takes the last row in the list's order: with three matches, size 3 gives index 2.
        if (!Util.listNullOrEmpty(lista)) {
            int indice = lista.size() - 1;
            docCobranca = (DocumentoCobranca) lista.get(indice);
        }

        return docCobranca;
    }

    /**
     * Deletes, inside the caller's session, every row whose column equals idFinanceiro, without
     * loading the rows first.
     */
    public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
        this.excluir(sessao, new Condicao[]{new Condicao((RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")), 
            Operador.IGUAL, idFinanceiro)});
    }

    /**
     * Detaches documents from a financial record instead of deleting them. Each match has its
     * idFinanceiroDado cleared and is saved back one at a time in the given session.
     */
    public void apagarIdFinanceiroDado(Sessao sessao, Long idFinanceiroDado) {
        List<DocumentoCobranca> lista = this.buscarLista(
            new Condicao[]{
                new Condicao((UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")), 
                Operador.IGUAL, idFinanceiroDado)});
        if (!Util.collectionNullOrEmpty(lista)) {
            for (DocumentoCobranca doc : lista) {
                doc.setIdFinanceiroDado(null);
                this.alterar(sessao, doc);
            }
        }
    }

    /**
     * Uses the same last-match rule as buscaDocumentoCobrancaPorIdFinanceiro, keyed by document
     * number, and returns null when nothing matches.
     */
    public DocumentoCobranca buscaDocumentoCobrancaPorNumeroDocumento(String numeroDocumento) {
        DocumentoCobranca documentoCobranca = null;
        // 1 & 1 is 1, so indiceAlto below is size minus one; with two matches it picks index 1.
        int indiceBaixo = 1 & 1;
        List<DocumentoCobranca> lista = this.buscarLista(
            new Condicao[]{new Condicao(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroDocumento)});
        if (!Util.listNullOrEmpty(lista)) {
            int indiceAlto = lista.size() - indiceBaixo;
            documentoCobranca = lista.get(indiceAlto);
        }
        return documentoCobranca;
    }

    /**
     * Reads three columns as a map instead of whole objects. It returns the first map of the
     * ordered result, or null when the financial id matches nothing.
     */
    public Map<String, Object> buscarValoresUltimaRemessaPorIdFinanceiro(Long idFinanceiro) {
        List<String> campos = Arrays.asList(
            new String[]{
                "", 
                (UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")),
                 (RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""))});
        List<Map<String, Object>> lista = this.buscarListaValores(campos, 
            new Ordem("", true), 
            new Condicao[]{new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro)});
        if (Util.listNullOrEmpty(lista)) {
            return null;
        }
        return lista.get(0);
    }
    public List<DocumentoCobranca> buscarPendenteTransmissaoPorIdRemessa(Long idRemessa) {
        // Matches rows of the given remittance whose status is PENDENTE or FALHA. Documents that
        // failed before are returned together with those never sent.
        List<DocumentoCobranca> lista = this.buscarLista(
            new Condicao[]{
                new Condicao(
                    RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 
                    Operador.CONTIDO_EM, 
                    new Integer[]{
                        StatusTransmissao.PENDENTE.getId(), 
                        StatusTransmissao.FALHA.getId()}),
                new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRemessa)});
        return lista;
    }
}

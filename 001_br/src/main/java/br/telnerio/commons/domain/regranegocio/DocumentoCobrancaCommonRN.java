package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.DocumentoCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;

import java.util.List;
import java.util.Map;

public class DocumentoCobrancaCommonRN extends AbstractRegraNegocio<DocumentoCobranca, DocumentoCobrancaCommonDAO> {


  /** Contrutor Padrão */
  public DocumentoCobrancaCommonRN() {
    this(new DocumentoCobrancaCommonDAO());
  }

  /**
   * @param dao referencia do objeto relativo ao POJO
   */
  public DocumentoCobrancaCommonRN(DocumentoCobrancaCommonDAO dao) {
    super(dao);
  }



  /**
   * busca nas classes heranças uma instancia de DocumentoCobrancaCommonRN
   */
  public static DocumentoCobrancaCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentoCobrancaCommonRN.class);
  }

  /**
   * Busca documento de cobrança pelo id do financeiro
   *
   * @param idFilial - código da filial
   * @param idFinanceiro - código do financeiro
   * @return DocumentoCobranca
   */
  public DocumentoCobranca buscaDocumentoCobrancaPorIdFinanceiro(Long idFilial, Long idFinanceiro) {
    return getDao().buscaDocumentoCobrancaPorIdFinanceiro(idFilial, idFinanceiro);
  }

  /**
   * Excluir por id financeiro
   *
   * @param sessao - sessao
   * @param idFinanceiro - código do financeiro
   */
  public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
    getDao().excluirPorIdFinanceiro(sessao, idFinanceiro);
  }

  /**
   * Apagar a referencia do id financeiro do documento de cobrança
   *
   * @param sessao - sessao
   * @param idFinanceiro - código do financeiro
   */
  public void apagarIdFinanceiroDado(Sessao sessao, Long idFinanceiro) {
    getDao().apagarIdFinanceiroDado(sessao, idFinanceiro);
  }

  /**
   * Busca um documento de cobrança pelo número do documento passado por Parâmetro
   *
   * @param identificadorExterno - número do documento
   * @return DocumentoCobranca
   */
  public DocumentoCobranca buscaDocumentoCobrancaPorNumeroDocumento(String identificadorExterno) {
    return getDao().buscaDocumentoCobrancaPorNumeroDocumento(identificadorExterno);
  }

  public Map<String,Object> buscarValoresUltimaRemessaPorIdFinanceiro(Long idFinanceiro) {
    return getDao().buscarValoresUltimaRemessaPorIdFinanceiro(idFinanceiro);
  }

  public List<DocumentoCobranca> buscarPendenteTransmissaoPorIdRemessa(Long remessa) {
    return getDao().buscarPendenteTransmissaoPorIdRemessa(remessa);
  }
}

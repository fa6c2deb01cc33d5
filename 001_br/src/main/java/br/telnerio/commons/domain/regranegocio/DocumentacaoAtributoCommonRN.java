package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DocumentacaoAtributoCommonDAO;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;

public class DocumentacaoAtributoCommonRN extends AbstractRegraNegocio<DocumentacaoAtributo, DocumentacaoAtributoCommonDAO> {


  /** Contrutor Padrão */
  public DocumentacaoAtributoCommonRN() {
    this(new DocumentacaoAtributoCommonDAO());
  }

  /**
   * @param dao referencia do objeto relativo ao POJO
   */
  public DocumentacaoAtributoCommonRN(DocumentacaoAtributoCommonDAO dao) {
    super(dao);
  }

  /**
   * busca nas classes heranças uma instancia de DocumentacaoAtributoCommonRN
   */
  public static DocumentacaoAtributoCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentacaoAtributoCommonRN.class);
  }
}

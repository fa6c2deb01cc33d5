package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DocumentacaoTopicoEspecialCommonDAO;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoTopicoEspecial;
import br.telnerio.commons.domain.pojo.documentacao.TipoProdutoDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoTopicoEspecial;

import java.util.List;

public class DocumentacaoTopicoEspecialCommonRN extends AbstractRegraNegocio<DocumentacaoTopicoEspecial, DocumentacaoTopicoEspecialCommonDAO> {


  /** Contrutor Padrão */
  public DocumentacaoTopicoEspecialCommonRN() {
    this(new DocumentacaoTopicoEspecialCommonDAO());
  }

  /**
   * @param dao referencia do objeto relativo ao POJO
   */
  public DocumentacaoTopicoEspecialCommonRN(DocumentacaoTopicoEspecialCommonDAO dao) {
    super(dao);
  }

  /**
   * Busca o topico do tipo produto e filtro passados como parametro
   *
   * @param filtro - Tipo Topico Especial
   * @param produto - produto que se está procurando os topicos
   * @return DocumentacaoTopicoEspecial - topico encontrado
   */
  public DocumentacaoTopicoEspecial getTopico(TipoTopicoEspecial filtro, TipoProdutoDocumentacao produto) {
    return getDao().getTopico(filtro, produto);
  }

  /**
   * Busca as topicos do tipo produto e filtro passados como parametro
   *
   * @param filtro - Tipo Topico Especial
   * @param produto - produto que se está procurando os topicos
   * @return list - lista de topicos
   */
  public List<DocumentacaoTopicoEspecial> getTopicos(TipoTopicoEspecial filtro, TipoProdutoDocumentacao produto) {
    return getDao().getTopicos(filtro, produto);
  }

  /**
   * Busca todos os topicos do produto passado como parametro
   *
   * @param produto - produto que se está procurando os topicos
   * @return list - lista de topicos
   */
  public List<DocumentacaoTopicoEspecial> getTodosTopicos(TipoProdutoDocumentacao produto) {
    return getDao().getTodosTopicos(produto);
  }

  /**
   * busca nas classes heranças uma instancia de DocumentacaoTopicoEspecialCommonRN
   */
  public static DocumentacaoTopicoEspecialCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentacaoTopicoEspecialCommonRN.class);
  }
}

package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.domain.dao.DocumentacaoClasseCommonDAO;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.pojo.documentacao.TipoProdutoDocumentacao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class DocumentacaoClasseCommonRN extends AbstractRegraNegocio<DocumentacaoClasse, DocumentacaoClasseCommonDAO> {


  /** Contrutor Padrão */
  public DocumentacaoClasseCommonRN() {
    this(new DocumentacaoClasseCommonDAO());
  }

  /**
   * @param dao referencia do objeto relativo ao POJO
   */
  public DocumentacaoClasseCommonRN(DocumentacaoClasseCommonDAO dao) {
    super(dao);
  }

  /**
   * Verifica se a classe possui atributo sem documentação; sempre retorna false.
   *
   * @param idClasse - identificar da classe
   * @return boolean - resultado da verificação.
   */
  public boolean possuiAtributoSemDocumentacao(Long idClasse) {
    return false;
  }

  /**
   * Busca a documentação das classes; retorna sempre uma lista vazia.
   *
   * @param produto - produto a ser pesquisado.
   * @param apenasMenu - boolean para definir se retorna apenas as classes que estão no menu.
   * @return List<DocumentacaoClasse> - Conteudo das tabelas de documentação.
   * @throws UnicoMensagemUsuarioException - menssagem para usuario.
   */

  public List<DocumentacaoClasse> buscaDocumentacao(TipoProdutoDocumentacao produto, boolean apenasMenu) throws UnicoMensagemUsuarioException {
    Map<DocumentacaoClasse, DocumentacaoClasse> mapClasses = new HashMap<>();
    return new ArrayList<>(mapClasses.values());
  }


  private void buscaLigacao(String ancoraClasseAtual, String ancoraAtributoAtual, HashMap<String, List<DocumentacaoClasse>> mapClassesAtributos, Map<Long, DocumentacaoClasse> mapClasses, TipoProdutoDocumentacao produto, DocumentacaoAtributo classeAtributo) {
    List<DocumentacaoClasse> listaAtributos = mapClassesAtributos.get(ancoraAtributoAtual + ancoraClasseAtual);
    if (listaAtributos != null) {
      int total = 0;
      for (DocumentacaoClasse classe : listaAtributos) {
        DocumentacaoClasse cClasse = mapClasses.get(classe.getId());

        String ancoraLigacao = "";
        // verifica se a classe vai abrir um dialog e é a primeira vez que é chamada
        if (cClasse == null && classe.isCadastroDialog()) {
          total++;
          List<DocumentacaoAtributo> atributos = new ArrayList<>();
          ancoraLigacao = ancoraAtributoAtual + ancoraClasseAtual + total;
          if (!classe.isNaoCriaAncora()) {

            classe.setAncoraClasse(ancoraLigacao);
          }
          classe.setAtributos(atributos);
          mapClasses.put(classe.getId(), classe);

        } else if (cClasse != null && cClasse.getAncoraClasse() != null) {
          ancoraLigacao = cClasse.getAncoraClasse();
        } else {

          ancoraLigacao = classe.getIdJanela() + classe.getNomeClasse();
          classe.setAncoraClasse(ancoraLigacao);
          if (cClasse != null) {
            cClasse.setAncoraClasse(ancoraLigacao);
          }
        }

        if (!classe.isNaoCriaAncora()) {
          classeAtributo.getAncorasLigacoes().put(ancoraLigacao, TransmissorNfceUtil.IiIIiiiiiiIiiI("") + classe.getIdJanela() + ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
          classeAtributo.getListaLigacoes().add(classe.getIdJanela());
        }
      }
    }
  }


  /**
   * @param produtos lista de produtos da licença.
   * @return boolean - se a documentação vale para o produto.
   */
  private boolean isGnioDocumentacao(List<ProdutoLicenca> produtos) {
    return (produtos.contains(ProdutoLicenca.TODOS) || produtos.contains(ProdutoLicenca.GNIO));
  }

  /**
   * @param produtos lista de produtos da licença.
   * @return boolean - se a documentação vale para o produto.
   */
  private boolean isUnicoDocumentacao(List<ProdutoLicenca> produtos) {
    return (produtos.contains(ProdutoLicenca.TODOS) || produtos.contains(ProdutoLicenca.MANAGER) || produtos.contains(ProdutoLicenca.START));
  }

  /**
   * @param produtos lista de produtos da licença.
   * @return boolean - se a documentação vale para o produto.
   */
  private boolean isPlusDocumentacao(List<ProdutoLicenca> produtos) {
    return (produtos.contains(ProdutoLicenca.TODOS) || produtos.contains(ProdutoLicenca.UNIPLUS));
  }

  /**
   * Lista de itens do menu
   *
   * @return - List
   */
  public List<ItemMenu> getListaMenu() {
    return UnicoMenu.getInstance().getListaMenu();
  }

  /**
   * Nome menu
   *
   * @param codigoMenu - código do menu
   * @return string - nome do menu
   */
  public String buscaNomeMenu(int codigoMenu) {
    if (codigoMenu == 5001) {
      return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 1) {
      return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 701) {
      return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 901) {
      return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 1201) {
      return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 301) {
      return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 314) {
      return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 501) {
      return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 401) {
      return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 201) {
      return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 601) {
      return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 801) {
      return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 101) {
      return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    } else if (codigoMenu == 1101) {
      return ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
    }
    return null;
  }

  /** busca nas classes heranças uma instancia de DocumentacaoClasseCommonRN */
  public static DocumentacaoClasseCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentacaoClasseCommonRN.class);
  }
}

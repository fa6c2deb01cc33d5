/*
 * Maintains the list of additional barcodes (EANs) linked to a product, and finds which barcode
 * entry matches a marketplace listing's color and size. Barcodes enter in two ways: popularEan
 * copies the codes held by ProdutoCommonRN, and verificaProdutoEan runs only while the
 * multiple-barcodes feature is active, then hands off to incluiEanAbaGeral to insert, re-link or
 * reactivate a single code. The e-commerce methods read the DAO's sync list and either keep one
 * entry per variation number or pick the entry whose variation description matches the listing's
 * attributes. All queries and writes go through the DAO given to the constructor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoEanCommonDAO;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Atributo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import com.google.api.client.util.ArrayMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Business rules over ProdutoEan records; callers normally take the shared instance from
 * getInstance.
 */
public class ProdutoEanCommonRN extends AbstractRegraNegocio<ProdutoEan, ProdutoEanCommonDAO> {

  public ProdutoEanCommonRN() {
    super(new ProdutoEanCommonDAO());
  }

  public ProdutoEanCommonRN(ProdutoEanCommonDAO dao) {
    super(dao);
  }

  public ProdutoEan buscaPorEanProduto(Long idProduto, String ean) {
    return this.getDao().buscarPorEanProduto(idProduto, ean);
  }

  public ProdutoEan buscarPorEan(String ean) {
    return this.getDao().buscarPorEan(ean);
  }

  public ProdutoEan buscarPorVariacao(Long idProduto, int variacao) {
    return this.getDao().buscarPorVariacao(idProduto, variacao);
  }

  public List<ProdutoEan> buscarListaPossuiVariacao(Long idProduto) {
    return this.getDao().buscarListaPossuiVariacao(idProduto);
  }

  /**
   * Creates an active entry for each product/code pair the DAO does not yet hold. Codes with no
   * digits are skipped, and nothing happens when the map is null or empty.
   */
  public void popularEan(Sessao sessao) throws UnicoMensagemUsuarioException {
    Map<Long, String> eanProdutos = ProdutoCommonRN.getInstance().getEanProdutos();
    String codigoBarras = null;
    if (Util.mapNullOrEmpty(eanProdutos)) {
      return;
    }
    for (Map.Entry<Long, String> entry : eanProdutos.entrySet()) {
      codigoBarras = Util.apenasNumeros(entry.getValue());
      if (Util.stringNullOrEmpty(codigoBarras)) {
        continue;
      }
      // The existence check uses the digits-only form of the code, while the new entry stores the
      // value as read from the map.
      if (!this.getDao().isExisteEan(entry.getKey(), codigoBarras)) {
        ProdutoEan produtoEan = new ProdutoEan();
        produtoEan.setIdProduto(entry.getKey());
        produtoEan.setEan(entry.getValue());
        produtoEan.setDataUltimoAtivo(DataHoraFactory.getDataHora());
        produtoEan.setInativo(EnumSimNao.NAO.getId());

        this.gravar(0, produtoEan, sessao);
      }
    }
  }

  public void verificaProdutoEan(Sessao sessao, Produto produto, String ean)
      throws UnicoMensagemUsuarioException {
    this.verificaProdutoEan(sessao, produto, ean, 0);
  }

  /**
   * Variation 0, which the three-argument overload passes, means the code is recorded without a
   * variation.
   */
  public void verificaProdutoEan(Sessao sessao, Produto produto, String ean, int variacao)
      throws UnicoMensagemUsuarioException {

    // Returns silently when the feature is off or the code has no digits, so callers may pass any
    // text.
    if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
      return;
    }
    String codigoBarras = Util.apenasNumeros(ean);
    if (Util.stringNullOrEmpty(codigoBarras)) {
      return;
    }

    this.incluiEanAbaGeral(sessao, produto, ean, variacao);
  }

  /**
   * Strips the code to digits itself, so every entry this method creates stores the stripped form.
   */
  private void incluiEanAbaGeral(Sessao sessao, Produto produto, String ean, int variacao)
      throws UnicoMensagemUsuarioException {

    String codigoBarras = Util.apenasNumeros(ean);
    if (Util.stringNullOrEmpty(codigoBarras)) {
      return;
    }

    // Código de barras já cadastrado como embalagem
    if (EmbalagemCommonRN.getInstance().buscarPorCodigoBarras(codigoBarras) != null) {
      return;
    }

    // Variation data is attached only when the variation number is positive and the branch
    // property read through PropriedadeRN is true. Otherwise the description lookup is skipped and
    // the entry is handled without a variation.
    boolean usaVariacao = variacao > 0
        && PropriedadeRN.getInstance()
            .getPropriedadeBoolean(sessao.getFilial(), 792);

    Variacao variacaoDescricao = null;
    if (usaVariacao) {
      variacaoDescricao = VariacaoCommonRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(
          produto.getId(), TipoVariacao.TIPO_VARIACAO.getId(), variacao, null, true);
    }

    // Fetches the entry for this product and code whether or not it is inactive, so the branches
    // below can choose between insert, re-link and reactivation.
    ProdutoEan produtoEan = this.getDao().getProdutoEanExistente(produto.getId(), codigoBarras);
    if (produtoEan == null) {

      // O código de barras não existe para o item, incluindo...
      produtoEan = new ProdutoEan();
      produtoEan.setIdProduto(produto.getId());
      produtoEan.setEan(codigoBarras);
      // Without a session or a logged-in user, the activating user id is recorded as 0.
      produtoEan.setIdUsuarioAtivo(sessao != null && sessao.getUsuario() != null
          ? sessao.getUsuario().getId().longValue()
          : 0L);
      produtoEan.setDataUltimoAtivo(DataHoraFactory.getDataHora());
      produtoEan.setInativo(EnumSimNao.NAO.getId());
      if (usaVariacao) {
        produtoEan
            .setDescricaoVariacao(variacaoDescricao != null ? variacaoDescricao.getDescricao() : null);
        produtoEan.setVariacao(variacao);
      }

      this.gravar(0, produtoEan, sessao);
    } else {
      // A changed variation is saved and the method returns early, so an inactive entry handled
      // here is not reactivated in the same call.
      if (usaVariacao && produtoEan.getVariacao() != variacao) {
        produtoEan
            .setDescricaoVariacao(variacaoDescricao != null ? variacaoDescricao.getDescricao() : null);
        produtoEan.setVariacao(variacao);
        this.gravar(1, produtoEan, sessao);
        return;
      }
      // O código de barras existe e o produto utiliza a aba da geral para informar os múltiplos códigos
      // de barras, verificando se ele está inativo.
      if (produtoEan.getInativo().equals(EnumSimNao.SIM.getId())
          && produto.isNaoAtualizarListaEan()) {

        // O código é de outro produto?
        ProdutoRN.getInstance().validarCodigoEAN(sessao, codigoBarras, produto.getCodigo(), false);

        // Vamos ativar novamente este código de barra no item.
        produtoEan.setInativo(EnumSimNao.NAO.getId());
        if (usaVariacao) {
          produtoEan
              .setDescricaoVariacao(variacaoDescricao != null ? variacaoDescricao.getDescricao()
                  : null);
          produtoEan.setVariacao(variacao);
        }
        // If the ownership check through ProdutoRN throws, execution never reaches this update and
        // the entry stays inactive.
        this.alterar(produtoEan, sessao);
      }

    }
  }

  public void excluirPorProduto(Sessao sessao, Long idProduto) {
    this.getDao().excluirPorProduto(sessao, idProduto);
  }

  /**
   * Returns the pooled instance of this class from PoolRegraNegocio.
   */
  public static ProdutoEanCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEanCommonRN.class);
  }

  public List<ProdutoEan> buscaListaProdutoEanSincronizarEcommerce(Long idProduto) {
    return this.getDao().buscaListaProdutoEanSincronizarEcommerce(idProduto);
  }

  /**
   * Returns one entry per variation number. Entries without a variation are dropped, the rest are
   * sorted by id, and the map keeps the last entry put for each number, which is the highest id.
   * Example: ids 3 and 5 with variation 2 and id 7 with variation 1 yield the entries with ids 5
   * and 7. A null or empty list gives an empty result.
   */
  public List<ProdutoEan> buscarListaPossuiVariacaoEcommerce(Long idProduto) {
    Map<Integer, ProdutoEan> variacaoMap = new ArrayMap<>();

    List<ProdutoEan> listaProdutoEan =
        this.buscaListaProdutoEanSincronizarEcommerce(idProduto);

    if (!Util.listNullOrEmpty(listaProdutoEan)) {
      // removeIf and sort change the list returned by the DAO in place.
      listaProdutoEan.removeIf(prodEan -> Util.intNullOuZero(prodEan.getVariacao()));

      listaProdutoEan.sort(Comparator.comparing(ProdutoEan::getId));

      for (ProdutoEan prodEan : listaProdutoEan) {
        variacaoMap.put(prodEan.getVariacao(), prodEan);
      }
    }
    return new ArrayList<>(variacaoMap.values());
  }

  /**
   * Reads the listing's first COLOR attribute and its first SIZE attribute, with ids compared
   * ignoring case, and matches them against the product's synced entries. Throws a user message
   * that includes the listing title when the listing has no attributes or no entry matches.
   */
  public ProdutoEan buscarVariacaoMercadoLivre(Long idProduto, ProdutoMercadoLivre produto)
      throws UnicoMensagemUsuarioException {
    ProdutoEan prodEan = null;
    if (!Util.listNullOrEmpty(produto.getAtributos())) {
      String descricaoCor = produto.getAtributos().stream()
          .filter(atr -> !Util.stringNullOrEmpty(atr.getId()) && atr.getId().equalsIgnoreCase("COLOR"))
          .map(Atributo::getValueName)
          .findFirst()
          .orElse("");

      String tamanho = this.getTamanhoMercadoLivre(produto.getAtributos());

      prodEan = this.buscaVariacaoMercadoLivre(idProduto, descricaoCor, tamanho);
    }

    if (prodEan == null) {
      throw new UnicoMensagemUsuarioException(DAVPDVFacade.IiIIiiiiiiIiiI(""),
          BoletoDDASicoob.IiIIiiiiiiIiiI("") + produto.getTitulo() + DAVPDVFacade.IiIIiiiiiiIiiI(""));
    }

    return prodEan;
  }

  /**
   * Takes the first SIZE value and keeps only its first word, so "42 BR" becomes "42". Returns an
   * empty string when there are no attributes or no size.
   */
  private String getTamanhoMercadoLivre(List<Atributo> atributos) {
    if (Util.listNullOrEmpty(atributos)) {
      return "";
    }
    String tamanho = atributos.stream()
        .filter(atr -> !Util.stringNullOrEmpty(atr.getId()) && atr.getId().equalsIgnoreCase("SIZE"))
        .map(Atributo::getValueName)
        .findFirst()
        .orElse("");

    if (!Util.stringNullOrEmpty(tamanho)) {
      tamanho = tamanho.trim();

      if (tamanho.contains(" ")) {
        tamanho = tamanho.substring(0, tamanho.indexOf(" "));
      }
    }

    return tamanho;
  }

  /**
   * Matches on the stored variation description, ignoring case. With both color and size, the
   * description must equal the two joined with no separator in either order, so "Azul" and "M"
   * match "AzulM" or "MAzul". With only one of them, the description must equal that value alone.
   * With neither, the result is null. The first match in DAO order wins.
   */
  private ProdutoEan buscaVariacaoMercadoLivre(Long idProduto,
      String descricaoCor,
      String descricaoTamanho) {

    List<ProdutoEan> listaVariacao =
        this.getDao().buscaListaProdutoEanSincronizarEcommerce(idProduto);
    // No synced entries for the product means no match, and the public caller then throws.
    if (Util.listNullOrEmpty(listaVariacao)) {
      return null;
    }

    ProdutoEan prodEan = null;
    if (!Util.stringNullOrEmpty(descricaoCor) && !Util.stringNullOrEmpty(descricaoTamanho)) {
      prodEan = listaVariacao.stream()
          .filter(prodEan1 -> !Util.stringNullOrEmpty(prodEan1.getDescricaoVariacao()))
          .filter(prodEan1 -> prodEan1.getDescricaoVariacao()
          .equalsIgnoreCase(descricaoCor + "" + descricaoTamanho)
          || prodEan1.getDescricaoVariacao().equalsIgnoreCase(descricaoTamanho + "" + descricaoCor))
          .findFirst().orElse(null);
    } else if (!Util.stringNullOrEmpty(descricaoCor)) {
      prodEan = listaVariacao.stream()
          .filter(tam -> !Util.stringNullOrEmpty(tam.getDescricaoVariacao()))
          .filter(prodEan1 -> prodEan1.getDescricaoVariacao().equalsIgnoreCase(descricaoCor))
          .findFirst().orElse(null);
    } else if (!Util.stringNullOrEmpty(descricaoTamanho)) {
      prodEan = listaVariacao.stream()
          .filter(variacao -> !Util.stringNullOrEmpty(variacao.getDescricaoVariacao()))
          .filter(prodEan1 -> prodEan1.getDescricaoVariacao().equalsIgnoreCase(descricaoTamanho))
          .findFirst().orElse(null);
    }


    return prodEan;

  }

}

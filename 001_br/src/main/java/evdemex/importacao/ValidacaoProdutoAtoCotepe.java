/*
 * Runs a validation pass over an import file. leArquivo reads the header and then each line, and
 * tratarRegistro sends item records to criticarProduto and long enough payment records to
 * extrairMeioPagamento. Items have their unit and product resolved first from the model's maps and
 * then from the registries. Unresolved ones are collected in listaCritica, sometimes with a
 * suggested association. Payment names are deduplicated and matched to a Finalizador by comparing
 * normalized names, and the results are kept in meiosPagamento. Both lists are created lazily and
 * keep growing for the life of the instance.
 */
package evdemex.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidacaoProdutoAtoCotepe extends ImportacaoAtoCotepe {

  /**
   * getNomeProduto cuts a product name at the first match of this pattern.
   */
  private final Pattern PATTERN_NOME_PRODUTO = Pattern.compile(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));

  /**
   * Holds unit critiques keyed by unit code and product critiques keyed by product code in one
   * list, and both kinds are searched by key alike.
   */
  private List<ItemCriticaImportacaoXmlNfe> listaCritica;

  /**
   * Each entry is a two-element array holding the payment name from the file and the matched
   * Finalizador, or null when nothing matched.
   */
  private List<Object[]> meiosPagamento;
  /**
   * Payment names already handled, so each distinct name is matched at most once per instance.
   */
  private Set<String> cache;

  public ValidacaoProdutoAtoCotepe(ImportacaoAtoCotepeModel model, String dataEmissao) {
    super(model, dataEmissao);
    // The getter creates the list if needed, so this leaves it empty for a new pass.
    this.getMeiosPagamento().clear();
  }

  private void criticarProduto(int ordem, String linha) {
    ImportaAtoCotepe1704_E15 itemNfXml = getExtrairAtoCotepe1704().extrairItem(linha);
    // The taxation and rate are derived from the totalizer before they are copied into any
    // critique below.
    itemNfXml.setTributacao(getTributacao(itemNfXml.getTotalizador()));
    itemNfXml.setAliquota(getAliquotaTotalizador(itemNfXml.getTotalizador()));

    // A unit that is already mapped skips the registry lookup, and a unit found in the registry is
    // cached. An unknown unit gets a single critique per code.
    if (!getModel().getMapUnidades().containsKey(itemNfXml.getCodigoUnidade())) {
      Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(itemNfXml.getCodigoUnidade());
      if (unidadeMedida == null) {
        boolean flag = false;

        // This scans every critique, product ones included, so any existing critique with the same
        // key suppresses a new unit critique.
        for (ItemCriticaImportacaoXmlNfe criticaUM : getListCriticas()) {
          if (criticaUM.getChave().equals(itemNfXml.getCodigoUnidade())) {
            flag = true;
            break;
          }
        }

        if (!flag) {
          ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
          critica.setChave(itemNfXml.getCodigoUnidade());
          critica.setDescricaoUnidadeMedida(itemNfXml.getCodigoUnidade());
          critica.setDescricaoDadoXml(itemNfXml.getCodigoUnidade());
          critica.setCasasDecimaisUnidadeMedida(itemNfXml.getDecimalQuantidade());
          critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA);
          getListCriticas().add(critica);
        }

      } else {
        getModel().getMapUnidades().put(itemNfXml.getCodigoUnidade(), unidadeMedida);
      }
    }


    // Products are cached by the code exactly as it appears in the file.
    Produto produto = getModel().getMapProdutos().get(itemNfXml.getCodigoProduto());

    if (produto == null) {

      // A code that already has a critique is skipped. If a product appears on several lines, only
      // the first line's order, quantity and price are recorded.
      for (ItemCriticaImportacaoXmlNfe criticaBarra : getListCriticas()) {
        if (criticaBarra.getChave().equals(itemNfXml.getCodigoProduto())) {
          return;
        }
      }


      // Lookup order is internal code, then EAN, then a packaging barcode resolved to its product
      // id.
      produto = ProdutoRN.getInstance().buscarPorCodigo(itemNfXml.getCodigoProduto());

      if (produto == null) {
        produto = ProdutoRN.getInstance().buscarPorEan(itemNfXml.getCodigoProduto());
      }

      if (produto == null) {
        Embalagem embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(itemNfXml.getCodigoProduto());
        if (embalagem != null) {
          produto = ProdutoRN.getInstance().buscarPorId(embalagem.getIdProduto());
        }
      }


      // Unresolved products are never put into the map, so later lines with the same code are
      // stopped by the critique check above.
      if (produto == null) {

        String descricaoDado = itemNfXml.getCodigoProduto() + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("") + Util.removerAcentos(itemNfXml.getNomeProduto());

        ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();

        critica.setOrdem(ordem);
        critica.setChave(itemNfXml.getCodigoProduto());
        // The editable description has its accents removed and is cut at the pattern match.
        critica.setDescricaoProdutoAlterada(getNomeProduto(Util.removerAcentos(itemNfXml.getNomeProduto())));

        TipoCriticaImportacaoXmlNfe tipoCritica = TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO;

        if (itemNfXml.getTributacao().toUpperCase().contains("")) {
          tipoCritica = TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO;
        }

        critica.setTipoCriticaImportacaoXmlNfe(tipoCritica);

        critica.setDescricaoDadoXml(descricaoDado);
        critica.setQuantidade(itemNfXml.getQuantidade());
        critica.setDescricaoUnidadeMedida(itemNfXml.getCodigoUnidade());
        critica.setPrecoAlterado(itemNfXml.getPrecoUnitario());
        critica.setCasasDecimaisPreco(itemNfXml.getDecimalPreco());
        critica.setTributacao(itemNfXml.getTributacao());
        critica.setAliquotaIcmsInterna(itemNfXml.getAliquota());

        // When association by reference is enabled, a product found by reference is proposed as
        // the ASSOCIAR action together with its code and name.
        if (getModel().isAssociarPorReferencia()) {

          produto = ProdutoRN.getInstance().buscarPorReferencia(itemNfXml.getCodigoProduto());

          if (produto != null) {
            critica.setAcaoEscolhida(TipoAcaoImportacaoXml.ASSOCIAR);
            critica.setIdAssociado(produto.getId());
            critica.setSolucao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") + produto.getCodigo() + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("") + produto.getNome());
          }
        }


        // As a fallback, the same three lookups are retried with leading zeros removed, for
        // example "000123" becomes "123".
        if (produto == null) {
          produto = ProdutoRN.getInstance().buscarPorCodigo(Util.tiraZerosDaFrente(itemNfXml.getCodigoProduto()));

          if (produto == null) {
            produto = ProdutoRN.getInstance().buscarPorEan(Util.tiraZerosDaFrente(itemNfXml.getCodigoProduto()));
          }

          if (produto == null) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(Util.tiraZerosDaFrente(itemNfXml.getCodigoProduto()));
            if (embalagem != null) {
              produto = ProdutoRN.getInstance().buscarPorId(embalagem.getIdProduto());
            }

          }

          if (produto != null) {

            // The fallback match is proposed only when the file's item name contains the product's
            // accent-free name. Otherwise the critique is left without a proposal.
            if (itemNfXml.getNomeProduto().contains(Util.removerAcentosPdv(produto.getNome()))) {
              critica.setAcaoEscolhida(TipoAcaoImportacaoXml.ASSOCIAR);
              critica.setIdAssociado(produto.getId());
              critica.setSolucao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") + produto.getCodigo() + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("") + produto.getNome());
            }

          }
        }

        // The critique is added even when an association was proposed, so the user still confirms
        // it.
        getListCriticas().add(critica);

      } else {
        // A product resolved without a critique is cached for later lines.
        getModel().getMapProdutos().put(itemNfXml.getCodigoProduto(), produto);
      }

    }
  }

  @Override
  protected void tratarRegistro(String regitro, String linha, int ordem) {

    if (regitro.equals(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))) {
      criticarProduto(ordem, linha);
    } else if (regitro.equals(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")) && (linha.length() >= 79)) {
      extrairMeioPagamento(linha);
    }

  }

  /**
   * Builds a new map from the full Finalizador list on every call, keyed by lowercase accent-free
   * name. When two names are the same after normalizing, the later one replaces the earlier.
   */
  private Map<String, Finalizador> getMapMeiosPagamento() {

    Map<String, Finalizador> mapMeio = new HashMap<String, Finalizador>();
    Iterator i$;
    Finalizador finalizador;

    for (i$ = FinalizadorRN.getInstance().buscarLista().iterator(); i$.hasNext();) {
      finalizador = (Finalizador) i$.next();
      mapMeio.put(Util.removerAcentos(finalizador.getNome().toLowerCase()), finalizador);
    }

    return mapMeio;
  }

  private Set<String> getCache() {
    if (this.cache == null) {
      this.cache = new HashSet();
    }

    return this.cache;
  }

  /**
   * Uses the first Finalizador whose normalized name contains the normalized payment name, or is
   * contained in it. For example "cartao" matches "Cartão Crédito", because "cartao credito"
   * contains "cartao". HashMap value order is unspecified, so when several names match, which one
   * wins is not fixed.
   */
  private void extrairMeioPagamento(String linha) {
    String meioPagamento = getExtrairAtoCotepe1704().extrairMeioPagamento(linha).getMeioPagamento();

    if (!getCache().contains(meioPagamento)) {
      // The name is cached before the exclusion check below, so an excluded name is also skipped
      // on every later line.
      getCache().add(meioPagamento);
      Iterator i$;
      Finalizador finalizador;
      Finalizador finalizadorAssociado = null;
      for (i$ = getMapMeiosPagamento().values().iterator(); i$.hasNext();) {
        finalizador = (Finalizador) i$.next();
        String nomeFinalizadorSistema = Util.removerAcentos(finalizador.getNome()).toLowerCase();
        String meioPagamentoAuxiliar = Util.removerAcentos(meioPagamento).toLowerCase();

        if (nomeFinalizadorSistema.contains(meioPagamentoAuxiliar) || meioPagamentoAuxiliar.contains(nomeFinalizadorSistema)) {
          finalizadorAssociado = finalizador;
          break;
        }
      }

      // One payment name is never added to the list, even when it matched a Finalizador.
      if (!meioPagamento.equalsIgnoreCase(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))) {
        getMeiosPagamento().add(new Object[]{meioPagamento, finalizadorAssociado});
      }
    }
  }

  @Override
  public void leArquivo(Malote malote, String nomeArquivo) throws UnicoMensagemUsuarioException {
    // The header has to be handled before the line pass, which is what drives tratarRegistro.
    getPrimeiraLinha(malote);
    leituraArquivo(malote);
  }

  public List<ItemCriticaImportacaoXmlNfe> getListCriticas() {
    if (this.listaCritica == null) {
      this.listaCritica = new ArrayList();
    }

    return this.listaCritica;
  }

  public List<Object[]> getMeiosPagamento() {
    if (this.meiosPagamento == null) {
      this.meiosPagamento = new ArrayList();
    }

    return this.meiosPagamento;
  }

  /**
   * Returns the input unchanged when the pattern does not match, and otherwise returns the text
   * before the match.
   */
  private String getNomeProduto(String nomePro) {
    String vlrRetorno = nomePro;
    Matcher matcher;

    if ((matcher = PATTERN_NOME_PRODUTO.matcher(vlrRetorno)).find()) {
      vlrRetorno = vlrRetorno.substring(0, matcher.start());
    }


    return vlrRetorno;
  }

  private String getTributacao(String tributacao) {

    if (getModel().isTotalizadorTributado(tributacao)) {
      return tributacao.contains("") ? "" : "";
    }

    // A totalizer that is not taxed loses its last character, for example "AB1" becomes "AB". An
    // empty value would throw here.
    return tributacao.substring(0, tributacao.length() - 1);
  }
}

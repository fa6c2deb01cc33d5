/*
 * Imports products from an external product service into the local catalog, for the session's
 * branch. Three branch properties (read into codigoCliente, cnpj and token) must be filled before
 * any remote call is made. Size grids are saved first, and colours, barcodes, prices and products
 * are fetched next. Each product is then split into one local Produto per colour price, with its
 * group hierarchy, size variations and barcodes. Only after every product is saved does a second
 * pass call atualizar on each remote product and each of its barcodes.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoCodigoBarraGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoCorGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoPrecoGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoCodigoBarraGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoPrecoGestor;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class IntegracaoGestor {

  /**
   * Runs the whole import in a fixed order, and any UnicoMensagemUsuarioException thrown by a save
   * stops it partway. Grids and products saved before the failure stay saved, and the atualizar
   * pass is never reached.
   */
  public void importar(Sessao sessao) throws UnicoMensagemUsuarioException {
    //Primeiro pega as cores e tamanhos
    //Depois, pega os códigos de barras e preços
    //Depois que tiver tudo busca os produtos
    //Depois de popular tudo, atualiza os produtos e seus códigos de barras
    final String codigoCliente = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 727));
    // The client code and cnpj are checked after the mask is removed, while the token is checked
    // as read. Each failure throws before any request is made.
    if (codigoCliente.isEmpty()) {
      throw new UnicoMensagemUsuarioException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
    }
    final String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 728));
    if (cnpj.isEmpty()) {
      throw new UnicoMensagemUsuarioException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
    }
    final String token = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 729);
    if (Util.stringNullOrEmpty(token)) {
      throw new UnicoMensagemUsuarioException(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
    }
    // Sizes are saved before products are read, because gravarVariacao later looks the Grade up by
    // code and skips the product when it is not found.
    final ConsultaProdutoCorGestor consultaCor = new IntegracaoGestorProdutoCor(codigoCliente, cnpj, token).importar();
    gravarTamanhos(sessao, new IntegracaoGestorProdutoTamanho(codigoCliente, cnpj, token).importar().getMapTamanhos());
    // The barcode integration object is kept because the final pass calls atualizar on it for each
    // barcode.
    final IntegracaoGestorProdutoCodigoBarra integracaoBarra = new IntegracaoGestorProdutoCodigoBarra(codigoCliente, cnpj, token);
    final ConsultaProdutoCodigoBarraGestor consultaBarra = integracaoBarra.importar();
    final ConsultaProdutoPrecoGestor consultaPreco = new IntegracaoGestorProdutoPreco(codigoCliente, cnpj, token).importar();
    final IntegracaoGestorProduto integracaoProduto = new IntegracaoGestorProduto(codigoCliente, cnpj, token);
    final ConsultaProdutoGestor listaProduto = integracaoProduto.importar();
    // Only the first inner list of the result is processed. When the result is null or empty, the
    // method returns after the grids were already saved.
    if (listaProduto == null || Util.listNullOrEmpty(listaProduto.getResult()) || Util.listNullOrEmpty(listaProduto.getResult().get(0))) {
      return;
    }
    final Map<String, String> mapCores = consultaCor.getMapCores();
    for (ProdutoGestor produto : listaProduto.getResult().get(0)) {
      // buscarPreco never returns an empty list, so each remote product yields at least one local
      // product, and one per colour price when prices exist.
      final List<ProdutoPrecoGestorAux> precos = buscarPreco(mapCores, consultaPreco.getPorProduto(produto.getProduto()));
      for (ProdutoPrecoGestorAux preco : precos) {
        // The local code is the remote product code followed by the colour code, so product 123
        // with colour 05 becomes 12305. With no colour it is just 123.
        String codigoProduto = produto.getProduto() + (!Util.stringNullOrEmpty(preco.getCodigoCor()) ? "".concat(preco.getCodigoCor()) : "");
        String nome = produto.getDescricao() + (!Util.stringNullOrEmpty(preco.getDescricaoCor()) ? ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("").concat(preco.getDescricaoCor()) : "");
        // Looking up by the built code reuses the saved product on later runs, so a re-import
        // updates it instead of creating a duplicate.
        Produto p = ProdutoRN.getInstance().buscarPorCodigoGestor(codigoProduto);
        if (p == null) {
          p = new Produto();
        }
        p.setCodigo(codigoProduto);
        p.setCodigoProdutoGestor(codigoProduto);
        p.setReferencia(codigoProduto);
        p.setNome(nome);
        p.setNomeEcf(nome);
        p.setObservacao(produto.getObservacao());
        p.setPeso(produto.getPesoBruto());
        p.setPesoLiquido(produto.getPesoLiquido());
        p.setAliquotaIcmsInterna(produto.getFiscoICMSNoEstado());
        p.setPercentualReducaoICMS(produto.getFiscoReducaoContribuinte());
        // A null or zero in-state ICMS rate marks the product as exempt. Any other value marks it
        // as fully taxed.
        if (!Util.bigDecimalNullOrZero(produto.getFiscoICMSNoEstado())) {
          p.setSituacaoTributaria(CstICMS.TRIBUTADO_INTEGRALMENTE);
          p.setTributacao(TributacaoProduto.TRIBUTADO.getId());
        } else {
          p.setSituacaoTributaria(CstICMS.ISENTA);
          p.setTributacao(TributacaoProduto.ISENTO.getId());
        }
        p.setCstPis(EnumUtils.getPorId(CstPisCofins.class, produto.getcSTPISCOFINS()));
        p.setAliquotaPis(produto.getpISDiferenciado());
        p.setAliquotaCofins(produto.getcOFINSDiferenciado());
        Unidademedida unidadeMedida;
        // The unit and NCM are only set when found locally. Otherwise an existing product keeps
        // its previous values.
        if (!Util.stringNullOrEmpty(produto.getUnidade()) && (unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(produto.getUnidade())) != null) {
          p.setIdUnidadeMedida(unidadeMedida.getId());
          p.setUnidadeMedida(unidadeMedida.getCodigo());
        }
        Ncm ncm;
        if (!Util.stringNullOrEmpty(produto.getnCM()) && (ncm = NcmRN.getInstance().buscarNcm(produto.getnCM(), "")) != null) {
          p.setIdNcm(ncm.getId());
          p.setNcm(ncm.getCodigo());
        }
        // When prices come from per-branch formation, the whole list is replaced by a single entry
        // for the session's branch holding this colour's price.
        if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
          p.setFormacaoPrecosPorFilial(Collections.singletonList(new FormacaoPrecoProduto(sessao.getIdFilial(), preco.getPreco())));
        }
        p.setPreco(preco.getPreco());
        p.setIdHierarquia(gravarGrupo(sessao, produto));
        // 0 para produto sem id, 1 para produto já existente
        ProdutoRN.getInstance().gravar(Util.longNullOuZero(p.getId()) ? 0 : 1, p, sessao);
        // Variations and barcodes are saved after gravar because both read p.getId(). Barcodes are
        // filtered by the remote product and this colour code.
        gravarVariacao(sessao, p, produto.getCodGrade(), produto.getTamanhos());
        gravarCodigosBarra(sessao, p, consultaBarra.getPorProdutoCor(produto.getProduto(), preco.getCodigoCor()));
      }
    }
    // The second pass runs only once every product and barcode was saved without an exception. It
    // covers each remote product once, not once per colour.
    for (ProdutoGestor produtoAtualizar : listaProduto.getResult().get(0)) {
      integracaoProduto.atualizar(produtoAtualizar.getProduto());
      final List<ProdutoCodigoBarraGestor> listaBarra = consultaBarra.getPorProduto(produtoAtualizar.getProduto());
      if (!Util.listNullOrEmpty(listaBarra)) {
        for (ProdutoCodigoBarraGestor codigoAtualizar : listaBarra) {
          integracaoBarra.atualizar(codigoAtualizar.getBarra());
        }
      }
    }
  }

  /**
   * Builds a two-level group hierarchy and returns the child's id. The parent is found by name and
   * created with the next top-level code. The child is found by name under that parent's code, and
   * when new it gets the next code below the parent.
   */
  private Long gravarGrupo(Sessao sessao, ProdutoGestor produto) throws UnicoMensagemUsuarioException {
    final String nomePai = produto.getGrupo() + ImportadorXmlNfce.IiIIiiiiiiIiiI("");
    HierarquiaGrupoProduto pai = HierarquiaGrupoProdutoRN.getInstance().buscarPorNome(nomePai);
    if (pai == null) {
      pai = new HierarquiaGrupoProduto();
      pai.setCodigo(HierarquiaGrupoProdutoRN.getInstance().incrementaCodigo());
      pai.setNome(nomePai);
      HierarquiaGrupoProdutoRN.getInstance().gravar(0, pai, sessao);
    }
    final String nomeFilho = produto.getSubGrupo() + ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("");
    HierarquiaGrupoProduto filho = HierarquiaGrupoProdutoRN.getInstance().buscarPorNomeCodigoPai(nomeFilho, pai.getCodigo());
    if (filho == null) {
      filho = new HierarquiaGrupoProduto();
      filho.setCodigo(HierarquiaGrupoProdutoRN.getInstance().incrementaCodigo(pai.getCodigo()));
      filho.setNome(nomeFilho);
      HierarquiaGrupoProdutoRN.getInstance().gravar(0, filho, sessao);
    }
    return filho.getId();
  }

  /**
   * Creates one Grade per map entry whose built code does not exist yet. A grid that already
   * exists is left as is, so new sizes in the map are not added to it.
   */
  private void gravarTamanhos(Sessao sessao, Map<String, List<String>> mapTamanhos) throws UnicoMensagemUsuarioException {
    for (Map.Entry<String, List<String>> grade : mapTamanhos.entrySet()) {
      // Each key must split into at least two parts. The first part builds the grid code and the
      // second is used as the description.
      final String[] key = grade.getKey().split(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
      Grade g = null;
      String codigo = ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("") + key[0];
      String descricao = key[1];
      if ((g = GradeRN.getInstance().buscarPorCodigo(codigo)) == null) {
        g = new Grade();
        g.setCodigo(codigo);
        g.setDescricao(descricao);
        List<GradeValor> valores = new ArrayList<>();
        for (String valor : grade.getValue()) {
          // The order of each value is its first index in the list. For [P, M, P] the orders are
          // 0, 1, 0.
          valores.add(new GradeValor(null, grade.getValue().indexOf(valor), valor));
        }
        g.setValores(valores);
        GradeRN.getInstance().gravar(0, g, sessao);
      }
    }
  }

  /**
   * Links the saved product to the grid whose built code ends in codGrade, using only the sizes
   * from tamanhos that exist in that grid. When no grid is found the product gets no variation.
   */
  private void gravarVariacao(Sessao sessao, Produto produto, String codGrade, String tamanhos) throws UnicoMensagemUsuarioException {
    // Read before the variations are rewritten, and passed to gravaVariacaoGradePadrao as 1 or 0.
    final boolean variacaoPropriedade = VariacaoRN.getInstance().isVariacaoAtiva(produto.getId());
    final Grade g = GradeRN.getInstance().buscarPorCodigo(ImportadorXmlNfce.IiIIiiiiiiIiiI("") + codGrade);
    if (g == null) {
      return;
    }
    produto.setIdGradeColuna(g.getId());
    List<GradeValor> valores = GradeValorRN.getInstance().buscaPorIdGrade(g.getId());
    List<GradeValor> valoresProduto = new ArrayList<>();
    for (String value : tamanhos.split(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))) {
      // Sizes are matched case-insensitively against the grid's values. Sizes missing from the
      // grid are dropped without error.
      GradeValor tamanho = valores.stream().filter(v -> v.getValor().equalsIgnoreCase(value)).findFirst().orElse(null);
      if (tamanho != null) {
        valoresProduto.add(tamanho);
      }
    }
    VariacaoRN.getInstance().gravaVariacaoGradePadrao(sessao, produto, new ArrayList<>(), valoresProduto, variacaoPropriedade ? 1 : 0, false);
  }

  /**
   * Adds each remote barcode not yet stored for this product, placing it at the variation cell
   * that matches its size.
   */
  private void gravarCodigosBarra(Sessao sessao, Produto produto, List<ProdutoCodigoBarraGestor> porProdutoCor) throws UnicoMensagemUsuarioException {
    if (Util.listNullOrEmpty(porProdutoCor)) {
      return;
    }
    final List<Variacao> variacoes = VariacaoRN.getInstance().buscarListaPorIdProduto(produto.getId());
    for (ProdutoCodigoBarraGestor item : porProdutoCor) {
      ProdutoEan codigoBarra = null;
      if ((codigoBarra = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), item.getBarra())) != null) {
        continue;
      }
      Variacao vcolunas = null;
      Variacao vlinhas = null;
      // The column is the COLUNA variation whose description equals the barcode's size, ignoring
      // case. The row is the last LINHA variation in the list.
      for (Variacao variacao : variacoes) {
        if (TipoVariacao.TIPO_COLUNA.equals(variacao.getTipo()) && item.getTamanho().equalsIgnoreCase(variacao.getDescricao())) {
          vcolunas = variacao;
          continue;
        }
        if (TipoVariacao.TIPO_LINHA.equals(variacao.getTipo())) {
          vlinhas = variacao;
        }
      }
      // A barcode whose size has no column, or a product with no row variation, is skipped without
      // a record.
      if (vlinhas != null && vcolunas != null) {
        // The position packs row and column as column order plus (row order − 1) × 100. Column 3
        // in row 2 gives 3 + 100 = 103.
        int posicao = vcolunas.getOrdem() + ((vlinhas.getOrdem() - 1) * 100);
        codigoBarra = new ProdutoEan();
        codigoBarra.setIdProduto(produto.getId());
        codigoBarra.setEan(item.getBarra());
        codigoBarra.setVariacao(posicao);
        codigoBarra.setDescricaoVariacao(vcolunas.getDescricao());
        // When the session or its user is missing, the record is saved with user id 0.
        codigoBarra.setIdUsuarioAtivo(sessao != null && sessao.getUsuario() != null ? sessao.getUsuario().getId() : 0L);
        codigoBarra.setDataUltimoAtivo(DataHoraFactory.getDataHora());
        codigoBarra.setInativo(EnumSimNao.NAO.getId());
        ProdutoEanRN.getInstance().gravar(0, codigoBarra, sessao);
      }
    }
  }

  /**
   * Turns a product's remote prices into one entry per colour, holding the colour code, its
   * description from the colour map and the price.
   */
  private List<ProdutoPrecoGestorAux> buscarPreco(Map<String, String> cores, List<ProdutoPrecoGestor> precos) {
    if (Util.listNullOrEmpty(precos)) {
      // With no prices, the product still gets a single entry with an empty colour and a price
      // parsed from a fixed string. The code and name then stay without a colour suffix.
      return Collections.singletonList(new ProdutoPrecoGestorAux("", "", new BigDecimal(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""))));
    }
    List<ProdutoPrecoGestorAux> retorno = new ArrayList<>();
    for (ProdutoPrecoGestor preco : precos) {
      // A colour missing from the map gives a null description, so the name gets no colour suffix.
      // A null or zero preco1 falls back to a price parsed from a fixed string.
      retorno.add(new ProdutoPrecoGestorAux(preco.getCor(), cores.get(preco.getCor()), !Util.bigDecimalNullOrZero(preco.getPreco1()) ? preco.getPreco1() : new BigDecimal(ImportadorXmlNfce.IiIIiiiiiiIiiI(""))));
    }
    return retorno;
  }
}

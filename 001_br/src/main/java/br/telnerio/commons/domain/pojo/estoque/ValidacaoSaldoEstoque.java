/*
 * Gathers the inputs of a stock-balance check for one item of a document. The constructor fixes
 * the negative-stock behaviour setting and the full item list. One of the setDados methods then
 * loads the item's product, unit, packaging, kit type, branch, stock location, quantity, lots and
 * variations, along with the fields specific to its source: a DAV, an OS, a nota fiscal, a generic
 * operation or a stock adjustment. Each setDados call overwrites only the fields it names, so
 * source fields it skips keep values from earlier calls on the same instance. Static helpers at
 * the end turn an Object into a String.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

import java.math.BigDecimal;
import java.util.List;

public class ValidacaoSaldoEstoque {
  private Long idProduto;

  /**
   * tipoKit, indexItem and the negative-stock setting are ints, so they read 0 until set; what
   * each code means is left to whoever reads them.
   */
  private int tipoKit;

  private Long idUnidadeMedida;

  private Long idEmbalagem;

  private Long idFilialParaConsultaSaldo;

  private Long idLocalEstoque;

  private Long idDavOriginal;

  /**
   * Both lists use ? extends wildcards, so nothing but null can be added through these references.
   * The field holds the caller's own list reference, so changes the caller makes to that list show
   * up here.
   */
  private List<? extends AbstractPojo> listaItens;

  private List<? extends AbstractItemLote> lotesItemVendido;

  private String variacoes;

  private BigDecimal quantidade;

  private int indexItem;

  /**
   * Starts at zero, and only setDadosNotaFiscal or its own setter replace it; a null passed to
   * either replaces the zero default with null.
   */
  private BigDecimal quantidadeAnteriorParaIgnorar = BigDecimal.ZERO;

  private NaturezaOperacao cfop;

  private Long idOS;

  private int configuracaoComportamentoEstoqueNegativo;

  private NotaFiscal notaFiscal;

  private AjusteEstoque ajusteEstoque;

  /**
   * This is the only constructor, so each instance must get the item list and the negative-stock
   * setting up front; per-item data comes later through a setDados method.
   */
  public ValidacaoSaldoEstoque(int configuracaoComportamentoEstoqueNegativo, List<? extends AbstractPojo> listaItens) {
    this.listaItens = listaItens;
    this.configuracaoComportamentoEstoqueNegativo = configuracaoComportamentoEstoqueNegativo;
  }

  /**
   * Takes idDavOriginal as its first parameter, while setDadosOperacao takes the same id last.
   * Since many parameters here are Long, a call with arguments in the wrong order still compiles.
   */
  public void setDadosDav(Long idDavOriginal, NaturezaOperacao cfop, Long idFilialParaConsultaSaldo, Long idLocalEstoque,
          int indexItem, Long idProduto, Long idUnidadeMedida, Long idEmbalagem, int tipoKit, BigDecimal quantidade,
          List<? extends AbstractItemLote> lotesItemVendido, String variacoes) {
    this.idDavOriginal = idDavOriginal;
    this.idProduto = idProduto;
    this.tipoKit = tipoKit;
    this.idUnidadeMedida = idUnidadeMedida;
    this.idEmbalagem = idEmbalagem;
    this.idFilialParaConsultaSaldo = idFilialParaConsultaSaldo;
    this.idLocalEstoque = idLocalEstoque;
    this.lotesItemVendido = lotesItemVendido;
    this.variacoes = variacoes;
    this.quantidade = quantidade;
    this.indexItem = indexItem;
    this.cfop = cfop;
  }

  /**
   * Has the same shape as setDadosDav but records idOS instead, leaving idDavOriginal as it was.
   */
  public void setDadosOS(Long idOS, NaturezaOperacao cfop, Long idFilialParaConsultaSaldo, Long idLocalEstoque,
          int indexItem, Long idProduto, Long idUnidadeMedida, Long idEmbalagem, int tipoKit, BigDecimal quantidade,
          List<? extends AbstractItemLote> lotesItemVendido, String variacoes) {
    this.idOS = idOS;
    this.idProduto = idProduto;
    this.tipoKit = tipoKit;
    this.idUnidadeMedida = idUnidadeMedida;
    this.idEmbalagem = idEmbalagem;
    this.idFilialParaConsultaSaldo = idFilialParaConsultaSaldo;
    this.idLocalEstoque = idLocalEstoque;
    this.lotesItemVendido = lotesItemVendido;
    this.variacoes = variacoes;
    this.quantidade = quantidade;
    this.indexItem = indexItem;
    this.cfop = cfop;
  }

  /**
   * This is the only loader that sets notaFiscal and quantidadeAnteriorParaIgnorar. It fills the
   * same shared fields as setDadosDav, but it touches neither the DAV id nor the OS id.
   */
  public void setDadosNotaFiscal(NotaFiscal nota, NaturezaOperacao cfop, Long idFilialParaConsultaSaldo,
          Long idLocalEstoque, int indexItem, Long idProduto, Long idUnidadeMedida, Long idEmbalagem, int tipoKit,
          BigDecimal quantidade, List<? extends AbstractItemLote> lotesItemVendido, String variacoes,
          BigDecimal quantidadeAnteriorParaIgnorar) {
    this.idProduto = idProduto;
    this.tipoKit = tipoKit;
    this.idUnidadeMedida = idUnidadeMedida;
    this.idEmbalagem = idEmbalagem;
    this.idFilialParaConsultaSaldo = idFilialParaConsultaSaldo;
    this.idLocalEstoque = idLocalEstoque;
    this.lotesItemVendido = lotesItemVendido;
    this.variacoes = variacoes;
    this.quantidade = quantidade;
    this.indexItem = indexItem;
    this.quantidadeAnteriorParaIgnorar = quantidadeAnteriorParaIgnorar;
    this.cfop = cfop;
    this.notaFiscal = nota;
  }

  /**
   * Stores cfop and idDavOriginal as setDadosDav does, but takes the id as its last argument.
   */
  public void setDadosOperacao(NaturezaOperacao cfop, Long idFilialParaConsultaSaldo, Long idLocalEstoque, int indexItem,
          Long idProduto, Long idUnidadeMedida, Long idEmbalagem, int tipoKit, BigDecimal quantidade,
          List<? extends AbstractItemLote> lotesItemVendido, String variacoes, Long idDavOriginal) {
    this.idProduto = idProduto;
    this.tipoKit = tipoKit;
    this.idUnidadeMedida = idUnidadeMedida;
    this.idEmbalagem = idEmbalagem;
    this.idFilialParaConsultaSaldo = idFilialParaConsultaSaldo;
    this.idLocalEstoque = idLocalEstoque;
    this.lotesItemVendido = lotesItemVendido;
    this.variacoes = variacoes;
    this.quantidade = quantidade;
    this.indexItem = indexItem;
    this.cfop = cfop;
    this.idDavOriginal = idDavOriginal;
  }

  /**
   * Stores the adjustment but takes no cfop, so cfop keeps any earlier value, or stays null on a
   * fresh instance.
   */
  public void setDadosAjusteEstoque(AjusteEstoque ajuste, Long idFilialParaConsultaSaldo, Long idLocalEstoque,
          int indexItem, Long idProduto, Long idUnidadeMedida, Long idEmbalagem, int tipoKit, BigDecimal quantidade,
          List<? extends AbstractItemLote> lotesItemVendido, String variacoes) {
    this.idProduto = idProduto;
    this.tipoKit = tipoKit;
    this.idUnidadeMedida = idUnidadeMedida;
    this.idEmbalagem = idEmbalagem;
    this.idFilialParaConsultaSaldo = idFilialParaConsultaSaldo;
    this.idLocalEstoque = idLocalEstoque;
    this.lotesItemVendido = lotesItemVendido;
    this.variacoes = variacoes;
    this.quantidade = quantidade;
    this.indexItem = indexItem;
    this.ajusteEstoque = ajuste;
  }

  public Long getIdProduto() {
    return this.idProduto;
  }

  public void setIdProduto(Long idProduto) {
    this.idProduto = idProduto;
  }

  public int getTipoKit() {
    return this.tipoKit;
  }

  public void setTipoKit(int tipoKit) {
    this.tipoKit = tipoKit;
  }

  public Long getIdUnidadeMedida() {
    return this.idUnidadeMedida;
  }

  public void setIdUnidadeMedida(Long idUnidadeMedida) {
    this.idUnidadeMedida = idUnidadeMedida;
  }

  public Long getIdEmbalagem() {
    return this.idEmbalagem;
  }

  public void setIdEmbalagem(Long idEmbalagem) {
    this.idEmbalagem = idEmbalagem;
  }

  public Long getIdFilialParaConsultaSaldo() {
    return this.idFilialParaConsultaSaldo;
  }

  public void setIdFilialParaConsultaSaldo(Long idFilialParaConsultaSaldo) {
    this.idFilialParaConsultaSaldo = idFilialParaConsultaSaldo;
  }

  public Long getIdLocalEstoque() {
    return this.idLocalEstoque;
  }

  public void setIdLocalEstoque(Long idLocalEstoque) {
    this.idLocalEstoque = idLocalEstoque;
  }

  public Long getIdDavOriginal() {
    return this.idDavOriginal;
  }

  public void setIdDavOriginal(Long idDavOriginal) {
    this.idDavOriginal = idDavOriginal;
  }

  public List<? extends AbstractPojo> getListaItens() {
    return this.listaItens;
  }

  public void setListaItens(List<? extends AbstractPojo> listaItens) {
    this.listaItens = listaItens;
  }

  public List<? extends AbstractItemLote> getLotesItemVendido() {
    return this.lotesItemVendido;
  }

  public void setLotesItemVendido(List<? extends AbstractItemLote> lotesItemVendido) {
    this.lotesItemVendido = lotesItemVendido;
  }

  public String getVariacoes() {
    return this.variacoes;
  }

  public void setVariacoes(String variacoes) {
    this.variacoes = variacoes;
  }

  public BigDecimal getQuantidade() {
    return this.quantidade;
  }

  public void setQuantidade(BigDecimal quantidade) {
    this.quantidade = quantidade;
  }

  public int getIndexItem() {
    return this.indexItem;
  }

  public void setIndexItem(int indexItem) {
    this.indexItem = indexItem;
  }

  public BigDecimal getQuantidadeAnteriorParaIgnorar() {
    return this.quantidadeAnteriorParaIgnorar;
  }

  public void setQuantidadeAnteriorParaIgnorar(BigDecimal quantidadeAnteriorParaIgnorar) {
    this.quantidadeAnteriorParaIgnorar = quantidadeAnteriorParaIgnorar;
  }

  public NaturezaOperacao getCfop() {
    return this.cfop;
  }

  public void setCfop(NaturezaOperacao cfop) {
    this.cfop = cfop;
  }

  public Long getIdOS() {
    return this.idOS;
  }

  public void setIdOS(Long idOS) {
    this.idOS = idOS;
  }

  public int getConfiguracaoComportamentoEstoqueNegativo() {
    return this.configuracaoComportamentoEstoqueNegativo;
  }

  public void setConfiguracaoComportamentoEstoqueNegativo(int configuracaoComportamentoEstoqueNegativo) {
    this.configuracaoComportamentoEstoqueNegativo = configuracaoComportamentoEstoqueNegativo;
  }

  public NotaFiscal getNotaFiscal() {
    return this.notaFiscal;
  }

  public void setNotaFiscal(NotaFiscal notaFiscal) {
    this.notaFiscal = notaFiscal;
  }

  public AjusteEstoque getAjusteEstoque() {
    return this.ajusteEstoque;
  }

  public void setAjusteEstoque(AjusteEstoque ajusteEstoque) {
    this.ajusteEstoque = ajusteEstoque;
  }

  // Decodifica o texto aplicando XOR com duas chaves alternadas, do último caractere para o primeiro
  public static String decodificarTexto(final Object object) {
    // Casts its argument, so a non-String throws ClassCastException and null throws
    // NullPointerException at length().
    final String texto = (String)object;
    final int length = texto.length();
    final char[] characters = new char[length];
    // Which key a position gets depends on its distance from the end, not from the start. For
    // length 3, indexes 2 and 0 use 71 and index 1 uses 57; for length 4, indexes 3 and 1 use 71
    // and indexes 2 and 0 use 57.
    final int xorKey1 = 57;
    final int xorKey2 = 71;
    int index = length - 1;
    while (index >= 0) {
      characters[index] = (char)(texto.charAt(index) ^ xorKey2);
      --index;
      // Needed for odd lengths, where the step with key 71 uses up index 0 and a second step would
      // read index -1.
      if (index < 0) {
        break;
      }
      characters[index] = (char)(texto.charAt(index) ^ xorKey1);
      --index;
    }
    // XOR with the same key undoes itself, so passing the result back through this method restores
    // the input.
    return new String(characters);
  }

  /**
   * Returns its argument cast to String with no transformation; decode and decodificar below do
   * exactly the same.
   */
  public static String IiIIiiiiiiIiiI(Object texto) {
    return (String) texto;
  }

  public static String decode(Object texto) {
    return (String) texto;
  }

  public static String decodificar(Object texto) {
    return (String) texto;
  }
}

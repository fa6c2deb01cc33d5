/*
 * Fills the inherited mapColunas with twelve keyed lists of strings, and answers
 * getColunaHashTabela with one fixed call. The constructor calls twelve private add methods in a
 * set order. Each one builds a new list, appends entries in a fixed order and stores the list
 * under one key. Both the keys and most entries come from IiIIiiiiiiIiiI calls on one of the two
 * imported classes; the rest are literal strings. getInstance hands out one shared instance, built
 * when the class is initialized.
 */
package evdemex;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.util.ArrayList;
import java.util.List;

public class HashPafNfce extends HashPafEcfOuNfce
{
  /**
   * Built during class initialization, so the constructor and all twelve add calls finish before
   * getInstance can first return. The JVM's class-initialization locking makes that one-time setup
   * visible to every thread.
   */
  private static final HashPafNfce instance = new HashPafNfce();
  public static final String VERSAO = "";
  
  /**
   * Always returns the one static instance. The constructor is still public, so other code can
   * create more instances, and each of them repeats the twelve add calls.
   */
  public static HashPafNfce getInstance() {
    return instance; }
  
  /**
   * Java runs the superclass constructor before this body. mapColunas must therefore already be
   * non-null here, or the first put throws a NullPointerException. The calls below fix the order
   * in which the puts happen.
   */
  public HashPafNfce() {
    addMeioPagamento();
    addProduto();
    addSaldoEstoquePaf();
    addDav();
    addDavItem();
    addOrdemServico();
    addOrdemServicoItem();
    addDavItemLog();
    addContaCliente();
    addContaClienteItem();
    addOperacao();
    addItem();
  }
  
  private void addMeioPagamento() {
    // Entries keep the order of the add calls, so inserting or removing one shifts the index of
    // every later entry. This list ends up with six entries, and the literal strings sit at
    // positions one and four, counting from one.
    List<String> l = new ArrayList();
    
    // A literal empty string is stored as a real entry and counts toward the list's size and
    // positions.
    l.add("");
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add("");
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    // The put happens only after the list is complete, so this method never stores a partly filled
    // list.
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addProduto() {
    // Eighteen entries: one, then two, then a literal at position four, then fourteen that
    // alternate between the two helpers, starting with TcRetCancelamentoNfse1.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add("");
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addSaldoEstoquePaf() {
    // Eight entries, with literals at positions five and eight. Unlike the two lists before it,
    // this one is keyed through the AbstractRegraNegocio helper.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    
    l.add("");
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    
    l.add("");
    
    mapColunas.put(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addDav() {
    // Seven entries, with literals at positions two, three and five.
    List<String> l = new ArrayList();
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add("");
    l.add("");
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add("");
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addDavItem() {
    // Eighteen entries with one literal, at position six. This is the same shape as the list built
    // in addOrdemServicoItem, so a change to the layout here probably needs the matching change
    // there.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add("");
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addOrdemServico() {
    // Seven entries, with literals at positions two and five.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add("");
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add("");
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addOrdemServicoItem() {
    // Eighteen entries with one literal at position six, laid out like addDavItem: one entry, four
    // alternating entries, the literal, then twelve alternating entries.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add("");
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addDavItemLog() {
    // Sixteen entries with one literal, at position five. The eleven entries after it alternate
    // between the helpers, starting with AbstractRegraNegocio.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    
    l.add("");
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addContaCliente() {
    // Six entries with one literal, at position two.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add("");
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addContaClienteItem() {
    // Eleven entries, with literals at positions two, four and seven. This list is keyed through
    // the AbstractRegraNegocio helper.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add("");
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add("");
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add("");
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addOperacao() {
    // Thirteen entries with one literal, at position two. The twelve entries after it alternate
    // between the helpers, starting with AbstractRegraNegocio.
    List<String> l = new ArrayList();
    
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    
    l.add("");
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), l);
  }
  
  private void addItem() {
    // Eighteen entries, with literals at positions two and six. Like addSaldoEstoquePaf and
    // addContaClienteItem, this list is keyed through the AbstractRegraNegocio helper.
    List<String> l = new ArrayList();
    
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    
    l.add("");
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add("");
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    l.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    l.add(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    
    mapColunas.put(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), l);
  }
  
  /**
   * Overrides the superclass method. Whatever table name is passed in, the result comes from the
   * same helper call with the same constant argument.
   */
  @Override
  public String getColunaHashTabela(String nomeTabela) {
    // nomeTabela is never read, so a null or unknown name gets the same result as any other name.
    return TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
  }
}

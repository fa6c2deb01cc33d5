/*
 * Decides, when a payment condition changes, whether item prices are recalculated, and reports the
 * decision through two abstract hooks that subclasses implement. The constructor runs the whole
 * comparison at once, so recalcularItens or naoRecalcular is called before the subclass's field
 * initializers and constructor body have run. A change either recalculates, keeps the prices, or
 * only swaps the condition, and the last choice can require a supervisor's password. The file also
 * holds a fixed-key character routine and several methods that return their argument as is.
 */
package br.telnerio.desktop.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.Login;
import br.telnerio.desktop.tooltip.MensagemSistema;

public abstract class CondicaoPagamentoComparacao
{
  /**
   * Code 3 is assigned only inside this class and never comes from a dialog here. Codes -1 and 1
   * both lead to naoRecalcular.
   */
  private static final int OPCAO_SEM_ESCOLHA = -1;
  private static final int OPCAO_RECALCULAR = 0;
  private static final int OPCAO_NAO_RECALCULAR = 1;
  private static final int OPCAO_APENAS_ALTERAR_CONDICAO_PAGAMENTO = 2;
  private static final int OPCAO_APENAS_ALTERAR_CONDICAO_PAGAMENTO_SEM_PEDIR_USUARIO = 3;
  
  public CondicaoPagamentoComparacao(Long idCondicaoAtual, Long idCondicaoNova, boolean condicional, int opcao)
    throws UnicoMensagemUsuarioException
  {
    comparar(idCondicaoAtual, idCondicaoNova, condicional, opcao);
  }
  
  private void comparar(Long idCondicaoAtual, Long idCondicaoNova, boolean condicional, int opcao)
    throws UnicoMensagemUsuarioException
  {
    Long idAtual = idCondicaoAtual;
    // When there is no current condition or the id is unchanged, nothing happens and neither hook
    // is called.
    if ((idAtual != null) && (!idAtual.equals(idCondicaoNova)))
    {
      CondicaoPagamento condicaoPagamento = CacheSistema.getInstance().getCondicaoPagamento(idCondicaoNova);
      CondicaoPagamento condicaoPagamento1 = CacheSistema.getInstance().getCondicaoPagamento(idAtual);
      
      int resultado;
      if (condicional)
      {
        // Condition 18 skips the factor comparison. With it, or with equal factors, the condition
        // is swapped without asking (code 3). Otherwise property 659 of the branch decides between
        // showing a three-choice dialog and recalculating straight away.
        if ((opcao != 18) && (
          !CondicaoPagamentoCommonRN.getInstance().isFatorCondicaoPagamentoIgual(condicaoPagamento1, condicaoPagamento)))
        {
          if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 659))
          {
            resultado = MensagemSistema.showMensagemEscolha(TemaCorUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 0, new String[] { TemaCorUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 
              TemaCorUtil.IIiiIiiiiIIii("") });
          }
          else {
            resultado = OPCAO_RECALCULAR;
          }
        }
        else {
          resultado = OPCAO_APENAS_ALTERAR_CONDICAO_PAGAMENTO_SEM_PEDIR_USUARIO;
        }
      }
      else {
        // Outside the conditional case only a two-choice dialog is shown, and its result is used
        // as given.
        resultado = MensagemSistema.showMensagemEscolha(ConsultaPreco.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 0, new String[] { ConsultaPreco.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii("") });
      }
      if ((resultado != OPCAO_NAO_RECALCULAR) && 
      
        (resultado != OPCAO_SEM_ESCOLHA))
      {
        Usuario usuario = null;
        if (resultado == OPCAO_APENAS_ALTERAR_CONDICAO_PAGAMENTO) {
          usuario = chamaJanelaUsuario(Contexto.getInstance().getUsuario());
        }
        // Only a conditional change with code 0 passes true. Examples: conditional with code 3
        // gives recalcularItens(false, null); code 2 gives false with the supervisor;
        // non-conditional with code 0 gives false with null.
        recalcularItens((condicional) && (resultado == OPCAO_RECALCULAR), usuario);
      }
      else
      {
        naoRecalcular();
      }
    }
  }
  
  /**
   * If the current user is already a supervisor (flag 1), that user is returned with no dialog.
   * Otherwise the method asks for a password and returns the user it identifies only if that user
   * is a supervisor.
   */
  private Usuario chamaJanelaUsuario(Usuario usuario)
    throws UnicoMensagemUsuarioException
  {
    Usuario usuarioAtual = usuario;
    if (usuarioAtual.getSupervisor().intValue() == 1) {
      return usuarioAtual;
    }
    Login login = new Login(( -5 ^  -4) != 0, ConsultaPreco.IIiiIiiiiIIii(""));
    login.setTitle(TemaCorUtil.IIiiIiiiiIIii(""));
    login.setApenasVerificarSenha(true);
    login.setVisible(( -3 ^  -2) != 0);
    Usuario usuarioSupervisor = UsuarioRN.getInstance().buscarPorId(login.getIdUsuario());
    if (usuarioSupervisor != null)
    {
      if (usuarioSupervisor.getSupervisor().intValue() == 1) {
        return usuarioSupervisor;
      }
      // naoRecalcular runs before each throw, so the subclass is told not to recalculate even
      // though the exception then leaves the constructor.
      naoRecalcular();
      throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
    }
    naoRecalcular();
    throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
  }
  
  /**
   * The flag is true only for a conditional change where recalculation was chosen or property 659
   * is off. The user is non-null only when a supervisor approved code 2.
   */
  public abstract void recalcularItens(boolean paramBoolean, Usuario paramUsuario)
    throws UnicoMensagemUsuarioException;
  
  /**
   * Called when the condition changed but no recalculation follows, and also just before the
   * supervisor check throws.
   */
  public abstract void naoRecalcular();
  
  // Alterna duas chaves fixas, do último caractere para o primeiro.
  public static String decodificar(Object texto)
  {
    // Example with four characters: index 3 is XORed with 5, index 2 with 29, index 1 with 5 and
    // index 0 with 29. The output always has the same length as the input.
    int chaveB = 63;
    String entrada = (String) texto;
    int pos = entrada.length() - 1;
    char[] saida = new char[entrada.length()];
    int chaveA = 29;
    for (int chaveC = 5; pos >= 0;)
    {
      int atual = pos--;
      saida[atual] = (char)(entrada.charAt(atual) ^ chaveC);
      if (pos < 0) {
        break;
      }
      atual = pos--;
      saida[atual] = (char)(entrada.charAt(atual) ^ chaveA);
    }
    return new String(saida);
  }

    /**
     * This method and the four after it return the argument cast to String, unchanged. A
     * non-String argument throws ClassCastException, and null is returned as null.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String literal(Object texto) {
        return (String) texto;
    }
}

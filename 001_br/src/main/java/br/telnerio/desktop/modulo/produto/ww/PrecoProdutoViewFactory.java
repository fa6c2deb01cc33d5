/*
 * Builds the product pricing windows, picking a margin-of-contribution, markup or markdown variant
 * by pricing mode. Three factories read that mode for the current context's filial through
 * PrecoProdutoRN, while getPrecoProdutoTransacao takes it from the caller. Each returns null when
 * the mode matches none of the three. decifrarTexto maps a string to one of equal length by XOR
 * against a key drawn from its caller.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class PrecoProdutoViewFactory {

    /**
     * Opens the readjustment form of the batch window: it passes OrigemPrecificacao.REAJUSTE and a
     * null product list, where getJanelaPrecificacaoEmLote passes LOTE and the caller's ids.
     */
    public static JanelaTransacao<?> getJanelaTransacaoReajuste(String titulo, GestaoCustoPrecoJanela gestaoCustoPreco, ComandoGestaoPreco comandoPrecificacaoRapida) throws UnicoMensagemUsuarioException {
            
        ModoCalculoPreco tipoCalculoPreco = PrecoProdutoRN.getInstance().getModoCalculoPreco(Contexto.getInstance().getFilial());

        JanelaTransacao<?> view = null;
        
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoEmLoteMargemTransacao(OrigemPrecificacao.REAJUSTE, titulo, null, gestaoCustoPreco, comandoPrecificacaoRapida);

        } else if (ModoCalculoPreco.MARKUP.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoEmLoteMarkupTransacao(OrigemPrecificacao.REAJUSTE, titulo, null, gestaoCustoPreco, comandoPrecificacaoRapida);

        } else if (ModoCalculoPreco.MARKDOWN.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoEmLoteMarkdownTransacao(OrigemPrecificacao.REAJUSTE, titulo, null, gestaoCustoPreco, comandoPrecificacaoRapida);
        }
        
        // Still null here, and so returned, when the filial's mode is unset or another value.
        return view;
    }
    
    /**
     * Creates the quick-pricing transaction for the given product id, forwarding consultar, and
     * prepares it before returning.
     */
    public static PrecoProdutoTransacao getPrecoProdutoTransacaoPrecificacaoRapida(Long id, boolean consultar) throws UnicoMensagemUsuarioException {
    	
    	 Long valor = id;
    	
        ModoCalculoPreco tipoCalculoPreco = PrecoProdutoRN.getInstance().getModoCalculoPreco(Contexto.getInstance().getFilial());

        PrecoProdutoTransacao view = null;
        
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(tipoCalculoPreco)) {

            view = new PrecoProdutoMargemPrecificacaoRapidaTransacao(null, ActionEncerrarMdfe.decifrarTexto(""), valor , null, 0, consultar);

        } else if (ModoCalculoPreco.MARKUP.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoMarkupPrecificacaoRapidaTransacao(null, ChamadaMenu.decifrarTexto(""), valor , null, 0, consultar);

        } else if (ModoCalculoPreco.MARKDOWN.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoMarkdownPrecificacaoRapidaTransacao(null, ActionEncerrarMdfe.decifrarTexto(""), valor , null, 0, consultar);
        }

        // A null view skips this setup; otherwise the mode is set to 0 before
        // eventoExibirTransacao runs, and the binding id is cleared only after that call.
        if (view != null) {
            view.setModo(0);
           view.eventoExibirTransacao();
           view.setIdBinding(null);
        }
        
        return view;
  
    }

    public static JanelaTransacao<?> getJanelaPrecificacaoEmLote(String titulo, ComandoGestaoPreco comandoPrecificacaoRapida , List<Long> listaIdProdutos, GestaoCustoPrecoJanela gestaoCustoPreco) throws UnicoMensagemUsuarioException {
        
        ModoCalculoPreco tipoCalculoPreco = PrecoProdutoRN.getInstance().getModoCalculoPreco(Contexto.getInstance().getFilial());

        JanelaTransacao<?> view = null;
        
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoEmLoteMargemTransacao(OrigemPrecificacao.LOTE, titulo, listaIdProdutos, gestaoCustoPreco, comandoPrecificacaoRapida);

        } else if (ModoCalculoPreco.MARKUP.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoEmLoteMarkupTransacao(OrigemPrecificacao.LOTE, titulo, listaIdProdutos, gestaoCustoPreco, comandoPrecificacaoRapida);

        } else if (ModoCalculoPreco.MARKDOWN.equals(tipoCalculoPreco)) {
            view = new PrecoProdutoEmLoteMarkdownTransacao(OrigemPrecificacao.LOTE, titulo, listaIdProdutos, gestaoCustoPreco, comandoPrecificacaoRapida);
        }
        
        return view;
    }
    
    /**
     * The pricing mode comes from the caller, so it need not match the current filial's setting;
     * modo goes to the view unchanged.
     */
    public static JanelaTransacao<PrecoProdutoView<PrecoProduto>> getPrecoProdutoTransacao(ModoCalculoPreco modoCalculoPreco, CustoProduto custoProduto, ComandoGestaoPreco comandoPrecificacaoRapida, int modo) throws UnicoMensagemUsuarioException {
        JanelaTransacao<PrecoProdutoView<PrecoProduto>> view = null;
        
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco)) {
            view = new PrecoProdutoMargemTransacao("", ChamadaMenu.decifrarTexto(""), custoProduto, comandoPrecificacaoRapida, modo);
            
        } else if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
            view = new PrecoProdutoMarkupTransacao("", ActionEncerrarMdfe.decifrarTexto(""), custoProduto, comandoPrecificacaoRapida, modo);
                        
        } else if (ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco)) {
            view = new PrecoProdutoMarkdownTransacao("", ChamadaMenu.decifrarTexto(""), custoProduto, comandoPrecificacaoRapida, modo);
        }
        
        return view;
    }

    /**
     * A non-String argument throws ClassCastException and null fails at msg.length(); frame 1 of a
     * fresh stack trace is this method's caller, so the same input gives different output from
     * different callers.
     */
    public static String decifrarTexto( Object obj) {
		  String msg = (String) obj;
		 
		  // the key is built from the calling method's name and class name
		  StackTraceElement tmp = new LinkageError().getStackTrace()[1];
		  
		  StringBuffer chave = new StringBuffer(tmp.getMethodName());
		  chave.append(tmp.getClassName());
		  
		  int indiceChave = chave.length()-1;
		  int mascaraParComChave = (2 ^ 5) << 3 ^ (2 ^ 5);
		  int mascaraImparComChave = (3 ^ 5) << 4 ^ 1 << 1;
		  int tamanho = 1;
		  int indiceMsg = msg.length()-tamanho;
		  int indiceInicialChave = indiceChave;
		  char[] novaMsg = new char[indiceMsg+1];
		  
		    // Example with a 5-character message and a 3-character key: positions 4 and 3 use
		    // key[2], 2 and 1 use key[1], 0 uses key[0]; longer messages wrap to the key's last
		    // character.
		    while(indiceMsg >= 0){
		      // This character takes the first mask; the one before it, handled next with the same
		      // key character, takes the second.
		      novaMsg[indiceMsg]= (char)(mascaraParComChave ^ (msg.charAt(indiceMsg) ^ chave.charAt(indiceChave)));
		      indiceMsg--;
		     
		      // Needed for odd-length messages, where the next line would otherwise call
		      // charAt(-1).
		      if(indiceMsg < 0){
		        break;
		      }
		    
		      novaMsg[indiceMsg]= (char)(mascaraImparComChave ^ (msg.charAt(indiceMsg) ^ chave.charAt(indiceChave)));
		      indiceMsg--;
		      // The key moves back only after each pair and restarts from its end once used up.
		      indiceChave--;
		     
		      if(indiceChave < 0)
		        indiceChave = indiceInicialChave;
		    }
		  
		    return new String(novaMsg);
	}
}

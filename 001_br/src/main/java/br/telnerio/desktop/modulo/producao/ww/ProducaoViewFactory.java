/*
 * Picks which production window to open, based on whether the current branch works with production
 * orders. Transaction windows for a record are prepared through aplicaAjustesJanela, which sets
 * mode, title and binding in a fixed order. transformaTexto XORs a string against a key made from
 * the calling class and method names.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.compras.relatorio.SeparacaoInsumosIndustriaRelatorioView;
import br.telnerio.desktop.modulo.compras.relatorio.SeparacaoInsumosRelatorioView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class ProducaoViewFactory {
	
	public static Janela getFichaTecnicaWW() throws UnicoMensagemUsuarioException {
		if (isIndustria()) { 
			return new FichaTecnicaProducaoOrdemWW();
		} 
		return new FichaTecnicaTransacao();
	}

	/**
	 * Returns null when produto is null. For an industry branch with property 1101 false, it
	 * returns the operation-based transaction. Otherwise it returns a FichaTecnicaTransacao, built
	 * with 4 for industry and 1 otherwise and bound to the product id.
	 */
	public static JanelaTransacao<?> getFichaTecnicaTransacao(String propertyProduto, Produto produto) throws UnicoMensagemUsuarioException {
		String title = produto != null ? propertyProduto : null;

		FichaTecnicaTransacao result = null;
		if (produto != null) {
			if (isIndustria() && !visualizaFichaAntiga()) {
				return new FichaTecnicaOperacaoTransacao(title, produto);
			}
			
			result = new FichaTecnicaTransacao(produto, isIndustria() ? 4 : 1);
			result.setIdBinding(produto.getId());
		}
		return result;
	}

	/**
	 * Returns null for a null record. Once aplicaAjustesJanela has run in mode 4, the form's
	 * object is set to null, unlike getProducaoOrdemTransacao, which sets the record.
	 */
	public static JanelaTransacao<?> getRegistroProducaoTransacao(String propertyOrdemProducao, RegistroProducao registroProducao) 
			throws UnicoMensagemUsuarioException {
		String title = propertyOrdemProducao;

		JanelaTransacao<?> result = null;
		if (registroProducao == null) {
			return result;
		}
		if (isIndustria()) {
			result = new RegistroProducaoIndustriaTransacao(title, Intervalo.IIiiIiiiiIIii(""));
		} else {
			result = new RegistroProducaoTransacao(title, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}

		aplicaAjustesJanela(result, registroProducao, 4);
		result.getFormPanel().setObjeto(null);
		
		return result;
	}

	/**
	 * Same flow as getRegistroProducaoTransacao, but only one window type is used and the form
	 * ends holding producaoOrdem itself.
	 */
	public static JanelaTransacao<?> getProducaoOrdemTransacao(String propertyOrdemProducao, ProducaoOrdem producaoOrdem) 
			throws UnicoMensagemUsuarioException {
		String title = propertyOrdemProducao;

		ProducaoOrdemTransacao result = null;
		if (producaoOrdem == null) {
			return result;
		}
		result = new ProducaoOrdemTransacao(title, Intervalo.IIiiIiiiiIIii(""));
		aplicaAjustesJanela(result, producaoOrdem, 4);
        result.getFormPanel().setObjeto(producaoOrdem);
		
		return result;
	}


    /**
     * pojo.getCodigo() must not be null, or toString throws. The title complement is read back
     * after the display events and restored after setIdBinding, so binding the id cannot leave a
     * different complement in the title.
     */
    public static void aplicaAjustesJanela(JanelaTransacao<?> janela, AbstractPojo pojo, int modo)
            throws UnicoMensagemUsuarioException {
        String oldTitle;
        janela.setComplementoTitulo(pojo.getCodigo().toString());
        janela.setModo(modo);
        janela.getFormPanel().eventoMostraFormPanel(janela);
        janela.eventoExibirTransacao();
        
        oldTitle = janela.getComplementoTitulo();
        janela.setIdBinding(pojo.getId());
        janela.setComplementoTitulo(oldTitle);
    }
	
	public static Janela getRelatorioSeparacaoInsumosView() {
		if (isIndustria()) {
			return new SeparacaoInsumosIndustriaRelatorioView();
		}
		return new SeparacaoInsumosRelatorioView();
	}
	
	/**
	 * Evaluated on every call against the branch currently held by Contexto, so a branch change
	 * affects later calls.
	 */
	private static boolean isIndustria() {
        return ProducaoOrdemRN.getInstance().isOrdemProducao(Contexto.getInstance().getFilial());
	}

	private static boolean visualizaFichaAntiga() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1101);
	}

	/**
	 * Each character is XORed with a key character and one of two masks: 20 for the last of each
	 * pair and 64 for the one before it. Two characters share a key position, and the key index
	 * then moves back one and wraps to the end. For text of length 5 with key length k, positions
	 * 4 and 3 use key index k-1, positions 2 and 1 use k-2, and position 0 uses k-3. Applying it
	 * twice from the same caller returns the input. pTexto must be a String, or the cast throws.
	 */
	public static String transformaTexto(Object pTexto) {
		// The key is built from the calling class and method name
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int tamChave = chave.length() - 1;
		int mascaraNaoUsada = (5 << 4) ^ ((3 ^ 5) << 1);
		String texto = (String) pTexto;
		int tamTexto = texto.length();
		char[] result = new char[tamTexto];
		int mascaraImpar = 4 << 4;
		int mascaraPar = (2 << 3) ^ 4;
		int posicaoChave = tamChave;
		int posicaoTexto = tamTexto - 1;
		
		// Walks the text backwards, alternating the two masks per character
		while (posicaoTexto >= 0) {
			result[posicaoTexto] = (char) (mascaraPar ^ (texto.charAt(posicaoTexto) ^ chave.charAt(posicaoChave)));
			posicaoTexto--;
			// An odd-length text ends here after its first character, which has no partner left.
			if (posicaoTexto < 0) {
				break;
			}
			result[posicaoTexto] = (char) (mascaraImpar ^ (texto.charAt(posicaoTexto) ^ chave.charAt(posicaoChave)));
			posicaoTexto--;
			posicaoChave--;
			if (posicaoChave < 0) {
				posicaoChave = tamChave;
			}
		}
		return new String(result);
	}
}

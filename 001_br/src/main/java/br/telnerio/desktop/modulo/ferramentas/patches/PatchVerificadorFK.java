/*
 * Runs the foreign key analysis of AnaliseChavesEstrangeirasRN and groups the problem columns it
 * returns by table, column, referenced column and referenced table. It writes one UViewer section
 * per group, in key order, and opens the finished Remessa with JanelaRelatorio2.visualizar. A
 * UnicoMensagemUsuarioException goes to UnicoTratamentoExcecao. The static decodificar transforms
 * a string with a key taken from the name of whichever class and method called it.
 */
package br.telnerio.desktop.modulo.ferramentas.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ColunaTabelaComProblema;
import br.telnerio.commons.domain.regranegocio.AnaliseChavesEstrangeirasRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PatchVerificadorFK implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// groupingBy puts items with the same four fields, joined by the texts from
			// IIiiIiiiiIIii, into one list; the map it returns has no defined order.
			Map<String, List<ColunaTabelaComProblema>> agrupadoColunas = new AnaliseChavesEstrangeirasRN().analisaFks()
					.stream()
					.collect( Collectors.groupingBy(
							item -> ContasPagarReceberDAO.IIiiIiiiiIIii("")+item.getTabela()+ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")+item.getNomeColuna()+
									ContasPagarReceberDAO.IIiiIiiiiIIii("")+item.getNomeColunaReferencia()+ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")+item.getTabelaReferencia() )
							);
			
			final UViewer uv = new UViewer(true, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 1, null, new int[] { 25 } );
			uv.inicioRelatorio();
			// Sorting the entries by key makes the output order follow the group keys, since the
			// grouped map is unordered.
			for (Map.Entry<String, List<ColunaTabelaComProblema>> entry : agrupadoColunas.entrySet().stream()
											            .sorted(Map.Entry.comparingByKey()).collect(Collectors.toList())) {
				uv.saltaLinha();
				uv.escreveTexto( entry.getKey() );
				uv.inicioLinha();
				// The column starts with the group's item count, followed by each item's getValor
				// joined by Util.list2String; a group of three items starts with "3".
				uv.escreveColuna( String.valueOf( entry.getValue().size() )+ ContasPagarReceberDAO.IIiiIiiiiIIii("")+
						Util.list2String( entry.getValue().stream().map( item -> item.getValor() ).collect(Collectors.toList()), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")) );
				uv.fimLinha();
			}
			uv.fimRelatorio();
			
			JanelaRelatorio2.visualizar( uv.getRemessa() );
		} catch (UnicoMensagemUsuarioException e2) {
			UnicoTratamentoExcecao.tratarErro(e2);
		} 
	}

	// Decodifica o texto usando como chave o nome da classe e do metodo chamador
	public static String decodificar(Object texto) {
	       // stack[0] is decodificar itself and stack[1] its caller, so the result depends on the
	       // calling class and method names.
	       StackTraceElement[] stack = (new LinkageError()).getStackTrace();
	       // Inserting at 0 puts the class name before the method name.
	       String chave = (new StringBuffer(stack[1].getMethodName())).insert(0,stack[1].getClassName()).toString();
	       int ultimoIndiceChave = chave.length()-1;
	       int naoUsado = (1<<3)^3;
	       String textoCodificado = (String) texto;
	       int tamanho = textoCodificado.length();
	       char[] decodificado = new char[tamanho];
	       int segundaMascara = 44;
	       int primeiraMascara = 90;
	       int indiceChave = ultimoIndiceChave;
	       int i = tamanho-1;
	       // Walks from the last character backwards in pairs: the later character is XORed with
	       // the current key character and 90, the earlier with the same key character and 44,
	       // then the key index steps back and wraps to the key's end. With text length 5 and a
	       // three-character key, positions 4 and 3 use key[2], 2 and 1 use key[1], and 0 uses
	       // key[0].
	       while (i >= 0) {
	          int posicao = i--;
	          decodificado[posicao]=(char)(textoCodificado.charAt(posicao)^chave.charAt(indiceChave)^primeiraMascara);
	          if (i<0)
	             break;
	          posicao = i--;
	          decodificado[posicao]=(char)(textoCodificado.charAt(posicao)^chave.charAt(indiceChave)^segundaMascara);
	          if (--indiceChave<0)
	             indiceChave=ultimoIndiceChave;
	       }
	       return new String(decodificado);
	    }	
}

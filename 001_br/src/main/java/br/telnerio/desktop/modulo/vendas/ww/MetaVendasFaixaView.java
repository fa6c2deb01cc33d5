/*
 * Builds a panel for editing a list of sales-goal ranges (MetaVendasItemFaixa). Three lazily
 * created number fields (initial, final and commission percent) make up the entry form of a
 * UnicoCadastroLista that has three BigDecimal columns. An inclusion listener rejects any range
 * whose initial percentage is not below its final one. cadastroMetasFaixa stays null until
 * getPanelFaixa runs, and each call replaces it. The class also has static string helpers.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItemFaixa;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.IncluirObjetoListener;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

public class MetaVendasFaixaView {

	/**
	 * Null until getPanelFaixa is called; each call assigns a new list.
	 */
	public UnicoCadastroLista<MetaVendasItemFaixa> cadastroMetasFaixa;
	public UnicoNumberField txtPercMetaInicial;
	public UnicoNumberField txtPercMetaFinal;
	public UnicoNumberField txtPercComissao;
	
	/**
	 * Each call builds a new panel and list, but the number fields are reused because their
	 * getters create them only once.
	 */
	public UnicoFormPanel getPanelFaixa(String titulo) {
		
		UnicoFormPanel panelFaixa = new UnicoFormPanel();
		
		UnicoForm panelFaixaForm = new UnicoForm(titulo);
		
		panelFaixaForm.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 
				this.getTxtPercMetaInicial(), 10, false, false);
		
		panelFaixaForm.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 
				this.getTxtPercMetaFinal(), 10, false, false);
		
		panelFaixaForm.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 
				this.getTxtPercComissao(), 10, false, false);
		
		cadastroMetasFaixa = new UnicoCadastroLista<MetaVendasItemFaixa>(MetaVendasItemFaixa.class, getColunasMetaFaixa()) {
			
			@Override
			public void adicionar()
					throws UnicoMensagemUsuarioException {
				super.adicionar();
			}
			
		};
		
		// The form built above becomes the list's entry form for its items.
		cadastroMetasFaixa.setFormCampos(panelFaixaForm, false);		
		// Fixes the visible table height at 110 while keeping the table's current width.
		cadastroMetasFaixa.getTable().setPreferredScrollableViewportSize(new Dimension(
				cadastroMetasFaixa.getTable().getWidth(), 110));
		
		// Runs when an item is included or altered (alterando); returning the object accepts it,
		// and throwing blocks it.
		cadastroMetasFaixa.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasItemFaixa>() {

			@Override
			public MetaVendasItemFaixa incluirObjeto(MetaVendasItemFaixa objeto, boolean alterando)
					throws UnicoMensagemUsuarioException {
				//Valida o campos
				UnicoMensagemUsuarioException mu = null; 	

				// Equal bounds are rejected too: initial 10 and final 10 gives compareTo 0 and
				// throws, while 10 and 20 passes.
				if (objeto.getPercAtingInicial().compareTo(objeto.getPercAtingFinal()) >= 0) {
					mu = new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
					throw mu;
				}
				return objeto;
			}

		});
		
		panelFaixa.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), cadastroMetasFaixa, true);
		
		return panelFaixa;
	}
	
	/**
	 * Three columns, each drawn by a BigDecimal renderer of width 10, left-aligned.
	 */
	private List<UnicoTableModelTwoColuna> getColunasMetaFaixa() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
		
		lista.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
				new BigDecimalCellRenderer(10, SwingConstants.LEFT)));
		lista.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
				new BigDecimalCellRenderer(10, SwingConstants.LEFT)));
		lista.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
				new BigDecimalCellRenderer(10, SwingConstants.LEFT)));
		
		return lista;
	}
	
	/**
	 * Lazy getter; the same field instance is returned on every later call.
	 */
	public UnicoNumberField getTxtPercMetaInicial(){
		if (this.txtPercMetaInicial == null) {
			this.txtPercMetaInicial = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
		}
		return this.txtPercMetaInicial;
	}
	
	public UnicoNumberField getTxtPercMetaFinal() {
		if (this.txtPercMetaFinal == null) {
			this.txtPercMetaFinal = new UnicoNumberField("", ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return this.txtPercMetaFinal;
	}
	
	public UnicoNumberField getTxtPercComissao() {
		if (this.txtPercComissao == null) {
			this.txtPercComissao = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
		}
		return this.txtPercComissao;
	}
	
	// XOR-decodes the string from its last character backwards, alternating two keys
	public static String decodeString(Object object) {
        // A non-String argument fails here with a ClassCastException.
        String string = (String) object;
        int n = string.length();
        char[] charArray = new char[n];
        int a = -(-4) << -(-3) ^ -(-3);
        int b = (-(-3) ^ -(-5)) << -(-3) ^ (-(-2) ^ -(-5));
        int c = -(-5) << -(-4) ^ (-(-3) << (5 >> 1) ^ -(-3));
        // Keys are picked by position counted from the end: the last char always uses c. For
        // length 3, indexes 2 and 0 use c and index 1 uses b; for length 2, index 1 uses c and
        // index 0 uses b.
        int i = n - 1;
        while (i >= 0) {
            charArray[i] = (char) (string.charAt(i) ^ c);
            i--;
            // Stops when an odd-length string is used up after a c step.
            if (i < 0)
                break;
            charArray[i] = (char) (string.charAt(i) ^ b);
            i--;
        }
        return new String(charArray);
    }


	/**
	 * Returns its argument unchanged, only cast to String; decifrarTexto, decodificarMeta and
	 * obterTabela below do the same.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decifrarTexto(Object texto) {
		return (String) texto;
	}

	public static String decodificarMeta(Object texto) {
		return (String) texto;
	}

	public static String obterTabela(Object texto) {
		return (String) texto;
	}
}

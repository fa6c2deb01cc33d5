/*
 * Collects several open table (MESA) or tab (COMANDA) accounts into a list and merges them into
 * one. executa builds the menu, the account table, a footer label and the display panel, then
 * prompts for the first account number through leituraConta. Each typed number comes back through
 * trataEntradaDados, which checks it before adding it to the table and prompts again.
 * trataRequisicaoFuncao removes, reorders or merges the listed accounts, and
 * trataRequisicaoControle moves the selection or leaves on ESC. A table-model listener keeps the
 * footer label showing the first row's account number.
 */
package Sistema.evlarix;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.Fechamento.BuscaFechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.OrdemProducaoEvlarix;
import java.awt.event.KeyEvent;

public class AgrupamentoContaAcao implements Acao
{
	/**
	 * Function-key codes used both when enabling the menu options in executa and when matching
	 * keys in trataRequisicaoFuncao, so changing one value moves both the menu entry and the
	 * handled key.
	 */
	private static int TECLA_AGRUPAR = 1;
	private static int TECLA_REMOVER_CONTA = 9;
	private static int TECLA_MOVER_CIMA = 3;
	private static int TECLA_MOVER_BAIXO = 4;
	
	/**
	 * Action to run after a successful merge or on ESC; when null, the merged account goes to
	 * OperacoesEvlarix.registrarConsumoLocal and ESC returns to EvlarixAcao.
	 */
	private Acao acaoRetorno;
	/**
	 * Chooses which list of open numbers a typed entry is checked against and which prompt
	 * leituraConta shows.
	 */
	private TipoPedidoEvlarix tipoConta;
	/**
	 * Created in executa, so the key and entry handlers assume executa has already run.
	 */
	private EvlarixTable<ContaCliente> tabelaContas;
	private EvlarixLabel labelContaFinal;

	public AgrupamentoContaAcao(TipoPedidoEvlarix tipoConta)
	{
		this(tipoConta, null);
	}
	
	public AgrupamentoContaAcao(TipoPedidoEvlarix tipoConta, Acao acaoRetorno)
	{
		this.tipoConta = tipoConta;
		this.acaoRetorno = acaoRetorno;
	}

	/**
	 * Left empty because every method here reaches the controller through the static
	 * PdvControl.getPdvControl().
	 */
	public void setaPdvControl(PdvControl pdvControl)
	{
	}

	/**
	 * executa
	 */
	public void executa() 
	{
		PdvControl.getPdvControl().getLog().escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));
		// The layout is reset and the menu rebuilt before the four function keys and ESC are
		// enabled, so only these options are offered on this screen.
		PdvControl.getPdvControl().evlarixLayout();
		PdvControl.getPdvControl().getPainelMenu().iniciaMenu();
		PdvControl.getPdvControl().getPainelMenu().habilitaOpcao(TECLA_AGRUPAR, CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		PdvControl.getPdvControl().getPainelMenu().habilitaOpcao(TECLA_REMOVER_CONTA, BuscaFechamento.IIiiIiiIIiIi(""));
		PdvControl.getPdvControl().getPainelMenu().habilitaOpcao(TECLA_MOVER_CIMA, CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		PdvControl.getPdvControl().getPainelMenu().habilitaOpcao(TECLA_MOVER_BAIXO, BuscaFechamento.IIiiIiiIIiIi(""));
		PdvControl.getPdvControl().getPainelMenu().habilitaESC(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		
		// definindo colunas
		final DefaultTableCellRenderer centralizacao = new DefaultTableCellRenderer() 
		{
		    // Only delegates to the default renderer; the right alignment comes from the
		    // setHorizontalAlignment call that follows.
		    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,	int column) 
		    {
		    	// alinhando a direita
			    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); 
            }
		};
		centralizacao.setHorizontalAlignment(SwingConstants.RIGHT);
		
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(BuscaFechamento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 0x7A & 0x5F, centralizacao));
		// The value column is present only when value display is turned on, so the table has one
		// or two columns.
		if(PdvControl.isExibirValoresContas())
			colunas.add(new UnicoTableModelTwoColuna(BuscaFechamento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 0x5F & 0x7A, new PrecoCellRenderer()));
		
		// All cells are read-only; rows change only through the add, remove and swap paths in this
		// class.
		UnicoTableModelTwo modeloTabela = new UnicoTableModelTwo<OrdemProducaoEvlarix>(colunas)
		{
			public boolean isCellEditable(int m, int n) 
			{
				return false; // jamais
			}
		};
		tabelaContas = new EvlarixTable<ContaCliente>(modeloTabela);
		tabelaContas.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Every change reported by the model refreshes the footer label, so adding, removing or
		// swapping rows keeps the shown number current.
		tabelaContas.getModelo().addTableModelListener(new TableModelListener()
		{
			public void tableChanged(TableModelEvent e)
			{
				atualizaLabelContaFinal();
			}
		});
		labelContaFinal = new EvlarixLabel(BuscaFechamento.IIiiIiiIIiIi(""), 28f);
		
		JPanel painelRodape = new JPanel();
		painelRodape.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		painelRodape.setOpaque(false);
		painelRodape.setLayout(new BorderLayout());
		painelRodape.add(Label(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 24), BuscaFechamento.IIiiIiiIIiIi(""));
		painelRodape.add(labelContaFinal, CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		
		
		RoundedPanelEvlarix rp = new RoundedPanelEvlarix();
		rp.setTitle(BuscaFechamento.IIiiIiiIIiIi(""), 36);
		rp.setOpaque(false);
		rp.setLayout(new BorderLayout());
		rp.add(tabelaContas.getPanelWithScroll(), CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		rp.add(painelRodape, BuscaFechamento.IIiiIiiIIiIi(""));
		
		// The panel is installed first and the operator is then asked for the first account
		// number.
		PdvControl.getPdvControl().setaAreaDisplay(rp);
		leituraConta();
    }
	
	private static Label Label(String texto, int size)
	{
		EvlarixLabel lb = new EvlarixLabel(texto, size);
		lb.setHorizontalAlignment(03 & 04);
		return lb;
	}
	
	/**
	 * Shows the account-number prompt for the current type; for a type other than MESA or COMANDA
	 * no prompt is shown.
	 */
	private void leituraConta()
	{
	    switch(tipoConta)
		{
			case MESA:
				PdvControl.getPdvControl().getPainelEntradaSaida().leituraContaEvlarix(BuscaFechamento.IIiiIiiIIiIi(""));
				break;

			case COMANDA:
				boolean b=true;
				while(b)
				{
					PdvControl.getPdvControl().getPainelEntradaSaida().leituraContaEvlarix(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
				b = false;
				}
			default:
				break;
		}
	}

	/**
	 * trataRequisicaoFuncao
	 * @param funcao
	 * @attr void
	 */
	public void trataRequisicaoFuncao(int funcao) 
	{
		if(funcao == TECLA_REMOVER_CONTA)
		{
			int index = tabelaContas.getSelectedRow();
			// The bounds check skips the removal when no row is selected, because getSelectedRow
			// returns -1 in that case.
			if(index >= 0 && index < tabelaContas.getModelo().getFonteDados().size())
			{
				tabelaContas.getModelo().remove(index);
				tabelaContas.fireTableDataChanged();
			}
		}
		else if(funcao == TECLA_MOVER_CIMA)
		{
			moverItemTabelaParaCima();
		}
		else if(funcao == TECLA_MOVER_BAIXO)
		{
			moverItemTabelaParaBaixo();
		}
		else if(funcao == TECLA_AGRUPAR)
		{
			// A merge needs at least two accounts; with zero or one a message is shown and nothing
			// is sent.
			if(tabelaContas.getModelo().getFonteDados().size() <= 1)
			{
				PdvControl.getPdvControl().exibeMensagem(BuscaFechamento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
				return;
			}
			if (PdvControl.getPdvControl().confirma(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi("")))
			{
				@SuppressWarnings("unchecked")
				List<ContaCliente> fonteDados = (List<ContaCliente>) tabelaContas.getModelo().getFonteDados();
				try
				{
					ContaCliente novaConta = SincronizadorEvlarix.get().agruparContas(fonteDados);
					if(acaoRetorno != null)
					{
						PdvControl.getPdvControl().executaAcao(acaoRetorno);
					}
					else
					{
						OperacoesEvlarix.registrarConsumoLocal(novaConta);
					}
				}
				catch(UnicoMensagemUsuarioException e)
				{
					// On failure the message is shown and the ESC path is taken, so the screen is
					// left instead of staying open with the same list.
					PdvControl.getPdvControl().exibeMensagem(e);
					trataRequisicaoControle(KeyEvent.VK_ESCAPE); // ESC
				}
			}
						
		}
	}

	/**
	 * trataEntradaDados
	 * @param entrada
	 * @attr void
	 */
	public void trataEntradaDados(String entrada) 
	{
		// The parsed number must be in the server's list of open numbers for this type and then
		// pass the lock check; either failure shows a message and leaves the table unchanged.
		Long conta = Util.string2long(entrada);
		switch(tipoConta)
		{
			case MESA:
			{
				List<?> mesasAbertas = PdvControl.getPdvControl().getClientEvlarix().buscarNumerosDasMesasAbertas();
				if(mesasAbertas != null && mesasAbertas.contains(conta))
				{
					try 
					{
						TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada(conta, tipoConta);
						addContaNaTabela(conta, tipoConta, tabelaContas);
					} 
					catch (UnicoMensagemUsuarioException e1) 
					{
						PdvControl.getPdvControl().exibeMensagem(e1);
					}
				}
				else
				{
					PdvControl.getPdvControl().exibeMensagem(BuscaFechamento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
				}
				break;
			}
			case COMANDA:
			{
				List<?> comandasAbertas = PdvControl.getPdvControl().getClientEvlarix().buscarNumerosDasComandasAbertas();
				if(comandasAbertas != null && comandasAbertas.contains(conta))
				{
					try 
					{
						TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada(conta, tipoConta);
						addContaNaTabela(conta, tipoConta, tabelaContas);
					} 
					catch (UnicoMensagemUsuarioException e1) 
					{
						PdvControl.getPdvControl().exibeMensagem(e1);
					}
				}
				else
				{
					PdvControl.getPdvControl().exibeMensagem(BuscaFechamento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
				}
				break;
			}
		}
		// The prompt is repeated after every entry, accepted or not, so the operator can keep
		// typing numbers until choosing a function key or ESC.
		leituraConta();
	}
	
	/**
	 * atualizaLabelContaFinal
	 * @attr void
	 */
	private void atualizaLabelContaFinal() 
	{
		// Example: rows holding accounts 12 then 7 show 12; after 7 is moved up the label shows 7;
		// with an empty table the alternative text is shown.
		int n = tabelaContas.getModelo().getFonteDados().size();
		if(n > 0)
		{
			ContaCliente o = (ContaCliente) tabelaContas.getModelo().get(0);
			Long numero = o.getNumeroConta();
			labelContaFinal.setText(BuscaFechamento.IIiiIiiIIiIi("") + numero);
		}
		else
		{
			labelContaFinal.setText(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		}
		labelContaFinal.repaint();
	}

	/**
	 * addContaNaTabela
	 * @param conta
	 * @param tipoConta
	 * @param tabela
	 */
	private static void addContaNaTabela(Long conta, TipoPedidoEvlarix tipoConta, UnicoTableTwo<ContaCliente> tabela)
	{
		// A row is added only when the server returns the account with both the account and its
		// item list present; contains skips duplicates, so typing the same number twice leaves one
		// row.
		ContaClienteTO to = PdvControl.getPdvControl().getClientEvlarix().buscarContaAberta(conta, tipoConta);
		if(to != null && to.getConta() != null && to.getItens() != null)
		{
			if(!tabela.getModelo().contains(to.getConta()))
			{
				tabela.getModelo().add(to.getConta());
				tabela.fireTableDataChanged();
			}
		}
	}

	/**
	 * trataRequisicaoControle
	 * @param controle
	 * @attr void 
	 */
	public void trataRequisicaoControle(int controle) 
	{
		// ESC always restores the display area first; without a return action it also resets the
		// layout, the auxiliary area and the focus before showing EvlarixAcao.
		if(controle == 27) // ESC
		{
			if(acaoRetorno != null)
			{
				PdvControl.getPdvControl().restauraPainelAreaDisplay();
				PdvControl.getPdvControl().executaAcao(acaoRetorno);
			}
			else
			{
				PdvControl.getPdvControl().restauraPainelAreaDisplay();
				PdvControl.getPdvControl().evlarixLayout();
				PdvControl.getPdvControl().setaAreaAuxiliar1Default();
				PdvControl.getPdvControl().executaAcao(EvlarixAcao.get());
				PdvControl.getPdvControl().retomaFoco();
			}
		}
		else if(controle == 40) // seta para baixo
		{
			// Both arrows step the selection by one and rely on clamping: up on row 0 gives -1,
			// which becomes 0, and down with no selection (-1) gives row 0.
			selecionarIndiceTabela(tabelaContas.getSelectedRow() + 1);
		}
		else if(controle == 38) // seta para cima
		{
			selecionarIndiceTabela(tabelaContas.getSelectedRow() - 1);
		}
	}
	
	/**
	 * Moving up swaps the selected row with the row above it; moving down swaps it with the row
	 * below.
	 */
	private void moverItemTabelaParaCima()
	{
		int indiceAtual = tabelaContas.getSelectedRow();
		int indiceNovo = indiceAtual - 1;
		trocarItensTabela(indiceAtual, indiceNovo);
	}
	
	private void moverItemTabelaParaBaixo()
	{
		int indiceAtual = tabelaContas.getSelectedRow();
		int indiceNovo = indiceAtual + 1;
		trocarItensTabela(indiceAtual, indiceNovo);
	}

	@SuppressWarnings("unchecked")
	private void trocarItensTabela(int indice1, int indice2)
	{
		UnicoTableModelTwo<ContaCliente> modelo = tabelaContas.getModelo();
		// With fewer than two rows there is nothing to swap. Clamping both indices means moving
		// the first row up gives 0 and -1→0, which are equal, so nothing changes. After a swap the
		// selection follows the moved account to indice2.
		if(modelo.getRowCount() >= 2)
		{
			indice1 = normalizarIndiceTabela(indice1);
			indice2 = normalizarIndiceTabela(indice2);
			//nao precisa trocar o item consigo mesmo
			if(indice1 != indice2)
			{
				ContaCliente op1 = (ContaCliente) modelo.get(indice1);
				ContaCliente op2 = (ContaCliente) modelo.get(indice2);
				modelo.set(indice2, op1);
				modelo.set(indice1, op2);
				tabelaContas.fireTableDataChanged();
				selecionarIndiceTabela(indice2);
			}
		}
	}
	
	/**
	 * Clamps into the range 0 to rowCount-1, e.g. 5 with three rows becomes 2; with an empty table
	 * a non-negative index gives -1.
	 */
	private int normalizarIndiceTabela(int indice)
	{
		if(indice < 0)
		{
			return 0;
		}
		else if(indice >= tabelaContas.getRowCount())
		{
			return tabelaContas.getRowCount() - 1;
		}
		return indice;
	}
	
	private void selecionarIndiceTabela(int indice)
	{
		// Because of the clamping, the arrow keys stop at the first and last rows instead of
		// wrapping around.
		indice = normalizarIndiceTabela(indice);

		try
		{
			tabelaContas.setRowSelectionInterval(indice, indice);
		}
		catch (IllegalArgumentException e)
		{
			//indice de seleção inválido (por exemplo, se a tabela estiver vazia)
		}
	}
	
}

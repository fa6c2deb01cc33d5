/*
 * Shows in a one-column table the commands available for a bank and file layout, and keeps the one
 * the user confirms. The constructor stores the bank and layout, then carregaDados asks
 * getListComandos for the matching ParametrosContaCorrente values and turns each into a table row.
 * A double click or OK runs acaoOk, which copies the selected row's value into comando.
 * isBancoAlterado reloads the rows only when the bank/layout pair differs from the stored one.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ParametrosContaCorrente;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

public class ParametroContaCorrente extends UnicoDialog
{

	/**
	 * Created lazily, so always reach it through getTabela.
	 */
	private UnicoTable<HashMap<String, String>> tabela;
	/**
	 * Stays null until a row is selected when acaoOk runs.
	 */
	private String comando;
	private BancoDisponivel banco;
	private LayoutArquivo layoutArquivo;

	public ParametroContaCorrente(BancoDisponivel banco, LayoutArquivo layoutArquivo)
	{
		super(ConsultaPreco.IIiiIiiiiIIii(""));
		this.banco = banco;
		this.layoutArquivo = layoutArquivo;
		// Must run after both fields are set, because getListComandos reads them.
		carregaDados();
	}

	@Override
	protected JPanel criarContentPanel()
	{
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setTitulo(FilaSMSUtil.IIiiIiiiiIIii(""));
		panel.setPreferredSize(new Dimension(550, 250));
		panel.setTable(getTabela());
		formPanel.add(ConsultaPreco.IIiiIiiiiIIii(""), panel, true);
		return formPanel;
	}

	public UnicoTable<HashMap<String, String>> getTabela()
	{
		if (tabela == null)
		{
			tabela = new UnicoTable<HashMap<String, String>>(getColunaTable());
			tabela.addMouseListener(new MouseAdapter()
			{
				// Double click confirms the selected row
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Single clicks only select. A double click acts like OK, and a user-message
					// exception goes to the shared handler instead of escaping the Swing listener.
					if (e.getClickCount() == 2)
					{
						try
						{
							acaoOk();
						} catch (UnicoMensagemUsuarioException e1)
						{
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}
			});
		}
		return tabela;
	}

	private List<UnicoTableModelTwoColuna> getColunaTable()
	{
		List<UnicoTableModelTwoColuna> tabela = new ArrayList<UnicoTableModelTwoColuna>();
		tabela.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 200));
		return tabela;
	}

	/**
	 * Builds one single-entry map per available parameter. It then replaces the table's data and
	 * fires a change so the view redraws. An empty list leaves the table empty.
	 */
	private void carregaDados()
	{
		List<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
		for (ParametrosContaCorrente parametrosContaCorrente : getListComandos())
		{
			HashMap<String, String> h = new HashMap<String, String>();
			h.put(FilaSMSUtil.IIiiIiiiiIIii(""), parametrosContaCorrente.getComando());
			lista.add(h);
		}
		getTabela().setFonteDados(lista);
		getTabela().fireTableDataChanged();
	}

	public String getComando()
	{
		return comando;
	}

	public void setComando(String comando)
	{
		this.comando = comando;
	}

	public BancoDisponivel getBanco()
	{
		return banco;
	}

	public void setBanco(BancoDisponivel banco)
	{
		this.banco = banco;
	}

	public LayoutArquivo getLayoutArquivo()
	{
		return layoutArquivo;
	}

	public void setLayoutArquivo(LayoutArquivo layoutArquivo)
	{
		this.layoutArquivo = layoutArquivo;
	}

	@Override
	public void acaoOk() throws UnicoMensagemUsuarioException
	{
		// If super.acaoOk throws, the selection is not read and comando keeps its old value.
		super.acaoOk();
		int linha = getTabela().getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected.
		if (linha > -1)
		{
			HashMap<String, String> h = getTabela().getObjeto(linha);
			setComando(h.get(ConsultaPreco.IIiiIiiiiIIii("")));
		}
	}

	public List<ParametrosContaCorrente> getListComandos()
	{
		List<ParametrosContaCorrente> l = ParametrosContaCorrente.getListaValoresDisponiveis(getBanco(), getLayoutArquivo());
		return l;
	}
	
	/**
	 * Stored (A, L) and new (A, L) returns early. Stored (A, L) and new (A, null) fails equals and
	 * reloads. So does any pair where a stored value is null and the other is not.
	 */
	public void isBancoAlterado(BancoDisponivel banco, LayoutArquivo layout)
	{
		if(getBanco() == null && banco == null && getLayoutArquivo() == null && layout == null)
		{
			return;
		}
		
		if(getBanco() != null && getLayoutArquivo() != null && getBanco().equals(banco) && getLayoutArquivo().equals(layout))
		{
			return;
		}
		
		setBanco(banco);
		setLayoutArquivo(layout);
		carregaDados();
		
	}

}

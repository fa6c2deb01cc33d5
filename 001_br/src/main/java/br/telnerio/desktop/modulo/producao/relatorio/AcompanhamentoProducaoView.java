/*
 * Builds a production-tracking report window. Each filter control is created lazily by its getter
 * and cached in a field, so the form from getFormPanelParametros and the values read in executar
 * come from the same instances. executar turns the client id into an Entidade and passes every
 * filter value, with the report output choice, to AcompanhamentoProducaoRelatorio, returning its
 * Remessa. The product-list filter appears on the form only when the product-family feature is
 * active, yet executar reads it in every case.
 */
package br.telnerio.desktop.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoCalculoPercentualProduzidoOP;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.producao.relatorio.AcompanhamentoProducaoRelatorio;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldPedidoCliente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.Dimension;

public class AcompanhamentoProducaoView extends JanelaRelatorio2
{
	public static final long serialVersionUID = 1L;

	private UnicoPromptTextFieldProduto editProduto;

	private UnicoEscolhaEmpresaFilial comboFiliais;

	private UnicoPeriodoComponente editPeriodoEmissao;

	private UnicoPeriodoComponente editPeriodoNecessidade;

	private UnicoEntidadeComponente editCliente;

	private UnicoPromptTextFieldPedidoCliente editPedidoCliente;

	private UnicoPromptTextFieldListaProdutos editListaProdutos;

	private UnicoEnumComboBox<StatusProducaoOrdem> comboStatus;

	private UnicoEnumComboBox<TipoCalculoPercentualProduzidoOP> comboTipoCalculoPercentualProduzido;

	public AcompanhamentoProducaoView()
	{
		// The parent gets null as its first argument, and the third argument is a computed flag: &
		// binds tighter than ^, so 4 & 3 is 0, 2 ^ 0 is 2, and 2 != 0 is true.
		super(null, AtualizadorArquivos.IIiiIiiiiIIii(""), (2 ^ 4 & 3) != 0);
		// This runs after the parent constructor has built the output panel, so landscape starts
		// selected for every new window.
		this.getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
	}

	/**
	 * Every getter below follows the same pattern: the control is built on the first call and the
	 * cached instance is returned afterwards. So calling a getter before or after the form is
	 * built yields the same object the report reads.
	 */
	private UnicoPromptTextFieldProduto getEditProduto()
	{
		if (editProduto == null)
		{
			// The prompt is limited to records of type PRODUTO.
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return editProduto;
	}

	public UnicoEscolhaEmpresaFilial getComboFiliais()
	{
		if (comboFiliais == null)
		{
			comboFiliais = new UnicoEscolhaEmpresaFilial();
		}

		return comboFiliais;
	}

	public UnicoPeriodoComponente getEditPeriodoEmissao()
	{
		if (editPeriodoEmissao == null)
		{
			editPeriodoEmissao = new UnicoPeriodoComponente();
		}

		return editPeriodoEmissao;
	}

	public UnicoPeriodoComponente getEditPeriodoNecessidade()
	{
		if (editPeriodoNecessidade == null)
		{
			editPeriodoNecessidade = new UnicoPeriodoComponente();
		}

		return editPeriodoNecessidade;
	}

	public UnicoEntidadeComponente getEditCliente()
	{
		if (editCliente == null)
		{
			editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}

		return editCliente;
	}

	public UnicoPromptTextFieldListaProdutos getEditListaProdutos()
	{
		if (editListaProdutos == null)
		{
			editListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}

		return editListaProdutos;
	}

	public UnicoEnumComboBox<StatusProducaoOrdem> getComboStatus()
	{
		if (comboStatus == null)
		{
			// The flag is (-1 ^ -1) ^ 1, which is 0 ^ 1, so 1 != 0 is true.
			comboStatus = new UnicoEnumComboBox<>(StatusProducaoOrdem.class, (-1 ^ -1 ^ 1) != 0, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			// The initial selection is cleared only at creation, so the window opens with no
			// status picked.
			comboStatus.setSelectedItem(null);
		}

		return comboStatus;
	}

	public UnicoEnumComboBox<TipoCalculoPercentualProduzidoOP> getComboTipoCalculoPercentualProduzido()
	{
		if (comboTipoCalculoPercentualProduzido == null)
		{
			comboTipoCalculoPercentualProduzido = new UnicoEnumComboBox<>(TipoCalculoPercentualProduzidoOP.class,
					AtualizadorArquivos.IIiiIiiiiIIii(""));
		}

		return comboTipoCalculoPercentualProduzido;
	}

	public UnicoPromptTextFieldPedidoCliente getEditPedidoCliente()
	{
		if (editPedidoCliente == null)
		{
			editPedidoCliente = new UnicoPromptTextFieldPedidoCliente();
			// A fixed preferred size of 100 by 20 is set once, when the field is created.
			editPedidoCliente.setPreferredSize(new Dimension(100, 20));
		}

		return editPedidoCliente;
	}

	/*
	 * Metodos da transacao.
	 */

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException
	{
		// Entidade
		Entidade entidade = null;
		// A client is looked up only when the id is neither null nor zero. For an id of 0 the
		// lookup is skipped, and entidade stays null when passed to the report.
		if (!Util.longNullOuZero(getEditCliente().getValor()))
		{
			entidade = EntidadeRN.getInstance().buscarPorId(getEditCliente().getValor());
		}

		// The order of these arguments must match getRelatorio. getValor on the two combos is cast
		// to each combo's own enum type.
		return new AcompanhamentoProducaoRelatorio().getRelatorio(getSaidaRelatorio(), getComboFiliais().getFiliais(), getEditPeriodoEmissao()
				.getDataInicial(), getEditPeriodoEmissao().getDataFinal(), getEditPeriodoNecessidade().getDataInicial(),
				getEditPeriodoNecessidade().getDataFinal(), entidade, getEditProduto().getValor(), getEditListaProdutos().getValor(), getEditPedidoCliente().getValor(),
				(StatusProducaoOrdem) getComboStatus().getValor(), (TipoCalculoPercentualProduzidoOP) getComboTipoCalculoPercentualProduzido().getValor());
	}

	/*
	 * Metodos de interface da transacao.
	 */

	@Override
	public UnicoFormPanel<?> getFormPanelParametros()
	{
		UnicoFormPanel<?> painel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

		// Field labels come from IIiiIiiiiIIii calls. The 50 and 25 arguments and the two booleans
		// are passed as the form expects, unchanged across rows.
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getComboFiliais(), 50, false, true);
		form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditPeriodoEmissao(), 50,
				false, true);
		form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditPeriodoNecessidade(), 50,
				false, true);

		form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", getEditCliente(), 50, false, true);

		// The product prompt and its display text are added as a pair, with the last argument
		// false on the prompt and true on its display. The product list below uses the same
		// pattern.
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getEditProduto(), 25,
				false, false);
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getEditProduto().getTextDisplay(), 50, false,
				true);

		// Lista de produtos apenas com a funcionalidade de familia de produto ativa
		boolean familiaKit = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO);
		// When the feature is inactive, the list field is never placed on the form. executar still
		// creates it through its getter and passes whatever value the untouched component holds.
		if (familiaKit)
		{
			form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditListaProdutos(), 25, false, false);
			form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null, getEditListaProdutos().getTextDisplay(), 50, false, true);
		}

		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getComboStatus(), 50, false, true);
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getComboTipoCalculoPercentualProduzido(),
				50, false, true);

		// A new panel and form are built on each call, wrapping the same cached controls.
		painel.add(AtualizadorArquivos.IIiiIiiiiIIii(""), form, true);

		return painel;
	}
}

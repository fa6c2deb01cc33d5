/*
 * Reads a new unit price for a product and validates it before handing it back to the calling
 * action. Kits cannot exceed the sum of their components' gross prices and get the price spread
 * over them. Other products on an ECF terminal are capped by a multiple of the current price. A
 * price under the minimum sale price can require supervisor approval. Control key 0x1b makes the
 * caller drop the product instead.
 */
package Sistema.Control;

import Sistema.Model.ComponenteKit;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.LoginUtil;
import Sistema.RN.Mercafacil.CancelaCouponMercafacil;
import Sistema.WS.VersaoPafEcfAutorizada;
import Sistema.evlarix.LancaProdutoEvlarixAcao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import java.math.BigDecimal;

public class AlteraPrecoAcao extends AbstractAcao
{
	private final ProdutoPdv produto;
	private final Acao acao;

	public AlteraPrecoAcao(Acao acao, ProdutoPdv produto)
	{
		this.acao = acao;
		this.produto = produto;
	}

	public void executa()
	{
		getPC().getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		getPC().getPainelEntradaSaida().leituraNumerica(
				CancelaCouponMercafacil.IIiiIiiIIiIi(""),
				(0x6e & 0x1b), 
				produto.getCasasDecimaisPreco(),
				true, false);
	}

	public void trataEntradaDados(String s)
	{
		// An empty or zero entry keeps the product's current price.
		BigDecimal preco = Util.string2BigDecimal(s, produto.getCasasDecimaisPreco());

		if (Util.bigDecimalNullOrZero(preco))
		{
			preco = produto.getPreco();
		}

		if (produto.isKit())
		{
			// Example: components of 6.00 and 4.00 sum to 10.00, so 12.00 is refused and 8.00 is
			// divided among them.
			BigDecimal valorTotalComponentes = BigDecimal.ZERO;
			for (ComponenteKit componente : produto.getListaComponentesKit())
			{
				valorTotalComponentes = valorTotalComponentes.add(componente.getPrecoBruto());
				componente.setDescontoPromocao(BigDecimal.ZERO);
			}
			if (preco.compareTo(valorTotalComponentes) > 0)
			{
				getPC().getPainelEntradaSaida().retomaLeituraComErro(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), 1 == 1);
				return;
			}

			new ComponenteKitUtil().ratearValorKitNosComponentes(produto.getListaComponentesKit(), preco, valorTotalComponentes);
		}
		else
		{
			// Only ECF terminals apply this cap; an entry equal to or above the current price
			// times the parsed multiplier is refused.
			if (getPC().isPdvEcf() && preco.compareTo(produto.getPreco().multiply(
					new BigDecimal(CancelaCouponMercafacil.IIiiIiiIIiIi("")))) >= 0)
			{
				getPC().getPainelEntradaSaida().retomaLeituraComErro(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), -(-1) == 1);
				return;
			}
		}
		
		// Preco minimo de venda por filial, quando configurado
		BigDecimal precoMinimoVenda;
		
		if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto())
		{
			precoMinimoVenda = ProdutoPdv.getPrecoMinimoVendaPorFilial(produto.getId(), getPC().getSessao());
			// A per-branch minimum of zero falls back to the product's own minimum.
			if (precoMinimoVenda.compareTo(BigDecimal.ZERO) == 0)
			{
				precoMinimoVenda = produto.getPrecoMinimoVenda();
			}
		}
		else
		{
			precoMinimoVenda = produto.getPrecoMinimoVenda();
		}

		UsuarioPdv supervisor = null;
		boolean supervisorPrecoMinimo=false;
		
		// Approval is needed only when the config value is 1, the product has no pauta and no
		// promotional discount, a positive minimum exists and the new price is below it; e.g. a
		// minimum of 5.00 makes 4.50 need approval while 5.00 does not.
		if (	getPC().getConfiguracao().getInt(TipoLiberacaoSupervisorPdv.LIBERA_PRECO_MINIMO.getPropriedade(),0) ==1
				&& produto.getPauta().longValue() <= 0
				&& produto.getDescontoPromocao().compareTo(BigDecimal.ZERO) <= 0
				&& precoMinimoVenda.compareTo(BigDecimal.ZERO) > 0 
				&& preco.compareTo(precoMinimoVenda) < 0
			  )
		{
			supervisorPrecoMinimo=true;
			
			String tipoSupervisor = CancelaCouponMercafacil.IIiiIiiIIiIi("");
			// A logged-in supervisor approves by confirming, unless the terminal requires another
			// supervisor; declining resumes the price entry.
			if (getPC().getUsuario().isSupervisor() && !getPC().isSolicitarOutroSupervisor())
			{
				String texto = new StringBuilder().insert(0, tipoSupervisor).append(VersaoPafEcfAutorizada.IIiiIiiIIiIi("")).toString();

				if (!getPC().confirma(CancelaCouponMercafacil.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), texto))
				{
					getPC().getPainelEntradaSaida()
							.retomaLeituraComErro(CancelaCouponMercafacil.IIiiIiiIIiIi(""), (4 ^ 5) == 1);
					return;
				}

				supervisor = getPC().getUsuario();
			}
			else
			{
				// The login message lists the current price, the minimum and the entered price,
				// each with two decimals; a null result resumes entry, and a successful login is
				// recorded.
				String mensagem = new StringBuilder().insert(0, tipoSupervisor).append(VersaoPafEcfAutorizada.IIiiIiiIIiIi("")).append(
						Util.formataNumero(produto.getPreco(), 2)).toString();
				mensagem = new StringBuilder().insert(0, mensagem).append(CancelaCouponMercafacil.IIiiIiiIIiIi("")).append(			
						Util.formataNumero(precoMinimoVenda, 2)).toString();
				mensagem = new StringBuilder().insert(0, mensagem).append(VersaoPafEcfAutorizada.IIiiIiiIIiIi("")).append(
						Util.formataNumero(preco, 2)).toString();

				supervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERA_PRECO_MINIMO, 2 ^ 3, 
						CancelaCouponMercafacil.IIiiIiiIIiIi(""), mensagem, (3 & (-(-4))));
				if (supervisor == null)
				{
					getPC().getPainelEntradaSaida().retomaLeituraComErro(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), true);
					return;
				}
				
				GravaSupervisorControlePdv.gravar(supervisor, null, null, TipoLiberacaoSupervisorPdv.LIBERA_PRECO_MINIMO);
			}
		}

		// The typed price replaces any promotion, so the discount and promotion text are cleared
		// before the price is passed on.
		produto.setDescontoPromocao(BigDecimal.ZERO);
		produto.setPromocao("");
		
		if (acao instanceof VendaAcao)
		{
			VendaAcao vendaAcao = (VendaAcao) acao;
			// Supervisor and minimum reach the sale only when approval was required; on that path
			// both branches above either set supervisor or return.
			if(supervisorPrecoMinimo)
			{
				vendaAcao.setSupervisorPrecoMinimo(supervisor);
				vendaAcao.setPrecoMinimoVenda(precoMinimoVenda);
			}
			vendaAcao.setaPrecoAlterado(preco);
		}
		else if (acao instanceof LancaProdutoEvlarixAcao)
		{
			LancaProdutoEvlarixAcao evlarixAcao = (LancaProdutoEvlarixAcao) acao;
			evlarixAcao.setPrecoAlterado(preco);
		}

		getPC().executaAcao(acao);
	}

	public void trataRequisicaoControle(int i)
	{
		// Clears the pending product in a sale or aborts the Evlarix launch, then hands control
		// back to the caller.
		if (i == (0x1b & 0x7f))
		{
			if (acao instanceof VendaAcao)
			{
				VendaAcao vendaAcao = (VendaAcao) acao;

				vendaAcao.setaProduto(0L, "");
			}
			else if (acao instanceof LancaProdutoEvlarixAcao)
			{
				LancaProdutoEvlarixAcao evlarixAcao = (LancaProdutoEvlarixAcao) acao;
				evlarixAcao.abortarLancamento();
			}
			getPC().executaAcao(acao);
		}
	}
}

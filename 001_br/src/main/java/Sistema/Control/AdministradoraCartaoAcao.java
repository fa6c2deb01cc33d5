/*
 * Lists the card administrators that fit the requested debit/credit kind as numbered menu options.
 * When one is chosen, it builds a TEF receipt for the payment held in the shared operation
 * context, with the payment form, a business-day due date and the installment count and plan. The
 * receipt is stored in the payment buffer. Control then passes either to installment editing or
 * straight to the next finalization step.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.RN.GeraParcela;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Tef.Elgin.ElginTefClient;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.time.LocalDate;
import java.util.List;

public class AdministradoraCartaoAcao extends AbstractAcao
{
	private final OperacaoContexto operacaoContexto = getPC().getOperacaoContexto();

	/**
	 * Compared with the id of each administrator's manual card type; administrators typed
	 * CREDITO_DEBITO are listed whatever its value.
	 */
	private int posDebitoCreditoAmbos;
	
	/**
	 * Sized to all administrators but filled from index 0 only with the listed ones, so trailing
	 * slots can stay null.
	 */
	private AdministradoraCartao[] arrAdministradoraCartao;
	
	public AdministradoraCartaoAcao(int posDebitoCreditoAmbos)
	{
		this.posDebitoCreditoAmbos = posDebitoCreditoAmbos;
	}

	public void executa()
	{
		getPC().getLog().escreve(DestaxaResult.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		
		getPC().getPainelMenu().iniciaMenu();

		getPC().getPainelMenu().habilitaESC(ElginTefClient.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaDEL(DestaxaResult.IIiiIiiIIiIi(""));

		getPC().getPainelEntradaSaida().habilitaMensagem(ElginTefClient.IIiiIiiIIiIi(""));
		
		int i = 0;
		
		arrAdministradoraCartao = new AdministradoraCartao[getPC().getAdministradorasCartao().size()];
		
		for(AdministradoraCartao administradoraCartao : getPC().getAdministradorasCartao() )
		{
			if (	administradoraCartao.getManual().getId().intValue() == posDebitoCreditoAmbos 
					|| administradoraCartao.getManual() == TipoCartaoManual.CREDITO_DEBITO 
				) 
			{				
				// The post-increment stores at i and then numbers the option i+1, so menu option n
				// maps to slot n-1; e.g. the first match goes to slot 0 as option 1, which
				// trataRequisicaoFuncao reads back as i - 1.
				arrAdministradoraCartao[i++] = administradoraCartao;
				getPC().getPainelMenu().habilitaOpcao(i, administradoraCartao.getNome());
			}
		}
	}

	public void trataRequisicaoFuncao(int i)
	{
		AdministradoraCartao administradoraCartao = arrAdministradoraCartao[i - 1];
	
		ComprovanteTef comprovanteTef = new ComprovanteTef(4);
		
		comprovanteTef.setRede(administradoraCartao.getRede());
		comprovanteTef.setNomerede(administradoraCartao.getNome());
		comprovanteTef.setAdministradoraCartao(administradoraCartao);
		comprovanteTef.setCnpjRede(administradoraCartao.getCnpj());
		
		Integer parcelas;

		LocalDate dataPagamento = DataHoraFactory.getData();

		// Document type 3 selects credit; any other type is handled as debit.
		if (operacaoContexto.getBufferPagamento().getFinalizador().getTipoDocumento() == 3)
		{
			comprovanteTef.setFormaPagamento(3); // CARTAO DE CREDITO
			
			// The due date is today plus the administrator's credit term in days, then passed
			// through ajustarParaProximoDiaUtil; e.g. a 30-day term starts from today + 30.
			dataPagamento = dataPagamento.plusDays(administradoraCartao.getPrazoVencimentoCredito());
			dataPagamento = FinanceiroDadoRN.getInstance().ajustarParaProximoDiaUtil(dataPagamento, getPC().getSessao());
			comprovanteTef.setDataPagamento(dataPagamento);
		}
		else
		{
			comprovanteTef.setFormaPagamento(2); // CARTAO DE DEBITO

			dataPagamento = dataPagamento.plusDays(administradoraCartao.getPrazoVencimentoDebito());
			dataPagamento = FinanceiroDadoRN.getInstance().ajustarParaProximoDiaUtil(dataPagamento, getPC().getSessao());			
			comprovanteTef.setDataPagamento(dataPagamento);
		}

		// A missing installment count in the buffer counts as a single payment.
		if ((parcelas = operacaoContexto.getBufferPagamento().getNumeroParcelas()) == null)
		{
			parcelas = 1;
		}

		// Pagando entrada de financiamento: o numero de parcelas vem das parcelas geradas
		if (operacaoContexto.getFinanciamentos() != null && operacaoContexto.getTotalizadores().isPagandoEntrada())
		{
			// The buffer value holds the balance only for the getParcelas call and is reset to
			// null right after, so the installment count becomes the size of the generated list.
			operacaoContexto.getBufferPagamento().setValor(operacaoContexto.getTotalizadores().getValorSaldo());
			
			List<?> financiamentos = new GeraParcela().getParcelas(operacaoContexto, 0, false, null);
			
			operacaoContexto.getBufferPagamento().setValor(null);
			
			parcelas = financiamentos.size();
		}

		comprovanteTef.setNumeroParcelas(parcelas);
		
		// The plan is the administrator's own plan id for more than one installment, or 3 when it
		// has none; a single payment gets 0.
		if (parcelas.intValue() > 1)
		{
			if (administradoraCartao.getParcelamentoPosCred() != null)
				comprovanteTef.setParcelamento(administradoraCartao.getParcelamentoPosCred().getId());
			else
				comprovanteTef.setParcelamento(3);
		}
		else
		{
			comprovanteTef.setParcelamento(0);
		}
		
		BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
		
		int tipoPlanoContas = bufferPagamento.getFinalizador().getTipoEdicaoParcela();
		
		// 3 ^ 3 is 0, so any positive edit type of the finalizer opens installment editing.
		if (tipoPlanoContas > (3 ^ 3))
		{
			int diaPrimeiroPagamento = getPC().getConfiguracao().getInt(DestaxaResult.IIiiIiiIIiIi(""));
			
			boolean parcelamentoMensal = bufferPagamento.getFinalizador().isParcelamentoMensal();
			
			bufferPagamento.setComprovanteTef(comprovanteTef);
			
			// The display is saved before the editing screen takes over; the editing action
			// receives the next finalization step to run after it.
			getPC().backupAreaDisplay();
			getPC().executaAcao(new EdicaoParcelamentoAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto),
					bufferPagamento.getParcelas(), tipoPlanoContas, diaPrimeiroPagamento, parcelamentoMensal));
		}
		else
		{	
			bufferPagamento.setComprovanteTef(comprovanteTef);
			
			getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
		}
	}

	public void trataRequisicaoControle(int i)
		throws UnicoMensagemUsuarioException
	{
		// Delete starts a new FinalizaAcao; code 0x7f & 0x1b, which is 0x1b, returns to the
		// capture panel.
		if (i == getPC().getTeclaDelete())
		{
			getPC().executaAcao(new FinalizaAcao());
		}
		if (i == (0x7f & 0x1b))
		{
			getPC().retomaPainelCaptura();
		}
	}
}

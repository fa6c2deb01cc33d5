package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.Model.DadosCliente;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings({ "DM_DEFAULT_ENCODING" })
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {
protected DllG2 DLLG2 = DllG2.INSTANCE;
protected int handle;

	// Joins up to seven message lines with a separator and applies the printer font handling
	protected String getMensagemCupom(String[] mensagens) {
	String mensagem = "";
	int linhas = 0;
	for (int i = 0; i < 7 && mensagens[i] != null; i++) {
	    linhas++;
	    if (linhas > 1) {
			mensagem = mensagem.concat(SelfServiceController.IIiiIiiIIiIi(""));
			}
	    mensagem = mensagem.concat(mensagens[i]);
	    }
	return(trataFonte(mensagem));
	}

	@Override
	public boolean fechaCupomFiscal(OperacaoContexto contextoOperacao) {
	boolean retorno;
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal()), 71 & 63);
	if (retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
	    DadosCliente cliente = getClienteOuConsumidorIdentificado(contextoOperacao);
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cliente.getEndereco(), 1014 ^ 1009);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), cliente.getDocumento(), 7);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cliente.getNome(), 7);
	    if (retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	    retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
	    }
	}
	return(retorno);
	}

	@Override
	public boolean fechaCupomNaoFiscal(OperacaoContexto contextoOperacao) {
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomNaoFiscal().getMensagem()), 7);
	return(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))));
	}

	@Override
	public boolean subtotalizaCupomFiscal(OperacaoContexto contextoOperacao) {
	BigDecimal valorAcrescimosDescontos;
	if ((valorAcrescimosDescontos = contextoOperacao.getTotalizadores().getValorAcrescimosDescontosSubtotal()).compareTo(BigDecimal.ZERO) == 0) {
	    return(true);
	    }
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[5 >> 1].format(valorAcrescimosDescontos), 118 & 0xF);
	return(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))));
	}

	@Override
	public boolean subtotalizaCupomNaoFiscal(OperacaoContexto contextoOperacao) {
	BigDecimal valorAcrescimosDescontos;
	if ((valorAcrescimosDescontos = contextoOperacao.getTotalizadores().getValorAcrescimosDescontosSubtotal()).compareTo(BigDecimal.ZERO) == 0) {
	    return(true);
	    }
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 3 >> 2);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[-(-2)].format(valorAcrescimosDescontos), 6);
	return(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))));
	}

	@Override
	public boolean abreDia() {
	return(imprimeLeituraX());
	}

	@Override
	public boolean imprimeLeituraX() {
	DLLG2.DLLG2_DefineTimeout(handle, 1200);
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
	    posicionaPapel();
	    return(true);
	    }
	return(false);
	}

	@Override
	public boolean imprimeReducaoZ() {
	boolean sucesso = false;
	DLLG2.DLLG2_DefineTimeout(handle, 3600);
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
	    sucesso = true;
	    posicionaPapel();
	    }
	return(sucesso);
	}

	@Override
	public boolean imprimeSangriaSuprimento(String titulo, boolean sangria, String descricao, String observacao, DetalhePagamento pagamento) {
	if (abreCupomNaoFiscal()) {
	    boolean registrado;
	    boolean sucesso;
	    if (!sangria) {
		registrado = registraItemNaoFiscal(descricao, pagamento.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(SelfServiceController.IIiiIiiIIiIi("")));
		} else {
	    registrado = registraItemNaoFiscal(descricao, pagamento.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(GeraDanfeMei.IIiiIiiIIiIi("")));
	    }
	    sucesso = registrado;
	    if (registrado) {
	    int pagamentoNaSangria = (getPdvControl().getConfiguracao().getInt(SelfServiceController.IIiiIiiIIiIi(""), 0) == 1 ? 1 : 0);
	    // A sangria only registers the payment when the configuration asks for it
	    if ((sangria && pagamentoNaSangria != 0) || !sangria) {
		sucesso = efetuaPagamento(false, pagamento);
		}
	    if (sucesso) {
		DLLG2.DLLG2_LimpaParams(handle);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
		    posicionaPapel();
		    return(true);
		    }
		}
	    }
	}
	return(false);
	}

	@Override
	public boolean acrescimoItem(DetalheItem detalheItem) {
	Item item = detalheItem.getItem();
	boolean sucesso = false;
	if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
	    String valor = decimalFormat[-(-2)].format(item.getAcrescimoItem());
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 3 >> 2);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean cancelaAcrescimoItem(DetalheItem detalheItem) {
	Item item = detalheItem.getItem();
	boolean sucesso = false;
	if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
	    String valor = decimalFormat[-(-2)].format(item.getAcrescimoItem());
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean descontoItem(Item item) {
	boolean sucesso = false;
	String valor = SelfServiceController.IIiiIiiIIiIi("") + decimalFormat[5 >> 1].format(item.getDescontoItem());
	if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean cancelaDescontoItem(DetalheItem detalheItem) {
	Item item = detalheItem.getItem();
	boolean sucesso = false;
	String valor = SelfServiceController.IIiiIiiIIiIi("") + decimalFormat[1 ^ 3].format(item.getDescontoItem());
	if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 2 & 5);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean cancelaItem(DetalheItem detalheItem) {
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(detalheItem.getItem().getItemEcf().intValue()), -(-4));
	if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
	    atualizaTotalizadoresCupomFiscal();
	    return(true);
	    }
	return(false);
	}

}

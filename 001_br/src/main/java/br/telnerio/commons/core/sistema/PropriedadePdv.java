/*
 * Defines dotted property-key strings for TEF, Evlarix, Gourmet, Pdv and SelfCheckout settings,
 * plus one static routine that turns an encoded string back into text. That routine reads its
 * direct caller from a throwable's stack trace and joins the caller's class and method names into
 * a mask. It walks the input from its last character to its first, XORing each character with a
 * mask character and with one of two fixed values that alternate. Each mask character serves two
 * input characters, and the mask index moves backward and wraps, so the result depends on which
 * class and method made the call.
 */
package br.telnerio.commons.core.sistema;

public class PropriedadePdv {
	
	public static final String TEF_DIRETORIO_DLL = "Tef.DiretorioDll";
	
	/**
	 * Apart from the PIX constants, each Global key from Debito through CarteiraDigital has a
	 * Local key below with the same last key segment.
	 */
	public static final String TEF_GLOBAL_DEBITO = "Tef.Global.Debito";
	public static final String TEF_GLOBAL_DEBITO_PREDATADO = "Tef.Global.DebitoPreDatado";
	public static final String TEF_GLOBAL_DEBITO_PARCELADO = "Tef.Global.DebitoParcelado";
	public static final String TEF_GLOBAL_CREDITO = "Tef.Global.Credito";
	public static final String TEF_GLOBAL_CREDITO_ADM = "Tef.Global.CreditoAdm";
	public static final String TEF_GLOBAL_CREDITO_ADM_MIN_PARC = "Tef.Global.CreditoAdmMinParc";
	public static final String TEF_GLOBAL_CREDITO_ADM_MAX_PARC = "Tef.Global.CreditoAdmMaxParc";
	public static final String TEF_GLOBAL_CREDITO_LOJISTA = "Tef.Global.CreditoLojista";
	public static final String TEF_GLOBAL_CREDITO_LOJISTA_MIN_PARC = "Tef.Global.CreditoLojistaMinParc";
	public static final String TEF_GLOBAL_CREDITO_LOJISTA_MAX_PARC = "Tef.Global.CreditoLojistaMaxParc";
	public static final String TEF_GLOBAL_PIX = "";
	public static final String TEF_GLOBAL_VOUCHER = "Tef.Global.Voucher";
	public static final String TEF_GLOBAL_CARTEIRA_DIGITAL = "Tef.Global.CarteiraDigital";
	
	public static final String TEF_TRANSACOES_USAR_CONF_GLOBAL = "Tef.Transacoes.UsarConfGlobal";
	
	public static final String TEF_LOCAL_DEBITO = "Tef.Local.Debito";
	public static final String TEF_LOCAL_DEBITO_PRE_DATADO = "Tef.Local.DebitoPreDatado";
	public static final String TEF_LOCAL_DEBITO_PARCELADO = "Tef.Local.DebitoParcelado";
	public static final String TEF_LOCAL_CREDITO = "Tef.Local.Credito";
	public static final String TEF_LOCAL_CREDITO_ADM = "Tef.Local.CreditoAdm";
	public static final String TEF_LOCAL_CREDITO_ADM_MIN_PARC = "Tef.Local.CreditoAdmMinParc";
	public static final String TEF_LOCAL_CREDITO_ADM_MAX_PARC = "Tef.Local.CreditoAdmMaxParc";
	public static final String TEF_LOCAL_CREDITO_LOJISTA = "Tef.Local.CreditoLojista";
	public static final String TEF_LOCAL_CREDITO_LOJISTA_MIN_PARC = "Tef.Local.CreditoLojistaMinParc";
	public static final String TEF_LOCAL_CREDITO_LOJISTA_MAX_PARC = "Tef.Local.CreditoLojistaMaxParc";
	public static final String TEF_LOCAL_PIX = "";
	public static final String TEF_LOCAL_VOUCHER = "Tef.Local.Voucher";
	public static final String TEF_LOCAL_CARTEIRA_DIGITAL = "Tef.Local.CarteiraDigital";
	/**
	 * Administrativo, Estorno and Reimpressao have only Local keys, with no Global counterpart in
	 * this class.
	 */
	public static final String TEF_LOCAL_ADMINISTRATIVO = "Tef.Local.Administrativo";
	public static final String TEF_LOCAL_ESTORNO = "Tef.Local.Estorno";
	public static final String TEF_LOCAL_REIMPRESSAO = "Tef.Local.Reimpressao";
	public static final String TEF_FORCA_CONFIRMACAO_TEF = "Tef.ForcaConfirmacaoTef";
	public static final String TEF_CONSULTA_PIX = "";
	public static final String TEF_GLOBAL_TIPO_VALE_GAS = "";

	public static final String EVLARIX_DESABILITAR_TAXA_SERVICO = "Evlarix.DesabilitarTaxaServico";
	public static final String EVLARIX_FATOR_AMPLIACAO_PEDIDO = "Evlarix.FatorAmpliacaoPedido";
	public static final String GOURMET_GLOBAL_SUPERVISOR_CANCELAR_ITEM = "Gourmet.Global.SupervisorCancelarItem";
	public static final String GOURMET_GLOBAL_NUMERO_MESAS = "Gourmet.Global.NumeroMesas";
	public static final String GOURMET_GLOBAL_TEMPO_MESA_SEM_CONSUMO = "Gourmet.Global.TempoMesaSemConsumo";
	public static final String GOURMET_GLOBAL_INICIO_COMANDAS = "Gourmet.Global.InicioComandas";
	public static final String GOURMET_GLOBAL_FIM_COMANDAS = "Gourmet.Global.FimComandas";
	public static final String GOURMET_GLOBAL_DELIVERY_NUMERACAO_CONTINUA = "Gourmet.Global.DeliveryNumeracaoContinua";
	/**
	 * The key value has no Local segment even though the constant name has one, so look keys up by
	 * the constant, not by a name built from it.
	 */
	public static final String GOURMET_SELF_CHECKOUT_LOCAL_NUMERO_LINHAS_PRODUTO = "GourmetSelfCheckout.NumeroLinhasProduto";

	public static final String PDV_GLOBAL_VALIDAR_PENDENCIA_PROCESSAMENTO_DEVOLUCAO = "Pdv.Global.ValidarPendenciaProcessamentoDevolucao";
	public static final String PDV_GLOBAL_VALIDAR_PENDENCIA_PROCESSAMENTO_PRE_PAGO = "Pdv.Global.ValidarPendenciaProcessamentoPrePago";
	/**
	 * The SelfCheckout key values here carry no Global or Local segment, whatever the constant
	 * names say.
	 */
	public static final String SELF_CHECKOUT_LOCAL_POS_INTEGRADO = "SelfCheckout.PosIntegrado";
	public static final String PDV_GLOBAL_PADRAO_DESTACAR_CLIENTE_NO_DOC_FISCAL = "Pdv.Global.PadraoDestacarClienteNoDocFiscal";
	public static final String GOURMET_GLOBAL_SUPERVISOR_CANCELAR_FATURAMENTO_PDV = "Gourmet.Global.SupervisorCancelarFaturamentoPdv";
	public static final String PDV_LOCAL_IMPRIMIR_DANFE_NFE_SIMPLIFICADA = "Pdv.Local.ImprimirDanfeNfeSimplificada";
	public static final String SELF_CHECKOUT_GLOBAL_SUPERVISOR_AUTO_DIF_PESO = "SelfCheckout.SolicitarSupervisorAutomaticoDifPeso";
	public static final String SELF_CHECKOUT_GLOBAL_SUPERVISOR_PRODUTO_SEM_PESO = "SelfCheckout.SolicitarSupervisorProdutoSemPeso";
	public static final String SELF_CHECKOUT_GLOBAL_SUPERVISOR_PRODUTO_SEM_PESO_PRECO = "SelfCheckout.SolicitarSupervisorProdutoSemPesoPreco";
	public static final String GOURMET_MODO_IDENTIFICACAO_GARCOM = "Gourmet.Global.ModoIdentificacaoGarcom";
	
	/**
	 * These three values start with Tecla., SelfCheckout. and Supervisor. rather than the
	 * Pdv.Global. prefix that the first and third constant names suggest.
	 */
	public static final String PDV_GLOBAL_TECLA_VALE_GAS = "Tecla.ValeGas";
	public static final String SELF_CHECKOUT_LOCAL_VALE_GAS = "SelfCheckout.HabilitaValeGas";
	public static final String PDV_GLOBAL_SUPERVISOR_VENDA_VALE_GAS = "Supervisor.VendaValeGas";
	public static final String PDV_GLOBAL_SENHA_COM_MAIUSCULAS_E_MINUSCULAS = "Pdv.Global.SenhaComMaiusculasMinusculas";
	public static final String GOURMET_BLOQUEAR_LANCAMENTOS_SIMULTANEOS_MESAS_COMANDAS = "Gourmet.BloquearLancamentosSimultaneosMesasComandas";
	public static final String PDV_LOCAL_SOLICITAR_COMANDA_CATRACA = "Pdv.Local.SolicitarComandaCatraca";
	public static final String SELF_CHECKOUT_GLOBAL_NARRACAO_HABILITADA = "SelfCheckout.Narracao.Habilitada";
	public static final String SELF_CHECKOUT_GLOBAL_NARRACAO_VOZ = "SelfCheckout.Narracao.Voz";
	public static final String SELF_CHECKOUT_GLOBAL_IMPORTAR_DAV = "SelfCheckout.ImportarDav";
	public static final String SELF_CHECKOUT_GLOBAL_EXIBIR_PRODUTO_DIF_PESO = "SelfCheckout.ExibirProdutoDifPeso";
	public static final String SELF_CHECKOUT_GLOBAL_EXIBIR_PESOS_DIF_PESO = "SelfCheckout.ExibirPesosDifPeso";

	// A chave de decodificação é o nome da classe seguido do nome do método que chamou este método
	public static String decodificar(Object string){
		// A new throwable is created only to read the stack: element 0 is this method and element
		// 1 its direct caller, so calling through a helper method changes the mask and the output.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Inserting the class name at index 0 gives class name then method name; for a caller
		// method run in class a.B the mask is a.Brun, and the walk starts at its last character,
		// n.
		String mask = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int startPosMask = mask.length() - 1;
		int posMask = startPosMask;
		// A non-String argument fails this cast with ClassCastException, and null passes the cast
		// but fails at length() below with NullPointerException.
		String encoded = (String)string;

		// k is applied to the last character and to every second one before it, and o to the rest;
		// index 0 gets k for an odd length and o for an even one.
		int k = 65;
		int o = 102;
		char[] chrs = new char[encoded.length()];
		int y = encoded.length() - 1;

		// Trace with a five-character input and the mask a.Brun: indices 4 and 3 use n, indices 2
		// and 1 use u, index 0 uses r, and then the loop ends.
		while(y >= 0){

			chrs[y] = (char)(k ^ (encoded.charAt(y) ^ mask.charAt(posMask)));
			y--;
			// Stops after the k step when the input has odd length, so index -1 is never read.
			if(y < 0)
				break;

			chrs[y] = (char)(o ^ (encoded.charAt(y) ^ mask.charAt(posMask)));
			y--;
			posMask--;

			// Wraps to the last mask character once the mask is used up, so inputs longer than
			// twice the mask length reuse it from the end.
			if(posMask < 0)
				posMask = startPosMask;

		}
		// Because XOR undoes itself, running the same steps on the output from the same caller
		// gives back the input; a zero-length input never enters the loop.
		return new String(chrs);

	  }

}

/*
 * Finds the product that stands for a non-fiscal operation when NFC-e issuing for such operations
 * is enabled. It can also check, before a sale, that this product exists whenever a TEF, digital
 * wallet, PIX or POS finalizer is enabled for the operation. Issuing applies only in NFC-e mode,
 * when the branch state equals a decoded literal, and when the branch's NFC-e parameter flag is
 * on. Products come from an enum map of suppliers that look up, through ProdutoRN, the product id
 * configured for each operation in ParametroNfceSat.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;
import Sistema.Util.Tradutor;

import br.telnerio.commons.core.sistema.BooleanFunction;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

public class BuscaProdutoNfceOperacaoNaoFiscal {

	private final PdvControl pc;
	/**
	 * The branch is captured once at construction, so later changes to the session's branch are
	 * not seen by this instance.
	 */
	private final Filial filial;

	public BuscaProdutoNfceOperacaoNaoFiscal() {
		pc = PdvControl.getPdvControl();
		filial = pc.getSessao().getFilial();
	}

	public Produto getProduto(TipoOperacao tipoOperacao) {
		if(!isGeraNfceOperacaoNaoFiscal())
			return null;
		// The map is rebuilt on every call, but only the chosen supplier runs, so at most one
		// lookup happens. An operation without an entry gets the default supplier and yields null.
		return getTipoOperacoes().getOrDefault(tipoOperacao, () -> null).get();
	}

	//Método usado para validar se existe produto para a operação não fiscal da efetuação da venda
	public boolean isProdutoConfigurado(TipoOperacao tipoOperacao, boolean validarAntesVenda) {
		// The conditions short-circuit, so the product is looked up only when validation is
		// requested, issuing is enabled, and a matching payment finalizer is enabled. Example:
		// validarAntesVenda true, issuing enabled, a TEF finalizer enabled for RECEBIMENTO, and a
		// recebimento id that finds no product give false and show the message.
		boolean isProdutoConfigurado = !validarAntesVenda || !isGeraNfceOperacaoNaoFiscal() || !isMeioPagamentoTefPixCarteiraDigitalHabilitado(tipoOperacao)
				|| getProduto(tipoOperacao) != null;
		if (!isProdutoConfigurado) {
			// The message is two decoded literals with the operation's description placed between
			// them.
			pc.exibeMensagem(Tradutor.IIiiIiiIIiIi(""),
							CapturaPesoBalancaConsulta.IIiiIiiIIiIi("")
										+ tipoOperacao.getDescricao() + Tradutor.IIiiIiiIIiIi("")
					);
		}
		return isProdutoConfigurado;
	}
	
	/**
	 * Returns at the first finalizer that is both enabled for the operation and one of the listed
	 * payment kinds. An empty finalizer list gives false.
	 */
	private boolean isMeioPagamentoTefPixCarteiraDigitalHabilitado(TipoOperacao tipoOperacao)  {
		BooleanFunction<FinalizadorPdv> funcaoHabilitado = getFuncaoHabilitado(tipoOperacao);
		for(FinalizadorPdv finalizador : pc.getFinalizadores()) {
			if(funcaoHabilitado.isTrue(finalizador)
					&& (finalizador.isTef() || finalizador.isCarteiraDigital() || finalizador.isPix() || finalizador.isPixCarteiraDigitalComIntegracao()
							|| finalizador.isPos())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Operations without a dedicated check, such as CORRESPONDENTE_BANCARIO and PIX_SAQUE, fall
	 * back to the finalizer's sale flag.
	 */
	private BooleanFunction<FinalizadorPdv> getFuncaoHabilitado(TipoOperacao tipoOperacao) {
		if(tipoOperacao == TipoOperacao.RECEBIMENTO)
			return FinalizadorPdv::isRecebimento;
		if(tipoOperacao == TipoOperacao.VALE_PRESENTE)
			return FinalizadorPdv::isValePresente;
		if(tipoOperacao == TipoOperacao.RECARGA_CELULAR)
			return FinalizadorPdv::isRecargaCelular;
		if(tipoOperacao == TipoOperacao.PRE_PAGO)
			return FinalizadorPdv::isPrePago;
		if(tipoOperacao == TipoOperacao.TICKET_REFEICAO)
			return FinalizadorPdv::isTicketRefeicao;
		if(tipoOperacao == TipoOperacao.VALE_GAS)
			return FinalizadorPdv::isValeGas;
		return FinalizadorPdv::isVenda;
	}
	
	private boolean isGeraNfceOperacaoNaoFiscal() {
		// The checks run in order: NFC-e mode, then the state comparison, then the parameter flag.
		// equals is called on getEstado, so a null state throws if NFC-e mode is on.
		return pc.isNfce() && filial.getEstado().equals(CapturaPesoBalancaConsulta.IIiiIiiIIiIi("")) && filial.getParametroNfceSat().isGerarNfceOperacaoNaoFiscal();
	}

	private Map<TipoOperacao, Supplier<Produto>> getTipoOperacoes() {
		final ParametroNfceSat p = filial.getParametroNfceSat();
		EnumMap<TipoOperacao, Supplier<Produto>> mapeamento = new EnumMap<>(TipoOperacao.class);
		mapeamento.put(TipoOperacao.RECEBIMENTO, () -> getProduto(p.getIdProdutoRecebimento()));
		mapeamento.put(TipoOperacao.VALE_PRESENTE, () -> getProduto(p.getIdProdutoValePresente()));
		mapeamento.put(TipoOperacao.CORRESPONDENTE_BANCARIO, () -> getProduto(p.getIdProdutoCorrespBanc()));
		mapeamento.put(TipoOperacao.RECARGA_CELULAR, () -> getProduto(p.getIdProdutoRecargaCelular()));
		mapeamento.put(TipoOperacao.PRE_PAGO, () -> getProduto(p.getIdProdutoPrePago()));
		mapeamento.put(TipoOperacao.TICKET_REFEICAO, () -> getProduto(p.getIdProdutoTicketRefeicao()));
		mapeamento.put(TipoOperacao.VALE_GAS, () -> getProduto(p.getIdProdutoValeGas()));
		mapeamento.put(TipoOperacao.PIX_SAQUE, () -> getProduto(p.getIdProdutoPixSaque()));
		return mapeamento;
	}

	private Produto getProduto(Long id) {
		return ProdutoRN.getInstance().buscarPorId(id);
	}

	// Decodifica alternando duas chaves fixas, do fim para o início
	public static String IIiiIiiIIiIi(Object texto) {
		int semUso = 11;
		String cifrado = (String) texto;
		int tamanho = cifrado.length();
		char[] resultado = new char[tamanho];
		int posicao = tamanho - 1;
		// No caller-based key is used here. From the end, characters alternate between XOR with
		// 101 and XOR with 41, so each result depends only on the input character and its position
		// counted from the end.
		while (posicao >= 0) {
			resultado[posicao] = (char) (cifrado.charAt(posicao) ^ 101);
			posicao--;
			if (posicao < 0)
				break;
			resultado[posicao] = (char) (cifrado.charAt(posicao) ^ 41);
			posicao--;
		}
		return new String(resultado);
	}


	public static String decodeText(Object texto) {
		// Returns the argument unchanged as a String. Any non-String argument throws
		// ClassCastException.
		return (String) texto;
	}

	public static String decifra(Object texto) {
		// Like decodeText, this casts the argument to String without changing it.
		return (String) texto;
	}
}

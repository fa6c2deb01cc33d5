/*
 * Does the reprint and resend work behind the menus, using the PdvControl instance. DANFE and NF-e
 * printing are handed straight to the NFC-e utility. Emailing a DANFE first lets the user confirm
 * or edit the address. The credit reprint fetches the operation remotely and builds one receipt
 * per customer payment group. Non-duplicate receipts are joined and printed as one managerial
 * report.
 */
package Sistema.Control;

import Sistema.Componentes.TextInputDialog;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.ComprovanteCreditoDuplicata;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.Remoto.Model.FinanciamentoPretendido;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;

import java.util.ArrayList;
import java.util.List;

import evdemex.dto.pdv.OperacaoCreditoRequest;
import evdemex.dto.pdv.OperacaoCreditoResponse;
import evdemex.dto.pdv.PagamentoCliente;
import evdemex.pdv.comprovantes.ComprovanteCredito;
import evdemex.pdv.comprovantes.ComprovanteCreditoParam;
import evdemex.pojo.Parcela;
import evdemex.pojo.nfce.DanfeNfce;

public class ReimprimeDocumentoHelper {

	/**
	 * Taken from PdvControl.getPdvControl when the helper is created and used by every method.
	 */
	private final PdvControl PC = PdvControl.getPdvControl();

	public void enviarDanfePorEmail(String coo, String pdv) {
		try {
			DanfeNfce danfe = PC.getNfceUtil().getDanfe(coo, pdv);
			// A missing DANFE is raised as the user exception caught below, where it is logged and
			// shown.
			if (danfe == null) {
				throw new UnicoMensagemUsuarioException(FinanciamentoPretendido.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
			}

			// The dialog is pre-filled with the email already stored on the DANFE.
			TextInputDialog dialog = new TextInputDialog(FinanciamentoPretendido.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), "", FinanciamentoPretendido.IIiiIiiIIiIi(""), danfe.getEmail(), 255);
			dialog.setVisible(true);
			// Cancelling sends nothing and shows no message.
			if (!dialog.clicouOK) {
				return; // Não necessário mensagem
			}

			// The typed address replaces the stored one before sending, so the success message
			// reports the address actually used.
			danfe.setEmail(dialog.valor);

			// A false result shows a failure message and returns.
			if (!PC.getNfceUtil().enviarDanfePorEmail(danfe, null, Contexto.getInstance().getFilial())) {
				PC.exibeMensagem(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				return;
			}

			PC.exibeMensagem(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + danfe.getEmail());

		} catch (UnicoMensagemUsuarioException e) {
			PC.getLog().escreveErro(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), e);
			PC.exibeMensagem(e);
		}
	}

	public void imprimirDanfe(String coo, String pdv, boolean is2Via) {
		PC.getNfceUtil().imprimirDanfe(coo, pdv, is2Via);
	}

	public void imprimirComprovanteCredito(String serie, String numero, Integer pdv, Integer coo) throws UnicoMensagemUsuarioException {
		OperacaoCreditoRequest request = new OperacaoCreditoRequest();
		request.setSessao(PC.getSessao());
		request.setCoo(coo);
		request.setPdv(pdv);
		request.setSerie(serie);
		request.setNumero(numero);
		request.setNfceSat(PC.isNfceOuSat());

		// Items are requested only when this configuration value equals 1; any other value leaves
		// them out.
		boolean imprimirItens = PC.getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")) == 1;
		request.setItens(imprimirItens);

		request.setReadTimeout(60000);

		// Only NFC-e terminals send the environment type, read from the branch's NFC-e/SAT
		// parameters.
		if (PC.isNfce()) {
			request.setTipoAmbiente(PC.getSessao().getFilial().getParametroNfceSat().getTipoAmbienteNfce());
		}

		OperacaoCreditoResponse operacaoCredito = PC.getRemotoClient().getOperacaoDeCredito(request);

		List<String> comprovante = new ArrayList<>();
		// Each customer payment group yields either a directly printed duplicate or one block of
		// lines in the combined report.
		for (PagamentoCliente pc : operacaoCredito.getPagamentos()) {
			List<Parcela> parcelas = getParcelas(pc.getPagamentos());

			// The first payment's finalizer sets the print model for the whole group, so each
			// group must contain at least one payment.
			FinalizadorPdv finalizador = FinalizadorPdv.getFinalizador(PC, pc.getPagamentos().get(0).getFinalizador().intValue());

			// Duplicate-model finalizers print their own document immediately and add nothing to
			// the combined report.
			if (finalizador.getTipoImpressao() == TipoImpressaoCrediario.IMPRIMIR_MODELO_DUPLICATA.getId()) {
				new ComprovanteCreditoDuplicata(operacaoCredito.getOperacao(), pc.getCliente(), parcelas, finalizador).imprimeComprovanteModeloImpressao();
				continue;
			}

			// The receipt is marked password-approved if any payment in the group was.
			boolean isAprovadoPorSenha = pc.getPagamentos().stream().anyMatch(Pagamento::isAprovadoPorSenha);

			ComprovanteCreditoParam param = new NovoParamComprovanteCredito().getIt();
			param.setOperacao(operacaoCredito.getOperacao());
			param.setCliente(pc.getCliente());
			param.setLimiteCredito(pc.getCliente().getLimiteCreditoDisponivel());
			param.setParcelas(parcelas);
			param.setFinalizador(finalizador.getCodigo());
			param.setNomeVendedor(operacaoCredito.getNomeVendedor());
			param.setAprovadoPorSenha(isAprovadoPorSenha);
			// True only once an earlier group has added lines; with two groups the first gets
			// false and the second gets true.
			param.setImprimirCabecalhoEmpresa(!comprovante.isEmpty());
			param.setCondicaoPagamento("");
			param.setItens(operacaoCredito.getItens());
			param.setReimpressao(true);

			// A separator line goes between consecutive receipts, never before the first.
			if (!comprovante.isEmpty()) {
				comprovante.add(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
			}
			comprovante.addAll(new ComprovanteCredito(param).getComprovante());
		}

		// If there were no groups, or every group was duplicate-model, no managerial report is
		// printed.
		if (!comprovante.isEmpty()) {
			String indice =  PC.getConfiguracao().getCodigoRelatorioGerencial(FinanciamentoPretendido.IIiiIiiIIiIi(""));
			PC.getImpressoraFiscalUtil().imprimeRelatorioGerencial(indice, comprovante);
		}
	}

	/**
	 * Converts each payment to an installment, keeping the original order.
	 */
	private List<Parcela> getParcelas(List<Pagamento> pagamentos) {
		List<Parcela> parcelas = new ArrayList<>(pagamentos.size());
		for (Pagamento it : pagamentos) {
			parcelas.add(Parcela.toParcela(it));
		}
		return parcelas;
	}

	public void imprimirDanfeNfePdv(String chave, String protocolo, boolean reimpressao) {
		PC.getNfceUtil().imprimirDanfeNfePdv(chave, protocolo, reimpressao);
	}

	/**
	 * Decodifica um texto usando como chave o nome do método e da classe que chamam este método.
	 */
	public static String IIiiIiiIIiIi(Object s) {
		// Index 1 of the stack trace is the caller, so the key is that caller's method name
		// followed by its class name.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String k = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int idx = k.length() - 1;
		String ss = (String) s;
		int count = ss.length();
		char[] ciphered = new char[count];
		int i = count - 1;
		int j = idx;
		// Works from the last character backwards, two characters per key character, with a
		// different constant for each of the pair. The key index steps back after each pair and
		// wraps to the key's end.
		while (i >= 0) {
			ciphered[i] = (char) (90 ^ (ss.charAt(i) ^ k.charAt(j)));
			i--;
			if (i < 0) {
				break;
			}
			ciphered[i] = (char) (47 ^ (ss.charAt(i) ^ k.charAt(j)));
			i--;
			j--;
			if (j < 0) {
				j = idx;
			}
		}
		return new String(ciphered);
	}
}

/*
 * Prints an exchange voucher for a sale operation as a managerial report on the fiscal printer.
 * The header holds the date, the PDV, a document number chosen by document type (NFC-e, SAT/MFe or
 * COO), the seller of the last item, and an optional validity in days. Then comes a ruled list of
 * the items that are not cancelled. All text is built in one StringBuilder laid out to the
 * printer's column count, then split into lines by a decoded separator before printing.
 * imprimirComprovanteSeConfigurado decides from configuration whether to print and whether to ask
 * first.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class TrocaMercadoria {
	private PdvControl pc;
	/**
	 * Read once from the printer at construction; every pad, rule and wrap below uses this width.
	 */
	private int colunas;
	private Operacao operacao;

	public TrocaMercadoria(Operacao operacao) {
		this.pc = PdvControl.getPdvControl();
		this.colunas = pc.getImpressoraFiscal().getNumeroColunas();
		this.operacao = operacao;
	}

	public void imprimirComprovanteSeConfigurado() {
		// A value of 0 never prints, 2 prints without asking, and any other value asks for
		// confirmation first.
		int opcao = pc.getConfiguracao().getInt(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		if(opcao == 0) {
			return;
		}
		
		if(opcao != 2) {
			if(!pc.confirma(PdvConfConectaECF.IIiiIiiIIiIi(""),
					VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 
					PdvConfConectaECF.IIiiIiiIIiIi(""))) {
				return;
			}
		}

		imprimirComprovante();
	}
	
	public void imprimirComprovante() {
		List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());

		// Property 985 is read for the session's branch; a value of zero or less leaves out the
		// validity line.
		int diasTrocaMercadoria = PropriedadeRN.getInstance().getPropriedadeInt(pc.getSessao().getFilial(), 985);
		Entidade vendedor = null;
		StringBuilder line = new StringBuilder();
		line.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		line.append(Util.padc(PdvConfConectaECF.IIiiIiiIIiIi(""), colunas)).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		line.append(Util.padc(PdvConfConectaECF.IIiiIiiIIiIi(""), colunas)).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		line.append(PdvConfConectaECF.IIiiIiiIIiIi(""));
		
		line.append(VerificaSuprimentoInicial.IIiiIiiIIiIi("")).append(Util.formataDataHora(operacao.getData(), PdvConfConectaECF.IIiiIiiIIiIi("")))
			.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		line.append(PdvConfConectaECF.IIiiIiiIIiIi("")).append(operacao.getPdv())
			.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		// NFC-e is checked first, then SAT/MFe; otherwise the COO identifies the document.
		if(pc.isNfce()) {
			line.append(PdvConfConectaECF.IIiiIiiIIiIi(""))
				.append(operacao.getSerieNfce()).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
			line.append(PdvConfConectaECF.IIiiIiiIIiIi("")).append(operacao.getNumeroNfce())
				.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		} else if(pc.isSatOuMfe()) {
			line.append(PdvConfConectaECF.IIiiIiiIIiIi(""))
				.append(operacao.getSatSerie()).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
			line.append(PdvConfConectaECF.IIiiIiiIIiIi("")).append(operacao.getNumeroNfce())
				.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		} else {
			line.append(PdvConfConectaECF.IIiiIiiIIiIi("")).append(operacao.getCoo()).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		}
		
		vendedor = getVendedor(itens);
		if(vendedor != null) {
			line.append(PdvConfConectaECF.IIiiIiiIIiIi("")+vendedor.toString()).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		}

		if(diasTrocaMercadoria > 0) {
			// A value of exactly 1 gets one suffix and larger counts get the other.
			String validade = diasTrocaMercadoria + (diasTrocaMercadoria == 1 ? PdvConfConectaECF.IIiiIiiIIiIi("")
					: VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
			line.append(PdvConfConectaECF.IIiiIiiIIiIi("")).append(validade).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		}
		
		// These results are discarded, so the calls do not change the voucher text.
		PdvConfConectaECF.IIiiIiiIIiIi("");
		VerificaSuprimentoInicial.IIiiIiiIIiIi("");
		PdvConfConectaECF.IIiiIiiIIiIi("");
		VerificaSuprimentoInicial.IIiiIiiIIiIi("");
		
		// livre is the width left after three fixed strings. Example: with 48 columns and tam 20,
		// the next string is left-padded to 28.
		int tam = PdvConfConectaECF.IIiiIiiIIiIi("").length() + VerificaSuprimentoInicial.IIiiIiiIIiIi("").length()
				+ PdvConfConectaECF.IIiiIiiIIiIi("").length();
		int livre = colunas - tam;
		line.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		line.append(PdvConfConectaECF.IIiiIiiIIiIi(""));
		line.append(Util.padl(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), livre));
		line.append(PdvConfConectaECF.IIiiIiiIIiIi(""));
		line.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		line.append(PdvConfConectaECF.IIiiIiiIIiIi(""));
		
		line.append(Util.replicate('-', colunas));
		line.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		for(Item item : itens) {
			if(item.isCancelado()) {
				continue;
			}
			
			String linhaUm = item.getProduto() + PdvConfConectaECF.IIiiIiiIIiIi("") + item.getImpressaoCupom() + VerificaSuprimentoInicial.IIiiIiiIIiIi("");
			String linhaDois = formataNumero(item.getQuantidade().setScale(item.getDecimaisQuantidade())) + PdvConfConectaECF.IIiiIiiIIiIi("") + item.getUnidadeMedida();
			
			// meioLivre is the number of characters linhaUm leaves on its last printed row.
			// Example: with 48 columns and a 60-character linhaUm, it is 12. A 10-character
			// linhaDois gives a total of 22, which fits, so it is padded to 36 and completes the
			// row. A 40-character linhaDois gives 52, so a break is added and it is padded to the
			// full 48.
			int meioLivre = linhaUm.length() % colunas;
			
			int total = meioLivre + linhaDois.length();
			line.append(linhaUm);
			if(total > colunas) {
				line.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
				meioLivre = 0;
			}
			line.append(Util.padr(linhaDois, colunas - meioLivre));
			line.append(PdvConfConectaECF.IIiiIiiIIiIi(""));
		}
		// The report code comes from configuration, and the split text becomes the list of printed
		// lines.
		String gerencial = this.pc.getConfiguracao().getCodigoRelatorioGerencial(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		pc.getImpressoraFiscalUtil().imprimeRelatorioGerencial(gerencial, Arrays.asList(line.toString().split(PdvConfConectaECF.IIiiIiiIIiIi(""))));
	}
	
	private Entidade getVendedor(List<Item> itens) {
		Entidade retorno = null;
		// reduce keeping the second element yields the last item with a non-empty seller. With
		// none, the result is null and no seller line is printed; a null from the code lookup also
		// omits it.
		Item ultimoitem = itens.stream().filter(i -> !i.getVendedor().isEmpty()).reduce((a,b) -> b).orElse(null);
		
		if(ultimoitem != null) {
			retorno = EntidadeRN.getInstance().buscarPorCodigo(ultimoitem.getVendedor());
		}
		
		return retorno;
	}
	
	/**
	 * A null number prints as zero, and the mask is chosen from the number's scale.
	 */
	private String formataNumero(BigDecimal numero) {
		if(numero == null) {
			numero = BigDecimal.ZERO;
		}
		return Util.bigDecimal2String(numero, Util.getMascaraPreco(numero.scale()));
	}

	/**
	 * Decodifica uma string usando o método e a classe chamadora como chave.
	 */
	public static String IIiiIiiIIiIi(Object encoded) {
		// Same scheme as the decoder in TrataSaldoEmCaixa, but the key is the method name followed
		// by the class name. Here the later character of each pair is XORed with 17 and the
		// earlier with 95.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
		int inicioChave = chave.length() - 1;
		String texto = (String) encoded;
		int tamanho = texto.length();
		char[] decodificado = new char[tamanho];
		int mascaraPar = 95;
		int mascaraImpar = 17;
		int posChave = inicioChave;
		int pos = tamanho - 1;
		while(pos >= 0) {
			decodificado[pos] = (char) (mascaraImpar ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			if(pos < 0) {
				break;
			}
			decodificado[pos] = (char) (mascaraPar ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			posChave--;
			if(posChave < 0) {
				posChave = inicioChave;
			}
		}
		return new String(decodificado);
	}
}

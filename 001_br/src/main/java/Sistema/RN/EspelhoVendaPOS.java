/*
 * Prints one managerial report on the fiscal printer for each payment of the current operation
 * whose finalizer has document type 3 or 4. imprimir reads configuration, printer width, the
 * operation context and the logged user from the shared PdvControl. It builds each report as one
 * text block and splits it into lines for the printer utility. Every label, separator and format
 * it uses comes from a decodificar call at run time.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;

import java.util.Arrays;

public class EspelhoVendaPOS {

	private PdvControl pc = PdvControl.getPdvControl();
	
	public void imprimir() {
	
		// A configured value of zero turns the feature off, so nothing is printed and the printer
		// is never reached.
		if(pc.getConfiguracao().getInt(CondicaoPagamentoPdv.decodificar("")) == 0)
			return;
		
		// The report code and the column count are read once and reused for every qualifying
		// payment in the loop.
		String codigoTerminalMaquina = pc.getConfiguracao().getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.decodificar(""));
		int numeroColunas = pc.getImpressoraFiscal().getNumeroColunas();
		
		OperacaoContexto operacaoContexto = pc.getOperacaoContexto();
		Operacao operacao = operacaoContexto.getOperacao();
			
		for (DetalhePagamento detalhePagamento : operacaoContexto.getDetalhePagamentos()) {
			
			// Each payment with document type 3 or 4 prints its own report, so two such payments
			// give two separate prints.
			if(detalhePagamento.getFinalizador().getTipoDocumento() == 3
			|| detalhePagamento.getFinalizador().getTipoDocumento() == 4) {
				
				// Starts from a default name and replaces it only when the receipt has an
				// administrator with a non-empty name.
				String nomeAdministradora = CondicaoPagamentoPdv.decodificar("");
				AdministradoraCartao administradoraCartao = detalhePagamento.getComprovanteTef().getAdministradoraCartao();
				if(administradoraCartao != null && !Util.stringNullOrEmpty(administradoraCartao.getNome()))
					nomeAdministradora = administradoraCartao.getNome();
					
				String complemento = AbstractIntegradorCarteiraDigital.decodificar("");
				if(!Util.stringNullOrEmpty(detalhePagamento.getComplemento()))
					complemento = detalhePagamento.getComplemento();				
				
				// The amount is formatted with two decimal places.
				String valorLancado = Util.formataNumero(detalhePagamento.getValorLancado(), CondicaoPagamentoPdv.decodificar(""), 2);
				
				StringBuilder sb = new StringBuilder(256);
				
				sb.append(AbstractIntegradorCarteiraDigital.decodificar(""));
				// The header is centred and the dash rule is repeated to the printer's column
				// count, so each fills one printed line.
				sb.append(Util.padc(CondicaoPagamentoPdv.decodificar(""), numeroColunas)).append(AbstractIntegradorCarteiraDigital.decodificar(""));
				
				sb.append(Util.replicate('-', numeroColunas)).append(CondicaoPagamentoPdv.decodificar(""));
            	sb.append(AbstractIntegradorCarteiraDigital.decodificar("")).append(Util.formataDataHora(operacao.getHoraFinal(), CondicaoPagamentoPdv.decodificar(""))).append(AbstractIntegradorCarteiraDigital.decodificar(""));
            	
            	sb.append(CondicaoPagamentoPdv.decodificar("")).append(nomeAdministradora).append(AbstractIntegradorCarteiraDigital.decodificar(""));
            	sb.append(CondicaoPagamentoPdv.decodificar("")).append(complemento).append(AbstractIntegradorCarteiraDigital.decodificar(""));
            	sb.append(CondicaoPagamentoPdv.decodificar("")).append(valorLancado).append(AbstractIntegradorCarteiraDigital.decodificar(""));
            	
            	sb.append(CondicaoPagamentoPdv.decodificar("")).append(operacao.getPdv()).append(AbstractIntegradorCarteiraDigital.decodificar("")).append(pc.getUsuario().getNome()).append(CondicaoPagamentoPdv.decodificar(""));
            	// Prints the COO when it is positive, otherwise the NFC-e number. Both branches
            	// are cast to Object so each value keeps its own boxed type instead of going
            	// through numeric promotion in the conditional.
            	sb.append(AbstractIntegradorCarteiraDigital.decodificar("")).append(operacao.getCoo() > 0 ? (Object) operacao.getCoo() : (Object) operacao.getNumeroNfce()).append(CondicaoPagamentoPdv.decodificar(""));
            	sb.append(Util.replicate('-', numeroColunas)).append(AbstractIntegradorCarteiraDigital.decodificar(""));
            	
            	// Each piece of the split text becomes one line of the managerial report sent
            	// under the configured code.
            	pc.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoTerminalMaquina, Arrays.asList(sb.toString().split(CondicaoPagamentoPdv.decodificar(""))));
				
			}
			
		}
		
	}

	// Decodifica as strings cifradas, alternando duas chaves a partir do fim do texto.
	public static String decodificar(Object o) {
		// The argument must be a String: any other type throws ClassCastException, and null fails
		// on length().
		String texto = (String) o;
		int length = texto.length();
		char[] cs = new char[length];
		int posicao = length - 1;
		// The last character is XORed with 86, the one before it with 99, and so on; for a length
		// of 3, positions 2 and 0 use 86 and position 1 uses 99.
		while (posicao >= 0) {
			cs[posicao] = (char) (texto.charAt(posicao) ^ 86);
			posicao--;
			if (posicao < 0)
				break;
			cs[posicao] = (char) (texto.charAt(posicao) ^ 99);
			posicao--;
		}
		return new String(cs);
	}


	/**
	 * Returns its argument cast to String unchanged, throwing ClassCastException for any other
	 * type.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	/**
	 * Same pass-through cast as the method above.
	 */
	public static String textoEspelho(Object texto) {
		return (String) texto;
	}
}

/*
 * Contract for building an RPS receipt from an operation and its compressed XML; a flag makes the
 * default formatter mask CPF/CNPJ numbers instead of formatting them.
 */
package evdemex;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Operacao;

public interface AbstractComprovanteRps {
	String getComprovante(final Operacao op, final String arquivoXMLCompactado);
	
	void setOcultarDadosSensiveis(boolean ocultarDadosSensiveis);
	
	boolean isOcultarDadosSensiveis();
	
	default String formatarCpfCnpj(final String numInscrio) {
		return this.isOcultarDadosSensiveis() ? CPFCNPJ.mascararCpfCnpj(numInscrio) : CPFCNPJ.formataCpfCnpj(numInscrio);
	}
}

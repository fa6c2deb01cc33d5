package evdemex.geracaoarquivo.pafecf;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.pafnfce.RegistroPafNfceJ;

/**
 * Registros J1/J2 (NFC-e emitidas e seus itens) no arquivo do PAF-ECF: os mesmos do PAF-NFC-e.
 */
public class RegistroPafJ extends RegistroPafNfceJ {

	public RegistroPafJ(RegistroPafRequest request) {
		super(request);
	}
}

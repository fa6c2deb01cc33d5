/*
 * Runs seven record generators in a fixed sequence into one temporary directory, and separately
 * deletes files from it by name suffix; exportar and apagar share only that directory.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.util.Util;

import java.io.File;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.pafecf.RegistroPafU;

public class RegistroPafNfceHelper {

	private RegistroPafRequest request;
	private File dirTmp;

	public RegistroPafNfceHelper(final RegistroPafRequest request) {
		// The directory path is fixed at construction, so every helper instance writes to and
		// deletes from the same location.
		this.dirTmp = new File(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		this.request = request;
	}

	public void exportar() {
		Util.criarDiretorio(this.dirTmp);

		// RegistroPafU and RegistroPafNfceP receive only the request's param object; the other
		// generators receive the whole request.
		new RegistroPafU(this.request.getParam()).gerar(this.dirTmp);
		new RegistroPafNfceA(this.request).gerar(this.dirTmp);
		new RegistroPafNfceP(this.request.getParam()).gerar(this.dirTmp);
		new RegistroPafNfceE(this.request).gerar(this.dirTmp);
		new RegistroPafNfceD(this.request).gerar(this.dirTmp);
		new RegistroPafNfceS(this.request).gerar(this.dirTmp);
		new RegistroPafNfceJ(this.request).gerar(this.dirTmp);
		
	}

	public void apagar() {
		File[] files;
		// listFiles returns null when the directory is missing or unreadable, and then nothing is
		// deleted; only files with the matching suffix are removed, and the directory itself
		// stays.
		if ((files = this.dirTmp.listFiles(t -> t.getName().endsWith(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")))) != null) {
			for (File file : files) {
				Util.excluirArquivo(file);
			}
		}
	}
}

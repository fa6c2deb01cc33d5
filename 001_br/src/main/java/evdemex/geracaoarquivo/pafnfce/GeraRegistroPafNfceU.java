/*
 * Writes one record type: for each row the callback appends a prefix, a formatted CPF/CNPJ, two
 * text columns padded to width 14 and one to width 50, then a line break. The width-50 value is
 * formatted before the chain and appended last.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.io.BufferedWriter;
import java.io.File;

import evdemex.PafEcfConfig;

public class GeraRegistroPafNfceU extends AbstractGeraRegistroPafNfce {

	private BufferedWriter bw;

	public GeraRegistroPafNfceU(BufferedWriter bw) {
		super();
		this.bw = bw;
	}

	public void gerar() {
		gerarRegistro("", new File(PafEcfConfig.IiIIiiiiiiIiiI("")), row -> {
			String registrosDiarioMeio = formatarString((String) row.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")), 50);
			bw.append(PafEcfConfig.IiIIiiiiiiIiiI(""))
					// [CNPJ do Contribuinte». Se existir CNPJ utilizar o CNPJ, senão utilizar CPF]
					.append(formatarCpfCnpj((String) row.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))))
					// [Nome do Contribuinte (Razão Social)]
					.append(formatarString((String) row.get(PafEcfConfig.IiIIiiiiiiIiiI("")), 14))
					.append(formatarString((String) row.get(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")), 14)).append(registrosDiarioMeio).append(novaLinha());
		});
	}
}

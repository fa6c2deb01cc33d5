package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.domain.pojo.Filial;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.ParametrosArquivoPaf;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

/**
 * Registro U1: identificação do estabelecimento usuário do PAF (CNPJ, IE, IM e razão social da filial da sessão).
 */
public class RegistroPafU extends AbstractGravaRegistroPaf {

	/** Nome do arquivo gerado no diretório de exportação. */
	public static final String NOME_ARQUIVO = "U1.txt";

	private final ParametrosArquivoPaf param;

	public RegistroPafU(ParametrosArquivoPaf param) {
		this.param = param;
	}

	public void gerar(final File dir) {
		gerarArquivo(new File(dir, NOME_ARQUIVO), this::registroU1);
	}

	protected void registroU1(BufferedWriter buffer) throws IOException {
		Filial filial = param.getSessao() == null ? null : param.getSessao().getFilial();
		if (filial == null) {
			return;
		}
		buffer.append(valor(filial.getCnpj()))
			.append(SEPARADOR_UNIDADES)
			.append(valor(filial.getInscricaoEstadual()))
			.append(SEPARADOR_UNIDADES)
			.append(valor(filial.getInscricaoMunicipal()))
			.append(SEPARADOR_UNIDADES)
			.append(valor(filial.getRazaoSocial()));
		buffer.newLine();
	}

	private static String valor(String texto) {
		return texto == null ? "" : texto.trim();
	}
}

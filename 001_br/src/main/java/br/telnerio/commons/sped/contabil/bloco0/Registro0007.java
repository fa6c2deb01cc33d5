/*
 * Holds one further cadastral registration of the company and renders it as a record line:
 * register code, administrator and registration number, closed by appendFim. Callers fill the
 * fields through the setters before calling getLayout or validarRegistro. validarRegistro does not
 * throw; it gathers each problem into the inherited exception list and returns that list.
 */
package br.telnerio.commons.sped.contabil.bloco0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco0;

import java.util.List;

/**
 * Este registro informa outras inscrições cadastrais do empresário ou sociedade empresária.
 */
@RegistroSpedContabilAnotacao(registro = "0007", descricao = "Outras inscri\u00e7\u00f5es cadastrais do empres\u00e1rio ou sociedade empres\u00e1ria")
public class Registro0007 extends RegistroSpedContabil implements RegistroSpedContabilBloco0 {

	public static final long serialVersionUID = -768418153848483280L;

	private String administradora;

	// 03 ‑ NUM_INSC Número de registro de inscrição
	private String numeroInscricao;

	public String getAdministradora() {
		return administradora;
	}

	public void setAdministradora(String administradora) {
		this.administradora = administradora;
	}

	public String getNumeroInscricao() {
		return numeroInscricao;
	}

	public void setNumeroInscricao(String numeroInscricao) {
		this.numeroInscricao = numeroInscricao;
	}

	@Override
	public String getLayout() {
		// Fields are written in a fixed order that defines the column positions, so reordering
		// these calls shifts every later column.
		StringBuilder sb = new StringBuilder();

		// REG Texto fixo contendo o valor ‐‐0007‐‐‐.
		this.appendString(sb, getRegistro());

		// 02 ‑ Administradora da inscrição
		this.appendString(sb, getAdministradora());

		// 03 ‑ NUM_INSC Número de registro de inscrição
		this.appendString(sb, getNumeroInscricao());

		this.appendFim(sb);

		return sb.toString();
	}

	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {
		// Administrator is checked only for null, so an empty string passes here, while the
		// registration number below is rejected when null or empty.
		if (getAdministradora() == null) {
			this.getExcecoes().add(new SpedContabilException(ParcelaIPM.IiIIiiiiiiIiiI(""), this.getClass(), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
		}
		if (getNumeroInscricao() == null || getNumeroInscricao().isEmpty()) {
			this.getExcecoes().add(new SpedContabilException(ParcelaIPM.IiIIiiiiiiIiiI(""), this.getClass(), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
		}
		// Every failed check adds its own entry and checking goes on, so with both fields null one
		// call reports two problems before this list is returned.
		return this.excecoes;
	}

}

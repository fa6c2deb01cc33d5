package br.telnerio.commons.domain.dicionario.faturamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.model.Tabela;

public class NotaFiscalItemTB extends Tabela {

	/**
	 * Registers the foreign-key relations of the table.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao("");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "")
						.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""), "", "")
				.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "")
						.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""), "", "")
				.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""), "", "")
				.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""), "", "")
				.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").atributos(2);
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), "",
				DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""))
						.atributos(6);
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
	}
}

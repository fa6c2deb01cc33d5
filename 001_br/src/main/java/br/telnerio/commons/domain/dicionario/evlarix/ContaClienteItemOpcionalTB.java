/*
 * Defines a database table as a Tabela subclass. The constructor passes the table identifiers and
 * the type PAF_ECF to the base class, sets the primary key and allows the table to be reset.
 * adicionaColunas then lists the columns, and adicionaChavesEstrangeiras adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

public class ContaClienteItemOpcionalTB extends Tabela {

	public ContaClienteItemOpcionalTB() {
		super(ResumoHistoricoAcessoIMendes.decodificar(""), EnviarLoteRpsEnvio1.decodificar(""), TipoTabela.PAF_ECF);
		setChavePrimaria(ResumoHistoricoAcessoIMendes.decodificar(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column is marked notNull; the bigInt, smallInt and domain columns below
		// add no constraint.
		serial("", EnviarLoteRpsEnvio1.decodificar("")).notNull();
		bigInt(ResumoHistoricoAcessoIMendes.decodificar(""), EnviarLoteRpsEnvio1.decodificar(""));
		bigInt(ResumoHistoricoAcessoIMendes.decodificar(""), EnviarLoteRpsEnvio1.decodificar(""));
		// classeEnum links this smallInt column to the EnumComSem enum.
		smallInt(ResumoHistoricoAcessoIMendes.decodificar(""), EnviarLoteRpsEnvio1.decodificar("")).classeEnum(EnumComSem.class);
		// Domain columns take their type from a Dominio constant instead of an explicit size, so
		// QUANTIDADE3 is shared by two columns here.
		dominio("", Dominio.PRECO_UNITARIO, ResumoHistoricoAcessoIMendes.decodificar(""));
		dominio(EnviarLoteRpsEnvio1.decodificar(""), Dominio.NOME_PRODUTO, ResumoHistoricoAcessoIMendes.decodificar(""));
		dominio("", Dominio.QUANTIDADE3, EnviarLoteRpsEnvio1.decodificar(""));
		dominio(ResumoHistoricoAcessoIMendes.decodificar(""), Dominio.QUANTIDADE3, EnviarLoteRpsEnvio1.decodificar(""));
		dominio(ResumoHistoricoAcessoIMendes.decodificar(""), Dominio.QUANTIDADE, EnviarLoteRpsEnvio1.decodificar(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each foreign key is built from four string arguments, and only the second one also gets
		// atributos(1).
		addChaveEstrangeira(ResumoHistoricoAcessoIMendes.decodificar(""), EnviarLoteRpsEnvio1.decodificar(""), ResumoHistoricoAcessoIMendes.decodificar(""), "");
		addChaveEstrangeira(EnviarLoteRpsEnvio1.decodificar(""), ResumoHistoricoAcessoIMendes.decodificar(""), EnviarLoteRpsEnvio1.decodificar(""), "").atributos(1);
	}

}

/*
 * Declares a CADASTROS-type Tabela with six columns. Beyond the primary key set in the
 * constructor, it overrides neither adicionaChavesUnicas nor adicionaChaveCandidata, so its only
 * keys come from the constructor and the base class.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;
import br.telnerio.commons.sped.fiscal.TipoColunaEntidade;

public class DadosEntidadeAlteradaTB extends Tabela {

		public DadosEntidadeAlteradaTB() {
			super(InformacoesDPS.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
			setChavePrimaria(InformacoesDPS.IiIIiiiiiiIiiI(""), "");
		}

		@Override
		public void adicionaColunas() {
			serial("", "").notNull().notMostrarGrid();
			// Of the six columns, this bigInt is the only one not marked notMostrarGrid, so it
			// alone is left visible in the grid.
			bigInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
			date(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")).notMostrarGrid();
			// This two-character column is bound to TipoColunaEntidade through classeEnum, so its
			// values map to that enum's constants.
			varChar(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 2).notMostrarGrid().classeEnum(TipoColunaEntidade.class);
			text(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")).notMostrarGrid();
			text(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")).notMostrarGrid();
		}

	}

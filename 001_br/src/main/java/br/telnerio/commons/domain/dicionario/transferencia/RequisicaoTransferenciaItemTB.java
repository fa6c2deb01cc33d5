/*
 * Declares a table of type TipoTabela.OUTRAS on the Tabela base class. The constructor fixes the
 * table's identity, its primary key and the reset flag. adicionaColunas adds a serial column and
 * then integer, domain-typed and varChar columns. adicionaChavesEstrangeiras adds three foreign
 * keys. The identifiers come from the IiIIiiiiiiIiiI helper on ReducaoBeneficioLC_224_2025 and
 * Evento203206.
 */
package br.telnerio.commons.domain.dicionario.transferencia;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

public class RequisicaoTransferenciaItemTB extends Tabela {

	public RequisicaoTransferenciaItemTB() {
		super(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
				setChavePrimaria(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), "");
				setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one marked notNull, so every later column accepts null.
		serial("", "").notNull();
		bigInt(Evento203206.IiIIiiiiiiIiiI(""), "");
		smallInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), "");
		// Two domain columns follow: one takes its type from QUANTIDADE and the next from PRECO6,
		// so each follows its shared domain definition.
		dominio("", Dominio.QUANTIDADE, "");
		dominio(Evento203206.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
		bigInt(Evento203206.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
		bigInt(Evento203206.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
		bigInt(Evento203206.IiIIiiiiiiIiiI(""), "");
		// The three varChar columns have maximum lengths of 20, 256 and 500.
		varChar(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), "", 20);
		varChar(Evento203206.IiIIiiiiiiIiiI(""), "", 256);
		varChar(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), 500);	}

		@Override
	public void adicionaChavesEstrangeiras() {
		// Unlike the baixa item table, these three foreign keys are declared without a chained
		// descricao.
		addChaveEstrangeira(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), "");
				addChaveEstrangeira(Evento203206.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), "");
				addChaveEstrangeira(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), "");
			}

}
